/*
 * Builds a base radio status panel with no device links, feeds it one station status update and
 * reads the private labels by reflection.
 */
package css.device.platform.common.screens.statuspanel;

import static org.junit.Assert.assertEquals;

import css.core.screens.tools.StatusBarListener;

import java.lang.reflect.Field;

import javax.swing.JLabel;

import org.junit.Test;

import pnm.ui.UIInternalFrame;
import pnm.ui.UIStatusBar;

/**
 * The base radio status panel's decoding of the station values read by SNMP.
 */
public class BrHardwareStatusPanelTest
{
    @Test
    public void stationValuesAreShownInMegahertzAndHex() throws Exception
    {
        BrHardwareStatusPanel panel = new BrHardwareStatusPanel(null, null);
        panel.buildScreen(new UIInternalFrame("Status Panel"), new StatusBarListener(new UIStatusBar()));
        // Frequencies arrive in hertz and show in megahertz with four decimals, so 851012500
        // becomes 851.0125. The system id 419 shows as five lowercase hex digits, 001a3, while the
        // site id 12 stays decimal.
        panel.updateStationStatus(0, new Integer[] { 12 }, new Integer[] { 419 }, new String[] { "Station" },
                                  new String[] { "Site" }, new Integer[] { 851012500 }, new Integer[] { 806012500 });
        assertEquals("851.0125", label(panel, "m_txFrequencyLbl"));
        assertEquals("806.0125", label(panel, "m_rxFrequencyLbl"));
        assertEquals("001a3", label(panel, "m_systemIdLbl"));
        assertEquals("12", label(panel, "m_siteIdLbl"));
    }

    /**
     * Reads a private JLabel field by name, so a renamed field fails here with
     * NoSuchFieldException.
     */
    private static String label(BrHardwareStatusPanel panel, String name) throws Exception
    {
        Field field = BrHardwareStatusPanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((JLabel) field.get(panel)).getText();
    }
}
