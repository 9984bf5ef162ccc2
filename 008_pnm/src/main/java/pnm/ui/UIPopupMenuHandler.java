package pnm.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import pnm.util.Audit;

/**
 * The popup menu handler class
 */
public class UIPopupMenuHandler extends MouseAdapter
{
   public static final String FILE = "UIPopupMenuHandler";
   private JPopupMenu m_popupMenu;
   private static final int verticalPad = 30;

   // ****************************************************************************
   //
   public UIPopupMenuHandler(JPopupMenu popupMenu)
   {
      m_popupMenu = popupMenu;
   }

   // ****************************************************************************
   // This particular method will be executed when the mouse is clicked
   //
   public void mouseClicked(MouseEvent ev)
   {
      // Only a bare right button press matches; any held modifier key such as Shift or Ctrl makes
      // the modifiers differ and no menu appears.
      if (ev.getModifiers() == MouseEvent.BUTTON3_MASK)
      {
         placePopupMenu(ev);
      }
   }

   // ****************************************************************************
   //
   public void mouseReleased(MouseEvent ev)
   {
      // Checking both release and click covers platforms that report the popup trigger at
      // different moments; the menu may be shown twice for one click.
      if (ev.getModifiers() == MouseEvent.BUTTON3_MASK)
      {
         placePopupMenu(ev);
      }
   }

   // ****************************************************************************
   //
   private void placePopupMenu(MouseEvent ev)
   {
      if (m_popupMenu != null)
      {
         // The location on screen can only be read once the menu is showing, so it is shown first
         // and moved afterwards.
         m_popupMenu.show(ev.getComponent(), ev.getX(), ev.getY());

         // Get the position of the top left corner of the shown popup menu
         //
         Point pmLocationOnScreen = m_popupMenu.getLocationOnScreen();
         int x = pmLocationOnScreen.x;
         int y = pmLocationOnScreen.y;
         int height = m_popupMenu.getHeight();
         int width = m_popupMenu.getWidth();

         // If it is off, place the popup menu so it is on - for horizontal no
         // pad is required, for vertical a pad above the bottom of the screen
         // is kept. note: we only want to move the popup if it is off the
         // screen, otherwise it looks kinda funny so most of the time this
         // logic should not be done.
         //
         if (x + width > UIConstants.SCREEN_WIDTH)
         {
            Audit.audit(102, FILE, "Popup menu is out of bounds horizontally, adjusting.");
            m_popupMenu.setLocation(UIConstants.SCREEN_WIDTH - width, y);
            pmLocationOnScreen = m_popupMenu.getLocationOnScreen();
            // The new x is reread so the vertical correction below keeps the horizontal one.
            x = pmLocationOnScreen.x;
         }
         if (y + height > UIConstants.SCREEN_HEIGHT)
         {
            Audit.audit(102, FILE, "Popup menu is out of bounds vertically, adjusting.");
            // Example: a 200 pixel menu on a 1024 pixel high screen is moved to y 794, leaving a
            // 30 pixel pad above the bottom.
            m_popupMenu.setLocation(x, UIConstants.SCREEN_HEIGHT - height
               - verticalPad);
         }
      }
   }
}
