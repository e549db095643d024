/*
 * Builds an internal settings window where the user enters, for seven cost categories, a maximum
 * time in hours, and each entry is shown next to a yen cost. That cost is the user's unit cost ×
 * hours × 3600, rounded to whole yen. The user record is loaded once in the constructor and held
 * in `su`. Each field's label is recomputed when focus leaves the field, and a verifier limits
 * entries to 1–999 with two decimals. On confirm, the field texts and label texts are parsed back
 * into `su` and saved as XML. The user may then re-run an external analysis jar once per project
 * and per month listed in each project's cost digest.
 */
package evbenor;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyVetoException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import structure.File_and_Directory_Address;
import structure.Struct_Cost_Analysis_Digest;
import structure.Struct_System_Config;
import structure.Struct_User;

import tool.Tool_Cost_Analysis_Digest_IO;
import tool.Tool_Entry_Project_IO;
import tool.Tool_LogOut;
import tool.Tool_Numeric_InputKey_check;
import tool.Tool_Numeric_check;
import tool.Tool_System_Config_IO;
import tool.Tool_User_IO;

//コスト分析設定用画面
public class Gui_PanelCostAnalysis extends JInternalFrame implements ActionListener,FocusListener{

	/**
	 * Uses absolute layout: every component is placed by `setBounds` with fixed pixel positions
	 * inside a 500×390 frame.
	 */
	JPanel contentPane; 
	
	Tool_User_IO user_info;
	
	/**
	 * User record that is read in the constructor, changed in place by the confirm button, and
	 * then written back. It also supplies the unit cost used in every cost calculation.
	 */
	Struct_User su;
	
	/**
	 * Each time field below is paired with a label that shows its cost. `focusLost` and
	 * `actionPerformed` match fields and labels by reference, so a new category needs entries in
	 * both places.
	 */
	JFormattedTextField write_time;
	JLabel lbl_write_maxcost;
	
	JFormattedTextField read_time;
	JLabel lbl_read_maxcost;
	
	JFormattedTextField real_time;
	JLabel lbl_real_maxcost;
	
	JFormattedTextField my_eval_time;
	JLabel lbl_my_eval_maxcost;
	
	JFormattedTextField other_eval_time;
	JLabel lbl_other_eval_maxcost;
	
	JFormattedTextField cont_time;
	JLabel lbl_cont_maxcost;
	
	JFormattedTextField total_time;
	JLabel lbl_total_maxcost;
	
	JButton btn_OK;
	JButton btn_Cancel;
	
	/**
	 * Used only for parsing, never for display. Grouping lets label text like "3,600" parse to
	 * 3600. `DecimalFormat` still reads a fraction, so "12.50" parses to 12.5 even though the
	 * pattern has no decimal places.
	 */
	DecimalFormat fmtnumber=new DecimalFormat("###,###");
	
	File_and_Directory_Address addr=new File_and_Directory_Address();
	/**
	 * Field initialisers run before the constructor body, so `sysconfig` and `logout` are ready
	 * when `setStandard` and the look-and-feel handler use them.
	 */
	Struct_System_Config sysconfig=new Tool_System_Config_IO(addr.getDir_current()+addr.getFile_config()).getStruct_System_Config();
	Tool_LogOut logout=new Tool_LogOut(addr.getDir_current()+addr.getFile_log());
	
	//コンストラクタ
	public Gui_PanelCostAnalysis(){
		
		//（親クラスのコンストラクタ）「内部ウィンドウのタイトルバー表記は任意」「常にリサイズ可能」「閉じることも可能」
		super("コスト分析設定",true,true);
		
		// Runs before anything else in the body, so a stack trace printed by a look-and-feel
		// failure already goes to the redirected stream.
		if(sysconfig.isStandardmode()) {
			setStandard();
		}
		
		try{
        	// Sets the process-wide look and feel. Components created later in this constructor
        	// pick it up directly, and the tree update covers the frame itself.
        	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        	SwingUtilities.updateComponentTreeUI(this);
        }catch(Exception e){
        	e.printStackTrace();
        	logout.out(sysconfig.getLogmode2(), getClass().getName(), "LookAndFeel Error");
        }
		
		//タイトルバー・アイコンなし
		setFrameIcon(null);
		
		//画面配置
		setLocation(50,10);
		
		//画面サイズ（幅、高さ）
		setSize(500,390);
		
		//フレーム本体の定義
		contentPane=(JPanel) this.getContentPane();
		// A null layout means nothing resizes with the frame, even though the frame is resizable.
		contentPane.setLayout(null);
		
		user_info=new Tool_User_IO(addr.getDir_current()+addr.getFile_user_info());
		
		// Loaded once per window; later edits made elsewhere to the user file are not seen until
		// the window is reopened.
		su=user_info.getStruct_User();
		
		// Keeps the default text-field margins except on the right, which is set to 5 pixels so
		// right-aligned digits do not touch the border.
		Insets insets=new Insets(new JFormattedTextField().getMargin().top,new JFormattedTextField().getMargin().left,new JFormattedTextField().getMargin().bottom,5);
		
		JLabel lbl1=new JLabel();
		lbl1.setText("最大表示コスト");
		lbl1.setBounds(350, 10, 100, 28);
		contentPane.add(lbl1);
		
		JLabel lbl2=new JLabel();
		lbl2.setText("（Ａ）書き込みコスト");
		lbl2.setBounds(10, 40, 150, 28);
		contentPane.add(lbl2);
		
		write_time=new JFormattedTextField();
		write_time.setBounds(200, 40, 70, 28);

		// Shows the stored hours with two decimals, e.g. 2.5 becomes "2.50".
		DecimalFormat dfw=new DecimalFormat("#0.00");
		
		Tool_Numeric_InputKey_check nc=new Tool_Numeric_InputKey_check();
		// The document must be set before `setText`, because replacing the document discards any
		// text already in the field.
		write_time.setDocument(nc);
		//テキストフィールドから離れた時点のチェック
		write_time.setInputVerifier(new maxtimeVerifier());
		write_time.setText(dfw.format(su.getWrite_maxtime()));
		write_time.setHorizontalAlignment(JFormattedTextField.RIGHT);
		write_time.setMargin(insets);
		write_time.addFocusListener(this);
		contentPane.add(write_time);
		
		JLabel lbl3=new JLabel();
		lbl3.setText("時間");
		lbl3.setBounds(280,40,40,28);
		contentPane.add(lbl3);
		
		lbl_write_maxcost=new JLabel();
		// Needs `write_time` to hold its initial text already. For example, a unit cost of 0.5 and
		// "2.00" give 0.5 × 2 × 3600 = 3600, shown as "3,600".
		lbl_write_maxcost.setText(maxcost_Cal(write_time,3600.0));
		lbl_write_maxcost.setBounds(330, 40, 80, 28);
		lbl_write_maxcost.setHorizontalAlignment(JTextField.RIGHT);
		contentPane.add(lbl_write_maxcost);
		
		JLabel lbl4=new JLabel();
		lbl4.setText("円");
		lbl4.setBounds(430,40,40,28);
		contentPane.add(lbl4);
		
		JLabel lbl5=new JLabel();
		lbl5.setText("（Ｂ）読み取りコスト");
		lbl5.setBounds(10, 70, 150, 28);
		contentPane.add(lbl5);
		
		dfw=new DecimalFormat("#0.00");
		// Each field gets a new document instance; two fields sharing one document would always
		// show the same text.
		nc=new Tool_Numeric_InputKey_check();
		
		read_time=new JFormattedTextField();
		read_time.setBounds(200,70,70,28);
		read_time.setDocument(nc);
		//テキストフィールドから離れた時点のチェック
		read_time.setInputVerifier(new maxtimeVerifier());
		read_time.setText(dfw.format(su.getRead_maxtime()));
		read_time.setHorizontalAlignment(JFormattedTextField.RIGHT);
		read_time.setMargin(insets);
		read_time.addFocusListener(this);
		contentPane.add(read_time);
		
		JLabel lbl6=new JLabel();
		lbl6.setText("時間");
		lbl6.setBounds(280,70,40,28);
		contentPane.add(lbl6);
		
		lbl_read_maxcost=new JLabel();
		lbl_read_maxcost.setText(maxcost_Cal(read_time,3600.0));
		lbl_read_maxcost.setBounds(330, 70, 80, 28);
		lbl_read_maxcost.setHorizontalAlignment(JTextField.RIGHT);
		contentPane.add(lbl_read_maxcost);
		
		JLabel lbl7=new JLabel();
		lbl7.setText("円");
		lbl7.setBounds(430,70,40,28);
		contentPane.add(lbl7);
		
		
		JLabel lbl8=new JLabel();
		lbl8.setText("（Ｃ）総コスト");
		lbl8.setBounds(10, 100, 150, 28);
		contentPane.add(lbl8);
		
		dfw=new DecimalFormat("#0.00");
		nc=new Tool_Numeric_InputKey_check();
		
		real_time=new JFormattedTextField();
		real_time.setBounds(200,100,70,28);
		real_time.setDocument(nc);
		//テキストフィールドから離れた時点のチェック
		real_time.setInputVerifier(new maxtimeVerifier());
		real_time.setText(dfw.format(su.getReal_maxtime()));
		real_time.setHorizontalAlignment(JFormattedTextField.RIGHT);
		real_time.setMargin(insets);
		real_time.addFocusListener(this);
		contentPane.add(real_time);
		
		JLabel lbl9=new JLabel();
		lbl9.setText("時間");
		lbl9.setBounds(280,100,40,28);
		contentPane.add(lbl9);
		
		lbl_real_maxcost=new JLabel();
		lbl_real_maxcost.setText(maxcost_Cal(real_time,3600.0));
		lbl_real_maxcost.setBounds(330, 100, 80, 28);
		lbl_real_maxcost.setHorizontalAlignment(JTextField.RIGHT);
		contentPane.add(lbl_real_maxcost);
		
		JLabel lbl10=new JLabel();
		lbl10.setText("円");
		lbl10.setBounds(430,100,40,28);
		contentPane.add(lbl10);
		
		JLabel lbl11=new JLabel();
		lbl11.setText("（Ｄ）自分を評価したコスト");
		lbl11.setBounds(10, 140, 180, 28);
		contentPane.add(lbl11);
		
		dfw=new DecimalFormat("#0.00");
		nc=new Tool_Numeric_InputKey_check();
		
		my_eval_time=new JFormattedTextField();
		my_eval_time.setBounds(200,140,70,28);
		my_eval_time.setDocument(nc);
		//テキストフィールドから離れた時点のチェック
		my_eval_time.setInputVerifier(new maxtimeVerifier());
		my_eval_time.setText(dfw.format(su.getMy_eval_maxtime()));
		my_eval_time.setHorizontalAlignment(JFormattedTextField.RIGHT);
		my_eval_time.setMargin(insets);
		my_eval_time.addFocusListener(this);
		contentPane.add(my_eval_time);
		
		JLabel lbl12=new JLabel();
		lbl12.setText("時間");
		lbl12.setBounds(280,140,40,28);
		contentPane.add(lbl12);
		
		lbl_my_eval_maxcost=new JLabel();
		lbl_my_eval_maxcost.setText(maxcost_Cal(my_eval_time,3600.0));
		lbl_my_eval_maxcost.setBounds(330, 140, 80, 28);
		lbl_my_eval_maxcost.setHorizontalAlignment(JTextField.RIGHT);
		contentPane.add(lbl_my_eval_maxcost);
		
		JLabel lbl13=new JLabel();
		lbl13.setText("円");
		lbl13.setBounds(430,140,40,28);
		contentPane.add(lbl13);
		
		JLabel lbl14=new JLabel();
		lbl14.setText("（Ｅ）相手を評価したコスト");
		lbl14.setBounds(10, 170, 180, 28);
		contentPane.add(lbl14);
		
		dfw=new DecimalFormat("#0.00");
		nc=new Tool_Numeric_InputKey_check();
		
		other_eval_time=new JFormattedTextField();
		other_eval_time.setBounds(200,170,70,28);
		other_eval_time.setDocument(nc);
		//テキストフィールドから離れた時点のチェック
		other_eval_time.setInputVerifier(new maxtimeVerifier());
		other_eval_time.setText(dfw.format(su.getOther_eval_maxtime()));
		other_eval_time.setHorizontalAlignment(JFormattedTextField.RIGHT);
		other_eval_time.setMargin(insets);
		other_eval_time.addFocusListener(this);
		contentPane.add(other_eval_time);
		
		JLabel lbl15=new JLabel();
		lbl15.setText("時間");
		lbl15.setBounds(280,170,40,28);
		contentPane.add(lbl15);
		
		lbl_other_eval_maxcost=new JLabel();
		lbl_other_eval_maxcost.setText(maxcost_Cal(other_eval_time,3600.0));
		lbl_other_eval_maxcost.setBounds(330, 170, 80, 28);
		lbl_other_eval_maxcost.setHorizontalAlignment(JTextField.RIGHT);
		contentPane.add(lbl_other_eval_maxcost);
		
		JLabel lbl16=new JLabel();
		lbl16.setText("円");
		lbl16.setBounds(430,170,40,28);
		contentPane.add(lbl16);
		
		JLabel lbl17=new JLabel();
		lbl17.setText("（Ｆ）貢献コスト");
		lbl17.setBounds(10,200,150,28);
		contentPane.add(lbl17);
		
		dfw=new DecimalFormat("#0.00");
		nc=new Tool_Numeric_InputKey_check();
		
		cont_time=new JFormattedTextField();
		cont_time.setBounds(200, 200, 70, 28);
		cont_time.setDocument(nc);
		//テキストフィールドから離れた時点のチェック
		cont_time.setInputVerifier(new maxtimeVerifier());
		cont_time.setText(dfw.format(su.getCont_maxtime()));
		cont_time.setHorizontalAlignment(JFormattedTextField.RIGHT);
		cont_time.setMargin(insets);
		cont_time.addFocusListener(this);
		contentPane.add(cont_time);
		
		JLabel lbl18=new JLabel();
		lbl18.setText("時間");
		lbl18.setBounds(280,200,40,28);
		contentPane.add(lbl18);
		
		lbl_cont_maxcost=new JLabel();
		lbl_cont_maxcost.setText(maxcost_Cal(cont_time,3600.0));
		lbl_cont_maxcost.setBounds(330, 200, 80, 28);
		lbl_cont_maxcost.setHorizontalAlignment(JTextField.RIGHT);
		contentPane.add(lbl_cont_maxcost);
		
		JLabel lbl19=new JLabel();
		lbl19.setText("円");
		lbl19.setBounds(430,200,40,28);
		contentPane.add(lbl19);
		
		JLabel lbl20=new JLabel();
		lbl20.setText("（Ｇ）貢献後コスト");
		lbl20.setBounds(10,240,150,28);
		contentPane.add(lbl20);
		
		dfw=new DecimalFormat("#0.00");
		nc=new Tool_Numeric_InputKey_check();
		
		total_time=new JFormattedTextField();
		total_time.setBounds(200, 240, 70, 28);
		total_time.setDocument(nc);
		//テキストフィールドから離れた時点のチェック
		total_time.setInputVerifier(new maxtimeVerifier());
		total_time.setText(dfw.format(su.getTotal_maxtime()));
		total_time.setHorizontalAlignment(JFormattedTextField.RIGHT);
		total_time.setMargin(insets);
		total_time.addFocusListener(this);
		contentPane.add(total_time);
		
		JLabel lbl21=new JLabel();
		lbl21.setText("時間");
		lbl21.setBounds(280,240,40,28);
		contentPane.add(lbl21);
		
		lbl_total_maxcost=new JLabel();
		lbl_total_maxcost.setText(maxcost_Cal(total_time,3600.0));
		lbl_total_maxcost.setBounds(330, 240, 80, 28);
		lbl_total_maxcost.setHorizontalAlignment(JTextField.RIGHT);
		contentPane.add(lbl_total_maxcost);
		
		JLabel lbl22=new JLabel();
		lbl22.setText("円");
		lbl22.setBounds(430,240,40,28);
		contentPane.add(lbl22);
		
		
		//ＯＫボタン
		btn_OK=new JButton("確定");
		btn_OK.setBounds(160, 290, 70, 50);
		contentPane.add(btn_OK);
		//イベントリスナーの登録(C)
		btn_OK.addActionListener(this);
		
		//キャンセルボタン
		btn_Cancel=new JButton("取消");
		btn_Cancel.setBounds(260, 290, 70, 50);
		contentPane.add(btn_Cancel);
		//イベントリスナーの登録(C)
		btn_Cancel.addActionListener(this);
		
		//ウィンドウ表示
		setVisible(true);
		
	}
	
	/**
	 * Parses the field with the default-locale `NumberFormat`, which also accepts grouped text
	 * such as "1,234.50". Text it cannot parse, including empty text, is logged and treated as 0,
	 * so the label shows "0" instead of throwing.
	 */
	private String maxcost_Cal(JFormattedTextField time,double adjust){
		
		NumberFormat StringToDouble=NumberFormat.getInstance();
		Double second;
		try {
			second = StringToDouble.parse(time.getText()).doubleValue();
		} catch (ParseException e1) {
			e1.printStackTrace();
			logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
			logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
			second=0.0;
		}
		// `adjust` is always 3600.0 in this class, so the result is unit cost × hours × 3600.
		Double cost=su.getUnit_cost()*second*adjust;
		// Building the `BigDecimal` from the string form rounds the decimal value as printed
		// rather than its binary expansion. With HALF_UP, 1799.5 becomes 1800.
		BigDecimal bd=new BigDecimal(String.valueOf(cost));
		cost=bd.setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		//コスト表示用のdecimalformat
		DecimalFormat dfuc=new DecimalFormat("#,###,##0");
		
		return(dfuc.format(cost));		
	
	}
	
	/**
	 * Same parse and product as `maxcost_Cal`, but with no rounding. `intValue` truncates toward
	 * zero (1799.9 gives 1799), and values beyond int range saturate at `Integer.MAX_VALUE`.
	 */
	private int maxcost_Cal_int(JFormattedTextField time,double adjust){
		
		NumberFormat StringToDouble=NumberFormat.getInstance();
		Double second;
		try {
			second = StringToDouble.parse(time.getText()).doubleValue();
		} catch (ParseException e1) {
			e1.printStackTrace();
			logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
			logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
			second=0.0;
		}
		Double cost=su.getUnit_cost()*second*adjust;
		
		return(cost.intValue());		
	
	}
	
	//テキストフィールドから離れた時点で入力された時間の妥当性を確認
	static class maxtimeVerifier extends InputVerifier{
		
		//入力値チェック
		public boolean verify(JComponent input){
			
			// The method returns true only when `floatCheck` returns null; any non-null message
			// counts as a rejection.
			boolean flg=true;
			JFormattedTextField f=(JFormattedTextField)input;
			String s;
			
			s=f.getText();
			
			//入力値が数値かチェックする
			Tool_Numeric_check tnc=new Tool_Numeric_check(s);
				
			//入力桁のチェック
			tnc.setInteger_digit((byte) 3);
			// The limits allow at most three integer digits and two decimals, within the
			// configured range of 1.0 to 999.0.
			tnc.setDecimal_digit((byte) 2);
			//最小値
			tnc.setMinvalue(1.0f);
			//最大値
			tnc.setMaxvalue(999.0f);
			// The returned message is shown to the user as-is in the warning dialog below.
			String msg=tnc.floatCheck();
			
			if(msg!=null){
			
				// With a null parent, the dialog is not tied to this internal frame.
				JOptionPane.showMessageDialog(null,msg,"表示レベルの最大時間",JOptionPane.WARNING_MESSAGE);
				flg=false;
				// Returning false keeps focus in the field; the text is reset to the minimum so the
				// bad value is not left in place and the field can be left.
				f.setText("1.00");
				return(flg);
					
			}else{
					
				DecimalFormat dfw=new DecimalFormat("#,##0.00");
				// Normalises accepted input to two decimals, e.g. "12.5" becomes "12.50". The 999
				// maximum keeps the grouping separator in this pattern from appearing.
				f.setText(dfw.format(Float.parseFloat(f.getText())));
				return(flg);
					
			}
				
		}

	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==btn_OK){
			
			//初めに確認ダイアログを表示する（OK or 取消）
			int ans=JOptionPane.showConfirmDialog(this,"コスト分析設定を変更しますか？","コスト分析設定",JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
			// Both the cancel button and closing the dialog return something other than
			// `OK_OPTION`, so neither changes anything.
			if(ans!=JOptionPane.OK_OPTION){
				//ダイアログで「取消」又は閉じた場合は何もしないのでメソッド終了
				return;
			}
			
			//入力された各最大時間をdouble型に変換しStruct_Userに格納
			//Number型に変換
			Number num;
			// If one field fails to parse, the fields before it have already been set on `su` in
			// memory, but the method returns before anything is saved.
			try{
				num=fmtnumber.parse(write_time.getText());
				su.setWrite_maxtime(num.doubleValue());
				num=fmtnumber.parse(read_time.getText());
				su.setRead_maxtime(num.doubleValue());
				num=fmtnumber.parse(real_time.getText());
				su.setReal_maxtime(num.doubleValue());
				num=fmtnumber.parse(my_eval_time.getText());
				su.setMy_eval_maxtime(num.doubleValue());
				num=fmtnumber.parse(other_eval_time.getText());
				su.setOther_eval_maxtime(num.doubleValue());
				num=fmtnumber.parse(cont_time.getText());
				su.setCont_maxtime(num.doubleValue());
				num=fmtnumber.parse(total_time.getText());
				su.setTotal_maxtime(num.doubleValue());
			} catch (ParseException e1){
				e1.printStackTrace();
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
			  return;
			}
			
			Number num_write_maxcost;
			Number num_read_maxcost;
			Number num_real_maxcost;
			Number num_my_eval_maxcost;
			Number num_other_eval_maxcost;
			Number num_cont_maxcost;
			Number num_total_maxcost;
			
			try {
				// The costs saved are taken from the label texts as last refreshed by `focusLost`,
				// not recomputed from the fields here. The label strings carry grouping commas,
				// which `fmtnumber` strips.
				num_write_maxcost=fmtnumber.parse(lbl_write_maxcost.getText());
				num_read_maxcost=fmtnumber.parse(lbl_read_maxcost.getText());
				num_real_maxcost=fmtnumber.parse(lbl_real_maxcost.getText());
				num_my_eval_maxcost=fmtnumber.parse(lbl_my_eval_maxcost.getText());
				num_other_eval_maxcost=fmtnumber.parse(lbl_other_eval_maxcost.getText());
				num_cont_maxcost=fmtnumber.parse(lbl_cont_maxcost.getText());
				num_total_maxcost=fmtnumber.parse(lbl_total_maxcost.getText());
				
				su.setWrite_maxcost(num_write_maxcost.intValue());
				su.setRead_maxcost(num_read_maxcost.intValue());
				su.setReal_maxcost(num_real_maxcost.intValue());
				su.setMy_eval_maxcost(num_my_eval_maxcost.intValue());
				su.setOther_eval_maxcost(num_other_eval_maxcost.intValue());
				su.setCont_maxcost(num_cont_maxcost.intValue());
				su.setTotal_maxcost(num_total_maxcost.intValue());
				
			} catch (ParseException e1) {
				e1.printStackTrace();
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
				return;
			}
			
			//変更したユーザ情報をXMLに保存する
			
			user_info.setStruct_User(su);
			// The user file is written before the analysis prompt, so any job started below runs
			// after the new values are on disk.
			user_info.saveXml();
			
			JOptionPane.showMessageDialog(this, "コスト分析設定を変更しました","コスト分析設定",JOptionPane.INFORMATION_MESSAGE);
			
			// Answering no still closes the window; the settings stay saved.
			ans=JOptionPane.showConfirmDialog(this,"コスト分析結果(analysis)を再作成しますか？","コスト分析設定",JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
			if(ans==JOptionPane.OK_OPTION){
				make_analysis();
			}
			
			try {
				// A vetoed close is only logged, and the frame stays open.
				this.setClosed(true);
			} catch (PropertyVetoException e1) {
				e1.printStackTrace();
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
				return;
			}
			
		}else if(e.getSource()==btn_Cancel){
			//画面を閉じる
			try {
				this.setClosed(true);
			} catch (PropertyVetoException e1) {
				e1.printStackTrace();
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
				return;
			}
		}
		
	}

	/**
	 * Has an empty body; it exists only because `FocusListener` requires it.
	 */
	public void focusGained(FocusEvent arg0) {
		
		
	}

	public void focusLost(FocusEvent e) {
		//一時的にフォーカスを失った場合は処理を抜ける
		if(e.isTemporary()){
			return;
		}
		
		// The verifier runs while focus is being transferred, so by this point the text has
		// already been reformatted or reset to "1.00", and the label uses that value.
		if(e.getSource()==write_time){
			lbl_write_maxcost.setText(maxcost_Cal(write_time,3600.0));
			
		}else if(e.getSource()==read_time){
			lbl_read_maxcost.setText(maxcost_Cal(read_time,3600.0));
			
		}else if(e.getSource()==real_time){
			lbl_real_maxcost.setText(maxcost_Cal(real_time,3600.0));
			
		}else if(e.getSource()==my_eval_time){
			lbl_my_eval_maxcost.setText(maxcost_Cal(my_eval_time,3600.0));
		
		}else if(e.getSource()==other_eval_time){
			lbl_other_eval_maxcost.setText(maxcost_Cal(other_eval_time,3600.0));
		
		}else if(e.getSource()==cont_time){
			lbl_cont_maxcost.setText(maxcost_Cal(cont_time,3600.0));
		
		}else if(e.getSource()==total_time){
			lbl_total_maxcost.setText(maxcost_Cal(total_time,3600.0));
		
		}
		
	}
	
	//プロジェクトごと・年月ごとに分析用プログラムを実行し、コスト分析結果(analysis)を再作成する
	private void make_analysis(){
		
		
		//プロジェクト情報ファイルからプロジェクト名を読み込む
		Tool_Entry_Project_IO tep=new Tool_Entry_Project_IO(addr.getDir_current()+addr.getFile_project_info());
		// Project names come from the project info file. With no projects, or no digest entries,
		// no job runs and the success message is still shown.
		tep.loadXml();
		
		//プロジェクト名の配列を取得
		String[] array_project=tep.getProjectData();
		
		//プロジェクト分のループ
		for(int i=0;i<array_project.length;i++){
			
			// The digest path is built as the current directory + project directory + project name
			// + cost-analysis directory + digest file name. Each digest entry supplies one month.
			Tool_Cost_Analysis_Digest_IO t=new Tool_Cost_Analysis_Digest_IO(addr.getDir_current()+addr.getDir_project()+array_project[i]+addr.getDir_costanalysis() +addr.getFile_cost_digest());
			t.loadXml();
			ArrayList<Struct_Cost_Analysis_Digest> array_Cost_Analysis_Digest=t.getdata();
			
			for(int j=0;j<array_Cost_Analysis_Digest.size();j++){
				
				// Runs one separate JVM per project and month, passing the project name and the
				// entry's `yyyymm` as command-line options.
				ProcessBuilder builder=new ProcessBuilder("java","-jar",addr.getDir_current()+addr.getPgm_make_analysis(),"--project",array_project[i],"--yyyymm",array_Cost_Analysis_Digest.get(j).getYyyymm());
				
				try{
					// The analysis writes to this program's own output, so no full pipe can stop it.
					Process process=builder.inheritIO().start();
					// This blocks the calling thread until the child exits. Because the call comes
					// from a button handler on the event thread, the window stops responding until
					// every job has finished.
					process.waitFor();
					process.destroy();
					// The exit code is read only after `waitFor`, so it is always available here.
					// Zero moves on to the next month.
					if(process.exitValue()==0){
						continue;
					}else{
						JOptionPane.showMessageDialog(this, "コスト分析が失敗しました","コスト分析設定",JOptionPane.INFORMATION_MESSAGE);
						// The first failure ends the whole run, so the remaining months and
						// projects are skipped and the success message is not shown.
						return;
					}
				}catch(IOException e1){
					e1.printStackTrace();
					logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
					logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
					JOptionPane.showMessageDialog(this, "コスト分析が失敗しました","コスト分析設定",JOptionPane.INFORMATION_MESSAGE);
					return;
				}catch(InterruptedException e1){
					e1.printStackTrace();
					logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getMessage());
					logout.out(sysconfig.getLogmode1(), getClass().getName(), e1.getStackTrace());
					JOptionPane.showMessageDialog(this, "コスト分析が失敗しました","コスト分析設定",JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				
			}
			
		}
		
		JOptionPane.showMessageDialog(this, "コスト分析を実行しました","コスト分析設定",JOptionPane.INFORMATION_MESSAGE);
		
	}
	
	/**
	 * Called from the constructor only when standard mode is on. Outside test mode it redirects
	 * the JVM-wide standard output and error streams, so the change affects the whole program, not
	 * just this window.
	 */
	public void setStandard(){
		
		if(!sysconfig.isTestmode()){
		
			try {
				// Opening with append set to true means each new window adds to the existing
				// output files instead of truncating them.
				System.setOut(new PrintStream(new FileOutputStream(addr.getDir_current()+addr.getFile_stdout(), true)));
				System.setErr(new PrintStream(new FileOutputStream(addr.getDir_current()+addr.getFile_stderr(), true)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e.getMessage());
				logout.out(sysconfig.getLogmode1(), getClass().getName(), e.getStackTrace());
			}
		
		}
		
	}	

}
