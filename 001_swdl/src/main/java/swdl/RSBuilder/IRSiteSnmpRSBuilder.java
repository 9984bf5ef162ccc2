/*
 * Builds the radio-system model for one IR site over SNMP. buildSubSystem resolves the site
 * controller and reads its redundancy state. Only when that controller is active does it start an
 * asynchronous read of the channel entry count, keeping the subsystem attributes in m_requests
 * under the returned request id. A stand-by, unknown or failing controller makes it swap to the
 * backup address once and retry. The SNMP layer then calls requestComplete, which walks the
 * channel table, builds subsystem, prime LAN, controllers, channels and repeaters, validates and
 * reports a status, or requestFail, which retries on the backup or reports -1.
 */
package swdl.RSBuilder;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.net.UnknownHostException;
import java.util.Hashtable;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;

import swdl.SubsystemValidation.DeviceCollection;
import swdl.SubsystemValidation.SubsystemValidationInfo;
import swdl.SubsystemValidation.SubsystemValidationManager;
import swdl.Swdl;
import swdl.SystemComponents.Device;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.Lan;
import swdl.SystemComponents.RadioSystem;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.Util.AgentOIDs;
import swdl.Util.IPPlan;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaRedAgntConstants;

public final class IRSiteSnmpRSBuilder extends RSBuilder implements PnmSnmpIF,
        SwdlConstants, nmaRedAgntConstants {
    /**
     * Address queried next; buildSubSystem replaces it with the resolved address and swaps it with
     * m_backupIpAddr on failover.
     */
    protected String m_ipAddr;

    /**
     * Alternate controller address; null turns off failover in both buildSubSystem and
     * requestFail.
     */
    protected String m_backupIpAddr;

    /**
     * Attributes of one pending build, kept in m_requests until the asynchronous reply arrives so
     * requestComplete can build the subsystem from them.
     */
    protected class SubsystemAttr {
        int ssId;
        String ssAlias;
        int ssType;

        int zoneId;

        int siteId;
        int subsiteId;

        /**
         * Packs zone, site and subsite back into the identifier form that buildSubSystem takes.
         */
        public SubsystemIdentifier getSiteIfo() {
            return new SubsystemIdentifier(zoneId, siteId, subsiteId);
        }
    }

    /**
     * Set once failover has happened; it blocks a second swap and decides which site controller
     * becomes the main controller.
     */
    protected boolean m_backupTried = false;

    /**
     * Request id of the first successful async get; attempts made after failover leave it
     * unchanged.
     */
    protected int m_originalRequestId;

    protected RSBuilderCallbackIF m_caller;

    /**
     * Pending async requests keyed by request id; each access is synchronized on the table and
     * followed by notify, waking a thread waiting on its monitor after every change.
     */
    protected Hashtable<Integer, SubsystemAttr> m_requests;

    /**
     * Counts channel entries whose state is not 3; a value of zero at the end of requestComplete
     * makes the caller receive -3.
     */
    protected int m_numOfConfiguredChannels = 0;

    protected static String PRIME_LAN_ALIAS = "Prime Site";

    /**
     * Used both to derive the primary controller DNS name and as its device id within the prime
     * LAN.
     */
    protected static int PRIME_SC_ID = 1;

    protected static String PRIME_SC_ALIAS = "Primary Site Controller";

    /**
     * Used both to derive the secondary controller DNS name and as its device id; it is also the
     * offset added to channel ids for repeater device ids.
     */
    protected static int SECONDARY_SC_ID = 2;

    protected static String SECONDARY_SC_ALIAS = "Secondary Site Controller";

    /**
     * Operation id handed back in every buildRequestComplete call; constructors without an opid
     * leave it at 0.
     */
    protected int m_opid;

    protected static String FILE = "IRSiteSnmpRSBuilder.java";

    /**
     * OID name table created only when the active controller answers in buildSubSystem;
     * requestComplete and makeGetNextRequests read it, so they depend on that step having run.
     */
    protected AgentOIDs _agentoid;

    public IRSiteSnmpRSBuilder(SubsystemIdentifier id, RadioSystem rs,
            RSBuilderCallbackIF caller, int opid) {
        super(rs);
        // Both controller names come from zone and site with controller ids 1 and 2, so this
        // constructor always sets up one possible failover.
        m_ipAddr = IPPlan.getDnsName(SubSystemType.instance(SubSystemType.IRSITE),
                3, id.retrieveZone(), id.retrieveSite(), 0,
                PRIME_SC_ID);
        m_backupIpAddr = IPPlan.getDnsName(SubSystemType.instance(SubSystemType.IRSITE),
                3, id.retrieveZone(), id.retrieveSite(), 0,
                SECONDARY_SC_ID);
        m_caller = caller;
        m_opid = opid;
        m_requests = new Hashtable<Integer, SubsystemAttr>();
    }

    public IRSiteSnmpRSBuilder(String ipAddr, RSBuilderCallbackIF caller) {
        // With no backup address, neither buildSubSystem nor requestFail can fail over.
        m_ipAddr = ipAddr;
        m_backupIpAddr = null;
        m_caller = caller;
        m_requests = new Hashtable<Integer, SubsystemAttr>();
    }

    public IRSiteSnmpRSBuilder(String ipAddr, RadioSystem rs,
            RSBuilderCallbackIF caller) {
        super(rs);
        m_ipAddr = ipAddr;
        m_backupIpAddr = null;
        m_caller = caller;
        m_requests = new Hashtable<Integer, SubsystemAttr>();
    }

    public IRSiteSnmpRSBuilder(String ipAddr, String backupIpAddr,
            RSBuilderCallbackIF caller) {
        // Both addresses are given, so one failover to backupIpAddr is possible.
        m_ipAddr = ipAddr;
        m_backupIpAddr = backupIpAddr;
        m_caller = caller;
        m_requests = new Hashtable<Integer, SubsystemAttr>();
    }

    public IRSiteSnmpRSBuilder(String ipAddr, String backupIpAddr,
            RadioSystem rs, RSBuilderCallbackIF caller) {
        super(rs);
        m_ipAddr = ipAddr;
        m_backupIpAddr = backupIpAddr;
        m_caller = caller;
        m_requests = new Hashtable<Integer, SubsystemAttr>();
    }

    public int buildSubSystem(int ssId, String ssAlias, int ssType,
            SubsystemIdentifier id) throws RSBuilderException {
        // Returns the async request id or throws when no active controller is found. Example: the
        // primary reports state 2, the addresses swap, m_backupTried becomes true and the
        // recursive call queries the backup; if that fails too, the exception propagates.
        SwdlLogger.warn(FILE, "In method buildSubSystem with subsystem id of "
                + ssId + ", subsystem alias of " + ssAlias
                + ", subsystem type of " + ssType + ", and zone id of "
                + id.retrieveZone());
        DeviceType.ClearSrvcShopDevice();

        int requestId = -1;
        // The radio system and the zone must already exist; these checks throw RSBuilderException
        // before any network traffic.
        testRadioSystemExists(m_radioSystem, "SubSystem");
        String zoneKey = String.valueOf(id.retrieveZone());
        testObjectExists(m_radioSystem.getZone(zoneKey), "Zone",
                id.retrieveZone(), "SubSystem");
        // An unknown type code is rejected here because SubSystemType.instance returns null for
        // it.
        if (SubSystemType.instance(ssType) == null) {
            SwdlLogger
                    .error(FILE,
                            "Attempted to create invalid subsystem type. Subsystem type of "
                                    + ssType + " is invalid");
            throw new RSBuilderException(
                    "Building the subsystem failed: Incompatible subsystem type!");
        }

        // get information about active master
        SwdlLogger.warn(FILE,
                "In method buildSubSystem ready to call getByName for "
                        + m_ipAddr);
        
        String result=null;
        try
        {
        	// A resolution failure only logs; result stays null and the else branch at the end
        	// throws, without trying the backup.
        	result = IPPlan.resolveDNS(m_ipAddr);
        } catch(UnknownHostException e)
        {
        	SwdlLogger.error(FILE, "Can not resolve Address with either DNS or DNS Properties Lookup. Name is "+ m_ipAddr);
        }
        if (result != null) {
        	// All later SNMP calls, including the GetNext walk in makeGetNextRequests, use the
        	// numeric address stored here.
        	m_ipAddr = result;
        	SwdlLogger.warn(FILE, "Found IP Address" + m_ipAddr);
            String[] oids = { ".1.3.6.1.4.1.161.3.5.5.2.0" };
            Object[] values = new Object[oids.length];

            // Synchronous read of the redundancy agent state; a return of 0 means success and
            // values[0] then holds an Integer.
            int snmpResponse = PnmSnmp.snmpGet(m_ipAddr, oids, values);
            if (snmpResponse == 0) {
                SwdlLogger.warn(FILE, "The SC (" + m_ipAddr
                        + ") has responded to the redAgentState request");
                // State 1 marks the active controller; only it receives the async query for the
                // channel entry count.
                if (((Integer) values[0]).intValue() == 1) {
                    _agentoid = new AgentOIDs(1);
                    String[] oids_async = new String[1];
                    oids_async[0] = _agentoid
                            .retrieveOID("scChlFaultNumOfEntries");
                    SwdlLogger.warn(FILE, "The SC (" + m_ipAddr
                            + ") contacted is the Active SC");
                    // The async call and the put share one lock, so requestComplete or
                    // requestFail, which remove under the same lock, cannot look up this id before
                    // it is stored.
                    synchronized (m_requests) {
                        requestId = PnmSnmp.snmpAsyncGet(m_ipAddr, oids_async,
                                (byte) 0xA0, this);
                        // An id of -1 means no request was issued; nothing is stored and the
                        // failover logic below runs.
                        if (requestId != -1) {
                            if (m_backupTried == false) {
                                m_originalRequestId = requestId;
                            }
                            SubsystemAttr rInfo = new SubsystemAttr();
                            rInfo.ssId = ssId;
                            rInfo.ssAlias = ssAlias;
                            rInfo.ssType = ssType;
                            rInfo.zoneId = id.retrieveZone();
                            rInfo.siteId = id.retrieveSite();
                            rInfo.subsiteId = id.retrieveSubsite();
                            m_requests.put(new Integer(requestId), rInfo);
                        }
                        m_requests.notify();
                    }
                } else if (((Integer) values[0]).intValue() == 2) {
                    SwdlLogger.warn(FILE, "The SC (" + m_ipAddr
                            + ") contacted is the stand-by SC");
                    requestId = -1;
                } else {
                    SwdlLogger.warn(FILE, "nmaRedAgntState = "
                            + ((Integer) values[0]).intValue());
                    requestId = -1;
                }
            } else {
                SwdlLogger.warn(FILE, "Request for nmaredAgentState returned "
                        + "an error for SC " + m_ipAddr
                        + ": Report failure SNMP code - " + snmpResponse);
                requestId = -1;
            }

            // Stand-by state, any other state and an SNMP error all reach this point with
            // requestId -1.
            if (requestId == -1) {
                // Only one failover happens: after the swap m_backupTried is true, so the
                // recursion is at most one level deep.
                if (m_backupTried == true || m_backupIpAddr == null) {
                    throw new RSBuilderException("Building the subsystem "
                            + "failed: Unable to determine the Active Site "
                            + "Controller!");
                }

                // retry against the backup site controller
                String temp = m_ipAddr;
                m_ipAddr = m_backupIpAddr;
                m_backupIpAddr = temp;
                m_backupTried = true;
                // The recursive call resolves, queries and stores the request for the former
                // backup address on its own.
                requestId = buildSubSystem(ssId, ssAlias, ssType, id);
            }
        } else {
        	SwdlLogger.warn(FILE,
                "IRSiteSnmpRSBuilder: In buildSubSystem, unable to resolve hostname - " + m_ipAddr);

        	throw new RSBuilderException("Building the subsystem failed: IP "
                    + "error when resolving site controller!");
        }

        return requestId;
    }

    /**
     * Callback for the async count query; each path ends with one buildRequestComplete call: 0 on
     * success, -3 when no channel is configured, -1 on failure.
     */
    public void requestComplete(String[] oids, String[] values, int requestId) {
        SwdlLogger.warn(FILE, "In method requestComplete with request id of "
                + requestId);
        SubsystemAttr rInfo = null;
        int numOfChannels = 0;
        String[] oids_next = new String[3];
        int tempRequestStatus;
        // bFailed stays 1 while each step succeeds and drops to 0 at the first failure, which
        // skips every later step.
        int bFailed = 1;

        // get number of channel entries
        try {
            // values[0] is the channel entry count; non-numeric text becomes -1 so it takes the
            // same error path as a negative count.
            numOfChannels = Integer.parseInt(values[0]);
        } catch (NumberFormatException nf_e) {
            numOfChannels = -1;
        }
        if (numOfChannels < 0) {
            SwdlLogger.error(FILE, "Invalid number of channel entries: "
                    + values[0]);
            // The pending entry is dropped before reporting -1, so the table keeps no stale
            // request.
            synchronized (m_requests) {
                m_requests.remove(new Integer(requestId));
                m_requests.notify();
            }
            m_caller.buildRequestComplete(m_opid, -1);
            return;
        }
        

        // initialize arrays for get next requests
        String[] ChannelDescrs = new String[numOfChannels];
        // Parallel arrays with one slot per channel entry; index i refers to the same table row in
        // all three. A count of 0 gives empty arrays and an empty walk.
        Integer[] ChannelStates = new Integer[numOfChannels];
        Integer[] ChannelIds = new Integer[numOfChannels];
        
        // makeGetNextRequests overwrites these OIDs with the returned ones as it walks the rows.
        oids_next[0] = _agentoid.retrieveOID("scChlAlias");
        oids_next[1] = _agentoid.retrieveOID("scChlState");
        oids_next[2] = _agentoid.retrieveOID("scChlInstanceId");

        tempRequestStatus = makeGetNextRequests(numOfChannels, ChannelDescrs,
                ChannelStates, ChannelIds, oids_next, "GetNext call for "
                        + "channel information did not succeed", requestId);
        if (tempRequestStatus == 0) {
            bFailed = 0;
        }

        if (bFailed == 1) {
            // The pending entry is removed here; its attributes drive every build step below, and
            // a missing entry stops the build with -1.
            synchronized (m_requests) {
                rInfo = m_requests.remove(new Integer(
                        requestId));
                m_requests.notify();
            }

            if (rInfo != null) {
                try {
                    // The base class creates the subsystem object; the later steps look it up
                    // again by zone and subsystem id.
                    super.buildSubSystem(rInfo.ssId, rInfo.ssAlias,
                            rInfo.ssType,
                            rInfo.getSiteIfo());
                } catch (RSBuilderException rs_e) {
                    SwdlLogger.error(FILE, "Failed to build subsystem");
                    bFailed = 0;
                }
            } else {
                bFailed = 0;
            }
        }

        if (bFailed == 1) {
            SubSystem ss = m_radioSystem.getSubSystem(rInfo.zoneId,
                    rInfo.ssId);
            if (ss == null) {
                SwdlLogger.warn(FILE, "Invalid subsystem");
                bFailed = 0;
            } else {
                // The subsystem keeps the OID table chosen when the active controller answered.
                ss.storeAgentOIDs(_agentoid);
            }
        }

        if (bFailed == 1) {
            try {
                // The prime LAN must exist before the controllers are built, because
                // buildIntelliSiteControllers finds them through ss.getPrimeLan().
                buildLan(0, PRIME_LAN_ALIAS, rInfo.ssId, rInfo.zoneId);
            } catch (RSBuilderException rs_e) {
                SwdlLogger.error(FILE, "Failed to build primary lan");
                bFailed = 0;
            }
        }

        // build each site controller
        if (bFailed == 1) {
            tempRequestStatus = buildIntelliSiteControllers(rInfo.zoneId,
                    rInfo.ssId, requestId);
        }
        // Checked outside the block: if an earlier step failed, tempRequestStatus still holds the
        // GetNext result and bFailed just stays 0.
        if (tempRequestStatus == 0) {
            bFailed = 0;
        }

        // build each channel
        if (bFailed == 1) {
            for (int i = 0; i < numOfChannels; i++) {
                // Entries in state 3 are skipped entirely: no channel, no repeater and no count.
                if (ChannelStates[i] != 3) {
                    m_numOfConfiguredChannels++;
                    // Each configured channel gets its channel object first and then its repeater;
                    // the repeater is built only if the channel step succeeded.
                    tempRequestStatus = buildAChannel(ChannelIds[i],
                            ChannelDescrs[i], rInfo, requestId);
                    if (tempRequestStatus == 0) {
                        bFailed = 0;
                    }

                    if (bFailed == 1) {
                        tempRequestStatus = buildAnIntelliRepeater(
                                ChannelIds[i], rInfo, requestId);
                    }
                    if (tempRequestStatus == 0) {
                        bFailed = 0;
                    }
                }

                // The first failure ends the loop, leaving later channels unbuilt.
                if (bFailed != 1) {
                    break;
                }
            }

            SwdlLogger.warn(FILE, "Number of Channel entries= "
                    + numOfChannels + ". Number of Configured Channels= "
                    + m_numOfConfiguredChannels);
        }

        if (bFailed == 1) {
            if (m_numOfConfiguredChannels == 0) {
                m_caller.buildRequestComplete(m_opid, -3);
            } else {
            	// collect the ids of the configured channels only
            	Integer[] tempIds = new Integer[m_numOfConfiguredChannels];
            	int tempIndex = 0;
            	for(int i=0;i<ChannelIds.length;i++){
            		if (ChannelStates[i] != 3){
            			tempIds[tempIndex] = ChannelIds [i];
            			tempIndex++;
            		}
            	}
                

                // subsystem validation
                SubsystemValidationInfo newSubSystem = new SubsystemValidationInfo(new String(
                        SubsystemValidationInfo.SITENAME + rInfo.siteId));
                newSubSystem.updateZone(rInfo.zoneId);
                newSubSystem.updateSite(rInfo.siteId);
                newSubSystem.updateDisplayName(new String("Zone: "
                        + rInfo.zoneId + " - Site: " + rInfo.siteId));
                newSubSystem.updateSSType(1); // hard code it to IntelliRepeater

                // Highest configured channel and control channel are passed only to the repeater
                // device collection built below.
                int highesetChan = getHighesetChannel(tempIds);
                int controlChan = getControlChannel(rInfo.zoneId, rInfo.siteId);
                
                SwdlLogger.warn(FILE, "Building the SubsystemValidationInfo " +
                		"class with highest channel: " + highesetChan +
                		" and control channel: " + controlChan);
                DeviceCollection tempDevices = new DeviceCollection(
                        SubsystemValidationInfo.PRIMELANNAME,
                        SubsystemValidationInfo.PRIMELANNAME);
                // Controller ids 1 and 2 are both listed for validation whether or not the
                // secondary controller object was built.
                Integer[] numOfControllers = new Integer[2];
                numOfControllers[0] = new Integer(1);
                numOfControllers[1] = new Integer(2);

                CreateAndStoreDevice(newSubSystem, DeviceType
                        .instance(3), numOfControllers,
                        tempDevices, 0, 0, 0);
                CreateAndStoreDevice(newSubSystem, DeviceType
                        .instance(4), tempIds, tempDevices,
                        0, highesetChan, controlChan);

                SubsystemValidationManager newValidationManager = new SubsystemValidationManager();
                // Validation runs before success is reported to the caller.
                newValidationManager.SubsystemCheck(newSubSystem);

                m_caller.buildRequestComplete(m_opid, 0);
            }
        } else {
            m_caller.buildRequestComplete(m_opid, -1);
        }
    }

    public void receiveTrap(SnmpPDU pdu) {
        SwdlLogger.error(FILE, "In method receiveTrap. "
                + "Instances of IRSiteSnmpRSBuilder should not receive traps.");
    }

    /**
     * Called by the SNMP layer when the async request fails. If a backup exists and was not used
     * yet, it swaps addresses and restarts the build from the stored attributes; otherwise it
     * drops the pending entry and reports -1.
     */
    public void requestFail(int failId, int requestId) {

        SwdlLogger.error(FILE, "In method requestFail with failId of " + failId
                + " and requestId of " + requestId);
        if (m_backupTried == false && m_backupIpAddr != null) {
            SwdlLogger.warn(FILE,
                    "Primary agent failed, trying the backup agent");
            SubsystemAttr rInfo = null;
            synchronized (m_requests) {
                rInfo = m_requests.remove(new Integer(
                        requestId));
                m_requests.notify();

            }
            // The swap precedes buildSubSystem so that call queries the former backup; with
            // m_backupTried set, it cannot swap back.
            String temp = m_ipAddr;
            m_ipAddr = m_backupIpAddr;
            m_backupIpAddr = temp;
            m_backupTried = true;

            try {
                int backupRequestId = buildSubSystem(rInfo.ssId, rInfo.ssAlias,
                        rInfo.ssType,
                        rInfo.getSiteIfo());
                // A valid id means the build goes on asynchronously and the later callback reports
                // to the caller, so this path returns without notifying it.
                if (backupRequestId != -1) {
                    synchronized (m_requests) {
                        m_requests.put(new Integer(backupRequestId), rInfo);
                        m_requests.notify();
                    }

                    return;
                } else {
                    m_caller.buildRequestComplete(m_opid, -1);
                }
            } catch (RSBuilderException rsb_exception) {
                m_caller.buildRequestComplete(m_opid, -1);
            } catch (Exception e) {
                // Any other exception, including one from missing stored attributes, is reported
                // to the caller as -1.
                SwdlLogger.warn(FILE, "Catch an exception - " + e);
                m_caller.buildRequestComplete(m_opid, -1);
            }
        }
        // If the backup was already tried or there is none, notify the
        // caller that the Request has failed.
        else {
            synchronized (m_requests) {
                m_requests.remove(new Integer(requestId));
                m_requests.notify();
            }
            m_caller.buildRequestComplete(m_opid, -1);
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // Builds the primary site controller and, if it answers, the secondary
    // site controller as objects within the subsystem.
    // /////////////////////////////////////////////////////////////////////
    private int buildIntelliSiteControllers(int zoneId, int ssId, int requestId) {

        // Returns 1 on success and 0 when a controller object cannot be built; a secondary
        // controller that does not answer is not a failure.
        SwdlLogger.warn(FILE, "Building site controllers for zone " + zoneId
                + " site " + ssId);
        int ret = 1;

        // build primary SC
        int[] whichchans = new int[0];
        // The subsystem type is read from the subsystem built earlier in requestComplete, so this
        // must run after that step.
        SubSystemType sstype = SubSystemType.instance(m_radioSystem
                .getSubSystem(zoneId, ssId).getSsType());
        String deviceIpAddr = IPPlan.getDnsName(sstype, 3,
                zoneId, ssId, 0, PRIME_SC_ID);

        try {
            buildIPDevice(PRIME_SC_ID, PRIME_SC_ALIAS, 3,
                    deviceIpAddr, 0, ssId, zoneId, whichchans);

            SubSystem ss = m_radioSystem.getSubSystem(zoneId, ssId);
            Lan primeLan = ss.getPrimeLan();
            // Prime LAN devices are keyed as LAN instance id, a dot and device id; for instance id
            // X the primary controller is X.1.
            Device primeSc = primeLan.getDevice(primeLan.getInstanceId() + "."
                    + PRIME_SC_ID);

            // The controller that answered as active becomes main: the primary unless failover
            // happened, in which case the primary is recorded as second controller.
            if (m_backupTried == false) {
                SwdlLogger.warn(FILE, "Primary Site Controller be the main controller");
                ss.setMainController(primeSc);
            } else {
                SwdlLogger.warn(FILE, "Primary Site Controller be the second controller");
                ss.setSecondController(primeSc);
            }

        } catch (RSBuilderException rs_e) {
            SwdlLogger.error(FILE, "Failed to build primary site controller");
            ret = 0;
        }

        // test and build backup SC
        if (ret == 1) {
            deviceIpAddr = IPPlan.getDnsName(sstype, 3,
                    zoneId, ssId, 0, SECONDARY_SC_ID);
            
            // get the resolved IP
            String tempSCIP = null;
            try{
      	      // A resolution failure leaves tempSCIP null, so no secondary controller object is
      	      // created and ret stays 1.
      	      tempSCIP = IPPlan.resolveDNS(deviceIpAddr);
            } catch (UnknownHostException dns_e){
          	  SwdlLogger.error(FILE, "Failed to resolve address of secondary " +
          			"site controller " + deviceIpAddr);
            }
            SwdlLogger.warn(FILE, "Resolved deviceIpAddr " + deviceIpAddr +
          		  " as " + tempSCIP);
            if (ret == 1 && tempSCIP != null) {
                String[] oids = { ".1.3.6.1.4.1.161.3.5.6.10.0" };
                Object[] values = new Object[oids.length];
                // Only reachability matters: a successful read means the secondary exists; the
                // value read is not used.
                int snmpResponse = PnmSnmp.snmpGet(tempSCIP, oids, values);
                if (snmpResponse == 0) {
                    try {
                        // The device is recorded with its DNS name, while the probe above used the
                        // resolved address.
                        buildIPDevice(SECONDARY_SC_ID, SECONDARY_SC_ALIAS,
                                3, deviceIpAddr, 0, ssId,
                                zoneId, whichchans);

                        SubSystem ss = m_radioSystem.getSubSystem(zoneId, ssId);
                        Lan primeLan = ss.getPrimeLan();
                        Device secondarySc = primeLan.getDevice(primeLan
                                .getInstanceId()
                                + "." + SECONDARY_SC_ID);

                        // After failover the secondary answered as active, so it becomes the main
                        // controller.
                        if (m_backupTried == true) {
                            SwdlLogger.warn(FILE, "Secondary Site Controller be the main controller");
                            ss.setMainController(secondarySc);
                        } else {
                            SwdlLogger.warn(FILE, "Secondary Site Controller be the second controller");
                            ss.setSecondController(secondarySc);
                        }

                    } catch (RSBuilderException rs_e) {
                        SwdlLogger.error(FILE, "Failed to build secondary site controller");
                        ret = 0;
                    }
                } else {
                    SwdlLogger.warn(FILE, "Secondary site controller does not exist " +
                    		"and object instance will not be created");
                }
            }
        }

        return ret;
    }

    // /////////////////////////////////////////////////////////////////////
    // sets up the object for an intellirepeater device.
    // /////////////////////////////////////////////////////////////////////
    private int buildAnIntelliRepeater(Integer deviceId, SubsystemAttr rInfo,
            int requestId) {

        int ret = 1;
        // The display name of the ISR device type is shared by every repeater and suffixed with
        // the channel id.
        String deviceAlias = DeviceType.instance(DeviceType.ISR)
                .getDisplayName();
        SwdlLogger.warn(FILE, "Building a " + deviceAlias + " for zone "
                + rInfo.zoneId + " site " + rInfo.ssId + " channel "
                + deviceId);

        // Repeater ids are offset by SECONDARY_SC_ID so they follow the two controllers: channel 1
        // becomes device 3, channel 5 becomes device 7.
        int c_deviceId = deviceId.intValue() + SECONDARY_SC_ID;
        String deviceAlias2 = new String(deviceAlias + " " + deviceId);
        // Each repeater serves exactly its own channel.
        int[] whichchans = new int[1];
        whichchans[0] = deviceId.intValue();
        // The address is derived from the channel id itself, not from the offset device id.
        String deviceIpAddr = IPPlan.getDnsName(SubSystemType
                .instance(rInfo.ssType), 4,
                rInfo.zoneId, rInfo.ssId, 0, deviceId);

        try {
            buildIPDevice(c_deviceId, deviceAlias2, 4,
                    deviceIpAddr, 0, rInfo.ssId, rInfo.zoneId, whichchans);

        } catch (RSBuilderException rs_e) {
            SwdlLogger.error(FILE, "Failed to build " + deviceAlias
                    + " with id " + c_deviceId);
            ret = 0;
        }

        return ret;
    }

    // /////////////////////////////////////////////////////////////////////
    // sets up the channel object.
    // /////////////////////////////////////////////////////////////////////
    private int buildAChannel(Integer instanceID, String channelDescr,
            SubsystemAttr rInfo, int requestId) {
        SwdlLogger.warn(FILE, "Building a Channel for zone " + rInfo.zoneId
                + " site " + rInfo.ssId);
        // all operations in this function must succeed
        int ret = 1;
        // build channel object
        try {
            // The channel is keyed by its table instance id and labeled with the alias read during
            // the walk; the method returns 1 on success and 0 on failure.
            buildChannel(instanceID, channelDescr, rInfo.ssId, rInfo.zoneId);
        } catch (RSBuilderException rs_e) {
            SwdlLogger.error(FILE, "Failed to build channel with id "
                    + instanceID);
            ret = 0;
        }

        return ret;
    }

    // /////////////////////////////////////////////////////////////////////
    // Makes GetNext calls and handles the various return cases for
    // them.
    // /////////////////////////////////////////////////////////////////////
    private int makeGetNextRequests(int numOfRequests, String[] Alias,
            Integer[] Status, Integer[] InstId, String[] oids,
            String sFailureMessage, int requestId) {
        SwdlLogger.warn(FILE, "In makeGetNextRequests");
        // Returns 1 when every row was read and 0 at the first failing GetNext; slots after a
        // failure stay null.
        int retStatus = 1;
        int tempRequestStatus = 1;
        String[] oidReturns = new String[oids.length];
        Object[] values = new Object[oids.length];

        // for each channel, one GetNext call fetches alias, state and instance id
        for (int i = 0; i < numOfRequests; i++) {
            // One call reads the next row of all three columns at once, against the current
            // m_ipAddr.
            tempRequestStatus = PnmSnmp.snmpGetNext(m_ipAddr, oids, oidReturns,
                    values);

            if (tempRequestStatus != 0) {
                SwdlLogger.error(FILE, sFailureMessage);
                retStatus = 0;
                break;
            } else {
                SwdlLogger.warn(FILE, "Loop return values are "
                        + Swdl.oct2Dis(values[0].toString()) + ", "
                        + values[1].toString() + ", " + values[2].toString());

                // The alias arrives as an octet string and is converted with Swdl.oct2Dis; state
                // and instance id arrive as Integer objects.
                Alias[i] = Swdl.oct2Dis(values[0].toString());
                Status[i] = (Integer) values[1];
                InstId[i] = (Integer) values[2];

                // update oids for next loop return
                System.arraycopy(oidReturns, 0, oids, 0, oids.length);
            }
        }

        return retStatus;
    }
}
