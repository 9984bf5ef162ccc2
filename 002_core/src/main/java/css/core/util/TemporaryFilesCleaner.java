package css.core.util;

import java.io.File;

import pnm.util.ExitHookHandler;
import pnm.util.path.PathConstants;

/**
 * Keeps the temporary folder of this run (css.datadir + css.cacheparams + start-up millis):
 * makes it at start, deletes the folders that earlier runs left behind, and deletes it at exit.
 */
public class TemporaryFilesCleaner
{
   private static final CssLogger LOG = CssLogger.getCssLogger(TemporaryFilesCleaner.class);

   /** The singleton. */
   private static TemporaryFilesCleaner c_cleaner = null;

   /**
    * @return The cleaner.
    */
   public static synchronized TemporaryFilesCleaner getCleaner()
   {
      // Synchronized so that two threads asking at the same time still share one cleaner.
      if (null == c_cleaner)
      {
         c_cleaner = new TemporaryFilesCleaner();
      }
      return c_cleaner;
   }

   /**
    * Makes this run's temporary folder, deletes the ones of earlier runs, and has this run's
    * folder deleted at exit. Runs after the instance lock is taken, so no other run uses them.
    * @return false if the folder could not be made.
    */
   public boolean initCleaner()
   {
      LOG.enter("initCleaner");
      final File tempDir = new File(PathConstants.CSS_TEMPDIR_CHAIN.toString());
      File parentDir = new File(PathConstants.CSS_PARENT_TEMPDIR_CHAIN.toString());
      // Null when the parent folder does not exist yet or cannot be read; then there is nothing to
      // delete.
      File[] oldDirs = parentDir.listFiles();
      if (null != oldDirs)
      {
         for (int i = 0; i < oldDirs.length; i++)
         {
            // earlier runs name their folders by their start-up millis
            if (oldDirs[i].isDirectory() && oldDirs[i].getName().matches("[0-9]+") && !oldDirs[i].equals(tempDir))
            {
               // Only all-digit folders other than this run's are removed. Any other entry in the
               // parent folder stays.
               delete(oldDirs[i]);
            }
         }
      }
      // mkdirs also makes the missing parent folders, and a folder that already exists counts as
      // made.
      boolean bResult = tempDir.isDirectory() || tempDir.mkdirs();
      if (bResult)
      {
         // The exit hook is registered only when the folder exists.
         ExitHookHandler.getInstance().pushBack(new ExitHookHandler.ExitCommand()
         {
            public void exit()
            {
               delete(tempDir);
            }
         });
      }
      else
      {
         LOG.error("Unable to create the temporary folder " + tempDir);
      }
      LOG.exit("initCleaner", Boolean.valueOf(bResult));
      return bResult;
   }

   /**
    * Deletes a file, or a folder with all it holds.
    * @param file The file or folder.
    */
   private static void delete(File file)
   {
      // Children are deleted first because File.delete fails on a folder that still holds entries.
      // listFiles returns null for a plain file, which ends the recursion.
      File[] children = file.listFiles();
      if (null != children)
      {
         for (int i = 0; i < children.length; i++)
         {
            delete(children[i]);
         }
      }
      if (!file.delete())
      {
         LOG.warn("Unable to delete " + file);
      }
   }
}
