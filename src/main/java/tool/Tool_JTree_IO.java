/*
 * Saves and restores a folder tree as three values in one XML file: the root with all its nodes,
 * the expanded row numbers, and the first selected row. putJTree captures them from a live JTree,
 * and saveXml and the load methods move them to and from disk. expandTree and then selectNode
 * replay them onto a tree built from getDefaultTreeModel. If the file can't be read, the fields
 * keep their earlier values.
 */
package tool;

import java.util.Arrays;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * フォルダ一覧（windowlist）の読み書き
 * ファイルには、ルートノード（子ノードを含む）、展開している行、選択している行を保存する。
 */
public class Tool_JTree_IO {
	
	String filename;
	DefaultMutableTreeNode root = new DefaultMutableTreeNode("メール＆コスト");
	int[] expandrows = new int[0];
	int selectrow = -1;
	
	public Tool_JTree_IO(String filename){
		this.filename = filename;
	}
	
	//ファイルが無い時はルートだけのツリー
	public void loadXml(){
		projectLoadXml();
	}
	
	//取込みプロジェクトのツリー（ルートはプロジェクトノード）：読めない時は false
	public boolean projectLoadXml(){
		Object[] obj = Tool_Xml_IO.read(filename, null);
		if(obj == null){
			return false;
		}
		// The file must hold an array with these three values in this order, as saveXml writes
		// them.
		root = (DefaultMutableTreeNode)obj[0];
		expandrows = (int[])obj[1];
		selectrow = (Integer)obj[2];
		return true;
	}
	
	public void saveXml(){
		Tool_Xml_IO.write(filename, new Object[]{root, expandrows, selectrow});
	}
	
	public DefaultTreeModel getDefaultTreeModel(){
		// Each call wraps the same root, so trees built from two calls share and edit the same
		// nodes.
		return new DefaultTreeModel(root);
	}
	
	//ツリーのノード、展開行、選択行を取り込む
	public void putJTree(JTree tree){
		root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		int count = 0;
		// Rows are scanned from the top down, so the saved list is ascending, which expandTree
		// relies on.
		int[] rows = new int[tree.getRowCount()];
		for(int i=0; i<tree.getRowCount(); i++){
			if(tree.isExpanded(i)){
				rows[count++] = i;
			}
		}
		expandrows = Arrays.copyOf(rows, count);
		int[] select = tree.getSelectionRows();
		// -1 stands for no selection and makes selectNode do nothing.
		selectrow = (select == null || select.length == 0) ? -1 : select[0];
	}
	
	//上の行から展開するので、保存した時の行番号のまま展開できる
	public void expandTree(JTree tree){
		for(int row : expandrows){
			tree.expandRow(row);
		}
	}
	
	public void selectNode(JTree tree){
		if(selectrow >= 0){
			tree.setSelectionRow(selectrow);
		}
	}
}
