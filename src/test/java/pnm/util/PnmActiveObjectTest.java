package pnm.util;

import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** An active object handles every event given to it, also one given while its thread goes to wait. */
public class PnmActiveObjectTest {

    @Test
    public void eventGivenAsTheThreadFindsTheQueueEmptyIsHandled() throws Exception {
        final CountDownLatch handled = new CountDownLatch(1);
        final PnmActiveObject obj = new PnmActiveObject() {
            protected void setState(String state, Object[] attributes) { }
            public void receiveEvent(PnmEvent evt) { handled.countDown(); }
        };
        // The queue lets another thread give an event just after the active thread has found the
        // queue empty under the monitor, before it waits.
        obj._eventList = new Vector() {
            boolean first = true;
            public int size() {
                int n = super.size();
                if (n == 0 && first && Thread.holdsLock(obj)) {
                    first = false;
                    Thread producer = new Thread(() -> obj.getEvent(new PnmEvent("evt", null)));
                    producer.start();
                    try { producer.join(500); } catch (InterruptedException e) { }
                }
                return n;
            }
        };
        Thread thread = new Thread(obj);
        thread.setDaemon(true);
        thread.start();
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        obj._toStop = true;
        obj.getEvent(new PnmEvent("stop", null));
    }
}
