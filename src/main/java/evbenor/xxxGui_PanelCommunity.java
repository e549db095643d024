/*
 * Builds an internal window where the user picks which communities of a chosen project to join,
 * and keeps that choice on disk. Project names are read from the project info file into a combo
 * box. project_Change then reads the joined list and the full community list for the selected
 * project, and removes the joined names from the full list through tlc.delete. The join and cancel
 * buttons move a name between the two lists, recreate or delete that community's directory under
 * the project, and set blnaction. Pending joined lists are written by project_Change on a project
 * switch, on close, or at the start of a reload. The one-argument constructor loads the same data
 * with no window, so getCommunity can read a project's joined list.
 */
package evbenor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import structure.File_and_Directory_Address;

import tool.Tool_DirDel;
import tool.Tool_Entry_Project_IO;
import tool.Tool_JList_IO;

/**
 * Handles its own buttons, the combo box and the two upper lists through these three listener
 * methods, all called on the Swing event thread.
 */
public class xxxGui_PanelCommunity extends JInternalFrame implements ActionListener,ItemListener,ListSelectionListener{
	JPanel contentPane;
	JScrollPane src;
    JComboBox comboproject;
    JList list_community; //コミュニティ一覧
    JList list_select; //参加コミュニティ
    JList list_community_menber; //コミュニティメンバー
    JList list_select_menber; //参加コミュニティメンバー
    /**
     * tlc holds the current project's full community list, and tls holds its joined list. tls
     * keeps the file name it was loaded from, so saving through it writes to that project even
     * after the combo has moved on.
     */
    Tool_JList_IO tlc; //コミュニティio
    Tool_JList_IO tls; //選択コミュニティio
    File_and_Directory_Address addr = new File_and_Directory_Address();
    String filedir=addr.getDir_current()+addr.getDir_project();
    String com_all_name=addr.getDir_current()+addr.getFile_com_all();
    String com_sel_name=addr.getDir_current()+addr.getFile_com_select();
    /**
     * Set to true once a join or cancel has changed list_select since the last load.
     * project_Change checks it to decide whether to write tls before loading anything else.
     */
    boolean blnaction=false;
    /**
     * Builds no window. The combo box only holds project names so that project_Change can read its
     * selected item, which for a non-empty array is the first entry. project_Change("load")
     * creates list_select and list_community here.
     */
    public xxxGui_PanelCommunity(String parm){
		//画面を作らずにプロジェクトとコミュニティのデータだけ読み込む
		String projectfilename=addr.getDir_current()+addr.getFile_project_info();
		Tool_Entry_Project_IO t=new Tool_Entry_Project_IO(projectfilename);
	    t.loadXml();
	    String [] projectdata=t.getProjectData();
	    comboproject=new JComboBox(projectdata);
	    project_Change("load");
    }
    public xxxGui_PanelCommunity(){
        super("コミュニティ設定",true, true);
        this.setLocation(20,5);
        this.setSize(725,480);
        contentPane=(JPanel)this.getContentPane();
        // The layout is absolute, so every component below is placed with setBounds. The arrow
        // labels sit between the two lists, beside the join and cancel buttons.
        contentPane.setLayout(null);
        JLabel lbl1=new JLabel();
        lbl1.setText("参加中のプロジェクト");
        lbl1.setBounds(10,10,300,28);
        contentPane.add(lbl1);
        JLabel lbl2=new JLabel();
        lbl2.setText("コミュニティ一覧");
        lbl2.setBounds(10,80,150,28);
        contentPane.add(lbl2);
        JLabel lbl3=new JLabel();
        lbl3.setText("参加コミュニティ");
        lbl3.setBounds(400,80,150,28);
        contentPane.add(lbl3);  
        JLabel lbl4=new JLabel();
        lbl4.setText("＝＝＝＝＝＞");
        lbl4.setBounds(315,120,90,28);
        contentPane.add(lbl4);
        JLabel lbl5=new JLabel();
        lbl5.setText("＝＝＝＝＝＞");
        lbl5.setBounds(315,182,90,28);
        contentPane.add(lbl5);
        JLabel lbl6=new JLabel();
        lbl6.setText("＜＝＝＝＝＝");
        lbl6.setBounds(315,210,90,28);
        contentPane.add(lbl6);
        JLabel lbl7=new JLabel();
        lbl7.setText("＜＝＝＝＝＝");
        lbl7.setBounds(315,272,90,28);
        contentPane.add(lbl7);
        JLabel lbl8=new JLabel();
        lbl8.setText("コミュニティ参加者");
        lbl8.setBounds(10,335,300,28);
        contentPane.add(lbl8);
        JLabel lbl9=new JLabel();
        lbl9.setText("コミュニティ参加者");
        lbl9.setBounds(400,335,300,28);
        contentPane.add(lbl9);
        //プロジェクト名読込
        String projectfilename=addr.getDir_current()+addr.getFile_project_info();
		Tool_Entry_Project_IO t=new Tool_Entry_Project_IO(projectfilename);
	    t.loadXml();
	    String [] projectdata=t.getProjectData();
	    comboproject=new JComboBox(projectdata);
	    comboproject.setBounds(10,40,300,28);
	    contentPane.add(comboproject); 
	    comboproject.addItemListener(this);
        // This must run before the list setup below, because it is what creates list_community and
        // list_select with their loaded models.
        project_Change("load");
 
        list_community.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list_community.addListSelectionListener(this);
        JScrollPane scrollcommunity=new JScrollPane(list_community);
        scrollcommunity.setBounds(10,110,300,220);
        contentPane.add(scrollcommunity);
  
        list_select.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list_select.addListSelectionListener(this);
        JScrollPane scrollselect=new JScrollPane(list_select);
        scrollselect.setBounds(400,110,300,220);
        contentPane.add(scrollselect);
        JButton btn_add=new JButton("参加");
        btn_add.setBounds(320,140,70,50);
        this.contentPane.add(btn_add);
        btn_add.addActionListener(this);
 
        JButton btn_del=new JButton("取消");
        btn_del.setBounds(320,230,70,50);
        this.contentPane.add(btn_del);
        btn_del.addActionListener(this);
        // Both member lists start empty. valueChanged replaces their models when a community is
        // selected.
        list_community_menber=new JList(); //個人データで入れる
        JScrollPane scrollcommunity_menber=new JScrollPane(list_community_menber);
        scrollcommunity_menber.setBounds(10,360,300,80);
        contentPane.add(scrollcommunity_menber);
        list_select_menber=new JList(); //個人データで入れる
        JScrollPane scrollselect_menber=new JScrollPane(list_select_menber);
        scrollselect_menber.setBounds(400,360,300,80);
        contentPane.add(scrollselect_menber);
        this.setVisible(true);
    }
    public void actionPerformed(ActionEvent e) {
        String answer=e.getActionCommand();
        if (answer.equals("参加")){
            System.out.println("参加しました");
            System.out.println(list_community.getSelectedValue());
            if(list_community.isSelectionEmpty()){
                JOptionPane.showInternalMessageDialog(
                        this,
                        "コミュニティを選択してください。",
                        "コミュニティの参加",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Directory of the selected community inside the current project, for example project
            // "A" and community "c1" give filedir+"A"+fs+"c1".
            String strdir=filedir+comboproject.getSelectedItem()+addr.getFs()+list_community.getSelectedValue();
            Tool_DirDel dirdel=new Tool_DirDel(strdir);
            // The old directory is removed first so the joined community starts with a freshly
            // made empty directory. On failure the method returns before any list changes, so the
            // lists and the disk stay in step.
            if(!dirdel.delete()){
                JOptionPane.showInternalMessageDialog(
                        this,
                        "過去のコミュニティディレクトリが削除できません。",
                        "コミュニティの参加",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            File mydir=new File(strdir);
            if(!mydir.mkdirs()){
                JOptionPane.showInternalMessageDialog(
                        this,
                        "コミュニティディレクトリが作成できません。",
                        "コミュニティの参加",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The name is added to the joined list before it is removed from the full list.
            // Removing the selected row changes the selection, so getSelectedValue would no longer
            // give the name afterwards.
            DefaultListModel model=(DefaultListModel)list_select.getModel();
            model.addElement(list_community.getSelectedValue());
            model=(DefaultListModel)list_community.getModel();
            model.remove(list_community.getSelectedIndex());
            blnaction=true;
            
        }else if(answer.equals("取消")){
            System.out.println("取消しました");
            if(list_select.isSelectionEmpty()){
                JOptionPane.showInternalMessageDialog(
                        this,
                        "コミュニティを選択してください。",
                        "コミュニティの取消",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Cancelling deletes the community's directory and does not recreate it.
            String strdir=filedir+comboproject.getSelectedItem()+addr.getFs()+list_select.getSelectedValue();
            Tool_DirDel dirdel=new Tool_DirDel(strdir);
            if(!dirdel.delete()){
                JOptionPane.showInternalMessageDialog(
                        this,
                        "コミュニティディレクトリが削除できません。",
                        "コミュニティの取消",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            DefaultListModel model=(DefaultListModel)list_community.getModel();
            model.addElement(list_select.getSelectedValue());
            model=(DefaultListModel)list_select.getModel();
            model.remove(list_select.getSelectedIndex());
            blnaction=true;
        }
    }
	/**
	 * The combo fires a DESELECTED event for the old project and a SELECTED one for the new, so
	 * reacting only to SELECTED reloads once. project_Change first saves pending edits through
	 * tls, which still points at the old project's file.
	 */
	public void itemStateChanged(ItemEvent e){
        //プロジェクトが選択されたとき
        if(e.getStateChange()==ItemEvent.SELECTED){
            //選択したプロジェクトのコミュニティを読み込む
            project_Change("change");
        }
 	}
    public void valueChanged(ListSelectionEvent e){
        //ドラッグなどで途中終了のときは戻る
        if(e.getValueIsAdjusting()){
            return;
        }
        //変更のあったのはどのリストか？
        JList source=(JList)e.getSource();
        // Clearing the other list's selection calls this method again for that list. Its null
        // selection then returns early, so that second pass leaves the member lists alone.
        if(source.equals(list_community)){
            if(list_community.getSelectedValue()==null){
                return;
            }
            list_select.clearSelection(); //選択の取り消し
            list_select_menber.setModel(new DefaultListModel()); //選択の取り消し
            // Members come from the project's member file. loadXml3 receives the selected
            // community name with the arguments 0 and 2 and returns the model to show.
            String filename=addr.getDir_current()+addr.getDir_project()+comboproject.getSelectedItem()+addr.getFile_com_menber();
            Tool_JTable_IO tc =new Tool_JTable_IO(filename);
 	     	DefaultListModel choice=tc.loadXml3(list_community.getSelectedValue().toString(), 0,2); // 取得コール（選択したＯＢＪが条件）
        	list_community_menber.setModel(choice);  //選択リストに反映
        	System.out.println("ari");
     	}else if(source.equals(list_select)){
            if(list_select.getSelectedValue()==null){
                return;
            }
            list_community.clearSelection(); //選択の取り消し
            list_community_menber.setModel(new DefaultListModel()); //選択の取り消し
            String filename=addr.getDir_current()+addr.getDir_project()+comboproject.getSelectedItem()+addr.getFile_com_menber();
            Tool_JTable_IO tc =new Tool_JTable_IO(filename);
 	     	DefaultListModel choice=tc.loadXml3(list_select.getSelectedValue().toString(), 0,2); // 取得コール（選択したＯＢＪが条件）
        	list_select_menber.setModel(choice);  //選択リストに反映
     	}
    }
    public void project_Change(String SWITCH){
         project_Change(SWITCH,null);
    }
    /**
     * SWITCH chooses the path. "save" only writes pending edits. "reload" reloads the joined list
     * of strprojectname. "load" creates the lists, and "change" refills the existing ones from the
     * combo's project. The value is compared with ==, so callers pass these string literals.
     */
    public void project_Change(String SWITCH,String strprojectname){
		String filename; //ファイル名格納変数    	
   	   // The save runs before tls is replaced, so edits are written to the project they were made
   	   // in and not to the newly selected one.
   	   if(blnaction){
        	tls.putJList(list_select);
        	tls.saveXml();
        }
    	if(SWITCH=="save")return;
    	//リロードはプロジェクト名の変更を読込
    	if(SWITCH=="reload"){ //もらったプロジェクトＮＯ　から読込
    		filename=addr.getDir_current()+addr.getDir_project()+strprojectname+addr.getFile_com_select();
    	}else{ //選択したプロジェクトＮＯから読込
			filename=addr.getDir_current()+addr.getDir_project()+comboproject.getSelectedItem()+addr.getFile_com_select();
    	}
    	tls =new Tool_JList_IO(filename);
 	    tls.loadXml();
    	// Only "load" constructs the JLists, since they do not exist yet. The other paths swap
    	// models so the listeners and scroll panes already attached stay in place.
    	if(SWITCH=="load"){
 	           list_select=new JList(tls.getDefaultListModele());
    	}else{
 	           list_select.setModel(tls.getDefaultListModele());
     	}
    	// A reload refreshes only the joined list and leaves list_community and the combo
    	// selection as they were.
    	if(SWITCH=="reload")return;
    	filename=addr.getDir_current()+addr.getDir_project()+comboproject.getSelectedItem()+addr.getFile_com_all();
 	    tlc =new Tool_JList_IO(filename);
 	    tlc.loadXml();
 	    // Joined names are taken out of the full list so a community is offered for joining only
 	    // while it is not joined.
 	    tlc.delete(tls.getDefaultListModele());
    	if(SWITCH=="load"){
  	           list_community=new JList(tlc.getDefaultListModele());
     	}else{
  	           list_community.setModel(tlc.getDefaultListModele());
    	}
   	    // Reached only on the "load" and "change" paths, after both lists match the files.
   	    blnaction=false;
	}
    @Override
    public void doDefaultCloseAction(){
         // Writes any pending joined list before the frame closes, so edits made since the last
         // project switch are kept.
         project_Change("save"); //ファイルの書き出し
         super.doDefaultCloseAction();
     }
    
    /**
     * Returns the joined community names of strproject, or an empty list if there are none.
     * list_select must already exist, since the reload path only sets its model. On a displayed
     * window this also shows that project's joined list, while the combo keeps its own selection.
     */
    public ArrayList getCommunity(String strproject) {
    	ArrayList arrycommunity=new ArrayList();
        project_Change("reload",strproject);
        DefaultListModel model=(DefaultListModel)list_select.getModel();
        int rc=model.getSize();
        if(rc==0)return arrycommunity;
        for(int i=0;i<rc;i++){
        	arrycommunity.add(model.get(i));
        }
		return arrycommunity;
    }
}
