package swdl.SystemComponents;
import com.adventnet.snmp.snmp2.SnmpPDU;
import java.net.InetAddress;
import java.net.UnknownHostException;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;
import pnm.util.PnmTimer;
import pnm.util.PnmTimerIF;

import swdl.Swdl;
import swdl.Util.OIDStorage;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaMgrConstants;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;

/**
 * Per-device driver: m_apiCode lists the API steps, m_apiIndex selects the current one, and
 * requestComplete dispatches each SNMP response to the matching handler.
 */
public class DefaultAPI implements SwdlConstants, nmaMgrConstants,
        nmaVerConstants, nmaSwdlConstants, PnmTimerIF,
        ApiDeviceIF, PnmSnmpIF, WatchdogTmrIF {

    protected PnmTimer m_timer;

    // agent table, version table and download table indexes used for this device
    protected int m_agentIndex;
    protected int m_verIndex;
    protected int m_verCurIndex;
    protected String m_swdlIndex;

    protected int[] m_apiCode;
    protected int m_apiIndex;
    protected ApiParameters m_apiParams;
    protected ApiReport m_apiReport;
    /**
     * Id of the outstanding asynchronous request. requestComplete ignores responses carrying any
     * other id.
     */
    protected int m_req_id;
   
    /**
     * Initialised once, when the class loads, so it carries the name of the thread that loaded the
     * class, not of the thread that later logs with it.
     */
    protected static String FILE = Thread.currentThread().getName() + " DefaultAPI.java";

    /**
     * Only logs. The finish step completes when its trap arrives in finishAPITrapHandler, not on
     * this response. number_results receives the request id passed by requestComplete.
     */
    protected void finishAPIResponseHandler(String[] attrNames, String[] result, int number_results) {
	String logMsg = "";
	logMsg += "finishAPIResponseHandler for device IP address = " + m_apiParams.getDeviceIp()
	    + " Requst Id = " + number_results;

	SwdlLogger.warn(FILE, logMsg);
    }

    protected void finishAPIErrorHandler(int request_id, int response) {
	String logMsg = "";
	logMsg += "finishAPIErrorHandler for device IP address = " + m_apiParams.getDeviceIp()
	    + " Fail Code = " + request_id;
	SwdlLogger.error(FILE, logMsg);

	// The timer is stopped before the failure is reported, so the watchdog cannot act on an API
	// that has already ended.
	if (m_timer != null) {
	    SwdlLogger.warn(FILE, "finishAPIErrorHandler, cancelling the timer.");
	    m_timer.stop_thread();
	}

	// For any code other than 100, the failure cause is read synchronously from column 5 of the
	// agent table at m_swdlIndex and attached to the report.
	if (request_id != 100) {
	    // read the failure cause from the agent table
	    String causeOid = ".1.3.6.1.4.1.161.3.5.6.7.1.5." + m_swdlIndex;
	    String cause = getCause(m_apiParams.getDeviceIp(), causeOid);
	    SwdlLogger.error(FILE, "Cause from agent table is: " + cause);

	    GeneralApiFailure appFailCode = new GeneralApiFailure();
	    appFailCode.setReasonErrorText(cause);
	    m_apiReport.setReasonCode(appFailCode);
	}

	// Status 4 is used for failure and 2 for success throughout this class, on both the task and
	// the API status.
	m_apiReport.setTaskStatus(4);
	m_apiReport.setApiStatus(4);
	m_apiReport.setMsg(" Failed.");

	m_apiParams.getIpDevice().apiStateChange(m_apiReport);
    }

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

	    // Only a task status still at 0 is moved to success; an earlier non-zero task status is
	    // kept.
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

    public void initAgentIndex() {
	String[] attrName = new String[1] ;

	attrName[0] = ".1.3.6.1.4.1.161.3.5.6.6.0"; // nmaSwdlAgentNumOfEntries

	String logMsg = "";
	logMsg += "initAgentIndex, method started on device IP address = " + m_apiParams.getDeviceIp();
	SwdlLogger.warn(FILE, logMsg);

	m_apiReport.setApiString("Initialize Agent Index for ");

	// 0xa0 is the SNMP GetRequest PDU type. A return of -1 means the request could not be sent, so
	// no response will arrive and the failure is reported at once.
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
         // For subsystem type 4 the result depends only on the operation type, and deviceTypeName
         // is not used. Otherwise it is 1 when the device type matches deviceTypeName (ignoring
         // case) and 2 when it does not.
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
        boolean bOk = false;
        int origIndex = m_apiParams.getVerIndex();
        if (origIndex == newIndex) {
            bOk = true;
        }

        SwdlLogger.warn(FILE, " isVerIndexOK: origIndex=" + origIndex + " newIndex=" + newIndex);
        // Ok if it is an offline convert operation and match convert list
        if (!bOk) {
            int ssType = m_apiParams.getIpDevice().getSubSystem().getSsType();
            // The convert-mask check applies only to subsystem type 4 with operation type 4; in
            // every other case a differing index is rejected.
            if ((4 == ssType) && (4 == SWApplicationInfo.getOpType())) {
                DeviceType from = SWApplicationInfo.getSWAppType();
                // The thousands part of the version index is what gets checked against the convert
                // mask. For example, newIndex 4005 gives 4.
                int fromIndex = newIndex / 1000;
                DeviceType to = DeviceType.getInstanceByOid(m_apiParams.getDeviceTypeOid());
                SwdlLogger.warn(FILE, " isVerIndexOK: User selected CONVERT operation in Offline mode " +
                                      "Convert from " + from.getDeviceTypeString() +
                                      " to " + to.getDeviceTypeString());
                int convertMask = UpgradeConvertModel.getConvertIndexMask(from, to);
                // fromIndex passes only if all of its bits are set in the mask. With mask 6
                // (binary 110), newIndex 4005 gives fromIndex 4, and 4 & 6 = 4 passes; newIndex
                // 5005 gives fromIndex 5, and 5 & 6 = 4 fails.
                if ((convertMask & fromIndex) == fromIndex) {
                    bOk = true;
                }
            }
        }
        SwdlLogger.warn(FILE, " isVerIndexOK: return " + bOk);
        return bOk;
    }

    protected void initAgentIndexResponseHandler(String[] attrName, String[] attrValue, int num_resp) {
	String logMsg = "";

    // Devices with a proxy local agent expose a seventh column. Only for them is the Swdl agent
    // type read and compared; otherwise it stays null and a device-type match alone is enough.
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
        // attrValue[0] holds the entry count. A non-numeric or null value leaves the count at 0,
        // so no row is read and the device is reported as failed below.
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
	// Each pass reads the next agent-table row, bounded by the entry count. If snmpGetNext fails,
	// attrNames is not advanced, so the next pass asks for the same row again.
	for (int i = 1; i <= numberOfResults; i++){
            if (0 == PnmSnmp.snmpGetNext(devIp, attrNames, nextAttrNames, nextAttrValues)) {
		      
	        tmpStr = Swdl.oct2Dis(nextAttrValues[1].toString());

            if(blnLocalAgent)
                swdlAgentType = (Integer)nextAttrValues[6];

            SwdlLogger.info(FILE, "[" + i + "]:" + "\tDeviceType: " + tmpStr
                        + "\tLooking for: " + deviceTypeString + "\tSwdl Agent Type: " +
                        (null == swdlAgentType ? "null" : swdlAgentType.toString()));
	                if (tmpStr.equalsIgnoreCase(deviceTypeString)){
                                if (null == swdlAgentType){
                                    foundIt = true;
                                }else{
                                    // The Integer is unboxed here, so the comparison is by value.
                                    foundIt = swdlAgentType == findingSwdlAgentType(tmpStr);
                                }

                                if (foundIt) {
		        m_agentIndex = ((Integer)nextAttrValues[0]).intValue();
		        SwdlLogger.info(FILE, "Found index:" + m_agentIndex);
			break;
		    }
		}
		// Copying the returned names back makes the next snmpGetNext continue from the row just
		// read.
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
                // Traps are registered only after the agent index is found. A failed host lookup
                // is logged, but the step is still reported as successful.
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

    public void initVerIndex() {
	String[] attrName = new String[6] ;
	// attrValue[0..5] in the response map to columns 3, 4, 23, 17, 7 and 13, in that order. The
	// response handler depends on this order.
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
	// Non-numeric values in columns 7 or 13 throw NumberFormatException here; nothing in this
	// method catches it.
	Integer temp = new Integer(attrValue[4]);
	int nmaVerType = temp.intValue();
	temp = new Integer(attrValue[5]);
	int nmaVerOpStatus = temp.intValue();

	// An entry matches only if all of these hold: the version (ignoring case), the device-type OID
	// up to MINIMUM_SYSOID_LENGTH, the file set type compared as text, a version type of 6, and an
	// op status other than 1.
	if (attrValue[0].equalsIgnoreCase(m_apiParams.getVersion()) &&
	    OIDStorage.compareOIDs(m_apiParams.getDeviceTypeOid(), attrValue[1],
				   OIDStorage.MINIMUM_SYSOID_LENGTH) &&
	    attrValue[2].equalsIgnoreCase(String.valueOf(m_apiParams.getFileSetType())) &&
	    nmaVerType == 6 && nmaVerOpStatus != 1) {
	    good = true;

	    m_verIndex = m_apiParams.getVerIndex();
	    tmpStr = attrValue[3];
	    temp = new Integer(tmpStr);
	    m_verCurIndex = temp.intValue();
	    SwdlLogger.warn(FILE, "Found match for VerIndex" + m_apiParams.getVerIndex());
	}

	// Each failed condition is logged on its own, so the log shows every reason the entry was
	// rejected.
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

	// Guards against an API index that has run past the configured list of API codes.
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
	   // Codes that have no case here, such as 2, fall to the default branch and are only logged.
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
      if (0 == PnmSnmp.snmpGet(ip,chkRestartAttribute,chkRestartValue)) {
        // The table walk runs only when column 12 of this device's download-table row reads 12.
        if ( 12 == Integer.parseInt(chkRestartValue[0].toString())) {
          SwdlLogger.debug(FILE, "findVerIndex - restart complete");
          // Integer.MAX_VALUE means "no index found yet". The walk ends at the first matching row
          // or when snmpGetNext returns non-zero. Unlike the agent-table walk, no row count bounds
          // it.
          while ((Integer.MAX_VALUE == verIndex) && (0 == getNextReturn)) {
            getNextReturn = PnmSnmp.snmpGetNext(ip, attrNames, nextAttrNames, nextAttrValues);
            if (0 == getNextReturn) {
              String versionOID    = nextAttrValues[0].toString();
              int currentVersion = Integer.parseInt(nextAttrValues[1].toString());
              SwdlLogger.debug(FILE,
                               "findVerIndex - " + "CurrentVersion: " + currentVersion + " ,versionOID: " + versionOID +
                               " ,DeviceTypeOID: " + m_apiParams.getDeviceTypeOid());
              // Rows whose version index is Integer.MAX_VALUE are skipped, since that value
              // already means "not found".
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
            for (int i = 0; i < attrName.length; i++) {
              // Every matching entry is replaced by the column-1 OID of the new row, and
              // m_verIndex follows the new index.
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
}
