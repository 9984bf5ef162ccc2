package css.core.protocol.ascii;

/**
 * The ASCII commands of the serial back end (protocol keys 20000-29998). Each row:
 * {Integer key, String command line, Boolean set}. A set command sends its parameter values
 * after the command, separated by blanks; a get command's reply line(s) give the values of its
 * parameters in order. Key 21000 opens and 21001 closes the serial port; 21010 sends an empty
 * line and returns the device prompt. 21100-21102 (date and time of the Set Device Date And
 * Time screen) stand in no rule of the tree; they are numbered in the tree's serial range.
 *
 * The command lines stand nowhere in the tree: they are given here in the plainest form, one
 * keyword pair per value, and the device stand-in answers the same.
 */
public interface AsciiCmdsRulesTable
{
    /**
     * 21000, 21001 and 21010 are handled by SerialAsciiOperation before any table lookup, so they
     * have no row.
     */
    int OPEN_PORT_CMD = 21000;
    int CLOSE_PORT_CMD = 21001;
    int PROMPT_CMD = 21010;

    /** the prompts a device answers with */
    String[] DEVICE_PROMPTS = {"RSS:", "]-O", "RAP:", "Password:"};

    /**
     * Keys must be unique, because findRow returns the first row with the key. Several keys share
     * a command line (21024 and 21352 both send RESET); the Boolean alone decides whether values
     * are sent or reply lines are read back.
     */
    Object[][] ASCII_CMDS_RULES_TABLE = {
        {new Integer(21020), "GET IPADDRESS", Boolean.FALSE},
        {new Integer(21021), "GET MACADDRESS", Boolean.FALSE},
        {new Integer(21022), "SET IPADDRESS", Boolean.TRUE},
        {new Integer(21023), "SET MACADDRESS", Boolean.TRUE},
        {new Integer(21024), "RESET", Boolean.TRUE},
        {new Integer(21025), "GET NETMASK", Boolean.FALSE},
        {new Integer(21026), "GET GATEWAY", Boolean.FALSE},
        {new Integer(21027), "SET NETMASK", Boolean.TRUE},
        {new Integer(21028), "SET GATEWAY", Boolean.TRUE},
        {new Integer(21029), "GET BOXNUMBER", Boolean.FALSE},
        {new Integer(21030), "SET BOXNUMBER", Boolean.TRUE},
        {new Integer(21034), "SET MACADDRESS2", Boolean.TRUE},
        {new Integer(21035), "GET MACADDRESS2", Boolean.FALSE},
        {new Integer(21053), "GET IPADDRESS2", Boolean.FALSE},
        {new Integer(21054), "SET IPADDRESS2", Boolean.TRUE},
        {new Integer(21100), "GET DATETIME", Boolean.FALSE},
        {new Integer(21101), "SET DATE", Boolean.TRUE},
        {new Integer(21102), "SET TIME", Boolean.TRUE},
        {new Integer(21162), "GET HWVERSION", Boolean.FALSE},
        {new Integer(21352), "RESET", Boolean.TRUE},
        {new Integer(21508), "GET IPADDRESS", Boolean.FALSE},
        {new Integer(21509), "GET MACADDRESS", Boolean.FALSE},
        {new Integer(21700), "GET MANAGER1", Boolean.FALSE},
        {new Integer(21701), "GET MANAGER2", Boolean.FALSE},
        {new Integer(21702), "SET MANAGER1", Boolean.TRUE},
        {new Integer(21703), "SET MANAGER2", Boolean.TRUE},
        {new Integer(21704), "SET IPADDRESS", Boolean.TRUE},
        {new Integer(21705), "SET MACADDRESS", Boolean.TRUE},
        {new Integer(21950), "GET PASSWORDSTATE", Boolean.FALSE},
        {new Integer(21951), "SET PASSWORD", Boolean.TRUE},
        {new Integer(22000), "GET REFOSC", Boolean.FALSE},
        {new Integer(22001), "SET REFOSC", Boolean.TRUE},
        {new Integer(22002), "SAVE REFOSC", Boolean.TRUE},
        {new Integer(22003), "CALIBRATE REFOSC", Boolean.TRUE},
        {new Integer(22300), "SET BATTERYEQUALIZATION OFF", Boolean.TRUE},
        {new Integer(22301), "SET BATTERYEQUALIZATION ON", Boolean.TRUE},
        {new Integer(22302), "GET BATTERYSTATUS", Boolean.FALSE},
        {new Integer(22303), "GET BATTERYTYPE", Boolean.FALSE}
    };
}
