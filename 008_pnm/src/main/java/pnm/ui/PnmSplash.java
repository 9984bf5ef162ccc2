/*
 * Keeps at most one splash window in a static field and drives it through static calls. create
 * builds a new UISplash and replaces any earlier reference. update and reset show the window and
 * change its progress bar, destroy disposes it, and removeSplash drops the reference.
 */
package pnm.ui;

import pnm.util.PnmLogger;
import pnm.util.Translator;

public class PnmSplash	{

	private static final PnmLogger LOG = PnmLogger.getPnmLogger(PnmSplash.class);
	/** SplashScreen Graphic object */
	private static UISplash c_oSplashScreen = null;

	public static void create(String sTitle, String sSubtitle, String sCopyright,
					String sImageFile, String sMessage, boolean bShowProgressBar) {
		LOG.enter("create",sTitle,sSubtitle,sCopyright,sImageFile,sMessage, Boolean.valueOf(bShowProgressBar));
		c_oSplashScreen = new UISplash(sTitle, sSubtitle, sCopyright,
										sImageFile, sMessage, bShowProgressBar);
		LOG.exit("create");
	}

	public static void update(String sLabel, int iPercentDone) {
		LOG.enter("update",sLabel,Integer.toString(iPercentDone));
		if (c_oSplashScreen != null) {
			c_oSplashScreen.show();
			c_oSplashScreen.updateProgressBar(Translator.defaultTranslate(0,sLabel), iPercentDone);
		}
		LOG.exit("update");
	}

	public static void reset() {
		LOG.enter("reset");
		if (c_oSplashScreen != null) {
			c_oSplashScreen.show();
			c_oSplashScreen.resetProgressBar();
		}
		LOG.exit("reset");
	}

	public static void destroy() {
		LOG.enter("destroy");
		if (c_oSplashScreen != null) {
			c_oSplashScreen.dispose();
		}
		LOG.exit("destroy");
	}

	public static void removeSplash() {
		LOG.enter("removeSplash");
		// destroy does not clear the field, so until this runs, later update or reset calls still
		// reach the disposed window.
		c_oSplashScreen= null;
		LOG.exit("removeSplash");
	}

}
