package swdl.TreeTableGUI;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * ValidateMessage Class
 * Class holds and can produce textual information of validate
 * messages
 *
 **/
public class ValidateMessage
{

    /**
     * Each code is also the row index in m_strMessages; row 0 is the "Validation Complete" text,
     * with no constant of its own.
     */
    public static final int NO_SELECTED_DEVICES = 1;
    public static final int SUBSITE_NOT_COMMUNICATE = 2;
    public static final int NO_SUBSITES = 3;
    public static final int SPLIT_VLAN = 4;
    public static final int SC_FAIL_COMMUNICATE = 5;
    public static final int PROXY_FAIL_COMMUNICATE = 6;
    public static final int SOME_FAIL_COMMUNICATE = 7;
    public static final int SOME_FAIL_VERSION = 8;

    /**
     * Keyed by the message number as text, so adding the same message twice keeps one entry.
     */
    protected Hashtable<String,String> m_hashMessages;

    protected String m_strMessages[][] = {
        {"0","Validation Complete"},
        {"1", "No devices with versions have been selected for download."},
        {"2", "One or more subsites have no responsive devices. If " +
            "all these are ASTRO-TAC Receiver subsites, click the Remove all " +
            "ASTRO-TAC Receiver button to proceed with the current operation. " +
            "(See SWDLW-05 in the manual) "},
        {"3", "No subsites were contacted.  Will not be able to start an " +
            "operation to a subsite lan device. (See SWDLW-06 in the manual)"},
        {"4", "On one or more LANs there exists a split VLAN condition. " +
            "(See SWDLW-01 in the manual)"},
        {"5", "A site controller in the subsystem is non-responsive at " +
            "the expected IP address. An operation cannot be performed. " +
            "(See SWDLW-02 in the manual)"},
        {"6", "One or more devices on the highest channel were " +
            "non-responsive at their expected IP address. " +
            "(See SWDLW-04 in the manual)"},
        {"7", "WARNING: One or more devices in the subsystem were " +
            "non-responsive at their expected IP address. " +
            "(See SWDLW-03 in the manual)"},
        {"8", "WARNING: At least one LAN has a device version " +
        "string and/or index mismatch."}
        };

    /**
     * Constructor ValidateMessage creates the memory and assigns
     * local variables to this object
     */
    public ValidateMessage()
    {
        m_hashMessages = new Hashtable<String,String>();
    }

    /**
     * Method add stores the value under the given key.
     * 
     * @param key String
     *              String representative of the request
     * 
     * @param value String 
     *                Text being assign to the key parameter
     * 
     */
    public void add(String key, String value)
    {
        m_hashMessages.put(key,value);
    }

    /**
     * Method add assigns one of the predefined messages.
     * 
     * @param nMessage int 
     *                   the numeric value of the predefined message
     * 
     */
    public void add(int nMessage)
    {
        // nMessage must be 0 to 8, or the array access throws.
        add(m_strMessages[nMessage][0],m_strMessages[nMessage][1]);
    }

    /**
     * Method remove will extract the value associated with key
     * from the local hashtable
     * 
     * @param key org.lang.String 
     *              String representative of the request
     * 
     */
    public void remove(String key)
    {
        m_hashMessages.remove(key);
    }

    /**
     * Method remove deletes the value associated with
     * the key 
     * 
     * @param nMessage int 
     *                   the numeric value of the associated message
     * 
     */
    public void remove(int nMessage)
    {
        remove(m_strMessages[nMessage][0]);
    }

    /**
     * Method toString will create a copy of the text components
     * for the stored error messages.
     * 
     * @return org.lang.String 
     *           returns a complete listing of the included messages
     * 
     */
    @Override
    public String toString()
    {
        String szEquals = "";

        // Compile a list of value objects
        Enumeration e = m_hashMessages.elements();

        // Create a text replica of all the error messages
        while (e.hasMoreElements())
        {
            // Hashtable enumeration order is not the insertion or numeric order, so the listing
            // order is not fixed.
            szEquals = szEquals + "* " + e.nextElement() + "\n";
        }

        return szEquals;
    }

    /**
     * Method toLog will request the text components for the stored error messages.
     * 
     * @return org.lang.String 
     *           returns a complete listing of the included messages
     * 
     */
    public String toLog()
    {
        return toString();
    }

}
