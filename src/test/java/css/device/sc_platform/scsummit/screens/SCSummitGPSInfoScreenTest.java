/*
 * Builds the GPS information screen before each test and feeds it one-element arrays, as for a
 * single instance. It reads the private labels and the channel table by reflection.
 */
package css.device.sc_platform.scsummit.screens;

import static org.junit.Assert.assertEquals;

import css.core.screens.tools.StatusBarListener;

import java.lang.reflect.Field;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import pnm.ui.UIInternalFrame;
import pnm.ui.UIStatusBar;

/**
 * The GPS information screen's conversion of the device's position values.
 */
public class SCSummitGPSInfoScreenTest
{
    private SCSummitGPSInfoScreen screen;

    @Before
    public void build()
    {
        screen = new SCSummitGPSInfoScreen();
        screen.buildScreen(new UIInternalFrame("GPS Information"), new StatusBarListener(new UIStatusBar()), null);
    }

    @Test
    public void latitudeLongitudeAndAltitudeAreConvertedFromDeviceUnits() throws Exception
    {
        // milli-arcseconds from the south pole (lat) and from 180 degrees west (long);
        // altitude in centimetres above -10 m
        int lat = 324000000 + (45 * 3600 + 30 * 60 + 15) * 1000;
        // 324000000 milli-arcseconds is 90 degrees, so lat sits 45° 30' 15" north of the equator;
        // 648000000 is 180 degrees, so lon below it is 122° 10' 5" west.
        int lon = 648000000 - (122 * 3600 + 10 * 60 + 5) * 1000;
        // 11550 centimetres is 115.50 m, which less the 10 m offset shows as 105.50; the DOP 15 is
        // in tenths and shows as 1.5.
        screen.updateGPSInformation(0, ints(1), ints(lat), ints(lon), ints(11550), ints(0), ints(15),
                                    ints(7), ints(3));
        assertEquals("45\u00ba 30' 15\" N", label("m_gpslatitudeposvalue"));
        assertEquals("122\u00ba 10' 5\" W", label("m_gpslongitudevalue"));
        assertEquals("105.50", label("m_gpsestimatedaltitudevalue"));
        assertEquals("1.5", label("m_gpscurrentdopvalue"));
    }

    @Test
    public void channelTableTakesFewerChannelsThanTheTrackedCount() throws Exception
    {
        screen.updateGPSInformation(0, ints(1), ints(324000000), ints(648000000), ints(1000), ints(0), ints(15),
                                    ints(7), ints(3));
        // The values 12 and 40 land in row index 2, so the row comes from the first value, 3, not
        // from the position in the arrays.
        screen.updateGPSChannelTable(0, ints(3), ints(12), ints(9), ints(40));
        Field field = SCSummitGPSInfoScreen.class.getDeclaredField("m_gpschanneltable");
        field.setAccessible(true);
        JTable table = (JTable) field.get(screen);
        assertEquals(Integer.valueOf(12), table.getValueAt(2, 0));
        assertEquals(Integer.valueOf(40), table.getValueAt(2, 2));
    }

    /**
     * Wraps one value as the single-instance array the update methods take.
     */
    private static Integer[] ints(int value)
    {
        return new Integer[] { Integer.valueOf(value) };
    }

    /**
     * Reads a private JLabel field of the screen by name.
     */
    private String label(String name) throws Exception
    {
        Field field = SCSummitGPSInfoScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((JLabel) field.get(screen)).getText();
    }
}
