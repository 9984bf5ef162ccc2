package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.Serviceable;

/**
 * The panel of a service screen that a GenericScreenMaker builds and shows.
 */
public interface ScreenInterface extends Serviceable
{
    /**
     * Builds the panel's components.
     *
     * @param window the frame holding the panel
     * @param statusBarListener listener of the frame's status bar
     * @param screenMaker the maker of the screen
     */
    public void buildScreen(Object window, StatusBarListener statusBarListener, GenericScreenMaker screenMaker);

    /**
     * Resets the panel's fields before the screen is shown.
     */
    public void initialize();
}
