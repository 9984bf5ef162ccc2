package swdl.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import swdl.Parser.APLexer;
import swdl.Parser.APParser;
import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWDepot;
import swdl.SWRepository.SWRepos;

/**
 * What Swdl.main reads and checks at start: the shipped settings of the working folder, the
 * session lock, the local software depot.
 */
public class SwdlStartTest {

    /**
     * Resolved against the working folder the tests run in. It holds the shipped applparams.cfg,
     * users.dat and the depot.
     */
    private static final String RUN = "001_swdl/run";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void shippedSettingsParse() throws Exception {
        ApplParams ap = new ApplParams();
        APLexer lexer = new APLexer(new FileReader(new File(RUN, "applparams.cfg")));
        lexer.setFileName("applparams.cfg");
        APParser parser = new APParser(lexer);
        parser.setApplParam(ap);
        parser.parse();
        assertEquals("false", ap.getAuditPermission());
    }

    @Test
    public void lockThenDepotOfTheSession() throws Exception {
        ApplParams ap = ApplParams.instance();
        // The lock file is named lock and sits in the log folder, which here is the temporary
        // folder.
        ap.setLogPath(tmp.getRoot().getPath());
        ap.setSWDepotPath(RUN);
        ap._FtpDirInfoFile = RUN + "/users.dat";

        // first start: no lock yet, this session's lock is written
        assertEquals(AppLock.LOCK_EQUAL, AppLock.checkLock());
        File lock = new File(tmp.getRoot(), "lock");
        assertTrue(lock.exists());
        // another session of the same user took the lock over: it is seen and left in place
        FileWriter w = new FileWriter(lock);
        // These are three lines, so the file counts as a lock: the current user, time 1 and random
        // number 0.5.
        w.write(System.getProperty("user.name") + "\n1\n0.5\n");
        w.close();
        assertEquals(AppLock.LOCK_SAMEUSER, AppLock.checkLock());
        AppLock.releaseLock();
        assertTrue(lock.exists());

        // the shipped depot holds its two components, the comparator's first
        SWDepot depot = SWRepos.instance().getLocalDepot();
        assertTrue(depot.isValid());
        Vector comps = depot.getSWComponents();
        assertEquals(2, comps.size());
        // Index 1 is the second component in the comparator's order. Its version string is its
        // name without the SC_ prefix: SC_R07.07.00 gives R07.07.00.
        SWComponent sc = (SWComponent) comps.get(1);
        assertEquals("SC_R07.07.00", sc.getNmaVerComponentName());
        assertEquals("R07.07.00", sc.getNmaVersionString());
    }
}
