/*
 * Keeps the command manager's open sessions as four-slot Object arrays in a Vector, in the order
 * they were added, with every method synchronized on this object. addEntry drops any entry with
 * the same ID first, so an ID is held at most once while names and ports may repeat. Lookup by ID
 * returns its one match, lookup by name scans from the end so the latest added wins, and lookup by
 * port collects every match.
 */
package css.device.common.protocol.cmdmgr;

import css.core.service.NotFoundException;

import java.util.Vector;

/**
 * The open sessions of the command manager: session ID, session name, local port and the
 * Protocol object that serves it. A session added under an ID already held replaces the old one.
 */
public class DeviceSessions
{
    /**
     * Each entry is indexed by the constants below; insertion order matters because
     * getProtocolHandleFromName reads the last match.
     */
    private Vector<Object[]> m_sessions = new Vector<Object[]>();

    private static final int ID = 0;
    private static final int NAME = 1;
    private static final int PORT = 2;
    private static final int PROTOCOL = 3;

    synchronized void addEntry(byte sessionID, String name, int port, Protocol protocol)
    {
        // Deleting first keeps IDs unique and moves a re-added ID to the end, so it becomes the
        // newest entry for name lookups.
        deleteEntry(sessionID);
        m_sessions.addElement(new Object[]{Byte.valueOf(sessionID), name, Integer.valueOf(port), protocol});
    }

    public synchronized void deleteEntry(byte sessionID)
    {
        // Walks backwards so removeElementAt does not shift entries that are still to be checked;
        // a forward index would skip the entry after each removal.
        for (int i = m_sessions.size() - 1; i >= 0; i--)
        {
            if (((Byte)m_sessions.elementAt(i)[ID]).byteValue() == sessionID)
            {
                m_sessions.removeElementAt(i);
            }
        }
    }

    /**
     * Removes every session on the port.
     */
    public synchronized void deletePort(int port)
    {
        for (int i = m_sessions.size() - 1; i >= 0; i--)
        {
            if (((Integer)m_sessions.elementAt(i)[PORT]).intValue() == port)
            {
                m_sessions.removeElementAt(i);
            }
        }
    }

    /**
     * Since addEntry keeps IDs unique, the first match is the only one; no match throws
     * NotFoundException rather than returning null.
     */
    synchronized Protocol getProtocolHandle(byte sessionID) throws NotFoundException
    {
        for (Object[] entry : m_sessions)
        {
            if (((Byte)entry[ID]).byteValue() == sessionID)
            {
                return (Protocol)entry[PROTOCOL];
            }
        }
        throw new NotFoundException("No session with ID " + sessionID);
    }

    /**
     * @return the newest session of that name
     */
    synchronized Protocol getProtocolHandleFromName(String name) throws NotFoundException
    {
        // Scanning from the end gives the latest added entry; for example "cmd" added as ID 1 and
        // then ID 2 returns ID 2's Protocol. A null name never matches and always throws.
        for (int i = m_sessions.size() - 1; i >= 0; i--)
        {
            Object[] entry = m_sessions.elementAt(i);
            if (name != null && name.equals(entry[NAME]))
            {
                return (Protocol)entry[PROTOCOL];
            }
        }
        throw new NotFoundException("No session named " + name);
    }

    synchronized Vector<Protocol> getProtocolHandlesFromPort(int port)
    {
        // Returns an empty vector, never null, when no session uses the port.
        Vector<Protocol> handles = new Vector<Protocol>();
        for (Object[] entry : m_sessions)
        {
            if (((Integer)entry[PORT]).intValue() == port)
            {
                handles.addElement((Protocol)entry[PROTOCOL]);
            }
        }
        return handles;
    }

    public synchronized String dumpDeviceSessions()
    {
        StringBuilder dump = new StringBuilder(" Sessions:");
        for (Object[] entry : m_sessions)
        {
            dump.append(" [id ").append(entry[ID]).append(", ").append(entry[NAME])
                .append(", port ").append(entry[PORT]).append(']');
        }
        return dump.toString();
    }
}
