/*
 * Applies pending configuration updates. Files with a "new_" prefix replace the live files, and
 * each live file is kept under an "old_" prefix; this covers top-level .txt files in the current
 * directory and per-project community files. newParam drives the order: newParamGet asks the user,
 * oldParamDelete clears earlier backups, newParamReplace swaps the files in, and oldParamReplace
 * swaps back if that fails. For the community-selection list, newParamReplace also merges entries
 * and creates or deletes community folders after asking the user. It edits the window tree model
 * through CommunityAdd, CommunityDelete and CommunityExists, and saves the tree only when
 * membership changed.
 */
package evbenor;

import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import structure.File_and_Directory_Address;
import structure.Struct_Entry_Project;

import tool.Tool_DirDel;
import tool.Tool_Entry_Project_IO;
import tool.Tool_FileCopy;
import tool.Tool_FileFilter;
import tool.Tool_JList_IO;
import tool.Tool_JTree_IO;

/**
 * Holds only path helpers between calls; every method rebuilds its paths from addr and reloads the
 * project list itself.
 */
public class InitialNewParameter {
	/**
	 * Supplies every directory and file name used here; the getFile_* names have all separators
	 * removed by replaceAll(fs, "") before a prefix is put in front of them.
	 */
	File_and_Directory_Address	addr			= new File_and_Directory_Address();
	String						file_separator	= System.getProperty("file.separator");
	/**
	 * fs serves as a regex in replaceAll, so on Windows "\" becomes "\\", which matches one
	 * backslash, and "\name.txt" turns into "name.txt"; on Unix "/" matches itself. Where fs is
	 * joined into a path, java.io.File collapses a doubled separator when it normalizes the path.
	 */
	String						fs				= file_separator.replace("\\", "\\\\");

	/**
	 * Returns false when nothing is pending, when the user cancels, or when replacement succeeds;
	 * returns true only after replacement failed and a restore was attempted.
	 */
	public boolean newParam() {
		if (newParamGet() == false) {
			return false;
		}

		// 旧パラメータを全て削除する(old_を削除)
		oldParamDelete();

		// 設定ファイルを置き換える（new_→なし、なし→old_）
		if (newParamReplace() == false) {
			// Because oldParamDelete ran first, the only old_ files present are those made in this
			// run, so the restore reaches just the files already backed up before the failure.
			JOptionPane.showMessageDialog(null, "新パラメータの置き換えに失敗しました.\n置き換え前の状態に戻します.", "メール＆コスト", JOptionPane.INFORMATION_MESSAGE);
			if (oldParamReplace() == false) {
				JOptionPane.showMessageDialog(null, "復元に失敗しました.", "メール＆コスト", JOptionPane.INFORMATION_MESSAGE);
			}
			return true;
		}

		// Reached after a successful replacement, so success and "nothing to do" give the same
		// result to the caller.
		return false;
	}

	/***********************************************
	 *  new_で始まるファイル、パス一覧を表示しユーザの意思を確認する
	 *  不要な場合の処理は呼び出し元
	 *  OK->true 　ｃａｎｃｅｌ->false
	 ***********************************************/
	private boolean newParamGet() {
		// listFiles returns null when the directory cannot be read, which the guard below treats
		// as no top-level updates.
		File fl = new File(addr.getDir_current());
		Tool_FileFilter ff = new Tool_FileFilter();
		ff.setPrefix("new_");
		ff.setSuffix(".txt");
		File[] files = fl.listFiles(ff);
		String newfilename = new String();

		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				// Any file whose name contains the project-info file name is left out. The others
				// are shown with every "new_" removed, because replaceAll drops all matches and
				// not only the prefix.
				if (files[i].getName().indexOf(addr.getFile_project_info().replaceAll(fs, "")) <= -1) {
					newfilename = newfilename + files[i].getName().replaceAll("new_", "") + "\n";
				}
			}
		}

		// タイトルファイルを廻してnew_ファイルの存在を確認する
		Tool_Entry_Project_IO t = new Tool_Entry_Project_IO(addr.getDir_current() + addr.getFile_project_info());
		// For each registered project, the three per-project file names are checked under that
		// project's folder; hits are listed as "[project]name".
		t.loadXml();
		ArrayList<Struct_Entry_Project> al = t.getdata();
		for (int i = 0; i < al.size(); i++) {
			File f = new File(addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "new_" + addr.getFile_com_all().replaceAll(fs, ""));
			if (f.exists() == true) {
				newfilename = newfilename + "[" + al.get(i).getProject() + "]" + addr.getFile_com_all().replaceAll(fs, "") + "\n";
			}
			f = new File(addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "new_" + addr.getFile_com_menber().replaceAll(fs, ""));
			if (f.exists() == true) {
				newfilename = newfilename + "[" + al.get(i).getProject() + "]" + addr.getFile_com_menber().replaceAll(fs, "") + "\n";
			}
			f = new File(addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "new_" + addr.getFile_com_select().replaceAll(fs, ""));
			if (f.exists() == true) {
				newfilename = newfilename + "[" + al.get(i).getProject() + "]" + addr.getFile_com_select().replaceAll(fs, "") + "\n";
			}
		}

		// An empty list means no pending update, and false makes newParam stop before any file is
		// touched.
		if (newfilename.length() == 0) {
			// new_で始まるファイルは見つからなかった
			return false;
		}

		String[] selectvalues = { "更新", "キャンセル" };
		// Only index 0, the first button, counts as approval. The second button is the default,
		// and closing the dialog returns CLOSED_OPTION (-1); both lead to false.
		int select = JOptionPane.showOptionDialog(null, "新パラメータを更新しますか？\n" + "以下、新設定ファイル\n" + newfilename, "メール＆コスト", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, selectvalues, selectvalues[1]);

		if (select == 0) {
			// 更新
			return true;
		} else {
			return false;
		}

	}

	/***********************************************
	 *  old_で始まるファイルを全て削除する
	 ***********************************************/
	private void oldParamDelete() {
		// Clears top-level backups with the same prefix/suffix filter; only regular files are
		// deleted, and a failed delete is ignored.
		File fl = new File(addr.getDir_current());
		Tool_FileFilter ff = new Tool_FileFilter();
		ff.setPrefix("old_");
		ff.setSuffix(".txt");
		File[] files = fl.listFiles(ff);

		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile() == true) {
					files[i].delete();
				}
			}
		}

		// タイトルファイルを廻してold_ファイルの存在を確認する
		Tool_Entry_Project_IO t = new Tool_Entry_Project_IO(addr.getDir_current() + addr.getFile_project_info());
		t.loadXml();
		ArrayList<Struct_Entry_Project> al = t.getdata();
		for (int i = 0; i < al.size(); i++) {
			File f;
			// The exists and isFile checks leave alone any directory that happens to carry a
			// backup name.
			String filename = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "old_" + addr.getFile_com_all().replaceAll(fs, "");
			f = new File(filename);
			if (f.exists() == true && f.isFile() == true) {
				f.delete();
			}

			filename = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "old_" + addr.getFile_com_menber().replaceAll(fs, "");
			f = new File(filename);
			if (f.exists() == true && f.isFile() == true) {
				f.delete();
			}

			filename = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "old_" + addr.getFile_com_select().replaceAll(fs, "");
			f = new File(filename);
			if (f.exists() == true && f.isFile() == true) {
				f.delete();
			}
		}
	}

	/***********************************************
	 *  設定ファイルを置き換える（new_→なし、なし→old_）
	 ***********************************************/
	private boolean newParamReplace() {
		// Top-level pass of the swap, run before the per-project pass.
		File fl = new File(addr.getDir_current());
		Tool_FileFilter ff = new Tool_FileFilter();
		ff.setPrefix("new_");
		ff.setSuffix(".txt");
		File[] files = fl.listFiles(ff);
		Tool_FileCopy filecopy = new Tool_FileCopy();

		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				// Names are derived by stripping "new_": for new_a.txt in the current directory
				// this gives a.txt as the live file and old_a.txt as its backup, both in the same
				// directory.
				String oldfile = files[i].getParentFile().getPath() + fs + "old_" + files[i].getName().replaceAll("new_", "");
				String currentfile = files[i].getParentFile().getPath() + fs + files[i].getName().replaceAll("new_", "");
				String newfile = files[i].getPath();
				// 1.既存のファイルをold_に名称変更する
				if (filecopy.Tool_FileCopy(currentfile, oldfile) == false) {
					return false;
				}

				// 2.new_ファイルを既存に名称変更する
				if (filecopy.Tool_FileCopy(newfile, currentfile) == false) {
					return false;
				}

				// 3.new_ファイルを削除する
				files[i].delete();
			}
		}

		// タイトルファイルを廻してnew_ファイルの存在を確認する
		Tool_Entry_Project_IO t = new Tool_Entry_Project_IO(addr.getDir_current() + addr.getFile_project_info());
		t.loadXml();
		ArrayList<Struct_Entry_Project> al = t.getdata();

		// The window tree is loaded once and edited in memory for all projects. It is written back
		// only at the end and only when communitychange is set, so any early return leaves the
		// saved tree as it was.
		Tool_JTree_IO windowlist = new Tool_JTree_IO(addr.getDir_current() + addr.getFile_windowlist());
		windowlist.loadXml();
		DefaultTreeModel windowmodel = windowlist.getDefaultTreeModel();
		boolean communitychange = false;

		// The "all" and "menber" files of each project use the same three-step swap; the "select"
		// file is merged entry by entry instead of overwritten.
		for (int i = 0; i < al.size(); i++) {
			File f;
			// new_ファイルの存在を確認する(all)
			String newfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "new_" + addr.getFile_com_all().replaceAll(fs, "");
			f = new File(newfile);
			if (f.exists() == true) {
				String oldfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "old_" + addr.getFile_com_all().replaceAll(fs, "");
				String currentfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + addr.getFile_com_all();
				// 1.既存のファイルをold_に名称変更する
				if (filecopy.Tool_FileCopy(currentfile, oldfile) == false) {
					return false;
				}

				// 2.new_ファイルを既存に名称変更する
				if (filecopy.Tool_FileCopy(newfile, currentfile) == false) {
					return false;
				}

				// 3.new_ファイルを削除する
				new File(newfile).delete();
			}

			// new_ファイルの存在を確認する(menber)
			newfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "new_" + addr.getFile_com_menber().replaceAll(fs, "");
			f = new File(newfile);
			if (f.exists() == true) {
				String oldfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "old_" + addr.getFile_com_menber().replaceAll(fs, "");
				String currentfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + addr.getFile_com_menber();
				// 1.既存のファイルをold_に名称変更する
				if (filecopy.Tool_FileCopy(currentfile, oldfile) == false) {
					return false;
				}

				// 2.new_ファイルを既存に名称変更する
				if (filecopy.Tool_FileCopy(newfile, currentfile) == false) {
					return false;
				}

				// 3.new_ファイルを削除する
				new File(newfile).delete();
			}

			// new_ファイルの存在を確認する(select)
			newfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "new_" + addr.getFile_com_select().replaceAll(fs, "");
			f = new File(newfile);
			if (f.exists() == true) {
				// The pending list is read into newAL so it can be compared with the live list by
				// equals.
				Tool_JList_IO tls = new Tool_JList_IO(newfile);
				tls.loadXml();
				DefaultListModel listModel = tls.getDefaultListModele();
				ArrayList newAL = new ArrayList();
				for (int k = 0; k < listModel.getSize(); k++) {
					newAL.add(listModel.getElementAt(k));
				}
				// An empty pending list ends the whole replacement with false, before the live
				// list is backed up or changed.
				if (newAL.size() == 0) {
					return false;
				}

				String currentfile = addr.getDir_current() + addr.getDir_project() + al.get(i).getProject() + addr.getFile_com_select();
				tls = new Tool_JList_IO(currentfile);
				tls.loadXml();
				listModel = tls.getDefaultListModele();
				ArrayList currentAL = new ArrayList();
				for (int k = 0; k < listModel.getSize(); k++) {
					currentAL.add(listModel.getElementAt(k));
				}

				// 1.既存のファイルをold_に名称変更する
				String oldfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "old_" + addr.getFile_com_select().replaceAll(fs, "");
				// The live list is backed up before the merge edits it, so a later failure still
				// leaves an old_ copy to restore from.
				if (filecopy.Tool_FileCopy(currentfile, oldfile) == false) {
					return false;
				}

				// Additions come first. Every pending entry missing from currentAL is appended to
				// it at once, even if the user later cancels the remake of an existing folder.
				// Each new entry sets communitychange whichever path is taken.
				for (int k = 0; k < newAL.size(); k++) {
					// 既存のフォルダに存在しないコミュニティがあれば新設する
					if (currentAL.indexOf(newAL.get(k)) == -1) {
						currentAL.add(newAL.get(k));
						String filepath = addr.getDir_current() + addr.getDir_project() + al.get(i).getProject() + fs + newAL.get(k);
						File file = new File(filepath);
						// An existing folder is only rebuilt if the user picks the first button.
						// It is then deleted, made again empty, and given a tree node only if
						// CommunityExists finds none, so no duplicate node is added.
						if (file.exists() == true) {
							// ユーザの選択
							String[] selectvalues = { "リメイク", "キャンセル" };
							int select = JOptionPane.showOptionDialog(null, "[" + al.get(i).getProject() + "]プロジェクトの[" + newAL.get(k) + "]コミュニティは既に存在します.\n"
									+ "今まで蓄積したメールを削除してリメイクしますか？\n" + "（削除したメールは復元できません）", "メール＆コスト", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, selectvalues, selectvalues[1]);
							if (select == 0) {
								// 削除する
								Tool_DirDel tdd = new Tool_DirDel(filepath);
								if (tdd.delete() == false) {
									// エラー
									return false;
								}
								// フォルダ作成
								if (file.mkdir() == false) {
									return false;
								}
								// 参加コミュニティに入っていなければ追加する
								if (CommunityExists(windowmodel, al.get(i).getProject(), (String) newAL.get(k)) == false) {
									if (CommunityAdd(windowmodel, al.get(i).getProject(), (String) newAL.get(k)) == false) {
										// エラー
										return false;
									}
								}
							}
						} else {
							// フォルダ作成
							if (file.mkdir() == false) {
								// A missing folder is created and always gets a tree node; failure
								// of either step returns false after the backup has already been
								// made.
								return false;
							}
							// 参加コミュニティに追加
							if (CommunityAdd(windowmodel, al.get(i).getProject(), (String) newAL.get(k)) == false) {
								return false;
							}
						}
						// コミュニティ構成が変わったことを記録する
						communitychange = true;
					}
				}
				// Removals come second, so currentAL already holds every pending entry. For
				// example, live [A,B] and pending [C] first become [A,B,C]. Then A and B are each
				// offered for deletion and dropped, leaving [C].
				for (int k = 0; k < currentAL.size(); k++) {
					// 新設定ファイルに存在しないコミュニティがあれば削除する
					if (newAL.indexOf(currentAL.get(k)) == -1) {
						// The last remaining entry is never removed: the loop stops here, with a
						// message that depends on how many projects are registered.
						if (currentAL.size() == 1) {
							// コミュニティは最低１つ必要なので削除できない
							Tool_Entry_Project_IO tep = new Tool_Entry_Project_IO(addr.getDir_current() + addr.getFile_project_info());
							tep.loadXml();
							if (tep.getdata().size() == 1) {
								// 参加プロジェクトが一つで参加コミュニティが一つの場合は削除できない
								JOptionPane.showMessageDialog(null, "参加プロジェクトと参加コミュニティが共に１件の場合は削除することができません.\n新たなプロジェクトに参画した時に削除可能です.",
										"メール＆コスト", JOptionPane.INFORMATION_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(null, "[" + al.get(i).getProject() + "]に参加コミュニティはありません.\n" + "プロジェクトには一つ以上の参加コミュニティが必要なため、[" + currentAL.get(k)
										+ "]コミュニティは削除できません", "メール＆コスト", JOptionPane.INFORMATION_MESSAGE);
							}
							break;
						} else {
							String[] selectvalues = { "削除", "キャンセル" };
							int select = JOptionPane.showOptionDialog(null, "あなたのユーザーは[" + al.get(i).getProject() + "]プロジェクトの[" + currentAL.get(k) + "]コミュニティから削除されました.\n"
									+ "今まで蓄積したメールを削除しますか？\n" + "（削除後の復元はできません）", "メール＆コスト", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, selectvalues, selectvalues[1]);
							// Deleting removes the folder and the tree node; on either choice the
							// entry leaves currentAL, so the saved list drops it even when its
							// folder and mails are kept.
							if (select == 0) {
								// 削除する
								Tool_DirDel tdd = new Tool_DirDel(addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + currentAL.get(k));
								if (tdd.delete() == false) {
									// エラー
									return false;
								}
								if (CommunityDelete(windowmodel, al.get(i).getProject(), (String) currentAL.get(k)) == false) {
									// エラー
									return false;
								}
								// コミュニティ構成が変わったことを記録する
								communitychange = true;
							}
							currentAL.remove(k);
							k--; // removeしたら要素が詰まるので添字を戻す
						}
					}
				}

				// 更新後のコミュニティ一覧を保存する
				DefaultListModel listmodel = new DefaultListModel();
				// The merged list is saved to the live file by wrapping it in a JList, which is
				// the form Tool_JList_IO writes.
				for (int k = 0; k < currentAL.size(); k++) {
					listmodel.addElement(currentAL.get(k));
				}
				JList list = new JList(listmodel);
				tls = new Tool_JList_IO(currentfile);
				tls.putJList(list);
				tls.saveXml();

				// new_ファイルを削除する
				new File(newfile).delete();
			}
		}
		// コミュニティ構成が変わったか？
		if (communitychange == true) {
			// A JTree is built over the edited model so its expansion state is saved with it.
			// row_total counts every node in preorder from the root. Rows are expanded in order
			// from 0, so rows that appear after each expansion get opened too, and indices past
			// the row count have no effect.
			JTree tree = new JTree(windowmodel);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) windowmodel.getRoot();
			DefaultMutableTreeNode node = root;
			int row_total = 0;
			do {
				row_total++;
				node = node.getNextNode();
			} while (node != null);
			for (int k1 = 0; k1 < row_total; k1++) {
				tree.expandRow(k1);
			}
			tree.setSelectionRow(3);
			windowlist.putJTree(tree);
			windowlist.saveXml();
		}

		return true;
	}

	/*******************************************************
	 *  設定ファイルを置き換える（old_→なし、なし→new_）      *
	 *******************************************************/
	private boolean oldParamReplace() {
		// Mirror of the top-level swap: the live file is copied to new_, old_ is copied back to
		// live, then old_ is deleted. For example, old_a.txt restores a.txt, and the replaced
		// a.txt becomes new_a.txt, so newParamGet will offer it again.
		File fl = new File(addr.getDir_current());
		Tool_FileFilter ff = new Tool_FileFilter();
		ff.setPrefix("old_");
		ff.setSuffix(".txt");
		File[] files = fl.listFiles(ff);
		Tool_FileCopy filecopy = new Tool_FileCopy();

		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				String newfile = files[i].getParentFile().getPath() + fs + "new_" + files[i].getName().replaceAll("old_", "");
				String currentfile = files[i].getParentFile().getPath() + fs + files[i].getName().replaceAll("old_", "");
				String oldfile = files[i].getPath();
				// 1.既存のファイルをnew_に名称変更する
				if (filecopy.Tool_FileCopy(currentfile, newfile) == false) {
					return false;
				}

				// 2.old_ファイルを既存に名称変更する
				if (filecopy.Tool_FileCopy(oldfile, currentfile) == false) {
					return false;
				}

				// 3.old_ファイルを削除する
				files[i].delete();
			}
		}

		// タイトルファイルを廻してold_ファイルの存在を確認する
		Tool_Entry_Project_IO t = new Tool_Entry_Project_IO(addr.getDir_current() + addr.getFile_project_info());
		t.loadXml();
		ArrayList<Struct_Entry_Project> al = t.getdata();
		// Restores the "all" and "menber" files of each project; the "select" list, community
		// folders and tree edits made by newParamReplace are not restored here.
		for (int i = 0; i < al.size(); i++) {
			File f;
			// old_ファイルの存在を確認する(all)
			String oldfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "old_" + addr.getFile_com_all().replaceAll(fs, "");
			f = new File(oldfile);
			if (f.exists() == true) {
				String newfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "new_" + addr.getFile_com_all().replaceAll(fs, "");
				String currentfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + addr.getFile_com_all();
				// 1.既存のファイルをnew_に名称変更する
				if (filecopy.Tool_FileCopy(currentfile, newfile) == false) {
					return false;
				}

				// 2.old_ファイルを既存に名称変更する
				if (filecopy.Tool_FileCopy(oldfile, currentfile) == false) {
					return false;
				}

				// 3.old_ファイルを削除する
				new File(oldfile).delete();
			}

			// old_ファイルの存在を確認する(menber)
			oldfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "old_" + addr.getFile_com_menber().replaceAll(fs, "");
			f = new File(oldfile);
			if (f.exists() == true) {
				String newfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + fs + "new_" + addr.getFile_com_menber().replaceAll(fs, "");
				String currentfile = addr.getDir_current() + addr.getDir_project() + fs + al.get(i).getProject() + addr.getFile_com_menber();
				// 1.既存のファイルをnew_に名称変更する
				if (filecopy.Tool_FileCopy(currentfile, newfile) == false) {
					return false;
				}

				// 2.old_ファイルを既存に名称変更する
				if (filecopy.Tool_FileCopy(oldfile, currentfile) == false) {
					return false;
				}

				// 3.old_ファイルを削除する
				new File(oldfile).delete();
			}
		}

		return true;
	}

	/*******************************************************************
	 *  TreeModelは既に存在するプロジェクトに対してコミュニティを追加する  *
	 *******************************************************************/
	public boolean CommunityAdd(DefaultTreeModel model, String project, String community) {
		// Expects the root's children to be project nodes whose first child is labelled
		// "Community" and holds community nodes. getNextNode from a project yields that first
		// child. Projects are walked as root's first child and its siblings. The first project
		// that matches decides the result, and a root without children gives false.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		DefaultMutableTreeNode node = root;
		if (node.isLeaf() == true) {
			return false;
		}
		node = node.getNextNode();
		while (node != null) {
			if (project.equals(node.getUserObject().toString()) == true) {
				DefaultMutableTreeNode compare = node.getNextNode();
				String label = "Community";
				if (label.equals(compare.getUserObject().toString()) == true) {
					// The node is appended last with no duplicate check, which is why callers
					// check CommunityExists first. DefaultMutableTreeNode.add fires no model
					// events; the tree is saved later by the caller.
					DefaultMutableTreeNode addnode = new DefaultMutableTreeNode(community);
					compare.add(addnode);
					return true;
				} else {
					return false;
				}
			}
			node = node.getNextSibling();
		}
		return false;
	}

	/*******************************************************************
	 *  TreeModelは既に存在するプロジェクトからコミュニティを削除する      *
	 *******************************************************************/
	public boolean CommunityDelete(DefaultTreeModel model, String project, String community) {
		// Navigates like CommunityAdd and removes only the first community child whose label
		// matches. It returns false when the project, its "Community" node or the community is
		// absent. A "Community" node without children makes getFirstChild throw
		// NoSuchElementException.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		DefaultMutableTreeNode node = root;
		if (node.isLeaf() == true) {
			return false;
		}
		DefaultMutableTreeNode node2;
		boolean delete = false;
		node = node.getNextNode();
		while (node != null) {
			if (project.equals(node.getUserObject().toString()) == true) {
				DefaultMutableTreeNode compare = node.getNextNode();
				String label = "Community";
				if (label.equals(compare.getUserObject().toString()) == true) {
					node2 = (DefaultMutableTreeNode) compare.getFirstChild();
					while (node2 != null) {
						if (community.equals(node2.getUserObject().toString()) == true) {
							// The loop stops right after detaching, since the removed node no
							// longer has siblings to continue from.
							node2.removeFromParent();
							delete = true;
							break;
						}
						node2 = node2.getNextSibling();
					}
					if (delete == true) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
			node = node.getNextSibling();
		}
		return false;
	}

	/*******************************************************************
	 *  TreeModelにフォルダ（コミュニティ）が存在するか調べる           *
	 *******************************************************************/
	public boolean CommunityExists(DefaultTreeModel model, String project, String community) {
		// Navigates like CommunityAdd and reports true only when the project's "Community" node
		// has a child whose label equals community exactly, case included.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		DefaultMutableTreeNode node = root;
		if (node.isLeaf() == true) {
			return false;
		}
		node = node.getNextNode();
		while (node != null) {
			if (project.equals(node.getUserObject().toString()) == true) {
				DefaultMutableTreeNode compare = node.getNextNode();
				String label = "Community";
				if (label.equals(compare.getUserObject().toString()) == true) {
					DefaultMutableTreeNode comnode = (DefaultMutableTreeNode) compare.getFirstChild();
					while (comnode != null) {
						if (community.equals(comnode.getUserObject().toString()) == true) {
							return true;
						}
						comnode = comnode.getNextSibling();
					}
					return false;
				} else {
					return false;
				}
			}
			node = node.getNextSibling();
		}
		return false;
	}
}
