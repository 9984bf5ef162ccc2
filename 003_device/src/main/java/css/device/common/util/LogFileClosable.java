package css.device.common.util;

/**
 * A screen or tab that may have a log file open, which must be closed before the screen closes.
 */
public interface LogFileClosable
{
    public void closeFile();

    public boolean isFileOpen();
}
