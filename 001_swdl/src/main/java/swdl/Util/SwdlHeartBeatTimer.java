package swdl.Util;

import java.util.Timer;
import java.util.TimerTask;

import pnm.util.PnmSnmp;
import pnm.util.PnmTimer;
import pnm.util.PnmTimerIF;

import swdl.SystemComponents.ApiParameters;
import swdl.SystemComponents.SwdlHeartBeatMsg;
import swdl.SystemComponents.WatchdogTmrIF;

/**
 * Sends a periodic SNMP set to one device and runs a watchdog that fails the operation when no set
 * succeeds within the timeout.
 */
public class SwdlHeartBeatTimer
  implements PnmTimerIF, nmaSwdlConstants
{

  protected PnmTimer   m_primaryHeartBeat;
  protected SwdlHeartBeatMsg m_primaryMsg;
  /**
   * Each heartbeat sets this one scalar OID; syntax byte 2 marks the value as an integer.
   */
  protected String[]   m_sendOid          = {".1.3.6.1.4.1.161.3.5.6.11.0"};
  protected byte[]     m_valueSyntax      = {2};
  protected String[]   m_newValue;
  protected ApiParameters m_apiParams;
  protected boolean    m_continueSpawningThreads = true;
  protected int m_watchdogTmrValue;   // watchdog timer value
  protected WatchdogTmrIF m_listener; // watchdog listener
  protected Timer m_watchdogTmr = null;  // watchdog timer

  /**
   * Taken once at class load, so the prefix names the thread that first loaded the class, not the
   * caller.
   */
  protected static String FILE = Thread.currentThread().getName()
      + " SwdlHeartBeatTimer.java";

  /**
   * SwdlHeartBeatTimer - Used to send heartbeats to a device. Once started
   * stopHeartBeat() must be called to stop heartbeats.
   *
   * @param apiParams
   * @param listener
   */

  public SwdlHeartBeatTimer(ApiParameters apiParams, WatchdogTmrIF listener)
  {
    m_apiParams = apiParams;
    m_listener = listener;
    String message = "Starting SwdlHeartBeatTimer for device: " +
        m_apiParams.getDeviceIp();
    SwdlLogger.warn(FILE, message);

    int swdlMaximumTimeout = ApplParams.instance().getSwdlMaximumTimeout();
    // The value sent is the maximum timeout as decimal text, e.g. 300 becomes "300".
    String msg = new String(String.valueOf(swdlMaximumTimeout));
    m_newValue = new String[1];
    m_newValue[0] = msg;

    // set up watchdog timer (value in ms)
    m_watchdogTmrValue = swdlMaximumTimeout * 1000 + 450000;

    // The first heartbeat goes out at once, before the timer, and starts the watchdog.
    createHeartBeats();
    sendHeartBeat();
    startTimers();
  }

  /**
   * Create the heartbeat timer and the heartbeat message.
   */
  public void createHeartBeats()
  {
    m_primaryMsg = new SwdlHeartBeatMsg(m_sendOid, m_newValue,
                                        m_valueSyntax, 1);
    // Each timer is built for one interval; timeElapsed stops it and builds a new one for the next
    // beat.
    m_primaryHeartBeat = new PnmTimer(
        ApplParams.instance().getSwdlHeartBeatInterval(),
        this, m_primaryMsg);
  }

  /**
   * Start the heartbeat time. If a stop is not call that actually stops this
   * timer then it will continue to run.
   */
  public void startTimers()
  {
    m_primaryHeartBeat.start();
  }

  /**
   * timeElapse recieves callback information from the HeartBeat timer. It
   * will send the HeartBeat for that timer instance and then if
   * m_continueSpawningThreads is set to true recreate the next HeartBeat
   * instance.
   *
   * @param obj
   */
  @Override
  public void timeElapsed(Object obj)
  {
    sendHeartBeat();
    // Stops the thread that just fired; the new timer replaces it only while spawning is allowed.
    m_primaryHeartBeat.stop_thread();
    if (m_continueSpawningThreads)
    {
      createHeartBeats();
      startTimers();
    }
  }

  /**
   * Sends heartbeat messages to an agent. If the the heartbeat could not be
   * sent then device may be out of communication with workstation.
   */
  public void sendHeartBeat()
  {
    String message = "Entering SwdlHeartBeatTimer" +
        " sendHeartBeat sending HeartBeat to " + m_apiParams.getDeviceIp();
    SwdlLogger.info(FILE, message);

    // start watchdog timer
    if (m_watchdogTmr == null) startWatchdogTmr();

    // A nonzero result is a failed set, and the watchdog is left running so repeated failures end
    // in expiry.
    if (PnmSnmp.snmpSet(m_apiParams.getDeviceIp(), m_sendOid, m_valueSyntax,
                        m_newValue) != 0)
    {
      SwdlLogger.error(FILE, "Could Not Send HeartBeat to Agent " +
                       m_apiParams.getDeviceIp());
    }
    else
    {
      SwdlLogger.debug(FILE, "HeartBeat sent to "
                       + m_apiParams.getDeviceIp());
      // restart the watchdog timer
      m_watchdogTmr.cancel();
      // Each successful set cancels the old timer and schedules a fresh one on a new Timer, so the
      // countdown restarts from full.
      startWatchdogTmr();
    }
  }

  /**
   * stopHeartBeat stops the heartbeat timer gracefully and set the boolean to
   * stop it from respawning itself. Care should be made when calling this
   * routine to ensure there are no pending callbacks on another thread still
   * executing.
   */
  public void stopHeartBeat()
  {
    SwdlLogger.warn(FILE, "Stopping SwdlHeartBeatTimer & watchdogTmr for device " + m_apiParams.getDeviceIp());

    // Cleared before stopping timers so a callback already running does not respawn the heartbeat
    // or restart the watchdog.
    m_continueSpawningThreads = false;
    if (m_primaryHeartBeat != null)
    {
      m_primaryHeartBeat.stop_thread();
    }
    else
    {
      SwdlLogger.error(FILE, "Heartbeat Timer is null for device " + m_apiParams.getDeviceIp() );
    }
    if (m_watchdogTmr != null) m_watchdogTmr.cancel();
  }

  public PnmTimer getPrimaryHeartBeat()
  {
    return m_primaryHeartBeat;
  }

  public ApiParameters getApiParams()
  {
    return m_apiParams;
  }

  public String[] getNewValue()
  {
    return m_newValue;
  }

  public SwdlHeartBeatMsg getPrimaryMsg()
  {
    return m_primaryMsg;
  }

  // start watchdog timer
  protected void startWatchdogTmr() {
    // Refuses to start after stopHeartBeat, so a late send cannot revive the watchdog.
    if(m_continueSpawningThreads) {
      SwdlLogger.debug(FILE, "Start HeartBeat watchdog timer for device: " +
                     m_apiParams.getDeviceIp());

      m_watchdogTmr = new Timer();
      // Runs once after the delay. With a 300 s maximum timeout it fires after 300 * 1000 + 450000
      // = 750000 ms.
      m_watchdogTmr.schedule(new WatchdogTmrTask(), m_watchdogTmrValue);
    } else {
      SwdlLogger.error(FILE, "Attempt to start watchdog after stopping the heartbeat. Device IP: " +
      m_apiParams.getDeviceIp());
    }
  }

  /**
   *  inner class used to represent task action
   */
  class WatchdogTmrTask extends TimerTask
  {
     /**
      * Cancels its own Timer so that timer's thread ends, then reports the delay that ran out to
      * the listener.
      */
     @Override
     public void run()
     {
        // cancel the timer
        m_watchdogTmr.cancel();

        SwdlLogger.warn(FILE, "HeartBeat watchdog timer expires for device :" +
          m_apiParams.getDeviceIp() + ", fail the operation");

        // call the listener
        m_listener.WatchdogTmrExpired(m_watchdogTmrValue);
     }
  }

}
