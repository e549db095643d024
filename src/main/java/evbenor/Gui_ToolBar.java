/*
 * Builds a tool bar with three buttons for new creation, sending and server connection; it adds no
 * listeners to them.
 */
package evbenor;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class Gui_ToolBar extends JToolBar{
	JButton btnmake;
	JButton btnsend;
	JButton btnserver;

	boolean blnload = false;
	boolean blnsave = false;
	
	Gui_ToolBar(){
		btnmake = new JButton("新規作成");
		add(btnmake);
		
		btnsend = new JButton("送信");
		add(btnsend);
		
		btnserver = new JButton("サーバー接続");
		add(btnserver);
	}
}
