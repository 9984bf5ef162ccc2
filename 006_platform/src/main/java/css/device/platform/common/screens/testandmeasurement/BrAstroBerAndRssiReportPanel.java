package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.core.util.Logger;
import css.core.util.TimeDialog;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.Popup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pnm.ui.UIInternalFrame;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * This class is responsible for the "Astro BER and RSSI Report" GUI screen.
 * The panel display is used in conjunction with the Test And Measurement
 * main class.
 */


public class BrAstroBerAndRssiReportPanel extends JPanel
            implements CssConstants, DeviceErrorCodes, DeviceConstants, CssErrorCodes, TimeDialog.PostAction
{
	private static final long serialVersionUID = 1L;

    /* Mnemonics for patterns */
    final int PATTERN_V_DOT_52     = 1;
    final int PATTERN_PROJECT25_1011 = 2;
    final int TEST_TONE_1031_HZ  = 4;

    /* Receiver Test Text Data */
    private static final String RX_WINDOW_NAME = "Receiver Test";
    private static final String RX_PROGRESS_STRING = null;
    private static final String RX_OPERATION_TIMEOUT =  "Receiver Test time out occured.";
    private static final int RX_TEST_TIMEOUT = 20; /* sec */
    final int RX_TEST_SUCCESS = 1;
    final int RX_TEST_FAILED = 2;

    /* used for rx_test response to estimate the failure reason */
    final int RX_TEST_INV_MODE = 2;   // Invalid mode send receiver test command(Radio mode is not in Service)
    final int RX_TEST_INV_FAIL = 3;   // Received test failed
    final int RX_TEST_INV_INH = 4;    // Receiver Inhibited
    final int RX_TEST_INV_UNK = 5;    // other failure reasons

    /* Pattern text data */
    private static final String V_25_TEXT = "V.52 (FDMA)";
    private static final String PROJECT_25_TEXT = "Project 25 (FDMA)";
    private static final String TEST_TONE_1031_HZ_TEXT = "1031 Hz test tone (X2-TDMA Slot 1)";

    /**
     * Defines names of X2-TDMA slot.
     */
    public static final int SLOT1 = 1;
    public static final int SLOT2 = 2;

    /* possible pattern text strings */
    String [] m_sFdmaTypePatterns = {V_25_TEXT, PROJECT_25_TEXT};
    /* slot time offset N/A */
    private static final int SLOT_TIME_OFFSET_NA = -32768; /* 0x8000 low value limit */
    /* rssi frequency error N/A */
    private static final int RSSI_FREQUENCY_ERROR_NA = 0xFFFF; /* high value limit */
    private static final String N_A = "N/A";

    /*** STRING CONSTANTS ***/
    final String c_titlePatternTypeStr = "Settings";
    final String c_titleResultsStr = "Results";
    final String c_titleRxFreq = "Received Frequency";
    final String c_startRssiBtnLbl = "Start RSSI Measurement";
    final String c_stopRssiBtnLbl = "Stop RSSI Measurement";
    final String c_startBerMeasurementBtnLbl = "Start BER Measurement";
    final String c_stopBerMeasurementBtnLbl = "Stop BER Measurement";
    final String c_startLogBtnLbl = "Start Log";
    final String c_stopLogBtnLbl = "Stop Log";
    final String c_startRxTestBtnLbl = "Start Receiver Test";
    final String c_startRxTestBtnStatus = "Click the button to start Receiver Test.";
    final String c_startRxTestBtnTooltip = "Starts Receiver Test.";

    /********************* GUI VARIABLES *****************************/
    private JLabel c_bitErrorRateLbl;
    private JLabel c_patternTypeLbl;
    private JLabel c_samplingPeriodLbl;
    private JLabel c_receivedFreqErrorLbl;
    private JLabel c_labReceivedSlotTimeOffset;
    private JLabel c_receivedSignalLbl;

    public JLabel m_bitErrorRateValueLbl;
    private JComboBox m_patternTypeCbBox;
    private JComboBox m_samplePeriodCbBox;
    public JLabel m_receivedSignalValueLblSlot1;
    public JLabel m_receivedSignalValueLblSlot2;
    public JLabel m_receivedFreqErrorValueLblSlot1;
    public JLabel m_receivedFreqErrorValueLblSlot2;
    public JLabel m_labReceivedSlotTimeOffsetValueSlot1;
    public JLabel m_labReceivedSlotTimeOffsetValueSlot2;
    public JLabel m_receivedFreqValueLbl;

    public JButton m_startBerMeasurementBtn;
    public JButton m_startRssiMeasurementBtn;
    public JButton m_saveLogBtn;
    public JButton m_startRxTestBtn;

    /********************* GUI VARIABLES (END) ***********************/

    /* variable used to determine current ui mode (0 = Normal / 1 = Service Mode) */
    private int m_currentMode = 0;

    /* flag set if receiver test is in progress */
    private boolean m_isRxTestRunning = false;

    private static final SimpleDateFormat m_formatter = new SimpleDateFormat ("yyyy-MM-dd/HH:mm:ss");

    /* Error Popup */
    private static final ErrorPopup errorPopup = new ErrorPopup();

    /* Dialog box that shows the time progress*/
    private TimeDialog m_cTimeDialog = null;

    private BrTestMeasurementScreen m_testMeasurement;

    private UIInternalFrame m_window;
    private static final CssLogger LOG = CssLogger.getCssLogger(BrAstroBerAndRssiReportPanel.class);

    private Logger m_log;

    /**
     * Class constructor
     */
    public BrAstroBerAndRssiReportPanel(
    		                    BrTestMeasurementScreen parent)
    {
        this.m_testMeasurement = parent;
        // The log button is made here rather than in buildScreen so it has its listener before the
        // screen is built; buildScreen only sets its text.
        ButtonActionEvent buttonHandler = new ButtonActionEvent();
        m_saveLogBtn = new JButton();
        m_saveLogBtn.addActionListener(buttonHandler);
    } /*** end of constructor ***/

    /*
     * Define the interface for this panel.
    */
   public int buildScreen( UIInternalFrame window, StatusBarListener statusBar)
   {
       LOG.enter("buildScreen", window, statusBar);

       /* Pattern Counter (Sampling rate) default selection */
       String [] cnt = {"1", "10", "100"};

       /* Pattern type List Menu (default) selection */
       String [] selection = {V_25_TEXT,
                              PROJECT_25_TEXT,
                              TEST_TONE_1031_HZ_TEXT};

        this.m_window = window;
       this.setLayout(new GridBagLayout());

       JPanel txFrequency = new JPanel();
       txFrequency.setLayout(new GridBagLayout());
       JLabel txFreqLbl = new JLabel("Receiver Frequency (MHz)");
       GridBagLayoutAdder.add(txFrequency, txFreqLbl, 0, 0,
               0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 30, 1, 20, 0);

       /* Real Time Status field */
       m_receivedFreqValueLbl = new JLabel(N_A);
       GridBagLayoutAdder.add(txFrequency, m_receivedFreqValueLbl, 1, 0,
               0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 80, 1, 20, 0);

       GridBagLayoutAdder.add(this, txFrequency, 0, 0,
        		   0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 15, 0, 0, 10, 0);


       /* Define panel to contain Pattern Type Menu */
       JPanel patternType = new JPanel();
       patternType.setBorder(BorderFactory.createTitledBorder(c_titlePatternTypeStr));
       patternType.setLayout(new GridBagLayout());

       c_patternTypeLbl = new JLabel("Pattern Type");
       GridBagLayoutAdder.add(patternType, c_patternTypeLbl, 0, 0,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 25, 1, 20, 0);

       /* Pattern type list arguments (default) */
       m_patternTypeCbBox = new JComboBox(selection);
       m_patternTypeCbBox.setSize(90, 15);
       GridBagLayoutAdder.add(patternType, m_patternTypeCbBox, 1, 0,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 , 90, 1, 30, 0);

       c_samplingPeriodLbl = new JLabel("Sampling Period (sec)");
       GridBagLayoutAdder.add(patternType, c_samplingPeriodLbl, 0, 1,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NONE, 0 , 25 , 1, 20 , 0);

       /* Sampling period list arguments (default) */
        m_samplePeriodCbBox = new JComboBox(cnt);
        GridBagLayoutAdder.add(patternType, m_samplePeriodCbBox, 1, 1,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0 , 90 , 1, 30 ,  0);

       GridBagLayoutAdder.add(this, patternType, 0, 1,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 1, 10, 0);


       /* Define panel to store Rxed signal quality measurements */
       JPanel results = new JPanel();
       results.setBorder(BorderFactory.createTitledBorder(c_titleResultsStr));
       results.setLayout(new GridBagLayout());

       c_bitErrorRateLbl = new JLabel("Bit Error Rate (%)");
       GridBagLayoutAdder.add(results, c_bitErrorRateLbl, 0, 0,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 25 , 1, 10 , 0);

       /* Real Time Status field */
       m_bitErrorRateValueLbl = new JLabel(N_A);
       GridBagLayoutAdder.add(results, m_bitErrorRateValueLbl, 1, 0,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 35 , 1, 60 ,  0);

       GridBagLayoutAdder.add(results, new JLabel(""), 0, 1,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 25 , 1, 0 , 0);

       GridBagLayoutAdder.add(results, new JLabel("FDMA/X2-TDMA 1"), 1, 1,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 35 , 1, 60 , 0);

       GridBagLayoutAdder.add(results, new JLabel("X2-TDMA 2"), 2, 1,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 35 , 1, 60 , 0);


       c_receivedSignalLbl = new JLabel("Received Signal Strength (dBm)");
       GridBagLayoutAdder.add(results, c_receivedSignalLbl, 0, 2,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 25 , 1, 10 , 0);

       /* Real Time Status field for slot 1*/
       m_receivedSignalValueLblSlot1 = new JLabel(N_A);
       GridBagLayoutAdder.add(results, m_receivedSignalValueLblSlot1, 1, 2,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 35 , 1, 60 , 0);

       /* Real Time Status field for slot 2*/
       m_receivedSignalValueLblSlot2 = new JLabel(N_A);
       GridBagLayoutAdder.add(results, m_receivedSignalValueLblSlot2, 2, 2,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 35 , 1, 60 , 0);



       c_receivedFreqErrorLbl = new JLabel("Received Frequency Error (Hz)");
       GridBagLayoutAdder.add(results, c_receivedFreqErrorLbl, 0, 3,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 25 , 1, 10 , 0);

       /* Real Time Status field for slot 1*/
       m_receivedFreqErrorValueLblSlot1 = new JLabel(N_A);
       GridBagLayoutAdder.add(results, m_receivedFreqErrorValueLblSlot1, 1, 3,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 35 , 1, 60 , 0);


       /* Real Time Status field for slot 2*/
       m_receivedFreqErrorValueLblSlot2 = new JLabel(N_A);
       GridBagLayoutAdder.add(results, m_receivedFreqErrorValueLblSlot2, 2, 3,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 35 , 1, 60 , 0);


       c_labReceivedSlotTimeOffset = new JLabel("Received Slot Time Offset (usec)");
       GridBagLayoutAdder.add(results, c_labReceivedSlotTimeOffset, 0, 4,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 25 , 1, 10 , 0);

       /* real time status field for slot 1*/
       m_labReceivedSlotTimeOffsetValueSlot1 = new JLabel(N_A);
       GridBagLayoutAdder.add(results, m_labReceivedSlotTimeOffsetValueSlot1, 1, 4,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 35 , 1, 60 , 0);

       /* real time status field for slot 2*/
       m_labReceivedSlotTimeOffsetValueSlot2 = new JLabel(N_A);
       GridBagLayoutAdder.add(results, m_labReceivedSlotTimeOffsetValueSlot2, 2, 4,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NORTHWEST, 0 , 35 , 1, 60 , 0);


       /* Add result panel to main panel */
       GridBagLayoutAdder.add(this, results, 0, 2,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0,  0 , 10 ,10, 0);



       /* Define menu buttons panel */
       JPanel dataViewButtons = new JPanel();
       dataViewButtons.setLayout(new GridBagLayout());

       /* BER Button */
       m_startBerMeasurementBtn = new JButton (c_startBerMeasurementBtnLbl);
       GridBagLayoutAdder.add(dataViewButtons, m_startBerMeasurementBtn, 0, 0,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 3,  0 , 0 , 0, 0);

       /* RSSI Button */
       m_startRssiMeasurementBtn = new JButton (c_startRssiBtnLbl);
       GridBagLayoutAdder.add(dataViewButtons, m_startRssiMeasurementBtn, 1, 0,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 3,  20 , 0 , 0, 0);

       /* Receiver Test Button */
       m_startRxTestBtn = new JButton (c_startRxTestBtnLbl);
       GridBagLayoutAdder.add(dataViewButtons, m_startRxTestBtn, 0, 1,
                        0, 0, 1, 1,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 3,  0 , 0, 0, 0);

       /* Add menu buttons panel to main panel */
       GridBagLayoutAdder.add(this, dataViewButtons, 0, 3,
                        0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0,  10 , 10 , 20 ,0);

        /* Define menu buttons panel containing log button */
        JPanel logButtons = new JPanel();
        logButtons.setLayout(new GridBagLayout());

        /* Toggle Button */
        m_saveLogBtn.setText(c_startLogBtnLbl);
        GridBagLayoutAdder.add(logButtons, m_saveLogBtn, 0, 0,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.NONE, 0,  30 , 10, 15 ,  0);

        /* Add menu buttons panel containing log button to main panel */
        GridBagLayoutAdder.add(this, logButtons, 0, 4,
                         0, 0, 1, 1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0,  0 , 0, 20, 0);

        /***************** Add Status Bar Text Here *********************/
        m_saveLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
        statusBar.registerComponent(m_saveLogBtn, "Click this button to start/stop the storing of event logs.");

        statusBar.registerComponent(m_patternTypeCbBox, "Click and select one of the available pattern types.");
        c_patternTypeLbl.setToolTipText("Pattern types.");

        statusBar.registerComponent(m_samplePeriodCbBox, "Click and select length of time between report updates.");
        c_samplingPeriodLbl.setToolTipText("Length of time between report updates.");

        statusBar.registerComponent(m_startBerMeasurementBtn, "Click the button to start/stop BER reporting.");
        m_startBerMeasurementBtn.setToolTipText("Initiates or terminates BER measurement.");

        statusBar.registerComponent(m_startRssiMeasurementBtn, "Click the button to start/stop RSSI reporting.");
        m_startRssiMeasurementBtn.setToolTipText("Starts/stops RSSI reporting.");


        c_bitErrorRateLbl.setToolTipText("Measured value of bit error rate.");
        c_receivedSignalLbl.setToolTipText("Measured value of received signal strength level.");
        c_receivedFreqErrorLbl.setToolTipText("Measured value of received frequency error.");
        c_labReceivedSlotTimeOffset.setToolTipText("Measured value of received slot offset.");
        txFreqLbl.setToolTipText("Frequency to which the receiver is tuned.");

        statusBar.registerComponent(m_startRxTestBtn, c_startRxTestBtnStatus);
        m_startRxTestBtn.setToolTipText(c_startRxTestBtnTooltip);

         /***************** Add Status Bar Text (end) ********************/

        LOG.exit("buildScreen");

       // Always returns 1.
       return (1);
   } /*** end of buildScreen() ***/

    /*
     * Initialize the panel.
    */
    public void initialize()
    {
        LOG.enter("initialize");

        LOG.exit("initialize");
    } /*** end of initialize() ***/

    /* Used to enable all GUI items to a default state for the Service mode */
    void updateGuiToServiceMode()
    {
        LOG.enter("updateGuiToServiceMode");

        m_patternTypeCbBox.setEnabled(true);
        m_samplePeriodCbBox.setEnabled(true);
        m_bitErrorRateValueLbl.setEnabled(true);
        m_startBerMeasurementBtn.setEnabled(true);
        m_startRssiMeasurementBtn.setEnabled(true);
        m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
        m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);

        /* if patterns are running,don't enable test button */
        if(!m_testMeasurement.m_astroTestPanel.isPatternsRunning())
            m_startRxTestBtn.setEnabled(true);
        else
            m_startRxTestBtn.setEnabled(false);

        // 1 marks service mode; stopRssiUpdate checks it to decide whether to re-enable the BER
        // and pattern controls.
        m_currentMode = 1;

        LOG.exit("updateGuiToServiceMode");
    }

    /* Used to enable all GUI items to a default state for Normal mode */
    void updateGuiToNormalMode()
    {
        LOG.enter("updateGuiToNormalMode");

        // In normal mode only RSSI can be measured, so pattern choice, BER and the receiver test
        // are disabled.
        m_patternTypeCbBox.setEnabled(false);
        m_samplePeriodCbBox.setEnabled(true);
        m_bitErrorRateValueLbl.setEnabled(false);
        m_startBerMeasurementBtn.setEnabled(false);
        m_startRssiMeasurementBtn.setEnabled(true);
        m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
        m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
        m_startRxTestBtn.setEnabled(false);
        m_currentMode = 0;

        LOG.exit("updateGuiToNormalMode");
    }

    /*return true if rssi test running , otherwise return false */
    public boolean isRssiTestRunning()
    {
        LOG.enter("isRssiTestRunning");
        // Running state is read from the button caption, so the caption must be switched only when
        // the start or stop request succeeds, as in startRssiUpdate and stopRssiUpdate.
        final boolean RetBool = m_startRssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl);

        LOG.exit("isRssiTestRunning",Boolean.toString(RetBool));
        return RetBool;
    }

    /* Common part for enabling Astro Receiver test buttons */
    private void enableTestButtons()
    {
        LOG.enter("enableTestButtons");

        m_startBerMeasurementBtn.setEnabled(true);
        m_startRssiMeasurementBtn.setEnabled(true);
        m_startRxTestBtn.setEnabled(true);
        m_saveLogBtn.setEnabled(true);
        // Unlock the window and set it to be closable
        m_window.unlockWindow();
        m_window.setClosable(true);

        LOG.exit("enableTestButtons");
    } /*** end of enableTestButtons() ***/

    /**
     * Tests run time to see if the tests are running.
     */
    public boolean isRxTestRunning()
    {
        LOG.enter("isRxTestRunning");
        LOG.exit("isRxTestRunning",Boolean.toString(m_isRxTestRunning));
    	return m_isRxTestRunning;
    }

    /**
     * Tests run time to see if the tests are running.
     */
    public boolean isRxTestNotRunning()
    {
    	LOG.enter("isRxTestNotRunning");
        LOG.exit("isRxTestNotRunning",Boolean.toString(m_isRxTestRunning));

        return !m_isRxTestRunning;

    }

    /**
     * Marks the Receiver Test as running and shows its time dialog.
     *
     */
    public void setRxTestRunning()
    {
        LOG.enter("setRxTestRunning");

        /* disable buttons while the receiver test is running */
        m_startBerMeasurementBtn.setEnabled(false);
        m_startRssiMeasurementBtn.setEnabled(false);
        m_startRxTestBtn.setEnabled(false);
        m_saveLogBtn.setEnabled(false);

        /* clean up any old time dialog */
        if (null != m_cTimeDialog)
        {
        	// An earlier dialog is hidden and dropped so the response handlers act only on the
        	// newest one.
        	m_cTimeDialog.setVisible(false);
        	m_cTimeDialog = null;
        }

        TimeDialog.WindowSettings settings = new TimeDialog.WindowSettings();
        settings.m_sProgressIndicator = RX_PROGRESS_STRING;
        settings.m_nCounter = RX_TEST_TIMEOUT;
        settings.m_sWindowName = RX_WINDOW_NAME;
        settings.m_sOperationName = Popup.getMessageString(-630405);
        settings.m_sOperationSummary = RX_OPERATION_TIMEOUT;

        m_cTimeDialog = new TimeDialog(EngineUtilities.getMainApplicationWindow(), settings);
        m_cTimeDialog.setPostActionPerformer(this);

        // Do not let the user close or click on the window while the test runs.
        m_window.setClosable(false);
    	    // The window is locked here and unlocked again only by enableTestButtons through
    	    // PerformPostAction.
    	    m_window.lockWindow();
        m_isRxTestRunning = true;
        // The flag and the timer are set before the dialog is shown, so a response arriving early
        // still finds m_cTimeDialog set.
        m_cTimeDialog.start();

        /* show dialog on the event dispatch thread */
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
           	     m_cTimeDialog.setVisible(true);
               }
        });

        LOG.exit("setRxTestRunning");
    } /*** end of setRxTestRunning() ***/

    /**
     * Displays the Receiver Test response from the dialog box.
     *
     * @param response Explains ERROR if failed
     *                 SUCCESS if success
     */
    public void receiverTestResponse( int response )
    {
        LOG.enter("receiverTestResponse", Integer.toString(response));
        LOG.exit("receiverTestResponse");
    } /*** end of receiverTestResponse() ***/

    /**
     * Displays the Receiver Test results from the dialog box.
     *
     * @param bytes 1 byte long data that explains the result
     */
    public void receiverTestRealTimeResponse(byte[] bytes)
    {
        LOG.enter("receiverTestRealTimeResponse", bytes);

        if ( null != m_cTimeDialog )
        {
           try {
                // 1 means pass and 2 means fail; anything else, or bytes that cannot be converted,
                // ends the test as an unknown error.
                switch(Convert.toInteger(bytes)) /* long value */
                {
                    case RX_TEST_SUCCESS:
                    	LOG.info("receiverTestRealTimeResponse got response " + "Passed");
            	        // The second argument to stop is 1 only for a pass and 0 for every failure
            	        // outcome.
            	        m_cTimeDialog.stop(-630400, 1);
                        break;
                    case RX_TEST_FAILED:
                    	LOG.info("receiverTestRealTimeResponse got response " + "Failed");
                        m_cTimeDialog.stop( -630406, 0);
                        break;
                    default:
                    	LOG.info("receiverTestRealTimeResponse got response " + "Unknown Error");
                        m_cTimeDialog.stop( -630404, 0);
                        break;
                }
            }
            catch (Exception exception )
            {
            	LOG.info("receiverTestRealTimeResponse numeric exception was thrown",exception);
                m_cTimeDialog.stop( -630404, 0);
            }
        }
        else
        {
        	// A response with no dialog open is only logged; the running flag and the controls are
        	// left unchanged.
        	LOG.info("receiverTestRealTimeResponse m_cTimeDialog is null");
        }
        LOG.exit("receiverTestRealTimeResponse");
    } /*** end of receiverTestRealTimeResponse() ***/

    /**
     * Displays the Receiver Test real time error results from the dialog box.
     *
     * @param bytes 1 byte long data that explains the result
     * The meaning of the received Data
     *  RX_TEST_INV_MODE    2
     *  RX_TEST_INV_FAIL    3
     *  RX_TEST_INV_INH     4
     *  RX_TEST_INV_UNK     5
     */
    public void receiverTestErrorRealTimeResponse(byte[] bytes)
    {
        LOG.enter("receiverTestErrorRealTimeResponse", bytes);

        if ( null != m_cTimeDialog )
        {
           try {
                // Error codes 2 to 5 map to their own messages; 5 and any unlisted value share the
                // unknown-error message.
                switch(Convert.toInteger(bytes)) /* long value */
                {
                   case RX_TEST_INV_MODE:
                	   LOG.info("receiverTestErrorRealTimeResponse got response " + "Rx Invalid Mode");
                       m_cTimeDialog.stop( -630401, 0);
                    break;
                    case RX_TEST_INV_FAIL:
                    	 LOG.info("receiverTestErrorRealTimeResponse got response " + "Rx Failure");
                        m_cTimeDialog.stop( -630402, 0);
                        break;
                    case RX_TEST_INV_INH:
                    	LOG.info("receiverTestErrorRealTimeResponse got response " + "Rx Inhibited");
                        m_cTimeDialog.stop( -630403, 0);
                        break;
                    case RX_TEST_INV_UNK:
                    default:
                    	LOG.info("receiverTestErrorRealTimeResponse got response " + "Unknown Error");
                        m_cTimeDialog.stop( -630404, 0);
                        break;
                }
            }
            catch (Exception exception )
            {
            	LOG.info("receiverTestErrorRealTimeResponse numeric exception was thrown",exception);
                m_cTimeDialog.stop( -630404, 0);
            }
        }
        else
        {
        	LOG.info("receiverTestErrorRealTimeResponse m_cTimeDialog is null");
        }

        LOG.exit("receiverTestErrorRealTimeResponse");
    } /*** end of receiverTestErrorRealTimeResponse() ***/

    /**
     * Returns true if and only if BER test running , otherwise
     * return false
     */
    public boolean isBerTestRunning()
    {
        LOG.enter("isBerTestRunning");
        // Like the RSSI check, this relies on the button caption as the only record of whether BER
        // measurement is running.
        final boolean RetBool = m_startBerMeasurementBtn.getText().equals(c_stopBerMeasurementBtnLbl);
        LOG.exit("isBerTestRunning",Boolean.toString(RetBool));

        return RetBool;
    } /*** end of isBerTestRunning() ***/


    /**
     * Returns true if and only if RSSI test NOT running, otherwise
     * return false
     */
    public boolean isRssiTestNotRunning()
    {
        LOG.enter("isRssiTestNotRunning");
        final boolean RetBool = m_startRssiMeasurementBtn.getText().equals(c_startRssiBtnLbl);
        LOG.exit("isRssiTestNotRunning",Boolean.toString(RetBool));

        return RetBool;
    } /*** end of isRssiTestNotRunning() ***/

    /**
     * Returns true if and only if BER test NOT running, otherwise
     * return false
     */
    public boolean isBerTestNotRunning()
    {
        LOG.enter("isBerTestNotRunning");
        final boolean RetBool = m_startBerMeasurementBtn.getText().equals(c_startBerMeasurementBtnLbl);
        LOG.exit("isBerTestNotRunning",Boolean.toString(RetBool));

        return RetBool;
    } /*** end of isBerTestNotRunning() ***/

    /**
     * Returns the parameters (sampling period in ms) for the RSSI request
     */
    public Object[] getNeededRssiMeasurementInfo()
    {
        String tmp;
        Object[] retObj = {null};

        LOG.enter("getNeededRssiMeasurementInfo");
        // The window stays locked until startRssiUpdate or stopRssiUpdate unlocks it, so every
        // call here must be followed by one of them.
        m_window.lockWindow();
        try
        {
            tmp = (String)(m_samplePeriodCbBox.getSelectedItem());
            // Convert sampling period from seconds to milliseconds
            int val = Integer.parseInt(tmp);
            // The bounds keep the multiplication by 1000 inside int range; a value outside them is
            // logged and sent on in seconds, unconverted. With the offered choices 1, 10 and 100
            // the result is 1000, 10000 or 100000 ms.
            if (val>=-(Integer.MAX_VALUE/1000) && val<=(Integer.MAX_VALUE/1000))
            {
                val *= 1000;
            }
            else
            {
                LOG.warn("Error: Integer overflow");
            }
            // If parsing fails the catch leaves the slot null, so callers must handle a null
            // sampling period.
            retObj[0] = new Integer (val);
        }
        catch (NumberFormatException e)
        {
           LOG.info("Error converting number.");
        }
        LOG.exit("getNeededRssiMeasurementInfo",retObj);
        return retObj;
    } /*** end of getNeededRssiMeasurementInfo() ***/

    /*
     * Function used to decode the results retruned by the
     * set measurement process and set corresponding button label.
     */
    public void startRssiUpdate(int status)
    {
        LOG.enter("startRssiUpdate", Integer.toString(status));

        // We can now unlock the window
        m_window.unlockWindow();

        // Only a status of 0 changes the button state; on any error the controls stay as they were
        // and only a popup is shown.
        if(status == 0)
        {
            m_startRssiMeasurementBtn.setText(c_stopRssiBtnLbl);
            m_patternTypeCbBox.setEnabled(false);
            m_samplePeriodCbBox.setEnabled(false);
            m_startBerMeasurementBtn.setEnabled(false);
            m_bitErrorRateValueLbl.setText(N_A);

            m_startRxTestBtn.setEnabled(false);

            // These lines reach the file only while a log is open; writeToLogFile drops them
            // otherwise.
            writeToLogFile("\n------------ RSSI Test Started ------------\n");
            writeToLogFile("\n Sampling Period Selection  :" + m_samplePeriodCbBox.getSelectedItem());
            writeToLogFile("\n Receiver Frequency (MHz)   :" + m_receivedFreqValueLbl.getText());
            writeToLogFile("\n ---------- RSSI Real Time Data -----------\n");
        }
        else if(status == -393271)
        {
        	m_testMeasurement.popupError(-327840);
        }
        else
        {
        	m_testMeasurement.popupError(-327841);
        }

        LOG.exit("startRssiUpdate");
    } /*** end of startRssiUpdate() ***/

    /*
     * Function used to decode the results retruned by the
     * stop and resume measurement process and set corresponding button labels.
     */
    public void stopRssiUpdate(int status)
    {
        LOG.enter("stopRssiUpdate", Integer.toString(status));

        // We can now unlock the window
        m_window.unlockWindow();

        if(status == 0)
        {
            m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
            m_samplePeriodCbBox.setEnabled(true);

            // service mode
            if (m_currentMode == 1)
            {
                m_startBerMeasurementBtn.setEnabled(true);
                m_patternTypeCbBox.setEnabled(true);

                //RX test is not available while patterns are running
                if(!m_testMeasurement.m_astroTestPanel.isPatternsRunning())
                    m_startRxTestBtn.setEnabled(true);
            }

            writeToLogFile("\n ------------  RSSI Test Stopped -------------\n");
        }
        else if ( status == -393271 )
        {
        	m_testMeasurement.popupError(-327840);
        }
        else
        {
        	m_testMeasurement.popupError(-327842);
        }
        LOG.exit("stopRssiUpdate");
    } /*** end of stopRssiUpdate() ***/

    /**
     * Returns the parameters (pattern type, sampling period in ms) for the BER request
     */
    public Object[] getNeededBerMeasurementInfo()
    {
        String tmp;
        Object retObj[] = {null, null};

        LOG.enter("getNeededBerMeasurementInfo");
        // Lock this window.
        m_window.lockWindow();

        try
        {
            tmp = (String)(m_samplePeriodCbBox.getSelectedItem());
            // Convert sampling period from seconds to milliseconds
            int val = Integer.parseInt(tmp);
            if (val>=-(Integer.MAX_VALUE/1000) && val<=(Integer.MAX_VALUE/1000))
            {
                val *= 1000;
            }
            else
            {
                LOG.warn("Error: Integer overflow");
            }
            // Both slots stay null if the sampling period fails to parse, because the exception
            // skips these assignments.
            retObj[0] = getSelectedPatternType();
            retObj[1] = new Integer (val);
        }
        catch (NumberFormatException e)
        {
            LOG.info("Error converting number.");
        }
        LOG.exit("getNeededBerMeasurementInfo",retObj);
        return retObj;
    } /*** end of getNeededBerMeasurementInfo() ***/

    /*
     * Function used to decode the results retruned by the
     * set measurement process and set corresponding button label.
     */
    public void startBerUpdate(int status)
    {
        LOG.enter("startBerUpdate", Integer.toString(status));

        // We can now unlock the window
        m_window.unlockWindow();

        if(status == 0)
        {
            m_startBerMeasurementBtn.setText(c_stopBerMeasurementBtnLbl);
            m_patternTypeCbBox.setEnabled(false);
            m_samplePeriodCbBox.setEnabled(false);
            m_startRssiMeasurementBtn.setEnabled(false);

            m_startRxTestBtn.setEnabled(false);

            // set slot2 rssi measurement to default value(s)
            m_receivedSignalValueLblSlot2.setText(N_A);
            m_receivedFreqErrorValueLblSlot2.setText(N_A);
            m_labReceivedSlotTimeOffsetValueSlot2.setText(N_A);

            /* This is the formatted file that saves the ber/rssi data */
            writeToLogFile("\n ------------- BER Test Started ---------------\n");
            writeToLogFile("\n Sampling Period Selection  :" + m_samplePeriodCbBox.getSelectedItem());
            writeToLogFile("\n Receiver Frequency (MHz)   :" + m_receivedFreqValueLbl.getText());

            // Every branch writes the same line, so the pattern type is logged whichever of the
            // three is selected.
            if (getSelectedPatternType().intValue() == PATTERN_V_DOT_52)
                writeToLogFile("\n Pattern Type              :" + m_patternTypeCbBox.getSelectedItem());
            else if (getSelectedPatternType().intValue() == PATTERN_PROJECT25_1011)
                writeToLogFile("\n Pattern Type             :" + m_patternTypeCbBox.getSelectedItem());
            else if (getSelectedPatternType().intValue() == TEST_TONE_1031_HZ)
                writeToLogFile("\n Pattern Type             :" + m_patternTypeCbBox.getSelectedItem());

            writeToLogFile("\n ------------- BER Real Time Data ------------\n");
        }
        else if ( status == -393271)
        {
        	// Unlike the RSSI handlers, this status is passed straight on as the popup code.
        	m_testMeasurement.popupError(status);
        }
        else
        {
        	m_testMeasurement.popupError(-327843);
        }

        LOG.exit("startBerUpdate");
    } /*** end of startBerUpdate() ***/

    /*
     * Function used to decode the results retruned by the
     * stop and resume measurement process and set corresponding button labels.
     */
    public void stopBerUpdate(int status)
    {
        LOG.enter("stopBerUpdate", Integer.toString(status));

        // We can now unlock the window
        m_window.unlockWindow();

        if(status == 0)
        {
            m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
            m_patternTypeCbBox.setEnabled(true);
            m_samplePeriodCbBox.setEnabled(true);
            m_startRssiMeasurementBtn.setEnabled(true);

            //RX test is not available while patterns are running
            if(!m_testMeasurement.m_astroTestPanel.isPatternsRunning())
                m_startRxTestBtn.setEnabled(true);

            writeToLogFile("\n -------------  BER Test Stopped ------------\n");
        }
        else if ( status == -393271)
        {
        	m_testMeasurement.popupError(status);
        }
        else
        {
        	m_testMeasurement.popupError(-327844);
        }

        LOG.exit("stopBerUpdate");
    } /*** end of stopBerUpdate() ***/

    /* Used to get the current selected pattern type */
    private Integer getSelectedPatternType()
    {
        LOG.enter("getSelectedPatternType");

        /* default pattern type */
        int selectedPatternType = PATTERN_V_DOT_52;
        String selectedTypeString = null;
        Integer pattern = null;

        // Throws NullPointerException if nothing is selected; the combo box always has a selection
        // once it is filled by buildScreen.
        selectedTypeString =
            m_patternTypeCbBox.getSelectedItem().toString();

        // Labels that match no known text fall back to V.52, so changing a display string silently
        // changes the pattern sent.
        if(selectedTypeString.equals(V_25_TEXT))
            selectedPatternType = PATTERN_V_DOT_52;
        else if(selectedTypeString.equals(PROJECT_25_TEXT))
            selectedPatternType = PATTERN_PROJECT25_1011;
        else if(selectedTypeString.equals(TEST_TONE_1031_HZ_TEXT))
            selectedPatternType = TEST_TONE_1031_HZ;
        /* default type */
        else
            selectedPatternType = PATTERN_V_DOT_52;


        pattern = selectedPatternType;
        LOG.exit("getSelectedPatternType",Integer.toString(selectedPatternType));

        return pattern;
    } /*** end of getSelectedPatternType() ***/

    /*** SET REQUEST COMPLETION FUNCTION CALLS ***/

    /**
     *  Displays the BER value.
     */
    public void updateBerValue(byte[] bytes)
    {
    	int ber = 0;
    	String in_ber = null;

        LOG.enter("updateBerValue", bytes);

        /* Get Data convert32 */
        ber = (Convert.toInteger(bytes));
        // BER arrives in thousandths of a percent; a raw 2500 shows as 2.5.
        m_bitErrorRateValueLbl.setText(String.valueOf((float)ber / 1000));

        /* This is the formatted file that saves the ber/rssi data */
        Date now = new Date();
    	String date = m_formatter.format(now);
        in_ber = m_bitErrorRateValueLbl.getText();
        writeToLogFile("\n"+date+" " + c_bitErrorRateLbl.getText()+":\t" + in_ber);

        LOG.exit("updateBerValue");
    } /*** end of updateBerValue() ***/

    /**
     * Function used to display received signal frequency error.
     *
     * @param bytes  decoded rssi_value message passed in from parent
     */
    public void updateFrequecyOffset(byte[] bytes, int slot)
    {
        LOG.enter("updateFrequecyOffset", bytes);

        // convert to int
        final int rssi_value = (Convert.toInteger(bytes));

        String value = null;
        // out of range of received signal frequency error
        if ( RSSI_FREQUENCY_ERROR_NA == rssi_value )
        {
            value = N_A;
        }
        else
        {
            // The raw frequency error carries an offset of 6000, so a raw 6125 shows as 125 Hz and
            // a raw 5900 as -100 Hz.
            value = String.valueOf(rssi_value - 6000);
        }

        // * This is the formatted file that saves the ber/rssi data */
        String date;
        String in_frq_offset;
        Date now = new Date();
        date = m_formatter.format(now);

        if ( SLOT1 == slot )
        {
            m_receivedFreqErrorValueLblSlot1.setText(value);
            in_frq_offset = m_receivedFreqErrorValueLblSlot1.getText();
            writeToLogFile("\n" + date + " " + c_receivedFreqErrorLbl.getText() + ":\t" + in_frq_offset);
        }
        else if ( SLOT2 == slot )
        {
            m_receivedFreqErrorValueLblSlot2.setText(value);
            in_frq_offset = m_receivedFreqErrorValueLblSlot2.getText();
            writeToLogFile("\n" + date + " " + c_receivedFreqErrorLbl.getText() + ":\t" + in_frq_offset);
        }

        LOG.exit("updateFrequecyOffset");
    } /*** end of updateFrequecyOffset() ***/

    /**
     * Function used to display received slot time offset.
     *
     * @param bytes[]  decoded rssi_value message passed in from parent
     */
    public void updateSlotTimeOffset(byte[] bytes, int slot)
    {
    	int rssi_value = 0;
        String in_slot_time_offset = null;

        LOG.enter("updateSlotTimeOffset", bytes, Integer.toString(slot));

        // convert to int
        rssi_value = (Convert.toSignedShort(bytes)).intValue();

        String value = null;
        // out of range of received slot time offset
        if ( SLOT_TIME_OFFSET_NA == rssi_value )
        {
            value = N_A;
        }
        else
        {
            value = String.valueOf(rssi_value);
        }

        // * This is the formatted file that saves the ber/rssi data */
        String date = null;
        Date now = new Date();
        date = m_formatter.format(now);

        if ( SLOT1 == slot )
        {
            m_labReceivedSlotTimeOffsetValueSlot1.setText(value);
            in_slot_time_offset = m_labReceivedSlotTimeOffsetValueSlot1.getText();
            writeToLogFile("\n" + date + " " + c_labReceivedSlotTimeOffset.getText() + ":\t"
                    + in_slot_time_offset);
        }
        else if ( SLOT2 == slot)
        {
            m_labReceivedSlotTimeOffsetValueSlot2.setText(value);
            in_slot_time_offset = m_labReceivedSlotTimeOffsetValueSlot2.getText();
            writeToLogFile( "\n" + date + " " + c_labReceivedSlotTimeOffset.getText() + ":\t"
                    + in_slot_time_offset);
        }

        LOG.exit("updateSlotTimeOffset");
    } /*** end of updateSlotTimeOffset() ***/

    /**
     * Function used to display the real time RSSI.
     *
     * @param bytes decoded rssi_value of type integer passed in from parent
     */
    public void updateRssiValue(byte[] bytes, int slot)
    {
    	int rssi_value = 0;
        String in_rssi_val = null;
        LOG.enter("updateRssiValue", bytes);

        /* Get Data convert32 */
        rssi_value = (Convert.toInteger(bytes));

        String value = null;
        // out of range range of rssi level
        if ( RSSI_FREQUENCY_ERROR_NA == rssi_value )
        {
           value = N_A;
        }
        else
        {
            // RSSI arrives scaled by 100 and as a positive number; dividing by -100 gives dBm, so
            // a raw 8550 shows as -85.5.
            float res_result = (float)((float) rssi_value/ (-100));
            value = String.valueOf(res_result);
        }

        /* This is the formatted file that saves the ber/rssi data */
        String date = null;
        Date now = new Date();
        date = m_formatter.format(now);

        if ( SLOT1 == slot )
        {
            m_receivedSignalValueLblSlot1.setText(value);
            in_rssi_val = m_receivedSignalValueLblSlot1.getText();
            writeToLogFile("\n" + date + " " + c_receivedSignalLbl.getText() + ":\t" + in_rssi_val);
        }
        else if ( SLOT2 == slot)
        {
            m_receivedSignalValueLblSlot2.setText(value);
            in_rssi_val = m_receivedSignalValueLblSlot2.getText();
            writeToLogFile("\n" + date + " " + c_receivedSignalLbl.getText() + ":\t" + in_rssi_val);
        }

        LOG.exit("updateRssiValue");
    } /*** end of updateRssiValue() ***/


        /**
     * Sets the Rx Frequency to which the receiver is tuned.
     */
    public void updateRxFreq(int g_error, Integer[] rx_freq)
    {
        LOG.enter("updateRxFreq", Integer.toString(g_error), rx_freq);

        if(g_error == 0)
        {
            try
            {
                // convert Hz to MHz
            	double val = (rx_freq[0].intValue()/1E06);
                // Hz to MHz; a raw 851012500 shows as 851.0125.
                m_receivedFreqValueLbl.setText(String.valueOf(val));
            }
            catch(NumberFormatException e)
            {
            	LOG.info("Floating point conversion Exception in method updateRxFreq",e);
            }
        }
        else
        {
            LOG.info("Got Error g_error = " + g_error);
            // Any nonzero error code replaces the frequency with an error marker rather than
            // keeping the last value.
            m_receivedFreqValueLbl.setText("Error!");
        }

        LOG.exit("updateRxFreq");
    }

    /**
     * Writes GUI's current parameters to log file.
     */
    public void writeBerParams()
    {
        LOG.enter("writeBerParams");

        writeToLogFile("\n----------  BER Test Started -----------\n");

        if (getSelectedPatternType().intValue() == PATTERN_V_DOT_52)
            writeToLogFile("\n Pattern Type:" + m_patternTypeCbBox.getSelectedItem());

        else if (getSelectedPatternType().intValue() == PATTERN_PROJECT25_1011)
            writeToLogFile("\n Pattern Type:" + m_patternTypeCbBox.getSelectedItem());
        else if (getSelectedPatternType().intValue() == TEST_TONE_1031_HZ)
            writeToLogFile("\n Pattern Type:" + m_patternTypeCbBox.getSelectedItem());

        writeToLogFile("\n Sampling Period Selection:" + m_samplePeriodCbBox.getSelectedItem());
        writeToLogFile("\n\n-------------  BER Data ----------------\n");

        LOG.exit("writeBerParams");
    } /*** end of writeBerParams() ***/

    /**
     * Writes GUI's current parameters to log file.
     */
    public void writeRssiParams()
    {
        LOG.enter("writeRssiParams");

        writeToLogFile("\n----------  RSSI Test Started -----------\n");
        writeToLogFile("\n Sampling Period Selection:" + m_samplePeriodCbBox.getSelectedItem());
        writeToLogFile("\n-------------  RSSI Data ----------------\n");

        LOG.exit("writeRssiParams");
    } /*** end of writeRssiParams() ***/

    /*****************************************************************/
    /**
     * Starts logging to a user-selected file, or stops logging if already started.
     */
    private void logToFile()
    {
        Date now = null;
    	String date = null;
    	JFileChooser fileName = null;

        LOG.enter("logToFile");

        // The button caption decides whether this click opens or closes the log, so every path
        // that ends logging must set the caption back.
        if (c_startLogBtnLbl.equals(m_saveLogBtn.getText()))
        {
        	fileName = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());

            if (JFileChooser.APPROVE_OPTION == fileName.showSaveDialog(m_window))
            {
                File file = fileName.getSelectedFile();

                // The file is opened only after isValidLogFile accepts it; a rejected file leaves
                // the caption and m_log unchanged.
                if (CSSUtilities.isValidLogFile(file, errorPopup) == true)
                {
                    try
                    {
                        m_log = new Logger(file);    // pass file to write to
                        now = new Date();
                        date = m_formatter.format(now);
                        m_log.write("START LOG TIME : " + date + "\n");
                        m_log.flush();
                        // The caption is changed before startWriteToFile so the header goes out
                        // with logging already marked as started.
                        m_saveLogBtn.setText(c_stopLogBtnLbl);
                        // Writes the header and, if a test is already running, its current
                        // parameters, so a log opened mid-test is still labelled.
                        startWriteToFile();
                    }
                    catch(IOException e)
                    {
                    	LOG.info("Unable to create log file.", e);

                        // display dialog explaining error reason
                    	m_testMeasurement.popupError(-327859);
                    }
                    catch(Exception e)
                    {
                    	LOG.info("Unable to create log file.", e);

                    	m_testMeasurement.popupError(-327860);
                    }
                }
            }
        }
        else
        {
            try
            {
                closeLogFile();
            }
            catch(Exception e)
            {
            	LOG.info("Unable to close log file.", e);
            }
        }

        LOG.exit("logToFile");
    } /*** end of logToFile() ***/

    /**
     * Method called during the start of logging.
     * When first starting to log, writes out other information that is necessary.
     */
    private void startWriteToFile()
    {
        LOG.enter("startWriteToFile");

        writeToLogFile("ASTRO BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG\n");
        writeToLogFile("-----------------------------------------------------\n");

        // BER is checked first; the two measurements disable each other's buttons, so at most one
        // of them should be running.
        if(isBerTestRunning())
        {
            writeBerParams();
        }
        else if(isRssiTestRunning())
        {
            writeRssiParams();
        }
        LOG.exit("startWriteToFile");
    } /*** end of startWriteToFile() ***/

    /**
     * Writes the input string to the log file.
     */
    private void writeToLogFile(String writeThis)
    {
        LOG.enter("writeToLogFile",writeThis);

        // Writes are dropped while no log is open, which lets measurement updates call this at any
        // time.
        if(m_log != null && m_log.isLogEnabled())
        {
            try
            {
                m_log.write(writeThis);
            }
            catch(IOException e)
            {
            	LOG.info("Could not write to file.",e);
                errorPopup.display(-327859);
                // After a write error the caption goes back to Start Log, but m_log is not closed.
                m_saveLogBtn.setText(c_startLogBtnLbl);
            }
        }
        LOG.exit("writeToLogFile");
    } /*** end of writeToLogFile() ***/

    /**
     * If a log file is currently open, then false is returned.
     * If there is none or it has been closed, then true is returned.
     */
    public boolean isLogFileClosed()
    {
        LOG.enter("isLogFileClosed");

        boolean retVal;
        // With no Logger created yet, the log counts as closed.
        if(m_log == null)
        {
            retVal = true;
        }
        else
        {
            retVal = !m_log.isLogEnabled();
        }
        LOG.exit("isLogFileClosed");
        return (retVal);
    } /*** end of isLogFileClosed() ***/

    /**
     * Closes the log file.
     */
    public void closeLogFile()
    {
        LOG.enter("closeLogFile");

        String date ;
        if(m_log != null && m_log.isLogEnabled())
        {
            try
            {
                Date now = new Date();
                date = m_formatter.format(now);
                m_log.write("\n=======================================================\n");
                m_log.write("STOP LOG TIME :  " + date + "\n");
                m_log.close();
            }
            catch(IOException e)
            {
            	LOG.info("Could not close file.");
                errorPopup.display(-327859);
            }
            // The caption is reset even when close fails, so the next click opens a new file
            // instead of retrying the close.
            m_saveLogBtn.setText(c_startLogBtnLbl);
        }
        LOG.exit("closeLogFile");
    } /*** end of closeLogFile() ***/

   /**
    * Method called by "critical" event dialog when timer runs out.
    */
   public void PerformPostAction()
   {
       // Called when the time dialog finishes, whether by timeout or by stop(); this is the only
       // place that clears the running flag and releases the window locked in setRxTestRunning.
       LOG.enter("PerformPostAction");
	   enableTestButtons();

       m_isRxTestRunning = false;
       LOG.exit("PerformPostAction");
   }

   /*** end of PerformPostAction() ***/

   /* Used to verify selected pattern type */
    public  boolean isFdmaTypeTransmitted()
    {
        LOG.enter("sFdmaTypeTransmitted");
       	boolean retval = false;
        String tmpStr = null;

        tmpStr =
            m_patternTypeCbBox.getSelectedItem().toString();

        for (int index = 0; index < m_sFdmaTypePatterns.length; index++)
        {
            // This is a substring match of the selection against each FDMA label, so only the two
            // FDMA texts give true and the TDMA test tone gives false.
            if(m_sFdmaTypePatterns[index].indexOf(tmpStr) != -1)
            {
                retval = true;
                break;
            }
        }
        LOG.exit("sFdmaTypeTransmitted");
        return retval;
    } /*** end of isFdmaTypeTransmitted() ***/

    /*****************************************************************************/
    /*                           INNER CLASSES                                   */
    /*****************************************************************************/

    /**
     * ButtonActionEvent class
     */
    class ButtonActionEvent implements ActionListener
    {

   /*
        * Override the actionPerformed method in order to perform
           when actions occur.
        */
        public void actionPerformed(ActionEvent evt)
        {
            if(evt.getSource() == m_saveLogBtn)
            {
                logToFile();
            }
        } /*** end of actionPerformed() ***/
    } /*** END ButtonActionEvent ***/


} /*** END of BrAstroBerAndRssiReportPanel ***/
