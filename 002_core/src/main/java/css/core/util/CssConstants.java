/*
 * Shared constant pool that classes pick up by implementing the interface, as both classes shown
 * here do, so every field is implicitly public, static and final. It covers operation names,
 * result and state codes, connection types, FTP and SNMP request keys, metadata archive names,
 * legacy and current device names, SNMPv3 security levels, users and row statuses, length bounds,
 * metadata XML names, and the allowed hardware and application types. Through AuditConstants,
 * implementers also inherit those audit values. The arrays are shared mutable objects, so writing
 * an element changes it for every user.
 */
package css.core.util;

import pnm.util.AuditConstants;
import pnm.util.path.PathConstants;

/**
 *  Constants shared by the Controller Service Software, including the
 *  SNMPv3 security levels, user names and user management commands.
 */
public interface CssConstants extends AuditConstants {
   
    /* Other screens operations constants */
    String OPEN_OPERATION                   = "open";
    /**
     * READ_OPERATION and WRITE_OPERATION have the same text as READ_CONFIGURATION_FROM_DEVICE and
     * WRITE_CONFIGURATION_TO_DEVICE below, so either constant matches the same string.
     */
    String CLOSE_OPERATION                  = "close";
    String SAVE_OPERATION                   = "save";
    String SAVE_AS_OPERATION                = "save as";
    String WRITE_OPERATION                  = "write configuration to device";
    String READ_OPERATION                   = "read configuration from device";    
    String EXIT_OPERATION                   = "exit";
    String REPORT_OPERATION                 = "report";
    String PROPERTIES_OPERATION             = "properties";
    String CONNECTION_CONFIG_OPERATION	    = "Connection Configuration";
    String DISCONNECT_OPERATION = "Disconnect";    
    String KNOWN_HOSTS_LIST_OPERATION       = "Known Hosts List Management";
    String MANAGER_NTP_OPERATION            = "Manager/NTP Definition";
    String DEVICE_DATE_OPERATION            = "Set Device Date And Time";
    String DEVICE_IP_OPERATION              = "Set Device IP Address";
    String DEVICE_PASSWORD_OPERATION        = "Set Device Password";
    String DNS_DOMAIN_NAME_OPERATION        = "Set DNS Configuration";   
    String CONFIGURE_SNMPv3_USERS			= "Configure SNMPv3 Users (Ethernet)";
    String RESET_SNMPv3_CONFIGURATION_OPERATION = "Reset SNMPv3 Configuration (Serial)";
    String SERVICE_PORT_CONFIGURATION		= "Service Port Configuration";
    String REMOTE_ACCESS_LOGIN_BANNER		= "Set Remote Access Login Banner";    
    String RESET_PASSWORD		            = "Reset Password";
    String SECURITY_SERVICES           		= "Set Security Services";
          
    /* Other screens */
    String FIND_FIELD_OPERATION		=	"Find Device Fields";
    
    /* DMS/CCM Network component programatic labels */
    String SECURITY_PARAM_FILE = PathConstants.CSS_SECURITYPARAMFILE_CHAIN.toString();
    
    /**
     * The value -1 also serves as NO_WAIT, ADD_ERROR_ARG, WITH_ERROR_ARGUMENT_INT and
     * CONNECTION_FAILED_STATE, so a bare -1 only has meaning in the context that produced it.
     */
    int OK                                  = 0;
    int FAIL                                = -99;
    int NOT_APPLICABLE                      = -1;
    
    /* Socket management codes */
    String SCREEN_ERROR_DISPLAY_STR     	= "Error!";
    int NO_WAIT                                    = -1;
    int ADD_ERROR_ARG 		                       = -1;
    
    String EXIT_SCREEN      = "X";    
    String INITIALIZE_SCREEN = "INI";   
    String PANEL_SEPARATOR = ".";
    
    /**
     * String and int forms of the same markers: Integer.parseInt("-2") gives
     * ONLY_ERROR_ARGUMENT_INT.
     */
    String WITH_ERROR_ARGUMENT_STR = "-1";
    String ONLY_ERROR_ARGUMENT_STR = "-2";
    int    WITH_ERROR_ARGUMENT_INT = -1;
    int    ONLY_ERROR_ARGUMENT_INT = -2;
    
    /* AppServices codes */
    String MESSAGE_PIPE = "realTimeDataPipe";
    /**
     * These are 10001 and 10002, not the 1007 and 1008 of STARTSESSION_KEY and STOPSESSION_KEY
     * below. The names differ only by underscores.
     */
    int START_SESSION_KEY = 10001;
    int STOP_SESSION_KEY = 10002;
    String COMMON_SERVICE_INITIALIZATION = "Common Service Initialization";
    String COMMON_SERVICE_SHUTDOWN = "Common Service Shutdown";
    
    /* DMS/CCM Network component connection physical interface */
    int   SERIAL_CONNECTION_TYPE    = 0;
    int   ETHERNET_CONNECTION_TYPE  = 1;
    int   REMOTE_DIALUP_CONNECTION_TYPE  = 2;

    /**
     * Resolves to 0, serial. These are compile-time constants copied into the classes that use
     * them, so changing a value requires recompiling those classes.
     */
    int DEFAULT_CONNECTION_TYPE = SERIAL_CONNECTION_TYPE;
    
    /* States to be returned */
    int NOT_CONNECTED_STATE = 0;
    /**
     * A negative value means failure, 0 means no attempt yet, and 1 means connected.
     */
    int CONNECTION_FAILED_STATE = -1;
    int CONNECTED_STATE = 1;
    
    /* MOSCAD multiplying factor */
    int MOSCAD_MULTIPLIER = 1;
    
    /* Connection types strings */
    String SERIAL_CONNECTION_STRING		= "serial";
    /**
     * String forms exist only for serial and ethernet; the remote dial-up type 2 has none.
     */
    String ETHERNET_CONNECTION_STRING	= "ethernet";
    
    /* FTP arguments and operations constants */    
    String FTP_SOURCE_ARG                   = "source";
    String FTP_DESTINATION_ARG              = "destination";
    String FTP_BUFFER_ARG                   = "buff";
   
    /**
     * Codes 1 to 10 are consecutive and unique. The first six carry SESSION in their names, and 7
     * to 10 repeat the get and put variants without it.
     */
    int    FTP_OPEN_SESSION_OPERATION      = 1;
    int    FTP_CLOSE_SESSION_OPERATION     = 2;
    int    FTP_GET_SESSION_OPERATION       = 3;
    int    FTP_GET_TO_BUFF_SESSION_OPERATION = 4;
    int    FTP_PUT_SESSION_OPERATION       = 5;
    int    FTP_PUT_FROM_BUFF_SESSION_OPERATION = 6;
    int    FTP_GET_OPERATION               = 7;
    int    FTP_GET_TO_BUFF_OPERATION       = 8;
    int    FTP_PUT_OPERATION               = 9;
    int    FTP_PUT_FROM_BUFF_OPERATION     = 10;
    
    
	/* Application Properties Name */
    String DEVICE_OID_PARAM_NAME		= "deviceOidParName";
    /**
     * Request keys 1001 to 1016 are unique within this block. The per-device OID keys are not
     * contiguous: 1001 to 1003, then 1012 and 1013.
     */
    int    ADD_LSS_OIDS					= 1001;
    int    ADD_CM_OIDS					= 1002;
    int    ADD_SSC_OIDS					= 1003;
    
    int    GET_KEY						= 1004;
    int    SET_KEY						= 1005;
    int    GETNEXT_KEY					= 1006;
    int    STARTSESSION_KEY				= 1007;
    int    STOPSESSION_KEY				= 1008;
    int    ADD_DEVICE_OID				= 1009;
    int    DYNAMIC_SET_KEY				= 1010;
    int    DYNAMIC_GET_KEY				= 1011;
    int    ADD_ISR_OIDS					= 1012;
    int    ADD_ISC_OIDS					= 1013;
    int    STATIC_GETNEXT_KEY   		= 1014;
    int    GETNEXT_WITH_INDEXES_KEY   	= 1015;
    int    REMOVE_DEVICE_OID 			= 1016;
    
    /**
     * Starts with the same dot used by OBJID_DELIMITER and PANEL_SEPARATOR.
     */
    String INSTANCE_ID_STRING			= ".instanceId";
    /* Application Resource Data Type */
    String STRING 							= "String";    
    /**
     * These match what Class.getSimpleName returns for String, Integer and their arrays; for
     * example, String[].class gives "String[]".
     */
    String INTEGER 							= "Integer";
    String STRING_TABLE 					= "String[]";
    String INTEGER_TABLE 					= "Integer[]";
    
    String OPEN							= "open";
    String SAVE							= "save";
    /**
     * This is "saveAs", whereas SAVE_AS_OPERATION is "save as", so these two cannot be swapped.
     * The other pairs in the two groups share their text.
     */
    String SAVE_AS						= "saveAs";
    String READ_CONFIGURATION_FROM_DEVICE = "read configuration from device";
    String WRITE_CONFIGURATION_TO_DEVICE = "write configuration to device";
    String REPORT						= "report";
    String PROPERTIES_MENU				= "properties";
    
	/* Metadata filenames */
    String LSS_METADATA = "lss_metadata.zip";
    /**
     * One archive per device family. GCM8000_METADATA has the same file name as CM_METADATA, so
     * both name one archive.
     */
    String CM_METADATA = "cm_metadata.zip";
    String ISC_METADATA = "isc_metadata.zip";
    String ISR_METADATA = "isr_metadata.zip";
    String SSC_METADATA = "ssc_metadata.zip";
    String CR_METADATA = "cr_metadata.zip";
    String HPDBR_METADATA = "hpdbr_metadata.zip";
    String HPDSC_METADATA = "hpdsc_metadata.zip";
    String GCPCSC_METADATA = "gcpcsc_metadata.zip";
    String GCM8000_METADATA = "cm_metadata.zip";
	
	/* device names */
    String UNKNOWN = "UNKNOWN";
    /**
     * Legacy names that ConvertDeviceNameUtilities matches, ignoring case, in the first column of
     * its table.
     */
    String SSC_DEVICE_NAME = "MTC 9600";
    String ISC_DEVICE_NAME = "PSC 9600";
    String ISR_DEVICE_NAME = "ISR";
	String LSS_DEVICE_NAME = "STR 3000 Simulcast Radio"; 
	String CM_DEVICE_NAME = "ASTRO-TAC 9600";
	String CR_DEVICE_NAME = "Conventional Repeater";
    
    /* Hardware component names */
    String QUANTAR_HARDWARE = "Quantar Hardware";
    /**
     * Hardware labels that sit between the legacy device names; they are not keys in the
     * conversion table.
     */
    String STR_HARDWARE = "STR Hardware";
    
    String HPDBR_DEVICE_NAME = "HPDBR";
    String SUMMIT_HARDWARE = "GTR 8000"; // HPDBR hardware version.
    String HPDSC_DEVICE_NAME = "HPDSC";
	String SC_SUMMIT_HARDWARE = "GCP 8000";  // This is called GCP CSC in Summit
	String GCPCSC_DEVICE_NAME = "GCP CSC";
    String GCM8000_DEVICE_NAME = "GCM 8000";
    String SMARTX_DEVICE_NAME = "SMARTX";
    String VPM_DEVICE_NAME = "VPM";
       
    /* BR_Device Combo ID's */
    String BR_DEVICE_NAMES [] = {
        ISR_DEVICE_NAME,
        LSS_DEVICE_NAME, 
        HPDBR_DEVICE_NAME         
    };

	/* New device names */
    String NEW_ISR_DEVICE_NAME = "ASTRO®25 Repeater Site Base Radio";
    /**
     * Each one is paired with the legacy name of the same prefix in the conversion table. Several
     * contain a non-ASCII registered sign, so the source encoding used at compile time must match
     * the file's encoding.
     */
    String NEW_LSS_DEVICE_NAME = "ASTRO®25 Multisite Base Radio"; 
    String NEW_SSC_DEVICE_NAME = "ASTRO®25 Multisite Controller";
    String NEW_ISC_DEVICE_NAME = "ASTRO®25 Repeater Site Controller";
	String NEW_CM_DEVICE_NAME = "ASTRO®25 Comparator";	
    String NEW_CR_DEVICE_NAME = "Conventional Repeater";
    String NEW_HPDSC_DEVICE_NAME = "HPD Site Controller";
    String NEW_HPDBR_DEVICE_NAME = "HPD Base Radio";
    String NEW_GCPCSC_DEVICE_NAME = "GCP 8000 Conventional Site Controller";
    String NEW_GCM8000_DEVICE_NAME = "GCM 8000 Comparator";
    String NEW_SMARTX_DEVICE_NAME = "SmartX Site Converter";
    String NEW_VPM_DEVICE_NAME = "MCC 7500 Console";
        
	// Device Health Status
	String ACTIVE = "Active";
	/**
	 * ACTIVE has the same text as STR_USER_ACTIVE.
	 */
	String STANDBY = "Standby";	
	String NON_REDUNDANT = "Non Redundant";	
	
	final static String CSS_IO_DEVICESTATUS = "css.io.devicestatus";
	
	/**
	 * -100 is clear of the other negative codes -1, -2 and -99.
	 */
	final static int UNDEFINED_ENTITY_ERR	       = -100;
	
	// SLIP definitions/Fields
	int BS_FRONT_PORT = 30000;
	/**
	 * SLIP codes run from 30000 to 30009, and the spec message codes continue at 30010 and 30011,
	 * so the whole range stays unique.
	 */
	int BS_BACK_PORT = 30001;
	int SLIP_WINDOWS_95 = 30002;
    int SLIP_WINDOWS_98 = 30003;
	int SLIP_WINDOWS_ME = 30004;
	int SLIP_WINDOWS_NT = 30005;
	int SLIP_WINDOWS_2K = 30006;
    int SLIP_WINDOWS_XP = 30007;
	int SLIP_CONNECTED = 30008;
	int SLIP_DISCONNECTED = 30009;
    
	// Spec message definitions
	int QNTR_FAMILY_BR = 30010;
	int ASTROTAC_COMP_BR = 30011;
	
	/* Software Version Definitions */
	int CSS_6_8 = 10;
    /**
     * CSS_6_9 and CSS_7_2 share the value 11, so they compare equal by value and in any ordering
     * check.
     */
    int CSS_6_9 = 11;
    int CSS_7_2 = 11;
    int CSS_7_3 = 12;
    int CSS_7_4 = 13;
    
    
	/* SNMPv3 Definitions */
	
	/* Security Levels */
	String NO_AUTH_NO_PRIV = "NoAuthNoPriv";
	String AUTH_NO_PRIV = "AuthNoPriv";
	String AUTH_PRIV = "AuthPriv";
	/**
	 * The order runs from no authentication, to authentication only, to authentication with
	 * privacy, so the index rises with protection.
	 */
	String[] SECURITY_LEVELS = { NO_AUTH_NO_PRIV, AUTH_NO_PRIV, AUTH_PRIV };
	
	/* User names */
	String MOTO_ADMIN = "MotoAdmin";
	String MOTO_CSS = "MotoCSS";
	String MOTO_MASTER = "MotoMaster";
	String MOTO_INFORMA = "MotoInformA";
	String MOTO_INFORMB = "MotoInformB";
	String MOTO_RTU = "MotoRTU";
	String MOTO_SWDL = "MotoSWDL";
	/**
	 * Only seven names are listed in SNMPV3_USERS; this transient user and the two north users are
	 * left out of it.
	 */
	String MOTO_TRANSIENT = "MotoTransient"; 
	
	String MOTO_NORTH 		 = "MotoNorth"; 
	String MOTO_NORTH_MOTOROLA = "MotoNorthMotorola";
	
	String[] SNMPV3_USERS = { MOTO_ADMIN, MOTO_CSS, MOTO_RTU, MOTO_SWDL, MOTO_MASTER, MOTO_INFORMA, MOTO_INFORMB };
	
	/* User status values */
	int USER_NOT_PRESENT = 0;
	/**
	 * Values 1 to 6 match the standard SNMP RowStatus codes, and 0 marks a user that is absent.
	 */
	int USER_ACTIVE = 1;
	int USER_NOT_IN_SERVICE = 2;
	int USER_NOT_READY = 3;
	int USER_CREATE_AND_GO = 4;
	int USER_CREATE_AND_WAIT = 5;
	int USER_DESTROY = 6;
	
	String STR_USER_NOT_PRESENT = "Not present";
	String STR_USER_ACTIVE = "Active";
	String STR_USER_NOT_IN_SERVICE = "Not in service";
	String STR_USER_NOT_READY = "Not ready";
	String STR_USER_CREATE_AND_GO = "Create and go";
	String STR_USER_CREATE_AND_WAIT = "Create and wait";
	String STR_USER_DESTROY = "Destroy";
	
	/**
	 * The list is indexed by status value: index 2 is "Not in service" for USER_NOT_IN_SERVICE.
	 * The status table below pairs each boxed value with the same strings, so both must stay
	 * aligned with the numbers.
	 */
	String[] SNMPV3_USER_STATUSES = { STR_USER_NOT_PRESENT, STR_USER_ACTIVE, STR_USER_NOT_IN_SERVICE,
			STR_USER_NOT_READY, STR_USER_CREATE_AND_GO, STR_USER_CREATE_AND_WAIT, STR_USER_DESTROY };
	
	/* Maps each user status value to its display string */
	Object[][] m_oUserStatusTable = {
			{ new Integer(USER_NOT_PRESENT), STR_USER_NOT_PRESENT },
			{ new Integer(USER_ACTIVE), STR_USER_ACTIVE },
			{ new Integer(USER_NOT_IN_SERVICE), STR_USER_NOT_IN_SERVICE },
			{ new Integer(USER_NOT_READY), STR_USER_NOT_READY },
			{ new Integer(USER_CREATE_AND_GO), STR_USER_CREATE_AND_GO },
			{ new Integer(USER_CREATE_AND_WAIT), STR_USER_CREATE_AND_WAIT },
			{ new Integer(USER_DESTROY), STR_USER_DESTROY }
	};
	
	/* Template user names */
	String TEMPLATE_NO_AUTH_NO_PRIV = "MotoTemplateNoAuthNoPriv";
	/**
	 * One template per security level, named in the same order as SECURITY_LEVELS.
	 */
	String TEMPLATE_AUTH_NO_PRIV = "MotoTemplateAuthNoPriv";
	String TEMPLATE_AUTH_PRIV = "MotoTemplateAuthPriv";
	
	/* Commands */
    int    USM_CREATE_USER 		= 1;
    /**
     * Commands run from 1 to 4. Value 3 is the update variant whose name says it carries no old
     * passwords.
     */
    int    USM_UPDATE_USER 		= 2;
    int    USM_UPDATE_USER_NO_OLD_PASSWORDS = 3;  
    int    USM_DELETE_USER 		= 4;
  
    /**
     * Length bounds; SNMPv3 requires passwords of at least 8 characters and engine IDs of 5 to 32
     * octets.
     */
    int MINIMUM_PASSWORD_LENGTH = 8;
    int MAXIMUM_PASSWORD_LENGTH = 64;
    int MINIMUM_ENGINE_ID_LENGTH = 5;
    int MAXIMUM_ENGINE_ID_LENGTH = 32;
    
    String IP_ADDRESS_FRONT_PANEL = "192.168.1.1"; 
    String  DATA_IS_BEING_VALIDATED					= "Data is being validated. Please wait.";
    
    /* Metadata XML common attributes/tags */
    
    String TABLE_FIELD_NAME_ATTRIBUTE 		= "columnInternalName";
    String TABLE_FIELD_VALUE_ATTRIBUTE 		= "tableCellInternalValue";
    
    String FIELD_NAME_ATTRIBUTE 			= "internalFieldName";
    String FIELD_VALUE_ATTRIBUTE 			= "internalFieldValue";
    
    /**
     * TABLE_FIELD_TAG and TABLE_FIELDS_TAG below have the same text, TableFields.
     */
    String TABLE_FIELD_TAG 					= "TableFields";
    String TABLE_TYPE_TAG 					= "TableType";
    String TABLE_TYPE_ATTRIBUTE 			= "type";
    String DYNAMIC_TABLE_TYPE 				= "DYNAMIC";
    String TABLE_ROW_TAG 					= "TableRow";
    String TABLE_COLUMN_TAG 				= "TableColumn";
    
    String TABLE_FIELDS_TAG					= "TableFields";
    String FIELDS_TAG						= "Fields";

    String DYNAMIC_TABLE_ID         = "dynamic_table";
    /**
     * Passed to String.split, the pipe is a regex alternation and must be escaped or quoted.
     */
    String DELIMITER                = "|";
    String OBJID_DELIMITER          = ".";
    
    String SNMP_MAP_KEY				= "SnmpMap_key";
    String SNMP_VIEW_KEY			= "BasicSnmpView_key";
    
    String MONOSPACED_FONT          = "Lucida Sans Typewriter";    
    
    /* HW types */
    String ASTROTAC_HW = "ASTROTAC";
    /**
     * ALLOWED_HW_TYPE_LIST below holds all seven of these values.
     */
    String STR3000_HW = "STR3000";
    String QUANTAR_HW = "QUANTAR";
	String PSC9600_HW = "PSC9600";
    String SUMMITSC_HW = "SUMMITSC";
	String SUMMITBR_HW = "SUMMITBR";
    String VPM_HW = "VPM";
    
    /* Allowed HW types */
    String[] ALLOWED_HW_TYPE_LIST = {ASTROTAC_HW,
    		STR3000_HW,
    		QUANTAR_HW,
	     	PSC9600_HW,
	     	SUMMITSC_HW,
	     	SUMMITBR_HW,
            VPM_HW
    };
    
    /* LAN Application types  */
    String SIMULCAST_APP 	= "SIMULCAST";
    /**
     * ALLOWED_APP_TYPE_LIST below holds all nine. ISR_APP equals ISR_DEVICE_NAME, and VPM_APP
     * equals VPM_HW and VPM_DEVICE_NAME, so matching on the bare string does not tell which kind
     * of value it is.
     */
    String ISR_APP       	= "ISR";        
    String PSC_APP       	= "PSC";
    String CM_APP 			= "CM";
    String HPDSC_APP 		= "HPDSC";
    String HPDBR_APP 		= "HPDBR";
    String GCP_CSC_APP 		= "GCP";
    String SMARTXSC_APP   = "SMARTXSC";
    String VPM_APP = "VPM";
    
    /* Allowed Application types  */
    String[] ALLOWED_APP_TYPE_LIST = {SIMULCAST_APP,
    		ISR_APP,
    		PSC_APP,
    		CM_APP,
    		HPDSC_APP,
    		HPDBR_APP,
    		GCP_CSC_APP,
            SMARTXSC_APP,
            VPM_APP
    };
    
}
