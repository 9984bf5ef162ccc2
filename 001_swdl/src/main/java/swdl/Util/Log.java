package swdl.Util;

import java.io.IOException;
import java.io.Writer;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the SWDL log files (SWDLLog, OpLog): writes time stamped entries to a Writer and
 * flushes after each entry.
 */
public class Log
{
   public static final String LINESEP = System.getProperty("line.separator");

   /**
    * Format of the time stamps, from the LogDateFormat parameter.
    */
   protected static SimpleDateFormat _dateFormat =
      new SimpleDateFormat(ApplParams.instance().getLogDateFormat());

   protected Writer _writer;

   protected Log()
   {
   }

   /**
    * Synchronized on the class because _dateFormat is shared and the date formatter is not
    * thread-safe.
    */
   protected static synchronized StringBuffer _getTimeStamp()
   {
      StringBuffer strBuffer = new StringBuffer("[ ");
      _dateFormat.format(new Date(), strBuffer, new FieldPosition(0));
      strBuffer.append(" ]");
      return strBuffer;
   }

   protected void _do_log(String mesg)
   {
      // Locked per log, so entries written from several threads do not interleave in one writer.
      synchronized (this) {
         try {
            _writer.write(mesg);
            // Flushed after each entry, so entries already written survive if the program stops.
            _writer.flush();
         }
         catch(IOException e) {
            // Write failures are not thrown. The entry and the error go to stderr instead.
            System.err.println("ERROR: Log, got an exception when writing or flushing buffer:" + LINESEP + mesg + LINESEP + e.getMessage());
         }
      }
   }

   protected void _do_log(StringBuffer mesg)
   {
      _do_log(mesg.toString());
   }

   /**
    * Writes the application parameters.
    */
   protected void logApplParams()
   {
      // The parameters are written between braces, each block ending with the line separator.
      _do_log("ApplParams: {" + LINESEP + ApplParams.instance().getParams() + "}" + LINESEP);
   }
}
