package pnm.util;

/**
 * Implemented by the applications that the navigator tree and the context manager talk to:
 * they are told what the user selected and report the current selection context.
 */
public interface PnmApplicationIfc
{
    /**
     * A node of the navigator tree was selected.
     */
    public void nodeSelected(String node);

    /**
     * One item was selected in the detailed view.
     */
    public void itemSelected(Object item);

    /**
     * Several items were selected in the detailed view.
     */
    public void itemsSelected(Object[] items);

    /**
     * @return the current context: 0 nothing selected, 1 a node, 2 several items, 3 one item
     */
    public int getContext();

    public String getSelectedNode();

    public Object getSelectedItem();

    public Object[] getSelectedItems();
}
