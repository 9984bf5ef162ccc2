package swdl.SystemComponents;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import swdl.Util.ApplParams;
import swdl.Util.OIDStorage;
import swdl.Util.SwdlLogger;

/**
 * Representation of a configuration item (CI) (or similar concept for unmanaged
 * RF sites) in the system.
 */
public class DeviceType {

	public static final String SITECONTROLLER_DISPLAY_NAME = "Multisite Controller";
    public static final String COMPARATOR_DISPLAY_NAME = "Comparator";
    public static final String LSS_DISPLAY_NAME = "Multisite Base Radio";
    public static final String ISC_DISPLAY_NAME = "Repeater Site Controller";
    public static final String ISR_DISPLAY_NAME = "Site Repeater";
    public static final String CR_DISPLAY_NAME = "Conventional Repeater";
    public static final String HPDSC_DISPLAY_NAME = "HPD Site Controller";
    public static final String HPDBR_DISPLAY_NAME = "HPD Base Radio";
    public static final String CONVSC_DISPLAY_NAME = "Conventional Site Controller";

	public static final int NO_DEVICE = -1;
	public static final int LSS = 0;
	public static final int SITECONTROLLER = 1;

	public static final int COMPARATOR = 2;

	public static final int ISC = 3;

	public static final int ISR = 4;

	public static final int HPDSC = 5;

	public static final int HPDBR = 6;

	public static final int CONVSC = 7;

	public static final int SS_SWDL_SC = 8;

	 public static final int SS_SWDL_CM = 9;

	 public static final int SS_SWDL_LSS = 10;

	 public static final int SS_SWDL_ISC = 11;

	 public static final int SS_SWDL_ISR = 12;

	 public static final int SS_SWDL_CR = 13;

	 public static final int SS_SWDL_HPDSC = 14;

	 public static final int SS_SWDL_HPDBR = 15;

	 public static final int SS_SWDL_CONVSC = 16;

	 public static final int GCM8000 = 1;

	/*****
	 * SITE CONTROLLER types in Summit/ST7000
	 *****/
	 public static final int SUMMIT_CM_HARDWARE_PLAT = 1;

	/*****
	 * maximum number of device types supported library-wide
	 *****/
	public static final int MAX_DEVICES = 32;

	  /*** TABLES CONTAINING THE TYPE VALUES NECESSARY FOR ONLINE VS OFFLINE RELATIONS
	   ***/
	private static int[] online_DeviceTypes = new int[MAX_DEVICES];

  static {
      // Each slot holds its own index, so online_DeviceTypes[t] == t for t in 0..7. The remaining
      // slots are left at 0.
      online_DeviceTypes[SITECONTROLLER] = 1;
      online_DeviceTypes[COMPARATOR] = 2;
      online_DeviceTypes[LSS] = 0;
      online_DeviceTypes[ISC] = 3;
      online_DeviceTypes[ISR] = 4;
      online_DeviceTypes[HPDSC] = 5;
      online_DeviceTypes[HPDBR] = 6;
      online_DeviceTypes[CONVSC] = 7;
  }

  /**
   * Each slot holds its own index for 8..16. The remaining slots are left at 0.
   */
  private static int[] offline_DeviceTypes = new int[MAX_DEVICES];

  static {
      offline_DeviceTypes[SS_SWDL_SC] = 8;
      offline_DeviceTypes[SS_SWDL_CM] = 9;
      offline_DeviceTypes[SS_SWDL_LSS] = 10;
      offline_DeviceTypes[SS_SWDL_ISC] = 11;
      offline_DeviceTypes[SS_SWDL_ISR] = 12;
      offline_DeviceTypes[SS_SWDL_CR] = 13;
      offline_DeviceTypes[SS_SWDL_HPDSC] = 14;
      offline_DeviceTypes[SS_SWDL_HPDBR] = 15;
      offline_DeviceTypes[SS_SWDL_CONVSC] = 16;
  }

  /**
   * This is indexed by device type id. Any id without an entry here maps to null.
   */
  private static String [] browseButtons = new String[MAX_DEVICES];
  static {
  		browseButtons[SITECONTROLLER] = "SC_BR";
  		browseButtons[COMPARATOR] = "CM_BR";
  		browseButtons[LSS] = "LSS_BR";
  		browseButtons[ISC] = "IR_ISC_BROWSE";
  		browseButtons[ISR] = "IR_ISR_BROWSE";
  		browseButtons[HPDSC] = "HPDSC_BROWSE";
  		browseButtons[HPDBR] = "HPDBR_BROWSE";
  		browseButtons[CONVSC] = "CONVSC_BROWSE";

  		browseButtons[SS_SWDL_SC] = "SRVCSHP_SC_BR";
  		browseButtons[SS_SWDL_CM] = "SRVCSHP_CM_BR";
  		browseButtons[SS_SWDL_LSS] = "SRVCSHP_LSS_BR";
  		browseButtons[SS_SWDL_ISC] = "SRVCSHP_ISC_BR";
  		browseButtons[SS_SWDL_ISR] = "SRVCSHP_ISR_BR";
  		browseButtons[SS_SWDL_CR] = "SRVCSHP_CR_BR";
  		browseButtons[SS_SWDL_HPDSC] = "SRVCSHP_HPDSC_BR";
  		browseButtons[SS_SWDL_HPDBR] = "SRVCSHP_HPDBR_BR";
  		browseButtons[SS_SWDL_CONVSC] = "SRVCSHP_CONVSC_BR";
  }
  //Flag to indicate if Service Shop is currently running
  protected static boolean m_isSSDevice = false;

  /**
   * Device type for this CI
   */
  protected int m_deviceType;

  /**
   * String describing its types
   */
  protected String m_deviceTypeString;

	/**
	 * Boolean to determine whether this device type in the product can receive
	 * software across swdl.
	 */
	protected boolean m_swdlCapableFlag;
    /**
     * Int to hold the device proxy device type.
     */
    protected int m_proxyDeviceType;

    /*
     * The type of device managed by its proxy
     */
    protected int m_DeviceProxiedFor;
    /**
     * Integer to indicate the transfer protocol.
     */
    protected int m_xferProtocol;

    /**
     * Flag indicating whether the proxy should cross load for this device type.
     */
    protected boolean m_crossLoadFlag;

    /**
     * Never read in this file.
     */
    protected boolean m_overrideFlag = false;

    protected boolean m_initPerformedFlag = false;

    // System OID identifying this device type
    protected String m_oid;

    protected static String FILE = "DeviceType.java";

    // Human-meaningful name for this device, for console display purposes.
    protected String m_displayName;

    // Used for designating which login to use on FTP'ing functions to this device
    protected String m_ftpLogin;


	/**
	 * Protected, so instances are built only here and in subclasses. Swdl capability and the
	 * transfer protocol always start at false and 0, whatever the arguments.
	 */
	protected DeviceType (int type, int proxydevtype, int proxiedfor, String typeStr, boolean crossLoadFlag,
						String oid, String displayName, String ftpLogin, boolean supportSLK) {
		SwdlLogger.warn(FILE, "Constructing DeviceType with type of " + type + ", proxy device type of " +
			proxydevtype + ", device type string of " + typeStr + ", and crossload flag value of " + crossLoadFlag);

		/* Set this DeviceType's device type value */
		m_deviceType = type;

		/* Set the device's SWDL capability to the default of false */
		m_swdlCapableFlag = false;

		/* Set this device's proxy device type. */
		m_proxyDeviceType = proxydevtype;

		/* Set this device it's proxied for */
		m_DeviceProxiedFor = proxiedfor;

		m_xferProtocol = 0;

		m_deviceTypeString = typeStr;

        m_crossLoadFlag = crossLoadFlag;

        m_oid = oid;
        m_displayName = displayName;
        m_ftpLogin = ftpLogin;
        m_supportSLK = supportSLK;
	}

  	/**
  	 * Keyed by type id. This is filled once by the static block below and holds 17 entries, which
  	 * getNumOfTypes reports. Entries are shared, so a setter called on one affects every caller
  	 * that looks it up.
  	 */
  	protected static Hashtable<Integer,DeviceType> c_deviceTypeRefs =
   		new Hashtable<Integer,DeviceType>(32);

	static {
      // Each entry's SLK support is read from ApplParams once, at class load, so later changes to
      // those parameters are not picked up.
      c_deviceTypeRefs.put(new Integer(LSS), new DeviceType(
        LSS,
        LSS,
        DeviceType.NO_DEVICE,
        "LSS",
        true,
        ".1.3.6.1.4.1.161.3.4.12.2",
        LSS_DISPLAY_NAME,
        "swdl_linearstation",
        ApplParams.instance().getSLKSupport_MultisiteBaseRadio()));

      // The site controller is its own proxy and proxies for the comparator, while COMPARATOR
      // names SITECONTROLLER as its proxy.
      c_deviceTypeRefs.put(new Integer(SITECONTROLLER), new DeviceType(
        SITECONTROLLER,
        SITECONTROLLER,
        COMPARATOR,
        "SC",
        true,
        ".1.3.6.1.4.1.161.3.4.9.2",
        SITECONTROLLER_DISPLAY_NAME,
        "swdl_sitecontroller",
        ApplParams.instance().getSLKSupport_MultisiteController()));

        c_deviceTypeRefs.put(new Integer(COMPARATOR), new DeviceType(
            COMPARATOR,
            SITECONTROLLER,
            DeviceType.NO_DEVICE,
        "CM",
        true,
        ".1.3.6.1.4.1.161.3.4.8.2",
        COMPARATOR_DISPLAY_NAME,
        "swdl_comparator",
        ApplParams.instance().getSLKSupport_Comparator()));

      // This pair mirrors the site controller and comparator, with ISC proxying for ISR.
      c_deviceTypeRefs.put(new Integer(ISC), new DeviceType(
        ISC,
        ISC,
        ISR,
        "PSC",
        true,
        ".1.3.6.1.4.1.161.3.4.23.2",
        ISC_DISPLAY_NAME,
        "swdl_privatesitecontroller",
        ApplParams.instance().getSLKSupport_RepeaterSiteController()));

      c_deviceTypeRefs.put(new Integer(ISR), new DeviceType(
        ISR,
        ISC,
        DeviceType.NO_DEVICE,
        "ISR",
        true,
        ".1.3.6.1.4.1.161.3.4.21.2",
        ISR_DISPLAY_NAME,
        "swdl_intellirepeater",
        ApplParams.instance().getSLKSupport_SiteRepeater()));

      // This pair also mirrors the site controller and comparator, with HPDSC proxying for HPDBR.
      c_deviceTypeRefs.put(new Integer(HPDSC), new DeviceType(
        HPDSC,
        HPDSC,
        HPDBR,
        "HPDSC",
        true,
        ".1.3.6.1.4.1.161.3.4.31.2",
        HPDSC_DISPLAY_NAME,
        "swdl_hpdsitecontroller",
        ApplParams.instance().getSLKSupport_HPDSiteController()));

      c_deviceTypeRefs.put(new Integer(HPDBR), new DeviceType(
        HPDBR,
        HPDSC,
        DeviceType.NO_DEVICE,
        "HPDBR",
        true,
        ".1.3.6.1.4.1.161.3.4.32.2",
        HPDBR_DISPLAY_NAME,
        "swdl_hpdstation",
        ApplParams.instance().getSLKSupport_HPDBaseRadio()));

      c_deviceTypeRefs.put(new Integer(CONVSC), new DeviceType(
        CONVSC,
        CONVSC,
        DeviceType.NO_DEVICE,
        "CONVSC",
        true,
        ".1.3.6.1.4.1.161.3.4.36.2",
        CONVSC_DISPLAY_NAME,
        "swdl_conventionalsitecontroller",
        ApplParams.instance().getSLKSupport_ConventionalSiteController()));

      // Service Shop types, kept separate from the normal device types
      c_deviceTypeRefs.put(new Integer(SS_SWDL_SC), new DeviceType(
        SS_SWDL_SC,
        SS_SWDL_SC,
        DeviceType.NO_DEVICE,
        "SC",
        true,
        ".1.3.6.1.4.1.161.3.4.9.2",
        SITECONTROLLER_DISPLAY_NAME,
        "swdl_sitecontroller",
        ApplParams.instance().getSLKSupport_MultisiteController()));

        c_deviceTypeRefs.put(new Integer(SS_SWDL_CM), new DeviceType(
            SS_SWDL_CM,
            SS_SWDL_CM,
            DeviceType.NO_DEVICE,
        "CM",
        true,
        ".1.3.6.1.4.1.161.3.4.8.2",
        COMPARATOR_DISPLAY_NAME,
        "swdl_comparator",
        ApplParams.instance().getSLKSupport_Comparator()));

      c_deviceTypeRefs.put(new Integer(SS_SWDL_LSS), new DeviceType(
        SS_SWDL_LSS,
        SS_SWDL_LSS,
        DeviceType.NO_DEVICE,
        "LSS",
        true,
        ".1.3.6.1.4.1.161.3.4.12.2",
        LSS_DISPLAY_NAME,
        "swdl_linearstation",
        ApplParams.instance().getSLKSupport_MultisiteBaseRadio()));

      c_deviceTypeRefs.put(new Integer(SS_SWDL_ISC), new DeviceType(
        SS_SWDL_ISC,
        SS_SWDL_ISC,
        DeviceType.NO_DEVICE,
        "PSC",
        true,
        ".1.3.6.1.4.1.161.3.4.23.2",
        ISC_DISPLAY_NAME,
        "swdl_privatesitecontroller",
        ApplParams.instance().getSLKSupport_RepeaterSiteController()));

      c_deviceTypeRefs.put(new Integer(SS_SWDL_ISR), new DeviceType(
        SS_SWDL_ISR,
        SS_SWDL_ISR,
        DeviceType.NO_DEVICE,
        "ISR",
        true,
        ".1.3.6.1.4.1.161.3.4.21.2",
        ISR_DISPLAY_NAME,
        "swdl_intellirepeater",
        ApplParams.instance().getSLKSupport_SiteRepeater()));
      // This is the only entry whose display name is not one of the *_DISPLAY_NAME constants. It
      // has no normal-mode counterpart.
      c_deviceTypeRefs.put(new Integer(SS_SWDL_CR), new DeviceType(
        SS_SWDL_CR,
        SS_SWDL_CR,
        DeviceType.NO_DEVICE,
        "CR",
        true,
        ".1.3.6.1.4.1.161.3.4.25.2",
        "ConvRptr",
        "swdl_conventionalrepeater",
        ApplParams.instance().getSLKSupport_ConvRptr()));

      c_deviceTypeRefs.put(new Integer(SS_SWDL_HPDSC), new DeviceType(
        SS_SWDL_HPDSC,
        SS_SWDL_HPDSC,
        DeviceType.NO_DEVICE,
        "HPDSC",
        true,
        ".1.3.6.1.4.1.161.3.4.31.2",
        HPDSC_DISPLAY_NAME,
        "swdl_hpdsitecontroller",
        ApplParams.instance().getSLKSupport_HPDSiteController()));

      c_deviceTypeRefs.put(new Integer(SS_SWDL_HPDBR), new DeviceType(
        SS_SWDL_HPDBR,
        SS_SWDL_HPDBR,
        DeviceType.NO_DEVICE,
        "HPDBR",
        true,
        ".1.3.6.1.4.1.161.3.4.32.2",
        HPDBR_DISPLAY_NAME,
        "swdl_hpdstation",
        ApplParams.instance().getSLKSupport_HPDBaseRadio()));

      c_deviceTypeRefs.put(new Integer(SS_SWDL_CONVSC), new DeviceType(
        SS_SWDL_CONVSC,
        SS_SWDL_CONVSC,
        DeviceType.NO_DEVICE,
        "CONVSC",
        true,
        ".1.3.6.1.4.1.161.3.4.36.2",
        CONVSC_DISPLAY_NAME,
        "swdl_conventionalsitecontroller",
        ApplParams.instance().getSLKSupport_ConventionalSiteController()));


	}

	/**
	 * Returns null for any type id that was never registered, including NO_DEVICE and every id
	 * from 17 up to MAX_DEVICES.
	 */
	public static DeviceType instance (int deviceType) {

		return c_deviceTypeRefs.get(new Integer(deviceType));
	}

	@Override
	public boolean equals (Object object) {
		// Equality compares only the type id, so two entries with different OIDs or names but the
		// same id are equal. hashCode is not overridden to match.
		if (object instanceof DeviceType &&
	    	(((DeviceType) object).m_deviceType == m_deviceType)) {

            return true;

        } else {
            return false;
        }
	}

	/**
	 * Only the four normal channel types count here. Service Shop ids always return false.
	 */
	public boolean isChannelMember () {
	    boolean present = false;
	    switch (m_deviceType) {

		case ISR:
		case LSS:
		case HPDBR:
		case COMPARATOR:
		    present = true;
		    break;
		}
	    return present;
	}

    public int getDeviceTypeProxiedFor () {
		return m_DeviceProxiedFor;
	}

	public int getDeviceType () {
		return m_deviceType;
	}

	public void setDeviceType (int deviceType) {
		m_deviceType = deviceType;
	}

	public boolean getSwdlCapableFlag () {
		return m_swdlCapableFlag;
	}

	public void setSwdlCapableFlag(boolean flag) {
		m_swdlCapableFlag = flag;
	}

	public int getProxyDeviceType () {
		return m_proxyDeviceType;
	}

	public void setProxyDeviceType (int deviceType) {
		m_proxyDeviceType = deviceType;
	}

	public int getDeviceProxiedFor () {
		return m_DeviceProxiedFor;
	}

	public void setDeviceProxiedFor (int deviceType) {
		m_DeviceProxiedFor = deviceType;
	}

	public int getXferProtocol () {
		return m_xferProtocol;
	}

	public void setXferProtocol (int xferProtocol) {
		m_xferProtocol = xferProtocol;
	}

	public boolean getCrossLoadFlag () {
		return m_crossLoadFlag;
	}

	public void setCrossLoadFlag (boolean crossLoadFlag) {
		m_crossLoadFlag = crossLoadFlag;
	}

  	public String getFtpLogin () {
    	return m_ftpLogin;
  	}

  	public void setFtpLogin (String login) {
    	m_ftpLogin = login;
  	}

	public String getDeviceTypeString () {
		return m_deviceTypeString;
	}

	public void setDeviceTypeString (String devtypestr) {
		m_deviceTypeString = devtypestr;
	}

	public boolean getInitPerformedFlag () {
		return m_initPerformedFlag;
	}


	public void setInitPerformedFlag (boolean flag) {
		m_initPerformedFlag = flag;
	}

    public String getOid () {
		return m_oid;
	}

    public void setOid (String oid) {
		m_oid = oid;
	}

    public String getDisplayName () {
		return m_displayName;
	}

    public void setDisplayName (String displayName) {
		m_displayName = displayName;
	}

	protected int m_verNumberOfEntries;

	public void setVerNumberOfEntries( int numEntries ) {
		m_verNumberOfEntries = numEntries;
	}

	public int getVerNumberOfEntries() {
		return m_verNumberOfEntries;
	}

	protected boolean m_supportSLK = false;
	public boolean getSupportSLK(){ return m_supportSLK; }
	public synchronized void setSupportSLK(boolean bSupport)
                                  { m_supportSLK = bSupport; }

    /**
     * This checks only normal-mode controller types. The Service Shop controllers return false.
     */
    public boolean allInstanceReports() {

        return ((m_deviceType == SITECONTROLLER) || (m_deviceType ==
            ISC) || (m_deviceType == HPDSC) || (m_deviceType == CONVSC));


    }

    @Override
    public String toString () {
		// Prints the numeric id, not the type string or display name.
		return String.valueOf(m_deviceType);
	}

	public static DeviceType getInstanceByName (String deviceTypeString)
	{
		DeviceType result = null;
		DeviceType devType;

		SwdlLogger.warn(FILE, "getInstanceByName deviceTypeString = " + deviceTypeString);
		Enumeration deviceTypes = c_deviceTypeRefs.elements();
		while (deviceTypes.hasMoreElements())
		{
			devType = (DeviceType)deviceTypes.nextElement();
            SwdlLogger.warn(FILE, "getInstanceByName comparing deviceTypeString " + deviceTypeString + " to deviceType " + devType.getDeviceTypeString());

			// Check to see if we are in the Service Shop and this is a SS type we return it
			// or if we are not in the Service Shop and this is a non-SS type we return that...
			if ((m_isSSDevice && isSrvcShopDevType(devType.getDeviceType())) ||
				(!m_isSSDevice && !isSrvcShopDevType(devType.getDeviceType())))
			{
				if (devType.getDeviceTypeString().equals(deviceTypeString) )
				{
					result = devType;
					SwdlLogger.warn(FILE, "getInstanceByName Found matching device type for deviceTypeString " + deviceTypeString );
                    break;
				}
			}
		}
		return result;
	}

	public static DeviceType getInstanceByDisplayName (String displayNameString)
	{
		DeviceType result = null;

		SwdlLogger.warn(FILE, "getInstanceByDisplayName displayNameString = " + displayNameString);
		Enumeration deviceTypes = c_deviceTypeRefs.elements();
		while (deviceTypes.hasMoreElements())
		{
			DeviceType devType = (DeviceType)deviceTypes.nextElement();
            SwdlLogger.warn(FILE, "getInstanceByDisplayName comparing displayNameString " + displayNameString + " to deviceType " + devType.getDisplayName());

			// There is no mode filter here, so a display name shared by both families matches
			// whichever entry comes first. The lookup by OID below then corrects the result to the
			// current mode's family. A null display name on any entry would throw here.
			if (devType.getDisplayName().equals(displayNameString) )
			{
			    // This can return null if no entry's OID compares equal, even though a
			    // display-name match was found.
			    result = DeviceType.getInstanceByOid(devType.getOid());
				SwdlLogger.warn(FILE, "getInstanceByDisplayName Found matching device type for displayNameString " + displayNameString);
				break;
			}
		}

		return result;
	}

	public static DeviceType getInstanceByOid (String oid)
	{
        DeviceType result = null;

        Enumeration deviceTypes = c_deviceTypeRefs.elements();
        while (deviceTypes.hasMoreElements())
        {
            DeviceType candidateDeviceType = (DeviceType)deviceTypes.nextElement();

            // If sysOid matches, this is the device to use.
            if (OIDStorage.compareOIDs(candidateDeviceType.getOid(), oid, OIDStorage.MINIMUM_SYSOID_LENGTH))
            {
                result = candidateDeviceType;
                break;
            }
        }

        //correct the result if need be
        if(result != null) {
        	// The OID search returns whichever entry Hashtable enumeration reaches first, and
        	// normal and Service Shop entries share OIDs. For example, the site controller OID
        	// matches both SITECONTROLLER (1) and SS_SWDL_SC (8). The result is therefore remapped
        	// to the family matching the current mode.
        	int deviceTypeId = result.getDeviceType();
        	int temp = deviceTypeId;

            if(m_isSSDevice) // SS mode
            {
            	// If this dev type is NOT an SS one, switch it to the SS one
        		if(!isSrvcShopDevType(deviceTypeId))
            	{
        			// COMPARATOR has no case here, so in Service Shop mode a comparator OID that
        			// first hits the normal entry stays COMPARATOR (2) rather than becoming
        			// SS_SWDL_CM (9). SS_SWDL_CR (13) needs no case because it is already a
        			// Service Shop type.
        			switch(deviceTypeId)
        			{
        				case SITECONTROLLER:
        				temp = 8;
        				break;
        				case LSS:
        				temp = 10;
        				break;
        				case ISC:
        				temp = 11;
        				break;
        				case ISR:
        				temp = 12;
        				break;
        				case HPDSC:
        				temp = 14;
        				break;
        				case HPDBR:
        				temp = 15;
        				break;
        				case CONVSC:
        				temp = 16;
        				break;
        				default:
        				break;
        			}
            	}
            }
            else if (isSrvcShopDevType(deviceTypeId))  // Normal Mode
            {
            	// SS_SWDL_CR (13) has no normal counterpart, so in normal mode it falls through to
            	// default and is returned unchanged.
            	switch(deviceTypeId)
    			{
    				case 9:
    				temp = COMPARATOR;
    				break;
    				case 8:
    				temp = SITECONTROLLER;
    				break;
    				case 10:
    				temp = LSS;
    				break;
    				case 11:
    				temp = ISC;
    				break;
    				case 12:
    				temp = ISR;
    				break;
    				case 14:
    				temp = HPDSC;
    				break;
    				case 15:
    				temp = HPDBR;
    				break;
    				case 16:
    				temp = CONVSC;
    				break;
    				default:
    				break;
    			}
            }
            // This always re-reads the registry by id, so temp must name a registered type or the
            // result becomes null.
            result = DeviceType.instance(temp);
        }

        // This fallback runs only when no registered OID matched, and then the repeater site
        // controller of the current mode is returned.
        if (result == null)
        {
        	// Fall back to the repeater site controller for this OID
        	if (OIDStorage.compareOIDs(oid, ".1.3.6.1.4.1.161.3.4.20", OIDStorage.MINIMUM_SYSOID_LENGTH))
        	{
        		if (m_isSSDevice)
				{
					result = DeviceType.instance(DeviceType.SS_SWDL_ISC);
				}
				else
				{
					result = DeviceType.instance(DeviceType.ISC);
				}
        	}
        }

        return result;
	}

	// Call when going to Service Shop Mode
	public static void SetSrvcShopDevice()
	{
		m_isSSDevice = true;
	}

	// Call when returning to normal S/W mode
	public static void ClearSrvcShopDevice()
	{
		m_isSSDevice = false;
	}

	//Utility function to determine if this device type is a Service Shop type
	public static boolean isSrvcShopDevType(int devType)
	{
		boolean res = false;
		switch(devType)
		{
			case SS_SWDL_SC:
			case SS_SWDL_CM:
			case SS_SWDL_LSS:
			case SS_SWDL_ISC:
			case SS_SWDL_ISR:
			case SS_SWDL_CR:
			case SS_SWDL_HPDSC:
			case SS_SWDL_HPDBR:
			case SS_SWDL_CONVSC:
			res = true;
			break;

			default:
				break;
		}

		return res;
	}

	/**
	 * @return the number of registered device types
	 */
	public static int getNumOfTypes() {
		return c_deviceTypeRefs.size();
	}

	/**
	 * Determines if this device is a Site Controller or supporting Site
	 * Controller function.
	 *
	 * @return true if and only if this device performs as a site controller.
	 */
	public boolean isThisDeviceASiteController() {
		boolean result = false;

		// This covers both families, unlike isChannelMember and allInstanceReports.
		switch (m_deviceType) {
			case SITECONTROLLER:
			case ISC:
			case HPDSC:
			case CONVSC:
			case SS_SWDL_SC:
			case SS_SWDL_ISC:
			case SS_SWDL_HPDSC:
			case SS_SWDL_CONVSC:
				result = true;
				break;
			default:
				result = false;
				break;
		}

		return result;
	}

	/**
	 * Determines if this device is a Base Radio or supporting Base Radio
	 * function.
	 *
	 * @return true if and only if this device performs as a Base Radio. Here,
	 *         the Comparator is NOT a Base Radio.
	 */
	public boolean isThisDeviceABaseRadio() {
		boolean result = false;

		// SS_SWDL_CR counts as a base radio, although it has no normal-mode twin. The comparator
		// is excluded.
		switch (m_deviceType) {
			case LSS:
			case ISR:
			case HPDBR:
		    case SS_SWDL_LSS:
			case SS_SWDL_ISR:
			case SS_SWDL_CR:
			case SS_SWDL_HPDBR:

				result = true;
				break;
		}

		return result;
	}

	/**
	 * Determines if this device is a Comparator.
	 *
	 * @return true if and only if this device type is a Comparator.
	 */
	public boolean isThisDeviceAComparator() {
		// This covers both the normal and the Service Shop comparator ids.
		return ((COMPARATOR == m_deviceType) || (SS_SWDL_CM == m_deviceType));
	}

	public boolean isProxy(){
		// True when the type lists itself as proxy. For example, COMPARATOR (2) with proxy
		// SITECONTROLLER (1) is false, and every Service Shop type is true.
		return m_deviceType == m_proxyDeviceType;
	}

	/**
	 * Returns the supporting device types to which we can SWDL.
	 *
	 * @return The device display names mapped to their corresponding OIDs, as a Hashtable.
	 */
	public static Hashtable getSupportingDevicesDisplayNameToOIDMap()
	{
		// Create the collection of ALL supporting sites to return.
		Hashtable supportingSites = null;

	    String oid = null;
	    String supportingSite = null;
	    DeviceType supportingDeviceType = null;

		// Initialize the collection.
		supportingSites = new Hashtable();

		// Step through the entire device type list.
		Enumeration allLinks = c_deviceTypeRefs.elements();
		while (allLinks.hasMoreElements())
		{
			// Retrieve the next device type.
			supportingDeviceType = (DeviceType)allLinks.nextElement();
			// The chosen set is the eight normal types plus SS_SWDL_CR, so each display name
			// appears once. The mode does not affect this set.
			switch (supportingDeviceType.getDeviceType())
			{
				case SITECONTROLLER:
				case COMPARATOR:
				case LSS:
				case ISC:
				case ISR:
				case HPDSC:
				case HPDBR:
				case CONVSC:
				case SS_SWDL_CR:
				{
					// Retrieve the OID associated with this supporting device type.
					oid = supportingDeviceType.getOid();

					// Retrieve this supporting site name.
					supportingSite = supportingDeviceType.getDisplayName();

					// Hashtable.put throws on a null key or value. A single null display name or
					// OID therefore discards every entry collected so far and returns an empty
					// map.
					try
					{
						// Add the new supporting device to the collection.
						supportingSites.put(supportingSite, oid);
					}
					catch(NullPointerException e)
					{
						SwdlLogger.fatal("DeviceType", "Unable to create Hashtable: " + e.getMessage());
						return new Hashtable();
					}
				}
				break;
				default: break;
			} //switch
		} //while

		return supportingSites;
	}

	/**
	 * Returns the display names of the supporting device types to which we can SWDL.
	 *
	 * @return The collection of device display names, as a Vector.
	 */
	public static Vector getSupportingDevices()
	{
		// Create the collection of ALL supporting sites to return.
		Vector supportingSites = null;

	    String supportingSite = null;
	    DeviceType supportingDeviceType = null;

		// Initialize the collection.
		supportingSites = new Vector();

		// Step through the entire device type list.
		Enumeration allLinks = c_deviceTypeRefs.elements();
		while (allLinks.hasMoreElements())
		{
			// Retrieve the next device type.
			supportingDeviceType = (DeviceType)allLinks.nextElement();
			// This uses the same type set as the map builder above. Because it walks Hashtable
			// order, the Vector's order is not fixed.
			switch (supportingDeviceType.getDeviceType())
			{
				case SITECONTROLLER:
				case COMPARATOR:
				case LSS:
				case ISC:
				case ISR:
				case HPDSC:
				case HPDBR:
				case CONVSC:
				case SS_SWDL_CR:
				{
					// Retrieve this supporting site name.
					supportingSite = supportingDeviceType.getDisplayName();

					// Vector.addElement accepts null, so this catch does not fire for a null
					// display name.
					try
					{
						// Add the new supporting device to the collection.
						supportingSites.addElement(supportingSite);
					}
					catch(NullPointerException e)
					{
						SwdlLogger.fatal("DeviceType", "Unable to create Hashtable: " + e.getMessage());
						return new Vector();
					}
				}
				break;
				default: break;
			} //switch
		} //while

		return supportingSites;
	}

	/**
	 * Allow access to the device types used for ServiceShop
	 */
	public static int[] getSSDeviceTypes()
	{
		// This returns the live array, not a copy. Only indexes 8 to 16 are set, each to its own
		// index, and every other slot stays 0, which is equal to LSS.
		return offline_DeviceTypes;
	}

	/**
	 * Converts a device type for Service Shop to the normal type equivalent
	 */
	public static int getNormalDeviceTypeID(int ssDeviceID)
	{
		// SS_SWDL_CR and any unknown id are returned unchanged.
		switch(ssDeviceID)
		{
			case SS_SWDL_SC:
			return SITECONTROLLER;
			case SS_SWDL_CM:
			return COMPARATOR;
			case SS_SWDL_LSS:
			return LSS;
			case SS_SWDL_ISC:
			return ISC;
			case SS_SWDL_ISR:
			return ISR;
			case SS_SWDL_HPDSC:
			return HPDSC;
			case SS_SWDL_HPDBR:
			return HPDBR;
			case SS_SWDL_CONVSC:
			return CONVSC;
			default:
			return ssDeviceID;
		}
	}



//Converts a distinct normal device type to its service shop counter part
	public static int getOfflineDeviceTypeID(int normalID) {
		// Types without a counterpart, including NO_DEVICE, are returned unchanged.
		switch(normalID)
		{
			case SITECONTROLLER:
			return SS_SWDL_SC;
			case COMPARATOR:
			return SS_SWDL_CM;
			case LSS:
			return SS_SWDL_LSS;
			case ISC:
			return SS_SWDL_ISC;
			case ISR:
			return SS_SWDL_ISR;
			case HPDSC:
			return SS_SWDL_HPDSC;
			case HPDBR:
			return SS_SWDL_HPDBR;
			case CONVSC:
			return SS_SWDL_CONVSC;
			default:
			return normalID;
		}
	}

	/**
	 * Gets the browse button ID string associated with the device type
	 */
	public static String getDevTypeBrowseID(int devID)
	{
		// The index must be in 0..MAX_DEVICES-1. Ids without a button, such as 17 to 31, yield
		// null, and NO_DEVICE (-1) throws ArrayIndexOutOfBoundsException.
		return browseButtons[devID];
	}



	/**
	 * Returns whether SLK is
	 * supported for the specified device (by name)
	 */
	public static boolean isSLKSupported(String deviceName){
		// Display names are shared by both families, so the result follows the current Service
		// Shop mode. An unknown name gives false.
		DeviceType dt = getInstanceByDisplayName(deviceName);
		if (null != dt)
			return dt.getSupportSLK();
		return false;
	}

}
