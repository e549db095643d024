/*
 * Draws every tree node with a folder icon, open when expanded and closed otherwise, so a folder
 * with no children does not look like a leaf.
 */
package tool;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * フォルダ一覧のセル描画：子の無いノードもフォルダとして表示する
 */
@SuppressWarnings("serial")
public class Tool_CellRenderer extends DefaultTreeCellRenderer {
	
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus){
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// Replaces the icon the superclass chose, which for a node with no children would be the
		// leaf icon.
		setIcon(expanded ? getOpenIcon() : getClosedIcon());
		return this;
	}
}
