package pnm.config.misc;

/**
 * This  class defines all the constants required for configuration
 * management.
 */
public interface Constants {

   public final static int TRUE             = 1;
   public final static int FALSE            = 0;
   /**
    * Controls which columns are cleared when a record is cloned ("save as") or newly created.
    */
   public final static int CLEAR_ON_SAVE_AS_AND_CREATION  = 1;    // Useful for creation-specific columns.
   public final static int CLEAR_ON_SAVE_AS_ONLY          = 2;    // Used only when doing a clone.
   public final static int CLEAR_ON_CREATION_ONLY         = 3;    // Used only when doing object creation.
   public final static int SUCCESS          = 0;
   public final static int FAIL             = -1;
   /**
    * Boxed forms of TRUE and FALSE, for use where an object rather than an int is stored.
    */
   public final static Integer INT_TRUE     = new Integer(1);
   public final static Integer INT_FALSE    = new Integer(0);

   //-------------------------------------------------
   // For marking the Field read-only/update.
   //-------------------------------------------------
   public final static int FIELD_READONLY_ALWAYS = 0;
   public final static int FIELD_READONLY        = 1;
   public final static int FIELD_UPDATE          = 2;
   /**
    * Read-only and update markers are tested by value, so the order 0 to 3 should be kept.
    */
   public final static int FIELD_UPDATE_ALL      = 3;  // 3: Field updatable only for create and update of last attached Window.

   //--------------------------------------------------
   // For marking a Field Action Enabled/Disabled.
   //--------------------------------------------------
   public final static int DISABLED   = 0;
   public final static int ENABLED    = 1;
   public final static int UI_DISABLE_ONLY = 2;
   public final static int LEAVE_ASIS = 3;

   //---------------------------------------------------
   // For defining valid Field Types.
   //---------------------------------------------------
   public final static int INTEGER   = 1;   // Simple integer, stored as an integer.
   public final static int ENUM      = 2;   // Enumerated list, stored as an integer.
   public final static int RANGE     = 3;   // Range between two integers.
   public final static int STRING    = 4;   // Simple string, stored as varchar.
   public final static int TEXT      = 5;   // Large-sized text, stored as varchar.
   public final static int EPOCH     = 6;   // Notion of time, stored as integer.
   public final static int BUTTON    = 7;   // Button for ModalWindow launch.
   /**
    * Unlike EPOCH, this time field may not take a null value.
    */
   public final static int EPOCH_NEW = 8;   // Notion of time and field may not take a null value.

   //-------------------------------------------------------------------------------------------
   // Locking indicators for Fields.  Applicable to Records as well as Rows in a ResultList.
   //-------------------------------------------------------------------------------------------
   public final static int LOCK   = 0;
   public final static int ACTIVE = 1;
   public final static int HIDDEN = 2;

   //------------------------------------------------------------------------
   // The different contexts in which we may have a WindowContainer attached.
   //------------------------------------------------------------------------
   public final static int VALUES_SEARCH   = 1;
   public final static int INSTANCE_SEARCH = 2;
   public final static int CONFIG_WINDOW   = 3;
   public final static int RESULT_CONTAINER= 4;
   public final static int REPORT_WINDOW   = 5;
   public final static int MAIN_APPLN_WINDOW = 6;

   //--------------------------------------------------------------------------------------
   // The number of records in the resultList beyond which we will not display anything.
   //--------------------------------------------------------------------------------------
   public final static int MAX_RESULTS_DISPLAYED = 100;

   //--------------------------------------------------------------------------------------
   // Window table types.
   //--------------------------------------------------------------------------------------
   public final static int NO_TABLE       = 0;
   public final static int STATIC         = 1;
   public final static int DYNAMIC        = 2;
   
   //-----------------------------
   // Window states.
   //-----------------------------
   public final static int NEW            = 1;
   public final static int CLONE          = 2;
   public final static int UPDATE         = 3;  // Allow update, but not create of any windows.
   /**
    * UPDATE allows editing but no window creation, while UPDATE_ALL also permits creation.
    */
   public final static int UPDATE_ALL     = 4;  // Allow create and update of all kinds of windows.

   //--------------------------------------------------------------------------------------
   // Layers List
   //--------------------------------------------------------------------------------------
   public final static int APPL_LEVEL    = 3;
   public final static int CORE_LEVEL    = 8;
   public final static int FUNC_LEVEL    = 10; 
   public final static int VERBOSE_LEVEL = 14;

   //-------------------------------------------------
   // Table Handler types.
   //-------------------------------------------------
   public final static int NO_OPERATION = 0;
   public final static int INSERT = 1;
   public final static int DELETE = 2;

   //-------------------------------------------------
   // Manipulation operations. Compute operations
   //-------------------------------------------------
   public final static int DIVIDE = 1;
   public final static int MULTIPLY = 2;
   public final static int ADD = 3;
   public final static int SUBTRACT = 4;
   /**
    * This is the limit on digits after the decimal point kept by the compute operations.
    */
   public final static int MAX_FRACTION_DIGS = 10;

   //-------------------------------------------------
   // Field Uniqueness
   //-------------------------------------------------
   public final static int UNIQUE = 0; // One and only instance of this field value exists.
   public final static int EXIST  = 1; // Field Value must exist in the DB.

   //-------------------------------------------------
   // Field Manipulation
   // Note the mutual exclusion to ASIS
   //-------------------------------------------------
   public final static int ASIS              = 1;
   public final static int TO_HEX            = 2;
   public final static int TO_STAR           = 3;
   public final static int TO_LOWER          = 4;
   public final static int TO_UPPER          = 5;
   public final static int TO_DEC            = 6;
   public final static int TO_FLOAT          = 7;
   public final static int TO_INET_ADDRESS   = 8;
   public final static int TO_INET_ADDRESS_OCTETSTRING = 9;
   public final static int TO_EPOCH          = 10;
   /**
    * This is the ASIS counterpart that goes with the UPDATE_ALL window state.
    */
   public final static int ASIS_UPDATE_ALL   = 11;

   //-------------------------------------------------
   // Field Presentation
   //-------------------------------------------------
   public final static int TEXT_FIELD           = 1;
   public final static int COMBO_BOX            = 2;
   public final static int RADIO_BUTTON         = 3;
   public final static int CHECK_BOX	        = 4;
   public final static int SLIDER               = 5;
   public final static int TEXT_AREA            = 6;

   //-------------------------------------------------
   // Location for Showing Pop-up windows
   //-------------------------------------------------
   public final static int TOP_LEFT             = 1;
   public final static int TOP_RIGHT            = 2;
   public final static int BOTTOM               = 3;
   public final static int CENTER               = 4;

   //-------------------------------------------------
   // Manager Types
   //-------------------------------------------------
   public final static int CONFIG = 1;
   public final static int REPORT = 2;

   //-------------------------------------------------
   // Misc
   //-------------------------------------------------
   public final static int BAD_INDEX                 = -1;
   public final static int MAX_ROW_COUNT_EXCEEDED = 999;

   /**
    * These values give the per-row edit state: unchanged, modified, failed validation, or newly
    * added.
    */
   public final static int CLEAR = 0;
   public final static int DIRTY = 1;
   public final static int ERROR = 2;
   public final static int NEW_ROW = 3;

   //-------------------------------------------------
   // Access rights
   //-------------------------------------------------
   public final static int READONLY = 1;
   public final static int READWRITE= 2;
   public final static int WRITEONLY = 3;

   //----------------------------------------
   // To specify behaviour
   // in presence of uncommitted changes
   //----------------------------------------
   public final static int UNCOMMITTED_CHANGES_EXIT_ANYWAY  = 0;
   public final static int UNCOMMITTED_CHANGES_SHOW_WINDOWS = 1;
   public final static int UNCOMMITTED_CHANGES_CANCEL       = 2;

   //---------------------------------------------------------
   // To specify what to do when no window type is specified
   //---------------------------------------------------------
   public final static int NO_WINDOW_TYPE_PANIC             = 1;

   //--------------------------------------------------------
   // Used to escape the SQL wildcard characters '%' and '_'
   // with the group-separator control character.
   //--------------------------------------------------------
   public final static String ESCAPE_PERCENT = "\u001D" + "%";
   public final static String ESCAPE_UNDERSCORE = "\u001D" + "_";
   public final static String ESCAPE_CLAUSE = " ESCAPE " + "'\u001D'";

   //--------------------------------------------------------
   // Default database values, overridable through
   // system properties.
   //--------------------------------------------------------
   public final static String DEFAULT_DB_INT_VALUE    = System.getProperty("pnm.config.db.defaultint","-9");
   public final static String DEFAULT_DB_STRING_VALUE = System.getProperty("pnm.config.db.defaultstring","");

   //--------------------------------------------------------
   // View Options
   //--------------------------------------------------------
   public final static int    OPTIONS_SITELENS        = 100;
   public final static int    OPTIONS_STORMPLAN       = 110;
   public final static int    OPTIONS_STATUSMESSAGE   = 111;
   public final static int    OPTIONS_RCM             = 112;
   public final static int    OPTIONS_REGROUP         = 113;
   public final static int    OPTIONS_INHIBIT         = 114;
   public final static int    OPTIONS_SNAPSHOT        = 115;

   //---------------------------------------------------------
   // dependant field type
   //---------------------------------------------------------
   public final static int     DEPEND_VALUE          = 0;
   public final static int     DEPEND_ENUM	     = 1;
   public final static int     DEPEND_RANGE          = 2;
   public final static int     DEPEND_KEEP_OLD_VALUE = 3;

   //---------------------------------------------------------------------------------------------
   // Searchtype List
   //---------------------------------------------------------------------------------------------
   public final static int    CONTAINS = 0;
   public final static int    STARTS_WITH = 1;
   public final static int    ENDS_WITH = 2;
   public final static int    SEARCHMATCH = 3;
   public final static int    SEARCHWILDCARD = 4;
   public final static int    EXCLUDING = 5;
   public final static int    SEARCHRANGE = 6;
   public final static int    LESSTHAN = 7;
   public final static int    GREATERTHAN = 8;

   //---------------------------------------------------------------------------------------------
   // TextArea default size
   //---------------------------------------------------------------------------------------------
   public final static  int   DEFAULT_TEXT_AREA_SIZE = 600;

   //----------------------------------------------------------------------------------------------
   // Columns when names are ordered used for sorting elements
   //----------------------------------------------------------------------------------------------
   public final static int    ID_COLUMN = 0;
   public final static int    ICON_COLUMN = 1;

   //----------------------------------------------------------------------------------------------
   // Flag to determine if input fields have the same value or not
   //----------------------------------------------------------------------------------------------
   public final static int    ALLOW_ANY_NUMBER = 0;

   //----------------------------------------------------------------------------------------------
   // Number of rows 
   //----------------------------------------------------------------------------------------------
   public final static int    ONLY_ONE_ROW = 0;

   //--------------------------------------------------------------------------------------------
   // Constants to implement functionality to invoke a GApplnEntity after an Insert/Update/Delete
   //--------------------------------------------------------------------------------------------
   public final static int    AFTER_INSERT = 1;
   public final static int    AFTER_UPDATE = 2;
   public final static int    AFTER_DELETE = 3;
   public final static int    INSERT_AND_UPDATE = 4;
   public final static int    UPDATE_AND_DELETE = 5;
   public final static int    INSERT_AND_DELETE = 6;
   public final static int    AFTER_ANY_OPERATION = 7;

  
   //--------------------------------------------------------------------------------------------
   // Security Specific constants
   //--------------------------------------------------------------------------------------------
   public final static boolean IS_ELEMENT_MGR = (System.getProperty("global.managertype", "network").equals("element"));
   public final static boolean SECURITY_ENABLED = Boolean.getBoolean( "pnm.securityEnabled");
   
   /**
    * The invalid ids use -1 so that they never clash with a real database id.
    */
   public final static int    INVALID_SEC_GRP_ID = -1;
   public final static String SEC_GRP_DB_FIELD_NAME = "sec_grps__id";
   
   //-----------------------------------------------------------------------------------------------
	// Group Specific Constants
   //-----------------------------------------------------------------------------------------------
   public final static int 		INVALID_GRP_INST_ID = -1;
   public final static String   GROUP_ID = "grp_commit__instance_id";
   public final static String		GROUP_STATUS =  "Group_Status";
   public final static String   GROUP_ROLLBACK = "Group_Rollback";
   public final static String   GROUP_COMMIT = "Group_Commit";
	
   // Group Specific Contraints in the Database
   public final static String   GROUP_STATUS_DB_TABLE = "GC_MODIFIED_OBJECTS"; 
   public final static String   GROUP_OPERATION_STATUS_FIELD = "gc_mod_object__operation_status";

   // Group Status 
   public final static int    EDITABLE_DELETABLE_RECORD = 0;
   public final static int    NOT_EDITABLE_NOT_DELETABLE_RECORD 	= 1;  // For the Modified Objects in this Instance

   //-----------------------------------------------------------------------------------------------
	// Constant to be appended to the fails files list passed in to view error files
   //-----------------------------------------------------------------------------------------------
   public final static String   MINUS_SIGN = "-";
   
   
//-----------------------------------------------------------------------------------------------
// Constants for ZoneControllerStatus
//-----------------------------------------------------------------------------------------------
  
  public final static int QUERY_SUCCESS = 0;
  public final static int CODE_FAILURE = 1;
  public final static int ZC_FAILURE = 2;
  public final static int SERVER_FAILURE = 3;
  public final static int INIT_CONNECTION = 5;
  public final static int UNDETERMINED = 1;

  public final static String  ZC_ID = "ZONES__ZC_ID";
  public final static String  ZC_REPLICATION_STATE = "zones__zc_replication_state";
  
  
  //-----------------------------------------------------------------------------------------------
  // Constants for InnerJoin and OuterJoin
  //-----------------------------------------------------------------------------------------------
  
  public final static String INNER_JOIN_STRING = "inner";
  public final static String OUTER_JOIN_STRING = "outer";
  /**
   * The join kinds exist as strings and as ints; both forms should be kept in step.
   */
  public final static int INNER_JOIN = 0;
  public final static int OUTER_JOIN = 1; 
 
}
