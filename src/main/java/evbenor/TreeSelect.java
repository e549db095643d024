/*
 * Listens for selection changes on the current project tree and reloads the cost table when the
 * selected node has a cost. The active project and cost name come from the window list view, and
 * the column widths are captured before the reload and reapplied after it.
 */
package evbenor;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/*
 * メール&コストの”処理”の”カレントプロジェクトツリー”クリック押した時の動きクラス
 */

public class TreeSelect implements TreeSelectionListener{
	
	Gui_WindowList windowlist;
	Gui_CostView costview;
	
	TreeSelect(Gui_WindowList windowlist, Gui_CostView costview){
		this.windowlist = windowlist;
		this.costview = costview;
	}
	
	public void valueChanged(TreeSelectionEvent e){
		
		//イベント発生元のJTree取得
		JTree tree = (JTree)e.getSource();
		//選択が外れた時は何もしない
		if(tree.getSelectionPath() == null){
			return;
		}
		//送信、受信、分析のノードならコスト表を読み直す（列幅はそのまま）
		String cost = windowlist.activeCost();
		// A null cost means the selected node has no cost table, so the view is left unchanged.
		if(cost != null){
			int[] width = costview.getColumnWidth();
			costview.loadXml(windowlist.activeProject(), cost);
			costview.setColumnWidth(width);
		}
	}

}
