package css.core.util;

/**
 * What a device gives for its login prompt: the warning banner and the prompt window's name.
 */
public class LoginData
{
   /** The device's warning banner. */
   private final String m_sWarningBannerText;

   /** The name of the login window. */
   private final String m_sLoginWindowName;

   /**
    * @param sWarningBannerText The device's warning banner.
    * @param sLoginWindowName The name of the login window.
    */
   public LoginData(String sWarningBannerText, String sLoginWindowName)
   {
      // Stored as given, null included; the object never changes after construction.
      m_sWarningBannerText = sWarningBannerText;
      m_sLoginWindowName = sLoginWindowName;
   }

   /**
    * @return The device's warning banner.
    */
   public String getWarningBannerText()
   {
      return m_sWarningBannerText;
   }

   /**
    * @return The name of the login window.
    */
   public String getLoginWindowName()
   {
      return m_sLoginWindowName;
   }
}
