package css.core.util;

/**
 * The metadata a device runs now: its version and the path of its file on the device.
 */
public class VersionInfo
{
   /** The device's current metadata version. */
   private final String m_sCurrentMetadataVersion;

   /** The path of the current metadata file on the device. */
   private final String m_sCurrentMetadataFilePath;

   /**
    * @param sCurrentMetadataVersion The device's current metadata version.
    * @param sCurrentMetadataFilePath The path of the current metadata file on the device.
    */
   public VersionInfo(String sCurrentMetadataVersion, String sCurrentMetadataFilePath)
   {
      // Both values are kept as given, null included, and never change afterwards.
      m_sCurrentMetadataVersion = sCurrentMetadataVersion;
      m_sCurrentMetadataFilePath = sCurrentMetadataFilePath;
   }

   /**
    * @return The device's current metadata version.
    */
   public String getCurrentMetadataVersion()
   {
      return m_sCurrentMetadataVersion;
   }

   /**
    * @return The path of the current metadata file on the device.
    */
   public String getCurrentMetadataFilePath()
   {
      return m_sCurrentMetadataFilePath;
   }
}
