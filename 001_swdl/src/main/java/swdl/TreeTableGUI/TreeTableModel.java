package swdl.TreeTableGUI;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes also have column values, shown by JTreeTable: column 0 (of class
 * TreeTableModel) is the tree itself, the other columns the node values.
 */
public interface TreeTableModel extends TreeModel
{
    public int getColumnCount();

    public String getColumnName(int column);

    /**
     * For column 0 this must give TreeTableModel, so JTreeTable draws the tree there.
     */
    public Class getColumnClass(int column);

    public Object getValueAt(Object node, int column);

    public boolean isCellEditable(Object node, int column);

    public void setValueAt(Object aValue, Object node, int column);
}
