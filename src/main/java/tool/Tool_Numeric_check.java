/*
 * Checks a numeric string in a fixed order: the format, the integer digits, the decimal digits and
 * then the range, and returns the message for the first check that fails. Limits that are never
 * set stay at zero.
 */
package tool;

/**
 * 数値の妥当性チェック：桁数（整数部、小数部）と範囲
 */
public class Tool_Numeric_check {
	
	String text;
	byte integer_digit;
	byte decimal_digit;
	float minvalue;
	float maxvalue;
	
	public Tool_Numeric_check(String text){
		this.text = text;
	}
	
	public void setInteger_digit(byte integer_digit){ this.integer_digit = integer_digit; }
	public void setDecimal_digit(byte decimal_digit){ this.decimal_digit = decimal_digit; }
	public void setMinvalue(float minvalue){ this.minvalue = minvalue; }
	public void setMaxvalue(float maxvalue){ this.maxvalue = maxvalue; }
	
	/**
	 * 正しい時は null、誤りの時は表示するメッセージを返す
	 */
	public String floatCheck(){
		if(text == null || !text.matches("-?[0-9]+(\\.[0-9]*)?")){
			return "数値を入力してください";
		}
		String[] part = text.replace("-", "").split("\\.");
		// Leading zeros don't count, but one digit is kept: with three integer digits, "012.5"
		// passes as "12" and "1000" fails.
		if(part[0].replaceFirst("^0+(?=.)", "").length() > integer_digit){
			return "整数部は" + integer_digit + "桁以内で入力してください";
		}
		// split drops a trailing empty part, so "1." has no decimal part.
		if(part.length > 1 && part[1].length() > decimal_digit){
			return "小数部は" + decimal_digit + "桁以内で入力してください";
		}
		float value = Float.parseFloat(text);
		// Both bounds are inclusive: with 1 to 999, "0.99" and "-5" fail here.
		if(value < minvalue || value > maxvalue){
			return minvalue + "以上" + maxvalue + "以下で入力してください";
		}
		return null;
	}
}
