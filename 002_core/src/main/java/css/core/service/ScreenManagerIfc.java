package css.core.service;

/**
 * The screen manager of the device service screens, as the core sees it. The device part
 * registers its implementation with CSSUtilities.setScreenManager; ScreenManagerProxy reaches it.
 */
public interface ScreenManagerIfc
{
	/** Closes every service screen and runs the pre-close operations (open, close, exit). */
	public void shutDown();

	/** Closes the open service screens (connection change). */
	public void closeScreen();
}
