/*
 * Shows a modal form that builds a DNS host name for a radio-system device from a zone, site,
 * subsite and device number plus a device type. buildScreen lays out the fields once, from the
 * constructor. display then wraps the panel in a new modal dialog and blocks until the OK or
 * Cancel path hides it. actionPerformed routes every control event: the checkbox swaps the device
 * list, the combo box enables or disables fields, Enter in a field checks that field, and OK
 * checks all fields before closing. Once display has returned true, getIpDnsCalculatedAddreess
 * reads the same fields and passes them to one per-device builder chosen by the selected combo
 * string. m_OkClicked links the dialog result to that later read.
 */
package css.core.util;

import css.core.screens.tools.StatusBarListener;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * This class is responsible for calculating IP Address of the Devices which
 * are present outside NMD
 */
public class DnsIpAddressCalculationPanel extends JPanel implements
		ActionListener, CssConstants, CssErrorCodes {

	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger
			.getCssLogger(DnsIpAddressCalculationPanel.class);
	/**
	 * Created in buildScreen and placed at the bottom of each dialog that display builds; the
	 * status bar listener is bound to it.
	 */
	private UIStatusBar m_statusBar;
	
	/* Constant Values */
	private static final String ZONE_ID = "zone_id";
	private static final String SITE_ID = "site_id";
	private static final String SUBSITE_ID = "subsite_id";
	private static final String DEVICE_ID = "device_id";
	/**
	 * Keys passed to validateFields to choose which field blocks run. ALL runs the zone, site,
	 * subsite and device blocks in that order, and the keys are compared without regard to case.
	 */
	private static final String ALL = "all";
	/**
	 * Device display strings are passed through ConvertDeviceNameUtilities once, at class load.
	 * The same constants fill the combo lists and are matched with equals in
	 * getIpDnsCalculatedAddreess, validateFields and setDeviceTypeInterdependency, so any new or
	 * renamed entry must use the constant in every one of those places.
	 */
	private static final String CONN_LSS_NAME = ConvertDeviceNameUtilities
			.convertExternalDeviceName("STR 3000 Simulcast Radio");
	private static final String CONN_ISR_NAME = ConvertDeviceNameUtilities
			.convertExternalDeviceName("ISR");
	private static final String CONN_SSC_NAME = ConvertDeviceNameUtilities
			.convertExternalDeviceName("MTC 9600");
	private static final String CONN_ISC_NAME = ConvertDeviceNameUtilities
			.convertExternalDeviceName("PSC 9600");
	private static final String CONN_CM_NAME = ConvertDeviceNameUtilities
			.convertExternalDeviceName("ASTRO-TAC 9600");
	private static final String CONN_HPDBR_NAME = ConvertDeviceNameUtilities.convertExternalDeviceName("HPDBR");
	private static final String CONN_HPDSC_NAME = ConvertDeviceNameUtilities.convertExternalDeviceName("HPDSC");
	/**
	 * The suffix keeps the subsite entry a different string from the plain HPDBR entry. The
	 * dispatch depends on that difference to choose the builder that adds the ss part.
	 */
	private static final String CONN_HPDBR_SS_NAME = CONN_HPDBR_NAME
			+ " at Simulcast Subsite";
	private static final String CONN_HPDSC_SS_NAME = CONN_HPDSC_NAME
			+ " at Simulcast Subsite";
	private static final String CONN_GCPCSC_NAME = ConvertDeviceNameUtilities.convertExternalDeviceName("GCP CSC");
	private static final String CONN_SMARTX_NAME = ConvertDeviceNameUtilities
			.convertExternalDeviceName("SMARTX");
	/**
	 * The converted name gets " VPM" appended, and this combined string is what every equals check
	 * compares against.
	 */
	private static final String CONN_VPM_NAME = ConvertDeviceNameUtilities
			.convertExternalDeviceName("VPM") + " VPM";
	/* This field stores the calculated IP address */
	private String m_ipAddress = "";
	/* This field used to store the status of Ok button */
	private boolean m_OkClicked = false;

	/* Minimum and Maximum value for each fields */
	private static final int MAX_ZONE = 7;
	/**
	 * Upper bounds used only by validateFields, each paired with MIN_VALUE as the lower bound. The
	 * STATUS_MESSAGE texts repeat these numbers as plain literals, so changing a bound also means
	 * editing its message.
	 */
	private static final int MAX_SITE = 100;
	/**
	 * Applies instead of MAX_SITE or MAX_SITE_IPS when GCP CSC or VPM is selected. Those two
	 * devices put the site number after "nmd" rather than "site".
	 */
	private static final int MAX_SITE_NMD = 230;// site number for the devices
												// inside NMD
	private static final int MAX_SITE_IPS = 64;
	private static final int MAX_SUBSITE = 15;
	private static final int MAX_SUBSITE_IPS = 64;
	private static final int MAX_DEVICEID = 255;
	/**
	 * Shared lower bound for every field, so zero and negative numbers are rejected.
	 */
	private static final int MIN_VALUE = 1;


	private static final String DOT = ".";

	/* Hostname prefix used for IPS devices */
	private static final String IPS_SITE_HOST_PREFIX = "s";
	/**
	 * In the IP Simulcast host names these make "z" plus a three-digit zone, "s" plus a
	 * three-digit site, a two-digit subsite, then "i" before the device part. For example, zone 1,
	 * site 1, subsite 1 gives "z001s00101i".
	 */
	private static final String IPS_ZONE_HOST_PREFIX = "z";
	private static final String IPS_HOST_PREFIX = "i";
	private static final String IPS_DOMAIN_PREFIX = "ip";

	/* DNS name parts used for the devices */
	private static final String SSC_DNS_NAME = "ssc";
	/**
	 * Used only when the IP Simulcast box is ticked; the unticked SSC form uses "ssc".
	 */
	private static final String IPS_SSC_DNS_NAME = "sc";
	private static final String LSS_DNS_NAME = "lss";
	/**
	 * "chan" is shared by the IPS LSS, IPS CM and ISR forms. Those host names then differ only in
	 * the IPS prefix or the site and subsite parts that follow.
	 */
	private static final String IPS_LSS_DNS_NAME = "chan";
	private static final String CM_DNS_NAME = "cmp";
	private static final String IPS_CM_DNS_NAME = "chan";
	private static final String ISR_DNS_NAME = "chan";
	private static final String PSC_DNS_NAME = "isc";
	/**
	 * Each of these labels is directly followed by the number from its field, with no separator,
	 * as in "site12" or "zone2".
	 */
	private static final String SITE_DNS_NAME = "site";
	private static final String SUBSITE_DNS_NAME = "ss";
	private static final String ZONE_DNS_NAME = "zone";
	private static final String HPDBR_DNS_NAME = "hpdchan";
	private static final String HPDSC_DNS_NAME = "dsc";	
	/**
	 * Takes the place of the "site" label for GCP CSC and VPM names, followed by the site field
	 * value.
	 */
	private static final String NMD_DNS_NAME = "nmd";	
	private static final String CSC_DNS_NAME = "csc01";
	private static final String SMARTX_DNS_NAME = "smx";
	/**
	 * Appended right after the SmartX device number, as in "smx1cp1".
	 */
	private static final String SMARTX_CTRLPATH_NAME = "cp1"; 
	private static final String  VPM_DNS_NAME = "vpm";

	/* Tooltip text for each fields */
	private static final String TOOLTIP_TEXT_IPS = "Simulcast Subsystem configuration.";
	private static final String TOOLTIP_TEXT_ZONE = "An unique address assigned to a zone.";
	private static final String TOOLTIP_TEXT_SITE = "Identification number of the site.";
	private static final String TOOLTIP_TEXT_SUBSITE = "Number used to inform zone controller of the subsite identity.";
	private static final String TOOLTIP_TEXT_DEVICE_ID = "Number used to distinguish the connected device of same type.";
	private static final String TOOLTIP_TEXT_DEVICE = "Type of the connected device.";
	private static final String TOOLTIP_TEXT_CANCEL = "Return to previous settings and close window.";
	private static final String TOOLTIP_TEXT_OK = "Calculate IP Address of the device based on the information present in each field.";

	/* status bar text for each fields */
	private static final String STATUS_MESSAGE_IPS = "Select the checkbox for the devices in IP Simulcast.";
	/**
	 * Shown when a field gets status-bar attention. The site and subsite texts are swapped for the
	 * IPS or NMD variants when the checkbox or the device type changes.
	 */
	private static final String STATUS_MESSAGE_ZONE = "Enter a decimal number from 1 to 7";
	private static final String STATUS_MESSAGE_SITE = "Enter a decimal number from 1 to 100";
	private static final String IPS_STATUS_MESSAGE_SITE = "Enter a decimal number from 1 to 64";
	private static final String STATUS_MESSAGE_NMD_SITE = "Enter a decimal number from 1 to 230";
	private static final String STATUS_MESSAGE_SUBSITE = "Enter a decimal number from 1 to 15";
	private static final String IPS_STATUS_MESSAGE_SUBSITE = "Enter a decimal number from 1 to 64";
	private static final String STATUS_MESSAGE_DEVICE_ID = "Enter a decimal number from 1 to 255";
	private static final String STATUS_MESSAGE_DEVICE = "Select the device type";
	private static final String STATUS_MESSAGE_CANCEL = "Return to previous setting and close window";
	private static final String STATUS_MESSAGE_OK = "Calculate IP Address of the connected device";

	/* Error message Text for each fields */
	private static final String ERROR_MESSAGE_ZONE = "The Zone Id Has Been Incorrectly Entered. Please Correct And Try Again";
	/**
	 * Shown through the shared static popup. validateFields stops after the first failure, so only
	 * one of these appears per check.
	 */
	private static final String ERROR_MESSAGE_SITE = "The Site Id Has Been Incorrectly Entered.  Please Correct And Try Again";
	private static final String ERROR_MESSAGE_SUBSITE = "The Subsite ID Has Been Incorrectly Entered. Please Correct And Try Again";
	private static final String ERROR_MESSAGE_DEVICE_ID = "The Device ID Has Been Incorrectly Entered.  Please Correct And Try Again";

	/**
	 * Created in buildScreen. Later calls to registerComponent for the site and subsite fields
	 * switch their messages to the range that currently applies.
	 */
	private StatusBarListener m_statusBrListener = null;

	/* Device names which are Checked -- IPS system */
	private final String[] DeviceListIPSChecked = { "GCM 8000 Comparator",
			CONN_LSS_NAME, CONN_SSC_NAME, CONN_HPDBR_NAME, CONN_HPDBR_SS_NAME,
			CONN_HPDSC_NAME, CONN_HPDSC_SS_NAME};

	/* Device names which are NOT Checked - No IPS system */
	private final String[] DeviceListIPSUnChecked = { CONN_CM_NAME,
			CONN_LSS_NAME, CONN_SSC_NAME, CONN_ISR_NAME, CONN_ISC_NAME,
			CONN_GCPCSC_NAME, CONN_HPDBR_NAME, CONN_HPDBR_SS_NAME,
			CONN_HPDSC_NAME, CONN_HPDSC_SS_NAME, CONN_SMARTX_NAME, CONN_VPM_NAME};

	/* Below declarations used for GUI */
	private JLabel m_zoneLbl = new JLabel();
	/**
	 * Labels are enabled or disabled together with their fields, so greyed-out inputs also look
	 * disabled.
	 */
	private JLabel m_siteLbl = new JLabel();
	private JLabel m_subSiteLbl = new JLabel();
	private JLabel m_deviceIdLbl = new JLabel();
	private JLabel m_deviceLbl = new JLabel();
	private JCheckBox m_IPSChBox = new JCheckBox();
	private JTextField m_zoneTFld = new JTextField();
	private JTextField m_siteTFld = new JTextField();
	private JTextField m_subsitTFld = new JTextField();
	private JTextField m_deviceIdTFld = new JTextField();
	/**
	 * Starts with the non-IPS list to match the checkbox's unticked start state; setDeviceTypeList
	 * later replaces the model. The IPS list holds the uncoverted GCM literal and has no GCP CSC
	 * or VPM entry, so the NMD site range never applies in IPS mode.
	 */
	private JComboBox m_deviceCmBox = new JComboBox(DeviceListIPSUnChecked);

	/**
	 * DNSPanel holds the zone, site and subsite row, DNSPanel1 the device row, and DNSbuttonPanel
	 * the OK and Cancel buttons.
	 */
	private JPanel DNSPanel = new JPanel();
	private JPanel DNSPanel1 = new JPanel();
	private JPanel DNSbuttonPanel = new JPanel();
	private JPanel mainDNSPanel = new JPanel();

	private JButton m_okBtn = new JButton();
	private JButton m_cancelBtn = new JButton();
	/**
	 * Only a placeholder until display replaces it. actionPerformed always hides whichever dialog
	 * this field currently refers to.
	 */
	private JDialog m_theDialog = new JDialog();
	/**
	 * Static, so every instance of this panel shares one popup.
	 */
	private static ErrorPopup m_errorPopup = new ErrorPopup();

	/**
	 * Builds only the panel contents; no window exists until display is called.
	 */
	public DnsIpAddressCalculationPanel() {
		buildScreen();

	}

	/**
	 * This method is used to build the screen which has datas of calculating
	 * the IP Address of the devices which are outside the NMD
	 */
	public void buildScreen() {
		// Nests three GridBag panels: the checkbox and two field rows inside the titled
		// mainDNSPanel, with the button row placed under it in this panel.
		LOG.enter("buildScreen");

		setLayout(new GridBagLayout());
		mainDNSPanel.setLayout(new GridBagLayout());
		mainDNSPanel.setBorder(new TitledBorder("DNS IP Address Calculation"));
		// Preferred, minimum and maximum sizes are set to the same value so GridBagLayout keeps
		// the box at 450 by 150 and does not stretch or shrink it.
		mainDNSPanel.setPreferredSize(new Dimension(450, 150));
		mainDNSPanel.setMinimumSize(new Dimension(450, 150));
		mainDNSPanel.setMaximumSize(new Dimension(450, 150));

		DNSPanel.setLayout(new GridBagLayout());
		DNSPanel.setPreferredSize(new Dimension(430, 40));
		DNSPanel.setMinimumSize(new Dimension(430, 40));
		DNSPanel.setMaximumSize(new Dimension(430, 40));

		m_IPSChBox.setText("IP Simulcast");
		m_IPSChBox.setToolTipText(TOOLTIP_TEXT_IPS);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		// Row 0 of mainDNSPanel; DNSPanel goes into row 1 and DNSPanel1 into row 2 below it.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 0, 5, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		mainDNSPanel.add(m_IPSChBox, gridBagConstraints);

		m_zoneLbl.setText("Zone");
		m_zoneLbl.setToolTipText(TOOLTIP_TEXT_ZONE);
		m_zoneLbl.setPreferredSize(new Dimension(38, 17));
		m_zoneLbl.setMinimumSize(new Dimension(38, 17));
		m_zoneLbl.setMaximumSize(new Dimension(38, 17));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// The zone label is at (0,0) of DNSPanel, a different container from the checkbox, so the
		// two positions do not clash.
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 25, 5, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel.add(m_zoneLbl, gridBagConstraints);

		// Every numeric field starts at "1", which lies inside every range. Pressing OK with no
		// edits therefore passes validation.
		m_zoneTFld.setText("1");
		m_zoneTFld.setPreferredSize(new Dimension(40, 21));
		m_zoneTFld.setMaximumSize(new Dimension(40, 21));
		m_zoneTFld.setMinimumSize(new Dimension(40, 21));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 5, 30);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel.add(m_zoneTFld, gridBagConstraints);

		m_siteLbl.setText("Site");
		m_siteLbl.setToolTipText(TOOLTIP_TEXT_SITE);
		m_siteLbl.setPreferredSize(new Dimension(23, 17));
		m_siteLbl.setMinimumSize(new Dimension(23, 17));
		m_siteLbl.setMaximumSize(new Dimension(23, 17));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 30, 5, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel.add(m_siteLbl, gridBagConstraints);

		m_siteTFld.setText("1");
		m_siteTFld.setPreferredSize(new Dimension(40, 21));
		m_siteTFld.setMaximumSize(new Dimension(40, 21));
		m_siteTFld.setMinimumSize(new Dimension(40, 21));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 20, 5, 45);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel.add(m_siteTFld, gridBagConstraints);

		m_subSiteLbl.setText("Subsite");
		m_subSiteLbl.setToolTipText(TOOLTIP_TEXT_SUBSITE);
		m_subSiteLbl.setPreferredSize(new Dimension(52, 17));
		m_subSiteLbl.setMinimumSize(new Dimension(52, 17));
		m_subSiteLbl.setMaximumSize(new Dimension(52, 17));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 32, 5, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel.add(m_subSiteLbl, gridBagConstraints);

		m_subsitTFld.setText("1");
		m_subsitTFld.setPreferredSize(new Dimension(40, 21));
		m_subsitTFld.setMaximumSize(new Dimension(40, 21));
		m_subsitTFld.setMinimumSize(new Dimension(40, 21));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 0, 5, 25);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel.add(m_subsitTFld, gridBagConstraints);

		// Puts the zone, site and subsite row under the checkbox, filling both directions of its
		// cell.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;

		mainDNSPanel.add(DNSPanel, gridBagConstraints);

		DNSPanel1.setLayout(new GridBagLayout());
		DNSPanel1.setPreferredSize(new Dimension(430, 40));
		DNSPanel1.setMinimumSize(new Dimension(430, 40));
		DNSPanel1.setMaximumSize(new Dimension(430, 40));
		m_deviceCmBox.setPreferredSize(new Dimension(250, 26));
		m_deviceCmBox.setMinimumSize(new Dimension(250, 26));
		m_deviceCmBox.setMaximumSize(new Dimension(250, 26));
		gridBagConstraints = new GridBagConstraints();
		// The combo box takes column 1. The Device label is added later but sits at gridx 0, so it
		// still appears to the left, because GridBagLayout places by grid position, not by the
		// order of adding.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel1.add(m_deviceCmBox, gridBagConstraints);

		m_deviceIdLbl.setText("Device ID");
		m_deviceIdLbl.setToolTipText(TOOLTIP_TEXT_DEVICE_ID);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		gridBagConstraints.insets = new Insets(5, 20, 5, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel1.add(m_deviceIdLbl, gridBagConstraints);

		m_deviceIdTFld.setText("1");
		m_deviceIdTFld.setPreferredSize(new Dimension(40, 21));
		m_deviceIdTFld.setMaximumSize(new Dimension(40, 21));
		m_deviceIdTFld.setName("null");
		m_deviceIdTFld.setMinimumSize(new Dimension(40, 21));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel1.add(m_deviceIdTFld, gridBagConstraints);

		m_deviceLbl.setText("Device");
		m_deviceLbl.setToolTipText(TOOLTIP_TEXT_DEVICE);
		gridBagConstraints = new GridBagConstraints();
		// Column 0 puts this label before the combo box at column 1 and the Device ID pair at
		// columns 2 and 3.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 0, 5, 12);
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		DNSPanel1.add(m_deviceLbl, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;

		mainDNSPanel.add(DNSPanel1, gridBagConstraints);

		// Default constraints leave mainDNSPanel in the first cell, with a 10-pixel gap below it.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(mainDNSPanel, gridBagConstraints);

		DNSbuttonPanel.setLayout(new GridBagLayout());
		DNSbuttonPanel.setPreferredSize(new Dimension(450, 37));
		DNSbuttonPanel.setMinimumSize(new Dimension(450, 37));
		DNSbuttonPanel.setMaximumSize(new Dimension(450, 37));

		m_okBtn.setText("OK");
		m_okBtn.setToolTipText(TOOLTIP_TEXT_OK);
		m_okBtn.setPreferredSize(new Dimension(73, 27));
		m_okBtn.setMaximumSize(new Dimension(73, 27));
		m_okBtn.setMinimumSize(new Dimension(73, 27));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 20);
		DNSbuttonPanel.add(m_okBtn, gridBagConstraints);

		m_cancelBtn.setText("Cancel");
		m_cancelBtn.setToolTipText(TOOLTIP_TEXT_CANCEL);
		m_cancelBtn.setPreferredSize(new Dimension(73, 27));
		m_cancelBtn.setMaximumSize(new Dimension(73, 27));
		m_cancelBtn.setMinimumSize(new Dimension(73, 27));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 20, 5, 0);

		DNSbuttonPanel.add(m_cancelBtn, gridBagConstraints);

		// Row 1 of this panel, directly under mainDNSPanel.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(10, 0, 0, 0);

		add(DNSbuttonPanel, gridBagConstraints);

		// Text fields fire an action only when Enter is pressed, the checkbox on each toggle, and
		// the combo box on each selection. All of these go to actionPerformed, which tells them
		// apart by source.
		m_IPSChBox.addActionListener(this);
		m_zoneTFld.addActionListener(this);
		m_siteTFld.addActionListener(this);
		m_subsitTFld.addActionListener(this);
		m_deviceIdTFld.addActionListener(this);
		m_deviceCmBox.addActionListener(this);
		m_okBtn.addActionListener(this);
		m_cancelBtn.addActionListener(this);

		// The status bar is created here but only becomes visible when display adds it to the
		// dialog's south edge.
		m_statusBar = new UIStatusBar();
		m_statusBrListener = new StatusBarListener(m_statusBar);
		// Pairs each control with its starting hint. The site and subsite fields are registered
		// again later with IPS or NMD wording.
		m_statusBrListener.registerComponent(m_IPSChBox, STATUS_MESSAGE_IPS);
		m_statusBrListener.registerComponent(m_zoneTFld, STATUS_MESSAGE_ZONE);
		m_statusBrListener.registerComponent(m_siteTFld, STATUS_MESSAGE_SITE);
		m_statusBrListener.registerComponent(m_subsitTFld,
				STATUS_MESSAGE_SUBSITE);
		m_statusBrListener.registerComponent(m_deviceIdTFld,
				STATUS_MESSAGE_DEVICE_ID);
		m_statusBrListener.registerComponent(m_deviceCmBox, STATUS_MESSAGE_DEVICE);
		m_statusBrListener
				.registerComponent(m_cancelBtn, STATUS_MESSAGE_CANCEL);
		m_statusBrListener.registerComponent(m_okBtn, STATUS_MESSAGE_OK);

		LOG.exit("buildScreen");
	}

	/**
	 * This method is used to open the DNS IP calculation screen
	 * 
	 * @param frame
	 *            Frame
	 * @param modal
	 *            boolean
	 */
	public boolean display(Frame frame, boolean modal) {
		// The frame argument is only logged: the dialog owner comes from EngineUtilities and the
		// dialog is always modal, whatever modal says.
		LOG.enter("display", new Object[] { frame, Boolean.toString(modal) });

		// A new dialog is built on each call. Because it is modal, setVisible(true) further down
		// does not return until the dialog is hidden.
		m_theDialog = new JDialog(EngineUtilities.getMainApplicationWindow(),
				"DNS IP Address Calculation Screen", true);
		// Cleared on each call so an OK from an earlier showing cannot carry over. Cancel, or
		// closing the window, leaves it false.
		m_OkClicked = false;
		m_theDialog.setSize(490, 300);
		// Centres the 490 by 300 dialog. On a 1920 by 1080 screen this gives x = 960 - 245 = 715
		// and y = 540 - 150 = 390.
		int width = Toolkit.getDefaultToolkit().getScreenSize().width;
		int height = Toolkit.getDefaultToolkit().getScreenSize().height;
		m_theDialog.setLocation(width / 2 - m_theDialog.getSize().width / 2,
				height / 2 - m_theDialog.getSize().height / 2);
		m_theDialog.getContentPane().setLayout(new BorderLayout());
		// Adding this panel to a new content pane takes it out of any earlier dialog. Repeated
		// calls therefore reuse the same fields, which keep their previous text.
		m_theDialog.getContentPane().add("Center", this);
		m_theDialog.getContentPane().add(m_statusBar, "South");
		// Brings field enablement and the site hint in line with the current combo selection
		// before the user sees the form.
		setDeviceTypeInterdependency();
		// Blocks here until actionPerformed hides the dialog after a valid OK or a Cancel, or
		// until the window is closed.
		m_theDialog.setVisible(true);
		LOG.exit("display", Boolean.toString(m_OkClicked));
		return m_OkClicked;
	}

	/**
	 * This method responds to the user interaction of the controls.
	 * 
	 * @param event
	 *            ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Events are matched by object identity against the controls that buildScreen registered;
		// an event from any other source is ignored.
		LOG.enter("actionPerformed", new Object[] { event });
		if (event.getSource() == m_okBtn) {
			// Only a full pass over all fields closes the dialog with a true result. On failure
			// the popup is shown and the form stays open for correction.
			if (validateFields(ALL)) {
				m_OkClicked = true;
				m_theDialog.setVisible(false);
			}
		} else if (event.getSource() == m_IPSChBox) {
			// Replaces the device list and resets the subsite and device ID fields; zone and site
			// text are kept.
			setDeviceTypeList();
		} else if (event.getSource() == m_cancelBtn) {
			m_theDialog.setVisible(false);
		} else if (event.getSource() == m_deviceCmBox) {

			// Enables or disables the subsite and device ID fields and chooses the site hint for
			// the newly selected device.
			setDeviceTypeInterdependency();
		} else if (event.getSource() == m_zoneTFld) {
			// Pressing Enter in one field checks only that field; the boolean result is not used
			// here, and only the popup reports a problem.
			validateFields(ZONE_ID);
		} else if (event.getSource() == m_siteTFld) {
			validateFields(SITE_ID);
		} else if (event.getSource() == m_subsitTFld) {
			validateFields(SUBSITE_ID);
		} else if (event.getSource() == m_deviceIdTFld) {
			validateFields(DEVICE_ID);
		}
		LOG.exit("actionPerformed");
	}

	/**
	 * This method is used for interdependencies between UI components
	 */
	private void setDeviceTypeInterdependency() {
		LOG.enter("setDeviceTypeInterdependency");
		// Reads the current combo string and compares it with the CONN constants; the item lists
		// hold only non-null strings.
		String lstype = (String) m_deviceCmBox.getSelectedItem();
		
		// Only these three device forms include a subsite part in their host names. Because
		// validateFields skips the subsite when the field is disabled, this choice also decides
		// whether the subsite is checked.
		if (lstype.equals(CONN_LSS_NAME)|| lstype.equals(CONN_HPDBR_SS_NAME) || lstype.equals(CONN_HPDSC_SS_NAME)) {
			m_subsitTFld.setEnabled(true);
			m_subSiteLbl.setEnabled(true);
		} else {
			m_subsitTFld.setEnabled(false);
			m_subSiteLbl.setEnabled(false);
		}
		
		// The GCP CSC name has no device part, so the field is disabled. validateFields still
		// checks its text, so it must parse to 1 to 255.
		if (lstype.equals(CONN_GCPCSC_NAME)) {
			// Devices GCP CSC does not have a device ID. 
			m_deviceIdTFld.setEnabled(false);
			m_deviceIdLbl.setEnabled(false);
			//If this is a GCP CSC, then the site ID is actually the NMD site ID and max value becomes 230.
			m_statusBrListener
			.registerComponent(m_siteTFld, STATUS_MESSAGE_NMD_SITE);
			
		} else if (lstype.equals(CONN_VPM_NAME)) {
			m_deviceIdTFld.setEnabled(true);
			m_deviceIdLbl.setEnabled(true);
			//If this is a VPM, then the site ID is actually the NMD site ID and max value becomes 230.
			m_statusBrListener
			.registerComponent(m_siteTFld, STATUS_MESSAGE_NMD_SITE);
			
		} else {
			m_deviceIdTFld.setEnabled(true);
			m_deviceIdLbl.setEnabled(true);
			// For every other device the site hint follows the checkbox: 1 to 64 in IPS mode, 1 to
			// 100 otherwise.
			if (true == m_IPSChBox.isSelected()) {
				m_statusBrListener.registerComponent(m_siteTFld, IPS_STATUS_MESSAGE_SITE);
			} else {
				m_statusBrListener.registerComponent(m_siteTFld, STATUS_MESSAGE_SITE);
			}
		}

		LOG.exit("setDeviceTypeInterdependency");

	}

	/**
	 * This method returns IP address of the connected device
	 * 
	 * @return m_ipAddress String
	 */
	public String getIpDnsCalculatedAddreess() {

		// Must be called after display. It rebuilds the name from the current field text on each
		// call and returns "" when OK was not the way the dialog closed.
		LOG.enter("getIpDnsCalculatedAddreess");
		m_ipAddress = "";
		if (m_OkClicked) {

			// Exactly one builder runs, chosen by equals on the selected string. If no branch
			// matches, the result stays "".
			String deviceString = (String) m_deviceCmBox.getSelectedItem();

			// Calculate DNS IP calculation for the device LSS
			if (deviceString.equals(CONN_LSS_NAME)) {
				m_ipAddress = getLssDns();
			}

			// Calculate DNS IP calculation for the device SSC
			else if (deviceString.equals(CONN_SSC_NAME)) {
				m_ipAddress = getSscDns();
			}

			// Calculate DNS IP calculation for the device CM and GCM
			else if (deviceString.equals(CONN_CM_NAME)
					|| deviceString.equals("GCM 8000 Comparator")) {
				// The GCM literal appears only in the IPS list and CONN_CM_NAME only in the other
				// list. getCmDns then picks its prefix from the checkbox state.
				m_ipAddress = getCmDns();
			}

			// Calculate DNS IP calculation for the device ISR
			else if (deviceString.equals(CONN_ISR_NAME)) {
				m_ipAddress = getIsrDns();
			}

			// Calculate DNS IP calculation for the device PSC
			else if (deviceString.equals(CONN_ISC_NAME)) {
				m_ipAddress = getPscDns();
			}

			// Calculate DNS IP calculation for HPDBR
			else if (deviceString.equals(CONN_HPDBR_NAME)) {
				m_ipAddress = getHpdBrDns();
			}

			// Calculate DNS IP calculation for HPDSC
			else if (deviceString.equals(CONN_HPDSC_NAME)) {
				m_ipAddress = getHpdScDns();
			}
			// Calculate DNS IP calculation for an HPDBR in Simulcast SubSite
			else if (deviceString.equals(CONN_HPDBR_SS_NAME)) {
				m_ipAddress = getHpdBrSsDns();
			}

			// Calculate DNS IP calculation for an HPDSC in Simulcast SubSite
			else if (deviceString.equals(CONN_HPDSC_SS_NAME)) {
				m_ipAddress = getHpdScSsDns();
			}
			// Calculate DNS IP calculation for GCP CSC
			else if (deviceString.equals(CONN_GCPCSC_NAME)) {
				m_ipAddress = getGcpCscDns();
			}
			
			// Calculate DNS IP calculation for SmartX
			else if (deviceString.equals(CONN_SMARTX_NAME)) {
				m_ipAddress = getSmartxDns();
			}

			// Calculate DNS IP calculation for VPM
			else if (deviceString.equals(CONN_VPM_NAME)) {
				m_ipAddress = getVpmDns();
			}
		}

		LOG.exit("getIpDnsCalculatedAddreess", m_ipAddress);
		return m_ipAddress;
	}

	/**
	 * This method returns SSC IP address
	 * 
	 * @return ipAddress String
	 */
	private String getSscDns() {
		// Inserts field text as typed, so zone 2, site 12, device 3 gives "sc3.site12.zone2" when
		// ticked and "ssc3.site12.zone2" when not.
		LOG.enter("getSscDns");
		// when the check box is checked, the hostname prefix with alphabet "sc"
		// preceding the device id.
		String ipAddress;
		if (true == m_IPSChBox.isSelected()) {
			ipAddress = IPS_SSC_DNS_NAME + m_deviceIdTFld.getText() + DOT
					+ SITE_DNS_NAME + m_siteTFld.getText() + DOT
					+ ZONE_DNS_NAME + m_zoneTFld.getText();
		} else {
			ipAddress = SSC_DNS_NAME + m_deviceIdTFld.getText() + DOT
					+ SITE_DNS_NAME + m_siteTFld.getText() + DOT
					+ ZONE_DNS_NAME + m_zoneTFld.getText();
		}

		LOG.exit("getSscDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns CM IP address
	 * 
	 * @return ipAddress String
	 */
	private String getCmDns() {
		LOG.enter("getCmDns");
		// when the check box is checked, the hostname prefix with alphabet
		// "chan"
		// preceding the device id.
		String ipAddress;
		// Zone 1, site 4, device 2 gives "chan2.site4.zone1" in IPS mode and "cmp2.site4.zone1"
		// otherwise.
		if (true == m_IPSChBox.isSelected()) {
			ipAddress = IPS_CM_DNS_NAME + m_deviceIdTFld.getText() + DOT
					+ SITE_DNS_NAME + m_siteTFld.getText() + DOT
					+ ZONE_DNS_NAME + m_zoneTFld.getText();
		} else {
			ipAddress = CM_DNS_NAME + m_deviceIdTFld.getText() + DOT
					+ SITE_DNS_NAME + m_siteTFld.getText() + DOT
					+ ZONE_DNS_NAME + m_zoneTFld.getText();
		}
		LOG.exit("getCmDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns LSS IP address
	 * 
	 * @return ipAddress String
	 */
	private String getLssDns() {
		LOG.enter("getLssDns");
		// when the check box is checked, the hostname prefix with alphabet
		// "chan" preceding the device id.
		String ipAddress = "";
		// Only the IPS branch parses the fields, so numbers can be zero-padded. The other branch
		// copies the text as typed, so a field holding "07" stays "07".
		if (true == m_IPSChBox.isSelected()) {
			StringBuffer sb = new StringBuffer(64);
			NumberFormat twoDigit = new DecimalFormat("00");
			NumberFormat threeDigit = new DecimalFormat("000");
			
			try 
			{
				// OK has already confirmed these fields parse. If a value changes afterwards and
				// no longer parses, the exception is logged and "" is returned.
				int zone =   Integer.parseInt(m_zoneTFld.getText());
				int site =   Integer.parseInt(m_siteTFld.getText());
				int subsite =   Integer.parseInt(m_subsitTFld.getText());
				int device =   Integer.parseInt(m_deviceIdTFld.getText());

				// With zone 2, site 12, subsite 3 and device 5 this builds
				// "z002s01203ichan05.ipss3.site12.zone2". DecimalFormat pads with zeros but never
				// cuts, so device 100 becomes "100".
				sb.append(IPS_ZONE_HOST_PREFIX).append(threeDigit.format(zone)).append(IPS_SITE_HOST_PREFIX)
				  .append(threeDigit.format(site)).append(twoDigit.format(subsite)).append(IPS_HOST_PREFIX)
				  .append(IPS_LSS_DNS_NAME).append(twoDigit.format(device)).append(DOT)
				  .append(IPS_DOMAIN_PREFIX)
				  .append(SUBSITE_DNS_NAME).append(subsite)
					.append(DOT).append(SITE_DNS_NAME).append(site).append(DOT)
					.append(ZONE_DNS_NAME).append(zone);
				
				 // the hostname looks like z001s00101ichan01.ipss1.site1.zone1
				
			 	ipAddress = sb.toString();
			}
			catch (NumberFormatException e)
			{
				LOG.error("getLssDns - Parse error", e);
			}
		} else {
			// Zone 1, site 2, subsite 3, device 4 gives "lss4.ss3.site2.zone1".
			ipAddress = LSS_DNS_NAME + m_deviceIdTFld.getText() + DOT
					+ SUBSITE_DNS_NAME + m_subsitTFld.getText() + DOT
					+ SITE_DNS_NAME + m_siteTFld.getText() + DOT
					+ ZONE_DNS_NAME + m_zoneTFld.getText();
		}
		LOG.exit("getLssDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns ISR IP address
	 * 
	 * @return ipAddress String
	 */
	private String getIsrDns() {
		LOG.enter("getIsrDns");
		// Has no IPS form; zone 1, site 9, device 2 gives "chan2.site9.zone1".
		String ipAddress = ISR_DNS_NAME + m_deviceIdTFld.getText() + DOT
				+ SITE_DNS_NAME + m_siteTFld.getText() + DOT + ZONE_DNS_NAME
				+ m_zoneTFld.getText();
		LOG.exit("getIsrDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns PSC IP address
	 * 
	 * @return ipAddress String
	 */
	private String getPscDns() {
		LOG.enter("getPscDns");
		// Zone 1, site 9, device 2 gives "isc2.site9.zone1".
		String ipAddress = PSC_DNS_NAME + m_deviceIdTFld.getText() + DOT
				+ SITE_DNS_NAME + m_siteTFld.getText() + DOT + ZONE_DNS_NAME
				+ m_zoneTFld.getText();
		LOG.exit("getPscDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns HpdBr IP address
	 * 
	 * @return ipAddress String
	 */
	private String getHpdBrDns() {
		LOG.enter("getHpdBrDns");
		// Ignores the checkbox and the subsite; zone 1, site 9, device 2 gives
		// "hpdchan2.site9.zone1".
		String ipAddress = HPDBR_DNS_NAME + m_deviceIdTFld.getText() + DOT
				+ SITE_DNS_NAME + m_siteTFld.getText() + DOT + ZONE_DNS_NAME
				+ m_zoneTFld.getText();
		LOG.exit("getHpdBrDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns HPDSC IP address
	 * 
	 * @return ipAddress String
	 */
	private String getHpdScDns() {
		LOG.enter("getHpdScDns");
		// Ignores the checkbox and the subsite; zone 1, site 9, device 2 gives "dsc2.site9.zone1".
		String ipAddress = HPDSC_DNS_NAME + m_deviceIdTFld.getText() + DOT
				+ SITE_DNS_NAME + m_siteTFld.getText() + DOT + ZONE_DNS_NAME
				+ m_zoneTFld.getText();
		LOG.exit("getHpdScDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns HpdBr Subsite IP address
	 * 
	 * @return ipAddress String
	 */
	private String getHpdBrSsDns() {
		LOG.enter("getHpdBrSsDns");
		// when the check box is checked, the hostname prefix with alphabet
		// "hpdchan" preceding the device id.
		String ipAddress = "";
		// Follows the same pattern as getLssDns, with "hpdchan" in place of "chan" in both
		// branches.
		if (true == m_IPSChBox.isSelected()) {
			StringBuffer sb = new StringBuffer(64);
			NumberFormat twoDigit = new DecimalFormat("00");
			NumberFormat threeDigit = new DecimalFormat("000");
			
			try 
			{
				int zone =   Integer.parseInt(m_zoneTFld.getText());
				int site =   Integer.parseInt(m_siteTFld.getText());
				int subsite =   Integer.parseInt(m_subsitTFld.getText());
				int device =   Integer.parseInt(m_deviceIdTFld.getText());

				// Zone 3, site 40, subsite 12 and device 7 give
				// "z003s04012ihpdchan07.ipss12.site40.zone3".
				sb.append(IPS_ZONE_HOST_PREFIX).append(threeDigit.format(zone)).append(IPS_SITE_HOST_PREFIX)
				  .append(threeDigit.format(site)).append(twoDigit.format(subsite)).append(IPS_HOST_PREFIX)
				  .append(HPDBR_DNS_NAME).append(twoDigit.format(device)).append(DOT)
				  .append(IPS_DOMAIN_PREFIX)
				  .append(SUBSITE_DNS_NAME).append(subsite)
					.append(DOT).append(SITE_DNS_NAME).append(site).append(DOT)
					.append(ZONE_DNS_NAME).append(zone);
				
				 // the hostname looks like z001s00101ihpdchan01.ipss1.site1.zone1
				
			 	ipAddress = sb.toString();
			}
			catch (NumberFormatException e)
			{
				LOG.error("getHpdBrSsDns - Parse error", e);
			}
		} else {
			// Zone 1, site 2, subsite 3, device 4 gives "hpdchan4.ss3.site2.zone1".
			ipAddress = HPDBR_DNS_NAME + m_deviceIdTFld.getText() + DOT
					+ SUBSITE_DNS_NAME + m_subsitTFld.getText() + DOT
					+ SITE_DNS_NAME + m_siteTFld.getText() + DOT
					+ ZONE_DNS_NAME + m_zoneTFld.getText();
		}
		LOG.exit("getHpdBrSsDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns HPDSC Subsite IP address
	 * 
	 * @return ipAddress String
	 */
	private String getHpdScSsDns() {
		LOG.enter("getHpdScSsDns");
		// when the check box is checked, the hostname prefix with alphabet
		// "dsc" preceding the device id.
		String ipAddress = "";
		// Same pattern as getHpdBrSsDns, with "dsc" as the device part.
		if (true == m_IPSChBox.isSelected()) {
			StringBuffer sb = new StringBuffer(64);
			NumberFormat twoDigit = new DecimalFormat("00");
			NumberFormat threeDigit = new DecimalFormat("000");
			
			try 
			{
				int zone =   Integer.parseInt(m_zoneTFld.getText());
				int site =   Integer.parseInt(m_siteTFld.getText());
				int subsite =   Integer.parseInt(m_subsitTFld.getText());
				int device =   Integer.parseInt(m_deviceIdTFld.getText());

				// Zone 3, site 40, subsite 12 and device 7 give
				// "z003s04012idsc07.ipss12.site40.zone3".
				sb.append(IPS_ZONE_HOST_PREFIX).append(threeDigit.format(zone)).append(IPS_SITE_HOST_PREFIX)
				  .append(threeDigit.format(site)).append(twoDigit.format(subsite)).append(IPS_HOST_PREFIX)
				  .append(HPDSC_DNS_NAME).append(twoDigit.format(device)).append(DOT)
				  .append(IPS_DOMAIN_PREFIX)
				  .append(SUBSITE_DNS_NAME).append(subsite)
					.append(DOT).append(SITE_DNS_NAME).append(site).append(DOT)
					.append(ZONE_DNS_NAME).append(zone);
				
				 // the hostname looks like z001s00101idsc01.ipss1.site1.zone1
				
			 	ipAddress = sb.toString();
			}
			catch (NumberFormatException e)
			{
				LOG.error("getHpdScSsDns - Parse error", e);
			}
		} else {
			// Zone 1, site 2, subsite 3, device 4 gives "dsc4.ss3.site2.zone1".
			ipAddress = HPDSC_DNS_NAME + m_deviceIdTFld.getText() + DOT
					+ SUBSITE_DNS_NAME + m_subsitTFld.getText() + DOT
					+ SITE_DNS_NAME + m_siteTFld.getText() + DOT
					+ ZONE_DNS_NAME + m_zoneTFld.getText();
		}
		LOG.exit("getHpdScSsDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns CSC IP address
	 * 
	 * @return ipAddress String
	 */
	private String getGcpCscDns() {
		LOG.enter("getGcpCscDns");
		// Uses no device number and a fixed "csc01" label. Site 150, zone 3 gives
		// "csc01.nmd150.zone3", and site values up to 230 pass validation for this device.
		String ipAddress = CSC_DNS_NAME 
				+ DOT + NMD_DNS_NAME + m_siteTFld.getText()
				+ DOT + ZONE_DNS_NAME + m_zoneTFld.getText();
		LOG.exit("getGcpCscDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns SmartX IP address
	 * 
	 * @return ipAddress String
	 */
	private String getSmartxDns() {
		LOG.enter("getSmartxDns");
		String ipAddress = "";
			// Has no checkbox branch, because the SmartX entry exists only in the non-IPS list.
			StringBuffer sb = new StringBuffer(64);
			NumberFormat threeDigit = new DecimalFormat("000");
			
			try 
			{
				int zone =   Integer.parseInt(m_zoneTFld.getText());
				int site =   Integer.parseInt(m_siteTFld.getText());
				// The device number is appended without padding, while zone and site are padded.
				// Zone 2, site 15, device 3 gives "z002s015smx3cp1.site15.zone2".
				int device =   Integer.parseInt(m_deviceIdTFld.getText());

				// the hostname looks like z001s001smx1cp1.site1.zone1
				sb.append(IPS_ZONE_HOST_PREFIX).append(threeDigit.format(zone)).append(IPS_SITE_HOST_PREFIX)
				  .append(threeDigit.format(site)).append(SMARTX_DNS_NAME).append(device).append(SMARTX_CTRLPATH_NAME).append(DOT)
				  .append(SITE_DNS_NAME).append(site).append(DOT)
				  .append(ZONE_DNS_NAME).append(zone);
				
			 		ipAddress = sb.toString();
			}
			catch (NumberFormatException e)
			{
				LOG.error("getSmartxDns - Parse error", e);
			}
		LOG.exit("getSmartxDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns VPM IP address
	 * 
	 * @return ipAddress String
	 */
	private String getVpmDns() {
		LOG.enter("getVpmDns");
		String ipAddress = "";
			// Site is padded in the host label but appears unpadded after "nmd", and the device is
			// padded to two digits.
			StringBuffer sb = new StringBuffer(64);
			NumberFormat twoDigit = new DecimalFormat("00");
			NumberFormat threeDigit = new DecimalFormat("000");
			
			try 
			{
				int zone =   Integer.parseInt(m_zoneTFld.getText());
				int site =   Integer.parseInt(m_siteTFld.getText());
				// Zone 2, site 150, device 4 gives "z002s150vpm04.nmd150.zone2".
				int device =   Integer.parseInt(m_deviceIdTFld.getText());

				sb.append(IPS_ZONE_HOST_PREFIX).append(threeDigit.format(zone)).append(IPS_SITE_HOST_PREFIX)
				  .append(threeDigit.format(site))
				  .append(VPM_DNS_NAME).append(twoDigit.format(device)).append(DOT)
				  .append(NMD_DNS_NAME).append(site).append(DOT)
				  .append(ZONE_DNS_NAME).append(zone);
				
				// the hostname looks like z001s001vpm01.nmd1.zone1
			 	ipAddress = sb.toString();
			}
			catch (NumberFormatException e)
			{
				LOG.error("getVpmDns - NumberFormatException", e);
			}
		LOG.exit("getVpmDns", ipAddress);
		return ipAddress;
	}

	/**
	 * This method returns success when all the specified field is valid, if
	 * field is invalid returns error message
	 * 
	 * @param target
	 *            String
	 * @return returnValue boolean
	 */
	private boolean validateFields(String target) {
		// Each later block requires returnValue to still be true, so checking stops at the first
		// bad field and at most one popup appears.
		LOG.enter("validateFields", new Object[] { target });
		int intValue = 0;
		boolean returnValue = true;
		String location = target;
		boolean isIPS = m_IPSChBox.isSelected();

		// Validate Zone Field
		if (location.equalsIgnoreCase(ZONE_ID) || location.equalsIgnoreCase(ALL)) {
			// Zone must parse as an int in 1 to 7. Text such as " 3" or "" throws and is reported
			// the same way as an out-of-range value.
			try {
				intValue = Integer.parseInt(m_zoneTFld.getText());
				if (intValue > MAX_ZONE || intValue < MIN_VALUE) {
					returnValue = false;
					m_errorPopup.display(ERROR_MESSAGE_ZONE);
				}

			} catch (Exception e) {
				returnValue = false;
				m_errorPopup.display(ERROR_MESSAGE_ZONE);
				LOG.error("validateFields - Exception caught ", e);
			}
		}
		// Validate site Field
		if (returnValue
				&& (location.equalsIgnoreCase(SITE_ID) || location
						.equalsIgnoreCase(ALL))) {
			// GCP CSC and VPM take the NMD site range. Neither appears in the IPS list, so isGW
			// and isIPS are not both true in practice.
			String selectedDevice = (String) m_deviceCmBox.getSelectedItem();
			boolean isGW = (selectedDevice.equals(CONN_GCPCSC_NAME) || 
							selectedDevice.equals(CONN_VPM_NAME)) ;
			
			try {
				intValue = Integer.parseInt(m_siteTFld.getText());
				// Site 150 passes for VPM (at most 230) but fails for SSC without IPS (at most
				// 100) and for any device in IPS mode (at most 64).
				if ((!isGW) && (!isIPS) && (intValue > MAX_SITE || intValue < MIN_VALUE)) {
					returnValue = false;
					m_errorPopup.display(ERROR_MESSAGE_SITE);
				} else if ((!isGW) && (isIPS)
						&& (intValue > MAX_SITE_IPS || intValue < MIN_VALUE)) {
					returnValue = false;
					m_errorPopup.display(ERROR_MESSAGE_SITE);
				} else if (isGW && (intValue > MAX_SITE_NMD || intValue < MIN_VALUE)) {
					// If this is a GCP or VPM, then the site ID is actually the NMD site ID and max value becomes 230.
					returnValue = false;
					m_errorPopup.display(ERROR_MESSAGE_SITE);
				}
			} catch (Exception e) {
				returnValue = false;
				m_errorPopup.display(ERROR_MESSAGE_SITE);
				LOG.error("validateFields - Exception caught ", e);
			}
		}
		// Validate subsite Field
		if (returnValue
				&& m_subsitTFld.isEnabled()
				&& (location.equalsIgnoreCase(SUBSITE_ID) || location
						.equalsIgnoreCase(ALL))) {
			// Skipped while the field is disabled, so whatever text a non-subsite device has left
			// there never blocks OK.
			try {
				intValue = Integer.parseInt(m_subsitTFld.getText());
				// Subsite limits are 1 to 15 without IPS and 1 to 64 with it. For example, 20
				// passes only when the checkbox is ticked.
				if ((!isIPS) && (intValue > MAX_SUBSITE || intValue < MIN_VALUE)) {
					returnValue = false;
					m_errorPopup.display(ERROR_MESSAGE_SUBSITE);
				} else if ((isIPS)
						&& (intValue > MAX_SUBSITE_IPS || intValue < MIN_VALUE)) {
					returnValue = false;
					m_errorPopup.display(ERROR_MESSAGE_SUBSITE);
				}
			} catch (Exception e) {
				returnValue = false;
				m_errorPopup.display(ERROR_MESSAGE_SUBSITE);
				LOG.error("validateFields - Exception caught ", e);
			}
		}
		// Validate device id
		if (returnValue
				&& (location.equalsIgnoreCase(DEVICE_ID) || location
						.equalsIgnoreCase(ALL))) {
			// Checked whether or not the field is enabled, so a disabled device ID still has to
			// hold a number in 1 to 255.
			try {
				intValue = Integer.parseInt(m_deviceIdTFld.getText());
				if (intValue > MAX_DEVICEID || intValue < MIN_VALUE) {
					returnValue = false;
					m_errorPopup.display(ERROR_MESSAGE_DEVICE_ID);
				}
			} catch (Exception e) {
				returnValue = false;
				m_errorPopup.display(ERROR_MESSAGE_DEVICE_ID);
				LOG.error("validateFields - Exception caught ", e);
			}
		}
		LOG.exit("validateFields", Boolean.toString(returnValue));
		return returnValue;
	}

	/**
	 * This method displays the devices list specified in DeviceListIPSChecked
	 * array, if the check box is checked
	 */
	void setDeviceTypeList() {
		// Runs on every checkbox toggle. It chooses the list and the site and subsite hints from
		// the new checkbox state.
		LOG.enter("setDeviceTypeList");
		DefaultComboBoxModel curModel;
		if (true == m_IPSChBox.isSelected()) {
			curModel = new DefaultComboBoxModel(DeviceListIPSChecked);
			m_statusBrListener.registerComponent(m_siteTFld, IPS_STATUS_MESSAGE_SITE);
			m_statusBrListener.registerComponent(m_subsitTFld, IPS_STATUS_MESSAGE_SUBSITE);
			
		} else {
			curModel = new DefaultComboBoxModel(DeviceListIPSUnChecked);
			m_statusBrListener.registerComponent(m_siteTFld, STATUS_MESSAGE_SITE);
			m_statusBrListener.registerComponent(m_subsitTFld, STATUS_MESSAGE_SUBSITE);
		}
		// The new model starts with its first entry selected. Subsite is then disabled and both
		// numeric fields reset to "1", so values carried over from the other mode do not stay in
		// the fields.
		m_deviceCmBox.setModel(curModel);
		m_subSiteLbl.setEnabled(false);
		m_subsitTFld.setText("1");
		m_subsitTFld.setEnabled(false);
		m_deviceIdLbl.setEnabled(true);
		m_deviceIdTFld.setText("1");
		m_deviceIdTFld.setEnabled(true);

		LOG.exit("setDeviceTypeList");
	}

}
