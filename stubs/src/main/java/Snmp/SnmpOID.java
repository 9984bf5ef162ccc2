/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

import org.snmp4j.smi.OID;

/** OBJECT IDENTIFIER, dotted with a leading dot; node is null (no MIB loaded). */
public class SnmpOID extends SnmpVar {

    public MibNode node;
    private final boolean valid;

    /** An invalid text gives an OID whose toValue() is null. */
    public SnmpOID(String oid, SnmpAPI api) {
        super(new OID());
        com.adventnet.snmp.snmp2.SnmpOID parsed = new com.adventnet.snmp.snmp2.SnmpOID(oid);
        var = parsed.getOID();
        valid = parsed.toValue() != null;
    }

    SnmpOID(OID oid) {
        super(oid);
        valid = true;
    }

    public Object toValue() {
        return valid ? ((OID) var).getValue() : null;
    }

    public String toShortString() {
        return toString();
    }

    public String toString() {
        return "." + ((OID) var).toDottedString();
    }
}
