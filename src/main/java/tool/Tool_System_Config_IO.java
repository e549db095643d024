/*
 * Reads the system config once, at construction; a missing or unreadable file gives a newly built
 * Struct_System_Config instead.
 */
package tool;

import structure.Struct_System_Config;

/**
 * システム設定（config）の読込み：コンストラクタで読む
 */
public class Tool_System_Config_IO {
	
	Struct_System_Config sysconfig;
	
	public Tool_System_Config_IO(String filename){
		sysconfig = Tool_Xml_IO.read(filename, new Struct_System_Config());
	}
	
	public Struct_System_Config getStruct_System_Config(){
		return sysconfig;
	}
}
