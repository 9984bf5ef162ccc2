/*
 * Builds and runs a modal dialog for manager and NTP settings, and picks one of two screen layouts
 * by first asking the connected device for its prompt. The constructor calls checkPrompt through a
 * class-wide command handler. From the prompt result and the connection type it fills three rule
 * tables: command parameters, GUI event bindings and updater methods. buildService then creates
 * the matching screen, wires a CmdHandler, GuiListener and GuiUpdater from those tables, centers
 * the window and shows it. initialize reinitialises the chosen screen and shows it again, and the
 * prompt flag set in the constructor selects the screen in both later methods.
 */
package css.core.screens.tools;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Class supposed to build interface and operational aspects of ManagerNtpScreen
 */
public class ManagerNtpScreenMaker extends ScreenMaker
        implements CssConstants, AsciiCmdsRulesTable, CssErrorCodes {
    /**
     * Only one of m_gui and m_serialGui is created, in buildService, according to m_prompt; the
     * other stays null.
     */
    private ManagerNtpScreen m_gui;
	private SerialManagerNtpScreen m_serialGui;
    private JDialog m_window;
    private UIStatusBar m_statusBar;
    private boolean m_prompt = false;
    protected DataObject m_dataObject;
    private ErrorPopup errorPopup = new ErrorPopup();
    /**
     * Rows use the same four slots as the instance command table: command id, parameter names,
     * parameter types and the protocol code sent. Id 21000 carries no parameters, and id 21010
     * returns a single String named devicePrompt, which checkPrompt reads.
     */
    static Object[][] m_serialOperationTable = new Object[][]{
        {new Integer(21000),
                null,
                null,										new Integer(21000) },
        {new Integer(21010),
                new String[] { "devicePrompt"},
                new String[] { "String"},
                new Integer(21010) }
    };

    static {
        CmdHandlerRules
                rules = new CmdHandlerRules(m_serialOperationTable);
        // Built once when the class loads and shared by every instance, so checkPrompt can run
        // inside the constructor before any per-screen handler exists.
        m_cmdHndlr = new CmdHandler(rules, "Manager/NTP Definition Screen", ProtocolMultiplexer.getCoreProtocolMultiplexer());
    }
    /**
     * Issues two synchronous requests in order, ignores the first result and reads devicePrompt
     * from the second. Returns true only when that reply has error 0 and the prompt equals one of
     * four strings, ignoring case. For example, a reply of "rss:" with error 0 gives true, while
     * the same prompt with a nonzero error gives false.
     */
    private boolean checkPrompt() {
        DataObject dataObject = null;
    	boolean isPrompt = false; 
    	Audit.audit(1011, FILE, "Enter checkPrompt Method");
    	m_cmdHndlr.processSyncRequest(21000);
        dataObject = m_cmdHndlr.processSyncRequest(21010);
    	String prompt=(String) dataObject.getParameterValue("devicePrompt");
    	
    	if (dataObject.getError() == 0&&(prompt.equalsIgnoreCase("RSS:")|| prompt.equalsIgnoreCase("]-O")||prompt.equalsIgnoreCase("RAP:")
                ||prompt.equalsIgnoreCase("Password:"))) isPrompt = true;  
         
        Audit.audit(1012, FILE, "Exit checkPrompt Method");
        	
        return isPrompt;
        
    }

    /**
     * Runs checkPrompt once and keeps the result, then picks the rule tables from two inputs.
     * Serial with a recognised prompt gets the short manager-IP tables, ethernet without one gets
     * the full manager/NTP tables, and serial without one only shows an error popup. Any other
     * pairing, such as ethernet with a recognised prompt, assigns no tables here.
     */
    public ManagerNtpScreenMaker() {

        Audit.audit(1011, FILE, "Enter Constructor Method");
        m_prompt = checkPrompt();

    	    
        if (m_prompt&&ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial")) {
        // Each row holds a local command id, parameter names, their types and the protocol code to
        // send. Ids 1 and 3 both carry mgr1ip and ids 2 and 4 both carry mgr2ip, but each pair
        // uses different codes, so reading and writing an address are separate commands.
        m_cmdHandlerRulesTable = new Object[][]{
                {new Integer(10), new String[]{"openport"},
                        new String[]{"String"},                        
                                                new Integer(21000)},
        	        {new Integer(101), new String[]{"HWVersion"},
                                        new String[]{"String"},                        
                                                            new Integer(21162)},
                {new Integer(1), new String[]{"mgr1ip"},
                                new String[]{"String"},                        
                                                        new Integer(21700)},
                {new Integer(2), new String[]{"mgr2ip"},
                                new String[]{"String"},                        
                                                        new Integer(21701)},
                {new Integer(3), new String[]{"mgr1ip"},
                                new String[]{"String"},                        
                                                        new Integer(21702)},
                {new Integer(4), new String[]{"mgr2ip"},
                                new String[]{"String"},                        
                                                        new Integer(21703)},
                {new Integer(20), new String[]{"closeport"},
                        new String[]{"String"                           
                        },new Integer(21001)}
        	
            };

            // Each row binds a source to a command id, then holds a Boolean flag, an optional
            // check method on the screen, an optional method that supplies data, and a trailing
            // Boolean. Rows keyed INI name no component, and the row keyed X is bound to command
            // 20. The two set buttons name isIpAddrPort1Valid and isIpAddrPort2Valid as checks,
            // with setMgr1IpAddress and setMgr2IpAddress supplying the values.
            m_guiListenerRulesTable = new Object[][]{
                {"INI",new Integer(10),null,null,
                            null,new Boolean(true)},
            	{"INI",new Integer(101),null,null,
                                        null,new Boolean(true)},
                {"INI",new Integer(1), null, null, 
                                        null, new Boolean(true)},            	
                {"INI",new Integer(2),null, null,
                                                                        null, null},                        
                {"X", new Integer(20), null, null,
                                                        null, null},
                {"m_setManager1IpAddressBtn",new Integer(3),new Boolean(true),"isIpAddrPort1Valid",
            		"setMgr1IpAddress",null
                    
                },
                {"m_setManager2IpAddressBtn",new Integer(4),new Boolean(true),"isIpAddrPort2Valid",
            		"setMgr2IpAddress",null
                    
                }
            };

            // Maps each command id to the screen method that receives its result, plus string
            // arguments. The ids line up one to one with the command table above, with an extra id
            // 0 routed to handleError.
            m_guiUpdaterRulesTable = new Object[][]{
                {new Integer(10), "handleStartSession", new String[]{"-2"}},
                {new Integer(101), "updateHardwareVersion", new String[]{"-1"}},
                {new Integer(1), "updateMgr1IpAddress", new String[]{"-1"}},
                {new Integer(2), "updateMgr2IpAddress", new String[]{"-1"}},
                {new Integer(3), "updateSetMgr1IpAddress", new String[]{"-2"}},
                {new Integer(4), "updateSetMgr2IpAddress", new String[]{"-2"}},
                {new Integer(20), "closeScreen", new String[]{"-2"}},
                {new Integer(0), "handleError", null}
            };

        }
        else if (!m_prompt&&ConnectionInfoObject.getConnectionType().equalsIgnoreCase("ethernet")) {
        // Uses the same row layout as the serial table. Several ids share one protocol code: 2 and
        // 3 both read ntpPrimary and ntpSecondary with code 1004, while 4 to 7 each send one NTP
        // field with 1005. Id 21 repeats id 20's six instance-id and value pairs and adds a
        // seventh for mgrRegVersion, so its name and type arrays hold 14 entries each instead of
        // 12.
        m_cmdHandlerRulesTable = new Object[][]{
                {new Integer(1), new String[]{"mgrIp", "mgrPort", "mgrCmd",
                        "mgrTime", "mgrTrapFilter", "mgrRegName"},
                        new String[]{"String[]", "String[]", "String[]",
                                "String[]", "String[]", "String[]"},
                        new Integer(1006)},

                {new Integer(2), new String[]{"ntpPrimary","ntpSecondary"},
                        new String[]{"String","String"},new Integer(1004)},

                {new Integer(3), new String[]{"ntpPrimary","ntpSecondary"},
                        new String[]{"String","String"},new Integer(1004)},

                {new Integer(4), new String[]{"ntpPrimary"},
                        new String[]{"String"},new Integer(1005)},

                {new Integer(5), new String[]{"ntpSecondary"},
                        new String[]{"String"},new Integer(1005)},

                {new Integer(6), new String[]{"ntpPrimary"},
                        new String[]{"String"},new Integer(1005)},

                {new Integer(7), new String[]{"ntpSecondary"},
                new String[]{"String"},new Integer(1005)},
                    
                {new Integer(9), new String[]{"nmaDeviceState"},
                new String[]{"Integer"},new Integer(1004)},
                    
                {new Integer(11), new String[]{"nmaNtpPrimaryAlternative","nmaNtpSecondaryAlternative"},
                new String[]{"Integer", "Integer"},new Integer(1004)},
                    
                {new Integer(12), new String[]{"mgrRegSyncFlag","mgrRegVersion"},
                new String[]{"String[]","String[]"},new Integer(1006)},
                        
                {new Integer(20), new String[]{"mgrIp.instanceId", "mgrIp",
                									 "mgrPort.instanceId", "mgrPort",
                									 "mgrCmd.instanceId", "mgrCmd",
                									 "mgrTime.instanceId", "mgrTime",
                									 "mgrTrapFilter.instanceId", "mgrTrapFilter",
                									 "mgrRegName.instanceId", "mgrRegName"},
                                new String[]{"String","String", "String",
                                             "String","String","String",
                                             "String", "String", "String", 
                                             "String", "String", "String"},new Integer(1010)},
                {new Integer(21), new String[]{"mgrIp.instanceId", "mgrIp",
                        "mgrPort.instanceId", "mgrPort",
                        "mgrCmd.instanceId", "mgrCmd",
                        "mgrTime.instanceId", "mgrTime",
                        "mgrTrapFilter.instanceId", "mgrTrapFilter",
                        "mgrRegName.instanceId", "mgrRegName",
                        "mgrRegVersion.instanceId", "mgrRegVersion"},
                        new String[]{"String","String", "String",
                                "String","String","String",
                                "String", "String", "String",
                                "String", "String", "String","String", "String"},new Integer(1010)}
            };

            // m_removeNtpBtn appears three times, with ids 3, 4 and 5 each guarded by a different
            // check method, and m_NtpTable appears twice, for ids 6 and 7. The legacy and new
            // deregister buttons differ only in command id (20 versus 21); both are checked by
            // isMgrRowSelected and filled by getMgrData. m_deRegisterBtn and m_exitBtn carry id 0
            // with a method name but no check.
            m_guiListenerRulesTable = new Object[][]{
                {"INI",new Integer(11), null, null,
                                           null, null},
                {"INI",new Integer(2), null, null,
                                                       null, null},
                {"INI",new Integer(9),new Boolean(true),"isDeviceSC",
                                                                    null, null},
                {"INI",new Integer(1),null, null,
                        null,true},
                {"INI",new Integer(12),null, null,
                                null,null},
                {"m_removeNtpBtn",new Integer(3), new Boolean(true),"isDeviceActive",
                            null, true},
                {"m_removeNtpBtn",new Integer(4), new Boolean(true),"isNtpRow1Selected",
                            "getDefaultNtpIp", null},
                {"m_removeNtpBtn",new Integer(5), new Boolean(true),"isNtpRow2Selected",
                            "getDefaultNtpIp", null},
                {"m_NtpTable",new Integer(6), new Boolean(true),"isNtpRow1ValidSelected",
                                    "getNtpRow1Ip", null},
                {"m_NtpTable",new Integer(7), new Boolean(true),"isNtpRow2ValidSelected",
                        "getNtpRow2Ip", null},
                {"m_deRegisterBtn", new Integer(0), null, null,
                    "determineDeviceVersion", null},
                {"m_deRegisterLegacyBtn", new Integer(20), new Boolean(true), "isMgrRowSelected",
                    "getMgrData", null},
                {"m_deRegisterNewBtn", new Integer(21), new Boolean(true), "isMgrRowSelected",
                "getMgrData", null},
                {"m_exitBtn", new Integer(0), null, null,
                            "closeScreen", null},
            };

            // Ids 20 and 21 share updateMgrTable with the same three arguments, so both deregister
            // commands refresh the manager table the same way.
            m_guiUpdaterRulesTable = new Object[][]{
            	{new Integer(1), "updateMgrData", new String[]{"-1"}},
            	{new Integer(2), "updateNtpData", new String[]{"-1"}},
            	{new Integer(3), "updateNtpDataForRemove", new String[]{"-1"}},
            	{new Integer(4), "updateRemovePrimaryNtp", new String[]{"-2"}},
            	{new Integer(5), "updateRemoveSecondaryNtp", new String[]{"-2"}},
            	{new Integer(6), "updatePrimaryNtp", new String[]{"-2"}},
            	{new Integer(7), "updateSecondaryNtp", new String[]{"-2"}},
                {new Integer(20), "updateMgrTable", new String[]{"-1","1","3"}},
                {new Integer(21), "updateMgrTable", new String[]{"-1","1","3"}},
            	{new Integer(9), "setDeviceState", new String[]{"-1"}},
            	{new Integer(11), "updateNtpAlternative", new String[]{"-1"}},
            	{new Integer(12), "updateExtMgrData", new String[]{"-1"}},
                {new Integer(0), "handleError", null}
            };

        }
        
        else if(!m_prompt&&ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial")){
        	// In this branch the three rule tables are left unassigned and only the popup is
        	// shown.
        	errorPopup.display("this_operation_is_not_supported_for_serial_connection_type");
        }
        Audit.audit(1012, FILE, "Exit Constructor method");

    }


    /**
     * Uses the screen, m_guiListener and m_window that buildService creates, so buildService has
     * to run first. The same m_prompt flag picks which screen is initialised, which keeps it
     * matched to the one buildService placed in the window.
     */
    @Override
    public void initialize() {
        Audit.audit(1011, FILE, "Enter initialize()");
        if (m_prompt) m_serialGui.initialize();
        else m_gui.initialize();
        m_guiListener.startProcess();
        // m_window is modal, so this call blocks until the dialog is hidden, and the exit audit
        // runs only after that.
        m_window.setVisible(true);
        Audit.audit(1012, FILE, "Exit initialize()");
    }
  
    /**
     * Builds the dialog, the screen chosen by m_prompt, and the command, listener and updater
     * chain driven by the constructor's tables, then centers and shows the window.
     */
    @Override
    public void buildService() {
        Audit.audit(1011, FILE, "Enter buildService()");
        ProtocolMultiplexer m_protocolMultiplexer =
            ProtocolMultiplexer.getCoreProtocolMultiplexer();
        m_statusBar = new UIStatusBar();
		// The title follows the connection type reported by ConnectionService, while the screen
		// itself follows m_prompt. Any type other than ethernet gets the manager IP title.
		if(ConnectionService.getConnectionType().equalsIgnoreCase("ethernet"))
			 m_window = new JDialog(
	                EngineUtilities.getMainApplicationWindow(),
	                "Manager/NTP Definition Screen",
	                true);
		else 
			m_window = new JDialog(
		                EngineUtilities.getMainApplicationWindow(),
		                "Manager IP Address Screen",
		                true);
    
		m_window.getContentPane()
            .setLayout(new BorderLayout());
		m_window.getContentPane()
                .add(m_statusBar, BorderLayout.SOUTH);
		m_window.setModal(true);
		m_window.setResizable(false);
		// The serial screen is wider and shorter (520 by 280) than the manager/NTP screen (460 by
		// 400). The size must be set before the centering step below, which reads it.
		if (m_prompt) {
			   
			m_window.setSize(520, 280);

			//create screen
			m_serialGui = new SerialManagerNtpScreen();
			
			

			//set up window display
			m_serialGui.buildScreen(m_window, m_statusBar);		
			m_window.getContentPane()
					.add(m_serialGui, BorderLayout.CENTER);
			
			//create goos
			CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);
			// Named to match the serial dialog's title.
			CmdHandler cmdHandler = new CmdHandler(rules, "Manager IP Address Screen", m_protocolMultiplexer);
			GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
			m_guiListener = new GuiListener(m_serialGui, m_window, cmdHandler, guiListenerRules);		
			//create gui updaters - use CmdHandler for updater.
			GuiUpdaterRules rulesUpdt = new GuiUpdaterRules(m_guiUpdaterRulesTable);
			GuiUpdater guiUpdater = new GuiUpdater(rulesUpdt, m_serialGui, m_guiListener);
			// Closes the loop: the listener sends commands through cmdHandler, and cmdHandler
			// passes replies to guiUpdater, which calls the screen methods named in the updater
			// table.
			cmdHandler.setGuiUpdater(guiUpdater);
			
			//tell window to listen for events
			m_guiListener.startProcess();
					
		}
		else {		

	        m_window.setSize(460, 400);


        //create screen
        m_gui = new ManagerNtpScreen();

        //set up window display
        m_gui.buildScreen(m_window, m_statusBar);		
        m_window.getContentPane()
                .add(m_gui, BorderLayout.CENTER);

        //create goos
        CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);
        CmdHandler cmdHandler = new CmdHandler(rules, "Manager/NTP Definition Screen", m_protocolMultiplexer);
        GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
        m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, guiListenerRules);
        //create gui updaters - use CmdHandler for updater.
        GuiUpdaterRules rulesUpdt = new GuiUpdaterRules(m_guiUpdaterRulesTable);
        GuiUpdater guiUpdater = new GuiUpdater(rulesUpdt, m_gui, m_guiListener );
        cmdHandler.setGuiUpdater(guiUpdater);

        //tell window to listen for events
        m_guiListener.startProcess();
        }
		// Centering uses integer halves. On a 1920 by 1080 screen the 460 by 400 dialog goes to
		// (960-230, 540-200) = (730, 340).
		int width = Toolkit.getDefaultToolkit().getScreenSize().width;   
		int height = Toolkit.getDefaultToolkit().getScreenSize().height;

		// Center the window on the screen
		m_window.setLocation(width/2 - m_window.getSize().width/2, height/2 - m_window.getSize().height/2);
		
		// The dialog is modal, so this blocks until it closes, and the exit audit follows only
		// then.
		m_window.setVisible(true);
		
        Audit.audit(1012, FILE, "Exit buildService()");
    }
	/**
	 * Source tag passed to every Audit call in this class.
	 */
	private static final String FILE = "ManagerNtpScreenMaker";
	/**
	 * Class-wide handler built in the static block from m_serialOperationTable and used only by
	 * checkPrompt.
	 */
	private static CmdHandler m_cmdHndlr;
	protected CmdHandler m_cmdHandler;
}
