/*
 * Loads cost digest rows from a file on demand and turns them into table rows. The constructor
 * reads nothing, so getdata and getObj_short see an empty list until loadXml runs, and each
 * loadXml swaps in a new list.
 */
package tool;

import java.util.ArrayList;

import structure.Struct_Cost_Digest;

/**
 * コストダイジェスト（cost_digest）の読込み
 */
public class Tool_Cost_Digest_IO {
	
	String filename;
	ArrayList<Struct_Cost_Digest> data = new ArrayList<Struct_Cost_Digest>();
	
	public Tool_Cost_Digest_IO(String filename){
		this.filename = filename;
	}
	
	public void loadXml(){
		data = Tool_Xml_IO.read(filename, new ArrayList<Struct_Cost_Digest>());
	}
	
	public ArrayList<Struct_Cost_Digest> getdata(){
		return data;
	}
	
	public Struct_Cost_Digest getdata(int row){
		// Throws IndexOutOfBoundsException when row is outside 0 to size - 1.
		return data.get(row);
	}
	
	//表のデータ（Struct_Cost_Digest.getColData_short の列順）
	public Object[][] getObj_short(){
		// One row per entry, in list order; the costs go in as Integer objects by autoboxing,
		// which Struct_CostBar reads back with intValue.
		Object[][] obj = new Object[data.size()][];
		for(int i=0; i<data.size(); i++){
			Struct_Cost_Digest scd = data.get(i);
			obj[i] = new Object[]{scd.getSend_date(), scd.getSendnumber(), scd.getSubject(), scd.getSender(),
					scd.getWrite_cost(), scd.getRead_cost(), scd.getReal_cost(), scd.getCont_cost(), scd.getTotal_cost()};
		}
		return obj;
	}
}
