/*
 * Fills the three rule tables for the date and time screen and wires them to a SetDateAndTime
 * screen in a modal dialog. The constructor picks the serial or the Ethernet tables from the
 * connection type. buildService then builds the screen, a CmdHandler on the core protocol
 * multiplexer, a GuiListener and a GuiUpdater from those tables, and calls initialize. Command ids
 * tie the tables together: a listener row names the id to send, and the updater row with the same
 * id names the screen method that gets the answer.
 */
package css.core.screens.tools;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.awt.BorderLayout;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * Maker of the Set Device Date And Time screen (SetDateAndTime). On Ethernet the date and time
 * are the device's seconds since 1970 (nmaDateTime) with the NTP overwrite flag, and, on site
 * controllers, the device state; on the serial line the date and time are read as
 * yyyy/MM/dd.HH:mm:ss and set as a date and a time.
 */
public class SetDateAndTimeMaker extends ScreenMaker implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SetDateAndTimeMaker.class);

    private static final String TITLE = "Set Device Date And Time";

    private SetDateAndTime m_gui = null;
    private JDialog m_window = null;

    public SetDateAndTimeMaker()
    {
        // The connection type is read only here, so the tables follow the connection at
        // construction time.
        if ("serial".equalsIgnoreCase(ConnectionInfoObject.getConnectionType()))
        {
            // Ids 4 and 6 repeat the same date command, and 5 and 7 the same time command, with
            // equal keys. The separate ids let the answers to OK and to Apply go to different
            // update methods.
            m_cmdHandlerRulesTable = new Object[][] {
                {new Integer(1), new String[] {"openport"}, new String[] {"String"}, new Integer(21000)},
                {new Integer(2), new String[] {"HWVersion"}, new String[] {"String"}, new Integer(21162)},
                {new Integer(3), new String[] {"dateTime"}, new String[] {"String"}, new Integer(21100)},
                {new Integer(4), new String[] {"date"}, new String[] {"String"}, new Integer(21101)},
                {new Integer(5), new String[] {"time"}, new String[] {"String"}, new Integer(21102)},
                {new Integer(6), new String[] {"date"}, new String[] {"String"}, new Integer(21101)},
                {new Integer(7), new String[] {"time"}, new String[] {"String"}, new Integer(21102)},
                {new Integer(8), new String[] {"closeport"}, new String[] {"String"}, new Integer(21001)}};
            // OK and Apply each send date and then time, with the same guard and data methods.
            // Only the date row of each pair carries the isValidDateAndTime guard. Row 8 is bound
            // to "X" and sends the closeport parameter.
            m_guiListenerRulesTable = new Object[][] {
                {"INI", new Integer(1), null, null, null, Boolean.TRUE},
                {"INI", new Integer(2), null, null, null, Boolean.TRUE},
                {"INI", new Integer(3), null, null, null, null},
                {"m_okBtn", new Integer(4), Boolean.TRUE, "isValidDateAndTime", "setDeviceDate", Boolean.TRUE},
                {"m_okBtn", new Integer(5), null, null, "setDeviceTime", null},
                {"m_applyBtn", new Integer(6), Boolean.TRUE, "isValidDateAndTime", "setDeviceDate", Boolean.TRUE},
                {"m_applyBtn", new Integer(7), null, null, "setDeviceTime", null},
                {"X", new Integer(8), null, null, null, null}};
            m_guiUpdaterRulesTable = new Object[][] {
                {new Integer(1), "handleStartSession", new String[] {"-2"}},
                {new Integer(2), "updateHardwareVersion", new String[] {"-1"}},
                {new Integer(3), "updateDateTimeInit", new String[] {"-1"}},
                {new Integer(4), "updateDeviceDate", new String[] {"-2"}},
                {new Integer(5), "updateDeviceTime", new String[] {"-2"}},
                {new Integer(6), "updateDeviceDateApply", new String[] {"-2"}},
                {new Integer(7), "updateDeviceTimeApply", new String[] {"-2"}},
                {new Integer(8), "handleEndSession", new String[] {"-2"}}};
        }
        else
        {
            // The reads (ids 1 to 3) share one key and take Integer values. The writes (4 to 7)
            // share another key and send Strings.
            m_cmdHandlerRulesTable = new Object[][] {
                {new Integer(1), new String[] {"nmaDeviceState"}, new String[] {"Integer"}, new Integer(1004)},
                {new Integer(2), new String[] {"nmaDateTime"}, new String[] {"Integer"}, new Integer(1004)},
                {new Integer(3), new String[] {"nmaNtpOverwrite"}, new String[] {"Integer"}, new Integer(1004)},
                {new Integer(4), new String[] {"nmaDateTime"}, new String[] {"String"}, new Integer(1005)},
                {new Integer(5), new String[] {"nmaNtpOverwrite"}, new String[] {"String"}, new Integer(1005)},
                {new Integer(6), new String[] {"nmaDateTime"}, new String[] {"String"}, new Integer(1005)},
                {new Integer(7), new String[] {"nmaNtpOverwrite"}, new String[] {"String"}, new Integer(1005)}};
            // Row 1 is guarded by isDeviceSC, so the device state is requested only when that
            // returns true. The overwrite flag is written only when isDeviceActive holds. Unlike
            // the serial table, this one has no closing row.
            m_guiListenerRulesTable = new Object[][] {
                {"INI", new Integer(1), Boolean.TRUE, "isDeviceSC", null, null},
                {"INI", new Integer(2), null, null, null, null},
                {"INI", new Integer(3), null, null, null, null},
                {"m_okBtn", new Integer(4), Boolean.TRUE, "isValidDateAndTime", "setDateTimeValue", Boolean.TRUE},
                {"m_okBtn", new Integer(5), Boolean.TRUE, "isDeviceActive", "setNtpOverwriteValue", null},
                {"m_applyBtn", new Integer(6), Boolean.TRUE, "isValidDateAndTime", "setDateTimeValue", Boolean.TRUE},
                {"m_applyBtn", new Integer(7), Boolean.TRUE, "isDeviceActive", "setNtpOverwriteValue", null}};
            // The overwrite answer goes to updateNtpOverwriteSetAfterOk after OK and to
            // updateNtpOverwriteSet after Apply, so the screen can handle the two buttons
            // differently.
            m_guiUpdaterRulesTable = new Object[][] {
                {new Integer(1), "setDeviceState", new String[] {"-1"}},
                {new Integer(2), "updateDateTimeGet", new String[] {"-1"}},
                {new Integer(3), "updateNtpOverwriteGet", new String[] {"-1"}},
                {new Integer(4), "updateDateTimeSet", new String[] {"-2"}},
                {new Integer(5), "updateNtpOverwriteSetAfterOk", new String[] {"-2"}},
                {new Integer(6), "updateDateTimeSetApply", new String[] {"-2"}},
                {new Integer(7), "updateNtpOverwriteSet", new String[] {"-2"}}};
        }
    }

    public void buildService()
    {
        LOG.enter("buildService");
        UIStatusBar statusBar = new UIStatusBar();
        m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), TITLE, true);
        m_window.getContentPane().setLayout(new BorderLayout());
        m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
        m_window.setResizable(false);
        m_gui = new SetDateAndTime();
        m_gui.buildScreen(m_window, statusBar);
        m_window.getContentPane().add(m_gui, BorderLayout.CENTER);
        // pack runs after the screen is added, so the non-resizable dialog takes the screen's
        // preferred size.
        m_window.pack();
        m_window.setLocationRelativeTo(EngineUtilities.getMainApplicationWindow());

        CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable), TITLE,
                ProtocolMultiplexer.getCoreProtocolMultiplexer());
        m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, new GuiListenerRules(m_guiListenerRulesTable));
        // The updater needs the listener, so the listener is made first and the updater is
        // attached to the command handler afterwards.
        cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), m_gui, m_guiListener));
        initialize();
        LOG.exit("buildService");
    }

    /**
     * This needs m_gui and m_guiListener, so it only works after buildService has built them.
     */
    public void initialize()
    {
        m_gui.initialize();
        // The process starts before setVisible because showing a modal dialog blocks this call
        // until the dialog closes.
        m_guiListener.startProcess();
        m_window.setVisible(true);
    }
}
