package swdl.Gui;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pnm.ui.GUIWindow;
import pnm.ui.UIConfigGroup;
import pnm.ui.UIConfigTable;
import pnm.util.PnmActiveObject;

import swdl.Bridge.SwdlBridge;
import swdl.Util.SwdlLogger;

/**
 * Class: ShowGuiPacket. Extends GUIWindow and implements ActionListener
 * 
 *
 * Base class for table based windows. It provides 
 * some shared functionality and mainly contains customized table support.
 *
 * A GUI can have multiple tables. Each table must have a unique table header.
 */
public abstract class ShowGuiPacket extends GUIWindow implements ActionListener
{

	// a structure used to hold info about a table
	protected class TableStruct
	{
		// table header which is used as a tab label. It must be unique
		String m_tableHeader;

		// vector of column headers
		Vector m_columnHeaders;

		// table data is an object array since we might 
		// pass in non-Strings also.
		Object[][] m_tableData;

		// the uiconfigtable associated with this data
		UIConfigTable m_uiTable;
		
		// This hashtable holds the association between the displayed
		// row and the original row index. Since only selected rows
		// are displayed in a table, the displayed and original
		// indices can differ.
		Hashtable<Integer, Integer> m_displayedOriginalAssoc;
		
		// flag passed on to addButtonsToGroup for this table.
		boolean m_returnSelectionFlag;
		
		/**
		 * m_uiTable stays null until buildUIConfigGroup runs for this struct.
		 */
		public TableStruct(String tableHeader, 
			Vector colHeaders, 
			Object[][] tblData,
			boolean 	 returnSelnFlag)
		{
			m_tableHeader = tableHeader;
			m_columnHeaders = colHeaders;
			m_tableData = tblData;
			m_displayedOriginalAssoc = new Hashtable<Integer, Integer>();
			m_returnSelectionFlag = returnSelnFlag;
		}
	}
	
	protected static String FILE =
	  Thread.currentThread().getName() + " ShowGuiPacket.java";

	/**
	 * This is static, so setPnmEventListener changes the event target for every window of this
	 * type.
	 */
	protected static PnmActiveObject c_pnmActiveObject = SwdlBridge.instance();

	// String to be used for the action command. This is used to
	// get back to the GUI once the use has taken an action
	protected static String c_OkButtonActionCmd = "OK_BUTTON_PRESSED";
	protected static String c_ApplyButtonActionCmd = "APPLY_BUTTON_PRESSED";
	protected static String c_CloseButtonActionCmd = "CLOSE_BUTTON_PRESSED";

	// ID of this window
	protected int m_windowId;

	// vector of table structs
	protected Vector<TableStruct> m_tableStructVector;

	// contains table information for all tables. Keys used are Integer indices 
	// into the tab array. This is initialized only if m_useTabs is true
	protected Hashtable<Integer,TableStruct> m_tablesInTabs;

	// flag set to true if this window uses tabs
	protected boolean m_useTabs;

	// the window properties
	protected VersionWindowProperties m_windowProperties;

	// window size
	protected static int DEFAULT_WIDTH = 500;
	protected static int DEFAULT_HEIGHT = 600;
	
	// listener which displays the popup menu
	protected MouseListener popupMenuDisplayer = null;
	

	/**
	 * Constructor. 
   * Calls the super constructor to set the window title.  Initializes class variables.
   * Sets the window size to those specified herein.
   */
	public ShowGuiPacket(int windwId, String title,
		VersionWindowProperties vwParms,
									boolean flg)
	{

		super(title);
		  // set the default icon for the window
	  setWindowIcon("sw_download_32.gif");
		SwdlLogger.warn(FILE, "Constructing ShowGuiPacket");

		// intialize the vector of tables, and keep the
		// specified window properties
		m_tableStructVector = new Vector<TableStruct>();
		m_windowProperties = vwParms;

		m_windowId  = windwId;
		m_useTabs = flg;
		// When tabs are off, m_tablesInTabs stays null and every use of it must be guarded by
		// m_useTabs.
		if (m_useTabs)
			m_tablesInTabs = new Hashtable<Integer,TableStruct>();
		centerWindow();

		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}


	/************************** PUBLIC METHODS ***************************/

	/*
	 * Rebuilds the displayed tables and shows the window.
	 */
	public void showWindow()
	{
		SwdlLogger.warn(FILE, "In method showWindow.");
		// Tab indices are reassigned as the tables are added again below, so old entries would
		// point to the wrong tables.
		if (m_useTabs)
			m_tablesInTabs.clear();

		// the current size of the window is used to set the new size
		Dimension d = getSize();

		// remove and re-add.
		removeCenterComponent();
		// The old center component is removed before re-adding; otherwise every table would appear
		// twice.
		Enumeration en = m_tableStructVector.elements();

		// now iterate over all the tables and add to the dialog
		while(en.hasMoreElements())
		{
			TableStruct tbl = (TableStruct)en.nextElement();
			addTableToDisplay(tbl);
		}

		// end of loop. call resize on the window
		setSize(d);
		// The size read before the rebuild is restored, so a user-resized window keeps its size.
		super.showWindow();
	}


	/**
	 * Called when a table's data changes and needs to be updated.
	 */
	public void updateTable(String tHeader, Object[][] tblData)
	{
		// get all the table structs
		Enumeration en = m_tableStructVector.elements();

		while (en.hasMoreElements())
		{
			// get the table
			TableStruct tbl = (TableStruct)en.nextElement();
			// if we find the table, update the data
			if (tbl.m_tableHeader.compareTo(tHeader) == 0)
			{
				// Only the stored data changes. The display shows it after the next showWindow.
				// Only the first table with this header is updated.
				tbl.m_tableData = tblData;
				break;
			}
		}
	}


	/**
	 * Add a new table to the end of the collection
	 *@param tabHeader contains the header of the table
	 *@param colHeaders contains all column headers of the table
	 *@param tblData contains all the elements to be added to the table
	 *@param returnString flag passed on to addButtonsToGroup for this table.
	 */
	public void addNewTable(String tabHeader, Vector colHeaders,
		Object[][] tblData, boolean returnString)
	{
		SwdlLogger.warn(FILE,"In method addNewTable with table header of " + tabHeader);
		TableStruct tbl = new TableStruct(tabHeader,
			colHeaders, tblData, returnString);
		// Duplicate headers are not rejected, but updateTable reaches only the first one.
		m_tableStructVector.addElement(tbl);
	}

	/********************************************************************/


	//  ---------------------------------------------------------------------------
	/************************** ABSTRACT METHODS ***************************/

	/**
	 * Method for buttons specific to type of window.
	 *@param aGroup panel to add buttons to
	 *@param flg flag to indicate if selections are returned on this window
	 */
	abstract protected void addButtonsToGroup(UIConfigGroup  aGroup, boolean flg);

	/********************************************************************/


	//  ---------------------------------------------------------------------------
	/************************** PROTECTED METHODS ***************************/


	/**
	 * Build a UIConfigGroup and table to display using the specified table data
	 * NOTE: Only the rows accepted by the window properties are
	 * displayed. Thus it is necessary to associate the row numbers
	 * between the displayed table and the original table. A hashtable
	 * associates the row in the displayed table with the
	 * row index in the original table. 
	 */
	protected UIConfigGroup buildUIConfigGroup(TableStruct tbl)
	{
		// first get the list of columns to display
		Vector columns = m_windowProperties.getColumnsToDisplay();

		// get only the headers to be displayed
		Vector colHeadersToDisplay = new Vector();
		// i is the original column index. The columns vector must hold Integer values for contains
		// to match.
		int i=0;
		Enumeration en = tbl.m_columnHeaders.elements();
		while(en.hasMoreElements())
		{
			// get the header
			String hdr = (String) en.nextElement();

			// add it to the array if it is needed for display
			if (columns.contains(new Integer(i)))
				colHeadersToDisplay.addElement(hdr);
			i++;
		}

		// now convert the vector to an array
		String[] dspHeaders = new String[colHeadersToDisplay.size()];
		colHeadersToDisplay.copyInto(dspHeaders);

		// created the displayed to original association table
		tbl.m_displayedOriginalAssoc.clear();

		// create a uiconfiggroup and then the table
		UIConfigGroup group = new UIConfigGroup ("");
		UIConfigTable table = new UIConfigTable(dspHeaders,false);

		// add the popup menu displayer if appropriate
		if (popupMenuDisplayer != null)
		{
			table.addMouseListener(popupMenuDisplayer);
		}

		// add all the rows to the table. Add only the columns
		// that need to be displayed
		Object[][] originalData = tbl.m_tableData;
		// Displayed and original indices are kept in step. If only rows 0 and 2 pass selectRow,
		// displayed row 0 maps to 0 and displayed row 1 maps to 2.
		int displayRowIndex = 0;
		Integer originalRow = null;
		int displayColumnIndex;

		// access the table data and add rows as needed
		for(int i1=0; i1 < originalData.length; i1++)
		{
			// get each row from the table
			Object[] rowData = originalData[i1];

			// add only those rows that needs to be added
			if (m_windowProperties.selectRow(rowData))
			{
				SwdlLogger.warn(FILE, "Adding row with index of " + i1
					+ " from the original table.");

				// add new row. this returns the displayed row
				originalRow = (Integer)table.addRow(displayRowIndex++);

				// assoiate the two rows
				tbl.m_displayedOriginalAssoc.put(originalRow,
					new Integer(i1));

				// Displayed columns follow the original column order, not the order of the columns
				// vector.
				displayColumnIndex = 0;

				// iterate over the row elements and add only
				// the ones that are needed for display
				for( int j=0; j<originalData[i1].length; j++)
				{
					// get the element
					if (columns.contains(new Integer(j)))
						table.setValueAt(originalData[i1][j],
							originalRow, displayColumnIndex++);
				}
			}
		}

		// set the table properties
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

		// size each column
    TableColumnModel columnModel = table.getColumnModel();

		// for each column
    for (Enumeration e = columnModel.getColumns(); e.hasMoreElements(); )
		{
			// get the column and size it to its content
      TableColumn column = (TableColumn) e.nextElement();

			// set the width of the column
			column.sizeWidthToFit();

			// set the preferred width the same as the width
			column.setPreferredWidth(column.getWidth());
    }

		// now add the table to the group
		group.addTable(table);

		// set column and row selection modes
		table.setEnabled(false);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);

		// add the buttons
		addButtonsToGroup(group, tbl.m_returnSelectionFlag);

		// store the table used in this group with the table struct
		tbl.m_uiTable = table;

		return group;
	}

	/**
	 * Add a table to the display 
	 * 
	 */
	protected void addTableToDisplay(TableStruct tbl)
	{
		SwdlLogger.warn(FILE,"In method addTableToDisplay with table " + tbl.m_tableHeader);
		// The tab index is taken as getTabCount()-1 after addTab, so it must run right after the
		// new tab is added.
		if (m_useTabs)
		{
			// add a new tab. Use the table header as the tab header
			// as well as as tab tip.
			addTab(tbl.m_tableHeader, tbl.m_tableHeader);

			// add the table to the tab
			addFieldGroup(buildUIConfigGroup(tbl),
			tbl.m_tableHeader /* tab name */  );

			// Also place the current table struct to this tab
			m_tablesInTabs.put(new Integer(((JTabbedPane)getCenterComponent()).getTabCount()-
			1) /*index*/ , tbl);
		}
		else
		{
			// add the table to the main panel
			addFieldGroup(buildUIConfigGroup(tbl));
		}
	}

	/**
	 * Set the pnm event listener. event listerner to be notified when
	 * button is pressed
	 *@param pnmObj object to be notified when an event occurs.
	 */
	public void setPnmEventListener(PnmActiveObject pnmObj)
	{
		SwdlLogger.warn(FILE, "In method setPnmEventListener");
		c_pnmActiveObject = pnmObj;

	}

	/**
	 * Based on the type of layout (tab/no tab), returns the
	 * associted TableStruct selected. If no tab is selected,
	 * a null value is returned.
	 *@return TableStruct associated with the table.
	 */
	protected TableStruct getSelectedTableStruct()
	{
		// Without tabs, firstElement throws NoSuchElementException if no table was added yet. With
		// tabs, an unmapped index gives null.
		TableStruct tableStruct = null;
		SwdlLogger.warn(FILE, "In getSelectedTableStruct, m_usesTabs is " + m_useTabs);
		// if multiple tables, use the tab to get to the table data
		if (m_useTabs)
		{
			// get the tab currently in focus
			JTabbedPane tabPanel = (JTabbedPane)getCenterComponent();

			// use the tab index to get to the table struct
			Integer tabIndex = new Integer(tabPanel.getSelectedIndex());

			// use this index to get to the table struct
			tableStruct = m_tablesInTabs.get(tabIndex);
		}
		else
		{
			// get the first table
			tableStruct = m_tableStructVector.firstElement();
		}
		return tableStruct;
	}

	/**
	 * Get the name/header of the table in focus
	 *@return name of the table
	 */
	protected String getTableHeader()
	{
		String selectedItem = null;

		TableStruct tableStruct = null;
		SwdlLogger.warn(FILE, "In getTableHeader");
		tableStruct = getSelectedTableStruct();
		if (tableStruct != null)
		{
			selectedItem =  tableStruct.m_tableHeader;
		}
		SwdlLogger.warn(FILE, "In getTableHeader, the table string is: " + selectedItem);
		return selectedItem;
	}


	/**
	 * Get the selected values from the table
	 */
	protected String[] getSelectedValues()
	{
		// the return array
		String[] retStrings = null;

		// get the table struct
		TableStruct tableStruct = null;
		SwdlLogger.warn(FILE, "In getSelectedValues, m_usesTabs is " + m_useTabs);
		tableStruct = getSelectedTableStruct();

		if (tableStruct != null)
		{
			// retrieve the currently selected row
			Object selectedRowIndexObj = tableStruct.m_uiTable.getRowSelected();
			// The row reported by the table is expected to be an Integer displayed-row index, or
			// null when nothing is selected.
			Integer displayedRowInteger = (Integer)selectedRowIndexObj;
			SwdlLogger.warn(FILE, "selectedRowIndexObj is " + displayedRowInteger);

			int originalRowNumber;

			// if a row is selected, collect its values
			if (displayedRowInteger != null)
			{
				// use the hashtable to get the corresponding index
				// in the original table
				originalRowNumber = tableStruct.m_displayedOriginalAssoc.get(
					displayedRowInteger).intValue();

				// These are original column indices, so they can name columns that are not
				// displayed. Each value must be a String, or the cast throws.
				int[] colsToSelect = m_windowProperties.getColumnsToSelect();
				SwdlLogger.warn(FILE, "columnsToSelect is " + colsToSelect);
				retStrings = new String[colsToSelect.length];

				// access the table data and get the list of values as
				// specified by the selected properties
				for (int i=0; i < colsToSelect.length; i++)
				{
					// get the column number used in the original table
					int colNum = colsToSelect[i];

					// index the original table with this column
					// number to get the original object
					Object origObj =
							tableStruct.m_tableData[originalRowNumber][colNum];

					// store the value as a string
						retStrings[i] = (String) origObj;
				}
			}
		}
		// Null when there is no table struct or no selected row.
		return retStrings;
	}

	/**
	 * Get the window identifier
	 *@return int describing the window id
	 */
	public int getWindowId()
	{
		return m_windowId;
	}

}
