package css.device.common.protocol.cmdmgr;

/**
 * One datagram of the command protocol: header fields and data. The wire format (header layout,
 * byte order, data length) is described in {@link CmdMgrConstants}.
 */
public class Datagram implements CmdMgrConstants
{
    /** Last protocol sequence number handed out; each built request takes the next. */
    private static int c_lastSequence = 0;

    /**
     * Header fields in wire order; pack() writes them big-endian, high byte first.
     */
    private short m_protocolFlags;
    private byte m_protocolSequenceNumber;
    private byte m_sessionType;
    private byte m_sessionID;
    private short m_sessionFlags;
    private byte m_opcode;
    private byte m_subOpcode;
    /**
     * Starts empty, not null, so a datagram that is never filled packs as a header with length 0.
     */
    private byte[] m_data = new byte[0];

    /**
     * An empty datagram (all header fields 0, no data), e.g. to unpack into.
     */
    public Datagram()
    {
    }

    /**
     * A datagram for a session, with a fresh protocol sequence number so that its ACK can be
     * matched.
     */
    public Datagram(byte sessionType, byte sessionID, byte opcode, byte subOpcode)
    {
        m_sessionType = sessionType;
        m_sessionID = sessionID;
        m_opcode = opcode;
        m_subOpcode = subOpcode;
        m_protocolSequenceNumber = nextSequenceNumber();
    }

    /**
     * Synchronized so that two requests built at once never get the same number. The first number
     * handed out is 1, and the count wraps after 255 to 0, so 256 requests later a number is used
     * again.
     */
    private static synchronized byte nextSequenceNumber()
    {
        c_lastSequence = (c_lastSequence + 1) & 0xFF;
        return (byte)c_lastSequence;
    }

    /**
     * @return the header and data as sent on the wire
     */
    public byte[] pack()
    {
        // Null data packs as length 0, the same as empty data.
        byte[] data = (m_data == null) ? new byte[0] : m_data;
        byte[] buffer = new byte[HEADER_LENGTH + data.length];
        // Big-endian: protocol flags 0x1234 go out as 0x12 then 0x34.
        buffer[0] = (byte)(m_protocolFlags >> 8);
        buffer[1] = (byte)m_protocolFlags;
        buffer[2] = m_protocolSequenceNumber;
        buffer[3] = m_sessionType;
        buffer[4] = m_sessionID;
        buffer[5] = (byte)(m_sessionFlags >> 8);
        buffer[6] = (byte)m_sessionFlags;
        buffer[7] = m_opcode;
        buffer[8] = m_subOpcode;
        // Data length in two bytes, high byte first: 300 bytes gives 0x01, 0x2C.
        buffer[9] = (byte)(data.length >> 8);
        buffer[10] = (byte)data.length;
        System.arraycopy(data, 0, buffer, HEADER_LENGTH, data.length);
        return buffer;
    }

    /**
     * Reads header and data from a received buffer. The buffer may be longer than the datagram
     * (a whole receive buffer): the data length comes from the header and is cut to the bytes
     * the buffer holds.
     */
    public void unpack(byte[] buffer)
    {
        // A null buffer or one shorter than the header leaves every header field as it was and
        // only empties the data.
        if (buffer == null || buffer.length < HEADER_LENGTH)
        {
            m_data = new byte[0];
            return;
        }
        // The & 0xFF keeps a byte such as 0x80 from sign-extending to 0xFFFFFF80, which would
        // spoil the high byte after the OR.
        m_protocolFlags = (short)(((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF));
        m_protocolSequenceNumber = buffer[2];
        m_sessionType = buffer[3];
        m_sessionID = buffer[4];
        m_sessionFlags = (short)(((buffer[5] & 0xFF) << 8) | (buffer[6] & 0xFF));
        m_opcode = buffer[7];
        m_subOpcode = buffer[8];
        int length = ((buffer[9] & 0xFF) << 8) | (buffer[10] & 0xFF);
        // If the header says 100 but the buffer holds the header plus 40 bytes, 40 bytes are kept.
        length = Math.min(length, buffer.length - HEADER_LENGTH);
        m_data = new byte[length];
        System.arraycopy(buffer, HEADER_LENGTH, m_data, 0, length);
    }

    public short getProtocolFlags()
    {
        return m_protocolFlags;
    }

    public void setProtocolFlags(short flags)
    {
        m_protocolFlags = flags;
    }

    public byte getProtocolSequenceNumber()
    {
        return m_protocolSequenceNumber;
    }

    public void setProtocolSequenceNumber(byte sequence)
    {
        m_protocolSequenceNumber = sequence;
    }

    public byte getSessionType()
    {
        return m_sessionType;
    }

    public byte getSessionID()
    {
        return m_sessionID;
    }

    public void setSessionID(byte sessionID)
    {
        m_sessionID = sessionID;
    }

    public short getSessionFlags()
    {
        return m_sessionFlags;
    }

    public void setSessionFlags(short flags)
    {
        m_sessionFlags = flags;
    }

    public byte getOpcode()
    {
        return m_opcode;
    }

    public void setOpcode(byte opcode)
    {
        m_opcode = opcode;
    }

    public byte getSubOpcode()
    {
        return m_subOpcode;
    }

    public void setSubOpcode(byte subOpcode)
    {
        m_subOpcode = subOpcode;
    }

    public byte[] getData()
    {
        // Returns the stored array itself, so changes to it change this datagram.
        return m_data;
    }

    public void setData(byte[] data)
    {
        // Null is accepted here; pack() and toString() treat it as empty data.
        m_data = data;
    }

    public String toString()
    {
        return "Datagram[type=" + m_sessionType + ", id=" + m_sessionID + ", op=" + m_opcode
            + "/" + m_subOpcode + ", seq=" + m_protocolSequenceNumber + ", pflags="
            + m_protocolFlags + ", sflags=" + m_sessionFlags + ", length="
            + ((m_data == null) ? 0 : m_data.length) + "]";
    }
}
