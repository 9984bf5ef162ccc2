/*
 * Shows a site controller's GPS position, time, DOP, satellite count, receiver status and a 12-row
 * channel table in a Swing form, filling them from raw integer values. buildScreen creates the
 * labels and table and then calls initialize to blank them. updateGPSInformation is then fed the
 * receiver values and converts each one into display text. updateGPSChannelTable fills the table,
 * but writes at most as many rows as the tracked-satellite count stored by the previous
 * updateGPSInformation call. The two error flags make sure a failed refresh shows only one error
 * popup across both update calls.
 */
package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.DateAndTimeConversion;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.CommonTableModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Screen that shows the GPS information and the GPS channel table of the
 * Site Controller.
 */
public class SCSummitGPSInfoScreen extends GenericScreen {

    //local and constants
    private final int ZERO_DEGREE_LATPOS     = 324000000;
    /**
     * Offset subtracted from raw longitude values before conversion; at one thousandth of an
     * arcsecond per unit it is 648000 arcseconds, or 180 degrees, just as the latitude offset
     * above is 90 degrees.
     */
    private final int ZERO_DEGREE_LOGPOS     = 648000000;

    /**
     * Receiver status texts, picked by updateReceiverStatus for codes 1 to 4.
     */
    private final String NO_FIX              = "No Fix";
    private final String TWOD_FIX            = "2D Fix";
    private final String THREED_FIX          = "3D Fix";
    private final String PROPAGATION_MODE    = "Propagation Mode";

    /**
     * Channel mode texts, picked by updateGPSChannelTable for mode codes 1 to 9.
     */
    private final String CODE_SEARCH         = "Code Search";
    private final String CODE_ACQUIRE        = "Code Acquire";
    private final String AUTOMATIC_GAIN      = "Automatic Gain Control Set";
    private final String POSITION_REQUEST    = "Position Request Acquire";
    private final String BIT_SYNC            = "Bit Sync Detect";
    private final String MESSAGE_SYNC        = "Message Sync Detect";
    private final String SAT_TIME_AVAILABLE  = "Satellite Time Available";
    private final String EPHEMERIS_ACQ       = "Ephemeris Acquire";
    private final String AVAILABLE           = "Available for position";

    /**
     * Source tag passed to every Audit call in this class.
     */
    private static final String FILE = "SCSummitGPSInfoScreen";

    // text for the Refresh button
    private final String        c_buttontxt     = "Refresh";

    // tooltips
    private final String        c_gpslatitudeposTooltip           = "The current latitude position of the GPS receiver.";
    private final String        c_gpslongitudeposTooltip          = "The current longitude position of the GPS receiver.";
    private final String       c_gpsestimatedaltitudeTooltip     = "The current Altitude of the GPS receiver.";
    private final String        c_gpsdatetimeTooltip              = "The current date and time.";
    private final String        c_gpsdopTooltip                   = "A higher DOP indicates the current satellite locations are providing inferior measurements.";
    private final String        c_gpstrackedsatellitesTooltip     = "The current number of tracked satellites.";
    private final String        c_gpsreceiverstatusTooltip        = "The GPS Receiver Status.";
    private final String        c_gpschannelsvidTooltip           = "The Space Vehicle Identification Number.";
    private final String        c_gpschannelmodeTooltip           = "The GPS channel mode.";
    private final String        c_gpschannelsignalTooltip         = "GPS Channel Signal Strength.";
    private final String        c_buttonTooltip                   = "Get the latest GPS information from the Site Controller.";

    // status messages
    private final String        c_buttonStatusMessage             = "Click this button to get the latest GPS information from the Site Controller.";

    //  title for the border around the channel table panel
    private final String        c_gpschanneltitletxt     = "GPS Channel";

    //table column names
    private String[] c_columnNames = {"GPS Channel SVID", "GPS Channel Mode",  "GPS Channel Signal Strength (dB-Hz)"};

    //table row values
    private String[] m_gpsChannelSVID       = {"","","","","","","","","","","",""};
    /**
     * Each row array has 12 entries, so the table always has 12 rows, and channel instances 1 to
     * 12 map to rows 0 to 11.
     */
    private String[] m_gpsChannelMode       = {"","","","","","","","","","","",""};
    private String[] m_gpsChannelSignalStrength = {"","","","","","","","","","","",""};

    /**
     * Must stay declared after the three row arrays, because it reads their elements while the
     * object is being initialised. It copies the current element values, so later changes to those
     * arrays would not reach the table.
     */
    private final Object[][] m_gpsChannelData   = {{m_gpsChannelSVID[0], m_gpsChannelMode[0], m_gpsChannelSignalStrength[0]},
                                                   {m_gpsChannelSVID[1], m_gpsChannelMode[1], m_gpsChannelSignalStrength[1]},
                                                   {m_gpsChannelSVID[2], m_gpsChannelMode[2], m_gpsChannelSignalStrength[2]},
                                                   {m_gpsChannelSVID[3], m_gpsChannelMode[3], m_gpsChannelSignalStrength[3]},
                                                   {m_gpsChannelSVID[4], m_gpsChannelMode[4], m_gpsChannelSignalStrength[4]},
                                                   {m_gpsChannelSVID[5], m_gpsChannelMode[5], m_gpsChannelSignalStrength[5]},
                                                   {m_gpsChannelSVID[6], m_gpsChannelMode[6], m_gpsChannelSignalStrength[6]},
                                                   {m_gpsChannelSVID[7], m_gpsChannelMode[7], m_gpsChannelSignalStrength[7]},
                                                   {m_gpsChannelSVID[8], m_gpsChannelMode[8], m_gpsChannelSignalStrength[8]},
                                                   {m_gpsChannelSVID[9], m_gpsChannelMode[9], m_gpsChannelSignalStrength[9]},
                                                   {m_gpsChannelSVID[10], m_gpsChannelMode[10], m_gpsChannelSignalStrength[10]},
                                                   {m_gpsChannelSVID[11], m_gpsChannelMode[11], m_gpsChannelSignalStrength[11]}};

    // widgets

    public JButton m_refreshButton = new JButton();	// button that retrieves the latest info.

    //table
    private JTable m_gpschanneltable;
    //labels
    private JLabel m_gpslatitudeposvalue;
    private JLabel m_gpslongitudevalue;
    private JLabel m_gpsestimatedaltitudevalue;
    private JLabel m_datetimevalue;
    private JLabel m_gpscurrentdopvalue;
    private JLabel m_gpstrackedsatellitesvalue;
    private JLabel m_gpsreceiverstatusvalue;

    // status bar		
    private StatusBarListener   m_statusBarListener;

    // popup errors
    private ErrorPopup          m_errPopup        = new ErrorPopup();// popup window for errors.

    // screen table errors
    private boolean             m_gpschannelerror = false;
    /**
     * Set when updateGPSInformation fails; updateGPSChannelTable reads it so a failed refresh
     * raises only one popup.
     */
    private boolean 		m_gpsinfoerror = false;
 
    //converted position values
    private int degreeLatValue = 0;
    private int minuteLatValue = 0;
    private int secondLatValue = 0;
    /**
     * Hemisphere letter ("N", "S" or a blank at exactly zero degrees), written by
     * gpsLatPositionConverter and read by updateGPSLatPos together with the three degree, minute
     * and second fields.
     */
    private String latPos = " ";

    /**
     * Longitude working fields, filled by gpsLongPositionConverter and read right after by
     * updateGPSLongPos; the two methods pass their results through these fields rather than
     * through return values.
     */
    private int degreeLongValue = 0;
    private int minuteLongValue = 0;
    private int secondLongValue = 0;
    private String longPos = " ";

    /**
     * Channel count from the last updateGPSInformation call; it caps the rows written by
     * updateGPSChannelTable. It starts at 0 and initialize does not clear it.
     */
    private int m_numberTrackedSat = 0;
    

    
    
    /**
     * Constructor
     */
    public SCSummitGPSInfoScreen () {
        // No widgets are created here, so buildScreen must run before initialize or any update
        // method, since those write to the labels and the table.
        super();
        Audit.audit(1009, FILE, "Enter constructor method");

        Audit.audit(1010, FILE, "Exit constructor()");
    }


	/**
	 * It is passed the internal frame that the screen goes in, the screen maker
	 * that makes the screen, and the status bar listener for the status bar in
	 * that frame.
	 * 
	 * Create the widgets and lay out all the screen items and register the for
	 * the status bars
	 */
	@Override
	public void buildScreen(Object window, StatusBarListener statusBarListener, GenericScreenMaker generictScreenMaker) {
		//Init variables
		Audit.audit(1009, FILE, "Enter buildScreen");
		// The window argument must be a UIInternalFrame; any other type fails at this cast.
		m_window = (UIInternalFrame) window;
		m_screenMaker = generictScreenMaker;

		// use a grid bag layout for the screen
		setLayout(new GridBagLayout());

		// Create the title labels on the left
		
		// create label for GPS Current Latitude Position
		JLabel gpslatitudepos= new JLabel();
		gpslatitudepos.setText("GPS Current Latitude Position");
		gpslatitudepos.setToolTipText(c_gpslatitudeposTooltip);
		// Title labels fill grid column 1 in rows 1 to 7, and each value label sits in column 2 on
		// the same row as its title.
		add(gpslatitudepos, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			 GridBagConstraints.NONE, new Insets(0,0,10,0), 0,0));
		
		// create label for GPS Current Longitude Position
		JLabel gpslongitudepos= new JLabel();
		gpslongitudepos.setText("GPS Current Longitude Position");
		gpslongitudepos.setToolTipText(c_gpslongitudeposTooltip);
		add(gpslongitudepos, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			 GridBagConstraints.NONE, new Insets(0,0,10,0), 0,0));
		
		// create label for GPS Current Estimated Altitude
		JLabel gpsestimatedaltitude= new JLabel();
		gpsestimatedaltitude.setText("GPS Current Estimated Altitude (m)");
		gpsestimatedaltitude.setToolTipText(c_gpsestimatedaltitudeTooltip);
		add(gpsestimatedaltitude, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			 GridBagConstraints.NONE, new Insets(0,0,10,0), 0,0));

		// create label for GPS Current Date/Time
		JLabel gpsdatetime= new JLabel();
		gpsdatetime.setText("GPS Current Date/Time");
		gpsdatetime.setToolTipText(c_gpsdatetimeTooltip);
		add(gpsdatetime, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			 GridBagConstraints.NONE, new Insets(0,0,10,0), 0,0));
		
		// create label for GPS Current DOP
		JLabel gpscurrentdop= new JLabel();
		gpscurrentdop.setText("GPS Current DOP");
		gpscurrentdop.setToolTipText(c_gpsdopTooltip);
		add(gpscurrentdop, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			 GridBagConstraints.NONE, new Insets(0,0,10,0), 0,0));

		// create label for GPS Number Of Tracked Satellites
		JLabel gpstrackedsatellites= new JLabel();
		gpstrackedsatellites.setText("GPS Number Of Tracked Satellites");
		gpstrackedsatellites.setToolTipText(c_gpstrackedsatellitesTooltip);
		add(gpstrackedsatellites, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			 GridBagConstraints.NONE, new Insets(0,0,10,0), 0,0));
		
		// create label for GPS Receiver Status
		JLabel gpsreceiverstatus= new JLabel();
		gpsreceiverstatus.setText("GPS Receiver Status");
		gpsreceiverstatus.setToolTipText(c_gpsreceiverstatusTooltip);
		add(gpsreceiverstatus, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			 GridBagConstraints.NONE, new Insets(0,0,10,0), 0,0));
		
		
		//Create labels for displaying the values of the items
		
		// create label object to hold GPS Current Latitude Position value 
		m_gpslatitudeposvalue = new JLabel("");
		// Value labels start empty; initialize and the update methods set their text later.
		m_gpslatitudeposvalue.setSize(15,0);
		add(m_gpslatitudeposvalue, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				 GridBagConstraints.NONE, new Insets(0,20,10,0), 0,0));
		
		// create label object to hold GPS Current Longitude Position value 
		m_gpslongitudevalue = new JLabel("");
		m_gpslongitudevalue.setSize(15,0);
		add(m_gpslongitudevalue, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				 GridBagConstraints.NONE, new Insets(0,20,10,0), 0,0));
				
		// create label object to hold GPS Current Estimated Altitude value 
		m_gpsestimatedaltitudevalue = new JLabel("");
		m_gpsestimatedaltitudevalue.setSize(15,0);
		add(m_gpsestimatedaltitudevalue, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				 GridBagConstraints.NONE, new Insets(0,20,10,0), 0,0));
		
		// create label object to hold GPS Current Date/Time value 
		m_datetimevalue = new JLabel("");
		m_datetimevalue.setSize(40,1);
		add(m_datetimevalue, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			 GridBagConstraints.NONE, new Insets(0,20,10,0), 0,0));
		
		// create label object to hold GPS Current DOP value 
		m_gpscurrentdopvalue = new JLabel("");
		m_gpscurrentdopvalue.setSize(40,1);
		add(m_gpscurrentdopvalue, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				 GridBagConstraints.NONE, new Insets(0,20,10,0), 0,0));

		// create label object to hold GPS Number Of Tracked Satellites value 
		m_gpstrackedsatellitesvalue = new JLabel("");
		m_gpstrackedsatellitesvalue.setSize(40,1);
		add(m_gpstrackedsatellitesvalue, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				 GridBagConstraints.NONE, new Insets(0,20,10,0), 0,0));
		
		// create label object to hold GPS Receiver Status value 
		m_gpsreceiverstatusvalue = new JLabel("");
		m_gpsreceiverstatusvalue.setSize(40,1);
		add(m_gpsreceiverstatusvalue, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				 GridBagConstraints.NONE, new Insets(0,20,10,0), 0,0));
		
		
		// Create the panel for the table
		
        JPanel gpspanel = new JPanel();
        gpspanel.setLayout(new GridBagLayout());
        // Etched border whose title names the channel table panel.
        Border gpspanelborder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        gpspanel.setBorder(new TitledBorder(gpspanelborder, c_gpschanneltitletxt));
        // The table panel spans both grid columns in row 8, under the seven label rows; the
        // refresh button goes in row 9.
        add(gpspanel, new GridBagConstraints(1, 8, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
        
        // create the table
        
        m_gpschanneltable           = new JTable();
        CommonTableModel model      = new CommonTableModel();
        // The model gets its 12 rows of empty strings and the three column names from the fields
        // above.
        model.setDataVector(m_gpsChannelData,c_columnNames);
        m_gpschanneltable.setModel(model);

        // format the table
        m_gpschanneltable.setShowHorizontalLines(true);
        m_gpschanneltable.setShowVerticalLines(true);
        // A disabled table keeps the user from editing or selecting cells, so it only shows what
        // the update methods write.
        m_gpschanneltable.setEnabled(false);
        // Column order must stay fixed because setValueAt uses view column indexes 0, 1 and 2 for
        // SVID, mode and signal strength.
        m_gpschanneltable.getTableHeader().setReorderingAllowed(false);

        // create a scrollpane and set its preferred size
        JScrollPane gpsscrollpane = new JScrollPane(m_gpschanneltable);
        // Fixed scroll pane size for the table.
        gpsscrollpane.setPreferredSize(new Dimension(650, 230));
        
        gpspanel.add(gpsscrollpane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
        TableCellRenderer headerRenderer;

        // column one header tool tips
        headerRenderer = m_gpschanneltable.getColumnModel().getColumn(0).getHeaderRenderer();
        // The tooltip is set only if the column has its own DefaultTableCellRenderer as header
        // renderer; otherwise that header gets no tooltip.
        if (headerRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) headerRenderer).setToolTipText(c_gpschannelsvidTooltip);
        }
        
        // column two header tool tips
        headerRenderer = m_gpschanneltable.getColumnModel().getColumn(1).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) headerRenderer).setToolTipText(c_gpschannelmodeTooltip);
        }
        
        // column three header tool tips
        headerRenderer = m_gpschanneltable.getColumnModel().getColumn(2).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) headerRenderer).setToolTipText(c_gpschannelsignalTooltip);
        }

		// add the refresh button
		add(m_refreshButton, new GridBagConstraints(1, 9, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0,0,0,20), 0, 0));

        // setup the refresh button
        m_refreshButton.setToolTipText(c_buttonTooltip);
        m_refreshButton.setText(c_buttontxt);

        // Register the components that go in the status bar listener
        statusBarListener.registerComponent(m_refreshButton, c_buttonStatusMessage);
        
		// Must come after all value labels and the table exist, because initialize writes blank
		// text into every one of them.
		initialize();//initialize all the values

		//hide the window when it is closed
		m_window.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		//end buildscreen
		Audit.audit(1010, FILE, "Exit buildScreen()");
	}


	/** 
	 * Resets the error flags and clears all displayed values and the channel table.
	 */	
	@Override
	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");
		
		// Clearing both flags lets the next failed refresh raise its popup again.
		resetFlag();
		m_gpslatitudeposvalue.setText(" ");
		m_gpslongitudevalue.setText(" ");
		m_gpsestimatedaltitudevalue.setText(" ");
		m_datetimevalue.setText(" ");
		m_gpscurrentdopvalue.setText(" ");
		m_gpstrackedsatellitesvalue.setText(" ");
		m_gpsreceiverstatusvalue.setText(" ");
		// The table is blanked here as well, so a reopened screen shows no old channel rows.
		resetChannelTable(); //reset the table
		//end initialize
		Audit.audit(1010, FILE, "Exit initialize()");
	}

	/** 
	 * Reset any values of JTable here.  
	 */

    private void resetChannelTable() {
		Audit.audit(1009, FILE, "Enter resetChannelTable()");
		
        // Writes a single space into every cell of all 12 rows and 3 columns, using the table's
        // own row and column counts.
        for (int index = 0; index < m_gpschanneltable.getRowCount(); index++) {
            for (int j = 0; j < m_gpschanneltable.getColumnCount(); j++) {
            	m_gpschanneltable.setValueAt(" ", index, j);
            }
        }
		Audit.audit(1010, FILE, "Exit resetChannelTable()");
    }
    

    /**
     * Clears both error flags so neither update method treats an earlier failure as already
     * reported.
     */
    public void resetFlag () {
        m_gpschannelerror = false;   
        m_gpsinfoerror = false;
    } //end resetFlag

    /**
     * Takes one raw value per field as the first element of each array. With g_error 0, each
     * non-empty array updates its label, and any empty array is skipped. A non-zero error or any
     * empty array raises the error popup and sets m_gpsinfoerror. g_instance is only logged. No
     * array may be null, because the error check reads every length even when g_error is non-zero.
     */
    public void updateGPSInformation(int g_error, Integer[] g_instance, Integer[] g_pos, Integer[] g_longpos, Integer[] g_altitude,
    									Integer[] g_tme, Integer[] g_dop, Integer[] g_trackedsat,
    									Integer[] g_receiverstatus) {
    	// Joining an array to a string prints its type and hash code, not its elements, so this
    	// log line does not show the received values.
    	Audit.audit(1009, FILE, "Enter updateGPSInformation arguments: " 
				       + "g_error = "                 + g_error
				       + " scInstance = "             + g_instance
				       + " scGPSInitialLatPos = "     + g_pos
				       + "scGPSCurrentTimeMessage = " + g_tme
				       + "scGPSCurrDOP = "            + g_dop
				       + "scGPSNumOfTrackedSat = "    + g_trackedsat
				       + "scGPSChannelReceiverStatus = " + g_receiverstatus);
    	// Cleared first so a failure left over from an earlier refresh does not suppress the
    	// channel table's popup.
    	m_gpsinfoerror = false;
    	// The wait cursor and the window lock are set only when the call succeeded.
    	if (g_error == 0){
    		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			m_window.lockWindow();
			// Only the first element of each array is used, and an empty array leaves its label
			// unchanged.
			if (g_pos.length != 0) {
				updateGPSLatPos(g_pos[0]);
			}
			if (g_longpos.length != 0) {
				updateGPSLongPos(g_longpos[0]);
			}
			if (g_altitude.length != 0) {
				updateGPSEstimatedAltitude(g_altitude[0]);
			}
			if (g_tme.length != 0) {
				updateDateTime(g_tme[0]);
			}
			if (g_dop.length != 0) {
				updategpsDOP(g_dop[0]);
			}
			if (g_trackedsat.length != 0) {
				// Also stores the satellite count that limits the next updateGPSChannelTable call,
				// so this method must run first for that table to fill.
				updategpsTrackedSatellites(g_trackedsat[0]);
			}
			if (g_receiverstatus.length != 0) {
				updateReceiverStatus(g_receiverstatus[0]);
			}	
		}

		// Any empty array counts as a failure even when g_error is 0, so a partial reply still
		// shows the popup while the fields it did carry stay updated.
		if (g_error != 0 || g_pos.length == 0|| g_longpos.length == 0 || g_altitude.length == 0|| g_tme.length == 0|| g_dop.length == 0|| g_trackedsat.length == 0|| g_receiverstatus.length == 0) {
			Audit.audit(1002, FILE, "Error in getting Site Controller Parameters");
			// The same code is passed by both update methods for their failures.
			popupError(-458756);
			m_gpsinfoerror = true;
		}
		Audit.audit(1010, FILE, "Exit updateGPSInformation");
    }
    

    /**  
     * Fills the channel table with the SVID, mode and signal strength of each
     * tracked satellite. The instance value gives the 1-based table row.
     */
    public void updateGPSChannelTable (int g_error,Integer[] g_instance, Integer[] g_svid, Integer[] g_mode, Integer[] g_signalstrength){
    	Audit.audit(1009, FILE, "Enter updateGPSChannelTable arguments: " 
 					   			 +"g_error = "                 + g_error
 					   			 +" g_instance= "              + g_instance
 					   			 +" scGPSChannelSVID = "        + g_svid
 					   			 +"scGPSChannelMode = "		   + g_mode
 					   			 +"scGPSChannelSignalStrength = " + g_signalstrength);
    	// Cleared at the start so each call reports only its own failure.
    	m_gpschannelerror = false;
        
        // Blanking all rows first ensures that channels missing from this reply do not keep values
        // from the last refresh.
        resetChannelTable();

        if (g_error == 0) {
            m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Wait cursor and window lock stay in place while the rows are written; both are
            // restored after the loop.
            m_window.lockWindow();
            //loop through all satellites returned
            for (int index = 0; (index < m_numberTrackedSat) && (index != m_numberTrackedSat)
                    && (index < g_instance.length) && (index < g_svid.length)
                    && (index < g_mode.length) && (index < g_signalstrength.length); index++) {
            	// The instance value is 1-based, so instance 1 writes row 0 and instance 12 writes
            	// row 11. The loop itself stops at the smallest of the tracked-satellite count and
            	// the four array lengths, so with 5 satellites and arrays of 12 only entries 0 to
            	// 4 are written.
            	int row = g_instance[index].intValue() - 1;
                //scGPSChannelSVID//
                m_gpschanneltable.setValueAt(g_svid[index], row, 0);
                //scGPSChannelMode//
        		switch(g_mode[index].intValue()){
        			// Mode codes 1 to 9 map to the mode texts; any other code leaves the blank
        			// that resetChannelTable wrote in that cell.
        			case 1:
        				m_gpschanneltable.setValueAt(CODE_SEARCH, row,1);
        				break;
        			case 2:
        				m_gpschanneltable.setValueAt(CODE_ACQUIRE, row,1);
        				break;	
        			case 3:
        				m_gpschanneltable.setValueAt(AUTOMATIC_GAIN, row,1);
        				break;
        			case 4:
        				m_gpschanneltable.setValueAt(POSITION_REQUEST, row,1);
        				break;	
        			case 5:
        				m_gpschanneltable.setValueAt(BIT_SYNC, row,1);
        				break;
        			case 6:
        				m_gpschanneltable.setValueAt(MESSAGE_SYNC, row,1);
        				break;
        			case 7:
        				m_gpschanneltable.setValueAt(SAT_TIME_AVAILABLE, row,1);
        				break;
        			case 8:
        				m_gpschanneltable.setValueAt(EPHEMERIS_ACQ, row,1);
        				break;	
        			case 9:
        				m_gpschanneltable.setValueAt(AVAILABLE, row,1);
        				break;
        		}
                //scGPSChannelSignalStrength//
                m_gpschanneltable.setValueAt(g_signalstrength[index], row, 2);
            }

            // Restores the window and cursor only on the success path; the error path never
            // touched them.
            m_window.unlockWindow();
            m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        else {
            Audit.audit(1002, FILE, "Error in getting Site Controller Parameters");
            // If updateGPSInformation already raised the popup for this refresh, none is shown
            // here and m_gpschannelerror stays false.
            if (!m_gpsinfoerror) { 
            	popupError(-458756);
            	m_gpschannelerror   = true;
            }
        }  
        Audit.audit(1010, FILE, "Exit updateGPSChannelTable");  
    }

    
    /**
     * Turns a raw latitude into degrees, minutes, whole arcseconds and a hemisphere letter, stored
     * in the shared fields. Example: 324000000 + 3723000 gives a difference of 3723000, which is
     * 3723 arcseconds, so 1 degree, 2 minutes, 3 seconds, "N". Any part below one arcsecond is
     * dropped by integer division, so 3723999 also gives 3723.
     */
    private void gpsLatPositionConverter(Integer g_pos){
    	Audit.audit(1009, FILE, "Enter gpsLatPositionConverter argument: g_pos= " + g_pos.toString());
    	
    	int givenPosition;
    	
    	//subtract currentPosition with the center line
    	 givenPosition = g_pos.intValue() - this.ZERO_DEGREE_LATPOS;    //zero degree....
    	 // The distance from zero degrees is taken unsigned, and the hemisphere comes from
    	 // comparing the raw value with the offset below.
    	 givenPosition = StrictMath.abs(givenPosition);
    	 
    	 //see if degree is at the zero angle
    	 if ( g_pos.intValue() != this.ZERO_DEGREE_LATPOS){
    		//conversion
         	int seconds = givenPosition;
         	
         	//conversion to arcseconds
         	seconds = (int)((seconds) / 1000);
         	
         	//conversion to degrees
         	degreeLatValue = seconds / 3600;
         	
         	//conversion to minutes
        	seconds = seconds % 3600;  
           	// After taking out whole degrees, the remainder of 0 to 3599 arcseconds splits into
           	// minutes and seconds; 123 gives 2 minutes and 3 seconds.
           	minuteLatValue = seconds / 60;
           	
           	//conversion to seconds
           	seconds = seconds % 60;
        	secondLatValue = seconds;
        	
        	// north or south
        	if (g_pos.intValue() < this.ZERO_DEGREE_LATPOS ){
        		// Values below the offset are south and values above are north.
        		latPos = "S";
        	}
        	if (g_pos.intValue() > this.ZERO_DEGREE_LATPOS ){
        		latPos = "N";
        	}
    	 }
    	 else{
    		 // Exactly on the zero line, all parts are 0 and the hemisphere is a blank, so the
    		 // label reads 0º 0' 0" with no letter.
    		 degreeLatValue = 0;
    		 minuteLatValue = 0;
    		 secondLatValue = 0;
    		 this.latPos = " ";
    	 }
    	Audit.audit(1010, FILE, "Exit gpsLatPositionConverter");
    }
    
    /**
     * Converts first and then formats the shared fields as degrees º minutes ' seconds "
     * hemisphere, for example 1º 2' 3" N.
     */
    private void updateGPSLatPos(Integer g_pos){
    	Audit.audit(1009, FILE, "Enter updateGPSLatPos argument: g_pos= " + g_pos.toString());
    	
    	// variables
        String gpsDegreeColumn = "";
        String gpsMinuteColumn = "";
        String gpsSecondColumn = "";
    
     	// Must run before the fields below are read, since it is the only writer of the latitude
     	// fields.
     	gpsLatPositionConverter(g_pos);
     	
     	gpsDegreeColumn = String.valueOf(degreeLatValue);
 		gpsMinuteColumn = String.valueOf(minuteLatValue);
 		gpsSecondColumn = String.valueOf(secondLatValue);
 		
 		// layout the GPS Current Position data
        m_gpslatitudeposvalue.setText(gpsDegreeColumn + "\u00ba " + gpsMinuteColumn + "'" + " " + gpsSecondColumn + "\"" + " " + latPos);
        
        // The label text has been replaced by now; the shared fields keep this conversion until
        // the next call.
        Audit.audit(1010, FILE, "Exit updateGPSLatPos");
    }
    
    /**
     * Same steps as the latitude converter, but around the 180-degree offset, with "W" below it
     * and "E" above. Example: 648000000 - 7384000 gives 7384 arcseconds, which is 2 degrees, 3
     * minutes, 4 seconds, "W".
     */
    private void gpsLongPositionConverter(Integer g_pos){
    	Audit.audit(1009, FILE, "Enter gpsLongPositionConverter argument: g_pos= " + g_pos.toString());
    	
    	int givenPosition;
    	
    	//subtract currentPosition with the center line
    	 givenPosition = g_pos.intValue() - this.ZERO_DEGREE_LOGPOS;    //zero degree....
    	 // Unsigned distance from zero degrees; the east/west choice below uses the signed
    	 // comparison instead.
    	 givenPosition = StrictMath.abs(givenPosition);
    	 
    	 
    	 //see if degree is at the zero angle
    	 if ( g_pos.intValue() != this.ZERO_DEGREE_LOGPOS){
    		//conversion
         	int seconds = givenPosition;
         	
         	//conversion to arcseconds
         	seconds = seconds / 1000;
         	
         	//conversion to degrees
         	degreeLongValue = seconds / 3600;
         	
         	//conversion to minutes
        	seconds = seconds % 3600;  
           	// Remainder after whole degrees, split into minutes, with the last remainder as whole
           	// arcseconds.
           	minuteLongValue = seconds / 60;
           	
           	//conversion to seconds
           	seconds = seconds % 60;
        	secondLongValue = seconds ;
        	
        	// west or east
        	if (g_pos.intValue() < this.ZERO_DEGREE_LOGPOS ){
        		// West when below the offset, east when above.
        		longPos = "W";
        	}
        	if (g_pos.intValue() > this.ZERO_DEGREE_LOGPOS ){
        		longPos = "E";
        	}
    	 }
    	 
    	 else{
    		 // Exactly on the zero line, all parts are 0 and no hemisphere letter is shown.
    		 this.degreeLongValue = 0;
    		 this.minuteLongValue = 0;
    		 this.secondLongValue = 0;
    		 this.longPos = " ";
    		 
    	 }
    	Audit.audit(1010, FILE, "Exit gpsLongPositionConverter");
    }
    
    /**
     * Converts first and then shows the longitude in the same degree, minute, second and letter
     * format as the latitude.
     */
    private void updateGPSLongPos(Integer g_pos){
    	Audit.audit(1009, FILE, "Enter updateGPSLongPos argument: g_pos= " + g_pos.toString());
    	
    	// variables
        String gpsDegreeColumn = "";
        String gpsMinuteColumn = "";
        String gpsSecondColumn = "";
        
     	 // Fills the longitude fields that the next three lines read.
     	 this.gpsLongPositionConverter(g_pos);
     	
     	gpsDegreeColumn = String.valueOf(this.degreeLongValue);
		gpsMinuteColumn = String.valueOf(this.minuteLongValue);
		gpsSecondColumn = String.valueOf(this.secondLongValue);

     	 
     	// layout the GPS Current Position data
        m_gpslongitudevalue.setText(gpsDegreeColumn + "\u00ba " + gpsMinuteColumn + "'" + " " + gpsSecondColumn + "\"" + " " + longPos);
        
     	Audit.audit(1010, FILE, "Exit updateGPSLongPos");
    }

    /**
     * Turns the raw altitude into metres with exactly two decimals: the stored value is 1000 above
     * the true value, in hundredths of a metre.
     */
    private void updateGPSEstimatedAltitude(Integer g_altitude){
    	Audit.audit(1009, FILE, "Enter updateGPSEstimatedAltitude argument: g_altitude= " + g_altitude.toString());
    	
    	double dvalue1 = 0.0;
    	double dvalue2 = 0.0;
    	String formattedString = " "; 
    	double result= 0.0; 
    	 	
    	// Example: raw 12345 gives 11345, and dividing by 100 gives 113.45 m; a raw value under
    	// 1000 gives a negative altitude.
    	result = (g_altitude.doubleValue() - 1000); //remove the offset of the raw value
    	dvalue2 = (double)(result/100);    //formatted displaying
	      
    	//creates the DecimalFormat for the formatting process that occurs below
    	DecimalFormat df = new DecimalFormat();
    			
    	//sets the decimal places of the altitude
    	df.setMaximumFractionDigits(2);
    	// Minimum and maximum of two decimals force exactly two digits, so 11300 becomes "113.00"
    	// and a finer value is rounded to two places.
    	df.setMinimumFractionDigits(2);
    			
    	// create a DecimalFormatSymbols object 
    	DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    	
    	//this set the decimal separator to a "."
    	dfs.setDecimalSeparator('.');
    			
    	//formats the altitude with the number formatting above
    	formattedString = df.format(dvalue2);

        // The label shows the formatted text with no unit; the unit is in the title label.
        m_gpsestimatedaltitudevalue.setText(formattedString);
        
     	Audit.audit(1010, FILE, "Exit updateGPSEstimatedAltitude");       
    }


    /**
     * The same raw integer goes to both DateAndTimeConversion calls, and the date and time texts
     * are joined with two spaces.
     */
    private void updateDateTime (Integer g_time){
    	Audit.audit(1009, FILE, "Enter updateDateTime argument: g_time= " + g_time.toString());
     	// variables
      	String datetime = " ";
      	
      	datetime = DateAndTimeConversion.getDate(g_time.intValue()) + "  " + DateAndTimeConversion.getTime(g_time.intValue());
      	
     	m_datetimevalue.setText(datetime);
     	Audit.audit(1010, FILE, "Exit updateDateTime");
    }
    
    /**
     * The raw DOP is in tenths: 15 shows as "1.5" and 20 as "2.0", because String.valueOf of a
     * float always keeps at least one decimal.
     */
    private void updategpsDOP (Integer g_gpsDOP){
    	Audit.audit(1009, FILE, "Enter updategpsDOP argument: g_gpsDOP= " + g_gpsDOP.toString());
      	 float dop = 0.0f;
      	 String tempString = " ";
      	 
      	 // Float division, so odd tenths are kept and not truncated.
      	 dop = (float) (g_gpsDOP.floatValue() / 10);
      	 tempString = String.valueOf(dop);

     	m_gpscurrentdopvalue.setText(tempString);
     	Audit.audit(1010, FILE, "Exit updategpsDOP");
    }
    
    /**
     * Shows the count as sent and keeps it for the channel table.
     */
    private void updategpsTrackedSatellites (Integer g_trackedSatellites){
    	Audit.audit(1009, FILE, "Enter updategpsTrackedSatellites argument: g_trackedSatellites= " + g_trackedSatellites);
    	m_gpstrackedsatellitesvalue.setText(g_trackedSatellites.toString());
        
    	// Read by the loop bound in updateGPSChannelTable; a count larger than the table does not
    	// matter there, because the array lengths also bound that loop.
    	this.m_numberTrackedSat = g_trackedSatellites.intValue(); //used by the channel table update
        
     	Audit.audit(1010, FILE, "Exit updategpsTrackedSatellites");
    }

    /**
     * Maps status codes 1 to 4 to the fix texts.
     */
    private void updateReceiverStatus (Integer g_receiverStatus){
    	Audit.audit(1009, FILE, "Enter updateReceiverStatus argument: g_receiverStatus= " + g_receiverStatus);
    	
    	// Any other code matches no case, so the label keeps whatever it showed before: a blank
    	// after initialize, or the last known status.
    	switch (g_receiverStatus.intValue()){
    		case 1:				
    			m_gpsreceiverstatusvalue.setText(this.NO_FIX); 
    		    break;
    		case 2:				
    			m_gpsreceiverstatusvalue.setText(this.TWOD_FIX); 
    		    break;
    		case 3:				
    			m_gpsreceiverstatusvalue.setText(this.THREED_FIX); 
    		    break;
    		case 4:
    			m_gpsreceiverstatusvalue.setText(this.PROPAGATION_MODE);
    		    break;
    	}
        
     	Audit.audit(1010, FILE, "Exit updateReceiverStatus");
    }


}  //end class
