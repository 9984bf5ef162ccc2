package css.core.screens.tools;

import css.core.connection.ConnectionInfo;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.DateAndTimeConversion;
import pnm.util.GridBagLayoutAdder;
import css.core.util.popup.ErrorPopup;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIStatusBar;

/**
 * This class provides an interface to set the device's time and date.
 *
 * Set Date And Time screen definitions
 *
 */
public class SetDateAndTime extends JPanel implements CssConstants, ActionListener {
  /** Message logger. */
  private static final CssLogger LOG = CssLogger.getCssLogger(SetDateAndTime.class);

  /**
   * Tracks version of serialization - used to determine compatability between
   * versions.
   */
  private static final long serialVersionUID = 1L;
  /** Number of days in a month. */
  final int JANUARY_DAYS = 31;
  /** Number of days in a month. */
  final int FEBRUARY_DAYS = 28;
  /** Number of days in a month. */
  final int FEBRUARY_DAYS_LEAP_YEAR = 29;
  /** Number of days in a month. */
  final int MARCH_DAYS = 31;
  /** Number of days in a month. */
  final int APRIL_DAYS = 30;
  /** Number of days in a month. */
  final int MAY_DAYS = 31;
  /** Number of days in a month. */
  final int JUNE_DAYS = 30;
  /** Number of days in a month. */
  final int JULY_DAYS = 31;
  /** Number of days in a month. */
  final int AUGUST_DAYS = 31;
  /** Number of days in a month. */
  final int SEPTEMBER_DAYS = 30;
  /** Number of days in a month. */
  final int OCTOBER_DAYS = 31;
  /** Number of days in a month. */
  final int NOVEMBER_DAYS = 30;
  /** Number of days in a month. */
  final int DECEMBER_DAYS = 31;
  /** Month index for February month. */
  final int FEBRUARY = 2;
  /** Value of check box for date and time update. */
  final int BOX_CHECKED = 1;
  /** Value of check box for date and time update. */
  final int BOX_UNCHECKED = 2;
  /** Stores the user input when entering the date. */
  private JTextField m_dateTFld;
  /** Stores the user input when entering the time. */
  private JTextField m_timeTFld;
  /**
   * Checkbox that determines whether to use NTP server to overwrite Date and
   * Time.
   */
  private JCheckBox m_ntpOverwriteCkBox;
  /** Allows the user to set the date and time settings. */
  public JButton m_okBtn;
  /**
   * Allows the user to apply the changes to set date and time and continue
   * working on the SetDateAndTimeScreen.
   */
  public JButton m_applyBtn;
  /** Allows the user to cancel and exit the screen. */
  private JButton m_cancelBtn;
  /** The current date in the PCs format. */
  private JLabel m_pcDate;
  /** The current time in the PCs format. */
  private JLabel m_pcTime;
  /** Pointer to an error popup. */
  private ErrorPopup m_errorPopup;
  /** Used for tracking when the date and time were set. */
  public boolean m_dateTimeSet;
  /** Used for tracking when the device is active. */
  public boolean m_isDeviceActive;
  /**
   * Table of how many days are in each month. February days needs to be
   * changed according to the year and is set to 28 days.
   */
  private int[] m_daysOfMonth;
  /** Window is used to toggle the cursor and visibility. */
  private JDialog m_window;

  private static final String FILE = "SetDateAndTimeScreen";
  /**
   * Constructor for SetDateAndTime class.
   */
  public SetDateAndTime() {

    LOG.enter("SetDateAndTime");
    m_errorPopup = new ErrorPopup();
    // February is stored as 28 days. isValidDate allows the 29th only for leap years.
    int[] days = {JANUARY_DAYS, FEBRUARY_DAYS, MARCH_DAYS, APRIL_DAYS, MAY_DAYS, JUNE_DAYS, JULY_DAYS, AUGUST_DAYS,
        SEPTEMBER_DAYS, OCTOBER_DAYS, NOVEMBER_DAYS, DECEMBER_DAYS};
    m_daysOfMonth = days;
    // Both flags start true, so wasDateAndTimeSet reports true until a validation or set failure
    // clears them.
    m_dateTimeSet = true;
    m_isDeviceActive = true;

    LOG.exit("SetDateAndTime");
  }

  /**
   * Handles all the graphical aspects of the SetDateAndTime screen.
   *
   * @param window - window to launch JDialog
   * @param bar - Status bar part of the UI
   */
  public void buildScreen(JDialog window, UIStatusBar bar) {
    LOG.enter("buildScreen", window, bar);
    m_window = window;
    setLayout(new GridBagLayout());

    JPanel pcDateTimePanel = new JPanel();
    pcDateTimePanel.setName("PC Date and Time");
    pcDateTimePanel.setLayout(new GridBagLayout());

    // PC's Date
    JLabel dateLbl = new JLabel("Date");
    dateLbl.setToolTipText(new String("Current date on PC. Use Windows' Control Panel to change."));
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(pcDateTimePanel, dateLbl, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 10, 10, 5, 90, 0);
    // The same Date instance feeds both labels, so the shown PC date and time come from one
    // moment.
    Date date = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    String formatted = formatter.format(date);
    m_pcDate = new JLabel(formatted);
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(pcDateTimePanel, m_pcDate, 1, 0, 0.0, 0.0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 60, 5, 70, 0);

    // PC's Time
    JLabel timeLbl = new JLabel("Time");
    timeLbl.setToolTipText(new String("Current time on PC. Use Windows' Control Panel to change."));
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(pcDateTimePanel, timeLbl, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 0, 10, 5, 90, 0);

    SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
    String formatted2 = formatter2.format(date);
    m_pcTime = new JLabel(formatted2);
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(pcDateTimePanel, m_pcTime, 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 0, 60, 5, 70, 0);

    pcDateTimePanel.setBorder(BorderFactory.createTitledBorder("PC Date And Time"));
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(this, pcDateTimePanel, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
        0, 0, 10, 0, 0);

    JPanel deviceDateTimePanel = new JPanel();
    deviceDateTimePanel.setName("Device Date and Time");
    deviceDateTimePanel.setLayout(new GridBagLayout());

    // Devices Date
    JLabel dDateLabel = new JLabel("Date (YYYY-MM-DD)");
    dDateLabel.setToolTipText("Displays device date in YYYY-MM-DD");
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(deviceDateTimePanel, dDateLabel, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 10, 10, 5, 40, 0);
    m_dateTFld = new JTextField(11);
    // Add listener
    m_dateTFld.addActionListener(this);
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(deviceDateTimePanel, m_dateTFld, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 10, 20, 5, 10, 0);

    // Devices Time
    JLabel dTimeLabel = new JLabel("Time (HH:MM:SS)");
    dTimeLabel.setToolTipText("Displays device time in HH:MM:SS");
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(deviceDateTimePanel, dTimeLabel, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 0, 10, 5, 40, 0);
    m_timeTFld = new JTextField(11);
    // Add listener
    m_timeTFld.addActionListener(this);
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(deviceDateTimePanel, m_timeTFld, 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 0, 20, 5, 10, 0);

    // Devices NTP Overwrite checkbox
    JLabel dOverwriteLabel = new JLabel("Enable NTP Overwrite");
    dOverwriteLabel.setToolTipText("Overwrite date and time set by user");
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(deviceDateTimePanel, dOverwriteLabel, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 20, 10, 5, 30, 0);
    m_ntpOverwriteCkBox = new JCheckBox();
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(deviceDateTimePanel, m_ntpOverwriteCkBox, 1, 2, 0.0, 0.0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.NONE, 20, 20, 5, 10, 0);

    // disable the NTP overwrite checkbox for connection type 0
    if (ConnectionInfo.getConnectionType() == 0) {
      m_ntpOverwriteCkBox.setEnabled(false);
    }

    deviceDateTimePanel.setBorder(BorderFactory.createTitledBorder("Device Date And Time"));
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(this, deviceDateTimePanel, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 0, 0, 10, 0, 0);

    JPanel m_buttonPanel;
    m_buttonPanel = new JPanel();
    m_buttonPanel.setLayout(new GridBagLayout());
    m_okBtn = new JButton("OK");
    m_okBtn.setPreferredSize(new Dimension(85, 30));
    m_okBtn.setMinimumSize(new Dimension(85, 30));
    m_okBtn.setToolTipText("Close the screen after setting the device date and time");

    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(m_buttonPanel, m_okBtn, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 10, 15, 0, 15, 0);

    m_applyBtn = new JButton("Apply");
    m_applyBtn.setToolTipText("Program the device's internal date and time");
    m_applyBtn.setPreferredSize(new Dimension(85, 30));
    m_applyBtn.setMinimumSize(new Dimension(85, 30));
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(m_buttonPanel, m_applyBtn, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 10, 10, 0, 15, 0);

    m_cancelBtn = new JButton("Cancel");
    m_cancelBtn.addActionListener(this);
    m_cancelBtn.setToolTipText("Close the screen without setting the device date and time");
    m_cancelBtn.setPreferredSize(new Dimension(85, 30));
    m_cancelBtn.setMinimumSize(new Dimension(85, 30));
    // int gridx, int gridy, double weightx, double weighty, int gridwidth, int
    // gridheight, int anchor, int fill, int top, int right, int bottom, int
    // left, int sizeX
    GridBagLayoutAdder.add(m_buttonPanel, m_cancelBtn, 2, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.NONE, 10, 10, 0, 20, 0);

    GridBagLayoutAdder.add(this, m_buttonPanel, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
        10, 0, 0, 0, 0);

    // Setup a status bar listener for the components.
    StatusBarListener statusHandler = new StatusBarListener(bar);
    statusHandler.registerComponent(m_dateTFld, new String("Date Format YYYY-MM-DD. Range:1970-01-01:2033-12-31"));
    statusHandler.registerComponent(m_timeTFld, new String("Enter the device time in HH:MM:SS format."));
    statusHandler.registerComponent(m_ntpOverwriteCkBox,
        new String("Check/Uncheck to allow the NTP Server to overwrite the date and time."));
    statusHandler.registerComponent(m_okBtn,
        new String("Click this button to exit the screen after setting the device date and time."));
    statusHandler.registerComponent(m_applyBtn, new String("Click this button to set device date and time."));
    statusHandler.registerComponent(m_cancelBtn,
        new String("Click this button to exit the screen without setting the device date and time."));
    // The wait cursor stays until a device response handler or a user action sets the default
    // cursor back.
    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    LOG.exit("buildScreen");
  }

  /**
   * Initializes the data members of the class
   */
  public void initialize() {
    m_isDeviceActive = true;
    LOG.enter("initialize");

    Date date = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    String formatted = formatter.format(date);
    // The PC labels are refreshed each time the screen is reopened, because buildScreen sets them
    // only once.
    m_pcDate.setText(formatted);

    SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
    String formatted2 = formatter2.format(date);
    m_pcTime.setText(formatted2);

    // Set all fields to empty.
    m_dateTFld.setText("");
    m_timeTFld.setText("");
    // Clearing the fields leaves them empty until updateDateTimeGet or updateDateTimeInit fills
    // them from the device.
    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    LOG.exit("initialize");
  }

  /**
   * Handles the cancel button and the date and time text fields.
   *
   * @param event
   *          - holds info about the action
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    LOG.enter("actionPerformed", event);

    // Only Cancel and the two text fields send events here. OK and Apply are public so that the
    // owner can attach its own listeners.
    if (event.getSource() == m_cancelBtn) {
      m_window.setVisible(false);
    } else if (event.getSource() == m_dateTFld) {
      if (isValidDate() == false) {
        LOG.trace("actionPerformed - Error parsing date" + FILE);
      }
    } else if (event.getSource() == m_timeTFld) {
      if (isValidTime() == false) {
        LOG.trace("actionPerformed - Error parsing time" + FILE);
      }
    }

    // The cursor returns to default after every event, including Cancel.
    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("actionPerformed");
  }

  /**
   * Indicates a session has been started.
   *
   * @param error
   *          StartSession() error
   */
  public void handleStartSession(int error) {
    LOG.enter("handleStartSession", error);

    // A failed session start shows an error and hides the window before any device data is loaded.
    if (error != 0) {
      m_errorPopup.display(-84);
      m_window.setVisible(false);
      LOG.trace("handleStartSession - Unable to initialize screen." + FILE);
    }
    LOG.exit("handleStartSession");
  }

  /**
   * Handles the hardware version response.
   *
   * @param error
   *          response error
   * @param version
   *          Hardware Version number
   */
  public void updateHardwareVersion(int error, String version) {
    LOG.enter("updateHardwareVersion", error, version);

    // Only a nonzero error acts here. The version string itself is not used.
    if (error != 0) {
      m_errorPopup.display(error);
      m_window.setVisible(false);
    }

    LOG.exit("updateHardwareVersion");
  }

  /**
   * Provides programming data for setting date and time in device.
   *
   * @return the date and time in seconds from the epoch (Jan 1, 1970)
   */
  public Object[] setDateTimeValue() {
    LOG.enter("setDateTimeValue");

    int milliToSeconds = 1000;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String dateTime = new String(m_dateTFld.getText() + " " + m_timeTFld.getText());
    Object[] data;
    try {
      // Parsing in GMT makes the seconds count independent of the PC's own zone. For example,
      // "1970-01-02 00:00:00" gives 86400000 ms, which becomes 86400 seconds.
      formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
      // SimpleDateFormat is lenient by default, so an out-of-range part rolls over rather than
      // failing. For example, "2024-02-30" parses as March 1. Only text that does not match the
      // pattern reaches the catch.
      Date date = formatter.parse(dateTime);
      // The division turns milliseconds into seconds. The cast to int keeps only values up to
      // 2147483647.
      int millisec = (int) (date.getTime() / milliToSeconds);
      Integer seconds = new Integer(millisec);
      Object[] temp = {seconds.toString()};
      data = temp;
    } catch (ParseException pe) {
      m_errorPopup.display(-63);
      LOG.trace("setDateTimeValue - Error parsing date and time" + FILE);
      // On a parse failure the caller receives a one-element array holding null, not an empty
      // array.
      Object[] temp = {null};
      data = temp;
    }
    LOG.exit("setDateTimeValue", data);
    return data;
  }

  /**
   * Provides programming data for setting date in device.
   *
   * @return the date in a specific format as a string
   */
  public Object[] setDeviceDate() {
    Object[] data = {null};
    LOG.enter("setDeviceDate");

    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    String dateTime = new String(m_dateTFld.getText());

    try {
      formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
      Date date = formatter.parse(dateTime);
      SimpleDateFormat outputformat = new SimpleDateFormat("yyyy/MM/dd");
      outputformat.setTimeZone(TimeZone.getTimeZone("GMT"));
      // The device gets the date with slashes. For example, "2024-03-05" becomes "2024/03/05".
      String parseDate = outputformat.format(date);
      data[0] = parseDate;
    } catch (ParseException pe) {
      m_errorPopup.display(-63);
      LOG.trace("setDeviceDate - Error parsing date and time" + FILE);
      data[0] = null;
    }
    LOG.exit("setDeviceDate", data);
    return data;
  }

  /**
   * Provides programming data for setting time in device.
   *
   * @return the time in HH:MM:SS format
   */
  public Object[] setDeviceTime() {
    Object[] data = {null};
    LOG.enter("setDeviceTime");

    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    String dateTime = new String(m_timeTFld.getText());

    try {
      formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
      // Parsing and then formatting again normalises the text. For example, "7:5:3" becomes
      // "07:05:03".
      data[0] = formatter.format(formatter.parse(dateTime));
    } catch (ParseException pe) {
      m_errorPopup.display(-63);
      LOG.trace("setDeviceTime - Error parsing date and time" + FILE);
      data[0] = null;
    }

    LOG.exit("setDeviceTime", data);
    return data;
  }

  /**
   * Updates Date and Time when read from the device.
   *
   * @param error
   *          - response packet error.
   * @param parmValue
   *          - Date and Time value in device.
   */
  public void updateDateTimeGet(int error, Integer parmValue) {
    LOG.enter("updateDateTimeGet", error, parmValue);

    if (error != 0) {
      LOG.trace("updateDateTimeGet - Error with getting Date and Time value. Error=" + error);
      m_errorPopup.display(-59);
    } else {
      m_dateTFld.setText(DateAndTimeConversion.getDate(parmValue.intValue()));
      m_timeTFld.setText(DateAndTimeConversion.getTime(parmValue.intValue()));
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateDateTimeGet");
  }

  /**
   * Updates Date and Time when read from the device during initialization.
   *
   * @param error
   *          - response packet error.
   * @param parmValue
   *          - Date and Time value.
   */
  public void updateDateTimeInit(int error, String parmValue) {
    LOG.enter("updateDateTimeInit", error, parmValue);

    if (error != 0) {
      LOG.trace("updateDateTimeInit - Error with getting Date and Time value., Error=" + error);
      m_errorPopup.display(-59);
    } else {
      // The device reports date and time joined by a dot, for example "2024/03/05.14:30:00". That
      // value fills the fields with "2024-03-05" and "14:30:00". Parse and format both use the
      // default zone, so no shift is applied.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd.HH:mm:ss");
      try {
        Date date = formatter.parse(parmValue);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        String formatted2 = formatter2.format(date);
        m_dateTFld.setText(formatted2);
        SimpleDateFormat formatter3 = new SimpleDateFormat("HH:mm:ss");
        String formatted3 = formatter3.format(date);
        m_timeTFld.setText(formatted3);
      } catch (ParseException pe) {
        // On a parse failure the fields keep their previous text and no popup is shown.
        LOG.trace("updateDateTimeInit - Error parsing date and time" + FILE);
      }
    }
    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateDateTimeInit");
  }

  /**
   * Provides NTP server overwrite checkbox integer value for setting Date and
   * Time in device.
   *
   * @return value of NTP server overwrite checkbox
   */
  public Object[] setNtpOverwriteValue() {
    LOG.enter("setNtpOverwriteValue");

    Object[] value;
    // The device receives "1" for checked and "2" for unchecked, as strings.
    if (m_ntpOverwriteCkBox.isSelected() == true) {
      Integer ckBoxIntValue = new Integer(BOX_CHECKED);
      Object[] temp = {ckBoxIntValue.toString()};
      value = temp;
    } else {
      Integer ckBoxIntValue = new Integer(BOX_UNCHECKED);
      Object[] temp = {ckBoxIntValue.toString()};
      value = temp;
    }

    LOG.exit("setNtpOverwriteValue", value);
    return value;
  }

  /**
   * Updates NTP Server Overwrite checkbox when read from the device.
   *
   * @param error
   *          - response packet error
   * @param parmValue
   *          - parm value of the NTP Overwrite Checkbox option
   */
  public void updateNtpOverwriteGet(int error, Integer parmValue) {
    LOG.enter("updateNtpOverwriteGet", error, parmValue);

    if (error != 0) {
      LOG.trace("updateNtpOverwriteGet - Error with getting NTP Overwrite value., Error=" + error);
      m_errorPopup.display(-61);
    } else {
      // Any value other than BOX_CHECKED, including 0, clears the checkbox.
      if (parmValue.intValue() == BOX_CHECKED) {
        m_ntpOverwriteCkBox.setSelected(true);
      } else {
        m_ntpOverwriteCkBox.setSelected(false);
      }
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateNtpOverwriteGet");
  }

  /**
   * Checks if the Date and Time set call was successful.
   *
   * @param error
   *          - response packet error.
   */
  public void updateDateTimeSet(int error) {
    LOG.enter("updateDateTimeSet", error);

    // After OK, the window closes only on success. A failure keeps it open and clears
    // m_dateTimeSet.
    if (error != 0) {
      LOG.trace("updateDateTimeSet - Error with setting date and time, Error=" + error);
      m_errorPopup.display(-60);
      m_dateTimeSet = false;
    } else {
      m_window.setVisible(false);
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateDateTimeSet");
  }

  /**
   * Checks if the Date call was successful.
   *
   * @param error
   *          - response packet error.
   */
  public void updateDeviceDate(int error) {
    LOG.enter("updateDeviceDate", error);

    if (error != 0) {
      LOG.trace("updateDeviceDate - Error with setting date, Error=" + error);
      m_errorPopup.display(-60);
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateDeviceDate");
  }

  /**
   * Checks if the Time call was successful.
   *
   * @param error
   *          - response packet error.
   */
  public void updateDeviceTime(int error) {
    LOG.enter("updateDeviceTime", error);

    if (error != 0) {
      LOG.trace("updateDeviceTime - Error with setting time, Error=" + error);
      m_errorPopup.display(-60);
    } else {
      // A successful time set closes the window, unlike the Apply variant below.
      m_window.setVisible(false);
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateDeviceTime");
  }

  /**
   * Checks if the Date and Time set call after Apply button was successful.
   *
   * @param error
   *          - response packet error.
   */
  public void updateDateTimeSetApply(int error) {
    LOG.enter("updateDateTimeSetApply", error);

    // After Apply, the window stays open on success as well.
    if (error != 0) {
      LOG.trace("updateDateTimeSetApply - Error with setting date and time, Error=" + error);
      m_errorPopup.display(-60);
      m_dateTimeSet = false;
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateDateTimeSetApply");
  }

  /**
   * Checks if the Date set call after Apply button was successful.
   *
   * @param error
   *          - response packet error.
   */
  public void updateDeviceDateApply(int error) {
    LOG.enter("updateDeviceDateApply", error);

    if (error != 0) {
      LOG.trace("updateDeviceDateApply - Error with setting date, Error=" + error);
      m_errorPopup.display(-60);
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateDeviceDateApply");
  }

  /**
   * Checks if the Time set call after Apply button was successful.
   *
   * @param error
   *          - response packet error.
   */
  public void updateDeviceTimeApply(int error) {
    LOG.enter("updateDeviceTimeApply", error);

    if (error != 0) {
      LOG.trace("updateDeviceTimeApply - Error with setting time, Error=" + error);
      m_errorPopup.display(-60);
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateDeviceTimeApply");
  }

  /**
   * Checks if the NTP Overwrite set call was successful.
   *
   * @param error
   *          - error code in response packet.
   */
  public void updateNtpOverwriteSet(int error) {
    LOG.enter("updateNtpOverwriteSet", error);

    if (error != 0) {
      m_errorPopup.display(-60);
      LOG.trace("updateNtpOverwriteSet - Error with setting NTP overwrite, Error=" + error);
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateNtpOverwriteSet");
  }

  /**
   * Checks if the NTP Overwrite set call was successful.
   *
   * @param error
   *          - error code in response packet.
   */
  public void updateNtpOverwriteSetAfterOk(int error) {
    LOG.enter("updateNtpOverwriteSetAfterOk", error);

    if (error != 0) {
      m_errorPopup.display(-60);
      LOG.trace("updateNtpOverwriteSetAfterOk - Error with setting NTP overwrite, Error=" + error);
    } else {
      m_window.setVisible(false);
    }

    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("updateNtpOverwriteSetAfterOk");
  }

  /**
   * Checks whether the date time was set.
   *
   * @return true if the date and time were set and the device is active
   */
  public boolean wasDateAndTimeSet() {
    LOG.enter("wasDateAndTimeSet");

    int dateTimeNotChangedYet = 0;
    boolean returnValue = m_dateTimeSet;
    // Both flags must hold. A device reported inactive makes this false even after a successful
    // set.
    if (m_dateTimeSet == false || m_isDeviceActive == false) {
      returnValue = false;
    } else {
      returnValue = true;
    }

    LOG.exit("wasDateAndTimeSet", returnValue);
    return returnValue;
  }

  /**
   * Checks whether the device is active.
   *
   * @return true if device is active
   */
  public boolean isDeviceActive() {
    LOG.enter("isDeviceActive");
    LOG.exit("isDeviceActive");
    return m_isDeviceActive;
  }

  /**
   * Checks whether the date time from user is valid.
   *
   * @return True if the date is in the form YYYY-MM-DD and in range and the
   *         time is in the form HH:MM:SS and in range
   */
  public boolean isValidDateAndTime() {
    boolean returnValue = true;
    LOG.enter("isValidDateAndTime");

    // The flag is reset on each check so an earlier failure does not stick. The time is checked
    // only when the date is valid, so at most one error popup appears.
    m_dateTimeSet = true; // init to true
    if (!isValidDate()) {
      returnValue = false;
      m_dateTimeSet = false;
    } else if (!isValidTime()) {
      returnValue = false;
      m_dateTimeSet = false;
    }
    LOG.exit("isValidDateAndTime", returnValue);
    return returnValue;
  }

  /**
   * Checks if the device is active.
   *
   * @param error
   *          - error code in response packet
   * @param parmValue
   *          - parameter holding device state value
   */
  public void setDeviceState(int error, Integer parmValue) {
    LOG.enter("setDeviceState", error, parmValue);
    int devActive = 1;

    try {
      int state = parmValue.intValue();
      // A nonzero error, or any state other than 1, marks the device inactive and locks the NTP
      // checkbox.
      if (error == 0) {
        if (state == devActive) {
          m_isDeviceActive = true;
          m_ntpOverwriteCkBox.setEnabled(true);
        } else {
          m_isDeviceActive = false;
          m_ntpOverwriteCkBox.setEnabled(false);
        }
      } else {
        m_isDeviceActive = false;
        m_ntpOverwriteCkBox.setEnabled(false);
      }
    } catch (NumberFormatException nfe) {
      LOG.trace("setDeviceState - received an exception " + nfe);
      m_isDeviceActive = false;
      m_ntpOverwriteCkBox.setEnabled(false);
    }
    LOG.exit("setDeviceState");
  }

  /**
   * Checks if the date from user is valid and within the valid range.
   *
   * @return True if date is in the correct range and in the form of (YYYY-MM-DD)
   */
  public boolean isValidDate() {
    String dateStr;
    boolean returnValue = false;
    boolean valid = true;
    boolean validTkns = true;
    String yearStr = "";
    String monthStr = "";
    String dayStr = "";
    dateStr = m_dateTFld.getText();
    boolean parseError = false;
    LOG.enter("isValidDate");

    // StringTokenizer drops empty tokens, so "2024--01-05" still yields three tokens (2024, 01,
    // 05) and passes the count check. A negative part such as "2024-01--5" also loses its sign
    // here.
    StringTokenizer st = new StringTokenizer(dateStr, "-");
    if (st.countTokens() != 3) {
      validTkns = false;
      m_errorPopup.display(-57);
      m_dateTFld.requestFocus();
    } else {
      // Parse date string for year, month, day
      yearStr = st.nextToken();
      monthStr = st.nextToken();
      dayStr = st.nextToken();
      try {
        // parseInt accepts leading zeros and a plus sign, so "08" becomes 8 and "+3" becomes 3.
        // Any other non-digit text throws and goes to the catch below.
        int year = Integer.parseInt(yearStr);
        int month = Integer.parseInt(monthStr);
        int day = Integer.parseInt(dayStr);
        // First check if year is valid
        if ((year < 1970 || year > 2034) && ConnectionInfo.getConnectionType() != 0) {
          valid = false;
        } else {
          // Check if month is valid
          if (month < 1 || month > 12) {
            valid = false;
          }

          // If month is valid, check if day number is valid
          else {
            // The table holds 28 for February, so Feb 29 always fails this first test and is
            // decided by the leap-year branch below. For example, 2024-02-29 passes, 2023-02-29 is
            // rejected, and 1900-02-29 is rejected.
            if (day < 1 || day > m_daysOfMonth[month - 1]) {
              // If Feb and 29 days in month, check if leap year
              if (month == FEBRUARY) {
                if (isLeapYear(year)) {
                  // Leap year, check if Feb 29 is valid
                  if (day < 1 || day > FEBRUARY_DAYS_LEAP_YEAR) {
                    valid = false;
                  }
                } // end if (isLeapYear())
                else {
                  // not leap year so February has maximum of 28 days
                  valid = false;
                }
              } // end if (month == FEBRUARY)
              else {
                valid = false;
              }
            } // end if (day < 1 || day > m_daysOfMonth[month - 1])
          } // end else !(month < 1 || month > 12)
        } // end else year in range
      } // end try
      catch (NumberFormatException nfe) {
        LOG.trace("isValidDate - received an exception " + nfe);
        validTkns = false;
        m_errorPopup.display(-57);
        parseError = true;
        m_dateTFld.requestFocus();
      }
    } // end else (st.countTokens() == 3)
    // display error popup
    if (!parseError && valid == false) {
      m_errorPopup.display(-67);
      m_dateTFld.requestFocus();
    }
    // returnValue is still false here, so the result is true only when both valid and validTkns
    // are true.
    if (valid == false || validTkns == false || returnValue == true) {
      returnValue = false;
    } else {
      returnValue = true;
    }

    LOG.exit("isValidDate", returnValue);
    return returnValue;
  }

  /**
   * Checks if the time from user is valid and within range.
   *
   * @return True if time is valid and in the form of (XX:XX:XX)
   */
  public boolean isValidTime() {
    boolean returnValue = false;
    boolean validTkns = true;
    boolean validTime = true;
    String timeStr;
    String hourStr = "";
    String minuteStr = "";
    String secondStr = "";
    boolean parseError = false;
    timeStr = m_timeTFld.getText();
    LOG.enter("isValidTime");

    StringTokenizer st = new StringTokenizer(timeStr, ":");
    // Empty parts are dropped by the tokenizer, so "12::30:00" counts as three tokens.
    if (st.countTokens() != 3) {
      validTkns = false;
      m_errorPopup.display(-58);
      m_timeTFld.requestFocus();
    } else {
      // Parse time string for hour, minute, second
      hourStr = st.nextToken();
      minuteStr = st.nextToken();
      secondStr = st.nextToken();
      try {
        // convert hour to int
        int hour = Integer.parseInt(hourStr);
        // convert minute to int
        int minute = Integer.parseInt(minuteStr);
        // convert second to int
        int second = Integer.parseInt(secondStr);
        // Check if hour, minute, and second are valid. If not, set flag
        if (second < 0 || second > 59) {
          validTime = false;
        } else if (minute < 0 || minute > 59) {
          validTime = false;
        } else if (hour < 0 || hour > 23) {
          validTime = false;
        }
      } // end try
      catch (NumberFormatException nfe) {
        LOG.trace("isValidTime - received an exception " + nfe);
        validTkns = false;
        m_errorPopup.display(-58);
        parseError = true;
        m_timeTFld.requestFocus();
      }
    } // end else (st.countTokens() == 3)
    // display error popup
    if (!parseError && validTime == false) {
      m_errorPopup.display(-63);
      m_timeTFld.requestFocus();
    }
    if (validTime == false || validTkns == false || returnValue == true) {
      returnValue = false;
    } else {
      returnValue = true;
    }

    LOG.exit("isValidTime", returnValue);
    return returnValue;
  }

  /**
   * Checks if a parameter is a leap year.
   *
   * @param year
   *          - year to determine if it is a leap year
   * @return True if leap year
   */
  boolean isLeapYear(int year) {
    boolean returnValue = false;
    LOG.enter("isLeapYear", year);

    // Century years are leap years only when divisible by 400. So 2000 is a leap year, 1900 is
    // not, and 2024 is.
    if (year % 100 == 0) {
      if (year % 400 == 0) {
        // Is leap year
        returnValue = true;
      }
    } else if (year % 4 == 0) {
      // Is leap year
      returnValue = true;
    }

    LOG.exit("isLeapYear", returnValue);
    return returnValue;
  }

  /**
   * Checks whether the current device is an MTC 9600 or a PSC 9600.
   *
   * @return true if device is an MTC 9600 or a PSC 9600
   */
  public boolean isDeviceSC() {
    LOG.enter("isDeviceSC");
    String deviceName = "";
    boolean returnValue = false;

    try {
      deviceName = DeviceInterfaceFactory.getCurrentDeviceName();
      // deviceName is checked for null before equals. Any exception from the lookup leaves the
      // result false.
      if ((null != deviceName) && (deviceName.equals("MTC 9600") || deviceName.equals("PSC 9600"))) {
        returnValue = true;
      }
    } catch (Exception e) {
      LOG.trace("isDeviceSC - received an exception " + e);
    }
    LOG.exit("isDeviceSC", returnValue);
    return returnValue;
  }

  /**
   * Displays an error message if was not able to close the session properly.
   *
   * @param error
   *          - error code if any
   */
  public void handleEndSession(int error) {
    LOG.enter("handleEndSession", error);
    if (error != 0) {
      m_errorPopup.display(-85);
    }
    // The window is hidden whether or not ending the session failed.
    m_window.setVisible(false);
    LOG.exit("handleEndSession");
  }
}
