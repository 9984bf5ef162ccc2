/*
 * Backs a Swing table whose rows are kept in four parallel vectors indexed by row: cell values,
 * per-cell callback objects, per-cell editability flags and per-row editability flags. Every row
 * carries two leading columns ahead of the caller's columns: column 0 holds the row parameter
 * passed to insertRow, and column 1 holds the default icon; caller column i is stored at index i +
 * 2. insertRow, removeRow and clearTableData change all four vectors together and then notify
 * listeners, so the vectors always have the same length as m_rowCount. Edits made through
 * setValueAt send a "fld2__value_change" event to the cell's callback object when the value
 * actually changes.
 */
package pnm.ui;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import pnm.config.misc.Constants;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Util.SwdlLogger;

public class ConfigTableModel extends AbstractTableModel implements
        TableModelListener, Constants
{
    private static final String FILE = "ConfigTableModel";

    /**
     * Shared by all models; getId returns 1 on its first call, then 2, and so on.
     */
    private static int c_rowId = 1;

    private String[] m_columnNames;
    private int m_rowCount;
    private int m_columnCount;
    private Vector<Object> m_dataVector;
    public boolean m_updateDisplay = false;
    private boolean m_isDynamic;
    private Vector<Object> m_callbackObjVector;
    private Vector<Object> m_cellEditability;
    private Vector<Boolean> m_rowEditability;
    private int m_dataColStartIndex;
    private Object[] m_defaultValues;
    private boolean m_forceValueChange = false;
    private boolean m_isTableEditable = true;
    private int[] indexes;

    public ConfigTableModel(String[] columnNames, boolean isDynamic)
    {
        m_isDynamic = isDynamic;

        // With columnNames {"A","B"} this gives {"H_ID","  ","A","B"} and a column count of 4.
        m_columnNames = new String[columnNames.length + 2];
        m_defaultValues = new Object[columnNames.length + 2];
        // column-0 is a hidden row-index.
        m_columnNames[0] = new String("H_ID");

        // column-1 is a spacer, used for showing button/icons within the cells.
        m_columnNames[1] = new String("  ");
        m_defaultValues[0] = null;


        m_defaultValues[1] = UIConstants.CLEAR_ICON;
        m_dataColStartIndex = 2;

        for (int i = 0; i < columnNames.length; i++)
        {
            m_columnNames[i + m_dataColStartIndex] = columnNames[i];
        }

        m_columnCount = m_columnNames.length;
        m_rowCount = 0;

        m_dataVector = new Vector<Object>(25, 10);
        m_callbackObjVector = new Vector<Object>(25, 10);
        m_cellEditability = new Vector<Object>(25, 10);
        m_rowEditability = new Vector<Boolean>(25, 10);

    }

    public static synchronized int getId()
    {
        return c_rowId++;
    }

    public boolean getForceValueChange()
    {
        return m_forceValueChange;
    }

    public void setForceValueChange(boolean value)
    {
        m_forceValueChange = value;
    }

    public Vector getDataVector()
    {
        return m_dataVector;
    }

    public void setDefaultValue(Object param, int columnIndex)
    {
        // columnIndex counts caller columns only, so setDefaultValue(x, 0) sets the default for
        // model column 2.
        m_defaultValues[ columnIndex + m_dataColStartIndex ] = param;
    }

    public void removeRow(int rowIndex)
    {
        if( rowIndex < 0 || rowIndex >= m_rowCount )
            return;

        m_rowCount--;

        m_dataVector.removeElementAt( rowIndex );
        m_callbackObjVector.removeElementAt( rowIndex );
        m_cellEditability.removeElementAt( rowIndex );
        m_rowEditability.removeElementAt( rowIndex );
        fireTableRowsDeleted( rowIndex,rowIndex );
    }

    public void clearTableData()
    {
        int originalRowCount = m_rowCount;
        m_rowCount = 0;
        m_dataVector.removeAllElements();
        m_callbackObjVector.removeAllElements();
        m_cellEditability.removeAllElements();
        m_rowEditability.removeAllElements();

        if( originalRowCount > 0 )
        {
            // Fires only when rows existed, because a range of 0 to -1 would be meaningless for an
            // empty table.
            fireTableRowsDeleted( 0, originalRowCount - 1 );
        }
    }

    public void insertRow(int rowIndex, Object param, Object[] data,
            Object[] callbacks)
    {
        // Each row array is filled completely before any vector is touched, so an index error
        // thrown while copying leaves the model unchanged; it is only logged.
        try
        {

            Object[] valueRow = new Object[m_columnCount];
            Object[] callbackRow = new Object[m_columnCount];
            Object[] editabilityRow = new Object[m_columnCount];

            valueRow[0] = param;
            callbackRow[0] = null;
            editabilityRow[0] = Boolean.FALSE;

            valueRow[1] = m_defaultValues[ 1 ];
            callbackRow[1] = null;
            editabilityRow[1] = Boolean.FALSE;


            if (data == null)
            {
                int cols = m_columnCount - 2;
                for (int i = 0; i < cols; i++)
                {
                    Object value = m_defaultValues[ i + m_dataColStartIndex ];
                    // A missing default becomes "" so that new blank rows never show null in
                    // editable cells.
                    valueRow[i + m_dataColStartIndex] = (value != null) ? value
                            : "";
                    callbackRow[i + m_dataColStartIndex] = null;
                    editabilityRow[i + m_dataColStartIndex] = Boolean.TRUE;
                }
            }
            else
            {
                // callbacks must have at least data.length entries; if data is shorter than the
                // caller columns, the remaining cells keep null values and null editability, which
                // isCellEditable treats as not editable.
                for (int i = 0; i < data.length; i++)
                {
                    valueRow[i + m_dataColStartIndex] = data[i];
                    callbackRow[i + m_dataColStartIndex] = callbacks[i];
                    editabilityRow[i + m_dataColStartIndex] = Boolean.TRUE;
                }
            }

            if (rowIndex >= m_dataVector.capacity())
            {
                m_dataVector.ensureCapacity(rowIndex);
                m_callbackObjVector.ensureCapacity(rowIndex);
                m_cellEditability.ensureCapacity(rowIndex);
                m_rowEditability.ensureCapacity(rowIndex);
            }

            // Vector.insertElementAt throws ArrayIndexOutOfBoundsException when rowIndex exceeds
            // the current size, and that exception is caught below.
            m_dataVector.insertElementAt(valueRow, rowIndex);
            m_callbackObjVector.insertElementAt(callbackRow, rowIndex);
            m_cellEditability.insertElementAt(editabilityRow, rowIndex);
            m_rowEditability.insertElementAt(Boolean.TRUE , rowIndex);
            m_rowCount++;

            fireTableRowsInserted(rowIndex, rowIndex);

        }
        catch (ArrayIndexOutOfBoundsException aOOB)
        {
            SwdlLogger.error(FILE, "ArrayIndexOutOfBoundsException caught inside insertRow");
        }
    }

    public Object[] getRowData(int rowIndex)
    {
        if( rowIndex < 0 || rowIndex >= m_rowCount )
            return (Object[])null;

        return (Object[]) m_dataVector.elementAt( rowIndex );
    }

    public Object getValueAt(int rowIndex, int colIndex)
    {
        // Not bounds-checked, unlike getRowData; an out-of-range row throws.
        Object[] row = (Object[]) m_dataVector.elementAt(rowIndex);
        return row[colIndex];
    }

    public void setValueAt(Object value, int rowIndex, int colIndex)
    {
        // An empty string is stored as null, so clearing a cell and a never-set cell compare equal
        // below.
        if ((value != null) && (value.toString().equals("")))
            value = null;

        Object[] row = (Object[]) m_dataVector.elementAt(rowIndex);
        Object name = row[colIndex];
        row[colIndex] = value;

        Object[] callbackRow = (Object[]) m_callbackObjVector
                .elementAt(rowIndex);
        Object callbackObj = callbackRow[colIndex];

        // Fires when there is a callback and either the force flag is set or the old and new
        // values differ, with nulls handled: for example, old "5" and new "" becomes old "5" and
        // new null, and the event carries null.
        if (callbackObj != null
                && (m_forceValueChange || (name == null && value != null)
                        || (name != null && value == null)
                        || (name != null && !name.equals(value))))
        {
            // The force flag applies to a single event; when a cell has no callback the flag stays
            // set.
            m_forceValueChange = false;

            // Now create a pnm event object 

            Object[] eventParam = new Object[1];
            eventParam[0] = value;
            PnmEvent pnmObj = new PnmEvent("fld2__value_change", eventParam);

            // Get a handle of the field object so that the disply value can be reset es required.
            PnmEventDistributor.generateEvent(pnmObj, (PnmActiveObject)callbackObj);
        }
    }

    /**
     * Stores the value without sending a value-change event, unlike setValueAt.
     */
    public void setCellValue(Object value, int rowIndex, int colIndex)
    {
        Object[] row = (Object[]) m_dataVector.elementAt(rowIndex);
        row[colIndex] = value;

        // When setIndexes has been called, the row number sent in the notification becomes the
        // position of rowIndex in that array: with indexes {4,7,2} and rowIndex 7, row 1 is
        // reported. The mapping is used once and then cleared; if rowIndex is not in the array, it
        // is reported unchanged.
        if (indexes != null)
        {
            for (int i = 0; i < indexes.length; i++)
            {
                if (indexes[i] == rowIndex)
                {
                    rowIndex = i;
                    break;
                }
            }
            indexes = null;
        }

        fireTableCellUpdated(rowIndex, colIndex);
    }
    
    public void setIndexes(int[] indexes)
    {
    	this.indexes = indexes;
    }

    /**
     * Changing a callback does not notify listeners, because the displayed data does not change.
     */
    public void setCallback(Object value, int rowIndex, int colIndex)
    {
        Object[] row = (Object[]) m_callbackObjVector.elementAt(rowIndex);
        row[colIndex] = value;
    }

    public Object getCallback(int rowIndex, int colIndex)
    {
        Object[] row = (Object[]) m_callbackObjVector.elementAt(rowIndex);
        return row[colIndex];
    }

    public void setCellEditable(boolean editability, int rowIndex, int colIndex)
    {
        Object[] row = (Object[]) m_cellEditability.elementAt(rowIndex);
        row[colIndex] = editability ? Boolean.TRUE : Boolean.FALSE;

        fireTableCellUpdated(rowIndex, colIndex);
    }

    public int getColumnCount()
    {
        return m_columnCount;
    }

    public int getRowCount()
    {
        return m_rowCount;
    }

    public String getColumnName(int colIndex)
    {
        return m_columnNames[colIndex];
    }

    /**
     * Passes events from a model this object listens to straight on to this model's own listeners.
     */
    public void tableChanged(TableModelEvent tme)
    {
        fireTableChanged(tme);
    }

    public Class<?> getColumnClass(int colIndex)
    {
        // The column type is taken from row 0, so the table must have at least one row; a null in
        // that cell is reported as String.
        Object obj = getValueAt(0, colIndex);

        if (obj == null)
            return new String().getClass();

        return obj.getClass();
    }

    public boolean isCellEditable(int rowIndex, int colIndex)
    {
        Object[] row = (Object[]) m_cellEditability.elementAt(rowIndex);
        // A cell is editable only when all three flags agree: the table-wide flag, the cell's own
        // flag and its row's flag.
        return m_isTableEditable && 
        		Boolean.TRUE.equals(row[colIndex])
                && ((Boolean) m_rowEditability.elementAt( rowIndex )).booleanValue();
    }

    public void setRowEditable( int rowIndex, boolean editability )
    {
        m_rowEditability.setElementAt( editability ? Boolean.TRUE : Boolean.FALSE, rowIndex );
        fireTableRowsUpdated( rowIndex, rowIndex );
    }

    public void setAllRowsEditable( boolean editability )
    {
        // Changes only the table-wide flag, so per-row and per-cell settings survive and take
        // effect again once the table is re-enabled.
        m_isTableEditable = editability; 
        if(getRowCount() != 0)
          fireTableRowsUpdated( 0, getRowCount() - 1 );
    }
}
