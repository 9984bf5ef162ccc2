package swdl.Parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

import swdl.Util.ApplParams;

/** The application parameters file: "Name = value" lines call the ApplParams setters. */
public class APParserTest {

    private ApplParams parse(String text) throws Exception {
        ApplParams ap = new ApplParams();
        APLexer lexer = new APLexer(new StringReader(text));
        lexer.setFileName("applparams.cfg");
        APParser parser = new APParser(lexer);
        parser.setApplParam(ap);
        parser.parse();
        return ap;
    }

    @Test
    public void valuesOfEachTypeReachTheirSetters() throws Exception {
        // Covers a comment line, a blank line, a hex number, a long, a boolean, a quoted string
        // followed by a comment, and an IP address.
        ApplParams ap = parse("# comment\nMaxConcurrentJobs = 7\n\nDebugMask = 0x0402\n"
                + "LogMaxSize = 5000000\nKeepTempFiles = true\nLogPrefix = \"op log\"  # trailing\n"
                + "TerminalIP = 127.0.0.1\n");
        assertEquals(7, ap.getMaxConcurrentJobs());
        // 0x0402 includes the bit 0x0400.
        assertTrue(ap.checkDebugFlag(0x0400));
        assertEquals(5000000L, ap.getLogMaxSize());
        assertTrue(ap.getKeepTempFiles());
        assertEquals("op log", ap.getLogPrefix());
        assertEquals("127.0.0.1", ap.getTerminalIP().getHostAddress());
    }

    @Test
    public void unknownNameOrBadValueStopsWithTheLine() throws Exception {
        String[] bad = { "NoSuchParam = 3", "MaxConcurrentJobs = seven", "KeepTempFiles = maybe",
                         "MaxConcurrentJobs 7", "LogPrefix = \"open" };
        for (int i = 0; i < bad.length; i++) {
            try {
                parse("MaxConcurrentJobs = 1\n" + bad[i] + "\n");
                fail("accepted: " + bad[i]);
            } catch (Exception e) {
                assertTrue(e.getMessage(), e.getMessage().contains("line 2") || e.getMessage().contains("Line 2"));
            }
        }
    }
}
