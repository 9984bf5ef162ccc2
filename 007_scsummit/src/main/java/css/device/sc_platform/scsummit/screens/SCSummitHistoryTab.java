package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.core.util.Logger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.LogFileClosable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.path.PathConstants;

/**
 * SCSummitHistoryTab class represent the History tab. This table has a list of
 * events that occur while the screen is initialized.
 */
public class SCSummitHistoryTab extends JPanel implements ActionListener,
                                                          CssConstants,
                                                          DeviceErrorCodes,
                                                          LogFileClosable {
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger
                                               .getCssLogger(SCSummitHistoryTab.class);

    private final String SITE_CONTROLLER_STATUS = " Site Controller Status:  ";
    private final String START_LOG = "Start Log";
    private final String STOP_LOG = "Stop Log";
    private final String CLEAR_LOG = "Clear Log";
    private final String N_A = "N/A";
    private final String ACTIVE = "Active";
    private final String STANDBY = "Standby";
    private final String NON_REDUNDANT = "Non Redundant";

    /**
     * <b> m_table </b>
     * 
     * <p>
     * table containing the message information.
     */
    private JTable m_table;

    // Model for the SCSummitHistoryTab table.
    private DefaultTableModel m_model;

    // Label indicating Site Controller Status
    private JLabel m_scStatusLbl;

    // Button indicating start log, stop log, restart log
    private JButton m_startStopLogBtn;

    // Button indicating clear table
    private JButton m_clearLogBtn;

    /**
     * <b> m_window </b>
     * 
     * <p>
     * accessor for the internal frame.
     */
    private UIInternalFrame m_window;

    // error popup for popping up error dialogs
    private ErrorPopup m_errPopup = new ErrorPopup();

    // date format for device time.
    private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

    // date format for host time.
    private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

    private SCSummitStatusPanel m_mainPanel;
    
    /**
     * <b>m_log</b>
     * <p>
     * Logger to write the event logs.
     */
    private Logger m_log;
    
    /**
     * Constructor for this class.
     * 
     * @param mainPanel
     *            main panel that this screen is part of
     */
    public SCSummitHistoryTab(SCSummitStatusPanel mainPanel) {

        LOG.enter("SCSummitHistoryTab");

        // Save main panel
        m_mainPanel = mainPanel; 
        // Set layout for this screen
        setLayout(new GridBagLayout());

        // Device event times are formatted in GMT.
        m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        LOG.exit("SCSummitHistoryTab");

    }

    /**
     * buildScreen method does all the screen layouting, initialize important
     * objects, initializes the history table. Generally all the objects should
     * be initialized in this method but few of them are in the constructor
     * method.
     * 
     * @param window
     *            internal frame containing this tab
     * @param barlistener
     *            status bar listener to register the buttons with
     */
    public void buildScreen(UIInternalFrame window,StatusBarListener barlistener) {

        LOG.enter("buildScreen", new Object[] { window, barlistener });

        m_window = window;

        // Site Controller status.
        JPanel scStatusPanel = new JPanel();

        // Set to labels only.
        scStatusPanel.setLayout(new GridLayout(1, 3));

        // Site Controller status label.
        JLabel scStatusLabel = new JLabel(SITE_CONTROLLER_STATUS);
        scStatusLabel.setToolTipText("Current Status of the Site Controller");
        scStatusPanel.add(scStatusLabel);

        // Initially value is N/A, it will be updated once screen comes.
        m_scStatusLbl = new JLabel(N_A);
        scStatusPanel.add(m_scStatusLbl);
        scStatusPanel.add(new JLabel());

        //left justify the site controller status.
        GridBagLayoutAdder.add(this,
                         scStatusPanel,
                         0,
                         0,
                         0.0,
                         0.0,
                         1,
                         1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.BOTH,
                         0,
                         0,
                         0,
                         0,
                         0);

        // Label containing spaces for the button.
        JLabel startStopSpacerLabel = new JLabel();
        Dimension startStopSpacerLabelDim = new Dimension(50, 15);
        startStopSpacerLabel.setPreferredSize(startStopSpacerLabelDim);
        
        // Label containing spaces for the button.
        JLabel clearSpacerLabel = new JLabel();
        Dimension clearSpacerLabelDim= new Dimension(50, 15);
        clearSpacerLabel.setPreferredSize(clearSpacerLabelDim);

        //Initialize the Jtable model with data
        //and table column names.
        Object[][] tableData = { { "", "", "", ""} };
        // These column names must match the ones in clearSCSummitHistoryTable, which rebuilds the
        // model with the same single empty row and the same widths.
        String[] columnNames = { "Date/Time",
                                 "Object Name",
                                 "State",
                                 "Cause" };
        m_model = new DefaultTableModel(tableData, columnNames);

        // Table for the history table.
        m_table = new JTable(m_model);
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Disable Column drag and drop
        m_table.getTableHeader().setReorderingAllowed(false);

        // Enable Column and Row seperators for the table.
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        // Create the scrollPane with the table as the viewport view.
        JScrollPane scrollPane = new JScrollPane(m_table);
        Dimension d = new Dimension(400, 250);
        scrollPane.setPreferredSize(d);

        // Full justify the table
        GridBagLayoutAdder.add(this,
                         scrollPane,
                         0,
                         1,
                         1.0,
                         1.0,
                         4,
                         4,
                         GridBagConstraints.WEST,
                         GridBagConstraints.BOTH,
                         0,
                         0,
                         0,
                         0,
                         0);

        // Disable all the cells of the table.
        ((JTextField) (JTextField) m_table
                .getCellEditor(0, 0)
                .getTableCellEditorComponent(m_table,
                                     null,
                                     true,
                                     0,
                                     0)).setEnabled(false);
        ((JTextField) (JTextField) m_table
                .getCellEditor(0, 0)
                .getTableCellEditorComponent(m_table,
                                     null,
                                     true,
                                     0,
                                     1)).setEnabled(false);
        ((JTextField) (JTextField) m_table
                .getCellEditor(0, 0)
                .getTableCellEditorComponent(m_table,
                                     null,
                                     true,
                                     0,
                                     2)).setEnabled(false);
        ((JTextField) (JTextField) m_table
                .getCellEditor(0, 0)
                .getTableCellEditorComponent(m_table,
                                     null,
                                     true,
                                     0,
                                     3)).setEnabled(false);

        // set the tooltip for the columns
        setTableTooltips(null, m_table.getColumnModel().getColumn(0));

        // set the minimum and preferred widths of the columns
        for (int i = 0; i < columnNames.length; i++) {

            // Column widths add up to 435, wider than the 400 wide scroll pane, so with auto
            // resize off a horizontal scrollbar appears.
            if (i == 0) {
                // Set the table column sizes
                TableColumn column = m_table.getColumnModel().getColumn(i);
                column.setMinWidth(125);
                column.setPreferredWidth(125);
                column.setMinWidth(125);
            } else if (i == 1) {
                // Set the table column sizes
                TableColumn column = m_table.getColumnModel().getColumn(i);
                column.setMinWidth(85);
                column.setPreferredWidth(85);
                column.setMinWidth(85);
            } else if (i == 2) {
                // Set the table column sizes
                TableColumn column = m_table.getColumnModel().getColumn(i);
                column.setMinWidth(85);
                column.setPreferredWidth(85);
                column.setMinWidth(85);
            }
            else if (i == 3) {
                // Set the table column sizes
                TableColumn column = m_table.getColumnModel().getColumn(i);
                column.setMinWidth(140);
                column.setPreferredWidth(140);
                column.setMinWidth(140);
            }
        }

        JPanel tablePanel = new JPanel();

        // Set to labels only.
        tablePanel.setLayout(new GridLayout(1, 4));

        // empty Label
        tablePanel.add(startStopSpacerLabel);
        
        m_startStopLogBtn = new JButton(START_LOG);
        m_startStopLogBtn.addActionListener(this);
        m_startStopLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
        tablePanel.add(m_startStopLogBtn);

        // Add the space label
        tablePanel.add(clearSpacerLabel);
        m_clearLogBtn = new JButton(CLEAR_LOG);
        m_clearLogBtn.addActionListener(this);
 
        m_clearLogBtn.setToolTipText("Clears the entries in the displayed table.");
        tablePanel.add(m_clearLogBtn);

        // register the status bar help text for the buttons.

        barlistener.registerComponent(m_clearLogBtn, "Click this button to clear the entries in the displayed table.");
        barlistener.registerComponent(m_startStopLogBtn, "Click this button to start/stop the storing of event logs.");

        // Full justify the Start, Stop aned Clear buttons
        GridBagLayoutAdder.add(this,
                         tablePanel,
                         0,
                         7,
                         0.0,
                         0.0,
                         1,
                         1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.BOTH,
                         0,
                         0,
                         0,
                         0,
                         0);

        LOG.exit("buildScreen");

    }

    /**
     * This method is used to initialize the special objects and variable that
     * are used by this screen.
     */
    public void initialize() {

        LOG.enter("initialize");

        // clear the SC Summit History Table
        clearSCSummitHistoryTable(); 

        //update the SC SUmmit Status label.
        m_scStatusLbl.setText(N_A);

        LOG.exit("initialize");
    }

    /**
     * This method does all the SC status updates.
     * 
     * @param errorCode
     *            0 if the status was read without error.
     * @param currSCMode
     *            current mode of the Site Controller.
     */
    public void updateSCStatus(int errorCode, Integer currSCMode) {

        LOG.enter("updateSCStatus", new Object[] { Integer.toString(errorCode),
                currSCMode });

        // No error.
        if (errorCode == 0) {

            // Mode values 1, 2 and 3 map to Active, Standby and Non Redundant; any other value
            // leaves the previous label text in place.
            switch (currSCMode.intValue()) {

            case 1:

                m_scStatusLbl.setText(ACTIVE);
                break;

            case 2:

                m_scStatusLbl.setText(STANDBY);
                break;

            case 3:
                m_scStatusLbl.setText(NON_REDUNDANT);
                break;

            default:
                break;
            }

        }
        // there is error
        else {

            LOG.info("Error in getting SC Status");
            popupError(-458762);

        }

        LOG.exit("updateSCStatus");

    }

    /**
     * This method clears the table entries.
     */
    public void clearSCSummitHistoryTable() {

        LOG.enter("clearSCSummitHistoryTable");

        /*
         * clear the table model by setting it to default values and default
         * column names.
         */
        Object[][] tableData = { { "", "", "", "" } };
        String[] columnNames = { "Date/Time",
                                 "Object Name",
                                 "State",
                                 "Cause" };
        // A new model replaces the old one instead of removing rows, so the column widths and
        // header tooltips have to be set again afterwards.
        m_model = new DefaultTableModel(tableData, columnNames);
        m_table.setModel(m_model);

        // set the tooltips for the table column.
        setTableTooltips(null, m_table.getColumnModel().getColumn(0));

        // set the minimum and preferred widths of the columns
        for (int i = 0; i < columnNames.length; i++) {

            if (i == 0) {
                // Set the table column sizes
                TableColumn column = m_table.getColumnModel().getColumn(i);
                column.setMinWidth(125);
                column.setPreferredWidth(125);
                column.setMinWidth(125);
            } else if (i == 1) {
                // Set the table column sizes
                TableColumn column = m_table.getColumnModel().getColumn(i);
                column.setMinWidth(85);
                column.setPreferredWidth(85);
                column.setMinWidth(85);
            } else if (i == 2) {
                // Set the table column sizes
                TableColumn column = m_table.getColumnModel().getColumn(i);
                column.setMinWidth(85);
                column.setPreferredWidth(85);
                column.setMinWidth(85);
            }
            else if (i == 3) {
                // Set the table column sizes
                TableColumn column = m_table.getColumnModel().getColumn(i);
                column.setMinWidth(140);
                column.setPreferredWidth(140);
                column.setMinWidth(140);
            }
        }

        LOG.exit("clearSCSummitHistoryTable");

    }

    /**
     * Listen for the button toggle requests and call appropriate
     * methods.
     * 
     * @param event
     *            action event
     */
    public void actionPerformed(ActionEvent event) {

        LOG.enter("actionPerformed", new Object[] { event });

        // Clear the table.
        if (event.getSource() == m_clearLogBtn) {

            // clear the history table
            clearSCSummitHistoryTable();
        }
        // Start the logs
        else if (m_startStopLogBtn.getText() == START_LOG) {

            // Opens a file chooser
            // file to save to
            JFileChooser saveLogFile = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());

            int returnVal = saveLogFile.showSaveDialog(m_window);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = saveLogFile.getSelectedFile();

                // check whether the file is valid.
                if (CSSUtilities.isValidLogFile(file, m_errPopup)) {

                    // The file is opened, stamped with the start time, and the button changes to
                    // Stop Log before the main panel is asked to write its contents, so a failure
                    // anywhere here closes the file and resets the button.
                    try {
                        // save the log to the logger
                        m_log = new Logger(file);

                        Date date = new Date();
                        String logTime = m_oHostDateFormatter.format(date);
                        m_log.write("Start Log Time is: " + logTime + "\n");
                        m_startStopLogBtn.setText(STOP_LOG);
                        
                        //call screen's writeToFile method.
                        m_mainPanel.startWriteToFile();
                        

                    } catch (IOException exc) {

                        LOG.info("Unable to create file for writing", exc);

                        // pop up an error to the user.
                        m_errPopup.display(-327859);

                        closeFile(false);

                    } catch (Exception e) {
                        
                        LOG.info("Unable to create file for writing", e);

                        // pop up an error to the user.
                        m_errPopup.display(-327860);

                        closeFile(false);
                    }


                }

            }

        }
        // Stop the logs
        else {

            // close the file
            closeFile(true);

        }

        LOG.exit("actionPerformed");

    }

    /**
     * This method closes the file that was opened when start log button was
     * pressed.
     * 
     * @param isUserInitiated
     *            whether the user has initiated the file close.
     */
    public void closeFile(boolean isUserInitiated) {

        LOG.enter("closeFile", new Object[] { Boolean.toString(isUserInitiated) });

        // A close with no open log only resets the button text.
        if (m_log != null) {
            // log the stop log time to the file.
            // we came here when user explicitly pressed stop log.
            if (isUserInitiated) {
                try {

                    Date date = new Date();
                    String logTime = m_oHostDateFormatter.format(date);
                    m_log.write("Stop Log Time is: " + logTime + "\n");
                    m_log.close();
                }
                catch (IOException ex) {
                    popupError(-327859);
                    LOG.info("Unable to close file for writing", ex);
                }

            }// There is some error, and this method is called internally
            // we just close the file
            else {
                // we pop up an error to the user.
                popupError(-327859);
                try {
                    m_log.close();
                }
                catch (IOException ex) {

                    LOG.info("Unable to close file for writing", ex);
                }
            }
        }

        // update the button
        m_startStopLogBtn.setText(START_LOG);

        LOG.exit("closeFile");
    }

    /**
     * This method closes the file that was opened when start log button was
     * pressed, as if the user had initiated the close.
     */
    public void closeFile() {

        LOG.enter("closeFile");

        //just call the closeFile method with true argument.
        closeFile(true);
        
        // The exit name logged here differs from the enter name above.
        LOG.exit("enclosing_method");

    }
    /**
     * This method updates the event received from the server to the table.
     * 
     * @param eventTime
     *            event time in seconds
     * @param objectName
     *            name of the object
     * @param state
     *            state of the object
     * @param cause
     *            cause of the event
     */
    public void updateSCSummitHistoryTable(String eventTime,
            String objectName, String state, String cause) {

        LOG.enter("updateSCSummitHistoryTable", new Object[] { eventTime,
                                                               objectName,
                                                               state,
                                                               cause });

        String dateString = "";
        // The device sends seconds while Date expects milliseconds, so three zeros are appended as
        // text, e.g. "1200000000" becomes 1200000000000 ms.
        eventTime += "000";

        try {

            Long time = new Long(eventTime);
            Date date = new Date(time.longValue());

            // Device times are formatted in GMT, set in the constructor; the fallback below uses
            // the host formatter, which keeps the local zone, so the two can differ for the same
            // instant.
            dateString = m_oDeviceDateFormatter.format(date);

        }
        catch (NumberFormatException e) {

            // Some error in getting time. Set time as host time.
            LOG.info("Couldn't get time. Using current time: ", e);

            Date date = new Date();
            dateString = m_oHostDateFormatter.format(date);
        }
                

        //write the entries to the logs.
        if(m_log != null && m_log.isLogEnabled())
        {
            try {
                // write the string to the file with TAB as delimiter.
                String str = dateString + "\t" + objectName + "\t" + state
                        + "\t" + cause + "\n";
                m_log.write(str);
                m_log.flush();
            }
            catch (IOException e) {
                
                    popupError(-327859);
                    // replace the Stop log button text to Start log.
                    m_startStopLogBtn.setText("Start Log");

                LOG.info("Unable to write to File", e);
            }

        }

        // Value in 1st row. Date/Time is blank.
        String s = (String) m_table.getValueAt(0, 0);
        // An empty Date/Time cell in row 0 marks the placeholder row the model is built with; the
        // first event fills it, and later events append rows.
        if (s.equals("")) {

            // Set the values for the first table row
            m_table.setValueAt(dateString, 0, 0);
            m_table.setValueAt(objectName, 0, 1);
            m_table.setValueAt(state, 0, 2);
            m_table.setValueAt(cause, 0, 3);

        }
        // First row also has values.
        else {

            m_model.addRow(new Object[] { dateString,
                                         objectName,
                                         state,
                                         cause });
            m_table.setModel(m_model);

        }

        LOG.exit("updateSCSummitHistoryTable");

    }

    /**
     * This method writes the status and the table contents to the log file.
     * This is called from screen for writing the values to the file.
     * 
     */
    public void writeToFile() {

        LOG.enter("writeToFile");

        String str = "Object Name: History Screen" + "\n";
        str += "Site Controller Status: " + m_scStatusLbl.getText() + "\n";

        // write the headers.
        String s = "";
        s += "Time/Date" + "\t" + "Object Name" + "\t" + "State" + "\t"
                + "Cause" + "\n";

        str += s;

        // read the rows.
        for (int i = 0; i < m_table.getRowCount(); i++) {

            String rowVal = "";

            for (int j = 0; j < m_table.getColumnCount(); j++) {

                // add the row values separated by tab.
                rowVal += m_table.getValueAt(i, j) + "\t";

            }
            // put a broken line here.
            rowVal += "\n";
            // append to the string.
            str += rowVal;
        }

        //call the appendString to write to file.
        appendString(str);
        
        LOG.exit("writeToFile");
    }

    /**
     * This method appends the given string to file.
     * 
     */
    public void appendString(String str) {

        LOG.enter("appendString", new Object[] { str });
        
        //write the entries to the logs.
        if(m_log != null && m_log.isLogEnabled())
        {
            try {
                // write the string to the file.
                m_log.write(str);
                m_log.flush();
            }
            catch (IOException e) {
                
                LOG.info("Unable to write to File", e);

                // A failed write closes the log and resets the button, unlike the write failure in
                // updateSCSummitHistoryTable.
                closeFile(false);
            }
        }

        
        LOG.exit("appendString");
    }


    /**
     * This method checks whether the file is open for writing.
     */    
    public boolean isFileOpen() {

        LOG.enter("isFileOpen");

        boolean isFileOpen = false;
        
        if(m_log != null && m_log.isLogEnabled()) {
            isFileOpen = true;
        }
        
        LOG.exit("isFileOpen", Boolean.toString(isFileOpen));
        
        return isFileOpen;
    }

    /**
     * popupError method pops up the error to the user. If the window is not
     * visible it will not appear.
     * 
     * @param errorCode
     *            error code to be popped up to the user.
     */
    private void popupError(int errorCode) {

        // Pop up error message only if window is visible.
        if (m_window.isVisible()) {

            m_errPopup.display(errorCode);

        }

    }

    /**
     * This method sets the tooltip for the table columns
     * 
     * @param renderer
     *            - table cell renderer.
     * @param column
     *            - column in the table.
     */
    private void setTableTooltips(TableCellRenderer renderer,
            TableColumn column) {

        LOG.enter("setTableTooltips");

        // 0th column- Date/Time
        TableCellRenderer tableColRend = column.getHeaderRenderer();

        if (tableColRend instanceof DefaultTableCellRenderer) {

            ((DefaultTableCellRenderer) tableColRend)
                    .setToolTipText("Date/Time");

        }

        // 1st Column- Object Name
        tableColRend = m_table.getColumnModel().getColumn(1).getHeaderRenderer();

        if (tableColRend instanceof DefaultTableCellRenderer) {

            ((DefaultTableCellRenderer) tableColRend)
                    .setToolTipText("Object Name");

        }

        // 2nd Column- State
        tableColRend = m_table.getColumnModel().getColumn(2).getHeaderRenderer();

        if (tableColRend instanceof DefaultTableCellRenderer) {

            ((DefaultTableCellRenderer) tableColRend).setToolTipText("State");

        }

        // 3rd Column- Cause
        tableColRend = m_table.getColumnModel().getColumn(3).getHeaderRenderer();

        if (tableColRend instanceof DefaultTableCellRenderer) {

            ((DefaultTableCellRenderer) tableColRend).setToolTipText("Cause");

        }

        m_table.repaint();

        LOG.exit("setTableTooltips");

    }

}
