package css.core.connection;

import css.core.util.CssConstants;

/**
 * This class is for saving and reading the information about a connection.
 * That is its type and state.
 */

public class ConnectionInfo implements CssConstants {

    /**
     * All values live as strings in the JVM-wide system properties, so every class in the process
     * sees the same connection settings, and the last setter called wins.
     */
    final static String CONNECTION_TYPE_KEY = "CONNECTION_TYPE_KEY";
    final static String CONNECTION_STATE_KEY = "CONNECTION_STATE_KEY";
    final static String DEVICE_IP_ADDRESS_KEY =
        "css.core.util.connection.deviceipaddress";
    final static String SERIAL_PORT_BAUDRATE_KEY =
        "SERIAL_PORT_BAUDRATE_KEY";
    final static String SERIAL_PORT_NAME_KEY =
        "SERIAL_PORT_NAME_KEY";
    final static String MODEM_SELECTION_NAME_KEY =
        "MODEM_SELECTION_NAME_KEY";
    final static String PHONE_NUMBER_KEY = "PHONE_NUMBER_KEY";
    final static String PASSWARD_KEY = "PASSWARD_KEY";
    /**
     * A state read back by getConnectionState() equals this value only after
     * setConnectionState(1).
     */
    final static int CONNECTED = 1;  // constant for "connected" state.
    // the key to be used for saving a device-type for a connection
    final static String DEVICE_TYPE = "DEVICE_TYPE";
    final static String MOSCAD_MULTIPLIER = "MOSCAD_MULTIPLIER";
    static final String CHECK_IF_READ = "css.core.io.check_if_read";

    /**
     * Returns the current type of connection.
     * @return int Type of connection.
     */
    public static int getConnectionType() {
        int result = 0;

        // If the property holds a non-numeric string, NumberFormatException reaches the caller,
        // unlike getConnectionState(), which falls back to 0.
        result = Integer.parseInt(System.getProperty(CONNECTION_TYPE_KEY,
                String.valueOf(0)));
        return result;
    }

    /**
     * Returns the current connection state.
     * @return int - the connection state.
     */
    public static int getConnectionState() {
        int res = 0;

        try {
            // A missing or empty property is normalised to "0" and written back, so later reads
            // find a parseable value.
            String stringConnected = System.getProperty(CONNECTION_STATE_KEY);

            if (stringConnected == null) {
                res = 0;
                // set as it was empty to avoid troubles in future...
                ConnectionInfo.setConnectionState(res);
            }
            else if (stringConnected.equals("")) { // value of property is empty.
                res = 0;
                // set as it was empty to avoid troubles in future...
                ConnectionInfo.setConnectionState(res);
            }
            else {
                // Any other unparseable text lands in the catch below and yields 0, but is left
                // stored as it is.
                res = Integer.parseInt(stringConnected);
            }
        }
        catch (Exception e) {
            res = 0;
        }

        return res;
    }

    /**
     * Returns the device IP address.
     * @return String Device IP address in form xxx.xxx.xxx.xxx
     */
    public static String getDeviceIpAddress() {
        return System.getProperty(DEVICE_IP_ADDRESS_KEY, "127.0.0.1");
    } // end getDeviceIpAddress().

    /**
     * Returns the serial port name.
     * @return String - the serial port name.
     */
    public static String getSerialPortName() {
        // With no port saved, the default port COM1 is returned.
        return System.getProperty(SERIAL_PORT_NAME_KEY,
                                  "COM1");
    }

    /**
     * Returns the remote name.
     * @return String -name of remote.
     */
    public static String getModemSelection() {
        // The getters from here down have no default and return null until the matching setter has
        // run.
        return System.getProperty(MODEM_SELECTION_NAME_KEY);
    }

    /**
     * Returns the remote phoneNumber.
     * @return String - the phone number.
     */
    public static String getPhoneNumber() {
        return System.getProperty(PHONE_NUMBER_KEY);
    }

    /**
     * Returns the remote password.
     * @return String - The password.
     */
    public static String getPassword() {
        return System.getProperty(PASSWARD_KEY);
    } // end getPassword().

    /**
     * Returns the serial port baudrate.
     * @return String - the serial port baudrate.
     */
    public static String getSerialPortbaudRate() {
        return System.getProperty(SERIAL_PORT_BAUDRATE_KEY);
    }

    /**
     * Returns  MOSCAD_MULTIPLIER the Moscad key multiplier.
     * @return String - the Moscad key multiplier.
     */
    public static String getMoscadMultiplier() {
        return System.getProperty(MOSCAD_MULTIPLIER);
    }

    /**
     * Save the device IP address.
     * @param strAddr The device IP address in the form xxx.xxx.xxx.xxx
     */
    public static void setDeviceIpAddr(String strAddr) {
        // Properties.put() on a Hashtable rejects a null key or value with NullPointerException,
        // so none of the setters accept null.
        System.getProperties().put(ConnectionInfo.DEVICE_IP_ADDRESS_KEY,
                                   strAddr);
    } // end setDeviceIpAddr().

    /**
     * Save the type of connection which was selected by the user.
     * @param nType The type (eg CONNECTION_TYPE_LAN, CONNECTION_TYPE_SERIAL,
     *              CONNECTION_TYPE_REMOTE).
     * @return void
     */
    public static void setConnectionType(int nType) {
        System.getProperties().put(ConnectionInfo.CONNECTION_TYPE_KEY,
                                   String.valueOf(nType));
    }

    /**
     * Saves the connection state as selected by the user.
     * @param nState Connection state (eg. CONNECTED, DISCONNECTED ...).
     * @return void
     */
    public static void setConnectionState(int nState) {
        System.getProperties().put(ConnectionInfo.CONNECTION_STATE_KEY,
                                   String.valueOf(nState));
    }

    /**
     * Saves the Moscad key multiplier as selected by the user.
     * @param strMultiplier key multiplier.
     * @return void
     */
    public static void setMoscadMultiplier(String strMultiplier) {
        System.getProperties().put(ConnectionInfo.MOSCAD_MULTIPLIER,
                                   strMultiplier);
    }

    /**
     * Save the values of the serial connection.
     * @param strPort The name of the port (eg. "/dev/ttyS1" /or "COM1").
     * @param strBaudRate The selected baudrate.
     */
    public static void setSerialValues(String strPort, String strBaudRate) {
        System.getProperties().put(ConnectionInfo.SERIAL_PORT_NAME_KEY,
                                   strPort);

        System.getProperties().put(ConnectionInfo.SERIAL_PORT_BAUDRATE_KEY,
                                   strBaudRate);
    } // end setSerialValues().

    /**
     * Save the name of the port.
     * @param strPort The name of the port.
     */
    public static void setPort(String strPort) {
        System.getProperties().put(ConnectionInfo.SERIAL_PORT_NAME_KEY,
                                   strPort);
    }

    /**
     * Save the baudrate.
     * @param strBaudRate The selected baudrate.
     */
    public static void setBaudRate(String strBaudRate) {
        System.getProperties().put(ConnectionInfo.SERIAL_PORT_BAUDRATE_KEY,
                                   strBaudRate);
    }
    /**
     * Save the values of the remote serial connection.
     * @param strBaudRate The selected baudrate.
     * @param strModemSelectedName The selected modem name.
     * @param strPhone The remote phone number.
     * @param strPassword The remote password.
     */
    public static void setSerialRemoteValues(String strBaudRate,
                                             String strModemSelectedName,
                                             String strPhone,
                                             String strPassword) {
        // Shares the baud-rate key with setSerialValues() and setBaudRate(); whichever setter runs
        // last decides the value.
        System.getProperties().put(ConnectionInfo.SERIAL_PORT_BAUDRATE_KEY,
                                   strBaudRate);

        System.getProperties().put(MODEM_SELECTION_NAME_KEY,
                                   strModemSelectedName);

        System.getProperties().put(PHONE_NUMBER_KEY, strPhone);

        System.getProperties().put(PASSWARD_KEY, strPassword);
    } // end setSerialRemoteValues().

    /**
     * Get the selected Device type for this connection.
     * @return String - the type of the  selected device type.
     */
    public static String getDeviceType() {
        return System.getProperty(DEVICE_TYPE);
    }

    /**
     * Set the selected Device type for this connection.
     * @param strDevice  the selected Device.
     */
    public static void setDeviceType(String strDevice) {
        System.getProperties().put(DEVICE_TYPE, strDevice);
    }

    /* Get Reply Code Checking Flag */
    public static boolean getCheckIfRead() {
        boolean ret = true;
        // Only the exact text "0" (or no property) means false; any other stored string, such as
        // "yes", reads as true.
        String checkIfRead = System.getProperty(CHECK_IF_READ, "0");

        if (checkIfRead.equalsIgnoreCase("0")) {
            ret = false;
        }

        return ret;
    }

    /* Set Reply Code Checking Flag */
    public static void setCheckIfRead(boolean checkIfRead) {
        if (checkIfRead == true) {
            // Stores "1" or "0", the two values getCheckIfRead() tells apart.
            System.getProperties().put(CHECK_IF_READ, "1");
        }
        else {
            System.getProperties().put(CHECK_IF_READ, "0");
        }
    }
}
