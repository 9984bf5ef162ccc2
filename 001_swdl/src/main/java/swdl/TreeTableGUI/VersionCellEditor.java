package swdl.TreeTableGUI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Shows both parts of a Version cell that has a proxy version (the device's own version and
 * the one held for its proxy device type) in a drop-down list. The cell keeps its value.
 */
@SuppressWarnings("serial")
public class VersionCellEditor extends AbstractCellEditor implements TableCellEditor
{
    protected JComboBox<VersionItem> m_combo = new JComboBox<VersionItem>();
    protected Object m_value;

    public VersionCellEditor()
    {
        m_combo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Only an edit confirmed in the combo's text field ends editing. Picking an item
                // leaves the editor open.
                if (e.getActionCommand().equals("comboBoxEdited"))
                {
                    stopCellEditing();
                }
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column)
    {
        m_value = value;
        // One combo serves every cell, so its list is rebuilt for each cell.
        m_combo.removeAllItems();
        if (value instanceof Version)
        {
            Version ver = (Version) value;
            m_combo.addItem(new VersionItem("Device", ver.getProxy()));
            try
            {
                // This throws when there is no non-proxy part, leaving a single entry.
                m_combo.addItem(new VersionItem("Proxy", ver.getNonProxy()));
            }
            catch (Exception e)
            {
                // no proxy version
            }
        }
        return m_combo;
    }

    public Object getCellEditorValue()
    {
        // Returns the value as given, so choosing an entry never changes the cell.
        return m_value;
    }
}
