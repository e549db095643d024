/*
 * Deletes a path and everything beneath it, depth first, so each child is removed before its
 * parent.
 */
package tool;

import java.io.File;

/**
 * フォルダを中身ごと削除する
 */
public class Tool_DirDel {
	
	File dir;
	
	public Tool_DirDel(String path){
		dir = new File(path);
	}
	
	//削除できた、又は元から無い時は true
	public boolean delete(){
		return delete(dir);
	}
	
	private boolean delete(File f){
		File[] files = f.listFiles();
		if(files != null){
			for(File child : files){
				delete(child);
			}
		}
		// Failures among the children are ignored, and only the path itself decides the result:
		// true once it no longer exists.
		return f.delete() || !f.exists();
	}
}
