/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

/** OBJECT IDENTIFIER, written as dotted text with a leading dot. */
public class SnmpOID extends SnmpVar {

    private final boolean valid;

    /** An invalid text gives an OID whose toValue() is null. */
    public SnmpOID(String oid) {
        super(new OID());
        boolean ok = false;
        try {
            String s = strip(oid);
            if (s.matches("[0-9]+(\\.[0-9]+)*")) {
                var = new OID(s);
                ok = ((OID) var).isValid();
            }
        } catch (RuntimeException e) {
            ok = false;
        }
        valid = ok;
    }

    public SnmpOID(int[] oid) {
        super(new OID(oid));
        valid = true;
    }

    SnmpOID(OID oid) {
        super(oid);
        valid = true;
    }

    /** The sub-identifiers, or null when the text was no valid OID. */
    public Object toValue() {
        return valid ? ((OID) var).getValue() : null;
    }

    /** Four big-endian bytes per sub-identifier. */
    public byte[] toBytes() {
        int[] ids = ((OID) var).getValue();
        byte[] bytes = new byte[ids.length * 4];
        for (int i = 0; i < ids.length; i++) {
            for (int j = 0; j < 4; j++) {
                bytes[i * 4 + j] = (byte) (ids[i] >>> (24 - 8 * j));
            }
        }
        return bytes;
    }

    public OID getOID() {
        return (OID) var;
    }

    public String toString() {
        return "." + ((OID) var).toDottedString();
    }
}
