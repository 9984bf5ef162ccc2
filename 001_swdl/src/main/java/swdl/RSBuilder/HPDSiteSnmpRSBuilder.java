/*
 * Builds an HPD site subsystem into the radio system model from what the site controller reports
 * over SNMP. buildSubSystem resolves the controller address and reads its redundancy state with a
 * synchronous get. Only when that state is 1 does it issue an asynchronous get for the channel
 * count, storing the call's arguments in m_requests under the returned request id. The SNMP layer
 * answers through requestComplete or requestFail with that id. requestComplete walks the channel
 * table, then builds the subsystem, prime LAN, site controllers, and a channel plus HPDBR per
 * configured channel, validates the site and reports a status to m_caller under m_opid. m_ipAddr,
 * m_backupIpAddr and m_backupTried are shared by all three entry points and allow one switch to
 * the backup controller.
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

// This class is in charge of building the request SubSystem that
//
// passed in as parameter
//
// We first validate that the radio is active and then discover
//
// all objects related to this subsystem.
//

public final class HPDSiteSnmpRSBuilder extends RSBuilder
        implements PnmSnmpIF, SwdlConstants, nmaRedAgntConstants {

    /**
     * Holds the arguments of one buildSubSystem call, because requestComplete receives only the
     * request id and must rebuild the subsystem from this saved copy.
     */
    protected class SubsystemAttr {
        int ssId;
        String ssAlias;
        int ssType;
        int zoneId;
        int siteId;
        int subsiteId;

        /**
         * Repacks zone, site and subsite into a new identifier each time, for super.buildSubSystem
         * and buildHPDSiteControllers.
         */
        public SubsystemIdentifier getSiteIfo() {
            return new SubsystemIdentifier(zoneId, siteId, subsiteId);
        }
    }

    // These are not final because they may have to be changed
    // if building against the backup Site Controller
    protected String m_ipAddr;
    /**
     * Null means there is no backup, so the failure paths throw or report -1 instead of retrying.
     * On a retry it is swapped with m_ipAddr, so afterwards it holds the primary address.
     */
    protected String m_backupIpAddr;

    /**
     * Set when the addresses are swapped. It limits failover to one attempt and decides in
     * buildHPDSiteControllers which controller becomes main and which becomes second.
     */
    protected boolean m_backupTried = false;
    /**
     * Keeps the id of the first successful asynchronous get, made before any swap to the backup.
     */
    protected int m_originalRequestId;
    protected RSBuilderCallbackIF m_caller;
    /**
     * Pending asynchronous requests keyed by request id. Every access in this class happens inside
     * a synchronized block on the table and is followed by notify, so code waiting on the table
     * wakes after each change.
     */
    protected Hashtable<Integer, SubsystemAttr> m_requests;
    /**
     * Counts channels whose state is not 3 while requestComplete walks the table. It sizes
     * ConfiguredChustr, and a value of 0 selects the -3 result.
     */
    protected int m_numOfConfiguredChannels = 0;

    // Any objects that are unique to HPDSiteSnmpRSBuilder go here
    protected static String PRIME_LAN_ALIAS = "Prime Site";

    /**
     * Ids 1 and 2 serve as the last argument to IPPlan.getDnsName and as the site controllers'
     * device ids. An HPDBR gets channel id plus SECONDARY_SC_ID, so channel 1 becomes device 3.
     */
    protected static int PRIME_SC_ID = 1;
    protected static String PRIME_SC_ALIAS = "Primary Site Controller";
    protected static int SECONDARY_SC_ID = 2;
    protected static String SECONDARY_SC_ALIAS = "Secondary Site Controller";

    /**
     * Operation id passed back in every buildRequestComplete call, so the caller can match the
     * result to its request.
     */
    protected int m_opid;
    protected static String FILE = "HPDSiteSnmpRSBuilder.java";
    /**
     * Created in buildSubSystem only when the controller reports state 1. requestComplete reads
     * column OIDs from it and stores it on the subsystem, so it relies on that earlier call.
     */
    protected AgentOIDs _agentoid;

    // constructor
    public HPDSiteSnmpRSBuilder(SubsystemIdentifier siteIfo,
            RadioSystem radioSystem, RSBuilderCallbackIF caller, int opid) {
        // The primary and secondary controller names both come from the site identifier through
        // IPPlan, using controller ids 1 and 2 respectively.
        super(radioSystem);

        m_ipAddr = IPPlan.getDnsName(SubSystemType.instance(SubSystemType.HPDSITE), 5,
                siteIfo.retrieveZone(), siteIfo.retrieveSite(),
                siteIfo.retrieveSubsite(), PRIME_SC_ID);
        m_backupIpAddr = IPPlan.getDnsName(
                SubSystemType.instance(SubSystemType.HPDSITE), 5,
                siteIfo.retrieveZone(), siteIfo.retrieveSite(),
                siteIfo.retrieveSubsite(), SECONDARY_SC_ID);
        m_caller = caller;
        m_opid = opid;
        m_requests = new Hashtable<Integer, SubsystemAttr>();

    }

    // constructor
    public HPDSiteSnmpRSBuilder(String ipAddr, RSBuilderCallbackIF caller) {
        // A single address leaves no backup, so any failure ends the build without a retry.
        super();
        m_ipAddr = ipAddr;
        m_backupIpAddr = null;
        m_caller = caller;
        m_requests = new Hashtable<Integer, SubsystemAttr>();

    }

    public HPDSiteSnmpRSBuilder(String ipAddr, RadioSystem radioSystem,
            RSBuilderCallbackIF caller) {
        super(radioSystem);
        m_ipAddr = ipAddr;
        m_backupIpAddr = null;
        m_caller = caller;
        m_requests = new Hashtable<Integer, SubsystemAttr>();

    }

    // constructor
    public HPDSiteSnmpRSBuilder(String primeIpAddr, String backupIpAddr,
            RSBuilderCallbackIF caller) {
        // The prime and backup names are given directly rather than derived from a site
        // identifier.
        super();
        m_ipAddr = primeIpAddr;
        m_backupIpAddr = backupIpAddr;
        m_caller = caller;
        m_requests = new Hashtable<Integer, SubsystemAttr>();

    }

    // constructor
    public HPDSiteSnmpRSBuilder(String primeIpAddr, String backupIpAddr,
            RadioSystem radioSystem, RSBuilderCallbackIF caller) {
        super(radioSystem);
        m_ipAddr = primeIpAddr;
        m_backupIpAddr = backupIpAddr;
        m_caller = caller;
        m_requests = new Hashtable<Integer, SubsystemAttr>();

    }

    /**
     * Returns the id of the asynchronous channel-count request and never returns -1. That case
     * either retries once on the backup through recursion or throws RSBuilderException. The radio
     * system, zone and subsystem type are checked before any network traffic.
     */
    @Override
    public int buildSubSystem(int subSystemId, String subSystemAlias,
            int subSystemType, SubsystemIdentifier siteIfo)
            throws RSBuilderException {
        final String METHOD = "buildSubSystem";

        SwdlLogger.warn(FILE, "In method " + METHOD + " with subsystem id of " + subSystemId
                + ", subsystem alias of " + subSystemAlias
                + ", subsystem type of " + subSystemType + ", and zone id of "
                + siteIfo.retrieveZone());
        // reset the Srvc Shop Devices when rsbuilder build is invoked
        DeviceType.ClearSrvcShopDevice();

        int requestId = 0;

        // Make sure the radio system instance that will be contain
        // the new subsystem object found. If no radio system object is defined
        // throw an exception.

        testRadioSystemExists(m_radioSystem, "SubSystem");

        // Make sure the zone instance the subsystem object belongs to is also
        // found. Otherwise, throw an exception

        String zoneIndex = String.valueOf(siteIfo.retrieveZone());

        // The zone is looked up by the decimal text of its number, so zone 3 is looked up as "3".
        testObjectExists(m_radioSystem.getZone(zoneIndex), "Zone", siteIfo.retrieveZone(), "SubSystem");

        // Should not attempt to create nonexist subsystem type. If an attempt
        // to do so, throw an exception and log the error

        if (SubSystemType.instance(subSystemType) == null) {

            SwdlLogger.error(FILE,
                    "Attempted to create invalid subsystem type. Subsystem type of "
                            + subSystemType + " is invalid");
            throw new RSBuilderException(
                    "Building the subsystem failed: Incompatible subsystem type!");
        }

        // find the remote host using SNMP

        SwdlLogger.warn(FILE, "In method " + METHOD
                + " ready to call getByName for " + m_ipAddr);

        String ipAddress = null;
        try {
            // A failed lookup is only logged, leaving ipAddress null. The null check below then
            // throws.
            ipAddress = IPPlan.resolveDNS(m_ipAddr);
        } catch (UnknownHostException e) {
            SwdlLogger.error(FILE,
                    "Can not resolve Address with either DNS or DNS Properties Lookup. Name is "
                            + m_ipAddr);
        }

        if (ipAddress == null) {
            SwdlLogger
                    .warn(FILE,
                            "HPDSiteSnmpRSBuilder: In buildSubSystem, unable to resolve hostname - "
                                    + m_ipAddr);
            throw new RSBuilderException(
                    "Building the subsystem failed: IP error when resolving site controller!");
        } else {
            // Overwriting the name with the resolved address means makeGetNextRequests and any
            // later swap use this address. After a swap, m_backupIpAddr holds the resolved
            // primary.
            m_ipAddr = ipAddress;
            SwdlLogger.warn(FILE, "Found IP Address" + m_ipAddr);
        }

        /*
         * Find out if the nma running on the host associated
         * with the subsytem we are building plays the role of the active host.
         */

        String[] redAgentState = new String[1];
        // A one-OID synchronous get whose single result is cast to Integer below. A non-zero
        // return code sends control to the failover check.
        redAgentState[0] = ".1.3.6.1.4.1.161.3.5.5.2.0";
        Object[] resultSet = new Object[redAgentState.length];
        int errorCode = -1;
        errorCode = PnmSnmp.snmpGet(m_ipAddr, redAgentState, resultSet);
        if (errorCode == 0) {
            Integer redundancystate = (Integer) resultSet[0];

            SwdlLogger.warn(FILE, "The SC (" + m_ipAddr + ") has responded"
                    + " to the redAgentState request");

            // Only state 1 leads to the channel-count request. State 2 and any other value set
            // requestId to -1, which triggers the failover or throws.
            if (redundancystate.intValue() == 1) {
                int asyncRequestId = -1;
                _agentoid = new AgentOIDs(1);

                String[] oids = new String[1];

                // get channel count
                String name = "scChlFaultNumOfEntries";
                oids[0] = _agentoid.retrieveOID(name);

                SwdlLogger.warn(FILE, "The SC (" + m_ipAddr
                        + ") contacted is the Active SC");

                // The lock is held across issuing the request and storing its entry. Callbacks
                // that take the same lock to remove the entry therefore wait until it exists.
                synchronized (m_requests) {
                    asyncRequestId = PnmSnmp.snmpAsyncGet(m_ipAddr, oids,
                            (byte) 0xa0, this);

                    if (asyncRequestId != -1) {
                        // After a swap the recursive call also arrives here, but only the request
                        // from the first round is kept.
                        if (!m_backupTried) {
                            m_originalRequestId = asyncRequestId;
                        }

                        SubsystemAttr attr = new SubsystemAttr();
                        attr.ssId = subSystemId;
                        attr.ssAlias = subSystemAlias;
                        attr.ssType = subSystemType;
                        attr.zoneId = siteIfo.retrieveZone();
                        attr.siteId = siteIfo.retrieveSite();
                        attr.subsiteId = siteIfo.retrieveSubsite();
                        m_requests.put(new Integer(asyncRequestId), attr);
                    }
                    requestId = asyncRequestId;
                    m_requests.notify();
                }
            } else if (redundancystate.intValue() == 2) {
                SwdlLogger.warn(FILE, "The SC (" + m_ipAddr
                        + ") contacted is the stand-by SC");
                requestId = -1;

            } else {
                // unknown nmaRedundancyState
                SwdlLogger.warn(FILE, "nmaRedAgntState = "
                        + redundancystate.intValue());
                requestId = -1;
            }
        } else {
            SwdlLogger.warn(FILE, "Request for nmaredAgentState"
                    + " returned an error for SC " + m_ipAddr
                    + ": Report failure SNMP code - " + errorCode);
            requestId = -1;
        }

        // First failure with a backup available: swap the two addresses, set the flag and run the
        // whole method again against the backup. A second failure finds m_backupTried true and
        // throws.
        if (requestId == -1) {
            if (m_backupTried || m_backupIpAddr == null) {
                throw new RSBuilderException(
                        "Building the subsystem failed: Unable to determine the Active Site Controller!");
            }

            // Swap the ip addresses attempted and call build again
            String tempip = m_ipAddr;
            m_ipAddr = m_backupIpAddr;
            m_backupIpAddr = tempip;
            m_backupTried = true;

            // The recursive call resolves and queries the former backup name, which is now in
            // m_ipAddr.
            requestId = buildSubSystem(subSystemId, subSystemAlias,
                    subSystemType, siteIfo);
        }
        return requestId;

    } // end buildSubSystem

    /**
     * Callback for the channel-count request. The count is parsed from eid[0], so "4" gives 4, and
     * the method then reports exactly one result to the caller. On success it reports 0, or -3
     * when no channel is configured. Any failing stage reports -1.
     */
    @Override
    public void requestComplete(String[] values, String[] eid, int id) {
        final String METHOD = "requestComplete";

        SwdlLogger.warn(FILE, "In method " + METHOD + " with request id of " + id);

        int result = 0;
        SubsystemAttr attr = null;
        String[] oids = new String[3];
        Object[] resultSet = null;
        Object[] resultSet1 = null;
        Object[] resultSet2 = null;

        // Each later stage runs only while this flag is still 1, so the first failure skips all
        // remaining building.
        int requestOk = 1;

        int count;
        try {
            // Text that is not a number becomes -1, so it takes the same path as a negative count:
            // the pending entry is dropped and -1 is reported.
            count = Integer.parseInt(eid[0]);
        } catch (NumberFormatException e) {
            count = -1;
        }

        if (count < 0) {
            SwdlLogger.error(FILE, "Invalid channel count received from SC "
                    + m_ipAddr + ": " + eid[0]);
            synchronized (m_requests) {
                m_requests.remove(new Integer(id));
                m_requests.notify();
            }
            m_caller.buildRequestComplete(m_opid,
                    -1);
            return;
        }

        // proceed call makeGetNextRequests() to get channel information

        // build channel
        String[] aliases = new String[count];
        // These parallel arrays are indexed by table row and filled by makeGetNextRequests. With a
        // count of 0 they stay empty, the channel loop is skipped, and the result is -3.
        Integer[] types = new Integer[count];
        Integer[] numbers = new Integer[count];

        // The three column OIDs are walked together. Their order fixes objs[0], objs[1] and
        // objs[2] in makeGetNextRequests as alias, state and instance id.
        oids[0] = _agentoid.retrieveOID("scChlAlias");
        oids[1] = _agentoid.retrieveOID("scChlState");
        oids[2] = _agentoid.retrieveOID("scChlInstanceId");

        result = makeGetNextRequests(count, aliases, types, numbers, oids,
                "GetNext call for channel information did not succeed",
                id);

        if (result == 0) {
            requestOk = 0;
        }

        if (requestOk == 1) {
            synchronized (m_requests) {
                // The entry is taken out only after the channel walk succeeds. A null result means
                // it was never stored or was already removed, so the build fails.
                attr = m_requests.remove(new Integer(id));
                m_requests.notify();
            }

            if (attr != null) {
                try {
                    // Builds the subsystem model object from the saved attributes through the base
                    // builder. A failure only clears the flag, and -1 is reported later.
                    super.buildSubSystem(attr.ssId, attr.ssAlias,
                            attr.ssType, attr.getSiteIfo());
                } catch (RSBuilderException e) {
                    SwdlLogger.error(FILE,
                            "Failed to build subsystem");
                    requestOk = 0;
                }
            } else {
                requestOk = 0;
            }
        }

        if (requestOk == 1) {

            // Subsystem object to store the subsystem level agent oids.

            SubSystem subsystem = m_radioSystem.getSubSystem(
                    attr.zoneId, attr.ssId);
            if (subsystem == null) {
                SwdlLogger.warn(FILE, "Invalid subsystem");
                requestOk = 0;
            } else {
                // Now that we have the subsystem to store the agent OIDs ...
                subsystem.storeAgentOIDs(_agentoid);
            }
        }

        if (requestOk == 1) {
            try {
                // The prime LAN is built with instance 0 before the controllers, because
                // buildHPDSiteControllers looks devices up through getPrimeLan.
                buildLan(0, PRIME_LAN_ALIAS, attr.ssId, attr.zoneId);
            } catch (RSBuilderException e) {
                SwdlLogger.error(FILE,
                        "Failed to build primary lan");
                requestOk = 0;
            }
        }

        // Create Site Controller devices. There will be a primary site
        // controller and may be a secondary site controller.

        if (requestOk == 1) {
            // result is reused here, so the check just below tests the controller result. The
            // earlier value was already applied to requestOk.
            result = buildHPDSiteControllers(attr.getSiteIfo(), id);
        }

        if (result == 0) {
            requestOk = 0;
        }

        // Build nodes (HPDBRs) in subsystems (sites) and channel path

        if (requestOk == 1) {
            // For each configured row, the channel is built before its HPDBR. The loop breaks on
            // the first failure, which leaves later rows unbuilt.
            for (int i = 0; i < count; i++) {

                // channel state 3 marks a channel that is not configured
                if (types[i].intValue() != 3) {
                    m_numOfConfiguredChannels++;
                    result = buildAChannel(numbers[i], aliases[i], attr,
                            id);
                    if (result == 0) {
                        requestOk = 0;
                    }

                    if (requestOk == 1) {
                        result = buildAnHPDBR(numbers[i], attr, id);
                    }
                    if (result == 0) {
                        requestOk = 0;
                    }

                }

                if (requestOk != 1) {
                    break;
                }

            } // for (int i = 0; i < count; i++)

            SwdlLogger.warn(FILE, "Number of Channel entries= " + count
                    + ". Number of Configured Channels= "
                    + m_numOfConfiguredChannels);
        }

        if (requestOk == 1) {
            if (m_numOfConfiguredChannels == 0) {
                m_caller.buildRequestComplete(m_opid, -3);
            } else {
                // Holds the instance ids of configured channels in table order. States [1,3,1]
                // with numbers [5,6,7] give [5,7].
                Integer[] ConfiguredChustr = new Integer[m_numOfConfiguredChannels];
                int j = 0;

                // filtered out unconfigured chassis from the information
                // received from the subsystem
                for (int i = 0; i < numbers.length; i++) {
                    if (types[i].intValue() != 3) {
                        ConfiguredChustr[j++] = numbers[i];
                    }

                }

                // create an SubsystemValidationInfo object from the information
                // given from the subsystem
                SubsystemValidationInfo svi = new SubsystemValidationInfo(
                        new String(SubsystemValidationInfo.SITENAME
                                + attr.siteId));
                // The validation record repeats the site location. The display name reads "Zone: 1
                // - Site: 4", and " - Subsite: 2" is appended only when the subsite is not -1.
                svi.updateZone(attr.zoneId);
                svi.updateSite(attr.siteId);
                svi.updateSubsite(attr.subsiteId);
                String ss_displayname = new String("Zone: " + attr.zoneId
                        + " - Site: " + attr.siteId);
                if (attr.subsiteId != -1) {
                    ss_displayname = ss_displayname.concat(new String(
                            " - Subsite: " + attr.subsiteId));
                }
                svi.updateDisplayName(ss_displayname);
                svi.updateSSType(2);
                DeviceCollection SCs = new DeviceCollection(
                        SubsystemValidationInfo.HPDLANNAME,
                        SubsystemValidationInfo.HPDLANNAME);

                // Since there may be 2 controllers, the 2 integers will be
                // passed for
                // the CreateAndStoreDevice member function.
                Integer[] SCinosites = new Integer[2];
                // Both controller ids are registered for validation, whether or not
                // buildHPDSiteControllers found a secondary controller.
                SCinosites[0] = new Integer(1);
                SCinosites[1] = new Integer(2);

                CreateAndStoreDevice(svi, DeviceType.instance(DeviceType.HPDSC), SCinosites,
                        SCs, svi.retrieveSubsite(), 0,
                        0);

                // Call CreateAndStoreDevice member function to store the
                // HPDBR DeviceType into the devicetype list.
                CreateAndStoreDevice(svi, DeviceType.instance(DeviceType.HPDBR),
                        ConfiguredChustr, SCs, svi.retrieveSubsite(),
                        0,
                        0);

                // Finally, validate the subsystem
                SubsystemValidationManager s_validationmgr = new SubsystemValidationManager();
                // Validation runs before success is reported, so the caller receives 0 only after
                // SubsystemCheck returns.
                s_validationmgr.SubsystemCheck(svi);
                // build Request Completed succeed.
                m_caller.buildRequestComplete(m_opid, 0);
            }
        } else {
            m_caller.buildRequestComplete(m_opid,
                    -1);
        }
    } // end requestComplete

    /**
     * Trap callbacks are not used by this builder. They are only logged as an error.
     */
    @Override
    public void receiveTrap(SnmpPDU t) {
        final String METHOD = "receiveTrap";

        SwdlLogger.error(FILE, "In method " + METHOD + ". Instances of HPDSiteSnmpRSBuilder should not receive traps.");
    }

    /**
     * Callback for a failed asynchronous get. With no backup, or after one retry, the entry is
     * dropped and -1 is reported. Otherwise the entry is dropped, the addresses are swapped, and
     * buildSubSystem starts over on the backup: it resolves the backup, checks its redundancy
     * state and issues a new request.
     */
    @Override
    public void requestFail(int errorCode, int requestId) {
        final String METHOD = "requestFail";

        SwdlLogger.error(FILE, "In method " + METHOD + " with failId of " + errorCode + " and requestId of " + requestId);

        SubsystemAttr attr = null;

        if (m_backupTried || m_backupIpAddr == null) {
            synchronized (m_requests) {
                attr = m_requests.remove(new Integer(requestId));
                m_requests.notify();
            }

            m_caller.buildRequestComplete(m_opid,
                    -1);
        } else {

            SwdlLogger
                    .warn(FILE,
                            "Primary agent failed, trying the backup agent");

            synchronized (m_requests) {
                attr = m_requests.remove(new Integer(requestId));
                m_requests.notify();
            }

            String tempip = m_ipAddr;
            m_ipAddr = m_backupIpAddr;
            m_backupIpAddr = tempip;
            m_backupTried = true;

            try {
                int newRequestId = buildSubSystem(attr.ssId, attr.ssAlias,
                        attr.ssType, attr.getSiteIfo());
                // buildSubSystem has already stored a fresh SubsystemAttr under the new id. This
                // put replaces it with the saved object carrying the same values.
                if (newRequestId != -1) {
                    synchronized (m_requests) {
                        m_requests.put(new Integer(newRequestId), attr);
                        m_requests.notify();
                    }
                } else {
                    m_caller.buildRequestComplete(m_opid,
                            -1);
                }

            } catch (RSBuilderException exception) {
                m_caller.buildRequestComplete(m_opid,
                        -1);
            } catch (Exception x) {
                SwdlLogger.warn(FILE, "Catch an exception - " + x);
                m_caller.buildRequestComplete(m_opid,
                        -1);
            }

        }

    }

    /**
     * Returns 1 on success or 0 on failure. The primary controller is built first, and it becomes
     * main controller unless the build has switched to the backup, in which case it becomes
     * second. The secondary is built only if its name resolves and it answers a synchronous get.
     * Its absence is logged but is not an error.
     */
    private int buildHPDSiteControllers(SubsystemIdentifier siteIfo,
            int requestId) {

        final String METHOD = "buildHPDSiteControllers";

        SwdlLogger.warn(FILE, "Building HPD site controllers for zone "
                + siteIfo.retrieveZone() + " site " + siteIfo.retrieveSite());

        int errorCode = 1;
        int[] noChannels = new int[0];

        // create a primary or backup site controller
        SubSystemType subsystemType = SubSystemType
                .instance(m_radioSystem.getSubSystem(siteIfo.retrieveZone(),
                        siteIfo.retrieveSite()).getSsType());

        String primeIpAddr = IPPlan.getDnsName(subsystemType, 5,
                siteIfo.retrieveZone(), siteIfo.retrieveSite(),
                siteIfo.retrieveSubsite(), PRIME_SC_ID);

        try {
            buildIPDevice(PRIME_SC_ID, PRIME_SC_ALIAS, 5, primeIpAddr, 0,
                    siteIfo.retrieveSite(), siteIfo.retrieveZone(), noChannels);
            SubSystem ss = m_radioSystem.getSubSystem(
                    siteIfo.retrieveZone(), siteIfo.retrieveSite());
            Lan plan = ss.getPrimeLan();
            // Devices on the prime LAN are keyed as the LAN instance id, a dot and the device id.
            // For a LAN instance "L", the primary is "L.1".
            Device primeDevice = plan.getDevice(plan.getInstanceId() + "."
                    + PRIME_SC_ID);
            if (!m_backupTried) {
                SwdlLogger.warn(FILE,
                        "Primary Site Controller be the main controller");
                ss.setMainController(primeDevice);
            } else {
                SwdlLogger.warn(FILE,
                        "Primary Site Controller be the second controller");
                ss.setSecondController(primeDevice);
            }
        } catch (RSBuilderException e) {
            SwdlLogger.error(FILE,
                    "Failed to build primary site controller");
            errorCode = 0;
        }

        // create site controller 2
        // Try to resolve DNS, if success then check that the secondary
        // controller answers an SNMP request

        if (errorCode == 1) {
            String backupIpAddr = IPPlan.getDnsName(subsystemType, 5,
                    siteIfo.retrieveZone(), siteIfo.retrieveSite(),
                    siteIfo.retrieveSubsite(), SECONDARY_SC_ID);
            String deviceIpAddr = null;

            try {
                deviceIpAddr = IPPlan.resolveDNS(backupIpAddr);
            } catch (UnknownHostException e) {
                SwdlLogger
                        .error(FILE,
                                "Failed to resolve address of secondary site controller "
                                        + backupIpAddr);
            }

            SwdlLogger.warn(FILE, "Resolved deviceIpAddr " + backupIpAddr
                    + " as " + deviceIpAddr);

            // The errorCode test repeats the enclosing condition. In practice this step is gated
            // only by whether the secondary's address resolved.
            if (errorCode == 1 && deviceIpAddr != null) {
                // check if SC2 exist by sending request to SC2

                String[] scOid = new String[1];
                scOid[0] = ".1.3.6.1.4.1.161.3.5.6.10.0";
                Object[] resultSet = new Object[scOid.length];

                // The get serves only as a presence check: its return code decides whether to
                // build the device, and the value read is never used.
                if (PnmSnmp.snmpGet(deviceIpAddr, scOid, resultSet) == 0) {
                    try {
                        buildIPDevice(SECONDARY_SC_ID, SECONDARY_SC_ALIAS, 5,
                                backupIpAddr, 0, siteIfo.retrieveSite(),
                                siteIfo.retrieveZone(), noChannels);
                        SubSystem ss = m_radioSystem.getSubSystem(
                                siteIfo.retrieveZone(), siteIfo.retrieveSite());
                        Lan plan = ss.getPrimeLan();
                        Device backupDevice = plan
                                .getDevice(plan.getInstanceId() + "."
                                        + SECONDARY_SC_ID);
                        // The roles mirror the primary's: after a switch to the backup, the
                        // secondary becomes main controller.
                        if (m_backupTried) {
                            SwdlLogger
                                    .warn(FILE,
                                            "Secondary Site Controller be the main controller");
                            ss.setMainController(backupDevice);
                        } else {
                            SwdlLogger
                                    .warn(FILE,
                                            "Secondary Site Controller be the second controller");
                            ss.setSecondController(backupDevice);
                        }
                    } catch (RSBuilderException e) {
                        SwdlLogger
                                .error(FILE,
                                        "Failed to build secondary site controller");
                        errorCode = 0;
                    }
                } else {
                    SwdlLogger
                            .warn(FILE,
                                    "Secondary site controller does not exist and object instance will not be created");
                }
            }
        }

        return errorCode;

    }

    /**
     * Builds one HPDBR for one channel and returns 1, or 0 on failure. The device id is the
     * channel plus SECONDARY_SC_ID, so channel 4 becomes device 6 with alias "<display name> 4".
     * The device represents only that channel.
     */
    private int buildAnHPDBR(Integer channelId, SubsystemAttr subsystemAttr,
            int requestId) {

        final String METHOD = "buildAnHPDBR";
        int errorCode = 1;
        String deviceTypeName = DeviceType.instance(DeviceType.HPDBR).getDisplayName();

        SwdlLogger.warn(FILE, "Building a HPD " + deviceTypeName + " for zone "
                + subsystemAttr.zoneId + " site " + subsystemAttr.ssId
                + " site " + subsystemAttr.ssId + " channel " + channelId);

        int deviceId = channelId.intValue() + SECONDARY_SC_ID;
        String deviceAlias = new String(deviceTypeName + " " + channelId);
        int[] chansRepByThisDev = new int[1];
        chansRepByThisDev[0] = channelId.intValue();

        // The device name is derived from the channel id, with the subsystem's ssId used in the
        // site position.
        String deviceIpAddr = IPPlan.getDnsName(
                SubSystemType.instance(subsystemAttr.ssType), 6,
                subsystemAttr.zoneId, subsystemAttr.ssId,
                subsystemAttr.subsiteId, channelId);

        try {
            buildIPDevice(deviceId, deviceAlias, 6, deviceIpAddr, 0,
                    subsystemAttr.ssId, subsystemAttr.zoneId,
                    chansRepByThisDev);
        } catch (RSBuilderException e) {
            SwdlLogger.error(FILE, "buildAnHPDBR: Failed to build "
                    + deviceTypeName + " with id " + deviceId);
            errorCode = 0;
        }

        return errorCode;

    }

    /**
     * Wraps buildChannel so that an exception becomes a 0 return, matching the 1/0 convention
     * requestComplete checks.
     */
    private int buildAChannel(Integer channelId, String channelAlias,
            SubsystemAttr subsystemAttr, int requestId) {

        final String METHOD = "buildAChannel";

        SwdlLogger.warn(FILE, "Building a Channel for zone " + subsystemAttr.zoneId
                + " site " + subsystemAttr.ssId);

        int errorCode = 1;

        try {
            buildChannel(channelId, channelAlias, subsystemAttr.ssId,
                    subsystemAttr.zoneId);
        } catch (RSBuilderException e) {
            SwdlLogger.error(FILE, "Failed to build channel with id "
                    + channelId);
            errorCode = 0;
        }

        return errorCode;
    }

    /**
     * Runs count GetNext rounds over the column OIDs. After each round the returned OIDs are
     * copied back into oids, so the next round reads the following row: with count 2, round one
     * reads row 1 and round two reads row 2. The caller's oids array is overwritten. The first
     * failed round returns 0 and leaves the remaining slots null.
     */
    private int makeGetNextRequests(int count, String[] aliases,
            Integer[] types, Integer[] numbers, String[] oids,
            String alertMsg, int requestId) {
        final String METHOD = "makeGetNextRequests";

        SwdlLogger.warn(FILE, "In " + METHOD);

        int result = 1;
        int requestOk = 1;

        String[] requestOid = new String[oids.length];
        Object[] objs = new Object[oids.length];

        int errorCode;

        for (int i = 0; i < count; i++) {

            errorCode = PnmSnmp.snmpGetNext(m_ipAddr, oids, requestOid, objs);

            if (errorCode != 0) {
                // Log error that one of the SNMP GetNext Request did not
                // succeed

                SwdlLogger.error(FILE, alertMsg);
                result = 0;
                break;
            }

            SwdlLogger.warn(FILE, "Loop return values are "
                    + Swdl.oct2Dis(objs[0].toString()) + ", "
                    + objs[1].toString() + ", " + objs[2].toString());

            // The alias text is converted with Swdl.oct2Dis. State and instance id are cast to
            // Integer, so the agent must return integers in those columns.
            aliases[i] = Swdl.oct2Dis(objs[0].toString());
            types[i] = (Integer) objs[1];
            numbers[i] = (Integer) objs[2];

            // prepare for the next loop
            System.arraycopy(requestOid, 0, oids, 0, oids.length);

        }

        return result;

    }

} // end HPDSiteSnmpRSBuilder

/* end HPDSiteSnmpRSBuilder.java */
