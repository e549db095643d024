/*
 * Holds one joined project entry: its name, address, user ID and join date, with the date starting
 * as null.
 */
package structure;

import java.util.Date;

/**
 * 参加プロジェクト（project_info）の１件
 */
public class Struct_Entry_Project {
	
	String project = "";
	String ip_address = "";
	String userid = "";
	Date date;
	
	public String getProject(){ return project; }
	public void setProject(String project){ this.project = project; }
	public String getIp_address(){ return ip_address; }
	public void setIp_address(String ip_address){ this.ip_address = ip_address; }
	public String getUserid(){ return userid; }
	public void setUserid(String userid){ this.userid = userid; }
	public Date getDate(){ return date; }
	public void setDate(Date date){ this.date = date; }
	
	//表の列名
	public String[] getColData(){
		// Four titles for the full table; getColData_short below keeps only the project name and
		// the join date.
		return new String[]{"プロジェクト", "ノード", "ユーザーID", "参加日"};
	}
	
	public String[] getColData_short(){
		return new String[]{"プロジェクト", "参加日"};
	}
}
