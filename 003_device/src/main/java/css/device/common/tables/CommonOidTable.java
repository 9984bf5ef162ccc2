package css.device.common.tables;

/**
 * SNMP names of the screens that every device type has (VLAN, versions, status report), added
 * to the SNMP interface by ServiceMaker for every device. Each row holds a name, a dotted OID
 * (columns without instance, scalars ending in .0) and the ASN.1 tag as a Byte (2 INTEGER,
 * 4 OCTET STRING).
 * From the tree (swdl objectIds): the NMA version table .1.3.6.1.4.1.161.3.5.1.5.1 and the
 * download group .1.3.6.1.4.1.161.3.5.6 (old VLAN names, agent state). The others stand nowhere
 * in the tree: the new VLAN names are given next to the feature bitmap .1.3.6.1.4.1.161.3.5.9.3
 * that CommonNewVlanScreenMaker reads, the error-log agent as a group .1.3.6.1.4.1.161.3.5.12 of
 * the same NMA arc (transfer type table .1, log table .2 with its command and state columns, in
 * the layout of the download table); the device stand-in answers the same.
 */
public interface CommonOidTable
{
    public static final Object[][] COMMON_OID_TABLE = {
        // VLAN, old names (download group) and new names
        { "vlanCount",                  ".1.3.6.1.4.1.161.3.5.6.2.0",        new Byte((byte) 2) },
        { "vlanNumberRequested",        ".1.3.6.1.4.1.161.3.5.6.3.0",        new Byte((byte) 2) },
        { "vlanNumberActual",           ".1.3.6.1.4.1.161.3.5.6.4.0",        new Byte((byte) 2) },
        { "nmaAgentState",              ".1.3.6.1.4.1.161.3.5.6.7",          new Byte((byte) 2) },
        { "nmaVLanCount",               ".1.3.6.1.4.1.161.3.5.9.4.0",        new Byte((byte) 2) },
        { "nmaVLanNumberRequested",     ".1.3.6.1.4.1.161.3.5.9.5.0",        new Byte((byte) 2) },
        { "nmaVLanNumberActual",        ".1.3.6.1.4.1.161.3.5.9.6.0",        new Byte((byte) 2) },
        // version table
        { "nmaVerComponentName",        ".1.3.6.1.4.1.161.3.5.1.5.1.2",      new Byte((byte) 4) },
        { "nmaVerVersionString",        ".1.3.6.1.4.1.161.3.5.1.5.1.3",      new Byte((byte) 4) },
        { "nmaVerType",                 ".1.3.6.1.4.1.161.3.5.1.5.1.7",      new Byte((byte) 2) },
        { "nmaVerActivationDate",       ".1.3.6.1.4.1.161.3.5.1.5.1.22",     new Byte((byte) 2) },
        // error-log agent: transfer types (protocol 1 FTP / 2 SFTP, direction 1 pull)
        { "nmaLogXferTypeProtocol",     ".1.3.6.1.4.1.161.3.5.12.1.1.2",     new Byte((byte) 2) },
        { "nmaLogXferTypeDirection",    ".1.3.6.1.4.1.161.3.5.12.1.1.3",     new Byte((byte) 2) },
        // error-log agent: one row per log (parse type 1 internal / 2 external, compression
        // 1 none, transfer type index into the table above); command 1 build, 2 transfer,
        // 3 clear, 4 idle; state 1 idle .. 8 failure
        { "nmaLogFileName",             ".1.3.6.1.4.1.161.3.5.12.2.1.2",     new Byte((byte) 4) },
        { "nmaLogFileParseType",        ".1.3.6.1.4.1.161.3.5.12.2.1.3",     new Byte((byte) 2) },
        { "nmaLogTranslationFileIndex", ".1.3.6.1.4.1.161.3.5.12.2.1.4",     new Byte((byte) 2) },
        { "nmaLogFileCompression",      ".1.3.6.1.4.1.161.3.5.12.2.1.5",     new Byte((byte) 2) },
        { "nmaLogFileXferTypeIndex",    ".1.3.6.1.4.1.161.3.5.12.2.1.6",     new Byte((byte) 2) },
        { "nmaLogFileTypeName",         ".1.3.6.1.4.1.161.3.5.12.2.1.7",     new Byte((byte) 4) },
        { "nmaLogAgentCmd",             ".1.3.6.1.4.1.161.3.5.12.2.1.8",     new Byte((byte) 2) },
        { "nmaLogAgentState",           ".1.3.6.1.4.1.161.3.5.12.2.1.9",     new Byte((byte) 2) },
        { "nmaLogNumOfEntries",         ".1.3.6.1.4.1.161.3.5.12.3",         new Byte((byte) 2) }
    };
}
