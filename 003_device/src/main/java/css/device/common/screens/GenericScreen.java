package css.device.common.screens;

import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceMaker;

import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Base of the service screen panels that a GenericScreenMaker builds: the frame, the maker,
 * error popups and closing. A screen that names its menu item (MENU_ITEM_NAME) tells the device's
 * service maker when it closes, for menu items that depend on each other.
 */
public abstract class GenericScreen extends JPanel implements ScreenInterface
{
    /**
     * The name of the subclass, so audit lines show which screen wrote them.
     */
    protected String FILE = getClass().getSimpleName();

    /** Menu item of the screen, or null. */
    protected String MENU_ITEM_NAME = null;

    /** Public: the makers' listener rules lock the frame through it ("m_window.lockWindow"). */
    public UIInternalFrame m_window = null;
    protected GenericScreenMaker m_screenMaker = null;

    private ErrorPopup m_genericErrorPopup = new ErrorPopup();

    /**
     * Shows the message of an error code while the screen is visible.
     */
    public void popupError(int errorCode)
    {
        // A hidden screen, such as one suspended during a restart, drops the error without showing
        // it.
        if (m_window != null && m_window.isVisible())
        {
            m_genericErrorPopup.display(errorCode);
        }
    }

    /**
     * Shows a message (translation key or text) while the screen is visible.
     */
    public void popupError(String message)
    {
        if (m_window != null && m_window.isVisible())
        {
            m_genericErrorPopup.display(message);
        }
    }

    /**
     * Closes the screen: unlocks and hides the frame and removes the screen from the
     * ScreenManager.
     */
    public void close()
    {
        Audit.audit(1009, FILE, "Enter close");
        // Removed first, so ScreenManager does not start or close this screen again during the
        // rest of closing.
        ScreenManager.removeScreen(this);
        if (m_window != null)
        {
            m_window.unlockWindow();
            m_window.setVisible(false);
        }
        // Menu dependencies are handled only for screens that set MENU_ITEM_NAME, and only if a
        // service maker exists.
        if (MENU_ITEM_NAME != null && ServiceMaker.getServiceMaker() != null)
        {
            ServiceMaker.getServiceMaker().handleMenuItemDependencies(MENU_ITEM_NAME);
        }
        Audit.audit(1010, FILE, "Exit close");
    }

    /**
     * Answer of the request that ends the screen's session: the screen closes.
     *
     * @param error 0 if the session was closed
     */
    public void closeScreen(int error)
    {
        if (error != 0)
        {
            Audit.audit(1002, FILE, "closeScreen: session closed with error " + error);
        }
        close();
    }

    @Override
    public void closeScreen(boolean killProcess)
    {
        // false only hides the frame and keeps the registration, as ScreenManager.suspend needs.
        // true closes fully.
        if (killProcess)
        {
            close();
        }
        else if (m_window != null)
        {
            m_window.setVisible(false);
        }
    }

    /**
     * Shows the screen again and restarts its requests, as when it is opened from the menu.
     */
    @Override
    public void startScreen()
    {
        // Does nothing until buildScreen has set the maker.
        if (m_screenMaker != null)
        {
            m_screenMaker.initialize();
        }
    }
}
