package swdl.SystemComponents;

import swdl.Gui.CentralizedDownloadWindow;

/**
 * If there is a exception while communicating with any of the devices, devices will throw this
 * exception.
 * 
 */
public class DeviceException extends Exception {

    private static final long serialVersionUID = -8374687334829633334L;

    public DeviceException() {
        super();
    }

    /**
     * Every message-bearing exception also pushes its text to the GUI display, prefixed as a
     * connection problem; the no-argument form shows nothing.
     */
    public DeviceException(String a_message) {
        super(a_message);

        // try to queue message to display in GUI
		CentralizedDownloadWindow.setMessageDisplay("* [Connection Problem]:"
				+ a_message);
    }

}
