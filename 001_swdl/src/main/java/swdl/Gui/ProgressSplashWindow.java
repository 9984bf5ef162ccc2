package swdl.Gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pnm.ui.ImageFactory;
import pnm.ui.UIConstants;

/** Creates a progress window.
 *
 */
public class ProgressSplashWindow extends JFrame
{
        /** message area */
	private JTextArea m_message;

	/** message text */
	private String m_messageText = new String("Contacting the Site Controller");

	/**
         * Constructor with default message text
         */
	public ProgressSplashWindow()
	{
		super("Please wait...");

		createGUIWindow();
	}

	/**
         * Constructor with custom message text
         * @param sMessageText text for the message
         */
	public ProgressSplashWindow(String sMessageText)
	{
		super("Please wait...");

		m_messageText = new String(sMessageText);

		createGUIWindow();
	}

	/** Method that creates the actual window. */
	public void createGUIWindow()
	{
		ImageIcon image;
		JPanel outerPanel;

		outerPanel = new JPanel();

		m_message = new JTextArea();
		m_message.setText("\n  " + m_messageText + "  \n");
		m_message.setEditable(false);
		// Index 0 puts the message first in the panel.
		outerPanel.add(m_message,0);

		getContentPane().add(outerPanel);
		setTitle("  Please wait ... ");

		// set the software download icon, if it's available
		image = ImageFactory.getImage("sw_download_32.gif");
		if (image != null)
		{
			setIconImage(image.getImage());
		}
		// pack runs before reading the message size, which is zero until laid out.
		pack();
		setResizable(true);
		Dimension sz = m_message.getSize();
		setSize(new Dimension(sz.width + 50 , sz.height + 50));

		// Centres on the UIConstants screen size, not the size from Toolkit.
		setLocation((UIConstants.SCREEN_WIDTH/ 2 - getSize().width/2),
		(UIConstants.SCREEN_HEIGHT / 2 - getSize().height / 2));
		setVisible(true);

		// The wait cursor is set after the window is shown and stays until it is disposed.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	public void actionPerformed(ActionEvent ae)
	{
		ae.getSource();
	}

	/** Sets the text on the message label.
         * @param sText - text to be shown
         */
	public void setMessage(String sText)
	{
		m_message.setText("\n" + sText + "\n");

		// pad the message area
		Dimension dim1 = m_message.getSize();
		Dimension dim2 = new Dimension();
		dim2.setSize((dim1.getWidth() + 50), (dim1.getHeight() + 50)) ;
		m_message.setSize(dim2);

		// The fixed 500 by 300 is overridden by pack, which sizes to the content.
		setSize(new Dimension(500, 300));
		pack();
		setVisible(true);
	}

	/** Straight forward method that disposes of the frame. */
	public void killWindow()
	{
		setVisible(false);
		dispose();
	}
}
