/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.nio.charset.StandardCharsets;

import org.snmp4j.smi.OctetString;

/** OCTET STRING value. */
public class SnmpString extends SnmpVar {

    SnmpString(OctetString var) {
        super(var);
    }

    /** The bytes as space-separated hex pairs, e.g. "41 42 43". */
    public String toByteString() {
        return byteString(((OctetString) var).getValue());
    }

    public static String byteString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public String toTagString() {
        return toString();
    }

    /** One char per byte. */
    public String toString() {
        return new String(((OctetString) var).getValue(), StandardCharsets.ISO_8859_1);
    }
}
