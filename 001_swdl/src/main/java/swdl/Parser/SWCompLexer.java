package swdl.Parser;

import java.io.IOException;
import java.io.Reader;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

import swdl.SWRepository.SWComponent;
import swdl.Util.SWDLLog;

/*******************************************************************************
 *  Class ....... SWCompLexer.java
 *
 *  Description . Scanner of a swCompDescriptor (fileset configuration) file
 *                for SWCompParser. The file holds one section header
 *                "[FileSet]" followed by "Keyword = value" entries; a value is
 *                a word without white space or one or more "quoted" strings.
 *                Keywords and the header are case-insensitive; '#' starts a
 *                comment up to the end of the line. Symbols carry character
 *                offsets into the file as left and right, which
 *                CharCnt2Line turns into line numbers.
 *******************************************************************************/
public class SWCompLexer implements Scanner {

    private static final String HEADER = "[FileSet]";

    private static final String[] KEYWORDS = {
        "FileSetName", "FileSetVersion", "ProxyAgent", "TargetAgent", "ProxyPath",
        "XferDirection", "TotalUnits", "FileSetIndex", "FileSetType", "VerType",
        "HardwareID", "ApplicationID"
    };
    /**
     * These are matched to KEYWORDS by index, so both arrays must keep the same order and length.
     */
    private static final int[] KEYWORD_SYMS = {
        SWCompSym.TK_FILESET_NAME, SWCompSym.TK_FILESET_VERSION, SWCompSym.TK_PROXY_AGENT,
        SWCompSym.TK_TARGET_AGENT, SWCompSym.TK_PROXY_PATH, SWCompSym.TK_XFER_DIRECTION,
        SWCompSym.TK_TOTAL_UNITS, SWCompSym.TK_FILESET_INDEX, SWCompSym.TK_FILESET_TYPE,
        SWCompSym.TK_VER_TYPE, SWCompSym.TK_HARDWAREID, SWCompSym.TK_APPLICATIONID
    };

    private Reader      _reader;
    private int         _next = -2;     // look-ahead character, -2 = not read yet
    private int         _charPos = 0;   // offset of the look-ahead character
    private String      _fileName;
    private SWComponent _comp;
    private boolean     _debugOn = false;

    public SWCompLexer(Reader reader) {
        _reader = reader;
    }

    public void setFileName(String fileName) { _fileName = fileName; }

    public String getFileName() { return _fileName; }

    public void setSWComponent(SWComponent comp) { _comp = comp; }

    public void setDebugOn(boolean dbgOn) { _debugOn = dbgOn; }

    private int peek() throws IOException {
        if (_next == -2) {
            _next = _reader.read();
        }
        return _next;
    }

    /**
     * The position counts characters, not bytes. End of file does not move it, so the EOF symbol
     * sits at the file length.
     */
    private int advance() throws IOException {
        int c = peek();
        _next = -2;
        if (c != -1) {
            _charPos++;
        }
        return c;
    }

    /** Returns the next token of the file, EOF at its end. */
    public Symbol next_token() throws IOException {
        Symbol s = scan();
        if (_debugOn) {
            SWDLLog.log("SWCompLexer: token " + s.sym + " [" + s.left + "," + s.right + "] " + s.value);
        }
        return s;
    }

    private Symbol scan() throws IOException {
        int c;
        // skip white space and comments
        while (true) {
            c = peek();
            if (c == '#') {
                while (c != -1 && c != '\n') {
                    advance();
                    c = peek();
                }
            } else if (c != -1 && Character.isWhitespace((char) c)) {
                advance();
            } else {
                break;
            }
        }
        // left is the offset of the token's first character and right the offset just past its
        // last; "abc" at offset 10 gives 10 and 13.
        int start = _charPos;
        if (c == -1) {
            return new Symbol(SWCompSym.EOF, start, start, null);
        }
        if (c == '=') {
            advance();
            return new Symbol(SWCompSym.TK_ASSIGN, start, _charPos, "=");
        }
        if (c == '"') {
            advance();
            StringBuffer sb = new StringBuffer();
            // Unlike the word loop, this consumes the character that ends the string. The closing
            // quote, or the '\n' of an unterminated one, is not scanned again and counts within
            // right.
            c = advance();
            // an unterminated quote ends at the end of its line
            while (c != -1 && c != '"' && c != '\n') {
                // Dropping '\r' makes files with CRLF line ends give the same text.
                if (c != '\r') {
                    sb.append((char) c);
                }
                c = advance();
            }
            return new Symbol(SWCompSym.quotedString, start, _charPos, sb.toString());
        }
        StringBuffer sb = new StringBuffer();
        while (c != -1 && c != '=' && c != '"' && c != '#' && !Character.isWhitespace((char) c)) {
            sb.append((char) advance());
            c = peek();
        }
        String word = sb.toString();
        // The header and keywords match regardless of case, while the symbol value keeps the
        // file's spelling.
        if (word.equalsIgnoreCase(HEADER)) {
            return new Symbol(SWCompSym.TK_FILESET_HEADER, start, _charPos, word);
        }
        for (int i = 0; i < KEYWORDS.length; i++) {
            if (word.equalsIgnoreCase(KEYWORDS[i])) {
                return new Symbol(KEYWORD_SYMS[i], start, _charPos, word);
            }
        }
        // Anything else, a misspelt keyword included, goes to the grammar as a plain word.
        return new Symbol(SWCompSym.stringWO_WS, start, _charPos, word);
    }
}
