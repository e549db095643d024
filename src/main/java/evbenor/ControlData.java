/*
 * Holds a list of project names in memory and stores it as one XML document through java.beans
 * XMLEncoder and XMLDecoder, using the file named by the filename field. setProject appends a name
 * and saveXml writes the whole list. loadXml replaces the list with the file's contents, so names
 * added before a load are dropped.
 */
package evbenor;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ControlData {
	
	ArrayList arryproject = new ArrayList();
	
	String filename = "D:\\project.txt";	
		
	//プロジェクトの設定
	public void setProject(String project){
		arryproject.add(project);
	}
	
	public int getProject_length(){
		return arryproject.size();
	}
	
	
	public void loadXml(){
		
		FileInputStream is = null;
		BufferedInputStream bis = null;
		XMLDecoder xml = null;
		
		try{
			is = new FileInputStream(filename);
			bis = new BufferedInputStream(is);
			xml = new XMLDecoder(bis);
			
			// The decoded list replaces the field outright; if the file is missing, the exception
			// is printed and the previous list stays.
			arryproject = (ArrayList)xml.readObject();
		}catch(FileNotFoundException e){
			e.printStackTrace();
		
		}finally{
			try{
				xml.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	public void saveXml(){
		FileOutputStream os = null;
		BufferedOutputStream bos = null;
		XMLEncoder xml = null;
		
		try{
			os = new FileOutputStream(filename);
			bos = new BufferedOutputStream(os);
			xml = new XMLEncoder(bos);
			
			xml.writeObject(arryproject);
						
		}catch(FileNotFoundException e){
			e.printStackTrace();
		
		}finally{
			try{
				xml.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
}
