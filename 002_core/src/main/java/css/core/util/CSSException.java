package css.core.util;

/**
 * Exception of the CSS services. Its message is a translation key (message bundle) that the
 * catcher shows to the user when the exception is marked as to be shown.
 */
public class CSSException extends Exception
{
   /**
    * Fixed so that serialized instances stay readable while the fields are unchanged.
    */
   private static final long serialVersionUID = 1L;

   /** True when the catcher should show the message to the user. */
   private final boolean m_bShown;

   /**
    * Creates an exception with no message, not shown.
    */
   public CSSException()
   {
      this(false, false, null);
   }

   /**
    * Creates an exception that is not shown.
    * @param sMessage The message key.
    */
   public CSSException(String sMessage)
   {
      this(false, false, sMessage);
   }

   /**
    * @param bShown True when the message is to be shown to the user.
    * @param sMessage The message key.
    */
   public CSSException(boolean bShown, String sMessage)
   {
      this(bShown, false, sMessage);
   }

   /**
    * @param bShown True when the message is to be shown to the user.
    * @param bFatal True when the condition ends the operation for good (not read by the callers).
    * @param sMessage The message key.
    */
   public CSSException(boolean bShown, boolean bFatal, String sMessage)
   {
      // bFatal is only accepted; no field keeps it.
      super(sMessage);
      m_bShown = bShown;
   }

   /**
    * @return true when the message is to be shown to the user.
    */
   public boolean isShown()
   {
      return m_bShown;
   }

   /**
    * The message key alone, so that a caller re-throwing with toString() keeps the key.
    * @return The message key.
    */
   @Override
   public String toString()
   {
      // This returns null when the exception was made without a message.
      return getMessage();
   }
}
