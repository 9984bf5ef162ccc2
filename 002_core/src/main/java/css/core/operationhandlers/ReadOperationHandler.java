/*
 * Runs a device read as one locked step on the main window. After an optional overwrite
 * confirmation it connects, fetches and loads the metadata, reads the device values into the
 * global parameter file, and rebuilds the windows from both. It then sets up the login banner
 * screen, the read validation and the service menu. The static success flag starts false on each
 * call and turns true only when every step has finished, so isReadSuccessful reports the latest
 * call. On a caught failure the earlier selected operation is restored, and the window is unlocked
 * on every exit.
 */
package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.DataAcquisitionService;
import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.metadataservices.MetadataServicesProvider;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.service.ScreenManagerProxy;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssClassLoader;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import pnm.config.misc.ParamData;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.path.PathConstants;

/**
 * Read Configuration From Device: connects over Ethernet, gets the device's metadata (cache or
 * device), builds the configuration windows from it, reads every SNMP value of the device into
 * them, runs the read validation and starts the device's service screens.
 */
public class ReadOperationHandler implements OperationHandlerIfc, CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(ReadOperationHandler.class);

	/**
	 * Shared by all instances; it is reset at the start of each operationSelected and set only
	 * after its last step.
	 */
	private static boolean c_readSuccessful = false;

	public ReadOperationHandler()
	{
	}

	/**
	 * @return true when the last read completed
	 */
	public static boolean isReadSuccessful()
	{
		return c_readSuccessful;
	}

	public void operationSelected(String operationName, Object window)
	{
		LOG.enter("operationSelected", operationName, window);
		c_readSuccessful = false;
		// Kept so that a failed read can put the earlier selection back.
		String previousOperation = CSSUtilities.getCurrentlySelectedOperation();
		try
		{
			// Stays locked for the whole read; the finally block unlocks it on every exit,
			// including the early return below.
			EngineUtilities.lockMainApplicationWindow();
			// When a configuration is already loaded from the device or an archive, the user must
			// confirm closing it; declining returns with the flag still false and the selection
			// unchanged.
			if ((CSSUtilities.getReadFromDeviceFlag() || CSSUtilities.getOpenFromArchiveFlag())
					&& !EngineUtilities.closeSelected("ok_to_overwrite"))
			{
				return;
			}
			CSSUtilities.setCurrentlySelectedOperation(READ_OPERATION);
			ConnectionService.connectForReadWrite();
			ScreenManagerProxy.shutDown();

			// The metadata file name and its properties file are asked for only after getMetadata
			// has run, and old parameter instances and metadata are dropped before the new
			// metadata is loaded.
			MetadataAcquisitionService.getMetadata();
			ArchivingServices.clearArchive();
			String metadataFile = MetadataAcquisitionService.getMetadataFilename();
			String propertiesFile = CSSUtilities.getPropertiesFileForMetadata(metadataFile);
			ParamData.removeAllInstances();
			EngineUtilities.resetMetadata();
			EngineUtilities.loadMetadata(metadataFile, propertiesFile);
			// The device's values go into the parameter file, which the windows read as they are built.
			DataAcquisitionService.readParamData();
			EngineUtilities.createParamFile(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString(), null, true, true);

			// The class loader is cleared, the metadata services are reset, and a fresh loader is
			// installed, all before the windows are built from the metadata and the parameter
			// file.
			EngineUtilities.setCssClassLoader(null);
			MetadataServicesProvider.reset();
			EngineUtilities.setCssClassLoader(new CssClassLoader());
			EngineUtilities.buildGUI(metadataFile, PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString(), true, propertiesFile);
			CssDefaultMenuHandler.updateMenuChoices(EngineUtilities.getMainApplicationWindow());
			CSSUtilities.setReadFromDeviceFlag();

			// Only devices that report security parameter support get the banner screen; the built
			// maker is handed to ToolsOperationalHandler, whose Tools menu reuses it.
			if (MetadataAcquisitionService.isDeviceSecurityParamsCapable())
			{
				RemoteAccessLoginBannerScreenMaker bannerScreen = RemoteAccessLoginBannerScreenMaker.getService();
				bannerScreen.buildService(false);
				ToolsOperationalHandler.setRemoteAccessLoginBanner(bannerScreen);
				RemoteAccessLoginBannerScreenMaker.performRead(false);
			}

			validateOnRead();
			String serviceFile = MetadataAcquisitionService.getServiceFilename();
			// A missing service file or a failed initialization skips the service menu item
			// without failing the read.
			if (serviceFile != null && CSSUtilities.initializeService(serviceFile))
			{
				CSSUtilities.addServiceMenuItem();
			}
			c_readSuccessful = true;
		}
		catch (CSSException e)
		{
			// A CSSException reaches the user only when it is flagged as shown, but it is always
			// logged.
			if (e.isShown())
			{
				PnmDialog.error(EngineUtilities.getMainApplicationWindow(), e.getMessage());
			}
			LOG.error("Problem reading from the device: " + e.getMessage(), e);
			CSSUtilities.setCurrentlySelectedOperation(previousOperation);
		}
		catch (Exception e)
		{
			// Any other failure shows the generic read_failed message.
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "read_failed");
			LOG.error("Problem reading from the device: " + e.getMessage(), e);
			CSSUtilities.setCurrentlySelectedOperation(previousOperation);
		}
		finally
		{
			EngineUtilities.unlockMainApplicationWindow();
		}
		LOG.exit("operationSelected");
	}

	/**
	 * Read validation of the metadata's applications, then the device status.
	 */
	private static void validateOnRead()
	{
		// Save, Save As and Write are disabled while validation runs; a failed or throwing
		// validation only logs a warning, and the items are enabled again afterwards either way.
		try
		{
			EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
			EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");
			EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");
			if (!EngineUtilities.validateOnRead(new Object[] {READ_OPERATION, "ReadOperationHandler"}))
			{
				LOG.warn("validateOnRead - Read Validation Failed");
			}
		}
		catch (Exception e)
		{
			LOG.warn("validateOnRead - Read Validation Failed", e);
		}
		// The device status check and the init-config flag run after validation whatever its
		// result.
		CSSUtilities.checkForDeviceStatus();
		EngineUtilities.getMainApplicationWindow().enableActionItem("Save");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");
		CSSUtilities.setInitConfigFlag(true);
	}
}
