/*
 * Builds the connection settings form into a dialog and hands Connect and Cancel to
 * ConnectionService. Values stored by setConnectionInfoOnGUI are only remembered, because the
 * Ethernet panel may not exist yet; setSelectedConnection applies them. displayConnectionScreen
 * must therefore run before setSelectedConnection, getConnectionInfoFromGUI or a button click,
 * since those use the panels it creates. Connection info travels as a six-element array: type,
 * device, baud rate, port, IP address, multiplier.
 */
package css.core.screens.tools;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssLogger;
import css.core.util.component.ConnectionTypePanel;
import css.core.util.component.EthernetPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIStatusBar;

/**
 * The Connection Configuration screen: connection type (Ethernet, serial, MTC 9600), device
 * type, the device's IP address or DNS name (Ethernet) or the serial port at 9600 baud, and
 * Connect / Cancel, which hand over to ConnectionService.
 */
public class ConnectionScreen extends JPanel implements ActionListener
{
	private static final CssLogger LOG = CssLogger.getCssLogger(ConnectionScreen.class);

	private static final String[] SERIAL_PORTS = {"COM1", "COM2"};
	private static final String BAUD_RATE = "9600";

	private JDialog m_window = null;
	private UIStatusBar m_statusBar = new UIStatusBar();
	private ConnectionTypePanel m_connectionTypePanel = null;
	private EthernetPanel m_ethernetPanel = null;
	private final JComboBox m_deviceCombo = new JComboBox();
	private final JComboBox m_portCombo = new JComboBox(SERIAL_PORTS);
	private final JButton m_connectBtn = new JButton("Connect");
	private final JButton m_cancelBtn = new JButton("Cancel");
	private String m_multiplier = "1";
	private String m_selectedDevice = null;

	public ConnectionScreen()
	{
		super(new BorderLayout());
		// Being editable lets the user type a port name not in SERIAL_PORTS, and
		// getConnectionInfoFromGUI returns that typed text.
		m_portCombo.setEditable(true);
	}

	/**
	 * Builds the screen into the dialog.
	 */
	public void displayConnectionScreen(JDialog window, ConnectionScreen screen)
	{
		LOG.enter("displayConnectionScreen");
		m_window = window;
		// Clearing first makes a repeated call rebuild the screen instead of appending a second
		// copy, but the type and Ethernet panels are new objects each time.
		removeAll();
		StatusBarListener statusListener = new StatusBarListener(m_statusBar);
		m_connectionTypePanel = new ConnectionTypePanel(window, statusListener);
		m_ethernetPanel = new EthernetPanel(window, statusListener);
		// Clicking a connection-type radio button reaches the last branch of actionPerformed,
		// which refills the device list for the new type.
		m_connectionTypePanel.m_ethernetConnectionRBtn.addActionListener(this);
		m_connectionTypePanel.m_serialConnectionRBtn.addActionListener(this);

		JPanel serialPanel = new JPanel(new GridBagLayout());
		serialPanel.setBorder(BorderFactory.createTitledBorder("Serial"));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 5, 3, 5);
		c.anchor = GridBagConstraints.WEST;
		serialPanel.add(new JLabel("Port"), c);
		c.gridx = 1;
		serialPanel.add(m_portCombo, c);
		c.gridx = 2;
		serialPanel.add(new JLabel("Baud rate " + BAUD_RATE), c);

		JPanel devicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		devicePanel.add(new JLabel("Device type"));
		devicePanel.add(m_deviceCombo);

		JPanel center = new JPanel(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1.0;
		g.insets = new Insets(3, 5, 3, 5);
		center.add(m_connectionTypePanel, g);
		center.add(devicePanel, g);
		center.add(m_ethernetPanel, g);
		center.add(serialPanel, g);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_connectBtn);
		buttons.add(m_cancelBtn);
		JPanel south = new JPanel(new BorderLayout());
		south.add(buttons, BorderLayout.CENTER);
		south.add(m_statusBar, BorderLayout.SOUTH);

		add(center, BorderLayout.CENTER);
		add(south, BorderLayout.SOUTH);
		// Removing before adding keeps this screen registered once per button across repeated
		// builds; otherwise one click would start the connect or cancel twice.
		m_connectBtn.removeActionListener(this);
		m_cancelBtn.removeActionListener(this);
		m_connectBtn.addActionListener(this);
		m_cancelBtn.addActionListener(this);
		// Pressing Enter anywhere in the dialog then acts like clicking Connect.
		window.getRootPane().setDefaultButton(m_connectBtn);
		LOG.exit("displayConnectionScreen");
	}

	/**
	 * @param info connection type, device type, baud rate, port, IP address, multiplier
	 */
	public void setConnectionInfoOnGUI(Object[] info)
	{
		// The device is kept by name and reselected each time updateForConnectionType refills the
		// list.
		m_selectedDevice = (info[1] == null) ? null : info[1].toString();
		if (info[3] != null)
		{
			m_portCombo.setSelectedItem(info[3].toString());
		}
		// A null multiplier falls back to "1"; the value is only passed back through index 5 of
		// getConnectionInfoFromGUI.
		m_multiplier = (info[5] == null) ? "1" : info[5].toString();
		// Address and type are held here rather than applied, and setSelectedConnection writes
		// them into the panels.
		m_pendingIpAddress = (info[4] == null) ? "" : info[4].toString();
		m_pendingType = (info[0] == null) ? null : info[0].toString();
	}

	/** connection type of the stored connection, selected when the caller names none */
	private String m_pendingType = null;

	/** address to show once the Ethernet panel is built */
	private String m_pendingIpAddress = "";

	/**
	 * Selects the connection type ("ethernet" or "serial"; null: the stored one) and fills the
	 * device list for it.
	 */
	public void setSelectedConnection(String type)
	{
		// Null means the stored type. Any value other than "serial" (case ignored), including a
		// null stored type, selects Ethernet.
		if (type == null)
		{
			type = m_pendingType;
		}
		if (m_ethernetPanel != null)
		{
			// Each call rewrites the address field from the stored value, replacing any text the
			// user has typed.
			m_ethernetPanel.setEthernetPanelValues(m_pendingIpAddress);
		}
		if ("serial".equalsIgnoreCase(type))
		{
			m_connectionTypePanel.serialConnectionSelected();
		}
		else
		{
			m_connectionTypePanel.ethernetConnectionSelected();
		}
		updateForConnectionType();
	}

	/**
	 * @return connection type, device type, baud rate, port, IP address, multiplier
	 */
	public Object[] getConnectionInfoFromGUI()
	{
		// The baud rate is always the fixed 9600. A missing port becomes COM1, and a missing
		// device or address becomes an empty string.
		String type = m_connectionTypePanel.getConnectionType();
		Object device = m_deviceCombo.getSelectedItem();
		Object port = m_portCombo.getSelectedItem();
		String ip = m_ethernetPanel.getIpAddress();
		return new Object[] {type, device == null ? "" : device.toString(), BAUD_RATE,
				port == null ? SERIAL_PORTS[0] : port.toString(), ip == null ? "" : ip, m_multiplier};
	}

	public boolean isMtc9600Selected()
	{
		// Returns false until displayConnectionScreen has created the type panel.
		return m_connectionTypePanel != null && m_connectionTypePanel.m_MTC9600Device.isSelected();
	}

	/**
	 * Back to the state for a new attempt: controls enabled, normal cursor.
	 */
	public void resetScreenComponents()
	{
		// Before the screen is built there are no controls to re-enable.
		if (m_connectionTypePanel == null)
		{
			return;
		}
		m_connectionTypePanel.enablePanel();
		m_deviceCombo.setEnabled(true);
		m_connectBtn.setEnabled(true);
		// Enables the address field or the port list to match the current type, undoing what the
		// Connect click disabled.
		updateForConnectionType();
		if (m_window != null)
		{
			// A null cursor makes the window use its parent's cursor again.
			m_window.setCursor(null);
		}
	}

	public void closeScreen()
	{
		if (m_window != null)
		{
			m_window.setVisible(false);
			m_window.dispose();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == m_connectBtn)
		{
			// Only an Ethernet address is checked. On invalid input the method returns with every
			// control still enabled, so the user can correct it.
			if ("ethernet".equals(m_connectionTypePanel.getConnectionType()) && !m_ethernetPanel.validateValue())
			{
				return;
			}
			// Controls stay disabled during the attempt until resetScreenComponents re-enables
			// them.
			m_connectionTypePanel.disablePanel();
			m_deviceCombo.setEnabled(false);
			m_connectBtn.setEnabled(false);
			m_ethernetPanel.setEthernetPanelDisable();
			m_portCombo.setEnabled(false);
			ConnectionService.connectBtnActionPerformed();
		}
		else if (source == m_cancelBtn)
		{
			ConnectionService.cancelBtnActionPerformed(m_window);
		}
		else
		{
			// The only other registered sources are the connection-type radio buttons.
			updateForConnectionType();
		}
	}

	/**
	 * Device list and address fields of the selected connection type.
	 */
	private void updateForConnectionType()
	{
		String type = m_connectionTypePanel.getConnectionType();
		String[] devices = ConnectionService.deviceTableToDeviceList(type);
		m_deviceCombo.removeAllItems();
		// A null list from ConnectionService leaves the combo empty rather than failing.
		for (int i = 0; devices != null && i < devices.length; i++)
		{
			m_deviceCombo.addItem(devices[i]);
		}
		if (m_selectedDevice != null)
		{
			m_deviceCombo.setSelectedItem(m_selectedDevice);
		}
		boolean ethernet = "ethernet".equals(type);
		if (ethernet)
		{
			m_ethernetPanel.setEthernetPanelEnable();
		}
		else
		{
			m_ethernetPanel.setEthernetPanelDisable();
		}
		// The port list is usable only for non-Ethernet types, and the address field only for
		// Ethernet.
		m_portCombo.setEnabled(!ethernet);
	}
}
