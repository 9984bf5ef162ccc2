package pnm.ui;

import java.awt.Component;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.util.Audit;
import pnm.util.Translator;

/**
 * UISlider : this class provides a panel that defines a slider object.
 * Optionally a Text Field can be attached to the slider for data input.
 * It is also possible to define a scale factor for the slider value:
 * the field value is multiplied or divided by the operand to get the
 * integer slider value.
 */
public class UISliderField extends UIConfigField
    implements ChangeListener, UIComponentIfc
{
    private static final String FILE = "UISliderField";   

    private JSlider   m_sliderField;
    private UITextField  m_textFieldAttached;

    private double    m_minDoubleValue   = 0.0d;
    private double    m_maxDoubleValue   = 0.0d;
    private int       m_operator         = 0;
    private int       m_operand          = 0;
    private int       m_sliderMinValue;
    private int       m_sliderMaxValue;
    private int       m_initialValue;
    private int       m_increment        = 1;

    private boolean   m_isFloat          = false;
    private String    m_minLabel;
    private String    m_maxLabel;

    /**
     * Creates a Slider Field panel with floating point values and optionally this 
     * field can be attached to a TextField.
     *
     * @param name         Cannot be null, the name of the Slider Field.
     * @param enabled         Initial state of the Slider field
     * @param minValue
     * @param maxValue
     * @param initialValue
     * @param textFieldAttached null if this slider field is not attached to
     *                          a Text field.
     * @param operand           Scale factor; not used unless op is 1 or 2.
     * @param op                2 multiplies by the operand, 1 divides by it,
     *                          any other value leaves the values unscaled.
     * @param increment         Minor tick spacing.
     */
    public UISliderField(String name, boolean enabled, double minValue, 
        double maxValue, double initialValue,
        UITextField textFieldAttached, int operand, int op, double increment)
    {
        // Both constructors pass false for the two trailing flags of the superclass; what those
        // flags mean is not shown here.
        super(name, enabled, false, false);
                    
        m_textFieldAttached  = textFieldAttached;
        m_minDoubleValue     = minValue;
        m_maxDoubleValue     = maxValue;
        m_operator           = op;
        m_operand            = operand;

        // The slider uses integers, depending on the operator we compute the
        // integer values. Otherwise the values are simply truncated
        // to integers.

        if (op == 2)
        {
            // Worked example with op 2 and operand 10: min 0.5, max 2.5 and increment 0.1 become
            // slider ints 5, 25 and 1. The casts truncate toward zero, so 0.15 * 10 becomes 1, not
            // 2.
            m_sliderMinValue = (int) (minValue * operand);
            m_sliderMaxValue = (int) (maxValue * operand);
            m_increment      = (int) (increment * operand);
            m_initialValue   = (int) (initialValue * operand);
            m_isFloat        = true;
        }
        else if (op == 1)
        {
            // Integer division is avoided here because minValue is a double, but the cast still
            // truncates. An operand of 0 gives Infinity or NaN, which casts to Integer.MAX_VALUE
            // or 0.
            m_sliderMinValue = (int) (minValue / operand);
            m_sliderMaxValue = (int) (maxValue / operand);
            // If increment is smaller than operand, this truncates to 0, and a minor tick spacing
            // of 0 leaves no ticks to snap to.
            m_increment      = (int) (increment / operand);
            m_initialValue   = (int) (initialValue / operand);
            m_isFloat        = true;
        }
        else 
        {
            m_sliderMinValue = (int) minValue;
            m_sliderMaxValue = (int) maxValue;
            m_increment      = (int) increment;
            m_initialValue   = (int) initialValue;              
        }
                
        // m_isFloat and the double min/max must already be set before this call, because
        // createSlider reads them to build the fallback labels.
        m_sliderField = createSlider(m_sliderMinValue, m_sliderMaxValue, 
            m_increment, m_initialValue, name);            
            
        m_sliderField.setEnabled(enabled);

        // The listener is added after the initial value is set, so construction itself never
        // overwrites the attached text field.
        m_sliderField.addChangeListener(this);      
    }

    /**
     * Creates a Slider Field panel with integer values and optionally this 
     * field can be attached to a TextField.
     *
     * @param name         Cannot be null, the name of the Slider Field.
     * @param enabled         Initial state of the Slider field
     * @param minValue
     * @param maxValue
     * @param initialValue
     * @param textFieldAttached null if this slider field is not attached to
     *                          a Text field.
     * @param increment         Minor tick spacing for the slider.
     */
    public UISliderField(String name, boolean enabled, int minValue, 
        int maxValue, int initialValue,                                                 
        UITextField textFieldAttached,
        int increment)
    {
        super(name, enabled, false, false);
                    
        m_textFieldAttached  = textFieldAttached;
        m_sliderMinValue     = minValue;
        m_sliderMaxValue     = maxValue;
        m_increment          = increment;
        m_initialValue       = initialValue;
            
        m_sliderField = createSlider(m_sliderMinValue, m_sliderMaxValue, 
            m_increment, m_initialValue, name);            
                              
        m_sliderField.setEnabled(enabled);

        m_sliderField.addChangeListener(this);        
    }

    /**
     * Create a Swing slider and set up its min/max labels.
     *
     * @param initialValue The initial value of the slider.
     * @param resourceStr  A String used by the Translator methods to get the labels.
     */
    private JSlider createSlider(int minValue, int maxValue, int increment, int initialValue, String resourceStr)
    {           
        Audit.audit(102, FILE, "Create Slider --> Max: " + maxValue + ", Min: " + minValue +
            ", increment: " + increment + ", initialValue: " + initialValue);

        // JSlider throws IllegalArgumentException unless min <= initial <= max, after any scaling
        // and truncation.
        JSlider slider = new JSlider(minValue, maxValue, initialValue);

        // Minor tick is the smallest increment one can make with the slider.

        slider.setMinorTickSpacing(increment);

        // The knob snaps to the ticks.

        slider.setSnapToTicks(true); 
        slider.setPaintTrack(true);

        String minString = null;
        String maxString = null;

        m_minLabel = null;
        m_maxLabel = null;

        if (resourceStr != null)
        {
            // The label keys use the scaled integer values. For example, a slider named "speed"
            // with op 2 and operand 10 looks up "speed_5" and "speed_25", not "speed_0.5".
            minString = resourceStr + "_" + minValue;
            maxString = resourceStr + "_" + maxValue;

            // If the translation returns the key unchanged, that is taken to mean no label exists.
            // Calling equals here would throw if the translation returned null.
            m_minLabel = Translator.defaultTranslate(3, minString);
            m_maxLabel = Translator.defaultTranslate(3, maxString);

            // An untranslated key means there is no label for it.

            if (m_minLabel.equals(minString))  
            {           
               m_minLabel = null;
            }        

            if (m_maxLabel.equals(maxString))  
            {         
                m_maxLabel = null;
            }
        }

        if (m_minLabel == null)
        {                
            // The fallback label shows the unscaled double, for example "0.5", while the integer
            // slider shows the scaled int, for example "5".
            m_minLabel = (m_isFloat) ? Double.toString(m_minDoubleValue) : Integer.toString(minValue);
        }     
     
        if (m_maxLabel == null)
        {
            m_maxLabel = (m_isFloat) ? Double.toString(m_maxDoubleValue) : Integer.toString(maxValue);
        }
        return slider;
    }

    /**
     * Return the swing Component of this Swing slider field
     *
     * @return the swing Component of this Swing slider field
     */
    @Override
    public Component getComponent()
    {
        return m_sliderField;
    }

    /**
     * Return the minimun label for this Slider
     *
     * @return the minimun label for this Slider
     */
    public String getMinLabel()
    {
        return m_minLabel;
    }

    /**
     * Sets the minimun label for this slider.
     *
     * @param label the minimun label for this slider.
     */
    public void setMinLabel(String label)
    {
        m_minLabel = label;
    }

    /**
     * Return the maximum label for this Slider
     *
     * @return the maximum label for this Slider
     */
    public String getMaxLabel()
    {
        return m_maxLabel;
    }

    /**
     * Sets the maximum label for this slider.
     *
     * @param label the maximum label for this slider.
     */
    public void setMaxLabel(String label)
    {
        m_maxLabel = label;
    }

    /**
     * Sets the state of this slider field to: enabled[true] or disabled[false]
     *
     * @param state the state of the slider
     */
    @Override
    public void setState(boolean state)
    {
        m_sliderField.setEnabled(state);
    }

    /**
     * Sets the slider value. Use only when the slider uses a double value
     *
     * @param value double value to set the slider to the given value.
     */
    public void setValue(Double value)
    {
        if (m_isFloat)
        {
            // Unboxing a null Double throws NullPointerException, so callers must pass a non-null
            // value. setValue(String) never passes null.
            double sliderValue = (double) value;

            if (m_operator == 2)
            {
                sliderValue *= (double) m_operand;
            }
            else if (m_operator == 1)
            {
               sliderValue /= (double) m_operand;
            }

            // Truncation happens before range checks, so a value just below the minimum can still
            // pass. With operand 10 and min 0.5, an input of 0.45 becomes 4.5, then 4, which is
            // below 5 and gets clamped. An input of 0.499 also becomes 4. Only values in range
            // keep their own text.
            int val = (int) sliderValue;
            if (val > m_sliderMaxValue)
            {
                if (m_textFieldAttached != null)
                {
                   // No need for the operators, the text field takes the
                   // unscaled double value.
                    ((UIFloatField)m_textFieldAttached).setValue(new Double(m_maxDoubleValue));
                }
                val = m_sliderMaxValue;
            }
            else if (val < m_sliderMinValue)
            {
                if (m_textFieldAttached != null)
                {
                   ((UIFloatField)m_textFieldAttached).setValue(new Double(m_minDoubleValue));
                }      
                // Set the slider with min value.                  
             
                val = m_sliderMinValue;
            }          
            // JSlider.setValue fires stateChanged when the value changes, and that rewrites the
            // attached field's text from the slider.
            m_sliderField.setValue(val);
        }
        else
        {
            Audit.error(FILE, "setValue called with a Double value on a integer slider!");
        }
    }

    /**
     * Sets the slider value. Use only when the slider uses an integer value
     *
     * @param value integer value to set the slider to the given value.
     */
    @Override
    public void setValue(Integer value)
    {
        if (m_isFloat)
        {
           // this method must not be called
           Audit.error(FILE, "setValue called with integer value on a float slider!"); 
        }
        else
        {
            // A null Integer throws NullPointerException when unboxed. Clamping to the slider
            // bounds also resets the attached field to the bound.
            int val = (int) value;
            if (val > m_sliderMaxValue)
            {
                if (m_textFieldAttached != null)
                {
                  ((UIIntField)m_textFieldAttached).setValue(new Integer(m_sliderMaxValue));
                }
                val = m_sliderMaxValue;
            }
            else if (val < m_sliderMinValue)
            {
                if (m_textFieldAttached != null)
                {
                  ((UIIntField)m_textFieldAttached).setValue(new Integer(m_sliderMinValue));
                }
                val = m_sliderMinValue;
            }                  
            m_sliderField.setValue(val);
        }
    } 

    /**
     * Sets the slider value, the value is passed as a string. A null value
     * sets the slider and the attached field to the minimum value.
     *
     * @param value the value of the slider
     */ 
    @Override
    public void setValue(String value)
    {
        if (value != null)
        {
            // Set the value for the slider field.

            if (m_isFloat)
            {
               try
               {
                   // A parse failure is logged and the slider is left unchanged. Double.valueOf
                   // accepts forms such as "1e2" and "NaN"; NaN casts to 0 before the range check.
                   setValue(Double.valueOf(value));
               }
               catch(NumberFormatException e)
               {
                   Audit.error(FILE, "setValue - string cannot be parsed as a double!");
               } 		       			
            }
            else
            {
                try
               {
                   setValue(Integer.valueOf(value));
               }
               catch(NumberFormatException e)
               {
                   Audit.error(FILE, "setValue - string cannot be parsed as an integer!");
               } 		       
            }
        }
        else
        {
            if (m_isFloat)
            {
                // This sets the slider first, and its change event rewrites the field text. The
                // field is then set explicitly afterwards, so the field still gets the minimum
                // even if the slider was already there and no event fired.
                setValue(new Double(m_minDoubleValue));
                if (m_textFieldAttached != null)
                {
                    ((UIFloatField)m_textFieldAttached).setValue(new Double(m_minDoubleValue));
                }
            }
            else 
            {
                setValue(new Integer(m_sliderMinValue));
                if (m_textFieldAttached != null)
                {
                    ((UIIntField)m_textFieldAttached).setValue(new Integer(m_sliderMinValue));
                }
            }
        }
    }   

    /**
     * This method is called whenever the component associated with a config field loses focus. For example
     * if a textfield associated with a slider field looses focus then we have to notify the text field in order
     * to get the value and update the slider.
     */
    @Override
    public void fieldFocusLost()
    {
        if (m_textFieldAttached != null)
        {
            m_textFieldAttached.fieldFocusLost();
        }
    }

    /**
     * This method is called whenever the state of the slider changes, for example
     * if The position of the slider changes.
     *
     * @param e    the change event.
     */
    @Override
    public void stateChanged(ChangeEvent e)
    {
        if (m_textFieldAttached != null)
        {
            // Set the value in the Text field with the slider value converted back
            // to the field's scale. Otherwise the value is an integer.

            if (m_operator == 2)
            {
                 ((JTextField)m_textFieldAttached.getComponent()).setText(Double.toString((double)m_sliderField.getValue()/m_operand));
            }
            else if (m_operator == 1)
            {
				((JTextField) m_textFieldAttached.getComponent()).setText(Double.toString(m_sliderField.getValue()*m_operand));
            }
            else
            {
				((JTextField) m_textFieldAttached.getComponent()).setText(Integer.toString(m_sliderField.getValue())); 
            }
        }
    }


    /**
     * Returns the slider value converted back to the field's scale. If the
     * operator is 2 the value is divided by the operand and if it is 1 it
     * is multiplied by the operand.
     *
     * @return the scaled slider value
     */
    public String getScaledValue()
    {
        // This must apply the same conversion as stateChanged so that the field text and the
        // reported value agree.
        String retval = null;

        if (m_operator == 2)
        {
            // Example: with op 2 and operand 10, the slider value 25 returns "2.5". An operand of
            // 0 returns "Infinity" or "NaN".
            retval = Double.toString((double)m_sliderField.getValue()/m_operand);
        }
        else if (m_operator == 1)
        {
            retval = Double.toString(m_sliderField.getValue()*m_operand);
        }
        else
        {
            retval = Integer.toString(m_sliderField.getValue());
        }

        return retval;
    }
}
