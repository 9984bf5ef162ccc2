/*
 * A Swing table for editing configuration rows, which keeps its data in a ConfigTableModel wrapped
 * by a TableSorter. Callers address cells by an opaque row id (returned by addRow) and by a column
 * index that counts from the first visible data column. Each method converts these to model
 * coordinates: model column 0 holds the row id and is hidden from the view, and model column 1
 * holds a narrow row-indicator icon. Per-column editors report when they start editing through
 * tableCellGainedFocus, which records the active editor that later cancel, stop and set-value
 * calls act on. A resize listener and a scroll pane handle let the table switch column
 * auto-resizing and size the enclosing pane.
 */
package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.config.misc.Constants;
import pnm.util.PnmActiveObject;
import pnm.util.Translator;

import swdl.Util.SwdlLogger;

public class UIConfigTable extends JTable implements Constants, UIFocusLostListener {

	 /**
	  * Tag used in every log message and as the prefix of each table's id string.
	  */
	 private final static String FILE = "UIConfigTable";
	
    /**
     * Counter shared by all tables so that each instance gets a distinct suffix; getId is
     * synchronized so two tables built at once never draw the same number.
     */
    private static int c_id = 0;
    private static synchronized int getId() {
    	return c_id++;
    }
    
	/**
	 * The sorter wraps the model and is the JTable's actual model, so view row numbers must go
	 * through m_sorter before they are used against m_tableModel.
	 */
	private ConfigTableModel m_tableModel;
	private TableSorter m_sorter;
	private boolean m_isDynamic = false;
	private int m_numColumns;
	private JPopupMenu m_popupMenu = null;
	/**
	 * Indexed by model column: slot n holds the UIConfigField set for model column n by
	 * setColumnEditor, and slots 0 and 1 (id and indicator) stay null.
	 */
	private Object[] m_columnEditors;

	private Object m_valuesCallback = null;
	private UIButton m_valuesButton = new UIButton("...");
	/**
	 * One panel and one "..." button are reused by every text column's editor; the panel is
	 * emptied and refilled each time an edit starts.
	 */
	private JPanel m_textCellPanel = new JPanel(new BorderLayout());

	/**
	 * Indexed by model column; TRUE marks a column whose text editor also shows the values button.
	 */
	private Boolean[] m_isAValuesColumn;
	/**
	 * The editor that most recently began editing, set by tableCellGainedFocus; it stays null
	 * until the first edit, which is why every user checks it first.
	 */
	private DefaultCellEditor m_cellWithFocus;
	private UIFocusGainedListener m_focusListener;
	private String m_id;
	
	

	/**
	 * The table is built with one model column per name, so columnNames must include the id and
	 * indicator columns and have at least two entries, or the column 1 sizing and the editor array
	 * setup fail. After sizing, view column 0 (the id) is removed from the view only; its values
	 * stay in the model for row lookups.
	 */
	public UIConfigTable(String columnNames[], boolean isDynamic) {
		
		Font font = null;
		String propertyFont = System
				.getProperty("pnm.config.font");
		if (propertyFont != null)
			this.setFont(font = new Font(propertyFont, Font.PLAIN, 14));
		
		m_isDynamic = isDynamic;
		m_tableModel = new ConfigTableModel(columnNames, m_isDynamic);
		
		// The second argument is passed straight to the TableSorter constructor.
		m_sorter = new TableSorter(m_tableModel, true);
		super.setModel(m_sorter);
		
		m_numColumns = m_tableModel.getColumnCount();

		// single selection whether or not the table is dynamic
		if (m_isDynamic)
			super.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		else
			super.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// allow the selection of complete rows
		super.getTableHeader().setReorderingAllowed(false);
		super.setColumnSelectionAllowed(false);
		super.setCellSelectionEnabled(true);
		super.setRowSelectionAllowed(true);
		super.setOpaque(true);
		super.setBackground(Color.white);
		
		super.setAutoResizeMode(AUTO_RESIZE_OFF);
		this.addComponentListener(new ScrollPaneResizeListener());

		// Each column first shrinks or grows to fit its header, and that width becomes its
		// preferred width, so columns start no wider than their titles need.
		Enumeration enm = super.getColumnModel().getColumns();

		while (enm.hasMoreElements()) {
			TableColumn col = (TableColumn) enm.nextElement();
			col.sizeWidthToFit();
			col.setPreferredWidth(col.getWidth());
		}

		// Model column 1 is the indicator icon; fixing min, max and preferred at 20 keeps it a
		// fixed-width strip. This runs before the id column is removed from the view, so index 1
		// here is still the indicator.
		super.getColumnModel().getColumn(1).setMaxWidth(20);
		super.getColumnModel().getColumn(1).setMinWidth(20);
		super.getColumnModel().getColumn(1).setPreferredWidth(20);
	
		// all editor entries are null. Row selection 0 default = unique id.
		m_columnEditors = new Object[m_numColumns];
		m_columnEditors[0] = null;
		m_columnEditors[1] = null;
	

		// set the has values flag for all columns
		m_isAValuesColumn = new Boolean[m_numColumns];
		for (int i = 0; i < m_numColumns; i++){
			m_isAValuesColumn[i] = Boolean.FALSE;
		}
		

		// by default the gui will not include the row int column, since this is
		// used as the internal key for object info
		super.removeColumn(super.getColumnModel().getColumn(0));
	
		
		super.setRowHeight(20);
		
		// For example, the third table created in the process gets id "UIConfigTable2", which
		// toString returns.
		m_id = FILE + Integer.toString(getId());
	}

	
	public String toString() {
		return m_id;
	}
	
	/**
	 * Installs an editor and a matching renderer for one caller column, chosen by the kind of
	 * Swing component the field wraps: a check box, a combo box or a text field. After the
	 * increment, columnIndex is the view index; the model index is one higher, which is where the
	 * field is stored in m_columnEditors. Any other component is only logged, and the column keeps
	 * its defaults.
	 */
	public void setColumnEditor(int columnIndex, UIConfigField fieldEditor) {
		// keep in mind: column 0 is hidden
		columnIndex++;
		DefaultCellEditor cellEditor = null;
		Component comp = fieldEditor.getComponent();

		// add the cell editor
		if (comp instanceof JCheckBox) {
			// add the cell editor for booleans
			cellEditor = new DefaultCellEditor((JCheckBox) comp) {
				// Check-box cells store integers rather than Booleans, so the editor hands back
				// INT_TRUE or INT_FALSE.
				public Object getCellEditorValue() {
					boolean selected = ((JCheckBox) editorComponent)
							.isSelected();
					return (selected ? INT_TRUE : INT_FALSE);
				}

				public Component getTableCellEditorComponent(JTable table,
						Object value, boolean isSelected, int row, int col) {
					// The cell value's text is parsed as an integer and only 1 shows as checked; a
					// null or non-numeric value throws here.
					int int_value = (new Integer(value.toString())).intValue();
					((JCheckBox) editorComponent).setSelected(int_value == 1);
					((JCheckBox) editorComponent)
							.setHorizontalAlignment(JLabel.CENTER);
					// Every editor reports itself as it starts editing, so cancelEditing,
					// fieldFocusLost and setValueAt act on the cell really being edited.
					tableCellGainedFocus(this);
					return editorComponent;
				}
			};
			
			super.getColumnModel().getColumn(columnIndex)
					.setCellRenderer(
							new CheckBoxCellRenderer());
			
			
		} else if (comp instanceof JComboBox) {
			// The cast assumes every field with a JComboBox component is a UIComboField; the combo
			// maps between stored integer values and the labels it displays.
			final UIComboField _comboField = (UIComboField) fieldEditor;
	
			// add the cell editor for enums and foreign tables
			cellEditor = new DefaultCellEditor((JComboBox) comp) {
				public Object getCellEditorValue() {
					String choice = (String) ((JComboBox) editorComponent)
							.getSelectedItem();
					// The chosen label is turned back into the stored value, so the model never
					// holds display text.
					return _comboField.getValueFor(choice);

				}

				public Component getTableCellEditorComponent(JTable table,
						Object value, boolean isSelected, int row, int col) {

					// The stored value is parsed as an integer and pushed into the field, which
					// selects the matching label.
					Integer int_value = new Integer(value.toString());
					_comboField.setValue(int_value);
					tableCellGainedFocus(this);
					return editorComponent;
				}
			};
			super.getColumnModel().getColumn(columnIndex).setCellRenderer(
					new ComboBoxCellRenderer((UIComboField) fieldEditor));

		} else if (comp instanceof JTextField) {
			// add the cell editor for text fields
			cellEditor = new DefaultCellEditor((JTextField) comp) {

				public Component getTableCellEditorComponent(JTable table,
						Object value, boolean isSelected, int row, int col) {
					((JTextField) editorComponent).setText((String) value);

					// The shared panel is cleared first so a button left over from a previous
					// values column does not appear in this one.
					m_textCellPanel.removeAll();
					m_textCellPanel.add(editorComponent, BorderLayout.CENTER);
					// The view column is one below the model column, so col + 1 indexes the
					// per-model-column flags.
					if (m_isAValuesColumn[col + 1]) {
						
						// The view row is mapped through the sorter to the model row, and that
						// cell's stored callback becomes the button's event argument.
						Object[] args = { m_tableModel.getCallback(m_sorter.getActualRowNumber(row), col + 1) };
						
						m_valuesButton.setButtonEvent(args);
						m_textCellPanel.add(m_valuesButton, BorderLayout.EAST);
						
					}
					
					tableCellGainedFocus(this);
					// The panel, not the bare text field, is returned, so the values button can
					// sit to the right of the text.
					return m_textCellPanel;
				}
				
			};
			
			super
					.getColumnModel().getColumn(columnIndex).setCellRenderer(
							new StringCellRenderer());
		} else {
			SwdlLogger.error(FILE,
					"unsupported cell editor given to setColumnEditor");
		}

		if (cellEditor != null) {
			// A single click starts editing instead of the DefaultCellEditor default for text
			// fields.
			cellEditor.setClickCountToStart(1);
			super.getColumnModel().getColumn(columnIndex).setCellEditor(
					cellEditor);

			// add the editable field to the array
			
			m_columnEditors[columnIndex + 1] = fieldEditor;
			
		}
	}

	/**
	 * Marks a caller column as having a values list; the +2 turns it into a model index. Only the
	 * first call for a column changes anything. The values button is one instance shared by every
	 * values column, so its event carries the callback and title from the latest column flagged
	 * here.
	 */
	public void setColumnValuesInfo(Object callbackObj, String title,
			int columnIndex) {
		// keep in mind: column 0 is hidden, column 1 is the row indicator
		columnIndex += 2;
		if (!m_isAValuesColumn[columnIndex]) {
			m_isAValuesColumn[columnIndex] = Boolean.TRUE;

			// add the values info callback for this field in the has values
			// array
			m_valuesCallback = callbackObj;
			m_valuesButton.setButtonEvent((PnmActiveObject) m_valuesCallback,
					title, null);

		}
	}

	/**
	 * Replaces the item list of an enum column's editor, found at model index columnIndex + 2.
	 */
	public void setItems(Vector labels, Vector values, int enumid, Integer defaultValue, int columnIndex) {
		
		Object editor = m_columnEditors[columnIndex + 2];
		if (editor instanceof UIEnumField) {
			// Items and the default are reloaded only when a different enum list id arrives, so
			// repeated calls with the same id leave the combo untouched.
			if (((UIEnumField) editor).getEnumListId() != enumid) {
				((UIEnumField) editor).setItems(labels, values, defaultValue,
						enumid);
				m_tableModel.setDefaultValue(defaultValue, columnIndex);
			}
		} else
			SwdlLogger.error(FILE, "setItems called on a non-enum column!");
	}

	/**
	 * Only dynamic tables support this; with no row selected nothing happens.
	 */
	public void markSelectedRowForDelete() {
		if (m_isDynamic) {
			int row = super.getSelectedRow();
			if (row != -1) {

				int modelRowIndex = m_sorter.getActualRowNumber(row);
				m_tableModel.setRowEditable(modelRowIndex, false);
				// The sorter's current index mapping is copied into the model before the indicator
				// cell is written with the model row number.
				m_tableModel.setIndexes(m_sorter.indexes);
				m_tableModel.setCellValue(UIConstants.ITEM_DELETED_ICON, modelRowIndex, 1);
			}
		} else {
			SwdlLogger.error(FILE,
					"markSelectedRowForDelete - not supported!");
		}
	}

	/**
	 * Reverses markSelectedRowForDelete: the row becomes editable again and its indicator shows
	 * the caller's icon.
	 */
	public void markSelectedRowForUndelete(ImageIcon icon) {
		if (m_isDynamic) {
			int row = super.getSelectedRow();
			if (row != -1) {

				int modelRowIndex = m_sorter.getActualRowNumber(row);
				m_tableModel.setRowEditable(modelRowIndex, true);
				m_tableModel.setIndexes(m_sorter.indexes);
				m_tableModel.setCellValue(icon, modelRowIndex, 1);
			}
		} else {
			SwdlLogger.error(FILE,
					"markSelectedRowForUndelete - not supported!");
		}
	}

	/**
	 * Looks up the row for rowId, selects that row and the caller column (shifted to its view
	 * index), and starts editing there.
	 */
	public void editCellAt(Object rowId, int columnIndex,
			boolean updateConfuguration) {
		
		int row = m_sorter.getRowIndexFromId(rowId);
		if (row != -1) {
			columnIndex++;
			// highlight the entire row
			 super.setRowSelectionInterval(row, row);
			 super.setColumnSelectionInterval(columnIndex, columnIndex);

			// begin the editing
			 super.editCellAt(row, columnIndex);
			 // m_cellWithFocus is read straight after super.editCellAt, relying on the editor
			 // having called tableCellGainedFocus while building its component.
			 Component cellComp = m_cellWithFocus.getComponent();
			
			if (cellComp instanceof JTextField) {
				Object value = getValueAt(rowId, columnIndex - 1);
				if (value != null) {
					// The caret is moved past the existing text, for example to position 5 for the
					// value "hello", so typing appends rather than inserting at the start.
					int myLength = value.toString().length();
					((JTextField)cellComp).setCaretPosition(myLength);
				}
				else
				{
				((JTextField)cellComp).setCaretPosition(0);
				}
				cellComp.requestFocus();
			
			}
			// This flag is passed to the model after editing has begun.
			m_tableModel.setForceValueChange(updateConfuguration);
		} else {
			SwdlLogger.error(FILE,
					"editCellAt - cannot find rowIndex from rowId!");
		}
	}

	public void setColumnToolTip(int columnIndex, String tipText) {
		// keep in mind: column 0 is hidden
		columnIndex++;
		TableColumn column = super.getColumnModel().getColumn(columnIndex);
		if (column != null) {
			TableCellRenderer renderer = column.getHeaderRenderer();
			if (renderer instanceof DefaultTableCellRenderer) {
				((DefaultTableCellRenderer) renderer)
						.setToolTipText(Translator.defaultTranslate(UIConstants.TOOLTIP_BUNDLE, tipText));
			}
		} else {
			SwdlLogger.error(FILE,
					"setColumnToolTip: cannot find column with index: "
							+ columnIndex);
		}
	}

	/**
	 * Every new row gets a fresh id from the model's counter; that id, not the row position, is
	 * what callers pass to later calls.
	 */
	public Object addRow(int row) {
		// supply unique id
		Integer rowId = new Integer(ConfigTableModel.getId());
		// After inserting, the scroll pane height is adjusted in case the table still has fewer
		// than maxGuiRows rows.
		m_tableModel.insertRow(row, rowId, null, null);
		setTablePreferredSize();
		return rowId;
	}

	public void deleteRow(Object rowId) {
		int row = m_sorter.getRowIndexFromId(rowId);
		if (row != -1) {
			m_tableModel.removeRow(row);
		} else {
			SwdlLogger.error(FILE,
					"deleteRow - cannot get rowIndex from rowId!");
		}
	}

	/**
	 * Writes a value by row id and caller column; the model column is columnIndex + 2 and the view
	 * column is columnIndex + 1.
	 */
	public void setValueAt(Object value, Object rowId, int columnIndex) {
		
		int row = m_sorter.getRowIndexFromId(rowId);
		
		if (row != -1) {
			m_tableModel.setCellValue(value, row, columnIndex + 2);

			// If that cell is being edited, the editor's text field is updated directly so the
			// user sees the new value at once.
			if (this.isEditing() && this.isCellSelected(row, columnIndex + 1)) {

				//
				// The cell being edited must have its value
				// changed on the spot.
				//

				if (m_cellWithFocus != null) {
					Component component = m_cellWithFocus.getComponent();
					if (component instanceof JTextField)
							((JTextField) component).setText((value == null ? "" : value.toString()));
						
				}

			} else {

				//
				// Cancel any editing in this column so the editor
				// picks up the new value
				//

				if (super.getColumnModel().getColumnCount() > columnIndex + 1) {
					// Otherwise any edit in that view column is cancelled, so the editor shows the
					// model value the next time it opens.
					CellEditor editor = super.getColumnModel().getColumn(
							columnIndex + 1).getCellEditor();
					if (editor != null) {
						editor.cancelCellEditing();
					}
				}
			}
		} else {
			SwdlLogger
					.error(FILE, "setValueAt - cannot find rowIndex from rowId!");
		}
	}

	public Object getValueAt(Object rowId, int columnIndex) {
		Object value = null;
		int row = m_sorter.getRowIndexFromId(rowId);
		if (row != -1) {
			
			// Returns null, after logging an error, when the id is not found.
			value = m_tableModel.getValueAt(row, columnIndex + 2);
			
		} else {
			SwdlLogger
					.error(FILE, "getValueAt - cannot find rowIndex from rowId!");
		}

		return value;
	}

	public void setCallbackObject(Object callbackObj, Object rowId,
			int columnIndex) {
		int row = m_sorter.getRowIndexFromId(rowId);
		if (row != -1) {
			m_tableModel.setCallback(callbackObj, row, columnIndex + 2);
		} else {
			SwdlLogger
					.error(FILE,
							"setCallbackObject - cannot find rowIndex from rowId!");
		}
	}

	/**
	 * Writes the icon into model column 1, the fixed-width indicator column.
	 */
	public void setRowIndicator(Object rowId, ImageIcon icon) {
		int row = m_sorter.getRowIndexFromId(rowId);
		if (row != -1) {
			m_tableModel.setCellValue(icon, row, 1);
		} else {
			SwdlLogger.error(FILE,
					"setRowIndicator - cannot find rowIndex from rowId!");
		}
	}

	/**
	 * Unlike setRowState, this changes the editable flag of one cell only.
	 */
	public void setEditable(boolean editable, Object rowId, int columnIndex) {
		int row = m_sorter.getRowIndexFromId(rowId);
		if (row != -1) {
			// plus extra 2 for hidden column and possible indicator
			m_tableModel.setCellEditable(editable, row, columnIndex + 2);
		} else {
			SwdlLogger.error(FILE,
					"setCellEditable - cannot find rowIndex from rowId!");
		}
	}

	public void setRowState(Object rowId, boolean editable) {
		int row = m_sorter.getRowIndexFromId(rowId);
		if (row != -1) {
			m_tableModel.setRowEditable(row, editable);
		} else {
			SwdlLogger.error(FILE,
					"setRowState - cannot find rowIndex from rowId!");
		}
	}

	/**
	 * Works on the selected view row, mapped to its model row; with no selection it only logs an
	 * error.
	 */
	public void setSelectedRowState(boolean editable) {
		int row = super.getSelectedRow();
		if (row != -1) {

			int modelRowIndex = m_sorter.getActualRowNumber(row);
			m_tableModel.setRowEditable(modelRowIndex, editable);

		} else {
			SwdlLogger.error(FILE,
					"setSelectedRowState called with no row selected!");
		}
	}

	public void setAllRowsEnabled(boolean state) {

		m_tableModel.setAllRowsEditable(state);

	}

	public void selectAllRows() {
		selectAll();
	}

	public void clearTable() {
		m_tableModel.clearTableData();
	}

	public Object getRowSelected() {
		Object rowId = null;
		int row = super.getSelectedRow();

		if (row != -1) {
			int modelRowIndex = m_sorter.getActualRowNumber(row);
			// Model column 0 holds the id, so this returns the same handle that addRow gave out.
			rowId = m_tableModel.getValueAt(modelRowIndex, 0);
		}
		return rowId;
	}

	public void showHorizontalLines(boolean enabled) {
		super.setShowHorizontalLines(enabled);
	}

	public void showVerticalLines(boolean enabled) {
		super.setShowVerticalLines(enabled);
	}

	/**
	 * Toggles editability of every row in the model instead of the component's enabled state.
	 */
	public void setEnabled(boolean state) {

		m_tableModel.setAllRowsEditable(state);
	}

	public ConfigTableModel getTableModel() {
		return m_tableModel;
	}

	public void updateTable() {
		m_tableModel.fireTableDataChanged();
	}

	public void setResizeOn() {
		super.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	public void setResizeOff() {
		super.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	public void cancelEditing() {
		if (m_cellWithFocus != null) {
			m_cellWithFocus.cancelCellEditing();
		}
	}

	/**
	 * Called by every column editor as editing begins; it records the editor and passes the focus
	 * event on to the registered listener, if any.
	 */
	public void tableCellGainedFocus(DefaultCellEditor cell) {
		SwdlLogger.warn(FILE, "new table cell has focus in window");
		m_cellWithFocus = cell;
		if (m_focusListener != null) {
		 	m_focusListener.fieldFocusGained(this,null);
		}
	}

	public void setUIFocusListener(UIFocusGainedListener listener) {
		m_focusListener = listener;
	}


	/**
	 * The title is first translated through the field bundle because columns are identified by
	 * their translated header text; sorting uses that column's model index.
	 */
	public void sortOnColumn(String columnTitle, boolean ascending) {
		 TableColumn column = super.getColumn(Translator.defaultTranslate(UIConstants.FIELD_BUNDLE, columnTitle));
		if (column != null) {
			m_sorter.sortByColumn(column.getModelIndex(), ascending);
		} else {
			SwdlLogger.error(FILE, "Cannot find column: " + columnTitle
							+ " in sortOnColumn");
		}
	}

	class StringCellRenderer extends DefaultTableCellRenderer {

		public StringCellRenderer() {
		}

		/**
		 * Colours a text cell by one ordered rule: selected and not focused gets the highlight,
		 * editable gets white, a selected read-only cell gets the highlight, and any other
		 * read-only cell gets light grey. View indexes are mapped to model indexes first, so the
		 * editable check refers to the right cell.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			Font font = null;

			// map view indexes to model indexes
			int columnIndex = column + 1;
			// The sorter maps the view row to the model row that the editable flags are kept
			// against.
			int modelRowIndex = m_sorter.getActualRowNumber(row);
			String propertyFont = System
					.getProperty("pnm.config.font");
			if (propertyFont != null)
				this.setFont(font = new Font(propertyFont, Font.PLAIN, 14));
			if (table.isRowSelected(row) && !hasFocus) {
				this.setBackground(SystemColor.textHighlight);
				this.setForeground(SystemColor.textHighlightText);
			}

			// check for edit status - false = read only
			else if (m_tableModel.isCellEditable(modelRowIndex, columnIndex)) {
				this.setBackground(Color.white);
				this.setForeground(Color.black);
			}

			// not editable status, check if selected row
			else if (table.isRowSelected(row)) {
				this.setBackground(SystemColor.textHighlight);
				this.setForeground(SystemColor.textHighlightText);
			}

			else {
				this.setBackground(Color.lightGray);
				this.setForeground(Color.black);
			}

			if (value != null) {
				this.setText(value.toString());
			} else {
				this.setText("");
			}

			return this;
		}
	}

	/**
	 * Draws check-box columns with the same colour rules as text cells, and also disables the box
	 * when the cell is read-only and not selected.
	 */
	class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

		public CheckBoxCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			// map view indexes to model indexes
			int columnIndex = column + 1;
			int modelRowIndex = m_sorter.getActualRowNumber(row);

			// Remembers whether the selection colours were applied, so the editable branches below
			// do not paint over them.
			boolean unselected = true;

			if (table.isRowSelected(row) && !hasFocus) {
				this.setBackground(SystemColor.textHighlight);
				this.setForeground(SystemColor.textHighlightText);
				unselected = false;

			}

			// check for edit status - false = read only
			if (m_tableModel.isCellEditable(modelRowIndex, columnIndex)) {

				this.setEnabled(true);
				if (unselected)
					this.setBackground(Color.white);
			}

			// not editable status, check if selected row
			else if (table.isRowSelected(row)) {
				if (unselected) {
					this.setBackground(SystemColor.textHighlight);
					this.setForeground(SystemColor.textHighlightText);
				}
			}

			else {
				this.setEnabled(false);
				if (unselected) {
					this.setBackground(Color.lightGray);
				}
			}

			// As in the editor, only an integer value of 1 shows as checked; a null value throws
			// here.
			int int_value = (new Integer(value.toString())).intValue();
			this.setSelected(int_value == 1);
			this.setHorizontalAlignment(JLabel.CENTER);
			return this;
		}
	}

	/**
	 * Shows the label that the combo field maps the stored integer to, using the same colour rules
	 * as text cells.
	 */
	class ComboBoxCellRenderer extends DefaultTableCellRenderer {

		private UIComboField m_comboBox;

		public ComboBoxCellRenderer(UIComboField comboBox) {
			m_comboBox = comboBox;

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			// map view indexes to model indexes
			int columnIndex = column + 1;
			int modelRowIndex = m_sorter.getActualRowNumber(row);

			
			if (table.isRowSelected(row) && !hasFocus) {
				
				this.setBackground(SystemColor.textHighlight);
				this.setForeground(SystemColor.textHighlightText);
				
			}

			// check for edit status - false = read only
			else if (m_tableModel.isCellEditable(modelRowIndex, columnIndex)) {
				this.setBackground(Color.white);
				this.setForeground(Color.black);
				
			}

			// not editable status, check if selected row
			else if (table.isRowSelected(row)) {
				this.setBackground(SystemColor.textHighlight);
				this.setForeground(SystemColor.textHighlightText);
				
			}

			else {
				this.setBackground(Color.lightGray);
				this.setForeground(Color.black);
				
			}

			// A value with no matching label is drawn as an empty cell.
			String label = m_comboBox.getLabelFor(new Integer(value.toString()));
			if (label != null) {
				this.setText(label.toString());
			} else {
				this.setText("");
			}

			return this;
		}
	}

	/**
	 * Focus leaving the field commits the current edit through stopCellEditing rather than
	 * discarding it.
	 */
	public void fieldFocusLost() {
		if (m_cellWithFocus != null) {		
					m_cellWithFocus.stopCellEditing();
				}
		
	}
	
	public TableSorter getSorter() {
		return m_sorter;
	}
	
	
	JScrollPane m_scrollPaneHandle;
	/**
	 * Below this many rows the scroll pane is sized to fit the table; at this count and above it
	 * keeps its current height and scrolls.
	 */
	private int maxGuiRows = 10;

	/**
	 * The pane must be set before the resize listener or setTablePreferredSize can do anything,
	 * since both check the handle for null.
	 */
	public void setScrollPaneHandle(JScrollPane paneHandle){
		m_scrollPaneHandle = paneHandle;
		//listen for resize events to a scrollpane
		ScrollPaneResizeListener resizeListener = new ScrollPaneResizeListener();
		m_scrollPaneHandle.addComponentListener(resizeListener);
	}
	
	
	/**
	 * Registered on the table in the constructor and on the scroll pane in setScrollPaneHandle, so
	 * resizing either one re-runs the check.
	 */
	private class ScrollPaneResizeListener implements ComponentListener{
	   	public void componentResized(ComponentEvent e) {
	   		
	   		if (m_scrollPaneHandle != null){
	   			Dimension size = UIConfigTable.this.getPreferredSize();
	   			Dimension scrollPaneSize = m_scrollPaneHandle.getSize();
	   			
	   			int tableWidth = (int)size.getWidth(); 
	   			int scrollPaneWidth = (int)scrollPaneSize.getWidth();
	   			
	   			// For example, a table 400 pixels wide in a 500 pixel pane stretches its columns
	   			// to fill the pane, while at 600 pixels auto-resize is turned off and the pane
	   			// scrolls sideways.
	   			if (tableWidth <= scrollPaneWidth){
	   				UIConfigTable.this.setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
	   			} else
	   				UIConfigTable.this.setAutoResizeMode(AUTO_RESIZE_OFF);
	   		}

	   	}

	    public void componentMoved(ComponentEvent e) {
	    
	    }
	    public void componentShown(ComponentEvent e) {
	    
	    }
	    public void componentHidden(ComponentEvent e) {
	    
	    }
	}

	/**
	 * Keeps the pane's width and changes only its height.
	 */
	private void setTablePreferredSize(){
		
		if (m_scrollPaneHandle != null){
			Dimension tablePrefSize = this.getPreferredSize();
			Dimension paneSize = m_scrollPaneHandle.getPreferredSize();
			
			int paneWidth = (int)paneSize.getWidth();
			int paneHeight = (int)paneSize.getHeight();
	  
			// For example, 3 rows at height 20 give a preferred table height of 60, so the pane's
			// height becomes 100, leaving 40 pixels extra.
			if (this.getRowCount() < maxGuiRows)
				paneHeight = (int)tablePrefSize.getHeight()+40;
			
			Dimension tableSize = new Dimension(paneWidth, paneHeight);		 
			m_scrollPaneHandle.setPreferredSize(tableSize);
		}
	}

	
	
}
