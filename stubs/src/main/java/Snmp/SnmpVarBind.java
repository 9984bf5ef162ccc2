/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

/** An OID and its value. */
public class SnmpVarBind {

    public SnmpOID oid;
    public SnmpVar variable;

    public String toString() {
        return oid + ": " + variable;
    }
}
