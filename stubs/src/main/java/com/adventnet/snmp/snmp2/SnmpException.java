/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.PDU;

public class SnmpException extends Exception {

    public SnmpException(String message) {
        super(message);
    }

    /** Text of an SNMP error status. */
    public static String exceptionString(byte errstat) {
        return PDU.toErrorStatusText(errstat);
    }
}
