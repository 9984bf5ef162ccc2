package pnm.util;

/**
 * PnmTimer - a thread that waits and then calls back a PnmTimerIF with the message it was
 * given. The one-shot form calls back once when its delay has elapsed. The interval form
 * divides its total delay into a number of intervals: it calls back with the interval message
 * at the end of each interval but the last, and with the last message when the total delay has
 * elapsed. Once stopped (stop_thread), a timer makes no more callbacks.
 */
public class PnmTimer extends Thread
{
    private final int m_delay;
    private final int m_intervals;
    private final PnmTimerIF m_callback;
    private final Object m_intervalMsg;
    private final Object m_lastMsg;
    private boolean m_active = true;

    /**
     * One-shot timer.
     * @param delay milliseconds to wait
     * @param callback called when the delay has elapsed
     * @param msg handed to the callback
     */
    public PnmTimer(int delay, PnmTimerIF callback, Object msg)
    {
        this(delay, 1, callback, null, msg, "PnmTimer");
    }

    /**
     * One-shot timer with a description (the thread's name).
     */
    public PnmTimer(int delay, PnmTimerIF callback, Object msg, String desc)
    {
        this(delay, 1, callback, null, msg, desc);
    }

    /**
     * Interval timer.
     * @param totalDelay milliseconds to wait in all
     * @param intervals number of intervals the total delay is divided into
     * @param callback called at the end of each interval
     * @param intervalMsg handed to the callback at the end of each interval but the last
     * @param lastMsg handed to the callback when the total delay has elapsed
     * @param desc description of the timer (the thread's name)
     */
    public PnmTimer(int totalDelay, int intervals, PnmTimerIF callback,
                    Object intervalMsg, Object lastMsg, String desc)
    {
        super(desc);
        m_delay = totalDelay;
        // With fewer than one interval, the loop still runs once and delivers lastMsg.
        m_intervals = (intervals < 1) ? 1 : intervals;
        m_callback = callback;
        m_intervalMsg = intervalMsg;
        m_lastMsg = lastMsg;
        // A pending timer does not keep the JVM running.
        setDaemon(true);
    }

    public void run()
    {
        long start = System.currentTimeMillis();
        for (int i = 1; i <= m_intervals; i++)
        {
            // each interval ends at its share of the total delay, so the total does not drift
            long end = start + (long)m_delay * i / m_intervals;
            synchronized (this)
            {
                long now;
                // The time is checked again after each wait, because a wait can return early. A
                // stop ends the wait without a callback.
                while (m_active && (now = System.currentTimeMillis()) < end)
                {
                    try
                    {
                        wait(end - now);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt counts as a stop.
                        m_active = false;
                    }
                }
                if (!m_active)
                {
                    return;
                }
            }
            // The callback runs outside the lock, so other threads can call stop_thread or
            // getThreadActive while it runs. A stop made during the callback is seen by the next
            // loop check.
            m_callback.timeElapsed((i < m_intervals) ? m_intervalMsg : m_lastMsg);
        }
        synchronized (this)
        {
            m_active = false;
        }
    }

    /**
     * Stops the timer: no further callback is started (may be called from
     * inside the callback).
     */
    public synchronized void stop_thread()
    {
        m_active = false;
        // Wakes the waiting run so the stop takes effect at once.
        notifyAll();
    }

    /**
     * @return false once the timer has been stopped or has made its last callback
     */
    public synchronized boolean getThreadActive()
    {
        return m_active;
    }
}
