package swdl.SystemComponents;

/**
 * Message handed to the PnmTimer of a SwdlHeartBeatTimer: the heartbeat set that is sent to the
 * agent at each beat.
 */
public class SwdlHeartBeatMsg
{
    protected String[] m_oids;
    protected String[] m_values;
    protected byte[] m_syntax;
    protected int m_numOfOids;

    /**
     * @param oids OIDs to set
     * @param values values to set
     * @param syntax SNMP syntax of each value
     * @param numOfOids number of OIDs
     */
    public SwdlHeartBeatMsg(String[] oids, String[] values, byte[] syntax, int numOfOids)
    {
        // The arrays are kept, not copied, so later changes by the caller show up in the next set.
        // numOfOids is stored as given and is not checked against the array lengths.
        m_oids = oids;
        m_values = values;
        m_syntax = syntax;
        m_numOfOids = numOfOids;
    }

    public String toString()
    {
        return "SwdlHeartBeatMsg " + java.util.Arrays.toString(m_oids) + " = " +
               java.util.Arrays.toString(m_values);
    }
}
