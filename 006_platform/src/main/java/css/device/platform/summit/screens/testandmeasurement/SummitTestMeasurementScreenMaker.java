/*
 * Sets up a generic screen maker for the test-and-measurement screen: its title, session type, GUI
 * instance, window size and three rule tables. The tables are linked by integer event codes. The
 * listener table ties a component name and event code to a lock flag, an optional condition method
 * and an optional command-handler call. The command table gives the parameter keys, types and
 * return code for each event, and the updater table names the GUI method that receives the result.
 * For example, code 30 fetches TxFreq as an Integer[] and hands it to updateTxFreq.
 */
package css.device.platform.summit.screens.testandmeasurement;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

public class SummitTestMeasurementScreenMaker extends GenericScreenMaker
{

	private static final String FILE = "SummitTestMeasurementScreenMaker";

	/**
	 * Sets up the screen and its rules tables.
	 */
	public SummitTestMeasurementScreenMaker()
	{
		super();

		m_screenName = "Test And Measurement Screen";
		m_sessionType = "measurement";
		// The cast requires SummitTestMeasurement to implement ScreenInterface; otherwise
		// construction throws ClassCastException.
		m_gui = (ScreenInterface) new SummitTestMeasurement();
		m_screenSize_X = 450;
		m_screenSize_Y = 450;
		m_handle = this;

		// Among the INI rows, only 10001 names a command call, startSession; codes 10 to 40 carry
		// just the last-column value. The X rows gather the close checks: canCloseScreen, the
		// running BER and RSSI checks under the same stop codes 71 and 61 that their buttons use,
		// close, and closeLogFile. Each measurement button has a start row with lock FALSE and a
		// stop row with lock TRUE that share one running-state check; for example, 60 and 61 both
		// call isRssiTestRunning.
		m_guiListenerRulesTable = new Object[][] {
				//Listener name, Event code, Lock component(id), Condition Check function,
				//Cmd Handler update call, Cmd Handler update data
				{ "INI", new Integer(10001), null, null,
						"startSession", Boolean.TRUE },
				{ "INI", new Integer(10), null, null,
						null, Boolean.TRUE },
				{ "INI", new Integer(20), null, null,
						null, Boolean.TRUE },
				{ "INI", new Integer(30), null, null,
						null, null },
				{ "INI", new Integer(40), null, null,
						null, null },
				{ "X", new Integer(90), Boolean.TRUE, "canCloseScreen",
						null,  new Boolean(true) },
				{ "X", new Integer( 71), Boolean.TRUE, "isBerTestRunning",
						null, null },
				{ "X", new Integer( 61), Boolean.TRUE, "isRssiTestRunning",
						null, null },
				{ "X", new Integer(10002), null, null,
						"close", null },
				{ "X", new Integer(120), Boolean.FALSE, "isLogFileClosed",
						"closeLogFile", null},
				{ "m_patternTransmissionBtn", new Integer(50), Boolean.FALSE, "isPatternsRunning",
						"getTransmitPatternSelection", null },
				{ "m_patternTransmissionBtn", new Integer(51), Boolean.TRUE, "isPatternsRunning",
						"m_window.lockWindow", null },
				{ "m_rssiMeasurementBtn", new Integer(60), Boolean.FALSE, "isRssiTestRunning",
						"getNeededRssiMeasurementInfo", null },
				{ "m_rssiMeasurementBtn", new Integer(61), Boolean.TRUE, "isRssiTestRunning",
						null, null },
				{ "m_berMeasurementBtn", new Integer(70), Boolean.FALSE, "isBerTestRunning",
						"getNeededBerMeasurementInfo", null },
				{ "m_berMeasurementBtn", new Integer(71), Boolean.TRUE, "isBerTestRunning",
						null, null },
				{ "m_startRxTestBtn", new Integer(80), Boolean.TRUE, "isRxTestNotRunning",
						"setRxTestRunning", null, null },
				{ "m_modeBtn", new Integer(100), Boolean.TRUE, "userRequest",
						"m_window.lockWindow", null },
				{ "m_modeBtn", new Integer(101), Boolean.TRUE, "isScreenInNormalMode",
						null, null },
				{ "m_modeBtn", new Integer(102), Boolean.TRUE, "isScreenInServiceMode",
						null, null }
		};

		// Events 20 and 90 send the same command, 2200, with one int TestPattern value. Events 30
		// and 40 share command 1006 and differ only in the key, TxFreq or RxFreq, that labels the
		// returned Integer[]. The stop events 51, 61 and 71 and the mode events 101 and 102 pass
		// no parameters.
		m_cmdHandlerRulesTable = new Object[][] {
				//Event code,    // parameter keys
				//KEYS are used to associate the value returned with the call
				//to set it on the guiUpdater.    // parameter types
				//TYPES are required as an argument in the case only one value (Integer, String, etc) is
				//returned on the event.    // return type of event
				{ new Integer(10001),
						new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
						new String[] {"Byte", "Byte", "Object[][]", "Object"},
								new Integer(2003) },
				{ new Integer(10002), null, null,
						new Integer(2207) },
				{ new Integer(10),
						new String[] { "deviceMode" },
						new String[] { "int" }, new Integer(2011) },
				{ new Integer(20),
						new String[] { "TestPattern" },
						new String[] { "int" }, new Integer(2200) },
				{ new Integer(30), new String[] { "TxFreq" },
						new String[] { "Integer[]" }, new Integer(1006) },
				{ new Integer(40), new String[] { "RxFreq" },
						new String[] { "Integer[]" }, new Integer(1006) },
				{ new Integer(50),
						new String[] { "TestPattern" },
						new String[] { "int" }, new Integer(2201) },
				{ new Integer(51), null, null,
						new Integer(2202) },
				{ new Integer(70),
						new String[] { "PatternType", "SamplePeriod" },
						new String[] { "int", "int" }, new Integer(2203) },
				{ new Integer(60),
						new String[] { "SamplePeriod" },
						new String[] { "int" }, new Integer(2205) },
				{ new Integer(71), null, null,
						new Integer(2204) },
				{ new Integer(61), null, null,
						new Integer(2206) },
				{ new Integer(80), null, null,
						new Integer(5100) },
				{ new Integer(90),
						new String[] { "TestPattern" },
						new String[] { "int" }, new Integer(2200) },
				{ new Integer(101), null, null,
						new Integer(2010) },
				{ new Integer(102), null, null,
						new Integer(2009) },

		};

		// Covers the same sixteen event codes as the command table, one GUI method per code. So 20
		// and 90 reach different methods, updatePatternSelection and doNothing, even though both
		// send command 2200.
		m_guiUpdaterRulesTable = new Object[][] {
				//Event code, 	GUI update method, 		// parameter keys for return value list
				{ new Integer(10001), "handleStartSession",	new String[] {"-2"} },
				{ new Integer(10002), "handleStopSession",	new String[] {"-2"} },
				{ new Integer(10), "updateMode",
						new String[] { "-1" } },
				{ new Integer(20), "updatePatternSelection",
						new String[] { "-1" } },
				{ new Integer(30), "updateTxFreq",
						new String[] { "-1" } },
				{ new Integer(40), "updateRxFreq",
						new String[] { "-1" } },
				{ new Integer(50), "startPattern",
								new String[] { "-1" } },
				{ new Integer(51), "stopRunningPattern",
						new String[] { "-2" } },
				{ new Integer(70), "startBerUpdate",
						new String[] { "-2" } },
				{ new Integer(71), "stopBerUpdate",
						new String[] { "-2" } },
				{ new Integer(60), "startRssiUpdate",
						new String[] { "-2" } },
				{ new Integer(61), "stopRssiUpdate",
						new String[] { "-2" } },
				{ new Integer(80), "receiverTestResponse",
						new String[] { "-2" } },
				{ new Integer(90), "doNothing",
						new String[] { "-2" } },
				{ new Integer(101), "updateServiceMode",
						new String[] { "-2" } },
				{ new Integer(102), "updateNormalMode",
						new String[] { "-2" } }
		};

	}
}
