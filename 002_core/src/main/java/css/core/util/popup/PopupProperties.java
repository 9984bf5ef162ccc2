package css.core.util.popup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import css.core.util.CssLogger;

/**
 * The table of popup messages: numeric code to message text. A new instance loads the core
 * messages (class-path resource css/core/util/popup/css_error_msg.txt) and drops any messages
 * added before; device services add their own files with addMessages. Files are in properties
 * form, one "code=text" a line; {0}, {1} .. in a text take the arguments of the popup.
 */
public class PopupProperties
{
   private static final CssLogger LOG = CssLogger.getCssLogger(PopupProperties.class);

   /** Class-path resource holding the core messages. */
   private static final String CORE_MESSAGES = "css/core/util/popup/css_error_msg.txt";

   /** The messages now in use. */
   private static Properties c_messages = new Properties();

   /**
    * Loads the core messages, replacing every message loaded before.
    */
   public PopupProperties()
   {
      LOG.enter("PopupProperties");
      // The table is built in a local and swapped in whole, so readers never see a half-loaded
      // table. A missing or unreadable resource leaves the table empty, and messages added earlier
      // are dropped as well. Call addMessages only after this.
      Properties messages = new Properties();
      InputStream in = PopupProperties.class.getClassLoader().getResourceAsStream(CORE_MESSAGES);
      if (null == in)
      {
         LOG.error("Core popup messages not found: " + CORE_MESSAGES);
      }
      else
      {
         try
         {
            messages.load(in);
         }
         catch (IOException e)
         {
            LOG.error("Unable to read the core popup messages.", e);
         }
         finally
         {
            try
            {
               in.close();
            }
            catch (IOException e)
            {
               LOG.warn("Unable to close the core popup messages.");
            }
         }
      }
      // This uses the same lock as addMessages and getMessage.
      synchronized (PopupProperties.class)
      {
         c_messages = messages;
      }
      LOG.exit("PopupProperties");
   }

   /**
    * Adds the messages of a file to the table; a code already there takes the new text.
    * @param sFileName The file to add.
    * @return 0 on success, -1 if the file could not be read.
    */
   public static int addMessages(String sFileName)
   {
      LOG.enter("addMessages", sFileName);
      int nResult = 0;
      Properties messages = new Properties();
      try (InputStream in = new FileInputStream(sFileName))
      {
         // The file is loaded into a local first, so a file that fails partway adds nothing.
         messages.load(in);
         synchronized (PopupProperties.class)
         {
            c_messages.putAll(messages);
         }
      }
      catch (IOException e)
      {
         LOG.error("Unable to read popup messages from " + sFileName, e);
         nResult = -1;
      }
      LOG.exit("addMessages", Integer.valueOf(nResult));
      return nResult;
   }

   /**
    * @param nCode The message code.
    * @return The message text, or null for an unknown code.
    */
   String getMessage(int nCode)
   {
      synchronized (PopupProperties.class)
      {
         // Keys are the plain decimal code. Code 42 looks up "42", so a key written "042" never
         // matches.
         return c_messages.getProperty(Integer.toString(nCode));
      }
   }
}
