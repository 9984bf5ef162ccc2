package css.core.util;

/**
 * Checks the syntax of a DNS host name (RFC 1123): labels of 1 to 63 letters, digits and
 * hyphens, not starting or ending with a hyphen, joined by dots, 253 characters at most.
 */
public class DomainNameValidator
{
   private static final CssLogger LOG = CssLogger.getCssLogger(DomainNameValidator.class);

   /** Longest name. */
   private static final int MAX_NAME_LENGTH = 253;

   /** Longest label. */
   private static final int MAX_LABEL_LENGTH = 63;

   /**
    * Validates a domain name.
    * @param sName The name to check.
    * @return 0 if the name is a valid domain name, -1 if not.
    */
   public static int validate(String sName)
   {
      LOG.enter("validate", sName);
      int nRetVal = 0;
      // Null, empty and over-long names fail before any split. A trailing root dot, as in "a.",
      // fails later as an empty last label.
      if ((null == sName) || (sName.length() == 0) || (sName.length() > MAX_NAME_LENGTH))
      {
         nRetVal = -1;
      }
      else
      {
         // -1 keeps empty labels, so "a..b" and ".a" fail
         String[] labels = sName.split("\\.", -1);
         // Both loops stop at the first failure, so nRetVal is only ever 0 or -1.
         for (int i = 0; (i < labels.length) && (0 == nRetVal); i++)
         {
            String sLabel = labels[i];
            // The length test short-circuits first, so charAt is never reached on an empty label.
            if ((sLabel.length() == 0) || (sLabel.length() > MAX_LABEL_LENGTH)
                  || (sLabel.charAt(0) == '-') || (sLabel.charAt(sLabel.length() - 1) == '-'))
            {
               nRetVal = -1;
            }
            for (int j = 0; (j < sLabel.length()) && (0 == nRetVal); j++)
            {
               char c = sLabel.charAt(j);
               // Only ASCII letters, digits and the hyphen pass, so "my_host" and non-ASCII labels
               // fail.
               if (!(((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || ((c >= '0') && (c <= '9')) || (c == '-')))
               {
                  nRetVal = -1;
               }
            }
         }
      }
      LOG.exit("validate", Integer.valueOf(nRetVal));
      return nRetVal;
   }
}
