package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.DisconnectionService;
import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.metadataservices.MetadataServicesProvider;
import css.core.cpm.OpenStep;
import css.core.cpm.SaveStep;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.service.ScreenManagerProxy;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssClassLoader;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.io.File;

import pnm.config.misc.ParamData;
import pnm.ui.PnmDialog;
import pnm.ui.PnmTable;
import pnm.ui.progressindicator.ProgressIndicator;
import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.OperationHandlerIfc;
import pnm.util.ResourceLocker;
import pnm.util.path.PathConstants;

/**
 * Dispatches the File menu operations (open, save, save as, properties). All of its state is
 * static, so only one file operation is tracked at a time.
 */
public class FileOperationHandler implements OperationHandlerIfc, CssConstants {

    private static final CssLogger LOG = CssLogger.getCssLogger(FileOperationHandler.class);

    public static final String FILE = "FileOperationHandler";

    /**
     * This holds the progress indicator of the running open or save, and it is null between
     * operations. The catch blocks in save() and saveAs() dereference it, so it must be assigned
     * before anything in doSave() can throw.
     */
    private static ProgressIndicator c_oProgressIndicator = null;

    private static final String OPEN_OPERATION = "open";
    private static final String SAVE_OPERATION = "save";
    private static final String SAVEAS_OPERATION = "save as";
    private static final String PROPERTIES_OPERATION = "properties";
    
    /**
     * Cleared at the start of every open() and set only after every open step has finished, so a
     * failed open reads false.
     */
    private static boolean m_openSuccessful = false;

    /**
     * This method handles the selection of any file menu item.
     * It is registered with the PnmUserInterface.setUserOperationHandler method.
     * 
     * @param operationName the name of the action
     * @param window -  swing object which should be used as parent object
     */
    public void operationSelected(String operationName, Object window) {
        LOG.enter("operationSelected", new Object[] { operationName, window });
        
        // Names are matched ignoring case. An unknown name does nothing, but the window is still
        // unlocked below.
        if (operationName.equalsIgnoreCase(OPEN_OPERATION)) {
            open();
        }
        else if(operationName.equalsIgnoreCase(SAVE_OPERATION)) {
            save();
        }
        else if(operationName.equalsIgnoreCase(SAVEAS_OPERATION   )) {
            saveAs();
        }
        else if(operationName.equalsIgnoreCase(PROPERTIES_OPERATION)) {
            displayProperties();
        }

        // Runs after every operation, including an unknown one, so the main window never stays
        // locked after a menu selection.
        EngineUtilities.unlockMainApplicationWindow();
        LOG.exit("operationSelected");
    }

    /** This method opens the configuration data for a given archive file.
     *  The user is prompted to identify the archive file to be opened.
     */
    private static void open() {
        LOG.enter("open");
        
        boolean proceed = true;
        // Reset first so that a cancelled or failed open does not report the result of an earlier
        // open.
        m_openSuccessful = false;
        String previousOperation = null;
        
        EngineUtilities.getMainApplicationWindow().repaint();
        try {
            EngineUtilities.lockMainApplicationWindow();

            // When data is already loaded, either from the device or from an earlier open, the
            // user must confirm before it is replaced. Declining skips the whole open, but the
            // finally block still runs.
            if (CSSUtilities.getReadFromDeviceFlag() ||             // If Read from device has occurred          
                CSSUtilities.getOpenFromArchiveFlag())              // ..Or open already has occurred
            {
                //..Prompt for confirmation if user is OK with overwriting the existing file
                boolean isOkWithOperation = EngineUtilities.closeSelected("ok_to_overwrite");
                if(isOkWithOperation == false) {
                    proceed = false;
                }
            }

            if(proceed == true) {
                // Delegate the Open information to the Archiving Services
                previousOperation = CSSUtilities.getCurrentlySelectedOperation();
                CSSUtilities.setCurrentlySelectedOperation(OPEN_OPERATION);
                // Parameter instances are cleared before the new archive is loaded so that values
                // from the previous session cannot mix with it.
                ParamData.removeAllInstances();
                ArchivingServices.open();
                ScreenManagerProxy.shutDown();                  // Close all open menus
                
                // The indicator is created after ScreenManagerProxy.shutDown so its sub-steps
                // count only the metadata and GUI load. OpenProgressIndicator declares 6 sub-steps
                // for step 1 and 2 for step 2.
                c_oProgressIndicator = new OpenProgressIndicator();
                MetadataAcquisitionService.getMetadataFromArchive();
                c_oProgressIndicator.pushProgressSubStep();
                EngineUtilities.resetMetadata();
                c_oProgressIndicator.pushProgressSubStep();
                EngineUtilities.loadMetadata(
                		MetadataAcquisitionService.getMetadataFilename(), 
                		CSSUtilities.getPropertiesFileForMetadata(MetadataAcquisitionService.getMetadataFilename()));

                // If param.dat file doesn't exist in archive, write default file for viewing purposes
                if (ArchivingServices.checkForArchivedParamFile() == false) {
                    // An archive with no param file still gets a default one, so buildGUI below
                    // always has a param chain to read.
                    EngineUtilities.createDefaultParamFile(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());
                }

                // The loader is cleared and the metadata services reset before a new loader is
                // installed. The comments on the next lines say that without this, table
                // processing fails and classes are not reloaded.
                EngineUtilities.setCssClassLoader(null);   // Need to release CSS class loader lock or table process fails.
                MetadataServicesProvider.reset();                               // Reset MAS to allow CSSClassLoader to reload class(es)

                EngineUtilities.setCssClassLoader(new CssClassLoader());
                c_oProgressIndicator.pushProgressSubStep();

                EngineUtilities.buildGUI(MetadataAcquisitionService.getMetadataFilename(),
                        PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString(), true,
                        CSSUtilities.getPropertiesFileForMetadata(MetadataAcquisitionService.getMetadataFilename()));

                // buildGUI recreates the menus, so the stored View menu choices have to be applied
                // again afterwards.
                CssDefaultMenuHandler.updateMenuChoices(EngineUtilities.getMainApplicationWindow());
                // Shown only after the GUI is rebuilt, with the new main window as its parent.
                c_oProgressIndicator.showProgressIndicator(EngineUtilities.getMainApplicationWindow());
                c_oProgressIndicator.pushProgressSubStep();

                DisconnectionService service = DisconnectionService.getService();
                // A connection state of 1 enables the Disconnect button; any other state disables
                // it.
                if (true == (ConnectionInfoObject.getConnectionState() == 1)) {
                   service.enableDisconnectButton();
                }
                else {
                   service.disableDisconnectButton();
                }

                CSSUtilities.setOpenFromArchiveFlag();
                CSSUtilities.initializeMenusFromArchive();

                // If CSS version used is greater than 11 - read in the security.params file from the
                // archive. Otherwise, there isn't one.
                if (getMetadataVersion() > 11) {
                    ArchivingServices.getSecurityParamFile();
                    RemoteAccessLoginBannerScreenMaker bannerScreen = RemoteAccessLoginBannerScreenMaker.getService();
                    bannerScreen.buildService(false);
                    ToolsOperationalHandler.setRemoteAccessLoginBanner(bannerScreen);
                    RemoteAccessLoginBannerScreenMaker.performRead(true);
                }
                else {
                    File file = new File(SECURITY_PARAM_FILE);
                    if (true == file.exists()) {
                        file.delete();
                    }
                }
                
                c_oProgressIndicator.pushProgressSubStep();
                // This closes the first step. Six sub-steps have been pushed so far, matching the
                // 6 declared for open step 1.
                c_oProgressIndicator.pushProgressStep();

                c_oProgressIndicator.pushProgressSubStep();
                // Validation problems are only logged here and do not stop the open.
                FileOperationHandler.validateOnRead();  // Run Metadata Applications Validate on Read
                c_oProgressIndicator.pushProgressSubStep();

                c_oProgressIndicator.setOperationStatusDone("css015.progress.open_success");
                CSSUtilities.setCodeplugStatus("Active");

                // Set last, so it is true only if every earlier step completed without an
                // exception.
                m_openSuccessful = true;
            }
        }
        catch(EngineUtilitiesException e) {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "open_failed");
            LOG.error("Problem with Opening An Archive: " + e.getMessage(), e);
            // Reset the currently selected operation back to what it was before the operation started.
            CSSUtilities.setCurrentlySelectedOperation(previousOperation);
        } catch (CSSException e) {
            if(e.isShown()) {
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), e.getMessage());
            }
            LOG.error("Problem with Opening An Archive: " + e.getMessage(), e);
            // Reset the currently selected operation back to what it was before the operation started.
            CSSUtilities.setCurrentlySelectedOperation(previousOperation);
        } catch (Exception e) {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "open_failed");
            LOG.error("Problem with Opening An Archive: " + e.getMessage(), e);
            // Reset the currently selected operation back to what it was before the operation started.
            CSSUtilities.setCurrentlySelectedOperation(previousOperation);
        } finally {
            // unlock the archive file
            ResourceLocker.getInstance().unlock(ArchivingServices.getLockArchiveFileName());
            EngineUtilities.unlockMainApplicationWindow();
            // Cleared even when the open fails, so getProgressIndicator returns null outside an
            // operation.
            c_oProgressIndicator = null;
        }

        LOG.exit("open");
    }

    /** This method writes all the configuration data currently resident in user edit data files
     *   to an archive file that is available.  If no archive file is identified for this
     *   code plug session, the user is prompted for the archive file
     */
    private static void save() {
        LOG.enter("save");
        
        try {
            // Save and Save As share doSave() and differ only in the archive call, the operation
            // name passed to validation, and the error key.
            new Saver() {

                @Override
                protected void delegateSave() throws CSSException, EngineUtilitiesException {
                    LOG.enter("delegateSave", new Object[] { "ArchivingServices.save()" });
                    ArchivingServices.save();
                    LOG.exit("delegateSave");
                }

                @Override
                protected String getOperationType() {
                    LOG.enter("getOperationType");
                    LOG.exit("getOperationType", SAVE_OPERATION);
                    return SAVE_OPERATION;
                }

                @Override
                protected String getValidationException() {
                    LOG.enter("getValidationException");
                    LOG.exit("getValidationException", "save_validation_failed");
                    return "save_validation_failed";
                }
            }.doSave();
        } catch (Exception e) {
            LOG.error("Problem while performing Save operation: " + e.getMessage());
            // If the failure comes before doSave() assigns the indicator, it can still be null
            // here or hold one from an earlier operation.
            c_oProgressIndicator.closeProgressIndicator();
        }

        LOG.exit("save");
    }

    /**
     * This method writes out all configuration data in a new archive format.
     */
    private static void saveAs() {
        LOG.enter("saveAs");
        
        try {
            new Saver() {

                @Override
                protected void delegateSave() throws CSSException, EngineUtilitiesException {
                    LOG.enter("delegateSave", new Object[] { "ArchivingServices.saveAs()" });
                    ArchivingServices.saveAs();
                    LOG.exit("delegateSave");
                }

                @Override
                protected String getOperationType() {
                    LOG.enter("getOperationType");
                    LOG.exit("getOperationType", SAVEAS_OPERATION);
                    return SAVEAS_OPERATION;
                }

                @Override
                protected String getValidationException() {
                    LOG.enter("getValidationException");
                    LOG.exit("getValidationException", "save_as_validation_failed");
                    return "save_as_validation_failed";
                }
            }.doSave();
        } catch (Exception e) {
            LOG.error("Problem while performing Save As operation: " + e.getMessage());
            c_oProgressIndicator.closeProgressIndicator();
        }

        LOG.exit("saveAs");
    }

    /** This method displays the properties screen of the currently opened archive file.
     */
    private static void displayProperties() {
        LOG.enter("displayProperties");
        
        try {
            ArchivingServices.displayPropertiesScreen();
        }
        catch (CSSException e) {
            if(e.isShown()) {
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), e.getMessage());
            }
            LOG.error("Problem with Displaying Properties Screen: " + e.getMessage());
        }
        catch (Exception e) {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "display__properties_failed");
            LOG.error("Problem with Displaying Properties Screen: " + e.getMessage());
        }

        LOG.exit("displayProperties");
    }

    /** This method provides the application with the capability to validate the metadata
     * that was read from a device
     */
    private static void validateOnRead() {
        LOG.enter("validateOnRead");
        
        try {
            // Save, Save As and Write are blocked while validation runs. They are enabled again
            // after the try block, even if validation throws.
            EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
            EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");
            EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");
            if (EngineUtilities.validateOnRead(new Object[] { OPEN_OPERATION, FILE }) == false) {
                LOG.warn("validateOnRead - Open Validation Failed");
            }
        }
        catch (Exception e) {
            LOG.warn("validateOnRead - Open Validation Failed", e);
        }

        EngineUtilities.getMainApplicationWindow().enableActionItem("Save");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");

        LOG.exit("validateOnRead");
    }

    /**
     * This method looks for the metadata version in the metadata file to use
     * @return the major version number
     */
    private static int getMetadataVersion() {
        LOG.enter("getMetadataVersion");
        
        String metadataVersion = ArchivingServices.getMetadataVersion();
        // The version string is expected to start with one prefix character followed by a dot, for
        // example "v12.3" gives 12. A string with no dot makes substring throw, and a non-numeric
        // major part makes parseInt throw NumberFormatException.
        String s = metadataVersion.substring(1, metadataVersion.indexOf("."));
        final int parseInt = Integer.parseInt(s);

        LOG.exit("getMetadataVersion", s);
        return parseInt;
    }

    public static boolean isOpenSuccessful() {
        LOG.enter("isOpenSuccessful");
        LOG.exit("isOpenSuccessful");
        return m_openSuccessful;
    }

    public static ProgressIndicator getProgressIndicator() {
        LOG.enter("getProgressIndicator");
        LOG.exit("getProgressIndicator");
        return c_oProgressIndicator;
    }

    private static class SaveProgressIndicator extends ProgressIndicator {

        private static final CssLogger LOG = CssLogger.getCssLogger(SaveProgressIndicator.class);

        public SaveProgressIndicator() {
            LOG.enter("SaveProgressIndicator");
            setOperationName("css015.progress.save_name");
            // Save step 1 has 2 sub-steps and step 2 has 4, matching the pushProgressSubStep calls
            // in doSave().
            addOperationStep(new SaveStep("css015.progress.save_step_1", 2));
            addOperationStep(new SaveStep("css015.progress.save_step_2", 4));
            setOperationStatusInProgress("css015.progress.default_status");
            postInit();
            LOG.exit("SaveProgressIndicator");
        }
    }

    private static class OpenProgressIndicator extends ProgressIndicator {

        private static final CssLogger LOG = CssLogger.getCssLogger(OpenProgressIndicator.class);

        public OpenProgressIndicator() {
            LOG.enter("OpenProgressIndicator");
            setOperationName("css015.progress.open_name");
            addOperationStep(new OpenStep("css015.progress.open_step_1", 6));
            addOperationStep(new OpenStep("css015.progress.open_step_2", 2));
            setOperationStatusInProgress("css015.progress.default_status");
            /* Set the progress indicator GUI to being available */
            postInit();
            LOG.exit("OpenProgressIndicator");
        }
    }

    /**
     * A template for saving: validate, write the security params, delegate the archive write, then
     * refresh tables. Subclasses supply only the archive call, the operation name and the
     * validation error key.
     */
    private abstract static class Saver {

        protected static final CssLogger LOG = CssLogger.getCssLogger(Saver.class);

        protected abstract String getOperationType();

        protected abstract void delegateSave() throws CSSException, EngineUtilitiesException;

        protected abstract String getValidationException();

        public void doSave() throws CSSException, Exception {
            LOG.enter("doSave");

            try {
                c_oProgressIndicator = new SaveProgressIndicator();
                Object instanceCodeplugAsObject[] = null;
                boolean noErrors = true;
                ArchivingServices.checkForConfiguration();

                EngineUtilities.lockMainApplicationWindow();
                // The save flag is cleared in finally, the window lock only on success, after the
                // try block. When this method throws, operationSelected then unlocks the window.
                EngineUtilities.setSaveOperation(true);

                // Pending edits in the window are applied before validation, so the checks see the
                // current values.
                EngineUtilities.applyChangeToWindow(false);
                instanceCodeplugAsObject = new Object[] { getOperationType(), FILE };
                noErrors = EngineUtilities.validateOnWrite(instanceCodeplugAsObject);

                if (noErrors == false) {
                    LOG.warn("Metadata validation failed for save operation");
                    // Since validation failed, we need to exit out of this operation
                    throw new CSSException(true, false, getValidationException());
                }

                // This closes save step 1 after its 2 sub-steps.
                c_oProgressIndicator.pushProgressSubStep();
                c_oProgressIndicator.pushProgressStep();
                c_oProgressIndicator.pushProgressSubStep();

                // If there is a security param file to write to THISTLE software and
                // the CSS version is major version 12 or higher, then write the
                // current user inputs to this file. Otherwise, don't write the
                // security params to the THISTLE software.
                if (getMetadataVersion() > 11) {

                    // If RemoteAccessLoginBannerScreenMaker singleton is NULL, then open the
                    // security param file, read its contents, and build the necessary objects
                    // to initialize the GUI with the current metadata.
                    if (null == ToolsOperationalHandler.getRemoteAccessLoginBanner()) {
                        RemoteAccessLoginBannerScreenMaker bannerScreen = RemoteAccessLoginBannerScreenMaker.getService();
                        bannerScreen.buildService(false);
                        ToolsOperationalHandler.setRemoteAccessLoginBanner(bannerScreen);
                    }

                    // If the previous objects built from reading the security param file were
                    // successful, then write the user inputs to the Security.param file.
                    if (Boolean.TRUE == ToolsOperationalHandler.getRemoteAccessLoginBanner().isRemoteAccessReadSuccess()) {

                        // Save the current users entries to secparamfile
                        noErrors = ToolsOperationalHandler.getRemoteAccessLoginBanner().backupSecurityParams();

                    }

                    // Unlike the metadata validation failure above, this CSSException is thrown
                    // with its second flag set to true.
                    if (true != noErrors) {
                        LOG.warn("RemoteAccessLoginBanner validation failed on save operation");
                        throw new CSSException(true, true, "remote_access_validation_failed");
                    }
                }

                // --------- Persist the user input values to file now ---------
                EngineUtilities.saveConfigWindowData(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());
                c_oProgressIndicator.pushProgressSubStep();

                // Properties is enabled before the archive write. It stays enabled even if
                // delegateSave() then fails.
                EngineUtilities.getMainApplicationWindow().enableActionItem("Properties");

                delegateSave();

                c_oProgressIndicator.pushProgressSubStep();
                PnmTable.updateDynamicTables();

                c_oProgressIndicator.pushProgressSubStep();
                c_oProgressIndicator.setOperationStatusDone("css015.progress.save_success");
                // The current operation is recorded only after a successful save.
                CSSUtilities.setCurrentlySelectedOperation(getOperationType());

            } catch (CSSException e) {
                if (e.isShown()) {
                    c_oProgressIndicator.setOperationStatusFailed(e.getMessage());
                }
                LOG.trace("doSave - cannot save", e);
                LOG.exit("doSave");
                // The exception is rethrown so save() or saveAs() can close the indicator. The
                // archive lock is released in finally either way.
                throw e;
            } catch (Exception e) {
                c_oProgressIndicator.setOperationStatusFailed("save_failed");
                LOG.trace("doSave - cannot save", e);
                LOG.exit("doSave");
                throw e;
            } finally {
                // unlock the archive file
                ResourceLocker.getInstance().unlock(ArchivingServices.getLockArchiveFileName());
                EngineUtilities.setSaveOperation(false);
            }

            EngineUtilities.unlockMainApplicationWindow();
            LOG.exit("doSave");
        }
    }
}
