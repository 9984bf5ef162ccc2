package css.core.util.component;

import java.awt.Cursor;

import javax.swing.JDialog;

import pnm.ui.UIGlassPane;

/**
 * Glass pane of a CSS dialog: while visible it takes the dialog's mouse and key input and shows
 * the wait cursor, so the user cannot act on the dialog while it works.
 */
public class CssGlassPane extends UIGlassPane
{
   private static final long serialVersionUID = 1L;

   /** The dialog whose input is blocked. */
   private final JDialog m_dialog;

   /**
    * @param dialog The dialog whose input is blocked.
    */
   public CssGlassPane(JDialog dialog)
   {
      super();
      m_dialog = dialog;
   }

   /**
    * Shows (blocking the dialog's input, wait cursor) or hides the pane.
    * @param bVisible True to block.
    */
   @Override
   public void setVisible(boolean bVisible)
   {
      // The pane is made visible first, because a hidden component cannot take the focus.
      super.setVisible(bVisible);
      setCursor(Cursor.getPredefinedCursor(bVisible ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
      // A dialog that is not showing yet cannot give the focus to its pane, so the request is
      // skipped then.
      if (bVisible && m_dialog.isShowing())
      {
         // the pane keeps the key focus, so key strokes do not reach the dialog's fields
         requestFocusInWindow();
      }
   }
}
