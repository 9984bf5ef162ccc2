package css.device.common.service;

/**
 * A service screen that the ScreenManager can close and start again (e.g. around a device
 * restart).
 */
public interface Serviceable
{
    /** Shows the screen again and restarts its requests. */
    public void startScreen();

    /**
     * @param killProcess true closes the screen for good, false only hides it
     */
    public void closeScreen(boolean killProcess);
}
