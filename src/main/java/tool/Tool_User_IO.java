/*
 * Holds the user record, read at construction and again on loadXml, where a missing file gives a
 * new Struct_User; saveXml writes the held object back.
 */
package tool;

import structure.Struct_User;

/**
 * ユーザー情報（user_info）の読み書き：コンストラクタで読む
 */
public class Tool_User_IO {
	
	String filename;
	Struct_User su;
	
	public Tool_User_IO(String filename){
		this.filename = filename;
		loadXml();
	}
	
	public void loadXml(){
		su = Tool_Xml_IO.read(filename, new Struct_User());
	}
	
	public void saveXml(){
		Tool_Xml_IO.write(filename, su);
	}
	
	public Struct_User getStruct_User(){
		return su;
	}
	
	public void setStruct_User(Struct_User su){
		this.su = su;
	}
}
