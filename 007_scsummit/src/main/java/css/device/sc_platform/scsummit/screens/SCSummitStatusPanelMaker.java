/*
 * Builds the status panel's window and the rule-driven plumbing that connects it to the device
 * service. The constructor fills three inherited rule tables keyed by the same integer command
 * ids: command definitions for the CmdHandler, widget-to-command bindings for the GuiListener, and
 * command-to-method bindings for the GuiUpdater. buildService must run first. It creates the frame
 * and panel, builds the handler, listener and updater from the tables, links them, registers the
 * panel and log-closing handler with ScreenManager, and starts the listener. initialize later
 * reopens a hidden window, and the panel reaches the listener and handler through the static
 * getters.
 */
package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.LoggerClosingHandler;

import javax.swing.JScrollPane;

import pnm.util.EngineUtilities;

public class SCSummitStatusPanelMaker extends ScreenMaker implements CssConstants {
    private SCSummitStatusPanel m_gui;
    /**
     * One handler instance is shared: it is passed into the panel for isLogClosed and registered
     * with ScreenManager as a preclose operation, and initialize resets it before registering it
     * again.
     */
    private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");
    private CssUIInternalFrame m_window;
    /**
     * Static, so each buildService call replaces these for every instance; both stay null until
     * buildService runs, and the getters then return null.
     */
    private static GuiListener m_guiListener = null;
    private static CmdHandler m_cmdHandler = null;
    private static final CssLogger LOG = CssLogger.getCssLogger(SCSummitStatusPanelMaker.class);

    /**
     * Each command row gives an id, parameter names and type strings, and an answer-type code. Ids
     * 10001 and 10002 map to updateRegistration and updateDeRegistration in the updater table, and
     * 10002 carries no parameters. The State and Cause names here are the names
     * SCSummitStatusPanel.realTimeUpdate matches, such as scCommonFanState under id 16. Ids 11, 13
     * and 14 each carry an instance id and a requested state as a String pair.
     */
    public SCSummitStatusPanelMaker() {
        // In the listener table, INI rows list initializer commands, widget-path rows bind a panel
        // field to a command, and the X row pairs 10002 with isLogClosed and closeScreen. Non-null
        // fourth entries name panel methods used as disable checks, such as isHpdsc for GPS
        // command 17. Fifth entries name methods that supply request values, such as
        // m_site.getSiteReqState. Each path resolves against SCSummitStatusPanel and its public
        // tab fields.
        LOG.enter("SCSummitStatusPanelMaker");
        // Define CMDHandler properties table
        // alphaName[], paramName[], paramType[], answerType
        m_cmdHandlerRulesTable = new Object[][] {
            { new Integer(10001), new String[] { "realTimeDataPipe" },
                new String[] { "Object" },                                  new Integer(1007)  },
            { new Integer(1), new String[] { "ASC" },                                   
                new String[] { "String" },                                  new Integer(1004)  },
            { new Integer(2), new String[] { "scCommonBoxInstanceID", "SCNumber", "ReqSCState", "SCName" },     
                new String[] { "Integer[]", "Integer[]", "Integer[]", "String[]" },  new Integer(1006)  },
            { new Integer(15), new String[] { "SCNumber", "scCommonBoxInstanceID", "scCommonBoxAlias",
                "scCommonBoxState","scCommonBoxCause" },         
                new String[] { "Integer[]", "Integer[]", "String[]", "Integer[]" , "Integer[]" },
                new Integer(1006) },
            { new Integer(16), new String[] { "SCNumber", "scCommonFanInstanceID", "scCommonFanAlias",
                "scCommonFanState","scCommonFanCause" },         
                new String[] { "Integer[]", "Integer[]", "String[]", "Integer[]" , "Integer[]" },
                new Integer(1006) },
            { new Integer(17), new String[] { "SCNumber", "scCommonGPSInstanceID", "scCommonGPSAlias",
                "scCommonGPSState","scCommonGPSCause" },         
                new String[] { "Integer[]", "Integer[]", "String[]", "Integer[]" , "Integer[]" },
                new Integer(1006) },
            { new Integer(18), new String[] { "SCNumber", "scCommonSwitchInstanceID", "scCommonSwitchAlias",
                "scCommonSwitchState","scCommonSwitchCause" },         
                new String[] { "Integer[]", "Integer[]", "String[]", "Integer[]" , "Integer[]" },
                new Integer(1006) },
            { new Integer(19), new String[] { "SCNumber", "scCommonPwrSupplyInstanceID", "scCommonPwrSupplyAlias",
                "scCommonPwrSupplyState","scCommonPwrSupplyCause" },         
                new String[] { "Integer[]", "Integer[]", "String[]", "Integer[]" , "Integer[]" },
                new Integer(1006) },
            { new Integer(4), new String[] { "nmaDeviceState" },                        
                new String[] { "Integer" },                                 new Integer(1004)  },
            { new Integer(6), new String[] { "SiteInstance", "SiteID", "SiteState", "SiteCause" },  
                new String[] { "Integer[]", "Integer[]", "Integer[]", "Integer[]" }, new Integer(1006)  },
            { new Integer(7), new String[] { "ASL", "CCC", "ReqSiteState", "SiteName" },                           
                new String[] { "Integer[]", "Integer[]", "Integer[]", "String[]" },  new Integer(1006)  },
            { new Integer(8), new String[] { "ChlInstance", "ChlState", "ChlCause", "ChlReqState" },   
                new String[] { "Integer[]", "Integer[]", "Integer[]", "Integer[]" }, new Integer(1006)  },
            { new Integer(9), new String[] { "dscBcstRngLinkState", "dscBcstRngLinkCause" },            
                new String[] { "Integer[]", "Integer[]" },                  new Integer(1006)  },
            { new Integer(10002), null,  
                null,  new Integer(1008)  },
            // UI Objects commands to CS engine
            { new Integer(11), new String[] { "ChlReqState.instanceId", "ChlReqState" },
                new String[] { "String", "String" },  new Integer(1010)  },
            { new Integer(13), new String[] { "ReqSiteState.instanceId", "ReqSiteState" },
                new String[] { "String", "String" },  new Integer(1010)  },
            { new Integer(14), new String[] { "ReqSCState.instanceId", "ReqSCState" },
                new String[] { "String", "String" },  new Integer(1010)  } };
        // Define GUIlistener properties table
        // objName, paramName, isDisabled, disableCriticalType, disableEventMethod,
        // isClosingScreenEvent
        m_guiListenerRulesTable = new Object[][] {
        // cmd Initializer
            { "INI", new Integer(10001), null, null, null, new Boolean(true) },
            { "INI", new Integer(2), null, null, null, null },
            { "INI", new Integer(15), null, null, null, new Boolean(true) },
            { "INI", new Integer(16), null, null, null, null },
            { "INI", new Integer(17), new Boolean(true), "isHpdsc", null, null },            
            { "INI", new Integer(18), null, null, null, null },
            { "INI", new Integer(19), null, null, null, null },
            { "INI", new Integer(1), new Boolean(true), "m_siteController.isDeviceEnabled", null, new Boolean(true) },
            { "INI", new Integer(4), new Boolean(true), "m_siteController.isDeviceEnabled", null, new Boolean(true) },
            { "INI", new Integer(6), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true) },
            { "INI", new Integer(7), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true) },
            { "INI", new Integer(8), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true) },
            { "INI", new Integer(9), new Boolean(true), "m_siteController.isDeviceActive", null, null },
            { "X", new Integer(10002), new Boolean(true), "isLogClosed", "closeScreen", null },
            // /Channel Tab
            { "m_channel.m_table", new Integer(11), null, null, "m_channel.getChlReqState", null },
    
            // / Site Tab
            { "m_site.m_userReqSiteStateCbBox", new Integer(13), new Boolean(true), "m_site.isSetRequired",
                "m_site.getSiteReqState", null },
            // / Site Controller Tab
            { "m_siteController.m_scReqStateCbBox", new Integer(14), new Boolean(true),
                "m_siteController.isSetRequired", "m_siteController.getScReqState", null },
    
            { "m_siteController.m_genericListener", new Integer(15), null, null, null, null },
            { "m_siteController.m_genericListener", new Integer(16), null, null, null, null },
            { "m_siteController.m_genericListener", new Integer(17), new Boolean(true), "isHpdsc", null, null },            
            { "m_siteController.m_genericListener", new Integer(18), null, null, null, null },
            { "m_siteController.m_genericListener", new Integer(19), null, null, null, null },            
            { "m_siteController.m_genericListener", new Integer(2), null, null, null, null },
            { "m_siteController.m_genericListener", new Integer(1), new Boolean(true), "m_siteController.isDeviceEnabled",
                null, new Boolean(true) },
            { "m_siteController.m_genericListener", new Integer(4), new Boolean(true), "m_siteController.isDeviceEnabled",
                null, new Boolean(true) },
            { "m_siteController.m_genericListener", new Integer(6), new Boolean(true), "m_siteController.isDeviceActive",
                null, null },
            { "m_siteController.m_genericListener", new Integer(7), new Boolean(true), "m_siteController.isDeviceActive",
                null, null },
            { "m_siteController.m_genericListener", new Integer(8), new Boolean(true), "m_siteController.isDeviceActive",
                null, null },
            { "m_siteController.m_genericListener", new Integer(9), new Boolean(true), "m_siteController.isDeviceActive",
                null, null } };
    
        // Define GUIUpdater properties table
        m_guiUpdaterRulesTable = new Object[][] {
                { new Integer(10001), "updateRegistration", new String[] { "-2" } }, 
                { new Integer(1), "m_site.updateSiteAsc", new String[] { "-1" } },
                { new Integer(2), "m_siteController.updateSCInstanceNumReqState", new String[] { "-1" } },
                { new Integer(15), "m_siteController.updateScCommonBox", new String[] { "-1" } },
                { new Integer(16), "m_siteController.updateScCommonFan", new String[] { "-1" } },
                { new Integer(17), "m_siteController.updateScCommonGPS", new String[] { "-1" } },
                { new Integer(18), "m_siteController.updateScCommonSwitch", new String[] { "-1" } },
                { new Integer(19), "m_siteController.updateScCommonPwrSupply", new String[] { "-1" } },
                { new Integer(4), "m_siteController.updateSCStatus", new String[] { "-1" } },
                { new Integer(6), "m_site.updateSiteInstanceIdStateCause", new String[] { "-1" } },
                { new Integer(7), "m_site.updateSiteAslCccReqState", new String[] { "-1" } },
                { new Integer(8), "m_channel.updateChannelParams", new String[] { "-1" } },
                { new Integer(9), "m_site.updateBroadcastRngParams", new String[] { "-1" } },
                { new Integer(10002), "updateDeRegistration", new String[] { "-2" } },
                { new Integer(11), "m_channel.updateChlReqState", new String[] { "-2" } },
                { new Integer(13), "m_site.updateSiteReqState", new String[] { "-2" } },
                { new Integer(14), "m_siteController.updateSCReqState", new String[] { "-2" } } };
    
        // Each updater row maps a command id to the panel method that receives its answer, plus a
        // one-element String array. Read commands use -1, while 10001, 10002 and the set commands
        // 11, 13 and 14 use -2. Each of the 17 command ids in the command table has exactly one
        // updater row.
        LOG.exit("enclosing_method");
    }

    /**
     * Reopen path. When the frame is hidden, for example after closeScreen or a failed
     * registration, it reinitialises the tabs, restarts the listener, re-registers the panel and
     * the reset handler, and shows the frame. buildService must come first, since m_window and
     * m_gui are null until then.
     */
    public void initialize() {
        LOG.enter("initialize");

        if (!m_window.isShowing()) {
            m_gui.initialize();
            // Start the connectivity between the cmdHandler, guiListener and
            // guiUpdaters
            m_guiListener.startProcess();

            ScreenManager.registerScreen(m_gui);
            m_oLoggerClosingHandler.reset();
            ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
            m_window.show();
        }
        // The workspace entry is refreshed whether or not the frame was already showing.
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Status Panel Screens");
        LOG.exit("initialize");
    }

    public void buildService() {
        LOG.enter("buildService");

        m_window = new CssUIInternalFrame("Status Panel Screens");
        // With DO_NOTHING_ON_CLOSE the frame's close button alone does not close it, leaving
        // closing to the panel's closeScreen methods.
        m_window.setDefaultCloseOperation(CssUIInternalFrame.DO_NOTHING_ON_CLOSE);
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Status Panel Screens");


        CssUIInternalFrame pWindow = m_window;
        StatusBarListener pstatusBar = CSSUtilities.getCssStatusBarListenerHandle();
        // The panel receives the shared handler so its isLogClosed works, and the frame is sized
        // before the tabs are built.
        m_gui = new SCSummitStatusPanel(m_oLoggerClosingHandler);
        pWindow.setSize(480, 450);
        // buildScreen must precede the listener and updater, since it creates the tab fields that
        // their rule paths refer to.
        m_gui.buildScreen(pWindow, pstatusBar);

        JScrollPane scrollPane = new JScrollPane(m_gui);
        pWindow.getContentPane().add(scrollPane, "Center");

        ServiceProtocolMultiplexer sPM = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
        // Initialize cmdHandler and guiUpdater connections at the primary screen
        CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);
        // The handler is created before the listener because the listener takes it, and the
        // updater takes both the panel and the listener, so this creation order is fixed.
        m_cmdHandler = new CmdHandler(rules, "Status Panel Screens",sPM);

        // Create GUI listener
        GuiListenerRules listenerRules = new GuiListenerRules(m_guiListenerRulesTable);
        m_guiListener = new GuiListener(m_gui, pWindow, m_cmdHandler, listenerRules);

        // Create GUI updater
        GuiUpdaterRules updaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
        GuiUpdater updater = new GuiUpdater(updaterRules, m_gui, m_guiListener);

        // The updater is linked into the handler only after all three exist, and startProcess
        // below runs only once this wiring and the ScreenManager registrations are done.
        m_cmdHandler.setGuiUpdater(updater);
        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
        ScreenManager.registerScreen(m_gui);
        m_guiListener.startProcess();
        pWindow.show();

        LOG.exit("buildService");
    }

    /**
     * Returns null before buildService has run; the panel's startScreen calls this to restart the
     * listener.
     */
    public static GuiListener getGuiListener() {
        LOG.enter("getGuiListener");
        LOG.exit("getGuiListener");
        return m_guiListener;
    }
    
    /**
     * Returns null before buildService has run, and afterwards the handler from the most recent
     * buildService call.
     */
    public static CmdHandler getCmdHandler() {
        LOG.enter("getCmdHandler");
        LOG.exit("getCmdHandler");
        return m_cmdHandler;
    }
}
