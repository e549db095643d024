/*
 * Copies one file onto a target path, replacing any existing target, and turns an I/O failure into
 * false instead of an exception.
 */
package tool;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * ファイルのコピー
 */
public class Tool_FileCopy {
	
	//コピー先は上書き。コピーできない時は false
	public boolean Tool_FileCopy(String from, String to){
		try{
			Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}catch(IOException e){
			return false;
		}
	}
}
