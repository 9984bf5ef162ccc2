/*
 * Replacement for an outside API that no registry serves (the older SNMP API, package Snmp):
 * only the members this project calls, handing the work on to SNMP4J through the
 * com.adventnet.snmp.snmp2 replacement.
 */
package Snmp;

import com.adventnet.snmp.snmp2.UDPProtocolOptions;

/** A v1 UDP session: synchronous requests to peername:remote_port, traps on local_port to the API's client. */
public class SnmpSession {

    public int retries;
    public int timeout = 5000;
    public int local_port;
    public String peername;
    public String community;
    public int remote_port = 161;

    private final SnmpAPI api;
    private com.adventnet.snmp.snmp2.SnmpSession session;

    public SnmpSession(SnmpAPI api) {
        this.api = api;
    }

    public synchronized void open() throws SnmpException {
        if (session != null) {
            return;
        }
        session = new com.adventnet.snmp.snmp2.SnmpSession(api.api);
        UDPProtocolOptions options = new UDPProtocolOptions();
        options.setLocalPort(local_port);
        session.setProtocolOptions(options);
        session.addSnmpClient(new com.adventnet.snmp.snmp2.SnmpClient() {
            public boolean authenticate(com.adventnet.snmp.snmp2.SnmpPDU pdu, String comm) {
                return api.client == null || api.client.authenticate(SnmpPDU.from(pdu), comm);
            }

            public boolean callback(com.adventnet.snmp.snmp2.SnmpSession s, com.adventnet.snmp.snmp2.SnmpPDU pdu,
                    int reqId) {
                return api.client != null && pdu != null
                        && api.client.callback(SnmpSession.this, SnmpPDU.from(pdu), reqId);
            }

            public void debugPrint(String text) {
                if (api.client != null) {
                    api.client.debugPrint(text);
                }
            }
        });
        try {
            session.open();
        } catch (com.adventnet.snmp.snmp2.SnmpException e) {
            session = null;
            throw new SnmpException(e.getMessage());
        }
    }

    public synchronized void close() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    /** Sends a v1 request to peername:remote_port with community; null on timeout. */
    public SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException {
        open();
        com.adventnet.snmp.snmp2.SnmpPDU request = pdu.toPDU();
        try {
            request.setProtocolOptions(new UDPProtocolOptions(peername, remote_port));
            synchronized (this) {
                session.setCommunity(community);
                session.setTimeout(timeout);
                session.setRetries(retries);
            }
            com.adventnet.snmp.snmp2.SnmpPDU response = session.syncSend(request);
            return response == null ? null : SnmpPDU.from(response);
        } catch (com.adventnet.snmp.snmp2.SnmpException | IllegalArgumentException e) {
            throw new SnmpException(e.getMessage());
        }
    }
}
