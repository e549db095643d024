/*
 * Shows the cost digest of one project and cost kind as a read-only table, and launches a separate
 * report program for a chosen row. loadXml reads the digest file through Tool_Cost_Digest_IO and
 * swaps in a new table model and scroll pane. The model's isCellEditable hook feeds
 * Message_Submit, which opens a display-mode dialog only when the same row is reached twice in a
 * row. The reader t, the folder dir, the project name and the oldrow/nowrow pair are the state
 * these steps share.
 */
package evbenor;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import structure.File_and_Directory_Address;
import structure.Struct_CostBar;
import structure.Struct_Cost_Digest;
import structure.Struct_System_Config;

import tool.Tool_Cost_Digest_IO;
import tool.Tool_LogOut;
import tool.Tool_System_Config_IO;

public class Gui_CostView extends JInternalFrame{

	JTable table;
	JScrollPane src;
	Struct_Cost_Digest scd = new Struct_Cost_Digest();
	
	/**
	 * Message_Submit is called from isCellEditable only while this is true.
	 */
	Boolean blnsubmit = true;
	/**
	 * The last two rows passed to Message_Submit; they start at different negative values, so no
	 * row can match before a real selection.
	 */
	int oldrow = -2;
	int nowrow = -1;
	
	Tool_Cost_Digest_IO t;
	
	String dir;
	String project;
	
	File_and_Directory_Address addr = new File_and_Directory_Address();
	Struct_System_Config sysconfig = new Tool_System_Config_IO(addr.getDir_current() + addr.getFile_config()).getStruct_System_Config();
	Tool_LogOut logout = new Tool_LogOut(addr.getDir_current() + addr.getFile_log());
	
	Gui_CostView(){
		super("コスト", true, true);
		//スタンダード設定の有効性を確認
		if(sysconfig.isStandardmode()){
			this.setStandard();
		}
		
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		setClosable(false);
		setVisible(true);
		setFrameIcon(null);
		setResizable(false);
		
		//JTABLEの定義
		table = new JTable(0, scd.getColData_short().length);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table_Config(this.table);
		src = new JScrollPane(table);
		getContentPane().add(src);
		setBorder(new EmptyBorder(0, 0, 0, 0));
	}
	
	public void loadXml(String strproject, String costkind){
			
		project = strproject;
		//新しい表の最初のクリックは重複にしない
		nowrow = -1;
		// The digest folder is current dir, project dir, project name, then cost kind, each
		// followed by the file separator; Message_Submit passes this same dir to the report
		// program.
		dir = addr.getDir_current() + addr.getDir_project() + strproject + addr.getFs() + costkind + addr.getFs();
		t = new Tool_Cost_Digest_IO(dir +addr.getFile_cost_digest());
		
		DefaultTableModel tableModel;
			
		//xmlからデータを取得する
		t.loadXml();
			
		//格納されたデータを表組に見えるようにする
		if(t.getdata().size() == 0){
			tableModel = new DefaultTableModel(new Struct_Cost_Digest().getColData_short(), 0);
		}else{
			Object[][] Objdata = t.getObj_short();
			tableModel = new DefaultTableModel(Objdata,new Struct_Cost_Digest().getColData_short()){
				// Each time the table asks whether a cell can be edited, the row goes to
				// Message_Submit; returning false keeps every cell read-only.
				public boolean isCellEditable(int row, int column){
					if(blnsubmit){
						Message_Submit(row);
					}
					return false;
				}
			};
		}	
		table.setModel(tableModel);
		table_Config(table);
		getContentPane().removeAll();
		src = new JScrollPane(table);
		getContentPane().add(src);
		// The new scroll pane has no size until the frame is laid out again.
		validate();
	}//loadXml()
	
	public void Message_Submit(int row){
		
		//重複判定のための選択行の設定
		oldrow = nowrow;
		nowrow = row;
		
		// Example: on a fresh table nowrow is -1; row 3 gives oldrow -1 and nowrow 3, so no
		// dialog; row 3 again gives 3 and 3, so the dialog opens, and it keeps opening while row 3
		// is repeated.
		if(oldrow == nowrow){
		
			String mode = null;
			String[] selectvalues = {"明細を表示", "ユーザーをまとめて表示", "表示中止"};

			//処理の選択
			int select = JOptionPane.showOptionDialog(
					Gui_CostView.this,
					"表示方法を選択してください",
					"コストレポート",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					selectvalues,
					selectvalues[2]);

			// Index 0 and 1 are the first two buttons; the cancel button (2) or closing the dialog
			// (-1) ends without starting anything.
			if(select == 0){
				mode = "normal";	
			}else if(select == 1){
				mode = "user";		
			}else{
				return;
			}
		
			//選択した行のファイル名を取得
			Struct_Cost_Digest scd = t.getdata(row);
			String file = scd.getFilename();
			
			ProcessBuilder builder = new ProcessBuilder(
					"java","-jar", addr.getDir_current() + addr.getPgm_report_cost(),
					"--mode",mode,
					"--dir",dir,
					"--file",file,
					"--project",project,
					"--sendnumber",scd.getSendnumber(),
					"--subject",scd.getSubject(),
					"--senddate",scd.getSend_date(),
					"--sender",scd.getSender());
				
			try{
				builder.start();
			
			}catch(IOException e){
				e.printStackTrace();
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e.getMessage());
				logout.out(sysconfig.getLogmode1(), this.getClass().getName(), e.getStackTrace());
			}
		}
	}
	
	private void table_Config(JTable table){
			
		//テーブル設定
		table.getTableHeader().setReorderingAllowed(false);
		
		//「送信番号」の設定
		TableColumn col = table.getColumnModel().getColumn(1);
		DefaultTableCellRenderer renderer =new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.RIGHT);
		col.setCellRenderer(renderer);
		col.setPreferredWidth(35);
		
		//「コストバー」の設定
		for(int i = 4 ; i < 9 ; i++){
			col = table.getColumnModel().getColumn(i);
			col.setCellRenderer(new Struct_CostBar());	
		}
	}
	
	public void setStandard(){
		if(!sysconfig.isTestmode()){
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
	
	public int[] getColumnWidth(){
		TableColumnModel columnModel = table.getColumnModel();
		int[] columnWidth = new int[columnModel.getColumnCount()];
		TableColumn column = null;
		
		for(int i=0 ; i < columnModel.getColumnCount() ; i++){
			column = columnModel.getColumn(i);
			columnWidth[i] = column.getWidth();
		}
		
		return columnWidth;
	}
	
	/**
	 * Expects at least as many entries as there are columns, such as an array returned earlier by
	 * getColumnWidth.
	 */
	public void setColumnWidth(int[] columnWidth){
		TableColumnModel columnModel = table.getColumnModel();
		TableColumn column = null;
		
		for(int i=0 ; i < columnModel.getColumnCount() ; i++ ){
			column = columnModel.getColumn(i);
			column.setPreferredWidth(columnWidth[i]);
		}
	}
	
}
