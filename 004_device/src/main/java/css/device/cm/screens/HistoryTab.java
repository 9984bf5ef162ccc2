/*
 * Shows a table of timestamped object state events and can copy each event to a log file the user
 * picks. buildScreen must run before the other methods, because it creates m_table, which
 * clearing, updating and dumping all read. The table starts with one blank row that the first
 * event fills; later events are appended as new rows. The Start/Stop button opens a Logger and
 * tells the main panel to start writing, or writes a stop trailer and closes it. Every write goes
 * through m_log only while it is non-null and enabled, and a failed write closes it via
 * closeFile(false).
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.core.util.Logger;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.LogFileClosable;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.path.PathConstants;

public class HistoryTab
	extends JPanel
	implements ActionListener, CssConstants, DeviceErrorCodes, LogFileClosable
	{

	private static final long serialVersionUID = 1L;
	private final String START_LOG = "Start Log";
	private final String STOP_LOG = "Stop Log";
	private final String START_STOP_LOG_TOOLTIP = "Starts/Stops the storing of event logs.";
	private final String START_STOP_LOG_STATUS_MSG = "Click this button to start/stop the storing of event logs.";
	private final String CLEAR_LOG = "Clear Log";
	private final String CLEAR_LOG_TOOLTIP = "Clears the entries in the displayed table.";
	private final String CLEAR_LOG_STATUS_MSG = "Click this button to clear the entries in the displayed table.";
	
	private final String[] TABLE_COLUMN_NAMES = 					{"Date/Time", "Object Name", "State", "Cause"};
	private final int[] TABLE_COLUMN_WIDTHS = 						{125, 85, 85, 125};
	private final boolean[] TABLE_COLUMN_STATES = 					{false, false, false, false};

	private static final CssLogger LOG = CssLogger.getCssLogger(HistoryTab.class);
	public CssJTable m_table;
	private DefaultTableModel m_model;
	private JButton m_startStopLogBtn, m_clearLogBtn;
	private UIInternalFrame m_window;
	private ErrorPopup m_errPopup = new ErrorPopup();
	private Logger m_log;
	private SimpleDateFormat m_oDeviceDateFormatter = 
		new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss"); 
	private SimpleDateFormat m_oHostDateFormatter = 
		new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	CmStatusPanelScreen m_mainPanel;
	/**
	 * Constructor
	 */
	public HistoryTab(CmStatusPanelScreen mainPanel)
		{
		m_mainPanel = mainPanel;
		// Event times that come from the device are shown in GMT, while the host formatter keeps
		// the JVM default zone for start/stop stamps and for fallback times.
		m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		setLayout(new GridBagLayout());
		}
	
	/**
	 * Needs at least one row, since it asks for the cell editor at (0,0) and casts its component
	 * to JTextField. All TABLE_COLUMN_STATES are false, so every cell editor is disabled.
	 * Replacing the model can recreate the columns, so it runs again after each setModel.
	 */
	private void setTableColumnsWidthsAndStates(JTable p_table)
		{
		
		TableColumn l_column = null;
		JTextField l_cellField = null;
		
		// Loop through columns in table and set their width and states
		for (int i = 0; i < p_table.getColumnCount(); i++)
			{
			l_column = p_table.getColumnModel().getColumn(i);
			l_cellField = (JTextField) p_table.getCellEditor(0,0).getTableCellEditorComponent(p_table, null, true, 0, i);
			l_column.setMinWidth(TABLE_COLUMN_WIDTHS[i]);
			l_column.setPreferredWidth(TABLE_COLUMN_WIDTHS[i]);
			l_cellField.setEnabled(TABLE_COLUMN_STATES[i]);
			}
		}
	
	/**
	 * Builds the Screen
	 */
	public void buildScreen(UIInternalFrame p_window, StatusBarListener statusBarListener)
		{
		LOG.enter("buildScreen", new Object[] { p_window, statusBarListener });
		m_window = p_window;
		
		// Build the table
		Object l_data[][] = { {"", "", "", ""} };
		// The single blank row is required: setTableColumnsWidthsAndStates reads the editor of row
		// 0, and updateHistoryTable reads cell (0,0) to decide between filling and appending.
		m_model = new DefaultTableModel(l_data, TABLE_COLUMN_NAMES);

		m_table = new CssJTable(m_model);
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		m_table.getTableHeader().setReorderingAllowed(false);
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);
		
		setTableColumnsWidthsAndStates(m_table);
		m_table.setPreferredScrollableViewportSize(m_table.getSize());
		
		final JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(m_table);
		scrollPane.setPreferredSize(m_table.getPreferredScrollableViewportSize());
		GridBagLayoutAdder.add(this, scrollPane, 0, 0, 1.0, 1.0,
								1, 1,
								GridBagConstraints.WEST, GridBagConstraints.BOTH,
								10, 5, 5, 5,
								0, 0);
		
		// Create Start/Stop Log button
		m_startStopLogBtn = new JButton(START_LOG);
		m_startStopLogBtn.addActionListener(this);
		m_startStopLogBtn.setToolTipText(START_STOP_LOG_TOOLTIP);
		
		// Create Clear Log button
		m_clearLogBtn = new JButton(CLEAR_LOG);
		m_clearLogBtn.addActionListener(this);
		m_clearLogBtn.setToolTipText(CLEAR_LOG_TOOLTIP);
		
		JPanel btnPanel = new JPanel();
		// One row with two cells and a 100-pixel horizontal gap: Clear Log on the left, Start/Stop
		// Log on the right.
		btnPanel.setLayout(new GridLayout(1, 2, 100, 0));
		btnPanel.add(m_clearLogBtn);
		btnPanel.add(m_startStopLogBtn);
		btnPanel.setMinimumSize(btnPanel.getSize());
		
		// Register the buttons with the Status bar Listener
		statusBarListener.registerComponent(m_clearLogBtn, CLEAR_LOG_STATUS_MSG);
		statusBarListener.registerComponent(m_startStopLogBtn, START_STOP_LOG_STATUS_MSG);
		
		// Add buttons to display
		GridBagLayoutAdder.add(this, btnPanel, 0, 1, 1.0, 0.0,
								1, 1,
								GridBagConstraints.CENTER, GridBagConstraints.NONE,
								30, 5, 20, 5,
								0, 0);
		
		LOG.exit("buildScreen");
		return;
		}
	
	public void initialize()
		{
		LOG.enter("initialize");
		clearHistoryTable();
		LOG.exit("initialize");
		}
	
	public void clearHistoryTable()
		{
		LOG.enter("clearHistoryTable");
		Object l_data[][] = { {"", "", "", ""} };
		
		// Clearing builds a fresh one-blank-row model rather than deleting rows, so m_model is
		// reassigned to keep updateHistoryTable adding to the model that is on screen.
		m_model = new DefaultTableModel(l_data, TABLE_COLUMN_NAMES);
		m_table.setModel(m_model);
		setTableColumnsWidthsAndStates(m_table);
		
		LOG.exit("clearHistoryTable");
		return;
		}

	/**
	 * Handles the Clear Log and Start/Stop Log buttons.
	 */
	public void actionPerformed(final ActionEvent e)
		{
		LOG.enter("actionPerformed", new Object[] { e });
		int l_nRetVal;
		
		final Object l_src = e.getSource();
		
		// The clear button is matched by source; any other event is treated as the start/stop
		// button, and its current label decides whether logging starts or stops.
		if (l_src == m_clearLogBtn)
			 {
			clearHistoryTable();
			 }
		
		else if (m_startStopLogBtn.getText().equals(START_LOG))
			{
			final JFileChooser l_fileChooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
			final File file;
			
			// Cancelling the chooser, or choosing a file that fails isValidLogFile, leaves logging
			// off and the label unchanged.
			if ((l_nRetVal = l_fileChooser.showSaveDialog(m_window)) == JFileChooser.APPROVE_OPTION)
				{
				file = l_fileChooser.getSelectedFile();
				if(CSSUtilities.isValidLogFile(file, m_errPopup))
					{
					try 	
						{
						m_log = new Logger(file);
						final Date date = new Date();
						final String strHostDate = m_oHostDateFormatter.format(date);
						
						m_log.write("Start Log Time is: "+strHostDate+"\n");
						// The label switches to Stop Log and the main panel is told to start
						// writing only after the header line has been written without error.
						m_startStopLogBtn.setText(STOP_LOG);
						m_mainPanel.startWriteToFile();
						}
					
					catch (final IOException ioe)
						{
						LOG.info("Unable to create file for writing", ioe);
						m_errPopup.display(-327859);
						// Whether the failure is an IOException or any other exception,
						// closeFile(false) closes whatever was opened and puts the label back to
						// Start Log.
						closeFile(false);
						}
					catch(final Exception ex)
						{
						LOG.info("Unable to create file for writing", ex);
						m_errPopup.display(-327860);
						closeFile(false);
						}
					}
				}
			}
		else
			{
			closeFile(true);
			}
		LOG.exit("actionPerformed");
		return;
		}

	/**
	 * Close File
	 */
	public void closeFile(boolean stopLog)
		{
		LOG.enter("closeFile", new Object[] { Boolean.toString(stopLog) });
		if (m_log != null)
			{
			if (stopLog)
				{
				try
					{
					final Date date = new Date();
					final String strHostDate = m_oHostDateFormatter.format(date);
					
					m_log.write("Stop Log Time is: "+strHostDate+"\n");
					m_log.close();
					}
				
				catch (final IOException ioe) 
					{ 
					popupError(-327859);
					LOG.info("Unable to close file for writing", ioe);
					}
				}
			else
				{
				popupError(-327859);
				try { m_log.close(); }
				
				catch (final IOException ioe) 
					{ 
					LOG.info("Unable to close file for writing", ioe);
					}
				}
			}
		m_startStopLogBtn.setText(START_LOG);
		LOG.exit("closeFile");
		}
	
	
	/**
	 * Close File
	 */
	public void closeFile()
		{
		LOG.enter("closeFile");
		closeFile(true);
		LOG.exit("closeFile");
		}
	
	
	/**
	 * Updates the Table.
	 */
	public void updateHistoryTable(final String p_sTime, final String p_sObjName, final String p_sState, final String p_sCause)
		{
		LOG.enter("updateHistoryTable", new Object[] { p_sTime, p_sObjName, p_sState, p_sCause });
		
		String l_sDate = "";
		long     l_nDate = 0;
		
		String l_sTime = p_sTime + "000";
		String l_strDate = "";
		
		try
			{
			l_nDate = new Long(l_sTime).longValue();
			final Date date = new Date(l_nDate);
			l_strDate = m_oDeviceDateFormatter.format(date);
			}
		catch(NumberFormatException ne)
			{
			LOG.info("Couldn't get time. Using current time", ne);
			final Date date = new Date();
			l_strDate = m_oHostDateFormatter.format(date);
			}

		if(m_log != null)
			{
			if(m_log.isLogEnabled())
				{
				try
					{
					// Each event becomes one tab-separated line, flushed at once so the file stays
					// current while logging runs.
					String l_strHost = l_strDate + "\t" + p_sObjName + "\t\t" + p_sState + "\t\t" + p_sCause + "\n";
					m_log.write(l_strHost);
					m_log.flush();
					}
				catch(IOException ie)
					{
					LOG.info("Unable to write to File", ie);
					popupError(-393373);
					closeFile(false);
					m_startStopLogBtn.setText(START_LOG);
					}
				}
			}
		// An empty cell (0,0) means only the blank seed row exists, so that row is filled in
		// place. Otherwise a new row is appended to m_model.
		String l_strColZeroTestValue = (String)m_table.getValueAt(0, 0);
		int l_nColZeroRowZeroLength = (l_strColZeroTestValue).length();

		if(0 == l_nColZeroRowZeroLength)
			{
			m_table.setValueAt(l_strDate, 0, 0);
			m_table.setValueAt(p_sObjName, 0, 1);
			m_table.setValueAt(p_sState, 0, 2);
			m_table.setValueAt(p_sCause, 0, 3);
			}
		
		else
			{
			Object rowData[] = {l_strDate, p_sObjName, p_sState, p_sCause};
			m_model.addRow(rowData);
			m_table.setModel(m_model);
			}
		
		LOG.exit("updateHistoryTable");
		return;
		}

	/**
	 * Dumps a header and then every current row, with cells separated by tabs, through
	 * appendString. Nothing is written unless a log is open and enabled, and a blank seed row
	 * comes out as empty tab-separated fields.
	 */
	public void writeInitDataToFile()
		{
		LOG.enter("writeInitDataToFile");
		
		StringBuffer l_data = new StringBuffer();
		l_data.append("Object Name: History Screen\n");
		l_data.append("Time/Date\tObject Name\tState\tCause\n");
		
		for (int i = 0; i < m_table.getRowCount(); i++)
			{
			for (int j = 0; j < m_table.getColumnCount(); j++)
				{
				l_data.append(m_table.getValueAt(i, j)+"\t");
				}
			l_data.append("\n");
			}
		
		appendString(l_data.toString());
		LOG.exit("writeInitDataToFile");
		}
	
	/**
	 * Writes and flushes the text only while logging is enabled. On an IOException the file is
	 * closed without a trailer and the button resets.
	 */
	public void appendString(String p_sValue)
		{
		LOG.enter("appendString", new Object[] { p_sValue });
		if(m_log != null)
			{
			if(m_log.isLogEnabled())
				{
				try
					{
					m_log.write(p_sValue);
					m_log.flush();
					}
				catch(IOException ie)
					{
					LOG.info("Unable to write to File", ie);
					closeFile(false);
					}
				}
			}
		LOG.exit("appendString");
		}

	/**
	 * Is File Open Method
	 */
	public boolean isFileOpen()
		{
		LOG.enter("isFileOpen");
		// True only when a Logger exists and reports logging enabled. After a close, this depends
		// on what isLogEnabled then returns.
		boolean l_bRV = false;
		if(m_log != null)
			if(m_log.isLogEnabled())
				l_bRV = true;
		
		LOG.exit("isFileOpen", Boolean.toString(l_bRV));
		return l_bRV;
		}
	
	/**
	 * Method to popup an error message.
	 */
	private void popupError(int p_nMsgCode)
		{
		LOG.enter("popupError", new Object[] { Integer.toString(p_nMsgCode) });
		// Errors are shown only while the frame is visible, and m_window must already be set by
		// buildScreen.
		if (m_window.isVisible())
			{
			m_errPopup.display(p_nMsgCode);
			}
		LOG.exit("popupError");
		}
	}
