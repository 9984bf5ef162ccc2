/*
 * Serial password screen: shows the hardware version and whether protection is on, and collects
 * the current, new and confirmed passwords for the set command. buildScreen must run first,
 * because it stores the dialog that lockWindow, updatePaswdState and closeScreen use. lockWindow
 * shows a wait cursor and disables OK until updatePaswdState reports the state. isPasswordValid
 * guards the set, setPasswords supplies its arguments, and handlePaswdSet clears the fields on
 * success.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Set Device Password screen (serial): shows whether the device's password protection is on
 * and sets a new password from the current one. PasswordProtectionScreenMaker's rules call its
 * methods by name.
 */
public class PasswordProtectionScreen extends JPanel
{
	private static final CssLogger LOG = CssLogger.getCssLogger(PasswordProtectionScreen.class);

	/** the password state the device reports when protection is off */
	private static final String PROTECTION_OFF = "DISABLED";
	/**
	 * A zero-length new password fails isPasswordValid; one character is enough.
	 */
	private static final int MINIMUM_PASSWORD_LENGTH = 1;

	public JButton m_okBtn = new JButton("OK");
	public JButton m_cancelBtn = new JButton("Cancel");

	private final JLabel m_stateLbl = new JLabel(" ");
	private final JLabel m_hwVersionLbl = new JLabel(" ");
	private final JPasswordField m_currentField = new JPasswordField(8);
	private final JPasswordField m_newField = new JPasswordField(8);
	private final JPasswordField m_confirmField = new JPasswordField(8);
	private JDialog m_window = null;

	public PasswordProtectionScreen()
	{
		super(new GridBagLayout());
	}

	/**
	 * Each addRow call returns the next free grid row. So the button panel lands in the row under
	 * the confirm field and spans both columns.
	 */
	public void buildScreen(StatusBarListener statusBarListener, JDialog window)
	{
		LOG.enter("buildScreen");
		m_window = window;
		int row = 0;
		row = addRow(row, "Hardware", m_hwVersionLbl);
		row = addRow(row, "Protection", m_stateLbl);
		row = addRow(row, "Current password", m_currentField);
		row = addRow(row, "New password", m_newField);
		row = addRow(row, "Confirm password", m_confirmField);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_okBtn);
		buttons.add(m_cancelBtn);
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.EAST;
		add(buttons, c);
		statusBarListener.registerComponent(m_currentField, "Enter the password the device has now");
		statusBarListener.registerComponent(m_newField, "Enter the new password");
		statusBarListener.registerComponent(m_confirmField, "Enter the new password again");
		LOG.exit("buildScreen");
	}

	public void initialize()
	{
		m_currentField.setText("");
		m_newField.setText("");
		m_confirmField.setText("");
	}

	public void handleStartSession(int error)
	{
		if (error != 0)
		{
			new ErrorPopup().display(error);
		}
	}

	/**
	 * Busy until the device's answers are in.
	 * @return no command arguments
	 */
	public Object[] lockWindow()
	{
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// OK stays disabled until updatePaswdState gets a state without an error, so a failed
		// state read leaves it off.
		m_okBtn.setEnabled(false);
		return null;
	}

	public void updateHardwareVersion(int error, String hwVersion)
	{
		m_hwVersionLbl.setText(error == 0 && hwVersion != null ? hwVersion : "");
	}

	public void updatePaswdState(int error, String state)
	{
		// The cursor is reset before the error check, so a failed read does not keep the wait
		// cursor set by lockWindow.
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if (error != 0 || state == null)
		{
			new ErrorPopup().display(error);
			return;
		}
		// Only DISABLED, in any case and with spaces trimmed, counts as off. Any other answer, an
		// empty one included, shows Enabled and enables the current password field.
		boolean protectedDevice = !PROTECTION_OFF.equalsIgnoreCase(state.trim());
		m_stateLbl.setText(protectedDevice ? "Enabled" : "Disabled");
		m_currentField.setEnabled(protectedDevice);
		m_okBtn.setEnabled(true);
	}

	/**
	 * @return true when the new password is given and confirmed
	 */
	public boolean isPasswordValid()
	{
		char[] newPassword = m_newField.getPassword();
		char[] confirm = m_confirmField.getPassword();
		boolean valid = newPassword.length >= MINIMUM_PASSWORD_LENGTH && Arrays.equals(newPassword, confirm);
		// getPassword returns new arrays, and these are blanked once compared. For example, new
		// "ab" with confirm "ab" passes, while two empty fields fail the length rule.
		Arrays.fill(newPassword, ' ');
		Arrays.fill(confirm, ' ');
		if (!valid)
		{
			new ErrorPopup().display("The new password and its confirmation must be given and match.");
		}
		return valid;
	}

	/**
	 * @return current, new and confirmed password for the set command
	 */
	public Object[] setPasswords()
	{
		// The current field's text is sent even when that field is disabled; after initialize it
		// is empty.
		return new String[] {new String(m_currentField.getPassword()), new String(m_newField.getPassword()),
				new String(m_confirmField.getPassword())};
	}

	public void handlePaswdSet(int error)
	{
		if (error == 0)
		{
			new InfoPopup().display("The device password was set.");
			// Clearing the fields after a successful set means a second set starts from empty
			// fields.
			initialize();
		}
		else
		{
			new ErrorPopup().display(error);
		}
	}

	public void closeScreen(int error)
	{
		// The error code is not used; the dialog is disposed in every case.
		m_window.dispose();
	}

	private int addRow(int row, String label, java.awt.Component field)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(3, 5, 3, 5);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		add(new JLabel(label), c);
		c.gridx = 1;
		if (field instanceof JPasswordField)
		{
			// kept at its full width when the fixed-size window is narrow
			field.setMinimumSize(field.getPreferredSize());
		}
		add(field, c);
		return row + 1;
	}
}
