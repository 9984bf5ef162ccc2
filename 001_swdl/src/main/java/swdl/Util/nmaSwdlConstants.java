/*
 * Holds the SNMP object identifiers of one MIB group, plus the value codes and row-array positions
 * that code needs to read and write it. Scalar identifiers end in ".0", the standard SNMP instance
 * suffix, so they can be requested as they stand. Table column identifiers have no suffix and need
 * a row index appended before a get or set. Many enumerated values come in two forms, a string for
 * varbind text and an int for comparisons, and both forms carry the same number. Array position
 * constants map each table column to a zero-based slot in a row array, one less than the column's
 * last sub-identifier.
 */
package swdl.Util;

/**
 ***********************************************************************************************
 * nmaSwdlConstants class                                                                 
 * contains Swdl Group MIB Attributes for SNMP usage.                                 
 ***********************************************************************************************
 */
public interface nmaSwdlConstants {
    

    /* 
     * scalar objects in group MIB nmaSwdl                               
     */
    
    String nmaSwdl = ".1.3.6.1.4.1.161.3.5.6";
    
    /**
     * Fields declared without modifiers in an interface are still implicitly public, static and
     * final, so these identifiers are constants just like the ones marked explicitly.
     */
    String nmaSwdlXferProtocol = ".1.3.6.1.4.1.161.3.5.6.1.0";
    /**
     * The string form of each value has the same digits as its int twin below, e.g. "1" and 1 for
     * FTP, so converting with Integer.parseInt or String.valueOf keeps the two forms consistent.
     */
    public static final String XFER_PROTOCOL_FTP_VAL_STR = "1";
    public static final String XFER_PROTOCOL_TFTP_VAL_STR = "2";

    public static final int XFER_PROTOCOL_FTP_VAL  = 1;
    public static final int XFER_PROTOCOL_TFTP_VAL = 2;
    /**
     * Zero has no string twin and lies outside the 1-based range of the other protocol codes.
     */
    public static final int NO_XFER_PROTOCOL       = 0;

    String nmaSwdlVLanCount = ".1.3.6.1.4.1.161.3.5.6.2.0";
    String nmaSwdlVLanRequest = ".1.3.6.1.4.1.161.3.5.6.3.0";
    String nmaSwdlVLanActual = ".1.3.6.1.4.1.161.3.5.6.4.0";
    String nmaSwdlFeatureBitmap = ".1.3.6.1.4.1.161.3.5.6.5.0";

    String nmaSwdlAgentNumOfEntries = ".1.3.6.1.4.1.161.3.5.6.6.0";

    /* 
     * Agent table in group MIB nmaSwdl     
     */

    String nmaSwdlAgentTable = ".1.3.6.1.4.1.161.3.5.6.7";
    /**
     * The entry identifier is the table identifier plus ".1", and each column below adds its own
     * sub-identifier; a full cell identifier also needs the row index appended, e.g.
     * nmaSwdlAgentState + ".3" for row 3.
     */
    String nmaSwdlAgentEntry = ".1.3.6.1.4.1.161.3.5.6.7.1";
    String nmaSwdlAgentIndex = ".1.3.6.1.4.1.161.3.5.6.7.1.1";
    String nmaSwdlAgentDevName = ".1.3.6.1.4.1.161.3.5.6.7.1.2";
    String nmaSwdlAgentCmd = ".1.3.6.1.4.1.161.3.5.6.7.1.3";
    String nmaSwdlAgentState = ".1.3.6.1.4.1.161.3.5.6.7.1.4";
    String nmaSwdlAgentCause = ".1.3.6.1.4.1.161.3.5.6.7.1.5";
    String nmaSwdlAgentStdRevNum = ".1.3.6.1.4.1.161.3.5.6.7.1.6";
    String nmaSwdlAgentType = ".1.3.6.1.4.1.161.3.5.6.7.1.7";

    /**
     * Row-array positions for the agent table: each is its column's last sub-identifier minus one,
     * so nmaSwdlAgentState, ending in ".4", is held in slot 3.
     */
    public static final int SWDL_AGENT_INDEX = 0;
    public static final int SWDL_AGENT_DEV_NAME_INDEX = 1;
    public static final int SWDL_AGENT_CMD_INDEX = 2;
    public static final int SWDL_AGENT_STATE_INDEX = 3;
    public static final int SWDL_AGENT_CAUSE_INDEX = 4;
    public static final int SWDL_AGENT_STDREVNUM_INDEX = 5;
    public static final int SWDL_AGENT_TYPE_INDEX = 6;

    /**
     * Agent command codes exist only as strings; no int counterparts are declared.
     */
    public static final String AGENT_CMD_START_VAL_STR     = "1";
    public static final String AGENT_CMD_FINISH_VAL_STR    = "2";    
    public static final String AGENT_CMD_VLAN_IT_VAL_STR   = "3";    

    public static final String AGENT_STATE_IDLE_VAL_STR        = "1";
    public static final String AGENT_STATE_START_VAL_STR       = "2";
    public static final String AGENT_STATE_VLANED_VAL_STR      = "3";
    public static final String AGENT_STATE_VLAN_FAILED_VAL_STR = "4";
    public static final String AGENT_STATE_VERSIONED_VAL_STR   = "5";
    public static final String AGENT_STATE_FINISH_VAL_STR      = "6";

    /**
     * The int states 1 to 6 match the string states above one for one;
     * AGENT_STATE_VLANITINCOMPLETE (7) has no string twin.
     */
    public static final int AGENT_STATE_IDLE        = 1;
    public static final int AGENT_STATE_START       = 2;
    public static final int AGENT_STATE_VLANED      = 3;
    public static final int AGENT_STATE_VLAN_FAILED = 4;
    public static final int AGENT_STATE_VERSIONED   = 5;
    public static final int AGENT_STATE_FINISH      = 6;
    public static final int AGENT_STATE_VLANITINCOMPLETE = 7;

    public static final int AGENT_USE_DEFAULT_API     = 1;
    public static final int AGENT_USE_SWDLV1_API      = 2;

    /*
     * swdl table in group MIB nmaSwdl     
     */
    
    String nmaSwdlNumOfEntries = ".1.3.6.1.4.1.161.3.5.6.8.0";

    /**
     * The second table follows the same entry-plus-column layout as the agent table, under
     * sub-identifier 9 instead of 7.
     */
    String nmaSwdlTable = ".1.3.6.1.4.1.161.3.5.6.9";
    String nmaSwdlEntry = ".1.3.6.1.4.1.161.3.5.6.9.1";
    String nmaSwdlIndex = ".1.3.6.1.4.1.161.3.5.6.9.1.1";
    String nmaSwdlVerIndex = ".1.3.6.1.4.1.161.3.5.6.9.1.2";
    String nmaSwdlFilesetCmd = ".1.3.6.1.4.1.161.3.5.6.9.1.3";

    /**
     * Fileset command codes run from 1 to 7 and exist only as strings.
     */
    public static final String FILESET_CMD_NONE_VAL_STR     = "1";
    public static final String FILESET_CMD_TRANSFER_VAL_STR = "2";
    public static final String FILESET_CMD_CANCEL_VAL_STR   = "3";
    public static final String FILESET_CMD_PREPARE_VAL_STR  = "4";
    public static final String FILESET_CMD_INSTALL_VAL_STR  = "5";
    public static final String FILESET_CMD_RESTART_VAL_STR  = "6";
    public static final String FILESET_CMD_FINISH_VAL_STR   = "7";    

    String nmaSwdlFilesetState = ".1.3.6.1.4.1.161.3.5.6.9.1.4";
    String nmaSwdlDepotIP = ".1.3.6.1.4.1.161.3.5.6.9.1.5";
    String nmaSwdlDepotPort = ".1.3.6.1.4.1.161.3.5.6.9.1.6";
    String nmaSwdlDepotPath = ".1.3.6.1.4.1.161.3.5.6.9.1.7";
    String nmaSwdlFilesetIndex = ".1.3.6.1.4.1.161.3.5.6.9.1.8";
    /**
     * The same digits "1" and "2" are used by VER_FILESET_TYPE_SC and VER_FILESET_TYPE_CM in the
     * version constants.
     */
    public static final String FILESET_ID_SC_VAL_STR = "1";
    public static final String FILESET_ID_CM_VAL_STR = "2";

    String nmaSwdlComponentName = ".1.3.6.1.4.1.161.3.5.6.9.1.9";
    String nmaSwdlXferTotalUnits = ".1.3.6.1.4.1.161.3.5.6.9.1.10";
    String nmaSwdlXferCompletedUnits = ".1.3.6.1.4.1.161.3.5.6.9.1.11";

    String nmaSwdlState = ".1.3.6.1.4.1.161.3.5.6.9.1.12";
    /**
     * The state codes 1 to 13 are not all in workflow order: PREPARE_COMPLETE is 5 but
     * PREPARE_IN_PROGRESS is 6, unlike the transfer, install and restart groups, so code must not
     * rely on numeric comparisons such as in-progress being less than complete.
     */
    public static final String SWDL_STATE_NONE_VAL_STR                    = "1";
    public static final String SWDL_STATE_TRANSFER_IN_PROGRESS_VAL_STR    = "2";
    public static final String SWDL_STATE_TRANSFER_COMPLETE_VAL_STR       = "3";
    public static final String SWDL_STATE_TRANSFER_INCOMPLETE_VAL_STR     = "4";
    public static final String SWDL_STATE_PREPARE_COMPLETE_VAL_STR        = "5";
    public static final String SWDL_STATE_PREPARE_IN_PROGRESS_VAL_STR     = "6";
    public static final String SWDL_STATE_PREPARE_INCOMPLETE_VAL_STR      = "7";
    public static final String SWDL_STATE_INSTALL_IN_PROGRESS_VAL_STR     = "8";
    public static final String SWDL_STATE_INSTALL_COMPLETE_VAL_STR        = "9";
    public static final String SWDL_STATE_INSTALL_INCOMPLETE_VAL_STR      = "10";
    public static final String SWDL_STATE_RESTART_IN_PROGRESS_VAL_STR     = "11";
    public static final String SWDL_STATE_RESTART_COMPLETE_VAL_STR        = "12";
    public static final String SWDL_STATE_RESTART_INCOMPLETE_VAL_STR      = "13";

    public static final int SWDL_STATE_NONE                    = 1;
    public static final int SWDL_STATE_TRANSFER_IN_PROGRESS    = 2;
    public static final int SWDL_STATE_TRANSFER_COMPLETE       = 3;
    public static final int SWDL_STATE_TRANSFER_INCOMPLETE     = 4;
    public static final int SWDL_STATE_PREPARE_COMPLETE        = 5;
    public static final int SWDL_STATE_PREPARE_IN_PROGRESS     = 6;
    public static final int SWDL_STATE_PREPARE_INCOMPLETE      = 7;
    public static final int SWDL_STATE_INSTALL_IN_PROGRESS     = 8;
    public static final int SWDL_STATE_INSTALL_COMPLETE        = 9;
    public static final int SWDL_STATE_INSTALL_INCOMPLETE      = 10;
    public static final int SWDL_STATE_RESTART_IN_PROGRESS     = 11;
    public static final int SWDL_STATE_RESTART_COMPLETE        = 12;
    public static final int SWDL_STATE_RESTART_INCOMPLETE      = 13;

    String nmaSwdlCause = ".1.3.6.1.4.1.161.3.5.6.9.1.13";

    String nmaSwdlDirection = ".1.3.6.1.4.1.161.3.5.6.9.1.14";
    public static final String DIRECTION_FROM_DEPOT_VAL_STR = "1";
    public static final String DIRECTION_TO_DEPOT_VAL_STR   = "2";


    String nmaSwdlDate = ".1.3.6.1.4.1.161.3.5.6.9.1.15";
    String nmaSwdlNextIndex = ".1.3.6.1.4.1.161.3.5.6.9.1.16";
    String nmaSwdlFallbackIndex = ".1.3.6.1.4.1.161.3.5.6.9.1.17";

    /**
     * These two scalars, and the two at sub-identifiers 12 and 13 further down, follow the table's
     * sub-identifier 9 in the same group.
     */
    String nmaSwdlPreferredProxy = ".1.3.6.1.4.1.161.3.5.6.10.0";
    String nmaSwdlMaximumTimeout = ".1.3.6.1.4.1.161.3.5.6.11.0";

    /**
     * SWDL_TABLE_SIZE is the length of a row array: positions 0 to 20 map to columns 1 to 21,
     * including the four columns declared at the bottom; e.g. SWDL_TABLE_DEPOT_PATH_INDEX 6 holds
     * nmaSwdlDepotPath, whose identifier ends in ".7".
     */
    public static final int SWDL_TABLE_SIZE         = 21;    
    public static final int SWDL_TABLE_INDEX        = 0;
    public static final int SWDL_TABLE_VER_INDEX    = 1;    
    public static final int SWDL_TABLE_FILESET_CMD_INDEX   = 2;
    public static final int SWDL_TABLE_FILESET_STATE_INDEX = 3;
    public static final int SWDL_TABLE_DEPOT_IP_INDEX   = 4;
    public static final int SWDL_TABLE_DEPOT_PORT_INDEX = 5;
    public static final int SWDL_TABLE_DEPOT_PATH_INDEX = 6;
    public static final int SWDL_TABLE_FILESET_ID_INDEX = 7;
    public static final int SWDL_TABLE_COMPONENT_NAME_INDEX =8;
    public static final int SWDL_TABLE_XFER_TOTAL_UNIT_INDEX =9;
    public static final int SWDL_TABLE_XFER_COMPLETED_UNIT_INDEX =10;
    public static final int SWDL_TABLE_STATE_INDEX =11;
    public static final int SWDL_TABLE_CAUSE_INDEX =12;
    public static final int SWDL_TABLE_DIRECTION_INDEX =13;
    public static final int SWDL_TABLE_DATE_INDEX =14;
    public static final int SWDL_TABLE_NEXT_INDEX =15;
    public static final int SWDL_TABLE_FALLBACK_INDEX =16;
    public static final int SWDL_TABLE_SLK_DEPOT_IP_INDEX   = 17;
    public static final int SWDL_TABLE_SLK_DEPOT_PORT_INDEX = 18;
    public static final int SWDL_TABLE_SLK_DEPOT_PATH_INDEX = 19;
    public static final int SWDL_TABLE_OPERATION_TYPE_INDEX = 20;


    String nmaSwdlInSessionStartDate = ".1.3.6.1.4.1.161.3.5.6.12.0";
    String nmaSwdlInSessionSuppText = ".1.3.6.1.4.1.161.3.5.6.13.0";

    /**
     * Each mask sets a single distinct bit, from 0x01 to 0x80, so masks combine with bitwise OR
     * and are tested with AND; for a value of 0x0A, value & SWDL_INSESSION_MASK gives 8 (set),
     * while value & SWDL_AUTOCROSSLOAD_MASK gives 0 (clear).
     */
    public static final int SWDL_AUTOCROSSLOAD_MASK           = 0x00000001;
    public static final int SWDL_AUTOFALLBACK_MASK            = 0x00000002;
    public static final int SWDL_USER_DIRECTED_FALLBACK_MASK  = 0x00000004;
    public static final int SWDL_INSESSION_MASK               = 0x00000008;
    public static final int SWDL_API_VERSION_MASK             = 0x00000010;
    public static final int SWDL_SLK_TRANSFER_MASK            = 0x00000020;
    public static final int SWDL_OFFLINE_OPERATION_MASK       = 0x00000040;
    public static final int SWDL_PROXY_LOCAL_AGENT_MASK       = 0x00000080;

    /**
     * These four columns belong to the second table (prefix .9.1) even though they are declared
     * after the scalars and masks; their row-array positions are 17 to 20 above.
     */
    String nmaSwdlSlkDepotIP = ".1.3.6.1.4.1.161.3.5.6.9.1.18";
    String nmaSwdlSlkDepotPort = ".1.3.6.1.4.1.161.3.5.6.9.1.19";
    String nmaSwdlSlkDepotPath = ".1.3.6.1.4.1.161.3.5.6.9.1.20";
    String nmaSwdlOperationType = ".1.3.6.1.4.1.161.3.5.6.9.1.21";


}
