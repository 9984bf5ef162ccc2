/*
 * Displays a comparator's status in a Swing panel: a name label, a combo box for the
 * user-requested state, and a three-row table of state and cause for the comparator, its power
 * supply and its fan. buildScreen creates the widgets and must run before any other method touches
 * them, and initialize resets them. The update*Params callbacks fill a table row from the first
 * element of numeric code arrays. The realTimeUpdate* methods do the same from string codes and
 * also log each change to the history tab. Both translate codes through static lookup maps and
 * show N/A for unknown codes, and a volatile flag, m_bUserInitiated, is cleared around
 * programmatic combo selections so the combo trigger and isSetRequired can tell them from user
 * picks, while m_nOriginalIndex keeps the last confirmed selection for rollback.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
import css.core.util.component.SafeComboBox;
import css.core.util.component.SafeComboBoxTrigger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;

public class ComparatorTab extends JPanel
        implements CssConstants, DeviceErrorCodes
{

    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG =
            CssLogger.getCssLogger(ComparatorTab.class);

    //
    // Object properties
    //

    // Label, tip and status bar text for the user requested state.
    final private String USER_REQ_CM_STATE_LABEL = "User Requested Comparator State";
    final private String USER_REQ_CM_STATE_TOOLTIP = "Set the state of Comparator as per Users Request.";
    final private String USER_REQ_CM_STATE_STATUS_BAR_MSG = "Select State of Comparator from the Drop down Combo Box";

    // Label and tip text for the Comparator name.
    final private String CM_NAME_LABEL = "Comparator Name";
    final private String CM_NAME_TOOLTIP = "Name assigned to the Comparator.";

    final private String N_A = "N/A";

    // Comparator name label.
    private JLabel m_labCmName;

    /**
     * Instance ID of the comparator, taken from the first element passed to updateCmParams. It
     * stays null until then, which keeps isSetRequired false; getCmReqState needs it to build its
     * index suffix.
     */
    private Integer m_nCmInstanceID;
    
    //
    // Table properties
    //

    // Table Constants
    final private String[] TABLE_ROWS            = { "Comparator", "Power Supply", "Fan" };
    /**
     * Row labels fill column 0; the width and editable arrays are indexed by column, so each must
     * have one entry per column name.
     */
    final private String[] TABLE_COLUMN_NAMES    = { "Object Name", "State", "Cause" };
    final private int[]    TABLE_COLUMN_WIDTHS   = { 120, 130, 145 };
    final private boolean[] TABLE_COLUMN_STATES   = { false, false, false };

    // Table Index Constants
    final private int COMPARATOR_INDEX = 0;
    final private int POWER_SUPPLY_INDEX = 1;
    final private int FAN_INDEX = 2;
    final private int STATE_INDEX = 1;
    final private int CAUSE_INDEX = 2;

    /**
     * Combo box positions and the numeric request codes they stand for. updateCmParams maps a code
     * to a position and getCmReqState maps a position back, so each pair must match the order the
     * items are added in buildScreen.
     */
    final private int USER_REQ_ENABLED_COMBO_INDEX = 0;
    final private int USER_REQ_ENABLED_INT = 2;
    final private String USER_REQ_ENABLED = "Enabled";
    
    final private int USER_REQ_DISABLED_COMBO_INDEX = 1;
    final private int USER_REQ_DISABLED_INT = 3;
    final private String USER_REQ_DISABLED = "User Disabled";
    
    final private int USER_REQ_RESTART_COMBO_INDEX = 2;
    final private int USER_REQ_RESTART_INT = 7;
    final private String USER_REQ_RESTART = "Restart";
    
    /**
     * Used both as the map text for comparator cause code 8 and in isSetRequired's check of the
     * displayed cause, so the two stay in step if the text changes.
     */
    private static final String CM_CAUSE_V52_TEST_MODE = "Comparator In V.52 Test Mode";
    
    public  GenericListener m_genericListener;
    public  CssJTable       m_table;
    public  JComboBox       m_voCmReqStateComboBox;

    // Will be used to keep track of user initiated actions
    private volatile boolean m_bUserInitiated = true;

    /**
     * Combo index last confirmed by the device, set after updateCmParams and after a successful
     * updateCmReqState; rollbacks restore it. The initial -1 means no confirmed selection, which
     * JComboBox treats as clearing the selection.
     */
    private int m_nOriginalIndex = -1;
 
    /**
     * Owning frame, set by buildScreen; the update callbacks unlock it and popupError checks its
     * visibility, so it must be set before they run.
     */
    private UIInternalFrame m_window;

    // error popup dialog
    private ErrorPopup m_dlgErrorPopup = new ErrorPopup();
    
    private HistoryTab m_history;
    
    /**
     * Lookup tables shared by all instances, keyed by decimal code strings and filled once in the
     * static block; the casts on get are needed because the maps are raw. Lookups use
     * String.equals, so the toString of a code such as 9 finds the "9" key even though the keys
     * were built with new String.
     */
    private static HashMap c_mapCMState  = new HashMap();
    private static HashMap c_mapPSState  = new HashMap();
    private static HashMap c_mapFanState = new HashMap();
    
    private static HashMap c_mapCMCause  = new HashMap();
    private static HashMap c_mapPSCause  = new HashMap();
    private static HashMap c_mapFanCause = new HashMap();
    
    /**
     * Each device type has its own code numbering, so one number can mean different things: state
     * "2" is Restart for the comparator but Enabled for the power supply and fan. A code with no
     * entry yields null, which every caller replaces with N/A.
     */
    static
    {
        c_mapCMState.put(new String("2"), "Restart" );
        c_mapCMState.put(new String("3"), "Critical Malfunction" );
        c_mapCMState.put(new String("4"), "User Disabled" );
        c_mapCMState.put(new String("5"), "Major Malfunction" );
        c_mapCMState.put(new String("8"), "Warning Malfunction" );
        c_mapCMState.put(new String("9"), "Enabled" );
        c_mapCMState.put(new String("10"), "Initialization" );
        c_mapCMState.put(new String("11"), "Failsoft" );
        
        c_mapCMCause.put(new String("1"), "No Reason" );
        c_mapCMCause.put(new String("2"), "Fatal Error" );
        c_mapCMCause.put(new String("6"), "Comparator Reset" );
        c_mapCMCause.put(new String("8"), CM_CAUSE_V52_TEST_MODE );
        c_mapCMCause.put(new String("12"), "User Disabled" );
        c_mapCMCause.put(new String("14"), "User Requested" );
        c_mapCMCause.put(new String("15"), "Comparator In Channel Failsoft" );
        c_mapCMCause.put(new String("18"), "1PPS Failure" );
        c_mapCMCause.put(new String("19"), "Software Version Mismatch" );
        c_mapCMCause.put(new String("20"), "NVM is corrupted" );
        
        c_mapPSState.put(new String("2"), "Enabled" );
        c_mapPSState.put(new String("4"), "Critical Malfunction" );
        c_mapPSState.put(new String("5"), "Major Malfunction" );
        c_mapPSState.put(new String("6"), "Minor Malfunction" );
        c_mapPSState.put(new String("7"), "Warning Malfunction" );
        
        c_mapPSCause.put(new String("1"), "No Reason" );
        c_mapPSCause.put(new String("2"), "PS Fan Failure" );
        c_mapPSCause.put(new String("3"), "Input Voltage Failure" );
        c_mapPSCause.put(new String("4"), "Excessive Battery Temperature" );
        c_mapPSCause.put(new String("5"), "Detected Battery Voltage Failure" );
        c_mapPSCause.put(new String("6"), "28 Volt Line Failure" );
        c_mapPSCause.put(new String("7"), "PS Hardware Failure" );
        
        c_mapFanState.put(new String("2"), "Enabled" );
        c_mapFanState.put(new String("4"), "Critical Malfunction" );
        c_mapFanState.put(new String("5"), "Major Malfunction" );
        
        c_mapFanCause.put(new String("1"), "No Reason" );
        c_mapFanCause.put(new String("2"), "Hardware Failure" );
    }
    
    /**
     * This is the public constructor for the ComparatorTab class.
     * provides for any basic initialization constructs.
     * 
     */
    public ComparatorTab(HistoryTab history) 
    {
        super();
        
        final String METHOD = "ComparatorTab";
        LOG.enter(METHOD, new Object[] {history});
        
        // Kept for writing real-time changes and the snapshot from writeInitDataToFile into the
        // history tab.
        m_history = history;
        
        // Set the layout manager for this panel.
        this.setLayout(new GridBagLayout());
        
        LOG.exit(METHOD);
        
    }
    
    /**
     * This method sets the width of each column of the
     * table so that they don't have to be set manually.
     *
     * This method also ensures that each cell in the table is
     * not editable.
     * This is done by using getCellEditor() and getTableCellEditorComponent()
     * functions of the Table that uses a the default editor as the editor
     * for all the fields in the table.
     * And then calling setEnabled() on this editor with a false as a parameter.
     *
     */
    private void setTableColumnsWidthsAndStates(JTable table)
    {
        final String METHOD = "setTableColumnsWidthsAndStates";
        LOG.enter(METHOD, new Object[] {table});
        
        TableColumn col = null;

        JTextField field = null;

        // The width and state arrays are indexed by i, so the table must not have more than three
        // columns.
        for( int i=0; i < table.getColumnCount(); i++ )
        {
        	col   = table.getColumnModel().getColumn( i );
        	// Asks the editor of cell (0,0) for its component at each column and casts it to
        	// JTextField, which holds only while the table uses a text-field editor; disabling
        	// that component is how each column is made non-editable.
        	field = (JTextField)table.getCellEditor(0,0).getTableCellEditorComponent( table, null, true, 0, i);
                
        	col.setMinWidth( TABLE_COLUMN_WIDTHS[i] );
                col.setPreferredWidth( TABLE_COLUMN_WIDTHS[i] );
        	field.setEnabled( TABLE_COLUMN_STATES[i] );
        }
        
        LOG.exit(METHOD);
        
    }
    

    /**
     * Construct this screen
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener statusbar)
    {
        final String METHOD = "buildScreen";
        LOG.enter(METHOD, new Object[] {window, statusbar});
        
        m_window = window;

        JPanel temp = new JPanel(); // flow layout is default
        // Two rows by two columns, filled in add order: name label and value, then request label
        // and combo box, with 30 pixel horizontal and 5 pixel vertical gaps.
        temp.setLayout( new GridLayout( 2, 2, 30, 5 ));

        JLabel cmNameLabel = new JLabel(CM_NAME_LABEL);
        cmNameLabel.setToolTipText(CM_NAME_TOOLTIP);
        
        m_labCmName = new JLabel(N_A);

        JLabel cmReqStateLabel = new JLabel(USER_REQ_CM_STATE_LABEL);
        cmReqStateLabel.setToolTipText(USER_REQ_CM_STATE_TOOLTIP);

        temp.add( cmNameLabel );
        temp.add( m_labCmName);
        
        temp.add( cmReqStateLabel );

        m_genericListener = new GenericListener();

        // The trigger reports the m_bUserInitiated flag, letting the combo box tell a user
        // selection from one this class makes with the flag cleared.
        m_voCmReqStateComboBox = new SafeComboBox(new SafeComboBoxTrigger()
        {
            public boolean isSafeSelect( Object oldValue, Object newValue )
            {
                final String METHOD = "isSafeSelect";
                LOG.enter(METHOD, new Object[] {oldValue, newValue});
                
                LOG.exit(METHOD, Boolean.valueOf(m_bUserInitiated));
                
                return m_bUserInitiated;
            }
        }, "Confirm Comparator State change");

        // Item order fixes the combo indexes 0, 1 and 2 used by the USER_REQ_*_COMBO_INDEX
        // constants.
        m_voCmReqStateComboBox.addItem(USER_REQ_ENABLED);
        m_voCmReqStateComboBox.addItem(USER_REQ_DISABLED);
        m_voCmReqStateComboBox.addItem(USER_REQ_RESTART);
        temp.add( m_voCmReqStateComboBox );
        
        temp.setMinimumSize( temp.getSize() );
        
        GridBagLayoutAdder.add( this, 
                         temp, 
                         0, 0,
                         1.0, 0.0,
                         1, 1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.NONE,
                         10,
                         5, 5, 5,
                         0,
                         0 );

        // Set up the rows for the state table
        Object[][] columnData = new Object[TABLE_ROWS.length][3];

        // Each row starts as its name followed by blank state and cause cells; the inner array
        // length of 3 matches the column names.
        for( int i=0; i < TABLE_ROWS.length; i++ )
        {
            columnData[i] = new Object[] { TABLE_ROWS[i], " ", " " };
        }

        DefaultTableModel model = new DefaultTableModel( columnData, TABLE_COLUMN_NAMES );
        m_table = new CssJTable( model );
        m_table.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        m_table.getTableHeader().setReorderingAllowed( false );
        m_table.setShowHorizontalLines( true );
        m_table.setShowVerticalLines( true );

        // Runs after the model is attached so the column model already holds all three columns.
        setTableColumnsWidthsAndStates(m_table);
        
        m_table.setPreferredScrollableViewportSize( m_table.getSize() );

        JScrollPane scrollpane = new JScrollPane();
        scrollpane.setViewportView(m_table);
        scrollpane.setPreferredSize( m_table.getPreferredScrollableViewportSize());
        
        GridBagLayoutAdder.add( this, 
                         scrollpane, 
                         0, 1,
                         1.0, 1.0,
                         1, 1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.BOTH,
                         20,
                         5, 5, 5,
                         0,
                         0 );

        // Resets the widgets just built; initialize uses m_labCmName, the combo box and m_table,
        // so it cannot run before this point.
        initialize();

        statusbar.registerComponent(m_voCmReqStateComboBox, USER_REQ_CM_STATE_STATUS_BAR_MSG);
        
        LOG.exit(METHOD);
        
    }

    /**
     * This method initailizes values of all the fields 
     * in the window
     * Will be called when the particular tab of comparator screen needs to be refreshed
     *  
     *
     */
    public void initialize()
    {
        final String METHOD = "initialize";
        LOG.enter(METHOD);
        
        m_labCmName.setText(N_A);
        
        // Cleared so the trigger sees this selection as programmatic, then restored at once.
        m_bUserInitiated = false;
        
        m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_ENABLED_COMBO_INDEX);
        
        m_bUserInitiated = true;        
        
        // Column 0 keeps the row names; only the state and cause cells are blanked.
        for( int i=0; i < m_table.getRowCount(); i++ )
        {
            for( int j=1; j < m_table.getColumnCount(); j++ )
            {
                m_table.setValueAt( " ", i, j );
            }
        }
        
        LOG.exit(METHOD);
        
    }
    
    /**
     * Response handler for the comparator query. On status 0 it fills the comparator row and sets
     * the combo box from the requested-state code; otherwise it logs and shows an error popup. For
     * example, nCmState[0]=9 and nCmCause[0]=14 show Enabled and User Requested, while an unmapped
     * state such as 7 shows N/A.
     */
    public void updateCmParams(int nStatus, Integer[] nCmInstanceID, Integer[] nCmState, Integer[] nCmCause, Integer[] nUserReqCmState)
    {
        final String METHOD = "updateCmParams";
        LOG.enter(METHOD, new Object[] {Integer.toString(nStatus), nCmInstanceID, nCmState, nCmCause, nUserReqCmState});
        
        try
        {
            if(0 == nStatus)
            {
            
                String cmState = null;
                String cmCause = null;
            
                // A null array leaves the previous instance ID in place.
                if (null != nCmInstanceID)
                {
                    this.m_nCmInstanceID = nCmInstanceID[0];
                }
            
                if(null != nCmState)
                {
                    cmState = (String)c_mapCMState.get(nCmState[0].toString());
                }
            
                if(null != nCmCause)
                {
                    cmCause = (String)c_mapCMCause.get(nCmCause[0].toString());
                }
                
                if(null == cmState)
                {
                    cmState = N_A;
                }
                
                if(null == cmCause)
                {
                    cmCause = N_A;
                }
            
                m_table.setValueAt( cmState, COMPARATOR_INDEX, STATE_INDEX  );
                m_table.setValueAt( cmCause, COMPARATOR_INDEX, CAUSE_INDEX  );
            
                // Check to get the USER REQUESTED COMPARATOR STATE index
                m_bUserInitiated = false;
            
                // Request code 2, 3 or 7 selects position 0, 1 or 2; any other code is only logged
                // and leaves the selection as it was. The flag set false above is not restored in
                // this method; isSetRequired sets it back to true.
                switch(nUserReqCmState[0].intValue())
                {
                case USER_REQ_ENABLED_INT:
                {
                    m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_ENABLED_COMBO_INDEX);
                }
                break;
                
                case USER_REQ_DISABLED_INT:
                {
                    m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_DISABLED_COMBO_INDEX);
                }
                break;
        
                case USER_REQ_RESTART_INT:
                {
                    m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_RESTART_COMBO_INDEX);
                }
                break;
            
                default:
                {
                    LOG.error("updateCmParams - Invalid User Requested state" + nUserReqCmState[0].toString());
                }
                }
                
                // Whatever the selection is now, including an unchanged one after an unknown code,
                // becomes the rollback point.
                m_nOriginalIndex = m_voCmReqStateComboBox.getSelectedIndex();
            }
            else
            {
                LOG.error("updateCmParams - Error in getting CM State and Cause fields");
            
                popupError(-393368);
            
            }
        }
        catch(NumberFormatException nfe)
        {
            LOG.error("updateCmParams - Number Format Exception while updating CM Params", nfe);
        }
        
        // Reached after success, an error status or a NumberFormatException, so the window is
        // unlocked in each of those cases.
        m_window.unlockWindow();
        
        LOG.exit(METHOD);
    }

    /**
     * Same pattern as updateCmParams for the power supply row, using the power supply maps. For
     * example, state 6 with cause 3 shows Minor Malfunction and Input Voltage Failure; an error
     * status shows its own error code.
     */
    public void updatePSParams(int nStatus, Integer[] nPsInstanceID, Integer[] nPsState, Integer[] nPsCause)
    {
        final String METHOD = "updatePSParams";
        LOG.enter(METHOD, new Object[] {Integer.toString(nStatus), nPsInstanceID, nPsState, nPsCause});
        
        try
        {
            if(0 == nStatus)
            {
                String psState = null;
                String psCause = null;
            
                if(null != nPsState)
                {
                    psState = (String)c_mapPSState.get(nPsState[0].toString());
                }
            
                if(null != nPsCause)
                {
                    psCause = (String)c_mapPSCause.get(nPsCause[0].toString());
                }
                
                if(null == psState)
                {
                    psState = N_A;
                }
                if(null == psCause)
                {
                    psCause = N_A;
                }
                
                m_table.setValueAt( psState, POWER_SUPPLY_INDEX, STATE_INDEX);
                m_table.setValueAt( psCause, POWER_SUPPLY_INDEX, CAUSE_INDEX);
            }
            else
            {
                LOG.error("updatePSParams - Error in getting Power Supply State and Cause fields");
                
                popupError(-393370);
                
            }
        }
        catch(NumberFormatException nfe)
        {
            LOG.error("updatePSParams - Number Format Exception while updating PS Params", nfe);
        }
        
        m_window.unlockWindow();
        
        LOG.exit(METHOD);
    }

    /**
     * Fills the fan row the same way from the fan maps; only states 2, 4 and 5 and causes 1 and 2
     * have text, so any other code shows N/A.
     */
    public void updateFanParams(int nStatus, Integer[] nFanInstanceID, Integer[] nFanState, Integer[] nFanCause)
    {
        final String METHOD = "updateFanParams";
        LOG.enter(METHOD, new Object[] {Integer.toString(nStatus), nFanInstanceID, nFanState, nFanCause});
        
        try
        {
            if(0 == nStatus)
            {
                String fanState = null;
                String fanCause = null;
            
                if(null != nFanState)
                {
                    fanState = (String)c_mapFanState.get(nFanState[0].toString());
                }
            
                if(null != nFanCause)
                {
                    fanCause = (String)c_mapFanCause.get(nFanCause[0].toString());
                }
                
                if(null == fanState)
                {
                    fanState = N_A;
                }
                
                if(null == fanCause)
                {
                    fanCause = N_A;
                }
            
                m_table.setValueAt( fanState, FAN_INDEX, STATE_INDEX  );
                m_table.setValueAt( fanCause, FAN_INDEX, CAUSE_INDEX );
            }
            else
            {
                LOG.error("updateFanParams - Error in getting Fan State and Cause fields");
                
                popupError(-393399);
                
            }
        }
        catch(NumberFormatException nfe)
        {
            LOG.error("updateFanParams - Number Format Exception while updating Fan Params", nfe);
        }
        
        m_window.unlockWindow();
        
        LOG.exit(METHOD);
    }
    
    /**
     * Applies an unsolicited comparator state change: the codes arrive as strings and are looked
     * up directly, the row is updated, and the same translated texts are appended to the history
     * tab under the row name. For example, sNewState "11" with sCause "15" records Failsoft and
     * Comparator In Channel Failsoft.
     */
    public void realTimeUpdateCMParams(String sDateAndTime, String sObjName, String sNewState, String sOldState, String sCause)
    {
        final String METHOD = "realTimeUpdateCMParams";
        LOG.enter(METHOD, new Object[] {sDateAndTime, sObjName, sNewState, sOldState, sCause});
        
        // A null string, or one not formatted exactly like a key such as " 9", finds no entry and
        // so becomes N/A.
        String newState = (String)c_mapCMState.get(sNewState);
        String cause    = (String)c_mapCMCause.get(sCause);
        
        if(null == newState)
        {
            newState = N_A;
        }
        
        if(null == cause)
        {
            cause = N_A;
        }
        
        m_table.setValueAt( newState, COMPARATOR_INDEX, STATE_INDEX  );
        m_table.setValueAt( cause, COMPARATOR_INDEX, CAUSE_INDEX  );
        
        String sTableRow = TABLE_ROWS[COMPARATOR_INDEX];
        
        // The history entry uses the translated texts, so an unknown code is recorded there as N/A
        // too.
        m_history.updateHistoryTable(sDateAndTime, sTableRow, newState, cause);
        LOG.exit(METHOD);
        
    }
    
    /**
     * Power supply counterpart of realTimeUpdateCMParams, writing the Power Supply row and its
     * history entry from the power supply maps.
     */
    public void realTimeUpdatePSParams(String sDateAndTime, String sObjName, String sNewState, String sOldState, String sCause)
    {
        final String METHOD = "realTimeUpdatePSParams";
        LOG.enter(METHOD, new Object[] {sDateAndTime, sObjName, sNewState, sOldState, sCause});
        
        String newState = (String)c_mapPSState.get(sNewState);
        String cause    = (String)c_mapPSCause.get(sCause);
        
        if(null == newState)
        {
            newState = N_A;
        }
        
        if(null == cause)
        {
            cause = N_A;
        }
        
        m_table.setValueAt( newState, POWER_SUPPLY_INDEX, STATE_INDEX);
        m_table.setValueAt( cause,    POWER_SUPPLY_INDEX, CAUSE_INDEX);
        
        String sTableRow = TABLE_ROWS[POWER_SUPPLY_INDEX];
        
        m_history.updateHistoryTable(sDateAndTime, sTableRow, newState, cause);
        
        LOG.exit(METHOD);
        
    }
    
    /**
     * Fan counterpart of realTimeUpdateCMParams, writing the Fan row and its history entry from
     * the fan maps.
     */
    public void realTimeUpdateFanParams(String sDateAndTime, String sObjName, String sNewState, String sOldState, String sCause)
    {
        final String METHOD = "realTimeUpdateFanParams";
        LOG.enter(METHOD, new Object[] {sDateAndTime, sObjName, sNewState, sOldState, sCause});
        
        String newState = (String)c_mapFanState.get(sNewState);
        String cause    = (String)c_mapFanCause.get(sCause);
        
        if(null == newState)
        {
            newState = N_A;
        }
        
        if(null == cause)
        {
            cause = N_A;
        }
        
        m_table.setValueAt( newState, FAN_INDEX, STATE_INDEX  );
        m_table.setValueAt( cause,    FAN_INDEX, CAUSE_INDEX );
        
        String sTableRow = TABLE_ROWS[FAN_INDEX];
        
        m_history.updateHistoryTable(sDateAndTime, sTableRow, newState, cause);
        
        LOG.exit(METHOD);
        
    }
    
    /**
     * This method is used to update the CM name field 
     * during initialization.
     * 
     * 
     */
    public void getInitialCmData(int nStatus, String[] sCmCpParams)
    {
        
        final String METHOD = "getInitialCmData";
        LOG.enter(METHOD, new Object[] {Integer.toString(nStatus), sCmCpParams});
        
        // Only the first element is used as the name; a null array on success leaves the label as
        // it was, which is N/A after initialize.
        if(0 == nStatus)
        {
            if(null != sCmCpParams) 
            {
                m_labCmName.setText(sCmCpParams[0]);
            }
        }
        else
        {
            LOG.error("getInitialCmData - Error in getting Comparator Instance ID, Name, Req State");
            popupError(-393396);
        }
        
        LOG.exit(METHOD);
    }

    /**
     * Returns true if we need to change something.
     */
    public boolean isSetRequired()
    {
        final String METHOD = "isSetRequired";
        LOG.enter(METHOD);
        
        // The flag is false while a programmatic selection is in progress, so no set is requested
        // for it; nor while the comparator instance is still unknown.
        boolean bIsSetRequired = m_bUserInitiated && (null != m_nCmInstanceID);
        
        if (bIsSetRequired == true) 
        {
            // The check reads the displayed cause text, so it depends on the last comparator
            // update having written the V.52 cause into the table.
            String causeValue = (String)m_table.getValueAt( COMPARATOR_INDEX, CAUSE_INDEX  );
                 
            // check for V52 test mode
            if(CM_CAUSE_V52_TEST_MODE.equals(causeValue))   
            {
                popupError(-393398);

                // The change is refused while the comparator is in V.52 test mode; the combo goes
                // back to the last confirmed index with the flag cleared, so this rollback
                // selection is not taken as a user pick.
                m_bUserInitiated = false;
                m_voCmReqStateComboBox.setSelectedIndex(m_nOriginalIndex);
                bIsSetRequired = false;
                
            }
 
        }
        // revert back
        m_bUserInitiated = true;
        
        // The flag is true here on every path, which ends any programmatic phase begun in
        // updateCmParams or a failed updateCmReqState; the result was computed before the reset.
        LOG.exit(METHOD, Boolean.valueOf(bIsSetRequired));
        
        return bIsSetRequired;
    }
    
    
    /** 
     * This method returns comparator instance_id and 
     * current selected index in the combo box.
     * 
     * 
     */
    public Object[] getCmReqState()
    {
        final String METHOD = "getCmReqState";
        LOG.enter(METHOD);
        
        Object[] data = null;
        String strInstanceId = null;
        Integer strReqState = null;
        
        // Turns the combo position back into the request code: Enabled gives 2, User Disabled 3,
        // Restart 7.
        switch (m_voCmReqStateComboBox.getSelectedIndex())
        {
            case USER_REQ_ENABLED_COMBO_INDEX:
            {
                strReqState = new Integer(USER_REQ_ENABLED_INT);
                break;
            }
        
            case USER_REQ_DISABLED_COMBO_INDEX:
            {
                strReqState = new Integer(USER_REQ_DISABLED_INT);
                break;
            }
            
            case USER_REQ_RESTART_COMBO_INDEX:
            {
                strReqState = new Integer(USER_REQ_RESTART_INT);
                break;
            }
            
            // Indicates that invalid User Requested state is present.
            default:
            {
                LOG.error("getCmReqState - Unexpected User Requested state" + m_voCmReqStateComboBox.getSelectedIndex());
                break;
            }
        }

        // The instance ID must already be set by updateCmParams; it is formatted as a dot-prefixed
        // suffix, so instance 5 with User Disabled selected returns {".5", "3"}.
        strInstanceId = "." + m_nCmInstanceID.toString();
        
        data = new Object[]{ strInstanceId, strReqState.toString() };

        LOG.exit(METHOD, data);
        
        return data;
    }

    /**
     * Result of the set request. Status 0 makes the current selection the new rollback point; any
     * other status shows an error and restores the last confirmed selection with the flag cleared,
     * which stays false until isSetRequired next runs.
     */
    public void updateCmReqState(int nStatus)
    {
        final String METHOD = "updateCmReqState";
        LOG.enter(METHOD, new Object[] {Integer.toString(nStatus)});
        
        if(0 == nStatus)
        {
            m_nOriginalIndex = m_voCmReqStateComboBox.getSelectedIndex(); 
        }
        else
        {
            LOG.error("updateCmReqState - Error in setting User Requested State for Comparator");
            popupError(-393397);
            m_bUserInitiated = false;
            m_voCmReqStateComboBox.setSelectedIndex(m_nOriginalIndex);
        }
        LOG.exit(METHOD);
    }
  
    /**
     * Builds a tab-separated text snapshot of the selected request state and every table cell, row
     * by row, and hands it to the history tab through appendString.
     */
    public void writeInitDataToFile()
    {
        final String METHOD = "writeInitDataToFile";
        LOG.enter(METHOD);
        
        StringBuffer buffer = new StringBuffer();
        

        buffer.append("Comparator Tab Information: \n\n");
        buffer.append("User Requested Comparator State: " + m_voCmReqStateComboBox.getSelectedItem() + "\n");
        buffer.append("---------------------------------------------------------\n");
        buffer.append("Object Name\t\tState\t\t\tCause\n");
        buffer.append("---------------------------------------------------------\n");
        
        for (int i = 0; i < m_table.getRowCount(); i++)
        {
            for (int j = 0; j < m_table.getColumnCount(); j++)
            {
                // Each cell, including the row name in column 0, is followed by two tabs, and each
                // row ends with a newline.
                buffer.append(m_table.getValueAt(i,j) +"\t\t");
            }
            buffer.append("\n");
        }
        buffer.append("---------------------------------------------------------\n\n");
        
        m_history.appendString(buffer.toString());
        
        LOG.exit(METHOD);
    }
    
    /**
     * This method pops up the Error Dialog
     */
    private void popupError(int error)
    {
        final String METHOD = "popupError";
        LOG.enter(METHOD, new Object[] {Integer.toString(error)});
        
        // Bring up the error message.
        if (m_window.isVisible())
        {
                m_dlgErrorPopup.display(error);
        }//end if
        
        LOG.exit(METHOD);
        
    }
 
}
