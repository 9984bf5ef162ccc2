/*
 * Checks that a config table model keeps each row's callbacks with that row when the table is
 * sorted and a row is removed. It also checks that clearing the model leaves the sorter working on
 * rows inserted afterwards. Both tests build a one-column UIConfigTable and sort on column 2
 * through its sorter.
 */
package pnm.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Each row of a config table keeps its own callbacks. */
public class ConfigTableModelTest {

    @Test
    public void removingARowOfASortedTableKeepsTheOtherRowsCallbacks() {
        UIConfigTable table = new UIConfigTable(new String[] {"Name"}, true);
        ConfigTableModel model = table.getTableModel();
        model.insertRow(0, "1", new Object[] {"c"}, new Object[] {"callback c"});
        model.insertRow(1, "2", new Object[] {"b"}, new Object[] {"callback b"});
        model.insertRow(2, "3", new Object[] {"a"}, new Object[] {"callback a"});
        table.getSorter().sortByColumn(new int[] {2}, new int[] {4}, true);
        // removeRow gets both the model row, "a", and the index the sorter reports for it.
        model.removeRow(2, table.getSorter().getSortedRowIndex(2));
        // The two rows left must still hold the callbacks inserted with "c" and "b".
        assertEquals("callback c", model.getCallback(0, 2));
        assertEquals("callback b", model.getCallback(1, 2));
    }

    @Test
    public void aClearedTableFilledAgainSorts() {
        UIConfigTable table = new UIConfigTable(new String[] {"Name"}, true);
        ConfigTableModel model = table.getTableModel();
        model.insertRow(0, "1", new Object[] {"c"}, new Object[] {null});
        model.insertRow(1, "2", new Object[] {"d"}, new Object[] {null});
        model.clearTableData();
        model.insertRow(0, "3", new Object[] {"b"}, new Object[] {null});
        model.insertRow(1, "4", new Object[] {"a"}, new Object[] {null});
        table.getSorter().sortByColumn(new int[] {2}, new int[] {4}, true);
        // The sorted first row must be "a" from the new rows, not anything left from the cleared
        // ones.
        assertEquals("a", table.getSorter().getValueAt(0, 2));
    }
}
