/*
 * Configures the metering screen with its name, session type, GUI object, window size and three
 * rule tables. Integer opcodes tie the tables together. Opcode 5, for example, appears in the
 * listener table against the transmitter panel's test button, in the command table with no name or
 * type arrays, and in the updater table against m_transmitter.updateTransmitterTest. Opcodes 1 and
 * 3 go to the power supply panel's start and stop metering handlers, 2 and 4 to the transmitter
 * panel's, and 10001 and 10002 to session start and stop.
 */
package css.device.platform.summit.screens;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
* <H3>SummitMeteringScreenMaker</H3>
*
* <b>Description:</b> This class makes the Metering Screen and specifies
* its command handler and listener rules.
**/
public class SummitMeteringScreenMaker extends GenericScreenMaker
{
    /** This identifies the file outputting the audit messages **/
    private static final String FILE = "SummitMeteringScreenMaker";

    /** 
    * Construct our metering screen 
    */
    public SummitMeteringScreenMaker()
    {
        Audit.audit( 1009, FILE, "Enter constructor method" );

        // The screen name matches the "Metering Screen" item that
        // SummitServiceMaker.handleMenuItemDependencies compares against, ignoring case.
        m_screenName = "Metering Screen";
        m_sessionType = "miscellaneous";
        // The GUI object is built once per maker and stored as a ScreenInterface.
        m_gui = (ScreenInterface) new SummitMeteringScreen();

        m_screenSize_X = 430;
        m_screenSize_Y = 330;

        // In the tables built next, opcodes 1 to 5 have null name and type arrays in the command
        // table, and opcodes 1 to 4 name no method in the listener table. Every updater row passes
        // the single argument "-2".
        m_handle = this;

        // command opcode/data handler rules table
        m_cmdHandlerRulesTable = new Object[][]
        {
            { new Integer(10001),
                      new String[]{"ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe"},
                            new String[]{"Byte", "Byte", "Object", "Object"},
                                 new Integer(2003) },
            { new Integer(1), null, null, new Integer(5010) },
            { new Integer(2), null, null, new Integer(5013) },
            { new Integer(3), null, null, new Integer(5011) },
            { new Integer(4), null, null, new Integer(5014) },
            { new Integer(10002), new String[]{  "StopSession"}, new String[]{"String"}, new Integer(2207) } ,
            { new Integer(5), null, null, new Integer(2175) }
        };
        
        // GUI listener rules table
        m_guiListenerRulesTable = new Object[][]{
            { "INI", new Integer(10001), null, null, "startSession", Boolean.TRUE },
            { "INI", new Integer(1), null, null, null, null },
            { "INI", new Integer(2), null, null, null, null },
            { "X", new Integer(3), null, null, null, Boolean.TRUE },
            { "X", new Integer(4), null, null, null, Boolean.TRUE },
            { "X", new Integer(10002), null, null, "close", null},
            { "m_transmitter.m_transmitterTestBtn", new Integer(5), null, null, "m_transmitter.initialize", null}
        }; 
       
        // gui-updater rules table
        m_guiUpdaterRulesTable = new Object[][]{
            {new Integer(10001), "handleStartSession", new String[]{"-2"}},
            {new Integer(10002), "handleStopSession", new String[]{"-2"}},
            {new Integer(2), "m_transmitter.handleStartExciterMetering", new String[]{"-2"}},
            {new Integer(4), "m_transmitter.handleStopMetering", new String[]{"-2"}},
            {new Integer(5), "m_transmitter.updateTransmitterTest", new String[]{"-2"}},
            {new Integer(1), "m_pwrSupply.handleStartPowerSupplyMetering", new String[]{"-2"}},
            {new Integer(3), "m_pwrSupply.handleStopMetering", new String[]{"-2"}}
        };
        
        Audit.audit( 1010, FILE, "Exit constructor method" );
    }


}
