/*
 * Registers two recorders on the shared DiscriminatorCtrl, one under DiscrSelectionUpdate and one
 * under DiscrSendSelectionUpdate. It then adds a progress-log event, a selection event with no
 * DownloadInfo and the message Browse, and a selection event carrying a DownloadInfo. Each
 * recorder must get exactly one event: the view gets the DownloadInfo as its status, and the
 * window gets the Browse message. Both recorders are deregistered in finally, so the singleton
 * controller keeps no callbacks from this test.
 */
package swdl.Discriminator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import swdl.Bridge.DownloadInfo;
import swdl.Bridge.SwdlBridge;

/**
 * The discriminator bus hands a selection (a DownloadInfo) to the validation view and a request
 * for the selection to the download window, never the one to the other.
 */
public class SelectionRoutingTest
{
    static class Recorder implements DiscrStatusCbIF
    {
        /**
         * A Vector is synchronized. The thread calling statusCb adds to it while the test thread
         * reads it.
         */
        final List<SWDLEvent> events = new Vector<SWDLEvent>();
        /**
         * The latch opens on the first event, so the test can wait for delivery; the counts are
         * checked from the list.
         */
        final CountDownLatch latch = new CountDownLatch(1);

        public void statusCb(SWDLEvent e, Object cookie)
        {
            events.add(e);
            latch.countDown();
        }

        public String name()
        {
            return "Recorder";
        }
    }

    @Test
    public void selectionsAndRequestsReachTheirOwnCallbacks() throws Exception
    {
        SwdlBridge.instance();   // starts the controller thread
        DiscriminatorCtrl ctrl = DiscriminatorCtrl.instance();
        Recorder view = new Recorder();
        Recorder window = new Recorder();
        ctrl.registerStatusCb(new DiscrSelectionUpdate(), view, null);
        ctrl.registerStatusCb(new DiscrSendSelectionUpdate(), window, null);
        try
        {
            DownloadInfo selection = new DownloadInfo();
            // The progress-log event should pass neither filter. If either passed it, that
            // recorder's count would exceed one.
            ctrl.addEvent(new SWDLProgressLogEvent(null, SWDLProgressLogEvent.UPDATETIME));
            ctrl.addEvent(new SWDLSelectionEvent(null, "Browse"));
            ctrl.addEvent(new SWDLSelectionEvent(selection, ""));
            assertTrue(view.latch.await(5, TimeUnit.SECONDS));
            assertTrue(window.latch.await(5, TimeUnit.SECONDS));
            // Both latches have opened. The pause gives a wrongly routed extra event time to
            // arrive before the sizes are checked.
            Thread.sleep(200);
            assertEquals(1, view.events.size());
            assertEquals(selection, view.events.get(0).getStatus());
            assertEquals(1, window.events.size());
            assertEquals("Browse", window.events.get(0).getAdditionalMsg());
        }
        finally
        {
            ctrl.deregisterStatusCb(view);
            ctrl.deregisterStatusCb(window);
        }
    }
}
