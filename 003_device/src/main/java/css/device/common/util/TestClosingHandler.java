package css.device.common.util;

import css.core.util.popup.ConfirmationPopup;
import css.device.common.service.ServicePrecloseable;

import pnm.util.Audit;

/**
 * Decides whether a screen running a test may close: while a test runs the user must confirm,
 * except once the service shuts down (preclose). reset() starts a new opening of the screen.
 */
public class TestClosingHandler implements ServicePrecloseable
{
    private static final String FILE = "TestClosingHandler";

    private String m_message;
    private boolean m_shuttingDown = false;

    /**
     * @param message the confirmation text
     */
    public TestClosingHandler(String message)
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
     * @return true if no test runs, or the user agrees to close anyway
     */
    public boolean isTestRunning(TestClosable closable)
    {
        Audit.audit(1009, FILE, "Enter isTestRunning");
        boolean canClose = true;
        if (!m_shuttingDown && closable != null && closable.isTestRunning())
        {
            ConfirmationPopup popup = new ConfirmationPopup();
            popup.display(m_message);
            canClose = popup.getStatus();
        }
        Audit.audit(1010, FILE, "Exit isTestRunning " + canClose);
        return canClose;
    }
}
