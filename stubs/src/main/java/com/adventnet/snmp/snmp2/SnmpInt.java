/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Integer32;

/** INTEGER value. */
public class SnmpInt extends SnmpVar {

    SnmpInt(Integer32 var) {
        super(var);
    }

    public int intValue() {
        return var.toInt();
    }
}
