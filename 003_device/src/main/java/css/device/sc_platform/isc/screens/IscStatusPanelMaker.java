/*
 * Builds the ISC status screen and connects it to the device command machinery. The constructor
 * fills three rule tables keyed by numeric command ids: what each command sends or receives, which
 * screen events or conditions trigger it, and which panel method receives the reply. buildService
 * creates the frame, the panel, the CmdHandler, GuiListener and GuiUpdater from those tables,
 * registers with ScreenManager and shows the window. initialize reopens an already built screen,
 * so buildService must be called first. The listener and handler are kept in static fields that
 * IscStatusPanel reads back through getGuiListener.
 */
package css.device.sc_platform.isc.screens;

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

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

import pnm.util.EngineUtilities;

public class IscStatusPanelMaker extends ScreenMaker implements CssConstants {
	private IscStatusPanel m_gui;

	CssUIInternalFrame m_window;

	/**
	 * Static and shared across instances, and replaced on every buildService.
	 * IscStatusPanel.startScreen reads it through getGuiListener.
	 */
	private static GuiListener m_guiListener = null;

	/**
	 * Assigned by buildService, so getCmdHandler returns the most recently built handler.
	 */
	private static CmdHandler m_cmdHandler = null;

	/**
	 * This single handler is given to the panel for isLogClosed and is registered with
	 * ScreenManager as a pre-close operation.
	 */
	private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler(
			"log_close_confirmation");

	private static final CssLogger LOG = CssLogger
			.getCssLogger(IscStatusPanelMaker.class);

	public IscStatusPanelMaker() {
		LOG.enter("IscStatusPanelMaker");

		// Each row holds a command id, the attribute names it carries, a parallel array of their
		// type names, and a trailing code. Row 10001 carries realTimeDataPipe as an Object. Row
		// 10002 has no attributes. The same ids tie rows together across the listener and updater
		// tables.
		m_cmdHandlerRulesTable = new Object[][]{
				{new Integer(10001), new String[]{"realTimeDataPipe"},
					new String[]{"Object"},
					new Integer(1007)},
				{new Integer(1), new String[]{"ISC_ASC"},
					new String[]{"String"}, new Integer(1004)},
				{new Integer(2),
					new String[]{"ISC_SCInstance", "ISC_SCNumber", "ISC_ReqSCState","ISC_SCName"},
					new String[]{"Integer[]", "Integer[]", "Integer[]","String[]"},
					new Integer(1006)},
				{new Integer(3), new String[]{"ISC_SCState", "ISC_SCCause"},
					new String[]{
						"Integer[]", "Integer[]"
					},
					new Integer(1006)},
				{new Integer(15), new String[]{"ISC_commFanState", "ISC_commFanCause"},
					new String[]{
						"Integer[]", "Integer[]"
					},
					new Integer(1006)},
				{new Integer(4), new String[]{"nmaDeviceState"},
					new String[]{
						"Integer"
					},
					new Integer(1004)},
				{new Integer(6),
					new String[]{"ISC_SiteInstance", "ISC_SiteID",
						"ISC_SiteState", "ISC_SiteCause"},
					new String[]{"Integer[]", "Integer[]", "Integer[]",
						"Integer[]"},
					new Integer(1006)},
				{new Integer(7),
					new String[]{"ISC_ASL", "ISC_CCC", "ISC_ReqSiteState","ISC_SiteName"},
					new String[]{"Integer[]", "Integer[]", "Integer[]","String[]"},
					new Integer(1006)},
				{new Integer(8),
					new String[]{"ISC_ChlInstance", "ISC_ChlState",
						"ISC_ChlCause", "ISC_ChlReqState"},
					new String[]{"Integer[]", "Integer[]", "Integer[]",
						"Integer[]"},
					new Integer(1006)},
				{
					new Integer(10002), null, null,
					new Integer(1008)
				},
				{new Integer(11), new String[]{"ISC_ChlReqState.instanceId","ISC_ChlReqState"},
					new String[]{"String","String"},
					new Integer(1010)},
				{new Integer(12), new String[]{"ISC_SSReqState.instanceId","ISC_SSReqState"},
					new String[]{"String","String"},
					new Integer(1010)},
				{new Integer(13), new String[]{"ISC_ReqSiteState.instanceId","ISC_ReqSiteState"},
					new String[]{"String","String"},
					new Integer(1010)},
				{new Integer(14), new String[]{"ISC_ReqSCState.instanceId","ISC_ReqSCState"},
					new String[]{"String","String"},
					new Integer(1010)}
		};

		// Each row names a source ("INI", "X" or a panel component path such as m_channel.m_table)
		// and a command id, followed by an optional flag, a condition method, a value method and a
		// last flag. Method names are paths on the panel; for example, the "X" row for 10002 uses
		// the panel's isLogClosed and closeScreen.
		m_guiListenerRulesTable = new Object[][]{
				{"INI", new Integer(10001), null, null, null,
					new Boolean(true)},
				{"INI", new Integer(2), null, null, null, null},
				{"INI", new Integer(3), null, null, null, new Boolean(true)},
				{"INI", new Integer(15), null, null, null, null},
				{"INI", new Integer(1), new Boolean(true),
					"m_siteController.isDeviceEnabled", null, new Boolean(true)},
				{"INI", new Integer(4), new Boolean(true),
					"m_siteController.isDeviceEnabled", null, new Boolean(true)},
				{"INI", new Integer(6), new Boolean(true),
					"m_siteController.isDeviceActive", null, new Boolean(true)},
				{"INI", new Integer(7), new Boolean(true),
					"m_siteController.isDeviceActive", null, new Boolean(true)},
				{"INI", new Integer(8), new Boolean(true),
					"m_siteController.isDeviceActive", null, null},
				{"X", new Integer(10002), new Boolean(true),
					"isLogClosed", "closeScreen", null},
				{"m_channel.m_table", new Integer(11), null, null,
					"m_channel.getChlReqState", null},
				{"m_site.m_userReqSiteStateCbBox", new Integer(13),
					new Boolean(true), "m_site.isSetRequired",
					"m_site.getSiteReqState", null},
				{"m_siteController.m_scReqStateCbBox", new Integer(14),
					new Boolean(true),
					"m_siteController.isSetRequired",
					"m_siteController.getScReqState", null},
				{"m_siteController.m_genericListener", new Integer(2), null, null,
					null, null},
				{"m_siteController.m_genericListener", new Integer(3), null, null,
					null, null},
				{"m_siteController.m_genericListener", new Integer(15), null, null,
					null, null},
				{"m_siteController.m_genericListener", new Integer(1), new Boolean(true),
					"m_siteController.isDeviceEnabled", null, new Boolean(true)},
				{"m_siteController.m_genericListener", new Integer(4), new Boolean(true),
					"m_siteController.isDeviceEnabled", null, new Boolean(true)},
				{"m_siteController.m_genericListener", new Integer(6), new Boolean(true),
					"m_siteController.isDeviceActive", null, null},
				{"m_siteController.m_genericListener", new Integer(7), new Boolean(true),
					"m_siteController.isDeviceActive", null, null},
				{"m_siteController.m_genericListener", new Integer(8), new Boolean(true),
					"m_siteController.isDeviceActive", null, null},
				{"m_siteController.m_genericListener", new Integer(9), new Boolean(true),
					"m_siteController.isDeviceActive", null, null}
		};

		// Maps each command id to the panel method that receives its result, with a string
		// argument. For example, the 10001 result goes to IscStatusPanel.updateRegistration and
		// the 4 result to updateSCStatus.
		m_guiUpdaterRulesTable = new Object[][]{
				{new Integer(10001), "updateRegistration",
					new String[]{"-2"}},
				{new Integer(1), "m_site.updateSiteAsc",
					new String[]{"-1"}},
				{new Integer(2), "m_siteController.updateSCInstanceNumReqState",
					new String[]{"-1"}},
				{new Integer(3), "m_siteController.updateScStateCause",
					new String[]{"-1"}},
				{new Integer(15), "m_siteController.updateScFanStateCause",
					new String[]{"-1"}},
				{new Integer(4), "updateSCStatus", new String[]{"-1"}},
				{new Integer(6), "m_site.updateSiteInstanceIdStateCause",
					new String[]{"-1"}},
				{new Integer(7), "m_site.updateSiteAslCccReqState",
					new String[]{"-1"}},
				{new Integer(8), "m_channel.updateChannelParams",
					new String[]{"-1"}},
				{new Integer(10002), "updateDeRegistration",
					new String[]{"-2"}},
				{new Integer(11), "m_channel.updateChlReqState",
					new String[]{"-2"}},
				{new Integer(13), "m_site.updateSiteReqState",
					new String[]{"-2"}},
				{new Integer(14), "m_siteController.updateSCReqState",new String[]{"-2"}}
		};

		LOG.exit("IscStatusPanelMaker");
	}

	public void initialize() {
		LOG.enter("initialize");
		// Full re-initialization happens only when the window is not showing. The log handler is
		// reset before it is registered again, and the panel is registered before the window is
		// shown.
		if (m_window.isShowing() == false) {
			m_gui.initialize();
			m_guiListener.startProcess();
			m_oLoggerClosingHandler.reset();
			ScreenManager
					.registerPrecloseOperation(m_oLoggerClosingHandler);
			ScreenManager.registerScreen(m_gui);
			m_window.show();
		}
		// Runs even when the window is already showing, so the workspace entry is refreshed on
		// every call.
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
				"Status Panel Screens");
		LOG.exit("initialize");
	}

	public void buildService() {
		LOG.enter("buildService");
		ServiceProtocolMultiplexer m_spMultiplexer;
		m_window = new CssUIInternalFrame("Status Panel Screen");
		// The frame does not close itself. Closing is left to code such as the panel's closeScreen
		// methods.
		m_window.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
		GuiUpdaterRules m_guiUpdaterRules;

		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
				"Status Panel Screens");
		StatusBarListener statusbar = CSSUtilities
				.getCssStatusBarListenerHandle();
		// Passing the closing handler here lets the panel's isLogClosed work.
		m_gui = new IscStatusPanel(m_oLoggerClosingHandler);
		m_window.setSize(410, 360);

		// The tabs must exist before the GuiListener is built, because its rules name fields such
		// as m_siteController and m_channel that buildScreen creates.
		m_gui.buildScreen(m_window, statusbar);

		// Add scrollbars to GUI
		JScrollPane scrollPane = new JScrollPane(m_gui);

		m_window.getContentPane().add(scrollPane, BorderLayout.CENTER);

		m_spMultiplexer = ServiceProtocolMultiplexer
				.getServiceProtocolMultiplexer();

		CmdHandlerRules m_cmdHandlerRules = new CmdHandlerRules(
				m_cmdHandlerRulesTable);
		// Stored statically, overwriting any handler from an earlier build.
		m_cmdHandler = new CmdHandler(m_cmdHandlerRules, "Status Panel Screens",
				m_spMultiplexer);

		GuiListenerRules m_guiListenerRules = new GuiListenerRules(
				m_guiListenerRulesTable);
		m_guiListener = new GuiListener(m_gui, m_window, m_cmdHandler,
				m_guiListenerRules);

		m_guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
		// The updater is attached after the listener exists, because it takes the listener as an
		// argument.
		m_cmdHandler
				.setGuiUpdater(new GuiUpdater(m_guiUpdaterRules, m_gui, m_guiListener));

		// Registration and listener start happen before the window is shown, the same order
		// initialize uses.
		ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
		ScreenManager.registerScreen(m_gui);
		m_guiListener.startProcess();
		m_window.show();
		LOG.exit("buildService");
	}

	static GuiListener getGuiListener() {
		LOG.enter("getGuiListener");
		LOG.exit("getGuiListener", m_guiListener);
		// Null until buildService has run.
		return m_guiListener;
	}

	static CmdHandler getCmdHandler() {
		LOG.enter("getCmdHandler");
		LOG.exit("getCmdHandler", m_cmdHandler);
		// Null until buildService has run. After that it is the handler from the latest build.
		return m_cmdHandler;
	}
}
