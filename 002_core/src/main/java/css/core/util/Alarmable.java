package css.core.util;

/**
 * An owner of an Alarm: called back once the alarm's wait is over.
 */
public interface Alarmable
{
   /**
    * Called by the alarm's thread when its time is up.
    * @param param The alarm that went off.
    */
   void alarmCall(Object param);
}
