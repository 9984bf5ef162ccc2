/*
 * Holds the program's shared constants in one interface: mode and selection codes, command strings
 * for buttons and menus, labels, window titles and tooltips, result and task status codes, and
 * index offsets into create-operation results and progress reports. The two version strings are
 * read from the resource bundle when the interface is initialized, and every other value is a
 * literal. Numeric codes are grouped by purpose and values repeat between groups (1 is SUCCESS,
 * MALFORMED_PACKET and TRANSFER_ONLY), so a code has meaning only together with its group.
 */
package swdl.Util;

import swdl.SWDLResourceBundle;

/**
 * Any class that implements this interface can use these names without qualification. The literal
 * int and String fields are compile-time constants, so Java copies their values into the classes
 * that use them, and those classes must be recompiled after a value here changes.
 */
public interface SwdlConstants
{
  /**
   * This field and the one below are not compile-time constants because each calls the resource
   * bundle. Reading either one initializes the interface and performs the lookup, so the bundle
   * and its keys must be available at that point.
   */
  public static final String SWDL_INTERNAL_VERSION = SWDLResourceBundle.getResourceBundle().getString("SWDL.INTERNAL_VERSION");
  public static final String SWDL_COPYRIGHT_YEAR = SWDLResourceBundle.getResourceBundle().getString("SWDL.COPYRIGHT_YEAR");

  /** Program mode */
  public static final int CENTRALIZED_SWDL                  = 1;
  /**
   * The two program modes are 1 and 2, so 0 matches neither and can show that no mode has been
   * set.
   */
  public static final int OFF_LINE_SWDL                     = 2;

  /** Selection defaults */
  public static final int INDEX_NOT_INITIALIZED             = -1;

  /** Time unit multipliers */
  public static final int HR_TO_MIN_MULTIPLIER             = 60;
  /**
   * Multiply through the chain to convert units: 2 hours is 2 * 60 = 120 minutes, then 120 * 60 =
   * 7200 seconds, then 7200 * 1000 = 7,200,000 milliseconds.
   */
  public static final int MIN_TO_SEC_MULTIPLIER            = 60;
  public static final int SEC_TO_MILLISEC_MULTIPLIER       = 1000;

  /* Control Channel ID types */
  public static final int INVALID_CNTRL_CHAN_ID            = 0;
  /**
   * 0 marks an invalid control channel ID and 127 marks one that has not been found. Any other
   * value is an actual channel ID.
   */
  public static final int UNKNOWN_CNTRL_CHAN_ID            = 127;

  /* SNMP Boolean Values */
  public static final int  NMA_TRUE              = 1;
  /**
   * These follow the SNMP TruthValue convention of true(1) and false(2), so 0 is neither value and
   * cannot be used as false.
   */
  public static final int  NMA_FALSE             = 2;

  /** Subcomponent manager names */
  public static final String MANAGER_NAME_STR                     = "SWDL_MGR";

  /**
   * Duration in seconds for a SNMP agent registration.
   */
  public static final int MGR_REG_REGISTRATION_DURATION           = 600;

  /** Constants for the operation tasks **/
  public static final int PRIME_LAN_INSTALL_TASK_CNT = 2;
  /**
   * This is the parameter count for the button entry, kept next to the task count above.
   */
  public static final int BUTN__PARAM_CNT = 1;

  /**
   * Site and zone default to 1 while the subsite defaults to 0, so the three values do not share
   * the same base.
   */
  public static final int SINGLEDEVICESITE  = 1;
  public static final int SINGLEDEVICEZONE  = 1;
  public static final int SINGLEDEVICESUBSITE   = 0;

  /**
   * These are short command codes and not display text; the visible labels are separate constants
   * further down, for example "CNCL" here and "Cancel" for the label. Every code in this group is
   * different from the others.
   */
  public static final String SUBSYS_CONT_BUTTON     = "SUB_CONTINUE";
  public static final String SITE_CONT_BUTTON     = "SITE_CONTINUE";
  public static final String RET_MAIN_BUTTON        = "R2MAIN";
  public static final String BACK_BUTTON        = "BACK";
  public static final String SITE_RET_MAIN_BUTTON   = "SITE_R2MAIN";
  public static final String ONLINE_HELP        = "HELP";
  public static final String ABOUT_BOX        = "ABOUT";
  public static final String COMPUTE_STANDARD_IP  = "COMPUTE_STANDARD_IP";

  /**
   * Browse codes for each device type in the online windows. The off-line window has its own codes
   * with an SRVCSHP_ prefix below.
   */
  public static final String SC_BROWSE_BUTTON     = "SC_BR";
  public static final String CM_BROWSE_BUTTON     = "CM_BR";
  public static final String LSS_BROWSE_BUTTON    = "LSS_BR";
  public static final String IR_ISC_BROWSE_BUTTON = "IR_ISC_BROWSE";
  public static final String IR_ISR_BROWSE_BUTTON = "IR_ISR_BROWSE";
  public static final String HPDSC_BROWSE_BUTTON = "HPDSC_BROWSE";
  public static final String HPDBR_BROWSE_BUTTON = "HPDBR_BROWSE";
  public static final String CONVSC_BROWSE_BUTTON = "CONVSC_BROWSE";

  /**
   * This off-line group repeats the browse codes with an SRVCSHP_ prefix, so each window's buttons
   * produce different command strings.
   */
  public static final String SRVCSHP_GETVERSION_BUTTON= " SRVCSHP_GTVR";
  public static final String SRVCSHP_ISC_BROWSE_BUTTON= "SRVCSHP_ISC_BR";
  public static final String SRVCSHP_ISR_BROWSE_BUTTON= "SRVCSHP_ISR_BR";
  public static final String SRVCSHP_SC_BROWSE_BUTTON = "SRVCSHP_SC_BR";
  public static final String SRVCSHP_CM_BROWSE_BUTTON = "SRVCSHP_CM_BR";
  public static final String SRVCSHP_LSS_BROWSE_BUTTON= "SRVCSHP_LSS_BR";
  public static final String SRVCSHP_CR_BROWSE_BUTTON= "SRVCSHP_CR_BR";
  public static final String SRVCSHP_HPDSC_BROWSE_BUTTON = "SRVCSHP_HPDSC_BR";
  public static final String SRVCSHP_HPDBR_BROWSE_BUTTON = "SRVCSHP_HPDBR_BR";
  public static final String SRVCSHP_CONVSC_BROWSE_BUTTON = "SRVCSHP_CONVSC_BR";

  /**
   * The values here differ in case from the label texts, for example "EXIT" here and "Exit" below,
   * so a comparison that respects case never matches a command code to a label.
   */
  public static final String OK_BUTTON        = "OK";
  public static final String CANCEL_BUTTON      = "CNCL";
  public static final String GETVERSION_BUTTON    = "GTVR";
  public static final String DOWNLOAD_BUTTON      = "DWLD";
  public static final String VIEWDETAILS_BUTTON   = "VIEWDET";
  public static final String EXIT_BUTTON      = "EXIT";
  public static final String SITE_EXIT_BUTTON     = "SITEEXIT";
  public static final String SUBSYSTEM_EXIT_BUTTON  = "SUBSYSTEMEXIT";
  public static final String GV_FETCH_BUTTON      = "FETCH";
  public static final String GV_CANCEL_BUTTON     = "GVCNCL";
  public static final String DETAILS_CLOSE_BUTTON   = "DETCL";
  public static final String NEW_BUTTON       = "NEW_OP";
  public static final String SRVCSHOP_NEW_BUTTON    = "SRVCSHOP_NEW_OP";


  /**
   * Unlike the other codes, this menu command string contains spaces and is written in capitals.
   */
  public static final String RESET_DNS_SERVER = "CHOOSE DNS SERVER";
  public static final String LOAD_DNS         = "LOAD_DNS";
  public static final String CLEAN_LOG_FILES = "CLEAN_LOG_FILES";
  public static final String USE_SNMP_V1 = "USE_SNMP_V1";
  public static final String DISCOVER_SNMP = "DISCOVER_SNMP";

  /**
   * These two strings name the create-operation status and progress update messages.
   */
  public static final String CREATE_OP_STATUS     = "CR_OP_STAT";
  public static final String PROGRESS_UPDATE      = "PG_UPD";

  /**
   * These event names are full words, unlike the short button codes above.
   */
  public static final String GET_VERSION_RSP_EVENT   = "GetVersionEvent";
  //* VersionWindow Events from GetVersionWindow */
  public static final String VERSION_WINDOW_CANCEL_EVENT  = "VersionWindowCancelRqstEvent";
  public static final String VERSION_WINDOW_DETAIL_EVENT  = "VersionWindowDetailRqstEvent";
  public static final String VERSION_WINDOW_SELECT_EVENT  = "VersionWindowSelectRqstEvent";
  public static final String CONFIGFILEWINDOW_CANCEL      = "ConfigFileWindowCloseEvent";
  public static final String GETVERSIONWINDOW_CANCEL      = "GetVersionWindowCloseEvent";

  /**
   * From this point the strings are text shown to the user, such as button labels, menu names and
   * tooltips.
   */
  public static final String NEW                  = "New";

  public static final String GETVERSION           = "Get Version";
  public static final String STARTOPERATION       = "Start Operation";
  public static final String VIEWDETAIL           = "View Details";
  /**
   * Every _DESCRIBE value consists only of spaces, so it contributes width and no visible text.
   * The widths vary from one to fourteen spaces.
   */
  public static final String VIEWDETAIL_DESCRIBE  = "        ";
  public static final String CANCEL               = "Cancel";
  public static final String EXIT                 = "Exit";
  public static final String RETURNTOMAIN         = "Return To Start";
  public static final String GOTOSUBSYSMODE       = "Site Mode";
  public static final String GOTOSINGLEDEVMODE    = "Single Device Mode";
  public static final String BROWSE               = "Browse";
  public static final String CONTINUE             = "Continue >";
  public static final String CONTINUE2             = "Continue";
  public static final String BACK                 = "< Back";
  public static final String UPGRADE_INFO_MSG     = "For the ASTRO\u00AE 7.7 upgrade/downgrade paths to ASTRO\u00AE 7.5, you MUST upgrade all device types at the same time.\n" +
	  												"The Site Controller Only Install and Channel Only Install are prohibited. The site might drop into Failsoft\n" +
	  												"and be stuck in that state.\n" +
	  												"For circuit-based Multisite site (ATAC9600), you must install the channels first. After all devices are at ASTRO\u00AE 7.7,\n" +
	  												"then you install the GCP8000 Site Controllers.\n" +
	  												"To downgrade an ASTRO\u00AE 7.7 circuit-based Multisite site, you must downgrade the GCP8000 Site Controllers first\n" +
	  												"and then downgrade the channels to ASTRO\u00AE 7.5.\n" +
	  												"\n" +
	  												"Upgrade/Downgrade to ASTRO\u00AE 7.6 can be done without above-mentioned limitations.";

  /**
   * CONNECT_BUTTON is the only command code in this group. The other values are menu titles.
   */
  public static final String CONNECT_BUTTON       = "CONNECTBUTTON";
  public static final String FILE                 = "File";
  public static final String ACTION               = "Action";
  public static final String VIEW                 = "View";
  public static final String HELP                 = "Help";
  public static final String ABOUT                = "About";

  public static final String RESETDNS              = "Use DNS Server";
  /**
   * This value is padding of fourteen spaces for the label above.
   */
  public static final String RESETDNS_DESCRIBE     = "              ";
  public static final String LOADDNS              = "Load DNS file";
  public static final String LOADDNS_DESCRIBE     = "            ";
  public static final String IP_STANDARD          = "Use Standard ASTRO IPs";
  public static final String IP_STANDARD_DESCRIBE = "        ";
  public static final String EXIT_DESCRIBE        = "        ";
  public static final String HELP_DESCRIBE        = "        ";
  public static final String ABOUT_DESCRIBE       = "        ";
  public static final String CLEAN_LOG            = "Clean Log Files";
  public static final String CLEAN_LOG_DESCRIBE   = "        ";
  public static final String SNMP_V1              = "Use Only SNMPv1";
  /**
   * This is the shortest padding value, a single space.
   */
  public static final String SNMP_V1_DESCRIBE             = " ";

  public static final String SUBSYS_WINDOW_NAME   = "Software Download - Subsystem Type Selection";
  public static final String CHECKBOX_GROUP_NAME  = "Subsystem Type Selection";
  public static final String SITES_CHBOX_NAME     = "Software Download to Sites";
  public static final String SINGLE_CHBOX_NAME    = "Software Download to Single Device";

  /**
   * The subsystem choice is 0 when nothing is selected, 1 for the sites option and 2 for the
   * single-device option.
   */
  public static final int SUBSYS_NO_SELECTION     = 0;
  public static final int SUBSYS_SITES_SELECTION      = 1;
  public static final int SUBSYS_SINGLE_SELECTION     = 2;

  public static final String SITETYPE_WINDOW_NAME  = "Software Download - Site Type Selection";
  public static final String SITE_CHBOX_GROUP_NAME = "Site Type Selection";
  public static final String SCS_CHBOX_NAME        = "Multisite Subsystem";
  public static final String IRS_CHBOX_NAME        = "ASTRO 25 Repeater Site";

  /**
   * This uses the same pattern as the subsystem choice: 0 for no selection, then 1 and 2 for the
   * two site types.
   */
  public static final int SITE_NO_SELECTION        = 0;
  public static final int SITE_SCS_SELECTION       = 1;
  public static final int SITE_IRS_SELECTION       = 2;

  /**
   * These IP-validation codes carry the IPVAL prefix, so they stay separate from the other
   * windows' continue, return and exit codes.
   */
  public static final String IPVAL_WINDOW_NAME     = "Software Download - IP Validation";
  public static final String IPVAL_EXIT_BUTTON     = "IPVALEXIT";
  public static final String IPVAL_CONT_BUTTON     = "IPVAL_CONTINUE";
  public static final String IPVAL_RET_MAIN_BUTTON = "IPVAL_R2MAIN";

  /**
   * The title and checkbox labels for the single-device option window.
   */
  public static final String DEVOP_WINDOW_NAME     = "Software Download - Device Options";
  public static final String DEVOP_GROUP_NAME      = "Select an option";
  public static final String DEVOP_INFO_GROUP_NAME = "Device Information";
  public static final String UPGRADE_CHBOX_NAME    = "Upgrade Software Application";
  public static final String CONVERT_CHBOX_NAME    = "Convert Software Application";

  /**
   * These codes carry the DEVOP prefix, so each window's continue, back, return and exit buttons
   * have distinct codes.
   */
  public static final String DEVOP_CONT_BUTTON     = "DEVOP_CONTINUE";
  public static final String DEVOP_BACK_BUTTON     = "DEVOP_BACK";
  public static final String DEVOP_RET_MAIN_BUTTON = "DEVOP_R2MAIN";
  public static final String DEVOP_EXIT_BUTTON     = "DEVOPEXIT";

  /**
   * Device-option codes use 3 to 5 and the upgrade-option codes below use 6 to 8. Neither range
   * overlaps the 0 to 2 values of the subsystem and site choices.
   */
  public static final int DEVOP_NO_SELECTION     = 3;
  public static final int DEVOP_UPGRADE_SELECTION = 4;   // Upgrade single device
  public static final int DEVOP_CONVERT_SELECTION = 5;   // Convert single device

  /**
   * The title and labels for the window that chooses between a standard upgrade and a proxied
   * upgrade.
   */
  public static final String UPOP_WINDOW_NAME       = "Software Download - Upgrade Options";
  public static final String UPOP_GROUP_NAME        = "Select an option";
  public static final String UPOP_INFO_GROUP_NAME   = "Device Information";
  public static final String STAND_UP_CHBOX_NAME    = "Standard Upgrade";
  public static final String PROXIED_UP_CHBOX_NAME  = "Upgrade Proxied software";

  public static final String UPOP_CONT_BUTTON       = "UPOP_CONTINUE";
  public static final String UPOP_BACK_BUTTON       = "UPOP_BACK";
  public static final String UPOP_RET_MAIN_BUTTON   = "UPOP_R2MAIN";
  public static final String UPOP_EXIT_BUTTON       = "UPOPEXIT";

  /**
   * These three values follow directly after the device-option codes, 3 to 5.
   */
  public static final int UPOP_NO_SELECTION         = 6;
  public static final int UPOP_UPGRADE_SELECTION    = 7;
  public static final int UPOP_PROXIED_SELECTION    = 8;

  public static final String MAIN_WINDOW_NAME     = "Software Download";
  public static final String MAIN_WINDOW_ICON_NAME     = "sw_download_32.gif";
  /**
   * Each suffix starts with " - ". Appending it to MAIN_WINDOW_NAME gives, for example, "Software
   * Download - Multisite Subsystem".
   */
  public static final String SCSITE_WINDOW_NAME   = " - Multisite Subsystem";
  public static final String IRSITE_WINDOW_NAME   = " - ASTRO 25 Repeater Site";
  public static final String HPDSITE_WINDOW_NAME  = " - HPD Site";
  public static final String CONVSITE_WINDOW_NAME = " - Conventional Site";
  /**
   * ZONE and SITE end with a space, so a number appended after them stays separate: "Zone " + 3
   * gives "Zone 3". SUBSITE has no trailing space.
   */
  public static final String ZONE                 = "Zone ";
  public static final String SITE                 = "Site ";
  public static final String SUBSITE              = "Subsite";
  public static final String OPERATION_TYPE       = "Operation Type";

  /**
   * The text names for the three operation types. Their numeric codes are TRANSFER_ONLY,
   * INSTALL_ONLY and TRANSFER_AND_INSTALL further down.
   */
  public static final String OP_TRANSFER_ONLY     = "Transfer Only";
  public static final String OP_TRANSFER_INSTALL  = "Transfer and Install";
  public static final String OP_INSTALL_ONLY      = "Install Only";
  public static final String SC_VERSION           = "SC Version";
  public static final String CM_VERSION           = "CM Version";
  public static final String CR_VERSION           = "ConvRptr Version";
  public static final String LSS_VERSION          = "Base Radio Version";
  public static final String ASC_VERSION          = "Repeater Site Controller Version";
  public static final String ASR_VERSION          = "SiteRptr Version";
  public static final String HPDSC_VERSION        = "HPD Site Controller Version";
  public static final String HPDBR_VERSION        = "HPD Base Radio Version";
  public static final String CONVSC_VERSION       = "Conventional Site Controller Version";
  /**
   * TT_4_ values are tooltip texts. Each STATUS_4_ value is the shorter text paired with the
   * tooltip of the same suffix.
   */
  public static final String TT_4_CONNECT         = "Connect to the selected Site";
  public static final String CONNECT              = "Connect";
  public static final String STATUS_4_NEW         = "New Operation";
  public static final String TT_4_NEW             = "Create a new Operation";
  public static final String STATUS_4_VERSION     = "Get Version";
  public static final String TT_4_VERSION         = "Display the Get Version Window";
  public static final String STATUS_4_START_OP    = "Start Operation";
  public static final String TT_4_START_OP        = "Initiate the Operation";
  public static final String STATUS_4_V_DETAIL    = "Status View";
  public static final String TT_4_V_DETAIL        = "View the detailed status of the current Operation";
  public static final String STATUS_4_CANCEL      = "Cancel Operation";
  public static final String TT_4_CANCEL          = "Cancel the current running Operation";
  public static final String STATUS_4_R2MAIN      = "Return to Main";
  public static final String TT_4_R2MAIN          = "Return to Main - SWDL mode selection window";
  public static final String STATUS_4_EXIT        = "Exit";
  public static final String TT_4_EXIT            = "Exit Software Download Application";
  public static final String OPERATION            = "Operation ";
  /**
   * These status texts end with runs of trailing spaces, so replacing one with another changes the
   * width of the displayed text.
   */
  public static final String DNS_OK               = " DNS Server                ";
  public static final String DNS_NOT_OK           = "DNS Server Not found ";
  public static final String IP_STANDARD_DISPLAY  = "Using Standard ASTRO IP plan  ";
  public static final String LOAD_DNS_DISPLAY     = "DNS File Loaded        ";
  public static final String DEFAULT_IP_RES_METHOD = "DNS (if available)             ";
  public static final String IP_RES_METHOD        = "IP Resolution Method";
  /**
   * Window title for off-line mode, which has the OFF_LINE_SWDL mode code.
   */
  public static final String SRVCSHP_WINDOW_NAME       = "Off-line Software Download";
  public static final String IP_ADDRESS = "IP Address";
  /**
   * These window names do not follow one style: some are readable titles with spaces and others
   * are single joined words.
   */
  public static final String IRWindow = "ASTRO 25 Repeater Site Window";
  public static final String SCSWindow = "MultisiteSiteWindow";
  public static final String SRVCSHPWindow   = "ServiceShopWindow";
  public static final String HPDWindow = "HPD Site Window";
  public static final String CONVWindow = "Conventional Site Window";
  //////////////////
  // Operation Manager Defs
  //////////////////

  // create op return values
  public static final int CREATE_OP_SUCCESS_PARAM_COUNT  = 3;
  /**
   * Success and error results both have three fields, so index 2 is the last slot in either one.
   */
  public static final int CREATE_OP_ERROR_PARAM_COUNT  = 3;

  /**
   * The operation ID is at 0 and the status code at 1. Index 2 holds the details window in a
   * success result and the failure code in an error result, so the status code decides how to read
   * it.
   */
  public static final int OP_ID_LOCATION   = 0;
  public static final int STATUS_CODE_LOCATION = 1;
  public static final int DETAILS_WINDOW_LOCATION = 2;
  /**
   * This shares index 2 with DETAILS_WINDOW_LOCATION.
   */
  public static final int FAIL_CODE_LOCATION = 2;
  // create op & upgradeDevice return values

  public static final int SUCCESS          =  1;
  /**
   * FAILURE is 0 and SUCCESS is 1, while the error codes below start at 1. An error code must
   * therefore be read only where an error is already known, because MALFORMED_PACKET has the same
   * value as SUCCESS.
   */
  public static final int FAILURE          =  0;
  /**
   * ENABLE is 0 and DISABLE is 1, the reverse of how SUCCESS and FAILURE are numbered.
   */
  public static final int ENABLE           =  0;
  public static final int DISABLE          =  1;
  /**
   * SUCCESS_DNS is a third result value besides SUCCESS and FAILURE.
   */
  public static final int SUCCESS_DNS      =  2;
  public static final int MALFORMED_PACKET      =  1;
  public static final int NO_SUCH_FILESET       =  2;
  public static final int NO_SUCH_FILENAME      =  3;
  public static final int SNMP_ERROR            =  4;
  public static final int SS_BUILD_FAILED       =  5;
  public static final int UNSUPPORTED_TRANSACTION =  6;
  public static final int OPMGR_GENERAL_ERROR   =  7;
  public static final int NO_SUCH_SS            =  8;
  public static final int NO_VERSION_INFO       =  9;
  public static final int NO_CONFIG_INFO        = 10;
  public static final int SS_UNCONFIGURED       = 11;
  public static final int INSESSION_FAILURE     = 12;
  public static final int SWDL_NOT_SUPPORTED    = 13;
  public static final int DEV_NOT_AVAIL_FAILURE = 14;
  /**
   * The error codes run without gaps from 1 to 15.
   */
  public static final int SS_BUILD_ABORTED      = 15;

  // task status return values
  public static final int TASK_INPROGRESS_SUCCESS          = 0;
  /**
   * Task status: 0 and 1 mean the task is still running (with or without errors so far), and 2 to
   * 4 mean it has finished. So any value of 2 or more is a final state.
   */
  public static final int TASK_INPROGRESS_FAILURE          = 1;
  public static final int TASK_COMPLETED_SUCCESS           = 2;
  public static final int TASK_COMPLETED_PARTIAL_SUCCESS   = 3;
  public static final int TASK_COMPLETED_FAILURE           = 4;

  //////////////////
  // SW Opration Operation SS Progress variables and defs
  //////////////////
  // SS Progress Report OID indices
  public static final int PR_OP_ID_OFFSET        = 0;
  /**
   * Each offset is a position among the fields of one progress report, in the order listed.
   */
  public static final int PR_OP_TYPE_OFFSET        = 1;
  public static final int PR_INSTANCE_ID_OFFSET    = 2;
  public static final int PR_STATE_OFFSET        = 3;
  public static final int PR_PROGRESS_DESC_OFFSET    = 4;
  public static final int PR_PERCENT_OFFSET      = 5;
  public static final int PR_DEVTYPE_OFFSET      = 6;
  public static final int PR_TIME_OFFSET        = 7;
  /**
   * The field count is derived from the last offset: 7 + 1 = 8 fields at positions 0 to 7. A field
   * added after the time field needs this expression updated.
   */
  public static final int PROGRESS_REPORT_FIELD_CNTR  = (PR_TIME_OFFSET+1);

  // Task types in progress report are
  public static final int TASK_UNDEFINED           = 0;
  /**
   * The task type codes run from 0 to 12 without gaps, and each one has a description below in the
   * same order.
   */
  public static final int TASK_TRANSFER      = 1;
  public static final int TASK_INSTALL      = 2;
  public static final int TASK_INSTALL_PROXY    = 3;
  public static final int TASK_INSTALL_HIGH_CHANNEL   = 4;
  public static final int TASK_INSTALL_NEXT_CHANNEL   = 5;
  public static final int TASK_CONTACT_DEVICE     = 6;
  public static final int TASK_MOVE_TO_VLAN     = 7;
  public static final int TASK_COMPUTE_VLAN     = 8;
  public static final int TASK_FIND_CONTROL_CHANNEL   = 9;
  public static final int TASK_GET_VERSION_API    = 10;
  public static final int TASK_FINISH_ONLY     = 11;
  public static final int TASK_COMPUTE_VERINDEX         = 12;
  /**
   * TASK_END is 12, the same as TASK_COMPUTE_VERINDEX. A new task type needs a new code after 12,
   * and TASK_END has to be raised to match it.
   */
  public static final int TASK_END            = 12;  // this one must alway be last

  // task type descriptions
  public static final String TASK_UNDEFINED_DESC        = "Undefined Task Type ";
  /**
   * Each description ends with a space so that text can follow it. The thirteen strings line up
   * with task codes 0 to 12.
   */
  public static final String TASK_TRANSFER_DESC      = "Starting Transfer ";
  public static final String TASK_INSTALL_DESC      = "Starting Install ";
  public static final String TASK_INSTALL_PROXY_DESC    = "Installing prime lan proxy ";
  public static final String TASK_INSTALL_HIGH_CHANNEL_DESC  = "Installing highest channel ";
  public static final String TASK_INSTALL_NEXT_CHANNEL_DESC  = "Installing next channel ";
  public static final String TASK_CONTACT_DEVICE_DESC     = "Contacting Device ";
  public static final String TASK_MOVE_TO_VLAN_DESC     = "Moving Device to New Vlan ";
  public static final String TASK_COMPUTE_VLAN_DESC     = "Compute Vlan ";
  public static final String TASK_FIND_CONTROL_CHANNEL_DESC   = "Find Control Channel ";
  public static final String TASK_GET_VERSION_DESC      = "Get Version ";
  public static final String TASK_FINISH_ONLY_DESC       = "Finish the Prime Lan Proxy ";
  public static final String TASK_COMPUTE_VERINDEX_DESC           = "Compute VerIndex ";

  /**
   * Numeric operation types. Transfer-and-install is 3, which equals 1 | 2, the two single steps
   * combined.
   */
  public static final int TRANSFER_ONLY         = 1;
  public static final int INSTALL_ONLY          = 2;
  public static final int TRANSFER_AND_INSTALL         = 3;
  /**
   * The prime LAN ID is 0. This value is unrelated to the SUCCESS and FAILURE codes.
   */
  public static final int PRIME_LAN_ID = 0;
  /**
   * A channel and a subsite both use 3 for the unconfigured state.
   */
  public static final int chlStateUnconfigured = 3;
  public static final int subsiteStateUnconfigured = 3;
  /**
   * 3600 equals 60 * 60, the same result as multiplying HR_TO_MIN_MULTIPLIER by
   * MIN_TO_SEC_MULTIPLIER.
   */
  public static final int SECONDS_IN_MINUTE = 60;
  public static final int SECONDS_IN_HOUR   = 3600;

  /*
   * boolean flag for start and pause,
   * when set indicates a final switch config is to be issued as a part
   * of the finish routine
   */
  public static final boolean DONT_PERFORM_FINISH = false;
  /**
   * PERFORM_FINISH and DONT_PERFORM_FINISH give names to true and false, so a call site states its
   * meaning instead of passing a bare boolean.
   */
  public static final boolean PERFORM_FINISH = true;

  /* constants for build priority parameter */
  public static final int INVALID_BUILD_REQUEST = -1;

  /* schedule audit log constants */
  public static final int MAXAUDITLEVEL = 15;
  /**
   * The audit level defaults to 5, within the maximum of 15.
   */
  public static final int DEFAULTAUDITLEVEL = 5;

  /* validation strings */
  public static final String VALIDATION_DEVICECHECK = "Communication Status";
  /**
   * The row labels for the validation checks.
   */
  public static final String VALIDATION_VLANCHECK = "VLan";
  public static final String VALIDATION_AGENTSTATE = "Agent State";
  public static final String VALIDATION_DEVICEVERSION = "Running Version (Index)";
  public static final String VALIDATION_ALTDEVICEVERSION = "Alternate Version (Index)";

  /**
   * These two values end the file and belong to no group above. They are 2 and 3, values that
   * other groups also use.
   */
  public static final int CANCEL_CONNECT = 2;
  public static final int DETERMINE_SUBSYSTEM_FAIL = 3;

}
