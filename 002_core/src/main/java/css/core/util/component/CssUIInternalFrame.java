package css.core.util.component;

import pnm.ui.UIInternalFrame;

/**
 * Internal frame of a CSS service screen in the workspace of the main window.
 */
public class CssUIInternalFrame extends UIInternalFrame
{
   private static final long serialVersionUID = 1L;

   /**
    * @param sTitle The title of the screen.
    */
   public CssUIInternalFrame(String sTitle)
   {
      // The title is passed on unchanged; the frame adds no behaviour of its own.
      super(sTitle);
   }
}
