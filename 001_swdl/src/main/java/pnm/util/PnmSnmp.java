/*
 * Sends SNMP get, get-next and set requests to devices over SNMPv1 or SNMPv3, either synchronously
 * or asynchronously, and routes replies and traps to PnmSnmpIF listeners. Public request methods
 * ask getSnmpVerToUse for a device's version, which is cached per address or found by SNMPv3
 * engine discovery. They then take a community-string path or a USM path built from the class-wide
 * credentials. Synchronous calls borrow pooled sessions guarded by the class monitor, while
 * asynchronous calls open their own session and file the request id in classReqTable for callback.
 * All state is static and shared.
 */
package pnm.util;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;

import pnm.ui.UIDialog;

import swdl.Gui.AuthenticationWindow;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.sysConstants;

/**
 * Implements SnmpClient so that the single instance() object can be added to sessions as the
 * client whose authenticate and callback methods the library invokes for incoming PDUs; every
 * other member is static and works without an instance.
 */
public class PnmSnmp implements SnmpClient, sysConstants, SwdlConstants {
    // SNMP specific and general variables
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    /**
     * Returned by the synchronous paths when no response PDU arrives within the session timeout;
     * checkSnmpVersion(String[], JFrame) also uses it for a null address and stops its loop on it.
     */
    public static final int TIMEOUT = 100;
    public static final int TIME_SYNC_FAIL = 99;
    /**
     * Returned in place of a request id by the asynchronous send methods; the v1 forms return the
     * literal -1, which is the same value, so callers can test either.
     */
    public static final int ASYNC_REQUEST_FAIL = -1;
    public static final int DEFAULT_SNMP_RETRIES = 3;
    public static final int DEFAULT_SNMP_REMOTE_PORT = 161;
    public static final int DEFAULT_SNMP_TIMEOUT = 6000;
    /**
     * Community for v1 gets, asynchronous v1 requests and the trap session, unless setCommunity
     * replaces it.
     */
    public static final String DEFAULT_SNMP_COMMUNITY = "D";
    /**
     * Used only by the version-dispatching snmpSet for v1 devices; the asynchronous v1 set sends
     * with classCommunity instead.
     */
    public static final String WRITE_SNMP_COMMUNITY = "M";
    public static final int DEFAULT_SNMP_TRAP_PORT = 162;
    /**
     * With zero retries, a device that does not answer engine discovery is judged to be v1 after a
     * single timeout.
     */
    public static final int DEFAULT_SNMPV3_DISCOVERY_RETRIES = 0;
    /**
     * Added to the measured ping time in milliseconds to get the discovery and verification
     * timeout: a 250 ms ping gives 1250 ms.
     */
    public static final int DEFAULT_SNMPV3_ADDITIONAL_DISCOVERY_TIMEOUT = 1000;
    public static final int DEFAULT_SNMPV3_DISCOVERY_TIMEOUT = 6000;
    public static final int DEFAULT_PING_TIMEOUT = 4000;
    public static final int DEFAULT_SNMP_LOCAL_TRAP_PORT = 162;
    /**
     * Pool size that initialize uses when the PoolSize system property is absent or cannot be
     * parsed.
     */
    public static final int DEFAULT_SNMP_SESSIONS = 4;

    // SNMP v2 Error Types
    public static final int SNMP_ERR_GENERR = 5;	
    /**
     * Error-status values as carried in a response PDU; the synchronous methods return a non-zero
     * errstat unchanged, so these share one return space with SUCCESS, FAIL and TIMEOUT, and
     * SNMP_ERR_TOOBIG has the same value as FAIL.
     */
    public static final int SNMP_ERR_BADVALUE = 3;
    public static final int SNMP_ERR_NOSUCHNAME = 2;
    public static final int SNMP_ERR_READONLY = 4;
    public static final int SNMP_ERR_TOOBIG = 1;

    // Additional SNMP V3 Error Types
    public static final int SNMP_ERR_UNSUPPORTED_SECURITY_LEVEL = 19;
    /**
     * Codes that checkAdditionalV3Errors returns for the matching USM report counters; they start
     * at 19, after the error-status values, so callers can tell them apart.
     */
    public static final int SNMP_ERR_NOT_IN_TIME_WINDOWS = 20;
    public static final int SNMP_ERR_UNKNOWN_USER_NAMES = 21;
    public static final int SNMP_ERR_UNKNOWN_ENGINEIDS = 22;
    public static final int SNMP_ERR_WRONG_DIGESTS = 23;
    public static final int SNMP_ERR_DECRYPTION_ERRORS = 24;	

    //V3 specific OIDs
    public static final String UNSUPPORTED_SECURITY_LEVEL_OID = ".1.3.6.1.6.3.15.1.1.1.0";
    /**
     * OIDs of the usmStats counters an agent sends back in a report; checkAdditionalV3Errors
     * compares the returned OID text with these strings exactly, leading dot included.
     */
    public static final String NOT_IN_TIME_WINDOWS_OID = ".1.3.6.1.6.3.15.1.1.2.0";
    public static final String UNKNOWN_USER_NAMES_OID = ".1.3.6.1.6.3.15.1.1.3.0";
    public static final String UNKNOWN_ENGINEIDS_OID = ".1.3.6.1.6.3.15.1.1.4.0";
    public static final String WRONG_DIGESTS_OID = ".1.3.6.1.6.3.15.1.1.5.0";
    public static final String DECRYPTION_ERRORS_OID = ".1.3.6.1.6.3.15.1.1.6.0";

    // Other constants
    protected static final int NOT_FOUND = -1;
    /**
     * Created on demand by instance(); this is the one object registered as the client on every
     * asynchronous and trap session.
     */
    protected static PnmSnmp c_instance = null;
    private static final String FILE = "PnmSnmp.java";

    // AdventNet SnmpPro api classes
    private static SnmpAPI classSnmpApi;
    /**
     * Filled by the asynchronous send methods and drained by callback, which removes the entry on
     * a response, an error or a timeout.
     */
    private static Hashtable<Integer, PnmSnmpIF> classReqTable; // maps reqid to interface
    /**
     * Keyed by the agent's dotted address string; callback looks up v1 traps by the agent address
     * in the trap and v3 traps by the UDP source address.
     */
    private static Hashtable<String, Vector<PnmSnmpIF>> classTrapTable; // store address to interface mappings for trap listeners
    /**
     * Created by the first registerForTraps and never replaced after that.
     */
    private static SnmpSession classTrapSession = null; // used for traps
    /**
     * Null until initialize runs, either directly or from the first getSnmpSession; getSnmpSession
     * takes from the end and putSnmpSession appends, both under the class monitor.
     */
    private static Vector<SnmpSession> m_classSnmpSessions; // SnmpSession pool

    // SnmpV3 variables
    private static String contextName = "";
    private static String contextID = "";
    /**
     * Passed to createUserEntry by createUserEntries; only 0, 1 and 3 are accepted, and any other
     * value makes user creation return null.
     */
    private static byte securityLevel = 0;
    /**
     * User name of every USM entry this class creates, looks up or removes.
     */
    private static String userName = "MotoSWDL";
    /**
     * Null until setAuthPass is called; read when createUserEntries builds a user at level 1 or 3.
     */
    private static byte[] authPass = null;
    private static byte[] privPass = null;    
    /**
     * Library protocol codes applied to user entries at levels 1 and 3; levels 0 and 1 use fixed
     * codes for the parts they switch off.
     */
    private static int snmpV3AuthProtocol = 22;
    private static int snmpV3PrivProtocol = 49;

    /**
     * checkSnmpVersion reads it right after the credential window, and the array form also checks
     * it before each address.
     */
    private static boolean stopFlag = false; // flag to indicate user wants to stop connection
    /**
     * Once true, checkSnmpVersion no longer opens the credential window or verifies credentials;
     * it only builds a user from the stored values.
     */
    private static boolean snmpCredentialsFlag = false; // flag to deterime if snmp v3 user entries, other then default ones, have already been created and verified
    /**
     * Saved by checkSnmpVersion(String, JFrame) and reused by the private overload, which has no
     * frame parameter, for the window and error dialog.
     */
    private static JFrame defParentFrame = null; // used to pass on parent frame from checkSnmpVersion method
    /**
     * Holds 1 or 3 per address; an address without an entry makes getSnmpVerToUse run discovery.
     */
    private static Map<String, Integer> deviceSnmpVerMap; // holds version to use of each device
    /**
     * When true, createEngineEntry and checkUpgradedVersion skip discovery, so every device not
     * yet cached resolves to version 1.
     */
    private static boolean useSNMPv1Only = false;   

    // Various configured values
    private static int classRetries;
    /**
     * Agent port read by the version-dispatching methods, discovery and verification on every
     * call.
     */
    private static int classRemotePort;
    /**
     * Like classRetries, it is read when a session is built, so a change made after initialize
     * does not reach sessions already in the pool.
     */
    private static int classTimeOut;
    private static String classCommunity;
    private static int classTrapPort;
    private static int classLocalTrapPort;
    /**
     * Discovery settings, used only for engine discovery and credential checks, not for ordinary
     * requests.
     */
    private static int classDiscoveryRetries;
    private static int classDiscoveryTimeOut;	

    static {
	// Starts the library API once per class load and creates the shared tables before any method
	// can run; setEngineID uses classSnmpApi, so it has to come after that object exists.
	classSnmpApi = new SnmpAPI();
	classSnmpApi.setDebug(false);
	classSnmpApi.start();
	classTrapTable = new Hashtable<String, Vector<PnmSnmpIF>>();
	classReqTable = new Hashtable<Integer, PnmSnmpIF>();	
	// Left null so the pool is built by the first getSnmpSession, or earlier by an explicit
	// initialize call.
	m_classSnmpSessions = null;	
	// Wrapped as synchronized because both the request methods and authenticate, which runs from
	// the library's receive path, read and update it.
	deviceSnmpVerMap = Collections.synchronizedMap(new HashMap<String, Integer>());    
	setEngineID();

	classRetries = DEFAULT_SNMP_RETRIES;
	classRemotePort = DEFAULT_SNMP_REMOTE_PORT;
	classTimeOut = DEFAULT_SNMP_TIMEOUT;
	classCommunity = DEFAULT_SNMP_COMMUNITY;
	classTrapPort = DEFAULT_SNMP_TRAP_PORT;
	classLocalTrapPort = DEFAULT_SNMP_LOCAL_TRAP_PORT;
	classDiscoveryRetries = DEFAULT_SNMPV3_DISCOVERY_RETRIES;
	classDiscoveryTimeOut = DEFAULT_SNMPV3_DISCOVERY_TIMEOUT;
    }


    /**
     * Protected so that instances come only from instance() or from a subclass.
     */
    protected PnmSnmp() {
    }

    @Override
    public void finalize() {
    }

    /**
     * Builds the session pool, sized by the PoolSize system property or by DEFAULT_SNMP_SESSIONS,
     * and returns SUCCESS or FAIL. Each session is opened with the retries and timeout current at
     * that moment. A bad PoolSize value is logged and the default is kept: for PoolSize=abc,
     * parseInt throws a NumberFormatException, which is caught as IllegalArgumentException, and
     * four sessions are built. Calling it again replaces the pool vector.
     */
    public static int initialize() {
	SwdlLogger.warn(FILE, "Inside Intialize");
	String poolSizeStr = "";
	int poolSize = DEFAULT_SNMP_SESSIONS; // set default size
	int retCode = SUCCESS, i = 0;
	try {
	    // Reading the property can throw SecurityException under a security manager; that error
	    // and parse errors fall through to the default size.
	    poolSizeStr = System.getProperty("PoolSize");
	    if (poolSizeStr != null) {
		poolSize = Integer.parseInt(poolSizeStr);
	    }		
	} catch (SecurityException se) {
	    SwdlLogger.error(FILE, "Security exception" + se);
	} catch (NullPointerException npe) {
	    SwdlLogger.error(FILE, "NullPointerException exception" + npe);
	} catch (IllegalArgumentException iae) {
	    SwdlLogger.error(FILE, "IllegalArgumentException exception" + iae);
	} catch (Exception e) {
	    SwdlLogger.error(FILE, "Unknown exception" + e);
	}

	SwdlLogger.warn(FILE, "Size of snmp pool = " + poolSize);
	SnmpSession location;
	m_classSnmpSessions = new Vector<SnmpSession>(poolSize);

	// When a session fails to open, i is set to poolSize so the loop ends after this pass and FAIL
	// is returned.
	while (i < poolSize) {
	    location = new SnmpSession(classSnmpApi);
	    // **OPTIMIZATION** Have two versions of this portion of method -- one for v1 and one for v3
	    location.setRetries(classRetries);
	    location.setTimeout(classTimeOut);
	    try {
		location.open();
	    } catch (Exception exc) {
		SwdlLogger.error(FILE,	"CRITICAL ERROR : FAIL TO OPEN SESSION " + exc.getMessage());
		SwdlLogger.warn(FILE,	"CRITICAL ERROR : FAIL TO OPEN SESSION "+ exc.getMessage());				
		exc.printStackTrace(System.err);
		retCode = FAIL;
		i = poolSize; // Immediate failure, get out of loop
	    }
	    m_classSnmpSessions.addElement(location); // add new Snmp Session to pool
	    i++;
	}
	SwdlLogger.warn(FILE, "Done initializing");
	return retCode;
    }

    /**
     * Builds a PDU with one null-valued binding per OID string, in input order, which is the form
     * a get or get-next request needs. It returns null as soon as one string does not parse, so
     * callers must test for null, and each element must be a String or the cast throws. An empty
     * array gives a PDU with no bindings.
     */
    public static SnmpPDU getPDU(Object oidInstance[]) {
	SnmpPDU localPDU = new SnmpPDU();
	SnmpOID localOID;
	SwdlLogger.warn(FILE, "Inside getPDU");
	for (int i = 0; i < oidInstance.length; i++) {
	    localOID = new SnmpOID((String) oidInstance[i]);
	    if (localOID.toValue() == null) {						
		SwdlLogger.error(FILE, "Invalid OID argument: "	+ (String) oidInstance[i]);
		SwdlLogger.warn(FILE, "Invalid OID argument: "+ (String) oidInstance[i]);
		localPDU = null;
		break;
	    } else {
		localPDU.addNull(localOID);
	    }
	}
	return localPDU;
    }

    public static void setTimeOut(int timeOut) {
	SwdlLogger.debug(FILE, "setSnmpTimeout: " + timeOut);
	classTimeOut = timeOut;
    }

    /**
     * Used as the discovery and verification timeout only when ping gives no response time.
     */
    public static void setDiscoveryTimeOut(int timeOut) {
	SwdlLogger.debug(FILE, "setDiscoverySnmpTimeout: " + timeOut);
	classDiscoveryTimeOut = timeOut;
    }

    public static int getTimeOut() {
	return classTimeOut;
    }

    /**
     * Reaches only sessions built after the call; the sessions already in the pool keep their
     * retries.
     */
    public static void setRetries(int numRetries) {
	SwdlLogger.debug(FILE, "setSnmpRetries: " + numRetries);
	classRetries = numRetries;
    }

    /**
     * Retries for engine discovery and for the test get in verifyCredentials.
     */
    public static void setDiscoveryRetries(int numRetries) {
	SwdlLogger.debug(FILE, "setDiscoverySnmpRetries: " + numRetries);
	classDiscoveryRetries = numRetries;
    }

    public static int getRetries() {
	return classRetries;
    }

    /**
     * Only stored; the trap session binds classLocalTrapPort, not this value.
     */
    public static void setTrapPort(int trapPort) {
	classTrapPort = trapPort;
    }

    public static int getTrapPort() {
	return classTrapPort;
    }

    /**
     * Read on each request, discovery and verification, so it changes the target port of every
     * later call.
     */
    public static void setRemotePort(int port) {
	classRemotePort = port;
    }

    public static int getRemotePort() {
	return classRemotePort;
    }

    /**
     * Affects v1 gets, asynchronous v1 requests and the trap session if that session is not open
     * yet; sets sent through snmpSet still use WRITE_SNMP_COMMUNITY.
     */
    public static void setCommunity(String community) {
	SwdlLogger.warn(FILE, "setCommunity called, new community has been set.");
	classCommunity = community;
    }

    public static String getCommunity() {
	return classCommunity;
    }

    public static void setContextName(String con) {
	contextName = con;
    }

    public static String getContextName() {
	return contextName;
    }

    public static void setContextID(String id) {
	contextID = id;
    }

    public static String getContextID() {
	return contextID;
    }

    /**
     * Stores the array itself. It takes effect the next time createUserEntries builds a user, not
     * for entries already in the USM table.
     */
    public static void setAuthPass(byte[] newAuthPass) {
	authPass = newAuthPass;	
	SwdlLogger.warn(FILE, "Authentication Password has been set.");
    }

    /**
     * Used only when the security level is 3.
     */
    public static void setPrivPass(byte[] newPrivPass) {
	SwdlLogger.warn(FILE, "Privacy Password has been set.");
	privPass = newPrivPass;		
    }

    /**
     * Must be 0, 1 or 3 for createUserEntry to build an entry; levels 1 and 3 also need the
     * matching passwords set first.
     */
    public static void setSecLevel(byte secLevel) {
	SwdlLogger.warn(FILE, "Security Level has been set.");
	securityLevel = secLevel;
    }

    public static byte getSecLevel() {
	return securityLevel;
    }

    /**
     * Set to true to abandon connecting; checkSnmpVersion reads it after the credential window,
     * and resetSnmpVersionFlag sets it back to false.
     */
    public static void setStopFlag(boolean newFlagValue) {
	SwdlLogger.warn(FILE, "Stop Flag has been set to: " + newFlagValue);
	stopFlag = newFlagValue;
    }

    public static boolean getStopFlag() {
	return stopFlag;
    }

    /**
     * Makes engine discovery return at once, so devices not yet cached resolve to version 1;
     * versions already cached are kept.
     */
    public static void setSNMPv1OnlyFlag(boolean newFlagValue) {
	SwdlLogger.warn(FILE, "SNMPv1Only flag has been set to: " + newFlagValue);
	useSNMPv1Only = newFlagValue;
    }

    /**
     * Returns the class to its first-use state, except for the session pool, the trap session and
     * the configured values: every device is rediscovered and the credential window is shown
     * again. Pending asynchronous requests lose their listeners, so callback logs a late reply for
     * them and drops it, still closing its session. Trap listeners must register again after this
     * call.
     */
    public static void resetSnmpVersionFlag() {
	SwdlLogger.warn(FILE, "Reset snmpVersionFlag and stopFlag.");
	snmpCredentialsFlag = false;
	defParentFrame = null;
	setStopFlag(false);
	clearSnmpVerMap();
	clearUSMEntries();
	classTrapTable.clear();
	classReqTable.clear();
    }

    private static void clearSnmpVerMap() {
	SwdlLogger.debug(FILE, "updateSnmpVerTable clear");
	deviceSnmpVerMap.clear();  
    }

    /**
     * Overwrites any earlier version for the address; it returns false only when the address is
     * null.
     */
    private static boolean updateSnmpVerTable(String ipAddr, int ver) {
	if (null == ipAddr) {
	    SwdlLogger.error(FILE, "updateSnmpVerTable - ipAddress is null");
	    return false;
	}

	synchronized (deviceSnmpVerMap) {
	    deviceSnmpVerMap.put(ipAddr, new Integer(ver));
	}
	SwdlLogger.debug(FILE, "updateSnmpVerTable updated");
	return true;
    }

    /**
     * Returns null for an address that has not been resolved, which getSnmpVerToUse treats as a
     * request for discovery.
     */
    private static Integer getSnmpVer(String ipAddr) {
	Integer snmpVer = deviceSnmpVerMap.get(ipAddr);
	SwdlLogger.debug(FILE, "getSnmpVer for ipAddress: " + ipAddr + " returned: " + snmpVer);
	return snmpVer;
    }

    /**
     * Returns the cached version, or runs discovery once and caches its result. The first call for
     * an address can therefore block for the ping and discovery timeouts and may open the
     * credential window. Example: a device that answers discovery is cached as 3, and every later
     * call returns 3 without network traffic until resetSnmpVersionFlag, checkUpgradedVersion or
     * authenticate changes the entry.
     */
    public static int getSnmpVerToUse(String ipAddr) {
	SwdlLogger.debug(FILE, "getSnmpVerToUse for ipAddress: " + ipAddr);
	int version = 1;

	Integer tempVer = getSnmpVer(ipAddr);
	if (null == tempVer) {
	    version = checkSnmpVersion(ipAddr);
	    updateSnmpVerTable(ipAddr, version);
	} else {
	    version = tempVer.intValue();
	}
	return version;
    }

    /**
     * Builds the nine-byte local engine ID in this order: four prefix bytes, then either a marker
     * byte and the first four bytes of the local host address, or five fixed tail bytes when the
     * local address cannot be read. index carries over between the loops, so each part lands right
     * after the one before it.
     */
    public static void setEngineID() {
	int index = 0;
	int size = 9; 	
	byte id[] = new byte[size];
	byte preArr[] = {0x50, 0x00, 0x00, (byte) 0xA1}; // engine ID prefix
	byte tail[] = {0x04, 0x53, 0x57, 0x44, 0x4c}; // text format marker followed by ASCII value for SWDL
	byte localIP[] = null;

	for (; index < preArr.length; index++) {
	    id[index] = preArr[index];
	}

	try {
	    localIP = InetAddress.getLocalHost().getAddress();
	} catch (Exception e) { // unable to get the local host address
	    SwdlLogger.warn(FILE,
		    "Exception while getting local host IP.");
	}

	// With no local address, tail[0..4] fill id[4..8]: index runs from 4 to 8, and index minus 4
	// runs from 0 to 4.
	if (null == localIP) { // unable to get local IP, use default values        
	    for (; index < size; index++) {
		id[index] = tail[index - preArr.length];
	    }
	} else {
	    id[index++] = (byte) 0x01; // identify v4 IP, must be with above enterprise number
	    // Copies localIP[0..3] into id[5..8]; subtracting 5 maps index 5 to byte 0 of the address.
	    for (; index < size; index++) {
		// *** **OPTIMIZATION****
		// need to check negative number and mode in logic below in order to make heximal value look correct
		id[index] = localIP[index - (preArr.length + 1)];
	    }
	}
	// Sets the ID on the shared API object that every session in this class is created from.
	classSnmpApi.setSnmpEngineID(id);
    }

    /**
     * Probes an agent for SNMPv3 by engine discovery and returns the discovered entry, or null
     * when v1-only mode is on or discovery throws; callers treat null as a v1 device. The timeout
     * is the ping time plus DEFAULT_SNMPV3_ADDITIONAL_DISCOVERY_TIMEOUT, or classDiscoveryTimeOut
     * when ping fails: a 40 ms ping gives 1040, and an unreachable host gives 6000 by default. The
     * entry is not added to the engine table here; createUserEntry does that.
     */
    public static SnmpEngineEntry createEngineEntry(String ipAddress, int port) {
	SwdlLogger.warn(FILE, "createEngineEntry method - ipAddress: " + ipAddress + ", port: " + port);

	if (useSNMPv1Only) { // user has elected to only use snmpv1, so no point trying engine discovery
	    return null;
	}

	int pingTimeout = ping(ipAddress);  // try pinging device to get response time
	int timeout;

	if (pingTimeout == -1) {
	    timeout = classDiscoveryTimeOut;
	} else {
	    // adjusting snmp timeout based on response from ping
	    timeout = pingTimeout + DEFAULT_SNMPV3_ADDITIONAL_DISCOVERY_TIMEOUT;
	}

	// A throwaway session just for discovery; it is closed before returning, whatever the outcome,
	// because both discovery exceptions are caught.
	SnmpSession tempSession = new SnmpSession(classSnmpApi);
	try {
	    tempSession.open();
	} catch (SnmpException se) {
	    SwdlLogger.warn(FILE, "createEngineEntry - Exception: " + se.toString());            
	}
	SnmpEngineEntry tempEngineEntry = new SnmpEngineEntry(ipAddress, port);   

	SwdlLogger.debug(FILE, "createEngineEntry - timeout set to: " + timeout);
	try {
	    tempEngineEntry.discoverSnmpEngineID(tempSession, timeout, classDiscoveryRetries);            
	} catch (SnmpException se) {
	    SwdlLogger.warn(FILE, "createEngineEntry - SnmpException: " + se.toString());
	    tempEngineEntry = null;
	} catch (SQLException sqle) {
	    SwdlLogger.warn(FILE, "createEngineEntry - SQLException: " + sqle.toString());
	    tempEngineEntry = null;
	}
	tempSession.close();    	
	return (tempEngineEntry);
    }    

    /**
     * Builds a USM user for one engine, with keys derived from the passwords and that engine's ID.
     * It adds the engine and the user to the shared tables, and at levels 1 and 3 it
     * time-synchronizes with the agent. Returns null for a null user, engine or host, an
     * unsupported level, a failed session open or a failed time sync; after a failed time sync the
     * user is removed again, but the engine entry stays. Level 0 needs no sync and no passwords.
     */
    public static USMUserEntry createUserEntry(String user, byte[] authPW, byte[] privPW, byte security, SnmpEngineEntry engEntry, String host, int port) {
	if (null == user || null == engEntry || null == host) {
	    SwdlLogger.error(FILE, "createUserEntry - argument can't be null.");
	    return null;
	}

	USMUserEntry userEntry = new USMUserEntry(user.getBytes(), engEntry.getEngineID());	    	
	switch (security) {
	    case 0: // no authentication, no privacy
		userEntry.setAuthProtocol(20);
		userEntry.setAuthPassword(null);
		userEntry.setAuthKey(null);

		userEntry.setPrivProtocol(51);
		userEntry.setPrivPassword(null);
		userEntry.setPrivKey(null);
		break;

	    // Level 1 falls through into the shared authentication branch, and the inner test then
	    // decides whether privacy is added.
	    case 1: // authentication, no privacy
	    case 3: // authentication and privacy
		userEntry.setAuthProtocol(snmpV3AuthProtocol);
		userEntry.setAuthPassword(authPW);
		// The key is localized with the engine ID, so the same password gives a different key for
		// each agent, and this entry works only with engEntry.
		userEntry.setAuthKey(USMUtils.password_to_key(userEntry.getAuthProtocol(), authPW, authPW.length, engEntry.getEngineID()));                	

		if (3 == security) {
		    userEntry.setPrivProtocol(snmpV3PrivProtocol);
		    userEntry.setPrivPassword(privPW);
		    userEntry.setPrivKey(USMUtils.password_to_key(userEntry.getPrivProtocol(), privPW, privPW.length, engEntry.getEngineID()));                	
		} else {
		    userEntry.setPrivProtocol(51);
		    userEntry.setPrivPassword(null);
		    userEntry.setPrivKey(null);
		}
		break;

	    default:
		return null;
	}
	userEntry.setEngineEntry(engEntry);
	userEntry.setSecurityLevel(security);
	classSnmpApi.getSnmpEngine().addEntry(engEntry);

	// The security provider's table 3 is cast to the USM user table; the same lookup appears
	// wherever users are read or changed.
	USMUserTable uTable = (USMUserTable) classSnmpApi.getSecurityProvider().getTable(3);
	uTable.addEntry(userEntry);

	SnmpSession tempSession = new SnmpSession(classSnmpApi);
	tempSession.setRetries(classRetries);
	tempSession.setTimeout(classTimeOut);
	try {
	    tempSession.open();
	} catch (SnmpException se) {
	    SwdlLogger.warn(FILE, "createUserEntry - SnmpException: " + se.toString());
	    return null;
	}

	// The session must be v3 for the time-sync exchange with the agent.
	tempSession.setVersion(3);
	UDPProtocolOptions tempTarget = new UDPProtocolOptions(host);
	tempTarget.setRemotePort(port);
	if (0 != userEntry.getSecurityLevel()) { // time sync only needed with authentication            
	    try {
		// Errors from timeSynchronize are only logged; success is judged afterwards by whether the
		// engine time or boots became greater than zero.
		userEntry.timeSynchronize(tempSession, tempTarget); 
	    } catch (SnmpException se) {
		SwdlLogger.warn(FILE, "createUserEntry.TimeSynchronize - SnmpException: " + se.toString());
	    }

	    // checking for time sync by comparing engine time and engine boots to see if those values have been updated
	    if (userEntry.getSnmpEngineTime() > 0 || userEntry.getEngineBoots() > 0) { // time sync successful
		SwdlLogger.warn(FILE, "createUserEntry - Time Sync successful.");
	    } else {
		SwdlLogger.warn(FILE, "createUserEntry - Time Sync failed.");
		// Removing the user keeps a half-built entry from being found later by getUserEntry.
		uTable.removeEntry(userEntry);
		userEntry = null;
	    }
	}

	tempSession.close();
	return (userEntry);
    }

    /**
     * Builds the user for one engine from the class-wide credentials and security level. On
     * failure it empties the whole engine and user tables, not just this agent's entries, so every
     * v3 device is rediscovered on its next request. A false result from the table's addEntry is
     * also treated as failure.
     */
    public static USMUserEntry createUserEntries(SnmpEngineEntry engEntry, String host) {
	SwdlLogger.warn(FILE, "Inside createUserEntries");
	USMUserEntry motoUserEntry;
	USMUserTable uTable = (USMUserTable) classSnmpApi.getSecurityProvider().getTable(3);	

	motoUserEntry = null;
	motoUserEntry = createUserEntry(userName, authPass, privPass, securityLevel, engEntry, host, classRemotePort);
	if (null == motoUserEntry) {  
	    SwdlLogger.warn(FILE, "createUserEntries - userEntry for MotoSWDL is null.");
	    clearUSMEntries();	    
	    return null;
	}
	if (!uTable.addEntry(motoUserEntry)) { 
	    SwdlLogger.error(FILE, "createUserEntries: userName not added to USMUserTable");
	    return null;
	}

	return motoUserEntry;
    }

    /**
     * Same as createUserEntries, but at level 0 with no passwords. checkUpgradedVersion and
     * authenticate use it for devices found to speak v3 without the credential window being shown.
     */
    public static USMUserEntry createDefaultUserEntries(SnmpEngineEntry engEntry, String host) {
	SwdlLogger.warn(FILE, "Inside createDefaultUserEntries");
	USMUserEntry defaultUserEntry;
	USMUserTable uTable = (USMUserTable) classSnmpApi.getSecurityProvider().getTable(3);	

	defaultUserEntry = null;
	defaultUserEntry = createUserEntry(userName, null, null, (byte) 0, engEntry, host, classRemotePort);
	if (null == defaultUserEntry) {  
	    SwdlLogger.warn(FILE, "createDefaultUserEntries - userEntry for MotoSWDL is null.");	    
	    clearUSMEntries();	    
	    return null;
	}
	if (!uTable.addEntry(defaultUserEntry)) { 
	    SwdlLogger.error(FILE, "createDefaultUserEntries: userName not added to USMUserTable");
	    return null;
	}

	return defaultUserEntry;
    }

    /**
     * Looks up the class user for the agent's engine. When the engine entry is missing, the
     * chained getEngineID call throws, and the catch runs discovery and builds a new user from the
     * current credentials. The first v3 request to an agent therefore pays for ping, discovery and
     * time sync, and later requests reuse the entry. Returns null when discovery or user creation
     * fails.
     */
    public static USMUserEntry getUserEntry(String reqIP, int reqPort) {
	SwdlLogger.warn(FILE, "getUserEntry method - ipAddress: " + reqIP + ", port: " + reqPort);
	USMUserTable uTable = (USMUserTable) classSnmpApi.getSecurityProvider().getTable(3);

	USMUserEntry tempUserEntry = null;
	SnmpEngineEntry engEntry = null;
	try {
	    engEntry = (SnmpEngineEntry) classSnmpApi.getSnmpEngine().getEntry(reqIP, reqPort);
	    tempUserEntry = uTable.getEntry(userName.getBytes(), engEntry.getEngineID());                
	} catch (Exception e) { // userEntry and/or engineEntry do not exist                
	    SwdlLogger.warn(FILE, "getUserEntry - exception: " + e.toString());
	    engEntry = createEngineEntry(reqIP, reqPort);
	    if (null == engEntry) {
		SwdlLogger.warn(FILE, "getUserEntry - SNMPv3 device not found as expected.");
		return null;
	    }
	    tempUserEntry = createUserEntries(engEntry, reqIP);
	    if (null == tempUserEntry) {
		SwdlLogger.warn(FILE, "getUserEntry - Error with user entries.");                
	    }
	}        
	return tempUserEntry; // returns null if encountered any problems
    }

    /**
     * Empties the engine table and every user in the USM table, affecting all agents; later v3
     * requests rebuild their entries through getUserEntry.
     */
    public static void clearUSMEntries() {
	SwdlLogger.warn(FILE, "clearUSMEntries");	
	// **OPTIMIZATION**
	// should remove user and engineTable entry for specific reqIP - CHECK to make sure engineId is also removed when userEntry removed
	classSnmpApi.getSnmpEngine().setNullTable();
	USMUserTable uTable = (USMUserTable) classSnmpApi.getSecurityProvider().getTable(3);
	uTable.removeAllEntries();
    }

    /**
     * Removes one agent's engine entry and the class user keyed by that engine's ID. The engine
     * entry is fetched before it is removed because the user key needs its engine ID.
     */
    public static void clearUSMEntries(String ipAddress, int port) {
	SwdlLogger.warn(FILE, "clearUSMEntries for: " + ipAddress + ", " + port);

	SnmpEngineEntry engEntry = null;
	SnmpEngineTable eTable = (SnmpEngineTable) classSnmpApi.getSnmpEngine();
	engEntry = (SnmpEngineEntry) eTable.getEntry(ipAddress, port);
	eTable.removeEntry(ipAddress, port);

	USMUserTable uTable = (USMUserTable) classSnmpApi.getSecurityProvider().getTable(3);
	uTable.removeEntry(userName.getBytes(), engEntry.getEngineID());
    }

    /**
     * Proves the credentials with a get of sysObjectID (.1.3.6.1.2.1.1.2.0), using a ping-scaled
     * timeout and the discovery retries on a private session. Returns SUCCESS only when the agent
     * answers without error and the value is present. If the request fails, it removes this
     * agent's engine and user entries. With a null entry it falls back to getUserEntry.
     */
    private static int verifyCredentials(String ipAddress, USMUserEntry reqUserEntry) {
	int retCode = SUCCESS;
	SwdlLogger.warn(FILE, "verifyCredentials - sending SnmpGet to verify credentials.");
	String oidResp[] = {".1.3.6.1.2.1.1.2.0"};
	Object valueResp[] = new Object[oidResp.length];
	int timeout;

	int res = ping(ipAddress);  // try pinging device to get response time
	if (res == -1) {
	    timeout = classDiscoveryTimeOut;
	} else {
	    // adjusting snmp timeout based on response from ping
	    timeout = res + DEFAULT_SNMPV3_ADDITIONAL_DISCOVERY_TIMEOUT;
	}

	SnmpSession tempSession = new SnmpSession(classSnmpApi);
	tempSession.setTimeout(timeout);
	tempSession.setRetries(classDiscoveryRetries); // *** use discovery retries also? ***
	SwdlLogger.debug(FILE, "verifyCredentials - timeout set to: " + timeout);        
	try {
	    tempSession.open();
	} catch (SnmpException se) {
	    SwdlLogger.warn(FILE, "verifyCredentials - Exception: " + se.toString());            
	}

	USMUserEntry tempUserEntry = reqUserEntry;	

	if (null == tempUserEntry) {
	    tempUserEntry = getUserEntry(ipAddress, classRemotePort);
	}	

	if (null != tempUserEntry) {
	    // Byte -96 is the same command code that snmpGet passes for a plain get.
	    retCode = getV3(ipAddress, classRemotePort, oidResp, null, valueResp, tempUserEntry, (byte) -96, tempSession);
	    if (retCode == SUCCESS) {
		for (int i = 0; i < valueResp.length; i++) {
		    if (null == valueResp[i]) {
			SwdlLogger.error(FILE, "verifyCredentials - Probably some OIDs not exist...");
			retCode = FAIL;
		    }
		}
	    } else {
		SwdlLogger.warn(FILE, "verifyCredentials - Authorization Failed! RetCode: " + retCode);	
		// Because the entries are cleared, the next getUserEntry for this agent rediscovers it and
		// rebuilds the user from whatever credentials are set by then.
		clearUSMEntries(ipAddress, classRemotePort);                
	    }
	} else {                
	    SwdlLogger.error(FILE, "verifyCredentials - userEntry is null");
	    retCode = FAIL;
	}

	tempSession.close();
	return (retCode);
    }

    /**
     * Resolves an address's version for getSnmpVerToUse: 1 when discovery fails, otherwise 3,
     * after making sure a v3 user exists. On the first v3 device it opens the credential window,
     * then creates the user and verifies it, and shows an error dialog on failure; later devices
     * only get a user built from the stored credentials. The version is returned even when the
     * credentials fail, so the device stays cached as v3.
     */
    private static int checkSnmpVersion(String ipAddr) {
	SwdlLogger.warn(FILE, "Inside checkSnmpVersion");

	int retCode = -1;
	int version = 1;
	SnmpEngineEntry engEntry = null;

	engEntry = createEngineEntry(ipAddr, classRemotePort);

	if (null == engEntry) { // null means V3 Fail, so use V1
	    version = 1;
	    SwdlLogger.warn(FILE, "checkSnmpVersion - V3 FAIL - Engine Entry is null - use V1 for ip: " + ipAddr);
	} else {// Engine Entry not null means V3 Succeeds, so use V3
	    version = 3;
	    SwdlLogger.warn(FILE, "checkSnmpVersion - V3 SUCCESS - use V3 for ip: " + ipAddr);
	    USMUserEntry tempUserEntry;
	    if (!snmpCredentialsFlag) { // user/passwords have not yet been created
		// The window is given the frame saved by the public overload, or null if that overload has
		// never been called.
		new AuthenticationWindow(defParentFrame, ipAddr, false);
		// The flag is set before verification, so even a failed first attempt suppresses the
		// window for later devices until resetSnmpVersionFlag runs.
		snmpCredentialsFlag = true;
		tempUserEntry = createUserEntries(engEntry, ipAddr);
		if (null == tempUserEntry) {
		    retCode = FAIL;
		} else {
		    retCode = verifyCredentials(ipAddr, tempUserEntry);
		}
		if (SUCCESS != retCode) {    
		    UIDialog.showErrorDialog(defParentFrame, "Authorization Failed!", true);
		}		
	    } else {
		tempUserEntry = createUserEntries(engEntry, ipAddr);
		if (null == tempUserEntry) {
		    SwdlLogger.warn(FILE, "checkSnmpVersion - createUserEntries Failed.");		    
		}
		// otherwise, use previously created v3 user entries used as the snmp credentials flag was set to true
	    }
	}
	return version;
    }

    /**
     * Discovers one device's version, caches it, and for a v3 device makes sure a verified user
     * exists. Returns SUCCESS, FAIL, or a code from verifyCredentials such as TIMEOUT or an error
     * status; a v1 device always gives SUCCESS. It saves parentFrame for later dialogs. Unlike the
     * private overload, it returns failure instead of showing a dialog, and it honours stopFlag
     * after the window.
     */
    public static int checkSnmpVersion(String ipAddr, JFrame parentFrame) {
	SwdlLogger.warn(FILE, "Inside checkSnmpVersion");
	defParentFrame = parentFrame;
	int retCode = SUCCESS;
	SnmpEngineEntry engEntry = null;	
	USMUserEntry tempUserEntry;

	engEntry = createEngineEntry(ipAddr, classRemotePort);

	if (null == engEntry) { // null means V3 Fail, so use V1
	    SwdlLogger.warn(FILE, "checkSnmpVersion - V3 FAIL - Engine Entry is null - use V1");
	    updateSnmpVerTable(ipAddr, 1);	    
	} else {// Engine Entry not null means V3 Succeeds, so use V3
	    SwdlLogger.warn(FILE, "checkSnmpVersion - V3 SUCCESS - use V3");
	    updateSnmpVerTable(ipAddr, 3);	    
	    if (!snmpCredentialsFlag) { // user/passwords have not yet been created
		new AuthenticationWindow(defParentFrame, ipAddr);
		snmpCredentialsFlag = true;
		// A stop requested in the window skips user creation, but the device stays cached as v3.
		if (stopFlag) {
		    SwdlLogger.warn(FILE, "checkSnmpVersion - User has canceled connecting operation.");
		    retCode = FAIL;
		} else {
		    tempUserEntry = createUserEntries(engEntry, ipAddr);
		    if (null == tempUserEntry) {
			retCode = FAIL;
		    } else {
			retCode = verifyCredentials(ipAddr, tempUserEntry);			
		    }
		}               
	    } else {		
		tempUserEntry = createUserEntries(engEntry, ipAddr);
		if (null == tempUserEntry) {
		    retCode = FAIL;
		}
		// otherwise, use previously created v3 user entries used as the snmp credentials flag was set to true
	    }
	}
	return retCode;
    }

    /**
     * Checks each address in order and stops at the first problem. A null address or a TIMEOUT
     * result gives TIMEOUT, a user stop gives 2, any other failure gives FAIL, and an empty array
     * gives SUCCESS. Example: for {a, null}, a succeeds and the loop ends at null with TIMEOUT. A
     * stop set before an address leaves the result of the previous address.
     */
    public static int checkSnmpVersion(String[] ipAddresses, JFrame parentFrame) {
	int retCode = SUCCESS;

	for (int i = 0; i < ipAddresses.length; i++) {
	    if (stopFlag) { // user has pressed 'stop' from Set Credential dialog box
		break; // get out of for loop properly
	    }
	    if (ipAddresses[i] == null) {
		SwdlLogger.warn(FILE, "checkSnmpVersion - some ipAddresses are NULL.");
		retCode = TIMEOUT;
		break;
	    } else {
		retCode = checkSnmpVersion(ipAddresses[i], parentFrame);
	    }
	    if (retCode != SUCCESS) {
		SwdlLogger.warn(FILE, "checkSnmpVersion for: " + ipAddresses[i] + " failed.");
		// stopFlag is checked first, so a user stop is reported as 2 even if the failing call
		// returned TIMEOUT.
		if (stopFlag) {
		    retCode = 2; // stopped by the user
		} else if (TIMEOUT == retCode) {
		    break;
		} else { // failure other then a timeout
		    retCode = FAIL;
		}		
		break;
	    } else {
		SwdlLogger.warn(FILE, "checkSnmpVersion for: " + ipAddresses[i] + " succeed.");
	    }
	}
	return retCode;
    }

    /**
     * Maps a report-style response to a v3 error code: when the PDU holds exactly one binding
     * whose type is 65, the counter type per the comment below, its OID is compared with the
     * usmStats OIDs. Any other shape, type or OID counts as SUCCESS, and only a null variable or
     * OID gives FAIL. Example: a single counter bound to .1.3.6.1.6.3.15.1.1.2.0 returns 20.
     */
    private static int checkAdditionalV3Errors(SnmpPDU pdu) {
	int errCode = SUCCESS;
	SnmpVar tempVarBind = null;
	SnmpOID tempOid = null;
	String tempIdStr = null;

	// check if error result is in the variable binding returned in PDU

	if (pdu.getVariableBindings().size() != 1) { // should be only one value returned
	    errCode = SUCCESS; // assume success, at least maybe Agent not sending object back that is in error
	} else { // only one OID/Value pair returned
	    tempVarBind = pdu.getVariable(0);
	    if (tempVarBind == null) { // variable is null, something is wrong
		errCode = FAIL;
	    } else {
		if (tempVarBind.getType() != 65) { // not a counter, so not an error report
		    errCode = SUCCESS;
		}
		// check which OID return actually has the error value
		else {
		    tempOid = pdu.getObjectID(0);
		    if (tempOid == null) { // something is wrong
			errCode = FAIL;
		    } else {
			tempIdStr = tempOid.toString();

			if (tempIdStr.equals(UNSUPPORTED_SECURITY_LEVEL_OID)) {
			    errCode = SNMP_ERR_UNSUPPORTED_SECURITY_LEVEL;
			} else if (tempIdStr.equals(NOT_IN_TIME_WINDOWS_OID)) {
			    errCode = SNMP_ERR_NOT_IN_TIME_WINDOWS;
			} else if (tempIdStr.equals(UNKNOWN_USER_NAMES_OID)) {
			    errCode = SNMP_ERR_UNKNOWN_USER_NAMES;
			} else if (tempIdStr.equals(UNKNOWN_ENGINEIDS_OID)) {
			    errCode = SNMP_ERR_UNKNOWN_ENGINEIDS;
			} else if (tempIdStr.equals(WRONG_DIGESTS_OID)) {
			    errCode = SNMP_ERR_WRONG_DIGESTS;
			} else if (tempIdStr.equals(DECRYPTION_ERRORS_OID)) {
			    errCode = SNMP_ERR_DECRYPTION_ERRORS;
			} else {
			    errCode = SUCCESS; // unidentifiable REPORT OID, so assume success
			}
		    }
		}
	    }
	}
	return errCode;
    }

    /**
     * Sends a v3 get or get-next, chosen by ptype, on a new session and returns its request id.
     * Returns ASYNC_REQUEST_FAIL when no user entry can be found or built, the session fails to
     * open, or the send throws. The reply arrives later through callback, which finds intf by the
     * id and closes the session. Each OID is converted with toString rather than cast, and no OID
     * is checked for validity.
     */
    public static int snmpAsyncGetV3(String reqIP, int port, Object oidInstance[], byte ptype, PnmSnmpIF intf) {
	int retCode = SUCCESS;
	SnmpPDU localPDU = null;
	int reqId = 0;

	SnmpSession localSession = null;

	USMUserEntry tempUserEntry = getUserEntry(reqIP, port);
	if (null != tempUserEntry) { // user entry for agent exists, try sending SnmpGet
	    localSession = new SnmpSession(classSnmpApi);
	    localSession.setRetries(classRetries);
	    localSession.setTimeout(classTimeOut);	    
	    localSession.addSnmpClient(instance()); // add listener and clientcommands for operation
	    try {
		localSession.open();
	    } catch (SnmpException ex) {
		SwdlLogger.error(FILE, "snmpAsyncGetV3 - SnmpException: " + ex.toString());
		retCode = ASYNC_REQUEST_FAIL;
	    }
	    // configure session/pdu
	    localSession.setVersion(3);
	    localPDU = new SnmpPDU();
	    UDPProtocolOptions tempTarget = new UDPProtocolOptions(reqIP, port);
	    // Local port 0 lets the system choose the local UDP port for this session.
	    tempTarget.setLocalPort(0);
	    localPDU.setUserName(tempUserEntry.getUserName());
	    localPDU.setContextName(contextName.getBytes());
	    localPDU.setContextID(contextID.getBytes());
	    localPDU.setSecurityModel(3); // USM	        

	    localPDU.setProtocolOptions(tempTarget);
	    localPDU.setCommand(ptype);
	    // requested get or next
	    for (int i = 0; i < oidInstance.length; i++) {
		localPDU.addNull(new SnmpOID(oidInstance[i].toString()));
	    }
	    if (retCode == SUCCESS) {
		try {
		    reqId = localSession.send(localPDU);
		    // put the request into the request table
		    classReqTable.put(new Integer(reqId), intf);
		} catch (SnmpException ex) {
		    retCode = ASYNC_REQUEST_FAIL;
		    SwdlLogger.error(FILE, "snmpAsyncGetV3 - SnmpException: " + ex.toString());
		}
	    }
	} else {
	    retCode = ASYNC_REQUEST_FAIL;
	}

	// return the request id
	if (retCode == ASYNC_REQUEST_FAIL) {
	    return (ASYNC_REQUEST_FAIL);
	} else {
	    return (reqId);
	}
    }

    /**
     * Runs getV3 for the agent's user on a pooled session, returns the session to the pool, and
     * turns SUCCESS into FAIL if any value slot stayed null. Returns FAIL when no user entry can
     * be found or built. snmpValueOID may be null only for a get, because getV3 writes to it for
     * get-next.
     */
    private static int sendGetV3(String reqIP, int port, Object oidInstance[], byte ptype, Object snmpValueOID[], Object snmpValue[]) {
	SwdlLogger.warn(FILE, "Inside sendGetV3");
	int retCode = FAIL;

	SnmpSession localSession = null;

	USMUserEntry tempUserEntry = getUserEntry(reqIP, port);
	if (null != tempUserEntry) { // user entry for agent exists, try sending SnmpGet
	    localSession = getSnmpSession();
	    retCode = getV3(reqIP, port,
		    oidInstance, snmpValueOID, snmpValue,
		    tempUserEntry, ptype, localSession);

	    putSnmpSession(localSession);

	    if (retCode == SUCCESS) {
		for (int i = 0; i < snmpValue.length; i++) {
		    if (null == snmpValue[i]) {
			SwdlLogger.warn(FILE, "sendGetV3 - Probably some OIDs not exist...");
			retCode = FAIL;
		    }
		}
	    } else {
		SwdlLogger.warn(FILE, "sendGetV3 - Authorization Failed! RetCode: " + retCode);                
	    }
	} else {                
	    SwdlLogger.error(FILE, "sendGetV3 - userEntry is null");
	}
	SwdlLogger.info(FILE, "sendGetV3 - returnCode: " + retCode);	    
	return (retCode);
    }

    /**
     * Sends one v3 request synchronously on the given session and copies the answer into the
     * caller's arrays. Returns FAIL for a null session, a bad OID or a send exception, and TIMEOUT
     * when no response arrives. Otherwise it returns the response's non-zero errstat, a USM report
     * code from checkAdditionalV3Errors, or FAIL when the number of bindings differs from the OIDs
     * sent. The session is not reconfigured, so it keeps its own timeout and retries.
     */
    public static int getV3(String reqIP, int port, Object oidInstance[], Object snmpValueOID[], Object snmpValue[], USMUserEntry userEntry, byte ptype, SnmpSession localSession) {
	int retCode = SUCCESS;
	SnmpPDU responsePDU = null;

	if (null == localSession) {
	    SwdlLogger.error(FILE, "getV3: Fail to get SnmpSession");
	    return FAIL;
	}

	SnmpPDU localPDU = getPDU(oidInstance);
	if (localPDU == null) {
	    SwdlLogger.error(FILE, "getV3: Fail to get pdu");
	    return FAIL;
	}

	localPDU.setVersion(3);
	UDPProtocolOptions tempTarget = new UDPProtocolOptions(reqIP);
	tempTarget.setRemotePort(port);	

	localPDU.setUserName(userEntry.getUserName());
	localPDU.setContextName(contextName.getBytes());
	localPDU.setContextID(contextID.getBytes());
	localPDU.setSecurityModel(3); // USM	        

	localPDU.setProtocolOptions(tempTarget);	
	localPDU.setCommand(ptype);

	try {
	    responsePDU = (SnmpPDU) localSession.syncSend(localPDU);
	    SwdlLogger.warn(FILE, "SnmpGetV3 Successfully sent to " + reqIP + " " + port);
	} catch (SnmpException e) {
	    SwdlLogger.error(FILE, "getV3 - Error sending SNMP request: " + e.toString());
	    e.printStackTrace(System.err);
	    return FAIL;
	}
	if (responsePDU == null) {
	    SwdlLogger.error(FILE, "getV3 - timeout");
	    String tmpOid = "getV3 oidInstance: ";
	    for (int i = 0; i < oidInstance.length; i++) {
		tmpOid += oidInstance[i] + " \n";
	    }
	    SwdlLogger.debug(FILE, tmpOid);
	    return TIMEOUT;
	}
	if ((responsePDU.getErrstat() != 0)) {
	    SwdlLogger.error(FILE, "getV3 - Errorstat: " + responsePDU.getErrstat() + " Error: " + responsePDU.getError());
	    // Returned as-is, so callers see raw error-status numbers mixed with this class's own
	    // codes.
	    return responsePDU.getErrstat();
	} else {
	    retCode = checkAdditionalV3Errors(responsePDU);
	}

	if (retCode == SUCCESS) {
	    SwdlLogger.warn(FILE,
		    "Response received - VarBinds Values: \n" + responsePDU.printVarBinds());
	    int listSize = responsePDU.getVariableBindings().size();
	    if (!(listSize == oidInstance.length)) { // need to make sure correct number of OIDs returned
		retCode = FAIL;
		SwdlLogger.error(FILE, "getV3 - SNMP return incorrect number of VarBinds: "
			+ listSize + " Number of oids: " + oidInstance.length + " - "
			+ responsePDU.printVarBinds());
	    } else {
		for (int i = 0; i < listSize; i++) {   // loop through oids one by one copying results            
		    SnmpVarBind value = responsePDU.getVariableBinding(i); // get varbind
		    SnmpOID obj = value.getObjectID(); // obtain oid
		    // For get-next, the returned OID is the object after the one requested, so it is
		    // stored and a caller can continue a walk from it.
		    if (ptype == -95) { // copy proper tree branch if getNext        	                
			snmpValueOID[i] = obj.toString(); // if get next, set oid
		    }
		    SnmpVar val; // set up temporary holder for varbind value
		    val = value.getVariable(); // copy over value of varbind
		    // snmpValue[i] ends up a String for object-identifier values, a byte string for octet
		    // strings, and whatever toValue returns for every other type.
		    if (val.getType() == 6) {
			snmpValue[i] = val.toString(); // object identifier, copy as text
		    } else if (val.getType() == 4) {
			snmpValue[i] = ((SnmpString) val).toByteString(); // octet string, convert to byte string        
		    }
		    else {
			snmpValue[i] = val.toValue();
		    }
		}
	    }
	}
	return retCode;
    }

    /**
     * Gets the values for the OIDs from one device, choosing v1 or v3 through getSnmpVerToUse;
     * snmpValue must be at least as long as oidInstance. Returns FAIL for any version other than 1
     * or 3.
     */
    public static int snmpGet(String reqIP, Object oidInstance[], Object snmpValue[]) {
	int retCode = FAIL;
	int snmpVer = getSnmpVerToUse(reqIP);
	SwdlLogger.debug(FILE, "snmpGet to: " + reqIP);
	// The OID list is built only for the debug log.
	String tmpOid = "oidInstance: ";
	for (int i = 0; i < oidInstance.length; i++) {
	    tmpOid += oidInstance[i] + " \n";
	}
	SwdlLogger.debug(FILE, tmpOid);
	if (3 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpGet - using v3");	    
	    retCode = sendGetV3(reqIP, classRemotePort, oidInstance, (byte) -96, null, snmpValue);
	} else if (1 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpGet - using v1");
	    retCode = get(reqIP, classRemotePort, oidInstance, snmpValue, (byte) -96, null, classCommunity);
	} else {
	    SwdlLogger.warn(FILE, "snmpGet - unknown SNMP Version.");	    
	}
	return retCode;
    }    	

    /**
     * Same dispatch as snmpGet but with the get-next command; snmpValueOID receives the OID that
     * each value belongs to, which a walk passes back in as the next oidInstance.
     */
    public static int snmpGetNext(String reqIP, Object oidInstance[], Object snmpValueOID[], Object snmpValue[]) {
	int retCode = FAIL;
	int snmpVer = getSnmpVerToUse(reqIP);
	SwdlLogger.debug(FILE, "snmpGetNext to: " + reqIP);
	String tmpOid = "oidInstance: ";
	for (int i = 0; i < oidInstance.length; i++) {
	    tmpOid += oidInstance[i] + " \n";
	}
	SwdlLogger.debug(FILE, tmpOid);
	if (3 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpGetNext - using v3");	    
	    retCode = sendGetV3(reqIP, classRemotePort, oidInstance, (byte) -95, snmpValueOID, snmpValue);
	} else if (1 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpGetNext - using v1");	    
	    retCode = get(reqIP, classRemotePort, oidInstance, snmpValue, (byte) -95, snmpValueOID, classCommunity);
	} else {
	    SwdlLogger.warn(FILE, "snmpGetNext - unknown SNMP Version.");	    
	}
	return retCode;
    }

    /**
     * Takes a session from the pool, building the pool on first use and waiting on the class
     * monitor while the pool is empty. Because it is static synchronized, it shares that monitor
     * with putSnmpSession: wait releases the monitor, and putSnmpSession's notify wakes one
     * waiter, which rechecks the pool in the while loop. Returns null only when initialize fails
     * in this call; a later call finds the pool non-null and uses whatever sessions it holds.
     */
    private static synchronized SnmpSession getSnmpSession() {
	SnmpSession session = null;
	int initializeReturn = 0;

	SwdlLogger.warn(FILE, "Inside getSnmpSession()");
	if (m_classSnmpSessions == null) {
	    SwdlLogger.warn(FILE, "Called PnmSnmp.initialize()");
	    initializeReturn = initialize();
	}
	// initializeReturn stays 0 when the pool already exists.
	if (initializeReturn == 0) {
	    while (m_classSnmpSessions.isEmpty()) {
		try {
		    SwdlLogger.warn(FILE, "Inside getSnmpSession(), waiting for a free session");
		    // An interrupt is only logged, and the loop waits again while the pool is still empty.
		    PnmSnmp.class.wait(); // will notify when session is put back in pool
		    SwdlLogger.warn(FILE, "Inside getSnmpSession(), out of wait for a free session");

		} // Thread woken up, return an snmp session
		catch (InterruptedException iex) {
		    SwdlLogger.error(FILE, "InterruptedException while waiting in getSnmpSession()" + iex.getMessage());
		}
	    }
	    // if at this point, we must be able to return an snmp session since we were notified
	    Date now2;
	    SwdlLogger.warn(FILE, "Going to get an snmp session, Pool = "
		    + m_classSnmpSessions.size());

	    try {
		session = m_classSnmpSessions.lastElement();
		m_classSnmpSessions.removeElementAt(m_classSnmpSessions.size() - 1);
	    } catch (Exception e) {
		SwdlLogger.warn(FILE, "ERROR accessing pool " + e.getMessage());
	    }

	    now2 = new Date(System.currentTimeMillis());
	    SwdlLogger.warn(FILE,
		    "Obtained snmp session, size of Pool " + m_classSnmpSessions.size()
		    + now2);
	}
	return session;
    }

    /**
     * Every session taken with getSnmpSession has to come back here, or callers block for good
     * once the pool is drained. Sessions are appended at the end, so the most recently returned
     * session is handed out next.
     */
    private static synchronized void putSnmpSession(SnmpSession session) {
	SwdlLogger.warn(FILE,
		"Inside putSnmpSession(), before returning snmp session,"
		+ " Pool = " + m_classSnmpSessions.size());
	m_classSnmpSessions.addElement(session);
	SwdlLogger.warn(FILE,
		"Inside putSnmpSession(), after returning snmp session,"
		+ " Pool = " + m_classSnmpSessions.size());

	try {
	    PnmSnmp.class.notify();
	} catch (IllegalMonitorStateException imse) {
	    SwdlLogger.error(FILE, "IllegalMonitorStateException in putSnmpSession(),"
		    + " this should never happen" + imse.getMessage());
	}
	SwdlLogger.warn(FILE, "Notifying any  snmp session");
    }

    /**
     * Synchronous v1 get or get-next on a pooled session with the given community. Returns 0 on
     * success; FAIL for no session, a bad OID, a send exception or a binding-count mismatch;
     * TIMEOUT when no response arrives; or the response's errstat. The community is set on each
     * use because pooled sessions are shared between callers.
     */
    private static int get(String reqIP, int port, Object oidInstance[], Object snmpValue[], byte ptype, Object snmpValueOID[], String reqCommunity) {
	SnmpSession localSession = null;
	SnmpPDU localPDU = null, responsePDU = null;
	int retCode = 0;

	SwdlLogger.warn(FILE, "Inside snmpGet");

	SwdlLogger.warn(FILE, "using configured community");
	localSession = getSnmpSession();

	if (localSession != null) {
	    localSession.setCommunity(reqCommunity);
	    localPDU = getPDU(oidInstance);
	    // requested get or next
	    if (localPDU == null) {
		retCode = FAIL;
		SwdlLogger.error(FILE, "Fail to get pdu");
	    }
	    // Zero equals SUCCESS, and each later stage runs only while nothing has failed.
	    if (retCode == 0) {
		UDPProtocolOptions tempTarget = new UDPProtocolOptions(reqIP, port);
		localPDU.setProtocolOptions(tempTarget);
		localPDU.setCommand(ptype);
		SwdlLogger.warn(FILE, "Sending SNMP GET/GET NEXT PDU " + reqIP + " " + port);
		try {
		    responsePDU = (SnmpPDU) localSession.syncSend(localPDU);
		    SwdlLogger.warn(FILE, "Successfully sent to " + reqIP + " " + port);
		} // here we should write some class for exceptions so that
		// can throw the application level
		// exception and exit gracefully!
		catch (Exception e) {
		    retCode = 1;
		    SwdlLogger.warn(FILE, "Fail to send PDU: " + e.getMessage() + " to " + reqIP);
		    e.printStackTrace(System.err);
		}
		if (retCode == 0) {
		    if (responsePDU == null) {
			retCode = TIMEOUT;
			SwdlLogger.warn(FILE, "snmp GET/GETNEXT timed out to:" + reqIP);
			String tmpOid = "snmpGet oidInstance: ";
			for (int i = 0; i < oidInstance.length; i++) {
			    tmpOid += oidInstance[i] + " \n";
			}
			SwdlLogger.debug(FILE, tmpOid);
		    } else if ((responsePDU.getErrstat() != 0)) {
			retCode = responsePDU.getErrstat();
			SwdlLogger.warn(FILE, "Error Indication in response: " + retCode);
		    }
		}
		if (retCode == 0) {
		    SwdlLogger.warn(FILE, "Response received.");
		    SwdlLogger.warn(FILE,
			    "VarBinds Values -\n"
			    + responsePDU.printVarBinds());
		    int listSize = responsePDU.getVariableBindings().size();
		    // A mismatch fails the whole request even though a response arrived, and no values are
		    // copied.
		    if (!(listSize == oidInstance.length)) { // need to make sure correct number of OIDs returned
			retCode = FAIL;
			SwdlLogger.error(FILE, "SNMP return incorrect number of VarBinds: "
				+ listSize + " Number of oids: " + oidInstance.length + " - "
				+ responsePDU.printVarBinds());
			SwdlLogger.warn(FILE, "SNMP return incorrect number of VarBinds: "
				+ listSize + " Number of oids: " + oidInstance.length + " - "
				+ responsePDU.printVarBinds());
		    } else {
			for (int i = 0; i < listSize; i++) {   // loop through oids one by one copying results            
			    SnmpVarBind value = responsePDU.getVariableBinding(i); // get varbind
			    SnmpOID obj = value.getObjectID(); // obtain oid
			    if (ptype == -95) { // copy proper tree branch if getNext        	                
				snmpValueOID[i] = obj.toString(); // if get next, set oid
			    }
			    SnmpVar val; // set up temporary holder for varbind value
			    val = value.getVariable(); // copy over value of varbind
			    if (val.getType() == 6) {
				snmpValue[i] = val.toString(); // object identifier, copy as text
			    } else if (val.getType() == 4) {
				snmpValue[i] = ((SnmpString) val).toByteString(); // octet string, convert to byte string        
			    }
			    else {
				snmpValue[i] = val.toValue();
			    }
			}
		    }
		}
	    }
	    // The session goes back to the pool on every path that obtained one, failures included.
	    Date now2 = new Date(System.currentTimeMillis());
	    SwdlLogger.warn(FILE, "Release the SNMP session " + now2);
	    putSnmpSession(localSession);
	    SwdlLogger.warn(FILE, "Released SNMP session");

	} else {
	    SwdlLogger.error(FILE, "Fail to get an SNMP session");
	    retCode = FAIL;
	}

	return (retCode);
    }

    /**
     * Sets each OID to its value, converting each value string with the matching syntax byte; the
     * three arrays must have the same length. For v1 devices it uses WRITE_SNMP_COMMUNITY, not
     * classCommunity. Returns FAIL for a version other than 1 or 3.
     */
    public static int snmpSet(String reqIP, Object oidInstance[], byte syntax[], Object snmpValue[]) {
	int retCode = FAIL;
	int snmpVer = getSnmpVerToUse(reqIP);
	SwdlLogger.debug(FILE, "snmpSet to: " + reqIP);
	String tmpOid = "oidInstance: ";
	for (int i = 0; i < oidInstance.length; i++) {
	    tmpOid += oidInstance[i] + " - " + snmpValue[i] + " \n";
	}
	SwdlLogger.debug(FILE, tmpOid);
	if (3 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpSet - using v3");
	    retCode = snmpSetV3(reqIP, classRemotePort, oidInstance, syntax, snmpValue);
	} else if (1 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpSet - using v1");
	    retCode = snmpSet(reqIP, classRemotePort, oidInstance, syntax, snmpValue, WRITE_SNMP_COMMUNITY);
	} else {
	    SwdlLogger.warn(FILE, "snmpSet - unknown SNMP Version.");	    
	}
	return retCode;
    }

    /**
     * Builds a set PDU with command -93, converting each value through addVarBind, then sends it
     * synchronously on a pooled session. Returns FAIL for null or mismatched arrays, a bad OID or
     * an unconvertible value, and nothing is sent in those cases. Returns TIMEOUT when no response
     * PDU is present, which includes a send exception, because the response stays null. Otherwise
     * it returns the response's errstat.
     */
    public static int snmpSet(String reqIP, int port, Object oidInstance[], byte syntax[], Object snmpValue[], String reqCommunity) {
	SnmpSession localSession = null;
	SnmpPDU localPDU = null, responsePDU = null;
	int retCode = 0;

	SwdlLogger.warn(FILE, "Inside snmpSet");
	SwdlLogger.warn(FILE, "using configured community");
	localSession = getSnmpSession();
	if (localSession != null) {
	    localSession.setCommunity(reqCommunity);
	    localPDU = new SnmpPDU();
	    UDPProtocolOptions tempTarget = new UDPProtocolOptions(reqIP, port);
	    localPDU.setProtocolOptions(tempTarget);
	    localPDU.setCommand((byte) -93);
	    if ((oidInstance == null) || (syntax == null)) {
		retCode = FAIL;
		SwdlLogger.error(FILE, "Non-existed oidInstance or syntax");
	    } else if ((oidInstance.length == snmpValue.length) && (oidInstance.length == syntax.length)) {
		for (int i = 0; i < oidInstance.length; i++) {
		    SnmpOID localOID = new SnmpOID((String) oidInstance[i]);
		    if (localOID.toValue() == null) {
			retCode = FAIL;
			SwdlLogger.error(FILE, "Invalid OID argument: " + (String) oidInstance[i]);
			SwdlLogger.warn(FILE, "Invalid OID argument: " + (String) oidInstance[i]);
			break;
		    } else {
			retCode = addVarBind(localPDU, localOID, syntax[i], (String) snmpValue[i]);
			if (retCode != SUCCESS) {
			    break;
			}
		    }
		}
		if (retCode == 0) {
		    try {
			SwdlLogger.warn(FILE, "Send SNMP Set PDU");
			responsePDU = localSession.syncSend(localPDU);
		    } catch (SnmpException e) {
			retCode = FAIL;
			SwdlLogger.error(FILE, "Error sending PDU: " + e.getMessage());
			SwdlLogger.warn(FILE, "Error sending PDU: " + e.getMessage());
		    }
		    if (responsePDU == null) {
			retCode = TIMEOUT;
			SwdlLogger.warn(FILE, "snmp SET timed out to:" + reqIP);
			String tmpOid = "snmpSet oidInstance: ";
			for (int i = 0; i < oidInstance.length; i++) {
			    tmpOid += oidInstance[i] + " \n";
			}
			SwdlLogger.debug(FILE, tmpOid);
		    } else if ((responsePDU.getErrstat() != 0)) {
			retCode = responsePDU.getErrstat();
			SwdlLogger.warn(FILE, "Error Indication in response: " + SnmpException.exceptionString((byte) retCode) + "\nErrindex: " + responsePDU.getErrindex());
		    }
		    if (retCode == 0) {
			SwdlLogger.warn(FILE, "Response received");
			SwdlLogger.warn(FILE, "VarBinds Values -\n" + responsePDU.printVarBinds());
		    }

		}

	    } else {
		retCode = FAIL;
		SwdlLogger.error(FILE, "The size of input Object array are different");
		SwdlLogger.warn(FILE, "The size of input Object array are different");
	    }
	    SwdlLogger.warn(FILE, "About to release the SNMP session");
	    putSnmpSession(localSession);
	    SwdlLogger.warn(FILE, "Released SNMP session");

	} else {
	    SwdlLogger.error(FILE, "Fail to get an SNMP session, COULD NOT perform snmpSet");
	    SwdlLogger.warn(FILE, "Fail to get an SNMP session, COULD NOT perform snmpSet");
	    retCode = FAIL;
	}
	return (retCode);
    }
    
    /**
     * Same checks and result codes as the v1 snmpSet, but the PDU carries the class user, context
     * and USM model, and a response without an errstat is still passed through
     * checkAdditionalV3Errors. Returns FAIL before taking a pooled session when no user entry can
     * be found or built.
     */
    public static int snmpSetV3 (String reqIP, int port, Object oidInstance[], byte syntax[], Object snmpValue[]) {
	int retCode = SUCCESS;
	SnmpSession localSession = null;
	SnmpPDU localPDU = null;
	SnmpPDU responsePDU = null;

	SwdlLogger.warn(FILE, "Inside snmpSetV3");
	localSession = null;	
        
	USMUserEntry tempUserEntry = getUserEntry(reqIP, port);
	if (null == tempUserEntry) {            
	    return FAIL;
	}
	localSession = getSnmpSession();
	if (localSession != null) {
	    
	    localPDU = new SnmpPDU();
	    localPDU.setVersion(3);
	    UDPProtocolOptions tempTarget = new UDPProtocolOptions(reqIP, port);
	    tempTarget.setRemotePort(port);	        
	    
	    localPDU.setUserName(tempUserEntry.getUserName());	    
	    localPDU.setContextName(contextName.getBytes());
	    localPDU.setContextID(contextID.getBytes());
	    localPDU.setSecurityModel(3); // USM	        

	    localPDU.setProtocolOptions(tempTarget);
	    localPDU.setCommand((byte) -93);
	    if ((oidInstance == null) || (syntax == null)) {
		retCode = FAIL;
		SwdlLogger.error(FILE, "snmpSetV3: Non-existed oidInstance or syntax");
	    } else if ((oidInstance.length == snmpValue.length) && (oidInstance.length == syntax.length)) {
		for (int i = 0; i < oidInstance.length; i++) {
		    SnmpOID localOID = new SnmpOID(oidInstance[i].toString());
		    if (localOID.toValue() == null) {
			retCode = FAIL;
			SwdlLogger.error(FILE, "snmpSetV3: Invalid OID argument: " + (String) oidInstance[i]);
			SwdlLogger.warn(FILE, "snmpSetV3: Invalid OID argument: " + (String) oidInstance[i]);
			break;
		    } else {
			retCode = addVarBind(localPDU, localOID, syntax[i], (String) snmpValue[i]);
			if (retCode != SUCCESS) {
			    break;
			}
		    }
		}
		if (retCode == 0) {
		    try {
			SwdlLogger.warn(FILE, "snmpSetV3: Send SNMP Set PDU");
			responsePDU = (SnmpPDU) localSession.syncSend(localPDU);
		    } catch (SnmpException e) {
			retCode = FAIL;
			SwdlLogger.error(FILE, "snmpSetV3: Error sending PDU: " + e.getMessage());
			SwdlLogger.warn(FILE, "snmpSetV3: Error sending PDU: " + e.getMessage());
		    }
		    if (responsePDU == null) {
			retCode = TIMEOUT;
			SwdlLogger.warn(FILE, "snmpSetV3: snmp SET timed out to:" + reqIP);
			String tmpOid = "snmpSetV3 oidInstance: ";
			for (int i = 0; i < oidInstance.length; i++) {
			    tmpOid += oidInstance[i] + " \n";
			}			
			SwdlLogger.debug(FILE, tmpOid);
		    } else if ((responsePDU.getErrstat() != 0)) {
			retCode = responsePDU.getErrstat();
			SwdlLogger.warn(FILE, "snmpSetV3: Error Indication in response: " + SnmpException.exceptionString((byte) retCode) + "\nErrindex: " + responsePDU.getErrindex());
		    }
		    if (retCode == 0) {
			retCode = checkAdditionalV3Errors(responsePDU);
		    }
		    if (retCode == 0) {
			SwdlLogger.warn(FILE, "snmpSetV3: Response received");
			SwdlLogger.debug(FILE, "snmpSetV3: VarBinds Values -\n" + responsePDU.printVarBinds());
		    } else {
			SwdlLogger.warn(FILE, "snmpSetV3: V3Error: " + retCode);
		    }
		}

	    } else {
		retCode = FAIL;
		SwdlLogger.error(FILE, "snmpSetV3: The size of input Object array are different");
		SwdlLogger.warn(FILE, "snmpSetV3: The size of input Object array are different");
	    }
	    SwdlLogger.debug(FILE, "snmpSetV3: About to release the SNMP session");
	    putSnmpSession(localSession);
	    SwdlLogger.warn(FILE, "snmpSetV3: Released SNMP session");

	} else {
	    SwdlLogger.error(FILE, "snmpSetV3: Fail to get an SNMP session, COULD NOT perform snmpSet");
	    retCode = FAIL;
	}
	return (retCode);
    }


    /**
     * Converts the value string to a variable of the given syntax with the library's
     * createVariable and appends the binding. Returns FAIL without touching the PDU when creation
     * throws SnmpException, and callers then stop building the PDU.
     */
    private static int addVarBind(SnmpPDU pdu, SnmpOID oid, byte type, String value) {
	int retCode = 0;
	SwdlLogger.warn(FILE, "Inside addVarBind for snmpSet");
	SnmpVar localVar;
	SnmpVarBind tempVar = null;

	try {
	    localVar = SnmpVar.createVariable(value, type);
	    tempVar = new SnmpVarBind(oid, localVar);
	} catch (SnmpException e) {
	    retCode = FAIL;
	    SwdlLogger.error(FILE, "Cannot create variable: " + oid +
		    " with value: " + value);
	}
	if (retCode == SUCCESS) {
	    pdu.addVariableBinding(tempVar);
	}
	return (retCode);
    }

    /**
     * Adds intf as a trap listener for the agent's address, opening the shared trap session on the
     * local trap port on first use. A repeat registration of the same listener is ignored, and one
     * listener may watch several agents. A failure to open the session is only logged, and the
     * session object is kept.
     */
    public static void registerForTraps (PnmSnmpIF intf, InetAddress reqIP) {
	Vector listenerList = null;
	SwdlLogger.warn(FILE, "Inside of registerForTraps");

	if (classTrapSession == null) {
	    classTrapSession = new SnmpSession(classSnmpApi);
	    classTrapSession.addSnmpClient(instance()); 
	    UDPProtocolOptions localHost = new UDPProtocolOptions();
	    localHost.setLocalPort(classLocalTrapPort);
	    classTrapSession.setProtocolOptions(localHost);
	    classTrapSession.setCommunity(classCommunity);
	    try {
		classTrapSession.open();
	    } catch (SnmpException e) {
		SwdlLogger.error(FILE, "Unable to open the trap session. " + e);
		SwdlLogger.warn(FILE, "Unable to open the trap session. " + e);
	    }
	}
	// The key is getHostAddress, the same dotted string that callback and authenticate use for
	// lookups.
	if ((listenerList = (Vector) classTrapTable.get(reqIP.getHostAddress())) == null) {
	    SwdlLogger.warn(FILE, "Registered Agent: " + reqIP.getHostAddress()
		    + " for Traps.");
	    listenerList = new Vector<PnmSnmpIF>();
	    listenerList.addElement(intf);
	    classTrapTable.put(reqIP.getHostAddress(), listenerList);
	} else if (!(listenerList.contains(intf))) {
	    listenerList.addElement(intf);
	} else {
	    SwdlLogger.warn(FILE, "Already registered. Ignoring this request, caller = " + intf + " Agent = " + reqIP.getHostAddress());
	}
    }

    /**
     * Removes intf for that agent and drops the agent's key once no listeners remain. Without the
     * key, authenticate no longer treats the agent's v3 traps as registered. The trap session
     * stays open.
     */
    public static void deregisterForTraps (PnmSnmpIF intf, InetAddress reqIP) {

	Vector listenerList = null;
	if ((listenerList = (Vector) classTrapTable.get(reqIP.getHostAddress())) != null) {
	    listenerList.removeElement(intf);
	    if (listenerList.size() == 0) {
		classTrapTable.remove(reqIP.getHostAddress());
	    }
	} else {
	    SwdlLogger.error(FILE, "Attempted to remove non-exisistent trap destination. Destination = "
		    + intf + " Agent = " + reqIP.getHostAddress());
	}

    }
    /**
     * Returns the single object added as the client to asynchronous and trap sessions, so all
     * their callback and authenticate calls reach it.
     */
    public static PnmSnmp instance() {
	if (c_instance == null) {
	    c_instance = new PnmSnmp();
	}
	return (c_instance);
    }

    /**
     * Read only when the trap session is first created, so it must be set before the first
     * registerForTraps.
     */
    public static void setLocalTrapPort(int port) {
	classLocalTrapPort = port;
    }
    public static int getLocalTrapPort() {
	return classLocalTrapPort;
    }

    /**
     * Asynchronous get or get-next, chosen by ptype and dispatched by the cached or discovered
     * version. Returns the request id, or ASYNC_REQUEST_FAIL on failure or an unknown version. The
     * result reaches intf through callback as requestComplete or requestFail.
     */
    public static int snmpAsyncGet(String reqIP, Object oidInstance[], byte ptype, PnmSnmpIF intf) {
	int retCode = FAIL;
	int snmpVer = getSnmpVerToUse(reqIP);
	SwdlLogger.debug(FILE, "snmpAsyncGet to: " + reqIP);
	String tmpOid = "oidInstance: ";
	for (int i = 0; i < oidInstance.length; i++) {
	    tmpOid += oidInstance[i] + " \n";
	}
	SwdlLogger.debug(FILE, tmpOid);
	if (3 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpAsyncGet - using v3");	    
	    retCode = snmpAsyncGetV3(reqIP, classRemotePort, oidInstance, ptype, intf);
	} else if (1 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpAsyncGet - using v1");	    
	    retCode = snmpAsyncGet(reqIP, classRemotePort, oidInstance, ptype, intf);
	} else {
	    SwdlLogger.warn(FILE, "snmpAsyncGet - unknown SNMP Version.");	    
	    retCode = ASYNC_REQUEST_FAIL;
	}
	return retCode;
    }

    /**
     * Opens a fresh session with classCommunity and this class as its client, sends without
     * waiting, and records intf under the request id. Returns -1 if the open, the PDU build or the
     * send fails. After a successful send the session stays open until callback closes it on the
     * reply, error or timeout.
     */
    public static int snmpAsyncGet(String reqIP, int port, Object oidInstance[], byte ptype, PnmSnmpIF intf) {
	SnmpPDU localPDU = null;
	int reqId = 0;
	int retCode = 0;

	SwdlLogger.warn(FILE, "Inside snmpAsyncGet");
	SnmpSession localSession = new SnmpSession(classSnmpApi);
	localSession.setCommunity(classCommunity);
	localSession.setRetries(classRetries);
	localSession.setTimeout(classTimeOut);
	localSession.addSnmpClient(instance()); // add listener and clientcommands for operation
	SwdlLogger.warn(FILE, "Open SNMP session");
	try {
	    localSession.open();
	} catch (SnmpException ex) {
	    SwdlLogger.error(FILE, "snmpAsyncGet: Open session failed.");
	    ex.printStackTrace(System.err);
	    SwdlLogger.warn(FILE, "snmpAsyncGet: Open session failed.");
	    retCode = -1;
	}
	if (retCode != -1) {
	 // requested get or next
	 localPDU = getPDU(oidInstance);
	 if (localPDU == null) {
	     retCode = -1;
	     SwdlLogger.error(FILE, "snmpAsyncGet: get pdu failed");
	     SwdlLogger.warn(FILE, "snmpAsyncGet: get pdu failed");
	 } // configure session/pdu
	 else {
	     UDPProtocolOptions tempTarget = new UDPProtocolOptions(reqIP, port);
	     tempTarget.setLocalPort(0);
	     localPDU.setProtocolOptions(tempTarget);
	     localPDU.setCommand(ptype);
	 }
	}
	// we should have oids so send the request
	if (retCode == 0) {
	    SwdlLogger.warn(FILE, "Sending ASync SNMP GET/GET NEXT PDU ");
	    try {
		reqId = localSession.send(localPDU);
		// put the request into the request table
		classReqTable.put(new Integer(reqId), intf);
	    } catch (SnmpException ex) {
		retCode = -1;
		SwdlLogger.warn(FILE, "Fail to send PDU: " + ex.getMessage() + " to " + reqIP);
		ex.printStackTrace(System.err);
	    }
	}
	//return the request id
	if (retCode == -1) {
	    return (-1);
	} else {
	    return (reqId);
	}
    }

    /**
     * Asynchronous set with the same version dispatch as snmpAsyncGet; the id or failure is
     * returned at once, and the outcome later reaches intf through callback.
     */
    public static int snmpAsyncSet(String reqIP, Object oidInstance[], byte syntax[], Object snmpValue[], PnmSnmpIF intf) {
	int retCode = FAIL;
	int snmpVer = getSnmpVerToUse(reqIP);
	SwdlLogger.debug(FILE, "snmpAsyncSet to: " + reqIP);
	String tmpOid = "oidInstance: ";
	for (int i = 0; i < oidInstance.length; i++) {
	    tmpOid += oidInstance[i] + " - " + snmpValue[i] + " \n";
	}
	SwdlLogger.debug(FILE, tmpOid);
	if (3 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpAsyncSet - using v3");	    
	    retCode = snmpAsyncSetV3(reqIP, classRemotePort, oidInstance, syntax, snmpValue, intf);
	} else if (1 == snmpVer) {
	    SwdlLogger.warn(FILE, "snmpAsyncSet - using v1");	    
	    retCode = snmpAsyncSet(reqIP, classRemotePort, oidInstance, syntax, snmpValue, intf);
	} else {
	    SwdlLogger.warn(FILE, "snmpAsyncSet - unknown SNMP Version.");	    
	    retCode = ASYNC_REQUEST_FAIL;
	}
	return retCode;
    }

    /**
     * Builds the set PDU like the synchronous v1 set, but with classCommunity. The session is
     * opened only after every value converts, so bad input leaves no session open. On a send
     * failure the session is closed here; on success callback closes it. Returns the request id or
     * -1.
     */
    public static int snmpAsyncSet(String reqIP, int port, Object oidInstance[], byte syntax[], Object snmpValue[], PnmSnmpIF intf) {
	SnmpPDU localPDU = null;
	int reqId = 0;
	int retCode = 0;

	SwdlLogger.warn(FILE, "Inside snmpAsyncSet");
	SnmpSession localSession = new SnmpSession(classSnmpApi);
	localSession.setCommunity(classCommunity);
	localSession.setRetries(classRetries);
	localSession.setTimeout(classTimeOut);
	localSession.addSnmpClient(instance()); // add listener and clientcommands for operation
	localPDU = new SnmpPDU();
	if (localPDU == null) {
	    SwdlLogger.warn(FILE, "snmpAsyncSet: get pdu failed.");	    
	} else { // configure session/pdu
	    UDPProtocolOptions tempTarget = new UDPProtocolOptions(reqIP, port);
	    tempTarget.setLocalPort(0);
	    localPDU.setProtocolOptions(tempTarget);
	    localPDU.setCommand((byte) -93);
	}
	// we should have oids so send the request
	if ((oidInstance == null) || (syntax == null)) {
	    retCode = -1;
	    SwdlLogger.error(FILE, "Non-existed oidInstance or syntax");
	    SwdlLogger.warn(FILE, "Non-existed oidInstance or syntax");
	} else if ((oidInstance.length == snmpValue.length) && (oidInstance.length == syntax.length)) {
	    for (int i = 0; i < oidInstance.length; i++) {
		SnmpOID localOID = new SnmpOID((String) oidInstance[i]);
		if (localOID.toValue() == null) {
		    retCode = -1;
		    SwdlLogger.error(FILE, "Invalid OID argument: " + (String) oidInstance[i]);
		    SwdlLogger.warn(FILE, "Invalid OID argument: " + (String) oidInstance[i]);
		    break;
		} else {
		    retCode = addVarBind(localPDU, localOID, syntax[i], (String) snmpValue[i]);
		    if (retCode != SUCCESS) {
		        break;
		    }
		}
	    }
	    if (retCode == SUCCESS) {
		try {
		    SwdlLogger.warn(FILE, "Open the SNMP session");
		    localSession.open();
		    SwdlLogger.warn(FILE, "Sending an SNMP asynchronus set PDU");
		    reqId = localSession.send(localPDU);
		    // put the request into the request table
		    classReqTable.put(new Integer(reqId), intf);
		    SwdlLogger.warn(FILE, "Asynchronus Set request sent successfully");
		    SwdlLogger.warn(FILE,
			    "VarBinds Values -\n" + localPDU.printVarBinds());
		} catch (SnmpException ex) {
		    retCode = -1;
		    SwdlLogger.error(FILE, "Error sending PDU: " + ex.getMessage());
		    SwdlLogger.warn(FILE, "Error sending PDU: " + ex.getMessage());
		    // Closed here because callback never hears about a request that was not sent.
		    if (localSession != null) {
			// Close the session
			localSession.close();
		    }
		}
	    }
	} else {
	    retCode = -1;
	    SwdlLogger.error(FILE, "The size of input Object array are different " + oidInstance.length);
	    SwdlLogger.warn(FILE, "The size of input Object array are different " + oidInstance.length);
	}

	// return the request id	
	if (retCode != 0) {
	    return (-1);
	} else {
	    return (reqId);
	}
    }

    /**
     * v3 form of snmpAsyncSet. It needs a user entry from getUserEntry and returns -1 at once
     * without one, and it adds the user, context and USM model to the PDU. As in the v1 form, the
     * session is opened only after every binding is built, and it is closed here only when the
     * send fails.
     */
    public static int snmpAsyncSetV3 (String reqIP, int port, Object oidInstance[], byte syntax[], Object snmpValue[], PnmSnmpIF intf) {
	SnmpPDU localPDU = null;
	int reqId = 0;
	int retCode = 0;

	SwdlLogger.warn(FILE, "Inside snmpAsyncSetV3");
	SnmpSession localSession = null;
	USMUserEntry tempUserEntry = getUserEntry(reqIP, port);
	if (null != tempUserEntry) { // user entry for agent exists, try sending SnmpSet	    
	    localSession = new SnmpSession(classSnmpApi);	    
	    localSession.setRetries(classRetries);
	    localSession.setTimeout(classTimeOut);
	    localSession.addSnmpClient(instance()); // add listener and clientcommands for operation
	    localSession.setVersion(3);
	    localPDU = new SnmpPDU();
	    if (localPDU == null) {
		SwdlLogger.warn(FILE, "snmpAsyncSetV3: get pdu failed.");
	    } else { // configure session/pdu
		UDPProtocolOptions tempTarget = new UDPProtocolOptions(reqIP, port);
		tempTarget.setLocalPort(0);
                
		localPDU.setUserName(tempUserEntry.getUserName());	    
		localPDU.setContextName(contextName.getBytes());
		localPDU.setContextID(contextID.getBytes());
		localPDU.setSecurityModel(3); // USM	        

		localPDU.setProtocolOptions(tempTarget);
		localPDU.setCommand((byte) -93);
	    }
	    // we should have oids so send the request
	    if ((oidInstance == null) || (syntax == null)) {
		retCode = -1;
		SwdlLogger.error(FILE, "snmpAsyncSetV3: Non-existed oidInstance or syntax");		
	    } else if ((oidInstance.length == snmpValue.length) && (oidInstance.length == syntax.length)) {
		for (int i = 0; i < oidInstance.length; i++) {
		    SnmpOID localOID = new SnmpOID((String) oidInstance[i]);
		    if (localOID.toValue() == null) {
			retCode = -1;
			SwdlLogger.error(FILE, "snmpAsyncSetV3: Invalid OID argument: " + (String) oidInstance[i]);			
			break;
		    } else {
			retCode = addVarBind(localPDU, localOID, syntax[i], (String) snmpValue[i]);
			if (retCode != SUCCESS) {
			    break;
			}
		    }
		}
		if (retCode == SUCCESS) {
		    try {
			SwdlLogger.warn(FILE, "snmpAsyncSetV3: Open the SNMP session");
			localSession.open();
			SwdlLogger.warn(FILE, "snmpAsyncSetV3: Sending an SNMP asynchronus set PDU");
			reqId = localSession.send(localPDU);
			// put the request into the request table
			classReqTable.put(new Integer(reqId), intf);
			SwdlLogger.warn(FILE, "snmpAsyncSetV3: Asynchronus Set request sent successfully." +
				" ReqID: " + reqId +", community: " + localPDU.getCommunity());
			SwdlLogger.warn(FILE, "snmpAsyncSetV3: VarBinds Values -\n" + localPDU.printVarBinds());
		    } catch (SnmpException ex) {
			retCode = -1;
			SwdlLogger.error(FILE, "snmpAsyncSetV3: Error sending PDU: " + ex.getMessage());
			SwdlLogger.warn(FILE, "snmpAsyncSetV3: Error sending PDU: " + ex.getMessage());
			if (localSession != null) {
			    // Close the session
			    localSession.close();
			}
		    }
		}
	    } else {
		retCode = -1;
		SwdlLogger.error(FILE, "snmpAsyncSetV3: The size of input Object array are different " + oidInstance.length);		
	    }
	} else {
	    // user entry for agent doesn't exist, return SnmpSet fail status
	    return -1;
	}	

	// return the request id	
	if (retCode != 0) {
	    return (-1);
	} else {
	    return (reqId);
	}
    }



    /**
     * Re-runs discovery on a device and returns true when its cached version had to change or a
     * default v3 user was created. A failed ping gives TIMEOUT, and nothing changes. A device that
     * answers discovery is version 3; if it was not cached as 3, a level-0 user is created for it.
     * Otherwise a v1 get of sysObjectID decides between version 1 and TIMEOUT. Example: a device
     * cached as 1 that now answers discovery gets a default user and is cached as 3.
     */
    public static boolean checkUpgradedVersion (String reqIP) {
	int version = FAIL;
	SnmpEngineEntry engEntry = null;	
	boolean upgradeCompleted = false;

	SwdlLogger.debug(FILE, "checkUpgradedVersion - check Snmp version after upgrade for address: " + reqIP);

	if (useSNMPv1Only) { // user has elected to only use snmpv1, so no point trying engine discovery
	    return false;
	}

	int res = ping(reqIP);  // try pinging device to get response time
	int timeout;

	if (res == -1) {
	    version = TIMEOUT;
	} else {
	    // adjusting snmp timeout based on response from ping
	    timeout = res + DEFAULT_SNMPV3_ADDITIONAL_DISCOVERY_TIMEOUT;
	    version = 1; // set as default, proper version automatically set if APIs suceed for v3

	    SnmpSession tempSession = new SnmpSession(classSnmpApi);
	    try {
		tempSession.open();
	    } catch (SnmpException se) {
		SwdlLogger.warn(FILE, "checkUpgradedVersion - Exception: " + se.toString());            
	    }
	    engEntry = new SnmpEngineEntry(reqIP, classRemotePort);
	    SwdlLogger.debug(FILE, "checkUpgradedVersion - timeout set to: " + timeout);
	    try {
		engEntry.discoverSnmpEngineID(tempSession, timeout, classDiscoveryRetries);
		version = 3;
	    } catch (SnmpException se) {
		SwdlLogger.warn(FILE, "checkUpgradedVersion - SnmpException: " + se.toString());
		version = 1;
	    } catch (SQLException sqle) {
		SwdlLogger.warn(FILE, "checkUpgradedVersion - SQLException: " + sqle.toString());
		version = 1;
	    }
	    tempSession.close();
	}

	switch (version) {
	    case 1:
		SwdlLogger.debug(FILE, "checkUpgradedVersion - SNMPv1 device found.");
		String[] oidInstance = {".1.3.6.1.2.1.1.2.0"};
		Object snmpValue[] = new Object[oidInstance.length];
		SwdlLogger.warn(FILE, "checkUpgradedVersion - snmpGet - using v1");
		int retCode = get(reqIP, classRemotePort, oidInstance, snmpValue, (byte) -96, null, classCommunity);
		if (retCode != SUCCESS) {
		    version = TIMEOUT; // **OPTIMIZATION** Due to spec design -- look for better way to tell if successful or not.
		}
		break;
	    case 3:	
		SwdlLogger.debug(FILE, "checkUpgradedVersion - SNMPv3 device found.");
		// For an address not yet cached, this call runs full discovery through checkSnmpVersion
		// first.
		if (3 != getSnmpVerToUse(reqIP)) {
		    USMUserEntry tempUserEntry = createDefaultUserEntries(engEntry, reqIP); 
		    if (null == tempUserEntry) {
			SwdlLogger.error(FILE, "checkUpgradedVersion - Error with user entries.");
		    }
		    upgradeCompleted = true;
		}		
		break;
	    default:
		SwdlLogger.debug(FILE, "checkUpgradedVersion - timeout.");			
		break;
	}

	// Reached for versions 1 and 3 only: a device cached as 3 that now answers just the v1 get is
	// moved to 1, and true is returned.
	if (TIMEOUT != version && getSnmpVerToUse(reqIP) != version) {
	    updateSnmpVerTable(reqIP, version);
	    upgradeCompleted = true;
	}
	
	return upgradeCompleted;
    }

    /**
     * Authenticates the received pdu
     * @param pdu Pdu object
     * @param community SNMPv1 community string
     * @return true, if authentication is successful
     *	    false, otherwise
     */		
    public boolean authenticate(SnmpPDU pdu, String community) {	
	// Besides the pass or fail answer, it keeps the version cache in step with traps, keyed by the
	// UDP source address. A v3 trap from a registered agent cached as v1 that fails authentication
	// is accepted after a level-0 user is created and the agent is cached as 3. A v1 trap with the
	// right community from an agent cached as 3 moves it back to 1.
	String recvAgentAddr = null;	
	boolean authenticationSuccess;

	recvAgentAddr = ((UDPProtocolOptions) pdu.getProtocolOptions()).getRemoteAddress().getHostAddress(); 
	SwdlLogger.warn(FILE, "Inside Authenticate. ReqID: " + pdu.getReqid() + ", AgentAddr: " + recvAgentAddr + ", pduCommand: " + pdu.getCommand());	
	if (pdu.getVersion() == 3) {
	    SwdlLogger.debug(FILE, "authenticate - SNMPv3 Message.");	    
	    
	    // Check if message is authenticated or some other v3 error occurred.
	    Snmp3Message msg = (Snmp3Message) pdu.getMsg();
	    authenticationSuccess = !msg.isAuthenticationFailed();
	    // For an address not yet cached, getSnmpVerToUse runs discovery here, inside the receive
	    // path.
	    if (1 == getSnmpVerToUse(recvAgentAddr) && !authenticationSuccess) { // authentication failed while snmp version is set to v1
		SwdlLogger.debug(FILE, "authenticate - Authentication Failed and SWDL is using snmpV1.");
		// Command -89 is the code that callback handles as a v3 trap.
		if (pdu.getCommand() == -89 && classTrapTable.containsKey(recvAgentAddr)) { // v3 trap
		    SwdlLogger.debug(FILE, "authenticate - Found registered for trap.");
		    SnmpEngineEntry engEntry = null;					
		    engEntry = createEngineEntry(recvAgentAddr, classRemotePort);
		    if (null == engEntry) {
			SwdlLogger.warn(FILE, "authenticate - getUserEntry - SNMPv3 device not found as expected.");			    			
		    } else {
			USMUserEntry tempUserEntry = createDefaultUserEntries(engEntry, recvAgentAddr); 
			if (null == tempUserEntry) {
			    SwdlLogger.warn(FILE, "authenticate - getUserEntry - Error with user entries.");
			} else {
			    updateSnmpVerTable(recvAgentAddr, 3);
			    SwdlLogger.warn(FILE, "authenticate - Trap v3 received from: " + recvAgentAddr + ", Trap type: " + pdu.getSpecificType());
			    authenticationSuccess = true;
			}
		    }			
		}		    
	    }
	    SwdlLogger.warn(FILE, "Authentication " + (authenticationSuccess ? "Succeed." : "Failed!"));
	} else { // SNMPv1 pdu
	    SwdlLogger.debug(FILE, "authenticate - SNMPv1 Message.");
	    // The community is compared with the argument the library passes in, not with
	    // classCommunity.
	    authenticationSuccess = pdu.getCommunity().equals(community);
	    
	    if (authenticationSuccess) {
		SwdlLogger.debug(FILE, "authenticate - SNMPv1 Message authenticated.");		
		// Command -92 is the code that callback handles as a v1 trap.
		if (3 == getSnmpVerToUse(recvAgentAddr) && pdu.getCommand() == -92) { // v1 trap
		    updateSnmpVerTable(recvAgentAddr, 1);
		}
	    }
	}	
	return authenticationSuccess;
    }

    public void debugPrint (String message) {
	SwdlLogger.warn(FILE +" ", message);
    }

    /**
     * Dispatches every PDU the library delivers to this client. Timeouts (a null pdu), error
     * responses and normal responses remove the request's listener from classReqTable, call
     * requestFail or requestComplete, close the asynchronous session and return true. Traps go to
     * every listener registered for the agent and return false, which leaves the trap session
     * open. Any other command is only logged and returns true.
     */
    public boolean callback (SnmpSession session, SnmpPDU pdu, int reqId) {
	PnmSnmpIF intf;
	Vector list;
	boolean doneStatus = true;
	SwdlLogger.warn(FILE, "Inside of callback. Request ID:" + reqId);

	// TIMEOUT
	if (pdu == null) { //Forward the Timeout event
	    SwdlLogger.warn(FILE, "Inside of callback. PDU is null!");
	    // The entry is removed rather than read, so each request id is answered at most once.
	    intf = classReqTable.remove(new Integer(reqId));
	    if (intf != null) {
		intf.requestFail(TIMEOUT, reqId);
	    } else {
		SwdlLogger.error(FILE, "Cannot forward the request time-out message, requestId = "
			+ reqId);
	    }
	    if (session != null) {
		SwdlLogger.warn(FILE, "Close SNMP session. ReqID:" + reqId);
		session.close();
	    }
	    doneStatus = true;
	} else if (pdu.getErrstat() != 0) { //Forward the PDU with errors
	    SwdlLogger.warn(FILE, "Request failed: (" + pdu.getErrstat() + ") " + SnmpException.exceptionString((byte) pdu.getErrstat())
		    + " ErrorIndex: " + pdu.getErrindex() + " Error: " + pdu.getError());
	    intf = classReqTable.remove(new Integer(reqId));
	    if (intf != null) {
		intf.requestFail(pdu.getErrstat(), reqId);
	    } else {
		SwdlLogger.error(FILE, "Cannot forward the request fail message,"
			+ " requestId = " + reqId);
	    }
	    if (session != null) {
		SwdlLogger.warn(FILE, "Close SNMP session. ReqID:" + reqId);
		session.close();
	    }
	    doneStatus = true;
	} // TRAP, lookup the listener interested in this trap
	else if (pdu.getCommand() == -92) {
	    // v1 traps are matched by the agent address inside the trap, while v3 traps below are
	    // matched by the UDP source address.
	    SwdlLogger.debug(FILE, "Trap received from: " + pdu.getAgentAddress() + ", Trap type: " + pdu.getSpecificType());
	    list = (Vector) classTrapTable.get(pdu.getAgentAddr());
	    if (list != null) {
		for (int i = 0; i < list.size(); i++) {
		    intf = (PnmSnmpIF) list.elementAt(i);
		    if (intf != null) {
			intf.receiveTrap(pdu);
		    }
		}
	    } else {
		SwdlLogger.error(FILE, "No registered listener for " + pdu.getAgentAddr());
	    }
	    doneStatus = false;
	} // TRAP received, lookup the listener interested in this trap. - V3
	else if (pdu.getCommand() == -89) { 
	    InetAddress recvAgentAddr = ((UDPProtocolOptions) pdu.getProtocolOptions()).getRemoteAddress();
	    String trapOIDStr = pdu.getTrapOID().toString();
	    // v3 traps carry no specific-type field, so the last arc of the trap OID is stored there
	    // for listeners: a trap OID ending in .7 gives type 7.
	    pdu.setSpecificType(Integer.parseInt(trapOIDStr.substring(trapOIDStr.lastIndexOf(".") + 1))); // set specific type for v3				
	    SwdlLogger.debug(FILE, "Trap v3 received from: " + recvAgentAddr.getHostAddress()  
		    + ", Trap Oid: " + pdu.getTrapOID().toString() + ", Trap type: " + pdu.getSpecificType());
	    list = (Vector) classTrapTable.get(recvAgentAddr.getHostAddress());
	    if (list != null) {
		for (int i = 0; i < list.size(); i++) {
		    intf = (PnmSnmpIF) list.elementAt(i);
		    if (intf != null) {
			intf.receiveTrap(pdu);
		    }
		}
	    } else {
		SwdlLogger.error(FILE, "No registered listener for " + pdu.getAgentAddr());
	    }
	    doneStatus = false;
	} // Response PDU, let's decode it
	else if (pdu.getCommand() == -94) {
	    SwdlLogger.warn(FILE, "Response message received.");
	    // Values reach the listener as text from toString, unlike the synchronous paths, which
	    // keep byte strings and value objects.
	    intf = (PnmSnmpIF) classReqTable.remove(new Integer(reqId));
	    if (intf != null) {
		int size = pdu.getVariableBindings().size();
		String oidList[] = new String[size];
		String snmpValue[] = new String[size];

		for (int i = 0; i < size; i++) {
		    SnmpVarBind tmp = (SnmpVarBind) pdu.getVariableBinding(i);
		    oidList[i] = tmp.getObjectID().toString();
		    snmpValue[i] = tmp.getVariable().toString();
		}
		intf.requestComplete(oidList, snmpValue, reqId);
	    } else {
		SwdlLogger.error(FILE, "Cannot forward the request complete message, requestId = "
			+ reqId);
	    }
	    if (session != null) {
		SwdlLogger.warn(FILE, "Close SNMP session. ReqID:" + reqId);
		// Close the session
		session.close();
	    }
	    doneStatus = true;
	} // bad PDU
	else {
	    SwdlLogger.error(FILE, "Got a PDU that is not a TRAP nor a GET RESPONSE, requestId = "
		    + reqId);
	}
	return doneStatus;
    }

    /**
     * Times InetAddress.isReachable with DEFAULT_PING_TIMEOUT and returns the elapsed
     * milliseconds, or -1 when the host is unreachable or an error occurs. A host that answers
     * within the same millisecond returns 0, not -1, so callers test only for -1.
     */
    private static int ping(String reqIP) {
	long end = 0;
	// default assumption that ping returns 'timeout'
	int returnValue = -1;
	try {
	    SwdlLogger.warn(FILE, "Checking accessibility(ping) of: " + reqIP);
	    long start = System.currentTimeMillis();
            // The measured time also covers the name lookup done inside isReachable.
            if (isReachable(reqIP, DEFAULT_PING_TIMEOUT)) {
                end = System.currentTimeMillis() - start;
                returnValue = (int) end; // response time in milliseconds
	    } else {
                returnValue = -1;
            }
	} catch (Exception ioe) {
	    SwdlLogger.error(FILE, "Exception in ping: " + ioe.toString());
	}
	SwdlLogger.warn(FILE, "Ping return value for IP: " + reqIP + " is " + returnValue);
	return (returnValue);
    }

    /**
     * Same measurement as the private ping, but with a timeout in milliseconds chosen by the
     * caller.
     */
    public static int ping(String reqIP, int pingTimeoutValue) {
	long end = 0;
	// default assumption that ping returns 'timeout'
	int returnValue = -1;
	try {
	    SwdlLogger.warn(FILE, "Checking accessibility(ping) of: " + reqIP);
	    long start = System.currentTimeMillis();
	    if (isReachable(reqIP, pingTimeoutValue)) {
		end = System.currentTimeMillis() - start;
                returnValue = (int) end; // response time in milliseconds
	    } else {
                returnValue = -1;
            }
	} catch (Exception ioe) {
	    SwdlLogger.error(FILE, "Exception in ping: " + ioe.toString());
	}
	SwdlLogger.warn(FILE, "Ping return value for IP: " + reqIP + " is " + returnValue);
	return (returnValue);
    }

    /**
     * Resolves the name or dotted address and tests reachability within the timeout; resolution
     * failures and any other exceptions are logged and reported as false.
     */
    public static boolean isReachable(String ipAddress, int timeout) {
        boolean result = false;

        try {
            result = (InetAddress.getByName(ipAddress)).isReachable(timeout);
        } catch (Exception e) {
            SwdlLogger.error(FILE, "Exception occured in isReachable/ping method: " + e.toString());
        }
        return result;
    }

}
