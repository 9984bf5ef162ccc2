/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.nio.charset.StandardCharsets;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

/** A value of a variable binding, typed by its BER tag. */
public class SnmpVar {

    Variable var;

    SnmpVar(Variable var) {
        this.var = var;
    }

    /** The value of the given BER type from its text (octet strings one byte per char). */
    public static SnmpVar createVariable(String value, byte type) throws SnmpException {
        try {
            switch (type) {
            case SMIConstants.SYNTAX_INTEGER:
                return new SnmpInt(new Integer32(Integer.parseInt(value.trim())));
            case SMIConstants.SYNTAX_OCTET_STRING:
                return new SnmpString(new OctetString(value.getBytes(StandardCharsets.ISO_8859_1)));
            case SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
                return new SnmpOID(new OID(strip(value)));
            case SMIConstants.SYNTAX_IPADDRESS:
                return new SnmpVar(new IpAddress(value.trim()));
            case SMIConstants.SYNTAX_COUNTER32:
                return new SnmpVar(new Counter32(Long.parseLong(value.trim())));
            case SMIConstants.SYNTAX_GAUGE32:
                return new SnmpVar(new Gauge32(Long.parseLong(value.trim())));
            case SMIConstants.SYNTAX_TIMETICKS:
                return new SnmpVar(new TimeTicks(Long.parseLong(value.trim())));
            case SMIConstants.SYNTAX_OPAQUE:
                return new SnmpVar(new Opaque(value.getBytes(StandardCharsets.ISO_8859_1)));
            case SMIConstants.SYNTAX_COUNTER64:
                return new SnmpVar(new Counter64(Long.parseLong(value.trim())));
            default:
                throw new SnmpException("Unsupported type " + type);
            }
        } catch (RuntimeException e) {
            throw new SnmpException("Invalid value " + value + " for type " + type);
        }
    }

    /** Wraps an SNMP4J value in the class of its type. */
    public static SnmpVar wrap(Variable v) {
        switch (v.getSyntax()) {
        case SMIConstants.SYNTAX_INTEGER:
            return new SnmpInt((Integer32) v);
        case SMIConstants.SYNTAX_OCTET_STRING:
            return new SnmpString((OctetString) v);
        case SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
            return new SnmpOID((OID) v);
        default:
            return new SnmpVar(v);
        }
    }

    static String strip(String oid) {
        oid = oid.trim();
        return oid.startsWith(".") ? oid.substring(1) : oid;
    }

    /** The SNMP4J value. */
    public Variable getVariable() {
        return var;
    }

    /** BER tag; NULL (5) for noSuchObject, noSuchInstance and endOfMibView. */
    public byte getType() {
        return var.isException() ? (byte) SMIConstants.SYNTAX_NULL : (byte) var.getSyntax();
    }

    /** -128 noSuchObject, -127 noSuchInstance, -126 endOfMibView, else 0. */
    public int getError() {
        return var.isException() ? (byte) var.getSyntax() : 0;
    }

    /** Integer for INTEGER, Long for unsigned types, String otherwise. */
    public Object toValue() {
        if (var instanceof Integer32) {
            return Integer.valueOf(var.toInt());
        }
        if (var instanceof UnsignedInteger32 || var instanceof Counter64) {
            return Long.valueOf(var.toLong());
        }
        if (var.isException() || var.getSyntax() == SMIConstants.SYNTAX_NULL) {
            return null;
        }
        return toString();
    }

    public String toString() {
        return var.toString();
    }
}
