package swdl.Util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * Simulcast IP Plan Class This class contains all methods to compute IP
 * Addresses and DNS names
 */
public class SimulcastIPPlan {

	// it assumes consecutive device addresses for all device type
	public static final int MS_MAX_SITES = 64;
	public static final int MS_MIN_SITES = 1;

	public static final int MS_MIN_LANID = 0;
	public static final int MS_MAX_LANID = 15;
	public static final int MS_MIN_SC_DEVICEID = 1;
	public static final int MS_MAX_SC_DEVICEID = 2;
	public static final int MS_MIN_CM_DEVICEID = 1;
	public static final int MS_MAX_CM_DEVICEID = 30;
	public static final int MS_MIN_BR_DEVICEID = 1;
	public static final int MS_MAX_BR_DEVICEID = 30;

	// ranges for extracting DNS names
	public static final int[] SSC_ID_DNS_RANGE = new int[] { 1, 2 };
	public static final int[] CMP_ID_DNS_RANGE = new int[] { 1, 30 };
	public static final int[] LSS_ID_DNS_RANGE = new int[] { 1, 30 };

	// for logging
	private final static String FILE = Thread.currentThread().getName()
			+ " SimulcastIPPlan.java";

	// flag to trigger the Simulcast plan
	private static boolean ipSimulcastFlag = false;

	/**
	 * 
	 * @param issimulcast
	 *            true for Simulcast IPPlan, false for regular IPPlan
	 */
	public static synchronized void setIPSimulcastFlag(boolean issimulcast) {
		SwdlLogger
				.warn(FILE, "setIPSimulcastFlag (" + issimulcast + ")");
		// The setter is synchronized but isIPSimulcast reads without a lock, so a reader in
		// another thread is not guaranteed to see the new value promptly.
		ipSimulcastFlag = issimulcast;
	}

	/**
	 * 
	 * @return true if configured as Simulcast IP plan
	 */
	public static boolean isIPSimulcast() {
		return ipSimulcastFlag;
	}

	/**
	 * Retrieves a single DNS Name based on the parameters passed.
	 * 
	 * @param deviceType
	 *            : int containing the device type (0 LSS, 1 SSC, 2 CMP)
	 * @param zone
	 *            : int containing zone ID
	 * @param site
	 *            : site Id
	 * @param lan
	 *            : lan Id (for a LSS Device)
	 * @param device
	 *            : Device Id
	 * @return String of DNS Name, empty for an unknown device type
	 */
	public static String getDnsName(int deviceType, int zone, int site,
			int lan, int device) {
		// Type codes are 0 LSS, 1 SSC and 2 CMP. Any other code returns the empty string without
		// logging.
		String outDnsName = "";
		if (deviceType == 1) {
			outDnsName = getSCDnsName(zone, site, device);
		} else if (deviceType == 2) {
			outDnsName = getCMDnsName(zone, site, device);
		} else if (deviceType == 0) {
			outDnsName = getLSSDnsName(zone, site, lan, device);
		}

		return outDnsName;
	}

	/**
	 * Retrieves a all DNS Names of the same device type but different device
	 * IDs based on the parameters passed.
	 * 
	 * @param deviceType
	 *            : int containing the device type (0 LSS, 1 SSC, 2 CMP)
	 * @param zone
	 *            : int containing zone ID
	 * @param site
	 *            : site Id
	 * @param lan
	 *            : lan Id (for a LSS Device)
	 * @return Enumeration of strings of DNS Names
	 */
	public static Enumeration getAllDnsNames(int deviceType, int zone,
			int site, int lan) {
		Vector<String> allNames = new Vector<String>();
		Enumeration<String> result = allNames.elements();
		String curDnsName = "";
		int[] range = new int[0];

		// Device IDs run inclusively over the DNS range: 1-2 for SSC and 1-30 for CMP and LSS.
		// Each ID produces one name, in ascending order.
		if (deviceType == 1) {
			range = SSC_ID_DNS_RANGE;
		} else if (deviceType == 2) {
			range = CMP_ID_DNS_RANGE;
		} else if (deviceType == 0) {
			range = LSS_ID_DNS_RANGE;
		}

		// An unknown device type leaves range as a zero-length array, so range[0] throws
		// ArrayIndexOutOfBoundsException here instead of returning an empty enumeration.
		for (int i = range[0]; i <= range[1]; i++) {
			curDnsName = getDnsName(deviceType, zone, site, lan, i);
			allNames.addElement(curDnsName);
		}
		result = allNames.elements();
		return result;
	}

	/**
	 * Returns the DNS name of a Site Controller Server (SSC)
	 * 
	 * @param zoneId
	 * @param siteId
	 * @param deviceId
	 * @return SSC hostname
	 */
	private static String getSCDnsName(int zoneId, int siteId, int deviceId) {
		String dns;
		dns = new String("ssc" + deviceId + "." + "site" + siteId + "." + "zone"
				+ zoneId);
		SwdlLogger.warn(FILE, "Site Controller DNS Name " + dns);
		return dns;
	}

	/**
	 * Returns a DNS name for a CM Server (CMP)
	 * 
	 * @param zoneId
	 * @param siteId
	 * @param deviceId
	 * @return CM hostname
	 */
	private static String getCMDnsName(int zoneId, int siteId, int deviceId) {
		String dns = new String("cmp" + deviceId + "." + "site" + siteId + "."
				+ "zone" + zoneId);
		SwdlLogger.warn(FILE, "Comparator DNS Name " + dns);
		return dns;
	}

	/**
	 * Returns a DNS name for a Linear Station Client (LSS)
	 * 
	 * @param zoneId
	 * @param siteId
	 * @param lanId
	 * @param deviceId
	 * @return LSS hostname **/
	private static String getLSSDnsName(int zoneId, int siteId, int lanId,
			int deviceId) {
		String dns = "";
		// The flag is read at call time, so names produced before and after setIPSimulcastFlag can
		// follow different plans.
		if (isIPSimulcast()) {
			dns = IPSimulcastIPPlan.getLSSDnsName(zoneId, siteId, lanId,
					deviceId);
		} else {
			dns = new String("lss" + deviceId + "." + "ss" + lanId + "."
					+ "site" + siteId + "." + "zone" + zoneId);
		}
		SwdlLogger.warn(FILE, "Linear Station DNS Name " + dns);
		return dns;
	}

	/**
	 * Returns an ip address for a specific device
	 * 
	 * @param selected_device
	 *            is an integer value to indicate what is the device type
	 * @param zone_id
	 *            is an integer representing the zone
	 * @param site_id
	 *            is an integer representing the site
	 * @param lan_id
	 *            is an integer representing the lan
	 * @param device_id
	 *            is an integer representing the device
	 * @return The new IP Address
	 */
	protected static String computeIP(int selected_device, int zone_id,
			int site_id, int lan_id, int device_id) {
		String returnIp = null;

		// validate parameters (valid zone id is 1-7)
		if (zone_id > 7 || zone_id < 1) {
			SwdlLogger.warn(FILE, "computeIP: "
							+ "Invalid hostname parameter ->Zone Id = "
							+ zone_id);
			return null;
		}

		if (lan_id < MS_MIN_LANID || lan_id > MS_MAX_LANID) {
			SwdlLogger.warn(FILE, "computeIP: " + "Invalid hostname parameter ->Lan Id = " + lan_id);
			return null;
		}

		if (site_id > MS_MAX_SITES || site_id < MS_MIN_SITES) {
			SwdlLogger.warn(FILE, "computeIP: "
							+ "Invalid hostname parameter ->Site Id = "
							+ site_id);
			return null;
		}

		// construct IP values depending on the type of the device
		switch (selected_device) {
		/** Linear station subsystem **/
		case 0:
			// A Linear station uses the BR device ID bounds, 1-30.
			if (device_id < MS_MIN_BR_DEVICEID
					|| device_id > MS_MAX_BR_DEVICEID) {
				SwdlLogger.warn(FILE, "computeIP: "
								+ "Invalid hostname parameter ->Device Id = "
								+ device_id);
				return null;
			}

			// In Simulcast mode the LSS address comes entirely from IPSimulcastIPPlan. The device
			// ID has still been checked against the 1-30 BR bounds above before this call.
			if (isIPSimulcast()) {
				returnIp = IPSimulcastIPPlan.getLSSIP(zone_id, site_id,
						lan_id, device_id);
				break;
			}

			// Uses the shifts IPPlan supplies, so the third and fourth octets split one packed
			// value (site_id - 1, then lan_id, then device_id, ORed) into its bits 8-15 and bits
			// 0-7. Bits above 15 are dropped by the mask, so the packing must fit in 16 bits for
			// every accepted site, lan and device.
			int thirable_octet_value = (0x0000ff00 & (((site_id - 1) << IPPlan.prime_site_offset)
					| (lan_id << IPPlan.sub_site_offset) | device_id)) >>> 8;
			int fourth_octet_value = 0x000000ff & (((site_id - 1) << IPPlan.prime_site_offset)
					| (lan_id << IPPlan.sub_site_offset) | device_id);

			// The second octet is 150 + zone_id, so zones 1-7 give 151-157. This is kept apart
			// from the 101-107 range used by site controllers and CM servers.
			returnIp = new String("10." + (150 + zone_id) + "."
					+ thirable_octet_value + "." + fourth_octet_value);
			break;

		/** Site Controller SubSystem **/
		case 1:
			// valid device id is 1-2
			if (device_id < MS_MIN_SC_DEVICEID
					|| device_id > MS_MAX_SC_DEVICEID) {
				SwdlLogger.warn(FILE, "computeIP: "
								+ "Invalid hostname parameter ->Device Id = "
								+ device_id);
				return null;
			}
			// example: 10.103.10.201 for zoneId 3, SiteId 10 and
			// DeviceId 1
			returnIp = new String("10." + (100 + zone_id) + "." + site_id
					+ "." + (200 + device_id));
			break;

		/** Console Manager Subsystem **/
		case 2:
			// valid device id is 1-30
			if (device_id < MS_MIN_CM_DEVICEID
					|| device_id > MS_MAX_CM_DEVICEID) {
				SwdlLogger.warn(FILE, "computeIP: "
								+ "Invalid hostname parameter ->Device Id = "
								+ device_id);
				return null;
			}
			// example: 10.103.10.5 for zoneId 3, SiteId 10 and DeviceId 5
			returnIp = new String("10." + (100 + zone_id) + "." + site_id
					+ "." + (0 + device_id));
			break;

		// An unknown device type is logged as an error and returns null, because returnIp is still
		// null at this point.
		default:
			SwdlLogger.error(FILE, "Unknown device type: "
					+ selected_device + " undefined for automatic IP calculation ");
			break;
		}

		SwdlLogger.warn(FILE, "computeIP: " + "the returnIp is "
						+ returnIp);
		return returnIp;
	}
}
