package css.core.protocol.snmp;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.tables.CoreOidTable;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import pnm.util.PnmSnmp;

/**
 * SNMP back end of the service engine (protocol keys 999-1998 of ProtocolMultiplexer). Keeps the
 * table of parameter names with their OIDs and syntaxes, starting with CoreOidTable and extended
 * by the device tables (1009/1016), and runs the commands against the connected device through
 * PnmSnmp, with the SNMPv3 entries of the connection when it has them:
 * 1004 GET, 1005 SET, 1006 column walk, 1007/1008 start/stop the real-time (trap) session of a
 * screen, 1009/1016 add/remove a device OID table, 1010 SET and 1011 GET of instance id/value
 * pairs.
 * Values come back as the screens read them: INTEGER as Integer, OCTET STRING as text (one char
 * per byte), IpAddress columns as the space separated hex bytes that the device sends; an
 * address set as hex bytes or raw octets goes to the device as those octets.
 */
public class SnmpInterface implements CssConstants, CssErrorCodes, CoreOidTable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SnmpInterface.class);

    public static final int SNMP_GET = 1004;
    public static final int SNMP_SET = 1005;
    public static final int SNMP_WALK = 1006;
    public static final int START_TRAP_SESSION = 1007;
    public static final int STOP_TRAP_SESSION = 1008;
    public static final int ADD_DEVICE_OID = 1009;
    public static final int DYNAMIC_SET = 1010;
    public static final int DYNAMIC_GET = 1011;
    public static final int REMOVE_DEVICE_OID = 1016;

    /** instance id parameters of 1010 end with this */
    private static final String INSTANCE_ID_SUFFIX = ".instanceId";

    private static final byte OCTET_STRING = 4;
    private static final byte IP_ADDRESS = 64;

    /** Bounds the rows of one column walk */
    private static final int MAX_WALK_ROWS = 10000;

    /** name -> Object[]{oid, Byte syntax} */
    private final Hashtable m_oidTable = new Hashtable();

    /** session name -> running trap session (Snmpv3TrapSession or SnmpTrapSession) */
    private final Hashtable m_trapSessions = new Hashtable();

    public SnmpInterface()
    {
        // The core names are known from the start, before any device table is added.
        addOidTable(CORE_OID_TABLE);
    }

    /**
     * Runs the SNMP command of the data object. The results and the error code (0 or a PnmSnmp
     * code) are written into the data object, which is returned.
     */
    public DataObject doOperation(DataObject dataObject)
    {
        LOG.enter("doOperation", dataObject);
        int error;
        try
        {
            switch (dataObject.getProtocolKey())
            {
                case SNMP_GET:
                    error = get(dataObject);
                    break;
                case SNMP_SET:
                    error = set(dataObject);
                    break;
                case SNMP_WALK:
                    error = walk(dataObject);
                    break;
                case START_TRAP_SESSION:
                    error = startTrapSession(dataObject);
                    break;
                case STOP_TRAP_SESSION:
                    error = stopTrapSession(dataObject);
                    break;
                case ADD_DEVICE_OID:
                    // A null table is ignored, and the result is still 0.
                    addOidTable((Object[][]) dataObject.getParameterValue(0));
                    error = 0;
                    break;
                case REMOVE_DEVICE_OID:
                    removeOidTable((Object[][]) dataObject.getParameterValue(0));
                    error = 0;
                    break;
                case DYNAMIC_SET:
                    error = dynamicSet(dataObject);
                    break;
                case DYNAMIC_GET:
                    error = dynamicGet(dataObject);
                    break;
                default:
                    LOG.error("doOperation - unknown SNMP operation " + dataObject.getProtocolKey());
                    error = FAIL;
            }
        }
        catch (NotFoundException e)
        {
            // A name missing from the table or a wrongly typed parameter ends in FAIL. The data
            // object is still returned with that error set.
            LOG.error("doOperation - parameter without OID", e);
            error = FAIL;
        }
        catch (RuntimeException e)
        {
            LOG.error("doOperation - bad parameters", e);
            error = FAIL;
        }
        dataObject.setError(error);
        LOG.exit("doOperation", dataObject);
        return dataObject;
    }

    /**
     * @return the OIDs of the parameter names
     * @throws NotFoundException when a name is in no table
     */
    public String[] convertParamToOid(String[] paramNames) throws NotFoundException
    {
        String[] oids = new String[paramNames.length];
        for (int i = 0; i < paramNames.length; i++)
        {
            oids[i] = (String) lookUp(paramNames[i])[0];
        }
        return oids;
    }

    /**
     * @return the syntaxes of the parameter names
     * @throws NotFoundException when a name is in no table
     */
    public byte[] convertParamToType(String[] paramNames) throws NotFoundException
    {
        byte[] types = new byte[paramNames.length];
        for (int i = 0; i < paramNames.length; i++)
        {
            types[i] = ((Byte) lookUp(paramNames[i])[1]).byteValue();
        }
        return types;
    }

    /**
     * @return the name whose OID is the longest prefix of the given OID (an instance of a column
     * or the object itself)
     * @throws NotFoundException when no table OID matches
     */
    public String convertOidToParam(String oid) throws NotFoundException
    {
        // Table OIDs are kept with a leading dot, so the given OID gets one before the prefix
        // comparison.
        String dotted = oid.startsWith(".") ? oid : "." + oid;
        String bestName = null;
        int bestLength = -1;
        synchronized (m_oidTable)
        {
            java.util.Enumeration names = m_oidTable.keys();
            while (names.hasMoreElements())
            {
                String name = (String) names.nextElement();
                String tableOid = (String) ((Object[]) m_oidTable.get(name))[0];
                if ((dotted.equals(tableOid) || dotted.startsWith(tableOid + "."))
                        && tableOid.length() > bestLength)
                {
                    bestName = name;
                    bestLength = tableOid.length();
                }
            }
        }
        if (bestName == null)
        {
            throw new NotFoundException("No parameter for OID " + oid);
        }
        return bestName;
    }

    // table handling ------------------------------------------------------

    private void addOidTable(Object[][] table)
    {
        if (table == null)
        {
            return;
        }
        synchronized (m_oidTable)
        {
            for (int i = 0; i < table.length; i++)
            {
                String oid = (String) table[i][1];
                // Rows are {name, oid, Byte syntax}. A name already present is replaced, so a
                // device table can override a core name. The leading dot is added here so that
                // prefix matching in convertOidToParam and walk holds for every entry.
                m_oidTable.put(table[i][0], new Object[] {oid.startsWith(".") ? oid : "." + oid, table[i][2]});
            }
        }
    }

    /**
     * A device table may have replaced core names, and removing its names would drop those core
     * entries too. That is why the core table is loaded again after the removal.
     */
    private void removeOidTable(Object[][] table)
    {
        if (table == null)
        {
            return;
        }
        synchronized (m_oidTable)
        {
            for (int i = 0; i < table.length; i++)
            {
                m_oidTable.remove(table[i][0]);
            }
        }
        // the core names stay known
        addOidTable(CORE_OID_TABLE);
    }

    private Object[] lookUp(String name) throws NotFoundException
    {
        Object[] entry = (Object[]) m_oidTable.get(name);
        if (entry == null)
        {
            throw new NotFoundException("No OID for parameter " + name);
        }
        return entry;
    }

    // operations ----------------------------------------------------------

    private int get(DataObject dataObject) throws NotFoundException
    {
        String[] names = dataObject.getParameterNamesArray();
        String[] oids = convertParamToOid(names);
        byte[] types = convertParamToType(names);
        Object[] values = new Object[oids.length];
        int error = PnmSnmp.snmpGet(getDeviceAddress(), oids, values, getCommunity(),
                ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry());
        // Parameter values are written only when the whole GET succeeds; on an error they keep
        // their old values.
        if (error == 0)
        {
            for (int i = 0; i < values.length; i++)
            {
                dataObject.setParameterValue(i, fromSnmpValue(values[i], types[i]));
            }
        }
        return error;
    }

    private int set(DataObject dataObject) throws NotFoundException
    {
        String[] names = dataObject.getParameterNamesArray();
        String[] oids = convertParamToOid(names);
        byte[] types = convertParamToType(names);
        Object[] values = dataObject.getParameterValuesArray();
        return sendSet(oids, types, values);
    }

    /**
     * Parameters come in pairs "name.instanceId", "name": the OID of name followed by the
     * instance id, and the value.
     */
    private int dynamicSet(DataObject dataObject) throws NotFoundException
    {
        String[] names = dataObject.getParameterNamesArray();
        Object[] values = dataObject.getParameterValuesArray();
        Vector oids = new Vector();
        Vector types = new Vector();
        Vector setValues = new Vector();
        for (int i = 0; i < names.length; i++)
        {
            // The instance id entries only supply suffixes. Each named value is paired with its id
            // by name, so the order of the pairs does not matter.
            if (names[i].endsWith(INSTANCE_ID_SUFFIX))
            {
                continue;
            }
            Object[] entry = lookUp(names[i]);
            Object instance = dataObject.getParameterValue(names[i] + INSTANCE_ID_SUFFIX);
            // A missing or non-String instance id leaves the OID of the name itself. Otherwise it
            // is appended after a dot: OID ".1.2.3" with id "5" gives ".1.2.3.5".
            String instanceId = (instance instanceof String) ? (String) instance : "";
            if (instanceId.length() > 0 && !instanceId.startsWith("."))
            {
                instanceId = "." + instanceId;
            }
            oids.add(entry[0] + instanceId);
            types.add(entry[1]);
            setValues.add(values[i]);
        }
        byte[] typeArray = new byte[types.size()];
        for (int i = 0; i < typeArray.length; i++)
        {
            typeArray[i] = ((Byte) types.get(i)).byteValue();
        }
        return sendSet(oids.toArray(), typeArray, setValues.toArray());
    }

    /**
     * Parameters come in pairs "name.instanceId", "name" as for 1010: GET of the OID of name
     * followed by the instance id; the value goes into name.
     */
    private int dynamicGet(DataObject dataObject) throws NotFoundException
    {
        String[] names = dataObject.getParameterNamesArray();
        Vector indexes = new Vector();
        Vector oids = new Vector();
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].endsWith(INSTANCE_ID_SUFFIX))
            {
                continue;
            }
            Object instance = dataObject.getParameterValue(names[i] + INSTANCE_ID_SUFFIX);
            String instanceId = (instance instanceof String) ? (String) instance : "";
            if (instanceId.length() > 0 && !instanceId.startsWith("."))
            {
                instanceId = "." + instanceId;
            }
            // This records the position of each named value, so each GET result goes back to its
            // parameter and not to the skipped instance id entries.
            indexes.add(new Integer(i));
            oids.add(lookUp(names[i])[0] + instanceId);
        }
        Object[] values = new Object[oids.size()];
        int error = PnmSnmp.snmpGet(getDeviceAddress(), oids.toArray(), values, getCommunity(),
                ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry());
        if (error == 0)
        {
            for (int i = 0; i < values.length; i++)
            {
                int index = ((Integer) indexes.get(i)).intValue();
                dataObject.setParameterValue(index, fromSnmpValue(values[i], ((Byte) lookUp(names[index])[1]).byteValue()));
            }
        }
        return error;
    }

    private int sendSet(Object[] oids, byte[] types, Object[] values)
    {
        Object[] setValues = new Object[values.length];
        // The types are copied so that the caller's array keeps IP_ADDRESS when an entry is sent
        // as OCTET_STRING.
        byte[] setTypes = new byte[types.length];
        for (int i = 0; i < values.length; i++)
        {
            // Every value is sent as its text, and a null value as the empty string.
            setValues[i] = (values[i] == null) ? "" : values[i].toString();
            setTypes[i] = types[i];
            // an address given as its octets (raw or as hex bytes, not dotted text) goes as the
            // octet string it is
            if (types[i] == IP_ADDRESS && !isDottedAddress((String) setValues[i]))
            {
                // The address goes as the octets of the text, e.g. "0A 00 00 01" becomes four
                // chars with codes 10, 0, 0 and 1. Text that is not hex bytes is sent unchanged as
                // raw octets.
                setTypes[i] = OCTET_STRING;
                setValues[i] = hexBytesToText((String) setValues[i]);
            }
        }
        return PnmSnmp.snmpSet(getDeviceAddress(), oids, setTypes, setValues, getCommunity(),
                ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry());
    }

    /**
     * Walks the column of each parameter with GETNEXT; each parameter gets a String[] with the
     * column's values in row order, or the first value where it is declared a plain type.
     */
    private int walk(DataObject dataObject) throws NotFoundException
    {
        String[] names = dataObject.getParameterNamesArray();
        String[] columns = convertParamToOid(names);
        byte[] types = convertParamToType(names);
        for (int col = 0; col < columns.length; col++)
        {
            Vector rows = new Vector();
            String current = columns[col];
            // A table that never ends is cut off after MAX_WALK_ROWS values per column.
            while (rows.size() < MAX_WALK_ROWS)
            {
                Object[] oidIn = {current};
                Object[] oidOut = new Object[1];
                Object[] values = new Object[1];
                int error = PnmSnmp.snmpGetNext(getDeviceAddress(), oidIn, oidOut, values, getCommunity(),
                        ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry());
                if (error == PnmSnmp.SNMP_ERR_END_OF_MIB || error == PnmSnmp.SNMP_ERR_NOSUCHNAME)
                {
                    break;
                }
                if (error != 0)
                {
                    // Any other error aborts the whole walk. Columns filled earlier keep their new
                    // values, and later columns keep their old ones.
                    return error;
                }
                String next = (oidOut[0] == null) ? null : oidOut[0].toString();
                if (next != null && !next.startsWith("."))
                {
                    next = "." + next;
                }
                // The walk ends when the returned OID leaves the column: the column OID plus "."
                // must prefix it. A device that answers with the same OID again also ends it, so
                // the loop cannot spin on one row.
                if (next == null || !next.startsWith(columns[col] + ".") || next.equals(current))
                {
                    break;
                }
                Object value = fromSnmpValue(values[0], types[col]);
                // Rows are stored as text via toString; a null value stays null.
                rows.add(value == null ? null : value.toString());
                current = next;
            }
            String type = dataObject.getParameterType(col);
            // A plain declared type gets the first row, or null when the column is empty. A type
            // ending in "[]", or no type at all, gets the whole String[].
            if (type != null && !type.endsWith("[]"))
            {
                dataObject.setParameterValue(col, rows.isEmpty() ? null : rows.get(0));
                continue;
            }
            dataObject.setParameterValue(col, (String[]) rows.toArray(new String[rows.size()]));
        }
        return 0;
    }

    /**
     * Opens the screen's real-time session: a trap listener on the first free port from 162,
     * writing into the pipe of parameter 0, registered in the device's manager table.
     */
    private int startTrapSession(DataObject dataObject)
    {
        String sessionName = dataObject.getSessionName();
        // Any session already running under this name is stopped and deregistered first, so a
        // restart leaves one listener per screen.
        stopTrapSession(dataObject);
        int status;
        Object usmUser = ConnectionInfoObject.getSnmpv3UsmUserEntry();
        Object engine = ConnectionInfoObject.getSnmpv3EngineEntry();
        // SNMPv3 is used only when the connection has both a USM user entry and an engine entry.
        // Otherwise the SNMPv1 session registers itself through the manager table.
        if (usmUser != null && engine != null)
        {
            Snmpv3TrapSession session = new Snmpv3TrapSession(this);
            status = session.startSession(dataObject);
            if (status == 0)
            {
                status = session.startAcceptingTraps(PnmSnmp.snmpv3GetUserNameFromUsmUserEntry(usmUser));
            }
            if (status == 0 && !session.registerDeregisterTraps(true, getDeviceAddress(), usmUser, engine))
            {
                status = FAIL;
            }
            if (status == 0)
            {
                m_trapSessions.put(sessionName, session);
            }
            else
            {
                // A failure at any step closes the session, and it is not stored, so stopping it
                // later finds nothing.
                session.closeSession();
            }
        }
        else
        {
            SnmpTrapSession session = new SnmpTrapSession(this);
            status = session.startSession(dataObject);
            if (status == 0)
            {
                status = session.startAcceptingTraps();
            }
            if (status == 0)
            {
                status = registerV1Traps(true, session.getPortNumber());
            }
            if (status == 0)
            {
                m_trapSessions.put(sessionName, session);
            }
            else
            {
                session.closeSession();
            }
        }
        return status;
    }

    private int stopTrapSession(DataObject dataObject)
    {
        // An unknown session name finds nothing and is ignored, so 0 is always returned.
        Object session = m_trapSessions.remove(dataObject.getSessionName());
        if (session instanceof Snmpv3TrapSession)
        {
            ((Snmpv3TrapSession) session).registerDeregisterTraps(false, getDeviceAddress(),
                    ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry());
            ((Snmpv3TrapSession) session).closeSession();
        }
        else if (session instanceof SnmpTrapSession)
        {
            registerV1Traps(false, ((SnmpTrapSession) session).getPortNumber());
            ((SnmpTrapSession) session).closeSession();
        }
        return 0;
    }

    /**
     * Registers (or removes) this host as a transient manager of the device for SNMPv1 traps, in
     * the manager registration table, in the form Snmpv3TrapSession uses for SNMPv3.
     */
    private int registerV1Traps(boolean register, int trapPort)
    {
        String[] names = {"mgrIp", "mgrPort", "mgrCmd", "mgrTime", "mgrTrapFilter", "mgrRegName"};
        try
        {
            InetAddress local = InetAddress.getLocalHost();
            byte[] address = local.getAddress();
            StringBuffer octets = new StringBuffer();
            for (int i = 0; i < address.length; i++)
            {
                // mgrIp carries the local address as raw octets, one char per byte, which is why
                // its syntax is forced to OCTET_STRING below.
                octets.append((char) (address[i] & 0xFF));
            }
            // mgrCmd is "1" when registering and "2" when removing.
            Object[] values = {octets.toString(), Integer.toString(trapPort), register ? "1" : "2", "100",
                    "2130688", local.getHostName()};
            String[] oids = convertParamToOid(names);
            byte[] types = convertParamToType(names);
            types[0] = OCTET_STRING;
            String instance = ".4." + local.getHostAddress() + "." + trapPort;
            for (int i = 0; i < oids.length; i++)
            {
                oids[i] = oids[i] + instance;
            }
            // This is always sent with the community and without SNMPv3 entries.
            return PnmSnmp.snmpSet(getDeviceAddress(), oids, types, values, getCommunity(), null, null);
        }
        catch (Exception e)
        {
            // An unresolvable local host or a manager name missing from the table ends in FAIL.
            LOG.error("registerV1Traps - failed", e);
            return FAIL;
        }
    }

    // value conversions ---------------------------------------------------

    /**
     * Turns a value that PnmSnmp returned into the form the screens read: octet strings of an
     * OCTET STRING object as text (one char per byte); everything else as returned (IpAddress
     * objects keep the hex bytes that the screens decode with IpAddressValidater.convHexIp).
     */
    static Object fromSnmpValue(Object value, byte syntax)
    {
        // Only a String value of an OCTET STRING object is converted; everything else is returned
        // as PnmSnmp gave it.
        if (syntax == OCTET_STRING && value instanceof String)
        {
            return hexBytesToText((String) value);
        }
        return value;
    }

    /**
     * "41 42 43" -> "ABC". Text that is not a list of hex bytes is returned unchanged.
     */
    static String hexBytesToText(String hex)
    {
        StringTokenizer tokens = new StringTokenizer(hex, " ");
        StringBuffer text = new StringBuffer();
        while (tokens.hasMoreTokens())
        {
            String token = tokens.nextToken();
            // Each token must be exactly two hex digits. Any other token, such as "4" or "0x41",
            // returns the input unchanged. Empty input gives "".
            if (token.length() != 2 || Character.digit(token.charAt(0), 16) < 0 || Character.digit(token.charAt(1), 16) < 0)
            {
                return hex;
            }
            text.append((char) Integer.parseInt(token, 16));
        }
        return text.toString();
    }

    static boolean isDottedAddress(String value)
    {
        // Delimiters are returned as tokens, so numbers 0-255 and single dots must alternate.
        // "1..2.3" fails because a "." stands where a number is expected.
        StringTokenizer parts = new StringTokenizer(value, ".", true);
        int numbers = 0;
        boolean expectNumber = true;
        while (parts.hasMoreTokens())
        {
            String part = parts.nextToken();
            if (expectNumber)
            {
                try
                {
                    int n = Integer.parseInt(part);
                    if (n < 0 || n > 255)
                    {
                        return false;
                    }
                }
                catch (NumberFormatException e)
                {
                    return false;
                }
                numbers++;
            }
            else if (!part.equals("."))
            {
                return false;
            }
            expectNumber = !expectNumber;
        }
        // There must be exactly four numbers, ending on a number. "10.0.0.1." and "10.0.0.1.5" are
        // both false.
        return numbers == 4 && !expectNumber;
    }

    private static String getDeviceAddress()
    {
        return ConnectionInfoObject.getIpAddress();
    }

    private static String getCommunity()
    {
        // The system property overrides the default community of PnmSnmp.
        return System.getProperty("css.snmp.communitystring", PnmSnmp.DEFAULT_SNMP_COMMUNITY);
    }
}
