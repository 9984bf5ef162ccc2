package css.device.common.protocol.cmdmgr;

/**
 * Constants of the UDP command protocol that CmdManager speaks with a device.
 *
 * <h3>Transport</h3>
 * UDP to the device address ({@code ConnectionInfo.getDeviceIpAddress()}). The command session
 * (session type 0, session ID 0, named "command") goes to port {@link #COMMAND_PORT}; a session
 * opened by keys 2001-2004 goes to the port the device names in its reply. Locally the host binds
 * the same port number if it is free, else any free port, so the device must answer to the
 * address and port each datagram came from.
 *
 * <h3>Datagram framing</h3>
 * Every datagram is a {@link #HEADER_LENGTH}-byte header followed by the data. Multi-byte fields
 * are big-endian.
 * <pre>
 *  offset size field
 *   0     2    protocol flags       bit 0x01: set on the host's requests,
 *                                     bit 0x02: the receiver must ACK at once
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
 * <li>0/0 keep-alive, header otherwise all zero, no data. The host sends one at most every 5 s
 *     on a session port (and on the command port once it is reused) and drops those it
 *     receives; a session port of the host that receives nothing for
 *     {@link #KEEP_ALIVE_TIMEOUT} ms closes its sessions, so the device sends keep-alives (or
 *     data) on each open session more often than that.</li>
 * <li>1/seq ACK: answers a datagram whose protocol flags hold 0x02; same session type and ID,
 *     protocol flags 0, sub-opcode and protocol sequence = the sequence of the ACKed datagram.
 *     1/n sent by the host on a session closes (stops) that session; the device's ACK is the
 *     whole answer.</li>
 * <li>5/0 and 6/0: protocol and session header version queries; the reply data[0] must be 1.</li>
 * <li>7/0 restart the device; sent on the command port, no reply awaited.</li>
 * <li>-1/code: error reply of the device (code negative).</li>
 * <li>Command session opcodes (CssTranslationInfoRules): 8/n start session kind n (1 real-time
 *     status, 2 alignment, 3 measurement, 4 miscellaneous; request data [connection type(1),
 *     transmit type(1)]); 9/0 normal mode, 9/1 service mode (no data; the host then treats the
 *     device as restarting); 9/2 read mode (reply [mode(1)]: 2 normal, 5 service, 8
 *     initializing); 10/0 set channel number (request [channel(1)], reply [0 set | 1 refused]).
 *     Session opcodes: the TranslationInfo table that the screen hands in when it opens the
 *     session.</li>
 * </ul>
 *
 * <h3>Replies</h3>
 * Command session: the reply carries the same session type and ID, opcode = the request's
 * sub-opcode and sub-opcode = the request's opcode (only the sub-opcode is checked). The reply to
 * a session start (keys 2001-2004) holds {@code [session type(1), session ID(1), port(4)]}.
 * Other sessions: the device first ACKs the request (opcode 1, sub-opcode = the request's protocol
 * sequence), then sends the reply with the same session ID, opcode and sub-opcode. A reply must
 * not be 0/0 (that is a keep-alive). Unsolicited data of a session carries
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
    /** UDP port of the command session at the device. */
    int COMMAND_PORT = 1054;

    /** Length of the datagram header in bytes. */
    int HEADER_LENGTH = 11;

    /** Silence after which a session port closes its sessions (ms). */
    int KEEP_ALIVE_TIMEOUT = 15000;

    /** Sends of one request. */
    int SEND_RETRIES = 3;

    /** Polls of the reply queue after each send. */
    int REPLY_POLLS = 24;

    /** Polls of the reply queue after an ACK. */
    int ACKED_REPLY_POLLS = 40;

    /** Interval of the reply polls (ms). */
    int POLL_INTERVAL = 250;
}
