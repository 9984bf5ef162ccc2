package css.core.util;

import java.io.File;

import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;

import pnm.util.path.PathConstants;

/**
 * The DTD of a device's error-log XML: fetched from the device into this run's temporary folder,
 * and renamed to the name an error log refers to.
 */
public class ErrorLogUtilities implements CssConstants
{
   private static final CssLogger LOG = CssLogger.getCssLogger(ErrorLogUtilities.class);

   /**
    * Path of the error-log DTD on the device. It stands nowhere in the code; this path is chosen
    * here and the device stand-in serves the DTD under the same path.
    */
   private static final String DEVICE_DTD_FILE = "/errorlog.dtd";

   /** Name of the DTD in the temporary folder. */
   private static final String LOCAL_DTD_FILE = "errorlog.dtd";

   /**
    * @return The local path of the DTD file.
    */
   public static String getDtdFileName()
   {
      // No separator is added, so CSS_TEMPDIR_CHAIN must end with one.
      return PathConstants.CSS_TEMPDIR_CHAIN.toString() + LOCAL_DTD_FILE;
   }

   /**
    * Fetches the DTD from the connected device over FTP into getDtdFileName().
    * @throws CSSException (shown) when the transfer fails.
    */
   public static void getDtdFile() throws CSSException
   {
      LOG.enter("getDtdFile");
      DataObject dataObject = new DataObject();
      // Both keys name the FTP get. The names, types and values below are parallel arrays matched
      // by position.
      dataObject.setProtocolKey(FTP_GET_OPERATION);
      dataObject.setKey(FTP_GET_OPERATION);
      dataObject.addParameterNameArray(new String[] { FTP_SOURCE_ARG, FTP_DESTINATION_ARG });
      dataObject.addParameterTypeArray(new String[] { "String", "String" });
      dataObject.addParameterValueArray(new Object[] { DEVICE_DTD_FILE, getDtdFileName() });
      // The outcome is read from dataObject.getError() afterwards; 0 means success.
      ProtocolMultiplexer.m_ftp.doOperation(dataObject);
      if (0 != dataObject.getError())
      {
         // A failed transfer may leave a partial file; it is removed so it cannot be taken for the
         // DTD.
         new File(getDtdFileName()).delete();
         LOG.exit("getDtdFile");
         throw new CSSException(true, "unable_to_download_dtd_file");
      }
      LOG.exit("getDtdFile");
   }

   /**
    * Renames (moves) the DTD file, replacing a file already at the new name.
    * @param sFrom The DTD file.
    * @param sTo The new name.
    */
   public static void renameDtdFile(String sFrom, String sTo)
   {
      LOG.enter("renameDtdFile", sFrom, sTo);
      File to = new File(sTo);
      // File.renameTo does not replace an existing file on every platform, so the target goes
      // first. A failed rename is only logged, and sFrom stays where it was.
      to.delete();
      if (!new File(sFrom).renameTo(to))
      {
         LOG.error("renameDtdFile - Unable to rename " + sFrom + " to " + sTo);
      }
      LOG.exit("renameDtdFile");
   }
}
