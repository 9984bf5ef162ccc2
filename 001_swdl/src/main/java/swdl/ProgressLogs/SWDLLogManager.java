/*
 * Collects the data for an operation log as progress events arrive, and writes it out in one or
 * more log formats on request. The singleton registers itself with DiscriminatorCtrl, and that
 * controller's ProgressLogEvent callbacks drive it. An Initialize event sets the file name, clears
 * all collected state and builds the HTML and/or CSV writers from ApplParams. Later events fill
 * the setup and device tables, the tree tables, the warning and the free lines, and a Write Log
 * File event sends everything to each writer in a fixed section order. A separate static helper
 * writes a plain timestamped text file into the log directory.
 */
package swdl.ProgressLogs;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import swdl.Discriminator.DiscrLog;
import swdl.Discriminator.DiscrStatusCbIF;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.TreeTableGUI.ValidationModel;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;

public class SWDLLogManager implements DiscrStatusCbIF {


  /*
   * Protected Constructor
   */
  protected SWDLLogManager() {
      // The collections are created before the callback is registered, so statusCb never finds
      // them null once it can be reached.
      SingleLines = new Vector<String>();
      OpSetupParamTable = new Hashtable<String, String>();
      devInfoParamTable = new Hashtable<String, String>();

      // Register the callback from DiscriminatorCtrl object.
      DiscrLog swdlLogDiscrLog = new DiscrLog();
      DiscriminatorCtrl dCtrl = DiscriminatorCtrl.instance();
      // Every event the controller delivers arrives in statusCb, which ignores any whose id is not
      // ProgressLogEvent.
      dCtrl.registerStatusCb(swdlLogDiscrLog, this, null);
  }


  /* 
   * Returns the singelton instance of this class
   */
  public static SWDLLogManager getInstance() {
      // Double-checked locking: the unlocked test skips the lock once the instance exists, and the
      // second test inside the lock stops two threads that both saw null from each building and
      // registering an instance.
      if (instance == null) {
          synchronized (SWDLLogManager.class) {
              if (instance == null) {
                  instance = new SWDLLogManager();
              }
          }
      }
      return instance;
  }


  public void statusCb(SWDLEvent event, Object payload) {
      // Dispatches on the event's additional message, and an unrecognized message is ignored. The
      // type of the status object depends on the message: a file name, a Hashtable or a single
      // String.
      if (event.getId().equals("ProgressLogEvent")){ 
          if (event.getAdditionalMsg().equals("Initialize")) {
            // Order matters here: ReadApplParmOptions builds the writers from fileName and
            // docTitle, so the name must be set and the titles reset before it runs.
            SetLogFilename(event);
            ResetLocalVariables();
            ReadApplParmOptions();
          }

          else if (event.getAdditionalMsg().equals("Update TreeTable")) {
            // The status maps PREOPTABLEDATA or POSTOPTABLEDATA, matched ignoring case, to a
            // ValidationModel. A key that is absent leaves that tree as it was, and any other key
            // is only reported on the console.
            Hashtable dataHash = (Hashtable) event.getStatus();
            Enumeration outerKeys = dataHash.keys();
            while (outerKeys.hasMoreElements()) {   // only 2 elements in table data
              String currentKey = (String) outerKeys.nextElement();
              if (currentKey.equalsIgnoreCase(PREOPTABLEDATA)) {
                  preValidationTree = (ValidationModel) dataHash.get(currentKey);
              }
              else if (currentKey.equalsIgnoreCase(POSTOPTABLEDATA)) {
                  postValidationTree = (ValidationModel) dataHash.get(currentKey);
              }
              else {
                  System.out.println("*** SWDLLogManager: Found a invalid key for UPDATETREETABLE -> " + currentKey + "\n");
              }
            }
          }

          else if (event.getAdditionalMsg().equals("Update Operation Setup table")) {
            Hashtable dataHash = (Hashtable) event.getStatus();
            Enumeration outerKeys = dataHash.keys();
            while (outerKeys.hasMoreElements()) {
              String currentKey = (String) outerKeys.nextElement();
                  // Entries are merged: an existing key is overwritten and keys absent from this
                  // event stay. A non-String value fails the cast with ClassCastException.
                  OpSetupParamTable.put(currentKey, (String)dataHash.get(currentKey));
            }
          }

          else if (event.getAdditionalMsg().equals("Update Device Setup table")) {
            Hashtable dataHash = (Hashtable) event.getStatus();
            Enumeration outerKeys = dataHash.keys();
            while (outerKeys.hasMoreElements()) {
              String currentKey = (String) outerKeys.nextElement();
                  // Merged the same way as the operation setup table.
                  devInfoParamTable.put(currentKey, (String)dataHash.get(currentKey));
            }
          }

          else if (event.getAdditionalMsg().equals("Current Time")) {
            // The status names the setup-table row to stamp, and the value becomes the current
            // time in Date.toString form. A null name is skipped, because a Hashtable rejects null
            // keys.
            String fieldToSet = (String) event.getStatus();
            if (fieldToSet != null) {
              String currentTime = getCurrentTime();
              OpSetupParamTable.put(fieldToSet, currentTime);
            }
          }

          else if (event.getAdditionalMsg().equals("Update Single Line")) {
            String singleLineMsg = (String) event.getStatus();
            if (singleLineMsg != null) {
              // Lines accumulate in arrival order and are written after all the tables. Only
              // Initialize clears them.
              SingleLines.addElement(singleLineMsg);
            }
          }

          else if (event.getAdditionalMsg().equals("Update Warning")) {
            String warningMsg = (String) event.getStatus();
            if (warningMsg != null) {
              // Replaces rather than appends, so only the last non-null warning is kept.
              warningMessages = warningMsg;
            }
          }

          else if (event.getAdditionalMsg().equals("Write Log File")) {
            writeLogFile();
          }
      }

  }


  // writes to all instances specified
  private void writeLogFile() {
      // Each configured writer is opened, filled and closed in turn. A writer that fails to open
      // is reported and skipped without affecting the others. With no writers (no Initialize yet,
      // or both options off) nothing is written.
      for (int i=0; i < LogFileInstances.size(); i++) {
          OperationLogIF logfile = LogFileInstances.get(i);
          // open it
          boolean opened = logfile.openLogFile();
          if (opened == false ) {
              System.out.println("*** SWDLLogManager: writeLogFile: Could not open logfile " + logfile.toString() + " for writing!");
          }
          else {
              // write it
              // Operation Setup Table
              logfile.writeLevelTwoTitle(opSetupTitle);
              // This table gets null headers, while the device table gets Device and Version as
              // column headers.
              logfile.write2ColTable(null, null, OpSetupParamTable);
              // Device Information Table
              logfile.writeLevelTwoTitle(devInfoTitle);
              logfile.write2ColTable("Device", "Version", devInfoParamTable);
              // Warning section
              logfile.writeLevelTwoTitle(warningsTitle);
              logfile.writeSingleLine(warningMessages);
              // Pre and post op tables, leaving out if null
              if (preValidationTree != null) {
                  logfile.writeLevelTwoTitle(PREOPTITLE);
                  logfile.writeTreeTable(preValidationTree);
              }
              if (postValidationTree != null) {
                  logfile.writeLevelTwoTitle(POSTOPTITLE);
                  logfile.writeTreeTable(postValidationTree);
              }
              // handle single lines
              handleSingleLines(logfile);

              // close it
              logfile.closeLogFile();
          }
      }
  }


  private void handleSingleLines(OperationLogIF logfile) {
      Enumeration en = SingleLines.elements();
      while (en.hasMoreElements()) {
        String singleLine = (String) en.nextElement();
        logfile.writeSingleLine(singleLine);
      }
  }


  private void SetLogFilename( SWDLEvent event ) {
    String fileNameForLog = (String) event.getStatus();
    // A null name falls back to DEFAULTFILENAME, so the writers built next get a name.
    if (fileNameForLog == null) {
        fileName = DEFAULTFILENAME;
    }
    else {
        fileName = fileNameForLog;
    }
  }


  public String getLogFilename() {
    return fileName;
  }


  private void ReadApplParmOptions() {
    // Writers are rebuilt on each Initialize so that they use the current file name. Each option
    // must read true, ignoring case, and any other value leaves that writer out, so both, either
    // or none may be active.
    LogFileInstances.clear();
    String writeHTML = ApplParams.instance().getWriteOutHTMLLogFile();
    if (writeHTML.equalsIgnoreCase("true")) {
        HTMLOperationLog logFile = new HTMLOperationLog(fileName, docTitle);
        LogFileInstances.addElement(logFile);
    }
    String writeCSV = ApplParams.instance().getWriteOutCSVLogFile();
    if (writeCSV.equalsIgnoreCase("true")) {
        CSVOperationLog logFile = new CSVOperationLog(fileName, docTitle);
        LogFileInstances.addElement(logFile);
    }
  }


  /**
   * Clears everything collected for the previous operation so that one log never mixes data from
   * two.
   */
  private void ResetLocalVariables() {
    preValidationTree = null;
    postValidationTree = null;
    OpSetupParamTable.clear();
    devInfoParamTable.clear();
    warningMessages = null;
    SingleLines.clear();
    // resets titles back to default
    docTitle = DOCTITLE;
    preOpTitle = PREOPTITLE;
    postOpTitle = POSTOPTITLE;
    opSetupTitle = OPSETUPTITLE;
    devInfoTitle = DEVINFOTITLE;
  }


  /**
   * These setters feed the same state as the matching events, so direct calls and callbacks can be
   * mixed. None of them triggers a write.
   */
  public void setPreValidationTree(ValidationModel data) {
    preValidationTree = data; 
  }
    

  public void setPostValidationTree(ValidationModel data) {
    postValidationTree = data;
  }


  public void setWarningMessages(String data) {
    warningMessages = data;
  }


  public void setOpSetupParamTable(String elem, String data) {
    OpSetupParamTable.put(elem, data);
  }


  public void setdevInfoParamTable(String elem, String data) {
    devInfoParamTable.put(elem, data);
  }


  private String getCurrentTime() {
    // Produces the text stored by the Current Time event.
    Date currentTime = new Date(System.currentTimeMillis());
    String date = currentTime.toString();
    return (date); 
  }

  
  /*
   * Writes a text log file to the log directory. The file name is "filename"
   * followed by "-", the current date and the hour and minute.
   *
   * Returns the filename that was used
   */
  public static String writeSWDepotInfoToFile(String filename, String text) {

      // The name is the given name, a dash, the US medium-style date, a space, and the two-digit
      // hour and minute joined by an underscore, followed by .log.
      String newFilename = filename + "-";
      String currentDate;
      String minute = "";
      String hour = "";

      DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
      Calendar cal = Calendar.getInstance();
      currentDate = df.format(cal.getTime());

      // create filename
      if (Integer.toString(cal.get(Calendar.HOUR_OF_DAY)).length() < 2) {
	hour = "0";
      }
      if (Integer.toString(cal.get(Calendar.MINUTE)).length() < 2) {
	minute = "0";
      }
      minute = minute + Integer.toString(cal.get(Calendar.MINUTE));
      hour = hour + Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
      newFilename += currentDate + " " + hour + "_" + minute + ".log";

      // write file contents
      try {
	// FileWriter creates the file in the log directory, or overwrites it if it already exists.
	File fileToWrite = new File(logPath, newFilename);
	FileWriter fwr = new FileWriter(fileToWrite);
	fwr.write("SWDL File manager log file for " + currentDate + " at " + hour + ":" + minute + "\n\n");
	fwr.write(text + "\n");
	fwr.write("\n\nEnd of log file\n");
	fwr.close();
      } catch (Exception f) {
        // Unable to Create Log File!
        SWDLLog.log("Error generating File Manager error log file: " + f.toString());
        System.out.println("Error generating File Manager error log file: " + f.toString());
        // On any failure this message is returned in place of a file name.
        newFilename = "Error writing file!";
      }

      return newFilename;
    }


    public String name() {
        return "SWDLLogManager";
    }


    // if no file name is provided
    private static String DEFAULTFILENAME = "SWDL_Logfile";
    private static String DOCTITLE = "SWDL Operation Log";
    private static String PREOPTITLE = "Subsystem Pre-Operation Status";
    private static String POSTOPTITLE = "Subsystem Post-Operation Status";
    private static String OPSETUPTITLE = "Operation Setup:";
    private static String DEVINFOTITLE = "Selected Devices:";
    private static String WARNINGSTITLE = "Warnings:";

    public static String PREOPTABLEDATA = "Pre op table data";
    public static String POSTOPTABLEDATA = "Post op table data";

    /**
     * Read once from ApplParams when the class is initialized.
     */
    protected static String logPath = ApplParams.instance().getLogPath();
    private static SWDLLogManager instance = null;
    /**
     * Holds the default until an Initialize event supplies a name, and is also what getLogFilename
     * reports.
     */
    private String	fileName = DEFAULTFILENAME;
    private String	docTitle = DOCTITLE;
    private String	preOpTitle = PREOPTITLE;
    private String	postOpTitle = POSTOPTITLE;
    private String	opSetupTitle = OPSETUPTITLE;
    private String	devInfoTitle = DEVINFOTITLE;
    private String	warningsTitle = WARNINGSTITLE;
    private ValidationModel preValidationTree = null;
    private ValidationModel postValidationTree = null;
    private Hashtable<String, String>       OpSetupParamTable;
    private Hashtable<String, String>       devInfoParamTable;
    private String warningMessages;
    /**
     * Free-text lines in arrival order, written at the end of each log.
     */
    private Vector<String> SingleLines;
    // a pointer to a vector of OperationLogIFs
    private Vector<OperationLogIF> LogFileInstances = new Vector<OperationLogIF>();
}
