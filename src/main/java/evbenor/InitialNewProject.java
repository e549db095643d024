/*
 * Imports a project folder found under the project directory into the current project. newProject
 * asks the user to pick a folder holding a user confirmation file and checks that file's user ID
 * and node against the current user. It then merges the folder's project info into the current
 * project info file, and its window list into the current window list. Each current file is backed
 * up as an old_ copy before its merge and copied back from that backup if a later step fails. Once
 * both merges succeed, the folder's three input files are deleted, so findProject no longer offers
 * that folder.
 */
package evbenor;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import structure.File_and_Directory_Address;
import structure.Struct_Entry_Project;
import structure.Struct_User;
import structure.Struct_UserConfirm;

import tool.Tool_Entry_Project_IO;
import tool.Tool_FileCopy;
import tool.Tool_JTree_IO;
import tool.Tool_UserConfirm_IO;
import tool.Tool_User_IO;

/**
 * 取込み新規プロジェクト
 */
public class InitialNewProject {
	/**
	 * Supplies the directory and file name pieces that every path in this class is built from by
	 * plain string concatenation.
	 */
	File_and_Directory_Address addr = new File_and_Directory_Address();
	String file_separator = System.getProperty("file.separator");
	/**
	 * Separator as a regex for replaceAll and as a path piece: Windows "\\" matches one backslash,
	 * Unix "/" matches itself.
	 */
	String fs = file_separator.replace("\\", "\\\\");	// Windows 区切り文字 "\\", Unix 区切り文字 "/"
	
	/**
	 * Each copy reports success as a boolean, which newProject uses to decide whether to continue
	 * or roll back.
	 */
	Tool_FileCopy filecopy = new Tool_FileCopy();
	
	/**
	 * 実行メールメソッド
	 */
	public void newProject() {
		// カレントプロジェクトディレクトリファイル取得
		String newproject = findProject();
		// Null means either no project directory exists or the user declined every candidate
		// folder.
		if (newproject == null) return;
		
		// カレントプロジェクトのユーザ確認ファイル一致チェック
		String userconfirmfilepath = addr.getDir_current() + addr.getDir_project() + newproject + addr.getFile_userconfirm();
		if (! userCheck(userconfirmfilepath, newproject)) return;
		
		// カレントプロジェクト情報ファイルパス生成
		String currentprojectfilepath = addr.getDir_current() + addr.getFile_project_info();
		
		// 取込みプロジェクト情報ファイルパス生成
		String addprojectfilepath = addr.getDir_current() + addr.getDir_project() + newproject + addr.getFile_project_info();
		
		// カレントプロジェクト情報ファイル バックアップ
		String oldprojectfilepath = addr.getDir_current() + fs + "old_" + addr.getFile_project_info().replaceAll(fs, "");
		// The backup name drops every separator from the info file name and prefixes "old_", so
		// the copy sits directly in the current directory; if the backup cannot be made, nothing
		// has been changed yet and the import stops.
		if (! filecopy.Tool_FileCopy(currentprojectfilepath, oldprojectfilepath)) return;
		
		// カレントプロジェクトと取込みプロジェクトを結合
		if (! projectUpdate(currentprojectfilepath, addprojectfilepath)) {
			// 失敗なら戻す
			filecopy.Tool_FileCopy(oldprojectfilepath, currentprojectfilepath);
			// The restored file makes the current project info match its pre-import state, and the
			// backup is removed so no stale old_ copy remains.
			new File(oldprojectfilepath).delete();
			return;
		}
		
		// カレントウィンドウ一覧ファイルパス生成
		String currentlistfilepath = addr.getDir_current() + addr.getFile_windowlist();
		
		// 取込みウィンドウ一覧ファイルパス生成
		String addlistfilepath = addr.getDir_current() + addr.getDir_project() + newproject + addr.getFile_windowlist();
		
		// カレントウィンドウ一覧ファイル バックアップ
		String oldlistfilepath = addr.getDir_current() + fs + "old_" + addr.getFile_windowlist().replaceAll(fs, "");
		// The project info merge has already been saved at this point, so a failed window list
		// backup must undo that merge too.
		if (! filecopy.Tool_FileCopy(currentlistfilepath, oldlistfilepath)) {
			// 失敗なら戻す
			filecopy.Tool_FileCopy(oldprojectfilepath, currentprojectfilepath);
			new File(oldprojectfilepath).delete();
			return;
		}
		
		// カレントウィンドウ一覧と取込みプロジェクトウィンドウ一覧を結合
		if (! windwListUpdate(currentlistfilepath, addlistfilepath)) {
			// 失敗なら戻す
			filecopy.Tool_FileCopy(oldprojectfilepath, currentprojectfilepath);
			// Both merged files are rolled back here, because projectUpdate has already written
			// the combined project list.
			new File(oldprojectfilepath).delete();
			filecopy.Tool_FileCopy(oldlistfilepath, currentlistfilepath);
			new File(oldlistfilepath).delete();
			return;
		}
		
		// 結合できたので一時ファイル削除
		new File(userconfirmfilepath).delete();
		new File(addprojectfilepath).delete();
		new File(addlistfilepath).delete();		
	}
	
	/**
	 * カレントプロジェクトディレクトリ配下にプロジェクトフォルダを探す
	 * ユーザ確認ファイルも存在するのも追加する。
	 * @return ディレクトリ名（プロジェクト名）
	 */
	private String findProject() {
	
		File projectdir = new File(addr.getDir_current() + addr.getDir_project());
		File[] filelist = projectdir.listFiles();
		int ans;
		// プロジェクトディレクトリが無い時は取込むものも無い
		if (filelist == null) return null;
		
		// Folders are offered one at a time in listFiles order. Answering No moves on to the next
		// folder, and the first Yes returns that folder's name.
		for (int i=0; i<filelist.length; i++) {
			if (filelist[i].isDirectory()) {
				// ユーザ確認ファイル有無確認
				File test = new File(filelist[i].getAbsolutePath() + fs + addr.getFile_userconfirm());
				
				if (test.exists()) {
					// 新プロジェクト（ユーザ確認ファイルあり）場合のみ処理
					ans = JOptionPane.showConfirmDialog(null, "新プロジェクト[" + filelist[i].getName() +"]を取り込みますか？","メール＆コスト",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
					// yesのときプロジェクト名を返す
					if(ans == JOptionPane.YES_OPTION) return filelist[i].getName(); 
				}
			}		
		}
		return null; 
	}
	
	/**
	 * カレントプロジェクトのユーザーＩＤ、ノード照合
	 * @param userconfirmfilepath	ユーザ確認ファイル(XML)
	 * @param project				プロジェクト名
	 * @return true : 一致
	 */
	private boolean userCheck(String userconfirmfilepath, String project) {
		// カレントユーザ情報読み込み
		Tool_User_IO user_info = new Tool_User_IO(addr.getDir_current() + addr.getFile_user_info());
		user_info.loadXml();		
		Struct_User su = user_info.getStruct_User();
		
		// ユーザ確認ファイル読み込み
		Tool_UserConfirm_IO userconf = new Tool_UserConfirm_IO(userconfirmfilepath);
		if (! userconf.loadXml()) {
			JOptionPane.showMessageDialog(null, "確認ユーザー情報を取得できません\n" + userconfirmfilepath,"メール＆コスト", JOptionPane.WARNING_MESSAGE);
			return false;
		}		
		Struct_UserConfirm suc = userconf.getStruct_UserConfirm();
		
		// User ID is checked before node, and only the first mismatch is reported.
		if (! su.getUserid().equals(suc.getUserid())) {
			JOptionPane.showMessageDialog(null, "ユーザーＩＤが一致しません\nあなたのユーザーＩＤ＝" + su.getUserid() + "\n" + "新プロジェクトのユーザーＩＤ＝" + suc.getUserid(),"メール＆コスト", JOptionPane.WARNING_MESSAGE);			
			return false;
		}
		
		if (! su.getNode().equals(suc.getNode())) {
			JOptionPane.showMessageDialog(null, "ノードが一致しません\nあなたのノード＝" + su.getNode() + "\n" + "新プロジェクトのノード＝" + suc.getNode(),"メール＆コスト", JOptionPane.WARNING_MESSAGE);			
			return false;
		}
		
		return true;
	}
	
	/**
	 * カレントプロジェクトリストと取込みプロジェクトリストを結合して格納
	 * @param currentprojectfilepath	カレントプロジェクト情報ファイルパス
	 * @param newprojectfilepath		取込みプロジェクト情報ファイルパス
	 * @return true : 正常終了
	 * @return false : エラー
	 */
	private boolean projectUpdate(String currentprojectfilepath, String newprojectfilepath) {
		// カレントプロジェクトリスト読み込み
		Tool_Entry_Project_IO t = new Tool_Entry_Project_IO(currentprojectfilepath);
		t.loadXml();
		ArrayList<Struct_Entry_Project> al = t.getdata();
		
		// 取込みプロジェクトリスト読み込み
		Tool_Entry_Project_IO newt = new Tool_Entry_Project_IO(newprojectfilepath);
		newt.loadXml();
		ArrayList<Struct_Entry_Project> newal = newt.getdata();
		// An empty imported list is treated as a failed read; only its first entry is used below.
		if (newal.isEmpty()) {
			JOptionPane.showMessageDialog(null, "プロジェクト情報を取得できません\n" + newprojectfilepath, "メール＆コスト",JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// ユニークチェック
		for (int i=0; i<al.size(); i++) {
			// 同じプロジェクト名は存在しない
			if (al.get(i).getProject().equals(newal.get(0).getProject())) {
				JOptionPane.showMessageDialog(null, "既に[" +newal.get(0).getProject()+ "]プロジェクトは存在します","メール＆コスト", JOptionPane.WARNING_MESSAGE);			
				return false;
			}
			
			// 同じプロジェクトユーザーＩＤは存在しない
			if (al.get(i).getUserid().equals(newal.get(0).getUserid())) {
				JOptionPane.showMessageDialog(null, "既に[" +newal.get(0).getUserid()+ "]のプロジェクトユーザーＩＤは存在します","メール＆コスト", JOptionPane.WARNING_MESSAGE);			
				return false;
			}
			
			// 同じプロジェクトノードは存在しない
			if (al.get(i).getIp_address().equals(newal.get(0).getIp_address())) {
				JOptionPane.showMessageDialog(null, "既に[" +newal.get(0).getIp_address()+ "]のプロジェクトノードは存在します","メール＆コスト", JOptionPane.WARNING_MESSAGE);			
				return false;
			}
		}
		
		// カレントプロジェクトリストに追加
		al.add(newal.get(0));
		// The merged list replaces the loaded data and is saved back to the current project info
		// path.
		t.putdata(al);
		t.saveXml();
		return true;
	}
	
	/**
	 * カレントウィンドウ一覧とプロジェクトウィンドウ一覧を結合して末端に格納
	 * @param currentlistfilepath	カレントウィンドウ一覧XMLファイルファイルパス
	 * @param newlistfilepath		取込みプロジェクトウィンドウ一覧XMLファイルファイルパス
	 * @return true : 正常終了
	 * @return false : エラー
	 */
	private boolean windwListUpdate(String currentlistfilepath, String newlistfilepath) {
		// 取込みプロジェクト情報読み込み
		Tool_JTree_IO projectlist = new Tool_JTree_IO(newlistfilepath);
		if (! projectlist.projectLoadXml()) {
			JOptionPane.showMessageDialog(null, "プロジェクトリストを取得できません\n" + newlistfilepath, "メール＆コスト",JOptionPane.WARNING_MESSAGE);			
			return false;
		}
		
		// 取込みプロジェクト情報から結合するノードを取得
		DefaultTreeModel projectmodel = projectlist.getDefaultTreeModel();
		
		// The whole imported tree, starting from its root, becomes one new child subtree under the
		// current window list root.
		DefaultMutableTreeNode projectnode = (DefaultMutableTreeNode)projectmodel.getRoot();
		
		// カレントウィンドウ一覧のJTreeを取得
		Tool_JTree_IO windowlist = new Tool_JTree_IO(currentlistfilepath);
		windowlist.loadXml();
		
		// DefaultTreeModelからJTreeに変換しrootノードに結合
		DefaultTreeModel windowmodel = windowlist.getDefaultTreeModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)windowmodel.getRoot();
		root.add(projectnode);
		
		// 変換
		JTree tree = new JTree(windowmodel);
		
		// ノードを展開
		DefaultMutableTreeNode node = root;
		int i;
		int row_total = 0;
		// Counts every node in preorder, including the root; for example, a root with two children
		// and one grandchild gives 4.
		do {
			row_total++;
			node = node.getNextNode();
		} while (node != null);
		
		// Expanding a row reveals its children as the rows right after it. Going in increasing
		// order up to the node count therefore reaches each row that can appear.
		for (i = 0; i < row_total; i++) {
			tree.expandRow(i);
		}
		
		// 3行目を選択状態にする
		tree.setSelectionRow(3);
		
		// カレントウィンドウ一覧にのJTreeに設定
		windowlist.putJTree(tree);
		windowlist.saveXml();
		return true;
	}
}
