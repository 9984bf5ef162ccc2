/*
 * Replacement for an outside API that no registry serves (the commercial SNMP API, package
 * com.adventnet.snmp.snmp2): only the members this project calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TimeoutModel;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

/**
 * A UDP session: synchronous and asynchronous requests (v1 = 0, v2c = 1, v3 = 3) and the
 * traps received on its local port, handed to its clients.
 */
public class SnmpSession {

    /** Delivers asynchronous responses a little later, once send() has returned its id to the caller. */
    private static final ScheduledExecutorService DELIVERY = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "SnmpSession-delivery");
        t.setDaemon(true);
        return t;
    });

    private final SnmpAPI api;
    private final Vector<SnmpClient> clients = new Vector<SnmpClient>();
    private ProtocolOptions options = new UDPProtocolOptions();
    private String community = "public";
    private int retries;
    private int timeout = 5000;
    private int version = SnmpConstants.version1;
    private TimeoutPolicy timeoutPolicy;
    private boolean trapAuthEnable;
    private Snmp snmp;

    public SnmpSession(SnmpAPI api) {
        this.api = api;
    }

    public SnmpAPI getAPI() {
        return api;
    }

    /** Binds the local port (0 = any) and listens for responses and traps. */
    public synchronized void open() throws SnmpException {
        if (snmp != null) {
            return;
        }
        UDPProtocolOptions opts = (UDPProtocolOptions) options;
        try {
            String[] local = opts.getLocalAddresses();
            InetAddress localAddress = local != null && local.length > 0 ? InetAddress.getByName(local[0])
                    : InetAddress.getByName("0.0.0.0");
            DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(
                    new UdpAddress(localAddress, opts.getLocalPort()));
            MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
            dispatcher.addMessageProcessingModel(new MPv1());
            dispatcher.addMessageProcessingModel(new MPv2c());
            dispatcher.addMessageProcessingModel(new MPv3(api.getUSM()));
            snmp = new Snmp(dispatcher, transport);
            if (timeoutPolicy != null) {
                snmp.setTimeoutModel(new PolicyTimeoutModel(timeoutPolicy));
            }
            snmp.addCommandResponder(new CommandResponder() {
                public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                    received(event);
                }
            });
            snmp.listen();
        } catch (IOException e) {
            snmp = null;
            throw new SnmpException("Cannot open session: " + e.getMessage());
        }
    }

    Snmp snmp() throws SnmpException {
        open();
        return snmp;
    }

    public synchronized void close() {
        if (snmp != null) {
            try {
                snmp.close();
            } catch (IOException e) {
                // already closed
            }
            snmp = null;
        }
    }

    /** Sends a request and waits for the response; null on timeout. */
    public SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException {
        Snmp s = snmp();
        Target<UdpAddress> target = target(pdu);
        ResponseEvent<UdpAddress> event;
        try {
            event = s.send(pdu.toPDU(target.getVersion()), target);
        } catch (IOException | RuntimeException e) {
            throw new SnmpException(String.valueOf(e.getMessage()));
        }
        if (event == null || event.getResponse() == null) {
            if (event != null && event.getError() != null) {
                throw new SnmpException(String.valueOf(event.getError().getMessage()));
            }
            return null;
        }
        return response(event, target);
    }

    /** Sends a request; the response or timeout (null PDU) goes to the clients' callback. Returns the request id. */
    public int send(SnmpPDU pdu) throws SnmpException {
        Snmp s = snmp();
        final Target<UdpAddress> target = target(pdu);
        PDU request = pdu.toPDU(target.getVersion());
        try {
            s.send(request, target, null, new ResponseListener() {
                public <A extends Address> void onResponse(ResponseEvent<A> event) {
                    ((Snmp) event.getSource()).cancel(event.getRequest(), this);
                    final int id = event.getRequest().getRequestID().getValue();
                    final SnmpPDU reply = event.getResponse() == null ? null : response(event, target);
                    DELIVERY.schedule(() -> {
                        for (SnmpClient client : clients) {
                            client.callback(SnmpSession.this, reply, id);
                        }
                    }, 50, TimeUnit.MILLISECONDS);
                }
            });
        } catch (IOException | RuntimeException e) {
            throw new SnmpException(String.valueOf(e.getMessage()));
        }
        return request.getRequestID().getValue();
    }

    private SnmpPDU response(ResponseEvent<?> event, Target<UdpAddress> target) {
        UdpAddress peer = event.getPeerAddress() instanceof UdpAddress ? (UdpAddress) event.getPeerAddress()
                : target.getAddress();
        String comm = target instanceof CommunityTarget
                ? ((CommunityTarget<?>) target).getCommunity().toString() : null;
        byte[] user = target.getSecurityName() == null ? new byte[0] : target.getSecurityName().getValue();
        return new SnmpPDU(event.getResponse(), target.getVersion(), comm, user,
                new UDPProtocolOptions(peer.getInetAddress(), peer.getPort()));
    }

    /** A trap or notification: each client authenticates it, then gets it. */
    private void received(CommandResponderEvent<?> event) {
        PDU pdu = event.getPDU();
        if (pdu == null || pdu.getType() == PDU.RESPONSE || pdu.getType() == PDU.REPORT) {
            return;
        }
        String comm = event.getSecurityName() == null ? null : new String(event.getSecurityName());
        UdpAddress peer = (UdpAddress) event.getPeerAddress();
        SnmpPDU trap = new SnmpPDU(pdu, event.getMessageProcessingModel(), comm,
                event.getSecurityName(), new UDPProtocolOptions(peer.getInetAddress(), peer.getPort()));
        for (SnmpClient client : clients) {
            if (client.authenticate(trap, comm)) {
                client.callback(this, trap, trap.getReqid());
            }
        }
    }

    /** The target of a request: the PDU's options or the session's, v1/v2c by community, v3 by user. */
    private Target<UdpAddress> target(SnmpPDU pdu) {
        UDPProtocolOptions opts = (UDPProtocolOptions) (pdu.getProtocolOptions() != null
                ? pdu.getProtocolOptions() : options);
        InetAddress host = opts.getRemoteAddress() != null ? opts.getRemoteAddress()
                : InetAddress.getLoopbackAddress();
        UdpAddress address = new UdpAddress(host, opts.getRemotePort());
        int v = pdu.getVersion() >= 0 ? pdu.getVersion() : version;
        Target<UdpAddress> target;
        if (v == SnmpConstants.version3) {
            byte[] engineID = pdu.getContextID();
            if (engineID == null || engineID.length == 0) {
                SnmpEngineEntry engine = api.getSnmpEngine().getEntry(host.getHostAddress(), opts.getRemotePort());
                if (engine == null && opts.getRemoteHost() != null) {
                    engine = api.getSnmpEngine().getEntry(opts.getRemoteHost(), opts.getRemotePort());
                }
                engineID = engine == null ? null : engine.getEngineID();
            }
            int level = SecurityLevel.NOAUTH_NOPRIV;
            USMUserTable users = (USMUserTable) api.getSecurityProvider().getTable(3);
            USMUserEntry user = engineID == null ? null : users.getEntry(pdu.getUserName(), engineID);
            if (user != null) {
                level = securityLevel(user.getSecurityLevel());
            }
            target = new UserTarget<UdpAddress>(address, new OctetString(pdu.getUserName()), engineID, level);
        } else {
            target = new CommunityTarget<UdpAddress>(address, new OctetString(community == null ? "" : community));
            target.setVersion(v == SnmpConstants.version2c ? SnmpConstants.version2c : SnmpConstants.version1);
        }
        target.setTimeout(timeout);
        target.setRetries(retries);
        return target;
    }

    /** 0 noAuthNoPriv, 1 authNoPriv, 3 authPriv to SNMP4J's 1, 2, 3. */
    public static int securityLevel(byte level) {
        return level == 0 ? SecurityLevel.NOAUTH_NOPRIV : level == 1 ? SecurityLevel.AUTH_NOPRIV
                : SecurityLevel.AUTH_PRIV;
    }

    public void addSnmpClient(SnmpClient client) {
        clients.addElement(client);
    }

    public void setProtocolOptions(ProtocolOptions options) {
        this.options = options;
    }

    public ProtocolOptions getProtocolOptions() {
        return options;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getRetries() {
        return retries;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimeoutPolicy(TimeoutPolicy policy) {
        timeoutPolicy = policy;
        if (snmp != null) {
            snmp.setTimeoutModel(new PolicyTimeoutModel(policy));
        }
    }

    /** Stored only: SNMP4J itself drops v3 traps that fail authentication. */
    public void setTrapAuthEnable(boolean enable) {
        trapAuthEnable = enable;
    }

    /** SNMP4J timeout model that asks the policy for each retry's timeout. */
    private static class PolicyTimeoutModel implements TimeoutModel {
        private final TimeoutPolicy policy;

        PolicyTimeoutModel(TimeoutPolicy policy) {
            this.policy = policy;
        }

        public long getRetryTimeout(int retryCount, int totalNumberOfRetries, long targetTimeout) {
            return policy.calculateTimeout(retryCount + 1, (int) targetTimeout);
        }

        public long getRequestTimeout(int totalNumberOfRetries, long targetTimeout) {
            long total = 0;
            for (int i = 0; i <= totalNumberOfRetries; i++) {
                total += getRetryTimeout(i, totalNumberOfRetries, targetTimeout);
            }
            return total;
        }
    }
}
