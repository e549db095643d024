/*
 * Lets the user set whether the cost analysis runs automatically, and start it by hand for a
 * chosen month. The constructor reads the user record, sets the check box from its auto-run flag
 * and fills the month box; actionPerformed then handles the three buttons. The run button starts a
 * separate analysis program and reports its exit status once it ends. OK writes the check box back
 * into the same user record, saves it and closes; Cancel closes without saving. Changes to the
 * check box or month take effect only when a button is pressed, since itemStateChanged does
 * nothing.
 */
package evbenor;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import structure.File_and_Directory_Address;
import structure.Struct_System_Config;
import structure.Struct_User;

import tool.Tool_LogOut;
import tool.Tool_System_Config_IO;
import tool.Tool_User_IO;

public class Gui_PanelBatchConfig extends JInternalFrame implements ItemListener,ActionListener{
	
	JPanel contentPane;
	JComboBox comboyyyymm;
	Checkbox chkauto;
	
	Tool_User_IO user_info;
	Struct_User su;
	
	JButton btn_submit;
	JButton btn_OK;
	JButton btn_Cancel;
	
	File_and_Directory_Address addr = new File_and_Directory_Address();
	Struct_System_Config sysconfig = new Tool_System_Config_IO(addr.getDir_current() + addr.getFile_config()).getStruct_System_Config();
	Tool_LogOut logout = new Tool_LogOut(addr.getDir_current() + addr.getFile_log());
	
	public Gui_PanelBatchConfig(){
		super("コスト分析の実行", true, true);
		
		// Runs before any component exists, so when redirection succeeds, output from the rest of
		// construction already goes to the redirect files.
		if(sysconfig.isStandardmode()){
			this.setStandard();
		}
		
	    try {
	    	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		   	// Only the frame itself exists yet; components added later pick up the new look and
		   	// feel as they are created.
		   	SwingUtilities.updateComponentTreeUI(this);
	    } catch (Exception e) {
	       e.printStackTrace();
	       logout.out(sysconfig.getLogmode2(), this.getClass().getName(), "LookAndFeel Error");
	    }
	    
	    setFrameIcon(null);
	    
	    //ユーザー情報の取得
	    user_info = new Tool_User_IO(addr.getDir_current() + addr.getFile_user_info());
	    // The record is read once here; OK later changes and saves this same object.
	    su = user_info.getStruct_User();
			
		setLocation(50, 50);
		setSize(450, 300);
		
		contentPane = ((JPanel)getContentPane());
		contentPane.setLayout(null);
		
		JLabel lbl1 = new JLabel();
		lbl1.setText("自動実行");
		lbl1.setBounds(10, 10, 100, 28);
		contentPane.add(lbl1);
		
		chkauto = new Checkbox("　毎月１日１４時以降、起動直後に自動実行します。");
		chkauto.setBounds(20, 40, 300, 28);
		contentPane.add(chkauto);
		if(su.isAutobatch()){
			chkauto.setState(true);
		}else{
			chkauto.setState(false);
		}
		chkauto.addItemListener(this);
		
		JLabel lbl2 = new JLabel();
		lbl2.setText("マニュアル実行");
		lbl2.setBounds(10, 80, 100, 28);
		contentPane.add(lbl2);
		
		JLabel lbl3 = new JLabel();
		lbl3.setText("基準年月");
		lbl3.setBounds(30, 110, 100, 28);
		contentPane.add(lbl3);
		
		//現在の時刻を取得する
		long nowtime = System.currentTimeMillis();
		// Year and month are both formatted from one timestamp, so they cannot straddle a month
		// change.
		DateFormat dfyyyy = new SimpleDateFormat("yyyy");
		DateFormat dfMM = new SimpleDateFormat("MM");
		String yyyy = dfyyyy.format(nowtime);
		String mm = dfMM.format(nowtime);
				
		comboyyyymm = new JComboBox();
		comboyyyymm.addItem(yyyy + mm);//当月を表す
		
		//過去一年間の年月をコンボボックスにセットする
		DecimalFormat cvtyyyy = new DecimalFormat("0000");
		DecimalFormat cvtmm = new DecimalFormat("00");
		int int_yyyy = Integer.valueOf(yyyy);
		int int_mm = Integer.valueOf(mm);
		
		// Steps back one month per pass, wrapping from month 1 to month 12 of the prior year; with
		// current month 02, the entries after it run 01, then 12 down to 02 of the prior year,
		// thirteen in all.
		for(int i=0 ; i < 12 ; i++){
			if(int_mm == 1){
				int_yyyy--;
				int_mm = 12;
			}else{
				int_mm--;
			}
			comboyyyymm.addItem(cvtyyyy.format(int_yyyy) + cvtmm.format(int_mm));
			
		}
		
		comboyyyymm.setBounds(100, 110, 70, 28);
		
		//当月をデフォルトとして設定
		comboyyyymm.setSelectedItem(yyyy + mm);
		contentPane.add(comboyyyymm);
		comboyyyymm.addItemListener(this);
		
		//説明ラベル
		JLabel lbl4 = new JLabel();
		lbl4.setText("★yyyymm");
		//フォントの変更
		Font font = lbl4.getFont();
		lbl4.setFont(new Font(font.getFontName(), Font.ITALIC, font.getSize()));
		//フォントカラーの変更
		lbl4.setForeground(Color.MAGENTA);
		//レイアウト
		lbl4.setBounds(95, 140, 100, 28);
		contentPane.add(lbl4);
		//以下、続く
		JLabel lbl5 = new JLabel();
		lbl5.setText("を今すぐ");
		lbl5.setBounds(185, 110, 100, 28);
		contentPane.add(lbl5);
		
		//実行ボタン
		btn_submit = new JButton("実行します");
		btn_submit.setBounds(250, 100, 100, 50);
		contentPane.add(btn_submit);
		btn_submit.addActionListener(this);
		
		//決定ボタン
		btn_OK = new JButton("確定");
		btn_OK.setBounds(130, 200, 70, 50);
		contentPane.add(btn_OK);
		btn_OK.addActionListener(this);
		
		//キャンセルボタン
		btn_Cancel = new JButton("取消");
		btn_Cancel.setBounds(230, 200, 70, 50);
		contentPane.add(btn_Cancel);
		btn_Cancel.addActionListener(this);
		
		setVisible(true);
		
	}//コンストラクタ
	
	@Override
	public void itemStateChanged(ItemEvent event) {}

	@Override
	public void actionPerformed(ActionEvent e){
		
		if(e.getSource() == btn_submit){
			
			int ans = JOptionPane.showConfirmDialog(this, "コスト分析を実行しますか", "コスト分析", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			// Anything but OK, including closing the dialog, stops here.
			if(ans != JOptionPane.OK_OPTION){
				return;
			}
			
			// In test mode nothing is started and no message is shown.
			if(!sysconfig.isTestmode()){
				//実処理
				ProcessBuilder builder;
				// Only the current month, at index 0, adds --timestamp to the analysis arguments.
				if(comboyyyymm.getSelectedIndex() == 0){
					builder = new ProcessBuilder("java","-jar", addr.getDir_current() + addr.getPgm_make_analysis(), "--yyyymm", comboyyyymm.getSelectedItem().toString(), "--timestamp");
				}else{
					builder = new ProcessBuilder("java","-jar", addr.getDir_current() + addr.getPgm_make_analysis(), "--yyyymm", comboyyyymm.getSelectedItem().toString());
				}
				
				try{

					//起動と終了待機
					// The analysis writes to this program's own output, so no full pipe can stop it.
					Process process = builder.inheritIO().start();
					// The wait runs on a thread of its own, so the window stays usable. The result
					// dialog appears on the event thread after the analysis process ends.
					new Thread(() -> {
						try{
							process.waitFor();
							process.destroy();
							//処理の成否判定
							SwingUtilities.invokeLater(() -> {
								// exitValue is read only after waitFor has returned, so the
								// process has ended and the call cannot throw.
								if(process.exitValue() == 0){
									JOptionPane.showMessageDialog(this, "コスト分析を実施しました", "メッセージ", JOptionPane.INFORMATION_MESSAGE);
								}else{
									JOptionPane.showMessageDialog(this, "コスト分析が失敗しました", "メッセージ", JOptionPane.INFORMATION_MESSAGE);
								}
							});
						}catch(InterruptedException ex){
							ex.printStackTrace();
							// Inside the lambdas this still means the frame, so the logged name is
							// this class and the dialogs are parented to the frame.
							logout.out(sysconfig.getLogmode1(), this.getClass().getName(), ex.getMessage());
							logout.out(sysconfig.getLogmode1(), this.getClass().getName(), ex.getStackTrace());	
						}
					}).start();
				}catch(IOException ex){
					ex.printStackTrace();
					logout.out(sysconfig.getLogmode1(), this.getClass().getName(), ex.getMessage());
					logout.out(sysconfig.getLogmode1(), this.getClass().getName(), ex.getStackTrace());
				}
			}
			
		}else if(e.getSource() == btn_OK){
			
			int ans = JOptionPane.showConfirmDialog(this, "自動実行設定を変更しますか？", "自動実行設定", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(ans != JOptionPane.OK_OPTION){
				return;
			}
			
			// The flag is copied from the check box only here, after confirmation.
			if(chkauto.getState()){
				su.setAutobatch(true);
			}else{
				su.setAutobatch(false);
			}
			
			user_info.setStruct_User(su);
			// The record is saved before the frame closes, so it is kept even if the close is
			// vetoed.
			user_info.saveXml();
			JOptionPane.showMessageDialog(this, "ユーザー設定を変更しました", "ユーザー設定", JOptionPane.INFORMATION_MESSAGE);
			
			try {
				// A listener may veto the close; the frame then stays open and the veto is only
				// logged.
				this.setClosed(true);
			} catch (PropertyVetoException ex) {
				ex.printStackTrace();
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), ex.getMessage());
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), ex.getStackTrace());
				return;
			}
			
		}else if(e.getSource() == btn_Cancel){
			// Cancel discards any check box change, since su was never updated.
			try {
				this.setClosed(true);
			} catch (PropertyVetoException ex) {
				ex.printStackTrace();
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), ex.getMessage());
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), ex.getStackTrace());
				return;
			}
		}
	}//actionPerformed
	
	/**
	 * Output is appended to the stdout and stderr files, keeping what earlier runs wrote; in test
	 * mode the streams are left alone.
	 */
	public void setStandard(){
		
		if(!sysconfig.isTestmode()){
			//スタンダード設定処理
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
