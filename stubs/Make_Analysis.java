/*
 * 代替プログラム（stand-in）：月次コスト分析プログラムの代わり。
 * 分析そのものは行わず、呼び出し側が渡したオプションを確かめて、受け取った内容を
 * カレントフォルダの stubs.log に１行追記し、同じ行を表示して終了コード 0 で終わる。
 * オプションが無い・誤っている時は理由を表示して終了コード 1 で終わる。
 *   --yyyymm yyyymm（必須）  --project P（任意）  --timestamp（任意）
 */
import java.io.FileWriter;
import java.io.IOException;

public class Make_Analysis {
	
	public static void main(String[] args) throws IOException {
		String yyyymm = null;
		StringBuilder line = new StringBuilder("make_analysis");
		for(int i=0; i<args.length; i++){
			if(args[i].equals("--timestamp")){
				line.append(" --timestamp");
			}else if((args[i].equals("--yyyymm") || args[i].equals("--project")) && i + 1 < args.length){
				if(args[i].equals("--yyyymm")){
					yyyymm = args[i + 1];
				}
				line.append(" ").append(args[i]).append(" ").append(args[++i]);
			}else{
				System.out.println("不正なオプションです: " + args[i]);
				System.exit(1);
			}
		}
		if(yyyymm == null || !yyyymm.matches("[0-9]{4}(0[1-9]|1[0-2])")){
			System.out.println("--yyyymm に年月（yyyymm）を指定してください");
			System.exit(1);
		}
		try(FileWriter fw = new FileWriter(System.getProperty("user.dir") + "/stubs.log", true)){
			fw.write(line + "\n");
		}
		System.out.println(line);
	}
}
