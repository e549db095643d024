/*
 * Shows the folder tree in an internal frame, loaded from the window list file through
 * Tool_JTree_IO and written back to it by saveXml. Project nodes are the children of root; a
 * project's "Community" child holds community nodes, and a child named by addr.getNode_cost()
 * holds nodes that map to cost directories. The two ReMake methods prune project and community
 * nodes directly through root, and the active methods read the single selected path to return a
 * project name, a community name or a cost directory, or null.
 */
package evbenor;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import structure.File_and_Directory_Address;
import structure.Struct_System_Config;

import tool.Tool_CellRenderer;
import tool.Tool_JTree_IO;
import tool.Tool_LogOut;
import tool.Tool_System_Config_IO;

@SuppressWarnings("serial")
public class Gui_WindowList extends JInternalFrame{
	
	//----------------------システムコンフィグ----------------------//
	//環境クラス呼び出し(ログ・コンフィグファイル)
	File_and_Directory_Address addr = new File_and_Directory_Address();
	//システムコンフィグ読み込み
	Struct_System_Config sysconfig = new Tool_System_Config_IO(addr.getDir_current() + addr.getFile_config()).getStruct_System_Config();
	//ログ出力
	Tool_LogOut logout = new Tool_LogOut(addr.getDir_current() + addr.getFile_log());
	//--------------------------------------------------------//
	
	//ﾂﾘｰ
	JTree tree;
	/**
	 * Taken once from the loaded model; the ReMake methods change its children directly.
	 */
	DefaultMutableTreeNode root;
	String filename = addr.getDir_current() + addr.getFile_windowlist();
	boolean blnaction = false;
	
	Gui_WindowList(){
		super("フォルダ一覧",true,true);
		this.setClosable(false);
		this.setVisible(true);
		this.setFrameIcon(null);
		
		Tool_JTree_IO t = new Tool_JTree_IO(filename);
		// The file is loaded before the model is taken from t.
		t.loadXml();
		DefaultTreeModel model = t.getDefaultTreeModel();
		tree = new JTree(model);
		root = (DefaultMutableTreeNode)model.getRoot();
		tree.setCellRenderer(new Tool_CellRenderer());
		
		//ﾂﾘｰの準備
		t.expandTree(tree);
		t.selectNode(tree);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setRootVisible(true);
		
		JScrollPane scroll = new JScrollPane(tree);
		getContentPane().add(scroll,BorderLayout.CENTER);
		setBorder(new EmptyBorder(0,0,0,0));
		
		
	}
	
	/**
	 * Removes every project node whose name is not in projectname, or all project nodes when
	 * projectname is empty; e.g. projects A, B, C with projectname [A, C] leave A and C.
	 */
	public void ProjectNodeReMake(ArrayList projectname){
		//全削除又は一部削除
		DefaultMutableTreeNode node = root;
		ArrayList arrynode = new ArrayList();
		// From root, getNextNode yields the first child, and following siblings covers only
		// project nodes; names are collected first so removals do not disturb this walk.
		node = node.getNextNode();//1つ下へ
		//削除前プロジェクトノード名保存
		while(node != null){
			arrynode.add(node.getUserObject());
			node = node.getNextSibling();
		}
		
		//プロジェクトノード削除
		for(int i=0; i<arrynode.size(); i++){
			//プロジェクト名ﾃﾞｰﾀ有り
			if(!projectname.isEmpty()){
				//指定外のノードを削除する
				if(!projectname.contains(arrynode.get(i))){
					node = root;
					node = node.getNextNode();//1つ下へ
					while(true){
						String s1 = (String)arrynode.get(i);
						String s2 = (String)node.getUserObject();
						
						if(s1.equals(s2)){
							root.remove(node);
							break;
						}
						node = node.getNextSibling();//次へ
					}
				}
			}
			//プロジェクト名ﾃﾞｰﾀ無し
			else{
				node = root;
				node = node.getNextNode();//1つ下へ
				// Each pass removes the current first child, and there are as many passes as
				// original projects, so all of them go.
				root.remove(node);
			}
		}
		// Nodes are removed without going through DefaultTreeModel, which then sends no model
		// events, so updateUI is needed to redraw the tree.
		tree.updateUI();
	}
	
	/**
	 * arrayproject and arraycommunity are read as pairs by index: a community node is removed when
	 * its project and its name occur at the same index, e.g. [P, P, Q] with [c1, c2, x] removes c1
	 * and c2 under P.
	 */
	public void CommunityNodeReMake(ArrayList arrayproject,ArrayList arraycommunity){
		//プロジェクトノードの子ノードの生死チェック
		DefaultMutableTreeNode node = root;
		
		node = node.getNextNode();
		while(node != null){
			String project = (String)node.getUserObject();
			//プロジェクトがストックされていれば
			boolean found = false;
			for(int i=0; i<arrayproject.size(); i++){
				if(project.equals(arrayproject.get(i).toString())){
					found = true;
					break;
				}
			}
			if(found == false){
				node = node.getNextSibling();
			}
			else{
				//ｺﾐｭﾆﾃｨﾉｰﾄﾞ生死ﾁｪｯｸ 一致するノードは削除
				DefaultMutableTreeNode communitynode = (DefaultMutableTreeNode)node.getFirstChild();
				if(communitynode.getUserObject().equals("Community")){
					if(communitynode.getChildCount() == 0){
						node = node.getNextSibling();
						continue;
					}
					
					// A copy is walked, so removing a child does not skip the one after it.
					Enumeration e = Collections.enumeration(Collections.list(communitynode.children()));
					
					while(e.hasMoreElements()){
						DefaultMutableTreeNode comnode = (DefaultMutableTreeNode)e.nextElement();
						found = false;
						System.out.println(comnode.getUserObject());
						for(int i=0; i<arrayproject.size(); i++){
							//一致をみる 1:プロジェクト 2:コミュニティ
							if(project.equals(arrayproject.get(i).toString())){
								if(comnode.getUserObject().toString().equals(arraycommunity.get(i).toString())){
									communitynode.remove(comnode);
									break;
								}
							}
						}
					}
					
				}
				node = node.getNextSibling();
			}
		}
		
		tree.updateUI();
	}
	
	/**
	 * A fresh IO object takes the current tree and writes it to the same file the tree came from.
	 */
	public void saveXml(){
		Tool_JTree_IO t = new Tool_JTree_IO(filename);
		t.putJTree(tree);
		t.saveXml();
	}
	
	/**
	 * Path count 1 means root is selected; for deeper selections the node is climbed depth-2 times
	 * to the project level, e.g. root, P, Community, c gives count 4 and two steps up from c to P.
	 */
	public String activeProject(){
	    	TreePath active_path = tree.getSelectionPath();
	    	int depth = active_path.getPathCount();
	    	if(depth == 1){
	    		//一番上が選ばれた
	    		return null;
	    	}
	    	else if(depth > 1){
	    		DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
	    		for(int i=0; i<depth-2; i++){
	    			node = (DefaultMutableTreeNode)node.getParent();
	    		}
	    		return node.getUserObject().toString();
	    	}
	    	else{
	    		return null;
	    	}
	}
	
	public String activeCommunity(){
		//コミュニティノード選択状態
    	TreePath active_path = tree.getSelectionPath();
    	int depth = active_path.getPathCount();
    	// Only a node three levels below root whose parent is named "Community" counts as a
    	// community.
    	if(depth!=4){
    		return null;
    	}
    	
    	DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
    	DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode)node.getParent();
    	if(!parentnode.getUserObject().toString().equals("Community")){
    		return null;
    	}
		
    	return node.getUserObject().toString();
    	
	}
	
	public String activeCost(){
		//コストノード選択状態
    	TreePath active_path = tree.getSelectionPath();
    	int depth = active_path.getPathCount();
    	// Same depth rule as activeCommunity, but under the cost node; each of the three known
    	// leaf names maps to its directory, and any other name gives null.
    	if(depth!=4){
    		return null;
    	}
    	
    	DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
    	DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode)node.getParent();
    	if(!parentnode.getUserObject().toString().equals(addr.getNode_cost())){
    		return null;
    	}
    	
    	if(node.getUserObject().toString().equals(addr.getNode_send())){
    		return addr.getDir_costsend();
    	}
    	else if(node.getUserObject().toString().equals(addr.getNode_recive())){
    		return addr.getDir_costrecive();
    	}
    	else if(node.getUserObject().toString().equals(addr.getNode_analysis())){
    		return addr.getDir_costanalysis();
    	}
		
    	return null;
		
	}
	
}
