package css.device.common.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
This class makes and initializes a service screen panel and set
of services classes using the panel object.

*/
public class GenericScreenMaker
       extends ScreenMaker
       implements DeviceConstants, DeviceErrorCodes, CssConstants 
{
    private static final CssLogger LOG =
        CssLogger.getCssLogger(GenericScreenMaker.class);
    protected GuiListener m_guiListener = null;
    protected UIStatusBar m_statusBar = null;
    protected ScreenInterface m_gui;
    protected CmdHandler m_cmdHandler = null;
    protected String m_screenName = "Service Screen";
    protected CssUIInternalFrame m_window;
    protected String m_sessionType = "command";
    protected GenericScreenMaker m_handle;
    protected int m_screenSize_X = 430;
    protected int m_screenSize_Y = 400;

    /**
     * Reopening a screen that is not showing resets its fields, registers it again, locks it and
     * restarts the listener; a screen that is already showing is only brought forward in the
     * workspace.
     */
    public void initialize()
    {
        LOG.enter("initialize");

        if(!m_window.isShowing()) {
            m_gui.initialize();
            ScreenManager.registerScreen(m_gui);
            // Locked until the first device reply unlocks it, so the user cannot act on stale
            // fields.
            m_window.lockWindow();
            m_window.setVisible(true);
            EngineUtilities.getMainApplicationNavigator()
                           .updateWorkspace(m_window, m_screenName);
            m_guiListener.startProcess();
        }
        else {
            EngineUtilities.getMainApplicationNavigator()
                           .updateWorkspace(m_window, m_screenName);
        }

        LOG.exit("initialize");
    }

    public void buildService()
	{
    	LOG.enter("buildService");

    	// build a container for holding the service panel
        m_window = 
            new CssUIInternalFrame(m_screenName);
        // Closing is left to the screen's own frame listener so it can unregister itself first.
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);  
        
        // register the window with the application navigator's workspace
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
                m_screenName);

        m_statusBar = new UIStatusBar();

        // listener class for all components on the status bar
        StatusBarListener statusBarListener = new StatusBarListener(m_statusBar);
        
        // Size is set before buildScreen so subclasses can change m_screenSize_X and
        // m_screenSize_Y before calling buildService.
        m_window.setSize(m_screenSize_X, m_screenSize_Y);
        
        // build the service screen in a panel
        m_gui.buildScreen(m_window, statusBarListener, m_handle);

        // add the gui components onto the content pane
        JScrollPane scrollPane = new JScrollPane((JPanel)m_gui);
        m_window.getContentPane().add(scrollPane, BorderLayout.CENTER);
        m_window.getContentPane().add(m_statusBar, BorderLayout.SOUTH);

        // get the multiplexer instance used for sending service protocol commands
        ServiceProtocolMultiplexer serviceProtocolMultiplexer =
        ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();

        // build the Command Handler, it handles the sending of commands
        // to the device using the above multiplexer
        m_cmdHandler = new CmdHandler(
            new CmdHandlerRules(m_cmdHandlerRulesTable),
            m_sessionType, serviceProtocolMultiplexer);

        // build the GUI listener, it listens to any GUI events and processes
        // them by using the Command Handler and the GUI Updater
        m_guiListener = new GuiListener(m_gui,  m_window,  m_cmdHandler, 
            new GuiListenerRules(m_guiListenerRulesTable));

        // build a GUI updater to process the Response packets and update the
        // GUI based on these packets, link it to the command handler
        GuiUpdater guiUpdater = new GuiUpdater( 
            new GuiUpdaterRules(m_guiUpdaterRulesTable), m_gui, m_guiListener);
        // The updater has to be attached before startProcess, otherwise responses to the first
        // commands would have nowhere to go.
        m_cmdHandler.setGuiUpdater(guiUpdater);

        // show the contents of the GUI and start the GUI listener
        ScreenManager.registerScreen(m_gui);
        // Register, lock, show and start mirror initialize(); the window stays locked until the
        // first response is processed.
        m_window.lockWindow();
        m_window.show();
        m_guiListener.startProcess();  
        
        LOG.exit("buildService");
    } 

    public GuiListener getGuiListener()
    {
        LOG.enter("getGuiListener");
        LOG.exit("getGuiListener");
    	return m_guiListener;
    }

    public UIStatusBar getStatusBar()
    {
        LOG.enter("getStatusBar");
        LOG.exit("getStatusBar");
    	return m_statusBar;
    }

    public CmdHandler getCmdHandler()
    {
        LOG.enter("getCmdHandler");
        LOG.exit("getCmdHandler");
    	return m_cmdHandler;
    }
}
