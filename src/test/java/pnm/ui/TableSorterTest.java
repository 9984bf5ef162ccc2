/*
 * Sorts two rows ascending in two ways. One uses the one-argument sortByColumn of a config table's
 * own sorter; the other uses a SimpleTableModel whose sorter is told of each insert.
 */
package pnm.ui;

import static org.junit.Assert.assertEquals;

import javax.swing.event.TableModelEvent;

import org.junit.Test;

/** The sorter orders the rows of a config table by a column. */
public class TableSorterTest {

    @Test
    public void sortByColumnWithNoTypeGivenSortsTheRows() {
        UIConfigTable table = new UIConfigTable(new String[] {"Name"}, false);
        ConfigTableModel model = table.getTableModel();
        model.insertRow(0, "1", new Object[] {"b"}, new Object[] {null});
        model.insertRow(1, "2", new Object[] {"a"}, new Object[] {null});
        table.getSorter().sortByColumn(2);
        assertEquals("a", table.getSorter().getValueAt(0, 2));
        assertEquals("b", table.getSorter().getValueAt(1, 2));
    }

    @Test
    public void sortByColumnSortsTheRowsOfAPlainModel() {
        SimpleTableModel model = new SimpleTableModel(new String[] {"Name", ""});
        TableSorter sorter = new TableSorter(model, false);
        for (String name : new String[] {"b", "a"}) {
            model.insertRow(model.getRowCount(), new Object[] {name});
            // Each insert is reported to the sorter as a one-row INSERT event before the sort.
            sorter.reallocateIndexes(new TableModelEvent(model, model.getRowCount() - 1,
                    model.getRowCount() - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
        }
        sorter.sortByColumn(0);
        assertEquals("a", sorter.getValueAt(0, 0));
    }
}
