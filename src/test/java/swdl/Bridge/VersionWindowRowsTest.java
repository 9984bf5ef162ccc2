/*
 * Builds nmaVerTable rows from an NmaVerEntry, varying only location, type and operational status,
 * and checks which rows the overview window's filter accepts. The controller is built with empty
 * arrays. Its overview properties draw column settings from the NmaVerTableProperties manager. A
 * row is the entry's string values in column order, so column 12 holds the shown status.
 */
package swdl.Bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import swdl.Gui.VersionWindowProperties;
import swdl.SystemComponents.NmaVerEntry;
import swdl.Util.VersionPropertyManager;

/**
 * Which nmaVerTable rows the overview version window offers: filesets outside RAM whose
 * operational status is valid.
 */
public class VersionWindowRowsTest
{
    /**
     * Index, version and fileset type are fixed. The row is the entry's column strings as an
     * array, the form selectRow takes.
     */
    private static Object[] row(int location, int type, int opStatus)
    {
        NmaVerEntry e = new NmaVerEntry();
        e.setNmaVerIndex(Integer.valueOf(4));
        e.setNmaVerVersionString("R07.07.00");
        e.setNmaVerLocationID(Integer.valueOf(location));
        e.setNmaVerType(Integer.valueOf(type));
        e.setNmaVerOpStatus(Integer.valueOf(opStatus));
        e.setNmaVerFileSetType(Integer.valueOf(1));
        return Collections.list(e.getVerEntryStringValues()).toArray();
    }

    @Test
    public void overviewOffersValidFilesetsOutsideRam()
    {
        GetVersionController controller = new GetVersionController(0L, new int[0], new int[0], new int[0],
            new int[0], new int[0], new int[0], false);
        VersionPropertyManager columns = new VersionPropertyManager("NmaVerTableProperties");
        VersionWindowProperties overview = controller.getOverviewWindowProperties(columns);

        // The displayed columns must include at least these six; others may appear as well.
        assertTrue(overview.getColumnsToDisplay().containsAll(java.util.Arrays.asList(0, 2, 5, 6, 12, 22)));
        assertTrue(overview.selectRow(row(2, 6, 2)));
        assertFalse(overview.selectRow(row(1, 6, 2)));   // in RAM
        assertFalse(overview.selectRow(row(2, 2, 2)));   // not a fileset
        assertFalse(overview.selectRow(row(2, 6, 1)));   // operational status invalid
        // Status 3 is rendered with its name and number in column 12. The row-index column holds
        // the entry index 4 as a string.
        Object[] selected = row(2, 6, 3);
        assertEquals("In Use (3)", selected[12]);
        assertEquals("4", selected[overview.getRowIndex()]);
    }
}
