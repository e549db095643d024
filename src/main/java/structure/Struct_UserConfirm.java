/*
 * Holds the user ID and node recorded in a project's userconfirm file, both starting empty.
 */
package structure;

/**
 * 取込みプロジェクトのユーザー確認（userconfirm）
 */
public class Struct_UserConfirm {
	
	String userid = "";
	String node = "";
	
	public String getUserid(){ return userid; }
	public void setUserid(String userid){ this.userid = userid; }
	public String getNode(){ return node; }
	public void setNode(String node){ this.node = node; }
}
