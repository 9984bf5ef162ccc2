/*
 * Lets the user change a channel number only when the device reports service mode, after a range
 * check that depends on the hardware type. getDeviceMode records whether the mode permits a
 * change. userRequest then validates the typed value and asks for confirmation.
 * updateChannelNumber applies the device's reply to each matching configuration field and to the
 * displayed label. The text field, popups and window come from ChannelNumber.
 */
package css.device.platform.common.screens.channelnumber;

import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumber;
import css.device.common.util.DeviceErrorCodes;

import java.util.Enumeration;

import pnm.config.configwindow.XField;
import pnm.ui.PnmField;
import pnm.util.Audit;

public class BrChannelNumber
    extends ChannelNumber implements CssConstants, DeviceErrorCodes {

  private static final String FILE = "BrChannelNumber";
  private String m_instanceId;
  /**
   * Static, so one mode result is shared by all instances. It starts true and is set back to true
   * when the mode query fails.
   */
  private static boolean m_validMode = true;

  /**
   * Handle the device mode result; changes are only allowed in service mode.
   *
   */
  public void getDeviceMode(int g_error, Integer[] g_deviceMode, Integer[] g_instanceId) {
    Audit.audit(1009, FILE, "Enter updateDeviceMode(), arguments: " +
                "g_error = " + g_error +
                "g_deviceMode " + g_deviceMode +
                "g_instanceId " + g_instanceId);
    if (g_error == 0){
      m_instanceId = "." + g_instanceId[0];
      // Only mode 5 allows a change; any other successful result blocks it.
      if (g_deviceMode[0].intValue() == 5) {
         m_validMode = true;
      } else {
        m_validMode = false;
      }

    } else {
      m_validMode = true;
      Audit.audit(1002, FILE, "Unable to get device mode");
    }
    Audit.audit(1010, FILE, "Exit updateDeviceMode()");
  }

  /**
   * Cause the requested operation to be performed.
   */
  public boolean userRequest() {
    boolean proceed = false;
    Audit.audit(1009, FILE, "Enter userRequest");
    // When the mode blocks changes, neither validation nor confirmation runs.
    if (m_validMode) {
      proceed = validateChannelNumber();
      if (proceed){
        m_confirmPopup.display(-524341);
        proceed = m_confirmPopup.getStatus();
      }
    } else {
      proceed = false;
      m_errorPopup.display(-524345);
    }
    Audit.audit(1010, FILE, "Exit userRequest " + proceed);
    return proceed;
  } // userRequest()


  /**
   * Update this screen with the task results.
   * Service background command.
   */
  public void updateChannelNumber(int g_error, Integer g_channelNumber) {
    Audit.audit(1009, FILE, "Enter updateChannelNumber(), arguments: " +
                "g_error = " + g_error +
                "g_channelNumber" + g_channelNumber);
    String nm;
    Enumeration scrFields = null;
    // The && means g_channelNumber is read only when g_error is 0. A returned value of 1 is
    // handled the same way as an error.
    if (g_error == 0 && g_channelNumber.intValue() != 1) {
      scrFields = XField.getInstances();
      while (scrFields.hasMoreElements()) {
        XField scrField = (XField) scrFields.nextElement();
        nm = scrField.get_field_name();
        // Each XField instance whose name equals "brChannelNum", ignoring case, receives the text
        // field's value, so duplicates are all updated.
        if (nm.equalsIgnoreCase("brChannelNum")) {
          PnmField.setValue(scrField.get_field_id(), m_channelNumberTFld.getText());
        }
      }
      // Show the new channel number in the label
      m_channelNumberLbl.setText(m_channelNumberTFld.getText());
    } else {
      Audit.audit(1002, FILE, "Unable to set channel Number");
      m_errorPopup.display(-524339);
    }
    // Unlocked on both the success and the failure path.
    m_window.unlockWindow();
    Audit.audit(1010, FILE, "Exit updateChannelNumber()");
  } // updateChannelNumber


  // Validates the channel number from the channel number Text field value.
  public boolean validateChannelNumber() {
    boolean proceed = true;
    Audit.audit(1009, FILE, "Enter validateChannelNumber");
    // A missing property falls back to "UNKNOWN", which gets the general 1 to 30 range.
    String type = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

    try {
      Integer channel = new Integer(m_channelNumberTFld.getText());
      // ISR is tested before HPDBR, so a type containing both uses the 1 to 28 range. HPDBR allows
      // 1 to 5 and any other type 1 to 30, so "12" passes on an ISR type but fails on an HPDBR
      // type.
      if (type.indexOf("ISR") >= 0) {
        if ((channel.intValue() < 1) || (channel.intValue() > 28)) {
            m_errorPopup.display(-524343);
            m_channelNumberTFld.requestFocus();
            proceed = false;
        }
      } else if (type.indexOf("HPDBR") >= 0) {
        if ((channel.intValue() < 1) || (channel.intValue() > 5)) {
            m_errorPopup.display(-524346);
            m_channelNumberTFld.requestFocus();
            proceed = false;
        }
      } else if ((channel.intValue() < 1) || (channel.intValue() > 30)) {
          m_errorPopup.display(-524344);
          m_channelNumberTFld.requestFocus();
          proceed = false;
      }
    } catch (NumberFormatException ne) {
        proceed = false;
        m_errorPopup.display(-524340);
    }

    Audit.audit(1010, FILE, "Exit validateChannelNumber " + proceed);
    return proceed;
  } // validateChannelNumber

}// BrChannelNumber
