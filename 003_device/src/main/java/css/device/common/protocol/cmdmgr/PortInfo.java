package css.device.common.protocol.cmdmgr;

/**
 * One local port of the command manager: its in and out handles and how many sessions use it.
 */
public class PortInfo
{
    private int m_portNumber;
    private int m_count;
    private InPort m_inPort;
    private OutPort m_outPort;

    PortInfo(int portNumber, InPort inPort, OutPort outPort)
    {
        m_portNumber = portNumber;
        m_inPort = inPort;
        m_outPort = outPort;
        // Starts at 1 for the session whose port creates the entry.
        m_count = 1;
    }

    public int getPortNumber()
    {
        return m_portNumber;
    }

    public int getCount()
    {
        return m_count;
    }

    InPort getInPortHandle()
    {
        return m_inPort;
    }

    public OutPort getOutPortHandle()
    {
        return m_outPort;
    }

    void incrementCount()
    {
        m_count++;
    }

    /**
     * Has no lower bound; DevicePorts removes the entry once the count is 0 or less.
     */
    void decrementCount()
    {
        m_count--;
    }

    public String toString()
    {
        return "port " + m_portNumber + " (count " + m_count + ")";
    }
}
