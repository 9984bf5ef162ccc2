/*
 * Fixes the terminal numbers the scanner must put on its Symbols so that the SWCompParser tables
 * can index them. EOF is 0 and error is 1, matching EOF_sym and error_sym in the parser.
 */
package swdl.Parser;

/**
 * CUP generated class containing symbol constants.
 */
public class SWCompSym {
	/* terminals */
	public static final int TK_XFER_DIRECTION = 9;
	public static final int TK_HARDWAREID = 14;
	public static final int stringWO_WS = 16;
	public static final int TK_FILESET_HEADER = 3;
	public static final int TK_APPLICATIONID = 15;
	public static final int TK_VER_TYPE = 13;
	public static final int TK_FILESET_NAME = 4;
	public static final int quotedString = 17;
	public static final int TK_FILESET_VERSION = 5;
	public static final int TK_FILESET_TYPE = 12;
	public static final int EOF = 0;
	public static final int TK_PROXY_PATH = 8;
	public static final int error = 1;
	public static final int TK_TARGET_AGENT = 7;
	public static final int TK_FILESET_INDEX = 11;
	public static final int TK_TOTAL_UNITS = 10;
	public static final int TK_PROXY_AGENT = 6;
	/**
	 * The numbers cover 0 to 17 with no gaps; renumbering any one of them requires rebuilding the
	 * parser tables to match.
	 */
	public static final int TK_ASSIGN = 2;
}
