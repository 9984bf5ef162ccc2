package css.core.util;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.VersionObj;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.service.ScreenManagerIfc;
import css.core.service.ServiceMakerIfc;
import css.core.util.popup.ErrorPopup;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import pnm.config.configmetadata.ResetRequired;
import pnm.config.configwindow.TableRow;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.core.StringAttributeType;
import pnm.config.misc.Constants;
import pnm.navigation.ActionItem;
import pnm.navigation.ConfigView;
import pnm.navigation.OperationCommand;
import pnm.ui.PnmField;
import pnm.ui.PnmTable;
import pnm.ui.PnmWindow;
import pnm.ui.PnmWindowIfc;
import pnm.ui.UIStatusBar;
import pnm.ui.UIWindow;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.PnmZip;
import pnm.util.path.PathConstants;

/**
 * CSS Utilities Class that includes all required common functions required
 * throughout CSS
 */
public class CSSUtilities implements CssConstants, CssErrorCodes, Constants
{
    /**
     * Class Logger
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(CSSUtilities.class);

    /**
     * Service protocol multiplexer object
     */
    private static ProtocolMultiplexer c_oMultiplexer = null;

    /**
     * Screen Manager for Common Service programming
     */
    private static ScreenManagerIfc c_oScreenManager = null;
    /**
     * String value that represents current State of Codeplug's Device Status
     */
    private static String c_sCodeplugStatus = "Active";
    /**
     * Status bar listener object
     */
    private static StatusBarListener c_statusBarListener  = null;
    /**
     * String variable that keeps track of last selected action
     */
    private static String c_retrieveOperationName = "";
    /**
     * Boolean value that keeps track if CSS is loading configuration data (into configuration screens)
     * from radio
     */
    private static boolean c_readFlag = false;
    /**
     * Boolean value that keeps track if CSS is loading configuration data (into configuration screens)
     * from the archive
     */
    private static boolean c_archiveFlag = false;
    /**
     * Boolean value that keeps track if CSS is loading configuration data (into configuration screens)
     * on the initial CSS startup
     */
    private static boolean c_initConfigFlag = false;
    /**
     * Boolean value that keeps track if CSS need to be rebooted in order to update configuration changes
     */
    private static boolean c_resetFlag = false;
    /**
     * This variable indicates if service menu need to be enabled
     */
    private static boolean c_serviceMenuEnabled = false;
    /**
     * The List (LinkedList<Object[][]>) stores all the OID that service screens registered
     */
    private static LinkedList c_listServiceOids = new LinkedList();


    /**
     * Retrieves Service Protocol Multiplexer object
     *
     * @return Protocol Multiplexer Object
     */
    public static ProtocolMultiplexer getServiceProtocolMultiplexer()
    {
        LOG.enter("getServiceProtocolMultiplexer");
        LOG.exit("getServiceProtocolMultiplexer");
        return c_oMultiplexer;
    }

    /**
     * Retrieves Screen Manager used for Common Service programming
     *
     * @return Screen Manager
     */
    public static ScreenManagerIfc getScreenManager()
    {
        LOG.enter("getScreenManager");
        LOG.exit("getScreenManager");
        return c_oScreenManager;
    }

    /**
     * Sets Screen Manager used for Common Service screens
     *
     * @param p_oScreenManager
     */
    public static void setScreenManager(ScreenManagerIfc p_oScreenManager)
    {
        LOG.enter("setScreenManager", p_oScreenManager);
        c_oScreenManager = p_oScreenManager;
        LOG.exit("setScreenManager");
    }

    /**
     * Disables the menu and toolbar when connection is in progress
     */
    public static void disableMenuAndToolbar()
    {
        LOG.enter("disableMenuAndToolbar");
        EngineUtilities.getMainApplicationWindow().disableMenu("File");
        EngineUtilities.getMainApplicationWindow().disableMenu("Service");
        EngineUtilities.getMainApplicationWindow().disableMenu("Security");
        EngineUtilities.getMainApplicationWindow().disableMenu("Tools");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Open");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Read_Configuration_From_Device");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Connection_Configuration");
        EngineUtilities.getMainApplicationWindow().disableActionItem("Disconnect");
        LOG.exit("disableMenuAndToolbar");
    }

    /**
     * Enables the menu and toolbar when connection is in completed
     */
    public static void enableMenuAndToolbar()
    {
        LOG.enter("enableMenuAndToolbar");
        EngineUtilities.getMainApplicationWindow().enableMenu("File");

        //checks if service menu should be enabled
        if (true == isServiceMenuEnabled())
        {
            EngineUtilities.getMainApplicationWindow().enableMenu("Service");
        }
        EngineUtilities.getMainApplicationWindow().enableMenu("Security");
        EngineUtilities.getMainApplicationWindow().enableMenu("Tools");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Open");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Read_Configuration_From_Device");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Connection_Configuration");
        //connection state 1: connected
        if (1 == ConnectionInfoObject.getConnectionState())
        {
            EngineUtilities.getMainApplicationWindow().enableActionItem("Disconnect");
        }
        LOG.exit("enableMenuAndToolbar");
    }

    /**
     * Gets the status bar listener
     *
     * @return StatusBarListener
     * The status bar associated with this listener
     */
    public static StatusBarListener getCssStatusBarListenerHandle()
    {
        LOG.enter("getCssStatusBarListenerHandle");
        // The listener is created lazily, once, around the status bar present on first call; later
        // calls return the same instance.
        if (c_statusBarListener == null)
        {
            UIStatusBar oStatusBar = EngineUtilities.getMainApplicationWindow().getStatusBar();
            c_statusBarListener = new StatusBarListener(oStatusBar);
        }
        LOG.exit("getCssStatusBarListenerHandle");
        return c_statusBarListener;
    }

    /**
     * Disables the Service menu bar item from the MMI.
     */
    public static void disableServiceMenu()
    {
        LOG.enter("disableServiceMenu");
        EngineUtilities.getMainApplicationWindow().disableMenu("Service");
        c_serviceMenuEnabled = false;
        //change flag if it is needed
        RemoteAccessLoginBannerScreenMaker.setReadFromDeviceFlag(false);
        LOG.exit("disableServiceMenu");
    }

    /**
     * Enables the Service menu bar item from the MMI.
     */
    public static void enableServiceMenu()
    {
        LOG.enter("enableServiceMenu");
        EngineUtilities.getMainApplicationWindow().enableMenu("Service");
        c_serviceMenuEnabled = true;
        //change flag if it is needed
        RemoteAccessLoginBannerScreenMaker.setReadFromDeviceFlag(true);
        LOG.exit("enableServiceMenu");
    }

    /**
     * Indicates whether Service menu needs to be enabled or disabled
     *
     * @return boolean
     * The flag indicating whether service menu is enabled or not
     */
    public static boolean isServiceMenuEnabled()
    {
        LOG.enter("isServiceMenuEnabled");
        if (true == c_serviceMenuEnabled)
        {
            LOG.exit("isServiceMenuEnabled", Boolean.TRUE);
            return true;
        }
        else
        {
            LOG.exit("isServiceMenuEnabled", Boolean.FALSE);
            return false;
        }
    }

    /**
     * Enable the File menu, save & save as buttons for codeplug operations.
     */
    public static void initializeMenusFromArchive()
    {
        LOG.enter("initializeMenusFromArchive");
        OperationCommand oper = OperationCommand.getByKeys(ActionItem.getByKeys("Properties").get_operation_name());
        // The operation class is changed on the shared Properties operation object, so the change
        // stays in effect after this method returns.
        oper.set_operation_class(7);
        EngineUtilities.getMainApplicationWindow().enableActionItem("Properties");
        EngineUtilities.getMainApplicationWindow().disableMenu("Service");

        LOG.exit("initializeMenusFromArchive");
    }

    /**
     * Check the Device Status Active/Standby/Not Available.
     */
    public static void checkForDeviceStatus()
    {
        LOG.enter("checkForDeviceStatus");
        String site_deviceStatus = "site_deviceStatus";
        // Device Status - 1: Active - 2:Standby - 3:NotAvailable
        int selectedIndex = 0;
        // Check the device status
        String status = System.getProperty("css.io.devicestatus");
        // A missing or unrecognized property maps to index 3, but the raw value, which may be
        // null, is still stored as the codeplug status.
        if (null != status && status.equalsIgnoreCase("Active"))
        {
            selectedIndex = 1;
        }
        else if (null != status && status.equalsIgnoreCase("Standby"))
        {   selectedIndex=2;
        }
        else
        selectedIndex = 3;

        CSSUtilities.setCodeplugStatus(status);

        // Find the device status field and set its value
        Enumeration  enumE = XField.getInstances();
        while (enumE.hasMoreElements() )
        {
            XField field = (XField)enumE.nextElement();
            if (null != field && field.get_field_name().equalsIgnoreCase(site_deviceStatus))
            {
                PnmEvent ev = new PnmEvent(
                    "fld3__set_value",
                    new Object[] {new Integer(selectedIndex).toString(), new Boolean(true)});
                PnmEventDistributor.generateEvent(ev, field);
                // For any status other than Active, the field is set to the status index and then
                // straight away to "0", so the second event wins.
                if (selectedIndex != 1)
                {
                    ev = new PnmEvent(
                        "fld3__set_value",
                        new Object[] {"0", new Boolean(true)});
                    PnmEventDistributor.generateEvent(ev, field);
                }
                // Only the first field named site_deviceStatus, compared without regard to case,
                // is updated.
                break;
            }
        }
        LOG.exit("checkForDeviceStatus");
    }

    /**
     * Sets Status for Codeplug's Device Status
     *
     * @param p_sCPStatus
     *           codeplug status
     */
    public static void setCodeplugStatus(String
                                         p_sCPStatus)
    {
        LOG.enter("setCodeplugStatus", p_sCPStatus);
        c_sCodeplugStatus = p_sCPStatus;
        LOG.exit("setCodeplugStatus");
    }

    /**
     * Gets Status for Codeplug's Device Status
     *
     * @return String
     *          codeplug status
     */
    public static String getCodeplugStatus()
    {
        LOG.enter("setCodeplugStatus");
        LOG.exit("setCodeplugStatus", c_sCodeplugStatus);
        return c_sCodeplugStatus;
    }

    /**
     * Sets currently selected action as a String name
     *
     * @param p_sOperation
     *              current operation
     */
    public static void setCurrentlySelectedOperation(String
                p_sOperation)
    {
        LOG.enter("setCurrentlySelectedOperation", p_sOperation);
        c_retrieveOperationName = p_sOperation;
        LOG.exit("setCurrentlySelectedOperation");
    }

    /**
     * Gets currently selected action as a String name
     *
     * @return String
     *          current operation
     */
    public static String getCurrentlySelectedOperation()
    {
        LOG.enter("getCurrentlySelectedOperation");
        LOG.exit("getCurrentlySelectedOperation", c_retrieveOperationName);
        return c_retrieveOperationName;
    }

    /**
     * Sets boolean value for initial CSS startup
     *
     * @param p_bFlag
     *              init flag
     */
    public static void setInitConfigFlag(boolean p_bFlag)
    {
        LOG.enter("setInitConfigFlag", Boolean.valueOf(p_bFlag));
        c_initConfigFlag = p_bFlag;
        LOG.exit("setInitConfigFlag");
    }

    /**
     * Gets boolean value of initial CSS startup
     *
     * @return boolean
     *              init flag
     */
    public static boolean getInitConfigFlag()
    {
        LOG.enter("getInitConfigFlag");
        LOG.exit("getInitConfigFlag", Boolean.valueOf(c_initConfigFlag));
        return c_initConfigFlag;
    }

    /**
     * Sets boolean value for reading from device
     */
    public static void setReadFromDeviceFlag()
    {
        // Reading from the device and opening from an archive are kept mutually exclusive; setting
        // one clears the other.
        LOG.enter("setReadFromDeviceFlag");
        c_readFlag = true;
        c_archiveFlag = false;
        LOG.exit("setReadFromDeviceFlag");
    }

    /**
     * Sets boolean flag to be read from archive
     */
    public static void setOpenFromArchiveFlag()
    {
        LOG.enter("setOpenFromArchiveFlag");
        c_archiveFlag = true;
        c_readFlag = false;
        LOG.exit("setOpenFromArchiveFlag");
    }

    /**
     * Gets boolean flag to be read from archive
     *
     * @return boolean
     *              archive falg
     */
    public static boolean getOpenFromArchiveFlag()
    {
        LOG.enter("getOpenFromArchiveFlag");
        LOG.exit("getOpenFromArchiveFlag", Boolean.valueOf(c_archiveFlag));
        return c_archiveFlag;
    }

    /**
     * Gets boolean flag of radio read
     *
     * @return boolean
     *              read from device flag
     */
    public static boolean getReadFromDeviceFlag()
    {
        LOG.enter("getReadFromDeviceFlag");
        LOG.exit("getReadFromDeviceFlag", Boolean.valueOf(c_readFlag));
        return c_readFlag;
    }

    /**
     * Clear read from device and archive flag
     */
    public static void clearFlags()
    {
        LOG.enter("clearFlags");
        c_readFlag = false;
        c_archiveFlag = false;
        LOG.exit("clearFlags");
    }

    /**
     * Loads Common Service handler classes and initialize the service
     *
     * @param p_sResourceName
     *                  resource name
     * @return boolean
     *          status of initialization
     */
    public static boolean initializeService(String p_sResourceName)
    {
        LOG.enter("initializeService", p_sResourceName);

        boolean bStatus = true;

        //Unzip header/descriptor files
        if ((null != p_sResourceName) &&
            (true == PnmZip.unzip(p_sResourceName, PathConstants.CSS_TEMPDIR_CHAIN.toString(), false)))
        {
            LOG.trace("initializeService - ClassPath is: " + System.getProperty("java.class.path"));

            try
            {
                ServiceMakerIfc oServiceMaker = null;
                ClassLoader cl = EngineUtilities.getCssClassLoader();
                if (null == cl)
                {
                    throw new ClassNotFoundException("CSS class loader is missing!");
                }

                Class clazz = cl.loadClass("css.device.common.service.ServiceMaker");
                oServiceMaker = (ServiceMakerIfc)clazz.newInstance();

                // Any nonzero result from initiateService is treated as failure and hides the
                // Service menu.
                if (0 != oServiceMaker.initiateService())
                {
                    disableServiceMenu();
                    bStatus = false;
                    LOG.error("initializeService - unable_to_initialize_service_screens");
                }
                else
                {
                    enableServiceMenu();
                }
            }
            catch (ClassNotFoundException e)
            {
                LOG.error("initializeService - unable_to_initialize_service_screens", e);
                bStatus = false;
            }
            catch (InstantiationException e)
            {
                LOG.error("initializeService - unable_to_initialize_service_screens", e);
                bStatus = false;
            }
            catch (IllegalAccessException e)
            {
                LOG.error("initializeService - unable_to_initialize_service_screens", e);
                bStatus = false;
            }
        }
        else
        {
            disableServiceMenu();
            bStatus = false;
            LOG.error("initializeService - unable_to_initialize_service_screens");
        }

        LOG.exit("initializeService", Boolean.valueOf(bStatus));
        return bStatus;
    }

    /**
     * Deregisters OIDs for the loaded services
     * This method calls REMOVE_OID command handler if any OIDs were registered upon making service screens
     * This method is synchronous
     * @return int
     * error code; 0 (No error) if operation succeeded; otherwise - error code
     */
    public static int deregisterServiceOids()
    {
        LOG.enter("deregisterServiceOids");
        int iErr = 0;
        DataObject oData = null;
        Object oOID = null;
        Iterator iter = c_listServiceOids.iterator();
        while (true == iter.hasNext())
        {
            oOID = iter.next();
            oData = removeOids((Object[][])oOID, "Common Service Shutdown");
            // A null result means the multiplexer could not be created; it is not counted as an
            // error, so the loop moves on and the list can still be cleared.
            if (null != oData)
            {
                iErr = oData.getError();
                if (0 != iErr)
                {
                    LOG.error("deregisterServiceOids - OIDs removal failed");
                    break;
                }
            }
        }//end while

        // The list is cleared only when every removal succeeded; after a failure all entries stay,
        // including ones already removed, and a later call sends them again.
        if (0 == iErr)
        {
            c_listServiceOids.clear();
        }

        LOG.exit("deregisterServiceOids", Integer.toString(iErr));
        return iErr;
    }

    /**
     * Gets the name of the properties file for the given metadata file name
     *
     * @param p_sMetadataName
     *        metadata name
     * @return String the part of the metadata name between the last path separator
     * and the last underscore
     *
     * @throws CSSException if any error occurred when getting the name
     *         of the properties file
     */
    public static String getPropertiesFileForMetadata(String p_sMetadataName) throws CSSException
    {
        LOG.enter("getPropertiesFileForMetadata", p_sMetadataName);

        String sPropFileName = null;

        int iStartPos = 0;
        int iEndPos = 0;
        int iTempPos = 0;

        try
        {
            //Get index of the right-most underscore as the right-most part of the string
            //Does not contain anything needed

            iEndPos = p_sMetadataName.lastIndexOf('_');

            //Get index of right-most '/' or separator char (depending on which was used in passed metadata name)
            iStartPos = p_sMetadataName.lastIndexOf('/');
            iTempPos = p_sMetadataName.lastIndexOf(File.separatorChar);
            if (iTempPos > iStartPos)
            {
                iStartPos = iTempPos;
            }

            //Copy the substring that is the properties file name
            sPropFileName = p_sMetadataName.substring(iStartPos + 1, iEndPos);
        }
        catch (Exception e)
        {
            LOG.error("getPropertiesFileForMetadata - exception was cought and it is going to be rethrown!", e);
            LOG.exit("getPropertiesFileForMetadata");
            throw new CSSException(true, "unable_to_get_metadata_property_file_name");
        }
        LOG.exit("getPropertiesFileForMetadata", sPropFileName);
        return sPropFileName;
    }

    /**
     * Method returns the CSS core version
     *
     * @return String
     * The version of the CSS core or null if the view name property is not set
     */
    public static String getCoreVersion()
    {
        LOG.enter("getCoreVersion");

        String sCoreVersion = null;

        //Get the view name from System properties
        String sViewName = System.getProperty("pnm.viewname");
        if (sViewName != null)
        {
            //Use the view name to get the latest version of CSS
            ConfigView oView = ConfigView.getByKeys(sViewName);

            //Get the configured version
            sCoreVersion = PathConstants.CSS_VERSION_VARIABLE.toString();
            // When the view cannot be found, the configured version is returned unchanged, even if
            // it is "unknown".
            if ((null != oView) && (sCoreVersion.equalsIgnoreCase("unknown")))
            {
                //If the configured version is unknown - get it from the view
                sCoreVersion = oView.get_version_info();
            }
        }
        LOG.exit("getCoreVersion", sCoreVersion);
        return sCoreVersion;
    }

    /**
     * Returns the first character of the given version
     *
     * @param p_sVersion
     *            version string
     *
     * @return String
     * the first character of the version or null if it can not be extracted
     */
    public static String getVersionPrefix(String p_sVersion)
    {
        LOG.enter("getVersionPrefix", p_sVersion);

        String sPrefix = null;
        try
        {
            // An empty or null version throws here and null is returned.
            sPrefix = p_sVersion.substring(0, 1);
        }
        catch (Exception e)
        {
            LOG.error("getVersionPrefix - Unable To Get Version Prefix", e);
        }
        LOG.exit("getVersionPrefix", sPrefix);
        return sPrefix;
    }

    /**
     * Gets the metadata sleep time from system properties
     */
    public static int getMetadataSleepTime()
    {
        LOG.enter("getMetadataSleepTime");
        int iReturn = 500;

        try
        {
            // An unparsable property falls back to the initial 500, since the assignment never
            // happens. Zero or negative values are not rejected.
            iReturn = Integer.parseInt(System.getProperty("css.metadata.sleeptime", "500"));
        }
        catch (Exception e)
        {
            LOG.error("getMetadataSleepTime - Unable to get metadata sleeptime from properties. Using Default value", e);
        }
        LOG.exit("getMetadataSleepTime", Integer.toString(iReturn));
        return iReturn;
    }

    /**
     * Gets the metadata sleep count from system properties
     */
    public static int getMetadataSleepCount()
    {
        LOG.enter("getMetadataSleepCount");
        int iReturn = 200;

        try
        {
            // An unparsable property keeps the default 200; a value of zero or less makes
            // waitForWindowReady skip waiting altogether.
            iReturn = Integer.parseInt(System.getProperty("css.metadata.sleepcount", "200"));
        }
        catch (Exception e)
        {
            LOG.error("getMetadataSleepCount - Unable to get metadata sleep count from properties. Using Default value", e);
        }
        LOG.exit("getMetadataSleepCount", Integer.toString(iReturn));
        return iReturn;
    }

    /**
     * Determines if the given string is alpha numeric
     *
     * @param p_sInStr
     *     the String to be checked
     * @return
     * true if the string is legal, false otherwise
     */
    public static boolean isAlphanumeric(String p_sInStr)
    {
        LOG.enter("isAlphanumeric", p_sInStr);
        boolean bSucess = true;
        // An empty string returns true; a null string throws.
        char[] cArray = p_sInStr.toCharArray();
        for (int i = 0; i < cArray.length; i++)
        {
            if (!Character.isLetterOrDigit(cArray[i]))
            {
                bSucess = false;
                break;
            }
        }
        LOG.exit("isAlphanumeric", Boolean.valueOf(bSucess));
        return bSucess;
    }

    /**
     * Check for ResetRequired flag
     */
    public static boolean isResetParamsPresent()
    {
        LOG.enter("isResetParamsPresent");
        boolean bReturn = false;

        Enumeration e = ResetRequired.getInstances();
        if (true == e.hasMoreElements())
        {
            bReturn = true;
        }
        LOG.exit("isResetParamsPresent", Boolean.valueOf(bReturn));
        return bReturn;
    }

    /**
     * Check if there are any ResetRequired parameters and if CSS is loading configuration
     * into screen from the archive or radio; then determine if
     * a warning popup has to be displayed on a tab switch
     * @return boolean
     * true if reset is required (warning popup has to be displayed),
     * false otherwise
     */
    public static boolean checkIfResetRequired()
    {
        LOG.enter("checkIfResetRequired");
        boolean bReset = false;
        // When reset parameters exist, opening from an archive always reports a reset. A device
        // read reports one only if the engine needs a reset or an earlier check already set the
        // sticky flag, which is never cleared here.
        if (true == isResetParamsPresent())
        {
            if (true == getOpenFromArchiveFlag())
            {
                LOG.exit("checkIfResetRequired", Boolean.TRUE);
                return true;
            }
            else if ((true == getReadFromDeviceFlag()) &&
                     ((true == EngineUtilities.isResetRequired()) ||
                      (true == c_resetFlag)))
            {
                // Once set, the reset flag makes every later device-read check return true until
                // setResetFlag(false) is called.
                setResetFlag(true);
                LOG.exit("checkIfResetRequired", Boolean.TRUE);
                return true;
            }
        }
        LOG.exit("checkIfResetRequired", Boolean.valueOf(bReset));
        return bReset;
    }

    /**
     * Set flag if reset is required
     * @param p_Flag
     * flag value
     */
    public static void setResetFlag(boolean p_Flag)
    {
        LOG.enter("setResetFlag", Boolean.valueOf(p_Flag));
        c_resetFlag = p_Flag;
        LOG.exit("setResetFlag");
    }

    /**
     * Determines if CSS and metadata versions are compatible.  Only the major version
     * numbers are compared
     *
     * @return boolean
     *         true if the CSS and metadata versions are compatible; false otherwise
     */
    public static boolean compatibleCssVersion()
    {
        LOG.enter("compatibleCssVersion");

        boolean bSuccess = true;
        String sViewName = null;
        String sCoreVersion = null;
        VersionObj oVerMeta = null;
        String sMajorMeta = null;

        //Get the view name from System properties
        sViewName = System.getProperty("pnm.viewname");
        if (sViewName != null)
        {
            //Use the view name to get the latest version of CSS
            ConfigView oView = ConfigView.getByKeys(sViewName);
            if (oView != null)
            {
                //Get the configured version
                sCoreVersion = PathConstants.CSS_VERSION_VARIABLE.toString();
                if (sCoreVersion.equalsIgnoreCase("unknown"))
                {
                    //If the configured version is unknown - get it from the view
                    sCoreVersion = oView.get_version_info();
                }

                //Using the latest Css version, get the major version for
                //comparison with the metadata version
                try
                {
                    VersionObj oVerCor = new VersionObj(sCoreVersion);
                    String sMajorCor = oVerCor.getMajorVersion();

                    //Get the metadata version and parse it
                    oVerMeta = new VersionObj(MetadataAcquisitionService.getMetadataVersion());
                    sMajorMeta = oVerMeta.getMajorVersion();

                    //Compare the two versions
                    if (Integer.parseInt(sMajorCor) < Integer.parseInt(sMajorMeta))
                    {
                        bSuccess = false;
                    }
                }
                catch (Exception e)
                {
                    bSuccess = false;
                    LOG.error("compatibleCssVersion - CSS version exception", e);
                }
            }
        }
        LOG.exit("compatibleCssVersion", Boolean.valueOf(bSuccess));
        return bSuccess;
    }

    /**
     * Extracts the major version number of a component out of the provided String and
     * returns it as an Integer.
     * 
     * @param p_sVerString
     *            is the String containing the version information of the component
     * @return Integer
     *            is the major version number of the component; null if it can not
     *            be extracted
     */
    public static Integer getComponentMajorVersion(String p_sVerString)
    {
        LOG.enter("getComponentMajorVersion", p_sVerString);

        VersionObj oVersionObj = null;
        String sVersion = null;
        Integer oVersion = null;

        try
        {
            oVersionObj = new VersionObj(p_sVerString);
            sVersion = oVersionObj.getMajorVersion();
            try
            {
                oVersion = Integer.valueOf(sVersion);
            }
            catch (NumberFormatException e2)
            {
                LOG.error("getComponentMajorVersion - Error while parsing String to Integer: " + p_sVerString, e2);
            }
        }
        catch (CSSException e2)
        {
            LOG.error("getComponentMajorVersion - CSS Version Object Exception", e2);
        }
        LOG.exit("getComponentMajorVersion", oVersion);

        return oVersion;
    }

    /**
     * Checks if a specific log file is valid
     * @param p_oFile - log file to be checked
     * @param p_oFatalError - error popup to display error messages
     * @return boolean - true if CSS logging to this file can start
     */
    public static boolean isValidLogFile(File p_oFile, ErrorPopup p_oFatalError)
    {
        LOG.enter("isValidLogFile", p_oFile, p_oFatalError);
        boolean bSuccess = true;
        // A file that does not exist is accepted; both checks run, so a hidden read-only file
        // shows both errors.
        if (true == p_oFile.exists())
        {
            // check that an existing log file is writable
            if (false == p_oFile.canWrite())
            {
                p_oFatalError.display(-124);
                bSuccess = false;
            }
            // check if existing file is hidden
            if (true == p_oFile.isHidden())
            {
                p_oFatalError.display(-125);
                bSuccess = false;
            }
        }
        LOG.exit("isValidLogFile", Boolean.valueOf(bSuccess));
        return bSuccess;
    }

    /**
     * Refires dependencies for the given field in the specified window
     * @param p_sWindowName window name
     * @param p_sFieldName  field name
     */
    public static void refireDependencies(String p_sWindowName, String p_sFieldName)
    {
        LOG.enter("refireDependencies", p_sWindowName, p_sFieldName);
        XField oField = getField(p_sWindowName, p_sFieldName);
        
        if (null != oField)
        {
            LOG.trace("refireDependencies - Found field in window - refiring dependency.");
            oField.forceEnforceDependency();
        }
        else
        {
            LOG.error("refireDependencies - Couldn't locate field: " + p_sFieldName);
        }
        LOG.exit("refireDependencies");
    }

    /**
     * Pause code execution until a particular configuration window is ready
     *
     * @param p_sWindowName  window name
     */
    public static void waitForWindowReady(String p_sWindowName)
    {
        LOG.enter("waitForWindowReady", p_sWindowName);
        XWindow oWindow = getWindow(p_sWindowName);

        if (null != oWindow)
        {
            int iSleepCount = getMetadataSleepCount();
            int iSleepTime = getMetadataSleepTime();
            // The window is polled up to sleepCount times. With the defaults, 200 times 500 ms is
            // at most 100 seconds. The loop does not exit once population ends; later rounds just
            // skip the sleep.
            for (int i = 0; i < iSleepCount; i++)
            {
                try
                {
                    //1: window is still being populated
                    if (1 == oWindow.get_populating_window())
                    {
                        Thread.sleep(iSleepTime);
                    }
                }
                catch (Exception e)
                {
                    LOG.error("waitForWindowReady - Error waiting for window", e);
                }
            }
        }
        else
        {
            LOG.error("waitForWindowReady - Couldn't find window: " + p_sWindowName);
        }
        // This is logged even when the window was not found or the wait ran out.
        LOG.trace("waitForWindowReady - window is ready: " + p_sWindowName);
        LOG.exit("waitForWindowReady");
    }

    /**
     * Retrieve a field from a configuration window by field name
     *
     * @param p_sWindowName  window name
     * @param p_sFieldName  field name
     * @return XField
     *   field object
     */
    public static XField getField(String p_sWindowName, String p_sFieldName)
    {
        LOG.enter("getField", p_sWindowName, p_sFieldName);
        XField oField = null;
        XField oTemp = null;
        XWindow oWindow = getWindow(p_sWindowName);
        if (null != oWindow)
        {
            //Get list of fields for this window and get field in question
            Enumeration enumFields = oWindow.getFieldsInWindow();
            // The search stops at the first match, compared without regard to case; a null field
            // name throws.
            while (true == enumFields.hasMoreElements() && (null == oField))
            {
                oTemp = (XField)enumFields.nextElement();
                if (true == p_sFieldName.equalsIgnoreCase(oTemp.get_field_name()))
                {
                    oField = oTemp;
                }
            }
            if (null == oField)
            {

                LOG.error("getField - Couldn't find field: " + p_sFieldName + " return null for getField().");
            }
        }
        else
        {
            LOG.error("getField - Couldn't find window: " + p_sWindowName + " return null for getField().");
        }
        LOG.exit("getField", oField);
        return oField;
    }

    /** * Get the XField objects that belong to a table from the window
     * @param p_sWindowName window name
     * @param p_sFieldName  field name
     * @return Vector 
     *   this vector contains all XField objects of a table
     */
    public static Vector getFieldInTable(String p_sWindowName, String p_sFieldName)
    {
        LOG.enter("getFieldInTable", p_sWindowName, p_sFieldName);
        XField oTemp = null;
        XWindow oWindow = getWindow(p_sWindowName);
        Vector oListOfXFields = new Vector();
        if (null != oWindow)
        {
            //Get list of fields for this window and get field in question
            Enumeration enumFields = oWindow.getTableFieldsInWindow();
            while (true == enumFields.hasMoreElements())
            {
                oTemp = (XField)enumFields.nextElement();
                if (true == p_sFieldName.equalsIgnoreCase(oTemp.get_field_name()))
                {
                    oListOfXFields.add(oTemp);
                }
            }
        }
        else
        {
            LOG.error("getFieldInTable - Couldn't find window: " + p_sWindowName + " return null for getField().");
        }
        LOG.exit("getFieldInTable", oListOfXFields);
        return oListOfXFields;
    }

    /**
     * Retrieve a pnm window object by name
     *
     * @param p_sWindowName  window name
     * @return XWindow
     */
    public static XWindow getWindow(String p_sWindowName)
    {
        LOG.enter("getWindow", p_sWindowName);
        XWindow oWindow = null;
        XWindow oTemp = null;

        Enumeration enumWindow = Window.getInstances();
        // A null window name throws on the first comparison; it does not return null.
        while (true == enumWindow.hasMoreElements() && (null == oWindow))
        {
            oTemp = (XWindow)enumWindow.nextElement();
            if (true == p_sWindowName.equalsIgnoreCase(oTemp.get_window_name()))
            {
                oWindow = oTemp;
            }
        }
        if (null == oWindow)
        {
            LOG.error("getWindow - Couldn't find window: " + p_sWindowName + " returning null for getWindow()");
        }
        LOG.exit("getWindow", oWindow);
        return oWindow;
    }

    /**
     * Set field value
     *
     * @param p_oField the field who's value to set
     * @param p_sValue value to set
     */
    public static void setFieldValue(XField p_oField, String p_sValue)
    {
        LOG.enter("setFieldValue", p_oField, p_sValue);
        // Current and saved values are both set and the event is marked unmodified, so the field
        // shows as clean.
        p_oField.set_current_value(p_sValue);
        p_oField.set_saved_value(p_sValue);
        PnmEvent ev = new PnmEvent(
            "fld3__set_value",
            new Object[] {p_sValue, Boolean.FALSE}); // Value, Modified
        PnmEventDistributor.generateEvent(ev, p_oField);
        LOG.exit("setFieldValue");
    }

    /**
     * Set field value only by sending a set-value event to the field
     *
     * @param p_oField the field who's value to set
     * @param p_sValue value to set
     */
    public static void setFieldValueRaw(XField p_oField, String p_sValue)
    {
        LOG.enter("setFieldValueRaw", p_oField, p_sValue);
        // Unlike the other setters, a null field is ignored here rather than throwing.
        if (null != p_oField)
         {

            PnmEvent ev = new PnmEvent(
                "fld3__set_value",
                 new Object[] {p_sValue, new Boolean(true)});
            PnmEventDistributor.generateEvent(ev, p_oField);
        }
        LOG.exit("setFieldValueRaw");
    }

    /**
     * Set the current field value
     *
     * @param p_oField the field who's value to set
     * @param p_sValue value to set
     */
    public static void setFieldCurrentValue(XField p_oField, String p_sValue)
    {
        LOG.enter("setFieldCurrentValue", p_oField, p_sValue);
        p_oField.set_current_value(p_sValue);
        PnmEvent ev = new PnmEvent(
            "fld2__value_change",
            new Object[] {p_sValue, Boolean.TRUE}); //Value, Modified
        PnmEventDistributor.generateEvent(ev, p_oField);
        LOG.exit("setFieldCurrentValue");
    }

    /**
     * Set field saved value
     *
     * @param p_oField the field who's value to set
     * @param p_sValue value to set
     */
    public static void setFieldSavedValue(XField p_oField, String p_sValue)
    {
        LOG.enter("setFieldSavedValue", p_oField, p_sValue);
        // Commit, current and saved values are all aligned, yet the change event still reports
        // modified.
        p_oField.set_commit_value(p_sValue);
        p_oField.set_current_value(p_sValue);
        p_oField.set_saved_value(p_sValue);

        PnmEvent ev = new PnmEvent(
            "fld2__value_change",
            new Object[] {p_sValue, Boolean.TRUE}); //Value, Modified
        PnmEventDistributor.generateEvent(ev, p_oField);

        LOG.exit("setFieldSavedValue");
    }

    /**
     * Set UI Field state based on the Field's commit value
     *
     * @param p_oField field object
     */
    public static void validateUIStringFieldCommitValue(XField p_oField)
    {
        LOG.enter("validateUIStringFieldCommitValue", p_oField);

        if (null != p_oField)
        {
            String sFieldTypName = p_oField.get_field_type();

            if (null != sFieldTypName)
            {
                StringAttributeType oStringType = StringAttributeType.getByKeys(sFieldTypName);
                if (null != oStringType)
                {
                    int iMaxLen = oStringType.get_max_length();
                    int iMinLen = oStringType.get_min_length();
                    String sInvalidString = oStringType.get_disallow_char_set();
                    String sCommitValue = p_oField.get_commit_value();
                    // Only the invalid state is ever set here; a value that passes leaves the
                    // field's current indicator unchanged.
                    if (null != sCommitValue)
                    {
                        // The commit value is invalid if it is shorter than the minimum, longer
                        // than the maximum, or splits into more than one token on the disallowed
                        // characters. For example, "ab#cd" with disallowed "#" gives 2 tokens and
                        // is flagged. A value that contains only disallowed characters, or has
                        // them only at its ends, gives at most one token and is not flagged.
                        if ((iMinLen > sCommitValue.length()) ||
                            (iMaxLen < sCommitValue.length()) ||
                            ((null != sInvalidString) && (1 < new StringTokenizer(sCommitValue, sInvalidString).countTokens()))
                            )
                        {
                            //2: user invalidated value
                            CSSUtilities.setFieldIndicator(p_oField, 2);
                        }
                    }
                }
                else
                {
                    LOG.error("validateUIStringFieldCommitValue - Unable to determine field attribute type");
                }
            }
            else
            {
                LOG.error("validateUIStringFieldCommitValue - Unable to determine field type");
            }
        }
        else
        {
            LOG.error("validateUIStringFieldCommitValue - Expected field is null");
        }
        LOG.exit("validateUIStringFieldCommitValue");
    }

    /**
     * Sets the field indicators
     *
     * @param p_oField
     *  XField to set state
     * @param p_iIndicator
     *  indicate level of validation 0: valid and committed within group
     *  1: valid and in dispute commit group 2: invalid and in need
     *  to be cleaned up. It depends on Field's commit value
     */
    public static void setFieldIndicator(XField p_oField, int p_iIndicator)
    {
        LOG.enter("setFieldIndicator", p_oField, Integer.toString(p_iIndicator));

        if (null != p_oField)
        {
            int iChangeIndicator = -1;
            int iIsValid = -1;

            // Indicator to flags: 0 is unchanged and valid, 1 is changed and valid, 2 is changed
            // and invalid. Any other value leaves both at -1, so nothing is applied.
            switch (p_iIndicator)
            {
                case 0:
                    iChangeIndicator = 0;
                    iIsValid = 1;
                    break;

                case 1:
                    iChangeIndicator = 1;
                    iIsValid = 1;
                    break;

                case 2:
                    iChangeIndicator = 1;
                    iIsValid = 0;
                    break;

                default:
                    LOG.warn("Unexpected indicator type is passed!");
                    break;
            }

            if ((-1 != iChangeIndicator) && (-1 != iIsValid))
            {
                p_oField.set_is_valid(iIsValid);
                p_oField.set_change_indicator(p_iIndicator);
                p_oField.set_modified(iChangeIndicator);

                //Check if this fields belongs to commit group
                TableRow oTableRow = TableRow.getByKeys(p_oField.get_group_id());
                if (null != oTableRow)
                {
                    oTableRow.set_change_indicator(p_iIndicator);
                    oTableRow.set_modified(iChangeIndicator);
                    PnmTable.setRowIndicator(oTableRow.get_table_id(), oTableRow.get_row_id(), p_iIndicator);
                }
                else
                {
                    PnmField.setIndicator(p_oField.get_field_id(), p_iIndicator);
                }
            }
        }
        else
        {
            LOG.error("setFieldIndicator - Field value is null or wrong indicator type is passed.");
        }
        LOG.exit("setFieldIndicator");
    }

    /**
     * Set disabled or enabled field
     *
     * @param p_oField xfield
     */
    public static void enableField(XField p_oField)
    {
        LOG.enter("enableField", p_oField);
        p_oField.set_field_state(1);
        PnmField.setEditable(p_oField.get_field_id(), true);
        p_oField.setDisabledByDependency(false);
        LOG.exit("enableField");
    }

    /**
     * Set enabled or disabled field
     *
     * @param p_oField xfield
     */
    public static void disableField(XField p_oField)
    {
        LOG.enter("disableField", p_oField);
        p_oField.set_field_state(0);
        PnmField.setEditable(p_oField.get_field_id(), false);
        p_oField.setDisabledByDependency(true);
        LOG.exit("disableField");
    }

    /**
     * Enables or disables a tab within a tab container
     *
     * @param p_sTabId tab id
     * @param p_bEnable flag set to true for enable tab
     */
    public static void setTabState(String p_sTabId, boolean p_bEnable)
    {
        LOG.enter("setTabState", p_sTabId, Boolean.valueOf(p_bEnable));
        Object oWindow = PnmWindow.getWindowByTabName(p_sTabId);

        if (null != oWindow)
        {
            ((PnmWindowIfc)oWindow).setEnabledTab(p_sTabId, p_bEnable);
        }

        LOG.exit("setTabState");
    }

    /**
     * Sends a build-enum message to the field to change its choice list
     *
     * @param p_oField the field where the choice list is changed
     * @param p_sFieldDisplay numeric value passed as the first event parameter
     * @param p_sChoiceList the list to set for the field
     */
    public static void setEnumList(
        XField p_oField,
        String p_sFieldDisplay,
        String p_sChoiceList)
    {
        LOG.enter("setEnumList", p_oField, p_sFieldDisplay, p_sChoiceList);
        PnmEvent oEvent = new PnmEvent(
            "fld4__build_enum_field",
            new Object[] {new Integer(p_sFieldDisplay), p_sChoiceList, Boolean.FALSE});
        PnmEventDistributor.generateEvent(oEvent, p_oField);
        LOG.exit("setEnumList");
    }

    /**
     * Registers OIDs through the service protocol multiplexer
     *
     * @param p_ar2dOIDs
     *         OIDs that need to be registered
     * @param p_sRequester
     *         request source
     * @return DataObject
     * a generic object to hold data or status
     */
    public static DataObject addOID(Object[][] p_ar2dOIDs, String p_sRequester)
    {
        LOG.enter("addOID", p_ar2dOIDs, p_sRequester);

        DataObject oDataObj = null;
        Object[][] ar2dIRules =
            {
            {
            new Integer(1009), new String[]
            {
            "deviceOidParName"}
            , new String[]
            {
            "Object[][]"}
            , new Integer(1009)}
        };

        Object[] arObjParams =
            {
            p_ar2dOIDs};
        // The shared multiplexer field is cleared before each load, so if the class cannot be
        // loaded or instantiated, getServiceProtocolMultiplexer returns null afterwards rather
        // than the previous instance.
        c_oMultiplexer = null;
        try
        {
            String sClazz = "css.device.common.service.ServiceProtocolMultiplexer";
            ClassLoader cl = EngineUtilities.getCssClassLoader();
            if (null == cl)
            {
                throw new ClassNotFoundException("CSS class loader was not found!!!");
            }
            Class clazz = cl.loadClass(sClazz);
            c_oMultiplexer = (ProtocolMultiplexer)clazz.newInstance();
        }
        catch (InstantiationException e)
        {
            LOG.error("addOID - Exception was thrown!", e);
        }
        catch (IllegalAccessException e)
        {
            LOG.error("addOID - Exception was thrown!", e);
        }
        catch (ClassNotFoundException e)
        {
            LOG.error("addOID - Exception was thrown!", e);
        }
        // OIDs are recorded for later deregistration only when a multiplexer was obtained,
        // whatever error the returned DataObject carries.
        if (null != c_oMultiplexer)
        {
             CmdHandlerRules oRules = new CmdHandlerRules(ar2dIRules);
            oDataObj = (new CmdHandler(oRules, p_sRequester, c_oMultiplexer)).processSyncRequest(
                    1009,
                    arObjParams);
            // The list holds each OID array by reference and contains() compares arrays by
            // identity, so a new array with equal contents is added again as a separate entry.
            if (false == c_listServiceOids.contains(p_ar2dOIDs))
            {
                //Added the refernce of "p_ar2dOIDs" to the list
                c_listServiceOids.add(p_ar2dOIDs);
            }
        }
        LOG.exit("addOID", oDataObj);
        return oDataObj;
    }

    /**
     * Removes registered OIDs through the service protocol multiplexer
     *
     * @param p_ar2dOIDs
     *         OIDs that need to be removed
     * @param p_sRequester
     *         request source
     * @return DataObject
     * a generic object to hold data or status
     */
    public static DataObject removeOids(Object[][] p_ar2dOIDs, String p_sRequester)
    {
        LOG.enter("removeOids", p_ar2dOIDs, p_sRequester);

        DataObject oDataObj = null;
        Object[][] ar2dIRules =
            {
            {
            new Integer(1016), new String[]
            {
            "deviceOidParName"}
            , new String[]
            {
            "Object[][]"}
            , new Integer(1016)}
        };

        Object[] arObjParams =
            {
            p_ar2dOIDs};
        // This also replaces the shared multiplexer, so a failed load here leaves
        // getSNMPFieldValue working with a null multiplexer.
        c_oMultiplexer = null;
        try
        {
            String sClazz = "css.device.common.service.ServiceProtocolMultiplexer";
            ClassLoader cl = EngineUtilities.getCssClassLoader();
            if (null == cl)
            {
                throw new ClassNotFoundException("CSS class loader was not found!!!");
            }
            Class clazz = cl.loadClass(sClazz);
            c_oMultiplexer = (ProtocolMultiplexer)clazz.newInstance();
        }
        catch (InstantiationException e)
        {
            LOG.error("removeOids - Exception was thrown!", e);
        }
        catch (IllegalAccessException e)
        {
            LOG.error("removeOids - Exception was thrown!", e);
        }
        catch (ClassNotFoundException e)
        {
            LOG.error("removeOids - Exception was thrown!", e);
        }
        if (null != c_oMultiplexer)
        {
             CmdHandlerRules oRules = new CmdHandlerRules(ar2dIRules);
            oDataObj = (new CmdHandler(oRules, p_sRequester, c_oMultiplexer)).processSyncRequest(
                    1016,
                    arObjParams);
        }
        LOG.exit("removeOids", oDataObj);
        return oDataObj;
    }

    /**
     * Gets value of an SNMP Parameter
     *
     * @param p_sSnmpParamName
     *        name of the parameter to get the value for
     * @param p_sParamType
     *        parameter type
     * @param p_sRequester
     *        request source
     * @return DataObject
     * a generic object to hold data or status
     */
    public static DataObject getSNMPFieldValue(String p_sSnmpParamName, String p_sParamType, String p_sRequester)
    {
        LOG.enter("getSNMPFieldValue", p_sSnmpParamName, p_sParamType, p_sRequester);
        DataObject oDataObj = null;
        Object[][] oaoGetValueRules =
            {
            {
            new Integer(1), new String[]
            {
            p_sSnmpParamName}
            , new String[]
            {
            p_sParamType}
            , new Integer(1006)}
        };
        CmdHandlerRules oRules = new CmdHandlerRules(oaoGetValueRules);
        //Retrieve value of parameter from the radio
        oDataObj = (new CmdHandler(oRules, p_sRequester, getServiceProtocolMultiplexer())).processSyncRequest(
                1);
        LOG.exit("getSNMPFieldValue", oDataObj);
        return oDataObj;
    }

    /**
     * Determines if this application is an SR device
     *
     * @return boolean
     */
    public static boolean isSiteRepeaterBaseRadio()
    {
        LOG.enter("isSiteRepeaterBaseRadio");
        boolean bSuccess = false;

        String sHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        // This is a case-sensitive substring match on "ISR"; the default "UNKNOWN" never matches.
        if (0 <= sHwType.indexOf("ISR"))
        {
            bSuccess = true;
        }

        LOG.exit("isSiteRepeaterBaseRadio", Boolean.valueOf(bSuccess));
        return bSuccess;
    }

    /**
     * Method to determine if the application is Rx Only.
     *
     * @return boolean
     * true if the application is RxOnly, false otherwise
     */
    public static boolean isApplicationRxOnly()
    {
        LOG.enter("isApplicationRxOnly");
        boolean bSuccess = false;
        int iTxService = -1;
        DataObject oDataObj = getSNMPFieldValue("txService", "Integer[]", "Param Initialization");

        try
        {
            //Check for SNMP value returned
            if (0 == oDataObj.getError())
            {
                oDataObj.convertAllTypeToDefault();
                // txService value 2: RxOnly
                Integer oTemp[] = ((Integer[])oDataObj.getParameterValue("txService"));
                iTxService = oTemp[0].intValue();
                if (2 == iTxService)
                {
                    bSuccess = true;
                }
            }
        }
        catch (Exception e)
        {
            LOG.error("isApplicationRxOnly - Invalid txService param value.", e);
        }
        LOG.exit("isApplicationRxOnly", Boolean.valueOf(bSuccess));
        return bSuccess;
    }

    /**
     * Adds a menu item to the MMI
     */
    public static void addServiceMenuItem()
    {
        LOG.enter("addServiceMenuItem");

        //The Battery Equalization menu item is only added when the hardware type contains both PSC 9600 and GCP 8000
        String sHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        // Both hardware substrings must be present; each call adds another separator and menu
        // item.
        if ((0 <= sHwType.indexOf("PSC 9600")) && (0 <= sHwType.indexOf("GCP 8000")))
        {
            UIWindow oMiddleapp = EngineUtilities.getMainApplicationWindow();
            String sMenuName = "Service";
            //Add separator
            oMiddleapp.addMenuItemSeparator(sMenuName);

            oMiddleapp.addPulldownMenuItem(
                sMenuName,
                "Battery_Equalization_Screen_(Serial)",
                "Battery_Equalization_Screen_(Serial)_Help",
                "B",
                "",
                "Battery Equalization Screen",
                "css.device.sc_platform.CommonSCServiceOperationalHandler");

        }
        LOG.exit("addServiceMenuItem");
    }
    
    /**
     * Invalidates, revalidates and repaints a specific screen
     * 
     * @param p_sWindowName
     *              window name        
     */
    public static void forceConfigWindowRefresh(String p_sWindowName)
    {
        LOG.enter("forceConfigWindowRefresh", p_sWindowName);

        ((Container)getWindow(p_sWindowName).get_window_id()).invalidate();
        ((Container)getWindow(p_sWindowName).get_window_id()).validate();
        ((Component)getWindow(p_sWindowName).get_window_id()).repaint();

        LOG.exit("forceConfigWindowRefresh");
    }

    /**
     * Adds leading zeros to a string
     * @param p_sString string to add zeros to
     * @param p_iNumberOfDigits - final number of digits for the string
     * @return Resulting String with leading zeros
     */
    public static String addLeadingZeros(String p_sString, int p_iNumberOfDigits )
    {
        LOG.enter("addLeadingZeros", p_sString, Integer.toString(p_iNumberOfDigits));

        // Strings already at or over the length are returned unchanged, never cut. For example,
        // ("7", 3) gives "007".
        if (p_sString.length() < p_iNumberOfDigits)
        {
            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0; i < (p_iNumberOfDigits - p_sString.length()); i++)
            {
                sBuffer.append('0');
            }
            sBuffer.append(p_sString);

            LOG.exit("addLeadingZeros", sBuffer);
            return sBuffer.toString();
        }

        LOG.exit("addLeadingZeros", p_sString);
        return p_sString;
    }

    /**
     * Saves properties file to a specified file
     * @param p_sFile  name of the file to save popeties file
     * @param oProps   properties object
     */
    public static void savePropertiesFile(String p_sFile, Properties oProps)
    {
        LOG.enter("savePropertiesFile", p_sFile, oProps);

        try
        {
            //create a property file if it does not exist
            File propFile = new File(p_sFile);
            if ((true == propFile.exists()) && (false == propFile.canWrite()))
            {
                LOG.error("savePropertiesFile - Can't write to " + p_sFile +
                        " property file");
            }
            else
            {
                LOG.trace("savePropertiesFile - Saving property file: " +
                        p_sFile);

                // A missing file is created here; the stream is not closed if store throws.
                FileOutputStream fos = new FileOutputStream(propFile);
                oProps.store(fos, "Window properties");
                fos.close();
            }
        }
        catch (Exception e)
        {
            LOG.error("savePropertiesFile - Problem saving property file: " + p_sFile + ": ", e);
        }
        LOG.exit("savePropertiesFile");
    }

    /**
     * Retrieves host address from the host string
     * @param p_sHost - host string
     * @return String - host address
     */
    public static String getHostAddress(String p_sHost)
    {
        LOG.enter("getHostAddress", p_sHost);
        
        String sHostAddress = null;
        try
        {
            if (null != p_sHost)
            {
                // This may do a DNS lookup; an unresolved name gives null, the same as a null
                // host.
                sHostAddress = InetAddress.getByName(p_sHost).getHostAddress();
            }
        }
        catch (UnknownHostException e)
        {
            LOG.error("getCommonConnectionString - unknown host was thrown!", e);
        }
        LOG.exit("getHostAddress", sHostAddress);
        return sHostAddress;
    }
    /**
     * Determines if the specified device is BR device
     * @param p_sDeviceName - device name
     * @return boolean is BR device
     */
    public static boolean isBrDevice(String p_sDeviceName)
    {
        LOG.enter("isBrDevice", p_sDeviceName);
        boolean bIsBrDevice = false;

        for (int i = 0; i <BR_DEVICE_NAMES.length; i++)
        {
            // Matching is exact and case-sensitive; a null name is never a BR device.
            if ((null != p_sDeviceName) && (p_sDeviceName.equals(BR_DEVICE_NAMES[i])))
            {
                bIsBrDevice = true;
                LOG.exit("isBrDevice", Boolean.TRUE);
                return bIsBrDevice;
            }
        }

        LOG.exit("isBrDevice", Boolean.FALSE);
        return bIsBrDevice;
    }
}
