/*
 * Shows a small internal frame with a fixed wait message while the application shuts down; close()
 * ends the whole JVM with status 0 rather than just disposing the frame.
 */
package evbenor;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Gui_ClosingMessage extends JInternalFrame{
	
	JPanel contentPane;
	
	public Gui_ClosingMessage(){
		super("終了処理", true, true);
		setLocation(50, 50);
		setSize(200, 100);
		
		contentPane = ((JPanel)getContentPane());
		contentPane.setLayout(null);
		
		JLabel lbl1 = new JLabel();
		lbl1.setText("アプリケーションを終了しています.\n少々お待ちください. _(__)_");
		lbl1.setBounds(10, 10, 100, 28);
		contentPane.add(lbl1);
		
		setClosable(false);
		setVisible(true);
	}//コンストラクタ
	
	public void close(){
		System.exit(0);
	}
}
