package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * 
 * Filename	: SubsiteTab.java
 *
 * <p>Abstract	: Subsite Panel for the status screens
 *
 *
 */
public class SubsiteTab
	extends JPanel
	implements CssConstants, DeviceErrorCodes
	{
	private static final long serialVersionUID = 1L;

/******************************* CONSTANTS **********************************/
	private final String FILE = 						"SubsiteTab";
	private final String N_A = 							"N/A";
	private final String[] TABLE_COLUMN_NAMES = 	 	{"Subsite ID", "State", "Cause"};
	private final int[] TABLE_COLUMN_WIDTHS = 		 	{75, 90, 250};
	private final boolean[] TABLE_COLUMN_STATES = 	 	{false, false, false};
	
	/**
	 * These are the column indexes of the state and cause cells. Column 0 holds the fixed subsite
	 * ID.
	 */
	private final int STATE_INDEX = 					1;
	private final int CAUSE_INDEX = 					2;
	private final int NUMBER_OF_SUBSITES = 				15;
/*************************  END OF CONSTANTS **********************************/

	/** Subsite table */
	public CssJTable m_table;
	
	private UIInternalFrame m_window;
	private ErrorPopup m_errPopup = new ErrorPopup();
	private HistoryTab m_history;
	
	/**
	 * Maps a state to a meaningful string message.
	 */
	private static HashMap c_mapSSState = new HashMap();
	
	/**
	 * Maps a cause to a meaningful string message.
	 */
	private static HashMap c_mapSSCause = new HashMap();
	
/* Subsite States */	
/*
	2 - Critical Malfunction
	3 - Enabled
	4 - Unconfigured
*/
	static 
		{
		c_mapSSState.put(new Integer(2), "Critical Malfunction");
		c_mapSSState.put(new Integer(3), "Enabled");
		c_mapSSState.put(new Integer(4), "Unconfigured");
		}
	
/* Subsite Causes */	
/* 
	1 - No Reason
	2 - SubSite Link Down
	4 - SubSite Link Not Configured By User
*/	
	static 
		{
		c_mapSSCause.put(new Integer(1), "No Reason");
		c_mapSSCause.put(new Integer(2), "SubSite Link Down");
		c_mapSSCause.put(new Integer(4), "SubSite Link Not Configured By User");
		}

	/**
	 * Constructor
	 * 
	 * @param p_history History tab that receives the subsite events
	 */
	public SubsiteTab(HistoryTab p_history)
		{
		Audit.audit(1009, FILE, "Enter Constructor");
		
		m_history = p_history;	
		setLayout(new GridBagLayout());
		
		Audit.audit(1010, FILE, "Exit Constructor");	
		}
	
	/**
	 * Sets the specifications of the subsite status table columns.
	 * 
	 * @param p_table The Subsite status table.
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
	 * Builds the Subsite screen.
	 * 
	 * @param p_window			Device UIInternalFrame display
	 * @param p_statusBarListener	Status bar text listener
	 */
	public void buildScreen(UIInternalFrame p_window,  StatusBarListener p_statusBarListener)
		{
		Audit.audit(1009, FILE, "Enter buildScreen() arguments:" + 
											"g_window = " + p_window + " " +
											"g_statusBarListener = " + p_statusBarListener);
											
		m_window = p_window;
		
		Object l_data[][] = new Object [NUMBER_OF_SUBSITES][3];
		
		 
		for (int i = 0; i < l_data.length; i++)
			{
			// IDs are 1-based for display, while row index = ID - 1.
			Object[] row = {new Integer(i+1).toString(), "", ""};
			l_data[i] = row;
			}
		
		DefaultTableModel model = new DefaultTableModel(l_data, TABLE_COLUMN_NAMES);
		
		// Build the table
		m_table = new CssJTable(model);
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
		
		// This blanks the state and cause columns. The ID column is never cleared.
		initialize();
		
		Audit.audit(1010, FILE, "Exit buildScreen()");
		return;
		}
	
	/**
	 * Initialize the table
	 */
	public void initialize()
		{
    	Audit.audit(1009, FILE, "Enter initialize()");
		
		for (int row = 0; row < m_table.getRowCount(); row++)
			{
			// The loop starts at column 1 so the subsite ID stays in place.
			for (int col = 1; col < m_table.getColumnCount(); col++)
				{
				m_table.setValueAt("", row, col);
				}
			}
	    Audit.audit(1010, FILE, "Exit initialize()");
		return;
		}
	
	/**
	 * Updates the Subsite Parameters.
	 * 
	 * @param p_nError Error code, 0 when the values were read without error
	 * @param p_tabInstance Instance table
	 * @param p_tabState State table
	 * @param p_tabCause Cause table
	 */
	public void updateSSParams(int p_nError, Integer[] p_tabInstance, Integer[] p_tabState, Integer[] p_tabCause)					
		{
    	Audit.audit(1009, FILE, "Enter updateSSParams()" + 
									   "arguments: " +
									   "p_nError = " + p_nError + "" + 
									   "p_tabInstance = " + p_tabInstance + "" +
									   "p_tabState = " + p_tabState + "" +
									   "p_tabCause = " + p_tabCause);
		try
			{
			if (p_nError == 0)		// no error
				{
				if (p_tabInstance != null)
					{
					if (p_tabInstance.length > NUMBER_OF_SUBSITES)
						Audit.audit(1002, FILE, "Max SubSite Instance ID out of range: " + p_tabInstance.length); 
					
					for (int i = 0; i < p_tabInstance.length && i < NUMBER_OF_SUBSITES; i++)
						{
						//get SS number
						int l_nSSID = p_tabInstance[i].intValue() - 1;
						
						// If either the state or the cause array is null, no rows are updated at
						// all.
						if (p_tabState != null && p_tabCause != null)
							updateSSStateCause(l_nSSID, p_tabState[i].intValue(), p_tabCause[i].intValue());
						}
					}
				else
					{
					Audit.audit(1002, FILE, "Subsite Instance is set to null"); 
					}
				}
			else
				{
				Audit.audit(1002, FILE, "Error in getting Subsite State and Cause fields"); 
				popupError(-393372);
				}
			}
		catch(NumberFormatException ne)
			{
			Audit.audit(1002, FILE, "Number Format Exception while updating SS Params"); 	
			}
		
		m_window.unlockWindow();
		
	    Audit.audit(1010, FILE, "Exit updateSSParams()");
		return;
		}
	
	/**
	 * Updates the specified table row.
	 * 
	 * @param p_nRow The table row to be modified
	 * @param p_nState State information
	 * @param p_nCause Cause information
	 */
	public void updateSSStateCause(int p_nRow, int p_nState, int p_nCause)
		{
    	Audit.audit(1009, FILE, "Enter updateSSStateCause() arguments:" + 
								 		   "p_nRow = " + p_nRow + "" +
								 		   "p_nState = " + p_nState + "" +
								 		   "p_nCause = " + p_nCause);

		// get the hashmap values
		String l_strSSState = (String)c_mapSSState.get(new Integer(p_nState));
		String l_strSSCause = (String)c_mapSSCause.get(new Integer(p_nCause));
		
		if (null == l_strSSState)
			l_strSSState = N_A;
			
		if (null == l_strSSCause)
			l_strSSCause = N_A;
		
		if (p_nRow < NUMBER_OF_SUBSITES)
			{
			m_table.setValueAt(l_strSSState, p_nRow, STATE_INDEX);
			m_table.setValueAt(l_strSSCause, p_nRow, CAUSE_INDEX);
			}
		else
			{
			Audit.audit(1002, FILE, "SubSite number out of range: " + (p_nRow + 1)); 								
			}
		
    	Audit.audit(1010, FILE, "Exit updateSSStateCause()");
		return;
		}
	
	/**
	 * Updates the Table.
	 * 
	 * @param p_sTime The time SS sent the trap
	 * @param p_sStateNum State number
	 * @param p_sStateVal State Value
	 * @param p_sCauseNum Cause Number
	 * @param p_sCauseVal Cause Value
	 */
	public void realTimeUpdateSSParams(String p_sTime, String p_sStateNum, String p_sStateVal, String p_sCauseNum, String p_sCauseVal)
		{
    	Audit.audit(1009, FILE, "Enter realTimeUpdate()" + 
									   "arguments: " +
									   "p_sTime = " + p_sTime + "" + 
									   "p_sStateNum = " + p_sStateNum + "" +
									   "p_sStateVal = " + p_sStateVal + "" +
									   "p_sCauseNum = " + p_sCauseNum + "" + 
									   "p_sCauseVal = " + p_sCauseVal);
		
		// The value -1 is kept when parsing fails. That yields N/A text, or an out-of-range
		// subsite that is skipped. A parse failure part-way through keeps any values already
		// parsed.
		int l_nStateVal = -1;
		int l_nCauseVal = -1;
		int l_nSSNum = -1;
		
		try
			{
			String l_sStateNum = p_sStateNum.substring(p_sStateNum.lastIndexOf(".") + 1);
			
			//get SS number
			Integer l_tempSSNum = new Integer(l_sStateNum);
			l_nSSNum = l_tempSSNum.intValue() - 1;
			
			//get state value
			Integer l_tempStateVal = new Integer(p_sStateVal);
			l_nStateVal = l_tempStateVal.intValue();
			
			//get cause value
			Integer l_tempCauseVal = new Integer(p_sCauseVal);
			l_nCauseVal = l_tempCauseVal.intValue();
			}
		catch(NumberFormatException ne)
			{
			Audit.audit(1002, FILE, "Number Format Exception while processing the Trap for SS"); 
			}
		// get the hashmap values
		String l_strSSState = (String)c_mapSSState.get(new Integer(l_nStateVal));
		String l_strSSCause = (String)c_mapSSCause.get(new Integer(l_nCauseVal));
		
		if (null == l_strSSState)
			l_strSSState = N_A;
			
		if (null == l_strSSCause)
			l_strSSCause = N_A;
		
		if (l_nSSNum >= 0 && l_nSSNum < NUMBER_OF_SUBSITES)
			{
			m_table.setValueAt(l_strSSState, l_nSSNum, STATE_INDEX);
			m_table.setValueAt(l_strSSCause, l_nSSNum, CAUSE_INDEX);
		
	
			// The history entry names the subsite with its 1-based ID, for example "Subsite.3" for
			// row 2.
			String l_strTemp = "Subsite." + (l_nSSNum + 1);
			m_history.updateHistoryTable(p_sTime, l_strTemp, l_strSSState, l_strSSCause);
			}
		else
			{
			Audit.audit(1002, FILE, "SubSite number out of range: " + (l_nSSNum + 1)); 				
			}
		
    	Audit.audit(1010, FILE, "Exit realTimeUpdate()");
		return;
		}
	
	/**
	 * Write Init Data to File
	 */
	public void writeInitDataToFile()
		{
    	Audit.audit(1009, FILE, "Enter writeInitDataToFile()");
		
		StringBuffer l_data = new StringBuffer();
		l_data.append("Subsite Tab Information: \n");
		l_data.append("---------------------------------------------------------\n");
		l_data.append("Subsite ID\t\tState\t\t\tCause\n");
		l_data.append("---------------------------------------------------------\n");
		
		for (int i = 0; i < m_table.getRowCount(); i++)
			{
			for (int j = 0; j < m_table.getColumnCount(); j++)
				{
				l_data.append(m_table.getValueAt(i, j)+"\t\t");
				}
			l_data.append("\n");
			}
		l_data.append("---------------------------------------------------------\n\n");
		m_history.appendString(l_data.toString());
	
    	Audit.audit(1010, FILE, "Exit writeInitDataToFile()");
		return;
		}
	
	/**
	 * Method to popup an error message.
	 * 
	 * @param p_nMsgCode
	 */
	private void popupError(int p_nMsgCode)
		{
    	Audit.audit(1009, FILE, "Enter popupError(). Message code: " + p_nMsgCode);
		
		if (m_window.isVisible())
			{
			m_errPopup.display(p_nMsgCode);
			}

    	Audit.audit(1010, FILE, "Exit popupError()");
		}
	}
