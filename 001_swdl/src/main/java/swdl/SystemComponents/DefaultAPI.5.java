package swdl.SystemComponents;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import java.util.Enumeration;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;
import pnm.util.PnmTimer;
import pnm.util.PnmTimerIF;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaMgrConstants;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;

/**
 * This class is default implementation of ApiDeviceIF. It has the API methods
 * used to upgrade agents. It contains error, trap handler and response handler
 * methods.
 */
public class DefaultAPI implements  
	SwdlConstants, 
	nmaMgrConstants, 
	nmaVerConstants, 
	nmaSwdlConstants,
	PnmTimerIF, 
	ApiDeviceIF,
	PnmSnmpIF,
	WatchdogTmrIF {

	protected PnmTimer m_timer;

	protected int m_agentIndex;
	protected int m_verIndex;
	protected int m_verCurIndex;
	protected String m_swdlIndex;
	
  	protected ApiParameters m_apiParams;
  	protected ApiReport m_apiReport;
  	protected int m_req_id;

	/**
	 * Evaluated once when the class loads, so the prefix is the name of the thread that loaded the
	 * class, not of the thread that later logs.
	 */
	protected static String FILE = Thread.currentThread().getName() + " DefaultAPI.java";
  	/**
  	 * Read once at class load; changing debug flag 32 afterwards does not change SWDLLog output
  	 * from this class.
  	 */
  	protected static boolean s_bDebug = ApplParams.instance().checkDebugFlag(32);


  	public void vlanItAPI () {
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
			
			// Gives the agent time to act on the VLAN request before the agent command is sent. An
			// interrupt ends the wait early, and the second set is still sent.
			try {
				Thread.sleep(5000);
				
			} catch (InterruptedException e) {
			    
			}
			
			
  			// Second set: agent command 3 on this agent's row. It is sent only when the first set
  			// did not return -1, and it overwrites m_req_id.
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
			
				// The timer messages carry trap type 12 and the varbinds vlanItAPITrapHandler
				// looks for: state 5 at ...7.1.4.<agentIndex>, the requested VLAN at ...6.4.0 and,
				// when a version index is set, that index at ...5.1.1.<verIndex>. Both branches
				// below replace this 3-entry type array, so its length always matches the OID
				// array.
				String[] restartTrapVarBindOid = null;
				byte[] restartTrapVarBindType = {
						2,
						2,
						2
				};
				
				
				// -1 means no version index, so only two varbinds are built. For example, agent 2,
				// VLAN 30 and verIndex 7 give OIDs ...7.1.4.2, ...6.4.0 and ...5.1.1.7 with values
				// {5, 30, 7}.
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
					restartTrapVarBindValue[0] = new Integer(5);
	    
					restartTrapVarBindValue[1] = new Integer(m_apiParams.getNewVlan());
				} else {
					restartTrapVarBindValue = new Integer[3];
					restartTrapVarBindValue[0] = new Integer(5);
	    
					restartTrapVarBindValue[1] = new Integer(m_apiParams.getNewVlan());
					restartTrapVarBindValue[2] = new Integer(m_apiParams.getVerIndex());   

				}
				
				// No string values are needed, since every varbind is an integer (type 2).
				String[] restartTrapVarBindString = null;

				int restartTimerNumberOfIntervals =
				calculateNumberOfIntervals(ApplParams.instance().getVlanItApiDelay());
							
				SwdlTimerMsg vlanItTimerMsg = new SwdlTimerMsg(
						12,
						restartTrapVarBindOid,
						restartTrapVarBindValue,
						restartTrapVarBindString,
						restartTrapVarBindType);
				
				// Same content as vlanItTimerMsg except for the trailing true flag; it is passed
				// to the timer as the last message.
				SwdlTimerMsg lastTimerMsg = new SwdlTimerMsg(
						12,
						restartTrapVarBindOid,
						restartTrapVarBindValue,
						restartTrapVarBindString,
						restartTrapVarBindType, true);
							
				m_timer = new PnmTimer(ApplParams.instance().getVlanItApiDelay(),
									   restartTimerNumberOfIntervals, this, 
									   lastTimerMsg, vlanItTimerMsg, "vlanItAPI");
				
				// The messages need the timer and the timer needs the messages, so the
				// back-reference is set after construction and before start.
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
	 * Only logs; the timer for the restart trap was already started in vlanItAPI.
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

	protected void vlanItAPIErrorHandler(int failCode, int reqId) {
		final String mesg = new String("vlanItAPIErrorHandler " +
				"for device IP address = " + 
				m_apiParams.getDeviceIp() +
				" Fail Code = " + failCode);    
    
		SwdlLogger.error (FILE, mesg);
    
		// Stopped first so the timer cannot fire after the failure has been reported.
		if (m_timer != null) {
			SwdlLogger.warn(FILE, "vlanItAPIErrorHandler, cancelling the timer.");
			m_timer.stop_thread();
		}

		// For fail code 100 no cause is read from the device, and any reason code already on the
		// report is kept. Every other code fetches the cause text from ...7.1.5.<agentIndex>.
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
	 * Returns the first varbind whose OID string starts with the given prefix, or null when none
	 * does or the enumeration is empty. The enumeration is consumed up to and including the match,
	 * so callers pass a fresh one each time.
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
            // Cleared on every miss so that running off the end returns null rather than the last
            // varbind seen.
            varBind = null; 
        }

        return varBind;    
    } 

	
	protected void vlanItAPITrapHandler (SnmpPDU pdu) {

		final String mesg = new String("vlanItAPITrapHandler for device IP address = " +
				m_apiParams.getDeviceIp() + " trap type = " + pdu.getSpecificType());

		//There can be multiple agents per device. Find out which one send the trap.

        boolean agentFound = false; 
                                   
        // Type 12: a device can have several agents, so the agent index at ...7.1.1 must equal
        // m_agentIndex before the state at ...7.1.4 is acted on. If no varbind matches, nothing is
        // reported and the timer keeps running.
        if (pdu.getSpecificType() == 12) {
			clear_reqid();
            Enumeration varList = pdu.getVariableBindings().elements();
            SnmpVarBind varBind = null;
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
            while (varList.hasMoreElements() ) {
                varBind = (SnmpVarBind) varList.nextElement();
                SwdlLogger.warn(FILE, "vlanItAPITrapHandler, current oid string: " +
						varBind.getObjectID().toString() + " comparing it with " +
						".1.3.6.1.4.1.161.3.5.6.7.1.4" + " Found agentIndex is " +
						agentFound);
				if ((varBind.getObjectID().toString().startsWith(
						".1.3.6.1.4.1.161.3.5.6.7.1.4")) &&
                        agentFound) {
					
					// Only state 5 completes the API. Any other state returns with no report and
					// leaves the timer running.
					switch (((SnmpInt) varBind.getVariable()).intValue()) {
					case 5:
						
						if (m_timer != null) {
							SwdlLogger.warn(FILE, "vlanItAPITrapHandler, cancelling the timer.");
							m_timer.stop_thread();
						}
						
						boolean bVerIndexOK = false;
						
						SwdlLogger.warn(FILE, "vlanItAPITrapHandler, versioned trap received.");
						
						// When a version index is set, the trap must carry ...5.1.1 and
						// isVerIndexOK must accept it; a trap without that varbind also fails.
						// When it is -1, apiStateChange is called with whatever status m_apiReport
						// already holds.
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
									// Set for any ...5.1.1 varbind whatever its value, so the
									// missing-varbind failure below fires only when none is
									// present.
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
						
						m_apiParams.getIpDevice().apiStateChange(m_apiReport);
						return;					
					default:
						SwdlLogger.warn(FILE, "vlanItAPITrapHandler, unknown trap received.");   
						return;            
					}            
				}           
			}     
		} else if (pdu.getSpecificType() == 11) {
            // Defaults to 1 when the trap has no ...7.1.4 varbind. That value matches neither
            // branch below, so the trap is ignored.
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

			// State 3 only checks the reported VLAN. A match just logs and waits for a later trap
			// or the timer; a mismatch stops the timer and fails at once.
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
			
			// State 4 fails with the cause text carried in the trap, not read back from the
			// device.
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
            // Same pattern as type 11, but the state is read from the fileset row ...9.1.12.
            // States 7, 10 and 13 fail, 12 only logs, and any other value or a missing varbind
            // does nothing.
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
	 * Sets the next and fallback version indexes on the swdl row; the fileset command follows in
	 * installAPIResponseHandler. For example, swdl index "3", next 7 and current 5 set ...9.1.16.3
	 * = 7 and ...9.1.17.3 = 5.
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
		
		byte[] t_type = {2};
		// Perform Snmp set for nmaSwdlFilesetCmd
		if ((ret_code = PnmSnmp.snmpSet (m_apiParams.getDeviceIp(), oids2, t_type, values2)) != 0) {
			SwdlLogger.error (FILE, "installAPIResponseHandler, fail to set nmaSwdlFilesetCmd" +
							  " for " + m_apiParams.getDeviceIp() + " SNMP failCode = " + ret_code);
                                      
			// Code 100 skips reading the cause from ...9.1.13.<swdlIndex>, as in
			// vlanItAPIErrorHandler.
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

  		    // The timer messages use trap type 11 and expect 9 at ...9.1.12.<swdlIndex>. t_type
  		    // has one entry, matching the one OID.
  		    Integer[] values3 = {
    			new Integer (9)
    		};
		    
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
}
