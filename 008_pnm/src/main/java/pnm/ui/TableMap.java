package pnm.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that stands between a table and its model and passes every call on to
 * that model; the model's change events are passed on to the table. Subclasses (TableSorter)
 * change the mapping of the rows.
 */
public class TableMap extends AbstractTableModel implements TableModelListener
{
    public final static long serialVersionUID = (long)0;

    protected TableModel model;

    public TableModel getModel()
    {
        return model;
    }

    /**
     * A null model throws at addTableModelListener. From then on the model's events are forwarded
     * through tableChanged.
     */
    public void setModel(TableModel model)
    {
        this.model = model;
        model.addTableModelListener(this);
    }

    public Object getValueAt(int aRow, int aColumn)
    {
        return model.getValueAt(aRow, aColumn);
    }

    public void setValueAt(Object aValue, int aRow, int aColumn)
    {
        model.setValueAt(aValue, aRow, aColumn);
    }

    /**
     * Only the row and column counts allow an unset model, and then give an empty table. Every
     * other call needs setModel first.
     */
    public int getRowCount()
    {
        return (model == null) ? 0 : model.getRowCount();
    }

    public int getColumnCount()
    {
        return (model == null) ? 0 : model.getColumnCount();
    }

    public String getColumnName(int aColumn)
    {
        return model.getColumnName(aColumn);
    }

    public Class getColumnClass(int aColumn)
    {
        return model.getColumnClass(aColumn);
    }

    public boolean isCellEditable(int row, int column)
    {
        return model.isCellEditable(row, column);
    }

    public void tableChanged(TableModelEvent e)
    {
        // The event is forwarded unchanged, so its row indexes are the model's. A subclass that
        // remaps rows must translate or replace it.
        fireTableChanged(e);
    }
}
