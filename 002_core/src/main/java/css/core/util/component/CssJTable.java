/*
 * JTable subclass that holds at most one action listener. Nothing in it calls notifyGuiListener,
 * so other code must call it to send the listener an event with the table as source, id 0 and an
 * empty command.
 */
package css.core.util.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class CssJTable extends JTable {    
    
    private Object m_actionListener;
    
    /**
     * Constructor that passes the table model to JTable.
     * @param dm
     */
    public CssJTable(TableModel dm) {
        super(dm);
    }
    
    

    public CssJTable() {
        super();
    }



    public CssJTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }



    public void addActionListener(ActionListener actionListener)
    {
        m_actionListener = actionListener;
    }

    /**
     * Clears only when given the same instance that was added; any other argument leaves the
     * listener in place.
     */
    public void removeActionListener(ActionListener actionListener) {
        if (m_actionListener == actionListener)
            m_actionListener = null;
    }

    public void notifyGuiListener()
    {
        ActionEvent actionEvent = new ActionEvent(this, 0, "");
        
        if (m_actionListener != null)
        {
        	ActionListener l = (ActionListener)m_actionListener;
            l.actionPerformed(actionEvent);
        }
    }
}
