package swdl.Parser;

import java.io.BufferedReader;
import java.io.FileReader;

import swdl.SWRepository.SWComponent;
import swdl.Util.ApplParams;

/**
 * Parses one software-component descriptor (fileset configuration file) into an SWComponent,
 * through SWCompLexer and the CUP parser SWCompParser. Errors are recorded on the component as
 * parser errors and thrown to the caller.
 */
public class SWComponentParser {
    protected SWCompParser _parser;
    private SWComponent _comp;
    private String _path;

    public SWComponentParser(SWComponent comp, String path) {
        _comp = comp;
        _path = path;
    }

    /**
     * The reader is closed in every case. A ParserException passes unchanged; any other failure is
     * recorded on the component and rethrown as a plain Exception naming the path.
     */
    public void parse() throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader(_path));
        try {
            SWCompLexer scanner = new SWCompLexer(reader);
            scanner.setFileName(_path);     // the parser reads the name when it is built
            _parser = new SWCompParser(scanner);
            _parser.setSWComponent(_comp);
            _parser.setDebugOn(ApplParams.instance().checkDebugFlag(8));
            _parser.parse();
        } catch (ParserException pe) {
            throw pe;                       // already recorded on the component by the actions
        } catch (Exception e) {
            String msg = "Error while parsing fileset configuration file " + _path + " :\n" + e.getMessage();
            _comp.setParserError(msg);
            throw new Exception(msg);
        } finally {
            reader.close();
        }
        // errors the parser recovered from were reported and recorded; the fileset is not usable
        if (_parser.getErrorToken() != null) {
            throw new Exception(_comp.getParserError());
        }
    }
}
