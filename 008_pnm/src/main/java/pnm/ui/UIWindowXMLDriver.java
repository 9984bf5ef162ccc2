package pnm.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;

import pnm.config.license.License;
import pnm.core.processcontrol.user_auth;
import pnm.navigation.ActionItem;
import pnm.navigation.CascadeMenuItem;
import pnm.navigation.ConfigTree;
import pnm.navigation.ConfigView;
import pnm.navigation.LeafNode;
import pnm.navigation.MenuItem;
import pnm.navigation.OperationCommand;
import pnm.navigation.ParentNode;
import pnm.navigation.PopupMenu;
import pnm.navigation.PulldownMenu;
import pnm.navigation.ToolbarItem;
import pnm.navigation.TreeNode;
import pnm.util.EngineUtilities;
import pnm.util.PnmLogger;
import pnm.util.PnmXMLHandler;
import pnm.util.path.PathConstants;

/**
*	UIWindowXMLDriver - a UIWindowDriverIfc used
*	to generate a user interface from XML data using Swing components.
*
*/

public class UIWindowXMLDriver implements UIWindowDriverIfc, UIConstants
{
	/** Logger for debugging. */
    private static final PnmLogger	LOG = PnmLogger.getPnmLogger(UIWindowXMLDriver.class);

	private void
	updateStatus(String message, int percent)
	{
		LOG.enter("updateStatus", message, Integer.valueOf(percent));

		PnmSplash.update(message, percent);

		LOG.exit("updateStatus");
	}

	private void
	hideStatusObject()
	{
		LOG.enter("hideStatusObject");

		PnmSplash.destroy();

		LOG.exit("hideStatusObject");
	}

	/**
	*	loadPropertiesFile is used to load the application properties for pnm.
	*
	*	@param 	propertiesFileName - <code>String</code> - The name of the file containing property
	*		values for PNM
	*	@return	<code>boolean</code> - <code>true</code> if the file was loaded, <code>false</code> 
	*		if it was not.
	*/

	public static synchronized boolean
	loadPropertiesFile(String propertiesFileName)
	{
		LOG.enter("loadPropertiesFile", propertiesFileName);

		boolean bRetValue = false;

		try
		{
			File propertiesFile = new File(propertiesFileName);
 
			if (propertiesFile.exists())
			{
				LOG.trace("loadPropertiesFile - Loading property file.");

				// The file's entries are merged into the JVM-wide system properties, so a key that
				// already exists is overwritten, for every caller.
				FileInputStream istream = new FileInputStream(propertiesFile);
				System.getProperties().load(istream);

				bRetValue = true;
			}
			else
			{
				LOG.trace("loadPropertiesFile - Property file ", propertiesFileName, 
					" doesn't exist!");
			}
		}
		catch (Exception e)
		{
			LOG.error(new StringBuilder("loadPropertiesFile - Problem loading property file: ").append(
				propertiesFileName), e);
		}
		finally
		{
			// The error dialog is shown both when the file is missing and when loading fails,
			// because both leave bRetValue false.
			if (!bRetValue)
			{
				PnmDialog.error(null, "properties_file_not_available");
			}
		}

		LOG.exit("loadPropertiesFile", Boolean.valueOf(bRetValue));

		return bRetValue;
	}

	/**
	*	loadData resets the PNM object instance data used to build the
	*	user interface.
	*
	*	@return boolean - always <code>true</code>.
	*/

	@Override
	public boolean
	loadData()
	{
		boolean bRetCode = true;

		// This call always returns true, because clearing the instance data has no failure path
		// here.
		resetData();

		LOG.trace("loadData - Metadata properties used in for the xml handler", System.getProperty("pnm.navigation.metaobjs"), ", ",
			System.getProperty("pnm.navigation.metaobjs"), PathConstants.CSS_TEMPDIR_CHAIN.toString() +
			System.getProperty("pnm.navigation.metadata"));

		LOG.exit("loadData", Boolean.valueOf(bRetCode));

		return (bRetCode);
	}

	/**
	*	buildWindow builds the user interface.
	*
	*	@param none
	*	@return <code>PnmWindowIfc</code> - The apps main window object.
	*/

	@Override
	public PnmWindowIfc
	buildWindow()
	{
		LOG.enter("buildWindow");

		PnmWindowIfc the_window = null;

		ConfigView view = getConfigView();

		if (view == null)
		{
			LOG.error("buildWindow - Couldn't get view - exiting");
			PnmDialog.error(null, "view_not_available");

			LOG.exit("buildWindow");

			return null;
		}
	
		// The percentages only move the splash progress and must increase step by step: 20, 30,
		// 40, 50, 75, 80, 100.
		updateStatus("creating_user_interface", 20);

		the_window = (PnmWindowIfc) new UIWindow(view.get_presentation_name(), 
			6);
		the_window.setWindowIcon(view.get_application_icon_name());

		// authorize the user if it is system manager

		if(System.getProperty("global.managertype","system").equals("system"))
		{
			try
			{
				// Authorization is attempted by constructing user_auth with the new window as
				// owner. It has to run after the window exists and before any menus are built.
				user_auth auth = new user_auth((Frame)the_window,
				System.getProperty("APPNAME"));
				LOG.trace("buildWindow - user_auth", auth);
			}
			catch(Exception e)
			{
				LOG.error("buildWindow - cannot authorize user!", e);
				PnmDialog.error(null, "User_is_not_authorized_to_run_manager");
				LOG.exit("buildWindow");
				// Any exception from authorization ends the whole JVM with status -1 instead of
				// returning null to the caller.
				System.exit(-1);
			}
		}


		updateStatus("creating_pulldown_menus", 30);
		buildPulldownMenus(the_window);

		updateStatus("creating_popup_menus", 40);
		buildPopupMenus(the_window);

		updateStatus("creating_the_toolbar", 50);
		buildToolbarItems(the_window);

		updateStatus("building_object_tree", 75);
		UINavigator tree = buildNavigator();

		updateStatus("assembling_interface", 80);
		// setCenterComponent receives null when buildNavigator found no view or no starting tree.
		// The remaining steps still run on a window without a tree.
		the_window.setCenterComponent(tree);

		if(tree != null) 
		{
			tree.setContainer(the_window);
			// Treeless mode
			if(EngineUtilities.getConfigMode() == 1) {
				tree.removeDivider();
			}
		}
		the_window.addStatusBar(true);

		// Set the size of the window and center it.
		((Component)the_window).setSize(new Dimension((int)(SCREEN_WIDTH * 0.6), 
			(int)(SCREEN_HEIGHT * 0.6)));
		the_window.centerWindow();

		updateStatus("initialization_complete", 100);

		// The short pause keeps the 100% status visible before the splash is destroyed. An
		// interrupt only logs and does not stop the build.
		try { Thread.sleep(500); }
		catch (Exception e) { LOG.error("buildWindow - exception was thrown", e); }

		hideStatusObject();

		LOG.exit("buildWindow", the_window);

		return the_window;
	}	

	/**
	*	getConfigView gets the primary view of the application based on the pnm.viewname 
	*	system property.  The view is used to determine the user interface of the application.
	*
	*	@param none
	*	@return ConfigView - The View
	*/
	public static synchronized ConfigView
	getConfigView()
	{
		LOG.enter("getConfigView");

		ConfigView view = null;

		// The property is read again on every call, so each build step looks up the view for
		// itself. A missing name shows the error dialog once per caller.
		String viewName = System.getProperty("pnm.viewname");

		if (viewName == null)
		{
			PnmDialog.error(null, "view_name_not_available");
			LOG.error("getConfigView - view name is not available");
			LOG.exit("getConfigView", (Object) null);

			return null;
		}

		LOG.exit("getConfigView");

		view = ConfigView.getByKeys(viewName);

		return view;
	}

	/**
	*	Build the pulldown menus for the primary window of the application
	*	using metadata for the menus generated from the management configuration.
	*
	*	@param The application window.
	*	@return void
	*	@see getConfigView
	*/
	public static synchronized void
	buildPulldownMenus(PnmWindowIfc the_window)
	{
		LOG.enter("buildPulldownMenus", the_window);

		ConfigView view;
		PulldownMenu menu;

		view = getConfigView();

		if (view == null)
		{
			LOG.exit("buildPulldownMenus", (Object) null);

			return;
		}

		LOG.trace("buildPulldownMenus - Creating pulldown menus.");

		// Pulldown menus form a linked list through next_menu_name, starting from the view's
		// starting menu. The lookup that returns null ends the list.
		menu = PulldownMenu.getByKeys(view.get_view_name(), 
			view.get_starting_pulldown_menu());

		if (menu != null)
		{
			do
			{
				// The trailing 0 selects pulldown rather than popup for every item under this
				// menu.
				addPulldownMenu(the_window, view.get_view_name(), menu.get_menu_name(),
					menu.get_mnemonic(), menu.get_starting_menu_item(), 0);

				menu = PulldownMenu.getByKeys(view.get_view_name(),
					menu.get_next_menu_name());
			}
			while (menu != null);
		}
		else
		{
			LOG.trace("buildPulldownMenus - No pulldown menu found.");
		}

		LOG.exit("buildPulldownMenus");
	}

	/**
	*	Build the popup menus for the application
	*	using metadata for the menus generated from the management configuration.
	*
	*	@param The application window.
	*	@return void
	*	@see getConfigView
	*/
	public static synchronized void
	buildPopupMenus(PnmWindowIfc the_window)
	{
		LOG.enter("buildPopupMenus", the_window);

		ConfigView view;
		PopupMenu menu;

		view = getConfigView();

		if (view == null)
		{
			LOG.exit("buildPopupMenus");

			return;
		}

		LOG.trace("buildPopupMenus - Creating popup menus.");

		// A view has a single popup menu, keyed by view name only. Its items get a null parent
		// menu name and isPopup 1.
		menu = PopupMenu.getByKeys(view.get_view_name());

		if (menu != null)
		{
			MenuItem item;

			item = MenuItem.getByKeys(menu.get_starting_menu_item());

			if (item != null)
			{
				addMenuItem(the_window, null, item.get_menu_item_name(),
					item.get_next_menu_item(), item.get_help_code(), item.get_mnemonic(),
					item.get_accelerator(), item.get_add_separator_after_item(),
					item.get_is_checkbox(), 1);
			}
		}
		else
		{
			LOG.trace("buildPopupMenus - No popup menu found.");
		}

		LOG.exit("buildPopupMenus");
	}

	/**
	*	Build the toolbar items for the application window. 
	*
	*	@param The application window.
	*	@return void
	*	@see getConfigView
	*/
	public static synchronized void
	buildToolbarItems(PnmWindowIfc the_window)       
	{
		LOG.enter("buildToolbarItems", the_window);

		ConfigView view;
		ToolbarItem toolbarItem;

		view = getConfigView();

		if (view == null)
		{
			LOG.exit("buildToolbarItems");

			return;
		}

		LOG.trace("buildToolbarItems - Creating the toolbar.");

		toolbarItem = ToolbarItem.getByKeys(view.get_view_name(), 
			view.get_starting_toolbar_item());

		if (toolbarItem != null)
		{
			ActionItem action;
			OperationCommand command;

			do
			{
				// Toolbar items are chained through next_item_name. An item whose action is
				// missing is skipped, but the chain continues past it.
				action = ActionItem.getByKeys(toolbarItem.get_action_item_name());

				if (action != null)
				{
					command = OperationCommand.getByKeys(action.get_operation_name());

					if (command == null)
					{
						LOG.error("buildToolbarItems - No handler for: ",
							toolbarItem.get_action_item_name(), "! Created a DUMMY handler.");
						// An empty OperationCommand keeps the button on the toolbar when no
						// handler is registered for the action.
						command = new OperationCommand();
					}

					the_window.addToolBarItem(toolbarItem.get_action_item_name(), 
						toolbarItem.get_help_code(),
						toolbarItem.get_icon(), action.get_action_item_name(),
						command.get_operation_name(),
						command.get_operation_class_name());

					// A separator is added only when the flag is exactly 1. Any other value means
					// no separator.
					if (toolbarItem.get_add_separator_after_item() == 1)
					{
						the_window.addToolBarSeparator();
					}
				}
				else
				{
					LOG.error("buildToolbarItems - No action item found for ",
						toolbarItem.get_action_item_name());
				}

				toolbarItem = ToolbarItem.getByKeys(view.get_view_name(),
					toolbarItem.get_next_item_name());
			}
			while (toolbarItem != null);
		}
		else
		{
			LOG.trace("buildToolbarItems - No toolbar items found.");
		}

		LOG.exit("buildToolbarItems");
	}

	/**
	*	Build the navigation tree for the application window.  Returns
	*	null if the tree could not be built.
	*	
	*	@return UINavigator - the <code>UINavigator</code> built, or <code>null</code>
	*		if there is no view or no starting tree.
	*	@see getConfigView
	*/
	public static synchronized UINavigator
	buildNavigator()
	{
		LOG.enter("buildNavigator");

		UINavigator tree = null;

		ConfigView view;
		ConfigTree configTree;
		TreeNode node;

		view = getConfigView();

		if (view == null)
		{
			LOG.exit("buildNavigator");

			return tree;
		}

		LOG.trace("buildNavigator - Building object tree.");

		configTree = ConfigTree.getByKeys(view.get_starting_tree_name());

		if (configTree != null)
		{
			tree = new UINavigator();

			// Regular config tree mode
			if(EngineUtilities.getConfigMode() == 0) {
				LOG.trace("buildNavigator - It is Regular Config Tree Mode");
				do
				{
					// Every ConfigTree in the next_tree_name chain adds its root nodes at top
					// level, since the parent name passed is "".
					node = TreeNode.getByKeys(configTree.get_starting_node_name());

					if (node != null)
					{
						do
						{
							// Build the tree given the parent tree node name and the current tree node name.
							buildNavigationTree(tree, "", node.get_node_name());
							// buildNavigationTree follows the sibling chain itself.
							node = null;
						}
						while (node != null);
					}
					else
					{
						LOG.error("buildNavigator - Couldn't find tree node name (",
							configTree.get_starting_node_name(), ") for tree ", view.get_starting_tree_name());
					}
	
					configTree = ConfigTree.getByKeys(configTree.get_next_tree_name());
				}
				while (configTree != null);
			} else	{
				LOG.trace("buildNavigator - It is Treeless Mode");
			}
		}
		else
		{
			LOG.trace("buildNavigator - No starting tree found.");
		}

		LOG.exit("buildNavigator", tree);

		return tree;
	}

	/**
	*	Add a pulldown menu item to the menu bar of the application
	* 	with the menu item name passed as a parameter.
	*
	* 	@param The application window. 
	* 	@param The name of the view being localized.	
	* 	@param The name of the menu item.	
	* 	@param The mnemonic associated with the menu item.	
	* 	@param The starting menu item for this menu.	
	* 	@param an option to build popup or pulldown menu
	* 	@return void
	* 	@see getConfigView
	*/
	private static synchronized void 
	addPulldownMenu(PnmWindowIfc the_window, String viewName, String pulldownMenuName, 
		String mnemonic, String startingMenuItem, int isPopup)
	{
		LOG.enter("addPulldownMenu", the_window, viewName, pulldownMenuName, mnemonic, startingMenuItem, 
			Integer.valueOf(isPopup));

		MenuItem menuItem;
		CascadeMenuItem cascadeMenuItem;

		the_window.addPulldownMenu(pulldownMenuName, mnemonic);

		menuItem = MenuItem.getByKeys(startingMenuItem);

		if (menuItem != null)
		{
			// An is_cascade value of 0 means a plain item. Any other value means the entry is
			// looked up as a CascadeMenuItem with the same name.
			if (menuItem.get_is_cascade() == 0)
			{
				addMenuItem(the_window, pulldownMenuName, menuItem.get_menu_item_name(),
					menuItem.get_next_menu_item(), menuItem.get_help_code(), 
					menuItem.get_mnemonic(), menuItem.get_accelerator(),
					menuItem.get_add_separator_after_item(), menuItem.get_is_checkbox(), isPopup);
			} 
			else
			{
				cascadeMenuItem = CascadeMenuItem.getByKeys(menuItem.get_menu_item_name());
			
				if (cascadeMenuItem != null)
				{
					addCascadeMenu(the_window, pulldownMenuName, cascadeMenuItem.get_menu_item_name(),
						cascadeMenuItem.get_starting_menu_item(), menuItem.get_help_code(), 
						menuItem.get_mnemonic(), menuItem.get_accelerator(),
						menuItem.get_add_separator_after_item(), isPopup);
				}
				else
				{
					LOG.error("addPulldownMenu - Couldn't find cascade menu item in CascadeMenuItem metadata: ",
						menuItem.get_menu_item_name());
				}
			}
		}
		else
		{
			LOG.trace("addPulldownMenu - Couldn't find menu item ", startingMenuItem, " in menu ", pulldownMenuName);
		}
	}

	/**
	*       This is a method to add cascade menu to a parent menu.
	*
	*       @param the_window application window
	*       @param parentMenuName the name of the parent menu
	*       @param cascadeMenuName the name of the cascade menu
	*       @param startingMenuItem the name of the menu item of the cacade menu
	*       @param helpCode - the code for the helpText in PNMPropertyResource
	*       @param mnemonic the mnemonic of the menu itme
	*       @param accelerator the accelerator of the menu item
	*	@param addSeparator 1 if a separator has to be added after the menu
	*       @param isPopup 1 build a popup menu or a pulldown menu
	*       @return void
	*       @see getConfigView
	*/

	private static synchronized void
	addCascadeMenu(PnmWindowIfc the_window, String parentMenuName, String cascadeMenuName, 
		String startingMenuItem, String helpCode, String mnemonic, String accelerator,
		int addSeparator, int isPopup)
	{
		LOG.enter("addCascadeMenu", the_window, parentMenuName, cascadeMenuName, startingMenuItem, helpCode, mnemonic, 
			accelerator, Integer.valueOf(addSeparator), Integer.valueOf(isPopup));

		// A cascade entry must go into the same kind of menu as its parent, popup or pulldown, so
		// isPopup is passed unchanged down every recursive call.
		if (isPopup == 1)
		{
			the_window.addCascadePopupMenuItem(parentMenuName, cascadeMenuName, helpCode, mnemonic,
				accelerator);
		}
		else
		{
			the_window.addCascadePulldownMenuItem(parentMenuName, cascadeMenuName, helpCode, mnemonic,
				accelerator);
		}

		if (addSeparator == 1)
		{
			the_window.addMenuItemSeparator(parentMenuName);
		}

		// Items from here on are added under cascadeMenuName. A nested cascade recurses with this
		// cascade as its parent, so nesting depth in the menu data becomes recursion depth.
		MenuItem menuItem = MenuItem.getByKeys(startingMenuItem);

		if (menuItem != null)
		{
			if (menuItem.get_is_cascade() == 0)
			{
				addMenuItem(the_window, cascadeMenuName, menuItem.get_menu_item_name(),
					menuItem.get_next_menu_item(), menuItem.get_help_code(), 
					menuItem.get_mnemonic(), menuItem.get_accelerator(),
					menuItem.get_add_separator_after_item(), menuItem.get_is_checkbox(),isPopup);
			} 
			else
			{
				CascadeMenuItem cascadeMenuItem = CascadeMenuItem.getByKeys(menuItem.get_menu_item_name());
			
				if (cascadeMenuItem != null)
				{
					addCascadeMenu(the_window, cascadeMenuName, cascadeMenuItem.get_menu_item_name(),
						cascadeMenuItem.get_starting_menu_item(), menuItem.get_help_code(), 
						menuItem.get_mnemonic(), menuItem.get_accelerator(),
						menuItem.get_add_separator_after_item(), isPopup);
				}
				else
				{
					LOG.error("addCascadeMenu - Couldn't find cascade menu item in CascadeMenuItem metadata: ",
						menuItem.get_menu_item_name());
				}
			}
		}
		else
		{
			LOG.trace("addCascadeMenu - No menu items found for cascade menu ", cascadeMenuName);
		}
		// The cascade entry is itself a link in its parent's chain, so after its contents are
		// built, building resumes with the item that follows the cascade and adds it to
		// parentMenuName, not to the cascade.
		menuItem = MenuItem.getByKeys(MenuItem.getByKeys(cascadeMenuName).get_next_menu_item());
		
		if (menuItem != null)
		{
			if (menuItem.get_is_cascade() == 0)
			{
				addMenuItem(the_window, parentMenuName, menuItem.get_menu_item_name(),
					menuItem.get_next_menu_item(), menuItem.get_help_code(), 
					menuItem.get_mnemonic(), menuItem.get_accelerator(),
					menuItem.get_add_separator_after_item(), menuItem.get_is_checkbox(),isPopup);
			} 
			else
			{
				CascadeMenuItem cascadeMenuItem = CascadeMenuItem.getByKeys(menuItem.get_menu_item_name());
			
				if (cascadeMenuItem != null)
				{
					addCascadeMenu(the_window, parentMenuName, cascadeMenuItem.get_menu_item_name(),
						cascadeMenuItem.get_starting_menu_item(), menuItem.get_help_code(), 
						menuItem.get_mnemonic(), menuItem.get_accelerator(),
						menuItem.get_add_separator_after_item(), isPopup);
				}
				else
				{
					LOG.error("addCascadeMenu - Couldn't find cascade menu item in CascadeMenuItem metadata: ",
						menuItem.get_menu_item_name());
				}
			}
		}
		else
		{
			LOG.trace("addCascadeMenu - No menu items found for cascade menu ", cascadeMenuName);
		}

		LOG.exit("addCascadeMenu");
	}

	/**
	*	This is a clone of a method to handle adding menu items to a given 
	*	menu.  The top level menu is the 'parent' menu.  Menu items can be 
	*	added recursively given the paramaterized names and mnemonics. 
	*	The primary purpose of the menu item is to determine an action item
	*	and associate the action, and the behavior for the item with the menu.
	*	
	*	@param the_window - The user interface of the application. 
	*	@param parentMenuName - The name of the <code>Parent</code> menu for this item. 
	*	@param actionItemName - The name of the action for this item.
	*	@param nextMenuItem - Next Menu Item
	*	@param helpCode - the code for the helpText in PNMPropertyResource
	*	@param mnemonic - The mnemonic for this item.
	*	@param accelerator - The accelerator key combination for this item.
	*	@param addSeparator - 1 if a separator has to be added after this menu item
	*	@param isCheckbox - 1 if this menu item is a checkbox menu item
	*	@param isPopup - 1 if adding a popup menu; 0 if pulldown menu
	*   @return void
	*   @see getConfigView
	*
	*/
	private static synchronized void
	addMenuItem(PnmWindowIfc the_window, String parentMenuName, String actionItemName,  
		String nextMenuItem, String helpCode, String mnemonic, 
		String accelerator, int addSeparator, int isCheckbox, int isPopup)
	{
		LOG.enter("addMenuItem", the_window, parentMenuName, actionItemName, 
			nextMenuItem, helpCode, mnemonic, accelerator, Integer.valueOf(addSeparator),
			Integer.valueOf(isCheckbox), Integer.valueOf(isPopup));

		ActionItem action;
		MenuItem menuItem;
		CascadeMenuItem cascadeMenuItem;
		OperationCommand command;

		action = ActionItem.getByKeys(actionItemName);

		if (action != null)
		{
			command = OperationCommand.getByKeys(action.get_operation_name());

			// If the operation is missing, the item is still shown, bound to an empty
			// OperationCommand, so one bad entry does not drop the rest of the chain.
			if (command == null)
			{           
				LOG.error("addMenuItem - No handler for ", actionItemName,
					"! Created a dummy handler.");
				command = new OperationCommand();
			}

			// The popup test comes first, so a popup item is never built as a checkbox even when
			// isCheckbox is 1.
			if (isPopup == 1)
			{
				the_window.addPopupMenuItem(parentMenuName, actionItemName,
					helpCode, mnemonic, accelerator, command.get_operation_name(), 
					command.get_operation_class_name());		
					
			}
			else if(isCheckbox == 1)
			{
				the_window.addPulldownCheckBoxMenuItem(parentMenuName, actionItemName,
					helpCode, mnemonic, accelerator, command.get_operation_name(), 
					command.get_operation_class_name());		
			} 
			else
			{
				the_window.addPulldownMenuItem(parentMenuName, actionItemName,
					helpCode, mnemonic, accelerator, command.get_operation_name(), 
					command.get_operation_class_name());		
			}

			if (addSeparator == 1)
				the_window.addMenuItemSeparator(parentMenuName);

			// A null or empty next name ends the chain. Each further item adds one level of
			// recursion, so a chain of 50 items nests 50 calls deep.
			if (nextMenuItem != null && !nextMenuItem.equals(""))
			{
				menuItem = MenuItem.getByKeys(nextMenuItem);

				if (menuItem != null)
				{
					if (menuItem.get_is_cascade() == 0)
					{
						addMenuItem(the_window, parentMenuName, menuItem.get_menu_item_name(),
							menuItem.get_next_menu_item(), menuItem.get_help_code(), 
							menuItem.get_mnemonic(), menuItem.get_accelerator(),
							menuItem.get_add_separator_after_item(), menuItem.get_is_checkbox(),isPopup);
					} 
					else
					{
						cascadeMenuItem = CascadeMenuItem.getByKeys(menuItem.get_menu_item_name());
				
						if (cascadeMenuItem != null)
						{
							addCascadeMenu(the_window, parentMenuName, cascadeMenuItem.get_menu_item_name(), 
								cascadeMenuItem.get_starting_menu_item(), menuItem.get_help_code(), 
								menuItem.get_mnemonic(), menuItem.get_accelerator(),
								menuItem.get_add_separator_after_item(), isPopup);
						}
						else
						{
							LOG.error("addMenuItem - Couldn't find cascade menu item in CascadeMenuItem metadata: ",
								menuItem.get_menu_item_name());
						}
					}
				}
				else
				{       
					LOG.error("addMenuItem - Couldn't find next menu item in MenuItem metadata: ",
						nextMenuItem);
				}
			}
		}
		else
		{
			// If the action is missing, the items after this one are not visited either, because
			// the chain is only followed inside the branch above.
			LOG.error("addMenuItem - Couldn't find ", actionItemName, " in ActionItem metadata.");
		}
	}

	/**
	*	Add a navigation tree node to the given <code>UINavigator</code> parameter.
	*   Tree nodes are either parent or leaf nodes.  Each object can be added conditionally
	*   at the time of evaluation the list of components to be displayed.  If the node name
	*	can be found in a <code>ParentNode</code> metadata object, then we branch.
	*
	*		@param navigator - The user interface navigation tree
	*		@param parentNodeName - The name of the parent node in the navigation tree
	*		@param nodeName - The name of the current node in the navigation tree
	*		@return void
	*     @see getConfigView
	*/

	private static synchronized void
	buildNavigationTree(UINavigator navigator, String parentNodeName, String nodeName)
	{
		LOG.enter("buildNavigationTree", navigator, parentNodeName, nodeName);

		ParentNode parentNode;
		String expandedIconName = null;
		String collapsedIconName = null;
		LeafNode leafNode;
		String iconName = null;

		// Determine if the node (nodeName) is a leaf node, or a parent node.
		TreeNode tree = TreeNode.getByKeys(nodeName);

		if (tree == null)
		{
			// Error in configuration - there doesn't appear to be any data for this node.
			LOG.error("buildNavigationTree - Couldn't find TreeNode object in metadata for: ", nodeName);
		}
        else if (License.isObjectPurchased(nodeName) == false)
        {
            // Check to see if there is another node in the tree - if there is, continue
            if ((tree.get_next_node_name() != null) && !tree.get_next_node_name().equals(""))
			{
	            buildNavigationTree(navigator, parentNodeName, tree.get_next_node_name());
			}
        }
		else
		{
			// A missing LeafNode or ParentNode record only logs an error. The node is still added
			// below, with null icon names.
			if (tree.get_is_parent_node() == 0)
			{
				// It's a leaf node.
	
				leafNode = LeafNode.getByKeys(nodeName);
	
				if (leafNode != null)
				{
					iconName = leafNode.get_icon_name();
				}
				else
				{
					// Error in configuration - there doesn't appear to be any data for this node.
					LOG.error("buildNavigationTree - Couldn't find LeafNode object in metadata for: ", nodeName);
				}
			}
			else
			{
				// Use the name to see if there is an entry in the parent node object.
				parentNode = ParentNode.getByKeys(nodeName);
	
				if (parentNode != null)
				{
					expandedIconName = parentNode.get_expanded_icon_name();
					collapsedIconName = parentNode.get_collapsed_icon_name();
				}
				else
				{
					// Error in configuration - there doesn't appear to be any data for this node.
					LOG.error("buildNavigationTree - Couldn't find ParentNode object in metadata for: ", nodeName);
				}
			}
		
			// Add this node.
			navigator.addNodeToParent(parentNodeName, nodeName, 
				iconName, expandedIconName, collapsedIconName);
	
			// tree cannot be null here, because the null case is handled by the first branch.
			if (tree != null)
			{
				if (tree.get_is_parent_node() == 0)
				{
					// Check to see if there is another node in the tree - if there is, continue
					if ((tree.get_next_node_name() != null) && !tree.get_next_node_name().equals(""))
						buildNavigationTree(navigator, parentNodeName, tree.get_next_node_name());
				}
				else
				{
					// For a parent node with no ParentNode record, neither its children nor its
					// later siblings are visited.
					parentNode = ParentNode.getByKeys(nodeName);
		
					if (parentNode != null)
					{
						// Recursively call buildNavigationTree for parent nodes.
						buildNavigationTree(navigator, nodeName, parentNode.get_starting_node_name());
	
						// Check to see if there is another node in the tree - if there is, continue
						if ((tree.get_next_node_name() != null) && !tree.get_next_node_name().equals(""))
						{
							buildNavigationTree(navigator, parentNodeName, tree.get_next_node_name());
						}
					}
					else
					{
						LOG.error("buildNavigationTree - Couldn't find node in ParentNode metadata: ", nodeName);
					}
				}
			}
		}

		LOG.exit("buildNavigationTree");
	}

	private void
	resetData()
	{
		LOG.enter("resetData");

		// Both the navigation and the config metaobjs data are cleared, so the builders afterwards
		// see only data loaded since this reset.
		PnmXMLHandler.deleteObjectInstanceData(System.getProperty("pnm.navigation.metaobjs"));
		PnmXMLHandler.deleteObjectInstanceData(System.getProperty("pnm.config.metaobjs"));

		LOG.exit("resetData");
	}
}
