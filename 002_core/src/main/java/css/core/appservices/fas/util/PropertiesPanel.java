/*
 * Holds the fields of the archive properties dialog and moves values between them and a Properties
 * object. buildScreen lays out the rows and the OK and Cancel buttons. loadProperties copies
 * stored values in, and getData fills defaults for a new archive. updateInterdependencies sets
 * which fields can be edited for a menu item, and saveProperties writes the user fields and the
 * date back. The two buttons are public fields, so whoever holds the panel can reach them.
 */
package css.core.appservices.fas.util;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CssLogger;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIStatusBar;

/**
 * The fields of the archive properties dialog: what the user records about an archive (site,
 * device address, description, author) and what the program records (device type, metadata
 * version, date saved). Editable when saving, read only when viewing.
 */
public class PropertiesPanel extends JPanel
{
	private static final CssLogger LOG = CssLogger.getCssLogger(PropertiesPanel.class);

	/** archive property keys of the fields */
	static final String SITE_KEY = "archive.site";
	static final String IP_ADDRESS_KEY = "archive.ipaddress";
	static final String DESCRIPTION_KEY = "archive.description";
	static final String AUTHOR_KEY = "archive.author";
	/**
	 * These three keys equal the ones ArchivingServices writes, so the program values of a loaded
	 * archive show here; renaming a key on either side breaks that match.
	 */
	static final String DEVICE_TYPE_KEY = "device.type";
	static final String METADATA_VERSION_KEY = "metadata.version";
	static final String DATE_KEY = "archive.date";

	/**
	 * The Cancel button is hidden whenever the user fields are read only.
	 */
	public JButton m_okBtn = new JButton("OK");
	public JButton m_cancelBtn = new JButton("Cancel");

	/**
	 * These are the four user fields; each can be edited only in save mode, and saveProperties
	 * writes its text back.
	 */
	private final JTextField m_siteField = new JTextField(24);
	private final JTextField m_ipAddressField = new JTextField(24);
	private final JTextField m_descriptionField = new JTextField(24);
	private final JTextField m_authorField = new JTextField(24);
	/**
	 * The program values are plain labels, so they can never be edited, and saveProperties does
	 * not write them back.
	 */
	private final JLabel m_deviceTypeLbl = new JLabel();
	private final JLabel m_metadataVersionLbl = new JLabel();
	private final JLabel m_dateLbl = new JLabel();

	public PropertiesPanel()
	{
		// Only the layout is set here; buildScreen must run before the panel shows any field.
		super(new BorderLayout());
	}

	public void buildScreen(UIStatusBar statusBar)
	{
		LOG.enter("buildScreen", statusBar);
		// Rows go from 0 to 6 in this order; each addRow call returns the next free row.
		JPanel fields = new JPanel(new GridBagLayout());
		int row = 0;
		row = addRow(fields, row, "Site", m_siteField);
		row = addRow(fields, row, "Device IP Address / Domain Name", m_ipAddressField);
		row = addRow(fields, row, "Description", m_descriptionField);
		row = addRow(fields, row, "Author", m_authorField);
		row = addRow(fields, row, "Device Type", m_deviceTypeLbl);
		row = addRow(fields, row, "Metadata Version", m_metadataVersionLbl);
		// No row follows, so the returned row number is not needed.
		addRow(fields, row, "Date Saved", m_dateLbl);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_okBtn);
		buttons.add(m_cancelBtn);
		add(fields, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		LOG.exit("buildScreen");
	}

	/**
	 * Shows the properties of an archive.
	 * @param menu "open", "properties" or "save"
	 */
	public void loadProperties(String menu, Properties prop)
	{
		LOG.enter("loadProperties", menu, prop);
		// Every field is overwritten, and a key missing from the properties shows as empty text
		// rather than as the value from an earlier archive.
		m_siteField.setText(prop.getProperty(SITE_KEY, ""));
		m_ipAddressField.setText(prop.getProperty(IP_ADDRESS_KEY, ""));
		m_descriptionField.setText(prop.getProperty(DESCRIPTION_KEY, ""));
		m_authorField.setText(prop.getProperty(AUTHOR_KEY, ""));
		m_deviceTypeLbl.setText(prop.getProperty(DEVICE_TYPE_KEY, ""));
		m_metadataVersionLbl.setText(prop.getProperty(METADATA_VERSION_KEY, ""));
		m_dateLbl.setText(prop.getProperty(DATE_KEY, ""));
		LOG.exit("loadProperties");
	}

	/**
	 * Fills the fields for a new archive from the loaded configuration and the connection; the
	 * device type is the one the archive properties name, if any, as the archive keeps it.
	 */
	public void getData(Properties prop)
	{
		LOG.enter("getData");
		// Only an empty address field takes the connection's address, so text already typed or
		// loaded stays.
		if (m_ipAddressField.getText().length() == 0 && ConnectionInfoObject.getIpAddress() != null)
		{
			m_ipAddressField.setText(ConnectionInfoObject.getIpAddress());
		}
		if (m_authorField.getText().length() == 0)
		{
			// The author defaults to the login name of the running user, or to empty text when
			// that system property is unset.
			m_authorField.setText(System.getProperty("user.name", ""));
		}
		// A device type already in the properties wins over the connection's, so an archive that
		// is opened and saved again keeps its device type.
		m_deviceTypeLbl.setText(prop.getProperty(DEVICE_TYPE_KEY, ConnectionInfoObject.getDeviceType()));
		String version = MetadataAcquisitionService.getMetadataVersion();
		m_metadataVersionLbl.setText(version == null ? "" : version);
		// The date shown is the time this method runs; saveProperties copies this label text into
		// the properties.
		m_dateLbl.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		LOG.exit("getData");
	}

	/**
	 * The user fields can be edited when saving only.
	 */
	public void updateInterdependencies(String menuItem)
	{
		// Case is ignored, so "SAVEAS" also counts; any other item, such as "properties", gives
		// read-only fields and no Cancel button.
		boolean editable = menuItem.equalsIgnoreCase("save") || menuItem.equalsIgnoreCase("saveAs");
		m_siteField.setEditable(editable);
		m_ipAddressField.setEditable(editable);
		m_descriptionField.setEditable(editable);
		m_authorField.setEditable(editable);
		m_cancelBtn.setVisible(editable);
	}

	/**
	 * @return the device address typed in, trimmed
	 */
	public String getIPAddress()
	{
		return m_ipAddressField.getText().trim();
	}

	public void saveProperties(Properties prop)
	{
		LOG.enter("saveProperties", prop);
		// Only the four user fields and the date are written; device type and metadata version
		// keep whatever the caller already had.
		prop.setProperty(SITE_KEY, m_siteField.getText());
		prop.setProperty(IP_ADDRESS_KEY, getIPAddress());
		prop.setProperty(DESCRIPTION_KEY, m_descriptionField.getText());
		prop.setProperty(AUTHOR_KEY, m_authorField.getText());
		prop.setProperty(DATE_KEY, m_dateLbl.getText());
		LOG.exit("saveProperties");
	}

	private static int addRow(JPanel panel, int row, String label, java.awt.Component field)
	{
		// A fresh constraints object for each call keeps the field's fill and weight from carrying
		// over to the next row's label.
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(4, 6, 4, 6);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		panel.add(new JLabel(label), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		// A weight of 1.0 on column 1 alone gives all extra width to the fields, while the labels
		// keep their natural size.
		c.weightx = 1.0;
		panel.add(field, c);
		return row + 1;
	}
}
