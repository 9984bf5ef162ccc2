package css.core.util.component;

import css.core.util.CssLogger;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import pnm.util.EngineUtilities;

/* (!)
 * The main purpose of this class is asking for a confirmation
*       before the selected value of the combo box is changed and
*       keeping the existing set-up if the change is declined.
*       It will only consult with {@link SafeComboBoxTrigger} if the
*       selection of an existing combobox item is changed to a different one.
*       
*       The following scenario is planned :     
*       - if the {@link SafeComboBox#setSelectedItem(Object)} method is called
*         whereas newly provided argument is different 
*         from the current set-up, then the safe ComboBox
*         will consult with an instance of a {@link SafeComboBoxTrigger}.
*         If the trigger's isSafeSelect returns true, a confirmation
*         dialog is popped up.
*       - if NO is answered in the dialog, no further actions will be taken
*         and the current selection is left unchanged.
*       - in every other case the original method is invoked.
*       - if the method is called with a null argument, or nothing is
*         selected yet, the original method is invoked without
*         any additional interventions.
*       NB:
*       - if there's no trigger provided on the constructor stage,
*         no confirmation is asked. 
 *    
 */
public class SafeComboBox extends JComboBox {
    /** (!) Class version */
    private static final long serialVersionUID = 1L;
    
    /** (!) Class logger*/
    private static final CssLogger LOG = CssLogger.getCssLogger(SafeComboBox.class);
    
    /** (!) Default confirmation title*/
    private static final String CONFIRMATION_TITLE = "Confirm value change";

    /**
     * When this is null, no change is ever confirmed.
     */
    private SafeComboBoxTrigger m_oTrigger = null;
    
    private String              m_sConfirmationTitle = CONFIRMATION_TITLE;
    
   /** 
     * (!) Selects the provided item in the combo box list.
     * It consults with corresponding {@link SafeComboBoxTrigger} to
     * determine whether a confirmation is needed before the currently
     * selected value is changed; if the confirmation is declined,
     * the selection is left unchanged.
     * 
     * @param item  (!) item to select
     */
    public void setSelectedItem(Object item) {
        
        boolean allowToSetItem;    
        final Object currentItem;
        LOG.enter("setSelectedItem");
        
        // The current item is read before any change, so the dialog can show the old value next to
        // the new one.
        currentItem = this.getSelectedItem();
        allowToSetItem = true;
        
        // if the set item and current item are different
        // and the trigger asks for it, the change has to be confirmed
        if((null != item) && (null != currentItem)
                && !item.equals(currentItem)
                && (null != m_oTrigger)
                && m_oTrigger.isSafeSelect(currentItem, item)) {
            StringBuffer sbMessage;
            int result;

            sbMessage = new StringBuffer("Do you want to change ");
            sbMessage.append("currently selected ");
            sbMessage.append(currentItem.toString()); 
            sbMessage.append(" to ");
            sbMessage.append(item.toString()); 
            sbMessage.append("?");
            
            // anything but NO proceeds with the value set ...
            result = JOptionPane.showConfirmDialog(
                    EngineUtilities.getMainApplicationWindow(), 
                    sbMessage.toString(), 
                    m_sConfirmationTitle, 
                    JOptionPane.YES_NO_OPTION);
                     
            // Closing the dialog returns CLOSED_OPTION, which is not NO_OPTION, so it counts as
            // consent.
            allowToSetItem = (JOptionPane.NO_OPTION != result);
            
            if(!allowToSetItem) {
                LOG.trace("setSelectedItem - NO_OPTION has been selected");
            }
            
        }
        
        if(allowToSetItem) {
            super.setSelectedItem(item);
        }
        LOG.exit("setSelectedItem");
        return;
    }


/**
 * (!) Class constructor for a safe ComboBox:
 * with a specified trigger leans to default title from
 * {@link SafeComboBox#CONFIRMATION_TITLE}
 * @param oTrigger   (!)
 */    
    public SafeComboBox(
            SafeComboBoxTrigger oTrigger) {
        // Passing null as the title keeps the default confirmation title.
        this(oTrigger, null);
        LOG.enter("SafeComboBox", new Object [] {oTrigger});
        LOG.exit("SafeComboBox");
    }

/**
 * (!) Class constructor for a safe ComboBox:
 * @param oTrigger  (!)
 * @param title  confirmation title, the default one is used if null
 */    
    public SafeComboBox(
            SafeComboBoxTrigger oTrigger,
            String title) {
        // The trigger is stored after super(), so a selection made during construction is not
        // confirmed.
        super();
        LOG.enter("SafeComboBox", new Object [] {oTrigger, title});
        m_oTrigger = oTrigger;
        if(null != title) {
            m_sConfirmationTitle = title;
        }
        LOG.exit("SafeComboBox");
    }

    
}
