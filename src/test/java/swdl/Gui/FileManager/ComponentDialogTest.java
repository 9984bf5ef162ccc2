/*
 * Copies the working folder 001_swdl/run into a temporary folder and points ApplParams's log,
 * depot, empty-SLK file and FTP user file at the copy. It then records DiscrFileManager events,
 * starts the discriminator, and edits component SC_R07.07.00 through editComponentDialog. The
 * event that follows must carry the changed component with the site-controller device type.
 * ApplParams and DiscriminatorCtrl are singletons, so these settings stay in place for later tests
 * in the same JVM.
 */
package swdl.Gui.FileManager;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import swdl.Discriminator.DiscrFileManager;
import swdl.Discriminator.DiscrStatusCbIF;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.Gui.FileManagerPanel;
import swdl.Gui.Main;
import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWRepos;
import swdl.SystemComponents.DeviceType;
import swdl.Util.ApplParams;
import swdl.Util.Util;

/**
 * Edit (as New) tells the transfer panels of the changed component with its device type, which
 * DeviceTransferPanel.statusCb reads on the program's one event thread.
 */
public class ComponentDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void editHandsOnTheComponentWithItsDeviceType() throws Exception {
        // a copy of the working folder: the depot file, its FTP users and their filesets
        String run = tmp.getRoot().getPath();
        Util.copyDir("001_swdl/run", run);
        File users = new File(run, "users.dat");
        String homes = new String(Files.readAllBytes(users.toPath()));
        // Homes written as ftp/ after a comma are relative. Prefixing the copy's path makes the
        // filesets resolve inside the copy rather than in the working directory.
        Files.write(users.toPath(), homes.replace(", ftp/", ", " + run + "/ftp/").getBytes());
        ApplParams ap = ApplParams.instance();
        ap.setLogPath(run);
        ap.setSWDepotPath(run);
        ap.setEmptySLKFilesetName(run + "/emptySLK.cfg");
        // The FTP user file location is written straight into ApplParams's field through
        // reflection.
        Field f = ApplParams.class.getDeclaredField("_FtpDirInfoFile");
        f.setAccessible(true);
        f.set(ap, users.getPath());

        final BlockingQueue<SWDLEvent> events = new LinkedBlockingQueue<SWDLEvent>();
        DiscriminatorCtrl.instance().registerStatusCb(new DiscrFileManager(), new DiscrStatusCbIF() {
            public void statusCb(SWDLEvent e, Object cookie) {
                events.add(e);
            }

            public String name() {
                return "Recorder";
            }
        }, null);
        // The recorder is registered before the controller is started.
        DiscriminatorCtrl.instance().start();

        SWComponent old = SWRepos.instance().getLocalDepot().getSWComponent("SC_R07.07.00");
        new editComponentDialog(null, new FileManagerPanel(false, new Main(false)), old).sendDataToSWDepot();
        // poll returns null after 5 s with no event. getStatus then throws, so a missing event
        // fails the test instead of hanging it.
        SWComponent changed = (SWComponent) events.poll(5, TimeUnit.SECONDS).getStatus();
        assertEquals(DeviceType.instance(DeviceType.SITECONTROLLER), changed.getDeviceType());
    }
}
