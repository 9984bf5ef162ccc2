package css.device.sc_platform.scsummit.tables;

/**
 * SNMP names of the SC Summit screens (status panels and GPS information) that are not scCommon
 * names; the scCommon* box, fan, GPS, switch and power supply names stand in ScCommonOidTable.
 * Each row holds a name, a dotted column OID (without instance; the scalar ASC with its .0) and
 * the ASN.1 tag as a Byte (2 INTEGER, 4 OCTET STRING).
 * The site table (.2.1.2.1), the site configuration table (.2.1.4.1, current control channel 16)
 * and the channel table (.2.2.2.1, instance 1000) are the SC PL MIB arc .1.3.6.1.4.1.161.3.6.9
 * that the tree's swdl OIDStorage gives. The other OIDs stand nowhere in the tree: they are given
 * in the same arc (site controller .2.4, broadcast ring .2.5, GPS .2.6); the device stand-in
 * answers the same.
 */
public interface SCSummitOidTable
{
    /**
     * Each row is { name, dotted OID, tag Byte }, in that order, as the class comment lays out.
     * Rows are grouped by table. The GPS rows keep their sc prefix, while the site, channel and
     * site controller rows use short names. ChlInstance ends in its instance 1000, where the other
     * channel rows end in a column number.
     */
    public static final Object[][] SC_SUMMIT_OID_TABLE = {
        // site table
        { "SiteName",            ".1.3.6.1.4.1.161.3.6.9.2.1.2.1.1",    new Byte((byte) 4) },
        { "SiteState",           ".1.3.6.1.4.1.161.3.6.9.2.1.2.1.2",    new Byte((byte) 2) },
        { "ReqSiteState",        ".1.3.6.1.4.1.161.3.6.9.2.1.2.1.3",    new Byte((byte) 2) },
        { "SiteCause",           ".1.3.6.1.4.1.161.3.6.9.2.1.2.1.4",    new Byte((byte) 2) },
        { "SiteInstance",        ".1.3.6.1.4.1.161.3.6.9.2.1.2.1.7",    new Byte((byte) 2) },
        // site configuration table
        { "SiteID",              ".1.3.6.1.4.1.161.3.6.9.2.1.4.1.2",    new Byte((byte) 2) },
        { "CCC",                 ".1.3.6.1.4.1.161.3.6.9.2.1.4.1.16",   new Byte((byte) 2) },
        { "ASL",                 ".1.3.6.1.4.1.161.3.6.9.2.1.4.1.17",   new Byte((byte) 2) },
        // channel table
        { "ChlState",            ".1.3.6.1.4.1.161.3.6.9.2.2.2.1.2",    new Byte((byte) 2) },
        { "ChlReqState",         ".1.3.6.1.4.1.161.3.6.9.2.2.2.1.3",    new Byte((byte) 2) },
        { "ChlCause",            ".1.3.6.1.4.1.161.3.6.9.2.2.2.1.4",    new Byte((byte) 2) },
        { "ChlInstance",         ".1.3.6.1.4.1.161.3.6.9.2.2.2.1.1000", new Byte((byte) 2) },
        // site controllers; the active site controller is read by GET, so it is a scalar (.0)
        { "ASC",                 ".1.3.6.1.4.1.161.3.6.9.2.4.1.0",      new Byte((byte) 4) },
        { "SCNumber",            ".1.3.6.1.4.1.161.3.6.9.2.4.2.1.1",    new Byte((byte) 2) },
        { "SCName",              ".1.3.6.1.4.1.161.3.6.9.2.4.2.1.2",    new Byte((byte) 4) },
        { "ReqSCState",          ".1.3.6.1.4.1.161.3.6.9.2.4.2.1.3",    new Byte((byte) 2) },
        // broadcast ring link
        { "dscBcstRngLinkState", ".1.3.6.1.4.1.161.3.6.9.2.5.2.1.2",    new Byte((byte) 2) },
        { "dscBcstRngLinkCause", ".1.3.6.1.4.1.161.3.6.9.2.5.2.1.4",    new Byte((byte) 2) },
        // GPS receiver
        { "scGPSInitialLatPos",         ".1.3.6.1.4.1.161.3.6.9.2.6.2.1.2", new Byte((byte) 2) },
        { "scGPSInitialLonPos",         ".1.3.6.1.4.1.161.3.6.9.2.6.2.1.3", new Byte((byte) 2) },
        { "scGPSAltitude",              ".1.3.6.1.4.1.161.3.6.9.2.6.2.1.4", new Byte((byte) 2) },
        { "scGPSCurrentTimeMessage",    ".1.3.6.1.4.1.161.3.6.9.2.6.2.1.5", new Byte((byte) 2) },
        { "scGPSCurrDOP",               ".1.3.6.1.4.1.161.3.6.9.2.6.2.1.6", new Byte((byte) 2) },
        { "scGPSNumOfTrackedSat",       ".1.3.6.1.4.1.161.3.6.9.2.6.2.1.7", new Byte((byte) 2) },
        { "scGPSChannelReceiverStatus", ".1.3.6.1.4.1.161.3.6.9.2.6.2.1.8", new Byte((byte) 2) },
        { "scChannelInstance",          ".1.3.6.1.4.1.161.3.6.9.2.6.3.1.1", new Byte((byte) 2) },
        { "scGPSChannelSVID",           ".1.3.6.1.4.1.161.3.6.9.2.6.3.1.2", new Byte((byte) 2) },
        { "scGPSChannelMode",           ".1.3.6.1.4.1.161.3.6.9.2.6.3.1.3", new Byte((byte) 2) },
        { "scGPSChannelSignalStrength", ".1.3.6.1.4.1.161.3.6.9.2.6.3.1.4", new Byte((byte) 2) },
    };
}
