package css.core.util.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This JTabedPane component will allow to have single action listner 
 * assiged to it. So, when a change is happened on JTabbedpane and 
 * action will be performed on it. 
 * 
 */
public class CssJTabbedPane extends JTabbedPane implements ChangeListener {
    
    
    /**
     * Only one listener is held; each add replaces the previous one.
     */
    Object m_actionListener;

    /**
     * Default constructor. 
     * It will attach current object as a change listner to JTabbedPane.
     * 
     *
     */
    public CssJTabbedPane() {
        super();
        
        // Registering itself turns every tab selection change into one ActionEvent for the stored
        // listener.
        this.addChangeListener(this);
    }
    
    /**
     * Constructor that accepts a tabPlacement argument that specifies where 
     * the tabs for this tabbedpane should be placed.
     * The orientation must be one of the following values:
     * TOP, BOTTOM, LEFT, RIGHT
     * @param tabPlacement
     * @throws IllegalArgumentException
     */
    public CssJTabbedPane(int tabPlacement) {
        super(tabPlacement);
        
        this.addChangeListener(this);
    }
    
    public void stateChanged(ChangeEvent arg0) 
    {
      // This fires for any change of the selected index, including the first tab being added.
      this.notifyGuiListiner();
    }
    
    
    public void addActionListener(ActionListener actionListener)
    {
        m_actionListener = actionListener;
    }

    public void removeActionListener(ActionListener actionListener) {
        // Removal only happens when the same instance is passed; any other argument is ignored.
        if (m_actionListener == actionListener)
            m_actionListener = null;
    }

    public void notifyGuiListiner()
    {
        // The event always has id 0 and an empty command, so the listener can only go by its
        // source.
        ActionEvent actionEvent = new ActionEvent(this, 0, "");
        
        if (m_actionListener != null)
        {
            ((ActionListener)m_actionListener).actionPerformed(actionEvent);
            
        }

        return;
    }
}
