/*
 * Reads the whole depot file into memory and scans it with the hand-written tokenizer next(),
 * which parse() drives. parse() builds one SWComponent per brace block and hands each field to
 * setValue(), which matches keys case-insensitively to setters. Every syntax or value error goes
 * through error(), which logs it and marks the depot invalid before parse() throws it. Components
 * whose blocks closed before the error stay in the depot.
 */
package swdl.Parser;

import java.io.BufferedReader;
import java.io.FileReader;

import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWDepot;
import swdl.Util.SWDLLog;

/**
 * Parses the software depot file (swdepot.cfg) in the form SWDepot writes it: a list of
 * blocks "{ key = "value" ... }", one component each, added to the depot. Keys are the ones
 * SWComponent.writeContents writes; a value is a quoted string (it may span lines) or a word.
 * A syntax error marks the depot invalid and is thrown as a ParserException.
 */
public class SWDepotParser {

    private SWDepot _depot;
    private String  _path;
    private String  _text;
    /**
     * Scan offset into _text. next() moves it past each token it returns.
     */
    private int     _pos;
    /**
     * Offset of the current token. error() turns it into the line number it reports.
     */
    private int     _tokStart;
    private String  _tokText;

    private static final int EOF = 0, OPEN = 1, CLOSE = 2, ASSIGN = 3, WORD = 4, STRING = 5;

    public SWDepotParser(SWDepot depot, String path) {
        _depot = depot;
        _path = path;
    }

    public void parse() throws Exception {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = new BufferedReader(new FileReader(_path));
        try {
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
        } finally {
            reader.close();
        }
        _text = sb.toString();
        _pos = 0;

        // Each pass of the outer loop consumes one whole "{ ... }" block plus the token after it.
        int tok = next();
        while (tok != EOF) {
            if (tok != OPEN) {
                throw error("Expected '{' at the start of a software component entry");
            }
            SWComponent comp = new SWComponent(_depot);
            tok = next();
            // If the file ends inside a block, next() returns EOF here, which is not WORD. That
            // reports "Expected a key or '}'" instead of looping forever.
            while (tok != CLOSE) {
                if (tok != WORD) {
                    throw error("Expected a key or '}'");
                }
                String key = _tokText;
                int keyStart = _tokStart;
                if (next() != ASSIGN) {
                    throw error("Expected '=' after " + key);
                }
                tok = next();
                if (tok != STRING && tok != WORD) {
                    throw error("Expected a value for " + key);
                }
                // The value token has already moved _tokStart. Resetting it makes a bad checksum
                // or an unknown key point at the key's line. A quoted value may begin on a later
                // line than its key.
                _tokStart = keyStart;
                setValue(comp, key, _tokText);
                tok = next();
            }
            // A component joins the depot only after its closing brace. A block broken by an error
            // is never added.
            _depot.addElement(comp);
            tok = next();
        }
    }

    private void setValue(SWComponent comp, String key, String value) throws ParserException {
        if (key.equalsIgnoreCase("oid")) {
            comp.setNmaVerTableOID(value);
        } else if (key.equalsIgnoreCase("version")) {
            comp.setNmaVersionString(value);
        } else if (key.equalsIgnoreCase("componentname")) {
            comp.setNmaVerComponentName(value);
        } else if (key.equalsIgnoreCase("depotpath")) {
            comp.setSWDLDepotPath(value);
        } else if (key.equalsIgnoreCase("info")) {
            comp.setInfo(value);
        } else if (key.equalsIgnoreCase("slkdepotpath")) {
            comp.setSLKDepotPath(value);
        } else if (key.equalsIgnoreCase("checksum")) {
            try {
                // Integer.valueOf accepts only decimal text with an optional sign, so "-12" parses
                // but "0x1F" fails.
                comp.setChecksum(Integer.valueOf(value));
            } catch (NumberFormatException e) {
                throw error("checksum is not a number: " + value);
            }
        } else if (key.equalsIgnoreCase("dbconverterpath")) {
            comp.setDbConvToolPath(value);
        } else if (key.equalsIgnoreCase("dbversion")) {
            comp.setNmaDBVersionString(value);
        } else {
            throw error("Unknown key " + key);
        }
    }

    /** Type of the next token; _tokText is its text, _tokStart its offset. */
    private int next() throws ParserException {
        // Line breaks count as white space, so entries and blocks may be laid out over any number
        // of lines.
        while (_pos < _text.length() && Character.isWhitespace(_text.charAt(_pos))) {
            _pos++;
        }
        _tokStart = _pos;
        if (_pos >= _text.length()) {
            _tokText = null;
            return EOF;
        }
        char c = _text.charAt(_pos);
        if (c == '{' || c == '}' || c == '=') {
            _pos++;
            _tokText = String.valueOf(c);
            return c == '{' ? OPEN : c == '}' ? CLOSE : ASSIGN;
        }
        if (c == '"') {
            // The value ends at the very next quote, with no escaping. A quoted value can span
            // lines but cannot contain a quote.
            int end = _text.indexOf('"', _pos + 1);
            if (end < 0) {
                throw error("Missing closing quote");
            }
            _tokText = _text.substring(_pos + 1, end);
            _pos = end + 1;
            return STRING;
        }
        int start = _pos;
        // A word stops at a brace, '=', a quote or white space. For example, "oid=abc" yields the
        // three tokens WORD, ASSIGN and WORD.
        while (_pos < _text.length() && "{}=\"".indexOf(_text.charAt(_pos)) < 0
                && !Character.isWhitespace(_text.charAt(_pos))) {
            _pos++;
        }
        _tokText = _text.substring(start, _pos);
        return WORD;
    }

    private ParserException error(String details) {
        int line = 1;
        int lineStart = 0;
        // Counts the newlines before the token. For example, with a newline at offset 4 and
        // _tokStart 10, line becomes 2 and lineStart 5.
        for (int i = 0; i < _tokStart && i < _text.length(); i++) {
            if (_text.charAt(i) == '\n') {
                line++;
                lineStart = i + 1;
            }
        }
        int lineEnd = _text.indexOf('\n', lineStart);
        // The offending line's text, trimmed, is shown as both the start and end line because the
        // error covers one line.
        String lineText = _text.substring(lineStart, lineEnd < 0 ? _text.length() : lineEnd).trim();
        ParserException e = new ParserException(_path, line, line, lineText, lineText,
                "The error shown below indicates a problem found when\n"
                + "parsing the Software Depot configuration file.", details);
        SWDLLog.logError("SWDepotParser: " + e.getMessage() + "\n details: " + details);
        // Marks the depot invalid at the moment the exception is built, even though the caller
        // throws it only afterwards.
        _depot.setInvalid(e.getMessage() + "\n" + details);
        return e;
    }
}
