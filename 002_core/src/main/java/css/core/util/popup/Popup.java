package css.core.util.popup;

import java.text.MessageFormat;

import pnm.util.EngineUtilities;

/**
 * Base of the CSS popups: maps a numeric message code to its text through the PopupProperties
 * in use, and gives the window the popups belong to.
 */
public abstract class Popup
{
   /** The message table in use. */
   private static PopupProperties c_popupProperties = null;

   /**
    * Sets the message table the popups use.
    * @param popupProperties The message table.
    */
   public static void setPopupProperties(PopupProperties popupProperties)
   {
      // The table is static, so it is shared by every popup. Until it is set, every code shows as
      // "Error <code>".
      c_popupProperties = popupProperties;
   }

   /**
    * @param nCode The message code.
    * @return The message text, or null for an unknown code.
    */
   public static String getMessageString(int nCode)
   {
      return (null == c_popupProperties) ? null : c_popupProperties.getMessage(nCode);
   }

   /**
    * The text shown for a code: its message with the arguments put in, or the code itself when
    * the table has no message for it.
    * @param nCode The message code.
    * @param args The arguments for {0}, {1} .. in the message; may be null.
    * @return The text to show.
    */
   protected static String getText(int nCode, String[] args)
   {
      String sMessage = getMessageString(nCode);
      if (null == sMessage)
      {
         // Fallback example: code 42 with arguments {"a", "b"} gives "Error 42 a b".
         sMessage = "Error " + nCode;
         if (null != args)
         {
            for (int i = 0; i < args.length; i++)
            {
               sMessage += " " + args[i];
            }
         }
      }
      else if (null != args)
      {
         // Example: "Port {0} busy" with {"COM3"} gives "Port COM3 busy". A placeholder with no
         // argument stays as written, extra arguments are ignored, and single quotes in the
         // message act as escapes.
         sMessage = MessageFormat.format(sMessage, (Object[]) args);
      }
      return sMessage;
   }

   /**
    * @return The main application window, the owner of the popups (null before it exists).
    */
   protected static Object getOwner()
   {
      return EngineUtilities.getMainApplicationWindow();
   }
}
