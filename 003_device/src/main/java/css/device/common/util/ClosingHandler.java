package css.device.common.util;

import css.core.util.popup.ConfirmationPopup;
import css.device.common.service.ServicePrecloseable;

/**
 * Decides whether a screen with work going on (an open log, a running test) may close: the user
 * must confirm, except once the service shuts down (preclose). reset() starts a new opening of
 * the screen.
 */
public abstract class ClosingHandler implements ServicePrecloseable
{
    private String m_message;
    private boolean m_shuttingDown = false;

    /**
     * @param message the confirmation message (text or its key)
     */
    protected ClosingHandler(String message)
    {
        m_message = message;
    }

    public void reset()
    {
        m_shuttingDown = false;
    }

    @Override
    public void preclose()
    {
        m_shuttingDown = true;
    }

    /**
     * @return true once the service shuts down, when screens close without asking
     */
    protected boolean isShuttingDown()
    {
        return m_shuttingDown;
    }

    /**
     * Shows the confirmation message.
     * @return true if the user agrees to close
     */
    protected boolean confirm()
    {
        ConfirmationPopup popup = new ConfirmationPopup();
        popup.display(m_message);
        return popup.getStatus();
    }
}
