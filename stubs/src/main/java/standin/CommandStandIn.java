/*
 * Device stand-in, UDP command protocol part: not a device, a plain test peer. Answers the
 * command protocol of css.device.common.protocol.cmdmgr (framing in its Datagram and
 * CmdMgrConstants) on ADDRESS:1054 from the @reply and @rts lines of a device table:
 *   @reply OPCODE SUBOPCODE HEXBYTES   data of the reply to a request (opcode, sub-opcode); a
 *                                      request without a line gets its own data back
 *   @rts OPCODE SUBOPCODE HEXBYTES     real-time data sent every 2 s on every open session
 *   @cmd TYPE OPCODE SUBOPCODE ACTION ...  what a request (opcode, sub-opcode) on a session of
 *                                      type TYPE (0 the command session, else the n of its start
 *                                      8/n) does before it is answered; several lines add up:
 *       reply OP SUB HEXBYTES|$        from now on the reply to OP/SUB is HEXBYTES ($: the data
 *                                      of the request)
 *       set OID TYPE VALUE|$           the device's SNMP value OID takes VALUE ($: the request's
 *                                      data as an unsigned big-endian number)
 *       send OP SUB HEXBYTES           real-time data OP/SUB sent once on this session, 1 s
 *                                      after the reply (a result the request waits for)
 *       rts OP SUB HEXBYTES|-          real-time data OP/SUB sent every 2 s on this session
 *                                      from now on (-: no longer)
 * Session starts (opcode 8) open a session on a port of its own; header version queries (5/0,
 * 6/0) answer 1; requests that ask for it are ACKed; open ports get keep-alives every 5 s.
 */
package standin;

import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import css.device.common.protocol.cmdmgr.Datagram;

public class CommandStandIn {

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();

    private final InetAddress address;
    private final Map<String, byte[]> replies;
    private final List<byte[]> realTime;
    private final List<String[]> commands;
    private final DeviceStandIn device;
    private byte lastSessionID;

    /**
     * replies by "opcode/sub-opcode"; realTime: opcode, sub-opcode, then data; commands: the
     * fields of the @cmd lines; device: keeps the SNMP values that commands set.
     */
    public CommandStandIn(String address, int port, Map<String, byte[]> replies, List<byte[]> realTime,
            List<String[]> commands, DeviceStandIn device) throws IOException {
        this.address = InetAddress.getByName(address);
        this.replies = new ConcurrentHashMap<String, byte[]>(replies);
        this.realTime = realTime;
        this.commands = commands;
        this.device = device;
        open(new DatagramSocket(port, this.address), (byte) 0, (byte) 0);
    }

    /** A port serving one session (type 0 = the command session). */
    private void open(DatagramSocket socket, byte sessionType, byte sessionID) {
        int port = socket.getLocalPort();
        SocketAddress[] peer = new SocketAddress[1];
        Map<String, byte[]> own = new ConcurrentHashMap<String, byte[]>(); // this session's "rts" rows
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    peer[0] = packet.getSocketAddress();
                    byte[] bytes = new byte[packet.getLength()];
                    System.arraycopy(buffer, 0, bytes, 0, bytes.length);
                    Datagram request = new Datagram();
                    request.unpack(bytes);
                    answer(socket, peer[0], request, own);
                } catch (IOException e) {
                    if (!socket.isClosed()) {
                        System.err.println(address.getHostAddress() + ":" + port + ": " + e.getMessage());
                    }
                }
            }
        }, "command stand-in " + port);
        reader.start();
        TIMER.scheduleAtFixedRate(() -> {
            if (peer[0] != null && !socket.isClosed()) {
                send(socket, peer[0], new Datagram());
            }
        }, 5, 5, TimeUnit.SECONDS);
        if (sessionID != 0) {
            TIMER.scheduleAtFixedRate(() -> {
                List<byte[]> rows = new ArrayList<byte[]>(realTime);
                rows.addAll(own.values());
                for (byte[] row : rows) {
                    if (peer[0] != null && !socket.isClosed()) {
                        sendRow(socket, peer[0], sessionType, sessionID, row);
                    }
                }
            }, 1, 2, TimeUnit.SECONDS);
        }
    }

    private static void sendRow(DatagramSocket socket, SocketAddress peer, byte type, byte id, byte[] row) {
        Datagram data = new Datagram(type, id, row[0], row[1]);
        data.setSessionFlags((short) 1);
        data.setData(Arrays.copyOfRange(row, 2, row.length));
        send(socket, peer, data);
    }

    /** Does what the @cmd lines of a request say (the actions in the top comment). */
    private void command(DatagramSocket socket, SocketAddress peer, Datagram request, Map<String, byte[]> own) {
        for (String[] c : commands) {
            if (Byte.parseByte(c[1]) != request.getSessionType() || Byte.parseByte(c[2]) != request.getOpcode()
                    || Byte.parseByte(c[3]) != request.getSubOpcode()) {
                continue;
            }
            boolean given = c[c.length - 1].equals("$");
            if (c[4].equals("set")) {
                device.put(c[5], c[6], given ? new BigInteger(1, request.getData()).toString() : c[7]);
                continue;
            }
            String key = Byte.parseByte(c[5]) + "/" + Byte.parseByte(c[6]);
            byte[] row = given || c[c.length - 1].equals("-") ? null : row(Arrays.copyOfRange(c, 4, c.length));
            if (c[4].equals("reply")) {
                replies.put(key, given ? request.getData() : Arrays.copyOfRange(row, 2, row.length));
            } else if (c[4].equals("send")) {
                TIMER.schedule(() -> sendRow(socket, peer, request.getSessionType(), request.getSessionID(), row),
                        1, TimeUnit.SECONDS);
            } else if (row == null) {
                own.remove(key);
            } else {
                own.put(key, row);
            }
        }
    }

    private void answer(DatagramSocket socket, SocketAddress peer, Datagram request, Map<String, byte[]> own)
            throws IOException {
        byte opcode = request.getOpcode();
        byte sub = request.getSubOpcode();
        if (opcode == 0 && sub == 0 || opcode == 1 && request.getSessionType() == 0) {
            return; // keep-alive, or an ACK of the host
        }
        if ((request.getProtocolFlags() & 2) != 0) {
            Datagram ack = new Datagram(request.getSessionType(), request.getSessionID(), (byte) 1,
                    request.getProtocolSequenceNumber());
            ack.setProtocolSequenceNumber(request.getProtocolSequenceNumber());
            send(socket, peer, ack);
        }
        if (opcode == 1) {
            socket.close(); // the host closes the session; the ACK is the whole answer
            return;
        }
        command(socket, peer, request, own);
        if (opcode == 7 && request.getSessionType() == 0) {
            return; // restart: nothing to wait for
        }
        byte[] data = replies.get(opcode + "/" + sub);
        if ((opcode == 5 || opcode == 6) && request.getSessionType() == 0) {
            data = new byte[] {1};
        } else if (opcode == 8 && request.getSessionType() == 0) {
            byte id;
            synchronized (this) {
                id = ++lastSessionID == 0 ? ++lastSessionID : lastSessionID;
            }
            DatagramSocket session = new DatagramSocket(0, address);
            int port = session.getLocalPort();
            open(session, sub, id);
            data = new byte[] {sub, id, 0, 0, (byte) (port >> 8), (byte) port};
        } else if (data == null) {
            data = request.getData();
        }
        Datagram reply = request.getSessionType() == 0
                ? new Datagram((byte) 0, (byte) 0, sub, opcode)
                : new Datagram(request.getSessionType(), request.getSessionID(), opcode, sub);
        reply.setData(data);
        send(socket, peer, reply);
    }

    private static void send(DatagramSocket socket, SocketAddress peer, Datagram datagram) {
        byte[] bytes = datagram.pack();
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, peer));
        } catch (IOException e) {
            System.err.println("command stand-in: cannot send: " + e.getMessage());
        }
    }

    /** "OPCODE SUB HEX..." from a table line to opcode, sub-opcode and data bytes. */
    static byte[] row(String[] f) {
        byte[] row = new byte[f.length - 1];
        row[0] = Byte.parseByte(f[1]);
        row[1] = Byte.parseByte(f[2]);
        for (int i = 3; i < f.length; i++) {
            row[i - 1] = (byte) Integer.parseInt(f[i], 16);
        }
        return row;
    }
}
