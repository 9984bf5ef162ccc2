package css.device.sc_platform.isc.tables;

/**
 * SNMP names of the ISC ("PSC 9600") status panel screens. Each row holds a name, a dotted
 * column OID (without instance; scalars end in .0) and the ASN.1 tag as a Byte (2 INTEGER,
 * 4 OCTET STRING).
 * The site table .1.3.6.1.4.1.161.3.6.7.2.1.2.1 (1 instance, 2 state, 3 requested state,
 * 4 cause) and the site controller table .1.3.6.1.4.1.161.3.6.7.2.2.2.1 (same columns) are the
 * ones the tree's swdl objectIds gives. The other OIDs stand nowhere in the tree: they are given
 * as further columns of those tables, the active site controller as a scalar of the site
 * controller group (.2.2.3.0), the channel table as .2.3.2.1 with the same columns and the
 * subsite requested state as .2.1.4.1.3; the device stand-in answers the same.
 */
public interface IscOidTable
{
    /**
     * Every row is name, column OID, tag, in that order. The tag must stay a Byte: a bare 2 or 4
     * here would box to an Integer instead. Columns of one table share everything but the last
     * arc. For example, ISC_SiteState is .1.3.6.1.4.1.161.3.6.7.2.1.2.1 plus column 2.
     * ISC_SSReqState sits among the site rows but lies in the .2.1.4.1 table. ISC_ASC already ends
     * in .0, so no instance is appended to it.
     */
    public static final Object[][] ISC_OID_TABLE = {
        // site table
        { "ISC_SiteInstance",   ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.1",  new Byte((byte) 2) },
        { "ISC_SiteState",      ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.2",  new Byte((byte) 2) },
        { "ISC_ReqSiteState",   ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.3",  new Byte((byte) 2) },
        { "ISC_SiteCause",      ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.4",  new Byte((byte) 2) },
        { "ISC_SiteName",       ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.5",  new Byte((byte) 4) },
        { "ISC_SiteID",         ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.6",  new Byte((byte) 2) },
        { "ISC_ASL",            ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.7",  new Byte((byte) 2) },
        { "ISC_CCC",            ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.8",  new Byte((byte) 2) },
        { "ISC_SSReqState",     ".1.3.6.1.4.1.161.3.6.7.2.1.4.1.3",  new Byte((byte) 2) },
        // site controller table
        { "ISC_SCInstance",     ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.1",  new Byte((byte) 2) },
        { "ISC_SCState",        ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.2",  new Byte((byte) 2) },
        { "ISC_ReqSCState",     ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.3",  new Byte((byte) 2) },
        { "ISC_SCCause",        ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.4",  new Byte((byte) 2) },
        { "ISC_SCNumber",       ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.5",  new Byte((byte) 2) },
        { "ISC_SCName",         ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.6",  new Byte((byte) 4) },
        { "ISC_ScBoxAlarmCode", ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.7",  new Byte((byte) 2) },
        { "ISC_ScBoxText",      ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.8",  new Byte((byte) 4) },
        { "ISC_commFanState",   ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.9",  new Byte((byte) 2) },
        { "ISC_commFanCause",   ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.10", new Byte((byte) 2) },
        { "ISC_ASC",            ".1.3.6.1.4.1.161.3.6.7.2.2.3.0",    new Byte((byte) 4) },
        // channel table
        { "ISC_ChlInstance",    ".1.3.6.1.4.1.161.3.6.7.2.3.2.1.1",  new Byte((byte) 2) },
        { "ISC_ChlState",       ".1.3.6.1.4.1.161.3.6.7.2.3.2.1.2",  new Byte((byte) 2) },
        { "ISC_ChlReqState",    ".1.3.6.1.4.1.161.3.6.7.2.3.2.1.3",  new Byte((byte) 2) },
        { "ISC_ChlCause",       ".1.3.6.1.4.1.161.3.6.7.2.3.2.1.4",  new Byte((byte) 2) }
    };
}
