package pnm.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;
import pnm.util.PnmActiveObject;

/**
 * UI wrapper for a text field input.  The 'presentation' selects a
 * password field or forces lower or upper case input.
 */


public class UITextField extends UIConfigField implements Constants,
                                                      				ActionListener, 
                                                          		KeyListener,
                                                          		FocusListener {
    
    /**
     * Tag that identifies this class in Audit output.
     */
    private static final String FILE = "UITextField";

    
    protected JTextField m_textField;
    
    protected String m_validValue = null;
    /**
     * Last accepted text and caret. keyReleased rolls back to these, and they move forward only
     * when an edit passes validation.
     */
    private String m_oldValue = null;
    private int m_oldCaretPosition;

    private int m_presentation;

    
    /* list of any additional components */
    protected Vector m_additionalComponent = null;
    
    /** 
    * A reference to the slider field if attached, so it can notified of
    * changed values.
    */
    private UISliderField m_sliderField = null;
    
    /**
     * A reference to a button component, if attached.
     */
    private UIButton m_buttonAttached = null;
    
    
    public UITextField(String pLabel, boolean pEnabled, boolean pEditable, 
            boolean pValidation, String pValue, int pColumns) {
         
        super(pLabel, pEnabled, pEditable, pValidation);
        
        m_textField = new JTextField();
        setComponentProperties(pEnabled ,pColumns, pValue);
    }
    
    
    /**
     * pPresentation 3 builds a password field. 4 and 5 force lower and upper case in keyTyped.
     */
    public UITextField(String pLabel, boolean pEnabled, boolean pEditable, 
            boolean pValidation, String pValue, int pColumns, int pPresentation) {
         
        super(pLabel, pEnabled, pEditable, pValidation);
        
        // presentation 3 is a password field
        if (pPresentation == 3) {
            m_textField = new JPasswordField();
        } else {
            m_textField = new JTextField();
        }

        m_presentation = pPresentation;
        m_presentation = pPresentation;
        setComponentProperties(pEnabled, pColumns, pValue);
    }

    
    /**
     * Sets the intial component's propertyes
     */
    public void setComponentProperties(boolean pEnabled, int pColumns, 
                                        String pValue) {
        
        m_textField.setMargin(new Insets(0,1,0,0));
        m_textField.setColumns(pColumns);
        m_textField.setDisabledTextColor(Color.black);
        
         // The attached slider and button are not yet set here, so this call only touches the text
         // field itself.
         setState(pEnabled);
                  
        m_textField.addActionListener(this);
        m_textField.addFocusListener(this);
        
        if ( m_doValidation ) {
            m_textField.addKeyListener(this);
        }
        
        // Runs last, so the initial text, the caret and the last valid value are set after all
        // listeners are in place.
        setValue(pValue);
    }

    /**
     * Returns the component to be displayed for this config item
     */
    public Component getComponent() {
        return (Component)m_textField;
    }
  
    /**
     * returns any additional components that are to be added to the panel
     */
    public Vector getAdditionalComponents() {
        return m_additionalComponent;
    }
    
    /**
     * If there are additional components to be drawn with thie field, 
     * this call will add to the vector the component to be added
     */ 
    public void addAdditionalComponents(UIComponentIfc pComponent) {
        
        // A later slider or button replaces the earlier quick reference, but every component stays
        // in the vector.
        if (   m_additionalComponent == null) {
            m_additionalComponent = new Vector();
        }
        
        m_additionalComponent.addElement(pComponent);
        
        // if its a slider or a button, lets make a quick reference to it
        if (pComponent instanceof UISliderField) {
            m_sliderField = (UISliderField) pComponent;
        } else if (pComponent instanceof UIButton) {
            m_buttonAttached = (UIButton) pComponent;
        }
        
    }
    
    /** 
     * Fills in the button info on the button attached to this field.
     */
    public void setButtonInfo(Object pButtonObserver, String pButtonMessage, Object [] dataPackage) {
        
        // The observer must be a PnmActiveObject, or the cast fails.
        if (m_buttonAttached != null) {
            m_buttonAttached.setButtonEvent(((PnmActiveObject)pButtonObserver), pButtonMessage, dataPackage);
        } else {
            Audit.error(FILE, "setButtonInfo called when no button attached!");
        }
        
    }
    /**
    * Retrieve the String value of the field.
    */
    public Object getValue() {
        Object value = null;
        String svalue = m_textField.getText();
 
        // Text that is only whitespace is not empty, so it comes back as "" rather than null.
        if (svalue.length() == 0) {
            value = null;
        } else {
            value = svalue.trim();
        }
        
        return value;
    }
    
    /**
    * Set the state of the field.  State is defined as enabled or disabled
    * and editable or not editable.
    */
    public void setState(boolean state) {
        m_textField.setEnabled(state);
        
        // The attached slider and button follow the enabled state of the text field.
        if ( m_sliderField != null ) {
          m_sliderField.setEnabled(state);
        }
        
        if ( m_buttonAttached != null ) {
            m_buttonAttached.setEnabled(state);
        }
        
        if (state) {
          m_textField.setBackground(Color.white);
        } else {
          m_textField.setBackground(Color.lightGray);
        }
    }
  
   //***** FOCUS LISTENER METHODS ***************************************
  
    public void focusGained(FocusEvent e) {

        super.focusGained(e);
        
        Audit.audit(103, FILE, "Enter focusGained...");

        // The rollback snapshot starts from the text present when focus arrives.
        m_oldValue = m_textField.getText();
        m_oldCaretPosition = m_textField.getCaretPosition();

    }

    /**
    * This is the implementation of the Focus lost logic, before any interface
    * callbacks are issued.  This is called from the superclass fieldLostFocus
    * method.  It may also be called from other widget callback methods when
    * some operation occurs with respect to the widget that should indicate
    * that a focus lost occured.
    */
    public void fieldFocusLost() {
        
        // trim the value before passing it along
        String value = m_textField.getText().trim();
        m_textField.setText(value);
        m_textField.setCaretPosition(value.length());
        
        super.fieldFocusLost();
        
        value = (String)getValue();
        
        // m_forceValueChanged forces the value change notification even
        // when the value equals the last valid value.

        if (m_forceValueChanged || (m_validValue == null && value != null) ||
                (m_validValue != null && value == null) ||
                (m_validValue != null && !m_validValue.equals(value))) {

            // The force flag applies to a single notification and is cleared as soon as it is
            // used.
            m_forceValueChanged=false;
            m_validValue = value;
            
            // If attached to a slider field, update it with new value
            if ( m_sliderField != null ) {
                // With a slider attached, the value stored and reported is the slider's scaled
                // value, not the typed text.
                m_sliderField.setValue(value);
                m_validValue = m_sliderField.getScaledValue();
            }
            
            if ( m_operationHandler != null ) {
                ((OperationHandlerIfc)m_operationHandler).operationSelected("valueChange",m_applicationInterface);
            }
            
            generateValueChanged(m_validValue);
         }
    }

    /**
    * Clear all of the field data.
    */
    public void clear() {
        m_textField.setText("");
        // Reset the snapshot too, so a later rollback cannot bring back the cleared text.
        m_oldValue = "";
        m_textField.setCaretPosition(0);
        m_validValue = null;
        
        // If attached to a slider field, update it with new value
        if ( m_sliderField != null ) {
            m_sliderField.setValue((String)null);
        }
    }

    /**
    * Set the field to the given value.
    */
    public void setValue(Object pValue){
        setValue((String)pValue);    
    }

    /**
     * Set the field to the given value.
     */
    public void setValue(String pValue){
        if (pValue == null) {
            pValue = "";
            m_validValue = null;
        } else {
            m_validValue = pValue;
        }
        m_textField.setText(pValue);
        // A value set in code counts as accepted text for later rollbacks.
        m_oldValue = pValue;
        
        // If attached to a slider field, update it with new value
        if ( m_sliderField != null ) {
            m_sliderField.setValue(pValue);
        }
        m_textField.setCaretPosition(pValue.length());
    }

    //***** ACTION LISTENER METHODS **************************************

    /**
    * Called when the 'Enter' is pressed in the input field.  Updates an
    * attached slider and signals the value change to the callback object.
    */
    public void actionPerformed(ActionEvent e) {
        Audit.audit(103, FILE,"Enter pressed on text field");
        
        // If attached to a slider field, update it with new value
        if ( m_sliderField != null ) {
            m_sliderField.setValue((String)getValue());
        }

        // No notification is sent without a callback object, though the slider is still updated.
        if (m_callbackObject!=null) {
            generateValueChanged(getValue());
        }
        
    }

    //***** KEY LISTENER METHODS *****************************************

    /**
    * implementation of keyPressed
    */
    public void keyPressed(KeyEvent k){
    
    }

    /**
    * implementation of keyTyped
    */
    public void keyTyped(KeyEvent k){

        char c = k.getKeyChar();

        // presentation 4 forces lower case, 5 forces upper case
        if (m_presentation == 4) {
            c = Character.toLowerCase(c);
            k.setKeyChar(c);
        } else if (m_presentation == 5) {
            c = Character.toUpperCase(c);
            k.setKeyChar(c);
        }
                
        if(!Character.isISOControl(c)){
            
            if (!isValidChar(c)) {
                Audit.audit(103, FILE,"Invalid character entered (typed) " + c);
                k.consume();
                c_toolkit.beep();
            }
        }
    }
    /**
    * implementation of keyReleased
    */
    public void keyReleased(KeyEvent k){
        
        String newText = m_textField.getText();
        int caretPosition = m_textField.getCaretPosition();
        int nChars = 0;
        
        // This recheck of the whole text also covers input that arrived without a typed key, such
        // as a paste.
        if(!newText.equals(m_oldValue) && newText.length() > 0) {
            
            for(nChars = 0; nChars < newText.length(); nChars++) {
                if (!isValidChar(newText.charAt(nChars))) {
                    Audit.audit(103, FILE,"Invalid character entered (released) " + newText.charAt(nChars));
                    c_toolkit.beep();
                    m_textField.setText(m_oldValue); 
                    m_textField.setCaretPosition(m_oldCaretPosition);
                    return;
                }
            }
            // Reached only when every character passed, since a bad one returns early. The string
            // check runs next, and on success the snapshot moves forward.
            if (nChars == newText.length()) {
                if (!isValidString(newText)) {
                    Audit.audit(103, FILE,"Invalid string entered (released) " + newText);
                    c_toolkit.beep();
                    m_textField.setText(m_oldValue);
                    m_textField.setCaretPosition(m_oldCaretPosition);
                    return;
                }
                m_oldValue = newText;
                m_oldCaretPosition = caretPosition;
            }
        }
    }

    /**
    * a character validation method
    */
    public boolean isValidChar(char ch){
        // Accepts every character; subclasses override this to restrict input.
        return true;
    }

    /**
    * a String validation method
    * sub-classes can override this to check specific string
    */
    public boolean isValidString(String str){
        return true;
    }

    /**
     * This is a method to set the whole field enabled/disabled
     *
     */
    public void setEnabled(boolean pEnable) {
    
        super.setEnabled(pEnable);
        
        if ( m_sliderField != null ) {
            m_sliderField.setEnabled(pEnable);
        }
        
        if ( m_buttonAttached != null ) {
            m_buttonAttached.setEnabled(pEnable);
        }
        
        // The field is editable only when it is both enabled and editable.
        setState(m_isEnabled && m_isEditable);
    }

}
