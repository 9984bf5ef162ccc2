/*
 * Device stand-in: not a device, a plain test peer for the two programs on this machine. Each
 * stand-in device answers SNMP (v1, v2c, and v3 when its table names a user) on its own
 * 127.0.0.x address from a plain text table of OID, type and value, and keeps what is set for
 * the rest of the run.
 *
 * Start: java -cp "target/classes:target/lib/*" standin.DeviceStandIn PORT ADDRESS=TABLE ...
 *   e.g. standin.DeviceStandIn 161 127.0.0.2=stubs/devices/cm.txt 127.0.0.3=stubs/devices/isc.txt
 *
 * Table lines: OID TYPE VALUE, TYPE one of INTEGER, STRING, HEX (octet string as hex bytes),
 * OID, IPADDRESS, COUNTER, GAUGE, TIMETICKS; "@user NAME MD5|SHA AUTHPASSWORD DES|AES PRIVPASSWORD"
 * adds a v3 user; # starts a comment.
 */
package standin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class DeviceStandIn implements CommandResponder {

    /** The device's values by OID, in OID order for GETNEXT. */
    final TreeMap<OID, Variable> table = new TreeMap<OID, Variable>();
    final String address;
    final int port;
    Snmp snmp;

    public DeviceStandIn(String address, int port, String tableFile) throws IOException {
        this.address = address;
        this.port = port;
        USM usm = null;
        try (BufferedReader in = new BufferedReader(new FileReader(tableFile, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\s+", 3);
                if (f[0].equals("@user")) {
                    usm = usm != null ? usm : newUsm();
                    f = line.split("\\s+");
                    usm.addUser(new UsmUser(new OctetString(f[1]), f[2].equals("MD5") ? AuthMD5.ID : AuthSHA.ID,
                            new OctetString(f[3]), f[4].equals("DES") ? PrivDES.ID : PrivAES128.ID,
                            new OctetString(f[5])));
                } else {
                    table.put(new OID(strip(f[0])), value(f[1], f.length > 2 ? f[2] : ""));
                }
            }
        }
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        dispatcher.addMessageProcessingModel(new MPv1());
        dispatcher.addMessageProcessingModel(new MPv2c());
        if (usm != null) {
            dispatcher.addMessageProcessingModel(new MPv3(usm));
        }
        snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(
                new UdpAddress(InetAddress.getByName(address), port)));
        snmp.addCommandResponder(this);
        snmp.listen();
    }

    private static USM newUsm() {
        SecurityProtocols protocols = SecurityProtocols.getInstance();
        protocols.addDefaultProtocols();
        protocols.addAuthenticationProtocol(new AuthMD5());
        protocols.addAuthenticationProtocol(new AuthSHA());
        // engine boots 1: a manager takes boots and time both 0 as a failed time synchronization
        return new USM(protocols, new OctetString(MPv3.createLocalEngineID()), 1);
    }

    static String strip(String oid) {
        return oid.startsWith(".") ? oid.substring(1) : oid;
    }

    /** A table value from its type name and text. */
    static Variable value(String type, String text) {
        switch (type) {
        case "INTEGER":
            return new Integer32(Integer.parseInt(text.trim()));
        case "STRING":
            return new OctetString(text);
        case "HEX":
            return OctetString.fromHexString(text.trim(), ' ');
        case "OID":
            return new OID(strip(text.trim()));
        case "IPADDRESS":
            return new IpAddress(text.trim());
        case "COUNTER":
            return new Counter32(Long.parseLong(text.trim()));
        case "GAUGE":
            return new Gauge32(Long.parseLong(text.trim()));
        case "TIMETICKS":
            return new TimeTicks(Long.parseLong(text.trim()));
        default:
            throw new IllegalArgumentException("Unknown type " + type);
        }
    }

    /** Answers GET, GETNEXT and SET from the table; SET values are kept. */
    public synchronized <A extends Address> void processPdu(CommandResponderEvent<A> event) {
        PDU request = event.getPDU();
        if (request == null || (request.getType() != PDU.GET && request.getType() != PDU.GETNEXT
                && request.getType() != PDU.SET)) {
            return;
        }
        event.setProcessed(true);
        boolean v1 = event.getMessageProcessingModel() == org.snmp4j.mp.MessageProcessingModel.MPv1;
        PDU response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        response.setErrorStatus(0);
        response.setErrorIndex(0);
        for (int i = 0; i < response.size(); i++) {
            VariableBinding vb = response.get(i);
            if (request.getType() == PDU.SET) {
                table.put(vb.getOid(), vb.getVariable());
                set(vb.getOid(), vb.getVariable());
                continue;
            }
            Variable found = null;
            OID oid = vb.getOid();
            if (request.getType() == PDU.GET) {
                found = table.get(oid);
            } else {
                Map.Entry<OID, Variable> next = table.higherEntry(oid);
                if (next != null) {
                    oid = next.getKey();
                    found = next.getValue();
                }
            }
            if (found == null && v1) {
                response = (PDU) request.clone();
                response.setType(PDU.RESPONSE);
                response.setErrorStatus(PDU.noSuchName);
                response.setErrorIndex(i + 1);
                break;
            }
            vb.setOid(oid);
            vb.setVariable(found != null ? found : request.getType() == PDU.GET ? Null.noSuchObject
                    : Null.endOfMibView);
        }
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                    event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                    event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
        } catch (MessageException e) {
            System.err.println(address + ": cannot answer: " + e.getMessage());
        }
    }

    /** What the device does on a SET beyond keeping the value. */
    void set(OID oid, Variable value) {
    }

    public void close() throws IOException {
        snmp.close();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            new DeviceStandIn(pair[0], port, pair[1]);
            System.out.println("Device stand-in " + pair[0] + ":" + port + " from " + pair[1]);
        }
    }
}
