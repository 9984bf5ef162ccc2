/*
 * Writes a report as a comma-separated text file in the application's log directory. openLogFile
 * creates the file and writes the title. The write methods then append headings, lines, two-column
 * tables from a Hashtable, or a whole tree table walked from a ValidationModel's root.
 * closeLogFile closes the stream. Every write method uses the one FileWriter set in openLogFile,
 * so calls must come between openLogFile and closeLogFile. Write failures are only logged as
 * warnings.
 */
package swdl.ProgressLogs;

import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import swdl.TreeTableGUI.ObjectNode;
import swdl.TreeTableGUI.ValidationModel;
import swdl.TreeTableGUI.Version;
import swdl.Util.ApplParams;
import swdl.Util.SwdlLogger;

public  class  CSVOperationLog  implements  OperationLogIF {
  private static String AuditFileName = "CSVOperationLog.java";
  /**
   * Null until openLogFile succeeds; a write made before then throws inside its try and is only
   * logged.
   */
  private FileWriter logOutStream;

  String m_fileName = null;
  String m_docTitle = null;

  // formatting
  private static String TABLE_START = "";
  /**
   * Markers named like those of the HTML log. Here starts are empty and ends are newlines, so rows
   * become comma-joined lines and titles become plain lines, with TITLE_END leaving a blank line
   * after the title.
   */
  private static String TABLE_END   = "\n";
  private static String TABLE_ROW_BEGINNING = "";
  private static String TABLE_ROW_ENDING    = "\n";
  private static String TABLE_ROW_MIDDLE    = ",";
  private static String BOLD_TABLE_ROW_BEGINNING = "";
  private static String BOLD_TABLE_ROW_ENDING    = "\n";
  private static String BOLD_TABLE_ROW_MIDDLE    = ",";
  private static String LEVEL1_START        = "";
  private static String LEVEL1_END          = "\n";
  private static String LEVEL2_START        = "";
  private static String LEVEL2_END          = "\n";
  private static String PARAGRAPH_START     = "";
  private static String PARAGRAPH_END       = "\n";
  private static String BODY_BEGINNING      = "";
  private static String BODY_END            = "\n";
  private static String FILE_BEGINNING      = "";
  private static String FILE_END            = "\n";
  private static String TITLE_START         = "";
  private static String TITLE_END           = "\n\n";

  /**
   * Writes one comma-joined row for node, one cell per column from model.getValueAt, then recurses
   * into each child, so rows come out depth-first with each parent before its children. A Version
   * cell becomes its proxy value, or proxy:nonproxy when getNonProxy returns non-null without
   * throwing; e.g. proxy 2.1 and nonproxy 3 give 2.1:3. Any other cell must be a String.
   */
  private void writeRowInTable(int numberOfTuples, ObjectNode node, ValidationModel model) {
  	if(node == null) {
  		System.out.println("*** In writeRowInTable method but node is null");
		return;
  	}
	  try{
		Vector elements = new Vector();
		for(int i=0; i<numberOfTuples; i++){
				String data = "Not available";
				Object tempData = model.getValueAt(node, i);
				// Matched on the exact class name, so a subclass of Version goes to the String
				// cast below.
				if((tempData.getClass().getName()).equalsIgnoreCase("swdl.TreeTableGUI.Version")){
					Version ver = (Version)tempData;
					String proxy  = null;
					String nonproxy = null;
					proxy = ver.getProxy();
					try{
						nonproxy = ver.getNonProxy();
					} catch (Exception e) {
						// Do nothing
					}
					data = proxy;
					if(nonproxy != null) {
					   data =  proxy + ":" + nonproxy;
					}

				}
				else {
					data = (String) tempData;
				}
				elements.addElement(data);
		}
		logOutStream.write(buildTableRow(elements.elements()));

		//recursively go to all children
		 for(int i=0; i<node.getChildCount(); i++){
    			ObjectNode objNode = (ObjectNode) node.getChildAt(i);
		        writeRowInTable(numberOfTuples, objNode, model);
		}

	}catch(Exception ee){
		// Any failure in this node, such as a null cell or a non-String value, drops its row and
		// its whole subtree. Each recursive call has its own catch, so a failing child does not
		// stop its siblings.
		SwdlLogger.warn(AuditFileName + ".writeRowInTable", "Exception found when writing out table row for node: " +
				node.getId() + " Details: " + ee.toString() );
		System.out.print(AuditFileName + ".writeRowInTable: Exception found when writing out table row for node: " +
				node.getId() + " Details: " + ee.toString() + "\n" );
	}
 }


  public  CSVOperationLog(String fileName, String docTitle) {
    m_fileName = fileName;
    m_docTitle = docTitle;
  }

  /**
   * Writes a header row of the column names, then every node from the root down through
   * writeRowInTable, each row with getColumnCount cells. A null model is turned into an exception
   * and logged, writing nothing.
   */
  public void writeTreeTable(ValidationModel model) {
    try {
      if(model == null)
	throw new Exception("System root node not found!");
      logOutStream.write(TABLE_START);
      int numberOfTuples = model.getColumnCount();
      Vector headers = new Vector();
      for(int i=0; i<numberOfTuples; i++)
	headers.addElement(model.getColumnName(i));
      logOutStream.write(buildBoldTableRow(headers.elements()));
      writeRowInTable(numberOfTuples, (ObjectNode)model.getRoot(), model);
      logOutStream.write(TABLE_END);
    } catch(Exception ee) {
      System.out.println("*** Error writing treetable info to log file. Details: " + ee.toString());
      SwdlLogger.warn(AuditFileName + ".writeTreeTable","Error writing treetable info to log file. Details: " + ee.toString());
    }

  }

  public void writeSingleLine(String line) {
    try {
      logOutStream.write("> " + line + PARAGRAPH_END);
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".writeSingleLine","Error writing single line : " + line + " to log file. Details: " + ee.toString());
    }
  }

  /**
   * Zero or a negative count writes nothing.
   */
  public void writeBlankLines(int numLines) {
    try {
      for(int i=0; i<numLines; i++) logOutStream.write("\n");
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".writeBlankLines","Error writing blank lines to log file. Details: " + ee.toString());
    }
  }

  public void writeTitle(String title) {
    try {
      logOutStream.write(TITLE_START + title + TITLE_END);
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".writeTitle","Error writing header: " + title + " to log file. Details: " + ee.toString());
    }
  }

  public void writeLevelOneTitle(String title) {
    try {
      logOutStream.write(LEVEL1_START + title + LEVEL1_END);
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".writeLevelOneTitle","Error writing header: " + title + " to log file. Details: " + ee.toString());
    }
  }


  public void writeLevelTwoTitle(String title) {
    try {
      logOutStream.write(LEVEL2_START + title + LEVEL2_END);
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".writeLevelTwoTitle","Error generating Operation Subsystem State log file: " + ee.toString());
    }
  }  


  /**
   * The header row is written only when both headers are non-null. Rows follow the Hashtable's
   * enumeration order, not insertion order, and keys and values must be Strings; a failure mid-way
   * is logged and keeps the rows already written.
   */
  public void write2ColTable(String header1, String header2, Hashtable table) {
    try {
      logOutStream.write(TABLE_START);
      if(header1 !=null && header2 != null) {
	Vector headers = new Vector();
	headers.addElement(header1);
	headers.addElement(header2);
	logOutStream.write(buildBoldTableRow(headers.elements()));
      }
      for(Enumeration keys = table.keys(); keys.hasMoreElements(); ) {
	String key = (String)keys.nextElement();	
	Vector elements = new Vector();
	elements.addElement(key);
	elements.addElement((String)table.get(key));
	logOutStream.write(buildTableRow(elements.elements()));
      }
      logOutStream.write(TABLE_END);
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".writeTable","Error writing 2 col table to log file. Details: " + ee.toString());
    }
  }

  /**
   * Joins the elements with TABLE_ROW_MIDDLE and wraps them in the row markers; e.g. a, b, c gives
   * a,b,c and a newline. An empty enumeration returns null rather than an empty row.
   */
  private String buildTableRow(Enumeration elements) {
    if(!elements.hasMoreElements()) return null;
    else {
      String constructedRow = new String(TABLE_ROW_BEGINNING);
      constructedRow += elements.nextElement();
      while(elements.hasMoreElements()) {
	constructedRow += TABLE_ROW_MIDDLE;
	constructedRow += elements.nextElement();
      }
      return constructedRow + TABLE_ROW_ENDING;
    }
  }

  private String buildBoldTableRow(Enumeration elements) {
    if(!elements.hasMoreElements()) return null;
    else {
      String constructedRow = new String(BOLD_TABLE_ROW_BEGINNING);
      constructedRow += elements.nextElement();
      while(elements.hasMoreElements()) {
	constructedRow += BOLD_TABLE_ROW_MIDDLE;
	constructedRow += elements.nextElement();
      }
      return constructedRow + BOLD_TABLE_ROW_ENDING;
    }
  }

  /**
   * Creates fileName plus .csv in ApplParams' log path, replacing any file of that name, and
   * writes the document title first. Returns false and logs a warning if the file cannot be
   * created.
   */
  public boolean openLogFile() {
    try {
      // Open file
      String gName = m_fileName;
      File logFile = new File(ApplParams.instance().getLogPath(),gName + ".csv");
      logOutStream = new FileWriter(logFile);
      writeTitle(m_docTitle);
      return true;
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".openLogFile","Error generating Operation Subsystem State log file: " + ee.toString());
      return false;
    }
  }


  /**
   * Returns the file name with its .csv extension, or "Error writing file" if closing throws.
   */
  public String closeLogFile() {
    try {
      logOutStream.close();
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".closeLogFile","Error closing logfile. Details: " + ee.toString());
      return "Error writing file";
    }
    return m_fileName + ".csv";
  }

}

/* Local Variables:  */
/* mode: jde         */
/* End:              */
