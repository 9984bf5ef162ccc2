/*
 * Shows the device's versions on two tabs: a software table held here and a CommonHardwareVersion
 * panel. updateVersions takes the version table walk, clears both tabs and sends each row to one
 * of them by its type. Closing the frame removes the screen from ScreenManager and hides it, so
 * later suspend and update calls no longer reach it.
 */
package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ScreenManager;
import css.device.common.util.CommonTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Versions screen: the software components of the device with their versions, and the hardware
 * modules (version type 3, as swdl's nmaVerConstants) on the hardware tab (CommonHardwareVersion).
 */
public class CommonVersionScreen extends GenericScreen
{
    /** Version type of a hardware module in the version table. */
    static final int HARDWARE_TYPE = 3;

    /**
     * Shared by the JTable built in buildScreen and by updateVersions, which fills it.
     */
    private CommonTableModel m_softwareModel = new CommonTableModel();
    private CommonHardwareVersion m_hardware = new CommonHardwareVersion();

    public void buildScreen(Object window, StatusBarListener statusBarListener, GenericScreenMaker screenMaker)
    {
        Audit.audit(1009, FILE, "Enter buildScreen");
        m_window = (UIInternalFrame)window;
        m_screenMaker = screenMaker;
        // Removing the screen here keeps ScreenManager from restarting or closing a screen the
        // user already closed.
        m_window.addInternalFrameListener(new InternalFrameAdapter()
        {
            public void internalFrameClosing(InternalFrameEvent e)
            {
                ScreenManager.removeScreen(CommonVersionScreen.this);
                m_window.setVisible(false);
            }
        });
        setLayout(new BorderLayout());
        m_softwareModel.setColumnIdentifiers(new String[] { "Component", "Version" });
        JTable softwareTable = new JTable(m_softwareModel);
        softwareTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane softwareScroll = new JScrollPane(softwareTable);
        softwareScroll.setPreferredSize(new Dimension(450, 350));
        // The hardware panel gets the same frame and status bar before it is added as a tab.
        m_hardware.buildScreen(m_window, statusBarListener);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Software", softwareScroll);
        tabs.addTab("Hardware", m_hardware);
        add(tabs, BorderLayout.CENTER);
        statusBarListener.registerComponent(softwareTable, "Software versions of the device");
        Audit.audit(1010, FILE, "Exit buildScreen");
    }

    public void initialize()
    {
        // setRowCount(0) drops the rows but keeps the column identifiers set in buildScreen.
        m_softwareModel.setRowCount(0);
        m_hardware.initialize();
    }

    /**
     * Fills the tables from the version table walk.
     */
    public void updateVersions(int error, String[] names, String[] versions, Integer[] types, String[] dates)
    {
        Audit.audit(1009, FILE, "Enter updateVersions " + error);
        // Unlocks the frame whatever the outcome, so an error does not leave it locked.
        m_window.unlockWindow();
        // A null array counts as a failure just like a nonzero error; the popup only appears while
        // the frame is visible.
        if (error != 0 || names == null || versions == null || types == null || dates == null)
        {
            popupError("Unable to get the versions of the device.");
        }
        else
        {
            // Clearing first means a repeated walk replaces the rows instead of adding to them.
            initialize();
            // Uses the shortest array so no index goes out of range; for example 5 names, 5
            // versions, 4 types and 5 dates give 4 rows, and the fifth entry is dropped.
            int rows = Math.min(Math.min(names.length, versions.length), Math.min(types.length, dates.length));
            for (int i = 0; i < rows; i++)
            {
                // Only a type of exactly 3 goes to the hardware tab; a null type is listed as
                // software.
                if (types[i] != null && types[i].intValue() == HARDWARE_TYPE)
                {
                    m_hardware.updateTable(names[i], versions[i], dates[i]);
                }
                else
                {
                    m_softwareModel.addRow(new Object[] { names[i], versions[i] });
                }
            }
        }
        Audit.audit(1010, FILE, "Exit updateVersions");
    }
}
