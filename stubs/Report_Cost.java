/*
 * 代替プログラム（stand-in）：コストレポートプログラムの代わり。
 * レポートは作らず、呼び出し側が渡したオプションを確かめて、受け取った内容を
 * カレントフォルダの stubs.log に１行追記し、同じ行を表示して終了コード 0 で終わる。
 * オプションが無い・誤っている時は理由を表示して終了コード 1 で終わる。
 *   --mode normal|user --dir --file --project --sendnumber --subject --senddate --sender（すべて必須）
 */
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class Report_Cost {
	
	public static void main(String[] args) throws IOException {
		List<String> options = Arrays.asList("--mode", "--dir", "--file", "--project", "--sendnumber", "--subject", "--senddate", "--sender");
		List<String> given = Arrays.asList(args);
		for(String option : options){
			int i = given.indexOf(option);
			if(i < 0 || i + 1 >= args.length){
				System.out.println(option + " を指定してください");
				System.exit(1);
			}
		}
		String mode = args[given.indexOf("--mode") + 1];
		if(!mode.equals("normal") && !mode.equals("user")){
			System.out.println("--mode は normal か user です: " + mode);
			System.exit(1);
		}
		String line = "report_cost " + String.join(" ", args);
		try(FileWriter fw = new FileWriter(System.getProperty("user.dir") + "/stubs.log", true)){
			fw.write(line + "\n");
		}
		System.out.println(line);
	}
}
