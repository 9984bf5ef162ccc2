package swdl.SystemComponents;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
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
 * Drives SNMP API steps against one device. Each API sends an async request with this object as
 * callback, and its outcome goes to m_apiParams.getIpDevice().apiStateChange through m_apiReport.
 */
public class DefaultAPI implements SwdlConstants, nmaMgrConstants, nmaVerConstants, nmaSwdlConstants, PnmTimerIF, ApiDeviceIF, PnmSnmpIF, WatchdogTmrIF
{
    protected ApiParameters m_apiParams;

    protected PnmTimer      m_timer ;

    protected ApiReport     m_apiReport;

    protected int           m_agentIndex;

    /**
     * m_apiName and m_apiCode are parallel arrays, both read at m_apiIndex to find the current
     * API's name and code.
     */
    protected String[]      m_apiName;
    protected int[]         m_apiCode;
    protected int           m_apiIndex;

    protected SwdlHeartBeatTimer m_heartBeatTimer;

    /**
     * Holds the id of the latest async request; each API call overwrites it, and -1 means the
     * request could not be sent.
     */
    protected int m_req_id;

    /**
     * Built once when the class is initialised, so the thread name is that of the loading thread,
     * not of later callers.
     */
    protected static String FILE = Thread.currentThread().getName()+" DefaultAPI.java";


    public void deregisterAPI()
    {
       // Code 8 is the value the trap handler compares with m_apiCode[m_apiIndex] to accept a
       // deregister trap.
       SwdlTimerMsg msg = new SwdlTimerMsg(8);

       m_timer = new PnmTimer(ApplParams.instance().getDeregisterApiDelay(), this, msg,
                          "deregisterAPI");

        msg.updateTimerInfo(m_timer);
        // The timer is started before the set is sent, so a missing trap or response still ends in
        // a timer event.
        m_timer.start();

         SwdlLogger.warn(FILE, "deregisterAPI, timer set for deregister trap." ) ;

         String manager_ip="";
              try {
            manager_ip = java.net.InetAddress.getLocalHost().getHostAddress();

            SwdlLogger.warn(FILE, "Found Swdl Manager IP Address for de-register " + manager_ip);

        }
        catch (java.net.UnknownHostException e) {
            SwdlLogger.error(FILE,
           "deregisterAPI, failed to get LocalHost sing agents address of "+ m_apiParams.getDeviceIp() );
            // Falls back to the device address, so the row index below is then built from the
            // device IP.
            manager_ip=m_apiParams.getDeviceIp();
         }
        int snmpVersion = PnmSnmp.getSnmpVerToUse(m_apiParams.getDeviceIp());
        String 	oids[] = null; 	
        String  values[] = null; 
	byte 	types[] = null;

        // SNMPv3 agents also get the registration version column
        if(3 == snmpVersion){
             oids		= new String[7];
             values 	= new String[7];
             // SNMP type tags: 4 is OCTET STRING and 2 is INTEGER, one per OID in the same order.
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
     values[3] = "2";
     values[4] = String.valueOf(m_apiParams.getRegistrationDuration());

     // Parsed as hex, 0x00014000 is 65536 + 16384 = 81920, sent as a decimal string.
     String sVal = new String("00014000");
     int val = Integer.parseInt(sVal,16);
     values[5] = String.valueOf(val);


    String msgParm = "deregisterAPI, method started for device IP address = "+
            m_apiParams.getDeviceIp() ;
        SwdlLogger.warn(FILE, msgParm);
        m_apiReport.setApiString("Deregister API for ");

        // The heartbeat timer is only created after a successful start download, so it can still
        // be null here.
        if (m_heartBeatTimer != null)
        {
          SwdlLogger.warn(FILE, "deregisterAPI, Stopping heartbeat " + m_heartBeatTimer.toString());
          m_heartBeatTimer.stopHeartBeat();
        }
        else
        {
          String errorMsg = "deregisterAPI, null heartbeat timer for IP address = "+ m_apiParams.getDeviceIp();
          SwdlLogger.error(FILE, errorMsg );
        }

         if ( (m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(),
                             oids, types, values, this)) == -1) {
              SwdlLogger.error(FILE,
                    "deregisterAPI, failed to send a set request on deregistration OIDs for "+
                    m_apiParams.getDeviceIp() + " Request Id = " + m_req_id);
              // A send failure gets the same status 2 and " Executed." as a confirmed
              // deregistration, so the device moves on either way.
              m_apiReport.setApiStatus(2);
              m_apiReport.setMsg(" Executed.");
              m_apiParams.getIpDevice().apiStateChange(m_apiReport);
         }
         else {
            SwdlLogger.warn(FILE, "deregisterAPI, Request Id = " + m_req_id);
         }

    }


    /**
     * An SNMP error still ends the deregistration: trap registration is dropped and it is reported
     * as executed.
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
     * Only logs. Completion waits for the trap, an error or the timer.
     */
    protected void deregisterAPIResponseHandler(String[] oids, String[] values, int requestId)
    {
            String responseMsg = "deregisterAPIResponseHandler for device IP address = "+
                        m_apiParams.getDeviceIp() + " for req id = " + requestId;
            SwdlLogger.warn(FILE, responseMsg);
    }

    /**
     * A trap is acted on only if its registration address and port columns both match this
     * manager. Any mismatch stops the scan.
     */
    protected void deregisterAPITrapHandler(SnmpPDU pdu)
    {
        String trapMsg = "deregisterAPITrapHandler for device IP address = "+
                            m_apiParams.getDeviceIp() + " trap type = "+ pdu.getSpecificType();
        SwdlLogger.warn(FILE, trapMsg);

        boolean thisIpMatched = false;
        boolean thisPortMatched = false;

        // If the lookup fails, manager_ip stays empty and the address comparison below is made
        // against that.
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


           if(var.getObjectID().toString().startsWith(".1.3.6.1.4.1.161.3.5.2.4.1.1")){
                // The column must arrive as an SnmpString, or the cast throws ClassCastException.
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

        // A trap without both columns matching is ignored without any report.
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

               // A matching trap outside the deregister API switches the device to polling with
               // status 0, and the timer is left running.
               m_apiReport.setApiStatus(0);
               m_apiReport.setMsg(" This device now will use polling mechanism");
               m_apiParams.getIpDevice().apiStateChange(m_apiReport);
           }
        }
    }

    public void startDownloadAPI()
    {
            String oids[] = new String[2];
            String values[] = new String[2];
            // Both values are sent as INTEGER: the agent command and the maximum timeout.
            byte   types[] = new byte[] {2,2};

        int defaultwatchdog=ApplParams.instance().getSwdlMaximumTimeout();
        String st_SwdlMaximumTimeout=new String(String.valueOf(defaultwatchdog));
        // Command column of the agent row at m_agentIndex; the second OID is a scalar, hence .0.
        oids[0]=".1.3.6.1.4.1.161.3.5.6.7.1.3." + String.valueOf(m_agentIndex);
       oids[1]=".1.3.6.1.4.1.161.3.5.6.11.0";
        values[0] = "1";
        values[1] = st_SwdlMaximumTimeout;
       
        // Agent status value that counts as success; the trap handler checks for the same 2.
        int nmaSwdlAgentStatus = 2;

        String msgParm = " Start download API issued on device IP address = "+
            m_apiParams.getDeviceIp()+" at "+new Date(System.currentTimeMillis());
        SwdlLogger.warn(FILE, msgParm + " nmaSwdlAgentCmd : " + ".1.3.6.1.4.1.161.3.5.6.7.1.3" + " index "+ String.valueOf(m_agentIndex)) ;

        m_apiReport.setApiString("Start Download API for ");


       // On a send failure no timer is started and the failure is reported at once.
       if ( (m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(),oids, types, values, this)) == -1)
	{
           SwdlLogger.warn(FILE, "startDownloadAPI, failed to send a set request on nmaSwdlAgentCmd. Request id = " + m_req_id);
           m_apiReport.setTaskStatus(4);
           m_apiReport.setApiStatus(4);
           m_apiReport.setMsg(" Failed");
           m_apiParams.getIpDevice().apiStateChange(m_apiReport);
        }
        else  {
                // The timer message carries the status OID and the value expected there, for use
                // when the timer fires.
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

		// Code 4 marks this timer as belonging to start download.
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

    protected void startDownloadAPITrapHandler(SnmpPDU pdu)
    {
        String trapMsg = "startDownloadAPITrapHandler for device IP address = "+
                            m_apiParams.getDeviceIp()+ " trap type = "+ pdu.getSpecificType();
        SwdlLogger.warn(FILE, trapMsg);

        // Only specific trap type 9 is handled; any other type is just logged.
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

                        // The timer is stopped before the value is checked, so success and failure
                        // both end the wait.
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
                             // deregisterAPI later stops this heartbeat.
                             m_heartBeatTimer = new SwdlHeartBeatTimer(m_apiParams, this);
                             SwdlLogger.warn(FILE, "Creating HeartBeat Timer " + m_heartBeatTimer.toString());
                        }
                        else {
                            // The cause is taken from the varbinds of the same trap.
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
                        // Only the first status varbind is acted on.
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


        // Every error ends the task as failed; only the message and reason code differ.
        m_apiReport.setTaskStatus(4);
        m_apiReport.setApiStatus(4);

        // Failcode 5 is reported as an agent already in a download session, with reason code -1.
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
                // The cause is read from the cause column of this agent's row.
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


    public void deleteVersionAPI()
    {
        String oids[] = new String[] {".1.3.6.1.4.1.161.3.5.1.3.0"};

        String msgParm = "deleteVersionAPI, method started for device IP address = "+
                        m_apiParams.getDeviceIp() ;
        SwdlLogger.warn(FILE, msgParm);
        m_apiReport.setApiString("Delete Version API for ");


        // -96 as a byte is 0xA0, the SNMP GetRequest PDU type. Only the entry count is read here;
        // the response handler goes on from there.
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
}
