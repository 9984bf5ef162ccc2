package css.core.util.popup;

import pnm.ui.PnmDialog;

/**
 * Modal information box showing a message given by its code or its text.
 */
public class InfoPopup extends Popup
{
   /**
    * Shows the message of a code.
    * @param nCode The message code.
    */
   public void display(int nCode)
   {
      // With null arguments the message skips MessageFormat, so quotes and braces in it are shown
      // literally.
      display(nCode, null);
   }

   /**
    * Shows the message of a code with its arguments.
    * @param nCode The message code.
    * @param args The arguments for {0}, {1} .. in the message.
    */
   public void display(int nCode, String[] args)
   {
      // For an unknown code the arguments are appended after "Error <code>", separated by spaces.
      display(getText(nCode, args));
   }

   /**
    * Shows a message given as a translation key (message bundle) or as plain text.
    * @param sMessage The message.
    */
   public void display(String sMessage)
   {
      PnmDialog.info(getOwner(), sMessage);
   }
}
