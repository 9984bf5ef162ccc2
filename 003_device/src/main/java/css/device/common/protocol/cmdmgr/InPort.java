package css.device.common.protocol.cmdmgr;

import css.core.util.CssConstants;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import pnm.util.Audit;

/**
 * INPORT
 * 
 * Responsible for setting up a UDP socket to listen for inbound datagrams.  
 * The socket is bound to the requested port if possible, otherwise to any 
 * free port.
 */
class InPort implements Runnable, CssConstants, CmdMgrConstants, DeviceConstants, DeviceErrorCodes {
    //================ INPORT MEMBER VARIABLES ===============================
    private DatagramPacket m_datagramPacket;
    private DatagramSocket m_ackDatagramSocket;
    private DatagramSocket m_datagramSocket;
    private InputStream m_inputStream;
    private boolean m_keepAlives;
    private boolean m_remainActive;
    private CmdManager m_manager;
    private byte[] buffer = new byte[2048];
    private DatagramQueue m_datagramQueue;
    private int m_sourcePort;
    private int m_destPort;
    private OutPort ackPort = null;

    //--------------------------------------------------------------------------
    // CONSTRUCTOR
    // @param int - The port to listen on
    // @param boolean - Set keep alives?
    // @param CmdManager - The methods to call for notification.
    //--------------------------------------------------------------------------	

    /*
    * The INPORT constructor creates the UDP sockets to listen on and starts the
    * queue and ACK threads.
    */
    InPort(int destPort, boolean keepAlive, CmdManager manager) {
        // Any failure while setting up is caught and logged here, so construction always
        // completes; afterwards the receive socket may be closed and the ack port or queue may
        // still be null.
        Audit.audit(1011, toString(), "Enter InPort");
        try {
            m_keepAlives = keepAlive;
            m_remainActive = true;
            try {
                // Binding the requested port can fail when another socket holds it; the fallback
                // binds any free port, so getSourcePort() may differ from destPort.
                m_datagramSocket = new DatagramSocket(destPort);
            } catch (Exception e) {
                Audit.audit(1001, toString(), "InPort: Port could be in Use. General Exception. " + e);
                if (m_datagramSocket != null)
                    m_datagramSocket.close();
                m_datagramSocket = new DatagramSocket();
            }
            // With keep-alives on, a receive that waits 15000 ms for any datagram throws, and
            // run() treats that as the peer having gone silent.
            if (m_keepAlives)
                m_datagramSocket.setSoTimeout(15000);
            m_datagramQueue = new DatagramQueue(manager);
            Thread datagramQueue = new Thread(m_datagramQueue);
            datagramQueue.start();
            m_manager = manager;
            // This is read after any fallback, so it is the port actually bound rather than the
            // one requested.
            m_sourcePort = m_datagramSocket.getLocalPort();
            m_destPort = destPort;
            //======= CREATE ANOTHER UDP SOCKET FOR ACK's ==========		
            m_ackDatagramSocket = new DatagramSocket();
            ackPort = new OutPort(m_destPort, false, manager, m_ackDatagramSocket);
            Thread ackThread = new Thread(ackPort);
            ackThread.start();
        } catch (SocketException se) {
            if (m_datagramSocket != null)
                m_datagramSocket.close();
            Audit.audit(1001, toString(), "InPort: Socket Creation Error. " + se);
        } catch (IllegalThreadStateException te) {
            if (m_datagramSocket != null)
                m_datagramSocket.close();
            Audit.audit(1001, toString(), "InPort: Thread Already Exists. " + te);
        } catch (Exception e) {
            if (m_datagramSocket != null)
                m_datagramSocket.close();
            Audit.audit(1001, toString(), "InPort: General Exception. " + e);
        }
        Audit.audit(1012, toString(), "Exit InPort.");
    }	// End Inport()

    //-----------------------------------------------------------------
    // RUN - Threaded portion of initialize
    //-----------------------------------------------------------------

    /*
    * The RUN method contains code for attempting to retrieve a DATAGRAM from a socket
    * port that the inport is connected to.
    */
    public void run() {
        Audit.audit(1011, toString(), "Enter InPort:run.");
        // The return value is unused here; the same call is made again below when looking up port
        // 1054.
        m_manager.getDevicePorts();
        try {
            while (m_remainActive) {
                m_datagramPacket = new DatagramPacket(buffer, buffer.length);

                //========== ATTEMPT TO GET THE DATAGRAM FROM THE OUTSIDE WORLD ========
                try {
                    // The packet reuses one 2048-byte buffer, so a longer datagram is cut to 2048
                    // bytes and each receive overwrites the previous one.
                    m_datagramSocket.receive(m_datagramPacket);
                } catch (IOException inerr) {
                    // After a timeout or other receive error nothing was received, so the loop
                    // skips unpacking and goes back to receive.
                    if (!m_keepAlives) {
                        try {
                            // If keep-alives were switched off while a timeout was set, blocking
                            // returns to unlimited so the loop stops timing out.
                            m_datagramSocket.setSoTimeout(0);
                        } catch (SocketException e) {
                            System.out.println("Inport Run: Exception occured " + e);
                        }
                    } else {
                        // On every port except 1054, a missed keep-alive closes the port's
                        // sessions and ends this loop.
                        if (m_destPort != 1054) {
                            Audit.audit(1001, toString(), "InPort:run: No More Keep Alives.");
                            m_manager.closeSessionsOnPort(m_destPort, (byte) -1,
                                    (byte) -16);
                            m_remainActive = false;
                        } else {
                            // Port 1054 stays open after a missed keep-alive; its sessions are
                            // closed only when the port's count is above 1.
                            PortInfo portInfo = m_manager.getDevicePorts().getPort(m_destPort);
                            if (portInfo != null) {
                                if (portInfo.getCount() > 1)
                                {
                                    m_manager.closeSessionsOnPort(m_destPort, (byte) -1,
                                            (byte) -16);
                                }
                            }
                            // Keep this connection open
                        }
                    }
                    continue;
                }
                // The timeout is set again after each receive, so keep-alives enabled later through
                // setKeepAlives also take effect.
                if (m_keepAlives) {
                    try {
                        m_datagramSocket.setSoTimeout(15000);
                    } catch (SocketException e) {
                        System.out.println("INPORT: Run Exception occured " + e);
                    }
                }
                /*
                * Unpack the datagram and place it into our DATAGRAM queue for the
                * QUEUE thread.
                */
                Datagram d = new Datagram();
                // The whole buffer is unpacked, not just getLength() bytes, so stale bytes past
                // the end of a short datagram are part of what is read.
                d.unpack(m_datagramPacket.getData());

                // The new array is replaced at once by the shared buffer, so data refers to the
                // same 2048 bytes and is not used afterwards.
                byte[] data = new byte[m_datagramPacket.getLength()];
                data = m_datagramPacket.getData();
                // Opcode and sub-opcode 0 means this is a KEEP ALIVE message
                if ((d.getOpcode() == 0) && (d.getSubOpcode() == 0)) {
                    continue;
                }
                //Send ACK if it is requested
                if ((d.getProtocolFlags() & 2) != 0) {
                    Datagram ack = new Datagram(d.getSessionType(), d.getSessionID(), (byte) 1,
                            d.getProtocolSequenceNumber());
                    ack.setProtocolFlags((short) 0);
                    ack.setProtocolSequenceNumber(d.getProtocolSequenceNumber());
                    ack.setSessionFlags((short) 0);
                    ackPort.sendDatagram(ack);
                }
                // Queued datagrams are handed to the queue thread for delivery to the manager.
                m_datagramQueue.addDatagram(d);
            }
        } catch (Exception e) {
            Audit.audit(1001, toString(), "InPort:run: General Exception." + e.toString());
            // Any unexpected error, such as a receive on a closed socket after terminate(), closes
            // the port's sessions with a different code from the keep-alive case.
            m_manager.closeSessionsOnPort(m_destPort, (byte) -1, (byte) -17);
            m_remainActive = false;
        }
        Audit.audit(1012, toString(), "Exit InPort:run.");
    }	// END RUN

    /*=============================================================
    * Public methods to interface with INPORT
    */
    public void terminate() {
        Audit.audit(1011, toString(), "Enter InPort.terminate");
        // The ack thread is stopped first; closing the sockets then makes a blocked receive throw,
        // which ends run().
        ackPort.terminate();
        m_remainActive = false;
        m_datagramQueue.terminateQueueThread();
        m_ackDatagramSocket.close();
        m_datagramSocket.close();
    }

    public void setKeepAlives(boolean flag) {
        Audit.audit(1011, toString(),
                "Enter InPort.setKeepAlives.  Setting=" + flag);
        this.m_keepAlives = flag;
    }

    public DatagramSocket getDatagramSocket() {
        return m_datagramSocket;
    }

    public DatagramQueue getDatagramQueue() {
        return m_datagramQueue;
    }

    public int getSourcePort() {
        return m_sourcePort;
    }

}
