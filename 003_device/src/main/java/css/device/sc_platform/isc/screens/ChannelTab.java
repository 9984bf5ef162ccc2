package css.device.sc_platform.isc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * The "Channel" tab of the ISC status panel: one row per channel with its state, cause and
 * the user requested state, which the user changes in the table (Enabled / User Disabled).
 * State changes arriving as traps update the row and are written to the history tab.
 * The channel state and cause codes are not in the tree; they follow the soft state codes of the
 * site controller tab (2 Enabled, 3 User Disabled as requested states; the unconfigured channel
 * state 3 as swdl's chlStateUnconfigured).
 * The SC Summit status panel shows the same tab through SCSummitChannelTab, with its own history tab.
 */
public class ChannelTab extends JPanel implements CssConstants, DeviceErrorCodes, DeviceConstants
{
    private static final long serialVersionUID = 1L;

    /** The class name the audit lines carry. */
    private final String FILE = getClass().getSimpleName();

    private static final String N_A = "N/A";

    private static final String[] COLUMNS = { "Object Name", "State", "Cause", "User Requested State" };

    /** Column of the user requested state, read by the site call load capacity panel too. */
    private static final int REQ_STATE_COLUMN = 3;

    /** Requested state codes of ISC_ChlReqState. */
    private static final int REQ_ENABLED = 2;
    private static final int REQ_USER_DISABLED = 3;

    /** Channel state code of an unconfigured channel. */
    private static final int STATE_UNCONFIGURED = 3;

    private static final Map CHANNEL_STATE = new HashMap();
    private static final Map CHANNEL_CAUSE = new HashMap();

    static {
        CHANNEL_STATE.put(new Integer(1), "Unknown");
        CHANNEL_STATE.put(new Integer(2), CHANNEL_ENABLED);
        CHANNEL_STATE.put(new Integer(STATE_UNCONFIGURED), CHANNEL_UNCONFIGURED);
        CHANNEL_STATE.put(new Integer(4), CHANNEL_USER_DISABLED);
        CHANNEL_STATE.put(new Integer(5), "Initialization");
        CHANNEL_STATE.put(new Integer(6), "Critical Malfunction");
        CHANNEL_STATE.put(new Integer(7), "Major Malfunction");

        CHANNEL_CAUSE.put(new Integer(1), "No Reason");
        CHANNEL_CAUSE.put(new Integer(2), "User Requested");
        CHANNEL_CAUSE.put(new Integer(3), "Hardware Failure");
        CHANNEL_CAUSE.put(new Integer(4), "Link Failure");
        CHANNEL_CAUSE.put(new Integer(5), "Not Configured");
    }

    /** The channel table; column 3 holds the user requested state. */
    public CssJTable m_table;

    private DefaultTableModel m_model;

    private UIInternalFrame m_window;

    private HistoryTab m_history;

    private ErrorPopup m_errPopup = new ErrorPopup();

    /** Channel instance of each table row. */
    private Integer[] m_instances = new Integer[0];

    /** Requested state shown per row after the last device read or successful set. */
    private String[] m_originalReqStates = new String[0];

    /** Row whose requested state the user changed last. */
    private int m_changedRow = -1;

    /** False while the program itself writes into the table. */
    private boolean m_userInitiated = true;

    public ChannelTab(HistoryTab p_history)
    {
        Audit.audit(1009, FILE, "Enter Constructor");
        m_history = p_history;
        setLayout(new GridBagLayout());
        Audit.audit(1010, FILE, "Exit Constructor");
    }

    /**
     * Builds the channel table.
     * @param g_window the window of the status panel
     * @param g_statusBarListener the status bar listener the table help text is registered with
     */
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter buildScreen()");
        m_window = g_window;

        m_model = new DefaultTableModel(new Object[0][0], COLUMNS) {
            private static final long serialVersionUID = 1L;

            public boolean isCellEditable(int row, int column)
            {
                // Only the requested state of a configured channel can be changed.
                return (column == REQ_STATE_COLUMN)
                       && !CHANNEL_UNCONFIGURED.equals(getValueAt(row, REQ_STATE_COLUMN));
            }
        };
        m_table = new CssJTable(m_model);
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        JComboBox reqStateCbBox = new JComboBox(new String[] { CHANNEL_ENABLED, CHANNEL_USER_DISABLED });
        m_table.getColumnModel().getColumn(REQ_STATE_COLUMN).setCellEditor(new DefaultCellEditor(reqStateCbBox));
        int[] widths = { 90, 110, 110, 140 };
        for (int i = 0; i < widths.length; i++) {
            m_table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }

        m_model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent evt)
            {
                // A user edit of the requested state is sent to the device through the listener
                // rule of the table; values the program writes are not.
                if (m_userInitiated && (evt.getType() == TableModelEvent.UPDATE)
                    && (evt.getColumn() == REQ_STATE_COLUMN) && (evt.getFirstRow() >= 0)
                    && (evt.getFirstRow() < m_originalReqStates.length)
                    && !m_originalReqStates[evt.getFirstRow()].equals(m_model.getValueAt(evt.getFirstRow(), REQ_STATE_COLUMN))) {
                    m_changedRow = evt.getFirstRow();
                    m_table.notifyGuiListener();
                }
            }
        });

        JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(400, 200));
        GridBagLayoutAdder.add(this, scrollPane, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 20, 0, 0, 0, 0);

        g_statusBarListener.registerComponent(m_table, "Select the User Requested State of a Channel in the table");
        initialize();
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Clears the table.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        if (m_table != null && m_table.isEditing()) {
            m_table.getCellEditor().cancelCellEditing();
        }
        m_userInitiated = false;
        m_model.setRowCount(0);
        m_userInitiated = true;
        m_instances = new Integer[0];
        m_originalReqStates = new String[0];
        m_changedRow = -1;
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Fills the table from the channel walk.
     * @param g_error the error of the walk
     * @param g_instance channel instances
     * @param g_state channel states
     * @param g_cause channel causes
     * @param g_reqState user requested channel states
     */
    public void updateChannelParams(int g_error, Integer[] g_instance, Integer[] g_state,
                                    Integer[] g_cause, Integer[] g_reqState)
    {
        Audit.audit(1009, FILE, "Enter updateChannelParams() g_error = " + g_error);
        if (g_error == 0 && g_instance != null && g_state != null && g_cause != null && g_reqState != null) {
            initialize();
            int count = Math.min(Math.min(g_instance.length, g_state.length), Math.min(g_cause.length, g_reqState.length));
            m_instances = new Integer[count];
            m_originalReqStates = new String[count];
            m_userInitiated = false;
            for (int i = 0; i < count; i++) {
                m_instances[i] = g_instance[i];
                int state = g_state[i].intValue();
                m_originalReqStates[i] = convReqState(state, g_reqState[i].intValue());
                m_model.addRow(new Object[] { "Channel " + g_instance[i], convState(state),
                                              convCause(g_cause[i].intValue()), m_originalReqStates[i] });
            }
            m_userInitiated = true;
        } else {
            Audit.audit(1002, FILE, "Error in getting Channel Instance, State, Cause and Req State");
            popupError(-458754);
        }
        Audit.audit(1010, FILE, "Exit updateChannelParams()");
    }

    /**
     * Gives the instance suffix and the value for the requested state the user selected.
     * @return { ".instance", "value" }
     */
    public Object[] getChlReqState()
    {
        Audit.audit(1009, FILE, "Enter getChlReqState()");
        Object[] ret = null;
        if (m_changedRow >= 0 && m_changedRow < m_instances.length) {
            Object selected = m_model.getValueAt(m_changedRow, REQ_STATE_COLUMN);
            int value = CHANNEL_USER_DISABLED.equals(selected) ? REQ_USER_DISABLED : REQ_ENABLED;
            ret = new Object[] { "." + m_instances[m_changedRow], Integer.toString(value) };
        }
        Audit.audit(1010, FILE, "Exit getChlReqState()");
        return ret;
    }

    /**
     * Shows the result of setting a requested state; on failure the row gets its previous value.
     * @param g_error the result of the set
     */
    public void updateChlReqState(int g_error)
    {
        Audit.audit(1009, FILE, "Enter updateChlReqState() g_error = " + g_error);
        if (m_changedRow >= 0 && m_changedRow < m_originalReqStates.length) {
            if (g_error != 0) {
                Audit.audit(1002, FILE, "Error in setting User Requested State for Channel");
                popupError(-458755);
                m_userInitiated = false;
                m_model.setValueAt(m_originalReqStates[m_changedRow], m_changedRow, REQ_STATE_COLUMN);
                m_userInitiated = true;
            } else {
                m_originalReqStates[m_changedRow] = (String) m_model.getValueAt(m_changedRow, REQ_STATE_COLUMN);
            }
        }
        m_changedRow = -1;
        Audit.audit(1010, FILE, "Exit updateChlReqState()");
    }

    /**
     * Updates a channel row from a state/cause trap and writes the change to the history tab.
     * @param p_sTime the time of the event (epoch seconds)
     * @param p_sStateNameNumber the state name with the channel instance as its last part
     * @param p_sStateVal the state value
     * @param p_sCauseNameNumber the cause name with the channel instance
     * @param p_sCauseVal the cause value
     */
    public void realTimeUpdate(String p_sTime, String p_sStateNameNumber, String p_sStateVal,
                               String p_sCauseNameNumber, String p_sCauseVal)
    {
        Audit.audit(1009, FILE, "Enter realTimeUpdate() " + p_sStateNameNumber + "=" + p_sStateVal
                                + ", " + p_sCauseNameNumber + "=" + p_sCauseVal);
        int state = -1;
        int cause = -1;
        int instance = -1;
        try {
            state = Integer.parseInt(p_sStateVal.trim());
            cause = Integer.parseInt(p_sCauseVal.trim());
            instance = Integer.parseInt(p_sStateNameNumber.substring(p_sStateNameNumber.lastIndexOf('.') + 1));
        } catch (NumberFormatException ne) {
            Audit.audit(1002, FILE, "Number Format Exception while processing the Trap");
        }

        String stateText = convState(state);
        String causeText = convCause(cause);
        String objectName = "Channel " + instance;
        for (int row = 0; row < m_instances.length; row++) {
            if (m_instances[row].intValue() == instance) {
                m_userInitiated = false;
                m_model.setValueAt(stateText, row, 1);
                m_model.setValueAt(causeText, row, 2);
                if (state == STATE_UNCONFIGURED) {
                    m_originalReqStates[row] = CHANNEL_UNCONFIGURED;
                    m_model.setValueAt(CHANNEL_UNCONFIGURED, row, REQ_STATE_COLUMN);
                }
                m_userInitiated = true;
                objectName = (String) m_model.getValueAt(row, 0);
                break;
            }
        }
        writeHistory(p_sTime, objectName, stateText, causeText);
        Audit.audit(1010, FILE, "Exit realTimeUpdate()");
    }

    /**
     * Appends the channel table to the log file buffer of the history tab.
     */
    public void writeToFile()
    {
        Audit.audit(1009, FILE, "Enter writeToFile()");
        StringBuffer str = new StringBuffer();
        for (int row = 0; row < m_model.getRowCount(); row++) {
            str.append("Object Name: ").append(m_model.getValueAt(row, 0)).append("\n");
            str.append("Channel State: ").append(m_model.getValueAt(row, 1)).append("\n");
            str.append("Channel Cause: ").append(m_model.getValueAt(row, 2)).append("\n");
            str.append("User Requested Channel State: ").append(m_model.getValueAt(row, REQ_STATE_COLUMN)).append("\n\n");
        }
        str.append("\n");
        appendHistory(str.toString());
        Audit.audit(1010, FILE, "Exit writeToFile()");
    }

    /** Writes a channel state change to the history tab. */
    protected void writeHistory(String p_sTime, String objectName, String stateText, String causeText)
    {
        m_history.updateHistoryTable(p_sTime, objectName, stateText, causeText);
    }

    /** Appends text to the log file buffer of the history tab. */
    protected void appendHistory(String text)
    {
        m_history.appendString(text);
    }

    /** @return the display text of a channel state code */
    static String convState(int state)
    {
        String name = (String) CHANNEL_STATE.get(new Integer(state));
        return (name == null) ? N_A : name;
    }

    /** @return the display text of a channel cause code */
    static String convCause(int cause)
    {
        String name = (String) CHANNEL_CAUSE.get(new Integer(cause));
        return (name == null) ? N_A : name;
    }

    /** @return the requested state text of a channel: unconfigured channels cannot be requested */
    static String convReqState(int state, int reqState)
    {
        if (state == STATE_UNCONFIGURED) {
            return CHANNEL_UNCONFIGURED;
        }
        return (reqState == REQ_USER_DISABLED) ? CHANNEL_USER_DISABLED : CHANNEL_ENABLED;
    }

    private void popupError(int p_errCode)
    {
        if (m_window.isVisible()) {
            m_errPopup.display(p_errCode);
        }
    }
}
