/*
 * Holds one evaluation rank as text, with its numeric weight and a describing sentence; the text
 * fields start empty and the weight at zero.
 */
package structure;

/**
 * 評価ランク（eval_rank）：ランク "0"～"5" ごとの重みと説明文
 */
public class Struct_Eval_Rank {
	
	String eval_rank = "";
	double eval_weight;
	String eval_sentence = "";
	
	public String getEval_rank(){ return eval_rank; }
	public void setEval_rank(String eval_rank){ this.eval_rank = eval_rank; }
	public double getEval_weight(){ return eval_weight; }
	public void setEval_weight(double eval_weight){ this.eval_weight = eval_weight; }
	public String getEval_sentence(){ return eval_sentence; }
	public void setEval_sentence(String eval_sentence){ this.eval_sentence = eval_sentence; }
}
