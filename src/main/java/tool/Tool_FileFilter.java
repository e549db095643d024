/*
 * File-name filter for listFiles that accepts a name only when it starts with prefix and ends with
 * suffix, as set before listing.
 */
package tool;

import java.io.File;
import java.io.FilenameFilter;

/**
 * ファイル名の接頭辞と接尾辞で選ぶ（File.listFiles 用）
 */
public class Tool_FileFilter implements FilenameFilter {
	
	String prefix = "";
	String suffix = "";
	
	public void setPrefix(String prefix){ this.prefix = prefix; }
	public void setSuffix(String suffix){ this.suffix = suffix; }
	
	/**
	 * dir is not consulted; the test uses the name alone.
	 */
	public boolean accept(File dir, String name){
		return name.startsWith(prefix) && name.endsWith(suffix);
	}
}
