/*
 * Document for numeric fields that refuses any insertion leaving text other than an optional
 * minus, digits, at most one point and digits.
 */
package tool;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 数値入力欄のドキュメント：入力後の文字列が数値の形（符号、数字、小数点１つ）になる入力だけを受け付ける
 */
@SuppressWarnings("serial")
public class Tool_Numeric_InputKey_check extends PlainDocument {
	
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if(str == null){
			return;
		}
		String text = getText(0, getLength());
		// Tests the text as it would be after the insert, so pasting "1a" is refused as a whole.
		if((text.substring(0, offs) + str + text.substring(offs)).matches("-?[0-9]*\\.?[0-9]*")){
			super.insertString(offs, str, a);
		}
	}
}
