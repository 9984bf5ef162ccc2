package swdl.SystemComponents;

import java.util.Enumeration;

import pnm.util.PnmSnmp;

import swdl.Bridge.StatusInfo;
import swdl.Swdl;
import swdl.Util.OIDStorage;
import swdl.Util.SimulcastIPPlan;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;
import swdl.Util.sysConstants;

/**
 Class SWApplicationInfo is a simple class to encapsulate information about the
 SW applications that are supported by the agent.
 **/

public class SWApplicationInfo implements SwdlConstants, sysConstants,
    nmaSwdlConstants,
    nmaVerConstants
{
    /**
     * Supported SW options are (bitwise) 
     *                UPGRADE = 1
     *        UPGRADE PROXIED = 2
     *                CONVERT = 4
     */
    public static final int SW_OPTION_NONE            = 0x0;
    /**
     * The three option bits can be ORed together; isSWavailable demands every bit set here be
     * present in the matrix entry.
     */
    public static final int SW_OPTION_UPGRADE         = 0x1;
    public static final int SW_OPTION_PROXIED_UPGRADE = 0x2;
    public static final int SW_OPTION_CONVERT         = 0x4;
  
    private String m_ipaddr = null;
    private boolean m_bUpgrade = false;
    private boolean m_bConvert = false;
    private boolean m_bUpgradeProxied = false;
    /**
     * Static, so every instance shares one user selection; reset_internal_var on any instance
     * clears it for all.
     */
    private static int m_user_option = SW_OPTION_NONE;
    
    /** current SysOID sent by the agent */
    private String m_sysoid = null;
    /** DeviceType index matching the current SysOID */
    private static int m_sysoid_sw_type;
    /** current SW version */
    private String m_SW_ver_str  = "Unknown";        
    /** A string list containing software type in NmaSwdlAgentTable */
    private String m_AgentTableList[];
        
    /**
     * Captured once at class load, so the thread name is that of whichever thread first loaded
     * this class.
     */
    protected static String FILE	   = Thread.currentThread().getName()+" SWApplicationInfo.java";
    
    /**
       Clear the private data members
    */
    private void reset_internal_var()
    {
	m_ipaddr = null;
	m_sysoid = null;
	m_bUpgrade = false;
	m_bConvert = false;
	m_bUpgradeProxied = false;
	// Clearing here means setIP also wipes the user's option, so setOpType must be called again
	// after setIP.
	m_user_option = SW_OPTION_NONE;
	m_AgentTableList = null;
	// Static, so resetting one instance also resets the type seen by getSWAppType for every
	// caller.
	m_sysoid_sw_type = 0;
        m_SW_ver_str  = "Unknown";
    }
  
    /**
       Return true if a known agent is the system level pointed by current IP Address
       <i>m_ipaddr</i> otherwise return false.<p>

       DESCRIPTION:<br>
       The method sends an SNMP Get to the SysObjectID and nmaSwdlSupportStroageCapabilities
       attributes, then it scans through a list of possible SysObjectID
       for a match. <br>

       The method then set m_sysoid which contains the string version of the SysObjectID and
       m_sysoid_sw_type to contain an identifier for the software.<p>

    */
    private boolean recognizedAgent()
    {
	boolean flag = false;
	String[] sysOIDTable = {".1.3.6.1.2.1.1.2.0",
				".1.3.6.1.4.1.161.3.5.6.6.0"};
	Object[]  values = new Object[sysOIDTable.length];
	// A non-zero return means the SNMP get failed; m_sysoid stays null in that case.
	if (0 != PnmSnmp.snmpGet(m_ipaddr, sysOIDTable, values)) {
	    return false;
	}
	    
	m_sysoid = values[0].toString();
	SwdlLogger.warn(FILE,"SysOID: "+m_sysoid);
        
	/** Iterate the known SysOIDs to prevent the can't support such agent message from being precited
	    wrongly */
	for (int i=8; !flag && i< DeviceType.getNumOfTypes(); i++) {
	    flag = OIDStorage.compareOIDs(m_sysoid,
					  DeviceType.instance(i).getOid(),
					  OIDStorage.MINIMUM_SYSOID_LENGTH);
	    if (flag) {
		m_sysoid_sw_type = i;
                SwdlLogger.warn(FILE,"Current S/W type is "+
                                DeviceType.instance(m_sysoid_sw_type).getDisplayName());
                
	    }
	}
        
        /** Extra check for a special comparator who didn't fill up the sysOID field correctly.
	   Make sure the "SW TABLE" maps to the right sysOID of the type by using loggers. */
        if (!flag) {
            // The argument order is reversed from the loop above, with this fixed OID first and
            // the agent's OID second.
            if (OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.4.20",
				       m_sysoid,
				       OIDStorage.MINIMUM_SYSOID_LENGTH)) {
		
		// Type 11 is forced for this OID prefix even though the loop did not match it.
		m_sysoid_sw_type = 11;
                SwdlLogger.warn(FILE,"Current S/W type is "+
                                DeviceType.instance(m_sysoid_sw_type).getDisplayName());
		flag = true;	
            } else {
		SwdlLogger.error(FILE,"Don't recognize S/W type. Please check sysObjectID! Agent indicate:"+m_sysoid);
	    }
        }
	return flag;
    }
  
    /**
       Create a SWApplicationInfo object.
    */
    public SWApplicationInfo()
    {
        reset_internal_var();
    }
  
    /**
       Return true if this application supports non-proxied upgrade.
     */ 
    public boolean upgrade_sw()
    {
	return m_bUpgrade;
    }
    /**
       Return true if this application supports conversion.
     */
    public boolean convert_sw()
    {
	return m_bConvert;
    }
  
    /**
       Return true if the software supports proxied upgrade.
    */
    public boolean proxied_sw_upgrade()
    {
	return m_bUpgradeProxied;
    }
  
    /**
       Return the DeviceType of the software application recognized on the agent.
    */  
    public static DeviceType getSWAppType()
    {
	return DeviceType.instance(m_sysoid_sw_type);
    }    
    
    /**
       Set user chooses which software options are turned on.
    */
    public static void setOpType(int v)
    {
	m_user_option = v;
	SwdlLogger.warn(FILE,"setOpType, User selects to:"+m_user_option);
    }
  
    /**
       Get user chooses which software options are turned on.
    */
    public static int getOpType()
    {
	return m_user_option;
    }
  
    /**
       Set the IP address of this agent you want to access.  It resets all
       internal variables.
    */
    public int setIP(String ipaddr)
    {
	Object nextoidvalues[];
  
	reset_internal_var();
	nextoidvalues = null;
  
	m_ipaddr = ipaddr;
	  
	SwdlLogger.warn(FILE,"setIP, IP set to:"+m_ipaddr);  
	  
	// A throwaway device used only to query the agent; its index and type start at zero.
	IPDevice ipdev =  new IPDevice(0,"fake device",0,m_ipaddr,null);
	  
	/** Check whether the agent supports SWDL at all */
	StatusInfo state = ipdev.supportSwdlCheck(m_ipaddr);

	// Any status other than 5 means the agent is treated as not supporting SWDL and setIP returns
	// 0.
	if (state.getStatus()!= 5) {
	    /** 
		We punt here because we have no reason to believe that this agent
		supports any software.
	    */    
	    SwdlLogger.warn(FILE,"Agent ("+ipaddr+") does not support SWDL -"+
                            " StatusInfo code: "+(state.getStatus()));
	    return 0;
	}
	  
	/**
	   Refer private method. The m_sysoid_sw_type gets the parsed index from the ones defined in DeviceType class.
	*/
	if (!recognizedAgent()) {
	    return 0;
	} else {
            ipdev.setDevAlias(DeviceType.instance(m_sysoid_sw_type).getDisplayName());
            ipdev.setDevType(m_sysoid_sw_type);
	}

	/** At this point, the only known type of agent that supports offline mode is Comparator */
	if ( 9 == m_sysoid_sw_type) {
	    if (!ipdev.isSummitComparator() || !IPDevice.supportOfflineOperation(m_ipaddr)) {
		SwdlLogger.error(FILE,"Offline mode is not supported by agent");
		return 0;
	    } else {
		/** Mark this IP to be handled in the offline mode */
		SimulcastIPPlan.setIPSimulcastFlag(true);
	
	    }
	}

	/******************************************************************************************
	 * GET the type of software supported.
	 *****************************************************************************************
	 */    
	String nmavertableaclist[] = {".1.3.6.1.4.1.161.3.5.6.7.1.2"};
	int nmaVertableacNum = nmavertableaclist.length;
	/** <li>Request the number of entries in the master table with
	    alias objects that are tagged as potentially supporting SWDL */
	String nmaverindexnleaf[] = { ".1.3.6.1.4.1.161.3.5.6.6.0" };
	/** Break up into two stages. 
	 * <li> Get the NumOfEntries */
	Integer nmaveriNum [] =new Integer[nmaverindexnleaf.length];
	if( 0 != PnmSnmp.snmpGet(m_ipaddr,nmaverindexnleaf,nmaveriNum) ){
	    SwdlLogger.error(FILE,"Manager cannot get nmaSwdlAgentNumOfEntries");
	    return 0;
	}
  
	// The count sizes the walk; if it is 0 the loop is skipped and all three flags stay false.
	int numofentries = nmaveriNum[0].intValue();
	SwdlLogger.warn(FILE,"Number of entries in the SwdlAgentTable is "+numofentries);
  
	/** Check software against user's option selected. */
	UpgradeConvertModel uc = new UpgradeConvertModel();
  
	// One extra slot because entries are stored from index 1; index 0 is always null.
	m_AgentTableList = new String[numofentries+1];
	String nextoidlist[] = new String[nmaVertableacNum];
	nextoidvalues = new Object[nmaVertableacNum];
  
	String destdevicetype   = getSWAppType().getDeviceTypeString();
	// Each step is a GetNext from the previous result, so entries arrive in agent table order; any
	// failure aborts with 0 and leaves the flags set so far.
	for(int loop = 1; loop <= numofentries;  loop++ ) {
	    /** <li> Walk down the SWDL alias table */
	    if( 0 != PnmSnmp.snmpGetNext(m_ipaddr,
				    nmavertableaclist,
				    nextoidlist,
				    nextoidvalues) ) {
		return 0;
	    }
  
	    m_AgentTableList[loop] = Swdl.oct2Dis(nextoidvalues[0].toString());
	    SwdlLogger.info(FILE,"Support S/W: "+m_AgentTableList[loop]);
      
	    // The agent's entry is passed as the source and this agent's own type as the destination;
	    // an unknown string yields 0 and sets no flag.
	    int idx = uc.getVal(m_AgentTableList[loop], destdevicetype);
	    /** Check the upgrade flag
	     *  Following the upgrade and convert logic implemented in UpgradeConvertModel class
	     *  when an agent has entries in its SWDL table,
	     *  The upgrade flags bitwise-&-(&) the table bits,
	     *  <li> if they are not equal is means that it fails otherwise
	     *  it is successful. */
      
	    if(UpgradeConvertModel.U == (UpgradeConvertModel.U & idx)) {
		m_bUpgrade = true;
	    }
      
	    /** Check the proxied upgrade flag */
	    if(UpgradeConvertModel.P == (UpgradeConvertModel.P & idx) ) {
		m_bUpgradeProxied = true;
	    }
	  
	    /** Check the convert flag */
	    if(UpgradeConvertModel.C == (UpgradeConvertModel.C & idx) ) {
		m_bConvert = true;
	    }
	    /** Continue the walk from the OIDs just returned */
	    System.arraycopy(nextoidlist,0,nmavertableaclist,0,nmaVertableacNum);
	}
	  
	SwdlLogger.info(FILE, "Option flags\nUpgrade: "+m_bUpgrade+", Convert:"+m_bConvert+", Upgrade Proxy:"+
		       m_bUpgradeProxied);
	/**************************************************************************************
	 * <li>Request S/W version information for the agent pointed by current IP address
	 **************************************************************************************/
	try {
	    SwdlLogger.info(FILE,"Requesting version information for "+m_ipaddr);
	    Enumeration h = IPDevice.requestVersionInfo(m_ipaddr,DeviceType.instance(m_sysoid_sw_type));
	    while (h.hasMoreElements()) {
		NmaVerEntry tmp =  (NmaVerEntry)h.nextElement();
		int locationId = tmp.getNmaVerLocationID().intValue();
		int opStatus = tmp.getNmaVerOpStatus().intValue();
		int type = tmp.getNmaVerType().intValue();
		// Picks the first entry that is not at location 1, has op status 3 and type 6; otherwise
		// the version stays "Unknown".
		if (locationId != 1 && opStatus ==  3 && 
		    type == 6) {
		    m_SW_ver_str = tmp.getNmaVerVersionString();
		    SwdlLogger.warn(FILE,"Got S/W version: "+m_SW_ver_str);
		    break;  /** Got the major version here */
		}
	    } /** End while */
	    SwdlLogger.warn(FILE,"Running "+DeviceType.instance(m_sysoid_sw_type).getDisplayName()+" S/W version: "+m_SW_ver_str);
	} catch(DeviceException putItToLog) {
	    /** Keep going even the SW version is unknown */
	    SwdlLogger.warn(FILE,"Exception thrown in requestVersionInformation:"+putItToLog.getMessage());
	} /** End try-catch */
	// Returns 1 even when the version request threw, since the version is optional.
	return 1;
    }
  
    /**
       Returns the IP address of this agent.
       @return The IP address of the current agent.
    */
    public String getIP()
    {
	return m_ipaddr;
    }
  
    /**
       Return true if the IP address has software available for consumer.
    */  
    public boolean isSWavailable(final int destDevicetype)
    {
	boolean ret = false ;
	// With no option chosen nothing is available, whatever the agent table holds.
	if (m_user_option == SW_OPTION_NONE) {
	    SwdlLogger.error(FILE,"No user select information!! Cannot proceed");
	} else {
	    String destName = DeviceType.instance(destDevicetype).getDeviceTypeString();
	    String srcName  = getSWAppType().getDeviceTypeString();
	    UpgradeConvertModel uc = new UpgradeConvertModel();
	    // m_AgentTableList is null until setIP reaches the table walk, so this must not run before
	    // a successful setIP.
	    for (int loop=1;(ret==false)&&(loop<m_AgentTableList.length);loop++) {
		if ( m_AgentTableList[loop].equalsIgnoreCase(destName) ) {
		    // All selected bits must be present, e.g. option U|C (5) against entry C (4) gives 4,
		    // not 5, so false.
		    ret = ((uc.getVal(destName, srcName) & m_user_option) == m_user_option);
		}
	    }
	    SwdlLogger.warn(FILE,"Device Type is:"+srcName+"\n isSWavailable("+destName+") return:"+ret+"\nuser option:"+m_user_option);
	}
	return ret;
    } /** end isSWavailable */
  
    /**
       Return a software version string from the agent.
    */
    public String get_SW_version_string()
    {
	return m_SW_ver_str;
    }
  
};
