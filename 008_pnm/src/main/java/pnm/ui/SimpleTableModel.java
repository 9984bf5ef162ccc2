package pnm.ui;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * This is a simple TableModel class that stores its rows as arrays of
 * Objects in a Vector.  */

public class SimpleTableModel extends AbstractTableModel implements Constants,
    TableModelListener
{
    //
    // Constants
    //
    private static final String FILE = "SimpleTableModel";

    //
    // Members
    //
    private String[] m_colNames;
    private int m_rowCount;
    private int m_columnCount;
    private Vector m_dataVector;
    /**
     * Public flag that asks insertRow to fire one insert event; it is reset after each insert, so
     * it must be set again before every insert that should update the display.
     */
    public boolean m_updateTableDisplay = false;

    /**
     * Builds a copy of a SimpleTableModel by passing in a reference to the
     * original model.
     */
    public SimpleTableModel (SimpleTableModel model)
    {
	// The column names array is shared with the source model, while the row list is new; the row
	// arrays themselves are shared, so setValueAt on one model changes the other.
	m_colNames = model.m_colNames;
	m_rowCount = model.m_rowCount;
	m_columnCount = model.m_columnCount;
	m_dataVector = new Vector(25, 10);
	for (int i=0; i < m_rowCount; i++)
	    m_dataVector.addElement(model.m_dataVector.elementAt(i));
    }

    /*
     * Constructor
     */
    public SimpleTableModel(String[] columnNames, Object[][] rowData)
    {
	m_colNames = columnNames;
	m_columnCount = columnNames.length;
	m_rowCount = rowData.length;

	// Initialize a Vector object for storing the table model data
	m_dataVector = new Vector(25, 10);

	int rows = rowData.length;
	// The column count of the copy is taken from the column names.
	int columns = m_columnCount;

	// Move the [row][column] data array into a Vector of arrays of Objects
	for(int row = 0; row < rows; row++)
	{
	    Object[] rowVector = new Object[columns];
	    for(int column = 0; column < columns; column++)
	    {
		rowVector[column] = rowData[row][column];
	    }
	    m_dataVector.addElement(rowVector);
	}
    }

    /*
     * Constructor
     */
    public SimpleTableModel(String[] columnNames)
    {
	m_colNames = columnNames;
	m_columnCount = columnNames.length;
	m_rowCount = 0;

	// Initialize a Vector object for storing the table model data
	m_dataVector = new Vector(25, 10);
    }

    /*
     * Returns the Vector containing all the Row data for this table.
     */
    public Vector getDataVector()
    {
	return m_dataVector;
    }

    /*
     * Removes the specified row from the TableModel
     */
    public void removeRow (int row)
    {
	if ((row >= 0) && (row < m_rowCount))
	{
	    // The counter and the vector must shrink together, because getRowCount reads the counter
	    // rather than the vector size.
	    m_rowCount--;
	    m_dataVector.removeElementAt(row);
	    fireTableRowsDeleted(row, row);
	}
    }

    /*
     * Remove all elements from this TableModel.
     */
    public void clearTableData ()
    {
	int oldRowCount;

	// Remove all of the elements from the data Vector
	m_dataVector.removeAllElements();

	// Reset the RowCount for when table update is called
	oldRowCount = m_rowCount;
	m_rowCount = 0;

	// Force the table update to occur
	if (oldRowCount > 0) 
	    fireTableRowsDeleted(0, oldRowCount-1);
    }

    /*
     * Inserts a new row at the given index.  The first m_columnCount-1
     * columns are taken from the passed array and the last column is set
     * to an empty String.  If the passed array is null, all columns are
     * set to empty Strings.
     */
    public void insertRow (int index, Object[] passedRowVector)
    {
	try
	{
	    Object[] rowVector = new Object[m_columnCount];

	    // If the passed Vector is equal to NULL, create an empty
	    // Vector of objects with a length of m_columnCount
	    if (passedRowVector == null)
	    {
		for (int i = 0; i < m_columnCount; i++)
		    rowVector[i] = "";
	    }
	    
	    // Otherwise, iterate through and add the passed String to
	    // this Row Vector
	    else
	    {
		// Only the first m_columnCount-1 values are copied; the last column is always blank, and a
		// passed array shorter than that throws.
		for (int column = 0; column < m_columnCount-1; column++)
		    rowVector[column] = passedRowVector[column];
		rowVector[m_columnCount-1] = "";
	    }

	    // Updates the SimpleTableModel with the new row
	    m_dataVector.ensureCapacity(index);
	    m_dataVector.insertElementAt(rowVector, index);
	    m_rowCount++;
	    if (m_updateTableDisplay)
	    {
		fireTableRowsInserted(index, index);
		m_updateTableDisplay = false;
	    }
	}
	catch (ArrayIndexOutOfBoundsException e)
	{
	    Audit.error(FILE, "ArrayIndexOutOfBoundsException thrown inside insertRow");
	}
    }

    /*
     * Returns the array of object data in the specified row of this Table.
     * NULL is returned if row is an invalid index.
     */
    public Object[] getRowData (int row)
    {
	// Only the row-data getter checks bounds; getValueAt and setValueAt throw for a bad row or
	// column.
	if ((row >= 0) && (row < m_rowCount))
	    return (Object[]) m_dataVector.elementAt(row);
	else
	    return (Object[]) null;
    }

    /*
     * Returns the value at the specified cell.
     */ 
    public Object getValueAt(int row, int column)
    {
	Object[] rowVector = (Object[]) m_dataVector.elementAt(row);
	return rowVector[column];
    }

    /**
     * Sets the value at the specified cell.
     */ 
    public void setValueAt(Object value, int row, int column)
    {
	Object[] rowVector = (Object[]) m_dataVector.elementAt(row);
	// No change event is fired, so views are not refreshed until another event arrives.
	rowVector[column] = value;
    }

    /**
     * TableModel required function
     */
    public int getColumnCount()
    {
	return m_columnCount;
    }

    /**
     * TableModel required function
     */
    public int getRowCount()
    {
	return m_rowCount;
    }

    /**
     * Returns the name of the specified column.
     */
    public String getColumnName(int column)
    {
	return m_colNames[column];
    }

    /**
     * Forwards the event to this model's listeners.
     */
    public void tableChanged(TableModelEvent event)
    {
	// Events from a model this one listens to are forwarded as they are to this model's own
	// listeners.
	fireTableChanged(event);
    }
}
