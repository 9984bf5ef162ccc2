package css.core.screens.tools;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.tables.CoreOidTable;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * This is the Secure Shell and Login Sessions/Login Warning Banner Screen Maker
 * class.  It implements a Maker/Building Block interface from which all
 * information for this screen is accessed.
 */
public class RemoteAccessLoginBannerScreenMaker extends ScreenMaker implements CssConstants, CoreOidTable
{
	// Constants used as action identifiers for the CMH and GUI listener
	private static final int DEFAULT_KEY = 1;
	private static final int GET_CENTRAL_AUTH = 11;
	private static final int GET_SECURE_SHELL_SERV = 12;
	private static final int GET_CLEAR_SERVICES = 14;
	private static final int GET_LOGIN_SESSION = 15;
	private static final int GET_ACT_SERV_STATE = 16;
	private static final int SET_REMOTE_ACCESS = 21;
	private static final int GET_BANNER = 31;
	private static final int SET_BANNER = 32;
	private static final int REFRESH_BANNER = 33;
	private static boolean bReadFromDeviceFlag = false;

	// Name of this screen
	private static final String SCREEN_NAME = "Remote Access/Login Banner Screen";

	// GUI components used by this screen
	private RemoteAccessLoginBannerScreenProxy m_panGui;
	private JDialog m_dlgWindow;
	private UIStatusBar m_voStatusBar = new UIStatusBar();

	//Class Attributes
	//RemoteAccessPanel
	private static String sRemoteAccessPanelField = null;
	private static String sLoginBannerPanelField = null;
	private static String sGetRemoteAccessMethod = null;
	private static String sHandleGetCentralAuthMethod = null;
	private static String sHandleGetSecureShellServMethod = null;
	private static String sHandleGetClearServicesMethod = null;
	private static String sHandleGetLoginSessionMethod = null;
	private static String sHandleSetRemoteAccessMethod = null;
	private static String sHandleGetLoginBannerMethod = null;
	private static String sHandleSetLoginBannerMethod = null;
	private static String sHandleBannerRefreshMethod = null;
	private static String sHandleActServicesStateMethod = null;
	private static String sWriteButtonField = null;
	private static String sReadDeviceBtn= null;
	private static String sRefreshBannerButtonField = null;
	private static String sInitBannerRefreshMethod = null;
	private static String sGetLoginBannerMethod = null;
	private static String sInitRemoteAccessWriteMethod = null;
	private static String sHandleWriteMethod = null;
	private static String sInitReadMethod = null;
	private static String sHandleReadMethod = null;
	private static String sHandleError = null;
	private static String sCloseScreen = null;
	private static final CssLogger LOG = CssLogger.getCssLogger(RemoteAccessLoginBannerScreenMaker.class);
	private static RemoteAccessLoginBannerScreenMaker c_oService = null;
	private Object m_defaultGuiUpdaterRulesTable[][] = null;

	// Look up the reflected field and method names of the screen elements and create the singleton
	static
	{
		LOG.enter("Static initializer");

		// Try to get the field or method names of the screen elements
		try
		{
			// This can be used if any method has no parameter
			Class oParamTypes[] = null;

			//get screen field names
			sRemoteAccessPanelField = RemoteAccessLoginBannerScreenProxy.class.getField("m_panRemoteAccess").getName();
			sLoginBannerPanelField = RemoteAccessLoginBannerScreenProxy.class.getField("m_panLoginBanner").getName();
			sWriteButtonField = RemoteAccessLoginBannerScreenProxy.class.getField("m_butWrite").getName();
			sReadDeviceBtn = RemoteAccessLoginBannerScreenProxy.class.getField("m_readDeviceBtn").getName();
			
			sInitReadMethod = RemoteAccessLoginBannerScreenProxy.class.getMethod("initRead", oParamTypes).getName();
			sHandleReadMethod = RemoteAccessLoginBannerScreenProxy.class.getMethod("handleRead", oParamTypes).getName();
			sHandleWriteMethod = RemoteAccessLoginBannerScreenProxy.class.getMethod("handleWrite", oParamTypes).getName();
			sHandleError = RemoteAccessLoginBannerScreenProxy.class.getMethod("handleError", new Class[]{
					Integer.TYPE, String.class
			}).getName();
			sCloseScreen = RemoteAccessLoginBannerScreenProxy.class.getMethod("closeScreen", oParamTypes).getName();
			
			// Panel members are addressed as "<panelField>.<method>", a path the listener and
			// updater rules resolve against the proxy.
			sInitRemoteAccessWriteMethod = sRemoteAccessPanelField + "." + RemoteAccessPanel.class.getMethod(
					"initWrite", oParamTypes).getName();
			sGetRemoteAccessMethod = sRemoteAccessPanelField + "." + RemoteAccessPanel.class.getMethod(
					"getRemoteAccess", oParamTypes).getName();
			// Each parameter list must match the handler's declared signature exactly: a leading
			// int, then one boxed value per entry in the matching command rule. Here that is 6
			// Integers for the 6 secure shell parameters.
			sHandleGetSecureShellServMethod = sRemoteAccessPanelField + "." + RemoteAccessPanel.class.getMethod(
					"handleGetSecureShellServ", new Class[]{
							Integer.TYPE, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class
					}).getName();
			sHandleGetCentralAuthMethod = sRemoteAccessPanelField + "." + RemoteAccessPanel.class.getMethod(
					"handleGetCentralAuth", new Class[]{
							Integer.TYPE, Integer.class, Integer.class
					}).getName();
			sHandleGetClearServicesMethod = sRemoteAccessPanelField + "." + RemoteAccessPanel.class.getMethod(
					"handleGetClearServices", new Class[]{
							Integer.TYPE, Integer.class, Integer.class
					}).getName();
			sHandleGetLoginSessionMethod = sRemoteAccessPanelField + "." + RemoteAccessPanel.class.getMethod(
					"handleGetLoginSession", new Class[]{
							Integer.TYPE, Integer.class, Integer.class, Integer.class, Integer.class
					}).getName();
			// 14 Integer parameters after the int, one for each parameter of SET_REMOTE_ACCESS in
			// the command rules table.
			sHandleSetRemoteAccessMethod = sRemoteAccessPanelField + "." + RemoteAccessPanel.class.getMethod(
					"handleSetRemoteAccess", new Class[]{
							Integer.TYPE, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class,
							Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class,
							Integer.class
					}).getName();
			sHandleActServicesStateMethod = sRemoteAccessPanelField + "." + RemoteAccessPanel.class.getMethod(
					"handleActServicesState", new Class[]{
							Integer.TYPE, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class
					}).getName();
			
			sRefreshBannerButtonField = sLoginBannerPanelField + "." + LoginBannerPanel.class.getField("m_butRefresh")
					.getName();
			sInitBannerRefreshMethod = sLoginBannerPanelField + "." + LoginBannerPanel.class.getMethod("initRefresh",
					oParamTypes).getName();
			sGetLoginBannerMethod = sLoginBannerPanelField + "." + LoginBannerPanel.class.getMethod("getLoginBanner",
					oParamTypes).getName();
			// The banner handlers take the line and row-status arrays that GET_BANNER and
			// REFRESH_BANNER declare as "String[]".
			sHandleGetLoginBannerMethod = sLoginBannerPanelField + "." + LoginBannerPanel.class.getMethod(
					"handleGetLoginBanner", new Class[]{
							Integer.TYPE, String[].class, String[].class
					}).getName();
			sHandleBannerRefreshMethod = sLoginBannerPanelField + "." + LoginBannerPanel.class.getMethod(
					"handleBannerRefresh", new Class[]{
							Integer.TYPE, String[].class, String[].class
					}).getName();
			sHandleSetLoginBannerMethod = sLoginBannerPanelField + "." + LoginBannerPanel.class.getMethod(
					"handleSetLoginBanner", new Class[]{
							Integer.TYPE
					}).getName();
		}
		catch (Exception e)
		{
			LOG.error("CmStatusPanelScreenMaker: Error while getting the field or method name", e);
		}
		LOG.exit("Static initializer");
		// The singleton is built only after every reflected name has been resolved, because the
		// constructor copies those static strings into its rule tables; moving this line above the
		// try block would leave every table entry null. If any lookup throws, the names after it
		// stay null and the instance is still created with those nulls.
		c_oService = new RemoteAccessLoginBannerScreenMaker();
	}

	/**
	 * Returns the singleton instance of this maker.
	 * 
	 * @return this's instance.
	 */
	public static RemoteAccessLoginBannerScreenMaker getService()
	{
		LOG.enter("getService");
		LOG.exit("getService", RemoteAccessLoginBannerScreenMaker.c_oService);
		return RemoteAccessLoginBannerScreenMaker.c_oService;
	}//end getService

	/**
	 * This method is the constructor which initializes all local and member variables.
	 * It also sets the handling rules for building/performing/updating this screen.
	 */
	private RemoteAccessLoginBannerScreenMaker()
	{
		LOG.enter("RemoteAccessLoginBannerScreenMaker");
		int row = 0;
		String rowCountString = null;
		final int MAX_BANNER_ROWS = 20;

		// Field names: all banner lines first, then all row statuses
		String lineFieldName[] = new String[MAX_BANNER_ROWS * 2];
		// Every type entry is "String", so the interleaved indexing below fills the same 40 slots
		// as the name layout.
		String lineFieldType[] = new String[MAX_BANNER_ROWS * 2];
		for (row = 0; row < MAX_BANNER_ROWS; row++)
		{
			// Row numbers in the names run from 1 to 20, while array indices run from 0 to 19.
			rowCountString = "" + (row + 1);
			lineFieldName[row] = "nmaLoginWarningBannerLine" + rowCountString;
			lineFieldName[MAX_BANNER_ROWS + row] = "nmaLoginWarningBannerRowStatus" + rowCountString;
			lineFieldType[2 * row] = "String";
			lineFieldType[2 * row + 1] = "String";
		}

		// CmdHandlerRules Table
		m_cmdHandlerRulesTable = new Object[][]{
				// Action Name, Parameter Name(s), Parameter Type(s), Actors
				{new Integer(GET_CENTRAL_AUTH), new String[]{
						"nmaCentralAuthType", "nmaCentralAuthCacheSize"
				}, new String[]{
						"Integer", "Integer"
				}, new Integer(1004)},
				{new Integer(GET_SECURE_SHELL_SERV), new String[]{
						"nmaSecureShellServiceRequestedState", "nmaSecureShellTerminalServiceRequestedState",
						"nmaSecureShellSFTPServiceRequestedState", "nmaSecureShellServerPort",
						"nmaSecureShellMACType", "nmaSecureShellEncryptionType"
				}, new String[]{
						"Integer", "Integer", "Integer",
						"Integer", "Integer", "Integer"
				}, new Integer(1004)},
				{new Integer(GET_CLEAR_SERVICES), new String[]{
						"nmaTelnetServiceRequestedState", "nmaClearFTPServiceRequestedState"
				}, new String[]{
						"Integer", "Integer"
				}, new Integer(1004)},
				{new Integer(GET_LOGIN_SESSION), new String[]{
						"nmaLoginSessionlIdleTimeout", "nmaLoginSessionAuthAttempts",
						"nmaLoginSessionLockoutTime", "nmaLoginSessionFailAuthAttemptsDelay"
				}, new String[]{
						"Integer", "Integer", "Integer",
						"Integer"
				}, new Integer(1004)},
				{new Integer(GET_ACT_SERV_STATE), new String[]{
						"nmaSecureShellServiceActualState", "nmaSecureShellTerminalServiceActualState",
						"nmaSecureShellSFTPServiceActualState", "nmaTelnetServiceActualState",
						"nmaClearFTPServiceActualState"
				}, new String[]{
						"Integer", "Integer", "Integer",
						"Integer", "Integer"
				}, new Integer(1004)},
				{new Integer(SET_REMOTE_ACCESS), new String[]{
						"nmaCentralAuthType", "nmaCentralAuthCacheSize",
						"nmaSecureShellServiceRequestedState", "nmaSecureShellTerminalServiceRequestedState",
						"nmaSecureShellSFTPServiceRequestedState", "nmaSecureShellServerPort",
						"nmaSecureShellMACType", "nmaSecureShellEncryptionType",
						"nmaTelnetServiceRequestedState", "nmaClearFTPServiceRequestedState",
						"nmaLoginSessionlIdleTimeout", "nmaLoginSessionAuthAttempts",
						"nmaLoginSessionLockoutTime", "nmaLoginSessionFailAuthAttemptsDelay"
				}, new String[]{
						"Integer", "Integer", "Integer",
						"Integer", "Integer", "Integer",
						"Integer", "Integer", "Integer",
						"Integer", "Integer", "Integer",
						"Integer", "Integer"
				}, new Integer(1005)},
				{new Integer(GET_BANNER), new String[]{
						"nmaLoginWarningBannerLine", "nmaLoginWarningBannerRowStatus"
				}, new String[]{
						"String[]", "String[]"
				}, new Integer(1006)},
				{new Integer(REFRESH_BANNER), new String[]{
						"nmaLoginWarningBannerLine", "nmaLoginWarningBannerRowStatus"
				}, new String[]{
						"String[]", "String[]"
				}, new Integer(1006)},
				{new Integer(SET_BANNER), lineFieldName, lineFieldType, new Integer(1005)}
		};

		// GUI Listener Rules Table
		m_guiListenerRulesTable = new Object[][]{
				// Event, Correlation Key, Data, ObjBeginAction, ObjEndAction, ObjExpectedSuccess
				{"INI", new Integer(DEFAULT_KEY), null, null, sInitReadMethod, null},
				{"X", new Integer(DEFAULT_KEY), null, null, sCloseScreen, null},

				{sReadDeviceBtn, new Integer(GET_CENTRAL_AUTH), null, null, null, Boolean.TRUE},
				{sReadDeviceBtn, new Integer(GET_SECURE_SHELL_SERV), null, null, null, Boolean.TRUE},
				{sReadDeviceBtn, new Integer(GET_LOGIN_SESSION), null, null, null, Boolean.TRUE},
				{sReadDeviceBtn, new Integer(GET_CLEAR_SERVICES), null, null, null, Boolean.TRUE},
				{sReadDeviceBtn, new Integer(GET_ACT_SERV_STATE), null, null, null, Boolean.TRUE},
				{sReadDeviceBtn, new Integer(GET_BANNER), null, null, null, Boolean.TRUE},
				{sReadDeviceBtn, new Integer(DEFAULT_KEY), null, null, sHandleReadMethod, null},
				{sRefreshBannerButtonField, new Integer(REFRESH_BANNER), null, null, sInitBannerRefreshMethod, null},
				{sWriteButtonField, new Integer(SET_REMOTE_ACCESS), Boolean.TRUE,
						sInitRemoteAccessWriteMethod, sGetRemoteAccessMethod, Boolean.TRUE},
				{sWriteButtonField, new Integer(SET_BANNER), null, null, sGetLoginBannerMethod, Boolean.TRUE},
				{sWriteButtonField, new Integer(DEFAULT_KEY), null, null, sHandleWriteMethod, null}
		};

		// GUI Updater Rules Table
		m_defaultGuiUpdaterRulesTable = new Object[][]{
				// CorrelationKey, Method, Size (for Array), Index (for other field)
				{new Integer(GET_CENTRAL_AUTH), sHandleGetCentralAuthMethod, new String[]{"-1"}},
				{new Integer(GET_SECURE_SHELL_SERV), sHandleGetSecureShellServMethod, new String[]{"-1"}},
				{new Integer(GET_LOGIN_SESSION), sHandleGetLoginSessionMethod, new String[]{"-1"}},
				{new Integer(GET_CLEAR_SERVICES), sHandleGetClearServicesMethod, new String[]{"-1"}},
				{new Integer(GET_ACT_SERV_STATE), sHandleActServicesStateMethod, new String[]{"-1"}},
				{new Integer(SET_REMOTE_ACCESS), sHandleSetRemoteAccessMethod, new String[]{"-1"}},
				{new Integer(GET_BANNER), sHandleGetLoginBannerMethod, new String[]{"-1"}},
				{new Integer(SET_BANNER), sHandleSetLoginBannerMethod, new String[]{"-2"}},
				{new Integer(REFRESH_BANNER), sHandleBannerRefreshMethod, new String[]{"-1"}},
				{new Integer(0), sHandleError, null}
		};

		// The updater tables live in a separate field so that the default set is kept apart from
		// the table handed to the updater in buildScreen.
		m_guiUpdaterRulesTable = m_defaultGuiUpdaterRulesTable;

		LOG.exit("RemoteAccessLoginBannerScreenMaker");
	}//end RemoteAccessLoginBannerScreenMaker

	/**
	 * This method realizes and builds this maker for the GUI.
	 */
	public void buildService()
	{
		LOG.enter("buildService");
		boolean bDisplayScreen = true;
		buildService(bDisplayScreen);
		LOG.exit("buildService");
	}//end buildService

	/**
	 * This method realizes and builds this maker for the GUI.
	 *
	 * @param   bDisplayScreen A boolean flag to say whether the screen should be displayed
	 */
	public void buildService(boolean bDisplayScreen)
	{
		LOG.enter("buildService", new Object[]{Boolean.valueOf(bDisplayScreen)});

		BuildServiceClass oBuildServiceClass = new BuildServiceClass(bDisplayScreen);
		// SwingUtilities.invokeAndWait throws an Error when it is called on the event dispatch
		// thread, so a caller already on that thread builds the screen directly.
		if (true == SwingUtilities.isEventDispatchThread())
		{
			// If we are, then we can go ahead and start building the screen.
			oBuildServiceClass.buildScreen();
		}
		else
		{
			// If not, then we spawn the building of the screen to happen on the GUI Event Dispatch Thread.
			try
			{
				// This blocks until the screen is built. If the dialog is shown while building, it
				// is modal, so the call also waits until the dialog closes.
				SwingUtilities.invokeAndWait(oBuildServiceClass);
			}
			catch (InterruptedException e)
			{
				// An interrupted or failed build is only logged, so m_panGui and m_dlgWindow may
				// still be null afterwards.
				LOG.error(e);
			}
			catch (InvocationTargetException e)
			{
				LOG.error(e);
			}
		}//end if...else
		LOG.exit("buildService");
	}//end buildService

	/**
	 * This method initializes the screen and displays it.
	 */
	@Override
	public void initialize()
	{
		LOG.enter("initialize");
		boolean bDisplayScreen = true;
		initialize(bDisplayScreen);
		LOG.exit("initialize");
	}//end initialize

	/**
	 * This method initializes the screen.
	 *
	 * @param   bDisplayScreen A boolean flag to say whether the screen should be displayed
	 */
	public void initialize(boolean bDisplayScreen)
	{
		LOG.enter("initialize", new Object[]{Boolean.valueOf(bDisplayScreen)});
		// Requires buildService to have run first. Otherwise m_panGui and m_guiListener are null
		// and this throws.
		m_panGui.initialize();
		m_guiListener.startProcess();
		// The screen is shown only when both the caller and the proxy allow it. Passing false
		// still initializes the screen and starts listening.
		if (true == bDisplayScreen && true == m_panGui.isDisplayScreen())
		{
			m_dlgWindow.setVisible(true);
		}//end if
		LOG.exit("initialize");
	}//end initialize

	/**
	 * Builds the screen, either directly or on the GUI Event Dispatch Thread.
	 */
	private final class BuildServiceClass implements Runnable
	{
		/**
		 * The logger of this internal class
		 */
		private final CssLogger LOG = CssLogger.getCssLogger(BuildServiceClass.class);

		/**
		 * A boolean flag to say whether we should display the screen.
		 */
		private boolean m_bDisplayScreen = false;


		/**
		 * The constructor for this internal class.
		 *
		 * @param   bDisplayScreen A boolean flag to say whether we should display the screen.
		 */
		public BuildServiceClass(boolean bDisplayScreen)
		{
			LOG.enter("BuildServiceClass", new Object[]{Boolean.valueOf(bDisplayScreen)});
			m_bDisplayScreen = bDisplayScreen;
			LOG.exit("BuildServiceClass");
		}//end BuildServiceClass

		/**
		 * The regular run method.  We make a call to the buildScreen method.
		 */
		public void run()
		{
			LOG.enter("run");
			buildScreen();
			LOG.exit("run");
		}//end run

		/**
		 * This method actually builds the screen.  This is done within the GUI Event Dispatch Thread.
		 */
		public void buildScreen()
		{
			LOG.enter("buildScreen");

			// Create GUI and set display properties
			m_dlgWindow = new JDialog(EngineUtilities.getMainApplicationWindow(), SCREEN_NAME, true);

			m_panGui = new RemoteAccessLoginBannerScreenProxy();
			// The proxy builds its content with the dialog and status bar before either is added
			// to the content pane.
			m_panGui.buildScreen(m_dlgWindow, m_voStatusBar);

			m_dlgWindow.getContentPane().setLayout(new BorderLayout());
			m_dlgWindow.getContentPane().add(m_voStatusBar, BorderLayout.SOUTH);
			m_dlgWindow.setModal(true);
			m_dlgWindow.setResizable(false);
			m_dlgWindow.getContentPane().add(m_panGui, BorderLayout.CENTER);
			// pack() must come before centering so that getSize() returns the laid-out size.
			m_dlgWindow.pack();

			int width = Toolkit.getDefaultToolkit().getScreenSize().width;
			int height = Toolkit.getDefaultToolkit().getScreenSize().height;
			// This centres the dialog on the primary screen. For example, a 1920x1080 screen and a
			// 600x400 dialog give the location (660, 340).
			m_dlgWindow.setLocation((width / 2) - (m_dlgWindow.getSize().width / 2),
					(height / 2) - (m_dlgWindow.getSize().height / 2));

			// Use the core protocol multiplexer for this GUI process; acquire a CMH to handle enqueued
			// actions produced in the GUI process, passing it the rules table
			ProtocolMultiplexer oPriv = ProtocolMultiplexer.getCoreProtocolMultiplexer();
			// Actors 1004 to 1006 in the rules table name the command type the handler runs for
			// each action.
			CmdHandlerRules oRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
			CmdHandler oHandler = new CmdHandler(oRules, SCREEN_NAME,
					oPriv);

			// Acquire a GUI listener, passing it the rules table
			GuiListenerRules oRulelistener = new GuiListenerRules(m_guiListenerRulesTable);
			m_guiListener = new GuiListener(m_panGui, m_dlgWindow, oHandler,
					// Rules for the GUI listener object
					oRulelistener);

			// An updater gets acquired and registered on the handler

			// So that the handler process may cause the updater to act on the GUI

			// Make an updater for the responses, passing it the rules table
			GuiUpdaterRules oRuleup = new GuiUpdaterRules(m_guiUpdaterRulesTable);
			// The updater is registered on the handler before the listener starts, so that replies
			// to the "INI" read can reach the GUI.
			oHandler.setGuiUpdater(new GuiUpdater(oRuleup, m_panGui, //The GUI of the screen
					m_guiListener));

			// Start listening to the GUI
			m_guiListener.startProcess();

			// Show the GUI
			if (true == m_bDisplayScreen && true == m_panGui.isDisplayScreen())
			{
				// Shown last so that all wiring is done before the modal dialog blocks this
				// thread.
				m_dlgWindow.setVisible(true);
			}//end if
			LOG.exit("buildScreen");
		}//end buildScreen
	}//end class buildServiceClass

	/**
	 * This method is call to backup the security parameter of device
	 *
	 * @return  true - security parameters successfully save to file<br>
	 *          false - error while saving security parameters to file
	 */
	public boolean backupSecurityParams()
	{
		LOG.enter("backupSecurityParams");
		boolean bSuccess = false;
		//Check if m_panGui is initialized
		if (m_panGui != null)
		{
			Properties propSecParam = null;
			/*
			 * security params flags are for
			 * panLoginBanner
			 * panRemoteAccessPanel
			 * panAgentEntryPanel 
			 */
			propSecParam = getSecurityParams(true, false, false);

			FileOutputStream fOs = null;
			try
			{
				String sSecParamFileName = SECURITY_PARAM_FILE;
				// Nothing is written, and false is returned, when the proxy yields no properties.
				if (null != sSecParamFileName && null != propSecParam)
				{
					// This overwrites any existing file of that name.
					fOs = new FileOutputStream(sSecParamFileName);
					propSecParam.store(fOs, "Security Parameters");
					bSuccess = true;
				}
			}
			catch (FileNotFoundException fnfEx)
			{
				LOG.error(fnfEx);
			}
			catch (IOException ioEx)
			{
				LOG.error(ioEx);
			}
			finally
			{
				// The stream is closed on every path, and a failure to close is only logged.
				// bSuccess may already be true by then.
				try
				{
					if (fOs != null)
					{
						fOs.close();
					}
				}
				catch (IOException iOx)
				{
					LOG.error(iOx);
				}
			}
		}//end if
		LOG.exit("backupSecurityParams", Boolean.valueOf(bSuccess));
		return bSuccess;
	}//backupSecurityParams

	/**
	 * This method is call to get all the security parameters of the device.
	 *
	 * @param bCheckLoginBanner
	 * @param bCheckRemoteAccess
	 * @param bCheckAgentEntryPoint 
	 *
	 * @return  storedProperties - <code>Properties</code> hold all the stored security parameters.
	 */
	public Properties getSecurityParams(boolean bCheckLoginBanner, boolean bCheckRemoteAccess, boolean bCheckAgentEntryPoint)
	{
		LOG.enter("getSecurityParams");
		Properties propSecParams = null;
		if (m_panGui != null)
		{
			propSecParams = m_panGui.backupSecurityParams(bCheckLoginBanner, bCheckRemoteAccess, bCheckAgentEntryPoint);
		}//end if
		LOG.exit("getSecurityParams", propSecParams);
		return propSecParams;
	}//end getSecurityParams

	/**
	 * This method check if there exits any changes done in any of the Tables/ Panels in manual manner
	 *
	 * 
	 * @return true if there are changes, false if no changes
	 */

	public boolean isRemoteAccessLoginBannerConfigurationChanged()
	{
		LOG.enter("isRemoteAccessLoginBannerConfigurationChanged");
		boolean bSuccess = false;

		if (m_panGui != null)
		{
			bSuccess = m_panGui.isRemoteAccessLoginBannerConfigurationChanged();
		}
		LOG.exit("isRemoteAccessLoginBannerConfigurationChanged", Boolean.valueOf(bSuccess));
		return bSuccess;
	}

	/**
	 * This method call Store Current Panel as Save Panel
	 */
	public void StoreCurrentAsSave()
	{
		LOG.enter("StoreCurrentAsSave");
		if (m_panGui != null)
		{
			m_panGui.StoreCurrentAsSave();
		}
		LOG.exit("StoreCurrentAsSave");
	}


	/**
	 * This method is called to initialize the writing operation 
	 */
	public void writeParametersToDevice()
	{
		LOG.enter("writeParametersToDevice");
		// Requires the screen to be built first, since m_panGui is not checked for null here.
		m_panGui.initOkOperation();
		LOG.exit("writeParametersToDevice");
	}//end writeParametersToDevice

	/**
	 * Sets the proxy's static read flags. Setting the flag to true also turns on the archive-read
	 * flag, while setting it to false leaves the archive flag unchanged.
	 */
	public static void performRead(boolean bPerformReadFlag)
	{
		LOG.enter("performRead", new Object[]{Boolean.valueOf(bPerformReadFlag)});
		RemoteAccessLoginBannerScreenProxy.setPerformReadFlag(bPerformReadFlag);
		if (true == bPerformReadFlag)
		{
			RemoteAccessLoginBannerScreenProxy.setPerformArchiveReadFlag(true);
		}
		LOG.exit("performRead");
	}//end performRead

	/**
	 * Returns null when the screen was never built. Otherwise it blocks the caller until the proxy
	 * reports a read result and notifies m_oReadWriteLocker. Do not call it on the thread that
	 * must finish the read.
	 */
	public Boolean isRemoteAccessReadSuccess()
	{
		LOG.enter("isRemoteAccessReadSuccess");
		Boolean oSuccess = null;
		if (m_panGui != null)
		{
			synchronized (m_panGui.m_oReadWriteLocker)
			{
				oSuccess = m_panGui.isRemoteAccessReadSuccess();
				if (null == oSuccess)
				{
					try
					{
						// wait() releases the lock until another thread notifies on it. The result
						// is re-read once after waking, so null is still returned if it is unset
						// at that point or the wait was interrupted.
						m_panGui.m_oReadWriteLocker.wait();
						oSuccess = m_panGui.isRemoteAccessReadSuccess();
					}
					catch (InterruptedException e)
					{
						LOG.error("Waiting for read finish failed.", e);
					}
				}
			}
		}
		LOG.exit("isRemoteAccessReadSuccess", oSuccess);
		return oSuccess;
	}//isRemoteAccessReadSuccess

	/**
	 * Same waiting rules as isRemoteAccessReadSuccess, applied to the write result.
	 */
	public Boolean isRemoteAccessWriteSuccess()
	{
		LOG.enter("isRemoteAccessWriteSuccess");

		Boolean oSuccess = null;
		if (m_panGui != null)
		{
			synchronized (m_panGui.m_oReadWriteLocker)
			{
				oSuccess = m_panGui.isRemoteAccessWriteSuccess();
				if (null == oSuccess)
				{
					try
					{
						m_panGui.m_oReadWriteLocker.wait();
						oSuccess = m_panGui.isRemoteAccessWriteSuccess();
					}
					catch (InterruptedException e)
					{
						LOG.error("Waiting for write finish failed.", e);
					}
				}
			}
		}

		LOG.exit("isRemoteAccessWriteSuccess", oSuccess);
		return oSuccess;
	}//end isRemoteAccessWriteSuccess

	/**
	 * @param bReadFromDeviceFlag
	 */
	public static void setReadFromDeviceFlag(boolean bReadFromDeviceFlag)
	{
		LOG.enter("setReadFromDeviceFlag", new Object[]{Boolean.valueOf(bReadFromDeviceFlag)});
		// This is a static flag shared by all callers and is separate from the proxy's
		// perform-read flags.
		RemoteAccessLoginBannerScreenMaker.bReadFromDeviceFlag = bReadFromDeviceFlag;
		LOG.exit("setReadFromDeviceFlag");
	}//end setReadFromDeviceFlag

	public static boolean getReadFromDeviceFlag()
	{
		LOG.enter("getReadFromDeviceFlag");
		LOG.exit("getReadFromDeviceFlag", Boolean.valueOf(bReadFromDeviceFlag));
		return bReadFromDeviceFlag;
	}//end getReadFromDeviceFlag

	/**
	 * These getters expose the "<panelField>.<method>" paths built at class load, and they are
	 * null if reflection failed there.
	 */
	public static String getHandleGetCentralAuthMethod()
	{
		LOG.enter("getHandleGetCentralAuthMethod");
		LOG.exit("getHandleGetCentralAuthMethod", sHandleGetCentralAuthMethod);
		return sHandleGetCentralAuthMethod;
	}//end getHandleGetCentralAuthMethod

	public static String getHandleGetSecureShellServMethod()
	{
		LOG.enter("getSHandleGetSecureShellServMethod");
		LOG.exit("getSHandleGetSecureShellServMethod", sHandleGetSecureShellServMethod);
		return sHandleGetSecureShellServMethod;
	}//end getSHandleGetSecureShellServMethod

	public static String getHandleGetClearServicesMethod()
	{
		LOG.enter("getHandleGetClearServicesMethod");
		LOG.exit("getHandleGetClearServicesMethod", sHandleGetClearServicesMethod);
		return sHandleGetClearServicesMethod;
	}//end getHandleGetClearServicesMethod

	public static String getHandleGetLoginSessionMethod()
	{
		LOG.enter("getHandleGetLoginSessionMethod");
		LOG.exit("getHandleGetLoginSessionMethod", sHandleGetLoginSessionMethod);
		return sHandleGetLoginSessionMethod;
	}//end getHandleGetLoginSessionMethod

	public static String getHandleSetRemoteAccessMethod()
	{
		LOG.enter("getHandleSetRemoteAccessMethod");
		LOG.exit("getHandleSetRemoteAccessMethod", sHandleSetRemoteAccessMethod);
		return sHandleSetRemoteAccessMethod;
	}//end getHandleSetRemoteAccessMethod

	public static String getHandleGetLoginBannerMethod()
	{
		LOG.enter("getHandleGetLoginBannerMethod");
		LOG.exit("getHandleGetLoginBannerMethod", sHandleGetLoginBannerMethod);
		return sHandleGetLoginBannerMethod;
	}//end getHandleGetLoginBannerMethod

	public static String getHandleSetLoginBannerMethod()
	{
		LOG.enter("getHandleSetLoginBannerMethod");
		LOG.exit("getHandleSetLoginBannerMethod", sHandleSetLoginBannerMethod);
		return sHandleSetLoginBannerMethod;
	}//end getHandleSetLoginBannerMethod

	public static String getHandleBannerRefreshMethod()
	{
		LOG.enter("getHandleBannerRefreshMethod");
		LOG.exit("getHandleBannerRefreshMethod", sHandleBannerRefreshMethod);
		return sHandleBannerRefreshMethod;
	}//end getHandleBannerRefreshMethod
}//end class RemoteAccessLoginBannerScreenMaker
