package css.device.common.util;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the device screens' read-only tables.
 */
public class CommonTableModel extends DefaultTableModel
{
    @Override
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
