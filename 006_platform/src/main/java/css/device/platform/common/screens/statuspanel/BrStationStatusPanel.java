/*
 * Shows a base radio's station state in a Swing panel and keeps it current from integer codes. The
 * panel has station configuration labels, a transmitter table, a receiver table and a status
 * message table. buildScreen creates every component and ends by calling initialize, so it must
 * run before any update method, because those read and write the labels, tables and window it
 * creates. Values arrive either through updateStationConfiguration and
 * updateTdmaStationConfiguration or as named byte arrays through updateRealTimeData. Each
 * enumerated code is looked up in a static map and shown as its label, or "UNKNOWN" when the code
 * has no entry. Each update also appends a line to the parent screen through appendString, stamped
 * with the station date and time labels, and the button texts double as the enabled state that
 * isTransmitterEnable and isReceiverEnable read back.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.DateAndTimeConversion;
import pnm.util.GridBagLayoutAdder;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.ErrorLogUtility;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.IntegerFormat;

/**
 * This class represents a Status Panel Screen GUI for the Base Radio: the
 * station configuration, the transmitter and receiver operation and the
 * status messages.
 */
public class BrStationStatusPanel extends JPanel implements CssConstants, DeviceErrorCodes 
{
	private static final long serialVersionUID = -1L;
	/**
	 * Component name passed as the second argument of every Audit call in this class.
	 */
	private static final String FILE = "BrStationStatusPanel";

	/* Buttons Labels */
	private static final String m_transmitterDisableLblStr = "Transmitter Inhibit";
	/**
	 * Each button shows the action it would take, not the current state: "Inhibit" while the unit
	 * is enabled and "Enable" while it is inhibited. isTransmitterEnable and isReceiverEnable
	 * compare the button text against the Inhibit strings, so these texts must stay distinct.
	 */
	private static final String m_transmitterEnableLblStr = "Transmitter Enable";
	private static final String m_receiverEnableLblStr = "Receiver Enable";
	private static final String m_receiverDisableLblStr = "Receiver Inhibit";
	
	/**
	 * Shared by both operational-state maps; the state handlers compare a looked-up label against
	 * INHIBIT to choose the button text.
	 */
	private static final String FAILED = "FAILED";
	private static final String ENABLED = "ENABLED";
	private static final String INHIBIT = "INHIBIT";
	private static final String N_A = "N/A";
	/**
	 * Captions used as row names in the operation tables and as prefixes in the lines appended to
	 * the parent screen.
	 */
	private static final String STATION_OPERATION_MODE = "Station Operation Mode";
	private static final String TRANSMITTER = "Transmitter";
	private static final String TRANSMITTER_SLOT1 = "TA - FDMA/X2-TDMA slot 1";
	private static final String TRANSMITTER_SLOT2 = "TA - X2-TDMA slot 2";
	private static final String TRANSMITTER_ACTIVITY = "Transmitter Activity";
	/**
	 * updateStationUsage swaps between the network access code caption and the color code caption,
	 * depending on whether the usage code equals STATIONUSAGEVOICETDMA.
	 */
	private static final String TX_NETWORK_ACCESS_CODE = "Tx Network Access Code (hex)";
	private static final String TX_COLOR_CODE = "Tx Color Code (hex)";
	private static final String STATION_USAGE = "Station Usage";
	private static final String RECEIVER = "Receiver";
	private static final String RECEIVER_ACTIVITY = "Receiver Activity";
	private static final String RECEIVER_SLOT1 = "RA - FDMA/X2-TDMA slot 1";
	private static final String RECEIVER_SLOT2 = "RA - X2-TDMA slot 2";
	private static final String RX_NETWORK_ACCESS_CODE = "Rx Network Access Code (hex)";
	private static final String RX_COLOR_CODE = "Rx Color Code (hex)";
	private static final String STATION_TIME = "Station Time";
	private static final String STATION_DATE = "Station Date";

	/**
	 * Turns a fault code string into message text whose words are joined by underscores;
	 * updateStatusPanelTable splits that text back into words.
	 */
	private ErrorLogUtility m_errorLogUtility = new ErrorLogUtility();

	/* Table Row definitions in Transmitter Table */
	private static final int TRANSMITTER_FIELD = 0;
	/**
	 * Row indexes into the transmitter table, written in column 1. Row 2 exists only in the
	 * three-row layout built when isHPDApplication is false. Each slot constant equals its slot
	 * number, and updateTransmitterActivity relies on that: it chooses its map by testing slotNo
	 * == 1 and writes to row slotNo. buildScreen also reuses TRANSMITTER_FIELD and
	 * TA_FDMA_TDMA_SLOT_1 as the column indexes 0 and 1.
	 */
	private static final int TA_FDMA_TDMA_SLOT_1 = 1;
	private static final int TA_TDMA_SLOT_2 = 2;

	/* Table Row definitions in Receiver Table */
	private static final int RECEIVER_FIELD = 0;
	/**
	 * Receiver table rows, with the same layout and the same slot-number rule as the transmitter
	 * rows above. Row 2 exists only when isHPDApplication is false.
	 */
	private static final int RA_FDMA_TDMA_SLOT_1 = 1;
	private static final int RA_TDMA_SLOT_2 = 2;

	/**
	 * Station operational mode codes mapped to display text. Codes without an entry, such as 3,
	 * are shown as "UNKNOWN" by updateStationOperationalMode. Lookups box the int with new
	 * Integer, and that matches these keys through Integer.equals.
	 */
	private static final HashMap STATIONOPERATIONALMODE = new HashMap();
	static {
		STATIONOPERATIONALMODE.put(new Integer(2), "NORMAL");
		STATIONOPERATIONALMODE.put(new Integer(4), "CONFIGURATION");
		STATIONOPERATIONALMODE.put(new Integer(5), "SERVICE");
		STATIONOPERATIONALMODE.put(new Integer(8), "INITIALIZATION");
	}

	/**
	 * Transmitter operational states. Code 2 (INHIBIT) switches the button to "Transmitter
	 * Enable"; codes 1 and 3 switch it to "Transmitter Inhibit".
	 */
	private static final HashMap TRANSMITTEROPERATIONALSTATE = new HashMap();
	static {
		TRANSMITTEROPERATIONALSTATE.put(new Integer(1), ENABLED);
		TRANSMITTEROPERATIONALSTATE.put(new Integer(2), INHIBIT);
		TRANSMITTEROPERATIONALSTATE.put(new Integer(3), FAILED);
	}

	/**
	 * Slot 1 transmitter activity, used when isMsbrApplication is true. It holds the same keys as
	 * the next map and differs only in the text for code 8. Codes 4 and 12 have no entry and show
	 * as "UNKNOWN".
	 */
	private static final HashMap TRANSMITTERACTIVITYSLOT1MSBR = new HashMap();
	static {
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(0), "IDLE");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(1), "VOICE");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(2), "CONTROL");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(3), "FAILSOFT");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(5), "V.52");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(6), "P25 SYMBOL");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(7), "P25 TEST TONE");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(8), "P25 ASTRO");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(9), "SIMULCAST TEST PATTERN");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(10), "BSI");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(11), "P25 LOW DEVIATION");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(13), "DATA");
		TRANSMITTERACTIVITYSLOT1MSBR.put(new Integer(14), "1031 Hz test tone");
	}

	/**
	 * Slot 1 transmitter activity for every application where isMsbrApplication is false. Code 8
	 * reads "P25 C4FM MOD FID" here instead of "P25 ASTRO".
	 */
	private static final HashMap TRANSMITTERACTIVITYSLOT1RSBRHPDBR = new HashMap();
	static {
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(0), "IDLE");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(1), "VOICE");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(2), "CONTROL");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(3), "FAILSOFT");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(5), "V.52");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(6), "P25 SYMBOL");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(7), "P25 TEST TONE");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(8), "P25 C4FM MOD FID");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(9), "SIMULCAST TEST PATTERN");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(10), "BSI");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(11), "P25 LOW DEVIATION");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(13), "DATA");
		TRANSMITTERACTIVITYSLOT1RSBRHPDBR.put(new Integer(14), "1031 Hz test tone");
	}

	/**
	 * Transmitter activity for slot 2 (row 2), used for any slotNo other than 1. Only codes 0 to 2
	 * are known.
	 */
	private static final HashMap TRANSMITTERACTIVITYSLOT2 = new HashMap();
	static {
		TRANSMITTERACTIVITYSLOT2.put(new Integer(0), "IDLE");
		TRANSMITTERACTIVITYSLOT2.put(new Integer(1), "VOICE");
		TRANSMITTERACTIVITYSLOT2.put(new Integer(2), "Silence");
	}

	/**
	 * Station usage codes 0 to 8. Code 8 also matches STATIONUSAGEVOICETDMA, which makes
	 * updateStationUsage switch both code captions to Color Code.
	 */
	private static final HashMap STATIONUSAGE = new HashMap();
	static {
		STATIONUSAGE.put(new Integer(0), "VOICE - FDMA");
		STATIONUSAGE.put(new Integer(1), "CONTROL");
		STATIONUSAGE.put(new Integer(2), "FAILSOFT");
		STATIONUSAGE.put(new Integer(3), "SERVICE");
		STATIONUSAGE.put(new Integer(4), "IDLE");
		STATIONUSAGE.put(new Integer(5), "DATA");
		STATIONUSAGE.put(new Integer(6), "BSI");
		STATIONUSAGE.put(new Integer(7), "TX TEST");
		// Please also modify STATIONUSAGEVOICETDMA when you make any change below
		STATIONUSAGE.put(new Integer(8), "VOICE - X2-TDMA");
	}

	/**
	 * Receiver activity for slot 1. Codes 6, 9 to 12, and values above 13 have no entry and show
	 * as "UNKNOWN".
	 */
	private static final HashMap RECEIVERACTIVITYSLOT1 = new HashMap();
	static {
		RECEIVERACTIVITYSLOT1.put(new Integer(0), "IDLE");
		RECEIVERACTIVITYSLOT1.put(new Integer(1), "VOICE");
		RECEIVERACTIVITYSLOT1.put(new Integer(2), "CONTROL");
		RECEIVERACTIVITYSLOT1.put(new Integer(3), "FAILSOFT");
		RECEIVERACTIVITYSLOT1.put(new Integer(4), "INVALID NAC");
		RECEIVERACTIVITYSLOT1.put(new Integer(5), "V.52");
		RECEIVERACTIVITYSLOT1.put(new Integer(7), "P25 TEST TONE");
		RECEIVERACTIVITYSLOT1.put(new Integer(8), "1031 Hz test tone");
		RECEIVERACTIVITYSLOT1.put(new Integer(13), "DATA");
	}

	/**
	 * Receiver activity for slot 2; only IDLE (0) and VOICE (1) are known.
	 */
	private static final HashMap RECEIVERACTIVITYSLOT2 = new HashMap();
	static {
		RECEIVERACTIVITYSLOT2.put(new Integer(0), "IDLE");
		RECEIVERACTIVITYSLOT2.put(new Integer(1), "VOICE");
	}

	/**
	 * Receiver operational states, with the same codes as the transmitter map and the same effect
	 * of INHIBIT on the button text.
	 */
	private static final HashMap RECEIVEROPERATIONALSTATE = new HashMap();
	static {
		RECEIVEROPERATIONALSTATE.put(new Integer(1), ENABLED);
		RECEIVEROPERATIONALSTATE.put(new Integer(2), INHIBIT);
		RECEIVEROPERATIONALSTATE.put(new Integer(3), FAILED);
	}
	
	/**
	 * Equals the STATIONUSAGE key of "VOICE - X2-TDMA". updateStationUsage compares the raw code
	 * with it to choose the caption text.
	 */
	private static final int STATIONUSAGEVOICETDMA = 8;

	// Window of the application.
	private UIInternalFrame m_window;

	/**
	 * Station Configuration Area Components
	 */
	private JLabel m_stationOperationModeLbl;
	/**
	 * These value labels are more than display: getDateAndTime, the update methods and
	 * writeInitialDataToFile read their text back. The date and time labels in particular supply
	 * the stamp on every line sent to the parent screen.
	 */
	private JLabel m_txNetworkAccessCodeLbl;
	private JLabel m_stationUsageLbl;
	private JLabel m_rxNetworkAccessCodeLbl;
	private JLabel m_stationTimeLbl;
	private JLabel m_stationDateLbl;

	//Labels to switch NAC and Color Code identifiers on screen
	JLabel m_transmitterNetworkAccessCodeColorCodeLabel = new JLabel();
	/**
	 * Created when the field is initialised, so updateStationUsage can change the caption text.
	 * buildScreen sets the network access code text first.
	 */
	JLabel m_receiverNetworkAccessCodeColorCodeLabel = new JLabel();

	/**
	 * Public buttons whose text records the current state. The enable and disable callbacks and
	 * the operational-state handlers set that text.
	 */
	public JButton m_transmitterDisableBtn = new JButton(m_transmitterDisableLblStr);
	public JButton m_receiverDisableBtn = new JButton(m_receiverDisableLblStr);
	/**
	 * Tables of the status message, transmitter operation and receiver operation areas
	 */
	private JTable m_statusTable;
	/**
	 * The operation tables hold two columns, name and state. Column 1 is written only through
	 * setTransmitterTableValue and setReceiverTableValue.
	 */
	private JTable m_transmitterOperationTable;
	private JTable m_receiverOperationTable;

	/**
	 * Reference to the parent screen.
	 */
	private BrStatusPanelScreen m_statusPanelScreen;
	/**
	 * Backs m_statusTable. It starts with one row of empty strings, which updateStatusPanelTable
	 * fills in before it begins adding rows.
	 */
	private DefaultTableModel m_model;
	private DefaultTableModel m_transmitterOperationModel;
	private DefaultTableModel m_receiverOperationModel;

	/**
	 * Constructor BrStationStatusPanel.
	 * 
	 * @param brStatusPanelScreen is reference to status panel screen
	 */
	public BrStationStatusPanel(BrStatusPanelScreen brStatusPanelScreen) {
		// Only stores the parent screen. No component exists until buildScreen runs, so update
		// methods called before that would dereference null fields.
		m_statusPanelScreen = brStatusPanelScreen;
	}

	/**
	 * Builds the Base Radio Status Panel User Interface.
	 *  
	 * @param frame Container
	 * @param statusListener
	 */
	public void buildScreen(Object frame, StatusBarListener statusListener) 
	{
		// Captions are 165 pixels wide; value labels use a third of that, 165 / 3 = 55 pixels.
		int textWidth = 165;
		int textHeight = 15;
		// The frame must be a UIInternalFrame, otherwise this cast throws ClassCastException.
		// initialize and the update methods later use the window for cursors and unlocking.
		m_window = (UIInternalFrame) frame;

		// Using GridBagLayout
		this.setLayout(new GridBagLayout());

		// Station configuration Panel		
		JPanel stationConfigPanel = new JPanel();
		// GridLayout ignores the column count when the row count is non-zero, so the left and
		// right halves added below sit side by side in one row.
		stationConfigPanel.setLayout(new GridLayout(1, 1));
		stationConfigPanel.setBorder(BorderFactory.createTitledBorder("Station Configuration"));
		
		// Add station configuration panel to the main panel
		GridBagLayoutAdder.add(this,
				stationConfigPanel,
				0,
				0,
				1.0,
				1.0,
				1,
				2,
				GridBagConstraints.WEST, 
				GridBagConstraints.BOTH,
				5,
				10, 5, 10, 0);
		
		// Transmitter and Receiver Operation Panel		
		JPanel operationPanel = new JPanel();
		// As above, the transmitter panel and the receiver panel sit side by side in one row; the
		// transmitter panel is added first, so it is on the left.
		operationPanel.setLayout(new GridLayout(1, 1));
		
		// Add operation panel to the main panel
		GridBagLayoutAdder.add(this,
				operationPanel,
				0, 1, 1.0, 1.0, 1, 2,
				GridBagConstraints.WEST, 
				GridBagConstraints.BOTH,
				5, 10, 5, 10, 0);
		
		// Holds the scroll pane of the status message table, aligned to the left.
		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		statusPanel.setBorder(BorderFactory.createTitledBorder("Status Message"));
		GridBagLayoutAdder.add(this, statusPanel, 0, 2, 1.0, 1.0, 1, 2, 										 
				GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH,
				5, 10, 5, 10, 0);
		
		JPanel leftStationConfigPanel = new JPanel();
		leftStationConfigPanel.setLayout(new GridBagLayout());
		GridBagLayoutAdder.add(stationConfigPanel, leftStationConfigPanel, 0, 0, 1.0, 1.0,
		        1, 1,
		        GridBagConstraints.WEST, 
				GridBagConstraints.BOTH,
				5, 10, 5, 0, 0);
		
		JPanel rightStationConfigPanel = new JPanel();
		rightStationConfigPanel.setLayout(new GridBagLayout());
		GridBagLayoutAdder.add(stationConfigPanel, rightStationConfigPanel, 1, 0, 1.0, 1.0,
		        1, 1,
		        GridBagConstraints.WEST, 
				GridBagConstraints.BOTH,
				5, 10, 5, 0, 0);
		
		// Left half, caption column: each caption sits in column 0 and its value label in column 1
		// of the same grid row.
		JLabel stationOperationMode = new JLabel();
		stationOperationMode.setText(STATION_OPERATION_MODE);
		stationOperationMode.setToolTipText("Current state of the operation mode of the station.");
		stationOperationMode.setPreferredSize(new Dimension(textWidth, textHeight));
        GridBagLayoutAdder.add(leftStationConfigPanel, stationOperationMode, 0, 0, 1.0, 1.0, 1, 1,
        		GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
				5, 10, 5, 0, 0);

		// "N/A" until the first operational-mode update.
		m_stationOperationModeLbl = new JLabel(N_A);
		m_stationOperationModeLbl.setPreferredSize(new Dimension(textWidth / 3, textHeight));
        GridBagLayoutAdder.add(leftStationConfigPanel, m_stationOperationModeLbl, 1, 0, 1.0, 1.0, 1, 1,
        		GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
				5, 3, 5, 0, 0);

		JLabel stationUsage = new JLabel();
		stationUsage.setText(STATION_USAGE);
		stationUsage.setToolTipText("Current status of the usage of the station.");
		stationUsage.setPreferredSize(new Dimension(textWidth, textHeight));
        GridBagLayoutAdder.add(leftStationConfigPanel, stationUsage, 0, 1, 1.0, 1.0, 1, 1,
        		GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
				5, 10, 5, 0, 0);

		m_stationUsageLbl = new JLabel(N_A);
		m_stationUsageLbl.setPreferredSize(new Dimension(textWidth / 3, textHeight));
        GridBagLayoutAdder.add(leftStationConfigPanel, m_stationUsageLbl, 1, 1, 1.0, 1.0, 1, 1,
        		GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
				5, 3, 5, 0, 0);    

		JLabel stationTime = new JLabel();
		stationTime.setText(STATION_TIME);
		stationTime.setToolTipText("Time stored in the station.");
		stationTime.setPreferredSize(new Dimension(textWidth, textHeight));
        GridBagLayoutAdder.add(leftStationConfigPanel, stationTime, 0, 2, 1.0, 1.0, 1, 1,
        		GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
				5, 10, 5, 0, 0);
        
        // initialize, called at the end of buildScreen, replaces this default and the date default
        // below with "N/A".
        m_stationTimeLbl = new JLabel("00:00:00");
        m_stationTimeLbl.setPreferredSize(new Dimension(textWidth / 3, textHeight));
        GridBagLayoutAdder.add(leftStationConfigPanel, m_stationTimeLbl, 1, 2, 1.0, 1.0, 1, 1,
        		GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
				5, 3, 5, 0, 0);

        JLabel stationDate = new JLabel();
		stationDate.setText(STATION_DATE);
		stationDate.setToolTipText("Date stored in the station.");
		stationDate.setPreferredSize(new Dimension(textWidth, textHeight));
        GridBagLayoutAdder.add(leftStationConfigPanel, stationDate, 0, 3, 1.0, 1.0, 1, 1,
        		GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
				5, 10, 5, 0, 0);   

        m_stationDateLbl = new JLabel("1970-01-01");
        m_stationDateLbl.setPreferredSize(new Dimension(textWidth / 3, textHeight));
        GridBagLayoutAdder.add(leftStationConfigPanel, m_stationDateLbl, 1, 3, 1.0, 1.0, 1, 1,
        		GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
				5, 3, 5, 0, 0);  
        
        JPanel transmitterPanel = new JPanel();
        transmitterPanel.setLayout(new GridBagLayout());
		transmitterPanel.setBorder(BorderFactory.createTitledBorder(TRANSMITTER + " Operation"));

        JPanel transmitterTablePanelPtr = new JPanel(); 
        transmitterTablePanelPtr.setLayout(new GridBagLayout());
        
        Object[][] transmitterData = null ;
        
        // For isHPDApplication the table has two rows with no slot 2 row; otherwise it has three
        // rows. Any write to row 2 needs the three-row layout, because DefaultTableModel throws
        // for a row it does not hold. For that reason initialize and writeInitialDataToFile test
        // the same flag first.
        if (m_statusPanelScreen.isHPDApplication())
        {
			// The second row here is captioned "Transmitter Activity", but it is still addressed
			// as TA_FDMA_TDMA_SLOT_1 (row 1).
			transmitterData = new Object[][] 
	 			{
		 			{new String(TRANSMITTER), new String("N/A")},
		 			{new String(TRANSMITTER_ACTIVITY), new String("N/A") },
	 			};
        } else {
			transmitterData = new Object[][] 
 			{
 	 			{new String(TRANSMITTER), new String("N/A") },
 	 			{new String(TRANSMITTER_SLOT1), new String("N/A") }, 
 	 			{new String(TRANSMITTER_SLOT2), new String("N/A") }, 
 			};
        }
		// The two columns that TRANSMITTER_FIELD (0) and TA_FDMA_TDMA_SLOT_1 (1) index below.
		String[] transmitterColumnNames = new String[] 
		{
			"Object Name", "State" 
		};

	      // Creating the Table model for containing the Transmitter Operation.
		m_transmitterOperationModel = new DefaultTableModel(transmitterData, transmitterColumnNames);
		m_transmitterOperationTable = new JTable(m_transmitterOperationModel);
		// Keep the preferred column widths.
		m_transmitterOperationTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumnModel transmitterColumns = m_transmitterOperationTable.getColumnModel();
		// The row constants serve here as column indexes: 0 is the name column and 1 is the state
		// column. Both columns are padded by InsetsFormatCellRenderer.
		TableColumn transmitterColumnZero = transmitterColumns.getColumn(TRANSMITTER_FIELD);
		transmitterColumnZero.setPreferredWidth(135);
		transmitterColumnZero.setCellRenderer(new InsetsFormatCellRenderer());
		TableColumn transmitterColumnOne = transmitterColumns.getColumn(TA_FDMA_TDMA_SLOT_1);
		transmitterColumnOne.setPreferredWidth(140);
		transmitterColumnOne.setCellRenderer(new InsetsFormatCellRenderer());

		// Turns off input on the table as a whole; the loop below also turns off the editor
		// component for each cell.
		m_transmitterOperationTable.disable();
		m_transmitterOperationTable.setShowHorizontalLines(true);
		m_transmitterOperationTable.setShowVerticalLines(true);

		JTableHeader transmitterTableHeader = m_transmitterOperationTable.getTableHeader();
		transmitterTableHeader.setReorderingAllowed(false);

		/***** Disabled Tables *****/
		int rowCount = m_transmitterOperationTable.getRowCount();
		JTextField field;
		for (int j = 0; j < rowCount; j++) 
		{
			// For Object columns JTable's default editor wraps a JTextField, which is why this
			// cast holds. That editor is shared by column class, so each call here returns the
			// same text field.
			field = (JTextField) m_transmitterOperationTable.getCellEditor(j, 0).getTableCellEditorComponent(m_transmitterOperationTable, null, true, j, 0);
			field.setEnabled(false);
			field = (JTextField) m_transmitterOperationTable.getCellEditor(j, 1).getTableCellEditorComponent(m_transmitterOperationTable, null, true, j, 1);
			field.setEnabled(false);
		}

		/***** Set tool tip for table header *****/
		TableCellRenderer objectNameHeaderRenderer = transmitterColumnZero.getHeaderRenderer();
		if (objectNameHeaderRenderer instanceof DefaultTableCellRenderer) 
		{
			((DefaultTableCellRenderer) objectNameHeaderRenderer).setToolTipText("Object Name.");
		}

		TableCellRenderer stateHeaderRed = transmitterColumnOne.getHeaderRenderer();
		if (stateHeaderRed instanceof DefaultTableCellRenderer) 
		{
			((DefaultTableCellRenderer) stateHeaderRed).setToolTipText("State.");
		}
		m_transmitterOperationTable.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		m_transmitterOperationTable.repaint();
		
		JScrollPane scrollPane = new JScrollPane(m_transmitterOperationTable);
		// 285 pixels is wider than the 135 + 140 = 275 pixels of the two columns.
		scrollPane.setPreferredSize(new Dimension(285,90));
		transmitterTablePanelPtr.add(scrollPane);
		// Disables the wrapper panel itself; components already added to it keep their own enabled
		// state.
		transmitterTablePanelPtr.setEnabled(false);


        JPanel transmitterCodePanel = new JPanel();
        // One row of two cells with a 10-pixel gap: the caption on the left and the hex value on
        // the right.
        transmitterCodePanel.setLayout(new GridLayout(1,2, 10, 10));
        
        // Starting caption; updateStationUsage swaps it to "Tx Color Code (hex)" when the usage
        // code is 8.
        m_transmitterNetworkAccessCodeColorCodeLabel.setText(TX_NETWORK_ACCESS_CODE);
        m_transmitterNetworkAccessCodeColorCodeLabel.setToolTipText("Network access code or Color Code of the transmitter.");
        transmitterCodePanel.add(m_transmitterNetworkAccessCodeColorCodeLabel);
        
        m_txNetworkAccessCodeLbl = new JLabel(N_A);
        transmitterCodePanel.add(m_txNetworkAccessCodeLbl);
 
        JPanel transmitterButtonPanel = new JPanel();
        transmitterButtonPanel.setLayout(new GridBagLayout());
        
        // Its text is set by initialize and the update methods. The callbacks arrive from the
        // parent screen, and the button itself has no listener in this class.
        m_transmitterDisableBtn.setToolTipText("Enables or disables the transmitter.");
        m_transmitterDisableBtn.setPreferredSize(new Dimension(145, 20));
        
        transmitterButtonPanel.add(m_transmitterDisableBtn);
        
     // If HPD or is configured as Receiver only site, Transmitter Radio buttons should be displayed as disabled (grayed).
		if ( true == m_statusPanelScreen.isHPDApplication() 
					|| CSSUtilities.isApplicationRxOnly() )
		{
			// Greys the button for the HPD application or a receive-only site. The update methods
			// still change its text, so isTransmitterEnable keeps reflecting the state.
			m_transmitterDisableBtn.setEnabled(false);
		}
       
        // GridBagLayout keeps its own copy of the constraints on each add, so changing gridy
        // between adds is allowed. The same object is used again for the receiver panel, which
        // inherits these insets and the NORTHWEST anchor.
        GridBagConstraints transConstraints = new GridBagConstraints();
    	transConstraints.gridx = 0;
		transConstraints.gridy = 0;
    	transConstraints.insets = new Insets(10, 10, 10, 0);
    	transConstraints.anchor = GridBagConstraints.NORTHWEST;
    	transmitterPanel.add(transmitterTablePanelPtr, transConstraints);
    	transConstraints.gridy = 1;
		transmitterPanel.add(transmitterCodePanel, transConstraints);
		transConstraints.gridy = 2;
    	transmitterPanel.add(transmitterButtonPanel, transConstraints);

    	transmitterPanel.repaint();    	
		// The second component of this GridLayout(1, 1), placed on the left because it is added
		// first.
		operationPanel.add(transmitterPanel);
    	   
        JPanel receiverPanel = new JPanel();
        receiverPanel.setLayout(new GridBagLayout());
		receiverPanel.setBorder(BorderFactory.createTitledBorder(RECEIVER + " Operation"));

        JPanel receiverTablePanelPtr = new JPanel(); 
        receiverTablePanelPtr.setLayout(new GridBagLayout());
        
        Object[][] receiverData = null ;
        
        // The same two-row or three-row choice as the transmitter table, keyed on the same flag,
        // so both tables hold the same number of rows.
        if (m_statusPanelScreen.isHPDApplication())
        {
			receiverData = new Object[][] 
	 			{
		 			{new String(RECEIVER), new String("N/A")},
		 			{new String(RECEIVER_ACTIVITY), new String("N/A") },
	 			};
        } else {
			receiverData = new Object[][] 
 			{
 	 			{new String(RECEIVER), new String("N/A") },
 	 			{new String(RECEIVER_SLOT1), new String("N/A") }, 
 	 			{new String(RECEIVER_SLOT2), new String("N/A") }, 
 			};
        }
		
		String[] receiverColumnNames = new String[] 
		{
			"Object Name", "State" 
		};

		// Creating the Table model for containing the Receiver Operation.
		m_receiverOperationModel = new DefaultTableModel(receiverData, receiverColumnNames);
		m_receiverOperationTable = new JTable(m_receiverOperationModel);
		// Keep the preferred column widths.
		m_receiverOperationTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumnModel receiverColumns = m_receiverOperationTable.getColumnModel();
		// The transmitter constants TRANSMITTER_FIELD and TA_FDMA_TDMA_SLOT_1 stand for columns 0
		// and 1 here as well.
		TableColumn receiverColumnZero = receiverColumns.getColumn(TRANSMITTER_FIELD);
		receiverColumnZero.setPreferredWidth(135);
		receiverColumnZero.setCellRenderer(new InsetsFormatCellRenderer());
		TableColumn receiverColumnOne = receiverColumns.getColumn(TA_FDMA_TDMA_SLOT_1);
		receiverColumnOne.setPreferredWidth(140);
		receiverColumnOne.setCellRenderer(new InsetsFormatCellRenderer());

		m_receiverOperationTable.disable();
		m_receiverOperationTable.setShowHorizontalLines(true);
		m_receiverOperationTable.setShowVerticalLines(true);

		JTableHeader receiverTableHeader = m_receiverOperationTable.getTableHeader();
		receiverTableHeader.setReorderingAllowed(false);

		/***** Disabled Tables *****/
		int receiverRowCount = m_receiverOperationTable.getRowCount();
		JTextField receiverField;
		for (int j = 0; j < receiverRowCount; j++) 
		{
			// As with the transmitter table, this shared JTextField editor is disabled once for
			// each cell.
			receiverField = (JTextField) m_receiverOperationTable.getCellEditor(j, 0).getTableCellEditorComponent(m_receiverOperationTable, null, true, j, 0);
			receiverField.setEnabled(false);
			receiverField = (JTextField) m_receiverOperationTable.getCellEditor(j, 1).getTableCellEditorComponent(m_receiverOperationTable, null, true, j, 1);
			receiverField.setEnabled(false);
		}

		/***** Set tool tip for table header *****/
		TableCellRenderer receiverObjectNameHeaderRenderer = receiverColumnZero.getHeaderRenderer();
		if (receiverObjectNameHeaderRenderer instanceof DefaultTableCellRenderer) 
		{
			((DefaultTableCellRenderer) receiverObjectNameHeaderRenderer).setToolTipText("Object Name.");
		}

		TableCellRenderer receivertateHeaderRed = receiverColumnOne.getHeaderRenderer();
		if (receivertateHeaderRed instanceof DefaultTableCellRenderer) 
		{
			((DefaultTableCellRenderer) receivertateHeaderRed).setToolTipText("State.");
		}
		m_receiverOperationTable.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		m_receiverOperationTable.repaint();
		
		JScrollPane receiverScrollPane = new JScrollPane(m_receiverOperationTable);
		receiverScrollPane.setPreferredSize(new Dimension(285,90));
		receiverTablePanelPtr.add(receiverScrollPane);
		receiverTablePanelPtr.setEnabled(false);

        JPanel receiverCodePanel = new JPanel();
        receiverCodePanel.setLayout(new GridLayout(1,2, 10,10));
        

        m_receiverNetworkAccessCodeColorCodeLabel.setText(RX_NETWORK_ACCESS_CODE);
        m_receiverNetworkAccessCodeColorCodeLabel.setToolTipText("Network access code or Color Code of the receiver.");
        receiverCodePanel.add(m_receiverNetworkAccessCodeColorCodeLabel);

        m_rxNetworkAccessCodeLbl = new JLabel(N_A);
        receiverCodePanel.add(m_rxNetworkAccessCodeLbl);
        

        JPanel receiverButtonPanel = new JPanel();
        receiverButtonPanel.setLayout(new GridBagLayout());
        
        m_receiverDisableBtn.setToolTipText("Enables or disables the receiver.");
        m_receiverDisableBtn.setPreferredSize(new Dimension(145, 20));
        
        receiverButtonPanel.add(m_receiverDisableBtn);

        // If HPD base radio or site repeater base radio, the Receiver button is displayed as disabled (grayed).
 		if ( (System.getProperty("css.core.deviceandhwtype", "UNKNOWN").indexOf("HPDBR") >= 0 )
 				|| CSSUtilities.isSiteRepeaterBaseRadio()  )
 		{
 			// This test differs from the transmitter's: the button greys when the
 			// css.core.deviceandhwtype system property contains "HPDBR", or on a site repeater
 			// base radio. When the property is unset the default "UNKNOWN" never matches.
 			m_receiverDisableBtn.setEnabled(false);
 		}

        // Reuses the transmitter constraints, so the three receiver rows get the same insets and
        // anchor.
        transConstraints.gridy = 0;
		receiverPanel.add(receiverTablePanelPtr, transConstraints);
		transConstraints.gridy = 1;
		receiverPanel.add(receiverCodePanel, transConstraints);
		transConstraints.gridy = 2;
	    receiverPanel.add(receiverButtonPanel, transConstraints);
	    
	    receiverPanel.repaint();
		// Added second, so the receiver panel sits to the right of the transmitter panel.
		operationPanel.add(receiverPanel);
        
		// Table containing the Status Messages.
		Object[][] statusData = new Object[][] 
		{
			{ new String(""), new String("")}
		};
		
		// The table starts with a single row of empty strings, and updateStatusPanelTable fills
		// that row in before adding any others.
		String[] statusColumnNames = new String[] 
		{
			"Time", "Message" 
		};
		
		// Creating the Table model for containing the Status Messages.
		m_model = new DefaultTableModel(statusData, statusColumnNames);
		m_statusTable = new JTable(m_model);
		// The columns are 130 + 480 = 610 pixels wide, inside a 620-pixel scroll pane.
		m_statusTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumnModel columns = m_statusTable.getColumnModel();
		TableColumn columnZero = columns.getColumn(0);
		columnZero.setPreferredWidth(130);
		TableColumn columnOne = columns.getColumn(1);
		columnOne.setPreferredWidth(480);

		m_statusTable.setShowHorizontalLines(true);
		m_statusTable.setShowVerticalLines(true);

		JTableHeader statusTableHeader = m_statusTable.getTableHeader();
		statusTableHeader.setReorderingAllowed(false);
		JScrollPane statusScrollPane = new JScrollPane(m_statusTable);
		statusScrollPane.setPreferredSize(new Dimension(620,100));
		statusPanel.add(statusScrollPane);
        
		/**********Disabled Tables *****************/
		field = (JTextField) m_statusTable.getCellEditor(0, 0).getTableCellEditorComponent(m_statusTable, null, true, 0, 0);
		// Both columns are of class Object and share one editor, so the editor fetched for cell
		// (0, 0) also serves column 1.
		field.setEnabled(false);
		field = (JTextField) m_statusTable.getCellEditor(0, 0).getTableCellEditorComponent(m_statusTable, null, true, 0, 1);
		field.setEnabled(false);

		/**********Set tool tip for table header ****************/
		TableCellRenderer rendererTime = m_statusTable.getColumnModel().getColumn(0).getHeaderRenderer();
		if (rendererTime instanceof DefaultTableCellRenderer) 
		{
			((DefaultTableCellRenderer) rendererTime).setToolTipText("Time.");
		}

		TableCellRenderer rendererMsg = m_statusTable.getColumnModel().getColumn(1).getHeaderRenderer();
		if (rendererMsg instanceof DefaultTableCellRenderer) 
		{
			((DefaultTableCellRenderer) rendererMsg).setToolTipText("Message.");
		}

		// Register components to event Handler
		statusListener.registerComponent(m_receiverDisableBtn, "Click this button to enable/disable the Receiver.");
		// The listener shows these texts when the pointer is over each button.
		statusListener.registerComponent(m_transmitterDisableBtn, "Click this button to enable/disable the Transmitter.");

		// Must come last: it writes to every label and table created above and to m_window.
		initialize();
		
		return;
	}
	
	/**
	 * Initializes the Screen with default values.
	 */
	public void initialize()
	{
		// Resets every displayed value to "N/A" with a wait cursor shown, then restores the
		// default cursor.
		Audit.audit(1011, FILE, "Enter initialize()");
		m_window.setCursor( new Cursor(Cursor.WAIT_CURSOR) );
		
		
		m_stationOperationModeLbl.setText(N_A);

		// Rows 0 and 1 exist in both layouts; row 2 is written only in the three-row layout.
		setTransmitterTableValue(N_A, TRANSMITTER_FIELD );
		setTransmitterTableValue(N_A, TA_FDMA_TDMA_SLOT_1 );

		setReceiverTableValue( N_A, RECEIVER_FIELD );
		setReceiverTableValue( N_A, RA_FDMA_TDMA_SLOT_1 );

		if(false==m_statusPanelScreen.isHPDApplication())
		{
		    setTransmitterTableValue( N_A, TA_TDMA_SLOT_2 );
		    setReceiverTableValue( N_A, RA_TDMA_SLOT_2 );
		}

		m_stationUsageLbl.setText(N_A);
		
		m_rxNetworkAccessCodeLbl.setText(N_A);
		m_txNetworkAccessCodeLbl.setText(N_A);

		// Setting Buttons label.
		m_transmitterDisableBtn.setText(m_transmitterEnableLblStr);
		// Both buttons read "Enable", so isTransmitterEnable and isReceiverEnable report false
		// until a state update or a callback arrives.
		m_receiverDisableBtn.setText(m_receiverEnableLblStr);
		
		// Until an EpochTime value arrives, getDateAndTime returns "N/A/N/A" as the stamp.
		m_stationTimeLbl.setText(N_A);
		m_stationDateLbl.setText(N_A);

		m_window.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
		Audit.audit(1012, FILE, "Exit initialize()");
		return;
	}

	/**
	 * Gives out the same ErrorLogUtility instance that updateStatusPanelTable uses.
	 */
	public ErrorLogUtility getErrorLogUtility() 
	{
		Audit.audit(1011, FILE, "Enter getErrorLogUtility()");
		Audit.audit(1012, FILE, "Exit getErrorLogUtility()");
		return m_errorLogUtility;
	}

	/**
	 * Set Text to Disable when Transmitter State is Enabled
	 * 
	 * @param error 0 if no error, otherwise an error code
	 */
	public void updateTransmitterEnable(int error) 
	{
		// Callback after a transmitter enable request. Only 0 counts as success; any other value
		// is logged and reported with one fixed popup code, whatever the value was.
		Audit.audit(1009, FILE, "Enter updateTransmitterEnable(), arguments: g_error" + error);

		// Unlocks the window before branching, so success and failure both release it.
		m_window.unlockWindow();

		if (error == 0) // No error
		{
			// Setting Transmitter Button label. 
			m_transmitterDisableBtn.setText(m_transmitterDisableLblStr);
			// Writes ENABLED straight into row 0 rather than through
			// updateTransmitterOperationalState. The button text set above is what
			// isTransmitterEnable then reads as true.
			setTransmitterTableValue(ENABLED, TRANSMITTER_FIELD);

			// The two appends form one line, "<date>/<time> = :Transmitter = : ENABLED", followed
			// by a newline.
			m_statusPanelScreen.appendString(m_stationDateLbl.getText() + '/' + m_stationTimeLbl.getText() + " = :");
			m_statusPanelScreen.appendString(TRANSMITTER + " = : " + getTransmitterTableValue(TRANSMITTER_FIELD) + "\n");
		} 
		else 
		{
			Audit.audit(1002, FILE, "Error on updating the transmitter state");
			// The popup code is the same for enable and disable failures of the transmitter.
			m_statusPanelScreen.popupError(-327730);
		}
		Audit.audit(1010, FILE, "Exit updateTransmitterEnable()");		
	}

	/**
	 * Set Text to Enable when Transmitter State is Disabled
	 * 
	 * @param error 0 if no error, otherwise an error code
	 */
	public void updateTransmitterDisable(int error) 
	{
		// Mirror of updateTransmitterEnable: on success the button goes back to "Transmitter
		// Enable" and row 0 shows INHIBIT, so isTransmitterEnable returns false.
		Audit.audit(1009, FILE, "Enter updateTransmitterDisable , arguments: g_error" + error);

		m_window.unlockWindow();

		if (error == 0)  // No error
		{
			// Setting Transmitter Button label. 
			m_transmitterDisableBtn.setText(m_transmitterEnableLblStr);
			// Row 0 now reads INHIBIT, and the appended line reports that value read back from the
			// table.
			setTransmitterTableValue(INHIBIT, TRANSMITTER_FIELD);

			m_statusPanelScreen.appendString(m_stationDateLbl.getText() + '/' + m_stationTimeLbl.getText() + " = :");
			m_statusPanelScreen.appendString(TRANSMITTER + " = : " + getTransmitterTableValue(TRANSMITTER_FIELD) + "\n");
		} 
		else // Error
		{
			Audit.audit(1002, FILE, "Error on updating the transmitter state");
			m_statusPanelScreen.popupError(-327730);
		}
		Audit.audit(1010, FILE, "Exit updateTransmitterDisable");
	}
	
	/**
	 * Set Text to Disable when Receiver State is Enabled
	 * 
	 * @param error 0 if no error, otherwise an error code
	 */
	public void updateReceiverEnable(int error) 
	{
		// Receiver counterpart of updateTransmitterEnable. On success the button reads "Receiver
		// Inhibit" and row 0 reads ENABLED; a failure shows the receiver popup code.
		Audit.audit(1009, FILE, "Enter updateReceiverEnable(), arguments: g_error" + error);

		m_window.unlockWindow();

		if (error == 0) // No error
		{
			// Setting Receiver Button label.
			m_receiverDisableBtn.setText(m_receiverDisableLblStr);
			setReceiverTableValue(ENABLED, RECEIVER_FIELD);

			m_statusPanelScreen.appendString(m_stationDateLbl.getText() + '/' + m_stationTimeLbl.getText() + " = :");
			m_statusPanelScreen.appendString(RECEIVER + " = : " + getReceiverTableValue(RECEIVER_FIELD) + "\n");
		} 
		else // Error
		{
			Audit.audit(1002, FILE, "Error on updating the receiver state");
			m_statusPanelScreen.popupError(-327731);
		}
		Audit.audit(1010, FILE, "Exit updateReceiverEnable()");
	}

	/**
	 * Set Text to Enable when Receiver State is Disabled
	 * 
	 * @param error 0 if no error, otherwise an error code
	 */
	public void updateReceiverDisable(int error) 
	{
		// Receiver counterpart of updateTransmitterDisable; on success isReceiverEnable returns
		// false afterwards.
		Audit.audit(1009, FILE, "Enter updateReceiverDisable(), arguments: g_error" + error);

		m_window.unlockWindow();

		if (error == 0)  // No error
		{
			// Setting Receiver Button label.
			m_receiverDisableBtn.setText(m_receiverEnableLblStr);
			setReceiverTableValue(INHIBIT, RECEIVER_FIELD);

			m_statusPanelScreen.appendString(m_stationDateLbl.getText() + '/' + m_stationTimeLbl.getText() + " = :");
			m_statusPanelScreen.appendString(RECEIVER + " = : " + getReceiverTableValue(RECEIVER_FIELD) + "\n");
		} 
		else // Error
		{
			Audit.audit(1002, FILE, "Error on updating the receiver state");
			m_statusPanelScreen.popupError(-327731); 
		}
		Audit.audit(1010, FILE, "Exit updateReceiverDisable()");
	}

	/**
	 * This method is used to set all the values of the station configuration.
	 * 
	 * @param stationOperationalMode Is an enumerated integer value which represents the current station operational mode 
	 * @param stationUsage Is an enumerated integer value which represents the current station usage mode
	 * @param transmitterOperationalState Is an enumerated integer value which represents the current status of the transmitter
	 * @param receiverOperationalState Is an enumerated integer value which represents the current status of the receiver 
	 * @param transmitterActivity Is an enumerated integer value which represents the current station transmission mode  
	 * @param receiverActivity Is an enumerated integer value which represents the current station reception mode 
	 * @param networkAccessCode The current network access code
	 */
	public void updateStationConfiguration(int stationOperationalMode, int stationUsage, int transmitterOperationalState,
			int receiverOperationalState, int transmitterActivity, int receiverActivity, int networkAccessCode) {
		// Applies a full snapshot in one call. Each helper looks up its map, updates its widget
		// and appends its own stamped line to the parent screen. The activities go to slot 1 rows
		// only. The one access code is written to both the transmitter and receiver labels.
		Audit.audit(1011, FILE, "Enter updateStationConfiguration(), arguments: " + "g_stationOperationalMode = "
				+ stationOperationalMode + " " + "g_stationUsage = " + stationUsage + " "
				+ "g_transmitterOperationalState = " + transmitterOperationalState + " " + "g_receiverOperationalState = "
				+ receiverOperationalState + " " + "g_transmitterActivity = " + transmitterActivity + " " + "g_receiverActivity = "
				+ receiverActivity + " " + "g_NetworkAccessCode = " + networkAccessCode);

		updateStationOperationalMode(stationOperationalMode);

		updateStationUsage(stationUsage);
		updateTransmitterOperationalState(transmitterOperationalState);
		updateReceiverOperationalState(receiverOperationalState);

		updateTransmitterActivity(transmitterActivity, TA_FDMA_TDMA_SLOT_1);
		updateReceiverActivity(receiverActivity, RA_FDMA_TDMA_SLOT_1);

		updateNetworkAccessCode(networkAccessCode);
		// Restores the default cursor after all the updates; initialize sets the wait cursor.
		m_window.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
		Audit.audit(1012, FILE, "Exit updateStationConfiguration()");
	}

	public void updateTdmaStationConfiguration(int transmitterActivitySlot2, int receiverActivitySlot2) {
		// Writes both slot 2 activities to row 2 of each table. It needs the three-row layout
		// built when isHPDApplication is false, because the two-row tables have no row 2.
		Audit.audit(1011, FILE, "Enter updateTdmaStationConfiguration(), arguments: " + "g_transmitterActivitySlot2 = "
				+ transmitterActivitySlot2 + " " + "g_receiverActivitySlot2 = " + receiverActivitySlot2);

		updateTransmitterActivity(transmitterActivitySlot2, TA_TDMA_SLOT_2);
		updateReceiverActivity(receiverActivitySlot2, RA_TDMA_SLOT_2);

		m_window.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
		Audit.audit(1012, FILE, "Exit updateTdmaStationConfiguration()");
	}
	

	/**
	 * Tells whether the transmitter is currently enabled, going by the button label.
	 * 
	 * @return true if enabled, false if inhibited
	 */
	public boolean isTransmitterEnable() 
	{
		// Reads the state from the button text alone, ignoring case. The button reads "Transmitter
		// Inhibit" after an ENABLED or a FAILED state, so both return true; only INHIBIT, or a
		// freshly initialised screen, returns false.
		boolean result = false;
		Audit.audit(1009, FILE, "Enter isTransmiterEnable()");

		if (true == m_transmitterDisableBtn.getText().equalsIgnoreCase(m_transmitterDisableLblStr)) 
		{
			result = true;
		}
		Audit.audit(1010, FILE, "Exit isTransmiterEnable(), arguments: result = " + result);
		return result;
	}

	/**
	 * Tells whether the receiver is currently enabled, going by the button label.
	 * 
	 * @return true if enabled, false if inhibited
	 */
	public boolean isReceiverEnable() 
	{
		// Same rule as isTransmitterEnable, applied to the receiver button: an ENABLED or FAILED
		// state returns true.
		boolean result = false;
		Audit.audit(1009, FILE, "Enter isReceiverEnable()");

		if (true == m_receiverDisableBtn.getText().equalsIgnoreCase(m_receiverDisableLblStr)) 
		{
			result = true;
		}
		Audit.audit(1010, FILE, "Exit isReceiverEnable(), arguments: result = " + result);
		return result;
	}

	// ***********************************
	// Public Update Methods
	// ***********************************

	/**
	 * This method is used to write the initial configuration of the device to a log file.
	 * 
	 */
	public void writeInitialDataToFile() 
	{
		// Builds a text block from the values currently displayed and hands it to the parent
		// screen's appendString; no file is opened here. Call it after the first station
		// configuration update, or every field reads "N/A".
		Audit.audit(1009, FILE, "Enter writeInitialDataToFile()");
		String initialStationConfiguration = "            INITIAL STATION STATUS AT LOG TIME:         " + "\n" + "================================================================================="
				+ "\n";
		initialStationConfiguration = initialStationConfiguration + "Station Operational Mode: " + m_stationOperationModeLbl.getText() + "\n";
		initialStationConfiguration = initialStationConfiguration + "Transmitter State: " + getTransmitterTableValue(TRANSMITTER_FIELD) + "\n";
		initialStationConfiguration = initialStationConfiguration + TRANSMITTER_SLOT1 + ": " + getTransmitterTableValue(TA_FDMA_TDMA_SLOT_1) + "\n";
		// The slot 2 row exists only in the three-row layout, so it is read only in that case.
		if(false==m_statusPanelScreen.isHPDApplication())
		{
			initialStationConfiguration = initialStationConfiguration + TRANSMITTER_SLOT2 + ": " + getTransmitterTableValue(TA_TDMA_SLOT_2) + "\n";
		}
		// The transmitter and receiver access code labels always hold the same text, because
		// updateNetworkAccessCode writes one value to both.
		initialStationConfiguration = initialStationConfiguration + "Transmitter Network Access Code: " + m_txNetworkAccessCodeLbl.getText()
				+ "\n";

		initialStationConfiguration = initialStationConfiguration + "Station Usage: " + m_stationUsageLbl.getText() + "\n";
		initialStationConfiguration = initialStationConfiguration + "Receiver State: " + getReceiverTableValue(RECEIVER_FIELD) + "\n";

		initialStationConfiguration = initialStationConfiguration + RECEIVER_SLOT1 + ": " + getReceiverTableValue(RA_FDMA_TDMA_SLOT_1) + "\n";
		if(false==m_statusPanelScreen.isHPDApplication())
		{
			initialStationConfiguration = initialStationConfiguration + RECEIVER_SLOT2 + ": " + getReceiverTableValue(RA_TDMA_SLOT_2) + "\n";
		}
		initialStationConfiguration = initialStationConfiguration + "Receiver Network Access Code: " + m_rxNetworkAccessCodeLbl.getText()
				+ "\n";

		// Closes the initial block, leaves two blank lines and opens a "REAL TIME UPDATE" banner,
		// so the lines appended later follow that header.
		initialStationConfiguration = initialStationConfiguration
				+ "=================================================================================" + "\n";
		initialStationConfiguration = initialStationConfiguration + "\n" + "\n";
		initialStationConfiguration = initialStationConfiguration
				+ "=================================================================================" + "\n";
		initialStationConfiguration = initialStationConfiguration + "            REAL TIME UPDATE :         " + "\n";
		initialStationConfiguration = initialStationConfiguration
				+ "=================================================================================" + "\n";

		m_statusPanelScreen.appendString(initialStationConfiguration);
		Audit.audit(1010, FILE, "Exit writeInitialDataToFile()");
		return;
	}

	/**
	 * This method is used to update the device real time data.
	 * 
	 * @param data Object Object of type RealTimeDataObject
	 * @return success boolean TRUE if all names were known, FALSE if not
	 */
	public boolean updateRealTimeData(Object data) 
	{
		// Dispatches each entry name, ignoring case, to the matching update method. The result
		// turns false on any unknown name, but the loop still handles the remaining entries. data
		// must be a RealTimeDataObject, and every value read here must be a byte array for
		// Convert.toInteger.
		boolean result = true;
		RealTimeDataObject realTimeDataObject = (RealTimeDataObject) data;
		// These three values persist across loop iterations. An "X" entry reports the
		// FaultMessage, EpochTime and NumOfBytes seen earlier in the same object, or the defaults
		// (null, 0 and 0) when none has been seen. FaultMessage must come before X, because
		// updateStatusPanelTable calls toString on it.
		Integer faultMessage = null;
		int time = 0;
		int value = 0;
		int[] valueArray = null;
		int tempInt = 0;
		byte[] tempInp = new byte[4];
		Audit.audit(1009, FILE, "Enter updateRealTimeData()" + data.toString());

		try 
		{
			for (int i = 0; i < realTimeDataObject.getSize(); i++) 
			{
				String name = realTimeDataObject.getName(i);
				// ExciterState and StationOperationalMode feed the same label and map.
				if (name.equalsIgnoreCase("ExciterState"))
				{
					updateStationOperationalMode(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)));
				} 
				else if (name.equalsIgnoreCase("StationOperationalMode")) {
					updateStationOperationalMode(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)));
				} 
				else if (name.equalsIgnoreCase("TransmitterOperationalState")) {
					updateTransmitterOperationalState(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)));
				} 
				else if (name.equalsIgnoreCase("TransmitterActivity")) {
					updateTransmitterActivity(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)), TA_FDMA_TDMA_SLOT_1);
				} 
				else if (name.equalsIgnoreCase("TransmitterActivitySlot2")) {
					updateTransmitterActivity(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)), TA_TDMA_SLOT_2);
				} 
				else if (name.equalsIgnoreCase("NetworkAccessCode")) {
					updateNetworkAccessCode(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)));
				} 
				else if (name.equalsIgnoreCase("StationUsage")) {
					updateStationUsage(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)));
				} else if (name.equalsIgnoreCase("ReceiverOperationalState")) {
					updateReceiverOperationalState(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)));
				} else if (name.equalsIgnoreCase("ReceiverActivity")) {
					updateReceiverActivity(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)), RA_FDMA_TDMA_SLOT_1);
				} else if (name.equalsIgnoreCase("ReceiverActivitySlot2")) {
					updateReceiverActivity(Convert.toInteger((byte[]) realTimeDataObject.getValue(name)), RA_TDMA_SLOT_2);
				} else if (name.equalsIgnoreCase("FaultMessage")) {
					// Only stored here; the message is shown when a later "X" entry arrives.
					faultMessage = (Convert.toInteger((byte[]) realTimeDataObject.getValue(name)));
				} else if (name.equalsIgnoreCase("EpochTime")) {
					// Updates the station date and time labels at once, so lines appended after
					// this use the new stamp. The value is also kept for the status row.
					time = (Convert.toInteger((byte[]) realTimeDataObject.getValue(name)));
					updateStationTime(time);
				} else if (name.equalsIgnoreCase("NumOfBytes")) {
					// Despite its name, used as a count of 4-byte integers. For example, value 2
					// sizes valueArray at 2 and expects 8 bytes in "X".
					value = (Convert.toInteger((byte[]) realTimeDataObject.getValue(name)));
				} else if (name.equalsIgnoreCase("X")) {
					// With a count of 0 the array stays null; updateStatusPanelTable skips the
					// values part when the count is 0, so the null array is never read.
					if (value != 0) {
						tempInt = 0;
						valueArray = new int[value];
						byte[] tempInput1 = new byte[value * 4];
						byte[] tempInput = new byte[4];
						int j = 0;
						int k = 0;
						// Walks the bytes 4 at a time. With 8 bytes and value 2, bytes 0 to 3
						// become valueArray[0] and bytes 4 to 7 become valueArray[1]. The length
						// must be a multiple of 4 and at most value * 4; a shorter array leaves
						// trailing zeros in valueArray.
						byte[] tempInput2 = (byte[]) realTimeDataObject.getValue(name);
						// every 4 bytes form one integer value
						while (j < tempInput2.length) {
							for (int m = 0; m < 4; m++) {
								tempInput[m] = tempInput2[j];
								j++;
							}
							valueArray[k] = Convert.toInteger(tempInput);
							k++;
						}
					} else {
						valueArray = null;
					}
					// Each "X" entry adds one status row built from the fields that came before
					// it.
					updateStatusPanelTable(faultMessage, time, value, valueArray);
				} else {
					// An unrecognised name changes only the return value; nothing is displayed for
					// it.
					result = false;
				}
			}
		} catch (NotFoundException e) {
			// should never happen as the iterator only give valid names
			Audit.audit(1002, FILE, "Name not found " + e);
		}
		Audit.audit(1010, FILE, "Exit updateRealTimeData()");
		return result;
	}

	/**
	 * This method is used to show the station time and date of the given epoch time.
	 * 
	 * @param time
	 */
	private void updateStationTime(int time) 
	{
		// Converts the epoch value with DateAndTimeConversion into time text and date text. The
		// two labels become the stamp for every later appended line. No line is appended here.
		Audit.audit(1009, FILE, "Enter updateStationTime(), arguments: g_time" + time);
		String localDate = null;
		String localTime = null;

		localTime = DateAndTimeConversion.getTime(time);
		localDate = DateAndTimeConversion.getDate(time);

		m_stationTimeLbl.setText(localTime);
		m_stationDateLbl.setText(localDate);
		Audit.audit(1010, FILE, "Exit updateStationTime()");
		return;
	}

	/**
	 * Example: 5 shows "SERVICE" and 3 shows "UNKNOWN". The stamp is built inline from the same
	 * labels that getDateAndTime reads, which gives the same "<date>/<time>" form.
	 */
	private void updateStationOperationalMode(int value) {
		Audit.audit(1009, FILE, "Enter updateStationOperationalMode(), arguments: g_som" + value);

		String label = (String) STATIONOPERATIONALMODE.get(new Integer(value));

		if (null != label) {
			m_stationOperationModeLbl.setText(label);
		} else {
			m_stationOperationModeLbl.setText("UNKNOWN");
			Audit.audit(1002, FILE, "Unknown value: " + value);
		}

		m_statusPanelScreen.appendString(m_stationDateLbl.getText() + '/' + m_stationTimeLbl.getText() + " = :");
		m_statusPanelScreen.appendString("StationOperationalMode = : " + m_stationOperationModeLbl.getText() + "\n");
		Audit.audit(1010, FILE, "Exit updateStationOperationalMode()");
		return;
	}

	/**
	 * 
	 * @param value
	 *            Is an enumerated integer value which represents the
	 *            TransmitterOperationalMode
	 */
	private void updateTransmitterOperationalState(int value) 
	{
		// INHIBIT sets the button to "Transmitter Enable"; ENABLED and FAILED set it to
		// "Transmitter Inhibit". An unknown code writes "UNKNOWN" to row 0 and leaves the button
		// text unchanged.
		Audit.audit(1009, FILE, "Enter updateTransmitterOperationalState(), arguments: g_tx" + value);
		String label = (String) TRANSMITTEROPERATIONALSTATE.get(new Integer(value));

		if (null != label) 
		{
			setTransmitterTableValue(label, TRANSMITTER_FIELD);

			if (true == label.equalsIgnoreCase(INHIBIT)) 
			{
				// Setting Transmitter Button label.
				m_transmitterDisableBtn.setText(m_transmitterEnableLblStr);
			} 
			else 
			{
				// Setting Transmitter Button label.
				m_transmitterDisableBtn.setText(m_transmitterDisableLblStr);
			}
		} 
		else 
		{
			setTransmitterTableValue("UNKNOWN", TRANSMITTER_FIELD);
			Audit.audit(1002, FILE, "Unknown value: " + value);
		}
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Transmitter Operational State = : " + getTransmitterTableValue(TRANSMITTER_FIELD) + "\n");
		Audit.audit(1010, FILE, "Exit updateTransmitterOperationalState()");
		return;
	}

	// slotNo is 1 for FDMA/TDMA slot 1 and 2 for TDMA slot 2; it is also the table row.
	private void updateTransmitterActivity(int value, int slotNo) 
	{
		// Example: code 8 in slot 1 gives "P25 ASTRO" when isMsbrApplication is true, otherwise
		// "P25 C4FM MOD FID"; code 8 in slot 2 gives "UNKNOWN". Any slotNo other than 1 uses the
		// slot 2 map.
		Audit.audit(1009, FILE, "Enter updateTransmitterActivity(), arguments: g_ta" + value);

		HashMap tempMap = null;
		if (slotNo == 1) 
		{
		    if(m_statusPanelScreen.isMsbrApplication())
		        tempMap = TRANSMITTERACTIVITYSLOT1MSBR;
		    else
		        tempMap = TRANSMITTERACTIVITYSLOT1RSBRHPDBR;
		} 
		else // slot 2 of TDMA
		{
			tempMap = TRANSMITTERACTIVITYSLOT2;
		}

		String label = (String) tempMap.get(new Integer(value));

		if (null != label) 
		{
			setTransmitterTableValue(label, slotNo);
		} 
		else 
		{
			setTransmitterTableValue("UNKNOWN", slotNo);
			Audit.audit(1002, FILE, "Unknown value: " + value);
		}
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		// Both slots log under the same "Transmitter Activity" caption, so the slot is not visible
		// in the appended line.
		m_statusPanelScreen.appendString(TRANSMITTER_ACTIVITY + " = : " + getTransmitterTableValue(slotNo) + "\n");
		Audit.audit(1010, FILE, "Exit updateTransmitterActivity()");
		return;
	}

	private void updateStationUsage(int value) 
	{
		// Example: 8 shows "VOICE - X2-TDMA", and 9 shows "UNKNOWN".
		Audit.audit(1009, FILE, "Enter updateStationUsage(), arguments: g_su" + value);
		String label = (String) STATIONUSAGE.get(new Integer(value));

		if (null != label) 
		{
			m_stationUsageLbl.setText(label);
		} 
		else 
		{
			m_stationUsageLbl.setText("UNKNOWN");
			Audit.audit(1002, FILE, "Unknown value: " + value);
		}	
		 
        // Compares the raw code, so the captions switch even if the map entry for 8 were ever
        // changed. Every other code, including unknown ones, restores the network access code
        // captions.
        if(STATIONUSAGEVOICETDMA == value)
        {
            m_transmitterNetworkAccessCodeColorCodeLabel.setText(TX_COLOR_CODE);
            m_receiverNetworkAccessCodeColorCodeLabel.setText(RX_COLOR_CODE);
        } else {
            m_transmitterNetworkAccessCodeColorCodeLabel.setText(TX_NETWORK_ACCESS_CODE);
            m_receiverNetworkAccessCodeColorCodeLabel.setText(RX_NETWORK_ACCESS_CODE);
        }
		
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("StationUsage = : " + m_stationUsageLbl.getText() + "\n");
		Audit.audit(1010, FILE, "Exit updateStationUsage()");
		return;
	}

	/**
	 * 
	 * @param value
	 *            Is an enumerated integer value which represents the
	 *            Receiver Operational State
	 */
	private void updateReceiverOperationalState(int value) 
	{
		// Same rules as the transmitter state: INHIBIT sets the button to "Receiver Enable", other
		// known states set it to "Receiver Inhibit", and an unknown code leaves the button
		// unchanged.
		Audit.audit(1009, FILE, "Enter updateReceiverOperationalState(), arguments: g_receiver" + value);

		String label = (String) RECEIVEROPERATIONALSTATE.get(new Integer(value));

		if (null != label) 
		{
			setReceiverTableValue(label, RECEIVER_FIELD);

			if (true == label.equalsIgnoreCase(INHIBIT)) 
			{
				// Setting Receiver Button label.
				m_receiverDisableBtn.setText(m_receiverEnableLblStr);
			} 
			else 
			{
				// Setting Receiver Button label.
				m_receiverDisableBtn.setText(m_receiverDisableLblStr);
			}
		} 
		else 
		{
			setReceiverTableValue("UNKNOWN", RECEIVER_FIELD);
			Audit.audit(1002, FILE, "Unknown value: " + value);
		}
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Receiver Operational State = : " + getReceiverTableValue(RECEIVER_FIELD) + "\n");
		Audit.audit(1010, FILE, "Exit updateReceiverOperationalState()");
		return;
	}

	private void updateReceiverActivity(int value, int slotNo) 
	{
		// slotNo 1 uses the slot 1 map and any other value uses the slot 2 map. Example: code 4 in
		// slot 1 shows "INVALID NAC", while code 2 in slot 2 shows "UNKNOWN".
		Audit.audit(1009, FILE, "Enter updateReceiverActivity(), arguments: g_ra" + value);

		HashMap tempMap = null;

		if (slotNo == 1) 
		{
			tempMap = RECEIVERACTIVITYSLOT1;
		} 
		else // slot 2 of TDMA
		{
			tempMap = RECEIVERACTIVITYSLOT2;
		}

		String label = (String) tempMap.get(new Integer(value));

		if (null != label) 
		{
			setReceiverTableValue(label, slotNo);
		} 
		else 
		{
			setReceiverTableValue("UNKNOWN", slotNo);
			Audit.audit(1002, FILE, "Unknown value: " + value);
		}

		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("ReceiverActivity = : " + getReceiverTableValue(slotNo) + "\n");
		Audit.audit(1010, FILE, "Exit updateReceiverActivity()");
		return;
	}

	private void updateNetworkAccessCode(int value) 
	{
		// Writes one hex value to both labels, padded to three digits by IntegerFormat.
		// Integer.toHexString treats the value as unsigned, so 10 becomes "a" before padding and
		// -1 becomes "ffffffff".
		Audit.audit(1009, FILE, "Enter updateNetworkAccessCode(), arguments: g_rxNetwork" + value);

		m_rxNetworkAccessCodeLbl.setText(IntegerFormat.addLeadingZeros(Integer.toHexString(value), 3));
		m_txNetworkAccessCodeLbl.setText(IntegerFormat.addLeadingZeros(Integer.toHexString(value), 3));

		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		// Appends two stamped lines, one for the transmitter label and one for the receiver label,
		// even though both carry the same value.
		m_statusPanelScreen.appendString("Transmitter Network Access Code = : " + m_txNetworkAccessCodeLbl.getText() + "\n");
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Receiver Network Access Code = : " + m_rxNetworkAccessCodeLbl.getText() + "\n");
		Audit.audit(1010, FILE, "Exit updateNetworkAccessCode()");
		return;
	}

	private void updateStatusPanelTable(Integer faultMessage, int time, int value, int[] data) 
	{
		// Builds one status row: message text from the fault code, a "<date> <time>" stamp from
		// the epoch value and, when the count is non-zero, the integer values. It fills the
		// placeholder row or adds a new row, then appends a tab-separated copy to the parent
		// screen.
		String message = "";
		String messageFinal = "";
		String finalMsg = "";
		Audit.audit(1009, FILE, "Enter updateStatusPanelTable(), arguments: g_faultMessage" + faultMessage + " g_time" + time + "g_value "
				+ value + "g_data" + data);

		// obtain the error message for the error code
		message = m_errorLogUtility.getErrorCode(faultMessage.toString());
		String time1 = DateAndTimeConversion.getTime(time);
		String date = DateAndTimeConversion.getDate(time);
		String localDate = date + " " + time1;
		String tempStr1 = "";
		// replace the underscore between words with a space.
		StringTokenizer st = new StringTokenizer(message, "_");

		// used to build the message without the underscore in it
		while (st.hasMoreTokens()) 
		{
			tempStr1 = st.nextToken();
			messageFinal = messageFinal + tempStr1 + " ";
		}

		// if the number of values is not zero add the values to the message
		// that needs to be displayed.
		if (value != 0) 
		{
			// Example: values {3, 7} add "Values =  3 7 ", with two spaces after the equals sign
			// because " " is appended after "Values = ".
			messageFinal = messageFinal + "Values = " + " ";

			// Iterates data.length, which equals the count, because updateRealTimeData sizes the
			// array from it.
			for (int i = 0; i < data.length; i++) 
			{
				messageFinal = messageFinal + String.valueOf(data[i]) + " ";
			}
		}

		// check if the table entry is empty, if not add one
		if ((((String) m_statusTable.getValueAt(0, 0)).equals(""))) 
		{
			// Only the first message lands here. localDate always contains a space, so cell (0, 0)
			// is never empty again once it has been written.
			m_model.setValueAt(localDate, 0, 0);
			m_model.setValueAt(messageFinal, 0, 1);
		} 
		else 
		{
			m_model.addRow(new Object[] { localDate, messageFinal });
			m_statusTable.setModel(m_model);
		}
		
		// Time and message are separated by a tab in the text sent to the parent screen.
		finalMsg = localDate + "\t" + messageFinal + "\n";
		m_statusPanelScreen.appendString(finalMsg);
		Audit.audit(1010, FILE, "Exit updateStatusPanelTable()");
		return;
	}

	public String getDateAndTime() 
	{
		// Returns "<date>/<time>" from the station labels, for example "N/A/N/A" right after
		// initialize. It reflects the last EpochTime received, not the current clock.
		Audit.audit(1009, FILE, "Enter getDateAndTime()");
		String currentDate = "";
		String currentTime = "";
		Audit.audit(1010, FILE, "Exit updateStatusPanelTable()");
		currentDate = m_stationDateLbl.getText();
		currentTime = m_stationTimeLbl.getText();
		return (currentDate + "/" + currentTime);
	}
		
	private void setTransmitterTableValue(String value, int row) 
	{
		Audit.audit(1009, FILE, "Enter setTransmitterTableValue()");
		
		// Always writes column 1; row must exist in the current layout, or DefaultTableModel
		// throws.
		this.m_transmitterOperationTable.setValueAt(value, row, 1);
		Audit.audit(1010, FILE, "Exit setTransmitterTableValue()");
		return;
	}
	
	private String getTransmitterTableValue(int row) 
	{
		// Every write stores a non-null label, so toString on the cell does not meet null for rows
		// that exist.
		Audit.audit(1009, FILE, "Enter getTransmitterTableValue()");
		
		Audit.audit(1010, FILE, "Exit getTransmitterTableValue()");
		// return value in the second column of the table
		return this.m_transmitterOperationTable.getValueAt(row, 1).toString();
	}
	
	private void setReceiverTableValue(String value, int row) 
	{
		// Column 1 of the receiver table, with the same row rule as setTransmitterTableValue.
		Audit.audit(1009, FILE, "Enter setReceiverTableValue()");
		
		this.m_receiverOperationTable.setValueAt(value, row, 1);
		Audit.audit(1010, FILE, "Exit setReceiverTableValue()");
		return;
	}
	
	private String getReceiverTableValue(int row) 
	{
		// Reads the receiver state column; the row must exist in the current layout.
		Audit.audit(1009, FILE, "Enter getReceiverTableValue()");
		
		Audit.audit(1010, FILE, "Exit getReceiverTableValue()");
		// return value in the second column of the table
		return this.m_receiverOperationTable.getValueAt(row, 1).toString();
	}
	

	
	/**
	 * A single JTextField per column draws every cell of it. Each value is shown with one space on
	 * each side and no border, and the selection and focus flags are ignored, so selected rows are
	 * not highlighted.
	 */
	private static class InsetsFormatCellRenderer extends JTextField implements TableCellRenderer 
	{
	    /**
	     * Logs the entry and exit of each render call, so a repaint produces one entry and one
	     * exit per visible cell.
	     */
	    private static final CssLogger LOG = CssLogger.getCssLogger(InsetsFormatCellRenderer.class);
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	        LOG.enter("getTableCellRendererComponent", new Object[] { table, value, Boolean.toString(isSelected), Boolean.toString(hasFocus), Integer.toString(row), Integer.toString(column)});
	        
	        // A null value is shown as " null " because the string concatenation converts it to
	        // text.
	        setText(" " + value + " ");   // formats the display with spaces (Insets)
		
	        setBorder(BorderFactory.createEmptyBorder());
	        
	        LOG.exit("getTableCellRendererComponent");
	        // Returns the same component for every cell; the table paints it and then moves on, so
	        // it holds no per-cell state.
	        return this;
		}
	}
	
}
