/*
 * Builds the application's menu bar of File, Tool and Help menus, with all eight items placed
 * under Tool and the other two menus left empty. Each item is kept in a field so it can be reached
 * after construction, both for listeners and for the enable and disable methods.
 */
package evbenor;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class Gui_MenuBar extends JMenuBar{
	
	JMenuItem miuser;
	JMenuItem miproject;
	JMenuItem micommunity;
	JMenuItem mieval;
	JMenuItem micost;
	JMenuItem mibatch;
	JMenuItem misend;
	JMenuItem mifont;
	
	Gui_MenuBar(){
		
		JMenu file = new JMenu("ファイル");
		JMenu tool = new JMenu("ツール");
		JMenu help = new JMenu("ヘルプ");
		
		add(file);
		add(tool);
		add(help);
		
		miuser = new JMenuItem("ユーザー");
		tool.add(miuser);
		
		miproject = new JMenuItem("プロジェクト");
		tool.add(miproject);
	
		micommunity = new JMenuItem("コミュニティ");
		tool.add(micommunity);
		
		mieval = new JMenuItem("デフォルト評価");
		tool.add(mieval);
		
		micost = new JMenuItem("コスト分析");
		tool.add(micost);
		
		mibatch = new JMenuItem("コスト分析実行");
		tool.add(mibatch);
	
		misend = new JMenuItem("送信手順");
		tool.add(misend);
		
		mifont = new JMenuItem("フォント");
		tool.add(mifont);
	}//コンストラクタ
	
	/**
	 * This and all_NotEnable each list all eight items, so a new item must be added to both.
	 */
	public void all_Enable(){
		miuser.setEnabled(true);
		miproject.setEnabled(true);
		micommunity.setEnabled(true);
		mieval.setEnabled(true);
		mibatch.setEnabled(true);
		misend.setEnabled(true);
		micost.setEnabled(true);
		mifont.setEnabled(true);
	}
	
	/**
	 * Disables the same eight items that all_Enable turns on; the File and Help menus themselves
	 * are not touched.
	 */
	public void all_NotEnable(){
		miuser.setEnabled(false);
		miproject.setEnabled(false);
		micommunity.setEnabled(false);
		mieval.setEnabled(false);
		mibatch.setEnabled(false);
		misend.setEnabled(false);
		micost.setEnabled(false);
		mifont.setEnabled(false);
	}
	
}
