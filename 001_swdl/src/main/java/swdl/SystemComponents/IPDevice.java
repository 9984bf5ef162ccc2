package swdl.SystemComponents;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import pnm.util.PnmSnmp;

import swdl.Bridge.StatusInfo;
import swdl.SWRepository.SWComponent;
import swdl.SubsystemValidation.SubsystemValidationStatus;
import swdl.Swdl;
import swdl.TreeTableGUI.Version;
import swdl.Util.IPPlan;
import swdl.Util.OIDStorage;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaDeviceInformationConstants;
import swdl.Util.nmaMgrConstants;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;
import swdl.Util.scSiteConstants;
import swdl.Util.sysConstants;

/**
 * Defines the IPDevice object (sub-class of Device class).
 * <br><br>
 * To do the work for distributing software to an IP device this class (IPDevice)
 * performs the following tasks:<br>
 * <ul>
 * <li>Gets device information from an agent using SNMP and sets up or formats
 *     this information to be used by a lower-level method.</li>
 * <li>Obtains the software transfer protocol server (FTP or TFTP) used by
 *     the agent.</li>
 * <li>Loads the API class for the agent, runs its methods and updates the
 *     device Task with the results.</li>
 * </ul>
 */
public class IPDevice extends Device implements SwdlConstants,
                                    sysConstants,
                                    nmaMgrConstants,
                                    nmaVerConstants,
                                    nmaSwdlConstants,
                                    nmaDeviceInformationConstants,
                                    scSiteConstants
{

    /** Stores the IP address of the IPDevice object. */
    protected String m_ipAddr;

    /** Determines if this IPDevice is a preferred proxy device. */
    protected boolean m_preferredProxy;

    /** Stores the ApiDeviceIF object representing this IPDevice. */
    protected ApiDeviceIF m_apiDevice;

    /** Stores the class type of the API device object. @see Class. */
    protected Class<?> m_apiClass;

    /** Stores the ApiParameters object for this SWUpgrade API. */
    protected ApiParameters m_apiParameters;

    /**
     * Subsystem passed to the constructor. findControlChannel looks up agent OIDs by name through
     * it, and getSubSystem hands it out.
     */
    protected SubSystem s_subsystem;
    
    /**
     * Only checkAPIver writes this in this class, and only to true, when bit 0x20 of the SWDL
     * feature bitmap is set. doTransfer fills in the SLK depot fields only while it is true.
     */
    protected boolean    m_bSupportSLK;
    /** Stores the failure code from the api given in the reports obtained from
     * the API.  This information will be used for the subsystem
     * validation.
     */
    protected GeneralApiFailure m_apiFailureCode = null;
    /**
     * Built once, when the class is initialised, from the name of the thread that loads the class.
     * Every log line carries that thread's name, not the name of the thread doing the logging.
     */
    private static final String FILE = Thread.currentThread().getName() + " " + "IpDevice.java";

   /**  Size of the array holding the protocol type and the number of
   *    entries in nmaVerTable.
   */
    public static final int    INIT_API_ARRAY_SIZE = 2;
   /**  Index of the protocol type in that array.
    */
    public static final int    INIT_API_PROTOCOL_INDEX = 0;
    /** Index of the number of entries in nmaVerTable.
    */
    public static final int    INIT_API_VER_TABLE_NUM_OF_ENTRIES_INDEX = 1;

    /** Size of the array holding nmaSwdlVlanCount and nmaSwdlVlanActual. */
    public static final int    COMPUTE_VLAN_ARRAY_SIZE = 2;

    /**
     *  Constant for nmaSwdlVlanCount.
     */
    public static final int    COMPUTE_VLAN_COUNT_INDEX = 0;

    /**
     *  Constant for nmaSwdlVlanActual.
     */
    public static final int    COMPUTE_VLAN_ACTUAL_INDEX = 1;

    /**
     * Fully qualified names of the API classes that setupApiDevice loads by reflection. Each must
     * implement ApiDeviceIF and be visible to IPDevice's class loader, or setup fails with err =
     * 1.
     */
    private String Default_API = "swdl.SystemComponents.DefaultAPI";
    private String V1_API = "swdl.SystemComponents.Swdlv1API";

    /**  Override nmaVerTable type 12 with the override file name entry. */
    private String m_overrideFileName = Default_API;
    

    /** The maximum length for the trimmed host name. */
    private static  final   int TRIMMED_HOSTNAME_LENGTH = 20;

/**
 * Static count of the GetNext rows handled by requestSiteVersionInfo, summed over all instances
 * and calls. It is only written to the log.
 */
static int loop = 0;

/**
 * Boxed so they can be compared with equals() against the Integer getters of NmaVerEntry.
 * NMAVERTYPE_FILESET is the only nmaVerType that findCurrentVersion and findAlternateVersion
 * accept, and NMAVERLOCATIONID_RAM is a location they reject.
 */
static final Integer NMAVERTYPE_FILESET     = new Integer(6);
static final Integer NMAVERLOCATIONID_RAM   = new Integer(1);
/**
 * Op status rules used below: in use (3) makes the running version, and present (2) or transferred
 * (4) makes the alternate.
 */
static final Integer NMAVEROPSTATUS_INUSE   = new Integer(3);
static final Integer NMAVEROPSTATUS_PRESENT   = new Integer(2);
static final Integer NMAVEROPSTATUS_TRANSFERED   = new Integer(4);

//=====================================================================================================================
//  Constructor
//=====================================================================================================================


    /**
     * Constructs an IPDevice object.
     * @param  devId     The device ID.
     * @param  devAlias  The alias of the device.
     * @param  devType   The assigned device type value.
     * @param  ipAddr    The assigned IP address used to identify the device.
     * @param  subsystem The pointer to the subsystem that contains this device
     */
    public IPDevice(
            int devId, 
            String devAlias, 
            int devType, 
            String ipAddr,
            SubSystem subsystem) 
    {
        super (devId, devAlias, devType);
        m_ipAddr = ipAddr;
        // Stays false until contactDevice reads the value 1 from the agent or finds a service shop
        // device type.
        m_preferredProxy = false;
        s_subsystem = subsystem;
    }


    /**
     *  Translate the hostname string into an IP address.
     *  @param ipAddrName - IP address name
     *  @return IP address if it is successful, or null if
     *          it can not resolve the IP address name.
     */
    public String getIpAddress(String ipAddrName) 
    {
        // Returns null when the name cannot be resolved. Each doX method checks for null and fails
        // the task without calling setupApiDevice.
        String ipAddrStr = null;

        try 
        {
                ipAddrStr = IPPlan.resolveDNS(ipAddrName);
        }
        catch (UnknownHostException unknownHost) 
        {
            SwdlLogger.fatal(FILE, "Can not resolve Address with either DNS or DNS Properties Lookup. Name is " + ipAddrName+
                	"\n-" + unknownHost.getMessage());
        }
        return ipAddrStr;
    }


//=====================================================================================================================
//  Methods implemented from Device class.
//=====================================================================================================================

    
    /**
     * Returns the ApiParameters object for this SWUpgrade API.
     */
    public ApiParameters getApiParameters() 
    {
        // Null until doTransfer, doInstall, doFinishOnly or moveDeviceToVlan gets past
        // setupApiDevice. Each such call replaces it with a new object.
        return m_apiParameters;
    }


    /**
     * Returns the class name of the override API.
     */
    private String getOverrideFileName() {
        return m_overrideFileName;
    }


    /**
     *  Set the class name of the override API from nmaVerTable.
     *  @param override - Contain the file name of the override API to
     *                    be used in loading the correct API.
     */
    private void setOverrideFileName(String override) 
    {
        // Called by checkAPIver. It first resets the name to Default_API, may then switch to
        // V1_API from the agent table, and may finally take a class name read from nmaVerTable.
        m_overrideFileName = override;
    }



//=====================================================================================================================
//  Methods implemented to do all the work for sending software to the agent.
//=====================================================================================================================


    /**
     * Purge of versions in the version table before issuing a request to 
     * populate the version table with version information
     * @param hostId The IP address of the device being queried.
     * This ip address is used as the agentId as well as 
     * the snmp target for this method.
     * @param versionIndex The index of the version table entry to purge.
     * @throws DeviceException when the snmpSet failed
     */
    public static void purgeVersionInfo(String hostId, Integer versionIndex)
                throws DeviceException {

        SwdlLogger.warn(FILE, "In purgeVersionInfo with host id  of " + 
                        hostId + ", and version index of " + versionIndex);
        
        //=====================================================  
        // Set the purge request OID of the entry to the value 3.

        String[] oidsArray = new String[1];

        // The version index is appended as the row instance, so the SET hits the purge column (14)
        // of that one nmaVerTable row. Example: versionIndex 5 gives ...5.1.14.5.
        oidsArray[0] = ".1.3.6.1.4.1.161.3.5.1.5.1.14." + versionIndex.toString();
        byte[] type = new byte[1];
        // Type code 2 is the integer type, as marked in inSessionSet.
        type[0] = 2;
        String[] values = new String[1];
        values[0] = "3";

        //=====================================================  
        // Set the request.

        int errorCode = PnmSnmp.snmpSet(hostId, oidsArray, type, values);

        //=====================================================  
        // Process any error code.

        if (errorCode == 0 ) {
              SwdlLogger.warn(FILE, "Purge request Successful");
        } else if (errorCode == 100) {
            // Error code 100 is reported as a timeout, and every other non-zero code as a plain
            // failure. Both throw, so a caller never carries on after a failed purge.
            SwdlLogger.error(FILE, "purgeVersionInfo timed out when setting oid " + oidsArray[0] +
                " to value of " + values[0] + " on host id " + hostId);
            throw new DeviceException("Timed out when setting oid " +
                oidsArray[0] + " to value of " + values[0] + " on host id " + hostId);
        } else {
            SwdlLogger.error(FILE, "purgeVersionInfo failed when setting oid " + oidsArray[0] +
                " to value of " + values[0] + " on host id " + hostId);
            throw new DeviceException("Failed when setting oid " + oidsArray[0] +
                " to value of " + values[0] + " on host id " + hostId);
        }
        return;
    }

    /**
     * Creates a Vector of NmaVerEntry objects for the entries in the nmaVerTable
     *   of the agent. When a type is given only entries of that S/W type are added.
     * @param ipAddr The IP address of the device being queried.
     * @param type For an agent with multiple S/W types found in the version table,
     *         this parameter corresponds to one of the S/W types for filtering.
     * @return An Enumeration of the valid entries of nmaVerTable
     * @throws DeviceException when an snmp request failed
     */
    public static Enumeration requestVersionInfo(String ipAddr, DeviceType type) throws DeviceException
    {
        // Local constants
        int errorCode = 0;
        // One-element arrays, because snmpGet fills the value array index for index with the OID
        // array.
        String[] ver_table_num_oid = new String[1];
        Integer[] ver_table_num_val = new Integer[1];
        Vector retVector = new Vector();
        String oidSysId = null;
        
        // nmaVerNumOfEntries, as the log texts call it. Its value alone decides how many rows the
        // walk below reads.
        ver_table_num_oid[0] = ".1.3.6.1.4.1.161.3.5.1.3.0";
        
        SwdlLogger.warn(FILE, "requestVersionInfo, version query issued. The device IP address = " + ipAddr );
        
        if ((errorCode = PnmSnmp.snmpGet(ipAddr, ver_table_num_oid, ver_table_num_val)) == 0)
        {
            // Must equal the length of ver_table_oids. The arraycopy at the end of each row copies
            // this many elements.
            final int nmaVerEntrySize = 23; // Number of parameters in each entry

            // Point to the first entry of version table
            String [] ver_table_oids = {
                    ".1.3.6.1.4.1.161.3.5.1.5.1.1", ".1.3.6.1.4.1.161.3.5.1.5.1.2",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.3", ".1.3.6.1.4.1.161.3.5.1.5.1.4", ".1.3.6.1.4.1.161.3.5.1.5.1.5",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.6", ".1.3.6.1.4.1.161.3.5.1.5.1.7", ".1.3.6.1.4.1.161.3.5.1.5.1.8",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.9", ".1.3.6.1.4.1.161.3.5.1.5.1.10", ".1.3.6.1.4.1.161.3.5.1.5.1.11",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.12", ".1.3.6.1.4.1.161.3.5.1.5.1.13", ".1.3.6.1.4.1.161.3.5.1.5.1.14",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.15", ".1.3.6.1.4.1.161.3.5.1.5.1.16", ".1.3.6.1.4.1.161.3.5.1.5.1.17",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.18", ".1.3.6.1.4.1.161.3.5.1.5.1.19", ".1.3.6.1.4.1.161.3.5.1.5.1.20",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.21", ".1.3.6.1.4.1.161.3.5.1.5.1.22", ".1.3.6.1.4.1.161.3.5.1.5.1.23"};

            // ver_table_oids starts at the roots of columns 1 to 23, so the first GetNext returns
            // row one. Copying the returned OIDs back after each row makes the next GetNext return
            // the following row. Index k of the value array holds column k + 1.
            String [] ver_table_next_oids = new String[nmaVerEntrySize];
            Object [] ver_table_next_val = new Object[nmaVerEntrySize];

            // If they provide a device type for filtering, then filter it
            boolean filter = (type == null) ? false : true;
            // Is there a s/w type to filter?
            String swtype_oid = null;
            
            // With a null type every row is kept. Otherwise only rows whose nmaVerObjectID (column
            // 4) matches the type's OID, compared over OIDStorage.MINIMUM_SYSOID_LENGTH, are kept.
            if (filter)
            {
                SwdlLogger.warn(FILE, "Filter out only display S/W Type: " + type.getDisplayName());
                swtype_oid = type.getOid();
            }
            
            
            // Must issue an SnmpGetNext for each entry within the table.
            // Filter out non-matching ones.
            for (int i = 0; i < ver_table_num_val[0].intValue(); i++)
            {
                // The loop trusts the entry count. A count of 0 gives an empty Enumeration, and
                // filtered-out rows still use up an iteration.
                SwdlLogger.warn(FILE, "requestVersionInfo, looping to get nmaVerEntry, index = " + i + " Number of entries: " +
                                                ver_table_num_val[0].intValue() );

                // A failed GetNext aborts the whole read with DeviceException, and rows already
                // collected are dropped.
                errorCode = PnmSnmp.snmpGetNext(ipAddr, ver_table_oids, ver_table_next_oids, ver_table_next_val);

                if (errorCode == 0)
                {
                    
                    // The row OIDs are advanced whether or not the row is kept, so a filtered row
                    // is never read twice.
                    boolean createEntry = true;

                    if (filter)
                    {
                        // nmaVerObjectID - the software type of this entry
                        oidSysId = ver_table_next_val[3].toString();
                        // Are we even matching them? sysoid match?
                        createEntry = false;
                        createEntry = OIDStorage.compareOIDs(oidSysId, swtype_oid, OIDStorage.MINIMUM_SYSOID_LENGTH );
                        if (createEntry) {
                            SwdlLogger.warn(FILE, "***** The OID " + oidSysId + " does match the oid " + swtype_oid);
                            SwdlLogger.warn(FILE, "Found same S/W type, index " + i);
                        } else {
                            SwdlLogger.warn(FILE, "***** The OID " + oidSysId + " does not match the oid " +
                                             swtype_oid);
                        }
                    }
                    
                    if (createEntry) // Will be true unless there was a filter and no match
                    {
                        // The casts assume the agent's types: Integer for numeric columns, and
                        // octet strings decoded by Swdl.oct2Dis for columns 2, 3, 8 and 16. A
                        // wrong type raises ClassCastException, which is turned into
                        // DeviceException.
                        NmaVerEntry singleVerEntry = new NmaVerEntry();
                        try
                        {
                            singleVerEntry.setNmaVerIndex((Integer) ver_table_next_val[0]);
                            singleVerEntry.setNmaVerComponentName(Swdl.oct2Dis(ver_table_next_val[1].toString()));
                            singleVerEntry.setNmaVerVersionString(Swdl.oct2Dis(ver_table_next_val[2].toString()));
                            singleVerEntry.setNmaVerObjectID(ver_table_next_val[3].toString());
                            singleVerEntry.setNmaVerInstanceID(ver_table_next_val[4].toString());
                            singleVerEntry.setNmaVerLocationID((Integer) ver_table_next_val[5]);
                            singleVerEntry.setNmaVerType((Integer) ver_table_next_val[6]);
                            singleVerEntry.setNmaVerFilepath(Swdl.oct2Dis(ver_table_next_val[7].toString()));
                            singleVerEntry.setNmaVerFilesetID((Integer) ver_table_next_val[8]);
                            singleVerEntry.setNmaVerArchiveFlag((Integer) ver_table_next_val[9]);
                            singleVerEntry.setNmaVerSize((Integer) ver_table_next_val[10]);
                            singleVerEntry.setNmaVerMaxSize((Integer) ver_table_next_val[11]);
                            singleVerEntry.setNmaVerOpStatus((Integer) ver_table_next_val[12]);
                            singleVerEntry.setNmaVerAdminStatus((Integer) ver_table_next_val[13]);
                            singleVerEntry.setNmaVerState((Integer) ver_table_next_val[14]);
                            singleVerEntry.setNmaVerCause(Swdl.oct2Dis(ver_table_next_val[15].toString()));
                            singleVerEntry.setNmaVerCurrentIndex((Integer) ver_table_next_val[16]);
                            singleVerEntry.setNmaVerNextIndex((Integer) ver_table_next_val[17]);
                            singleVerEntry.setNmaVerFallbackIndex((Integer) ver_table_next_val[18]);
                            singleVerEntry.setNmaVerSysUpgradeDate((Integer) ver_table_next_val[19]);
                            singleVerEntry.setNmaVerBoxUpgradeDate((Integer) ver_table_next_val[20]);
                            singleVerEntry.setNmaVerActivationDate((Integer) ver_table_next_val[21]);
                            singleVerEntry.setNmaVerFileSetType((Integer) ver_table_next_val[22]);
                        }
                        catch (ClassCastException castEx)
                        {
                            SwdlLogger.error(FILE, "requestVerInfo, invalid type received from the device: " + ipAddr);
                            throw new DeviceException("Invalid type received from the device: " + ipAddr);
                        }
                        // Just add to Vector
                        retVector.addElement(singleVerEntry);
                       }

                    // Need to copy all of the next into column oids.
                    System.arraycopy(  ver_table_next_oids,
                            0,
                            ver_table_oids,
                            0,
                            nmaVerEntrySize); // Number of parameters in version table entry
                }
                else
                {
                    SwdlLogger.error(FILE, "requestVerInfo, failed to send a get next entry request for nmaVerTable." +
                                     "The device IP address = " + ipAddr);
                    throw new DeviceException("Failed to send a get next request to: " + ipAddr);
                }
            }
            // Entries come in table walk order. The Enumeration is backed by a Vector created in
            // this call.
            return retVector.elements();
        }
        else
        {
            SwdlLogger.error(FILE, "requestVersionInfo, failed to send get nmaVerNumOfEntries request.");
            throw new DeviceException("Failed to send a get request to: " + ipAddr);
        }
    }

    
    /**
     * Finds the current and alternate versions of the site device and of the
     * sub system agent that the site device is proxied for.
     * @param ipAddr The IP address of the device being queried.
     * @param deviceType For an agent with multiple S/W types found in the version table,
     *         this parameter corresponds to one of the S/W types for filtering.
     * @param status The output parameter that receives the current and
     *         alternate versions.
     * @throws DeviceException when an snmp request failed
     */
    public static void requestSiteVersionInfo(
            String ipAddr, 
            DeviceType deviceType, 
            SubsystemValidationStatus status) throws DeviceException
    {
        int errorCode = 0;
        boolean versionsFound = false;
        
        // Local variables
        String[] ver_table_num_oid = new String[1];
        Integer[] ver_table_num_val = new Integer[1];
        String oidSysId = null;
        ver_table_num_oid[0] = ".1.3.6.1.4.1.161.3.5.1.3.0";
        
        SwdlLogger.warn(FILE, "requestVersionInfo, version query issued. The device IP address = " + ipAddr);
        
        // deviceType must not be null, because it is dereferenced here. A proxied type of -1 means
        // there is no proxy: the proxy versions then stay null, and only deviceType rows are
        // matched.
        int proxyType = deviceType.getDeviceProxiedFor();
        DeviceType proxyDeviceType = DeviceType.instance(proxyType);
        
        if ( ( errorCode = PnmSnmp.snmpGet( ipAddr, 
                                            ver_table_num_oid, 
                                            ver_table_num_val ) ) == 0) {
            // Only 7 columns are walked here. Index 0 is column 1 (index), 1 is column 3 (version
            // string), 2 is column 4 (object ID), 3 is column 6 (location), 4 is column 7 (type),
            // 5 is column 13 (op status) and 6 is column 23 (fileset type).
            final int nmaVerEntrySize = 7; // Number of parameters in each entry

            // Point to the first entry of version table
            String [] ver_table_oids = new String[nmaVerEntrySize];
            
            ver_table_oids[0] = ".1.3.6.1.4.1.161.3.5.1.5.1.1";
            ver_table_oids[1] = ".1.3.6.1.4.1.161.3.5.1.5.1.3";
            ver_table_oids[2] = ".1.3.6.1.4.1.161.3.5.1.5.1.4";
            ver_table_oids[3] = ".1.3.6.1.4.1.161.3.5.1.5.1.6";
            ver_table_oids[4] = ".1.3.6.1.4.1.161.3.5.1.5.1.7";
            ver_table_oids[5] = ".1.3.6.1.4.1.161.3.5.1.5.1.13";
            ver_table_oids[6] = ".1.3.6.1.4.1.161.3.5.1.5.1.23";

            String [] ver_table_next_oids = new String[nmaVerEntrySize];
            Object [] ver_table_next_val = new Object[nmaVerEntrySize];

            // If they provide a device type for filtering, then filter it
            boolean filter = (deviceType == null) ? false : true;
            // Is there a s/w type to filter?
            String swtype_oid = null;
            String proxyType_oid = null;
            
            if (filter)
            {
                SwdlLogger.warn(FILE, "Filter out only display S/W Type: " + deviceType.getDisplayName());
                swtype_oid = deviceType.getOid();
            }
            
            if (proxyDeviceType != null)
            {
                SwdlLogger.warn(FILE, "Filter out only display S/W Type: " + proxyDeviceType.getDisplayName());
                proxyType_oid = proxyDeviceType.getOid();
            }
            
            // "None" is what the status shows for a slot that never matched. A matching row that
            // fails a check overwrites it with the reason, such as "Wrong location ID".
            Version version_current = new Version("None");
            Version version_alternate = new Version("None");
            Version proxyVersion_current = null;
            Version proxyVersion_alternate = null;
            
            // Proxy versions exist only when a proxied type is configured. Every later use of them
            // is guarded by proxyType > -1.
            if (proxyType > -1)
            {
                proxyVersion_current = new Version("None");
                proxyVersion_alternate = new Version("None");
            }
            
            // Must issue an SnmpGetNext for each entry within the table.
            // Filter out non-matching ones.
            for (int i = 0; i < ver_table_num_val[0].intValue(); i++)
            {
                SwdlLogger.warn(FILE, "requestVersionInfo, looping to get nmaVerEntry, index = " + i + " Number of entries: " +
                                                ver_table_num_val[0].intValue() );

                errorCode = PnmSnmp.snmpGetNext(ipAddr, ver_table_oids, ver_table_next_oids, ver_table_next_val);

                if (errorCode == 0)
                {
                    
                    boolean createEntry = false;
                    boolean createProxyEntry = false;
                    boolean validVersionFound = false;

                    loop++;
                    if (filter)
                    {
                        
                        // nmaVerObjectID - the software type of this entry
                        oidSysId = ver_table_next_val[2].toString();
                        // Are we even matching them? sysoid match?
                        createEntry = OIDStorage.compareOIDs(oidSysId, swtype_oid, OIDStorage.MINIMUM_SYSOID_LENGTH );
                        // A row may match both types, and is then offered to both searches.
                        if (proxyType > -1) {
                            createProxyEntry = OIDStorage.compareOIDs(oidSysId, proxyType_oid, OIDStorage.MINIMUM_SYSOID_LENGTH );
                        }
                        
                        if (createEntry || createProxyEntry) {
                            SwdlLogger.warn(FILE, "***** The OID " + oidSysId + " does match the oid " + swtype_oid + " or " + proxyType_oid );
                            SwdlLogger.warn(FILE, "Found same S/W type, index " + i);
                        } else {
                            SwdlLogger.warn(FILE, "***** The OID " + oidSysId + " does not match the oid " +
                                             swtype_oid + " nor " + proxyType_oid);
                        }
                    }
                    
                    if (createEntry || createProxyEntry) // Will be true only if the entry matches one of the types
                    {
                        NmaVerEntry singleVerEntry = new NmaVerEntry();
                        try
                        {
                            singleVerEntry.setNmaVerIndex((Integer) ver_table_next_val[0]);
                            singleVerEntry.setNmaVerVersionString(Swdl.oct2Dis(ver_table_next_val[1].toString()));
                            singleVerEntry.setNmaVerObjectID(ver_table_next_val[2].toString());
                            singleVerEntry.setNmaVerLocationID((Integer) ver_table_next_val[3]);
                            singleVerEntry.setNmaVerType((Integer) ver_table_next_val[4]);
                            singleVerEntry.setNmaVerOpStatus((Integer) ver_table_next_val[5]);
                            singleVerEntry.setNmaVerFileSetType((Integer) ver_table_next_val[6]);
                        }
                        catch (ClassCastException castEx)
                        {
                            SwdlLogger.error(FILE, "requestVerInfo, invalid type received from the device: " + ipAddr);
                            throw new DeviceException("Invalid type received from the device: " + ipAddr);
                        }
                        
                        // Both find methods return their input unchanged once it holds a non-zero
                        // fileset type, so the first accepted row wins each slot.
                        if (createEntry)
                        {
                            
                            version_current = findCurrentVersion(
                                    singleVerEntry, 
                                    deviceType.getOid(), 
                                    version_current );

                            version_alternate = findAlternateVersion(
                                    singleVerEntry, 
                                    deviceType.getOid(), 
                                    version_alternate );
                        }
                        
                        // A non-zero fileset type marks a slot as found. The walk stops early only
                        // when the running and alternate versions are both found, plus the proxy
                        // ones when a proxy type exists. Otherwise every counted row is read.
                        if ((version_current.getProxyVerFilesetType() != 0) && 
                            (version_alternate.getProxyVerFilesetType() != 0))
                        {
                            validVersionFound = true;
                        }

                        if (createProxyEntry && proxyType > -1) {
                            proxyVersion_current = findCurrentVersion(
                                    singleVerEntry, 
                                    proxyDeviceType.getOid(), 
                                    proxyVersion_current );
                                    
                            proxyVersion_alternate = findAlternateVersion(
                                    singleVerEntry, 
                                    proxyDeviceType.getOid(), 
                                    proxyVersion_alternate );
                                        
                        }

                        if (proxyType > -1) {
                             if ((proxyVersion_current.getProxyVerFilesetType() != 0) && 
                                                        (proxyVersion_alternate.getProxyVerFilesetType() != 0))
                             {
                                                validVersionFound = validVersionFound & true;
                             } else {
                                                validVersionFound = false;
                             }
                        }

                        versionsFound = validVersionFound ? true : false;
                        
                        // On break the row OIDs are not advanced, which is harmless because the
                        // walk ends here.
                        if (versionsFound) {
                                break;
                        }    
                    }

                    // Need to copy all of the next into column oids.
                    System.arraycopy(  ver_table_next_oids,
                            0,
                            ver_table_oids,
                            0,
                            nmaVerEntrySize); // Number of parameters in version table entry
                }
                else
                {
                    SwdlLogger.error(FILE, "requestVerInfo, failed to send a get next entry request for nmaVerTable." +
                                     "The device IP address = " + ipAddr);
                    throw new DeviceException("Failed to send a get next request to: " + ipAddr);
                }
            }
            
            // The status is filled even when nothing matched, with "None" or a reason text per
            // slot. A found slot reads, for example, "4.2 (7)" for version string 4.2 at index 7.
            status.setvalue( "Running Version (Index)", 
                            new Version(version_current, proxyVersion_current ));
            status.setvalue( "Alternate Version (Index)", 
                            new Version(version_alternate, proxyVersion_alternate ));
            SwdlLogger.warn( FILE, "loop = " + loop);

        }
        else
        {
            SwdlLogger.error(FILE, "requestVersionInfo, failed to send get nmaVerNumOfEntries request.");
            throw new DeviceException("Failed to send a get request to: " + ipAddr);
        }
    }
    
    /**
     * Find the current version from the version entry.
     * @param entry     Provides the set of data values to check so the current version
     *                  can be found.
     * @param typeOid   The OID of the S/W type to match.
     * @param versionIn The initial current value; it is returned with the current
     *                  version properties when the entry matches.
     * @return version input
     */
    private static Version findCurrentVersion(NmaVerEntry entry, String typeOid, Version versionIn)
    {
        
        // versionIn is changed in place and also returned, and callers assign the result back to
        // the same variable.
        Version version_current = versionIn;
        
        
        // This slot is already found, so a later row must not replace the first accepted one.
        if (version_current.getProxyVerFilesetType() != 0) {
                return version_current;
        }
        String oidSysId = entry.getNmaVerObjectID();
                        // Are we even matching them? sysoid match?   
        boolean createEntry = OIDStorage.compareOIDs(oidSysId, typeOid, OIDStorage.MINIMUM_SYSOID_LENGTH );
                        
         // A row of another S/W type leaves the version untouched. The checks below only apply
         // once the OID matched.
         if ( createEntry && !entry.getNmaVerType().equals(NMAVERTYPE_FILESET) ) {
                        version_current.setProxy("Wrong type of fileset");
                        SwdlLogger.error(FILE, typeOid.toString() + ": " + "Wrong type of fileset" + ": " + entry.getNmaVerType().toString());
                        createEntry = false;
         }
                
         // A row that is present (2) or transferred (4) is not the running version but is a valid
         // alternate, so no reason text is written for it. Any other status except in use (3)
         // writes "Wrong operation status". In both cases nothing is stored.
         if (createEntry && !entry.getNmaVerOpStatus().equals(NMAVEROPSTATUS_INUSE)) {
             if (!entry.getNmaVerOpStatus().equals(NMAVEROPSTATUS_PRESENT) &&
                 !entry.getNmaVerOpStatus().equals(NMAVEROPSTATUS_TRANSFERED) ) {
                    version_current.setProxy("Wrong operation status");
                    SwdlLogger.error(FILE, typeOid.toString() + ": " + "Wrong operation status" + ": " + entry.getNmaVerOpStatus().toString());
                }
                return version_current;
         }
                
         // Location 1 is rejected even for an in-use row. The reason text is written, but the
         // fileset type stays 0, so a later row can still fill this slot.
         if (createEntry && entry.getNmaVerLocationID().equals(NMAVERLOCATIONID_RAM) ) 
         {
                    version_current.setProxy("Wrong location ID");
                    SwdlLogger.error(FILE, typeOid.toString() + ": " + "Wrong location ID" + ": " + entry.getNmaVerLocationID().toString());
                    createEntry = false;
         }
                            
         if (createEntry) {
                            // Display form is "version (index)". The fileset type stored here is
                            // what marks the slot as found.
                            version_current.setProxy(entry.getNmaVerVersionString() + " (" + entry.getNmaVerIndex() + ")" );
                            version_current.setProxyVerFilesetType(entry.getNmaVerFileSetType());
                            version_current.setProxyVerType( entry.getNmaVerType() );
                            version_current.setProxyVerOpStatus(entry.getNmaVerOpStatus());
                            version_current.setProxyVerLocationID(entry.getNmaVerLocationID());
         }
        return version_current;
    }
    /**
     * Find the alternate version from the version entry.
     * @param entry     Provides the set of data values to check so the alternate version
     *                  can be found.
     * @param typeOid   The OID of the S/W type to match.
     * @param versionIn The initial alternate value; it is returned with the alternate
     *                  version properties when the entry matches.
     * @return version input
     */
    private static Version findAlternateVersion(NmaVerEntry entry, String typeOid, Version versionIn)
    {
         
        Version version_alternate = versionIn;
        
        // Same early return as in findCurrentVersion: the first accepted row keeps the slot.
        if (version_alternate.getProxyVerFilesetType() != 0) {
                return version_alternate;
        }
                        
        String oidSysId = entry.getNmaVerObjectID();
        
        boolean createEntry = OIDStorage.compareOIDs(oidSysId, typeOid, OIDStorage.MINIMUM_SYSOID_LENGTH );
                       
        if (createEntry && !entry.getNmaVerType().equals(NMAVERTYPE_FILESET)) {
             version_alternate.setProxy("Wrong type of fileset");
             SwdlLogger.error(FILE, typeOid.toString() + ": " + "Wrong type of fileset" + ": " + entry.getNmaVerType().toString());
             createEntry = false;
        }
                
        // Mirror of findCurrentVersion. An in-use (3) row belongs to the running version and is
        // skipped without a reason text. Only present (2) or transferred (4) rows can become the
        // alternate.
        if (createEntry && !(entry.getNmaVerOpStatus()).equals(NMAVEROPSTATUS_PRESENT) && 
                !(entry.getNmaVerOpStatus()).equals(NMAVEROPSTATUS_TRANSFERED))
        {
            if (!entry.getNmaVerOpStatus().equals(NMAVEROPSTATUS_INUSE)) {
            version_alternate.setProxy("Wrong operation status");
            SwdlLogger.error(FILE, typeOid.toString() + ": " + "Wrong operation status" + ": " + entry.getNmaVerOpStatus().toString());
            }
            return version_alternate;
        }
        // Same location rule as for the running version: a RAM entry writes a reason but does not
        // fill the slot.
        if (createEntry && entry.getNmaVerLocationID().equals(NMAVERLOCATIONID_RAM) ) 
        {
                    version_alternate.setProxy("Wrong location ID");
                    SwdlLogger.error(FILE, typeOid.toString() + ": " + "Wrong location ID" + ": " + entry.getNmaVerLocationID().toString());
                    createEntry = false;
        }
                            
        if (createEntry) {
                            version_alternate.setProxy(entry.getNmaVerVersionString() + " (" + entry.getNmaVerIndex() + ")" );
                            version_alternate.setProxyVerFilesetType(entry.getNmaVerFileSetType());
                            version_alternate.setProxyVerType( entry.getNmaVerType() );
                            version_alternate.setProxyVerOpStatus(entry.getNmaVerOpStatus());
                            version_alternate.setProxyVerLocationID(entry.getNmaVerLocationID());
         }
        return version_alternate;
    }
    /**
     * Verifies the sysOID of the targeted agent against the expected s/w type
     * @param ipAddr The IP address of the device used to get infomation from the targeted agent.
     * @param type A DeviceType that describes the expected device type for the targeted agent.
     * @return A StatusInfo object describing the outcome of the request.
     */
    public static StatusInfo verifySWType(String ipAddr, DeviceType type) 
    {
        // The standard MIB-II sysObjectID of the agent.
        String[] list = new String[1];
        Object[] values = new Object[list.length];
        StatusInfo status = new StatusInfo();
        list[0] = ".1.3.6.1.2.1.1.2.0";

        // Status codes: 0 on a match, 11 on a wrong type, -3 when the agent cannot be read, and -4
        // when no type is given.
        if (type != null) 
        {
            if (PnmSnmp.snmpGet(ipAddr, list, values) == 0) 
            {
                // Are we even matching them? sysoid match?
                boolean createEntry = false;
                createEntry = OIDStorage.compareOIDs(type.getOid(), (String) values[0], OIDStorage.MINIMUM_SYSOID_LENGTH);
                if (createEntry) 
                {
                    SwdlLogger.warn(FILE, "***** The OID " + (String) values[0] + " does match the oid " + type.getOid());
                } else 
                {
                    SwdlLogger.warn(FILE, "***** The OID " + (String) values[0] + " does not match the oid " + type.getOid());
                }

                if (createEntry) 
                {
                    // Success!
                    status.setStatus(0);
                } 
                else if( OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.4.20", (String) values[0], OIDStorage.MINIMUM_SYSOID_LENGTH)
                            && (type.getDeviceType() == 3 
                                || type.getDeviceType() == 11) ) 
                {
                    // The ASMS sysOID is also accepted for device types 3 and 11.
                    status.setStatus(0);
                } 
                else 
                {
                    SwdlLogger.warn(FILE, "verifySWType, The IP: " + ipAddr +
                            " is not running the correct S/W type. Expecting " + 
                            type.getDisplayName() + 
                            " but agent's sysoid: " + ((String) values[0]).toString());
                    status.setStatus(11, "Device at IP(" +ipAddr +") is not the correct type. Expecting "+ 
                    type.getDisplayName() +".");
                }
            } 
            else 
            {
                SwdlLogger.warn(FILE, "verifySWType, Failed to get sysOID info.");
                status.setStatus(-3, "Failed to contact device ("+ipAddr+").");
            }
        } 
        else 
        {
            SwdlLogger.warn(FILE, "verifySWType, No expected S/W type given.");
            status.setStatus(-4);
        }

        return status;
    }


    /**
     * Initializes the transfer server and the device type information
     * needed to perform a transfer or install.
     * <br>
     * <br>
     * If the agent supports SWDL then initAPI() reads the transfer protocol
     * and the number of nmaVerTable entries from the agent and gets the
     * matching transfer server.
     * @return the return error code as follows:
     *    <li><code>0</code> on success.</li>
     *    <li><code>1</code> on failure.</li>
     */
    protected int initAPI( ) 
    {
        // Local variables
        String[] list = new String[INIT_API_ARRAY_SIZE];
        // snmpGet fills this index for index with list: the protocol at INIT_API_PROTOCOL_INDEX
        // and the entry count at INIT_API_VER_TABLE_NUM_OF_ENTRIES_INDEX.
        Object[] val = new Object[list.length];
        // Initialize the return error code.
        int err = 0;

        String message = "initAPI, method started on device IP address = " + m_ipAddr +
              " Device id = " + m_devId + " Device alias = " + m_devAlias;
        SwdlLogger.warn(FILE, message);

        // supportSwdlCheck also sets the device type's SWDL capable flag when it returns 5.
        // setupApiDevice tests that flag right after calling this method.
        if ( supportSwdlCheck( m_ipAddr ).getStatus() == 5 )
        {
            list[INIT_API_PROTOCOL_INDEX] = ".1.3.6.1.4.1.161.3.5.6.1.0";
            list[INIT_API_VER_TABLE_NUM_OF_ENTRIES_INDEX] = ".1.3.6.1.4.1.161.3.5.1.3.0";

            if ( (err = PnmSnmp.snmpGet(m_ipAddr, list, val)) == 0 ) 
            {
                // The protocol value is compared as text: "1" selects FTP and "2" selects TFTP.
                // Any other value, or no server instance for the chosen protocol, makes the result
                // 1.
                if (val[INIT_API_PROTOCOL_INDEX].toString( ).equals( "1" )) {
                    m_devType.setXferProtocol(1);
                    if ((m_transferServer = FileTransferServer.instance("FTP")) == null) {
                        SwdlLogger.error(FILE, "initAPI, FTP file transfer server is not available.");
                        err = 1;
                    } else {
                        SwdlLogger.warn(FILE, "initAPI, FTP protocol is chosen for Device id = " +
                                            m_devId + " Device alias = " + m_devAlias );
                    }
                } else if ( val[INIT_API_PROTOCOL_INDEX].toString( ).equals( "2" )) {
                    m_devType.setXferProtocol(2);
                    if ((m_transferServer = FileTransferServer.instance("TFTP")) == null) {
                        SwdlLogger.error(FILE, "initAPI, TFTP file transfer server is not available.");
                        err = 1;
                    } else {
                        SwdlLogger.warn(FILE, "initAPI, TFTP protocol was chosen for Device id = " +
                                                m_devId + " Device alias = " + m_devAlias);
                    }
                } else {
                    SwdlLogger.error(FILE, "initAPI, the target device uses unsupported protocol, Device id = " +
                                    m_devId + " Device alias = " + m_devAlias  + " Supports " + val[INIT_API_PROTOCOL_INDEX]);
                    err = 1;
                }
            } else {
                err = 1;
                SwdlLogger.error(FILE, "initAPI, Snmp get of Transfer protocol failed.");
            }

            // Second thing we want to capture, number of version table entries.
            m_devType.setVerNumberOfEntries((Integer) val[INIT_API_VER_TABLE_NUM_OF_ENTRIES_INDEX]);

            // Don't set this if there is an error, which is 1.
            if (err == 0)
            {
                // Only a fully successful init sets the flag, so setupApiDevice calls initAPI
                // again on the next operation after a failure. The flag lives on m_devType, not on
                // this device.
                m_devType.setInitPerformedFlag(true);
                SwdlLogger.warn( FILE, "initAPI, setting the initPerformedFlag for Device Type: " + m_devType.getDeviceTypeString( ));
            }

        }
        else 
        {
            err = 1;
            SwdlLogger.warn( FILE, "initAPI, Software Download is not supported!!!" );
        }

        SwdlLogger.warn(FILE, "Returning from initAPI for device IP address " + m_ipAddr +
                          " Device id = " + m_devId + " Device alias = " + m_devAlias +
                          " Return code = " + err);
        return err;
    }


    /**
     * Runs the first SWUpgrade method using the passed in task type.
     * <br>
     * <br>
     * The first method of the API class is chosen by the task type
     * (transfer, install, move VLAN or finish only) and invoked by reflection.
     * @param taskType an int containing the task type currently being performed.
     * @return the return error code as follows:
     *    <li><code>0</code> on success.</li>
     *    <li><code>1</code> on failure.</li>
     */
    protected int runFirstApiMethod( int taskType )
    {
        // Initialize the return values.
        int err = 0;
        // Used to get the class name for the override file name.
        Method method;
        // Task types used here: 1 transfer, 2 install, 7 move to VLAN and 11 finish only. They
        // match the callers doTransfer, doInstall, moveDeviceToVlan and doFinishOnly.
        String firstMethod = null;

        SwdlLogger.warn( FILE, "runFirstApiMethod, method started." );

        // Retrieve the first API method to call based on task type.
        if (taskType == 1)
        {
            firstMethod = m_apiDevice.getFirstTransferMethod( );
        }
        else if (taskType == 2)
        {
            firstMethod = m_apiDevice.getFirstInstallMethod( );
        }
        else if (taskType == 7)
        {
            firstMethod = m_apiDevice.getFirstVlanItMethod( );
        }
        else if (taskType == 11)
        {
            firstMethod = m_apiDevice.getFirstFinishOnlyMethod( );
        }
        else
        {
            // For an unknown type firstMethod stays null. getMethod then throws, and the catch
            // below keeps the result at 1.
            err = 1;
            SwdlLogger.error(FILE, "runFirstApiMethod, unknown task type. task type = " + taskType);
        }

        // Now that we have a handle on the api's method, invoke it.
        try
        {
            // The API method must be public and take no arguments, so its inputs come from the
            // ApiParameters set on the API object beforehand. A reflection error, or an exception
            // thrown inside the method, makes the result 1.
            method = m_apiClass.getMethod( firstMethod, (Class[]) null);
            // Only the first method is called here. Each later method is looked up by name and
            // invoked from apiStateChange.
            method.invoke(m_apiDevice, (Object[]) null );
        }
        catch (Exception ex)
        {
            err = 1;
            SwdlLogger.error(FILE, "runFirstApiMethod, caught an exception. Exception = " + ex);
        }

        return err;
    }


    /**
     * Sets up the transfer server and the override API class used to
     * perform a transfer or install.
     * <br>
     * <br>
     * The override API class is retrieved from the agent via checkAPIver( ).
     * If initAPI() hasn't been called yet, then it is called.
     * <br>
     * <br>
     * If the agent doesn't support SWDL then no API class is loaded.
     * @return the return error code as follows:
     *    <li><code>0</code> on success.</li>
     *    <li><code>1</code> on failure.</li>
     */
    protected int setupApiDevice( ) 
    {
        // Initialize the return values.
        int err = 0;


        // If initAPI hasn't been called yet, then call it.
        if ( !m_devType.getInitPerformedFlag( ) )
        {
            // If initAPI fails, err = 1 skips checkAPIver and the class load below.
            if ( (err = initAPI( )) == 1 )
            {
               SwdlLogger.error(FILE, "setupApiDevice, initAPI method failed for device IP address = " + m_ipAddr +
                                 " Device id = " + m_devId + " Device alias = " + m_devAlias);
            }
        } 
        else 
        {
            SwdlLogger.warn(FILE, "initAPI already called, skipping call for IPAddress  " + m_ipAddr + 
                              " Device id = " + m_devId + " Device alias = " + m_devAlias);
        }

        // Check if the agent supports downloading.
        if (!m_devType.getSwdlCapableFlag())
        {
            // The flag is only set by supportSwdlCheck, which is reached through initAPI or
            // inSessionCheck. When initAPI is skipped because of the init flag, the flag keeps its
            // earlier value.
            err = 1;
            SwdlLogger.error(FILE, "setupApiDevice, Agent does not support Swdl!");
        }

        // Is the agent API v1 or...?
        if (err == 0)
        {
            SwdlLogger.warn( FILE, "Check agent support API versioning and SLK support for " + m_devAlias );
            // checkAPIver chooses m_overrideFileName and may set m_bSupportSLK, so it must run
            // before the class is loaded below.
            err = checkAPIver( );
        }
        
        // Set the protocol's to attempt to use.
        if (err == 0)
        {
            // Set the transfer protocol for this device.
            m_transferProtocol = m_devType.getXferProtocol();

            // Instantiate the transfer servers via the transfer protocol 
            // of this device.
            switch (m_transferProtocol)
            {
                // 1 is FTP and 2 is TFTP, as in initAPI. The server is looked up again here
                // because initAPI, which also sets it, is skipped once the device type's init flag
                // is set.
                case 1:
                    m_transferServer = FileTransferServer.instance("FTP");
                    break;
                case 2:
                    m_transferServer = FileTransferServer.instance("TFTP");
                    break;
                default:
                    SwdlLogger.warn( FILE, "Device uses unsupported protocol." );
                    err = 1;
                    break;
            }

            // Instantiate the API class for this device.
            try
            {
                SwdlLogger.info( FILE, "setupApiDevice, Class Name = " + getOverrideFileName() );
                // initialize=false defers static initialisers until newInstance. The type check
                // runs before any instance exists, so a class name read from the agent that does
                // not implement ApiDeviceIF fails as a ClassCastException and is caught like any
                // other load error.
                Class<?> apiClass = Class.forName( getOverrideFileName(), false, IPDevice.class.getClassLoader() );
                if ( !ApiDeviceIF.class.isAssignableFrom( apiClass ) )
                {
                    throw new ClassCastException( getOverrideFileName() + " does not implement ApiDeviceIF" );
                }
                m_apiClass = apiClass;
                // newInstance needs a public no-argument constructor.
                m_apiDevice = (ApiDeviceIF) m_apiClass.newInstance( );
            }
            catch (Exception e)
            {
                SwdlLogger.error(FILE, "setupApiDevice, failed to instantiate the override method api class for device IP address = "
                               + m_ipAddr + " Device id = " + m_devId + " Device alias = "
                               + m_devAlias + " Class Name = " + getOverrideFileName());
                err = 1;
            }
        }

        SwdlLogger.warn(FILE, "setupApiDevice returning for device = " +
                                            m_ipAddr + " and return code = " + err);
        return err;
    }


    /**
     * Gets the new Vlan to be used for installation from nmaSwdlVlanCount and
     * nmaSwdlVlanActual variables, by adding 1 to nmaSwdlVlanActual.
     * <br>
     * <br>
     * If the new Vlan is > nmaSwdlVlanCount then set the newVlan to 1.
     * <br>
     * <br>
     * The resulting task state is set to allow the
     * thread to continue the task process.
     * @param task This parameter takes a Task object that was created and
     *        is running this method. An update of the task's state is
     *        needed for the new vlan value.
     */
    @Override
    public void computeNewVlan( Task task )
    {

        // Index 0 is nmaSwdlVlanCount and index 1 is nmaSwdlVlanActual, matching
        // COMPUTE_VLAN_COUNT_INDEX and COMPUTE_VLAN_ACTUAL_INDEX.
        String[] oids = new String[2];
        oids[0] = ".1.3.6.1.4.1.161.3.5.6.2.0";
        oids[1] = ".1.3.6.1.4.1.161.3.5.6.4.0";

        // Local variables
        Object[] values = new Object[oids.length];

        String message = "computeNewVlan, method started on device IP address = " + m_ipAddr +
              " Device id = " + m_devId + " Device alias = " + m_devAlias;
        SwdlLogger.warn(FILE, message);

        //Fetch the Task to update the install VLAN variables
        m_devTask = task;

        // Runs only for a task in state 0 with task type 8. Anything else marks the task failed
        // (4), and success marks it 2.
        if ((m_devTask.getState() == 0) &&
                        (m_devTask.getTaskType() == 8))
        {
            // Just a simple read
            if (PnmSnmp.snmpGet(m_ipAddr, oids, values) == 0)
            {
                m_vlan = (Integer)values[COMPUTE_VLAN_ACTUAL_INDEX];
                // Example: actual 3 with count 4 gives 4. Actual 4 with count 4 gives 5, which is
                // past the count and wraps to 1. doInstall and moveDeviceToVlan later pass m_vlan
                // and m_newVlan to the API.
                m_newVlan = m_vlan + 1;
                // Wrap around to 1 if the new one is greater than count
                if (m_newVlan > ((Integer)values[COMPUTE_VLAN_COUNT_INDEX]).intValue())
                {
                    m_newVlan = 1;
                    SwdlLogger.warn(FILE, "Reseting new Vlan to 1. Current Vlan is " + m_vlan +
                                        " new Vlan calculated as " + m_newVlan +
                                        " nmaSwdlVlanActual=" +
                                        ((Integer)values[COMPUTE_VLAN_COUNT_INDEX]).intValue());
                }
                SwdlLogger.warn(FILE, "computeNewVlan, method completed successfully." +
                            " Device id = " + m_devId +
                            " Device alias = " + m_devAlias +
                            " Current VLAN: " + m_vlan +
                            " New VLAN " + m_newVlan );

                // New vlan computed.
                m_devTask.updateStatePercent(2,
                                            "Compute new VLAN successful.",
                                            new Float(100.00));
            }
            else
            {
                SwdlLogger.error(FILE, "computeNewVlan," +
                                        " failed to send get nmaSwdlVlanCount and nmaSwdlVlanActual request.");
                m_devTask.updateStatePercent(4,
                                            "Compute new VLAN failed.",
                                            new Float(100.00));
            }
        }
        else
        {
            SwdlLogger.error(FILE, "computeNewVlan," +
                                " Task is not in the proper state/substate to proceed." +
                                " state: " + m_devTask.getState() +
                                " substate " + m_devTask.getSubState());
            m_devTask.updateStatePercent(4,
                                        "Compute new VLAN failed.",
                                        new Float(100.00));
        }

    }

    /**
     * Checks whether this device is the preferred proxy.
     * <br>
     * <br>
     * The agent's nmaSwdlPreferredProxy object is read; a value of 1 marks
     * this device as the preferred proxy. Service shop devices are always
     * treated as the preferred proxy.
     * <br>
     * <br>
     * The resulting task state is set to allow the
     * thread to continue the task process.
     * @param task This parameter takes a Task object that was created and
     *        is running this method. An update of the task's state is
     *        needed for the result.
     */
    @Override
    public void contactDevice( Task task )
    {
        String[] oids = new String[1];
        oids[0] = ".1.3.6.1.4.1.161.3.5.6.10.0";

        // Local variables
        Object[] values = new Object[oids.length];

        String message = "contactDevice, command issued on device IP address = " + m_ipAddr +
              " Device id = " + m_devId + " Device alias = " + m_devAlias;
        SwdlLogger.warn(FILE, message);

        //Fetch the Task
        m_devTask = task;

        // Runs only for a task in state 0 with task type 6.
        if ((m_devTask.getState() == 0) &&
                        (m_devTask.getTaskType() == 6))
        {
            // Just a simple snmpGet
        	int err = 0;
        	// dev starts at 2 so that it reads as "not preferred" unless set to 1. Service shop
        	// devices skip SNMP and count as preferred.
        	int dev = 2;    
        	if (DeviceType.isSrvcShopDevType(getDevType())) 
        	{
        		err = 0;
        		dev = 1;
        	}
        	else {
        		err = PnmSnmp.snmpGet(m_ipAddr, oids, values);
        		if (err == 0) {
        			dev = (Integer) values[0];
        		}
        	}
        		
        	if (err == 0) {
                // Only the value 1 means preferred. A device that is not the preferred proxy fails
                // the task (4) even though the agent answered.
                if (dev == 1)
                {
                    m_preferredProxy = true;
                    
                    m_devTask.updateStatePercent(2,
                                                "Contact device successful.",
                                                new Float(100.00));

                    SwdlLogger.warn(FILE, "contactDevice, the nmaSwdlPreferredProxy indicates that this device is a preferred proxy. " +
                            "Device id = " + m_devId +
                            " Device alias = " + m_devAlias);
                }
                else
                {
                    m_preferredProxy = false;

                    m_devTask.updateStatePercent(4,
                                                "Contact device failed.",
                                                new Float(100.00));

                    SwdlLogger.warn(FILE, "contactDevice, the nmaSwdlPreferredProxy indicates that this device is not a preferred proxy. " +
                        "Device id = " + m_devId +
                        " Device alias = " + m_devAlias);
                }
            } else {
                SwdlLogger.error(FILE, "contactDevice, failed to send get nmaSwdlPreferredProxy request.");
                m_devTask.updateStatePercent(4,
                                            m_instanceId,
                                            new Float(100.00));
            }
        }
        else
        {
            SwdlLogger.error(FILE, "contactDevice, the Task state and/or substate is invalid, state = " + m_devTask.getState() +
                            " substate " + m_devTask.getSubState() );

            m_devTask.updateStatePercent(4,
                                        "Contact device failed.",
                                        new Float(100.00));
        }
    }


    /**
     * Returns the control channel for the scsite devices.
     *
     * @return The current control channel of where this site device type
     * resides.
     */
 	@Override
 	public int findControlChannel() {
		
 		String message = "findControlChannel, method started on device IP address = " + m_ipAddr +
 			" Device id = " + m_devId + " Device alias = " + m_devAlias;
 			SwdlLogger.warn(FILE, message);

 		// Service shop devices always use control channel 1
 		if ( DeviceType.isSrvcShopDevType(getDevType()) ) {
 			// Returned without any SNMP request.
 			return 1;
 		}
 
		String[] oids = new String[1];
		// These OIDs are looked up by name in the subsystem's agent OID storage, not written out
		// like the other OIDs in this class.
		oids[0] = s_subsystem.retrieveAgentOIDs().retrieveOID("scSiteConfigNumOfEntries");
		Object[] values = new Object[oids.length];
		String[] next_oids = new String[1];
		next_oids[0] = s_subsystem.retrieveAgentOIDs().retrieveOID("scSiteCurrCtrlChl");
		String[] found_oids = new String[next_oids.length];
		Object[] next_values = new Object[next_oids.length];
		int err;

		// Initialize the return value.
		int controlChannel = 0;
        
		// Returns 0 when the table is empty or either request fails. A caller cannot tell these
		// cases from a channel value of 0.
		if ((err = PnmSnmp.snmpGet(m_ipAddr, oids, values)) == 0) {
            // Only the first row of scSiteConfig is read.
            int c = 0;
            if (c < ((Integer)values[0]).intValue()) {
                SwdlLogger.warn(FILE, "findControlChannel, looping to find the control channel, index = " + c +
                        " Number of entries: " + ((Integer)values[0]).intValue() );
                // Get the next 'row' of values from scSiteConfig table.
                if ((err = PnmSnmp.snmpGetNext( m_ipAddr, next_oids, found_oids, next_values )) == 0) {
                    // Save the control channel for this site.
                    controlChannel = ((Integer)next_values[0]).intValue();
                    System.arraycopy( found_oids, 0, next_oids, 0, next_oids.length );
                    SwdlLogger.warn(FILE, "findControlChannel, found control channel with value of " + controlChannel);
                } else {
                    SwdlLogger.error(FILE, "findControlChannel, failed to send a get next scSiteConfigEntry on Device ID = " +
                            m_devId + " Device alias = " + m_devAlias);
                }
            }
        } else {
            SwdlLogger.error(FILE, "findControlChannel, failed to get scsiteConfigNumOfEntries.");
        }
        return controlChannel;
    }

//=====================================================================================================================
//  Methods implemented to do all the work from the agent.
//=====================================================================================================================


    /**
     * Used by Task to report an API state change.
     * <br>
     * Updates the substate of the current Task with the API string.
     * <br>
     * If there is no next API method, the job is finished: a task status of 2
     * marks the Task successful (for a transfer the new nmaVerIndex is stored
     * in the software component), any other status marks it failed and the
     * reason code, if any, is processed.
     * <br>
     * Otherwise the next API method is invoked with Java reflection. If the
     * reflection call fails then the Task is marked failed.
     * @param report that contains API status variables.
     */
    @Override
    public void apiStateChange( ApiReport report )
    {
        // Local variables
        Method         method = null;
        // A null next method means the API chain has finished.
        String         nextApiString;

        String message = "apiStateChange, method invoked. Task Type = " + report.getTaskType() +
              " Task Status = " + report.getTaskStatus() +
              " API Status = " + report.getApiStatus() +
              " API String = " + report.getApiString() +
              " New SW location = " + report.getSWLocation() +
              " Msg = " + report.getMsg();

        SwdlLogger.warn(FILE, message);

        // Update the task substate. The last private variable in Task will now be the apiString.
        m_devTask.updateSubState(report.getApiString() + getDevAlias(), report.getMsg());

        // The chain advances one method per report. The API object names the next method, and this
        // class only invokes it by reflection.
        if ((nextApiString = m_apiDevice.getNextAPIMethod()) == null)
        {
            // We done.
            if (report.getTaskStatus() == 2)
            {
                // If this was a transfer, then get the new index.
                // Since a sw location may have changed after a transfer.
                if (m_devTask.getTaskType() == 1) {
                    // For a transfer (type 1) the reported location becomes the component's
                    // nmaVerIndex, so later steps on the same component use the index where the
                    // new software now sits.
                    m_swComponent.setNmaVerIndex(report.getSWLocation());
                }

                SwdlLogger.warn(FILE, "apiStateChange, job completed successfully.");
                    m_devTask.updateStatePercent( 2,
                                             "Transaction Successful.",
                                            new Float(100.00) );
            }
            else
            {
                SwdlLogger.error(FILE, "apiStateChange, job completed unsuccessfully = " +
                        m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias);
                String message2 = "Transaction Failed.";

                // processReasonCode runs first in both cases. A GeneralApiFailure is kept for
                // getFailureCause and is not added to the task message. Other reason codes append
                // their error text, if any, to "Transaction Failed.".
                if (report.getReasonCode() != null)
                {
                    SwdlLogger.warn(FILE, "Ready to process reason code.");
                   ReasonCode reasonCode = report.getReasonCode();
                   reasonCode.processReasonCode();
                   if (reasonCode instanceof GeneralApiFailure) {
                        m_apiFailureCode = (GeneralApiFailure) reasonCode;
                   }
                   else if (reasonCode.getReasonErrorText() != null)
                   {
                       message2 += reasonCode.getReasonErrorText();
                   }
                }

                m_devTask.updateStatePercent( 4,
                                         message2,
                                        new Float(100.00) );
            }
        }
        else
        {
            // We got more processing to do.
            SwdlLogger.warn(FILE, "apiStateChange, continuing with the next api. Next api = " +
                    nextApiString);
            // Any exception while looking up or running the next method marks the task failed, and
            // nothing retries.
            try
            {
                method = m_apiClass.getMethod( nextApiString, (Class[]) null);
                if (method != null)
                {
                    SwdlLogger.warn(FILE, "apiStateChange, starting the next api. api = " +
                            nextApiString);
                    method.invoke(m_apiDevice, (Object[]) null );
                }
                else
                {
                    SwdlLogger.error(FILE,"apiStateChange, failed to get the next API method for device IP address = " +
                                m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias + " Api is " +
                                nextApiString);
                   m_devTask.updateStatePercent(4,
                                            "Transaction Failed.",
                                            new Float(100.00));
                }
            }
            catch ( Exception ex )
            {
                m_devTask.updateStatePercent(4,
                                            "Transaction Failed.",
                                            new Float(100.00));
                SwdlLogger.error(FILE,"apiStateChange, failed to get the next API method for device IP address = " +
                        m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias + " Api is " +
                        nextApiString + " Exception = " + ex);
            }

        }
    }


    /**
     * Updates the progress of an individual device being distributed to.
     * @param report This ApiReport object has the information needed
     *        for the percentage to be given to actual Task's incrementalUpdate method.
     */                      
    public void apiUpdateProgress(ApiReport report)
    {
        String message = "apiUpdateProgress, method invoked. Task Type = " + report.getTaskType() +
              " Task Status = " + report.getTaskStatus() +
              " API Status = " + report.getApiStatus() +
              " API String = " + report.getApiString() +
              " Msg = " + report.getMsg();
        SwdlLogger.warn(FILE, message);

        // State 0 with an empty message, so only the percentage changes.
        m_devTask.incrementalUpdate(0, "", report.getPercentage());
    }


    /**
     * Updates the progress of the first part of a transfer of an individual 
     * device, with the message "Transferring ...".
     * @param report This ApiReport object has the information needed
     *        for the percentage to be given to actual Task's incrementalUpdate method.
     */
    public void apiUpdateFirstProgress(ApiReport report)
    {
        String message = "apiUpdateProgress, method invoked. Task Type = " + report.getTaskType() +
              " Task Status = " + report.getTaskStatus() +
              " API Status = " + report.getApiStatus() +
              " API String = " + report.getApiString() +
              " Msg = " + report.getMsg();
        SwdlLogger.warn(FILE, message);

        // Same as apiUpdateProgress, but with the "Transferring ..." text.
        m_devTask.incrementalUpdate(0, "Transferring ...", report.getPercentage());
    }

    /**
     * Starts work for a transfer to this device.
     * <br>
     * <br>
     * A transfer applies to an individual device (not a set).
     * The API device is set up, the ApiParameters object for this API is
     * filled in and the first transfer method of the API is run.
     *
     * @param  swComponent The software component to transfer.
     * @param  task This parameter takes a Task object that was created and
     *         is running this method.
     * @param  taskGroupId The id of the task group.
     * @return the return code as follows:
     *    <li><code>0</code> on failure.</li>
     *    <li><code>1</code> for a successful start.</li>
     */
    @Override
    public int  doTransfer( SWComponent swComponent, Task task, int taskGroupId )
    {
        String message = "doTransfer, method started for device IP address = " +
            m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias;
        SwdlLogger.warn(FILE, message);

        // Local variables
        int err = 0;

        //Fetch the Task to update the transfer status variables
        m_devTask = task;
        // apiStateChange takes no task or component argument and reads these fields, so they must
        // be set before the first API method runs.
        m_taskGroupId = taskGroupId;
        m_swComponent = swComponent;

        // Cleared so that getFailureCause reports only a failure from this run.
        m_apiFailureCode = null;
    	
        SwdlLogger.warn( FILE, "doTransfer, fileset type is " + m_swComponent.getFileSetType() );

        String ipAddress = null;
        ipAddress = getIpAddress( m_ipAddr );
        if ( ipAddress == null )
        {
            SwdlLogger.error(FILE, "doTransfer, failed to resolve device's IP Address " + m_ipAddr);
            err = 1;
        }

        // If the address did not resolve, the && short-circuits, setupApiDevice is not called, and
        // err stays 1.
        if (    (ipAddress != null) 
                && ( ( err = setupApiDevice( ) ) == 0) ) 
        {
            // Set all necessary parameters for the API.
            m_apiParameters = new ApiParameters(    this,
                                                    m_swComponent.getDeviceType( ).getDeviceTypeString( ).toUpperCase( ),
                                                    ipAddress,
                                                    PnmSnmp.getLocalTrapPort( ),
                                                    getTrimedSwdlHostName( TRIMMED_HOSTNAME_LENGTH ),
                                                    600
                                                );
            
            // The transfer parameters to specify the IP address of the transfer 
            // server, the path of the source file to transfer
            // and other parameters related to the transfer.
            m_apiParameters.setDepotIp(m_transferServer.getIpAddress());
            m_apiParameters.setDepotPath(m_swComponent.getSWDLDepotPath());
            m_apiParameters.setVersion(m_swComponent.getNmaVersionString());
            m_apiParameters.setVerIndex( m_swComponent.getNmaVerIndex() );
            m_apiParameters.setFilesetIndex( m_swComponent.getFilesetIndex() );
            m_apiParameters.setDepotPort(m_transferServer.getPortNumber());
            m_apiParameters.setXferTotalUnit( (int)m_swComponent.getXferTotalUnits( ) );
            m_apiParameters.setTransferProtocol( m_transferProtocol );
            m_apiParameters.setFileSetType(m_swComponent.getFileSetType());
            m_apiParameters.setDeviceTypeOid(m_swComponent.getDeviceType().getOid());
            
            // The SLK fields are only set when checkAPIver, run inside setupApiDevice, saw bit
            // 0x20 of the SWDL feature bitmap.
            if ( m_bSupportSLK ) 
            {
                m_apiParameters.setSupportSLK( m_bSupportSLK );
                m_apiParameters.setSlkdepotIP(m_transferServer.getIpAddress());
                m_apiParameters.setSlkdepotPath(m_swComponent.getSLKDepotPath());
                m_apiParameters.setSlkdepotPort(m_transferServer.getPortNumber());
                m_apiParameters.set_OpType(m_swComponent.getOpType());
            }

            // The API methods take no arguments, so the parameters must be handed over before
            // runFirstApiMethod.
            m_apiDevice.setApiParameters(m_apiParameters);
                
            SwdlLogger.warn(FILE, "doTransfer of verIndex=" + m_swComponent.getNmaVerIndex()+" verString=" + m_swComponent.getNmaVersionString());

            // Ready the agent for transfer.
            if ( (err = runFirstApiMethod( 1 )) == 1) 
            {
                SwdlLogger.error(FILE, "doTransfer, failed to run the first API method for device IP address = " +
                                m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias);
                m_devTask.updateStatePercent(4,
                                          "Transfer failed to run the first API on " + m_devAlias +
                                          " with IP: " + m_ipAddr,
                                        new Float(100.00) );
             }
        }
        else
        {
            SwdlLogger.error(FILE, "doTransfer, failed to run setupApiDevice for device IP address = "
                            + m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias);
            m_devTask.updateStatePercent(4,
                                     "Transfer process failed to be initialized for " + m_devAlias,
                                    new Float(100.00));
        }
        // The sense is inverted: internal err 0 returns 1, and any failure returns 0. A 1 only
        // means the first API method started, and the outcome arrives through apiStateChange.
        return (err == 0 ? 1 : 0);
    }

    /**
     * Installs software on this device.
     * <br>
     * <br>
     * An install applies to an individual device (not a set).
     * The API device is set up, the ApiParameters object for this API is
     * filled in (including the newVlan computed by computeNewVlan( )) and
     * the first install method of the API is run.
     *
     * @param  swComponent The software component to be installed.
     * @param task
     *         This parameter takes a Task object that was created and
     *         is running this method.
     * @param taskGroupId The id of the task group.
     * @param performFinish
     *         True indicates an install only operation to perform finish. 
     * @return the return code as follows:
     *    <li><code>0</code> on failure.</li>
     *    <li><code>1</code> for a successful start.</li>
     */
    @Override
    public int doInstall( SWComponent swComponent, Task task, int taskGroupId, boolean performFinish )
    {
        String message = "doInstall, method started for device IP address = " + m_ipAddr +
              " Device id = " + m_devId + " Device alias = " + m_devAlias + 
              " Device performs finish = " + performFinish;
        SwdlLogger.warn(FILE, message);

        // Local variables
        int err = 0;

        //Fetch the Task to update the transfer status variables
        m_devTask = task;
        m_taskGroupId = taskGroupId;
        m_swComponent = swComponent;

        m_apiFailureCode = null;

        SwdlLogger.warn( FILE, "doInstall, fileset type is " + m_swComponent.getFileSetType() );

        String ipAddress = null;
        ipAddress = getIpAddress( m_ipAddr );
        if ( ipAddress == null )
        {
            SwdlLogger.error(FILE, "doInstall, failed to resolve device's IP Address " + m_ipAddr);
            err = 1;
        }

        if (    (ipAddress != null) 
                && ( ( err = setupApiDevice( ) ) == 0)  ) 
        {
            m_apiParameters = new ApiParameters(    this,
                                                    m_swComponent.getDeviceType( ).getDeviceTypeString( ).toUpperCase( ),
                                                    ipAddress,
                                                    PnmSnmp.getLocalTrapPort( ),
                                                    getTrimedSwdlHostName( TRIMMED_HOSTNAME_LENGTH ),
                                                    600
                                                );

            // m_newVlan and m_vlan come from computeNewVlan. Without that call they keep the
            // values last stored in them.
            m_apiParameters.setNewVlan( m_newVlan );
            m_apiParameters.setVlan(m_vlan);
            m_apiParameters.setFilesetIndex( m_swComponent.getFilesetIndex() );
            m_apiParameters.setDeviceTypeOid(m_swComponent.getDeviceType().getOid());
            m_apiParameters.setFileSetType(m_swComponent.getFileSetType());
            m_apiParameters.setPerformFinish( performFinish );
            m_apiParameters.setLocationID( m_swComponent.getLocationID() );

            // Use the component's verIndex unless one was computed for this device.
            if (m_verIndex == -1)
            {
                 m_apiParameters.setVerIndex( m_swComponent.getNmaVerIndex() );
                m_apiParameters.setVersion(m_swComponent.getNmaVersionString());
                SwdlLogger.warn(FILE, "doInstall of verIndex=" + m_swComponent.getNmaVerIndex()+" verString=" + m_swComponent.getNmaVersionString());
            }
            else// Execute the install with this verIndex
            {
                 // computeVerIndex sets m_verIndex and m_verString when it finds a matching row.
                 m_apiParameters.setVerIndex( m_verIndex );
                m_apiParameters.setVersion(m_verString);
                SwdlLogger.warn(FILE, "doInstall of verIndex=" + m_verIndex+" verString=" + m_verString + " from individual device");
            }

            m_apiDevice.setApiParameters(m_apiParameters);

            if ( (err = runFirstApiMethod( 2 ) ) == 1)
            {
                SwdlLogger.error(FILE, "doInstall, failed to run the first API method for device IP address = " + m_ipAddr +
                                " Device id = " + m_devId + " Device alias = " + m_devAlias);
                m_devTask.updateStatePercent(4,
                                        "Installed failed to run the first API for " + m_devAlias +
                                        " with IP: " + m_ipAddr,
                                        new Float(100.00));
            }
        }
        else
        {
            SwdlLogger.error(FILE, "doInstall, failed to run the setupApiDevice method for device IP address = "
                        + m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias);

            m_devTask.updateStatePercent(4,
                                    "Installed process failed to be initialized for " + m_devAlias,
                                    new Float(100.00));
        }
        // Same inverted sense as doTransfer: 1 means started, and 0 means failed.
        return (err == 0 ? 1 : 0);
    }



    /**
     * Finishes an install on this device.
     * The device's task state is updated to allow the
     * thread to continue the task process.
     *
     * @param  task
     *         This parameter takes a Task object that was created and
     *         is running this method.
     * @param taskGroupId The id of the task group.
     * @param swComponent The software component whose install is finished.
     * @return the return code as follows:
     *    <li><code>0</code> on failure.</li>
     *    <li><code>1</code> for a successful start.</li>
     */
    @Override
    public int doFinishOnly( Task task, int taskGroupId, SWComponent swComponent )
    {
        String message = "doFinishOnly, method started for device IP address = " + m_ipAddr +
              " Device id = " + m_devId + " Device alias = " + m_devAlias + " and Device type = " + 
                swComponent.getDeviceType( ).getDeviceTypeString( ).toUpperCase( );
        SwdlLogger.warn(FILE, message);

        // Local variables
        int err = 0;

        //Fetch the Task to update the transfer status variables
        m_devTask = task;
        m_taskGroupId = taskGroupId;
        m_apiFailureCode = null;
        m_swComponent = swComponent;
        
        String ipAddress = null;
        ipAddress = getIpAddress( m_ipAddr );
        if ( ipAddress == null )
        {
            SwdlLogger.error(FILE, "doFinishOnly, failed to resolve device's IP Address " + m_ipAddr);
            err = 1;
        }

        if (    (ipAddress != null) 
                && ( ( err = setupApiDevice( ) ) == 0)  ) 
        {
            // Only the base parameters are set, so the finish-only method gets no version, VLAN or
            // fileset fields.
            m_apiParameters = new ApiParameters(    this,
                                                    m_swComponent.getDeviceType( ).getDeviceTypeString( ).toUpperCase( ),
                                                    ipAddress,
                                                    PnmSnmp.getLocalTrapPort( ),
                                                    getTrimedSwdlHostName( TRIMMED_HOSTNAME_LENGTH ),
                                                    600
                                                );
            m_apiDevice.setApiParameters(m_apiParameters);

            if ( (err = runFirstApiMethod( 11 )) == 1)
            {
                SwdlLogger.error(FILE, "doFinishOnly, failed to run the first API method for device IP address = " + m_ipAddr +
                                " Device id = " + m_devId + " Device alias = " + m_devAlias);
                m_devTask.updateStatePercent(4,
                                        "Finish Only failed to run the first API for " + m_devAlias +
                                        " with IP: " + m_ipAddr,
                                        new Float(100.00));
            }
        }
        else
        {
            SwdlLogger.error(FILE, "doFinishOnly, failed to run setupApiDevice for device IP address = "
                    + m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias );
            m_devTask.updateStatePercent(4,
                                    "Finish process failed to be initialized for " + m_devAlias,
                                    new Float(100.00));
        }
        return (err == 0 ? 1 : 0);
    }

    /**
     * Moves this device to the new VLAN using the nmaVerIndex.
     * The device's task state is updated to allow the
     * thread to continue the task process.
     *
     * @param task This parameter takes a Task object that was created and
     *        is running this method.
     * @param taskGroupId The id of the task group.
     * @param verIndex Contains the index corresponding to the fileset type
     *        within the Nma Version Table of the corresponding software
     *        component.
     * @param verString The string containing the version number of the
     *        verIndex.
     * @return the return code as follows:
     *    <li><code>0</code> on failure.</li>
     *    <li><code>1</code> for a successful start.</li>
     */
    @Override
    public int moveDeviceToVlan( Task task, int taskGroupId, int verIndex, String verString )
    {
        String message = "moveDeviceToVlan, method started for device IP address = " + m_ipAddr +
              " using verIndex = " + verIndex +
              " verString = " + verString +
              " Device id = " + m_devId + " Device alias = " + m_devAlias;
        SwdlLogger.warn( FILE, message );

        // Local variables
        int err = 0;

        // Fetch the Task to update the transfer status variables
        m_devTask = task;
        // m_swComponent is left as it was. apiStateChange reads it only for a transfer.
        m_taskGroupId = taskGroupId;

        m_apiFailureCode = null;
        
        String ipAddress = null;
        ipAddress = getIpAddress( m_ipAddr );
        if ( ipAddress == null )
        {
            SwdlLogger.error(FILE, "moveDeviceToVlan, failed to resolve device's IP Address " + m_ipAddr);
            err = 1;
        }

        if (    (ipAddress != null) 
                && ( ( err = setupApiDevice( ) ) == 0)  ) 
        {
            // The type string comes from m_devType because no component is passed in. verIndex and
            // verString are taken from the arguments, not from m_verIndex.
            m_apiParameters = new ApiParameters(    this,
                                                    m_devType.getDeviceTypeString( ).toUpperCase( ),
                                                    ipAddress,
                                                    PnmSnmp.getLocalTrapPort( ),
                                                    getTrimedSwdlHostName( TRIMMED_HOSTNAME_LENGTH ),
                                                    600
                                                );
            m_apiParameters.setNewVlan(m_newVlan);
            m_apiParameters.setVlan(m_vlan);
            m_apiParameters.setVerIndex(verIndex);
            m_apiParameters.setVersion(verString);

            m_apiDevice.setApiParameters(m_apiParameters);
            
            SwdlLogger.warn(FILE, "moveDeviceToVlan of verIndex=" + verIndex+" verString=" + verString);            
            
            if ( (err = runFirstApiMethod( 7 )) == 1 ) 
            {
                SwdlLogger.error(FILE, "moveDeviceToVlan, failed to run the first API method for device IP address = " + m_ipAddr + " Device id = "
                                                                        + m_devId + " Device alias = " + m_devAlias);
                m_devTask.updateStatePercent(4, "Move device to new VLAN process failed to"+
                                        " run the first API on " + m_devAlias + " with IP: " + m_ipAddr,
                                        new Float(100.00));
            }
        }
        else
        {
            SwdlLogger.error(FILE, "moveDeviceToVlan, failed to setupApiDevice for device IP address = " +
            m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias);
            m_devTask.updateStatePercent(4,
                    "Move device to new VLAN process failed to be initialized for " + m_devAlias,
                    new Float(100.00));
        }

        return (err == 0 ? 1 : 0);
    }
//  ====================================================================================================================
//  Supporting methods
//  ====================================================================================================================

    /**
     * Get SWDL Mgr full name for trap, with a max length
     *
     * @param   maxLength
     * The length after which we can truncate the trap name message.
     * 
     * @return  String
     * The hostname.
     */
    public String getTrimedSwdlHostName( int maxLength ) {

        String localhostName = "";
        
        try            // we should find and check for host name
        {
            // "SWDL_MGR" is prefixed to the local host name and counts toward maxLength. If the
            // host name cannot be found, the result is the empty string.
            localhostName = localhostName.concat( "SWDL_MGR" ).concat(InetAddress.getLocalHost().getHostName());
        }
        catch( UnknownHostException unknownHost )
        {
            String message = "Can't get Local Host Name for Manager Registration\n" + unknownHost.getMessage();
            SwdlLogger.fatal(FILE, message);
        }        
        if ( localhostName.length() > maxLength ) {
            localhostName = localhostName.substring(0, maxLength - 1);
        }
                
        return localhostName;
    }

/**
 * Check the target agent to see if it is another sw download in process.
 * 
 * @see swdl.SystemComponents.IPDevice#inSessionSet()
 * @see swdl.SystemComponents.IPDevice#inSessionClear()
 * 
 * @return the StatusInfo object.
 *         For status 4 (in session), the detail message will be description of the other download session.
 */
    @Override
    public StatusInfo inSessionCheck(){

        int    bitMap=0;
        // Any status other than 5 is returned as it came. A -1 from a failed read stays a failure.
        StatusInfo status=supportSwdlCheck(m_ipAddr);
        if ( 5 != status.getStatus()) 
        {
        	// Installation and Finish Install can run without the SWDL support check;
        	// a device that does not support SWDL is caught later in initAPI().
        	if( status.getStatus() == 2 )
        	{
        		status.setStatus( 2 );
		        SwdlLogger.error (FILE, "inSessionCheck, It seems like SC does not support SWDL!! Continue operation and there " +
		        		"will be final checking on this feature to specific device type in initAPI() to prevent SWDL");
        	}
            
    		SwdlLogger.error(FILE, "inSessionCheck:" + status.getStatusString());
            return status;
        }

        try{
            bitMap=getSwdlFeatureBitmap(m_ipAddr);
        }catch (UnknownHostException uhe){
            SwdlLogger.fatal(FILE, uhe.getMessage());
            status.setStatus(-1, uhe.getMessage());            
        }
        // Bit 8 of the SWDL feature bitmap shows the agent has the in-session objects, and only
        // then is the session claimed. Without it the result is 3.
        if (( 8 &  bitMap) == 8 ){
            // Checking and claiming are one step: inSessionSet either takes the session (0) or
            // reports the other holder (4).
            status= inSessionSet();
            if (status.getStatus()==4){
                SwdlLogger.info(FILE, "inSessionCheck, Agent (" + m_ipAddr + ") is engaging with another SWDL.");
            }
            else
            if (status.getStatus()==-1){
                SwdlLogger.error(FILE, "inSessionCheck, Fail on perform SNMP command on (SESSION FAILURE)." + m_ipAddr);
            }
        }
        else{
            status.setStatus( 3 );
            SwdlLogger.error(FILE, "inSessionCheck, Agent (" + m_ipAddr + ") does not support inSession flag.");
        }

        return status;
    }

/**
 * Set the agent session information so others know that this host is running a download session.
 * If the target IP agent is already running a session then the other session information will be returned.
 * 
 * @return the StatusInfo object.
 *         For status 4 (in session), the detail message will be description of the other download session.
 *
 */
    @Override
    public  StatusInfo inSessionSet(){
        SwdlLogger.warn(FILE, "Setting in session flag on " + m_ipAddr);
        StatusInfo status = new StatusInfo();
        String hostIp=null;
        // Seconds since the epoch, truncated to int. Example: 1,234,567,000 ms gives "1234567".
        String SessionStartDate=String.valueOf((int) (new Date().getTime() / 1000));

        try{
            hostIp=InetAddress.getLocalHost().getHostAddress();
        }catch (UnknownHostException uhe){
            SwdlLogger.error(FILE, "inSessionSet, It cannot be here since host IP must able to get\n" + uhe.getMessage());
        }
        if ( null != hostIp ){
            String SupplementText="Agent in SWDL session with host IP: " + hostIp + " at " + new Date(System.currentTimeMillis());                
            String[] setOids = new String[2];
            String[] setValues = new String[2];
            // Index 0 is the start date (integer) and index 1 is the text, both in one SET.
            // inSessionClear must write the same OIDs with the same types.
            setOids[1] = ".1.3.6.1.4.1.161.3.5.6.13.0";
            setOids[0] = ".1.3.6.1.4.1.161.3.5.6.12.0";
            setValues[1]= SupplementText ;
            setValues[0]= SessionStartDate ;
            byte[] type= new byte[2];
            type[0]=2; //int
            type[1]=4; //string
            SwdlLogger.warn(FILE, "inSessionSet, Try to set inSession info, nmaSwdlInSessionStartDate:  " + 
            		SessionStartDate + ", nmaSwdlInSessionSuppText: " + SupplementText);
            SwdlLogger.warn(FILE, "Total text length = " + SupplementText.length());
            int errornum=0;
            if ( (errornum=PnmSnmp.snmpSet(m_ipAddr, setOids, type, setValues)) == 0 ){
                SwdlLogger.warn(FILE, "Set inSession info Successful on " + m_ipAddr );
                status.setStatus(0);
            }
            else
            if (errornum==3){
                // SNMP error 3 on the set is taken as another session holding the agent. Its text
                // is read back and returned with status 4, and any other error gives -1.
                SwdlLogger.warn(FILE, "Cannot set inSession information on " + m_ipAddr + 
                		" Obtain the other session information");
                String[] listOids = new String[1];
                listOids[0]=".1.3.6.1.4.1.161.3.5.6.13.0";
                Object[] getValues= new Object[listOids.length];
                if(PnmSnmp.snmpGet(m_ipAddr, listOids, getValues)==0) {
                    // oct2Dis decodes the octet string written by the other manager.
                    // getValues[listOids.length - 1] is index 0 here.
                    status.setStatus(4, 
                    		Swdl.oct2Dis(((String) getValues[listOids.length -1]).toString()));
                } else {
                	status.setStatus(-1, " Fail on getting other agent session information");
                }
            }
            else{
                SwdlLogger.error(FILE, "inSessionSet, fail to do Snmp Set to the agent " + 
                		m_ipAddr + " Code=" + errornum);
                status.setStatus(-1, " Fail on setting inSession information");
            }
        }
        else{
            status.setStatus(-1, " Unable to get local host");    
        }

        return status;
    }
/**
 * Clear the agent session information.
 * 
 * @return the StatusInfo object: status 1 when cleared, -2 on failure.
 */
    @Override
    public StatusInfo inSessionClear(){
        StatusInfo status = new StatusInfo();
        // Set and Clear should be very symmetric. If we change the Set variables, 
        // we have to make the the corresponding changes in here. 
        String[] delOids = new String[2];
        String[] delValues = new String[2];
        delOids[1] = ".1.3.6.1.4.1.161.3.5.6.13.0";
        delOids[0] = ".1.3.6.1.4.1.161.3.5.6.12.0";
        delValues[1]= " " ;
        // "0" for the date and a single space for the text. Status 1 needs the set to succeed, and
        // anything else gives -2.
        delValues[0]= "0" ;
        byte[] type= new byte[2];
        type[0]=2; //int
        type[1]=4; //string
        SwdlLogger.warn(FILE, "inSessionClear, clear inSession info");
        int errornum=0;
        if ( (errornum=PnmSnmp.snmpSet(m_ipAddr, delOids, type, delValues)) == 0 ){
            SwdlLogger.warn(FILE, "inSession information is cleared on " + m_ipAddr);
            status.setStatus(1);
        }
        else{
            SwdlLogger.error(FILE, "Cannot clear inSession information on " + m_ipAddr + " Code=" + errornum);
            status.setStatus(-2);
        }
        return status;
    }

    /**
     * Does a snmpGet of the nmaDeviceInformationFeatureBitmap and then determines
     * if it supports download.
     *
     * @param ipString A String containing the IP address of the target device
     *        to check for the supported SWDL bit.
     * @return a StatusInfo with status 5 if the target device supports
     *          download, 2 if the device does not support download and -1
     *          if the snmp get failed.
     */
    public StatusInfo supportSwdlCheck(String ipString)
     {
        // Set up local variables.
        StatusInfo status=new StatusInfo();
        int index= 0;
        String[] oids = new String[2];
        // Both objects are read in one get. Index 0 must be a non-zero Integer, and index 1 is the
        // bitmap as a string of hex byte tokens.
        oids[index++]= ".1.3.6.1.4.1.161.3.5.9.2.0";
        oids[index++]= ".1.3.6.1.4.1.161.3.5.9.3.0";

        Object[] values = new Object[oids.length];
        int err = 0;
        if ( (err=PnmSnmp.snmpGet(ipString, oids, values)) != 0)
        {
            SwdlLogger.error( FILE,
                    "supportSwdlCheck, Snmp get of agent device information feature bitmap failed. FailCode="+err);
            err = 1;
            status.setStatus(-1, "Failed to get agent device information feature bitmap");
            return status;
        }
      else
      {
          // A missing or zero first value means the agent offers no feature bitmap. This is status
          // 2, not -1.
          if ((null==values[0])|| (0==((Integer)values[0]).intValue()))
          {
              // This agent does not provide this feature at all. It won't support SWDL
              err = 1;
              status.setStatus(2);
              SwdlLogger.warn( FILE,
                "supportSwdlCheck, DeviceInformationFeatureBitmap is zero. Tread agent not support SWDL");
              return status;
          }
      }
      String responseStr=(String) values[oids.length-1];
      String[] bitmapbytes= new String[responseStr.length()];

      SwdlLogger.warn( FILE,"supportSwdlCheck, DeviceInformationfeatureBitmap="+responseStr);

      String tmp;
      int count=0;
      // Tokens are split on whitespace, and only the last one is tested. Example: "01 2F" gives
      // 0x2F = 47, and 47 & 0x20 = 32, so SWDL is supported. "01 1F" gives 31 and status 2.
      StringTokenizer tk = new StringTokenizer(responseStr);
      while (tk.hasMoreTokens()) {
        tmp = tk.nextToken();
        bitmapbytes[count]=tmp;
        count++;
      }
      for (int i=0; i<count;i++){
        SwdlLogger.warn(FILE, "bitmapbytes[" + count+ "]=" + bitmapbytes[i]+"|");
      }  
      int SWDLFeatureBitmap=Integer.parseInt(bitmapbytes[count-1],16);

        SwdlLogger.warn( FILE,
                "supportSwdlCheck, bitmap last 2 bytes. swdlMask=0x"+bitmapbytes[count-1]+"="+SWDLFeatureBitmap+
        " for check SWDL support");

      if ( (0x20 &  SWDLFeatureBitmap) == 32 )
      {
          status.setStatus(5);
          SwdlLogger.warn( FILE, "supportSwdlCheck, Agent supports SWDL!!");
          // Only the positive case touches the device type flag. Status 2 leaves it as it was.
          m_devType.setSwdlCapableFlag(true);
      }
      else
      {
          index= 1;
          err = 1;
          status.setStatus(2);
          SwdlLogger.warn( FILE, "supportSwdlCheck, Software Download is not supported!!!");
      }

      return status;
}

/**
 * Indicates whether an agent supports offline operation (SWDL_OFFLINE_OPERATION) or not.
 * If the agent supports offline operation the method will return true; otherwise it will return false.
 * It will also return false if the IPAddr is invalid and if the SNMP get failed.
 * 
 * @param targetIp that contains IP Address of Agent to check
 * @return boolean that indicates whether the offline package can be downloaded or not
 *                 
 */
    public static boolean supportOfflineOperation(String targetIp){
        boolean ret=false;
        int bitmap=0;

        try{
            bitmap=getSwdlFeatureBitmap(targetIp);
            // Bit 0x40 of the SWDL feature bitmap. A read failure gives false, the same as "not
            // supported".
            ret=(64==(bitmap & 0x40));
            SwdlLogger.info(FILE,"SwdlFeatureBitmap:"+bitmap+"\nSWDL_OFFLINE_OPERATION is " + (ret? "SUPPORT":"NOT SUPPORT"));
        }catch (UnknownHostException uhe){
            SwdlLogger.error(FILE,uhe.getMessage());
        }
        return ret;
    }

/**
 * Indicates whether an agent can be proxied by a local agent (SWDL_PROXY_LOCAL_AGENT) or not.
 * If the agent supports proxy by local agent the method will return true; otherwise it will return false.
 * It will also return false if the IPAddr is invalid and if the SNMP get failed.
 * 
 * @param targetIp that contains IP Address of Agent to check
 * @return boolean that indicates whether the agent can be proxied by a local agent or not
 *                 
 */
    public static boolean supportProxyLocalAgent(String targetIp){
        boolean ret=false;
        int bitmap=0;

        try{
            bitmap=getSwdlFeatureBitmap(targetIp);
            // Bit 0x80 of the SWDL feature bitmap. A read failure gives false.
            ret=(128==(bitmap & 0x80));
            SwdlLogger.info(FILE,"SwdlFeatureBitmap:"+bitmap+"\nSWDL_PROXY_LOCAL_AGENT is " + (ret? "SUPPORT":"NOT SUPPORT"));
        }
        catch (UnknownHostException uhe){
            SwdlLogger.error(FILE,uhe.getMessage());
        }
        return ret;
    }
 
    /**
     * Return if the device is a Summit Comparator.
     *
     * @return boolean indicating if the device is a comparator card, which must
     *         be treated differently than a comparator device.
     */
    public boolean isSummitComparator(){

        // Every failure returns false, so false may also mean the agent could not be read.
        boolean isSC = false;
        int err = 0;
        // Only comparators need to be checked.
        if ( (m_devType.getDeviceType() != 2) &&
             (m_devType.getDeviceType() != 9) ) {
            // Only device types 2 and 9 are examined. Others return false without any SNMP
            // request.
            SwdlLogger.warn(FILE, "Device:" + m_ipAddr + " is " +
                    m_devType.getDeviceTypeString() );
            return isSC;
        }
        // Make sure to get OIDs from the OIDStorage
        OIDStorage storage = OIDStorage.instance();

        // First one is the second index
        String cmNumEntries = storage.retrieveOIDPrefix() + storage.retrieveOIDSuffix("cmConfigNumOfEntries");
        // Three reads follow, each OID built from the OIDStorage prefix and a suffix: the entry
        // count, the first channel number by GetNext on its column, and the board type at that
        // channel. Board type 1 gives true.
        String[] cmNumEntries_oid = new String[1];
        cmNumEntries_oid[0]= cmNumEntries;
        Integer[] numChannels_val = new Integer[1];
            if ( ( err = PnmSnmp.snmpGet(   m_ipAddr,
                                       cmNumEntries_oid,
                                       numChannels_val ) ) != 0 || null == numChannels_val[0] ) {
                
                SwdlLogger.error(FILE, 
                    "Device:"+m_ipAddr+" Cannot get cmConfigNumOfEntries {"+cmNumEntries_oid[0]+"} "+
                        " snmpGet return code:"+err);
                return false;
            }
            int configNumOfEntries = numChannels_val[0].intValue();
        SwdlLogger.warn(FILE, "Device:"+m_ipAddr+" has cmConfigNumOfEntries {"+
            cmNumEntries_oid[0]+"} = "+configNumOfEntries);
            if ( configNumOfEntries < 1) {
                    return false;
            }

        // Get a channel number
        cmNumEntries = storage.retrieveOIDPrefix() + storage.retrieveOIDSuffix("cmChannelNumber");
        String[] chanFirstOid = new String[1];
        cmNumEntries_oid[0]= cmNumEntries;
        Integer[] chanNumber = new Integer[1];

            if (    (err = PnmSnmp.snmpGetNext(   m_ipAddr,
                                    cmNumEntries_oid,
                                                 chanFirstOid,
                                                 chanNumber )) != 0 || null == chanNumber[0] ) {
            
                SwdlLogger.error(FILE, "Device:"+m_ipAddr+" Cannot get cmChannelNumber {"+cmNumEntries_oid[0]+"} "+
                        " snmpGetNext return code:"+err);
                return false;
            }
            // The channel number, not the row position, is the instance read next. Example: a
            // first channel of 3 reads cmHardwarePlatAct.3.
            int cardIndex = chanNumber[0].intValue();
        SwdlLogger.warn(FILE, "Device:"+m_ipAddr+" has first cmChannelNumber {"+
            cmNumEntries_oid[0]+"} = "+cardIndex);

        // Get the channel board type at the above index of card number.
            cmNumEntries = storage.retrieveOIDPrefix() + storage.retrieveOIDSuffix("cmHardwarePlatAct") + "." + cardIndex;
        cmNumEntries_oid[0]= cmNumEntries;
        Integer[] boardType = new Integer[1];
            if ( ( err = PnmSnmp.snmpGet(   m_ipAddr,
                                    cmNumEntries_oid,
                                                 boardType ) ) != 0 || null == boardType[0]  ) {
            
                SwdlLogger.error(FILE, "Device:"+m_ipAddr+" Cannot get cmHardwarePlatAct {"+cmNumEntries_oid[0]+"}"+
                        " snmpGet return code:"+err);
                        return false;
                }
        isSC = ( boardType[0].equals( new Integer(1)) );
        SwdlLogger.warn(FILE, "This is ("+ m_ipAddr+ ") summmit comparator:"+isSC);
        return isSC;
    }        
        
    /**
     * Returns the subsystem that contains this device.
     */
    public SubSystem getSubSystem() {
        return s_subsystem;
    }
    
    /**
     * Returns the nmaSwdlFeatureBitmap of the agent.
     * Throws UnknownHostException if snmp get FAILED.
     */
    private static int getSwdlFeatureBitmap(String ipAddr)throws UnknownHostException{
        // Bits of this bitmap used in this class: 0x08 in-session objects, 0x10 agent API table,
        // 0x20 SLK, 0x40 offline operation and 0x80 proxy by local agent. It is not the device
        // information bitmap of supportSwdlCheck, where 0x20 means SWDL support.
        String[] bitmapOids = new String[1];
        bitmapOids[0]= ".1.3.6.1.4.1.161.3.5.6.5.0";
        Object[] bitmapValues = new Object[bitmapOids.length];
        // Any SNMP failure is thrown as UnknownHostException. Callers' catch blocks for that type
        // therefore handle unreadable agents, not only bad names.
        if (0!=PnmSnmp.snmpGet(ipAddr, bitmapOids,bitmapValues))

            throw new UnknownHostException("snmpGet("+ipAddr+") of SwdlFeatureBitmap FAILED");


        return ((Integer) bitmapValues[0]).intValue();
    }

    /**
     * Does a snmpGet based on the nmaSwdlFeatureBitmap and also determines if
     * this agent support another version of SWUpgrade API.
     * <br>
     * Based on the nmaSwDLAgentTable column of nmaSwdlAgentStdRevNum
     * ( = { SWDLv1 (1), SWDLv2 (2) } ) then use one of two different SWUpgrade
     * API classes.
     * Then loop through nmaVerTable to check the nmaVerType and if the
     * value is 12 or 8, then this is the override method class to use.
     * @return int
     *        <li><code>0</code> on success</li>
     *        <li><code>1</code> on failure</li>
     */
    private int checkAPIver( ) 
    {
        // Initialize the return value.
        int fail = 1;
        // retCode starts as failure. Only a successful read of the agent table entry count sets it
        // to 0.
        int retCode = fail;
        int bitmapFeature=0;

        // Local variables
        String[] bitmapOids= null;      
        Object[] bitmapValues = null;
        
        bitmapOids= new String[1];
        // Entry count of the agent table, which is walked below when bit 0x10 is set.
        bitmapOids[0]= ".1.3.6.1.4.1.161.3.5.6.6.0";
        bitmapValues = new Object[bitmapOids.length];
        
        try{
            bitmapFeature=getSwdlFeatureBitmap(m_ipAddr);
            SwdlLogger.warn(FILE, "IP="+m_ipAddr+" has nmaSwdlFeatureBitmap:"+bitmapFeature);
             
            retCode=PnmSnmp.snmpGet(m_ipAddr, bitmapOids,bitmapValues);
            
        }catch (UnknownHostException uhe){
            SwdlLogger.error(FILE, uhe.getMessage());
        }
        
        if (retCode != 0)
        {
            SwdlLogger.error(FILE, "checkAPIver, Snmp get of Swdl feature bitmap and number of entries failed. Fail Code = " + retCode);
            retCode = fail;
        }
        else
        {
            int agentEntryCount = ((Integer) bitmapValues[0]).intValue();

            // Reset first, so a class name chosen during an earlier operation does not carry over.
            setOverrideFileName( Default_API );

            if ( (0x10 &  bitmapFeature)== 16 ){
                SwdlLogger.warn(FILE, "checkAPIver, Agent support another API version. Obtaining API version....");

                String[] oids = new String[6];
                oids[0] = ".1.3.6.1.4.1.161.3.5.6.7.1.1";
                oids[1] = ".1.3.6.1.4.1.161.3.5.6.7.1.2";
                oids[2] = ".1.3.6.1.4.1.161.3.5.6.7.1.3";
                oids[3] = ".1.3.6.1.4.1.161.3.5.6.7.1.4";
                oids[4] = ".1.3.6.1.4.1.161.3.5.6.7.1.5";
                oids[5] = ".1.3.6.1.4.1.161.3.5.6.7.1.6";

                String[] next_oids = new String[6];
                Object[] next_values = new Object[6];

                boolean foundSwdlAgentTableLog= false;

                // The walk stops at the first row whose column 2, decoded by oct2Dis, names this
                // device type, ignoring case. A failed GetNext leaves the OIDs as they were, and
                // the loop still counts that try.
                for (int t=0; !foundSwdlAgentTableLog && t< agentEntryCount; t++){

                    if ( PnmSnmp.snmpGetNext( m_ipAddr, oids, next_oids, next_values ) == 0 )
                    {
                        SwdlLogger.info(FILE, "DeviceType: " +
                                Swdl.oct2Dis(next_values[1].toString()) +  " Looking for: " + m_devType.getDeviceTypeString()
                                + " type " + getDevType());
                        if ( foundSwdlAgentTableLog = Swdl.oct2Dis(next_values[1].toString()).
                                equalsIgnoreCase(m_devType.getDeviceTypeString()))
                        {
                            // Column 6 selects the API: 1 gives Default_API and 2 gives V1_API.
                            // Any other value keeps Default_API but still counts as found.
                            switch( ((Integer) next_values[5]).intValue())
                            {
                            case 1:
                                setOverrideFileName( Default_API );
                                SwdlLogger.warn(FILE, "checkAPIver, Agent use Default API.");
                                break;
                            case 2:
                                setOverrideFileName( V1_API );                                
                                SwdlLogger.warn(FILE, "checkAPIver, Agent use SWDL V1 API.");
                                break;
                            default:
                                break;
                            }
                        }

                        System.arraycopy(  next_oids, 0, oids, 0, oids.length );
                    }
                }   // End of for

                // Bit 0x10 without a row for this device type fails the check, and the nmaVerTable
                // scan below is then skipped.
                if (foundSwdlAgentTableLog == false)
                {
                    SwdlLogger.error(FILE, "checkAPIver, cannot locate nmaSwdlAgentStdRevNum in SwdlAgentTable");
                    retCode = fail;
                }
            }else{
                SwdlLogger.warn(FILE, "checkAPIver, Agent does not support other API version");
            }
            
            // SLK support is recorded even when the agent table lookup failed.
            if ( (0x20 & bitmapFeature) == 32 ){
                SwdlLogger.warn(FILE, "checkAPIver, Agent support SLK");
                m_bSupportSLK = true;
            }
        }

        // Determine if this API supports override methods in nmaVerTable.
        SwdlLogger.warn(FILE, "checkAPIver, loop nmaVerTable for override methods. retCode:" + retCode);

        // An override in nmaVerTable wins over the agent table choice. The first row with
        // nmaVerType 12 or 8 supplies the class name from its column 8, and the scan stops there.
        if (retCode == 0)
        {
                String[] ver_table_num_entries = new String[1];
                Object[] ver_table_num_val = new Object[1];

                ver_table_num_entries[0] = ".1.3.6.1.4.1.161.3.5.1.3.0";
                
                String[] oids = {
                    ".1.3.6.1.4.1.161.3.5.1.5.1.1", ".1.3.6.1.4.1.161.3.5.1.5.1.2",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.3", ".1.3.6.1.4.1.161.3.5.1.5.1.4", ".1.3.6.1.4.1.161.3.5.1.5.1.5",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.6", ".1.3.6.1.4.1.161.3.5.1.5.1.7", ".1.3.6.1.4.1.161.3.5.1.5.1.8",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.9", ".1.3.6.1.4.1.161.3.5.1.5.1.10", ".1.3.6.1.4.1.161.3.5.1.5.1.11",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.12", ".1.3.6.1.4.1.161.3.5.1.5.1.13", ".1.3.6.1.4.1.161.3.5.1.5.1.14",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.15", ".1.3.6.1.4.1.161.3.5.1.5.1.16", ".1.3.6.1.4.1.161.3.5.1.5.1.17",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.18", ".1.3.6.1.4.1.161.3.5.1.5.1.19", ".1.3.6.1.4.1.161.3.5.1.5.1.20",
                    ".1.3.6.1.4.1.161.3.5.1.5.1.21", ".1.3.6.1.4.1.161.3.5.1.5.1.22", ".1.3.6.1.4.1.161.3.5.1.5.1.23"};

                String[] next_oids = new String[23];
                Object[] next_values = new Object[23];

                int agentEntryCount;

                if (PnmSnmp.snmpGet(  m_ipAddr,
                                      ver_table_num_entries,
                                      ver_table_num_val) != 0)
                {
                    // I have a timeout here instead use what we have in devType
                    SwdlLogger.warn(FILE, "failed to get real-time box number of entries, use devType one");
                    // When the live read fails, the count that initAPI stored is used.
                    agentEntryCount = m_devType.getVerNumberOfEntries();
                }
                else
                    agentEntryCount = (Integer) ver_table_num_val[0];

                for (int i = 0; i<agentEntryCount; i++)
                {
                    SwdlLogger.warn(FILE, "checkAPIver, looping to find override methods in the nmaVerTable, index = " + i +
                                " Number of entries: " + agentEntryCount);

                    if ( PnmSnmp.snmpGetNext(    m_ipAddr,
                                                 oids,
                                                 next_oids,
                                                 next_values) == 0 )
                    {
                        int deviceType;
                        try
                        {
                            // A non-Integer in column 7 is taken to mean the walk ran past the
                            // last row, because nmaVerNumOfEntries is larger than the real table.
                            // The whole check then fails.
                            deviceType = (Integer) next_values[6];
                        }
                        catch (ClassCastException castEx)
                        {
                            SwdlLogger.error(FILE, "checkAPIVer, try to access more rows in nmaVerTable contain. " +
                                    "nmaVerNumOfEntries does not match with actual rows in nmaVerTable");
                            return fail;
                        }

                        if ( (deviceType != 12) && (deviceType != 8) )
                        {
                            oids = next_oids;
                        }
                        else
                        {
                            SwdlLogger.warn(FILE, "checkAPIver, override methods found.");
                            setOverrideFileName( Swdl.oct2Dis(next_values[7].toString()) );
                            // retCode is 0 here, so finding an override is a success.
                            return retCode;
                        }
                    }
                    else
                    {
                        SwdlLogger.error(FILE, "checkAPIver, failed to send a get next request for nmaVerTable on Device ID = " +
                                         m_devId + " Device alias = " + m_devAlias);
                        return fail;
                    }
                }// End of for
        }
        // Ending without an override keeps the class chosen from the agent table, or Default_API.
        return retCode;
    }

       /**
        * Returns a failure cause as a String, built from the GeneralApiFailure
        * reason code reported by the API in apiStateChange().
        *
        * @return String The failure cause.
        */
    public String getFailureCause( )
    {
        // Example: alias "dev1" with no failure code gives "dev1:No failure cause obtained". The
        // code is only set when apiStateChange receives a GeneralApiFailure, and each doX call
        // clears it.
        String cause = m_devAlias + ":";

        if (m_apiFailureCode != null) 
        {
            cause = cause.concat( m_apiFailureCode.getReasonErrorText( ) );
        } 
        else 
        {
            cause = cause.concat( "No failure cause obtained" );
        }
        return cause;
    }



    /**
     * Compute the Version Index 
     * @param task This parameter takes a Task object that was created and
     *        is running this method. 
     * @param component The software component whose version is looked up.
     */
    @Override
    public void computeVerIndex( Task task, SWComponent component  )
    {
        String[] countOid = new String[1];
        countOid[0] = ".1.3.6.1.4.1.161.3.5.1.3.0";

        Object[] valuesArray = new Object[1];
        int verFound =0;
        int verIndex =0;
        int diffLocationFound =0;
        int diffLocationIndex =0;

        // Local variables
        String[] versionTableScanOids = new String[6];
        // Scan columns: index 0 is column 1 (index), 1 is column 3 (version string), 2 is column 4
        // (object ID), 3 is column 6 (location), 4 is column 23 (fileset type), and 5 is column 13
        // (op status, read but not compared). The order differs from requestSiteVersionInfo.
        Object[] versionTableScanValues = new Object[6];

        String message = "computeVerIndex, method started on device IP address = " + 
                    m_ipAddr + " Device id = " + m_devId + " Device alias = " + m_devAlias;
        SwdlLogger.warn( FILE, message);

        //Fetch the Task to update the version index variables
        m_devTask = task;

         // Runs only for state 0 and task type 12. Otherwise nothing is searched and the task ends
         // failed below.
         if ( ( m_devTask.getState() == 0 ) && 
                ( m_devTask.getTaskType() == 12 )) 
        {
            if ( PnmSnmp.snmpGet( m_ipAddr, countOid, valuesArray) == 0 ) 
            {
                    int numEntries = ((Integer)valuesArray[0]).intValue();

                    String message1 = "computeVerIndex, number of entries in version table = " + numEntries;
                    SwdlLogger.warn( FILE, message1);

                    versionTableScanOids[0] = ".1.3.6.1.4.1.161.3.5.1.5.1.1";
                    versionTableScanOids[1] = ".1.3.6.1.4.1.161.3.5.1.5.1.3";
                    versionTableScanOids[2] = ".1.3.6.1.4.1.161.3.5.1.5.1.4";
                    versionTableScanOids[3] = ".1.3.6.1.4.1.161.3.5.1.5.1.6";
                    versionTableScanOids[4] = ".1.3.6.1.4.1.161.3.5.1.5.1.23";
                    versionTableScanOids[5] = ".1.3.6.1.4.1.161.3.5.1.5.1.13";

                    String[] nextVersionTableScanOids = new String[6];

                    for ( int i = 0; i < numEntries; i++ )
                    {
                        if ( (PnmSnmp.snmpGetNext(  m_ipAddr,
                                                    versionTableScanOids,
                                                    nextVersionTableScanOids,
                                                    versionTableScanValues) ) == 0 )
                        {

                            String message2 = "computeVerIndex, getNext verIndex = " + 
                                               ((Integer)versionTableScanValues[0]).intValue() + " verType = " + 
                                               ((Integer)versionTableScanValues[4]).intValue() + " location = " + 
                                               ((Integer)versionTableScanValues[3]).intValue() + " verString = " + 
                                               Swdl.oct2Dis( ((String)versionTableScanValues[1]).toString() ) +
                                               " objectID = " + 
                                               ((String)versionTableScanValues[2]).toString() + " comparing to component information verType = " + 
                                               component.getFileSetType() + " location = " + component.getLocationID() + " verString = " + 
                                               component.getNmaVersionString() + " objectID = " + 
                                               component.getNmaVerTableOID();
                            SwdlLogger.warn(FILE, message2);
                                               
                            // A candidate row needs a location other than 1, the component's
                            // fileset type, the same decoded version string, and exactly the same
                            // object ID (plain equals, not compareOIDs).
                            if ( (((Integer)versionTableScanValues[3]).intValue() != 1) &&
                                       ( ((Integer)versionTableScanValues[4]).intValue() == component.getFileSetType() ) && 
                                       ( Swdl.oct2Dis((String)versionTableScanValues[1]).equals( component.getNmaVersionString() ) ) &&
                                       ( ((String)versionTableScanValues[2]).equals( component.getNmaVerTableOID() )) 
                                       )
                            {
                                        SwdlLogger.warn(FILE, " getnext location = " +
                                                    ((Integer)versionTableScanValues[3]).intValue() + " component location = " +
                                                    component.getLocationID());
                                // A row at the component's own location is a perfect match and
                                // ends the scan. Otherwise the first candidate at another location
                                // is kept as a fallback, and later ones are ignored.
                                if (((Integer)versionTableScanValues[3]).intValue() == component.getLocationID())

                                {
                                    verFound = 1;
                                    verIndex = ((Integer)versionTableScanValues[0]).intValue();
                                    SwdlLogger.warn(FILE, "computeVerIndex, perfect match found");
                                    break;
                                }
                                else 
                                    if (diffLocationFound == 0 )
                                {
                                        diffLocationFound = 1;
                                        diffLocationIndex = ((Integer)versionTableScanValues[0]).intValue();
                                        SwdlLogger.warn(FILE, "computeVerIndex, diff location match found");
                                    }
                            }
                            System.arraycopy(    nextVersionTableScanOids, 
                                                 0, 
                                                 versionTableScanOids, 
                                                 0, 
                                                 versionTableScanOids.length); 
                        }
                        else
                        {
                            // A failed GetNext does not stop the scan. The same OIDs are tried on
                            // the next pass, which still uses up an iteration.
                            SwdlLogger.error(FILE, "computeVerIndex, SnmpGetNext of Version Table failed");
                        }
                     }
            } 
            else
            {
                SwdlLogger.error(FILE, "computeVerIndex, SnmpGet of nmaVerNumOfEntries failed");
            }
        }
        else
        {
            String message1 = "computeVerIndex, task type or state not valid" + 
                                            " state = " + m_devTask.getState() + " type = "+ m_devTask.getTaskType();
            SwdlLogger.error(FILE, message1);
        }

        // A perfect match beats a different-location match. Either one stores m_verIndex and
        // m_verString for doInstall. With no match they keep their earlier values and the task
        // fails (4).
        if (verFound != 0)
        {
            m_verIndex = verIndex;
            m_verString = component.getNmaVersionString();

            SwdlLogger.warn(FILE, "computeVerIndex, method completed perfectMatch." +
                            " Device id = " + m_devId +
                            " Device alias = " + m_devAlias +
                            " verIndex for lan = " + m_verIndex + " verString=" + m_verString);

            // Version index computed.
            m_devTask.updateStatePercent(2,
                                                    "Compute verIndex successful.",
                                                     new Float(100.00));
        } else if (diffLocationFound != 0)
        {
            m_verIndex = diffLocationIndex;
            m_verString = component.getNmaVersionString();

            SwdlLogger.warn(FILE, "computeVerIndex, method completed diffLocationMatch." +
                            " Device id = " + m_devId +
                            " Device alias = " + m_devAlias +
                            " verIndex for lan = " + m_verIndex + " verString=" + m_verString);

            // Version index computed.
            m_devTask.updateStatePercent(2,
                                                    "Compute verIndex successful.",
                                                     new Float(100.00));
        }
        else
        {
                SwdlLogger.error(FILE, "computeVerIndex, Could not match any version in verTable ");
 
                m_devTask.updateStatePercent(4,
                                                    "Compute new verIndex failed.",
                                                    new Float(100.00));
        }
    }



}
