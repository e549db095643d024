/*
 * Loads a delivered project's user-confirmation record on demand; while no load has succeeded,
 * getStruct_UserConfirm returns null.
 */
package tool;

import structure.Struct_UserConfirm;

/**
 * 取込みプロジェクトのユーザー確認（userconfirm）の読込み
 */
public class Tool_UserConfirm_IO {
	
	String filename;
	Struct_UserConfirm suc;
	
	public Tool_UserConfirm_IO(String filename){
		this.filename = filename;
	}
	
	//読めない時は false
	public boolean loadXml(){
		// The null fallback is what lets the return value report failure.
		suc = Tool_Xml_IO.read(filename, null);
		return suc != null;
	}
	
	public Struct_UserConfirm getStruct_UserConfirm(){
		return suc;
	}
}
