package pnm.ui;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/**
* UIConstants - holds constants used by user interface
*/
public interface UIConstants {
    /**
     * default window height
     */
    public static final int DEFAULT_WINDOW_HEIGHT = 600;
    
    /**
     * default window width
     */
    public static final int DEFAULT_WINDOW_WIDTH = 800;

    /**
     * minimum window height
     */
    public static final int MIN_WINDOW_HEIGHT = 440;
    
    /**
     * minimum window width
     */
    public static final int MIN_WINDOW_WIDTH = 670;
    
    /**
     * screen width
     */
    public static final int SCREEN_WIDTH = 
        Toolkit.getDefaultToolkit().getScreenSize().width;
    
    /**
     * screen height
     */
    public static final int SCREEN_HEIGHT = 
        Toolkit.getDefaultToolkit().getScreenSize().height;
    
    /**
     * default x location for window
     */
    public static final int DEFAULT_X_LOCATION = SCREEN_WIDTH/2-400;
    
    /**
     * default y location for window
     */
    public static final int DEFAULT_Y_LOCATION = SCREEN_HEIGHT/2-300;
    
    /**
     * default background color
     */
    public static final Color DEFAULT_WORKSPACE_BACKGROUND_COLOR = 
        SystemColor.desktop;
    
    /**
     * default location for images
     */
    public static final String IMAGES_DIR = 
        System.getProperty("global.imagedir", "./images") + "/";

    /**
     * Company logo image
     */
    public static final ImageIcon MOTOROLA_LOGO = 
        ImageFactory.getImage("motorolalogo.gif");
    
    /**
     * Default image to be used in case another image is not available
     */
    public static final ImageIcon DEFAULT_IMAGE = 
        ImageFactory.getImage(
            System.getProperty("global.defaultimage", "defaultappimage.gif"));
    
    /**
     * Default icon to be used in case another icon is not available
     */
    public static final ImageIcon DEFAULT_ICON = 
        ImageFactory.getIcon(
            System.getProperty("global.defaulticon", "defaulticon.gif"));
    
    /**
     * indicator for a modified value box
     */
    public static final ImageIcon MODIFIED_ICON = 
        ImageFactory.getIcon("state_mark.gif");
    
    /**
     * Shown for a value box that has not been modified.
     */
    public static final ImageIcon CLEAR_ICON =
        ImageFactory.getIcon("state_default.gif");
        
    /**
     * Shown when a value box fails validation.
     */
    public static final ImageIcon ERROR_ICON =
        ImageFactory.getIcon("state_fail.gif");
    
    /**
     * Marks a row that has been added but not yet applied.
     */
    public static final ImageIcon NEW_ROW_ICON =
        ImageFactory.getIcon("new_item.gif");

    /**
     * Marks a row scheduled for deletion.
     */
    public static final ImageIcon ITEM_DELETED_ICON =
        ImageFactory.getIcon("deleted.gif"); 
    
    /**
     * Marks a newly added row whose values failed validation.
     */
    public static final ImageIcon NEW_ROW_ERROR_ICON =
        ImageFactory.getIcon("new_item_fail.gif");
       
    /**
     * Index within bundle array to Messages resource bundle
     */
    public static final int MESSAGE_BUNDLE = 0;

    /**
     * Index within bundle array to Operation Names resource bundle
     */
    public static final int OPERATIONS_BUNDLE = 1;

    /**
     * Index within bundle array to Titles resource bundle
     */
    public static final int TITLES_BUNDLE = 2;

    /**
     * Index within bundle array to Fields resource bundle
     */
    public static final int FIELD_BUNDLE = 3;
    
    /**
     * Index within bundle array to Object Type Names resource bundle
     */
    public static final int OBJ_TYPES_BUNDLE = 4;
    
    /**
     * Index within bundle array to Tool Tips resource bundle
     */
    public static final int TOOLTIP_BUNDLE = 6;

    /**
     * Index within bundle array to Status Text resource bundle
     */
    public static final int STATUS_TEXT_BUNDLE = 7;
    
    /**
     * Index within bundle array to  Context Help resource bundle
     */
    public static final int CONTEXT_HELP_BUNDLE = 8;
    
    /**
     * Index within bundle array to Diagnostics Messages resource bundle
     */
    public static final int DIAGNOSTICS_BUNDLE = 9;
    
    /**
     * Index within bundle array to Security resource bundle
     */
    public static final int SECURITY_BUNDLE = 10;
    
    /**
     * Index within bundle array to ACI  resource bundle
     */
    public static final int ACI_BUNDLE = 11;
    
    /**
     * Menu bar menu
     */
    public static final int PULLDOWN_MENU = 0;
    
    /**
     * Popup context menu
     */
    public static final int POPUP_MENU = 1;

    /**
     * roughly 30 chars
     */
    public static final int MAX_TOOLTIP_LEN = 30;

    /**
     * minimum column width
     */
    public static final int MIN_COL_WIDTH = 50;
    
    /**
     * Marker string, not a display text; compared by value elsewhere, so changing it changes what
     * counts as an unmodified value.
     */
    public static final String NO_MODIFICATION = "no_modification";

}
