/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

/** Timeout of each retry of a request. */
public abstract class TimeoutPolicy {

    public abstract int calculateTimeout(int sentCount, int currentTimeout);
}
