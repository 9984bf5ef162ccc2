package css.device.common.util;

/**
 * A screen that may be running a test, which the user must agree to leave before it closes.
 */
public interface TestClosable
{
    public boolean isTestRunning();
}
