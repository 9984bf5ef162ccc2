/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.util.Hashtable;

/** Known SNMPv3 engines by host and port. */
public class SnmpEngineTable {

    private final Hashtable<String, SnmpEngineEntry> entries = new Hashtable<String, SnmpEngineEntry>();

    public void addEntry(SnmpEngineEntry entry) {
        entries.put(entry.getHost() + ":" + entry.getPort(), entry);
    }

    public SnmpEngineEntry getEntry(String host, int port) {
        return entries.get(host + ":" + port);
    }

    public void removeEntry(String host, int port) {
        entries.remove(host + ":" + port);
    }

    public void setNullTable() {
        entries.clear();
    }
}
