package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.DataAcquisitionService;
import css.core.appservices.mas.CPCompatibleException;
import css.core.appservices.mas.CPDowngradeRequiredException;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.MetadataMismatchException;
import css.core.appservices.mas.MetadataUpgradeRequiredException;
import css.core.appservices.mas.VersionObj;
import css.core.appservices.metadataservices.MetadataEventSource;
import css.core.appservices.metadataservices.MetadataServicesProvider;
import css.core.appservices.metadataservices.eventsources.WriteDoneListener;
import css.core.cpm.WriteDeviceStep;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.lock.FileInstanceLocker;

import java.util.Set;

import pnm.config.configwindow.XField;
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
 * This class is the onSelect handler for the Write Operation.
 */
public class WriteOperationHandler implements OperationHandlerIfc
{
    private static final CssLogger	LOG					= CssLogger.getCssLogger( WriteOperationHandler.class );
    private static String METADATA_RESOURCE = null;
    
    static {
        try {
            // The lock resource name includes only the major version, so builds that share a major
            // version also share one metadata lock file.
            VersionObj version = new VersionObj( PathConstants.CSS_VERSION_VARIABLE.toString() );   
            METADATA_RESOURCE = new StringBuffer( FileInstanceLocker.getResourcesDir() )
                .append( "metadata_read" )
                .append( '_' )
                .append( version.getMajorVersion() )
                .append( FileInstanceLocker.getLockFileExtension() )
                .toString();
        } catch ( CSSException e ) {
            // If this fails the resource name stays null, and the lock and unlock calls later
            // receive null.
            LOG.error( "static init - resource name was not created!", e );
        }
    }

	
	// **begin** ISC 
	private static final String ISC_CONFIG_WINDOW = "isc_config";
	private static final String ISC_PLATFORM_TYPE = "scSitePlatType";
	private static final String ISC_PLATFORM_OTHER = "1";
	// **end** ISC 
	
	private ProgressIndicator m_oWriteIndicator = null;
	
	
	//===========================================================================
	/**
	 * Called to handle operations selected from the menu.
	 * 
	 * @param	operationName
	 * 					name of the selected operation
	 * @param	parameter
	 * 			parameters which need to be passed
	 */
	public void operationSelected( String	operationName, 
								   Object	parameter)
	{
		LOG.enter( "operationSelected" , new Object[]{operationName,parameter} );
		// ask the user if they really want to write the configuration to the device
		if ( PnmDialog.confirm( EngineUtilities.getMainApplicationWindow(),
								"write_confirmation" ) )
		{
		    
			String lastOperation = null;

		    try 
		    {
			    // The previous operation name is kept so it can be restored if the write fails.
			    lastOperation = CSSUtilities.getCurrentlySelectedOperation();
				// set the currently selected operation name because we have changed it temporarily during this operation
			    CSSUtilities.setCurrentlySelectedOperation( "write configuration to device" );
			    
			    // Prevent anything else from happening in Engine, Configuration Windows and On-Demand Tables
				EngineUtilities.lockMainApplicationWindow();
				// Mark that a save operation is in progress
				EngineUtilities.setSaveOperation(true);

		        // see if we need to connect to the device
		        ConnectionService.connectForReadWrite();
		        
		        // show the progress indicator
		        m_oWriteIndicator = new WriteProgressIndicator();
		        
                try
                {
    		    	// Every branch of this verification pushes exactly three sub-steps, so the
    		    	// first progress step always reaches its five sub-steps: three here, one after
    		    	// the checks and one after write validation.
    		    	MetadataAcquisitionService.verifyMetadata();
                    m_oWriteIndicator.pushProgressSubStep();
                    m_oWriteIndicator.pushProgressSubStep();
                    m_oWriteIndicator.pushProgressSubStep();  
                }
                catch ( MetadataUpgradeRequiredException e )
                {
                    if ( PnmDialog.confirm( EngineUtilities.getMainApplicationWindow(), e.getMessage() ) )
                    {
                        // User clicked OK - So Save the Current Global Param File
                        EngineUtilities.saveConfigWindowData( PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString() );
    		            
    		            // Lock the metadata resource while the metadata is reloaded
    		            ResourceLocker.getInstance().lockResource( METADATA_RESOURCE );
    		            // The upgrade path pushes its three sub-steps at separate points (lock,
    		            // GUI rebuild, read validation), keeping the same total as the other
    		            // branches.
    		            m_oWriteIndicator.pushProgressSubStep();
    		            
       					MetadataAcquisitionService.getMetadata();
                        String runTimePropertiesFile = CSSUtilities.getPropertiesFileForMetadata( 
                                                                        MetadataAcquisitionService.getMetadataFilename() );
                        EngineUtilities.loadMetadata( MetadataAcquisitionService.getMetadataFilename(), runTimePropertiesFile );
                        // Re Build the GUI
                        EngineUtilities.buildGUI( MetadataAcquisitionService.getMetadataFilename(), 
                                                  PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString(),
                                                  true,
                                                  runTimePropertiesFile );
                        // Remove the METADATA_RESOURCE Lock
                        ResourceLocker.getInstance().unlock( METADATA_RESOURCE );
                        m_oWriteIndicator.pushProgressSubStep();
                        
                        // Reloading the metadata and rebuilding the GUI replaces the window state,
                        // so the indicator is shown again and the main window is locked again
                        // before the write continues.
                        m_oWriteIndicator.showProgressIndicator( EngineUtilities.getMainApplicationWindow() );
                        // Set the main application window locked again
                        EngineUtilities.lockMainApplicationWindow();
                        // Running read validation here applies the freshly loaded metadata to the
                        // data already in memory before anything is sent.
                        readValidation();
                        m_oWriteIndicator.pushProgressSubStep();
                        
                        // Disable Service Menu after the upgrade
                        CSSUtilities.disableServiceMenu();	                                                  
                        
                        if ( PnmDialog.confirm( EngineUtilities.getMainApplicationWindow(), "ok_to_send_data?" ) )
                        {
                        }
                        else
                        {
                            // Declining after the upgrade aborts the write, but the metadata and
                            // GUI have already been replaced at this point.
                            throw new CSSException( true, false, "write_operation_aborted" );
                        }                                                        
                    }
                    else
                    {
                        throw new CSSException( true, false, "write_operation_aborted" );
                    }
                }
                catch ( CPCompatibleException e )
                {
                    LOG.warn( "Codeplug is Compatible with current Codeplug", e );
                    m_oWriteIndicator.pushProgressSubStep();
                    m_oWriteIndicator.pushProgressSubStep();
                    m_oWriteIndicator.pushProgressSubStep();
                }		
                catch ( CPDowngradeRequiredException e )
                {
                    m_oWriteIndicator.pushProgressSubStep();
                    m_oWriteIndicator.pushProgressSubStep();
                    m_oWriteIndicator.pushProgressSubStep();
                    LOG.warn( "Codeplug Version in Device is newer than the version loaded", e );
                    if ( PnmDialog.confirm( EngineUtilities.getMainApplicationWindow(), "ok_to_write_older_codeplug?" ) )
                    {
                    }
                    else
                    {
                        // The flags on this exception differ from the other aborts, so the catch
                        // handler below treats it as not shown and only closes the progress
                        // indicator.
                        throw new CSSException( false, true, "write_operation_aborted" );
                    }
                }
                catch ( MetadataMismatchException e )
                {
                    m_oWriteIndicator.pushProgressSubStep();
                    m_oWriteIndicator.pushProgressSubStep();
                    m_oWriteIndicator.pushProgressSubStep();
                    LOG.warn( "Cannot Verify Metadata Loaded Metadata with Device. Aborting Write!", e );
                    // A mismatch always aborts, with no prompt to the user.
                    throw new CSSException( true, "metadata_loaded_does_not_match_device_metadata" );
                }						
		        
		        m_oWriteIndicator.pushProgressSubStep();
		        
                // Both flags are read before the window data is saved and instances are removed,
                // because the later steps depend on their values at this point.
                boolean bReset = EngineUtilities.isResetRequired();
                boolean bUseApply = EngineUtilities.isApplyFieldInMetadata();
                
                // prepare for reset
                if (bReset)
                {
                    CSSUtilities.setResetFlag( true );
                }
                
		        // take the current configuration with the device and save the selections to the global parameter file
		        EngineUtilities.applyChangeToWindow( false );

				// The operation name and this handler's name are passed so validators can tell a
				// write from a read validation.
				if ( false == EngineUtilities.validateOnWrite( new Object[]{ operationName, "WriteOperationHandler" } )  )
				{
				    LOG.warn( "Write validation failure" );
				    m_oWriteIndicator.setOperationStatusFailed( "write_validation_failed" );
				    throw new CSSException( true, false, "write_validation_failed" );
				}
				
                m_oWriteIndicator.pushProgressSubStep();

    			// This closes the first progress step; all sub-steps after this belong to the
    			// second step.
    			m_oWriteIndicator.pushProgressStep();

				// Check if reset is required 
				boolean checkIfResetRequired = CSSUtilities.checkIfResetRequired();

	            // stop parsing file to prevent status update
				EngineUtilities.saveConfigWindowData(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());
	            // The configuration was saved just before this line, so dropping the in-memory
	            // parameter instances loses nothing that is about to be sent.
	            ParamData.removeAllInstances();	
				
                m_oWriteIndicator.pushProgressSubStep();
                
		        DataAcquisitionService.sendParamData();
		        
                m_oWriteIndicator.pushProgressSubStep();
                
                // Send the security parameters before any reset
                WriteSecurityParams();
                
                m_oWriteIndicator.pushProgressSubStep();
                
                // we need to write to the device depending on the state of the use_apply
                if ( true == bUseApply )
                {
                	// don't send apply field if platform is OTHER
                	XField oPlatField = CSSUtilities.getField( ISC_CONFIG_WINDOW, ISC_PLATFORM_TYPE );
                	
                	if ( null != oPlatField )
                	{
                		// A platform type of "1" suppresses the apply flag even when the metadata
                		// defines an apply field.
                		if ( ( oPlatField.get_current_value().equals( ISC_PLATFORM_OTHER ) ) )
                		{
                			// Platform is OTHER so do not apply fields
                			bUseApply = false;
                		}
                	}
                	
                	
                	if ( true == bUseApply )
                	{
                		// send the apply flag to the device
                		DataAcquisitionService.writeApplyFlagToDevice();
                	}
                }
                
                m_oWriteIndicator.pushProgressSubStep();
                
				// update the operation status
				m_oWriteIndicator.setOperationStatusDone("write_successful!");
				
				// A required reset is only carried out if the user confirms; declining leaves the
				// reset flag as it was.
				if ( true == checkIfResetRequired )
				{
					if ( PnmDialog.confirm( EngineUtilities.getMainApplicationWindow(),
				               "reset_required_continue?" ) )
					{
						checkIfResetRequired = true;
					}
					else
					{
						checkIfResetRequired = false;
					}
				}
				
				if ( true == checkIfResetRequired )
				{
		            DataAcquisitionService.resetDevice();
		            // The reset flag set before the write is cleared only after an actual reset.
		            CSSUtilities.setResetFlag( false );
		            PnmDialog.info( EngineUtilities.getMainApplicationWindow(),
		                   "reset_warning!" );
				}
				
                m_oWriteIndicator.pushProgressSubStep();
				
				// update any and all on-demand tables
				PnmTable.updateDynamicTables();

                m_oWriteIndicator.pushProgressSubStep();

                // Listeners are notified only after a completed write; any exception thrown
                // earlier skips notification entirely.
                Set eventSources = MetadataServicesProvider.getInstance().getEventSourcesFor( WriteDoneListener.class );
                
				if ( null != eventSources )
				{
				    // get a lock on the collection so it does not change out from under us while we are iterating
				    synchronized ( eventSources )
				    {
					    for ( MetadataEventSource src : (Set<MetadataEventSource>) eventSources )
				        {
					        if ( src instanceof WriteDoneListener )
					        {
					            ((WriteDoneListener)src).writeDone();
					        }
					        else
					        {
	                            // Sources registered under WriteDoneListener that do not implement
	                            // it are logged and skipped rather than cast.
	                            LOG.warn( "write Operation Selected - unable to notify observers that the write is done" + src );
				            }
					    }
				    }
				}	
		    }
		    catch ( EngineUtilitiesException e )
		    {
		        LOG.error( "Problem Writing To Device (PNM Engine exception)", e );
		        PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "write_failed" );
				// Each failure path restores the operation name that was replaced at the start;
				// the success path keeps "write configuration to device".
				CSSUtilities.setCurrentlySelectedOperation( lastOperation );
		    }
		    catch ( CSSException e )
		    {
		        LOG.error( "Problem Writing To Device (CSS exception)", e );
		        // A message that has already been shown is not shown again; only the indicator is
		        // closed. The indicator can still be null if the failure came before it was
		        // created.
		        if ( true == e.isShown() )
		        {
		            PnmDialog.error( EngineUtilities.getMainApplicationWindow(), e.getMessage() );
		        }
		        else
		        {
		            // we don't want to show since it has already been shown to the user
                    // we need to just close the progress indicator window
                    if ( null != m_oWriteIndicator )
                    {
                        m_oWriteIndicator.closeProgressIndicator();
                    }
                    else
                    {
                        LOG.trace( "Write progress indicator is null - probably there is no connection that CSS expects." );
                    }
		        }

				CSSUtilities.setCurrentlySelectedOperation( lastOperation );
		    }
		    catch ( Exception e )
		    {
		        LOG.error( "Problem Writing To Device (general exception)", e );
		        PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "write_failed" );
				CSSUtilities.setCurrentlySelectedOperation( lastOperation );
		    }
		    finally
		    {
                // release the metadata lock and restore the window state
                ResourceLocker.getInstance().unlock( METADATA_RESOURCE );
                // These steps always run, whatever the outcome, so the window is never left locked
                // or marked as saving. The indicator reference is cleared so getProgressIndicator
                // returns null outside a write.
                EngineUtilities.setSaveOperation(false);
				EngineUtilities.unlockMainApplicationWindow();
				m_oWriteIndicator = null;
		    }
		}
		LOG.exit("operationSelected");
	}

	
	//===========================================================================
	/**
	 * Called to handle read validation operations
	 * 
	 */
	public void readValidation()
	{   
        LOG.enter("readValidation");

        try 
		{
        	// Save, Save As and Write stay disabled while validation runs, so none of them can
        	// start against data that is only partly validated.
        	EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
            EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");
            EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");
			// A validation failure is only logged; the action items are re-enabled either way.
			if ( false == EngineUtilities.validateOnRead( new Object[] {"read configuration from device", "WriteOperationHandler" } ) )
			{
			    LOG.warn( "Read Validation Failed" );
			}
		}
		catch ( Exception excep )
		{
		    LOG.error( "Read Validation Failed", excep );
		}

        // This and the re-enabling below run even if validation threw, because the exception is
        // caught above.
        CSSUtilities.checkForDeviceStatus();
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save"); 
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");
		
		// The init-config flag is set after every read validation, whatever the validation result.
		CSSUtilities.setInitConfigFlag( true );
		 
	    LOG.exit("readValidation");
	}
	
	/**
	 * Writes the remote access and login banner parameters, but only to devices that report they
	 * are capable of security parameters; all other devices are skipped.
	 */
	private void WriteSecurityParams() throws CSSException{

        LOG.enter("WriteSecurityParams");
		if ( true == MetadataAcquisitionService.isDeviceSecurityParamsCapable() )
		{
			// check to see if we have a tools Operation handler
			if ( null == ToolsOperationalHandler.getRemoteAccessLoginBanner() )
			{
				// Activate the Remote Access and Login Banner
				RemoteAccessLoginBannerScreenMaker service = RemoteAccessLoginBannerScreenMaker.getService();
				
				// The service is built before it is stored, so other code never sees an unbuilt
				// instance.
				service.buildService( false );
				
				ToolsOperationalHandler.setRemoteAccessLoginBanner( service );
			}
			else
			{
			    // re initialize because we could potentially get new data from the device with respect to the remote access options
			    ToolsOperationalHandler.getRemoteAccessLoginBanner().initialize( false );
			}
			
			// Current values are read from the device before writing, so the write starts from the
			// device's present state.
			RemoteAccessLoginBannerScreenMaker.performRead( false );
			// the write starts only once that read has succeeded
			if (Boolean.FALSE == ToolsOperationalHandler.getRemoteAccessLoginBanner().isRemoteAccessReadSuccess())
			{
			    LOG.error( "Read Security Params failed" );
			    throw new CSSException( false, "write_failed" );
			}
			
			ToolsOperationalHandler.getRemoteAccessLoginBanner().writeParametersToDevice();
			
            // Only a result of FALSE stops the write; any other value lets it continue.
            if (Boolean.FALSE == ToolsOperationalHandler.getRemoteAccessLoginBanner().isRemoteAccessWriteSuccess())
            {
                // Write is not successful - don't even TRY to send anything to the device
                LOG.error( "Write Security Params failed" );
                // The exception is raised so that operationSelected skips the apply flag, any
                // reset and the table update.
                throw new CSSException( false, "write_failed" );
            }
		}
        LOG.exit("WriteSecurityParams");
	}

	public ProgressIndicator getProgressIndicator()
	{
	    LOG.enter("getProgressIndicator");
	    LOG.exit("getProgressIndicator");
	    return m_oWriteIndicator;
	}
	
    /**
     * <p>A descriptor for the write progress status indicator.</p>
     */
	private class WriteProgressIndicator extends ProgressIndicator {
        private final CssLogger LOG = CssLogger.getCssLogger( WriteProgressIndicator.class );
	    public WriteProgressIndicator() {
	        super();
            LOG.enter("WriteProgressIndicator");

            setOperationName("css015.progress.write_name");
	        // The sub-step counts must match the pushProgressSubStep calls in operationSelected:
	        // five before pushProgressStep, then six for the send, security, apply, reset,
	        // table-update and notification stages.
	        addOperationStep(new WriteDeviceStep("css015.progress.write_step_1",5));
	        addOperationStep(new WriteDeviceStep("css015.progress.write_step_2",6));
	        
	        setOperationStatusInProgress("css015.progress.default_status");

	        postInit();
            LOG.exit("WriteProgressIndicator");
	    }
	}
}
