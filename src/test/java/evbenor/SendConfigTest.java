/*
 * Drives the send configuration screen from the main menu against a seeded project P and its
 * member list. It checks that a saved relay setting is restored, then presses OK three times: once
 * with a duplicate node, which is refused; once with a closed confirmation, which saves nothing;
 * and once confirmed, which saves.
 */
package evbenor;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import structure.Struct_Community_Menber;
import structure.Struct_User;

class SendConfigTest extends GuiTestBase {
	
	/**
	 * Builds one community member row; the everyone entry in the test uses "-" as its node.
	 */
	static Struct_Community_Menber member(String community, String userid, String fullname, String node){
		Struct_Community_Menber scm = new Struct_Community_Menber();
		scm.setCommunity(community);
		scm.setUserid(userid);
		scm.setUser_fullname(fullname);
		scm.setNode(node);
		return scm;
	}
	
	@Test
	void restoresRelaysRefusesADuplicateAndSaves() throws Exception {
		write(addr.getFile_project_info(), list(entry("P", "p-server", "pu")));
		// The member file path is the project folder, then the project name, then the member file
		// name; it lists the everyone entry, the user u1 and two others.
		write(addr.getDir_project() + "P" + addr.getFile_com_menber(), list(member("c", "allmenber", "All", "-"),
				member("c", "u1", "Me", "n1"), member("c", "u2", "User Two", "n2"), member("c", "u3", "User Three", "n3")));
		Struct_User su = user("u1", "n1");
		su.setRelay1_project("P");
		su.setRelay1_community("[c][User Two]");
		su.setRelay1_userid("u2");
		write(addr.getFile_user_info(), su);
		Gui_MainFrame main = start();
		Gui_PanelSendConfig panel = open(main, main.menubar.misend);
		
		//前回の設定：中継、優先１位は P の User Two。全員と自分は中継先にならない
		assertTrue(panel.rbtn_indirect.isSelected());
		assertEquals("P", panel.cmb_project1.getSelectedItem());
		// Four members minus the everyone entry and the user u1 leave two users; with the server
		// entry first, that makes three items.
		assertEquals(3, panel.cmb_relay1.getItemCount());
		assertEquals("サーバー", panel.cmb_relay1.getItemAt(0));
		assertEquals("[c][User Three]", panel.cmb_relay1.getItemAt(2));
		// Index 1 is "[c][User Two]", which matches the saved relay1_community.
		assertEquals(1, panel.cmb_relay1.getSelectedIndex());
		
		//優先２位に同じノード
		edt(() -> {
			panel.cmb_project2.setSelectedIndex(1);
			// This picks User Two again, so priority 2 would reuse node n2 from priority 1.
			panel.cmb_relay2.setSelectedIndex(1);
		});
		later(panel.btn_OK::doClick);
		answer(JOptionPane.OK_OPTION);
		assertTrue(answer(JOptionPane.OK_OPTION).contains("同一"));
		edt(() -> {});
		// The relay1 node is still empty, which shows the refused settings were not written.
		assertEquals("", ((Struct_User)read(addr.getFile_user_info())).getRelay1_node());
		
		// Index 2 is User Three, node n3, so the two priorities now differ.
		edt(() -> panel.cmb_relay2.setSelectedIndex(2));
		//確認を閉じたら保存しない
		later(panel.btn_OK::doClick);
		answer(JOptionPane.CLOSED_OPTION);
		edt(() -> {});
		assertEquals("", ((Struct_User)read(addr.getFile_user_info())).getRelay1_node());
		assertFalse(panel.isClosed());
		
		later(panel.btn_OK::doClick);
		answer(JOptionPane.OK_OPTION);
		assertEquals("送信手順を変更しました", answer(JOptionPane.OK_OPTION));
		edt(() -> {});
		Struct_User saved = read(addr.getFile_user_info());
		// The saved node n2 is looked up from the member list; the test set only the user ID and
		// community label.
		assertEquals("n2", saved.getRelay1_node());
		assertEquals("u3", saved.getRelay2_userid());
		assertEquals("n3", saved.getRelay2_node());
		assertEquals("", saved.getRelay3_project());
		// The indirect radio button restored at the start gives a saved send_direct of false.
		assertFalse(saved.isSend_direct());
	}
}
