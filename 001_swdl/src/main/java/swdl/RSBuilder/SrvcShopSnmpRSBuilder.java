package swdl.RSBuilder;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;

import swdl.Swdl;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.Lan;
import swdl.SystemComponents.RadioSystem;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.SystemComponents.Zone;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.nmaSwdlConstants;

/**
 * This class is responsible for building an Off-line Swdl system.  It uses
 * snmp to find the configured device type in the device's SwdlAgentTable
 * and builds the system based on that device.
 */
public final class SrvcShopSnmpRSBuilder extends RSBuilder 
                                         implements PnmSnmpIF,
                                                    SwdlConstants,
                                                    nmaSwdlConstants
{

  /**
   * Attributes of one pending build. They are stored in m_requests under the snmp request id by
   * buildSubSystem and removed again by requestComplete or requestFail.
   */
  protected class SubsystemAttr
  {
    /**
    *  The Off-line Swdl subsystem id.
    */
    int ssId;

    /**
    *  The Off-line Swdl subsystem alias.
    */
    String ssAlias;

    /**
    *  The Off-line Swdl subsystem type.
    */
    int ssType;

    /**
    *  The Off-line Swdl subsystem's zone id.
    */
    int zoneId;

    /**
    *  The Off-line Swdl subsystem's site id.
    */
    int siteId;

    /**
     * The site id becomes the site part and the subsite is always 0. The subsystem type is the
     * SubSystemType instance for -1.
     */
    public SubsystemIdentifier getSiteIfo()
    {
      return(new SubsystemIdentifier(zoneId, siteId, 0));
    }

  }

  /**
  *  IP Address of the device passed to this class.
  */
  protected String m_ipAddr;

  /**
  *  IP Address of a backup device.
  */
  protected String m_backupIpAddr;

  /**
  *  The device type of the device to build.
  */
  protected int m_devType;

  protected boolean m_backupTried = false;

  /**
  *  The request id returned by the last <code>buildSubSystem</code> call.
  */
  protected int m_originalRequestId;

  /**
  *  The caller that this class will notify when it has finished attempting to build
  */ 
  protected RSBuilderCallbackIF m_caller;

  /**
  *  Map of requests this class is making (key = requestId, value = subsystem attributes)
  */
  protected Hashtable<Integer, SubsystemAttr> m_requests;

  /**
  *  The number of Off-line Swdl device channels configured in this component
  */
  protected int m_numOfConfiguredChannels = 0;

  /**
  *  The Off-line Swdl LAN alias
  */
  protected static String SRVCSHOP_LAN_ALIAS = "Off-line Swdl";

  /**
  *  The Off-line Swdl primary site controller device id
  */
  protected static int PRIME_SC_ID = 1;

  /**
  *  Offset added to the channel to get a channel device's id
  */
  protected static int SECONDARY_SC_ID = 2;

  /**
   * Source file name passed to every SwdlLogger call in this class.
   */
  protected static String FILE = "SrvcShopSnmpRSBuilder.java";

  /**
   * Constructor.
   *
   * @param ipAddr IP address of the device to build.
   * @param devType the int device type of the device to build.
   * @param radioSystem An instance of radio system to be initialized with new data.
   * @param caller Service requester that implements the <code>RSBuilderCallbackIF</code> interface.
   */
  public SrvcShopSnmpRSBuilder(String ipAddr, int devType, RadioSystem radioSystem, RSBuilderCallbackIF caller)
  {
    super(radioSystem);
    m_ipAddr                = ipAddr;
    m_backupIpAddr          = null;
    m_devType		    = devType;
    m_caller                = caller;
    m_requests              = new Hashtable<Integer, SubsystemAttr>();
  }

  /** 
  * Constructor
  * @param ipAddr the IP address of the device
  * @param caller the class that will receive <code>RSBuilderCallbackIF</code>
  *               callbacks from this component
  */
  public SrvcShopSnmpRSBuilder(String ipAddr, RSBuilderCallbackIF caller)
  {
    m_ipAddr                = ipAddr;
    m_backupIpAddr          = null;
    m_caller                = caller;
    m_requests              = new Hashtable<Integer, SubsystemAttr>();

  }

  /** 
  * Constructor
  * @param ipAddr the IP address of the device
  * @param radioSystem An instance of radio system to be initialized with new data.
  * @param caller the class that will receive <code>RSBuilderCallbackIF</code>
  *               callbacks from this component
  */
  public SrvcShopSnmpRSBuilder(String ipAddr, RadioSystem radioSystem, RSBuilderCallbackIF caller)
  {
    super(radioSystem);
    m_ipAddr                = ipAddr;
    m_backupIpAddr          = null;
    m_caller                = caller;
    m_requests              = new Hashtable<Integer, SubsystemAttr>();

  }

  /** 
  * Constructor
  * @param ipAddr the IP address of the device
  * @param backupIpAddr the IP address of a backup device
  * @param caller the class that will receive <code>RSBuilderCallbackIF</code>
  *               callbacks from this component
  */
  public SrvcShopSnmpRSBuilder(String ipAddr, String backupIpAddr, RSBuilderCallbackIF caller)
  {
    m_ipAddr                = ipAddr;
    m_backupIpAddr          = backupIpAddr;
    m_caller                = caller;
    m_requests              = new Hashtable<Integer, SubsystemAttr>();

  }

  /** 
  * Constructor
  * @param ipAddr the IP address of the device
  * @param backupIpAddr the IP address of a backup device
  * @param radioSystem An instance of radio system to be initialized with new data.
  * @param caller the class that will receive <code>RSBuilderCallbackIF</code>
  *               callbacks from this component
  */
  public SrvcShopSnmpRSBuilder(String ipAddr, String backupIpAddr, RadioSystem radioSystem, RSBuilderCallbackIF caller)
  {
    super(radioSystem);
    m_ipAddr                = ipAddr;
    m_backupIpAddr          = backupIpAddr;
    m_caller                = caller;
    m_requests              = new Hashtable<Integer, SubsystemAttr>();

  }

  /**
   * This method starts the construction of an Off-line Swdl subsystem into
   * the system.  The subsystem is built once the snmp request completes.
   *
   * @param ssId The identification number of the Off-line Swdl subsystem.
   * @param ssAlias The alias attached to the Off-line Swdl subsystem.
   * @param ssType The Off-line Swdl subsystem type.
   * @param siteIfo The zone and site the Off-line Swdl subsystem resides in.
   *
   * @return The request id.
   *
   * @exception swdl.RSBuilder.RSBuilderException Attempted to create an invalid Off-line Swdl 
   *                                              subsystem type OR the IP address is null OR
   *                                              the snmp request could not be sent.
   */
  public int buildSubSystem(int ssId, String ssAlias, int ssType, SubsystemIdentifier siteIfo)
                            throws RSBuilderException
  {
    Zone zone;

    SwdlLogger.warn(FILE, "In method buildSubSystem with an Off-line Swdl subsystem id of " + 
      ssId + ", subsystem alias of " + ssAlias + ", subsystem type of " + ssType + 
      ", and zone id of " + siteIfo.retrieveZone());

    // must have a radio system
    DeviceType.SetSrvcShopDevice();
    testRadioSystemExists(m_radioSystem, "SubSystem");

    // get the zone
    String zoneName = String.valueOf(siteIfo.retrieveZone()); 

    // if the zone already exists remove it
    if((zone = m_radioSystem.getZone(zoneName)) != null)
      m_radioSystem.removeZone(zone);
  
    // build (or rebuild) the zone
    buildZone(siteIfo.retrieveZone(), "Zone " + zoneName);
    // The zone is looked up again by the same decimal zone name that was used for the removal, so
    // the lookup finds the rebuilt zone.
    zone = m_radioSystem.getZone(zoneName);
  
    // get the subsystem type
    SubSystemType ssType2 = SubSystemType.instance(ssType);
    // This is checked only after the zone has been removed and rebuilt, so an invalid type still
    // leaves the old zone replaced.
    if(ssType2 == null) {
      SwdlLogger.error(FILE, "Attempted to create an invalid Off-line Swdl subsystem type");
      throw new RSBuilderException("Subsystem type of " + ssType + " is invalid");
    } 

    SwdlLogger.warn(FILE, "In method buildSubSystem of SrvcShopSnmpRSBuilder ready to call getByName for " + m_ipAddr);
    // This check also comes after the zone rebuild, so a null address leaves the zone replaced as
    // well.
    if(m_ipAddr == null) {
      SwdlLogger.warn(FILE, "Null IP Address" + m_ipAddr);
      throw new RSBuilderException("Off-line Subsystem build failed: Null IP Address for device!");
    }

    // A single scalar get. Its reply arrives through requestComplete or requestFail on this
    // object.
    String[] oids = new String[1];
    oids[0] = ".1.3.6.1.4.1.161.3.5.6.6.0";
    // Sending and storing happen under one lock. requestComplete removes the entry under the same
    // lock, so the entry is always in place before that removal runs.
    synchronized(m_requests)
    {
      int requestId = PnmSnmp.snmpAsyncGet(m_ipAddr, oids, (byte) -96, this);
      // A return of -1 means the request was not sent. Nothing is stored, and no callback will
      // follow for it.
      if (requestId == -1) {
        m_requests.notify();
        throw new RSBuilderException("Off-line Subsystem build failed: snmp async request returned a failure status!");
      } else {
        // Only the latest request id is kept here. Each callback reports under the id of the reply
        // being handled.
        m_originalRequestId = requestId;
        SubsystemAttr subsystem = new SubsystemAttr();
        subsystem.ssId          = ssId;
        subsystem.ssAlias       = ssAlias;
        subsystem.ssType        = ssType;
        subsystem.zoneId        = siteIfo.retrieveZone();
        subsystem.siteId        = siteIfo.retrieveSite();
        m_requests.put(new Integer(requestId), subsystem);

        // wake up anyone waiting for this object
        m_requests.notify();
        return requestId;
      }
    }

  }

  /**
   * Called when an asynchronous snmp-get request completes.
   * <P>
   * Looks for the configured device type in the SwdlAgentTable and,
   * if it is found, builds the subsystem, its lans, site controller,
   * channel and channel device.
   *
   * @param varBinds The requested oids
   * @param index    The response values; the first holds the number of table entries
   * @param requestId The request id of the completed get
   */
  public void requestComplete (String varBinds[],
                               String index[],
                               int requestId) 
  {
    SwdlLogger.warn(FILE, "In method SrvcShopSnmpRSBuilder - requestComplete with request id of " + requestId);
    String msg ="Start requestComplete: ipAddr = "+m_ipAddr;
    SwdlLogger.warn(FILE, msg);
    String[] oids = new String[5];
    oids[0] = ".1.3.6.1.4.1.161.3.5.6.7.1.1";
    oids[1] = ".1.3.6.1.4.1.161.3.5.6.7.1.2";
    oids[2] = ".1.3.6.1.4.1.161.3.5.6.7.1.3";
    oids[3] = ".1.3.6.1.4.1.161.3.5.6.7.1.4";
    oids[4] = ".1.3.6.1.4.1.161.3.5.6.7.1.5";
    int len = oids.length;
    String newOids[] = new String[len];
    Object values[] = new Object[len];
    // index[0] holds the number of table entries as decimal text. A value that is not a number
    // throws NumberFormatException out of this callback.
    int numOfRecords = Integer.parseInt(index[0]);
    boolean foundDeviceType = false;

    SwdlLogger.warn(FILE, "Number of entries in the SwdlAgentTable is " + numOfRecords);

    // The table is walked with one get-next per entry, at most numOfRecords times. A count of zero
    // or less skips the walk, and the build then fails.
    int rec = 1;
    while(rec <= numOfRecords)
    {
      SwdlLogger.warn(FILE, "Processing SwdlAgentTable entry # " + rec);
      // A non-zero return means the get-next failed. The oids are not advanced, so the next pass
      // repeats the same get.
      if(PnmSnmp.snmpGetNext(m_ipAddr, oids, newOids, values) == 0)
      {
        String devTypeStr = DeviceType.instance(m_devType).getDeviceTypeString();
        // values[1] is the second column of the current row. It is upper-cased before the
        // comparison, so its case does not matter, but the expected string must match exactly.
        String devTypeStrData = Swdl.oct2Dis(values[1].toString()); 
        SwdlLogger.warn(FILE, "DeviceType: " + devTypeStrData + " Looking for: " + devTypeStr);
        if (devTypeStrData.toUpperCase().equals(devTypeStr) )
        {
          // found device
          foundDeviceType = true;
          break;
        }
        // copy around the new oids
        System.arraycopy(newOids, 0, oids, 0, len);
      }
      rec++;
    }

    boolean failedFlag = false;
    // This is fixed at one, so the channel loop below runs at most once and the channel number is
    // always 1.
    int numOfConfiguredChannels = 1; // the number of configured Off-Line Swdl device channels
    int channelOffset = 1; // assume just one channel 
    Integer deviceChannel = new Integer(channelOffset);
  
    SubsystemAttr requestAttrs = null;

    // check to make sure that the device type matches
    if (!foundDeviceType)
    {
      failedFlag = true;
    } 

    // build subsystem
    if(!failedFlag)
    {
      synchronized(m_requests)
      {
        // The entry is removed even if the build later fails, so each request id is built at most
        // once. A reply for an unknown or already handled id fails.
        requestAttrs = m_requests.remove(new Integer(requestId));
        // wake up anyone waiting for this object
        m_requests.notify();
      }
      if(requestAttrs != null)
      {
        try
        {
          super.buildSubSystem(requestAttrs.ssId, requestAttrs.ssAlias, requestAttrs.ssType, requestAttrs.getSiteIfo());
        }
        catch(RSBuilderException e) 
        {
          SwdlLogger.error(FILE, "Failed to build an Off-line Swdl subsystem");
          failedFlag = true;
        }
      } 
      else
      {
        failedFlag = true;
      }
    }

    // build Off-line Swdl lan
    if(!failedFlag)
    {
      try
      {
        buildLan(0, SRVCSHOP_LAN_ALIAS, requestAttrs.ssId, requestAttrs.zoneId);
      }
      catch(RSBuilderException e)
      {
        SwdlLogger.error(FILE, "Failed to build lan");
        failedFlag = true; 
      }
    }

    // build the site controller
    if(!failedFlag && DeviceType.instance(m_devType).isThisDeviceASiteController()) 
    {
      // The site controller is built with id PRIME_SC_ID on lan 0 and is then set as the
      // subsystem's main controller.
      failedFlag = buildASiteController(requestAttrs.zoneId, requestAttrs.ssId, requestId) != 1;
    }

    // Types 10 and 13 get a second lan, id 1. Their channel devices are later built on every lan
    // except 0.
    if(!failedFlag && (m_devType == DeviceType.SS_SWDL_LSS || m_devType == DeviceType.SS_SWDL_CR))
    {
      // build a LAN for the non-prime site controller
      try
      {
        buildLan(1, SRVCSHOP_LAN_ALIAS, requestAttrs.ssId, requestAttrs.zoneId);
      }
      catch(RSBuilderException e)
      {
        SwdlLogger.error(FILE, "Failed to build non-prime lan");
        failedFlag = true; 
      }
    }

    // build a channel
    if(!failedFlag)
    {
      int chan = 0;
      while(chan <numOfConfiguredChannels)
      {
        // This counts every channel attempt, including failed ones. It is never reset, so it keeps
        // growing across requests made on the same builder.
        m_numOfConfiguredChannels++;
  
        // A return of 1 is success. failedFlag records the result, so a failed channel or device
        // ends the loop and the whole request fails.
        if(!(failedFlag = buildAChannel(deviceChannel, "Channel", requestAttrs, requestId) != 1))
        {
          // OK - channel built, now build the device on it
          if(m_devType == DeviceType.SS_SWDL_ISR)
          {
            // build an IntelliRepeater
            if(!(failedFlag = buildAnIntelliRepeater(deviceChannel, requestAttrs, requestId) != 1))
    	        chan++;
            else
              break;
          }
          else if(m_devType == DeviceType.SS_SWDL_LSS)
          {
            // build an LSS
            if(!(failedFlag = buildAnLSS(deviceChannel, requestAttrs, requestId) != 1))
    	        chan++;
            else
              break;
          }
          else if(m_devType == DeviceType.SS_SWDL_CM)
          {
            // build an CMR
            if(!(failedFlag = buildAnCM(deviceChannel, requestAttrs, requestId) != 1))
      	      chan++;
            else
              break;
          }
          else if(m_devType == DeviceType.SS_SWDL_CR)
          {
            // build an CR
            if(!(failedFlag = buildACR(deviceChannel, requestAttrs, requestId) != 1))
      	      chan++;
            else
              break;
          }
          else if(m_devType == DeviceType.SS_SWDL_HPDBR)
          {
            // build an HPDBR
            if(!(failedFlag = buildAnHPDBR(deviceChannel, requestAttrs, requestId) != 1))
      	      chan++;
            else
              break;
          }
          else
          {
            // no channel device for this type
            chan++;
          }
        } 
        else
        {
          // failed to build channel
          break;
        }
      }
    }

    // send back response
    if(!failedFlag)
    {
      // Result codes sent to the caller are 0 for built, -3 for no channels counted, and -1 for
      // failure.
      if (m_numOfConfiguredChannels == 0)
        m_caller.buildRequestComplete(requestId, -3);
      else
      m_caller.buildRequestComplete(requestId, 0);
    }
    else
    {
      // request failed
      m_caller.buildRequestComplete(requestId, -1);
    }

  }

  /**
   * Traps are only logged and are otherwise ignored.
   */
  public void receiveTrap(SnmpPDU snmpPdu)
  { 
    SwdlLogger.error(FILE, "In method receiveTrap. Instances of SrvcShopSnmpRSBuilder should not receive traps.");

  }

  /**
   * Called when a asynchronous snmp-get request fails.
   * @param errorNum Error code of failure
   * @param requestId The requestId of the failed get
   */
  public void requestFail(int errorNum, int requestId) 
  {
    SwdlLogger.error(FILE, "In method requestFail of SrvcShopSnmpRSBuilder with failId of " + errorNum + " and requestId of " + requestId);

    // remove the request
    synchronized(m_requests)
    {
      // After this removal, a late reply for the same id finds no attributes and fails.
      m_requests.remove(new Integer(requestId));

      // wake up anyone waiting for this object
      m_requests.notify();
    }

    // notify the caller that the request has not completed successfully
    m_caller.buildRequestComplete(requestId, -1);

  }

  /*
   * Private methods.  They return 1 on success and 0 on failure.
   */
  private int buildASiteController(int zoneId, int siteId, int requestId)
  {
    SwdlLogger.warn(FILE, "Off-line SWDL Building site contoller for zone " + zoneId + " site " + siteId);
    int retVal = 1;

    int[] usedChannels = new int[0];
    DeviceType dt  = DeviceType.instance(m_devType);
    String deviceName = dt.getDisplayName()+":"+m_ipAddr;
    try
    {
      // The controller goes on lan 0 and uses no channels, hence the empty usedChannels array.
      buildIPDevice(PRIME_SC_ID, deviceName, m_devType, m_ipAddr, 0, siteId, zoneId, usedChannels);
      SubSystem subSystem = m_radioSystem.getSubSystem(zoneId, siteId);
      Lan PrimeLan = subSystem.getPrimeLan();
      // get the main controller
      subSystem.setMainController(PrimeLan.getDevice(PrimeLan.getInstanceId()+"."+PRIME_SC_ID));
    }
    catch(RSBuilderException e)
    {
      SwdlLogger.error(FILE, "Failed to build Off-line site controller");
      retVal = 0;
    }

    return(retVal);
  }

  private int buildAnIntelliRepeater(Integer deviceChannel, SubsystemAttr requestAttrs, int requestId)
  {
    int retVal = 1;
    String devTypeStr = DeviceType.instance(DeviceType.SS_SWDL_ISR).getDisplayName();
    SwdlLogger.warn(FILE, "Building an Off-line " + devTypeStr +  " for zone " + requestAttrs.zoneId + " site " + requestAttrs.ssId + " channel " + deviceChannel);
  
    // The device id is the channel plus SECONDARY_SC_ID, so channel 1 gives id 3, which stays
    // clear of the site controller id 1. The device goes on lan 0.
    int deviceId = deviceChannel.intValue() + SECONDARY_SC_ID;
    int[] usedChannels = new int[1];
    usedChannels[0] = deviceChannel.intValue();
    String deviceName = devTypeStr+":"+m_ipAddr;
    try
    {
      buildIPDevice(deviceId, deviceName, 12, m_ipAddr, 0, requestAttrs.ssId, requestAttrs.zoneId, usedChannels);
    }
    catch(RSBuilderException e)
    {
      SwdlLogger.error(FILE, "Failed to build an Off-line " + devTypeStr + " with id " + deviceId); 
      retVal = 0;
    }
    
    return(retVal);
  }

  private int buildAChannel(Integer deviceChannel, String channelAlias, SubsystemAttr requestAttrs, int requestId)
  {
    SwdlLogger.warn(FILE, "Building an Off-line Channel for zone " + requestAttrs.zoneId + " site " + requestAttrs.ssId);

    int retVal = 1;
    try
    {
      buildChannel(deviceChannel, channelAlias, requestAttrs.ssId, requestAttrs.zoneId);
    }
    catch(RSBuilderException e)
    {
      SwdlLogger.error(FILE, "Failed to build channel with id " + deviceChannel); 
      retVal = 0;
    }
    
    return(retVal);
  }

  private int buildAnLSS(Integer deviceChannel, SubsystemAttr requestAttrs, int requestId)
  {
    int retVal = 1;
    String devTypeStr = DeviceType.instance(DeviceType.SS_SWDL_LSS).getDisplayName();
    SwdlLogger.warn(FILE, "Building an Off-line " + devTypeStr +  " for zone " + requestAttrs.zoneId + " site " + requestAttrs.ssId);
  
    String zoneName = String.valueOf(requestAttrs.zoneId);
    // The site key is the zone, a dot, then the subsystem id, so zone 2 with subsystem 5 gives
    // "2.5". If the zone or site is missing, the lookup throws NullPointerException.
    String siteName = new String(requestAttrs.zoneId + "." + requestAttrs.ssId);

    // get all the lans
    SubSystem ss = m_radioSystem.getZone(zoneName).getSubSystem(siteName);
    Enumeration lans = ss.getAllLans();
    while(lans.hasMoreElements())
    {
      Lan lan = (Lan) lans.nextElement();
      int lanId = lan.getLanId();
      // Lan 0 is skipped. The device id here is the channel number itself with no offset, and the
      // loop stops at the first failure.
      if(lanId != 0) 
      {
        int[] usedChannels = new int[1];
        usedChannels[0] = deviceChannel.intValue();
        String deviceName = devTypeStr+":"+m_ipAddr;
        try
        {
          buildIPDevice(deviceChannel.intValue(), deviceName, 10, m_ipAddr, lanId, requestAttrs.ssId, requestAttrs.zoneId, usedChannels);
        }
        catch(RSBuilderException e)
        {
          SwdlLogger.error(FILE, "Failed to build an Off-line " + devTypeStr + " with id " + deviceChannel); 
          retVal = 0;
          break;
        }
      }
    }

    return(retVal);
  }

  private int buildAnCM(Integer deviceChannel, SubsystemAttr requestAttrs, int requestId)
  {
    int retVal = 1;
    String devTypeStr = DeviceType.instance(DeviceType.SS_SWDL_CM).getDisplayName();
    SwdlLogger.warn(FILE, "Building an Off-line " + devTypeStr +  " for zone " + requestAttrs.zoneId + " site " + requestAttrs.ssId + " channel " + deviceChannel);
  
    // Same id rule as the IntelliRepeater: channel 1 gives id 3, on lan 0.
    int deviceId = deviceChannel.intValue() + SECONDARY_SC_ID;
    int[] usedChannels = new int[1];
    usedChannels[0] = deviceChannel.intValue();
    String deviceName = devTypeStr+":"+m_ipAddr;
    try
    {
      buildIPDevice(deviceId, deviceName, 9, m_ipAddr, 0, requestAttrs.ssId, requestAttrs.zoneId, usedChannels);
    }
    catch(RSBuilderException e)
    {
      SwdlLogger.error(FILE, "Failed to build an Off-line " + devTypeStr + " with id " + deviceId); 
      retVal = 0;
    }
    
    return(retVal);
  }

  private int buildACR(Integer deviceChannel, SubsystemAttr requestAttrs, int requestId)
  {
    int retVal = 1;
    String devTypeStr = DeviceType.instance(DeviceType.SS_SWDL_CR).getDisplayName();
    SwdlLogger.warn(FILE, "Building an Off-line " + devTypeStr +  " for zone " + requestAttrs.zoneId + " site " + requestAttrs.ssId);
  
    String zoneName = String.valueOf(requestAttrs.zoneId);
    String siteName = new String(requestAttrs.zoneId + "." + requestAttrs.ssId);

    // get all the lans
    SubSystem ss = m_radioSystem.getZone(zoneName).getSubSystem(siteName);
    Enumeration lans = ss.getAllLans();
    while(lans.hasMoreElements())
    {
      Lan lan = (Lan) lans.nextElement();
      int lanId = lan.getLanId();
      // Same as the LSS: lan 0 is skipped, the id is the channel number, and the loop stops at the
      // first failure.
      if(lanId != 0) 
      {
        int[] usedChannels = new int[1];
        usedChannels[0] = deviceChannel.intValue();
        String deviceName = devTypeStr+":"+m_ipAddr;
        try
        {
          buildIPDevice(deviceChannel.intValue(), deviceName, 13, m_ipAddr, lanId, requestAttrs.ssId, requestAttrs.zoneId, usedChannels);
        }
        catch(RSBuilderException e)
        {
          SwdlLogger.error(FILE, "Failed to build an Off-line " + devTypeStr + " with id " + deviceChannel); 
          retVal = 0;
          break;
        }
      }
    }

    return(retVal);
  }

  private int buildAnHPDBR(Integer deviceChannel, SubsystemAttr requestAttrs, int requestId)
  {
    int retVal = 1;
    String devTypeStr = DeviceType.instance(DeviceType.SS_SWDL_HPDBR).getDisplayName();
    SwdlLogger.warn(FILE, "Building an Off-line " + devTypeStr +  " for zone " + requestAttrs.zoneId + " site " + requestAttrs.ssId + " channel " + deviceChannel);
  
    // Same id rule as the IntelliRepeater: channel 1 gives id 3, on lan 0.
    int deviceId = deviceChannel.intValue() + SECONDARY_SC_ID;
    int[] usedChannels = new int[1];
    usedChannels[0] = deviceChannel.intValue();
    String deviceName = devTypeStr+":"+m_ipAddr;
    try
    {
      buildIPDevice(deviceId, deviceName, 15, m_ipAddr, 0, requestAttrs.ssId, requestAttrs.zoneId, usedChannels);
    }
    catch(RSBuilderException e)
    {
      SwdlLogger.error(FILE, "Failed to build an Off-line " + devTypeStr + " with id " + deviceId); 
      retVal = 0;
    }
    
    return(retVal);
  }
}
