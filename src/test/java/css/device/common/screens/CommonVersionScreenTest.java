/*
 * Builds the versions screen, feeds it one update of three rows with version types 6, 9 and 3,
 * then finds the screen's tables by walking its component tree. The first table found holds the
 * two non-hardware rows in the order given. The second holds only the type 3 row.
 */
package css.device.common.screens;

import static org.junit.Assert.assertEquals;

import css.core.screens.tools.StatusBarListener;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import pnm.ui.UIInternalFrame;
import pnm.ui.UIStatusBar;

import org.junit.Test;

/**
 * The versions screen puts the rows of version type 3 (hardware, as the core and swdl read the
 * NMA version table) on its hardware tab and the others on its software tab.
 */
public class CommonVersionScreenTest
{
    @Test
    public void hardwareRowsGoToTheHardwareTab()
    {
        CommonVersionScreen screen = new CommonVersionScreen();
        screen.buildScreen(new UIInternalFrame("Versions Screen"), new StatusBarListener(new UIStatusBar()), null);
        screen.updateVersions(0, new String[] { "GTR 8000", "GTR 8000 metadata", "GTR 8000" },
            new String[] { "R01.00.00", "R001.00.000", "R01.00.00" }, new Integer[] { 6, 9, 3 },
            new String[] { "1767225600", "1767225600", "1767225600" });
        List<JTable> tables = new ArrayList<JTable>();
        // Tables are collected depth first in child order, so their list order follows the
        // screen's layout.
        collect(screen, tables);
        assertEquals(2, tables.get(0).getRowCount());
        assertEquals("GTR 8000 metadata", tables.get(0).getValueAt(1, 0));
        assertEquals(1, tables.get(1).getRowCount());
        assertEquals("GTR 8000", tables.get(1).getValueAt(0, 0));
    }

    private static void collect(Component component, List<JTable> tables)
    {
        // A JTable is not searched further, any other container is walked child by child, and a
        // plain component ends the recursion.
        if (component instanceof JTable)
        {
            tables.add((JTable) component);
        }
        else if (component instanceof Container)
        {
            for (Component child : ((Container) component).getComponents())
            {
                collect(child, tables);
            }
        }
    }
}
