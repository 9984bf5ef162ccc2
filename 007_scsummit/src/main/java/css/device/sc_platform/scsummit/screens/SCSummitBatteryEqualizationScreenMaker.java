package css.device.sc_platform.scsummit.screens;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * This class extends <link>GenericScreenMaker</link> <br>
 * 
 * This class used for maitains the screen creation flow for SCSummit Battery Equalization Screen.
 * 
 */
public class SCSummitBatteryEqualizationScreenMaker extends GenericScreenMaker implements
        AsciiCmdsRulesTable {
    // File name uses for Audit
    private static final String FILE = "SCSummitBatteryEqualizationScreenMaker";

    // Screen related Constants
    /** Special case to make initial connection before sending the actual command to device */
    final int OPEN_PORT_KEY = 1;

    /** Sets the battery equalization to off */
    final int SET_BATTERY_OFF = 2;

    /** Sets the battery equalization to on */
    final int SET_BATTERY_ON = 3;

    /** Command to get the battery state ON or OFF */
    final int GET_BATTERY_STATUS = 4;

    /** Get the battery type connected to the device */
    final int GET_BATTERY_TYPE = 5;

    /** Special case command to make closing connection before sending close command to device */
    final int CLOSE_PORT_KEY = 6;

    /**
     * Constructor of SCSummitBatteryEqualizationScreenMaker, initialize the m_cmdHandlerRulesTable, m_guiUpdaterRulesTable,
     * m_guiListenerRulesTable
     */
    public SCSummitBatteryEqualizationScreenMaker() {

        Audit.audit(1009, FILE,
                "Enter constructor method");

        // The screen size is fixed at 455 by 390 pixels.
        m_screenName = "Battery Equalization Screen";
        m_sessionType = "Battery Equalization Session";
        m_gui = (ScreenInterface) new SCSummitBatteryEqualizationScreen();
        m_handle = this;
        m_screenSize_X = 455;
        m_screenSize_Y = 390;

        // command that will send via command handler.
        m_cmdHandlerRulesTable = new Object[][] {
                // sets the message to send to device, "&" in the keyword
                // indicates that it is null field, "$" indicates that the
                // corresponding param will be an String.
                // CMDTYPE , { KEYWORD } , { PARAM(FORMAT) }, TIMEOUT
                { new Integer(OPEN_PORT_KEY), new String[] { "openport" }, new String[] { "String" }, new Integer(21000) },
                { new Integer(GET_BATTERY_TYPE), new String[] { "type" }, new String[] { "String" }, new Integer(22303) },
                { new Integer(GET_BATTERY_STATUS), new String[] { "status" }, new String[] { "String" }, new Integer(22302) },
                { new Integer(SET_BATTERY_OFF), null, null, new Integer(22300) },
                { new Integer(SET_BATTERY_ON), null, null, new Integer(22301) } };

        // rules to satisfy to start a particular event.
        // if the component is an JRadio button, ACTIONCMD field value must be
        // registered with that button, and JCheckBox the SELECTEDSTATES
        // field value must be registered, else it will be ignored.

        m_guiListenerRulesTable = new Object[][] {
        /* { COMPONENTNAME , EVENTTYPE , ACTIONCMD , SELECTEDSTATES, CALLBACK } */
                { "INI", new Integer(OPEN_PORT_KEY), null, null, null, Boolean.TRUE },
                { "INI", new Integer(GET_BATTERY_TYPE), null, null, null, Boolean.TRUE },
                { "INI", new Integer(GET_BATTERY_STATUS), null, null, null, null },
                { "X", new Integer(CLOSE_PORT_KEY), null, null, "closeScreen", null },
                { "m_batteryBtn", new Integer(SET_BATTERY_OFF), new Boolean(true), "isBatteryEqualizationOn", null, null },
                { "m_batteryBtn", new Integer(SET_BATTERY_ON), new Boolean(false), "isBatteryEqualizationOn", null, null } };

        // command updater. contains rules and table key for the command
        // handler to use to pass the response from the device. this also contain
        // the rules for errors.
        // CMDTYPE , {METHOD TO CALL}. {ERROR RULES}

        m_guiUpdaterRulesTable = new Object[][] { { new Integer(OPEN_PORT_KEY), "handleStartSession", new String[] { "-2" } },
                { new Integer(GET_BATTERY_TYPE), "updateBatteryType", new String[] { "-1" } },
                { new Integer(GET_BATTERY_STATUS), "updateBatteryEqualization", new String[] { "-1" } },
                { new Integer(SET_BATTERY_OFF), "updateBatteryEqualizationSet", new String[] { "-2" } },
                { new Integer(SET_BATTERY_ON), "updateBatteryEqualizationSet", new String[] { "-2" } } };
    }
}

// -----------------------------------------------------------------
// End of SCSummitBatteryEqualizationScreenMaker.java
// -----------------------------------------------------------------
