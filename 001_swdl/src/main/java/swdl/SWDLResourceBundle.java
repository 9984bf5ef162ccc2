package swdl;

import java.util.ResourceBundle;

/**
 * Gives the resource bundle of SWDL (swdl.Util.SwdlResourceBundle, the one Swdl.main registers
 * with the Translator): settings paths, version strings and the File Manager texts.
 */
public class SWDLResourceBundle {

    private static final String BUNDLE_NAME = "swdl.Util.SwdlResourceBundle";
    private static ResourceBundle c_bundle = null;

    /**
     * The bundle is loaded once on first use, and synchronized so that concurrent first calls load
     * it only once. A missing bundle throws MissingResourceException.
     */
    public static synchronized ResourceBundle getResourceBundle() {
        if (c_bundle == null) {
            c_bundle = ResourceBundle.getBundle(BUNDLE_NAME);
        }
        return c_bundle;
    }
}
