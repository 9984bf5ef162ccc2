package swdl.TreeTableGUI;

import java.awt.Color;

import javax.swing.tree.TreeNode;

/**
 * ValidationModel is a subclass of AbstractTreeTableModel and
 * contains subclasses of ObjectNode as elements of the tree. The class and its
 * parent provide marginal functionality for making a sorted JTreeTable
 */
public class ValidationModel extends AbstractTreeTableModel {

    /**
     * Array of column names
     */
    protected String[] m_colNames;

    /**
     * Column name used specially for the tree column
     */
    protected final String treeColName = "Name";

    /**
     * Array of column classes
     */
    protected final Class[] c_colTypes = new Class[]
            {TreeTableModel.class, String.class, String.class, Version.class, Version.class};

    /**
     * With no column names, only the tree column count of zero is reported, so the table shows no
     * columns at all.
     */
    public ValidationModel(TreeNode t) {
        super(t);
        m_colNames = new String[0];
    }

    /**
     * Constructs a tree model of specified tree root
     *
     * @param colNames an array of column names
     * @param t        the top node in the tree
     */
    public ValidationModel(String[] colNames, TreeNode t) {
        super(t);
        // The tree column is always prepended, so three given names yield four columns: "Name"
        // followed by the three, each name shifted up by one index.
        m_colNames = new String[colNames.length + 1];
        m_colNames[0] = treeColName;
        for (int i = 0; i < colNames.length; i++) {
            m_colNames[i + 1] = colNames[i];
        }

    }

    /**
     * Get the number of children for a given node.
     *
     * @param node gotta get the number of children of this node
     * @return the total number of children of node
     */
    public int getChildCount(Object node) {

        return ((TreeNode) node).getChildCount();

    }

    /**
     * Get the child at a given index from a given node.
     *
     * @param node  get the index'th child of this node
     * @param index get this child of node
     * @return the index'th child of node
     */
    public Object getChild(Object node, int index) {
        return ((TreeNode) node).getChildAt(index);
    }

    /**
     * Get a boolean indicating if the given node is a leaf node or not.
     *
     * @param node test this node for leafiness
     * @return true if node is a leaf, false otherwise
     */
    public boolean isLeaf(Object node) {
        return ((TreeNode) node).isLeaf();
    }

    /**
     * Column 0 colours by the node's enabled state; other columns defer to the node's own colour
     * for that column name, and out-of-range columns get null.
     */
    public Color getCellForeground(Object node, int column) {
        if (column == 0) {
            if (!((ObjectNode) node).isEnabled()) {
                return ObjectNode.DISABLED_COLOR;
            } else {
                return ObjectNode.DEFAULT_COLOR;
            }
        }

        if (column > 0 && column < m_colNames.length) {
            return ((ObjectNode) node).getColor(m_colNames[column]);
        }

        return null;
    }

    public int getColumnCount() {
        return m_colNames.length;
    }

    public String getColumnName(int x) {
        if (x < 0 || x >= m_colNames.length) {
            return null;
        }

        return m_colNames[x];
    }

    /**
     * No bounds check here: a column index of 5 or more, or any column beyond the five fixed
     * types, throws ArrayIndexOutOfBoundsException even if m_colNames is longer.
     */
    public Class getColumnClass(int x) {
        return c_colTypes[x];
    }

    public Object getValueAt(Object node, int column) {
        if (column == 0) {

            return ((ObjectNode) node).toString();
        }

        if (column > 0 && column < m_colNames.length) {
            return ((ObjectNode) node).getValue(m_colNames[column]);
        }

        return null;
    }

    /**
     * Only String-typed columns are written back; Version columns and the tree column ignore
     * edits.
     */
    public void setValueAt(Object aValue, Object node, int column) {
        if (column > 0 && column < m_colNames.length &&
                c_colTypes[column] == String.class) {
            ((ObjectNode) node).setValue(m_colNames[column],
                    (String) aValue);
        }
    }

    /**
     * Falls back to a Version-specific rule only when the parent model refuses the edit.
     */
    public boolean isCellEditable(Object node, int column) {
        Object ob = null;

        boolean retVal;
        retVal = super.isCellEditable(node, column);

        // Version cells are editable when they have a non-proxy value
        if (!retVal && getColumnClass(column) == Version.class) {
            // getNonProxy signals absence by throwing, so a throw means the cell stays read-only;
            // a null cell value also lands here via the cast.
            try {
                ob = ((Version) getValueAt(node, column)).getNonProxy();
                retVal = true;
            } catch (Exception ex) {
            }
        }
        return retVal;
    }

    /**
     * Print a column formatted table to the application log
     *
     * @return a column formatted table containing project info
     */
    public String toLog() {
        // Each header name is right-padded with spaces to 70 characters; longer names are left
        // untruncated, which breaks alignment.
        int colWidth = 70;
        String res = "\t\t";

        for (int i = 0; i < m_colNames.length; i++) {
            String temp = m_colNames[i];
            while (temp.length() < colWidth) {
                temp += " ";
            }
            res += temp + "\t";
        }

        res += "\n";

        // Assumes the root is an ObjectNode; the same width and column names keep rows aligned
        // with the header.
        res += ((ObjectNode) root).toLog(m_colNames, " + ", colWidth);

        return res;
    }
}
