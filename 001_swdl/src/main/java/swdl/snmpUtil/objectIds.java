/*
 * Holds SNMP object identifiers as dotted strings with a leading dot, plus the integer codes their
 * objects take, for a version table, a software-download group and table, and the eBTS, SC and BR
 * instance tables. Every member is public static final, so callers read them straight off the
 * class; nothing here holds state or needs an order of calls. OIDs ending in .0 name scalar
 * instances, some table columns already end in a .1 instance, and the rest are table or column
 * roots that need a row index appended before a get or set.
 */
package swdl.snmpUtil;

// ********************************************************************************
// * Class: objectIds
// *
// * Description:	This class contains the object IDs for the objects
// *				instances we upgrade
// ********************************************************************************
public class	objectIds {
// * NMA Object IDs used by NM
	public final static String		oidEnterprises				= ".1.3.6.1.4.1";
	public final static String		oidMotorola					= ".1.3.6.1.4.1.161";
	public final static String		oidLandmobile				= ".1.3.6.1.4.1.161.3";

	/**
	 * The nmaVer OIDs sit under oidNmaGeneric: oidNmaVer is its branch 1, and oidNmaSwdl, further
	 * down, is its branch 6.
	 */
	public final static String		oidNmaGeneric				= ".1.3.6.1.4.1.161.3.5";
	public final static String		oidNmaVer					= ".1.3.6.1.4.1.161.3.5.1";
	/**
	 * These four end in .0, so they are scalar instances usable as written in a get, with no row
	 * index to add.
	 */
	public final static String		oidNmaVerAgentStdRevNum		= ".1.3.6.1.4.1.161.3.5.1.1.0";
	public final static String		oidNmaVerMIBRevNum			= ".1.3.6.1.4.1.161.3.5.1.2.0";
	public final static String		oidNmaVerNumOfEntries		= ".1.3.6.1.4.1.161.3.5.1.3.0";
	public final static String		oidNmaVerSnmpVerNum			= ".1.3.6.1.4.1.161.3.5.1.4.0";
	/**
	 * Codes compared with the value read from oidNmaVerSnmpVerNum; no code is defined for version
	 * 2.
	 */
	public final static int			SNMP_VER_1					= 1;
	public final static int			SNMP_VER_3					= 3;
	/**
	 * The column OIDs below are oidNmaVerEntry plus a column number from 1 to 22 and carry no row
	 * suffix, so a cell is addressed by appending the row index, e.g. oidNmaVerComponentName +
	 * ".3" gives ".1.3.6.1.4.1.161.3.5.1.5.1.2.3" for row 3.
	 */
	public final static String		oidNmaVerTable				= ".1.3.6.1.4.1.161.3.5.1.5";
	public final static String		oidNmaVerEntry				= ".1.3.6.1.4.1.161.3.5.1.5.1";
	public final static String		oidNmaVerIndex				= ".1.3.6.1.4.1.161.3.5.1.5.1.1";
	public final static String		oidNmaVerComponentName		= ".1.3.6.1.4.1.161.3.5.1.5.1.2";
	public final static String		oidNmaVerVersionString		= ".1.3.6.1.4.1.161.3.5.1.5.1.3";
	public final static String		oidNmaVerObjectID			= ".1.3.6.1.4.1.161.3.5.1.5.1.4";
	/**
	 * Each code equals the last arc of the matching *_OID string below (2, 4, 5, 13), so appending
	 * a code to ".1.3.6.1.4.1.161.3.6.7.2" rebuilds that OID; no int code is defined for the eBTS
	 * OID, whose last arc is 1.
	 */
	public final static int			OBJECT_SC					= 2;
	public final static int			OBJECT_BR					= 4;
	public final static int			OBJECT_BRC					= 5;
	public final static int			OBJECT_X21					= 13;

	/**
	 * These prefixes are also the roots of the eBTS, SC and BR instance tables at the end of the
	 * class; OBJECT_EBTS_OID and OBJECT_SC_OID hold the same strings as OIDebts and OIDsc.
	 */
	public final static String		OBJECT_EBTS_OID				= ".1.3.6.1.4.1.161.3.6.7.2.1";
	public final static String		OBJECT_SC_OID				= ".1.3.6.1.4.1.161.3.6.7.2.2";
	public final static String		OBJECT_BR_OID				= ".1.3.6.1.4.1.161.3.6.7.2.4";
	public final static String		OBJECT_BRC_OID				= ".1.3.6.1.4.1.161.3.6.7.2.5";
	public final static String		OBJECT_X21_OID				= ".1.3.6.1.4.1.161.3.6.7.2.13";

	public final static String		oidNmaVerInstanceID			= ".1.3.6.1.4.1.161.3.5.1.5.1.5";

	public final static String		oidNmaVerLocationID			= ".1.3.6.1.4.1.161.3.5.1.5.1.6";
	/**
	 * Codes for the oidNmaVerLocationID column: 1 is RAM and 2 to 5 are banks 1 to 4, so bank n
	 * maps to code n + 1, e.g. bank 3 is code 4.
	 */
	public final static int			LOC_ID_RAM					= 1;
	public final static int			LOC_ID_BANK1				= 2;
	public final static int			LOC_ID_BANK2				= 3;
	public final static int			LOC_ID_BANK3				= 4;
	public final static int			LOC_ID_BANK4				= 5;

	public final static String		oidNmaVerType				= ".1.3.6.1.4.1.161.3.5.1.5.1.7";
	/**
	 * Codes for the oidNmaVerType column, running 1 to 10 with 1 meaning none, so zero is never a
	 * valid type.
	 */
	public final static int			VER_TYPE_NONE				= 1;
	public final static int			VER_TYPE_SW					= 2;
	public final static int			VER_TYPE_FW					= 3;
	public final static int			VER_TYPE_HW					= 4;
	public final static int			VER_TYPE_DATA_SET			= 5;
	public final static int			VER_TYPE_FILE_SET			= 6;
	public final static int			VER_TYPE_FILE				= 7;
	public final static int			VER_TYPE_OVERRIDE			= 8;
	public final static int			VER_TYPE_META_DATA			= 9;
	public final static int			VER_TYPE_FIELD_SERVICE		= 10;
	
	public final static String		oidNmaVerFilepath			= ".1.3.6.1.4.1.161.3.5.1.5.1.8";
	public final static String		oidNmaVerFilesetID			= ".1.3.6.1.4.1.161.3.5.1.5.1.9";

	/**
	 * Fileset ID codes defined next to oidNmaVerFilesetID.
	 */
	public final static int			FILESET_ID_SC				= 1;
	public final static int			FILESET_ID_COMPERATOR			= 2;
	
	public final static String		oidNmaVerArchiveFlag		= ".1.3.6.1.4.1.161.3.5.1.5.1.10";
	public final static String		oidNmaVerSize				= ".1.3.6.1.4.1.161.3.5.1.5.1.11";
	public final static String		oidNmaVerMaxSize			= ".1.3.6.1.4.1.161.3.5.1.5.1.12";
	public final static String		oidNmaVerOpStatus			= ".1.3.6.1.4.1.161.3.5.1.5.1.13";
	/**
	 * Codes for oidNmaVerOpStatus; oidNmaVerAdminStatus, just below, has no codes defined in this
	 * class.
	 */
	public final static int			VER_OPSTATUS_INVALID		= 1;
	public final static int			VER_OPSTATUS_PRESENT		= 2;
	public final static int			VER_OPSTATUS_IN_USE			= 3;
	
	public final static String		oidNmaVerAdminStatus		= ".1.3.6.1.4.1.161.3.5.1.5.1.14";
	public final static String		oidNmaVerState				= ".1.3.6.1.4.1.161.3.5.1.5.1.15";
	/**
	 * Codes for oidNmaVerState; only transfer has both an in-progress code (5) and an incomplete
	 * code (6), while prepare, install and restart (7 to 9) have incomplete codes only.
	 */
	public final static int			VER_STATE_NONE						= 1;
	public final static int			VER_STATE_NO_FILE_PRESENT			= 2;
	public final static int			VER_STATE_CRC_ERROR					= 3;
	public final static int			VER_STATE_NM_MARKED_INVALID			= 4;
	public final static int			VER_STATE_TRANSFER_IN_PROGRESS		= 5;
	public final static int			VER_STATE_TRANSFER_INCOMPLETE		= 6;
	public final static int			VER_STATE_PREPARE_TO_INSTALL_INCOMPLETE = 7;
	public final static int			VER_STATE_INSTALL_INCOMPLETE		= 8;
	public final static int			VER_STATE_RESTART_INCOMPLETE		= 9;

	public final static String		oidNmaVerCause				= ".1.3.6.1.4.1.161.3.5.1.5.1.16";
	public final static String		oidNmaVerCurrentIndex		= ".1.3.6.1.4.1.161.3.5.1.5.1.17";
	public final static String		oidNmaVerNextIndex			= ".1.3.6.1.4.1.161.3.5.1.5.1.18";
	public final static String		oidNmaVerFallbackIndex		= ".1.3.6.1.4.1.161.3.5.1.5.1.19";
	public final static String		oidNmaVerSysUpgradeDate		= ".1.3.6.1.4.1.161.3.5.1.5.1.20";
	public final static String		oidNmaVerBoxUpgradeDate		= ".1.3.6.1.4.1.161.3.5.1.5.1.21";
	public final static String		oidNmaVerActivationDate		= ".1.3.6.1.4.1.161.3.5.1.5.1.22";

	// * oids for new swdl group
	public final static String		oidNmaSwdl					= ".1.3.6.1.4.1.161.3.5.6";
	/**
	 * Scalars of the download group, each ending in .0; the value of oidNmaSwdlXferProtocol is one
	 * of the two codes that follow.
	 */
	public final static String		oidNmaSwdlXferProtocol		= ".1.3.6.1.4.1.161.3.5.6.1.0";
	public final static int			XFER_PROTOCOL_FTP			= 1;
	public final static int			XFER_PROTOCOL_TFTP			= 2;

	public final static String		oidNmaSwdlVLanCount			= ".1.3.6.1.4.1.161.3.5.6.2.0";
	public final static String		oidNmaSwdlVLanRequest		= ".1.3.6.1.4.1.161.3.5.6.3.0";
	public final static String		oidNmaSwdlVLanActual		= ".1.3.6.1.4.1.161.3.5.6.4.0";
	public final static String		oidNmaSwdlFeatureBitmap		= ".1.3.6.1.4.1.161.3.5.6.5.0";

	/**
	 * Command codes for oidNmaSwdlAgentCmd; the state object below reports only start and finish,
	 * with no state matching command 3.
	 */
	public final static String		oidNmaSwdlAgentCmd			= ".1.3.6.1.4.1.161.3.5.6.6.0";
	public final static int			AGENT_CMD_START				= 1;
	public final static int			AGENT_CMD_FINISH			= 2;
	public final static int			AGENT_CMD_VLAN_IT			= 3;
	
	public final static String		oidNmaSwdlAgentState		= ".1.3.6.1.4.1.161.3.5.6.7.0";
	public final static int			AGENT_STATE_START			= 1;
	public final static int			AGENT_STATE_FINISH			= 2;

	public final static String		oidNmaSwdlNumOfEntries		= ".1.3.6.1.4.1.161.3.5.6.8.0";

	/**
	 * Unlike the nmaVer columns, each oidNmaSwdl column below already ends in a .1 instance, so it
	 * names the cell of row 1 and is used as written, e.g. oidNmaSwdlIndex is column 1 of row 1;
	 * appending a further index would address a different, longer OID.
	 */
	public final static String		oidNmaSwdlTable				= ".1.3.6.1.4.1.161.3.5.6.9";
	public final static String		oidNmaSwdlEntry				= ".1.3.6.1.4.1.161.3.5.6.9.1";
	public final static String		oidNmaSwdlIndex				= ".1.3.6.1.4.1.161.3.5.6.9.1.1.1";
	public final static String		oidNmaSwdlVerIndex			= ".1.3.6.1.4.1.161.3.5.6.9.1.2.1";
	public final static String		oidNmaSwdlFilesetCmd		= ".1.3.6.1.4.1.161.3.5.6.9.1.3.1";
	/**
	 * Command codes written to oidNmaSwdlFilesetCmd, with 1 meaning none.
	 */
	public final static int			FILESET_CMD_NONE						= 1;
	public final static int			FILESET_CMD_TRANSFER					= 2;
	public final static int			FILESET_CMD_CANCEL						= 3;
	public final static int			FILESET_CMD_PREPARE						= 4;
	public final static int			FILESET_CMD_RESTART						= 5;
	public final static int			FILESET_CMD_FINISH						= 6;

	public final static String		oidNmaSwdlFilesetState		= ".1.3.6.1.4.1.161.3.5.6.9.1.4.1";
	/**
	 * State codes for oidNmaSwdlFilesetState; they do not line up with the command codes, e.g.
	 * transfer is command 2 but state 3, and restart is command 5 but state 6, so compare each
	 * value against its own set.
	 */
	public final static int			FILESET_STATE_NONE						= 1;
	public final static int			FILESET_STATE_DELETE					= 2;
	public final static int			FILESET_STATE_TRANSFER					= 3;
	public final static int			FILESET_STATE_PREPARE					= 4;
	public final static int			FILESET_STATE_INSTALL					= 5;
	public final static int			FILESET_STATE_RESTART					= 6;

	public final static String		oidNmaSwdlDepotIP			= ".1.3.6.1.4.1.161.3.5.6.9.1.5.1";
	public final static String		oidNmaSwdlDepotPort			= ".1.3.6.1.4.1.161.3.5.6.9.1.6.1";
	public final static String		oidNmaSwdlDepotPath			= ".1.3.6.1.4.1.161.3.5.6.9.1.7.1";

	public final static String		oidNmaSwdlFilesetID			= ".1.3.6.1.4.1.161.3.5.6.9.1.8.1";
	
	public final static String		oidNmaSwdlComponentName		= ".1.3.6.1.4.1.161.3.5.6.9.1.9.1";
	public final static String		oidNmaSwdlXferTotalUnits	= ".1.3.6.1.4.1.161.3.5.6.9.1.10.1";
	public final static String		oidNmaSwdlXferCompletedUnits= ".1.3.6.1.4.1.161.3.5.6.9.1.11.1";

	public final static String		oidNmaSwdlState				= ".1.3.6.1.4.1.161.3.5.6.9.1.12.1";
	/**
	 * Codes for oidNmaSwdlState, 1 to 16; transfer, prepare, install and restart each have
	 * in-progress, complete and incomplete codes, but prepare puts complete (7) before in-progress
	 * (8), so the numbers cannot be range-checked as ordered stages.
	 */
	public final static int			SWDL_STATE_NONE							= 1;
	public final static int			SWDL_STATE_TRANSFER_INPROGRESS			= 2;
	public final static int			SWDL_STATE_TRANSFER_COMPLETE			= 3;
	public final static int			SWDL_STATE_TRANSFER_INCOMPLETE			= 4;
	public final static int			SWDL_STATE_VLANED						= 5;
	public final static int			SWDL_STATE_VERSIONED					= 6;
	public final static int			SWDL_STATE_PREPARE_COMPLETE				= 7;
	public final static int			SWDL_STATE_PREPARE_INPROGRESS			= 8;
	public final static int			SWDL_STATE_PREPARE_INCOMPLETE			= 9;
	public final static int			SWDL_STATE_INSTALL_INPROGRESS			= 10;
	public final static int			SWDL_STATE_INSTALL_COMPLETE				= 11;
	public final static int			SWDL_STATE_INSTALL_INCOMPLETE			= 12;
	public final static int			SWDL_STATE_RESTART_INPROGRESS			= 13;
	public final static int			SWDL_STATE_RESTART_COMPLETE				= 14;
	public final static int			SWDL_STATE_RESTART_INCOMPLETE			= 15;
	public final static int			SWDL_STATE_INIT_FAILED					= 16;

	public final static String		oidNmaSwdlCause				= ".1.3.6.1.4.1.161.3.5.6.9.1.13.1";

	public final static String		oidNmaSwdlDirection			= ".1.3.6.1.4.1.161.3.5.6.9.1.14.1";
	/**
	 * Codes for oidNmaSwdlDirection.
	 */
	public final static int			DIRECTION_FROM_DEPOT					= 1;
	public final static int			DIRECTION_TO_DEPOT						= 2;

	public final static String		oidNmaSwdlDate				= ".1.3.6.1.4.1.161.3.5.6.9.1.15.1";

	public final static String		oidNmaSwdlVersionString		= ".1.3.6.1.4.1.161.3.5.6.9.1.16.1";
	public final static String		oidNmaSwdlFileCrc			= ".1.3.6.1.4.1.161.3.5.6.9.1.17.1";


	// * eBTS instance table
	public final static String		OIDebtsNumOfEntries		= ".1.3.6.1.4.1.161.3.6.7.2.1.1";
	public final static String		OIDebtsTable			= ".1.3.6.1.4.1.161.3.6.7.2.1.2";
	public final static String		OIDebtsEntry			= ".1.3.6.1.4.1.161.3.6.7.2.1.2.1";
	public final static String		OIDebtsInstanceID			= ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.1";
	public final static String		OIDebtsState			= ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.2";
	/**
	 * Codes for OIDebtsState; they are spaced by tens (1, 11, 21, 31, 51, 61, 71, with no 41), so
	 * they cannot serve as array indexes or contiguous ranges without mapping.
	 */
	public final static int			EBTS_STATE_UNKNOWN					= 1;
	public final static int			EBTS_STATE_SITERESET				= 11;
	public final static int			EBTS_STATE_SITEOFF					= 21;
	public final static int			EBTS_STATE_NOTRUNKING				= 31;
	public final static int			EBTS_STATE_SITETRUNKING				= 51;
	public final static int			EBTS_STATE_SITETOWIDETRUNKING		= 61;
	public final static int			EBTS_STATE_WIDETRUNKING				= 71;

	public final static String		OIDebtsRequestedState	= ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.3";
	public final static String		OIDebtsCause			= ".1.3.6.1.4.1.161.3.6.7.2.1.2.1.4";
	/**
	 * Same string as OBJECT_EBTS_OID, the root under which OIDebtsNumOfEntries and OIDebtsTable
	 * sit.
	 */
	public final static String		OIDebts					= ".1.3.6.1.4.1.161.3.6.7.2.1";


	// * sc instance set
	public final static String		OIDsc					= ".1.3.6.1.4.1.161.3.6.7.2.2";

	/**
	 * Like the eBTS count, this SC count carries no .0 suffix.
	 */
	public final static String		OIDscNumOfEntries		= ".1.3.6.1.4.1.161.3.6.7.2.2.1";

	// * sc instance table
	// * Table Fields
	public final static String		OIDscTable				= ".1.3.6.1.4.1.161.3.6.7.2.2.2";
	public final static String		OIDscEntry				= ".1.3.6.1.4.1.161.3.6.7.2.2.2.1";
	/**
	 * SC columns end in a .1 instance like the swdl table, so each addresses row 1 directly and is
	 * used as written.
	 */
	public final static String		OIDscInstanceID			= ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.1.1";
	public final static String		OIDscState				= ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.2.1";
	public final static String		OIDscRequestedState		= ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.3.1";
	public final static String		OIDscCause				= ".1.3.6.1.4.1.161.3.6.7.2.2.2.1.4.1";


	/**
	 * These four sit under branch .4.1 of the SC root rather than under OIDscTable (.2), as
	 * columns 24 to 27, each with instance .1 already appended.
	 */
	public final static String		OIDzcIpAddressSelector		= ".1.3.6.1.4.1.161.3.6.7.2.2.4.1.24.1";
	public final static String		OIDswdlMgrTrapDestIpAddress = ".1.3.6.1.4.1.161.3.6.7.2.2.4.1.25.1";
	public final static String		OIDswdlMgrTrapCommunity		= ".1.3.6.1.4.1.161.3.6.7.2.2.4.1.26.1";
	public final static String		OIDswdlMgrTrapDestPort		= ".1.3.6.1.4.1.161.3.6.7.2.2.4.1.27.1";

	// * BR instance table
	// * br number of entries
	public final static String		OIDbrNumOfEntries		= ".1.3.6.1.4.1.161.3.6.7.2.4.1.0";
	// * br table
	public final static String		OIDbrTable				= ".1.3.6.1.4.1.161.3.6.7.2.4.2";
	// * br table entry
	public final static String		OIDbrEntry				= ".1.3.6.1.4.1.161.3.6.7.2.4.2.1";
	/**
	 * BR columns carry no instance suffix, so a row index must be appended before a get or set.
	 */
	public final static String		OIDbrInstanceID			= ".1.3.6.1.4.1.161.3.6.7.2.4.2.1.1";
	public final static String		OIDbrState				= ".1.3.6.1.4.1.161.3.6.7.2.4.2.1.2";
	/**
	 * Codes for OIDbrState, 1 to 4, with 1 meaning unknown.
	 */
	public final static int			BR_STATE_UNKNOWN				= 1;
	public final static int			BR_STATE_ENABLED				= 2;
	public final static int			BR_STATE_DISABLED				= 3;
	public final static int			BR_STATE_CONFIGURING			= 4;

	public final static String		OIDbrRequestedState		= ".1.3.6.1.4.1.161.3.6.7.2.4.2.1.3";
	public final static String		OIDbrCause				= ".1.3.6.1.4.1.161.3.6.7.2.4.2.1.4";
}
