/*
 * Shows a tree and a table in one component. A JTree is reused as the cell renderer of the tree
 * column and is shifted vertically so that each cell shows one tree row, while an adapter exposes
 * the tree's visible rows as table rows. The table and the tree share one selection through a
 * wrapper that maps selected rows to tree paths. Clicks on the tree column are passed through a
 * pass-through editor to the tree to expand and collapse nodes, and each expansion refreshes the
 * table rows. Row heights are kept equal in both directions so that the painting offset stays
 * correct.
 */
package swdl.TreeTableGUI;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A table whose first column is a tree: a JTree paints the rows of column 0 (the column of class
 * TreeTableModel) and the other columns show the values of the node on each row. The table
 * model is an adapter over the TreeTableModel that lists the expanded rows of the tree.
 */
@SuppressWarnings("serial")
public class JTreeTable extends JTable
{
    /**
     * Both the tree-column renderer and the source of row count and row-to-node mapping for the
     * adapter.
     */
    protected TreeTableCellRenderer tree;

    public JTreeTable(TreeTableModel treeTableModel)
    {
        super();

        // The renderer must exist before the adapter, because the adapter reads rows from this
        // tree and listens to its expansion events.
        tree = new TreeTableCellRenderer(treeTableModel);
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

        // One selection for the tree and the table
        ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
        // The tree and the table use one selection, so selecting a table row selects the matching
        // tree path.
        tree.setSelectionModel(selectionWrapper);
        setSelectionModel(selectionWrapper.getListSelectionModel());

        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

        // Without a grid or spacing, consecutive tree slices join up and the tree's lines look
        // continuous across rows.
        setShowGrid(false);
        setIntercellSpacing(new java.awt.Dimension(0, 0));
        // In Swing, a JTree row height below 1 means the height varies per row. paint needs a
        // fixed height to compute its offset, so 18 is forced here.
        if (tree.getRowHeight() < 1)
        {
            setRowHeight(18);
        }
    }

    public void updateUI()
    {
        // JTable's constructor calls updateUI before the tree field is assigned, hence the null
        // check. The tree is not a child component, so a look-and-feel change must be passed to it
        // by hand.
        super.updateUI();
        if (tree != null)
        {
            tree.updateUI();
        }
    }

    /** The tree column keeps the focus out of the editor, so keys go to the table. */
    public int getEditingRow()
    {
        // Returning -1 for the tree column means the table never treats that cell as being edited,
        // even while the editor is installed.
        return (getColumnClass(editingColumn) == TreeTableModel.class) ? -1 : editingRow;
    }

    public void setRowHeight(int rowHeight)
    {
        super.setRowHeight(rowHeight);
        // The table and the tree call each other only when their heights differ. For example,
        // setting 20 on the table sets 20 on the tree, whose own check then finds the table
        // already at 20 and stops.
        if (tree != null && tree.getRowHeight() != rowHeight)
        {
            tree.setRowHeight(getRowHeight());
        }
    }

    /**
     * The JTree that paints the tree column: it is as high as the whole table and is moved up so
     * that the row being painted shows in the cell.
     */
    public class TreeTableCellRenderer extends JTree implements TableCellRenderer
    {
        protected int visibleRow;

        public TreeTableCellRenderer(TreeTableModel model)
        {
            super(model);
        }

        public void updateUI()
        {
            super.updateUI();
            javax.swing.tree.TreeCellRenderer tcr = getCellRenderer();
            if (tcr instanceof javax.swing.tree.DefaultTreeCellRenderer)
            {
                javax.swing.tree.DefaultTreeCellRenderer dtcr = (javax.swing.tree.DefaultTreeCellRenderer) tcr;
                dtcr.setTextSelectionColor(javax.swing.UIManager.getColor("Table.selectionForeground"));
                dtcr.setBackgroundSelectionColor(javax.swing.UIManager.getColor("Table.selectionBackground"));
            }
        }

        public void setRowHeight(int rowHeight)
        {
            // Non-positive heights are ignored, so the tree never switches to variable row
            // heights.
            if (rowHeight > 0)
            {
                super.setRowHeight(rowHeight);
                if (JTreeTable.this != null && JTreeTable.this.getRowHeight() != rowHeight)
                {
                    JTreeTable.this.setRowHeight(getRowHeight());
                }
            }
        }

        public void setBounds(int x, int y, int w, int h)
        {
            // The requested y and height are ignored. The tree stays at the top and as tall as the
            // table, so every row is laid out and paint can scroll to any one of them.
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        public void paint(Graphics g)
        {
            // For example, with visibleRow 3 and a height of 18, the drawing moves up 54 pixels,
            // so row 3 lands at the cell's top.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column)
        {
            // One component paints every row, so the background and the row index are reset on
            // each call before paint uses them.
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            visibleRow = row;
            return this;
        }
    }

    /**
     * Editor of the tree column: it edits nothing but hands mouse clicks to the tree, which
     * expands and collapses the nodes.
     */
    public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                     int r, int c)
        {
            return tree;
        }

        public Object getCellEditorValue()
        {
            return null;
        }

        public boolean isCellEditable(EventObject e)
        {
            if (e instanceof MouseEvent)
            {
                // This searches from the last column down for the tree column and stops at the
                // first match.
                for (int counter = getColumnCount() - 1; counter >= 0; counter--)
                {
                    if (getColumnClass(counter) == TreeTableModel.class)
                    {
                        MouseEvent me = (MouseEvent) e;
                        // x is shifted by the tree column's left edge to put it in tree
                        // coordinates. y is left unchanged because the tree starts at the table's
                        // top and spans its full height.
                        MouseEvent newME = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(),
                                me.getX() - getCellRect(0, counter, true).x, me.getY(),
                                me.getClickCount(), me.isPopupTrigger(), me.getButton());
                        tree.dispatchEvent(newME);
                        break;
                    }
                }
            }
            // Always false, so no edit session starts; the forwarded click only expands or
            // collapses a node.
            return false;
        }
    }

    /**
     * Tree selection model that follows the table's list selection.
     */
    class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
    {
        /**
         * Set while either side is being synchronised, so the tree-to-list and list-to-tree
         * updates do not trigger each other in a loop.
         */
        protected boolean updatingListSelectionModel;

        public ListToTreeSelectionModelWrapper()
        {
            super();
            getListSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    updateSelectedPathsFromSelectedRows();
                }
            });
        }

        ListSelectionModel getListSelectionModel()
        {
            return listSelectionModel;
        }

        /**
         * The superclass rebuilds the row selection from the paths here. The guard skips that
         * while paths are being rebuilt from rows, including the clearSelection in
         * updateSelectedPathsFromSelectedRows.
         */
        public void resetRowSelection()
        {
            if (!updatingListSelectionModel)
            {
                updatingListSelectionModel = true;
                try
                {
                    super.resetRowSelection();
                }
                finally
                {
                    updatingListSelectionModel = false;
                }
            }
        }

        protected void updateSelectedPathsFromSelectedRows()
        {
            if (!updatingListSelectionModel)
            {
                updatingListSelectionModel = true;
                try
                {
                    int min = listSelectionModel.getMinSelectionIndex();
                    int max = listSelectionModel.getMaxSelectionIndex();
                    // Clearing first lets rows that were deselected drop out of the path
                    // selection.
                    clearSelection();
                    if (min != -1 && max != -1)
                    {
                        // Only the indices that are actually selected within the min..max range
                        // are taken. For example, with rows 1 and 3 selected, row 2 is skipped.
                        // Rows that have no tree path are also skipped.
                        for (int counter = min; counter <= max; counter++)
                        {
                            if (listSelectionModel.isSelectedIndex(counter))
                            {
                                TreePath selPath = tree.getPathForRow(counter);
                                if (selPath != null)
                                {
                                    addSelectionPath(selPath);
                                }
                            }
                        }
                    }
                }
                finally
                {
                    updatingListSelectionModel = false;
                }
            }
        }
    }

    /**
     * Table model over a TreeTableModel: one row per visible node of the tree, refreshed when
     * the tree expands or collapses.
     */
    static class TreeTableModelAdapter extends AbstractTableModel
    {
        JTree          tree;
        TreeTableModel treeTableModel;

        public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree)
        {
            this.tree = tree;
            this.treeTableModel = treeTableModel;

            // Expanding or collapsing a node shifts the row count and the mapping from rows to
            // nodes, so the whole table is refreshed.
            tree.addTreeExpansionListener(new TreeExpansionListener()
            {
                public void treeExpanded(TreeExpansionEvent event)
                {
                    fireTableDataChanged();
                }

                public void treeCollapsed(TreeExpansionEvent event)
                {
                    fireTableDataChanged();
                }
            });
        }

        public int getColumnCount()
        {
            return treeTableModel.getColumnCount();
        }

        public String getColumnName(int column)
        {
            return treeTableModel.getColumnName(column);
        }

        public Class getColumnClass(int column)
        {
            return treeTableModel.getColumnClass(column);
        }

        public int getRowCount()
        {
            // Table rows are exactly the tree's visible rows, so collapsed children are not
            // counted.
            return tree.getRowCount();
        }

        protected Object nodeForRow(int row)
        {
            // getPathForRow returns null for a row beyond the tree's rows, and the callers below
            // then return null or false, or do nothing.
            TreePath treePath = tree.getPathForRow(row);
            return treePath == null ? null : treePath.getLastPathComponent();
        }

        public Object getValueAt(int row, int column)
        {
            Object node = nodeForRow(row);
            return node == null ? null : treeTableModel.getValueAt(node, column);
        }

        public boolean isCellEditable(int row, int column)
        {
            Object node = nodeForRow(row);
            return node != null && treeTableModel.isCellEditable(node, column);
        }

        public void setValueAt(Object value, int row, int column)
        {
            Object node = nodeForRow(row);
            if (node != null)
            {
                treeTableModel.setValueAt(value, node, column);
            }
        }
    }
}
