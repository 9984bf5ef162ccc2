package pnm.util;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Properties;

import org.w3c.dom.Document;

import pnm.config.configmetadata.ApplyRequired;
import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.configmetadata.ConfigurationGroups;
import pnm.config.configmetadata.ResetRequired;
import pnm.config.configmetadata.ValidateOnRead;
import pnm.config.configmetadata.ValidateOnWrite;
import pnm.config.configwindow.Field;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.config.misc.Constants;
import pnm.config.misc.ParamData;
import pnm.config.misc.ParamFileHandler;
import pnm.navigation.ConfigView;
import pnm.navigation.TreeNode;
import pnm.navigation.XNavigator;
import pnm.ui.PnmDialog;
import pnm.ui.PnmSplash;
import pnm.ui.PnmWindowIfc;
import pnm.ui.UIButtonField;
import pnm.ui.UIConstants;
import pnm.ui.UIInternalFrame;
import pnm.ui.UINavigator;
import pnm.ui.UIUncommittedChangesWindow;
import pnm.ui.UIWindow;
import pnm.util.path.PathConstants;

/**
 * This class provides the generic function to load and save metadata to
 * the device.
 *
 */
public class EngineUtilities implements Constants
{
    private static final PnmLogger LOG =
        PnmLogger.getPnmLogger(EngineUtilities.class);

    /**
     * This window is created when the class is loaded and reused for every close attempt.
     * destroyUncommittedChangesWindow disposes it but keeps the reference.
     */
    private static UIUncommittedChangesWindow c_uncommittedChangesWindow =
        new UIUncommittedChangesWindow();

    private static boolean c_bSaveOperation = false;
    
    private static XNavigator c_navigator = null;

    /**
     * This is the initial temporary root; loadShell can replace it, which changes every path built
     * afterwards.
     */
    private static String TEMPORARY_DIR = PathConstants.CSS_TEMPDIR_CHAIN.toString();

    private static String c_exitHandler = null;

    private static String c_exitCommandName = null;

    /**
     * This holds the shared param document only while saveConfigWindowData runs; it is null at all
     * other times.
     */
    private static Document m_paramFile = null;

    private static ClassLoader m_oCssClassLoader = null;

    /**
     * The "default" configuration tree mode.
     */
    private static final int DEFAULT_CONFIG_TREE_MODE = 0;

    /**
     * Current configuration tree mode, read from the pnm.treeless.mode property.
     * NOTE: Not thread safe!
     */
    private static int configMode = DEFAULT_CONFIG_TREE_MODE;

    /**
     * Indicate the splash screen need to be shown only once, set in displaySplash().
     */
    private static boolean m_bDisplaySplashOnce = false; 

    /**
     * Load a property file by its filename.
     *
     * @param fileName The name of the property file
     *
     * @throws EngineUtilitiesException if the property file cannot be loaded
     */
    public static void loadPropertiesFile(String fileName)
        throws EngineUtilitiesException
    {
        // Loading into the system properties makes the file's keys visible to every later
        // System.getProperty lookup, such as pnm.help.map and pnm.viewname.
        loadPropertiesFile(fileName, System.getProperties());
    }

    /**
     * Load a property file into specified properties.
     *
     * @param fileName The name of the property file
     * @param properties The properties object to be loaded
     *
     * @throws EngineUtilitiesException if the property file cannot be loaded
     */
    public static void loadPropertiesFile(String fileName, Properties properties)
        throws EngineUtilitiesException
    {
        LOG.enter("loadPropertiesFile", fileName, properties);
        try {
            File file = new File(fileName);

            // A missing file is only logged, and the method returns normally. Only an exception
            // while opening or reading the file is turned into an EngineUtilitiesException.
            if (file.exists()) {
                LOG.trace(
                    "loadPropertiesFile - Loading property file: " + fileName);
                // Properties.load adds to the existing entries and overwrites keys that are
                // already present, so the file loaded last wins.
                properties.load(new FileInputStream(file));
            } else {
                LOG.error("loadPropertiesFile - Property file " + fileName +
                                " doesn't exist!");
            }
        } catch (Exception e) {
            LOG.error("loadPropertiesFile - Problem loading property file: " +
                            fileName, e);
            LOG.exit("loadPropertiesFile");

            throw new EngineUtilitiesException(false,
                "failed_to_load_property_file");
        }

        LOG.exit("loadPropertiesFile");
    }

    //
    // ----------------------------- Param data section -----------------------
    //
    
    /**
     * Create a param file.
     *
     * @param szFileName File name of param file to create
     * @param oParamData ParamData object (only logged)
     * @param bFailOnExists Boolean whether to fail if file already exists
     * @param bErrorOnFailure error flag passed to the ParamFileHandler
     */
    public static void createParamFile(String szFileName, 
                                       ParamData oParamData, 
                                       boolean bFailOnExists,
                                       boolean bErrorOnFailure)
    {
        LOG.enter("createParamFile", szFileName, oParamData, bFailOnExists, bErrorOnFailure);
        
        LOG.exit("createParamFile");

        ParamFileHandler.createParamFile(szFileName, bFailOnExists, bErrorOnFailure);
    }

    /**
     * Make sure a default param file exists with the specified path and filename
     *
     * @param szParamFilePath path to the param file
     */
    public static void createDefaultParamFile(String szParamFilePath)
    {
        LOG.enter("createDefaultParamFile", szParamFilePath);
        
        LOG.exit("createDefaultParamFile");

        ParamFileHandler.createDefaultParamFile(szParamFilePath);
    }

    //
    // ----------------------------- CSS Class Loader section -----------------
    // 
    
    /**
     * Set Css Classloader to objects which will load classes.
     * including
     *     UIWindow
     *     XField
     *     XWindow
     *     UIButtonField
     *     UIInternalFrame.
     *
     * @param oClassLoader Classloader to be used
     */
    public static void setCssClassLoader(ClassLoader oClassLoader)
    {
        LOG.enter("setCssClassLoader", oClassLoader);
        
        // Each UI class keeps its own loader reference, so all five must be set together for
        // classes they load to resolve the same way.
        UIWindow.setCssClassLoader(oClassLoader);
        XField.setCssClassLoader(oClassLoader);
        XWindow.setCssClassLoader(oClassLoader);
        UIButtonField.setCssClassLoader(oClassLoader);
        UIInternalFrame.setCssClassLoader(oClassLoader);
        // This is also kept here for the validators in validateOnWrite and validateOnRead.
        m_oCssClassLoader = oClassLoader;
        
        LOG.exit("setCssClassLoader");
    }

    /**
     * Get CSS classloader.
     */
    public static ClassLoader getCssClassLoader()
    {
        LOG.enter("getCssClassLoader");

        LOG.exit("getCssClassLoader", m_oCssClassLoader);
        return m_oCssClassLoader;
    }
    
    //
    // ----------------------------- Initialization Section -------------------
    //

    /**
     * Build the GUI.
     * Explode the metadata bundle if requested, create the navigator and
     * its main window, load the config window metadata and create the
     * config windows.
     *
     * @param bundlePath path to the metadata bundle
     * @param paramFilePath path to the param file
     * @param loadMetadata true to load metadata; if false assume metadata loaded
     *
     * @throws EngineUtilitiesException if anything goes wrong loading the GUI
     */
    public static void buildGUI(String bundlePath,
                                String paramFilePath,
                                boolean loadMetadata)
        throws EngineUtilitiesException
    {
        LOG.enter("buildGUI", bundlePath, paramFilePath, loadMetadata);

        if (loadMetadata) {
            explodeMetadataBundle(bundlePath);
        }
        // Record the tree mode (appear or not appear)
        readConfigModeProp();

        // Cleanup old window and store the size of it if present
        UIWindow oldWindow = getMainApplicationWindow();
        // The new main window reuses the old window's position and size, so a rebuild does not
        // move or resize the application. Without an old window it opens at the UI default
        // location at 800x600.
        Point location = null;
        Dimension size = null;

        if (oldWindow != null) {
            // The old window is locked for the whole rebuild and never unlocked; it is disposed at
            // the end once the new window is visible.
            oldWindow.lockWindow();
            location = oldWindow.getLocation();
            size = oldWindow.getSize();
        } else {
            location =
                new Point(UIConstants.DEFAULT_X_LOCATION, UIConstants.DEFAULT_Y_LOCATION);
            size = new Dimension(800, 600);
        }

        //Create a new navigator
        XNavigator navigator = new XNavigator();
        // The navigator is published before its window is fetched, because
        // getMainApplicationWindow is called again below and must return the window belonging to
        // this new navigator, not oldWindow.
        c_navigator = navigator;

        //Get its window for advanced configuration
        UIWindow window = getMainApplicationWindow();
        window.setLocation(location);
        window.setSize(size);
        // The new window stays locked while help, metadata, the param file and the config windows
        // are loaded, and is unlocked only once they are all in place.
        window.lockWindow();

        // TEMPORARY_DIR is joined by plain concatenation, so it must end with a path separator.
        // For example "/tmp/css/" + "help.map" gives "/tmp/css/help.map".
        loadPropertiesFile(TEMPORARY_DIR + System.getProperty("pnm.help.map"));

        if (loadMetadata) {
            loadConfigWindowMetadata();
        }
        // Look for the param file and create a default one if not found
        if (!(new File(paramFilePath)).exists()) {
            createDefaultParamFile(paramFilePath);
        }

        // create windows and frames but not yet finished getting field values
        loadConfigWindows(navigator);
        // The exit handler remembered from an earlier setExitHandler call is registered on the new
        // main window. While no handler has been set both values are null and this call does
        // nothing.
        setExitHandler(c_exitCommandName, c_exitHandler);
        
        window.unlockWindow();
        
        window.validate();

        // make the window visible
        window.setVisible(true);

        // cleanup the old window once we are up
        if (oldWindow != null) {
            // The old window is disposed only after the new one is visible, so there is never a
            // moment with no main window on screen.
            oldWindow.dispose();
        }

        LOG.exit("buildGUI");
    }

    /**
     * Build the GUI.
     * Explode the metadata bundle with the given properties file if
     * requested, create the navigator and its main window, load the config
     * window metadata and create the config windows.
     *
     * @param bundlePath path to the metadata bundle
     * @param paramFilePath path to the param file
     * @param loadMetadata true to load metadata
     * @param propertiesName name of properties file
     *
     * @throws EngineUtilitiesException if anything goes wrong loading the GUI
     */
    public static void buildGUI(String bundlePath,
                                String paramFilePath,
                                boolean loadMetadata,
                                String  propertiesName)
        throws EngineUtilitiesException
    {
        LOG.enter("buildGUI", bundlePath, paramFilePath, loadMetadata, propertiesName);

        if (loadMetadata) {
            explodeMetadataBundle(bundlePath, propertiesName);
        }
        // Record the tree mode (appear or not appear)
        readConfigModeProp();

        // Cleanup old window and store the size of it if present
        UIWindow oldWindow = getMainApplicationWindow();
        Point location = null;
        Dimension size = null;

        if (oldWindow != null) {
            oldWindow.lockWindow();
            location = oldWindow.getLocation();
            size = oldWindow.getSize();
        } else {
            location =
                new Point(UIConstants.DEFAULT_X_LOCATION, UIConstants.DEFAULT_Y_LOCATION);
            size = new Dimension(800, 600);
        }

        //Create a new navigator
        XNavigator navigator = new XNavigator();
        c_navigator = navigator;

        //Get its window for advanced configuration
        UIWindow window = getMainApplicationWindow();
        window.setLocation(location);
        window.setSize(size);
        window.lockWindow();

        // Same help-map path rule as in the other buildGUI: TEMPORARY_DIR must end with a
        // separator.
        loadPropertiesFile(TEMPORARY_DIR + System.getProperty("pnm.help.map"));

        if (loadMetadata) {
            loadConfigWindowMetadata();
        }
        // Look for the param file and create a default one if not found
        if (!(new File(paramFilePath)).exists()) {
            createDefaultParamFile(paramFilePath);
        }

        // create windows and frames but not yet finished getting field values
        loadConfigWindows(navigator);
        // This overload re-registers the exit handler and unlocks the new window before showing
        // it.
        setExitHandler(c_exitCommandName, c_exitHandler);

        window.unlockWindow();
        
        window.validate();

        // make the window visible
        window.setVisible(true);

        // cleanup the old window once we are up
        if (oldWindow != null) {
            oldWindow.dispose();
        }

        LOG.exit("buildGUI");
    }

    /**
     * Build for Batch command.
     *
     * @param bundlePath path to the metadata bundle
     * @param paramFilePath path to the param file
     * @param loadMetadata true to load metadata
     * @param propertiesName name of properties file
     *
     * @throws EngineUtilitiesException if anything goes wrong loading the GUI
     */
    public static void buildForBatch(String bundlePath,
                                       String paramFilePath,
                                       boolean loadMetadata,
                                       String propertiesName)
        throws EngineUtilitiesException
    {
        LOG.enter("buildForBatch", bundlePath, paramFilePath, loadMetadata, propertiesName);

        if (loadMetadata) {
            explodeMetadataBundle(bundlePath, propertiesName);
        }
        
        // No window is positioned or shown in batch mode; the navigator is created only so the
        // config windows have one to attach to.
        c_navigator = new XNavigator();

        // In batch mode the help map path is taken as given, not prefixed with TEMPORARY_DIR as in
        // buildGUI. A missing file is only logged by loadPropertiesFile.
        loadPropertiesFile(System.getProperty("pnm.help.map"));

        if (loadMetadata) {
            loadConfigWindowMetadata();
        }
        
        // Look for the param file and create a default one if not found
        if (!(new File(paramFilePath)).exists()) {
            createDefaultParamFile(paramFilePath);
        }

        // create windows and frames but not yet finished getting field values
        loadConfigWindows(c_navigator);

        LOG.exit("buildForBatch");

    }
    
    /**
     * Build For Batch command.
     *
     * @param bundlePath path to the metadata bundle
     * @param paramFilePath path to the param file
     * @param loadMetadata true to load metadata
     *        if false assume metadata loaded
     *
     * @throws EngineUtilitiesException if anything goes wrong loading the GUI
     */
    public static void buildForBatch(String bundlePath,
                                       String paramFilePath,
                                       boolean loadMetadata)
        throws EngineUtilitiesException
    {
        LOG.enter("buildForBatch", bundlePath, paramFilePath, loadMetadata);

        if (loadMetadata) {
            explodeMetadataBundle(bundlePath);
        }
        
        c_navigator = new XNavigator();

        loadPropertiesFile(System.getProperty("pnm.help.map"));

        if (loadMetadata) {
            loadConfigWindowMetadata();
        }
        
        // look for the param file and create a default one if not found
        if (!(new File(paramFilePath)).exists()) {
            createDefaultParamFile(paramFilePath);
        }

        // create windows and frames but not yet finished getting field values
        loadConfigWindows(c_navigator);

        LOG.exit("buildForBatch");

    }
        
    /**
     * Set the field value based on all the loaded param data objects.
     *
     */
    public static void applyParamDataObjects()
    {
        LOG.enter("applyParamDataObjects");

        Enumeration oFieldEnum = null;
        ParamData oParamData = null;        
        XField oField = null;
        String szValue = "";        
              
        //Get a list of all XField objects
        oFieldEnum = XField.getInstances();

        //  Find fields from init data file param file and set their value
        while ( oFieldEnum.hasMoreElements() )
        {
            //Get each XField Object
            oField = (XField) oFieldEnum.nextElement();
                       
            //Find the param data object
            if (oField.get_is_in_a_table() == 1)
            {	
                // Table fields are looked up by their row id. Fields not in a table always use row
                // key 1.
                oParamData = ParamData.getByKeys(oField.get_field_name(),
                                                 ((Integer) oField.get_row_id()).intValue());
            } else
            {
                oParamData = ParamData.getByKeys(oField.get_field_name(), 1);           
            }  
            
            if (oParamData != null)
            {
                //Get the value
                szValue = oParamData.getFieldValue();

                //Update Value
                Object[] eventValue = new Object[2];
                // The event carries the new value followed by Boolean true; receivers of
                // "fld2__value_change" read it in that order.
                eventValue[0] = new String (szValue);        
                eventValue[1] = new Boolean(true);

                // a field state of 0 means the field is disabled
                if(oField.get_field_state() != 0)
                {
                    PnmEventDistributor.generateEvent(new PnmEvent("fld2__value_change",
                                                                   eventValue), oField);
                }                
            }
        }

        LOG.exit("applyParamDataObjects");
    }

    /**
     * Set the field value based on all the loaded param data objects.
     *
     * @param preLoadedParamData the mapping from field name to parameter name
     */
    public static void applyParamDataObjects(Hashtable<?,?> preLoadedParamData)
    {
        LOG.enter("applyParamDataObjects", preLoadedParamData);
      
        Enumeration oFieldEnum = null;
        Enumeration oParamDataEnum = null;
        ParamData oParamData = null;        
        XField oField = null;
        String szValue = "";        
        String szFileParamName = null;
        
        //Check if the Loaded Param Data we are interested in is not empty
        if (preLoadedParamData != null && !preLoadedParamData.isEmpty())
        {
            // Only the values of the table are used, as field names; the keys serve just to
            // iterate. Every mapping scans all XField instances, so the cost is mappings times
            // fields.
            oParamDataEnum = preLoadedParamData.keys();
                
        
            // Traverse thru the whole list of loaded param data
            while (oParamDataEnum.hasMoreElements())
            {
                //Get The ParamData Name
                szFileParamName = (String) preLoadedParamData.get((String) oParamDataEnum.nextElement());
                //Get a list of all XField objects
                oFieldEnum = XField.getInstances();
                
                //  Find fields from init data file param file and set their value
                while ( oFieldEnum.hasMoreElements() )
                {
                    //Get each XField Object
                    oField = (XField) oFieldEnum.nextElement();
                
                    //Compare to see if they match
                    if (szFileParamName.equals( oField.get_field_name() ))
                    {
                        //Find the param data object
                        if (oField.get_is_in_a_table() == 1)
                        {	
                            oParamData = ParamData.getByKeys(oField.get_field_name(),
                                                             ((Integer) oField.get_row_id()).intValue());
                        } else
                        {
                            oParamData = ParamData.getByKeys(oField.get_field_name(), 1);           
                        }  
            
                        if (oParamData != null)
                        {
                            //Get the value
                            szValue = oParamData.getFieldValue();

                            //Update Value
                            Object[] eventValue = new Object[2];
                            eventValue[0] = new String (szValue);        
                            eventValue[1] = new Boolean(true);                            
                                
                            // a field state of 0 means the field is disabled
                            if(oField.get_field_state() != 0)
                            {
                                PnmEventDistributor.generateEvent(new PnmEvent("fld2__value_change",
                                                                               eventValue), oField);
                            }
                            else
                            {
                                // If field is disabled value can not be applied
                                // Print message on console/log to warn user
                                if (oField.get_is_in_a_table() == 1)
                                {
                                    // The label of a table field is taken from the first UI field
                                    // of its group, so the message names the table rather than the
                                    // cell.
                                    String szFieldLabel = Translator.defaultTranslate(3,
                                        ConfigurationFields.getByKeys
                                            (ConfigurationGroups.getByKeys(oField.get_group_name()).get_first_UI_field()).get_field_label_code());
                                                                        
                                    LOG.error("applyParamDataObjects - The Value " + szValue + "cannot be applied to the Field: " + szFieldLabel + 
                                                    " at row " + oField.get_row_id() + "since it is disabled.\nPlease check the dependancies on the field and modify the import files if needed.");
                                }
                                else
                                {
                                    String szFieldLabel = Translator.defaultTranslate(3, oField.get_field_label_code());
                                    
                                    LOG.error("applyParamDataObjects - The Value cannot be applied to Field " + szFieldLabel + 
                                                    " since it is disabled.\nPlease check the dependancies on the field and modify the import files if needed.");
                                }
                            }                
                        }
                    }
                }
            }
        }

        // Afterwards all fields are applied again, so a matched, enabled field receives its
        // value-change event twice. This runs even when the table is null or empty.
        applyParamDataObjects();

        LOG.exit("applyParamDataObjects");
    }

    /**
     * Check if there are any outstanding invalid fields.
     *
     * @throws EngineUtilitiesException if there is fields are invalid
     */
    public static void checkValidFields() throws EngineUtilitiesException
    {
        LOG.enter("checkValidFields");

        boolean bInvalidField = false;
        XField oField = null;
        Enumeration oFieldEnum = null;
        String szFieldLabel = null;

        //Get a list of all XField objects
        oFieldEnum = XField.getInstances();

        //  Find field
        while (oFieldEnum.hasMoreElements())
        {
            //Get each valid field
            oField = (XField) oFieldEnum.nextElement();

            // is_valid 0 marks an invalid field. Every invalid field is logged before the single
            // exception, so the log lists all of them and not just the first.
            if (oField.get_is_valid() == 0)
            {
                bInvalidField = true;

                if (oField.get_is_in_a_table() == 1)
                {
                    // As above, a table field is reported by its group's first UI field label plus
                    // the row id.
                    szFieldLabel =
                        Translator.defaultTranslate(3, ConfigurationFields.getByKeys
                                (ConfigurationGroups.getByKeys(oField.get_group_name()).
                                                     get_first_UI_field()).get_field_label_code());

                    LOG.error("checkValidFields - ERROR: The Field " + szFieldLabel +
                                    " Has An Invalid Value At Row " + oField.get_row_id() + ".");
                } else
                {
                    szFieldLabel = Translator.defaultTranslate(3, oField.get_field_label_code());

                    LOG.error("checkValidFields - ERROR: The Field " + szFieldLabel +
                                    " Has An Invalid Value.");
                }
            }
        }

        if (bInvalidField == true)
        {                           
            LOG.error("checkValidFields - Write Failed! Listed Fields Are In Error!");
            LOG.exit("checkValidFields");
            throw new EngineUtilitiesException("Write Failed! Listed Fields Are In Error!");
        }

        LOG.exit("checkValidFields");
    }

    /**
     * Check if there are any outstanding invalid fields.
     * On Windows.
     *
     * @throws EngineUtilitiesException if any field is invalid
     */
    public static void checkFieldsOnWindows() throws EngineUtilitiesException
    {
        LOG.enter("checkFieldsOnWindows");

        XField oField = null;
        Enumeration oFieldEnum = null;

        //Get a list of all XField objects
        oFieldEnum = XField.getInstances();

        //  Find field
        while (oFieldEnum.hasMoreElements())
        {
            //Get each valid field
            oField = (XField) oFieldEnum.nextElement();

            // Unlike checkValidFields, this stops at the first invalid field and shows one dialog
            // instead of listing every field.
            if (oField.get_is_valid() == 0)
            {
                //show error here
                PnmDialog.error(getMainApplicationWindow(),
                                "Some_field_have_invalid_value");
                LOG.error("checkFieldsOnWindows - The Save Operation Failed");
                LOG.exit("checkFieldsOnWindows");
                throw new EngineUtilitiesException("The Save Operation Failed");
            }
        }

        LOG.exit("checkFieldsOnWindows");
    }    

    // --------------------- Metadata bundle and file section --------------

    /**
     * Takes the passed in metadata bundle and extracts its contents into the
     * system defined temporary directory, reads in a given property file.
     *
     * @param bundlePath full path to the zipped metadata bundle
     *
     * @throws EngineUtilitiesException if anything goes wrong
     */
    private static void explodeMetadataBundle(String bundlePath)
        throws EngineUtilitiesException
    {
        LOG.enter("explodeMetadataBundle", bundlePath);

        if(null == bundlePath) {
            LOG.error("explodeMetadataBundle - Bundle name is empty!");
            throw new EngineUtilitiesException(true, "bundle_name_was_null");
        }

        // Create file and make sure it exists
        File bundle = new File(bundlePath);
        if(!bundle.exists()) {
            LOG.error("explodeMetadataBundle - Couldn't find bundle file: "
                            + bundlePath);
            throw new EngineUtilitiesException(true, "could_not_find_bundle");
        }

        String bundleName = bundle.getName();
        // The bundle's base name names its properties file: "pnm.zip" gives "pnm", which gives
        // "pnm.properties". Only the last extension is removed, so "a.b.zip" gives "a.b".
        String bundleFileBaseName = bundleName.substring(0,bundleName.lastIndexOf("."));
        LOG.trace("explodeMetadataBundle - Zip file base is: " + bundleFileBaseName);
        // The bundle is unpacked into TEMPORARY_DIR, which must end with a separator because every
        // path below is built by concatenation.
        PnmZip.unzip(bundle.getPath(), TEMPORARY_DIR, false);

        String szPropFile = TEMPORARY_DIR + bundleFileBaseName + ".properties";
        if(new File(szPropFile).exists()) {
            LOG.trace("explodeMetadataBundle - Using property file: " + szPropFile);
            // global.propertyfile is set before loading so other code can find which properties
            // file is in effect. The file's entries are merged into the system properties.
            System.getProperties().put("global.propertyfile", szPropFile);
            EngineUtilities.loadPropertiesFile(System.getProperty("global.propertyfile"));
        } else {
            // A bundle without a matching properties file is fatal, because every later metadata
            // path is read from those properties.
            LOG.error("explodeMetadataBundle - Could not find properties file for bundle: "
                            + bundle);
            throw new EngineUtilitiesException(true,
                "could_not_find_properties_file_for_bundle");
        }
    }

    /**
     * Takes the passed in metadata bundle and extracts its contents into
     * TEMP_DIR, reads in a given property file.
     *
     * @param bundlePath full path to the zipped metadata bundle
     * @param propertiesName name of the properties file
     *
     * @throws EngineUtilitiesException if anything goes wrong
     */
    private static void explodeMetadataBundle(String bundlePath,
                                              String propertiesName)
        throws EngineUtilitiesException
    {
        LOG.enter("explodeMetadataBundle", bundlePath, propertiesName);

        if(null == bundlePath) {
            LOG.error("explodeMetadataBundle - Bundle name is empty!");
            throw new EngineUtilitiesException(true, "bundle_name_was_null");
        }

        // Create file and make sure it exists
        File bundle = new File(bundlePath);
        if(!bundle.exists()) {
            LOG.error("explodeMetadataBundle - Couldn't find bundle file: "
                            + bundlePath);
            throw new EngineUtilitiesException(true, "could_not_find_bundle");
        }

        PnmZip.unzip(bundle.getPath(), TEMPORARY_DIR, false);

        // Here the properties file is named by the caller instead of the bundle's base name. For
        // example propertiesName "site" gives TEMPORARY_DIR + "site.properties".
        String szPropFile = TEMPORARY_DIR + propertiesName + ".properties";
        if(new File(szPropFile).exists()) {
            LOG.trace("explodeMetadataBundle - Using property file: " + szPropFile);
            System.getProperties().put("global.propertyfile", szPropFile);
            EngineUtilities.loadPropertiesFile(System.getProperty("global.propertyfile"));
        } else {
            LOG.error("explodeMetadataBundle - Could not find properties file: "
                            + szPropFile);
            throw new EngineUtilitiesException(true,
                "could_not_find_properties_file_for_bundle");
        }
        LOG.exit("explodeMetadataBundle");
    }


    /**
     * Takes the passed in metadata bundle and extracts its contents,
     * then loads the navigation and config window metadata.
     *
     * @param bundlePath full path to the zipped metadata bundle 
     *
     * @throws EngineUtilitiesException if anything goes wrong
     */
    public static void loadMetadata(String bundlePath)
        throws EngineUtilitiesException
    {
        LOG.enter("loadMetadata", bundlePath);

        explodeMetadataBundle(bundlePath);
        loadNavigationMetadata();
        loadConfigWindowMetadata();

        LOG.exit("loadMetadata");
    }

    /**
     * Takes the passed in metadata bundle and extracts its contents,
     * then loads the navigation and config window metadata.
     *
     * @param bundlePath full path to the zipped metadata bundle
     * @param propertiesName name of the properties file
     *
     * @throws EngineUtilitiesException if anything goes wrong
     */
    public static void loadMetadata(String bundlePath, String propertiesName)
        throws EngineUtilitiesException
    {
        LOG.enter("loadMetadata", bundlePath, propertiesName);

        explodeMetadataBundle(bundlePath, propertiesName);
        loadNavigationMetadata();
        loadConfigWindowMetadata();

        LOG.exit("loadMetadata");
    }

    // -------------------------- Navigation GUI section ----------------

    /**
     * Load metadata from the file specified in system properties.
     *
     * @throws EngineUtilitiesException if the load fails
     */
    public static void loadViewMetadata() throws EngineUtilitiesException
    {
        LOG.enter("loadViewMetadata");
        
        loadComponentMetadata(
            System.getProperty("pnm.navigation.metadata"),
            System.getProperty("pnm.navigation.viewobj"));
        
        LOG.exit("loadViewMetadata");
    }

    /**
     * Load metadata from the file specified in system properties.
     *
     * @throws EngineUtilitiesException if the load fails
     */
    private static void loadNavigationMetadata() throws EngineUtilitiesException
    {
        LOG.enter("loadNavigationMetadata");

        loadComponentMetadata(
            System.getProperty("pnm.navigation.metadata"),
            System.getProperty("pnm.navigation.metaobjs"));
        
        LOG.exit("loadNavigationMetadata");
    }
    
    /**
     * Load the metadata from the metadata file.
     *
     * @param metaDataPath the metadata file, relative to the temporary directory
     * @param metadataDestinationFile the meta objects file, relative to the temporary directory
     * @throws EngineUtilitiesException if the load fails
     */
    public static void loadComponentMetadata(String metaDataPath,
                                              String metadataDestinationFile)
        throws EngineUtilitiesException
    {
        LOG.enter("loadComponentMetadata", metaDataPath, metadataDestinationFile);

        boolean bMetadataLoaded = true;

        LOG.trace("loading navigation metadata file: " + metaDataPath);
        // The first argument is the meta-objects destination and the second is the metadata
        // source, both relative to TEMPORARY_DIR.
        bMetadataLoaded = PnmXMLHandler.readMetaData(TEMPORARY_DIR +
                        metadataDestinationFile, TEMPORARY_DIR + metaDataPath);

        if (bMetadataLoaded == false) 
        {
            LOG.error("loadComponentMetadata - Failed to load navigation metadata.");
            LOG.exit("loadComponentMetadata", bMetadataLoaded);
            throw new EngineUtilitiesException(true,
                "Failed to load navigation metadata.");
            
        }

        LOG.exit("loadComponentMetadata");
    }   

    /**
     * Reset the given navigation data file.
     *
     * @param metadataDestinationFile Name of navigation configuration file
     */
    public static void resetNavigationMetadata(String metadataDestinationFile)
    {
        LOG.enter("resetNavigationMetadata");

        //
        // Clean up all metadata.
        //
        // Reset File
        PnmXMLHandler.deleteObjectInstanceData(metadataDestinationFile);

        LOG.exit("resetNavigationMetadata");
    }

    
    // -------------------------- Config Window GUI section -------------------

    /**
     * Load the Metadata for the XWindow this represents from the
     * default system locations. The locations is marked by 
     * pnm.objectbundlesdir property.
     *
     * @throws EngineUtilitiesException if any object metadata cannot be loaded
     */
    public static void loadConfigWindowMetadata()
        throws EngineUtilitiesException
    {
        LOG.enter("loadConfigWindowMetadata");
        
        loadConfigWindowMetadata(
            TEMPORARY_DIR + System.getProperty("pnm.objectbundlesdir"),
            System.getProperty("pnm.objectbundlesuffix"),
            TEMPORARY_DIR + System.getProperty("pnm.config.metaobjs"));

        LOG.exit("loadConfigWindowMetadata");
    }
    
    /**
     *  Load Object Metadata for all TreeNodes and objects defined
     *  in loaded navigation metadata.
     *
     * @param objectBundlesDir name of directory with object bundles
     * @param objectBundleSuffix Suffix of all object bundle names
     * @param metaObjectsPath path to where to create and load metaobjects
     *
     * @throws EngineUtilitiesException if any object metadata cannot be loaded
     */
    public static void loadConfigWindowMetadata(String objectBundlesDir,
                                                String objectBundleSuffix,
                                                String metaObjectsPath)
        throws EngineUtilitiesException
    {
        LOG.enter("loadConfigWindowMetadata",
            objectBundlesDir, objectBundleSuffix, metaObjectsPath);

        TreeNode oNode = null;
        Enumeration nodeEnum = null;
        String fileName = null;
        boolean bMetadataLoaded = true;
        boolean allLoadedOK = true;
        String failedObjects = new String("Problems loading following objects: ");
        

        ConfigView.getByKeys(System.getProperty("pnm.viewname"));
        nodeEnum = TreeNode.getInstances();

        while (nodeEnum.hasMoreElements())
        {
            oNode = (TreeNode) nodeEnum.nextElement();

            //
            // Get the Name of the File to load
            fileName = objectBundlesDir + File.separator +
                       oNode.get_node_name() +
                       objectBundleSuffix;
            
            LOG.trace("loadConfigWindowMetadata - loading config metadata file: " + fileName);

            bMetadataLoaded = PnmXMLHandler.readMetaData(metaObjectsPath, fileName);

            // A failed file does not stop the loop. Every node is attempted, the names of failed
            // nodes are collected, and one exception lists them all.
            if( bMetadataLoaded == false )
            {
                allLoadedOK = bMetadataLoaded;
                failedObjects = failedObjects + oNode.get_node_name() + " ";
            }
        } // while (nodeEnum.hasMoreElements())

        if(allLoadedOK == false)
        {
            LOG.error("loadConfigWindowMetadata - " + failedObjects);
            LOG.exit("loadConfigWindowMetadata");
            throw new EngineUtilitiesException(false, failedObjects);
        }

        LOG.exit("loadConfigWindowMetadata");
    }

    /**
     * Reset data file of config windows.
     *
     * @param metadataDestinationFile Name of config window metadata file
     */
    public static void resetConfigWindowMetadata(String metadataDestinationFile)
    {
        LOG.enter("resetConfigWindowMetadata", metadataDestinationFile);

        //Clean up all metadata.
        //Reset File
        PnmXMLHandler.deleteObjectInstanceData(metadataDestinationFile);

        LOG.exit("enclosing_method");
    }

    // -------------------------- Load Configuration Windows section ------------------

    /**
     * Load windows and their subframes based on metadata.
     * Does not yet finish value fetching (TreeNode ones)
     *
     * @param navigator the navigator
     */
    public static void loadConfigWindows(XNavigator navigator)
    {
        TreeNode oNode = null;
        Enumeration nodeEnum = null;

        LOG.enter("loadConfigWindows", navigator);

        ConfigView.getByKeys(System.getProperty("pnm.viewname"));
        nodeEnum = TreeNode.getInstances();

        // foreach of the treeNodes
        while (nodeEnum.hasMoreElements())
        {
            oNode = (TreeNode) nodeEnum.nextElement();
            
            // One XWindow is built per TreeNode, so window order follows TreeNode.getInstances
            // order.
            LOG.trace("loadConfigWindows - Creating window for node " + oNode.get_node_name());

            // create config window for each treenode
            new XWindow(
                3,
                1,
                oNode.get_node_name(),
                navigator,
                null,
                null,
                null,
                null,
                null,
                null);
        }

        LOG.exit("loadConfigWindows");
    }   
          
    //
    // ----------------------------- Saving data section ----------------------
    //

    /**
     * Initializes the xmlHandler so multiple windows can call writeXMLData.
     *
     * @param fileName of the paramFile being written
     * @return true if the operation successful
     */
    private static boolean setParamFileHandler(String fileName)
    {
        LOG.enter("setParamFileHandler", fileName);

        boolean bSuccess = true;
        File oFile = null;
        
        try
        {			
            oFile = new File(fileName);

            if (oFile.exists())
            {
                // Parsing the existing file keeps entries already in it. Windows add to or update
                // that content instead of starting from nothing.
                m_paramFile = PnmDocumentBuilder.getDocumentBuilder().parse(oFile);
            } else
            {
                m_paramFile = PnmDocumentBuilder.getDocumentBuilder().newDocument();
            }	
        } catch (NullPointerException e)
        {
            LOG.error("setParamFileHandler - Got a null pointer in writeXMLData()", e);
            bSuccess = false;
        } catch (Exception ioe)
        {
            PnmDialog.error(null, "problem_creating_param_file");
            LOG.error("setParamFileHandler - Problem creating param file: " + fileName, ioe);
            bSuccess = false;
        }        
        LOG.exit("setParamFileHandler", bSuccess);
        
        return bSuccess;
    }

    /**
     * Resets the xmlHandler so it is not used.
     *
     */
    private static void resetParamFileHandler()
    {
        LOG.enter("resetParamFileHandler");
        
        m_paramFile = null;
        
        LOG.exit("enclosing_method");
    }
	
    //
    // ----------------------------- Apply Change to Windows ------------------
    //

    /**
     * Contact all XWindows and ask them to apply their changes.
     *
     * @param bDoSave whether the windows should perform the save data operation
     *
     * @throws EngineUtilitiesException if the window is in error state
     */
    public synchronized static void applyChangeToWindow(boolean bDoSave)
        throws EngineUtilitiesException    
    {
        LOG.enter("applyChangeToWindow", bDoSave);

        Enumeration oWindowEnum;
        
        //Go through all the Windows and set them up.
        XWindow oWindow = null;

        //Contact all the windows...
        oWindowEnum = XWindow.getInstances();
        
        while (oWindowEnum.hasMoreElements())
        {
            oWindow = (XWindow) oWindowEnum.nextElement();

            // Only windows flagged as modified (1) are applied; unchanged windows are not touched.
            if (oWindow.get_modified() == 1) 
            {
                LOG.trace("applyChangeToWindow - Applying changes for window " +
                          ((PnmWindowIfc)oWindow.get_window_id()).getWindowTitle());
                
                // Setting whether to perform save operation
                oWindow.setPerformSaveDataOperation(bDoSave);                 
                
                // Apply changes
                oWindow.setState("Apply_Changes",null);
            
                //Throw an exception if there is an error
                if (oWindow.get_window_has_error() == 1) 
                {
                    LOG.error("applyChangeToWindow - Window: " +
                        ((PnmWindowIfc)oWindow.get_window_id()).getWindowTitle() +
                              " is in error");
                    // Processing stops at the first window in error. Windows already applied in
                    // this pass stay applied and are not rolled back.
                    throw new EngineUtilitiesException(true,"Unable To Save! Fields Are In Error");
                }
            }
        }
        LOG.exit("applyChangeToWindow");
    }

    /**
     * Contact all XWindows and ask them to apply their changes.
     */
    public synchronized static void applyChangeToWindow()
        throws EngineUtilitiesException
    {
        LOG.enter("applyChangeToWindow");

        Enumeration oWindowEnum;
        
        //Go through all the Windows and set them up.
        XWindow oWindow = null;

        //Contact all the windows...
        oWindowEnum = XWindow.getInstances();
        
        while (oWindowEnum.hasMoreElements())
        {
            oWindow = (XWindow) oWindowEnum.nextElement();

            if (oWindow.get_modified() == 1) 
            {
                LOG.trace("applyChangeToWindow - Saving window data for window " + 
                          ((PnmWindowIfc)oWindow.get_window_id()).getWindowTitle());
                
                // Apply changes
                oWindow.setState("Apply_Changes",null);
            
                //Throw an exception if there is an error
                if (oWindow.get_window_has_error() == 1) 
                {
                    LOG.error("applyChangeToWindow - Window: " + 
                        ((PnmWindowIfc)oWindow.get_window_id()).getWindowTitle() +
                              " is in error");
                    LOG.exit("applyChangeToWindow");
                    // Same stop-at-first-error rule as the overload above; here the windows keep
                    // whatever save flag they had before.
                    throw new EngineUtilitiesException(true,"Unable To Save! Fields Are In Error");
                }
            }
        }
        LOG.exit("applyChangeToWindow");
    }


    
    //
    // ----------------------------- Save Data and Write Paramfile ------------
    //
    
    /**
     * Returns true if in a save operation 'write parameter'.
     */
    public synchronized static boolean isSaveOperation()
    {
        LOG.enter("isSaveOperation");
        LOG.exit("isSaveOperation", c_bSaveOperation);
        return c_bSaveOperation;
    }

    /**
     * Set to true if in a save operation 'write parameter'.
     *
     * @param bValue - boolean signifying save operation state
     */
    public synchronized static void setSaveOperation(boolean bValue)
    {
        LOG.enter("setStaveOperation", bValue);
        c_bSaveOperation = bValue;
        LOG.exit("setStaveOperation");
    }
    
    /**
     * Contact all XWindows and ask them to save themselves to the param file.
     *
     * @param fileName the name of the file to store the configuration data in
     *
     * @throws EngineUtilitiesException if the data failed to save
     *
     * @return true if the data was saved successfully
     */
    public synchronized static boolean saveConfigWindowData(String fileName)
        throws EngineUtilitiesException
    {
        LOG.enter("saveConfigWindowData", fileName);

        Enumeration oWindowEnum;
        //Go through all the Windows and set them up.
        XWindow oWindow = null;
        boolean bWriteSuccess = true;
        Date startTime = new Date(); 

        //Apply any outstanding edits to all frames
        applyChangeToWindow(true);

        //Contact all the windows...
        oWindowEnum = XWindow.getInstances();
       
        //Initialize the xmlHandler
        bWriteSuccess = setParamFileHandler(fileName);
        
        //Ask them to write to XML
        while ((oWindowEnum.hasMoreElements()) && (bWriteSuccess == true))
        {
            oWindow = (XWindow) oWindowEnum.nextElement();

            // Windows whose do_XML flag is not 1 contribute nothing to the param file.
            if(oWindow.get_do_XML()==1) {
                LOG.trace("saveConfigWindowData - Writing data for window " +
                          ((PnmWindowIfc)oWindow.get_window_id()).getWindowTitle() +
                          " into " + fileName);

                // Each window writes into the same m_paramFile, so the document accumulates data
                // from every XML-enabled window in enumeration order.
                bWriteSuccess = oWindow.writeXMLDataToFile(fileName, m_paramFile);
                
            } else {
                LOG.trace("saveConfigWindowData - " + oWindow.get_window_name() +
                                " is not doing XML!");
            }
        }
      
        //Close the xmlHandler
        resetParamFileHandler();
            
        if (bWriteSuccess != true)
        {
            //Clear out the parameter File
            ParamFileHandler.clearParamFile(fileName);
            
            LOG.error("saveConfigWindowData - Unable To Save! Fields Are In Error");
            LOG.exit("saveConfigWindowData");
            throw new EngineUtilitiesException(true,"Unable To Save! Fields Are In Error");
        }

        LOG.trace("saveConfigWindowData - Finish Method saveConfigWindowData()"); 
        Date endTime = new Date();
        // Times are epoch milliseconds. Total is the difference, for example start 1000 and end
        // 1450 give a total of 450.
        LOG.trace("saveConfigWindowData - ###### Start: " + startTime.getTime() + ", ###### End:   " +
                  endTime.getTime() + ",  ###### Total: " + 
                  (endTime.getTime() - startTime.getTime()) + "#####");
        LOG.exit("saveConfigWindowData", bWriteSuccess);
        return bWriteSuccess;
    }
         
    //
    // ----------------------------- Shell Loading etc. ------------------------
    //

    /**
     * Top level call to load the shell (metadata and windows), the
     * XWindows will also load their subframes. 
     *
     * @param bundlePath the path to the metadata bundle
     * @param tempDir name of the temporary dir where bundles are exploded 
     *
     * @throws EngineUtilitiesException if the shell fails to load
     */
    public static void loadShell(String bundlePath, String tempDir)
        throws EngineUtilitiesException
    {
        LOG.enter("loadShell", bundlePath, tempDir);

        //Set temp root directory
        TEMPORARY_DIR = tempDir;

        // The bundle path is published as a system property before loading, so code reached during
        // the load can look it up.
        System.getProperties().put("global.metadatabundle", bundlePath);
        
        //
        // Load metadata
        //
        EngineUtilities.loadMetadata(bundlePath);
        // View metadata must be loaded before the splash, because displaySplash looks up the
        // ConfigView named by pnm.viewname.
        EngineUtilities.loadViewMetadata();
        

        //
        // display splash and guisetup
        //
        if (false == m_bDisplaySplashOnce)
        {
            displaySplash();
        }
        
        // Metadata is loaded a second time here because loadMetadata is true, including another
        // unpacking of the bundle.
        EngineUtilities.buildGUI(bundlePath,
            PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString(), true);

        // The splash is removed only after the new GUI is visible.
        PnmSplash.removeSplash();

        LOG.exit("loadShell");
    }
        
    /**
     * This function opens the splash screen.
     * 
     * @throws EngineUtilitiesException if the view object cannot be found
     */
    public static void displaySplash() throws EngineUtilitiesException
    {
        LOG.enter("displaySplash");
        
        ConfigView  oView = null;       
        
        //Get the View Information
        oView = ConfigView.getByKeys(System.getProperty("pnm.viewname"));

        // Without a view object there is no name, image or version for the splash, so the load is
        // aborted.
        if (oView == null)
        {
            LOG.error("displaySplash - Unable to ger view boject!");
            LOG.exit("displaySplash");
            throw new EngineUtilitiesException(false, "unable_to_get_view_object");
        }   
        
        // On Windows the version comes from the path constants,
        // elsewhere from the view
        if(System.getProperty("os.name").indexOf("Windows") >= 0){
            String _VERSION = PathConstants.CSS_VERSION_VARIABLE.toString();
                    
            //Show splash
            PnmSplash.create(oView.get_presentation_name(),
                             _VERSION,
                             oView.get_copyright_info(),
                             oView.get_application_image_name(),
                             oView.get_application_icon_name(),
                             true);

        }else{
            //Show splash
            PnmSplash.create(oView.get_presentation_name(),
                             oView.get_version_info(),
                             oView.get_copyright_info(),
                             oView.get_application_image_name(),
                             oView.get_application_icon_name(),
                             true);
        }


        PnmSplash.reset();
        // This flag is set only after a successful splash, so a failed view lookup leaves it false
        // and the next loadShell tries again.
        m_bDisplaySplashOnce = true;

        LOG.exit("displaySplash");
    }

    /**
     * This function prompts the user for confirmation before
     * closing the UI if there is any unsaved data.
     *
     * This function prompts to warn the user that there is data
     * that is about to get lost if he chooses to exit the application.
     *
     * @param szConfirm of the type String
     * @return boolean
     */
    public static boolean closeSelected(String szConfirm)
    {
        LOG.enter("closeSelected", szConfirm);
        
        boolean bModifiedWindow = false;
        int userChoice;
       
        // clean list of uncommited changes
        c_uncommittedChangesWindow.clearUncommittedChangesList();
       
        UIWindow oMainApplicationWindow = UIWindow.getPrimaryWindow();

        // Search all the windows for uncommited changes
        Enumeration oWindowEnum = null;
        oWindowEnum = XWindow.getInstances();
        
        while (oWindowEnum.hasMoreElements())
        {
            XWindow oXWindow = (XWindow) oWindowEnum.nextElement();
                           
            if (oXWindow.get_modified() == 1)
            {
                bModifiedWindow = true;

                // add the uncommited change to the list
                c_uncommittedChangesWindow.addToUncommittedChangesList(
                    oXWindow.get_window_id(),
                    ((PnmWindowIfc)oXWindow.get_window_id()).getWindowTitle());
            }
        }        

        boolean bCloseSelected = false;
        
        // there are uncommited changes
        if (bModifiedWindow == true)
        {
            // show uncommited changes dialog
            userChoice = UIUncommittedChangesWindow.showUncommittedChangesDialog(
                                                    oMainApplicationWindow);

            // Dialog results: 0 means yes (close and discard), 1 means no (keep open and show the
            // list of uncommitted windows), 2 means cancel. Any other value is handled like
            // cancel.
            switch (userChoice)
            {
                // the user choice was yes
                case 0 :
                {
                    LOG.trace("processUncommittedChanges - choice Yes");
                    // clean list of uncommited changes
                    c_uncommittedChangesWindow.clearUncommittedChangesList();
                    bCloseSelected = true;
                    break;
                }
                // the user choice was no
                case 1 :
                {
                    LOG.trace("processUncommittedChanges - choice No");
                    // The list is deliberately not cleared here, so the window that is shown still
                    // lists the modified windows.
                    c_uncommittedChangesWindow.setVisible(true);
                    bCloseSelected = false;
                    break;
                }
                // the user choice was cancel 
                case 2 :
                {
                    LOG.trace("processUncommittedChanges - choice cancel");
                    // clean list of uncommited changes
                    c_uncommittedChangesWindow.clearUncommittedChangesList();
                    bCloseSelected = false;
                    break;
                }
                default :
                {
                    LOG.trace("processUncommittedChanges - none of the choice");
                    // clean list of uncommited changes
                    c_uncommittedChangesWindow.clearUncommittedChangesList();
                    bCloseSelected = false;
                    break;
                }
            }
        }
        // there are no uncommited changes continue the exit process
        else
        {
            // With no modified windows the user is only asked the plain confirmation question.
            bCloseSelected = PnmDialog.confirm(oMainApplicationWindow, szConfirm);
        }

        // Closing puts the tree mode back to its default, so the next build starts in mode 0
        // unless the property is set again.
        if (true == bCloseSelected)
        {
            // reset config mode 
            resetConfigMode();
        }
        
        LOG.exit("closeSelected", bCloseSelected);
        
        return bCloseSelected;
        
    }

    /**
     * Destroys the uncommited changes UIWindow object. This method
     * cleans up the memory allocated to display the uncommited changes
     * dialog box.
     */
    public static void destroyUncommittedChangesWindow()
    {
        LOG.enter("destroyUncommittedChangesWindow");
        
        // The field is never set to null in this class, so after dispose the same object stays
        // referenced.
        if (c_uncommittedChangesWindow != null)
        {
            c_uncommittedChangesWindow.dispose();
        }

        LOG.exit("destroyUncommittedChangesWindow");
    }
    
    /**
     * Locks the main application window.
     */
    public static void lockMainApplicationWindow()
    {
        LOG.enter("lockMainApplicationWindow");
        
        getMainApplicationWindow().lockWindow();
        
        LOG.exit("lockMainApplicationWindow");
    }

    /**
     * Unlocks the main application window.
     */
    public static void unlockMainApplicationWindow()
    {
        LOG.enter("unlockMainApplicationWindow");
        getMainApplicationWindow().unlockWindow();
        LOG.exit("unlockMainApplicationWindow");
    }

    /**
     * Returns the main application window of the shell.
     *
     * @return The main application window
     */
    public static UIWindow getMainApplicationWindow()
    {
        LOG.enter("getMainApplicationWindow");
        LOG.exit("getMainApplicationWindow");
        return UIWindow.getPrimaryWindow();
    }

    /**
     * Returns the main application XNavigator of the shell.
     *
     * @return The main application Navigator
     */
    public static UINavigator getMainApplicationNavigator()
    {
        LOG.enter("getMainApplicationNavigator");
        LOG.exit("getMainApplicationNavigator");
        // The cast relies on the main window's center component being a UINavigator; any other
        // component throws ClassCastException.
        return (UINavigator)getMainApplicationWindow().getCenterComponent();
    }

    // -------------------- Reset and Apply metadata handling --------------

    /**
     * Determines if a reset is required.
     *
     * @return true if a reset is required, false otherwise
     */
    public static boolean isResetRequired()
    {
        LOG.enter("isResetRequired");
        
        boolean bResetRequired = false;
        Enumeration oFieldEnum = null;
        Field oFieldTmp = null;
        Enumeration oResetEnum =  ResetRequired.getInstances();
        ResetRequired oResetObj = null;
        String szFieldName = null;

        // Look at all instances of all fields which could require a device reset,
        // check its modified field value.
        while ((oResetEnum.hasMoreElements()) && (bResetRequired == false))
        {
            oFieldEnum = Field.getInstances();
            oResetObj = (ResetRequired) oResetEnum.nextElement();
            szFieldName = oResetObj.get_field_name();

            while((oFieldEnum.hasMoreElements()) && (bResetRequired == false))
            {
                oFieldTmp = (Field) oFieldEnum.nextElement();
                
                if (oFieldTmp.get_field_name().equalsIgnoreCase(szFieldName) == true)
                {
                    if (oFieldTmp.get_modified() != 0)
                    { 
                        bResetRequired = true;
                    }
                }
            }
        }

        LOG.exit("isResetRequired", bResetRequired);
        return bResetRequired;
    }

    /**
     * Determines if an apply is required.
     *
     * @return true if an apply is required, false otherwise
     */
    public static boolean isApplyRequired()
    {
        LOG.enter("isApplyRequired");

        boolean bApplyRequired = false;
        Enumeration oFieldEnum = null;
        Field oFieldTmp = null;
        Enumeration oApplyEnum =  ApplyRequired.getInstances();
        ApplyRequired oApplyObj = null;
        String szFieldName = null;

        // Look at all instances of all fields which could require a device apply,
        // check its modified field value.
        while ((oApplyEnum.hasMoreElements()) && (bApplyRequired == false))
        {
            oFieldEnum = Field.getInstances();
            oApplyObj = (ApplyRequired) oApplyEnum.nextElement();
            szFieldName = oApplyObj.get_field_name();

            while((oFieldEnum.hasMoreElements()) && (bApplyRequired == false))
            {
                oFieldTmp = (Field) oFieldEnum.nextElement();
                
                if (oFieldTmp.get_field_name().equalsIgnoreCase(szFieldName) == true)
                {
                    if (oFieldTmp.get_modified() != 0)
                    { 
                        bApplyRequired = true;
                    }
                }
            }
        }

        LOG.exit("isApplyRequired", bApplyRequired);
        return bApplyRequired;
    }

    /**
     * Determines if any apply-required is defined in the metadata.
     *
     * @return true if an apply is required, false otherwise
     */
    public static boolean isApplyFieldInMetadata()
    {
        LOG.enter("isApplyFieldInMetadata");

        boolean bApplyNeeded = false;
        Enumeration oApplyEnum =  ApplyRequired.getInstances();

        // A null enumeration is treated like an empty one; either way the result is false.
        if (null != oApplyEnum)
        {
            bApplyNeeded = oApplyEnum.hasMoreElements();
        }
        else
        {
            bApplyNeeded =false;
        }
        
        LOG.exit("isApplyFieldInMetadata", bApplyNeeded);
        return bApplyNeeded;
    }

    /**
     * Resets the device and returns the result of the operation.
     *
     * @param hostport the hostport pair
     * @param snmpTimeout the SNMP timeout
     * @param snmpRetry the SNMP retry count
     *
     * @return true if the reset was successful
     */
    public static boolean resetDevice(String hostport, Object snmpTimeout, Object snmpRetry)
    {
        LOG.enter("resetDevice", hostport, snmpTimeout, snmpRetry);
        boolean bStatus = true;
        
        ResetRequired oResetObj = null;
        Enumeration oObjEnum = ResetRequired.getInstances();
        String[] oOIDs = null;
        Object oValues[] = null;
        // Only the first ResetRequired entry is used, so metadata is expected to define exactly
        // one reset OID. nextElement on an empty enumeration throws NoSuchElementException, so at
        // least one entry must exist before this is called.
        oResetObj = (ResetRequired) oObjEnum.nextElement();
        String szOid = oResetObj.get_oid();
        String szValue = Integer.toString(oResetObj.get_value());
        byte bSyntax = (byte) oResetObj.get_syntax();

        oOIDs = new String[1];
        oOIDs[0] = szOid;
        oValues = new Object[oOIDs.length];

        Object[] szPDUType = new Object[oOIDs.length];

        // A GET-NEXT on the metadata OID returns the next OID in the device's tree, and the SET
        // below targets that returned OID, not the one in the metadata. For example, a scalar OID
        // "x.y" usually resolves to its instance "x.y.0". A non-zero return means failure.
        if ((PnmSnmp.snmpGetNext(hostport, oOIDs, oValues, szPDUType, System.getProperty("css.snmp.communitystring"), snmpTimeout, snmpRetry)) == 0)
        {
            // After a successful GET-NEXT, oValues[0] holds the next OID as a String. It replaces
            // the request OID so the SET goes to the resolved instance.
            oOIDs[0] = (String) oValues[0];

            // The syntax byte and string value come from the ResetRequired metadata. A non-zero
            // result is treated as failure, and the user is shown an error dialog.
            if ((PnmSnmp.snmpSet(hostport, oOIDs, new byte[] {bSyntax}, new Object[]{szValue}, System.getProperty("css.snmp.communitystring"), snmpTimeout, snmpRetry)) != 0)
            {
                LOG.error("resetDevice - Resseting the device failed!");
                PnmDialog.error(null, "resetting_device_failed");
                bStatus = false;
            }            
        } else
        {
            LOG.error("resetDevice - Resseting the device failed!");
            PnmDialog.error(null, "resetting_device_failed");
            bStatus = false;
        }
        LOG.exit("resetDevice", bStatus);
        return bStatus;
    }

    /**
     * Sends the apply-changes request for each apply-required OID to the device.
     *
     * @param ip the hostport pair
     * @param snmpTimeout the SNMP timeout
     * @param snmpRetry the SNMP retry count
     *
     * @return true if all changes were applied successfully
     */
    public static boolean sendApplyChangesToDevice(String ip, Object snmpTimeout, Object snmpRetry)
    {
        LOG.enter("sendApplyChangesToDevice", ip, snmpTimeout, snmpRetry);
       
        ApplyRequired oApplyObj = null;
        LinkedList oApplyRequiredLinkedList = new LinkedList();
        LinkedList oRegisteredOIDs = new LinkedList();
        boolean bStatus = true;
        Enumeration oObjEnum = ApplyRequired.getInstances();


        // The same OID may be defined as apply required more than once;
        // the value is applied only once per OID
        while(oObjEnum.hasMoreElements())
        {
            oApplyObj = (ApplyRequired) oObjEnum.nextElement();
            String oidName = oApplyObj.get_oid();
            if (false == oRegisteredOIDs.contains(oidName))
            {
                oRegisteredOIDs.add(oidName);
                oApplyRequiredLinkedList.add(oApplyObj);
            }
        }

        // Every distinct OID is attempted even after an earlier one fails. Each failure shows its
        // own dialog and clears bStatus, so the result is true only if every GET-NEXT and SET
        // succeeded.
        for (Object oEntry : oApplyRequiredLinkedList)
        {
            String[] oids = new String[1];
            oApplyObj = (ApplyRequired) oEntry;
            oids[0] = oApplyObj.get_oid();
            String value = Integer.toString(oApplyObj.get_value());
            Object[] values = {};
            byte syntax = (byte) oApplyObj.get_syntax();
            values = new Object[oids.length];

            Object[] szPDUType = new Object[oids.length];

            // As in resetDevice, the SET is sent to the OID returned by GET-NEXT, not the OID in
            // the metadata.
            if ((PnmSnmp.snmpGetNext(ip, oids, values, szPDUType, System.getProperty("css.snmp.communitystring"), snmpTimeout, snmpRetry)) == 0)
            {
                oids[0] = (String) values[0];
                if ((PnmSnmp.snmpSet(ip, oids, new byte[] { syntax },
                    new Object[] { value }, System.getProperty("css.snmp.communitystring"), snmpTimeout, snmpRetry)) != 0)
                        {
                            PnmDialog.error(null, "apply_changes_to_device_failed");
                            LOG.error("sendApplyChangesToDevice - snmpSet failed:" + ip + " oids: " + Arrays.toString(oids) + " value: " + value);
                            bStatus = false;
                        }
            } else
            {
                PnmDialog.error(null, "apply_changes_to_device_failed");
                LOG.error("sendApplyChangesToDevice - snmpGetNext failed:" + ip + " oids: " + Arrays.toString(oids));
                bStatus = false;
            }

        }
        LOG.exit("sendApplyChangesToDevice", bStatus);
        return bStatus;
    }

    // ---------------------------- Misc section ------------------------------
    // 

    /**
     * This function sets the exit handler.
     *
     * @param szCommandName of the type String
     * @param szFunction to execute when quit is selected
     */
    public static void setExitHandler(String szCommandName, String szFunction)
    {
        LOG.enter("setExitHandler", szCommandName, szFunction);
        
        // Both values must be non-null to register the handler. Otherwise the call is ignored, and
        // the remembered handler stays unchanged for the next buildGUI.
        if ((szCommandName != null) && (szFunction != null))
        {
            getMainApplicationWindow().setExitHandler(szCommandName, szFunction);
            c_exitCommandName = szCommandName;
            c_exitHandler = szFunction;
            LOG.exit("setExitHandler");
        }
    }
    
    /**
     * Reset all metadata for the shell.
     *
     */
    public static void resetMetadata()
    {
        LOG.enter("resetMetadata");
       
        // Config window metadata is reset only if its property is defined. Navigation metadata is
        // always reset, with the path built from TEMPORARY_DIR.
        if (System.getProperty("pnm.config.metaobjs") != null) {
            LOG.trace("resetMetadata - ConfigMetadataWindow are going to be reset!");           
            resetConfigWindowMetadata(TEMPORARY_DIR +
                System.getProperty("pnm.config.metaobjs"));
        }

        resetNavigationMetadata(TEMPORARY_DIR +
            System.getProperty("pnm.navigation.metaobjs"));

        LOG.exit("resetMetadata");
    }


    /**
     * This method loops through each of the ValidateOnWrite objects and
     * validates the value of a tag as against the user entered value.
     *
     * @param oValues - List
     * @return boolean
     */
    public static boolean validateOnWrite(Object[] oValues)
    {
        LOG.enter("validateOnWrite", new Object[] {oValues});
        
        boolean bValid = true;
        Enumeration oValidateObj = null;
        String szValidatorClass = null;
        ValidateOnWrite oValidateOnWriteObj = null;

        oValidateObj = ValidateOnWrite.getInstances();
        
        if (oValidateObj != null)
        {
            LOG.trace("validateOnWrite - tags exist");
            
            // Validators run in metadata order, and the first false result stops the loop. A
            // validator class that cannot be loaded, instantiated or accessed also counts as
            // invalid.
            while (oValidateObj.hasMoreElements() && bValid == true)
            { 
                try
                {
                    oValidateOnWriteObj = (ValidateOnWrite) oValidateObj.nextElement();
                    szValidatorClass = oValidateOnWriteObj.get_validator_class();
                    
                    // An entry with no validator class is skipped and does not change the result.
                    if (szValidatorClass != null)
                    {
                        ObjectValidatorIfc oValidator = null;

                        // Validator classes are loaded through the CSS class loader once one is
                        // set, so they can come from the metadata bundle. Before that, the default
                        // Class.forName lookup is used. A new validator instance is created on
                        // every call.
                        if (m_oCssClassLoader == null)
                        {
                            oValidator = (ObjectValidatorIfc) Class.forName(szValidatorClass).newInstance();
                        }
                        else
                        {
                            oValidator = (ObjectValidatorIfc)
                                m_oCssClassLoader.loadClass(szValidatorClass).newInstance();
                        }
                        
                        bValid = oValidator.validate(oValues);

                        LOG.trace("validateOnWrite - Validate on write returned: " +
                                        bValid);
                    }
                } catch (ClassNotFoundException cnfe)
                {
                    //Access class not found corressponding to validator name
                    LOG.error("validateOnWrite - Couldn't load validator: " +
                                    szValidatorClass);
                    bValid = false;
                } catch (InstantiationException ie)
                {
                    //Validator class found could not be instantiated
                    LOG.error("validateOnWrite - Couldn't instantiate validator: " +
                                    szValidatorClass);
                    bValid = false;
                } catch (IllegalAccessException iae)
                {
                    //Validator class found not public
                    LOG.error("validateOnWrite - Couldn't access validator: " +
                                    szValidatorClass);
                    bValid = false;
                }
            }
        }
        
        LOG.exit("validateOnWrite", bValid);
        
        return bValid;
    }
    
    /**
     * This method loops through each of the Read Validate objects and validates 
     * the value of a tag as against the user entered value.
     *
     * @param oValues - A List of objects
     * @return boolean
     */
    public static boolean validateOnRead(Object[] oValues)
    {
        LOG.enter("validateOnRead", new Object[] {oValues});

        boolean bValid = true;

        Enumeration oValidateObj = null;
        String szValidatorClass = null;
        ValidateOnRead oValidateOnReadObj = null;

        oValidateObj = ValidateOnRead.getInstances();

        if (oValidateObj != null)
        {
            LOG.trace("ValidateOnRead tags exist");
            
            // Same rules as validateOnWrite: stop at the first false, and treat load failures as
            // invalid.
            while (oValidateObj.hasMoreElements() && bValid == true)
            {
                //Get all the classes for validation
                try
                {
                    oValidateOnReadObj = (ValidateOnRead) oValidateObj.nextElement();
                    szValidatorClass = oValidateOnReadObj.get_validator_class();
                    
                    if (szValidatorClass != null)
                    {
                        ObjectValidatorIfc oValidator = null;
                        
                        // Same class loader choice as in validateOnWrite.
                        if (m_oCssClassLoader == null)
                        {
                            oValidator = (ObjectValidatorIfc)
                                Class.forName(szValidatorClass).newInstance();
                        }
                        else
                        {
                            oValidator = (ObjectValidatorIfc)
                                m_oCssClassLoader.loadClass(szValidatorClass).newInstance();
                        }
                        
                        bValid = oValidator.validate(oValues);
                        LOG.trace("validateOnRead - Validate on read returned: " +
                                        bValid);
                    }
                } catch (ClassNotFoundException cnfe)
                {
                    //Access class not found corressponding to validator name
                    LOG.error("validateOnRead - Couldn't load validator: " +
                                    szValidatorClass);
                    bValid = false;
                } catch (InstantiationException ie)
                {
                    //Validator class found could not be instantiated
                    LOG.error("validateOnRead - Couldn't instantiate validator: " +
                                    szValidatorClass);
                    bValid = false;
                } catch (IllegalAccessException iae)
                {
                    //Validator class found not public
                    LOG.error("validateOnRead - Couldn't access validator: " +
                                    szValidatorClass);
                    bValid = false;

                }
            }
        }
        
        LOG.exit("validateOnRead", bValid);
        
        return bValid;
    }

    /**
     * Gets current configuration tree mode.
     */
    public static int getConfigMode()
    {
        LOG.enter("getConfigMode");
        
        LOG.exit("getConfigMode");
        
        return configMode;
    }
    
    /**
     * Read configuration mode property.
     */
    public static void readConfigModeProp()
    {
        LOG.enter("readConfigModeProp");
       
        String prop = System.getProperty("pnm.treeless.mode");
        
        if (prop != null)
        {	
            // A value that is not an integer makes Integer.parseInt throw NumberFormatException
            // out of this method; only a missing property falls back to the default.
            configMode = Integer.parseInt(prop);           
        }
        else
        {
            LOG.warn("readConfigModeProp - can't find property: pnm.treeless.mode:  default value is used.");
            configMode = DEFAULT_CONFIG_TREE_MODE;
        }

        LOG.exit("readConfigModeProp", Integer.toString(configMode));
    }    

    /** 
     * Reset configuration tree mode property to default value.
     */
    public static void resetConfigMode()
    {
        LOG.enter("resetConfigMode");
        
        // Both the system property and the field are reset, so a later readConfigModeProp also
        // yields 0 and does not restore an older mode.
        System.setProperty("pnm.treeless.mode", new Integer(DEFAULT_CONFIG_TREE_MODE).toString());
        configMode = DEFAULT_CONFIG_TREE_MODE;
        LOG.trace("resetConfigMode - reset config tree mode to default value");
        
        LOG.exit("resetConfigMode");
    }	
}
