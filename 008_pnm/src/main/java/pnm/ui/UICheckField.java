package pnm.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBox;

import pnm.config.misc.Constants;
import pnm.util.OperationHandlerIfc;
import pnm.util.PnmLogger;

/**
 * UICheckField
 *
 */
public class UICheckField extends UIEnumField implements ActionListener, UIComponentIfc
{
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(UICheckField.class);
	private JCheckBox m_checkBox;
	
	private HashMap m_mapValues = new HashMap();

    // Constructor
    //
    public UICheckField(String fieldLabel,
	    boolean showLabel,
	    boolean combo,
	    boolean bCenter)
    {
		super(fieldLabel, showLabel, combo, bCenter);
		LOG.enter("UICheckField", fieldLabel, Boolean.toString(showLabel), Boolean.toString(combo), Boolean.toString(bCenter));
	
		m_currentValue = null;
    
		m_checkBox = new JCheckBox();
		
		m_checkBox.setEnabled(showLabel);
    
		m_checkBox.addActionListener(this);
		LOG.exit("UICheckField");
	}

    /**
     *  Return a JCheckBox
     */
    public Component getComponent()
    {
    	LOG.enter("getComponent");
    	LOG.exit("getComponent", m_checkBox);
    	return m_checkBox;
    }
 
    public void setState(boolean newState)
    {
    	LOG.enter("setState", Boolean.toString(newState));
    	m_checkBox.setEnabled(newState);
    	LOG.exit("setState");
    }
 
    /**
     *  Enumeration list expects this method, but this field does not display the labels
     *  so a different hashmap needs setting.
     *
     */
    public void setItems(Vector enumLabelSet, Vector enumValueSet, Integer value, int enumListId)
    {
    	LOG.enter("setItems", enumLabelSet, enumValueSet, value, Integer.toString(enumListId));
    	m_enumListId = enumListId;
    	setItems(enumLabelSet, enumValueSet, value);
    	LOG.exit("setItems");
    }
 
    /**
     *  Set the two possible values. We expect to be presented with two and only two values,
     *  corresponding to the underlying False and True values. 
     *
     *  @param enumLabelSet - will not be used
     *  @param enumValueSet - expect two values, which correspond to false & true
     *  @param value - initial or current value (but this value is not an underlying value)
     */
    public void setItems(Vector enumLabelSet, Vector enumValueSet, Integer value)
    {
    	LOG.enter("setItems", enumLabelSet, enumValueSet, value);
    	// Exactly two values are expected, false then true; any other count is logged and the map
    	// is left as it was.
    	if (2 == enumValueSet.size()) {
           m_mapValues.put(Constants.INT_FALSE, enumValueSet.get(0));
           m_mapValues.put(Constants.INT_TRUE, enumValueSet.get(1));
    	} else {
    		LOG.error("setItems - wrong values vector size");
    	}

    	// The check box is set before the value is stored as the initial one.
    	setValue(value);
    	m_initialValue = value;
    	LOG.exit("setItems");
    }
 
    /**
     *  Set the value of the field from the underlying value
     *  ( The check box label has no value and UIList set value to the enum label
     *  so the enum value has to be converted )
     */
    public void setValue(Integer value)
    {
    	LOG.enter("setValue", value);
    	if (value != null) {
			Integer falseValue = (Integer)m_mapValues.get(Constants.INT_FALSE);

    		// For a checkbox, true if value is anything other than false value..
    		m_checkBox.setSelected(!value.equals(falseValue));
    		m_currentValue = value;
    	} else {
    		LOG.error("Setting non-search enum to null");	
    	}
    }
 
    /**
     * Given a JCheckbox, return the underlying value from the enum that it is set to.
     */
    public Object getValueFor(JCheckBox check)
    {
    	LOG.enter("getValueFor", check);
    	Object value;
    	if (true == check.isSelected())
    	{
    		value = m_mapValues.get(Constants.INT_TRUE);
    	}
    	else
    	{
    		value = m_mapValues.get(Constants.INT_FALSE);
    	}
    	LOG.exit("getValueFor", value);
    	return value;
    }
 
    public Integer getValue(Integer number)
    {
    	LOG.enter("getValue", number);
      	Integer value;

      	// Looks up the key directly, so it only answers for Constants.INT_FALSE or INT_TRUE keys;
      	// other keys give null.
      	value = (Integer)m_mapValues.get(number);
		LOG.exit("getValue", value);
    	return value;
    }

    /**
     *   Re-implement to do away with possible errors in setting the current value
     */
    public void actionPerformed(ActionEvent e)
    {
        LOG.enter("actionPerformed", e);
    
	    Integer falseValue = (Integer)m_mapValues.get(Constants.INT_FALSE);
	    Integer trueValue = (Integer)m_mapValues.get(Constants.INT_TRUE);

	    // The stored value comes from the map, not the click, so it is null if setItems was never
	    // given two values.
	    m_currentValue = (m_checkBox.isSelected()) ? trueValue : falseValue;

	    // The handler is told before listeners get the value change.
	    if (m_operationHandler != null)
	    {
	    	((OperationHandlerIfc)m_operationHandler).operationSelected("checkBoxSelect", m_applicationInterface);
	    }

	    generateValueChanged(m_currentValue);
	    LOG.exit("actionPerformed");
    }
}
