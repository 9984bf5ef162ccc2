package css.device.common.protocol.cmdmgr;

/**
 * Constants of the UDP command protocol that CmdManager speaks with a device.
 *
 * <h3>Transport</h3>
 * UDP to the device address ({@code ConnectionInfo.getDeviceIpAddress()}). The command session
 * (session type 0, session ID 0, named "command") uses port {@link #COMMAND_PORT} at both ends;
 * a session opened by keys 2001-2004 uses the port the device names in its reply. The device
 * answers to the port the request came from.
 *
 * <h3>Datagram framing</h3>
 * Every datagram is a {@link #HEADER_LENGTH}-byte header followed by the data. Multi-byte fields
 * are big-endian.
 * <pre>
 *  offset size field
 *   0     2    protocol flags       bit 0x01: request, bit 0x02: the receiver must ACK at once
 *   2     1    protocol sequence    number of the request (ACKs carry it back, see below)
 *   3     1    session type         0 = command session, else the type the device gave
 *   4     1    session ID           0 = command session, else the ID the device gave
 *   5     2    session flags        bit 0x01: unsolicited real-time data of the session
 *   7     1    opcode               signed
 *   8     1    sub-opcode           signed
 *   9     2    data length          number of data bytes that follow (0..2037)
 *  11     n    data
 * </pre>
 * A receiver reads the data length from the header, not from the size of the UDP payload.
 *
 * <h3>Opcodes</h3>
 * <ul>
 * <li>0/0 keep-alive, header otherwise all zero, no data. Sent at most every 5 s on a session
 *     port (and on the command port once it is reused); a port that receives nothing for
 *     {@link #KEEP_ALIVE_TIMEOUT} ms closes its sessions.</li>
 * <li>1/seq ACK: answers a datagram whose protocol flags hold 0x02; same session type and ID,
 *     protocol flags 0, sub-opcode and protocol sequence = the sequence of the ACKed datagram.
 *     1/n sent by the host on a session closes (stops) that session; the device's ACK is the
 *     whole answer.</li>
 * <li>5/0 and 6/0: protocol and session header version queries; the reply data[0] must be 1.</li>
 * <li>7/0 restart the device; sent on the command port, no reply awaited.</li>
 * <li>-1/code: error reply of the device (code negative).</li>
 * <li>Command session opcodes of keys 2001-2016: CssTranslationInfoRules.
 *     Session opcodes: the TranslationInfo table that the screen hands in when it opens the
 *     session.</li>
 * </ul>
 *
 * <h3>Replies</h3>
 * Command session: the reply carries the same session type and ID, opcode = the request's
 * sub-opcode and sub-opcode = the request's opcode (only the sub-opcode is checked). The reply to
 * a session start (keys 2001-2004) holds {@code [session type(1), session ID(1), port(4)]}.
 * Other sessions: the device first ACKs the request (opcode 1, sub-opcode = the request's protocol
 * sequence), then sends the reply with the same session ID. Unsolicited data of a session carries
 * session flags 0x01 and the (opcode, sub-opcode) of a row of the session's table.
 * Data values are sent and received in table order, each the width the table gives, big-endian.
 *
 * <h3>Retries</h3>
 * A request is sent up to {@link #SEND_RETRIES} times; after each send the reply queue is polled
 * {@link #REPLY_POLLS} times every {@link #POLL_INTERVAL} ms; after an ACK, up to
 * {@link #ACKED_REPLY_POLLS} more polls wait for the reply.
 */
public interface CmdMgrConstants
{
    /** UDP port of the command session, at the device and locally. */
    int COMMAND_PORT = 1054;

    /** Length of the datagram header in bytes. */
    int HEADER_LENGTH = 11;

    /** Size of the receive buffer. */
    int MAX_DATAGRAM_LENGTH = 2048;

    /** Silence after which a port's sessions are closed (ms). */
    int KEEP_ALIVE_TIMEOUT = 15000;

    /** Longest wait between two keep-alives (ms). */
    int KEEP_ALIVE_PERIOD = 5000;

    /** Sends of one request. */
    int SEND_RETRIES = 3;

    /** Polls of the reply queue after each send. */
    int REPLY_POLLS = 24;

    /** Polls of the reply queue after an ACK. */
    int ACKED_REPLY_POLLS = 40;

    /** Interval of the reply polls (ms). */
    int POLL_INTERVAL = 250;

    /** First check after a restart (ms), then every RESTART_POLL ms. */
    int RESTART_WAIT = 15000;
    int RESTART_POLL = 5000;

    /** Opcodes every session knows. */
    byte OPCODE_KEEP_ALIVE = 0;
    byte OPCODE_ACK = 1;
    byte OPCODE_PROTOCOL_VERSION = 5;
    byte OPCODE_SESSION_VERSION = 6;
    byte OPCODE_RESTART = 7;
    byte OPCODE_ERROR = -1;

    /** Protocol flag bits. */
    short PROTOCOL_FLAG_REQUEST = 0x01;
    short PROTOCOL_FLAG_ACK_REQUIRED = 0x02;

    /** Session flag bit of unsolicited real-time data. */
    short SESSION_FLAG_REAL_TIME = 0x01;
}
