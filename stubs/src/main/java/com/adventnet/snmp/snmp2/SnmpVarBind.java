/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.VariableBinding;

/** An OID and its value. */
public class SnmpVarBind {

    private final SnmpOID oid;
    private final SnmpVar variable;

    public SnmpVarBind(SnmpOID oid, SnmpVar variable) {
        this.oid = oid;
        this.variable = variable;
    }

    public SnmpOID getObjectID() {
        return oid;
    }

    public SnmpVar getVariable() {
        return variable;
    }

    VariableBinding toVariableBinding() {
        return new VariableBinding(oid.getOID(), variable.getVariable());
    }

    public String toString() {
        return oid + ": " + variable;
    }
}
