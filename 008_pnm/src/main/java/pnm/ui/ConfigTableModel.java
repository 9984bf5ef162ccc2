package pnm.ui;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

/**
 * Table model whose row arrays always hold a hidden row ID at index 0 and an icon at index 1, with
 * the caller's data columns starting at index 2. Four vectors run in parallel: data, callbacks,
 * cell editability and row editability. A row index must mean the same row in all four.
 */
public class ConfigTableModel extends AbstractTableModel implements TableModelListener, Constants {

    private static final long serialVersionUID = 0L;

    private static final String FILE = "ConfigTableModel";

    /**
     * Shared by every instance, so IDs handed out by getId() are unique across all tables, not
     * just this one.
     */
    private static int c_rowId = 1;

    /** 
     * List of column names which will be displayed as column 
     * headers 
     */
    private String m_columnNames[];

    private int m_rowCount;
    private int m_columnCount;

    /** 
     * Vector of rows containing user data. Each row
     * is represented as an Object array also called
     * the row array.
     */
    private Vector m_dataVector;
    public boolean m_updateDisplay = false;

    private boolean m_isDynamic;

    /**
     * Vector to store callback objects for each
     * row. These callback objects are Objects 
     * that implement the PnmActiveObject class. 
     * Each row consists of one call back object
     * per cell in each row on the table. Rows are
     * represented as Object arrays called the row array.
     */
    private Vector m_callbackObjVector;

    /** 
     * Vector of rows containing boolean
     * values to represent whether a cell is editable 
     * or not.  Each row is represented as an Object array
     * of booleans also called the row array.
     */
    private Vector m_cellEditability;

    /**
     * Vector of boolean values which represents whether
     * a row is editable or not.
     */
    private Vector m_rowEditability;


    /**
     * Index into the row arrays which points to the start of
     * the data columns in the table, after the hidden ID column
     * and the icon column.
     */
    private int m_dataColStartIndex;

    /**
     * Default value for each column.
     */
    private Object m_defaultValues[];

    /**
     * Flag to force notifying the callback object on the next
     * value change, even when the value is unchanged.
     */
    private boolean m_forceValueChange = false;

    /**
     * Flag to indicate whether this table is editable (any of its
     * cells editable) or not.
     */
    private boolean m_isTableEditable = true;

    /**
     * Pointer to the table GUI object
     */
    private UIConfigTable m_oUIConfigTable = null;

    /**
     * Builds a header array two longer than columnNames. With three data columns, m_columnCount is
     * 5 and data sits at row-array indexes 2 to 4. A null columnNames throws NullPointerException.
     */
    public ConfigTableModel(String columnNames[],
                              boolean isDynamic,
                              UIConfigTable oUIConfigTable)
    {
        int index = 0;

        m_isDynamic = isDynamic;
        m_oUIConfigTable = oUIConfigTable;
        m_columnNames = new String[columnNames.length + 2];
        m_defaultValues = new Object[columnNames.length + 2];
        
        /**
         * Always add the hidden ID column which will be used to uniquely 
         * identify each row as the first column.
         */
        m_columnNames[0] = new String("H_ID");

        /**
         * Always add the icon column as the second column
         */
        m_columnNames[1] = new String("  ");

        m_defaultValues[0] = null;
        m_defaultValues[1] = UIConstants.CLEAR_ICON;

        /**
         * Start index where the data columns will start,
         * after the hidden ID column and the icon column.
         */
        m_dataColStartIndex = 2;
        for (index = 0; index < columnNames.length; index++)
        {
            m_columnNames[index + m_dataColStartIndex] = columnNames[index];
        }
        m_columnCount = m_columnNames.length;

        m_rowCount        = 0;
        m_dataVector      = new Vector(25,10); 

        /**
         * Initialise the callback vector, cell editable vector 
         * and row editable vector.
         */
        m_callbackObjVector = new Vector(25, 10);
        
        m_cellEditability = new Vector(25, 10);

        m_rowEditability  = new Vector(25, 10);

    } 

    /**
     * Return the next row ID that can be used
     *
     * @return       int
     */
    public static synchronized int getId()
    {
        // Post-increment returns the current value and then advances it, so the first ID is 1.
        // Being static synchronized keeps two tables from receiving the same ID.
        return( c_rowId++ );
    }

    /**
     * Is this table dynamic?
     *
     * @return boolean
     */
    public boolean isDynamic()
    {
        return( m_isDynamic );
    }

    /**
     * Return the flag value to indicate 
     * whether user changed value of cell.
     *
     * @return       boolean
     */ 
    public synchronized boolean getForceValueChange()
    {
        return( m_forceValueChange );
   }//end of getForceValueChange()


    /**
     * Return the start index for data columns.
     * Hidden H_Id column or icon column will not
     * be considered as data columns.
     *
     * @return       int
     */
    public synchronized int getDataColStartIndex()
    {
        return( m_dataColStartIndex );
   }//end of getDataColStartIndex()


    /**
     * Set the flag value to indicate 
     * whether user changed value of cell.
     * 
     * @param        boolean
     * @return       void
     */ 
    public synchronized void setForceValueChange( 
                                   boolean forceValueChange )
    {
        m_forceValueChange = forceValueChange;

        return;
   }//end of setForceValueChange()


    /**
     * Returns data vectors.  
     *
     * @param       none
     * @return      Vector
     */
    public synchronized Vector getDataVector()
    {
        return( m_dataVector );
    }

    /**
     * Set the default value for a particular column
     *
     * @param value  Object    
     * @param column int      
     * @return       void
     */
    public synchronized void setDefaultValue(Object value, 
                                             int column)
    {
        // The column is a data-column index, offset past the ID and icon columns. Data column 0
        // lands in slot 2. A negative or too-large column throws ArrayIndexOutOfBoundsException.
        m_defaultValues[column + m_dataColStartIndex] = value;
    } //End of setDefaultValues

    /**
     * Deletes specified row from vector of rows.
     *
     * @param del_indx  int    Index of the row in the data vector
     * @param row       int    Row number
     * @return          void
     */
    public synchronized void removeRow(int del_indx, 
                                       int row)
    {
        // Bounds are checked only against del_indx. Data and callbacks are trimmed at del_indx, the
        // model row their callers use; the two editability vectors are trimmed at row.
        if (del_indx < 0 || del_indx >= m_rowCount)
        {
           return;
        }

        // Reduce the row count for this table
        m_rowCount--;

        m_dataVector.removeElementAt(del_indx);
        m_callbackObjVector.removeElementAt(del_indx);
        m_cellEditability.removeElementAt(row);
        m_rowEditability.removeElementAt(row);

        // The sorter is told about the deletion using the row number, not del_indx, as its
        // view-to-model mapping drops the view row that showed the deleted model row.
        m_oUIConfigTable.getSorter().reallocateIndexes(
           new TableModelEvent(this, row, row, 
           TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE)); 
    }//End of removeRow

    /**
     * Deletes all rows in the vector.
     */
    public synchronized void clearTableData()
    {
        // The old count is captured before the reset so the delete event can cover rows 0 to
        // r_count - 1. With an empty table no event is fired at all.
        int r_count = m_rowCount;
        m_dataVector.removeAllElements();
        m_callbackObjVector.removeAllElements();
        m_cellEditability.removeAllElements();
        m_rowEditability.removeAllElements();
        m_rowCount = 0;
        // The sorter is told of each row, last first, so its index map empties with the model.
        for (int r = r_count - 1; r >= 0; r--) {
            m_oUIConfigTable.getSorter().reallocateIndexes(
               new TableModelEvent(this, r, r, 
               TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE)); 
        }
        if(r_count > 0) {
            fireTableRowsDeleted(0, r_count - 1);
        }
    }//End of clearTableData


    /**
     * Inserts the supplied row at the indicated row.
     * If dataRow is null, default row data corresponding
     * to the column is inserted.
     *
     * @param row  int      Table row to insert new row
     * @param id   Object   ID for the row
     * @param dataRow   Obejct[]  Array of data values
     * @param dataDescRow Object[] Array of callback objects
     * @return      void
     */
    public synchronized void insertRow(int row, 
                                       Object id, 
                                       Object dataRow[],
                                       Object dataDescRow[])
    {
        Object rowArray[] = null;  // Row array
        Object callbackArray[] = null;  // Callback array
        Object cellEditArray[] = null;  // Cell editability array
        
        int index   = 0;

        try {

            // Every row array is full width, including the ID and icon slots, so column indexes
            // from the JTable map straight onto it.
            rowArray = new Object[m_columnCount];
    
            callbackArray = new Object[m_columnCount];
            cellEditArray = new Object[m_columnCount];

            // Set the hidden row ID
            rowArray[0] = id;
            callbackArray[0] = null;
            cellEditArray[0] = Boolean.FALSE;
    
            // Set the initial icon for icon column.
            rowArray[1] = m_defaultValues[1];
            callbackArray[1] = null;
            cellEditArray[1] = Boolean.FALSE;
            
            // A null dataRow gives a row of defaults, and a null default becomes an empty string.
            // Every data cell starts out editable, and none has a callback.
            if(dataRow == null) {
                /**
                 * No data was supplied, so insert the default
                 * values of the columns.
                 */
                int dataLength = m_columnCount - 2;
                for (int cntr = 0; cntr < dataLength; cntr++)
                {
                    rowArray[cntr + m_dataColStartIndex] = 
                       ((m_defaultValues[cntr + m_dataColStartIndex] != null) ? 
                         m_defaultValues[cntr + m_dataColStartIndex] : "");
                    callbackArray[cntr + m_dataColStartIndex] = null;
                    cellEditArray[cntr + m_dataColStartIndex] = Boolean.TRUE;
                }

            } else {
                /**
                 * Parameters to be added were passed to this function
                 * copy datum and description over.
                 */
                for (index = 0; index < dataRow.length; index++)
                {
                   // When dataRow is given, dataDescRow must be at least as long as it. dataRow
                   // longer than the data width throws, and the catch below turns that into a
                   // logged no-op. Cells beyond dataRow.length stay null, not their defaults.
                   rowArray[index + m_dataColStartIndex] = dataRow[index];
                   callbackArray[index + m_dataColStartIndex] = dataDescRow[index];
                   cellEditArray[index + m_dataColStartIndex] = Boolean.TRUE;
                }
            }

            // ensureCapacity does not make insertElementAt accept a row beyond size(). A row
            // greater than the current row count still throws.
            if (row >= m_dataVector.capacity()) {
                m_dataVector.ensureCapacity(row);
                m_callbackObjVector.ensureCapacity(row);
                m_cellEditability.ensureCapacity(row);
                m_rowEditability.ensureCapacity(row);
            }

            /* Insert the copied row at the specified location on the table   */ 
            m_dataVector.insertElementAt(rowArray, row);
            m_callbackObjVector.insertElementAt(callbackArray, row);
            m_cellEditability.insertElementAt(cellEditArray, row);
            m_rowEditability.insertElementAt(Boolean.TRUE, row);

            // Increment the row count
            m_rowCount++;

            // Only the sorter is notified here, not fireTableRowsInserted. Listeners learn of the
            // new row through the sorter.
            m_oUIConfigTable.getSorter().reallocateIndexes(    
               new TableModelEvent(this, row, row, 
               TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT)); 

        } catch(ArrayIndexOutOfBoundsException ae) {
            Audit.error(FILE, "ArrayIndexOutOfBoundsException caught inside insertRow");
            return;
        }
    }//end of insertRow()

    /**
     * Given a row number it returns the data from that row.
     *
     * @param row   int             Row number
     * @return      Object[]        Returns an array with row value.
     */
    public synchronized Object[] getRowData(int row)
    {
        // This is the only accessor that range-checks, and it returns null instead of throwing.
        // getValueAt and the other accessors throw on a bad row.
        if (row < 0 || row >= m_rowCount)
        {
           return(null);
        }

        return( (Object[]) m_dataVector.elementAt(row) );
    }

    public synchronized Object getValueAt(int row, int column)
    {
        return( ((Object[])m_dataVector.elementAt(row))[column] );
    }

    /**
     * Return the value at the specified row and column
     * of the specified base type.
     *
     * @param row int  Row number
     * @param column int Column number
     * @param base int Base
     * @return Object Object reprsentation of value
     */
    public synchronized Object getValueAt(int row, int column, int base)
    {
        Object object = null;

        object = ((Object[])m_dataVector.elementAt(row))[column];

        // For base 1, string values are returned as Integer
        if (object instanceof String && base == 1)
        {
            // Only base 1 converts strings, and a non-numeric string throws NumberFormatException.
            // Any other base returns the stored object as it is.
            return(Integer.valueOf((String)object));
        }

        return(object);
    }

    /**
     * Sets the cell object of specific row, col to the value specified
     */
    public synchronized void setValueAt(Object value, int row, int col)
    {
        // Empty-looking values are stored as null, so clearing a cell and never setting it compare
        // the same when deciding on a change event.
        if( value != null && value.toString().equals("")) {
            value = null;
        } 

        Object rowArray[] = (Object[])m_dataVector.elementAt(row);
        
        Object oldValue = rowArray[col];

        rowArray[col] = value;

        // Access the callback object to see if is there is a callback object
        // for this value
        Object callbackArray[] = (Object[])m_callbackObjVector.elementAt(row);

        // The callback is only told when the value really changed, or when a one-shot force was
        // set. Setting an equal value twice raises no event.
        if (callbackArray[col] != null &&
            (m_forceValueChange ||
             (oldValue != null && value == null) ||
             (oldValue == null && value != null) ||
             (oldValue != null && !oldValue.equals(value))))
        {
            Object arguments[] = {null};

            // Reset the force flag once the change is reported
            m_forceValueChange = false;

            // Dispatch the event to the callback object with the information
            arguments[0] = value;

            // Dispatch event
            PnmEventDistributor.generateEvent(new PnmEvent("fld2__value_change",
                                                  arguments),
                                  (PnmActiveObject)callbackArray[col]);
        }
    }//end of setValueAt()

    /**
     * Sets the cell object of specific row, col to the value specified
     */
    public synchronized void setCellValue(Object value, int row, int col)
    {
        ((Object[])m_dataVector.elementAt(row))[col] = value;
    }//end of setCellValue

    /**
     * Sets the callback object of specific row, col to the value specified
     */
    public synchronized void setCallback(Object value, int row, int col)
    {
        ((Object[])m_callbackObjVector.elementAt(row))[col] = value;
    }//end setCallback 


    /**
     * Gets the callback object of specific row, col
     */
    public synchronized Object getCallback(int row, int col)
    {
        return( ((Object[])m_callbackObjVector.elementAt(row))[col] );
    }//end getCallback() 


    /** 
     * Sets whether the cell of specific row, col is editable.
     */
    public synchronized void setCellEditable(boolean value, 
                                             int row,
                                             int col)
    {
        ((Object[])m_cellEditability.elementAt(row))[col] =
           (value ? Boolean.TRUE : Boolean.FALSE);

        return;
    }//end of setCellEditable() 


    /**
     * Returns the number of columns in the table
     */
    public synchronized int getColumnCount()
    {
        return(m_columnCount);
    }

    /**
     *  Returns the number of rows in the table
     */
    public synchronized int getRowCount()
    {
        return(m_rowCount);
    }

    /**
     * Return the name of the column header for the supplied column  
     */
    public synchronized String getColumnName(int col) 
    { 
        return(m_columnNames[col]); 
    }  

    /**
     * Notify the model of changes to the table model, so 
     * that the same changes can be applied to the view
     */
    public synchronized void tableChanged(TableModelEvent evt)
    {
        fireTableChanged(evt);
    }

   /**
    * Returns the class for a column, taken from the value in the
    * first row.  Used by the JTable class to set the appropriate
    * editor and renderer.
    */
    public synchronized Class getColumnClass(int col)
    {
        // The type comes from row 0, so calling this on an empty table throws. A null in row 0
        // makes the column a String column.
        Object val = getValueAt(0, col);

        if(val == null) {
           return(new String().getClass());
        } else {
           return(val.getClass());
        }
    }//end of getColumnClass()

   /**
    * Returns whether a given cell is editable
    */
    public synchronized boolean isCellEditable(int row, int col)
    {
        Object cellArray[] = 
           (Object[])m_cellEditability.elementAt(row);

        // A cell is editable only if all three of these hold: the table-wide flag, the per-cell
        // flag and the per-row flag. setAllRowsEditable(false) overrides the cell and row flags.
        return( m_isTableEditable &&
                Boolean.TRUE.equals(cellArray[col])
                && ((Boolean)(m_rowEditability.elementAt(row))).booleanValue()
              );
    }//end of isCellEditable()

   /**
    * Sets whether a given row is editable
    */
    public synchronized void setRowEditable(int row, boolean value)
    {
        // Like the other per-row setters, this throws ArrayIndexOutOfBoundsException for a row
        // that is not in the vectors.
        m_rowEditability.setElementAt(value ? Boolean.TRUE : Boolean.FALSE, row);

        return;
    }

   /**
    * Returns whether a row is editable at all
    */
    public synchronized boolean isRowEditable(int row)
    {
        return( ((Boolean)(m_rowEditability.elementAt(row))).booleanValue() );
    }//end of isRowEditable() 


   /**
    * Set row editability based on the argument.
    *
    * @param  isEditable  boolean
    * @return             void
    */
    public synchronized void setAllRowsEditable(boolean isEditable)
    {
        // This sets only the table-wide flag. The per-row flags are unchanged and take effect
        // again when the flag is set back to true.
        m_isTableEditable = isEditable;
        return;
   }//end of setAllRowsEditable()
}
