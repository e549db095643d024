/*
 * Reduces one cost digest row to its year and month, taken from the send date.
 */
package structure;

/**
 * コスト分析ダイジェストの１件：costanalysis の cost_digest の１行（１か月分）の年月
 */
public class Struct_Cost_Analysis_Digest {
	
	String yyyymm;
	
	//送信日時（yyyy/MM…）の先頭６桁の数字が年月
	public Struct_Cost_Analysis_Digest(Struct_Cost_Digest scd){
		// Non-digits are removed and the first six digits kept, so yyyy/MM… yields yyyyMM; fewer
		// than six digits throws StringIndexOutOfBoundsException.
		yyyymm = scd.getSend_date().replaceAll("[^0-9]", "").substring(0, 6);
	}
	
	public String getYyyymm(){ return yyyymm; }
}
