package pnm.util;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The distributor delivers every event, also one generated while its thread goes to wait. */
public class PnmEventDistributorTest {

    @Test
    public void eventGeneratedAsTheDispatcherFindsTheQueueEmptyIsDelivered() throws Exception {
        final CountDownLatch handled = new CountDownLatch(2);
        final PnmActiveObject obj = new PnmActiveObject() {
            protected void setState(String state, Object[] attributes) { }
            public void receiveEvent(PnmEvent evt) { handled.countDown(); }
        };
        Field instance = PnmEventDistributor.class.getDeclaredField("classEventDistributor");
        Field events = PnmEventDistributor.class.getDeclaredField("classEvents");
        instance.setAccessible(true);
        events.setAccessible(true);
        final Object dispatcher = instance.get(null);
        // After the first event is delivered, the queue lets another thread generate the second
        // just after the dispatcher has found the queue empty under the monitor, before it waits.
        events.set(null, new Vector() {
            boolean first = true;
            public int size() {
                int n = super.size();
                if (n == 0 && first && handled.getCount() == 1 && Thread.holdsLock(dispatcher)) {
                    first = false;
                    Thread producer = new Thread(
                            () -> PnmEventDistributor.generateEvent(new PnmEvent("second", null), obj));
                    producer.start();
                    try { producer.join(500); } catch (InterruptedException e) { }
                }
                return n;
            }
        });
        PnmEventDistributor.generateEvent(new PnmEvent("first", null), obj);
        assertTrue(handled.await(5, TimeUnit.SECONDS));
    }
}
