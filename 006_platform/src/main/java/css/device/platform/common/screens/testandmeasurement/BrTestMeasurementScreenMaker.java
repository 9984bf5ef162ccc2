package css.device.platform.common.screens.testandmeasurement;

import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

/**
 * This is the top level information (data) holder for the Test And Measurement
 * Screen Framework. It initializes all data structures pertaining to Test And
 * Measurement Screen.
 */

public class BrTestMeasurementScreenMaker extends GenericScreenMaker
{
    /**
     * All entry and exit trace calls in this class go through this logger.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(BrTestMeasurementScreenMaker.class);
    /**
     * Constructor. Initializes all the data structures for the Test And
     * Measurement Screen.
     */
    public BrTestMeasurementScreenMaker()
    {
        // The rule tables below are the whole behaviour of this screen. Rows in the listener,
        // command handler and updater tables are joined by their Integer rule id, so a rule number
        // used in one table needs a matching row in the others. For example, pressing the RSSI
        // start button fires rule 30, which sends message 2205 with SamplePeriod and later calls
        // startRssiUpdate. Row order within each table also matters: rules for the same trigger
        // are listed in the order they are meant to run, so moving a row changes the sequence sent
        // to the device.
        LOG.enter("BrTestMeasurementScreenMaker");
        m_screenName = "Test And Measurement Screen";
        m_sessionType = "measurement";
        // The GUI object is created here, in the constructor, so the string method paths in the
        // tables ("m_astroTestPanel...", "m_window...") have an instance to resolve against.
        // Renaming a field or method on that screen breaks the rules silently, because they are
        // looked up by name rather than checked when the code is compiled.
        m_gui = (ScreenInterface) new BrTestMeasurementScreen();
        // Fixed window size in pixels, 410 wide by 360 high.
        m_screenSize_X = 410;
        m_screenSize_Y = 360;
        // The maker hands out itself as its own handle.
        m_handle = this;

        /**
         * Listener rules of the screen.
         */
        m_guiListenerRulesTable = new Object[][] {
                /*
                 * Up Rule 10001 Start Session.
                 */
                { "INI", new Integer(10001), null, null, "startSession", Boolean.TRUE },

                /*
                 * Up Rule 1 - query the device mode.
                 */
                { "INI", new Integer(1), null, null, null, Boolean.TRUE },

                /*
                 * Up Rule 2 - query the test pattern.
                 */
                { "INI", new Integer(2), null, null, null, Boolean.TRUE },

                /*
                 * Up Rule 3 - query the tx frequency.
                 */
                { "INI", new Integer(3), null, null, null, null },

                /*
                 * Up Rule 4 - query the rx frequency and unlock the window.
                 */
                { "INI", new Integer(4), null, null, "m_window.unlockWindow", null },

                /*
                 * Down Rule 100 - applies if the screen can be closed.
                 */
                { "X", new Integer(100), Boolean.TRUE, "canCloseScreen", null, new Boolean(true) },

                /*
                 * Down Rule 60 - stops the BER measurement if it is running.
                 */
                { "X", new Integer(60), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isBerTestRunning", null, null },

                /*
                 * Down Rule 40 - stops the RSSI measurement if it is running.
                 */
                { "X", new Integer(40), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isRssiTestRunning", null, null },

                /*
                 * Down Rule 10002 - closes the screen.
                 */
                { "X", new Integer(10002), null, null, "close", null },
                
                /*
                 * Down Rule 101 - closes the log file if it has not been closed yet.
                 */
                { "X", new Integer(101), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isLogFileClosed", "m_astroBerAndRssiReportPanel.closeLogFile", null },                

                /*
                 * Up Rule 10 - start the diagnostic pattern
                 */
                { "m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(10), Boolean.FALSE,
                  "m_astroTestPanel.isPatternsRunning", "m_astroTestPanel.getTransmitPatternSelection", null },

                /*
                 * Up Rule 20 - stop the diagnostic pattern
                 */
                { "m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(20), Boolean.TRUE,
                  "m_astroTestPanel.isPatternsRunning", "m_window.lockWindow", null },

                /*
                 * Up Rule 30 - start the RSSI check
                 */
                { "m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(30), Boolean.FALSE,
                  "m_astroBerAndRssiReportPanel.isRssiTestRunning",
                  "m_astroBerAndRssiReportPanel.getNeededRssiMeasurementInfo", null },

                /*
                 * Up Rule 40 - stop the RSSI check
                 */
                { "m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(40), Boolean.TRUE,
                  "m_astroBerAndRssiReportPanel.isRssiTestRunning", null, null },

                /*
                 * Up Rule 50 - start the BER check
                 */
                { "m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn", new Integer(50), Boolean.FALSE,
                  "m_astroBerAndRssiReportPanel.isBerTestRunning",
                  "m_astroBerAndRssiReportPanel.getNeededBerMeasurementInfo", null },

                /*
                 * Up Rule 60 - stop the BER check
                 */
                { "m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn", new Integer(60), Boolean.TRUE,
                  "m_astroBerAndRssiReportPanel.isBerTestRunning", null, null },

                /*
                 * Up Rule 80 - start the receiver test.
                 */
                { "m_astroBerAndRssiReportPanel.m_startRxTestBtn", new Integer(80), Boolean.TRUE,
                  "m_astroBerAndRssiReportPanel.isRxTestNotRunning", "m_astroBerAndRssiReportPanel.setRxTestRunning",
                  null },

                /*
                 * Up Rule 60 - stops the BER measurement if the tab change
                 * requires it.
                 */
                { "m_testMeasurementTab", new Integer(60), Boolean.TRUE, "isBerTestNeedToStop", null, null },

                /*
                 * Up Rule 40 - stops the RSSI measurement if the tab change
                 * requires it.
                 */
                { "m_testMeasurementTab", new Integer(40), Boolean.TRUE, "isRssiTestNeedToStop", null, null },

                /*
                 * Up Rule 81 - Updates the GUI when the tab changes.
                 */
                { "m_testMeasurementTab", new Integer(81), Boolean.TRUE, "tabChangeUpdates", null, null },

                /**
                 * Up Rule 200 - Mode change requested by the user.
                 */
                { "m_modeBtn", new Integer(200), Boolean.TRUE, "userRequest", "m_window.lockWindow", null },

                /**
                 * Up Rule 201 - Screen is in normal mode. Change mode to
                 * Service.
                 */
                { "m_modeBtn", new Integer(201), Boolean.TRUE, "isScreenInNormalMode", null, null },

                /**
                 * Up Rule 202 - Screen is in service mode. Change mode to
                 * Normal.
                 */
                { "m_modeBtn", new Integer(202), Boolean.TRUE, "isScreenInServiceMode", null, null }, };
        /**
         * Build Up and Down rules for initializing the command handler.
         */
        m_cmdHandlerRulesTable = new Object[][] {
                /*
                 * Up Rule 10001 Start Session
                 */
                { new Integer(10001), new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo",
                                                     "realTimeDataPipe" },
                  new String[] { "Byte", "Byte", "Object[][]", "Object" }, new Integer(2003) },

                /*
                 * Up Rule 10002 End Session
                 */
                { new Integer(10002), null, null, new Integer(2207) },

                /*
                 * Up Rule 1 update mode
                 */
                { new Integer(1), new String[] { "deviceMode" }, new String[] { "int" }, new Integer(2011) },

                /*
                 * Up Rule 2 update test pattern
                 */
                { new Integer(2), new String[] { "TestPattern" }, new String[] { "int" }, new Integer(2200) },

                /*
                 * Up Rule 3 update tx freq
                 */
                { new Integer(3), new String[] { "TxFreq" }, new String[] { "Integer[]" }, new Integer(1006) },

                /*
                 * Up Rule 4 update rx freq
                 */
                { new Integer(4), new String[] { "RxFreq" }, new String[] { "Integer[]" }, new Integer(1006) },

                /*
                 * Up Rule 10 start pattern transmission
                 */
                { new Integer(10), new String[] { "TestPattern" }, new String[] { "int" }, new Integer(2201) },

                /*
                 * Up Rule 20 stop pattern transmission
                 */
                { new Integer(20), null, null, new Integer(2202) },

                /*
                 * Up Rule 30 start rssi measurement
                 */
                { new Integer(30), new String[] { "SamplePeriod" }, new String[] { "int" }, new Integer(2205) },

                /*
                 * Up Rule 40 stop rssi measurement
                 */
                { new Integer(40), null, null, new Integer(2206) },

                /*
                 * Up Rule 50 start ber measurement
                 */
                { new Integer(50), new String[] { "PatternType", "SamplePeriod" }, new String[] { "int", "int" },
                  new Integer(2203) },

                /*
                 * Up Rule 60 stop ber measurement
                 */
                { new Integer(60), null, null, new Integer(2204) },

                /*
                 * Up Rule 80 start receiver performance test.
                 */
                { new Integer(80), null, null, new Integer(5100) },

                /*
                 * Up Rule 100 query the test pattern.
                 */
                { new Integer(100), new String[] { "TestPattern" }, new String[] { "int" }, new Integer(2200) },

                /**
                 * Up Rule 201 - Call to Mode Update. User Changed mode to
                 * Service.
                 */
                { new Integer(201), null, null, new Integer(2010) },

                /**
                 * Up Rule 202 - Call to Mode Update. User Changed mode to
                 * Normal.
                 */
                { new Integer(202), null, null, new Integer(2009) }, };

        /*
         * Build Updater rules
         */
        m_guiUpdaterRulesTable = new Object[][] {
                /* Direct Rule 0 - used by cmd handler to give gen error */
                { new Integer(0), "genError", null },

                /* Direct Rule 10001 - used to start the session */
                { new Integer(10001), "startSessionUpdate", new String[] { "-2" } },

                /* Direct Rule 10002 - used to end the session */
                { new Integer(10002), "closeScreen", new String[] { "-2" } },

                /* Direct Rule 1 - udpate mode */
                { new Integer(1), "updateMode", new String[] { "-1" } },

                /* Direct Rule 2 - udpate test pattern */
                { new Integer(2), "m_astroTestPanel.updatePatternSelection", new String[] { "-1" } },

                /* Direct Rule 3 - update tx freq */
                { new Integer(3), "m_astroTestPanel.updateTxFreq", new String[] { "-1" } },

                /* Direct Rule 4 - update rx freq */
                { new Integer(4), "m_astroBerAndRssiReportPanel.updateRxFreq", new String[] { "-1" } },

                /* Direct Rule 10 - start test pattern */
                { new Integer(10), "m_astroTestPanel.updatePatternSelection", new String[] { "-1" } },

                /* Direct Rule 20 - stop test pattern */
                { new Integer(20), "m_astroTestPanel.stopRunningPattern", new String[] { "-2" } },

                /* Direct Rule 30 - start rssi measurement */
                { new Integer(30), "m_astroBerAndRssiReportPanel.startRssiUpdate", new String[] { "-2" } },

                /* Direct Rule 40 - stop rssi measurement */
                { new Integer(40), "m_astroBerAndRssiReportPanel.stopRssiUpdate", new String[] { "-2" } },

                /* Direct Rule 50 - start ber measurement */
                { new Integer(50), "m_astroBerAndRssiReportPanel.startBerUpdate", new String[] { "-2" } },

                /* Direct Rule 60 - stop ber measurement */
                { new Integer(60), "m_astroBerAndRssiReportPanel.stopBerUpdate", new String[] { "-2" } },

                /* Direct Rule 80 - receiver test mesage from the infrastructure. */
                { new Integer(80), "m_astroBerAndRssiReportPanel.receiverTestResponse", new String[] { "-2" } },

                /* Direct Rule 100 - Do nothing. Continue Test and Measurement. */
                { new Integer(100), "doNothing", new String[] { "-2" } },

                /* Direct Rule 201 - Update when user requests service mode */
                { new Integer(201), "updateGuiToServiceMode", new String[] { "-2" } },

                /* Direct Rule 202 - Update when user requests normal mode */
                { new Integer(202), "updateGuiToNormalMode", new String[] { "-2" } },

        };
        // Listener rows read as trigger, rule id, expected condition value, condition method,
        // action method and a final flag. Rows with a null condition run unconditionally, for
        // example the INI rows, 10002 close and the session start. On close ("X"), the stop rules
        // 60 and 40 come before rule 10002 and the log-file close comes after it. Rules 40 and 60
        // are reused by the X, button and tab triggers, so each one sends the same stop message,
        // 2206 or 2204, and calls the same updater. Rule 80 fires only when isRxTestNotRunning
        // returns TRUE. Rules 3 and 4 both send message 1006 but fill different fields, TxFreq and
        // RxFreq, so the id alone does not tell the two apart. In the updater table, "-1" and "-2"
        // are argument markers read by the framework. Rule 0 has none and is reserved for errors
        // raised by the command handler. Rule 100 shares message 2200 with rule 2 but its updater
        // does nothing.
        LOG.exit("BrTestMeasurementScreenMaker");
    }
}
