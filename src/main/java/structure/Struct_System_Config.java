/*
 * Holds the switches read from config, with defaults for any that are not set: no stream redirect,
 * no test mode, both log levels on.
 */
package structure;

/**
 * システム設定（config）
 * standardmode : 標準出力・標準エラーをファイルに出力する
 * testmode     : テストモード（出力はコンソールのまま、分析プログラムは起動しない）
 * logmode1,2   : ログ出力の有無（1:例外 2:警告）
 */
public class Struct_System_Config {
	
	boolean standardmode = false;
	boolean testmode = false;
	/**
	 * logmode1 is passed with exception entries and logmode2 with warnings, such as the
	 * look-and-feel failure in Gui_PanelUser.
	 */
	boolean logmode1 = true;
	boolean logmode2 = true;
	
	public boolean isStandardmode(){ return standardmode; }
	public void setStandardmode(boolean standardmode){ this.standardmode = standardmode; }
	public boolean isTestmode(){ return testmode; }
	public void setTestmode(boolean testmode){ this.testmode = testmode; }
	public boolean getLogmode1(){ return logmode1; }
	public void setLogmode1(boolean logmode1){ this.logmode1 = logmode1; }
	public boolean getLogmode2(){ return logmode2; }
	public void setLogmode2(boolean logmode2){ this.logmode2 = logmode2; }
}
