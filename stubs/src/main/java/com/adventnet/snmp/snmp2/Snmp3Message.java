/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

/** The v3 message of a received PDU. SNMP4J drops messages that fail authentication. */
public class Snmp3Message {

    private final boolean authFailed;

    Snmp3Message(boolean authFailed) {
        this.authFailed = authFailed;
    }

    public boolean isAuthenticationFailed() {
        return authFailed;
    }
}
