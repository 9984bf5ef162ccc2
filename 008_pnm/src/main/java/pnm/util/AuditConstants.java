/*
 * Integer codes that callers pass to Audit.audit, whose switch maps each one to a log4j level; any
 * other value is logged at DEBUG with a warning.
 */
package pnm.util;

/**
 * Audit levels, mapped onto log severities by Audit.
 */
public interface AuditConstants {

    /**
     * Maps to FATAL, 1002 to ERROR and 1003 to WARN.
     */
    public static final int AUDIT_FATAL_EXCEPTION = 1001;

    public static final int AUDIT_UNEXPECTED_CONDITION = 1002;

    public static final int AUDIT_NONFATAL_EXCEPTION = 1003;

    /**
     * Codes 1004 to 1008 map to INFO.
     */
    public static final int AUDIT_COMMAND_PROTOCOL = 1004;

    public static final int AUDIT_ASCII_PROTOCOL = 1005;

    public static final int AUDIT_SNMP_PROTOCOL = 1006;

    public static final int AUDIT_FTP_PROTOCOL = 1007;

    public static final int AUDIT_BACKEND = 1008;

    /**
     * Codes 1009 to 1012 map to TRACE.
     */
    public static final int AUDIT_APP_ENTER_METHOD = 1009;

    public static final int AUDIT_APP_EXIT_METHOD = 1010;

    public static final int AUDIT_ENTER_METHOD = 1011;

    public static final int AUDIT_EXIT_METHOD = 1012;

    /**
     * Codes 101 to 103 map to INFO, and they must stay distinct from the literal cases in that
     * switch.
     */
    public static final int APPL_LEVEL = 101;

    public static final int APPL_IFC_LEVEL = 102;

    public static final int SYS_IFC_LEVEL = 103;
}
