/*
 * Holds the name-to-OID-to-syntax lookup data of the core SNMP objects as one constant
 * two-dimensional array, with no code of its own. Each row is an Object[] that a reader casts by
 * position: index 0 a String name, index 1 a String OID with a leading dot, index 2 a Byte syntax
 * code.
 */
package css.core.tables;

/**
 * Names, OIDs and syntaxes of the SNMP objects that the core screens read and write (manager
 * registration table, NTP servers, device state, remote access and login banner settings). Each
 * row: {name, dotted OID, Byte syntax} (2 INTEGER, 4 OCTET STRING, 64 IpAddress). The SNMP back
 * end (css.core.protocol.snmp.SnmpInterface) starts its name table with these rows.
 *
 * The manager registration columns are the ones DefaultAPI registers with
 * (.1.3.6.1.4.1.161.3.5.2.4.1.1-6 and .8), the version table columns those of swdl's
 * nmaVerConstants (.1.3.6.1.4.1.161.3.5.1.5.1). The other OIDs stand nowhere in the tree: they are
 * given values in the NMA arc .1.3.6.1.4.1.161.3.5 that the tree's own tables use (column 7 of
 * the registration table; .9.1 device state; .10 time and NTP; .11 security services and login
 * banner, whose table rows are indexed 1 to 20). Manager and NTP addresses are IpAddress
 * columns: their values travel as 4-byte octet strings.
 */
public interface CoreOidTable
{
    /**
     * Rows ending in .0 name the single instance of a scalar object, as SNMP addresses scalars.
     * Rows without a suffix, such as mgrIp or nmaLoginWarningBannerLine, name a whole table
     * column, so the caller adds the row index. The numbered banner rows already carry their row
     * index (.1 to .20), so each line and row status of the banner can be looked up by name alone.
     * Every Byte is a separate object made from a string, so syntax codes compare by value with
     * equals. Names are unique, so a lookup by name finds at most one row.
     */
    public static final Object[][] CORE_OID_TABLE = {
        {"mgrIp", ".1.3.6.1.4.1.161.3.5.2.4.1.1", new Byte("64")},
        {"mgrPort", ".1.3.6.1.4.1.161.3.5.2.4.1.2", new Byte("2")},
        {"mgrCmd", ".1.3.6.1.4.1.161.3.5.2.4.1.3", new Byte("2")},
        {"mgrTime", ".1.3.6.1.4.1.161.3.5.2.4.1.4", new Byte("2")},
        {"mgrTrapFilter", ".1.3.6.1.4.1.161.3.5.2.4.1.5", new Byte("2")},
        {"mgrRegName", ".1.3.6.1.4.1.161.3.5.2.4.1.6", new Byte("4")},
        {"mgrRegSyncFlag", ".1.3.6.1.4.1.161.3.5.2.4.1.7", new Byte("2")},
        {"mgrRegVersion", ".1.3.6.1.4.1.161.3.5.2.4.1.8", new Byte("2")},
        {"nmaVerComponentName", ".1.3.6.1.4.1.161.3.5.1.5.1.2", new Byte("4")},
        {"nmaVerVersionString", ".1.3.6.1.4.1.161.3.5.1.5.1.3", new Byte("4")},
        {"nmaVerType", ".1.3.6.1.4.1.161.3.5.1.5.1.7", new Byte("2")},
        {"nmaVerFilepath", ".1.3.6.1.4.1.161.3.5.1.5.1.8", new Byte("4")},
        {"nmaDeviceState", ".1.3.6.1.4.1.161.3.5.9.1.0", new Byte("2")},
        {"ntpPrimary", ".1.3.6.1.4.1.161.3.5.10.1.0", new Byte("64")},
        {"ntpSecondary", ".1.3.6.1.4.1.161.3.5.10.2.0", new Byte("64")},
        {"nmaNtpPrimaryAlternative", ".1.3.6.1.4.1.161.3.5.10.3.0", new Byte("2")},
        {"nmaNtpSecondaryAlternative", ".1.3.6.1.4.1.161.3.5.10.4.0", new Byte("2")},
        {"nmaDateTime", ".1.3.6.1.4.1.161.3.5.10.5.0", new Byte("2")},
        {"nmaNtpOverwrite", ".1.3.6.1.4.1.161.3.5.10.6.0", new Byte("2")},
        {"nmaCentralAuthType", ".1.3.6.1.4.1.161.3.5.11.1.1.0", new Byte("2")},
        {"nmaCentralAuthCacheSize", ".1.3.6.1.4.1.161.3.5.11.1.2.0", new Byte("2")},
        {"nmaSecureShellServiceRequestedState", ".1.3.6.1.4.1.161.3.5.11.2.1.0", new Byte("2")},
        {"nmaSecureShellTerminalServiceRequestedState", ".1.3.6.1.4.1.161.3.5.11.2.2.0", new Byte("2")},
        {"nmaSecureShellSFTPServiceRequestedState", ".1.3.6.1.4.1.161.3.5.11.2.3.0", new Byte("2")},
        {"nmaSecureShellServerPort", ".1.3.6.1.4.1.161.3.5.11.2.4.0", new Byte("2")},
        {"nmaSecureShellMACType", ".1.3.6.1.4.1.161.3.5.11.2.5.0", new Byte("2")},
        {"nmaSecureShellEncryptionType", ".1.3.6.1.4.1.161.3.5.11.2.6.0", new Byte("2")},
        {"nmaSecureShellServiceActualState", ".1.3.6.1.4.1.161.3.5.11.2.7.0", new Byte("2")},
        {"nmaSecureShellTerminalServiceActualState", ".1.3.6.1.4.1.161.3.5.11.2.8.0", new Byte("2")},
        {"nmaSecureShellSFTPServiceActualState", ".1.3.6.1.4.1.161.3.5.11.2.9.0", new Byte("2")},
        {"nmaSecureShellServiceRestartCommand", ".1.3.6.1.4.1.161.3.5.11.2.10.0", new Byte("2")},
        {"nmaTelnetServiceRequestedState", ".1.3.6.1.4.1.161.3.5.11.3.1.0", new Byte("2")},
        {"nmaTelnetServiceActualState", ".1.3.6.1.4.1.161.3.5.11.3.2.0", new Byte("2")},
        {"nmaTelnetServiceRestartCommand", ".1.3.6.1.4.1.161.3.5.11.3.3.0", new Byte("2")},
        {"nmaClearFTPServiceRequestedState", ".1.3.6.1.4.1.161.3.5.11.4.1.0", new Byte("2")},
        {"nmaClearFTPServiceActualState", ".1.3.6.1.4.1.161.3.5.11.4.2.0", new Byte("2")},
        {"nmaClearFTPServiceRestartCommand", ".1.3.6.1.4.1.161.3.5.11.4.3.0", new Byte("2")},
        {"nmaLoginSessionlIdleTimeout", ".1.3.6.1.4.1.161.3.5.11.5.1.0", new Byte("2")},
        {"nmaLoginSessionAuthAttempts", ".1.3.6.1.4.1.161.3.5.11.5.2.0", new Byte("2")},
        {"nmaLoginSessionLockoutTime", ".1.3.6.1.4.1.161.3.5.11.5.3.0", new Byte("2")},
        {"nmaLoginSessionFailAuthAttemptsDelay", ".1.3.6.1.4.1.161.3.5.11.5.4.0", new Byte("2")},
        {"nmaLoginWarningBannerLine", ".1.3.6.1.4.1.161.3.5.11.6.1.2", new Byte("4")},
        {"nmaLoginWarningBannerRowStatus", ".1.3.6.1.4.1.161.3.5.11.6.1.3", new Byte("2")},
        {"nmaLoginWarningBannerLine1", ".1.3.6.1.4.1.161.3.5.11.6.1.2.1", new Byte("4")},
        {"nmaLoginWarningBannerLine2", ".1.3.6.1.4.1.161.3.5.11.6.1.2.2", new Byte("4")},
        {"nmaLoginWarningBannerLine3", ".1.3.6.1.4.1.161.3.5.11.6.1.2.3", new Byte("4")},
        {"nmaLoginWarningBannerLine4", ".1.3.6.1.4.1.161.3.5.11.6.1.2.4", new Byte("4")},
        {"nmaLoginWarningBannerLine5", ".1.3.6.1.4.1.161.3.5.11.6.1.2.5", new Byte("4")},
        {"nmaLoginWarningBannerLine6", ".1.3.6.1.4.1.161.3.5.11.6.1.2.6", new Byte("4")},
        {"nmaLoginWarningBannerLine7", ".1.3.6.1.4.1.161.3.5.11.6.1.2.7", new Byte("4")},
        {"nmaLoginWarningBannerLine8", ".1.3.6.1.4.1.161.3.5.11.6.1.2.8", new Byte("4")},
        {"nmaLoginWarningBannerLine9", ".1.3.6.1.4.1.161.3.5.11.6.1.2.9", new Byte("4")},
        {"nmaLoginWarningBannerLine10", ".1.3.6.1.4.1.161.3.5.11.6.1.2.10", new Byte("4")},
        {"nmaLoginWarningBannerLine11", ".1.3.6.1.4.1.161.3.5.11.6.1.2.11", new Byte("4")},
        {"nmaLoginWarningBannerLine12", ".1.3.6.1.4.1.161.3.5.11.6.1.2.12", new Byte("4")},
        {"nmaLoginWarningBannerLine13", ".1.3.6.1.4.1.161.3.5.11.6.1.2.13", new Byte("4")},
        {"nmaLoginWarningBannerLine14", ".1.3.6.1.4.1.161.3.5.11.6.1.2.14", new Byte("4")},
        {"nmaLoginWarningBannerLine15", ".1.3.6.1.4.1.161.3.5.11.6.1.2.15", new Byte("4")},
        {"nmaLoginWarningBannerLine16", ".1.3.6.1.4.1.161.3.5.11.6.1.2.16", new Byte("4")},
        {"nmaLoginWarningBannerLine17", ".1.3.6.1.4.1.161.3.5.11.6.1.2.17", new Byte("4")},
        {"nmaLoginWarningBannerLine18", ".1.3.6.1.4.1.161.3.5.11.6.1.2.18", new Byte("4")},
        {"nmaLoginWarningBannerLine19", ".1.3.6.1.4.1.161.3.5.11.6.1.2.19", new Byte("4")},
        {"nmaLoginWarningBannerLine20", ".1.3.6.1.4.1.161.3.5.11.6.1.2.20", new Byte("4")},
        {"nmaLoginWarningBannerRowStatus1", ".1.3.6.1.4.1.161.3.5.11.6.1.3.1", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus2", ".1.3.6.1.4.1.161.3.5.11.6.1.3.2", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus3", ".1.3.6.1.4.1.161.3.5.11.6.1.3.3", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus4", ".1.3.6.1.4.1.161.3.5.11.6.1.3.4", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus5", ".1.3.6.1.4.1.161.3.5.11.6.1.3.5", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus6", ".1.3.6.1.4.1.161.3.5.11.6.1.3.6", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus7", ".1.3.6.1.4.1.161.3.5.11.6.1.3.7", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus8", ".1.3.6.1.4.1.161.3.5.11.6.1.3.8", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus9", ".1.3.6.1.4.1.161.3.5.11.6.1.3.9", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus10", ".1.3.6.1.4.1.161.3.5.11.6.1.3.10", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus11", ".1.3.6.1.4.1.161.3.5.11.6.1.3.11", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus12", ".1.3.6.1.4.1.161.3.5.11.6.1.3.12", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus13", ".1.3.6.1.4.1.161.3.5.11.6.1.3.13", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus14", ".1.3.6.1.4.1.161.3.5.11.6.1.3.14", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus15", ".1.3.6.1.4.1.161.3.5.11.6.1.3.15", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus16", ".1.3.6.1.4.1.161.3.5.11.6.1.3.16", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus17", ".1.3.6.1.4.1.161.3.5.11.6.1.3.17", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus18", ".1.3.6.1.4.1.161.3.5.11.6.1.3.18", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus19", ".1.3.6.1.4.1.161.3.5.11.6.1.3.19", new Byte("2")},
        {"nmaLoginWarningBannerRowStatus20", ".1.3.6.1.4.1.161.3.5.11.6.1.3.20", new Byte("2")}
    };
}
