package css.core.util.popup;

import pnm.ui.PnmDialog;

/**
 * Modal confirmation box; getStatus tells whether the user agreed.
 */
public class ConfirmationPopup extends Popup
{
   /** The answer of the last display: true when the user chose OK. */
   private boolean m_bStatus = false;

   /**
    * Asks the question of a code.
    * @param nCode The message code.
    */
   public void display(int nCode)
   {
      // There are no arguments, so the message is used as it stands. An unknown code asks "Error
      // <code>".
      display(getText(nCode, null));
   }

   /**
    * Asks a question given as a translation key (message bundle) or as plain text.
    * @param sMessage The question.
    */
   public void display(String sMessage)
   {
      // This is overwritten by every display, so read getStatus right after the call.
      m_bStatus = PnmDialog.confirm(getOwner(), sMessage);
   }

   /**
    * @return true when the user agreed to the last question.
    */
   public boolean getStatus()
   {
      return m_bStatus;
   }
}
