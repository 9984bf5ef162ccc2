/*
 * Shows a site controller's status and a table of state-change events, and can copy those events
 * into a user-chosen log file. buildScreen creates the status label, the four-column table and the
 * Start/Stop and Clear buttons, so it must run before initialize, updateSCStatus or
 * updateHistoryTable, which all use those components. Each event passed to updateHistoryTable gets
 * a timestamp, fills the blank first row or is appended, and is also written and flushed to the
 * log when one is open. The Start/Stop button's text doubles as the logging state, and every open,
 * write and close goes through m_log.
 */
package css.device.sc_platform.isc.screens;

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

public class HistoryTab extends JPanel  implements ActionListener, CssConstants, DeviceErrorCodes, LogFileClosable 
{
	 	private static final long serialVersionUID = 1L;
	
	    private final String SITE_CONTROLLER_STATUS = " Site Controller Status:  ";
	    private final String START_LOG = "Start Log";
	    private final String STOP_LOG = "Stop Log";
	    private final String CLEAR_LOG = "Clear Log";
	    private final String N_A = "N/A";
	 		private final String ACTIVE = "Active";
	 		private final String STANDBY = "Standby";
	 		private final String NON_REDUNDANT = "Non Redundant";        
	    
	    /** The logger object */
	    private final static CssLogger LOG = CssLogger.getCssLogger(HistoryTab.class);
	
	    public JTable m_table;
	    private DefaultTableModel m_model;
	    private JLabel m_scStatusLbl;
	    private JButton m_startStopLogBtn;
	    private JButton m_clearLogBtn;
	    
	    /** The parent window */
	    private UIInternalFrame m_window;

	    /**
	     * One popup instance is used for every error this panel shows, both directly and through
	     * popupError.
	     */
	    private ErrorPopup m_errPopup = new ErrorPopup();
	    
	    /** Logger used for logging events */
	    private Logger m_log; 

	   
      /**
       * Device event times are formatted in GMT, set in the constructor. Host times, such as the
       * start/stop stamps and the fallback for unparseable event times, use the JVM's default time
       * zone, so rows in the same table can differ by the local offset.
       */
      private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	    private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");        
	    
	    IscStatusPanel m_mainPanel;
	    
		//##########################
	    //CONSTUCTOR 
	    //#########################
	    public HistoryTab(IscStatusPanel mainPanel)
	    {
		    m_mainPanel = mainPanel;
		    m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
	    	
	    	this.setLayout(new GridBagLayout());
	    }

	   
	    //##########################
	    //PUBLIC  METHODS 
	    //#########################
      public void buildScreen(UIInternalFrame window, StatusBarListener sbListener)
	    {
		// Must run before any other public method. It creates m_scStatusLbl, m_table, m_model and
		// both buttons, and it stores the window that popupError checks; the other methods use all
		// of these without null checks.
		LOG.enter("buildScreen", new Object[]{window, sbListener});
    	   
    	   m_window = window;
    	   
    	   JPanel tempPanel = new JPanel();  
    	   tempPanel.setLayout(new GridLayout(1, 3));
    	      
    	   JLabel label = new JLabel(SITE_CONTROLLER_STATUS);
           label.setToolTipText("Current Status of the Site Controller");

                 
    	   tempPanel.add(label);
    	   m_scStatusLbl = new JLabel(N_A);
    	   tempPanel.add(m_scStatusLbl);
    	   tempPanel.add(new JLabel());
    	   
    	   GridBagLayoutAdder.add(this, tempPanel, 0, 0, 0.0, 0.0,
                          1, 1, GridBagConstraints.WEST,
                          GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

          JLabel tempLabel = new JLabel();
          tempLabel.setPreferredSize(new Dimension(50, 15));
          JLabel tempLabelTwo = new JLabel();
          tempLabelTwo.setPreferredSize(new Dimension(50, 15));
          
          // A single row of empty strings acts as a placeholder. updateHistoryTable fills it in
          // place while cell (0,0) is still empty, so the table always shows at least one row.
          String[][] rowData = {{"", "", "", ""}};

          String[] columnNames = { "Date/Time", "Object Name","State", "Cause"};

          m_model = new DefaultTableModel(rowData, columnNames);

          m_table = new JTable(m_model);
          m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          m_table.getTableHeader().setReorderingAllowed(false);

          m_table.setShowHorizontalLines(true);
          m_table.setShowVerticalLines(true);

          JScrollPane scrollPane = new JScrollPane(m_table);
          Dimension maxSize = new Dimension(400, 250);
          scrollPane.setPreferredSize(maxSize);


          GridBagLayoutAdder.add(this, scrollPane, 0, 1, 1.0, 1.0,
                           4, 4, GridBagConstraints.WEST,
                           GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

          // The default editor hands back its text field for a cell. Disabling the field returned
          // for each of row 0's four columns keeps those cells from being typed into when clicked.
          JTextField textField = (JTextField)m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 0);
          textField.setEnabled(false);

          textField = (JTextField)m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 1);
          textField.setEnabled(false);

          textField = (JTextField)m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 2);
          textField.setEnabled(false);

          textField = (JTextField)m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 3);
          textField.setEnabled(false);
          
          TableCellRenderer renderer = null;
          this.setTableTooltips(renderer, m_table.getColumnModel().getColumn(0));


          // With auto-resize off, these widths total 125+85+85+140 = 435 pixels, more than the
          // scroll pane's 400-pixel preferred width, so at that size a horizontal scroll bar is
          // needed instead of squeezing the columns.
          for (int i = 0; i < columnNames.length; i++) {
              if ( i == 0 ) {
                  TableColumn column = m_table.getColumnModel().getColumn(i);
                  column.setMinWidth(125);
                  column.setPreferredWidth(125);
                  column.setMinWidth(125);
              } else if ( i == 1 ) {
                  TableColumn column = m_table.getColumnModel().getColumn(i);
                  column.setMinWidth(85);
                  column.setPreferredWidth(85);
                  column.setMinWidth(85);
              } else if ( i == 2 ) {
                  TableColumn column = m_table.getColumnModel().getColumn(i);
                  column.setMinWidth(85);
                  column.setPreferredWidth(85);
                  column.setMinWidth(85);
              } else if ( i == 3 ) {
                  TableColumn column = m_table.getColumnModel().getColumn(i);
                  column.setMinWidth(140);
                  column.setPreferredWidth(140);
                  column.setMinWidth(140);
              }
          }
         
          JPanel buttonPanel = new JPanel();
          buttonPanel.setLayout(new GridLayout(1, 4));
          
          buttonPanel.add(tempLabel);

          // The label, START_LOG or STOP_LOG, is the logging state that actionPerformed tests to
          // decide whether this button opens or closes the log.
          m_startStopLogBtn = new JButton(START_LOG);
          m_startStopLogBtn.addActionListener(this);
          m_startStopLogBtn.setToolTipText("Starts/Stops the storing of event logs.");

          buttonPanel.add(m_startStopLogBtn);

          buttonPanel.add(tempLabelTwo);

          m_clearLogBtn = new JButton(CLEAR_LOG);
          m_clearLogBtn.addActionListener(this);
          m_clearLogBtn.setToolTipText("Clears the entries in the displayed table.");

          buttonPanel.add(m_clearLogBtn);

          sbListener.registerComponent(m_clearLogBtn, "Click this button to clear the entries in the displayed table.");
          sbListener.registerComponent(m_startStopLogBtn, "Click this button to start/stop the storing of event logs.");

          GridBagLayoutAdder.add(this, buttonPanel, 0, 7, 0.0, 0.0,
                           1, 1, GridBagConstraints.WEST,
                           GridBagConstraints.BOTH, 0, 0, 0, 0, 0);
          
          LOG.exit("buildScreen");
   }

    public void initialize()
    {
    	LOG.enter("initialize");
    	// Resets the panel for a new session: the table goes back to its single placeholder row,
    	// and the label shows N/A until the next updateSCStatus.
    	clearHistoryTable();
   	m_scStatusLbl.setText(N_A);
  	LOG.exit("initialize");    	
    }

    public void updateSCStatus(int errorCode, Integer scStatus)
    {
    	LOG.enter("updateSCStatus", new Object[]{Integer.toString(errorCode), scStatus});
    	
    	// A zero error code means scStatus is valid: 1, 2 and 3 map to Active, Standby and Non
    	// Redundant. Any other value leaves the previous label text, and a null scStatus throws
    	// when the switch unboxes it.
    	if ( errorCode == 0 ) {
    			switch(scStatus)
    			{
    				case 1: m_scStatusLbl.setText(ACTIVE); break;
    				case 2: m_scStatusLbl.setText(STANDBY); break;
    				case 3: m_scStatusLbl.setText(NON_REDUNDANT); break;
    			}
    		} else {
    			LOG.info("Error in getting SC Status");
    			// On a nonzero code the label is left unchanged, and the popup appears only if the
    			// window is visible.
    			popupError(-458762);
    		}
    	
    	LOG.exit("updateSCStatus");    	
    }
   
    
    //###############################
    //METHOD: clearHistoryTable()
    //###############################  
    public void clearHistoryTable()
    {
    	LOG.enter("clearHistoryTable");
    	  String[][] rowData = {{"", "", "", ""}};

          String[] columnNames = {"Date/Time", "Object Name", "State", "Cause"};

          // Replacing the model makes the JTable rebuild its columns from it, which drops the
          // widths and header settings, so they are applied again below exactly as in buildScreen.
          m_model = new DefaultTableModel(rowData, columnNames);
          m_table.setModel(m_model);
          TableCellRenderer renderer = null;
          setTableTooltips(renderer, m_table.getColumnModel().getColumn(0));
    	  for (int i = 0; i < columnNames.length; i++) {
              if ( i == 0 ) {
                  TableColumn column = m_table.getColumnModel().getColumn(i);
                  column.setMinWidth(125);
                  column.setPreferredWidth(125);
                  column.setMinWidth(125);
              } else if ( i == 1 ) {
                  TableColumn column = m_table.getColumnModel().getColumn(i);
                  column.setMinWidth(85);
                  column.setPreferredWidth(85);
                  column.setMinWidth(85);
              } else if ( i == 2 ) {
                  TableColumn column = m_table.getColumnModel().getColumn(i);
                  column.setMinWidth(85);
                  column.setPreferredWidth(85);
                  column.setMinWidth(85);
              } else if ( i == 3 ) {
                  TableColumn column = m_table.getColumnModel().getColumn(i);
                  column.setMinWidth(140);
                  column.setPreferredWidth(140);
                  column.setMinWidth(140);
              }
          }
    	  LOG.exit("clearHistoryTable");
   }
    
   @Override
   public void actionPerformed(ActionEvent oEvent)
   {
	   LOG.enter("actionPerformed", new Object[]{oEvent});
	    // Any source other than the Clear button is treated as the Start/Stop button.
	    if ( oEvent.getSource() == m_clearLogBtn ) {
	        clearHistoryTable();
	    } else {
	    	// This == check matches because the button text is only ever set from the START_LOG
	    	// and STOP_LOG fields. A different String object with equal text would send every
	    	// click to the stop branch.
	    	if (m_startStopLogBtn.getText() == START_LOG) {
				JFileChooser chooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
					int retVal = chooser.showSaveDialog(m_window);

					// Cancelling the dialog or failing the isValidLogFile check opens nothing and
					// leaves the button at Start Log.
					if(retVal == JFileChooser.APPROVE_OPTION) {
						File file = chooser.getSelectedFile();
						if (CSSUtilities.isValidLogFile(file, m_errPopup )) {
							try {
								m_log = new Logger(file);
								Date currentTime = new Date();
								String sDateTime = m_oHostDateFormatter.format(currentTime);
								m_log.write("Start Log Time is: " + sDateTime + "\n");
								m_startStopLogBtn.setText(STOP_LOG);
								// The button switches to Stop Log, and the main panel is notified,
								// only after the file has opened and the start line has been
								// written. If either step throws, the catch blocks below show an
								// error and reset through closeFile(false).
								m_mainPanel.startWriteToFile();
							} catch (IOException ioException) {
								LOG.info("Unable to create file for writing", ioException);
								m_errPopup.display(-327859);
								closeFile(false);
							} catch (Exception ex) {
								LOG.info("Unable to create log file", ex);
								m_errPopup.display(-327860);
								closeFile(false);
							}
						}
					}
	        } else {
				// Stopping writes a stop-time line and closes the file; closeFile also resets the
				// label.
				closeFile(true);
	        	m_startStopLogBtn.setText(START_LOG);
	        }
	    }
	    LOG.exit("actionPerformed");
   }
    /**
     * user true is a requested stop: the stop time is written and the file closed, and I/O errors
     * are only logged. user false is a failure path: if a log is still open, a popup tells the
     * user and the file is closed. Either way the button returns to Start Log.
     */
    public void closeFile(boolean user) {
	   LOG.enter("closeFile", new Object[]{Boolean.toString(user)});
		if ( user ) {
			try {
				Date currentTime = new Date();
				String sDateTime = m_oHostDateFormatter.format(currentTime);
				writeToLog("Stop Log Time is: " + sDateTime + "\n");
				closeLog();
			} catch(IOException ex) {
				LOG.info("Unable to close file for writing", ex);
			}			
		}else if (m_log != null && m_log.isLogEnabled()) {
				popupError(-458763);
				try {
					closeLog();
				} catch(IOException ex) {
					LOG.info("Unable to close file for writing", ex);
				}			
		}
		m_startStopLogBtn.setText(START_LOG);    	   
		LOG.exit("closeFile");
   }
    @Override
    public void closeFile() {
  	  LOG.enter("closeFile");
    	  closeFile(true);
    	  LOG.exit("enclosing_method");    	  
    }
    public void updateHistoryTable(String epochTime, String objectName, String state,String cause)
    {
     	LOG.enter("updateHistoryTable", new Object[]{epochTime, objectName, state, cause});
   
    	String sDateTime = "";
       
        //Append 000 to make it milliseconds like
        epochTime = epochTime + "000";
       
        //See if time can be converted
        try
        {
           // Example: "60" becomes "60000" ms, one minute past the epoch, and formats in GMT with
           // the time 00:01:00. Text that does not parse as a long, such as "abc000" or a value
           // too large for a long, throws and falls back to the host's current time.
           long time = new Long(epochTime).longValue();
           Date oDate = new Date(time);
           sDateTime = m_oDeviceDateFormatter.format(oDate);
        }
        catch(NumberFormatException e)
        {
            LOG.info("Couldn't get time. Using current time" , e);
            //Time could not be converted so get the system time
            Date currentTime = new Date();
            sDateTime = m_oHostDateFormatter.format(currentTime);
        }// end of try-catch clause
      
        // Each event is written as one tab-separated line and flushed at once, so the file keeps
        // every event even if Stop Log is never pressed. By the time an IOException reaches this
        // catch, writeToLog has already shown a popup and reset the button.
        if (m_log != null && m_log.isLogEnabled()) {
    		try {
		               writeToLog(sDateTime + "\t" + objectName + "\t" + state + "\t" + cause + "\n", true);
    		} catch (IOException ex)  {
    			 LOG.info("Unable to write to File", ex);
    		}
        }

        // Once filled, cell (0,0) always holds a formatted time. So an empty cell means the
        // placeholder row from buildScreen or clearHistoryTable is unused, and it is filled
        // instead of leaving a blank row above the event.
        String entry = (String)m_table.getValueAt(0,0);
        if ( entry.equals("") ) {
            m_table.setValueAt(sDateTime, 0, 0);
            m_table.setValueAt(objectName, 0, 1);
            m_table.setValueAt(state, 0, 2);
            m_table.setValueAt(cause, 0, 3);
        } else {
            m_model.addRow( new Object[] { sDateTime, objectName, state, cause } );
            m_table.setModel(m_model);
        }
       LOG.exit("updateHistoryTable");
    }
    
    
    public void writeToFile()
    {
    	LOG.enter("writeToFile");
        // Dumps the status line, a header and every table row into the open log. Each cell is
        // followed by a tab, so every row ends with a trailing tab, and the blank placeholder row
        // is written too if no event has arrived. Nothing is written when no log is open, because
        // writeToLog checks that.
        String excelData = "Object Name: History Screen\n";
        excelData = excelData + "Site Controller Status: " + m_scStatusLbl.getText() + "\n";
        excelData = excelData + "Time/Date" + "\t" +
                                "Object Name" + "\t" +
                                "State" + "\t" +
                                "Cause" + "\n";
        
        for(int row = 0; row < m_table.getRowCount(); ++row)
        {
            for(int col = 0; col < m_table.getColumnCount(); ++col)
            {
                excelData = excelData + m_table.getValueAt(row, col) + "\t";
            }
            
            excelData = excelData + "\n";
        }

        appendString(excelData);
        LOG.exit("writeToFile");
    }
    
    //------------------------------
    // METHOD: appendString()
    // 
    // Appends the data to the log file
    //------------------------------
   public void appendString(String text)
	{
   	LOG.enter("appendString", new Object[]{text});
       try {
    	   // A failed write has already reset the button inside writeToLog. closeFile(false) then
    	   // closes the file, and it shows its own popup if the logger still reports itself
    	   // enabled.
    	   writeToLog(text, true);
       } catch(IOException ioe) {
           LOG.info("Unable to write to File", ioe);
           closeFile(false);
       }
       LOG.exit("appendString");
    }
   
   @Override
   public boolean isFileOpen() {
   	LOG.enter("isFileOpen");
		// closeLog does not clear m_log, so after a close this result depends on the logger's own
		// enabled flag.
		boolean open = (m_log != null && m_log.isLogEnabled() );
	   LOG.exit("isFileOpen", Boolean.toString(open));
	    return open;
	}
   
    private void popupError(int errorCode) {
		// Popups are suppressed while the window is hidden, so failures then are only logged.
		// m_window must already have been set by buildScreen.
		if (m_window.isVisible()) {
    		m_errPopup.display(errorCode);
    	}
    }
    
    /**
     * A tooltip is set only where a column carries its own DefaultTableCellRenderer as header
     * renderer. A column whose header renderer is null fails the instanceof check and gets no
     * tooltip.
     */
    private void setTableTooltips(TableCellRenderer renderer, TableColumn column) {
    	 //Set tool tip for the Date/Time Header Column
        TableCellRenderer dateTimeRenderer = column.getHeaderRenderer();
        if(dateTimeRenderer instanceof DefaultTableCellRenderer)
           ((DefaultTableCellRenderer)dateTimeRenderer).setToolTipText("Date/Time");

        //Set tool tip for the Object Name Header Column
        dateTimeRenderer = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
        if(dateTimeRenderer instanceof DefaultTableCellRenderer)
           ((DefaultTableCellRenderer)dateTimeRenderer).setToolTipText("Object Name");

        //Set tool tip for the State Header Column
        dateTimeRenderer = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
        if(dateTimeRenderer instanceof DefaultTableCellRenderer)
           ((DefaultTableCellRenderer)dateTimeRenderer).setToolTipText("State");

        //Set tool tip for the Cause Header Column
        dateTimeRenderer = m_table.getColumnModel().getColumn(3).getHeaderRenderer();
        if(dateTimeRenderer instanceof DefaultTableCellRenderer)
           ((DefaultTableCellRenderer)dateTimeRenderer).setToolTipText("Cause");

        m_table.repaint();    	
    }
    
    private void writeToLog(String data) throws IOException{
         writeToLog(data, false);
    }
    /**
     * Does nothing when no log is open. On a write or flush error, it shows a popup, puts the
     * button back to Start Log and rethrows so the caller can log or close. Flush is requested for
     * event lines and table dumps but not for the stop line.
     */
    private void writeToLog(String data, boolean flush) throws IOException{
       	if ( m_log != null && m_log.isLogEnabled() ) {
       		try {
       			m_log.write(data);
           		if ( flush) m_log.flush();
       		} catch(IOException ex) {
       			popupError(-327859);
       			m_startStopLogBtn.setText(START_LOG);
       			throw ex;
       		}
        }    	
     }
     private void closeLog() throws IOException {
       	// Only an enabled logger is closed, so calling this before any log was opened does
       	// nothing.
       	if ( m_log != null && m_log.isLogEnabled() ) {
       		try {
       			m_log.close();
       		} catch(IOException ex) {
       			throw ex;
       		}
       	}
   }
}
