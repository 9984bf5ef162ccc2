package pnm.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import pnm.util.OperationHandlerIfc;
import pnm.util.PnmEvent;
import pnm.util.PnmLogger;

public class UIWindow
    extends javax.swing.JFrame
    implements pnm.ui.PnmWindowIfc, Cloneable, java.awt.event.ActionListener,
    UIFocusGainedListener, pnm.config.misc.Constants, pnm.util.PnmApplicationIfc
{
       private static final long serialVersionUID = 1L;

    /**
     * Hashtable which saves a reference to each pulldown menu created by the UIWindow
     */
    private java.util.Hashtable<String, JMenu> pulldownMenuCache =
	new java.util.Hashtable<String, JMenu>();

    /**
     * Hashtable which saves a references to the pulldown menu items created by the
     * UIWindow
     */
    private java.util.Hashtable<String, JMenuItem> pulldownMenuItemCache =
	new java.util.Hashtable<String, JMenuItem>();

    /**
     * Hashtable which saves a reference to each popup menu created by the UIWindow
     */
    private java.util.Hashtable<String, JMenu> popupMenuCache =
	new java.util.Hashtable<String, JMenu>();

    /**
     * Hashtable which saves a references to the popup menu items created by the
     * UIWindow
     */
    private java.util.Hashtable<String, JMenuItem> popupMenuItemCache =
	new java.util.Hashtable<String, JMenuItem>();

    /**
     * Hashtable which stores references to all of the buttons which are placed in
     * the toolbar
     */
    private java.util.Hashtable<String, javax.swing.JButton> toolBarButtonCache =
	new java.util.Hashtable<String, javax.swing.JButton>();

    private java.util.Hashtable<String, UIButton> buttonCache =
	new java.util.Hashtable<String, UIButton>();

    /**
     * Hashtable used for storing an association between the event name posted when
     * a pulldown menu item, toolbar item or popup menu item is selected and the
     * class which will handle events posted for that item
     */
    private java.util.Hashtable<String, OperationHandlerIfc> operationNameToOperationHandlerMap =
	new java.util.Hashtable<String, OperationHandlerIfc>();

    private java.util.Hashtable<String, String> itemNameToOperationNameMap =
	new java.util.Hashtable<String, String>();

    /**
     * Hashtable used as a cache to keep a reference to all the classes which will
     * handle menu/popup events
     */
    private java.util.Hashtable<String, OperationHandlerIfc> operationHandlerCache =
	new java.util.Hashtable<String, OperationHandlerIfc>();

    /**
     * Hashtable used as a cache to keep a tranlsted String of the tabs title
     */
    private java.util.Hashtable<String, String> tabTitleCache =
	new java.util.Hashtable<String, String>();

    /***************************************************************************
     * callbackObject - The object that the event to be generated when the window closes is
     * to be sent to
     ***************************************************************************
     */
    protected Object m_callbackObject;

    /***************************************************************************
     * pnmCloseEvent - The name of the event to posted to the callback object when
     * the window closes
     ***************************************************************************
     */
    protected String m_pnmCloseEvent;

    /***************************************************************************
     * pnmCloseEventAttrs - The array that contains any attributes to be sent with
     * the event
     ***************************************************************************
     */
    protected Object[] m_pnmCloseEventAttrs;

    protected java.util.Hashtable<String, javax.swing.JPanel> windowTabCache =
	new java.util.Hashtable<String, javax.swing.JPanel>();

    /***************************************************************************
     * Vector object that stores an reference to all of the field groups associated
     * with this window
     ***************************************************************************
     */
    protected java.util.Vector<pnm.ui.UIConfigGroup> m_groupsInWindow = new java.util.Vector<pnm.ui.UIConfigGroup>();

    private javax.swing.JPopupMenu popupMenu;
    private javax.swing.JToolBar toolBar;

    /**
     * Just a gray pane to display on top of the window while the window is locked
     * (disabled)
     */
    private pnm.ui.UIGlassPane glassPane;

    /**
     * Size of the buttons in the tool bar
     */
    private final java.awt.Dimension toolBarButtonSize = new java.awt.Dimension(
	    25, 25);

    /**
     * Reference to the statuss bar for the window
     */
    private pnm.ui.UIStatusBar statusBar;

    /**
     * A center component is either a JTabbedPane, a JScrollPane with a default
     * constraint for adding components, or simply a reference to some other component
     */
    private Component centerComponent;

    private javax.swing.JPanel bottomPanel;

    private javax.swing.JPanel buttonPanel;

    /**
     * Reference to the logger for logging actions in this class
     */
    private static final PnmLogger LOG = PnmLogger.getPnmLogger ( UIWindow.class );

    /**
     * The title of the window
     */
    private String m_windowTitle;

    protected int m_windowType;

    /**
     * Represents a reference to the "primary" window - the window with the menu bar
     */
    protected static UIWindow m_primaryWindow;

    protected UIFocusLostListener m_currentFocus;

    protected Component m_focusOwner;

    protected java.util.Hashtable<String, java.awt.GridBagLayout> m_groupLayoutTable =
	new java.util.Hashtable<String, java.awt.GridBagLayout>();

    protected java.util.Hashtable<String, GridBagConstraints> m_groupConstraintsTable =
	new java.util.Hashtable<String, GridBagConstraints>();

    private java.awt.GridBagLayout m_gridbag;

    private GridBagConstraints m_cons;

    private static int c_windowId = 0;

    protected String m_windowId;

    public int m_currentContext = 0;

    public String m_selectedNode = null;

    public Object m_selectedItem = null;

    public Object[] m_selectedItems = null;

    private String m_titleDomain;

    private String m_titleApplicationName;

    private String m_titleObject;

    private java.util.Vector<String> m_titleFieldValueList;

    private static String m_sTitlePrefix;

    private String m_nonTransientStatusMessage = "";

    /**
     * Reference to the thread which is launched when an action event is generated
     * (UI events run in their own thread so that the event dispatching
     * thread isn't blocked).
     */
    private Thread m_actionPerformThread = null;

    /**
     * Reference to the class loader for loading user operation handlers
     */
    private static ClassLoader m_cssclassloader = null;


    /**
     * Returns the next internal window id
     *
     * @return synchronized int
     */
    public synchronized static int getInternalId()
    {

	// Ids are handed out in a synchronized method, so two windows created at the same time never
	// share an id. The first window gets "UIWindow0".
	return c_windowId++;
    }
	// end getInternalId ( )

    //~ Constructors ==================================================================================================

    /***************************************************************************
     * UIWindow - Creates a new empty window with the given title
     ***************************************************************************
     */
    public UIWindow ( String title )
    {

	super ( );

	// The title is translated here, and setTitle then adds the shared prefix.
	m_windowTitle = pnm.util.Translator.defaultTranslate (
		2, title );
	this.setTitle ( m_windowTitle );
	this.setMinimumSize ( new java.awt.Dimension ( 670, 440 ) );
	this.m_windowId = "UIWindow" + Integer.toString( UIWindow.getInternalId() );

	// Create the bottom for the window
	this.bottomPanel = new javax.swing.JPanel ( new java.awt.BorderLayout ( ) );
	// The bottom panel holds the status bar in its south slot and the button panel in its north
	// slot.
	this.getContentPane ( ).add ( this.bottomPanel, java.awt.BorderLayout.SOUTH );

	// Create a blank center component
	this.setCenterComponent ( null );

	this.setIconImage ( pnm.ui.UIConstants.DEFAULT_ICON.getImage ( ) );

	// Create the glassPane (gray pane when window is locked)
	this.glassPane = new pnm.ui.UIGlassPane ( );
	this.setGlassPane ( glassPane );

	// change the default close operation to disable auto close when the
	// user selects the window's close button
	this.setDefaultCloseOperation ( javax.swing.JFrame.DO_NOTHING_ON_CLOSE );

    }

    public UIWindow ( String title, int type )
    {

	this ( title );

	this.m_windowType = type;

	// A window built with type 6 becomes the shared primary window. The most recent one built
	// replaces any earlier one.
	if ( this.m_windowType == 6 )
	{
	    m_primaryWindow = this;
	}
    }

    public static pnm.ui.PnmWindowIfc buildUIWindow ( pnm.ui.UIWindowDriverIfc driver )
    {

	pnm.ui.PnmWindowIfc nextWindow = driver.buildWindow ( );

	return nextWindow;
    }

    public UIWindow cloneUIWindow ( )
    {

	UIWindow newWindow = null;

	try
	{
	    newWindow = ( UIWindow ) this.clone ( );
	}
	catch (  CloneNotSupportedException e )
	{
	    LOG.error ( "cloneUIWindow - Can't clone this object!", e );
	}
	catch (  java.lang.Throwable jlt )
	{
	}

	return newWindow;
    }

    /**
     * Locks the window so that the user cannot interact with it, a progress bar is
     * usually displayed somewhere in the window while it is locked.
     */
    public void lockWindow ( )
    {

	Locker locker = new Locker ( );

	// On the event dispatch thread the lock runs directly. From any other thread invokeAndWait
	// runs it on that thread and blocks until it is done. Calling invokeAndWait from the dispatch
	// thread itself would throw, which is why that case is handled separately.
	if ( javax.swing.SwingUtilities.isEventDispatchThread ( ) )
	{
	    locker.lock ( );
	}
	else
	{
	    try
	    {
		javax.swing.SwingUtilities.invokeAndWait ( locker );
	    }
	    catch ( java.lang.InterruptedException ie )
	    {
		LOG.error ( "lockWindow - InterruptedException caught while lock()",
			ie );
	    }
	    catch ( java.lang.reflect.InvocationTargetException ite )
	    {
		LOG.error (
			"lockWindow - InvocationTargetException caught while lock()",
			ite );
	    }
	}
    }
	// end lockWindow ( )

    /**
     * Unlocks the window.
     */
    public void unlockWindow ( )
    {

	LOG.trace ( "unlockWindow - Unlocking the window - " + m_focusOwner );

	Unlocker unlocker = new Unlocker ( );

	// This follows the same thread rule as lockWindow.
	if ( javax.swing.SwingUtilities.isEventDispatchThread ( ) )
	{
	    unlocker.unlock ( );
	}
	else
	{
	    try
	    {
		javax.swing.SwingUtilities.invokeAndWait ( unlocker );
	    }
	    catch ( java.lang.InterruptedException ie )
	    {
		LOG.error ( "unlockWindow - InterruptedException caught while unlock()",
			ie );
	    }
	    catch ( java.lang.reflect.InvocationTargetException ite )
	    {
		LOG.error (
			"unlockWindow - InvocationTargetException caught while unlock()",
			ite );
	    }
	}
    }
	// end unlockWindow ( )

    /**
     * Manually displays the window.
     */
    public void manualShowWindow ( )
    {

	this.showWindow ( );
    }
	// end manualShowWindow ( )

    /**
     * Displays the window by setting it to visable and bringing it to the front (so
     * that it is in front of any other windows for this application).
     */
    public void showWindow ( )
    {

	this.setVisible ( true );

	// A minimized window is restored before it is brought to the front.
	if ( this.getState ( ) == java.awt.Frame.ICONIFIED )
	{
	    this.setState ( java.awt.Frame.NORMAL );
	}

	this.toFront ( );
	this.requestFocus ( );
    }
	// end showWindow ( )

    /**
     * Hides the window.
     */
    public void hideWindow ( )
    {

	this.setVisible ( false );
    }
	// end hideWindow ( )

    public void setWindowTitle ( String name )
    {

	m_windowTitle = pnm.util.Translator.defaultTranslate (
		2, name );
	this.setTitle ( m_windowTitle );
    }
	// end setWindowTitle ( String )

    public String getWindowTitle ( )
    {

	return m_windowTitle;
    }
	// end getWindowTitle ( )

    public int getWindowType ( )
    {

	return m_windowType;

    }

    public static UIWindow getPrimaryWindow ( )
    {

	return m_primaryWindow;

    }

    public String toString ( )
    {

	return this.m_windowId;
    }
	// end toString ( )

    /***************************************************************************
     * setWindowSize - Sets the size of the window, in pixels.
     *
     * @param requestedWindowSize
     *            Requested size of the window
     ***************************************************************************
     */
    public void setWindowSize ( java.awt.Dimension requestedWindowSize )
    {

	this.setSize ( requestedWindowSize );
    }
	// end setWindowSize ( java.awt.Dimension )

    /***************************************************************************
     * centerWindow - Centers this UIWindow on the screen.
     ***************************************************************************
     */
    public void centerWindow ( )
    {

	// The window is centered on the screen size from UIConstants using its current size, so it
	// should be sized before this call.
	this.setLocation ( UIConstants.SCREEN_WIDTH / 2 - this.getSize ( ).width
		/ 2, UIConstants.SCREEN_HEIGHT / 2 - this.getSize ( ).height / 2 );
    }
	// end centerWindow ( )

    /**
     * Sets the component that resides in the center of the window. Any existing
     * center component is removed first. <BR>
     * <BR>
     *
     * If a null object is passed, an empty panel with a lowered bevel border is used
     * as the center component. Otherwise the given component is added and the window
     * is packed.
     *
     * @param component
     *            The new center component (a javax.swing.JComponent), or null
     * 
     */
    public void setCenterComponent ( Object component )
    {

	// Remove the existing center component if there is one
	if ( centerComponent != null )
	{
	    // The old component is removed before the new one is added, so the content pane holds at
	    // most one center component.
	    this.removeCenterComponent ( );
	}

	// Null installs a placeholder panel without packing. Any other value is added and the window
	// is packed to fit it. Passing a non-JComponent fails the cast.
	if ( component == null )
	{
	    // Add a new empty panel for the center object
	    this.centerComponent = new javax.swing.JPanel ( );
	    ( ( javax.swing.JPanel ) centerComponent )
	    .setBorder ( new javax.swing.border.BevelBorder (
		    javax.swing.border.BevelBorder.LOWERED ) );
	    ( ( javax.swing.JPanel ) centerComponent )
	    .setBackground ( java.awt.SystemColor.desktop );
	    this.getContentPane ( ).add ( this.centerComponent );
	}
	else
	{

	    // This is just a generic component, we don't care what kind of
	    // component
	    // it is - it doesn't matter.
	    this.centerComponent = ( javax.swing.JComponent ) component;
	    this.getContentPane ( ).add ( this.centerComponent );
	    this.pack ( );
	}
    }
	// end setCenterComponent ( Object )

    /***************************************************************************
     * removeComponent - Removes a component from the window
     *
     * @param component
     *            The javax.swing.JComponent to remove
     ***************************************************************************
     */
    public void removeComponent ( Object component )
    {

	this.getContentPane ( ).remove ( ( javax.swing.JComponent ) component );
	this.pack ( );
    }
	// end removeComponent ( Object )

    /**
     * Removes the component in the center of the window.
     */
    public void removeCenterComponent ( )
    {

	if ( this.centerComponent != null )
	{
	    this.getContentPane ( ).remove ( this.centerComponent );
	    this.centerComponent = null;
	}

	this.validate ( );
    }
	// end removeCenterComponent ( )

    public java.awt.Component getCenterComponent ( )
    {

	return this.centerComponent;
    }

    /***************************************************************************
     * setCloseEvent - Sets the event and attributes of that event to be generated
     * when the user closes the window
     *
     * @param theCloseEvent
     *            Event to be generated
     * @param eventAttributes
     *            Attributes to be associated with the event
     * @param callbackObject
     *            The object the event should be sent to
     ***************************************************************************
     */
    public void setCloseEvent ( String theCloseEvent, Object[] eventAttributes,
	    pnm.util.PnmActiveObject callbackObject )
    {

	m_pnmCloseEvent = theCloseEvent;
	m_pnmCloseEventAttrs = eventAttributes;
	m_callbackObject = callbackObject;

	// Each call adds another listener. All of them read the current field values, so after several
	// calls the latest event fires once for each registration.
	this.addWindowListener ( new java.awt.event.WindowAdapter ( ) {

	    /**
	     * Completes the actions (generating the event) when the Window closed
	     *
	     * @param e
	     *            java.awt.event.WindowEvent
	     */
	    public void windowClosing ( java.awt.event.WindowEvent e )
	    {

		// Generate the close event for the callback object
		pnm.util.PnmEventDistributor.generateEvent ( new PnmEvent (
			m_pnmCloseEvent, m_pnmCloseEventAttrs ),
			( ( pnm.util.PnmActiveObject ) m_callbackObject ) );
	    }
		// end windowClosing ( )
	} );
    }
	// end setCloseEvent ( String, Object[], PnmActiveObject )

    /***************************************************************************
     * setWindowIcon - Sets the name of the icon to be used for the window
     *
     * @param iconName
     *            Name of the icon, looked up through the ImageFactory
     ***************************************************************************
     */
    public void setWindowIcon ( String iconName )
    {

	LOG.enter ( "setWindowIcon", iconName );

	javax.swing.ImageIcon imageIcon = pnm.ui.ImageFactory.getIcon ( iconName );

	if ( imageIcon != null )
	{
	    this.setIconImage ( imageIcon.getImage ( ) );
	}

	LOG.exit ( "setWindowIcon" );
    }
	// end setWindowIcon( iconName )

    public void bringToFront ( )
    {

    }

    // Pulldown menu methods
    /***************************************************************************
     * addPulldownMenu - Adds a Pulldown Menu to the window's menu bar.
     *
     * @param menuName
     *            Name of the menu
     * @param mnemonic
     *            Mnemonic for the menu
     ***************************************************************************
     */
    public void addPulldownMenu ( String menuName, String mnemonic )
    {

	// If the JMenuBar isn't setup yet, do that now
	if ( this.getJMenuBar ( ) == null )
	{
	    this.setJMenuBar ( new javax.swing.JMenuBar ( ) );
	}

	javax.swing.JMenu jMenu = null;

	// A menu name already in the cache is not added again, so repeated calls are harmless.
	if ( ( jMenu = this.pulldownMenuCache.get ( menuName ) ) == null )
	{
	    // Attempt to translate the menuName & then create the menu
	    String translatedMenuName = pnm.util.Translator.defaultTranslate (
		    1, menuName );
	    jMenu = new javax.swing.JMenu ( translatedMenuName );

	    // Set the menu mnemonic if necessary
	    String newMnemonic = pnm.util.Translator.defaultTranslate (
		    1, mnemonic );

	    if ( ( newMnemonic != null ) && ( !newMnemonic.equals ( "" ) ) )
	    {
		// Only the first character of the translated mnemonic is used.
		jMenu.setMnemonic ( newMnemonic.charAt ( 0 ) );
	    }

	    // Disable the menu (it will be enabled later when a menu item is added)
	    jMenu.setEnabled ( false );

	    // Add the menu and cache reference to it
	    this.pulldownMenuCache.put ( menuName, jMenu );
	    this.getJMenuBar ( ).add ( jMenu );
	}
    }
	// end addPulldownMenu ( String, String )

    /***************************************************************************
     * addMenuItemSeparator - Adds a separator at the insertion point for the
     * specified menu, or to the popup menu if no menu name is given
     *
     * @param menuName
     *            Menu where the separator is to be added
     ***************************************************************************
     */
    public void addMenuItemSeparator ( String menuName )
    {

	if ( menuName != null )
	{
	    // Get a reference to the menu from the cache
	    javax.swing.JMenu jMenu = ( javax.swing.JMenu ) this.pulldownMenuCache
	    .get ( menuName );

	    // Verify we got a menu, if we did, add the separator
	    if ( jMenu != null )
	    {
		jMenu.addSeparator ( );
	    }
	    else
	    {
		LOG.warn ( "Couldn't find menu " + menuName );
	    }
	}
	else
	{
	    // A null menu name targets the popup menu, which must already exist.
	    this.popupMenu.addSeparator ( );
	}
    }
	// end addMenuItemSeprartor ( String )

    /***************************************************************************
     * addPulldownMenuItem - Adds a new item to the specified menu <BR>
     * <BR>
     *
     * NOTE: If the menuName doesn't exist as a menu, this call will do nothing.
     *
     * @param menuName
     *            Menu the item is to be added to
     * @param itemName
     *            Name of the item
     * @param statusBarText
     *            Text (if any) to be shown in the status bar when the user rolls the
     *            mouse over the menu item
     * @param mnemonic
     *            Menu item mnemonic (if any)
     * @param accelerator
     *            Accelerator to be associated with the menu (if any)
     * @param eventName
     *            Name of the operation (eventName) to be posted when this item is
     *            selected
     * @param handlerClassName
     *            Class name of the class which will handle this event name
     ***************************************************************************
     */
    public void addPulldownMenuItem ( String menuName, String itemName,
	    String statusBarText, String mnemonic, String accelerator,
	    String eventName, String handlerClassName )
    {

	javax.swing.JMenuItem jmi = null;
	javax.swing.JMenu jMenu = null;

	LOG.trace ( "addPulldownMenuItem - Adding menu item " + itemName + " to "
		+ menuName );

	// See if the menuName exists in the menu cache, if so, get a reference
	// to the menu
	if ( ( jMenu = ( javax.swing.JMenu ) this.pulldownMenuCache.get ( menuName ) ) != null )
	{
	    String translatedMenuItemName = pnm.util.Translator.defaultTranslate (
		    1, itemName );
	    jmi = new javax.swing.JMenuItem ( translatedMenuItemName );

	    // Setup the new menu item
	    this.setupActionItem ( jmi, itemName, pnm.util.Translator
		    .defaultTranslate ( 7,
			    statusBarText ), pnm.util.Translator.defaultTranslate (
				    1, mnemonic ),
				    pnm.util.Translator.defaultTranslate (
					    1, accelerator ), eventName,
					    handlerClassName );

	    this.pulldownMenuItemCache.put ( itemName, jmi );

	    // Add the item into the menu & make sure the menu is enabled
	    jMenu.add ( jmi );
	    jMenu.setEnabled ( true );
	}
	else
	{
	    LOG.error ( "addPulldownMenuItem - Couldn't find menu " + menuName
		    + " while adding " + itemName );
	}
    }
	// end addPulldownMenuItem ( String, String, String, String,
    // String,
    // String, String )

    /***************************************************************************
     * addPulldownMenuItem - Adds a ready-made menu item, which posts its own
     * event when selected (e.g. a UIMenuItem), to the specified menu <BR>
     * <BR>
     *
     * NOTE: If the menuName doesn't exist as a menu, this call will do nothing.
     *
     * @param menuName
     *            Menu the item is to be added to
     * @param item
     *            The menu item
     * @param statusBarText
     *            Text (if any) to be shown in the status bar when the user rolls the
     *            mouse over the menu item
     ***************************************************************************
     */
    public void addPulldownMenuItem ( String menuName, javax.swing.JMenuItem item,
	    String statusBarText )
    {

	javax.swing.JMenu jMenu = this.pulldownMenuCache.get ( menuName );

	if ( jMenu != null )
	{
	    this.setupActionItem ( item, item.getText ( ), pnm.util.Translator
		    .defaultTranslate ( 7, statusBarText ), null, null, null, null );

	    this.pulldownMenuItemCache.put ( item.getText ( ), item );

	    jMenu.add ( item );
	    jMenu.setEnabled ( true );
	}
	else
	{
	    LOG.error ( "addPulldownMenuItem - Couldn't find menu " + menuName
		    + " while adding " + item.getText ( ) );
	}
    }
	// end addPulldownMenuItem ( String, JMenuItem, String )

    /***************************************************************************
     * deleteMenuItem - Deletes the menuitem specified from the pulldown-menu
     * or popup-menu of the current window
     *
     * @param menuItemName
     *            Menu item to be removed
     * @param menuType
     *            Provides a way to check which pulldown-menu or which popup-menu
     *            should be used.
     * @return - <li>If returns <b>true</b>, this indicates that the menu
     *         item was succesfully deleted.
     *         <li>If returns <b>false</b>, this is respresents an error condition
     *         where either no such menu-item exist or the menu type is unknown.
     ***************************************************************************
     */

    public boolean deleteMenuItem ( String menuItemName, int menuType )
    {

	java.util.Enumeration<JMenu> enumeration = null;
	javax.swing.JMenuItem menuItem = null;
	boolean isFound = false;
	javax.swing.JMenu originalMenu = null;
	boolean isSeparatorInformationFound = false;

	LOG.trace ( "deleteMenuItem - Deleting menu item " + menuItemName );

	// Get a reference to the specified menu-cache in the current window.
	// If there is not a reference, print an error, otherwise, search this
	// menu for the specifed menu item.
	if ( menuType == 0 )
	{
	    enumeration = this.pulldownMenuCache.elements ( );
	}
	else
	{
	    if ( menuType == 1 )
	    {
		enumeration = this.popupMenuCache.elements ( );
	    }
	    else
	    {
		// Only menu types 0 (pulldown cache) and 1 (popup cache) are searched. Any other value
		// returns false without logging.
		return isFound;
	    }
	}

	// Search through the menu cache to find a reference to the
	// specified menu
	while ( enumeration.hasMoreElements ( ) && ( !isFound ) )
	{
	    originalMenu = ( javax.swing.JMenu ) enumeration.nextElement ( );
	    int itemCount = originalMenu.getItemCount ( );
	    for ( int i = 0 ; i < itemCount ; i++ )
	    {
		menuItem = originalMenu.getItem ( i ); // Get a menu
		if ( menuItem == null )
		{
		    // getItem returns null for separators. This flag records that the slot just before the
		    // next item was a separator.
		    isSeparatorInformationFound = true;
		    continue; // A separator, go on with the next item
		}
		else
		{
		    // Check to see if this is a menu-item we are looking for,
		    // if not
		    // Skip it.
		    boolean isTheRequiredMenuItem = false;
		    String actionCommand = menuItem.getActionCommand ( );

		    if ( actionCommand.equals ( menuItemName ) )
		    {
			isTheRequiredMenuItem = true;
		    }

		    if ( !isTheRequiredMenuItem )
		    {
			// Any real item that does not match resets the flag, so only a separator directly
			// before the target counts.
			isSeparatorInformationFound = false;
			continue;
		    }

		    // The item is found and removed at index i. The steps below then tidy the separators
		    // next to the gap. Menu items are matched by action command, which setupActionItem
		    // sets to the untranslated item name.
		    originalMenu.remove ( i );
		    isFound = true; // Find the required menu-item already.

		    // If a new item is added to the place where separator is
		    // supposed to exist, then delete the separator.
		    int itemCountAfterRemoved = originalMenu.getItemCount ( );
		    // A separator directly before the removed item is dropped if another separator now
		    // sits at index i. This stops two separators ending up next to each other.
		    if ( ( i < itemCountAfterRemoved )
			    && ( isSeparatorInformationFound == true )
			    && ( originalMenu.getItem ( i ) == null ) )
		    {
			// Delete the extra separator
			originalMenu.remove ( i );
			itemCountAfterRemoved = originalMenu.getItemCount ( );
		    }

		    // Delete extra separators after delete selected menu-item
		    // if any
		    if ( ( itemCountAfterRemoved > 0 )
			    && ( originalMenu.getItem ( itemCountAfterRemoved - 1 ) == null ) )
		    {
			originalMenu.remove ( itemCountAfterRemoved - 1 );
			itemCountAfterRemoved = originalMenu.getItemCount ( );
		    }

		    // A separator left as the first entry is removed too, so the menu never starts with a
		    // divider.
		    if ( ( itemCountAfterRemoved > 0 )
			    && ( originalMenu.getItem ( 0 ) == null ) )
		    {
			originalMenu.remove ( 0 );
		    }

		    // Only the first match is deleted. The outer loop also stops once isFound is set.
		    break;
		}
	    }
	}

	// If the menu-item specified doesn't exist, print a error message.
	if ( !isFound )
	{
	    LOG.warn ( "Attempted to delete menu item " + menuItemName + " from "
		    + enumeration.toString ( ) + " - it dosn't exist!" );
	}
	return isFound;

    }
	// end deteleMenuItem ( )

    /***************************************************************************
     * setPulldownCheckBoxMenuItemState - Sets the state of the selected
     * checkBox menu-item
     *
     * @param isSelected
     *            New state of the checkBox menu-item
     * @param menuItemName
     *            Menu item name which is the key to get the reference of menu-item
     *            from menu cache
     * @return - <li>If returns <b>true</b>, this indicates that the menu
     *         item was succesfully updated.
     *         <li>If returns <b>false</b>, this is respresents an error condition
     *         where no such menu-item exist or this is not instance of
     *         checkBoxMenuItem.
     ***************************************************************************
     */
    public boolean setPulldownCheckBoxMenuItemState ( boolean isSelected,
	    String menuItemName )
    {

	javax.swing.JMenuItem checkBoxMenuItem = this.pulldownMenuItemCache
	.get ( menuItemName );
	boolean result = false;

	if ( checkBoxMenuItem instanceof javax.swing.JCheckBoxMenuItem )
	{
	    if ( checkBoxMenuItem != null )
	    {
		( ( javax.swing.JCheckBoxMenuItem ) checkBoxMenuItem ).setState ( isSelected );
		LOG
		.trace ( "setPulldownCheckBoxMenuItemState - Change the state of the check box menu item. New state: "
			+ isSelected );
		result = true;
	    }
	}
	else
	{
	    LOG
	    .error ( "setPulldownCheckBoxMenuItemState -  This is not instance of checkBoxMenuItem!" );
	    result = false;
	}

	return result;
    }
	// end setPulldownCheckBoxMenuItemState ( )

    /***************************************************************************
     * addPulldownCheckBoxMenuItem - Adds a new checkbox item to the specified
     * menu <BR>
     * <BR>
     *
     * NOTE: If the menuName doesn't exist as a menu, this call will do nothing.
     *
     * @param menuName
     *            Menu the item is to be added to
     * @param itemName
     *            Name of the item
     * @param statusBarText
     *            Text (if any) to be shown in the status bar when the user rolls the
     *            mouse over the menu item
     * @param mnemonic
     *            Mnemonic (if any)
     * @param accelerator
     *            Accelerator to be associated with the menu (if any)
     * @param eventName
     *            Name of the operation (eventName) to be posted when this item is
     *            selected
     * @param handlerClassName
     *            Class name of the class which will handle this event name
     ***************************************************************************
     */
    public void addPulldownCheckBoxMenuItem ( String menuName, String itemName,
	    String statusBarText, String mnemonic, String accelerator,
	    String eventName, String handlerClassName )
    {

	javax.swing.JMenu jMenu = null;
	javax.swing.JCheckBoxMenuItem checkBoxMenuItem = null;

	LOG.trace ( "addPulldownCheckBoxMenuItem - Adding checkbox menu item "
		+ itemName + " to " + menuName );

	// See if the menuName exists in the menu cache, if so, get a reference
	// to the menu
	if ( ( jMenu = ( javax.swing.JMenu ) this.pulldownMenuCache.get ( menuName ) ) != null )
	{
	    String translatedMenuItemName = pnm.util.Translator
	    .defaultTranslate ( 1, itemName );
	    checkBoxMenuItem = new javax.swing.JCheckBoxMenuItem (
		    translatedMenuItemName );

	    // Setup the new menu item
	    this.setupActionItem ( checkBoxMenuItem, itemName, pnm.util.Translator
		    .defaultTranslate ( 7,
			    statusBarText ), pnm.util.Translator.defaultTranslate (
				    1, mnemonic ),
				    pnm.util.Translator.defaultTranslate (
					    1, accelerator ), eventName,
					    handlerClassName );
	    // New checkbox items start selected.
	    checkBoxMenuItem.setState ( true ); // New menu-items are selected
	    // by default.

	    this.pulldownMenuItemCache.put ( itemName, checkBoxMenuItem );

	    // Add the item into the menu & make sure the menu is enabled
	    jMenu.add ( checkBoxMenuItem );
	    jMenu.setEnabled ( true );
	}

	else
	{
	    LOG.error ( "addPulldownCheckBoxMenuItem - Couldn't find menu "
		    + menuName + " while adding " + itemName );
	}
    }
	// end addPulldownCheckBoxMenuItem ( )

    public void addCascadePulldownMenuItem ( String menuName, String itemName,
	    String statusBarText, String mnemonic, String accelerator )
    {

	javax.swing.JMenu actionItem = null;
	javax.swing.JMenu jMenu = null;

	LOG.trace ( "addCascadePulldownMenuItem - Adding cascade menu item "
		+ itemName + " to " + menuName );

	// See if the menuName exists in the menu cache, if so, get a reference
	// to the menu

	if ( ( jMenu = ( javax.swing.JMenu ) this.pulldownMenuCache.get ( menuName ) ) != null )
	{
	    // NOTE: Cascading menu items (JMenu's) get no accelerator.

	    String translatedMenuItemName = pnm.util.Translator
	    .defaultTranslate ( 1, itemName );
	    actionItem = new javax.swing.JMenu ( translatedMenuItemName );

	    // Setup the new menu item
	    this.setupActionItem ( actionItem, itemName, pnm.util.Translator
		    .defaultTranslate ( 7,
			    statusBarText ), pnm.util.Translator.defaultTranslate (
				    1, mnemonic ), null, null, null );

	    // Disable the menu (or if items are added later, they can be enabled
	    // automatically)
	    actionItem.setEnabled ( false );

	    // Add the menu and cache reference to it
	    this.pulldownMenuCache.put ( itemName, actionItem );
	    jMenu.add ( actionItem );
	    jMenu.setEnabled ( true );
	}
	else
	{
	    LOG.error ( "addCascadePulldownMenuItem - Couldn't find menu "
		    + menuName + " while adding " + itemName );
	}
    }
	// end addCascadePulldownMenuItem ( String, String, String, String, String )

    // Popup menu methods --------------------------------------
    /***************************************************************************
     * addPopupMenuItem - Add a new item to the popup menu (if the name is found
     * to be the name of a cascading menu brought onto the popup by calling
     * addCascadePopupMenuItem ( ), then the item is added to the cascading menu).
     *
     * @param menuName
     *            Menu the item is to be added to
     * @param itemName
     *            Name of the item
     * @param statusBarText
     *            Text (if any) to be shown in the status bar when the user rolls the
     *            mouse over the menu item
     * @param mnemonic
     *            Mnemonic for the popup (if any)
     * @param accelerator
     *            Accelerator to be associated with the menu (if any)
     * @param eventName
     *            Name of the operation (eventName) to be posted when this item is
     *            selected
     * @param handlerClassName
     *            Class name of the class which will handle this event name
     ***************************************************************************
     */
    public void addPopupMenuItem ( String menuName, String itemName,
	    String statusBarText, String mnemonic, String accelerator,
	    String eventName, String handlerClassName )
    {

	javax.swing.JMenuItem jmi = null;
	javax.swing.JMenu jMenu = null;

	LOG.trace ( "addPopupMenuItem - Adding popup menu item " + itemName
		+ " to " + menuName );

	// Make sure we have a popup, each window creates its own one
	// when the first item is added

	if ( this.popupMenu == null )
	{
	    // The popup menu is created lazily by the first popup item or cascade menu.
	    this.popupMenu = new javax.swing.JPopupMenu ( );
	}

	// See if the menuName exists in the menu cache, if so, get a reference
	// to the menu
	if ( menuName != null )
	{
	    // A null or unknown menu name sends the item to the root popup menu.
	    jMenu = ( javax.swing.JMenu ) this.popupMenuCache.get ( menuName );
	}

	String translatedMenuItemName = pnm.util.Translator.defaultTranslate (
		1, itemName );
	jmi = new javax.swing.JMenuItem ( translatedMenuItemName );

	// Setup the new menu item
	this.setupActionItem ( jmi, itemName, pnm.util.Translator
		.defaultTranslate ( 7,
			statusBarText ), pnm.util.Translator.defaultTranslate (
				1, mnemonic ), pnm.util.Translator
				.defaultTranslate ( 1, accelerator ),
				eventName, handlerClassName );

	this.popupMenuItemCache.put ( itemName, jmi );

	if ( jMenu != null )
	{
	    // Add the new item to the JMenu
	    jMenu.add ( jmi );
	    jMenu.setEnabled ( true );
	}
	else
	{
	    // Add the new item to the generic popup menu
	    this.popupMenu.add ( jmi );
	}
    }
	// end addPopupMenuItem ( String, String, String, String, String, String,
    // String )

    /***************************************************************************
     * addCascadePopupMenuItem - Brings a cascading menu onto the popup menu <BR>
     * <BR>
     *
     * The cascading menu is added to the named popup menu if it exists, otherwise to
     * the root popup menu. Later calls using this item name as the menuName parameter
     * attach their items to this cascading menu.
     *
     * @param menuName
     *            Menu the item is to be added to
     * @param itemName
     *            Name of the item
     * @param statusBarText
     *            Text (if any) to be shown in the status bar when the user rolls the
     *            mouse over the menu item
     * @param mnemonic
     *            Mnemonic for the menu (if any)
     * @param accelerator
     *            Not used for cascading menus
     ***************************************************************************
     */
    public void addCascadePopupMenuItem ( String menuName, String itemName,
	    String statusBarText, String mnemonic, String accelerator )
    {

	javax.swing.JMenu jmi = null;
	javax.swing.JMenu jMenu = null;

	LOG.trace ( "addCascadePopupMenuItem - Adding cascade popup menu item "
		+ itemName + " to " + menuName );

	// Make sure we have a popup
	if ( this.popupMenu == null )
	{
	    this.popupMenu = new javax.swing.JPopupMenu ( );
	}

	// See if the menuName exists in the menu cache, if so, get a reference
	// to the menu
	if ( menuName != null )
	{
	    jMenu = ( javax.swing.JMenu ) this.popupMenuCache.get ( menuName );
	}

	// NOTE: Cascading menu items (JMenu's) get no accelerator.

	String translatedMenuItemName = pnm.util.Translator.defaultTranslate (
		1, itemName );
	jmi = new javax.swing.JMenu ( translatedMenuItemName );

	// Setup the new menu item
	this.setupActionItem ( jmi, itemName, pnm.util.Translator
		.defaultTranslate ( 7, statusBarText ),
		pnm.util.Translator.defaultTranslate (
			1, mnemonic ), null, null, null );

	// Disable the menu (or if items are added later, they can be enabled
	// automatically)
	jmi.setEnabled ( false );

	// Add the menu into the popup and cache reference to it
	this.popupMenuCache.put ( itemName, jmi );

	if ( jMenu != null )
	{
	    // Add the new item to the JMenu
	    jMenu.add ( jmi );
	    jMenu.setEnabled ( true );
	}
	else
	{
	    // Add the new item to the generic popup menu
	    this.popupMenu.add ( jmi );
	}
    }
	// end addCascadePopupMenuItem ( String, String, String, String, String )

    // Private methods used for adding/setting up pull-down menu/toolbar
    // items -------------------------------
    /***************************************************************************
     * setupActionItem - Utility method for setting up different types of action
     * items (menu or toolbar items, etc)
     *
     * @param actionItem
     *            javax.swing.AbstractButton Action item to be setup
     * @param itemName
     *            Untranslated name for the action item (the name is also used as the
     *            getActionCommand string)
     * @param statusBarText
     *            Text (if any) to be shown in the status bar when the user rolls the
     *            mouse over the menu item
     * @param mnemonic
     *            Mnemonic (if any)
     * @param accelerator
     *            Accelerator to be associated with the menu, can be null
     * @param eventName
     *            Name of the operation (eventName) to be posted in order to execute
     *            this action
     * @param handlerClassName
     *            Name of the class which is to handle this action
     ***************************************************************************
     */
    private void setupActionItem ( javax.swing.AbstractButton actionItem,
	    String itemName, String statusBarText, String mnemonic,
	    String accelerator, String eventName, String handlerClassName )
    {

	LOG.trace ( "setupActionItem - Setting up item " + actionItem.getText ( )
		+ " , untranslated name:" + itemName + " , mnemonic:"
		+ mnemonic + " , accelerator:" + accelerator
		+ " , operation class name:" + handlerClassName );

	// Set the menu & item mnemonics
	if ( ( mnemonic != null ) && ( !mnemonic.equals ( "" ) ) )
	{
	    // Only the first character of the mnemonic is used. A null or empty mnemonic leaves the
	    // item without one.
	    actionItem.setMnemonic ( mnemonic.charAt ( 0 ) );
	}

	// If the action item is a menu item, set the menu item accelerator
	if ( ( accelerator != null ) && ( !accelerator.equals ( "" ) )
		&& ( actionItem instanceof javax.swing.JMenuItem ) )
	{
	    ( ( javax.swing.JMenuItem ) actionItem )
	    .setAccelerator ( KeyStroke.getKeyStroke (
		    accelerator.charAt ( 0 ), java.awt.Event.CTRL_MASK ) );
	}

	// Setup the operation handler based on the click event and handler
	// information
	String actionCommand = null;
	OperationHandlerIfc handler = null;

	// The untranslated item name becomes the action command. OperationRunner maps it back through
	// itemNameToOperationNameMap and deleteMenuItem matches on it, so both depend on it being the
	// raw name.
	actionCommand = new String ( itemName );

	actionItem.setActionCommand ( actionCommand );

	// Cache a reference to the class that will handle this event
	if ( ( handlerClassName != null ) && ( !handlerClassName.equals ( "" ) )
		&& ( eventName != null ) && ( !eventName.equals ( "" ) ) )
	{
	    handler = this.registerOperationHandler ( handlerClassName );

	    if ( handler != null )
	    {
		// Both maps are filled only when a handler loads. With no handler the item gets no action
		// listener, and clicking it does nothing.
		this.operationNameToOperationHandlerMap.put ( eventName,
			handler );
		this.itemNameToOperationNameMap.put ( itemName, eventName );

		// The listener is this window. Every registered item ends up in actionPerformed, which
		// starts a fresh OperationRunner thread.
		actionItem.addActionListener ( this );
	    }
	}
	else
	{
	    LOG.warn ( "Missing operation handler or operation name for "
		    + actionItem.getText ( )
		    + ", no events will be sent from this item!" );
	}

	// If we need to, setup a mouse adapter so we can display the status
	// bar text when a user rolls over this item - This really only
	// applies to menu items, but can be called for any type of action
	// item.
	if ( statusBarText != null )
	{
	    // The text is captured in a final copy so the listener keeps the value given at setup
	    // time.
	    final String statusText = new String ( statusBarText );
	    actionItem.addMouseListener ( new java.awt.event.MouseAdapter ( ) {

		/**
		 * Restores the non-transient status message when the item is clicked
		 *
		 * @param e
		 *            java.awt.event.MouseEvent
		 */
		public void mouseClicked ( java.awt.event.MouseEvent e )
		{

		    // Click, press, exit and release all restore the non-transient message. The rollover
		    // text is therefore shown only while the pointer is over the item.
		    updateStatusBar ( m_nonTransientStatusMessage );   // Restore the non-transient message

		}
		    // end mouseClicked ( )

		/**
		 * Updates the status bar with a new status message once the mouse rolls over the
		 * item
		 *
		 * @param e
		 *            java.awt.event.MouseEvent
		 */
		public void mouseEntered ( java.awt.event.MouseEvent e )
		{

		    updateStatusBar ( statusText );

		}
		    // end mouseEntered ( )

		/**
		 * Restores the non-transient status message once the mouse exits the item
		 *
		 * @param e
		 *            java.awt.event.MouseEvent
		 */
		public void mouseExited ( java.awt.event.MouseEvent e )
		{

		    updateStatusBar ( m_nonTransientStatusMessage );   // Restore the non-transient message

		}
		    // end mouseExited ( )

		public void mouseReleased ( java.awt.event.MouseEvent e )
		{
		    if ( centerComponent instanceof pnm.ui.UINavigator )
		    {
			java.awt.Component rightComp = ( ( pnm.ui.UINavigator ) centerComponent )
			.getRightComponent ( );

			if ( rightComp instanceof javax.swing.JDesktopPane )
			{
			    javax.swing.JInternalFrame[] iFrames = ( ( javax.swing.JDesktopPane ) rightComp )
			    .getAllFrames ( );

			    if ( iFrames != null )
			    {
				int i = 0;
				boolean isDesktopActive = false;

				// Frames are deactivated in order until one of them reports true. Frames after
				// that one are left untouched.
				while ( ( i < iFrames.length ) && ( !isDesktopActive ) )
				{
				    // This cast assumes every internal frame on the desktop is a UIInternalFrame.
				    isDesktopActive = ( ( pnm.ui.UIInternalFrame ) iFrames[i] )
				    .deactiveInternalFrame ( );
				    i++;

				}
			    }
			}
		    }

		    updateStatusBar ( m_nonTransientStatusMessage );   // Restore the non-transient message

		}
		    // end mouseReleased ( )

		public void mousePressed ( java.awt.event.MouseEvent e )
		{
		    updateStatusBar ( m_nonTransientStatusMessage );   // Restore the non-transient message
		}
		    // end mousePressed ( )

	    } );
	}
    }
	// end setupActionItem ( )

    /**
     * Utility to determine whether the operation handler has already been cached -
     * if it has, just return it, if not, create it and then cache it.
     *
     * @param classNameString
     *            String
     * @return OperationHandlerIfc
     */
    private OperationHandlerIfc registerOperationHandler (
	    String classNameString )
    {

	OperationHandlerIfc handler = null;

	try
	{
	    // Handlers are cached by class name, so every item naming the same class shares one
	    // instance within this window.
	    if ( ( handler = this.operationHandlerCache
		    .get ( classNameString ) ) == null )
	    {
		// When a class loader has been set through setCssClassLoader, it is used for every window
		// because the field is static. Otherwise Class.forName loads the class.
		if ( UIWindow.m_cssclassloader == null )
		{
		    handler = ( OperationHandlerIfc ) Class.forName (
			    classNameString ).newInstance ( );
		}
		else
		{
		    // Load the handler through the configured class loader
		    java.lang.Class c = UIWindow.m_cssclassloader.loadClass (
			    classNameString );
		    if ( null != c )
		    {
			handler = ( OperationHandlerIfc ) c.newInstance ( );
		    }
		}

		// A handler that fails to load is not cached, so a later call tries to load it again. In
		// that case the method returns null.
		if ( null != handler )
		{
		    this.operationHandlerCache.put ( classNameString, handler );
		}
	    }
	}
	catch (  ClassNotFoundException cnfe )
	{
	    LOG.error ( "registerOperationHandler - Couldn't load handler: "
		    + classNameString, cnfe );
	}
	catch (  InstantiationException ie )
	{
	    LOG.error ( "registerOperationHandler - Couldn't instantiate handler: "
		    + classNameString, ie );
	}
	catch (  IllegalAccessException iae )
	{
	    LOG.error ( "registerOperationHandler - Couldn't access handler: "
		    + classNameString, iae );
	}
	catch (  java.lang.Throwable jlt )
	{
	}

	return handler;
    }
	// end registerOperationHandler ( String )

    /**
     * Gives the UIWindow object the callback object reference which should be used
     * for any messages or events posted by this object
     */
    public void setCallbackObject ( Object callbackObject )
    {

	m_callbackObject = callbackObject;
    }
	// end setCallbackObject ( Object )

    /**
     * Returns the callback object reference associated with this window
     */
    public Object getCallbackObject ( )
    {

	return m_callbackObject;
    }
	// end getCallbackObject ( )

    // Menu, toolbar and popup-menu menu item handling methods ----
    /***************************************************************************
     * enableMenuItem - Enables a single menu item
     *
     * @param menuItemName
     *            Name of the item to be enabled
     ***************************************************************************
     */
    public void enableMenuItem ( String menuItemName )
    {

	LOG.enter ( "enableMenuItem", menuItemName );

	this.updateActionItem ( menuItemName, true, this.pulldownMenuItemCache );

	LOG.exit ( "enableMenuItem" );
    }
	// end enableMenuItem ( String )

    /***************************************************************************
     * disableMenuItem - Disables a single menu item
     *
     * @param menuItemName
     *            Name of the item to be disabled
     ***************************************************************************
     */
    public void disableMenuItem ( String menuItemName )
    {

	LOG.enter ( "disableMenuItem", menuItemName );

	this.updateActionItem ( menuItemName, false, this.pulldownMenuItemCache );

	LOG.exit ( "disableMenuItem" );
    }
	// end disableMenuItem ( String )

    /**
     * enableMenu - Enables the pulldown and popup menu of the given name
     *
     * @param menuName
     *            Name of the menu to be enabled
     */
    public void enableMenu ( String menuName )
    {

	this.enablePulldownMenu ( menuName );
	this.enablePopupMenu ( menuName );

    }
	// end enableMenu ( String )

    /***************************************************************************
     * enablePulldownMenu - Enables a pulldown menu and all of its items
     *
     * @param menuName
     *            Name of the menu to be enabled
     ***************************************************************************
     */
    public void enablePulldownMenu ( String menuName )
    {

	LOG.enter ( "enablePulldownMenu", menuName );

	this.updateActionItem ( menuName, true, this.pulldownMenuCache );

	LOG.exit ( "enablePulldownMenu" );
    }
	// end enablePulldownMenu ( String )

    /**
     * enablePopupMenu - Enables a popup menu and all of its items
     *
     * @param menuName
     *            Name of the menu to be enabled
     */
    public void enablePopupMenu ( String menuName )
    {

	LOG.enter ( "enablePopupMenu", menuName );

	this.updateActionItem ( menuName, true, this.popupMenuCache );

	LOG.exit ( "enablePopupMenu" );
    }
	// end enablePopupMenu ( String )

    /***************************************************************************
     * disableMenu - Disables the pulldown and popup menu of the given name.
     *
     * @param menuName
     *            Name of the menu to be disabled
     ***************************************************************************
     */
    public void disableMenu ( String menuName )
    {

	this.disablePulldownMenu ( menuName );
	this.disablePopupMenu ( menuName );
    }
	// end disableMenu ( String )

    /***************************************************************************
     * disablePulldownMenu - Disables an entire pulldown menu and all of its items
     *
     * @param menuName
     *            Name of the menu to be disabled
     ***************************************************************************
     */
    public void disablePulldownMenu ( String menuName )
    {

	LOG.enter ( "disablePulldownMenu", menuName );

	this.updateActionItem ( menuName, false, this.pulldownMenuCache );

	LOG.exit ( "disablePulldownMenu" );
    }
	// end disablePulldownMenu ( String )

    /**
     * disablePopupMenu - Disables an entire popup menu and all of its items
     *
     * @param menuName
     *            Name of the menu to be disabled
     */
    public void disablePopupMenu ( String menuName )
    {

	LOG.enter ( "disablePopupMenu", menuName );

	this.updateActionItem ( menuName, false, this.popupMenuCache );

	LOG.exit ( "disablePopupMenu" );
    }
	// end disablePopupMenu ( String )

    public JPopupMenu getPopupMenu ( )
    {

	return this.popupMenu;
    }
	// end getPopupMenu ( )

    /**
     * enablePopupMenuItem - Enables a single item in the popup menu
     *
     * @param menuItemName
     *            Name of the item in the popup menu to be enabled
     */
    public void enablePopupMenuItem ( String menuItemName )
    {

	LOG.enter ( "enablePopupMenuItem", menuItemName );

	this.updateActionItem ( menuItemName, true, this.popupMenuItemCache );

	LOG.exit ( "enablePopupMenuItem" );
    }
	// end enablePopupMenuItem ( String )

    /**
     * disablePopupMenuItem - Disables a single item in the popup menu.
     *
     * @param menuItemName
     *            Name of the item in the popup menu to be disabled
     */
    public void disablePopupMenuItem ( String menuItemName )
    {

	LOG.enter ( "disablePopupMenuItem", menuItemName );

	this.updateActionItem ( menuItemName, false, this.popupMenuItemCache );

	LOG.exit ( "disablePopupMenuItem" );
    }
	// end disablePopupMenuItem ( String )

    /***************************************************************************
     * showToolBar - Puts the toolbar back (if it was removed) on a window
     *
     * User must have previously called hideToolBar for this to be valid
     ***************************************************************************
     */
    public void showToolBar ( )
    {

	if ( this.toolBar != null )
	{
	    this.getContentPane ( ).add ( this.toolBar, java.awt.BorderLayout.NORTH );
	    this.validate ( );
	}
	else
	{
	    LOG
	    .error ( "showToolBar - Attempted to show toolbar - it doesn't exist!" );
	}
    }
	// end showToolBar ( )

    /**
     * hideToolBar - Removes the toolbar from a window
     */
    public void hideToolBar ( )
    {

	if ( this.toolBar != null )
	{
	    this.getContentPane ( ).remove ( this.toolBar );
	    this.validate ( );
	}
	else
	{
	    LOG
	    .error ( "hideToolBar - Attempted to hide toolbar - it doesn't exist!" );
	}
    }
	// end hideToolBar ( )

    /**
     * addToolBarItem - Adds an item to the toolbar on the main window
     *
     * @param itemName
     *            Name of the item (used as the identifier for the item when doing
     *            lookups)
     * @param statusBarText
     *            Text (if any) to be shown in the status bar when the user rolls the
     *            mouse over the menu toolBar item
     * @param iconName
     *            Name of the icon to be displayed for this toolbar item
     * @param toolTip
     *            Tool tip to be displayed when the user rolls the mouse over the
     *            item
     * @param eventName
     *            Name of the operation (eventName) to be posted when this item is
     *            selected
     * @param handlerClassName
     *            Class name of the class which will handle this event name
     */
    public void addToolBarItem ( String itemName, String statusBarText,
	    String iconName, String toolTip, String eventName,
	    String handlerClassName )
    {

	javax.swing.JButton toolBarButton = null;

	// Add on the toolbar if necessary
	if ( this.toolBar == null )
	{
	    this.toolBar = new javax.swing.JToolBar ( );
	    // The toolbar is created the first time an item is added and is fixed to the north edge of
	    // the window.
	    this.toolBar.setFloatable ( false );
	    this.toolBar.setBorderPainted ( false );
	    this.getContentPane ( ).add ( this.toolBar, java.awt.BorderLayout.NORTH );
	}

	LOG.trace ( "addToolBarItem - Adding toolbar item " + itemName );

	// Create the button with the associated icon
	javax.swing.ImageIcon icon = pnm.ui.ImageFactory.getIcon ( iconName );
	toolBarButton = new javax.swing.JButton ( icon );

	// Setup size of the button before adding to bar
	toolBarButton.setMaximumSize ( this.toolBarButtonSize );
	toolBarButton.setPreferredSize ( this.toolBarButtonSize );
	toolBarButton.setMinimumSize ( this.toolBarButtonSize );

	// Set the tool tip
	toolBarButton.setToolTipText ( pnm.util.Translator.defaultTranslate (
		6, toolTip ) );

	// Add the button to the cache so that it can be easily
	// retrieved for enabling/disabling/deleting
	this.toolBarButtonCache.put ( itemName, toolBarButton );

	// Setup the function of the button
	this.setupActionItem ( toolBarButton, itemName,
		pnm.util.Translator.defaultTranslate ( 7,
			statusBarText ), null, null, eventName, handlerClassName );

	// Add the button
	this.toolBar.add ( toolBarButton );
    }
	// end addToolBarItem ( String, String, String, String, String, String )

    /***************************************************************************
     * deleteToolBarItem - Deletes the toolbaritem specified from current
     * windows' toolbar
     *
     * @param toolBarItemName
     *            Toolbar item to be removed
     ***************************************************************************
     */
    public boolean deleteToolBarItem ( String toolBarItemName )
    {

	javax.swing.JButton toolBarButton = null;
	boolean isFound = false;

	// If the toolBar is null, then print a error.
	if ( this.toolBar == null )
	{
	    LOG
	    .error ( "deleteToolBarItem - Attempted to delete item from toolbar that doesn't exist!" );
	}
	else
	{
	    LOG.trace ( "deleteToolBarItem - Deleting toolbar item "
		    + toolBarItemName );

	    // Get the reference of the selected toolbar item from toolbarButton
	    // cache
	    toolBarButton = ( javax.swing.JButton ) this.toolBarButtonCache
	    .get ( toolBarItemName );

	    if ( toolBarButton != null )
	    {
		int componentCount = this.toolBar.getComponentCount ( );
		for ( int i = 0 ; i < componentCount ; i++ )
		{
		    Component component = ( this.toolBar.getComponent ( i ) );
		    // The toolbar may also hold separators, so compare without casting
		    if ( toolBarButton == component )
		    {
			this.toolBar.remove ( component );
			isFound = true;
			break;
		    }

		}
	    }
	    if ( !isFound )
	    {
		LOG
		.error ( "deleteToolBarItem - Attempted to delete item from toolbar - item doesn't exist!" );
	    }
	    this.toolBar.updateUI ( );
	}
	return isFound;
    }
	// end deteleToolBarItem ( )

    /***************************************************************************
     * addToolBarSeparator - Adds a separator to a tool bar if it exists
     ***************************************************************************
     */
    public void addToolBarSeparator ( )
    {

	if ( this.toolBar != null )
	{
	    this.toolBar.addSeparator ( );
	}
	else
	{
	    LOG
	    .error ( "addToolBarSeparator - Tried to add a separator to a toolbar that doesn't exist." );
	}
    }
	// end addToolBarSeperator ( )

    /**
     * enableToolBarItem - Enables a main window tool bar item from the main window's
     * tool bar
     *
     * @param toolBarItemName
     *            Name of the toolbar item to be enabled
     */
    public void enableToolBarItem ( String toolBarItemName )
    {

	LOG.enter ( "enableToolBarItem", toolBarItemName );

	this.updateActionItem ( toolBarItemName, true, this.toolBarButtonCache );

	LOG.exit ( "enableToolBarItem" );
    }
	// end enableToolBarItem ( String )

    /**
     * disableToolBarItem - Disables a main window tool bar item from the main window's
     * tool bar
     *
     * @param toolBarItemName
     *            Name of the toolbar item to be disabled
     */
    public void disableToolBarItem ( String toolBarItemName )
    {

	LOG.enter ( "disableToolBarItem", toolBarItemName );

	this.updateActionItem ( toolBarItemName, false, this.toolBarButtonCache );

	LOG.exit ( "disableToolBarItem" );
    }
	// end disableToolBarItem ( String )

    // Methods for adding tabs & their respective
    // field groups -----------------------------------------------
    /***************************************************************************
     * addTab - Adds a tab to a JTabbedPane (the center component should be a
     * JTabbedPane).
     *
     * Field groups can only be added to a panel within a tab. The panel is laid out
     * with a grid bag layout and put into a scroll pane which forms the tab. <BR>
     * <BR>
     *
     * NOTE: If a JTabbedPane isn't already set as the center component for this
     * window, this method will create one (and remove the current center component
     * if necessary).
     *
     * @param tabName
     *            Name of the tab to be added
     * @param title
     *            Title of the tab (translated before display)
     ***************************************************************************
     */
    public void addTab ( String tabName, String title )
    {

	boolean setNewCenter = false;

	// Since we are adding a tab, we need to set the center component
	// to a JTabbedPane (if it isn't already a JTabbedPane) - so first
	// make sure this window doesn't have a center component, and if it
	// does that it is a JTabbedPane, if it isn't then remove the center
	// component and add a new JTabbedPane
	if ( this.centerComponent == null )
	{
	    // If the center is missing or is not a tabbed pane, it is replaced by a new JTabbedPane.
	    // Any existing content is discarded.
	    setNewCenter = true;
	}
	else
	{
	    if ( !( this.centerComponent instanceof javax.swing.JTabbedPane ) )
	    {
		// If the MainTabbedPane wasn't created already, then remove the
		// existing center component and add the tabbed pane
		LOG
		.trace ( "addTab - Removing the center component to add a JTabbedPane ..." );
		this.removeCenterComponent ( );
		setNewCenter = true;
	    }
	}

	if ( setNewCenter )
	{
	    this.setCenterComponent ( new javax.swing.JTabbedPane ( ) );
	}

	// Each tab gets its own layout and constraints, stored by tab name. Groups are stacked one per
	// row in column 0 and stretched horizontally.
	java.awt.GridBagLayout bag = new java.awt.GridBagLayout ( );
	GridBagConstraints c = new GridBagConstraints ( );
	c.insets = new java.awt.Insets ( 5, 5, 5, 5 );
	c.gridx = 0;
	c.gridy = GridBagConstraints.RELATIVE;
	c.weightx = 100.0;
	c.weighty = 0.0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.HORIZONTAL;

	this.m_groupLayoutTable.put ( tabName, bag );
	this.m_groupConstraintsTable.put ( tabName, c );

	javax.swing.JPanel panel = new javax.swing.JPanel ( );
	panel.setLayout ( bag );

	javax.swing.JScrollPane jScrollPane = new javax.swing.JScrollPane (
		panel );

	( ( javax.swing.JTabbedPane ) this.centerComponent ).addTab (
		pnm.util.Translator
		.defaultTranslate ( 2, title ),
		jScrollPane );

	this.windowTabCache.put ( tabName, panel );

	String tempName = pnm.util.Translator.defaultTranslate (
		2, title );
	// The translated title is stored because setEnabledTab finds the tab by its display title, not
	// by its name.
	this.tabTitleCache.put ( tabName, tempName );

    }
	// end addTab ( String, String )

    /**
     * removeTab - Removes the named tab as well as its field groups
     *
     * @param tabName
     *            Name of the tab to remove
     */
    public void removeTab ( String tabName )
    {

	javax.swing.JPanel panel = null;

	if ( ( panel = this.windowTabCache.get ( tabName ) ) != null )
	{
	    if ( this.centerComponent instanceof javax.swing.JTabbedPane )
	    {
		// The panel sits inside the scroll pane that forms the tab
		java.awt.Component tab = javax.swing.SwingUtilities
		.getAncestorOfClass ( javax.swing.JScrollPane.class, panel );
		( ( javax.swing.JTabbedPane ) this.centerComponent )
		.remove ( tab != null ? tab : panel );

		this.m_groupLayoutTable.remove ( tabName );
		this.m_groupConstraintsTable.remove ( tabName );
		this.windowTabCache.remove ( tabName );
		this.tabTitleCache.remove ( tabName );
	    }
	    else
	    {
		LOG.error ( "removeTab - center panel is not a tabbed pane!" );
	    }
	}
	else
	{
	    LOG.error ( "removeTab - cannot find tab: " + tabName
		    + " to remove!" );
	}
    }
	// end removeTab ( String )

    /**
     * setEnabledTab - Enables or disables a tab of the main window JTabbedPane (if
     * the current center component is a JTabbedPane)
     *
     * @param tabName
     *            Name of the tab to be enabled
     * @param enable
     *            boolean to enable or disable the tab
     */
    public void setEnabledTab ( String tabName, boolean enable )
    {

	if ( this.centerComponent instanceof javax.swing.JTabbedPane )
	{
	    javax.swing.JTabbedPane temp = ( javax.swing.JTabbedPane ) this.centerComponent;
	    // This lookup depends on tab titles being unique. If the tab name is unknown, indexOfTab
	    // gets null.
	    int index = temp.indexOfTab ( this.tabTitleCache.get ( tabName ) );
	    temp.setEnabledAt ( index, enable );
	}
    }
	// end setEnabledTab ( String, boolean )

    /***************************************************************************
     * getTabByName - Gets a reference to a tab by the tab name provided in
     * tabName. A reference to JPanel in the tabbed pane is returned.
     *
     * @param tabName
     *            Name of the tab to retrieve
     * @return Reference to tab requested
     ***************************************************************************
     */
    public javax.swing.JPanel getTabByName ( String tabName )
    {

	return this.windowTabCache.get ( tabName );
    }
	// end getTabByName ( String )

    // Methods for adding field groups to the center component of the window
    /***************************************************************************
     * addFieldGroup - Adds a field group to the center component of the window
     *
     * NOTE: If the center component isn't a JScrollPane, a new JScrollPane is set as
     * the center component.
     *
     * @param group
     *            The field group to be added
     ***************************************************************************
     */
    public void addFieldGroup ( pnm.ui.UIConfigGroup group )
    {

	boolean setNewCenter = false;
	java.awt.Container groupPanel = group.getContainer ( );

	// The center component should be a JScrollPane where we can use the
	// gridbag constraints to add components
	if ( this.centerComponent == null )
	{
	    setNewCenter = true;
	}
	else
	{
	    // A JTabbedPane or any other non-scroll-pane center is replaced by a new scroll pane.
	    // Groups in the old center are lost from view.
	    if ( ( this.centerComponent instanceof javax.swing.JTabbedPane )
		    || ( !( this.centerComponent instanceof javax.swing.JScrollPane ) ) )
	    {
		// If the center wasn't a JScrollPane for some reason, remove
		// whatever is there and replace it with a scrollpane containing
		// a grid bag layout
		LOG
		.trace ( "addFieldGroup - Removed center component to add Field Groups!" );
		this.removeCenterComponent ( );
		setNewCenter = true;
	    }
	}

	if ( setNewCenter )
	{
	    m_gridbag = new java.awt.GridBagLayout ( );
	    m_cons = new GridBagConstraints ( );
	    m_cons.insets = new java.awt.Insets ( 5, 5, 5, 5 );
	    m_cons.gridx = 0;
	    m_cons.gridy = GridBagConstraints.RELATIVE;
	    m_cons.weightx = 100.0;
	    m_cons.weighty = 0.0;
	    m_cons.anchor = GridBagConstraints.NORTHWEST;
	    m_cons.fill = GridBagConstraints.HORIZONTAL;

	    javax.swing.JPanel jpan = new javax.swing.JPanel ( m_gridbag );
	    this.setCenterComponent ( new javax.swing.JScrollPane ( jpan ) );
	}

	// The window-level layout and constraints exist only after some call has installed the scroll
	// pane center. The constraints are reused for every group.
	m_gridbag.setConstraints ( groupPanel, m_cons );
	( ( java.awt.Container ) ( ( javax.swing.JScrollPane ) this.centerComponent )
		.getViewport ( ).getView ( ) ).add ( groupPanel );
	this.m_groupsInWindow.addElement ( group );

    }
	// end addFieldGroup ( pnm.ui.UIConfigGroup)

    /**
     * addFieldGroup - Adds a field group to the specified tab in the center Component
     *
     * @param group
     *            The field group to be added
     * @param tabName
     *            Tab where the field group should be added
     */
    public void addFieldGroup ( pnm.ui.UIConfigGroup group, String tabName )
    {

	java.awt.Container groupPanel = group.getContainer ( );

	javax.swing.JPanel tempTab = null;

	if ( ( tempTab = this.windowTabCache.get ( tabName ) ) != null )
	{
	    java.awt.GridBagLayout gridbag = this.m_groupLayoutTable.get ( tabName );
	    GridBagConstraints constraint = this.m_groupConstraintsTable
	    .get ( tabName );

	    if ( ( gridbag != null ) && ( constraint != null ) )
	    {
		gridbag.setConstraints ( groupPanel, constraint );
		tempTab.add ( groupPanel );
		this.m_groupsInWindow.addElement ( group );
	    }
	    else
	    {
		LOG
		.error ( "addFieldGroup - cannot get layout info for tab: "
			+ tabName + " in addFieldGroup!" );
	    }
	}
	else
	{
	    LOG
	    .error ( "addFieldGroup - cannot find tab: " + tabName
		    + " to add Field Group!" );
	}
    }
	// end addFieldGroup ( pnm.ui.UIConfigGroup, String )

    /**
     * removeFieldGroup - Removes the specified field group from the the center
     * component
     *
     * @param group
     *            Reference to the field group to be removed
     */
    public void removeFieldGroup ( pnm.ui.UIConfigGroup group )
    {

	if ( ( this.centerComponent != null )
		&& ( this.centerComponent instanceof javax.swing.JScrollPane ) )
	{
	    // The field groups are held by the view of the scroll pane
	    java.awt.Component view = ( ( javax.swing.JScrollPane ) this.centerComponent )
		    .getViewport ( ).getView ( );
	    if ( view instanceof java.awt.Container )
	    {
		( ( java.awt.Container ) view ).remove ( group.getContainer ( ) );
	    }
	    this.m_groupsInWindow.removeElement ( group );
	}
	else
	{
	    LOG
	    .error ( "removeFieldGroup - removeFieldGroup: center panel not a JScrollPane!" );
	}
    }
	// end removeFieldGroup ( pnm.ui.UIConfigGroup )

    /**
     * removeFieldGroup - Removes the specified field group from the specified tab.
     *
     * @param group
     *            Reference to the field group to be removed
     * @param tabName
     *            Name of the tab to remove the group from
     */
    public void removeFieldGroup ( pnm.ui.UIConfigGroup group, String tabName )
    {

	javax.swing.JPanel tmpTab = null;

	if ( ( tmpTab = this.windowTabCache.get ( tabName ) ) != null )
	{
	    // The group is removed from the list even if it was not in that tab.
	    tmpTab.remove ( group.getContainer ( ) );
	    this.m_groupsInWindow.removeElement ( group );
	}
	else
	{
	    LOG.error ( "removeFieldGroup - cannot find tab: " + tabName
		    + " to remove Field group!" );
	}
    }
	// end removeFieldGroup ( pnm.ui.UIConfigGroup, String )

    // Status bar utility methods -------------------------------------------------
    /**
     * addStatusBar - Creates a status bar and adds it to the bottom of the window
     */
    public void addStatusBar ( )
    {

	if ( this.statusBar == null )
	{
	    this.statusBar = new pnm.ui.UIStatusBar ( );
	    this.bottomPanel.add ( statusBar, java.awt.BorderLayout.SOUTH );
	}

    }
	// end addStatusBar ( )

    /**
     * addStatusBar - Creates a status bar adds it to the bottom of the window
     *
     * @param showModeField
     *            Passed to the UIStatusBar constructor
     */
    public void addStatusBar ( boolean showModeField )
    {

	if ( this.statusBar == null )
	{
	    this.statusBar = new pnm.ui.UIStatusBar ( showModeField );
	    this.bottomPanel.add ( statusBar, java.awt.BorderLayout.SOUTH );
	}

    }
	// end addStatusBar ( boolean )

    /**
     * addStatusBar - Sets an already existing status bar as the status bar of the
     * window (the status bar is not added to the window here)
     *
     * @param statusBar
     *            Reference to the pnm.ui.UIStatusBar to be used by the window.
     */
    public void addStatusBar ( pnm.ui.UIStatusBar statusBar )
    {

	// This overload only stores the reference. The bar is placed into the window only by a later
	// showStatusBar call.
	this.statusBar = statusBar;
    }
	// end addStatusBar ( pnm.ui.UIStatusBar)

    /**
     * showStatusBar - Makes the status bar visable on the window (if there is a
     * statusbar)
     */
    public void showStatusBar ( )
    {

	if ( statusBar != null )
	{
	    this.bottomPanel.add ( statusBar, java.awt.BorderLayout.SOUTH );
	    this.validate ( );
	}
	else
	{
	    LOG
	    .error ( "showStatusBar - Attempted to show status bar - it doesn't exist!" );
	}
    }
	// end showStatusBar ( )

    /**
     * hideStatusBar - Hides a status bar on a window (if there is a statusbar)
     */
    public void hideStatusBar ( )
    {

	if ( statusBar != null )
	{
	    this.bottomPanel.remove ( statusBar );
	    this.validate ( );
	}
	else
	{
	    LOG
	    .error ( "hideStatusBar - Attempted to hide status bar - it doesn't exist!" );
	}
    }
	// end hideStatusBar ( )

    /**
     * updateStatusBarMode - Displays a message in the mode status field if the status
     * bar exists
     *
     * @param message
     *            Message to be displayed
     */
    public void updateStatusBarMode ( String message )
    {

	if ( statusBar != null )
	{
	    statusBar.updateMode ( pnm.util.Translator.defaultTranslate (
		    7, message ) );
	    statusBar.repaint ( );
	}
	else
	{
	    LOG
	    .error ( "updateStatusBarMode - Attempted to update status bar - it doesn't exist!  Message: "
		    + message );
	}
    }
	// end updateStatusBarMode ( String )

    /**
     * clearStatusBarMode - Clears the mode field of the status bar (if there is a
     * status bar)
     */
    public void clearStatusBarMode ( )
    {

	if ( statusBar != null )
	{
	    statusBar.updateMode ( "" );
	    statusBar.repaint ( );
	}
	else
	{
	    LOG
	    .error ( "clearStatusBarMode - Attempted to clear status bar - it doesn't exist!" );
	}
    }
	// end clearStatusBarMode ( )

    /**
     * updateStatusBar - Displays a message in the status bar's text area if the
     * status bar exists
     *
     * @param message
     *            Message to be displayed
     */
    public void updateStatusBar ( String message )
    {

	if ( statusBar != null )
	{
	    statusBar.update ( pnm.util.Translator.defaultTranslate (
		    7, message ) );
	    statusBar.repaint ( );
	}
	else
	{
	    LOG
	    .error ( "updateStatusBar - Attempted to update status bar - it doesn't exist!  Message: "
		    + message );
	}
    }
	// end updateStatusBar ( String )

    /**
     * clearStatusBar - Clears the text from the status bar (but retains the mode)
     */
    public void clearStatusBar ( )
    {

	if ( statusBar != null )
	{
	    // The text is replaced with blanks rather than an empty string. The mode field is left as
	    // it is.
	    statusBar.update ( "        " );
	    statusBar.repaint ( );
	}
	else
	{
	    LOG
	    .error ( "clearStatusBar - Attempted to clear status bar - it doesn't exist!" );
	}
    }
	// end clearStatusBar ( )

    /**
     * getStatusBar - Returns a reference to the status bar for the window (if it
     * exists).
     *
     * @return pnm.ui.UIStatusBar
     */
    public UIStatusBar getStatusBar ( )
    {

	return statusBar;
    }
	// end getStatusBar ( )

    /**
     * addButton - Adds a button to the button panel on the bottom of the window, if
     * the button panel does not exist it will be created.
     *
     * @param itemName
     *            Name of the item (used as the identifier for the item when doing
     *            lookups)
     * @param statusBarText
     *            Text (if any) to be shown in the status bar when the user rolls the
     *            mouse over the menu Button
     * @param eventName
     *            Name of the operation (eventName) to be posted when this item is
     *            selected
     * @param handlerClassName
     *            Class name of the class which will handle this event name
     * @return the new button
     */
    public UIButton addButton ( String itemName, String statusBarText,
	    String eventName, String handlerClassName )
    {

	if ( buttonPanel == null )
	{
	    buttonPanel = new javax.swing.JPanel ( );
	    buttonPanel.setLayout ( new java.awt.FlowLayout ( ) );
	    // The button panel is created on the first button and placed above the status bar in the
	    // bottom panel.
	    this.bottomPanel.add ( buttonPanel, java.awt.BorderLayout.NORTH );
	    this.bottomPanel.repaint ( );
	}

	// Create the button with the translated name
	String translateName = pnm.util.Translator.defaultTranslate (
		1, itemName );
	pnm.ui.UIButton button = new pnm.ui.UIButton ( translateName );

	// Setup the function of the button
	this.setupActionItem ( button, itemName, statusBarText, null,
		null, eventName, handlerClassName );

	// Add the button to the cache so that it can be easily
	// retrieved for enabling/disabling/deleting
	this.buttonCache.put ( itemName, button );

	// Add the button
	this.buttonPanel.add ( button );

	// Return the button to the application
	return button;
    }
	// end addButton ( String, String, String, String )

    /**
     * addButton - Adds a Button to the button panel on the bottom of the window, if
     * the button panel does not exist it will be created.
     *
     * @param itemName
     *            Name of the item (used as the identifier for the item when doing
     *            lookups)
     * @param statusBarText
     *            Text (if any) to be shown in the status bar when the user rolls the
     *            mouse over the menu Button
     * @param handlerClassName
     *            Class name of the class which will handle this event name
     * @param eventName
     *            Name of teh Pnm Event the be generated on a button event
     * @param eventAttrs
     *            Attributes to be sent with the event
     * @param isFocusListener
     *            Registers this window as UI focus listener of the button
     * @param callbackObject
     *            The object the event should be sent to
     * @return pnm.ui.UIButton
     */
    public pnm.ui.UIButton addButton ( String itemName, String statusBarText,
	    String handlerClassName, String eventName, Object[] eventAttrs,
	    boolean isFocusListener, pnm.util.PnmActiveObject callbackObject )
    {

	// In this overload the item name also serves as the event name passed to the other overload,
	// and the handler class is passed in the same position.
	pnm.ui.UIButton button = this.addButton ( itemName, statusBarText,
		itemName, handlerClassName );
	button.setButtonEvent ( callbackObject, eventName, eventAttrs );
	if ( isFocusListener )
	{
	    button.addUIFocusListener ( this );
	}

	return button;
    }
	// end addButton ( String, String, String, String , Object[] , boolean ,
    // PnmActiveObject )

    public void enableButton ( String buttonName )
    {

	this.updateActionItem ( buttonName, true, this.buttonCache );
    }
	// end enableButton ( String )

    public void disableButton ( String buttonName )
    {

	this.updateActionItem ( buttonName, false, this.buttonCache );
    }
	// end disableButton ( String )

    public void enableActionItem ( String actionItemName )
    {

	// We don't really know where this is, so we need to go looking
	this.updateActionItem ( actionItemName, true, new Hashtable[] {
		this.pulldownMenuItemCache, this.popupMenuItemCache,
		this.toolBarButtonCache, this.buttonCache } );
    }
	// end enableActionItem ( )

    public void disableActionItem ( String actionItemName )
    {

	// Same thing - we don't know where this is, go looking
	this.updateActionItem ( actionItemName, false, new Hashtable[] {
		this.pulldownMenuItemCache, this.popupMenuItemCache,
		this.toolBarButtonCache, this.buttonCache } );
    }
	// end disableActionItem ( )

    private void updateActionItem ( String actionItemName, boolean enableItem,
	    Hashtable item )
    {

	// A name missing from the table does nothing. Values must be JComponents.
	javax.swing.JComponent actionItem = ( javax.swing.JComponent ) item
	.get ( actionItemName );

	if ( actionItem != null )
	{
	    actionItem.setEnabled ( enableItem );
	}
    }
	// end updateActionItem ( String, boolean, Hashtabe )

    private void updateActionItem ( String actionItemName, boolean enableItem,
	    Hashtable[] items )
    {

	for ( int i = 0 ; i < items.length ; i++ )
	{
	    this.updateActionItem ( actionItemName, enableItem, items[i] );
	}
    }
	// end updateActionItem ( String, boolean, Hashtabe )

    /**
     * deleteActionItem - Deletes the actionItem from pulldownmenu(cascade menu), menu
     * or toolbar.
     *
     * @param actionItemName
     *            Action item to be removed.
     * @return - <li>If returns <b>true</b>, this indicates that the item was
     *         succesfully deleted from a pulldown menu.
     *         <li>If returns <b>false</b>, no such item exists in the pulldown
     *         menus.
     */
    public boolean deleteActionItem ( String actionItemName )
    {

	// Remove the item from the toolbar, the popup menus and the pulldown menus
	this.deleteToolBarItem ( actionItemName );
	this.deleteMenuItem ( actionItemName, 1 );
	// Only the pulldown result is returned. The toolbar and popup deletions run as well, but their
	// outcomes are not reported to the caller.
	return this.deleteMenuItem ( actionItemName,
	    0 );

    }

    /**
     * Sets the operation handler that is called when the window is closed.
     *
     * @param eventName
     *            The operation that corresponds to the exit command
     * @param handlerClassName
     *            The class name of the handler for the operation
     */
    public void setExitHandler ( final String eventName,
	    String handlerClassName )
    {

	// Load the class which will handle this event name
	final OperationHandlerIfc handler = this
	.registerOperationHandler ( handlerClassName );

	// Add a window listener so we can tell what to do when this window
	// is closed
	this.addWindowListener ( new java.awt.event.WindowAdapter ( ) {

	    /**
	     * Calls the operationSelected ( ) method on the handler that was cached for this
	     * event name
	     *
	     * @param e
	     *            java.awt.event.WindowEvent
	     */
	    public void windowClosing ( java.awt.event.WindowEvent e )
	    {

		// Just call the handler that was specified as the handler for
		// the exit command!
		handler.operationSelected ( eventName, UIWindow.this );
	    }
		// end windowClosing ( )
	} );
    }
	// end setExitHandler ( final String, String )

    /**
     * Sets the class loader used for loading operation handlers.
     *
     * @param iClassLoader -
     *            Reference to the classloader
     */

    public static void setCssClassLoader ( java.lang.ClassLoader iClassLoader )
    {

	UIWindow.m_cssclassloader = iClassLoader;
    }
	// end setCssClassLoader(ClassLoader)

    // ~ Methods
    // =------------------------------------------------------------------------------------------------------------
    /**
     * fieldFocusGained - Called by UIFields when the field receives focus - this
     * method will notify the field previously associated with the window that it has
     * lost focus and remembers the new focus
     *
     * @param field
     *            Listener of the field which currently has focus
     * @param focus
     *            Component which owns the focus
     */
    public void fieldFocusGained ( UIFocusLostListener field, Component focus )
    {

	// Nothing happens when the same listener reports focus again. The old listener is told it lost
	// focus only after the new one is recorded.
	if ( this.m_currentFocus != field )
	{
	    // Here we get reference to current focus, before assigning new focus
	    UIFocusLostListener oldFocus = this.m_currentFocus;

	    // Assign the focus owner based on the  Component object we received
	    // to a local variable.

	    this.m_focusOwner = focus;

	    // Assign the UIFocusLostListener object we receive as an argument
	    // to current focus.

	    this.m_currentFocus = field;

	    if ( oldFocus != null )
	    {
		oldFocus.fieldFocusLost ( );
	    }

	}
    }
	// end fieldFocusGained ( UIFocusLostListener, java.awt.Component )

    /**
     * getFocusField - Returns the listener of the field that currently has the focus
     * within this particular window
     *
     * @return the UIFocusLostListener that currently has the focus
     */

    public Object getFocusField ( )
    {

	return this.m_currentFocus;
    }
	// end getFocusField ( )

    /**
     * actionPerformed - Handles component action events.
     *
     * @param actionEvent
     */
    public void actionPerformed ( java.awt.event.ActionEvent actionEvent )
    {

	LOG.trace ( "actionPerformed - Event received: "
		+ actionEvent.getActionCommand ( ) );

	// Each action runs on its own thread so the event dispatch thread is not blocked. Only the
	// most recent thread is kept in the field, and earlier ones are not tracked.
	this.m_actionPerformThread = new pnm.ui.UIWindow.OperationRunner ( actionEvent,
		this );
	this.m_actionPerformThread.start ( );
    }
	// end actionPerformed ( ActionEvent )

    /**
     * nodeSelected - Called when the context manager notifies the window that a node
     * has been selected. This causes the context manager to update itself and any
     * operations what should be ran (as a result of the node selection) can be run
     *
     * @param nodename
     *            String
     */
    public synchronized void nodeSelected ( String nodename )
    {

	// Update the logical context for the node selection. This has an
	// effect on the state of the GUI, so lock the window, evaluate the
	// new context and then unlock the window.

	if ( nodename == null )
	{
	    // A null node name resets the context to 0. Any other node name sets it to 1.
	    this.m_currentContext = 0;
	}
	else
	{
	    this.m_currentContext = 1;
	}

	// The window stays locked while the context is evaluated. The selected node is stored first so
	// the evaluation can read it.
	this.lockWindow ( );
	this.m_selectedNode = nodename;
	pnm.ui.ContextManager.evaluateContext ( this, this.m_currentContext );
	this.unlockWindow ( );
    }
	// end nodeSelected ( String )

    /**
     * itemSelected - Called when the context manager notifies the window that an item
     * of a selected node has been selected (an item is an instance ). This causes the
     * context manager to update itself and any operations what should be ran (as a
     * result of the item selection) can be run
     *
     * @param selectedItem
     *            Reference to the item selected
     */
    public synchronized void itemSelected ( Object selectedItem )
    {

	// This state can only be reached from a non-zero context. From context 0 an error is logged,
	// the context is left unchanged, and the item is still stored and evaluated.
	if ( this.m_currentContext != 0 )
	{
	    this.m_currentContext = 3;
	}
	else
	{
	    LOG
	    .error ( "itemSelected - Invalid context transition when calling itemSelected - no node selected!" );
	}

	this.lockWindow ( );
	this.m_selectedItem = selectedItem;
	pnm.ui.ContextManager.evaluateContext ( this, this.m_currentContext );
	this.unlockWindow ( );
    }
	// end itemSelected ( Object )

    /**
     * itemsSelected - Same as itemSelected ( Object selectedItem ), but the user
     * multi-selected items under a given node
     *
     * @param selectedItems
     *            The items that were selected
     */
    public synchronized void itemsSelected ( Object[] selectedItems )
    {

	// Multiple selection sets context 2 and single selection sets context 3. Both require a
	// context other than 0.
	if ( this.m_currentContext != 0 )
	{
	    this.m_currentContext = 2;
	}
	else
	{
	    LOG
	    .error ( "itemsSelected - Invalid context transition when calling itemsSelected - no node selected!" );
	}

	this.lockWindow ( );
	this.m_selectedItems = selectedItems;
	pnm.ui.ContextManager.evaluateContext ( this, this.m_currentContext );
	this.unlockWindow ( );
    }
	// end itemsSelected ( Object[] )

    /**
     * getContext - Returns an int indicating the current context at the time of the
     * call (the context is determined by what is selected in the navigator tree)
     *
     * @return int indicating the current context
     */
    public int getContext ( )
    {

	return this.m_currentContext;
    }
	// end getContext ( )

    /**
     * getSelectedNode - Returns the current nodename which is selected in the
     * navigator tree
     *
     * @return String
     */
    public String getSelectedNode ( )
    {

	return this.m_selectedNode;
    }
	// end getSelectedNode ( )

    /**
     * getSelectedItem - Returns the item currently selected (will reutrn null if no
     * item is selected on the tree)
     *
     * @return instance name that was selected (null when no instance is selected in
     *         the tree)
     */
    public Object getSelectedItem ( )
    {

	return this.m_selectedItem;
    }
	// end getSelectedItem ( )

    /**
     * getSelectedItems - Possible for use when dealing with multi-selections of
     * items in the tree
     *
     * @return instance name(s) that were selected (null when no instance is selected
     *         in the tree)
     */
    public Object[] getSelectedItems ( )
    {

	return this.m_selectedItems;
    }
	// end getSelectedItems ( )

    /**
     * setWindowTitle - Method to reset some or all of the parts of the window title to
     * the value passed. Any value passed in which isn't null will be updated however
     * if the value passed is null, then we will never reset that part of the window
     * title.
     *
     * @param applicationName
     *            Replaces the current applicationName
     * @param domain
     *            Replaces the current domain
     * @param objectName
     *            Replaces the current objectName
     * @param fieldValues
     *            Replaces the current fieldValues
     */
    public void setWindowTitle ( String applicationName, String domain,
	    String objectName, java.util.Vector<String> fieldValues )
    {

	// Only the parts which are not null are updated
	if ( domain != null )
	{
	    // Only the non-null arguments replace their title parts, so passing null keeps the current
	    // value.
	    this.m_titleDomain = domain;
	}

	if ( objectName != null )
	{
	    this.m_titleObject = objectName;
	}

	if ( fieldValues != null )
	{
	    this.m_titleFieldValueList = fieldValues;
	}

	if ( applicationName != null )
	{
	    this.m_titleApplicationName = applicationName;
	}

	// "Officially" set the new title of the window
	this.refreshWindowTitle ( );
    }
	// end setWindowTitle ( String, String, String, Vector )

    /**
     * setApplicationNameInTitle sets the name of the application in the window
     * title.
     *
     * @param applicationName
     */
    public void setApplicationNameInTitle ( String applicationName )
    {

	if ( applicationName != null )
	{
	    this.m_titleApplicationName = applicationName;
	    this.refreshWindowTitle ( );
	}
    }
	// end setApplicationNameInTitle ( )

    public String getApplicationNameInTitle ( )
    {

	return this.m_titleApplicationName;
    }
	// end getApplicationNameInTitle ( )

    public void setDomainInTitle ( String domain )
    {

	if ( domain != null )
	{
	    this.m_titleDomain = domain;
	    this.refreshWindowTitle ( );
	}
    }
	// end setDomainInTitle ( )

    public String getDomainInTitle ( )
    {

	return this.m_titleDomain;
    }
	// end getDomainInTitle ( )

    public void setObjectInTitle ( String object )
    {

	if ( object != null )
	{
	    this.m_titleObject = object;
	    this.refreshWindowTitle ( );
	}
    }
	// end setObjectInTitle ( )

    public String getObjectInTitle ( )
    {

	return this.m_titleObject;
    }
	// end getObjectInTitle ( )

    public void setFieldValuesInTitle ( java.util.Vector<String> fieldValues )
    {

	// Unlike the other title setters, null is accepted here and clears the field values part.
	this.m_titleFieldValueList = fieldValues;
	this.refreshWindowTitle ( );
    }
	// end setFieldValueInTitle ( )

    public java.util.Vector<String> getFieldValuesInTitle ( )
    {

	return this.m_titleFieldValueList;
    }
	// end getFieldValuesInTitle ( )

    public void refreshWindowTitle ( )
    {

	// The title is rebuilt from scratch on every refresh. The order is domain, object, field
	// values, then application name, joined by " - " in addToTitle. Parts that are null or blank
	// are skipped, so no doubled separators appear.
	this.m_windowTitle = null; // Set this to null so that we don't simply
	// append to the existing title

	LOG.trace ( "refreshWindowTitle - Refresh window title called: "
		+ this.m_titleDomain + " - " + this.m_titleObject + " - "
		+ this.m_titleApplicationName );

	if ( ( this.m_titleDomain != null )
		&& ( this.m_titleDomain.trim ( ).length ( ) > 0 ) )
	{
	    this.addToTitle ( this.m_titleDomain.trim ( ) );
	}

	if ( this.m_titleObject != null )
	{
	    this.addToTitle ( pnm.util.Translator.defaultTranslate (
		    4, this.m_titleObject ) );
	}

	if ( this.m_titleFieldValueList != null )
	{
	    // The list holds pairs of field name and field value

	    String temp = new String ( );
	    boolean first = true;
	    java.util.Enumeration<String> fieldNames = this.m_titleFieldValueList.elements ( );
	    while ( fieldNames.hasMoreElements ( ) )
	    {
		if ( !first )
		{
		    temp = temp + ", ";
		}

		first = false;

		// Each pass consumes two elements, a field name that is translated and the value that
		// follows it shown as is. For example ["host", "a1", "port", "80"] gives "<translated
		// host>: a1, <translated port>: 80".
		temp = temp
			+ pnm.util.Translator.defaultTranslate (
				3,
				( String ) fieldNames.nextElement ( ) ) + ": "
				+ ( String ) fieldNames.nextElement ( );
	    }

	    this.addToTitle ( temp );
	}

	if ( this.m_titleApplicationName != null )
	{
	    this.addToTitle ( pnm.util.Translator.defaultTranslate (
		    2, this.m_titleApplicationName ) );
	}

	LOG.trace ( "refreshWindowTitle - New window title: "
		+ this.m_windowTitle );

	this.setTitle ( this.m_windowTitle );

    }
	// end refreshWindowTitle ( )

    public void addToTitle ( String addition )
    {

	// Null or blank additions are ignored. The first non-blank addition starts the title, and
	// later ones are appended after " - ".
	if ( ( addition != null ) && ( addition.trim ( ).length ( ) > 0 ) )
	{
	    if ( ( this.m_windowTitle == null )
		    || ( this.m_windowTitle.trim ( ).length ( ) == 0 ) )
	    {
		this.m_windowTitle = addition;
	    }
	    else
	    {
		this.m_windowTitle = this.m_windowTitle + " - " + addition;
	    }

	    LOG.trace ( "addToTitle - updated title: " + this.m_windowTitle );
	}
    }
	// end addToTitle ( )

    /**
     * @param title
     * @see javax.swing.JFrame#setTitle(java.lang.String)
     */
    public void setTitle ( String title )
    {

	String strTitle = "";
	if ( null != m_sTitlePrefix )
	{
	    if ( m_sTitlePrefix.length ( ) > 0 )
	    {
		strTitle = m_sTitlePrefix + " ";
	    }
	}
	// Every title passes through here, including the one set in the constructor. A non-empty
	// shared prefix is followed by one space, so prefix "X" and title "Win" give "X Win". A null
	// or empty prefix leaves the title unchanged.
	super.setTitle ( strTitle + title );
    }

    /**
     * Sets the prefix put in front of the title of every window
     *
     * @param string
     */
    public void setTitlePrefix ( String string )
    {

	// The prefix is static, so setting it on any window changes the prefix for every window. It
	// takes effect the next time each window's title is set.
	m_sTitlePrefix = string;
    }

    public synchronized void setNonTransientStatusMessage ( String sMessage )
    {
	m_nonTransientStatusMessage = sMessage;
    }

    public synchronized String getNonTransientStatusMessage ( )
    {

	return m_nonTransientStatusMessage;
    }

    // ~ Inner Classes
    // ==----------------------------------------------------------------------------------------------------------

    /**
     * OperationRunner - Class which performs actions commands in a separate thread
     * (so we don't block the event dispatching thread).
     */
    private class OperationRunner
    extends Thread
    {

	//~ Instance fields
	// ============================================================================================

	private final pnm.util.PnmLogger LOG = pnm.util.PnmLogger.getPnmLogger (
		OperationRunner.class );

	private java.awt.event.ActionEvent m_actionEvent;

	private UIWindow m_sourceWindow;

	//~ Constructors
	// ===========================================================================================

	/***********************************************************************
	 * constructor
	 *
	 * @param actionEvent
	 *            The action event to be handled
	 * @param sourceWindow
	 *            The window the event came from
	 ***********************************************************************
	 */
	public OperationRunner ( java.awt.event.ActionEvent actionEvent,
		UIWindow sourceWindow )
	{
	    this.m_actionEvent = actionEvent;
	    this.m_sourceWindow = sourceWindow;
	}
	    // end constructor

	//~ Methods
	// ==============================================================================================

	public void run ( )
	{
	    try
	    {
		LOG.trace ( "run - Thread started event received: "
			+ this.m_actionEvent.getActionCommand ( ) );

		// The route is action command, then operation name, then handler. A missing step only logs
		// an error.
		String operationName = ( String ) UIWindow.this.itemNameToOperationNameMap
		.get ( this.m_actionEvent.getActionCommand ( ) );

		if ( operationName != null )
		{
		    OperationHandlerIfc actionHandler = ( OperationHandlerIfc ) UIWindow.this.operationNameToOperationHandlerMap
		    .get ( operationName );

		    if ( actionHandler != null )
		    {
			actionHandler.operationSelected ( operationName,
				this.m_sourceWindow );
		    }
		    else
		    {
			LOG
			.error ( "run - No handler loaded for action: "
				+ this.m_actionEvent
				.getActionCommand ( ) );
		    }
		}
		else
		{
		    LOG.error ( "run - No operation name associated with action: "
			    + this.m_actionEvent.getActionCommand ( ) );
		}
	    }
	    catch ( Exception e )
	    {
		LOG.error ( "run - Exception in the OperationRunner run() ",
			e );
	    }
	    catch ( OutOfMemoryError mem )
	    {
		LOG.error ( "run - OutOfMemory", mem );
		PnmDialog.error ( this.m_sourceWindow,
		    "java_virtual_machine_has_run_out_of_allocated_memory_the_application_will_be_closed" );

		System.exit ( 1 );
	    }
	}
	    // end run ( )
    }
	// end OperationRunner ( )

    /**
     * Unlocker - Notifies the window it needs to unlock
     */
    private class Unlocker
    implements Runnable
    {

	//~ Instance fields
	// ============================================================================================

	private final pnm.util.PnmLogger LOG = pnm.util.PnmLogger.getPnmLogger (
		Unlocker.class );

	//~ Methods
	// ==============================================================================================

	/**
	 * Runs the unlock on the event dispatch thread
	 */
	public void run ( )
	{
	    LOG.enter ( "run" );

	    this.unlock ( );

	    LOG.exit ( "run" );
	}
	    // end run ( )

	/**
	 * Unlocks the window (restores the default cursor, releases the glass pane and
	 * gives the focus back to its previous owner)
	 */
	public void unlock ( )
	{
	    LOG.enter ( "unlock" );

	    // Set the state of the cursor back to its default and hide
	    // the window panel
	    UIWindow.this.setCursor ( new java.awt.Cursor (
		    java.awt.Cursor.DEFAULT_CURSOR ) );
	    UIWindow.this.glassPane.setCaptured ( false );

	    // Shift the focus back to the owner
	    if ( UIWindow.this.m_focusOwner != null )
	    {
		// Focus returns to the component saved by the last lock, or by fieldFocusGained if that
		// call came later.
		UIWindow.this.m_focusOwner.requestFocus ( );
	    }
	    LOG.exit ( "unlock" );
	}
    }
	// end Unlocker

    /**
     * Locker - class which notifies the window that it needs to lock
     */
    private class Locker
    implements Runnable
    {

	//~ Instance fields
	// ============================================================================================

	private final pnm.util.PnmLogger LOG = pnm.util.PnmLogger.getPnmLogger (
		Locker.class );

	//~ Methods
	// ==============================================================================================

	/**
	 * Runs the lock on the event dispatch thread
	 */
	public void run ( )
	{
	    LOG.enter ( "run" );

	    this.lock ( );

	    LOG.exit ( "run" );
	}
	    // end run ( )

	// Locks up the user interface
	public void lock ( )
	{
	    LOG.enter ( "lock" );

	    UIWindow.this.setCursor ( new java.awt.Cursor (
		    java.awt.Cursor.WAIT_CURSOR ) );
	    // The current focus owner is saved before the glass pane takes input, so unlock can give
	    // focus back to it.
	    UIWindow.this.m_focusOwner = UIWindow.this.getFocusOwner ( );

	    LOG.trace ( "lock - Locking the window - "
		    + UIWindow.this.m_focusOwner );

	    // Let the glass pane capture the user input
	    UIWindow.this.glassPane.setCaptured ( true );

	    LOG.exit ( "lock" );
	}
    }
	// end Locker
}
