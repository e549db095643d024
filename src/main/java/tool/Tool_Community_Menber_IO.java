/*
 * Reads the whole com_menber file once, in the constructor; getdata returns that same list each
 * time, so changes made by a caller are seen by later callers.
 */
package tool;

import java.util.ArrayList;

import structure.Struct_Community_Menber;

/**
 * コミュニティメンバー（com_menber）の読込み：コンストラクタで読む
 */
public class Tool_Community_Menber_IO {
	
	ArrayList<Struct_Community_Menber> data;
	
	public Tool_Community_Menber_IO(String filename){
		data = Tool_Xml_IO.read(filename, new ArrayList<Struct_Community_Menber>());
	}
	
	public ArrayList<Struct_Community_Menber> getdata(){
		return data;
	}
}
