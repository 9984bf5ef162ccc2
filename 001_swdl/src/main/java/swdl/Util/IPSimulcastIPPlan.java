/*
 * Builds the expected IP address and DNS name of a Logging Service Server in IP Simulcast from
 * zone, site, lane and device ids. The two static methods share no state and only log their
 * results; the name's fields match what IPPlan.parseDNSName strips and reads back.
 */
package swdl.Util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

class IPSimulcastIPPlan
{
    private static final String FILE = Thread.currentThread().getName() + " IPSimulcastIPPlan";

    private static final int LSS_ZONE_OFFSET                  = 0xB8;

    private static final int LSS_ZONE_MASK_1                  = 0x60;

    private static final int LSS_ZONE_MASK_2                  = 0x1f;

    private static final int LSS_SITE_OFFSET                  = -1;

    private static final int LSS_SITE_MASK_1                  = 0x38;

    private static final int LSS_SITE_MASK_2                  = 0x07;

    private static final int LSS_SIMULCAST_SUBSITE_OFFSET     = -1;

    private static final int LSS_SIMULCAST_SUBSITE_MASK_1     = 0x3E;

    private static final int LSS_SIMULCAST_SUBSITE_MASK_2     = 0x01;

    public static String getLSSIP(int zoneId, int siteId, int laneId, int deviceId)
    {

        SwdlLogger.warn(FILE + ".computeLSSIP", "deviceId:"+ deviceId + "\nzoneId:" + zoneId + "\nsiteId:" + siteId + "\nlanId:" + laneId);

        // Compute the expected IP address of the Logging Service Server in an
        // IP Simulcast environment.
        StringBuffer returnIp = new StringBuffer(16);
        // Packs the ids bit by bit: zone bits 5-6 fill the low bits of 0xB8, zone bits 0-4 and
        // (site-1) bits 3-5 form octet two, (site-1) bits 0-2 and (lane-1) bits 1-5 form octet
        // three, and (lane-1) bit 0 is bit 7 of octet four, ORed with deviceId. Example: zone 1,
        // site 1, lane 1, device 5 gives 184.8.0.5.
        returnIp.append(LSS_ZONE_OFFSET | (zoneId & LSS_ZONE_MASK_1) >> 5)
        .append('.').append((zoneId & LSS_ZONE_MASK_2) << 3 | (siteId-1 & LSS_SITE_MASK_1) >> 3)
        .append('.').append((siteId-1 & LSS_SITE_MASK_2) << 5 | (laneId-1 & LSS_SIMULCAST_SUBSITE_MASK_1)>>1)
        .append('.').append(((laneId-1) & LSS_SIMULCAST_SUBSITE_MASK_2) << 7 | deviceId);
        SwdlLogger.warn(FILE + ".getLSSIP", "return:"+ returnIp.toString());
        return returnIp.toString();
    }//end getLSSIP()

    public static String getLSSDnsName(int zoneId, int siteId, int laneId, int deviceId)
    {
        // Compute the expected DNS name of the Logging Service Server in an
        // IP Simulcast environment.
        String returnDns;
        StringBuffer returnIp = new StringBuffer(64);
        NumberFormat formatter = new DecimalFormat("00");
        NumberFormat formatter3 = new DecimalFormat("000");
        // Zone and site are padded to three digits, lane and device to two. Example: zone 1, site
        // 1, lane 1, device 5 gives "z001s00101ichan05.ipss1.site1.zone1".
        returnIp.append("z").append(formatter3.format(zoneId)).append("s").append(formatter3.format(siteId)).append(formatter.format(laneId))
                .append("i").append(swdl.Util.IPPlan.DNS_CHANNELPREFIX).append(formatter.format(deviceId))
                .append('.').append(swdl.Util.IPPlan.DNS_IPSIMULCAST_DOMAIN_PREFIX).append(laneId)
                .append('.').append(swdl.Util.IPPlan.DNS_SITEPREFIX).append(siteId)
                .append('.').append(swdl.Util.IPPlan.DNS_ZONEPREFIX).append(zoneId);
        returnDns = returnIp.toString();
        SwdlLogger.warn(FILE+".getLSSDns", "return:"+ returnDns);
        return returnDns;
    }//end getLSSDnsName()
}
