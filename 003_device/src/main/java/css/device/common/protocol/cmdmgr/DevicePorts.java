package css.device.common.protocol.cmdmgr;

import java.util.Vector;

import pnm.util.Audit;

/**
 * The local ports of the command manager, counted by the sessions that use them. Callers also
 * lock on this object to make a check and a change one step. A port whose count drops to 0 is
 * removed and its in and out handles are terminated, so the port can be bound again.
 */
public class DevicePorts
{
    private static final String FILE = "DevicePorts";

    /**
     * Changed only in the synchronized methods of this class.
     */
    private Vector<PortInfo> m_ports = new Vector<PortInfo>();

    public synchronized boolean portExists(int port)
    {
        return getPort(port) != null;
    }

    /**
     * @return the port's entry, or null if there is none
     */
    public synchronized PortInfo getPort(int port)
    {
        for (PortInfo info : m_ports)
        {
            if (info.getPortNumber() == port)
            {
                return info;
            }
        }
        return null;
    }

    /**
     * @return a copy of the list of ports
     */
    public synchronized Vector<PortInfo> getPorts()
    {
        // A new list, so callers can iterate without the lock; the PortInfo entries in it are the
        // same objects.
        return new Vector<PortInfo>(m_ports);
    }

    /**
     * Adds the port with its handles, or counts one more user of a port that exists.
     */
    synchronized void addPort(int port, InPort inPort, OutPort outPort)
    {
        // For a port that exists already, the handles passed in are not stored; the first handles
        // stay.
        PortInfo info = getPort(port);
        if (info == null)
        {
            m_ports.addElement(new PortInfo(port, inPort, outPort));
        }
        else
        {
            info.incrementCount();
        }
    }

    /**
     * Counts one user less of the port; at 0 the port is removed and its handles terminated.
     */
    public synchronized void deletePort(int port)
    {
        PortInfo info = getPort(port);
        if (info != null)
        {
            info.decrementCount();
            // Uses <= 0 rather than == 0, so a count that went below 0 also removes the port.
            if (info.getCount() <= 0)
            {
                // The entry is removed before the handles are terminated, so it is gone even if
                // terminate throws.
                m_ports.removeElement(info);
                try
                {
                    if (info.getInPortHandle() != null)
                    {
                        info.getInPortHandle().terminate();
                    }
                    if (info.getOutPortHandle() != null)
                    {
                        info.getOutPortHandle().terminate();
                    }
                }
                catch (Exception e)
                {
                    Audit.audit(1002, FILE, "deletePort: cannot terminate port " + port + ": " + e);
                }
            }
        }
    }

    synchronized InPort getInPortHandle(int port)
    {
        PortInfo info = getPort(port);
        return (info == null) ? null : info.getInPortHandle();
    }

    synchronized OutPort getOutPortHandle(int port)
    {
        PortInfo info = getPort(port);
        return (info == null) ? null : info.getOutPortHandle();
    }

    public synchronized String dumpDevicePorts()
    {
        return " Ports: " + m_ports;
    }
}
