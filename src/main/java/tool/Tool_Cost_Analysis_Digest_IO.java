/*
 * Derives a year-month list from a cost digest file. loadXml rereads the file through
 * Tool_Cost_Digest_IO and rebuilds the list, one entry per row in the same order; until it runs,
 * getdata is empty.
 */
package tool;

import java.util.ArrayList;

import structure.Struct_Cost_Analysis_Digest;
import structure.Struct_Cost_Digest;

/**
 * コスト分析ダイジェストの読込み：costanalysis の cost_digest（Tool_Cost_Digest_IO と同じ形式）の各行の年月
 */
public class Tool_Cost_Analysis_Digest_IO {
	
	Tool_Cost_Digest_IO digest;
	ArrayList<Struct_Cost_Analysis_Digest> data = new ArrayList<Struct_Cost_Analysis_Digest>();
	
	public Tool_Cost_Analysis_Digest_IO(String filename){
		digest = new Tool_Cost_Digest_IO(filename);
	}
	
	public void loadXml(){
		digest.loadXml();
		// Clearing first makes a second load replace the entries instead of appending; the list
		// object itself is kept, so a list obtained earlier from getdata stays current.
		data.clear();
		for(Struct_Cost_Digest scd : digest.getdata()){
			data.add(new Struct_Cost_Analysis_Digest(scd));
		}
	}
	
	public ArrayList<Struct_Cost_Analysis_Digest> getdata(){
		return data;
	}
}
