package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * <B>Purpose:</B> The Class SCSummitSiteTab extends JPanel and implements
 * CssConstants and DeviceErrorCodes: This class contains methods that are used
 * to support Site tab items for SC Summit device.
 * <p>
 * <p>
 */
public class SCSummitSiteTab extends JPanel implements CssConstants,DeviceErrorCodes {

    private static final long serialVersionUID = 1L;

    /** File identifier for audit/logging purpose. */
    private static final String FILE = "SCSummitSiteTab";

    private final String SITE_ID = "Site ID: ";

    private final String OBJECT_NAME = "Site Name: ";

    private final String ACTIVE_SITE_LINK = "Active Site Link: ";

    private final String ACTIVE_SITE_CONTROLLER = "Active Site Controller: ";

    private final String CURRENT_CONTROL_CHANNEL = "Current Control Channel: ";

    private final String USER_REQUESTED_SITE_STATE = "User Requested Site State: ";

    private final String N_A = "N/A";

    private final String[] COLUMNS = {
        "Object Name",
        "State",
        "Cause" };

    private static final String SITE_OFF = "Site OFF";

    private static final String SITE_TRUNKING = "Site Trunking";

    private static final String WIDE_TRUNKING = "Wide Trunking";

    private static final String UNKNOWN = "Unknown";

    private static final String SITE_FAILSOFT = "Site Failsoft";

    private static final String SITE_TO_WIDE_TRANSITION = "Site To Wide Transition";

    /**
     * Maps a site state code to its display text. The same codes are used for the requested-state
     * combo box in updateSiteAslCccReqState and getSiteReqState.
     */
    private static final Map SITE_STATE = new HashMap();

    private static final String NO_REASON = "No Reason";

    private static final String NO_VOICE_CHANNEL_PRESENT = "No Voice Channel Present";

    private static final String NO_CONTROL_CHANNEL_PRESENT = "No Control Channel Present";

    private static final String SITE_CONTROL_PATH_DOWN = "Site Control Path Down";

    private static final String USER_REQUESTED = "User Requested";

    private static final String RECOVERY = "Recovery";

    private static final String NO_CORE_RP = "No Core Rendezvous Point";

    private static final String NO_HOME_CHANNEL_PRESENT = "No Home Channel Present";

    private static final Map SITE_CAUSE;

    private static final Map BROADCAST_RNG_STATE;

    private static final Map BROADCAST_RNG_CAUSE;

    /**
     * Sentinel value for ASL and CCC that is displayed as UNDEFINED.
     */
    private static final int UNDEFINED = 127;

    // Alarm codes in the alarm report data message.
    private static final int ASC = 5;

    private static final int ASL = 3;

    private static final int CCC = 4;

    static {
        SITE_STATE.put(new Integer(1),
                       UNKNOWN);
        SITE_STATE.put(new Integer(21),
                       SITE_OFF);
        SITE_STATE.put(new Integer(31),
                       SITE_FAILSOFT);
        SITE_STATE.put(new Integer(51),
                       SITE_TRUNKING);
        SITE_STATE.put(new Integer(61),
                       SITE_TO_WIDE_TRANSITION);
        SITE_STATE.put(new Integer(71),
                       WIDE_TRUNKING);
    }

    static {
        SITE_CAUSE = new HashMap();
        SITE_CAUSE.put(new Integer(1),
                       NO_REASON);
        SITE_CAUSE.put(new Integer(4),
                       NO_VOICE_CHANNEL_PRESENT);
        SITE_CAUSE.put(new Integer(5),
                       NO_CONTROL_CHANNEL_PRESENT);
        SITE_CAUSE.put(new Integer(6),
                       SITE_CONTROL_PATH_DOWN);
        SITE_CAUSE.put(new Integer(7),
                       USER_REQUESTED);
        SITE_CAUSE.put(new Integer(8),
                       RECOVERY);
        SITE_CAUSE.put(new Integer(11),
                       NO_CORE_RP);
        SITE_CAUSE.put(new Integer(12),
                       NO_HOME_CHANNEL_PRESENT);
    }

    static {
        BROADCAST_RNG_STATE = new HashMap();
        BROADCAST_RNG_STATE.put(new Integer(1),
                                "Up");
        BROADCAST_RNG_STATE.put(new Integer(2),
                                "Down");
        BROADCAST_RNG_STATE.put(new Integer(3),
                                "Disabled");
    }

    static {
        BROADCAST_RNG_CAUSE = new HashMap();
        BROADCAST_RNG_CAUSE.put(new Integer(1),
                                NO_REASON);
        BROADCAST_RNG_CAUSE.put(new Integer(2),
                                "Broadcast RNG Link Down");
        BROADCAST_RNG_CAUSE.put(new Integer(3),
                                "User Disabled");
    }

    // Site Tab Labels
    private JLabel m_siteIdLbl;

    private JLabel m_siteNameLbl;

    private JLabel m_activeSiteLinkLbl;

    private JLabel m_activeScLbl;

    private JLabel m_cccLbl;

    private CssJTable m_voTable = null;

    /**
     * Public so other classes can reach the combo box. Its item order is Off, Failsoft, Trunking,
     * Wide Trunking, and Failsoft is left out for HPDSC.
     */
    public JComboBox m_userReqSiteStateCbBox;

    private UIInternalFrame m_window;

    private Integer m_siteInstance;

    /** Error popup instance for displaying error messages. */
    private ErrorPopup m_errPopup = new ErrorPopup();

    /** Variables for histroy tab. */
    private SCSummitHistoryTab m_history;

    /** Flag for differentiating between user action and program action */
    private boolean m_userInitiated = true;

    /** Flag to indicate the index that was previously selected */
    private int m_originalIndex = -1;

    /**
     * Instantiates a new sC summit site tab.
     * 
     * @param p_history
     *            the history tab
     */
    public SCSummitSiteTab(final SCSummitHistoryTab p_history) {
        Audit.audit(1009,
                    FILE,
                    "Enter " + FILE);
        m_history = p_history;
        setLayout(new GridBagLayout());
        Audit.audit(1010,
                    FILE,
                    "Exit " + FILE);
    }

    public void buildScreen(final UIInternalFrame p_window,
                            final StatusBarListener p_statusBarListener) {
        Audit.audit(1009,
                    FILE,
                    "Enter buildScreen()" + " arguments:" + "g_window = " + p_window + " g_statusBarListener = "
                            + p_statusBarListener);
        this.m_window = p_window;
        /** Build Site ID Label and Site Number Label */
        final JPanel siteSubPanel = new JPanel();
        siteSubPanel.setLayout(new GridLayout(2,
                                              2));
        final JLabel siteIdTitleLbl = new JLabel(SITE_ID);
        siteIdTitleLbl.setToolTipText("Identification Number of Site");
        m_siteIdLbl = new JLabel(N_A);
        siteSubPanel.add(siteIdTitleLbl);
        siteSubPanel.add(m_siteIdLbl);

        /** Build Site Name Label */
        final JLabel objectNameTitleLbl = new JLabel(OBJECT_NAME);
        objectNameTitleLbl.setToolTipText("Name of the Site");
        m_siteNameLbl = new JLabel(N_A);
        siteSubPanel.add(objectNameTitleLbl);
        siteSubPanel.add(m_siteNameLbl);

        GridBagLayoutAdder.add(this,
                         siteSubPanel,
                         0,
                         0,
                         0,
                         0,
                         1,
                         1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.HORIZONTAL,
                         15,
                         0,
                         0,
                         0,
                         0);

        /** Build Site Parameter Label for Active Site Controller and Site Link */
        final JPanel busySubPanel = new JPanel();
        busySubPanel.setLayout(new GridLayout(3,
                                              2));
        busySubPanel.setBorder(BorderFactory.createTitledBorder(""));

        final JLabel acTitleLbl = new JLabel(ACTIVE_SITE_CONTROLLER);
        acTitleLbl.setToolTipText("Number of Site Controller that is responsible for maintaining the Site Resources");
        busySubPanel.add(acTitleLbl);
        m_activeScLbl = new JLabel(N_A);
        busySubPanel.add(m_activeScLbl);

        final JLabel linkTitleLbl = new JLabel(ACTIVE_SITE_LINK);
        linkTitleLbl.setToolTipText("Number of the Site Controller that receives information from Zone Controller");
        busySubPanel.add(linkTitleLbl);
        m_activeSiteLinkLbl = new JLabel(N_A);
        busySubPanel.add(m_activeSiteLinkLbl);

        final JLabel cccTitleLbl = new JLabel(CURRENT_CONTROL_CHANNEL);
        cccTitleLbl.setToolTipText("Channel number that is currently assigned as Control Channel at the Site");
        busySubPanel.add(cccTitleLbl);
        m_cccLbl = new JLabel(N_A);
        busySubPanel.add(m_cccLbl);

        GridBagLayoutAdder.add(this,
                         busySubPanel,
                         0,
                         1,
                         0,
                         0,
                         1,
                         1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.HORIZONTAL,
                         5,
                         0,
                         0,
                         0,
                         0);

        /** Build User Requested Site State label and combo box */
        final JPanel reqSubPanel = new JPanel();
        reqSubPanel.setLayout(new GridLayout(1,
                                             2));
        final JLabel reqLbl = new JLabel(USER_REQUESTED_SITE_STATE);
        reqLbl.setToolTipText("Set the state of Site Controller per user's request");
        reqSubPanel.add(reqLbl);

        final boolean isHpdsc = SCSummitStatusPanel.isHpdsc();

        m_userReqSiteStateCbBox = new JComboBox();
        // The combo box stays disabled until updateSiteAslCccReqState has read the current
        // requested state from the device.
        m_userReqSiteStateCbBox.setEnabled(false);
        m_userReqSiteStateCbBox.addItem(SITE_OFF);
        // HPDSC does not support Failsoft mode
        if (!isHpdsc) {
            m_userReqSiteStateCbBox.addItem(SITE_FAILSOFT);
        }
        m_userReqSiteStateCbBox.addItem(SITE_TRUNKING);
        m_userReqSiteStateCbBox.addItem(WIDE_TRUNKING);
        reqSubPanel.add(m_userReqSiteStateCbBox);

        GridBagLayoutAdder.add(this,
                         reqSubPanel,
                         0,
                         2,
                         0,
                         0,
                         1,
                         1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.HORIZONTAL,
                         20,
                         0,
                         0,
                         0,
                         0);

        p_statusBarListener.registerComponent(m_userReqSiteStateCbBox,
                                              "Select State of Site from the Drop down Combo Box");

        /** Build Site Table passing in the Site Table Data to the Table. */
        Object data[][] = null;
        // The number of rows depends on the device type. HPDSC has no Broadcast RNG Link row, so
        // any code that writes row 1 must check isHpdsc first.
        if (true == isHpdsc) {
            // For HPDSC 1 row is displayed:
            // - Site
            data = new Object[][] {
                { "Site",
                        N_A,
                        N_A } };
        } else {
            // Otherwise 2 rows are displayed:
            // - Site
            // - Broadcast RNG Link
            data = new Object[][] {
                { "Site",
                        N_A,
                        N_A },
                { "Broadcast RNG Link",
                        N_A,
                        N_A } };
        }

        // Create the table passing in the data and the headers and add it to the dialogue.
        final DefaultTableModel dm = new DefaultTableModel(data,
                                                           COLUMNS);
        m_voTable = new CssJTable(dm);
        m_voTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_voTable.setShowGrid(true);
        m_voTable.getTableHeader().setReorderingAllowed(false);

        final JScrollPane scrollPane = new JScrollPane(m_voTable);
        scrollPane.setPreferredSize(new Dimension(400,
                                                  80));
        // Add the scroll pane to this panel.
        GridBagLayoutAdder.add(this,
                         scrollPane,
                         0,
                         3,
                         0,
                         0,
                         1,
                         1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.HORIZONTAL,
                         20,
                         0,
                         0,
                         0,
                         0);

        // Set widths of the columns.
        final int[] columnWidths = { 120,
                130,
                145 };

        // The cell editor component of each column is disabled so the table cells cannot be
        // edited. Each column's preferred width is then taken from columnWidths, whose length must
        // equal COLUMNS.length.
        for (int i = 0; i < COLUMNS.length; i++) {
            // The editor for cell 0,0 is reused for every column. Its cast to JTextField assumes
            // the table's default editor is text based.
            final JTextField editor = (JTextField) m_voTable.getCellEditor(0,
                                                                           0).getTableCellEditorComponent(m_voTable,
                                                                                                          null,
                                                                                                          true,
                                                                                                          0,
                                                                                                          i);
            editor.setEnabled(false);
            m_voTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }
        Audit.audit(1010,
                    FILE,
                    "Exit buildScreen()");
    }

    /**
     * <B>Method Name:</B> initialize<BR>
     * <B>Purpose:</B> Sets all the labels and table to N/A<BR>
     * <B>Returns:</B> Void<BR>
     */
    public void initialize() {
        Audit.audit(1009,
                    FILE,
                    "Enter initialize()");
        // Set the labels and table to default
        m_siteNameLbl.setText(N_A);
        m_siteIdLbl.setText(N_A);
        m_activeSiteLinkLbl.setText(N_A);
        m_activeScLbl.setText(N_A);
        m_cccLbl.setText(N_A);
        // Do not let the program initiated request to be treated as a user action,
        // so disable the selection, change the value and then re-enable again
        m_userInitiated = false;
        m_userReqSiteStateCbBox.setEnabled(false);
        m_userReqSiteStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;

        // Column 0 holds the fixed object names, so only the State and Cause columns, from column
        // 1 on, are reset to N/A.
        for (int j = 1; j < m_voTable.getColumnCount(); j++) {
            for (int i = 0; i < m_voTable.getRowCount(); i++) {
                m_voTable.setValueAt(N_A,
                                     i,
                                     j);
            }
        }
        Audit.audit(1010,
                    FILE,
                    "Exit initialize()");
    }

    /**
     * Updates the Site state and cause value on the GUI.
     * 
     * @param p_nState
     *            the state of the Site
     * @param p_nCause
     *            the cause of the current state
     * @return string array containing state string and cause string
     */
    private String[] updateSiteStateCause(final int p_nState,
                                          final int p_nCause) {
        Audit.audit(1009,
                    FILE,
                    "Enter updateSiteStateCause():  " + "p_nState = " + p_nState + ", p_nCause = " + p_nCause);
        final String ret[] = new String[2];

        // Update Site State field in the Site Table
        ret[0] = (String) SITE_STATE.get(new Integer(p_nState));
        if (null == ret[0]) {
            ret[0] = N_A;
        }
        m_voTable.setValueAt(ret[0],
                             0,
                             1);

        // Update Site Cause field in the Site Table
        ret[1] = (String) SITE_CAUSE.get(new Integer(p_nCause));
        if (null == ret[1]) {
            ret[1] = N_A;
        }
        m_voTable.setValueAt(ret[1],
                             0,
                             2);
        Audit.audit(1010,
                    FILE,
                    "Exit updateSiteStateCause(): [" + ret[0] + ", " + ret[1] + "]");
        return ret;
    }

    /**
     * Updates the Broadcast RNG link state/cause table.
     * 
     * @param p_nState
     *            RNG Link state
     * @param p_nCause
     *            RNG link cause
     * @return string array containing state and cause string
     */
    private String[] updateBroadcastRngStateCause(final int p_nState,
                                                  final int p_nCause) {
        Audit.audit(1009,
                    FILE,
                    "Enter updateBroadcastRngStateCause():  " + "p_nState = " + p_nState + ", p_nCause = " + p_nCause);
        // Both entries stay null on HPDSC. The caller in realTimeUpdate still passes a non-null
        // array to the history table in that case.
        final String ret[] = { null,
                null };

        // Broadcast RNG row is displayed only for non-HPD SC devices
        if (false == SCSummitStatusPanel.isHpdsc()) {
            // Update Broadcast RNG Link State in the Site Table
            ret[0] = (String) BROADCAST_RNG_STATE.get(new Integer(p_nState));
            if (null == ret[0]) {
                ret[0] = N_A;
            }
            m_voTable.setValueAt(ret[0],
                                 1,
                                 1);

            // Update Broadcast RNG Link Cause in the Site Table
            ret[1] = (String) BROADCAST_RNG_CAUSE.get(new Integer(p_nCause));
            if (null == ret[1]) {
                ret[1] = N_A;
            }
            m_voTable.setValueAt(ret[1],
                                 1,
                                 2);
        } else {
            Audit.audit(1002,
                        FILE,
                        "This method is not supposed to be called if the device is HPD SC!");
        }

        Audit.audit(1010,
                    FILE,
                    "Exit updateBroadcastRngStateCause(): [" + ret[0] + ", " + ret[1] + "]");
        return ret;
    }

    /**
     * Function for updating Site Instance, Site ID, State and Cause fields on the panel.
     * 
     * @param p_error
     *            - whether response code is good
     * @param p_instance
     *            - Instance id for the object
     * @param p_siteId
     *            - Site id
     * @param p_siteState
     *            - Site state
     * @param p_siteCause
     *            - Site cause
     */
    public void updateSiteInstanceIdStateCause(final int p_error,
                                               final Integer p_instance[],
                                               final Integer p_siteId[],
                                               final Integer p_siteState[],
                                               final Integer p_siteCause[]) {
        Audit.audit(1009,
                    FILE,
                    "Enter updateSiteInstanceIdStateCause():" + " g_error = "
                            + p_error
                            + ", g_instance = "
                            + ((null != p_instance && p_instance.length > 0) ? p_instance[0].toString() : "null")
                            + ", g_siteId = "
                            + ((null != p_siteId && p_siteId.length > 0) ? p_siteId[0].toString() : "null")
                            + ", g_siteState = "
                            + ((null != p_siteState && p_siteState.length > 0) ? p_siteState[0].toString() : "null")
                            + ", g_siteCause = "
                            + ((null != p_siteCause && p_siteCause.length > 0) ? p_siteCause[0].toString() : "null"));

        // Any nonzero response code leaves the fields as they are and only shows an error popup.
        if (p_error == 0) {
            try {
                // Only the first element of each array is used. An empty array lands in the
                // ArrayIndexOutOfBoundsException handler, and any fields already set before it
                // stay updated.
                m_siteInstance = p_instance[0];
                m_siteIdLbl.setText(p_siteId[0].toString());

                updateSiteStateCause(p_siteState[0].intValue(),
                                     p_siteCause[0].intValue());
            } catch (final ArrayIndexOutOfBoundsException ae) {
                // Read from wrong index in one of the parameter arrays
                Audit.audit(1003,
                            FILE,
                            "Cannot read Instance ID, Site ID, Site State/Cause from the device.");
            }
        } else {
            Audit.audit(1002,
                        FILE,
                        "Error in getting Site Instance, Site ID, State and Cause fields");
            // error
            popupError(-458754);
        }
        Audit.audit(1010,
                    FILE,
                    "Exit updateSiteInstanceIdStateCause()");
    }

    /**
     * Function for updating Site Asl, Ccc, Requested Site State and Site Name fields on the panel.
     * 
     * @param p_error
     *            - Whether response code is good
     * @param p_asl
     *            - Active Site Link
     * @param p_ccc
     *            - Current Control Channel
     * @param p_reqState
     *            - Requested Site State
     * @param p_name
     *            - Site Name
     */
    public void updateSiteAslCccReqState(final int p_error,
                                         final Integer p_asl[],
                                         final Integer p_ccc[],
                                         final Integer p_reqState[],
                                         final String p_name[]) {
        Audit.audit(1009,
                    FILE,
                    "Enter updateSiteAslCccReqState():" + " g_error = "
                            + p_error
                            + ", g_asl = "
                            + ((null != p_asl && p_asl.length > 0) ? p_asl[0].toString() : "null")
                            + ", g_ccc = "
                            + ((null != p_ccc && p_ccc.length > 0) ? p_ccc[0].toString() : "null")
                            + ", g_reqState = "
                            + ((null != p_reqState && p_reqState.length > 0) ? p_reqState[0].toString() : "null")
                            + ", g_name = "
                            + ((null != p_name && p_name.length > 0) ? p_name[0].toString() : "null"));
        if (p_error == 0) {
            try {
                m_siteNameLbl.setText(p_name[0]);

                // Both ASL and CCC show the text UNDEFINED for the value 127 and the plain number
                // for anything else.
                int siteLinkIndex = p_asl[0].intValue();
                m_activeSiteLinkLbl.setText(convAslValue(siteLinkIndex));

                int cccIndex = p_ccc[0].intValue();
                m_cccLbl.setText(convCccValue(cccIndex));

                // Do not let the program initiated request to be treated as a user action
                m_userInitiated = false;
                m_userReqSiteStateCbBox.setEnabled(true);
                // The requested-state codes match the keys in SITE_STATE. Code 31 is only selected
                // when the Failsoft item exists, meaning the device is not HPDSC.
                switch (p_reqState[0].intValue()) {
                    case 21:
                        m_userReqSiteStateCbBox.setSelectedItem(SITE_OFF);
                        break;
                    case 51:
                        m_userReqSiteStateCbBox.setSelectedItem(SITE_TRUNKING);
                        break;
                    case 71:
                        m_userReqSiteStateCbBox.setSelectedItem(WIDE_TRUNKING);
                        break;
                    case 31:
                        // HPDSC does not support Failsoft mode
                        if (!SCSummitStatusPanel.isHpdsc()) {
                            m_userReqSiteStateCbBox.setSelectedItem(SITE_FAILSOFT);
                        } else {
                            Audit.audit(1002,
                                        FILE,
                                        "updateSiteAslCccReqState - SITE_FAILSOFT received for HPDSC");
                        }
                        break;
                    default:
                        break;
                }

                // Records the selection shown after a device read, so a failed set in
                // updateSiteReqState can restore it. A state code outside the switch leaves the
                // previous selection, and that is what gets recorded.
                m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
            } catch (final ArrayIndexOutOfBoundsException ae) {
                // Read from wrong index in one of the parameter arrays
                Audit.audit(1003,
                            FILE,
                            "Cannot read ASL, CCC, Requested State, Site Name from the device.");
            }
        } else {
            Audit.audit(1002,
                        FILE,
                        "Error in getting Site Asl,CCC and Req State fields");
            // error
            popupError(-458754);
        }
        Audit.audit(1010,
                    FILE,
                    "Exit updateSiteAslCccReqState()");
    }

    /**
     * Function for updating Site ASC field on the panel.
     * 
     * @param p_error
     *            - Whether response code is good
     * @param p_asc
     *            - Active site controller
     */
    public void updateSiteAsc(final int p_error,
                              final String p_asc) {
        Audit.audit(1009,
                    FILE,
                    "Enter updateSiteAsc(): " + "g_error = " + p_error + ", g_asc = " + p_asc);

        if (p_error == 0) {
            m_activeScLbl.setText(p_asc);
        } else {
            Audit.audit(1002,
                        FILE,
                        "Error in getting Active Site Controller Field");
            // error
            popupError(-458756);
        }
        Audit.audit(1010,
                    FILE,
                    "Exit updateSiteAsc()");
    }

    /**
     * Updates the state and cause for Broadcast RNG; meant for devices that are not HPD SC.
     * 
     * @param p_nError
     *            response code
     * @param p_tabState
     *            RNG Link state
     * @param p_tabCause
     *            RNG Link cause
     */
    public void updateBroadcastRngParams(final int p_nError,
                                         final Integer p_tabState[],
                                         final Integer p_tabCause[]) {
        Audit.audit(1009,
                    FILE,
                    "Enter updateBroadcastRngParams()" + ": p_nError = "
                            + p_nError
                            + ", p_tabState = "
                            + ((null != p_tabState && p_tabState.length > 0) ? p_tabState[0].toString() : "null")
                            + ", p_tabCause = "
                            + ((null != p_tabCause && p_tabCause.length > 0) ? p_tabCause[0].toString() : "null"));

        if (0 == p_nError) {
            try {
                updateBroadcastRngStateCause(p_tabState[0].intValue(),
                                             p_tabCause[0].intValue());
            } catch (final ArrayIndexOutOfBoundsException ae) {
                // Read from wrong index in one of the parameter arrays
                Audit.audit(1003,
                            FILE,
                            "Cannot read Broadcast RNG Link State/Cause from the device.");
            }
        } else {
            Audit.audit(1002,
                        FILE,
                        "Error in getting Broadcast RNG Link State/Cause");
            popupError(-458754);
        }
        Audit.audit(1010,
                    FILE,
                    "Exit updateBroadcastRngParams()");
    }

    /**
     * Determines whether the last change on the screen was made by the user, and resets the flag.
     * 
     * @return boolean whether set should be performed
     */
    public boolean isSetRequired() {
        Audit.audit(1009,
                    FILE,
                    "Enter isSetRequired()");
        // The flag is read and then reset to true, so one program-driven change suppresses exactly
        // one set. Later changes count as user actions again.
        final boolean ret = m_userInitiated && (null != m_siteInstance);
        // Read the user initialized state, and then reset it.
        if (!m_userInitiated) {
            m_userInitiated = true;
        }
        Audit.audit(1010,
                    FILE,
                    "Exit isSetRequired() return: " + ret);
        return ret;
    }

    /**
     * This function is used to provide the Site Requested State instance suffix and its value.
     * 
     * @return Object[] containing instance suffix and value to set for Requested Site State
     */
    public Object[] getSiteReqState() {
        Integer value = null;
        Object[] ret = null;
        Audit.audit(1009,
                    FILE,
                    "Enter getSiteReqState()");

        // Get the user selection from the combo box.
        int index = m_userReqSiteStateCbBox.getSelectedIndex();

        // For HPD SC, add additional ID to skip the 'failsoft' option
        if (SCSummitStatusPanel.isHpdsc()
                && index > 0) {
            // On HPDSC the combo box has no Site Failsoft entry, so every index past 0 is shifted
            // up by one to line up with the full list. Example: HPDSC index 1 is Site Trunking and
            // becomes 2, which maps to 51.
            index++;
        }

        // Indexes 0 to 3 follow the full combo box order Off, Failsoft, Trunking, Wide Trunking
        // and map to the same state codes used in SITE_STATE (21, 31, 51, 71).
        switch (index) {
            case 0:
                value = new Integer(21);
                break;
            case 1:
                value = new Integer(31);
                break;
            case 2:
                value = new Integer(51);
                break;
            case 3:
                value = new Integer(71);
                break;
            default:
                break;
        }

        // The first element is the instance suffix, a dot followed by the site instance read in
        // updateSiteInstanceIdStateCause, so that method must have succeeded before this is
        // called. The second element is the state code as text.
        ret = new Object[] {
                "." + m_siteInstance.toString(),
                value.toString() };
        Audit.audit(1010,
                    FILE,
                    "Exit getSiteReqState() return: " + ret);
        return ret;
    }

    /**
     * This function is called after setting the value of Site Requested State field on the device to display the result
     * appropriately specifying whether or not the Set was successful.
     * 
     * @param p_error
     *            the response code
     */
    public void updateSiteReqState(final int p_error) {
        Audit.audit(1009,
                    FILE,
                    "Enter updateSiteReqState()" + "arguments: g_error = " + p_error);
        if (p_error != 0) {
            Audit.audit(1002,
                        FILE,
                        "Error in setting User Requested State for Site");
            // error
            popupError(-458755);

            // Do not let the program initiated request to be treated as a user action
            m_userInitiated = false;
            m_userReqSiteStateCbBox.setSelectedIndex(m_originalIndex);
        } else {
            // A successful set makes the current selection the one to restore after a later
            // failure.
            m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
        }
        Audit.audit(1010,
                    FILE,
                    "Exit updateSiteReqState()");
    }

    // Real Time Update for Site data
    /**
     * Function updates Site ASC, ASL and CCC fields if real time trap received, and writes entry to the history table.
     * 
     * @param p_alarmCode
     *            the alarm code
     * @param p_boxText
     *            the box text
     * @param p_timeValue
     *            the time value
     */
    public void realTimeUpdate(final String p_alarmCode,
                               final String p_boxText,
                               final String p_timeValue) {
        int nAlarmCode = -1;
        String boxText = "";
        Audit.audit(1009,
                    FILE,
                    "Enter realTimeUpdate()" + "arguments: g_alarmCode = " + p_alarmCode + "g_boxText = " + p_boxText
                            + "g_timeValue = " + p_timeValue);

        try {
            // A code that is not numeric ends processing here through the NumberFormatException
            // handler. In that case no label or history entry changes.
            nAlarmCode = (new Integer(p_alarmCode)).intValue();
            boxText = p_boxText.trim();

            // Check the alarm code for Active Site
            if (nAlarmCode == ASC) {
                m_activeScLbl.setText(boxText);
                // Append to History Table for Active Site
                m_history.updateSCSummitHistoryTable(p_timeValue,
                                                     "Site",
                                                     ACTIVE_SITE_CONTROLLER,
                                                     m_activeScLbl.getText());

            } // Check alarm code for Active Site Link
            else if (nAlarmCode == ASL) {
                m_activeSiteLinkLbl.setText(boxText);
                // Append to History Table for Active Site Link
                m_history.updateSCSummitHistoryTable(p_timeValue,
                                                     "Site",
                                                     ACTIVE_SITE_LINK,
                                                     m_activeSiteLinkLbl.getText());
            } // Check alarm code for Current Control Channel
            else if (nAlarmCode == CCC) {
                m_cccLbl.setText(boxText);
                // Append to History Table for Current Control Channel
                m_history.updateSCSummitHistoryTable(p_timeValue,
                                                     "Site",
                                                     CURRENT_CONTROL_CHANNEL,
                                                     m_cccLbl.getText());
            } // If None of the Alarm codes Match discard the data.
            else {
                Audit.audit(1002,
                            FILE,
                            "Alarm code Does not match. Discard the trap.");
            }
        } catch (final NumberFormatException ne) {
            Audit.audit(1002,
                        FILE,
                        " Number Format Exception while processing the Trap " + ne);
        }
        Audit.audit(1010,
                    FILE,
                    "Exit realTimeUpdate()");
    }

    /**
     * Function for real-time updating of table entries for Site State and Cause fields. Called when a real-time trap is
     * received to set the site table entries and also writes data to the History Tab.
     * 
     * @param p_sTime
     *            the time
     * @param p_sStateNameNumber
     *            the state name number
     * @param p_sStateVal
     *            the state value
     * @param p_sCauseNameNumber
     *            the cause name number
     * @param p_sCauseVal
     *            the cause value
     */
    public void realTimeUpdate(final String p_sTime,
                               final String p_sStateNameNumber,
                               final String p_sStateVal,
                               final String p_sCauseNameNumber,
                               final String p_sCauseVal) {
        int nStateValue = -1;
        int nCauseValue = -1;
        String sTrapType = null;
        String[] sData = null;
        Audit.audit(1009,
                    FILE,
                    "Enter realTimeUpdate()" + "arguments: p_sTime = " + p_sTime + "p_sStateNameNumber = "
                            + p_sStateNameNumber + "p_sStateVal = " + p_sStateVal + "p_sCauseNameNumber = "
                            + p_sCauseNameNumber + "p_sCauseVal = " + p_sCauseVal);

        // If either value fails to parse, the one that failed stays at -1. That value has no entry
        // in the maps, so the table and history show N/A for it.
        try {
            nStateValue = (new Integer(p_sStateVal)).intValue();
            nCauseValue = (new Integer(p_sCauseVal)).intValue();
        } catch (final NumberFormatException ne) {
            Audit.audit(1002,
                        FILE,
                        "Number Format Exception while processing the Trap");
        }

        // Check the type of the trap
        if (p_sStateNameNumber.indexOf("SiteState") > -1) {
            sTrapType = "Site";
            sData = updateSiteStateCause(nStateValue,
                                         nCauseValue);
        } // Check if the type of trap is for Broadcast RNG link
        else if (p_sStateNameNumber.indexOf("dscBcstRngLinkState") > -1) {
            sTrapType = "Broadcast RNG Link";
            sData = updateBroadcastRngStateCause(nStateValue,
                                                 nCauseValue);
        } else {
            Audit.audit(1002,
                        FILE,
                        "Cannot recognize trap type: " + p_sStateNameNumber);
        }

        // We have all the parameter values and we know the type of the trap, so
        // write to the History Tab now.
        if (null != sData
                && null != sTrapType) {
            m_history.updateSCSummitHistoryTable(p_sTime,
                                                 sTrapType,
                                                 sData[0],
                                                 sData[1]);
        }
        Audit.audit(1010,
                    FILE,
                    "Exit realTimeUpdate()");
    }

    /**
     * <B>Method Name:</B> convAslValue <BR>
     * <B>Purpose:</B> This function converts value of active site link from integer to string. if Value is 127 sets to
     * "UNDEFINED" else displays the value <BR>
     * <B>Returns:</B> String<BR>
     */
    private String convAslValue(final int p_value) {
        String returnValue = N_A;
        Audit.audit(1009,
                    FILE,
                    "Enter convAslValue()" + "arguments: g_value = " + p_value);
        // 127 is the value treated as undefined. Every other value, negatives included, is shown
        // as its decimal number.
        if (p_value == UNDEFINED) {
            returnValue = "UNDEFINED";
        } else {
            returnValue = (new Integer(p_value)).toString();
        }
        Audit.audit(1010,
                    FILE,
                    "Exit convAslValue() " + returnValue);
        return returnValue;
    }

    /**
     * <B>Method Name:</B> convCccValue <BR>
     * <B>Purpose:</B> This function converts value of current control channel from integer to string. if Value is 127
     * sets to "UNDEFINED" else displays the value <BR>
     * <B>Returns:</B> String<BR>
     */
    private String convCccValue(final int p_value) {
        String returnValue = N_A;
        Audit.audit(1009,
                    FILE,
                    "Enter convCccValue()" + "arguments: g_value = " + p_value);

        // 127 is the value treated as undefined. Every other value is shown as its decimal number.
        if (p_value == UNDEFINED) {
            returnValue = "UNDEFINED";
        } else {
            returnValue = (new Integer(p_value)).toString();
        }
        Audit.audit(1010,
                    FILE,
                    "Exit convCccValue() " + returnValue);
        return returnValue;
    }

    /**
     * Function for reading current Site related values in the fields of Site tab and Appending all the field names and
     * values to the string.
     */
    public void writeToFile() {
        Audit.audit(1009,
                    FILE,
                    "Enter writeToFile()");

        String str = "Object Name: Site\n";
        str = str + SITE_ID + m_siteIdLbl.getText() + "\n";
        // The name field is written from the value of the site name label.
        str = str + OBJECT_NAME + m_siteNameLbl.getText() + "\n";
        str = str + "Site State: " + m_voTable.getValueAt(0,
                                                          1) + "\n";
        str = str + "Site Cause: " + m_voTable.getValueAt(0,
                                                          2) + "\n";
        str = str + ACTIVE_SITE_LINK + m_activeSiteLinkLbl.getText() + "\n";
        str = str + ACTIVE_SITE_CONTROLLER + m_activeScLbl.getText() + "\n";
        str = str + CURRENT_CONTROL_CHANNEL + m_cccLbl.getText() + "\n";
        str = str + "User Requested Site State: " + m_userReqSiteStateCbBox.getSelectedItem() + "\n";

        // Broadcast RNG Link State/Cause is shown only for non-HPD SC devices
        if (false == SCSummitStatusPanel.isHpdsc()) {
            str = str + "Broadcast RNG Link State: " + m_voTable.getValueAt(1,
                                                                            1) + "\n";
            str = str + "Broadcast RNG Link Cause: " + m_voTable.getValueAt(1,
                                                                            2) + "\n";
        }

        str = str + "\n";
        str = str + "\n";
        // Appends all the data to the file buffer.
        m_history.appendString(str);
        Audit.audit(1010,
                    FILE,
                    "Exit writeToFile()");
    }

    /*
     * Executes a popup containing a message
     */
    private void popupError(final int p_errCode) {
        // Errors are shown only while the window is visible, so updates that arrive after the
        // window is hidden produce no popup.
        if (m_window.isVisible()) {
            m_errPopup.display(p_errCode);
        }
    }

}
