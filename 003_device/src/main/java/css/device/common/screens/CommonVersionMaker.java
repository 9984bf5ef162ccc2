/*
 * Sets up the versions screen with one command, a walk of four columns of the device's version
 * table, run when the screen opens; its answer goes to CommonVersionScreen.updateVersions.
 */
package css.device.common.screens;

import css.core.util.CssLogger;

/**
 * Maker of the versions screen (CommonVersionScreen): walks the NMA version table of the device
 * (names in CommonOidTable) when the screen opens.
 */
public class CommonVersionMaker extends GenericScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CommonVersionMaker.class);

    private static final Integer GET_VERSIONS = new Integer(1);

    public CommonVersionMaker()
    {
        LOG.enter("CommonVersionMaker");
        m_screenName = "Versions Screen";
        m_gui = new CommonVersionScreen();
        m_handle = this;
        m_screenSize_X = 500;
        m_screenSize_Y = 450;
        // The four names and their types are in the same order as updateVersions' four arrays
        // after the error code, so change both together.
        m_cmdHandlerRulesTable = new Object[][] {
            { GET_VERSIONS,
              new String[] { "nmaVerComponentName", "nmaVerVersionString", "nmaVerType", "nmaVerActivationDate" },
              new String[] { "String[]", "String[]", "Integer[]", "String[]" },
              new Integer(1006) }
        };
        // The INI row has no condition and no argument method, so the walk runs every time the
        // screen opens.
        m_guiListenerRulesTable = new Object[][] {
            { "INI", GET_VERSIONS, null, null, null, null }
        };
        m_guiUpdaterRulesTable = new Object[][] {
            { GET_VERSIONS, "updateVersions", new String[] { "-1" } }
        };
        LOG.exit("CommonVersionMaker");
    }
}
