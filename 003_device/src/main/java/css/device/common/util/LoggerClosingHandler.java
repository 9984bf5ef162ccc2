package css.device.common.util;

import pnm.util.Audit;

/**
 * Decides whether a screen with a log file may close. While the user closes the screen, an open
 * log is closed only if the user confirms; once the service shuts down (preclose), open logs are
 * closed without asking. reset() starts a new opening of the screen.
 */
public class LoggerClosingHandler extends ClosingHandler
{
    private static final String FILE = "LoggerClosingHandler";

    /**
     * @param message key of the confirmation message, e.g. "log_close_confirmation"
     */
    public LoggerClosingHandler(String message)
    {
        super(message);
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
            if (!isShuttingDown())
            {
                closed = confirm();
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
