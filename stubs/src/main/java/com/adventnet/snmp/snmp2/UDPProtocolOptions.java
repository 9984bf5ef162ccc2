/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** UDP options: the remote agent (host, port 161 unless set), the local port and addresses. */
public class UDPProtocolOptions extends ProtocolOptions {

    private String remoteHost;
    private InetAddress remoteAddress;
    private int remotePort = 161;
    private int localPort;
    private String[] localAddresses;

    public UDPProtocolOptions() {
    }

    public UDPProtocolOptions(String host) {
        remoteHost = host;
        remoteAddress = resolve(host);
    }

    public UDPProtocolOptions(String host, int port) {
        this(host);
        remotePort = port;
    }

    UDPProtocolOptions(InetAddress address, int port) {
        remoteAddress = address;
        remoteHost = address.getHostAddress();
        remotePort = port;
    }

    static InetAddress resolve(String host) {
        try {
            return InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Unknown host " + host);
        }
    }

    public void setRemotePort(int port) {
        remotePort = port;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public InetAddress getRemoteAddress() {
        return remoteAddress;
    }

    public void setLocalPort(int port) {
        localPort = port;
    }

    int getLocalPort() {
        return localPort;
    }

    public void setLocalAddresses(String[] addresses) {
        localAddresses = addresses;
    }

    String[] getLocalAddresses() {
        return localAddresses;
    }
}
