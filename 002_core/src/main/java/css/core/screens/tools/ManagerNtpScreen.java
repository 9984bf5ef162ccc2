/*
 * Builds and drives a Swing panel for a dialog that shows up to six managers registered on the
 * connected device (IP, port, type, name) and the device's primary and backup NTP server
 * addresses. buildScreen creates the components, initialize clears them, and the update* methods
 * take results from device requests, each with an error code where zero means success, then fill
 * the tables or show a popup. The get* methods build request payloads: OID-suffix/value pairs for
 * deregistering the selected manager, or hex-form IP addresses for setting an NTP entry.
 * Row-indexed state is shared across methods: m_filter, m_type and m_mapMgrsParameters stay
 * aligned with the manager table rows. m_userInitiated decides which NTP table change events count
 * as user edits. m_isLegacyDevice, set by updateMgrData and updateExtMgrData, decides both the
 * button that determineDeviceVersion clicks and the payload length. A wait cursor is set before
 * each request and restored by the matching update method.
 */
package css.core.screens.tools;

import css.core.connection.ConnectionInfo;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.IpAddressValidater;
import css.core.util.Snmpv3Utils;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIStatusBar;

/**
 * Listens to the NTP table model through tableChanged, so every change to an NTP cell, whether
 * typed by the user or written by code here, comes back through that method.
 */
public class ManagerNtpScreen extends JPanel implements CssConstants, CssErrorCodes, TableModelListener
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ManagerNtpScreen.class);	
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * NTP_IP_COLUMN is the only column of the NTP table; the four MGR_*_COLUMN values index the
	 * manager table columns in header order: IP Address, Port, Type, Name.
	 */
	private final int NTP_IP_COLUMN  = 0;
	private final int MGR_IP_COLUMN   = 0;
	private final int MGR_PORT_COLUMN = 1;
	private final int MGR_TYPE_COLUMN = 2;
	private final int MGR_NAME_COLUMN = 3;
    
    
    /**
     * Slot positions inside the 8-element String rows kept in m_mapMgrsParameters; the TIME and
     * FILTER names both point at slot 4.
     */
    private final int MGR_IP_INDEX        = 0;
    private final int MGR_PORT_INDEX      = 1;
    private final int MGR_CMD_INDEX       = 2;
    private final int MGR_TIME_INDEX      = 4;
    private final int MGR_FILTER_INDEX    = 4;
    private final int MGR_NAME_INDEX      = 5;
    private final int MGR_SYNCFLAG_INDEX  = 6;
    private final int MGR_VERSION_INDEX   = 7;
    
    /**
     * DEREGISTER is the command value that getMgrData puts in the payload.
     */
    private final String REGISTER         = "1";
    private final String DEREGISTER       = "2";
    private final String PERMANENT        = "0";
    private final String m_deviceIpAddress = "Device IP Address";
    private final String m_cssMachineName = "Machine Name";
    
    private JLabel	m_deviceIpLbl;
    private JLabel  m_cssNameLbl;
    
    /**
     * Fixed at six rows; row i lines up with m_filter[i], m_type[i] and the m_mapMgrsParameters
     * key Integer.toString(i).
     */
    private JTable  m_MngrTable;
    /**
     * Two rows: row 0 holds the primary NTP address and row 1 the backup, as dotted text.
     */
    public CssJTable m_NtpTable;
    public JButton  m_removeNtpBtn;
    public JButton  m_deRegisterBtn;
    /**
     * One flag per NTP row. When a row's flag is false, tableChanged treats the next change event
     * on that row as a program write: it only sets the flag to true. While the flag is true,
     * change events are validated as user edits.
     */
    private boolean m_userInitiated[] = { false , false };
    /**
     * Per manager row: m_filter holds the aging time and m_type the raw type code, both from
     * updateMgrData; getMgrData reads them and updateMgrTable shifts them.
     */
    private String  m_filter[] = { "" , "", "", "", "", ""};
    private String  m_type[] = { "" , "", "", "", "", ""};
	
	/**
	 * Assigned in buildScreen; nearly every method changes its cursor or checks its visibility, so
	 * buildScreen must run before any of them.
	 */
	private JDialog m_window;
	/**
	 * One constraints object reused for every add; each add overwrites grid position and span,
	 * while fill and insets set later in buildScreen carry over to later adds.
	 */
	private GridBagConstraints c;
	private ErrorPopup errPopup = new ErrorPopup();
	private InfoPopup infoPopup = new InfoPopup();
	/**
	 * Device-side NTP addresses captured by updateNtpDataForRemove; isNtpRow1Selected and
	 * isNtpRow2Selected compare the table text against them.
	 */
	private String	m_primaryIp = "";
	private String  m_secondaryIp = "";
	/**
	 * First row of the most recent NTP table change event, read by isNtpRow1ValidSelected and
	 * isNtpRow2ValidSelected.
	 */
	private int m_eventRow;
    /**
     * Set by setDeviceState, reset to true by initialize; gates NTP set and remove checks.
     */
    private boolean m_deviceActive = true;
    
    /** Parameter mapping table */
    private Hashtable<String, String[]> m_mapMgrsParameters = new Hashtable<String, String[]>(6);
    /**Legacy device Flag*/
    private boolean m_isLegacyDevice = false;
    
    /**
     * Never added to the panel. determineDeviceVersion calls doClick on one of them, so whatever
     * action listeners callers attach decide what happens next.
     */
    public JButton  m_deRegisterLegacyBtn = new JButton();
    public JButton  m_deRegisterNewBtn = new JButton();
    public JButton  m_exitBtn;

    /**
     * Only prepares the layout and shared constraints; components exist only after buildScreen.
     */
    public ManagerNtpScreen()
    {
    	LOG.enter("ManagerNtpScreen");
		
		this.setLayout(new GridBagLayout());
    	c = new GridBagConstraints();

    	// Components stretch to fill their grid cells, but with zero weights any extra panel space
    	// is not handed to them.
    	c.fill = GridBagConstraints.BOTH;

    	c.weighty = 0;
    	c.weightx = 0;
    	
    	LOG.exit("ManagerNtpScreen");   		
    }

	/**
	 * Builds the Manager and Ntp screen 
	 * @param w The JDialog
	 * @param s The status bar
	 * 
	 */
	public void buildScreen(JDialog w, UIStatusBar s)
	{
		LOG.enter("buildScreen", new Object[] {w,s});
    	// Each registerComponent call near the end pairs a component with a help text for the
    	// status bar.
    	StatusBarListener sb = new StatusBarListener(s);

		m_window = w;
		
		// Set up the CSS machine Name label
		JLabel cssName = new JLabel(m_cssMachineName);
		cssName.setToolTipText("Name of this machine");
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		add(cssName, c);
		
		String cssMachineName = "";
		try {
			
			// If the local host name cannot be resolved, the exception is only logged and the
			// label is left empty.
			cssMachineName = InetAddress.getLocalHost().getHostName();
			
		} catch(UnknownHostException e) {
			
			LOG.trace("buildScreen - Could not get CSS Machine Name");
		}
		
		m_cssNameLbl = new JLabel(cssMachineName);
		m_cssNameLbl.setPreferredSize(new Dimension(100,10));
		// Values go in grid column 5; the spacer placed at columns 1 to 4 sets the gap between the
		// names and the values.
		c.gridx = 5;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		this.add(m_cssNameLbl, c);

		// Set up the Device IP Address label
		JLabel deviceIpAddress = new JLabel(m_deviceIpAddress);
		deviceIpAddress.setToolTipText("IP Address of the connected Device");
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		add(deviceIpAddress, c);
		
		m_deviceIpLbl = new JLabel(ConnectionInfo.getDeviceIpAddress());
		m_deviceIpLbl.setPreferredSize(new Dimension(100,10));
		c.gridx = 5;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		add(m_deviceIpLbl, c);

		JLabel space = new JLabel("");
		space.setPreferredSize(new Dimension(220, 10));
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 4;
		c.gridheight = 1;
		add(space, c);
		
		//Create the Mgr panel w/ the border
		JPanel left = new JPanel();
		             
		// Create the Manager Table
		Object data[][] = {{ "","","","" },{ "","","","" },{ "","","","" },
	                        { "","","","" },{ "","","","" },{ "","","","" }};
		String colName[] = { "IP Address", "Port", "Type", "Name"};
		// Six blank rows fix the table at six managers; updateMgrData, initialize and
		// updateMgrTable all assume rows 0 to 5.
		m_MngrTable = new JTable(data, colName);
		m_MngrTable.setShowHorizontalLines(true);
		m_MngrTable.setShowVerticalLines(true);
		// 96 pixels equals six rows at JTable's default row height of 16.
		m_MngrTable.setPreferredSize(new Dimension(300, 96));
		m_MngrTable.getTableHeader().setReorderingAllowed(false);
		
		// The table is not in a scroll pane, so its header has to be added by hand above it.
		JPanel table_1 = new JPanel();
        table_1.setLayout(new BorderLayout());
		table_1.add(m_MngrTable.getTableHeader(), BorderLayout.NORTH);
		table_1.add(m_MngrTable, BorderLayout.CENTER);	
        
		left.add(table_1);

		TableCellEditor editor = null;

		// Set the column widths
		m_MngrTable.getColumnModel().getColumn(MGR_IP_COLUMN).setPreferredWidth(90);
		m_MngrTable.getColumnModel().getColumn(MGR_PORT_COLUMN).setPreferredWidth(40);
		m_MngrTable.getColumnModel().getColumn(MGR_TYPE_COLUMN).setPreferredWidth(70);
		m_MngrTable.getColumnModel().getColumn(MGR_NAME_COLUMN).setPreferredWidth(80);
		
		// Disable the editor components of the manager table
		editor = m_MngrTable.getCellEditor(0,0);
		// Cells built from an Object array use the generic text-field editor; the cast assumes
		// that, and disabling the field stops manager cells from being typed into.
		JTextField jtf = (JTextField)editor.getTableCellEditorComponent(m_MngrTable, 
									null, true, 1, MGR_IP_COLUMN);
		jtf.setEnabled(false);
											
		jtf = (JTextField)editor.getTableCellEditorComponent(m_MngrTable, 
									null, true, 1, MGR_PORT_COLUMN);
		jtf.setEnabled(false);
		
		jtf = (JTextField)editor.getTableCellEditorComponent(m_MngrTable, 
									null, true, 1, MGR_TYPE_COLUMN);
		jtf.setEnabled(false);
										
		jtf = (JTextField)editor.getTableCellEditorComponent(m_MngrTable, 
									null, true, 1, MGR_NAME_COLUMN);
		jtf.setEnabled(false);
		
		// The instanceof test also skips a column whose header renderer is null.
		TableCellRenderer renderer = m_MngrTable.getColumnModel().getColumn(MGR_IP_COLUMN).getHeaderRenderer();
       	if (renderer instanceof DefaultTableCellRenderer)
       		((DefaultTableCellRenderer)renderer).setToolTipText("IP Address");
		renderer = m_MngrTable.getColumnModel().getColumn(MGR_PORT_COLUMN).getHeaderRenderer();
		if (renderer instanceof DefaultTableCellRenderer)
    		((DefaultTableCellRenderer)renderer).setToolTipText("Port Number");
		renderer = m_MngrTable.getColumnModel().getColumn(MGR_TYPE_COLUMN).getHeaderRenderer();
		if (renderer instanceof DefaultTableCellRenderer)
    		((DefaultTableCellRenderer)renderer).setToolTipText("Type");	
		renderer = m_MngrTable.getColumnModel().getColumn(MGR_NAME_COLUMN).getHeaderRenderer();
		if (renderer instanceof DefaultTableCellRenderer)
    		((DefaultTableCellRenderer)renderer).setToolTipText("Name");
		

		m_deRegisterBtn = new JButton("Deregister");
		m_deRegisterBtn.setToolTipText("Deregister specified manager from the device");
		m_deRegisterBtn.setPreferredSize(new Dimension(90,24));
		left.add(m_deRegisterBtn);
		
		// The manager panel spans all six grid columns on grid rows 2 to 4, under the two label
		// rows.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 6;
		c.gridheight = 3;
		left.setBorder(BorderFactory.createTitledBorder(new String("Manager IP Addresses")));
		add(left , c);
		
		//Create the Ntp panel w/ the border
		JPanel right = new JPanel();
		// With a null layout, children are placed only by setBounds and the panel gets no computed
		// size, so its preferred size must be set explicitly.
		right.setLayout(null);
		right.setPreferredSize(new Dimension(250, 90));

		// Create the Ntp Table
		Object ntpTableData[][] = {{ "" },{ "" }};	
		String ntpColName[] = { "IP Address" };
		m_NtpTable = new CssJTable(ntpTableData, ntpColName);
		m_NtpTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_NtpTable.setShowHorizontalLines(true);
		m_NtpTable.setShowVerticalLines(true);
		m_NtpTable.setPreferredSize(new Dimension(150, 50));
		// Installed for Object cells, which covers every NTP cell because the array-built model
		// reports Object as the column class.
		m_NtpTable.setDefaultRenderer(Object.class, new NTPTableCellRender());
		// Single selection lets getSelectedRow identify exactly the primary row or the backup row.
		m_NtpTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_NtpTable.getTableHeader().setReorderingAllowed(false);

		// From here on, every setValueAt on the NTP table calls tableChanged.
		m_NtpTable.getModel().addTableModelListener(this);
		
		JPanel table = new JPanel();
		table.setLayout(new BorderLayout());
		table.add(m_NtpTable.getTableHeader(), BorderLayout.NORTH);
		table.add(m_NtpTable, BorderLayout.CENTER);			
		table.setBounds(90, 24, 150, 52);
        
		right.add(table);
		
		TableColumn line3 = m_NtpTable.getColumnModel().getColumn(NTP_IP_COLUMN);
		// The NTP cell editor's text field is looked up only so the status bar can show the IP
		// format hint while it has focus.
		JTextField edit16 = (JTextField)(m_NtpTable.getCellEditor(1,0).getTableCellEditorComponent(m_NtpTable, 
									null, true, 1, NTP_IP_COLUMN));
        	renderer = line3.getHeaderRenderer();
       	if (renderer instanceof DefaultTableCellRenderer)
       		((DefaultTableCellRenderer)renderer).setToolTipText("IP Address");
       	
       	// Create the Remove NTP button
       	m_removeNtpBtn = new JButton("Remove");
       	m_removeNtpBtn.setBounds(317, 44, 90, 24);		
		m_removeNtpBtn.setToolTipText("Removes IP address of NTP server from the table");
		right.add(m_removeNtpBtn);
       	
		// The Primary and Backup labels sit 16 pixels apart, the default row height, so each lines
		// up with one NTP row.
		JLabel label = new JLabel("Primary");
		label.setBounds(24, 41, 60, 17);
		right.add(label);
		label = new JLabel("Backup");
		label.setBounds(24, 57, 60, 17);
		right.add(label);

		
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 6;
		c.gridheight = 3;
		right.setBorder(BorderFactory.createTitledBorder(new String("NTP Servers")));
		add(right , c);
		
		sb.registerComponent(m_removeNtpBtn, "Click this button to remove IP address of NTP Server from the table");
		sb.registerComponent(m_deRegisterBtn, "Click this button to deregister specified manager from the device");
		sb.registerComponent(edit16, "Each component of the IP address must be from 0 to 255. Leading zeros not required.");

		m_exitBtn = new JButton("Exit");
		m_exitBtn.setToolTipText("Closes the screen");
		m_exitBtn.setPreferredSize(new Dimension(90,24));
		sb.registerComponent(m_exitBtn,"Click this button to close the screen");
		
		// Fill NONE and the 30-pixel top inset stay in the shared constraints after this add.
		c.fill = GridBagConstraints.NONE;
		c.gridx = 4;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(30,0,0,0);
		add(m_exitBtn, c);

		// Show the wait cursor until the data is populated
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		LOG.exit("buildScreen");
		
	}

	/**
	 * Resets the screen before a fresh load: blanks all 24 manager cells and both NTP cells,
	 * clears filter and type, and marks the device active.
	 */
	public void initialize()
	{
		LOG.enter("initialize");
		
		m_deviceIpLbl.setText(ConnectionInfo.getDeviceIpAddress());
		
		Object blank = "";
		for(int i = 0 ; i < 6 ; i++ ) {
			m_filter[i] = "";
			m_type[i] = "";
			for (int j = 0 ; j < 4; j++ ) {
				m_MngrTable.setValueAt(blank , i, j);
			}
		}
		m_deviceActive = true;		
		// Both flags are cleared before the two blank writes below, so tableChanged treats those
		// writes as program updates and does not validate empty text.
		m_userInitiated[0] = false;
		m_userInitiated[1] = false;
		m_NtpTable.setValueAt(blank , 0, 0);
		m_NtpTable.setValueAt(blank , 1, 0);
		
		// Show the wait cursor until the data is populated
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		LOG.exit("initialize");
	}

	/**
	 * Fills manager row i from index i of the parallel arrays, for at most six entries. Only
	 * entries with active flag "1" are written, so an inactive entry leaves its row as it was and
	 * the table can have gaps. Each non-null list must be at least as long as mgrIpList. A null or
	 * empty IP list disables Deregister. A non-zero error code shows popup -47 and disables it as
	 * well.
	 */
	public void updateMgrData(int errorCode, String[] mgrIpList,String[] portNoList,
										String[] activeFlagList,String[] mgrTypeList,
										String[] agingTimeList,String[] mngrNamesList)
	{
		LOG.enter("updateMgrData", new Object[] {errorCode,mgrIpList,portNoList,activeFlagList,mgrTypeList,
				agingTimeList,mngrNamesList});
		
		if (errorCode == 0) {
			
			if (mgrIpList == null || mgrIpList.length == 0)
				m_deRegisterBtn.setEnabled(false);			
			else {
				// The i != 6 bound stops at the six table rows even if the device reports more
				// managers.
				for(int i = 0 ; i < mgrIpList.length && i != 6 ; i++ ) {
					
					// With a null activeFlagList no row is filled at all.
					if (activeFlagList != null&&activeFlagList[i].equalsIgnoreCase("1")) {
						
						String[] iRow = new String[8];
						iRow[MGR_IP_INDEX] = mgrIpList[i];
						
						// Slot 4 first gets the aging time; when mgrTypeList is also present, the
						// type code overwrites it on the lines below.
						if (agingTimeList != null) {
							m_filter[i] = agingTimeList[i];
							iRow[MGR_FILTER_INDEX] = agingTimeList[i];
						}

						if (mgrTypeList != null) {
							m_type[i] = mgrTypeList[i];
							iRow[MGR_FILTER_INDEX] = mgrTypeList[i];
						}

						// The device supplies the address in hex form; convHexIp turns it into the
						// dotted text shown in the table, which getMgrData later reads back.
						Object ip = IpAddressValidater.convHexIp(mgrIpList[i]);
						m_MngrTable.setValueAt(ip, i, MGR_IP_COLUMN);
						
						if(portNoList != null) {
							m_MngrTable.setValueAt(portNoList[i], i, MGR_PORT_COLUMN);
							iRow[MGR_PORT_INDEX] =portNoList[i];
						}
						
						if(mngrNamesList != null) {
                            m_MngrTable.setValueAt(mngrNamesList[i], i, MGR_NAME_COLUMN); 
                            iRow[MGR_NAME_INDEX] = mngrNamesList[i];
                        }
						
						// Type code "0" is shown as Permanent and every other code as Transient;
						// the raw code stays in m_type for the payload.
						if(mgrTypeList != null) {
							if (mgrTypeList[i].equalsIgnoreCase("0"))
								m_MngrTable.setValueAt("Permanent", i, MGR_TYPE_COLUMN);
							else
								m_MngrTable.setValueAt("Transient", i, MGR_TYPE_COLUMN);
                        }
						
						iRow[MGR_CMD_INDEX] = activeFlagList[i];
                        // Sync flag and version stay null until updateExtMgrData fills them for
                        // rows stored here.
                        iRow[MGR_SYNCFLAG_INDEX] = null;
                        iRow[MGR_VERSION_INDEX] = null;
                        // Storing any active row marks the device as legacy; updateExtMgrData
                        // clears the mark again when it receives sync data.
                        m_mapMgrsParameters.put(Integer.toString(i), iRow);
                        
                      //set legacy device flag true
                        m_isLegacyDevice = true;
                        
					}
				}
			}
			
		} else {
			LOG.trace("updateMgrData - Error getting Manager Data");
			// The cursor is restored below on both paths, ending the wait started by buildScreen
			// or initialize.
			this.popupError(-47);
			m_deRegisterBtn.setEnabled(false);
		}

		// Restore the default cursor
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		LOG.exit("updateMgrData");
	}
	
    /**
     * Updates the Manager table with SyncFlags and Version information
     * @param errorCode Error code 0 - Success. Non Zero value, Failure
     * @param syncFlagList Contains the sync flag information for all the managers configured on the device
     * @param versionNumberList Contains the version information for all the valid managers configured on the device
     * 
     */
    public void updateExtMgrData(int errorCode, String[] syncFlagList, String[] versionNumberList) {
        LOG.enter("updateExtMgrData", new Object[] {errorCode, syncFlagList, versionNumberList});

        // On a non-zero error code the legacy flag keeps the value updateMgrData left. On success,
        // syncFlagList must be non-null, and versionNumberList must be at least as long as the
        // part of syncFlagList that is read.
        if (errorCode == 0) {
            //set legacy device flag false
            m_isLegacyDevice = false;
            int rowId = 0;
            //update with information from syncFlagList and versionNumberList
            for (int i = 0; i < syncFlagList.length && rowId != 6; i++, rowId++) {
                // Entry i is paired with row i. Example: three sync flags update rows 0 to 2 (only
                // those stored by updateMgrData) and end with rowId 3, so the device counts as
                // new.
                String[] iRow = (String[])m_mapMgrsParameters.get(Integer.toString(rowId));
                if (null != iRow) {
                    iRow[MGR_SYNCFLAG_INDEX] = syncFlagList[i];
                    iRow[MGR_VERSION_INDEX] = versionNumberList[i];
                    m_mapMgrsParameters.put(Integer.toString(rowId), iRow);
                }
                // The result is put back only when iRow exists. Hashtable rejects null values, so
                // a sync entry for a row that updateMgrData never stored is skipped.
            }
            // rowId stays 0 only when syncFlagList is empty; the device is then treated as legacy
            // again.
            if (rowId == 0) {
                //set legacy device flag true
                m_isLegacyDevice = true;
            }
        }
        LOG.exit("updateExtMgrData");
    }
    /**
     * Issues a start of SNMP operations to the parent window depending on Legacy or NEW device
     */
    public void determineDeviceVersion() {
        LOG.enter("determineDeviceVersion", new Object[] {});
        //Issue appropriate OID's depending on Legacy or NEW device
        if (true == m_isLegacyDevice) {
            // Must run after updateMgrData and updateExtMgrData, because their results decide
            // which hidden button's listeners fire.
            m_deRegisterLegacyBtn.doClick();
        } else {
            m_deRegisterNewBtn.doClick();
        }
        LOG.exit("determineDeviceVersion");
    }
    
    /**
     * Returns true only when a manager row is selected and its IP cell is not blank, and then
     * starts the wait cursor for the deregistration request; otherwise it shows popup -48.
     */
    public boolean isMgrRowSelected()
    {
       		LOG.enter("isMgrRowSelected");
       		boolean flag = false;
		if(m_MngrTable.getSelectedRow() != -1) {
			// Check if this is an empty managers row, in which case the user isn't
			// really having a valid selection
			Object ip = m_MngrTable.getValueAt(m_MngrTable.getSelectedRow(), 0);
			// The cast assumes manager cells hold Strings, which holds for the blank cells from
			// initialize and for the values written by updateMgrData.
			if (!((String)ip).equalsIgnoreCase("")) {
				m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				flag = true;
			} 
			else {
				LOG.trace("isMgrRowSelected - Row unselected for manager deregistration");
				this.popupError(-48);
			}
		} 
		else {
			LOG.trace("isMgrRowSelected - Row unselected for manager deregistration");
			this.popupError(-48);
		}
		LOG.exit("isMgrRowSelected", new Boolean(flag));
		return flag;
	}
	
	/**
	 * Requires a selected row, as confirmed by isMgrRowSelected. With no selection row_num is -1
	 * and the m_filter lookup fails.
	 */
	public Object[] getMgrData()
	{
		LOG.enter("getMgrData");
		// The row is always built with 14 slots. For legacy devices it is cut to 12, and for new
		// devices it is cut to 14, in the copy at the end. The layout is pairs of (OID suffix,
		// value) for ip, port, command, type, filter and name.
		Object[] row = new Object[14];
		String mgrIp = null;
		String octetMgrIp= null;
		String mgrPort = null;
		String mgrType = null;
		String mngrName = null;
		String filter = null;
		String oid = null;
		
		//For Legacy device 12 fields(6 row parameters with 2 OID's each) will get submitted for SNMP-SET operation
		//For New device 14 fields(7 row parameters each) will get submitted for SNMP-SET operation
		int noOfFields = 12;
		
        // Name, IP and port come from the visible cells; filter and type come from the parallel
        // arrays because the table shows only their display text.
        int row_num = m_MngrTable.getSelectedRow();
        mngrName = (String)m_MngrTable.getValueAt(row_num, MGR_NAME_COLUMN);
        filter = m_filter[row_num];
        mgrIp = (String)m_MngrTable.getValueAt(row_num,MGR_IP_COLUMN);
        mgrPort = (String)m_MngrTable.getValueAt(row_num,MGR_PORT_COLUMN);
        mgrType = m_type[row_num];
		
        // The IP value sent is the octet-string form from Snmpv3Utils, while the OID suffix below
        // uses the dotted text as shown.
        octetMgrIp = Snmpv3Utils.convertToOctetString(mgrIp, 1);
        
		oid = ".4"+"."+(String)m_MngrTable.getValueAt(m_MngrTable.getSelectedRow(), 0);

		row[0] = oid+"."+mgrPort;
		row[1] = octetMgrIp;
	
		row[2] = oid+"."+mgrPort;
		row[3] = mgrPort;
	
		row[4] = oid+"."+mgrPort;
		
		row[5] = DEREGISTER;
		
		row[6] = oid+"."+mgrPort;
		row[7] = mgrType;
	
		row[8] = oid+"."+mgrPort;
		row[9] = filter;
	
		row[10] = oid+"."+mgrPort;
		row[11] = mngrName;
		
        // For a new device the version is taken from slot 7 of the stored row; it is null when no
        // row was stored for this index.
        if (!m_isLegacyDevice) {
            //For NEW devices the manager version is submitted as well
            noOfFields = 14;

            row[12] = oid + "." + mgrPort;
            String iRow[] = (String[])m_mapMgrsParameters.get(Integer.toString(row_num));
            String version = null;
            if (null != iRow) {
                version = iRow[MGR_VERSION_INDEX];
            }
            row[13] = version;
        }

        // Copies only the used prefix: 12 entries for a legacy device and 14 for a new one.
        Object[] mgrData = new Object[noOfFields];
        System.arraycopy(row, 0, mgrData, 0, noOfFields);

		LOG.exit("getMgrData", mgrData);
		return mgrData;
	}
	
	/**
	 * Applies a successful deregistration by removing the first row whose octet-string IP and port
	 * text match the arguments. The caller passes the IP in octet-string form, like row[1] of
	 * getMgrData. A non-zero code shows popup -49. The cursor is restored either way.
	 */
	public void updateMgrTable(int errorCode, String mgrIp, String mgrPort)
	{
		LOG.enter("updateMgrTable", new Object[] {errorCode, mgrIp, mgrPort});
		if (errorCode == 0) {
			for (int i = 0; i < 6; i++) {
				// Every row is converted, including blank ones; a null result is only logged and
				// the loop moves on to the next row.
				String octetMgrIp = Snmpv3Utils.convertToOctetString((String)m_MngrTable.getValueAt(i, 0), 1);

                // Example: when the match is row 2, rows 3 to 5 move up to rows 2 to 4 and row 5
                // is cleared.
                if (null != octetMgrIp) {
	                if ((octetMgrIp.equalsIgnoreCase(mgrIp)) && 
	                    (( (String)m_MngrTable.getValueAt(i, 1)).equalsIgnoreCase(mgrPort))) {  
	                    // Rows below the match move up one place, together with m_filter,
	                    // m_type and m_mapMgrsParameters, so they stay aligned. Row 5 is then
	                    // cleared. Only the first match is removed.
	                    for ( int j = i; j < 5; j++) {
	                    	m_filter[j] = m_filter[j+1];
	                        m_type[j] = m_type[j+1];
	                        String[] nextRow = m_mapMgrsParameters.get(Integer.toString(j+1));
	                        if (null != nextRow) {
	                            m_mapMgrsParameters.put(Integer.toString(j), nextRow);
	                        } else {
	                            m_mapMgrsParameters.remove(Integer.toString(j));
	                        }
	                        m_MngrTable.setValueAt(m_MngrTable.getValueAt(j+1, 0), j, 0);
	                        m_MngrTable.setValueAt(m_MngrTable.getValueAt(j+1, 1), j, 1);
	                        m_MngrTable.setValueAt(m_MngrTable.getValueAt(j+1, 2), j, 2);
	                        m_MngrTable.setValueAt(m_MngrTable.getValueAt(j+1, 3), j, 3);
	                    }
	
	                    m_filter[5] = "";
	                    m_type[5] = "";
	                    m_mapMgrsParameters.remove(Integer.toString(5));
	                    m_MngrTable.setValueAt ("", 5 , 0);
	                    m_MngrTable.setValueAt ("", 5 , 1);
	                    m_MngrTable.setValueAt ("", 5 , 2);
	                    m_MngrTable.setValueAt ("", 5 , 3);
	                    
	                    break;
	                }
                } else {
                	LOG.trace("updateMgrTable - ipAddress: Null pointer occured");
                }
			}
		} else {
			LOG.trace("updateMgrTable - Manager Deregistration Failed");
			this.popupError(-49);
		}

		// Restore the default cursor
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		LOG.exit("updateMgrTable");
		
	}
	
	/**
	 * Loads the device's NTP addresses into the two rows. The device value "0" becomes a blank
	 * cell, and any other value is converted from hex to dotted text. A non-zero code shows popup
	 * -50.
	 */
	public void updateNtpData(int errorCode, String primaryNtp, String secondaryNtp)
	{
		LOG.enter("updateNtpData", new Object[] {errorCode, primaryNtp, secondaryNtp});
		if (errorCode == 0) {
			
			if (primaryNtp != null) {
                //if(IPAdress 0.0.0.0)
                if(primaryNtp.equalsIgnoreCase("0"))
                    primaryNtp = "";
                else
                    primaryNtp = IpAddressValidater.convHexIp(primaryNtp);
            }
			
            if (secondaryNtp != null) {
                //if(IPAdress 0.0.0.0)
                if(secondaryNtp.equalsIgnoreCase("0"))
                    secondaryNtp = "";
                else
                    secondaryNtp = IpAddressValidater.convHexIp(secondaryNtp);
            }
            
            // Clearing both flags first makes tableChanged treat the two writes below as program
            // updates, so they arm the rows for the next user edit without being validated
            // themselves.
            m_userInitiated[0] = false;
		    m_userInitiated[1] = false;
			m_NtpTable.setValueAt(primaryNtp, 0, 0);
			m_NtpTable.setValueAt(secondaryNtp, 1, 0);
		} else {
			LOG.trace("updateNtpData - NTP Data Unavailable");
			this.popupError(-50);
		}

		// Restore the default cursor
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		LOG.exit("updateNtpData");
		
	}
	
	/**
	 * Captures the device's current addresses for the remove checks, keeping the value from a
	 * previous call when an argument is null. It then reports popup -51 if no NTP row is selected.
	 * Unlike updateNtpData it leaves the cursor unchanged.
	 */
	public void updateNtpDataForRemove(int errorCode, String primaryNtp, String secondaryNtp)
	{
		LOG.enter("updateNtpDataForRemove", new Object[] {errorCode, primaryNtp, secondaryNtp});
		if (errorCode == 0) {
			
			if (primaryNtp != null) {
                //if(IPAdress 0.0.0.0)
                if(primaryNtp.equalsIgnoreCase("0"))
                    m_primaryIp = "";
                else
                    m_primaryIp = IpAddressValidater.convHexIp(primaryNtp);
            }
			
            if (secondaryNtp != null) {
                //if(IPAdress 0.0.0.0)
                if(secondaryNtp.equalsIgnoreCase("0"))
                    m_secondaryIp = "";
                else
                    m_secondaryIp = IpAddressValidater.convHexIp(secondaryNtp);
            }

			// Only the selection is checked here; the matching against m_primaryIp and
			// m_secondaryIp happens in isNtpRow1Selected and isNtpRow2Selected.
			if(m_NtpTable.getSelectedRow() == -1) {
				LOG.trace("updateNtpDataForRemove - Row unselected for NTP Removal");
				this.popupError(-51);
			} else {
				// If an NTP cell is still being edited, its text is stored as that row's value.
				int row = m_NtpTable.getEditingRow();
				if (row != -1) {
					JTextField jt = (JTextField)(m_NtpTable.getEditorComponent());
					// Clearing the flag first lets that write arm the row instead of being
					// validated.
					m_userInitiated[row] = false;
					m_NtpTable.setValueAt(jt.getText(), row, 0);
				}
			}
		} else {
			LOG.trace("updateNtpDataForRemove - Data Unavailable for NTP Removal");
			this.popupError(-52);
		}
		
		LOG.exit("updateNtpDataForRemove");
	}
	
	/**
	 * True only when row 0 is selected and its text matches m_primaryIp ignoring case; it then
	 * starts the wait cursor. Selecting row 1 returns false with no popup, so callers can test
	 * both rows in turn; a mismatch on row 0 shows popup -53.
	 */
	public boolean isNtpRow1Selected()
	{
       	LOG.enter("isNtpRow1Selected");
		boolean flag = false;
		if(m_NtpTable.getSelectedRow() == 0) {
			Object row1 = m_NtpTable.getValueAt(0,0);
			if(m_primaryIp.equalsIgnoreCase((String)row1)) {
				flag = true;
				m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			} else {
				LOG.trace("isNtpRow1Selected - IP Address Mismatches with the one in Device");
				this.popupError(-53);
			}
		}
		
		LOG.exit("isNtpRow1Selected", new Boolean (flag));
		return flag;
	}
	
	/**
	 * Same check as isNtpRow1Selected for row 1 against m_secondaryIp.
	 */
	public boolean isNtpRow2Selected()
	{
		LOG.enter("isNtpRow2Selected");
		boolean flag = false;
		if(m_NtpTable.getSelectedRow() == 1) {
			Object row2 = m_NtpTable.getValueAt(1,0);
			if(m_secondaryIp.equalsIgnoreCase((String)row2)) {
				flag = true;
				m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			} else {
				LOG.trace("isNtpRow2Selected - IP Address Mismatches with the one in Device");
				this.popupError(-53);
			}
		}
		
		LOG.exit("isNtpRow2Selected", new Boolean (flag));
		return flag;
	}
	
	public Object[] getDefaultNtpIp()
	{
		LOG.enter("getDefaultNtpIp");
		String ipaddress = IpAddressValidater.convIpHex("0.0.0.0");
		LOG.exit("getDefaultNtpIp");
		return new String[] {ipaddress};
	}
	
	/**
	 * On success shows info -55 with the address now in row 0 and writes the same value back; on
	 * failure shows popup -56. The cursor is restored either way.
	 */
	public void updatePrimaryNtp(int errorCode)
	{
		LOG.enter("updatePrimaryNtp", new Object[] {errorCode});
		if(errorCode == 0) {
			String ip1 = (String)m_NtpTable.getValueAt(0,0);
			String[] ipInfo = new String[1];
			ipInfo[0] = ip1;
			infoPopup.display(-55, ipInfo);
			// The row is still armed after the user edit that led here. Clearing the flag makes
			// the change event from the write-back be absorbed instead of being validated and sent
			// to notifyGuiListener again.
			m_userInitiated[0] = false;
			m_NtpTable.setValueAt(ipInfo[0], 0, 0);
		} else {
			LOG.trace("updatePrimaryNtp - NTP IP Set Failed");
			this.popupError(-56);
		}
		
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		LOG.exit("updatePrimaryNtp");

	}

	/**
	 * Same flow as updatePrimaryNtp for the backup row.
	 */
	public void updateSecondaryNtp(int errorCode)
	{
		LOG.enter("updateSecondaryNtp", new Object[] {errorCode});
		if(errorCode == 0) {
			String ip2 = (String)m_NtpTable.getValueAt(1,0);
			String[] ipInfo = new String[1];
			ipInfo[0] = ip2;
			infoPopup.display(-55, ipInfo);
			m_userInitiated[1] = false;
			m_NtpTable.setValueAt(ipInfo[0], 1, 0);
		} else {
			LOG.trace("updateSecondaryNtp - NTP IP Set Failed");
			this.popupError(-56);
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		LOG.exit("updateSecondaryNtp");
		

	}
    

	public void updateRemovePrimaryNtp(int errorCode)
	{
		LOG.enter("updateRemovePrimaryNtp", new Object[] {errorCode});
		if(errorCode == 0) {		
			infoPopup.display(-54);
			m_userInitiated[0] = false;
			Object def = "0.0.0.0";
			m_NtpTable.setValueAt(def, 0, 0);
		} else {
			LOG.trace("updateRemovePrimaryNtp - NTP IP Set Failed");
			this.popupError(-56);
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		LOG.exit("updateRemovePrimaryNtp");
		
}
	
	/**
	 * Same flow as updateRemovePrimaryNtp for the backup row.
	 */
	public void updateRemoveSecondaryNtp(int errorCode)
	{
		LOG.enter("updateRemoveSecondaryNtp", new Object[] {errorCode});
		if(errorCode == 0) {		
			infoPopup.display(-54);
			m_userInitiated[1] = false;
			Object def = "0.0.0.0";
			m_NtpTable.setValueAt(def, 1, 0);
		} else {
			LOG.trace("updateRemoveSecondaryNtp - NTP IP Set Failed");
			this.popupError(-56);
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		LOG.exit("updateRemoveSecondaryNtp");
		

    }
    
    /**
     * Designed to support tableModel events of the NTP Table
     * Validates the IP Address and notifies the parent window with the validation result
     * @param evt The TableModelEvent to be checked if its valid update or not
     */    
    @Override
    public void tableChanged(TableModelEvent evt)
    {
    	LOG.enter("tableChanged", new Object[] {evt});
    	// Kept for isNtpRow1ValidSelected and isNtpRow2ValidSelected, which the caller consults
    	// after notifyGuiListener.
    	m_eventRow = evt.getFirstRow();
    	// Need to be sure we haven't been called from within updatePrimaryNpt
    	// or updateSecondaryNtp. These are our initialization function calls.
    	// Only process event if user initiated...
    	TableCellEditor editor = m_NtpTable.getCellEditor(m_eventRow, 0);
    	// The new value is already in the model when this event arrives, so ending the edit here
    	// only closes the editor.
    	editor.cancelCellEditing();
    	
    	if(((m_userInitiated[0] == true) && (m_eventRow == 0)) || 
				((m_userInitiated[1] == true) && (m_eventRow == 1))) {
			int result = IpAddressValidater.validate((String)m_NtpTable.getValueAt(m_eventRow, 0));
			if(result == 0) {
				m_NtpTable.notifyGuiListener();
			} else {
				LOG.trace("tableChanged - IP Address Validation Failed");
				this.popupError(result); 
			}
    	} else if ((m_eventRow == 0) || (m_eventRow ==1))
    			m_userInitiated[m_eventRow] = true;
    	
    	LOG.exit("tableChanged");	
    }

	/**
	 * True only when the device is active and the last change event was in row 0. An inactive
	 * device shows popup -211.
	 */
	public boolean isNtpRow1ValidSelected()
	{
		LOG.enter("isNtpRow1ValidSelected");
		boolean valid = false;
		if(m_deviceActive) {
			if(m_eventRow == 0) {
				valid = true;
			}
		} else {
			LOG.trace("isNtpRow1ValidSelected - Device Is Not Active. NTP IP Set Failed");
			this.popupError(-211);
		}
		LOG.exit("isNtpRow1ValidSelected");
		return valid;
	}
	
	/**
	 * @return Returns true if the device is active and the last table event was in the 2nd row of the ntp table, otherwise false.
	 */
	public boolean isNtpRow2ValidSelected()
	{
		// Unlike the row-0 check, an inactive device is only logged here, without a popup.
		LOG.enter("isNtpRow2ValidSelected");
		boolean valid = false;
		if(m_deviceActive) {
			if(m_eventRow == 1) {
				valid = true;
			}
		}
		else {
			LOG.trace("isNtpRow2ValidSelected - Device Is Not Active. NTP IP Set Failed");
		}
		LOG.exit("isNtpRow2ValidSelected");
		return valid;
	}
	
	/**
	 * Starts the wait cursor that updatePrimaryNtp or handleError later restores, and returns row
	 * 0 converted to hex form as a one-element value array.
	 */
	public Object[] getNtpRow1Ip()
	{
		LOG.enter("getNtpRow1Ip");
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String ip = (String)m_NtpTable.getValueAt(0,0);
        // Convert IP address to hexadecimal value
        ip = IpAddressValidater.convIpHex(ip); 
        String[] ipInfo = new String[1];
		ipInfo[0] = ip;
		LOG.exit("getNtpRow1Ip", ipInfo);
		return ipInfo;
	}
	
	/**
	 * Same as getNtpRow1Ip for the backup row; updateSecondaryNtp restores the cursor.
	 */
	public Object[] getNtpRow2Ip()
	{
		LOG.enter("getNtpRow2Ip");
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String ip = (String)m_NtpTable.getValueAt(1,0);
        // Convert IP address to hexadecimal value
        ip = IpAddressValidater.convIpHex(ip);
        String[] ipInfo = new String[1];
		ipInfo[0] = ip;
		LOG.exit("getNtpRow2Ip", ipInfo);
		return ipInfo;
	}


    /**Sets the device Current state */
    public void setDeviceState(int errorCode, Integer state) {
        LOG.enter("setDeviceState", new Object[] {errorCode, state});
        // The device counts as active only when errorCode is 0 and state is 1. Examples: (0, 1) is
        // active, while (0, 2), (3, 1) and a null state are inactive.
        try {
            if (state != null) {
                int devState = state.intValue();
                if (errorCode == 0) {
                    if (devState == 1) {
                        m_deviceActive = true;
                    } else { 
                        m_deviceActive = false;     
                    }
                }
                else {
                    m_deviceActive = false;     
                }
            } else {
                m_deviceActive = false;     
            }
        } catch(NumberFormatException ne) {
            LOG.trace("setDeviceState - received an exception " + ne);
            m_deviceActive = false;
        }
        
        LOG.exit("setDeviceState");
    }
    
    /**
     * Disables the RemoveNtp button and NTPTable if an alternative source of timing information is configured on the device
     * @param errorCode The error code , zero indicates success non zero indicates failure of obtaining timing information
     * @param timingSource The timing source flag
     * @param alternateSource The alternate source flag
     */
    public void updateNtpAlternative(int errorCode, Integer timingSource, Integer alternateSource) {
        // The table and Remove button are disabled only when both flags equal 1 after a successful
        // read. Nothing in this class re-enables them.
        LOG.enter("updateNtpAlternative", new Object[]{errorCode, timingSource, alternateSource});
        int timingFlag = 0;
        int altFlag = 0;
        try {
            //Disable the RemoveNtpButton and Ntp table in case of 
            //1) timing info source is 1
            //2) alternate source is 1
            if (errorCode == 0) {
                if (timingSource != null && alternateSource != null) {
                    timingFlag = timingSource.intValue();
                    altFlag = alternateSource.intValue();
                    // The light gray background also reaches the cells, because the NTP renderer
                    // paints unselected cells with the table's background.
                    if (timingFlag == 1 && altFlag == 1) {
                        m_removeNtpBtn.setEnabled(false);
                        m_NtpTable.setEnabled(false);
                        m_NtpTable.setBackground(Color.lightGray);
                    }
                }
            } else {
                LOG.trace("updateNtpAlternative - NTP Alternative flag not supported ");
            }
        } catch (NumberFormatException nfe) {
            LOG.trace("updateNtpAlternative - received an exception " + nfe);
        }
        LOG.exit("updateNtpAlternative");
    }

    /**Returns true if devcie is active else false*/
    public boolean isDeviceActive() {
        // Returns m_deviceActive; when it is false, popup -212 is shown before returning.
        LOG.enter("isDeviceActive");
        if (!m_deviceActive) {
            LOG.trace("isDeviceActive - Device Is Not Active. NTP IP Remove Failed");
            this.popupError(-212);
        }
        LOG.exit("isDeviceActive");
        return m_deviceActive;
    }
    
    /** 
     * Checking whether the device is SC or not
     * @return true if SC, else false
     */
    public boolean isDeviceSC() {
        // Returns true only when the current device name exactly equals one of three fixed
        // strings. A null name or any exception from the lookup gives false.
        boolean isSc = false;
        String deviceName = "";
        LOG.enter("isDeviceSC");
        try {
            deviceName = DeviceInterfaceFactory.getCurrentDeviceName();
            if (null != deviceName) {
                if (deviceName.equals("MTC 9600") ||deviceName.equals("PSC 9600") ||
                    deviceName.equals("HPDSC")) {
                    isSc = true;
                 }
            } else {
                LOG.trace("isDeviceSC - deviceName: Null pointer occured");
            }
                
        } catch (Exception ee) {
            LOG.trace("isDeviceSC - Cannot Get Device Name");
        }
        LOG.exit("isDeviceSC");
        return  isSc;
    }

	/**
	 * Displays error message pertaining to the given error code in an error popup window.
	 * @return void.
	 * @param errorCode - The value of type integer of the error code to be displayed.
	 */
    private void popupError(int errorCode)
    {
		LOG.enter("popupError");
    	// Errors that arrive while the dialog is hidden are only logged, never shown.
    	if (m_window.isVisible()) {
        	errPopup.display(errorCode);
    	}
		LOG.exit("popupError");

    }

	/**
	 * This method is to handle error as per operation parameter.
	 * @return void.
	 * @param errCode The value of type integer of the error code.
	 * @param operation Name of the failed operation.
	 */
	public void handleError(int errCode, String operation)
	{
		// Sends a failed request to its matching update method with null data so that method takes
		// its error branch, shows the popup and restores the cursor. Unknown operation names are
		// ignored.
		LOG.enter("handleError", new Object [] {new Integer(errCode), operation});
		if(operation.equalsIgnoreCase("updateMgrData")) {
			updateMgrData(errCode,null,null,null,null,null,null);
		} else if(operation.equalsIgnoreCase("updateNtpData")) {
			updateNtpData(errCode, null, null);
		} else if(operation.equalsIgnoreCase("updateNtpDataForRemove")) {
			updateNtpDataForRemove(errCode, null, null);
		} else if(operation.equalsIgnoreCase("updatePrimaryNtp")) {
			updatePrimaryNtp(errCode);
		} else if(operation.equalsIgnoreCase("updateSecondaryNtp")) {
			updateSecondaryNtp(errCode);
		} else if(operation.equalsIgnoreCase("updateRemovePrimaryNtp")) {
			updateRemovePrimaryNtp(errCode);
		} else if(operation.equalsIgnoreCase("updateRemoveSecondaryNtp")) {
			updateRemoveSecondaryNtp(errCode);
		} else if(operation.equalsIgnoreCase("updateMgrTable")) {
			updateMgrTable(errCode,null,null);
		}
		LOG.exit("handleError");
	}
	
	/**
	 * This method will close the Manager and NTP Module Window
	 * @return void.
	 */ 
	public void closeScreen()
	{
		// Restores the default cursor too, so a wait cursor left by an unfinished request does not
		// remain when the dialog is shown again.
		LOG.enter("closeScreen");
		m_window.setVisible(false);
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		LOG.exit("closeScreen");
	}



	/**
	 * Reapplies the table's own colors on every call, because one renderer component is reused for
	 * all cells and would otherwise keep the colors from the previous cell.
	 */
	private class NTPTableCellRender extends DefaultTableCellRenderer  
	{
		
		private static final long serialVersionUID = 1L;

		/**
		 * @param table		  the <code>JTable</code>
		 * @param value		  the value to assign to the cell at
		 *							<code>[row, column]</code>
		 * @param isSelected  true if cell is selected
		 * @param hasFocus	  true if cell has focus
		 * @param row		  the row of the cell to render
		 * @param column	  the column of the cell to render
		 * @return the default table cell renderer
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object 
										value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			LOG.enter("getTableCellRendererComponent", new Object[] {table,value,new Boolean(isSelected),
					new Boolean(hasFocus),new Integer(row),new Integer(column)});
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// Selected cells use the selection colors; unselected cells use the table's colors,
			// which include the gray set by updateNtpAlternative.
			if (isSelected) {
				super.setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());	
			} else {
				super.setForeground(table.getForeground());
				super.setBackground(table.getBackground());		  
			}
			
			LOG.exit("getTableCellRendererComponent");
			return this;
		}
	}

}
