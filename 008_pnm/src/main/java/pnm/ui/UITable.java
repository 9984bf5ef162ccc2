package pnm.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * A TCustomTable provides the capability to display and edit tabular data. The data may 
 * have text strings only and no other data types such as floats, integers, etc.
 *
 */
public class UITable extends JTable implements Constants
{
    private static final String FILE = "UITable";
    private static final int MIN_TABLE_COLUMN_SIZE = 150;  //in pixels
    private static int c_id = 0;
    private SimpleTableModel m_model;
    private TableSorter m_sorter;
    private JPopupMenu m_popupMenu = null;
    private String m_id;
    
    
    public UITable()
    {
	}
    
    public UITable(Vector g_V_columnNames,
                   boolean g_b_showGrid,
                   boolean g_b_showVerticalGrid,
                   boolean g_b_allowMultipleSelections)
	{	
		// One extra slot for a trailing blank filler column.
		String l_s_columnNames[] = new String[g_V_columnNames.size() + 1];
		g_V_columnNames.copyInto(l_s_columnNames);
		
		// add a new last empty column
		l_s_columnNames [g_V_columnNames.size()] = "";
				
		// create the table Model with the column names as argument
		m_model = new SimpleTableModel(l_s_columnNames);
		
		//create the table Model as a Sorter Model
		m_sorter = new TableSorter(m_model, false);
		// Registered before setModel; the header must exist, which a JTable created with the
		// default constructor provides.
		m_sorter.addMouseListenerToHeaderInTable(this);

        // set the Table Sorter Model to the m_table
		setModel(m_sorter);
		
		// set the table header column reordering to false since we don't 
		// allow columns to be reordered
		getTableHeader().setReorderingAllowed (false);

		// show the horizontal grid lines if g_b_showGrid is true
		setShowHorizontalLines (g_b_showGrid);
		
		// show the vertical grid lines if g_b_showVerticalGrid is true
		setShowVerticalLines (g_b_showVerticalGrid);

        //set the column selection flag
		setColumnSelectionAllowed(false);
		
		// allow selection of row when a cell is selected
		setRowSelectionAllowed(true);	
		
		// do not allow cell selection
		setCellSelectionEnabled (false);
		
		// To give the ability to select multiple rows
		if (g_b_allowMultipleSelections)
		{
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);				
		}
		else
		{
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);				
		}

        // Set the background color of the table to white
		setBackground (Color.white);
		// Opaque painting lets the white background show in areas with no rows.
		setOpaque (true);
				
		// turn off automatic column resizing
        setAutoResizeMode (AUTO_RESIZE_OFF);

		// set the default renderer for each column of the class string.
		@SuppressWarnings("unchecked")
        Enumeration<TableColumn> l_Enum = getColumnModel().getColumns();
		while (l_Enum.hasMoreElements()) 
		{
			TableColumn l_TableColumn_element = (TableColumn) l_Enum.nextElement();
			l_TableColumn_element.sizeWidthToFit();
		    // set the column width to default minimum size
		    l_TableColumn_element.setPreferredWidth(l_TableColumn_element.getWidth() < MIN_TABLE_COLUMN_SIZE ? MIN_TABLE_COLUMN_SIZE : l_TableColumn_element.getWidth());

            // create a String Renderer to be used for each cell in the column
		    // this object implements the TableCellRenderer interface so it may be
		    // set as the cellrenderer
		    TableCellRenderer l_cellRenderer = new StringCellRenderer();
			l_TableColumn_element.setCellRenderer (l_cellRenderer);
		}
		
		// get the last empty column
        TableColumn l_TableColumn = getColumnModel().getColumn (g_V_columnNames.size());
		
		// set its preferred column width
        l_TableColumn.setPreferredWidth (1000);
        
        // remove the first column
		removeColumnByIndex(0);
		
		// Set the Id for this instance, used for tracing 
		m_id = FILE + Integer.toString (getId());
    }
    
    //Get UITable id
    private static synchronized int getId ()
    {
    	// Post-increment gives the first table id 0, as in "UITable0"; synchronized keeps ids
    	// unique across threads.
    	return c_id++;
    }
    
    /**
     * Overriding the parent implementation to use a more sensible string
     * for instances of this class
     */
    public String toString ()
    {
    	// Null for tables made by the no-argument constructor.
    	return m_id;
    }

    /**
     * Remove a column from the table
     * @param g_i_columnIndex	the index of the column to be removed
     */
    public void removeColumnByIndex(int g_i_columnIndex)
    {
    	// get the column name using the column index
        String l_s_columnName = getColumnName(g_i_columnIndex);
        
    	// remove the selected column from the TableColumnModel
    	getColumnModel().removeColumn(getColumn(l_s_columnName));
    }
    
    public void removeColumnByName(String g_s_columnName)
    {
    	getColumnModel().removeColumn(getColumn(g_s_columnName));
    }

    /**
     * Inserts a new row into the table at a specific index
     * @param g_i_index  The 0 based  index into which the row is to be inserted 
     * @param g_rowData A n Tuple of Strings, where n = the number of displayable
     * @param g_b_updateTable  A boolean flag, when true will add the new row and then update the
     *        table display. It is highly advised to set this to true the very last time this method
     *        is called. Failure to do so will cause the table display to become out of sync with 
     *        its own table representation .
     */
    public void insertTableRow(int g_i_index, Object[] g_rowData, boolean g_b_updateTable)
    {
    	// if the updateTable flag is set then flag the model to fire an update event
    	if (g_b_updateTable)
    	{
    		 // Only ever set to true here; any reset happens inside the model.
    		 m_model.m_updateTableDisplay = true;
    	} 

    	// then insert row
    	m_model.insertRow(g_i_index, g_rowData);
    }

    /**
     * Delete the selected table row
     */
    public void deleteSelectedRow()
    {
        int l_selectedRow = getSelectedRow();
		
		if (l_selectedRow != -1) 
		{
		    // Cleared before removal so that removing the last row leaves no selection pointing
		    // past the end.
		    if (getRowCount() == 1)
		    {
		    	clearSelection();
		    }
		    
		    // View rows differ from model rows when the sorter has reordered them, so removal uses
		    // the model index.
		    int l_actualRow = m_sorter.getActualRowNumber (l_selectedRow); 

		    m_model.removeRow(l_actualRow);
			
		    int l_i = getRowCount();
		    if (l_i > 0)
		    {
		    	// Keeps the selection on the same view position, or on the new last row. Example:
		    	// 3 rows, row 2 deleted, 2 remain, so row 1 is selected.
		    	l_i = (l_selectedRow < l_i) ? (l_selectedRow) : (l_selectedRow - 1);

		    	// set selection to the same but LAST row
		    	setRowSelectionInterval(l_i,l_i);
			}
		} 
		else
		{
		    Audit.error (FILE, "deleteSelectedRow called with no row selected!");
		}
    }

    /** 
     * This method only fires a TableChangeEvent to the listeners of the TableModel
	 * that the contents of the the table have changed. Frequent use of this method may
     * result in poor performance.
     */
    public void updateTable()
    {
    	m_model.fireTableDataChanged();
    }
    
    /**
     * This method clears the contents of the table.
     */
    public void clearTable ()
    {
    	m_model.clearTableData ();
    }
    
    /**
     * This method returns the first column of the selected row.
     * If no row is selected, null is returned.
     */
    public Object getRowSelected()
    {
		Object l_s_ret = null;
		
		// get the index of the selected row.
		// if none is selected this returns -1
		int l_i_selectedRow = getSelectedRow();
		
    	if(l_i_selectedRow != -1)
    	{
		    // must translate the selected index to the sort Model index
		    l_i_selectedRow = m_sorter.getActualRowNumber (l_i_selectedRow); 

		    // and finally return the default string value should be displayable
	    	l_s_ret  = m_model.getValueAt(l_i_selectedRow, 0);
    	}
    	return l_s_ret;		
    }

    public Object[] getRowsSelected()
    {	
	    // get the selected rows in the table
        int[] l_i_selectedRows = this.getSelectedRows();
        
        // declare the array to be returned
        Object[] l_s_selectedRows = new Object[l_i_selectedRows.length];
        
        // for each selected row in the table
        for(int i = 0;i < l_i_selectedRows.length;i++)
        {
    		// must translate the selected index to the sort Model index
    		l_i_selectedRows[i] = m_sorter.getActualRowNumber(l_i_selectedRows [i]); 

    		// and finally return the default string value should be displayable
            l_s_selectedRows[i] = m_model.getValueAt(l_i_selectedRows[i], 0);
        }
        return l_s_selectedRows;
    }

    /**
     * Enables or disables the table based on g_b_editEnabled.
     * @param g_b_editEnabled
     */
    public void setEditable(boolean g_b_editEnabled)
    {
    	this.setEnabled(g_b_editEnabled);
    }

    /**
     * Associates a popup menu for this table. Clicking right mouse button on it
     * will open this menu.
     * A null value is ignored.
     * @param g_oPopupMenu
     */
    public void setPopupMenu(JPopupMenu g_oPopupMenu)
    {
    	if (g_oPopupMenu != null)
    	{
	        this.m_popupMenu = g_oPopupMenu;
	        addMouseListener (new UIPopupMenuHandler(m_popupMenu));
    	}
    }
    
    public void addListSelectionListener (ListSelectionListener listener)
    {
        getSelectionModel().addListSelectionListener(listener);
    }

    /**
	 * The StringCellRenderer is primarily responsible for the display of the
	 * TCustomTable cell values.
	 * 
	 */
	// an inner class to set the class string default renderer;
	class StringCellRenderer extends DefaultTableCellRenderer
	{
	    public StringCellRenderer()
	    {
	        super();
	    }

        /* (non-Javadoc)
         * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(final JTable g_table, 
                                                       final Object g_value,
                                                       final boolean g_isSelected, 
                                                       final boolean g_hasFocus, 
                                                       final int g_row,
                                                       final int g_column)
	    {
	        // Unused; kept as the view-to-default column offset caused by the hidden first column.
	        int l_i_defaultColumn = g_column + 1;
			// Selection is taken from the table rather than g_isSelected, so the whole row is
			// highlighted, including the filler column.
			if (g_table.isRowSelected (g_row))
			{
					setBackground (SystemColor.textHighlight);
					setForeground (SystemColor.textHighlightText);
			}
			else
			{
					setBackground (Color.white);
					setForeground (Color.black);
			} 

			// display only the default string 
			setText ((g_value != null) ? g_value.toString() : "");
	        return this;
	    }		
	}
}
