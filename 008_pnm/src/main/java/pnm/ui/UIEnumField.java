/*
 * Config field whose value is an Integer enum code held in m_currentValue, with clear restoring
 * m_initialValue. String and Object values are parsed into an Integer and passed to
 * setValue(Integer), which is empty here, so storing and showing the value is up to subclasses. On
 * focus loss it fires a value-changed event once when the inherited force flag is set.
 */
package pnm.ui;

import java.util.Vector;

import pnm.config.misc.Constants;
import pnm.util.Audit;

public class UIEnumField extends UIConfigField implements Constants {

	private static final String FILE = "UIEnumField";   

	protected Vector m_itemValues;    
    protected Vector m_itemLabels;    
    protected Integer m_currentValue;
    protected Integer m_initialValue;
    protected int m_enumListId = -1;
    
    public UIEnumField(String label, 
    			boolean isRequired, boolean tableView, boolean isReadOnly) {
    	super(label, isRequired, tableView, isReadOnly);
    }

    public Object getValue() {
		return m_currentValue;
    }

    public void clear() {
		// m_initialValue is typed Integer, so this call binds to the Integer overload directly.
		setValue(m_initialValue);
    }
    
    public int getEnumListId() {
    	return m_enumListId;
    }

    public void setValue(Integer value) {
		//do nothing in superclass
    }
    
    public void setValue(Object value) {
		setValue((String)value);
    }
    
    public void setValue(String value) {
	    try {
	        // Text that does not parse, null included, is logged and the value stays unchanged.
	        setValue(Integer.valueOf(value));
	    } catch(Exception e) {
	        Audit.error(FILE, "setValue - "+e.getMessage());
	    }
    }
    
    public void fieldFocusLost() {
		super.fieldFocusLost();

        if(m_forceValueChanged) {
            m_forceValueChanged = false;
            generateValueChanged(m_currentValue);
        }
    }
}
