/*
 * Writes the same report calls as an HTML page in the application's log directory. openLogFile
 * opens the file and writes the page start, the HEAD with the title, a level-one heading and the
 * opening BODY tag. Each write method then appends markup through the one shared FileWriter.
 * closeLogFile writes the closing BODY and HTML tags before closing the stream, so it must be the
 * last call. Tables become TABLE elements whose header cells are wrapped in H3, and failures are
 * logged as warnings rather than thrown.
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

public  class  HTMLOperationLog  implements  OperationLogIF {
  private static String AuditFileName = "HTMLOperationLog.java";
  /**
   * Null until openLogFile succeeds; write calls made before that fail inside their try and are
   * only logged.
   */
  private FileWriter logOutStream;
  
  String m_fileName = null;
  String m_docTitle = null;

  // formatting
  private static String TABLE_START = "<TABLE BORDER=2>";
  /**
   * Markup wrapped around titles, paragraphs and table rows. TITLE_START and TITLE_END together
   * form the HEAD element, and the BOLD row markers put each header cell in an H3 inside its TD.
   */
  private static String TABLE_END   = "</TABLE> \n";
  private static String TABLE_ROW_BEGINNING = "<TR> <TD>";
  private static String TABLE_ROW_ENDING    = "</TD> </TR> \n";
  private static String TABLE_ROW_MIDDLE    = "</TD> <TD>";
  private static String BOLD_TABLE_ROW_BEGINNING = "<TR> <TD><H3>";
  private static String BOLD_TABLE_ROW_ENDING    = "</H3></TD> </TR> \n";
  private static String BOLD_TABLE_ROW_MIDDLE    = "</H3></TD> <TD><H3>";
  private static String LEVEL1_START        = "<H1>";
  private static String LEVEL1_END          = "</H1> \n";
  private static String LEVEL2_START        = "<H2>";
  private static String LEVEL2_END          = "</H2> \n";
  private static String PARAGRAPH_START     = "<P>";
  private static String PARAGRAPH_END       = "</P> \n";
  private static String BODY_BEGINNING      = "<BODY>";
  private static String BODY_END            = "</BODY> \n";
  private static String FILE_BEGINNING      = "<HTML>";
  private static String FILE_END            = "</HTML> \n";
  private static String TITLE_START         = " <HEAD> \n <TITLE>";
  private static String TITLE_END           = "</TITLE> \n</HEAD> \n";

  /**
   * Writes one TR for node with one TD per column, then recurses into each child, so nodes appear
   * depth-first with parents before children. A Version cell becomes its proxy value, or
   * proxy:nonproxy when getNonProxy returns non-null without throwing; other cells must be
   * Strings.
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
				// Matched on the exact class name, so a Version subclass is cast to String
				// instead.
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
		// A failure here, such as a null cell, drops this node's row and subtree; a child's own
		// catch keeps a failing child from stopping its siblings.
		SwdlLogger.warn(AuditFileName + ".writeRowInTable", "Exception found when writing out table row for node: " +
				node.getId() + " Details: " + ee.toString() );
		System.out.print(AuditFileName + ".writeRowInTable: Exception found when writing out table row for node: " +
				node.getId() + " Details: " + ee.toString() + "\n" );
	}
 }

  

  public  HTMLOperationLog(String fileName, String docTitle) {
    m_fileName = fileName;
    m_docTitle = docTitle;
  }

  /**
   * Puts a blank paragraph before and after the table, writes a header row from the column names
   * and then all rows from the model's root. A null model becomes an exception that is logged,
   * writing nothing.
   */
  public void writeTreeTable(ValidationModel model) {
    try {
      if(model == null)
	throw new Exception("System root node not found!");
      System.out.println("*** In writeTreeTable method");
      writeBlankLines(2);
      logOutStream.write(TABLE_START);
      int numberOfTuples = model.getColumnCount();
      Vector headers = new Vector();
      for(int i=0; i<numberOfTuples; i++)
		   headers.addElement(model.getColumnName(i));
      logOutStream.write(buildBoldTableRow(headers.elements()));
      writeRowInTable(numberOfTuples, (ObjectNode)model.getRoot(), model);

      logOutStream.write(TABLE_END);
      writeBlankLines(2);
    } catch(Exception ee) {
      System.out.println("*** Error writing treetable info to log file. Details: " + ee.toString());
      SwdlLogger.warn(AuditFileName + ".writeTreeTable","Error writing treetable info to log file. Details: " + ee.toString());
    } 

  }

  public void writeSingleLine(String line) {
    try {
      logOutStream.write(PARAGRAPH_START + line + PARAGRAPH_END + "\n");
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".writeTreeTable","Error writing single line : " + line + " to log file. Details: " + ee.toString());
    }
  }

   /**
    * Emits one P element holding numLines newlines, so even a count of zero writes an empty
    * paragraph.
    */
   public void writeBlankLines(int numLines) {
     try {
       logOutStream.write(PARAGRAPH_START);
       for(int i=0; i<numLines; i++) logOutStream.write("\n");
       logOutStream.write(PARAGRAPH_END);
     } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".writeBlankLines","Error writing blank lines to log file. Details: " + ee.toString());
     }
   }

   public void writeTitle(String title) {
     try {
       logOutStream.write(TITLE_START + title + TITLE_END + "\n");
     } catch(Exception ee) {
       SwdlLogger.warn(AuditFileName + ".writeTitle","Error writing header: " + title + " to log file. Details: " + ee.toString());
     }
   }

   public void writeLevelOneTitle(String title) {
     try {
       logOutStream.write(LEVEL1_START + title + LEVEL1_END + "\n");
     } catch(Exception ee) {
       SwdlLogger.warn(AuditFileName + ".writeLevelOneTitle","Error writing header: " + title + " to log file. Details: " + ee.toString());
     }
   }


   public void writeLevelTwoTitle(String title) {
     try {
       logOutStream.write(LEVEL2_START + title + LEVEL2_END + "\n");
     } catch(Exception ee) {
       SwdlLogger.warn(AuditFileName + ".writeLevelTwoTitle","Error generating Operation Subsystem State log file: " + ee.toString());
     }
   }  

   
  /**
   * The header row is written only when both headers are non-null. Rows follow the Hashtable's
   * enumeration order, and keys and values must be Strings; on a failure mid-way the closing TABLE
   * tag is not written.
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
   * Creates fileName plus .htm in ApplParams' log path, replacing any file of that name. It then
   * writes, in order: the HTML tag, the HEAD with the title, a blank paragraph, the title again as
   * an H1, a blank paragraph, the BODY tag and one more blank paragraph. Returns false when the
   * file cannot be opened or one of the direct tag writes throws; the helper calls log their own
   * failures.
   */
  public boolean openLogFile() {
    try {
      // Open file
      String gName = m_fileName;
      File logFile = new File(ApplParams.instance().getLogPath(), gName + ".htm");
      logOutStream = new FileWriter(logFile);
      logOutStream.write(FILE_BEGINNING);
      writeTitle(m_docTitle);
      writeBlankLines(2);
      writeLevelOneTitle(m_docTitle);
      writeBlankLines(2);
      logOutStream.write(BODY_BEGINNING);
      writeBlankLines(2);
      return true;
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".HTMLOperationLog","Error generating Operation Subsystem State log file: " + ee.toString());
      return false;
    }
  }


  /**
   * Writes the closing BODY tag, a blank paragraph and the closing HTML tag, then closes. Returns
   * the file name with .htm, or "Error writing file" if any of these steps throws.
   */
  public String closeLogFile() {
    try {
      logOutStream.write(BODY_END);
      writeBlankLines(2);
      logOutStream.write(FILE_END);
      logOutStream.close();
    } catch(Exception ee) {
      SwdlLogger.warn(AuditFileName + ".closeLogFile","Error closing logfile. Details: " + ee.toString());
      return "Error writing file";
    }
    return m_fileName + ".htm";
  }

  /**
   * Joins elements with TD boundaries; e.g. a and b give <TR> <TD>a</TD> <TD>b</TD> </TR>. An
   * empty enumeration returns null rather than an empty row.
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

  /**
   * Same joining as buildTableRow, but each cell's text also sits in an H3.
   */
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
}

/* Local Variables:  */
/* mode: jde         */
/* End:              */
