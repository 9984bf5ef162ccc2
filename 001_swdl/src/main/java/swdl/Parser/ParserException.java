package swdl.Parser;

/**
 * A syntax or value error found while parsing a configuration file: the file, the lines where
 * the faulty part starts and ends with their text, a headline message and details.
 */
public class ParserException extends Exception {

    protected String _fileName;
    protected int    _startLine;
    protected int    _endLine;
    protected String _startLineText;
    protected String _endLineText;
    protected String _generalMsg;
    protected String _details;

    public ParserException(String fileName, int startLine, int endLine, String startLineText,
                           String endLineText, String generalMsg, String details) {
        super(generalMsg);
        _fileName = fileName;
        _startLine = startLine;
        _endLine = endLine;
        _startLineText = startLineText;
        _endLineText = endLineText;
        _generalMsg = generalMsg;
        _details = details;
    }

    /**
     * The headline, then the file and the lines (with their text) where the error lies.
     */
    public String getMessage() {
        // A null headline falls back to "Parser error". The end line is shown only when it
        // differs, so start 4 and end 4 give a single Line entry.
        StringBuffer sb = new StringBuffer();
        sb.append(_generalMsg == null ? "Parser error" : _generalMsg);
        sb.append("\nFile: ").append(_fileName);
        sb.append("\nLine ").append(_startLine).append(": ").append(_startLineText == null ? "" : _startLineText);
        if (_endLine != _startLine) {
            sb.append("\nLine ").append(_endLine).append(": ").append(_endLineText == null ? "" : _endLineText);
        }
        return sb.toString();
    }

    /**
     * The details are not part of getMessage, so callers that want them must ask here.
     */
    public String getParserDetails() {
        return _details;
    }
}
