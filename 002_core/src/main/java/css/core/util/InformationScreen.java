package css.core.util;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import pnm.util.EngineUtilities;
import pnm.util.Translator;

/**
 * Information box of the main window: a "please wait" message shown while an operation winds
 * down, and an error box that asks what to do next.
 */
public class InformationScreen extends JDialog
{
   private static final long serialVersionUID = 1L;

   /** Button and result: OK. */
   private static final int OK = 1;

   /** Button and result: Retry. */
   private static final int RETRY = 4;

   /** Button and result: Cancel (also the result when the box is closed). */
   private static final int CANCEL = 8;

   /** The message line of the wait box. */
   private final JLabel m_messageLbl = new JLabel();

   /**
    * Makes the box, owned by the main window, not shown yet.
    */
   public InformationScreen()
   {
      // Non-modal, so showMessage returns at once and the calling thread can carry on.
      super(EngineUtilities.getMainApplicationWindow(), Translator.defaultTranslate(2, "information"), false);
      // The window's close button does nothing; the box goes away only through closeScreen.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      m_messageLbl.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
      getContentPane().add(m_messageLbl, BorderLayout.CENTER);
   }

   /**
    * Shows an error with the chosen buttons and waits for the user.
    * @param sMessage The message (translation key or text).
    * @param nButtons The buttons, a sum of OK, RETRY and CANCEL.
    * @return The button pressed; CANCEL when the box was closed.
    */
   public int displayErrorPopup(String sMessage, int nButtons)
   {
      // The codes are distinct bits, so nButtons combines them, e.g. OK + CANCEL = 9 shows two
      // buttons.
      int[] codes = { OK, RETRY, CANCEL };
      String[] labels = { "OK", "Retry", "Cancel" };
      // The first loop counts to size the arrays; the second fills them in the same OK, Retry,
      // Cancel order.
      int nCount = 0;
      for (int i = 0; i < codes.length; i++)
      {
         if (0 != (nButtons & codes[i]))
         {
            nCount++;
         }
      }
      int[] shownCodes = new int[nCount];
      Object[] shownLabels = new Object[nCount];
      nCount = 0;
      for (int i = 0; i < codes.length; i++)
      {
         if (0 != (nButtons & codes[i]))
         {
            shownCodes[nCount] = codes[i];
            shownLabels[nCount] = Translator.defaultTranslate(0, labels[i]);
            nCount++;
         }
      }
      // With custom options the dialog returns an index into shownLabels, or -1 when closed. The
      // first shown button is the default.
      int nChoice = JOptionPane.showOptionDialog(getOwner(), Translator.defaultTranslate(0, sMessage), Translator.defaultTranslate(2, "error"),
            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, shownLabels, (nCount > 0) ? shownLabels[0] : null);
      // The index maps back through shownCodes. Any value outside the shown range gives CANCEL,
      // even when Cancel was not offered.
      return ((nChoice >= 0) && (nChoice < nCount)) ? shownCodes[nChoice] : CANCEL;
   }

   /**
    * Shows the wait box with a message, without waiting.
    * @param sMessage The message (translation key or text).
    */
   void showMessage(String sMessage)
   {
      m_messageLbl.setText(Translator.defaultTranslate(0, sMessage));
      // Packed after the text is set, so the box fits the message.
      pack();
      setLocationRelativeTo(getOwner());
      setVisible(true);
   }

   /**
    * Closes the wait box.
    */
   void closeScreen()
   {
      setVisible(false);
      dispose();
   }
}
