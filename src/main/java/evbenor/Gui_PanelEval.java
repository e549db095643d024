/*
 * Shows an internal frame where the user picks a default evaluation rank from six levels, "5" down
 * to "0". The constructor reads each level's weight and sentence from the eval rank file to label
 * six grouped radio buttons, then preselects the one equal to the rank stored in the user struct.
 * On OK and a confirmed dialog, the chosen level is written into that struct, user_info.saveXml()
 * is called and the frame closes; Cancel only closes it. The config and logger are field
 * initializers, so they exist before the constructor body and its catch blocks run.
 */
package evbenor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import structure.File_and_Directory_Address;
import structure.Struct_Eval_Rank;
import structure.Struct_System_Config;
import structure.Struct_User;

import tool.Tool_Eval_Rank_IO;
import tool.Tool_LogOut;
import tool.Tool_System_Config_IO;
import tool.Tool_User_IO;

/**
 * The frame is its own listener for both buttons; actionPerformed tells them apart by event
 * source.
 */
public class Gui_PanelEval extends JInternalFrame implements ActionListener {
	
	JPanel contentPane;

	
	Tool_Eval_Rank_IO eval_rank;
	/**
	 * Reused for each level in turn while the constructor builds the labels, so afterwards it
	 * holds level "0".
	 */
	Struct_Eval_Rank ser;
	
	Tool_User_IO user_info;
	/**
	 * The struct whose eval rank is read for the initial selection and set on OK before
	 * user_info.saveXml() is called.
	 */
	Struct_User su;
	
	JRadioButton rbtn_level_5;
	JRadioButton rbtn_level_4;
	JRadioButton rbtn_level_3;
	JRadioButton rbtn_level_2;
	JRadioButton rbtn_level_1;
	JRadioButton rbtn_level_0;
	/**
	 * These strings serve both as keys for getStruct_Eval_Rank and as the values stored in and
	 * compared with the user's eval rank.
	 */
	String level5 = "5";
	String level4 = "4";
	String level3 = "3";
	String level2 = "2";
	String level1 = "1";
	String level0 = "0";
	
	JButton btn_OK;
	JButton btn_Cancel;
	
	//桁数定義
	DecimalFormat df = new DecimalFormat("0.0");
	
	//----------------------システムコンフィグ----------------------//
	//環境クラス呼び出し(ログ・コンフィグファイル)
	File_and_Directory_Address addr = new File_and_Directory_Address();
	//システムコンフィグ読み込み
	Struct_System_Config sysconfig = new Tool_System_Config_IO(addr.getDir_current() + addr.getFile_config()).getStruct_System_Config();
	//ログ出力
	Tool_LogOut logout = new Tool_LogOut(addr.getDir_current() + addr.getFile_log());
	//--------------------------------------------------------//
	
	
	public Gui_PanelEval(){
		super("デフォルト評価設定",true,true);
		try{
	        // Sets the look and feel for the whole application, while updateComponentTreeUI
	        // refreshes only this frame; on failure the frame is still built with the current look
	        // and feel.
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	        SwingUtilities.updateComponentTreeUI(this);
 		}
		catch(Exception e){
			e.printStackTrace();
			//ログ出力
			logout.out(sysconfig.getLogmode2(), this.getClass().getName(), "LookAndFeel Error");
		}
		
		this.setFrameIcon(null);
		this.setLocation(50,50);
		this.setSize(500,350);
		
		eval_rank = new Tool_Eval_Rank_IO(addr.getDir_current() + addr.getFile_eval_rank());
		user_info = new Tool_User_IO(addr.getDir_current() + addr.getFile_user_info());
		su = user_info.getStruct_User();
		
		contentPane = (JPanel)this.getContentPane();
		// With no layout manager, every component below is placed by its setBounds values.
		contentPane.setLayout(null);
		
		//表題
		JLabel lbl1 = new JLabel();
		lbl1.setText("デフォルト評価");
		lbl1.setBounds(10,10,100,28);
		contentPane.add(lbl1);
		
		//評価基準レベル５
		ser = eval_rank.getStruct_Eval_Rank(level5);
		// Labels read "×", the weight with one decimal from df, a space and the sentence; a weight
		// of 2 shows as "×2.0".
		rbtn_level_5 = new JRadioButton("×"+df.format(ser.getEval_weight())+" "+ser.getEval_sentence(),true);
		rbtn_level_5.setBounds(10,50,450,28);
		contentPane.add(rbtn_level_5);
		
		//評価基準レベル4
		ser = eval_rank.getStruct_Eval_Rank(level4);
		rbtn_level_4 = new JRadioButton("×"+df.format(ser.getEval_weight())+" "+ser.getEval_sentence(),true);
		rbtn_level_4.setBounds(10,80,450,28);
		contentPane.add(rbtn_level_4);
		
		//評価基準レベル3
		ser = eval_rank.getStruct_Eval_Rank(level3);
		rbtn_level_3 = new JRadioButton("×"+df.format(ser.getEval_weight())+" "+ser.getEval_sentence(),true);
		rbtn_level_3.setBounds(10,110,450,28);
		contentPane.add(rbtn_level_3);
		
		//評価基準レベル2
		ser = eval_rank.getStruct_Eval_Rank(level2);
		rbtn_level_2 = new JRadioButton("×"+df.format(ser.getEval_weight())+" "+ser.getEval_sentence(),true);
		rbtn_level_2.setBounds(10,140,450,28);
		contentPane.add(rbtn_level_2);
		
		//評価基準レベル1
		ser = eval_rank.getStruct_Eval_Rank(level1);
		rbtn_level_1 = new JRadioButton("×"+df.format(ser.getEval_weight())+" "+ser.getEval_sentence(),true);
		rbtn_level_1.setBounds(10,170,450,28);
		contentPane.add(rbtn_level_1);
		
		//評価基準レベル0
		ser = eval_rank.getStruct_Eval_Rank(level0);
		rbtn_level_0 = new JRadioButton("×"+df.format(ser.getEval_weight())+" "+ser.getEval_sentence(),true);
		rbtn_level_0.setBounds(10,200,450,28);
		contentPane.add(rbtn_level_0);
		
		// Each button was created selected, but a group keeps only the first selected button
		// added, so level 5 stays selected whenever the stored rank matches none of the six
		// levels.
		ButtonGroup group_level = new ButtonGroup();
		group_level.add(rbtn_level_5);
		group_level.add(rbtn_level_4);
		group_level.add(rbtn_level_3);
		group_level.add(rbtn_level_2);
		group_level.add(rbtn_level_1);
		group_level.add(rbtn_level_0);
		
		//初期値
		if(su.getEval_rank().equals(this.level5)){
			rbtn_level_5.setSelected(true);
		}
		else if(su.getEval_rank().equals(this.level4)){
			rbtn_level_4.setSelected(true);
		}
		else if(su.getEval_rank().equals(this.level3)){
			rbtn_level_3.setSelected(true);
		}
		else if(su.getEval_rank().equals(this.level2)){
			rbtn_level_2.setSelected(true);
		}
		else if(su.getEval_rank().equals(this.level1)){
			rbtn_level_1.setSelected(true);
		}
		else if(su.getEval_rank().equals(this.level0)){
			rbtn_level_0.setSelected(true);
		}
		
		//確定ボタン
		btn_OK = new JButton("確定");
		btn_OK.setBounds(150,250,70,50);
		contentPane.add(btn_OK);
		btn_OK.addActionListener(this);
		//取消ボタン
		btn_Cancel = new JButton("取消");
		btn_Cancel.setBounds(250,250,70,50);
		contentPane.add(btn_Cancel);
		btn_Cancel.addActionListener(this);
		
		this.setVisible(true);
	}
	
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == btn_OK){
			// Goes to standard output, which setStandard may have redirected to a file.
			System.out.println("OK");
			
			// The confirm dialog is modal, so nothing below runs until the user answers.
			int ans = JOptionPane.showConfirmDialog(this,"デフォルト評価を変更しますか？",
					"デフォルト評価設定",
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			// Only OK goes on to save. Cancel or closing the dialog returns.
			if(ans != JOptionPane.OK_OPTION){
				return;
			}
			
			//評価ランクをセット
			if(this.rbtn_level_5.isSelected()){
				this.su.setEval_rank(this.level5);
			}
			else if(this.rbtn_level_4.isSelected()){
				this.su.setEval_rank(this.level4);
			}
			else if(this.rbtn_level_3.isSelected()){
				this.su.setEval_rank(this.level3);
			}
			else if(this.rbtn_level_2.isSelected()){
				this.su.setEval_rank(this.level2);
			}
			else if(this.rbtn_level_1.isSelected()){
				this.su.setEval_rank(this.level1);
			}
			else if(this.rbtn_level_0.isSelected()){
				this.su.setEval_rank(this.level0);
			}
			
			// Saving comes before the success message, so the message only appears after saveXml()
			// returns.
			this.user_info.saveXml();
			//変更しましたメッセージ
			JOptionPane.showMessageDialog(this,"デフォルト評価を変更しました",
					"デフォルト評価設定",
					JOptionPane.INFORMATION_MESSAGE);
			
			try {
				// A listener may veto the close with PropertyVetoException; the frame then stays
				// open and both the message and the stack trace are logged at logmode1.
				setClosed(true);
			} catch (PropertyVetoException e1) {
				e1.printStackTrace();
				//ログ出力
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e1.getMessage());
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e1.getStackTrace());
			}
		}
		else if(e.getSource() == btn_Cancel){
			// Cancel closes without changing the user struct or saving anything.
			try {
				setClosed(true);
			}
			catch (PropertyVetoException e1) {
				e1.printStackTrace();
				//ログ出力
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e1.getMessage());
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e1.getStackTrace());
			}
		}
	}
	
	//本番モード切替
	public void setStandard(){
		// Only outside test mode, both streams are replaced for the whole process by files opened
		// in append mode, so output from earlier runs is kept; if a file cannot be opened, the
		// error is logged and the stream not yet replaced stays as it was.
		if(!sysconfig.isTestmode()){
			try{
				System.setOut(new PrintStream(new FileOutputStream(addr.getDir_current() + addr.getFile_stdout(), true)));
			   	System.setErr(new PrintStream(new FileOutputStream(addr.getDir_current() + addr.getFile_stderr(), true)));
			} catch (FileNotFoundException e) {
		    	e.printStackTrace();
		    	//ログ出力
		    	logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e.getMessage());
		    	logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e.getStackTrace());
			}
		}
	}
	
}
