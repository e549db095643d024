/*
 * Drives the main window end to end on XML fixtures written into the temporary folder: cost
 * digests behind the folder tree's cost leaves, and the project and community screens. Each test
 * writes its fixtures, starts the frame and acts on the Swing thread through edt, or through later
 * when a dialog may block. It then checks table contents, folders on disk and saved files.
 */
package evbenor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import structure.Struct_Cost_Digest;
import structure.Struct_Entry_Project;

import tool.Tool_JTree_IO;

/**
 * The main window: the cost table filled from the folder tree, and what the start does when the
 * project and community screens close.
 */
class FolderAndCostTest extends GuiTestBase {
	
	/**
	 * The subject is derived from the send number, so rows are told apart by column 1 and the cost
	 * column.
	 */
	Struct_Cost_Digest digest(String sendnumber, int cost){
		Struct_Cost_Digest scd = new Struct_Cost_Digest();
		scd.setSendnumber(sendnumber);
		scd.setSubject("subject " + sendnumber);
		scd.setWrite_cost(cost);
		return scd;
	}
	
	@Test
	void costLeafFillsTheCostTableAndOtherNodesLeaveIt() throws Exception {
		// The row numbers used below depend on saveTree having expanded every row.
		saveTree(addr.getFile_windowlist(), root(project("P", "c")));
		write(addr.getDir_project() + "P" + addr.getDir_costsend() + addr.getFile_cost_digest(), list(digest("7", 100), digest("8", 200)));
		write(addr.getDir_project() + "P" + addr.getDir_costanalysis() + addr.getFile_cost_digest(), list(digest("9", 300)));
		Gui_MainFrame main = start();
		//rows: 0 root, 1 P, 2 Community, 3 c, 4 cost, 5 send, 6 receive, 7 analysis
		edt(() -> main.windowlist.tree.setSelectionRow(5));
		// P's send leaf loads P's send digest: two rows, the second being number 8 with cost 200
		// in column 4.
		assertEquals(2, main.costview.table.getRowCount());
		assertEquals("8", main.costview.table.getValueAt(1, 1));
		assertEquals(200, main.costview.table.getValueAt(1, 4));
		// The table's scroll area must be laid out with a real height, not just filled.
		assertTrue(main.costview.src.getHeight() > 0);
		
		// The analysis leaf replaces the rows with the single analysis digest.
		edt(() -> main.windowlist.tree.setSelectionRow(7));
		assertEquals(1, main.costview.table.getRowCount());
		assertEquals("9", main.costview.table.getValueAt(0, 1));
		
		// Choosing a community node and then nothing leaves the last table as it was.
		edt(() -> main.windowlist.tree.setSelectionRow(3));
		edt(() -> main.windowlist.tree.clearSelection());
		assertEquals("9", main.costview.table.getValueAt(0, 1));
	}
	
	@Test
	void costLeafLeftSelectedFillsTheCostTableAtStart() throws Exception {
		saveTree(addr.getFile_windowlist(), root(project("P", "c")));
		// Only the receive folder has a digest, so a filled table after the restart can only come
		// from the receive leaf.
		write(addr.getDir_project() + "P" + addr.getDir_costrecive() + addr.getFile_cost_digest(), list(digest("7", 100)));
		Gui_MainFrame main = start();
		// Row 6 is the receive leaf, and saving the tree stores it as the selected row.
		edt(() -> main.windowlist.tree.setSelectionRow(6));
		edt(() -> main.windowlist.saveXml());
		closeWindows();
		
		// The second frame reads the saved tree, so the restored selection alone must load the
		// table.
		Gui_MainFrame restarted = start();
		assertEquals(1, restarted.costview.table.getRowCount());
		assertEquals("7", restarted.costview.table.getValueAt(0, 1));
	}
	
	@Test
	void onlyASecondClickOnTheSameRowOfTheLoadedTableOpensTheReportChoice() throws Exception {
		// Each project has one send digest, so the table content shows which project was loaded.
		saveTree(addr.getFile_windowlist(), root(project("P"), project("Q")));
		write(addr.getDir_project() + "P" + addr.getDir_costsend() + addr.getFile_cost_digest(), list(digest("7", 100)));
		write(addr.getDir_project() + "Q" + addr.getDir_costsend() + addr.getFile_cost_digest(), list(digest("8", 200)));
		Gui_MainFrame main = start();
		//rows: 0 root, 1 P, 2 Community, 3 cost, 4 send, 5 receive, 6 analysis, 7 Q, 8 Community, 9 cost, 10 send
		edt(() -> main.windowlist.tree.setSelectionRow(4));
		// A click on P's table before the switch, so that the clicks below land on a newly loaded
		// table.
		edt(() -> main.costview.table.editCellAt(0, 1));
		// Row 10 is Q's send leaf.
		edt(() -> main.windowlist.tree.setSelectionRow(10));
		assertEquals("8", main.costview.table.getValueAt(0, 1));
		
		// The first click on the new table must not open the choice.
		later(() -> main.costview.table.editCellAt(0, 1));
		assertFalse(dialogShown());
		// The second click on the same row opens it; answering with the cancel choice closes it
		// and returns its message.
		later(() -> main.costview.table.editCellAt(0, 1));
		assertEquals("表示方法を選択してください", answer("表示中止"));
	}
	
	@Test
	void projectJoinAndCancelAreKeptWhenTheScreenCloses() throws Exception {
		// A fixed date on A lets the test check that the saved entry keeps it.
		Struct_Entry_Project a = entry("A", "a-host", "ua");
		a.setDate(new Date(0));
		write(addr.getFile_project_info(), list(a, entry("B", "b-host", "ub")));
		saveTree(addr.getFile_windowlist(), root(project("A"), project("B")));
		// B gets a folder on disk so that its removal on cancel can be seen.
		file(addr.getDir_project() + "B" + addr.getDir_send()).mkdirs();
		Gui_MainFrame main = start();
		xxxGui_PanelProject panel = open(main, main.menubar.miproject);
		// The user menu is disabled while the project screen is open; closing the screen enables
		// it again.
		assertFalse(main.menubar.miuser.isEnabled());
		
		// Join C, cancel B and close, all in one Swing task.
		edt(() -> {
			panel.tf.setText("C");
			panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "参加"));
			panel.tf.setText("B");
			panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "取消"));
			panel.doDefaultCloseAction();
		});
		assertTrue(main.menubar.miuser.isEnabled());
		// Joining makes C's draft and cost-send folders, and cancelling removes B's folder
		// completely.
		assertTrue(file(addr.getDir_project() + "C" + addr.getDir_draft()).isDirectory());
		assertTrue(file(addr.getDir_project() + "C" + addr.getDir_costsend()).isDirectory());
		assertFalse(file(addr.getDir_project() + "B").exists());
		
		// The saved list keeps A unchanged, drops B and appends C with a date set.
		ArrayList<Struct_Entry_Project> saved = read(addr.getFile_project_info());
		assertEquals(2, saved.size());
		assertEquals("a-host", saved.get(0).getIp_address());
		assertEquals(new Date(0), saved.get(0).getDate());
		assertEquals("C", saved.get(1).getProject());
		assertNotNull(saved.get(1).getDate());
		
		// The tree saved on close holds only A: B's node is gone and no node is added for C.
		Tool_JTree_IO t = new Tool_JTree_IO(dir + addr.getFile_windowlist());
		t.loadXml();
		assertEquals(list("A"), names((javax.swing.tree.TreeNode)t.getDefaultTreeModel().getRoot()));
	}
	
	@Test
	void projectScreenRefusesADuplicateAnUnknownCancelAndANameOutsideTheProjectFolder() throws Exception {
		// One entry's name climbs out of the project folder, and a file placed there must survive.
		write(addr.getFile_project_info(), list(entry("A", "a-host", "ua"), entry("../outside", "o-host", "uo")));
		file("/outside").mkdirs();
		file("/outside/keep.txt").createNewFile();
		Gui_MainFrame main = start();
		xxxGui_PanelProject panel = open(main, main.menubar.miproject);
		edt(() -> panel.tf.setText("A"));
		later(() -> panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "参加")));
		// Joining a name that is already listed is refused.
		assertEquals("重複するプロジェクトは登録できません。", answer(JOptionPane.OK_OPTION));
		edt(() -> panel.tf.setText("Z"));
		later(() -> panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "取消")));
		// Cancelling a name that isn't listed is refused.
		assertEquals("対象のプロジェクトはありません。", answer(JOptionPane.OK_OPTION));
		edt(() -> panel.tf.setText("../outside"));
		// Both commands on the escaping name get the host-or-address prompt instead of acting.
		for(String command : new String[]{"参加", "取消"}){
			later(() -> panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, command)));
			assertEquals("ホストネーム または ＩＰアドレスを入力してください。", answer(JOptionPane.OK_OPTION));
		}
		// An empty task flushes the Swing queue so that every handler has finished before the
		// checks.
		edt(() -> {});
		// Nothing outside was deleted, both entries remain and the action flag stays false.
		assertTrue(file("/outside/keep.txt").exists());
		assertEquals(2, panel.table.getRowCount());
		assertFalse(panel.blnaction);
	}
	
	@Test
	void communityJoinCancelMembersAndClose() throws Exception {
		write(addr.getFile_project_info(), list(entry("P", "p-host", "u1")));
		String p = addr.getDir_project() + "P";
		// P offers x, y and z, x is already joined, and y has the single member User Two.
		write(p + addr.getFile_com_all(), list("x", "y", "z"));
		write(p + addr.getFile_com_select(), list("x"));
		write(p + addr.getFile_com_menber(), list(SendConfigTest.member("y", "u2", "User Two", "n2"), SendConfigTest.member("x", "u3", "User Three", "n3")));
		file(p + "/x").mkdirs();
		saveTree(addr.getFile_windowlist(), root(project("P", "x")));
		Gui_MainFrame main = start();
		xxxGui_PanelCommunity panel = open(main, main.menubar.micommunity);
		
		// Selecting y lists only its own members.
		edt(() -> panel.list_community.setSelectedValue("y", false));
		assertEquals(1, panel.list_community_menber.getModel().getSize());
		assertEquals("User Two", panel.list_community_menber.getModel().getElementAt(0));
		edt(() -> {
			// Join y, cancel x and close the screen, all in one Swing task.
			panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "参加"));
			panel.list_select.setSelectedValue("x", false);
			panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "取消"));
			panel.doDefaultCloseAction();
		});
		// y gets a folder, x's folder is removed and the saved selection is y alone.
		assertTrue(file(p + "/y").isDirectory());
		assertFalse(file(p + "/x").exists());
		assertEquals(list("y"), read(p + addr.getFile_com_select()));
		// P's Community node loses x and gains no node for y.
		assertEquals(list(), names(main.windowlist.root.getFirstChild().getChildAt(0)));
		// Closing the screen writes the folder tree file.
		assertTrue(new File(dir + addr.getFile_windowlist()).exists());
	}
}
