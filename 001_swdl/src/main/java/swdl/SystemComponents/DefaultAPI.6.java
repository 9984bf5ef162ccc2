package swdl.SystemComponents;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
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
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlHeartBeatTimer;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaMgrConstants;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;

/**
 * One instance drives the download steps for one device through asynchronous SNMP sets, polling
 * timers and traps. Every outcome is passed to
 * m_apiParams.getIpDevice().apiStateChange(m_apiReport), with status 2 for success and 4 for
 * failure.
 */
public class DefaultAPI implements SwdlConstants, nmaMgrConstants,
	nmaVerConstants, nmaSwdlConstants, PnmTimerIF,
      ApiDeviceIF, PnmSnmpIF, WatchdogTmrIF {

    protected PnmTimer m_timer;
    protected int m_agentIndex;
    protected String m_swdlIndex;
    protected ApiParameters m_apiParams;
    protected ApiReport m_apiReport; // container for API report
    protected SwdlHeartBeatTimer m_heartBeatTimer;
    /**
     * Id of the last asynchronous set, or -1 when the set could not be sent.
     */
    protected int m_req_id;

    // use for logger file name tag
    protected static String FILE = Thread.currentThread().getName()
					+ " DefaultAPI.java";

    // heartbeat timers of devices that were restarted without a finish
    static protected SwdlHeartBeatTimer c_unfinishedHBTimer = null;
    /**
     * Both slots are static, so they are shared across all instances and devices.
     */
    static protected SwdlHeartBeatTimer c_unfinishedHBTimer2 = null;

    /**
     * Handle the install API errors.
     * 
     * @param fail_int
     *                failure code
     */
    protected void installAPIErrorHandler (int fail_int, int state_int) {

	String tmpMsg = "installAPIErrorHandler for device IP address = " +
	    m_apiParams.getDeviceIp() + " Fail Code = " + fail_int;
	SwdlLogger.error(FILE, tmpMsg);

        // The timer is stopped before the report is failed, so polling ends together with the
        // task.
        if(m_timer != null) {
            SwdlLogger.warn(FILE, "installAPITrapHandler, cancelling the " +
                            "timer.");
            m_timer.stop_thread();
        }

        // fail code 100: no cause is read from the swdl table
        if(fail_int != 100) {
            // Cause column of this fileset row, read from the device.
            String oid = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
            String causeStr = getCause(m_apiParams.getDeviceIp(),oid);
            SwdlLogger.error(FILE,"Cause from swdl table is: " + causeStr);
            GeneralApiFailure apiFailure = new GeneralApiFailure();
            apiFailure.setReasonErrorText(causeStr);
            m_apiReport.setReasonCode(apiFailure);
        }

        // Status 4 with " Failed." marks failure for both task and API. The report must be
        // complete before apiStateChange hands it on.
        m_apiReport.setTaskStatus(4);
	m_apiReport.setApiStatus(4);
	m_apiReport.setMsg(" Failed.");
	m_apiParams.getIpDevice().apiStateChange(m_apiReport);

    }

    /**
     * This method handles the install API traps.
     */
    protected void installAPITrapHandler(SnmpPDU pdu) {

	String tmpMsg = "installAPITrapHandler for device IP address = " +
	    m_apiParams.getDeviceIp() + " trap type = " +
	    pdu.getSpecificType();
	SwdlLogger.warn(FILE, tmpMsg);

	// specific type 14 is the install trap
	if (pdu.getSpecificType() == 14) {

            // The request id is cleared for every trap of this type, even one that carries no
            // state and is then ignored.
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

		// This is a prefix match, so the state column is accepted for any row index, and the first
		// matching binding wins.
		if (vb.getObjectID().toString().startsWith(
		    ".1.3.6.1.4.1.161.3.5.6.9.1.12")) {

		    // A value that is not an SnmpInt throws ClassCastException out of the handler.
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

	    // The timer is left running, so the wait goes on after an in-progress state.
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

	// Fileset command column for this fileset row. oidString, goType and goval are parallel arrays
	// with one entry each, sending value 6 with type byte 2.
	String oidString[] = {".1.3.6.1.4.1.161.3.5.6.9.1.3." + m_swdlIndex};

	String goval[] = {"6"};
	
	byte goType[] = {2};

	String tmpMsg = "goAPI, method started on device IP address = " +
	    m_apiParams.getDeviceIp() + " using Swdl Index: " + m_swdlIndex;
	SwdlLogger.warn(FILE, tmpMsg);

	m_apiReport.setApiString("Go API for ");
	m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(),
            oidString, goType, goval,this);
        // A request id of -1 means the set was not sent. No timer is started, so the failure is
        // reported at once.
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

	    // Poll OIDs and expected values pair up by index. Fileset state expects 12, the restart
	    // complete state. The version row expects the new version index, and the vlan scalar
	    // expects the new vlan. The type array must keep the same length and order.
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
	    // Both messages carry the same OIDs and expected values and differ only in the trailing
	    // true flag. The flagged one is passed to the timer ahead of the other.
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
            // The timer needs both messages and each message needs the timer, so the link is made
            // after construction and before start, when the timer could first fire.
            tmpTmpMsg.updateTimerInfo(m_timer);
            swdlTimerMsgFail.updateTimerInfo(m_timer);
	    m_timer.start();
	    SwdlLogger.warn(FILE,"goAPI, timer set for restartComplete trap. " +
			    "pollOid: " + oids + " startValue: " + gstate);

        }

    }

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

		// Without a finish, the heartbeat timer is parked in a static slot shared by all
		// instances. The first slot is filled only once, and every later unfinished restart
		// overwrites the second slot, so at most two are kept.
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

			// Once the restart completes without a finish, no more traps from this device are
			// wanted here. An unknown host is only logged, and success is still reported.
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

			// A vlan mismatch stops the timer and fails the task. A match only logs and leaves the
			// timer running.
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

		// A vlan trap without the actual vlan binding is discarded rather than failing the task.
		if (!vlanFound) {
		    SwdlLogger.warn(FILE,"goAPITrapHandler, No nmaSwdlVLanActual "+
				    "on vlan trap for " + m_apiParams.getDeviceIp() +
				    " Discard this trap!!");
		}

		break;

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

		// Only the first version binding is checked, and isVerIndexOK decides whether it counts as
		// a match.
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

	    // Unlike the vlan trap, a version trap without a version binding fails the task.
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

	// Agent command column for this agent row. Value 2 is sent with type byte 2.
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

	    // After the set, the agent state column of the same row is polled for the value 6.
	    String pollOID[] = {".1.3.6.1.4.1.161.3.5.6.7.1.4." + m_agentIndex};

	    Integer tmpFstate = new Integer(6);
	    Integer fstate[] = {tmpFstate};
	    String includeOid[] = null;
	    byte type[] = {2};

	    // Start timer
	    SwdlTimerMsg tmpTmpMsg =
                new SwdlTimerMsg(7, pollOID, fstate, 
                        includeOid, type);

	    // This timer gets no retry count, unlike the one started by goAPI.
	    m_timer = new PnmTimer(ApplParams.instance().getFinishApiDelay(),
				   this,
				   tmpTmpMsg,"finishAPI");
            tmpTmpMsg.updateTimerInfo(m_timer);
	    m_timer.start();
	    SwdlLogger.warn(FILE,"finishAPI, timer set for finishComplete trap.");
	}
    }

    
    /**
     * Returns 0 only when an agent table row with the given device type has a state equal to
     * fine[0]. Returns 1 when any first element is null, when strOid[0] is not under the agent
     * state column, when the type is not found or when the state differs. If the entry count get
     * fails, its nonzero SNMP fail code is returned.
     */
    private int checkAgentState(String strDeviceType,
	String[] strOid, Object[] fState, Object[] fine) {

        final String WHERE = "checkAgentState, ";

        int fail_int = 1;

        SwdlLogger.debug(FILE, WHERE + "start for: " + strDeviceType);

	// make sure the oid is nmaSwdlAgentState
	if ((strOid[0] != null) && (fState[0] != null) &&
	    (fine[0] != null) && (strOid[0].startsWith(".1.3.6.1.4.1.161.3.5.6.7.1.4"))) {

	    // Scalar giving the number of entries in the agent table.
	    String[] strVAgentOid = {".1.3.6.1.4.1.161.3.5.6.6.0"};

	    SwdlLogger.debug(FILE, WHERE + "get number of entries in AgentTable");
	    // fState doubles as the output buffer. Slot 0 first receives the agent table entry count
	    // and is replaced by the row state only when the device type is found.
	    fail_int = PnmSnmp.snmpGet(m_apiParams.getDeviceIp(),
                strVAgentOid, fState);

	    if (fail_int != 0){

		SwdlLogger.warn(FILE, WHERE + "Snmp get of number of entries failed. "+
                 "Fail Code = " + fail_int);

            } else {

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
		// The walk is capped at the agent table entry count. A failed get-next still uses up one
		// step and repeats the same OIDs. A count of zero skips the loop and returns 1.
		int totalNumOfEntriesGot = 1;
		fail_int = 1;

		while ((totalNumOfEntriesGot <= swdlAgentNumOfEntries) &&
		    (fail_int == 1)) {

		    int get_fail =
                PnmSnmp.snmpGetNext(m_apiParams.getDeviceIp(),
							strTableOid,
							strGnext,
							strValue);

		    if (get_fail == 0) {

			// Column 2 holds the device type and column 4, index 3 in strValue, holds the agent
			// state.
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

		// Integer.equals is used here, so fine[0] must be an Integer to ever match. When the
		// device type was not found, fState[0] still holds the entry count, but fail_int is
		// already 1, so the result stays 1.
		if (!((Integer) fState[0]).equals(fine[0])) {
                    fail_int = 1;
		}
            }
        }

	return(fail_int);
    }
}
