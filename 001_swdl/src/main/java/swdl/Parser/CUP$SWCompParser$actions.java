/*
 * Runs the grammar actions for the fileset configuration parser: the parser calls
 * CUP$SWCompParser$do_action with a production number and its symbol stack and gets back the
 * reduced Symbol, whose left and right positions come from the leftmost and rightmost consumed
 * stack elements. Each name = value entry writes its value into the SWComponent that the owning
 * SWCompParser exposes through getComp. Error productions call formatPE, which turns character
 * offsets into line numbers and line text with CharCnt2Line, reports the problem to stderr, the
 * log and the event queue, and records the message on the component. num_filesets persists across
 * reductions for the life of this object, so a second fileset section triggers a thrown
 * ParserException.
 */
package swdl.Parser;

import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.SWRepository.SWComponent;
import swdl.Util.SWDLLog;

//----------------------------------------------------
// PERFORM SEMANTIC ACTIONS
//----------------------------------------------------
class CUP$SWCompParser$actions {

  /**
   * Every setter call in the actions goes through this accessor, so all entries of one parse land
   * on the single component that the owning parser returns.
   */
  public SWComponent getComp()
  {
    log(" in action . getSWComponent()");
    log("getSWComponent() from action code.");
    return parser.getSWComponent();
  }

  /**
   * Output is produced only while the owning parser's _debugOn flag is set, so the action log
   * lines cost nothing when debugging is off.
   */
  private void log(String msg) {
    if (parser._debugOn) {
      SWDLLog.log(msg);
    }
  }

  /**
   * Incremented once per reduced fileset section and never reset here, so it counts sections over
   * the whole life of this actions object.
   */
  private int num_filesets=0;
  private int tmp=0;  // tmp variable , used for debugging only

  /**
   * The owning parser, set once in the constructor; it supplies the scanner, file name, debug flag
   * and target component.
   */
  private final SWCompParser parser;

  /**
   * Returns the built exception rather than throwing it, so case 3 throws it while the error
   * productions only report it and let the reduction continue.
   */
  public ParserException formatPE(int strt_pos,int end_pos,String fs_full_path,String msg, String details)
  {
    CharCnt2Line c2l = null;
    try
    {

    if(msg==null) msg="Parser error: ";
    // The scanner is cast to SWCompLexer to get the path of the file being parsed, which is
    // reopened so that the character offsets from the symbols can be mapped back to lines.
    c2l = new CharCnt2Line(((SWCompLexer)parser.getScanner()).getFileName());
    String fs_name = ((SWCompLexer)parser.getScanner()).getFileName();
    int    start_ln   = c2l.convertBuff(strt_pos);
    String start_line = c2l.getLine();
    int    end_ln     = c2l.convertBuff(end_pos);
    String end_line   = c2l.getLine();

    // The fixed two-line preamble is placed before the caller's message, or before the default
    // text when msg was null.
    String general_msg =
    									   "The error shown below indicates a problem found when\n" +
                             "parsing the fileset configuration file.\n"
                       +   msg
                       ;
    ParserException e = new ParserException(fs_name,
                                            start_ln,
                                            end_ln,
                                            start_line,
                                            end_line,
                                            general_msg, details);
    // The same text goes to stderr and to the SWDL error log, so the problem is visible both on
    // the console and in the log.
    String toStdOut = new String("SWCompParser: " + e.getMessage() + "\n" + " details: " + e.getParserDetails()+ "\n");

    System.err.println(toStdOut);
    SWDLLog.logError(toStdOut);
    // Parser errors are posted with event code 64, whereas ApplParamParser uses 256 for its
    // failures.
    SWDLEvent event = new SWDLEvent(e, 64);
    DiscriminatorCtrl.instance().addEventErr(event);

    // set the parsererror in the SWComponent object
    //
    getComp().setParserError(e.getMessage());

    return(e);
  } // try
  finally{
    // The finally block releases the file handle opened for offset conversion, including when
    // logging or event posting throws.
    c2l.finalizer();
  }
   }

    /**
     * Constructor
     */
    CUP$SWCompParser$actions(SWCompParser parser) {
        this.parser = parser;
    }


  //----------------------------------------------------
  // PERFORM SEMANTIC ACTIONS
  //----------------------------------------------------
  public final Symbol CUP$SWCompParser$do_action(
  int	actionNumber,
  lr_parser lrParser,
  Stack stack,
  int top)
  throws Exception   {

    /* select the action based on the action number */
    switch (actionNumber)
    {
    /*. . . . . . . . . . . . . . . . . . . .*/
      case 0:
      {
        // Reduces a single stack element to filesetSections (symbol 2) with no value, taking both
        // positions from that element.
        return new Symbol(2/*filesetSections*/, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, null);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 1: // start production: accept the input
      {
        int sleft = ((Symbol)stack.elementAt(top-1)).left;
        int sright = ((Symbol)stack.elementAt(top-1)).right;
        String start_val = (String)((Symbol) stack.elementAt(top-1)).value;
        // The accepted value is the string carried by the element below the top, and the span runs
        // from that element's left to the top element's right.
        Symbol RESULT = new Symbol(0/*$START*/, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, start_val);
        // done_parsing tells the CUP driver to stop after this reduction, so no further input is
        // consumed.
        lrParser.done_parsing();
        return RESULT;
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 2: // filesetSections ::= filesetSection filesetSections
      {
        Object RESULT = null;
        // tmp only numbers the log lines for filesetSections reductions; the parse result does not
        // depend on it.
        tmp++;
        log(" filesetSections ::= filesetSection filesetSections "+tmp);
        return new Symbol(2/*filesetSections*/, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 3: // filesetSection ::= filesetSectionHeader filesetSectionParams
      {
        Object RESULT = null;
        int lleft = ((Symbol)stack.elementAt(top-0)).left;
        int lright = ((Symbol)stack.elementAt(top-0)).right;
        // The top element is the section's parameter list, and its left and right offsets become
        // the error location if a duplicate section is found.
        String lo_path = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" filesetSection ::= filesetSectionHeader filesetSectionParams  ");
        num_filesets++;
        // The first section brings the count to 1 and passes; a second section makes it 2 and
        // throws, which ends the parse by exception instead of only recording the error.
        if(num_filesets>1)
        {
        // we have found a fs w/ > 1 header, not supported
        throw formatPE(lleft,
                       lright,
                       parser._fileName,
                       null,
                       "Found more than one fileset declaration\n");
        }
        return new Symbol(1/*filesetSection*/, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 4: // filesetSection ::= error
      {
        Object RESULT = null;
        int lleft1 = ((Symbol)stack.elementAt(top-0)).left;
        int lright1 = ((Symbol)stack.elementAt(top-0)).right;
        Object lo_path1 = ((Symbol) stack.elementAt(top-0)).value;
        log("filesetSection ::= error: e1");
        // The returned exception is discarded here, so the error is reported and recorded on the
        // component but parsing carries on with an empty filesetSection.
        formatPE(  lleft1,
                   lright1,
                   parser._fileName,
                   null,
                   "Found error in fileset declaration" );
        return new Symbol(1/*filesetSection*/, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 5:
      {
        // Reduces one element to non-terminal 4 with a null value.
        return new Symbol(4, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, null);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 6:
      {
        // Same non-terminal 4, but spanning two elements, from the left of the lower one to the
        // right of the top one.
        return new Symbol(4, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, null);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 7: // param_entry ::= TK_FILESET_NAME TK_ASSIGN string
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        // Each param_entry consists of keyword, TK_ASSIGN and string, so the value is read from
        // the top element while the result span starts two elements down at the keyword.
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" TK_FILESET_NAME  TK_ASSIGN string " + lstring.toString());
        // Setting the name again in a later entry overwrites the earlier value, because the
        // component holds a single name.
        getComp().setNmaVerComponentName(lstring.toString());
        log("***********" + getComp().getNmaVerComponentName());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 8: // param_entry ::= TK_FILESET_VERSION TK_ASSIGN string
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" TK_FILESET_VERSION  TK_ASSIGN string " + lstring.toString());
        getComp().setNmaVersionString(lstring);
        log("***********" + getComp().getNmaVersionString());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 9: // param_entry ::= TK_PROXY_AGENT TK_ASSIGN string
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" TK_PROXY_AGENT  TK_ASSIGN string " + lstring.toString());
        getComp().setProxyAgentOID(lstring);
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 10: // param_entry ::= TK_TARGET_AGENT TK_ASSIGN string
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" TK_TARGET_AGENT  TK_ASSIGN string " + lstring.toString());
        getComp().setNmaVerTableOID(lstring.toString());
        log("***********" + getComp().getNmaVerTableOID());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 11: // param_entry ::= TK_PROXY_PATH TK_ASSIGN string
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" TK_PROXY_PATH  TK_ASSIGN string " + lstring.toString());
        getComp().setSWDLDepotPath(lstring);
        log("***********" + getComp().getSWDLDepotPath());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 12: // param_entry ::= TK_XFER_DIRECTION TK_ASSIGN string
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" TK_XFER_DIRECTION  TK_ASSIGN string " + lstring.toString());
        // Integer.valueOf throws NumberFormatException for non-numeric text such as "up", and that
        // exception leaves do_action directly instead of going through formatPE.
        getComp().setXferDirection(Integer.valueOf(lstring));
        log("***********" + getComp().getXferDirection());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 13: // param_entry ::= TK_TOTAL_UNITS TK_ASSIGN string
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" TK_TOTAL_UNITS  TK_ASSIGN string " + lstring.toString());
        // Long.valueOf accepts totals beyond the int range, but non-numeric text still throws
        // NumberFormatException out of the action.
        getComp().setXferTotalUnits(Long.valueOf(lstring));
        log("***********" + getComp().getXferTotalUnits());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 14: // param_entry ::= TK_FILESET_INDEX TK_ASSIGN string
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" TK_FILESET_INDEX  TK_ASSIGN string " + lstring.toString());
        // As with the direction, a non-integer index throws out of the action rather than being
        // reported through formatPE.
        getComp().setFilesetIndex(Integer.valueOf(lstring));
        log("***********" + getComp().getFilesetIndex());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 15: // param_entry ::= TK_FILESET_TYPE TK_ASSIGN string
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" TK_FILESET_TYPE  TK_ASSIGN string " + lstring.toString());
        // The type text must parse as an int, and a failure propagates out of do_action
        // unreported.
        getComp().setFileSetType(Integer.valueOf(lstring));
        log("***********" + getComp().getFileSetType());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 16: // param_entry: VerType entry, only logged
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        // The VerType value is only logged; nothing is stored on the component.
        log("VerType token found:" + lstring.toString());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 17: // param_entry: HardwareID entry
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log("HardwareID token found:" + lstring.toString());
        // The hardware ID text is stored as given, with no further checking.
        getComp().setHardwareID(lstring.toString());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 18: // param_entry: ApplicationID entry
      {
        Object RESULT = null;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        log("ApplicationID token found:" + lstring.toString());
        getComp().setApplicationID(lstring.toString());
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 19: // param_entry ::= error
      {
        Object RESULT = null;
        int lleft = ((Symbol)stack.elementAt(top-0)).left;
        int lright = ((Symbol)stack.elementAt(top-0)).right;
        Object lparam_entry = ((Symbol) stack.elementAt(top-0)).value;
        // The error symbol on top supplies the location, and the entry reduces to a param_entry
        // with a null value so that it can take part in the rest of the parameter list.
        formatPE(  lleft,
                   lright,
                   parser._fileName,
                   null,
                   "param_entry ::= error " );
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 20: // param_entry ::= string error
      {
        Object RESULT = null;
        int lleft = ((Symbol)stack.elementAt(top-1)).left;
        int lright = ((Symbol)stack.elementAt(top-1)).right;
        String ltoken = (String)((Symbol) stack.elementAt(top-1)).value;
        int eleft = ((Symbol)stack.elementAt(top-0)).left;
        int eright = ((Symbol)stack.elementAt(top-0)).right;
        Object errt = ((Symbol) stack.elementAt(top-0)).value;
        // The location is the string before the error, and the error symbol's value goes into the
        // details through String.valueOf, so a null value shows as "null".
        formatPE(  lleft,
                   lright,
                   parser._fileName,
                   null,
                   "param_entry ::= string: "+ltoken.toString()+" error: "+String.valueOf(errt) );
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 21: // param_entry ::= error TK_ASSIGN
      {
        Object RESULT = null;
        int lleft = ((Symbol)stack.elementAt(top-1)).left;
        int lright = ((Symbol)stack.elementAt(top-1)).right;
        Object errt = ((Symbol) stack.elementAt(top-1)).value;
        int eleft = ((Symbol)stack.elementAt(top-0)).left;
        int eright = ((Symbol)stack.elementAt(top-0)).right;
        String ltoken = (String)((Symbol) stack.elementAt(top-0)).value;
        // The reported range runs from the start of the error symbol to the end of TK_ASSIGN.
        formatPE(  lleft,
                   eright,
                   parser._fileName,
                   null,
                   "param_entry ::= error TK_ASSIGN" );
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 22: // param_entry ::= error TK_ASSIGN string
      {
        Object RESULT = null;
        int lleft = ((Symbol)stack.elementAt(top-2)).left;
        int lright = ((Symbol)stack.elementAt(top-2)).right;
        Object errt = ((Symbol) stack.elementAt(top-2)).value;
        int eleft = ((Symbol)stack.elementAt(top-1)).left;
        int eright = ((Symbol)stack.elementAt(top-1)).right;
        String ltoken = (String)((Symbol) stack.elementAt(top-1)).value;
        int sleft = ((Symbol)stack.elementAt(top-0)).left;
        int sright = ((Symbol)stack.elementAt(top-0)).right;
        String lstring = (String)((Symbol) stack.elementAt(top-0)).value;
        // The reported range again stops at the end of TK_ASSIGN, so the trailing string is not
        // included in the location.
        formatPE(  lleft,
                   eright,
                   parser._fileName,
                   null,
                   "param_entry ::= error TK_ASSIGN string " );
        return new Symbol(3/*param_entry*/, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 23: // string ::= stringWO_WS
      {
        int lleft = ((Symbol)stack.elementAt(top-0)).left;
        int lright = ((Symbol)stack.elementAt(top-0)).right;
        String ltoken = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" string ::= stringWO_WS ");
        // The unquoted token's text is passed up unchanged as the string value.
        return new Symbol(5/*string*/, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, ltoken);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 24: // string ::= quotedStringList
      {
        int lleft = ((Symbol)stack.elementAt(top-0)).left;
        int lright = ((Symbol)stack.elementAt(top-0)).right;
        String lquotedStringList = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" string ::= quotedStringList ");
        return new Symbol(5/*string*/, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, lquotedStringList);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 25: // quotedStringList ::= quotedStringList quotedString
      {
        int lleft = ((Symbol)stack.elementAt(top-1)).left;
        int lright = ((Symbol)stack.elementAt(top-1)).right;
        String lquotedStringList = (String)((Symbol) stack.elementAt(top-1)).value;
        int rleft = ((Symbol)stack.elementAt(top-0)).left;
        int rright = ((Symbol)stack.elementAt(top-0)).right;
        String lquotedString = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" quotedStringList ::= quotedStringList quotedString ");
        // Because the rule is left-recursive, the strings are joined in file order, separated by
        // the platform line separator; for example, "a" followed by "b" becomes "a\nb" on a system
        // whose separator is "\n".
        String tmpStr = new String(lquotedStringList);
        String newStr = tmpStr + System.getProperty("line.separator") + lquotedString;
        return new Symbol(6/*quotedStringList*/, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, newStr);
      }

    /*. . . . . . . . . . . . . . . . . . . .*/
      case 26: // quotedStringList ::= quotedString
      {
        int lleft = ((Symbol)stack.elementAt(top-0)).left;
        int lright = ((Symbol)stack.elementAt(top-0)).right;
        String lquotedString = (String)((Symbol) stack.elementAt(top-0)).value;
        log(" quotedStringList ::= quotedString ");
        // A single quoted string starts the list, carrying its text as the list value.
        return new Symbol(6/*quotedStringList*/, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, lquotedString);
      }


/* . . . . . .*/
    default:
      // Action numbers outside 0 to 26 reach this point; the exception propagates to the parser
      // driver.
      throw new Exception("Invalid action number found in internal parse table");

    }
  }

}
