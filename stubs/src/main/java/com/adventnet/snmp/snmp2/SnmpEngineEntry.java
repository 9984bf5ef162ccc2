/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.sql.SQLException;

import org.snmp4j.smi.UdpAddress;

/** An SNMPv3 agent engine: its address and the engine ID discovered from it. */
public class SnmpEngineEntry {

    private final String host;
    private final int port;
    private byte[] engineID;

    public SnmpEngineEntry(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Asks the agent for its engine ID; an exception when no v3 agent answers. */
    public void discoverSnmpEngineID(SnmpSession session, int timeout, int retries)
            throws SnmpException, SQLException {
        UdpAddress address = new UdpAddress(UDPProtocolOptions.resolve(host), port);
        for (int i = 0; i <= retries && engineID == null; i++) {
            engineID = session.snmp().discoverAuthoritativeEngineID(address, timeout);
        }
        if (engineID == null) {
            throw new SnmpException("No SNMPv3 engine ID from " + host + ":" + port);
        }
    }

    public byte[] getEngineID() {
        return engineID;
    }

    String getHost() {
        return host;
    }

    int getPort() {
        return port;
    }
}
