package pnm.ui;

import java.awt.Component;

import javax.swing.JProgressBar;

/**
 * UIProgressBar - field showing a progress from 0 to 100 percent.
 */
public class UIProgressBar extends UIConfigField
{
    private JProgressBar m_bar;

    /**
     * @param fieldLabel label shown left of the bar
     */
    public UIProgressBar(String fieldLabel)
    {
        super(fieldLabel, false, false, false);
        // The range is 0 to 100 and the value is painted as text. The bar's model pins
        // out-of-range values to the ends.
        m_bar = new JProgressBar(0, 100);
        m_bar.setStringPainted(true);
    }

    public Component getComponent()
    {
        return m_bar;
    }

    public Object getValue()
    {
        return Integer.valueOf(m_bar.getValue());
    }

    /**
     * @param value the percentage done, 0 to 100
     */
    public void setValue(Integer value)
    {
        // A null value throws at intValue().
        m_bar.setValue(value.intValue());
    }

    public void clear()
    {
        m_bar.setValue(0);
    }
}
