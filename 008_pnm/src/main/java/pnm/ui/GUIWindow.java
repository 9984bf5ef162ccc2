package pnm.ui;

import javax.swing.JPopupMenu;

/**
 * GUIWindow - a UIWindow that an application builds itself (menus from ready-made menu
 * items, field groups, tabs, a status bar) and disposes of when it is done with it.
 */
public class GUIWindow extends UIWindow
{
    /**
     * Popup menu of the window, built and shown by the subclass.
     */
    protected JPopupMenu popupMenu;

    public GUIWindow ( String title )
    {
	super ( title );
    }

    /**
     * @param title window title
     * @param type window type (see UIWindow)
     */
    public GUIWindow ( String title, int type )
    {
	super ( title, type );
    }

    /**
     * Closes the window and releases its resources.
     */
    public void kill ( )
    {
	// Nothing beyond dispose() happens here. A subclass that holds more must release it by
	// overriding kill or dispose.
	this.dispose ( );
    }
}
