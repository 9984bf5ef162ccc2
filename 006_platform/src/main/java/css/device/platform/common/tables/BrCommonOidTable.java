package css.device.platform.common.tables;

/**
 * SNMP names of the base radio screens (status panel, channel number, test and measurement,
 * alignment), shared by every Summit base radio. Each row holds a name, a dotted column OID
 * (without instance, since the screens walk them) and the ASN.1 tag as a Byte (2 INTEGER,
 * 4 OCTET STRING).
 * These OIDs stand nowhere else in the tree: they are given in the Summit MIB arc
 * .1.3.6.1.4.1.161.3.6.22.2 of SummitOidTable's batteryType, in a station table (.1.1.1) of
 * their own; the device stand-in answers the same.
 */
public interface BrCommonOidTable
{
    /**
     * Row layout is as in the class comment. All eleven columns share the table
     * .1.3.6.1.4.1.161.3.6.22.2.1.1.1, so the last arc is the column number, 1 to 11. Tags must
     * stay Byte objects. The comma after the last row adds no row; the array holds 11 rows.
     */
    public static final Object[][] BRCOMMON_OID_TABLE = {
        { "instanceId",    ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.1",  new Byte((byte) 2) },
        { "channelNumber", ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.2",  new Byte((byte) 2) },
        { "deviceMode",    ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.3",  new Byte((byte) 2) },
        { "txService",     ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.4",  new Byte((byte) 2) },
        { "TxFreq",        ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.5",  new Byte((byte) 2) },
        { "RxFreq",        ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.6",  new Byte((byte) 2) },
        { "BrSiteID",      ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.7",  new Byte((byte) 2) },
        { "SystemId",      ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.8",  new Byte((byte) 2) },
        { "SubsiteId",     ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.9",  new Byte((byte) 2) },
        { "StationName",   ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.10", new Byte((byte) 4) },
        { "BrSiteName",    ".1.3.6.1.4.1.161.3.6.22.2.1.1.1.11", new Byte((byte) 4) },
    };
}
