package pnm.ui;

import java.util.Vector;

/**
 * Implemented by the configuration fields.
 */
public interface UIConfigFieldIfc extends UIComponentIfc
{
    /**
     * @return the extra components shown right of the field, or null when there are none
     */
    public Vector<UIComponentIfc> getAdditionalComponents();

    /**
     * Registers the listener that is told when the field gains the focus.
     */
    public void addUIFocusListener(UIFocusGainedListener listener);
}
