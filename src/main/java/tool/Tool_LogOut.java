/*
 * Appends a line to a log file when the caller's log mode is on: a timestamp, the class name and
 * the message. A stack trace is written one frame per line.
 */
package tool;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ログ出力：ログモードが有効な時、日時とクラス名を付けてログファイルに追記する
 */
public class Tool_LogOut {
	
	String filename;
	
	public Tool_LogOut(String filename){
		this.filename = filename;
	}
	
	public void out(boolean logmode, String classname, String message){
		if(!logmode){
			return;
		}
		// The file is opened in append mode and closed after every line; a write failure is
		// printed, not thrown.
		try(PrintWriter pw = new PrintWriter(new FileWriter(filename, true))){
			pw.println(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()) + " " + classname + " " + message);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	//スタックトレースは１要素１行
	public void out(boolean logmode, String classname, StackTraceElement[] stacktrace){
		for(StackTraceElement ste : stacktrace){
			// Each frame goes through the single-line method, so log mode is checked for every
			// frame.
			out(logmode, classname, "\tat " + ste);
		}
	}
}
