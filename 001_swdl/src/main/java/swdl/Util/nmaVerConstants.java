/*
 * Holds the SNMP object identifiers of a second MIB group, the enumerated values of its columns,
 * and the row-array positions used to hold one table row. Scalars end in the ".0" instance suffix,
 * while table columns need a row index appended. There are two sets of positions: a full set of 23
 * slots and a shorter set of 7 for a subset of columns, and the two sets number the same column
 * differently.
 */
package swdl.Util;

/**
 ***********************************************************************************************
 * nmaVerConstants class                                                                 
 * contains Version Group MIB Attributes for SNMP usage.                                 
 ***********************************************************************************************
 */
public interface nmaVerConstants {


    /* 
     * scalar objects in group MIB nmaVer                               
     */
    
    String nmaVer = ".1.3.6.1.4.1.161.3.5.1";
    
    String nmaVerAgentStdRevNum = ".1.3.6.1.4.1.161.3.5.1.1.0";
    String nmaVerMIBRevNum = ".1.3.6.1.4.1.161.3.5.1.2";   
    String nmaVerNumOfEntries = ".1.3.6.1.4.1.161.3.5.1.3.0";

    String nmaVerSnmpVerNum = ".1.3.6.1.4.1.161.3.5.1.4.0";

    /**
     * Each column identifier is the entry identifier plus its column number, running from 1 to 23
     * for nmaVerIndex through nmaVerFileSetType.
     */
    String nmaVerTable = ".1.3.6.1.4.1.161.3.5.1.5";
    String nmaVerEntry = ".1.3.6.1.4.1.161.3.5.1.5.1";
    String nmaVerIndex = ".1.3.6.1.4.1.161.3.5.1.5.1.1";
    String nmaVerComponentName = ".1.3.6.1.4.1.161.3.5.1.5.1.2";   
    String nmaVerVersionString = ".1.3.6.1.4.1.161.3.5.1.5.1.3";   
    String nmaVerObjectID = ".1.3.6.1.4.1.161.3.5.1.5.1.4";   
    String nmaVerInstanceID = ".1.3.6.1.4.1.161.3.5.1.5.1.5";

    String nmaVerLocationID = ".1.3.6.1.4.1.161.3.5.1.5.1.6";  

    /**
     * Only one location value, 1, is defined here.
     */
    public static final int VER_LOCATION_RAM_VERSION = 1;

    String nmaVerType = ".1.3.6.1.4.1.161.3.5.1.5.1.7";   

    /**
     * Type codes run from 1 to 15 with no gaps, and each WITH_HEADERS code is 4 above its plain
     * counterpart, e.g. VER_TYPE_METADATA 9 and VER_TYPE_METADATA_WITH_HEADERS 13.
     */
    public static final int VER_TYPE_NONE = 1;
    public static final int VER_TYPE_SOFTWARE = 2;
    public static final int VER_TYPE_HARDWARE = 3;
    public static final int VER_TYPE_FIRMWARE = 4;
    public static final int VER_TYPE_DATA_SET_STURCTURE = 5;
    public static final int VER_TYPE_FILESET = 6;
    public static final int VER_TYPE_FILE = 7;
    public static final int VER_TYPE_OVERRIDE_METHODS = 8;
    public static final int VER_TYPE_METADATA = 9;
    public static final int VER_TYPE_FIELD_SERVICE = 10;
    public static final int VER_TYPE_FIELD_HELP = 11;
    public static final int VER_TYPE_OVERRIDE_METHODS_WITH_HEADERS = 12;
    public static final int VER_TYPE_METADATA_WITH_HEADERS = 13;
    public static final int VER_TYPE_FIELD_SERVICE_WITH_HEADERS = 14;
    public static final int VER_TYPE_FIELD_HELP_WITH_HEADERS = 15;

    String nmaVerFilepath = ".1.3.6.1.4.1.161.3.5.1.5.1.8";
    String nmaVerFilesetID = ".1.3.6.1.4.1.161.3.5.1.5.1.9";   
    String nmaVerArchiveFlag = ".1.3.6.1.4.1.161.3.5.1.5.1.10";

    String nmaVerSize = ".1.3.6.1.4.1.161.3.5.1.5.1.11";   
    String nmaVerMaxSize = ".1.3.6.1.4.1.161.3.5.1.5.1.12";   

    String nmaVerOpStatus = ".1.3.6.1.4.1.161.3.5.1.5.1.13";   
    /**
     * Operational status values run from 1 to 4 and have only int forms, unlike admin status
     * below, which also has string forms.
     */
    public static final int VER_OP_STATUS_INVALID = 1;
    public static final int VER_OP_STATUS_PRESENT = 2;
    public static final int VER_OP_STATUS_INUSE  = 3;
    public static final int VER_OP_STATUS_TRANSFERED  = 4;

    String nmaVerAdminStatus = ".1.3.6.1.4.1.161.3.5.1.5.1.14";   

    /**
     * The admin status strings "1" to "3" match the int values below one for one.
     */
    public static final String ADMIN_STATUS_NONE_VAL_STR        = "1";
    public static final String ADMIN_STATUS_INVALIDATE_VAL_STR  = "2";
    public static final String ADMIN_STATUS_PURGE_VALUE_STR     = "3";

    public static final int ADMIN_STATUS_NONE_VAL       = 1;
    public static final int ADMIN_STATUS_INVALIDATE_VAL = 2;
    public static final int ADMIN_STATUS_PURGE_VAL      = 3;

    String nmaVerState = ".1.3.6.1.4.1.161.3.5.1.5.1.15";   
    
    public static final int VER_STATE_NONE = 1;
    public static final int VER_STATE_NO_FILE = 2;
    public static final int VER_STATE_CRC_ERROR = 3;
    public static final int VER_STATE_INVALID = 4;
    public static final int VER_STATE_TRANS_IN_PROG = 5;
    public static final int VER_STATE_TRANS_INCOMPLETE = 6;
    public static final int VER_STATE_PREP_INCOMPLETE  = 7;

    String nmaVerCause = ".1.3.6.1.4.1.161.3.5.1.5.1.16";   
    String nmaVerCurrentIndex = ".1.3.6.1.4.1.161.3.5.1.5.1.17";   
    String nmaVerNextIndex = ".1.3.6.1.4.1.161.3.5.1.5.1.18";   
    String nmaVerFallbackIndex = ".1.3.6.1.4.1.161.3.5.1.5.1.19";   

    String nmaVerSysUpgradeDate = ".1.3.6.1.4.1.161.3.5.1.5.1.20";   
    String nmaVerBoxUpgradeDate = ".1.3.6.1.4.1.161.3.5.1.5.1.21";   
    String nmaVerActivationDate = ".1.3.6.1.4.1.161.3.5.1.5.1.22";  

    String nmaVerFileSetType = ".1.3.6.1.4.1.161.3.5.1.5.1.23";  
    /**
     * Fileset type codes are strings; "1" and "2" equal FILESET_ID_SC_VAL_STR and
     * FILESET_ID_CM_VAL_STR in the download constants, and "3" has no counterpart there.
     */
    public static final String VER_FILESET_TYPE_SC = "1";
    public static final String VER_FILESET_TYPE_CM = "2";
    public static final String VER_FILESET_TYPE_LSS = "3";
    
    /**
     * Slot i of a full row holds column i+1, e.g. VER_TABLE_OP_STATUS_INDEX 12 holds
     * nmaVerOpStatus (column 13) and VER_TABLE_FILESET_TYPE_INDEX 22 holds column 23, so an array
     * of VER_TABLE_COLUMN_SIZE elements covers every column.
     */
    public static final int VER_TABLE_COLUMN_SIZE = 23;
    public static final int VER_TABLE_INDEX = 0;
    public static final int VER_TABLE_COMPONENT_NAME_INDEX = 1;   
    public static final int VER_TABLE_VERSION_STRING_INDEX = 2;   
    public static final int VER_TABLE_OBJECT_ID_INDEX = 3;   
    public static final int VER_TABLE_INSTANCE_ID_INDEX = 4;
    public static final int VER_TABLE_LOCATION_ID_INDEX = 5;
    public static final int VER_TABLE_TYPE_INDEX = 6;
    public static final int VER_TABLE_FILEPATH_INDEX = 7;
    public static final int VER_TABLE_FILESET_ID_INDEX = 8;
    public static final int VER_TABLE_ARCHIVE_FLAG_INDEX = 9;
    public static final int VER_TABLE_SIZE_INDEX = 10;
    public static final int VER_TABLE_MAX_SIZE_INDEX = 11;
    public static final int VER_TABLE_OP_STATUS_INDEX = 12;
    public static final int VER_TABLE_ADMIN_STATUS_INDEX = 13;
    public static final int VER_TABLE_STATE_INDEX = 14;
    public static final int VER_TABLE_CAUSE_INDEX = 15;
    public static final int VER_TABLE_CURRENT_INDEX = 16;
    public static final int VER_TABLE_NEXT_INDEX = 17;
    public static final int VER_TABLE_FALLBACK_INDEX = 18;
    public static final int VER_TABLE_SYS_UPGRADE_DATE_INDEX = 19;
    public static final int VER_TABLE_BOX_UPGRADE_DATE_INDEX = 20;
    public static final int VER_TABLE_ACTIVATION_DATE_INDEX = 21;
    public static final int VER_TABLE_FILESET_TYPE_INDEX = 22;
    
    /**
     * The short row packs seven chosen columns into consecutive slots, so its positions differ
     * from the full set: the version string is slot 1 here but VER_TABLE_VERSION_STRING_INDEX is
     * 2, and the fileset type is slot 6 here against 22; an index from one set must not be used on
     * an array built for the other.
     */
    public static final int VER_TABLE_SITE_COLUMN_SIZE = 7;
    public static final int VER_TABLE_SITE_INDEX = 0;
    public static final int VER_TABLE_SITE_VERSION_STRING_INDEX = 1;
    public static final int VER_TABLE_SITE_OBJECT_ID_INDEX = 2;
    public static final int VER_TABLE_SITE_LOCATION_ID_INDEX = 3;
    public static final int VER_TABLE_SITE_TYPE_INDEX = 4;
    public static final int VER_TABLE_SITE_OP_STATUS_INDEX = 5;
    public static final int VER_TABLE_SITE_FILESET_TYPE_INDEX = 6;
}
