/*
 * Shows an internal settings frame where the user picks how messages are sent and saves the choice
 * into the user record. The constructor reads the user record and the project table, builds the
 * controls at fixed positions, and restores the saved choices. Listeners are attached only after
 * that. Selection changes then enable or disable dependent controls and rebuild each row's node
 * list through projectChange, which keeps two parallel lists aligned with the node combo. On OK,
 * dupCheck tests every pair of priority rows, the selections are copied into Struct_User, and the
 * record is written back with saveXml.
 */
package evbenor;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import structure.File_and_Directory_Address;
import structure.Struct_Community_Menber;
import structure.Struct_Entry_Project;
import structure.Struct_System_Config;
import structure.Struct_User;

import tool.Tool_Community_Menber_IO;
import tool.Tool_Entry_Project_IO;
import tool.Tool_LogOut;
import tool.Tool_System_Config_IO;
import tool.Tool_User_IO;

/**
 * The frame listens to its own controls. It handles radio and project-combo selections in
 * itemStateChanged and the OK and Cancel buttons in actionPerformed.
 */
public class Gui_PanelSendConfig extends JInternalFrame implements ItemListener, ActionListener {

	JPanel contentPane;

	/**
	 * These two share one ButtonGroup. Selecting rbtn_indirect disables the whole "if sending
	 * fails" block (rbtn_wait, rbtn_relay and both checkboxes).
	 */
	JRadioButton rbtn_direct;
	JRadioButton rbtn_indirect;

	/**
	 * This is a second ButtonGroup for the fallback choice. The checkboxes are enabled only while
	 * rbtn_relay is selected and rbtn_direct is active.
	 */
	JRadioButton rbtn_wait;
	JRadioButton rbtn_relay;
	
	/**
	 * The checkbox states are saved whether or not the boxes are enabled. Disabling a box never
	 * clears its check.
	 */
	JCheckBox chkrelay;
	JCheckBox chkserver;
	
	/**
	 * Each project combo has the placeholder at index 0. Index k (k ≥ 1) refers to entry k-1 of
	 * the project table, and therefore to entry k-1 of project_IPaddress and project_userid.
	 */
	JComboBox cmb_project1;
	/**
	 * Each node combo is empty and disabled while its project is unset. It is filled only by
	 * projectChange.
	 */
	JComboBox cmb_relay1;
	JComboBox cmb_project2;
	JComboBox cmb_relay2;
	JComboBox cmb_project3;
	JComboBox cmb_relay3;
	JComboBox cmb_project4;
	JComboBox cmb_relay4;
	JComboBox cmb_project5;
	JComboBox cmb_relay5;

    /**
     * user_info reads the user record at construction and writes it on OK. su is the single
     * in-memory record that the constructor restores from and actionPerformed overwrites.
     */
    Tool_User_IO user_info;
    Struct_User su;

	JButton btn_OK;
	JButton btn_Cancel;
	
	/**
	 * Only the cmb_project1 loop fills these lookup lists. They serve all five rows because every
	 * project combo lists the same table in the same order.
	 */
	ArrayList project_IPaddress = new ArrayList();
	ArrayList project_userid = new ArrayList();


	/**
	 * Each userN/IPaddressN pair runs parallel to cmb_relayN. Index 0 holds the project's own
	 * userid and address for the server entry, and the later indexes hold the listed members.
	 * projectChange clears and refills them together with the combo, so the indexes always line
	 * up.
	 */
	ArrayList userid1 = new ArrayList();
	ArrayList IPaddress1 = new ArrayList();
	ArrayList userid2 = new ArrayList();
	ArrayList IPaddress2 = new ArrayList();
	ArrayList userid3 = new ArrayList();
	ArrayList IPaddress3 = new ArrayList();
	ArrayList userid4 = new ArrayList();
	ArrayList IPaddress4 = new ArrayList();
	ArrayList userid5 = new ArrayList();
	ArrayList IPaddress5 = new ArrayList();

	/**
	 * These field initialisers run before the constructor body, so sysconfig and logout are ready
	 * for setStandard and for the first log call.
	 */
	File_and_Directory_Address addr = new File_and_Directory_Address();
	Struct_System_Config sysconfig = new Tool_System_Config_IO(addr.getDir_current()+addr.getFile_config()).getStruct_System_Config();
	Tool_LogOut logout = new Tool_LogOut(addr.getDir_current()+addr.getFile_log());
	
	/**
	 * Restoring selections calls setSelectedIndex many times. Listeners are added at the very end
	 * so that this setup does not reach itemStateChanged, and projectChange is called by hand for
	 * each row instead.
	 */
	public Gui_PanelSendConfig() {
		super("送信手順", true, true);
		// In standard mode the output streams are redirected first, so later stack traces go to
		// the files.
		if(sysconfig.isStandardmode())
			setStandard();
    	// A look-and-feel failure is only printed and logged, and the frame is still built with
    	// the default look.
    	try {
    		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    		SwingUtilities.updateComponentTreeUI(this);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		logout.out(sysconfig.getLogmode2(),getClass().getName() , "LookAndFeel Error");		
		}
		
		setFrameIcon(null);

		// user情報の読み込み
		user_info = new Tool_User_IO(addr.getDir_current()+addr.getFile_user_info());
		// su supplies both the restored selections below and the user's own userid, which
		// projectChange leaves out of the node lists.
		su = user_info.getStruct_User();

		setLocation(50,30);
		setSize(650,450);
		contentPane = (JPanel)this.getContentPane();
		// A null layout means every control relies on its setBounds coordinates.
		contentPane.setLayout(null);

		// 送信先にダイレクトに送信
		rbtn_direct = new JRadioButton("　送信先にダイレクトに送信します");
		rbtn_direct.setBounds(10,20,450,28);
		contentPane.add(rbtn_direct);

		// 他ノードを中継して送信先に送信
		rbtn_indirect = new JRadioButton("　他ノードを中継して送信先に送信します（以下、優先順位）");
		rbtn_indirect.setBounds(10,140,450,28);
		contentPane.add(rbtn_indirect);

		// 送信先にダイレクトとリレーとはグループ
		ButtonGroup group_sendkind = new ButtonGroup();
		group_sendkind.add(rbtn_direct);
		group_sendkind.add(rbtn_indirect);

		// 送信できない場合
		JLabel lbl1 = new JLabel();
		lbl1.setText("送信できない場合");
		lbl1.setFont(new Font(lbl1.getFont().getFontName(), Font.PLAIN, lbl1.getFont().getSize()));
		lbl1.setBounds(80,40,150,28);
		contentPane.add(lbl1);

		// 待機
		rbtn_wait = new JRadioButton(" 待機します");
		rbtn_wait.setFont(new Font(rbtn_wait.getFont().getFontName(), Font.PLAIN, rbtn_wait.getFont().getSize()));
		rbtn_wait.setBounds(180,40,300,28);
		contentPane.add(rbtn_wait);

		// 他ノードを中継して送信先に送信
		rbtn_relay = new JRadioButton();
		rbtn_relay.setBounds(180,65,20,28);
		contentPane.add(rbtn_relay);

		// 送信先にダイレクトとリレーとはグループ
		ButtonGroup group_sendkind2 = new ButtonGroup();
		group_sendkind2.add(rbtn_wait);
		group_sendkind2.add(rbtn_relay);

		// 他ノードを中継して送信先に送信
		chkrelay = new JCheckBox("　他ノードを中継して送信先に送信します");
		chkrelay.setBounds(210,65,300,28);
		contentPane.add(chkrelay);

		// サーバーを中継して送信
		chkserver = new JCheckBox("　サーバーを中継して送信します");
		chkserver.setBounds(210,90,300,28);
		contentPane.add(chkserver);
		
		JLabel lbl2 = new JLabel();
		lbl2.setText("１．");
		lbl2.setFont(new Font(lbl1.getFont().getFontName(), Font.PLAIN, lbl1.getFont().getSize()));
		lbl2.setBounds(80,170,150,28);
		contentPane.add(lbl2);

		// The project table is loaded once. The same list fills all five project combos and is
		// searched again when restoring.
		Tool_Entry_Project_IO t = new Tool_Entry_Project_IO(addr.getDir_current()+addr.getFile_project_info());
		t.loadXml();
		ArrayList array_Entry_Project = t.getdata();

		cmb_project1 = new JComboBox();
		cmb_project1.addItem("***未設定***");
		// Besides adding names, this first loop builds project_IPaddress and project_userid in
		// table order.
		for(int i=0; i < array_Entry_Project.size(); ++i) {
			Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
			cmb_project1.addItem(sep.getProject());
			project_IPaddress.add(sep.getIp_address());
			project_userid.add(sep.getUserid());
		}
		cmb_project1.setBounds(120,170,150,28);
		// Selecting the placeholder by text picks index 0, since it was added first.
		cmb_project1.setSelectedItem("***未設定***");
		contentPane.add(cmb_project1);

		cmb_relay1 = new JComboBox();
		cmb_relay1.setBounds(300,170,300,28);
		contentPane.add(cmb_relay1);

		JLabel lbl3 = new JLabel();
		lbl3.setText("２．");
		lbl3.setFont(new Font(lbl3.getFont().getFontName(), Font.PLAIN, lbl3.getFont().getSize()));
		lbl3.setBounds(80,200,150,28);
		contentPane.add(lbl3);

		cmb_project2 = new JComboBox();
		cmb_project2.addItem("***未設定***");
		for(int i=0; i < array_Entry_Project.size(); ++i) {
			Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
			cmb_project2.addItem(sep.getProject());
		}
		cmb_project2.setBounds(120,200,150,28);
		cmb_project2.setSelectedItem("***未設定***");
		contentPane.add(cmb_project2);

		cmb_relay2 = new JComboBox();
		cmb_relay2.setBounds(300,200,300,28);
		contentPane.add(cmb_relay2);

		JLabel lbl4 = new JLabel();
		lbl4.setText("３．");
		lbl4.setFont(new Font(lbl4.getFont().getFontName(), Font.PLAIN, lbl4.getFont().getSize()));
		lbl4.setBounds(80,230,150,28);
		contentPane.add(lbl4);

		cmb_project3 = new JComboBox();
		cmb_project3.addItem("***未設定***");
		for(int i=0; i < array_Entry_Project.size(); ++i) {
			Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
			cmb_project3.addItem(sep.getProject());
		}
		cmb_project3.setBounds(120,230,150,28);
		cmb_project3.setSelectedItem("***未設定***");
		contentPane.add(cmb_project3);

		cmb_relay3 = new JComboBox();
		cmb_relay3.setBounds(300,230,300,28);
		contentPane.add(cmb_relay3);

		JLabel lbl5 = new JLabel();
		lbl5.setText("４．");
		lbl5.setFont(new Font(lbl5.getFont().getFontName(), Font.PLAIN, lbl5.getFont().getSize()));
		lbl5.setBounds(80,260,150,28);
		contentPane.add(lbl5);

		cmb_project4 = new JComboBox();
		cmb_project4.addItem("***未設定***");
		for(int i=0; i < array_Entry_Project.size(); ++i) {
			Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
			cmb_project4.addItem(sep.getProject());
		}
		cmb_project4.setBounds(120,260,150,28);
		cmb_project4.setSelectedItem("***未設定***");
		contentPane.add(cmb_project4);

		cmb_relay4 = new JComboBox();
		cmb_relay4.setBounds(300,260,300,28);
		contentPane.add(cmb_relay4);

		JLabel lbl6 = new JLabel();
		lbl6.setText("５．");
		lbl6.setFont(new Font(lbl6.getFont().getFontName(), Font.PLAIN, lbl6.getFont().getSize()));
		lbl6.setBounds(80,290,150,28);
		contentPane.add(lbl6);

		cmb_project5 = new JComboBox();
		cmb_project5.addItem("***未設定***");
		for(int i=0; i < array_Entry_Project.size(); ++i) {
			Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
			cmb_project5.addItem(sep.getProject());
		}
		cmb_project5.setBounds(120,290,150,28);
		cmb_project5.setSelectedItem("***未設定***");
		contentPane.add(cmb_project5);

		cmb_relay5 = new JComboBox();
		cmb_relay5.setBounds(300,290,300,28);
		contentPane.add(cmb_relay5);

		//確定ボタン
		btn_OK = new JButton("確定");
		btn_OK.setBounds(230,350,70,50);
		contentPane.add(btn_OK);
		btn_OK.addActionListener(this);

		//取消ボタン
		btn_Cancel = new JButton("取消");
		btn_Cancel.setBounds(330,350,70,50);
		contentPane.add(btn_Cancel);
		btn_Cancel.addActionListener(this);

		// Saved checkbox states are restored first. The two branches below then disable them when
		// wait or indirect sending is active, while keeping their checked state.
		if(su.isSend_direct_option_relay())
			chkrelay.setSelected(true);
		if(su.isSend_direct_option_server())
			chkserver.setSelected(true);

		if(su.isSend_direct_option())
			rbtn_relay.setSelected(true);
		else {
			rbtn_wait.setSelected(true);
			chkrelay.setEnabled(false);
			chkserver.setEnabled(false);			
		}

		// Indirect sending disables every fallback control, which matches what itemStateChanged
		// does for rbtn_indirect.
		if(su.isSend_direct())
			rbtn_direct.setSelected(true);
		else {
			rbtn_indirect.setSelected(true);
			rbtn_wait.setEnabled(false);
			rbtn_relay.setEnabled(false);
			chkrelay.setEnabled(false);			
			chkserver.setEnabled(false);			
		}

		// relay1にセット
		if(su.getRelay1_project()!=null && su.getRelay1_project().length()!=0) {
			boolean isfound = false;
			int i=0;
			for(; i < array_Entry_Project.size(); ++i) {
				Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
				if(sep.getProject().equals(su.getRelay1_project())) {
					isfound = true;
					break;
				}			
			}
			if(isfound)
				cmb_project1.setSelectedIndex(i+1);
			else {
				JOptionPane.showMessageDialog(this, "前回設定した優先１位のプロジェクトはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
				logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay1_project Error  nothing table  last Relay1_project = " + su.getRelay1_project());
				cmb_project1.setSelectedIndex(0);
			}
		}
		else
			cmb_project1.setSelectedIndex(0);
		// The item listener is not attached yet, so the node list for this row is built explicitly
		// here. The node lookup below depends on userid1 being filled.
		projectChange(cmb_project1, cmb_relay1, userid1, IPaddress1);
		// Node restoring runs only when a project is selected. With the placeholder, projectChange
		// has left the node combo empty and disabled.
		if(cmb_project1.getSelectedIndex()!=0) {
			// OK stores an empty community when the server entry (index 0) is chosen. An empty
			// saved community therefore lands in the else branch and reselects the server entry.
			if(su.getRelay1_community()!=null && su.getRelay1_community().length()!=0) {
				boolean isfound = false;
				int i=0;
				for(; i < userid1.size(); ++i) {
					// A match needs both the displayed text and the userid at the same index. Both
					// sides come from the same projectChange pass, so combo item i and userid1[i]
					// describe the same member.
					if(su.getRelay1_community().equals(cmb_relay1.getItemAt(i)) && su.getRelay1_userid().equals(userid1.get(i))) {
						isfound = true;
						break;
					}			
				}
				// Index i is the matched member's position in the combo, which already includes
				// the server entry at 0.
				if(isfound)
					cmb_relay1.setSelectedIndex(i);
				else {
					JOptionPane.showMessageDialog(this, "前回設定した優先１位のノードはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
					logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay1_project Error  nothing table  last Relay1_project = " + su.getRelay1_project());
					cmb_relay1.setSelectedIndex(0);
				}
			}
			else
				cmb_relay1.setSelectedIndex(0);
		}

		// relay2にセット
		if(su.getRelay2_project()!=null && su.getRelay2_project().length()!=0) {
			boolean isfound = false;
			int i=0;
			for(; i < array_Entry_Project.size(); ++i) {
				Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
				if(sep.getProject().equals(su.getRelay2_project())) {
					isfound = true;
					break;
				}			
			}
			if(isfound)
				cmb_project2.setSelectedIndex(i+1);
			else {
				JOptionPane.showMessageDialog(this, "前回設定した優先２位のプロジェクトはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
				logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay2_project Error  nothing table  last Relay2_project = " + su.getRelay2_project());
				cmb_project2.setSelectedIndex(0);
			}
		}
		else
			cmb_project2.setSelectedIndex(0);
		projectChange(cmb_project2, cmb_relay2, userid2, IPaddress2);
		if(cmb_project2.getSelectedIndex()!=0) {
			if(su.getRelay2_community()!=null && su.getRelay2_community().length()!=0) {
				boolean isfound = false;
				int i=0;
				for(; i < userid2.size(); ++i) {
					if(su.getRelay2_community().equals(cmb_relay2.getItemAt(i)) && su.getRelay2_userid().equals(userid2.get(i))) {
						isfound = true;
						break;
					}			
				}
				if(isfound)
					cmb_relay2.setSelectedIndex(i);
				else {
					JOptionPane.showMessageDialog(this, "前回設定した優先２位のノードはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
					logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay2_project Error  nothing table  last Relay2_project = " + su.getRelay2_project());
					cmb_relay2.setSelectedIndex(0);
				}
			}
			else
				cmb_relay2.setSelectedIndex(0);
		}

		// relay3にセット
		if(su.getRelay3_project()!=null && su.getRelay3_project().length()!=0) {
			boolean isfound = false;
			int i=0;
			for(; i < array_Entry_Project.size(); ++i) {
				Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
				if(sep.getProject().equals(su.getRelay3_project())) {
					isfound = true;
					break;
				}			
			}
			if(isfound)
				cmb_project3.setSelectedIndex(i+1);
			else {
				JOptionPane.showMessageDialog(this, "前回設定した優先３位のプロジェクトはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
				logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay3_project Error  nothing table  last Relay3_project = " + su.getRelay3_project());
				cmb_project3.setSelectedIndex(0);
			}
		}
		else
			cmb_project3.setSelectedIndex(0);
		projectChange(cmb_project3, cmb_relay3, userid3, IPaddress3);
		if(cmb_project3.getSelectedIndex()!=0) {
			if(su.getRelay3_community()!=null && su.getRelay3_community().length()!=0) {
				boolean isfound = false;
				int i=0;
				for(; i < userid3.size(); ++i) {
					if(su.getRelay3_community().equals(cmb_relay3.getItemAt(i)) && su.getRelay3_userid().equals(userid3.get(i))) {
						isfound = true;
						break;
					}			
				}
				if(isfound)
					cmb_relay3.setSelectedIndex(i);
				else {
					JOptionPane.showMessageDialog(this, "前回設定した優先３位のノードはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
					logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay3_project Error  nothing table  last Relay3_project = " + su.getRelay3_project());
					cmb_relay3.setSelectedIndex(0);
				}
			}
			else
				cmb_relay3.setSelectedIndex(0);
		}

		// relay4にセット
		if(su.getRelay4_project()!=null && su.getRelay4_project().length()!=0) {
			boolean isfound = false;
			int i=0;
			for(; i < array_Entry_Project.size(); ++i) {
				Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
				if(sep.getProject().equals(su.getRelay4_project())) {
					isfound = true;
					break;
				}			
			}
			if(isfound)
				cmb_project4.setSelectedIndex(i+1);
			else {
				JOptionPane.showMessageDialog(this, "前回設定した優先４位のプロジェクトはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
				logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay4_project Error  nothing table  last Relay4_project = " + su.getRelay4_project());
				cmb_project4.setSelectedIndex(0);
			}
		}
		else
			cmb_project4.setSelectedIndex(0);
		projectChange(cmb_project4, cmb_relay4, userid4, IPaddress4);
		if(cmb_project4.getSelectedIndex()!=0) {
			if(su.getRelay4_community()!=null && su.getRelay4_community().length()!=0) {
				boolean isfound = false;
				int i=0;
				for(; i < userid4.size(); ++i) {
					if(su.getRelay4_community().equals(cmb_relay4.getItemAt(i)) && su.getRelay4_userid().equals(userid4.get(i))) {
						isfound = true;
						break;
					}			
				}
				if(isfound)
					cmb_relay4.setSelectedIndex(i);
				else {
					JOptionPane.showMessageDialog(this, "前回設定した優先４位のノードはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
					logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay4_project Error  nothing table  last Relay4_project = " + su.getRelay4_project());
					cmb_relay4.setSelectedIndex(0);
				}
			}
			else
				cmb_relay4.setSelectedIndex(0);
		}

		// relay5にセット
		if(su.getRelay5_project()!=null && su.getRelay5_project().length()!=0) {
			boolean isfound = false;
			int i=0;
			for(; i < array_Entry_Project.size(); ++i) {
				Struct_Entry_Project sep = (Struct_Entry_Project)array_Entry_Project.get(i);
				if(sep.getProject().equals(su.getRelay5_project())) {
					isfound = true;
					break;
				}			
			}
			if(isfound)
				cmb_project5.setSelectedIndex(i+1);
			else {
				JOptionPane.showMessageDialog(this, "前回設定した優先５位のプロジェクトはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
				logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay5_project Error  nothing table  last Relay5_project = " + su.getRelay5_project());
				cmb_project5.setSelectedIndex(0);
			}
		}
		else
			cmb_project5.setSelectedIndex(0);
		projectChange(cmb_project5, cmb_relay5, userid5, IPaddress5);
		if(cmb_project5.getSelectedIndex()!=0) {
			if(su.getRelay5_community()!=null && su.getRelay5_community().length()!=0) {
				boolean isfound = false;
				int i=0;
				for(; i < userid5.size(); ++i) {
					if(su.getRelay5_community().equals(cmb_relay5.getItemAt(i)) && su.getRelay5_userid().equals(userid5.get(i))) {
						isfound = true;
						break;
					}			
				}
				if(isfound)
					cmb_relay5.setSelectedIndex(i);
				else {
					JOptionPane.showMessageDialog(this, "前回設定した優先５位のノードはテーブルに存在しません\n正しく設定してください", "送信手順設定", JOptionPane.ERROR_MESSAGE);
					logout.out(sysconfig.getLogmode2(),getClass().getName() ,"User_info Relay5_project Error  nothing table  last Relay5_project = " + su.getRelay5_project());
					cmb_relay5.setSelectedIndex(0);
				}
			}
			else
				cmb_relay5.setSelectedIndex(0);
		}

		// Listeners are attached only now, after every restored selection is in place. From here
		// on, user changes drive the enabling rules and rebuild the node lists.
		rbtn_direct.addItemListener(this);
		rbtn_indirect.addItemListener(this);
		rbtn_wait.addItemListener(this);
		rbtn_relay.addItemListener(this);
		cmb_project1.addItemListener(this);
		cmb_project2.addItemListener(this);
		cmb_project3.addItemListener(this);
		cmb_project4.addItemListener(this);
		cmb_project5.addItemListener(this);

		this.setVisible(true);
	}

	/**
	 * OK confirms, checks the rows for duplicates, copies every control into su, saves, and
	 * closes. Cancel just closes without touching the saved record.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==btn_OK) {
			int ans = JOptionPane.showConfirmDialog(this, "送信手順を変更しますか？", "送信手順設定", JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
			// Declining the confirmation leaves the frame open with all edits intact.
			if(ans!=JOptionPane.OK_OPTION) return;

			// ドウプルチェック
			if(dupCheck(cmb_project1,cmb_relay1,userid1,cmb_project2,cmb_relay2,userid2,"優先１位","優先２位")) return;
			if(dupCheck(cmb_project1,cmb_relay1,userid1,cmb_project3,cmb_relay3,userid3,"優先１位","優先３位")) return;
			if(dupCheck(cmb_project1,cmb_relay1,userid1,cmb_project4,cmb_relay4,userid4,"優先１位","優先４位")) return;
			if(dupCheck(cmb_project1,cmb_relay1,userid1,cmb_project5,cmb_relay5,userid5,"優先１位","優先５位")) return;
			if(dupCheck(cmb_project2,cmb_relay2,userid2,cmb_project3,cmb_relay3,userid3,"優先２位","優先３位")) return;
			if(dupCheck(cmb_project2,cmb_relay2,userid2,cmb_project4,cmb_relay4,userid4,"優先２位","優先４位")) return;
			if(dupCheck(cmb_project2,cmb_relay2,userid2,cmb_project5,cmb_relay5,userid5,"優先２位","優先５位")) return;
			if(dupCheck(cmb_project3,cmb_relay3,userid3,cmb_project4,cmb_relay4,userid4,"優先３位","優先４位")) return;
			if(dupCheck(cmb_project3,cmb_relay3,userid3,cmb_project5,cmb_relay5,userid5,"優先３位","優先５位")) return;
			if(dupCheck(cmb_project4,cmb_relay4,userid4,cmb_project5,cmb_relay5,userid5,"優先４位","優先５位")) return;

			// Each radio and checkbox is written unconditionally, including disabled controls, so
			// hidden choices are kept for later.
			if(rbtn_direct.isSelected()) 
				su.setSend_direct(true);
			else
				su.setSend_direct(false);

			if(rbtn_relay.isSelected()) 
				su.setSend_direct_option(true);
			else
				su.setSend_direct_option(false);

			if(chkrelay.isSelected()) 
				su.setSend_direct_option_relay(true);
			else
				su.setSend_direct_option_relay(false);

			if(chkserver.isSelected()) 
				su.setSend_direct_option_server(true);
			else
				su.setSend_direct_option_server(false);

			// An unset row clears all four of its fields to empty strings instead of leaving old
			// values behind.
			if(cmb_project1.getSelectedIndex()==0) {
				su.setRelay1_project(new String());
				su.setRelay1_community(new String());
				su.setRelay1_userid(new String());
				su.setRelay1_node(new String());
			}
			else {
				su.setRelay1_project(cmb_project1.getSelectedItem().toString());
				// Index 0 is the server entry, stored with an empty community. The constructor
				// relies on this empty value to reselect the server entry.
				if(cmb_relay1.getSelectedIndex()==0)
					su.setRelay1_community(new String());
				else
					su.setRelay1_community(cmb_relay1.getSelectedItem().toString());
				// The userid and node come from the parallel lists at the node combo's selected
				// index. For the server entry (index 0) they are the project's own userid and
				// address. A selected project always leaves at least the server item in the combo,
				// so the index is not negative here.
				su.setRelay1_userid((String)userid1.get(cmb_relay1.getSelectedIndex()));
				su.setRelay1_node((String)IPaddress1.get(cmb_relay1.getSelectedIndex()));
			}
			if(cmb_project2.getSelectedIndex()==0) {
				su.setRelay2_project(new String());
				su.setRelay2_community(new String());
				su.setRelay2_userid(new String());
				su.setRelay2_node(new String());
			}
			else {
				su.setRelay2_project(cmb_project2.getSelectedItem().toString());
				if(cmb_relay2.getSelectedIndex()==0)
					su.setRelay2_community(new String());
				else
					su.setRelay2_community(cmb_relay2.getSelectedItem().toString());
				su.setRelay2_userid((String)userid2.get(cmb_relay2.getSelectedIndex()));
				su.setRelay2_node((String)IPaddress2.get(cmb_relay2.getSelectedIndex()));
			}
			if(cmb_project3.getSelectedIndex()==0) {
				su.setRelay3_project(new String());
				su.setRelay3_community(new String());
				su.setRelay3_userid(new String());
				su.setRelay3_node(new String());
			}
			else {
				su.setRelay3_project(cmb_project3.getSelectedItem().toString());
				if(cmb_relay3.getSelectedIndex()==0)
					su.setRelay3_community(new String());
				else
					su.setRelay3_community(cmb_relay3.getSelectedItem().toString());
				su.setRelay3_userid((String)userid3.get(cmb_relay3.getSelectedIndex()));
				su.setRelay3_node((String)IPaddress3.get(cmb_relay3.getSelectedIndex()));
			}
			if(cmb_project4.getSelectedIndex()==0) {
				su.setRelay4_project(new String());
				su.setRelay4_community(new String());
				su.setRelay4_userid(new String());
				su.setRelay4_node(new String());
			}
			else {
				su.setRelay4_project(cmb_project4.getSelectedItem().toString());
				if(cmb_relay4.getSelectedIndex()==0)
					su.setRelay4_community(new String());
				else
					su.setRelay4_community(cmb_relay4.getSelectedItem().toString());
				su.setRelay4_userid((String)userid4.get(cmb_relay4.getSelectedIndex()));
				su.setRelay4_node((String)IPaddress4.get(cmb_relay4.getSelectedIndex()));
			}
			if(cmb_project5.getSelectedIndex()==0) {
				su.setRelay5_project(new String());
				su.setRelay5_community(new String());
				su.setRelay5_userid(new String());
				su.setRelay5_node(new String());
			}
			else {
				su.setRelay5_project(cmb_project5.getSelectedItem().toString());
				if(cmb_relay5.getSelectedIndex()==0)
					su.setRelay5_community(new String());
				else
					su.setRelay5_community(cmb_relay5.getSelectedItem().toString());
				su.setRelay5_userid((String)userid5.get(cmb_relay5.getSelectedIndex()));
				su.setRelay5_node((String)IPaddress5.get(cmb_relay5.getSelectedIndex()));
			}
			
			// The modified record is handed back and written to the user info file before the
			// success message.
			user_info.setStruct_User(su);
			user_info.saveXml();

			JOptionPane.showMessageDialog(this,"送信手順を変更しました","送信手順設定",JOptionPane.INFORMATION_MESSAGE);

			// 終了
			try{
				// A vetoed close is printed and logged, and the frame stays open even though the
				// save has already happened.
				this.setClosed(true);
			}
			catch(PropertyVetoException e1){
				e1.printStackTrace();
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
				return;
			}			
		}
		else
			if(e.getSource()==btn_Cancel) {
				// 終了
				try{
					this.setClosed(true);
				}
				catch(PropertyVetoException e1){
					e1.printStackTrace();
					logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
					logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
					return;
				}
			}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled. In a ButtonGroup, the newly chosen button always
		// delivers its own SELECTED event, so deselection events add nothing.
		if(e.getStateChange()==ItemEvent.SELECTED) {
			if(e.getSource()==rbtn_direct) {
				// Going back to direct sending re-enables the fallback radios, but the checkboxes
				// only if relaying is the chosen fallback.
				rbtn_wait.setEnabled(true);
				rbtn_relay.setEnabled(true);
				if(rbtn_relay.isSelected()) {
					chkrelay.setEnabled(true);
					chkserver.setEnabled(true);
				}
			}
			else
				if(e.getSource()==rbtn_indirect) {
					rbtn_wait.setEnabled(false);
					rbtn_relay.setEnabled(false);
					chkrelay.setEnabled(false);
					chkserver.setEnabled(false);
				}
				else
					if(e.getSource()==rbtn_wait) {
						chkrelay.setEnabled(false);
						chkserver.setEnabled(false);
					}
					else
						if(e.getSource()==rbtn_relay) {
							chkrelay.setEnabled(true);
							chkserver.setEnabled(true);
						}
						else
							if(e.getSource()==cmb_project1)
								projectChange(cmb_project1, cmb_relay1, userid1, IPaddress1);
							else
								if(e.getSource()==cmb_project2)
									projectChange(cmb_project2, cmb_relay2, userid2, IPaddress2);
								else
									if(e.getSource()==cmb_project3)
										projectChange(cmb_project3, cmb_relay3, userid3, IPaddress3);
									else
										if(e.getSource()==cmb_project4)
											projectChange(cmb_project4, cmb_relay4, userid4, IPaddress4);
										else
											if(e.getSource()==cmb_project5)
												projectChange(cmb_project5, cmb_relay5, userid5, IPaddress5);
		}
	}

	/**
	 * This method rebuilds one row's node combo together with its userid and IPaddress lists,
	 * keeping the three index-aligned. With the placeholder selected, it empties and disables the
	 * combo and returns without touching the lists.
	 */
	private void projectChange(JComboBox cmb_project, JComboBox cmb_relay, ArrayList userid, ArrayList IPaddress) {
		if(cmb_project.getSelectedIndex()==0) {
			cmb_relay.removeAllItems();
			cmb_relay.setEnabled(false);
			return;
		}
		// The member file path joins the current directory, the project directory, the selected
		// project name and the member file name.
		Tool_Community_Menber_IO tcm = new Tool_Community_Menber_IO(addr.getDir_current()+addr.getDir_project()+cmb_project.getSelectedItem()+addr.getFile_com_menber());
		// Members are read from the project's member file each time a project is chosen.
		ArrayList<Struct_Community_Menber> all_commnity_menber = tcm.getdata();
		cmb_relay.removeAllItems();
		cmb_relay.setEnabled(true);
		IPaddress.clear();
		userid.clear();
		// The server entry is always item 0. Its address and userid come from the project table at
		// selectedIndex-1; for example, project combo index 2 reads entry 1.
		cmb_relay.addItem("サーバー");
		IPaddress.add(project_IPaddress.get(cmb_project.getSelectedIndex()-1));
		userid.add(project_userid.get(cmb_project.getSelectedIndex()-1));
		for(int i=0; i<all_commnity_menber.size(); ++i) {
			// The "allmenber" entry and the logged-in user's own userid are skipped, so neither
			// can be chosen as a node.
			if(all_commnity_menber.get(i).getUserid().equals("allmenber") || all_commnity_menber.get(i).getUserid().equals(su.getUserid()))
				continue;
			// A member is shown as "[community][full name]". The constructor compares saved
			// community values against this exact text.
			String data = "["+all_commnity_menber.get(i).getCommunity()+"]["+all_commnity_menber.get(i).getUser_fullname()+"]";
			cmb_relay.addItem(data);
			userid.add(all_commnity_menber.get(i).getUserid());
			IPaddress.add(all_commnity_menber.get(i).getNode());
		}
	}

	@SuppressWarnings("rawtypes")
	private boolean dupCheck(JComboBox cmb_projectA, JComboBox cmb_relayA, ArrayList useridA, JComboBox cmb_projectB, JComboBox cmb_relayB, ArrayList useridB,  String A, String B) {
		if(cmb_projectA.getSelectedIndex()==0) return false;
		if(cmb_projectB.getSelectedIndex()==0) return false;
		if(cmb_projectA.getSelectedIndex()!=cmb_projectB.getSelectedIndex()) return false;
		if(useridA.get(cmb_relayA.getSelectedIndex()).equals(useridB.get(cmb_relayB.getSelectedIndex()))) {
			JOptionPane.showMessageDialog(this,"["+A+"]と["+B+"]のノードは同一です\nどちらかを変更してください","送信手順設定",JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		return false;
	}

	/**
	 * Unless test mode is on, this sends standard output and error to files under the current
	 * directory, so console output from the GUI is kept. The constructor calls it only in standard
	 * mode.
	 */
	public void setStandard()
	
	{
		if(!sysconfig.isTestmode()) {
			PrintStream out,err;
			try {
				// Opening the streams in append mode keeps earlier output. If either file cannot
				// be opened, the error is logged and any stream already switched stays redirected.
				out=new PrintStream(new FileOutputStream(addr.getDir_current()+addr.getFile_stdout(),true));
				System.setOut(out);
				err=new PrintStream(new FileOutputStream(addr.getDir_current()+addr.getFile_stderr(),true));
				System.setErr(err);
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e.getMessage());
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e.getStackTrace());
			}
		}
	}
}
