/*
 * Configures the alignment screen maker through three tables, built once in the constructor. The
 * command handler table gives, for each message id, the parameter names and types and the service
 * message id. The listener table says which component or event ("INI", "X" or a field path on the
 * screen) sends which message id, optionally gated by comparing a named screen method's boolean
 * result, plus a method to run. The updater table names the screen method that receives each
 * message id's reply. Each listener message id has a row in both other tables.
 */
package css.device.platform.summit.screens.alignment;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Command Handler Rules and GUI rules for screen maker 
 * for Summit Alignment screen
 * 
 */
public class SummitAlignmentScreenMaker extends GenericScreenMaker
{    
    /** File that gets logged  */
	private static final String FILE = "SummitAlignmentScreenMaker";
    
    /**
     * This is the constructor for this class.  In it, various pieces of information are initialized.
     */
    public SummitAlignmentScreenMaker()
    {
        // Paired with the exit audit at the end of the constructor, so both calls bracket all
        // table setup.
        Audit.audit( 1009, FILE, "Enter constructor method" );
        m_screenName = "Alignment Screen";
        m_sessionType = "alignment";        
        // Method and field names in the tables below are plain strings resolved against this
        // screen, such as "m_battEqualScreen.isBatteryTypeRight", through its public fields. The
        // compiler does not check them, so renaming a screen method or public field such as
        // m_astroSimulcast or m_deviceModeBtn means editing the matching strings here and in the
        // screen's genError.
        m_gui = (ScreenInterface) new SummitAlignmentScreen();  // Used to access gui updater methods
        // Fixed width and height handed to the generic maker for this screen.
        m_screenSize_X = 430;
        m_screenSize_Y = 410;
        m_handle = this;
        
        /*
         * Command handler rules structure contains the message id as the first element, a list of parameter
         * names as the second element, a list of parameter types as the third element and the service
         * message id as the fourth element.
         */
        m_cmdHandlerRulesTable = new Object[][]
                                        { 
                                            { new Integer(10001),
                                            new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
                                            new String[] { "Byte", "Byte", "Object[][]", "Object" }, new Integer(2002) },
                                            
                                            { new Integer(102), 
                                            new String[] { "batteryType" }, new String[] { "Integer[]" },
                                            new Integer(1006) },
                                            
                                            { new Integer(103), 
                                            new String[] { "bateq" },  new String[] { "Integer" }, 
                                            new Integer(5000) },
                                            
                                            { new Integer(10002), 
                                            null, null,
                                            new Integer(2109) },
                                                                                       
                                            { new Integer(106), 
                                            null,  null, 
                                            new Integer(5001) }, 
                                              
                                            { new Integer(107), 
                                            null,  null, 
                                            new Integer(5002) },
                                            
                                            { new Integer(201),
                                            new String[] { "TxFreq" }, new String[] { "Integer[]" },
                                            new Integer(1006) },
                                            
                                            { new Integer(202),
                                            new String[] {"deviceMode"}, new String[] { "Integer" },
                                            new Integer(2011) },
                                            
                                            { new Integer(203),
                                            new String[] {"LTO"}, new String[] { "Integer" },
                                            new Integer(2101) },
                                            
                                            { new Integer(204),
                                            new String[] {"LTO"}, new String[] { "int" },
                                            new Integer(2103) },
                                            
                                            { new Integer(205),
                                            new String[] {"LTO"}, new String[] { "int" },
                                            new Integer(2104) },
                                            
                                            { new Integer(206), 
                                            null,  null, 
                                            new Integer(2105) },
                                            
                                            { new Integer(207), 
                                            null,  null, 
                                            new Integer(2106) },
                                            
                                            { new Integer(208), 
                                            null,  null, 
                                            new Integer(2009) },
                                            
                                            { new Integer(209), 
                                            null,  null, 
                                            new Integer(2010) }
                                        };

        // Paired rows split one control by a boolean. The battery button sends 106 when
        // isBatteryEqualizationOn is false and 107 when it is true. The test pattern button sends
        // 206 or 207 by isInitiateTestPattern. Message 201 and 203 rows are gated on
        // isSimulcastApplication. The 201 row also unlocks the window that initialize locked; a
        // non-simulcast screen unlocks it in updateModeDependencies instead. The device mode
        // button's userRequest always returns false, so its row is there for the confirmation
        // popup. isSetForNormal and isSetForService then read that popup's status together with
        // the button text.
        m_guiListenerRulesTable =
            new Object[][] { 
                {
                    "INI", // Name of listener
                    new Integer( 10001 ), // Name of message to be sent
                    null, null, // No logic
                    "startSession", // Method providing the session arguments
                    Boolean.TRUE
                },
                {
                    "INI",
                    new Integer( 102 ), // Name of message to be sent
                    null, null,
                    null,
                    Boolean.TRUE
                },
                {
                    "INI",
                    new Integer( 103 ), // Name of message to be sent
                    Boolean.TRUE, // Compare to this boolean
                    "m_battEqualScreen.isBatteryTypeRight",
                    null,
                    null
                },
                {
                    "INI",
                    new Integer( 201 ), // Name of message to be sent
                    new Boolean(true),
                    "isSimulcastApplication",
                    "m_window.unlockWindow", // Method to execute
                    null // Optional priority value
                },
                {
                    "INI",
                    new Integer( 202 ),
                    null,
                    null,
                    null,
                    null
                },
                {
                    "INI",
                    new Integer( 203 ),
                    new Boolean(true),
                    "isSimulcastApplication",
                    null,
                    null
                },
                {
                    "X",
                    new Integer( 10002 ), // Name of message to be sent
                    null, null, // No logic
                    "close",
                    null // Optional priority value
                },
                {
                    "m_battEqualScreen.m_batteryBtn",
                    new Integer( 106 ), // Name of message to be sent
                    Boolean.FALSE, 
                    "m_battEqualScreen.isBatteryEqualizationOn",
                    "m_window.lockWindow", // Method to execute
                    null // Optional priority value
                },
                {
                    "m_battEqualScreen.m_batteryBtn",
                    new Integer( 107 ), // Name of message to be sent
                    Boolean.TRUE, 
                    "m_battEqualScreen.isBatteryEqualizationOn",
                    "m_window.lockWindow", // Method to execute
                    null // Optional priority value
                },                           
                {
                    "m_astroSimulcast.m_launchTimeOffsetTFld",
                    new Integer( 204 ),
                    new Boolean(true),
                    "m_astroSimulcast.isLtoValid",
                    "m_astroSimulcast.getLto",
                    null
                },
                {
                    "m_astroSimulcast.m_storeLaunchTimeOffsetBtn",
                    new Integer( 205 ),
                    new Boolean(true),
                    "m_astroSimulcast.isLtoValid",
                    "m_astroSimulcast.getLto",
                    null
                },
                {
                    "m_astroSimulcast.m_testPatternBtn",
                    new Integer( 206 ),
                    new Boolean(true),
                    "m_astroSimulcast.isInitiateTestPattern",
                    "m_window.lockWindow", // Method to execute
                    null // Optional priority value
                }, 
                {
                    "m_astroSimulcast.m_testPatternBtn",
                    new Integer( 207 ),
                    new Boolean(false),
                    "m_astroSimulcast.isInitiateTestPattern",
                    "m_window.lockWindow", // Method to execute
                    null // Optional priority value
                },
                {
                    "m_deviceModeBtn",
                    new Integer( 208 ),
                    new Boolean(true),
                    "userRequest",
                    null, null // Optional priority value
                },
                {
                	"m_deviceModeBtn",
                    new Integer( 208 ),
                    new Boolean(true),
                    "isSetForNormal",
                    null, null // Optional priority value
                }, 
                {
                    "m_deviceModeBtn",
                    new Integer( 209 ),
                    new Boolean(true),
                    "isSetForService",
                    null, null // Optional priority value
                }
                
            };


        // Worked example: a reply to 202 with mode 2 sets the button to "Change to Service Mode".
        // A confirmed click then satisfies isSetForService, sending 209. Both 208 and 209 replies
        // go to updateNormalModeDependencies, which suspends ScreenManager on success. Id 0 routes
        // errors to genError, which matches its errorParam against these updater names. Rows
        // marked "-2" name screen methods that take only the error, such as handleStartSession.
        // The "-1" rows shown here, such as updateModeDependencies, also take a value.
        m_guiUpdaterRulesTable = new Object[][] 
                                { 
                                   { new Integer(0), "genError", null },                                       
                                   { new Integer(10001), "handleStartSession", new String[] { "-2" } },
                                   { new Integer(102), "m_battEqualScreen.updateBatteryType", new String[] { "-1" } },
                                   { new Integer(103), "m_battEqualScreen.getBatteryEqualizationState", new String[] { "-1" }},
                                   { new Integer(10002), "handleStopSession", new String[] { "-2" } },                                 
                                   { new Integer(106), "m_battEqualScreen.updateSetBatteryEqualization", new String[] { "-2" }},
                                   { new Integer(107), "m_battEqualScreen.updateSetBatteryEqualization", new String[] { "-2" }},
                                   { new Integer(201), "m_astroSimulcast.updateTxFreq", new String[] { "-1" } },
                                   { new Integer(202), "updateModeDependencies", new String[] { "-1" } },
                                   { new Integer(203), "m_astroSimulcast.updateLto", new String[] { "-1" } }, 
                                   { new Integer(204), "m_astroSimulcast.updateLto", new String[] { "-2" } },
                                   { new Integer(205), "m_astroSimulcast.updateStoredLto", new String[] { "-2" } },                 
                                   { new Integer(206), "m_astroSimulcast.updateInitiateTestPattern", new String[]{"-2"}},
                                   { new Integer(207), "m_astroSimulcast.updateStopTestPattern", new String[]{"-2"}},                         
                                   { new Integer(208), "updateNormalModeDependencies", new String[] { "-2" } },
                                   { new Integer(209), "updateNormalModeDependencies", new String[] { "-2" } }
                                }; 
        // Closes the audit pair begun at the top of the constructor.
        Audit.audit( 1010, FILE, "Exit constructor method" );
    }
}
