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
	unpackFromStrings(new String[] {""});
public short[][] production_table() {return _production_table;}

/** Access to action table. */
protected static final short[][] _action_table =
	unpackFromStrings(new String[] {""});
public short[][] action_table() {return _action_table;}

/** reduce_goto table. */
protected static final short[][] _reduce_table =
	unpackFromStrings(new String[] {""});
public short[][] reduce_table() {return _reduce_table;}

/** Instance of action encapsulation class. */
protected CUP$SWCompParser$actions action_obj;

/** Action encapsulation object initializer. */
protected void init_actions()
	{action_obj = new CUP$SWCompParser$actions(this); }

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
	return 0;
}

/* Indicates start production. */
@Override
public int start_production() {
	return 1;
}

/* Indicates end of file terminal number. */
@Override
public int EOF_sym() {
	return 0;
}

/* Indicates error symbol terminal number. */
@Override
public int error_sym() {
	return 1;
}

//--------- below this are fields and methods added to original parser ---------

public String _fileName;
private Symbol _err_token;
static boolean _debugOn = false;

{
        _fileName = ((SWCompLexer) getScanner()).getFileName();
        _err_token = null;
}

/******************************************************************************
 * Method ... setSWComponent
 *
 *  Sets the SWComponent object.
 *
 *****************************************************************************/

public void setSWComponent(SWComponent comp) {
	_comp = comp;
	((SWCompLexer) getScanner()).setSWComponent(comp);
}

public SWComponent getSWComponent() { return _comp; }

private void log(String aMsg) {
	if(_debugOn==true) {
		SWDLLog.log(aMsg);
	}
}

/** return the next token from the scanner. */
public java_cup.runtime.Symbol scan() throws java.lang.Exception {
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
    this._err_token = cur_token;
}

public Symbol getErrorToken() {
	return _err_token;
}

}
