package swdl.SystemComponents;

import java.util.Hashtable;

import swdl.Util.SwdlLogger;

/**
 * A file transfer server from which the devices fetch the software (FTP or TFTP). Each server
 * registers itself under its protocol when it is created; the IP devices look the server up by
 * the protocol their agent supports and pass its address and port on to the agent.
 */
public class FileTransferServer
{
    private static final String FILE = " FileTransferServer.java";

    /**
     * There is one server per protocol string, and the key is exact, so "ftp" and "FTP" are
     * separate. Hashtable synchronizes put and get.
     */
    protected static Hashtable<String, FileTransferServer> c_servers =
        new Hashtable<String, FileTransferServer>();

    protected String m_ipAddress;
    protected int m_portNumber;
    protected String m_protocol;

    /**
     * Creates and registers the server of a protocol (replacing any earlier one).
     * @param ipAddress address the devices reach the server at
     * @param portNumber port of the server
     * @param protocol "FTP" or "TFTP"
     */
    public FileTransferServer(String ipAddress, int portNumber, String protocol)
    {
        m_ipAddress = ipAddress;
        m_portNumber = portNumber;
        m_protocol = protocol;
        // Registration happens in the constructor, so a new server for the same protocol replaces
        // the earlier one in every later lookup. A null protocol throws NullPointerException
        // because Hashtable takes no null keys.
        c_servers.put(protocol, this);
        SwdlLogger.warn(FILE, "Registered " + protocol + " file transfer server at " +
                        ipAddress + ":" + portNumber);
    }

    /**
     * @return the server registered for the protocol, or null if there is none
     */
    public static FileTransferServer instance(String protocol)
    {
        // A null protocol throws NullPointerException here rather than returning null.
        return c_servers.get(protocol);
    }

    public String getIpAddress()
    {
        return m_ipAddress;
    }

    public int getPortNumber()
    {
        return m_portNumber;
    }
}
