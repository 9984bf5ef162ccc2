package swdl.TreeTableGUI;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a Version cell: its text, coloured by the status word it starts with (as the other
 * cells), with both parts in the tool tip when the device also holds a proxy version.
 */
@SuppressWarnings("serial")
public class VersionCellRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                                                   boolean focus, int row, int col)
    {
        super.getTableCellRendererComponent(table, value, selected, focus, row, col);
        // The renderer is reused for every cell, so the tool tip of the previous cell must be
        // cleared.
        setToolTipText(null);
        if (value instanceof Version)
        {
            Version ver = (Version) value;
            // Selected cells keep the selection colour set by the superclass.
            if (!selected)
            {
                setForeground(ObjectNode.colorOf(ver.getProxy()));
            }
            try
            {
                // getNonProxy throws first when there is no non-proxy part, so such cells get no
                // tool tip.
                setToolTipText("Device: " + ver.getProxy() + ", proxy: " + ver.getNonProxy());
            }
            catch (Exception e)
            {
                // no proxy version
            }
        }
        return this;
    }
}
