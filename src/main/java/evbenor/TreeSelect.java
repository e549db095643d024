package evbenor;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/*
 * メール&コストの”処理”の”カレントプロジェクトツリー”クリック押した時の動きクラス
 */

public class TreeSelect implements TreeSelectionListener{
	
	/**
	 * Swing calls this on the event dispatch thread whenever the tree selection changes.
	 */
	public void valueChanged(TreeSelectionEvent e){
		
		//イベント発生元のJTree取得
		JTree tree = (JTree)e.getSource();
		//選択されたパスを取得
		e.getPath();

	}

}
