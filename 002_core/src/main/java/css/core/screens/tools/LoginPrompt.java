/*
 * Collects a user name, a password and an optional elevated-privileges choice through a modal
 * dialog owned by the main application window. Callers first set the banner text, the title and
 * whether the privilege box is offered. They then call buildScreen() and after it
 * showLoginPrompt(), because showing uses the dialog that buildScreen creates. showLoginPrompt
 * returns once a button fires actionPerformed, which records the choice and the entered values and
 * disposes the dialog. The getters then read those recorded values, which stay null until OK is
 * pressed.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import pnm.util.EngineUtilities;

/**
 * Modal prompt for the user name and password of a device login, showing the device's warning
 * banner. getPressedButton() tells "OK" or "Cancel".
 */
public class LoginPrompt implements ActionListener
{
	private static final CssLogger LOG = CssLogger.getCssLogger(LoginPrompt.class);

	public static final String OK_BUTTON = "OK";
	public static final String CANCEL_BUTTON = "Cancel";

	private String m_warningBannerText = "";
	private String m_windowName = "Login";
	private boolean m_enableElevatedPriv = false;

	private JDialog m_dialog = null;
	private final JTextField m_usernameField = new JTextField(20);
	private final JPasswordField m_passwordField = new JPasswordField(20);
	private final JCheckBox m_elevatedPrivBox = new JCheckBox("Elevated privileges");
	private final JButton m_okBtn = new JButton(OK_BUTTON);
	private final JButton m_cancelBtn = new JButton(CANCEL_BUTTON);
	/**
	 * Starts as Cancel, so the result reads as cancelled until a button press changes it.
	 */
	private String m_pressedButton = CANCEL_BUTTON;
	private String m_username = null;
	private char[] m_password = null;
	private boolean m_elevatedPriv = false;

	public LoginPrompt()
	{
	}

	public void setWarningBannerText(String text)
	{
		// Null is stored as the empty string, so buildScreen's length check can skip the banner
		// without a null test.
		m_warningBannerText = (text == null) ? "" : text;
	}

	public void setLoginPromptWindowName(String name)
	{
		// A null name keeps the current title, which is "Login" unless set before.
		if (name != null)
		{
			m_windowName = name;
		}
	}

	public void setEnableElevatedPriv(boolean enable)
	{
		m_enableElevatedPriv = enable;
	}

	public void buildScreen()
	{
		LOG.enter("buildScreen");
		// The dialog is modal (true), so setVisible(true) in showLoginPrompt does not return until
		// the dialog is closed.
		m_dialog = new JDialog(EngineUtilities.getMainApplicationWindow(), m_windowName, true);
		JPanel content = new JPanel(new BorderLayout(6, 6));
		// The banner is added only when there is text; the scroll pane lets text longer than 6
		// rows of 40 columns be read.
		if (m_warningBannerText.length() > 0)
		{
			JTextArea banner = new JTextArea(m_warningBannerText, 6, 40);
			banner.setEditable(false);
			banner.setLineWrap(true);
			banner.setWrapStyleWord(true);
			content.add(new JScrollPane(banner), BorderLayout.NORTH);
		}
		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 6, 4, 6);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		fields.add(new JLabel("User name"), c);
		c.gridx = 1;
		fields.add(m_usernameField, c);
		c.gridx = 0;
		c.gridy = 1;
		fields.add(new JLabel("Password"), c);
		c.gridx = 1;
		fields.add(m_passwordField, c);
		if (m_enableElevatedPriv)
		{
			// gridx is still 1 from the password field, so the box sits in column 1 under that
			// field, with no label.
			c.gridy = 2;
			fields.add(m_elevatedPrivBox, c);
		}
		content.add(fields, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_okBtn);
		buttons.add(m_cancelBtn);
		content.add(buttons, BorderLayout.SOUTH);
		// Both buttons report here, and actionPerformed tells them apart by the event source.
		m_okBtn.addActionListener(this);
		m_cancelBtn.addActionListener(this);
		// Enter in either field presses OK.
		m_dialog.getRootPane().setDefaultButton(m_okBtn);
		m_dialog.getContentPane().add(content);
		m_dialog.pack();
		m_dialog.setLocationRelativeTo(EngineUtilities.getMainApplicationWindow());
		LOG.exit("buildScreen");
	}

	/**
	 * Shows the prompt and waits until the user closes it (on the event thread when called from
	 * another thread).
	 */
	public void showLoginPrompt()
	{
		// invokeAndWait throws when called on the event thread itself, so that case calls
		// setVisible directly.
		if (SwingUtilities.isEventDispatchThread())
		{
			m_dialog.setVisible(true);
		}
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						m_dialog.setVisible(true);
					}
				});
			}
			catch (Exception e)
			{
				// The failure is only logged; the caller then reads whatever values were recorded
				// before.
				LOG.error("showLoginPrompt - failed", e);
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_okBtn)
		{
			m_pressedButton = OK_BUTTON;
			m_username = m_usernameField.getText();
			m_password = m_passwordField.getPassword();
			// The box counts only when it was offered.
			m_elevatedPriv = m_enableElevatedPriv && m_elevatedPrivBox.isSelected();
		}
		else
		{
			m_pressedButton = CANCEL_BUTTON;
		}
		// The field is cleared on both buttons; on OK the password was already copied out by
		// getPassword.
		m_passwordField.setText("");
		m_dialog.dispose();
	}

	/**
	 * @return "OK" or "Cancel"
	 */
	public String getPressedButton()
	{
		return m_pressedButton;
	}

	public String getUsername()
	{
		return m_username;
	}

	public char[] getPassword()
	{
		// Returns the stored array itself, which is null unless OK was pressed.
		return m_password;
	}

	/**
	 * @return true when the prompt offered elevated privileges and the user ticked them before OK
	 */
	public boolean isElevatedPriv()
	{
		return m_elevatedPriv;
	}
}
