package pnm.ui;

import java.awt.Component;

/**
 * Implemented by the windows that follow which field holds the focus: the field that gains
 * the focus reports itself, and the window tells the previous one that it has lost it.
 */
public interface UIFocusGainedListener
{
    /**
     * @param field the field that gained the focus
     * @param focus the component that holds the focus (may be null)
     */
    public void fieldFocusGained(UIFocusLostListener field, Component focus);
}
