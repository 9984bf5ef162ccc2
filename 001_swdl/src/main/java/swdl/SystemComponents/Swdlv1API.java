package swdl.SystemComponents;

/**
 * API class of the agents that report SWDL API revision 2 in nmaSwdlAgentStdRevNum
 * (see IPDevice.checkAPIver). IPDevice loads it by name; the agents take the same SNMP
 * steps and sequences as DefaultAPI.
 */
public class Swdlv1API extends DefaultAPI
{
    public Swdlv1API()
    {
        // This adds nothing to DefaultAPI; it is a distinct class so that IPDevice can load it by
        // name.
        super();
    }
}
