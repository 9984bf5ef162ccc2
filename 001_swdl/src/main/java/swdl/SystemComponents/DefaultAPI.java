package swdl.SystemComponents;
import java.net.InetAddress;
import java.net.UnknownHostException;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;
import pnm.util.PnmTimer;
import pnm.util.PnmTimerIF;

import swdl.Swdl;
import swdl.Util.ApplParams;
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

    protected PnmTimer m_timer;    // object of a class extending PnmTimer
    protected int m_agentIndex;
    protected int m_verIndex;          //index of task version in m_apiParams list
    protected int m_verCurIndex;       //index of version in m_apiParams list
    protected String  m_swdlIndex;
    protected String[] m_apiName;
    protected int[] m_apiCode;
    protected int m_apiIndex;
    protected int m_finishAPIIndex;
    protected int m_deregisterAPIIndex;
    protected ApiParameters m_apiParams;
    protected ApiReport m_apiReport; 
    protected SwdlHeartBeatTimer m_heartBeatTimer;
    protected boolean m_fromPostPrepare = false;
    protected int m_apiNoFinishIndex;  // index of the last api performed
    // when there is no finish
    protected int m_req_id;   // last request from PnmSnmp
    protected int m_processingIndex;  // index of processing api
    protected int m_trapCounter = 0;
    // INT values for API names. 
    public static final int INIT_AGENT_INDEX = 0;
    public static final String INIT_AGENT_INDEX_STR = "initAgentIndex";
    public static final int INIT_VER_INDEX = 1;
    public static final String INIT_VER_INDEX_STR = "initVerIndex";
    /**
     * getNextAPIMethod matches these codes as literal numbers, so renumbering a code means
     * changing its case label as well.
     */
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
     * Replaces the API code array once no next API remains.
     */
    public static final int PROCESSING = 13;
    public static final String PROCESSING_STR = "processing";
	
    public static final String SWDL_TRAP_FILTER = "00014000";
	


    public static final String IP_ADDRESS_SIZE_STR = ".4.";
    public static final int START_DOWNLOAD_AGENT_CMD_INDEX = 0;
    public static final int START_DOWNLOAD_AGENT_STATE_INDEX = 0;
    
    // Mgr Reg command.
    public static final String REG_COMMAND_REGISTER_VAL_STR = "1";

    /**
     * Six varbinds for SNMPv1 and v2c; SNMPv3 adds a seventh for the version.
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
    public static final int DEREGISTER_API_REVERSE_OFFSET = 1;

    /**
     * Subtracted when deriving m_apiNoFinishIndex for install sequences.
     */
    public static final int PREPARATION_METHOD_OFFSET = 0;

    // timeout limits for the number of heartbeat intervals.
    public static final int FIVE_MINUTES         = 5 * 60 * 1000;
    /**
     * 300000 ms and 1800000 ms mark the boundaries used by calculateNumberOfIntervals.
     */
    public static final int THIRTY_MINUTES       = 30 * 60 * 1000;

  /** base for parsing hex strings */
    public static final int HEX_BASE = 16; 
  /** define for invalid index */
    public static final int INVALID_INDEX        = 0x7fffffff;

    public static final String IP_ADDRESS_SEPARATOR = ".";

    /**
     * Valid only after a getFirst method has set up a sequence.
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
	  SwdlLogger.info(FILE, "setApiParameters, method invoked.");
	  // Must be called before any getFirst method, since all of them read the device IP from these
	  // parameters.
	  m_apiParams = apiParam;
  }

  /**
   * Return the information of this object
   * 
   * @return the information of this object
   */
  public String toString() {
	  // Requires setApiParameters to have been called first.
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
	// Every int falls into one of the branches below, so the initial 1 is never returned. Timeouts
	// are in milliseconds: 600000 (ten minutes) gives 15 intervals, and zero or a negative value
	// gives 10.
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
    /**
     * Shared by all instances and only stopped by getFirstFinishOnlyMethod.
     */
    protected static SwdlHeartBeatTimer c_unfinishedHBTimer;
    protected static SwdlHeartBeatTimer c_unfinishedHBTimer2;
    /**
     * Debug flag 32 is read once, when the class is loaded.
     */
    protected static boolean s_bDebug = ApplParams.instance().checkDebugFlag(32);

    public DefaultAPI() {
	SwdlLogger.info(FILE, "DefaultAPI, constructor invoked");
	// -1 marks the indices as not yet set.
	m_verIndex = -1;
	m_agentIndex = -1;
	m_swdlIndex = null;
	m_apiReport = new ApiReport();
    }

  /**
   * Set up the API sequence of a transfer task and return its first API.
   */  
  public String getFirstTransferMethod() {
  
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
    
    m_apiName = apiName;
    m_apiCode = apiCode;

    // FINISH and DEREGISTER must remain the last two entries. For these 7 entries, finish is at
    // index 5 and deregister at index 6.
    m_finishAPIIndex = m_apiName.length - FINISH_API_REVERSE_OFFSET;
    m_deregisterAPIIndex = m_apiName.length - DEREGISTER_API_REVERSE_OFFSET;
    
    m_apiIndex = 0;  // start at start
    
    // Task type 1 is a transfer. Only this sequence also resets the SW location to -1.
    m_apiReport.setTaskType(1);
    m_apiReport.setTaskStatus(0);
    m_apiReport.setApiStatus(0);
    m_apiReport.setReasonCode(null);
    m_apiReport.setSWLocation(-1);

	return m_apiName[m_apiIndex];
  }

  /**
   * Set up the API sequence of an install task and return its first API.
   */  
  public String getFirstInstallMethod() {
	  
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

    // With 9 entries, finish is at index 7 and deregister at index 8.
    m_finishAPIIndex = m_apiName.length - FINISH_API_REVERSE_OFFSET;
    m_deregisterAPIIndex = m_apiName.length - DEREGISTER_API_REVERSE_OFFSET;
    // The no-finish index assigned below is 9 - 0 - 3 = 6, the index of GO_API. Only this method
    // sets m_apiNoFinishIndex; the other sequences keep whatever value it last had.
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

    // With 6 entries, finish is at index 4 and deregister at index 5.
    m_finishAPIIndex = m_apiName.length - FINISH_API_REVERSE_OFFSET;
    m_deregisterAPIIndex = m_apiName.length - DEREGISTER_API_REVERSE_OFFSET;
    
    m_apiIndex = 0;

    // Task type 7 is a VLAN task.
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

    // With 3 entries, finish is at index 1 and deregister at index 2, directly after the init
    // step.
    m_finishAPIIndex = m_apiName.length - FINISH_API_REVERSE_OFFSET;
    m_deregisterAPIIndex = m_apiName.length - DEREGISTER_API_REVERSE_OFFSET;
    
    m_apiIndex = 0;

    // Reports the same task type 2 as an install task.
    m_apiReport.setTaskType(2);
    m_apiReport.setTaskStatus(0);
    m_apiReport.setApiStatus(0);
    m_apiReport.setReasonCode(null);

    // stop the unfinished heartbeat timers.
    if (c_unfinishedHBTimer != null) {
        // These timers are static and shared by every DefaultAPI instance. Clearing each one after
        // stopping it means a later finish-only task only logs, instead of stopping the same timer
        // again.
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
		SwdlLogger.info(FILE,
				"getNextAPIMethod, method started for device IP address = "
						+ m_apiParams.getDeviceIp() + " taskStatus is "
						+ m_apiReport.getTaskStatus());
		// Requires one of the getFirst methods to have set m_apiName, and setApiParameters to have
		// been called.
		SwdlLogger.debug(FILE, "getNextAPIMethod(): api: " + m_apiName[m_apiIndex] + " " + Thread.currentThread().toString());
		String method = null;
		
		// The pending timer of the API just completed is stopped so its timeout cannot fire while
		// the next API runs. The reference is kept, not cleared.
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

		// Statuses 0 and 2 step to the next entry in order. Status 4 jumps ahead to finish or
		// deregister. Any other status leaves method null.
		if ((m_apiReport.getTaskStatus() == 0)
				|| (m_apiReport.getTaskStatus() == 2)) {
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
				    // For an install sequence m_apiNoFinishIndex is 6 (GO_API), so FINISH at 7 and
				    // DEREGISTER at 8 are skipped. Setting status 2 with method still null then
				    // ends in the processing state.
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
			// The case labels are the API code constants written as literals: 0 init agent, 1 init
			// version, 3 register, 4 start download, 5 delete, 6 transfer, 7 finish, 8 deregister,
			// 9 go, 10 prepare, 11 install, 12 VLAN. PROCESSING (13) falls to default.
			switch (m_apiCode[m_apiIndex]) {

			// after finish only deregister is left to do
			// even if current execution not responding.
			case 7:
				m_apiIndex = m_deregisterAPIIndex;
				method = m_apiName[m_apiIndex];
				break;
			// Deregister, register and the init steps choose no API under status 4, so the task
			// goes straight to processing without finish or deregister.
			case 8:
			case 3:
			case 1:
			case 0:
				break;
			
			case 4:
				// A start download that failed with reason code value -1 skips finish and goes
				// directly to deregister. Any other reason code, or none, runs finish first.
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
        // No next API was chosen, so the device is put in the processing state. This covers a
        // finished sequence, a no-finish device past its last API, a task status other than 0, 2
        // or 4, and the status 4 cases that name no API.
        if (method == null) {
            // no next API: the device is left in the processing state
            m_apiIndex = m_processingIndex;
            // This overwrites the name slot in the sequence array set up by the last getFirst
            // call, so the array no longer lists the original API at that position.
            m_apiName[m_apiIndex] = "processing";
            // After this, m_apiCode holds only PROCESSING (13), so getCurrentApiCode and the
            // status 4 switch read this one-element array rather than the original sequence.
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
	  SwdlLogger.info(FILE, "Entering registerAPI method");
	  String managerAddress = null;
	  try {
		  // The local host address is what the device is told to register as the manager. If it
		  // cannot be resolved, the device's own IP is sent instead.
		  managerAddress = InetAddress.getLocalHost().getHostAddress();
		  SwdlLogger.warn(FILE,"Found Swdl Manager IP Address for register " + managerAddress);
	  } catch (UnknownHostException e) {
		  SwdlLogger.error(FILE, "registerAPI, failed to get LocalHost" +
				  " sing agents address of " + m_apiParams.getDeviceIp());
		  managerAddress = m_apiParams.getDeviceIp();
	  }
	  // The SNMP version decides between six varbinds and seven; only version 3 adds the version
	  // field.
	  int snmpVer = PnmSnmp.getSnmpVerToUse( m_apiParams.getDeviceIp());

      String[] reg_params;
      String[] value_params;
      byte [] typeParams;
      
      if (3 == snmpVer ) { //SNMPv3
          reg_params = new String[ MGR_REG_OID_SIZE + 1];
          value_params = new String[ MGR_REG_OID_SIZE + 1];
          // Each type byte is a BER tag matching the value at the same position: 4 (OCTET STRING)
          // for the address and name, 2 (INTEGER) for port, command, duration, filter and, under
          // SNMPv3, version.
          typeParams = new byte[] { 4, 4, 2, 2, 2, 2, 2};
          // MGR_REG_VERSION_INDEX equals MGR_REG_OID_SIZE, so it only fits in the arrays enlarged
          // by one above.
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
      // "1" registers; the deregister command value is "2".
      value_params[ MGR_REG_COMMAND_INDEX ] = REG_COMMAND_REGISTER_VAL_STR;
      value_params[ MGR_REG_DURATION_INDEX ] = String.valueOf(m_apiParams.getRegistrationDuration());
      // "00014000" parsed in base 16 is 81920, and the filter is sent in that decimal form.
      int swdlFilter = Integer.parseInt(SWDL_TRAP_FILTER, HEX_BASE);
      value_params[ MGR_REG_TRAP_FILTER_INDEX ] = String.valueOf(swdlFilter);
	  
      String logMsg = "registerAPI started for device IP address = " +
	  m_apiParams.getDeviceIp() + 
	  " and manager registration name of " + m_apiParams.getManagerName();
      SwdlLogger.warn(FILE, logMsg);	  

      m_apiReport.setApiString("Register API for ");
      // The set is asynchronous and its result arrives through this object's callbacks. m_req_id
      // keeps the id of the last request sent.
      m_req_id = PnmSnmp.snmpAsyncSet( m_apiParams.getDeviceIp(), reg_params, typeParams, value_params, this );
	  // A request id of -1 means nothing was sent. That is reported at once with API status 2, the
	  // same status the response and error handlers report.
	  if ( m_req_id == -1 ) {
		SwdlLogger.warn(FILE, "registerAPI, fail to send a set request"+
        " for swdl_regis_params. Request Id = " + m_req_id);
		SwdlLogger.error(FILE, "registerAPI, failed to send a set request" +
		    " for swdl_regis_params for " + m_apiParams.getDeviceIp());
		// Report to CAM when the SNMP set failed.
		 m_apiReport.setApiStatus(2);
		 m_apiReport.setMsg(" Executed.");
		 m_apiParams.getIpDevice().apiStateChange(m_apiReport);
	  }
	  else {
		SwdlLogger.info(FILE, "registerAPI, successfully sent a set request" + 
		" for swdl_regis_params. Request Id = " + m_req_id);
	  }	
  }

  /**
   * Sends the same register varbinds as registerAPI but sets no API string and makes no report to
   * the device on failure. It also overwrites m_req_id.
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
	  // A failed send here is only logged.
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
	  // Reports the same API status 2 and message as registerAPIResponseHandler, so only the log
	  // tells a failed registration from a successful one.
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

	  String logMsg = "registerAPIResponseHandler, method started for device IP address = " +
	  m_apiParams.getDeviceIp() + " for req id = " + requestId;
      SwdlLogger.warn(FILE, logMsg); 
	  
	  // Report the executed registration to CAM.
      m_apiReport.setApiStatus( 2 );
      m_apiReport.setMsg(" Executed.");
      m_apiParams.getIpDevice().apiStateChange( m_apiReport );
  }

}
