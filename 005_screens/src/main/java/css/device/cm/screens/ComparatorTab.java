package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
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
import pnm.util.Audit;

/* * User Interface components for the Comparator Tab.
 * It contains a CssJTable that displays the state and cause
 * fields of the Comparator, Power Supply and Fan
 * objects. The CssJTable consists of three columns: Object Name,
 * State, and Cause. The tab also shows the "Comparator Name" label
 * and the "User Requested Comparator State" JComboBox. The methods in
 * ComparatorTab can be classified as the following three categories:
 * 1 The constructor ComparatorTab as well as some simple initializing methods.
 * 2 Methods that update the comparator tab, either with the results
 *   of a request or with real time notifications.
 *   (The Method name begin with realTimeUpdate means it is for
 *    real time notification.
 * 3 Methods used when the user's request is supposed to be sent.
 *
 */
public class ComparatorTab extends JPanel implements CssConstants ,DeviceErrorCodes
{
    /**
     * Class comment: the tab keeps one table row per monitored object, and user-requested state
     * changes are only sent when the combo box was changed by the user rather than by an update
     * from the server.
     */
    private static final long serialVersionUID = 1L;
    /**
     * filename - use in audits
     */
    public static final String FILE  = "ComparatorTab";

    private final String USER_REQ_CM_STATE_LABEL        = "User Requested Comparator State";
    private final String USER_REQ_CM_STATE_TOOLTIP      = "Set the state of Comparator as per Users Request.";
    private final String USER_REQ_CM_STATE_STATUS_BAR_MSG
                                            = "Select State of Comparator from the Drop down Combo Box";
    private final String CM_NAME_LABEL        = "Comparator Name";
    private final String CM_NAME_TOOLTIP      = "Name assigned to the Comparator.";
    private final String N_A                               = "N/A";

    private JLabel   m_labCmName; // to display the Comparator name

    /**
     * Comparator instance
     */
    private Integer m_nCmInstanceID;

    /**
     * object names constants.
     * used in the JTable for the object names.
     */

    private final String[] TABLE_ROWS   = {
                                            "Comparator",
                                           "Power Supply",
                                           "Fan"
                                          };

    private final String[] TABLE_COLUMN_NAMES     = {
                                                        "Object Name",
                                                        "State",
                                                        "Cause"
                                                    };

    /**
     * TABLE_COLUMN_WIDTHS and TABLE_COLUMN_STATES are indexed by column number in
     * setTableColumnsWidthsAndStates(). Each needs one entry per table column, or that loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[]      TABLE_COLUMN_WIDTHS   = {   120,
                                                         130,
                                                         145
                                                    };

    private final boolean[] TABLE_COLUMN_STATES    = { false,
                                                       false,
                                                       false
                                                     };

    /**
     * used as the index for the TABLE_ROWS to get the correct
     * row information (object name).
     */
    private final int COMPARATOR_INDEX          = 0;
    /**
     * These row indices must follow the order of TABLE_ROWS, since the update methods address rows
     * by these numbers.
     */
    private final int POWER_SUPPLY_INDEX        = 1;
    private final int FAN_INDEX                 = 2;

    /**
     * Used to locate the correct column number in the table.
     */
    private final int STATE_INDEX   = 1;
    /**
     * These column indices must follow the order of TABLE_COLUMN_NAMES. Column 0 holds the object
     * name and is never overwritten by the updates.
     */
    private final int CAUSE_INDEX   = 2;


    /**
     * combobox indices of the user requested states and the
     * corresponding state values and texts.
     * @see getCmReqState()
     */
    private final int    USER_REQ_ENABLED_COMBO_INDEX = 0;
    /**
     * The combo index constants and the value constants pair up in order: index 0 sends 2, index 1
     * sends 3, index 2 sends 7. buildScreen() must add the items in this same order, or
     * getCmReqState() will send the wrong value.
     */
    private final int    USER_REQ_ENABLED_INT         = 2;
    private final String USER_REQ_ENABLED             = "Enabled";
    private final int    USER_REQ_DISABLED_COMBO_INDEX = 1;
    private final int    USER_REQ_DISABLED_INT        =  3;
    private final String USER_REQ_DISABLED            = "User Disabled";
    private final int    USER_REQ_RESTART_COMBO_INDEX = 2;
    private final int    USER_REQ_RESTART_INT         = 7;
    private final String USER_REQ_RESTART             = "Restart";

    /**
     * Cause string for the warning: comparator in V.52 test mode.
     */
    private static final String CM_CAUSE_V52_TEST_MODE;

    /**
     * the Listener for 'User Requested Comparator State' Combobox.
     * @see GenericListener
     */
    public GenericListener m_genericListener;

    /**
     * to display the comparator, power supply and fan information
     * Will be build in the method buildScreen().
     */
    public CssJTable m_table    ;

    /**
     * to display the user requested comparator state:
     * - Enabled
     * - User Disabled
     * - Restart
     * Will be build in the method buildScreen().
     * @see buildScreen
     */
    public JComboBox  m_voCmReqStateComboBox;

    /**
     * flag to keep track of whether the user changed the
     * user requested state combo box.
     * @see ComparatorTab#isSetRequired()
     */
    private volatile boolean m_bUserInitiated = true;

    /**
     * flag to keep track of the selection index of 'User Requested Comparator State'.
     * It's used to change back to the original state when the Comparator is in V.52 mode.
     */
    private int m_nOriginalIndex = -1;


    /**
     * the frame that contains this tab. stored so that we can unlock the
     * window after receiving the actual comparator state from the server.
     */
    private UIInternalFrame m_window;

    /**
     * The error pop up class for showing CSS Protocol Errors.
     */
    private ErrorPopup m_dlgErrorPopup = new ErrorPopup();


    /**
     * to display the current comparator, power supply and fan information
     * in the history tab table.
     */
    private HistoryTab m_history;

    /**
     * static Hashmaps to store the each state of the system
     */
    private static HashMap c_mapCMState 		= new HashMap();
    /**
     * The maps are static, so they are filled once and shared by every tab instance. Keys are
     * decimal strings with no padding or sign. For example, state 9 gives "9", which maps to
     * "Enabled", while "09" finds nothing and the cell shows N/A.
     */
    private static HashMap c_mapPSState 		= new HashMap();
    private static HashMap c_mapFanState        = new HashMap();
    private static HashMap c_mapCMCause 		= new HashMap();
    private static HashMap c_mapPSCause         = new HashMap();
    private static HashMap c_mapFanCause        = new HashMap();

    /*
     * static initializer to initialize the hashmaps
     */
    static{


        // initializing static hashmap with the Table of Comparator States
        c_mapCMState.put(new String("2"), "Restart");
        // The same number means different things in each map. For example, "2" is "Restart" for
        // the comparator but "Enabled" for the power supply and the fan, so each object must be
        // looked up in its own map.
        c_mapCMState.put(new String("3"), "Critical Malfunction");
        c_mapCMState.put(new String("4"), "User Disabled");
        c_mapCMState.put(new String("5"), "Major Malfunction");
        c_mapCMState.put(new String("8"), "Warning Malfunction");
        c_mapCMState.put(new String("9"), "Enabled");
        c_mapCMState.put(new String("10"), "Initialization");
        c_mapCMState.put(new String("11"), "Failsoft");

        /**
         * Cause string for the warning: comparator in V.52 test mode.
         */
        CM_CAUSE_V52_TEST_MODE = "Comparator In V.52 Test Mode";

        // initializing static hashmap with the Table of Comparator Causes
        c_mapCMCause.put(new String("1"),  "No Reason");
        c_mapCMCause.put(new String("2"),  "Fatal Error");
        c_mapCMCause.put(new String("6"),  "Comparator Reset");
        c_mapCMCause.put(new String("8"),  CM_CAUSE_V52_TEST_MODE);
        c_mapCMCause.put(new String("12"), "User Disabled");
        c_mapCMCause.put(new String("14"), "User Requested");
        c_mapCMCause.put(new String("15"), "Comparator In Channel Failsoft");
        c_mapCMCause.put(new String("18"), "1PPS Failure");
        c_mapCMCause.put(new String("19"), "Software Version Mismatch");
        c_mapCMCause.put(new String("20"), "NVM is corrupted");

        // initializing static hashmap with the Table of Power Supply States
        c_mapPSState.put(new String("2"), "Enabled");
        c_mapPSState.put(new String("4"), "Critical Malfunction");
        c_mapPSState.put(new String("5"), "Major Malfunction");
        c_mapPSState.put(new String("6"), "Minor Malfunction");
        c_mapPSState.put(new String("7"), "Warning Malfunction");

        // initializing static hashmap with the Table of Power Supply Causes
        c_mapPSCause.put(new String("1"), "No Reason");
        c_mapPSCause.put(new String("2"), "PS Fan Failure");
        c_mapPSCause.put(new String("3"), "Input Voltage Failure");
        c_mapPSCause.put(new String("4"), "Excessive Battery Temperature");
        c_mapPSCause.put(new String("5"), "Detected Battery Voltage Failure");
        c_mapPSCause.put(new String("6"), "28 Volt Line Failure");
        c_mapPSCause.put(new String("7"), "PS Hardware Failure");

        // initializing static hashmap with the Table of Fan States
        c_mapFanState.put(new String("2"), "Enabled");
        c_mapFanState.put(new String("4"), "Critical Malfunction");
        c_mapFanState.put(new String("5"), "Major Malfunction");

        // initializing static hashmap with the Table of Fan Causes
        c_mapFanCause.put(new String("1"), "No Reason");
        c_mapFanCause.put(new String("2"), "Hardware Failure");

    }
    /**
     * Constructor method that sets the layout manager for this tab.
     *
     * @param history - parameter is used to pass on the
     * reference of the class in order that table in the history
     * tab can be updated with the current information displayed in comparator Tab.
     * @see HistoryTab
     */
    public ComparatorTab(HistoryTab history)
    {
        Audit.audit(1009, FILE, "Enter Constructor");
        // The history tab is used by the real-time updates and by writeInitDataToFile(), so it
        // must be supplied before either of them runs.
        m_history = history;

        // set a grid bag layout for this tab.
        this.setLayout(new GridBagLayout());

        Audit.audit(1010, FILE, "Exit Constructor");
    }

    /**
     * method to set the width and state of the columns in a cssJTable.
     *
     * @param table is the cssJTable to manipulate.
     * @see CssJTable
     */
    private void setTableColumnsWidthsAndStates(JTable table)
    {
        int col;
        TableColumn column = null;

        JTextField comp = null;

        /*
           set the width of each column in the JTable
           based on the value in WIDTHS which is a class
           variable.
        */
        for (col = 0; col < table.getColumnCount(); col++)
        {
            // The column loop only works on a table with at least one row, because it asks for the
            // cell editor of row 0. That editor component must be a JTextField, or the cast fails.
            column = table.getColumnModel().getColumn(col);

            // find the state of the column (selectable or not)
            comp = (JTextField)((JTextField)
            ((table.getCellEditor(0, 0)).getTableCellEditorComponent(table, null, true, 0, col)));

            // set the width of the column
            column.setMinWidth(TABLE_COLUMN_WIDTHS[col]);
            column.setPreferredWidth(TABLE_COLUMN_WIDTHS[col]);

            // describes the state (edibility of cell content) of the column.
            comp.setEnabled(TABLE_COLUMN_STATES[col]);
        }
    }

    /**
     * Constructs the UI components for the Comparator Tab.
     *
     * @param g_window is the JInternalFrame that contains this tab.
     *                 unlocked after updates and used to decide whether errors are shown.
     * @param g_statusBarListener is used to register Components to the list of observed components
     *                 on status bar.
     *
     * @see StatusBarListener.
     */
    public void buildScreen(UIInternalFrame g_window,StatusBarListener g_statusBarListener)
    {
        Audit.audit(1009, FILE,
                    "Enter buildScreen() arguments:g_window = " + g_window+ " g_statusBarListener = " + g_statusBarListener);

        int i                                    = 0;
        // The frame is kept so the update methods can unlock it and so popupError() can check
        // whether it is visible. buildScreen() must therefore run before any update or error call.
        m_window 								 = g_window;

        // JPanel to build the sub tab - Title Heading
        JPanel v_subPanel_Title         		 = new JPanel();

        // initialize the grid layout for this sub tab - Title Heading
        // GridLayout(int rows, int cols, int hgap, int vgap)
        v_subPanel_Title.setLayout( new GridLayout ( 2, 2, 30, 5));

        // Create and Add the Comparator Name Labels to the left of the component Names
        JLabel       v_labCommpName = new JLabel(CM_NAME_LABEL);
        v_labCommpName.setToolTipText(CM_NAME_TOOLTIP);
        m_labCmName                   = new JLabel(N_A);
        JLabel       v_labCmReqState  = new JLabel(USER_REQ_CM_STATE_LABEL);
        v_labCmReqState.setToolTipText(USER_REQ_CM_STATE_TOOLTIP);

        v_subPanel_Title.add(v_labCommpName);
        v_subPanel_Title.add(m_labCmName);
        v_subPanel_Title.add(v_labCmReqState);

        // add the combobox to SubPanel - Title Heading
        m_genericListener = new GenericListener();
        m_voCmReqStateComboBox = new JComboBox();
        // The order of these items fixes the combo indices used by the USER_REQ_*_COMBO_INDEX
        // constants.
        m_voCmReqStateComboBox.addItem (USER_REQ_ENABLED);
        m_voCmReqStateComboBox.addItem (USER_REQ_DISABLED);
        m_voCmReqStateComboBox.addItem (USER_REQ_RESTART);
        v_subPanel_Title.add(m_voCmReqStateComboBox);


        // keep the panel from shrinking below its current size
        v_subPanel_Title.setMinimumSize(v_subPanel_Title.getSize());

        // add all the components of sub panel - CM Name Heading  to the
        // actual Comparator Tab
        GridBagAdder.add (this, v_subPanel_Title,
                  0,0,
                  1.0,0.0,
                  1,1,
                  GridBagConstraints.WEST,
                  GridBagConstraints.NONE,
                  10,5,5, 5, 0, 0);



        Object [][] v_arrObj;
        v_arrObj = new Object[TABLE_ROWS.length][3];
        for(i = 0; i < TABLE_ROWS.length; i++)
        {
            // Each row starts with its object name and single-space state and cause cells, the
            // same blank value that initialize() writes back.
            v_arrObj[i] = new Object[]{TABLE_ROWS[i]," "," "};
        }

        DefaultTableModel model = new DefaultTableModel(v_arrObj,TABLE_COLUMN_NAMES);

        m_table = new CssJTable(model);

        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        // set the column widths
        setTableColumnsWidthsAndStates(m_table);

        // make the size of table exactly big enough to hold all content
        m_table.setPreferredScrollableViewportSize(m_table.getSize());


        // the table is shown inside a scroll pane that is added to the tab.
        JScrollPane v_scrollPane = new JScrollPane();
        v_scrollPane.setViewportView(m_table);
        v_scrollPane.setPreferredSize(m_table.getPreferredScrollableViewportSize());

        GridBagAdder.add(this,v_scrollPane,0,1,1.0,1.0,1,1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.BOTH,
                         20,5,5,5,0,0);


        // reset the fields to their initial values.
        initialize();


        // The status bar message is registered only after the combo box exists.
        g_statusBarListener.registerComponent(m_voCmReqStateComboBox, USER_REQ_CM_STATE_STATUS_BAR_MSG);


        Audit.audit (1010, FILE, "Exit buildScreen()");
    }

    /**
     * Resets the name, the requested state and the table cells to their initial values.
     *
     */
    public void initialize()
    {
        Audit.audit(1009, FILE , "Enter initialize()");

        int i, j = 0;

        // initialize name
        m_labCmName.setText(N_A);

        // The flag is cleared around the programmatic selection so that this reset is not taken as
        // a user request, then it is set again.
        m_bUserInitiated = false;
        // initialize user requested state of comparator
        m_voCmReqStateComboBox.setSelectedIndex (USER_REQ_ENABLED_COMBO_INDEX);
        m_bUserInitiated = true;
        /*
         * initialize state and cause field of comparator, power supply and fan
         */
        for(i = 0; i < m_table.getRowCount(); i++)
        {
            // The loop starts at column 1 so the object names in column 0 are kept.
            for(j = 1; j < m_table.getColumnCount(); j++)
            {
                    m_table.setValueAt(" ", i, j);

            }
        }

        Audit.audit(1010, FILE , "Exit initialize()");
    }

    /**
     * To update the Comparator's information in the screen.
     * @param p_nError error code indicating whether an protocol error has occurred.
     *                 if p_nError is not 0 it will pop up an error dialog
     *
     * @param p_tabInstance array containing the ComparatorID
     * @param p_tabState    array containing the state value
     * @param p_tabCause    array containing the cause value
     * @param p_tabReqState array containing the user requested state value
     */
    public void updateCmParams(int p_nError, Integer [] p_tabInstance, Integer[] p_tabState, Integer[] p_tabCause, Integer[] p_tabReqState)
    {
        Audit.audit(1009, FILE, "Enter updateCmParams()" +
             "arguments: p_nError = " + p_nError + 
             "p_tabInstance = " + p_tabInstance +
             "p_tabState = " + p_tabState + 
             "p_tabCause = " + p_tabCause + 
             "p_tabReqState" + p_tabReqState);
        String v_sState = null;
        String v_sCause = null;
        try
        {
            if(p_nError == 0)
            {

                // Only element 0 of each array is read, so every array must hold at least one
                // element. The instance ID kept here is what getCmReqState() later sends.
                m_nCmInstanceID = p_tabInstance[0];

                // Integer.toString() gives the plain decimal key the maps use. Unknown codes fall
                // back to N/A just below.
                v_sState              = (String) c_mapCMState.get(p_tabState[0].toString());
                v_sCause              = (String) c_mapCMCause.get(p_tabCause[0].toString());

                if(null == v_sState)
                {
                    v_sState = N_A;
                }
                if(null == v_sCause)
                {
                    v_sCause = N_A;
                }
                m_table.setValueAt(v_sState, COMPARATOR_INDEX, STATE_INDEX);
                m_table.setValueAt(v_sCause, COMPARATOR_INDEX, CAUSE_INDEX);

                // The flag is left false after the selection is set from the server value. The
                // next isSetRequired() call therefore returns false and sets the flag back to
                // true.
                m_bUserInitiated = false;

                // update comparator state
                switch (p_tabReqState[0].intValue())
                {
                    case USER_REQ_ENABLED_INT:
                        m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_ENABLED_COMBO_INDEX);
                        break;

                    case USER_REQ_DISABLED_INT:
                        m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_DISABLED_COMBO_INDEX);
                        break;

                    case USER_REQ_RESTART_INT:
                        m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_RESTART_COMBO_INDEX);
                        break;

                    // An unrecognised requested-state value leaves the current selection as it is,
                    // and the index recorded below reflects that selection.
                    default:
                        Audit.audit(1002, FILE , "Invalid User Requested state" + p_tabReqState[0].toString());
                }

                // This records the server-confirmed selection as the baseline. isSetRequired() and
                // updateCmReqState() restore it when a change is refused.
                m_nOriginalIndex = m_voCmReqStateComboBox.getSelectedIndex();

            }
            else
            {
                Audit.audit(1002, FILE, "Error in getting CM State and Cause fields");
                popupError(-393368);
            }
        }
        catch (NumberFormatException e)
        {
            Audit.audit(1002,FILE, "Number Format Exception while updating CM Params");
        }

        // The window is unlocked after both the success path and the error path, including a
        // caught NumberFormatException.
        m_window.unlockWindow();
        Audit.audit(1010, FILE, "Exit updateCmParams()");
    }

    /**
     * To update the Power supply's  information in the screen.
     *
     * @param p_nError      error code indicating whether an protocol error has occured
     *                      if p_nError is not 0 it will pop up an error dialog
     * @param p_tabInstance array containing the ComparatorID
     * @param p_tabState    array containing the state value
     * @param p_tabCause    array containing the cause value
     */
    public void updatePSParams(int p_nError, Integer [] p_tabInstance, Integer[] p_tabState, Integer[] p_tabCause)
    {
        Audit.audit(1009, FILE, "Enter updatePSParams()" +
        "arguments: p_nError = " + p_nError + 
        "p_tabInstance = " + p_tabInstance +
        "p_tabState = " + p_tabState + 
        "p_tabCause = " + p_tabCause);
        String v_sState = null;
        String v_sCause = null;

        try
        {
           if(p_nError == 0)
            {
               // Power supply codes are looked up in the power supply maps, where the same numbers
               // mean different things than for the comparator.
               v_sState              = (String) c_mapPSState.get(p_tabState[0].toString());
               v_sCause              = (String) c_mapPSCause.get(p_tabCause[0].toString());

               if(null == v_sState)
                {
                    v_sState = N_A;
                }
               if(null == v_sCause)
                {
                    v_sCause = N_A;
                }
               m_table.setValueAt(v_sState, POWER_SUPPLY_INDEX, STATE_INDEX);
               m_table.setValueAt(v_sCause, POWER_SUPPLY_INDEX, CAUSE_INDEX);
            }
           else
           {
                Audit.audit(1002, FILE, "Error in getting Power Supply State and Cause fields");
                popupError(-393370);
            }
        }
        catch (NumberFormatException e)
        {
            Audit.audit(1002,FILE, "Number Format Exception while updating PS Params");
        }
        m_window.unlockWindow();
        Audit.audit(1010, FILE, "Exit updatePSParams()");
    }


    /**
     * To update the Fan's information in the screen.
     *
     * @param p_nError error code indicating whether an protocol error has occured
     *                 if p_nError is not 0 it will pop up an error dialog.
     *
     * @param p_tabInstance array containing the ComparatorID
     * @param p_tabState    array containing the state value
     * @param p_tabCause    array containing the cause value
     */
    public void updateFanParams(int p_nError, Integer [] p_tabInstance, Integer[] p_tabState, Integer[] p_tabCause)
    {
        Audit.audit(1009, FILE, "Enter updateFanParams()" +
        "arguments: p_nError = " + p_nError + 
        "p_tabInstance = " + p_tabInstance +
        "p_tabState = " + p_tabState + 
        "p_tabCause = " + p_tabCause);
        String v_sState = null;
        String v_sCause = null;
        try
        {
           if(p_nError == 0)
            {
               v_sState              = (String) c_mapFanState.get(p_tabState[0].toString());
               v_sCause              = (String) c_mapFanCause.get(p_tabCause[0].toString());

               if(null == v_sState)
                {
                    v_sState = N_A;
                }
               if(null == v_sCause)
                {
                    v_sCause = N_A;
                }

               m_table.setValueAt(v_sState, FAN_INDEX, STATE_INDEX);
               m_table.setValueAt(v_sCause, FAN_INDEX, CAUSE_INDEX);
            }
           else
           {
                Audit.audit(1002, FILE, "Error in getting Fan State and Cause fields");
                popupError(-393399);
            }
        }
        catch (NumberFormatException e)
        {
            Audit.audit(1002,FILE, "Number Format Exception while updating Fan Params");
        }
        m_window.unlockWindow();
        Audit.audit(1010, FILE, "Exit updateFanParams()");
    }

    /**
     * Updates the user interface with the real-time notified Comparator information
     * and adds it to the history table.
     *
     * @param p_sTime         String containing the time the module was updated.
     * @param p_sStateNum     String containing the state number.
     * @param p_sStateVal     String containing the state value used to look up the state text.
     * @param p_sCauseNum     String containing the cause number.
     * @param p_sCauseVal     String containing the cause value used to look up the cause text.
     *
     */
    public void realTimeUpdateCMParams(String p_sTime, String p_sStateNum, String p_sStateVal,
                                       String p_sCauseNum, String p_sCauseVal)
    {
        Audit.audit(1009, FILE, "Enter realTimeUpdateCMParams()" +
              "arguments: p_sTime = " + p_sTime + "p_sStateNum = " + p_sStateNum +
              "p_sStateVal = " + p_sStateVal + "p_sCauseNum = " + p_sCauseNum +
              "p_sCauseVal = " + p_sCauseVal);
        String v_sState = null;
        String v_sCause = null;

        // The notified value strings are used as map keys directly, without conversion. They must
        // match the key form exactly, for example "8" and not " 8", or the cell shows N/A.
        v_sState              = (String) c_mapCMState.get(p_sStateVal);
        v_sCause              = (String) c_mapCMCause.get(p_sCauseVal);

        if(null == v_sState)
        {
            v_sState = N_A;
        }
        if(null == v_sCause)
        {
            v_sCause = N_A;
        }

        m_table.setValueAt(v_sState, COMPARATOR_INDEX, STATE_INDEX);
        m_table.setValueAt(v_sCause, COMPARATOR_INDEX, CAUSE_INDEX);


        // update the history table with the current information.
        String v_sMO = TABLE_ROWS[COMPARATOR_INDEX] ;

        // The history row gets the same text shown in the table, including N/A for unknown codes.
        m_history.updateHistoryTable(p_sTime, v_sMO, v_sState, v_sCause );
        Audit.audit(1010, FILE, "Exit realTimeUpdateCMParams()");
    }

    /**
     * Updates the user interface with the real-time notified Power Supply information
     * and adds it to the history table.
     *
     * @param p_sTime         String containing the time the module was updated.
     * @param p_sStateNum     String containing the state number.
     * @param p_sStateVal     String containing the state value used to look up the state text.
     * @param p_sCauseNum     String containing the cause number.
     * @param p_sCauseVal     String containing the cause value used to look up the cause text.
     *
     */
    public void realTimeUpdatePSParams(String p_sTime, String p_sStateNum, String p_sStateVal,
                                       String p_sCauseNum, String p_sCauseVal)
    {
        Audit.audit(1009, FILE, "Enter realTimeUpdatePSParams()" +
              "arguments: p_sTime = " + p_sTime + "p_sStateNum = " + p_sStateNum +
              "p_sStateVal = " + p_sStateVal + "p_sCauseNum = " + p_sCauseNum +
              "p_sCauseVal = " + p_sCauseVal);
        String v_sState = null;
        String v_sCause = null;

        v_sState              = (String) c_mapPSState.get(p_sStateVal);
        v_sCause              = (String) c_mapPSCause.get(p_sCauseVal);

        if(null == v_sState)
        {
            v_sState = N_A;
        }
        if(null == v_sCause)
        {
            v_sCause = N_A;
        }

        m_table.setValueAt(v_sState, POWER_SUPPLY_INDEX, STATE_INDEX);
        m_table.setValueAt(v_sCause, POWER_SUPPLY_INDEX, CAUSE_INDEX);


        // update the history table with the current information.
        String v_sMO = TABLE_ROWS[POWER_SUPPLY_INDEX] ;

        m_history.updateHistoryTable(p_sTime, v_sMO, v_sState, v_sCause );
        Audit.audit(1010, FILE, "Exit realTimeUpdatePSParams()");
    }

    /**
     * Updates the user interface with the real-time notified Fan information
     * and adds it to the history table.
     *
     * @param p_sTime         String containing the time the module was updated.
     * @param p_sStateNum     String containing the state number.
     * @param p_sStateVal     String containing the state value used to look up the state text.
     * @param p_sCauseNum     String containing the cause number.
     * @param p_sCauseVal     String containing the cause value used to look up the cause text.
     *
     */
    public void realTimeUpdateFanParams(String p_sTime, String p_sStateNum, String p_sStateVal,
                                       String p_sCauseNum, String p_sCauseVal)
    {
        Audit.audit(1009, FILE, "Enter realTimeUpdateFanParams()" +
              "arguments: p_sTime = " + p_sTime + "p_sStateNum = " + p_sStateNum +
              "p_sStateVal = " + p_sStateVal + "p_sCauseNum = " + p_sCauseNum +
              "p_sCauseVal = " + p_sCauseVal);
        String v_sState = null;
        String v_sCause = null;

        v_sState              = (String) c_mapFanState.get(p_sStateVal);
        v_sCause              = (String) c_mapFanCause.get(p_sCauseVal);

        if(null == v_sState)
        {
            v_sState = N_A;
        }
        if(null == v_sCause)
        {
            v_sCause = N_A;
        }

        m_table.setValueAt(v_sState, FAN_INDEX, STATE_INDEX);
        m_table.setValueAt(v_sCause, FAN_INDEX, CAUSE_INDEX);


        // update the history table with the current information.
        String v_sMO = TABLE_ROWS[FAN_INDEX] ;

        m_history.updateHistoryTable(p_sTime, v_sMO, v_sState, v_sCause );
        Audit.audit(1010, FILE, "Exit realTimeUpdateFanParams()");
    }

    /**
     * Shows the Comparator name in the tab.
     *
     * @param p_nError error code indicating whether an
     *  protocol error has occurred. if p_nError is not 0
     *  it will pop up an error dialog.
     * @param p_tabName array whose first element is the Comparator name.
     *
     */
    public void getInitialCmData(int p_nError, String [] p_tabName)
    {
        Audit.audit(1009, FILE,
                "Enter getInitialCmData() " + "arguments: p_nError = " + p_nError + " p_tabName = " + p_tabName[0]);
        if (0 == p_nError)
        {
            // The name is shown only on success. On error the label keeps its previous text, which
            // is N/A after initialize().
            m_labCmName.setText(p_tabName[0]);
        }
        else
        {
            Audit.audit(1002, FILE,
                    "Error in getting Comparator Instance ID, Name, Req State");
            popupError(-393396);
        }
        Audit.audit(1010,FILE, "Exit getInitialCmData()");
    }
    
    /**
     * Returns true if the user changed the user requested state combo
     * box, the comparator instance is known and the comparator is not in
     * V.52 test mode. Returns false otherwise.
     *
     * @return boolean true, a user change requires SET. false otherwise
     */
    public boolean isSetRequired()
    {

        Audit.audit(1009, FILE, "Enter isSetRequired()");

        // A false flag means the last selection came from code, so nothing is sent.
        // Nothing is sent either while the comparator instance is still unknown.
        boolean returnValue = m_bUserInitiated && (null != m_nCmInstanceID);

        if (true == returnValue)
        {
            // If this is comparator v52 mode, it can't be reset.
            String v_sCmCause = (String)m_table.getValueAt(COMPARATOR_INDEX, CAUSE_INDEX);
            if (CM_CAUSE_V52_TEST_MODE.equals(v_sCmCause))
            {
                popupError(-393398);
                // The flag is cleared before reverting so that restoring the selection is not seen
                // as a new user change.
                m_bUserInitiated = false;
                m_voCmReqStateComboBox.setSelectedIndex(m_nOriginalIndex);
                returnValue = m_bUserInitiated = false;
            }
        }
        // The flag is always re-armed on exit, so the next user change of the combo box counts
        // again.
        m_bUserInitiated = true;
        Audit.audit(1010, FILE,
                            "Exit isSetRequired() return: " + returnValue);
        return returnValue;
    }

    /**
     * Returns the state to which the user has requested the Comparator.
     * The Index is the instance of the object in MIB to be changed.
     * nState is one of the following:
     * 			- Enabled
     *          - User Disabled
     *          - Restart
     *
     * @return the Object containing the Instance of the CM object in
     * Comparator MIB and the state corresponding to one of the values
     * given above.
     */
    public Object[] getCmReqState()
    {
        Integer v_nState = null;
        Audit.audit(1009, FILE, "Enter getCmReqState()");

        switch (m_voCmReqStateComboBox.getSelectedIndex())
        {
            case USER_REQ_ENABLED_COMBO_INDEX:
                v_nState = new Integer(USER_REQ_ENABLED_INT);
                break;

            case USER_REQ_DISABLED_COMBO_INDEX:
                v_nState = new Integer(USER_REQ_DISABLED_INT);
                break;

            case USER_REQ_RESTART_COMBO_INDEX:
                v_nState = new Integer(USER_REQ_RESTART_INT);
                break;

            default:
                Audit.audit(1002, FILE, "Unexpected User Requested state"
                            + m_voCmReqStateComboBox.getSelectedIndex());
        }

        // The instance is prefixed with a dot and both parts are sent as strings. For example,
        // instance 5 with Restart selected gives {".5", "7"}.
        Object[] v_arrObj = {("." + m_nCmInstanceID.toString()), v_nState.toString()};

        Audit.audit(1010, FILE,
                    "Exit getCmReqState() return: " + v_arrObj);

        return v_arrObj;
    }

    /**
     * Handles the result of setting the user requested state;
     * restores the previous selection on error.
     */
    public void updateCmReqState(int p_nError)
    {
        Audit.audit(1009, FILE,"Enter updateCmReqState()" +
            "arguments: p_nError = " + p_nError);

        // On failure, the combo box goes back to the last confirmed selection. The flag is cleared
        // so that this revert is not sent as a new request, and it stays false until
        // isSetRequired() next runs.
        if (0 != p_nError)
        {
            Audit.audit(1002, FILE, "Error in setting User Requested State for Comparator");
            popupError(-393397 );
            m_bUserInitiated = false;
            m_voCmReqStateComboBox.setSelectedIndex(m_nOriginalIndex);
        }
        else
        {
            // On success, the newly set selection becomes the baseline for later reverts.
            m_nOriginalIndex = m_voCmReqStateComboBox.getSelectedIndex();
        }
        Audit.audit(1010, FILE,"Exit updateCmReqState()");
    }

    /**
     * Writes data to history tab buffer.
     */
    public void writeInitDataToFile()
    {
        Audit.audit(1009, FILE, "Enter writeInitDataToFile()");

        int i, j;

        StringBuffer tempBuffer = new StringBuffer();

        tempBuffer.append("Comparator Tab Information: \n\n");

        // User requested Comparator State
        tempBuffer.append("User Requested Comparator State: " + m_voCmReqStateComboBox.getSelectedItem() + "\n");
        tempBuffer.append("---------------------------------------------------------\n");
        tempBuffer.append("Object Name\t\tState\t\t\tCause\n");
        tempBuffer.append("---------------------------------------------------------\n");

        for(i = 0; i < m_table.getRowCount(); i++)
        {
            for(j = 0; j < m_table.getColumnCount(); j++)
            {
                // Every column is written, including the object name. Cells that have never been
                // updated print as a single space.
                tempBuffer.append(m_table.getValueAt(i,j) + "\t\t");
            }
            // carriage return after each row printed
            tempBuffer.append("\n");
        }
        tempBuffer.append("---------------------------------------------------------\n\n");

        m_history.appendString(tempBuffer.toString());

        Audit.audit(1010,FILE, "Exit writeInitDataToFile()");
    }

    /**
     * Displays an error popup for the given message code.
     *
     * @param p_nMessageCode the code of the message to display
     */
    private void popupError(int p_nMessageCode)
    {
        Audit.audit(1009,FILE,"Enter popupError(). Message code: " + p_nMessageCode);

        // The error is still audited above, but the dialog appears only while the frame is
        // visible.
        if (m_window.isVisible())
        {
            // do not display an error popup dialog if the screen is not visible
            m_dlgErrorPopup.display(p_nMessageCode);
        }

        Audit.audit(1010, FILE, "Exit popupError()");
    }
}
