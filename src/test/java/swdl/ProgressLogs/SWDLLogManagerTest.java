/*
 * Drives the log manager singleton through the events of one operation: start, operation setup,
 * device setup, a progress line and the write request. It then reads both log files it wrote and
 * checks that every piece of data reached each of them.
 */
package swdl.ProgressLogs;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import swdl.Discriminator.SWDLProgressLogEvent;
import swdl.Util.ApplParams;

/**
 * The operation log: the progress log events of an operation, as the download and progress
 * windows send them, end in the HTML and CSV log files in LogPath.
 */
public class SWDLLogManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void progressEventsAreWrittenToHtmlAndCsvLogs() throws Exception {
        // ApplParams and the log manager are shared singletons, so the log path set here stays in
        // effect for later tests in the same run.
        ApplParams.instance().setLogPath(tmp.getRoot().getPath());
        SWDLLogManager manager = SWDLLogManager.getInstance();
        Hashtable<String, String> setup = new Hashtable<String, String>();
        setup.put("Operation Type", "Transfer Only");
        Hashtable<String, String> devices = new Hashtable<String, String>();
        devices.put("Multisite Controller", "R07.08.00");

        // The text of the INITIALIZE event becomes the base name of both log files, as the reads
        // below show.
        manager.statusCb(new SWDLProgressLogEvent("Operation_7", SWDLProgressLogEvent.INITIALIZE), null);
        manager.statusCb(new SWDLProgressLogEvent(setup, SWDLProgressLogEvent.UPDATEOPSETUP), null);
        manager.statusCb(new SWDLProgressLogEvent(devices, SWDLProgressLogEvent.UPDATEDEVSETUP), null);
        manager.statusCb(new SWDLProgressLogEvent("Transfer of SC complete", SWDLProgressLogEvent.UPDATESINGLELINE), null);
        manager.statusCb(new SWDLProgressLogEvent(null, SWDLProgressLogEvent.WRITELOGFILE), null);

        for (String suffix : new String[] { ".htm", ".csv" }) {
            String log = new String(Files.readAllBytes(new File(tmp.getRoot(), "Operation_7" + suffix).toPath()));
            assertTrue(suffix, log.contains("Transfer Only"));
            assertTrue(suffix, log.contains("R07.08.00"));
            assertTrue(suffix, log.contains("Transfer of SC complete"));
        }
    }
}
