/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

import org.snmp4j.smi.OctetString;

/** OCTET STRING value. */
public class SnmpString extends SnmpVar {

    SnmpString(OctetString var) {
        super(var);
    }

    /** The bytes as space-separated hex pairs, e.g. "41 42 43". */
    public String toByteString() {
        return com.adventnet.snmp.snmp2.SnmpString.byteString(((OctetString) var).getValue());
    }
}
