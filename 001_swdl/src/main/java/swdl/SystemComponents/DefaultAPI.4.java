package swdl.SystemComponents;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import java.util.Date;
import java.util.Enumeration;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;
import pnm.util.PnmTimer;
import pnm.util.PnmTimerIF;
import swdl.Util.ApplParams;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaMgrConstants;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;

/**
 * Drives the transfer and prepare-to-install steps on one device over SNMP. Each outcome is
 * written into m_apiReport and passed to m_apiParams.getIpDevice() as progress or a state change.
 */
public class DefaultAPI implements SwdlConstants, nmaMgrConstants, nmaVerConstants, nmaSwdlConstants, PnmTimerIF, ApiDeviceIF, PnmSnmpIF, WatchdogTmrIF
  {
    protected PnmTimer m_timer;
    protected int m_verIndex;
    protected String m_swdlIndex;
    protected ApiParameters m_apiParams;
    protected ApiReport m_apiReport;
    protected int m_req_id;
    /**
     * Counts transfer-in-progress traps. Zero means the next report is the first progress update.
     */
    protected int m_trapCounter = 0;

    /**
     * Static, so it is set once, with the name of the thread that first loads the class, and
     * shared by every instance.
     */
    protected static String FILE = Thread.currentThread().getName() + " DefaultAPI.java";

    //================ start of section for transfer Apis and Trap handler
    
    /**
     * Handles a transfer trap received from the device.
     * @param trap The trap received by the manager
     */
    protected void transferAPITrapHandler(SnmpPDU trap)
      {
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
                // The cast assumes the state binding holds an SnmpInt. Any other type throws
                // ClassCastException out of the handler.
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
                    // Only the first binding for total and for completed units is used. For the
                    // note, a later binding overwrites an earlier one.
                    if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.10") && (totalFound == 0))
                    {
                        totalFound = 1;
                        total = (int)((SnmpInt)(var.getVariable())).intValue();
                        SwdlLogger.warn(FILE, "Transfer in progress Trap, Total Units "+total);
                    }
                    else if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.11") && (completedFound == 0))
                    {
                        completedFound = 1;
                        current = (int)((SnmpInt)(var.getVariable())).intValue();
                        SwdlLogger.warn(FILE, "Transfer in progress Trap, Completed Units "+current);
                    }
                    else if (oidFromTrap.startsWith(".1.3.6.1.4.1.161.3.5.6.9.1.13"))
                    {
                        progressNotetext = ((SnmpString)(var.getVariable())).toTagString();
                        SwdlLogger.warn(FILE, "Progress note: "+progressNotetext);
                    }
                }
                

                // A percentage is reported only when both the total and completed bindings were
                // seen and total is non-zero, which also keeps the division above from dividing by
                // zero.
                if ((totalFound !=0) && (completedFound != 0) && (total != 0))
                {
                    // The float cast avoids integer division. For example, 45 of 60 units gives
                    // 45f/60*100 = 75.0, where int arithmetic would give 0.
                    Float percentage = new Float((float)current/total * 100);
                    // Never report more than 98% until the transfer is complete
                    if (percentage.doubleValue() >= 98)
                        percentage = new Float(98.0);
                    SwdlLogger.warn(FILE, "Report transferred percentage, " + current + "/" + total + "=" + percentage + "%"); 
                    SwdlLogger.warn(FILE, "transferAPITrapHandler, transfer inprogress trap received.");
                    m_apiReport.setPercentage(percentage);  // send the calculated percentage!!
                    m_apiReport.setApiStatus(0);
                    m_apiReport.setMsg(progressNotetext);
                    // Only the first in-progress trap goes through apiUpdateFirstProgress; every
                    // later one uses apiUpdateProgress. In this class the counter is only ever
                    // incremented.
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
                // Counts every in-progress trap, including ones whose percentage could not be
                // computed. A first trap without usable units still uses up the
                // apiUpdateFirstProgress call.
                m_trapCounter++;
            }
            break;
            case 3:
            {
                // All files are transferred if we receive this trap, 
                SwdlLogger.warn(FILE, "transferAPITrapHandler, transferComplete trap received.");
                // Completion ends the wait, so the timer is stopped before the report is built.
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
              // With no version index in the trap, m_verIndex keeps its earlier value and the SW
              // location in the report is not updated.
              if (foundVerIndex == 0)
              {
                  SwdlLogger.warn(FILE, "Trap didn't contain verIndex.");
              }
              // On completion the report is held at 98% and sent as progress first, and only then
              // as a state change.
              Float percentage = new Float(98.0);
              m_apiReport.setPercentage(percentage);
              m_apiReport.setApiStatus(2);
              m_apiReport.setMsg(progressNotetext);
              m_apiParams.getIpDevice().apiUpdateProgress(m_apiReport); 
              System.out.println("percentage = " + percentage);

              // Update state of device
              m_apiReport.setApiStatus(2);
              // Replaces the progress note, so the note reaches the controller only with the
              // progress update above.
              m_apiReport.setMsg(" Successful.");
              m_apiParams.getIpDevice().apiStateChange(m_apiReport); 
            }
            break;
            case 4:
            {
                // A failed transfer stops the timer first, so a later timeout cannot report the
                // same task a second time.
                if (m_timer != null) 
                    m_timer.stop_thread();
                 // go to swdlState table and find cause of why it failed.
                 String oid = ".1.3.6.1.4.1.161.3.5.6.9.1.13";
                 // The cause is matched by column prefix inside the trap's own bindings, not read
                 // from the device.
                 String cause = this.getCause(trap.getVariableBindings().elements(), oid);
                 SwdlLogger.error(FILE, "transferAPITrapHandler, transfer incomplete trap received for " +m_apiParams.getDeviceIp());
                 SwdlLogger.error(FILE, "Cause from swdl table is: " + cause);
                 GeneralApiFailure curErrorCode = new GeneralApiFailure();
                 curErrorCode.setReasonErrorText(cause);
                 m_apiReport.setReasonCode(curErrorCode);
                 // Failure sets both task and API status to 4, while success paths set only the
                 // API status.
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
 	    // Keeps only the low 30 bits of the epoch milliseconds, so the index always falls in
 	    // 0..1073741823 (at most 10 digits) and repeats about every 12.4 days. The same value is
 	    // later appended to every nmaSwdl row OID, and the failure handler uses it to read the
 	    // cause.
 	    newTime = newTime & 0x3fffffff;
        m_swdlIndex = String.valueOf(newTime);
        // Create the command, and set nmaSwdl
        String[] oids = {".1.3.6.1.4.1.161.3.5.6.9.1.2."+m_swdlIndex};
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
            SwdlLogger.warn(FILE, "prepToInstallAPI, Snmp aysnc set SwdlVerIndex Request Id = " + m_req_id);
            
            // Now set the swdl request to 4, with the index attached to the oid
            String[] fileoid = {".1.3.6.1.4.1.161.3.5.6.9.1.3."+m_swdlIndex};
            String[] fileval = {"4"};
            byte[] typeval = {2};
            // The second set is sent straight after the first is issued, without waiting for its
            // response. m_req_id now holds only this second request's id.
            if ((m_req_id = PnmSnmp.snmpAsyncSet(m_apiParams.getDeviceIp(), fileoid, typeval, fileval, this)) != -1)
              {
                SwdlLogger.warn(FILE, "prepToInstallAPI, Async file set cmd Request Id = " + m_req_id);
                // Same index as the sets above, so the timer polls the row this request created.
                String[] oids1 = {".1.3.6.1.4.1.161.3.5.6.9.1.12."+m_swdlIndex};   // Add index 
                Integer[] curState = new Integer[1];
                curState[0] = new Integer(5);
                String[] values1 = null;
                byte[] types1 = {2};
                String desc1 = "prepToInstallstep1";
                int stepCount = calculateNumberOfIntervals(ApplParams.instance().getPrepToInstallApiDelay());  
                // The timer watches the state row for this swdl index and expects state 5, the
                // value the trap handler treats as prepareComplete. The fatal message differs from
                // the timeout message only by its extra true flag.
                SwdlTimerMsg timeoutMsg = new SwdlTimerMsg(10, oids1, curState, values1, types1);
                SwdlTimerMsg fatalMsg = new SwdlTimerMsg(10, oids1, curState, values1, types1, true);
                m_timer = new PnmTimer(ApplParams.instance().getPrepToInstallApiDelay(), stepCount, this, fatalMsg, timeoutMsg, desc1);
                // Both messages need the timer, but the timer needs both messages to be built. So
                // they get the timer after construction, and start() must come after this.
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
        String str = "prepToInstallAPIResponseHandler, method started for " + "device IP address = " + m_apiParams.getDeviceIp()
                           + " for req id = " + reqid;
        SwdlLogger.warn(FILE, str);
      } // end of method prepToInstallAPIResponseHandler


    //This function is called when the pnm system receives an error from an asyncronous request
    //@param errorCode from the failure from the device during the error
    //@param reqid the request id
    protected void prepToInstallAPIErrorHandler(int errorCode, int reqid)
      {
        String str = "prepToInstallAPIErrorHandler for device IP address = " + m_apiParams.getDeviceIp() + " Request Id = "
                           + reqid + " FailCode = " + errorCode;
        SwdlLogger.error(FILE, str);
        if (m_timer != null) 
            {
                  SwdlLogger.warn(FILE, "prepToInstallAPIErrorHandler, cancelling the timer.");
                  m_timer.stop_thread(); 
 	        }
 	        
 	        // For error code 100 no cause is read from the device. The report is still marked
 	        // failed below, but without a reason code.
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
        String str = "prepToInstallAPITrapHandler for device IP address = " + m_apiParams.getDeviceIp() + " trap type = "
                           + trap.getSpecificType();
        SwdlLogger.warn(FILE, "prepToInstallTrapHandler,  swdlIndex = " + m_swdlIndex);
        SwdlLogger.warn(FILE, str);
        // Specific type 13 carries the swdl state (prepare progress, complete or failure). Type 11
        // carries the vlan request result. Every other type is only logged.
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
                		// An in-progress state is only logged and leaves the timer running.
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
                     // Runs only after the timer has been stopped, so the next step begins without
                     // a pending timeout.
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
            // After the loop breaks, var still refers to the matching vlan request binding.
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
                    // The list is scanned again from the start, since the actual vlan may come
                    // before or after the request binding.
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
                               // The timer is stopped only once the actual vlan binding is found.
                               // A trap without it is discarded below, and the timer keeps
                               // running.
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
    
  } // end of class
