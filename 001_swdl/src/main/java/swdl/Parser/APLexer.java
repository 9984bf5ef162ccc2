package swdl.Parser;

import java.io.IOException;
import java.io.Reader;

/**
 * Scanner of the application parameters file (applparams.cfg) for APParser: one
 * "Name = value" entry per line; a value is a word without white space or a "quoted" string;
 * '#' starts a comment up to the end of the line.
 */
public class APLexer {

    public static final int EOF = 0;
    public static final int WORD = 1;
    public static final int STRING = 2;
    public static final int ASSIGN = 3;
    public static final int EOL = 4;

    private Reader _reader;
    private int    _next = -2;          // look-ahead character, -2 = not read yet
    private int    _line = 1;
    private int    _tokenLine = 1;
    private String _text;
    private String _fileName;

    public APLexer(Reader reader) {
        _reader = reader;
    }

    public void setFileName(String fileName) { _fileName = fileName; }

    public String getFileName() { return _fileName; }

    /** Text of the last token. */
    public String getText() { return _text; }

    /** Line of the last token, from 1. */
    public int getLine() { return _tokenLine; }

    /**
     * -2 marks an empty look-ahead because Reader.read returns -1 at end of input and 0 to 65535
     * otherwise.
     */
    private int peek() throws IOException {
        if (_next == -2) {
            _next = _reader.read();
        }
        return _next;
    }

    /**
     * Lines are counted as each '\n' is consumed, so _line is always the line of the next unread
     * character.
     */
    private int advance() throws IOException {
        int c = peek();
        _next = -2;
        if (c == '\n') {
            _line++;
        }
        return c;
    }

    /** Returns the type of the next token. */
    public int next_token() throws IOException {
        int c = peek();
        // Newlines are not skipped here because they are the EOL token that ends an entry. A
        // comment stops before its '\n', and a '\r' before '\n' is skipped as white space.
        while (c == '#' || (c != -1 && c != '\n' && Character.isWhitespace((char) c))) {
            if (c == '#') {
                while (c != -1 && c != '\n') {
                    advance();
                    c = peek();
                }
            } else {
                advance();
                c = peek();
            }
        }
        // This is taken after the skipping, so getLine and errors point at the token's own line,
        // not at a comment before it.
        _tokenLine = _line;
        StringBuffer sb = new StringBuffer();
        if (c == -1) {
            _text = null;
            return EOF;
        }
        if (c == '\n') {
            advance();
            _text = "\n";
            return EOL;
        }
        if (c == '=') {
            advance();
            _text = "=";
            return ASSIGN;
        }
        if (c == '"') {
            advance();
            c = peek();
            // A quoted value must close on its own line; at '\n' or end of file it fails.
            while (c != -1 && c != '"' && c != '\n') {
                sb.append((char) advance());
                c = peek();
            }
            if (c != '"') {
                throw new IOException(_fileName + " line " + _tokenLine + ": missing closing quote");
            }
            advance();
            _text = sb.toString();
            return STRING;
        }
        // A word stops at '=', a quote or '#', so "a=b" gives three tokens without spaces.
        while (c != -1 && c != '=' && c != '"' && c != '#' && !Character.isWhitespace((char) c)) {
            sb.append((char) advance());
            c = peek();
        }
        _text = sb.toString();
        return WORD;
    }
}
