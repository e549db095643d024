/*
 * Previews a font in an internal frame: the controls are seeded from the look and feel's default
 * label font, and any change to the family, size, bold or italic control rebuilds a Font and
 * applies it to the sample label. Nothing is stored; the chosen font lives only in fontsample and
 * lblsample.
 */
package evbenor;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class Gui_PanelFont extends JInternalFrame implements ItemListener{
	
	JPanel contentPane;	
	Font fontsample;
	JComboBox combofont;
	JLabel lblsample;
	JComboBox combosize;
	Checkbox chkbold;
	Checkbox chkitalic;
	
	public Gui_PanelFont(){
		super("\ufffdt\ufffdH\ufffd\ufffd\ufffdg\ufffd\u0752\ufffd",true,true);
		this.setLocation(50,50);
		this.setSize(650,300);
		
		contentPane = (JPanel)this.getContentPane();
		contentPane.setLayout(null);
		LookAndFeel laf = UIManager.getLookAndFeel();
		System.out.println(laf.getName());
		// The look and feel's default label font supplies the starting family, style and size.
		fontsample = (Font)UIManager.get("Label.font");
		System.out.println(fontsample);
		boolean samplebold = false;
		if(fontsample.isBold()){
			samplebold = true;
		}
		boolean sampleitalic = false;
		if(fontsample.isItalic()){
			sampleitalic = true;
		}
		String samplename = fontsample.getName();
		float samplesize = fontsample.getSize2D();
		
		JLabel lbl1 = new JLabel();
		lbl1.setText("\ufffdt\ufffdH\ufffd\ufffd\ufffdg");
		lbl1.setBounds(10,10,100,28);
		contentPane.add(lbl1);
		
		//フォントからのエラー処理どうするか
		GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontfamilynm = graphicsEnvironment.getAvailableFontFamilyNames();
		
		//フォントコンボボックス
		combofont = new JComboBox(fontfamilynm);
		combofont.setBounds(10,40,300,28);
		// If the family name is not among the installed families, the combo keeps its first entry
		// selected.
		combofont.setSelectedItem(samplename);
		contentPane.add(combofont);
		combofont.addItemListener(this);
		
		JLabel lbl2 = new JLabel();
		lbl2.setText("\ufffdT\ufffdC\ufffdY");
		lbl2.setBounds(320,10,100,28);
		contentPane.add(lbl2);
		
		//フォントサイズコンボボックス
		combosize = new JComboBox();
		combosize.addItem(9);
		combosize.addItem(10);
		combosize.addItem(11);
		// Adds 12, 14, ... 48, so the list holds 9 to 11, the even sizes 12 to 48, then 72 and 80.
		for(int i=12; i<49; i+=2){
			combosize.addItem(i);
		}
		combosize.addItem(72);
		combosize.addItem(80);
		combosize.setBounds(320,40,70,28);
		//コンボボックスの項目はInteger
		combosize.setSelectedItem((int)samplesize);
		contentPane.add(combosize);
		combosize.addItemListener(this);
		
		JLabel lbl3 = new JLabel();
		lbl3.setText("\ufffdX\ufffd^\ufffdC\ufffd\ufffd");
		lbl3.setBounds(400,10,100,28);
		contentPane.add(lbl3);
		
		chkbold = new Checkbox("\ufffd\ufffd\ufffd\ufffd");
		chkbold.setBounds(420,40,50,28);
		contentPane.add(chkbold);
		// States and selections are set before the listeners are added, so building the frame does
		// not trigger itemStateChanged.
		chkbold.setState(samplebold);
		chkbold.addItemListener(this);
		
		chkitalic = new Checkbox("\ufffd\u0391\ufffd");
		chkitalic.setBounds(480,40,50,28);
		contentPane.add(chkitalic);
		chkitalic.setState(sampleitalic);
		chkitalic.addItemListener(this);
		
		JLabel lbl4 = new JLabel();
		lbl4.setText("\ufffdT\ufffd\ufffd\ufffdv\ufffd\ufffd");
		lbl4.setBounds(10,80,300,28);
		contentPane.add(lbl4);
		
		lblsample = new JLabel();
		lblsample.setText("Aa\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdF");
		lblsample.setFont(fontsample);
		lblsample.setBounds(30,110,500,100);
		lblsample.setBorder(new LineBorder(Color.BLACK));
		contentPane.add(lblsample);
		
		this.setVisible(true);
	}
	
	/**
	 * Runs for a change on any of the four controls and rebuilds the whole font from their current
	 * states; a combo change fires both a deselect and a select event, so it runs twice.
	 */
	public void itemStateChanged(ItemEvent e){
		//太字と斜体の判定
		int fontstyle;
		if(chkbold.getState()){
			if(chkitalic.getState()){
				fontstyle = Font.BOLD | Font.ITALIC;
				System.out.println("Font.BOLD | Font.ITALIC");
			}
			else{
				fontstyle = Font.BOLD;
				System.out.println("Font.BOLD");
			}
		}
		else{
			if(chkitalic.getState()){
				fontstyle = Font.ITALIC;
				System.out.println("Font.ITALIC");
			}
			else{
				fontstyle = Font.PLAIN;
				System.out.println("Font.PLAIN");
			}
		}
		
		// The size cast works because every size item was added as an autoboxed Integer.
		fontsample = new Font(combofont.getSelectedItem().toString(), fontstyle, ((Integer)combosize.getSelectedItem()).intValue());
		lblsample.setFont(fontsample);
	}
}
