/*
 * Presents a sortable configuration table as a JTable over a ConfigTableModel wrapped by a
 * TableSorter, with the model's first column hidden from view. Public calls take a row id and a
 * data column: they find the row through the sorter and add one to the column for the view or two
 * for the model. setColumnEditor installs check box, combo and text editors and renderers per
 * column, and key bindings plus editingStopped send the selection through moveFocus to editable
 * cells. For new indexed rows, validateIndexes parses the form and validateStartingIndex runs
 * goClosestToIndex, whose neighbour state validateNumberOfRows and getRowIndex read afterwards.
 */
package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.config.configmetadata.DynamicTableSpec;
import pnm.config.configwindow.CreateTableRowIfc;
import pnm.config.configwindow.TableRow;
import pnm.config.configwindow.ValidateCreateTableRowIfc;
import pnm.config.core.IntegerAttributeType;
import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmActiveObject;
import pnm.util.Translator;

/**
 * Implements ValidateCreateTableRowIfc through validateIndexes and UIFocusLostListener through
 * fieldFocusLost, so outside forms can drive validation and end editing when focus leaves.
 */
public class UIConfigTable extends JTable implements Constants, 
                                                     UIFocusLostListener,
                                                     ValidateCreateTableRowIfc
{
    private static final long serialVersionUID = 0;
    
    /**
     * Positions inside the per-index component list that validateIndexes reads: the data type code
     * first, then a label and a text field for each of starting index, number of rows and index
     * step.
     */
    public static final int DATA_TYPE_INDEX                = 0;
    public static final int STARTING_INDEX_INDICATOR_INDEX = 1;
    public static final int STARTING_INDEX_FIELD_INDEX     = 2;    
    public static final int NUMBER_OF_ROWS_INDICATOR_INDEX = 3;
    public static final int NUMBER_OF_ROWS_FIELD_INDEX     = 4;
    public static final int INDEX_STEP_INDICATOR_INDEX     = 5;
    public static final int INDEX_STEP_FIELD_INDEX         = 6;
    /**
     * Tags every Audit message from this class and prefixes each instance id built in the
     * constructor.
     */
    private static final String FILE = "UIConfigTable";
    /**
     * Shared by all instances and advanced only through the synchronized getId, so each table gets
     * its own number.
     */
    private static int c_id = 0;
    /**
     * Codes passed to CreateTableRowIfc.setIndicator: 2 marks a field's label as in error and 0
     * clears the mark.
     */
    private static final int ERROR_INDICATOR = 2;
    private static final int CLEAR_INDICATOR = 0;
    // resource strings
    private static final String STARTING_INDEX_IS_OUT_OF_RANGE             
                                                = "Starting index is out of range.";
    private static final String STARTING_INDEX_CONFLICTS_WITH_THE_EXISTING_ENTRY 
                                                = "Starting index conflicts with the existing entry.";
    private static final String INDEX_STEP_IS_INVALID                        
                                                = "Index step is invalid.";
    private static final String INDEX_STEP_CAN_NOT_BE_LOWER_THAN_ONE        
                                                = "Index step can not be lower than one.";
    private static final String NUMBER_OF_ROWS_IS_INVALID                    
                                                = "Number of rows is invalid.";
    private static final String NUMBER_OF_ROWS_CAN_NOT_BE_LOWER_THAN_ONE     
                                                = "Number of rows can not be lower than one.";
    private static final String ROWS_TO_BE_CREATED_CONFLICT_WITH_THE_EXISTING_ENTRIES              
                                                = "Rows to be created conflict with the existing entries.";
    private static final String ROWS_TO_BE_CREATED_EXCEED_RANGES             
                                                = "Rows to be created exceed ranges.";
    /**
     * Joined around the row cap with SPACE, so a cap of 64 yields "Maximum number of 64 rows has
     * been exceeded."
     */
    private static final String MAXIMUM_NUMBER_OF
                                                = "Maximum number of";
    private static final String ROWS_HAS_BEEN_EXCEEDED
                                                = "rows has been exceeded.";
    private static final String SPACE           = " ";
    
    /**
     * Holds every column, including the two leading ones that public methods skip by adding 2 to a
     * data column.
     */
    private ConfigTableModel m_tableModel;
    /**
     * The sorter is the JTable's model, so view row indexes are sorted positions and must pass
     * through it before they address m_tableModel.
     */
    private TableSorter m_sorter;
    private boolean m_isDynamic = false;
    /**
     * Model column count, hidden columns included; it sizes both per-column arrays below.
     */
    private int m_numColumns;
    /**
     * Indexed by model column: setColumnEditor stores each UIConfigField at data column + 2, the
     * same slot setItems reads back.
     */
    private Object[] m_columnEditors;
    /**
     * A single callback and a single "..." button serve every values column; setColumnValuesInfo
     * overwrites them each time a new column is registered.
     */
    private Object m_valuesCallback = null;
    private UIButton m_valuesButton = new UIButton("...");
    /**
     * One panel is reused as the editor component of every text column; each edit empties and
     * refills it.
     */
    private JPanel m_textCellPanel = new JPanel(new BorderLayout());
    /**
     * Indexed by model column and filled with Boolean.FALSE by the constructor;
     * setColumnValuesInfo flips a column to TRUE and the text editor checks it.
     */
    private Boolean[] m_isAValuesColumn;
    /**
     * The editor that last handed out its component; editCellAt, cancelEditing, fieldFocusLost and
     * setValueAt all act on it.
     */
    private DefaultCellEditor m_cellWithFocus;
    private UIFocusGainedListener m_focusListener;    
    private String m_id;
    /**
     * Stays null until setScrollPaneHandle; addRow resizes it only for non-dynamic tables.
     */
    JScrollPane m_scrollPaneHandle;
    /**
     * Null unless the four-argument constructor supplied it; valueChanged updates its text and
     * enabled state only when set.
     */
    private UIButton deleteUndeleteButton = null;
    
    // state used for creating new indexed rows
    private int m_nRowIndex = 0;
    /**
     * Highest index a new row may take: one below the nearest higher existing index, or the data
     * type's maximum when none is higher; written by goClosestToIndex.
     */
    private int m_nMaxAllowedIndexValue = 0;
    /**
     * Neighbour flags written by goClosestToIndex and consumed by getRowIndex: first means no
     * existing index below, last means none above, and closer-to-higher means the chosen neighbour
     * row is the higher one.
     */
    boolean m_bIsFirstIndex = true;
    boolean m_bIsLastIndex = false;
    boolean m_bIsCloserToHigher = false;
    /**
     * Cap on enabled rows taken from the spec; 0 disables the cap in validateNumberOfRows.
     */
    int m_nMaxRowsNumber = 0;
    /**
     * Messages set by the validators and chosen by prepareErrorMessage; validateIndexes clears all
     * three before each pass.
     */
    String m_sIndexError = null;
    String m_sNumberOfRowsError = null;
    String m_sIndexStepError = null; 
    
    /**
     * When false, paintComponent skips painting the table body.
     */
    private boolean m_bPaintComponent = true;

    // values for tab focus traversal
    private static final int TAB_FORWARD = 0;
    /**
     * moveFocus only compares the direction with 0, so any value other than TAB_FORWARD moves
     * backward.
     */
    private static final int TAB_BACKWARD = 1;
    
    /**
     * This constructor for a dynamic table.
     *  
     * @param columnNames
     * @param isDynamic
     * @param spec - Spec to be used while creating a table
     * @param deleteUndeleteButton
     */
    public UIConfigTable(String[] columnNames, 
                         boolean isDynamic,
                         DynamicTableSpec spec,
                         UIButton deleteUndeleteButton)
    {
        // spec must be non-null; its row cap feeds validateNumberOfRows, while the button's label
        // and enabled state come later from valueChanged.
        this(columnNames, isDynamic);
        m_nMaxRowsNumber = spec.get_max_num_of_rows();  
        this.deleteUndeleteButton = deleteUndeleteButton;
    }
    
    /**
     * Creates a table; a dynamic table allows multiple row selection.
     * 
     * @param columnNames
     * @param isDynamic
     */
    public UIConfigTable(String[] columnNames, boolean isDynamic)
    {
        super(); 
        
        m_isDynamic = isDynamic;
        
        // The model receives this table; the sorter then wraps it and becomes the JTable model, so
        // every view row index is a sorted position.
        m_tableModel = new ConfigTableModel(columnNames, m_isDynamic, this);
        m_sorter = new TableSorter(m_tableModel, true);
        setModel(m_sorter);
        // Taken from the model, so it counts the row id column that is removed from the view
        // below.
        m_numColumns = m_tableModel.getColumnCount();
        // Dynamic tables allow several selected ranges, which getRowsSelected and valueChanged
        // work through; others keep one row.
        if(m_isDynamic)
            setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        else
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
        getTableHeader().setReorderingAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(true);
        setRowSelectionAllowed(true);

        setOpaque(true);
        setBackground(Color.white);
        
        // Re-read from the system property for every column; e.g. "abc" makes parseInt throw, is
        // audited, and falls back to 50 pixels.
        int minTableColumnWidth;
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        Enumeration columns = getColumnModel().getColumns();
        TableColumn column;
        while ( columns.hasMoreElements() ) {
            column = (TableColumn) columns.nextElement();
            // sizeWidthToFit sizes the column to its header, and copying that width as preferred
            // gives AUTO_RESIZE_ALL_COLUMNS its starting point.
            column.sizeWidthToFit();
            column.setPreferredWidth(column.getWidth());
            
            try {
                minTableColumnWidth = Integer.parseInt(
                        System.getProperty("pnm.tablecolumn.width",
                                           Integer.toString(50)));
            } catch(Exception ex) {
                // use default table width;
                Audit.audit(101, FILE, 
                     "Error in reading minimun table column width from property file, use default value. " + ex);
                minTableColumnWidth = 50;
            }
            column.setMinWidth(minTableColumnWidth);
            // Every column gets a columnHeaderRenderer, a DefaultTableCellRenderer, which
            // setColumnToolTip needs to find before it sets a tip.
            column.setHeaderRenderer(new columnHeaderRenderer());
        }
        // Index 1 still names model column 1 here because column 0 is removed only afterwards;
        // fixing it at 20 pixels keeps the first visible column, which holds row indicators,
        // narrow.
        getColumnModel().getColumn(1).setMaxWidth(20);
        getColumnModel().getColumn(1).setMinWidth(20);
        getColumnModel().getColumn(1).setPreferredWidth(20);

        // Slots 0 and 1 belong to the two leading model columns and are never given an editor.
        m_columnEditors = new Object[m_numColumns];
        m_columnEditors[0] = null;
        m_columnEditors[1] = null;
        
        m_isAValuesColumn = new Boolean[m_numColumns];
        for(int col=0; col < m_numColumns; col++)
            m_isAValuesColumn[col] = Boolean.FALSE;

        // Only the view's column model loses the column; the model keeps it, so getValueAt(row, 0)
        // on the model still yields the row id, and from here a view column is the model column
        // minus one.
        super.removeColumn(getColumnModel().getColumn(0)); // the dis column

        setRowHeight(20);

        // Built from FILE and the instance counter, e.g. the first table is "UIConfigTable0";
        // toString returns it.
        m_id = FILE + Integer.toString(getId());
        
        // set up tab traversal
        defineTabFocusTraversal();

        // set focus traversal policy
        this.setFocusTraversalPolicy(new 
        	ContainerOrderFocusTraversalPolicy(){
            private static final long serialVersionUID = 1L;

            // Delegates unchanged, keeping the container-order policy's rule for which components
            // may take focus.
            public boolean accept(Component comp) {
                return super.accept(comp);
                // default is that all enabled and visable components
                // are acceptable
            }
            });

    }

    /** move focus to common method (that also prevents disabled components
     *  from getting the focus) */
    public void moveFocus(JTable table, int direction)
    {

        // Works on the table passed in, which the key actions take from the event source.
        if (table == null) return;

        int rowCount = table.getRowCount(),
            columnCount = table.getColumnCount(),
            row = table.getSelectedRow(),
            column = table.getSelectedColumn();

        // Search for an editable cell only when there is a selection.
        if (row >= 0 && column >= 0) {
            // The selected cell is tested first, so an editable selection stays put. Otherwise the
            // walk wraps at row and table ends: with 2 rows and 3 columns, forward from (1,2) goes
            // to (0,0). Returning to the starting cell means no cell is editable and the loop
            // stops.
            while (true) {
                if (!table.isCellEditable(row, column)) {

                    // Increment/decrement the selection.
                    column += (direction == 0 ? 1 : -1);

                    if (column == columnCount) {
                        column = 0;
                        row++;
                    } else if (column == -1) {
                        column = columnCount - 1;
                        row--;
                    }

                    if (row == rowCount) {
                        row = 0;
                    } else if (row == -1) {
                        row = rowCount - 1;
                    }

                    if (row == table.getSelectedRow() &&
                        column == table.getSelectedColumn()) break;
                } else break;
            }
        }

        // Both flags false, so the selection is replaced by the single chosen cell.
        table.changeSelection(row, column, false, false);
    }

    /**
     * This method sets the tab traversal for this table.
     */
    private void defineTabFocusTraversal() {

        UIConfigTable table = this;

        // The WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map is where JTable binds its cell navigation
        // keys, so the keys below are taken from there.
        InputMap im = (InputMap)table.getInputMap(
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );

        if (null == im) return; // can not do traversal

        // Tab traverses to next cell
        // (unless current cell is being edited)
        javax.swing.KeyStroke tab     = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        // Put arrow keys into InputMap for the ActionMap 
        // to use the same actions
        // as the tab key -- but only when the InputMap is active.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), im.get(tab));        
        // Enter and Right are mapped to Tab's action key, so replacing that key's action below
        // changes all three keys at once.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), im.get(tab));        
        

        // Reassign the action for tab key (affects all arrow keys, too)
        final Action oldAction = (Action)table.getActionMap().get(im.get(tab));
        // Runs the previous Tab action first, which steps the selection one cell, then moveFocus
        // carries it past cells that are not editable; when no previous action existed, only
        // moveFocus runs from the current cell.
        AbstractAction forwardAction = new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent ev) {
                
                if (null != oldAction) {
                    oldAction.actionPerformed(ev);
                }

                JTable table = (JTable)ev.getSource();

                moveFocus(table, TAB_FORWARD);

            }

        };
        // Stored under Tab's action key, replacing the old action for Tab, Enter and Right
        // together.
        table.getActionMap().put(im.get(tab), forwardAction);

        // Reverse traversal for shift + tab
        // (unless current cell is being edited)
        javax.swing.KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);

        // Left is mapped to Shift+Tab's action key, so the reverse action below also serves it.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), im.get(shiftTab));
        
        final Action oldBacctsabAction = 
            (Action)table.getActionMap().get(im.get(shiftTab));

        // Mirrors forwardAction: the previous Shift+Tab action steps back one cell, then moveFocus
        // skips backward over cells that are not editable.
        AbstractAction reverseTab = new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent ev) {
                if (null != oldBacctsabAction ) {
                    oldBacctsabAction.actionPerformed(ev);
                }
                JTable table = (JTable)ev.getSource();
                moveFocus(table, TAB_BACKWARD);
            }
        };
        table.getActionMap().put(im.get(shiftTab), reverseTab);

    }

    /**
     * Only the write is synchronized; paintComponent reads the flag without the lock.
     */
    public synchronized void setPaintComponent(boolean bPaintComponent)
    {
        m_bPaintComponent = bPaintComponent;
    }
    
    public void paintComponent(Graphics g)
    {
        // When false nothing is painted for the table body; the header is a separate component and
        // still paints.
        if(m_bPaintComponent)
            super.paintComponent(g);
    }

    /**
     * Post-increment, so the first table receives 0 and the counter then moves to 1.
     */
    private static synchronized int getId()
    {
        return c_id++;
    }

    public TableSorter getSorter() {
        return m_sorter;
    }

    /**
     * getCellRect is called with column -1 only for the row's y and height; x and width are then
     * replaced so the rectangle spans the whole width inside the insets.
     */
    private Rectangle getRowBounds(int row) 
    {
        Rectangle rect = getCellRect(row, -1, true);
        // getCellRect computs x & width values that are uneeded
        Insets insets = getInsets();
        rect.x = insets.left;
        rect.width = getWidth() - insets.left - insets.right;
        return rect;
    }

    public void centerVertically(int row) 
    {
        Rectangle bounds = getBounds();
        Insets insets = getInsets();
        bounds.x      = insets.left;
        bounds.y      = insets.top;
        bounds.width  -= insets.left + insets.right;
        bounds.height -= insets.top  + insets.bottom;
     
        Rectangle visible = getVisibleRect();
        Rectangle rect = getRowBounds(row);

        // Puts the row in the middle of the viewport: with a 200-pixel viewport and a 20-pixel row
        // at y 500, visible.y becomes 500 - 90 = 410, then is clamped so it never goes above the
        // top or below the bottom of the table.
        visible.y = rect.y - (visible.height - rect.height) / 2;
        if (visible.y < bounds.y) { visible.y = bounds.y; }
        if ((visible.y + visible.height) > (bounds.y + bounds.height))
            visible.y = bounds.y + bounds.height - visible.height;

        scrollRectToVisible(visible);
    }

    /**
     * Ids the sorter cannot find give -1 and are ignored without an audit entry.
     */
    public void scrollVertically(Object objRowId) {
        // get row index
        int nRowIndex = m_sorter.getRowIndexFromId(objRowId);
        if(nRowIndex != -1) {
            scrollVertically(nRowIndex);
        }
            
    }
    
    /**
     * Scrolls only when the row is not fully visible, and then only as far as needed to show that
     * row.
     */
    public void scrollVertically(int row) {
        Rectangle visible = getVisibleRect();
        Rectangle rect = getRowBounds(row);

        if(!visible.contains(rect)) {
            scrollRectToVisible(rect);
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Following functions validate and position new indexed rows.
    private void goClosestToIndex(int nCurIndex, int nIndexNodePos,
                                  int nMaxAllowedIndexValue)
    {
        // Scans view rows, keeping the last index below nCurIndex and stopping at the first one
        // equal or above; the neighbours found are the nearest only when view rows run in
        // ascending index order.
        int nIndexToCompare = -1;
        int nCurRow = 0;
        int nSelectedRowIndex = -1;
        boolean bIsLowerIndexFound = false;
        boolean bIsHigherIndexFound = false;
        int nRowCount = getRowCount();
        // Each pair holds [index value, view row] for the nearest lower and higher neighbours.
        int[] arIndexNodeValueNextLower = new int[2];
        int[] arIndexNodeValueNextHigher = new int[2];
        // The sorter's three-argument getValueAt receives the data start column and the index node
        // position to read each row's index value.
        int dataStart = m_tableModel.getDataColStartIndex();
        // Reset on every call so neighbour flags from an earlier starting index do not carry over.
        m_bIsFirstIndex = true;
        m_bIsLastIndex = false;        
        if(nRowCount > 0) {
            while(nCurRow < nRowCount) {
                nIndexToCompare = ((Integer) m_sorter.getValueAt(
                                nCurRow, dataStart, nIndexNodePos)).intValue();
                if(nIndexToCompare < nCurIndex) {
                    bIsLowerIndexFound = true;
                    arIndexNodeValueNextLower[0] = nIndexToCompare;
                    arIndexNodeValueNextLower[1] = nCurRow;
                } else if(nIndexToCompare == nCurIndex) {
                    nSelectedRowIndex = nCurRow;
                    bIsHigherIndexFound = false;
                    bIsLowerIndexFound = false;
                    break;
                } else if(nIndexToCompare > nCurIndex) {
                    bIsHigherIndexFound = true;
                    arIndexNodeValueNextHigher[0] = nIndexToCompare;
                    arIndexNodeValueNextHigher[1] = nCurRow;
                    break;
                }
                nCurRow++;
            }
            
        }
        
        if(!bIsLowerIndexFound && bIsHigherIndexFound) {
            nSelectedRowIndex = arIndexNodeValueNextHigher[1];
        } else if(bIsLowerIndexFound && !bIsHigherIndexFound) {
            nSelectedRowIndex = arIndexNodeValueNextLower[1];
        } else if(bIsLowerIndexFound && bIsHigherIndexFound) {
            // With indexes 20 and 40 around 25, 40-25=15 is not below 25-20=5, so the lower row is
            // chosen; for 38, 2 < 18 picks the higher row. A tie also goes to the lower row.
            if((arIndexNodeValueNextHigher[0] - nCurIndex) 
                               >= (nCurIndex - arIndexNodeValueNextLower[0])) {
                nSelectedRowIndex = arIndexNodeValueNextLower[1];
                m_bIsCloserToHigher = false;
            } else {
                nSelectedRowIndex = arIndexNodeValueNextHigher[1];
                m_bIsCloserToHigher = true; 
            }  
        } 
        // These two flags reflect only whether lower and higher neighbours exist; with an empty
        // table both end true.
        m_bIsFirstIndex = bIsLowerIndexFound ? false : true;
        m_bIsLastIndex = bIsHigherIndexFound ? false : true;
        // E.g. with 40 as the next higher index, new rows may use indexes up to 39; with no higher
        // index the data type's maximum applies.
        if(!m_bIsLastIndex) {
            m_nMaxAllowedIndexValue = arIndexNodeValueNextHigher[0] - 1;
        } else {
            m_nMaxAllowedIndexValue = nMaxAllowedIndexValue;
        }
        
        // Stores the neighbour row for getRowIndex and scrolls it into the middle of the view;
        // with no rows nothing is stored or scrolled.
        if(nSelectedRowIndex != -1) {
            m_nRowIndex = nSelectedRowIndex;
            centerVertically(nSelectedRowIndex);
        }
    }
    
    // Returns the row position at which a new row is to be inserted.
    public int getRowIndex()
    {
        //0 is set to be default index for first time addition row.
        this.m_nRowIndex = getRowCount() == 0 ? 0 : this.m_nRowIndex ;
        int nReturnIndex;
        // Cases for neighbours 20 (row 1) and 40 (row 2): starting at 25 picks row 1 and returns
        // ++1 = 2; starting at 38 picks row 2 with closer-to-higher and returns 2 unchanged;
        // starting at 5 is first and returns row 0. Each path clears its flag, so later calls fall
        // to the increment and return consecutive positions, e.g. 2, 3, 4.
        if(m_bIsFirstIndex) {
            nReturnIndex = this.m_nRowIndex;     
            m_bIsFirstIndex = false;  
        } else if (!m_bIsFirstIndex && !m_bIsLastIndex && m_bIsCloserToHigher){
            nReturnIndex = this.m_nRowIndex;
            m_bIsCloserToHigher = false;
        } else {
            
            // Pre-increment keeps the advanced position, so the next call returns the row after
            // this one.
            nReturnIndex = ++this.m_nRowIndex;
        } 
        return nReturnIndex;
    }    

    // This function is written to find if give index is duplicate to any
    // existing index in table.
    private boolean isIndexDuplicate( int newIndexValue, int nIndexNodePos) {
        // Compares against every model row, rows marked deleted included, reading each value
        // through the sorter at that position; one match is enough to return true.
        int nIndexToCompare  = -1;
        int nIndexToCompare1 = -1;
        int dataStart = m_tableModel.getDataColStartIndex();
        Vector<Vector> v_CollectionsTableData = 
            m_tableModel.getDataVector();
        for(int nCurRow = 0; nCurRow < v_CollectionsTableData.size (); 
                nCurRow++) {
            nIndexToCompare = ((Integer) m_sorter.getValueAt(
                            nCurRow, dataStart, nIndexNodePos)).intValue();
            if(nIndexToCompare == newIndexValue) {
                return true;
            } 
        }
        return false;        
    }

    /*
     * This function calculates actual enabled number of rows present in table.
     */
    private int countEnabledRows()
    {
        // Rows marked deleted are made non-editable, so they drop out of this count and free room
        // under the row cap.
        int nEnabledRowsCount = 0;
        for(int nRow = 0; nRow < getRowCount(); nRow++)
        {
            if(m_tableModel.isRowEditable(nRow))
                nEnabledRowsCount++;
        }
        return nEnabledRowsCount;
    }
    
    /*
     * Validates number of rows.
     */
    private boolean validateNumberOfRows(int nIndexValue, 
                                         int nNumberOfRows, 
                                         int nIndexStep)
    {
        Audit.audit(10, FILE, "Enter validateNumberOfRows()");
        boolean bValid = true;
        // Checked first, so a zero or negative count never reaches the cap or range checks.
        if(nNumberOfRows < 1) {
            bValid = false;
            m_sNumberOfRowsError = NUMBER_OF_ROWS_CAN_NOT_BE_LOWER_THAN_ONE;
            Audit.audit(10, FILE, "Exit validateNumberOfRows()");
            return bValid;
        }
        // E.g. a cap of 10 with 8 enabled rows rejects a request for 3, since 8 + 3 = 11 exceeds
        // 10.
        if(m_nMaxRowsNumber != 0 
                && countEnabledRows() + nNumberOfRows > m_nMaxRowsNumber) {
            bValid = false;
            m_sNumberOfRowsError = MAXIMUM_NUMBER_OF 
                                    + SPACE
                                    + m_nMaxRowsNumber
                                    + SPACE 
                                    + ROWS_HAS_BEEN_EXCEEDED;
            Audit.audit(10, FILE, "Exit validateNumberOfRows()");
            return bValid;
        }
        // Walks every index the new rows would take; start 25, step 5, max 39 accepts 3 rows (25,
        // 30, 35) but rejects 4 because 40 > 39. With one row only the start is tested, so the
        // step value has no effect.
        int nLotLimit = nIndexValue;
        while( nNumberOfRows > 0 ) {
            if(nLotLimit > m_nMaxAllowedIndexValue ) {
                bValid = false;
                // Running past the data type's top is reported as exceeding ranges; stopping short
                // of a higher existing row is reported as a conflict.
                m_sNumberOfRowsError = m_bIsLastIndex ? ROWS_TO_BE_CREATED_EXCEED_RANGES
                        : ROWS_TO_BE_CREATED_CONFLICT_WITH_THE_EXISTING_ENTRIES;
                break;
            }
            nNumberOfRows--;
            nLotLimit += nIndexStep;
        }
        Audit.audit(10, FILE, "Exit validateNumberOfRows()");
        return bValid;
    }
    
    /*
     * Indexed value validation.
     */
    private boolean validateStartingIndex(int nIndexValue, Object dataType) 
    {
        // The value has already been parsed by validateIndexes; here it is
        // checked against the range of the data type and the existing rows.

        int indexStartingValue = -1;
        // For a data type other than IntegerAttributeType nothing is checked, the neighbour state
        // is left as it was, and true is returned.
        if(dataType instanceof IntegerAttributeType) {
            IntegerAttributeType indexDataType = (IntegerAttributeType)dataType; 
            int intIndexMinValue   = indexDataType.get_min_value();
            int intIndexMaxValue   = indexDataType.get_max_value();  
            int nIndexNodePos = 1; // For single index node pos will always be 1.
            indexStartingValue = nIndexValue;
   
            // starting index
            if(indexStartingValue > intIndexMaxValue 
               || indexStartingValue < intIndexMinValue) { 
                // Both the type's minimum and maximum themselves are accepted; only values outside
                // them end up here.
                m_sIndexError = STARTING_INDEX_IS_OUT_OF_RANGE;
                Audit.error(FILE, "Index does not fit into range");
                return false;
            }
            
            // Runs before the duplicate test, so even a duplicate start scrolls to its matching
            // row and refreshes the neighbour state used by validateNumberOfRows.
            goClosestToIndex(indexStartingValue, nIndexNodePos, 
                    intIndexMaxValue);
            if(isIndexDuplicate(indexStartingValue, nIndexNodePos)) {
                m_sIndexError = STARTING_INDEX_CONFLICTS_WITH_THE_EXISTING_ENTRY;
                Audit.error(FILE, "Duplicate index");
                return false; // Duplicate to existing entry - error     
            }
        }
        return true;
    }
    
    /**
     * Only a step of at least 1 passes; whether the steps stay within range is checked in
     * validateNumberOfRows.
     */
    private boolean validateIndexStep(int nIndexStep)
    {
        boolean bValid = true;
        if(nIndexStep < 1) {
            bValid = false;
            m_sIndexStepError = INDEX_STEP_CAN_NOT_BE_LOWER_THAN_ONE; 
        }
        return bValid;
    }

    /**
     * Returns null for unsupported index types, otherwise [Boolean all valid, Integer start,
     * Integer rows, Integer step, String error or null]; fields that failed to parse come back as
     * -1.
     */
    public ArrayList validateIndexes(CreateTableRowIfc cTCreateTable, 
                                     ArrayList alIndexComponentsList, 
                                     Object[] objDataTypes)
    {   
        Audit.audit(10, FILE, "Enter validateIndexes()");
        int nStartingIndexValue = -1;
        int nNumberOfRows = -1;
        int nIndexStep = -1;
        // nCount drops to 0 when a field fails to parse, except a step that is unused for one
        // row. The range checks on rows and step then run only when the needed fields parsed.
        int nCount = 1;
        boolean bAllValidationIsTrue = true;
        boolean bStartingIndexTest   = true;
        boolean bNumberOfRowsTest    = true;
        boolean bIndexStepTest       = true;
        String sErrorMessage    = null;
        JLabel lblStartingIndex = null;
        JLabel lblNumberOfRows  = null;  
        JLabel lblIndexStep     = null;
        JTextField txtStartingIndex = null;
        JTextField txtNumberOfRows  = null;
        JTextField txtIndexStep     = null;
        // resetting initial values;
        m_sIndexError = null;   
        m_sIndexStepError = null;
        m_sNumberOfRowsError = null;
        // Only a single index of integer type is supported.

        ArrayList alSingleIndexNodeList = (ArrayList) alIndexComponentsList.get(0);
        // Only data type code 1 is validated; any other code is audited and null returned.
        if(((Integer) alSingleIndexNodeList.get(DATA_TYPE_INDEX)).intValue() == 1) {
            txtStartingIndex = (JTextField) alSingleIndexNodeList.get(
                                                   STARTING_INDEX_FIELD_INDEX);
            lblStartingIndex = (JLabel) alSingleIndexNodeList.get(
                                                   STARTING_INDEX_INDICATOR_INDEX); 
            // parseInt rejects empty text and surrounding spaces, so both land in the catch below.
            try {
                nStartingIndexValue = Integer.parseInt(
                                                txtStartingIndex.getText());
                // validate starting index
                bStartingIndexTest = validateStartingIndex(nStartingIndexValue, 
                                                           objDataTypes[0]);                       
            } catch (NumberFormatException nfe) {
                // arrange for error indicator & error string.
                nCount = 0;
                bStartingIndexTest = false;
                // A start that cannot be parsed is reported with the same out-of-range message as
                // a parsed value outside the type's bounds.
                m_sIndexError = STARTING_INDEX_IS_OUT_OF_RANGE;
            }
            txtNumberOfRows = (JTextField) alSingleIndexNodeList.get(
                                                  NUMBER_OF_ROWS_FIELD_INDEX);
            lblNumberOfRows = (JLabel) alSingleIndexNodeList.get(
                                                  NUMBER_OF_ROWS_INDICATOR_INDEX);         
            try {
                // No range check happens here; validateNumberOfRows does it once all needed fields
                // have parsed.
                nNumberOfRows = Integer.parseInt(txtNumberOfRows.getText());
            } catch (NumberFormatException nfe) {
                nCount = 0;
                bNumberOfRowsTest = false;
                m_sNumberOfRowsError = NUMBER_OF_ROWS_IS_INVALID;
            }                        
            txtIndexStep = (JTextField) alSingleIndexNodeList.get(
                                                 INDEX_STEP_FIELD_INDEX);
            lblIndexStep = (JLabel) alSingleIndexNodeList.get(
                                                 INDEX_STEP_INDICATOR_INDEX);
            try {
                nIndexStep = Integer.parseInt(txtIndexStep.getText());
            } catch (NumberFormatException nfe) {
                // With one row the step is never used, so its parse failure leaves nCount as is;
                // with an unparsed row count (-1) it still clears nCount.
                if(nNumberOfRows != 1) nCount = 0;
                bIndexStepTest = false;
                m_sIndexStepError = INDEX_STEP_IS_INVALID;
            }
            
            // A single row disables the step field and forces its test to pass; any other count,
            // -1 included, re-enables the field for input.
            if(nNumberOfRows == 1) {
                txtIndexStep.setEditable(false);
                txtIndexStep.setEnabled(false);
                bIndexStepTest = true;
            } else {
                txtIndexStep.setEditable(true);
                txtIndexStep.setEnabled(true);
            }
            
            // validate number of rows & index step
            if(nCount == 1) {
                bNumberOfRowsTest = validateNumberOfRows(nStartingIndexValue,
                                    nNumberOfRows, nIndexStep);  
                // With one row the step stays unchecked, as its field is disabled.
                if(nNumberOfRows != 1) bIndexStepTest = validateIndexStep(nIndexStep);
            } 
            
            // Each of the three labels is set or cleared on every pass, so marks from an earlier
            // pass disappear once a field is corrected.
            cTCreateTable.setIndicator(lblStartingIndex, 
                         bStartingIndexTest ? CLEAR_INDICATOR : ERROR_INDICATOR);
            cTCreateTable.setIndicator(lblNumberOfRows, 
                         bNumberOfRowsTest  ? CLEAR_INDICATOR : ERROR_INDICATOR);
            cTCreateTable.setIndicator(lblIndexStep, 
                         bIndexStepTest  ? CLEAR_INDICATOR : ERROR_INDICATOR);
            // The error message is built only on failure; on success the fifth result element
            // stays null.
            bAllValidationIsTrue = bStartingIndexTest && bNumberOfRowsTest &&
                                   bIndexStepTest;
            if (!bAllValidationIsTrue) {
                sErrorMessage = prepareErrorMessage(bStartingIndexTest,
                        bNumberOfRowsTest, bIndexStepTest);
            }
        } else {
            Audit.error(FILE, 
                        "Currently validation works only for one index of integer type");
            return null;
        }
                

        // The result order is fixed and read by position, so callers depend on it.
        ArrayList alResult = new ArrayList();
        alResult.add(new Boolean(bAllValidationIsTrue));
        alResult.add(new Integer(nStartingIndexValue));
        alResult.add(new Integer(nNumberOfRows));
        alResult.add(new Integer(nIndexStep));
        alResult.add(sErrorMessage);
        Audit.audit(10, FILE, "Exit validateIndexes()");
        return alResult;
    }
    
    /*
     * Prepares error message.
     */
    private String prepareErrorMessage(boolean bStartingIndexTest,
                                       boolean bNumberOfRowsTest, 
                                       boolean bIndexStepTest)
    {
        Audit.audit(10, FILE, "Enter prepareErrorMessage()");
        String sErrorMessage = null;
        // Only one message is returned, checked in the order starting index, number of rows, index
        // step, so the first failing field's message wins.
        if(false == bStartingIndexTest) {
            sErrorMessage = m_sIndexError;            
        } else if(false == bNumberOfRowsTest) {
            sErrorMessage = m_sNumberOfRowsError;
        } else if(false == bIndexStepTest) {
            sErrorMessage = m_sIndexStepError;
        }
        Audit.audit(10, FILE, "Exit prepareErrorMessage()");
        return sErrorMessage;
    }

    // end functions related to indexed rows
    //////////////////////////////////////////////////////////////////////
    
    /**
     * This method is called when a user changes a row selection in the table.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        int selectedRow = 0;
        boolean areAllRowsSameState = true;
        
        // Without a delete/undelete button only the standard selection handling at the end runs.
        if(deleteUndeleteButton != null)
        {
            int selectedRows[] = super.getSelectedRows();
        
            if(selectedRows != null && selectedRows.length > 0) {
                 
                selectedRow = selectedRows[0];
                // Editability of the first selected row is the reference that every other selected
                // row is compared with.
                boolean isRowEditable = m_tableModel.isRowEditable(selectedRow);
            
                //compare the row state for all selected rows
                for(int index=1; index < selectedRows.length; index++)
                {
                    // Any selected row whose editability differs from the first disables the
                    // button, as one action cannot apply to a mixed selection.
                    if(isRowEditable != m_tableModel.isRowEditable(selectedRows[index]))
                    {
                        areAllRowsSameState = false;
                        deleteUndeleteButton.setEnabled(false);
                    }
                }
            
                // Editable rows can be marked deleted and non-editable ones can be restored, so
                // the label follows the shared state.
                if(areAllRowsSameState == true)
                {
                    if(isRowEditable)
                       deleteUndeleteButton.setText("Delete Row");
                   else
                      deleteUndeleteButton.setText("Undelete Row");
                    
                   deleteUndeleteButton.setEnabled(true);
                }
            }
            else
                deleteUndeleteButton.setEnabled(false);
        }
        // Always called last so the JTable's own selection handling still runs.
        super.valueChanged(e);
    }
    
    /**
     * Shows integer flag cells as a centred check box, coloured like the other renderers by
     * selection and editability.
     */
    class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
    {
        private static final long serialVersionUID = 0;
        public CheckBoxCellRenderer()
        {
            super();
        }
        public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column)
        {
            // Converts the view column to the model column that m_tableModel.isCellEditable
            // expects.
            int unhidden_column = column + 1;
            boolean bPaintBkgrnd = false;
            
           // A selected row is highlighted except in the focused cell; the highlight also wins
           // over the editability background.
           if (table.isRowSelected(row) && !hasFocus)
           {
                setBackground(SystemColor.textHighlight);
                setForeground(SystemColor.textHighlightText);           
            }
            else
                bPaintBkgrnd = true;
            // Editable cells get a white background and disabled cells light grey, unless the
            // highlight above was applied.
            if ( m_tableModel.isCellEditable(row, unhidden_column) )
            {
                setEnabled(true);
                if(bPaintBkgrnd == true)
                    setBackground(Color.white);
            }
            else
            {
                setEnabled(false);
                if(bPaintBkgrnd == true)
                    setBackground(Color.lightGray);
            }

            // The value's text must parse as an integer; exactly 1 shows as checked and any other
            // number as unchecked.
            boolean selected = Integer.valueOf(value.toString()).intValue() == 1;
            setSelected(selected);
	    
	        setHorizontalAlignment(JLabel.CENTER);	   
	        
            return this;
        }
    }

    /**
     * Shows a combo column's stored integer as the label its UIComboField gives for it.
     */
    class ComboBoxCellRenderer extends DefaultTableCellRenderer
    {
        private static final long serialVersionUID = 0;
        private UIComboField m_comboBox;
        public ComboBoxCellRenderer(UIComboField comboBox)
        {
            super();
            m_comboBox = comboBox;
        }
        public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column)
        {
            int unhidden_column = column + 1;
           if (table.isRowSelected(row) && !hasFocus)
           {
                setBackground(SystemColor.textHighlight);
                setForeground(SystemColor.textHighlightText);
            }
            else if ( m_tableModel.isCellEditable(row, unhidden_column) )
            {
                setBackground(Color.white);
                setForeground(Color.black);
            }
            else
            {
                setBackground(Color.lightGray);
                setForeground(Color.black);
            }
	    
            // The value's text must parse as an integer; a value without a label shows as empty
            // text.
            Object objCellLabel = m_comboBox.getLabelFor(
                                        new Integer(value.toString()));
            setText(objCellLabel != null ? objCellLabel.toString() : "");
            
            return this;
        }
    }

    /**
     * Shows the value's text, or empty text for null, with the same selection and editability
     * colours as the other renderers.
     */
    class StringCellRenderer extends DefaultTableCellRenderer
    {
        private static final long serialVersionUID = 0;
        public StringCellRenderer()
        {
            super();
        }
        public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column)
        {
            int unhidden_column = column + 1;

           if (table.isRowSelected(row) && !hasFocus)
           {
                setBackground(SystemColor.textHighlight);
                setForeground(SystemColor.textHighlightText);
            }
            else if ( m_tableModel.isCellEditable(row, unhidden_column) )
            {
                setBackground(Color.white);
                setForeground(Color.black);
            }
            else
            {
                setBackground(Color.lightGray);
                setForeground(Color.black);
            }
	    
            setText(value != null ? value.toString() : "");
            
            return this;
        }
    }

    /**
     * Returns the per-instance id built in the constructor rather than the JTable description.
     */
    public String toString()
    {
        return m_id;
    }
    
    /**
     * column is a data column; the editor and renderer go on view column + 1 and the field is
     * stored at model column + 2. Only check box, combo and text components are handled; anything
     * else is only audited.
     */
    public void setColumnEditor(int column, UIConfigField configField)
    {
        int unhidden_column = column + 1;
        Component component = configField.getComponent();
        DefaultCellEditor editor = null;
        // The component type chooses the editor kind, and the cast to the matching UIConfigField
        // subclass assumes that pairing.
        if(component instanceof JCheckBox)
        {
            final UICheckField checkField = (UICheckField)configField;
            editor = new DefaultCellEditor((JCheckBox)component){
                private static final long serialVersionUID = 0;
                // The committed value is whatever checkField derives from the box's state, not the
                // raw boolean.
                public Object getCellEditorValue() {
                    return checkField.getValueFor((JCheckBox)editorComponent);
                }		
                public Component getTableCellEditorComponent(
                                                  JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  int row,
                                                  int col) 
                {
                    // The box is ticked only when the stored integer equals checkField's value for
                    // INT_TRUE.
                    Integer intValue = Integer.valueOf(value.toString());
                    ((JCheckBox)editorComponent).setSelected(intValue.equals(
                                                      checkField.getValue(INT_TRUE)));
                          
                    ((JCheckBox)editorComponent).setHorizontalAlignment(
                                                             JLabel.CENTER);
                    // Registers this editor as m_cellWithFocus before returning, which editCellAt
                    // then uses to move focus.
                    tableCellGainedFocus(this);

                    // Focus is requested later on the event thread, after the table has placed the
                    // editor component.
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            checkField.getComponent().requestFocus();
                        }
                    });

                    return editorComponent;
                }
           };
            getColumnModel()
                .getColumn(unhidden_column)
                .setCellRenderer(new CheckBoxCellRenderer());
        }
        else if(component instanceof JComboBox)
        {
             final UIComboField comboField = (UIComboField)configField;
             editor = new DefaultCellEditor((JComboBox)component){
                private static final long serialVersionUID = 0;
                // Maps the selected label back to its stored value through comboField.
                public Object getCellEditorValue() {
                    String value = (String) ((JComboBox)editorComponent)
                                            .getSelectedItem();
                    return comboField.getValueFor(value);
                }
                public Component getTableCellEditorComponent(
                                                  JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  int row,
                                                  int col) 
                {
                     // The stored value is set on comboField as an Integer, so its text must parse
                     // as one.
                     comboField.setValue(new Integer(value.toString()));
                     tableCellGainedFocus(this);
                     SwingUtilities.invokeLater(new Runnable(){
                         public void run(){
                             comboField.getComponent().requestFocus();
                         }
                     });
                     return editorComponent;
                }
            };
            getColumnModel()
                .getColumn(unhidden_column)
                .setCellRenderer(new ComboBoxCellRenderer((UIComboField)configField));
        }
        else if(component instanceof JTextField)
        {
            final UITextField textField = (UITextField)configField;
            // The committed value comes from the text field itself; the override below only fills
            // it and wraps it in the shared panel.
            editor = new DefaultCellEditor((JTextField)component){
                private static final long serialVersionUID = 0;
                public Component getTableCellEditorComponent(
                                                  JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  int row,
                                                  int col) 
                {
                    ((JTextField)editorComponent).setText((String)value);
                    // The shared panel may still hold the field or button from an earlier edit, so
                    // it is emptied first.
                    m_textCellPanel.removeAll();
                    m_textCellPanel.add(editorComponent, 
                                        BorderLayout.CENTER);

                    // col is a view column here, so col + 1 is the model column that
                    // m_isAValuesColumn is indexed by.
                    if(m_isAValuesColumn[col + 1] == true) {
                        
                        Object[] callbackArgs = new Object[1];
                        // The callback comes from the model at the actual row, so the shared
                        // button acts on the cell being edited.
                        callbackArgs[0] = m_tableModel.getCallback(m_sorter.getActualRowNumber(row), col + 1);
                        m_valuesButton.setButtonEvent(callbackArgs);                   

                        m_textCellPanel.add(m_valuesButton, BorderLayout.EAST);
                    }

                    tableCellGainedFocus(this);
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            textField.getComponent().requestFocus();
                        }
                    });


                    // Returns the panel rather than the text field, so the values button sits to
                    // the right of the text while editing.
                    return m_textCellPanel;
                }
            };
           getColumnModel()
                .getColumn(unhidden_column).setCellRenderer(
                                       new StringCellRenderer());
        }
        else
            Audit.error(FILE, "unsupported cell editor given to setColumnEditor");
        
        // A double click is needed to start editing, so a single click only selects.
        if(editor != null)
        {
            ((DefaultCellEditor)editor).setClickCountToStart(2);
            getColumnModel().getColumn(unhidden_column).setCellEditor(editor);
            // column + 2 is the model column, the slot setItems reads with the same offset.
            m_columnEditors[unhidden_column+1] = configField;
        }
    }
    
    public void setColumnValuesInfo(Object callback,
                                    String buttonText,
                                    int column)
    {
        int col = column+2;// 2 because base column is included and dis column
        
        // Only the first registration for a column stores the callback and sets up the button;
        // repeat calls for that column do nothing.
        if(m_isAValuesColumn[col] == false) {
            m_isAValuesColumn[col] = Boolean.TRUE;
            m_valuesCallback = callback;
            m_valuesButton.setButtonEvent(
                ((PnmActiveObject)m_valuesCallback), buttonText, null);
        }
    }
    
    public void setItems(Vector items, Vector values,
                         int enumListId, Integer orgDefaultValueObj, int column)
    {
        // column + 2 is the same model slot setColumnEditor used, so only columns set up with a
        // UIEnumField pass the check.
        Object columnEditor = m_columnEditors[column+2];
        if(columnEditor instanceof UIEnumField)
        {
            // Items are replaced only when the enum list id changes, so repeat calls with the same
            // list leave the editor and default value alone.
            if(((UIEnumField)columnEditor).getEnumListId() != enumListId)
            {
                ((UIEnumField)columnEditor)
                    .setItems(items,values,orgDefaultValueObj,enumListId);
                m_tableModel.setDefaultValue(orgDefaultValueObj, column);
            }
        }
        else Audit.error(FILE, "setItems called on a non-enum column!");
    }

    public boolean isTableDynamic()
    {
        return m_isDynamic;
    }
    
    /**
     * Works on the first selected view row, which is mapped to its model row before removal or
     * marking.
     */
    public void markSelectedRowForDelete()
    {
        if(m_isDynamic)
        {
            // row index in the view
            int rowIndex = super.getSelectedRow();

            if(rowIndex != -1) {
               // row index in the model
               int actualRowIndex = m_sorter.getActualRowNumber(rowIndex); 
               
                             
               // The row id is read at view column 0 through the sorter; rows flagged new (value
               // 1) are removed outright, while existing rows are kept and only marked.
               if(TableRow.getByKeys(m_sorter.getValueAt(rowIndex, 0)).get_is_a_new_row() == 1)
                   m_tableModel.removeRow(actualRowIndex, rowIndex);
            
               else
               {
                   // A marked row becomes non-editable and shows the deleted icon in indicator
                   // column 1, so markSelectedRowForUndelete can restore it.
                   m_tableModel.setRowEditable(rowIndex, false);
                   m_tableModel.setCellValue(UIConstants.ITEM_DELETED_ICON, actualRowIndex, 1);
               }            
            }
        }
        else
            Audit.error(FILE, "markSelectedRowForDelete - not supported!");
    }

    /**
     * Same removal or marking as the no-argument form, for a view row given by the caller; -1 is
     * only audited.
     */
    public void markSelectedRowForDelete(int rowIndex)
    {
        if(rowIndex != -1)
        {
            if(m_isDynamic)
            {
                // row index in the model
                int actualRowIndex = m_sorter.getActualRowNumber(rowIndex); 
               
                              
                if(TableRow.getByKeys(m_sorter.getValueAt(rowIndex, 0)).get_is_a_new_row() == 1)
                    m_tableModel.removeRow(actualRowIndex, rowIndex);
            
                else
                {
                    m_tableModel.setRowEditable(rowIndex, false);
                    m_tableModel.setCellValue(UIConstants.ITEM_DELETED_ICON, actualRowIndex, 1);
                }            
                           
            }
            else
                Audit.error(FILE, "markSelectedRowForDelete - not supported!");
        } else
            Audit.error(FILE, "Invalid row index");
    }
    /**
     * Makes the row editable again and places the caller's icon in indicator column 1 in place of
     * the deleted icon.
     */
    public void markSelectedRowForUndelete(ImageIcon icon, int rowIndex)
    {

        if(m_isDynamic)
        {
            int actualRowIndex = m_sorter.getActualRowNumber(rowIndex);
            m_tableModel.setRowEditable(rowIndex, true);
            m_tableModel.setCellValue(icon, actualRowIndex, 1);           
        }
        else
            Audit.error(FILE, "markSelectedRowForUndelete - not supported!");
    }
    
    /**
     * super.editCellAt asks the column editor for its component, which records that editor through
     * tableCellGainedFocus; focus then goes to it.
     */
    public boolean editCellAt(int row, int col)
    {
        Audit.audit(102, FILE, "Enter editCellAt :-  row: " + row + "; col: " + col);
        boolean okResult = false;
        okResult = super.editCellAt(row, col);
        // If the cell could not be edited, m_cellWithFocus is still the editor from the previous
        // edit.
        if( m_cellWithFocus != null )
        {
            m_cellWithFocus.getComponent().requestFocus();
        }
        return okResult;
    }
    
    /**
     * rowId is located through the sorter and col is a data column; the row and view column are
     * selected before editing starts.
     */
    public void editCellAt(Object rowId, int col, boolean forceValueChange)
    {
        int rowIndex = m_sorter.getRowIndexFromId(rowId);
        if(rowIndex != -1)
        {
            int unhidden_col = col + 1;
            setRowSelectionInterval(rowIndex, rowIndex);
            setColumnSelectionInterval(unhidden_col, unhidden_col);
            editCellAt(rowIndex, unhidden_col);
            // The force flag is set on the model only after editing has started.
            m_tableModel.setForceValueChange(forceValueChange);
        }
        else
            Audit.error(FILE, "editCellAt - cannot find rowIndex from rowId!");
    }

    public void editingStopped(ChangeEvent e)
    {
        // super.editingStopped commits the value first; moveFocus then keeps the selection if the
        // cell is editable and otherwise moves forward.
        super.editingStopped(e);

        // move the selection to the next editable cell
        moveFocus(this, TAB_FORWARD);
    }

    /**
     * column is a data column; the tip is translated, wrapped by ToolTipInfo and placed on that
     * column's header renderer.
     */
    public void setColumnToolTip(int column, String toolTip)
    {
        int unhidden_column = column + 1;
        TableColumn tableColumn = getColumnModel().getColumn(unhidden_column);
        String translatedToolTip;
        if(tableColumn != null)
        {
            TableCellRenderer renderer = tableColumn.getHeaderRenderer();
            // Headers using another renderer class are skipped without any audit entry.
            if(renderer instanceof DefaultTableCellRenderer) {
                translatedToolTip = Translator.defaultTranslate(
                                     6, toolTip);
                ToolTipInfo toolTipInfo = new ToolTipInfo();
                ((DefaultTableCellRenderer)renderer).setToolTipText(
                                     toolTipInfo.wrapColumnToolTip(
                                     translatedToolTip));
            }
        }
        else
            Audit.error(FILE, "setColumnToolTip: cannot find column with " + 
                                        "index: " + unhidden_column);
    }

    /**
     * Inserts an empty row at the given model position and returns its new id, which the id-based
     * methods take.
     */
    public Object addRow(int rowIndex)
    {
        // Ids come from ConfigTableModel's own counter.
        Integer newRowId = new Integer(
            ConfigTableModel.getId());
        m_tableModel.insertRow( rowIndex, newRowId, null, null );
        if ( m_scrollPaneHandle != null )
        {
          // Non-dynamic tables grow their scroll pane to fit: a preferred table size of 300x200
          // gives the pane 350x250.
          if(m_isDynamic == false) {
            Dimension size = getPreferredSize();
            int height = (int)size.getHeight() + 50;
            int width = (int)size.getWidth() + 50;
            m_scrollPaneHandle.setPreferredSize(new Dimension( width, height ));
          }
        }

        return newRowId;
    }

    public void deleteRow(Object rowId)
    {
        int rowIndex = m_sorter.getRowIndexFromId(rowId);
        if(rowIndex != -1)
        {
            // Hands the model both the found row index and the sorter's mapping of it.
            m_tableModel.removeRow( rowIndex, m_sorter.getSortedRowIndex(rowIndex) );
        }
        else
            Audit.error(FILE, "deleteRow - cannot get rowIndex from rowId!");
    }

    public void setValueAt(Object value, Object rowId, int col)
    {
        int rowIndex = m_sorter.getRowIndexFromId(rowId);
        if(rowIndex != -1)
        {
            // col is a data column; + 2 skips the two leading model columns.
            m_tableModel.setCellValue(value, rowIndex, col + 2); // 2 because dis and base are in columns too
            // When the cell is being edited, the open text field is updated too; otherwise it
            // would keep showing the old text and write it back when editing stops.
            if (isEditing() && isCellSelected(rowIndex, col+1) && m_cellWithFocus != null) {
        	    // update JTextField display
        	    Component comp = m_cellWithFocus.getComponent();
        	    if (comp instanceof JTextField) {
        	        ((JTextField)comp).setText(value==null?"":value.toString());
        	    }
            }
        }
        else
            Audit.error(FILE, "setValueAt - cannot find rowIndex from rowId!");
    
    }
    
    /**
     * Returns null, and audits, when the row id is unknown.
     */
    public Object getValueAt(Object rowId, int col)
    {
        Object value = null;
        int rowIndex = m_sorter.getRowIndexFromId(rowId);
        if(rowIndex != -1)
        {
            value = m_tableModel.getValueAt(rowIndex, col+2);
        }
        else
            Audit.error(FILE, "getValueAt - cannot find rowIndex from rowId!");
        
        return value;
    }

    public void setCallbackObject(Object value, Object rowId, int col)
    {
        int rowIndex = m_sorter.getRowIndexFromId(rowId);
        if(rowIndex != -1)
        {
            // The stored callback is what the text editor later passes to the values button for
            // this cell.
            m_tableModel.setCallback(value, rowIndex, col + 2);
        }
        else
            Audit.error(FILE, "setCallbackObject - cannot find rowIndex from rowId!");
    }

    public void setRowIndicator(Object rowId, ImageIcon value)
    {
        int rowIndex = m_sorter.getRowIndexFromId(rowId);
        if(rowIndex != -1)
        {
            // Model column 1 is the row indicator column that delete and undelete also write.
            m_tableModel.setCellValue(value, rowIndex, 1);
        }
        else
            Audit.error(FILE, "setRowIndicator - cannot find rowIndex from rowId!");
    }

    public void setEditable(boolean editableState, Object rowId, int col)
    {
        int rowIndex = m_sorter.getRowIndexFromId(rowId);
        if(rowIndex != -1)
        {
            
            // col + 2 converts the data column to the model column, matching setValueAt.
            m_tableModel.setCellEditable(editableState, rowIndex, col + 2);
        }
        else
            Audit.error(FILE, "setCellEditable - cannot find rowIndex from rowId!");
    }

    public void setRowState(Object rowId, boolean state)
    {
        int rowIndex = m_sorter.getRowIndexFromId(rowId);
        if(rowIndex != -1)
        {
            // Row editability is applied at the sorter's mapping of the found index.
            int actualRowIndex = m_sorter.getSortedRowIndex(rowIndex);
            m_tableModel.setRowEditable(actualRowIndex,state);
        }
        else
            Audit.error(FILE, "setRowState - cannot find rowIndex from rowId!");
    }
    
    /**
     * Returns false for unknown row ids, the same as for a non-editable row.
     */
    public boolean getRowState(Object rowId)
    {
        boolean state = false;
        int rowIndex = m_sorter.getRowIndexFromId(rowId);
        
        if(rowIndex != -1)
        {
            int sortedRowIndex = m_sorter.getSortedRowIndex(rowIndex);
            state = m_tableModel.isRowEditable(sortedRowIndex);
        }
        else
            Audit.error(FILE, "getRowState - cannot find rowIndex from rowId!");
        
        return state;
    }
    
    public void setSelectedRowState(boolean state)
    {
        int rowIndex = super.getSelectedRow();
        if(rowIndex != -1)
        {
            // The selected view row is mapped to its model row and then passed through
            // getSortedRowIndex before editability changes.
            rowIndex = m_sorter.getActualRowNumber(rowIndex);
            m_tableModel.setRowEditable(m_sorter.getSortedRowIndex(rowIndex), state);
        }
        else
            Audit.error(FILE, "setSelectedRowState called with no row selected!");
    }
    
    public void setAllRowsEnabled(boolean state)
    {
        m_tableModel.setAllRowsEditable(state);
    }
    
    public void selectAllRows()
    {
        super.selectAll();
    }

    public void clearTable()
    {
        m_tableModel.clearTableData();
    }
    
    public boolean getRowEditability(int rowIndex)
    {
        return m_tableModel.isRowEditable(rowIndex);
    }
    
    /**
     * Returns null when nothing is selected; otherwise one row id per selected row, read from
     * model column 0, in selection order.
     */
    public Object[] getRowsSelected()
    {
        Object[] rowId = null;
        int rowIndex;
        int[] rowIndices = super.getSelectedRows();

        if(rowIndices != null && rowIndices.length > 0)
        {
            rowId = new Object[rowIndices.length];
            for(int index=0; index < rowIndices.length; index++)
            {
                rowIndex = m_sorter.getActualRowNumber(rowIndices[index]);
                rowId[index] = m_tableModel.getValueAt(rowIndex, 0);
            }
        }
        
        return rowId;
    }
    
    /**
     * Returns the id of the first selected row only, or null when nothing is selected.
     */
    public Object getRowSelected()
    {
        Object rowId = null;
        int rowIndex = super.getSelectedRow();
        if(rowIndex != -1)
        {
            //convert to original row index 
            rowIndex = m_sorter.getActualRowNumber(rowIndex);
            rowId = m_tableModel.getValueAt(rowIndex, 0);
        }
        
        return rowId;
    }
    
    public void showHorizontalLines(boolean state)
    {
        super.setShowHorizontalLines(state);
    }
    
    public void showVerticalLines(boolean state)
    {
        super.setShowVerticalLines(state);
    }
    
    /**
     * Changes only the editability of every row in the model; the component's own enabled state is
     * left untouched.
     */
    public void setEnabled(boolean state)
    {
        m_tableModel.setAllRowsEditable(state);
    }

    public ConfigTableModel getTableModel()
    {
        return m_tableModel;
    }

    public void updateTable()
    {
        // Tells listeners that all data may have changed, making the view reload from the model.
        m_tableModel.fireTableDataChanged();
    }
    
    public void setResizeOn()
    {
        super.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }
    
    public void setResizeOff()
    {
        super.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    
    public void cancelEditing()
    {
        // Cancels the last editor that took focus, dropping its uncommitted value; with no editor
        // yet nothing happens.
        if ( m_cellWithFocus != null )
        {
            m_cellWithFocus.cancelCellEditing();
        }
    }
    
    /**
     * Called by each column editor when it hands out its component; the listener is told with a
     * null second argument.
     */
    public void tableCellGainedFocus(DefaultCellEditor cell)
    {
        Audit.audit(102, FILE, "new table cell has focus in window");
        m_cellWithFocus = cell;        
	if ( m_focusListener != null )
	{
	    m_focusListener.fieldFocusGained(this, null);
	}	
    }

    public void setUIFocusListener(UIFocusGainedListener listener)
    {
        m_focusListener = listener;
    }

    public void sortOnColumn(int[]inColumns, int[]inDescending, boolean cancelPreviousSort)
    {
        m_sorter.sortByColumn(inColumns,inDescending, cancelPreviousSort);
    }
    
    //UIFocusLostListener
    public void fieldFocusLost()
    {
        // Stopping, unlike cancelEditing, commits the edited value before the editor closes.
        if( m_cellWithFocus == null ) return;
        
        m_cellWithFocus.stopCellEditing();        
    }
    
    public void setScrollPaneHandle(JScrollPane jsp)
    {
        m_scrollPaneHandle = jsp;
    }
    
    /**
     * Draws each header cell with a raised bevel and the header text, empty when the value is
     * null.
     */
    class columnHeaderRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 0;

        public columnHeaderRenderer() {
            super();
        }

        public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column)
        {
            // A new border is set on every call, since the renderer instance is reused for each
            // header cell.
            setBorder(new BevelBorder(BevelBorder.RAISED));
            setText(value != null ? value.toString() : "");
            return this;
        }
    }
}
