package pnm.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.xml.DOMConfigurator;

import pnm.util.path.PathConstants;

/**
 * a Singleton to manage log files.
 */
public class LogManager extends Observable {

    private static final PnmLogger LOG = PnmLogger.getPnmLogger(LogManager.class);
    /**
     * a flag that indicates whether we are debug mode.
     */

    public static boolean c_bDebugOn = false;

    public static final String STARTED_ZIPPING = "StartedZipping";
    public static final String FINISHED_ZIPPING = "FinishedZipping";


    /**
     * the instance of the singleton
     */
    private static LogManager c_LogManagerInstance = null;

    /*The date format for the zip files name
      the patter is <year>-<month>-<day>_<hours>-<minutes>-<seconds>_<milliseconds>

    */

    private static final String DATE_FORMAT_FOR_FILE_NAME = "yyyy-MM-dd_HH-mm-ss_SSS";


    /*
      The xml file where we store all the logs as xml file
     */

    private static final String LOG_DEBUG_TEMPLATE_FILE_NAME = "css_log.xml";
    private static final String LOG_KPI_TEMPLATE_FILE_NAME = "css_cpm_log.csv";

    /**
     * The output names include the temp dir name, so each instance writes its own log files
     * instead of the template names.
     */
    private static final String LOG_DEBUG_OUT_FILE_NAME = "css_" + PathConstants.CSS_TEMPDIR_NAME.toString() + "_log.xml";

    private static final String LOG_KPI_OUT_FILE_NAME = "css_" + PathConstants.CSS_TEMPDIR_NAME.toString() + "_cpm_log.csv";


    private static final LogManagerObservable LOG_MANAGER_OBSERVABLE = new LogManagerObservable();

    /**
     * Built at class load; makeWorkingResource may return null or an empty string, which the
     * constructor checks.
     */
    public static final String LOGGING_OFF_CONFIG = WorkingResourcesFactory.getInstance().makeWorkingResource(
            PathConstants.CSS_LOGGING_OFF.toString(),
            null,
            new WorkingResourcesFactory.DontCareModifier(
                    new WorkingResourcesFactory.ReplaceStringInContentModifier(
                            LOG_KPI_TEMPLATE_FILE_NAME,
                            LOG_KPI_OUT_FILE_NAME)));


    /**
     * The on configuration applies two text replacements in a chain: the debug log name first,
     * then the KPI log name.
     */
    public static final String LOGGING_ON_CONFIG = WorkingResourcesFactory.getInstance().makeWorkingResource(
            PathConstants.CSS_LOGGING_ON.toString(),
            null,
            new WorkingResourcesFactory.DontCareModifier(
                    new WorkingResourcesFactory.ReplaceStringInContentModifier(
                            LOG_DEBUG_TEMPLATE_FILE_NAME,
                            LOG_DEBUG_OUT_FILE_NAME)).setNext(
                    new WorkingResourcesFactory.DontCareModifier(
                            new WorkingResourcesFactory.ReplaceStringInContentModifier(
                                    LOG_KPI_TEMPLATE_FILE_NAME,
                                    LOG_KPI_OUT_FILE_NAME))));

    /**
     * Set only when logging is switched on, and never cleared; safeClose reads it to choose which
     * observer hears about closing.
     */
    private boolean m_bLogWasOn = false;

    private LogManager() {
        LOG.enter("LogManager");
        // Restorers are registered only when the off configuration exists; together they append
        // the per-instance KPI output to the shared css_cpm_log.csv and then delete it.
        if (null != LOGGING_OFF_CONFIG && 0 < LOGGING_OFF_CONFIG.length()) {
            String l_KPI_file = PathConstants.CSS_LOGS_CHAIN.toString() + File.separatorChar + LOG_KPI_TEMPLATE_FILE_NAME;
            String l_out_file = PathConstants.CSS_LOGS_CHAIN.toString() + File.separatorChar + LOG_KPI_OUT_FILE_NAME;

            WorkingResourcesFactory.AppendRestorer l_AppenderRestorer = new WorkingResourcesFactory.AppendRestorer();
            l_AppenderRestorer.setPaths(l_out_file, l_KPI_file);
            WorkingResourcesFactory.DeleteAfterRestorer l_DeleteRestorer = new WorkingResourcesFactory.DeleteAfterRestorer(l_AppenderRestorer);
            l_DeleteRestorer.setPaths(l_out_file, l_KPI_file);

            WorkingResourcesFactory.DontCareRestorer l_DontCareRestorer = new WorkingResourcesFactory.DontCareRestorer(l_DeleteRestorer);
            WorkingResourcesFactory.getInstance().addRestorer(l_DontCareRestorer);
        }
        LOG.exit("LogManager");
    }

    public static LogManager getInstance() {
        LOG.enter("getInstance");

        // Not synchronized; concurrent first calls could build two managers and register the
        // restorers twice.
        if (c_LogManagerInstance == null) {
            c_LogManagerInstance = new LogManager();
        }

        LOG.exit("getInstance", c_LogManagerInstance);
        return c_LogManagerInstance;
    }

    public void addLogManagerObserver(Observer p_Observer) {
        LOG.enter("addLogManagerObserver", p_Observer);
        addObserver(p_Observer);
        LOG.exit("addLogManagerObserver");
    }

    private String getPathToLogFile() {
        LOG.enter("getPathToLogFile");
        StringBuffer l_sbPathToLog = new StringBuffer();

        l_sbPathToLog.append(PathConstants.CSS_LOGS_CHAIN.toString())
                .append(File.separator)
                .append(LOG_DEBUG_OUT_FILE_NAME);

        String l_pathToLog = l_sbPathToLog.toString();
        LOG.exit(l_pathToLog);
        return l_pathToLog;
    }

    /**
     * restores the initial logging configuration before closing.
     * if debug logging is on, the log file is zipped in a background thread,
     * otherwise the observers are told whether zipping is needed.
     */
    public void safeClose() {
        LOG.enter("safeClose");

        // Resets log4j to the initial configuration before any zipping, so the debug file is no
        // longer written to while being compressed.
        DOMConfigurator.configure(PathConstants.CSS_LOGGING_ININAL.toString());
        if (c_bDebugOn) {
            //in case of debug mode, zip the xml file
            LOG.info("CSS is going to be closed and logging is turn on");

            Thread l_CloseWithLogThread = new Thread(new Runnable() {
                public void run() {
                    LOG.enter("Thread for compression log started");
                    try {
                        // true is passed to PnmZip.zip as the debug flag on shutdown.
                        zipLogs(true);
                    }
                    catch (FileNotFoundException e) {
                        LOG.error("log file was not found", e);
                    }
                    LOG.exit("Thread for compression log completed work");
                }
            }
            );

            // The zipping runs in the background; safeClose returns without waiting, so a quick
            // JVM exit can cut it short.
            l_CloseWithLogThread.setPriority(Thread.MIN_PRIORITY);
            l_CloseWithLogThread.start();

        }
        else {


            LOG.info("CSS is going to be closed and logging is turn off");

            // Repeats the reset done at the top of this method.
            DOMConfigurator.configure(PathConstants.CSS_LOGGING_ININAL.toString());


            if (new File(getPathToLogFile()).exists()) {

                // A log file that was left from an earlier session, with no logging turned on in
                // this one, leads to NO_ZIPPING instead of the zip prompt.
                if (m_bLogWasOn) {
                    PnmZip.getPnmZipperObservable().sendMessage("Show");
                }
                else {
                    LOG_MANAGER_OBSERVABLE.sendMessage(LogManagerObservable.NO_ZIPPING);
                }

            }
            else {
                //the log file does not exist so the UI should get input to close
                LOG_MANAGER_OBSERVABLE.sendMessage(LogManagerObservable.NO_ZIPPING);
            }

        }
        LOG.exit("safeClose");
    }

    /**
     * change the log to off or on file depending in the configuration currently
     * being used.
     * if we are going off, notify the LogManager Obsever (so the GUI will know)
     * that we starting to zip file and than perform the zipping and notify when
     * we finish
     *
     * @param p_ConfigName
     */
    public synchronized void switchLog(String p_ConfigName) {
        LOG.enter("switchLog", p_ConfigName);

        if (null == p_ConfigName) {
            // there is no configuration switch
            LOG.error("p_ConfigName is null");
        } // if null

        else {
            // Compared by value with the resolved config path, so callers must pass
            // LOGGING_OFF_CONFIG or LOGGING_ON_CONFIG.
            if (p_ConfigName.equals(LOGGING_OFF_CONFIG)) {
                // configureAndWatch starts a log4j watchdog thread on each call, so repeated
                // switches leave several watchers running.
                DOMConfigurator.configureAndWatch(LOGGING_OFF_CONFIG);
                LOG.enter("Change cofiguration to " + LOGGING_OFF_CONFIG);
                if (c_bDebugOn) {
                    //we were in debug mode before we change the configuration
                    Thread l_LoggingOffThread = new Thread(new Runnable() {

                        public void run() {
                            LOG.enter("Thread for compression log started");

                            // inform the observers that we starting the process of compression
                            LogManager.this.setChanged();
                            // Observers are notified from the background thread, not the caller's
                            // thread.
                            LogManager.this.notifyObservers(STARTED_ZIPPING);
                            try {
                                // compress the log file
                                zipLogs(false);
                            }
                            catch (FileNotFoundException e) {
                                LOG.error("log file was not found", e);
                            }

                            // inform the observers that we finished the process of compression
                            LogManager.this.setChanged();
                            LogManager.this.notifyObservers(FINISHED_ZIPPING);

                            LOG.exit("Thread for compression log completed work");
                        }
                    }
                    );

                    l_LoggingOffThread.setPriority(Thread.MIN_PRIORITY);
                    l_LoggingOffThread.start();

                    // Cleared right away, before the background zipping finishes.
                    c_bDebugOn = false;
                } // if c_bDebugOn
            }
            else if (p_ConfigName.equals(LOGGING_ON_CONFIG)) {
                m_bLogWasOn = true;
                DOMConfigurator.configureAndWatch(LOGGING_ON_CONFIG);
                LOG.enter("Change cofiguration to " + LOGGING_ON_CONFIG);
                // Only the on path sets debug mode; switching on twice in a row just reconfigures
                // log4j again.
                c_bDebugOn = true;
            }
            else {
                // the switcher got unrecognized value
                LOG.error("switchLog - Switcher received unrecognized value");
            } // else
        } // else !null

        LOG.exit("switchLog");
    }//switchLog

    /**
     * the method inserts the xml log into a zip file
     * and then deletes the xml
     */
    private synchronized void zipLogs(boolean p_EnableDebug) throws FileNotFoundException {

        LOG.enter("zipLogs");

        // The same path that getPathToLogFile builds.
        String l_sSourceLog = PathConstants.CSS_LOGS_CHAIN.toString() + File.separator + LOG_DEBUG_OUT_FILE_NAME;

        // the log name contains always unique time string
        String l_sZipFileName = PathConstants.CSS_LOGS_CHAIN.toString()
                + File.separator
                + "css_log_" + generateTimeDesc() + ".zip";

        //zip the xml file
        if (!PnmZip.zip(l_sZipFileName, new String[]{l_sSourceLog}, p_EnableDebug)) {

            //log the error
            LOG.error("Problem during writting to log zip file");
            LOG.exit("zipLogs");
            return;
        }

        //delete the original file
        if (!new File(l_sSourceLog).delete()) {
            LOG.warn("Unable delete log file " + l_sSourceLog);
        }
        else {
            LOG.trace("Log file was deleted " + l_sSourceLog);
        } // elese !fileDeleted

        LOG.exit("zipLogs");
    }//zipLogs

    /**
     * return timestamp in the format :
     * <year>-<month>-<date>_<hour>-<minute>-<seconds>_<milliseconds>
     *
     * the timestamp is used to generate unique name
     * for zip file created by Log Manager
     *
     * @return the timestamp - as described above
     */
    private String generateTimeDesc() {
        LOG.enter("generateTimeDesc");
        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_FOR_FILE_NAME);

        // The format goes down to milliseconds, so names clash only for two zips in the same
        // millisecond, e.g. css_log_2000-01-02_03-04-05_006.zip.
        String now_as_string = formatter.format(now.getTime());

        LOG.exit("generateTimeDesc", now_as_string);
        return now_as_string;
    }//generateTimeDesc

    /**
     * @return
     */
    public LogManagerObservable getLogManagerObservable() {
        LOG.enter("getLogManagerObservable");
        LOG.exit("getLogManagerObservable", LOG_MANAGER_OBSERVABLE);
        return LOG_MANAGER_OBSERVABLE;
    }

    /**
     *
     * observable used to send messages about the log state
     * to its observers.
     *
     */
    public final static class LogManagerObservable extends Observable {

        public static final String NO_ZIPPING = "No_Zipping";
        private static final PnmLogger LOG = PnmLogger.getPnmLogger(LogManagerObservable.class);

        public void sendMessage(String p_Message) {
            LOG.enter("sendMessage", p_Message);
            // setChanged is required, because Observable.notifyObservers does nothing unless the
            // object is marked changed.
            setChanged();
            notifyObservers(p_Message);
            LOG.exit("sendMessage");
        }
    }


}
