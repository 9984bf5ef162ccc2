package css.core.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes and resources of the unpacked metadata bundles and service jars, which lie
 * under the metadata root (this run's temporary folder). It asks the program's own class loader
 * first, so core and device classes of the program are never loaded twice; a new instance is
 * made for each open and read, so the classes of a new bundle replace those of the old one.
 */
public class CssClassLoader extends URLClassLoader
{
   private static final CssLogger LOG = CssLogger.getCssLogger(CssClassLoader.class);

   /** The folder the bundles are unpacked into. */
   private static String c_sMetadataRootPath = null;

   /**
    * Makes a loader over the current metadata root.
    */
   public CssClassLoader()
   {
      // The program's loader is the parent and is asked first, so bundle classes with the same
      // name never shadow program classes.
      super(getRootUrls(), CssClassLoader.class.getClassLoader());
   }

   /**
    * Sets the folder the bundles are unpacked into.
    * @param sPath The folder.
    */
   public static void setMetadataRootPath(String sPath)
   {
      // Only loaders created after this call see the new root; existing instances keep their URLs.
      c_sMetadataRootPath = sPath;
   }

   /**
    * @return The metadata root as a folder URL, or none when it is not set.
    */
   private static URL[] getRootUrls()
   {
      // With no root set, the loader has no URLs and finds only what its parent finds.
      URL[] urls = new URL[0];
      if (null != c_sMetadataRootPath)
      {
         try
         {
            // Made absolute here, so a relative root is resolved against the working folder when
            // the loader is built.
            String sUrl = new File(c_sMetadataRootPath).getAbsoluteFile().toURI().toString();
            // a URL without the ending slash would be taken for a jar
            if (!sUrl.endsWith("/"))
            {
               sUrl += "/";
            }
            urls = new URL[] { new URL(sUrl) };
         }
         catch (MalformedURLException e)
         {
            LOG.error("Invalid metadata root path: " + c_sMetadataRootPath, e);
         }
      }
      return urls;
   }
}
