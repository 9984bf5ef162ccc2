/*
 * Checks the depot configuration file both ways. A component written by one SWDepot is parsed into
 * a fresh SWDepot with the same fields. A malformed file makes the parser throw a ParserException
 * that names the bad line and leaves the depot marked invalid.
 */
package swdl.Parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWDepot;
import swdl.SystemComponents.DeviceType;

/** The depot file (swdepot.cfg): what SWDepot writes, SWDepotParser reads back. */
public class SWDepotParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsBackWhatTheDepotWrites() throws Exception {
        // Only a path here: the file itself is created by writeSWDepotConfigurationFile.
        File cfg = new File(tmp.getRoot(), "swdepot.cfg");
        SWDepot written = new SWDepot();
        written.setConfigFileAbsolutePath(cfg.getPath());
        SWComponent c = new SWComponent(written);
        c.setNmaVerTableOID(DeviceType.instance(DeviceType.SITECONTROLLER).getOid());
        c.setNmaVersionString("R07.07.00");
        c.setNmaVerComponentName("SC_R07.07.00");
        c.setSWDLDepotPath("v1");
        c.setChecksum(Integer.valueOf(1234));
        written.addElement(c);
        written.writeSWDepotConfigurationFile();

        SWDepot read = new SWDepot();
        // A second, empty depot is filled only from the file, so every field compared below must
        // have gone through the file.
        new SWDepotParser(read, cfg.getPath()).parse();
        Vector comps = read.getSWComponents(0, false);
        assertEquals(1, comps.size());
        SWComponent r = (SWComponent) comps.get(0);
        assertEquals(c.getNmaVerTableOID(), r.getNmaVerTableOID());
        assertEquals("R07.07.00", r.getNmaVersionString());
        assertEquals("SC_R07.07.00", r.getNmaVerComponentName());
        assertEquals(Integer.valueOf(1234), r.getChecksum());
    }

    @Test
    public void syntaxErrorMarksTheDepotInvalidAndNamesTheLine() throws Exception {
        File cfg = tmp.newFile("swdepot.cfg");
        FileWriter w = new FileWriter(cfg);
        // Unlike the oid line, the third line has no "=" between name and value, and the message
        // check below expects that line.
        w.write("{\noid = \".1.3.6.1.4.1.161.3.4.9.2\"\nversion \"R1\"\n}\n");
        w.close();
        SWDepot depot = new SWDepot();
        try {
            new SWDepotParser(depot, cfg.getPath()).parse();
            fail("no ParserException");
        } catch (ParserException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Line 3"));
        }
        // The failed parse must also leave the depot flagged invalid, not just throw.
        assertFalse(depot.isValid());
    }
}
