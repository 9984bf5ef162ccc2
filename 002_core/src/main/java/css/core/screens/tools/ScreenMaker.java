package css.core.screens.tools;

import css.core.service.GuiListener;

/**
 * Base of the makers of the tools and service screens. A maker fills the three rule tables of
 * the service engine (commands, GUI events, GUI updates), builds its screen with a CmdHandler,
 * GuiListener and GuiUpdater made from them, and starts it.
 */
public abstract class ScreenMaker
{
    /** command id -> parameter names, types, protocol key (CmdHandlerRules) */
    protected Object[][] m_cmdHandlerRulesTable = null;

    /** widget/event -> command id, guard and data methods (GuiListenerRules) */
    protected Object[][] m_guiListenerRulesTable = null;

    /** command id -> screen update method (GuiUpdaterRules) */
    protected Object[][] m_guiUpdaterRulesTable = null;

    /** the listener of the built screen */
    protected GuiListener m_guiListener = null;

    /**
     * Builds the screen and its service engine.
     */
    public abstract void buildService();

    /**
     * Shows the built screen again with fresh data.
     */
    public abstract void initialize();

    /**
     * @return false when the maker found nothing to show for the connected device (its
     * constructor set no command rules)
     */
    public boolean hasRules()
    {
        // Only the command table decides this; the listener and updater tables are not checked.
        return m_cmdHandlerRulesTable != null;
    }
}
