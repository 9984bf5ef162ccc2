package pnm.config.configwindow;

/**
 * An interface that passes a table ID, window ID, group ID, and altered status to
 * the implementer of the changeRowState method.  The altered flag indicates whether
 * the row is a changed object or not.
 */
public interface TableRowStateChangeIfc
{
   /**
    * The altered flag is true when the row is a changed object and false when it is not.
    */
   public void changeRowState(Object table_id, Object window_id, Object group_id, boolean altered);
}
