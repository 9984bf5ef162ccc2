package pnm.util;

/**
 * Callback of a PnmTimer: called with the message given to the timer when its time
 * (or one of its intervals) has elapsed.
 */
public interface PnmTimerIF
{
    public void timeElapsed(Object msg);
}
