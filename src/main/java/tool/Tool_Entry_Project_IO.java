/*
 * Holds the joined-project list that is stored in one XML file, and turns it into table rows and
 * an array of names. loadXml replaces the whole list, so changes made through getdata before a
 * load are lost; saveXml writes whatever list is held at that moment.
 */
package tool;

import java.util.ArrayList;

import structure.Struct_Entry_Project;

/**
 * 参加プロジェクト（project_info）の読み書き
 */
public class Tool_Entry_Project_IO {
	
	String filename;
	ArrayList<Struct_Entry_Project> data = new ArrayList<Struct_Entry_Project>();
	
	public Tool_Entry_Project_IO(String filename){
		this.filename = filename;
	}
	
	public void loadXml(){
		// A missing or unreadable file gives an empty list, so the tables start with no rows.
		data = Tool_Xml_IO.read(filename, new ArrayList<Struct_Entry_Project>());
	}
	
	public void saveXml(){
		Tool_Xml_IO.write(filename, data);
	}
	
	public ArrayList<Struct_Entry_Project> getdata(){
		return data;
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes to it are written by the next
	 * saveXml.
	 */
	public void putdata(ArrayList<Struct_Entry_Project> data){
		this.data = data;
	}
	
	//表のデータ（全項目：プロジェクト、ノード、ユーザーID、参加日）
	public Object[][] getObj(){
		// One row per entry, in list order; an empty list gives an array with zero rows.
		Object[][] obj = new Object[data.size()][];
		for(int i=0; i<data.size(); i++){
			Struct_Entry_Project sep = data.get(i);
			obj[i] = new Object[]{sep.getProject(), sep.getIp_address(), sep.getUserid(), sep.getDate()};
		}
		return obj;
	}
	
	//表のデータ（プロジェクト、参加日）
	public Object[][] getObj_short(){
		Object[][] obj = new Object[data.size()][];
		for(int i=0; i<data.size(); i++){
			obj[i] = new Object[]{data.get(i).getProject(), data.get(i).getDate()};
		}
		return obj;
	}
	
	//プロジェクト名一覧
	public String[] getProjectData(){
		String[] project = new String[data.size()];
		for(int i=0; i<data.size(); i++){
			project[i] = data.get(i).getProject();
		}
		return project;
	}
}
