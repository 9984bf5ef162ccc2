package css.core.util.lock;

import java.io.File;

import css.core.util.CssLogger;

import pnm.util.ResourceLocker;
import pnm.util.path.PathConstants;

/**
 * InstanceLocker over lock files in the lock folder (css.lockdir): a lock is an exclusive file
 * lock held until it is released or the process ends.
 */
public class FileInstanceLocker extends InstanceLocker
{
   private static final CssLogger LOG = CssLogger.getCssLogger(FileInstanceLocker.class);

   /** Extension of the lock files. */
   private static final String LOCK_FILE_EXTENSION = ".lck";

   /** Name of the instance lock file. */
   private static final String INSTANCE_LOCK = "css_instance";

   /** Start of the connection lock file names. */
   private static final String CONNECTION_LOCK_PREFIX = "connection_";

   /**
    * @return The lock folder, ending with a separator.
    */
   public static String getResourcesDir()
   {
      // Lock file names are appended directly, so this must end with a separator.
      return PathConstants.CSS_LOCKDIR_LINK.toString();
   }

   /**
    * @return The extension of the lock files.
    */
   public static String getLockFileExtension()
   {
      return LOCK_FILE_EXTENSION;
   }

   @Override
   public boolean lockInstance()
   {
      LOG.enter("lockInstance");
      // This makes the lock folder if it is missing. The result is not checked.
      new File(getResourcesDir()).mkdirs();
      // The name is fixed, so every instance using the same lock folder competes for this one
      // file.
      boolean bLocked = ResourceLocker.getInstance().tryLockResource(getResourcesDir() + INSTANCE_LOCK + LOCK_FILE_EXTENSION);
      LOG.exit("lockInstance", Boolean.valueOf(bLocked));
      return bLocked;
   }

   @Override
   public boolean isConnectionLocked(ConnectionInterpreter interpreter)
   {
      return ResourceLocker.getInstance().isResourceLocked(getConnectionResource(interpreter));
   }

   @Override
   public boolean lockConnection(ConnectionInterpreter interpreter)
   {
      return ResourceLocker.getInstance().tryLockResource(getConnectionResource(interpreter));
   }

   @Override
   public boolean unlockConnection(ConnectionInterpreter interpreter)
   {
      return ResourceLocker.getInstance().unlock(getConnectionResource(interpreter));
   }

   /**
    * @param interpreter Names the connection.
    * @return The lock file of the connection; characters unfit for a file name become '_'.
    */
   private static String getConnectionResource(ConnectionInterpreter interpreter)
   {
      // The name is lower-cased, and any character other than a-z, 0-9, '.', '_' or '-' becomes
      // '_'. "serial_/dev/ttyUSB0" gives "connection_serial__dev_ttyusb0.lck". Names that differ
      // only in case, or in replaced characters, share one lock.
      String sName = interpreter.getCommonConnectionString().toLowerCase().replaceAll("[^a-z0-9._-]", "_");
      return getResourcesDir() + CONNECTION_LOCK_PREFIX + sName + LOCK_FILE_EXTENSION;
   }
}
