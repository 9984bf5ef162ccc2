/*
 * Draws each header cell as one reused, centered label that copies the table header's colours and
 * font and the look-and-feel header border.
 */
package swdl.Gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Header cells of the File Manager table, drawn as table headers; a click sorts by the column
 * (TableMouse).
 */
@SuppressWarnings("serial")
public class HeaderCellRenderer extends JLabel implements TableCellRenderer
{
    public HeaderCellRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
        // The label must be opaque, or the copied header background would not be painted.
        setOpaque(true);
        setToolTipText("Click to sort by this column");
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {
        // With no table or no header, the label keeps the colours and font it last had.
        if (table != null && table.getTableHeader() != null)
        {
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
            setFont(table.getTableHeader().getFont());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        // A null header value shows as an empty cell rather than the text "null".
        setText(value == null ? "" : value.toString());
        return this;
    }
}
