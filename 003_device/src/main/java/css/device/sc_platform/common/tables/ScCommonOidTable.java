package css.device.sc_platform.common.tables;

/**
 * SNMP names shared by the site controller platforms (ISC and SC Summit): the scCommon box, fan,
 * GPS, switch and power supply tables. Each row holds a name, a dotted column OID (without
 * instance) and the ASN.1 tag as a Byte (2 INTEGER, 4 OCTET STRING).
 * The OIDs stand nowhere in the tree; they are given in the scCommon MIB arc
 * .1.3.6.1.4.1.161.3.6.23 that the tree's swdl OIDStorage names, one table per unit
 * (.2.1 box, .2.2 fan, .2.3 GPS, .2.4 switch, .2.5 power supply) with the columns of the SC
 * platform's site table (1 alias, 2 state, 4 cause, 7 instance); the device stand-in answers the
 * same.
 */
public interface ScCommonOidTable
{
    public static final Object[][] SCCOMMON_OID_TABLE = {
        { "scCommonBoxAlias",            ".1.3.6.1.4.1.161.3.6.23.2.1.2.1.1", new Byte((byte) 4) },
        { "scCommonBoxState",            ".1.3.6.1.4.1.161.3.6.23.2.1.2.1.2", new Byte((byte) 2) },
        { "scCommonBoxCause",            ".1.3.6.1.4.1.161.3.6.23.2.1.2.1.4", new Byte((byte) 2) },
        { "scCommonBoxInstanceID",       ".1.3.6.1.4.1.161.3.6.23.2.1.2.1.7", new Byte((byte) 2) },
        { "scCommonFanAlias",            ".1.3.6.1.4.1.161.3.6.23.2.2.2.1.1", new Byte((byte) 4) },
        { "scCommonFanState",            ".1.3.6.1.4.1.161.3.6.23.2.2.2.1.2", new Byte((byte) 2) },
        { "scCommonFanCause",            ".1.3.6.1.4.1.161.3.6.23.2.2.2.1.4", new Byte((byte) 2) },
        { "scCommonFanInstanceID",       ".1.3.6.1.4.1.161.3.6.23.2.2.2.1.7", new Byte((byte) 2) },
        { "scCommonGPSAlias",            ".1.3.6.1.4.1.161.3.6.23.2.3.2.1.1", new Byte((byte) 4) },
        { "scCommonGPSState",            ".1.3.6.1.4.1.161.3.6.23.2.3.2.1.2", new Byte((byte) 2) },
        { "scCommonGPSCause",            ".1.3.6.1.4.1.161.3.6.23.2.3.2.1.4", new Byte((byte) 2) },
        { "scCommonGPSInstanceID",       ".1.3.6.1.4.1.161.3.6.23.2.3.2.1.7", new Byte((byte) 2) },
        // GPS configuration table, index column as in the SC platform's site configuration table
        { "scCommonGPSConfigIndexID",    ".1.3.6.1.4.1.161.3.6.23.2.3.4.1.1", new Byte((byte) 2) },
        { "scCommonSwitchAlias",         ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.1", new Byte((byte) 4) },
        { "scCommonSwitchState",         ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.2", new Byte((byte) 2) },
        { "scCommonSwitchCause",         ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.4", new Byte((byte) 2) },
        { "scCommonSwitchInstanceID",    ".1.3.6.1.4.1.161.3.6.23.2.4.2.1.7", new Byte((byte) 2) },
        { "scCommonPwrSupplyAlias",      ".1.3.6.1.4.1.161.3.6.23.2.5.2.1.1", new Byte((byte) 4) },
        { "scCommonPwrSupplyState",      ".1.3.6.1.4.1.161.3.6.23.2.5.2.1.2", new Byte((byte) 2) },
        { "scCommonPwrSupplyCause",      ".1.3.6.1.4.1.161.3.6.23.2.5.2.1.4", new Byte((byte) 2) },
        { "scCommonPwrSupplyInstanceID", ".1.3.6.1.4.1.161.3.6.23.2.5.2.1.7", new Byte((byte) 2) }
    };
}
