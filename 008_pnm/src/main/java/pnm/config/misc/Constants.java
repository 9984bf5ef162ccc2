/*
 * Defines shared integer codes and a few string and boolean settings for the configuration code.
 * Classes such as Convert implement the interface so they can use these names unqualified. The
 * codes come in groups that reuse small numbers, so a value like 1 means TRUE, ENABLED, INTEGER or
 * ACTIVE depending on which group the comparing code expects. Nothing checks that a value belongs
 * to the group it is compared against. A few fields read system properties when the interface is
 * initialized and keep that result from then on.
 */
package pnm.config.misc;

/**
 * The class <b>Constants</b> is a Interface used to define the constants
 * including values for operator, Status etc...
 */

public interface Constants
{
  public static final int     TRUE                     = 1;
  public static final int     FALSE                    = 0;

  public static final int     SUCCESS                  = 0;
  public static final int     FAIL                     = -1;

  /**
   * These are built with new Integer, so they are distinct objects from Integer.valueOf results
   * and from autoboxed values; compare them with equals, not ==.
   */
  public static final Integer INT_TRUE                 = (new Integer (1));
  public static final Integer INT_FALSE                = (new Integer (0));


  /**
   * Field edit modes; FIELD_UPDATE_ALL is 3 while the operation code UPDATE_ALL further down is 4,
   * so the two groups cannot be swapped for one another.
   */
  public static final int     FIELD_READONLY_ALWAYS    = 0;
  public static final int     FIELD_READONLY           = 1;
  public static final int     FIELD_UPDATE             = 2;
  public static final int     FIELD_UPDATE_ALL         = 3;

  public static final int     DISABLED                 = 0;
  public static final int     ENABLED                  = 1;
  public static final int     UI_DISABLE_ONLY          = 2;
  public static final int     LEAVE_ASIS               = 3;

  /**
   * Data type codes read from an AttributeType. Convert chooses its conversion by these, handling
   * INTEGER, RANGE, ENUM, STRING and EPOCH explicitly and sending any other code to a default
   * branch.
   */
  public static final int     INTEGER                  = 1;
  public static final int     ENUM                     = 2; 
  public static final int     RANGE                    = 3;
  public static final int     STRING                   = 4;
  public static final int     TEXT                     = 5;
  public static final int     EPOCH                    = 6;
  public static final int     BUTTON                   = 7;
  public static final int     EPOCH_NEW                = 8;


  public static final int     LOCK                     = 0;
  public static final int     ACTIVE                   = 1;
  public static final int     HIDDEN                   = 2;

  public static final int     VALUES_SEARCH            = 1;
  public static final int     INSTANCE_SEARCH          = 2;
  
  public static final int     CONFIG_WINDOW            = 3;  
  public static final int     RESULT_CONTAINER         = 4;
  public static final int     REPORT_WINDOW            = 5;
  public static final int     MAIN_APPLN_WINDOW        = 6;
  public static final int     MAX_RESULTS_DISPLAYED    = 100;
  
  public static final int     NO_TABLE                 = 0;
  public static final int     STATIC                   = 1;
  public static final int     DYNAMIC                  = 2;

  public static final int     NEW                      = 1;
  public static final int     CLONE                    = 2;
  public static final int     UPDATE                   = 3;
  public static final int     UPDATE_ALL               = 4;

  public static final int     APPL_LEVEL               = 3;
  public static final int     CORE_LEVEL               = 8;
  public static final int     FUNC_LEVEL               = 10;
  public static final int     VERBOSE_LEVEL            = 14;

  public static final int     NO_OPERATION             = 0;
  public static final int     INSERT                   = 1;
  public static final int     DELETE                   = 2;

  /**
   * Scaling operators that Convert.uiValToDBVal applies with a type's operand and dbValToUIVal
   * undoes with the opposite operation. Any other operator code leaves the value unscaled, and an
   * operand of 0 disables scaling whatever the operator.
   */
  public static final int     DIVIDE                   = 1;
  public static final int     MULTIPLY                 = 2;
  public static final int     ADD                      = 3;
  public static final int     SUBTRACT                 = 4;

  public static final int     UNIQUE                   = 0;
  public static final int     EXIST                    = 1;
  
  /**
   * Presentation codes read from an AttributeType. Convert acts on TO_HEX, TO_STAR,
   * TO_INET_ADDRESS, TO_INET_ADDRESS_OCTETSTRING and TO_EPOCH; for the other codes the value
   * passes through unchanged.
   */
  public static final int     ASIS                     = 1;
  public static final int     TO_HEX                   = 2;
  public static final int     TO_STAR                  = 3;
  public static final int     TO_LOWER                 = 4;
  public static final int     TO_UPPER                 = 5;
  public static final int     TO_DEC                   = 6;
  public static final int     TO_FLOAT                 = 7;
  public static final int     TO_INET_ADDRESS          = 8;
  public static final int     TO_INET_ADDRESS_OCTETSTRING = 9;
  public static final int     TO_EPOCH                 = 10;


  public static final int     TEXT_FIELD               = 1;
  public static final int     COMBO_BOX                = 2;
  public static final int     RADIO_BUTTON             = 3;
  public static final int     CHECK_BOX                = 4;
  public static final int     SLIDER                   = 5;
  public static final int     TEXT_AREA                = 6;

  public static final int     TOP_LEFT                 = 1;
  public static final int     TOP_RIGHT                = 2;
  public static final int     BOTTOM                   = 3;
  public static final int     CENTER                   = 4;

  public static final int     CONFIG                   = 1;
  public static final int     REPORT                   = 2;
  
  /**
   * BAD_INDEX is negative, so it cannot collide with a real zero-based index.
   */
  public static final int     BAD_INDEX                = -1;
  public static final int     MAX_ROW_COUNT_EXCEEDED   = 999;
 
  public static final int     CLEAR                    = 0;
  public static final int     DIRTY                    = 1;
  public static final int     ERROR                    = 2;
  public static final int     NEW_ROW                  = 3;;
  public static final int     NEW_ROW_ERROR            = 4;
  
  public static final int     READONLY                 = 1;
  public static final int     READWRITE                = 2;
  public static final int     WRITEONLY                = 3;

  //  Generic actions for data input windows on db-config windows
  public static final int     UNCOMMITTED_CHANGES_EXIT_ANYWAY      = 0; 
  public static final int     UNCOMMITTED_CHANGES_SHOW_WINDOWS    = 1;
  public static final int     UNCOMMITTED_CHANGES_CANCEL           = 2;  
  
  // generic error code for failure to open a window by name
  public static final int     NO_WINDOW_TYPE_PANIC                   = 1;  
  
  /**
   * Placing the control character U+001D before a percent sign or underscore makes that character
   * literal in a SQL LIKE pattern. This only works when ESCAPE_CLAUSE is appended, because that
   * clause names U+001D as the escape character.
   */
  public static final String  ESCAPE_PERCENT    = "\u001d%";
  public static final String  ESCAPE_UNDERSCORE = "\u001d_";
  public static final String  ESCAPE_CLAUSE     = " ESCAPE '\u001d'";

  /**
   * Both defaults are read from system properties once, when the interface is initialized; setting
   * the properties later has no effect. Each value is a String, so the integer default is held as
   * text.
   */
  public static final String  DEFAULT_DB_INT_VALUE =   
             System.getProperty ("pnm.config.db.defaultint","-9"  );
  public static final String  DEFAULT_DB_STRING_VALUE = 
             System.getProperty ("pnm.config.db.defaultstring", "");
  
  public static final int     OPTIONS_SITELENS       =   100;
  public static final int     OPTIONS_STORMPLAN      =   110;
  public static final int     OPTIONS_STATUSMESSAGE  =   111;
  public static final int     OPTIONS_RCM            =   112;
  public static final int     OPTIONS_REGROUP        =   113;
  public static final int     OPTIONS_INHIBIT        =   114;
  public static final int     OPTIONS_SNAPSHOT       =   115;

  public static final int     DEPEND_VALUE          = 0;
  public static final int     DEPEND_ENUM           = 1;
  public static final int     DEPEND_RANGE          = 2;
  
  /**
   * Search match modes numbered 0 through 8 with no repeats, so a single int identifies exactly
   * one mode.
   */
  public static final int     CONTAINS             =   0;
  public static final int     STARTS_WITH          =   1;
  public static final int     ENDS_WITH            =   2;
  public static final int     SEARCHMATCH          =   3;
  public static final int     SEARCHWILDCARD       =   4;
  public static final int     EXCLUDING            =   5;
  public static final int     SEARCHRANGE          =   6;
  public static final int     LESSTHAN             =   7;
  public static final int     GREATERTHAN          =   8;
  
  public static final int     DEFAULT_TEXT_AREA_SIZE = 600;
  
  public static final int     ID_COLUMN            = 0;
  public static final int     ICON_COLUMN          = 1;

  public static final int     ALLOW_ANY_NUMBER     = 0;  // no constraint on number of rows where only one is selected
  public static final int     ONLY_ONE_ROW         = 0;  // only one row is allowed to be selected
  
  // actions that can be associated with FieldTypes for cascading refresh of tables
  public static final int     AFTER_INSERT         = 1;
  /**
   * These action codes are distinct values, not bit flags. INSERT_AND_UPDATE is 4, while
   * AFTER_INSERT | AFTER_UPDATE is 3, which is AFTER_DELETE, so test them with ==, not with masks.
   */
  public static final int     AFTER_UPDATE         = 2;
  public static final int     AFTER_DELETE         = 3;
  public static final int     INSERT_AND_UPDATE    = 4;
  public static final int     UPDATE_AND_DELETE    = 5;
  public static final int     INSERT_AND_DELETE    = 6;
  public static final int     AFTER_ANY_OPERATION  = 7;
  
  /**
   * True only when global.managertype is exactly "element", case-sensitive. When the property is
   * unset it defaults to "network", which gives false.
   */
  public static final boolean IS_ELEMENT_MGR       = System.getProperty("global.managertype", "network").
                                                                            equals("element") ? true : false;

  // Security Related Constants
  public static final boolean SECURITY_ENABLED          = Boolean.getBoolean( "pnm.securityEnabled" );
  /**
   * SECURITY_ENABLED above uses Boolean.getBoolean, which is true only when pnm.securityEnabled
   * equals "true", ignoring case. The value -1 here marks an absent security group id, since it
   * lies outside the non-negative range.
   */
  public static final int     INVALID_SEC_GRP_ID        = -1;
  /**
   * Database column name under which a row's security group id is stored.
   */
  public static final String  SEC_GRP_DB_FIELD_NAME     = "sec_grps__id";
  
  public static final String MINUS_SIGN        = "-"; 
  public static final String VALUE_UNKNOWN     = "unknown";
  public static final String CREATE_ROW        = "Create Row(s)";
  public static final String DELETE_ROW        = "Delete Row";
  public static final String UNDELETE_ROW      = "Undelete Row";
 }
