/*
 * Builds the names of the files and folders the program uses. Each name starts with the platform
 * separator, so plain string concatenation onto getDir_current(), or onto a project folder, forms
 * a path. Folder names, file names and external program names are separate groups, and tree labels
 * carry no separator at all.
 */
package structure;

import java.io.File;

/**
 * ファイル・ディレクトリの所在
 * getDir_current() はプログラムを起動したフォルダ（末尾に区切り文字なし）。
 * 他の getFile_*、getDir_*、getPgm_* は区切り文字から始まり、getDir_project() は区切り文字で終わる。
 */
public class File_and_Directory_Address {
	
	/**
	 * File.separator, so paths use the host platform's separator, a backslash on Windows and a
	 * slash elsewhere.
	 */
	String fs = File.separator;
	
	/**
	 * For example, getDir_current() + getFile_config() gives the start-up folder followed by
	 * /config.txt on a Unix-like system.
	 */
	public String getDir_current(){ return System.getProperty("user.dir"); }
	public String getFs(){ return fs; }
	
	//カレントフォルダの設定ファイル
	public String getFile_config(){ return fs + "config.txt"; }
	public String getFile_log(){ return fs + "log.txt"; }
	public String getFile_stdout(){ return fs + "stdout.txt"; }
	public String getFile_stderr(){ return fs + "stderr.txt"; }
	public String getFile_user_info(){ return fs + "user_info.txt"; }
	public String getFile_eval_rank(){ return fs + "eval_rank.txt"; }
	public String getFile_project_info(){ return fs + "project_info.txt"; }
	public String getFile_windowlist(){ return fs + "windowlist.txt"; }
	
	//外部プログラム
	public String getPgm_make_analysis(){ return fs + "make_analysis.jar"; }
	public String getPgm_report_cost(){ return fs + "report_cost.jar"; }
	
	//プロジェクトフォルダのファイル
	public String getFile_com_all(){ return fs + "com_all.txt"; }
	public String getFile_com_menber(){ return fs + "com_menber.txt"; }
	public String getFile_com_select(){ return fs + "com_select.txt"; }
	public String getFile_userconfirm(){ return fs + "userconfirm.txt"; }
	public String getFile_cost_digest(){ return fs + "cost_digest.txt"; }
	
	//フォルダ
	public String getDir_project(){ return fs + "project" + fs; }
	public String getDir_draft(){ return fs + "draft"; }
	public String getDir_send(){ return fs + "send"; }
	public String getDir_costsend(){ return fs + "costsend"; }
	public String getDir_costrecive(){ return fs + "costrecive"; }
	public String getDir_costanalysis(){ return fs + "costanalysis"; }
	
	//フォルダ一覧のコストノード名
	public String getNode_cost(){ return "コスト"; }
	public String getNode_send(){ return "送信"; }
	public String getNode_recive(){ return "受信"; }
	public String getNode_analysis(){ return "分析"; }
}
