package css.device.common.service;

import css.core.service.ScreenManagerIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.util.Vector;

/**
 * Keeps the open service screens and the pre-close operations. Screens register when they open
 * and remove themselves when they close. suspend() hides every screen while the device restarts;
 * update(true) starts them again once the device is back, update(false) closes them. The core
 * reaches the manager through ScreenManagerProxy: the manager registers itself with
 * CSSUtilities when it is first used.
 */
public class ScreenManager implements ScreenManagerIfc
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ScreenManager.class);

    private static Vector<Serviceable> c_screens = new Vector<Serviceable>();
    private static Vector<ServicePrecloseable> c_precloseOperations = new Vector<ServicePrecloseable>();

    /**
     * Runs when the class is first used. Until then the core has no screen manager. All state is
     * static, so the instance registered here sees the same screens as the static methods.
     */
    static
    {
        CSSUtilities.setScreenManager(new ScreenManager());
    }

    public static void registerScreen(Serviceable screen)
    {
        LOG.enter("registerScreen", screen);
        synchronized (c_screens)
        {
            // Null and duplicate screens are ignored. The lock makes the check and the add one
            // step.
            if (screen != null && !c_screens.contains(screen))
            {
                c_screens.addElement(screen);
            }
        }
        LOG.exit("registerScreen");
    }

    public static void removeScreen(Serviceable screen)
    {
        LOG.enter("removeScreen", screen);
        // Registration keeps no duplicates, so one removal takes the screen out completely.
        c_screens.removeElement(screen);
        LOG.exit("removeScreen");
    }

    public static void registerPrecloseOperation(ServicePrecloseable operation)
    {
        LOG.enter("registerPrecloseOperation", operation);
        synchronized (c_precloseOperations)
        {
            if (operation != null && !c_precloseOperations.contains(operation))
            {
                c_precloseOperations.addElement(operation);
            }
        }
        LOG.exit("registerPrecloseOperation");
    }

    public static void removePrecloseOperation(ServicePrecloseable operation)
    {
        LOG.enter("removePrecloseOperation", operation);
        c_precloseOperations.removeElement(operation);
        LOG.exit("removePrecloseOperation");
    }

    /**
     * Hides every open screen while the device restarts; they stay registered.
     */
    public static void suspend()
    {
        LOG.enter("suspend");
        // Iterates over a copy because a screen's closeScreen or startScreen may call
        // removeScreen. Changing the vector during the loop would throw
        // ConcurrentModificationException.
        for (Serviceable screen : copyOfScreens())
        {
            screen.closeScreen(false);
        }
        LOG.exit("suspend");
    }

    /**
     * Starts the registered screens again.
     */
    public static void update()
    {
        LOG.enter("update");
        for (Serviceable screen : copyOfScreens())
        {
            screen.startScreen();
        }
        LOG.exit("update");
    }

    /**
     * @param deviceBack true: the device is back, the screens start again; false: it did not come
     *        back in time, the screens close
     */
    public static void update(boolean deviceBack)
    {
        LOG.enter("update", Boolean.valueOf(deviceBack));
        if (deviceBack)
        {
            update();
        }
        else
        {
            closeAll();
        }
        LOG.exit("update");
    }

    /**
     * Runs the pre-close operations, then closes every screen.
     */
    private static void closeAll()
    {
        Vector<ServicePrecloseable> operations;
        synchronized (c_precloseOperations)
        {
            // Copied under the lock and run outside it, so a pre-close operation can register or
            // remove operations without a deadlock or a changed list.
            operations = new Vector<ServicePrecloseable>(c_precloseOperations);
        }
        // Pre-close operations run before any screen closes.
        for (ServicePrecloseable operation : operations)
        {
            operation.preclose();
        }
        for (Serviceable screen : copyOfScreens())
        {
            screen.closeScreen(true);
        }
        // Also drops screens that did not remove themselves and any that registered while the
        // screens were closing.
        c_screens.removeAllElements();
        c_precloseOperations.removeAllElements();
    }

    private static Vector<Serviceable> copyOfScreens()
    {
        synchronized (c_screens)
        {
            return new Vector<Serviceable>(c_screens);
        }
    }

    @Override
    public void shutDown()
    {
        LOG.enter("shutDown");
        closeAll();
        LOG.exit("shutDown");
    }

    /**
     * Same effect as shutDown: pre-close operations, then every screen closes.
     */
    @Override
    public void closeScreen()
    {
        LOG.enter("closeScreen");
        closeAll();
        LOG.exit("closeScreen");
    }
}
