package css.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import pnm.util.path.PathConstants;

/**
 * The passwords the user keeps for CSS, one "key=password" a line in credentials.properties
 * in the data folder (css.datadir); the keys are those the callers ask for, e.g. "resource4"
 * for the anonymous and "resource5" for the CSS FTP account of a device. No password is built
 * in: when none is stored for a key the caller gets null and its own prompt or error takes over.
 */
public class Credential
{
   private static final CssLogger LOG = CssLogger.getCssLogger(Credential.class);

   /** Name of the file in the data folder. */
   private static final String CREDENTIAL_FILE = "credentials.properties";

   /** The singleton. */
   private static Credential c_instance = null;

   /**
    * @return The credential store.
    */
   public static synchronized Credential getInstance()
   {
      // The method is synchronized, so concurrent first calls still create a single instance.
      if (null == c_instance)
      {
         c_instance = new Credential();
      }
      return c_instance;
   }

   /**
    * Reads the password stored for a key; the file is read on each call so a password the user
    * stores while CSS runs is found.
    * @param sKey The key of the password.
    * @return The password, or null when none is stored for the key.
    */
   public char[] getPasswordChar(String sKey)
   {
      LOG.enter("getPasswordChar", sKey);
      char[] password = null;
      // The file name is appended directly, so the data folder string must end with a separator.
      File file = new File(PathConstants.CSS_DATADIR_CHAIN.toString() + CREDENTIAL_FILE);
      if (file.isFile())
      {
         Properties stored = new Properties();
         // The stream is closed even when loading fails.
         try (InputStream in = new FileInputStream(file))
         {
            stored.load(in);
            String sPassword = stored.getProperty(sKey);
            if (null != sPassword)
            {
               password = sPassword.toCharArray();
            }
         }
         catch (IOException e)
         {
            // A read error is logged and the caller gets null, the same as a missing key.
            LOG.error("Unable to read " + file, e);
         }
      }
      // Only whether a password was found is logged, never the password itself.
      LOG.exit("getPasswordChar", Boolean.valueOf(null != password));
      return password;
   }
}
