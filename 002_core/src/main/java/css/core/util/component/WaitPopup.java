/*
 * Shows a modal wait dialog that cannot be closed from its window and is centred on the main
 * application window. display builds the content (image, spacer label and a read-only wrapping
 * message area sized from the message length) and starts an Alarm that calls back this object.
 * alarmCall then packs, positions and shows the dialog, so display must run first.
 */
package css.core.util.component;

import css.core.util.Alarm;
import css.core.util.Alarmable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pnm.util.EngineUtilities;

public class WaitPopup extends JDialog implements Alarmable{

	private final String FILE ="WaitPopup";

	private JPanel m_panel = null; 
	private JLabel m_labelImage = null;
	private JLabel m_labelBlank = null;
	private JTextArea m_text = null;

	private Alarm m_alarm = null;

	public WaitPopup(String title) {

		super(EngineUtilities.getMainApplicationWindow() ,title, true);

		getContentPane().setLayout(new BorderLayout()); 

		setModal(true);
		setResizable(false);
		// Close requests from the window are ignored; only code can hide the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	public void display(String str) {

		 m_panel = new JPanel();
		 m_labelImage = new JLabel(new ImageIcon("../obj/images/1asp078.gif"));
		 m_labelBlank = new JLabel();
		 m_text = new JTextArea();

		 // Copying the label's colours and font makes the text area look like a plain label.
		 m_text.setBackground(m_labelBlank.getBackground());
		 m_text.setForeground(m_labelBlank.getForeground());
		 m_text.setFont(m_labelBlank.getFont());

		 m_panel.setLayout(new GridBagLayout()); 

		 GridBagConstraints c = new GridBagConstraints();
		 c.insets = new Insets(10, 15, 10, 0);
		 c.anchor = GridBagConstraints.WEST;
		 m_panel.add(m_labelImage, c);

		 m_labelBlank.setText(" ");
		 m_labelBlank.setPreferredSize(new Dimension(15,25));

		 c = new GridBagConstraints();	
		 c.anchor = GridBagConstraints.WEST;
		 m_panel.add(m_labelBlank, c);

		 int wDim = 245;

		 int nCharNum = str.length();

		 // estimated average character width in pixels
		 int fAvgCharSize = 7;

		 // Estimates wrapped lines from the message width in pixels: 70 chars give 490 px, and
		 // 490/245 gives 2 lines.
		 int nEndDim =  (nCharNum * fAvgCharSize)/ wDim;

		 // 17 pixels per wrapped text line
		 int hDim = (nEndDim * 17);

		 // Adds a line for a partial line: 71 chars give 497 px, 2 full lines plus remainder 7, so
		 // hDim is 51.
		 if ((nCharNum * fAvgCharSize) % 245 > 0) {

			 hDim = hDim + 17;
		 }

		 m_text.setText(str);
		 m_text.setEditable(false);
		 m_text.setWrapStyleWord(true);
		 m_text.setLineWrap(true);

		 m_text.setBackground(getBackground());
		 m_text.setPreferredSize(new Dimension(wDim + 5, hDim +5));

		 c = new GridBagConstraints();
		 c.insets = new Insets(20, 0, 20, 10);
		 c.anchor = GridBagConstraints.WEST;
		 c.fill = GridBagConstraints.BOTH;
		 c.weightx = 1;
		 c.weighty = 1;
		 m_panel.add(m_text, c);

		 getContentPane().add(m_panel, BorderLayout.CENTER);
		 
		 // The dialog is shown only later, from alarmCall, which this alarm invokes on this
		 // object.
		 m_alarm = new Alarm((10), this);
		 m_alarm.start();		

	}

	@Override
	public void alarmCall(Object param) {
		
		pack();

		Point pPoint = EngineUtilities.getMainApplicationWindow().getLocation();
		Dimension dim = EngineUtilities.getMainApplicationWindow().getSize();

		int x = (int) dim.getWidth();
		int y = (int) dim.getHeight();

		// Centres the dialog on the main window by offsetting half of each size from the window's
		// centre.
		setLocation(pPoint.x + (x/2) - (getSize().width/2), pPoint.y + (y/2) - (getSize().height/2));

		show();
	}
}
