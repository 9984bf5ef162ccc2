package pnm.ui;

import java.io.File;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import pnm.util.Audit;

/**
 * Caches icons by full path under IMAGES_DIR. Missing files are not cached, so each request for
 * one checks the disk again.
 */
public class ImageFactory implements UIConstants {

	public static final String FILE = "ImageFactory";
	/**
	 * A Hashtable is synchronized, but the get, check and put below are not atomic, so two threads
	 * can both load the same image and the later put wins.
	 */
	private static Hashtable c_imagesTable = new Hashtable();

	/**
	 * <pre>
	 * PURPOSE:  This method retrieves or creates an image and returns it for use.
	 * INPUT:    String of the file name and the default image.
	 * RETURN:	 Image of the file for use, or the default image
	 * </pre>
	 */
	public static ImageIcon getImage(String imageFileName, ImageIcon defaultImage) {
		ImageIcon returnImage = null;
		Audit.audit(102,
			FILE,
			"getImage called for: " + imageFileName);
		// Return the default image
		if (imageFileName == null || imageFileName.equals("")) {
			Audit.audit(102,
				FILE,
				"imageFileName null or blank, returning default image.");
			returnImage = defaultImage;
		} else {
			// check for the existance of the image in a globally accessed lookup table
			// if it doesn't exist, create it and add it to the table, otherwise load the existing image reference
			returnImage =
				(ImageIcon) c_imagesTable.get(UIConstants.IMAGES_DIR + imageFileName);
			if (returnImage == null) {
				// Verify that the file exists
				if (new File(UIConstants.IMAGES_DIR + imageFileName).exists()) {
					returnImage =
						new ImageIcon(UIConstants.IMAGES_DIR + imageFileName);
					c_imagesTable.put(
						UIConstants.IMAGES_DIR + imageFileName,
						returnImage);
				} else {
					// return the default image
					returnImage = defaultImage;
				}
			}
		}
		return returnImage;
	}

	public static ImageIcon getImage(String imageFileName) {
		return getImage(imageFileName, UIConstants.DEFAULT_IMAGE);
	}

	public static ImageIcon getIcon(String iconFileName) {
		return getImage(iconFileName, UIConstants.DEFAULT_ICON);
	}
	
}
