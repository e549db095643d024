/*
 * Drives four settings screens on a seeded user file, answering each dialog with a chosen option
 * and rereading the file to check what was written. In the save tests a first confirmation is
 * answered, then the result message is checked; a refusal or a closed confirmation leaves the file
 * as it was and the screen open. The batch run test writes a jar that starts the nested program,
 * so the run does real work while the window is checked.
 */
package evbenor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.FocusEvent;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import structure.Struct_User;

/**
 * The user, default evaluation, cost analysis and batch screens, opened from the Tools menu.
 */
class SettingsScreensTest extends GuiTestBase {
	
	/**
	 * Rereads the user file on every call, so each assertion sees the file as it is at that
	 * moment.
	 */
	Struct_User saved(){ return read(addr.getFile_user_info()); }
	
	@Test
	void userScreenSavesAndRefusesAnEmptyUserId() throws Exception {
		write(addr.getFile_user_info(), user("u1", "n1"));
		Gui_MainFrame main = start();
		Gui_PanelUser panel = open(main, main.menubar.miuser);
		assertEquals("u1", panel.tf_userid.getText());
		
		edt(() -> panel.tf_userid.setText(""));
		later(panel.btn_OK::doClick);
		// An empty user ID stops the save with a message asking for a user ID, and no confirmation
		// is shown first.
		assertEquals("ユーザーIDを入力してください", answer(JOptionPane.OK_OPTION));
		edt(() -> {});
		assertEquals("u1", saved().getUserid());
		assertFalse(panel.isClosed());
		
		edt(() -> {
			panel.tf_userid.setText("u9");
			panel.tf_node.setText("n9");
			panel.tf_unit_cost.setText("");
			// Inserting key by key at the end of the document puts each keystroke through the
			// field's input filter: "2" gives "2", "x" is dropped, "." gives "2.", "5" gives
			// "2.5", and the second "." is dropped.
			for(String key : new String[]{"2", "x", ".", "5", "."}){
				panel.tf_unit_cost.getDocument().insertString(panel.tf_unit_cost.getText().length(), key, null);
			}
		});
		assertEquals("2.5", panel.tf_unit_cost.getText());
		later(panel.btn_OK::doClick);
		answer(JOptionPane.OK_OPTION);
		assertEquals("ユーザー設定を変更しました", answer(JOptionPane.OK_OPTION));
		edt(() -> {});
		assertEquals("u9", saved().getUserid());
		assertEquals("n9", saved().getNode());
		assertEquals(2.5, saved().getUnit_cost());
		assertTrue(panel.isClosed());
		// After a save the panel closes and its menu item is usable again.
		assertTrue(main.menubar.miuser.isEnabled());
	}
	
	@Test
	void defaultEvaluationIsSaved() throws Exception {
		Struct_User su = user("u1", "n1");
		// The seeded rank "5" differs from the level chosen below, so the saved "2" can only come
		// from the screen, and the kept user ID shows the other fields survive.
		su.setEval_rank("5");
		write(addr.getFile_user_info(), su);
		Gui_MainFrame main = start();
		Gui_PanelEval panel = open(main, main.menubar.mieval);
		edt(() -> panel.rbtn_level_2.setSelected(true));
		later(panel.btn_OK::doClick);
		answer(JOptionPane.OK_OPTION);
		assertEquals("デフォルト評価を変更しました", answer(JOptionPane.OK_OPTION));
		edt(() -> {});
		assertEquals("2", saved().getEval_rank());
		assertEquals("u1", saved().getUserid());
	}
	
	@Test
	void costAnalysisShowsTheMaxCostRefusesATimeAndSaves() throws Exception {
		Struct_User su = user("u1", "n1");
		su.setUnit_cost(2);
		write(addr.getFile_user_info(), su);
		Gui_MainFrame main = start();
		Gui_PanelCostAnalysis panel = open(main, main.menubar.micost);
		
		//単価2円 × 1.5時間 × 3600秒
		edt(() -> {
			panel.write_time.setText("1.5");
			// focusLost is called directly to run the recalculation that leaving the field would
			// trigger: 2 × 1.5 × 3600 = 10800, shown with a thousands separator.
			panel.focusLost(new FocusEvent(panel.write_time, FocusEvent.FOCUS_LOST));
		});
		assertEquals("10,800", panel.lbl_write_maxcost.getText());
		
		// A one-element array lets the lambda, which runs later, hand back the verifier's result.
		boolean[] verified = new boolean[1];
		edt(() -> panel.read_time.setText("1000"));
		later(() -> verified[0] = panel.read_time.getInputVerifier().verify(panel.read_time));
		assertTrue(answer(JOptionPane.OK_OPTION).contains("3"));
		edt(() -> {});
		assertFalse(verified[0]);
		// The verifier refuses 1000, shows a message, and resets the field to "1.00".
		assertEquals("1.00", panel.read_time.getText());
		
		//確認を閉じたら保存しない
		later(panel.btn_OK::doClick);
		answer(JOptionPane.CLOSED_OPTION);
		edt(() -> {});
		// The saved write time is still 0.0, so nothing was written.
		assertEquals(0.0, saved().getWrite_maxtime());
		assertFalse(panel.isClosed());
		
		later(panel.btn_OK::doClick);
		answer(JOptionPane.OK_OPTION);
		assertEquals("コスト分析設定を変更しました", answer(JOptionPane.OK_OPTION));
		// A third dialog follows the result message and is answered with cancel.
		answer(JOptionPane.CANCEL_OPTION);
		edt(() -> {});
		assertEquals(1.5, saved().getWrite_maxtime());
		// The saved maximum cost matches the value computed on screen, and the read time is the
		// reset value 1.0.
		assertEquals(10800, saved().getWrite_maxcost());
		assertEquals(1.0, saved().getRead_maxtime());
		assertTrue(panel.isClosed());
	}
	
	@Test
	void batchScreenSavesTheAutobatchFlag() throws Exception {
		write(addr.getFile_user_info(), user("u1", "n1"));
		Gui_MainFrame main = start();
		Gui_PanelBatchConfig panel = open(main, main.menubar.mibatch);
		assertFalse(panel.chkauto.getState());
		edt(() -> panel.chkauto.setState(true));
		later(panel.btn_OK::doClick);
		answer(JOptionPane.OK_OPTION);
		// Two dialogs are answered here, the confirmation and the result message, without checking
		// their text.
		answer(JOptionPane.OK_OPTION);
		edt(() -> {});
		assertTrue(saved().isAutobatch());
		assertEquals("u1", saved().getUserid());
	}
	
	/** The analysis program of the batch test: much output, then a while at work. */
	public static class Analysis {
		public static void main(String[] args) throws Exception {
			System.out.print(" ".repeat(200000));
			System.out.flush();
			Thread.sleep(3000);
		}
	}
	
	@Test
	@Timeout(30)
	void batchRunLeavesTheWindowUsableAndShowsTheResult() throws Exception {
		write(addr.getFile_user_info(), user("u1", "n1"));
		// The jar holds no entries; its manifest names Analysis as the main class and points its
		// class path at the test classes, so launching the jar at the analysis program path runs
		// Analysis.
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Analysis.class.getName());
		manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, Analysis.class.getProtectionDomain().getCodeSource().getLocation().toString());
		new JarOutputStream(new FileOutputStream(dir + addr.getPgm_make_analysis()), manifest).close();
		Gui_MainFrame main = start();
		Gui_PanelBatchConfig panel = open(main, main.menubar.mibatch);
		later(panel.btn_submit::doClick);
		answer(JOptionPane.OK_OPTION);
		//分析の実行中も画面は応える
		edt(() -> {});
		// At this point the analysis program is still sleeping, so an empty EDT task that
		// completes while no dialog is showing means the window kept responding.
		assertFalse(dialogShown());
		// The result message arrives only once the program ends; the 30 second timeout bounds this
		// wait.
		assertEquals("コスト分析を実施しました", answer(JOptionPane.OK_OPTION));
	}
}
