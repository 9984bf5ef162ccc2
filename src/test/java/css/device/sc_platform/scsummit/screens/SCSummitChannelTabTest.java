package css.device.sc_platform.scsummit.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import css.core.screens.tools.StatusBarListener;

import org.junit.Before;
import org.junit.Test;

import pnm.ui.UIInternalFrame;
import pnm.ui.UIStatusBar;

/**
 * The SC Summit channel tab: channel states from the device, the requested state the user sets,
 * and its restore when the set fails.
 */
public class SCSummitChannelTabTest
{
    private SCSummitChannelTab tab;

    @Before
    public void build()
    {
        tab = new SCSummitChannelTab(null);
        tab.buildScreen(new UIInternalFrame("Status Panel"), new StatusBarListener(new UIStatusBar()));
        // channel 1 enabled but user disabled, channel 2 unconfigured
        tab.updateChannelParams(0, ints(1, 2), ints(2, 3), ints(2, 5), ints(3, 2));
    }

    @Test
    public void channelStatesAreShownPerInstance()
    {
        // There is one row per channel instance. Column 0 names the channel, and columns 1 to 3
        // hold its states.
        assertEquals("Channel 1", tab.m_table.getValueAt(0, 0));
        assertEquals("Enabled", tab.m_table.getValueAt(0, 1));
        assertEquals("User Requested", tab.m_table.getValueAt(0, 2));
        assertEquals("User Disabled", tab.m_table.getValueAt(0, 3));
        // an unconfigured channel offers no requested state
        assertEquals("Unconfigured", tab.m_table.getValueAt(1, 3));
        // For an unconfigured channel, the requested state cell is shown but cannot be edited.
        assertEquals(false, tab.m_table.isCellEditable(1, 3));
    }

    @Test
    public void userRequestedStateIsSentForItsInstanceAndRestoredOnFailure()
    {
        // Setting column 3 stands in for the user's edit. Choosing Enabled on row 0 yields the
        // instance suffix ".1" and the value "2" to send.
        tab.m_table.setValueAt("Enabled", 0, 3);
        assertArrayEquals(new Object[] { ".1", "2" }, tab.getChlReqState());
        // A result of -1 means the set failed. The cell goes back to the state it showed before
        // the edit.
        tab.updateChlReqState(-1);
        assertEquals("User Disabled", tab.m_table.getValueAt(0, 3));
    }

    /**
     * Two values, one for each of the two channels.
     */
    private static Integer[] ints(int a, int b)
    {
        return new Integer[] { Integer.valueOf(a), Integer.valueOf(b) };
    }
}
