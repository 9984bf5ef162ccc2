package css.core.cpm;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CssLogger;

import java.sql.Timestamp;

import pnm.ui.progressindicator.ProgressIndicatorStep;
import pnm.util.LogManager;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

/**
 * This class implements the ProgressIndicatorStep and is used by CPM to define
 * a step which will be executed via a PI Executor.
 * This class supports few features : <br>
 * 1. Add description <br>
 * 2. Add N Steps <br>
 * 3. Implement operation to serve all of N steps
 * (It is the choice of the programmer to distingush between N steps inside
 * the operation with a switch case...)
 * <br>
 * 4. Write a table of performance into the log, of steps executed in this step
 */
public abstract class CpmStep
    implements ProgressIndicatorStep {
    /** separater of fields in the log. */
    private static final char SEPARATOR = ',';
    /** The step description. */
    private String m_sStepDescription;
    /** The number of steps inside this steps. */
    private int m_nSubStep;

    /**
     * An unique instance identifier for logging.
     * now, we use the initiation time as an unique ID.
     */
    private long m_nInstaceIdentifier = System.currentTimeMillis();
    /** The CssLogger instance. */
    private static final CssLogger LOG =
        CssLogger.getCssLogger(CpmStep.class);

    // init function
    static {
        //header of columns written to log :
        LOG.info(SEPARATOR + "ID" + SEPARATOR + "Timestamp" + SEPARATOR +
                 "Log Status" + SEPARATOR + "Description" + SEPARATOR +
                 "SubStep #" + SEPARATOR + "Core CSS" + SEPARATOR +
                "Metadata Version" + SEPARATOR + "Metadata Filename" +
                SEPARATOR + "Device Version" + SEPARATOR + "Service Filename" +
                SEPARATOR + "Is it Snmpv3?" + SEPARATOR + "Sub Step Duration" +
                SEPARATOR + "Step Duration");
    }

    /** Holds starting time of relevant step. */
    private long m_nStepStartTime;
    /** Holds starting time of relevant sub-step. */
    private long m_nSubStepStartTime;

    /**
     * C'Tor.
     * @param sDescription - The step description.
     * @param nSubStep - The number of sub-steps, which will be generated in
     * dispatchStep function.
     */
    public CpmStep(String sDescription, int nSubStep) {
        // First translates the given string , if a translation is possible,
        // translate it to default locale, otherwise leaves it as is.
        m_sStepDescription = Translator.defaultTranslate(0,
            sDescription);

        // sets the sub step count.
        m_nSubStep = nSubStep;
    }

    /**
     * @see css.core.cpm.CpmStep#getDescription()
     */
    public String getDescription() {
        // Holds the translated text from the constructor, not the raw argument.
        return m_sStepDescription;
    }

    /* (non-Javadoc)
     * @see css.core.cpm.CpmStep#getSubStepsCount()
     */
    public int getSubStepsCount() {
        // postAction() treats a sub-step number equal to or above this count as the step's last
        // one.
        return m_nSubStep;
    }

    /**
     * Retrieves the device version of the opened connection .
     */
    protected abstract String getDeviceVersion();

    /**
     * Retrieves the file name of services.xml file used for the connection.
     */
    protected abstract String getFileService();

    /**
     * Body.
     * Let each sub class call this super method in a case statement within the
     * dispatching of the executing of the step.
     * This function takes care of invoking all the logging mechanism.
     * Writes one line to the log with the columns of the header written in
     * the static initializer; the durations are in milliseconds.
     */
    public void postAction(int nCurrentSubStep) {
        // initially, these two will not appear in the line written to
        // the log. They'll appear only when the step is complete,
        // namely, nCurrentSubStep=getSubStepsCount
        String sMSVersion = "";
        // These two columns are filled only on the last sub-step; all other lines write them
        // empty.
        String sMetadataFileName = "";

        // One clock reading feeds both durations, so the sub-step and step times end at the same
        // instant.
        long nTime = System.currentTimeMillis();

        // Determines if this is the last sub-step
        if (nCurrentSubStep >= getSubStepsCount()) {
            //reads metadata-related fields
            try
            {
                // If getDeviceVersion() throws, the metadata file name is never read and both
                // columns stay empty.
                sMSVersion = getDeviceVersion();
               	sMetadataFileName =
               		MetadataAcquisitionService.getMetadataFilename();
                sMetadataFileName =
                    replaceNullByEmptyString(sMetadataFileName);
            }
            catch (Exception e) // if does not succeed
            {
                // keeps whatever was read so far
            }
        }
        else if (nCurrentSubStep == 0) { // New Step
            // Timers are reset only at sub-step 0; if sub-step 0 is skipped, durations count from
            // 0 (the epoch) or from an earlier instance's run. A one-sub-step step, where 0 is
            // also the last, never resets either.
            m_nStepStartTime = nTime;
            m_nSubStepStartTime = m_nStepStartTime;
        }

        //Calculates time occupied for this step and substep.
        long nStepExecutingTime = nTime - m_nStepStartTime;
        // Example: sub-steps posted at 1000, 1300 and 1750 ms after step start give sub-step
        // durations 300 and 450 and step durations 1300 and 1750.
        long nSubStepExecutingTime = nTime - m_nSubStepStartTime;
        // saves timestamp as starting point for next sub-step.
        m_nSubStepStartTime = nTime;

        // Read on every call, unlike the metadata file name, so each line carries the current
        // version.
        String sMetadataVersion =
            MetadataAcquisitionService.getMetadataVersion();
        sMetadataVersion = replaceNullByEmptyString(sMetadataVersion);

        // The timestamp column below takes its own clock reading, so it can differ slightly from
        // nTime.
        String cssVersion = PathConstants.CSS_VERSION_VARIABLE.toString();

        cssVersion = replaceNullByEmptyString(cssVersion);

        // Gets the Snmpv3-Connection State
        String bIsSnmpv3 = Boolean.toString(ConnectionService.isSnmpv3Connection());
        bIsSnmpv3 = replaceNullByEmptyString(bIsSnmpv3);

        // Retrieves services.xml file name
        String sServiceFile = getFileService();
        sServiceFile = replaceNullByEmptyString(sServiceFile);

        // writes to the log
        getLogger().info(String.valueOf(SEPARATOR) + m_nInstaceIdentifier + SEPARATOR +
                         new Timestamp(System.currentTimeMillis()) + SEPARATOR +
                         getLoggingStatus() +
                         SEPARATOR + getDescription() + SEPARATOR +
                         nCurrentSubStep + SEPARATOR + cssVersion + SEPARATOR +
                     sMetadataVersion + SEPARATOR + sMetadataFileName +
                     SEPARATOR + sMSVersion + SEPARATOR + sServiceFile +
                     SEPARATOR + bIsSnmpv3 + SEPARATOR +
                     nSubStepExecutingTime + SEPARATOR + nStepExecutingTime);
    }

    /*
     * (non-Javadoc)
     * @see pnm.ui.progressindicator.ProgressIndicatorStep#preAction(int)
     */
    public void preAction(int nCurrentSubStep) {
        //no need to execute anything in re-action
    }

    /**
     * Retrieves the CssLogger of all related log files.
     * @return CssLogger - The logger of all related log files.
     */
    protected abstract CssLogger getLogger();

    /**
     * This function replaces every null String by empty one
     * @param sValue - The String to check.
     * @return The String itself if it is not null.
     *         Otherwise, it changes as empty one and then returns it.
     */
    private String replaceNullByEmptyString(String sValue) {
        // Keeps the literal text "null" out of the comma-separated log columns.
        if (sValue == null) {
            //changes the fields as an empty string if freturn null
            sValue = "";
        }
        return sValue;
    }

    /**
     * Retieves the current logging status of the log file.
     * @return ON in case debug mode is ON, OFF otherwise.
     */
    private String getLoggingStatus() {
        String sRet;

        // Reflects the debug flag at the moment each line is written, not when the step was
        // created.
        if (LogManager.c_bDebugOn) {
            sRet = "ON";
        }
        else {
            sRet = "OFF";
        }
        return sRet;
    }
}
