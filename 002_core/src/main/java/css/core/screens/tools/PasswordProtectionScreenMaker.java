/*
 * Builds a modal password protection dialog that works only over a serial connection where the
 * device answers with a recognised prompt. The constructor runs the same two-request prompt check
 * through a class-wide handler. On success it fills the command, listener and updater rule tables;
 * otherwise it shows an error popup. buildService sizes and centers the dialog, builds the screen,
 * wires CmdHandler, GuiListener and GuiUpdater from those tables and shows it. initialize
 * reinitialises the screen under a wait cursor and shows it again.
 */
package css.core.screens.tools;

import css.core.appservices.cs.ConnectionInfoObject;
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
import java.awt.Cursor;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Class supposed to build interface and operational aspects of PasswordProtectionScreen
 */
public class PasswordProtectionScreenMaker extends ScreenMaker 
						implements CssConstants, AsciiCmdsRulesTable, CssErrorCodes {

    private PasswordProtectionScreen m_passwordProtectionScreen;
    private JDialog m_window;
    public static final String FILE = "PasswordProtectionScreenMaker.java";
    private boolean m_prompt = false;
    protected DataObject m_dataObject;
    private ErrorPopup errorPopup = new ErrorPopup();
    /**
     * Holds the same two prompt-check rows as the manager screen: id 21000 with no parameters, and
     * id 21010 returning devicePrompt.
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

	static
	{
		CmdHandlerRules rules = new CmdHandlerRules(m_serialOperationTable);
	    // Created once at class load so the constructor can query the device before any
	    // screen-specific handler exists.
	    m_cmdHndlr = new CmdHandler(rules, "Password Protection Screen", ProtocolMultiplexer.getCoreProtocolMultiplexer());		
	}
    /**
     * Returns true only when the second synchronous reply has error 0 and its devicePrompt equals
     * one of four strings, ignoring case. The first reply is never read; for example, "password:"
     * with error 0 gives true.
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
	private static CmdHandler m_cmdHndlr;
    protected CmdHandler m_cmdHandler;
	

    /**
     * Any outcome other than serial with a recognised prompt leaves the rule tables unassigned and
     * shows the unable_to_get_hw_for_password_protection popup. That includes ethernet, or serial
     * where the prompt check fails.
     */
    public PasswordProtectionScreenMaker() {
        Audit.audit(1011, FILE, "Enter Constructor Method");
        m_prompt = checkPrompt();

        if (m_prompt&&ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial")) {
        // Id 4 carries the current, new and confirmation passwords in one command, so all three
        // are sent together under one protocol code.
        m_cmdHandlerRulesTable = new Object[][]{
                {new Integer(1), new String[]{"openport"},
                        new String[]{"String"},                        
                                                new Integer(21000)},
        		 {new Integer(2), new String[]{"HWVersion"},
                        new String[]{"String"},                        
                                                new Integer(21162)},
                {new Integer(3), new String[]{"PaswdState"},
                        new String[]{"String"},                        
                                                new Integer(21950)},
                {new Integer(4), new String[]{"CurrentPaswd", "NewPaswd", "ConfirmNewPaswd"},
                        new String[]{"String", "String", "String"},                        
                                                	new Integer(21951)},
                {new Integer(5), new String[]{"closeport"},
                        new String[]{"String"                           
                        },new Integer(21001)}
            };

            // The OK button names isPasswordValid as its check and setPasswords as its data
            // source. The cancel button and the X row both use command 5, the same id that closes
            // the port. The INI row for id 2 names lockWindow and ends with Boolean.TRUE.
            m_guiListenerRulesTable = new Object[][]{
                {"INI",new Integer(1),null,null,
                            null,new Boolean(true)},
        		{"INI",new Integer(2),null,null,
                			"lockWindow",Boolean.TRUE},
                {"INI",new Integer(3), null, null, 
                                        null, null},
                {"X", new Integer(5), null, null,
                        null, null},
                {"m_cancelBtn", new Integer(5), null, null,
                		null, null},
                {"m_okBtn",new Integer(4),Boolean.TRUE,"isPasswordValid",
            		"setPasswords",null
                     
                }
            };

            // Unlike the manager screen's updater table, this one has no row for id 0.
            m_guiUpdaterRulesTable = new Object[][]{
                    {new Integer(1), "handleStartSession", new String[]{"-2"}},
                    {new Integer(2), "updateHardwareVersion", new String[]{"-1"}},
                    {new Integer(3), "updatePaswdState", new String[]{"-1"}},
                    {new Integer(4), "handlePaswdSet", new String[]{"-2"}},
                    {new Integer(5), "closeScreen", new String[]{"-2"}}
             
                    
                };
        }
            else errorPopup.display("unable_to_get_hw_for_password_protection");
            Audit.audit(1012, FILE, "Exit Constructor method");

    }


    @Override
    public void initialize() {
        Audit.audit(1011, FILE, "Enter initialize()");
		// The wait cursor stays while the screen initialises. Because the dialog is modal,
		// setVisible blocks, so the default cursor returns only after the dialog is hidden.
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        m_passwordProtectionScreen.initialize();
        m_guiListener.startProcess();
        m_window.setVisible(true);
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        Audit.audit(1012, FILE, "Exit initialize()");
    }

    @Override
    public void buildService() {
        Audit.audit(1011, FILE, "Enter buildService()");
        ProtocolMultiplexer m_protocolMultiplexer =
            ProtocolMultiplexer.getCoreProtocolMultiplexer();
        UIStatusBar statusBar = new UIStatusBar();
        StatusBarListener statusBarListener = new StatusBarListener(statusBar);
        m_window = new JDialog(
                EngineUtilities.getMainApplicationWindow(),
                "Password Protection Screen",
                true
            );
        m_window.getContentPane()
            .setLayout(new BorderLayout());
        m_window.getContentPane()
            .add(statusBar, BorderLayout.SOUTH);
        m_window.setModal(true);
        // The size is fixed before centering. On a 1920 by 1080 screen the 275 by 240 dialog lands
        // at (960-137, 540-120) = (823, 420), since 275/2 truncates to 137.
        m_window.setSize(275, 240);
        m_window.setResizable(false);

	    int width  = Toolkit.getDefaultToolkit().getScreenSize().width;   
	    int height = Toolkit.getDefaultToolkit().getScreenSize().height;
	    m_window.setLocation(width/2 - m_window.getSize().width/2, height/2 - m_window.getSize().height/2);

        //create screen
        m_passwordProtectionScreen = new PasswordProtectionScreen();

        //set up window display
        m_passwordProtectionScreen.buildScreen(statusBarListener, m_window);
        m_window.getContentPane()
            .add(m_passwordProtectionScreen, BorderLayout.CENTER);

        //create goos
        CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);
        CmdHandler cmdHandler = new CmdHandler(rules, "Password Protection Screen", m_protocolMultiplexer);
        GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
        m_guiListener = new GuiListener(m_passwordProtectionScreen, m_window, cmdHandler, guiListenerRules);

        //create gui updaters - use CmdHandler for updater.
        GuiUpdaterRules rulesUpdt = new GuiUpdaterRules(m_guiUpdaterRulesTable);
        GuiUpdater guiUpdater = new GuiUpdater(rulesUpdt, m_passwordProtectionScreen, m_guiListener );
        // Links replies back to the screen through the updater table, as in the manager screen.
        cmdHandler.setGuiUpdater(guiUpdater);

        //tell m_window to listen for events
        m_guiListener.startProcess();

        // Shows the modal dialog and blocks here until it closes, so the exit audit is written
        // only afterwards.
        m_window.show();
        Audit.audit(1010, FILE, "Exit buildService()");
    }
}
