package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/*
 * The SCSummitSiteControllerTab is the "Site Controller" tab which is dependent on the SCSummitStatusPanel for controlling the proper GUI updates.
 * It displays controls relevant to the site controller: nr, name, state, ...
 * 
 * It also enables setting the state if the box.
 * 
 */
public class SCSummitSiteControllerTab extends JPanel implements CssConstants, DeviceErrorCodes
{
	private static final long serialVersionUID = 1L;
	// Object Name	
	private final String SC_NUMBER = "Site Controller No: ";
	private final String OBJECT_NAME = "Site Controller Name: ";
	private final String STATUS = "Status: ";
	private final String USER_REQ_SC_STATE = "User Requested Site Controller State: ";

	// Object State
	private final String N_A = "N/A";
	private final String ENABLED = "Enabled";
	private final String USER_DISABLED = "User Disabled";
	private final String RESTART = "Restart";

	// Site Controller
	private final String UNKNOWN = "Unknown";	
	private final String INITIALIZATION = "Initialization";
	private final String CRITICAL_MALFUNCTION = "Critical Malfunction";
	private final String VERSION_VALIDATION="Version Validation";
	
	// Site Controller
	private final String SC_POWER_UP = "Site Controller Power Up";

	// Fan
	private final String CRITICAL_DISABLED = "Critical Malfunction";
	private final String MAJOR_DISABLED = "Major Malfunction";

	// GPS
	private final String MINOR_DISABLED = "Minor Malfunction";

	// Power Supply
	private final String WARNING_DISABLED = "Warning Disabled";
	
	// Object Cause	
	private final String NO_REASON = "No Reason";
	private final String USER_REQUESTED = "User Requested";
	
	// Site Controller
	private final String MULTIPLE_SC_WITH_SAME_NUMBER = "Multiple Site Controllers with same Number";
	private final String SC_CROSSLOAD_FAILURE = "SC Software Crossload Failure";
	private final String SC_CORRUPT_NVM = "NVM is corrupted";
	private final String SC_SOFTWARE_VER_MISSMATCH = "Software Version Mismatch";
	
	// Fan
	private final String HW_FAILURE = "Hardware Failure";
	
	// GPS
	private final String SAT_NOT_VISIBLE = "Satellite Not Visible";
	
	// Switch
	private final String CONNECTIVITY_FAILURE = "Connectivity Failure";
	private final String PS_FAILURE = "Power Supply Failure";
	private final String FAN_FAILURE = "Fan Failure";
	private final String APPLY_SECURITY_FAILURE = "Apply Security Failure";
	
	// Power Supply
	private final String PS_FAN_FAILURE = "PS Fan Failure";
	private final String PS_INPUT_VOLT = "Input Voltage Failure";
	private final String PS_BATTERY_TEMP = "Excessive Battery Temperature";
	private final String PS_BATTERY_VOLT = "Detected Battery Voltage Failure";
	private final String PS28_FAILURE = "28 Volt Line Failure";
	private final String PS_HW_FAILURE = "PS Hardware Failure";
	
	//Common
	private final String ACTIVE = "Active";
	private final String STANDBY = "Standby";
	private final String NON_REDUNDANT = "Non Redundant";
	private final String FILE = "SCSummitSiteControllerTab";
	
	private boolean m_userInitiated = true;
	// Components used in the Site Controller Tab GUI
	public JComboBox m_scReqStateCbBox; 
	private JLabel m_scNumberLbl;	
	private JLabel m_scStatusLbl;
	private JLabel m_scNameLbl;
	// Objects referenced by this GUI panel
	private UIInternalFrame m_window;
	private Integer m_scInstance;
	private ErrorPopup m_errPopup = new ErrorPopup();
	private SCSummitHistoryTab m_history;
	private SCSummitChannelTab m_channel;
	private SCSummitSiteTab m_site;
	private int m_originalIndex = -1;
	private boolean m_isDeviceActive = false; // flag to indicate if this box is currently active
	private boolean m_isDeviceEnabled = false; // flag to indicate if this box is currently enabled

	// Site Controller, Fan, Switch, Power Supply, GPS
	private CssJTable m_table;
	public GenericListener m_genericListener;
		
	public SCSummitSiteControllerTab(SCSummitHistoryTab p_history, SCSummitSiteTab site, SCSummitChannelTab channel)
	{
		// Only the three sibling tabs are stored here. The layout is set now, but components are
		// added later in buildScreen, so the tab is empty until that call.
		Audit.audit(1009, FILE, "Enter Constructor");
		m_history = p_history;
		m_site = site;
		m_channel = channel;
		
		setLayout(new GridBagLayout());
		Audit.audit(1010, FILE, "Exit Constructor");
	}

	/**
	 * Construct the Screen 
	 * @param g_window the current ui window in which the SCSummit Device is being displayed
	 * @param g_statusBarListener the listener the combo box help text is registered with
	 */
	public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener)
	{
		// Must run before any update or popup call. It sets m_window, which popupError reads, and
		// it creates the labels, combo box and table that every other method writes to.
		Audit.audit(1009, FILE, "Enter buildScreen() arguments:" +
			   "g_window = " + g_window +
			   " g_statusBarListener = " + g_statusBarListener);
		
		m_window = g_window;
		JPanel scTopPnl = new JPanel();
		// Five rows by two columns. Only three label/value pairs are added, so the remaining grid
		// cells stay empty.
		scTopPnl.setLayout(new GridLayout(5, 2));
		JLabel scNumberStrLbl = new JLabel(SC_NUMBER);
		scNumberStrLbl.setToolTipText("Site Controller Identification Number");
		scTopPnl.add(scNumberStrLbl);
		m_scNumberLbl = new JLabel(N_A);
		scTopPnl.add(m_scNumberLbl);
		JLabel scNameStrLbl = new JLabel(OBJECT_NAME);
		scNameStrLbl.setToolTipText("Name assigned to the Site Controller");
		JLabel m_scStatusStrLbl = new JLabel(STATUS);
		m_scStatusStrLbl.setToolTipText("Current Status of the Site Controller");
		m_scNameLbl = new JLabel(N_A);
		scTopPnl.add(scNameStrLbl);
		scTopPnl.add(m_scNameLbl);
		m_scStatusLbl = new JLabel(N_A);
		scTopPnl.add(m_scStatusStrLbl);
		scTopPnl.add(m_scStatusLbl);
	
		GridBagLayoutAdder.add(this, scTopPnl, 0,0,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.BOTH, 0,0,0,0,0);
		
		JPanel scSubPnl1 = new JPanel(new GridLayout(1, 2));
		JLabel scReqState = new JLabel(USER_REQ_SC_STATE);
		scReqState.setToolTipText("Set the state of Site Controller as per Users Request");
		scSubPnl1.add(scReqState);
		m_genericListener = new GenericListener();
		// The item order is a contract. Index 0, 1 and 2 map to device values 2, 3 and 4 in both
		// updateSCInstanceNumReqState and getScReqState. Reordering or inserting items here would
		// send and show the wrong state.
		m_scReqStateCbBox = new JComboBox();
		m_scReqStateCbBox.addItem(ENABLED);
		m_scReqStateCbBox.addItem(USER_DISABLED);
		m_scReqStateCbBox.addItem(RESTART);
		scSubPnl1.add(m_scReqStateCbBox);
		
		GridBagLayoutAdder.add(this, scSubPnl1, 0,1,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.BOTH, 0,0,0,0,0);

		
		// The row order fixes the row indices the update methods write to: 0 Site Controller, 1
		// Fan, 2 Switch, 3 Power Supply, 4 GPS. GPS comes last so the first four indices are the
		// same in both layouts.
		Object[][] scSummaryData;
		// The GPS row is only shown for HPD site controllers
		if(true == SCSummitStatusPanel.isHpdsc())
		{
			scSummaryData = new Object[][] {
				{"Site Controller", " ", " "},
				{"Fan", " ", " "},
				{"Switch", " ", " "},
				{"Power Supply", " ", " "},
				{"GPS", " ", " "}
			};
		}
		else
		{
			// This layout has no row 4. The GPS updates write to row 4, so they need the HPD
			// layout that was chosen when this method ran.
			scSummaryData = new Object[][] {
				{"Site Controller", " ", " "},
				{"Fan", " ", " "},
				{"Switch", " ", " "},
				{"Power Supply", " ", " "},
			};
		}

		String[] columnNames = { "Object Name", "State", "Cause" };

		DefaultTableModel model = new DefaultTableModel(scSummaryData, columnNames);
		m_table = new CssJTable(model);
		// Use a more appropriate column sizing model
		m_table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

		// Don't allow columns to be reordered
		m_table.getTableHeader().setReorderingAllowed(false);

		// Show grid lines to make the table easier to interpret
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);

		JScrollPane scrollPane = new JScrollPane(m_table);
		// The column widths below add up to 120 + 130 + 145 = 395. That fits the 400 pixel wide
		// viewport. The 103 pixel height is sized for the table's rows.
		scrollPane.setPreferredSize(new Dimension(400, 103));
		
		GridBagLayoutAdder.add(this, scrollPane, 0,2,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.BOTH, 20,0,0,0,0);
		JTextField coreEditor;
		
		// The editor component for each of the three columns is disabled, so cells cannot be typed
		// into. The cast assumes the table's editor is a JTextField.
		coreEditor = (JTextField)(m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 0));
		coreEditor.setEnabled(false);
		
		coreEditor = (JTextField)(m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 1));
		coreEditor.setEnabled(false);
		
		coreEditor = (JTextField)(m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 2));
		coreEditor.setEnabled(false);

		TableColumn column = null;
		for (int i = 0 ; i < columnNames.length ; i++)
		{
			if(i == 0)
			{
				column = m_table.getColumnModel().getColumn(i);
				column.setPreferredWidth(120);
			}
			else if(i == 1)
			{
				column = m_table.getColumnModel().getColumn(i);
				column.setPreferredWidth(130);
			}
			else if(i == 2)
			{
				column = m_table.getColumnModel().getColumn(i);
				column.setPreferredWidth(145);
			}
		}

		// Starts the screen in its blank state: "N/A" labels, "Enabled" selected and empty
		// State/Cause cells.
		initialize();
		// Registered after initialize, so the help text is attached to the fully built combo box.
		g_statusBarListener.registerComponent(m_scReqStateCbBox, "Select State of Site Controller from the Drop down Combo Box");
		Audit.audit(1010, FILE, "Exit buildScreen()");
	}

	/**
	 * Init the Screen
	 */
	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");
		
		// Brings the tab back to the same state as a fresh build, without rebuilding any
		// components.
		m_scNameLbl.setText(N_A);
		m_scNumberLbl.setText(N_A);
		m_scStatusLbl.setText(N_A);
		
		// change initiated flag for non-user action
		m_userInitiated = false;
		// setSelectedIndex notifies the combo box listeners straight away. The flag is therefore
		// false only while this reset is handled and is restored right after it.
		m_scReqStateCbBox.setSelectedIndex(0);
		// reset it to true for subsequent user initiated action
		m_userInitiated = true;
        for( int i = 0; i < m_table.getRowCount(); i++ )
        {
            // Column 0 holds the fixed object names and is kept. Only the State and Cause columns
            // are blanked.
            for( int icol = 1; icol < m_table.getColumnCount(); icol++ )
            {
                m_table.setValueAt(" ", i, icol );
            }
        }
		Audit.audit(1010, FILE, "Exit initialize()");
	}
	
 /**
  * Populate the information gathered from the device. This information is based on Site Controller
  * For Site Controller this information is "User Requested Site Controller State"
  * Note: The information to be populated in this method belong to the Site Controller State Tab
  * @param g_error the error in gathering the information from the device
  * @param g_instance instance number used to identify a Site Controller
  * @param g_number identifier to differentiate between two or more instances of a device
  * @param g_reqState the user requested Site Controller state
  * @param g_name the user assigned name for this Site Controller
  */
	public void updateSCInstanceNumReqState(int g_error, Integer[] g_instance,
			Integer[] g_number, Integer [] g_reqState, String [] g_name)
	{
		// Element 0 of every array is read here, even on error, so each array must hold at least
		// one element.
		Audit.audit(1009, FILE, "Enter updateSCInstanceNumReqState() arguments: " +
			   "g_error = " + g_error +
			   " g_instance = " + g_instance[0] +
			   " g_number = " + g_number[0] +
			   " g_reqState = " + g_reqState[0] +
			   " g_name = " + g_name[0]);
		
		if (g_error == 0)
		{
			// Set values in the various GUI components
			m_scNameLbl.setText(g_name[0]);
			// The instance kept here is what getScReqState builds the object id from. This call
			// must have succeeded before a set request is made.
			m_scInstance = g_instance[0];
			m_scNumberLbl.setText(g_number[0].toString());
			
			// change initiated flag for non-user action
			m_userInitiated = false;

			// Device values 2, 3 and 4 map to combo indices 0, 1 and 2. Any other value leaves the
			// current selection as it is, and that selection is still recorded as the original.
			switch (g_reqState[0])
			{
			case 2:
				m_scReqStateCbBox.setSelectedIndex(0);
				break;
			case 3:
				m_scReqStateCbBox.setSelectedIndex(1);
				break;
			case 4:
				m_scReqStateCbBox.setSelectedIndex(2);
				break;
			default:
				break;
			}
			
			// This is the index restored when a later set request fails.
			m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
		}
		else
		{
			// Popup an error to let the user know that the information was not gathered from the device
			Audit.audit(1002, FILE, "Error in getting Site Controller Number, Instance ID, Name, Req State");
			popupError(-458756);
		}
		
		Audit.audit(1010, FILE, "Exit updateSCInstanceNumReqState()");
	}

	/**
	 * Returns whether the setRequest should be set 'true' or 'false'
	 */
	public boolean isSetRequired()
	{
		// One-shot read. A false value is returned once, then the flag goes back to true, so only
		// the single programmatic change it guarded is suppressed.
		boolean initiated = m_userInitiated && (null != m_scInstance);
		Audit.audit(1009, FILE, "Enter isSetRequired()");
		//clear the flag, so that subsequent user event is handled properly 
		if (!m_userInitiated)
		{
			m_userInitiated = true;
		}
		
		Audit.audit(1010, FILE, "Exit isSetRequired() return: " + initiated);
		return initiated;
	}
	
 /**
  * Populate the information gathered from the device. This information is based on Site Controller
  * For Site Controller this information is "State" and "Cause" of the common box event
  * Note: The information to be populated in this method belong to the Site Controller State Tab
  * @param g_error the error in gathering the information from the device
  * @param g_instance instance number used to identify a Site Controller
  * @param g_number identifier to differentiate between two or more instances of a device
  * @param g_alias identifier to differentiate between two or more objects
  * @param g_state the state of the object
  * @param g_cause the cause of the object state
  */
	public void updateScCommonBox(int g_error, Integer[] g_instance,
			Integer[] g_number, String [] g_alias, Integer [] g_state, Integer [] g_cause)
	{
		// Element 0 of each array is read for the audit before the error and null checks, so every
		// array must be non-empty.
		Audit.audit(1009, FILE, "Enter updateScCommonBox()arguments: " +
				"g_error = " + g_error +
				" scCommonBoxAlias = " + g_alias[0] +
				" scCommonBoxState = " + g_state[0] +
				" scCommonBoxCause = " + g_cause[0]);

		String finalStr = null;
		String tableStr = null;

		if (g_error == 0)
		{
			// A null state or cause is treated like a failed fetch. The row is left unchanged and
			// an error popup is shown.
			if(g_state[0] != null && g_cause[0] != null)
			{
				// Everything is OK so populate the State and Cause in the GUI
				tableStr = convBoxStateNumToName(g_state[0]);
				// Row 0 is the Site Controller row. The state conversion also updates
				// m_isDeviceEnabled.
				m_table.setValueAt(tableStr, 0, 1);

				tableStr = convBoxCauseNumToName(g_cause[0]);
				m_table.setValueAt(tableStr, 0, 2);    				
			}
			else
			{
				Audit.audit(1002, FILE, "Error in getting Site Controller State and Cause");
				popupError(-458756);
			}
		}
		else
		{
			// Popup an error to let the user know that the information was not gathered from the device
			Audit.audit(1002, FILE, "Error in getting Site Controller State and Cause");
			popupError(-458756);
		}
		
		Audit.audit(1010, FILE, "Exit updateScCommonBox()");
	}
	
 /**
  * Populate the information gathered from the device. This information is based on Site Controller
  * For Site Controller this information is "State" and "Cause" of the common Fan event 
  * Note: The information to be populated in this method belong to the Site Controller State Tab
  * @param g_error the error in gathering the information from the device
  * @param g_instance instance number used to identify a Site Controller
  * @param g_number identifier to differentiate between two or more instances of a device
  * @param g_alias identifier to differentiate between two or more objects
  * @param g_state the state of the object
  * @param g_cause the cause of the object state
  */
	public void updateScCommonFan(int g_error, Integer[] g_instance,
			Integer[] g_number, String [] g_alias, Integer [] g_state, Integer [] g_cause)
	{
		Audit.audit(1009, FILE, "Enter updateScCommonFan()arguments: " +
				"g_error = " + g_error +
				" scCommonFanAlias = " + g_alias[0] +
				" scCommonFanState = " + g_state[0] +
				" scCommonFanCause = " + g_cause[0]);

		String finalStr = null;
		String tableStr = null;

		if (g_error == 0)
		{
			if(g_state[0] != null && g_cause[0] != null)
			{
				// Everything is OK so populate the State and Cause in the GUI
				tableStr = convFanStateNumToName(g_state[0]);
				// Row 1 is the Fan row.
				m_table.setValueAt(tableStr, 1, 1);

				tableStr = convFanCauseNumToName(g_cause[0]);
				m_table.setValueAt(tableStr, 1, 2);    				
			}
			else
			{
				Audit.audit(1002, FILE, "Error in getting Fan State and Cause");
				popupError(-458756);
			}
		}
		else
		{
			// Popup an error to let the user know that the information was not gathered from the device
			Audit.audit(1002, FILE, "Error in getting Fan State and Cause");
			popupError(-458756);
		}
		
		Audit.audit(1010, FILE, "Exit updateScCommonFan()");
	}
	
 /**
  * Populate the information gathered from the device. This information is based on Site Controller
  * For Site Controller this information is "State" and "Cause" of the common GPS event 
  * Note: The information to be populated in this method belong to the Site Controller State Tab
  * @param g_error the error in gathering the information from the device
  * @param g_instance instance number used to identify a Site Controller
  * @param g_number identifier to differentiate between two or more instances of a device
  * @param g_alias identifier to differentiate between two or more objects
  * @param g_state the state of the object
  * @param g_cause the cause of the object state
  */
	public void updateScCommonGPS(int g_error, Integer[] g_instance,
			Integer[] g_number, String [] g_alias, Integer [] g_state, Integer [] g_cause)
	{
		Audit.audit(1009, FILE, "Enter updateScCommonGPS()arguments: " +
				"g_error = " + g_error +
				" scCommonGPSAlias = " + g_alias[0] +
				" scCommonGPSState = " + g_state[0] +
				" scCommonGPSCause = " + g_cause[0]);

		String finalStr = null;
		String tableStr = null;

		if (g_error == 0)
		{
			if(g_state[0] != null && g_cause[0] != null)
			{
				// Everything is OK so populate the State and Cause in the GUI
				tableStr = convGPSStateNumToName(g_state[0]);
				// Row 4 only exists in the HPD table layout built in buildScreen.
				m_table.setValueAt(tableStr, 4, 1);

				tableStr = convGPSCauseNumToName(g_cause[0]);
				m_table.setValueAt(tableStr, 4, 2);   				
			}
			else
			{
				Audit.audit(1002, FILE, "Error in getting GPS State and Cause");
				popupError(-458756);
			}
		}
		else
		{
			// Popup an error to let the user know that the information was not gathered from the device    	
			Audit.audit(1002, FILE, "Error in getting GPS State and Cause");
			popupError(-458756);
		}
		
		Audit.audit(1010, FILE, "Exit updateScCommonGPS()");
	}
	
 /**
  * Populate the information gathered from the device. This information is based on Site Controller
  * For Site Controller this information is "State" and "Cause" of the common Switch event 
  * Note: The information to be populated in this method belong to the Site Controller State Tab
  * @param g_error the error in gathering the information from the device
  * @param g_instance instance number used to identify a Site Controller
  * @param g_number identifier to differentiate between two or more instances of a device
  * @param g_alias identifier to differentiate between two or more objects
  * @param g_state the state of the object
  * @param g_cause the cause of the object state
  */
	public void updateScCommonSwitch(int g_error, Integer[] g_instance,
			Integer[] g_number, String [] g_alias, Integer [] g_state, Integer [] g_cause)
	{
		Audit.audit(1009, FILE, "Enter updateScCommonSwitch()arguments: " +
				"g_error = " + g_error +
				" scCommonSwitchAlias = " + g_alias[0] +
				" scCommonSwitchState = " + g_state[0] +
				" scCommonSwitchCause = " + g_cause[0]);

		String finalStr = null;
		String tableStr = null;

		if (g_error == 0)
		{
			if(g_state[0] != null && g_cause[0] != null)
			{
				// Everything is OK so populate the State and Cause in the GUI
				tableStr = convSwitchStateNumToName(g_state[0]);
				// Row 2 is the Switch row.
				m_table.setValueAt(tableStr, 2, 1);

				tableStr = convSwitchCauseNumToName(g_cause[0]);
				m_table.setValueAt(tableStr, 2, 2);      				
			}
			else
			{
				Audit.audit(1002, FILE, "Error in getting Switch State and Cause");
				popupError(-458756);
			}
		}
		else
		{
			// Popup an error to let the user know that the information was not gathered from the device
			Audit.audit(1002, FILE, "Error in getting Switch State and Cause");
			popupError(-458756);
		}
		
		Audit.audit(1010, FILE, "Exit updateScCommonSwitch()");
	}
	
 /**
  * Populate the information gathered from the device. This information is based on Site Controller
  * For Site Controller this information is "State" and "Cause" of the common Power Supply event 
  * Note: The information to be populated in this method belong to the Site Controller State Tab
  * @param g_error the error in gathering the information from the device
  * @param g_instance instance number used to identify a Site Controller
  * @param g_number identifier to differentiate between two or more instances of a device
  * @param g_alias identifier to differentiate between two or more objects
  * @param g_state the state of the object
  * @param g_cause the cause of the object state
  */
	public void updateScCommonPwrSupply(int g_error, Integer[] g_instance,
			Integer[] g_number, String [] g_alias, Integer [] g_state, Integer [] g_cause)
	{
		Audit.audit(1009, FILE, "Enter updateScCommonPwrSupply() arguments: " +
				"g_error = " + g_error +
				" scCommonPwrSupplyAlias = " + g_alias[0] +
				" scCommonPwrSupplyState = " + g_state[0] +
				" scCommonPwrSupplyCause = " + g_cause[0]);

		String finalStr = null;
		String tableStr = null;

		if (g_error == 0)
		{
			if(g_state[0] != null && g_cause[0] != null)
			{
				// Everything is OK so populate the State and Cause in the GUI
				tableStr = convPwrSupplyStateNumToName(g_state[0]);
				// Row 3 is the Power Supply row.
				m_table.setValueAt(tableStr, 3, 1);

				tableStr = convPwrSupplyCauseNumToName(g_cause[0]);
				m_table.setValueAt(tableStr, 3, 2);     
			}
			else
			{
				Audit.audit(1002, FILE, "Error in getting Power Supply State and Cause");
				popupError(-458756);
			}
		}
		else
		{
			// Popup an error to let the user know that the information was not gathered from the device
			Audit.audit(1002, FILE, "Error in getting Power Supply State and Cause");
			popupError(-458756);
		}
		
		Audit.audit(1010, FILE, "Exit updateScCommonPwrSupply()");
	}	
	
 /**
  * Populate the information gathered from the device. This information is based on Site Controller
  * For Site Controller this information is "Status"    	
  * Note: The Status feature is non-configurable and the information to be populated in this method
  * belong to the Site Controller State Tab
  * @param g_error the error in gathering the information from the device
  * @param g_scStatus the status of this Site Controller - Active, Non-redundant, Standby
  */
	public void updateSCStatus(int g_error, Integer g_scStatus)
	{
		String tableStr = null;
		Audit.audit(1009, FILE, "Enter updateSCStatus() arguments: " +
				"g_error = " + g_error +
				" g_scStatus = " + g_scStatus);

		if (g_error == 0)
		{
			// Successfully extracted the information from the device
			tableStr = convBoxStatus(g_scStatus);
			m_scStatusLbl.setText(tableStr);    
			 
			// Append the status in the History Tab
			m_history.updateSCStatus(g_error, g_scStatus);
		}
		else
		{
			// Popup an error to let the user know that the information was not gathered from the device    	
			Audit.audit(1002, FILE, "Error in getting Site Controller Status");
			popupError(-458756);
		}
		
		Audit.audit(1010, FILE, "Exit updateSCStatus()");
	}
	/**
	 * Return the active state of a SCSummit box.
	 */
	public boolean isDeviceActive()
	{
		Audit.audit(1009, FILE, "Enter isDeviceActive()");
		Audit.audit(1010, FILE, "Exit isDeviceActive() return = " + m_isDeviceActive);
		// Set only by convBoxStatus. It stays false until a status of 1 (Active) has been
		// converted, and an unknown status leaves it unchanged.
		return m_isDeviceActive;
	}

	/**
	 * Return the enabled state of a SCSummit box.
	 */
	public boolean isDeviceEnabled()
	{
		Audit.audit(1009, FILE, "Enter isDeviceEnabled()");
		Audit.audit(1010, FILE, "Exit isDeviceEnabled() return = " + m_isDeviceEnabled);
		// Set only by convBoxStateNumToName. It is true only after the most recent Site Controller
		// state converted was 2 (Enabled).
		return m_isDeviceEnabled;
	}

 /**
  * Create the object Id string and values for 'User requested soft state' to be
  * set in the device
  * @return the String representations of 'User requested soft state' (String) object id
  * and soft state (String) value 
  */
	public Object[] getScReqState()
	{
		Audit.audit(1009, FILE, "Enter getScReqState()");
		Object[] temp = null;
		Integer state = null;
		String objectid ;  	

		// This is the reverse of the mapping in updateSCInstanceNumReqState: index 0 → 2, 1 → 3, 2
		// → 4. For example, with instance 7 and "User Disabled" selected, the result is {".7",
		// "3"}.
		switch (m_scReqStateCbBox.getSelectedIndex())
		{
		case 0:
			state = new Integer(2);
			break;
		case 1:
			state = new Integer(3);
			break;
		case 2:
			state = new Integer(4);
			break;
		}

		// Create the Object Id
		objectid = "." + m_scInstance.toString();

		// Element 0 is the object id suffix and element 1 is the value, both as Strings.
		temp = new Object[2];
		temp[0] = objectid;
		temp[1] = state.toString();
		Audit.audit(1010, FILE, "Exit getScReqState() return: " + temp);
		return temp;	
	}

 /**
  * Popup an error if the change in 'User Requested State' to Site Controller was unsuccessful	
  * @param g_error the error returned by the set request
  */
	public void updateSCReqState(int g_error)
	{
		Audit.audit(1009, FILE, "Enter updateSCReqState()arguments: " +
				"g_error = " + g_error);
		// Something went wrong with the state change so let the user know via a popup error

		if (g_error != 0)
		{
			// The user sees the state-change error code. The combo box is then put back to the
			// last value known to be on the device.
			Audit.audit(1002, FILE, "Error in setting User Requested State for Site Controller");
			popupError(-458757);

			// Just in case, reset the OFFLINE state combo box back to the original state
			
			// change initiated flag for non-user action
			m_userInitiated = false;

			// If no state was ever read, m_originalIndex is still -1, which clears the selection.
			m_scReqStateCbBox.setSelectedIndex(m_originalIndex);
		}
		else
		{
			// The action was successful at setting the state so record the new state as 
			// the current state in case it is changed. This original state is restored
			// in case the setting change fails
			m_originalIndex = m_scReqStateCbBox.getSelectedIndex();	
		}
		
		Audit.audit(1010, FILE, "Exit updateSCReqState()");
	}
	/**
	 * The real-time update to the Site Controller State Tab
     *
	 * @param g_time the time that this event occured
	 * @param g_stateName the soft state object identifier (state or cause)
	 * @param g_stateVal  the soft state value received - to be converted to a String
	 * @param g_causeName the soft cause object identifier (state or cause)
	 * @param g_causeVal  the soft cause value received - to be converted to a String
	 */
	public void realTimeUpdate(String g_time, String g_stateName, String g_stateVal, String g_causeName,
								String g_causeVal)
	{  
		// -1 is left in place if parsing fails. It matches no case in the converters, so the table
		// shows "N/A" and an unexpected value is audited.
		int state = -1;
		int cause = -1;
		
		Audit.audit(1009, FILE, "Enter realTimeUpdate()" +
				"arguments: " +
				"g_time = " + g_time +
				"g_stateName = " + g_stateName +
				" g_stateVal = " + g_stateVal +
				"g_causeName = " + g_causeName +
				" g_causeVal = " + g_causeVal);
				
		// Differentiate between what object (i.e. who's state) changed and then call the subroutine
		// to set the appropriate cause and state - used to determine how to display
		// the objects appropriate state and cause and color in the table

		try
		{    		 
			// A bad cause string is caught here too. If the state parses but the cause does not,
			// the state is kept and the cause stays -1.
			state = new Integer(g_stateVal);
			cause = new Integer(g_causeVal);
		}catch( NumberFormatException nfe ){
			Audit.audit( 1002, toString(), "Number Format Exception while processing the Trap");
		}
		// Box state and cause
		if (g_stateName.indexOf("scCommonBoxState")!= -1)
		{    			
			   String tableStr = null;
			   String causeStr = null;
        
				// Set the state
		        tableStr = convBoxStateNumToName(state);
		        // Same row numbers as the polled updates: 0 Site Controller, 1 Fan, 2 Switch, 3
		        // Power Supply, 4 GPS.
		        m_table.setValueAt(tableStr, 0, 1);
		        
		        // Set the cause
		        causeStr = convBoxCauseNumToName(cause);   			
		        m_table.setValueAt(causeStr, 0, 2); 
		        
		        // Update the state and cause in the History Tab
		        m_history.updateSCSummitHistoryTable(g_time, "Site Controller", tableStr, causeStr);    
		}

		// Fan state and cause
		if (g_stateName.indexOf("scCommonFanState")!= -1)
		{    			
			   String tableStr = null;
			   String causeStr = null;
        
				// Set the state
		        tableStr = convFanStateNumToName(state);
		        m_table.setValueAt(tableStr, 1, 1);
		        
		        // Set the cause
		        causeStr = convFanCauseNumToName(cause);   			
		        m_table.setValueAt(causeStr, 1, 2); 
		        
		        // Update the state and cause in the History Tab
		        m_history.updateSCSummitHistoryTable(g_time, "Fan", tableStr, causeStr);    
		}
		
		// GPS State and Cause
		if (g_stateName.indexOf("scCommonGPSState")!= -1)
		{    			
			   String tableStr = null;
			   String causeStr = null;
        
				// Set the state
		        tableStr = convGPSStateNumToName(state);
		        // Row 4 exists only in the HPD layout, so a GPS trap relies on that layout having
		        // been built.
		        m_table.setValueAt(tableStr, 4, 1);
		        
		        // Set the cause
		        causeStr = convGPSCauseNumToName(cause);   			
		        m_table.setValueAt(causeStr, 4, 2); 
		        
		        // Update the state and cause in the History Tab
		        m_history.updateSCSummitHistoryTable(g_time, "GPS", tableStr, causeStr);    
		}
		
		// Switch State and Cause
		if (g_stateName.indexOf("scCommonSwitchState")!= -1)
		{    			
			   String tableStr = null;
			   String causeStr = null;
        
				// Set the state
		        tableStr = convSwitchStateNumToName(state);
		        m_table.setValueAt(tableStr, 2, 1);
		        
		        // Set the cause
		        causeStr = convSwitchCauseNumToName(cause);   			
		        m_table.setValueAt(causeStr, 2, 2); 
		        
		        // Update the state and cause in the History Tab
		        m_history.updateSCSummitHistoryTable(g_time, "Switch", tableStr, causeStr);    
		}
		
		// Power Supply State and Cause
		if (g_stateName.indexOf("scCommonPwrSupplyState")!= -1)
		{    			
			   String tableStr = null;
			   String causeStr = null;
        
				// Set the state
		        tableStr = convPwrSupplyStateNumToName(state);
		        m_table.setValueAt(tableStr, 3, 1);
		        
		        // Set the cause
		        causeStr = convPwrSupplyCauseNumToName(cause);   			
		        m_table.setValueAt(causeStr, 3, 2); 
		        
		        // Update the state and cause in the History Tab
		        m_history.updateSCSummitHistoryTable(g_time, "Power Supply", tableStr, causeStr);    
		}
		Audit.audit(1010, FILE, "Exit realTimeUpdate()");
	}
	/**
	 * The real-time update to the Site Controller State Tab. The trap only carries the new status of the site controller
	 *
	 * @param g_state the new status of this site controller
	 */
	public void realTimeUpdate(String g_state)
	{  
		
		Audit.audit(1009, FILE, "Enter realTimeUpdate()arguments: " +
				"g_state = " + g_state);
				
		String tableStr = null;
		try
		{
			// Set the state
			tableStr = convBoxStatus(new Integer(g_state));
			m_scStatusLbl.setText(tableStr);
			//
			//Note this realTimeUpdate is just for Site Controller Status and is independent of any State or Cause.
			//If SC is seen as Active, the GUI listener is notified
			//
			if(tableStr.equalsIgnoreCase(ACTIVE))
			{
				m_genericListener.notifyGuiListener();
			}
			// Don't need to append a Status in the History Tab since the History will have a status
			// set to Active, Non-redundant, etc. during RDB poll time      
		}catch( NumberFormatException nfe ){
			Audit.audit( 1002, "SCSummitSiteControllerTab", "Number Format Exception while processing the Trap");
		}
		
		Audit.audit(1010, FILE, "Exit realTimeUpdate()");
	}	
	/**
	 * Converts the integer value representation of the Site Controller
	 * state to a displayable state String
	 * @param  state the value used to represent soft state
	 */
	private String convBoxStateNumToName(int state)
	{
		String name = N_A;
		
		Audit.audit(1009, FILE, "Enter convBoxStateNumToName()" +
				"arguments: " +
				"g_state = " + state);
		
		// based on value of 'state', the appropriate soft state object is considered
		m_isDeviceEnabled = false;
		switch (state)
		{   
		case 1:
			name = UNKNOWN;
			break;
		case 2:
			name = ENABLED;
			m_isDeviceEnabled = true;
			break;
		case 3:
			name = USER_DISABLED;
			
			break;
		case 4:
			name = RESTART;
			break;
		case 5:
			name = INITIALIZATION;
			break;
		case 6:
			name = CRITICAL_MALFUNCTION;
			break;
		// There is no case 7. That value falls to the default and shows "N/A".
		case 8:
		    name = VERSION_VALIDATION;
		    break;
		default:
			Audit.audit(1002, FILE, "Unexpected state was received: " + state);
		}
		Audit.audit(1010, FILE, "Exit convBoxStateNumToName() return: " + name);
		return name;
	}
	/**
	 * Converts the integer value representation of the Site Controller cause to a string cause
	 * @param  cause the value used to represent the soft cause
	 */
	private String convBoxCauseNumToName(int cause)
	{
		String name = N_A;
		
		Audit.audit(1009, FILE, "Enter convBoxCauseNumToName()" +
				"arguments: " +
				"g_cause = " + cause);
		// based on value of 'cause', the appropriate soft cause object is considered
		switch (cause)
		{
		case 1:
			name = NO_REASON;
			break;
		case 2:
			name = USER_REQUESTED;
			break;
		case 3:
			name = SC_POWER_UP;
			break;
		case 4:
			name = MULTIPLE_SC_WITH_SAME_NUMBER;
			break;
		// There is no case 5. That value falls to the default and shows "N/A".
		case 6:
			name = SC_CROSSLOAD_FAILURE;
			break;
		case 7:
			name = SC_CORRUPT_NVM;
			break;
		case 8:
			name = SC_SOFTWARE_VER_MISSMATCH;
			break;			
		default:
			Audit.audit(1002, FILE, "Unexpected cause was received: " + cause);
		}
		
		Audit.audit(1010, FILE, "Exit convBoxCauseNumToName() return: " + name);
		return name;
	}
	/**
	 * Converts the integer value representation of the Fan state to a displayable state String
	 * @param state the value used to represent soft state
	 */
	private String convFanStateNumToName(int state)
	{
		String name = N_A;
		
		Audit.audit(1009, FILE, "Enter convFanStateNumToName()" +
				"arguments: " +
				"g_state = " + state);
		
		// based on value of 'state', the appropriate soft state object is considered
		
		switch (state)
		{
		case 1:
			name = UNKNOWN;
			
			break;
		case 2:
			name = ENABLED;
			
			break;
		// There is no case 3, so fan state 3 shows "N/A". State 4 displays as "Critical
		// Malfunction" through CRITICAL_DISABLED.
		case 4:
			name = CRITICAL_DISABLED;
			
			break;
		case 5:
			name = MAJOR_DISABLED;
			
			break;
		default:
			Audit.audit(1002, FILE, "Unexpected state was received: " + state);
		}
		
		Audit.audit(1010, FILE, "Exit convFanStateNumToName() return: " + name);
		return name;
	}
	/**
	 * Converts the integer value representation of the Fan cause to a string cause
	 * @param cause the value used to represent the soft cause
	 */
	private String convFanCauseNumToName(int cause)
	{
		String name = N_A;
		
		Audit.audit(1009, FILE, "Enter convFanCauseNumToName()" +
				"arguments: " +
				"g_cause = " + cause);
		
		// based on value of 'cause', the appropriate soft cause object is considered
        
		switch (cause)
		{
		case 1:
			name = NO_REASON;
			
			break;
		case 2:
			name = HW_FAILURE;
			break;
		default:
			Audit.audit(1002, FILE, "Unexpected cause was received: " + cause);
		}
		
		Audit.audit(1010, FILE, "Exit convFanCauseNumToName() return: " + name);
		return name;
	}
	/**
	 * Converts the integer value representation of the GPS state to a displayable state String
	 * @param  state the value used to represent soft state
	 */
	private String convGPSStateNumToName(int state)
	{
		String name = N_A;
		Audit.audit(1009, FILE, "Enter convGPSStateNumToName()" +
				"arguments: " +
				"g_state = " + state);

		// based on value of 'state', the appropriate soft state object is considered
		switch (state)
		{
		case 1:
			name = UNKNOWN;
			break;
		case 2:
			name = ENABLED;	
			break;
		// The GPS states have no 3 or 4. Those values fall to the default and show "N/A".
		case 5:
			name = MAJOR_DISABLED;
			break;
		case 6:
			name = MINOR_DISABLED;
			break;
		default:
			Audit.audit(1002, FILE, "Unexpected state was received: " + state);
		}
		
		Audit.audit(1010, FILE, "Exit convGPSStateNumToName() return: " + name);
		return name;
	}
	
	/**
	 * Converts the integer value representation of the GPS cause to a string cause
	 * @param cause the value used to represent the soft cause
	 */
	private String convGPSCauseNumToName(int cause)
	{
		String name = N_A;
		Audit.audit(1009, FILE, "Enter convGPSCauseNumToName()" +
				"arguments: " +
				"g_cause = " + cause);
		
		// based on value of 'cause', the appropriate soft cause object is considered
		switch (cause)
		{
		case 1:
			name = NO_REASON;
			break;
		case 2:
			name = HW_FAILURE;
			break;
		case 3:
			name = SAT_NOT_VISIBLE;
			break;
		default:
			Audit.audit(1002, FILE, "Unexpected cause was received: " + cause);
		}
		
		Audit.audit(1010, FILE, "Exit convGPSCauseNumToName() return: " + name);
		return name;
	}
	/**
	 * Converts the integer value representation of the Switch state to a displayable state String
	 * @param  state the value used to represent soft state
	 */
	private String convSwitchStateNumToName(int state)
	{
		String name = N_A;
		
		Audit.audit(1009, FILE, "Enter convSwitchStateNumToName()" +
				"arguments: " +
				"g_state = " + state);
		
		// based on value of 'state', the appropriate soft state object is considered
		switch (state)
		{
		case 1:
			name = UNKNOWN;
			break;
		case 2:
			name = ENABLED;	
			break;
		// Switch state 3 has no case and shows "N/A".
		case 4:
			name = CRITICAL_MALFUNCTION;
			break;
		case 5:
			name = MAJOR_DISABLED;
			break;
		case 6:
			name = MINOR_DISABLED;
			break;
		default:
			Audit.audit(1002, FILE, "Unexpected state was received: " + state);
		}
		
		Audit.audit(1010, FILE, "Exit convSwitchStateNumToName() return: " + name);
		return name;
	}
	
	/**
	 * Converts the integer value representation of the Switch cause to a string cause
	 * @param  cause the value used to represent the soft cause
	 */
	private String convSwitchCauseNumToName(int cause)
	{
		String name = N_A;
		
		Audit.audit(1009, FILE, "Enter convSwitchCauseNumToName()" +
				"arguments: " +
				"g_cause = " + cause);
		
		// based on value of 'cause', the appropriate soft cause object is considered
		switch (cause)
		{
		case 1:
			name = NO_REASON;
			break;
		case 2:
			name = HW_FAILURE;
			break;
		case 3:
			name = CONNECTIVITY_FAILURE;
			break;			
		case 4:
			name = PS_FAILURE;
			break;
		case 5:
			name = FAN_FAILURE;
			break;
		case 6:
			name = APPLY_SECURITY_FAILURE;
			break;
		default:
			Audit.audit(1002, FILE, "Unexpected cause was received: " + cause);
		}
		
		Audit.audit(1010, FILE, "Exit convSwitchCauseNumToName() return: " + name);
		return name;
	}
	
	/**
	 * Converts the integer value representation of the Power Supply state to a displayable state String
	 * @param  state the value used to represent soft state
	 */
	private String convPwrSupplyStateNumToName(int state)
	{
		String name = N_A;
		Audit.audit(1009, FILE, "Enter convPwrSupplyStateNumToName()" +
				"arguments: " +
				"g_state = " + state);

		// based on value of 'state', the appropriate soft state object is considered
		switch (state)
		{
		case 1:
			name = UNKNOWN;
			break;
		case 2:
			name = ENABLED;	
			break;
		// Power supply state 3 has no case and shows "N/A".
		case 4:
			name = CRITICAL_MALFUNCTION;
			break;
		case 5:
			name = MAJOR_DISABLED;
			break;
		case 6:
			name = MINOR_DISABLED;
			break;
		case 7:
			name = WARNING_DISABLED;
			break;
		default:
			Audit.audit(1002, FILE, "Unexpected state was received: " + state);
		}
		
		Audit.audit(1010, FILE, "Exit convPwrSupplyStateNumToName() return: " + name);
		return name;
	}
	
	
	/**
	 * Converts the integer value representation of the Power Supply cause to a string cause
	 * @param  cause the value used to represent the soft cause
	 */
	private String convPwrSupplyCauseNumToName(int cause)
	{
		String name = N_A;
		
		Audit.audit(1009, FILE, "Enter convPwrSupplyCauseNumToName()" +
				"arguments: " +
				"g_cause = " + cause);
		
		// based on value of 'cause', the appropriate soft cause object is considered
		switch (cause)
		{
		case 1:
			name = NO_REASON;
			break;
		case 2:
			name = PS_FAN_FAILURE;
			break;			
		case 3:
			name = PS_INPUT_VOLT;
			break;
		case 4:
			name = PS_BATTERY_TEMP;
			break;
		case 5:
			name = PS_BATTERY_VOLT;
			break;
		case 6:
			name = PS28_FAILURE;
			break;
		case 7:
			name = PS_HW_FAILURE;
			break;			
		default:
			Audit.audit(1002, FILE, "Unexpected cause was received: " + cause);
		}
		
		Audit.audit(1010, FILE, "Exit convPwrSupplyCauseNumToName() return: " + name);
		return name;
	}
	
	/**
	 * Function to provide the Site Controller data for writing to the file:
	 * Site Controller Number, Site Controller Status and User Requested Site Controller State.
	 */
	public void writeToFile()
	{
		Audit.audit(1009, FILE, "Enter writeToFile()");
		
		// Display site controller number
	    String strToFile = "Object Name: Site Controller\n"
			+ "Site Controller Number: " + m_scNumberLbl.getText() + "\n";
		
		// The text comes from the labels and the combo box as they are now displayed, so it shows
		// "N/A" before any data has been fetched.
		strToFile = strToFile + "Site Controller Status: " + m_scStatusLbl.getText() + "\n";

		strToFile = strToFile + "User Requested Site Controller State: " + m_scReqStateCbBox.getSelectedItem() + "\n";
		
		strToFile = strToFile + "\n" + "\n";
				  
	    // The text is appended to the history tab's output, followed by two blank lines as a
	    // separator.
	    m_history.appendString(strToFile);
	    
	    Audit.audit(1010, FILE, "Exit writeToFile()");
	}	

	/**
	 * Converts the integer value representation of the Site Controller status - active, stby, non-red
	 * to a displayable status String
	 * @param  status the value used to represent device status
	 */
	private String convBoxStatus(Integer status)
	{
		String name = N_A;
		
		Audit.audit(1009, FILE, "Enter convBoxStatus()");
		
		// status must be non-null, or this unboxing throws.
		switch (status.intValue())
		{
		case 1:
			// Only status 1 marks the box active. An unknown status leaves m_isDeviceActive and
			// the other tabs unchanged and shows "N/A".
			m_isDeviceActive = true;
			name = ACTIVE;
			break;
		case 2:
			m_isDeviceActive = false;
			// A standby controller has its channel tab cleared. The site tab is left as it is.
			m_channel.initialize();		
			
			name = STANDBY;
			break;
		case 3:
			m_isDeviceActive = false;
			// Non Redundant clears both the channel and the site tabs.
			m_channel.initialize();	
			m_site.initialize();
			name = NON_REDUNDANT;
			break;
		default:
			Audit.audit(1002, FILE, "Unexpected status was received: " + status);
		}
		
		Audit.audit(1010, FILE, "Exit convBoxStatus()" + name);
		return name;
	}	
		
	/**
	 * Popup an "Error" screen to the user with the appropriate error
	 * @param g_error The error that should be popped up on the screen to the user
	 */
	private void popupError(int g_error)
	{
		// Errors are shown only while the window is visible. A hidden window drops the popup,
		// though the caller has already audited it. This needs buildScreen to have set m_window.
		if (m_window.isVisible() == true)
		{
			// Show the top-level error popup
			m_errPopup.display(g_error);
		}
	}
}
