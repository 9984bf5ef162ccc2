package pnm.ui;

/**
 * Implemented by fields that must be told when they have lost the focus.
 */
public interface UIFocusLostListener
{
    /**
     * Called by the window when another field reports that it gained the focus.
     */
    public void fieldFocusLost();
}
