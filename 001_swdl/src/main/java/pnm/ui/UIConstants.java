/*
 * Holds shared UI settings: default window size and a centred start position computed from the
 * screen size, image icons loaded through ImageFactory, and numeric bundle selectors passed to
 * Translator. All fields are interface constants computed once, when the interface is first
 * initialised.
 */
package pnm.ui;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

public interface UIConstants {

	// window constants
	static final int DEFAULT_WINDOW_HEIGHT = 500;
	static final int DEFAULT_WINDOW_WIDTH = 600;
	/**
	 * The screen size is read once, at initialisation, so it does not follow later display
	 * changes.
	 */
	static final int SCREEN_WIDTH = Toolkit.getDefaultToolkit()
			.getScreenSize().width;
	static final int SCREEN_HEIGHT = Toolkit.getDefaultToolkit()
			.getScreenSize().height;
	/**
	 * Subtracting half the default width and height centres the window; on a 1920 by 1080 screen
	 * this gives x = 660 and y = 290.
	 */
	static final int DEFAULT_X_LOCATION = SCREEN_WIDTH/2 - 300;
	static final int DEFAULT_Y_LOCATION = SCREEN_HEIGHT/2 - 250;
	static final Color DEFAULT_WORKSPACE_BACKGROUND_COLOR = SystemColor.desktop;

	// image constants
	static final String IMAGES_DIR = System.getProperty(
			"global.imagedir", "./images")
			+ "/";
	static final ImageIcon MOTOROLA_LOGO = ImageFactory
			.getImage("motorolalogo.gif");
	/**
	 * The system properties let the default icon and image file names be replaced without code
	 * changes.
	 */
	static final ImageIcon DEFAULT_ICON = ImageFactory.getImage(System
			.getProperty("global.defaulticon", "defaulticon.gif"));
	static final ImageIcon DEFAULT_IMAGE = ImageFactory.getImage(System
			.getProperty("global.defaultimage", "defaultappimage.gif"));
	static final ImageIcon MODIFIED_ICON = ImageFactory.getImage("dirty.gif");

	static final ImageIcon CLEAR_ICON = ImageFactory.getImage("clear.gif");

	static final ImageIcon ERROR_ICON = ImageFactory.getImage("error.gif");
	static final ImageIcon NEW_ROW_ICON = ImageFactory
			.getImage("new_item.gif");
	static final ImageIcon ITEM_DELETED_ICON = ImageFactory
			.getImage("deleted.gif");

	// bundle constants
	static final int MESSAGE_BUNDLE = 0;
	/**
	 * These numbers choose which message bundle Translator.defaultTranslate looks in;
	 * UIConfigTable passes TOOLTIP_BUNDLE and FIELD_BUNDLE this way.
	 */
	static final int OPERATIONS_BUNDLE = 1;
	static final int TITLES_BUNDLE = 2;
	static final int FIELD_BUNDLE = 3;
	static final int OBJ_TYPES_BUNDLE = 4;
	static final int TOOLTIP_BUNDLE = 6;
	static final int STATUS_TEXT_BUNDLE = 7;
	static final int CONTEXT_HELP_BUNDLE = 8;
	static final int DIAGNOSTICS_BUNDLE = 9;
	static final int SECURITY_BUNDLE = 10;	
	static final int ACI_BUNDLE = 11;

}
