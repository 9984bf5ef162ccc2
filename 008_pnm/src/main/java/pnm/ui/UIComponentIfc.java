package pnm.ui;

import java.awt.Component;

/**
 * Implemented by the UI elements that are placed in groups and windows: gives the Swing
 * component that is shown for the element.
 */
public interface UIComponentIfc
{
    /**
     * The component that the group or window adds in place of the element.
     */
    public Component getComponent();
}
