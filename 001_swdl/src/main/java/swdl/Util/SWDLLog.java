/*
 * Writes timestamped log lines to one shared, size-limited file whose location, name parts,
 * rotation count and size limit come from ApplParams. The static initializer makes sure the log
 * directory exists, exits the JVM if the directory or file path has the wrong type, opens the
 * writer and records the system properties and application parameters. Every public log method
 * formats a line and hands it to __do_log, which writes and flushes under _synchLock and, after
 * every ten successful writes, lets check_log_size rotate the numbered files once the active file
 * exceeds the size limit.
 */
package swdl.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.FieldPosition;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class acts as a common log system in the java part of SWDL.
 */

public class SWDLLog extends Log
{

   protected static final int CHECK_SIZE_WRITES = 10;

   /**
    * Guards _writer, _fileoutputstream and _number_of_writes, which are shared by all callers
    * through __do_log.
    */
   protected static final Object _synchLock = new Object();

   protected static String _logPath = ApplParams.instance().getLogPath();
   protected static String _logPrefix = ApplParams.instance().getLogPrefix();
   protected static String _logSuffix = ApplParams.instance().getLogSuffix();

   /**
    * The active file is prefix plus suffix with no number; rotated copies insert 1 to _logNumber
    * between them.
    */
   protected static String _logFileName = new String(_logPrefix + _logSuffix);
   protected static File _logAbsFilePath = new File(_logPath, _logFileName);
   protected static int _logNumber = ApplParams.instance().getLogNumber();
   protected static long _logMaxSize = ApplParams.instance().getLogMaxSize();

   /**
    * Counts successful writes since the last size check and is reset to zero after each check.
    */
   protected static int _number_of_writes = 0;
   protected static Writer _writer;
   protected static FileOutputStream _fileoutputstream;

   protected static final boolean _debugOn = false;

   protected static final String ThreadDeathWarning = LINESEP + "\tERROR: / WARNING:\tA ThreadDeath was catched. " + LINESEP + "\t\tThis indicates the use of the stop() method on a thread calling SWDLLog methods." + LINESEP + "\t\tAnd may cause the SWDLLog system to fail";

   protected static final String WRAPMESSAGE = "Wrap-around of log file occoured" + LINESEP;


   static
   {
      // Initialize logging directory
      // - Checking whether the directory (log dir) is present,
      // if not make new path
      File f = new File(_logPath);
      if(f.exists()) {
         if(!f.isDirectory()) {
            System.err.println("ERROR : " + "The LogPath parameter (possibly set in applparams.cfg) is " + "not a directory : " + _logPath);
            System.exit(1);
         }
      }
      else { // Create the log directory
         f.mkdirs();
      }

      // Checking whether the logfile really is a regular file
      if(_logAbsFilePath.exists() && !_logAbsFilePath.isFile()) {
         System.err.println("ERROR : " + "The file : " + _logAbsFilePath + LINESEP + " which should be an log file  " + " is not a regular file");
         Runtime.getRuntime().exit(1);
      }


      // - Create a writer which writes buffered data (for performance)
      createWriter();
      // Must follow createWriter, because __do_log writes through _writer.
      logSystemDetails();
   }

   protected SWDLLog()
   {
   }

   /**
    * creates a BufferedWriter _writer
    */
   protected static void createWriter()
   {
      try {
         // Opened in append mode, so earlier content survives a restart; the stream is kept so
         // check_log_size can sync its descriptor.
         _fileoutputstream = new FileOutputStream(_logAbsFilePath.getAbsolutePath(), true);
         // The writer shares the stream's file descriptor, so syncing _fileoutputstream pushes to
         // disk what _writer has flushed.
         _writer = new BufferedWriter(new FileWriter(_fileoutputstream.getFD()));
      }
      catch(java.io.IOException io_ex) {
         System.err.println(" Error when opening SWDLLog writer : " + io_ex.getMessage());
         Runtime.getRuntime().exit(1);
      }
   }

   protected static void __do_log(String mesg)
   {
      synchronized (_synchLock) {
         try {
            _writer.write(mesg);
            // Flushing every message keeps the on-disk length, which the size check reads, up to
            // date.
            _writer.flush();
            // Only incremented when the write succeeds, so failed writes do not bring the next
            // size check closer.
            _number_of_writes++;
         }
         catch(IOException e) {
            System.err.println("ERROR: Log, got an exception when writing or flushing buffer:" + LINESEP + mesg + LINESEP + e.getMessage());
         }


         if(_number_of_writes >= CHECK_SIZE_WRITES) {
            check_log_size();
            _number_of_writes = 0;
         }
      }
   }

   /**
    * checks if it is time to change the current logfile Note: synchronized is not needed since it is called by { _synchLock
    * synchronized __do_log() }
    */
   protected static void check_log_size()
   {
      try {
         try {
            // Forces the data to disk before the file length is read.
            _fileoutputstream.getFD().sync();
         }
         catch(java.io.IOException e) {
            System.err.println(" Got exception when syncing file : " + e.getMessage());
         }

         // The strict comparison lets the file grow past _logMaxSize; the overshoot is bounded by
         // up to ten messages between checks.
         if(_logAbsFilePath.length() > _logMaxSize) {
            // reaching the size limit for this file we will open the next
            try {
               _writer.write(WRAPMESSAGE);
               _writer.close();
            }
            catch(java.io.IOException e) {
               System.err.println(" Error when closing SWDLLog _writer : " + e.getMessage());
            }

            // With _logNumber 3: prefix3 is deleted, then prefix2 becomes prefix3, prefix1 becomes
            // prefix2, and the active file becomes prefix1. createWriter then starts a fresh
            // active file.
            File last = new File(_logPath, _logPrefix + Integer.toString(_logNumber) + _logSuffix);
            if(last.exists()) {
               last.delete();
            }
            File old = last;
            for(int i = _logNumber - 1; i >= 0; i--) {
               File current;
               // When i is 0, the source is the unnumbered active file, so it becomes file 1.
               if(i > 0) {
                  current = new File(_logPath, _logPrefix + Integer.toString(i) + _logSuffix);
               }
               else {
                  // the last one..
                  current = new File(_logPath, _logPrefix + _logSuffix);
               }

               // renaming file
               if(current.exists()) {
                  try {
                     current.renameTo(old);
                  }
                  catch(SecurityException se) {
                     System.err.println("ERROR: Got security exception, when renaming SWDLLog files: " + LINESEP + se.getMessage());
                  }
               }
               // The file just moved away becomes the rename target for the next lower number.
               old = current;
            }

            // reopen the current file
            createWriter();
         }
      }

      catch(ThreadDeath th) {
         // A catched ThreadDeath may leave the System in an unconsistent state ............
         System.err.println(ThreadDeathWarning);
         // The writer may have been closed partway through rotation, so it is reopened before the
         // warning is logged; log reenters _synchLock, which this thread already holds.
         createWriter();
         log(ThreadDeathWarning);

         Runtime.getRuntime().exit(1);
      }
   }

   protected static void logSystemDetails()
   {
      String key;
      Properties props;

      StringBuffer logMesg = new StringBuffer(LINESEP);
      logMesg.append(_getTimeStamp());
      logMesg.append("Software Download Manager  version ");
      logMesg.append(ApplParams.instance().getProductVersion());
      logMesg.append(LINESEP);
      logMesg.append("\tSystem Properties :");
      logMesg.append(LINESEP);

      key = new String();
      props = System.getProperties();

      Enumeration en = props.propertyNames();

      while(en.hasMoreElements()) {
         key = (String)en.nextElement();
         logMesg.append("\t\t" + key + "\t" + props.getProperty(key) + LINESEP);

      }

      // dump
      __do_log(logMesg.toString());
      // Written as a separate entry, without a timestamp, right after the system properties.
      __do_log("\t\tApplParams: {" + LINESEP + ApplParams.instance().getParams() + "}" + LINESEP);
   }


   /**
    * Synchronized on the class so concurrent callers never use the inherited _dateFormat at the
    * same time.
    */
   protected static synchronized StringBuffer _getTimeStamp()
   {
      StringBuffer strBuffer = new StringBuffer("[ ");
      // Appends the formatted date after the opening bracket already in the buffer.
      _dateFormat.format(new Date(), strBuffer, new FieldPosition(0));
      strBuffer.append(" ]");
      return strBuffer;
   }

   /**
    * Method used to write a log entry without any extra information.
    */

   public static void log(String message)
   {
      StringBuffer __b = _getTimeStamp();
      __b.append(message);
      __b.append(LINESEP);
      __do_log(__b.toString());
   }

   public static void logError(String message)
   {
      StringBuffer strBuffer = _getTimeStamp();
      strBuffer.append("Error: ");
      strBuffer.append(message);
      strBuffer.append(LINESEP);
      __do_log(strBuffer.toString());
   }

   /**
    * source.getClass() is called, so a null source throws NullPointerException; the entry carries
    * the runtime class name of the caller.
    */
   public static void log(Object source, String message)
   {
      StringBuffer __b = _getTimeStamp();
      __b.append(" [ ");
      __b.append(source.getClass().getName());
      __b.append(" ] ");
      __b.append(message);
      __b.append(LINESEP);
      __do_log(__b.toString());
   }

   /**
    * Same layout as log(Object, String), with "Error: " placed between the class name and the
    * message.
    */
   public static void logError(Object source, String message)
   {
      StringBuffer __b = _getTimeStamp();
      __b.append(" [ ");
      __b.append(source.getClass().getName());
      __b.append(" ] ");
      __b.append("Error: ");
      __b.append(message);
      __b.append(LINESEP);
      __do_log(__b.toString());
   }

} // SWDLLog
