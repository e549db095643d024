/*
 * Shows an internal frame for editing the user ID, node and unit cost kept in user_info. The
 * constructor loads the stored values into three fields. OK checks that the ID is not empty and
 * that the cost parses, asks for confirmation, then writes the values into the loaded object and
 * saves through the same reader. A completed OK, or Cancel, closes the frame, which lets the main
 * window re-enable its menu.
 */
package evbenor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import structure.File_and_Directory_Address;
import structure.Struct_System_Config;
import structure.Struct_User;

import tool.Tool_LogOut;
import tool.Tool_Numeric_InputKey_check;
import tool.Tool_System_Config_IO;
import tool.Tool_User_IO;

/**
 * ユーザー設定：ユーザーID、ノード、単価をユーザー情報に保存する
 */
@SuppressWarnings("serial")
public class Gui_PanelUser extends JInternalFrame implements ActionListener {
	
	JPanel contentPane;
	
	Tool_User_IO user_info;
	Struct_User su;
	
	JTextField tf_userid;
	JTextField tf_node;
	JTextField tf_unit_cost;
	
	JButton btn_OK;
	JButton btn_Cancel;
	
	//----------------------システムコンフィグ----------------------//
	//環境クラス呼び出し(ログ・コンフィグファイル)
	File_and_Directory_Address addr = new File_and_Directory_Address();
	//システムコンフィグ読み込み
	Struct_System_Config sysconfig = new Tool_System_Config_IO(addr.getDir_current() + addr.getFile_config()).getStruct_System_Config();
	//ログ出力
	Tool_LogOut logout = new Tool_LogOut(addr.getDir_current() + addr.getFile_log());
	//--------------------------------------------------------//
	
	public Gui_PanelUser(){
		// Resizable and closable, so the frame can also be closed from its title bar, which saves
		// nothing.
		super("ユーザー設定",true,true);
		try{
			// Changes the look and feel for the whole application, not only this frame;
			// updateComponentTreeUI then restyles this frame's own components.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(this);
		}
		catch(Exception e){
			e.printStackTrace();
			//ログ出力
			logout.out(sysconfig.getLogmode2(), this.getClass().getName(), "LookAndFeel Error");
		}
		
		// Passing null removes the icon from the frame's title bar.
		this.setFrameIcon(null);
		this.setLocation(50,50);
		this.setSize(450,260);
		
		// su is edited in place and later saved through user_info, so the new values reach the
		// file only if su is the object user_info holds.
		user_info = new Tool_User_IO(addr.getDir_current() + addr.getFile_user_info());
		su = user_info.getStruct_User();
		
		contentPane = (JPanel)this.getContentPane();
		// Null layout: every component below is placed by absolute setBounds.
		contentPane.setLayout(null);
		
		//ユーザーID
		JLabel lbl1 = new JLabel();
		lbl1.setText("ユーザーID");
		lbl1.setBounds(10,10,100,28);
		contentPane.add(lbl1);
		tf_userid = new JTextField(su.getUserid());
		tf_userid.setBounds(120,10,250,28);
		contentPane.add(tf_userid);
		
		//ノード
		JLabel lbl2 = new JLabel();
		lbl2.setText("ノード");
		lbl2.setBounds(10,50,100,28);
		contentPane.add(lbl2);
		tf_node = new JTextField(su.getNode());
		tf_node.setBounds(120,50,250,28);
		contentPane.add(tf_node);
		
		//単価
		JLabel lbl3 = new JLabel();
		lbl3.setText("単価（円/秒）");
		lbl3.setBounds(10,90,100,28);
		contentPane.add(lbl3);
		tf_unit_cost = new JTextField();
		// setText must come after setDocument, since replacing the document drops any earlier text.
		tf_unit_cost.setDocument(new Tool_Numeric_InputKey_check());
		tf_unit_cost.setText(String.valueOf(su.getUnit_cost()));
		tf_unit_cost.setHorizontalAlignment(JTextField.RIGHT);
		tf_unit_cost.setBounds(120,90,100,28);
		contentPane.add(tf_unit_cost);
		
		//確定ボタン
		btn_OK = new JButton("確定");
		btn_OK.setBounds(120,150,70,50);
		contentPane.add(btn_OK);
		btn_OK.addActionListener(this);
		//取消ボタン
		btn_Cancel = new JButton("取消");
		btn_Cancel.setBounds(220,150,70,50);
		contentPane.add(btn_Cancel);
		btn_Cancel.addActionListener(this);
		
		this.setVisible(true);
	}
	
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == btn_OK){
			// Only an empty ID is refused; a blank node is saved as it is.
			if(tf_userid.getText().length() == 0){
				JOptionPane.showMessageDialog(this,"ユーザーIDを入力してください",
						"ユーザー設定",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			double unit_cost;
			try{
				// An empty field or text such as a lone minus sign fails here, shows the warning
				// and leaves the frame open for correction.
				unit_cost = Double.parseDouble(tf_unit_cost.getText());
			}catch(NumberFormatException e1){
				JOptionPane.showMessageDialog(this,"単価を数値で入力してください",
						"ユーザー設定",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			int ans = JOptionPane.showConfirmDialog(this,"ユーザー設定を変更しますか？",
					"ユーザー設定",
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			// Cancel, or closing the dialog, leaves the frame open with the edits still in the
			// fields.
			if(ans != JOptionPane.OK_OPTION){
				return;
			}
			
			// su is changed only after confirmation, so a declined dialog leaves memory and file
			// as they were.
			su.setUserid(tf_userid.getText());
			su.setNode(tf_node.getText());
			su.setUnit_cost(unit_cost);
			user_info.saveXml();
			//変更しましたメッセージ
			JOptionPane.showMessageDialog(this,"ユーザー設定を変更しました",
					"ユーザー設定",
					JOptionPane.INFORMATION_MESSAGE);
		}
		//確定後も取消も閉じる
		try {
			// Closing fires internalFrameClosed, which the main window uses to turn its menu back
			// on.
			setClosed(true);
		} catch (PropertyVetoException e1) {
			e1.printStackTrace();
			//ログ出力
			logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e1.getMessage());
			logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e1.getStackTrace());
		}
	}
}
