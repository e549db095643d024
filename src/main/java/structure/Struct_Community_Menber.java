/*
 * Holds one community member row as four strings, each starting empty rather than null, so the
 * equals test in Tool_JTable_IO.loadXml3 works on fields that were never set.
 */
package structure;

/**
 * コミュニティメンバー（com_menber）の１件
 */
public class Struct_Community_Menber {
	
	String community = "";
	String userid = "";
	String user_fullname = "";
	String node = "";
	
	public String getCommunity(){ return community; }
	public void setCommunity(String community){ this.community = community; }
	public String getUserid(){ return userid; }
	public void setUserid(String userid){ this.userid = userid; }
	public String getUser_fullname(){ return user_fullname; }
	public void setUser_fullname(String user_fullname){ this.user_fullname = user_fullname; }
	public String getNode(){ return node; }
	public void setNode(String node){ this.node = node; }
}
