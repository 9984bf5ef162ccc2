/*
 * Parses a swCompDescriptor file with a java_cup LR parser. The parse loop inherited from
 * lr_parser calls scan() for each token from an SWCompLexer and looks up its moves in the static
 * production, action and reduce tables. On each reduction it calls do_action, which hands the work
 * to a CUP$SWCompParser$actions object built by init_actions. The lexer has to be passed to the
 * constructor, because the instance initializer reads its file name during construction.
 * setSWComponent and setDebugOn forward their values to that same lexer, and syntax errors are
 * stored for getErrorToken rather than reported.
 */
package swdl.Parser;

import java.util.Stack;

import java_cup.runtime.Symbol;

import swdl.SWRepository.SWComponent;
import swdl.Util.SWDLLog;

/*******************************************************************************
 *  Class ....... SWCompParser.java
 *
 *  Description . This is responsible for parsing a swCompDescriptor file.
 *				  The semantic actions are delegated to the generated
 *				  CUP$SWCompParser$actions class.
 *******************************************************************************/
public class SWCompParser extends java_cup.runtime.lr_parser {
/** Default constructor. */
public SWCompParser() {super();}

/** Constructor which sets the default scanner. */
public SWCompParser(java_cup.runtime.Scanner s) {super(s);}

/** Production table. */
protected static final short _production_table[][] =
	unpackFromStrings(new String[] {
    "\000\033\000\002\003\003\000\002\002\004\000\002\003" +
    "\004\000\002\002\004\000\002\002\003\000\002\005\003" +
    "\000\002\005\004\000\002\004\005\000\002\004\005\000" +
    "\002\004\005\000\002\004\005\000\002\004\005\000\002" +
    "\004\005\000\002\004\005\000\002\004\005\000\002\004" +
    "\005\000\002\004\005\000\002\004\005\000\002\004\005" +
    "\000\002\004\003\000\002\004\004\000\002\004\004\000" +
    "\002\004\005\000\002\006\003\000\002\006\003\000\002" +
    "\007\004\000\002\007\003"});
/**
 * The table is unpacked once, when the class loads, by unpackFromStrings and is shared by every
 * parser instance; lr_parser reads it when it reduces a production.
 */
public short[][] production_table() {return _production_table;}

/** Access to action table. */
protected static final short[][] _action_table =
	unpackFromStrings(new String[] {
    "\000\067\000\006\003\005\005\006\001\002\000\004\002" +
    "\071\001\002\000\010\002\ufffd\003\ufffd\005\ufffd\001\002" +
    "\000\040\003\025\006\017\007\021\010\031\011\026\012" +
    "\024\013\033\014\030\015\027\016\022\017\016\020\011" +
    "\021\015\022\013\023\020\001\002\000\010\002\001\003" +
    "\005\005\006\001\002\000\004\002\uffff\001\002\000\004" +
    "\004\067\001\002\000\004\003\066\001\002\000\044\002" +
    "\uffea\003\uffea\005\uffea\006\uffea\007\uffea\010\uffea\011\uffea" +
    "\012\uffea\013\uffea\014\uffea\015\uffea\016\uffea\017\uffea\020" +
    "\uffea\021\uffea\022\uffea\023\uffea\001\002\000\044\002\ufffc" +
    "\003\025\005\ufffc\006\017\007\021\010\031\011\026\012" +
    "\024\013\033\014\030\015\027\016\022\017\016\020\011" +
    "\021\015\022\013\023\020\001\002\000\004\004\063\001" +
    "\002\000\004\004\061\001\002\000\004\004\057\001\002" +
    "\000\044\002\uffe7\003\uffe7\005\uffe7\006\uffe7\007\uffe7\010" +
    "\uffe7\011\uffe7\012\uffe7\013\uffe7\014\uffe7\015\uffe7\016\uffe7" +
    "\017\uffe7\020\uffe7\021\uffe7\022\uffe7\023\uffe7\001\002\000" +
    "\004\004\055\001\002\000\004\004\053\001\002\000\010" +
    "\002\ufffe\003\ufffe\005\ufffe\001\002\000\004\004\051\001" +
    "\002\000\046\002\uffee\003\uffee\004\047\005\uffee\006\uffee" +
    "\007\uffee\010\uffee\011\uffee\012\uffee\013\uffee\014\uffee\015" +
    "\uffee\016\uffee\017\uffee\020\uffee\021\uffee\022\uffee\023\uffee" +
    "\001\002\000\004\004\045\001\002\000\004\004\043\001" +
    "\002\000\004\004\041\001\002\000\004\004\037\001\002" +
    "\000\044\002\uffe9\003\uffe9\005\uffe9\006\uffe9\007\uffe9\010" +
    "\uffe9\011\uffe9\012\uffe9\013\uffe9\014\uffe9\015\uffe9\016\uffe9" +
    "\017\uffe9\020\uffe9\021\uffe9\022\uffe9\023\036\001\002\000" +
    "\004\004\034\001\002\000\006\022\013\023\020\001\002" +
    "\000\044\002\ufff5\003\ufff5\005\ufff5\006\ufff5\007\ufff5\010" +
    "\ufff5\011\ufff5\012\ufff5\013\ufff5\014\ufff5\015\ufff5\016\ufff5" +
    "\017\ufff5\020\ufff5\021\ufff5\022\ufff5\023\ufff5\001\002\000" +
    "\044\002\uffe8\003\uffe8\005\uffe8\006\uffe8\007\uffe8\010\uffe8" +
    "\011\uffe8\012\uffe8\013\uffe8\014\uffe8\015\uffe8\016\uffe8\017" +
    "\uffe8\020\uffe8\021\uffe8\022\uffe8\023\uffe8\001\002\000\006" +
    "\022\013\023\020\001\002\000\044\002\ufff8\003\ufff8\005" +
    "\ufff8\006\ufff8\007\ufff8\010\ufff8\011\ufff8\012\ufff8\013\ufff8" +
    "\014\ufff8\015\ufff8\016\ufff8\017\ufff8\020\ufff8\021\ufff8\022" +
    "\ufff8\023\ufff8\001\002\000\006\022\013\023\020\001\002" +
    "\000\044\002\ufff4\003\ufff4\005\ufff4\006\ufff4\007\ufff4\010" +
    "\ufff4\011\ufff4\012\ufff4\013\ufff4\014\ufff4\015\ufff4\016\ufff4" +
    "\017\ufff4\020\ufff4\021\ufff4\022\ufff4\023\ufff4\001\002\000" +
    "\006\022\013\023\020\001\002\000\044\002\ufff3\003\ufff3" +
    "\005\ufff3\006\ufff3\007\ufff3\010\ufff3\011\ufff3\012\ufff3\013" +
    "\ufff3\014\ufff3\015\ufff3\016\ufff3\017\ufff3\020\ufff3\021\ufff3" +
    "\022\ufff3\023\ufff3\001\002\000\006\022\013\023\020\001" +
    "\002\000\044\002\ufff7\003\ufff7\005\ufff7\006\ufff7\007\ufff7" +
    "\010\ufff7\011\ufff7\012\ufff7\013\ufff7\014\ufff7\015\ufff7\016" +
    "\ufff7\017\ufff7\020\ufff7\021\ufff7\022\ufff7\023\ufff7\001\002" +
    "\000\044\002\uffec\003\uffec\005\uffec\006\uffec\007\uffec\010" +
    "\uffec\011\uffec\012\uffec\013\uffec\014\uffec\015\uffec\016\uffec" +
    "\017\uffec\020\uffec\021\uffec\022\013\023\020\001\002\000" +
    "\044\002\uffeb\003\uffeb\005\uffeb\006\uffeb\007\uffeb\010\uffeb" +
    "\011\uffeb\012\uffeb\013\uffeb\014\uffeb\015\uffeb\016\uffeb\017" +
    "\uffeb\020\uffeb\021\uffeb\022\uffeb\023\uffeb\001\002\000\006" +
    "\022\013\023\020\001\002\000\044\002\ufff6\003\ufff6\005" +
    "\ufff6\006\ufff6\007\ufff6\010\ufff6\011\ufff6\012\ufff6\013\ufff6" +
    "\014\ufff6\015\ufff6\016\ufff6\017\ufff6\020\ufff6\021\ufff6\022" +
    "\ufff6\023\ufff6\001\002\000\006\022\013\023\020\001\002" +
    "\000\044\002\ufff2\003\ufff2\005\ufff2\006\ufff2\007\ufff2\010" +
    "\ufff2\011\ufff2\012\ufff2\013\ufff2\014\ufff2\015\ufff2\016\ufff2" +
    "\017\ufff2\020\ufff2\021\ufff2\022\ufff2\023\ufff2\001\002\000" +
    "\006\022\013\023\020\001\002\000\044\002\ufff9\003\ufff9" +
    "\005\ufff9\006\ufff9\007\ufff9\010\ufff9\011\ufff9\012\ufff9\013" +
    "\ufff9\014\ufff9\015\ufff9\016\ufff9\017\ufff9\020\ufff9\021\ufff9" +
    "\022\ufff9\023\ufff9\001\002\000\006\022\013\023\020\001" +
    "\002\000\044\002\ufffa\003\ufffa\005\ufffa\006\ufffa\007\ufffa" +
    "\010\ufffa\011\ufffa\012\ufffa\013\ufffa\014\ufffa\015\ufffa\016" +
    "\ufffa\017\ufffa\020\ufffa\021\ufffa\022\ufffa\023\ufffa\001\002" +
    "\000\006\022\013\023\020\001\002\000\044\002\ufff1\003" +
    "\ufff1\005\ufff1\006\ufff1\007\ufff1\010\ufff1\011\ufff1\012\ufff1" +
    "\013\ufff1\014\ufff1\015\ufff1\016\ufff1\017\ufff1\020\ufff1\021" +
    "\ufff1\022\ufff1\023\ufff1\001\002\000\006\022\013\023\020" +
    "\001\002\000\044\002\uffef\003\uffef\005\uffef\006\uffef\007" +
    "\uffef\010\uffef\011\uffef\012\uffef\013\uffef\014\uffef\015\uffef" +
    "\016\uffef\017\uffef\020\uffef\021\uffef\022\uffef\023\uffef\001" +
    "\002\000\010\002\ufffb\003\ufffb\005\ufffb\001\002\000\044" +
    "\002\uffed\003\uffed\005\uffed\006\uffed\007\uffed\010\uffed\011" +
    "\uffed\012\uffed\013\uffed\014\uffed\015\uffed\016\uffed\017\uffed" +
    "\020\uffed\021\uffed\022\uffed\023\uffed\001\002\000\006\022" +
    "\013\023\020\001\002\000\044\002\ufff0\003\ufff0\005\ufff0" +
    "\006\ufff0\007\ufff0\010\ufff0\011\ufff0\012\ufff0\013\ufff0\014" +
    "\ufff0\015\ufff0\016\ufff0\017\ufff0\020\ufff0\021\ufff0\022\ufff0" +
    "\023\ufff0\001\002\000\004\002\000\001\002"});
/**
 * Gives lr_parser the shift or reduce move for each state and terminal; the terminal numbers it
 * uses are the ones in SWCompSym, so the two must change together.
 */
public short[][] action_table() {return _action_table;}

/** reduce_goto table. */
protected static final short[][] _reduce_table =
	unpackFromStrings(new String[] {
    "\000\067\000\006\002\006\003\003\001\001\000\002\001" +
    "\001\000\002\001\001\000\012\004\013\005\022\006\011" +
    "\007\031\001\001\000\006\002\006\003\007\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\012\004\013\005\064\006\011\007\031\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\006\006\034" +
    "\007\031\001\001\000\002\001\001\000\002\001\001\000" +
    "\006\006\037\007\031\001\001\000\002\001\001\000\006" +
    "\006\041\007\031\001\001\000\002\001\001\000\006\006" +
    "\043\007\031\001\001\000\002\001\001\000\006\006\045" +
    "\007\031\001\001\000\002\001\001\000\006\006\047\007" +
    "\031\001\001\000\002\001\001\000\006\006\051\007\031" +
    "\001\001\000\002\001\001\000\006\006\053\007\031\001" +
    "\001\000\002\001\001\000\006\006\055\007\031\001\001" +
    "\000\002\001\001\000\006\006\057\007\031\001\001\000" +
    "\002\001\001\000\006\006\061\007\031\001\001\000\002" +
    "\001\001\000\006\006\063\007\031\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\006\006\067" +
    "\007\031\001\001\000\002\001\001\000\002\001\001"});
/**
 * Consulted after each reduction to pick the next state from the state left on top of the stack
 * and the non-terminal just reduced.
 */
public short[][] reduce_table() {return _reduce_table;}

/** Instance of action encapsulation class. */
protected CUP$SWCompParser$actions action_obj;

/** Action encapsulation object initializer. */
protected void init_actions()
	{action_obj = new CUP$SWCompParser$actions(this); }

/**
 * Component handed in by setSWComponent; it stays null until that method is called.
 */
private SWComponent _comp;

/** Invoke a user supplied parse action. */
public java_cup.runtime.Symbol do_action(
	 int				 act_num,
	 java_cup.runtime.lr_parser parser,
	 Stack				 stack,
	 int				 top)
	 throws java.lang.Exception
	 {
	/* call code in generated class */
	return action_obj.CUP$SWCompParser$do_action(act_num,parser,stack,top);
	 }

/* Indicates start state. */
@Override
public int start_state() {
	// Parsing begins in state 0 of the tables above.
	return 0;
}

/* Indicates start production. */
@Override
public int start_production() {
	// The parser treats production 1 as its start production, so this number must agree with the
	// layout of the production table.
	return 1;
}

/* Indicates end of file terminal number. */
@Override
public int EOF_sym() {
	// Matches SWCompSym.EOF, the terminal number the scanner returns at end of input.
	return 0;
}

/* Indicates error symbol terminal number. */
@Override
public int error_sym() {
	// Matches SWCompSym.error, the terminal that CUP error recovery pushes in place of bad input.
	return 1;
}

//--------- below this are fields and methods added to original parser ---------

public String _fileName;
/**
 * Holds the last token passed to syntax_error; it stays null when parsing meets no syntax error.
 */
private Symbol _err_token;
/**
 * The flag is static, so every SWCompParser instance shares it: calling setDebugOn on one parser
 * turns logging on or off for all of them.
 */
static boolean _debugOn = false;

{
        // Runs after the superclass constructor, so with SWCompParser(Scanner) the scanner is
        // already set; that scanner has to be an SWCompLexer, or the cast throws
        // ClassCastException.
        _fileName = ((SWCompLexer) getScanner()).getFileName();
        // Clears any earlier error, so a null error token means no syntax error has been seen on
        // this parser.
        _err_token = null;
}

/******************************************************************************
 * Method ... setSWComponent
 *
 *  Sets the SWComponent object.
 *
 *****************************************************************************/

public void setSWComponent(SWComponent comp) {
	// Stores the component and gives the lexer the same object, so the parser and the lexer both
	// work on one SWComponent.
	_comp = comp;
	((SWCompLexer) getScanner()).setSWComponent(comp);
}

/**
 * Returns whatever setSWComponent stored, or null if it was never called.
 */
public SWComponent getSWComponent() { return _comp; }

private void log(String aMsg) {
	// Messages reach SWDLLog only while the shared static debug flag is set.
	if(_debugOn==true) {
		SWDLLog.log(aMsg);
	}
}

/** return the next token from the scanner. */
public java_cup.runtime.Symbol scan() throws java.lang.Exception {
	// lr_parser calls this once for each token it needs; nothing is filtered here, so the lexer
	// alone decides which terminals the tables see.
	return getScanner().next_token();
}

/******************************************************************************
 * Method ... setDebugOn
 *
 *  Flag to turn on/off generation of debug information, for the parser
 *  and its lexer.
 *
 *****************************************************************************/

public void setDebugOn(boolean dbgOn) {
	// One call sets both the shared static flag and the lexer's own debug flag.
	_debugOn = dbgOn;
    ((SWCompLexer) getScanner()).setDebugOn(dbgOn);
}


/******************************************************************************
 * Method ... syntax_error
 *
 *	Records the symbol where the syntax error occurred.
 *
 *****************************************************************************/


public void syntax_error(Symbol cur_token) {
    // Replaces the default error report, so nothing is printed. Each call overwrites the token
    // stored before it, so after recovery from several errors only the last one is kept.
    this._err_token = cur_token;
}

public Symbol getErrorToken() {
	// A null result means syntax_error has not been called on this parser.
	return _err_token;
}

}
