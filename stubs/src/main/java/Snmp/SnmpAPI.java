/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

/** The SNMP stack of a program; client receives incoming traps. */
public class SnmpAPI {

    public boolean DEBUG;
    public SnmpClient client;

    final com.adventnet.snmp.snmp2.SnmpAPI api = new com.adventnet.snmp.snmp2.SnmpAPI();

    public void start() {
        // sessions start their own listener threads
    }
}
