package swdl.RSBuilder;

import java.net.UnknownHostException;

import swdl.SubsystemValidation.DeviceCollection;
import swdl.SubsystemValidation.DeviceToContact;
import swdl.SubsystemValidation.SubsystemValidationInfo;
import swdl.SystemComponents.Channel;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.IPDevice;
import swdl.SystemComponents.Lan;
import swdl.SystemComponents.RadioSystem;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.SystemComponents.Zone;
import swdl.Util.IPPlan;
import swdl.Util.SwdlLogger;

/**
 * Title:        RSBuilder<p>
 * Description:  The RS Builder is intended to encapulsate the actual construction of the
 * radio system component tree structure. The builder is the means of creating the
 * radio system within the software download manager. The builder defines the metod signatures
 * for different structural components of the radio system. The build process is to be
 * started with radio system, followed by zone, sub-system, lan, channels, and devices.
 * an exception will be thrown (RSBuilderException) if the building of a structural component
 * is invoked and the parent was not found or does not exist.<p>
 *
 * @see RSBuilderException
 */
public class RSBuilder
{
    /** Instance of Radio System */
    protected RadioSystem m_radioSystem = null;
    /** File ID */
    protected static String FILE = "RSBuilder.java";

/**
 * Constructor for Object RSBuilder
 */
    public RSBuilder() { }

/**
 * Constructor for Object RSBuilder
 * @param radioSystem  Radio System Instance
 */
    public RSBuilder(RadioSystem radioSystem)
    {
        m_radioSystem = radioSystem;
    }

/**
 * Builds a new RadioSystem in SWDL
 *
 * @param id ID of RadioSystem
 * @param alias  Alias of RadioSystem
 */
    public final int buildRadioSystem(int id, String alias) throws RSBuilderException
    {
        SwdlLogger.warn(FILE, "In method buildRadioSystem with id of " + id + " and alias of " + alias);

        // RadioSystem.instance() is the only source of the root; every later build method needs
        // m_radioSystem non-null and otherwise throws RSBuilderException, so this call must come
        // first.
        m_radioSystem = RadioSystem.instance();
        m_radioSystem.setRsId(id);
        m_radioSystem.setRsAlias(alias);

        return 0;
    }

    /**
     * Adds Zone to RadioSystem
     */
    public int buildZone(int zoneId, String zoneAlias) throws RSBuilderException
    {
        SwdlLogger.warn(FILE, "In method buildZone with id of " + zoneId + " and alias of " + zoneAlias);

        Zone zone = null;
        testRadioSystemExists(m_radioSystem, "Zone");
        zone = new Zone(zoneId, zoneAlias);
        zone.setInstanceId(String.valueOf(zoneId));
        m_radioSystem.addZone(zone);
        zone.setRadioSystem(m_radioSystem);

        SwdlLogger.warn(FILE, "Adding Zone with instance id of " + zone.getInstanceId());

        return 0;
    }

    /**
     * Adds Subsystem to RadioSystem
     */
    public int buildSubSystem(int subSystemId, String subSystemAlias, int subSystemType, SubsystemIdentifier subSystemIdentifier) throws RSBuilderException
    {
        SwdlLogger.warn(FILE, "In method buildSubSystem with subsystem id of " + subSystemId + ", subsystem alias of " + subSystemAlias + ", subsystem type of " + subSystemType + ", and zone id of " + subSystemIdentifier.retrieveZone());

        // Zone lookup key is the decimal zone ID alone, matching the instance ID set in buildZone;
        // e.g. zone 3 is looked up as "3".
        String instanceId = String.valueOf(subSystemIdentifier.retrieveZone());
        Zone zone = null;
        testRadioSystemExists(m_radioSystem, "SubSystem");
        testObjectExists(zone = m_radioSystem.getZone(instanceId), "Zone", subSystemIdentifier.retrieveZone(), "SubSystem");

        // The type is checked only after the zone exists, so an unknown zone is reported ahead of
        // a bad type; a null instance means the code is not a known subsystem type.
        SubSystemType ssType = SubSystemType.instance(subSystemType);
        if (ssType == null)
        {
            SwdlLogger.error(FILE, "Attempted to create invalid subsystem type");
            throw new RSBuilderException("SubSystem type of " + subSystemType + " is invalid");
        }

        // Instance ID is constructed from a prepended Zone ID
        SubSystem subSystem = new SubSystem(subSystemId, subSystemAlias, subSystemType);
        // Subsystem instance ID is "zone.subsystem", e.g. zone 3, subsystem 12 gives "3.12";
        // buildLan, buildChannel and buildIPDevice rebuild this same string to find it.
        subSystem.setInstanceId(instanceId.concat("." + subSystemId));
        zone.addSubSystem(subSystem);
        subSystem.setZone(zone);

        SwdlLogger.warn(FILE, "Adding SubSystem with instance id of " + subSystem.getInstanceId());

        return 0;
    }

    /**
     * Adds Lan to Subsystem
     */
    public int buildLan(int lanId, String lanAlias, int subSystemId, int zoneId) throws RSBuilderException
    {
        SwdlLogger.warn(FILE, "In method buildLan with lan id of " + lanId + ", lan alias of " + lanAlias + ", subsystem id of " + subSystemId + ", and zone id of " + zoneId);

        String instanceId = String.valueOf(zoneId);
        Zone zone = null;
        testRadioSystemExists(m_radioSystem, "Lan");
        testObjectExists(zone = m_radioSystem.getZone(instanceId), "Zone", zoneId, "Lan");

        // Must match the "zone.subsystem" form set in buildSubSystem or the lookup returns null
        // and the build fails.
        instanceId = instanceId.concat("." + subSystemId);
        SubSystem subSystem = null;
        testObjectExists(subSystem = zone.getSubSystem(instanceId), "SubSystem", subSystemId, "Lan");

        /*
         * SWDL does not support the alias for a lan. So when no alias is given, the
         * alias will be set to Lan + ID.
         */
        
        if (lanAlias.trim().equals(new String("")))
        {
            // Only an empty or all-whitespace alias is replaced; lanAlias must not be null, since
            // trim() is called on it. Lan 5 gets "Lan5".
            lanAlias = "Lan" + lanId;
            SwdlLogger.warn(FILE, "Lan alias not supported, creating alias " + lanAlias);
        }
        // Lan instance ID becomes "zone.subsystem.lan", e.g. "3.12.5", which buildIPDevice
        // rebuilds to find the lan.
        Lan lan = new Lan(lanId, lanAlias);
        // Instance ID is constructed from a prepended SubSystem ID
        lan.setInstanceId(instanceId.concat("." + lanId));
        subSystem.addLan(lan);
        lan.setSubSystem(subSystem);

        SwdlLogger.warn(FILE, "Adding Lan with instance id of " + lan.getInstanceId());

        return 0;
    }

    /**
     * Adds Channel to subsystem
     */
    public int buildChannel(int channelId, String channelAlias, int subSystemId, int zoneId) throws RSBuilderException
    {
        SwdlLogger.warn(FILE, "In method buildChannel with channel id of " + channelId + ", channel alias of " + channelAlias + ", subsystem id of " + subSystemId + ", and zone id of " + zoneId);

        String instanceId = String.valueOf(zoneId);
        Zone zone = null;
        testRadioSystemExists(m_radioSystem, "Channel");
        testObjectExists(zone = m_radioSystem.getZone(instanceId), "Zone", zoneId, "Channel");

        instanceId = instanceId.concat("." + subSystemId);
        SubSystem subSystem = null;
        testObjectExists(subSystem = zone.getSubSystem(instanceId), "SubSystem", subSystemId, "Channel");

        /*
         * SWDL does not support the alias for a channel. So when no alias is given, the
         * alias will be set to Chn + ID.
         */
        if (channelAlias.trim().equals(new String("")))
        {
            // As with lans, a blank alias becomes "Chn" plus the ID, e.g. "Chn2"; a null alias
            // throws on trim().
            channelAlias = "Chn" + channelId;
            SwdlLogger.warn(FILE, "Channel alias not supported, creating alias " + channelAlias);
        }
        Channel channel = new Channel(channelId, channelAlias);
        // Instance ID is constructed from a prepended SubSystem ID
        channel.setInstanceId(instanceId.concat("." + channelId + "Channel"));
        subSystem.addChannel(channel);
        channel.setSubSystem(subSystem);

        SwdlLogger.warn(FILE, "Adding Channel with instance id of " + channel.getInstanceId());

        return 0;
    }

    /**
     * Adds and resolves DNS for IP based Devices to subsystem
     */
    public String buildIPDevice(int deviceId, String deviceAlias, int deviceType, String hostName, int lanId, int subSystemId, int zoneId, int[] channelIdArray) throws RSBuilderException
    {
        SwdlLogger.warn(FILE, "In method buildIPDevice with device id of " + deviceId + ", device alias of " + deviceAlias + ", device type of " + deviceType + ", host name of " + hostName + ", lan id of " + lanId + ", subsystem id of " + subSystemId + ", and zone id of " + zoneId);

        String instanceId = String.valueOf(zoneId);
        Zone zone = null;
        testRadioSystemExists(m_radioSystem, "IPDevice");
        testObjectExists(zone = m_radioSystem.getZone(instanceId), "Zone", zoneId, "IPDevice");

        String tempInstId = instanceId.concat("." + subSystemId);
        SubSystem subSystem = null;
        testObjectExists(subSystem = zone.getSubSystem(tempInstId), "SubSystem", subSystemId, "IPDevice");

        instanceId = tempInstId.concat("." + lanId);
        Lan lan = null;
        testObjectExists(lan = subSystem.getLan(instanceId), "Lan", lanId, "IPDevice");

        // Every channel is looked up before the device is created, so one missing channel aborts
        // the build with nothing added. An empty array gives a device with no channels.
        Channel[] channelArray = new Channel[channelIdArray.length];
        for (int i = 0; i < channelIdArray.length; i++)
        {
            instanceId = new String(subSystem.getInstanceId() + "." + channelIdArray[i] + "Channel");
            testObjectExists(channelArray[i] = subSystem.getChannel(instanceId), "Channel", channelIdArray[i], "IPDevice");
        }

        DeviceType devType = DeviceType.instance(deviceType);
        if (devType == null)
        {
            SwdlLogger.error(FILE, "Attempted to create invalid device type");
            throw new RSBuilderException("Device type of " + deviceType + " is invalid");
        }

        String deviceAddress = null;
        try
        {
            // DNS is resolved before anything is attached, so an unknown host throws without
            // leaving a half-built device in the tree.
            deviceAddress = IPPlan.resolveDNS(hostName);
        }
        catch (UnknownHostException e)
        {
            throw new RSBuilderException("Host Name " + hostName + " is unknown.");
        }


        SwdlLogger.warn(FILE, "Resolved Host Name " + hostName + " as " + deviceAddress);
        IPDevice ipDevice = new IPDevice(deviceId, deviceAlias, deviceType, deviceAddress, subSystem);
        // Instance ID is constructed from a prepended Lan ID
        ipDevice.setInstanceId(new String(lan.getInstanceId() + "." + String.valueOf(deviceId)));
        lan.addDevice(ipDevice);
        ipDevice.setLan(lan);

        SwdlLogger.warn(FILE, "Adding IP Device with instance id of " + ipDevice.getInstanceId());

        // Links run both ways: the device lists each channel and each channel lists the device.
        for (int i = 0; i<channelArray.length; i++)
        {
            ipDevice.addChannel(channelArray[i]);
            channelArray[i].addDevice(ipDevice);
        }

        // Returns the resolved address, not the 0 status the other build methods return.
        return deviceAddress;
    }

/**
 * Returns RadioSystem Instance
 * @return RadioSystem Instance
 */
    public RadioSystem getRadioSystem()
    {
        return m_radioSystem;
    }

/**
 * Method used to determine if RadioSystem has been built
 * @param rs Radio System
 * @param type  Type of the component being built
 * @exception RSBuilderException throws exception if radio system does not exist
 */
    protected static void testRadioSystemExists(RadioSystem rs, String type) throws RSBuilderException
    {
        if (rs == null)
        {
            SwdlLogger.error(FILE, "Attempted to build " + type + " when radio system does not exist");
            throw new RSBuilderException("RadioSystem instance does not exist");
        }
    }

/**
 * Method used to determine if Object has been built
 * @param obj Object
 * @param objType Object type
 * @param id Object ID
 * @param checkObj Type of the component being built
 * @exception RSBuilderException throws exception if object does not exist
 */
    protected static void testObjectExists(Object obj, String objType, int id, String checkObj) throws RSBuilderException
    {
        if (obj == null)
        {
            SwdlLogger.error(FILE, "Attempted to build " + checkObj + " when " + objType + " does not exist");
            throw new RSBuilderException(objType + " with id of " + id + " does not exist");
        }
    }

/**
 * @param subSystemId - Subsystem's global ID
 * @param devType - Device type to query
 * @param flexQ2 - Range of flex q2 values to add
 * @param subSystemValInfo - The object representing the current Subsystem in which this flex qd device resides.
 * @param dc - Device collection the devices are stored in
 * @param proxy - RTN subsystem's proxy device ID
 * @param controlChannelId - RTN subsystem's control channel device ID
 */
    public void CreateAndStoreDevice(SubsystemValidationInfo subSystemValInfo, DeviceType devType, Integer flexQ2[], DeviceCollection dc, int subSystemId, int proxy, int controlChannelId)

    {
        String hostName = null;
        DeviceCollection existingDc = null;

    //Check to see the selected DeviceCollection object is already stored in an existing SSVI object
    existingDc = subSystemValInfo.getElement(dc.retrieveID());

    //If yes, then use this object otherwise just use whatever the user provided.
        if (existingDc != null)
    {
        dc = existingDc;
    }

    // Each flexQ2 entry gives one DeviceToContact; an empty array adds no devices but still calls
    // updateElement.
    for (int i=0; i<flexQ2.length; i++)
    {
        // retrieve host name of device based on RTN subsystem type, zone, sub-zone, subsystem id, device type and flex q2 number
        hostName = getHostName( SubSystemType.instance(subSystemValInfo.retrieveSSType()), devType, subSystemValInfo.retrieveZone(), subSystemValInfo.retrieveSite(), subSystemId, flexQ2[i].intValue() );

        //if host name is valid retrieve IP address
        String ipAddress = null;
        if (hostName != null)
        {
            // A null host name or failed lookup leaves ipAddress null; the device is still stored
            // without an address.
            ipAddress = getIP(hostName);
        }
        /* create a DeviceToContact object, store the device type, name ("Device"+flex q2), and instance id associated
         * with this new object.
         */
        // The ID is a concatenated string composed of the subsystem ID, the collection ID, the device display name, and the flexQ2 ID.
        String instanceId = new String(subSystemValInfo.retrieveID() + "." + dc.retrieveID() + "."  + devType.getDisplayName() + "-" + flexQ2[i].intValue());
        // Name is DEVICENAME plus the flexQ2 number; instance ID looks like "ssvi.dc.Name-4" for
        // flexQ2 4.
        DeviceToContact dtc = new DeviceToContact( new String(SubsystemValidationInfo.DEVICENAME + flexQ2[i].intValue()), devType, instanceId, ipAddress );

        // A proxy or control channel value of zero or less marks no device.
        if( (proxy > 0)  && ( proxy == flexQ2[i].intValue() ) )
        {
            dtc.storeIsProxy( true );
        }

        if( (controlChannelId > 0)  && ( controlChannelId == flexQ2[i].intValue() ) )
        {
            dtc.storeIsControlCh( true );
        }

        //store the new DeviceToContact object into the device collection
        dc.storeDevice(dtc);
    }

    // persist changes made to the subsystem
    subSystemValInfo.updateElement( dc );
    }

    // Get the DNS host name based on input parameters.
/**
 * Getter for host name
 * @param ssType SubSystem Type
 * @param dType Device Type
 * @param zone RS Zone
 * @param subZone RS Sub-Zone
 * @param subSystemId Sub-System ID
 * @param flexQ2Id QD ID
 * @return host name
 */
    private String getHostName( SubSystemType ssType, DeviceType dType, int zone, int subZone, int subSystemId, int flexQ2Id )
    {
        return IPPlan.getDnsName( ssType, dType.getDeviceType(), zone, subZone, subSystemId, flexQ2Id );
    }

    // Get the IP address for the passed host name
/**
 * Getter for IP address
 * @param hostName Host Name
 */
    private String getIP(String hostName)
    {
        try
        {
            // Returns null on an unknown host instead of throwing, so one unresolved device does
            // not stop CreateAndStoreDevice.
            return IPPlan.resolveDNS(hostName);
        }
        catch (UnknownHostException e)
        {
            SwdlLogger.error("RSBuilder", e.getMessage());
        }
        return null;
    }

/**
* @param zoneId - Zone where the Subsystem belongs
* @param subSystemId - Subsystem's ID
* @return channelId - control channel id
*/
    public int getControlChannel(int zoneId, int subSystemId) {
        // Defaults to channel 1 when no control channel is found. m_radioSystem and the returned
        // subsystem must be non-null here, as neither is checked.
        int channelId = 1;
        SubSystem subSystem = m_radioSystem.getSubSystem(zoneId, subSystemId);
        // findControlChannel returns 1 when a control channel was found
        if(subSystem.findControlChannel() == 1) {
        channelId = subSystem.getControlChannel().getChannelId();
        } else {
        SwdlLogger.warn( FILE, "RSBuilder: The getControlChannel method failed to find control channel. Setting the control channel to one!" );
        }
        return channelId;
        }
/**
* @param channels - Integer array e.g {1,2,3,4}
* @return Integer - Highest number e.g  4
*/
    public int getHighesetChannel(Integer[] channels) {
        // Starts at "0", so an empty array or one holding only values of zero or less returns 0;
        // e.g. {1,4,2} returns 4.
        String highest = new String("0");
        for (int i=0; i<channels.length; i++)
        {
            String ch = new String(channels[i].toString());
            if (channels[i].intValue() > Integer.parseInt(highest)) {
                highest = ch;
            }        
        }
        return (new Integer(highest)).intValue();
    }
}
