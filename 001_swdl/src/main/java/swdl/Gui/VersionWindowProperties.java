package swdl.Gui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * What a version window shows of an nmaVerTable: the columns displayed, the rows accepted
 * (by a filter on column values), the columns handed back for a selected row and the column
 * holding the version index.
 */
public class VersionWindowProperties
{
    protected int     m_rowIndex;
    protected int[]   m_columnsToSelect;
    protected Vector<Integer> m_columnsToDisplay;
    protected Hashtable<Integer, String> m_rowFilter;

    /**
     * @param rowIndex         column holding the version index of a row
     * @param columnsToSelect  columns whose values are returned for a selected row
     * @param columnsToDisplay columns shown, by their index in the table
     * @param rowFilter        key k >= 0: column k must hold the value; key -k: column k must not
     *                         hold it
     */
    public VersionWindowProperties(int rowIndex, int[] columnsToSelect, int[] columnsToDisplay,
                                   Hashtable rowFilter)
    {
        m_rowIndex = rowIndex;
        // Held as given, not copied.
        m_columnsToSelect = columnsToSelect;
        m_columnsToDisplay = new Vector<Integer>();
        for (int i = 0; i < columnsToDisplay.length; i++)
        {
            m_columnsToDisplay.addElement(new Integer(columnsToDisplay[i]));
        }
        // Must not be null and must map Integer keys to String values. Other types fail with
        // ClassCastException in selectRow.
        m_rowFilter = rowFilter;
    }

    public int getRowIndex()
    {
        return m_rowIndex;
    }

    public int[] getColumnsToSelect()
    {
        return m_columnsToSelect;
    }

    /** @return the displayed column indices (Integer) */
    public Vector getColumnsToDisplay()
    {
        return m_columnsToDisplay;
    }

    /** @return true when the row passes every condition of the filter */
    public boolean selectRow(Object[] row)
    {
        Enumeration<Integer> keys = m_rowFilter.keys();
        while (keys.hasMoreElements())
        {
            Integer key = keys.nextElement();
            // Key 0 equals -0, so column 0 can only be required, never excluded.
            int column = Math.abs(key.intValue());
            String value = m_rowFilter.get(key);
            // A missing or null cell counts as unequal: a required value fails, an excluded one
            // passes.
            boolean equal = column < row.length && row[column] != null && row[column].toString().equals(value);
            // Example: {2 = "A", -3 = "B"} accepts a row whose column 2 is "A" and column 3 is not
            // "B". An empty filter accepts every row.
            if (key.intValue() >= 0 ? !equal : equal)
            {
                return false;
            }
        }
        return true;
    }
}
