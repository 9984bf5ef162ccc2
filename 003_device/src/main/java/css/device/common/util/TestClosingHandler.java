package css.device.common.util;

import pnm.util.Audit;

/**
 * Decides whether a screen running a test may close: while a test runs the user must confirm,
 * except once the service shuts down (preclose). reset() starts a new opening of the screen.
 */
public class TestClosingHandler extends ClosingHandler
{
    private static final String FILE = "TestClosingHandler";

    /**
     * @param message the confirmation text
     */
    public TestClosingHandler(String message)
    {
        super(message);
    }

    /**
     * @return true if no test runs, or the user agrees to close anyway
     */
    public boolean isTestRunning(TestClosable closable)
    {
        Audit.audit(1009, FILE, "Enter isTestRunning");
        boolean canClose = true;
        if (!isShuttingDown() && closable != null && closable.isTestRunning())
        {
            canClose = confirm();
        }
        Audit.audit(1010, FILE, "Exit isTestRunning " + canClose);
        return canClose;
    }
}
