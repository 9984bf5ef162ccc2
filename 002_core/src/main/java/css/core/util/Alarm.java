package css.core.util;

/**
 * A one-shot timer: once started it waits the given number of milliseconds on its own thread,
 * then calls its owner's alarmCall. An owner that wants another call starts a new Alarm.
 */
public class Alarm extends Thread
{
   private static final CssLogger LOG = CssLogger.getCssLogger(Alarm.class);

   /** The wait in milliseconds. */
   private final int m_nMilliseconds;

   /** The owner called when the wait is over. */
   private final Alarmable m_owner;

   /**
    * Creates an alarm; it runs once start() is called.
    * @param nMilliseconds The wait in milliseconds (0 calls back at once on the alarm's thread).
    * @param owner The owner to call back.
    */
   public Alarm(int nMilliseconds, Alarmable owner)
   {
      super("Alarm");
      m_nMilliseconds = nMilliseconds;
      m_owner = owner;
      // As a daemon thread, a pending alarm does not keep the program from exiting.
      setDaemon(true);
   }

   /**
    * Waits, then calls the owner back.
    */
   @Override
   public void run()
   {
      LOG.enter("run", Integer.valueOf(m_nMilliseconds));
      try
      {
         if (m_nMilliseconds > 0)
         {
            // An interrupt during the wait skips the callback; a started alarm is cancelled this
            // way.
            Thread.sleep(m_nMilliseconds);
         }
         // The owner runs on the alarm's thread, not the caller's. If it throws, that exception
         // ends the thread and the exit is not logged.
         m_owner.alarmCall(this);
      }
      catch (InterruptedException e)
      {
         LOG.warn("Alarm interrupted before its time, owner not called.");
      }
      LOG.exit("run");
   }
}
