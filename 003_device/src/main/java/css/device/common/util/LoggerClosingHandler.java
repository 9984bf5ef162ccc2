package css.device.common.util;

import css.core.util.popup.ConfirmationPopup;
import css.device.common.service.ServicePrecloseable;

import pnm.util.Audit;

/**
 * Decides whether a screen with a log file may close. While the user closes the screen, an open
 * log is closed only if the user confirms; once the service shuts down (preclose), open logs are
 * closed without asking. reset() starts a new opening of the screen.
 */
public class LoggerClosingHandler implements ServicePrecloseable
{
    private static final String FILE = "LoggerClosingHandler";

    private String m_message;
    private boolean m_shuttingDown = false;

    /**
     * @param message key of the confirmation message, e.g. "log_close_confirmation"
     */
    public LoggerClosingHandler(String message)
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
     * @return true if the log is (now) closed and the screen may close
     */
    public boolean isLogClosed(LogFileClosable closable)
    {
        Audit.audit(1009, FILE, "Enter isLogClosed");
        boolean closed = true;
        if (closable != null && closable.isFileOpen())
        {
            if (!m_shuttingDown)
            {
                ConfirmationPopup popup = new ConfirmationPopup();
                popup.display(m_message);
                closed = popup.getStatus();
            }
            if (closed)
            {
                closable.closeFile();
            }
        }
        Audit.audit(1010, FILE, "Exit isLogClosed " + closed);
        return closed;
    }
}
