/*
 * Checks the tool classes and the folder-tree window without a main frame: numeric validation,
 * save-and-load round trips through the IO classes, keeping expanded rows and the selection, and
 * how Gui_WindowList rebuilds project and community nodes and maps cost leaves to folders.
 */
package evbenor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import structure.Struct_Entry_Project;
import structure.Struct_User;

import tool.Tool_Entry_Project_IO;
import tool.Tool_JList_IO;
import tool.Tool_JTree_IO;
import tool.Tool_Numeric_check;
import tool.Tool_UserConfirm_IO;
import tool.Tool_User_IO;

/**
 * The rules the screens rest on.
 */
class RulesTest extends GuiTestBase {
	
	/**
	 * Limits shared by every case: three integer digits, two decimal digits, 1 to 999 inclusive.
	 */
	static String check(String text){
		Tool_Numeric_check tnc = new Tool_Numeric_check(text);
		tnc.setInteger_digit((byte)3);
		tnc.setDecimal_digit((byte)2);
		tnc.setMinvalue(1.0f);
		tnc.setMaxvalue(999.0f);
		return tnc.floatCheck();
	}
	
	@Test
	void numericCheckLimitsDigitsAndRange(){
		// Accepted: a plain integer, the maximum with two decimals, and a leading zero that
		// doesn't count as a digit.
		assertNull(check("1"));
		assertNull(check("999.00"));
		assertNull(check("012.5"));
		// Rejected: empty and comma by format, 1000 by integer digits, 12.345 by decimal digits,
		// and 0.99 and -5 by range.
		assertNotNull(check(""));
		assertNotNull(check("1,5"));
		assertNotNull(check("1000"));
		assertNotNull(check("12.345"));
		assertNotNull(check("0.99"));
		assertNotNull(check("-5"));
	}
	
	@Test
	void ioClassesSaveAndLoad() throws Exception {
		Tool_User_IO tu = new Tool_User_IO(dir + addr.getFile_user_info());
		// No file exists yet, so the record is a fresh one with an empty id.
		assertEquals("", tu.getStruct_User().getUserid());
		Struct_User su = tu.getStruct_User();
		su.setUserid("u1");
		su.setTotal_maxcost(7200);
		tu.saveXml();
		// A new reader loads the saved cost.
		assertEquals(7200, new Tool_User_IO(dir + addr.getFile_user_info()).getStruct_User().getTotal_maxcost());
		
		Tool_Entry_Project_IO tp = new Tool_Entry_Project_IO(dir + addr.getFile_project_info());
		Struct_Entry_Project sep = entry("A", "a-host", "ua");
		sep.setDate(new Date(0));
		// B has no date, so its short row holds its name and null.
		tp.putdata(list(sep, entry("B", "b-host", "ub")));
		tp.saveXml();
		tp = new Tool_Entry_Project_IO(dir + addr.getFile_project_info());
		tp.loadXml();
		assertArrayEquals(new String[]{"A", "B"}, tp.getProjectData());
		// Rows keep the saved order and carry all four columns.
		assertArrayEquals(new Object[]{"A", "a-host", "ua", new Date(0)}, tp.getObj()[0]);
		assertArrayEquals(new Object[]{"B", null}, tp.getObj_short()[1]);
		
		Tool_JList_IO tl = new Tool_JList_IO(dir + "/list.txt");
		tl.putJList(new JList(new String[]{"x", "y", "z"}));
		tl.saveXml();
		tl = new Tool_JList_IO(dir + "/list.txt");
		tl.loadXml();
		DefaultListModel remove = new DefaultListModel();
		remove.addElement("y");
		remove.addElement("w");
		// w isn't in the list and is skipped.
		tl.delete(remove);
		assertEquals("[x, z]", tl.getDefaultListModele().toString());
		
		// A missing file makes loadXml return false.
		assertFalse(new Tool_UserConfirm_IO(dir + "/missing.txt").loadXml());
	}
	
	@Test
	void folderTreeKeepsExpandedRowsAndSelection() throws Exception {
		edt(() -> {
			// Only the root is open at first: row 0 root, row 1 A, row 2 B.
			JTree tree = new JTree(root(project("A", "c"), project("B", "d")));
			tree.expandRow(2);//B
			tree.expandRow(3);//B の Community
			tree.setSelectionRow(4);//d
			Tool_JTree_IO t = new Tool_JTree_IO(dir + addr.getFile_windowlist());
			t.putJTree(tree);
			t.saveXml();
			
			t = new Tool_JTree_IO(dir + addr.getFile_windowlist());
			t.loadXml();
			JTree loaded = new JTree(t.getDefaultTreeModel());
			t.expandTree(loaded);
			t.selectNode(loaded);
			// Replaying the ascending rows gives the same row count, and A at row 1 stays closed.
			assertEquals(tree.getRowCount(), loaded.getRowCount());
			assertTrue(loaded.isExpanded(3));
			assertFalse(loaded.isExpanded(1));
			assertEquals("d", loaded.getLastSelectedPathComponent().toString());
		});
	}
	
	Gui_WindowList windowList() throws Exception {
		// A has three communities, B has a1 and C has none; every row is saved expanded.
		saveTree(addr.getFile_windowlist(), root(project("A", "a1", "a2", "a3"), project("B", "a1"), project("C")));
		Gui_WindowList[] wl = new Gui_WindowList[1];
		edt(() -> wl[0] = new Gui_WindowList());
		return wl[0];
	}
	
	@Test
	void projectNodesAreRemadeFromTheProjectList() throws Exception {
		Gui_WindowList wl = windowList();
		// The kept nodes follow the tree's order, not the list's, and B, which isn't listed, is
		// dropped; an empty list removes every project.
		edt(() -> wl.ProjectNodeReMake(list("C", "A")));
		assertEquals(list("A", "C"), names(wl.root));
		edt(() -> wl.ProjectNodeReMake(new ArrayList()));
		assertEquals(list(), names(wl.root));
	}
	
	@Test
	void communityNodesOfTheListedPairsAreRemoved() throws Exception {
		Gui_WindowList wl = windowList();
		// Pairs are matched by index: (A,a1), (A,a2), (B,zz); zz isn't under B, so B keeps a1.
		edt(() -> wl.CommunityNodeReMake(list("A", "A", "B"), list("a1", "a2", "zz")));
		assertEquals(list("a3"), names(wl.root.getChildAt(0).getChildAt(0)));
		assertEquals(list("a1"), names(wl.root.getChildAt(1).getChildAt(0)));
	}
	
	@Test
	void activeCostMapsTheCostLeaves() throws Exception {
		Gui_WindowList wl = windowList();
		String[] cost = new String[5];
		edt(() -> {
			DefaultMutableTreeNode a = (DefaultMutableTreeNode)wl.root.getChildAt(0);
			// Child 1 is the cost node, as project builds it.
			DefaultMutableTreeNode costnode = (DefaultMutableTreeNode)a.getChildAt(1);
			// The send, receive and analysis leaves, in that order.
			for(int i=0; i<3; i++){
				wl.tree.setSelectionPath(new javax.swing.tree.TreePath(((DefaultMutableTreeNode)costnode.getChildAt(i)).getPath()));
				cost[i] = wl.activeCost();
			}
			wl.tree.setSelectionPath(new javax.swing.tree.TreePath(costnode.getPath()));
			cost[3] = wl.activeCost();
			// A community leaf under A, which is also the last selection used for activeProject.
			wl.tree.setSelectionPath(new javax.swing.tree.TreePath(((DefaultMutableTreeNode)a.getFirstChild().getChildAt(0)).getPath()));
			cost[4] = wl.activeCost();
			assertEquals("A", wl.activeProject());
		});
		// The three cost leaves map to their folders; the cost node itself and a community give
		// null.
		assertArrayEquals(new String[]{addr.getDir_costsend(), addr.getDir_costrecive(), addr.getDir_costanalysis(), null, null}, cost);
	}
}
