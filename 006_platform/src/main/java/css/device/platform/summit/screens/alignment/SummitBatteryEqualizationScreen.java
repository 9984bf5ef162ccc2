package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;

/**
 * Battery equalization tab of the Summit alignment screen. It shows the battery type (read by
 * SNMP) and the equalization state (read over the alignment session), and turns equalization on
 * or off with its button. Battery type 1 (no battery) and unknown types leave the button disabled.
 */
public class SummitBatteryEqualizationScreen extends JPanel
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(SummitBatteryEqualizationScreen.class);

    private static final String BATEQ_LABEL_ON = "Equalization is ON";
    private static final String BATEQ_LABEL_OFF = "Equalization is OFF";
    private static final String BATEQ_LABEL_UNKNOWN = "Equalization State is Unknown";

    private static final String BATEQ_BTN_OFF = "Turn Equalization OFF";
    private static final String BATEQ_BTN_OFF_TOOLTIP = "Turn Battery Equalization OFF";
    private static final String BATEQ_BTN_OFF_STATUS_MSG = "Click to turn Equalization OFF";
    private static final String BATEQ_BTN_ON = "Turn Equalization ON";
    private static final String BATEQ_BTN_ON_TOOLTIP = "Turn Battery Equalization ON";
    private static final String BATEQ_BTN_ON_STATUS_MSG = "Click to turn Equalization ON";

    private static final String BAT_TYPE_ERROR = "Error!";
    /**
     * Shown before the station answers, and for a type code that names nothing.
     */
    private static final String N_A = "N/A";

    /** Battery type 1 is "no battery". */
    private static final int BAT_TYPE_NONE = 1;

    /** Battery type names by type code; index 0 is code 5. */
    private static final String[] BAT_TYPES = {
        "C&D TEL SERIES AGM VRLA", "C&D MPS SERIES Gel VRLA", "Exide Marathon AGM VRLA",
        "Exide PowerFit AGM VRLA", "Exide Sprinter AGM VRLA", "Exide DryFit A400 Gel VRLA",
        "Exide DryFit A500 Gel VRLA", "Exide DryFit A600 Gel VRLA", "Exide DryFit A700 Gel VRLA",
        "Exide Classic Flooded Lead-Antimony", "Exide Classic Flooded Lead-Calcium", "Other AGM VRLA",
        "Other Gel VRLA", "Other Flooded", "Saft Ni-Cd", "Alcad Ni-Cd", "Other Ni-Cd" };

    /** Equalization state ("bateq") of the station: 1 on, 0 off, as the on (49/1) and off (49/0) commands. */
    private static final int BATEQ_ON = 1;
    /**
     * Any other reported value counts as a failed state read.
     */
    private static final int BATEQ_OFF = 0;

    /** Turns equalization on or off. */
    public JButton m_batteryBtn;

    private SummitAlignmentScreen m_alignment;
    private UIInternalFrame m_window;
    private StatusBarListener m_statusBarListener;
    private JLabel m_batteryTypeValue;
    private JLabel m_batteryStateValue;
    /**
     * True only after a good read of a named type other than 1. Every reset and every type read
     * clears it first. The button is enabled only through this flag.
     */
    private boolean m_batteryTypeRight = false;

    public SummitBatteryEqualizationScreen(SummitAlignmentScreen alignment)
    {
        LOG.enter("SummitBatteryEqualizationScreen");
        m_alignment = alignment;
        // The button text also carries the equalization state, since isBatteryEqualizationOn reads
        // it back. The text must stay one of the two button constants.
        m_batteryBtn = new JButton(BATEQ_BTN_ON);
        m_batteryTypeValue = new JLabel(N_A);
        m_batteryStateValue = new JLabel(BATEQ_LABEL_UNKNOWN);
        LOG.exit("SummitBatteryEqualizationScreen");
    }

    /**
     * Builds the tab.
     *
     * @param window the window of the alignment screen
     * @param listener the status bar listener
     * @param tabbedPane the tabbed pane the tab is placed in
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener listener, JTabbedPane tabbedPane)
    {
        LOG.enter("buildScreen", new Object[] { window, listener, tabbedPane });
        m_window = window;
        m_statusBarListener = listener;
        setLayout(new GridBagLayout());

        JTextArea message = new JTextArea(
            "When battery equalization is turned ON, the station will equalize\n"
            + "the battery for a specific period of time, which depends on the\n"
            + "battery type, and then it will turn equalization OFF.\n\n"
            + "The user is also given the ability to turn OFF equalization before\n"
            + "equalization has been completed for a particular type of battery.\n\n"
            + "See on-line help for specific battery equalization times.");
        message.setBackground(getBackground());
        message.setEnabled(false);
        message.setDisabledTextColor(SystemColor.textText);
        message.setFont(new Font("Lucida Sans Typewriter", Font.PLAIN, 11));

        add(message, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(new JLabel("Battery Type:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                            GridBagConstraints.NONE, new Insets(20, 0, 20, 10), 0, 0));
        add(m_batteryTypeValue, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(20, 0, 20, 0), 0, 0));
        add(m_batteryStateValue, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE, new Insets(0, 0, 20, 0), 0, 0));
        add(m_batteryBtn, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Registered with the ON message because the button starts in its ON wording. showState
        // changes the message when the state flips.
        m_statusBarListener.registerComponent(m_batteryBtn, BATEQ_BTN_ON_STATUS_MSG);
        // initialize runs last, after m_statusBarListener is set, so showState can update the
        // status message.
        initialize();
        LOG.exit("buildScreen");
    }

    /**
     * Resets the tab until the station has answered.
     */
    public void initialize()
    {
        LOG.enter("initialize");
        m_batteryTypeRight = false;
        m_batteryTypeValue.setText(N_A);
        // showState puts the button in its ON wording but writes "OFF" into the label. The next
        // line must follow it to replace that label with "unknown", since nothing has been read
        // yet.
        showState(BATEQ_OFF);
        m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
        disableGuiControl();
        LOG.exit("initialize");
    }

    /**
     * Disables the button until an updater enables it.
     */
    public void disableGuiControl()
    {
        m_batteryBtn.setEnabled(false);
    }

    /**
     * @return true when the station has a battery of a known type, so equalization can be used
     */
    public boolean isBatteryTypeRight()
    {
        return m_batteryTypeRight;
    }

    /**
     * @return true when equalization is on, read from the button that offers to turn it off
     */
    public boolean isBatteryEqualizationOn()
    {
        return m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_OFF);
    }

    /**
     * Shows the battery type of the station.
     *
     * @param error the result of the read
     * @param type the battery type of each battery instance; the first one is shown
     */
    public void updateBatteryType(int error, Integer[] type)
    {
        LOG.enter("updateBatteryType", new Object[] { new Integer(error), type });
        m_batteryTypeRight = false;
        // A failed read, a null or empty array, or a null first entry all show "Error!". Only the
        // first instance counts: {7, 1} shows the name of code 7.
        if (error == 0 && type != null && type.length > 0 && type[0] != null) {
            String name = getBatteryTypeName(type[0].intValue());
            m_batteryTypeValue.setText(name == null ? N_A : name);
            // Code 1 has a name, "None", but leaves the flag false. Code 12 is named and sets it.
            // Code 3 names nothing and shows N/A.
            m_batteryTypeRight = (name != null) && (type[0].intValue() != BAT_TYPE_NONE);
        } else {
            LOG.error("updateBatteryType - unable to get battery type");
            m_batteryTypeValue.setText(BAT_TYPE_ERROR);
        }
        if (!m_batteryTypeRight) {
            // Without a battery to equalize the tab shows its values but offers nothing.
            m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
            disableGuiControl();
        }
        // The alignment screen keeps this tab disabled until the station has answered.
        setEnabled(true);
        LOG.exit("updateBatteryType");
    }

    /**
     * Shows the equalization state the station reports.
     *
     * @param error the result of the read
     * @param state 1 when equalization is on, 0 when off
     */
    public void getBatteryEqualizationState(int error, Integer state)
    {
        LOG.enter("getBatteryEqualizationState", new Object[] { new Integer(error), state });
        if (error == 0 && state != null && (state.intValue() == BATEQ_ON || state.intValue() == BATEQ_OFF)) {
            showState(state.intValue());
            // A good state read alone never enables the button. If the type has not been read
            // since initialize, the flag is still false and the button stays disabled.
            m_batteryBtn.setEnabled(m_batteryTypeRight);
        } else {
            LOG.error("getBatteryEqualizationState - unable to get battery equalization state");
            m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
            disableGuiControl();
            // Any other state value, for example 2, lands here as a failed read.
            m_alignment.popupError(-393273);
        }
        LOG.exit("getBatteryEqualizationState");
    }

    /**
     * Shows the result of turning equalization on or off: on success the state flips.
     *
     * @param error the result of the command
     */
    public void updateSetBatteryEqualization(int error)
    {
        LOG.enter("updateSetBatteryEqualization", new Object[] { new Integer(error) });
        if (error == 0) {
            // The new state is taken as the opposite of what the button showed, read before
            // showState rewrites the text. Nothing is read back from the station.
            showState(isBatteryEqualizationOn() ? BATEQ_OFF : BATEQ_ON);
        } else {
            LOG.error("updateSetBatteryEqualization - unable to set battery equalization");
            // The code depends on the state before the command: -393275 when turning off was
            // asked, -393274 when turning on was asked.
            m_alignment.popupError(isBatteryEqualizationOn() ? -393275 : -393274);
        }
        // The button state and unlockWindow run on both outcomes, success or failure.
        m_batteryBtn.setEnabled(m_batteryTypeRight);
        m_window.unlockWindow();
        LOG.exit("updateSetBatteryEqualization");
    }

    /**
     * @param type battery type code
     * @return the name of the battery type, or null for a code that names none
     */
    static String getBatteryTypeName(int type)
    {
        if (type == BAT_TYPE_NONE) {
            return "None";
        }
        // Codes 5 to 21 map to BAT_TYPES[code - 5]. Code 5 gives index 0 and code 21 the last of
        // 17 entries. Codes 0, 2 to 4, and 22 and up give null.
        if (type >= 5 && type < 5 + BAT_TYPES.length) {
            return BAT_TYPES[type - 5];
        }
        return null;
    }

    private void showState(int state)
    {
        if (state == BATEQ_ON) {
            m_batteryBtn.setText(BATEQ_BTN_OFF);
            m_batteryBtn.setToolTipText(BATEQ_BTN_OFF_TOOLTIP);
            // The listener is set only in buildScreen; this check lets showState run before then.
            if (m_statusBarListener != null) {
                m_statusBarListener.updateComponent(m_batteryBtn, BATEQ_BTN_OFF_STATUS_MSG);
            }
            m_batteryStateValue.setText(BATEQ_LABEL_ON);
        } else {
            m_batteryBtn.setText(BATEQ_BTN_ON);
            m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
            if (m_statusBarListener != null) {
                m_statusBarListener.updateComponent(m_batteryBtn, BATEQ_BTN_ON_STATUS_MSG);
            }
            m_batteryStateValue.setText(BATEQ_LABEL_OFF);
        }
    }
}
