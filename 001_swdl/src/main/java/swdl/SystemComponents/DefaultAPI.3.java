package swdl.SystemComponents;
import java.util.Date;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;
import pnm.util.PnmTimer;
import pnm.util.PnmTimerIF;

import swdl.Swdl;
import swdl.Util.ApplParams;
import swdl.Util.OIDStorage;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaMgrConstants;
import swdl.Util.nmaSwdlConstants;
import swdl.Util.nmaVerConstants;

public class DefaultAPI
	implements	SwdlConstants, 
				nmaMgrConstants,
				nmaVerConstants,
				nmaSwdlConstants,
				PnmTimerIF,
				ApiDeviceIF,
				PnmSnmpIF,
				WatchdogTmrIF
{

    /**
     * This is evaluated once, when the class is initialised, so every log line carries the name of
     * the thread that loaded the class, not the thread that is logging.
     */
    protected static String FILE = Thread.currentThread().getName()+" DefaultAPI.java";

	protected PnmTimer 			m_timer;
	protected int 				m_verIndex;
	protected String			m_swdlIndex;
	protected ApiParameters		m_apiParams;
	protected ApiReport			m_apiReport;
	protected int				m_req_id;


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
	    String args = " deleteVersionAPIResponseHandler for IP address = " + m_apiParams.getDeviceIp() + " Looking for version entry with Object Oid of " + m_apiParams.getDeviceTypeOid() + " and FileSetType of " + m_apiParams.getFileSetType() + " for req id = " + requestId;  
	    SwdlLogger.warn(FILE, args);

        // When both values are 4, the version table is never walked and no entry is deleted. The
        // report is still sent, with location Integer.MAX_VALUE.
        if( (4 == m_apiParams.getIpDevice().getSubSystem().getSsType()) &&
            (4 == SWApplicationInfo.getOpType()) )
        {
	        m_verIndex = Integer.MAX_VALUE;
	        SwdlLogger.warn(FILE, "Convertion: sending INVALID_INDEX on transfer. Let agent figure out where to put new version.");
        }
		else {
		    // These are columns 1 to 23 of one table row, so values2[k] holds column k+1. Index 0
		    // is the entry index, 2 the version, 3 the object OID, 12 the op status, 21 the
		    // last-used time and 22 the FileSetType. Reordering or trimming this list shifts every
		    // index below.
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
            String oidsToGet[] = new String[oidArray.length];
            Object values2[] = new Object[oidArray.length];
            int firstPresentIndex = -1;
            int inUseIndex = -1;
            int transferedIndex = -1;
            int firstInvalidIndex = -1;
            m_verIndex = -1;
            // The walk is bounded by the entry count from the response, not by the end of the
            // table. A count of 0 skips the walk and ends in the Integer.MAX_VALUE fallback. A
            // non-numeric value throws NumberFormatException before any report is sent.
            int MAX_ENTRY_INDEX = Integer.valueOf(values[0]).intValue();
            // The start value is the current time in seconds. It is only a starting point, because
            // the firstPresentIndex == -1 test below always takes the first present entry whatever
            // its time.
            int latestUsedTime = (int)((new java.util.Date()).getTime()/1000);

            for(int i = 0; i < MAX_ENTRY_INDEX; i++)
            {
            	// Each call returns the row after the OIDs in oidArray. Those OIDs are advanced at
            	// the end of the iteration, so one call reads one row.
            	if(PnmSnmp.snmpGetNext(m_apiParams.getDeviceIp(), oidArray, oidsToGet, values2) == 0)
                {
                    String args2 = "deleteVersionAPIResponseHandler, looping to find same version or either first invalid, last present, transfered or in use entry in verTable. Index "+i+" Number of entries: "+Integer.valueOf(values[0]).intValue();
                    SwdlLogger.warn(FILE, args2);
                    String args3 ="Oid "+(String)values2[3]+ " FileSetType "+(Integer)values2[22];  
                    SwdlLogger.warn(FILE, args3);
                    // Only rows for this device type and file set, and passing the column 6 and 7
                    // tests, are considered. The casts expect these columns to come back as
                    // Integer, and a different type throws ClassCastException.
                    if( (OIDStorage.compareOIDs(m_apiParams.getDeviceTypeOid(), values2[3].toString(), OIDStorage.MINIMUM_SYSOID_LENGTH) == true) &&
                        (((Integer)values2[22]).intValue() == m_apiParams.getFileSetType()) &&
                        ( ((Integer)values2[5]).intValue() != 1 ) &&
                        ( ((Integer)values2[6]).intValue() == 6 ) )
                    {
                        String args4 = "deleteVersionAPIResponseHandler, version is "+Swdl.oct2Dis((String)values2[2]) + "apiParams version is "+m_apiParams.getVersion();
                        SwdlLogger.warn (FILE ,args4);
                        // The priority order is: same version, then first INVALID, then least
                        // recently used PRESENT, then first TRANSFERED, then INUSE.
                        if(! (Swdl.oct2Dis((String)values2[2]).equals(m_apiParams.getVersion())) )
                        {
                            if ( ((Integer)values2[12]).intValue() == 1 )
                            {
                                SwdlLogger.warn(FILE, "deleteVersionAPIResponseHandler, OP_STATUS_INVALID entry found." );
                                // Only the first INVALID row counts. It is taken at once but can
                                // still be replaced if a same-version row turns up later in the
                                // walk.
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
                                // There is no first-only guard, so the last INUSE row seen wins.
                                inUseIndex = ((Integer)values2[0]).intValue();
                            }
                        }
                        else
                        {
                            SwdlLogger.warn(FILE, "deleteVersionAPIResponseHandler, Same Version entry found.");
                            // A same-version row ends the walk and overrides any INVALID choice
                            // already made.
                            m_verIndex = ((Integer)values2[0]).intValue();
                            break;
                        }
                    }//Object ID check
                    // continue the walk from the entry just returned
                    System.arraycopy(oidsToGet, 0, oidArray, 0, oidArray.length);
				}
				else
				{
				    // A failed get stops the walk. The fallbacks below then pick from whatever
				    // rows were read so far.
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
				// Integer.MAX_VALUE is the "let the agent choose" marker. It is also sent later as
				// the version location in transferAPIResponseHandler. Neither an admin-status set
				// nor an API status is applied here.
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
	            // ASN.1 type 2 is INTEGER. Together with the value "2" this is what is written to
	            // column 14 of the chosen row.
	            types61[0] = 2;
	            v6[0] = "2";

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

                    // For failCode 100, getCause is skipped and no reason code is attached. For
                    // any other code, the row's column 16 is read for a cause text.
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
		// This runs on every path, including the MAX_VALUE ones, so the device always receives a
		// state change carrying the chosen location.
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
	    String args = "deleteVersionAPIErrorHandler for device IP address = " + m_apiParams.getDeviceIp() + " failCode = " + failCode; 
	    SwdlLogger.error  (FILE , args);

		// As in the response handler, failCode 100 gets no cause lookup. m_verIndex here is
		// whatever the last response set, or its initial value.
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
        // The get is asynchronous. Its answer comes back through this object's PnmSnmpIF
        // callbacks, which route to transferAPIResponseHandler or transferAPIErrorHandler.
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
            // A return of -1 means nothing was sent, so the failure is reported here and no
            // callback will follow.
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
        String args = " transferAPIResponseHandler started on device IP address = " + m_apiParams.getDeviceIp() + " for req id = " + requestId;
        SwdlLogger.warn (FILE ,args);

		// table index derived from the current time
		m_swdlIndex = String.valueOf((new java.util.Date().getTime()) & 0x3fffffffL);
        // Example index: 1,000,000,000,000 ms & 0x3fffffff = 346,361,856. Keeping the low 30 bits
        // makes it non-negative and within int range. It repeats every 2^30 ms, about 12.4 days,
        // and two calls in the same millisecond share a row.
        java.util.Date date = new java.util.Date();
        
        // oids10, value10 and types10 are parallel and must stay in the same order. Column 2 takes
        // m_verIndex as chosen by deleteVersionAPIResponseHandler, so that handler has to run
        // first.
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
		// The depot address goes through dis2IP to become the OCTET STRING value. Column 15 is the
		// current time in seconds.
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
        
        // The log text lists neither column 10 nor its value.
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

        // All eight columns go in one set request. The request must succeed before the command in
        // column 3 is issued.
        if( (failCode = PnmSnmp.snmpSet(m_apiParams.getDeviceIp(), oids10, types10, value10)) == 0 )
        {
            // Any timer still running from an earlier attempt is stopped before a new one is armed
            // below.
            if(m_timer != null)
			{
				SwdlLogger.warn(FILE, 
					"transferAPIResponseHandler, cancelling the timer.");
				m_timer.stop_thread();
			}

            // set SLK info.
            if (m_apiParams.getSupportSLK()) {
                // These four columns are set only when SLK is supported. Otherwise failCode still
                // holds the 0 from the first set, and the transfer proceeds.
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

                // On failure this reports the error itself, and the non-zero failCode below then
                // keeps the transfer from starting.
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
        
            // failCode is reused across the sets, so this tests the most recent one.
            if( failCode == 0 )
            {
                String[] oids4 = new String[1];
                String[] v4 = new String[1];
                byte[] types41 = new byte[1];
                // Writing 2 to column 3 starts the transfer. The log calls this column
                // nmaSwdlFilesetCmd.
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
                    oids5[1] = ".1.3.6.1.4.1.161.3.5.6.9.1.2." + m_swdlIndex;
    
                    types5[0] = 2;
                    types5[1] = 2;
    
                    // newObj and cmpOids are parallel to oids5. Column 12 is paired with 3, and
                    // column 2 is paired with the name "m_verIndex" instead of a value.
                    Integer[] newObj = new Integer[oids5.length];
                    newObj[0] = new Integer(3);
					newObj[1] = null;
					String[] cmpOids = new String[oids5.length];
					cmpOids[0] = null;
					cmpOids[1] = "m_verIndex";
                    // The two messages differ only in the trailing true flag. Both are given to
                    // the timer, and each is told which timer owns it before start.
                    SwdlTimerMsg failedTmt = new SwdlTimerMsg(6, oids5, newObj, cmpOids, types5);
                    SwdlTimerMsg failedTmt1 = new SwdlTimerMsg(6, oids5, newObj, cmpOids, types5, true);
                    int m_timeIntervals = calculateNumberOfIntervals(ApplParams.instance().getTransferApiDelay());
                    // The delay from ApplParams is used both as the timer delay and as the input
                    // for the interval count.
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
        String args = "transferAPI failed for device IP address = " + m_apiParams.getDeviceIp() + " failCode = " + failCode;
        SwdlLogger.error  (FILE , args);

		// The transfer timer is stopped first, so it cannot report again after this failure.
		if(m_timer != null)
		{
			SwdlLogger.warn(FILE, "transferAPIErrorHandler, cancelling the timer.");
			m_timer.stop_thread();
		}

		// failCode 100 gets no cause lookup. Otherwise column 13 of the row keyed by m_swdlIndex
		// is read for a cause text.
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

} // End class DefaultAPI
