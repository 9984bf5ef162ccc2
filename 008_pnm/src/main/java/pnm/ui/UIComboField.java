package pnm.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;
import pnm.util.Translator;

/**
 * A drop-down list of choices.  The selected item may be retrieved at any
 * time by using getValue().  The choices can be changed at any time using
 * setItems() - if the previously selected choice not exist in
 * the new set of choices, an error will probably occur in getValue(). 
 *
 * The combo box can be reset to show no selected choices using clear().
 *
 * User's actions can be detected by associating a PnmActiveObject
 * to the instance of this class which will generate an "fld2__value_change"
 * event if the drop-down list's contents change.  The generated event will
 * include the selected choice.
 */
public class UIComboField extends UIEnumField
    implements ActionListener {
	
	//For logging, filter and logging message id offset.
	private static final String FILE = "UIComboField";	

    //////////////////////////////////////////////////////////////////////
    // Private Instance Data
    //////////////////////////////////////////////////////////////////////

    private JComboBox m_comboField; /* The drop-down list */

    //////////////////////////////////////////////////////////////////////
    // Public Instance Operations
    //////////////////////////////////////////////////////////////////////

    /**
     * Constructor, sets up initial state.
     * @param isEditable indicates whether the control should initially
     *          be editable
     * @param showIndicator whether an indicator should be shown
     * @param label the label to show for the field
     * @param doValidation whether the field value is validated
     */
    public UIComboField(String label, boolean isEditable, boolean doValidation, boolean showIndicator) {
        // Let parent do constructing, then set any differences
        super(label, isEditable, doValidation, showIndicator);

        // clear any value UIEnumField may have set
        m_currentValue = null;

        // Built after the parent constructor, so the parent never sees this combo; the listener is
        // attached last and stays attached outside setItems() and setValue().
        m_comboField = new JComboBox();
        m_comboField.setEnabled(isEditable);
        m_comboField.addActionListener(this);
    }

    /**
     * Retrieves the JComboBox attached to this field.
     */
    public Component getComponent() {
        return m_comboField;
    }

    /**
     * Changes the enabled/disabled state of the menu.
     */
    public void setState(boolean enableValue) {
        m_comboField.setEnabled(enableValue);
    }

    //////////////////////////////////////////////////////////////////////
    // Operations required by UIEnumField
    //////////////////////////////////////////////////////////////////////

    /**
      * Set method for combo box list items
      * @param labels list of labels for the enum
      * @param values list of corresponding values for the enum
      * @param value the currently-set value, used as initial value
      * @param listId id of the enum list
     */
    public void setItems(Vector labels, Vector values, Integer value, int listId) {
        m_enumListId = listId;
        setItems(labels, values, value);
    }


    /**
      * Set method for combo box list items
      * @param labels list of labels for the enum
      * @param values list of corresponding values for the enum
     * @param value the currently-set value, used as initial value
      */
    public void setItems(Vector labels, Vector values, Integer value) {
        // Runs with the listener detached, so emptying the combo cannot reach actionPerformed()
        // and index m_itemValues with a selection of -1.
        clearItems();

        // remove any listener already there, so no events are generated
        m_comboField.removeActionListener(this);

        // reset the label list and clone the incoming values
        if (m_itemLabels != null) { m_itemLabels.removeAllElements(); }
        else { m_itemLabels = new Vector();}
        // A clone, so later changes to the caller's vector do not shift values against labels;
        // index i of m_itemValues must stay paired with index i of m_itemLabels.
        m_itemValues = (Vector)values.clone();
        
        // Get each label and add it to the combo box, translating before display
        Enumeration list;
        // Labels and values are matched by position, so both vectors must have the same length;
        // extra values have no label, and extra labels fail in actionPerformed() when picked.
        for ( list = labels.elements(); list.hasMoreElements(); ) {
            // The translated text is stored, so getValueFor() must be called with the displayed
            // label, not the untranslated key.
            String currentLabel = Translator.defaultTranslate(3,
                (String)list.nextElement());
            // Add it to internal list of labels
            m_itemLabels.addElement(currentLabel);
            // Add it to combo box list
            m_comboField.addItem(currentLabel);
        }

        // restore listener in case it was removed
        m_comboField.addActionListener(this);

        // set the initial value
        setValue(value);
        // Recorded even when setValue() could not find the value and left the selection unchanged.
        m_initialValue = value;
    }

    /**
     * Set method for combo box list items. Removes all previously added items from the drop-down.
     */
    public void clearItems() {
    	// Guarded so an already empty combo is not asked to remove items.
    	if (m_comboField.getItemCount() > 0) {
    	  m_comboField.removeActionListener(this);
    	  m_comboField.removeAllItems();
    	  m_comboField.addActionListener(this);
    	}
    }

    /**
     * Sets the currently selected/displayed value.
     */
    public void setValue(Integer newValue) {
        // Stays false when m_itemValues is empty or holds no match; the selection and
        // m_currentValue are then left as they were.
        boolean wasSet = false;
        Audit.audit(102, FILE, "Setting combo box to " + newValue);
        // Find newValue in the list of ints we were given
        Enumeration values;
        // Counts in step with the enumeration, so i is the combo index of the matching value; the
        // first match wins when values repeat.
        int i = 0;
        for ( values = m_itemValues.elements();
              values.hasMoreElements();
              i++ ) {
            Integer testValue = (Integer)(values.nextElement());
                // A null newValue matches a null entry, so null can be a selectable value.
                if (((newValue == null) && (testValue == null)) ||
                        ((newValue != null) && newValue.equals(testValue))) {
                // If this is the value he wants, then set it to get focus and stop looking
                m_comboField.removeActionListener(this);
            // Done with the listener detached, so a programmatic change sends no value-changed
            // event or operation call.
            m_comboField.setSelectedIndex(i);
            m_comboField.addActionListener(this);
            // also record it so we know for sure that we called setValue() with something
                m_currentValue = testValue;
                wasSet = true;
                break;
            }
        }
            // newValue wasn't in list passed eariler
        if (wasSet == false) {
            // Only logs; the caller gets no sign that the value was rejected.
            Audit.error(FILE, "Couldn't find value being set for radio button, " +
                        newValue);
        }
    }

    /* These give combo field equivalents for Hashtable operations, but on non-existent hashtable. */
    public String getLabelFor(Integer searchValue) {
        String returnLabel = null;
        if (m_itemValues != null) {
            // Uses equals(), so any Integer with the same number finds the entry; the first of
            // duplicate values wins.
            int index = m_itemValues.indexOf(searchValue);
            // See if we found one
            if (index != -1) {
                returnLabel = (String)m_itemLabels.elementAt(index);
            }
        }

        return returnLabel;
    }

    public Integer getValueFor(String searchLabel) {
        Integer returnValue = null;
        if (m_itemLabels != null) {
            // Compares with the translated labels stored by setItems(); with duplicate labels the
            // first one's value is returned.
            int index = m_itemLabels.indexOf(searchLabel);
            // See if we found one
            if (index != -1) {
                returnValue = (Integer)m_itemValues.elementAt(index);
            }
        }

        return returnValue;
    }

    //////////////////////////////////////////////////////////////////////
    // Events
    //////////////////////////////////////////////////////////////////////

    /**
     * Called if the user selects from the combo box.
     * Processes the selection and sets m_currentValue appropriately
     */
    public void actionPerformed(ActionEvent anAction) {
        // event comes in as a string ...
        String action = anAction.getActionCommand();
        // Reacts only to the "comboBoxChanged" command; other combo commands are logged and
        // ignored.
        Audit.audit(103, FILE,
                    anAction.toString());
        if (action.equals("comboBoxChanged")) {
        	//Get and store the selected value.
        	m_currentValue = (Integer) m_itemValues.elementAt(m_comboField.getSelectedIndex());
        	
            //If handler assigned, call operation
            if (m_operationHandler != null){
       		  ((OperationHandlerIfc) m_operationHandler).operationSelected("test", m_applicationInterface);
            }
                        
            // Create the value change event and send it out
            generateValueChanged(m_currentValue);

        }
    }
};
