package swdl.Util;

import pnm.util.PnmSnmp;

/**
 * Gives the OIDs of the site controller MIB for the MIB structure an agent uses: the OID of a
 * name is the prefix, the MIB id of the structure and the suffix of the name (see OIDStorage).
 * The structure is given, or found by asking the agent which MIB it answers.
 */
public class AgentOIDs
{
    /**
     * This is fixed when the class loads, with the name of the thread that loaded it.
     */
    protected static String FILE = Thread.currentThread().getName() + " AgentOIDs.java";

    /** site controller common MIB (MIB id "23") */
    public static final int COMMON_MIB_STRUCTURE = 1;
    /** site controller PL MIB (MIB id "9") */
    public static final int PL_MIB_STRUCTURE = 2;

    /** name whose OID is asked to find the structure an agent uses */
    protected static final String PROBE_NAME = "scChlFaultNumOfEntries";

    protected int m_structure;

    /**
     * @param structure COMMON_MIB_STRUCTURE or PL_MIB_STRUCTURE
     */
    public AgentOIDs(int structure)
    {
        m_structure = structure;
    }

    /**
     * Finds the MIB structure of the agent at the address.
     * @throws Exception if the agent answers neither MIB
     */
    public AgentOIDs(String ipAddr) throws Exception
    {
        // The common MIB is tried first. The first structure the agent answers is kept.
        int[] structures = { COMMON_MIB_STRUCTURE, PL_MIB_STRUCTURE };
        for (int i = 0; i < structures.length; i++)
        {
            // Set before retrieveOID, because the OID built depends on it.
            m_structure = structures[i];
            String[] oids = { retrieveOID(PROBE_NAME) };
            Object[] values = new Object[oids.length];
            // This counts as an answer only when snmpGet returns 0 and fills in a value.
            if (PnmSnmp.snmpGet(ipAddr, oids, values) == 0 && values[0] != null)
            {
                SwdlLogger.warn(FILE, "Agent " + ipAddr + " uses the " + getOIDStructure());
                return;
            }
        }
        throw new Exception("The agent " + ipAddr + " answers no known site controller MIB");
    }

    /**
     * @param name attribute name known to OIDStorage, e.g. "scChlAlias"
     * @return the full OID of the attribute in this MIB structure
     */
    public String retrieveOID(String name)
    {
        OIDStorage storage = OIDStorage.instance();
        // Any structure other than PL uses the common MIB id.
        String mibId = (m_structure == PL_MIB_STRUCTURE) ?
            storage.retrievescPLMIBID() : storage.retrievescCommonMIBID();
        // prefix + MIB id ("9" or "23") + the suffix of the name.
        return storage.retrieveOIDPrefix() + mibId + storage.retrieveOIDSuffix(name);
    }

    public String getOIDStructure()
    {
        if (m_structure == PL_MIB_STRUCTURE)
            return "PL MIB structure (" + OIDStorage.instance().retrievescPLMIBID() + ")";
        return "common MIB structure (" + OIDStorage.instance().retrievescCommonMIBID() + ")";
    }
}
