/*
 * Serial manager address screen: shows the hardware version and two address fields, each with its
 * own Set button. buildScreen stores the dialog that closeScreen disposes and makes a
 * StatusBarListener for the field hints. Read answers fill the fields through updateMgr1IpAddress
 * and updateMgr2IpAddress. Before a set, isIpAddrPort1Valid or isIpAddrPort2Valid checks the
 * field, and setMgr1IpAddress or setMgr2IpAddress gives its trimmed text as the single argument.
 * updateSetMgr1IpAddress or updateSetMgr2IpAddress then reports the result.
 */
package css.core.screens.tools;

import css.core.util.CssLogger;
import css.core.util.IpAddressValidater;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pnm.ui.UIStatusBar;

/**
 * Manager IP Address screen of a device on the serial line: reads and sets the addresses of the
 * device's two network managers. ManagerNtpScreenMaker's serial rules call its methods by name.
 */
public class SerialManagerNtpScreen extends javax.swing.JPanel
{
	private static final CssLogger LOG = CssLogger.getCssLogger(SerialManagerNtpScreen.class);

	public JButton m_setManager1IpAddressBtn = new JButton("Set");
	public JButton m_setManager2IpAddressBtn = new JButton("Set");

	private final JLabel m_hwVersionLbl = new JLabel(" ");
	private final JTextField m_mgr1Field = new JTextField(15);
	private final JTextField m_mgr2Field = new JTextField(15);
	private JDialog m_window = null;

	public SerialManagerNtpScreen()
	{
		super(new GridBagLayout());
	}

	public void buildScreen(JDialog window, UIStatusBar statusBar)
	{
		LOG.enter("buildScreen");
		m_window = window;
		StatusBarListener listener = new StatusBarListener(statusBar);
		// Row 0 passes no button, so addRow leaves its third column empty.
		addRow(0, "Hardware", m_hwVersionLbl, null);
		addRow(1, "Manager 1 IP Address", m_mgr1Field, m_setManager1IpAddressBtn);
		addRow(2, "Manager 2 IP Address", m_mgr2Field, m_setManager2IpAddressBtn);
		listener.registerComponent(m_mgr1Field, "IP address of the first network manager");
		listener.registerComponent(m_mgr2Field, "IP address of the second network manager");
		LOG.exit("buildScreen");
	}

	public void initialize()
	{
		m_mgr1Field.setText("");
		m_mgr2Field.setText("");
	}

	public void handleStartSession(int error)
	{
		if (error != 0)
		{
			new ErrorPopup().display(error);
		}
	}

	public void updateHardwareVersion(int error, String hwVersion)
	{
		m_hwVersionLbl.setText(error == 0 && hwVersion != null ? hwVersion : "");
	}

	public void updateMgr1IpAddress(int error, String address)
	{
		// On an error or a null answer the field is blanked rather than left holding the old
		// address.
		m_mgr1Field.setText(error == 0 && address != null ? address.trim() : "");
	}

	public void updateMgr2IpAddress(int error, String address)
	{
		m_mgr2Field.setText(error == 0 && address != null ? address.trim() : "");
	}

	public void updateSetMgr1IpAddress(int error)
	{
		reportSet(error, 1);
	}

	public void updateSetMgr2IpAddress(int error)
	{
		reportSet(error, 2);
	}

	public boolean isIpAddrPort1Valid()
	{
		// This checks the text as it stands when the button is pressed. An invalid address shows a
		// message inside isValid and returns false.
		return isValid(m_mgr1Field.getText());
	}

	public boolean isIpAddrPort2Valid()
	{
		return isValid(m_mgr2Field.getText());
	}

	public Object[] setMgr1IpAddress()
	{
		return new String[] {m_mgr1Field.getText().trim()};
	}

	public Object[] setMgr2IpAddress()
	{
		return new String[] {m_mgr2Field.getText().trim()};
	}

	public void handleError(int error, String operation)
	{
		LOG.error("handleError - " + operation + ": " + error);
		new ErrorPopup().display(error);
	}

	public void closeScreen(int error)
	{
		m_window.dispose();
	}

	private static boolean isValid(String address)
	{
		// Any non-zero result of validateIp counts as invalid. The text is trimmed first, as
		// setMgr1IpAddress and setMgr2IpAddress also trim it, so surrounding spaces neither fail
		// the check nor reach the device.
		if (IpAddressValidater.validateIp(address.trim()) != 0)
		{
			new ErrorPopup().display("The IP address is not valid.");
			return false;
		}
		return true;
	}

	private static void reportSet(int error, int manager)
	{
		if (error == 0)
		{
			// The manager number only picks the message, for example "The IP address of manager 2
			// was set."
			new InfoPopup().display("The IP address of manager " + manager + " was set.");
		}
		else
		{
			new ErrorPopup().display(error);
		}
	}

	private void addRow(int row, String label, java.awt.Component field, JButton button)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(4, 6, 4, 6);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		add(new JLabel(label), c);
		c.gridx = 1;
		// One constraints object serves every cell of a row, because GridBagLayout keeps its own
		// copy of the constraints passed with each add.
		add(field, c);
		if (button != null)
		{
			c.gridx = 2;
			add(button, c);
		}
	}
}
