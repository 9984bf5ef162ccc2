/*
 * Drives a Swing screen that fetches a status report (error log) from a device and shows it in a
 * filterable table. An outside command sequence calls the public methods in turn. Each
 * get...Arguments method advances the shared progress monitor and returns a selector, "." plus the
 * 1-based log number, together with a command code. Each ...Update method receives the device's
 * error code, and the isAgentState... methods poll the device agent until it reaches a wanted
 * state. The transfer type and download tables handed to updateScreenDeviceXferTypeTable and
 * updateDeviceSupportedErrorLogs fill parallel per-log arrays that later steps index by the
 * selected log. m_errorLogProcessStatus is the shared run flag: abortProcess clears it, which
 * stops polling and progress updates until startProcessStatus or resetProgressBar sets it again.
 */
package css.device.common.screens;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.protocol.ProtocolListener;
import css.core.screens.tools.StatusBarListener;
import css.core.service.DataObject;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.DateAndTimeConversion;
import css.core.util.ErrorLogUtilities;
import css.core.util.InformationScreen;
import css.core.util.component.CustomizedRowHeightTable;
import css.core.util.component.FilterableTableComponent;
import css.core.util.component.FilterableTableModel;
import css.core.util.component.GenericListener;
import css.core.util.component.MultiLineTextRenderer;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.util.ErrorLogsDataHandler;
import css.device.common.util.StatusReportTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

public class CommonStatusReportPanel extends GenericScreen 
{
    private static final String SAVE_BUTTON_NAME                = "Save Report";
    private static final String SAVE_BUTTON_STATUSMSG           = "Click this button to save the report to a file";
    private static final String SAVE_BUTTON_TOOLTIP             =
            "Saves the report to the file specified by the user.";
    private static final String SAVE_FILTERED_BUTTON_NAME       = "Save Filtered Report";
    private static final String SAVE_FILTERED_BUTTON_TOOLTIP    =
            "Saves the filtered report to the file specified by the user.";
    private static final String FILTER_TEXT_STATUSMSG           =
            "Text used to filter data on the table";
    private static final long serialVersionUID = -1;
    
    private static final String FILE = "CommonStatusReportPanel";
    /**
     * Shown in the retry popup that isAgentStateEqualsTo raises once its poll limit is reached.
     */
    private static final String TIMEOUT_HAS_OCCURRED_WHILE_CSS_WAS_WAITING_FOR_THE_DEVICE_TO_BECOME_READY =
            "Timeout has occurred while CSS was waiting for the device to become ready.";
    private static final String DO_YOU_WANT_TO_RETRY_OPERATION =
            "Do you want to retry operation?";
    
    /**
     * Local target for external logs: getDeviceFilePath hands it out as the download destination
     * and ftpGetErrorLogUpdate parses it into the table.
     */
    private final String LOCAL_ERRORLOG_FILE                    =
            PathConstants.CSS_TEMPDIR_CHAIN.toString() + "errorlog.xml";
    /**
     * Compared with the device's transfer type table; a log can be fetched only through an entry
     * whose protocol is one of these two and whose direction is pull.
     */
    private final int    FTP_TRANSFER_PROTOCOL                   = 1;
    private final int    SFTP_TRANSFER_PROTOCOL                  = 2;
    private final int    PULL_PROTOCOL_DIRECTION                 = 1;
    /**
     * A log is viewable only when its compression value equals this.
     */
    private final int    COMPRESSION_TYPE_NONE                   = 1;
    /**
     * Parse type values from the download table: an INTERNAL log is only saved to a user file,
     * while an EXTERNAL log is downloaded and shown in the table.
     */
    private final int    INTERNAL                                = 1;
    private final int    EXTERNAL                                = 2;
    
    // log status values
    
    private final int    IDLE                                    = 0x01;
    /**
     * Each mask holds one bit per agent state, at bit (state - 1), so isAgentStateEqualsTo can
     * test a reported state against an OR of masks; state 3 gives 1 << 2 = 0x04 = BUILDCOMPLETE
     * and state 7 gives 0x40 = CLEARED.
     */
    private final int    BUILDCOMPLETE                           = 0x04;
    private final int    TRANSFERING                             = 0x08;
    private final int    TRANSFERCOMPLETE                        = 0x10;
    private final int    CLEARED                                 = 0x40;
    private final int    FAILURE                                 = 0x80;
    /**
     * Passed to abortProcess, which maps it to the same popup code as the -131071..-65536 range.
     */
    private final int    DTD_DOWNLOAD_FAIL                       = 999;
    /**
     * Width limits applied by setupTableComponent; the occurrence time column has equal minimum,
     * preferred and maximum widths, so it cannot be resized.
     */
    private final int    OCCURRENCE_TIME_COL_WIDTH               = 115;
    private final int    OCCURRENCE_TIME_COL_WIDTH_MAX           = 115;
    private final int    OCCURRENCE_TIME_COL_WIDTH_MIN           = 115;
    private final int    DESCRIPTION_COL_WIDTH                   = 200;
    private final int    DESCRIPTION_COL_WIDTH_MAX               = 450;
    private final int    DESCRIPTION_COL_WIDTH_MIN               = 100;
    private final int    OTHER_COL_WIDTH                         = 70;
    private final int    OTHER_COL_WIDTH_MAX                     = 300;
    private final int    OTHER_COL_WIDTH_MIN                     = 50;
    
    // For Agent state
    private final int DEVICE_AGENT_STATE_IDLE                    = 1;
    /**
     * Raw agent state values as read from parameter 1 of the idle command reply; 8 is also the
     * upper bound of the valid range checked while polling.
     */
    private final int DEVICE_AGENT_STATE_BUILDING                = 2;
    private final int DEVICE_AGENT_STATE_BUILDCOMPLETE           = 3;
    private final int DEVICE_AGENT_STATE_TRANSFERING             = 4;
    private final int DEVICE_AGENT_STATE_CLEARING                = 6;
    private final int DEVICE_AGENT_STATE_FAILURE                 = 8;
    /**
     * Number of 1.5 second waits, about 30 seconds in all, before isAgentStateEqualsTo asks the
     * user whether to keep waiting.
     */
    private final int CHECKING_DEVICE_STATE_MAX_ATTEMPTS    = 20;

    // For device Error Log command
    private final int DEVICE_ERRORLOG_BUILD_CMD                   = 1;
    /**
     * Sent as the second element of the command argument arrays, as a decimal string.
     */
    private final int DEVICE_ERRORLOG_TRANSFER_CMD                = 2;
    private final int DEVICE_ERRORLOG_CLEAR_CMD                   = 3;
    private final int DEVICE_ERRORLOG_IDLE_CMD                    = 4;
    
    private final String TABLE_TITLE = " ";
    /**
     * Shown in the table title in place of data when an internal log is selected.
     */
    private final String INT_REPORT_MSG = "Selected Report Type Is Not Viewable. Click Save Report Button To Save To File";
    
    /**
     * Static, so every instance of this screen shares one popup.
     */
    private static ErrorPopup m_errorPopup = new ErrorPopup();
    InformationScreen m_oInformationScreen  = new InformationScreen();
    
    // Action Command Listener
    private Object             m_actionListener; 
   
    /**
     * Created in buildScreen; later steps call notifyGuiListener on it when a run ends by cancel
     * or error.
     */
    public GenericListener     m_genericListener;
          
    // Log file name chosen by the user
    public String   m_userLogFileName;
    
    // To determine if FTP protocol is supported or not
    private boolean m_protocolSupported                 = false;
    
    /**
     * 1-based position of the first FTP or SFTP pull entry in the transfer type table; a log must
     * carry this same value in m_fileProtocolXferIndex to be fetched.
     */
    private int     m_protocolXferIndex;
    
    // To read the log file download table from device
    private int m_currSelectedLog                       = 0;
    /**
     * Parallel arrays from the download table, indexed by selected log minus one; m_fileName
     * supplies the remote file name that getDeviceFilePath returns.
     */
    private String m_fileName[];
    private Integer m_fileParseType[];
    private Integer m_fileCompression[];
    private Integer m_fileProtocolXferIndex[];
    
    /**
     * Cleared by abortProcess and by cancelling the retry popup; while it is false, updateProgress
     * does nothing and the polling loop exits.
     */
    private boolean m_errorLogProcessStatus             = true;
    private JPanel m_reportInfoPanel                    = new JPanel();
    private JPanel m_centerPanel                        = new JPanel();
    private JScrollPane m_scrollPane                    = new JScrollPane();
    private JPanel m_reportBtnPanel                     = new JPanel();
    private JLabel m_dateTimeLbl                        = new JLabel();
    private JLabel m_dateTimeLblValue                   = new JLabel();
    private JLabel m_typeOfStatusReportLbl              = new JLabel();
    private JComboBox m_typeOfStatusReportCbBox         = new JComboBox();
    private JLabel m_tableTitleLbl                      = new JLabel();
    private ActionListener m_reportTypeHandlerAction    = new ReportTypeHandler(); 
    /**
     * The filterable wrapper and the table are created once in buildScreen; each new report
     * replaces only the model.
     */
    private FilterableTableComponent m_voReportTableComponent = null;
    private CustomizedRowHeightTable m_voReportTable = null;
    /**
     * Stays null until populateErrorLogTable loads a report; clearTable and writeLogToFile read
     * it.
     */
    private FilterableTableModel m_statusReportTblMdl = null;
    public JButton m_refreshBtn                 = new JButton();
    public JButton m_saveLogBtn                 = new JButton();
    public JButton m_clearLogBtn                = new JButton();
    
    // Internal and external error log buttons; they are not placed on this panel
    public JButton m_clearIntLogBtn                = new JButton();
    public JButton m_clearExtLogBtn                = new JButton();
    public JButton m_saveIntLogBtn                 = new JButton();
    public JButton m_saveExtLogBtn                 = new JButton();

    /**
     * Shared by every step of a run; startProcessStatus and resetProgressBar recreate it with a
     * maximum of 2500, and abortProcess closes it.
     */
    private ProgressMonitor m_statusReportProgressMonitor;
    /**
     * Running total fed to the monitor; each step adds a fixed amount, so the bar position depends
     * on which steps ran.
     */
    private int m_progress                              = 0;
    /**
     * Set after a successful build command and reset by isAgentStateIdle; while it is set, a
     * polling run that ends by cancel or failure notifies m_genericListener.
     */
    private boolean m_bSetIdleState                     = false;
    private FilteringChangedHandler m_oFilteringStateChangeHandler  =
            new FilteringChangedHandler();
    private StatusBarListener m_oStatusBarListener      = null;

    /**
     *  Build the Status Report screen
     */

    public void buildScreen(final Object p_window,
            final StatusBarListener p_oStatusBarListener,
            final GenericScreenMaker p_screenMaker)
    {      
        // Must run before the other methods, since it stores the window, the status bar listener
        // and the screen maker, and it creates m_genericListener, which later steps use.
        Audit.audit( 1009, FILE, "Enter buildScreeng_window=" + p_window +
                "g_statusBarListener =" + p_oStatusBarListener );
        // Set up the window and associated components
        m_window              = (UIInternalFrame)p_window;
        m_oStatusBarListener = p_oStatusBarListener;
        m_screenMaker = p_screenMaker;

        // Set the default close operation when the panel is closed
        m_window.addInternalFrameListener(
            new InternalFrameAdapter()
                {
                    // Closing only unregisters the screen from ScreenManager and hides the window;
                    // the frame is not disposed here.
                    public void internalFrameClosing(InternalFrameEvent p_event)
                    {
                        ScreenManager.removeScreen(CommonStatusReportPanel.this);
                        m_window.setVisible(false);
                    }
                }
            );
         
        // The panel stacks three rows in one column: report info at gridy 0, the table at gridy 1
        // with weighty 1.0 so it takes all extra height, and the buttons at gridy 2.
        this.setLayout(new GridBagLayout());
        
        m_window.getContentPane().add("Center", this);
        
        // Report Info Panel
        
        m_reportInfoPanel.setLayout(new GridBagLayout());
        
        // Report Date/Time label
        m_dateTimeLbl.setText("Report Date/Time");
        // Labels sit in column 0 with a wider left inset of 10 and values sit in column 1; equal
        // weightx of 0.5 splits the width between the two columns.
        GridBagConstraints dateTimeLblConstraints = new GridBagConstraints();
        dateTimeLblConstraints.gridx = 0;
        dateTimeLblConstraints.gridy = 1;
        dateTimeLblConstraints.anchor = GridBagConstraints.WEST;
        dateTimeLblConstraints.fill = GridBagConstraints.HORIZONTAL;
        dateTimeLblConstraints.insets = new Insets(5,10,5,5);
        dateTimeLblConstraints.weightx = 0.5;
        dateTimeLblConstraints.weighty = 0.0;
        m_reportInfoPanel.add(m_dateTimeLbl, dateTimeLblConstraints);

        // Report Date/Time info
        m_dateTimeLblValue.setText("N/A");
        GridBagConstraints dateTimeLblValueConstraints = new GridBagConstraints();
        dateTimeLblValueConstraints.gridx = 1;
        dateTimeLblValueConstraints.gridy = 1;
        dateTimeLblValueConstraints.anchor = GridBagConstraints.EAST;
        dateTimeLblValueConstraints.fill = GridBagConstraints.HORIZONTAL;
        dateTimeLblValueConstraints.insets = new Insets(5,5,5,5);
        dateTimeLblValueConstraints.weightx = 0.5;
        dateTimeLblValueConstraints.weighty = 0.0;
        m_reportInfoPanel.add(m_dateTimeLblValue, dateTimeLblValueConstraints);

        // Report Type label
        m_typeOfStatusReportLbl.setText("Report Type");
        GridBagConstraints typeLblConstraints = new GridBagConstraints();
        typeLblConstraints.gridx = 0;
        typeLblConstraints.gridy = 2;
        typeLblConstraints.anchor = GridBagConstraints.WEST;
        typeLblConstraints.fill = GridBagConstraints.HORIZONTAL;
        typeLblConstraints.insets = new Insets(5,10,5,5);
        typeLblConstraints.weightx = 0.5;
        typeLblConstraints.weighty = 0.0;
        m_reportInfoPanel.add(m_typeOfStatusReportLbl, typeLblConstraints);

        // Report Type combo box
        m_typeOfStatusReportCbBox.setEditable(false);
        GridBagConstraints typeCbBoxConstraints = new GridBagConstraints();
        typeCbBoxConstraints.gridx = 1;
        typeCbBoxConstraints.gridy = 2;
        typeCbBoxConstraints.anchor = GridBagConstraints.EAST;
        typeCbBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
        typeCbBoxConstraints.insets = new Insets(5,5,5,5);
        typeCbBoxConstraints.weightx = 0.5;
        typeCbBoxConstraints.weighty = 0.0;
        m_reportInfoPanel.add(m_typeOfStatusReportCbBox, typeCbBoxConstraints);

        GridBagConstraints reportInfoPanelConstraints = new GridBagConstraints();
        reportInfoPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        reportInfoPanelConstraints.gridx = 0;
        reportInfoPanelConstraints.gridy = 0;
        reportInfoPanelConstraints.weightx = 1.0;
        reportInfoPanelConstraints.weighty = 0.0;
        this.add(m_reportInfoPanel, reportInfoPanelConstraints);

        // Center Panel
        
        m_centerPanel.setLayout(new GridBagLayout());
        
        // Table Title Label
        m_tableTitleLbl.setText(TABLE_TITLE);
        GridBagConstraints tableTitleLblConstraints = new GridBagConstraints();
        tableTitleLblConstraints.gridx = 0;
        tableTitleLblConstraints.gridy = 0;
        tableTitleLblConstraints.anchor = GridBagConstraints.CENTER;
        tableTitleLblConstraints.fill = GridBagConstraints.BOTH;
        tableTitleLblConstraints.insets = new Insets(5,5,5,5);
        tableTitleLblConstraints.weightx = 0.0;
        tableTitleLblConstraints.weighty = 0.0;
        m_centerPanel.add(m_tableTitleLbl, tableTitleLblConstraints);

        // Report Table
        
        // Populate the table with dummy values, the table will be populated later with good values
        
        m_statusReportTblMdl = null;
        // The table starts on an empty StatusReportTableModel so it has columns before any report
        // loads, while m_statusReportTblMdl stays null until a real report replaces the model.
        m_voReportTable = new CustomizedRowHeightTable(
                new FilterableTableModel( new StatusReportTableModel() ) );

        m_voReportTable.setShowHeaderToolTip( true );
        m_voReportTable.setAutoscrolls( true );
        m_voReportTable.setAutoResizeMode( JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS );
        m_voReportTable.setShowHorizontalLines( true );
        m_voReportTable.setShowVerticalLines( true );
        m_voReportTable.setDefaultRenderer( Object.class, new MultiLineTextRenderer() );

        // create the filtering component
        m_voReportTableComponent = new FilterableTableComponent();
        m_voReportTableComponent.initComponent( m_voReportTable );
        
        // attach handlers to the component

        m_voReportTableComponent.addEnableFilteringItemListener(
                m_oFilteringStateChangeHandler );
        m_voReportTableComponent.addFocusListener( m_oStatusBarListener,
                FILTER_TEXT_STATUSMSG );
        
        m_scrollPane.setViewportView(m_voReportTableComponent);
        
        GridBagConstraints reportTableConstraints = new GridBagConstraints();
        reportTableConstraints.gridx = 0;
        reportTableConstraints.gridy = 1;
        reportTableConstraints.anchor = GridBagConstraints.CENTER;
        reportTableConstraints.fill = GridBagConstraints.BOTH;
        reportTableConstraints.insets = new Insets(5,5,5,5);
        reportTableConstraints.weightx = 1.0;
        reportTableConstraints.weighty = 1.0;
        m_centerPanel.add(m_voReportTableComponent, reportTableConstraints);
        
        GridBagConstraints centerPanelConstraints = new GridBagConstraints();
        centerPanelConstraints.fill = GridBagConstraints.BOTH;
        centerPanelConstraints.gridx = 0;
        centerPanelConstraints.gridy = 1;
        centerPanelConstraints.weightx = 1.0;
        centerPanelConstraints.weighty = 1.0;
        this.add(m_centerPanel, centerPanelConstraints);

        // Report Button Panel
        
        m_reportBtnPanel.setLayout(new GridBagLayout());
        
        // Save button
        m_saveLogBtn.setText(SAVE_FILTERED_BUTTON_NAME);
        // The action command stays "Save Report" while the label starts as the filtered text and
        // later toggles, so listeners that test the command always see one value.
        m_saveLogBtn.setActionCommand( SAVE_BUTTON_NAME );
        m_saveLogBtn.setMinimumSize(new Dimension(133, 25));
        m_saveLogBtn.setPreferredSize(new Dimension(133, 25));
        GridBagConstraints saveLogBtnConstraints = new GridBagConstraints();
        saveLogBtnConstraints.gridx = 0;
        saveLogBtnConstraints.gridy = 0;
        saveLogBtnConstraints.anchor = GridBagConstraints.CENTER;
        saveLogBtnConstraints.fill = GridBagConstraints.BOTH;
        saveLogBtnConstraints.insets = new Insets(5,5,10,5);
        saveLogBtnConstraints.weightx = 0.0;
        saveLogBtnConstraints.weighty = 0.0;
        m_reportBtnPanel.add(m_saveLogBtn, saveLogBtnConstraints);
        
        // Refresh button
        m_refreshBtn.setText("Refresh");
        m_refreshBtn.setActionCommand( "Refresh" );
        GridBagConstraints refreshBtnConstraints = new GridBagConstraints();
        refreshBtnConstraints.gridx = 1;
        refreshBtnConstraints.gridy = 0;
        refreshBtnConstraints.anchor = GridBagConstraints.CENTER;
        refreshBtnConstraints.fill = GridBagConstraints.BOTH;
        refreshBtnConstraints.insets = new Insets(5,5,10,5);
        refreshBtnConstraints.weightx = 0.0;
        refreshBtnConstraints.weighty = 0.0;
        m_reportBtnPanel.add(m_refreshBtn, refreshBtnConstraints);
        
        // Clear button
        m_clearLogBtn.setText("Clear Report");
        m_clearLogBtn.setActionCommand( "Clear Report" );
        GridBagConstraints clearLogBtnConstraints = new GridBagConstraints();
        clearLogBtnConstraints.gridx = 2;
        clearLogBtnConstraints.gridy = 0;
        clearLogBtnConstraints.anchor = GridBagConstraints.CENTER;
        clearLogBtnConstraints.fill = GridBagConstraints.BOTH;
        clearLogBtnConstraints.insets = new Insets(5,5,10,5);
        clearLogBtnConstraints.weightx = 0.0;
        clearLogBtnConstraints.weighty = 0.0;
        m_reportBtnPanel.add(m_clearLogBtn, clearLogBtnConstraints);

        GridBagConstraints reportBtnPanelConstraints = new GridBagConstraints();
        reportBtnPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        reportBtnPanelConstraints.gridx = 0;
        reportBtnPanelConstraints.gridy = 2;
        reportBtnPanelConstraints.weightx = 1.0;
        reportBtnPanelConstraints.weighty = 0.0;
        this.add(m_reportBtnPanel, reportBtnPanelConstraints);
        
        // construct action listeners
        
        m_genericListener = new GenericListener();

        // add tooltip to labels and buttons
        m_dateTimeLbl.setToolTipText(
                "Date/Time the current report was received from the station.");
        m_typeOfStatusReportLbl.setToolTipText(
                "Type of status report to be displayed.");
        m_saveLogBtn.setToolTipText(SAVE_FILTERED_BUTTON_TOOLTIP);
        m_refreshBtn.setToolTipText(
                "Rereads the report.");
        m_clearLogBtn.setToolTipText(
                "Deletes this report log from the station.");
        
        p_oStatusBarListener.registerComponent(m_saveLogBtn, SAVE_BUTTON_STATUSMSG);
        p_oStatusBarListener.registerComponent(m_refreshBtn, "Click this button to get the same type of report again");
        p_oStatusBarListener.registerComponent(m_clearLogBtn, "Click this button to delete this report log from the station");
        
        // Explicit focus cycle: combo, table, save, refresh, clear, then back to the combo.
        m_typeOfStatusReportCbBox.setNextFocusableComponent(m_voReportTableComponent);
        m_voReportTableComponent.setNextFocusableComponent(m_saveLogBtn);
        m_saveLogBtn.setNextFocusableComponent(m_refreshBtn);
        m_refreshBtn.setNextFocusableComponent(m_clearLogBtn);
        m_clearLogBtn.setNextFocusableComponent(m_typeOfStatusReportCbBox);

        // The off-panel internal and external buttons also get successors, so focus moved to one
        // of them returns to the visible cycle.
        m_saveIntLogBtn.setNextFocusableComponent(m_clearLogBtn);
        m_saveExtLogBtn.setNextFocusableComponent(m_clearLogBtn);
        m_clearIntLogBtn.setNextFocusableComponent(m_typeOfStatusReportCbBox);
        m_clearExtLogBtn.setNextFocusableComponent(m_typeOfStatusReportCbBox);
       
        m_typeOfStatusReportCbBox.requestFocus();

        Audit.audit( 1010, FILE, "Exit buildScreen()" );
    }
    
    public void initialize()
    {
        Audit.audit( 1009, FILE, "Enter initialize()" );
        // The listener is removed before removeAllItems, so emptying the combo cannot run
        // ReportTypeHandler; updateDeviceSupportedErrorLogs adds it back after refilling, which
        // also keeps it from being registered twice.
        m_typeOfStatusReportCbBox.removeActionListener(m_reportTypeHandlerAction);
        m_typeOfStatusReportCbBox.removeAllItems();
        enableReportTable(); // Initially the screen is enabled
        Audit.audit( 1010, FILE, "Exit initialize()" );
    }
    
    /**
     * Shows the report date/time, or N/A when an error was received.
     */
    public void updateScreenDateTime( final int p_error,
            final Integer p_dateTime )
    {
        // When p_error is 0, p_dateTime must be non-null; its int value is split into date and
        // time text by DateAndTimeConversion. Any nonzero error shows "N/A", the same text
        // buildScreen sets.
        Audit.audit( 1009, FILE,
                "Enter updateScreenDateTime(): g_error = " + p_error +
                " g_dateTime = " + p_dateTime );

        if ( p_error == 0 )
        {
            int dateTimeValue = p_dateTime.intValue();
        
            m_dateTimeLblValue.setText(DateAndTimeConversion.getDate(dateTimeValue) +
                    " " + DateAndTimeConversion.getTime(dateTimeValue));
        }
        else
        {
            m_dateTimeLblValue.setText("N/A");
        }
        
        Audit.audit( 1010, FILE, "Exit updateScreenDateTime()" );
    }
    
    void abortProcess(final int p_error)
    {
        // Maps a device or local error code to the popup code shown, then closes the progress
        // monitor and re-enables the controls. The monitor must already exist, so a run must have
        // started through startProcessStatus or resetProgressBar.
        Audit.audit( 1009, FILE, "Enter abortProcess(): g_error = " +
                p_error );

        // Clearing the flag first ends any polling loop in isAgentStateEqualsTo at its next check
        // and stops later updateProgress calls from touching the closed monitor.
        m_errorLogProcessStatus = false;
        
        // Order matters: -196708 is tested on its own before the range that also contains it, so
        // it shows -262166 rather than -262181.
        if ( p_error == -196708 )
        {
            m_errorPopup.display(-262166);
        }
        else if ( p_error == -262180 )
        {
            m_errorPopup.display(-262180);
        }
        else if ( p_error >= -131071 && p_error <= -65536 )
        {
            // For example, -70000 falls in this range and shows -262176.
            m_errorPopup.display(-262176);
        }
        else if ( p_error >= -262182 && p_error <= -262166 )
        {
            // Codes already in -262182..-262166 are shown unchanged; -262180 also matched the
            // earlier test and shows the same code either way.
            m_errorPopup.display(p_error);
        }
        else if ( p_error >= -196708 && p_error <= -196608 )
        {
            m_errorPopup.display(-262181);
        }
        else if ( p_error == 999 )
        {
            // 999 is DTD_DOWNLOAD_FAIL, which processError passes in.
            m_errorPopup.display(-262176);
        }
        else
        {
            // Anything unmatched, including 0 and any positive code other than 999, shows -262182
            // and is logged with the original value.
            m_errorPopup.display(-262182);
            Audit.audit(1002,FILE, "Unknown Error Received: g_error #" + p_error);
        }
        
        m_statusReportProgressMonitor.close();
        
        enableActionComponents();
        
        Audit.audit( 1010, FILE, "Exit abortProcess()" );
    }
    
    void disableActionComponents()
    {
        // Locks the combo and all three buttons while a run is in progress; the table itself stays
        // enabled, unlike in disableEntireScreen.
        Audit.audit( 1009, FILE, "Enter disableActionComponents()" );

        m_typeOfStatusReportCbBox.setEnabled(false);
        m_refreshBtn.setEnabled(false);
        m_saveLogBtn.setEnabled(false);
        m_clearLogBtn.setEnabled(false);

        Audit.audit( 1010, FILE, "Exit disableActionComponents()" );
    }
    
    void enableActionComponents()
    {
        // Refresh comes back only when the table is enabled, so it stays off while an internal
        // log, which has no viewable table, is selected.
        Audit.audit( 1009, FILE, "Enter enableActionComponents()" );

        m_typeOfStatusReportCbBox.setEnabled(true);
        m_saveLogBtn.setEnabled(true);
        m_clearLogBtn.setEnabled(true);
        
        if ( m_voReportTableComponent.isEnabled() )
        {
            m_refreshBtn.setEnabled(true);
        }

        Audit.audit( 1010, FILE, "Exit enableActionComponents()" );
    }
    
    private void updateProgress(final int p_progress)
    {
        // Does nothing once the run has been aborted, so callers may keep adding to m_progress
        // after a failure without reopening a closed monitor. Swing's ProgressMonitor closes
        // itself once progress reaches its maximum of 2500.
        Audit.audit( 1009, FILE,
                "Enter updateProgress(): arguments - g_progress= " + p_progress);

        if ( m_errorLogProcessStatus )
        {
            m_statusReportProgressMonitor.setProgress(p_progress);
        }

        Audit.audit( 1010, FILE, "Exit updateProgress()");
    }

    private void updateProgress(final int p_progress, final String p_note)
    {
        Audit.audit( 1009, FILE,
                "Enter updateProgress(): arguments - g_progress= " +p_progress+
                ", g_note= " + p_note);

        if ( m_errorLogProcessStatus )
        {
            m_statusReportProgressMonitor.setProgress(p_progress);
            m_statusReportProgressMonitor.setNote(p_note);
        }

        Audit.audit( 1010, FILE, "Exit updateProgress()");
    }
    
    private void disableEntireScreen()
    {
        // Used when the device offers no FTP or SFTP pull transfer, so nothing on the screen can
        // be used.
        Audit.audit( 1009, FILE, "Enter disableEntireScreen()" );

        m_typeOfStatusReportCbBox.setEnabled(false);
        m_voReportTableComponent.setEnabled(false);
        m_refreshBtn.setEnabled(false);
        m_saveLogBtn.setEnabled(false);
        m_clearLogBtn.setEnabled(false);
        
        Audit.audit( 1010, FILE, "Exit disableEntireScreen()" );
    }
    
    private void disableReportTable()
    {
        // Disables only the table and refresh; the combo, save and clear buttons keep their state,
        // so another log type can still be chosen or saved.
        Audit.audit( 1009, FILE, "Enter disableReportTable()" );

        m_voReportTableComponent.setEnabled(false);
        m_refreshBtn.setEnabled(false);

        Audit.audit( 1010, FILE, "Exit disableReportTable()" );
    }
    
    private void enableReportTable()
    {
        Audit.audit( 1009, FILE, "Enter enableReportTable()" );

        if ( !m_voReportTableComponent.isEnabled() )
        {
            m_voReportTableComponent.setEnabled(true);
        }
        
        m_refreshBtn.setEnabled(true);
        Audit.audit( 1010, FILE, "Exit enableReportTable()" );
    }
    
    private void clearTable()
    {
        // Replaces the table's model with an emptied copy from StatusReportTableModel.clearTable
        // and turns filtering off. It reads the current m_statusReportTblMdl, which is null before
        // the first report loads; any exception here is only logged.
        Audit.audit( 1009, FILE, "Enter clearTable()" );

        if ( isReportTypeExternal() )
        {
            m_tableTitleLbl.setText(TABLE_TITLE);
        }

        try
        {
            StatusReportTableModel model = StatusReportTableModel.clearTable(
                    (StatusReportTableModel) m_statusReportTblMdl.getNonFilteredTableModel() );
            // Reset the table model
            m_statusReportTblMdl = new FilterableTableModel( model );
            m_voReportTableComponent.setModel(m_statusReportTblMdl);

            // reattach handlers to the table model
            m_voReportTableComponent.addEnableFilteringItemListener(
                    m_oFilteringStateChangeHandler );
            m_voReportTableComponent.addFocusListener( m_oStatusBarListener,
                    FILTER_TEXT_STATUSMSG );

            // call setupTableComponent to update the view with the new model
            setupTableComponent(model);

            // Reset the filtering
            m_voReportTableComponent.setFilteringState(false);
        }
        catch (Exception p_e)
        {
           Audit.audit(1002, FILE,
                    "Unable to set up table "+ p_e.getMessage() );
        }

        Audit.audit( 1010, FILE, "Exit clearTable()" );
    }
    
    private void setupTableComponent(StatusReportTableModel p_oModel)
    {
        // Walks the columns by view position and sets their width limits by header text, taking
        // each header tooltip from the model's column array at the same index. It then sizes the
        // viewport from the component's preferred size and revalidates so the new widths show.
        Audit.audit( 1009, FILE, "Enter setupTableComponent()" );

        int columnCount = p_oModel.getColumnCount();
        String[] columsArray = p_oModel.getColumsArray();

        for ( int i = 0; i < columnCount; i++ )
        {
            TableColumn column = m_voReportTable.getColumnModel().getColumn(i);
            TableCellRenderer headerRenderer = column.getHeaderRenderer();

            if ( headerRenderer instanceof DefaultTableCellRenderer )
            {
                ((DefaultTableCellRenderer)headerRenderer).setToolTipText(columsArray[i]);
            }

            String headerText = column.getHeaderValue().toString();

            // Header text decides the limits: "Occurrence Time" is fixed at 115, "Description"
            // ranges from 100 to 450 starting at 200, and every other column ranges from 50 to 300
            // starting at 70.
            if ( headerText.equals( "Occurrence Time" ) )
            {
                column.setMinWidth(OCCURRENCE_TIME_COL_WIDTH_MIN);
                column.setPreferredWidth(OCCURRENCE_TIME_COL_WIDTH);
                column.setMaxWidth(OCCURRENCE_TIME_COL_WIDTH_MAX);
            }
            else if ( headerText.equals( "Description" ) )
            {
                column.setMinWidth(DESCRIPTION_COL_WIDTH_MIN);
                column.setPreferredWidth(DESCRIPTION_COL_WIDTH);
                column.setMaxWidth(DESCRIPTION_COL_WIDTH_MAX);
            }
            else
            {
                column.setMinWidth(OTHER_COL_WIDTH_MIN);
                column.setPreferredWidth(OTHER_COL_WIDTH);
                column.setMaxWidth(OTHER_COL_WIDTH_MAX);
            }
        }

        m_voReportTable.getTableHeader().setReorderingAllowed( true );
        Dimension dimension = new Dimension(m_voReportTableComponent.getPreferredSize());
        m_voReportTable.setPreferredScrollableViewportSize(dimension);
        m_scrollPane.setPreferredSize(new Dimension(dimension.width,160));
        m_voReportTableComponent.revalidate();

        Audit.audit(1010, FILE, "Exit setupTableComponent()");
    }
    
    private int getScreenSelectedErrorLog()
    {
        // Converts the combo's 0-based index to the 1-based log number used in device selectors
        // and in m_currSelectedLog; the third item gives 3, and no selection stays -1.
        Audit.audit( 1009, FILE, "Enter getScreenSelectedErrorLog()" );

        int p_return = m_typeOfStatusReportCbBox.getSelectedIndex();

        if( p_return >= 0 )
        {
            p_return++;
        }
        
        Audit.audit( 1010, FILE,
                "Exit getScreenSelectedErrorLog(): Selected index = " + p_return);

        return(p_return);
    }
    
    private boolean isAgentStateEqualsTo(final int p_state)
    {
        // Polls the device with the idle command until the reported agent state matches a bit in
        // p_state, the user cancels, or an abort clears m_errorLogProcessStatus. It returns true
        // only when the state was reached with the run still active and not cancelled.
        Audit.audit( 1009, FILE,
                "Enter isAgentStateEqualsTo(): g_state = " + p_state );

        int attempt = 0;
        int agentStateValue = -1;
        DataObject dataObject = null;
        int noOfCommands = -1;
        Object[] params = new Object[2];

        // The selector is "." plus the log number, for example ".2" for the second log; the second
        // slot stays null.
        params[0] = "." + getScreenSelectedErrorLog();
        
        // Every failure path calls abortProcess, which clears m_errorLogProcessStatus, so the
        // continue statements below end the loop at this check.
        while ( !m_statusReportProgressMonitor.isCanceled() && m_errorLogProcessStatus )
        {
            try
            {
                dataObject = m_screenMaker.getCmdHandler().processSyncRequest( DEVICE_ERRORLOG_IDLE_CMD, params );
                
                if( dataObject.getError() != 0 )
                {
                    Audit.audit(1002, FILE,
                            "isAgentStateEqualsTo: error in Data object "+dataObject);
                    abortProcess(dataObject.getError());
                    continue;
                }
                
                dataObject.convertAllTypeToDefault();
            
                // Error while converting the data
                if(dataObject.getError() != 0)
                {
                    abortProcess(-262177);
                    continue;
                }
            
                // Parameter 1 of the reply holds the agent state as text, and a non-numeric value
                // raises NumberFormatException, caught below. The match test maps state n to bit n
                // - 1: waiting for BUILDCOMPLETE (0x04) accepts state 3, since 1 << 2 = 4, while
                // state 2 gives 2 and keeps waiting.
                agentStateValue = Integer.parseInt( (String)dataObject.getParameterValue(1) );
                
                // Only the first state of a composite state is considered
                
                if ( (agentStateValue > 0) && ((1 << (agentStateValue-1)) & p_state) > 0)
                {
                    // expected state reached
                    break;
                }
                
                // A failure state that p_state does not include aborts the run. When p_state
                // includes FAILURE, as in isAgentStateIdle, state 8 gives 1 << 7 = 0x80, so the
                // match test above already ended the loop.
                if( agentStateValue == DEVICE_AGENT_STATE_FAILURE )
                {
                    deviceAgentStateFailure(agentStateValue);
                }
                else if( agentStateValue < DEVICE_AGENT_STATE_IDLE
                        || agentStateValue > DEVICE_AGENT_STATE_FAILURE )
                {
                    // A state outside 1..8 aborts at once.
                    abortProcess(-262179);
                }
                else if(attempt >= CHECKING_DEVICE_STATE_MAX_ATTEMPTS)
                {
                    // After the attempts run out, the user chooses: retry resets the count for
                    // another round of polls, and cancel closes the monitor and stops the run.
                    int result =
                            m_oInformationScreen.displayErrorPopup(
                            TIMEOUT_HAS_OCCURRED_WHILE_CSS_WAS_WAITING_FOR_THE_DEVICE_TO_BECOME_READY +
                            "\n\n" +
                            DO_YOU_WANT_TO_RETRY_OPERATION,
                            12);

                    switch( result )
                    {
                        case 4: // retry
                            attempt = 0;
                        break;
                        case 8: // cancel
                            m_statusReportProgressMonitor.close();
                            enableActionComponents();
                            m_errorLogProcessStatus = false;

                            // With no rows loaded there is nothing to clear or save, so those
                            // buttons stay off after the controls are re-enabled.
                            if ( m_voReportTable.getRowCount() == 0 )
                            {
                                m_clearLogBtn.setEnabled(false);
                                m_saveLogBtn.setEnabled(false);
                            }
                        break;
                        default:
                            // Any other result leaves attempt at its limit, so the next pass asks
                            // again.
                            Audit.audit( 1002, FILE,
                                    "Unexpected condition invalid result" );
                    }
                }
                else
                {
                    // An in-range state that does not match yet: wait 1.5 seconds and poll again.
                    attempt++;
                    Thread.sleep(1500);
                }
            }
            catch (NumberFormatException nfe)
            {
                // Parse and request failures abort with the same code as a failed data conversion.
                Audit.audit( 1002, FILE,
                        "isAgentStateEqualsTo: error NumberFormatException " + nfe );
                abortProcess(-262177);
            }
            catch (Exception e)
            {
                Audit.audit( 1002, FILE,
                        "isAgentStateEqualsTo: generic exception " + e );
                abortProcess(-262177);
            }
        }
        // Re-enable refresh when the Technician report was cancelled
        if ( m_statusReportProgressMonitor.isCanceled() &&
                m_typeOfStatusReportCbBox.getSelectedItem().toString().equalsIgnoreCase("Technician") )
        {
            m_refreshBtn.setEnabled(true);
        }

        // m_bSetIdleState is set only by a successful build, so the GUI listener is told about
        // early ends only for polls that follow a build.
        if ( m_bSetIdleState &&
                (m_statusReportProgressMonitor.isCanceled() || !m_errorLogProcessStatus) )
        {
            m_genericListener.notifyGuiListener();
        }

        boolean p_return = (m_errorLogProcessStatus && !m_statusReportProgressMonitor.isCanceled()) ? true:false;
        
        Audit.audit( 1010, FILE,
                "Exit isAgentStateEqualsTo(): return value = " + p_return);

        return(p_return);
    }
    
    private void deviceAgentStateFailure(final int p_agentStateValue)
    {
        // Chooses the abort code from the agent state; states other than the three listed leave
        // the run untouched.
        Audit.audit(1009, FILE, "Enter deviceAgentStateFailure()");

        if( p_agentStateValue == DEVICE_AGENT_STATE_FAILURE )
        {
            abortProcess(-262170);
        }
        else if( p_agentStateValue == DEVICE_AGENT_STATE_BUILDCOMPLETE )
        {
            abortProcess(-262178);
        }
        else if( p_agentStateValue == DEVICE_AGENT_STATE_TRANSFERING )
        {
            abortProcess(-262172);
        }

        Audit.audit( 1010, FILE,
                "Exit deviceAgentStateFailure(): return = " + p_agentStateValue);
    }
    
    public boolean isAgentStateIdle()
    {
        Audit.audit( 1009, FILE, "Enter isAgentStateIdle()" );

        boolean p_return = false;
        
        // Reset here so that a poll made before any build never triggers the GUI notification in
        // isAgentStateEqualsTo.
        m_bSetIdleState = false;

        if ( m_errorLogProcessStatus )
        {
            updateProgress(m_progress = m_progress + 100, "Checking if device is ready...");
        
            // The mask accepts any resting state (idle, build complete, transfer complete, cleared
            // or failure); only building, transferring and clearing, which map to 0x02, 0x08 and
            // 0x20, keep the loop waiting.
            p_return = isAgentStateEqualsTo(IDLE | BUILDCOMPLETE |
                        TRANSFERCOMPLETE | CLEARED | FAILURE);
        }
        
        Audit.audit(1010, FILE, "Exit isAgentStateIdle(): return = " + p_return);

        return(p_return);
    }
    
    public boolean startProcessStatus()
    {
        // Starts a run: creates a monitor for the range 0..2500 that pops up at once, sets
        // progress to 5, locks the controls and sets m_errorLogProcessStatus to true, which is
        // also the return value.
        Audit.audit( 1009, FILE, "Enter startProcessStatus()" );

        // Enable the screen.
        m_window.unlockWindow();

        m_statusReportProgressMonitor = new ProgressMonitor(
            this, "Report Processing Status", "", 0, 2500);
        // Make the progress dialog always appear momentarily after being created
        m_statusReportProgressMonitor.setMillisToDecideToPopup(0);
        m_statusReportProgressMonitor.setMillisToPopup(0);

        m_statusReportProgressMonitor.setNote("Getting Report Information from device..");

        m_progress = 5;
        m_statusReportProgressMonitor.setProgress(m_progress);
        
        disableActionComponents();
        
        Audit.audit( 1010, FILE, "Exit startProcessStatus()" );
        
        return ( m_errorLogProcessStatus = true );
    }
    
    public Object[] getIdleCmdArguments()
    {
       
        // Returns the selector with the idle command code, for example {".2", "4"} for the second
        // log.
        Audit.audit( 1009, FILE, "Enter getIdleCmdArguments()" );

        Object []values = { "." + getScreenSelectedErrorLog(),
            String.valueOf(DEVICE_ERRORLOG_IDLE_CMD) };
        
        Audit.audit( 1010, FILE,
                "Exit getIdleCmdArguments(): values = " + values );
        return values;
    }
    
    public void idleCmdUpdate(final int p_error)
    {
        
        // Any nonzero error is replaced by the fixed code -262175 before aborting.
        Audit.audit( 1009, FILE, "Enter IdleCmdUpdate(): g_error = " +
                p_error );

        if ( p_error != 0 )
        {
            abortProcess(-262175);
        }
        
        Audit.audit( 1010, FILE, "Exit getIdleCmdArguments()" );
    }
    
/********************************************************************
 *              DEVICE SUPPORTED FTP PULL PROTOCOL                  *
 ********************************************************************/
    
    public void updateScreenDeviceXferTypeTable(final int p_error,
            final Integer[] p_xferTypeProtocol,
            final Integer[] p_xferTypeDirection)
    {
        // Scans for the first transfer entry that is FTP or SFTP with pull direction and records
        // its 1-based position in m_protocolXferIndex. For protocols {3, 2} with directions {1,
        // 1}, entry 0 fails and entry 1 matches, giving 2. A null or shorter array raises an
        // exception that aborts with -262167. If an error arrives or no entry qualifies, the whole
        // screen is disabled.
        Audit.audit( 1009, FILE,
                "Enter updateScreenDeviceXferTypeTable(): g_error = " +p_error +
                " g_xferTypeProtocol = " + p_xferTypeProtocol +
                " g_xferTypeDirection = "+ p_xferTypeDirection);

        int i;
        
        // Reset first so that an error or a bad table leaves it false, which the
        // disableEntireScreen check at the end relies on.
        m_protocolSupported = false;

        if (p_error != 0)
        {
            Audit.audit( 1001, FILE,
                    "Received error code " + p_error + " while trying to get the" +
                    " Log File Transfer Type Table information");

            m_errorLogProcessStatus = false;
            abortProcess(p_error);
        }
        else
        {
            // Find if FTP protocol is supported or not
            
            try
            {
                for (i = 0; i < p_xferTypeProtocol.length; i++)
                {
                    if( (p_xferTypeProtocol[i].intValue() == FTP_TRANSFER_PROTOCOL ||
                       p_xferTypeProtocol[i].intValue() == SFTP_TRANSFER_PROTOCOL) &&
                            p_xferTypeDirection[i].intValue() == PULL_PROTOCOL_DIRECTION)
                    {
                        m_protocolXferIndex =   i + 1;
                        m_protocolSupported =   true;
                        break;
                    }
                }

                // The process continues only when a usable entry was found.
                m_errorLogProcessStatus = m_protocolSupported;

                if ( !m_protocolSupported )
                {
                    Audit.audit( 1001, FILE,
                            "Device does not support FTP/SFTP and Pull protocol");
                    abortProcess(-262168);
                }
            }
            catch (Exception e)
            {
                // Handle bad data from GET_LOG_FILE_TRANSFER_TYPES command
                Audit.audit( 1001, FILE,
                        "Encountered " + e.toString() + " when trying to process the" +
                        " Log File Transfer Type Table");
                m_errorLogProcessStatus = false;
                m_protocolSupported = false;
                abortProcess(-262167);
            }
        }

        if ( !m_protocolSupported )
        {
            disableEntireScreen();
        }
        
        Audit.audit( 1010, FILE, "Exit updateScreenDeviceXferTypeTable()");
    }
    
    public boolean isDeviceFtpPullProtocolSupported()
    {
        // Reports the result of the last transfer type scan and adds 100 to the progress total.
        Audit.audit( 1009, FILE,
                "Enter/Exit isDeviceFtpPullProtocolSupported(): return value = " +
                m_protocolSupported);

        updateProgress(m_progress = m_progress + 100);
        
        Audit.audit( 1010, FILE,
                "Exit isDeviceFtpPullProtocolSupported() - arguments:" +
                " m_protocolSupported= " + m_protocolSupported);
        return( m_protocolSupported );
    }
    
/********************************************************************
 *                  UPDATE DEVICE SUPPORTED ERRORLOGS               *
 ********************************************************************/
    
    public void updateDeviceSupportedErrorLogs(final int p_error,
        final String[] p_fileName, final Integer[] p_fileParseType,
        final Integer[] p_translationFileIndex,
        final Integer[] p_fileCompression,
        final Integer[] p_fileProtocolXferIndex,
        final String[] p_fileTypeName,
        final Integer p_numOfEntries)
    {
        // Stores the download table's per-log arrays, fills the combo with the log type names and
        // selects the first EXTERNAL log whose transfer index matches m_protocolXferIndex. The
        // arrays are kept as given and read later by index, so they must cover the same rows. The
        // combo listener is added only after the selection is set, so choosing the initial log
        // here does not run ReportTypeHandler.
        Audit.audit( 1009, FILE,
                "Enter updateDeviceSupportedErrorLogs(): g_fileName = "+p_fileName+
                " g_fileParseType = " + p_fileParseType +
                " g_translationFileIndex = " + p_translationFileIndex +
                " g_fileCompression = " + p_fileCompression +
                " g_fileProtocolXferIndex = " + p_fileProtocolXferIndex +
                " g_fileTypeName = " + p_fileTypeName + " g_numOfEntries = " + p_numOfEntries );

        int i;
        int extSelectedLog      =   -1;
        
        if ( p_error == 0 )
        {
            m_fileName              = p_fileName;
            m_fileParseType         = p_fileParseType;
            m_fileCompression       = p_fileCompression;
            m_fileProtocolXferIndex = p_fileProtocolXferIndex;

            try
            {
                // If there is no External Error log with FTP protocol to be
                // read by the CSS then it will be an error condition
                
                for (i = 0; i < m_fileParseType.length; i++)
                {
                    // Example: with parse types {1, 2, 2}, transfer indexes {2, 1, 2} and
                    // m_protocolXferIndex 2, row 1 fails on its index and row 2 matches, selecting
                    // combo index 2 and log 3.
                    if( m_fileParseType[i].intValue() == EXTERNAL &&
                        m_fileProtocolXferIndex[i].intValue() == m_protocolXferIndex )
                    {
                        extSelectedLog      =   i;
                        m_currSelectedLog   =   i + 1;
                        break;
                    }
                }
                
                
                for ( i = 0; i < p_fileTypeName.length; i++ )
                {
                    m_typeOfStatusReportCbBox.addItem( p_fileTypeName[i] );

                }

                // No viewable log: abort, disable the table and fall back to the first entry as
                // log 1.
                if ( extSelectedLog == -1 )
                {
                    Audit.audit( 1001, FILE,
                            "Unable to find an External log type with supported protocol");
                    abortProcess(-262168);
                    disableReportTable();
                    m_currSelectedLog = 1;
                    m_typeOfStatusReportCbBox.setSelectedIndex(0);
                }
                else
                {
                    m_typeOfStatusReportCbBox.setSelectedIndex(extSelectedLog);
                    m_tableTitleLbl.setText(TABLE_TITLE);
                }

            m_typeOfStatusReportCbBox.addActionListener(m_reportTypeHandlerAction);

            }
            catch (Exception e)
            {
                // Handle bad data from GET_LOG_FILE_DOWNLOAD_TABLE command
                Audit.audit(1001, FILE,
                        "Encountered " + e.toString() + " when processing the Log" +
                        " File Download Table data");
                abortProcess(-262167);
            }
        }
        else
        {
            Audit.audit(1001, FILE,
                "Get Log File Download Table return error "+ p_error );
            abortProcess(p_error);
        }

        // Progress is added on every path; after an abort updateProgress ignores the new value,
        // but m_progress still grows.
        updateProgress(m_progress = m_progress + 100);

        Audit.audit( 1010, FILE, "Exit updateDeviceSupportedErrorLogs()" );
    }
    
    public Object[] getBuildCmdArguments()
    {
        
        // Adds 100 to the progress and returns the selector with the build command code, for
        // example {".3", "1"}.
        Audit.audit( 1009, FILE, "Enter getBuildCmdArguments()" );

         updateProgress(m_progress = m_progress + 100, "Building report. Please wait..");
        
        Object values[] = { "." + getScreenSelectedErrorLog(),
                String.valueOf(DEVICE_ERRORLOG_BUILD_CMD)  };
        Audit.audit( 1010, FILE,
                "Exit getBuildCmdArguments(): return = " + values );
        return values;
    }
    
    public void buildCmdUpdate(final int p_error)
    {
        
        Audit.audit( 1009, FILE, "Enter buildCmdUpdate(): g_error = " +
                p_error );
        
        if ( p_error == 0 )
        {
            // Records that a build was sent, so a later poll that ends early notifies
            // m_genericListener.
            m_bSetIdleState = true;
            updateProgress(m_progress = m_progress + 100);
        }
        else
        {
            Audit.audit( 1001, FILE,
                    "Send build command returned error "+ p_error );
            
            abortProcess(p_error);
        }

        Audit.audit( 1010, FILE, "Exit buildCmdUpdate()" );
    }
    
    /** This method is for the second send command  */
    public Object[] getTransferCmdArguments()
    {
        // Adds 100 to the progress and returns the selector with the transfer command code, for
        // example {".3", "2"}.
        Audit.audit( 1009, FILE, "Enter getTransferCmdArgument()" );

        updateProgress(m_progress = m_progress + 100, "Initialize file transfer. Please Wait..");
        
        Object values[] = { "." + getScreenSelectedErrorLog(),
                String.valueOf(DEVICE_ERRORLOG_TRANSFER_CMD) };
        Audit.audit( 1010, FILE,
                "Exit getTransferCmdArgument(): return = " + values );
        return values;
    }
    
    public void transferCmdUpdate(final int p_error)
    {
        
        Audit.audit( 1009, FILE, "Enter transferCmdUpdate(): g_error = " +
                p_error );
        
        if ( p_error == 0 )
        {
            updateProgress(m_progress = m_progress + 200);
        }
        else
        {
            Audit.audit(1001, FILE,
                    "Send transfer command returned error "+p_error);
            // Unlike the build step, a failed transfer command also notifies the GUI listener
            // directly.
            abortProcess(p_error);
            m_genericListener.notifyGuiListener();
        }

        Audit.audit( 1010, FILE, "Exit transferCmdUpdate()" );
    }
    

    public boolean isAgentStateBuildComplete()
    {
        Audit.audit( 1009, FILE, "Enter isAgentStateBuildComplete()" );

        // There is no run-status check here; isAgentStateEqualsTo returns false at once if the run
        // was already aborted.
        updateProgress(m_progress = m_progress + 100);
        boolean p_return =  isAgentStateEqualsTo(BUILDCOMPLETE);
        
        if ( p_return )
        {
            updateProgress(m_progress = m_progress + 100, "Build process completed...");
        }

        Audit.audit( 1010, FILE,
                "Exit isAgentStateBuildComplete(): return = " + p_return);
        return(p_return);
    }

    private void processError(final int p_error)
    {
        // Decides how a failed transfer ends by reading the protocol listener's three-state cancel
        // flag. TRUE means the user cancelled, so the monitor closes without a popup. FALSE with
        // no FTP credentials shows a login error. FALSE with credentials, or no flag at all,
        // aborts with DTD_DOWNLOAD_FAIL.
        Audit.audit(1011, FILE, "Enter processError()");
        
        ProtocolListener protocolListener;
        int retVal = 0;

        protocolListener = ConnectionService.getProtocolListener();

        if (protocolListener != null)
        {
            if (protocolListener.isCancelButtonPressed() != null)
            {
                if (true == protocolListener.isCancelButtonPressed().booleanValue())
                {
                    m_statusReportProgressMonitor.close();
                    enableActionComponents();
                }
                else
                {
                    if (ConnectionInfoObject.getFtpCredentials() == null)
                    {
                        PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
                                "unable_to_login_to_device");
                        m_statusReportProgressMonitor.close();
                        enableActionComponents();
                    }
                    else
                    {
                        abortProcess(DTD_DOWNLOAD_FAIL);
                    }
                }
                // Reset to null after use so that the next transfer does not read a stale answer.
                protocolListener.setCancelButtonStatus(null);
            }
            else
            {
                abortProcess(DTD_DOWNLOAD_FAIL);
            }
        }
        else
        {
            Audit.audit(1002, FILE,
                    "Unexpected condition protocol listener is null.");
        }

        // With no rows loaded there is nothing to save or clear.
        if ( m_voReportTable.getRowCount() == 0 )
        {
            m_clearLogBtn.setEnabled(false);
            m_saveLogBtn.setEnabled(false);
        }
        
        Audit.audit(1012, FILE, "Exit processError()");
    }
    
    public boolean isAgentStateTransfering()
    {

        // Waits for the transferring state and then, when the metadata major version is above 11,
        // downloads the DTD file that populateErrorLogTable later uses; version 12 downloads,
        // while 11 or a null version skips. A DTD failure turns the result false and reports
        // through processError and the GUI listener.
        Audit.audit( 1009, FILE, "Enter isAgentStateTransfering()" );

        boolean p_return = false;
        
        if ( m_errorLogProcessStatus )
        {
            updateProgress(m_progress = m_progress + 100);
            
            p_return = isAgentStateEqualsTo(TRANSFERING);
        }
        
        if ( p_return )
        {
            // If the component major version is higher than 11, download
            // the DTD file from the device.
            
            Integer componentVersion =
                    CSSUtilities.getComponentMajorVersion(
                    MetadataAcquisitionService.getMetadataVersion());

            if (componentVersion != null && componentVersion.intValue() > 11)
            {
                try
                {
                    updateProgress(m_progress = m_progress + 200, "Downloading DTD file...");
                    ErrorLogUtilities.getDtdFile(); // may throw CSSException
                }
                catch (CSSException ce)
                {
                    p_return = false;
                    processError(DTD_DOWNLOAD_FAIL);
                    m_genericListener.notifyGuiListener();
                    Audit.audit(1003, FILE,
                            "CSS is unable to download the DTD file from the device.");
                }
            }
        }

        Audit.audit( 1010, FILE,
                "Exit isAgentStateTransfering(): return = " + p_return);

        return(p_return);
    }

    public Object[] getDeviceFilePath()
    {
        // Returns {local target, remote file name} for the selected log and adds 700 to the
        // progress. External logs go to LOCAL_ERRORLOG_FILE for parsing; internal ones go to the
        // file chosen in isFileNameSelected.
        Audit.audit(1009, FILE, "Enter getDeviceFilePath()");
        int selectedIndex;
        Object p_return[] = null;
        selectedIndex = getScreenSelectedErrorLog();
        
        updateProgress(m_progress = m_progress + 700, "Transferring report...");
        
        if ( selectedIndex > 0 )
        {
            p_return = new Object[2];
            
            if ( isReportTypeExternal() )
            {
                p_return[0] = LOCAL_ERRORLOG_FILE;
            }
            else
            {
                p_return[0] = m_userLogFileName;
            }
            
            // The remote name comes from the download table row at the selected log minus one.
            p_return[1] = m_fileName[selectedIndex - 1];
        }

        Audit.audit(1010, FILE,
                "Exit getDeviceFilePath(): return = " + p_return[0] + " " + p_return[1]);

        return p_return;
    }

    public void ftpGetErrorLogUpdate(final int p_error)
    {
        // On success, external logs are parsed from LOCAL_ERRORLOG_FILE into the table, while
        // internal logs were written to the user's file, so only the progress and controls change.
        // On error, processError chooses how the run ends and the GUI listener is told.
        Audit.audit(1009, FILE,
                "Enter ftpGetErrorLogUpdate(): g_error = " + p_error);
        int    count        =   0;

        if ( p_error == 0 )
        {
            // The sum is passed without being stored, so m_progress keeps its old value for the
            // later +2000.
            updateProgress(m_progress+600, "Transfer complete...");
            if ( isReportTypeExternal() )
            {
                int parseError =
                        populateErrorLogTable(LOCAL_ERRORLOG_FILE);

                if(parseError != 0)
                {
                    // A result of -100 makes populateErrorLogTable run again on the same file
                    // until it returns something else, and the popup below is then shown.
                    if( parseError == -100 )
                    {
                        // parse again while entries are reported untranslated
                        while(parseError == -100)
                        {
                            parseError = populateErrorLogTable(LOCAL_ERRORLOG_FILE);
                        }
                        m_errorPopup.display("Some entries not translated. Update DTD file.");
                    }
                    else
                    {
                        // Any other parse failure aborts with a fixed code.
                        abortProcess(-262174);
                        m_tableTitleLbl.setText(TABLE_TITLE);
                    }
                }
                else
                {
                    m_tableTitleLbl.setText(TABLE_TITLE);
                }
            }
            
            // A ProgressMonitor closes itself once progress reaches its 2500 maximum, so this jump
            // of 2000 ends the bar whenever m_progress is 500 or more.
            updateProgress(m_progress+2000);
            enableActionComponents();
        }
        else
        {
            Audit.audit(1001, FILE,
                    "FTP Get command returned error "+ p_error );
            processError(p_error);
            m_genericListener.notifyGuiListener();
        }

        Audit.audit(1010, FILE, "Exit ftpGetErrorLogUpdate()");
    }
    
    public boolean confirmClearLogs()
    {
        
        // Returns true only when the user confirms in the popup.
        Audit.audit(1009, FILE, "Enter confirmClearLogs()");

        int    count   =   0;
        ConfirmationPopup popup = new ConfirmationPopup();
        popup.display("Do You Really Wish To Clear This Log From The Device?");
        boolean p_return = popup.getStatus();

        Audit.audit(1010, FILE,
                "Exit confirmClearLogs(): return = " + p_return);

        return p_return;
    }
    
    void resetProgressBar()
    {
        // Closing the old monitor first keeps two progress dialogs from showing. The new monitor
        // waits 30 ms before deciding to pop up, starts at 20, and re-arms m_errorLogProcessStatus
        // for the new run.
        Audit.audit( 1009, FILE, "Enter resetProgressBar()" );

        // On opening, the monitor of startProcessStatus is still shown.
        if ( m_statusReportProgressMonitor != null )
        {
            m_statusReportProgressMonitor.close();
        }
        m_statusReportProgressMonitor = new ProgressMonitor(
            this, "Report Processing Status", "", 0, 2500);
        m_statusReportProgressMonitor.setMillisToDecideToPopup(30);
        m_statusReportProgressMonitor.setMillisToPopup(0);
        
        m_statusReportProgressMonitor.setNote("Getting Report Information from device..");
        
        m_progress = 20;
        updateProgress(m_progress);
        
        m_errorLogProcessStatus = true;
        disableActionComponents();

        Audit.audit( 1010, FILE, "Exit resetProgressBar()" );
    }
    
    public Object[] startLogProcess()
    {
        
        // Computes the selector before resetting the progress bar and leaves the second slot null.
        Audit.audit( 1009, FILE, "Enter startLogProcess()" );

        Object values[] = { "." + getScreenSelectedErrorLog(), null };

        resetProgressBar();
        
        Audit.audit( 1010, FILE,
                "Exit startLogProcess(): values = " + values );
        return values;
    }
    
    public Object[] getClearLogCmdArguments()
    {
        
        // Returns the selector with the clear command code, for example {".1", "3"}, and adds 300
        // to the progress.
        Audit.audit( 1009, FILE, "Enter getClearLogCmdArguments()" );

        Object values[] = {"."+getScreenSelectedErrorLog(),
                String.valueOf(DEVICE_ERRORLOG_CLEAR_CMD) };
        updateProgress(m_progress = m_progress + 300, "Clearing report from device..");
        Audit.audit( 1010, FILE,
                "Exit getClearLogCmdArguments(): values = " + values );
        return values;
    }
    
    public void clearCommandUpdate(final int p_error)
    {
        
        Audit.audit( 1009, FILE, "Enter clearCommandUpdate(): g_error = " +
                p_error );
        
        if ( p_error == 0 )
        {
            updateProgress(m_progress = m_progress + 500);
        }
        else
        {
            Audit.audit(1002, FILE,
                    "Send clear command returned error "+ p_error );
            abortProcess(p_error);
        }

        Audit.audit( 1010, FILE, "Exit getClearLogCmdArguments()" );
    }
    
    public boolean isAgentStateCleared()
    {
        // Waits for CLEARED and empties the table even when the wait fails, as long as the run was
        // active on entry; the controls are re-enabled on every path.
        Audit.audit( 1009, FILE, "Enter isAgentStateCleared()" );

        boolean p_return = false;

        if ( m_errorLogProcessStatus )
        {
            updateProgress(m_progress = m_progress + 300, "Clearing Log ...");
            p_return = isAgentStateEqualsTo(CLEARED);
            updateProgress(m_progress = m_progress + 800, "Clearing Log ...");
            clearTable();
        }
        
        enableActionComponents();

        Audit.audit( 1010, FILE, "Exit getClearLogCmdArguments()" );
        return p_return;
    }
    
    public void clearLogIdleCmdUpdate(final int p_error)
    {
        
        Audit.audit(1009, FILE,
                "Enter clearLogIdleCmdUpdate(): g_error = "+ p_error );
        if ( p_error == 0 )
        {
            updateProgress(m_progress = m_progress + 2000);
        }
        else
        {
            abortProcess(p_error);
        }

        Audit.audit( 1010, FILE, "Exit clearLogIdleCmdUpdate()" );
    }
    
    public void startProcessUpdate(final int p_error, Integer p_agentState)
    {
        
        // Checks the agent state read at the start of a run: building, clearing or transferring
        // means the agent is mid-operation, so the run aborts with -262173. p_agentState must be
        // non-null when p_error is 0.
        Audit.audit( 1009, FILE,
                "Enter startProcessUpdate(): g_error = " + p_error +
                " g_agentState = " + p_agentState );
        
        if ( p_error == 0 )
        {
            int state = p_agentState.intValue();
            
            if ( state == DEVICE_AGENT_STATE_BUILDING || state == DEVICE_AGENT_STATE_CLEARING
                    || state == DEVICE_AGENT_STATE_TRANSFERING )
            {
                abortProcess(-262173);
            }
        }
        else
        {
            abortProcess(p_error);
        }

        Audit.audit( 1010, FILE, "Exit startProcessUpdate()" );
    }
    

    public boolean isFileNameSelected()
    {
        // Asks for a target file in the CSS logs directory and stores its path in
        // m_userLogFileName for getDeviceFilePath. Returns false when the dialog is dismissed or
        // the file fails isValidLogFile; in the second case the rejected path remains stored.
        Audit.audit( 1009, FILE, "Enter isFileNameSelected()" );

        // create new file chooser
        JFileChooser fc = new JFileChooser(
            PathConstants.CSS_LOGS_CHAIN.toString());
        
        // show filechooser to get file answer
        int answer = fc.showSaveDialog(m_window);
        if (answer == JFileChooser.APPROVE_OPTION) // User pressed yes
        {
            m_userLogFileName = fc.getSelectedFile().getPath();

            if ( !CSSUtilities.isValidLogFile(new File(m_userLogFileName), m_errorPopup) )
            {
                return false;
            }
        }

        Audit.audit( 1010, FILE, "Exit isFileNameSelected()" );

        return (answer == JFileChooser.APPROVE_OPTION);
    }
    
    public boolean writeLogToFile()
    {
        // Writes a report date line and then the table held by m_statusReportTblMdl to a
        // user-chosen file. It returns false on every path; an exception while writing, including
        // one from a model that is still null, aborts with -262180.
        Audit.audit( 1009, FILE, "Enter writeLogToFile()" );

        // create new file chooser
        JFileChooser fc = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
        
        // show filechooser to get file answer
        int answer = fc.showSaveDialog(m_window);

        if (answer == JFileChooser.APPROVE_OPTION)   // User pressed yes
        {
            if ( CSSUtilities.isValidLogFile(
                    new File(fc.getSelectedFile().getPath()), m_errorPopup ) )
            {
                try
                {
                    FileWriter writer = new FileWriter(fc.getSelectedFile());
                    writer.write("Report Date/Time: " + m_dateTimeLblValue.getText() + "\n");

                    // Write the table to the file
                    m_statusReportTblMdl.writeTableTofile( writer );
                    writer.close();
                }
                catch (Exception e)
                {
                    Audit.audit(1002, FILE,
                            "Encountered " + e.toString() + " while saving log to file");
                    abortProcess( -262180 );
                }
            }
        }

        Audit.audit( 1010, FILE, "Exit writeLogToFile()" );

        return(false);
    }
    
    public boolean setSaveBtnType()
    {
        // Routes the save request to the off-panel internal or external save button by clicking
        // it, so that button's listeners do the work; returns true even when neither type matched.
        Audit.audit( 1009, FILE, "Enter setSaveBtnType()" );

        if ( isReportTypeInternal() )
        {
            m_saveIntLogBtn.doClick();
        }
        else if ( isReportTypeExternal() )
        {
            m_saveExtLogBtn.doClick();
        }
       
        Audit.audit( 1010, FILE, "Exit setSaveBtnType()" );

        return true;
    }
    
    public boolean isReportTypeInternal()
    {
        // True only when a log is selected and its parse type is INTERNAL; with no selection the
        // array is not read. Only NumberFormatException is caught, so any other exception reaches
        // the caller.
        Audit.audit( 1009, FILE, "Enter isReportTypeInternal()" );

        boolean p_return    =   false;
        int selectedIndex   =   getScreenSelectedErrorLog();
        
        try
        {
            if( (selectedIndex > 0) &&
                    (m_fileParseType[selectedIndex - 1].intValue() == INTERNAL) )
            {
                p_return =  true;
            }
        }
        catch (NumberFormatException e)
        {
            Audit.audit( 1002, FILE,
                    "Caught NumberFormatException while checking parse type value");
        }
        
        Audit.audit( 1010, FILE,
                "Exit isReportTypeInternal(): return = " + p_return);

        return(p_return);
    }
    
    public boolean isReportTypeExternal()
    {
        // Same checks as isReportTypeInternal, against EXTERNAL.
        Audit.audit( 1009, FILE, "Enter isReportTypeExternal()" );

        boolean p_return    =   false;
        int selectedIndex   =   getScreenSelectedErrorLog();
        
        try
        {
            if( (selectedIndex > 0) &&
                    (m_fileParseType[selectedIndex - 1].intValue() == EXTERNAL) )
            {
                p_return =  true;
            }
        }
        catch (NumberFormatException e)
        {
            Audit.audit( 1002, FILE,
                    "Caught NumberFormatException while checking parse type value");
        }
        
        Audit.audit( 1010, FILE,
                "Exit isReportTypeExternal(): return = " + p_return);

        return(p_return);
    }

/********************************************************************
 *        POPULATE THE ERRORLOG TO THE REPORT TABLE                 *
 ********************************************************************/
    
public int populateErrorLogTable(final String p_filename)
{
    // Parses a downloaded log file into a new table model and returns 0 on success or a nonzero
    // code. Before parsing, it reads which DTD name the log refers to; when that differs from the
    // local DTD file name, ignoring case, it renames the local DTD into the log's directory under
    // that name. A -1 from parsing is replaced by the result of recoverDtdFile, which
    // ftpGetErrorLogUpdate then checks for -100.
    Audit.audit( 1009, FILE,
            "Enter populateErrorLogTable(): g_filename = " + p_filename );
    
    int p_return = 0;
    
    Object[] tableEntries = null;
    ErrorLogsDataHandler errorLogsHandler = null;

    errorLogsHandler = new ErrorLogsDataHandler();
    
    // update the dtd file
    String dtdFileName = ErrorLogUtilities.getDtdFileName();
    String outputFileName = errorLogsHandler.getDtdFileNameFromErrorLog( p_filename );
    File dtdFile = new File( dtdFileName );
    
    if ( !outputFileName.equalsIgnoreCase( dtdFile.getName() ) )
    {
        ErrorLogUtilities.renameDtdFile( dtdFileName, new File( p_filename ).getParent() +
                File.separator + outputFileName );
    }

    try
    {
        // Parse errorLog file and make it ready for display as table
        p_return = errorLogsHandler.parseErrorLogFile( p_filename );

        if( p_return != 0 )
        {
            Audit.audit( 1002, FILE,
                    "Parse error log file return error = " + p_return);
            // Attempt to recover the DTD file
            if( p_return == -1 )
            {
                p_return = errorLogsHandler.recoverDtdFile();
            }

            // Controls are re-enabled after a failed parse so the user can retry or pick another
            // log.
            enableActionComponents();
        }
        else     // successful error log report table population
        {
            // Retrieve table entries into object
            StatusReportTableModel model = StatusReportTableModel.setTableNewValues(
                    errorLogsHandler.getParsedTableData() );

            // reset the model
            m_statusReportTblMdl = new FilterableTableModel(model);
            // The component keeps its table; only the model is replaced.
            m_voReportTableComponent.setModel(m_statusReportTblMdl);

            // reattach handlers to the table model
            m_voReportTableComponent.addEnableFilteringItemListener(
                    m_oFilteringStateChangeHandler );
            m_voReportTableComponent.addFocusListener( m_oStatusBarListener,
                    FILTER_TEXT_STATUSMSG );

            // set the header info to the model
            model.setHeaderInfo( errorLogsHandler.getHeaderInfo() );

            // call setupTableComponent to update the view with the column data
            setupTableComponent(model);
        }
    }
    catch (Exception e)
    {
        // Handle bad data from file download table command
        Audit.audit(1001, FILE,
                "Encountered " + e.toString() + " while populating the error log table");
        enableActionComponents();
        p_return = -1; // bad data
    }

    Audit.audit(1010, FILE,
            "Exit populateErrorLogTable(): return = " + p_return);

    return(p_return);
}

    /**
     *  Notify the GUI layer
     */
    public void notifyGuiListener() 
    {
        // Sends an ActionEvent with id 0 and an empty command to m_actionListener when one is set,
        // then re-enables the controls.
        Audit.audit( 1009, FILE, "Enter notifyGuiListener()" );
    
        // Notify the GUI layer
        ActionEvent e = new ActionEvent(this, 0, "");
        if (m_actionListener != null) 
        {
            ((ActionListener)m_actionListener).actionPerformed(e);
        }
        
        enableActionComponents();

        Audit.audit( 1010, FILE, "Exit notifyGuiListener()" );
    }
    
    /**
     * Sets up the proper tooltip display.
     * @param p_bIsFiltered true if the screen is showing filtered data
     */
    protected void setSaveButtonProperties(boolean p_bIsFiltered)
    {
        // Only the label and tooltip change; the action command keeps its value.
        Audit.audit( 1009, FILE, "Enter setSaveButtonProperties()" );
        
        if ( true == p_bIsFiltered )
        {
            m_saveLogBtn.setText( SAVE_FILTERED_BUTTON_NAME );
            m_saveLogBtn.setToolTipText( SAVE_FILTERED_BUTTON_TOOLTIP );
        }
        else
        {
            m_saveLogBtn.setText( SAVE_BUTTON_NAME );
            m_saveLogBtn.setToolTipText( SAVE_BUTTON_TOOLTIP );
        }

        Audit.audit( 1010, FILE, "Exit setSaveButtonProperties()" );
    }

    /**
     * Defines the logic that is executed when filtering is disabled or enabled.
     */
    protected class FilteringChangedHandler implements ItemListener
    {
        /**
         * Logger.
         */
        private final CssLogger LOG = CssLogger.getCssLogger( FilteringChangedHandler.class );
        
        /**
         * Logs entry and exit only.
         */
        protected void applyFilteringEnabled()
        {
            LOG.enter( "applyFilteringEnabled" );
            
            LOG.exit( "applyFilteringEnabled" );
        }

        /* (non-Javadoc)
         * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
         */
        @Override
        public void itemStateChanged(ItemEvent p_voItemEvent)
        {
            // The item state from the filtering component sets the save button label: SELECTED
            // means filtered, and any other change means the full report.
            LOG.enter( "itemStateChanged", new Object[] { p_voItemEvent } );
            
            setSaveButtonProperties( ( ItemEvent.SELECTED ==
                    p_voItemEvent.getStateChange() ) );
            
            LOG.exit( "itemStateChanged" );
        }
    }
    
    /**
     * Handles a change of log type in the combo; re-selecting the current log does nothing. An
     * internal log clears and disables the table and shows a message. An external log on the
     * chosen transfer index without compression enables the table and starts a fetch. Any other
     * log clears the table if it is shown, disables it and aborts with -262168, which needs a
     * progress monitor from an earlier run.
     */
    class ReportTypeHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Audit.audit( 1009, FILE,
                    "Enter ReportTypeHandler::actionPerformed()" );
            if(e.getSource() == m_typeOfStatusReportCbBox)
            {
                int selectedLog = getScreenSelectedErrorLog();
            
                if ( selectedLog != m_currSelectedLog )
                {
                    m_currSelectedLog = selectedLog;
                    
                    if( isReportTypeInternal() )
                    {
                        clearTable();
                        disableReportTable();
                        m_tableTitleLbl.setText(INT_REPORT_MSG);
                    }
                    else if (m_fileProtocolXferIndex[selectedLog-1].intValue() == m_protocolXferIndex &&
                            m_fileCompression[selectedLog-1].intValue() == COMPRESSION_TYPE_NONE)
                    {
                        enableReportTable();
                        // doClick runs the refresh button's listeners, so the fetch takes the same
                        // path as a manual refresh.
                        m_refreshBtn.doClick();
                    }
                    else
                    {
                        if ( m_voReportTableComponent.isEnabled() )
                        {
                            clearTable();
                        }
                        disableReportTable();
                        abortProcess(-262168);
                    }
                }
            }
            Audit.audit(1010, FILE,
                    "Exit ReportTypeHandler::actionPerformed()");
        }
    }
}
