package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.platform.summit.tables.SummitTranslationInfoRules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;

/**
 * Tabbed screen for the Summit alignment. It holds the battery equalization tab, the ASTRO Simulcast
 * tab for simulcast radios, and the button used to change the station's mode.
 * 
 */
public class SummitAlignmentScreen extends GenericScreen implements SummitTranslationInfoRules
{
    /** Constant that defines this class' identity. */
    private static final long serialVersionUID = 1L;
            
    /** Battery Equalization Alignment Screen Label */
    private final String BATTEQUAL_ALIGNMENT =  "Battery Equalization Screen";
    
    /** Mode note shown while the button offers the change to Normal Mode */
    private static final String m_serviceModeMessage = "Note: The station must be set to Normal Mode after ASTRO Simulcast alignments are completed";
    
    /** Mode note shown while the button offers the change to Service Mode */
    private static final String m_normalModeMessage = "Note: The station must be set to Service Mode in order to perform ASTRO Simulcast alignment";
    
    /** Button label offering the change to Service Mode */
    private static final String m_serviceModeBtnLblStr = "Change to Service Mode";
    
    /** Button label offering the change to Normal Mode */
    private static final String m_normalModeBtnLblStr = "Change to Normal Mode";

	/** Global Alignment Screen battery equalization tab  */
    public SummitBatteryEqualizationScreen m_battEqualScreen;
    	    
    /** Global Alignment Screen ASTRO Simulcast tab  */
    public SummitAstroSimulcastAlignment m_astroSimulcast;
    
    /** The device mode button to change between service mode and normal mode */
    public JButton m_deviceModeBtn = new JButton(m_normalModeBtnLblStr);

    /** JTabbedPane that contains the alignment tabs  */
    private JTabbedPane m_tabbedPane;    
        
    /** Used to see if its a simulcast app or not */
    private boolean m_isSimulcastApp = true;  
    
    /** Confirmation popup used before a mode change */
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    
    /** Used to tell the user which mode the station must be set to */
    private JLabel m_modeMessageLbl = new JLabel(m_serviceModeMessage);
    
    /** For popup showing operation failed */
    private ErrorPopup m_errorPopup = new ErrorPopup(); 

    /** cssLogger for logging messages */
    private static final CssLogger LOG = CssLogger.getCssLogger(SummitAlignmentScreen.class);
        
    /**
     * Constructor
     */
    public SummitAlignmentScreen()
    {
        LOG.enter( "SummitAlignmentScreen" );
        // The tab pane and both tabs are created here, before buildScreen, because the maker wires
        // listener rules to fields such as m_battEqualScreen and m_astroSimulcast by name.
        m_tabbedPane            = new JTabbedPane();  
        m_tabbedPane.setName( "TabbedPane" );

        m_battEqualScreen       = new SummitBatteryEqualizationScreen(this);                
        m_battEqualScreen.setName( "BattEqualPanel" );
        
        // The ASTRO Simulcast tab is always constructed and built, even when it will not be
        // inserted, so its fields exist for updaters and error routing on every device type.
        m_astroSimulcast        = new SummitAstroSimulcastAlignment(this);        
        LOG.exit( "SummitAlignmentScreen" );
    }

    /**
     * This method performs whatever is necessary to create the screen. 
     * Make class to instantiate each tab, and combine the tabs into 
     * this TabbedPane.
     * 
     * @param window the JIF to place this screen in
     * @param listener the StatusBarListener 
     * @param screenMaker the screen maker
     */    
    public void buildScreen( Object window, StatusBarListener listener, GenericScreenMaker screenMaker )
    {
        // Set before anything else so the menu entry carries this screen name.
        MENU_ITEM_NAME = "Alignment Screens";                  // Sets Screen name

        LOG.enter( "buildScreen", new Object[]{window, listener, screenMaker} );
        
        // The window must be a UIInternalFrame; any other object fails here with a
        // ClassCastException.
        m_window        = (UIInternalFrame)window;    // UIinternal frame to be used throughout
        m_screenMaker   = screenMaker;
        setLayout( new GridBagLayout() );
        
        // Only the simulcast radio device type gets the ASTRO Simulcast tab
        if( System.getProperty( "css.core.deviceandhwtype", "UNKNOWN" ).indexOf("STR 3000 Simulcast Radio") < 0 )
        {
            // A missing property falls back to "UNKNOWN", which never contains the simulcast text,
            // so the ASTRO tab and mode controls are left out.
            m_isSimulcastApp = false;
        }
                 
        m_battEqualScreen.buildScreen(m_window,listener, m_tabbedPane);
        // Battery equalization is always tab index 0; the change listener and initialize rely on
        // the ASTRO tab being index 1.
        m_tabbedPane.insertTab( BATTEQUAL_ALIGNMENT, null, m_battEqualScreen, null, 0 ); 
        // Starts disabled; the battery screen's updater methods enable it once the device has
        // answered.
        m_battEqualScreen.setEnabled(false);
                 
        // Finish ASTRO Simulcast Screen Setup
        m_astroSimulcast.buildScreen( m_window, listener );
                                
        if( m_isSimulcastApp == true)
        {            
            // Inserted at index 1 only for simulcast radios, so on other devices index 1 never
            // exists and the mode button stays disabled.
            m_tabbedPane.insertTab( "ASTRO Simulcast", null, m_astroSimulcast, null, 1 );             
        }
        
        JPanel modePane = new JPanel();
        modePane.setLayout( new GridBagLayout() );
                        
        GridBagLayoutAdder.add( modePane,  m_modeMessageLbl,  0, 0, 0, 0,
                          1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
                          0, 0, 0, 0, 0 );

        // display the device mode button only for simulcast radio
        m_deviceModeBtn.setToolTipText( "Switches the Station between Normal and Service Mode" );
        // The mode button and its note start disabled and are enabled only while the ASTRO tab
        // (index 1) is selected.
        m_deviceModeBtn.setEnabled(false);
        m_modeMessageLbl.setEnabled(false);
        GridBagLayoutAdder.add( modePane,  m_deviceModeBtn,  0, 1, 0, 0,
                          1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                          0, 150, 0, 150, 0 );
        
                        // Add Service & Normal mode button if it is simulcast radio
                if( m_isSimulcastApp )
                {
                    // The mode panel is added to the screen only for simulcast radios; it is still
                    // built on other devices so its fields stay valid.
                    GridBagLayoutAdder.add( this,  modePane,  0, 1, 0, 0,
                                    1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    0, 5, 40, 0, 0 );
                }       

        // Registered even when the button is not shown, so the status bar help text is available
        // either way.
        listener.registerComponent( m_deviceModeBtn,  "Click this button to change the station's mode" );
                                    
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        add( m_tabbedPane, constraints);
        
        // The change listener for the tabbed pane.
        m_tabbedPane.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e) 
            {
            	// Check which tab is being selected
                if ( ((JTabbedPane)e.getSource()).getSelectedIndex() == 1 )
                {
                    // Index 1 is the ASTRO Simulcast tab; mode changes are offered only from that
                    // tab.
                    m_deviceModeBtn.setEnabled(true);
                    m_modeMessageLbl.setEnabled(true);
                }
                else
                {
                    m_deviceModeBtn.setEnabled(false);
                    m_modeMessageLbl.setEnabled(false);
                }
            }
        });  
        
        // Leaves the battery controls disabled until an updater enables them.
        disableScreen(); // Disable screen until an event occurs that allows screen changes. Ex. Mode of station has changed to Normal         
        
        LOG.exit( "buildScreen" );
    }
    
    /**
     * This method performs the initialization for the screen
     */
    public void initialize()
    {
        LOG.enter( "initialize" ); 
          
        // Initialize window-based components
        m_window.lockWindow();
        // The window stays locked until the mode reply unlocks it, either in
        // updateModeDependencies or through the unlock method the transmit frequency rule names.
        disableScreen();      
              
        // Resets the button to offer Normal Mode; the mode reply then sets the label for the real
        // mode, and isSetForNormal and isSetForService read this text.
        m_deviceModeBtn.setText( m_normalModeBtnLblStr );
        if( m_isSimulcastApp == true )
        {
            m_astroSimulcast.initialize();            
        
            // Check which tab is being selected
            if ( m_tabbedPane.getSelectedIndex() == 0 )
            {
                m_deviceModeBtn.setEnabled(false);
                m_modeMessageLbl.setEnabled(false);
            }
            else
            {
                m_deviceModeBtn.setEnabled(true);
                m_modeMessageLbl.setEnabled(true);
            }
        }
      
           
		m_battEqualScreen.initialize();
		
		LOG.exit( "initialize" );
    }    
    
    /**
     * Disables the battery equalization GUI controls until they are enabled by their updater methods
     */
    private void disableScreen()
    {
    	LOG.enter( "disableScreen" );
        m_battEqualScreen.disableGuiControl();
        LOG.exit( "disableScreen" );
    }

    /**
     * Handles the result of closing the service session. An error is only logged.
     * 
     * @param error the result of closing the session
     */
    public void handleStopSession( int error )     
    {
        LOG.enter( "handleStopSession" , new Object[] {new Integer(error) });
        // A close failure is only logged because the screen is closing anyway.
        if ( 0 != error )
        {
            LOG.error( "handleStopSession - Received error while trying to close session" );
        }
        LOG.exit( "handleStopSession" ); 
    }
    
    
    /**
     * Called for real time notifications from the service. If the error -262160 is received,
     * an error popup is shown and the screen closes.
     * 
     * @param incomingData the real time data object
     */
    public void realTimeUpdate( Object incomingData )
    {
        RealTimeDataObject realTimeData =  (RealTimeDataObject)incomingData;
        LOG.enter( "realTimeUpdate" , new Object[] {incomingData} );
        
        // Only the -262160 error is handled; other updates are ignored.
        if ( ( null != realTimeData ) && ( -262160 == realTimeData.getError() ) )
        {
            LOG.error("realTimeUpdate" + realTimeData.getError() );
            popupError( -262160 );
            close();
        }
        LOG.exit( "realTimeUpdate" );
    }   
        
    
    /**
     * Gets connection type, transmission type and the alignment rules table from SummitTranslationInfoRules.
     * 
     * @return the connection type and transmission type parameters and the rules table
     *         needed for the alignment screen.
     *  
     */    
    public Object[] startSession()
    {
        LOG.enter( "startSession" );
        // Both bytes are passed as 0 and, with the rules table, fill the first three parameters of
        // message 10001 in the maker's table.
        Byte connectionType = new Byte((byte)0);
        Byte transmissionType = new Byte((byte)0);
        
        //      The rules table to be used (from SummitTranslationInfoRules).
        Object[][] translationInfo = SummitAlignmentRules;       
        Object[] args = {connectionType, transmissionType, translationInfo};
        LOG.exit( "startSession" );
        return(args);
    }

    /**
     * The service is informed about start session pass/fail status before the method gets called.
     * 
     * @param error the result of starting the session
     */
    public void handleStartSession( int error )
    {
        LOG.enter( "handleStartSession", new Object[]{ new Integer(error) } );
        if ( 0 != error )
        {                
                // A failed session cannot drive the screen, so it closes after the popup.
                popupError( "unable_to_start_session" );
                close();        
        }        
        LOG.exit( "handleStartSession" );
    }  
    
    /**
     * If mode change is successful, the ScreenManager is suspended; otherwise an error popup is shown.
     * 
     * @param error the result of the mode change
     */    
    public void updateNormalModeDependencies( int error )
    {
        LOG.enter( "updateNormalModeDependencies", new Object[]{ new Integer(error) });
        if ( 0 == error )
        {  
        	// A zero result means the mode change was accepted; the screen manager is suspended
        	// instead of refreshing this screen.
        	ScreenManager.suspend();
        }
        else
        {
            LOG.warn("Unable to Change mode");        	
            m_errorPopup.display( -327684 );
        }        
        LOG.exit( "updateNormalModeDependencies" );
    }
    
    /**
     * If the mode is read successfully, the UI updates dynamically and
     * displays the button and note for the mode the station is actually in.
     * For any mode other than 2 or 5, or on error, an error dialog is shown
     * and the screen closes.
     * 
     * @param error the result of reading the mode
     * @param mode the station's mode
     */    
    public void updateModeDependencies( int error, Integer mode )
    {
        LOG.enter( "updateModeDependencies", new Object[]{ new Integer(error), mode });
        // genError passes -1 as the mode when the read failed; a null mode would throw here before
        // the error check.
        int intMode = mode.intValue();
        
        if ( 0 == error )
        {  
            // Mode 2 shows the offer to enter Service Mode and disables the ASTRO alignment
            // controls; mode 5 shows the offer to return to Normal Mode and enables them.
            if( intMode == 2)
            {
                m_deviceModeBtn.setText( m_serviceModeBtnLblStr );
                m_modeMessageLbl.setText( m_normalModeMessage );
                                
                if( m_isSimulcastApp == true )
                {
                    m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(false);
                    m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(false);
                    m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(false);
                    m_astroSimulcast.m_storeLaunchTimeOffsetBtn.setEnabled(false);
                    m_astroSimulcast.m_testPatternBtn.setEnabled(false);                    
                }
            }
            else if( intMode == 5)
            {
                m_deviceModeBtn.setText( m_normalModeBtnLblStr );
                m_modeMessageLbl.setText( m_serviceModeMessage );
                
                if( m_isSimulcastApp == true )
                {
                    m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(true);
                    m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(true);
                    m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(true);
                    m_astroSimulcast.m_storeLaunchTimeOffsetBtn.setEnabled(true);
                    m_astroSimulcast.m_testPatternBtn.setEnabled(true);
                }
            }
            else
            {
                LOG.warn( "The station is in Config mode" );
                PnmDialog.error( m_window , "device_is_in_unknown_mode" );
                // Any other mode closes the screen, so the window is not unlocked on this path.
                closeScreen( true );
            }            
            
            if( m_isSimulcastApp == false )
            {
                // Non-simulcast screens unlock here; simulcast screens are unlocked by the method
                // named in the transmit frequency listener rule.
                m_window.unlockWindow();
            }
        }
        else
        {
            LOG.warn("Unable to Change mode");
            PnmDialog.error( m_window, "unable_to_get_mode" );
            closeScreen( true );
        }
        
        LOG.exit( "updateModeDependencies" );
    }       

    /**
     * Shows the confirmation popup and locks the window if the user confirms.
     * 
     * @return always false
     */
    public boolean userRequest()
    {
        LOG.enter( "userRequest" );        
        
        // Prompt the user
        m_confirmPopup.display( -327683 );
        // The lock is taken only after confirmation; a cancel leaves the window usable.
        if ( m_confirmPopup.getStatus() )
        {
            m_window.lockWindow(); 
        }        
        LOG.exit( "userRequest", new Boolean(false) );        
        // Always false, so the maker's rule for message 208 that compares this with true never
        // sends through this entry; sending depends on isSetForNormal and isSetForService.
        return false;
    }
    
    /**
     * Returns whether the user confirmed and the button offers the change to Normal Mode
     */
    public boolean isSetForNormal()
    {
        boolean res = false;
        LOG.enter( "isSetForNormal" );        
        
        // The button text tells which change is offered: "Change to Normal Mode" means the station
        // is in service mode.
        if ( m_confirmPopup.getStatus() && m_deviceModeBtn.getText().equalsIgnoreCase( m_normalModeBtnLblStr ) )
        {
            res = true;
        }
        
        LOG.exit( "Exit isSetForNormal" , new Boolean(res) );
        return res;
    }
    
    /**
     * Returns whether the user confirmed and the button offers the change to Service Mode
     */
    public boolean isSetForService()
    {
        boolean res = false;
        LOG.enter( "isSetForService" );        
        
        if ( m_confirmPopup.getStatus() && m_deviceModeBtn.getText().equalsIgnoreCase( m_serviceModeBtnLblStr ) )
        {
            res = true;
        }
        
        LOG.exit( "Exit isSetForService" , new Boolean(res) );
        return res;
    }
    
    /*
     * Method that runs in case an error appears during one of the updates of this screen.
     * 
     * @param errorID (Error from an get or an set method)
     * @param errorParam (In this case it is the caller sender message key)
     * 
     */
    public void genError( int errorID, String errorParam )
    {
    	LOG.enter( "genError", new Object[]{ new Integer(errorID), errorParam } );
        // errorParam is the name of the updater that failed; each branch calls that updater with
        // the error and -1 placeholder data so the normal error handling runs.
        if (errorParam.equalsIgnoreCase( "handleStartSession" ))
            handleStartSession(errorID);
        else if (errorParam.equalsIgnoreCase( "m_astroSimulcast.updateTxFreq" ))
        	m_astroSimulcast.updateTxFreq(errorID, new Integer[]{new Integer(-1)});
        else if (errorParam.equalsIgnoreCase( "updateModeDependencies" ))
            updateModeDependencies(errorID, new Integer(-1));
        else if (errorParam.equalsIgnoreCase( "m_astroSimulcast.updateLto" ))
        	m_astroSimulcast.updateLto(errorID, new Integer(-1));
        else if (errorParam.equalsIgnoreCase( "m_astroSimulcast.updateLto" ))        
        	m_astroSimulcast.updateLto(errorID);
        else if (errorParam.equalsIgnoreCase( "m_astroSimulcast.updateStoredLto" ))        
        	m_astroSimulcast.updateStoredLto(errorID);
        else if (errorParam.equalsIgnoreCase( "m_astroSimulcast.updateInitiateTestPattern" ))        
        	m_astroSimulcast.updateInitiateTestPattern(errorID);
        else if (errorParam.equalsIgnoreCase( "m_astroSimulcast.updateStopTestPattern" ))        
        	m_astroSimulcast.updateStopTestPattern(errorID);
        else if (errorParam.equalsIgnoreCase( "updateNormalModeDependencies" ))        
        	updateNormalModeDependencies(errorID);
        else if (errorParam.equalsIgnoreCase( "closeScreen" ))
            this.closeScreen(errorID);
        
        LOG.exit( "genError" );
    }
    
    /**
     * Method to give the Alignment Screen maker knowledge of if the
     * app is a simulcast or not. 
     * 
     * @return true if the app is a simulcast application
     */
    public boolean isSimulcastApplication()
    {
        // Read by the maker's listener rules for messages 201 and 203, so ASTRO reads are sent
        // only for simulcast radios.
        LOG.enter( "isSimulcastApplication" );
        LOG.exit( "isSimulcastApplication" , new Boolean(m_isSimulcastApp) );
    	return m_isSimulcastApp;
    }
    
}
