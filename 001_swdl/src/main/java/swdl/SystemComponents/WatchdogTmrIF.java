package swdl.SystemComponents;

/**
 * Listener of the watchdog timer of a SwdlHeartBeatTimer: called when no heartbeat answer came
 * back within the watchdog time.
 */
public interface WatchdogTmrIF
{
    /**
     * @param timeout the watchdog time in ms that elapsed
     */
    public void WatchdogTmrExpired(int timeout);
}
