/*
 * Checks that a progress indicator shown and closed in quick succession ends up not shown. The
 * sequence runs once on the Swing event thread, and once on another thread while the event thread
 * is held busy. After each run, an empty task goes through invokeAndWait so that anything the
 * indicator queued on the event thread has run before isShown is read.
 */
package pnm.ui.progressindicator;

import static org.junit.Assert.assertFalse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** An operation that ends before its progress dialog is on screen leaves no dialog open. */
public class ProgressIndicatorTest {

    private final JFrame frame = new JFrame();
    private final ProgressIndicator indicator = new ProgressIndicator("op") {};

    private final Runnable quickOperation = new Runnable() {
        public void run() {
            indicator.setOperationStatusInProgress("working");
            indicator.showProgressIndicator(frame);
            indicator.closeProgressIndicator();
        }
    };

    private final Runnable nothing = new Runnable() {
        public void run() {
        }
    };

    @Test
    public void onTheEventThread() throws Exception {
        SwingUtilities.invokeAndWait(quickOperation);

        SwingUtilities.invokeAndWait(nothing);
        assertFalse(indicator.isShown());
        frame.dispose();
    }

    @Test
    public void onAWorkerThreadWhileTheEventThreadIsBusy() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // This task holds the event thread for up to five seconds, until the operation below has
        // finished. Any work the indicator posts to the event thread meanwhile waits behind it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    done.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
        });
        quickOperation.run();
        done.countDown();

        SwingUtilities.invokeAndWait(nothing);
        assertFalse(indicator.isShown());
        frame.dispose();
    }
}
