package pnm.util;

import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Audit logging facade that maps audit levels onto log4j levels.
 */
public class Audit implements AuditConstants {

    /**
     * Externalized logging i/f
     */
    private static final PnmLogger LOG =
            PnmLogger.getPnmLogger(Audit.class);

    /**
     * Optimisation for log4j logging
     */
    private static LoggerRepository c_oLogRepository =
            LOG.getLoggerRepository();

    /**
     * Passed as the fully qualified caller class so log4j location info points at this facade
     * rather than the calling code.
     */
    private static final String CLASS_NAME = Audit.class.getName() + ".";

    /**
     * Restrict usage to subclasses of utilities
     */
    protected Audit() {

    }

    public static void initAudit(int p_nAuditMode, String p_strXMLFile) {

    }

    /**
     * Unused
     */
    public static void setAuditOff() {

    }

    /**
     * Unused
     * @param p_nAuditMode
     */
    public static void setAuditOn(int p_nAuditMode) {

    }

    /**
     * Maps the Audit constants to arbitrary log severity
     * @param p_nAuditLevel
     * @return appropriate log level
     */
    protected static Level getMappedLevel(int p_nAuditLevel) {
        // Every branch below assigns a level, so a null is never returned.
        Level l_oLevel = null;

        // Unknown values fall to DEFAULT and come out as DEBUG with a warning, so a mistyped
        // constant still logs but may be filtered out.
        switch (p_nAuditLevel) {
            // These bare numbers share INFO with the named levels; they match no constant in
            // AuditConstants.
            case 3:
            case 8:
            case 10:
            case 14:
            case APPL_LEVEL:
            case APPL_IFC_LEVEL:
            case SYS_IFC_LEVEL:

            case AUDIT_BACKEND:
            case AUDIT_COMMAND_PROTOCOL:
            case AUDIT_FTP_PROTOCOL:
            case AUDIT_ASCII_PROTOCOL:
            case AUDIT_SNMP_PROTOCOL:
                l_oLevel = Level.INFO;
                break;

            case AUDIT_FATAL_EXCEPTION:
                l_oLevel = Level.FATAL;
                break;


            case AUDIT_UNEXPECTED_CONDITION:
                l_oLevel = Level.ERROR;
                break;

            case AUDIT_NONFATAL_EXCEPTION:
                l_oLevel = Level.WARN;
                break;

            case AUDIT_ENTER_METHOD:
            case AUDIT_EXIT_METHOD:
            case AUDIT_APP_ENTER_METHOD:
            case AUDIT_APP_EXIT_METHOD:
                l_oLevel = Level.TRACE;
                break;

            default:
                l_oLevel = Level.DEBUG;
                LOG.warn("Undefined audit level " +
                        p_nAuditLevel + " using DEBUG");
                break;
        }

        return l_oLevel;
    }

    /**
     * Entry point for general purpose logging
     *
     * @param p_nAuditLevel
     * @param p_strModuleName goes unused at the moment
     * @param p_strMessage
     */
    public static void audit(int p_nAuditLevel, String p_strModuleName,
                             String p_strMessage) {
        Level l_oLevel = getMappedLevel(p_nAuditLevel);


        // Same two checks log4j makes inside Logger.log; the event is built only when the
        // repository threshold and the logger's effective level both let it through.
        if (!c_oLogRepository.isDisabled(l_oLevel.toInt())) {
            if (l_oLevel.isGreaterOrEqual(LOG.getEffectiveLevel())) {
                // The module name is not put into the event, so every audit line shows this
                // facade's logger name.
                LOG.callAppenders(new LoggingEvent(CLASS_NAME, LOG, l_oLevel,
                        p_strMessage, null));
            }
        }
    }

    /**
     * Unused
     */
    public static void setBatchMode(String p_strBatchIndicator) {

    }

    /**
     * Unused
     */
    public static void setGUIMode() {
    }

    /**
     * Logs the message at ERROR level
     *
     * @param p_strModule
     * @param p_strMessage
     */
    public static void error(String p_strModule, String p_strMessage) {

        Level l_oLevel = Level.ERROR;

        // Same filter as audit(), with ERROR as the fixed level.
        if (!c_oLogRepository.isDisabled(l_oLevel.toInt())) {
            if (l_oLevel.isGreaterOrEqual(LOG.getEffectiveLevel())) {
                LOG.callAppenders(new LoggingEvent(CLASS_NAME, LOG, l_oLevel,
                        p_strMessage, null));
            }
        }
    }

    /**
     * Just dumps the mesage to the log before exiting
     *
     * @param p_nExit
     * @param p_strModuleName
     * @param p_strMessage
     */
    public static void panic(int p_nExit,
                             String p_strModuleName,
                             String p_strMessage) {
        // The error is written before exiting; with asynchronous appenders the line may be lost if
        // shutdown does not flush them.
        Audit.error(p_strModuleName, p_strMessage);
        // Exits the whole JVM, so registered shutdown hooks such as ExitHookHandler's run after
        // this call.
        System.exit(p_nExit);
    }
}
