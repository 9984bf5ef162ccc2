package pnm.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import pnm.util.PnmActiveObject;

/*
 * This interface must be used by all object wishing to use the services of
 * the PnmWindow class.
 */

public interface PnmWindowIfc
{
    //
    // Public Constants
    //
    public static final int PULLDOWN = 0;
    /**
     * PULLDOWN and POPUP are the two menu kinds this interface distinguishes.
     */
    public static final int POPUP = 1;

    /**
     * Disables this window object.
     */
    public void lockWindow();

    /**
     * Enables this window object.
     */
    public void unlockWindow();

    /**
     * Displays this window object.
     */
    public void showWindow();

    /**
     * Displays this window object manually.
     */
    public void manualShowWindow();

    /**
     * Hides this window object.
     */
    public void hideWindow();

    /**
     * The window title as a single string; the title pieces set below may be combined into it by
     * refreshWindowTitle.
     */
    public void setWindowTitle(String title);

    public String getWindowTitle();

    /**
     * Returns the type passed at creation, such as PNM_EMPTY_WINDOW.
     */
    public int getWindowType();

    /**
     * Sets the size of the window.
     */
    public void setWindowSize (Dimension newSize);

    /**
     * Centers the screen on the display.
     */
    public void centerWindow();

    /**
     * Sets the given JPanel as the component of the center panel.
     */
    public void setCenterComponent (Object centerComponent);

    /**
     * Removes the given JPanel from the center panel.
     */
    public void removeComponent (Object panel);

    /**
     * Removes all JPanel components from the center panel.
     */
    public void removeCenterComponent();

    /**
     * Returns the current center component of the screen.
     */
    public Component getCenterComponent();

    /**
     * Sets the actions that should take place when this window is closed.
     */
    public void setCloseEvent (String callString, Object[] context, 
	PnmActiveObject callObject);

    /**
     * Sets the icon type for this window
     */
    public void setWindowIcon (String icon);

    /**
     * Raises this window to be the focus window and shown on top of others.
     */
    public void bringToFront(); 

    /**
     * Adds a pull down menu with the specified label.
     */
    public void addPulldownMenu (String name, String menuItemLabel);

    /**
     * Adds a separator between menu items. 
     */
    public void addMenuItemSeparator (String menuName);

    /**
     * Adds a pull down menu item with the specified label and command to the 
     * specified menu.
     */
    public void addPulldownMenuItem (String menuName, String name, 
	String menuItemLabel, String command, String accelerator, 
	String mnemonic, String tooltip);

    /**
     * Sets the state (set or unset) of a check box menu item.
     */
    public boolean setPulldownCheckBoxMenuItemState (boolean state, 
	String itemName);

    /**
     * Adds a pull down menu item that is a CheckBox with the specified label and command to the 
     * specified menu.
     */
    public void addPulldownCheckBoxMenuItem (String menuName, String name, 
	String menuItemLabel, String command, String accelerator, 
	String mnemonic, String tooltip);

    /**
     * Adds a menu item to the pulldown window menu that when selected will bring
     * up a cascading sub-menu of the given descriptions.
     */
    public void addCascadePulldownMenuItem (String menuName, String name, 
	String menuItemLabel, String subMenuId, String tooltip);

    /**
     * Adds a pop up menu item with the specified label and command to the 
     * specified menu.
     */
    public void addPopupMenuItem (String menuName, String name, 
	String menuItemLabel, String command, String accelerator, 
	String mnemonic, String tooltip);

    /**
     * Adds a menu item to the popup window menu that when selected will bring
     * up a cascading sub-menu of the given descriptions.
     */
    public void addCascadePopupMenuItem (String menuName, String name, 
	String menuItemLabel, String subMenuId, String tooltip);

    /**
     * Sets the callback information object.  This object is used for such
     * things as building translated Pulldown menu items.
     */
    public void setCallbackObject (Object callbackObject);

    /**
     * Provides the callback object for this window.
     */
    public Object getCallbackObject();

    /**
     * Enables the given menu item.
     */
    public void enableMenuItem (String name); 

    /**
     * Disables the given menu item.
     */
    public void disableMenuItem (String name); 

    /**
     * Enables the given menu.
     */
    public void enableMenu (String name); 

    /**
     * Enables the given pulldown menu.
     */
    public void enablePulldownMenu (String name); 

    /**
     * Enables the given popup menu.
     */
    public void enablePopupMenu (String name); 

    /**
     * Disables the given menu.
     */
    public void disableMenu (String name); 

    /**
     * Disables the given pulldown menu.
     */
    public void disablePulldownMenu (String name); 

    /**
     * Disables the given popup menu.
     */
    public void disablePopupMenu (String name); 

    /**
     * Returns the current popup menu for this UIPanel.
     */
    public JPopupMenu getPopupMenu();

    /**
     * Enables the given popup menu item.
     */
    public void enablePopupMenuItem (String name); 

    /**
     * Disables the given popup menu item.
     */
    public void disablePopupMenuItem (String name); 

    /**
     * Enables a given action button for this window.
     */
    public void enableActionItem (String name); 

    /**
     * Disables a given action button for this window.
     */
    public void disableActionItem (String name); 

    /**
     * Shows the ToolBar for this UIWindow.
     */
    public void showToolBar();

    /**
     * Hides the ToolBar for this UIWindow.
     */
    public void hideToolBar();

    /**
     * Adds the specified item to the ToolBar for this UIWindow.
     */
    public void addToolBarItem (String name, String image, String command,
	String icon, String accelerator, String mnemonic); 

    /**
     * Adds a separator between items on the ToolBar for this UIWindow.
     */
    public void addToolBarSeparator ();

    /**
     * Enables the given Toolbar item.
     */
    public void enableToolBarItem (String name); 

    /**
     * Disables the given Toolbar item.
     */
    public void disableToolBarItem (String name); 

    /**
     * Adds a tab with the specified name to the Tabbed Pane of this window.
     */
    public void addTab (String tabName, String tabTitle);

    /**
     * Removes a tab with the specified name from the Tabbed Pane of this window.
     */
    public void removeTab (String tabName);

    /**
     * Sets the specified tab based upon the boolean to either enabled or
     * disabled.
     */
    public void setEnabledTab (String tabName, boolean state);

    /**
     * Provides the JPanel that is associated with the specified Tab name.
     */
    public JPanel getTabByName (String tabName);

    /**
     * Adds the given UIConfigGroup field group to the current window.
     */
    public void addFieldGroup (UIConfigGroup fields);

    /**
     * Adds the given UIConfigGroup field group to the current tabbed pane.
     */
    public void addFieldGroup (UIConfigGroup fields, String tabName);

    /**
     * Removes the given UIConfigGroup field group from the current window.
     */
    public void removeFieldGroup (UIConfigGroup fields);

    /**
     * Removes the given UIConfigGroup field group from the current tabbed pane.
     */
    public void removeFieldGroup (UIConfigGroup fields, String tabName);

    /**
     * Adds a status bar to this window
     */
    public void addStatusBar();

    /**
     * Adds a status bar to this window at a particular location
     */
    public void addStatusBar(boolean south);

    /**
     * Installs a status bar object supplied by the caller instead of creating a new one.
     */
    public void addStatusBar(UIStatusBar status);

    /**
     * Shows a hidden status bar for this window
     */
    public void showStatusBar();

    /**
     * Hides status bar for this window
     */
    public void hideStatusBar();

    /**
     * Updates the status bar with the specified message 
     */
    public void updateStatusBar (String message);

    /**
     * Clears the status bar of all messages
     */
    public void clearStatusBar ();

    /**
     * Updates the status bar with information about the mode
     */
    public void updateStatusBarMode (String message);

    /**
     * Clears the status bar of mode message
     */
    public void clearStatusBarMode ();

    /**
     * Returns the status bar UIComponent
     */
    public UIStatusBar getStatusBar ();

    /**
     * Adds a button with the specified label to the center panel of this window.
     */
    public UIButton addButton (String group, String name, String buttonLabel,
	String buttonCommand);

    /**
     * Adds a button with the specified label to the center panel of this window.
     */
    public UIButton addButton (String group, String name, String buttonLabel,
	String buttonCommand, Object[] context, boolean active, 
	PnmActiveObject callbackTarget);

    /**
     * Enables a given button in the center panel container.
     */
    public void enableButton (String name); 

    /**
     * Disables a given button in the center panel container.
     */
    public void disableButton (String name); 

    /**
     * This method is used to store this windows name and calback object to be
     * used when this window is closed.
     *
     * @param objectHandle Used as callback object
     * @param callString   The calback method in the callback object
     */
    public void setExitHandler (String objectHandle, String callString);

    /**
     * Returns the current field that has focus in this PNM window.
     */
    public Object getFocusField();

    /**
     * Sets the title on the screen based upon the Vector of UIComponents
     * object that have their String value substituted into the window title.
     */
    public void setWindowTitle(String prefix, String syntax, String postfix, 
	Vector<String> component);

    /**
     * Sets the Application name in the title area of the display.
     */
    public void setApplicationNameInTitle (String name);

    /**
     * Sets the domain name in the title area of the display.
     */
    public void setDomainInTitle (String name);

    /**
     * Sets the object name in the title area of the display.
     */
    public void setObjectInTitle (String name);

    /**
     * Sets the field values in the title area of the display.
     */
    public void setFieldValuesInTitle (Vector<String> component);		

    /**
     * Refreshes the Window Title to display the new title. 
     */
    public void refreshWindowTitle ();

    /**
     * Adds the given text to the End of the Main Frame Title in this window.
     */
    public void addToTitle (String text);
}
