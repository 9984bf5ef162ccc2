/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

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
