package swdl.SystemComponents;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import java.util.Enumeration;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;
import pnm.util.PnmTimer;
import pnm.util.PnmTimerIF;

import swdl.Swdl;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaMgrConstants;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;

/**
 * <p>Comprehensive API definition</p>
 */


public class DefaultAPI
    implements SwdlConstants, nmaMgrConstants, nmaVerConstants,  nmaSwdlConstants,
               PnmTimerIF, ApiDeviceIF,  PnmSnmpIF, WatchdogTmrIF  {

    protected PnmTimer m_timer;
    protected int m_agentIndex;
    protected String m_swdlIndex;
    protected String [] m_apiName;
    protected int []    m_apiCode;
    protected int       m_apiIndex;
    protected ApiParameters m_apiParams;
    protected ApiReport     m_apiReport;
    protected boolean m_fromPostPrepare = false;
    protected int     m_req_id;
    
    /**
     * Evaluated once at class load, so the tag carries the name of the thread that loaded the
     * class.
     */
    protected static String FILE = Thread.currentThread().getName() + " DefaultAPI.java";
    /**
     * The debug flag is read once per class load; later changes to the parameter are not seen.
     */
    protected static boolean s_bDebug = ApplParams.instance().checkDebugFlag(32);


    /**
     * Synchronized with requestFail, so a trap and a failure report for this device are never
     * processed at the same time.
     */
    public synchronized void receiveTrap(SnmpPDU pdu) {
        String receiveMsg = "receiveTrap, method started on device IP address = "
            + m_apiParams.getDeviceIp() + " Trap Type = " + pdu.getSpecificType()
            + " taskStatus is " + m_apiReport.getTaskStatus();       
        SwdlLogger.warn(FILE, receiveMsg);

        // m_apiIndex indexes both m_apiName and m_apiCode, so it is bounds-checked first. Once the
        // index has run past the last API, traps are only logged and dropped.
        if(m_apiIndex < m_apiCode.length) {
            String logText =  "receiveTrap(): lock(expected trap code): " + pdu.getSpecificType() +
                                "; Current API: name: " + m_apiName[m_apiIndex] +
                                    ", code[index]: "+ m_apiCode[m_apiIndex] + "[" + m_apiIndex + "]" +
                                "; Current: " + Thread.currentThread().toString();
            SwdlLogger.warn(FILE, logText);

            // A trap is handled only if lock() accepts its type. When lock() refuses, the method
            // returns here without calling unlock(), so unlock() below runs only after a
            // successful lock.
            boolean bLock = m_apiReport.lock (pdu.getSpecificType(), true);
            String m = "receiveTrap(): " + pdu.toString() + " bLock=" + bLock;
            SwdlLogger.debug(FILE, m); 
            if( !bLock ) {
                return;
            }

            // Trap type 7 always goes to the deregister handler, whatever API is current. Every
            // other type is routed by the current API code.
            if( pdu.getSpecificType() == 7 ) {
                deregisterAPITrapHandler(pdu);
            } else {
                // Codes 0, 1, 3 and 5 have no trap handler and only log. Codes 8 and 13 are
                // handled only in requestFail, so here they fall to the default branch.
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
            m_apiReport.unlock ();

        } else {
            String errorMsg = "receiveTrap, the apiIndex is " + m_apiIndex + 
                              " but apiCode length is " + m_apiCode.length 
                              + " Trap Type = " + pdu.getSpecificType()
                              + " Task Type is " + m_apiReport.getTaskType();
            SwdlLogger.error(FILE, errorMsg);
        }

    }

    public synchronized void requestFail(int failcode, int requestId) {
       String failmsg = "requestFail, request failure message distributor for device IP address = "
            + m_apiParams.getDeviceIp() + " Request Id = " + requestId
            + " Fail Code = " + failcode;
       SwdlLogger.warn(FILE, failmsg);

       // Same bounds rule as in receiveTrap: with no current API there is nothing to dispatch to.
       if(m_apiIndex >= m_apiCode.length ) {
           SwdlLogger.warn(FILE, "requestFail, unknown API state, m_apiIndex is "
               + m_apiIndex + " m_apiCode.length is " + m_apiCode.length);
           return;
       }


       // Only a failure for the outstanding request id is handled. Responses for earlier or other
       // requests are logged and ignored.
       if( m_req_id != requestId ) {
           SwdlLogger.warn(FILE, "requestComplete, id=" + requestId +  ". This response is not meant for current API index="
                       + m_apiIndex + " Doesn't match the expected id(" + m_req_id + "). Ignore it.");
           return; 
       }


       
      // The id is cleared before dispatch, so a second failure report for the same nonzero id no
      // longer matches and is ignored.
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
	 * The running prepareComplete timer is stopped first so it cannot fire after this step has
	 * taken over. m_timer is then replaced by the step-two timer when the set succeeds.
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
		if ((flag = PnmSnmp.snmpSet (m_apiParams.getDeviceIp(), objectID,
                            objectType, objectDataType)) != 0) {
			String errormsg = "postPrepareComplete, fail to set nmaSwdlVLanRequest for "
                + m_apiParams.getDeviceIp() + " SNMP failCode = " + flag;
			SwdlLogger.error(FILE, errormsg);

			// Fail code 100 skips reading the cause from the agent's swdl table. For every other
			// code, the row m_swdlIndex is queried and its text is attached to the report.
			if (flag != 100) {
				String oid = ".1.3.6.1.4.1.161.3.5.6.9.1.13." + m_swdlIndex;
				String result = getCause(m_apiParams.getDeviceIp(), oid);
				SwdlLogger.error(FILE, "Cause from swdl table is: " + result);
				GeneralApiFailure reasonCode = new GeneralApiFailure();
				reasonCode.setReasonErrorText(result);
				m_apiReport.setReasonCode(reasonCode);
			}
			// Status 4 marks both the task and the API as failed. WatchdogTmrExpired uses the same
			// value.
			m_apiReport.setTaskStatus(4);
			m_apiReport.setApiStatus(4);
			m_apiReport.setMsg(" Failed.");
			m_apiParams.getIpDevice().apiStateChange(m_apiReport);
		} else {
			SwdlLogger.warn(FILE, "postPrepareComplete, SwdlVlanRequest succesfully sent");

			//Starting the timer for the last step of PrepToInstall API
			String [] oidPrepToInstall = {".1.3.6.1.4.1.161.3.5.6.7.1.4." + m_agentIndex,
										  ".1.3.6.1.4.1.161.3.5.6.4.0"};
			// One value and one type per OID, in the same order: 3 goes to the agent row
			// m_agentIndex, and the new VLAN goes to the scalar.
			Integer [] valuePrepToInstall = {new Integer (3),
			                                 new Integer (m_apiParams.getNewVlan())};
			String [] nullValue = null;
			byte [] typePrepToInstall = {2, 2};
			// The interval count is derived from the same delay that is passed as the timer period
			// below.
			int numberOfIntervals = calculateNumberOfIntervals(
				ApplParams.instance().getPrepToInstallApiDelay());

			// Both messages carry code 10 and the same varbinds; only endingMsg is flagged true.
			// Each must receive the timer through updateTimerInfo before start().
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

	protected String getCause(String hostId, String oid) {

		String cause = "";

		Object [] request = new Object[1];
		request[0] = oid;
		Object [] results = new Object[request.length];
        SwdlLogger.warn(FILE, "getCause to HostId " + hostId);

		int flag = PnmSnmp.snmpGet(hostId, request, results);

		// results[0] is read only when the get succeeded. A failed or empty reply leaves cause as
		// the empty string.
		if (flag == 0 && ((String)results[0]).length() != 0) {
             cause = ((String)results[0]).toString();
		}

        // If oct2Dis throws, cause keeps its unconverted text, so the raw agent string is returned
        // instead.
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
	 * Scans every varbind; the last one whose OID text starts with baseOID supplies the cause.
	 * With no match the cause starts as the empty string.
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
     * Zero means no request is outstanding.
     */
    protected void clear_reqid() {
        SwdlLogger.debug(FILE, "Clear req id");
        m_req_id = 0;
    }

    /**
     * timeout is in milliseconds, logged as seconds, so 30000 is shown as 30 sec. Expiry fails the
     * current task and API exactly as an SNMP failure does.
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
