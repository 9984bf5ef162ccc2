/*
 * Swing panel for battery equalization, showing a fixed explanation, the battery type, the
 * equalization state and one toggle button. SCSummitBatteryEqualizationScreenMaker maps device
 * replies onto its public methods: handleStartSession after the port opens, updateBatteryType and
 * updateBatteryEqualization after the start-up queries, and updateBatteryEqualizationSet after an
 * on or off command. The button's text doubles as the stored state: isBatteryEqualizationOn reads
 * it to pick the next command, and updateBatteryEqualizationSet flips it on success. buildScreen
 * must run before any other method, because it creates every component the others touch. The
 * cursor is set to wait while commands are pending and restored as replies arrive.
 */
package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This class extends <link>GenericScreen</link> <br>
 * 
 * This class contains input field/items for SCSummit Battery Equalization Screen
 * 
 */

public class SCSummitBatteryEqualizationScreen extends GenericScreen {
    /**
     * Fixed serial version id for this Swing component.
     */
    private static final long serialVersionUID = 1L;

    // Battery Equalization COnstants
    private final String BATEQ_LABEL_ON = "Equalization is ON";
    /**
     * Texts shown in m_batteryStateValue; the unknown text is shown until a valid status reply
     * arrives.
     */
    private final String BATEQ_LABEL_OFF = "Equalization is OFF";
    private final String BATEQ_LABEL_UNKNOWN = "Equalization State is Unknown";

    /**
     * BAT_TYPE_n is the name shown for device type code n; codes 2 to 4 have no name and no case
     * below.
     */
    private final String BAT_TYPE_ERROR = "Error!";
    private final String BAT_TYPE_1 = "None";
    private final String BAT_TYPE_5 = "C&D TEL SERIES AGM VRLA";
    private final String BAT_TYPE_6 = "C&D MPS SERIES Gel VRLA";
    private final String BAT_TYPE_7 = "Exide Marathon AGM VRLA";
    private final String BAT_TYPE_8 = "Exide PowerFit AGM VRLA";
    private final String BAT_TYPE_9 = "Exide Sprinter AGM VRLA";
    private final String BAT_TYPE_10 = "Exide DryFit A400 Gel VRLA";
    private final String BAT_TYPE_11 = "Exide DryFit A500 Gel VRLA";
    private final String BAT_TYPE_12 = "Exide DryFit A600 Gel VRLA";
    private final String BAT_TYPE_13 = "Exide DryFit A700 Gel VRLA";
    private final String BAT_TYPE_14 = "Exide Classic Flooded Lead-Antimony";
    private final String BAT_TYPE_15 = "Exide Classic Flooded Lead-Calcium";
    private final String BAT_TYPE_16 = "Other AGM VRLA";
    private final String BAT_TYPE_17 = "Other Gel VRLA";
    private final String BAT_TYPE_18 = "Other Flooded";
    private final String BAT_TYPE_19 = "Saft Ni-Cd";
    private final String BAT_TYPE_20 = "Alcad Ni-Cd";
    private final String BAT_TYPE_21 = "Other Ni-Cd";

    /**
     * The ON and OFF button texts are also compared against getText() to work out the state, so
     * they must stay distinct from each other.
     */
    private final String BATEQ_BTN_OFF = "Turn Equalization OFF";
    private final String BATEQ_BTN_OFF_TOOLTIP = "Turn Battery Equalization OFF";
    private final String BATEQ_BTN_OFF_STATUS_MSG = "Click to turn Equalization OFF";
    private final String BATEQ_BTN_ON = "Turn Equalization ON";
    private final String BATEQ_BTN_ON_TOOLTIP = "Turn Battery Equalization ON";
    private final String BATEQ_BTN_ON_STATUS_MSG = "Click to turn Equalization ON";

    // File name uses for Audit
    private static final String FILE = "SCSummitBatteryEqualizationScreen";

    // Screen related fields
    /** Button to begin battery equalization */
    public JButton m_batteryBtn;

    // Labels
    private JTextArea m_batteryEquMsg;
    /**
     * These labels are created in buildScreen; they are null until then.
     */
    private JLabel m_batteryTypelbl;
    private JLabel m_batterytypeValue;
    private JLabel m_batteryStateValue;
    /**
     * Kept so the button's status-bar message can be swapped whenever the button text flips.
     */
    private StatusBarListener m_statusBarListener;

    /**
     * SCSummitBatteryEqualizationScreen Constructor
     */
    public SCSummitBatteryEqualizationScreen() {
        // Only audits; the components are built in buildScreen, so calling initialize or an update
        // method before it would hit null fields.
        Audit.audit(1009, FILE,
                "Enter constructor method");
        Audit.audit(1010, FILE,
                "Exit constructor method");
    }

    /**
     * Method to build the UI for HW Summit Battery Equalization Screen. Adds listeners and registers components etc
     * 
     * @param g_window The internal frame object created by UIDialogSetup.
     * @param g_statusBarListener Status Bar Handler.
     * @param g_screenMaker The handle to ScreenMaker object.
     */
    @Override
    public void buildScreen(Object g_window, StatusBarListener g_statusBarListener,
            GenericScreenMaker g_screenMaker) {
        Audit.audit(1009, FILE,
                "Enter buildScreen method"
                        + "g_window"
                        + g_window
                        + "g_statusBarListener" + g_statusBarListener);

        // g_window must be a UIInternalFrame or this cast throws ClassCastException; the frame is
        // later used for cursor, unlock and visibility changes.
        m_window = (UIInternalFrame) g_window;
        m_statusBarListener = g_statusBarListener;
        m_screenMaker = g_screenMaker;

        setLayout(new GridBagLayout());

        m_batteryEquMsg = new JTextArea();
        m_batteryEquMsg.setText("When battery equalization is turned ON, the connected device will \n"
                + "equalize the battery for a specific period of time, which depends \n"
                + "on the battery type, and then it will turn equalization OFF.\n"
                + "\n"
                + "Once equalization is turned ON, the CSS can be disconnected from the\n"
                + "device.\n"
                + "\n"
                + "The user is also given the ability to turn OFF equalization before\n"
                + "equalization has been completed for a particular type of battery.\n"
                + "\n" + "See on-line help for specific battery equalization times.");
        // Disabling the text area makes it read-only, and setDisabledTextColor keeps its text in
        // the normal colour instead of greyed out.
        m_batteryEquMsg.setBackground(getBackground());
        m_batteryEquMsg.setEnabled(false);
        m_batteryEquMsg.setDisabledTextColor(SystemColor.textText);
        // A monospaced font keeps the hand-placed line breaks in the message aligned.
        m_batteryEquMsg.setFont(new Font("Lucida Sans Typewriter", Font.PLAIN, 12));
        m_batteryTypelbl = new JLabel("Battery Type:");
        m_batterytypeValue = new JLabel();
        m_batteryStateValue = new JLabel();
        // The button and value labels must exist before initialize, which sets their text.
        m_batteryBtn = new JButton();

        // set the Label and button text and status msg
        initialize();

        // The message spans two columns in row 0, the type label and value sit in row 1, the state
        // in row 2 and the button in row 3.
        add(m_batteryEquMsg, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                0, 0));
        add(m_batteryTypelbl, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 180, 20,
                        0), 0, 0));
        add(m_batteryStateValue, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 20, 0),
                0, 0));
        // Shares grid cell (1,1) with the type label; its 280-pixel left inset, against the
        // label's 180, places the value to the right of the label text.
        add(m_batterytypeValue, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 280, 0, 0),
                0, 0));
        add(m_batteryBtn, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                0, 0));

        // Register the status bar text and listeners for components
        m_statusBarListener.registerComponent(m_batteryBtn, BATEQ_BTN_ON_STATUS_MSG);
        // The wait cursor stays until the first reply handler resets it.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1009, FILE,
                "Exit buildScreen Method()");
    }

    /**
     * Method to set the intial text for the screen
     */
    @Override
    public void initialize() {
        Audit.audit(1009, FILE,
                "Enter initialize()");

        // Resets the screen to the "not equalizing" view, so isBatteryEqualizationOn reports off
        // until a status reply says otherwise.
        m_batteryBtn.setText(BATEQ_BTN_ON);
        m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
        m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
        m_batterytypeValue.setText("N/A");

        // Wait cursor for the queries sent when the screen starts; the update methods restore it.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE,
                "Exit initialize()");
    }

    /**
     * Method to handle battery type message response from the device
     * 
     * @param error
     * @param type
     */
    public void updateBatteryType(int error, String type) {
        int batteryType = 0;
        Audit.audit(1009, FILE,
                "Enter updateBatteryType "
                        + "g_type" + type + "g_error" + error);

        // check for valid battery type
        if ((error == 0) && (type != null)) {
            try {
                // Any integer without a case, such as 0 or 3, leaves the text "N/A" from
                // initialize and the button enabled; only text that is not a number reaches the
                // catch.
                switch (Integer.parseInt(type)) {
                    case 1:
                        m_batterytypeValue.setText(BAT_TYPE_1);
                        // Code 1 is the only valid type that disables the button, and no method
                        // here enables it again.
                        m_batteryBtn.setEnabled(false);
                        break;
                    case 5:
                        m_batterytypeValue.setText(BAT_TYPE_5);
                        break;
                    case 6:
                        m_batterytypeValue.setText(BAT_TYPE_6);
                        break;
                    case 7:
                        m_batterytypeValue.setText(BAT_TYPE_7);
                        break;
                    case 8:
                        m_batterytypeValue.setText(BAT_TYPE_8);
                        break;
                    case 9:
                        m_batterytypeValue.setText(BAT_TYPE_9);
                        break;
                    case 10:
                        m_batterytypeValue.setText(BAT_TYPE_10);
                        break;
                    case 11:
                        m_batterytypeValue.setText(BAT_TYPE_11);
                        break;
                    case 12:
                        m_batterytypeValue.setText(BAT_TYPE_12);
                        break;
                    case 13:
                        m_batterytypeValue.setText(BAT_TYPE_13);
                        break;
                    case 14:
                        m_batterytypeValue.setText(BAT_TYPE_14);
                        break;
                    case 15:
                        m_batterytypeValue.setText(BAT_TYPE_15);
                        break;
                    case 16:
                        m_batterytypeValue.setText(BAT_TYPE_16);
                        break;
                    case 17:
                        m_batterytypeValue.setText(BAT_TYPE_17);
                        break;
                    case 18:
                        m_batterytypeValue.setText(BAT_TYPE_18);
                        break;
                    case 19:
                        m_batterytypeValue.setText(BAT_TYPE_19);
                        break;
                    case 20:
                        m_batterytypeValue.setText(BAT_TYPE_20);
                        break;
                    case 21:
                        m_batterytypeValue.setText(BAT_TYPE_21);
                        break;
                }
            } catch (NumberFormatException e) {
                Audit.audit(1002, FILE,
                        "Invalid Battery Type value " + e);
                // A reply that cannot be parsed is shown like a failed reply: the error text, with
                // the button disabled.
                m_batterytypeValue.setText(BAT_TYPE_ERROR);
                m_batteryBtn.setEnabled(false);
            }
        } else {
            Audit.audit(1002, FILE,
                    "unable to get battery type");
            m_batterytypeValue.setText(BAT_TYPE_ERROR);
            m_batteryBtn.setEnabled(false);
        }

        // Runs on every path, valid type or not, so the window is unlocked and the cursor restored
        // after each type reply.
        m_window.unlockWindow();
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE,
                "Exit updateBatteryType ");
    }

    /**
     * Method to handle battery equalization state message response from the device
     * 
     * @param error
     * @param state
     */
    public void updateBatteryEqualization(int error, String state) {
        Audit.audit(1009, FILE,
                "Enter updateBatteryEqualization "
                        + "g_state" + state + "g_error" + error);

        // check for valid battery state
        if ((error == 0) && (state != null)) {
            // Matching ignores case, so "on" and "On" also count; the button then offers the
            // opposite action.
            if (state.equalsIgnoreCase("ON")) {
                m_batteryBtn.setText(BATEQ_BTN_OFF);
                m_batteryBtn.setToolTipText(BATEQ_BTN_OFF_TOOLTIP);
                m_statusBarListener.updateComponent(m_batteryBtn, BATEQ_BTN_OFF_STATUS_MSG);
                m_batteryStateValue.setText(BATEQ_LABEL_ON);
            } else if (state.equalsIgnoreCase("OFF")) {
                m_batteryBtn.setText(BATEQ_BTN_ON);
                m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
                m_statusBarListener.updateComponent(m_batteryBtn, BATEQ_BTN_ON_STATUS_MSG);
                m_batteryStateValue.setText(BATEQ_LABEL_OFF);
            } else {
                // A state string that is neither ON nor OFF leaves the button text unchanged,
                // shows the unknown text and pops error -620300.
                m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
                Audit.audit(1002, FILE,
                        "unable to update battery equalization");
                popupError(-620300);
            }
        } else {
            m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
            Audit.audit(1002, FILE,
                    "unable to update battery equalization");
            popupError(-620300);
        }

        // Unlocks the window and restores the cursor on every path of the status reply.
        m_window.unlockWindow();
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE,
                "Exit updateBatteryEqualization ");

    }

    /**
     * Method to handle battery equalization on/off command response from device
     * 
     * @param error
     */
    public void updateBatteryEqualizationSet(int error) {
        Audit.audit(1009, FILE,
                "Enter updateBatteryEqualizationSet "
                        + "g_error" + error);
        if (error == 0) {
            // On success the new state is the reverse of what the button offered. For example, the
            // text "Turn Equalization ON" means the ON command succeeded, so the button switches
            // to offering OFF.
            if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_ON)) {
                m_batteryBtn.setText(BATEQ_BTN_OFF);
                m_batteryBtn.setToolTipText(BATEQ_BTN_OFF_TOOLTIP);
                m_statusBarListener.updateComponent(m_batteryBtn, BATEQ_BTN_OFF_STATUS_MSG);
                m_batteryStateValue.setText(BATEQ_LABEL_ON);
            } else if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_OFF)) {
                m_batteryBtn.setText(BATEQ_BTN_ON);
                m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
                m_statusBarListener.updateComponent(m_batteryBtn, BATEQ_BTN_ON_STATUS_MSG);
                m_batteryStateValue.setText(BATEQ_LABEL_OFF);
            }
        } else {
            Audit.audit(1002, FILE,
                    "unable to update battery equalization");

            // Popup the respective error message
            if (isBatteryEqualizationOn()) {
                popupError(-620302);
            } else {
                popupError(-620301);
            }
        }

        // set the serial port pacer time to default which is 100ms
        System.setProperty("css.serialCmdPacer", "100");

        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE,
                "Exit updateBatteryEqualizationSet ");
    }

    /**
     * Helper method to determine if its is ON or OFF mode
     */
    public boolean isBatteryEqualizationOn() {
        // Starts as true, so any button text other than BATEQ_BTN_ON, including OFF, counts as on.
        boolean on = true;
        Audit.audit(1009, FILE,
                "Enter isBatteryEqualizationOn ");

        // Each call sets the wait cursor; updateBatteryEqualizationSet restores it when the
        // command reply arrives.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // set the serial port pacer time to 5 sec
        if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_ON)) {
            // The maker uses this result to choose the command: true sends SET_BATTERY_OFF and
            // false sends SET_BATTERY_ON. Only the ON path stretches the css.serialCmdPacer
            // property to 5000, and updateBatteryEqualizationSet resets it to 100 afterwards.
            on = false;
            System.setProperty("css.serialCmdPacer",
                    "5000");
        }
        Audit.audit(1010, FILE,
                "Exit isBatteryEqualizationOn ");
        return on;
    }

    /**
     * Method to close the Battery Equalization screen
     */
    public void closeScreen() {
        Audit.audit(1009, FILE,
                "Enter closeScreen method ");

        // The window is hidden, not disposed, so the cached maker can show it again through
        // initialize.
        m_window.setVisible(false);
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        Audit.audit(1010, FILE,
                "Exit closeScreen method ");
    }

    /**
     * Method to to show error dialog if starting session failed.
     * 
     * @param error
     */
    public void handleStartSession(int error) {
        Audit.audit(1009, FILE,
                "Enter handleStartSession" + error);

        // A zero result from opening the port does nothing; any other value pops -620303 and hides
        // the window before the battery queries can update it.
        if (error != 0) {
            popupError(-620303);
            m_window.setVisible(false);
        }
        Audit.audit(1010, FILE,
                "Exit handleStartSession");
    }
}

// -----------------------------------------------------------------
// End of SCSummitBatteryEqualizationScreen.java
// -----------------------------------------------------------------
