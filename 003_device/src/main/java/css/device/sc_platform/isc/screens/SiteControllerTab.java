package css.device.sc_platform.isc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
* This class is to create Site Controller  tab
* of Instrument Screen.
*/

public class SiteControllerTab extends JPanel implements CssConstants,DeviceErrorCodes {

/**
*   Data Member declaration
*   Constant Strings are Defined here
*/

    public static final String FILE					= "SiteControllerTab";

    private final String SC_NUMBER						= "Site Controller No: ";
    private final String OBJECT_NAME					= "Site Controller Name: ";
    private final String STATE							= "Site Controller State: ";
    private final String CAUSE							= "Site Controller Cause: ";
    private final String FAN_STATE						= "Fan State: ";
    private final String FAN_CAUSE						= "Fan Cause: ";
    private final String STATUS							= "Status: ";
    private final String USER_REQ_SC_STATE				= "User Requested Site Controller State: ";

    private final String N_A                            = "N/A";

    private final String ENABLED             	        = "Enabled" ; 
    private final String USER_DISABLED                  = "User Disabled";
    private final String RESTART                        = "Restart";

    private final String UNKNOWN						= "Unknown" ; 
    private final String INITIALIZATION					= "Initialization"; 
    private final String CRITICAL_MALFUNCTION		    = "Critical Malfunction";
    private final String SOFTWARE_DOWNLOAD				= "Software Download";
    private final String VERSION_VALIDATION    	        = "Version Validation";

    private final String OPERATIONAL					= "Operational" ;
    private final String CRITICAL_FAILED				= "Critical Failed";
    private final String MAJOR_FAILED					= "Major_Failed";
    private final String MINOR_FAILED					= "Minor_Failed";
    private final String WARNING_FAILED					= "Warning Failed";
    private final String HARDWARE_FAILURE				= "Hardware Failure";
 
    private final String NO_REASON						= "No Reason";
    private final String USER_REQUESTED					= "User Requested";
    private final String SITE_CONTROLLER_POWER_UP		= "Site Controller Power Up";
    private final String MULTIPLE_SC_WITH_SAME_NUMBER	= "Multiple Site Controllers with same Number";
    private final String SOFTWARE_DOWNLOAD_MANAGER		= "Software Download Manager Action";
    private final String SC_SOFTWARE_CROSSLOAD_FAILURE	= "SC Software Crossload Failed";
    private final String CORRUPT_NVM					= "NVM is corrupted";
    private final String SOFTWARE_VERSION_MISMATCH		= "Software Version Mismatch";

    private final String ACTIVE							= "Active";
    private final String STANDBY						= "Standby";
    private final String NON_REDUNDANT					= "Non Redundant";

    private boolean m_userInitiated = true;
    
    private JLabel m_scNumberLbl;
    private JLabel m_scStateLbl;
    private JLabel m_scCauseLbl;
    private JLabel m_scFanStateLbl;
    private JLabel m_scFanCauseLbl;
    private JLabel m_scStatusLbl;
    private JLabel m_scNameLbl;

    public JComboBox  m_scReqStateCbBox;

    private UIInternalFrame   m_window;
	
    private Integer           m_scInstance;
    private ErrorPopup        m_errPopup       = new ErrorPopup();
    private HistoryTab        m_history;
	private ChannelTab        m_channel;
	private SiteTab           m_site;

	private int               m_originalIndex  = -1;
	
    private boolean           m_isDeviceActive = false;
    private boolean           m_isDeviceEnabled = false;
    public  GenericListener   m_genericListener;


/**
* This is the Constructor of this class
* @param       History Table Object,Site Object,Channel Object
* @Algorithm   This creates screen to enter Site Controller related information
* @Template    style: framework
*/

	public SiteControllerTab(HistoryTab history,SiteTab site,ChannelTab channel)
	{
		Audit.audit(1009,          FILE,
                    "Enter constructor method");
		
		m_history = history;
		m_site    = site;
		m_channel = channel;

		setLayout(new GridBagLayout());

		Audit.audit(1010,           FILE,
                    "Exit constructor method");
	}

/**
* This method is used to draw Popup Screen using Java Swing/Awt
* @param       Parent Window and Status Bar Listener 
* @Algorithm   Use java swings to draw SC Popup Screen Layout
* @Template    style: framework
*/
	     
    public void buildScreen(UIInternalFrame g_window,StatusBarListener g_statusBarListener)
    {    
		Audit.audit(1009,          FILE,
                    "Enter buildScreen() arguments:g_window = "+g_window+
					" g_statusBarListener = "+g_statusBarListener);

		m_window = g_window;

		JPanel scLabelPnl = new JPanel();
		// Seven rows of three cells: label, value, and an empty filler cell to keep the value
		// column narrow.
		scLabelPnl.setLayout(new GridLayout(7, 3));

		JLabel scNumberRO = new JLabel(SC_NUMBER);
		scNumberRO.setToolTipText("Site Controller Identification Number");
		scLabelPnl.add(scNumberRO);

		m_scNumberLbl = new JLabel(N_A);
		scLabelPnl.add(m_scNumberLbl);

		scLabelPnl.add(new JLabel());

		JLabel objectNameRO  = new JLabel(OBJECT_NAME);
		objectNameRO.setToolTipText("Name assigned to the Site Controller");

		JLabel scStateRO  = new JLabel(STATE);
		scStateRO.setToolTipText("Defines the current state of the Site Controller");

		JLabel scCauseRO  = new JLabel(CAUSE);
		scCauseRO.setToolTipText("Additional Information on the current state of the Site Controller");

		JLabel fanStateRO  = new JLabel(FAN_STATE);
		fanStateRO.setToolTipText("Defines the current fan state of the Site Controller");

		JLabel fanCauseRO  = new JLabel(FAN_CAUSE);
		fanCauseRO.setToolTipText("Additional Information on the current fan state of the Site Controller");

		JLabel scStatusRO = new JLabel(STATUS);
		scStatusRO.setToolTipText("Current Status of the Site Controller");

		m_scNameLbl   = new JLabel(N_A);
		
		scLabelPnl.add(objectNameRO);
		scLabelPnl.add(m_scNameLbl);
		scLabelPnl.add(new JLabel());

		m_scStateLbl   = new JLabel(N_A);

		scLabelPnl.add(scStateRO);
		scLabelPnl.add(m_scStateLbl);
		scLabelPnl.add(new JLabel());
		
		m_scCauseLbl   = new JLabel(N_A);

		scLabelPnl.add(scCauseRO);
		scLabelPnl.add(m_scCauseLbl);
		scLabelPnl.add(new JLabel());

		m_scFanStateLbl   = new JLabel(N_A);
		
		scLabelPnl.add(fanStateRO);
		scLabelPnl.add(m_scFanStateLbl);
		scLabelPnl.add(new JLabel());

		m_scFanCauseLbl   = new JLabel(N_A);
		
		scLabelPnl.add(fanCauseRO);
		scLabelPnl.add(m_scFanCauseLbl);
		scLabelPnl.add(new JLabel());

		m_scStatusLbl   = new JLabel(N_A);

		scLabelPnl.add(scStatusRO);
		scLabelPnl.add(m_scStatusLbl);
		scLabelPnl.add(new JLabel());

		// panel should always occupy the entire cell
	    // with option on decreasing in size to a minimum

		
		GridBagLayoutAdder.add(this,  scLabelPnl,        0, 0,0.0,0.0, 1, 1,
		 				 GridBagConstraints.WEST,
			 			 GridBagConstraints.BOTH,
						 0, 0, 0, 0, 0);

		// The row of blank labels only adds vertical space between the value grid and the
		// request-state row.
		JPanel emptyPnl = new JPanel(new GridLayout(1,3));

		JLabel spaceLbl1 = new JLabel("         ");
		JLabel spaceLbl2 = new JLabel("         ");
		JLabel spaceLbl3 = new JLabel("         ");

	   emptyPnl.add(spaceLbl1);
	   emptyPnl.add(spaceLbl2);
	   emptyPnl.add(spaceLbl3);

	   // panel should always occupy the entire cell
	   // with option on decreasing in size to a minimum

	   GridBagLayoutAdder.add(this,  emptyPnl,         0, 1,0.0,0.0, 1, 1,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						0, 0, 0, 0, 0);


		JPanel scReqStatePnl = new JPanel(new GridLayout(1,2));
  
		JLabel userAddLabelRO = new JLabel(USER_REQ_SC_STATE);
		userAddLabelRO.setToolTipText("Set the state of Site Controller as per Users Request");
		scReqStatePnl.add(userAddLabelRO);

		m_genericListener = new GenericListener();
		m_scReqStateCbBox = new JComboBox();

		m_scReqStateCbBox.addItem(ENABLED);
		m_scReqStateCbBox.addItem(USER_DISABLED);
		m_scReqStateCbBox.addItem(RESTART);

		scReqStatePnl.add(m_scReqStateCbBox);

		GridBagLayoutAdder.add(this,  scReqStatePnl,        0, 2,0.0,0.0,1 ,1,
		 				 GridBagConstraints.WEST,
					     GridBagConstraints.BOTH, 
				 		 0, 0, 0, 0, 0);

		// Registers the help text shown in the status bar for the request-state box.
		g_statusBarListener.registerComponent
		(m_scReqStateCbBox,
		 "Select State of Site Controller from the Drop down Combo Box");

		Audit.audit(1010,           FILE, "Exit buildScreen()");

	 }


/**
* This method is used to set initial screen default values 
* @param       -
* @Algorithm   Set default values for all labels, boxes, etc in this
*              screen.
* @Template    style: framework
*/
  
   public void initialize()
   {
	   
		Audit.audit(1009,          FILE,
                    "Enter initialize()");

		// Every value label goes back to "N/A"; the stored instance and the confirmed index are
		// not reset here.
		m_scNameLbl.setText(N_A);
		m_scNumberLbl.setText(N_A);
		m_scStateLbl.setText(N_A);
		m_scCauseLbl.setText(N_A);
		m_scFanStateLbl.setText(N_A);
		m_scFanCauseLbl.setText(N_A);
		m_scStatusLbl.setText(N_A);
        // The selection reset is made by software, so the flag is cleared around it to keep it
        // from being taken as a user request.
        m_userInitiated = false;
		m_scReqStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;

		Audit.audit(1010,           FILE, "Exit initialize()");   
   }

/**
* This method is used to set the site controller instance, site 
* controller number, site controller request state.
* @param       Error and all the arrays to be updated 
* @Algorithm   Set the site controller attributes if no error is returned,
*               else error popup is raised. 
* @Template    style: framework
*/
  
   public void updateSCInstanceNumReqState(int error,Integer[] g_instance,
                          Integer[] g_number,Integer[] g_reqState,
						  String[] g_name)
   {
	   
		Audit.audit(1009,          FILE,
                    "Enter updateSCInstanceNumReqState()"+
				"arguments: g_error = "+ error +
				"g_instance = "+g_instance[0]+"g_number = "+g_number[0]+
				"g_reqState = "+g_reqState[0]+"g_name = "+g_name[0]);

		if(error==0)
		{
		   m_scNameLbl.setText(g_name[0]);	  

		   // The instance is kept so getScReqState can address this Site Controller when the
		   // requested state is sent back.
		   m_scInstance = (Integer)g_instance[0];
		   m_scNumberLbl.setText(g_number[0].toString());

           // Clearing the flag marks the coming selection change as made by software, so the next
           // isSetRequired call returns false and no set request follows.
           m_userInitiated = false;
		   // Request states 2, 3 and 4 map to combo indexes 0, 1 and 2, the reverse of
		   // getScReqState; for example 3 selects "User Disabled". Any other value leaves the
		   // current selection unchanged.
		   switch((g_reqState[0]).intValue())
		   {
		   case 2: m_scReqStateCbBox.setSelectedIndex(0);
		   	       break;

		   case 3: m_scReqStateCbBox.setSelectedIndex(1);
		   	       break;
			   
		   case 4: m_scReqStateCbBox.setSelectedIndex(2);
		   		   break;
		   }
           
           // The index is recorded even when no case matched, so it is the selection that
           // updateSCReqState restores if a later set fails.
           m_originalIndex = m_scReqStateCbBox.getSelectedIndex();

		}
		else
		{
			Audit.audit(1002,          FILE,
						"Error in getting Site Controller Number, Instance "+
						"ID, Name, Req State");

			popupError(-458756);
		}

   		Audit.audit(1010,           FILE, "Exit updateSCInstanceNumReqState()");  
   }

/**
* This method is used to find if set is required
* @param       -
* @Algorithm   Compare if user or software puched the button.
* @Template    style: framework
*/

   public boolean isSetRequired()
   {
		boolean ret = m_userInitiated;
		
		Audit.audit(1009,          FILE, "Enter isSetRequired()");  

		if(!m_userInitiated)
			m_userInitiated = true;

		Audit.audit(1010,           FILE, "Exit isSetRequired() "+
					"return: "+ret);

		return ret;
   }

/**
* This method is used to set the site controller state, site 
* controller cause.
* @param       Error and all the arrays to be updated 
* @Algorithm   Set the state and cause attribute if succesful, and 
*                error is returned else
*               error popup is raised. 
* @Template    style: framework
*/
  
   public void updateScStateCause(int error,Integer[] g_scState,
                   Integer[] g_scCause)
   {
		Audit.audit(1009,          FILE,
                    "Enter updateScStateCause()"+
					"arguments: g_error = "+ error +
					"g_scState = "+g_scState[0]+"g_scCause = "+g_scCause[0]);

		// Values are unwrapped only on success, since the arrays are not read for a failed
		// request.
		if(error==0)
			updateScStateCause(g_scState[0].intValue(),
							   g_scCause[0].intValue());
		else
		{
			Audit.audit(1002,          FILE,
						"Error in getting Site Controller State and Cause");

			popupError(-458756);
		}

   		Audit.audit(1010,           FILE, "Exit updateScStateCause()");  
    }

/**
* This method is used to set the fan state, fan cause.
* @param       Error and all the arrays to be updated 
* @Algorithm   Set the state and cause attribute if succesful, and 
*                error is returned else
*               error popup is raised. 
* @Template    style: framework
*/
  
   public void updateScFanStateCause(int error,Integer[] g_scState,
                   Integer[] g_scCause)
   {
		Audit.audit(1009,          FILE,
                    "Enter updateScFanStateCause()"+
					"arguments: g_error = "+ error +
					"g_scState = "+g_scState[0]+"g_scCause = "+g_scCause[0]);

		if(error==0)
			updateScFanStateCause(g_scState[0].intValue(),
							   g_scCause[0].intValue());
		else
		{
			Audit.audit(1002,          FILE,
						"Error in getting Site Controller State and Cause");

			popupError(-458756);
		}

   		Audit.audit(1010,           FILE, "Exit updateScFanStateCause()");  
    }

/**
* This method is used to set the site controller state and cause labels.
* @param       state and cause numbers
* @Algorithm   Convert the numbers to names and display them.
* @Template    style: framework
*/

   public void updateScStateCause(int state,int cause)
   {
		Audit.audit(1009,          FILE,
                    "Enter updateScStateCause() arguments:g_state = "+state+
					"g_cause = "+cause);

		String scState = convStateNumToName(state);
		m_scStateLbl.setText(scState);

		String scCause = convCauseNumToName(cause);
		m_scCauseLbl.setText(scCause);

   		Audit.audit(1010,           FILE, "Exit updateScStateCause()");  
   }

/**
* This method is used to set the fan state and cause labels.
* @param       state and cause numbers
* @Algorithm   Convert the numbers to names and display them.
* @Template    style: framework
*/

   public void updateScFanStateCause(int state,int cause)
   {
		Audit.audit(1009,          FILE,
                    "Enter updateFanScStateCause() arguments:g_state = "+state+
					"g_cause = "+cause);

		String fanState = fanStateNumToName(state);
		m_scFanStateLbl.setText(fanState);

		String fanCause = fanCauseNumToName(cause);
		m_scFanCauseLbl.setText(fanCause);

   		Audit.audit(1010,           FILE, "Exit updateFanScStateCause()");  
   }

/**
* This method is used to set the status of the site controller 
* @param       Error and arrays to be updated 
* @Algorithm   Update the status if no error is returned.
* @Template    style: framework
*/
  
	public void updateSCStatus(int error,Integer g_scStatus)
	{
		String scStatus = null;

		Audit.audit(1009,          FILE,
                    "Enter updateSCStatus()"+
					"arguments: g_error = "+ error +
					"g_scStatus = "+g_scStatus);

		if(error==0)
		{
			// The status label, active flag and tab resets all come from convBoxStatus; on error
			// none of them change.
			scStatus = convBoxStatus(g_scStatus);
			m_scStatusLbl.setText(scStatus);
		}
		else
		{
			Audit.audit(1002,          FILE,
						"Error in getting Site Controller Status");

			popupError(-458756);
		}

   		Audit.audit(1010,           FILE, "Exit updateSCStatus()");  

	}

/**
* This method is used to return if the device is active
* @param       -
* @Algorithm   Return the status flag.
* @Template    style: framework
*/
  
    public boolean isDeviceActive()
	{
		Audit.audit(1009,          FILE, "Enter isDeviceActive()");  
        Audit.audit(1010,           FILE, "Exit isDeviceActive() "+
                    "return = "+m_isDeviceActive);

        return (m_isDeviceActive);
	}


/**
* This method is used to return if the device is enabled
* @param       -
* @Algorithm   Return the enabled flag.
* @Template    style: framework
*/
  
    public boolean isDeviceEnabled()
	{
		Audit.audit(1009,          FILE, "Enter isDeviceEnabled()");  
        Audit.audit(1010,           FILE, "Exit isDeviceEnabled() "+
                    "return = "+m_isDeviceEnabled);

        return (m_isDeviceEnabled);
	}


/**
* This method is used to return SC Request State and instance num
* @param       -
* @Algorithm   Return the SC Request State and instance num
*              if user requested it.
* @Template    style: framework
*/
  
   public Object[] getScReqState()
   {
	   Integer scReqState = null;
	   Object[] retArray  = null;
	   
	   Audit.audit(1009,          FILE, "Enter getScReqState()");  

	   // Combo indexes 0, 1 and 2 map back to request states 2, 3 and 4, matching the codes
	   // convStateNumToName shows as Enabled, User Disabled and Restart.
	   switch(m_scReqStateCbBox.getSelectedIndex())
	   {
	   case 0: scReqState = new Integer (2);
	   	       break;

	   case 1: scReqState = new Integer (3);
	   	       break;

	   case 2: scReqState = new Integer (4);
	   	       break;
	   }

	   // The instance goes out prefixed with a dot and both values as strings; for instance 5 with
	   // "User Disabled" selected the result is {".5", "3"}.
	   retArray  = new Object[] 
			{"."+m_scInstance.toString(),scReqState.toString()};


       Audit.audit(1010,           FILE, "Exit getScReqState() "+
                   "return: "+retArray);
	   
	   return retArray;
   }

/**
* This method is used to update the user state on screen based
* on the returned status.
* @param       Error Status.
* @Algorithm   If the request failed it will tell the user by
*               popping up an error popup
* @Template    style: framework
*/
  
   public void updateSCReqState(int error)
   {
		Audit.audit(1009,          FILE,
                    "Enter updateSCReqState()"+
					"arguments: g_error = "+error);

    	// On failure the box is put back to the last confirmed selection, with the flag cleared
    	// first so the restore does not itself ask for a set; on success the new selection becomes
    	// the confirmed one.
    	if(error!=0)
		{
			Audit.audit(1002,          FILE,
						"Error in setting User Requested State for Site "+
						"Controller");
    		popupError(-458757);
            m_userInitiated = false;
			m_scReqStateCbBox.setSelectedIndex(m_originalIndex);
		} else
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();

		Audit.audit(1010,           FILE, "Exit updateSCReqState()");  
   }


/**
* This method is used to process real time traps for Site Controller.
* 
* @param       time,State,Cause
* @Algorithm   based on the time state,cause values set the State and 
*              cause attribute.
* @Template    style:framework
*/

	public void realTimeUpdate(String time, String stateVal, String causeVal)
	{
		Integer state       = null;
		Integer cause       = null;
		String  scState     = null;
		String  scCause     = null;

		Audit.audit(1009,          FILE,
                    "Enter realTimeUpdate()"+
					"arguments: g_time = "+time+
					"g_stateVal = "+stateVal+"g_causeVal = "+causeVal);

		// Both values start at -1 so that a failed parse falls through to the default of the
		// conversion and shows "N/A". If the state parses but the cause does not, the new state is
		// still shown, with "N/A" as cause.
		state = new Integer(-1);
		cause = new Integer(-1);

		try
		{
			state = new Integer(stateVal);
			cause = new Integer(causeVal);
		}
		catch(NumberFormatException nfE)
		{
			Audit.audit(1002,          FILE,
						"Number Format Exception while processing the Trap"); 
		}

		scState = convStateNumToName(state.intValue());
		m_scStateLbl.setText(scState);

		scCause = convCauseNumToName(cause.intValue());
		m_scCauseLbl.setText(scCause);

		// The history row is written even when parsing failed, then carrying "N/A" text.
		m_history.updateHistoryTable(time,"Site Controller",scState,scCause);

   		Audit.audit(1010,           FILE, "Exit realTimeUpdate()");  
	}

/**
* This method is used to process real time traps for Fan.
* 
* @param       time,State,Cause
* @Algorithm   based on the time state,cause values set the State and 
*              cause attribute.
* @Template    style:framework
*/

	public void realTimeFanUpdate(String time, String fanStateVal, String fanCauseVal)
	{
		Integer state       = null;
		Integer cause       = null;
		String  scState     = null;
		String  scCause     = null;

		Audit.audit(1009,          FILE,
                    "Enter realTimeFanUpdate()"+
					"arguments: g_time = "+time+
					"g_fanStateVal = "+fanStateVal+"g_fanCauseVal = "+fanCauseVal);

		// Same -1 default as for the Site Controller trap: an unparsable fan state or cause is
		// shown and logged as "N/A".
		state = new Integer(-1);
		cause = new Integer(-1);
		
		try
		{
			state = new Integer(fanStateVal);
			cause = new Integer(fanCauseVal);
		}
		catch(NumberFormatException nfE)
		{
			Audit.audit(1002,          FILE,
						"Number Format Exception while processing fan Trap"); 
		}

		scState = fanStateNumToName(state.intValue());
		m_scFanStateLbl.setText(scState);

		scCause = fanCauseNumToName(cause.intValue());
		m_scFanCauseLbl.setText(scCause);

		m_history.updateHistoryTable(time,"Fan",scState,scCause);

   		Audit.audit(1010,           FILE, "Exit realTimeFanUpdate()");  
	}

/**
* This method is used to process real time status traps for Site Controller.
* 
* @param       State
* @Algorithm   based on the state value set the Site Controller
*              box status.
* @Template    style:framework
*/

	public void realTimeUpdate(String state)
	{
		String  scStatus     = null;

		Audit.audit(1009,          FILE,
                    "Enter realTimeUpdate()"+
					"arguments: g_state = "+state);

		try
		{

			// A non-numeric state throws before the label is set, so the previous status stays on
			// screen.
			scStatus = convBoxStatus(new Integer(state));
			m_scStatusLbl.setText(scStatus);

			// Listeners are told only when the box reports Active; Standby and Non Redundant give
			// no notification.
			if(scStatus.equalsIgnoreCase(ACTIVE))
                m_genericListener.notifyGuiListener();
		}
		catch(NumberFormatException nfE)
		{
			Audit.audit(1002,          FILE,
						"Number Format Exception while processing the Trap"); 
		}

   		Audit.audit(1010,           FILE,
				    "Exit realTimeUpdate()");  
   
	}
/**
* This method is used to convert State Number into Name
* @see         RealTimeUpdate()
* @Algorithm   Perform state number to name conversion based on
*              received state number.
* @param       state number
* @Template    style:none
*/

	private String convStateNumToName(int state)
	{
		String stateName = N_A;

		Audit.audit(1009,          FILE,
                    "Enter convStateNumToName()"+
					"arguments: g_state = "+state);

		// The enabled flag is recomputed on every conversion and is true only after state 2; any
		// other or unknown state, including -1 from a failed parse, clears it.
		m_isDeviceEnabled = false;
		
		switch(state)
		{
		case 1: stateName = UNKNOWN;
			    break;

		case 2: stateName = ENABLED;
				m_isDeviceEnabled = true;
			    break;

		case 3: stateName = USER_DISABLED;
				break;

		case 4: stateName = RESTART;
				break;

		case 5: stateName = INITIALIZATION;
				break;

		case 6: stateName = CRITICAL_MALFUNCTION;
				break;

		case 7: stateName = SOFTWARE_DOWNLOAD;
			    break;

		case 8: stateName = VERSION_VALIDATION;
			    break;

		// Unknown states keep "N/A" and are only audited; the fan and cause conversions below drop
		// such values without an audit entry.
		default: 
			Audit.audit(1002,          FILE,
					"Unexpected state was received: " + state);
			break;
		}

   		Audit.audit(1010,           FILE,
				    "Exit convStateNumToName() return: "+stateName);  
   
		return (stateName);
	}

/**
* This method is used to convert fan State Number into Name
* @see         RealTimeUpdate()
* @Algorithm   Perform state number to name conversion based on
*              received state number.
* @param       state number
* @Template    style:none
*/

	private String fanStateNumToName(int state)
	{
		String stateName = N_A;

		Audit.audit(1009,          FILE,
                    "Enter fanStateNumToName()"+
					"arguments: g_state = "+state);
		
		// Fan states 1 to 8 use a numbering separate from the Site Controller states; the same
		// number may name a different state here, for example 3 is "Operational" for a fan but
		// "User Disabled" for the controller.
		switch(state)
		{
		case 1: stateName = UNKNOWN;
			    break;

		case 2: stateName = ENABLED;
			    break;

		case 3: stateName = OPERATIONAL;
				break;

		case 4: stateName = CRITICAL_FAILED;
				break;

		case 5: stateName = MAJOR_FAILED;
				break;

		case 6: stateName = MINOR_FAILED;
				break;

		case 7: stateName = WARNING_FAILED;
			    break;

		case 8: stateName = INITIALIZATION;
			    break;
		}

   		Audit.audit(1010,           FILE,
				    "Exit fanStateNumToName() return: "+stateName);  
   
		return (stateName);
	}

/**
* This method is used to convert  Cause Number into Name
* @see         RealTimeUpdate()
* @Algorithm   Perform  cause number  to name conversion based on
*              received cause number.
* @param       cause number
* @Template    framework
*/

	private String convCauseNumToName(int cause)
	{
		String causeName = N_A;

		Audit.audit(1009,          FILE,
                    "Enter convCauseNumToName()"+
					"arguments: g_cause = "+cause);
		
		switch(cause)
		{
		case 1: causeName = NO_REASON;
			    break;

		case 2: causeName = USER_REQUESTED;
			    break;

		case 3: causeName = SITE_CONTROLLER_POWER_UP;
				break;

		case 4: causeName = MULTIPLE_SC_WITH_SAME_NUMBER;
				break;

		case 5: causeName = SOFTWARE_DOWNLOAD_MANAGER;
				break;

		case 6: causeName = SC_SOFTWARE_CROSSLOAD_FAILURE;
			    break;

		case 7: causeName = CORRUPT_NVM;
			    break;

		case 8: causeName = SOFTWARE_VERSION_MISMATCH;
			    break;
		}

   		Audit.audit(1010,           FILE,
				    "Exit convCauseNumToName() return: "+causeName);  

		return (causeName);
	}


/**
* This method is used to convert fan Cause Number into Name
* @see         RealTimeUpdate()
* @Algorithm   Perform  cause number  to name conversion based on
*              received cause number.
* @param       cause number
* @Template    framework
*/

	private String fanCauseNumToName(int cause)
	{
		String causeName = N_A;

		Audit.audit(1009,          FILE,
                    "Enter fanCauseNumToName()"+
					"arguments: g_cause = "+cause);
		
		// Only causes 1 and 2 are known for the fan; every other value shows "N/A".
		switch(cause)
		{
		case 1: causeName = NO_REASON;
			    break;

		case 2: causeName = HARDWARE_FAILURE;
			    break;
		}

   		Audit.audit(1010,           FILE,
				    "Exit fanCauseNumToName() return: "+causeName);  

		return (causeName);
	}

/**
* This method is used to write current data in panel to the
* file.
* @Algorithm   takes currently displayed data for Site Controller
*              and log to a file
* @param       none
* @Template    framework
*/

	public void writeToFile()
	{
		// Fan state and fan cause are not part of this log text; only the controller number,
		// state, cause, status and requested state are written.
		String  logString = null;
		Audit.audit(1009,          FILE,
                    "Enter writeToFile()");

		logString = "Object Name: "+"Site Controller"+"\n"+
					"Site Controller Number: "+m_scNumberLbl.getText()+"\n";

		logString += STATE+m_scStateLbl.getText() + "\n";

		logString += CAUSE+m_scCauseLbl.getText() + "\n";

		logString += "Site Controller Status: "+m_scStatusLbl.getText() + "\n";

		logString += USER_REQ_SC_STATE+m_scReqStateCbBox.getSelectedItem() 
					 + "\n";

		// Two extra newlines leave a blank gap between successive entries in the history log.
		logString += "\n"+"\n" ;

		// call appendString() with the logstring

		m_history.appendString(logString);

		
   		Audit.audit(1010,           FILE,
					"Exit writeToFile()");
	}

/**
* This method is used to covert Site Controller Box State value
* into Text Form
* @param       Integer  state
* @Algorithm   Perform a Switch to covert the value
*               into corresponding text string.
* @Template    style: none
*/
  
  private String convBoxStatus(Integer state)
  {
	  String convertedStat = N_A;

	  Audit.audit(1009,          FILE,
                  "Enter convBoxStatus()");

	  switch(state)
	  {
	  case 1: m_isDeviceActive = true;
		      convertedStat = ACTIVE;
		      break;

	  case 2: m_isDeviceActive = false;
		      m_channel.initialize();
		      convertedStat = STANDBY;
		      break;

	  case 3: m_isDeviceActive = false;
		      m_channel.initialize();
			  m_site.initialize();
		      convertedStat = NON_REDUNDANT;
		      break;
	  }

		Audit.audit(1010,           FILE,
			        "Exit convBoxStatus()"+convertedStat);
			  
		return convertedStat;
  }

/**
* This method is used to set error popup messages
*/

	private void popupError(int errorNum)
	{
		if (m_window.isVisible())
		{
			m_errPopup.display(errorNum);
		}
	}

}
