/*
 * Builds and runs the main window: a desktop with a folder tree on the left, a cost table on the
 * right, and a menu whose items each open one settings panel as an internal frame. The field
 * initializers read the system config and open the log before the constructor body runs. The
 * constructor then imports new parameters and projects, wires the menu, tree and close handler,
 * shows the window and may start a monthly analysis program. While a panel is open every menu item
 * is disabled. When it closes they come back, and the project and community panels also trigger a
 * rebuild and save of the folder tree.
 */
package evbenor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import structure.File_and_Directory_Address;
import structure.Struct_Entry_Project;
import structure.Struct_System_Config;
import structure.Struct_User;

import tool.Tool_Entry_Project_IO;
import tool.Tool_LogOut;
import tool.Tool_System_Config_IO;
import tool.Tool_User_IO;

/**
 * メインウィンドウ（起動クラス）
 * デスクトップの左にフォルダ一覧、右にコスト表を置き、ツールメニューから各設定画面を開く。
 */
@SuppressWarnings("serial")
public class Gui_MainFrame extends JFrame implements ActionListener{
	
	/**
	 * Hosts the tree, the cost table and every panel opened from the menu. Panels go on
	 * PALETTE_LAYER and the closing message on MODAL_LAYER, so both draw above the two base frames
	 * on the default layer.
	 */
	JDesktopPane desktop = new JDesktopPane();
	Gui_MenuBar menubar;
	Gui_WindowList windowlist;
	Gui_CostView costview;
	
	//----------------------システムコンフィグ----------------------//
	//環境クラス呼び出し(ログ・コンフィグファイル)
	File_and_Directory_Address addr = new File_and_Directory_Address();
	//システムコンフィグ読み込み
	Struct_System_Config sysconfig = new Tool_System_Config_IO(addr.getDir_current() + addr.getFile_config()).getStruct_System_Config();
	//ログ出力
	Tool_LogOut logout = new Tool_LogOut(addr.getDir_current() + addr.getFile_log());
	//--------------------------------------------------------//
	
	public static void main(String[] args){
		// The window is built on the Swing event thread, so the constructor, and autoBatch inside
		// it, run there.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				new Gui_MainFrame();
			}
		});
	}
	
	Gui_MainFrame(){
		super("メール＆コスト");
		// setStandard runs before the import steps, so anything they print to System.out or
		// System.err already goes to the files.
		if(sysconfig.isStandardmode()){
			setStandard();
		}
		
		//新パラメータと取込みプロジェクトは、フォルダ一覧を読む前に取り込む
		new InitialNewParameter().newParam();
		new InitialNewProject().newProject();
		
		menubar = new Gui_MenuBar();
		setJMenuBar(menubar);
		// Every item listed here routes to actionPerformed, which opens the font panel for any
		// source it does not match, so a new menu item also needs its own branch there.
		menubar.miuser.addActionListener(this);
		menubar.miproject.addActionListener(this);
		menubar.micommunity.addActionListener(this);
		menubar.mieval.addActionListener(this);
		menubar.micost.addActionListener(this);
		menubar.mibatch.addActionListener(this);
		menubar.misend.addActionListener(this);
		menubar.mifont.addActionListener(this);
		
		getContentPane().add(new Gui_ToolBar(), BorderLayout.NORTH);
		getContentPane().add(desktop, BorderLayout.CENTER);
		
		//フォルダ一覧（左）とコスト表（右）
		windowlist = new Gui_WindowList();
		// The tree and the table sit side by side in a 980-pixel strip (220 + 760) inside the 1000
		// by 660 frame set below.
		windowlist.setBounds(0, 0, 220, 560);
		desktop.add(windowlist);
		costview = new Gui_CostView();
		costview.setBounds(220, 0, 760, 560);
		desktop.add(costview);
		TreeSelect treeselect = new TreeSelect(windowlist, costview);
		// Adding a listener does not fire for a selection that already exists, so the listener is
		// called directly next with the current selection path; with nothing selected that path is
		// null.
		windowlist.tree.addTreeSelectionListener(treeselect);
		//前回終了時に選択していたノードのコスト表を表示する
		treeselect.valueChanged(new TreeSelectionEvent(windowlist.tree, windowlist.tree.getSelectionPath(), true, null, null));
		
		//終了処理
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Because DO_NOTHING_ON_CLOSE is set above, the frame is not hidden or disposed by Swing;
		// the only work done on a close request is close().
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				close();
			}
		});
		
		setSize(1000, 660);
		setVisible(true);
		// Runs after setVisible so the window is shown first; since this is the event thread, the
		// window does not react to input until any analysis program started here exits.
		autoBatch();
	}
	
	/**
	 * ツールメニュー：画面をデスクトップに開き、閉じるまでメニューを使えなくする
	 */
	public void actionPerformed(ActionEvent e){
		Object source = e.getSource();
		JInternalFrame frame;
		if(source == menubar.miuser){
			frame = new Gui_PanelUser();
		}else if(source == menubar.miproject){
			frame = new xxxGui_PanelProject();
		}else if(source == menubar.micommunity){
			frame = new xxxGui_PanelCommunity();
		}else if(source == menubar.mieval){
			frame = new Gui_PanelEval();
		}else if(source == menubar.micost){
			frame = new Gui_PanelCostAnalysis();
		}else if(source == menubar.mibatch){
			frame = new Gui_PanelBatchConfig();
		}else if(source == menubar.misend){
			frame = new Gui_PanelSendConfig();
		}else{
			// Any source not matched above, including mifont, opens the font panel.
			frame = new Gui_PanelFont();
		}
		// The close listener is what re-enables the menu, so a panel added without it would leave
		// every menu item disabled.
		frame.addInternalFrameListener(new InternalFrameAdapter(){
			public void internalFrameClosed(InternalFrameEvent ev){
				frameClosed(ev.getInternalFrame());
			}
		});
		desktop.add(frame, JLayeredPane.PALETTE_LAYER);
		// With every item disabled, at most one panel from this menu is open at a time.
		menubar.all_NotEnable();
	}
	
	/**
	 * The menu is re-enabled for any closed panel; the tree is refreshed only for the project
	 * panel when its blnaction flag is set, and for every community panel.
	 */
	void frameClosed(JInternalFrame frame){
		menubar.all_Enable();
		if(frame instanceof xxxGui_PanelProject && ((xxxGui_PanelProject)frame).blnaction){
			projectUpdate((xxxGui_PanelProject)frame);
		}else if(frame instanceof xxxGui_PanelCommunity){
			communityUpdate();
		}
	}
	
	/**
	 * project_info には表のプロジェクトだけを残し（既存はそのまま、参加したものは名前と参加日）、
	 * 取消したプロジェクトをフォルダ一覧から除く
	 */
	private void projectUpdate(xxxGui_PanelProject panel){
		// Loads the stored project entries so a project already present keeps its stored fields.
		Tool_Entry_Project_IO t = new Tool_Entry_Project_IO(addr.getDir_current() + addr.getFile_project_info());
		t.loadXml();
		ArrayList project = panel.getProject();
		ArrayList<Struct_Entry_Project> al = new ArrayList<Struct_Entry_Project>();
		// Element i of getProject() must match row i of panel.table, because the join date is read
		// from column 1 of that same row.
		for(int i=0; i<project.size(); i++){
			Struct_Entry_Project sep = new Struct_Entry_Project();
			sep.setProject(project.get(i).toString());
			sep.setDate((Date)panel.table.getValueAt(i, 1));
			// A stored entry with the same name replaces the new one whole, keeping its stored
			// date, address and user ID; if several stored entries share the name, the last one
			// wins.
			for(Struct_Entry_Project old : t.getdata()){
				if(old.getProject().equals(sep.getProject())){
					sep = old;
				}
			}
			al.add(sep);
		}
		t.putdata(al);
		t.saveXml();
		// The tree is rebuilt from the same project list and saved, so it agrees with the
		// project_info just written.
		windowlist.ProjectNodeReMake(project);
		windowlist.saveXml();
	}
	
	/**
	 * コミュニティ設定で取消した（参加コミュニティに無い）コミュニティをフォルダ一覧から除く
	 */
	private void communityUpdate(){
		// This panel is built only to look up joined communities per project; it is never added to
		// the desktop.
		xxxGui_PanelCommunity community = new xxxGui_PanelCommunity("");
		ArrayList arrayproject = new ArrayList();
		ArrayList arraycommunity = new ArrayList();
		// Each project node must have at least one child, since getFirstChild throws
		// NoSuchElementException otherwise; the community nodes are that first child's children.
		for(Object p : Collections.list(windowlist.root.children())){
			DefaultMutableTreeNode projectnode = (DefaultMutableTreeNode)p;
			ArrayList joined = community.getCommunity(projectnode.toString());
			for(Object c : Collections.list(projectnode.getFirstChild().children())){
				// The two lists grow in step, so index k of both names one community to drop. For
				// example, project P with tree communities A and B where only A is joined adds P
				// and B.
				if(!joined.contains(c.toString())){
					arrayproject.add(projectnode.toString());
					arraycommunity.add(c.toString());
				}
			}
		}
		windowlist.CommunityNodeReMake(arrayproject, arraycommunity);
		windowlist.saveXml();
	}
	
	/**
	 * 自動実行：毎月１日１４時以降の起動で、前月のコスト分析を実行する（コスト分析実行画面の過去月と同じ）
	 */
	private void autoBatch(){
		Struct_User su = new Tool_User_IO(addr.getDir_current() + addr.getFile_user_info()).getStruct_User();
		Calendar now = Calendar.getInstance();
		// Nothing runs unless auto batch is on, test mode is off, and the clock reads day 1 at
		// 14:00 or later. Day 1 at 13:59 or day 2 at any hour returns at once, and every start-up
		// that meets the test runs it again.
		if(!su.isAutobatch() || sysconfig.isTestmode() || now.get(Calendar.DAY_OF_MONTH) != 1 || now.get(Calendar.HOUR_OF_DAY) < 14){
			return;
		}
		// Calendar rolls the year back too, so on day 1 of the first month the result is the
		// twelfth month of the previous year, formatted below as six digits yyyyMM.
		now.add(Calendar.MONTH, -1);
		String yyyymm = new SimpleDateFormat("yyyyMM").format(now.getTime());
		// The jar path comes from the start-up folder, and inheritIO sends the child's output to
		// this process's stdout and stderr, which are the log files in standard mode.
		ProcessBuilder builder = new ProcessBuilder("java", "-jar", addr.getDir_current() + addr.getPgm_make_analysis(), "--yyyymm", yyyymm);
		try{
			Process process = builder.inheritIO().start();
			// waitFor blocks until the child exits; a nonzero exit status is only logged, not
			// shown to the user.
			if(process.waitFor() != 0){
				logout.out(sysconfig.getLogmode1(), getClass().getName(), "make_analysis --yyyymm " + yyyymm + " failed: " + process.exitValue());
			}
		}catch(IOException | InterruptedException ex){
			ex.printStackTrace();
			logout.out(sysconfig.getLogmode1(), getClass().getName(), ex.getMessage());
			logout.out(sysconfig.getLogmode1(), getClass().getName(), ex.getStackTrace());
		}
	}
	
	/**
	 * 終了：メッセージを表示し、フォルダ一覧を保存して終わる
	 */
	void close(){
		// The message sits on MODAL_LAYER above every panel. paintImmediately draws it now,
		// because saveXml runs on this same event thread and no repaint would happen until the
		// method returns.
		Gui_ClosingMessage message = new Gui_ClosingMessage();
		desktop.add(message, JLayeredPane.MODAL_LAYER);
		desktop.paintImmediately(desktop.getBounds());
		windowlist.saveXml();
		message.close();
	}
	
	/**
	 * In standard mode outside test mode both streams are appended to files in the start-up
	 * folder, so output from all runs accumulates. If a file cannot be opened, that stream and any
	 * after it stay as they were, and the error is logged.
	 */
	public void setStandard(){
		if(!sysconfig.isTestmode()){
			try{
				System.setOut(new PrintStream(new FileOutputStream(addr.getDir_current() + addr.getFile_stdout(), true)));
				System.setErr(new PrintStream(new FileOutputStream(addr.getDir_current() + addr.getFile_stderr(), true)));
			}catch(FileNotFoundException e){
				e.printStackTrace();
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e.getMessage());
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e.getStackTrace());
			}
		}
	}
}
