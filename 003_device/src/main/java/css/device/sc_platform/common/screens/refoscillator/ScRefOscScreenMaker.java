package css.device.sc_platform.common.screens.refoscillator;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CssConstants;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * ScRefOscScreenMaker - PSC Reference Oscillator Operation .
 * 
 * @see ScRefOscScreen
 */

public class ScRefOscScreenMaker extends ScreenMaker implements CssConstants,
        AsciiCmdsRulesTable {

    /** The name of the file - Used during auditing **/
    public static final String FILE = "ScRefOscScreenMaker";

    /** Reference to the GUI class **/
    private ScRefOscScreen m_gui;

    /** Reference to the window **/
    private JDialog m_window;

    /**
     * The three tables below are tied together by command id: each GuiListener rule sends an id,
     * the CmdHandler row with the same id names its response handler, and the GuiUpdater row with
     * that id names the screen method that shows the result. Changing an id in one table means
     * changing it in the others as well.
     */
    public ScRefOscScreenMaker() {

        // /////////////////////////////////////////////
        // CommandHandler Service Handlers definiton.
        // //////////////////////////////////////////////

        // The Command Handler Rules table provides the ability to associate
        // response handlers to be invoked when CMD response messages arrive.
        // Each row in this array defines the association between response
        // handlers and
        // the expected CMD response names.

        // Command Handler Rule Table
        // -- -----------------------
        // Command
        // Name of ACK Handler
        // Data Definition for ACK Data Context
        // Rule Id

        m_cmdHandlerRulesTable = new Object[][] {
                { new Integer( 1 ), new String[] { "openport" },
                        new String[] { "String" }, new Integer( 21000 ) },
                { new Integer( 2 ), new String[] { "refOscValue" },
                        new String[] { "String" }, new Integer( 22000 ) },
                { new Integer( 10 ), new String[] { "refOscValue" },
                        new String[] { "String" }, new Integer( 22001 ) },
                { new Integer( 30 ), new String[] { "refOscValue" },
                        new String[] { "String" }, new Integer( 22001 ) },
                { new Integer( 31 ), new String[] { "refOscValue" },
                        new String[] { "String" }, new Integer( 22001 ) },
                { new Integer( 11 ), null, null, new Integer( 22002 ) },
                { new Integer( 12 ), null, null, new Integer( 22003 ) } };

        // /////////////////////////////////////////////
        // GuiListener definitions.
        // //////////////////////////////////////////////

        // The GuiListener table defines the rules used when processing
        // interactive UI events.

        m_guiListenerRulesTable = new Object[][] {

                { "INI", new Integer( 1 ), null, null, null, Boolean.TRUE },

                { "INI", new Integer( 2 ), null, null, null, null },

                { "X", new Integer( 20 ), null, null, "closeScreen", null },

                { "m_autoCalcBtn", new Integer( 10 ), new Boolean( true ),
                        "validateRefOscFreq", "setRefOscValue", null },

                { "m_upBtn", new Integer( 30 ), new Boolean( true ),
                        "validateRefOscValueInc", "setRefOscValue", null },

                { "m_downBtn", new Integer( 31 ), new Boolean( true ),
                        "validateRefOscValueDec", "setRefOscValue", null },

                { "m_saveBtn", new Integer( 11 ), null, null, null, null },

                { "m_cancelBtn", new Integer( 12 ), new Boolean( true ),
                        "saveValueCheck", null, null } };

        // /////////////////////////////////////////////
        // ResponseCmd GUI update definitions.
        // //////////////////////////////////////////////

        // The GuiUpdate table defines the rules used when processing
        // asynchronous GUI updates resulting from CMD responses. Each row
        // defines the methods invoked for each CMD response to update GUI
        // screen fields and elements.

        m_guiUpdaterRulesTable = new Object[][] {

                // Command,
                // Name of update method,
                // Update arguments

                { new Integer( 1 ), "handleStartSession",
                        new String[] { "-2" } },

                { new Integer( 2 ), "handleRefOscValue",
                        new String[] { "-1" } },

                { new Integer( 10 ), "updateRefOscValue",
                        new String[] { "-2" } },

                { new Integer( 30 ), "updateRefOscValue",
                        new String[] { "-2" } },

                { new Integer( 31 ), "updateRefOscValue",
                        new String[] { "-2" } },

                { new Integer( 11 ), "handleSaveBtn",
                        new String[] { "-2" } },

                { new Integer( 12 ), "handleAbortBtn",
                        new String[] { "-2" } } };

    }

    /**
     * Initializes the GUI and CMD Response Handler classes.
     */
    public void initialize() {

        // Expects buildService to have run first, because m_gui, m_window and m_guiListener are
        // created there.
        Audit.audit( 1009, FILE, "Enter initialize()" );
        m_gui.initialize();
        m_guiListener.startProcess();
        ScreenManager.registerScreen( m_gui );
        // The dialog is modal, so show() blocks until the dialog is closed.
        m_window.show();
        Audit.audit( 1010, FILE, "Exit initialize()" );

    }

    /**
     * Creates the OAM CMD and Gui listeners, Windows and dialogs.
     */
    public void buildService() {

        Audit.audit( 1009, FILE, "Enter buildService()" );

        ServiceProtocolMultiplexer m_muxer = ServiceProtocolMultiplexer
                .getServiceProtocolMultiplexer();

        // Create status bar component
        UIStatusBar statusBar = new UIStatusBar();
        StatusBarListener statusBarListener = new StatusBarListener( statusBar );

        // Create the window and its layout
        m_window = new JDialog(
                EngineUtilities.getMainApplicationWindow(),
                "Alignment - PSC Reference Oscillator Frequency", true );
        m_window.getContentPane().setLayout( new BorderLayout() );
        m_window.getContentPane().add( statusBar, BorderLayout.SOUTH );
        m_window.setSize( 540, 490 );
        m_window.setModal( true );
        m_gui = new ScRefOscScreen();

        m_window.setResizable( false );

        // Center window
        int width = Toolkit.getDefaultToolkit().getScreenSize().width;
        int height = Toolkit.getDefaultToolkit().getScreenSize().height;

        // Centers the dialog; on a 1920x1080 screen a 540x490 dialog is placed at 690,295.
        m_window.setLocation( width / 2 - m_window.getSize().width / 2, height
                / 2 - m_window.getSize().height / 2 );

        // The screen is built before it is added to the content pane and before the listener and
        // updater are given a reference to it.
        m_gui.buildScreen( m_window, statusBarListener );

        // Add the components to the window
        m_window.getContentPane().add( m_gui, BorderLayout.CENTER );

        // /////////////////////////////////////////////
        // Create CmdHandler.
        // //////////////////////////////////////////////

        // Init Command Handler.
        CmdHandlerRules cp_rulesTable = new CmdHandlerRules( m_cmdHandlerRulesTable );
        CmdHandler refOscCmdHandler = new CmdHandler( cp_rulesTable,
                "Ref Osc Screen", m_muxer );

        // /////////////////////////////////////////////
        // Create and initialize ScRefOsc GUI Listener.
        // //////////////////////////////////////////////

        GuiListenerRules l_rulesTable = new GuiListenerRules(
                m_guiListenerRulesTable );

        m_guiListener = new GuiListener( m_gui, m_window, refOscCmdHandler,
                l_rulesTable );

        // /////////////////////////////////////////////
        // Create and initialize ScRefOsc GUI Updater.
        // //////////////////////////////////////////////

        GuiUpdaterRules u_rulesTable = new GuiUpdaterRules(
                m_guiUpdaterRulesTable );

        // Connect the GUI Updater to the Command Handler.

        refOscCmdHandler.setGuiUpdater( new GuiUpdater( u_rulesTable, m_gui,
                m_guiListener ) );

        // Show wait cursor

        m_window.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

        // Registration, startProcess and show are the same steps as initialize(); running both
        // registers the screen and starts the listener twice.
        ScreenManager.registerScreen( m_gui );
        m_guiListener.startProcess();
        m_window.show();
        Audit.audit( 1010, FILE, "Exit buildService()" );

    }

}
