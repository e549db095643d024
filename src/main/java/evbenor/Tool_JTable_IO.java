/*
 * Reads the com_menber entries once, on construction, and answers lookups that filter one column
 * by a key and return another column's values.
 */
package evbenor;

import javax.swing.DefaultListModel;

import structure.Struct_Community_Menber;

import tool.Tool_Community_Menber_IO;

/**
 * コミュニティメンバー（com_menber）を表として読む
 * 列：0 コミュニティ、1 ユーザーID、2 氏名、3 ノード
 */
public class Tool_JTable_IO {
	
	Tool_Community_Menber_IO tcm;
	
	public Tool_JTable_IO(String filename){
		tcm = new Tool_Community_Menber_IO(filename);
	}
	
	/**
	 * keycol 列が key に一致する行の valuecol 列を返す
	 */
	public DefaultListModel loadXml3(String key, int keycol, int valuecol){
		DefaultListModel model = new DefaultListModel();
		for(Struct_Community_Menber scm : tcm.getdata()){
			// keycol and valuecol must be 0 to 3. For example, key C with keycol 0 and valuecol 1
			// gives the user IDs of community C in file order, duplicates kept.
			Object[] row = {scm.getCommunity(), scm.getUserid(), scm.getUser_fullname(), scm.getNode()};
			if(row[keycol].equals(key)){
				model.addElement(row[valuecol]);
			}
		}
		return model;
	}
}
