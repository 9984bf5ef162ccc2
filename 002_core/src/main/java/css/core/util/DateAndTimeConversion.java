package css.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Turns a device time, seconds since 1970-01-01 00:00:00 GMT, into date and time text in GMT,
 * the zone the set-date-and-time screen writes the device time in.
 */
public class DateAndTimeConversion
{
   /**
    * @param nSeconds Seconds since 1970 (GMT).
    * @return The date, yyyy-MM-dd.
    */
   public static String getDate(int nSeconds)
   {
      return format("yyyy-MM-dd", nSeconds);
   }

   /**
    * @param nSeconds Seconds since 1970 (GMT).
    * @return The time of day, HH:mm:ss.
    */
   public static String getTime(int nSeconds)
   {
      return format("HH:mm:ss", nSeconds);
   }

   /**
    * Formats a device time in GMT.
    */
   private static String format(String sPattern, int nSeconds)
   {
      // A new formatter each call, since SimpleDateFormat must not be shared between threads. For
      // example, -1 is read as 4294967295 seconds, 2106-02-07 06:28:15.
      SimpleDateFormat formatter = new SimpleDateFormat(sPattern);
      // Without this the JVM's default zone would shift the text away from GMT.
      formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
      // the device counts seconds unsigned; 32 bits last to 2106
      return formatter.format(new Date((nSeconds & 0xFFFFFFFFL) * 1000L));
   }
}
