package css.core.service;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

/**
 * Core side access to the device screen manager. The device part registers its screen manager
 * with CSSUtilities.setScreenManager; while none is registered there are no service screens and
 * both calls do nothing.
 */
public final class ScreenManagerProxy
{
	private static final CssLogger LOG = CssLogger.getCssLogger(ScreenManagerProxy.class);

	private ScreenManagerProxy()
	{
	}

	/**
	 * Closes every service screen and removes the service OIDs registered for the device.
	 */
	public static void shutDown()
	{
		LOG.enter("shutDown");
		// The manager is fetched on each call, so one registered later is still found.
		ScreenManagerIfc screenManager = CSSUtilities.getScreenManager();
		if (screenManager != null)
		{
			screenManager.shutDown();
			// Service OIDs are removed only after the screens are shut down, and only when a
			// manager was registered.
			CSSUtilities.deregisterServiceOids();
		}
		LOG.exit("shutDown");
	}

	/**
	 * Closes the open service screens, e.g. when the connection changes.
	 */
	public static void closeScreen()
	{
		LOG.enter("closeScreen");
		ScreenManagerIfc screenManager = CSSUtilities.getScreenManager();
		if (screenManager != null)
		{
			screenManager.closeScreen();
		}
		LOG.exit("closeScreen");
	}
}
