/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

/** Receives the traps of the sessions of an SnmpAPI. */
public interface SnmpClient {

    boolean authenticate(SnmpPDU pdu, String community);

    boolean callback(SnmpSession session, SnmpPDU pdu, int reqId);

    void debugPrint(String text);
}
