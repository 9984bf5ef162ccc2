package swdl.Util;

import java.util.Enumeration;
import java.util.Vector;

public class IRIPPlan
{
	/**
	 * IP Format
	 * ZONE_SUBNET.(ZONE_OFFSET + zone).site.(offset + device id)
	 * 
	 * The device offset is CONTROLLER_OFFSET for IntelliSite Controllers
	 * and ISR_OFFSET for IntelliSite Repeaters.
	 */


	//	Absolute IR Min and Max Ranges 
	public static final int IR_MAX_SITES = 100;
	public static final int IR_MIN_SITES = 1 ;
	
	public static final int IR_MIN_LANID = 0 ;
	public static final int IR_MAX_LANID = 1 ;
	
	public static final int IR_MIN_SC_DEVICEID = 1 ;
	public static final int IR_MAX_SC_DEVICEID = 2 ;
	public static final int IR_MIN_SR_DEVICEID = 1 ;
	public static final int IR_MAX_SR_DEVICEID = 28 ;

    /** The device Ids for IntelliSite Controllers */    
    public static final int[] ISC_ID_DNS_RANGE = {IR_MIN_SC_DEVICEID,IR_MAX_SC_DEVICEID} ;
    
    /** The device Ids for IntelliSite Repeaters */
    public static final int[] ISR_ID_DNS_RANGE = {IR_MIN_SR_DEVICEID,IR_MAX_SR_DEVICEID} ;

    private static final String FILE = Thread.currentThread().getName() + " IRIPPlan.java";
    
	/**
	 * Returns the host name for the specified subsystem based
	 * on zone, site and device Id. This function should include
	 * no knowledge of actual device hostname breakdown
	 *
	 * @param  idDevice Device type to retrieve hostname for
	 * @param  idZone Zone of the device
	 * @param  idSite Site of the device
	 * @param  idDevice2 Device Id of device
	 * @return hostname of specified device
	 */
	public static String getDnsName( int idDevice, int idZone, int idSite, int idDevice2 )
	{
		String dnsName = "";

		if( idDevice == 3)
		{
			dnsName = IRIPPlan.getISCDnsName(idZone, idSite, idDevice2);
		}
		else if( idDevice == 4)
		{
			dnsName = IRIPPlan.getISRDnsName( idZone, idSite, idDevice2);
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
		Enumeration deviceDnsNames = new Vector<String>().elements() ;

		// store the return values
		Vector<String> vecDnsNames = new Vector<String>() ;

		// store the ranges for the return device ids
		int[] ID_DNS_RANGE = new int[]{} ;

		if( deviceId == 3)
		{
			ID_DNS_RANGE = IRIPPlan.ISC_ID_DNS_RANGE;
		}
		else if( deviceId == 4)
		{
			ID_DNS_RANGE = IRIPPlan.ISR_ID_DNS_RANGE;
		}

		// create DnsNames based on the device ID; unknown device types have no range
		if( ID_DNS_RANGE.length > 1)
		{
			// Both range ends are inclusive, so controllers yield 2 names and repeaters 28.
			for( int i = ID_DNS_RANGE[0] ; i<=ID_DNS_RANGE[1];i++)
			{
				vecDnsNames.addElement( IRIPPlan.getDnsName( deviceId, idZone, idSite, i )) ;
			}
		}

		// create the return
		deviceDnsNames = vecDnsNames.elements() ;

		return deviceDnsNames ;
	}

	/**
	 * Determines the IntelliSite Controller DNS Name.
	 *
	 * @param  idZone Zone of the device
	 * @param  idSite Site of the device
	 * @param  idDevice Device Id of device
	 * @return hostname of specified device
	 */
	private static String getISCDnsName(int idZone, int idSite, int idDevice)
	{
		String returnDns = new String("isc" + idDevice + "." + IPPlan.DNS_SITEPREFIX + idSite + "."  + IPPlan.DNS_ZONEPREFIX  + idZone );
		SwdlLogger.warn(FILE, "IntelliSite Controller DNS Name " + returnDns);
		return returnDns;
	}//end

	/**
	 * Determines the IntelliSite Repeater DNS Name.
	 *
	 * @param  idZone Zone of the device
	 * @param  idSite Site of the device
	 * @param  idDevice Device Id of device
	 * @return hostname of specified device
	 */
	private static String getISRDnsName(int idZone, int idSite, int idDevice)
	{
		String returnDns = new String("chan" + idDevice + "." + IPPlan.DNS_SITEPREFIX + idSite + "."  + IPPlan.DNS_ZONEPREFIX  + idZone );
		SwdlLogger.warn(FILE, "IntelliSite Repeater DNS Name " + returnDns);
		return returnDns;
	}//end

	/**
	 * computeIP - Computes the IP addresses based on the inputs
	 * @param deviceId - Device type
	 * @param idZone - Zone Id
	 * @param idSite - Site Id
	 * @param idLan - Lan Id
	 * @param idDevice2 - Device Id
	 * @return String
	 */
	protected static String computeIP ( int deviceId, int idZone, int idSite, int idLan, int idDevice2)
	{
		String returnIp = null ;
		// verify zone, lan and site
		if ( idZone > IPPlan.MAX_ZONES || idZone < IPPlan.MIN_ZONES)
		{
			SwdlLogger.warn( FILE, "computeIP: Invalid hostname parameter ->Zone Id = " + idZone);
			return null;
		}
		// idLan is range-checked but not used in the address.
		if ( idLan > IR_MAX_LANID || idLan < IR_MIN_LANID)
		{
			SwdlLogger.warn(FILE, "computeIP: Invalid hostname parameter ->Lan Id = " + idLan);
			return null;
		}
		if ( idSite > IR_MAX_SITES || idSite < IR_MIN_SITES)
		{
			SwdlLogger.warn(FILE, "computeIP: Invalid hostname parameter ->Site Id = " + idSite);
			return null;
		}

		switch( deviceId)
		{
		case 3:
			// IntelliSite Controller Device
			if( idDevice2 < IR_MIN_SC_DEVICEID || idDevice2 > IR_MAX_SC_DEVICEID )
			{
				SwdlLogger.warn( FILE, "computeIP: Invalid hostname parameter ->Device Id = " + idDevice2);
				return null;
			}
			// Example: zone 2, site 7, controller 1 gives 10.102.7.201. Sites up to 100 and
			// offsets keep every octet within 0-255.
			returnIp =  new String(IPPlan.ZONE_SUBNET + "." +  ( IPPlan.ZONE_OFFSET + idZone) + "." + idSite + "." + ( IPPlan.CONTROLLER_OFFSET + idDevice2)) ;
			break ;
		case 4:
			// IntelliSite Repeater Device
			if( idDevice2 < IR_MIN_SR_DEVICEID || idDevice2 > IR_MAX_SR_DEVICEID )
			{
				SwdlLogger.warn( FILE, "computeIP: Invalid hostname parameter ->Device Id = " + idDevice2);
				return null;
			}
			// ISR_OFFSET is 0, so a repeater's last octet equals its device id, 1 through 28.
			returnIp =  new String(IPPlan.ZONE_SUBNET + "." +  ( IPPlan.ZONE_OFFSET + idZone) + "." + idSite + "." + ( IPPlan.ISR_OFFSET + idDevice2)) ;
			break ;
		default:
			SwdlLogger.error(FILE, "computeIP: Unknown device type: " + deviceId + " undefined for automatic IP calculation " ) ;
			break ;
		}
		SwdlLogger.warn(FILE, "computeIP: the returnIp is "+returnIp);
		return(returnIp);
	}
}
