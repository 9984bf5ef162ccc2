package swdl.Gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.SocketException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import pnm.util.PnmActiveObject;

import swdl.Bridge.DownloadInfo;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLSelectionEvent;
import swdl.Util.ApplParams;
import swdl.Util.PortManager;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * The panel contains the devices panel for devices to download to,
 * it is a JPanel, and will contain a DevicePanel showing software versions for devices.
 * In addition, contains an area for id:s
 */

public class DevicesPanel extends javax.swing.JPanel 
	implements SwdlConstants, ActionListener
{
	public static final String FILE = "DevicesPanel";
	/**
	 * Debug output is enabled by the application debug flag 512.
	 */
	protected static boolean s_bDebug = ApplParams.instance().checkDebugFlag(512);

	public final String TRANSFER_VERSION_TITLE = "    Software Component:";
	public final String OFFLINE_INSTALL_VERSION_TITLE = "    Version:";
	public final String INSTALL_ONLY_VERSION_TITLE = "    Version (Index):";
	public final String DEVICE_TYPE_TITLE = "Application Type:";
	/** number of devices in the DevicesPanel */
	protected int m_numOfDevices = 0;

	/** device type panels */
	protected DevicePanel[] m_devicePanels;
	/** combo box to choose download type: install, transfer */
	protected JComboBox m_downloadType;
	/** values corresponding to the downloadtypes: transfer only (1), transfer and install (3), install only (2) */
	protected int[] m_downloadTypeValues = {1,
											3,
											2};
	/** initially transfer type selected, currDownloadType  */
	protected int m_currDownloadType;
	
	/** top panel containing dowload type */
	protected JPanel m_topPanel = new JPanel();
	/** label saying zone/site or ip address */
	protected JLabel m_zoneSite;
	/** panel containing titles for device type and sw component/version title */
	protected JPanel m_deviceTitlesPanel = new JPanel();
	/** label to indicate the application types */
	protected JLabel m_deviceTypeLabel = new JLabel();
	/** label to indicate the version titles */
	protected JLabel m_versionLabel = new JLabel();
	
	/** zone id */
	protected int m_zone = 0;
	/** site id */
	protected int m_site = 0;
    /** sub-site id */
    protected int m_iSubSite = 0;
	/** ip address */
	protected String m_ipAddress;

    protected boolean m_isSingleDeviceMode = false;

	/**
	 * Constructor
	 */
	public DevicesPanel()
	{
		// The no-argument constructor shows only the "Setup Connect" message, with no devices.
		this("  Setup Connect");
	}
	
	/**
	 * Constructor showing only a message, without devices
	 */
	public DevicesPanel(String msg)
	{
		super();

		m_numOfDevices = 0;
		m_zoneSite = new JLabel(msg);
		m_zoneSite.setForeground(Color.red);
		m_topPanel = new JPanel();
		m_topPanel.add(m_zoneSite);
		addElements();

	}
	
		
	/**
	 * Constructor used with zone/site
	 */
	public DevicesPanel(DevicePanel[] deviceList, int zone, int site)
	{
		this(deviceList, zone, site, 0);
	}
	
	/**
	 * Constructor used with zone/site/sub-site
	 */
	public DevicesPanel(DevicePanel[] deviceList, int zone, int site, int subSite)
	{
		super();

		m_devicePanels = deviceList;
		m_zoneSite = new JLabel();
		m_zone = zone;
		m_site = site;
        m_iSubSite = subSite;
		init();
		addElements();

	}
	
	/**
	 * Constructor used with offline install implementation 	 
	 */
	public DevicesPanel(DevicePanel[] deviceList, String ipAddress)
	{
		super();
        // The IP-address form is the offline, single-device mode; updateVersionTitle uses this
        // flag to pick the install-only title.
        m_isSingleDeviceMode = true;
		m_devicePanels = deviceList;
		m_zoneSite = new JLabel("IP Address: " + ipAddress + " ");
		m_ipAddress = ipAddress;
		m_topPanel.add(m_zoneSite);
		init();
		addElements();

	}
	
	/**
	 * private init method for constructors
	 */
	private void init()
	{
		// Device rows plus the top panel and the titles row make up the grid. A null device list
		// fails here.
		m_numOfDevices = m_devicePanels.length;
		String[] downLoadTypes = {"Transfer Only", 
					  "Transfer and Install", 
					  "Install Only"};
		m_downloadType = new JComboBox(downLoadTypes);
		m_downloadType.setSelectedIndex(0);
		m_currDownloadType = m_downloadTypeValues[0];
		m_downloadType.addActionListener(this);
		JLabel l = new JLabel(" Operation Type");
		m_topPanel.add(l);
		m_topPanel.add(m_downloadType);
	}


	/**
	 * Adds the DevicePanel to the devicesPanel
	 */
	private void addElements()
	{
		this.setBorder(new TitledBorder("Setup Operation"));

		
		// The grid always has room for the two header rows. In the message-only form only the top
		// panel holding the red message is added.
		setLayout(new GridLayout(m_numOfDevices + 2, 1, 0, 0));
		
		if (m_numOfDevices > 0) {
			// add elements to topPanel and add to this
			add(m_topPanel);
			
			m_deviceTypeLabel.setText(DEVICE_TYPE_TITLE);
			m_versionLabel.setMinimumSize(new Dimension(250, 23));
			m_versionLabel.setPreferredSize(new Dimension(250, 23));
			m_versionLabel.setMaximumSize(new Dimension(250, 23));
			m_deviceTypeLabel.setMinimumSize(new Dimension(145, 23));
			m_deviceTypeLabel.setPreferredSize(new Dimension(145, 23));
			m_deviceTypeLabel.setMaximumSize(new Dimension(145, 23));
			m_deviceTitlesPanel.add(m_deviceTypeLabel);
			m_deviceTitlesPanel.add(m_versionLabel);
			add(m_deviceTitlesPanel);
			
		
			for (int i = 0; i < m_numOfDevices; i++) {
				add(m_devicePanels[i]);
			}
			updateVersionTitle();
		} else {
			add(m_topPanel);
		}

	}
	

	/**
	 * Set the size of this panel and split its height evenly
	 * among the rows of this devices panel.
	 */
	public void setPreferredSize(Dimension size)
	{
		super.setPreferredSize(size);
		super.setSize(size);
		// The height is shared by the device rows plus two header rows. For 3 devices and a height
		// of 250, each row gets 250/5 = 50.
		Dimension rowSize = new Dimension(size.width, size.height/(m_numOfDevices + 2));
		
		//set evenly for devices titles, and top panel
		m_deviceTitlesPanel.setPreferredSize(rowSize);
		m_deviceTitlesPanel.setSize(rowSize);
		((FlowLayout)m_deviceTitlesPanel.getLayout()).setVgap(1);
		m_topPanel.setPreferredSize(rowSize);
		m_topPanel.setSize(rowSize);
		((FlowLayout)m_topPanel.getLayout()).setVgap(1);
		
		
		for (int i = 0; i < m_numOfDevices; i++) {			
			m_devicePanels[i].setPreferredSize(rowSize);
			m_devicePanels[i].setSize(rowSize);
		}

	}
	
	/**
	 * set message on devices panel
	 */
	public void setMessage(String msg) {
		m_zoneSite.setText(msg);
	}
	
	/**
	 * set event types on all devicepanels
	 */
	public void setEvents(PnmActiveObject obj, Object[] eventTypes) {
		for (int i = 0; i < m_numOfDevices; i++) {
			m_devicePanels[i].setEvents(obj, eventTypes);
		}
	}
	
	/**
	 * Set the devicepanels with a zone/site
	 * @param zone int representing zone
	 * @param site int representing site
    * @param subSite int representing sub-site
	 */
	public void setZoneSite(int zone, int site, int subSite)
	{
		m_zone = zone;
		m_site = site;
        m_iSubSite = subSite;
	}

	/**
	 * Set the devicepanels with a ip addr
	 * @param ipAddr string of the ip addr
	 */
	public void setIP(String ipAddr)
	{
		m_ipAddress = ipAddr;
	}

	

	/*
	 * This method sets the jcombobox to the first download type and defaults the devices
	 */
	public void setDevices(boolean isc, boolean isr, boolean conv, boolean hpdsc, boolean br, boolean hpdbr, boolean rdio, boolean cm, boolean cmlw)
	{
		// Only the offline panel is reset here, and only when it is the first panel; an empty
		// device array throws.
		DevicePanel panel = m_devicePanels[0];
		
		if (panel instanceof OfflineDevicePanel){
			m_downloadType.setSelectedIndex(0);
			((OfflineDevicePanel)panel).setDevices(isc, isr, conv, hpdsc, br, hpdbr, rdio, cm, cmlw);
		}
	}

	
	/**
	 * Get the devicePanel at index i
	 * @param int index of the DevicePanel
	 * @return DevicePanel at index
	 */
	public DevicePanel getDevicePanel(int index)
	{
		if (m_numOfDevices > 0 && (index >= 0) && (index < m_devicePanels.length))
			return m_devicePanels[index];
		return null;
	}
	
	/**
	 * get the version jcombobox associated with the device
	 * @param int index of the device
	 * @return SwdlVersionField
	 */
	public SwdlVersionField getVersion(int index)
	{
		if ((index >= 0) && (index < m_devicePanels.length)){
			return (SwdlVersionField)m_devicePanels[index].getVersion();
		}	
		
		return null;
	}
	
	/**
	 * Gets the number of devices that were selected
	 * for download.
	 * @return int number of devices checked for download
	 * @throws Exception when there are missing versions for some selected panels,
	 * when no device is selected, or when the user declines to continue without a trap port
	 */
	public int getDownloadCount() throws Exception
	{
		int count = 0;
		int missVer = 0;
		String failedPanel = new String("");
		for (int i = 0; i < m_numOfDevices; i++) {
			try {
				// Every panel is checked before failing, so all the missing versions are reported
				// together in one message.
				if ( m_devicePanels[i].isOperationReady() ){
					count++;
				}
			} catch (Exception e) {
				String exceptMsg = e.getMessage();
				failedPanel += "- " + exceptMsg + "\n";
				SwdlLogger.warn(FILE, "Aborting getDownloadCount - no fileset selected for " + exceptMsg);
				missVer = 1;
			}
		}
		
		if(missVer==1){
			String errMsg = "Missing version information for the following devices:\n\n";
			errMsg += failedPanel;
			throw new Exception(errMsg);
		}
		
		if(count==0){
			SwdlLogger.warn(FILE, "No devices Selected for download in getDownloadCount");
			throw new Exception("No devices have been selected for download! Please try again.");
		}		

		//Obtain a udp trap port - if not available, ask the user whether to continue
		String trapPortsError = "";
		
		PortManager portmanager = new PortManager();
		try {
			// Failing to get a UDP trap port is not fatal: status is polled instead, unless the
			// user answers No (1), which aborts.
			portmanager.retTrapPort();
		} catch (SocketException e) {
			String errMsg = "WARNING: The Software Download Manager is not able to receive SNMP Traps.\n" +
					"It will poll for status.\n\n" +
					"More Information:\n" +
					"   "+e.getMessage()+"\n\n" +
					"Do you want to continue?";

			SwdlLogger.warn(FILE, errMsg);
			
			int resp = JOptionPane.showConfirmDialog(null,errMsg, "SWDL Manager: Unable to receive SNMP Traps", JOptionPane.YES_NO_OPTION);
			if (resp==1){
				errMsg = "You selected to not continue the operation since no trap port is available.\n" +
				"To enable SNMP trap registration, determine the cause that none of the identified UDP ports\n" +
				"are available, free one of them, and restart Software Download Manager.\n\n" +
				"More Information:\n" +
				"   "+e.getMessage();

				throw new Exception(errMsg);
			}

		}
		
		return count;
	}
	
	
	
	/**
	 * Reset all the DevicePanels.
	 */
	public void resetAll()
	{
		for (int i = 0; i < m_numOfDevices; i++) {
			m_devicePanels[i].resetDevice();
		}
		
	}
	
	/**
	 * Reset all the DevicePanels, based on the download type.
	 */
	public void resetAll(int downLoadType)
	{
		// Transfer-only and transfer-and-install share reset index 1; install-only uses 2; any
		// other type uses 0.
		int index = 0;
		switch (downLoadType) {
		case 1 : 
		case 3 :
			index = 1;
			break;
		case 2 :
			index = 2;
			break;
		default :
			index = 0;
			break;
		}
		for (int i = 0; i < m_numOfDevices; i++) {
			m_devicePanels[i].resetDevice(index);
		}
	}
	
	/**
	 * Enable/disable all the devicePanels and the downLoadType combobox.
	 * @param boolean - turn enable on or off
	 */
	public void enableAll(boolean enable)
	{
		if (m_numOfDevices != 0 && m_downloadType != null)
			m_downloadType.setEnabled(enable);
		
		for (int i = 0; i < m_numOfDevices; i++) {
			m_devicePanels[i].setEnabled(enable);
		}
	}
	
	/**
	 * Enable/disable the download type widget when transitioning 
	 * between the begin/setup mode and the status mode.
	 * @param boolean - turn enable on or off
	 */
	public void enableOperationType(boolean enable)
	{
        if (m_downloadType != null)
        {
            m_downloadType.setEnabled(enable);
        }
	}
	
	/**
	 * Terminate all the DevicePanels.
	 */
	public void terminate()
	{
		if (s_bDebug)
				SWDLLog.log(this, "terminate(): in");
		for (int i = 0; i < m_numOfDevices; i++) {
			m_devicePanels[i].terminate();
		}
	}
	
	//
	// Protected utility operations 
	//

	/**
	 * Get the DownloadInfo object for this devices panel.
	 */
	protected DownloadInfo getDevicesDownloadInfo()
	{
		DownloadInfo dInfo = new DownloadInfo();
		
		
		if (m_numOfDevices > 0){
			int count = 0;
			for (int i = 0; i < m_numOfDevices; i++) {
				if (m_devicePanels[i].isSelected()) {
					// count is the position of the next selected device within the DownloadInfo,
					// so unselected panels leave no gaps.
					dInfo = m_devicePanels[i].getDeviceDownloadInfo(count, dInfo);
					count++;
				}
			}
			dInfo.setCount(count);
			// A zone/site is used only when both are nonzero. Otherwise a nonempty IP address is
			// sent with zone 1, site 1 and sub-site 0. If neither holds, no address is set.
			if ((m_zone != 0) && (m_site != 0)){
				dInfo.setZoneId(m_zone);
				dInfo.setSiteId(m_site);
                dInfo.setSubSiteId(m_iSubSite);
			}
			else if ((m_ipAddress != null) && !m_ipAddress.isEmpty()){
				dInfo.setZoneId(1);
				dInfo.setSiteId(1);
                dInfo.setSubSiteId(0);
				dInfo.setIPAddr(m_ipAddress);
			}
			dInfo.setDownloadType(m_currDownloadType);
		}
		return dInfo;
	}
	
	
	/**
	 * Handle all ActionEvents.
	 */
	public void actionPerformed (ActionEvent event)
	{
		Object src = event.getSource();
		if (src == m_downloadType) {
			int nChoice = m_downloadTypeValues[m_downloadType.getSelectedIndex()];
			if (nChoice != m_currDownloadType) {
				// switching to or from install only (2)
				if ((nChoice == 2) || (m_currDownloadType == 2))
					resetAll(nChoice);
				updateVersionTitle();
			}

			m_currDownloadType = nChoice;
			// A selection event is sent even when the choice did not change.
			DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, null));
		}


	}
	
	/**
	 * Update the version title.
	 */
	protected void updateVersionTitle()
	{	
		int nChoice = m_downloadTypeValues[m_downloadType.getSelectedIndex()];
		
		// install only
		if (2 == nChoice) {
			if (true == m_isSingleDeviceMode) {
	              m_versionLabel.setText(OFFLINE_INSTALL_VERSION_TITLE);
	        } else {
		        m_versionLabel.setText(INSTALL_ONLY_VERSION_TITLE);
	        }
		}
		else {
			m_versionLabel.setText(TRANSFER_VERSION_TITLE);
        }
        
	}
	
	
}
