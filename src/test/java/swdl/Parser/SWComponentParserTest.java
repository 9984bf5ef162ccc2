/*
 * Writes swdl.cfg into a new swdl folder under the temporary folder and parses it into an
 * SWComponent, either through the constructor that takes a path or directly with
 * SWComponentParser. A valid descriptor fills name, version, target OID, total units, index, type
 * and hardware ID. A line missing its = sign, or a line of stray words, makes parse throw and
 * leaves an error on the component. A valid line after it is still applied, as FileSetType 6
 * shows.
 */
package swdl.Parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import swdl.SWRepository.SWComponent;

/** The fileset descriptor (swdl.cfg) through SWCompLexer and the CUP tables of SWCompParser. */
public class SWComponentParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String write(String text) throws Exception {
        // newFolder fails if swdl already exists, so each test may call write only once.
        File f = new File(tmp.newFolder("swdl"), "swdl.cfg");
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f.getPath();
    }

    @Test
    public void descriptorFillsTheComponent() throws Exception {
        String path = write("# fileset\n[FileSet]\nFileSetName = SC_R07\nFileSetVersion = \"R07.07.00\"\n"
                + "TargetAgent = .1.3.6.1.4.1.161.3.4.9.2\nProxyAgent = .1.3.6.1.4.1.161.3.4.9.2\n"
                + "ProxyPath = v1\nXferDirection = 1\nTotalUnits = 123456\nFileSetIndex = 2\n"
                + "FileSetType = 6\nHardwareID = \"3,8\"\nVerType = 1\nApplicationID = 5\n");
        SWComponent c = new SWComponent(path);
        assertEquals("SC_R07", c.getNmaVerComponentName());
        assertEquals("R07.07.00", c.getNmaVersionString());
        assertEquals(".1.3.6.1.4.1.161.3.4.9.2", c.getNmaVerTableOID());
        // TotalUnits is read as a long.
        assertEquals(123456L, c.getXferTotalUnits());
        assertEquals(2, c.getFilesetIndex());
        assertEquals(6, c.getFileSetType());
        assertEquals("3,8", c.getHardwareID());
    }

    @Test
    public void malformedEntryIsReportedOnTheComponent() throws Exception {
        SWComponent c = new SWComponent();
        try {
            new SWComponentParser(c, write("[FileSet]\nFileSetVersion R07\nFileSetType = 6\n")).parse();
            fail("no error");
        } catch (Exception e) {
            // The error is recorded on the component as well as thrown. The AssertionError from
            // fail is not caught here.
            assertNotNull(c.getParserError());
        }
        // FileSetType, set on the line after the bad one, still reads 6, so parsing went on past
        // the error.
        assertEquals(6, c.getFileSetType());
    }

    @Test
    public void strayWordsAreReportedAndParsingGoesOn() throws Exception {
        SWComponent c = new SWComponent();
        try {
            new SWComponentParser(c, write("[FileSet]\nstray words\nFileSetType = 6\n")).parse();
            fail("no error");
        } catch (Exception e) {
            assertNotNull(c.getParserError());
        }
        assertEquals(6, c.getFileSetType());
    }
}
