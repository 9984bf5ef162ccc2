package swdl.Gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

/**
 * Sorts the File Manager table by the column whose header is clicked; a second click on the
 * same column reverses the order.
 */
public class TableMouse extends MouseAdapter
{
    protected FileManagerPanel m_panel;
    protected JTableHeader     m_header;
    protected int              m_sortColumn = -1;
    protected boolean          m_ascending = true;

    public TableMouse(FileManagerPanel panel, JTableHeader header)
    {
        m_panel = panel;
        m_header = header;
    }

    public void mouseClicked(MouseEvent e)
    {
        int viewColumn = m_header.columnAtPoint(e.getPoint());
        // -1 when the click is outside every column.
        if (viewColumn < 0)
        {
            return;
        }
        // Uses the model index, so sorting stays right after the user drags columns.
        int column = m_header.getTable().convertColumnIndexToModel(viewColumn);
        // A second click on the same column flips the order. A new column starts ascending.
        m_ascending = (column == m_sortColumn) ? !m_ascending : true;
        m_sortColumn = column;
        m_panel.sortFileTable(column, m_ascending);
    }
}
