package pnm.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmActiveObject;
import pnm.util.PnmApplicationIfc;
import pnm.util.Translator;

/**
 * This class is a wrapper class for creating PnmWindows.  Therefore, all other
 * non-PNM code is insulated from the actual implementation of the PNM windows.
 */
public class PnmWindow implements Constants
{
    private static final String FILE = "PnmWindow";

    //
    // Members used to track multiple tabbed panels of windows
    //
    private static Hashtable<String,Object> m_tabList = new Hashtable<String,Object>();

    /**
     * Creates a new window of the given name and returns the instance of
     * an object of the type based upon the global manager type.
     *
     * @param	name			Text title of the window
     * @param	iconName		Name of the window icon image
     * @param	type			Type of window (PNM_EMPTY_WINDOW, etc...)
     * @return	Object instance of a PNM window that is sub-type of
     * 	UIWindow.
     */
    public synchronized static Object create (String name, 
	String iconName, int type)
    {
	// newObject is typed as Container so either frame class can be held; the later casts to
	// PnmWindowIfc assume both UIInternalFrame and UIWindow implement that interface.
	Container newObject;
	String type_string;

	// Determine instance based upon global manager type.
	type_string = System.getProperty("global.managertype");
	// The property is read without a null check, so the JVM must be started with
	// global.managertype set or this line throws NullPointerException. Only the exact value
	// "element" selects an internal frame; any other value gives a top-level UIWindow.
	if (type_string.equals("element"))
	{
	    newObject = new UIInternalFrame (name, type);
	}
	else
	newObject = new UIWindow (name, type);

	// Add the application name and the domain name to the title
	((PnmWindowIfc) newObject).setApplicationNameInTitle(
	    System.getProperty("APPNAME"));
	((PnmWindowIfc) newObject).setDomainInTitle(
	    System.getProperty("ZONEALIAS"));

	// Set the windows icon image, if one is specified
	if (iconName != null)
	    ((PnmWindowIfc) newObject).setWindowIcon(iconName);

	// Return the newly created object
	return (newObject);
    }

    /**
     * Creates a new UIFindWindow of the given name and returns the instance of
     * the object.
     *
     * @param	name			Text title of the window
     * @param	iconName		Name of the window icon image
     * @param	fieldGroupName		Name of the window field group
     * @param	type			Type of window (PNM_EMPTY_WINDOW, etc...)
     * @return	Object instance of UIFindWindow object.
     */
    public static synchronized Object createFindWindow (String name, 
	String iconName, String fieldGroupName, int type)
    {
	Object newObject;

	// Find windows are always UIWindow-independent UIFindWindow instances, whatever the global
	// manager type is.
	newObject = new UIFindWindow (name, fieldGroupName, type);

	// Add the application name to the title
	((PnmWindowIfc) newObject).setApplicationNameInTitle(
	    System.getProperty("APPNAME"));
	((PnmWindowIfc) newObject).setDomainInTitle(
	    System.getProperty("ZONEALIAS"));

	// Set the windows icon image, if one is specified
	if (iconName != null)
	    ((PnmWindowIfc) newObject).setWindowIcon(iconName);

	// Return the newly created object
	return (newObject);
    }

    /**
     * Used to notify manager of change of window mode (e.g. new, update)
     */
    public static synchronized void setWindowMode (Object object, int windowMode)
    {
	// Each wrapper method below accepts a plain Object and checks its type first, so callers
	// outside this package never depend on the concrete window classes; a wrong type is logged
	// through Audit rather than thrown.
	if (object instanceof PnmWindowIfc)
	{
	    String translatedString = null;
	    // Only modes 1 to 4 have a label; any other value leaves translatedString null, and the
	    // status bar is then left unchanged.
	    switch (windowMode)
	    {
		case 1: // new
		    translatedString = Translator.defaultTranslate(
			1, "New");
		    break;
		case 2: // clone
		    translatedString = Translator.defaultTranslate(
			1, "Clone");
		    break;
		case 3: // update
		    translatedString = Translator.defaultTranslate(
			1, "Update");
		    break;
		case 4: // update all
		    translatedString = Translator.defaultTranslate(
			1, "UpdateAll");
		    break;
	    }
	    if (translatedString != null)
		((PnmWindowIfc)object).updateStatusBarMode(translatedString);
	}
	else
	    Audit.error(FILE, "setWindowMode - Bad object type!");
    }

    /**
     * Sets the actions that should take place when this window is closed.
     *
     * @param	object			Instance of the PNM window
     * @param	callString		What method to call
     * @param	context			Context arguments to the callback
     * @param	callObject		Object who's method is called
     */
    public static synchronized void setCloseEvent (Object object, 
	String callString, Object[] context, PnmActiveObject callObject)
    {
	if (object instanceof PnmWindowIfc)
	{
	    ((PnmWindowIfc)object).setCloseEvent(callString, context, callObject);
	}
	else
	    Audit.error(FILE, "setCloseEvent - Bad object type!");

    }

    /** 
     * Disposes the passed window object.
     */
    public static synchronized void dispose (Object object)
    {
	// Only UIWindow can be disposed here; a UIInternalFrame or other PnmWindowIfc is logged as a
	// bad type even though it passed the checks in the other methods.
	if (object instanceof UIWindow)
	    ((UIWindow)object).dispose();
	else
	    Audit.error(FILE, "dispose - Bad object type!");
    }

    /**
     * Forces the passed PNM window to be displayed.  If the specified object
     * has been instantiated, but not displayed.
     *
     * @param	object			PNM window object
     */
    public static synchronized void manualShow (Object object)
    {
	Audit.audit (101, FILE, "Enter " + FILE + ".manualShow()");

	if (object instanceof PnmWindowIfc)
	    ((PnmWindowIfc)object).manualShowWindow();
	else
	    Audit.error(FILE, "manualShow - Bad object type!");
    }

    /**
     * Forces the passed PNM window to be displayed.
     *
     * @param	object			PNM window object
     */
    public static synchronized void show (Object object)
    {
	Audit.audit (101, FILE, "Enter " + FILE + ".show()");

	if (object instanceof PnmWindowIfc)
	    ((PnmWindowIfc)object).showWindow();
	else
	    Audit.error(FILE, "show - Bad object type!");
    }

    /**
     * Adds a tab to the specified window.  If the tab is the first one to be
     * added, then the window is prepared for tabbed panels.
     */
    public synchronized static void addTab (String tabName, String tabTitle,
	Object object)
    {
	// The tab is registered only after the window has accepted it, so the lookup table never names
	// a tab the window refused with an exception.
	if (object instanceof PnmWindowIfc)
	{
	    ((PnmWindowIfc)object).addTab(tabName, tabTitle);
	    // Tab names are global keys across all windows: adding the same tab name to a second
	    // window replaces the first window's entry, and a null tab name makes Hashtable throw.
	    m_tabList.put(tabName,object);
	}
	else
	{
	    Audit.error(FILE, "addTab - Bad object type!");
	}
    }

    /** 
     * Removes a tab from the specificed window.  Once the removal of the
     * tab happens, the end-user is prohibited from changing tabs.
     */
    public static synchronized void removeTab (String tabName, Object object)
    {
	if (object instanceof PnmWindowIfc)
	{
	    ((PnmWindowIfc)object).removeTab(tabName);
	    // Removal is by name only, so removing a name that another window re-registered drops that
	    // other window's entry as well.
	    m_tabList.remove(tabName);
	}
	else
	{
	    Audit.error(FILE, "removeTab - Bad object type!");
	}
    }

    /**
     * Provides the window for a given tab name.
     */
    public static synchronized Object getWindowByTabName (String tabName)
    {
	Object window = null;

	// Returns null both for an empty table and for an unknown name; Hashtable.get would also throw
	// on a null name when the table is not empty.
	if (!m_tabList.isEmpty())
	    window = (Object) m_tabList.get(tabName);

	return (window);
    }

    /**
     * Creates a new UIConfigGroup field group and adds the group to the
     * passed PNM window object.
     */
    public synchronized static Object addFieldGroup (
	Object object, String name)
    {
	UIConfigGroup fields;

	if (object instanceof PnmWindowIfc)
	{
	    fields = new UIConfigGroup (name);
	    // The cast assumes every PnmWindowIfc passed here also implements UIFocusGainedListener;
	    // otherwise a ClassCastException is thrown before the group is added.
	    fields.setFocusListener ((UIFocusGainedListener) object);
	    ((PnmWindowIfc)object).addFieldGroup(fields);
	}
	else
	{
	    fields = null;
	    Audit.error(FILE, "addUIFieldGroup - Bad object type");
	}

	return ((Object) fields);
    }

    /**
     * Creates a new UIConfigGroup field group and adds the group to the
     * passed PNM window object.
     */
    public synchronized static Object addFieldGroup (
	Object object, String name, String tabName)
    {
	UIConfigGroup fields;

	if (object instanceof PnmWindowIfc)
	{
	    fields = new UIConfigGroup (name);
	    // Same cast requirement as the single-argument overload: the window must also be a
	    // UIFocusGainedListener.
	    fields.setFocusListener ((UIFocusGainedListener) object);
	    ((PnmWindowIfc)object).addFieldGroup(fields, tabName);
	}
	else
	{
	    fields = null;
	    Audit.error(FILE, "addUIFieldGroup - Bad object type");
	}

	return ((Object) fields);
    }

    /** 
     * Removes the given field group from the PNM window object.
     */
    public synchronized static void removeFieldGroup(Object group,
	String groupName, Object window)
    {
	if (window instanceof PnmWindowIfc)
	{
	    ((PnmWindowIfc) window).removeFieldGroup((UIConfigGroup)group,groupName);
	}
	else
	    Audit.error(FILE, "removeFieldGroup - Bad object type!");
    }

    /**
     * Gets the current field in focus.
     */
    public synchronized static Object getFieldInFocus (Object window)
    {
	Object fieldInFocus = null;

	if (window instanceof PnmWindowIfc)
	{
	    fieldInFocus = (Object) ((PnmWindowIfc)window).getFocusField();
	}
	else
	{
	    Audit.error(FILE, "getFieldInFocus - Bad object type!");
	}

	return ((Object) fieldInFocus);
    }

    /**
     * Adds a button to the passed PNM window object.
     */
    public synchronized static void addButton (Object object, String buttonLabel,
	String buttonCommand, Object[] context, boolean active, 
	PnmActiveObject callbackTarget)
    {
	if (object instanceof PnmWindowIfc)
	{
	    ((PnmWindowIfc)object).addButton (buttonLabel, null, null,
		buttonCommand, context, active, callbackTarget);
	}
	else
	    Audit.error(FILE, "addButton - Bad object type!");
    }

    /**
     * Disables a PNM window and changes it's cursor to a "wait" state.
     */
    public synchronized static void lock (Object object)
    {
	// Plain JFrames that do not implement PnmWindowIfc are still supported by setting the wait
	// cursor and disabling input directly.
	if (object instanceof PnmWindowIfc)
	    ((PnmWindowIfc) object).lockWindow();
	else if (object instanceof JFrame)
	{
	    ((JFrame)object).setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    ((JFrame)object).setEnabled(false);
	}
	else
	    Audit.error(FILE, "lockWindow - Bad object type: "+ object.getClass());
    }

    /**
     * Enables a PNM window and changes it's cursor to the default cursor.
     */
    public synchronized static void unlock (Object object)
    {
	// Mirrors lock: the same two window kinds are accepted, and a null object throws in the error
	// branch.
	if (object instanceof PnmWindowIfc)
	    ((PnmWindowIfc) object).unlockWindow();
	else if (object instanceof JFrame)
	{
	    ((JFrame)object).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    ((JFrame)object).setEnabled(true);
	}
	else
	    Audit.error(FILE, "unlockWindow - Bad object type: "+ object.getClass());
    }

    /**
     * Sets the size of the window based upon the size of the elements
     * currently in the center panel.
     */
    public synchronized static void setToPreferredSize (Object object)
    {
	Dimension dimension;
	int x, y;

	if (object instanceof PnmWindowIfc)
	{
	    // Assumes every PnmWindowIfc is also an AWT Component; getPreferredSize comes from the
	    // component, not the interface.
	    dimension = ((Component)object).getPreferredSize();
	    x = dimension.width;
	    y = dimension.height;

	    // Limit the width to the screen width and the height to two
	    // thirds of the screen height.
	    if (x > UIConstants.SCREEN_WIDTH) x = UIConstants.SCREEN_WIDTH;
	    // Example: with SCREEN_HEIGHT 900 the cap is 600; multiplying before dividing keeps
	    // integer rounding to a single step.
	    if (y > (UIConstants.SCREEN_HEIGHT*2)/3) 
		y = (UIConstants.SCREEN_HEIGHT*2)/3;

	    // Adjust the window size
	    dimension.setSize(x, y);
	    ((PnmWindowIfc)object).setWindowSize(dimension);

	}
	else
	    Audit.error(FILE, "setToPreferredSize - Bad object type");
    }

    /** 
     * Hides (un-realizes) the PNM window.
     */
    public synchronized static void hide (Object object)
    {
	if (object instanceof PnmWindowIfc)
	    ((PnmWindowIfc) object).hideWindow();
	else
	    Audit.error(FILE, "hideWindow - Bad object type");
    }

    /**
     * Sets the callback object to the PNM window.  This object is used for
     * such purposes as custom addition of window objects.
     */
    public synchronized static void setCallbackObject (Object window, 
	Object callback)
    {
	if (window instanceof PnmWindowIfc)
	    ((PnmWindowIfc)window).setCallbackObject(callback);
	else
	    Audit.error(FILE, "setCallbackObject - Bad object type!");
    }

    /**
     * FindWindow method used to add a table that will display the results
     * of the search.
     */
    public synchronized static void addResultTable (Object table, Object window)
    {
	if (window instanceof UIFindWindow)
	{
	    ((UIFindWindow)window).addResultTable((UITable)table);
	}
	else if (!(window instanceof PnmWindowIfc))
	{
	    Audit.error(FILE, "addResultTable - Bad object type!");
	}
    }

    /**
     * Hides the result table that is included on the Find Window.
     */
    public synchronized static void hideResultTable (Object window)
    {
	if (window instanceof UIFindWindow)
	    ((UIFindWindow)window).hideResultTable();
	else if (!(window instanceof PnmWindowIfc))
	    Audit.error(FILE, "hideResultTable - Bad object type!");
    }

    /**
     * Shows the result table if hidden previously that is included on the 
     * Find Window.
     */
    public synchronized static void showResultTable (Object window)
    {
	if (window instanceof UIFindWindow)
	    ((UIFindWindow)window).showResultTable();
	else if (!(window instanceof PnmWindowIfc))
	    Audit.error(FILE, "showResultTable - Bad object type!");
    }


    /**
     * When a node is selected by an element manager, this method is called.
     */
    public synchronized static void setNodeSelected (Object object, String nodeName)
    {
	if (object instanceof PnmWindowIfc)
	{
	    // The selection of this node will most likely cause a window to be
	    // created.  This new window will have to find out what the label of
	    // this object on the map is.  For refresh when menu items are chosen,
	    // the only way to find out is to store it in the window object itself.
	    // These two lines will set the appropriate PNM window to save the object
	    // information.
	    ((PnmWindowIfc)object).setFieldValuesInTitle((Vector<String>)null);
	    ((PnmWindowIfc)object).setObjectInTitle(nodeName);
	}

	// This check is independent of the one above: a window that is not also a PnmApplicationIfc
	// gets its title updated yet is still logged as a bad type.
	if (object instanceof PnmApplicationIfc)
	    ((PnmApplicationIfc)object).nodeSelected(nodeName);
	else
	    Audit.error(FILE, "setNodeSelected - Bad object type!");
    }

    /**
     * Builds all of the menu items based upon the global translations that
     * are available.
     */
    public static synchronized void buildMenus (Object window)
    {
	// Build the GUI components
	if (window instanceof PnmWindowIfc)
	{
	    // The pulldown menus, popup menus and toolbar are built in that order from the same
	    // window.
	    UIWindowXMLDriver.buildPulldownMenus((PnmWindowIfc)window);
	    UIWindowXMLDriver.buildPopupMenus((PnmWindowIfc)window);
	    UIWindowXMLDriver.buildToolbarItems((PnmWindowIfc)window);
	}
	else
	    Audit.error(FILE, "buildMenus - Bad object type!");
    }

    /**
     * Adds a status bar to the UIWindow.
     */
    public synchronized static void addStatusBar (Object window, boolean show)
    {
	if (window instanceof PnmWindowIfc)
	{
	    // Internal frames pass the interface check but get no status bar, and this is not logged
	    // as an error.
	    if (window instanceof UIWindow)
		((PnmWindowIfc)window).addStatusBar(show);
	}
	else
	    Audit.error(FILE, "addStatusBar - Bad object type!");
    }
    public synchronized static void addStatusBar (Object window)
    {
	// The one-argument form passes false for the south flag.
	addStatusBar(window, false);
    }

    /**
     * Updates the status bar with the amount of items being administered.
     */
    public synchronized static void updateItemCount (Object window, 
	int currentCount, int totalCount)
    {
	// The item count requires a UIWindow because it uses methods outside PnmWindowIfc; internal
	// frames are logged as bad types.
	if (window instanceof UIWindow)
	{
	    String message = null;

	    // Example: 10 of 50 gives "10 of 50 shown"; when totalCount is not larger, as with 50 and
	    // 50, the text is "50 objects".
	    if (totalCount > currentCount)
		message = new String( (Integer.valueOf(currentCount)).toString() +
		    " " + Translator.defaultTranslate(7, 
		    "of") + " " + 
		    (Integer.valueOf(totalCount)).toString() + " " +
		    Translator.defaultTranslate( 7, 
		    "shown") );
	    else
		message = new String((Integer.valueOf(currentCount)).toString() +
		    " " + Translator.defaultTranslate(7,
		    "objects") );
	    ((UIWindow)window).setNonTransientStatusMessage(message);
	    ((UIWindow)window).updateStatusBar(message);
	}
	else
	    Audit.error(FILE, "updateItemCount - Bad object type!");
    }

    /**
     * Clears the status bar of all messages
     */
    public synchronized static void clearStatusBar (Object window)
    {
	if (window instanceof PnmWindowIfc)
	    ((PnmWindowIfc)window).clearStatusBar();
	else
	    Audit.error(FILE, "clearStatusBar - Bad object type!");
    }

}
