/*
 * Routes table requests from other classes to concrete table widgets. Most methods take the table
 * as a plain Object, test whether it is a UITable, a UIConfigTable or any JTable, then cast and
 * forward the call. On any other type they log an Audit error and return a fallback such as null,
 * -1 or false. For configuration tables the create methods translate labels from the column keys,
 * then set per-column editors, tooltips and default values in that order. Editor setup resolves
 * each key to an attribute type and uses PnmMisc for range bounds and decimal precision.
 */
package pnm.ui;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

import pnm.config.configmetadata.DynamicTableSpec;
import pnm.config.configwindow.XWindow;
import pnm.config.core.AttributeType;
import pnm.config.core.IntegerAttributeType;
import pnm.config.core.RangeFieldType;
import pnm.config.core.StringAttributeType;
import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.Translator;

/** The class manages table requests from other PNM classes.
*/
// STATIC CLASS
public class PnmTable implements Constants {
	private static final String FILE = "PnmTable";
/**
 * The public method <code>updateDynamicTables</code>
 * calls the updateDynamicTable method on each instance
 * of XWindow. This is done so that any new cross-reference
 * fields in dynamic tables that is added when an associated
 * attribute value is changed can be added to the table.
 */
public static void updateDynamicTables () {
	Enumeration enumwin = (Enumeration) null;
	// A null enumeration or a null window is skipped, so nothing is updated for it.
	enumwin = XWindow.getInstances();
	if (enumwin != null) {
		while (enumwin.hasMoreElements()) {
			XWindow xw = (XWindow) enumwin.nextElement();
			if (xw != null) {
				xw.updateDynamicTables();
			}
		}
	}
}

/**
 * UITable takes the flags as selection, sort, label, so bLabel moves from second to last here.
 */
public static Object createSimpleTable(Vector vecColumns, boolean bLabel, boolean bSelect, boolean canSort) {
	return new UITable(vecColumns, bSelect, canSort, bLabel);
}

/**
 * vecStyles holds one attribute-type key per column, in column order, and is used to choose
 * editors. vecColKeys gives both the translated labels and the raw tooltip text, and vecButtons
 * gives default cell values by column index.
 */
public static Object createDynamicTable(Vector vecColKeys, Vector vecStyles, Vector vecButtons, DynamicTableSpec oTableSpec, UIButton oEditButton) {
	String vecColLabels [] = new String[vecColKeys.size()];
	Vector v = new Vector();
	Enumeration e = vecColKeys.elements();
	while (e.hasMoreElements())
		v.addElement(Translator.defaultTranslate(3,(String)e.nextElement()));
	// copyInto needs the array to be at least as long as the vector; both are sized from
	// vecColKeys, so they match.
	v.copyInto(vecColLabels);
	Object oTable = new UIConfigTable(vecColLabels, true, oTableSpec, oEditButton);
	setUpColumnEditors(oTable, vecStyles, true);
	setColumnToolTips (oTable, vecColKeys);
	setColumnDefaults (oTable, vecButtons);
	return oTable;
}

/**
 * Takes the same steps as createDynamicTable, but the UIConfigTable is built without a table spec
 * or edit button, and editors are set up with bDynamic false.
 */
public static Object createStaticTable(Vector vecColKeys, Vector vecStyles, Vector vecButtons) {

	String vecColLabels [] = new String[vecColKeys.size()];
	Vector v = new Vector();
	Enumeration e = vecColKeys.elements();
	while (e.hasMoreElements())
		v.addElement(Translator.defaultTranslate(3,(String)e.nextElement()));
	v.copyInto(vecColLabels);

	Object oTable = new UIConfigTable(vecColLabels, false);
	setUpColumnEditors(oTable, vecStyles, false);
	setColumnToolTips (oTable, vecColKeys);
	setColumnDefaults (oTable, vecButtons);
	return oTable;
}

/**
 * Editors are assigned by position: the n-th key in vecColKeys sets the editor of column n. A key
 * that cannot be resolved, or that yields no editor, leaves that column's editor unchanged.
 */
public static void setUpColumnEditors(Object oTable, Vector vecColKeys, boolean bDynamic) {
	if (oTable instanceof UIConfigTable) {
		Enumeration e = vecColKeys.elements();
		int iCounter = 0;
		while (e.hasMoreElements()) {
			String sTypeName = (String) e.nextElement();
			AttributeType oType = AttributeType.getByKeys(sTypeName);
			if (oType != null) {
				UIConfigField oColumnEditor = null;
				int iDataType = oType.get_data_type();
				int iStyle = oType.get_ui_style();
				int iPresentation = oType.get_ui_presentation();
				// A presentation value of 2 selects base 16 for integer editors; any other value
				// selects base 10.
				int iRadix = (iPresentation == 2) ? 16 : 10;
				// Data type 4 builds a string editor, 1 a numeric editor from the type's own
				// bounds, 3 a numeric editor from the bounds of all Range entries for this key,
				// and 2 a combo or check editor chosen by UI style.
				switch(iDataType) {
				case 4: // string
					StringAttributeType oStrType = StringAttributeType.getByKeys(sTypeName);
					oColumnEditor=new UIStringField(null, true, true, false, iPresentation, null, oStrType.get_max_length(), oStrType.get_disallow_char_set());
					break;
				case 1: // integer
					IntegerAttributeType oIntType = IntegerAttributeType.getByKeys(sTypeName);
					if (oIntType != null) {
						double maxValue = oIntType.get_max_value();
						double minValue = oIntType.get_min_value();
						int op = oIntType.get_integer_operator();
						int operand = oIntType.get_integer_operand();
						// The stored bounds are mapped into display units with the type's
						// operator: 2 divides by the operand, 1 multiplies, 3 subtracts and 4
						// adds, and any other operator leaves them as stored. For example, max
						// 1005 and min 0 with op 2 and operand 10 give 100.5 and 0.0.
						if (op == 2) {
							maxValue = maxValue / operand;
							minValue = minValue / operand;
						}
						else if (op == 1) {
							maxValue = maxValue * operand;
							minValue = minValue * operand;
						}
						else if (op == 3) {
							maxValue = maxValue - operand;
							minValue = minValue - operand;
						}
						else if (op == 4) {
							maxValue = maxValue + operand;
							minValue = minValue + operand;
						}
// Notice, the increment here was used as anIncrement
						int iPrecision = PnmMisc.get_precision(maxValue, oIntType.get_increment());
						// Zero precision gets an integer editor with both bounds truncated to int;
						// otherwise a float editor keeps the double bounds and is given
						// iPrecision.
						if(iPrecision == 0) {
							oColumnEditor =new UIIntField(null,true, true, false,	iRadix, null, null, (int) maxValue, (int) minValue);
						}
						else
							oColumnEditor =new UIFloatField(null,true, true, false, iPrecision, null, null, maxValue, minValue);
					}
					else
						Audit.error(FILE,"cannot find IntegerAttributeType for: "+sTypeName);
					break;
				case 3: // range
					RangeFieldType oRangeType = RangeFieldType.getByKeys(sTypeName);
					if (oRangeType != null) {
						// The bounds span every Range of this key, from the smallest start to the
						// largest end. With no matching Range, max stays Integer.MIN_VALUE and min
						// stays Integer.MAX_VALUE.
						double maxValue = PnmMisc.getMaxRangeValue(sTypeName);
						double minValue = PnmMisc.getMinRangeValue(sTypeName);
						int op = oRangeType.get_integer_operator();
						int operand = oRangeType.get_integer_operand();
						if (op == 2) {
							maxValue = maxValue / operand;
							minValue = minValue / operand;
						}
						else if (op == 1) {
							maxValue = maxValue * operand;
							minValue = minValue * operand;
						}
						else if (op == 3) {
							maxValue = maxValue - operand;
							minValue = minValue - operand;
						}
						else if (op == 4) {
							maxValue = maxValue + operand;
							minValue = minValue + operand;
						}
						// An increment of 1.0 makes precision depend only on the fraction of the
						// mapped maximum, so a range gets a float editor only when the operator
						// leaves maxValue fractional.
						int iPrecision = PnmMisc.get_precision(maxValue, 1.0);
						if (iPrecision == 0) {
							oColumnEditor =new UIIntField(null,true, true, false, iRadix, null, null, (int) maxValue, (int) minValue);
						}
						else {
							oColumnEditor =new UIFloatField(null,true, true, false, iPrecision, null, null, maxValue, minValue);
						}
					}
					else
						Audit.error(FILE,"cannot find RangeAttributeType for: "+sTypeName);
					break;
				case 2: // enumeration
					// Styles 2 and 3 share a combo editor and style 4 gets a check editor; any
					// other style logs an error and leaves the column without a new editor.
					switch(iStyle) {
					case 2:
					case 3:
						oColumnEditor = new UIComboField(null, true, true, false);
						break;
					case 4:
						oColumnEditor = new UICheckField(null, true, true, false);
						break;
					default:
						Audit.error(FILE,"Unsupported uistyle: "+iStyle+" in a Config Table");
						break;
					}
					break;
				default:
					Audit.error(FILE,"bad data type: "+iDataType+" in attribute type: "+sTypeName);
					break;
				}
				// Every path that leaves the editor null has already logged an error, and the
				// table keeps whatever editor that column had.
				if (oColumnEditor != null)	{
					((UIConfigTable)oTable).setColumnEditor(iCounter, oColumnEditor);
				}
			}
			else
				Audit.error(FILE,"cannot find AttributeType for: "+sTypeName);
			// The counter advances for every key, even unresolved ones, so later editors still
			// land on their own columns.
			iCounter++;
		}
	}
	else Audit.error(FILE,"setUpColumnEditors - Bad object type!");

}

/**
 * Entry i of vecToolTips becomes the tooltip of column i.
 */
public static void setColumnToolTips(Object oTable, Vector vecToolTips) {
	if (oTable instanceof UIConfigTable) {
		for (int i=0; i < vecToolTips.size(); i++) {
			((UIConfigTable)oTable).setColumnToolTip(i,(String)vecToolTips.elementAt(i));
		}
	}
	else Audit.error(FILE,"setColumnToolTips - Bad object type!");
}

/**
 * Entry i of vecDefaults becomes the model's default value for column i.
 */
public static void setColumnDefaults(Object oTable, Vector vecDefaults) {
	if (oTable instanceof UIConfigTable) {
		for (int i=0; i < vecDefaults.size(); i++) {
			((UIConfigTable)oTable).getTableModel().setDefaultValue(vecDefaults.elementAt(i),i);
		}
	}
	else Audit.error(FILE,"setColumnDefaults - Bad object type!");
}


/**
* Deletes a column in the table
* @param iIndex      the index of column to be removed
*/
public synchronized static void deleteColumn(Object oTable, int iIndex) {
	// Only UITable supports removing a column; a UIConfigTable is rejected with an error.
	if (oTable instanceof UITable) {
		((UITable)oTable).removeColumnByIndex(iIndex);
	}
	else Audit.error(FILE,"Bad object type!");
}

/**
 * Adds a row to the table.
 * @return the Object ("Row") for the row that was added
 */
public synchronized static Object addRow(Object oTable, int iStatus) {
	Object row = null;
	// Returns null, after logging, when oTable is not a UIConfigTable; otherwise returns the
	// table's own row object for the new row.
	if (oTable instanceof UIConfigTable) {
		row = ((UIConfigTable)oTable).addRow(iStatus);
	}
	else Audit.error(FILE,"Bad object type!");
	return row;
}

/**
 * This overload works on UITable instead, inserting the given cell values at iIndex.
 */
public synchronized static void addRow(Object oTable, int iIndex, Object [] objList, boolean bEditable) {
	if (oTable instanceof UITable) {
		((UITable)oTable).insertTableRow(iIndex, objList, bEditable);
	}
	else Audit.error(FILE,"Bad object type!");
}

/**
 * Deletes a row(s) in the table
 * @param row      the object reference (Row) of the row to be removed
 */
public synchronized static void deleteRow(Object oTable, Object row) {
	if (oTable instanceof UIConfigTable) {
		((UIConfigTable)oTable).deleteRow(row);
	}
	else Audit.error(FILE,"deleteRow - Bad object type!");
}

public static void deleteSelectedRow(Object oTable) {
	// A UITable removes the selected row at once, while a UIConfigTable only marks it for
	// deletion.
	if (oTable instanceof UITable)
		((UITable)oTable).deleteSelectedRow();
	else if (oTable instanceof UIConfigTable)
		((UIConfigTable)oTable).markSelectedRowForDelete();
	else Audit.error(FILE,"Bad object type!");
}

/**
* Marks the selected row(s) in the table for deletion
*/
public static void deleteSelectedRow(Object oTable, int iIndex) {
	if (oTable instanceof UIConfigTable)
		((UIConfigTable)oTable).markSelectedRowForDelete(iIndex);
	else Audit.error(FILE,"Bad object type!");
}

/**
 * iStatus is converted to a row indicator through UIConfigGroup.getIndicator before the mark is
 * undone at iIndex.
 */
public static void undeleteSelectedRow(Object oTable, int iStatus, int iIndex) {
	if (oTable instanceof UIConfigTable)
		((UIConfigTable)oTable).markSelectedRowForUndelete(UIConfigGroup.getIndicator(iStatus), iIndex);
	else Audit.error(FILE,"Bad object type!");
}

public synchronized static void clear(Object oComp) {
	// For a UITable the selection is cleared before the contents, while a UIConfigTable only has
	// its contents cleared.
	if (oComp instanceof UITable)	{
		((JTable)oComp).clearSelection();
		((UITable)oComp).clearTable();
	}
	else if (oComp instanceof UIConfigTable)
		((UIConfigTable)oComp).clearTable();
	else Audit.error(FILE,"Bad object type!");
}

/**
 * hide and show act only on UITable; a UIConfigTable is reported as a bad type.
 */
public static void hide(Object oComp) {
	if (oComp instanceof UITable)
		((UITable)oComp).setVisible(false);
	else Audit.error(FILE,"Bad object type!");
}

public static void show(Object oComp) {
	if (oComp instanceof UITable)
		((UITable)oComp).setVisible(true);
	else Audit.error(FILE,"Bad object type!");
}

/**
 * Updates the table.
 */
public static void updateTable(Object oTable)	{
	if (oTable instanceof UITable)
		((UITable)oTable).updateTable();
	else if (oTable instanceof UIConfigTable)
		((UIConfigTable)oTable).updateTable();
	else Audit.error(FILE,"Bad object type!");
}

public static void attachPopupMenu(Object oComp, Object oTable) {
	// A UIWindow supplies its own popup menu. Any other ActionListener gets a new Update, Clone,
	// Delete menu whose items all report to it, told apart by their action command, which Swing
	// defaults to the item text.
	if (oTable instanceof UITable) {
		if (oComp instanceof UIWindow)
			((UITable)oTable).setPopupMenu(((UIWindow)oComp).getPopupMenu());
		else if (oComp instanceof ActionListener)	{
			JPopupMenu oMenu = new JPopupMenu();
			JMenuItem item = new JMenuItem("Update");
			item.addActionListener((ActionListener)oComp);
			oMenu.add(item);
			item = new JMenuItem("Clone");
			item.addActionListener((ActionListener)oComp);
			oMenu.add(item);
			item = new JMenuItem("Delete");
			item.addActionListener((ActionListener)oComp);
			oMenu.add(item);
			((UITable)oTable).setPopupMenu(oMenu);
		}
		else Audit.error(FILE,"attachPopupMenu - Bad window type!");
	}
	else Audit.error(FILE,"attachPopupMenu - Bad table type!");
}

public static Object getSelectedRow(Object oTable) {

	Object row = null;
	if (oTable instanceof UITable)
		row = ((UITable)oTable).getRowSelected();
	else if (oTable instanceof UIConfigTable)
		row = ((UIConfigTable)oTable).getRowSelected();
	else Audit.error(FILE,"Bad object type!");
	return row;
}

/**
 * Returns the index position of the current row
 * @return         the position of the row in the table
 */
public static int getRowPosition(Object oTable) {
	// -1 is returned, after logging, for any table that is not a UIConfigTable.
	int iPosition = -1;
	if (oTable instanceof UIConfigTable)
		iPosition = ((UIConfigTable)oTable).getRowIndex();
	else Audit.error(FILE,"Bad object type!");
	return iPosition;
}

public static int getSelectedRowIndex(Object oTable) {
	// Any JTable is accepted. JTable.getSelectedRow also gives -1 when no row is selected, so that
	// case cannot be told from a bad type by the value alone.
	int index = -1;
	if (oTable instanceof JTable)
		index = ((JTable)oTable).getSelectedRow();
	else Audit.error(FILE,"Bad object type!");
	return index;
}

public static Object [] getSelectedRows(Object oTable) {

	Object [] rows = null;
	if (oTable instanceof UITable)
		rows = ((UITable)oTable).getRowsSelected();
	else if (oTable instanceof UIConfigTable)
		rows = ((UIConfigTable)oTable).getRowsSelected();
	else Audit.error(FILE,"getSelectedRows - Bad object type!");
	return rows;
}

public static void setEnabled(Object oTable, boolean enabled) {

	if (oTable instanceof UITable)
		((UITable)oTable).setEnabled(enabled);
	else if (oTable instanceof UIConfigTable)
		((UIConfigTable)oTable).setEnabled(enabled);
	else Audit.error(FILE,"Bad object type!");
}

/**
* Gets the number of rows currently exists in a table.
* @param oTable      the table to return the number of rows
*
* @return           the number of rows in the table
*/
public static int getNumOfRows(Object oTable) {
	// -1 marks a bad type and is distinct from an empty table, which gives 0.
	int iNumOfRows = -1;
	if (oTable instanceof UIConfigTable)
		iNumOfRows = ((UIConfigTable)oTable).getRowCount();
	else Audit.error(FILE,"getNumOfRows: Bad object type!");
	return iNumOfRows;
}

public static void setRowIndicator(Object oTable, Object row, int iIndicator  ) {
	// The int indicator is mapped through UIConfigGroup.getIndicator, as in undeleteSelectedRow.
	if (oTable instanceof UIConfigTable) {
		((UIConfigTable)oTable).setRowIndicator(row, UIConfigGroup.getIndicator(iIndicator));
	}
	else Audit.error(FILE,"setRowIndicator: Bad object type!");
}

public static void setRowEnabled(Object oTable, Object row, boolean bEnabled  ) {
	if (oTable instanceof UIConfigTable) {
		((UIConfigTable)oTable).setRowState(row, bEnabled);
	}
	else Audit.error(FILE,"setRowEnabled: Bad object type!");
}

public static boolean getRowState(Object oTable, Object row) {
	// false is also the result for a bad type, so it cannot be told apart from a disabled row.
	boolean bEnabled = false;
	if (oTable instanceof UIConfigTable) {
		bEnabled = ((UIConfigTable)oTable).getRowState(row);
	}
	else Audit.error(FILE,"getRowState: Bad object type!");
	return bEnabled;
}

public static void setSelectedRowState(Object oTable, boolean bEnabled  ) {
	if (oTable instanceof UIConfigTable) {
		((UIConfigTable)oTable).setSelectedRowState(bEnabled);
	}
	else Audit.error(FILE,"setSelectedRowState: Bad object type!");
}

/**
 * The column's item lists are replaced first, and intValue is then written into the cell at rowNum
 * and iColumnNum.
 */
public static void setEnumItemsForColumn(Object oTable, Vector vText, Vector vValues, int iDataType, Integer intValue, int iColumnNum, Object rowNum)  {
	if (oTable instanceof UIConfigTable)
	{
		((UIConfigTable)oTable).setItems(vText, vValues, iDataType, intValue, iColumnNum);
		((UIConfigTable)oTable).setValueAt(intValue,rowNum,iColumnNum);
	}
	else Audit.error(FILE,"setEnumItemsForColumn - Bad object type!");
}

public static void addListSelectionListener(Object oTable, Object oListener) {
	if (oTable instanceof UITable)	{
		// The table and the listener are each type-checked, and each failure logs its own message.
		if (oListener instanceof ListSelectionListener) {
			((UITable)oTable).addListSelectionListener((ListSelectionListener)oListener);
		}
		else Audit.error(FILE,"addListSelectionListener - Bad listener object type!");
	}
	else Audit.error(FILE,"addListSelectionListener - Bad object type!");
}

public static int getNumRowsSelected(Object oTable) {
	// -1 marks a bad type, while an empty selection gives 0.
	int iNum= -1;
	if (oTable instanceof JTable) {
		iNum= ((JTable)oTable).getSelectedRowCount();
	}
	else Audit.error(FILE,"getNumRowsSelected: Bad object type!");
	return iNum;
}

public static void clearSelection(Object oTable) {
	if (oTable instanceof JTable) {
		((JTable)oTable).clearSelection();
	}
	else Audit.error(FILE,"clearSelection: Bad object type!");
}

public static void selectAll(Object oTable) {
	if (oTable instanceof JTable) {
		((JTable)oTable).selectAll();
	}
	else Audit.error(FILE,"selectAll: Bad object type!");
}

public static boolean isValidSelection(Object oTable) {
	// A selection is valid when it holds at most one row or every row: with 10 rows, 0, 1 or 10
	// selected is valid but 3 is not. A non-JTable is always invalid.
	boolean bValid = true;
	if (oTable instanceof JTable) {
		int iRows = ((JTable)oTable).getRowCount();
		int iSelectedRows = ((JTable)oTable).getSelectedRowCount();
		if (iSelectedRows > 1 && iSelectedRows != iRows) {
			bValid = false;
		}
	}
	else {
		Audit.error(FILE,"isValidSelection: Bad object type!");
		bValid = false;
	}
	return bValid;
}

/**
 * Cancels any cell edit in progress; this acts only on UIConfigTable.
 */
public static void cancelChanges(Object oTable) {
	if (oTable instanceof UIConfigTable) {
		((UIConfigTable)oTable).cancelEditing();
	}
	else Audit.error(FILE,"cancelChanges: Bad object type!");
}
}
