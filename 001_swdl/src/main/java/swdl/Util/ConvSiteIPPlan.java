package swdl.Util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Names and addresses of conventional site devices. Only device type 7, the Conventional Site
 * Controller, is handled; other types give "" or null.
 */
public class ConvSiteIPPlan
{
	/**
	 * IP Format
	 * ZONE_SUBNET.(ZONE_OFFSET + zone).(site - CONV_SITE_BASE).(CONTROLLER_OFFSET + device id)
	 *
	 * Conventional sites are numbered CONV_MIN_SITES to CONV_MAX_SITES; a site has one
	 * Conventional Site Controller (device type 7).
	 */

	//	Absolute Conventional Min and Max Ranges
	public static final int CONV_MIN_SITES = 1001;
	public static final int CONV_MAX_SITES = 1230;
	/**
	 * Subtracting the base maps sites 1001 to 1230 onto third octets 1 to 230.
	 */
	public static final int CONV_SITE_BASE = 1000;

	public static final int CONV_MIN_SC_DEVICEID = 1;
	/**
	 * Minimum and maximum are equal, so each site has exactly one controller id.
	 */
	public static final int CONV_MAX_SC_DEVICEID = 1;

    /** The device Ids for Conventional Site Controllers */
    public static final int[] CONVSC_ID_DNS_RANGE = {CONV_MIN_SC_DEVICEID, CONV_MAX_SC_DEVICEID};

    private static final String FILE = Thread.currentThread().getName() + " ConvSiteIPPlan.java";

	/**
	 * Returns the host name for the specified subsystem based
	 * on zone, site and device Id.
	 *
	 * @param  idDevice Device type to retrieve hostname for
	 * @param  idZone Zone of the device
	 * @param  idSite Site of the device
	 * @param  idDevice2 Device Id of device
	 * @return hostname of specified device, "" for a device type not at conventional sites
	 */
	public static String getDnsName( int idDevice, int idZone, int idSite, int idDevice2 )
	{
		String dnsName = "";

		// Every other device type gives "".
		if( idDevice == 7)
		{
			dnsName = new String(IPPlan.DNS_CONVSCPREFIX + idDevice2 + "." + IPPlan.DNS_SITEPREFIX + idSite + "." + IPPlan.DNS_ZONEPREFIX + idZone);
			SwdlLogger.warn(FILE, "Conventional Site Controller DNS Name " + dnsName);
		}

		return dnsName;
	}

	/**
	 * Get a list of all dnsNames for the specified device
	 * @param deviceId device type
	 * @param idZone
	 * @param idSite
	 * @return the host names of all device ids of the device type
	 */
	public static Enumeration getAllDnsNames( int deviceId, int idZone, int idSite)
	{
		Vector<String> vecDnsNames = new Vector<String>() ;

		if( deviceId == 7)
		{
			// The range is inclusive, so 1 to 1 gives one name.
			for( int i = CONVSC_ID_DNS_RANGE[0] ; i<=CONVSC_ID_DNS_RANGE[1];i++)
			{
				vecDnsNames.addElement( getDnsName( deviceId, idZone, idSite, i )) ;
			}
		}

		// The enumeration is empty for device types other than 7.
		return vecDnsNames.elements() ;
	}

	/**
	 * computeIP - Computes the IP addresses based on the inputs
	 * @param deviceId - Device type
	 * @param idZone - Zone Id
	 * @param idSite - Site Id
	 * @param idDevice2 - Device Id
	 * @return the IP address, or null for invalid inputs
	 */
	protected static String computeIP ( int deviceId, int idZone, int idSite, int idDevice2)
	{
		// Each check logs and returns null at the first bad input. Zone and site are checked
		// before the device type, so a bad zone is reported even for an unknown type.
		if ( idZone > IPPlan.MAX_ZONES || idZone < IPPlan.MIN_ZONES)
		{
			SwdlLogger.warn( FILE, "computeIP: Invalid hostname parameter ->Zone Id = " + idZone);
			return null;
		}
		if ( idSite > CONV_MAX_SITES || idSite < CONV_MIN_SITES)
		{
			SwdlLogger.warn(FILE, "computeIP: Invalid hostname parameter ->Site Id = " + idSite);
			return null;
		}
		if ( deviceId != 7)
		{
			SwdlLogger.error(FILE, "computeIP: Unknown device type: " + deviceId + " undefined for automatic IP calculation " ) ;
			return null;
		}
		if( idDevice2 < CONV_MIN_SC_DEVICEID || idDevice2 > CONV_MAX_SC_DEVICEID )
		{
			SwdlLogger.warn( FILE, "computeIP: Invalid hostname parameter ->Device Id = " + idDevice2);
			return null;
		}
		// Example: zone 2, site 1005, controller 1 gives 10.102.5.201.
		String returnIp = new String(IPPlan.ZONE_SUBNET + "." + (IPPlan.ZONE_OFFSET + idZone) + "." + (idSite - CONV_SITE_BASE) + "." + (IPPlan.CONTROLLER_OFFSET + idDevice2));
		SwdlLogger.warn(FILE, "computeIP: the returnIp is "+returnIp);
		return(returnIp);
	}
}
