/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/** A value; Type is its BER tag. */
public class SnmpVar {

    public byte Type;
    Variable var;

    SnmpVar(Variable var) {
        this.var = var;
        Type = com.adventnet.snmp.snmp2.SnmpVar.wrap(var).getType();
    }

    static SnmpVar wrap(Variable var) {
        if (var instanceof OctetString) {
            return new SnmpString((OctetString) var);
        }
        if (var instanceof OID) {
            return new SnmpOID((OID) var);
        }
        return new SnmpVar(var);
    }

    /** Integer for INTEGER, Long for unsigned types, String otherwise. */
    public Object toValue() {
        return com.adventnet.snmp.snmp2.SnmpVar.wrap(var).toValue();
    }

    public String toString() {
        return com.adventnet.snmp.snmp2.SnmpVar.wrap(var).toString();
    }
}
