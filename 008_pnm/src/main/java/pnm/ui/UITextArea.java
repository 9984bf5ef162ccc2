package pnm.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

/**
 * UI wrapper for a multi-line text input.
 */


public class UITextArea extends UIConfigField implements KeyListener {
    
    /**
     * Tag that identifies this class in Audit output.
     */
    private static final String FILE = "UITextArea";
    private static final int COLUMNS = 10;

    protected JTextArea m_textArea;
    
    protected String m_validValue = null;
    private String m_oldValue = null;
    private int m_oldCaretPosition;
    private int m_maxLength;
    /**
     * Characters that isValidChar rejects, both as they are typed and when the whole text is
     * rechecked on key release.
     */
    private String m_disallowedChars = "|@_\"?'%*";
    
    /**
     * Key validation is attached only when pValidation is set, so without it neither the
     * disallowed characters nor pMaxLength is enforced.
     */
    public UITextArea(String pLabel, boolean pEnabled, boolean pEditable, 
            boolean pValidation, String pValue, int pMaxLength) {
         
        super(pLabel, pEnabled, pEditable, pValidation);
        
        m_maxLength = pMaxLength;
        
        m_textArea = new JTextArea(3, COLUMNS);
        m_textArea.setLineWrap(true);
        m_textArea.setWrapStyleWord(true);
        m_textArea.setMargin(new Insets(0,5,0,0));
        m_textArea.setDisabledTextColor(Color.black);
        setState(pEnabled);
        
        // Only with validation on do the key handlers below run, including the length limit.
        if ( m_doValidation ) {
            m_textArea.addKeyListener(this);
        }
        
        setValue(pValue);
        
    }

  public Component getComponent() {
    return (Component)m_textArea;
  }
  
  /**
  * Retrieves the trimmed String value of the field, or null when the
  * field is empty.
  */
  public Object getValue() {
    // Text that is only whitespace is not empty, so it comes back as "" rather than null.
    String value = m_textArea.getText();
    
    if  (value.length() == 0) {
        value = null;

    } else {
        value = value.trim();
    }
        
    return value;
  }

    public void setState(boolean state) {
        m_textArea.setEnabled(state);
        if (state) {
          m_textArea.setBackground(Color.white);
        } else {
          m_textArea.setBackground(Color.lightGray);
        }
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
    String value = m_textArea.getText().trim();
    m_textArea.setText(value);
    m_textArea.setCaretPosition(value.length());
    
    super.fieldFocusLost();
    
    value = (String)getValue();
    
    // Notify only when the value differs from the last valid one. Null to null and equal strings
    // stay silent.
    if ( (( m_validValue == null ) && ( value != null )) ||
         (( m_validValue != null ) && ( value == null )) ||
         (( m_validValue != null ) && 
            ( m_validValue.equals(value) == false))) {
        
        m_validValue = value;
        if ( m_operationHandler != null ) {
          ((OperationHandlerIfc)m_operationHandler).operationSelected(
               "valuechange", m_applicationInterface);
        }
        
        generateValueChanged(m_validValue);
    }
  
  }

  /**
   * Clear all of the field data.
   */
  public void clear() {
    m_textArea.setText("");
    m_textArea.setCaretPosition(0);
    m_validValue = null;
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
    // A null value shows as empty text, but the last valid value stays null, so getValue and
    // m_validValue agree on an empty field.
    if (pValue == null) {
      pValue = "";
      m_validValue = null;
    } else {
      m_validValue = pValue;
    }
    m_textArea.setText(pValue);
    m_textArea.setCaretPosition(pValue.length());
  }

  //***** KEY LISTENER METHODS *****************************************

  
  /**
   * implementation of keyPressed
   */
   
  public void keyPressed(KeyEvent k){

      // Snapshot taken before the key takes effect; keyReleased restores this text and caret when
      // it rejects the edit.
      m_oldValue = m_textArea.getText();
      m_oldCaretPosition = m_textArea.getCaretPosition();
  }
  
  /**
   * implementation of keyTyped
   */
   
  public void keyTyped(KeyEvent k){
     
      char c = k.getKeyChar();

      Audit.audit(103,FILE, "Get Called");
      
      Audit.audit(103,FILE, "The typed char is: " +c);
      
      if(!Character.isISOControl(c)){

          // The limit is checked against the caret, not the text length. With m_maxLength 10,
          // typing at caret 9 is blocked, since 9 + 1 >= 10.
          if(!isValidChar(c)
             || ((m_oldCaretPosition + 1) >= m_maxLength)) {
              
              Audit.audit(103,FILE, "Invalid character entered (typed) " +c);
              
              k.consume();
              c_toolkit.beep();
          }

      }
  }
  /**
   * implementation of keyReleased
   */
   
   
  public void keyReleased(KeyEvent k){
      
      int nChars = 0;
      String newText = m_textArea.getText();
      
      
      // This recheck catches text that reached the area without a typed key, such as a paste. Any
      // bad character or a length of m_maxLength or more rolls back to the keyPressed snapshot.
      if(!newText.equals(m_oldValue) && newText.length() > 0) {
          
          // With m_maxLength 10, text of 10 characters is rejected, so at most 9 are kept.
          if(newText.length() < m_maxLength) {

              for(nChars = 0; nChars < newText.length(); nChars++) {

                  if(!isValidChar(newText.charAt(nChars))){

                      Audit.audit(103,FILE, "Invalid character entered (released) " +newText.charAt(nChars));
                      
                      c_toolkit.beep();
                      m_textArea.setText(m_oldValue); 
                      m_textArea.setCaretPosition(m_oldCaretPosition);
                      return;
                  }
              }
          }
          else{
              
              Audit.audit(103,FILE, "Invalid string entered (released) " +newText);
              
              c_toolkit.beep();
              m_textArea.setText(m_oldValue);
              m_textArea.setCaretPosition(m_oldCaretPosition);
          }   
      }
                            
      
      
  }
   
   /**
    * a character validation method
    */
    
   protected boolean isValidChar(char ch){
       
       // Returns true unless ch is one of m_disallowedChars.
       if(m_disallowedChars.indexOf(ch) < 0){
           return true;
       }
       else
           return false;
    }
   
   /**
    * a String validation method
    * sub-classes can override this to check specific string
    */
    protected boolean isValidString(String str){
        
        return true;
        
    }
 
}
