/*
 * Runs one device's software download task as an ordered list of SNMP steps. A getFirst*Method
 * call installs the list in m_apiName/m_apiCode, and getNextAPIMethod advances m_apiIndex or,
 * after a failure, jumps to finish or deregister. Each step sends an SNMP set or get and often
 * arms a PnmTimer. Replies arrive through requestComplete, requestFail, receiveTrap and
 * timeElapsed, which dispatch on the current step code to that step's handler. Handlers write the
 * outcome into the shared m_apiReport and pass it to the device through apiStateChange.
 * setApiParameters must come first, since every step reads m_apiParams.
 */
package swdl.SystemComponents;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;
import pnm.util.PnmTimer;
import pnm.util.PnmTimerIF;

import swdl.Swdl;
import swdl.Util.ApplParams;
import swdl.Util.OIDStorage;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlHeartBeatTimer;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaMgrConstants;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;

/**
 * DefaultAPI - Base class for all Swdl API methods. Implements the ApiDeviceIF,
 * WatchdogTmrIF, PnmTimerIF and PnmSnmpIF. API results are reported through
 * <em>apiStateChange(apiReport)</em> of the IP device. The methods do the following:
 * <ul type = "disc">
 * <li> set ApiParameters for the API to perform </li>
 * <li> build the API sequences and step through them </li>
 * </ul>
 */
public class DefaultAPI implements SwdlConstants, nmaMgrConstants,
	nmaVerConstants, nmaSwdlConstants, PnmTimerIF,
	ApiDeviceIF, PnmSnmpIF, WatchdogTmrIF {

    /**
     * Timer of the step now waiting for a trap or a poll result. Each step that arms one replaces
     * this reference. Trap, error and next-step paths call stop_thread on it once its wait is
     * over, and timeElapsed checks getThreadActive before reporting anything.
     */
    protected PnmTimer m_timer;    // object of a class extending PnmTimer
    // agent table, version table and download table indexes used for this device
    protected int m_agentIndex;
    /**
     * Version table row the task works on. It is -1 until chosen, and Integer.MAX_VALUE when the
     * agent is left to place the version. It is filled by deleteVersionAPIResponseHandler,
     * initVerIndexResponseHandler, the transferComplete trap or findVerIndex. The transfer poll in
     * timeElapsed also writes it by field name through reflection, so renaming it breaks that
     * lookup.
     */
    protected int m_verIndex;          //index of task version in m_apiParams list
    /**
     * Fallback version row, read from column 17 of the accepted version entry in
     * initVerIndexResponseHandler. installAPI sends it next to m_verIndex.
     */
    protected int m_verCurIndex;       //index of version in m_apiParams list
    /**
     * Row index in the download table, kept as a string so it can be appended to column OIDs.
     * transferAPIResponseHandler and prepToInstallAPI create it from the clock. installAPI, goAPI,
     * findVerIndex and the cause lookups reuse it, so those steps must follow one of the two
     * creators.
     */
    protected String  m_swdlIndex;
    /**
     * Step names and step codes are parallel arrays of equal length, both indexed by m_apiIndex.
     * The names are what getFirst*Method and getNextAPIMethod return to the caller.
     */
    protected String[] m_apiName;
    protected int[] m_apiCode;
    /**
     * Position of the current step in both arrays. Every dispatcher checks it against
     * m_apiCode.length before indexing.
     */
    protected int m_apiIndex;
    /**
     * Targets for the failure jumps in getNextAPIMethod. They are set to length-2 and length-1
     * because every step list ends with finish and then deregister.
     */
    protected int m_finishAPIIndex;
    protected int m_deregisterAPIIndex;
    /**
     * Task input given through setApiParameters. It holds the device address, the depot data and
     * the IP device that receives every report.
     */
    protected ApiParameters m_apiParams;
    /**
     * One report object reused for every step of the task. Handlers change its status fields in
     * place before each apiStateChange, so a reason code set by an earlier step stays until it is
     * replaced or a getFirst method clears it.
     */
    protected ApiReport m_apiReport; 
    /**
     * Created when start download succeeds, by trap or by poll. deregisterAPI stops it. On a go
     * without finish it is stored in a static slot instead.
     */
    protected SwdlHeartBeatTimer m_heartBeatTimer;
    /**
     * Set once postPrepareComplete arms the second prepare timer. timeElapsed then treats a
     * successful prepare poll as final instead of calling postPrepareComplete again, and applies
     * its VLAN override on a mismatch.
     */
    protected boolean m_fromPostPrepare = false;
    /**
     * Only getFirstInstallMethod sets it. getNextAPIMethod ends the list once m_apiIndex passes
     * it, for a device that does not perform finish.
     */
    protected int m_apiNoFinishIndex;  // index of the last api performed
    // when there is no finish
    /**
     * Holds the id of the latest async request; each API call overwrites it, and -1 means the
     * request could not be sent.
     * Id of the outstanding asynchronous request. requestComplete ignores responses carrying any
     * other id.
     */
    protected int m_req_id;   // last request from PnmSnmp
    /**
     * Position that getNextAPIMethod moves to when no next step exists. This class never assigns
     * it, so here it keeps Java's default of 0.
     */
    protected int m_processingIndex;  // index of processing api
    /**
     * Counts transfer-in-progress traps so that only the first one goes to apiUpdateFirstProgress.
     * Nothing in this class resets it.
     */
    protected int m_trapCounter = 0;
    // INT values for API names. 
    public static final int INIT_AGENT_INDEX = 0;
    /**
     * Each step has an int code and a display name. requestComplete, requestFail, receiveTrap and
     * getNextAPIMethod switch on the literal numbers, not on these constants, so any renumbered
     * constant must also be changed in those case labels. Code 2 is not assigned to any step.
     */
    public static final String INIT_AGENT_INDEX_STR = "initAgentIndex";
    public static final int INIT_VER_INDEX = 1;
    public static final String INIT_VER_INDEX_STR = "initVerIndex";
    public static final int REGISTER_API = 3;
    public static final String REGISTER_API_STR = "registerAPI";
    public static final int START_DOWNLOAD_API = 4;
    public static final String START_DOWNLOAD_API_STR = "startDownloadAPI";
    public static final int DELETE_VERSION_API = 5;
    public static final String DELETE_VERSION_API_STR = "deleteVersionAPI";
    public static final int TRANSFER_API = 6;
	public static final String TRANSFER_API_STR = "transferAPI";
	public static final int FINISH_API = 7;
	public static final String FINISH_API_STR = "finishAPI";
	public static final int DEREGISTER_API = 8;
	public static final String DEREGISTER_API_STR = "deregisterAPI";
	public static final int GO_API = 9;
	public static final String GO_API_STR = "goAPI";
	public static final int PREP_TO_INSTALL_API = 10;
	public static final String PREP_TO_INSTALL_API_STR = "prepToInstallAPI";
	public static final int INSTALL_API = 11;
	public static final String INSTALL_API_STR = "installAPI";
  	public static final int VLAN_IT_API = 12;
	public static final String VLAN_IT_API_STR = "vlanItAPI";
    /**
     * Written into m_apiCode when the list runs out. requestComplete and requestFail then only
     * log, and receiveTrap falls into its default branch.
     */
    public static final int PROCESSING = 13;
    public static final String PROCESSING_STR = "processing";
	
    /**
     * Parsed as hexadecimal when registering and deregistering: 0x14000 is 81920, the decimal
     * string sent as the trap filter column.
     */
    public static final String SWDL_TRAP_FILTER = "00014000";
	


    /**
     * Placed between a registration column OID and the manager address to form the row index. For
     * example, column 1 gives ...4.1.1.4.<manager address>.<port>. deregisterAPI writes the same
     * ".4." as a literal.
     */
    public static final String IP_ADDRESS_SIZE_STR = ".4.";
    public static final int START_DOWNLOAD_AGENT_CMD_INDEX = 0;
    public static final int START_DOWNLOAD_AGENT_STATE_INDEX = 0;
    
    // Mgr Reg command.
    public static final String REG_COMMAND_REGISTER_VAL_STR = "1";

    /**
     * Six registration columns for SNMPv1 and v2. SNMPv3 adds the version column at index 6, so
     * those arrays are sized MGR_REG_OID_SIZE + 1.
     */
    public static final int MGR_REG_OID_SIZE = 6;  // size of array for reg command
    public static final int MGR_REG_IP_ADDRESS_INDEX = 0;
    public static final int MGR_REG_NAME_INDEX = 1;
    public static final int MGR_REG_PORT_NUMBER_INDEX = 2;
    public static final int MGR_REG_COMMAND_INDEX = 3;
    public static final int MGR_REG_DURATION_INDEX = 4;
    public static final int MGR_REG_TRAP_FILTER_INDEX = 5;
    public static final int MGR_REG_VERSION_INDEX = 6;  // new for SNMPv3 support
    
    // Mgr Dereg command.
    public static final String REG_COMMAND_DEREGISTER_VAL_STR = "2";
    
    /**
     * deregisterAPI builds its arrays with literal sizes 6 and 7, and literal indices equal to
     * these values, instead of using the constants.
     */
    public static final int MGR_DEREG_OID_SIZE = 6;  // size of array for dereg command
    public static final int MGR_DEREG_IP_ADDRESS_INDEX = 0;
    public static final int MGR_DEREG_NAME_INDEX = 1;
    public static final int MGR_DEREG_PORT_NUMBER_INDEX = 2;
    public static final int MGR_DEREG_COMMAND_INDEX = 3;
    public static final int MGR_DEREG_DURATION_INDEX = 4;
    public static final int MGR_DEREG_TRAP_FILTER_INDEX = 5;
    public static final int MGR_DEREG_VERSION_INDEX = 6;  // new for SNMPv3 support

 //int values for trap codes
    public static final int DEREGISTRATION_TRAP = 7;
    /**
     * Trap specific types as the handlers test them, also by literal number. receiveTrap sends
     * type 7 to deregistration handling whatever the step is. Each step handler accepts its own
     * types, for example 9 for start download, 10 for transfer and 16 for finish.
     */
    public static final int START_DOWNLOAD_TRAP = 9;
    public static final int TRANSFER_TRAP = 10;
    public static final int VLAN_TRAP = 11;
    public static final int VERSION_TRAP = 12;
    public static final int PREPARE_TRAP = 13;
    public static final int INSTALL_TRAP = 14;
    public static final int RESTART_TRAP = 15;
    public static final int FINISH_COMPLETE_TRAP = 16;

    // reverse offsets for FINISH_API and deregister API
    public static final int FINISH_API_REVERSE_OFFSET = 2;
    /**
     * Offsets count from the end of the list. A 7-step transfer list gives finish at 5 and
     * deregister at 6. A 3-step finish-only list gives 1 and 2.
     */
    public static final int DEREGISTER_API_REVERSE_OFFSET = 1;

    /**
     * Used only in getFirstInstallMethod: 9 - 0 - 3 = 6, which is the GO_API slot of the install
     * list.
     */
    public static final int PREPARATION_METHOD_OFFSET = 0;

    // timeout limits for the number of heartbeat intervals.
    public static final int FIVE_MINUTES         = 5 * 60 * 1000;
    /**
     * Both values are in milliseconds (300000 and 1800000), the same unit
     * calculateNumberOfIntervals receives its timeout in.
     */
    public static final int THIRTY_MINUTES       = 30 * 60 * 1000;

  /** base for parsing hex strings */
    public static final int HEX_BASE = 16; 
  /** define for invalid index */
    public static final int INVALID_INDEX        = 0x7fffffff;

    public static final String IP_ADDRESS_SEPARATOR = ".";

    /**
     * After getNextAPIMethod runs out of steps, m_apiCode is a one-element array holding
     * PROCESSING. At index 0 this then returns 13.
     */
    public int getCurrentApiCode() {
    return m_apiCode[m_apiIndex];
  }

/**
   * 
   * Save the API parameters the API will perform
   * 
   * @param apiParam
   *            API parameters for this API to perform
   */
  public void setApiParameters(ApiParameters apiParam) {
	  // Must run before any getFirst method, before toString and before any step, because all of
	  // them dereference m_apiParams.
	  SwdlLogger.info(FILE, "setApiParameters, method invoked.");
	  m_apiParams = apiParam;
  }

  /**
   * Return the information of this object
   * 
   * @return the information of this object
   */
  public String toString() {
	  // Dereferences m_apiParams, so it throws NullPointerException if setApiParameters has not
	  // run yet.
	  return "DefaultAPI for " + "Device IP Address:  " + m_apiParams.getDeviceIp();
  }


  /**
   * Base method which will get called to calculate the number of heartbeats to send out.
   * Simple logic defined by 5 and 30 minutes constants defined at the top of this file.
   * @param timeout 
   *                      the time for general timeout to be adjusted
   * 
   * @return
   *                      the number of heart beats to send out during the above duration.
   */
    public int calculateNumberOfIntervals(int timeout) {
	// The three branches cover every int, so the result is always 10, 15 or 20. For example, a
	// 600000 ms timeout is above five minutes but not above thirty, so it yields 15. A value of 0
	// or a negative value yields 10.
	int numIntervals = 1;
	if (timeout <= FIVE_MINUTES) {
	    numIntervals  = 10;
	} else if (timeout <= THIRTY_MINUTES && timeout > FIVE_MINUTES) {
	    numIntervals = 15;
	} else if (timeout > THIRTY_MINUTES) {
	    numIntervals = 20;
	}
	return numIntervals;

    }

  // Constant strings definition
    protected static String FILE = Thread.currentThread().getName() + " " + "DefaultAPI.java";
    // heartbeat timers of devices that were restarted without a finish
    protected static SwdlHeartBeatTimer c_unfinishedHBTimer;
    /**
     * Static, so all instances share these slots. goAPITrapHandler and timeElapsed store a
     * no-finish device's heartbeat timer in the first slot if it is empty. Otherwise they store it
     * in the second slot, replacing what was there. getFirstFinishOnlyMethod stops and clears
     * both.
     */
    protected static SwdlHeartBeatTimer c_unfinishedHBTimer2;
    /**
     * Read once at class load. It gates the extra SWDLLog tracing.
     */
    protected static boolean s_bDebug = ApplParams.instance().checkDebugFlag(32);

    /**
     * -1 marks the agent and version indexes as not found yet. The single ApiReport built here is
     * reused by every step of every task this instance runs.
     */
    public DefaultAPI() {
	SwdlLogger.info(FILE, "DefaultAPI, constructor invoked");
	m_verIndex = -1;
	m_agentIndex = -1;
	m_swdlIndex = null;
	m_apiReport = new ApiReport();
    }

  /**
   * Set up the API sequence of a transfer task and return its first API.
   */  
  public String getFirstTransferMethod() {
  
	// Transfer task: locate the agent, register, start download, choose a version row with
	// deleteVersion, transfer, then finish and deregister.
	String[] apiName = { 
		DefaultAPI.INIT_AGENT_INDEX_STR,
		DefaultAPI.REGISTER_API_STR,
		DefaultAPI.START_DOWNLOAD_API_STR,
		DefaultAPI.DELETE_VERSION_API_STR,
		DefaultAPI.TRANSFER_API_STR,
		DefaultAPI.FINISH_API_STR,
		DefaultAPI.DEREGISTER_API_STR
	};
	
	int[] apiCode = {
		DefaultAPI.INIT_AGENT_INDEX,
		DefaultAPI.REGISTER_API,
		DefaultAPI.START_DOWNLOAD_API,
		DefaultAPI.DELETE_VERSION_API,
		DefaultAPI.TRANSFER_API,
		DefaultAPI.FINISH_API,
		DefaultAPI.DEREGISTER_API
	};
	  
    String strMsg = "getFirstTransferMethod, method started for device IP address = " +
	m_apiParams.getDeviceIp();
    SwdlLogger.info(FILE, strMsg);
    
    // Both arrays are replaced together so that names and codes stay aligned for m_apiIndex.
    m_apiName = apiName;
    m_apiCode = apiCode;

    // 7 entries give finish at 5 and deregister at 6.
    m_finishAPIIndex = m_apiName.length - FINISH_API_REVERSE_OFFSET;
    m_deregisterAPIIndex = m_apiName.length - DEREGISTER_API_REVERSE_OFFSET;
    
    m_apiIndex = 0;  // start at start
    
    // Task type 1 here, 2 for install and finish-only, 7 for VLAN. Status fields and the reason
    // are reset so that a previous task's outcome does not carry over. Only the transfer task also
    // resets the software location, to -1.
    m_apiReport.setTaskType(1);
    m_apiReport.setTaskStatus(0);
    m_apiReport.setApiStatus(0);
    m_apiReport.setReasonCode(null);
    m_apiReport.setSWLocation(-1);

	// Always the first entry, initAgentIndex.
	return m_apiName[m_apiIndex];
  }

  /**
   * Set up the API sequence of an install task and return its first API.
   */  
  public String getFirstInstallMethod() {
	  
	// Install task: locate the agent, validate the requested version row, register, start
	// download, prepare, install, go, then finish and deregister.
	String [] apiName =  { 
		DefaultAPI.INIT_AGENT_INDEX_STR,
		DefaultAPI.INIT_VER_INDEX_STR,
		DefaultAPI.REGISTER_API_STR,
		DefaultAPI.START_DOWNLOAD_API_STR,
		DefaultAPI.PREP_TO_INSTALL_API_STR,
		DefaultAPI.INSTALL_API_STR,
		DefaultAPI.GO_API_STR,
		DefaultAPI.FINISH_API_STR,
		DefaultAPI.DEREGISTER_API_STR
	};
	
	int [] apiCode = { 
			DefaultAPI.INIT_AGENT_INDEX,
			DefaultAPI.INIT_VER_INDEX,
			DefaultAPI.REGISTER_API,
			DefaultAPI.START_DOWNLOAD_API,
			DefaultAPI.PREP_TO_INSTALL_API,
			DefaultAPI.INSTALL_API,
			DefaultAPI.GO_API,
			DefaultAPI.FINISH_API,
			DefaultAPI.DEREGISTER_API
	};
    String strMsg = "getFirstInstallMethod, method started for device IP address = " +
	m_apiParams.getDeviceIp() + " device will perform finish = " + m_apiParams.getPerformFinish();
    SwdlLogger.info(FILE, strMsg);
    
    m_apiName = apiName;
    m_apiCode = apiCode;

    // 9 entries give finish at 7 and deregister at 8. The no-finish limit computed below is 9 - 0
    // - 3 = 6, so a device that skips finish stops after go.
    m_finishAPIIndex = m_apiName.length - FINISH_API_REVERSE_OFFSET;
    m_deregisterAPIIndex = m_apiName.length - DEREGISTER_API_REVERSE_OFFSET;
    m_apiIndex = 0;
    //specific to no finish device
    m_apiNoFinishIndex = m_apiName.length - PREPARATION_METHOD_OFFSET - 3;
    
    m_apiReport.setTaskType(2);
    m_apiReport.setTaskStatus(0);
    m_apiReport.setApiStatus(0);
    m_apiReport.setReasonCode(null);
	  
    return m_apiName[m_apiIndex];
	  
  }

  /**
   * Set up the API sequence of a VLAN task and return its first API.
   */

  public String getFirstVlanItMethod() {
	  
	// VLAN task: locate the agent, register, start download, move the agent to the new VLAN, then
	// finish and deregister.
	String[] apiName = { 
		DefaultAPI.INIT_AGENT_INDEX_STR,
		DefaultAPI.REGISTER_API_STR,
		DefaultAPI.START_DOWNLOAD_API_STR,
		DefaultAPI.VLAN_IT_API_STR,
		DefaultAPI.FINISH_API_STR,
		DefaultAPI.DEREGISTER_API_STR
	};
	
	int[] apiCode = { 
			DefaultAPI.INIT_AGENT_INDEX,
			DefaultAPI.REGISTER_API,
			DefaultAPI.START_DOWNLOAD_API,
			DefaultAPI.VLAN_IT_API,
			DefaultAPI.FINISH_API,
			DefaultAPI.DEREGISTER_API
	};
    String strMsg = "getFirstVlanItMethod, method started for device IP address = " +
	m_apiParams.getDeviceIp();
    SwdlLogger.info(FILE, strMsg);

    m_apiName = apiName;
    m_apiCode = apiCode;

    // 6 entries give finish at 4 and deregister at 5.
    m_finishAPIIndex = m_apiName.length - FINISH_API_REVERSE_OFFSET;
    m_deregisterAPIIndex = m_apiName.length - DEREGISTER_API_REVERSE_OFFSET;
    
    m_apiIndex = 0;

    m_apiReport.setTaskType(7);
    m_apiReport.setTaskStatus(0);
    m_apiReport.setApiStatus(0);
    m_apiReport.setReasonCode(null);
	  
    return m_apiName[m_apiIndex];
	  
  }
  
  /**
   * Set up the API sequence of a finish-only task and return its first API.
   */

  public String getFirstFinishOnlyMethod() {
	  
	  // Finish-only task: locate the agent, finish, then deregister. It is the only list that also
	  // empties the static heartbeat slots.
	  String [] apiName = {
			  DefaultAPI.INIT_AGENT_INDEX_STR,
			  DefaultAPI.FINISH_API_STR,
			  DefaultAPI.DEREGISTER_API_STR
	  };
		
		int [] apiCode = { 
				DefaultAPI.INIT_AGENT_INDEX,
				DefaultAPI.FINISH_API,
				DefaultAPI.DEREGISTER_API
		};
	  
	String strMsg = "getFirstFinishOnlyMethod, method started for device IP address = " +
		m_apiParams.getDeviceIp() + " device will perform finish = " + m_apiParams.getPerformFinish();
    SwdlLogger.warn(FILE, strMsg);

    m_apiName = apiName;
    m_apiCode = apiCode;

    // 3 entries give finish at 1 and deregister at 2.
    m_finishAPIIndex = m_apiName.length - FINISH_API_REVERSE_OFFSET;
    m_deregisterAPIIndex = m_apiName.length - DEREGISTER_API_REVERSE_OFFSET;
    
    m_apiIndex = 0;

    m_apiReport.setTaskType(2);
    m_apiReport.setTaskStatus(0);
    m_apiReport.setApiStatus(0);
    m_apiReport.setReasonCode(null);

    // stop the unfinished heartbeat timers.
    if (c_unfinishedHBTimer != null) {
        // Starting a finish-only task stops both stored heartbeat timers and empties the static
        // slots, whichever device they came from. The else branches only log.
        SwdlLogger.warn(FILE, "Stopping Unfinished HB Timer " + c_unfinishedHBTimer.toString());
        c_unfinishedHBTimer.stopHeartBeat();
        c_unfinishedHBTimer = null;
    } else {
        SwdlLogger.warn(FILE, "Can't stop the Unfinished HB Timer!");
    }
    if (c_unfinishedHBTimer2 != null) {
        SwdlLogger.warn(FILE, "Stopping Unfinished HB Timer2 " + c_unfinishedHBTimer2.toString());
        c_unfinishedHBTimer2.stopHeartBeat();
        c_unfinishedHBTimer2 = null;
    } else {
        SwdlLogger.warn(FILE, "Can't stop the Unfinished HB Timer2!");
    }
    
    return m_apiName[m_apiIndex];
	  
  }
  
	/**
	 * Return the next API to perform according to the task status,
	 * or null if there is none.
	 */
	public String getNextAPIMethod() {
		// Called after a step reports. The task status in m_apiReport decides the outcome: 0 or 2
		// advances, 4 jumps to finish or deregister, and any other status returns null.
		SwdlLogger.info(FILE,
				"getNextAPIMethod, method started for device IP address = "
						+ m_apiParams.getDeviceIp() + " taskStatus is "
						+ m_apiReport.getTaskStatus());
		SwdlLogger.debug(FILE, "getNextAPIMethod(): api: " + m_apiName[m_apiIndex] + " " + Thread.currentThread().toString());
		String method = null;
		
		// The finished step's timer is stopped before the index moves. timeElapsed ignores
		// messages whose api code differs from the current step, but it honours a deregister code
		// whatever the step is.
		if (m_timer != null) {
			SwdlLogger.warn(FILE,
					"getNextAPIMethod, cancelling the timer for "
							+ m_apiName[m_apiIndex] + " API");

			SwdlLogger.debug(FILE, "getNextAPIMethod(): " +
					Thread.currentThread().toString() +
					" kill " +
					m_timer.toString() + " alive: " + m_timer.isAlive());

			m_timer.stop_thread();
		}

		if ((m_apiReport.getTaskStatus() == 0)
				|| (m_apiReport.getTaskStatus() == 2)) {
			// Running off the end leaves method null, and the processing block below handles that
			// case. For example, after deregister in a 7-step list the index becomes 7.
			m_apiIndex++;
			if (m_apiIndex >= m_apiName.length) {
				SwdlLogger.info(FILE,
						"getNextAPIMethod, completed all APIs.");
			} else {
				// the task goes on normally, so move on to the next API.
				if (m_apiParams.getPerformFinish()) {
					SwdlLogger.warn(FILE,
							"getNextAPIMethod, next API is "
									+ m_apiName[m_apiIndex]);
					method = m_apiName[m_apiIndex];
				} else {
					// this is one of those rare devices that do not perform finish.
					// we need to not perform a FINISH and DEREGISTER API for these
			    	SwdlLogger.warn(FILE,"getPerformFinish()  = '" + m_apiParams.getPerformFinish() + "' m_apiNoFinishIndex " + m_apiNoFinishIndex );
				    // For the install list m_apiNoFinishIndex is 6. Reaching index 7 (finish)
				    // therefore sets task status 2 and returns null instead of running finish and
				    // deregister.
				    if (m_apiIndex > m_apiNoFinishIndex) {
				    	SwdlLogger.warn(FILE,"getNextAPIMethod for no finish device, skipping finish");
						// no more APIs to do, so end.
				    	m_apiReport.setTaskStatus(2);
				    } else {
				    	SwdlLogger.warn(FILE,"getNextAPIMethod for no finish device, next API is " + m_apiName[m_apiIndex]);
				    	method = m_apiName[m_apiIndex];
				    }
				}
			}
		} else if (m_apiReport.getTaskStatus() == 4) {
			// After a failure, the step that failed decides the jump. A failed finish goes
			// straight to deregister, while steps that changed agent state go to finish first.
			switch (m_apiCode[m_apiIndex]) {

			// after finish only deregister is left to do
			// even if current execution not responding.
			case 7:
				m_apiIndex = m_deregisterAPIIndex;
				method = m_apiName[m_apiIndex];
				break;
			// Failures in deregister, register, version-index lookup or agent-index lookup end the
			// task with no further step, so no finish is sent.
			case 8:
			case 3:
			case 1:
			case 0:
				break;
			
			// Start download failure: a reason code value of -1 skips finish and goes to
			// deregister. startDownloadAPIErrorHandler builds its PreviousSwdlSession reason with
			// -1 for fail code 5. Any other reason, or no reason, runs finish first.
			case 4:
				if (m_apiReport.getReasonCode() != null) {
					if (m_apiReport.getReasonCode().getReasonCodeValue() == -1) {
						m_apiIndex = m_deregisterAPIIndex;
						method = m_apiName[m_apiIndex];
					} else {
						m_apiIndex = m_finishAPIIndex;	
						method = m_apiName[m_apiIndex];
					}
				} else {
					m_apiIndex = m_finishAPIIndex;	
					method = m_apiName[m_apiIndex];
				}
				break;

			// others do the next api which is finish
			case 9:
			case 10:
				m_apiIndex = m_finishAPIIndex;
				method = m_apiName[m_apiIndex];
				break;
				
			case 11:
				m_apiIndex = m_finishAPIIndex;
				method = m_apiName[m_apiIndex];
				break;
				
			case 12:
				m_apiIndex = m_finishAPIIndex;
				method = m_apiName[m_apiIndex];
				break;		    
				
			case 5:
				m_apiIndex = m_finishAPIIndex;
				method = m_apiName[m_apiIndex];
				break;
				
			case 6:
				m_apiIndex = m_finishAPIIndex;
				method = m_apiName[m_apiIndex];
				break;
				
			default:
				SwdlLogger.error(
								FILE,
								"getNextAPIMethod, unknown current API. API code: "
									+ m_apiCode[m_apiIndex] + " for IP "
									+ m_apiParams.getDeviceIp());
				break;
			}
		}
        // With no next step, the index moves to m_processingIndex, that name slot becomes
        // "processing" and m_apiCode becomes {PROCESSING}. With the index at 0, later callbacks
        // see code 13 and only log.
        if (method == null) {
            // no next API: the device is left in the processing state
            m_apiIndex = m_processingIndex;
            m_apiName[m_apiIndex] = "processing";
            m_apiCode = new int[]{DefaultAPI.PROCESSING};
        }
		return method;
	}

 /*-------------------------------------------------------------
  *  Method definitions for APIs that are common accross
  *  various software deployment scenarios.
  *--------------------------------------------------------------
  */

    /**
     * registerAPI
     */

  public void registerAPI() {
	  // Adds this manager as a row of the agent's manager registration table with one async set.
	  // The row index is the manager address plus the device port. A send failure and a reply are
	  // both reported with API status 2 and " Executed.", so registration never fails the task.
	  SwdlLogger.info(FILE, "Entering registerAPI method");
	  String managerAddress = null;
	  try {
		  // The local host address identifies this manager. If it cannot be resolved, the device's
		  // own address is used in its place.
		  managerAddress = InetAddress.getLocalHost().getHostAddress();
		  SwdlLogger.warn(FILE,"Found Swdl Manager IP Address for register " + managerAddress);
	  } catch (UnknownHostException e) {
		  SwdlLogger.error(FILE, "registerAPI, failed to get LocalHost" +
				  " sing agents address of " + m_apiParams.getDeviceIp());
		  managerAddress = m_apiParams.getDeviceIp();
	  }
	  // The SNMP version decides between six and seven columns.
	  int snmpVer = PnmSnmp.getSnmpVerToUse( m_apiParams.getDeviceIp());

      String[] reg_params;
      String[] value_params;
      byte [] typeParams;
      
      // SNMPv3 adds column 8 at the extra index 6, set to the version number 3.
      if (3 == snmpVer ) { //SNMPv3
          reg_params = new String[ MGR_REG_OID_SIZE + 1];
          value_params = new String[ MGR_REG_OID_SIZE + 1];
          // The type bytes are BER tags: 4 for the two string columns (address and name) and 2 for
          // the integer columns.
          typeParams = new byte[] { 4, 4, 2, 2, 2, 2, 2};
          reg_params[ MGR_REG_VERSION_INDEX ] = 
              ".1.3.6.1.4.1.161.3.5.2.4.1.8" + IP_ADDRESS_SIZE_STR + managerAddress+ "." +  String.valueOf(m_apiParams.getDevicePort());
          value_params[ MGR_REG_VERSION_INDEX ] = String.valueOf(snmpVer);
      } else {
        reg_params = new String[ MGR_REG_OID_SIZE ];
        value_params = new String[ MGR_REG_OID_SIZE ];
        typeParams = new byte[] { 4, 4, 2, 2, 2, 2};
      }
		
	  // construct reg_params.
      reg_params[ MGR_REG_IP_ADDRESS_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.1" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      // All six column OIDs share one row index: column OID + ".4." + manager address + "." +
      // device port.
      reg_params[ MGR_REG_NAME_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.6" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      reg_params[ MGR_REG_PORT_NUMBER_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.2" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      reg_params[ MGR_REG_COMMAND_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.3" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      reg_params[ MGR_REG_DURATION_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.4" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      reg_params[ MGR_REG_TRAP_FILTER_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.5" + IP_ADDRESS_SIZE_STR + managerAddress +
          "." + String.valueOf(m_apiParams.getDevicePort());

	  //Reg params: callback, ManagerName, Port, 1 for register, time, filter
      value_params[ MGR_REG_IP_ADDRESS_INDEX ] = Swdl.dis2IP(managerAddress);
      value_params[ MGR_REG_NAME_INDEX ] = m_apiParams.getManagerName();
      value_params[ MGR_REG_PORT_NUMBER_INDEX ] = String.valueOf(m_apiParams.getDevicePort());
      // Register command value. deregisterAPI sends 2 to the same column of the same row.
      value_params[ MGR_REG_COMMAND_INDEX ] = REG_COMMAND_REGISTER_VAL_STR;
      value_params[ MGR_REG_DURATION_INDEX ] = String.valueOf(m_apiParams.getRegistrationDuration());
      // 0x14000 is 81920.
      int swdlFilter = Integer.parseInt(SWDL_TRAP_FILTER, HEX_BASE);
      value_params[ MGR_REG_TRAP_FILTER_INDEX ] = String.valueOf(swdlFilter);
	  
      String logMsg = "registerAPI started for device IP address = " +
	  m_apiParams.getDeviceIp() + 
	  " and manager registration name of " + m_apiParams.getManagerName();
      SwdlLogger.warn(FILE, logMsg);	  

      m_apiReport.setApiString("Register API for ");
      // -1 means the set could not be sent. Any other id is kept so that requestComplete and
      // requestFail can match the reply.
      m_req_id = PnmSnmp.snmpAsyncSet( m_apiParams.getDeviceIp(), reg_params, typeParams, value_params, this );
	  if ( m_req_id == -1 ) {
		SwdlLogger.warn(FILE, "registerAPI, fail to send a set request"+
        " for swdl_regis_params. Request Id = " + m_req_id);
		SwdlLogger.error(FILE, "registerAPI, failed to send a set request" +
		    " for swdl_regis_params for " + m_apiParams.getDeviceIp());
		// Report to CAM when the SNMP set failed.
		 m_apiReport.setApiStatus(2);
		 // A send failure is reported exactly like a reply, with status 2 and " Executed.", so the
		 // task continues.
		 m_apiReport.setMsg(" Executed.");
		 m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	  }
	  else {
		SwdlLogger.info(FILE, "registerAPI, successfully sent a set request" + 
		" for swdl_regis_params. Request Id = " + m_req_id);
	  }	
  }

  /**
   * Repeats the registration set without touching m_apiReport. timeElapsed calls it during go and
   * VLAN polling when PnmSnmp.checkUpgradedVersion returns true. Its request id replaces m_req_id.
   */
  public void reRegistration() {
	  SwdlLogger.info(FILE, "Entering reRegistration method");
	  String managerAddress = null;
	  try {
		  managerAddress = InetAddress.getLocalHost().getHostAddress();
		  SwdlLogger.warn(FILE,"Found Swdl Manager IP Address for reregister " + managerAddress);
	  } catch (UnknownHostException e) {
		  SwdlLogger.error(FILE, "reRegistration, failed to get LocalHost" +
				  " sing agents address of " + m_apiParams.getDeviceIp());
		  managerAddress = m_apiParams.getDeviceIp();
	  }
	  int snmpVer = PnmSnmp.getSnmpVerToUse( m_apiParams.getDeviceIp());

      String[] reg_params;
      String[] value_params;
      byte [] typeParams;
      
      if (3 == snmpVer ) { //SNMPv3
          reg_params = new String[ MGR_REG_OID_SIZE + 1];
          value_params = new String[ MGR_REG_OID_SIZE + 1];
          typeParams = new byte[] { 4, 4, 2, 2, 2, 2, 2};
          reg_params[ MGR_REG_VERSION_INDEX ] = 
              ".1.3.6.1.4.1.161.3.5.2.4.1.8" + IP_ADDRESS_SIZE_STR + managerAddress+ "." +  String.valueOf(m_apiParams.getDevicePort());
          value_params[ MGR_REG_VERSION_INDEX ] = String.valueOf(snmpVer);
      } else {
        reg_params = new String[ MGR_REG_OID_SIZE ];
        value_params = new String[ MGR_REG_OID_SIZE ];
        typeParams = new byte[] { 4, 4, 2, 2, 2, 2};
      }
		
	  // construct reg_params.
      reg_params[ MGR_REG_IP_ADDRESS_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.1" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      reg_params[ MGR_REG_NAME_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.6" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      reg_params[ MGR_REG_PORT_NUMBER_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.2" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      reg_params[ MGR_REG_COMMAND_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.3" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      reg_params[ MGR_REG_DURATION_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.4" + IP_ADDRESS_SIZE_STR + managerAddress + "." + String.valueOf(m_apiParams.getDevicePort());
      reg_params[ MGR_REG_TRAP_FILTER_INDEX ] = ".1.3.6.1.4.1.161.3.5.2.4.1.5" + IP_ADDRESS_SIZE_STR + managerAddress +
          "." + String.valueOf(m_apiParams.getDevicePort());

	  //Reg params: callback, ManagerName, Port, 1 for register, time, filter
      value_params[ MGR_REG_IP_ADDRESS_INDEX ] = Swdl.dis2IP(managerAddress);
      value_params[ MGR_REG_NAME_INDEX ] = m_apiParams.getManagerName();
      value_params[ MGR_REG_PORT_NUMBER_INDEX ] = String.valueOf(m_apiParams.getDevicePort());
      value_params[ MGR_REG_COMMAND_INDEX ] = REG_COMMAND_REGISTER_VAL_STR;
      value_params[ MGR_REG_DURATION_INDEX ] = String.valueOf(m_apiParams.getRegistrationDuration());
      int swdlFilter = Integer.parseInt(SWDL_TRAP_FILTER, HEX_BASE);
      value_params[ MGR_REG_TRAP_FILTER_INDEX ] = String.valueOf(swdlFilter);
	  
      String logMsg = "reRegistration started for device IP address = " +
	  m_apiParams.getDeviceIp() + 
	  " and manager registration name of " + m_apiParams.getManagerName();
      SwdlLogger.warn(FILE, logMsg);	  

      m_req_id = PnmSnmp.snmpAsyncSet( m_apiParams.getDeviceIp(), reg_params, typeParams, value_params, this );
	  if ( m_req_id == -1 ) {
		SwdlLogger.warn(FILE, "reRegistration, fail to send a set request"+
        " for swdl_regis_params. Request Id = " + m_req_id);
	  }
	  else {
		SwdlLogger.info(FILE, "reRegistration, successfully sent a set request" + 
		" for swdl_regis_params. Request Id = " + m_req_id);
	  }	
  }

  /**
   * Report for registerAPI error sending request
   *
   * @param   failCode
   *          code of the failure
   * @param   requestId
   *          id of the failed request
   */	
  protected void registerAPIErrorHandler(int failCode, int requestId)
  {
	  // Reached through requestFail for code 3. It reports status 2 and " Executed." like the
	  // success path, so a failed registration does not stop the task.
	  String logMsg = "registerAPIErrorHandler, registerAPI failed for device IP address = " +
	  m_apiParams.getDeviceIp() + " RequestId = " + requestId + " failCode = " + failCode;
	  SwdlLogger.error(FILE, logMsg);

	  // Report to CAM of failed state as registration failed.	
      m_apiReport.setApiStatus( 2 );
      m_apiReport.setMsg(" Executed.");
      m_apiParams.getIpDevice().apiStateChange( m_apiReport );
  }

  /**
   * Report for registerAPI response when retrieve data
   *
   * @param   oids
   *          OIDs of the response
   * @param   values
   *          values of the response
   * @param   requestId
   *          id of the request
   */	
  protected void registerAPIResponseHandler(String[] oids, String[] values,
      int requestId)
  {

	  // Reached through requestComplete for code 3. The reply to the set is all this step waits
	  // for.
	  String logMsg = "registerAPIResponseHandler, method started for device IP address = " +
	  m_apiParams.getDeviceIp() + " for req id = " + requestId;
      SwdlLogger.warn(FILE, logMsg); 
	  
	  // Report the executed registration to CAM.
      m_apiReport.setApiStatus( 2 );
      m_apiReport.setMsg(" Executed.");
      m_apiParams.getIpDevice().apiStateChange( m_apiReport );
  }


    public void deregisterAPI()
    {
       // The timer is armed before the set is sent. Its message carries api code 8 and no OIDs,
       // and timeElapsed treats any code-8 expiry as a successful deregistration whatever the
       // current step is.
       SwdlTimerMsg msg = new SwdlTimerMsg(8);

       m_timer = new PnmTimer(ApplParams.instance().getDeregisterApiDelay(), this, msg,
                          "deregisterAPI");

        msg.updateTimerInfo(m_timer);
        m_timer.start();

         SwdlLogger.warn(FILE, "deregisterAPI, timer set for deregister trap." ) ;

         // Uses the same address choice as registerAPI, because these OIDs must name the exact row
         // that was registered.
         String manager_ip="";
              try {
            manager_ip = java.net.InetAddress.getLocalHost().getHostAddress();

            SwdlLogger.warn(FILE, "Found Swdl Manager IP Address for de-register " + manager_ip);

        }
        catch (java.net.UnknownHostException e) {
            SwdlLogger.error(FILE,
           "deregisterAPI, failed to get LocalHost sing agents address of "+ m_apiParams.getDeviceIp() );
            manager_ip=m_apiParams.getDeviceIp();
         }
        int snmpVersion = PnmSnmp.getSnmpVerToUse(m_apiParams.getDeviceIp());
        String 	oids[] = null; 	
        String  values[] = null; 
	byte 	types[] = null;

        // SNMPv3 agents also get the registration version column
        if(3 == snmpVersion){
             // SNMPv3 adds column 8 at index 6, matching registerAPI.
             oids		= new String[7];
             values 	= new String[7];
             types  	= new byte []{4,4,2,2,2,2,2};
             oids[6] = ".1.3.6.1.4.1.161.3.5.2.4.1.8.4." +  manager_ip+ "." + String.valueOf(m_apiParams.getDevicePort());
             values[6] = String.valueOf(snmpVersion);
        }else {
             oids		= new String[6];
             values     = new String[6];
             types      = new byte[] {4,4,2,2,2,2};
        }           

        oids[0] = ".1.3.6.1.4.1.161.3.5.2.4.1.1.4."
                  +  manager_ip+ "." + String.valueOf(m_apiParams.getDevicePort());
        oids[1] = ".1.3.6.1.4.1.161.3.5.2.4.1.6.4."
                  + manager_ip+ "." + String.valueOf(m_apiParams.getDevicePort());
        oids[2] = ".1.3.6.1.4.1.161.3.5.2.4.1.2.4."
                  + manager_ip+ "." + String.valueOf(m_apiParams.getDevicePort());
        oids[3] = ".1.3.6.1.4.1.161.3.5.2.4.1.3.4." +  manager_ip+ "." + String.valueOf(m_apiParams.getDevicePort());
        oids[4] = ".1.3.6.1.4.1.161.3.5.2.4.1.4.4." +  manager_ip+ "." + String.valueOf(m_apiParams.getDevicePort());
        oids[5] = ".1.3.6.1.4.1.161.3.5.2.4.1.5.4." +  manager_ip+ "." + String.valueOf(m_apiParams.getDevicePort());
           
     values[0] = Swdl.dis2IP(manager_ip);
     values[1] = m_apiParams.getManagerName();
     values[2] = String.valueOf(m_apiParams.getDevicePort());
     // Command value 2, equal to REG_COMMAND_DEREGISTER_VAL_STR.
     values[3] = "2";
     values[4] = String.valueOf(m_apiParams.getRegistrationDuration());

     // Same filter as registration: hex 00014000 is 81920.
     String sVal = new String("00014000");
     int val = Integer.parseInt(sVal,16);
     values[5] = String.valueOf(val);


    String msgParm = "deregisterAPI, method started for device IP address = "+
            m_apiParams.getDeviceIp() ;
        SwdlLogger.warn(FILE, msgParm);
        m_apiReport.setApiString("Deregister API for ");

        if (m_heartBeatTimer != null)
        {
          // The heartbeat timer created at start download stops here, before the deregistration
          // set goes out.
          SwdlLogger.warn(FILE, "deregisterAPI, Stopping heartbeat " + m_heartBeatTimer.toString());
          m_heartBeatTimer.stopHeartBeat();
        }
        else
        {
          String errorMsg = "deregisterAPI, null heartbeat timer for IP address = "+ m_apiParams.getDeviceIp();
          SwdlLogger.error(FILE, errorMsg );
        }

         // On a send failure the step is still reported as executed. Otherwise the deregistration
         // trap or the timer completes it.
         if ( (m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(),
                             oids, types, values, this)) == -1) {
              SwdlLogger.error(FILE,
                    "deregisterAPI, failed to send a set request on deregistration OIDs for "+
                    m_apiParams.getDeviceIp() + " Request Id = " + m_req_id);
              m_apiReport.setApiStatus(2);
              m_apiReport.setMsg(" Executed.");
              m_apiParams.getIpDevice().apiStateChange(m_apiReport);
         }
         else {
            SwdlLogger.warn(FILE, "deregisterAPI, Request Id = " + m_req_id);
         }

    }


    /**
     * Stops trap reception from the device and reports the step as executed, so a failed
     * deregistration set does not fail the task.
     */
    protected void deregisterAPIErrorHandler(int error, int req_id){
            String errorMsg = "deregisterAPIErrorHandler for device IP address = "+
                  m_apiParams.getDeviceIp() + " failCode = " + error;
            SwdlLogger.error(FILE, errorMsg);

            try {
                PnmSnmp.deregisterForTraps(this, InetAddress.getByName(m_apiParams.getDeviceIp()));
            } catch (UnknownHostException ex) {
               SwdlLogger.error(FILE, "deregisterAPIErrorHandler, exception caught, exception = " + ex +
                        " for IP "+ m_apiParams.getDeviceIp());
            }


            m_apiReport.setApiStatus(2);
            m_apiReport.setMsg(" Executed.");
            m_apiParams.getIpDevice().apiStateChange(m_apiReport);
    }

    /**
     * Only logs. Completion comes from the deregistration trap or from the timer.
     */
    protected void deregisterAPIResponseHandler(String[] oids, String[] values, int requestId)
    {
            String responseMsg = "deregisterAPIResponseHandler for device IP address = "+
                        m_apiParams.getDeviceIp() + " for req id = " + requestId;
            SwdlLogger.warn(FILE, responseMsg);
    }

    /**
     * Accepts a deregistration trap only when its registration address varbind equals this
     * manager's address and its port varbind equals the device port. The first mismatch ends the
     * scan and the trap is ignored. A trap missing either varbind is also ignored.
     */
    protected void deregisterAPITrapHandler(SnmpPDU pdu)
    {
        String trapMsg = "deregisterAPITrapHandler for device IP address = "+
                            m_apiParams.getDeviceIp() + " trap type = "+ pdu.getSpecificType();
        SwdlLogger.warn(FILE, trapMsg);

        boolean thisIpMatched = false;
        boolean thisPortMatched = false;

        // If the local address cannot be resolved, manager_ip stays empty and no trap can match.
        String manager_ip="";
        try {
            manager_ip=java.net.InetAddress.getLocalHost().getHostAddress();
            SwdlLogger.warn(FILE, "Found Swdl Manager IP Address for register: "+
                    manager_ip + " Port: "+ m_apiParams.getDevicePort());
        }
        catch (java.net.UnknownHostException e) {
            SwdlLogger.error(FILE,
           "deregisterAPITrapHandler, failed to get LocalHost sing agents address of "+ m_apiParams.getDeviceIp() );
        }

        Enumeration enu = pdu.getVariableBindings().elements();
        while (enu.hasMoreElements())
        {
            SnmpVarBind var = (SnmpVarBind) enu.nextElement();

           SwdlLogger.warn(FILE,  "deregisterAPITrapHandler, current oid string: " + var.getObjectID().toString() + " looking for " +
                        ".1.3.6.1.4.1.161.3.5.2.4.1.1" + " and " + ".1.3.6.1.4.1.161.3.5.2.4.1.2");


           // The address arrives as an octet string and is converted with Swdl.disOctIP before the
           // case-insensitive comparison.
           if(var.getObjectID().toString().startsWith(".1.3.6.1.4.1.161.3.5.2.4.1.1")){
                String recvd_mgrRegIp=((SnmpString) var.getVariable()).toString();
                recvd_mgrRegIp=Swdl.disOctIP(recvd_mgrRegIp);
                if(recvd_mgrRegIp.equalsIgnoreCase(manager_ip)){
                    SwdlLogger.warn(FILE, "Found matching MgrRegIPAddress: "+ recvd_mgrRegIp + " will continue process deregistration trap");
                    thisIpMatched = true;
                }
                else {
                    SwdlLogger.warn(FILE, "This deregister trap is not for this swdl mgr:"+ recvd_mgrRegIp + " Ignore trap.");
                    break;
                }
           }
           else if (var.getObjectID().toString().startsWith(".1.3.6.1.4.1.161.3.5.2.4.1.2")) {
               int recvd_mgrRegPort =((SnmpInt) var.getVariable()).intValue();
                if (recvd_mgrRegPort == m_apiParams.getDevicePort()) {
                    SwdlLogger.warn(FILE, "Found matching MgrRegPortNumber: " + recvd_mgrRegPort + " will continue process deregistration trap");
                    thisPortMatched = true;
                }
                 else {
                    SwdlLogger.warn(FILE, "This deregister trap is not for this swdl mgr port:" + recvd_mgrRegPort +
                            " Ignore trap.");
                   break;
                }
            }
        }

        // Only the deregister step treats this trap as completion: it stops the timer, drops the
        // trap subscription and reports executed. During any other step it reports API status 0
        // with the polling message instead.
        if (thisIpMatched && thisPortMatched){
            if(m_apiCode[m_apiIndex] == 8)
            {
                SwdlLogger.warn(FILE, "Handle trap as it is in Deregister API");
                if (m_timer != null)
                m_timer.stop_thread();

                try {
                    PnmSnmp.deregisterForTraps(this, InetAddress.getByName(m_apiParams.getDeviceIp()));
                } catch (UnknownHostException ex) {
                   SwdlLogger.error(FILE, "deregisterAPIErrorHandler, exception caught, exception = " + ex +
                            " for IP "+ m_apiParams.getDeviceIp());
                }

               m_apiReport.setApiStatus(2);
               m_apiReport.setMsg(" Executed.");
               m_apiParams.getIpDevice().apiStateChange(m_apiReport);
            }
            else
            {
                 SwdlLogger.warn(FILE, "It is NOT in Deregister API so use polling");
                String errorMsg = "deregisterAPITrapHandler, got de-register trap, but NOT in de-register API. Current API is " +
                    m_apiName[m_apiIndex] + " for IP " + m_apiParams.getDeviceIp();
            SwdlLogger.error(FILE, errorMsg );

               m_apiReport.setApiStatus(0);
               m_apiReport.setMsg(" This device now will use polling mechanism");
               m_apiParams.getIpDevice().apiStateChange(m_apiReport);
           }
        }
    }

    /**
     * In one async set, sets the agent's command column to 1 and the scalar .6.11.0 to the
     * configured maximum timeout. It then waits for the agent state column to reach 2, by trap or
     * by poll.
     */
    public void startDownloadAPI()
    {
            String oids[] = new String[2];
            String values[] = new String[2];
            byte   types[] = new byte[] {2,2};

        int defaultwatchdog=ApplParams.instance().getSwdlMaximumTimeout();
        String st_SwdlMaximumTimeout=new String(String.valueOf(defaultwatchdog));
        oids[0]=".1.3.6.1.4.1.161.3.5.6.7.1.3." + String.valueOf(m_agentIndex);
       oids[1]=".1.3.6.1.4.1.161.3.5.6.11.0";
        values[0] = "1";
        values[1] = st_SwdlMaximumTimeout;
       
        // Agent state that counts as start download complete. The timer poll and the trap handler
        // both check for it.
        int nmaSwdlAgentStatus = 2;

        String msgParm = " Start download API issued on device IP address = "+
            m_apiParams.getDeviceIp()+" at "+new Date(System.currentTimeMillis());
        SwdlLogger.warn(FILE, msgParm + " nmaSwdlAgentCmd : " + ".1.3.6.1.4.1.161.3.5.6.7.1.3" + " index "+ String.valueOf(m_agentIndex)) ;

        m_apiReport.setApiString("Start Download API for ");


       // A send failure fails the task at once (task and API status 4), and no timer is armed.
       if ( (m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(),oids, types, values, this)) == -1)
	{
           SwdlLogger.warn(FILE, "startDownloadAPI, failed to send a set request on nmaSwdlAgentCmd. Request id = " + m_req_id);
           m_apiReport.setTaskStatus(4);
           m_apiReport.setApiStatus(4);
           m_apiReport.setMsg(" Failed");
           m_apiParams.getIpDevice().apiStateChange(m_apiReport);
        }
        else  {
                // The timer polls the agent state column of this agent row and expects 2. It is
                // created without an interval count, unlike the transfer and prepare timers.
                String[] timerOids = {
                                     ".1.3.6.1.4.1.161.3.5.6.7.1.4." + m_agentIndex
                                  };
                Integer[] timerValues = {
                                      new Integer(nmaSwdlAgentStatus)
                                  };
                String[] timerStrings = null;
                byte[]   timerTypes   = {
                                          2
                                  };

		SwdlTimerMsg msg = new SwdlTimerMsg(4,timerOids, timerValues,
                                                  timerStrings,timerTypes );

                m_timer = new PnmTimer(ApplParams.instance().getStartDownloadApiDelay(), this, msg,
                                    "startDownloadAPI");

                msg.updateTimerInfo(m_timer);
                m_timer.start();

                SwdlLogger.warn(FILE, "startDownloadAPI, timer set for startDownload trap. Request Id = " + m_req_id);
         }     	
    }

    protected void startDownloadAPIResponseHandler(String[] oids, String[] values, int requestId){
        String responseMsg = "startDownloadAPIResponseHandler, method started for device IP address = "+
                        m_apiParams.getDeviceIp() + " for req id = " + requestId;
        SwdlLogger.warn(FILE, responseMsg);
    }

    /**
     * Handles trap type 9 only. The request id is cleared first, so a late reply to the
     * start-download set is ignored. The first agent-state varbind decides: 2 reports success and
     * starts the heartbeat timer, and any other value reports failure with the cause taken from
     * the trap.
     */
    protected void startDownloadAPITrapHandler(SnmpPDU pdu)
    {
        String trapMsg = "startDownloadAPITrapHandler for device IP address = "+
                            m_apiParams.getDeviceIp()+ " trap type = "+ pdu.getSpecificType();
        SwdlLogger.warn(FILE, trapMsg);

        if (pdu.getSpecificType() == 9)
        {

            clear_reqid();  
                        
            Enumeration enu = pdu.getVariableBindings().elements();
            while (enu.hasMoreElements())
            {
                SnmpVarBind var = (SnmpVarBind) enu.nextElement();

                SwdlLogger.warn(FILE,  "startDownloadAPITrapHandler, current oid string: "+ var.getObjectID().toString()
                + " comparing it with " + ".1.3.6.1.4.1.161.3.5.6.7.1.4" );

                if(var.getObjectID().toString().startsWith(".1.3.6.1.4.1.161.3.5.6.7.1.4"))
                {

                        if (m_timer != null)
                        {
                            SwdlLogger.warn(FILE,  "startDownloadAPITrapHandler, cancelling the timer.");
                            m_timer.stop_thread();
                        }

                        if (((SnmpInt) var.getVariable()).intValue() == 2)
                        {
                            SwdlLogger.warn(FILE, "startDownloadAPITrapHandler, startDownloadComplete trap received.");
                            m_apiReport.setApiStatus(2);
                            m_apiReport.setMsg(" Successful.");
                             // This heartbeat timer lives until deregisterAPI stops it, or until
                             // goAPITrapHandler or timeElapsed store it in a static slot.
                             m_heartBeatTimer = new SwdlHeartBeatTimer(m_apiParams, this);
                             SwdlLogger.warn(FILE, "Creating HeartBeat Timer " + m_heartBeatTimer.toString());
                        }
                        else {
                            // The cause is taken from the agent table cause column carried in the
                            // trap itself.
                            String cause = getCause(pdu.getVariableBindings().elements(),
                                        ".1.3.6.1.4.1.161.3.5.6.7.1.5");
                            String errorMsg = "startDownloadAPITrapHandler, startDownloadFailed trap received for " +
                                        m_apiParams.getDeviceIp();
                            SwdlLogger.error(FILE, errorMsg);
                            SwdlLogger.error(FILE, "Cause from agent table is: " + cause);


                            m_apiReport.setTaskStatus(4);
                            m_apiReport.setApiStatus(4);
                            m_apiReport.setMsg(" Failed.");
                            GeneralApiFailure reason = new GeneralApiFailure();
                            reason.setReasonErrorText(cause);
                            m_apiReport.setReasonCode(reason);
                        }
                        m_apiParams.getIpDevice().apiStateChange(m_apiReport);
                        // Stops after the first agent-state varbind, so later ones are not
                        // examined.
                        break;
                }
            }
        }
        else
        {
            SwdlLogger.warn(FILE, "startDownloadAPITrapHandler, unexpected trap received, trap type = " +
                pdu.getSpecificType());
        }

    }

    /**
     * Fails the task. Fail code 5 yields a PreviousSwdlSession reason built with -1, which
     * getNextAPIMethod uses to skip finish. Code 100 gets no cause. Any other code reads the cause
     * from the agent table row of m_agentIndex with a synchronous get.
     */
    protected void startDownloadAPIErrorHandler(int error, int req_id)
    {
        String errorMsg = "startDownloadAPIErrorHandler for device IP address = "+
                          m_apiParams.getDeviceIp()+" Request Id = " + req_id + " FailCode = " + error;
        SwdlLogger.error(FILE, errorMsg);

        if (m_timer != null)
        {
            SwdlLogger.warn(FILE, "startDownloadAPIErrorHandler, cancelling the timer.");
            m_timer.stop_thread();
        }


        m_apiReport.setTaskStatus(4);
        m_apiReport.setApiStatus(4);

        if(error == 5)
        {
            m_apiReport.setMsg("Failed. Agent already in Software Download Session.");
            PreviousSwdlSession reason = new PreviousSwdlSession(-1, "Agent Already in SWDL Session");
            m_apiReport.setReasonCode(reason);
        }
        else
        {
            // no cause lookup on a timeout
            if( error != 100 )	
            {
                // Cause column of this agent's row in the agent table.
                String causeOid = ".1.3.6.1.4.1.161.3.5.6.7.1.5." + m_agentIndex;
                String cause = getCause(m_apiParams.getDeviceIp(), causeOid);

                SwdlLogger.error(FILE, "Cause from agent table is: " + cause);

                GeneralApiFailure reason = new GeneralApiFailure();
                reason.setReasonErrorText(cause);
                m_apiReport.setReasonCode(reason);
            }
  	    m_apiReport.setMsg("Failed.");
	}

        m_apiParams.getIpDevice().apiStateChange(m_apiReport);
    }


    /**
     * Starts delete version by reading the number of version table entries; the reply drives the
     * table walk. (byte) -96 is 0xA0, the same PDU type the other gets pass.
     */
    public void deleteVersionAPI()
    {
        String oids[] = new String[] {".1.3.6.1.4.1.161.3.5.1.3.0"};

        String msgParm = "deleteVersionAPI, method started for device IP address = "+
                        m_apiParams.getDeviceIp() ;
        SwdlLogger.warn(FILE, msgParm);
        m_apiReport.setApiString("Delete Version API for ");


        if ((m_req_id = PnmSnmp.snmpAsyncGet(m_apiParams.getDeviceIp(), oids, (byte) -96, this)) == -1)
        {
                SwdlLogger.error(FILE, "deleteVersionAPI, failed to send a get request on nmaVerNumOfEntries for "+
                m_apiParams.getDeviceIp() + " Request Id = " + m_req_id);
                m_apiReport.setTaskStatus(4);
                m_apiReport.setApiStatus(4);
                m_apiReport.setMsg(" Failed.");
                m_apiParams.getIpDevice().apiStateChange(m_apiReport);
        }
        else
        {
             SwdlLogger.warn(FILE, "deleteVersionAPI, Request Id = " + m_req_id +
                    " Successfully sent a get request on nmaVerNumOfEntries.");
        }
    }

    /**
     * Call back method for delete version API response.
	 * Walks nmaVerTable to choose a version entry and sets its nmaVerAdminStatus.
     *
     * @param oids - OIDs
     * @param values - values associated with OIDs; values[0] holds the number of entries
     * @param requestId - requestId
     * @return void
     */
   	protected void deleteVersionAPIResponseHandler(String[] oids, String[] values, int requestId)
	{
	    // Chooses the version row the transfer will overwrite, marks it with admin status 2, then
	    // reports the chosen location. values[0] is the entry count returned by deleteVersionAPI's
	    // get.
	    String args = " deleteVersionAPIResponseHandler for IP address = " + m_apiParams.getDeviceIp() + " Looking for version entry with Object Oid of " + m_apiParams.getDeviceTypeOid() + " and FileSetType of " + m_apiParams.getFileSetType() + " for req id = " + requestId;  
	    SwdlLogger.warn(FILE, args);

        // Subsystem type 4 combined with operation type 4 skips the walk entirely.
        // Integer.MAX_VALUE is sent as the version index and no row is changed.
        if( (4 == m_apiParams.getIpDevice().getSubSystem().getSsType()) &&
            (4 == SWApplicationInfo.getOpType()) )
        {
	        m_verIndex = Integer.MAX_VALUE;
	        SwdlLogger.warn(FILE, "Convertion: sending INVALID_INDEX on transfer. Let agent figure out where to put new version.");
        }
		else {
		    String oidArray[] = {
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.1",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.2",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.3",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.4",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.5",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.6",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.7",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.8",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.9",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.10",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.11",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.12",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.13",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.14",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.15",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.16",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.17",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.18",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.19",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.20",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.21",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.22",
		                            ".1.3.6.1.4.1.161.3.5.1.5.1.23"
		                        };
            // The 23 columns are walked in lock step, so values2[k] holds column k+1 of one row.
            // Used here: [0] index, [2] version string, [3] object id, [5] column 6, [6]
            // nmaVerType, [12] operational status, [21] the time compared for least-recent use,
            // [22] fileset type.
            String oidsToGet[] = new String[oidArray.length];
            Object values2[] = new Object[oidArray.length];
            int firstPresentIndex = -1;
            int inUseIndex = -1;
            int transferedIndex = -1;
            int firstInvalidIndex = -1;
            m_verIndex = -1;
            // The entry count bounds the number of getNext steps. A non-numeric count throws
            // NumberFormatException.
            int MAX_ENTRY_INDEX = Integer.valueOf(values[0]).intValue();
            // Starts at the current time in seconds. The first present entry always wins, and each
            // later entry with an earlier column-22 time replaces it. For example, present entries
            // timed 500 and then 300 leave the one at 300.
            int latestUsedTime = (int)((new java.util.Date()).getTime()/1000);

            // Choice order after the walk: a row with the same version (which ends the walk), else
            // the first invalid row, else the oldest present row, else the first transferred row,
            // else the last in-use row seen, else Integer.MAX_VALUE.
            for(int i = 0; i < MAX_ENTRY_INDEX; i++)
            {
            	if(PnmSnmp.snmpGetNext(m_apiParams.getDeviceIp(), oidArray, oidsToGet, values2) == 0)
                {
                    String args2 = "deleteVersionAPIResponseHandler, looping to find same version or either first invalid, last present, transfered or in use entry in verTable. Index "+i+" Number of entries: "+Integer.valueOf(values[0]).intValue();
                    SwdlLogger.warn(FILE, args2);
                    String args3 ="Oid "+(String)values2[3]+ " FileSetType "+(Integer)values2[22];  
                    SwdlLogger.warn(FILE, args3);
                    // A row is considered only if its object id matches the device type OID, its
                    // fileset type matches, column 6 is not 1 and nmaVerType is 6.
                    if( (OIDStorage.compareOIDs(m_apiParams.getDeviceTypeOid(), values2[3].toString(), OIDStorage.MINIMUM_SYSOID_LENGTH) == true) &&
                        (((Integer)values2[22]).intValue() == m_apiParams.getFileSetType()) &&
                        ( ((Integer)values2[5]).intValue() != 1 ) &&
                        ( ((Integer)values2[6]).intValue() == 6 ) )
                    {
                        String args4 = "deleteVersionAPIResponseHandler, version is "+Swdl.oct2Dis((String)values2[2]) + "apiParams version is "+m_apiParams.getVersion();
                        SwdlLogger.warn (FILE ,args4);
                        if(! (Swdl.oct2Dis((String)values2[2]).equals(m_apiParams.getVersion())) )
                        {
                            if ( ((Integer)values2[12]).intValue() == 1 )
                            {
                                SwdlLogger.warn(FILE, "deleteVersionAPIResponseHandler, OP_STATUS_INVALID entry found." );
                                // The first invalid row sets m_verIndex at once. The walk still
                                // continues, because a same-version row found later replaces it.
                                if(firstInvalidIndex == -1)
                                {
                                    firstInvalidIndex = ((Integer)values2[0]).intValue();
                                    m_verIndex = ((Integer)values2[0]).intValue();
                                }
                            }
                            else if ( ((Integer)values2[12]).intValue() == 2 )
                            {
                                SwdlLogger.warn(FILE, "deleteVersionAPIResponseHandler, OP_STATUS_PRESENT entry found." );
                                //The purpose of this piece is to find least recently used present version.
                                if( (firstPresentIndex == -1) || (latestUsedTime > ((Integer)values2[21]).intValue()))
                                {
                                    firstPresentIndex = ((Integer)values2[0]).intValue();
                                    latestUsedTime = ((Integer)values2[21]).intValue();
                                }
                            }
                            else if ( ((Integer)values2[12]).intValue() == 4 )
                            {
                                SwdlLogger.warn (FILE ,"deleteVersionAPIResponseHandler, VER_OP_STATUS_TRANSFERED entry found.");
                                if (transferedIndex == -1)
                                {
                                    transferedIndex = ((Integer)values2[0]).intValue();
                                }
                            }
                            else if ( ((Integer)values2[12]).intValue() == 3 )
                            {
                                SwdlLogger.warn(FILE, "deleteVersionAPIResponseHandler, OP_STATUS_INUSE entry found." );
                                // There is no first-seen guard here, so the last in-use row in
                                // walk order is kept.
                                inUseIndex = ((Integer)values2[0]).intValue();
                            }
                        }
                        else
                        {
                            SwdlLogger.warn(FILE, "deleteVersionAPIResponseHandler, Same Version entry found.");
                            // A row with the same version wins outright and ends the walk.
                            m_verIndex = ((Integer)values2[0]).intValue();
                            break;
                        }
                    }//Object ID check
                    // continue the walk from the entry just returned
                    System.arraycopy(oidsToGet, 0, oidArray, 0, oidArray.length);
				}
				else
				{
				    // A failed getNext ends the walk. The fallbacks below then work with whatever
				    // was found so far.
				    SwdlLogger.error  (FILE,"deleteVersionAPIResponseHandler, unable to send snmpGetNext request for nmaVerTable for " + m_apiParams.getDeviceIp() );
				    break;
				}
			}//for loop

			// if there is no same version or invalid entry then use the oldest present
			if ( m_verIndex == -1 )
			{
				m_verIndex = firstPresentIndex;
				SwdlLogger.warn(FILE, "Trying to use the oldest present version entry");
			}

			// if there is no present version of code then use the
			// first transfered entry
			if ( m_verIndex == -1 )
			{
				m_verIndex = transferedIndex;
				SwdlLogger.warn(FILE, "Trying to use the transfered version entry");
			}

			// otherwise fall back to the in-use entry
			if ( m_verIndex == -1 )
			{
				m_verIndex = inUseIndex;
				SwdlLogger.warn(FILE, "Trying to use the inUse version entry");
			}

			if ( m_verIndex == -1 )
			{
				// No candidate was found: MAX_VALUE goes to the transfer, and no admin-status set
				// is sent.
				m_verIndex = java.lang.Integer.MAX_VALUE;
				SwdlLogger.warn(FILE, "Did not find an index to delete, sending INDEX_NOT_INITIALIZED on transfer. Let agent figure out where to put new version.");

			}
	        else
	        {
	            String[] oids6 = new String[1];
	            String[] v6 = new String[1];
	            byte[] types61 = new byte[1];
	            // set nmaVerAdminStatus of the chosen entry
	            oids6[0] = ".1.3.6.1.4.1.161.3.5.1.5.1.14." + String.valueOf(m_verIndex);
	            types61[0] = 2;
	            v6[0] = "2";

                // Synchronous set of admin status 2 on column 14 of the chosen row.
                int failCode = PnmSnmp.snmpSet(m_apiParams.getDeviceIp(), oids6, types61, v6);

	            if( failCode == 0 )
	            {
	                SwdlLogger.warn  (FILE,"deleteVersionAPIResponseHandler, DELETE VERSION API was successful."); 
	                m_apiReport.setApiStatus(2);
	                m_apiReport.setMsg(" Successful.");
	            }
                else
                {
                    SwdlLogger.error  (FILE,"deleteVersionAPIResponseHandler, unable to send a set request on nmaVerAdminStatus for " + m_apiParams.getDeviceIp() + " SNMP failCode = " + failCode);

                    // Fail code 100 skips the cause lookup, as in every other handler. Otherwise
                    // the cause comes from column 16 of the same row.
                    if(failCode != 100)
                    {
                        String loc = ".1.3.6.1.4.1.161.3.5.1.5.1.16." + String.valueOf(m_verIndex);
                        String reason = getCause(m_apiParams.getDeviceIp(), loc);
                        GeneralApiFailure apiFailure1 = new GeneralApiFailure();
                        apiFailure1.setReasonErrorText(reason);
                        m_apiReport.setReasonCode(apiFailure1);

                        SwdlLogger.error  (FILE,"Cause from version table is: " + reason); 
                    }
                    m_apiReport.setTaskStatus(4);
                    m_apiReport.setApiStatus(4);
                    m_apiReport.setMsg(" Failed.");
                }
            }// else 
		}// else
		// Every branch, including the MAX_VALUE ones, reports the chosen row through SWLocation.
		m_apiReport.setSWLocation(m_verIndex);
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);  

	} // deleteVersionAPIResponseHandler

    /**
     * Call back method for delete version API errors
     *
     * @param failCode - failure code received for the given object ID
     * @param requestId - requestId
     * @return void
     */
	protected void deleteVersionAPIErrorHandler(int failCode, int requestId)
	{
	    // Reached through requestFail for code 5. It fails the task and, unless the code is 100,
	    // reads the cause from column 16 of the m_verIndex row.
	    String args = "deleteVersionAPIErrorHandler for device IP address = " + m_apiParams.getDeviceIp() + " failCode = " + failCode; 
	    SwdlLogger.error  (FILE , args);

		if(failCode != 100)
		{
			String loc = ".1.3.6.1.4.1.161.3.5.1.5.1.16." + String.valueOf(m_verIndex);
			String reason = getCause(m_apiParams.getDeviceIp(), loc);
			SwdlLogger.error  (FILE,"Cause from version table is: " + reason); 
			GeneralApiFailure apiFailure1 = new GeneralApiFailure();
            apiFailure1.setReasonErrorText(reason);
			m_apiReport.setReasonCode(apiFailure1);

		}
		m_apiReport.setTaskStatus(4);
		m_apiReport.setApiStatus(4);
		m_apiReport.setMsg(" Failed.");
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);

	}

    /**
     * Module to start Transfer API.
     *
     * @param None
     * @return void
     */
    public void transferAPI()
    {
        // Reads nmaSwdlNumOfEntries asynchronously. The reply only triggers
        // transferAPIResponseHandler, which does not use the value.
        String[] oids = {".1.3.6.1.4.1.161.3.5.6.8.0"};

		String args = "transferAPI started for device IP address = " + m_apiParams.getDeviceIp(); 
		SwdlLogger.warn  (FILE , args);
		m_apiReport.setApiString("Transfer API for ");
        // 0xA0: SNMP GetRequest PDU
        if((m_req_id = PnmSnmp.snmpAsyncGet(m_apiParams.getDeviceIp(), oids, (byte)0xA0, this)) != -1)
        {
            SwdlLogger.warn (FILE ,"transferAPI, Request Id = " + m_req_id + " Successfully sent a get request on nmaSwdlNumOfEntries.");
        }
		else
        {
            SwdlLogger.error  (FILE,"transferAPI, failed to send the get request on nmaSwdlNumOfEntries for " + m_apiParams.getDeviceIp() + " Request Id = " + m_req_id);
            m_apiReport.setTaskStatus(4);
            m_apiReport.setApiStatus(4);
			m_apiReport.setMsg(" Failed.");
			m_apiParams.getIpDevice().apiStateChange(m_apiReport);
        }
    }

    /**
     * Call back method for transfer API response.
	 * Sets up a new nmaSwdlTable entry (depot, fileset, version location, optional SLK info),
	 * starts the transfer and arms a timer for the transferComplete trap.
	 *
     * @param oids - OIDs
     * @param values - values associated with OIDs
     * @param requestId - requestId
     * @return void
     */
    protected void transferAPIResponseHandler(String[] oids, String[] values, int requestId)
    {
        // Creates a new download table row under a clock-derived index and fills it with one
        // synchronous set. It optionally adds the SLK columns, sets the fileset command to 2 and
        // arms the transfer timer. Any failed set fails the task and ends the chain.
        String args = " transferAPIResponseHandler started on device IP address = " + m_apiParams.getDeviceIp() + " for req id = " + requestId;
        SwdlLogger.warn (FILE ,args);

		// table index derived from the current time
		m_swdlIndex = String.valueOf((new java.util.Date().getTime()) & 0x3fffffffL);
        // The mask above keeps the low 30 bits, so the index is at most 1073741823 and never
        // negative. This second Date supplies column 15, in seconds.
        java.util.Date date = new java.util.Date();
        
        // Columns written: depot address .5, depot port .6, depot path .7, fileset index .8, total
        // units .10, direction .14 (1), time .15 and version row .2.
        String oids10[] =
        {
            ".1.3.6.1.4.1.161.3.5.6.9.1.5." + m_swdlIndex,
            ".1.3.6.1.4.1.161.3.5.6.9.1.6." + m_swdlIndex,
            ".1.3.6.1.4.1.161.3.5.6.9.1.7." + m_swdlIndex,
            ".1.3.6.1.4.1.161.3.5.6.9.1.8." + m_swdlIndex,
            ".1.3.6.1.4.1.161.3.5.6.9.1.10." + m_swdlIndex,
            ".1.3.6.1.4.1.161.3.5.6.9.1.14." + m_swdlIndex,
            ".1.3.6.1.4.1.161.3.5.6.9.1.15." + m_swdlIndex,
            ".1.3.6.1.4.1.161.3.5.6.9.1.2." + m_swdlIndex
        };
		String value10[] = {
            Swdl.dis2IP(m_apiParams.getDepotIp()),
            String.valueOf(m_apiParams.getDepotPort()),
            m_apiParams.getDepotPath(),
            String.valueOf(m_apiParams.getFilesetIndex()),
            String.valueOf(m_apiParams.getXferTotalUnit()),
            "1",
            String.valueOf((int)(date.getTime()/1000)),
            String.valueOf(m_verIndex)
        };
        // ASN.1 types: 4 = OCTET STRING, 2 = INTEGER
        byte types10[] = {
            4,
            2,
            4,
            2,
            2,
            2,
            2,
            2
        };
        int failCode;
        
        SwdlLogger.warn (FILE , "Transferring started for ip: " + ".1.3.6.1.4.1.161.3.5.6.9.1.5" + "." + m_swdlIndex + " port: " +
		".1.3.6.1.4.1.161.3.5.6.9.1.6" + "." + m_swdlIndex + " path: " +
		".1.3.6.1.4.1.161.3.5.6.9.1.7" + "." + m_swdlIndex + " filesetIndex: " +
		".1.3.6.1.4.1.161.3.5.6.9.1.8" + "." + m_swdlIndex + " direction: " +
		".1.3.6.1.4.1.161.3.5.6.9.1.14" + "." + m_swdlIndex + " date: " +
		".1.3.6.1.4.1.161.3.5.6.9.1.15" + "." + m_swdlIndex + " verIndex: " +
		".1.3.6.1.4.1.161.3.5.6.9.1.2" + "." + m_swdlIndex + " swdlIndex: " +
		m_swdlIndex);

        SwdlLogger.warn (FILE ,"With values of ip: " + m_apiParams.getDepotIp() + " port: " +
		m_apiParams.getDepotPort() + " path: " +
		m_apiParams.getDepotPath() + " filesetIndex: " +
		m_apiParams.getFilesetIndex() + " direction: " +
		"1" + " verIndex: " +
		m_verIndex);

        // Synchronous set. 0 means success; any other value is an SNMP fail code.
        if( (failCode = PnmSnmp.snmpSet(m_apiParams.getDeviceIp(), oids10, types10, value10)) == 0 )
        {
            if(m_timer != null)
			{
				SwdlLogger.warn(FILE, 
					"transferAPIResponseHandler, cancelling the timer.");
				m_timer.stop_thread();
			}

            // set SLK info.
            if (m_apiParams.getSupportSLK()) {
                // SLK depot address, port, path and operation type go to columns 18 to 21, in a
                // second set, only when the parameters say SLK is supported.
                String[] oids3 = new String[4];
                String[] v3 = new String[4];
                byte[] types3 = new byte[4];

                oids3[0] = ".1.3.6.1.4.1.161.3.5.6.9.1.18." + m_swdlIndex;
                oids3[1] = ".1.3.6.1.4.1.161.3.5.6.9.1.19." + m_swdlIndex;
                oids3[2] = ".1.3.6.1.4.1.161.3.5.6.9.1.20." + m_swdlIndex;
                oids3[3] = ".1.3.6.1.4.1.161.3.5.6.9.1.21." + m_swdlIndex;

                types3[0] = 4;
                types3[1] = 2;
                types3[2] = 4;
                types3[3] = 2;

                v3[0] = Swdl.dis2IP(m_apiParams.getSlkdepotIP());
                v3[1] = String.valueOf(m_apiParams.getSlkdepotPort());
                v3[2] = m_apiParams.getSlkdepotPath();
                v3[3] = String.valueOf(m_apiParams.get_OpType());

                SwdlLogger.warn (FILE , "Transferring SLK started for ip: " + ".1.3.6.1.4.1.161.3.5.6.9.1.18" + "." + m_swdlIndex + " port: " +
        	        ".1.3.6.1.4.1.161.3.5.6.9.1.19" + "." + m_swdlIndex + " path: " +
	                ".1.3.6.1.4.1.161.3.5.6.9.1.20" + "." + m_swdlIndex + " slk_op_type: " +
                    ".1.3.6.1.4.1.161.3.5.6.9.1.21" + m_swdlIndex);

                SwdlLogger.warn (FILE , "With values of ip: " + m_apiParams.getSlkdepotIP() + " port: " + m_apiParams.getSlkdepotPort() + " path: " + m_apiParams.getSlkdepotPath()+  " slk_op_type: " + m_apiParams.get_OpType() );       

                if((failCode = PnmSnmp.snmpSet(m_apiParams.getDeviceIp(), oids3,
                                                 types3, v3)) != 0)
                {
                    SwdlLogger.error  (FILE,"transferAPIResponseHandler, fail to set SLK info. for " + m_apiParams.getSlkdepotIP() + " SNMP failCode = " + failCode);
                    if(failCode != 100)
                    {
                        String loc = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
                        String reason = getCause(m_apiParams.getSlkdepotIP(), loc);
                        SwdlLogger.error  (FILE,"Cause from swdl table is: " + reason); 
                        GeneralApiFailure apiFailure1 = new GeneralApiFailure();
                        apiFailure1.setReasonErrorText(reason);
                        m_apiReport.setReasonCode(apiFailure1);
                    }
                    m_apiReport.setTaskStatus(4);
                    m_apiReport.setApiStatus(4);
			        m_apiReport.setMsg(" Failed.");
			        m_apiParams.getIpDevice().apiStateChange(m_apiReport);    
                }
            }
        
            // When SLK is not supported, failCode is still 0 from the first set, so the fileset
            // command is sent in that case too.
            if( failCode == 0 )
            {
                String[] oids4 = new String[1];
                String[] v4 = new String[1];
                byte[] types41 = new byte[1];
                // Fileset command 2 on the new row starts the transfer.
                oids4[0] = ".1.3.6.1.4.1.161.3.5.6.9.1.3." + m_swdlIndex;
                types41[0] = 2;
                v4[0] = "2";

                if( (failCode = PnmSnmp.snmpSet(m_apiParams.getDeviceIp(), oids4, types41, v4)) != 0 )
                {
                    SwdlLogger.error  (FILE,"transferAPIResponseHandler, fail to set nmaSwdlFilesetCmd for " + m_apiParams.getDeviceIp() + " SNMP failCode = " + failCode);
                    if(failCode != 100)
                    {
                        String loc = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
                        String reason = getCause(m_apiParams.getDeviceIp(), loc);
                        SwdlLogger.error  (FILE,"Cause from swdl table is: " + reason); 
                        GeneralApiFailure apiFailure1 = new GeneralApiFailure();
                        apiFailure1.setReasonErrorText(reason);
                        m_apiReport.setReasonCode(apiFailure1);
                    }
                    m_apiReport.setTaskStatus(4);
                    m_apiReport.setApiStatus(4);
				    m_apiReport.setMsg(" Failed.");
				    m_apiParams.getIpDevice().apiStateChange(m_apiReport);  

                }                
                else
                {
                    String[] oids5 = new String[2];
                    byte[] types5 = new byte[2];
    
                    // wait for the transferComplete trap
                    oids5[0] = ".1.3.6.1.4.1.161.3.5.6.9.1.12." + m_swdlIndex;
                    // Timer poll: state column .12 must reach 3. The version column .2 has a null
                    // expected value and the field name "m_verIndex", so timeElapsed copies the
                    // polled value into that field.
                    oids5[1] = ".1.3.6.1.4.1.161.3.5.6.9.1.2." + m_swdlIndex;
    
                    types5[0] = 2;
                    types5[1] = 2;
    
                    Integer[] newObj = new Integer[oids5.length];
                    newObj[0] = new Integer(3);
					newObj[1] = null;
					String[] cmpOids = new String[oids5.length];
					cmpOids[0] = null;
					cmpOids[1] = "m_verIndex";
                    SwdlTimerMsg failedTmt = new SwdlTimerMsg(6, oids5, newObj, cmpOids, types5);
                    // The two messages differ only in the trailing true flag. timeElapsed reads
                    // that flag through getIntervalTimer. For the flagged message it neither
                    // sleeps and repolls on a mismatch nor reports a timeout failure.
                    SwdlTimerMsg failedTmt1 = new SwdlTimerMsg(6, oids5, newObj, cmpOids, types5, true);
                    // For example, a transfer delay of 1800000 ms gives 15 intervals.
                    int m_timeIntervals = calculateNumberOfIntervals(ApplParams.instance().getTransferApiDelay());
                    m_timer = new PnmTimer(ApplParams.instance().getTransferApiDelay(), m_timeIntervals, this, failedTmt1, failedTmt, "transferAPI");
                    failedTmt.updateTimerInfo(m_timer);
                    failedTmt1.updateTimerInfo(m_timer);
                    m_timer.start();
                    SwdlLogger.warn  (FILE, "transferAPI, timer set for transferComplete trap.");

                }
            }
        }
        else
        {
            // The first set failed, so no timer is armed and the task fails.
            SwdlLogger.error  (FILE,"Fail to send a set request to start Transfer API for " + m_apiParams.getDeviceIp() + " SNMP failCode = " + failCode);
            if(failCode != 100)
            {
                String loc = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
                String reason = getCause(m_apiParams.getDeviceIp(), loc);
                SwdlLogger.error  (FILE,"Cause from swdl table is: " + reason); 
                GeneralApiFailure apiFailure1 = new GeneralApiFailure();
                apiFailure1.setReasonErrorText(reason);
                m_apiReport.setReasonCode(apiFailure1);
            }
            m_apiReport.setTaskStatus(4);
            m_apiReport.setApiStatus(4);
			m_apiReport.setApiString("Transfer API ");
			m_apiReport.setMsg("Failed.");
			m_apiParams.getIpDevice().apiStateChange(m_apiReport); 
        }
    } //transferAPIResponseHandler
                    
    /**
     * Call back method for transfer API errors
     *
     * @param failCode - failure code received for the given object ID
     * @param requestId - requestId
     * @return void
     */
    protected void transferAPIErrorHandler(int failCode, int requestId)
    {
        // Reached through requestFail for code 6. It stops the timer and fails the task, with the
        // cause from column 13 of the m_swdlIndex row unless the code is 100.
        String args = "transferAPI failed for device IP address = " + m_apiParams.getDeviceIp() + " failCode = " + failCode;
        SwdlLogger.error  (FILE , args);

		if(m_timer != null)
		{
			SwdlLogger.warn(FILE, "transferAPIErrorHandler, cancelling the timer.");
			m_timer.stop_thread();
		}

		if(failCode != 100)
		{
			String loc = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
			String reason = getCause(m_apiParams.getDeviceIp(), loc);
            SwdlLogger.error  (FILE,"Cause from swdl table is: " + reason); 
			GeneralApiFailure apiFailure1 = new GeneralApiFailure();
            apiFailure1.setReasonErrorText(reason);
			m_apiReport.setReasonCode(apiFailure1);
		}
		m_apiReport.setTaskStatus(4);
		m_apiReport.setApiStatus(4);
		m_apiReport.setMsg(" Failed.");
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);

    }


    /*
     * Drives the transfer and prepare-to-install steps on one device over SNMP. Each outcome is
     * written into m_apiReport and passed to m_apiParams.getIpDevice() as progress or a state change.
     */
    //================ start of section for transfer Apis and Trap handler
    
    /**
     * Handles a transfer trap received from the device.
     * @param trap The trap received by the manager
     */
    protected void transferAPITrapHandler(SnmpPDU trap)
      {
        // Only trap type 10 is handled, and only its first state varbind (.9.1.12) counts: 2
        // reports progress, 3 completion and 4 failure.
        String str = "transferAPITrapHandler for device IP address = " + m_apiParams.getDeviceIp() + " trap type = " + trap.getSpecificType();
        SwdlLogger.warn(FILE, str);
        // check first SpecificType
        if (trap.getSpecificType() != 10)
          {
            SwdlLogger.warn(FILE, "transferAPITrapHandler, unexpected trap received, trap type = " + trap.getSpecificType());
            return;
          }
        // Go through the PDU to find the nmaSwdlState value on this trap.
        clear_reqid();
        String oidFromTrap = "";
        Enumeration x = trap.getVariableBindings().elements();
        int Counter = 0;
        boolean stateFound = false;
        SnmpVarBind var = null;
        while (x.hasMoreElements())
        {
            var = (SnmpVarBind) x.nextElement();
            oidFromTrap = var.getObjectID().toString();
            SwdlLogger.warn(FILE, "transferAPITrapHandler, looking up oid string: " + oidFromTrap);
            if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.12"))
            {
                Counter = ((SnmpInt) var.getVariable()).intValue();
                stateFound = true;
                SwdlLogger.warn(FILE, "transferAPITrapHandler, got nmaSwdlState:" + Counter);
                break;
            }
        }
        // A trap without a state is ignored
        if (!stateFound)
        {
            return;
        }

        switch (Counter)
          {
            case 2:
            {
                SwdlLogger.warn(FILE, "transferAPITrapHandler, transferInProgress trap received.");
                int total = 0;
                int current = 0;
                int totalFound = 0;
                int completedFound = 0;
                String progressNotetext = "";
                         
                // Transfer in progress trap should also include two oids for the total and completed units
                // Compute the percentage, report to the device
                SwdlLogger.warn(FILE, "Get the transfer percentage.");
                Enumeration vblist = trap.getVariableBindings().elements();
                while(vblist.hasMoreElements())
                {
                    var = (SnmpVarBind) vblist.nextElement();
                    oidFromTrap = var.getObjectID().toString();
                    if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.10") && (totalFound == 0))
                    {
                        totalFound = 1;
                        total = ((SnmpInt)(var.getVariable())).intValue();
                        SwdlLogger.warn(FILE, "Transfer in progress Trap, Total Units "+total);
                    }
                    else if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.11") && (completedFound == 0))
                    {
                        completedFound = 1;
                        current = ((SnmpInt)(var.getVariable())).intValue();
                        SwdlLogger.warn(FILE, "Transfer in progress Trap, Completed Units "+current);
                    }
                    else if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.13"))
                    {
                        progressNotetext = ((SnmpString)(var.getVariable())).toTagString();
                        SwdlLogger.warn(FILE, "Progress note: "+progressNotetext);
                    }
                }
                

                // A percentage is reported only when both unit counts are present and the total is
                // non-zero. For example, 45 of 60 gives 75.0, while 59 of 60 gives 98.33 and is
                // capped to 98.
                if ((totalFound !=0) && (completedFound != 0) && (total != 0))
                {
                    Float percentage = new Float((float)current/total * 100);
                    // Never report more than 98% until the transfer is complete
                    if (percentage.doubleValue() >= 98)
                        percentage = new Float(98.0);
                    SwdlLogger.warn(FILE, "Report transferred percentage, " + current + "/" + total + "=" + percentage + "%"); 
                    SwdlLogger.warn(FILE, "transferAPITrapHandler, transfer inprogress trap received.");
                    m_apiReport.setPercentage(percentage);  // send the calculated percentage!!
                    m_apiReport.setApiStatus(0);
                    m_apiReport.setMsg(progressNotetext);
                    // The first progress report goes through apiUpdateFirstProgress, and later
                    // ones through apiUpdateProgress.
                    if (m_trapCounter == 0) 
                    {
                        m_apiParams.getIpDevice().apiUpdateFirstProgress(m_apiReport);
                    }
                    else 
                    {
                        m_apiParams.getIpDevice().apiUpdateProgress(m_apiReport); 
                    }
                }
                else
                {
                    SwdlLogger.warn(FILE, "Unable to compute transfer percentage, completed units=" + current + " total units=" + total);
                }
                // Counted even when no percentage could be computed, so the next computed report
                // uses apiUpdateProgress.
                m_trapCounter++;
            }
            break;
            case 3:
            {
                // All files are transferred if we receive this trap, 
                SwdlLogger.warn(FILE, "transferAPITrapHandler, transferComplete trap received.");
                if (m_timer != null)
                   {
                   	SwdlLogger.warn(FILE, "transferAPITrapHandler, cancelling the timer.");
                   	m_timer.stop_thread(); 
 	                }
              SwdlLogger.warn(FILE, "Looking for new VerIndex (nmaVerIndex) value from agent");
              
              int foundVerIndex = 0;
              String progressNotetext = "";
              
              // Get the Version Index
              Enumeration y = trap.getVariableBindings().elements();
              while(y.hasMoreElements())
              {
                   var = (SnmpVarBind) y.nextElement();
                   oidFromTrap = var.getObjectID().toString();
                   if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.1.5.1.1"))
                   {
                        // The agent's chosen version row replaces m_verIndex and becomes the
                        // reported location. Without this varbind the earlier value stays.
                        m_verIndex = ((SnmpInt)var.getVariable()).intValue();
                        SwdlLogger.warn(FILE, "Value of verIndex from agent is " + m_verIndex);
                        m_apiReport.setSWLocation(m_verIndex);
                        foundVerIndex = 1;
                   }
                   else if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.10"))
                   {
                        SwdlLogger.warn(FILE, "Transfer Complete Trap, Total Units "+((SnmpInt)(var.getVariable())).intValue());
                   }
                   else if  (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.11"))
                   {
                        SwdlLogger.warn(FILE, "Transfer Complete Trap, Completed Units "+((SnmpInt)(var.getVariable())).intValue());
                   }
                   else if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.13"))
                   {
                        progressNotetext = ((SnmpString)(var.getVariable())).toString();
                        SwdlLogger.warn(FILE, "Progress note: "+progressNotetext);
                   }
              }
              if (foundVerIndex == 0)
              {
                  SwdlLogger.warn(FILE, "Trap didn't contain verIndex.");
              }
              // Completion is reported twice: first a 98% progress update carrying the trap's
              // note, then the state change with " Successful.".
              Float percentage = new Float(98.0);
              m_apiReport.setPercentage(percentage);
              m_apiReport.setApiStatus(2);
              m_apiReport.setMsg(progressNotetext);
              m_apiParams.getIpDevice().apiUpdateProgress(m_apiReport); 
              System.out.println("percentage = " + percentage);

              // Update state of device
              m_apiReport.setApiStatus(2);
              m_apiReport.setMsg(" Successful.");
              m_apiParams.getIpDevice().apiStateChange(m_apiReport); 
            }
            break;
            // Transfer incomplete: stops the timer, takes the cause from the trap's column-13
            // varbind and fails the task.
            case 4:
            {
                if (m_timer != null) 
                    m_timer.stop_thread();
                 // go to swdlState table and find cause of why it failed.
                 String oid = ".1.3.6.1.4.1.161.3.5.6.9.1.13";
                 String cause = this.getCause(trap.getVariableBindings().elements(), oid);
                 SwdlLogger.error(FILE, "transferAPITrapHandler, transfer incomplete trap received for " +m_apiParams.getDeviceIp());
                 SwdlLogger.error(FILE, "Cause from swdl table is: " + cause);
                 GeneralApiFailure curErrorCode = new GeneralApiFailure();
                 curErrorCode.setReasonErrorText(cause);
                 m_apiReport.setReasonCode(curErrorCode);
                 m_apiReport.setTaskStatus(4);

                 m_apiReport.setApiStatus(4);
                 m_apiReport.setMsg(" Failed.");
                 m_apiParams.getIpDevice().apiStateChange(m_apiReport); 
            }
            break;
            default:
            SwdlLogger.warn(FILE, "transferAPITrapHandler, unknown trap received.");
            break;
          }
        return;
      } // end of method transferAPITrapHandler


    /**
     * This function begins the prepToInstall process with the device.
     */
    public void prepToInstallAPI()
      {
        // Create new index table string, it must be less than 2^30
        long newTime = (new Date()).getTime();
 	    // For example, the mask keeps only the low 30 bits, so the index is at most 1073741823.
 	    newTime = newTime & 0x3fffffff;
        m_swdlIndex = String.valueOf(newTime);
        // Create the command, and set nmaSwdl
        String[] oids = {".1.3.6.1.4.1.161.3.5.6.9.1.2."+m_swdlIndex};
        // First set: column .2 (version row) of the new download row.
        String[] values = {String.valueOf(m_verIndex)};
        byte[] types = {2};
        String str = " prepToInstall API issued on device IP address = " + m_apiParams.getDeviceIp();
        SwdlLogger.warn(FILE, str + " nmaSwdlAgentCmd : " + ".1.3.6.1.4.1.161.3.5.6.7.1.3" + " swdl index " + m_swdlIndex + " version index " + m_verIndex);

        // Report to the Controller the start of a report!
        m_apiReport.setApiString("Prepare To Install API for ");

        // Send the request asyncronously to the device
        if ((m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(), oids, types, values, this)) == -1)
          {
            SwdlLogger.warn(FILE, "prepToInstall API fail, " + m_apiParams.getDeviceIp() + " " + oids + " " + types + " "
                                        + values + " " + this + ". Request Id = " + m_req_id);

            m_apiReport.setTaskStatus(4);
            m_apiReport.setApiStatus(4);
            m_apiReport.setMsg(" Failed");
            m_apiParams.getIpDevice().apiStateChange(m_apiReport);
          }
        else
          {
            // The fileset command set is sent at once, without waiting for the first reply. It
            // overwrites m_req_id, so only its own reply or failure is dispatched; the first set's
            // reply is dropped by the id check.
            SwdlLogger.warn(FILE, "prepToInstallAPI, Snmp aysnc set SwdlVerIndex Request Id = " + m_req_id);
            
            // Now set the swdl request to 4, with the index attached to the oid
            String[] fileoid = {".1.3.6.1.4.1.161.3.5.6.9.1.3."+m_swdlIndex};
            // Fileset command 4 starts prepare.
            String[] fileval = {"4"};
            byte[] typeval = {2};
            if ((m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(), fileoid, typeval, fileval, this)) != -1)
              {
                SwdlLogger.warn(FILE, "prepToInstallAPI, Async file set cmd Request Id = " + m_req_id);
                // The stage-one timer expects the row's state .12 to reach 5. On success, either
                // this timer or trap type 13 calls postPrepareComplete to start stage two.
                String[] oids1 = {".1.3.6.1.4.1.161.3.5.6.9.1.12."+m_swdlIndex};   // Add index 
                Integer[] curState = new Integer[1];
                curState[0] = new Integer(5);
                String[] values1 = null;
                byte[] types1 = {2};
                String desc1 = "prepToInstallstep1";
                int stepCount = calculateNumberOfIntervals(ApplParams.instance().getPrepToInstallApiDelay());  
                SwdlTimerMsg timeoutMsg = new SwdlTimerMsg(10, oids1, curState, values1, types1);
                SwdlTimerMsg fatalMsg = new SwdlTimerMsg(10, oids1, curState, values1, types1, true);
                m_timer = new PnmTimer(ApplParams.instance().getPrepToInstallApiDelay(), stepCount, this, fatalMsg, timeoutMsg, desc1);
                timeoutMsg.updateTimerInfo(m_timer);
                fatalMsg.updateTimerInfo(m_timer);
                m_timer.start();
                SwdlLogger.warn(FILE, "prepToInstallAPI, timer set for prepareComplete trap.");
              }
            else
              {
                SwdlLogger.warn(FILE, "prepToInstallAPI, failed to send a set request on nmaSwdlAgentCmd. Request Id = " + m_req_id);
                m_apiReport.setTaskStatus(4);
                m_apiReport.setApiStatus(4);
                m_apiReport.setMsg(" Failed");
                m_apiParams.getIpDevice().apiStateChange(m_apiReport);
              }
          }
      } // end of method prepToInstall

    //This function is called when the pnm system receives the response from an asyncronous request
    //previously sent to a device.
    //@param oids[] a list of object ids from the callback (if any)
    //@param values[]  a list of values from the callback (if any)
    //@param reqid The request id
    protected void prepToInstallAPIResponseHandler(String oids[], String values[], int reqid)
      {
        // Only logs. Prepare completes through trap type 13 or the timer poll.
        String str = "prepToInstallAPIResponseHandler, method started for " + "device IP address = " + m_apiParams.getDeviceIp()
                           + " for req id = " + reqid;
        SwdlLogger.warn(FILE, str);
      } // end of method prepToInstallAPIResponseHandler


    //This function is called when the pnm system receives an error from an asyncronous request
    //@param errorCode from the failure from the device during the error
    //@param reqid the request id
    protected void prepToInstallAPIErrorHandler(int errorCode, int reqid)
      {
        // Reached through requestFail for code 10. It stops the timer and fails the task, with the
        // cause from column 13 of the m_swdlIndex row unless the code is 100.
        String str = "prepToInstallAPIErrorHandler for device IP address = " + m_apiParams.getDeviceIp() + " Request Id = "
                           + reqid + " FailCode = " + errorCode;
        SwdlLogger.error(FILE, str);
        if (m_timer != null) 
            {
                  SwdlLogger.warn(FILE, "prepToInstallAPIErrorHandler, cancelling the timer.");
                  m_timer.stop_thread(); 
 	        }
 	        
 	        if (errorCode != 100)
            {
                 // get the cause from the swdl device table
                 String oid = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
                 String cause = this.getCause(m_apiParams.getDeviceIp(), oid);
                 SwdlLogger.error(FILE, "Cause from swdl table is: " + cause);
                 GeneralApiFailure curErrorCode = new GeneralApiFailure();
                 curErrorCode.setReasonErrorText(cause);
                 m_apiReport.setReasonCode(curErrorCode);
            }
            m_apiReport.setTaskStatus(4);
            m_apiReport.setApiStatus(4);
            m_apiReport.setMsg(" Failed.");
            m_apiParams.getIpDevice().apiStateChange(m_apiReport);
      } // end of method prepToInstallAPIErrorHandler

    //This function is called when the pnm system receives a trap from a device
    //@param trap the trap sent to the pnm system
    protected void prepToInstallAPITrapHandler(SnmpPDU trap)
      {
        // Prepare has two stages. Trap type 13 carries the prepare state (.9.1.12): 6 means in
        // progress, 5 means complete and starts stage two through postPrepareComplete, 7 means
        // failure. Trap type 11 carries the agent state (.7.1.4) for stage two: 3 means the VLAN
        // change finished and is checked against the requested VLAN, 4 means failure.
        String str = "prepToInstallAPITrapHandler for device IP address = " + m_apiParams.getDeviceIp() + " trap type = "
                           + trap.getSpecificType();
        SwdlLogger.warn(FILE, "prepToInstallTrapHandler,  swdlIndex = " + m_swdlIndex);
        SwdlLogger.warn(FILE, str);
        if (trap.getSpecificType() == 13)
          {
            // First, we should inspect the PDU to get the nmaSwdlState
            
            clear_reqid();
            String oidFromTrap = "";
		    Enumeration x = trap.getVariableBindings().elements();
		    int Counter = 0;
		    boolean stateFound = false;
		    SnmpVarBind var = null;
		    while (x.hasMoreElements())
		    {
			    var = (SnmpVarBind) x.nextElement();
			    oidFromTrap = var.getObjectID().toString();
                		SwdlLogger.warn(FILE, "Prepare Trap, Current oid string: " + oidFromTrap + " comparing it with " + ".1.3.6.1.4.1.161.3.5.6.9.1.12");
			    if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.12"))
			    {
                    Counter = ((SnmpInt) var.getVariable()).intValue();
                    stateFound = true;
				    break;
			    }
		    }
		    // A trap without a state is ignored
		    if (!stateFound)
		    {
			    return;
		    }
		    switch (Counter) 
		    {
                		case 6:       
			        SwdlLogger.warn(FILE, "prepToInstallTrapHandler, prepareInProgress trap received.");
			    break;
			    case 5:
                		 if (m_timer != null) 
                    {
                   	     SwdlLogger.warn(FILE, "prepToInstallAPITrapHandler, cancelling the prepareComplete trap timer.");
                   	     m_timer.stop_thread(); 
 	                }
 	                SwdlLogger.warn(FILE, "prepToInstallAPITrapHandler, prepareComplete Trap received.");
                     postPrepareComplete();
            break;
            case 7:
            // if fail, we need to set our report to fail and send the error code
             if (m_timer != null) 
             {
                SwdlLogger.warn(FILE, "prepToInstallAPITrapHandler, cancelling the prepareComplete trap timer.");
                m_timer.stop_thread(); 
 	         }
             // find the cause of why it failed in the trap.
             String oid = ".1.3.6.1.4.1.161.3.5.6.9.1.13";
             String cause = this.getCause(trap.getVariableBindings().elements(), oid);
             SwdlLogger.error(FILE, "prepToInstallTrapHandler, fail to set nmaSwdlVLanRequest for " + m_apiParams.getDeviceIp());
             SwdlLogger.error(FILE, "Cause from swdl table is: " + cause);
             GeneralApiFailure curErrorCode = new GeneralApiFailure();
             curErrorCode.setReasonErrorText(cause);
             m_apiReport.setReasonCode(curErrorCode);

             // Report this problem to the controller
             m_apiReport.setTaskStatus(4);
             m_apiReport.setApiStatus(4);
             m_apiReport.setMsg(" Failed.");
             m_apiParams.getIpDevice().apiStateChange(m_apiReport);
             break;
            default:
           SwdlLogger.warn(FILE, "prepToInstallTrapHandler, unknown state received.");     
            break;
		    };

        }
        else if (trap.getSpecificType() == 11)
          {
                 clear_reqid();
            String oidFromTrap = "";
		    Enumeration x = trap.getVariableBindings().elements();
		    boolean requestFound = false;
		    SnmpVarBind var = null;
		    // From the trap, we need to get the vlan request.
		    while (x.hasMoreElements())
		    {
                var = (SnmpVarBind) x.nextElement();
			    oidFromTrap = var.getObjectID().toString();
                SwdlLogger.warn(FILE, "Vlan Trap, current oid string: " + oidFromTrap + " comparing it with " + ".1.3.6.1.4.1.161.3.5.6.7.1.4");
			    if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.7.1.4"))
			    {
                    requestFound = true;
                    break;
			    }
		    }
		    // A trap without a vlan request is ignored
		    if (!requestFound)
		    {
			    return;
		    }
            // var still refers to the agent-state varbind where the search loop stopped.
            int Counter = ((SnmpInt) var.getVariable()).intValue();
		    switch (Counter) 
		    {
                case 3:
                {
                    SwdlLogger.warn(FILE, "prepToInstallAPITrapHandler, vLanCompleted Trap received.");
                      
                    int vLanActual = 0;
                    boolean found = false;
                    // We should read the oid from the trap to get this value
                 		Enumeration y = trap.getVariableBindings().elements();
                    var = null;
                    while (y.hasMoreElements())
                    {
                         var = (SnmpVarBind) y.nextElement();
			                  oidFromTrap = var.getObjectID().toString();
                           SwdlLogger.warn(FILE, "Vlan Trap, checking vlan, current oid string: " + oidFromTrap + " comparing it with " + ".1.3.6.1.4.1.161.3.5.6.4.0");
			                  if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.4.0"))
                           {
                               vLanActual = ((SnmpInt) var.getVariable()).intValue();
                               found = true;
                               // The timer stops only once the VLAN varbind is found. A trap
                               // without it is discarded and the timer keeps running.
                               if (m_timer != null) 
                               {
                   	                SwdlLogger.warn(FILE, "prepToInstallAPITrapHandler, cancelling the timer.");                    
                   	                m_timer.stop_thread(); 
 	                            }
                               break;
                            }
                    }
                    if (!found)
                    {
                         SwdlLogger.warn(FILE, "prepToInstallAPITrapHandler, nmaSwdlVlanActual not in vLan Trap for IP " + m_apiParams.getDeviceIp() + " Discard this trap!!");
                         return;
                    }
                    SwdlLogger.warn(FILE, "Vlan value found in trap. Agent sends " + vLanActual + " Manager expects " + m_apiParams.getNewVlan());  
                    
				        // Compare the vlan to see if it worked.
                    if (vLanActual != m_apiParams.getNewVlan())
                    {
                        SwdlLogger.error(FILE, "prepToInstallAPITrapHandler, Agent on vlan " + vLanActual + " should have gone to " + m_apiParams.getNewVlan() + " for IP " + m_apiParams.getDeviceIp());
                        m_apiReport.setApiStatus(4);
                        m_apiReport.setTaskStatus(4);
                        m_apiReport.setMsg(" Failed.");
                    }
                    else
                    {
                        SwdlLogger.warn(FILE, "prepToInstallAPITrapHandler, vlans match new vlan is " + m_apiParams.getNewVlan());
                        m_apiReport.setApiStatus(2);
                        m_apiReport.setMsg(" Successful.");
                    }
                    
				        m_apiParams.getIpDevice().apiStateChange(m_apiReport);
                break;
                }
                case 4:
                	// stop the timer prior to stating the error
                	if (m_timer != null)
                {
                                    SwdlLogger.warn(FILE, "prepToInstallAPITrapHandler, cancelling the timer.");
                                    m_timer.stop_thread(); 
 	                }
                // if this happen, we need to go get the reason from the trap
				    String oid = ".1.3.6.1.4.1.161.3.5.6.7.1.5";
				    String cause = this.getCause(trap.getVariableBindings().elements(), oid);
                SwdlLogger.error(FILE, "prepToInstallTrapHandler, vlanIt failed for " + m_apiParams.getDeviceIp());
                 SwdlLogger.error(FILE, "Cause from swdl table is: " + cause);
                 GeneralApiFailure curErrorCode = new GeneralApiFailure();
                 curErrorCode.setReasonErrorText(cause);
                 m_apiReport.setReasonCode(curErrorCode);
				
                m_apiReport.setTaskStatus(4);
                m_apiReport.setApiStatus(4);
                m_apiReport.setMsg(" Failed.");
                m_apiParams.getIpDevice().apiStateChange(m_apiReport);
				
                break;
                default:
                SwdlLogger.warn(FILE, "prepToInstallTrapHandler, unknown trap received.");
                break;
		    }; // end of switch statement
       } // end of if section
       else 
       {        
            SwdlLogger.warn(FILE, "prepToInstallTrapHandler, unexpected trap received, trap type = " + trap.getSpecificType());
        }
      } // end of method prepToInstallAPITrapHandler
    

    /*
     * This class is default implementation of ApiDeviceIF. It has the API methods
     * used to upgrade agents. It contains error, trap handler and response handler
     * methods.
     */
  	public void vlanItAPI () {
		// Sets the VLAN request scalar, waits five seconds, sets the agent command to 3, then arms
		// a timer for the restart. If either set fails, the task fails.
		String[] oids = {
			".1.3.6.1.4.1.161.3.5.6.3.0"
		};
		String[] values = {
			String.valueOf(m_apiParams.getNewVlan())
		}; 
		byte[] t_type = {
			2
		};
		final String mesg = new String("vlanItAPI, method started on device IP address = " +  m_apiParams.getDeviceIp());
		SwdlLogger.warn(FILE, mesg + " nmaSwdlVlanRequest : " + m_apiParams.getNewVlan());
  		
  		m_apiReport.setApiString("VLAN It API for ");
	
  		// Perform Snmp set for vlan request
		if ((m_req_id = PnmSnmp.snmpAsyncSet (m_apiParams.getDeviceIp(), oids, t_type, values, this)) == -1) {
			SwdlLogger.error (FILE, "vlanItAPI, set request for " +
					"nmaSwdlVLanRequest failed for " +
					m_apiParams.getDeviceIp() +
					" Request Id = " + m_req_id);
			
			m_apiReport.setTaskStatus (4);
			m_apiReport.setApiStatus (4);
			m_apiReport.setMsg(" Failed.");
			m_apiParams.getIpDevice().apiStateChange(m_apiReport);
		}
		else {
			SwdlLogger.warn (FILE, "vlanItAPI, Snmp set " +
					"VlanRequest Request Id = "+ m_req_id);
			if (s_bDebug) 
			    SWDLLog.log(this, "vlanItAPI, Snmp set " +
					"VlanRequest Request Id = "+ m_req_id);
			
			try {
				// Blocks the calling thread for 5 s between the two sets. An interrupt ends the
				// wait early and is otherwise ignored.
				Thread.sleep(5000);
				
			} catch (InterruptedException e) {
			    
			}
			
			
  			String[] oids2 = {
				".1.3.6.1.4.1.161.3.5.6.7.1.3." + 
				m_agentIndex
			};
			
  			String[] values2 = {
				"3"
			};
			
  			byte[] t_type2 = {
				2
			};
  			
  			
  			// Perform Snmp set for nmaSwdlAgentCmd
			if ((m_req_id = PnmSnmp.snmpAsyncSet (m_apiParams.getDeviceIp(), oids2, t_type2, values2, this)) == -1) {
                SwdlLogger.error (FILE, "vlanItAPI, set request for " +
                		"nmaSwdlAgentCmd and nmaSwdlVLanRequest" +
                		" failed for " + m_apiParams.getDeviceIp() +
                		" Request Id = " + m_req_id);
                m_apiReport.setTaskStatus (4);
                m_apiReport.setApiStatus (4);
                m_apiReport.setMsg(" Failed.");
                m_apiParams.getIpDevice().apiStateChange(m_apiReport);
			}
			else {
			    SwdlLogger.warn (FILE, "vlanItAPI, Snmp " +
			        "SwdlAgentCmd Request Id = "+ m_req_id);
			    if (s_bDebug) 
			        SWDLLog.log(this, "vlanItAPI, Snmp " +
	                    "SwdlAgentCmd Request Id = "+ m_req_id);
			
				// Timer poll targets: this agent row's state must be 5 and the actual VLAN must
				// equal the requested one. When the task knows a version row, that row's index
				// column must also equal it. The three-entry type array declared here is replaced
				// in both branches.
				String[] restartTrapVarBindOid = null;
				byte[] restartTrapVarBindType = {
						2,
						2,
						2
				};
				
				
				if (m_apiParams.getVerIndex() == -1) {
					restartTrapVarBindOid = new String[2];
					restartTrapVarBindType = new byte[2];
					
					restartTrapVarBindOid[0] = 
						".1.3.6.1.4.1.161.3.5.6.7.1.4"
					 	+ "." + m_agentIndex;
					
					// nmaSwdlVlanActual.0 value = nmaSwdlVlanRequest.0 value
					restartTrapVarBindOid[1] = 
						".1.3.6.1.4.1.161.3.5.6.4.0"; 
			
				} else {
					restartTrapVarBindOid = new String[3];
					restartTrapVarBindType = new byte[3];
				
					restartTrapVarBindOid[0] = 
						".1.3.6.1.4.1.161.3.5.6.7.1.4"
						+ "." + m_agentIndex;
				
					// nmaSwdlVlanActual.0 value = nmaSwdlVlanRequest.0 value
					restartTrapVarBindOid[1] = 
						".1.3.6.1.4.1.161.3.5.6.4.0"; 
					restartTrapVarBindOid[2] = 
						".1.3.6.1.4.1.161.3.5.1.5.1.1"
						+ "." + m_apiParams.getVerIndex();
				}
				
				Integer[] restartTrapVarBindValue = null;
				
				
				
				if (m_apiParams.getVerIndex() == -1) {
					restartTrapVarBindValue = new Integer[2];
					// Agent state 5 is also the value vlanItAPITrapHandler requires before it
					// reports success.
					restartTrapVarBindValue[0] = new Integer(5);
	    
					restartTrapVarBindValue[1] = new Integer(m_apiParams.getNewVlan());
				} else {
					restartTrapVarBindValue = new Integer[3];
					restartTrapVarBindValue[0] = new Integer(5);
	    
					restartTrapVarBindValue[1] = new Integer(m_apiParams.getNewVlan());
					restartTrapVarBindValue[2] = new Integer(m_apiParams.getVerIndex());   

				}
				
				String[] restartTrapVarBindString = null;

				// For example, a 300000 ms delay gives 10 intervals.
				int restartTimerNumberOfIntervals =
				calculateNumberOfIntervals(ApplParams.instance().getVlanItApiDelay());
							
				SwdlTimerMsg vlanItTimerMsg = new SwdlTimerMsg(
						12,
						restartTrapVarBindOid,
						restartTrapVarBindValue,
						restartTrapVarBindString,
						restartTrapVarBindType);
				
				SwdlTimerMsg lastTimerMsg = new SwdlTimerMsg(
						12,
						restartTrapVarBindOid,
						restartTrapVarBindValue,
						restartTrapVarBindString,
						restartTrapVarBindType, true);
							
				m_timer = new PnmTimer(ApplParams.instance().getVlanItApiDelay(),
									   restartTimerNumberOfIntervals, this, 
									   lastTimerMsg, vlanItTimerMsg, "vlanItAPI");
				
				vlanItTimerMsg.updateTimerInfo(m_timer);
				lastTimerMsg.updateTimerInfo(m_timer);
				
				m_timer.start();

				SwdlLogger.warn(FILE, "vlanItAPI, timer set for " +
							"restartComplete.");
				if (s_bDebug) 
		            SWDLLog.log(this, "vlanItAPI, timer set for " +
		                    "restartComplete.");
			}
		}
	} 
	
	/**
	 * Only logs. The VLAN step completes by trap or by timer.
	 */
	protected void vlanItAPIResponseHandler (String[] oids,
							             String[] values,
                                         int req_id) {

		final String mesg = new String("vlanItAPIResponseHandler, " +
				"for device IP address = " + 
				m_apiParams.getDeviceIp() +
				" Requst Id = " + req_id);
		SwdlLogger.warn (FILE, mesg);

	
	}

	/**
	 * Reached through requestFail for code 12. It stops the timer and fails the task, with the
	 * cause from the agent table row of m_agentIndex unless the code is 100.
	 */
	protected void vlanItAPIErrorHandler(int failCode, int reqId) {
		final String mesg = new String("vlanItAPIErrorHandler " +
				"for device IP address = " + 
				m_apiParams.getDeviceIp() +
				" Fail Code = " + failCode);    
    
		SwdlLogger.error (FILE, mesg);
    
		if (m_timer != null) {
			SwdlLogger.warn(FILE, "vlanItAPIErrorHandler, cancelling the timer.");
			m_timer.stop_thread();
		}

		if (failCode != 100) {
			final String oid = 
				".1.3.6.1.4.1.161.3.5.6.7.1.5" + '.' + 
				m_agentIndex;


			String cause = getCause(m_apiParams.getDeviceIp(), oid);

			SwdlLogger.error(FILE, "Cause from swdl table is: " + cause);

			GeneralApiFailure gaf = new GeneralApiFailure();
			gaf.setReasonErrorText(cause);
			m_apiReport.setReasonCode(gaf);
		}

        m_apiReport.setTaskStatus (4);
        m_apiReport.setApiStatus (4);
        m_apiReport.setMsg(" Failed.");
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	}   

	/**
	 * Consumes the enumeration it is given. It returns the first varbind whose OID starts with the
	 * prefix, or null if none does.
	 */
	protected SnmpVarBind getVarBind(Enumeration vList, String oid) {
        Enumeration varBinds = vList;
        SnmpVarBind varBind = null;

        while  (varBinds.hasMoreElements()) { 
            varBind = (SnmpVarBind)varBinds.nextElement(); 
			SwdlLogger.warn(FILE, "Searching varbinds with oid string:" +
                    varBind.getObjectID().toString() + " comparing it with " + oid);
            if (varBind.getObjectID().toString().startsWith(oid)) {
                SwdlLogger.warn(FILE, "varbind found with oid string");
                break;
            }
            varBind = null; 
        }

        return varBind;    
    } 

	
	/**
	 * Trap type 12 completes the step only when an agent index varbind equals m_agentIndex and its
	 * agent state varbind is 5. Type 11 can only fail the step, through a VLAN mismatch or state
	 * 4. Types 13 to 15 only fail it on prepare, install or restart incomplete. Every other
	 * outcome only logs.
	 */
	protected void vlanItAPITrapHandler (SnmpPDU pdu) {

		final String mesg = new String("vlanItAPITrapHandler for device IP address = " +
				m_apiParams.getDeviceIp() + " trap type = " + pdu.getSpecificType());

		//There can be multiple agents per device. Find out which one send the trap.

        boolean agentFound = false; 
                                   
        if (pdu.getSpecificType() == 12) {
			clear_reqid();
            Enumeration varList = pdu.getVariableBindings().elements();
            SnmpVarBind varBind = null;
            // First pass: find an agent index varbind (.7.1.1) equal to this agent row, since
            // several agents can report through one device.
            while (varList.hasMoreElements() && (!agentFound)) {
                varBind = (SnmpVarBind) varList.nextElement();
                SwdlLogger.warn(FILE, "vlanItAPITrapHandler, current oid string: " +  
                        varBind.getObjectID().toString() + " comparing it with " +
                        ".1.3.6.1.4.1.161.3.5.6.7.1.1");
                if (varBind.getObjectID().toString().startsWith(
                        ".1.3.6.1.4.1.161.3.5.6.7.1.1")) {

                    SwdlLogger.warn(FILE, "Agent index looking for is " + m_agentIndex
                            + " Agent index on trap is " +
                            ((SnmpInt) varBind.getVariable()).intValue());
                    if (m_agentIndex == ((SnmpInt) varBind.getVariable()).intValue()) {
                        agentFound = true;
                        SwdlLogger.warn(FILE, "Agent index on trap matches, index = " + m_agentIndex);
                    }
                }
            }
            varList = pdu.getVariableBindings().elements();
            varBind = null;
            // Second pass: the agent state varbind is acted on only if the first pass found the
            // agent.
            while (varList.hasMoreElements() ) {
                varBind = (SnmpVarBind) varList.nextElement();
                SwdlLogger.warn(FILE, "vlanItAPITrapHandler, current oid string: " +
						varBind.getObjectID().toString() + " comparing it with " +
						".1.3.6.1.4.1.161.3.5.6.7.1.4" + " Found agentIndex is " +
						agentFound);
				if ((varBind.getObjectID().toString().startsWith(
						".1.3.6.1.4.1.161.3.5.6.7.1.4")) &&
                        agentFound) {
					
					switch (((SnmpInt) varBind.getVariable()).intValue()) {
					case 5:
						
						if (m_timer != null) {
							SwdlLogger.warn(FILE, "vlanItAPITrapHandler, cancelling the timer.");
							m_timer.stop_thread();
						}
						
						boolean bVerIndexOK = false;
						
						SwdlLogger.warn(FILE, "vlanItAPITrapHandler, versioned trap received.");
						
						// When a version row is known, the trap must carry the version index
						// varbind and isVerIndexOK must accept it. When no version row is known,
						// success is reported without that check.
						if (m_apiParams.getVerIndex() != -1)
						{
							varList = pdu.getVariableBindings().elements();
							
							while (varList.hasMoreElements()) {
								varBind = (SnmpVarBind) varList.nextElement();

								SwdlLogger.warn(FILE, "Version Trap, checking version, current oid string: " +  
										varBind.getObjectID().toString() + " comparing it with " +
										".1.3.6.1.4.1.161.3.5.1.5.1.1");

								if (varBind.getObjectID().toString().startsWith(
										".1.3.6.1.4.1.161.3.5.1.5.1.1")) {
									
									int currIndex = ((SnmpInt) varBind.getVariable()).intValue();
									
									int newIndex = m_apiParams.getVerIndex();
									
									SwdlLogger.warn(FILE, "Version Trap, showing " + currIndex + 
											" expecting " + newIndex);
									bVerIndexOK = true;
									if (isVerIndexOK(currIndex))
									{
										SwdlLogger.warn(FILE, "vlanItAPITrapHandler, versions match new version is " + newIndex);
										m_apiReport.setApiStatus (2);
										m_apiReport.setMsg(" Successful.");
									}
									else
									{
										
										SwdlLogger.error(FILE, "vlanItAPITrapHandler, Agent running version " + currIndex + " should be running " + newIndex + " for IP " + m_apiParams.getDeviceIp());
										m_apiReport.setApiStatus (4);
										m_apiReport.setTaskStatus (4);
										m_apiReport.setMsg(" Failed.");
									}
									break;
								}
								
								
							}
							
							if (!bVerIndexOK) {
								SwdlLogger.error(FILE, "vlanItAPITrapHandler, verIndex not in version trap for " + m_apiParams.getDeviceIp());
								m_apiReport.setApiStatus (4);
								m_apiReport.setTaskStatus (4);
								m_apiReport.setMsg(" Failed.");
							}
						} else {
							SwdlLogger.warn(FILE, "VerIndex not initialized, skipped checking"); 
						}
						
						// Reports and returns after the first agent state varbind; the default
						// branch also returns.
						m_apiParams.getIpDevice().apiStateChange(m_apiReport);
						return;					
					default:
						SwdlLogger.warn(FILE, "vlanItAPITrapHandler, unknown trap received.");   
						return;            
					}            
				}           
			}     
		} else if (pdu.getSpecificType() == 11) {
            // Defaults to 1 when the trap has no agent state varbind, so neither branch below
            // runs.
            int trapOperState = 1; 
            clear_reqid();
            SnmpVarBind operStateTrapVarBind = null;
            Enumeration varList = pdu.getVariableBindings().elements();
            operStateTrapVarBind = getVarBind(varList, ".1.3.6.1.4.1.161.3.5.6.7.1.4");
 
            if (operStateTrapVarBind != null) {
                trapOperState = ((SnmpInt) operStateTrapVarBind.getVariable()).intValue();
            }
             

            String cause = null;
            String mesg1 = null;

			// State 3: a VLAN other than the requested one fails the step. A match only logs, and
			// completion is left to trap type 12.
			if (trapOperState == 3) {
				boolean bVlanFound  = false;
				
				varList = pdu.getVariableBindings().elements();
				
				while (varList.hasMoreElements()) {
					SnmpVarBind varBind = (SnmpVarBind) varList.nextElement();

					SwdlLogger.warn(FILE, "Optional Vlan Trap, checking vlan, current oid string: " +  
							varBind.getObjectID().toString() + " comparing it with " +
							".1.3.6.1.4.1.161.3.5.6.4.0");

					if (varBind.getObjectID().toString().startsWith(
                            ".1.3.6.1.4.1.161.3.5.6.4.0")) {
						
						bVlanFound = true;
						
						SwdlLogger.warn(FILE, "Vlan value found in trap. Agent sends " + 
								((SnmpInt) varBind.getVariable()).intValue() + " Manager expects " +
								m_apiParams.getNewVlan());
						if (((SnmpInt) varBind.getVariable()).intValue() != m_apiParams.getNewVlan()) {
							
							if (m_timer != null) {
								SwdlLogger.warn(FILE, "vlanItAPITrapHandler, cancelling the timer.");
								m_timer.stop_thread();
							}
							

							SwdlLogger.error(FILE, "vlanItAPITrapHandler, Agent on vlan " + 
											((SnmpInt) varBind.getVariable()).intValue() + 
											" should have gone to " + 
											m_apiParams.getNewVlan() +
											" for IP " + 
											m_apiParams.getDeviceIp());
							m_apiReport.setApiStatus (4);
							m_apiReport.setTaskStatus (4);
							m_apiReport.setMsg(" Failed.");
							m_apiParams.getIpDevice().apiStateChange(m_apiReport);							
													
						} else {
							SwdlLogger.warn(FILE, "vlanItAPITrapHandler, vlans match new vlan is " + 
									m_apiParams.getNewVlan());
						}
						break;
					}				
				}

                if (!bVlanFound) {
					SwdlLogger.warn(FILE, "vlanItAPITrapHandler, nmaSwdlVlanActual not in " +
									"vLan Trap" + " for IP " + m_apiParams.getDeviceIp() + " Discard this trap!!");
                }
			}  
			
			if (trapOperState == 4) {
				
				if (m_timer != null) {
					SwdlLogger.warn(FILE, "vlanItAPITrapHandler, cancelling the timer.");
					m_timer.stop_thread();
				}
				
				mesg1 = "vlanItAPITrapHandler, vlan failed trap received";
				
				cause = getCause(pdu.getVariableBindings().elements(), ".1.3.6.1.4.1.161.3.5.6.7.1.5");
    	      
				SwdlLogger.error(FILE, mesg1);
				SwdlLogger.error(FILE, "Cause from trap is: " + cause);
				
				GeneralApiFailure gaf = new GeneralApiFailure();
				gaf.setReasonErrorText(cause);
				m_apiReport.setReasonCode(gaf);
				
				m_apiReport.setTaskStatus (4);
				m_apiReport.setApiStatus (4);
				m_apiReport.setMsg(" Failed.");
				m_apiParams.getIpDevice().apiStateChange(m_apiReport);
			}
			
        } else if ((pdu.getSpecificType() == 13) ||
                (pdu.getSpecificType() == 14) ||
                (pdu.getSpecificType() == 15)) {
            int trapOperState = 1;
            clear_reqid();
            SnmpVarBind operStateTrapVarBind = null;
            Enumeration varList = pdu.getVariableBindings().elements();
            operStateTrapVarBind = 
                    getVarBind(varList, ".1.3.6.1.4.1.161.3.5.6.9.1.12");
            if (operStateTrapVarBind != null) {
                trapOperState = ((SnmpInt) operStateTrapVarBind.getVariable()).intValue();
            }
            

            String cause = null;
            String mesg1 = null;
            
            // 7, 10 and 13 are the prepare, install and restart incomplete states named in the
            // messages below. Each of them fails the task with the cause taken from the trap.
            if ((trapOperState == 7) || 
                (trapOperState == 10) ||
                (trapOperState == 13)) {
                
                if (m_timer != null) {
                    SwdlLogger.warn(FILE, "vlanItAPITrapHandler, cancelling the timer.");
                    m_timer.stop_thread();
                }
                
                mesg1 = "";
                if (trapOperState == 7) {
                    mesg1 = "vlanItAPITrapHandler, prepare incomplete trap received";
                } else if (trapOperState == 10) {
                    mesg1 = "vlanItAPITrapHandler, install incomplete trap received";
                } else if (trapOperState == 13) {
                    mesg1 = "vlanItAPITrapHandler, restart incomplete trap received";
                }
                
                cause = getCause(pdu.getVariableBindings().elements(), ".1.3.6.1.4.1.161.3.5.6.9.1.13");

                SwdlLogger.error(FILE, mesg1);
                SwdlLogger.error(FILE, "Cause from trap is: " + cause);
                SwdlLogger.warn(FILE, mesg1 + ". Cause from trap is: " + cause);
                
                GeneralApiFailure gaf = new GeneralApiFailure();
                gaf.setReasonErrorText(cause);
                m_apiReport.setReasonCode(gaf);
                
                m_apiReport.setTaskStatus (4);
                m_apiReport.setApiStatus (4);
                m_apiReport.setMsg(" Failed.");
                m_apiParams.getIpDevice().apiStateChange(m_apiReport);
                
            } else if (trapOperState == 12) {
                // Restart complete (12) only logs here; completion still waits for trap type 12.
                SwdlLogger.warn(FILE, "vlanItAPITrapHandler, Optional restart complete trap received");
                if (m_apiParams.getVerIndex() != -1) {
                    SwdlLogger.warn(FILE, "vlanItAPITrapHandler, VerIndex is initialized. VerIndex=" 
                            + m_apiParams.getVerIndex() + " Do nothing.");
                } else {
                    SwdlLogger.warn(FILE, "vlanItAPITrapHandler, Optional restart trap. " 
                            + "VerIndex may not be initialized. This device don't have its S/W being upgraded personally." 
                            + " No need to check trap content, VerIndex=" + m_apiParams.getVerIndex());
                }

                            
                return;}
            
						
        } else {
			SwdlLogger.warn(FILE, "vlanItAPITrapHandler, unexpected trap received, " +
							"trap type = " + pdu.getSpecificType());
		}
	}

	/**
	 * Writes the next index (.16) as m_verIndex and the fallback index (.17) as m_verCurIndex;
	 * initVerIndexResponseHandler set both. The reply then triggers the install command.
	 */
	public void installAPI() {
		String[] oids = {
			".1.3.6.1.4.1.161.3.5.6.9.1.16" + "." + m_swdlIndex,
			".1.3.6.1.4.1.161.3.5.6.9.1.17" + "." + m_swdlIndex
        };
		
  		String[] values = {
			String.valueOf(m_verIndex),
			String.valueOf(m_verCurIndex)
		};
			
  		byte[] t_type = {
			2,
            2
		};  
	         
        final String mesg =  new String("installAPI, method started " +
        		"on device IP address = " + m_apiParams.getDeviceIp() + 
        		" Swdl Index: " + m_swdlIndex +  
        		" SwdlNextIndex: " + m_verIndex + " SwdlFallbackIndex: " 
        		+ m_verCurIndex);
        SwdlLogger.warn(FILE, mesg);
		
		m_apiReport.setApiString("Install API for ");

	
		// Perform Snmp set for nmaSwdlNextIndex and nmaSwdlFallbackIndex
		if ((m_req_id = PnmSnmp.snmpAsyncSet (m_apiParams.getDeviceIp(), oids, t_type, values, this)) == -1) {
			SwdlLogger.error (FILE, "installAPI, set request " +
					"for nmaSwdlNextIndex and nmaSwdlFallbackIndex" +
					" failed for " + m_apiParams.getDeviceIp() +
					" Request Id = " + m_req_id
							   );
			
			m_apiReport.setTaskStatus (4);
			m_apiReport.setApiStatus (4);
			m_apiReport.setMsg(" Failed.");
			m_apiParams.getIpDevice().apiStateChange(m_apiReport);			
		}
		else {
			SwdlLogger.warn (FILE, "installAPI, Succesfully sent " +
					"Snmp set. Request Id = "+ m_req_id);
		}
    }
	
	
	/**
	 * After the index set is acknowledged, sends fileset command 5 synchronously and arms a timer
	 * expecting state .12 = 9. If the set fails, the task fails instead.
	 */
	protected void installAPIResponseHandler(String[] oids,
							            String[] values,
                                        int req_id) {

		final String mesg = new String("installAPIResponseHandler, " +
				"for device IP address = " + m_apiParams.getDeviceIp() +
				" Requst Id = " + req_id);
		SwdlLogger.warn (FILE, mesg);
		int ret_code;

	
		String[] oids2 = {
			".1.3.6.1.4.1.161.3.5.6.9.1.3" + "." + m_swdlIndex
		};
		
		String[] values2 = {
			"5" 
		};
		
		// The single integer type is reused for the timer's one polled OID.
		byte[] t_type = {2};
		// Perform Snmp set for nmaSwdlFilesetCmd
		if ((ret_code = PnmSnmp.snmpSet (m_apiParams.getDeviceIp(), oids2, t_type, values2)) != 0) {
			SwdlLogger.error (FILE, "installAPIResponseHandler, fail to set nmaSwdlFilesetCmd" +
							  " for " + m_apiParams.getDeviceIp() + " SNMP failCode = " + ret_code);
                                      
			if (ret_code != 100) {
                final String oid = 
            	    ".1.3.6.1.4.1.161.3.5.6.9.1.13" + '.' + 
                	m_swdlIndex;
             
                String cause = getCause(m_apiParams.getDeviceIp(), oid);

                SwdlLogger.error(FILE, "Cause from swdl table is: " + cause);
                
                GeneralApiFailure gaf = new GeneralApiFailure();
                gaf.setReasonErrorText(cause);
                m_apiReport.setReasonCode(gaf);
            }
            
			m_apiReport.setTaskStatus (4);
			m_apiReport.setApiStatus (4);
			m_apiReport.setMsg(" Failed.");
			m_apiParams.getIpDevice().apiStateChange(m_apiReport);       
		}
		else {
		    String[] oids3 = {
                ".1.3.6.1.4.1.161.3.5.6.9.1.12" + "." + m_swdlIndex,
            };

  		    Integer[] values3 = {
    			new Integer (9)
    		};
		    
		    // For example, an install delay of 3600000 ms gives 20 intervals.
		    int restartTimerNumberOfIntervals =
                calculateNumberOfIntervals(ApplParams.instance().getInstallApiDelay());
                        
            SwdlTimerMsg installTimerMsg = new SwdlTimerMsg(
                    11,
                    oids3,
                    values3,
                    null,
                    t_type);
            
            SwdlTimerMsg lastTimerMsg = new SwdlTimerMsg(
                    11,
                    oids3,
                    values3,
                    null,
                    t_type, true);
                        
            m_timer = new PnmTimer(ApplParams.instance().getInstallApiDelay(),
                                   restartTimerNumberOfIntervals, this, 
                                   lastTimerMsg, installTimerMsg, "installAPI");
            
            installTimerMsg.updateTimerInfo(m_timer);
            lastTimerMsg.updateTimerInfo(m_timer);
            
            
            m_timer.start();

            SwdlLogger.warn(FILE, "installAPIResponseHandler, timer set for " +
                        "installComplete trap.");
		    
		    
		}
	}

    /**
     * Handle the install API errors.
     * 
     * @param fail_int
     *                failure code
     */
    protected void installAPIErrorHandler (int fail_int, int state_int) {

	// Reached through requestFail for code 11, which passes the request id as the second argument.
	String tmpMsg = "installAPIErrorHandler for device IP address = " +
	    m_apiParams.getDeviceIp() + " Fail Code = " + fail_int;
	SwdlLogger.error(FILE, tmpMsg);

        if(m_timer != null) {
            SwdlLogger.warn(FILE, "installAPITrapHandler, cancelling the " +
                            "timer.");
            m_timer.stop_thread();
        }

        // fail code 100: no cause is read from the swdl table
        if(fail_int != 100) {
            String oid = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
            String causeStr = getCause(m_apiParams.getDeviceIp(),oid);
            SwdlLogger.error(FILE,"Cause from swdl table is: " + causeStr);
            GeneralApiFailure apiFailure = new GeneralApiFailure();
            apiFailure.setReasonErrorText(causeStr);
            m_apiReport.setReasonCode(apiFailure);
        }

        m_apiReport.setTaskStatus(4);
	m_apiReport.setApiStatus(4);
	m_apiReport.setMsg(" Failed.");
	m_apiParams.getIpDevice().apiStateChange(m_apiReport);

    }

    /**
     * This method handles the install API traps.
     */
    protected void installAPITrapHandler(SnmpPDU pdu) {

	// Handles trap type 14 by its first state varbind (.9.1.12): 9 means complete, 8 means in
	// progress and is only logged, 10 means incomplete and fails the task with the cause from the
	// trap.
	String tmpMsg = "installAPITrapHandler for device IP address = " +
	    m_apiParams.getDeviceIp() + " trap type = " +
	    pdu.getSpecificType();
	SwdlLogger.warn(FILE, tmpMsg);

	// specific type 14 is the install trap
	if (pdu.getSpecificType() == 14) {

            clear_reqid();

	    int resultVal = 0;
	    boolean stateFound = false;

	    // parse the trap to retrieve the final result
	    Enumeration vbs = pdu.getVariableBindings().elements();

	    while (vbs.hasMoreElements()) {

		SnmpVarBind vb = (SnmpVarBind) vbs.nextElement();
		tmpMsg = "installAPITrapHandler, current oid string: " +
		    vb.getObjectID().toString() + " comparing it with " +
		    ".1.3.6.1.4.1.161.3.5.6.9.1.12";
		SwdlLogger.warn(FILE, tmpMsg);

		if (vb.getObjectID().toString().startsWith(
		    ".1.3.6.1.4.1.161.3.5.6.9.1.12")) {

		    resultVal = ((SnmpInt) vb.getVariable()).intValue();
		    stateFound = true;
		    break;
		}
	    }

	    // no fileset state in the trap, nothing to do
	    if (!stateFound) {
		return;
	    }

	    switch (resultVal) {

	    case 9: // install complete

		if(m_timer != null) {
		    SwdlLogger.warn(FILE, "installAPITrapHandler, cancelling " +
				    "the timer.");
		    m_timer.stop_thread();
		}

		SwdlLogger.warn(FILE, "installAPITrapHandler, installComplete " +
				"trap received.");
		// send the status of the install task
		m_apiReport.setApiStatus(2);
		m_apiReport.setMsg(" Successful.");
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);
		break;

	    case 8: // install in progress

		// no op
		SwdlLogger.warn(FILE, "installAPITrapHandler, " +
				"installInProgress trap received.");
		break;

	    case 10: // install incomplete

		if(m_timer != null) {
		    SwdlLogger.warn(FILE, "installAPITrapHandler, cancelling the "+
				    "timer.");
		    m_timer.stop_thread();
		}

		String cause =
		    getCause(pdu.getVariableBindings().elements(),
			     ".1.3.6.1.4.1.161.3.5.6.9.1.13");
		SwdlLogger.error(FILE, "installTrapHandler, installIncomplete "+
				 "trap received for " + m_apiParams.getDeviceIp());
		SwdlLogger.error(FILE, "Cause from swdl table is: " + cause);
		GeneralApiFailure failureVal = new GeneralApiFailure();
		failureVal.setReasonErrorText(cause);
		m_apiReport.setReasonCode(failureVal);
		m_apiReport.setTaskStatus(4);
		m_apiReport.setApiStatus(4);
		m_apiReport.setMsg(" Failed.");
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);

		break;

	    default:

		SwdlLogger.warn(FILE, "installTrapHandler, unknown trap received.");
	    }

	} else {
	    tmpMsg = "installAPITrapHandler, unexpected trap received, " +
		"trap type = " + pdu.getSpecificType();
	    SwdlLogger.warn(FILE, tmpMsg);
	}
    }

    /**
     * Sends the go command for the fileset and starts a timer waiting
     * for the device restart to complete.
     */
    public void goAPI() {

	// Sends fileset command 6 on the download row. On success, a timer polls for three things:
	// state 12, the version row's index column equal to the task's version index, and the actual
	// VLAN equal to the requested one.
	String oidString[] = {".1.3.6.1.4.1.161.3.5.6.9.1.3." + m_swdlIndex};

	String goval[] = {"6"};
	
	byte goType[] = {2};

	String tmpMsg = "goAPI, method started on device IP address = " +
	    m_apiParams.getDeviceIp() + " using Swdl Index: " + m_swdlIndex;
	SwdlLogger.warn(FILE, tmpMsg);

	m_apiReport.setApiString("Go API for ");
	m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(),
            oidString, goType, goval,this);
        if(m_req_id == -1) {
            SwdlLogger.error(FILE, "goAPI, set request for nmaSwdlFilesetCmd " +
			     "failed for " + m_apiParams.getDeviceIp() + " Request Id = " +
			     m_req_id);
	    m_apiReport.setTaskStatus(4);
	    m_apiReport.setApiStatus(4);
	    m_apiReport.setMsg(" Failed.");
	    m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	} else {
	    SwdlLogger.warn(FILE,"goAPI, Snmp file set cmd Request Id = " +
                            m_req_id);

	    // The version row OID lets timeElapsed accept a convert-mask match through isVerIndexOK,
	    // and findVerIndex may retarget it while polling.
	    String oids[] = {".1.3.6.1.4.1.161.3.5.6.9.1.12." + m_swdlIndex,
			     ".1.3.6.1.4.1.161.3.5.1.5.1.1." + m_apiParams.getVerIndex(),
			     ".1.3.6.1.4.1.161.3.5.6.4.0"};

	    Integer tmpGstate = new Integer(12);
	    Integer tmpFver = new Integer(m_apiParams.getVerIndex());
	    Integer tmpVlan = new Integer(m_apiParams.getNewVlan());
	    Integer gstate[] = {tmpGstate, tmpFver, tmpVlan};

	    String includeOids[] = null;

	    byte type[] = {2, 2, 2};

	    // Start timer
            int tmpRetries = calculateNumberOfIntervals(
                    ApplParams.instance().getGoApiDelay());
	    // Tagged with api code 9, so timeElapsed also runs its upgrade and convert checks while
	    // polling.
	    SwdlTimerMsg tmpTmpMsg = new SwdlTimerMsg(9,
            oids, gstate, includeOids, type);
            SwdlTimerMsg swdlTimerMsgFail =
		new SwdlTimerMsg(9,
                oids, gstate, includeOids, type, true);
	    m_timer = new PnmTimer(ApplParams.instance().getGoApiDelay(),
				   tmpRetries,
				   this,
				   swdlTimerMsgFail,
				   tmpTmpMsg,"goAPI");
            tmpTmpMsg.updateTimerInfo(m_timer);
            swdlTimerMsgFail.updateTimerInfo(m_timer);
	    m_timer.start();
	    SwdlLogger.warn(FILE,"goAPI, timer set for restartComplete trap. " +
			    "pollOid: " + oids + " startValue: " + gstate);

        }

    }

    /**
     * Only logs. Go completes by trap type 15 or by the timer.
     */
    protected void goAPIResponseHandler(String[] oidArray, 
            String[] valueArray,int requestId) {

	String tmpMsg = "goAPIResponseHandler, for device IP address = " +
	    m_apiParams.getDeviceIp() + " Requst Id = " + requestId;
	SwdlLogger.warn(FILE, tmpMsg);

    }

    /**
     * Handle the go API errors.
     * 
     * @param fail_int
     *                failure code
     */
    protected void goAPIErrorHandler(int fail_int, int state_int) {

	// Reached through requestFail for code 9, with the request id as the second argument. It stops
	// the timer and fails the task, with the cause from column 13 of the m_swdlIndex row unless
	// the code is 100.
	String tmpMsg = "goAPIErrorHandler for device IP address = " +
	    m_apiParams.getDeviceIp() + " Fail Code = " + fail_int;
	SwdlLogger.error(FILE, tmpMsg);

        if(m_timer != null) {
            SwdlLogger.warn(FILE, "goAPIErrorHandler, cancelling the " +
                            "timer.");
            m_timer.stop_thread();
        }

	// fail code 100: no cause is read from the swdl table
	if(fail_int != 100) {
	    String oid = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
	    String causeStr = getCause(m_apiParams.getDeviceIp(),oid);
	    SwdlLogger.error(FILE,"Cause from swdl table is:" + causeStr);
	    GeneralApiFailure failure = new GeneralApiFailure();
	    failure.setReasonErrorText(causeStr);
	    m_apiReport.setReasonCode(failure);
	}

        m_apiReport.setTaskStatus(4);
	m_apiReport.setApiStatus(4);
	m_apiReport.setMsg(" Failed.");
	m_apiParams.getIpDevice().apiStateChange(m_apiReport);

    }

    /**
     * Handles the traps expected after goAPI: restart, vlan and
     * version traps.
     */
    protected void goAPITrapHandler(SnmpPDU pdu) {

	// Trap type 15 decides the step by its state varbind: 12 is success, 11 is progress, 13 is
	// failure. Types 11 and 12 can only fail the step, through a wrong VLAN, a VLAN failure state,
	// a version index that isVerIndexOK rejects, or a type 12 trap without a version index.
	String tmpMsg = "goAPITrapHandler for device IP address = " +
	    m_apiParams.getDeviceIp() + " trap type = " +
	    pdu.getSpecificType();
	SwdlLogger.warn(FILE, tmpMsg);

	// check to see if it's a swdl state related trap
	if (pdu.getSpecificType() == 15) {
 
            clear_reqid();

	    int resultVal = 0;
	    boolean stateFound = false;

	    // parse the trap to retrieve the final result
	    Enumeration vbs = pdu.getVariableBindings().elements();

	    while (vbs.hasMoreElements()) {

		SnmpVarBind vb = (SnmpVarBind) vbs.nextElement();
		tmpMsg = "goAPITrapHandler, current oid string: " +
		    vb.getObjectID().toString() + " comparing it with " +
		    ".1.3.6.1.4.1.161.3.5.6.9.1.12";
		SwdlLogger.warn(FILE, tmpMsg);

		if (vb.getObjectID().toString().startsWith(
		    ".1.3.6.1.4.1.161.3.5.6.9.1.12")) {

		    resultVal = ((SnmpInt) vb.getVariable()).intValue();
		    stateFound = true;
		    break;
		}
	    }

	    // no fileset state in the trap, nothing to do
	    if (!stateFound) {
		return;
	    }

	    switch (resultVal) {

	    case 12: // restart complete

		if(m_timer != null) {
		    SwdlLogger.warn(FILE, "goAPITrapHandler, cancelling the timer.");
		    m_timer.stop_thread();
		}

		SwdlLogger.warn(FILE, "goAPITrapHandler, restartComplete trap "+
				"received.");

		// Without finish, the device's heartbeat timer is not stopped but stored in a static slot
		// for a later finish-only task, and trap reception from the device is dropped.
		if(!m_apiParams.getPerformFinish()) {
		    // Finish was not requested, keep this heartbeat timer
		    // as an unfinished one
		    if(c_unfinishedHBTimer == null) {
			c_unfinishedHBTimer = m_heartBeatTimer;
		    }else{
			c_unfinishedHBTimer2 = m_heartBeatTimer;
		    }
		    SwdlLogger.warn(FILE, "goAPITrapHandler, Setting up " +
			"unfinished HeartBeat Timer. unfinished heartbeat is "+
			c_unfinishedHBTimer.toString() + 
			" heartbeat timer is "+m_heartBeatTimer.toString());

		    try{
			SwdlLogger.warn(FILE,"goAPITrapHandler, "+
					"de-registering for traps.");

			PnmSnmp.deregisterForTraps(this, 
                            InetAddress.getByName(m_apiParams.getDeviceIp()));
		    }catch(UnknownHostException ee){
			SwdlLogger.error(FILE, "goAPITrapHandler, exception " +
				"on deregisterForTraps caught, exception = " +
				ee.getMessage());
		    }
		}

		// send the status of the go task
		m_apiReport.setApiStatus(2);
		m_apiReport.setMsg(" Successful.");
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);
		break;

	    case 11: // restart in progress

		// no op
		SwdlLogger.warn(FILE, "goAPITrapHandler, restartInProgress "+
				"trap received.");
		break;

	    case 13: // restart incomplete

		if(m_timer != null) {
		    SwdlLogger.warn(FILE, "goAPITrapHandler, cancelling the timer.");
		    m_timer.stop_thread();
		}

		String cause =
		    getCause(pdu.getVariableBindings().elements(),
			     ".1.3.6.1.4.1.161.3.5.6.9.1.13");
		SwdlLogger.error(FILE, "goAPITrapHandler, restart incomplete "+
				"trap received for " + m_apiParams.getDeviceIp());
		SwdlLogger.error(FILE, "Cause from swdl table is: "+cause);
		GeneralApiFailure failure = new GeneralApiFailure();
		failure.setReasonErrorText(cause);
		m_apiReport.setReasonCode(failure);
		m_apiReport.setTaskStatus(4);
		m_apiReport.setApiStatus(4);
		m_apiReport.setMsg(" Failed.");
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);

		break;

	    default:
		SwdlLogger.warn(FILE, "goAPITrapHandler, unknown trap received.");
	    }

	} else if (pdu.getSpecificType() == 11) {

	    // check to see if it's a vlan related trap...
            clear_reqid();

	    int resultVal = 0;
	    boolean stateFound = false;

	    // parse the trap to retrieve the final result
	    Enumeration vbs = pdu.getVariableBindings().elements();

	    while (vbs.hasMoreElements()) {

		SnmpVarBind vb = (SnmpVarBind) vbs.nextElement();
		tmpMsg = "goAPITrapHandler, current oid string: " +
		    vb.getObjectID().toString() + " comparing it with " +
		    ".1.3.6.1.4.1.161.3.5.6.7.1.4";
		SwdlLogger.warn(FILE, tmpMsg);

		if (vb.getObjectID().toString().startsWith(
		    ".1.3.6.1.4.1.161.3.5.6.9.1.12")) {

		    resultVal = ((SnmpInt) vb.getVariable()).intValue();
		    stateFound = true;
		    break;
		}
	    }

	    // no state in the trap, nothing to do
	    if (!stateFound) {
		return;
	    }

	    switch (resultVal) {

	    case 3: // vlan complete

		SwdlLogger.warn(FILE, "goAPITrapHandler, vLanCompleted trap received.");

		boolean vlanFound = false;
		vbs = pdu.getVariableBindings().elements();

		while (vbs.hasMoreElements()) {

		    SnmpVarBind vb = (SnmpVarBind) vbs.nextElement();
		    tmpMsg = "Optional Vlan Trap, checking vlan, current oid string: " +
			vb.getObjectID().toString() + " comparing it with " + 
			".1.3.6.1.4.1.161.3.5.6.4.0";
		    SwdlLogger.warn(FILE, tmpMsg);

		    if (vb.getObjectID().toString().startsWith(
			".1.3.6.1.4.1.161.3.5.6.4.0")) {

			vlanFound = true;
			int sub_vlan = ((SnmpInt) vb.getVariable()).intValue();

			if (sub_vlan != m_apiParams.getNewVlan()) {

			    if(m_timer != null) {
				SwdlLogger.warn(FILE, "goAPITrapHandler, cancelling "+
						"the timer.");
				m_timer.stop_thread();
			    }

			    SwdlLogger.error(FILE, "goAPITrapHandler, Agent on vlan " +
				sub_vlan + " should have gone to " +
				m_apiParams.getNewVlan() +
				" for IP " + m_apiParams.getDeviceIp());

			    m_apiReport.setApiStatus(4);
			    m_apiReport.setTaskStatus(4);
			    m_apiReport.setMsg(" Failed.");
			    m_apiParams.getIpDevice().apiStateChange(m_apiReport);

			} else {
                            SwdlLogger.warn(FILE, "goAPITrapHandler, vlans match "+
                                        "new vlan is " + m_apiParams.getNewVlan());
			}

			break;
		    }
		}

		if (!vlanFound) {
		    SwdlLogger.warn(FILE,"goAPITrapHandler, No nmaSwdlVLanActual "+
				    "on vlan trap for " + m_apiParams.getDeviceIp() +
				    " Discard this trap!!");
		}

		break;

	    // VLAN incomplete fails the task. The cause is read and logged but not stored as a reason
	    // code.
	    case 4: // vlan incomplete

		String cause =
		    getCause(pdu.getVariableBindings().elements(),
			     ".1.3.6.1.4.1.161.3.5.6.7.1.5");
		SwdlLogger.error(FILE, "goAPITrapHandler, vlan incomplete trap received for " +
				m_apiParams.getDeviceIp());
		SwdlLogger.error(FILE, "Cause from swdl table is: " + cause);

		m_apiReport.setApiStatus(4);
		m_apiReport.setTaskStatus(4);
		m_apiReport.setMsg(" Failed.");
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);
		break;

	    default:
		SwdlLogger.warn(FILE, "goAPITrapHandler, unknown trap received.");
	    }

	} else if (pdu.getSpecificType() == 12) {

	    SwdlLogger.warn(FILE, "goAPITrapHandler, versioned trap received.");
	    clear_reqid();
	    boolean versionFound = false;
	    Enumeration vbs = pdu.getVariableBindings().elements();

	    while (vbs.hasMoreElements()) {

		SnmpVarBind vb = (SnmpVarBind) vbs.nextElement();
		tmpMsg = "Version Trap, checking version, current oid string: " +
		    vb.getObjectID().toString() + " comparing it with " +
		    ".1.3.6.1.4.1.161.3.5.1.5.1.1";
		SwdlLogger.warn(FILE, tmpMsg);

		if (vb.getObjectID().toString().startsWith(
		    ".1.3.6.1.4.1.161.3.5.1.5.1.1")) {

		    SwdlLogger.warn(FILE, "Version Trap, showing " +
			  ((SnmpInt) vb.getVariable()).intValue() +
			  " expecting "+m_apiParams.getVerIndex());
		    versionFound = true;

		    int giVersion = ((SnmpInt) vb.getVariable()).intValue();
		    int apiVersion = m_apiParams.getVerIndex();

		    // log or update report according if
		    // versions ok or not
		    if (isVerIndexOK(giVersion)) {
                        SwdlLogger.warn(FILE, "goAPITrapHandler, versions match "+
                                        "new version index is " + m_apiParams.getVerIndex());
		    } else {

			SwdlLogger.error(FILE, "goAPITrapHandler, Agent running version " +
			     giVersion + " should be running " +  apiVersion +
					 " for IP " + m_apiParams.getDeviceIp());

			m_apiReport.setApiStatus(4);
			m_apiReport.setTaskStatus(4);
			m_apiReport.setMsg(" Failed.");
			m_apiParams.getIpDevice().apiStateChange(m_apiReport);
		    }

		    break;
		}
	    }

	    if (!versionFound) {
		SwdlLogger.error(FILE, "goAPITrapHandler, version index not found on version " +
		     "trap for " + m_apiParams.getDeviceIp());

		m_apiReport.setApiStatus(4);
		m_apiReport.setTaskStatus(4);
		m_apiReport.setMsg(" Failed.");
		m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	    }

	} else {
	    tmpMsg = "goAPITrapHandler, unexpected trap received, trap type = " +
		pdu.getSpecificType();
	    SwdlLogger.warn(FILE, tmpMsg);
	}
    }

    /**
     * Attempt to put the agent back into waiting mode
     */
    public void finishAPI() {

	// Sets agent command 2 on this agent row. A timer then polls the agent state column for 6.
	String oidString[] = {".1.3.6.1.4.1.161.3.5.6.7.1.3." + m_agentIndex};

	String finishval[] = {"2"};
	byte finishType[] = {2};

	String tmpMsg = "finishAPI, method started on device IP address = "+
	    m_apiParams.getDeviceIp() + " at " +
	    new Date(System.currentTimeMillis());
	SwdlLogger.warn(FILE, tmpMsg);

	m_apiReport.setApiString("Finish API for ");
	m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(),
            oidString, finishType, finishval,this);

	if (m_req_id == -1) {
	    SwdlLogger.error(FILE,"finishAPI, failed to send a set "+
			     "nmaSwdlAgentCmd request for " +
			     m_apiParams.getDeviceIp() + " Request Id = " +
			     m_req_id);
	    m_apiReport.setTaskStatus(4);
	    m_apiReport.setApiStatus(4);
	    m_apiReport.setMsg(" Failed.");
	    m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	} else {
	    SwdlLogger.warn(FILE,"finishAPI, Snmp agent cmd finished. Request Id = " +
			    m_req_id);

	    // Armed only after the set was sent. A failed send fails the task and arms no timer.
	    String pollOID[] = {".1.3.6.1.4.1.161.3.5.6.7.1.4." + m_agentIndex};

	    Integer tmpFstate = new Integer(6);
	    Integer fstate[] = {tmpFstate};
	    String includeOid[] = null;
	    byte type[] = {2};

	    // Start timer
	    SwdlTimerMsg tmpTmpMsg =
                new SwdlTimerMsg(7, pollOID, fstate, 
                        includeOid, type);

	    // Created without an interval count, like the start-download timer.
	    m_timer = new PnmTimer(ApplParams.instance().getFinishApiDelay(),
				   this,
				   tmpTmpMsg,"finishAPI");
            tmpTmpMsg.updateTimerInfo(m_timer);
	    m_timer.start();
	    SwdlLogger.warn(FILE,"finishAPI, timer set for finishComplete trap.");
	}
    }

    
    /**
     * Fallback used by timeElapsed for the finish poll. When the first OID is the agent state
     * column, it reads the agent entry count into fState[0], then walks the agent table for the
     * row whose device type column equals strDeviceType. It stores that row's state in fState[0]
     * and returns 0 only if the state equals fine[0]. fState is the caller's array of fetched
     * values, so the caller's value is overwritten.
     */
    private int checkAgentState(String strDeviceType,
	String[] strOid, Object[] fState, Object[] fine) {

        final String WHERE = "checkAgentState, ";

        int fail_int = 1;

        SwdlLogger.debug(FILE, WHERE + "start for: " + strDeviceType);

	// make sure the oid is nmaSwdlAgentState
	if ((strOid[0] != null) && (fState[0] != null) &&
	    (fine[0] != null) && (strOid[0].startsWith(".1.3.6.1.4.1.161.3.5.6.7.1.4"))) {

	    String[] strVAgentOid = {".1.3.6.1.4.1.161.3.5.6.6.0"};

	    SwdlLogger.debug(FILE, WHERE + "get number of entries in AgentTable");
	    fail_int = PnmSnmp.snmpGet(m_apiParams.getDeviceIp(),
                strVAgentOid, fState);

	    if (fail_int != 0){

		SwdlLogger.warn(FILE, WHERE + "Snmp get of number of entries failed. "+
                 "Fail Code = " + fail_int);

            } else {

		// If no row matches, fState[0] keeps this entry count, and that count is what gets
		// compared.
		int swdlAgentNumOfEntries = (Integer) fState[0];
		SwdlLogger.debug(FILE, WHERE + "swdlAgentNumOfEntries: " +
				 swdlAgentNumOfEntries);

		String[] strTableOid = {".1.3.6.1.4.1.161.3.5.6.7.1.1",
					".1.3.6.1.4.1.161.3.5.6.7.1.2",
					".1.3.6.1.4.1.161.3.5.6.7.1.3",
					".1.3.6.1.4.1.161.3.5.6.7.1.4"};

		// Loop through the entries looking for the device type.
		int oidlen = strTableOid.length;
		String strGnext[]  = new String[oidlen];
		Object strValue[]  = new Object[oidlen];
		int totalNumOfEntriesGot = 1;
		fail_int = 1;

		// At most one getNext per counted entry, and the loop also stops at the first matching
		// device type. A failed getNext does not advance the OIDs but still counts.
		while ((totalNumOfEntriesGot <= swdlAgentNumOfEntries) &&
		    (fail_int == 1)) {

		    int get_fail =
                PnmSnmp.snmpGetNext(m_apiParams.getDeviceIp(),
							strTableOid,
							strGnext,
							strValue);

		    if (get_fail == 0) {

			String device_type = Swdl.oct2Dis(strValue[1].toString());

			SwdlLogger.debug(FILE, WHERE + "device type: " + device_type +
			    ", looking for: " + strDeviceType + ", state: " +
			    strValue[3]);

			if (device_type.equals(strDeviceType)) {

			    SwdlLogger.debug(FILE, WHERE + "found device type: " +
				device_type + ", state: " + strValue[3]);

			    fState[0] = strValue[3];
			    fail_int = 0;
			}

			// copy the strGnext tbl to strTableOid
			System.arraycopy(strGnext, 0, strTableOid, 0, oidlen);
		    }

		    totalNumOfEntriesGot++;
		}

		SwdlLogger.warn(FILE, WHERE + "checking the value. expected value: " +
		     fine[0] + " fetched value: " + fState[0]);

		if (!((Integer) fState[0]).equals(fine[0])) {
                    fail_int = 1;
		}
            }
        }

	return(fail_int);
    }

    /**
     * requestComplete passes the request id as the third argument. Finish completes by trap type
     * 16 or by the timer.
     */
    protected void finishAPIResponseHandler(String[] attrNames, String[] result, int number_results) {
	String logMsg = "";
	logMsg += "finishAPIResponseHandler for device IP address = " + m_apiParams.getDeviceIp()
	    + " Requst Id = " + number_results;

	SwdlLogger.warn(FILE, logMsg);
    }

    /**
     * requestFail passes the fail code as the first argument, so 100 here means no cause lookup.
     */
    protected void finishAPIErrorHandler(int request_id, int response) {
	String logMsg = "";
	logMsg += "finishAPIErrorHandler for device IP address = " + m_apiParams.getDeviceIp()
	    + " Fail Code = " + request_id;
	SwdlLogger.error(FILE, logMsg);

	if (m_timer != null) {
	    SwdlLogger.warn(FILE, "finishAPIErrorHandler, cancelling the timer.");
	    m_timer.stop_thread();
	}

	if (request_id != 100) {
	    // read the failure cause from the agent table
	    String causeOid = ".1.3.6.1.4.1.161.3.5.6.7.1.5." + m_swdlIndex;
	    String cause = getCause(m_apiParams.getDeviceIp(), causeOid);
	    SwdlLogger.error(FILE, "Cause from agent table is: " + cause);

	    GeneralApiFailure appFailCode = new GeneralApiFailure();
	    appFailCode.setReasonErrorText(cause);
	    m_apiReport.setReasonCode(appFailCode);
	}

	m_apiReport.setTaskStatus(4);
	m_apiReport.setApiStatus(4);
	m_apiReport.setMsg(" Failed.");

	m_apiParams.getIpDevice().apiStateChange(m_apiReport);
    }

    /**
     * Finish complete trap (16): stops the timer and reports success. A task status of 0 becomes
     * 2; getNextAPIMethod advances for either value, so deregister still follows.
     */
    protected void finishAPITrapHandler(SnmpPDU pdu) {
	String logMsg = "";
	logMsg += "finishAPITrapHandler for device IP address = " + m_apiParams.getDeviceIp()
	    + " trap type = " + pdu.getSpecificType();
	SwdlLogger.warn(FILE, logMsg);

	// complete the API when the finish complete trap arrives
	if (pdu.getSpecificType() == 16) {
	    SwdlLogger.warn(FILE, "finishAPITrapHandler, finish complete trap received.");

            clear_reqid();

	    if (m_timer != null) {
		SwdlLogger.warn(FILE, "finishAPITrapHandler, cancelling the timer.");
		m_timer.stop_thread();
	    }

	    if (m_apiReport.getTaskStatus() == 0) {
		m_apiReport.setTaskStatus(2);
	    }
	    m_apiReport.setApiStatus(2);
	    m_apiReport.setMsg(" Successful.");
	    m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	}
	else {
	    SwdlLogger.warn(FILE, "finishAPITrapHandler, unexpected trap received, trap type = " +
			    pdu.getSpecificType());
	}
    }

    /**
     * Reads the agent entry count (nmaSwdlAgentNumOfEntries). The reply drives the agent table
     * walk in initAgentIndexResponseHandler.
     */
    public void initAgentIndex() {
	String[] attrName = new String[1] ;

	attrName[0] = ".1.3.6.1.4.1.161.3.5.6.6.0"; // nmaSwdlAgentNumOfEntries

	String logMsg = "";
	logMsg += "initAgentIndex, method started on device IP address = " + m_apiParams.getDeviceIp();
	SwdlLogger.warn(FILE, logMsg);

	m_apiReport.setApiString("Initialize Agent Index for ");

	m_req_id = PnmSnmp.snmpAsyncGet(m_apiParams.getDeviceIp(), attrName, (byte) 0xa0, this);

	if (m_req_id == -1) {
			SwdlLogger.error(FILE, "initAgentIndex, failed to send get nmaSwdlAgentNumOfEntries request for "
				 + m_apiParams.getDeviceIp() + " Request Id = " + m_req_id);
			m_apiReport.setTaskStatus(4);
			m_apiReport.setApiStatus(4);
			m_apiReport.setMsg(" Failed.");
	
			m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	}

	else {
	    SwdlLogger.warn(FILE, "initAgentIndex, Request Id = " + m_req_id);
	}
    }

    /**
     * Fails the task. requestFail passes the fail code as the first argument.
     */
    protected void initAgentIndexErrorHandler(int request_id, int response) {
	String logMsg = "";
	logMsg += "initAgentIndexErrorHandler for device IP address = " + m_apiParams.getDeviceIp()
	    + " Fail Code = " + request_id;
	SwdlLogger.error(FILE, logMsg);

	m_apiReport.setTaskStatus(4);
	m_apiReport.setApiStatus(4);
	m_apiReport.setMsg(" Failed.");

	m_apiParams.getIpDevice().apiStateChange(m_apiReport);
    }

     /**
      * Determines the Swdl agent type to look for in the Swdl agent table, from the subsystem type,
      * the operation type and whether the given device type matches the device table type.
      * @param deviceTypeName device type read from the agent table
      * @return the Swdl agent type to match within the Swdl agent table
      */
    protected int findingSwdlAgentType(String deviceTypeName) {
         // For subsystem type 4, the operation type alone decides: 2 gives 2 and anything else
         // gives 1. Otherwise the result is 1 when this device's type string matches
         // deviceTypeName ignoring case, and 2 when it does not.
         DeviceType devType = DeviceType.instance(m_apiParams.getIpDevice().getDevType());
         String devicetype = devType.getDeviceTypeString();
         int SwdlType;
         if (4 == m_apiParams.getIpDevice().getSubSystem().getSsType())
         {
            SwdlType = (2 == SWApplicationInfo.getOpType()) ? 2 : 1;
         }
         else
         {
            SwdlType = devicetype.equalsIgnoreCase(deviceTypeName) ? 1 : 2;
         }
         return SwdlType;	 
    }

    /**
     * Checks whether the given version index is the expected one, or, for an offline
     * convert operation, whether it is within the convert index mask.
     */
    protected boolean isVerIndexOK(int newIndex) {
        // An exact match with the task's version index is enough. Otherwise, and only for
        // subsystem and operation type 4, every bit of newIndex / 1000 must lie inside the convert
        // mask. For example, 3005 gives 3, which mask 7 accepts (7 & 3 = 3) and mask 4 rejects.
        boolean bOk = false;
        int origIndex = m_apiParams.getVerIndex();
        if (origIndex == newIndex) {
            bOk = true;
        }

        SwdlLogger.warn(FILE, " isVerIndexOK: origIndex=" + origIndex + " newIndex=" + newIndex);
        // Ok if it is an offline convert operation and match convert list
        if (!bOk) {
            int ssType = m_apiParams.getIpDevice().getSubSystem().getSsType();
            if ((4 == ssType) && (4 == SWApplicationInfo.getOpType())) {
                DeviceType from = SWApplicationInfo.getSWAppType();
                int fromIndex = newIndex / 1000;
                DeviceType to = DeviceType.getInstanceByOid(m_apiParams.getDeviceTypeOid());
                SwdlLogger.warn(FILE, " isVerIndexOK: User selected CONVERT operation in Offline mode " +
                                      "Convert from " + from.getDeviceTypeString() +
                                      " to " + to.getDeviceTypeString());
                int convertMask = UpgradeConvertModel.getConvertIndexMask(from, to);
                if ((convertMask & fromIndex) == fromIndex) {
                    bOk = true;
                }
            }
        }
        SwdlLogger.warn(FILE, " isVerIndexOK: return " + bOk);
        return bOk;
    }

    /**
     * Finds this device's row in the agent table by walking it entry by entry. It takes the first
     * row whose device type column matches the task's device type ignoring case and, when a proxy
     * local agent adds column 7, whose agent type equals findingSwdlAgentType. On success it
     * stores the row index in m_agentIndex and registers for the device's traps before reporting.
     */
    protected void initAgentIndexResponseHandler(String[] attrName, String[] attrValue, int num_resp) {
	String logMsg = "";

    boolean blnLocalAgent = IPDevice.supportProxyLocalAgent(m_apiParams.getDeviceIp());

        String[] attrNames;

    if (!blnLocalAgent) {
        attrNames = new String[]{
            ".1.3.6.1.4.1.161.3.5.6.7.1.1", // agent index
            ".1.3.6.1.4.1.161.3.5.6.7.1.2",
            ".1.3.6.1.4.1.161.3.5.6.7.1.3",
            ".1.3.6.1.4.1.161.3.5.6.7.1.4",
	    ".1.3.6.1.4.1.161.3.5.6.7.1.5",
            ".1.3.6.1.4.1.161.3.5.6.7.1.6"};
        }
        else {
            attrNames = new String[]{
                ".1.3.6.1.4.1.161.3.5.6.7.1.1", // agent index
                ".1.3.6.1.4.1.161.3.5.6.7.1.2",
                ".1.3.6.1.4.1.161.3.5.6.7.1.3",
                ".1.3.6.1.4.1.161.3.5.6.7.1.4",
                ".1.3.6.1.4.1.161.3.5.6.7.1.5",
                ".1.3.6.1.4.1.161.3.5.6.7.1.6",
                ".1.3.6.1.4.1.161.3.5.6.7.1.7"};
	    }

        int size = attrNames.length;
        String[] nextAttrNames = new String[size];
        Object[] nextAttrValues = new Object[size];
        int numberOfResults = 0;
        try { 
        // A non-numeric count is logged and leaves 0, so the walk is skipped and the step fails
        // below.
        numberOfResults = Integer.valueOf(attrValue[0]);
        } catch (NumberFormatException nfex) {
            SwdlLogger.error(FILE,
                    "numberOfResults:" +
                    nfex.getMessage());
        } finally {
            SwdlLogger.info(FILE,
                    "Number of SwdlAgentTable is equal " + numberOfResults);
        }
        String deviceTypeString = m_apiParams.getDeviceType();
        String devIp = m_apiParams.getDeviceIp();
        boolean foundIt = false;

	logMsg += "initAgentIndexResponseHandler, continuing the preparation for device IP address = " + devIp
	 + " for req id = " + num_resp;
	SwdlLogger.info(FILE, logMsg);
        String tmpStr = null;
        Integer swdlAgentType = null;
	for (int i = 1; i <= numberOfResults; i++){
            if (0 == PnmSnmp.snmpGetNext(devIp, attrNames, nextAttrNames, nextAttrValues)) {
		      
	        tmpStr = Swdl.oct2Dis(nextAttrValues[1].toString());

            // Only the seven-column walk has an agent type. Otherwise swdlAgentType stays null and
            // a device type match alone is enough.
            if(blnLocalAgent)
                swdlAgentType = (Integer)nextAttrValues[6];

            SwdlLogger.info(FILE, "[" + i + "]:" + "\tDeviceType: " + tmpStr
                        + "\tLooking for: " + deviceTypeString + "\tSwdl Agent Type: " +
                        (null == swdlAgentType ? "null" : swdlAgentType.toString()));
	                if (tmpStr.equalsIgnoreCase(deviceTypeString)){
                                if (null == swdlAgentType){
                                    foundIt = true;
                                }else{
                                    foundIt = swdlAgentType == findingSwdlAgentType(tmpStr);
                                }

                                if (foundIt) {
		        // The row index comes from the agent index column (.1) of the matching row.
		        m_agentIndex = ((Integer)nextAttrValues[0]).intValue();
		        SwdlLogger.info(FILE, "Found index:" + m_agentIndex);
			break;
		    }
		}
		// Moves the walk on to the row just returned. This is skipped after a failed getNext, so
		// the same row is requested again.
		System.arraycopy(nextAttrNames, 0, attrNames, 0, size);
	    }
	}
        
	if (!foundIt) {
	    SwdlLogger.error(FILE, "initAgentIndexResponseHandler, unable to find the agent index corresponding to the device type. Device Type Looking For: " +
			     deviceTypeString + " and IP " + devIp);
	    m_apiReport.setTaskStatus(4);
	    m_apiReport.setApiStatus(4);
	    m_apiReport.setMsg(" Failed.");
	    
	    m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	}
	else {
            try {
                // Traps are registered only once the agent row is known. An unresolvable address
                // is logged, and success is still reported.
                PnmSnmp.registerForTraps(this, InetAddress.getByName(devIp));
	    }catch (UnknownHostException uhe) {
		SwdlLogger.error(FILE, "initAgenIndexResponseHandler, exception caught, exception = " +
				 uhe.getMessage());
	    }
	    m_apiReport.setApiStatus(2);
	    m_apiReport.setMsg(" Successful.");
	    m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	}
    }

    /**
     * Reads six columns of the version row named by the task: version string (.3), object id (.4),
     * fileset type (.23), fallback index (.17), nmaVerType (.7) and operational status (.13), in
     * the order the response handler expects.
     */
    public void initVerIndex() {
	String[] attrName = new String[6] ;
	attrName[0] = ".1.3.6.1.4.1.161.3.5.1.5.1.3." + m_apiParams.getVerIndex();
	attrName[1] = ".1.3.6.1.4.1.161.3.5.1.5.1.4." + m_apiParams.getVerIndex();
	attrName[2] = ".1.3.6.1.4.1.161.3.5.1.5.1.23." + m_apiParams.getVerIndex();
	attrName[3] = ".1.3.6.1.4.1.161.3.5.1.5.1.17." + m_apiParams.getVerIndex();
	attrName[4] = ".1.3.6.1.4.1.161.3.5.1.5.1.7." + m_apiParams.getVerIndex();
	attrName[5] = ".1.3.6.1.4.1.161.3.5.1.5.1.13." + m_apiParams.getVerIndex();

	String logMsg = "";
	logMsg += "initVerIndex, method started on device IP address = " + m_apiParams.getDeviceIp()
	 + " using verIndex of " + m_apiParams.getVerIndex();
	SwdlLogger.warn(FILE, logMsg);

	m_apiReport.setApiString("Initialize Version Table Index for ");

	m_req_id = PnmSnmp.snmpAsyncGet(m_apiParams.getDeviceIp(), attrName, (byte) 0xa0, this);

	if (m_req_id == -1) {
			SwdlLogger.error(FILE, "initVerIndex, failed to send get request for "
				 + m_apiParams.getDeviceIp() + " Request Id = " + m_req_id);
			m_apiReport.setTaskStatus(4);
			m_apiReport.setApiStatus(4);
			m_apiReport.setMsg(" Failed.");
	
			m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	}

	else {
	    SwdlLogger.warn(FILE, "initVerIndex, Request Id = " + m_req_id);
	}
    }

    protected void initVerIndexErrorHandler(int request_id, int response) {
	String logMsg = "";
	logMsg += "initVerIndex for device IP address = " + m_apiParams.getDeviceIp()
	 + " Fail Code = " + request_id;
	SwdlLogger.error(FILE, logMsg);

	m_apiReport.setTaskStatus(4);
	m_apiReport.setApiStatus(4);
	m_apiReport.setMsg(" Failed.");

	m_apiParams.getIpDevice().apiStateChange(m_apiReport);
    }

    /**
     * Accepts the row only if version and fileset type match ignoring case, the object id matches
     * the device type OID, nmaVerType is 6 and the operational status is not 1. It then sets
     * m_verIndex and m_verCurIndex and registers for traps. Otherwise each mismatch is logged and
     * the task fails.
     */
    protected void initVerIndexResponseHandler(String[] attrName, String[] attrValue, int num_resp) {
	String logMsg = "";
	boolean good = false;

	logMsg += "initVerIndexResponseHandler, continuing install preparation for device IP address = "
	 + m_apiParams.getDeviceIp() + " comparing verIndex attributes with what ought to be installed"
	 + " for req id = " + num_resp;
	SwdlLogger.warn(FILE, logMsg);

	String tmpStr = null;
	SwdlLogger.warn(FILE, "Version: " + attrValue[0] + " Looking for: " + m_apiParams.getVersion() +
			" OBJECT ID: " + attrValue[1] + " Looking for: " + m_apiParams.getDeviceTypeOid() +
			" FileSetType: " + attrValue[2] + " Looking for: " + m_apiParams.getFileSetType() +
			" nmaVerType: " + attrValue[4] + " nmaVerOpStatus: " + attrValue[5]);
	// Non-numeric type or status values throw NumberFormatException here.
	Integer temp = new Integer(attrValue[4]);
	int nmaVerType = temp.intValue();
	temp = new Integer(attrValue[5]);
	int nmaVerOpStatus = temp.intValue();

	if (attrValue[0].equalsIgnoreCase(m_apiParams.getVersion()) &&
	    OIDStorage.compareOIDs(m_apiParams.getDeviceTypeOid(), attrValue[1],
				   OIDStorage.MINIMUM_SYSOID_LENGTH) &&
	    attrValue[2].equalsIgnoreCase(String.valueOf(m_apiParams.getFileSetType())) &&
	    nmaVerType == 6 && nmaVerOpStatus != 1) {
	    good = true;

	    m_verIndex = m_apiParams.getVerIndex();
	    tmpStr = attrValue[3];
	    temp = new Integer(tmpStr);
	    // Column 17 of the row becomes the fallback index that installAPI sends.
	    m_verCurIndex = temp.intValue();
	    SwdlLogger.warn(FILE, "Found match for VerIndex" + m_apiParams.getVerIndex());
	}

	if(! good) {
	    SwdlLogger.error(FILE, "initVerIndexResponseHandler, entry pointed to by verIndex " +
			     m_apiParams.getVerIndex() + " does not match version and fileset information");
    
	    if (! attrValue[0].equalsIgnoreCase(m_apiParams.getVersion())) {
		SwdlLogger.error(FILE, "initVerIndexResponseHandler, Versions don't match Version: " +
				 attrValue[0] + " Looking for: " + m_apiParams.getVersion());
	    }
	    if (! OIDStorage.compareOIDs(m_apiParams.getDeviceTypeOid(), attrValue[1],
					 OIDStorage.MINIMUM_SYSOID_LENGTH)) {
		SwdlLogger.error(FILE, "initVerIndexResponseHandler, Device types don't match  OBJECT ID: " +
				 attrValue[1] + " Looking for: " + m_apiParams.getDeviceTypeOid());
	    }
	    if (! attrValue[2].equalsIgnoreCase(String.valueOf(m_apiParams.getFileSetType()))) {
		SwdlLogger.error(FILE, "initVerIndexResponseHandler, Device types don't match  FileSetType: " +
				 attrValue[2] + " Looking for: " + m_apiParams.getFileSetType()); 
	    }
	    if (nmaVerType != 6) {
		SwdlLogger.error(FILE, "initVerIndexResponseHandler, Entry is not a fileset  nmaVerType: " +
				 attrValue[4]);
	    }
	    if (nmaVerOpStatus == 1) {
		SwdlLogger.error(FILE, "initVerIndexResponseHandler, Entry is INVALID  nmaOpStatus: " +
				 attrValue[5]);
	    } 

	    m_apiReport.setTaskStatus(4);
	    m_apiReport.setApiStatus(4);
	    m_apiReport.setMsg(" Failed.");
	
	    m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	}
	else {
            try {
                PnmSnmp.registerForTraps(this, InetAddress.getByName(m_apiParams.getDeviceIp()));
	    }catch (UnknownHostException uhe) {
		SwdlLogger.error(FILE, "initVerIndexResponseHandler, exception caught, exception = " +
				 uhe.getMessage());
	    }
	    m_apiReport.setApiStatus(2);
	    m_apiReport.setMsg(" Successful.");
	    m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	}
    }

    /**
     * state machine driver.
     */
    @Override
    public synchronized void requestComplete(String[ ] varNames, String[ ] varValues, int requestId) {
	String logMsg = "";
	logMsg += "requestComplete, get response distributor for device IP address = " + m_apiParams.getDeviceIp()
	 + " RequestID = " + requestId + " attrName = " + varNames + " result = " + varValues ;
	SwdlLogger.warn(FILE, logMsg);

	if (m_apiIndex >= m_apiCode.length) {
	    SwdlLogger.error(FILE, "requestComplete, unknown API state, m_apiIndex is " + m_apiIndex +
			     " m_apiCode.length is " + m_apiCode.length);
	}

	else if(m_req_id != requestId){
	    String tmp = "";
	    tmp += "requestComplete, id=" + requestId + ". This response is not meant for current API index=" + m_apiIndex
		+ " Doesn't match the expected id(" + m_req_id + "). Ignore it." ;
	    SwdlLogger.warn(FILE, tmp);
	}

	else {
           clear_reqid();
	   switch (m_apiCode[m_apiIndex]) {
	   case 0:
	       initAgentIndexResponseHandler ( varNames, varValues, requestId);
	       break;
	   case 1:
	       initVerIndexResponseHandler ( varNames, varValues, requestId);
	       break;
	   case 3:
	       registerAPIResponseHandler( varNames, varValues, requestId);
	       break;
	   case 4:
	       startDownloadAPIResponseHandler ( varNames, varValues, requestId);
	       break;
	   case 5:
	       deleteVersionAPIResponseHandler ( varNames, varValues, requestId);
	       break;
	   case 6:
	       transferAPIResponseHandler ( varNames, varValues, requestId);
	       break;
	   case 7:
	       finishAPIResponseHandler ( varNames, varValues, requestId);
	       break;
	   case 8:
               deregisterAPIResponseHandler ( varNames, varValues, requestId);
               break;
	   case 9:
	       goAPIResponseHandler( varNames, varValues, requestId);
	       break;
	   case 10:
	       prepToInstallAPIResponseHandler( varNames, varValues, requestId);
	       break;
	   case 11:
	       installAPIResponseHandler( varNames, varValues, requestId);
	       break;
	   case 12:
	       vlanItAPIResponseHandler( varNames, varValues, requestId);
	       break;
	   case 13:
	       SwdlLogger.warn(FILE, "Receive requestComplete during processing");
	       break;
	   default:
	       SwdlLogger.error(FILE, "requestComplete, unknown response handler.  API code: " + m_apiCode[m_apiIndex]);
	       break;
	   }
	}
    }
    
    /**
       Checks whether the download phase of the device reports a completed restart. If so, the version
       table is searched for an entry whose device type OID matches; when one is found, the version
       index OIDs in attrName are updated to the new index.
    */
    public void findVerIndex(String ip, String[] attrName) {
      SwdlLogger.debug(FILE,"findVerIndex for ip: "+ip);
      int verIndex              = Integer.MAX_VALUE;
      int getNextReturn = 0;
      int attrLength      = 2;
      String[] attrNames = new String[attrLength];
      attrNames[0]             = ".1.3.6.1.4.1.161.3.5.1.5.1.4";
      attrNames[1]             = ".1.3.6.1.4.1.161.3.5.1.5.1.17";
      String[] nextAttrNames   = new String[attrLength];
      Object[] nextAttrValues  = new Object[attrLength];
      String[] chkRestartAttribute = new String[1];
      Object[] chkRestartValue = new Object[chkRestartAttribute.length];
      chkRestartAttribute[0] = ".1.3.6.1.4.1.161.3.5.6.9.1.12." + m_swdlIndex;
      // Runs only when the download row's state column reads 12. Any other state, or a failed get,
      // leaves attrName and m_verIndex unchanged.
      if (0 == PnmSnmp.snmpGet(ip,chkRestartAttribute,chkRestartValue)) {
        if ( 12 == Integer.parseInt(chkRestartValue[0].toString())) {
          SwdlLogger.debug(FILE, "findVerIndex - restart complete");
          // Walks the object id column (.4) and column 17 together. It stops at the first row
          // whose column 17 is not MAX_VALUE and whose object id matches the device type OID, or
          // when a getNext fails; no entry count bounds this walk.
          while ((Integer.MAX_VALUE == verIndex) && (0 == getNextReturn)) {
            getNextReturn = PnmSnmp.snmpGetNext(ip, attrNames, nextAttrNames, nextAttrValues);
            if (0 == getNextReturn) {
              String versionOID    = nextAttrValues[0].toString();
              int currentVersion = Integer.parseInt(nextAttrValues[1].toString());
              SwdlLogger.debug(FILE,
                               "findVerIndex - " + "CurrentVersion: " + currentVersion + " ,versionOID: " + versionOID +
                               " ,DeviceTypeOID: " + m_apiParams.getDeviceTypeOid());
              if (Integer.MAX_VALUE != currentVersion) {
                if (OIDStorage.compareOIDs(m_apiParams.getDeviceTypeOid(), versionOID,
                                           OIDStorage.MINIMUM_SYSOID_LENGTH)) {
                  SwdlLogger.warn(FILE,
                                  "findVerIndex - new VersionIndex found: " + currentVersion);
                  verIndex = currentVersion;
                }
              }
            System.arraycopy(nextAttrNames, 0, attrNames, 0,
                             attrLength);
            }
          }
          SwdlLogger.debug(FILE, "findVerIndex return: " + verIndex);
          if (Integer.MAX_VALUE != verIndex) {
            // Each attrName entry with the version-index column prefix is rewritten to the found
            // row, and m_verIndex follows. timeElapsed passes its poll OIDs here, so its next get
            // reads that row.
            for (int i = 0; i < attrName.length; i++) {
              if (attrName[i].startsWith(".1.3.6.1.4.1.161.3.5.1.5.1.1")) {
                attrName[i] = ".1.3.6.1.4.1.161.3.5.1.5.1.1." + verIndex;
                m_verIndex = verIndex;
                SwdlLogger.debug(FILE, "findVerIndex - oid updated: " + attrName[i]);
              }
            }
          }
        }
      }
    }

    /**
     * Implement PnmTimerIF interface.
     * This function is called when the timer expires; it polls the agent
     * and reports the result of the current api.
     */
    @Override
    public void timeElapsed(Object rSwdlTimerMsg) {
        // Runs when a step's timer or interval fires. A deregister message (code 8) always
        // completes deregistration. Any other message must carry the current step's code. It then
        // polls the message OIDs up to getPollingCountMax times, compares each fetched value with
        // the expected one, and reports success, an agent-reported failure or a timeout failure.
        Field cVarField = null; // Used to set variable reflectively

        // The interval flag changes the outcome: a flagged message never sleeps and repolls on a
        // mismatch, and never reports a timeout failure.
        PnmTimer rPnmTimer = ((SwdlTimerMsg) rSwdlTimerMsg).getTimer();
        boolean intervalTimer = ((SwdlTimerMsg) rSwdlTimerMsg).getIntervalTimer();

        if (intervalTimer) {
            // this part runs if the interval timer expired
            SwdlLogger.warn(FILE, "timeElapsed, Interval timer has expired for apiCode " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi());
        } else {
            SwdlLogger.warn(FILE, "timeElapsed, Full timer has expired for apiCode " +
                    ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " API for IP " + m_apiParams.getDeviceIp());
        }

        SwdlLogger.warn(FILE, "timeElapsed, Time-out handler for device IP address = " + m_apiParams.getDeviceIp()
                + " trap API code: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi());

        if (m_apiIndex < m_apiCode.length) {
            SwdlLogger.warn(FILE, "Current API: " + m_apiName[m_apiIndex] + " Current IP: " + m_apiParams.getDeviceIp());


            // Any code-8 expiry counts as a successful deregistration, whatever step is current.
            if (((SwdlTimerMsg) rSwdlTimerMsg).getApi() == 8) {
                try {
                    PnmSnmp.deregisterForTraps(this, InetAddress.getByName(m_apiParams.getDeviceIp()));
                } catch (UnknownHostException e) {
                    SwdlLogger.error(FILE, "timeElapsed, exception on deregisterForTraps caught, exception = " + e + " for IP " + m_apiParams.getDeviceIp());
                }
                SwdlLogger.warn(FILE, "In timeElapsed, DeRegister API assumed successful for IP " + m_apiParams.getDeviceIp());
                m_apiReport.setApiStatus(2);
                m_apiReport.setMsg(" Executed.");
                m_apiParams.getIpDevice().apiStateChange(m_apiReport);

            } else if ((m_apiCode[m_apiIndex] == ((SwdlTimerMsg) rSwdlTimerMsg).getApi())) {
                // make sure we are still running the same api that called the timer
                boolean bMatch = true; // initialize the boolean variable
                boolean bFromAgent = false; // this flag is used for failures. True means the failure came from agent

                // rValue receives the fetched values. An expected value of null in rVal2Chk means
                // the fetched value is stored into the field named at the same position in rVars.
                Object[] rValue = new Object[((SwdlTimerMsg) rSwdlTimerMsg).getOid().length];
                String[] rOid = ((SwdlTimerMsg) rSwdlTimerMsg).getOid();
                Object[] rVal2Chk = ((SwdlTimerMsg) rSwdlTimerMsg).getValue();
                String[] rVars = ((SwdlTimerMsg) rSwdlTimerMsg).getVars();

                // Filled only when the agent reports a failure state. Its text comes from the
                // row's cause column.
                GeneralApiFailure rFailure = new GeneralApiFailure();

                pollLoop:
                for (int loop = 0; loop < ApplParams.instance().getPollingCountMax(); loop++) {
                    // check whether the agent came back with an upgraded version
                    if (((SwdlTimerMsg) rSwdlTimerMsg).getApi() == 9 || ((SwdlTimerMsg) rSwdlTimerMsg).getApi() == 12) {
                        // Go and VLAN polls first re-register if checkUpgradedVersion returns
                        // true. For subsystem and operation type 4, they also let findVerIndex
                        // retarget the version OID in rOid.
                        if (PnmSnmp.checkUpgradedVersion(m_apiParams.getDeviceIp())) {
                            reRegistration();
                        }
                        // find the version index for this subsystem type and operation type
                        if (4 == m_apiParams.getIpDevice().getSubSystem().getSsType() && 4 == SWApplicationInfo.getOpType()) {
                            findVerIndex(m_apiParams.getDeviceIp(), rOid);
                        }
                    }
                    // check if polling is successful
                    if (PnmSnmp.snmpGet(m_apiParams.getDeviceIp(), rOid, rValue) == 0) { // successful get operation
                        //Verify the Current Code here:
                        int expectedApiCode = ((SwdlTimerMsg) rSwdlTimerMsg).getApi();
                        String logMsg = "timeElapsed(): lock(expected api code): " + expectedApiCode + "; " +
                                "Current API: name: " + m_apiName[m_apiIndex] + ", " +
                                "code[index]: " + m_apiCode[m_apiIndex] + "[" + m_apiIndex + "]" +
                                "; Current: " + Thread.currentThread().toString();
                        if (s_bDebug) {
                            SWDLLog.log(this, logMsg);
                        }
                        SwdlLogger.warn(FILE, logMsg);

                        // A refused lock returns at once and skips the unlock at the end of the
                        // method.
                        boolean bLock = m_apiReport.lock(expectedApiCode);

                        logMsg = "timeElapsed(): bLock: " + bLock + ", " +
                                "Current: " + Thread.currentThread().toString();
                        if (s_bDebug) {
                            SWDLLog.log(this, logMsg);
                        }
                        SwdlLogger.warn(FILE, logMsg);

                        if (!bLock) {
                            return;
                        }

                        // An inactive timer means a trap stopped it while the get was running. The
                        // poll is then abandoned without a report.
                        if (rPnmTimer.getThreadActive()) {
                            SwdlLogger.warn(FILE, "timeElapsed, snmpGet sent successfully value.length is " + rVal2Chk.length + " for api code: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " for IP " + m_apiParams.getDeviceIp());
                            if (s_bDebug) SWDLLog.log(this, "timeElapsed(): active: api[i]: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + "[" + m_apiIndex + "] " + Thread.currentThread().toString());
                            // use boolean flag to check every response variable
                            bMatch = true;
                            for (int loop2 = 0; loop2 < rVal2Chk.length; loop2++) {
                                // a null expected value means the fetched value is stored into the named field
                                if (rVal2Chk[loop2] == null) {
                                    // Searches this class and then each superclass for the named
                                    // field, and converts the fetched value according to the
                                    // field's type name. Conversion errors are logged and the poll
                                    // continues.
                                    Class cVarClass = this.getClass();
                                    SwdlLogger.error(FILE, "Field to find =" + rVars[loop2] + "Class is =" + cVarClass.getName());
                                    cVarField = null;
                                    do {
                                        try {
                                            cVarField = cVarClass.getDeclaredField(rVars[loop2]);
                                        } catch (NoSuchFieldException e) {
                                            cVarClass = cVarClass.getSuperclass();
                                            SwdlLogger.error(FILE, "Field to not found try super class =" + cVarClass.getName());
                                        }
                                    } while ((cVarClass != null) && (cVarField == null));
                                    String stringType = cVarField.getType().toString();
                                    try {
                                        if ((stringType.compareTo("int")) == 0) {
                                            cVarField.setInt(this, (Integer) rValue[loop2]);
                                        } else if ((stringType.compareTo("boolean")) == 0) {
                                            cVarField.setBoolean(this, (Boolean) rValue[loop2]);
                                        } else if ((stringType.compareTo("byte")) == 0) {
                                            cVarField.setByte(this, Byte.parseByte((String) rValue[loop2]));
                                        } else if ((stringType.compareTo("char")) == 0) {
                                            cVarField.setChar(this, rValue[loop2].toString().charAt(0));
                                        } else if ((stringType.compareTo("double")) == 0) {
                                            cVarField.setDouble(this, (Double) rValue[loop2]);
                                        } else if ((stringType.compareTo("float")) == 0) {
                                            cVarField.setFloat(this, (Float) rValue[loop2]);
                                        } else if ((stringType.compareTo("long")) == 0) {
                                            cVarField.setLong(this, Long.parseLong((String) rValue[loop2]));
                                        } else if ((stringType.compareTo("short")) == 0) {
                                            cVarField.setShort(this, Short.parseShort((String) rValue[loop2]));
                                        } else if ((stringType.compareTo("class java.lang.String")) == 0) {
                                            cVarField.set(this, (String) rValue[loop2]);
                                        } else {
                                            SwdlLogger.error(FILE, "Unable to detect data type of variable: " + rVars[loop2] + " for IP " + m_apiParams.getDeviceIp());
                                        }

                                    } catch (Exception e) {
                                        String sExceptionMsg = "Unable to update variable " + rVars[loop2] + " with information received from the agent, for IP " + m_apiParams.getDeviceIp();
                                        SwdlLogger.error(FILE, sExceptionMsg);
                                    }
                                } else {
                                    SwdlLogger.warn(FILE, "timeElapsed, checking the value. message oid: " + rOid[loop2] + " expected value: " + rVal2Chk[loop2] + " fetched value: " + rValue[loop2] + " for api code: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " for IP " + m_apiParams.getDeviceIp());
                                    if (s_bDebug) {
                                        logMsg =
                                                "timeElapsed(): val{e:r}: {" + rVal2Chk[loop2] + ":" + rValue[loop2] + "} " +
                                                        "api: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + "[" + m_apiIndex + "] " +
                                                        "oid: " + rOid[loop2];
                                        SWDLLog.log(this, logMsg);
                                    }
                                    // compare the int values; a valid version index or an accepted agent state also counts as a match
                                    if (((Integer) rValue[loop2]).intValue() == ((Integer) rVal2Chk[loop2]).intValue() || (OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.5.1.5.1.1", rOid[loop2]) && isVerIndexOK((Integer) rValue[loop2])) || ((((SwdlTimerMsg) rSwdlTimerMsg).getApi() == 7) && checkAgentState(m_apiParams.getDeviceType(), rOid, rValue, rVal2Chk) == 0)) { // the value matches what's expected
                                        // For example, expected 3 and fetched 3 is a match. For
                                        // the finish step (7), a mismatch can still match when
                                        // checkAgentState finds this device type's agent in the
                                        // expected state.
                                        bMatch = true;
                                    } else {
                                        // found a case where value does not match expected, need to leave loop
                                        // so just set boolean to false, leave loop, and then react on error
                                        bMatch = false;
                                        // Stage two of prepare, on the non-interval message: the
                                        // remaining expected values override the failed
                                        // agent-state comparison. For example, expected {3, 12}
                                        // with fetched {2, 12} ends as a match because the VLAN
                                        // agrees.
                                        if (m_apiCode[m_apiIndex] == 10 && m_fromPostPrepare && !((SwdlTimerMsg) rSwdlTimerMsg).getIntervalTimer()) {
                                            SwdlLogger.warn(FILE, "timeElapsed, prepToInstall agent state not valid, checking vlan, for IP " + m_apiParams.getDeviceIp());
                                            for (int loopVerify = loop2 + 1; loopVerify < rVal2Chk.length; loopVerify++) {
                                                if (rVal2Chk[loopVerify] != null) {
                                                    if (((Integer) rValue[loopVerify]).intValue() != ((Integer) rVal2Chk[loopVerify]).intValue()) {
                                                        SwdlLogger.warn(FILE, "timeElapsed, vlan fetched value does not match with expected value. message oid: " + rOid[loopVerify] + " expected value: " + rVal2Chk[loopVerify] + " fetched value: " + rValue[loopVerify] + " for IP " + m_apiParams.getDeviceIp());
                                                        bMatch = false;
                                                        break;
                                                    } else {
                                                        SwdlLogger.warn(FILE, "timeElapsed, vlan fetched value does match with expected value. message oid: " + rOid[loopVerify] + " expected value: " + rVal2Chk[loopVerify] + " fetched value: " + rValue[loopVerify] + " api is considered successful for IP " + m_apiParams.getDeviceIp());
                                                        bMatch = true;
                                                    }
                                                }
                                            }
                                            break;
                                        } else {
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value does not match with expected value. message oid: " + rOid[loop2] + " expected value: " + rVal2Chk[loop2] + " fetched value: " + rValue[loop2] + " for IP " + m_apiParams.getDeviceIp());
                                            bMatch = false;
                                        }

                                        // The instance suffix keeps its dot: for an OID ending in
                                        // .12.4711 it is ".4711", which is appended to the cause
                                        // column OID below.
                                        String index = rOid[loop2].substring(rOid[loop2].lastIndexOf("."));
                                        SwdlLogger.warn(FILE, "instance index " + index);

                                        // transfer failed
                                        if ((m_apiCode[m_apiIndex] == 6) && ((Integer) rValue[loop2]).intValue() == 4) {
                                            // Transfer state 4 is an agent-reported failure. The
                                            // cause is read, polling stops, and the failure is
                                            // reported after the loop.
                                            String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.9.1.13" + index);
                                            SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                            rFailure.setReasonErrorText(temp);
                                            // interval polling is stopped and api is failed
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value got transfer incomplete.  Interval polling stopped and TRANSFER_API failed.");
                                            SwdlLogger.error(FILE, "timeElapsed, fetched value got TRANSFER INCOMPLETE.");
                                            bMatch = false;
                                            bFromAgent = true;
                                            break pollLoop;
                                        }
                                        //prepare failed
                                        else if ((m_apiCode[m_apiIndex] == 10) && (((Integer) rValue[loop2]).intValue() == 7 || ((Integer) rValue[loop2]).intValue() == 4)) {
                                            // Prepare states 7 and 4, install 10, go 13 and VLAN 4
                                            // and 7 are handled the same way. The VLAN cases read
                                            // their cause from the agent table instead of the
                                            // download table.
                                            String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.9.1.13" + index);
                                            SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                            rFailure.setReasonErrorText(temp);
                                            // interval polling is stopped and api is failed
                                            SwdlLogger.error(FILE, "timeElapsed, fetched value got PREPARE INCOMPLETE or VLAN FAILED");
                                            String toLog = (((Integer) rValue[loop2]).intValue() == 7) ? "prepare incomplete" : "vlan failed";
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value got " + toLog + " Interval polling stopped and PREP_TO_INSTALL_API failed.");
                                            bMatch = false;
                                            bFromAgent = true;
                                            break pollLoop;
                                        }
                                        //install failed
                                        else if ((m_apiCode[m_apiIndex] == 11) && (((Integer) rValue[loop2]).intValue() == 10)) {
                                            String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.9.1.13" + index);
                                            SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                            rFailure.setReasonErrorText(temp);
                                            // interval polling is stopped and api is failed
                                            SwdlLogger.error(FILE, "timeElapsed, fetched value got INSTALL INCOMPLETE");
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value got install incomplete. Interval polling stopped and INSTALL_API failed.");
                                            bMatch = false;
                                            bFromAgent = true;
                                            break pollLoop;
                                        }
                                        //go api failed
                                        else if (m_apiCode[m_apiIndex] == 9 && ((Integer) rValue[loop2]).intValue() == 13) {
                                            String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.9.1.13" + index);
                                            SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                            rFailure.setReasonErrorText(temp);
                                            // interval polling is stopped and api is failed
                                            SwdlLogger.error(FILE, "timeElapsed, fetched value got RESTART INCOMPLETE");
                                            SwdlLogger.warn(FILE, "timeElapsed, fetched value got restart incomplete. Interval polling stopped and GO_API failed.");
                                            bMatch = false;
                                            bFromAgent = true;
                                            break pollLoop;
                                        }
                                        // vlan api: failed or incomplete
                                        else if (m_apiCode[m_apiIndex] == 12) {
                                            if (((Integer) rValue[loop2]).intValue() == 4) {
                                                String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.7.1.5" + index);
                                                SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                                rFailure.setReasonErrorText(temp);
                                                // interval polling is stopped and api is failed
                                                SwdlLogger.error(FILE, "timeElapsed, fetched value got VLAN FAILED");
                                                SwdlLogger.warn(FILE, "timeElapsed, fetched value got vlan failed. Interval polling stopped and VLAN_IT_API failed.");
                                                bMatch = false;
                                                bFromAgent = true;
                                                break pollLoop;
                                            } else if (((Integer) rValue[loop2]).intValue() == 7) {
                                                String temp = getCause(m_apiParams.getDeviceIp(), ".1.3.6.1.4.1.161.3.5.6.7.1.5" + index);
                                                SwdlLogger.error(FILE, "Cause from swdl table is: " + temp);
                                                rFailure.setReasonErrorText(temp);
                                                // interval polling is stopped and api is failed
                                                SwdlLogger.error(FILE, "timeElapsed, fetched value got vLanItIncomplete");
                                                SwdlLogger.warn(FILE, "timeElapsed, fetched value got vLanItIncomplete. Interval polling stopped and VLAN_IT_API failed.");
                                                bMatch = false;
                                                bFromAgent = true;
                                                break pollLoop;
                                            }
                                        }
                                        // Leaves the comparison loop at the first mismatch.
                                        break;
                                    }
                                }
                            }
                            // On a mismatch for a non-interval message, releases the lock, sleeps
                            // for the polling interval and polls again. A match, or a mismatch on
                            // an interval message, leaves the loop.
                            if ((bMatch == false) && !(((SwdlTimerMsg) rSwdlTimerMsg).getIntervalTimer())) { // if the values didn't match, and not called from the interval timer
                                m_apiReport.unlock();
                                try {
                                    Thread.sleep(ApplParams.instance().getPollingInterval());
                                    SwdlLogger.warn(FILE, "timeElapsed, api still not successful, sleep for Polling interval time and poll again in api code: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi());
                                } catch (Exception e) {
                                    SwdlLogger.error(FILE, "timeElapsed, exception caught, exception = " + e + " for IP " + m_apiParams.getDeviceIp());
                                }
                            } else {
                                SwdlLogger.warn(FILE, "Break out pollCounting");
                                break;
                            }
                        } else { // rPnmTimer stopped: a trap occurred while the get operation was still ongoing
                            SwdlLogger.warn(FILE, "timeElapsed, trap received while SNMPget was executing, stopping thread for IP=" + m_apiParams.getDeviceIp() + " for API Code= " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi());
                            if (s_bDebug) SWDLLog.log(this, "timeElapsed(): trap rcv: api[i]: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + "[" + m_apiIndex + "]");
                            bMatch = false;
                            break;
                        }
                    } else {
                        // A failed get stops polling.
                        SwdlLogger.error(FILE, "timeElapsed, failed to poll, oid = " + rOid[0] + " for IP " + m_apiParams.getDeviceIp());
                        break;
                    }
                }

                // We are outside of the polling loop.
                if (bMatch == true) { // match was found, and we didn't find what was not expected
                    // Success side effects depend on the step. Finish marks a status-0 task as 2.
                    // Start download creates the heartbeat timer. Go without finish stores that
                    // timer in a static slot and drops trap registration. Prepare's first stage
                    // hands over to postPrepareComplete instead of reporting.
                    boolean bComplete = true;

                    if (m_apiReport.getTaskStatus() == 0 && m_apiCode[m_apiIndex] == 7) {
                        m_apiReport.setTaskStatus(2);
                    }
                    if (m_apiCode[m_apiIndex] == 4) {
                        m_heartBeatTimer = new SwdlHeartBeatTimer(m_apiParams, this);
                        SwdlLogger.warn(FILE, "Creating HeartBeat Timer for IP " + m_apiParams.getDeviceIp() + " heartbeat timer is " + m_heartBeatTimer.toString());
                    }
                    if (m_apiCode[m_apiIndex] == 9 && !m_apiParams.getPerformFinish()) {
                        if (c_unfinishedHBTimer == null) {
                            c_unfinishedHBTimer = m_heartBeatTimer;
                        } else {
                            c_unfinishedHBTimer2 = m_heartBeatTimer;
                        }

                        SwdlLogger.warn(FILE, "timeElapsed, Setting up unfinished HeartBeat Timer for IP " + m_apiParams.getDeviceIp() + " unfinished heartbeat is " + c_unfinishedHBTimer.toString() + " heartbeat timer is " + m_heartBeatTimer.toString());
                        try {
                            SwdlLogger.warn(FILE, "timeElapsed, de-registering for traps, for IP " + m_apiParams.getDeviceIp());
                            PnmSnmp.deregisterForTraps(this, InetAddress.getByName(m_apiParams.getDeviceIp()));
                        } catch (UnknownHostException e) {
                            SwdlLogger.error(FILE, "timeElapsed, exception on deregisterForTraps caught, exception = " + e + " for IP " + m_apiParams.getDeviceIp());
                        }
                    }
                    if (m_apiCode[m_apiIndex] == 10) {
                        if (!m_fromPostPrepare) {
                            // Unlocks before postPrepareComplete and suppresses the success
                            // report; the stage-two timer reports later.
                            m_apiReport.unlock();
                            postPrepareComplete();
                            bComplete = false;
                        }
                    }
                    if (bComplete) {
                        m_apiReport.setApiStatus(2);
                        m_apiReport.setMsg(" Successful.");
                        m_apiReport.setSWLocation(m_verIndex);

                        SwdlLogger.warn(FILE, "timeElapsed, the api was completed successfully. api = " +
                                m_apiName[m_apiIndex] + " for IP " + m_apiParams.getDeviceIp());

                        if (s_bDebug) SWDLLog.log(this,"timeElapsed(): " + m_apiName[m_apiIndex] + " success: " +
                                "api[i]: " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + "[" + m_apiIndex + "] " +
                                Thread.currentThread().toString());

                        m_apiParams.getIpDevice().apiStateChange(m_apiReport);

                    }
                } else {
                    // Agent-reported failures are reported even for interval messages, but only
                    // while the timer is still active.
                    if (bFromAgent) { // failure occurred from within the agent
                        if (rPnmTimer.getThreadActive()) {
                            SwdlLogger.error(FILE, "timeElapsed, the api failed. api = " +
                                    m_apiName[m_apiIndex] + " for IP " + m_apiParams.getDeviceIp());
                            m_apiReport.setReasonCode(rFailure);
                            m_apiReport.setTaskStatus(4);
                            m_apiReport.setApiStatus(4);
                            m_apiReport.setMsg(" Failed.");
                            m_apiParams.getIpDevice().apiStateChange(m_apiReport);
                        }
                    } else { // failed because agent didn't complete api before time-out
                        // A plain timeout is reported only for the non-interval message, and only
                        // while the timer is still active.
                        if (!bFromAgent && !(((SwdlTimerMsg) rSwdlTimerMsg).getIntervalTimer())) {
                            if (rPnmTimer.getThreadActive()) {
                                SwdlLogger.error(FILE, "timeElapsed, the api failed. api = " +
                                        m_apiName[m_apiIndex] + " for IP " + m_apiParams.getDeviceIp());
                                m_apiReport.setTaskStatus(4);
                                m_apiReport.setApiStatus(4);
                                m_apiReport.setMsg(" Failed.");
                                m_apiParams.getIpDevice().apiStateChange(m_apiReport);
                            }
                        }
                    }
                }
            } else {
                // A message for a step other than the current one only logs.
                SwdlLogger.warn(FILE, "timeElapsed, irrelevant time-out called. Current api = " + m_apiName[m_apiIndex] + " apiCode = " + m_apiCode[m_apiIndex] + " But timeout for " + m_apiName[((SwdlTimerMsg) rSwdlTimerMsg).getApi()] + " msg apiCode = " + ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " for IP " + m_apiParams.getDeviceIp());
            }
        } else {
            SwdlLogger.warn(FILE, "timeElapsed, irrelevant time-out called. Msg API: " +
                    ((SwdlTimerMsg) rSwdlTimerMsg).getApi() + " " +
                    m_apiName[((SwdlTimerMsg) rSwdlTimerMsg).getApi()] + " apiIndex: " + m_apiIndex + " for IP " + m_apiParams.getDeviceIp());
        }

        // Releases the report lock taken for the poll.
        m_apiReport.unlock();
        SwdlLogger.warn(FILE, "timeElapsed, end of timeout function");
    }



    /*
     * <p>Comprehensive API definition</p>
     */
    public synchronized void receiveTrap(SnmpPDU pdu) {
        String receiveMsg = "receiveTrap, method started on device IP address = "
            + m_apiParams.getDeviceIp() + " Trap Type = " + pdu.getSpecificType()
            + " taskStatus is " + m_apiReport.getTaskStatus();       
        SwdlLogger.warn(FILE, receiveMsg);

        if(m_apiIndex < m_apiCode.length) {
            String logText =  "receiveTrap(): lock(expected trap code): " + pdu.getSpecificType() +
                                "; Current API: name: " + m_apiName[m_apiIndex] +
                                    ", code[index]: "+ m_apiCode[m_apiIndex] + "[" + m_apiIndex + "]" +
                                "; Current: " + Thread.currentThread().toString();
            SwdlLogger.warn(FILE, logText);

            boolean bLock = m_apiReport.lock (pdu.getSpecificType(), true);
            String m = "receiveTrap(): " + pdu.toString() + " bLock=" + bLock;
            SwdlLogger.debug(FILE, m); 
            if( !bLock ) {
                return;
            }

            if( pdu.getSpecificType() == 7 ) {
                deregisterAPITrapHandler(pdu);
            } else {
                switch(m_apiCode[m_apiIndex]) {
                case 0: // init agent index
                    SwdlLogger.warn(FILE, "receiveTrap, the current api does not have a trap handler, current api = "
                         + m_apiName[m_apiIndex]);
                    break;
                case 1: // init version index
                    SwdlLogger.warn(FILE, "receiveTrap, the current api does not have a trap handler, current api = "
                         + m_apiName[m_apiIndex]);
                    break;
                case 3: // register
                    SwdlLogger.warn(FILE, "receiveTrap, the current api does not have a trap handler, current api = "
                         + m_apiName[m_apiIndex]);
                    break;
                case 4:
                    startDownloadAPITrapHandler(pdu);
                    break;
                case 5: // delete version
                    SwdlLogger.warn(FILE, "receiveTrap, the current api does not have a trap handler, current api = "
                         + m_apiName[m_apiIndex]);
                    break;
                case 6:
                    transferAPITrapHandler(pdu);
                    break;
                case 7:
                    finishAPITrapHandler(pdu);
                    break;
                case 9: 
                    goAPITrapHandler(pdu);
                    break;
                case 10:
                    prepToInstallAPITrapHandler(pdu);
                    break;
                case 11:
                    installAPITrapHandler(pdu);
                    break;
                case 12:
                    vlanItAPITrapHandler(pdu);
                    break;
                default:
                    SwdlLogger.error(FILE, "receiveTrap, unknown trap handler. " + "API code: "
                        + m_apiCode[m_apiIndex] + " Trap Type = " + pdu.getSpecificType());
                    break;
                }
            }
 
            logText = "receiveTrap(): unlock(): trap code: " + pdu.getSpecificType() +
                                "; Current API: name: " + m_apiName[m_apiIndex] +
                                    ", code[index]: "+ m_apiCode[m_apiIndex] + "[" + m_apiIndex + "]" +
                                "; Current: " + Thread.currentThread().toString();
            if( s_bDebug) {
                SWDLLog.log(this, logText);
            }
            // The lock is released on every path that acquired it.
            m_apiReport.unlock ();

        } else {
            String errorMsg = "receiveTrap, the apiIndex is " + m_apiIndex + 
                              " but apiCode length is " + m_apiCode.length 
                              + " Trap Type = " + pdu.getSpecificType()
                              + " Task Type is " + m_apiReport.getTaskType();
            SwdlLogger.error(FILE, errorMsg);
        }

    }

    /**
     * Routes an async failure to the current step's error handler. As in requestComplete, failures
     * whose id is not m_req_id are ignored, and the id is cleared before dispatch.
     */
    public synchronized void requestFail(int failcode, int requestId) {
       String failmsg = "requestFail, request failure message distributor for device IP address = "
            + m_apiParams.getDeviceIp() + " Request Id = " + requestId
            + " Fail Code = " + failcode;
       SwdlLogger.warn(FILE, failmsg);

       if(m_apiIndex >= m_apiCode.length ) {
           SwdlLogger.warn(FILE, "requestFail, unknown API state, m_apiIndex is "
               + m_apiIndex + " m_apiCode.length is " + m_apiCode.length);
           return;
       }


       if( m_req_id != requestId ) {
           SwdlLogger.warn(FILE, "requestComplete, id=" + requestId +  ". This response is not meant for current API index="
                       + m_apiIndex + " Doesn't match the expected id(" + m_req_id + "). Ignore it.");
           return; 
       }


       
      clear_reqid();

      SwdlLogger.warn(FILE, "requestFail, Current API is " + m_apiName[m_apiIndex] + ", API code "
         + m_apiCode[m_apiIndex]);

      switch(m_apiCode[m_apiIndex]) {
         case 0:
            initAgentIndexErrorHandler(failcode, requestId);
            break;
         case 1:
            initVerIndexErrorHandler(failcode, requestId);
            break;
         case 3: 
            registerAPIErrorHandler(failcode, requestId);
            break;
         case 4:
            startDownloadAPIErrorHandler(failcode, requestId);
            break;
         case 5:
            deleteVersionAPIErrorHandler(failcode, requestId);
            break;
         case 6:
            transferAPIErrorHandler(failcode, requestId);
            break;
         case 7:
            finishAPIErrorHandler(failcode, requestId);
            break;
         case 8:
            deregisterAPIErrorHandler(failcode, requestId);
            break;
         case 9:
            goAPIErrorHandler(failcode, requestId);
            break;
         case 10:
            prepToInstallAPIErrorHandler(failcode, requestId);
            break; 
         case 11:
            installAPIErrorHandler(failcode, requestId);
            break;
         case 12:
            vlanItAPIErrorHandler(failcode, requestId);
            break;
         case 13:            
            SwdlLogger.warn(FILE, "Receive requestFail during processing");
            break;
         default:
            SwdlLogger.error(FILE, "requestFail, unknown request fail handler. " + "API code: "
               + m_apiCode[m_apiIndex]);
            break;
       }
    }
	
	/**
	 * Stage two of prepare: stops the stage-one timer, sets the VLAN request synchronously, then
	 * arms a timer expecting agent state 3 and the actual VLAN equal to the requested one. Setting
	 * m_fromPostPrepare makes timeElapsed treat the next successful prepare poll as final.
	 */
	protected void postPrepareComplete() {
		if (m_timer != null) {
			SwdlLogger.warn(FILE, "postPrepareComplete, cancelling the prepareComplete"
                    + " trap timer for prepToInstall API");
			m_timer.stop_thread();
		}
		
		String [] objectID = {".1.3.6.1.4.1.161.3.5.6.3.0"};
		String [] objectDataType = {String.valueOf(m_apiParams.getNewVlan())};
		byte [] objectType = {2};

        //Set nmaSwdlVlanRequest to start the middle step of postPrepareToInstall	
		int flag;
		// On failure the task fails, no stage-two timer is armed, and m_fromPostPrepare is left as
		// it was.
		if ((flag = PnmSnmp.snmpSet (m_apiParams.getDeviceIp(), objectID,
                            objectType, objectDataType)) != 0) {
			String errormsg = "postPrepareComplete, fail to set nmaSwdlVLanRequest for "
                + m_apiParams.getDeviceIp() + " SNMP failCode = " + flag;
			SwdlLogger.error(FILE, errormsg);

			if (flag != 100) {
				String oid = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
				String result = getCause(m_apiParams.getDeviceIp(), oid);
				SwdlLogger.error(FILE, "Cause from swdl table is: " + result);
				GeneralApiFailure reasonCode = new GeneralApiFailure();
				reasonCode.setReasonErrorText(result);
				m_apiReport.setReasonCode(reasonCode);
			}
			m_apiReport.setTaskStatus(4);
			m_apiReport.setApiStatus(4);
			m_apiReport.setMsg(" Failed.");
			m_apiParams.getIpDevice().apiStateChange(m_apiReport);
		} else {
			SwdlLogger.warn(FILE, "postPrepareComplete, SwdlVlanRequest succesfully sent");

			//Starting the timer for the last step of PrepToInstall API
			String [] oidPrepToInstall = {".1.3.6.1.4.1.161.3.5.6.7.1.4." + m_agentIndex,
										  ".1.3.6.1.4.1.161.3.5.6.4.0"};
			Integer [] valuePrepToInstall = {new Integer (3),
			                                 new Integer (m_apiParams.getNewVlan())};
			String [] nullValue = null;
			byte [] typePrepToInstall = {2, 2};
			int numberOfIntervals = calculateNumberOfIntervals(
				ApplParams.instance().getPrepToInstallApiDelay());

			SwdlTimerMsg actionMsg = new SwdlTimerMsg(10, oidPrepToInstall, 
														valuePrepToInstall, nullValue, typePrepToInstall);
			SwdlTimerMsg endingMsg = new SwdlTimerMsg(10, oidPrepToInstall, 
														valuePrepToInstall, nullValue, typePrepToInstall,true);
			m_timer = new PnmTimer(ApplParams.instance().getPrepToInstallApiDelay(),
									numberOfIntervals, this, endingMsg, actionMsg, "prepToInstallstep2");
			actionMsg.updateTimerInfo(m_timer);
			endingMsg.updateTimerInfo(m_timer);
			m_timer.start();
			m_fromPostPrepare = true;
			SwdlLogger.warn(FILE, "postPrepareComplete, timer set for vLANComplete trap.");
			SwdlLogger.warn(FILE, "postPrepareComplete, prepareComplete received." 
									+ " Setting new vlan to " + m_apiParams.getNewVlan());
		}  
	}

	/**
	 * Reads one cause string with a synchronous get. A failed get or an empty value leaves "". The
	 * text is then converted with Swdl.oct2Dis; if that throws, the unconverted text is returned.
	 */
	protected String getCause(String hostId, String oid) {

		String cause = "";

		Object [] request = new Object[1];
		request[0] = oid;
		Object [] results = new Object[request.length];
        SwdlLogger.warn(FILE, "getCause to HostId " + hostId);

		int flag = PnmSnmp.snmpGet(hostId, request, results);

		if (flag == 0 && ((String)results[0]).length() != 0) {
             cause = ((String)results[0]).toString();
		}

        try {
            cause = Swdl.oct2Dis(cause);
        }
        catch (NumberFormatException ne) {
            SwdlLogger.warn(FILE, "Agent sent a text string already " + cause + "\n" + ne.getMessage());
        } 
        catch (Exception e) {
            SwdlLogger.warn(FILE, "Agent sent some weird string that cannot be converted. String is "
                + cause + "\n" + e.getMessage());
        }

		return cause;
	}

	/**
	 * Takes the cause from the trap's own varbinds. There is no break, so the last varbind
	 * matching the prefix wins, and no match leaves "". Conversion works as in the host-based
	 * overload.
	 */
	protected String getCause(java.util.Enumeration varbinds, String baseOID) {

        String cause = "";
        Enumeration varbs = varbinds;

        SnmpVarBind curvb;

        while( varbs.hasMoreElements() ) {

            curvb = (SnmpVarBind)varbs.nextElement();

            if( curvb.getObjectID().toString().startsWith(baseOID) ) {
                cause = ((SnmpString)curvb.getVariable()).toString();
            }
        }

        try {
            cause = Swdl.oct2Dis(cause);
        }
        catch (NumberFormatException ne) {
            SwdlLogger.warn(FILE, "Agent sent a text string already " + cause + "\n" + ne.getMessage());
        } 
        catch (Exception e) {
            SwdlLogger.warn(FILE, "Agent sent some weird string that cannot be converted. String is "
                + cause + "\n" + e.getMessage());
        }

        SwdlLogger.info(FILE, "getCause from varbind, Cause is " + cause);

		return cause;        


    }


    /**
     * After this, a reply still carrying the old id no longer equals m_req_id, so requestComplete
     * and requestFail ignore it.
     */
    protected void clear_reqid() {
        SwdlLogger.debug(FILE, "Clear req id");
        m_req_id = 0;
    }

    /**
     * A heartbeat watchdog expiry fails the task. timeout is in milliseconds, so 120000 logs 120
     * sec. The step index and the step timer are left as they are.
     */
    public void WatchdogTmrExpired(int timeout) {

        SwdlLogger.info(FILE, "HeartBeat watchdog timer (" + timeout/1000 + " sec.) expired. Fail operation");
        SwdlLogger.error(FILE, "WatchdogExpired, the api failed. api = " + m_apiName[m_apiIndex]
            + " for IP " + m_apiParams.getDeviceIp());
        m_apiReport.setTaskStatus(4);
        m_apiReport.setApiStatus(4);
        m_apiReport.setMsg(" Failed. Lost connection to the SWDL agent.");
        m_apiParams.getIpDevice().apiStateChange(m_apiReport);
    }

}
