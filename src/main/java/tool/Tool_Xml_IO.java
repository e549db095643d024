/*
 * Static helpers that keep one object per file using the JavaBeans XML encoder and decoder.
 */
package tool;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 設定ファイルの読み書き（java.beans.XMLEncoder/XMLDecoder）
 */
public class Tool_Xml_IO {
	
	/**
	 * ファイルの先頭のオブジェクトを返す。ファイルが無い、又は読めない時は empty を返す。
	 */
	@SuppressWarnings("unchecked")
	public static <T> T read(String filename, T empty){
		// A missing file, an empty file or content that can't be decoded all return the fallback.
		// The cast is unchecked, so an object of the wrong type fails only where the caller uses
		// it.
		try(XMLDecoder xml = new XMLDecoder(new BufferedInputStream(new FileInputStream(filename)))){
			return (T)xml.readObject();
		}catch(IOException | RuntimeException e){
			return empty;
		}
	}
	
	public static void write(String filename, Object obj){
		// Overwrites the file; a write error is printed and not passed back to the caller.
		try(XMLEncoder xml = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(filename)))){
			xml.writeObject(obj);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
