package css.core.operationhandlers;

import javax.swing.ToolTipManager;

import pnm.ui.UIWindow;
import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

/** This class registers all the default handlers for menus in CSS.
  * This class need not be re-implemented.
  * <p><b>DEFAULT  VALUES:</b>
  * <p>Value for default member variable - <b>showStatusBarCheckedFlag</b> is " true "
  * <p>Value for default member variable - <b>showToolBarCheckedFlag</b> is " true "
  * <p>Value for default member variable - <b>fieldHelpCheckedFlag</b> is " true "
  */
 public class CssDefaultMenuHandler implements OperationHandlerIfc{
    /**
     * These flags are static, so the status bar, tool bar and field help states are shared by
     * every window and by every handler instance, and they survive a rebuild of the GUI.
     */
    static boolean showStatusBarCheckedFlag = true;
    static boolean showToolBarCheckedFlag = true;
    static boolean fieldHelpCheckedFlag = true;

    private static final String FILE = "CssDefaultMenuHandler";

    public CssDefaultMenuHandler(){
    }

    /**
     * This method handles the selection of any View Menu item
     * @param  operationName - The operation Key as defined in the menu definition props file
     * @param  window -  swing object which should be used as parent object
     */
    public void operationSelected(String operationName, Object window)
    {
        Audit.audit(1009, FILE, "Enter operationSelected() ");
    	
      	/* Show_Status_Bar is the key to the Resource of this menu item.
      	 * We will at some point need to change this string if we decide
      	 * to use a mechanism to allow different languages.
      	 */
    	if (operationName.equals("Show_Status_Bar")){
    		// Each branch flips the flag and sets the check box to the new state. The flag, not
    		// the check box, is the source of truth, so the two stay in step only while every
    		// change goes through this method or updateMenuChoices.
    		if (showStatusBarCheckedFlag){
                ((UIWindow)window).hideStatusBar();
                ((UIWindow)window).setPulldownCheckBoxMenuItemState(false, "Show_Status_Bar");
                showStatusBarCheckedFlag = false;
    		}
    		else{
    			((UIWindow)window).showStatusBar();
    			((UIWindow)window).setPulldownCheckBoxMenuItemState(true, "Show_Status_Bar");
    			showStatusBarCheckedFlag = true;
    		}

		}

    	/* Show_Tool_Bar is the key to the Resource of this menu item.
    	 * We will at some point need to change this string if we decide
    	 * to use a mechanism to allow different languages.
    	 */
    	if (operationName.equals("Show_Tool_Bar")){
    		// This uses the same toggle rule as the status bar: hide, uncheck and clear the flag,
    		// or show, check and set it.
    		if (showToolBarCheckedFlag){
                ((UIWindow)window).hideToolBar();
                ((UIWindow)window).setPulldownCheckBoxMenuItemState(false, "Show_Tool_Bar");
                showToolBarCheckedFlag = false;
            }
    		else{
                ((UIWindow)window).showToolBar();
    			((UIWindow)window).setPulldownCheckBoxMenuItemState(true, "Show_Tool_Bar");
    			showToolBarCheckedFlag = true;
    		}
		}


        // This is the default behavior but since this application manages its own help data, we may
        // need to override this functionality.
        if (operationName.equals("Enable_Field_Help")){
            // ToolTipManager is shared across the whole Swing application, so turning field help
            // off disables tooltips in every window, not just this one.
            if (fieldHelpCheckedFlag){
                ToolTipManager.sharedInstance().setEnabled(false);
                ((UIWindow)window).setPulldownCheckBoxMenuItemState(false, "Enable_Field_Help");
                fieldHelpCheckedFlag = false;
            }
            else{
                ToolTipManager.sharedInstance().setEnabled(true);
                ((UIWindow)window).setPulldownCheckBoxMenuItemState(true, "Enable_Field_Help");
                fieldHelpCheckedFlag = true;
            }
        }

       }	


    /**
     * Reapplies the stored flags to a window, which is needed after the menus are rebuilt, as
     * open() does after buildGUI. The window must be a UIWindow or the cast throws
     * ClassCastException.
     */
    public static void updateMenuChoices(Object window){
    	if (!showStatusBarCheckedFlag){
            ((UIWindow)window).hideStatusBar();
            ((UIWindow)window).setPulldownCheckBoxMenuItemState(false, "Show_Status_Bar");
    	}
    	else{
            ((UIWindow)window).showStatusBar();
            ((UIWindow)window).setPulldownCheckBoxMenuItemState(true, "Show_Status_Bar");
    	}
    					 
    	if (!showToolBarCheckedFlag){
            ((UIWindow)window).hideToolBar();
            ((UIWindow)window).setPulldownCheckBoxMenuItemState(false, "Show_Tool_Bar");
    	}
    	else{
            ((UIWindow)window).showToolBar();
            ((UIWindow)window).setPulldownCheckBoxMenuItemState(true, "Show_Tool_Bar");
    	}

        // Field help is set straight from the flag rather than by branching, because enabling
        // tooltips and checking the item both take the same boolean.
        ToolTipManager.sharedInstance().setEnabled(fieldHelpCheckedFlag);
        ((UIWindow)window).setPulldownCheckBoxMenuItemState(fieldHelpCheckedFlag, "Enable_Field_Help");
    	
    }

    /**
     * Leaves every menu item as it is.
     */
    public static void disableSerialMenuChoices(Object window){
    }    			

    /**
     * Turns on the two serial screens and turns off the screens listed after them.
     */
    public static void enableSerialMenuChoices(Object window){
    	((UIWindow)window).enableMenuItem("Ref_Osc_Screen_(Serial)");
    	((UIWindow)window).enableMenuItem("Battery_Equalization_Screen_(Serial)");
    	((UIWindow)window).disableMenuItem("GPS_Information");
    	((UIWindow)window).disableMenuItem("Versions_Screen");
    	((UIWindow)window).disableMenuItem("Status_Report_Screen");
    	((UIWindow)window).disableMenuItem("Status_Panel_Screens");
    	((UIWindow)window).disableMenuItem("Vlan_Screen");
    }
}
