package css.device.common.service;

/**
 * Work to do before the service screens are closed by the ScreenManager (shut-down, connection
 * change), e.g. close log files without asking.
 */
public interface ServicePrecloseable
{
    public void preclose();
}
