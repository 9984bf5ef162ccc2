/*
 * Builds and drives a Swing tab for starting and stopping test pattern transmissions, showing the
 * transmit frequency and mapping the pattern names in a combo box to numeric pattern codes.
 * buildScreen must run before any other method, since it creates the label, combo box and button
 * and stores the window that later calls lock or unlock. The button's caption doubles as the
 * running flag: patternStartedUpdate and patternStopUpdate swap it, while isPatternsRunning and
 * updateGuiToServiceMode read it back. Replies from the app arrive through the update methods,
 * which mirror the device state in the widgets or raise numbered error popups through the owning
 * screen.
 */
package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class BrAstroTestPanel extends JPanel implements CssConstants,
  DeviceErrorCodes, DeviceConstants {

  private static final long serialVersionUID = 1L;

  /**
   * Tag passed to every Audit call in this class to identify where the entry came from.
   */
  private static final String FILE = "BrTestMeasurementScreen:AstroTestPanelTab";

  public JLabel m_transmitFreqValueLbl;

  public JComboBox m_selectedTxPatternCbBox;

  public JButton m_startPatternTransmissionBtn;

  /**
   * The two captions are compared by text elsewhere, so changing either string changes how running
   * state is detected.
   */
  private String c_startPatternTx = "Start Pattern Transmission";

  private String c_stopPatternTx = "Stop Pattern Transmission";

  // 0 = normal mode, 1 = service mode
  private int m_currentMode = 0;

  /**
   * Pattern codes shared by updatePatternSelection, which decodes them, and
   * getTransmitPatternSelection, which encodes them; codes 7 to 10 have no entry and fall to the
   * unsupported branch.
   */
  private static final int V52 = 1;

  private static final int SYMBOL_RATE = 2;

  private static final int TEST_TONE = 3;

  private static final int C4FM = 4;

  private static final int SIMULCAST_TEST = 5;

  private static final int LOW_DEVIATION = 6;

  private static final int TEST_TONE_1031_HZ = 11;

  private static final String V52_TEXT = "V.52 (FDMA)";

  private static final String SYMBOL_RATE_TEXT = "Symbol Rate (FDMA)";

  private static final String TEST_TONE_TEXT = "Standard Test Tone (FDMA)";

  private static final String C4FM_TEXT = "C4FM Modulation Fidelity (FDMA)";

  private static final String SIMULCAST_TEST_TEXT = "Simulcast Test Pattern (FDMA)";

  private static final String LOW_DEVIATION_TEXT = "Low Deviation (FDMA)";

  private static final String TEST_TONE_1031_HZ_TEXT = "1031 Hz test tone (X2-TDMA Slot 1)";

  private BrTestMeasurementScreen m_testMeasurement;

  private UIInternalFrame m_window;

  /**
   * Read once when the panel is constructed; buildScreen searches this string to choose which
   * pattern list the combo box shows.
   */
  String appHWCombination = System.getProperty(
    "css.core.deviceandhwtype", "UNKNOWN");

  /**
   * Used only by isFdmaTypeTransmitted; the 1031 Hz tone is absent, so selecting it counts as not
   * FDMA.
   */
  String[] m_sFdmaTypePatterns = { V52_TEXT, SYMBOL_RATE_TEXT, TEST_TONE_TEXT,
    C4FM_TEXT, SIMULCAST_TEST_TEXT, LOW_DEVIATION_TEXT };

  String[] c_msbrPatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT, TEST_TONE_TEXT,
    C4FM_TEXT, SIMULCAST_TEST_TEXT, LOW_DEVIATION_TEXT, TEST_TONE_1031_HZ_TEXT};

  String[] c_siteRptrPatternSelection = new String[] { V52_TEXT,
    SYMBOL_RATE_TEXT, TEST_TONE_TEXT, C4FM_TEXT, LOW_DEVIATION_TEXT,
    TEST_TONE_1031_HZ_TEXT};
  
  public BrAstroTestPanel(BrTestMeasurementScreen m_testMeasurement) {
    this.m_testMeasurement = m_testMeasurement;
  }

  /**
   * buildScreen()
   * 
   * This function populates the astro tab.
   */
  public int buildScreen(UIInternalFrame window,
    StatusBarListener statusBarListener) {
    // Nothing below changes this, so the method returns 1 on every call that completes.
    int success = 1;
    Audit.audit(1009, FILE, "Enter BrAstroTestPanel:buildScreen"
      + statusBarListener);

    this.m_window = window;
    // The panel itself has two rows: the frequency and pattern sub-panel at row 0 and the button
    // panel at row 1.
    setLayout(new GridBagLayout());

    // Create Astro panel
    JPanel astroPanel = new JPanel();
    astroPanel.setLayout(new GridBagLayout());

    // Transmit Frequency
    JLabel transmitFreqLbl = new JLabel("Transmit Frequency (MHz)");
    GridBagLayoutAdder.add(astroPanel, transmitFreqLbl, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST,
      0, 10, 3, 1, 3, 0);

    // Transmit frequency value Label
    m_transmitFreqValueLbl = new JLabel("N/A");
    GridBagLayoutAdder.add(astroPanel, m_transmitFreqValueLbl, 1, 0, 50, 0, 1, 1,
      GridBagConstraints.WEST, 2, 10, 50, 1, 10, 0);

    // Pattern Selection Label
    JLabel selectPatternLbl = new JLabel("Select Pattern to Transmit");
    GridBagLayoutAdder.add(astroPanel, selectPatternLbl, 0, 1, 0, 0, 1, 1,
      GridBagConstraints.WEST, 0, 10, 3, 1, 3, 0);

    // Pattern selection combo box
    if (appHWCombination.indexOf("STR 3000 Simulcast Radio") >= 0) {
      // The simulcast hardware offers all seven patterns; the site repeater list below leaves out
      // the simulcast test pattern and serves every other station (the Summit test and
      // measurement screen builds this panel for the HPDBR too).
      m_selectedTxPatternCbBox = new JComboBox(c_msbrPatternSelection);
    }
    else {
      m_selectedTxPatternCbBox = new JComboBox(c_siteRptrPatternSelection);
    }

    GridBagLayoutAdder.add(astroPanel, m_selectedTxPatternCbBox, 1, 1, 50, 0, 1, 1,
      GridBagConstraints.WEST, 2, 10, 50, 1, 10, 0);

    GridBagLayoutAdder.add(this, astroPanel, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST,
      2, 10, 3, 1, 10, 0);

    // Button panel
    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new GridBagLayout());

    // Transmit Pattern Button
    m_startPatternTransmissionBtn = new JButton(c_startPatternTx);
    GridBagLayoutAdder.add(btnPanel, m_startPatternTransmissionBtn, 0, 0, 0, 0, 1, 1,
      GridBagConstraints.CENTER, 0, 20, 0, 20, 0, 0);

    GridBagLayoutAdder.add(this, btnPanel, 0, 1, 0, 0, 1, 1,
      GridBagConstraints.WEST, 2, 10, 3, 1, 3, 0);

    // Construct Help Text
    transmitFreqLbl
      .setToolTipText("Transmit frequency value.");
    // The status bar shows this text for the combo box, while the labels and button get tooltips
    // instead.
    statusBarListener.registerComponent(m_selectedTxPatternCbBox,
      "Choose one of the patterns from the given choices.");
    selectPatternLbl
      .setToolTipText("Select a pattern to be transmitted.");

    statusBarListener.registerComponent(m_startPatternTransmissionBtn,
      "Click the button to initiate/terminate the pattern transmission.");
    m_startPatternTransmissionBtn
      .setToolTipText("Initiates/terminates the pattern transmission.");
    Audit.audit(1010, FILE, "Exit BrAstroTestPanel:buildScreen");

    return success;
  }

  public void initialize() {
    Audit.audit(1011, FILE, "Enter initialize()");

    // Index 0 is the V.52 entry in both lists; this needs buildScreen to have created the combo
    // box first.
    m_selectedTxPatternCbBox.setSelectedIndex(0);
    
    Audit.audit(1012, FILE, "Exit initialize()");
  }

  /**
   * updateGuiToServiceMode()
   * 
   * Interface with app to place GUI in service mode
   */
  void updateGuiToServiceMode() {
    Audit.audit(1009, FILE, "Enter BrAstroTestPanel:updateGuiToServiceMode");

    // Unhighlight pattern dropdown only if pattern test is complete
    if (m_startPatternTransmissionBtn.getText().equals(c_startPatternTx)) {
      // The combo box is re-enabled only when the caption offers to start, so the pattern cannot
      // be changed while one is transmitting.
      m_selectedTxPatternCbBox.setEnabled(true);
    }
    // The button is enabled either way so that a running pattern can still be stopped.
    m_startPatternTransmissionBtn.setEnabled(true);
    // Service mode lets a later patternStopUpdate re-enable the combo box.
    m_currentMode = 1;
    Audit.audit(1010, FILE, "Exit BrAstroTestPanel:updateGuiToServiceMode");
  }

  /**
   * updateGuiToNormalMode()
   * 
   * Interface with app to place GUI in normal mode
   */
  void updateGuiToNormalMode() {
    Audit.audit(1009, FILE, "Enter BrAstroTestPanel:updateGuiToNormalMode");

    m_currentMode = 0;

    // Both controls are disabled whatever is running; the button caption is left unchanged, so
    // isPatternsRunning still reports a running pattern.
    m_selectedTxPatternCbBox.setEnabled(false);
    m_startPatternTransmissionBtn.setEnabled(false);

    Audit.audit(1010, FILE, "Exit BrAstroTestPanel:updateGuiToNormalMode");
  }

  /**
   * updateTxFreq()
   * 
   * Interface with app to update the Tx frequency value display
   * 
   * @param g_error
   * @param g_tx
   */
  public void updateTxFreq(int g_error, Integer[] g_tx) {
    Audit.audit(1010, FILE,
      "Enter method updateTxFreq() g_error = " + g_error + " g_tx = "
        + g_tx);

    // Reset first so an earlier value never stays on screen after this call.
    m_transmitFreqValueLbl.setText("N/A");

    if (g_error == 0) {
      try {
        // The value is divided by one million for display in MHz, e.g. 851012500 becomes 851.0125;
        // g_tx must hold at least one non-null element, since only NumberFormatException is
        // caught.
        double frequency = (double) (g_tx[0].intValue()) / 1000000.0;
        m_transmitFreqValueLbl.setText(String.valueOf(frequency));
      }
      catch (NumberFormatException nfe) {
        Audit.audit(1002, FILE,
          "Floating point conversion Exception in  in method updateTxFreq ");
      }
    }
    else {
      Audit.audit(1002, FILE, "Got Error g_error = " + g_error);
      // Any non-zero error code shows the same text; the code itself goes only to the audit log.
      m_transmitFreqValueLbl.setText("Error!");
    }

    Audit.audit(1010, FILE, "Exit method updateGuiToNormalMode()");
  }

  /**
   * updatePatternSelection()
   * 
   * interface with app to update the status of the pattern selection,
   * 
   * @param g_state
   * @param g_pattern
   */
  public void updatePatternSelection(int g_state, int g_pattern) {
    Audit.audit(1009, FILE,
      "Enter method updatePatternSelection( ) g_state = " + g_state
        + " g_pattern = " + g_pattern);

    // Releases the lock taken in getTransmitPatternSelection before any branch runs, so the window
    // is usable again even when a popup follows.
    m_window.unlockWindow();

    // Only state 0 carries a pattern code; -393271 gets its own popup and every other state a
    // common one.
    if (g_state == 0) {
      if (g_pattern == 0x00) {// Pattern test is off
        Audit.audit(101, FILE, "No Pattern Currently Running ");
        // Code 0 means nothing is running, so the button goes back to offering a start.
        patternStopUpdate();
      }
      else if (g_pattern > 0x00) {// Pattern test is running
        // For a code whose text is not in the shown list, such as 5 with the six-entry list,
        // setSelectedItem leaves the selection unchanged on a non-editable combo box, yet the
        // button still switches to stop.
        switch (g_pattern) {
        case V52: {
          m_selectedTxPatternCbBox.setSelectedItem(V52_TEXT);
          patternStartedUpdate();
          break;
        }
        case SYMBOL_RATE: {
          m_selectedTxPatternCbBox.setSelectedItem(SYMBOL_RATE_TEXT);
          patternStartedUpdate();
          break;
        }
        case TEST_TONE: {
          m_selectedTxPatternCbBox.setSelectedItem(TEST_TONE_TEXT);
          patternStartedUpdate();
          break;
        }
        case C4FM: {
          m_selectedTxPatternCbBox.setSelectedItem(C4FM_TEXT);
          patternStartedUpdate();
          break;
        }
        case SIMULCAST_TEST: {
          m_selectedTxPatternCbBox.setSelectedItem(SIMULCAST_TEST_TEXT);
          patternStartedUpdate();
          break;
        }
        case LOW_DEVIATION: {
          m_selectedTxPatternCbBox.setSelectedItem(LOW_DEVIATION_TEXT);
          patternStartedUpdate();
          break;
        }
        case TEST_TONE_1031_HZ: {
          m_selectedTxPatternCbBox.setSelectedItem(TEST_TONE_1031_HZ_TEXT);
          patternStartedUpdate();
          break;
        }
        // Reached for codes 7 to 10 and anything above 11; the button caption is not changed here.
        default: {
          Audit.audit(1002, FILE, "Pattern test not supported");
          m_testMeasurement.popupError(-327845);
        }
        }
      }
      else {
        // Negative pattern codes are reported the same way as unknown positive ones.
        Audit.audit(1002, FILE, "Pattern test not supported");
        m_testMeasurement.popupError(-327845);
      }
    }
    else if (g_state == -393271) {
      m_testMeasurement.popupError(-327846);
    }
    else {
      m_testMeasurement.popupError(-327847);
    }

    Audit.audit(1010, FILE, "Exit method updatePatternSelection() ");
  }

  /**
   * isPatternsRunning
   * 
   * @return true while the button offers to stop the pattern transmission
   */
  public boolean isPatternsRunning() {
    boolean status = false;

    Audit.audit(1009, FILE, "Enter method isPatternsRunning()");

    // True only while the caption equals the stop text set by patternStartedUpdate.
    status = (m_startPatternTransmissionBtn.getText().equals(c_stopPatternTx))
      ? true
      : false;

    Audit.audit(1010, FILE, "Exit method isPatternsRunning() status = "
      + status);

    return (status);
  }

  /**
   * getTransmitPatternSelection
   * 
   * @return one-element array holding the code of the selected pattern
   */
  public Object[] getTransmitPatternSelection() {
    Object[] setValue = new Object[1];

    Audit.audit(1009, FILE, "Enter method getTransmitPatternSelection");

    // The window stays locked until updatePatternSelection or stopRunningPattern unlocks it, so
    // each call here must be followed by one of those replies.
    m_window.lockWindow();

    // Default code, the V.52 value, kept when the selected text matches none of the branches
    // below.
    int pattern = 1;

    String selectedPattern = m_selectedTxPatternCbBox.getSelectedItem()
      .toString();

    if (selectedPattern.equalsIgnoreCase(V52_TEXT)) {
      pattern = V52;
    }
    else if (selectedPattern.equalsIgnoreCase(SYMBOL_RATE_TEXT)) {
      pattern = SYMBOL_RATE;
    }
    else if (selectedPattern.equalsIgnoreCase(TEST_TONE_TEXT)) {
      pattern = TEST_TONE;
    }
    else if (selectedPattern.equalsIgnoreCase(C4FM_TEXT)) {
      pattern = C4FM;
    }
    else if (selectedPattern.equalsIgnoreCase(SIMULCAST_TEST_TEXT)) {
      pattern = SIMULCAST_TEST;
    }
    else if (selectedPattern.equalsIgnoreCase(LOW_DEVIATION_TEXT)) {
      pattern = LOW_DEVIATION;
    }
    else if (selectedPattern.equalsIgnoreCase(TEST_TONE_1031_HZ_TEXT)) {
      pattern = TEST_TONE_1031_HZ;
    }
    // Returned as a one-element array, e.g. selecting the C4FM entry gives an array holding 4.
    setValue[0] = new Integer(pattern);

    Audit.audit(1010, FILE,
      "Exit method getTransmitPatternSelection setValue = " + setValue);
    return (setValue);
  }

  /**
   * stopRunningPattern()
   * 
   * @param g_status
   */
  public void stopRunningPattern(int g_status) {
    Audit.audit(1009, FILE,
      "Enter method stopRunningPattern() g_status = " + g_status);

    // Releases the window lock before the result is handled.
    m_window.unlockWindow();
    if (g_status == 0) {
      patternStopUpdate();
    }
    else {
      // On failure the caption is left as it was, so the panel still shows the pattern as running.
      m_testMeasurement.popupError(-327849);
    }
    Audit.audit(1010, FILE, "Exit method StopRunningPattern() ");
  }

  /**
   * patternStartedUpdate()
   */
  public void patternStartedUpdate() {
    Audit.audit(1009, FILE, "Enter method patternStartedUpdate()");

    // Locks the choice for the duration of the transmission; patternStopUpdate or
    // updateTestPattern re-enable it.
    m_selectedTxPatternCbBox.setEnabled(false);
    m_startPatternTransmissionBtn.setText(c_stopPatternTx);

    Audit.audit(1010, FILE, "Exit method patternStartedUpdate()");
  }

  /**
   * patternStopUpdate()
   */
  public void patternStopUpdate() {
    Audit.audit(1009, FILE, "Enter method patternStopUpdate()");

    m_startPatternTransmissionBtn.setText(c_startPatternTx);

    // In normal mode the combo box stays disabled, matching updateGuiToNormalMode.
    if (m_currentMode == 1) {
      m_selectedTxPatternCbBox.setEnabled(true);
    }

    Audit.audit(1010, FILE, "Exit method patternStopUpdate()");
  }

  /**
   * updateTestPattern
   * 
   * @param g_value
   */
  public void updateTestPattern(byte[] g_value) {
    // Values 1 to 4 each raise their own popup; any other value raises none but still resets the
    // controls below.
    int value = Convert.toInteger(g_value);

    Audit.audit(1009, FILE, "Enter method updateTestPattern() value = "
      + value);
    switch (value) {
    case 1:
      m_testMeasurement.popupError(-327850);
      break;
    case 2:
      m_testMeasurement.popupError(-327851);
      break;
    case 3:
      m_testMeasurement.popupError(-327852);
      break;
    case 4:
      m_testMeasurement.popupError(-327853);
      break;
    }
    // Unlike patternStopUpdate, this re-enables the combo box without checking m_currentMode, so
    // it becomes usable even in normal mode.
    m_startPatternTransmissionBtn.setText(c_startPatternTx);
    m_selectedTxPatternCbBox.setEnabled(true);

    Audit.audit(1010, FILE, "Exit method updateTestPattern()");
  }

  /**
   * Tells whether the selected pattern is one of the FDMA patterns.
   */
  public boolean isFdmaTypeTransmitted() {

    boolean status = false;

    Audit.audit(1009, FILE, "Enter method isFdmaTypeTransmitted()");

    String currentlySelectedPattern = m_selectedTxPatternCbBox
      .getSelectedItem().toString();

    for (int i = 0; i < m_sFdmaTypePatterns.length; i++) {
      // Tests whether the selected text occurs inside an FDMA entry; for the listed strings this
      // acts as an exact match, so only the 1031 Hz tone gives false.
      if (m_sFdmaTypePatterns[i].indexOf(currentlySelectedPattern) != -1) {
        status = true;
        break;
      }
    }
    Audit.audit(1010, FILE, "Exit method isFdmaTypeTransmitted()");

    return (status);
  }

}
