/*
 * Runs a PnmTimer thread with an interval of 300 and a count of 3, and records each message it
 * calls back with. Run to its end, the timer sends the interval message twice and then the last
 * message. When the callback calls stop_thread on its first call, nothing more follows. Both tests
 * wait up to 5 s for the thread, then check that it reports itself inactive.
 */
package pnm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** PnmTimer calls back with the interval message at each interval and the last message at the end. */
public class PnmTimerTest {

    @Test
    public void intervalTimerEndsWithTheLastMessage() throws Exception {
        final List<Object> got = new ArrayList<Object>();
        PnmTimer timer = new PnmTimer(300, 3, new PnmTimerIF() {
            public void timeElapsed(Object msg) {
                got.add(msg);
            }
        }, "interval", "last", "test");
        timer.start();
        timer.join(5000);
        assertEquals(java.util.Arrays.asList("interval", "interval", "last"), got);
        assertFalse(timer.getThreadActive());
    }

    @Test
    public void stoppedFromItsCallbackTheTimerCallsNoMore() throws Exception {
        final List<Object> got = new ArrayList<Object>();
        // The one-element array lets the anonymous callback reach the timer, which is constructed
        // after the callback.
        final PnmTimer[] timer = new PnmTimer[1];
        timer[0] = new PnmTimer(300, 3, new PnmTimerIF() {
            public void timeElapsed(Object msg) {
                got.add(msg);
                timer[0].stop_thread();
            }
        }, "interval", "last", "test");
        timer[0].start();
        timer[0].join(5000);
        assertEquals(java.util.Arrays.asList("interval"), got);
        assertFalse(timer[0].getThreadActive());
    }
}
