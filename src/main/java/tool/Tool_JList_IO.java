/*
 * Keeps a community list as a DefaultListModel, stored in an XML file as a plain ArrayList.
 * loadXml and putJList each build a fresh model, so a model fetched earlier from
 * getDefaultListModele stops tracking this object.
 */
package tool;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * コミュニティ一覧（com_all、com_select）の読み書き
 */
public class Tool_JList_IO {
	
	String filename;
	DefaultListModel model = new DefaultListModel();
	
	public Tool_JList_IO(String filename){
		this.filename = filename;
	}
	
	public void loadXml(){
		model = new DefaultListModel();
		for(Object o : Tool_Xml_IO.read(filename, new ArrayList<Object>())){
			model.addElement(o);
		}
	}
	
	public void saveXml(){
		// The elements are copied in order into a list because the file holds an ArrayList, not
		// the Swing model.
		Tool_Xml_IO.write(filename, new ArrayList<Object>(Collections.list(model.elements())));
	}
	
	//リストの要素を取り込む
	public void putJList(JList list){
		ListModel lm = list.getModel();
		model = new DefaultListModel();
		for(int i=0; i<lm.getSize(); i++){
			model.addElement(lm.getElementAt(i));
		}
	}
	
	public DefaultListModel getDefaultListModele(){
		return model;
	}
	
	//指定された要素を取り除く
	public void delete(DefaultListModel remove){
		// For each entry in remove, the first equal element is removed and absent entries are
		// skipped: removing y and w from x, y, z leaves x, z.
		for(int i=0; i<remove.getSize(); i++){
			model.removeElement(remove.getElementAt(i));
		}
	}
}
