/*
 * Reads the application-parameters file named by the given ApplParams through an APLexer into an
 * APParser, which receives the same ApplParams object before parsing starts. While the parser
 * runs, System.err is redirected into err.log under the SWDLCFGPATH directory from the resource
 * bundle, and it is restored afterwards. A SecurityException is written into that log, while any
 * other failure inside the outer try is printed to the restored stderr and posted as an error
 * event with code 256.
 */
package swdl.Parser;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;

import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.SWDLResourceBundle;
import swdl.Util.ApplParams;

public class ApplParamParser {
    protected APParser _apParser;
    private ApplParams _ap;

    public ApplParamParser(ApplParams ap) {
        _ap = ap;
    }

    /**
     * The FileReader is created before the try block, so a missing or unreadable params file
     * leaves this method as an exception to the caller instead of becoming an error event.
     */
    public void parse() throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader(_ap.getParamsFileName()));

        APLexer scanner = new APLexer(reader);
        _apParser = new APParser(scanner);
        _apParser.setApplParam(_ap);
        scanner.setFileName(_ap.getParamsFileName());
        FileOutputStream errFOS = null;
        try {
            PrintStream saveErrPS = System.err;  // restored after parsing
            String errLogFileName = new String(SWDLResourceBundle.getResourceBundle().getString("SWDLCFGPATH") + java.io.File.separator + "err.log");  // stderr goes to this file while parsing
            errFOS = new FileOutputStream(errLogFileName);
            try {
                System.setErr(new PrintStream(errFOS));
                _apParser.parse();
            } catch (java.lang.SecurityException se) {
                String secViolation = new String("[Parser.ApplParamParser]: parser(): " + "SecurityException:" + "\n" + se.getMessage());
                PrintStream ps = new PrintStream(errFOS);  // use the err file for security errors
                ps.println(secViolation);
            } finally {
                // Restoring stderr in finally also runs when parse throws something other than
                // SecurityException, so the outer handler's println reaches the original stream
                // and not err.log.
                System.setErr(saveErrPS);
            } // catch

        } catch (Throwable e) {
            String msg = "Error/Exception while parsing file applparams.cfg : " + "\n"
                    + e.getMessage();
            System.err.println(msg);
            DiscriminatorCtrl.instance().addEventErr(new SWDLEvent(msg, 256));
        } // catch
    }
}
