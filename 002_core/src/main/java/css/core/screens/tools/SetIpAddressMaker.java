/*
 * Builds a modal dialog around the SetIpAddress panel whose rule rows read and set address values
 * on a connected device, and wires it to a command handler through three rule tables. The
 * constructor fills the inherited rule tables with one of two layouts, chosen by its boolean
 * argument. buildService then turns those tables into CmdHandlerRules, GuiListenerRules and
 * GuiUpdaterRules objects. These link the panel, a GuiListener and a CmdHandler attached to the
 * core ProtocolMultiplexer, and rows across the three tables are tied together by shared integer
 * keys. The dialog is shown only when the connection check passes; otherwise an error popup
 * appears and the screen stays hidden.
 */
package css.core.screens.tools;

import css.core.connection.ConnectionInfo;
import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Extends ScreenMaker and supplies the contents of its rule tables; FILE is the tag passed to each
 * Audit call in this class.
 */
public class SetIpAddressMaker extends ScreenMaker
		implements
			CssConstants,
			AsciiCmdsRulesTable, CssErrorCodes {

	// private data

	private final String	FILE	= "SetIpAddressMaker";

	/**
	 * Created in buildService and shared with the GuiListener and GuiUpdater; initialize
	 * dereferences it, so buildService must run first.
	 */
	private SetIpAddress	m_gui;
	/**
	 * Modal dialog built in buildService and also handed to the GuiListener.
	 */
	private JDialog		m_window;
	/**
	 * Docked at the bottom of the dialog and passed to the panel's buildScreen.
	 */
	private UIStatusBar		m_statusBar;
	/**
	 * The initializer is always overwritten by the constructor argument; the value picks the table
	 * layout and is also passed to buildScreen.
	 */
	private boolean		m_rssPrompt	= true;

	// constructors
	public SetIpAddressMaker(boolean g_rssPrompt) {

		// The flag must be stored before the branch below, which assigns a complete set of three
		// tables in either case; nothing else in this class changes them later.
		m_rssPrompt = g_rssPrompt;

		if (!m_rssPrompt) {
			// Each command row holds an integer key, an array of names, a matching array of type
			// names and a further integer; key 8 carries no names, so both of its arrays are null.
			m_cmdHandlerRulesTable = new Object[][]{
					{

					new Integer(1),
					new String[]{"openport"},
					new String[]{"String"},
					new Integer(
							21000)},

					{

					new Integer(3),
					new String[]{"ipaddress"},
					new String[]{"String"},
					new Integer(
							21020)},

					{

					new Integer(4),
					new String[]{"physicaladdress"},
					new String[]{"String"},
					new Integer(
							21021)},

					{

					new Integer(5),
					new String[]{"ipaddress"},
					new String[]{"String"},
					new Integer(
							21022)},

					{

					new Integer(6),
					new String[]{"physicaladdress"},
					new String[]{"String"},
					new Integer(
							21023)},

					{

					new Integer(8),
					null,
					null,
					new Integer(
							21024)},

					{

					new Integer(9),
					new String[]{"physicaladdress2"},
					new String[]{"String"},
					new Integer(
							21035)},

					{

					new Integer(10),
					new String[]{"physicaladdress2"},
					new String[]{"String"},
					new Integer(
							21034)},

					{

					new Integer(20),
					new String[]{"netmaskAddress"},
					new String[]{"String"},
					new Integer(
							21025)},

					{

					new Integer(21),
					new String[]{"defGatewayAddress"},
					new String[]{"String"},
					new Integer(
							21026)},

					{

					new Integer(22),
					new String[]{"netmask"},
					new String[]{"String"},
					new Integer(
							21027)},

					{

					new Integer(23),
					new String[]{"defGateway"},
					new String[]{"String"},
					new Integer(
							21028)},

					{

					new Integer(24),
					new String[]{"getboxnum"},
					new String[]{"String"},
					new Integer(
							21029)},

					{

					new Integer(25),
					new String[]{"setboxnum"},
					new String[]{"String"},
					new Integer(
							21030)},

					{

					new Integer(30),
					new String[]{"ipaddress2"},
					new String[]{"String"},
					new Integer(
							21053)},

					{

					new Integer(31),
					new String[]{"ipaddress2"},
					new String[]{"String"},
					new Integer(
							21054)}};

			// Listener rows start with a source ("INI", "X" or a panel button field name), then a
			// command key, an optional Boolean, one or two panel method names and a final optional
			// Boolean. "m_closeBtn" appears in two rows and key 8 in three, so one source can map
			// to several commands.
			m_guiListenerRulesTable = new Object[][]{{

					// start session
					"INI",
					new Integer(1),
					null,
					null,
					null,
					new Boolean(true)},

					// update device IP address
					{

					"INI",
					new Integer(3),
					null,
					null,
					null,
					null},

					// update ip2 if necessary
					{

					"INI",
					new Integer(30),
					new Boolean(true),
					"isIp2Supported",
					null,
					null},

					// update ethernet physical
					{

					"INI",
					new Integer(4),
					null,
					null,
					null,
					null},

					// update ethernet physical 2
					{

					"INI",
					new Integer(9),
					null,
					null,
					null,
					null},

					// get netmask address
					{

					"INI",
					new Integer(20),
					null,
					null,
					null,
					null},

					// get default gateway address
					{

					"INI",
					new Integer(21),
					null,
					null,
					null,
					null},

					// get box number
					{

					"INI",
					new Integer(24),
					null,
					null,
					null,
					null},

					// reset and politely ask for reset
					{

					"X",
					new Integer(8),
					new Boolean(true),
					"isDeviceResetNeeded",
					null,
					null},

					// set device IP address if valid
					{

					"m_setDeviceIpAddressBtn",
					new Integer(5),
					new Boolean(true),
					"isIpValid",
					"setDeviceIpAddress",
					null},

					// set ethernet physical
					{

					"m_setEthernetPhysicalAddressBtn",
					new Integer(6),
					new Boolean(true),
					"isEthernetPhysicalAddressValid",

					"getEthernetPhysicalAddress",
					null},

					// set ethernet physical2
					{

					"m_setEthernetPhysicalAddressBtn2",
					new Integer(10),
					new Boolean(true),
					"isEthernetPhysicalAddressValid2",

					"getEthernetPhysicalAddress2",
					null},

					// reset device
					{

					"m_resetBtn",
					new Integer(8),
					new Boolean(true),
					"isDeviceReset",
					null,
					null},

					// set netmask address
					{

					"m_setNetmaskAddressBtn",
					new Integer(22),
					new Boolean(true),
					"isNetmaskValid",
					"getNetmaskAddress",
					null},

					// set defGateway address
					{

					"m_setDefaultGatewayBtn",
					new Integer(23),
					new Boolean(true),
					"isDefGatewayValid",
					"getDefGatewayAddress",
					null},

					// set box number
					{
					"m_setBoxNumberBtn",
					new Integer(25),
					new Boolean(true),
					"isBoxNumberValid",
					"getBoxNumber",
					null},

					// reset and close
					{

					"m_closeBtn",
					new Integer(8),
					new Boolean(true),
					"isDeviceResetNeeded",
					null,
					new Boolean(true)},

					// close
					{

					"m_closeBtn",
					new Integer(7),
					null,
					null,
					null,

					null},

					// set ip address2
					{

					"m_setDeviceIpAddress2Btn",
					new Integer(31),
					new Boolean(true),
					"isIp2Valid",
					"setDeviceIp2Address",
					null}
			};

			// Updater rows map a command key to a panel method name and a one-element argument
			// array holding "-1" or "-2". For example, key 22 pairs the command row named
			// "netmask" with handleSetNetmaskAddress.
			m_guiUpdaterRulesTable = new Object[][]{{new Integer(
					1), "handleStartSession",
					new String[]{"-2"}},

					{new Integer(3),
							"updateDeviceIPAddress",
							new String[]{"-1"}},

					{new Integer(4),
							"updateEthernetPhysical",
							new String[]{"-1"}},

					{new Integer(5),
							"updateDeviceSetIPAddress",
							new String[]{"-2"}},

					{new Integer(
							6),
							"updateSetEthernetPhysicalAddress",
							new String[]{"-2"}},

					{new Integer(8),
							"updateResetDependencies",
							new String[]{"-2"}},

					{new Integer(9),
							"updateEthernetPhysical2",
							new String[]{"-1"}},

					{new Integer(10),
					 "updateSetEthernetPhysicalAddress2",
					 new String[]{"-2"}},

					{new Integer(
							20),
							"updateNetmaskAddress",
							new String[]{"-1"}},

					{new Integer(
							21),
							"updateDefGatewayAddress",
							new String[]{"-1"}},

					{new Integer(22),
							"handleSetNetmaskAddress",
							new String[]{"-2"}},

					{new Integer(
							23),
							"handleSetDefGatewayAddress",
							new String[]{"-2"}},

					{new Integer(24),
							"updateBoxNumber",
							new String[]{"-1"}},

					{new Integer(25),
							"handleSetBoxNumber",
							new String[]{"-2"}},

					{new Integer(30),
					 "updateDeviceIPAddress2",
					 new String[]{"-1"}},

					{new Integer(31),
							"updateDeviceSetIPAddress2",
							new String[]{"-2"}}};
		} else {
			// The keys are renumbered in this layout: key 1 names "ipaddress" here but "openport"
			// in the other branch. "closeport" under key 10 exists only in this layout.
			m_cmdHandlerRulesTable = new Object[][]{{new Integer(
					1), new String[]{
					"ipaddress"},
					new String[]{"String"},
					new Integer(
							21508)},

					{
					new Integer(
							2),
					new String[]{
							"physicaladdress"},
					new String[]{"String"},
					new Integer(
							21509)},

					{
					new Integer(
							3),
					new String[]{
							"openport"},
					new String[]{"String"},
					new Integer(
							21000)},

					{
					new Integer(
							5),
					new String[]{
							"ipaddress"},
					new String[]{"String"},
					new Integer(
							21704)},

					{
					new Integer(
							6),
					new String[]{
							"physicaladdress"},
					new String[]{"String"},
					new Integer(
							21705)},

					{
					new Integer(
							9),
					null,
					null,
					new Integer(
							21352)},

					{
					new Integer(
							10),
					new String[]{
							"closeport"},
					new String[]{"String"},
					new Integer(
							21001)}};

			// "X" has two rows here, key 9 then key 10, and the close button likewise maps to key
			// 9 then key 10. Unlike the other layout, both of the first two INI rows carry a final
			// true.
			m_guiListenerRulesTable = new Object[][]{{

					// start session
					"INI",
					new Integer(3),
					null,
					null,
					null,
					new Boolean(true)},

					// update device IP address
					{

					"INI",
					new Integer(1),
					null,
					null,
					null,
					new Boolean(true)},

					// update ethernet physical
					{

					"INI",
					new Integer(2),
					null,
					null,
					null,
					null},

					// reset and politely ask for reset
					{

					"X",
					new Integer(
							9),
					new Boolean(true),
					"isDeviceResetNeeded",
					null,
					new Boolean(true)},

					// close port
					{

					"X",
					new Integer(
							10),
					null,
					null,
					null,
					null},

					// set device IP address if valid
					{

					"m_setDeviceIpAddressBtn",
					new Integer(
							5),
					new Boolean(true),
					"isIpValid",
					"setDeviceIpAddress",
					null},

					// set ethernet physical
					{

					"m_setEthernetPhysicalAddressBtn",
					new Integer(
							6),
					new Boolean(true),
					"isEthernetPhysicalAddressValid",

					"getEthernetPhysicalAddress",
					null},

					// reset device
					{

					"m_resetBtn",
					new Integer(
							9),
					new Boolean(true),
					"isDeviceReset",
					null,
					null},

					// reset and close
					{

					"m_closeBtn",
					new Integer(
							9),
					new Boolean(true),
					"isDeviceResetNeeded",
					null,
					new Boolean(true)},

					// close
					{

					"m_closeBtn",
					new Integer(
							10),
					null,
					null,
					null,

					null}};

			// Key 10 routes to closeScreen, an updater entry that has no counterpart in the other
			// layout.
			m_guiUpdaterRulesTable = new Object[][]{{new Integer(
					1), "updateDeviceIPAddress",
					new String[]{"-1"}},

					{new Integer(2),
							"updateEthernetPhysical",
							new String[]{
									"-1"}},

					{new Integer(3),
							"handleStartSession",
							new String[]{
									"-2"}},

					{new Integer(5),
							"updateDeviceSetIPAddress",
							new String[]{
									"-2"}},

					{new Integer(
									6),
							"updateSetEthernetPhysicalAddress",
							new String[]{
									"-2"}},

					{new Integer(
									9),
							"updateResetDependencies",
							new String[]{
									"-2"}},

					{new Integer(
									10),
							"closeScreen",
							new String[]{
									"-2"}}};
		}
	}

	/**
	 * Re-runs an already built screen: it re-initializes the panel, restarts the listener and
	 * shows the dialog, but only when the connection check passes. Because the dialog is modal,
	 * show blocks until the dialog is hidden or disposed.
	 */
	public void initialize() {

		Audit.audit(
				1011,
				FILE,
				"Enter initialize()");

		if (isConnectedSerial()) {
			m_gui.initialize();
			m_guiListener.startProcess();
			m_window.show();
		}

		Audit.audit(
				1012,
				FILE,
				"Exit initialize()");
	}

	/**
	 * Creates the status bar, dialog, panel, rules and service objects in a fixed order, then
	 * starts the listener and shows the dialog if connected. If the check fails, everything stays
	 * built but the dialog is never shown.
	 */
	public void buildService() {

		Audit.audit(
				1011,
				FILE,
				"Enter buildService()");

		CmdHandler g_cmdHandler = null;
		CmdHandlerRules g_cmdHandlerRules = null;
		GuiListenerRules g_guiListenerRules = null;
		GuiUpdaterRules g_guiUpdaterRules = null;
		ProtocolMultiplexer g_coreProtocolMultiplexer;

		// The CmdHandler built below is attached to the multiplexer returned here.
		g_coreProtocolMultiplexer = ProtocolMultiplexer
				.getCoreProtocolMultiplexer();

		m_statusBar = new UIStatusBar();

		// modal dialog owned by the main program window
		m_window = new JDialog(EngineUtilities
				.getMainApplicationWindow(),
				"Set IP Address and Box Number",
				true);

		m_window.getContentPane()
				.setLayout(new BorderLayout());

		m_window.getContentPane()
				.add(m_statusBar,
						BorderLayout.SOUTH);

		// Repeats the modality already requested through the constructor's third argument.
		m_window.setModal(true);
		m_window.setResizable(false);

		m_window.setSize(660, 455);

		// Centres the dialog using the fixed size set above. On a 1920 by 1080 screen the origin
		// is (960 - 330, 540 - 227) = (630, 313), since integer division drops the half of 455 /
		// 2.
		int g_centerX = (Toolkit
				.getDefaultToolkit()
				.getScreenSize().width / 2)
				- (m_window.getSize().width / 2);
		int g_centerY = (Toolkit
				.getDefaultToolkit()
				.getScreenSize().height / 2)
				- (m_window.getSize().height / 2);
		m_window.setLocation(g_centerX,
				g_centerY);

		m_gui = new SetIpAddress();

		m_window.setCursor(new Cursor(
				Cursor.WAIT_CURSOR));
		// The panel must be built before the GuiListener and GuiUpdater are created, since both
		// receive m_gui.
		m_gui.buildScreen(m_window,
				m_statusBar, m_rssPrompt);
		m_window.getContentPane()
				.add(m_gui,
						BorderLayout.CENTER);

		g_cmdHandlerRules = new CmdHandlerRules(
				m_cmdHandlerRulesTable);

		g_cmdHandler = new CmdHandler(
				g_cmdHandlerRules,
				"Set IP Address Screen",
				g_coreProtocolMultiplexer);

		g_guiListenerRules = new GuiListenerRules(
				m_guiListenerRulesTable);
		// The listener must exist before the GuiUpdater below, which is constructed with it.
		m_guiListener = new GuiListener(m_gui,
				m_window,
				g_cmdHandler,
				g_guiListenerRules);

		g_guiUpdaterRules = new GuiUpdaterRules(
				m_guiUpdaterRulesTable);

		// The updater is attached after construction and shares this panel and listener, so the
		// handler, panel and listener all refer to one another.
		g_cmdHandler.setGuiUpdater(new GuiUpdater(
				g_guiUpdaterRules,
				m_gui,
				m_guiListener));

		// Same check and launch as initialize, except the panel is not re-initialized. With a
		// modal dialog, show blocks here, so the exit audit runs only after the dialog closes.
		if (isConnectedSerial()) {
			m_window.setCursor(Cursor
					.getPredefinedCursor(Cursor.WAIT_CURSOR));
			m_guiListener.startProcess();
			m_window.show();
		}

		Audit.audit(
				1012,
				FILE,
				"Exit buildService()");
	}

	// private methods

	private boolean isConnectedSerial() {

		// Passes only when ConnectionInfo reports state 1 and type 0; any other combination shows
		// error popup -40 and returns false. The check runs anew on every call, so each failed
		// call shows its own popup.
		boolean g_isConnectedSerial = true;

		if (ConnectionInfo
				.getConnectionState() != 1
				|| ConnectionInfo
						.getConnectionType() != 0) {

			new ErrorPopup()
					.display(-40);
			g_isConnectedSerial = false;
		}

		return g_isConnectedSerial;
	}
}
