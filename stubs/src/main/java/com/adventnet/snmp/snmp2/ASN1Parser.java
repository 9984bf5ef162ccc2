/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.util.Vector;

import org.snmp4j.asn1.BER;

/** Measures the BER encoding of a varbind list. */
public class ASN1Parser {

    private int position;

    public void encodeVarBindList(Vector list) {
        int length = 0;
        for (Object o : list) {
            length += ((SnmpVarBind) o).toVariableBinding().getBERLength();
        }
        position = length + 1 + BER.getBERLengthOfLength(length);
    }

    public int getPosition() {
        return position;
    }
}
