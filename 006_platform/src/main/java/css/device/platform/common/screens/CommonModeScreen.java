/*
 * Shows a station's current operational mode and offers one button to switch it from configuration
 * mode to normal mode. buildScreen lays out a mode row and a button row once, and initialize
 * resets them to "N/A" with the button disabled. updateDeviceMode takes a mode query result, fills
 * the mode label, remembers the instance suffix and enables the button only for mode 4.
 * getNormalMode returns the arguments for the normal mode command, and updateNormalMode either
 * reports a failure or restarts through CmdManager.
 */
package css.device.platform.common.screens;

import css.core.screens.tools.StatusBarListener;
import pnm.util.GridBagLayoutAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.protocol.cmdmgr.CmdManager;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.tables.CssTranslationInfoRules;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class CommonModeScreen extends GenericScreen {
  private final String FILE = "CommonModeScreen";
  /**
   * Used only by updateDeviceMode, and only while the window is visible.
   */
  private ErrorPopup m_errorPopup = new ErrorPopup();
  /**
   * Starts disabled in buildScreen and initialize; only the configuration case (mode 4) of
   * updateDeviceMode enables it.
   */
  public JButton m_normalModeBtn = new JButton("Change To Normal Mode");
  public JLabel m_deviceModeTFld;
  /**
   * Holds "." plus the first instance id, so an id of 3 becomes ".3". It stays null until
   * updateDeviceMode succeeds, and until then getNormalMode returns null as its second argument.
   */
  private String m_instanceId;

  /**
   * Build this screen.
   */
  public void buildScreen(Object g_window, StatusBarListener g_statusBar, GenericScreenMaker g_screenMaker) {
    Audit.audit(1011, FILE, "Enter buildScreen() arguments: " +
        "g_window = " + g_window + ", " + "g_statusBar = " + g_statusBar);

    // Set window
    m_window = (UIInternalFrame) g_window;

    // Register for screen close
    m_screenMaker = g_screenMaker;
    // Closing the frame unregisters this screen from ScreenManager and hides the window.
    m_window.addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosing(InternalFrameEvent g_event) {
        ScreenManager.removeScreen(CommonModeScreen.this);
        m_window.setVisible(false);
      }
    });

    // Set this screen's layout manager
    this.setLayout(new GridBagLayout());

    // **********************************************************
    // *                                                        *
    // * Make panel containing station mode components.         *
    // *                                                        *
    // **********************************************************

    // Make the panel
    JPanel deviceMode = new JPanel();
    deviceMode.setLayout(new GridLayout(1, 2));
    // The mode row and the button row are added with the same arguments except the second position
    // value, which is 0 here and 1 for the button row.
    GridBagLayoutAdder.add(this, deviceMode, 0, 0, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);
    // create a panel to show the station mode and label
    JPanel deviceModePnl = new JPanel();
    deviceModePnl.setLayout(new GridLayout(1, 1));
    GridBagLayoutAdder.add(this, deviceModePnl, 0, 1, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

    // Make the station mode panel
    JPanel deviceModePanel = new JPanel(); // create a mode panel
    deviceModePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    // Make the station mode label
    JLabel label = new JLabel();
    label.setText("  Current Station Mode");
    label.setToolTipText("Station's Current Operational Mode");
    deviceModePanel.add(label);
    // Make the station mode text field
    JLabel configuredModeLbl = new JLabel("");
    configuredModeLbl.setPreferredSize(new Dimension(50, 10));
    deviceModePanel.add(configuredModeLbl);
    m_deviceModeTFld = new JLabel("N/A");
    m_deviceModeTFld.setBackground(this.getBackground());
    m_deviceModeTFld.setPreferredSize(new Dimension(90, 20));
    deviceModePanel.add(m_deviceModeTFld);
    deviceMode.add(deviceModePanel);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    m_normalModeBtn.setToolTipText("Set the Station in Normal Mode");
    // Stays disabled until a mode result reports configuration mode.
    m_normalModeBtn.setEnabled(false);
    buttonPanel.add(m_normalModeBtn);
    deviceModePnl.add(buttonPanel);

    g_statusBar.registerComponent(m_normalModeBtn,
        "Click this button to set the station from configuration mode to Normal Mode");
    Audit.audit(1012, FILE, "Exit buildScreen() ");
  } // buildScreen



  /**
   * Initialize this screen.
   */
  public void initialize() {
    Audit.audit(1009, FILE, "Enter initialize()");
    // Restores the state buildScreen leaves, so no earlier mode is shown and the button cannot be
    // pressed before a new mode result arrives.
    m_deviceModeTFld.setText("N/A");
    m_normalModeBtn.setEnabled(false);
    Audit.audit(1010, FILE, "Exit initialize()");
  } // initialize

  
  public Object[] getNormalMode() {
    Audit.audit(1009, FILE, "Enter getNormalMode");
    // The dialog and ScreenManager.suspend() run every time the arguments are requested, before
    // they are built. Element 0, "2", is a value updateDeviceMode displays as Normal, and element
    // 1 is the instance suffix.
    PnmDialog.info(m_window, "Device Will Be Reset.\nAll Service Screens Will Be Closed");
    ScreenManager.suspend();
    Object args[] = new Object[2];
    args[0] = "2";
    args[1] = m_instanceId;
    Audit.audit(1010, FILE, "Exit getNormalMode " + args);
    return args;
  } // getNormalMode
  /**
   * Update this screen with the task results.
   */
  public void updateDeviceMode(int g_error, Integer[] g_deviceMode, Integer[] g_instanceId) {
    Audit.audit(1009, FILE, "Enter updateDeviceMode(), arguments: " +
        "g_error = " + g_error +
        "g_deviceMode " + g_deviceMode +
        "g_instanceId " + g_instanceId);

    // Unlocked first, so the window is released on both the error and the success path.
    m_window.unlockWindow();

    // Display an error popup if there was an error
    if (g_error != 0) {
      Audit.audit(1002, FILE, "Unable to get device mode ");
      // On failure the label and button keep their earlier state, and no popup appears while the
      // window is hidden.
      if (m_window.isVisible()) {
        m_errorPopup.display("Unable to get device Mode from the device");
      }

    } else {
      // Update fields accordingly
      m_instanceId = "." + g_instanceId[0];
      // Only the first element of each array is read, so both arrays must be non-empty. Modes 2
      // and 7 both show Normal, and a result of 4 shows "Configuration" and enables the button. No
      // case disables the button again; only initialize does that.
      switch (g_deviceMode[0].intValue()) {
        case 8:
          m_deviceModeTFld.setText("Initialization");
          break;
        case 6:
          m_deviceModeTFld.setText("Reset");
          break;
        case 5:
          m_deviceModeTFld.setText("Service");
          break;
        case 4:
          m_deviceModeTFld.setText("Configuration");
          m_normalModeBtn.setEnabled(true); // enable the normal mode command
          break;
        case 2:
        case 7:
          m_deviceModeTFld.setText("Normal");
          break;
        default:
          m_deviceModeTFld.setText("Unknown");
      }
    }

    Audit.audit(1010, FILE, "Exit updateDeviceMode()");
  } // updateDeviceMode




  /**
   * Handle the result of the normal mode command; restart on success.
   */
  public void updateNormalMode(int g_error) {
    Audit.audit(1009, FILE, "Enter updateNormalmode(), arguments: " +
        "g_error = " + g_error);
    // On failure ScreenManager.update() runs before the error dialog, which is parented on the
    // main application window rather than on this screen's frame.
    if (g_error != 0) {
      Audit.audit(1002, FILE, "Unable to set the station in Normal Mode");
      ScreenManager.update();
      PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "Unable To Change Station To Normal Mode");
    }
    else{
      // On success a new CmdManager built from the shared command manager rules performs the
      // restart.
      CmdManager mgr = new CmdManager(CssTranslationInfoRules.cssCommandManagerRules);
      mgr.handleRestart();
    }
    
    Audit.audit(1010, FILE, "Exit updateNormalmode()");
  }
  

} // CommonModeScreen
