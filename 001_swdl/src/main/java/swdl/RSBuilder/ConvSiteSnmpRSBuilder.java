/*
 * Builds the model of a conventional site in the radio system and reports the result to a caller
 * under an operation id. The constructor derives the DNS name of the site's primary site
 * controller. buildSubSystem checks the request, resolves that name, probes the controller's MIB
 * layout through AgentOIDs, stores the subsystem attributes in m_requests and then calls
 * requestComplete itself at once. requestComplete takes those attributes back out and, through the
 * RSBuilder base, builds the subsystem, its prime LAN and the primary site controller. On success
 * it runs a validation check, and it then calls buildRequestComplete with 0 or -1.
 */
package swdl.RSBuilder;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.net.UnknownHostException;
import java.util.HashMap;

import pnm.util.PnmSnmpIF;

import swdl.SubsystemValidation.DeviceCollection;
import swdl.SubsystemValidation.SubsystemValidationInfo;
import swdl.SubsystemValidation.SubsystemValidationManager;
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

public final class ConvSiteSnmpRSBuilder extends RSBuilder implements 
        PnmSnmpIF, SwdlConstants {

    /**
     * Starts as the controller's DNS name, and a successful buildSubSystem replaces it with the
     * resolved address.
     */
    protected String m_ipAddr;

    /**
     * Carries a subsystem's parameters from buildSubSystem, which stores them, to requestComplete,
     * which consumes them.
     */
    protected class SubsystemAttr {
	int ssId;
	String ssAlias;
	int ssType;
	int zoneId;
	int siteId;
	int subsiteId;

        /**
         * Repackages the zone, site and subsite ids as the identifier the base-class build takes.
         */
        public SubsystemIdentifier getSiteIfo() {
            return new SubsystemIdentifier(zoneId, siteId, subsiteId);
        }

    }

    // "requestId" for sending one istance of SnmpBlocking Request
    protected final int m_originalRequestId = -1;
    /**
     * Receives the final status for m_opid: 0 on success and -1 on any failure.
     */
    protected RSBuilderCallbackIF m_caller;
    /**
     * Pending build parameters keyed by request id, guarded by synchronizing on the map itself.
     * Every request uses m_originalRequestId, so the map holds at most one entry at a time.
     */
    protected HashMap<Integer, SubsystemAttr> m_requests;
    protected final int m_numOfConfiguredChannels = 0;
    protected static final String PRIME_LAN_ALIAS = "Prime Site";
    protected static final int PRIME_SC_ID = 1;
    protected static final String PRIME_SC_ALIAS = "Primary Site Controller";


    private static final String FILE = " ConvSiteSnmpRSBuilder.java";

    protected int m_opid; // Operation Id
    protected AgentOIDs	_agentoid;

    public ConvSiteSnmpRSBuilder(
	    SubsystemIdentifier SSId,
            RadioSystem rs, 
            RSBuilderCallbackIF caller, 
            int ref) {
        super(rs);
        // Names controller PRIME_SC_ID at subsite 0 of the given zone and site. The name is
        // resolved to an address only when buildSubSystem runs.
        m_ipAddr = IPPlan.getDnsName(SubSystemType.instance(SubSystemType.CONVSITE),
                7, 
                SSId.retrieveZone(), SSId.retrieveSite(), 0, 
                PRIME_SC_ID);

        m_caller = caller;
        m_opid = ref;
        m_requests = new HashMap();
    }
    

    public int buildSubSystem( 
        int ssId, 
	String ssAlias, 
	int ssType, 
	SubsystemIdentifier SSId) throws RSBuilderException {


        SwdlLogger.warn(FILE, "In method buildSubSystem with subsystem id of " +
                        ssId + ", subsystem alias of " + ssAlias + 
                        ", subsystem type of " + ssType + 
                        ", and zone id of " + SSId.retrieveZone());

        // Clear any stale service shop device
        DeviceType.ClearSrvcShopDevice();

        // Every build uses the same fixed id of -1. The value returned is this id, not a status,
        // because success or failure is reported only through the callback.
        int requestId = m_originalRequestId;
    
        // Checks that the radio system and the target zone exist before any network lookup.
        testRadioSystemExists(m_radioSystem, "SubSystem");
        testObjectExists(m_radioSystem.getZone(
                String.valueOf(SSId.retrieveZone())), "Zone",
                SSId.retrieveZone(), "SubSystem");
    
        SubSystemType sst =SubSystemType.instance(ssType);
	// An unknown type code gives null from SubSystemType.instance and aborts the build before any
	// network lookup.
	if (sst == null) {
	    String errMsg = "Attempted to create invalid subsystem type. Subsystem ";
	    errMsg += "type of " + ssType + " is invalid";
            SwdlLogger.error(FILE, errMsg);
            throw new RSBuilderException("Building the subsystem failed: Incompatible subsystem type!");
        }

        String ipAddr = null;
        String tmpIpAddress = null;
        SwdlLogger.warn(FILE, "In method buildSubSystem ready to call getByName for "+m_ipAddr);
       	try {
            // A lookup failure is treated like a null result: the build throws RSBuilderException
            // and the caller's callback is never invoked.
            tmpIpAddress = IPPlan.resolveDNS(m_ipAddr);
        } catch (UnknownHostException uhe) {
            tmpIpAddress = null;
            SwdlLogger.error(FILE, "Can not resolve Address with either DNS or DNS Properties Lookup. Name is "+m_ipAddr);
        }

        if (tmpIpAddress != null) {
            ipAddr = tmpIpAddress;
            m_ipAddr = ipAddr;
            SwdlLogger.warn(FILE,"Found IP Address "+ipAddr);
        } else {
	    String errMsg = "Attempted to build the subsystem instance with an ";
	    errMsg += "invalid/missing IP Address";
	    throw new RSBuilderException(errMsg);
        }


        /*
         * Determine the MIB structure type of the site controller before
         * the subsystem is built.
         */

        SwdlLogger.warn(FILE,"Starting the AgentOIDs instance");

        try {
            // Contacts the controller to learn its MIB structure, and any failure aborts the
            // build. The result is kept in a field so that requestComplete can attach it to the
            // built subsystem.
            _agentoid = new AgentOIDs(ipAddr);
        } catch (Exception e) {
          SwdlLogger.warn(FILE,"AgentOIDs instance returned - "+e);
	  String errMsg = "Building the subsystem failed: ";
	  errMsg += "Unable to determine the MIB structure type!";
	  throw new RSBuilderException(errMsg);
        }

        SwdlLogger.warn(FILE,"AgentOIDs instance determined to be "+_agentoid.getOIDStructure());

        SwdlLogger.warn(FILE,"The SC ("+ipAddr+") contacted is the Active SC");
    
	// Stores the parameters under the request id and wakes one thread waiting on the map, if any.
	synchronized(m_requests) {
	    SubsystemAttr ssa = new SubsystemAttr();
	    ssa.ssId = ssId;
	    ssa.ssAlias = ssAlias;
	    ssa.ssType = ssType;
	    ssa.zoneId = SSId.retrieveZone();
	    ssa.siteId = SSId.retrieveSite();
	    ssa.subsiteId = SSId.retrieveSubsite();
	    m_requests.put(new Integer(requestId), ssa);
	    m_requests.notify();
	}

	// Completes the request synchronously with null data, so by the time this returns the build
	// has run and the caller has been notified.
	requestComplete(null, null, requestId);

        return requestId;
    
    }

    
    /**
     * When a blocking SnmpRequest completes the data is passed back via this
     * function call. See the SnmpBlockingRequest documentation for conditions
     * when FetchTable and FetchList requests return null for data.
     * 
     * @param ssName String[] contains sub system name.          
     * @param ssVal String[] contains sub system operation state.
     * @param bldRequestId int unique id to distinguisha build request
     *                         from others.
     */
    public void requestComplete(String ssName[], String ssVal[], int bldRequestId)  {


        SwdlLogger.warn(FILE,"In method requestComplete with request id of " +
                        bldRequestId);

	SubsystemAttr ssa;

	int requestId = 0;
	Object theSystem = null;
	boolean ok = true;
	boolean primeLanOK = true;

	synchronized(m_requests) {
	    // Removing the entry makes each stored request complete at most once, and a second call
	    // with the same id finds nothing and reports failure.
	    ssa = m_requests.remove(new Integer(bldRequestId));
	    m_requests.notify();
	}

	if (null == ssa) {
	    ok = false;
	}


        //create the subsystem object.

        if (ok == true) {
	    try {
		// Each step runs only if all earlier ones succeeded, and the first failure is logged and
		// skips the rest.
		super.buildSubSystem(ssa.ssId, ssa.ssAlias,
                            ssa.ssType, ssa.getSiteIfo());
	    } catch(RSBuilderException rse) {
        	SwdlLogger.error(FILE,"Failed to build subsystem");
		ok = false;
	    }
        }

        //store agent OIDs into radioSystem object
        //for later retrieval
        if (ok == true) {
            // The subsystem id is the subsystem key, consistent with
            // buildConventionalSiteControllers receiving ssId as its siteId.
            SubSystem ss = m_radioSystem.getSubSystem(ssa.zoneId, ssa.ssId);

	    // Because this check passes, buildConventionalSiteControllers, which repeats the same zone
	    // and id lookup, gets a non-null subsystem.
	    if (null == ss) {
        	SwdlLogger.warn(FILE,"Invalid subsystem");
		ok = false;
	    }
	    else {
                ss.storeAgentOIDs(_agentoid);
	    }
        }


        //Create Prime Lan and Primary Site Controller
	//
        if (ok == true) {
	    try {
                // Builds the prime LAN that the site controller is added to next.
                buildLan(0, PRIME_LAN_ALIAS, ssa.ssId, ssa.zoneId);
	    } catch(RSBuilderException rse2) {
        	SwdlLogger.error(FILE,"Failed to build primary lan");
		ok = false;
	    }
        }

	if (ok == true) {
	    // Build Primary Site Controller here!
	    primeLanOK = buildConventionalSiteControllers(ssa.zoneId, ssa.ssId, bldRequestId);
	}

	// primeLanOK stays true when the controller step is skipped, so it changes ok only when that
	// step ran and failed.
	if (primeLanOK == false) {
	    ok = false;
	}

	if ( ok == false ) {
	    requestId = -1;
	}

	// requestId stays 0 only when every step succeeded, and 0 selects the validation and success
	// path.
	if ( requestId == 0 ) {

	    SubsystemValidationInfo ssinfo = 
                new SubsystemValidationInfo(new String(SubsystemValidationInfo.SITENAME+ssa.siteId));

	    ssinfo.updateZone(ssa.zoneId);
	    ssinfo.updateSite(ssa.siteId);
 	    String displayName = 
                new String("Zone: "+ssa.zoneId+" - Site: "+ssa.siteId);
				
	    ssinfo.updateDisplayName(displayName);
	    ssinfo.updateSSType(3);

            // Put the prime lan in, with its devices
	    DeviceCollection dc =
		new DeviceCollection(SubsystemValidationInfo.PRIMELANNAME,SubsystemValidationInfo.PRIMELANNAME);

           // The prime LAN collection gets one conventional site controller, with group id
           // PRIME_SC_ID.
           Integer[] integerGroups = {new Integer(PRIME_SC_ID)};

           CreateAndStoreDevice( ssinfo, 
                DeviceType.instance(DeviceType.CONVSC), 
                integerGroups, dc, 0, 0, 0);

	    // run the validation check for the subsystem
	    SubsystemValidationManager ssv = new SubsystemValidationManager();
	    // Validation runs before the caller is told of success.
	    ssv.SubsystemCheck(ssinfo);
	    
	    m_caller.buildRequestComplete(m_opid, 0);
	}
	else {
	    // Any failure, including a missing request entry, reports -1 for m_opid.
	    m_caller.buildRequestComplete(m_opid, -1);
	}
    }

    // Note that this method inherited from PnmSnmpIF and probably
    // should not be used inside this class
    public void receiveTrap(SnmpPDU pdu_in) {
        // Logs an error and otherwise ignores the trap.
        SwdlLogger.error(FILE,
		"In method receiveTrap. Instances of ConvSiteSnmpRSBuilder should not receive traps.");
    }


    /**
     * Method to call when a request fails
     *
     * @param requestfailId The fail Identifier
     * @param requestId The request Identifier
     */
    public void requestFail(int requestfailId, int requestId) {
        SwdlLogger.error(FILE,"In method requestFail with failId of " +
                        requestfailId + " and requestId of " + requestId);
	// Reports the failure to the caller as -1 without touching m_requests.
	m_caller.buildRequestComplete(m_opid, -1);
    }


    /**
     * Returns false only when building the controller device throws. The subsystem lookup below
     * relies on the caller's earlier non-null check for the same zone and id.
     */
    private boolean buildConventionalSiteControllers(int zoneId,  int siteId, int bldRequestId) {

        SwdlLogger.warn(FILE,"Building site controllers for zone "+zoneId+
                        " site "+siteId);

	boolean ok = true;
	int subsiteID = 0;
	int ssType = 0;
	String scAlias;



	// An empty channel list, so the controller is built with no channels.
	int[] ch = new int[0];

        SubSystem subsystem = m_radioSystem.getSubSystem(zoneId, siteId);
	ssType =subsystem.getSsType();


        // Build the primary site controller
       	String ipAddr = IPPlan.getDnsName(
                    SubSystemType.instance(ssType),
                    7, 
                    zoneId, 
		    siteId, 0, 
		    PRIME_SC_ID);

	scAlias = PRIME_SC_ALIAS;

	try {
            // After the device is added, the controller is fetched from the prime LAN by the LAN
            // instance id and PRIME_SC_ID joined with a dot. For example, a LAN instance id of 5
            // gives key 5.1.
            buildIPDevice(PRIME_SC_ID, scAlias, 7,
                    ipAddr,
                    subsiteID, 
                    siteId, 
                    zoneId, 
                    ch);

            subsystem = m_radioSystem.getSubSystem(zoneId, siteId);
            Lan primeLan = subsystem.getPrimeLan();
            Device sc = primeLan.getDevice(primeLan.getInstanceId()+"."+PRIME_SC_ID);
            SwdlLogger.warn(FILE,"Primary Site Controller be the main controller");
	    subsystem.setMainController(sc);
        } catch(RSBuilderException rse3) {
            SwdlLogger.error(FILE,"Failed to build primary site controller:"+rse3.toString());
	    ok = false;
        }
	return ok;
    }
}
