/*
 * Tests the start-up steps that run before the folder tree is read: applying pending new_ setting
 * files and importing a delivered project folder. Each test writes fixtures and runs
 * InitialNewParameter or InitialNewProject through later, because they show dialogs. It answers
 * those dialogs, flushes the Swing queue and checks the files left behind.
 */
package evbenor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;

import structure.Struct_Entry_Project;
import structure.Struct_User;
import structure.Struct_UserConfirm;

import tool.Tool_JTree_IO;

/**
 * What the start takes in before the folder tree is read: pending new_ settings and delivered
 * projects.
 */
class InitialNewTest extends GuiTestBase {
	
	/**
	 * Reads a saved user file and returns its id.
	 */
	String userid(String name){ return ((Struct_User)read(name)).getUserid(); }
	
	@Test
	void pendingSettingsAreApplied() throws Exception {
		// The current user file says old and the pending new_ file says new; project P also has a
		// pending com_all.
		write(addr.getFile_user_info(), user("old", "n"));
		write("/new_user_info.txt", user("new", "n"));
		write(addr.getFile_project_info(), list(entry("P", "p-host", "u")));
		String p = addr.getDir_project() + "P";
		write(p + addr.getFile_com_all(), list("x"));
		write(p + "/new_com_all.txt", list("x", "y"));
		boolean[] failed = new boolean[1];
		// newParam's return value is stored in failed once it finishes.
		later(() -> failed[0] = new InitialNewParameter().newParam());
		// The confirm message names the pending file with its project in brackets; answering with
		// the update choice applies it.
		assertTrue(answer("更新").contains("[P]com_all.txt"));
		// Waits for newParam to finish before failed is read.
		edt(() -> {});
		assertFalse(failed[0]);
		// The new user file is in place, the previous one is kept with an old_ prefix and the new_
		// file is gone.
		assertEquals("new", userid(addr.getFile_user_info()));
		assertEquals("old", userid("/old_user_info.txt"));
		assertFalse(file("/new_user_info.txt").exists());
		assertEquals(list("x", "y"), read(p + addr.getFile_com_all()));
		assertFalse(file(p + "/new_com_all.txt").exists());
	}
	
	@Test
	void pendingSettingsAreRolledBackWhenTheReplacementFails() throws Exception {
		write(addr.getFile_user_info(), user("old", "n"));
		write("/new_user_info.txt", user("new", "n"));
		write(addr.getFile_project_info(), list(entry("P", "p-host", "u")));
		//参加コミュニティの新設定が空なので置き換えは失敗する
		write(addr.getDir_project() + "P/new_com_select.txt", list());
		boolean[] failed = new boolean[1];
		later(() -> failed[0] = new InitialNewParameter().newParam());
		// The first dialog is the confirm; the second reports the failure.
		answer("更新");
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith("新パラメータの置き換えに失敗しました"));
		edt(() -> {});
		assertTrue(failed[0]);
		// Everything is rolled back: the current file says old again, the new_ file stays and no
		// old_ copy is left.
		assertEquals("old", userid(addr.getFile_user_info()));
		assertEquals("new", userid("/new_user_info.txt"));
		assertFalse(file("/old_user_info.txt").exists());
	}
	
	/**
	 * One installed project A for user u1, and a delivered folder N holding a user confirmation,
	 * its own project list and a tree whose root is N's project node.
	 */
	void deliver(String userid){
		write(addr.getFile_user_info(), user("u1", "n1"));
		write(addr.getFile_project_info(), list(entry("A", "a-host", "ua")));
		saveTree(addr.getFile_windowlist(), root(project("A")));
		String n = addr.getDir_project() + "N";
		Struct_UserConfirm suc = new Struct_UserConfirm();
		suc.setUserid(userid);
		suc.setNode("n1");
		write(n + addr.getFile_userconfirm(), suc);
		write(n + addr.getFile_project_info(), list(entry("N", "n-host", "un")));
		saveTree(n + addr.getFile_windowlist(), project("N", "c"));
	}
	
	@Test
	void deliveredProjectIsImported() throws Exception {
		deliver("u1");
		later(() -> new InitialNewProject().newProject());
		// The confirm names the delivered project, and yes imports it.
		assertTrue(answer(JOptionPane.YES_OPTION).contains("[N]"));
		edt(() -> {});
		ArrayList<Struct_Entry_Project> al = read(addr.getFile_project_info());
		// N is appended after A, with its host.
		assertEquals("N", al.get(1).getProject());
		assertEquals("n-host", al.get(1).getIp_address());
		Tool_JTree_IO t = new Tool_JTree_IO(dir + addr.getFile_windowlist());
		t.loadXml();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)t.getDefaultTreeModel().getRoot();
		// N's node joins A under the root and brings its community c.
		assertEquals(list("A", "N"), names(root));
		assertEquals(list("c"), names(root.getChildAt(1).getChildAt(0)));
		// The confirmation and tree files are removed from N's folder.
		assertFalse(file(addr.getDir_project() + "N" + addr.getFile_userconfirm()).exists());
		assertFalse(file(addr.getDir_project() + "N" + addr.getFile_windowlist()).exists());
	}
	
	/** The import stops with the message, and the current project list and the delivery stay. */
	void refused(String message) throws Exception {
		later(() -> new InitialNewProject().newProject());
		// The confirm is accepted, so the next dialog must be the refusal.
		answer(JOptionPane.YES_OPTION);
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith(message));
		edt(() -> {});
		// The current list still holds only A.
		assertEquals(1, ((ArrayList<?>)read(addr.getFile_project_info())).size());
		assertTrue(file(addr.getDir_project() + "N" + addr.getFile_userconfirm()).exists());
	}
	
	@Test
	void deliveredProjectOfAnotherUserOrWithoutProjectInfoIsRefused() throws Exception {
		// The delivery's user id differs from the installed user's.
		deliver("u2");
		refused("ユーザーＩＤが一致しません");
		// Same folder again; the fixture files are overwritten.
		deliver("u1");
		// The delivery's project list is empty.
		write(addr.getDir_project() + "N" + addr.getFile_project_info(), list());
		refused("プロジェクト情報を取得できません");
	}
	
	@Test
	void communityNodesAreAddedDeletedAndFound(){
		// Q has a cost node but no Community node.
		DefaultMutableTreeNode noCommunity = new DefaultMutableTreeNode("Q");
		noCommunity.add(new DefaultMutableTreeNode(addr.getNode_cost()));
		DefaultTreeModel model = new DefaultTreeModel(root(project("P", "x", "y"), noCommunity));
		InitialNewParameter inp = new InitialNewParameter();
		
		// Lookups go by project name, then community name.
		assertTrue(inp.CommunityExists(model, "P", "y"));
		assertFalse(inp.CommunityExists(model, "P", "z"));
		assertTrue(inp.CommunityAdd(model, "P", "z"));
		assertTrue(inp.CommunityExists(model, "P", "z"));
		// Both the unknown project R and Q, which has no Community node, refuse the add.
		assertFalse(inp.CommunityAdd(model, "R", "z"));
		assertFalse(inp.CommunityAdd(model, "Q", "z"));
		
		// The delete succeeds once; the second time the node is gone.
		assertTrue(inp.CommunityDelete(model, "P", "x"));
		assertFalse(inp.CommunityDelete(model, "P", "x"));
		assertFalse(inp.CommunityDelete(model, "Q", "x"));
		// y stays and z is appended at the end.
		assertEquals(list("y", "z"), names(((DefaultMutableTreeNode)model.getRoot()).getChildAt(0).getChildAt(0)));
		// A tree with no projects gives false.
		assertFalse(inp.CommunityExists(new DefaultTreeModel(new DefaultMutableTreeNode("root")), "P", "y"));
	}
}
