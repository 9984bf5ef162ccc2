/*
 * Configures the Status Panel screen group: the constructor creates the BrStatusPanelScreen it
 * controls and fills three rule tables that tie station commands, screen events and responses to
 * that screen through method and field names held as strings. Command rows give each command ID
 * its parameter names, parameter types and response ID; listener rows link an event source and a
 * named test method to a command; updater rows route each response ID to the screen method that
 * handles it. Because these links are plain strings, renaming a screen field or method such as
 * startSession, canCloseScreen or handleInitialResponse means changing the matching string here
 * too.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceConstants;
import css.device.platform.common.tables.BrCommonOidTable;

/**
 * This is a screen-group controller for Status Panel screen.
 */
public class BrStatusPanelScreenMaker extends GenericScreenMaker implements
                CssErrorCodes, CssConstants, DeviceConstants, BrCommonOidTable {

    private static final CssLogger LOG = CssLogger
                    .getCssLogger(BrStatusPanelScreenMaker.class);

    /**
     * Zero-parameter constructor. Sets the following data:
     * <code>m_screenName</code>, <code>m_sessionType</code>, <code>m_gui</code>,
     * <code>m_handle</code>, <code>m_cmdHandlerRulesTable</code>,
     * <code>m_guiListenerRulesTable</code>, <code>m_guiUpdaterRulesTable</code>
     */
    public BrStatusPanelScreenMaker() {
        super();
        LOG.enter("BrStatusPanelScreenMaker");
        m_screenName = "Status Panel";
        // Session type for the real-time status session, which is started by command 10001 and
        // stopped by command 10002 in the command table below.
        m_sessionType = "real_time_status";

        // The strings in the tables below, such as "m_stationStatusPanel.m_transmitterDisableBtn"
        // or "handleStartSession", name fields and methods of this screen instance; its panel
        // fields stay null until its buildScreen has run.
        m_gui = new BrStatusPanelScreen();
        m_handle = this;

        // For command 10001, the first three names and types match the Byte, Byte and Object[][]
        // array returned by the screen's startSession: connection type 0, transmit type 0 and
        // BrCommonRealTimeStatusRules. Commands 102 to 106 and 10002 take no parameters, so both
        // of their arrays are null. The parameter names of commands 110 and 111 follow the order
        // of the parameters after errorCode in handleInitialResponse and
        // handleTdmaInitialResponse. Command 111 differs only by its two trailing slot 2 fields,
        // so any change must keep both lists and both handlers in step.
        m_cmdHandlerRulesTable = new Object[][] {

                /* Start Session Handling */

                /*
                 * { Command Id ,
                 *   Command Parameters,
                 *   Command Types,
                 *   Response Id }
                 */
                { new Integer( 10001 ),
                  new String [] { "ProtocolConnectionType",
                                  "TransmitType",
                                  "TranslationInfo",
                                  "realTimeDataPipe" },
                  new String [] { "Byte",
                                  "Byte",
                                  "Object[][]",
                                  "Object" },
                  new Integer( 2001 )
                },

                { new Integer( 100 ),
                  new String [] { "BrSiteID",
                                  "SystemId",
                                  "StationName",
                                  "BrSiteName",
                                  "TxFreq",
                                  "RxFreq"},
                  new String [] { "Integer[]",
                                  "Integer[]",
                                  "String[]",
                                  "String[]",
                                  "Integer[]",
                                  "Integer[]"},
                  new Integer( 1006 )
                },

                // Update the Subsite ID
                { new Integer( 101 ),
                  new String [] { "SubsiteId" },
                  new String [] { "Integer[]" },
                  new Integer( 1006 )
                },

                // Reset request
                { new Integer( 102 ),
                  null,
                  null,
                  new Integer( 2014 )
                },

                // Transmitter Enable request
                { new Integer( 103 ),
                  null,
                  null,
                  new Integer( 2150 )
                },

                // Receiver Enable request
                { new Integer( 104 ),
                  null,
                  null,
                  new Integer( 2152 )
                },

                // Transmitter Disable request
                { new Integer( 105 ),
                  null,
                  null,
                  new Integer( 2151 )
                },

                // Receiver Disable request
                { new Integer( 106 ),
                  null,
                  null,
                  new Integer( 2153 )
                },

                /* TRUNKING CONFIGURATION REQUEST*/

                { new Integer( 110 ),
                  new String [] { "Exciter",
                                  "ReceiverState",
                                  "TxSynthesizer",
                                  "RxSynthesizer",
                                  "PowerAmplifier",
                                  "PowerSupply",
                                  "ControlModule",
                                  "InfrastructureInterface",
                                  "ExternalReference",
                                  "StationOperationalMode",
                                  "StationUsage",
                                  "TransmitterOperationalState",
                                  "TransmitterActivity",
                                  "ReceiverOperationalState",
                                  "ReceiverActivity",
                                  "NetworkAccessCode",
                                  "Lan1",
                                  "Lan2",
                                  "IntegratedRefA",
                                  "IntegratedRefB" },

                  new String [] { "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer" },

                  new Integer( 2173 ) },


                /* TDMA TRUNKING CONFIGURATION REQUEST*/

                { new Integer( 111 ),
                  new String [] { "Exciter",
                                  "ReceiverState",
                                  "TxSynthesizer",
                                  "RxSynthesizer",
                                  "PowerAmplifier",
                                  "PowerSupply",
                                  "ControlModule",
                                  "InfrastructureInterface",
                                  "ExternalReference",
                                  "StationOperationalMode",
                                  "StationUsage",
                                  "TransmitterOperationalState",
                                  "TransmitterActivity",
                                  "ReceiverOperationalState",
                                  "ReceiverActivity",
                                  "NetworkAccessCode",
                                  "Lan1",
                                  "Lan2",
                                  "IntegratedRefA",
                                  "IntegratedRefB",
                                  "TransmitterActivitySlot2",
                                  "ReceiverActivitySlot2" },

                  new String [] { "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",
                                  "Integer",

                                  "Integer" },

                  new Integer( 2181 ) },

                 // Stop Session //

                { new Integer( 10002 ),
                  null,
                  null,
                  new Integer( 2155 )
                },

        };

        // Start session 10001 is tied to isLoginSuccessfull returning true, and stop session 10002
        // to canCloseScreen returning true. Rows 110 and 111 share the source "INI" but have
        // opposite test values for isHPDApplication. That method reports true when the
        // css.core.deviceandhwtype property contains "HPDBR", which matches the 110 row; otherwise
        // the 111 TDMA row matches. Each disable button appears twice: when isTransmitterEnable is
        // true it maps to disable command 105, and when false to enable command 103. Commands 106
        // and 104 work the same way for the receiver. Reset 102 depends on userRequest, which
        // returns the confirmation popup's status.
        m_guiListenerRulesTable = new Object[][] {

                //
                // { SourceName ,
                // CommandParameter,
                // TestCondition,
                // InstanceName ,
                // InstanceMethod,
                // DataStructure }

                // Start Session
                { "INI",
                    new Integer( 10001),
                            Boolean.TRUE, "isLoginSuccessfull", "startSession", Boolean.TRUE },

                          /* Initial request. */

                { "INI", new Integer(100), null, null, null, null},
                
                { "INI", new Integer(101), null, null, null, null},

                { "INI",
                  new Integer( 110 ),
                  new Boolean( true ), "isHPDApplication", null, null },

                { "INI",
                  new Integer( 111 ),
                  new Boolean( false ), "isHPDApplication", null,null },

                // Stop Session
                { "X",
                    new Integer( 10002),
                            Boolean.TRUE, "canCloseScreen", "closeScreen", null },

                // Transmitter Disable Request
                { "m_stationStatusPanel.m_transmitterDisableBtn",
                    new Integer( 105),
                            Boolean.TRUE, "m_stationStatusPanel.isTransmitterEnable", "m_window.lockWindow", null },

                // Transmitter Enable Request
                { "m_stationStatusPanel.m_transmitterDisableBtn",
                    new Integer( 103),
                            Boolean.FALSE, "m_stationStatusPanel.isTransmitterEnable", "m_window.lockWindow", null },

                // Receiver Disable Request
                { "m_stationStatusPanel.m_receiverDisableBtn",
                    new Integer( 106),
                            Boolean.TRUE, "m_stationStatusPanel.isReceiverEnable", "m_window.lockWindow", null },

                // Receiver Enable Request
                { "m_stationStatusPanel.m_receiverDisableBtn",
                   new Integer( 104),
                            Boolean.FALSE, "m_stationStatusPanel.isReceiverEnable", "m_window.lockWindow", null },

                { "m_resetBtn",
                    new Integer( 102),
                            Boolean.TRUE, "userRequest", null, null }

        };

        // Each response ID here matches a command ID in the first table. handleStartSession sets
        // the session-running flag on error code 0, and canCloseScreen needs that flag; on any
        // other code it shows an error and closes the screen. In the screen methods shown, "-2"
        // rows name handlers that take only an int error code, and "-1" rows name handlers that
        // take the error code followed by the response fields in command order.
        // updateResetDependencies suspends the screen manager only when the reset returned 0, and
        // handleStopSession closes the log file only on 0.
        m_guiUpdaterRulesTable = new Object[][] {

                // { ResponseName ,
                // Rule Handler TableId,
                // DataStructure }
                { new Integer( 10001 ) ,
                  "handleStartSession" ,
                  new String[] { "-2" } },


                { new Integer( 100 ) ,
                  "m_hardwareStatusPanel.updateStationStatus" ,
                  new String[] { "-1" } },

                { new Integer( 101 ) ,
                  "m_hardwareStatusPanel.updateScreenSubSiteId" ,
                  new String[] { "-1" } },

                { new Integer( 102 ) ,
                  "updateResetDependencies" ,
                  new String[] { "-2" } },

                { new Integer( 103 ) ,
                  "m_stationStatusPanel.updateTransmitterEnable" ,
                  new String[] { "-2" } },

                { new Integer( 104 ) ,
                  "m_stationStatusPanel.updateReceiverEnable" ,
                  new String[] { "-2" } },

                { new Integer( 105 ) ,
                  "m_stationStatusPanel.updateTransmitterDisable" ,
                  new String[] { "-2" } },

                { new Integer( 106 ) ,
                  "m_stationStatusPanel.updateReceiverDisable" ,
                  new String[] { "-2" } },

                { new Integer( 110 ),
                  "handleInitialResponse",
                  new String[] {"-1"} },

                { new Integer( 111 ),
                  "handleTdmaInitialResponse",
                  new String[] {"-1"} },

                { new Integer( 10002 ) ,
                  "handleStopSession" ,
                  new String[] { "-2" } },

        };
        LOG.exit("BrStatusPanelScreenMaker");
    }// end of default constructor
}
