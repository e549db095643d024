/*
 * An internal Swing window for joining and cancelling projects by host name or IP address. It
 * loads the project list from the project info XML file through Tool_Entry_Project_IO into a
 * JTable. "参加" creates a project directory tree under the project folder and appends a row, while
 * "取消" deletes that directory and removes the row. getProject reads back the first column of every
 * row. Either constructor may first redirect standard output and error to files, depending on the
 * system config.
 */
package evbenor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import structure.File_and_Directory_Address;
import structure.Struct_Entry_Project;
import structure.Struct_System_Config;

import tool.Tool_DirDel;
import tool.Tool_Entry_Project_IO;
import tool.Tool_LogOut;
import tool.Tool_System_Config_IO;

public class xxxGui_PanelProject extends JInternalFrame implements ActionListener {
	JPanel				contentPane;
	JScrollPane			src;
	JTextField			tf;
	JTable				table		= new JTable();
	File_and_Directory_Address	addr		= new File_and_Directory_Address();
	/**
	 * Read once from the config file in the current directory; field initializers run before
	 * either constructor body, so setStandard can already use it.
	 */
	Struct_System_Config	sysconfig	= new Tool_System_Config_IO(addr.getDir_current()+addr.getFile_config()).getStruct_System_Config();
	Tool_LogOut			logout		= new Tool_LogOut(addr.getDir_current()+addr.getFile_log());
    String filename = addr.getDir_current()+addr.getFile_project_info();
	/**
	 * Set to true after a join or cancel has changed the table; nothing in this class resets it.
	 */
	boolean				blnaction	= false;
    //-----------コンストラクタ --------------------------------------------------------------
    //　引数　parm（未使用）
    //---------------------------------------------------------------------------------------
    public xxxGui_PanelProject(String parm) {
        //標準出力モードの場合は、標準出力、標準エラーをファイル出力に変更する。
		if(sysconfig.isStandardmode())
			setStandard();
        // This constructor calls the implicit no-argument super, adds no components and never
        // calls setVisible; it only fills the table model, using the full column set (getObj with
        // getColData) rather than the short one.
        Tool_Entry_Project_IO t = new Tool_Entry_Project_IO(filename);
        //project_infoを読み込む。
        t.loadXml();
        //Objdataをテーブルモデルに設定する。
        Object[][] Objdata= t.getObj();
        DefaultTableModel tableModel; 
        //Objdataの長さが０の場合はカラム項目だけを設定する。
        if(Objdata.length == 0){
            // With no rows the model gets only the column names and a row count of 0, so the table
            // still has headers and rows can be inserted later.
            tableModel = new DefaultTableModel(
                    (new Struct_Entry_Project()).getColData(),0
            );
        }else{	//Objdataの情報を設定する。
            tableModel = new DefaultTableModel(Objdata,(new Struct_Entry_Project()).getColData());
        }
        table.setModel(tableModel);
    }
    //-----------コンストラクタ --------------------------------------------------------------
    //　引数　なし
    //---------------------------------------------------------------------------------------
    public xxxGui_PanelProject() {
		//プロジェクトの設定
		super("プロジェクト設定",true,true);
		//標準出力モードの場合は、標準出力、標準エラーをファイル出力に変更する。
		if(sysconfig.isStandardmode())
			setStandard();
		setLocation(50,50);                     //ウインドウの座標を設定
		setSize(550,300);                       //ウインドウのサイズを設定。
		//JInternalFrameの上にPanelをのせる。
		contentPane = (JPanel)getContentPane();
		// With a null layout nothing is sized automatically, which is why every component below
		// gets explicit setBounds; without them they would have zero size.
		contentPane.setLayout(null);
		//ラベル１
		JLabel lbl1 = new JLabel();
		lbl1.setText("プロジェクト");
		lbl1.setBounds(10,10,300,28);
		contentPane.add(lbl1);
		//プロジェクトフィールド
        tf = new JTextField();
		tf.setBorder(new TitledBorder("ホストネーム or ＩＰアドレス"));
        tf.setBounds(30,40,300,50);
		contentPane.add(tf);
		//参加ボタン
		JButton btn_add = new JButton("参加");
		btn_add.setBounds(350,40,70,50);
		contentPane.add(btn_add);
		// Both buttons share this listener; actionPerformed tells them apart by the action
		// command, which for a JButton defaults to its text.
		btn_add.addActionListener(this);
		//取消ボタン
		JButton btn_del = new JButton("取消");
		btn_del.setBounds(430,40,70,50);
		contentPane.add(btn_del);
		btn_del.addActionListener(this);
		//ラベル
		JLabel lbl2 = new JLabel();
		lbl2.setText("参加プロジェクト");
		lbl2.setBounds(10,110,300,28);
		contentPane.add(lbl2);
	    //------------------Tool_Entry_Project_IOクラスの生成
		Tool_Entry_Project_IO t = new Tool_Entry_Project_IO(filename);
	    //---------プロジェクト情報ファイル．xml を読み込む。
		t.loadXml();
	    //---------t.getObj_short(),カラム項目データを配列に読み込む。
		Object[][] Objdata= t.getObj_short();
		// Same flow as the other constructor but with getObj_short and getColData_short, so each
		// row array has to match the short column list.
		DefaultTableModel tableModel; 
        //Objdataの長さが０の場合はカラム項目だけを設定する。
        if(Objdata.length == 0){
			//---------テーブルモデルを作る
			tableModel = new DefaultTableModel(
			        (new Struct_Entry_Project()).getColData_short(),0
			);
		}else	//Objdataの情報を設定する。
			tableModel = new DefaultTableModel(Objdata, (new Struct_Entry_Project()).getColData_short());
		//テーブルモデルを設定する。
		table.setModel(tableModel);
		src = new JScrollPane(table);
		src.setBounds(30,140,400,100);
		contentPane.add(src);
		//表示する。
		setVisible(true);
	}
    //-----------doDefaultCloseAction　オーバーライド　-------------------------------------------
    //　引数 なし
    //---------------------------------------------------------------------------------------
	@Override
	public void doDefaultCloseAction() {
		super.doDefaultCloseAction();
	}
    //-----------actionPerformed -------------------------------------------
    //　引数　ActionEvent e
    //---------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e){
		//アクションコマンドを受け取る。
		String answer = e.getActionCommand();
        //-------------------「参加」ボタンがクリックされた。-------------------------------
		if(answer.equals("参加")){
            //------------１．テキストフィールドに文字が設定されていない、又はプロジェクトフォルダの外を指す場合。
			if(tf.getText().length() == 0 || !isProjectName()){
				// Rejects an empty field and any name that isProjectName does not place directly
				// under the project folder, since the steps below delete and create that
				// directory.
				JOptionPane.showInternalMessageDialog(this,"ホストネーム または ＩＰアドレスを入力してください。","プロジェクトの参加",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
            //------------２．重複するプロジェクトが存在する場合
			int introw = kenSaku();
			// kenSaku gives the matching row index or -1, so any index of 0 or more means the
			// project is already listed.
			if(introw >= 0){
				JOptionPane.showInternalMessageDialog(this,"重複するプロジェクトは登録できません。","プロジェクトの参加",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
            //------------３．登録するプロジェクトディレクトリが存在する場合
			String strdir = addr.getDir_current()+addr.getDir_project()+tf.getText();
			// A leftover directory with the same name is deleted so the project starts empty; if
			// deletion fails the method returns before creating anything or touching the table.
			Tool_DirDel dirdel = new Tool_DirDel(strdir);
			if(!dirdel.delete()){
				JOptionPane.showInternalMessageDialog(this,"過去のプロジェクトディレクトリが削除できません。","プロジェクトの参加",JOptionPane.ERROR_MESSAGE);
				return;
			}
            //------------プロジェクトディレクトリを作成する。
			File mydir = new File(strdir);
			// A failed mkdirs here and below only shows a dialog and carries on, so the row is
			// still added even if some directories were not created.
			if(!mydir.mkdirs())
				JOptionPane.showInternalMessageDialog(this,"プロジェクトディレクトリが作成できません。","プロジェクトの参加",JOptionPane.ERROR_MESSAGE);
            //------------ドラフトディレクトリを作成する。
			mydir = new File(strdir+addr.getDir_draft());
			if(!mydir.mkdirs())
				JOptionPane.showInternalMessageDialog(this,"ドラフトディレクトリが作成できません。","プロジェクトの参加",JOptionPane.ERROR_MESSAGE);
            //------------センドディレクトリを作成する。
			mydir = new File(strdir+addr.getDir_send());
			if(!mydir.mkdirs())
				JOptionPane.showInternalMessageDialog(this,"センドディレクトリが作成できません。","プロジェクトの参加",JOptionPane.ERROR_MESSAGE);
            //------------レシーブディレクトリを作成する。
			mydir = new File(strdir+addr.getFs()+addr.getDir_costrecive());
			// The two cost directories are joined with addr.getFs() as a separator, whereas the
			// draft and send paths above are appended exactly as returned.
			if(!mydir.mkdirs())
				JOptionPane.showInternalMessageDialog(this,"レシーブディレクトリが作成できません。","プロジェクトの参加",JOptionPane.ERROR_MESSAGE);
            //------------センドディレクトリを作成する。
			mydir = new File(strdir+addr.getFs()+addr.getDir_costsend());
			if(!mydir.mkdirs())
				JOptionPane.showInternalMessageDialog(this,"センドディレクトリが作成できません。","プロジェクトの参加",JOptionPane.ERROR_MESSAGE);
            //------------プロジェクトをテーブルに挿入する。
			Object[] rowdata = {tf.getText(),new Date(System.currentTimeMillis())};
			// The new row holds the entered name and the current time, and is appended after the
			// last existing row.
			DefaultTableModel model = (DefaultTableModel)table.getModel();
			model.insertRow(model.getRowCount(),rowdata);
			blnaction = true;
        //------------------「取消」ボタンがクリックされた。-------------------------------
		}else if(answer.equals("取消")){
			//------------１．テキストフィールドに文字が設定されていない、又はプロジェクトフォルダの外を指す場合。
			if(tf.getText().length() == 0 || !isProjectName()){
				JOptionPane.showInternalMessageDialog(this,"ホストネーム または ＩＰアドレスを入力してください。","プロジェクトの取消",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			//------------２．テーブルにレコードが存在しない場合
			if(table.getRowCount() == 0){
				JOptionPane.showInternalMessageDialog(this,"プロジェクトはありません。","プロジェクトの取消",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// Only reached when the table has rows; a -1 result means the entered name is not
			// listed.
			int introw = kenSaku();
			//------------３．テーブルに対象のプロジェクトが存在しない場合
			if(introw < 0){
				JOptionPane.showInternalMessageDialog(this,"対象のプロジェクトはありません。","プロジェクトの取消",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			//------------取消されたプロジェクトディレクトリを削除する。
			String strdir = addr.getDir_current()+addr.getDir_project()+tf.getText();
			Tool_DirDel dirdel = new Tool_DirDel(strdir);
			// The directory is removed before the row, and a failed delete returns early, so a row
			// is only removed once its directory is gone.
			if(!dirdel.delete()){
				JOptionPane.showInternalMessageDialog(this,"プロジェクトディレクトリが削除できません。","プロジェクトの取消",JOptionPane.ERROR_MESSAGE);
				return;
			}
            //------------テーブルからプロジェクトを削除する。
			DefaultTableModel model = (DefaultTableModel)table.getModel();
			// introw is known to be a valid index here because of the check above.
			model.removeRow(introw);
			blnaction = true;
		}
	}
    //-----------getProject　-------------------------------------------
    //　引数　　なし
    //---------------------------------------------------------------------------------------
	public ArrayList getProject(){
		// Collects the column 0 value of each row into a raw ArrayList; with zero rows the early
		// return gives an empty list.
		ArrayList arryproject = new ArrayList();
		int rc = table.getRowCount();
		if(rc == 0)
			return arryproject;
		for(int i=0;i<rc;i++){
			arryproject.add(table.getValueAt(i,0));
		}
		return arryproject;
	}
    //-----------isProjectName　-------------------------------------------
    //　引数　なし
    //---------------------------------------------------------------------------------------
	private boolean isProjectName(){
		// The name must stand for a folder directly under the project folder, so that join and
		// cancel, which delete that folder, never reach outside it.
		File projectdir = new File(addr.getDir_current()+addr.getDir_project());
		// The text is resolved against the project folder and normalized, removing "." and ".."
		// parts, and its parent must equal the normalized folder. For example, "host1" gives
		// project/host1 with parent project, so true; "../x" normalizes to a sibling of project,
		// so false; "a/b" has parent project/a, so false.
		return new File(projectdir,tf.getText()).toPath().normalize().getParent().equals(projectdir.toPath().normalize());
	}
    //-----------kenSaku　-------------------------------------------
    //　引数　なし
    //---------------------------------------------------------------------------------------
	private int kenSaku(){
		// Linear search with an exact, case-sensitive match of the field text against each row's
		// first column via toString; it returns the first matching row.
		for(int i=0;i<table.getRowCount();i++){
			String s1 = tf.getText();
			String s2 = table.getValueAt(i,0).toString();
			if(s1.equals(s2))
				return i;
		}
		return -1;
	}
	//-----------任意の標準出力用ファイルが設定できます。---------------------------------------------------------------
	public void setStandard(){
		// In test mode the streams are left as they are; otherwise both are replaced.
		if(!sysconfig.isTestmode()){
			//---------------------------------------------------------------------------------------------------
			//	 任意の標準出力用ファイルが設定できます。
			//---------------------------------------------------------------------------------------------------
			try {
				// The true flag opens the files in append mode, so earlier output is kept.
				System.setOut(new PrintStream(new FileOutputStream(addr.getDir_current()+addr.getFile_stdout(),true)));
				System.setErr(new PrintStream(new FileOutputStream(addr.getDir_current()+addr.getFile_stderr(),true)));
			} catch (FileNotFoundException e2) {
				// On failure the streams are not changed; the exception goes to the current error
				// stream and is logged twice, first the message and then the stack trace.
				e2.printStackTrace();
				//---------------------------------------------------------------------------------------------------
				//	 エラーログに例外処理メッセージを出力する。
				//---------------------------------------------------------------------------------------------------
				logout.out(sysconfig.getLogmode1(),getClass().getName(),e2.getMessage());
				//---------------------------------------------------------------------------------------------------
				//	 エラーログに例外メッセージを出力する。
				//---------------------------------------------------------------------------------------------------
				logout.out(sysconfig.getLogmode1(),getClass().getName(),e2.getStackTrace());
			}
		}

	}

}
