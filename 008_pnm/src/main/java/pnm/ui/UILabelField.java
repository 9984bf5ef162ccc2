package pnm.ui;

import java.awt.Component;

/**
 * UILabelField - read-only field showing a text: a label field of a group, the
 * minimum/maximum labels of a slider, the separator of a range.
 */
public class UILabelField extends UIConfigField
{
    private UILabel m_text;

    /**
     * @param fieldLabel label shown left of the text, or null for none
     * @param initialState whether the field is enabled
     * @param text the text shown
     */
    public UILabelField(String fieldLabel, boolean initialState, String text)
    {
        super(fieldLabel, initialState, false, false);
        m_text = new UILabel(text);
        m_text.setEnabled(initialState);
    }

    public Component getComponent()
    {
        return m_text;
    }

    /**
     * The shown text itself, as read from the label.
     */
    public Object getValue()
    {
        return m_text.getText();
    }

    /**
     * The String overload passes the value on as it stands, null included.
     */
    public void setValue(String value)
    {
        m_text.setText(value);
    }

    /**
     * A null value clears the text; any other object shows its toString().
     */
    public void setValue(Object value)
    {
        m_text.setText(value == null ? "" : value.toString());
    }

    public void clear()
    {
        m_text.setText("");
    }

    /**
     * Enables or greys out the text only; the field label is not touched here.
     */
    public void setState(boolean enableValue)
    {
        m_text.setEnabled(enableValue);
    }
}
