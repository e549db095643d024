/*
 * Renders a cost cell as a progress bar with the amount printed on it, reusing this one component
 * for every cell it draws.
 */
package structure;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import tool.Tool_User_IO;

/**
 * コスト表のコスト列（4～8列目）のセル描画：コストを棒で表示する。
 * 棒の全長はユーザーの最大表示コスト（コスト分析設定で保存した書込、読取、総、貢献、貢献後）。
 */
@SuppressWarnings("serial")
public class Struct_CostBar extends JProgressBar implements TableCellRenderer {
	
	File_and_Directory_Address addr = new File_and_Directory_Address();
	/**
	 * User limits are read once when the renderer is built, so limits saved later show only in a
	 * renderer created after that.
	 */
	Struct_User su = new Tool_User_IO(addr.getDir_current() + addr.getFile_user_info()).getStruct_User();
	DecimalFormat df = new DecimalFormat("#,##0");
	
	public Struct_CostBar(){
		setStringPainted(true);
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		// The index column - 4 maps table columns 4 to 8 to the write, read, real, cont and total
		// limits, so the renderer must be set only on those columns. Column 6, for example, uses
		// getReal_maxcost.
		int[] maxcost = {su.getWrite_maxcost(), su.getRead_maxcost(), su.getReal_maxcost(), su.getCont_maxcost(), su.getTotal_maxcost()};
		int cost = ((Number)value).intValue();
		setMaximum(maxcost[column - 4]);
		// A value above the limit draws a full bar while the text still shows the exact amount,
		// for example 12,345 against a limit of 10000.
		setValue(cost);
		setString(df.format(cost));
		return this;
	}
}
