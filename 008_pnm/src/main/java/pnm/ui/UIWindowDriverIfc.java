package pnm.ui;

/** 
 *  Implemented by objects that provide the build information for
 *  GUI windows.
 *
 *  Operations - loadData() 
 *             - loads the runtime data into the driver.
 *  Operations - buildWindow() 
 *             - returns a UI representation of the window.
 */

public interface UIWindowDriverIfc {

    // Loads the data the driver uses to generate the UI build information
    public boolean loadData();

    // Builds a window and returns it
    public PnmWindowIfc buildWindow();
    
}
