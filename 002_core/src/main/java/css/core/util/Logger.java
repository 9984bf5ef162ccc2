package css.core.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Plain text log file that a service screen writes while the user has logging on; text is
 * added to the end of the file.
 */
public class Logger
{
   /** The open file, null once closed. */
   private BufferedWriter m_writer;

   /**
    * Opens the file for writing at its end.
    * @param file The log file.
    * @throws IOException if the file cannot be opened.
    */
   public Logger(File file) throws IOException
   {
      // true opens in append mode, so text from earlier sessions is kept; a missing file is
      // created.
      m_writer = new BufferedWriter(new FileWriter(file, true));
   }

   /**
    * @param sText The text to add.
    * @throws IOException if the text cannot be written.
    */
   public synchronized void write(String sText) throws IOException
   {
      // After close, write and flush silently do nothing instead of throwing.
      if (null != m_writer)
      {
         m_writer.write(sText);
      }
   }

   /**
    * Writes what is buffered to the file.
    * @throws IOException if the file cannot be written.
    */
   public synchronized void flush() throws IOException
   {
      if (null != m_writer)
      {
         m_writer.flush();
      }
   }

   /**
    * Closes the file; the log is then no longer enabled.
    * @throws IOException if the file cannot be closed.
    */
   public synchronized void close() throws IOException
   {
      if (null != m_writer)
      {
         // The field is cleared before closing, so the log counts as closed even if close throws,
         // and is never closed twice.
         BufferedWriter writer = m_writer;
         m_writer = null;
         writer.close();
      }
   }

   /**
    * @return true while the file is open.
    */
   public synchronized boolean isLogEnabled()
   {
      return null != m_writer;
   }
}
