/*
 * Device stand-in: not a device, a plain test peer for the two programs on this machine. Each
 * stand-in device answers SNMP (v1 and v2c, or v3 only when its table names a user) on its own
 * 127.0.0.x address from a plain text table of OID, type and value, and keeps what is set for
 * the rest of the run; a device whose table names files (@file) hands them over from its own FTP
 * server on port 21 of its address (the files CSS reads a configuration with: metadata bundle,
 * service jar, error log and its DTD).
 *
 * Start: java -cp "target/classes:target/lib/*" standin.DeviceStandIn PORT ADDRESS=TABLE ...
 *   e.g. standin.DeviceStandIn 161 127.0.0.2=stubs/devices/css-cm.txt 127.0.0.11=stubs/devices/swdl-sc.txt
 *
 * Table lines: OID TYPE VALUE, TYPE one of INTEGER, STRING, HEX (octet string as hex bytes),
 * OID, IPADDRESS, COUNTER, GAUGE, TIMETICKS; # starts a comment. Other lines:
 *   @user NAME MD5|SHA AUTHPASSWORD DES|AES PRIVPASSWORD  a v3 user
 *   @ftp LOGIN PASSWORD [N]  the device's login at the FTP daemon it downloads from, and the
 *                            login its own FTP server (@file) accepts (the first @ftp line); a
 *                            device with several fetches a download row's fileset with the login
 *                            whose N is the row's fileset index (.9.1.8.x), else with the first
 *   @file PATH SOURCE        the device's FTP server on ADDRESS:21 serves at PATH the file SOURCE,
 *                            or the folder SOURCE zipped at start (the metadata bundle, the service
 *                            jar); SOURCE is relative to the table's folder
 *   @on OID VALUE|* TRAP [OID TYPE VALUE]...  when OID.x (or OID) is set to VALUE (* any): set the OIDs
 *       (an OID ending in "." gets the x of the set OID; VALUE "$" is the set value, "=" the
 *       value the OID has; {OID} in an OID or value stands for the value that OID has, an OID
 *       ending in "." getting the x) and send v1 trap TRAP carrying them to the registered
 *       managers (TRAP "-": no trap);
 *       TRAP "fetch": fetch the fileset of download row x over FTP and send the transfer trap
 *   @reply, @rts             the UDP command protocol on port 1054 (CommandStandIn)
 *   @cmd                     what a command of that protocol does; its "set" action keeps an SNMP
 *                            value here (put), so the screens read back what a command set
 *   @serial PATH, @ascii     the serial line on a pseudo-terminal (SerialStandIn)
 * A manager registers for traps by setting .1.3.6.1.4.1.161.3.5.2.4.1.3.4.A.B.C.D.PORT to 1 (2
 * deregisters); its traps carry the community of that set.
 */
package standin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import Ftp.FTPd;
import org.apache.ftpserver.ftplet.FtpException;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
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

    private static final String MGR_COMMAND = "1.3.6.1.4.1.161.3.5.2.4.1.3.4.";
    private static final String SWDL_ROW = "1.3.6.1.4.1.161.3.5.6.9.1.";
    private static final String VERSION_ROW = "1.3.6.1.4.1.161.3.5.1.5.1.";
    private static final String VERSION_INDEX = VERSION_ROW + "1.";
    private static final String VERSION_COUNT = "1.3.6.1.4.1.161.3.5.1.3.0";
    private static final OID ENTERPRISE = new OID("1.3.6.1.4.1.161.3.5");
    /** {OID} in a rule: the value that OID has. */
    private static final Pattern REF = Pattern.compile("\\{([^}]*)\\}");

    /** Traps go out a little after the answer to the set that caused them. */
    private static final ScheduledExecutorService LATER = Executors.newSingleThreadScheduledExecutor();

    /** The device's values by OID, in OID order for GETNEXT. */
    private final TreeMap<OID, Variable> table = new TreeMap<OID, Variable>();
    private final String address;
    private final Snmp snmp;
    private final List<String[]> rules = new ArrayList<String[]>();
    private final Map<UdpAddress, String> managers = new LinkedHashMap<UdpAddress, String>();
    private String ftpLogin = "";
    private String ftpPassword = "";
    private final Map<String, String[]> ftpLogins = new HashMap<String, String[]>();

    public DeviceStandIn(String address, int port, String tableFile) throws IOException {
        this.address = address;
        USM usm = null;
        Map<String, byte[]> replies = new HashMap<String, byte[]>();
        List<byte[]> realTime = new ArrayList<byte[]>();
        List<String[]> commands = new ArrayList<String[]>();
        String serial = null;
        Map<String, String> ascii = new HashMap<String, String>();
        Map<String, Path> files = new LinkedHashMap<String, Path>();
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
                } else if (f[0].equals("@ftp")) {
                    f = line.split("\\s+");
                    if (ftpLogins.isEmpty()) {
                        ftpLogin = f[1];
                        ftpPassword = f[2];
                    }
                    ftpLogins.put(f.length > 3 ? f[3] : "", new String[] {f[1], f[2]});
                } else if (f[0].equals("@file")) {
                    files.put(f[1], Paths.get(tableFile).toAbsolutePath().getParent().resolve(f[2].trim()));
                } else if (f[0].equals("@reply")) {
                    byte[] row = CommandStandIn.row(line.split("\\s+"));
                    replies.put(row[0] + "/" + row[1], Arrays.copyOfRange(row, 2, row.length));
                } else if (f[0].equals("@rts")) {
                    realTime.add(CommandStandIn.row(line.split("\\s+")));
                } else if (f[0].equals("@cmd")) {
                    commands.add(line.split("\\s+"));
                } else if (f[0].equals("@serial")) {
                    serial = line.split("\\s+")[1];
                } else if (f[0].equals("@ascii")) {
                    String[] pair = line.substring(6).split("=", 2);
                    ascii.put(pair[0].trim(), pair.length > 1 ? pair[1].trim() : "");
                } else if (f[0].equals("@on")) {
                    rules.add(line.substring(3).trim().split("\\s+"));
                } else {
                    table.put(new OID(strip(f[0])), value(f[1], f.length > 2 ? f[2] : ""));
                }
            }
        }
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        if (usm != null) {
            dispatcher.addMessageProcessingModel(new MPv3(usm));
        } else {
            dispatcher.addMessageProcessingModel(new MPv1());
            dispatcher.addMessageProcessingModel(new MPv2c());
        }
        snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(
                new UdpAddress(InetAddress.getByName(address), port)));
        snmp.addCommandResponder(this);
        snmp.listen();
        if (!replies.isEmpty() || !realTime.isEmpty() || !commands.isEmpty()) {
            new CommandStandIn(address, 1054, replies, realTime, commands, this);
        }
        if (serial != null) {
            new SerialStandIn(serial, ascii);
        }
        if (!files.isEmpty()) {
            serveFiles(files);
        }
    }

    /** Puts the @file sources (folders zipped) under a home folder and serves it over FTP on port 21. */
    private void serveFiles(Map<String, Path> files) throws IOException {
        Path home = Files.createTempDirectory("standin-ftp-" + address + "-");
        for (Map.Entry<String, Path> file : files.entrySet()) {
            Path target = home.resolve(file.getKey().replaceFirst("^/+", ""));
            Files.createDirectories(target.getParent());
            if (!Files.isDirectory(file.getValue())) {
                Files.copy(file.getValue(), target);
                continue;
            }
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(target));
                    Stream<Path> walk = Files.walk(file.getValue())) {
                // pre-order: each folder's entry precedes its files, as the programs' unzip needs
                for (Path p : (Iterable<Path>) walk.skip(1)::iterator) {
                    String name = file.getValue().relativize(p).toString().replace('\\', '/');
                    zip.putNextEntry(new ZipEntry(Files.isDirectory(p) ? name + "/" : name));
                    if (!Files.isDirectory(p)) {
                        Files.copy(p, zip);
                    }
                    zip.closeEntry();
                }
            }
        }
        try {
            FTPd.serve(address, 21, ftpLogin, ftpPassword, home.toString());
        } catch (FtpException e) {
            throw new IOException("FTP server on " + address + ": " + e.getMessage(), e);
        }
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

    /** Keeps a value that a command of the UDP protocol sets (CommandStandIn, @cmd ... set). */
    synchronized void put(String oid, String type, String text) {
        table.put(new OID(strip(oid)), value(type, text));
    }

    /** Answers GET, GETNEXT and SET from the table; SET values are kept. */
    public synchronized <A extends Address> void processPdu(CommandResponderEvent<A> event) {
        PDU request = event.getPDU();
        // Only GET, GETNEXT and SET are answered here; a GETBULK, which SNMP v2c and v3 agents
        // answer, gets no response at all.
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
                // Every SET is kept for any OID and value type, without the write-access or type
                // checks with which an SNMP agent refuses a binding.
                table.put(vb.getOid(), vb.getVariable());
                set(vb.getOid(), vb.getVariable(), new String(event.getSecurityName()));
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

    /** What the device does on a SET beyond keeping the value: registrations and the @on rules. */
    private void set(OID oid, Variable value, String community) {
        String text = oid.toDottedString();
        if (text.startsWith(MGR_COMMAND)) {
            int[] ids = oid.getValue();
            int n = ids.length;
            UdpAddress manager = new UdpAddress(ids[n - 5] + "." + ids[n - 4] + "." + ids[n - 3] + "."
                    + ids[n - 2] + "/" + ids[n - 1]);
            if (value.toInt() == 1) {
                managers.put(manager, community);
            } else {
                // dropped a second later, so that the deregistration trap still reaches it, unless it
                // has registered again meanwhile
                LATER.schedule(() -> {
                    synchronized (this) {
                        if (table.get(oid).toInt() != 1) {
                            managers.remove(manager);
                        }
                    }
                }, 1, TimeUnit.SECONDS);
            }
        }
        for (String[] rule : rules) {
            String prefix = strip(rule[0]) + ".";
            if (!(text.startsWith(prefix) || (text + ".").equals(prefix))
                    || !(rule[1].equals("*") || rule[1].equals(value.toString()))) {
                continue;
            }
            String x = text.substring(Math.min(prefix.length(), text.length()));
            if (rule[2].equals("fetch")) {
                LATER.execute(() -> fetch(x));
                continue;
            }
            List<VariableBinding> vbs = new ArrayList<VariableBinding>();
            for (int i = 3; i + 2 < rule.length; i += 3) {
                String name = refs(rule[i], x);
                String text2 = refs(rule[i + 2], x);
                if (name == null || text2 == null) {
                    continue;
                }
                OID target = oid(name, x);
                Variable v = text2.equals("$") ? value
                        : text2.equals("=") ? table.get(target) : value(rule[i + 1], text2);
                if (v != null) {
                    table.put(target, v);
                    vbs.add(new VariableBinding(target, v));
                }
            }
            if (rule[2].equals("-")) {
                continue;
            }
            int type = Integer.parseInt(rule[2]);
            LATER.schedule(() -> trap(type, vbs), 200, TimeUnit.MILLISECONDS);
        }
    }

    /** The OID of a rule, one ending in "." getting the x of the set OID. */
    private static OID oid(String name, String x) {
        return new OID(strip(name.endsWith(".") ? name + x : name));
    }

    /** The text with each {OID} replaced by the value OID has; null if one has none. */
    private String refs(String text, String x) {
        Matcher m = REF.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Variable v = table.get(oid(m.group(1), x));
            if (v == null) {
                return null;
            }
            m.appendReplacement(out, Matcher.quoteReplacement(v.toString()));
        }
        return m.appendTail(out).toString();
    }

    /** Fetches the fileset of download row x from the depot it names, then sends the transfer trap. */
    private void fetch(String x) {
        VariableBinding state;
        String note;
        synchronized (this) {
            byte[] ip = ((OctetString) table.get(new OID(SWDL_ROW + "5." + x))).getValue();
            int depotPort = table.get(new OID(SWDL_ROW + "6." + x)).toInt();
            String path = table.get(new OID(SWDL_ROW + "7." + x)).toString().replace('\\', '/');
            Variable index = table.get(new OID(SWDL_ROW + "8." + x));
            String[] login = ftpLogins.getOrDefault(String.valueOf(index), new String[] {ftpLogin, ftpPassword});
            String url = "ftp://" + URLEncoder.encode(login[0], StandardCharsets.UTF_8) + ":"
                    + URLEncoder.encode(login[1], StandardCharsets.UTF_8) + "@" + (ip[0] & 0xff) + "."
                    + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff) + ":" + depotPort + "/"
                    + path + "/swdl/swdl.cfg";
            try (InputStream in = new URL(url + ";type=i").openStream()) {
                byte[] fileset = in.readAllBytes();
                note = "Transferred " + fileset.length + " bytes";
                state = new VariableBinding(new OID(SWDL_ROW + "12." + x), new Integer32(3));
                store(x, new String(fileset, StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                note = "Transfer failed: " + e.getMessage();
                state = new VariableBinding(new OID(SWDL_ROW + "12." + x), new Integer32(4));
            }
            System.out.println(address + ": " + note + " from " + url.replaceFirst(":[^:@/]*@", ":*@"));
        }
        List<VariableBinding> vbs = new ArrayList<VariableBinding>();
        vbs.add(state);
        vbs.add(new VariableBinding(new OID(SWDL_ROW + "13." + x), new OctetString(note)));
        Variable version = table.get(new OID(SWDL_ROW + "2." + x));
        if (version != null) {
            vbs.add(new VariableBinding(new OID(VERSION_INDEX + version), version));
        }
        synchronized (this) {
            for (VariableBinding vb : vbs) {
                table.put(vb.getOid(), vb.getVariable());
            }
        }
        trap(10, vbs);
    }

    /**
     * Keeps the fetched fileset as a version row (nmaVerTable), as a device does: in the row that
     * download row x names, or in a new row after the last when it names none (Integer.MAX_VALUE:
     * "let the agent choose"); the new row starts as a copy of the first row. The fileset's own
     * file gives the version, target OID and fileset type; the row is then TRANSFERED (op status 4).
     */
    private void store(String x, String fileset) {
        OID rowOid = new OID(SWDL_ROW + "2." + x);
        int index = table.get(rowOid).toInt();
        if (!table.containsKey(new OID(VERSION_INDEX + index))) {
            int last = 0;
            for (OID oid : table.subMap(new OID(VERSION_ROW + "1"), new OID(VERSION_ROW + "2")).keySet()) {
                last = Math.max(last, oid.last());
            }
            index = last + 1;
            table.put(rowOid, new Integer32(index));
            for (int col = 1; col <= 23; col++) {
                Variable first = table.get(new OID(VERSION_ROW + col + ".1"));
                if (first != null) {
                    table.put(new OID(VERSION_ROW + col + "." + index), first);
                }
            }
            table.put(new OID(VERSION_COUNT), new Integer32(table.get(new OID(VERSION_COUNT)).toInt() + 1));
            table.put(new OID(VERSION_INDEX + index), new Integer32(index));
        }
        for (String line : fileset.split("\\R")) {
            String[] pair = line.split("=", 2);
            String key = pair[0].trim();
            String v = pair.length > 1 ? pair[1].trim().replace("\"", "") : "";
            if (key.equals("FileSetVersion")) {
                table.put(new OID(VERSION_ROW + "3." + index), new OctetString(v));
            } else if (key.equals("TargetAgent")) {
                table.put(new OID(VERSION_ROW + "4." + index), new OID(strip(v)));
            } else if (key.equals("FileSetType")) {
                table.put(new OID(VERSION_ROW + "23." + index), new Integer32(Integer.parseInt(v)));
            }
        }
        table.put(new OID(VERSION_ROW + "13." + index), new Integer32(4));
    }

    /** Sends a v1 trap of the given specific type to every registered manager. */
    private synchronized void trap(int specificType, List<VariableBinding> vbs) {
        for (Map.Entry<UdpAddress, String> manager : new ArrayList<Map.Entry<UdpAddress, String>>(
                managers.entrySet())) {
            PDUv1 pdu = new PDUv1();
            pdu.setType(PDU.V1TRAP);
            pdu.setEnterprise(ENTERPRISE);
            pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
            pdu.setSpecificTrap(specificType);
            pdu.setAgentAddress(new IpAddress(address));
            pdu.addAll(vbs);
            CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(manager.getKey(),
                    new OctetString(manager.getValue()));
            target.setVersion(SnmpConstants.version1);
            try {
                snmp.send(pdu, target);
            } catch (IOException e) {
                System.err.println(address + ": cannot send trap: " + e.getMessage());
            }
        }
    }

    public void close() throws IOException {
        snmp.close();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = Integer.parseInt(args[0]);
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            new DeviceStandIn(pair[0], port, pair[1]);
            System.out.println("Device stand-in " + pair[0] + ":" + port + " from " + pair[1]);
        }
        // the SNMP listeners are daemon threads: the stand-in runs until it is stopped
        Thread.currentThread().join();
    }
}
