package swdl.RSBuilder;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;

import swdl.SubsystemValidation.DeviceCollection;
import swdl.SubsystemValidation.SubsystemValidationInfo;
import swdl.SubsystemValidation.SubsystemValidationManager;
import swdl.Swdl;
import swdl.SystemComponents.Device;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.IPDevice;
import swdl.SystemComponents.Lan;
import swdl.SystemComponents.RadioSystem;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.Util.AgentOIDs;
import swdl.Util.IPPlan;
import swdl.Util.SimulcastIPPlan;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaRedAgntConstants;
import swdl.Util.scSiteConstants;

public final class SCSiteSnmpRSBuilder
extends RSBuilder
implements PnmSnmpIF, SwdlConstants, scSiteConstants, nmaRedAgntConstants {

    /** IP Address/hostname of the SC */
    protected String m_ipAddr;

    /** Backup IP Address/hostname of the backup site controller */
    protected String m_backupIpAddr;

    /**
     * Holds the request attributes keyed by SNMP request id until requestComplete or requestFail
     * consumes them.
     */
    protected class SubsystemAttr {
        int ssId;
        String ssAlias;
        int ssType;
        int zoneId;
        int siteId;
        int subsiteId;

		/**
		 * Gets the site information based on the zone, site and subsite attributes
		 * @return the site identifier
		 */
		public SubsystemIdentifier getSiteIfo(){
			return new SubsystemIdentifier(zoneId,siteId,subsiteId);
		}

    }

    /** Member variable to flag if the backup Site Controller has been tried. */
    protected boolean m_backupTried = false;

    /** The original request mapped to requestComplete */
    protected int m_originalRequestId;

    protected RSBuilderCallbackIF m_caller;
    protected Hashtable<Integer,SubsystemAttr> m_requests;

    // number of configured channels and subsites
     protected int m_numOfConfiguredChannels = 0;
    protected int m_numOfConfiguredSubsites = 0;

    /** Alias used for the Prime LAN */
    protected static String PRIME_LAN_ALIAS = "Prime Site" ;

    /** Integer identifier be used for the primary site controller */
    protected static int PRIME_SC_ID = 1;

    /** Alias that will be used for the primary site controller */
    protected static String PRIME_SC_ALIAS = "Primary Site Controller";

    /** Integer identifier to be used for the secondary site controller */
    protected static int SECONDARY_SC_ID = 2;

    /** Alias that will be used for the secondary site controller */
    protected static String SECONDARY_SC_ALIAS = "Secondary Site Controller";

    protected static String FILE = "SCSiteSnmpRSBuilder.java";
    protected int m_opid;

    /** AgentOIDs instance allowing the determination of valid OIDs */
    protected AgentOIDs _agentoid;

    /** 
     * Comparator check will occur only once during the lifetime of the class
     * instance. It sets the simulcast flag that distinguishes common comparators
     * from SUMMIT devices.
     */
     private boolean comparatorChecked = false;
    
    /**
     * @param ssid_ SubsystemIdentifier instance
     * @param ssc_ RadioSystem instance
     * @param caller_ Caller who will receive the result when the RS build is complete
     * @param opid_ Operation ID provided by the caller that will identify what operation
     * the caller was attempting to perform when the request was made. This will 
     * be passed back to caller in buildRequestComplete().
    */

    public SCSiteSnmpRSBuilder(SubsystemIdentifier ssid_,
                               RadioSystem ssc_,
                               RSBuilderCallbackIF caller_, int opid_) {
        super(ssc_);

		// The site controller DNS names are built with subsite 0 and device ids 1 and 2, giving
		// the primary and backup addresses.
		m_ipAddr = IPPlan.getDnsName(SubSystemType.instance(SubSystemType.SIMULCAST), 1,
									 ssid_.retrieveZone(), ssid_.retrieveSite(), 0, PRIME_SC_ID);

		m_backupIpAddr = IPPlan.getDnsName(SubSystemType.instance(SubSystemType.SIMULCAST), 1,
										   ssid_.retrieveZone(), ssid_.retrieveSite(), 0, SECONDARY_SC_ID);

        m_caller = caller_;
        m_opid = opid_;
        m_requests = new Hashtable<Integer,SubsystemAttr>();
    }

    /**
     * This constructor does not call super with a RadioSystem, so testRadioSystemExists in
     * buildSubSystem decides whether a build can go ahead.
     */
    public SCSiteSnmpRSBuilder(String ipAddr_,
                               RSBuilderCallbackIF caller_) {
        m_ipAddr = ipAddr_;
        m_backupIpAddr = null;
        m_caller = caller_;
        m_requests = new Hashtable<Integer,SubsystemAttr>();
    }

    public SCSiteSnmpRSBuilder(String ipAddr_,
                               RadioSystem ssc_,
                               RSBuilderCallbackIF caller_) {
        super(ssc_);
        m_ipAddr = ipAddr_;
        m_backupIpAddr = null;
        m_caller = caller_;
        m_requests = new Hashtable<Integer,SubsystemAttr>();
    }

    public SCSiteSnmpRSBuilder(String ipAddr_,
                               String backupIpAddr_,
                               RSBuilderCallbackIF caller_) {
      m_ipAddr = ipAddr_;
      m_backupIpAddr = backupIpAddr_;
      m_caller = caller_;
      m_requests = new Hashtable<Integer,SubsystemAttr>();
    }

    public SCSiteSnmpRSBuilder(String ipAddr_,
                               String backupIpAddr_,
                               RadioSystem ssc_,
                               RSBuilderCallbackIF caller_) {

        super(ssc_);
        m_ipAddr = ipAddr_;
        m_backupIpAddr = backupIpAddr_;
        m_caller = caller_;
        m_requests = new Hashtable<Integer,SubsystemAttr>();
    }

    //----------------------------------------------------------------------------
    //                            RSBuilder methods
    //----------------------------------------------------------------------------

	/**
	 * Checks that the contacted site controller is the active one (trying the
	 * backup address once if not) and sends the asynchronous request for the
	 * number of channel and subsite entries.
     *   @param 
	 *		 ssAlias String representation of the subsystem alias
     *   @return
     *     The id of the asynchronous request that was sent
	 */	
    @Override
    public int buildSubSystem(int ssId, String ssAlias, int ssType, 
							  SubsystemIdentifier spf) 
        throws RSBuilderException {
		
        SwdlLogger.warn(FILE, "In method buildSubSystem with subsystem id of " +
                        ssId + ", subsystem alias of " + ssAlias + 
                        ", subsystem type of " + ssType + ", and zone id of " + 
						spf.retrieveZone());


		// Clear any possibly previous retrieved device, only want the device retrieved 
		// for connectivity purposes and the value is stored in the class
		DeviceType.ClearSrvcShopDevice();

        int opId_ = 0;
        testRadioSystemExists(m_radioSystem, "SubSystem");
        String zoneText_ = String.valueOf(spf.retrieveZone());
        testObjectExists(m_radioSystem.getZone(zoneText_),
                         "Zone", spf.retrieveZone(), "SubSystem");

        if(SubSystemType.instance(ssType) == null) {
            SwdlLogger.error(FILE,
                             "Attempted to create invalid subsystem type. Subsystem type of " + ssType + " is invalid");
            throw new RSBuilderException("Building the subsystem failed: " +
                                         "Incompatible subsystem type!");
        }

        SwdlLogger.warn(FILE, "In method buildSubSystem ready to call getByName for " + m_ipAddr);

        // Resolve the IP address to determine if this is a valid IP Address
        String ip_ = null;
		try {
			ip_ = IPPlan.resolveDNS(m_ipAddr);

		} catch (UnknownHostException e) {
			SwdlLogger.error(FILE, "Can not resolve Address with either DNS or DNS Properties Lookup. Name is " + m_ipAddr);
		}

        // IP Address is valid, so try getting the redAgentState
        if (ip_ != null) {

            // From here m_ipAddr holds the resolved address rather than the name, and all later
            // SNMP calls use it.
            m_ipAddr = ip_;
            SwdlLogger.warn(FILE, "Found IP Address " + m_ipAddr);

          // snmpGet to check if the agent being contacted is active or stand-by
          String[] oids  = new String[1];
          oids[0] = ".1.3.6.1.4.1.161.3.5.5.2.0" ; // redAgentState
          Object[] result = new Object[oids.length];
          int get_result;
          int reqID;

          if ((get_result=PnmSnmp.snmpGet(m_ipAddr,oids,result)) == 0) {
              SwdlLogger.warn(FILE, "The SC (" + m_ipAddr + ") has responded to the redAgentState request");
              // Here 1 means this controller is the active one and 2 means it is the stand-by. Any
              // other value is treated as a failure and leads to the failover path.
              if (((Integer)result[0]).intValue() == 1) {
                // This is the active SC
                SwdlLogger.warn(FILE, "Starting the AgentOIDs instance" );
                try{
                    _agentoid = new AgentOIDs( m_ipAddr );
                }catch (Exception e){
                    SwdlLogger.warn( FILE, "AgentOIDs instance returned - " + e );
                    throw new RSBuilderException( "Building the subsystem failed: " +
                                         "Unable to determine the MIB structure type!" );
                }
                SwdlLogger.warn(FILE, "AgentOIDs instance determined to be " + _agentoid.getOIDStructure() );


                String[] subsiteNumOfEntriesOids = { _agentoid.retrieveOID("scChlFaultNumOfEntries") ,
                                       _agentoid.retrieveOID("scSubsiteFaultNumOfEntries") };
                SwdlLogger.warn(FILE, "The SC (" + m_ipAddr + ") contacted is the Active SC");
                // Sending the request and recording its attributes happen under the lock, so
                // requestComplete or requestFail cannot remove the id before it has been stored.
                synchronized (m_requests) {
                  reqID = PnmSnmp.snmpAsyncGet(m_ipAddr, subsiteNumOfEntriesOids,
                                               (byte) -96,
                                               this);
                  if (reqID != -1) {
                    // Only the first address tried records m_originalRequestId; a retry against
                    // the backup leaves it unchanged.
                    if (m_backupTried == false) {
                      m_originalRequestId = reqID;
                    }
                    SubsystemAttr attr = new SubsystemAttr();
                    attr.ssId = ssId;
                    attr.ssAlias = ssAlias;
                    attr.ssType = ssType;
                    attr.zoneId = spf.retrieveZone();
                    attr.siteId = spf.retrieveSite();
                    attr.subsiteId = spf.retrieveSubsite();

                    m_requests.put(new Integer(reqID), attr);
                    opId_ = reqID;
                  }
                  m_requests.notify();
                }
              } else if (((Integer)result[0]).intValue() == 2) {
                // This is standby SC
                SwdlLogger.warn( FILE, "The SC (" + m_ipAddr + ") contacted is the stand-by SC" );
                reqID = -1;
              } else {
                SwdlLogger.warn( FILE, "nmaRedAgntState = " + ((Integer)result[0]).intValue() );
                reqID = -1;
              }
            } else {
              SwdlLogger.warn( FILE, "Request for nmaredAgentState returned an error for SC " + m_ipAddr +
                               ": Report failure SNMP code - " + get_result );
              reqID = -1;
            }
            
          // Failover is tried at most once. The primary and backup addresses are swapped,
          // m_backupTried is set, and the build recurses. The recursion finds m_backupTried set,
          // so a second failure throws instead of looping.
          if(reqID == -1) {
          	// perform the failback
            if (m_backupTried == false && m_backupIpAddr != null) {
              String tmp_ = m_ipAddr;
              m_ipAddr = m_backupIpAddr;
              m_backupIpAddr = tmp_;
              m_backupTried = true;
              opId_ = buildSubSystem(ssId, ssAlias, ssType, spf);
            } else {
              throw new RSBuilderException("Building the subsystem failed: " +
                                         "Unable to determine the Active Site Controller!");
            }
          }
          // return the request if it was succesful
          return opId_;
        } else {
			// IP address could not be resolved, throw execption
			throw new RSBuilderException("Attempted to build the subsystem instance with an invalid/missing IP Address");
		}
    }

    //----------------------------------------------------------------------------
    //                            PnmSnmpIF methods
    //----------------------------------------------------------------------------

    /**
     * Handles the response to the request for the number of channel and subsite
     * entries. Walks the channel and subsite tables with GETNEXT requests, one row
     * at a time, then builds the subsystem, its lans, site controllers, channels,
     * comparators and LSS devices and runs the subsystem validation.
     * @param oids_ The OIDs of the completed request
     * @param counts_ The number of channel entries and the number of subsite entries
     * (scChlFaultNumOfEntries, scSubsiteFaultNumOfEntries).
     * @param reqID_ The request ID for this RS Build request. This value will
     * be retrieved and removed from m_requests if no errors occur.
     */
    @Override
    public void requestComplete(String[] oids_, String[] counts_, int reqID_) {
        SubsystemAttr attr_ = null;
        
        int numOfChannels_ = 0;

        int numOfSubsites_ = 0;

        String[] ssAliases_ = null;
        Integer[] ssStates_ = null;
        Integer[] ssInstList_ = null;

        boolean status_=true;


        String[] queryOids_ = new String[ 3 ];

        SwdlLogger.warn(FILE, "In method requestComplete with request id of " + reqID_);
        // A count that is not a number becomes -1. It is then reset to 0 so the arrays can still
        // be allocated, and status_ is set to false.
        numOfChannels_ = parseEntryCount(counts_[0]);
        if (numOfChannels_ < 0) {
          SwdlLogger.error(FILE, "Invalid number of channel entries: " + counts_[0]);
          numOfChannels_ = 0;
          status_ = false;
        }

        String[] chAliases_ = new String[numOfChannels_];
        Integer[] chStates_ = new Integer[numOfChannels_];
        Integer[] chInstList_ = new Integer[numOfChannels_];
                
        queryOids_[0] = _agentoid.retrieveOID("scChlAlias");
        queryOids_[1] = _agentoid.retrieveOID("scChlState");
        queryOids_[2] = _agentoid.retrieveOID("scChlInstanceId");
                
        status_=status_ && makeGetNextRequests( numOfChannels_, chAliases_, chStates_, chInstList_, queryOids_,
                                     "GetNext call for channel information did not succeed", reqID_ ) != 0;
                
        if( status_ == true ) {
          numOfSubsites_ = parseEntryCount(counts_[1]);
          if (numOfSubsites_ < 0) {
            SwdlLogger.error(FILE, "Invalid number of subsite entries: " + counts_[1]);
            numOfSubsites_ = 0;
            status_ = false;
          }
          ssAliases_ = new String[numOfSubsites_];
          ssStates_ = new Integer[numOfSubsites_];
          ssInstList_ = new Integer[numOfSubsites_];
                  
          queryOids_[0] = _agentoid.retrieveOID("scSubsiteAlias");
          queryOids_[1] = _agentoid.retrieveOID("scSubsiteState");
          queryOids_[2] = _agentoid.retrieveOID("scSubsiteInstanceId");
                  
          status_=status_ && makeGetNextRequests( numOfSubsites_, ssAliases_, ssStates_, ssInstList_, queryOids_,
                                       "GetNext call for subsite information did not succeed", reqID_) != 0;

          // Runs before any subsystem object is built, so a bad instance id fails the whole build
          // early instead of raising an index error in the alias lookups during validation.
          if( status_ == true )
            status_ = checkSubsiteInstanceIds( ssStates_, ssInstList_, numOfSubsites_ );
        }
                
        // Get the SubSystemAttr that holds further information about whom the GET REQUEST
        // was sent to.
        if( status_ == true ) {
          synchronized(m_requests) {
            // The request is removed only once every SNMP walk has succeeded. If there was no
            // matching entry, the build is reported as a failure.
            attr_ = m_requests.remove(new Integer(reqID_));
            m_requests.notify();
          }
          if (attr_ != null) {
            try {
              super.buildSubSystem(attr_.ssId, attr_.ssAlias, attr_.ssType, attr_.getSiteIfo());
            } catch (RSBuilderException r) {
              SwdlLogger.error(FILE, "Failed to build subsystem");
              status_ = false;
            }
          } else {
            status_ = false;
          }
        }
                
        if( status_ == true ) {
          SubSystem subSystem_ = m_radioSystem.getSubSystem(attr_.zoneId, attr_.ssId);
          if (subSystem_ != null) {
            subSystem_.storeAgentOIDs( _agentoid );
          } else {
            SwdlLogger.warn(FILE, "Invalid subsystem");
            status_ = false;
          }
        }
                
        if( status_ == true ) {
          try {
            buildLan(0, PRIME_LAN_ALIAS, attr_.ssId, attr_.zoneId);
          } catch (RSBuilderException r) {
          SwdlLogger.error(FILE, "Failed to build primary lan");
          status_ = false;
          }
        }
                
        // The site controllers are built before the non-prime lans
        if( status_ == true )
          status_ = buildSiteControllers(attr_.zoneId, attr_.ssId, reqID_) != 0;

        if( status_ == true )
          status_ = buildNonPrimeLans( ssAliases_, ssStates_, ssInstList_, numOfSubsites_ , attr_, reqID_) != 0;

				if( status_ == true ) {
                  for( int i = 0; i < numOfChannels_; i++ ) {
                    // state 3 marks an entry that is not configured
                    if (chStates_[i].intValue()!=3) {
                      // The count is incremented before the channel is built, so a channel that
                      // fails to build is still counted.
                      m_numOfConfiguredChannels++;
                      status_ = buildAChannel( chInstList_[i], chAliases_[i], attr_, reqID_ ) != 0;
                      if( status_ == true )
                        status_ = buildAComparator( chInstList_[i], attr_, reqID_ ) != 0;
                      if( status_ == true )
                        status_ = buildAnLSS( chInstList_[i], attr_, reqID_ ) != 0;
                    }
                    if (status_!=true)
                      break;
                  }
                  SwdlLogger.warn(FILE, "Number of Subsite entries= "+numOfSubsites_
                                  +". Number of Configured Subsites= "+m_numOfConfiguredSubsites );
                  SwdlLogger.warn(FILE, "Number of Channel entries= "+numOfChannels_
                                  +". Number of Configured Channels= "+m_numOfConfiguredChannels );
                }
                /*
                 * Do the validation ONLY if all of the pre-requisites for the RadioSystem
                 * have been built.
                 */

                if( status_ == true )
                  {
                    // Validation runs only when at least one channel and one subsite are
                    // configured. Otherwise the caller gets -3, which is a different result from
                    // the -1 used for a failed build.
                    if( (m_numOfConfiguredChannels != 0) && (m_numOfConfiguredSubsites != 0) )
                      {

                        // Build the list of CONFIGURED channels to be added to the
                        // DeviceCollection instances to be created.
                        int count_ = 0;

                        // The array is sized from the count taken in the build loop above. The
                        // filter below must use the same state-3 test, or the indices will not
                        // line up.
                        Integer[] configuredChannels_ = new Integer[m_numOfConfiguredChannels];

                        for( int index_ = 0; index_ < chInstList_.length; index_++)
                          if (chStates_[index_].intValue()!=3) {
                            configuredChannels_[count_] = chInstList_[index_];
                            count_++;
                          }


                        // Build the list of CONFIGURED subsites
                        Integer[] configuredSubsites_ = new Integer[m_numOfConfiguredSubsites];

                        count_ = 0;

                        for( int index_ = 0; index_ < ssInstList_.length; index_++)
                          if (ssStates_[index_].intValue()!=3) {
                            configuredSubsites_[count_] = ssInstList_[index_];

                            SwdlLogger.warn(FILE, "SCSiteSnmpRSBuilder: " +
                                            "Adding configured subsite - " +
                                            ssAliases_[configuredSubsites_[count_]-1] +
                                            " for subsystem validation");
                            count_++;
                          }


                        // Create the SubsystemValidationInfo class instance to be sent to
                        // test the specific subsystem.
                        SubsystemValidationInfo rsInfo_ =
                          new SubsystemValidationInfo(new String(SubsystemValidationInfo.SITENAME + attr_.siteId));

                        rsInfo_.updateZone( attr_.zoneId );

                        rsInfo_.updateSite( attr_.siteId );

                        rsInfo_.updateDisplayName( new String("Zone: " + 
                                                              attr_.zoneId + " - Site: " +
                                                              attr_.siteId) );

                        rsInfo_.updateSSType(0);

                        // Create the DeviceCollections to be used with the parent
                        // SubsystemValidationInfo class (1 SubsystemValidationInfo class contains
                        // all of the DeviceCollections within a SiteController configuration/SubSystem).
                        // Call the helper method to create each DeviceCollection class.


                        // get the largest channel id
                        int highChnlID = getHighesetChannel( configuredChannels_ );

                        // Get the control channel for this site
                        int ctrlChIdx = getControlChannel(attr_.zoneId, attr_.siteId);
                
                        SwdlLogger.warn(FILE, "Building the SubsystemValidationInfo class with highest channel: " +
                                        highChnlID + " and control channel: " + ctrlChIdx);

                        DeviceCollection groupings = new DeviceCollection( SubsystemValidationInfo.PRIMELANNAME,
                                                                           SubsystemValidationInfo.PRIMELANNAME );

                        // the two site controllers
                        Integer[] siteContList = new Integer[2];
                        // The two fixed site controller ids, matching PRIME_SC_ID and
                        // SECONDARY_SC_ID.
                        siteContList[0] = new Integer(1);
                        siteContList[1] = new Integer(2);

                        CreateAndStoreDevice( rsInfo_, DeviceType.instance( 1 ), siteContList, groupings,0,0,0 );
													
                        CreateAndStoreDevice( rsInfo_, DeviceType.instance( 2 ), configuredChannels_, groupings,0,highChnlID,ctrlChIdx );

                        for( int index = 0; index < configuredSubsites_.length; index++ ) {

                          DeviceCollection subsiteGroupings =
                            new DeviceCollection(ssAliases_[ configuredSubsites_[index] -1 ],
                                                 new String(SubsystemValidationInfo.LANNAME + "-" +
                                                            configuredSubsites_[index].toString()) );

                          CreateAndStoreDevice( rsInfo_, DeviceType.instance( 0 ), configuredChannels_, subsiteGroupings,
                                                configuredSubsites_[ index ],highChnlID,ctrlChIdx);

                          SwdlLogger.warn(FILE, "SCSiteSnmpRSBuilder: " +
                                          "Checking the subsite alias of added DeviceCollection, " +
                                          "name is " + subsiteGroupings.getdisplayName() +
                                          " and the unique ID for the ValidationManager hashtable" +
                                          " is " + subsiteGroupings.retrieveID() );

                        } // for


                        SubsystemValidationManager validateSubsystem = new SubsystemValidationManager();

                        validateSubsystem.SubsystemCheck( rsInfo_ );

                        m_caller.buildRequestComplete(m_opid, 0);
                      }
                    else // no configured channels or subsites
                      {
                        m_caller.buildRequestComplete(m_opid, -3); // this is a different error
                      }
                  }
                else
                  {
                    m_caller.buildRequestComplete(m_opid, -1);
                  }

    }

    @Override
    public void receiveTrap(SnmpPDU pdu) {
      // Traps are only logged; they are never acted on.
      SwdlLogger.error(FILE, "In method receiveTrap. Instances of " +
                       "SCSiteSnmpRSBuilder should not receive traps.");
    }

    @Override
    public void requestFail(int failId_, int reqId_) {

        SwdlLogger.error(FILE, "In method requestFail with failId of " +
                         failId_ + " and requestId of " + reqId_);

        // Failover happens only once and only if a backup address exists. Otherwise the request is
        // dropped and a failure is reported.
        if (m_backupTried == false && m_backupIpAddr != null) {
            SwdlLogger.warn(FILE, "Primary agent (SC1) failed, try backup");

            SubsystemAttr attr_ = null;
            synchronized(m_requests) {
                attr_ = m_requests.remove(new Integer(reqId_));
                m_requests.notify();
            }

            String tmp_ = m_ipAddr;
            m_ipAddr = m_backupIpAddr;
            m_backupIpAddr = tmp_;
            m_backupTried = true;

            try {
                // If reqId_ was not found in m_requests, attr_ is null. The resulting exception is
                // caught by the general handler below and reported as a failure.
                int opId_ = buildSubSystem(attr_.ssId, attr_.ssAlias, attr_.ssType, attr_.getSiteIfo());
				
                // buildSubSystem has already stored the new request id with its own attributes.
                // This put replaces that entry with the original attributes under the same id.
                if (opId_ != -1) {
                    synchronized(m_requests) {
                        m_requests.put(new Integer(opId_), attr_);
                        m_requests.notify();
                    }
                } else {
                  m_caller.buildRequestComplete(m_opid, -1);
                }
            } catch(RSBuilderException r) {
                m_caller.buildRequestComplete(m_opid, -1);
            } catch( Exception e ) {
              SwdlLogger.warn( FILE, "Catch an exception - " + e );
              m_caller.buildRequestComplete(m_opid, -1);
            }
        } else {
            synchronized(m_requests) {
                m_requests.remove(new Integer(reqId_));
                m_requests.notify();
            }
            // report failure
            m_caller.buildRequestComplete(m_opid, -1);
        }
    }

    //----------------------------------------------------------------------------
    //                              Helper methods
    //----------------------------------------------------------------------------
    /**
     * @param count_ Entry count as returned by the agent
     * @return the entry count, or -1 if it is not a number
     */
    private int parseEntryCount(String count_) {
      try {
        // Returns the agent's entry count as a number, or -1 when the text cannot be parsed.
        return Integer.parseInt(count_);
      } catch (NumberFormatException e) {
        return -1;
      }
    }

    /**
     * @return true if every configured subsite instance id lies within 1..numOfEntries_
     */
    private boolean checkSubsiteInstanceIds(Integer[] states_, Integer[] insts_, int numOfEntries_) {
      // A row with a null state is skipped rather than treated as an error.
      for (int i = 0; i < numOfEntries_; i++) {
        if (states_[i] != null && states_[i].intValue() != 3) {
          // Each configured instance id must lie between 1 and the number of entries. For example,
          // with 4 entries, ids 1 to 4 pass and 0 or 5 fail. Rows with state 3 are not checked.
          if (insts_[i] == null || insts_[i].intValue() < 1 || insts_[i].intValue() > numOfEntries_) {
            SwdlLogger.error(FILE, "Subsite instance id " + insts_[i] + " is out of range");
            return false;
          }
        }
      }
      return true;
    }
    /**
     * @param zone_ Zone ID of the zone that will own the site controllers
     * @param site_ Site ID of the site that owns the site controllers
     * @param m_opid_ Request ID of the build (not used)
     *
     * Takes the zone_ and site_ and then retrieves the SubSystem instance
     * associated with this pair. Then with the SubSystem instance retrieves
     * the SubSystemType which it uses to determine the DNS information for the
     * two default site controllers. Builds the primary site controller, and the
     * secondary one only if it answers an SNMP request.
     * @return 1 on success, 0 on failure
     */
    private int buildSiteControllers(int zone_, int site_, int m_opid_) {

        SwdlLogger.warn(FILE, "Building site controllers for zone " + zone_ + 
                        " site " + site_);

        int status_ = 1;

        int[] resources_ = new int[0];

        // Get the SubSystem instance so the appropriate DNS name will be built
        SubSystemType ssType_ = SubSystemType.instance( m_radioSystem.getSubSystem( zone_, site_ ).getSsType() );

        String deviceName = IPPlan.getDnsName( ssType_, 1, zone_, site_, 0, PRIME_SC_ID );

        // Build the primary site controller

        try {
          buildIPDevice( PRIME_SC_ID, PRIME_SC_ALIAS,
                         1,
                         deviceName, 0, site_, zone_, resources_);

          SubSystem currSubsys_  = m_radioSystem.getSubSystem( zone_, site_ );

          Lan primeLan_ = currSubsys_.getPrimeLan();
          Device scDevice_ = primeLan_.getDevice( primeLan_.getInstanceId() + "." + PRIME_SC_ID );

          // Determine this is the backup SC that has just been built or not!
          if(!m_backupTried) {
            SwdlLogger.warn(FILE, "Primary Site Controller be the main controller");
            currSubsys_.setMainController( scDevice_ );
          } else {
            SwdlLogger.warn(FILE, "Primary Site Controller be the second controller");
            currSubsys_.setSecondController( scDevice_ );
          }
        } catch( RSBuilderException r ) {
          SwdlLogger.error(FILE, "Failed to build primary site controller");
          status_=0;
        }

        // Try to create the secondary site controller

        if ( status_ == 1 ) {

          // Determine the proper IP address AND determine it is valid!

          deviceName = IPPlan.getDnsName(ssType_ , 1, zone_, site_, 0, SECONDARY_SC_ID);

          String deviceIpAddr_ = null;


          try {
            deviceIpAddr_ = IPPlan.resolveDNS(deviceName);

          } catch (UnknownHostException e) {
            SwdlLogger.error(FILE, "Failed to resolve address of secondary site controller " + deviceName);
          }

          SwdlLogger.warn(FILE, "Resolved deviceIpAddr " + deviceName + " as " + deviceIpAddr_);

          if(status_ == 1 && deviceIpAddr_ != null) {
                  String ss = ".1.3.6.1.4.1.161.3.5.6.10.0";
                  String[] oids = new String[1]; oids[0] = ss;
                  Object[] result = new Object[oids.length];

                  // See if the secondary stie controller exists
                  if (PnmSnmp.snmpGet(deviceIpAddr_, oids, result) == 0) {

                    try {
                      buildIPDevice( SECONDARY_SC_ID, SECONDARY_SC_ALIAS,
                                     1,
                                     deviceName, 0, site_, zone_, resources_);

                      SubSystem currSubsys_  = m_radioSystem.getSubSystem( zone_, site_ );

                      Lan primeLan_ = currSubsys_.getPrimeLan();
                      Device scDevice_ = primeLan_.getDevice( primeLan_.getInstanceId() + "." + SECONDARY_SC_ID );

                      // Determine this is the backup SC that has just been built or not!
                      if(m_backupTried) {
                        SwdlLogger.warn(FILE, "Secondary Site Controller be the main controller");
                        currSubsys_.setMainController( scDevice_ );
                      } else {
                        SwdlLogger.warn(FILE, "Secondary Site Controller be the second controller");
                        currSubsys_.setSecondController( scDevice_ );
                      }
                    } catch( RSBuilderException r ) {
                      SwdlLogger.error(FILE, "Failed to build secondary site controller");
                      status_=0;
                    }

                  } else {
                    SwdlLogger.warn(FILE, "Secondary site controller does not exist and object " +
                                    "instance will not be created");
                  }
				}// try resolving address
			}// try to create secondary SiteController

        return status_;
    }

    /**
     * Only the NON prime lans are created. No devices within these
     * lans are built, so nothing need be added except the lans themselves.
     * @param reqID_ The request ID of the build (not used)
     * @return 1 on success, 0 on failure
     */
    private int buildNonPrimeLans(String[] subsiteAliases_,
                                  Integer[] ssStates_,
                                  Integer[] ssInstList_, int numOfSubsites_ , SubsystemAttr attr_, int reqID_) {

      SwdlLogger.warn(FILE, "Building Lans for zone " + attr_.zoneId + " site " + attr_.ssId );

      int status_=1;

      // Do not add a SubSite which has not been configured by the subsystem.
      
      for (int i=0;i<numOfSubsites_;i++) {
        if (ssStates_[i].intValue()!=3) {
          // Instance is configured by this system...update the count
          m_numOfConfiguredSubsites++;
          try{
            buildLan( ssInstList_[i], subsiteAliases_[i], attr_.ssId, attr_.zoneId );
          } catch (RSBuilderException r) {
            SwdlLogger.error(FILE, "Failed to build lan with id " + ssInstList_[i]);
            status_=0;
            break;
          }
        }
      }

      return status_;
    }

    private int buildAComparator(Integer channelID_, SubsystemAttr attr_, int reqID_) {
        int status_=1;

        String devTypeName_ = DeviceType.instance(DeviceType.COMPARATOR).getDisplayName();

        SwdlLogger.warn(FILE, "Building a " + devTypeName_ + " for zone " + attr_.zoneId + " site " + 
                        attr_.ssId + " channel " + channelID_);

        // The ID of the comparator shall be the sum of the channelID_ instance number and SECONDARY_SC_ID
        int devID_ = channelID_.intValue() + SECONDARY_SC_ID;

        String aliasStr = new String( devTypeName_+ " " + channelID_ );

        int[] resources_ = new int[1];
        resources_[0] = channelID_.intValue();

        String deviceName = IPPlan.getDnsName( SubSystemType.instance(attr_.ssType), 2, 
                                               attr_.zoneId, attr_.ssId,
                                               0, channelID_ );

        try {
          String tempIpAddr_ = buildIPDevice( devID_, aliasStr , 2,
                                              deviceName, 0, attr_.ssId, attr_.zoneId,
                                              resources_);

          // Only the first comparator built for this instance sets the simulcast flag; later
          // comparators never change it.
          if (comparatorChecked==false) {
            // the first comparator built sets the simulcast flag
            SimulcastIPPlan.setIPSimulcastFlag( new IPDevice( 1, "Comparator", 2, tempIpAddr_, null).isSummitComparator() );
            comparatorChecked = true;
          }
        } catch( RSBuilderException r ) {
          SwdlLogger.error(FILE, "Failed to build " + devTypeName_ + " with id " + devID_);
          status_=0;
        }
        return status_;
    }

    /**
     * @param reqID_ The request ID of the build (not used)
     * @return 1 on success, 0 on failure
     */
    private int buildAChannel(Integer channelID_, String chAlias_, SubsystemAttr attr_, int reqID_) {

      SwdlLogger.warn(FILE, "Building a Channel for zone " + attr_.zoneId + " site " + attr_.ssId );

      int status_=1;


      try{
          buildChannel(channelID_, chAlias_, attr_.ssId, attr_.zoneId);
        } catch (RSBuilderException r) {
            SwdlLogger.error(FILE, "Failed to build channel with id " + channelID_);
            status_=0;
        }

      return status_;
    }

    /**
     * @param reqID_ The request ID of the build (not used)
     * @return 1 on success, 0 on failure
     */
    private int buildAnLSS(Integer channelID_, SubsystemAttr attr_, int reqID_) {

      int status_=1;

      String devTypeName_ = DeviceType.instance(DeviceType.LSS).getDisplayName();
      SwdlLogger.warn(FILE, "Building an " + devTypeName_ + " for zone " + attr_.zoneId + " site " + attr_.ssId );

      int devId_ = channelID_.intValue();
      SubSystemType ssType = SubSystemType.instance(attr_.ssType);

      String zoneText_ = String.valueOf(attr_.zoneId);
      String key_ = new String( attr_.zoneId + "." + attr_.ssId );

      Enumeration eLans_ = m_radioSystem.getZone( zoneText_ ).
        getSubSystem(key_).getAllLans();
      
      while (eLans_.hasMoreElements()) {
        Lan lan_ = (Lan)(eLans_.nextElement());
        int lanId_ = lan_.getLanId();
        
        // No device is built on the prime lan
        if(lanId_ == 0)
          continue;
        
        String aliasStr = new String( lan_.getLanAlias() + ": " + devTypeName_ + " " + channelID_ );
		
        int[] resources_ = new int[1];
        resources_[0] = channelID_.intValue();
		
        String deviceName = IPPlan.getDnsName(ssType, 0, 
											  attr_.zoneId, attr_.ssId,
											  lanId_, channelID_);

        try {
          // Every LSS for a channel shares the same device id, namely the channel instance; the
          // lans are told apart by lanId_.
          buildIPDevice( devId_, aliasStr ,
                         0,
                         deviceName, lanId_, attr_.ssId, attr_.zoneId, resources_);

        } catch( RSBuilderException r ) {
          SwdlLogger.error(FILE, "Failed to build " + devTypeName_ + " with id " + devId_);
          status_=0;
          break;
        }
      }// while(eLans_...

      return status_;
    }

    /**
     * @param reqID_ The first snmp pdu id sent for this subsystem build request
     * @return 1 on success, 0 on failure
    */
    private int makeGetNextRequests(int numOfObjs_, String[] retAliases_,
                                Integer[] retStates_, Integer[] retInsts_,
                                String[] queryOids_, String errString_, int reqID_) {

      SwdlLogger.warn(FILE, "In makeGetNextRequests");

      int status_=1;

      String[] retOids_ =
        new String[ queryOids_.length ];

      Object[] objs_ = new Object[ queryOids_.length ];


      // One GETNEXT per row, numOfObjs_ times. A count of 0 sends no request and still returns 1.
      for( int counter=0; counter < numOfObjs_; counter++ ) {

          int snmpIntCode_ = PnmSnmp.snmpGetNext( m_ipAddr, queryOids_, retOids_, objs_ );

          if( snmpIntCode_ == 0 ) {
            SwdlLogger.warn(FILE, "Loop return values are " + Swdl.oct2Dis(objs_[0].toString()) + ", " +
                            objs_[1].toString() + ", " + objs_[2].toString() );

            // Enter the fields in the respective sets. Alias, State, Inst#
            retAliases_[ counter ] = Swdl.oct2Dis(objs_[0].toString());

            // Assumes the agent returns the state and instance id as Integer objects; any other
            // type throws ClassCastException here.
            retStates_[counter] = (Integer)objs_[1];
            retInsts_[counter] = (Integer)objs_[2];

            // Copies the returned OIDs back into the query OIDs so the next GETNEXT starts after
            // the row just read; without it every pass would return the first row again. This
            // overwrites the caller's array, which is why requestComplete reloads queryOids_
            // before the subsite walk.
            System.arraycopy( retOids_, 0, queryOids_, 0, queryOids_.length );
          } else {
            status_ = 0;
            SwdlLogger.error(FILE, errString_);
            break;
          }

      }// for(...

    return status_;

    }// makeGetNextRequests(..);

}// class SCSiteSnmpRSBuilder
