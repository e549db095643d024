/*
 * Reads the evaluation-rank list once, at construction, and looks up an entry by its rank string.
 */
package tool;

import java.util.ArrayList;

import structure.Struct_Eval_Rank;

/**
 * 評価ランク（eval_rank）の読込み：コンストラクタで読む
 */
public class Tool_Eval_Rank_IO {
	
	ArrayList<Struct_Eval_Rank> data;
	
	public Tool_Eval_Rank_IO(String filename){
		data = Tool_Xml_IO.read(filename, new ArrayList<Struct_Eval_Rank>());
	}
	
	//ランク（"0"～"5"）の評価。無いランクは重み0、説明なし
	public Struct_Eval_Rank getStruct_Eval_Rank(String level){
		// Linear search in which the first equal rank wins; a missing file leaves the list empty,
		// so every lookup falls through.
		for(Struct_Eval_Rank ser : data){
			if(ser.getEval_rank().equals(level)){
				return ser;
			}
		}
		return new Struct_Eval_Rank();
	}
}
