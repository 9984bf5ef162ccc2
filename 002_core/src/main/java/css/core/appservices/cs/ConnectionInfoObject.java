package css.core.appservices.cs;

import css.core.connection.ConnectionInfo;
import css.core.protocol.Credentials;

/**
 * Holds the parameters of the current connection to the device (type, device, serial and
 * Ethernet settings, state, SNMPv3 entries, login credentials). The setters also write the
 * values through to css.core.connection.ConnectionInfo, which the SNMPv3 discovery, the serial
 * tools screens and the command protocol read.
 */
public final class ConnectionInfoObject
{
    /** ConnectionInfo codes of the connection types */
    private static final int SERIAL_TYPE = 0;
    private static final int ETHERNET_TYPE = 1;

    /**
     * These are the defaults until set: Ethernet, COM1 at 9600 baud, multiplier 1. All state is
     * static, so there is one connection per process.
     */
    private static String c_connectionType = "ethernet";
    private static String c_deviceType = "";
    private static String c_ipAddress = "";
    private static String c_port = "COM1";
    private static String c_baudRate = "9600";
    private static String c_moscadMultiplier = "1";
    private static int c_connectionState = 0;
    private static Object c_snmpv3EngineEntry = null;
    private static Object c_snmpv3UsmUserEntry = null;
    private static Credentials c_ftpCredentials = null;
    private static Credentials c_serialCredentials = null;
    private static String c_resetTimeout = null;

    private ConnectionInfoObject()
    {
    }

    public static String getConnectionType()
    {
        return c_connectionType;
    }

    /**
     * @param type "ethernet" or "serial"
     */
    public static void setConnectionType(String type)
    {
        c_connectionType = type;
        // Any type other than "serial" (case ignored), including null, is passed to ConnectionInfo
        // as Ethernet, while the string itself is kept as given.
        ConnectionInfo.setConnectionType("serial".equalsIgnoreCase(type) ? SERIAL_TYPE : ETHERNET_TYPE);
    }

    public static String getDeviceType()
    {
        return c_deviceType;
    }

    public static void setDeviceType(String deviceType)
    {
        c_deviceType = deviceType;
        ConnectionInfo.setDeviceType(deviceType);
    }

    public static String getIpAddress()
    {
        return c_ipAddress;
    }

    public static void setIpAddress(String ipAddress)
    {
        c_ipAddress = ipAddress;
        ConnectionInfo.setDeviceIpAddr(ipAddress);
    }

    public static String getPort()
    {
        return c_port;
    }

    public static void setPort(String port)
    {
        c_port = port;
        ConnectionInfo.setPort(port);
    }

    public static String getBaudRate()
    {
        return c_baudRate;
    }

    public static void setBaudRate(String baudRate)
    {
        c_baudRate = baudRate;
        ConnectionInfo.setBaudRate(baudRate);
    }

    public static String getMoscadMultiplier()
    {
        return c_moscadMultiplier;
    }

    public static void setMoscadMultiplier(String multiplier)
    {
        c_moscadMultiplier = multiplier;
        ConnectionInfo.setMoscadMultiplier(multiplier);
    }

    /**
     * @return 0 not connected, 1 connected, -1 failed
     */
    public static int getConnectionState()
    {
        return c_connectionState;
    }

    public static void setConnectionState(int state)
    {
        c_connectionState = state;
        ConnectionInfo.setConnectionState(state);
        // Any state other than 1 (connected) drops both stored logins, so the next connection must
        // log in again.
        if (1 != state)
        {
            c_ftpCredentials = null;
            c_serialCredentials = null;
        }
    }

    public static Object getSnmpv3EngineEntry()
    {
        return c_snmpv3EngineEntry;
    }

    /**
     * Unlike the setters above, the SNMPv3 entries, credentials and reset timeout are held here
     * only and are not written to ConnectionInfo.
     */
    public static void setSnmpv3EngineEntry(Object engineEntry)
    {
        c_snmpv3EngineEntry = engineEntry;
    }

    public static Object getSnmpv3UsmUserEntry()
    {
        return c_snmpv3UsmUserEntry;
    }

    public static void setSnmpv3UsmUserEntry(Object usmUserEntry)
    {
        c_snmpv3UsmUserEntry = usmUserEntry;
    }

    /**
     * @return the FTP login that succeeded on this connection, or null
     */
    public static Credentials getFtpCredentials()
    {
        return c_ftpCredentials;
    }

    public static void setFtpCredentials(Credentials credentials)
    {
        c_ftpCredentials = credentials;
    }

    /**
     * @return the serial login entered on this connection, or null
     */
    public static Credentials getSerialCredentials()
    {
        return c_serialCredentials;
    }

    public static void setSerialCredentials(Credentials credentials)
    {
        c_serialCredentials = credentials;
    }

    /**
     * @return the time in ms the device needs to come back after a reset, or null
     */
    public static String getResetTimeout()
    {
        return c_resetTimeout;
    }

    public static void setResetTimeout(String timeout)
    {
        c_resetTimeout = timeout;
    }

    /**
     * @return the text put in front of the main window title: the connection when connected,
     * else an empty string
     */
    public static String getConnectionString()
    {
        // Only the connected state gives text, so the title of a disconnected window carries no
        // prefix.
        if (1 != c_connectionState)
        {
            return "";
        }
        // A serial link shows the device type, then port and baud rate as " (COM1, 9600) - ".
        // Ethernet shows the IP address instead.
        if ("serial".equalsIgnoreCase(c_connectionType))
        {
            return c_deviceType + " (" + c_port + ", " + c_baudRate + ") - ";
        }
        return c_deviceType + " (" + c_ipAddress + ") - ";
    }
}
