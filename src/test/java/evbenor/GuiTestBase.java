/*
 * Shared fixture for the Swing tests. Each test gets its own temporary folder, set as user.dir and
 * given the project folder, with helpers that write and read XML fixtures under it. edt runs a
 * task on the event thread, waits for it and rethrows its exception. later only queues a task, so
 * the test thread stays free to find the shown JOptionPane with answer and set its value. All
 * windows are disposed after each test.
 */
package evbenor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import structure.File_and_Directory_Address;
import structure.Struct_Entry_Project;
import structure.Struct_User;

import tool.Tool_JTree_IO;
import tool.Tool_Xml_IO;

/**
 * Each test runs in a temporary folder of its own as the current folder, and answers the dialogs
 * itself.
 */
abstract class GuiTestBase {
	
	@TempDir
	Path dir;
	/**
	 * Supplies the relative fixture paths, each of which is appended to dir.
	 */
	File_and_Directory_Address addr = new File_and_Directory_Address();
	
	/**
	 * Lets the lambdas throw checked exceptions.
	 */
	interface Step{ void run() throws Exception; }
	
	@BeforeEach
	void currentFolder(){
		System.setProperty("user.dir", dir.toString());
		// The project folder exists before any frame starts.
		new File(dir + addr.getDir_project()).mkdirs();
	}
	
	@AfterEach
	void closeWindows() throws Exception {
		// Runs on the Swing thread; tests also call it midway to restart the frame.
		edt(() -> { for(Window w : Window.getWindows()) w.dispose(); });
	}
	
	File file(String name){ return new File(dir + name); }
	
	void write(String name, Object obj){
		// Parent folders are made first, because opening the output stream does not create them.
		file(name).getParentFile().mkdirs();
		Tool_Xml_IO.write(dir + name, obj);
	}
	
	<T> T read(String name){ return Tool_Xml_IO.read(dir + name, null); }
	
	static <T> ArrayList<T> list(T... items){ return new ArrayList<T>(Arrays.asList(items)); }
	
	static void edt(Step step) throws Exception {
		// The one-element array carries a failure out of the lambda so that it is rethrown on the
		// test thread.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try{ step.run(); }catch(Exception e){ failure[0] = e; }
		});
		if(failure[0] != null) throw failure[0];
	}
	
	static void later(Step step){
		// Returns at once; used for steps that open a modal dialog, which would block
		// invokeAndWait.
		SwingUtilities.invokeLater(() -> {
			try{ step.run(); }catch(Exception e){ throw new RuntimeException(e); }
		});
	}
	
	/** Waits for a shown option pane, answers it with value, and returns its message. */
	static String answer(Object value) throws Exception {
		// Polls up to 200 times, 50 ms apart, so about ten seconds, before failing.
		for(int i=0; i<200; i++){
			String[] message = new String[1];
			edt(() -> {
				JOptionPane pane = null;
				for(Window w : Window.getWindows()){
					// Takes the pane from the first showing window that holds one.
					if(pane == null && w.isShowing()) pane = find(w);
				}
				if(pane != null){
					message[0] = String.valueOf(pane.getMessage());
					// Setting the value closes the pane and becomes its answer, as a button press
					// would.
					pane.setValue(value);
				}
			});
			if(message[0] != null) return message[0];
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog was shown");
	}
	
	static boolean dialogShown() throws Exception {
		boolean[] shown = new boolean[1];
		// Checks once without waiting, so it only shows that no dialog is up at this moment.
		edt(() -> { for(Window w : Window.getWindows()) shown[0] |= w.isShowing() && find(w) != null; });
		return shown[0];
	}
	
	private static JOptionPane find(Container c){
		for(Component k : c.getComponents()){
			// Depth-first search over the components; a pane counts only while it is showing.
			if(k instanceof JOptionPane && k.isShowing()) return (JOptionPane)k;
			if(k instanceof Container){
				JOptionPane pane = find((Container)k);
				if(pane != null) return pane;
			}
		}
		return null;
	}
	
	Gui_MainFrame start() throws Exception {
		Gui_MainFrame[] main = new Gui_MainFrame[1];
		edt(() -> main[0] = new Gui_MainFrame());
		return main[0];
	}
	
	/** Chooses a Tools menu item and returns the screen it opened. */
	@SuppressWarnings("unchecked")
	<T extends JInternalFrame> T open(Gui_MainFrame main, JMenuItem item) throws Exception {
		// The menu click runs first, then the first frame in the palette layer is taken as the new
		// screen.
		edt(item::doClick);
		JInternalFrame[] frame = new JInternalFrame[1];
		edt(() -> frame[0] = main.desktop.getAllFramesInLayer(JLayeredPane.PALETTE_LAYER)[0]);
		return (T)frame[0];
	}
	
	Struct_Entry_Project entry(String project, String ip_address, String userid){
		Struct_Entry_Project sep = new Struct_Entry_Project();
		sep.setProject(project);
		sep.setIp_address(ip_address);
		sep.setUserid(userid);
		return sep;
	}
	
	Struct_User user(String userid, String node){
		Struct_User su = new Struct_User();
		su.setUserid(userid);
		su.setNode(node);
		return su;
	}
	
	/** A project node as the folder tree holds it: Community with its communities, then the cost node. */
	DefaultMutableTreeNode project(String name, String... communities){
		// Community is child 0 and cost is child 1, which the tests rely on.
		DefaultMutableTreeNode project = new DefaultMutableTreeNode(name);
		DefaultMutableTreeNode community = new DefaultMutableTreeNode("Community");
		for(String c : communities) community.add(new DefaultMutableTreeNode(c));
		project.add(community);
		DefaultMutableTreeNode cost = new DefaultMutableTreeNode(addr.getNode_cost());
		cost.add(new DefaultMutableTreeNode(addr.getNode_send()));
		cost.add(new DefaultMutableTreeNode(addr.getNode_recive()));
		cost.add(new DefaultMutableTreeNode(addr.getNode_analysis()));
		project.add(cost);
		return project;
	}
	
	/** Saves a tree with every row expanded. */
	void saveTree(String name, DefaultMutableTreeNode root){
		file(name).getParentFile().mkdirs();
		JTree tree = new JTree(root);
		// getRowCount grows as rows open, so the loop reaches every nested row:
		// root(project("P","c")) gives eight rows.
		for(int i=0; i<tree.getRowCount(); i++) tree.expandRow(i);
		// Saves through Tool_JTree_IO, so the file has the shape its loadXml reads.
		Tool_JTree_IO t = new Tool_JTree_IO(dir + name);
		t.putJTree(tree);
		t.saveXml();
	}
	
	DefaultMutableTreeNode root(DefaultMutableTreeNode... projects){
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		for(DefaultMutableTreeNode p : projects) root.add(p);
		return root;
	}
	
	static ArrayList<String> names(javax.swing.tree.TreeNode node){
		ArrayList<String> names = new ArrayList<String>();
		// Direct children only, as their strings.
		for(int i=0; i<node.getChildCount(); i++) names.add(node.getChildAt(i).toString());
		return names;
	}
}
