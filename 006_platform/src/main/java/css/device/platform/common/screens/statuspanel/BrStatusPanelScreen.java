package css.device.platform.common.screens.statuspanel;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.protocol.ProtocolListener;
import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.ErrorLogUtilities;
import pnm.util.GridBagLayoutAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.ErrorLogUtility;
import css.device.common.util.LogFileClosable;
import css.device.common.util.LoggerClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * Status panel screen with two tabs, one for hardware status and one for station status, plus
 * reset and log buttons. Real-time updates are offered to the hardware panel first and then to the
 * station panel. While logging is on, both panels append text to one file through appendString.
 */
public class BrStatusPanelScreen  extends GenericScreen implements BrCommonTranslationInfoRules,ActionListener , LogFileClosable {

    private static final long serialVersionUID = -1;

    /**
     * The Start/Stop button keeps its state only in its label text. actionPerformed compares the
     * label with this string to choose between opening and closing the log, so both labels must
     * stay distinct and match what setText writes.
     */
    private final String m_startLogBtnLblStr   = "Start Log";
    private final String m_stopLogBtnLblStr   = "Stop Log";

    /**
     * Registered as a pre-close operation both when the screen is built and again each time
     * initialize runs. canCloseScreen consults it through isLogClosed before the screen may close.
     */
    private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");

    /** logger for this class	 */
    private static final CssLogger LOG = CssLogger
                    .getCssLogger(BrStatusPanelScreen.class);

    /**
     * Hardware status Panel. Displays hardware status information
     */
    public BrHardwareStatusPanel m_hardwareStatusPanel;
    /**
     * Station status Panel. Displays station status information
     */
    public BrStationStatusPanel m_stationStatusPanel;
    /**
     * Layout component
     */
    private JTabbedPane m_statusPanelTab;
    /**
     * error popup. Displays errors.
     */
    private  ErrorPopup m_errorPopup      = new ErrorPopup();
    /**
     * confirm popup. Asks for cinfirmation from user.
     */
    private  ConfirmationPopup m_confirmPopup    = new ConfirmationPopup();
    /**
     * Button to reset the station.
     */
    public JButton      m_resetBtn           = new JButton("Reset");
    /**
     * Button to Start/Stop storing to file
     */
    public JButton      m_startLogBtn        = new JButton(m_startLogBtnLblStr);
    /**
     * Stream to create the file thr stuff is stored in.
     */
    private FileWriter  out              = null;
    /**
     * Flag which specifies whether to store history to file
     */
    private boolean     m_storeHistory       = false ;
    /**
     * Formatter used to get the time for stored data.
     */
    private SimpleDateFormat m_formatter     = new SimpleDateFormat ("yyyy-MM-dd/HH:mm:ss");

    /**
     * Set to true only by a successful start-session response and never reset here. canCloseScreen
     * returns false until it is true.
     */
    private boolean   m_bIsFspSessionRunning = false;

    /**
     * Both flags start true and buildScreen can only clear them. Before buildScreen runs they
     * report true.
     */
    private boolean m_isHpdApp = true;
    private boolean m_isMsbrApp = true;


    /**
     * Zero argument constructor.
     */
    public BrStatusPanelScreen() {
        super();

    } //end of default constructor

    /**
     * Must be implemented by subclass. This method builds the screen. It is
     * invoked by buildScreen method of Generic Screen.
     *
     * @param window
     *	    window to access lockwindow and unlockwindow
     */
    @Override
    public void buildScreen(Object window,StatusBarListener listener, GenericScreenMaker m_screenMaker) {
        LOG.enter("buildScreen", new Object[]{window, listener, m_screenMaker});
        // The cast fails if the window passed in is not a UIInternalFrame. Later calls to
        // lockWindow and unlockWindow depend on this field.
        m_window = (UIInternalFrame)window;
        this.m_screenMaker = m_screenMaker;

        // Determine the application type from the device and hardware type property.
        String hwStr = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        // This is a substring match on the system property. If the property is absent it defaults
        // to "UNKNOWN", which contains neither marker, so both flags become false.
        if (hwStr.indexOf("HPDBR") < 0) {
            m_isHpdApp = false;
        }
        if (hwStr.indexOf("STR 3000 Simulcast Radio") < 0) {
            m_isMsbrApp = false;
        }

        setLayout(new GridBagLayout());

        // The station panel is built first because the hardware panel's constructor takes it as an
        // argument.
        m_stationStatusPanel = new BrStationStatusPanel(this);
        m_stationStatusPanel.buildScreen(m_window,listener);

        m_hardwareStatusPanel = new BrHardwareStatusPanel(this,m_stationStatusPanel);
        m_hardwareStatusPanel.buildScreen(m_window,listener) ;

        m_statusPanelTab = new JTabbedPane();
        m_statusPanelTab.addTab("Hardware Status",m_hardwareStatusPanel);
        m_statusPanelTab.addTab("Station Status",m_stationStatusPanel);

        // The tabs go in row 0 and the button strip in row 1. Both use fill and insets of
        // 10,3,1,3.
        GridBagLayoutAdder.add(this,m_statusPanelTab,0,0,0.0,0.0,
            1,1,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            10,3,1,3,0);

        // Adding reset button into panel.
        JPanel panel = new JPanel();
        panel.setLayout( new FlowLayout() );
        GridBagLayoutAdder.add(this, panel , 0, 1,
                0.0, 0.0,
                1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                10, 3, 1, 3, 0);

        m_resetBtn.setToolTipText("Resets the station.");
        panel.add(m_resetBtn);

        // These two blank labels only widen the gap between Reset and Start Log in the flow
        // layout.
        JLabel spacerLabel1 = new JLabel();
        spacerLabel1.setText("     ");
        panel.add(spacerLabel1);

        JLabel spacerLabel2 = new JLabel();
        spacerLabel2.setText("     ");
        panel.add(spacerLabel2);

        m_startLogBtn.setToolTipText( "Starts/Stops the storing of event logs.");
        m_startLogBtn.addActionListener( this );
        panel.add(m_startLogBtn);

        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);

        // registering the buttons with listener
        listener.registerComponent(m_resetBtn, "Click this button to Reset the Station." );
        listener.registerComponent(m_startLogBtn, "Click this button to start/stop the storing of event logs." );
        LOG.exit("buildScreen");
    }//end of buildScreen method

    @Override
    public void initialize() {
        LOG.enter("initialize");
        m_hardwareStatusPanel.initialize();
        m_stationStatusPanel.initialize();
        //  Display the first tab
        m_statusPanelTab.setSelectedIndex( 0 );
        // initialize is called again when the screen is reused, so the closing handler is reset
        // and registered again here.
        m_oLoggerClosingHandler.reset();
        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
        LOG.exit("initialize");

    }

	/**
	 * Rule (ID 102)
	 *
	 * @param errorCode
	 *            error code
	 */
    public void updateResetDependencies(int errorCode){
        LOG.enter("updateResetDependencies", new Object[]{Integer.toString(errorCode)});
        // Any non-zero code means the station did not reset, and only an error popup is shown. A
        // zero code suspends the whole ScreenManager.
        if (errorCode != 0) {
            LOG.info("Unable to reset station ");
            popupError(-327733);
        } else {
            ScreenManager.suspend();
        }
        LOG.exit("updateResetDependencies");
    }
    public void closeScreen(){
        LOG.enter("closeScreen");
        m_window.setVisible(false);
        ScreenManager.removeScreen(this);
        LOG.exit("closeScreen");
    }
	/**
	 * Rule (ID 10002)
	 *
	 * @param errorCode
	 *            error code
	 */
    public void handleStopSession(int errorCode) {
        LOG.enter("handleStopSession", new Object[]{Integer.toString(errorCode)});
        // A failed stop-session only logs the error. The log file stays open and logging
        // continues.
        if (errorCode != 0) {
            LOG.info("Window Closing Error");
        } else {
            closeFile();
        }
        LOG.exit("handleStopSession");
    }

    /**
	 * Rule (ID 102)
	 *
	 */
    public boolean userRequest(){
        // index is never read.
        int index = 0;
        LOG.enter("userRequest");
	// This blocks until the user answers. The Reset command is sent only when getStatus returns
	// true.
	m_confirmPopup.display(-327683);
	boolean status = m_confirmPopup.getStatus();
	LOG.exit("userRequest", Boolean.toString(status) );
        return status;
    }

	/**
	 * Handles real time data updates.
	 *
	 * @param data
	 *            RealTimeDataObject data
	 */
    public void realTimeUpdate(Object data){
        LOG.enter("realTimeUpdate", new Object[]{data});
        // The cast throws if data is some other non-null type. A null data object is skipped
        // without any message.
        RealTimeDataObject realTimeData = (RealTimeDataObject)data;
        if ( realTimeData != null ) {
            if (realTimeData.getError() != 0) {
                // Only error -262160 gets handling, which is a popup followed by closing the
                // screen. All other non-zero errors are dropped without any message.
                switch ( realTimeData.getError()) {
                    case -262160 :
                        popupError( -262160 );
                        // close the screen.
                        closeScreen();
                        break;
                    default:
                        break;
                }
            } else {
                    // The && short-circuits. If the hardware panel accepts the name, the station
                    // panel is never asked, so each name reaches at most one panel.
                    if ((false == m_hardwareStatusPanel.updateRealTimeData(realTimeData)) &&
                        (false == m_stationStatusPanel.updateRealTimeData(realTimeData))) {
                        // Name not found in both status table. Do error handling.
                        LOG.info("Name not found ");
                    }
            }
        }
        LOG.exit("realTimeUpdate");
    }


	/**
	 * Rule (ID 10001)
	 **/
    public Object[] startSession() {
        LOG.enter("startSession");

        // The values returned here are session parameters. They must line up with the first three
        // parameter types of command 10001 in the maker's table: Byte, Byte, Object[][].
        Byte connectionType = new Byte( (byte) 0 );
        Byte transmitType   = new Byte( (byte) 0 );
        Object[][] translationInfo = BrCommonRealTimeStatusRules;

        // send session data and parameters
        Object[] result = { connectionType, transmitType, translationInfo };

        LOG.exit("startSession", result);
        return result;

    }





	/**
	 * A failed start closes the screen. m_bIsFspSessionRunning stays false, so canCloseScreen
	 * keeps refusing.
	 */
	public void handleStartSession(int errorCode) {
        LOG.enter("handleStartSession", new Object[]{Integer.toString(errorCode) });

        if (errorCode == 0) {
            m_bIsFspSessionRunning = true;
        } else {
            popupError("unable_to_start_session");
            closeScreen();
        }

        LOG.exit("handleStartSession");

    }




    /**
     * return true if successfully logged in and false otherwise
     */

	public boolean isLoginSuccessfull() {

        @SuppressWarnings("unused") Object [] param = null;
        @SuppressWarnings("unused") int errorCode = 0;
        boolean rc = true;

        LOG.enter("isLoginSuccessfull");

        // The check applies only when the metadata major version is above 11. For version 11 and
        // below, and when the version is null, login counts as successful with no device check.
        Integer majorVal =
            CSSUtilities.getComponentMajorVersion(MetadataAcquisitionService
            .getMetadataVersion());
        if ( majorVal != null && majorVal.intValue() > 11 ) {

            //  Disable the tabbed pane and the buttons
            m_statusPanelTab.setEnabled( false );
            m_startLogBtn.setEnabled(false);
            m_resetBtn.setEnabled(false);

            try {
                ErrorLogUtilities.getDtdFile();
                ErrorLogUtility errorLogUtility = m_stationStatusPanel.getErrorLogUtility();
                // A missing utility or any non-zero isFileExist result counts as failure.
                if( errorLogUtility == null || errorLogUtility.isFileExist(ErrorLogUtilities.getDtdFileName()) != 0 ) {
                    PnmDialog.error( m_window, "unable_to_display_errorlog_file");
                    rc = false;
                }
            } catch (CSSException cssE) {
                rc = false;
                ProtocolListener protocolListener=ConnectionService.getProtocolListener();
		if(protocolListener!=null)
		{
                	// A null cancel status gives the error-log message. A non-null status is
                	// cleared back to null after it is read, so the next login starts from a fresh
                	// state.
                	if(protocolListener.isCancelButtonPressed()!=null)
                	{
                    		// The login error is shown only if the user did not press cancel and
                    		// no FTP credentials exist.
                    		if(true!=protocolListener.isCancelButtonPressed().booleanValue() && ConnectionInfoObject.getFtpCredentials()==null){
                        		PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "unable_to_login_to_device");
                    		}
                    		protocolListener.setCancelButtonStatus(null);

                	}else
                	{
                    		PnmDialog.error( m_window, "unable_to_display_errorlog_file");
                	}
		}else
		{
			LOG.info("Unexpected condition protocol listener is null.");
		}
                ScreenManager.removeScreen(this);
                // The window is unlocked, its cursor restored and the window hidden on the event
                // thread after this call returns.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                                m_window.unlockWindow();
                                m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                m_window.setVisible(false);
                    }
                });
            } finally {
                if( true == rc ) {
                    m_statusPanelTab.setEnabled(true);
                    m_startLogBtn.setEnabled(true);
                    m_resetBtn.setEnabled(true);
                }
            }

        }

        LOG.exit("isLoginSuccessfull", Boolean.toString(rc));
        return rc;
    }

	public boolean isFspSessionRunning() {
        LOG.enter("isFspSessionRunning");
        LOG.exit("isFspSessionRunning", Boolean.toString(m_bIsFspSessionRunning));
        return m_bIsFspSessionRunning;
    }


    /**
     * Rule (OID 110)
     *
     * @param errorCode error code indicating any errors occured
     * @param exciter  exciter status
     * @param receiverState  receiver state
     * @param txSynthesizer  transmitter synthesizer status
     * @param rxSynthesizer  receiver synthesizer status
     * @param powerAmplifier  power amplifier status
     * @param powerSupply  power supply status
     * @param controlModule  control module status
     * @param infrastructureInterface  infrastructure interface status
     * @param externalReference  external reference status
     * @param stationOperationalMode  station operational mode
     * @param stationUsage  station usage
     * @param transmitterOperationalState  transmitter operational state
     * @param transmitterActivity  transmitter activity
     * @param receiverOperationalState  receiver operational state
     * @param receiverActivity  receiver activity
     * @param networkAccessCode  network access code
     * @param lan1  LAN 1 status
     * @param lan2  LAN 2 status
     * @param integratedRefA  integrated reference A status
     * @param integratedRefB  integrated reference B status
     *
     * @return void.
     *
     **/

    public void handleInitialResponse ( int errorCode,
        Integer exciter,
        Integer receiverState,
        Integer txSynthesizer,
        Integer rxSynthesizer,
        Integer powerAmplifier,
        Integer powerSupply,
        Integer controlModule,
        Integer infrastructureInterface,
        Integer externalReference,
        Integer stationOperationalMode,
        Integer stationUsage,
        Integer transmitterOperationalState,
        Integer transmitterActivity,
        Integer receiverOperationalState,
        Integer receiverActivity,
        Integer networkAccessCode,
        Integer lan1,
        Integer lan2,
        Integer integratedRefA,
        Integer integratedRefB) {

            LOG.enter("handleInitialResponse",
                new Object[] {  Integer.toString(errorCode),
                                exciter,
                                receiverState,
                                txSynthesizer,
                                rxSynthesizer,
                                powerAmplifier,
                                powerSupply,
                                controlModule,
                                infrastructureInterface,
                                externalReference,
                                stationOperationalMode,
                                stationUsage,
                                transmitterOperationalState,
                                transmitterActivity,
                                receiverOperationalState,
                                receiverActivity,
                                networkAccessCode,
                                lan1,
                                lan2,
                                integratedRefA,
                                integratedRefB});

        // On error the panels are left unchanged. The window is unlocked in every case, which
        // releases the lock taken when the request was sent.
        if (errorCode != 0) {
                popupError(-620002);
        } else {
                m_stationStatusPanel.updateStationConfiguration(stationOperationalMode,
                    stationUsage,
                    transmitterOperationalState,
                    receiverOperationalState,
                    transmitterActivity,
                    receiverActivity,
                    networkAccessCode);
                // intValue() throws a NullPointerException if any hardware field arrives null.
                // Those fields are unboxed, while the station fields are passed as Integer
                // objects.
                m_hardwareStatusPanel.updateHardwareConfiguration(exciter.intValue(),
                    txSynthesizer.intValue(),
                    powerAmplifier.intValue(),
                    externalReference.intValue(),
                    integratedRefA.intValue(),
                    integratedRefB.intValue(),
                    lan1.intValue(),
                    lan2.intValue(),
                    controlModule.intValue(),
                    receiverState.intValue(),
                    rxSynthesizer.intValue(),
                    powerSupply.intValue(),
                    infrastructureInterface.intValue());
        }
        m_window.unlockWindow( );
        LOG.exit("handleInitialResponse");
    }


    /**
     * Rule (OID 111)
     *
     * @param errorCode error code indicating any errors occured
     * @param exciter  exciter status
     * @param receiverState  receiver state
     * @param txSynthesizer  transmitter synthesizer status
     * @param rxSynthesizer  receiver synthesizer status
     * @param powerAmplifier  power amplifier status
     * @param powerSupply  power supply status
     * @param controlModule  control module status
     * @param infrastructureInterface  infrastructure interface status
     * @param externalReference  external reference status
     * @param stationOperationalMode  station operational mode
     * @param stationUsage  station usage
     * @param transmitterOperationalState  transmitter operational state
     * @param transmitterActivity  transmitter activity
     * @param receiverOperationalState  receiver operational state
     * @param receiverActivity  receiver activity
     * @param networkAccessCode  network access code
     * @param lan1  LAN 1 status
     * @param lan2  LAN 2 status
     * @param integratedRefA  integrated reference A status
     * @param integratedRefB  integrated reference B status
     * @param transmitterActivitySlot2  transmitter activity of slot 2
     * @param receiverActivitySlot2  receiver activity of slot 2
     *
     * @return void.
     *
     **/

    public void handleTdmaInitialResponse ( int errorCode,
        Integer exciter,
        Integer receiverState,
        Integer txSynthesizer,
        Integer rxSynthesizer,
        Integer powerAmplifier,
        Integer powerSupply,
        Integer controlModule,
        Integer infrastructureInterface,
        Integer externalReference,
        Integer stationOperationalMode,
        Integer stationUsage,
        Integer transmitterOperationalState,
        Integer transmitterActivity,
        Integer receiverOperationalState,
        Integer receiverActivity,
        Integer networkAccessCode,
        Integer lan1,
        Integer lan2,
        Integer integratedRefA,
        Integer integratedRefB,
        Integer transmitterActivitySlot2,
        Integer receiverActivitySlot2) {

        // This handler is the same as handleInitialResponse apart from the extra slot-2 station
        // update. It logs through Audit instead of LOG.
        Audit.audit(1009, FILE, "Enter handleTdmaInitialResponse" + errorCode);


        if (errorCode != 0) {
                popupError(-620002);
        } else {
                m_stationStatusPanel.updateStationConfiguration(stationOperationalMode,
                    stationUsage,
                    transmitterOperationalState,
                    receiverOperationalState,
                    transmitterActivity,
                    receiverActivity,
                    networkAccessCode);
                m_stationStatusPanel.updateTdmaStationConfiguration(
                    transmitterActivitySlot2,
                    receiverActivitySlot2);
                m_hardwareStatusPanel.updateHardwareConfiguration( exciter.intValue(),
                    txSynthesizer.intValue(),
                    powerAmplifier.intValue(),
                    externalReference.intValue(),
                    integratedRefA.intValue(),
                    integratedRefB.intValue(),
                    lan1.intValue(),
                    lan2.intValue(),
                    controlModule.intValue(),
                    receiverState.intValue(),
                    rxSynthesizer.intValue(),
                    powerSupply.intValue(),
                    infrastructureInterface.intValue());
        }
        m_window.unlockWindow( );
        Audit.audit(1010, FILE, "Exit handleTdmaInitialResponse");
    }

    /**
     *  Handle the Tool Bar item click event
     */

    @Override
    public void actionPerformed( ActionEvent e ) {

        JFileChooser jFileChooser = null;

        LOG.enter("actionPerformed", new Object [] { e } );

        // The current button label decides the action. With "Start Log" showing, the user picks a
        // file to open. With "Stop Log" showing, closeFile runs.
        if ( m_startLogBtnLblStr.equals(m_startLogBtn.getText()) ) {
            jFileChooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
            if (jFileChooser.showSaveDialog(m_window) == JFileChooser.APPROVE_OPTION) {
                File selectedFile = jFileChooser.getSelectedFile();
                if (CSSUtilities.isValidLogFile(selectedFile,m_errorPopup)) {
                    try {
                        // m_storeHistory is set before the writer is created. If opening or
                        // writing fails, the catch blocks set it back to false. out may then still
                        // point to an older, closed writer.
                        m_storeHistory  = true;
                        out     = new FileWriter(selectedFile);
                        // Write start time.
                        Date cal = new Date ();
                        String s = m_formatter.format (cal);
                        out.write("  START LOG TIME  : "+s+"\n");
                        out.flush();
                        // The panels' initial data is written after the start header. Their output
                        // goes through appendString, which needs m_storeHistory to be already
                        // true.
                        startWriteToFile();
                        // The label changes only after the file is open and the initial data is
                        // written. If any step fails, the button keeps showing Start Log.
                        m_startLogBtn.setText(m_stopLogBtnLblStr);

                    } catch( IOException ex ) {
                        LOG.info("Unable to create file for writing",ex);
                        popupError(-327859);
                        m_storeHistory  = false;
                    } catch( Exception ex ) {
                        LOG.info("Unknown Exception was thrown",ex);
                        popupError(-327860);
                        m_storeHistory  = false;
                    }
                }
            }
        } else {
           closeFile();
        }

        LOG.exit("actionPerformed");
    }


    /**
     * Each panel writes its current snapshot so the log begins with the full state. The hardware
     * panel writes first.
     */
    private void startWriteToFile(){
        LOG.enter("startWriteToFile");
        m_hardwareStatusPanel.writeInitialDataToFile();
        m_stationStatusPanel.writeInitialDataToFile();
        LOG.exit("startWriteToFile");
    }
    /*
     * Function should be accessed only by statusPanel panels to persist data.
     * @param str The string to write to the file
     */
    public void appendString ( final String str ) {
        LOG.enter("appendString", new Object[] { str });

        // When logging is off, the call does nothing. After a write failure, logging stops until
        // the user starts it again.
        if ( m_storeHistory ) {
            try{
                out.write(str);
                out.flush();
            } catch ( IOException ex ) {
                LOG.info("Unable to write to File" +ex);
                m_errorPopup.display(-327859);

                // The label reset is posted to the event thread. The write may come from a non-UI
                // path.
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run() {
                        m_startLogBtn.setText(m_startLogBtnLblStr);
                    }
                });
                m_storeHistory = false ;
            }
        }
        LOG.exit("appendString");
    }

    /*
   *  Is log file / folder closed
   */

    public boolean isLogClosed () {

        LOG.enter("isLogClosed");

        boolean result = false;

        result = m_oLoggerClosingHandler.isLogClosed(this);

        LOG.exit("isLogClosed", Boolean.toString(result));

        return result;
    }


    /**
     * The screen may close only when the log is closed and the session was started. Otherwise the
     * stop-session request is not sent.
     */
    public boolean canCloseScreen() {
        LOG.enter("canCloseScreen");
        boolean result = false;
        result = isLogClosed();
        if( true == result ) {
            result = isFspSessionRunning();
        }
        LOG.exit("canCloseScreen", Boolean.toString(result));
        return result;
    }


    /**
     * this function closes the file
     */
    @Override
    public void closeFile () {

        LOG.enter("closeFile");

        // This is cleared before the writes so that no further appends reach the file. If close
        // fails, an IOException is only logged and the label is still reset.
        m_storeHistory = false ;
        try{
            // No log file has been opened yet.
            if (out != null) {
                Date cal = new Date ();
                String s = m_formatter.format (cal);
                out.write("=================================================================================\n");
                out.write("  STOP LOG TIME  : "+s+"\n");
                out.flush();
                out.close();
            }
        } catch(IOException ex) {
            LOG.info("Unable to close file for writing",ex);
        }
        m_startLogBtn.setText(m_startLogBtnLblStr);

        LOG.exit("closeFile");
    }


    /**
     * this function returns whether the log file is open
     */
    @Override
    public boolean isFileOpen () {

        LOG.enter("isFileOpen");

        LOG.exit("isFileOpen", Boolean.toString(m_storeHistory));

        return m_storeHistory;

    }

    public boolean isHPDApplication() {
        Audit.audit(1009, FILE, "Enter isHPDApplication() " + m_isHpdApp);
        Audit.audit(1010, FILE, "Exit isHPDApplication() " + m_isHpdApp);

        return m_isHpdApp;
    }

    public boolean isMsbrApplication() {
        Audit.audit(1009, FILE, "Enter isMsbrApplication() " + m_isMsbrApp);
        Audit.audit(1010, FILE, "Exit isMsbrApplication() " + m_isMsbrApp);

        return m_isMsbrApp;
    }

}
