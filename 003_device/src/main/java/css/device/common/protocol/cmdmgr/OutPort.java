/*
 * Sends datagrams to the device over UDP from a background thread. Callers hand a Datagram to
 * sendDatagram, which packs it into bytes, appends them to a list guarded by this object's monitor
 * and wakes the thread. run then sends one queued entry per pass to the device address and the
 * constructor's port, and waits up to five seconds when the list is empty. While keep-alives are
 * on, each pass also sends a datagram with opcode and sub-opcode 0. terminate stops the loop and
 * closes the socket passed in, which this class does not create; InPort builds one for its ACKs.
 */
package css.device.common.protocol.cmdmgr;

import css.core.connection.ConnectionInfo;
import css.core.util.CssConstants;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.LinkedList;

import pnm.util.Audit;

/**
 * OutPort
 * 
 * Class OutPort is responsible for writing to a socket
 * port that it is connected to.
 */
public class OutPort implements CssConstants,
                                CmdMgrConstants,
                                DeviceConstants,
                                DeviceErrorCodes,
                                Runnable {
                                		
    //============================= MEMBER VARIABLES ======================================

    DatagramPacket ref_DatagramPacket; 
    /**
     * Socket given to the constructor; queued sends and keep-alives both go out through it, and
     * terminate closes it.
     */
    DatagramSocket ref_DatagramSocket; 
    /**
     * Reused by every sendKeepAlive call, which overwrites its header fields before packing.
     */
    Datagram ref_Datagram;
	/**
	 * Cleared by terminate or by a failed notify; run checks it once per pass, so a thread sitting
	 * in the wait may take up to five seconds to leave.
	 */
	private boolean m_remainActive=true;
	private boolean m_keepAlives;
	private int m_port;
	private CmdManager m_manager;	
	/**
	 * Holds packed byte arrays, oldest first; it is touched only inside synchronized(this) blocks
	 * or synchronized methods.
	 */
	private LinkedList m_OutportQueue = new LinkedList();
	/**
	 * Stays null if the lookup in the constructor throws.
	 */
	private InetAddress m_ipAddress;
		 
	//--------------------------------------------------------------------------
	// Initialize
	//--------------------------------------------------------------------------
	public OutPort (int port, boolean keepAlives, CmdManager manager, 
	                    DatagramSocket datagramSocket)
	{
		// Any exception here is only audited, so the object is still built; a failed address
		// lookup leaves m_ipAddress null for run to retry.
		try
		{
		    Audit.audit(1011,toString(),"Enter OutPort Constructor");
			m_port = port;
			 
			m_keepAlives = keepAlives;
			ref_Datagram = new Datagram();
			ref_DatagramSocket = datagramSocket;
			 
			m_manager = manager;
		    m_ipAddress = InetAddress.getByName(ConnectionInfo.getDeviceIpAddress());
		}
		catch(Exception e)
		{
			Audit.audit(1001,toString(),"OutPort: General Exception. " + e);
		}
		Audit.audit(1012,toString(),"Exit OutPort Constructor.");
	}
	
	//-----------------------------------------------------------------
	// RUN - Threaded portion of initialize - OUTPUT DATA
	//-----------------------------------------------------------------
    public void run()
    {
        Audit.audit(1011,toString(),"Enter OutPort:run");
        
        while(m_remainActive)
        {
            try
            {
                synchronized(this)
                {
                    try
                    {
                        Thread.yield();
                        // The wait is skipped while entries are queued; otherwise it ends on a
                        // notify from sendDatagram or after 5000 ms, so an idle link still sends
                        // keep-alives about every five seconds.
                        if (m_OutportQueue.isEmpty())
                            this.wait(5*1000); // 5 seconds
                    }
                    catch(InterruptedException e)
                    {
                        Audit.audit(1001,toString(),"OutPort:run:Wait timer expired.");
                    }
                    catch(IllegalMonitorStateException e2)
                    {
                        Audit.audit(1001,toString(),e2.toString());
                    }
                }
                
                // A device address not found at construction is looked up again on each pass; while
                // it is still missing, the pass ends here and the queue keeps its datagrams.
                if (m_ipAddress == null) m_ipAddress = InetAddress.getByName(ConnectionInfo.getDeviceIpAddress());
                // Sent on every pass, not only idle ones, so while the queue is busy a keep-alive
                // goes out before each queued datagram.
                if (m_keepAlives) sendKeepAlive();
                
                // Only one queued entry is sent per pass; the next pass skips the wait while more
                // are queued.
                byte [] data = null;
                synchronized(this)
                {
                    if (!m_OutportQueue.isEmpty()) data =(byte [])m_OutportQueue.removeFirst();
                }
                if (data != null)
                {
                    // The queue is read under the same monitor sendDatagram adds under, since
                    // the list itself is not synchronized.
		            // Every queued datagram goes to the device address, looked up at construction
		            // or, if that failed, at the top of the pass, and to the port given to the
		            // constructor.
		            ref_DatagramPacket = new DatagramPacket(data,data.length,
                                                            m_ipAddress,m_port);
                    //==== SEND THE DATAGRAM ==========		                                                                    
		            ref_DatagramSocket.send(ref_DatagramPacket);
		            
		            synchronized(this)
		            {
                        try
                        {
                            // Wakes another thread waiting on this monitor after a send; if the
                            // call throws, the loop stops.
                            this.notify();
                        }
                        catch(IllegalMonitorStateException e)
                        {
                            Audit.audit(1001,toString(),e.toString());
                            m_remainActive = false;
                        }
		            }
		        }
            }
            catch(IllegalArgumentException iae)
            {
                // These failures are only audited and the loop starts its next pass; an entry
                // already removed from the queue is not put back.
                Audit.audit(1001,toString(),"OutPort:run:Bad argument in method call.");
            }
            catch(NullPointerException npe)
            {
                Audit.audit(1001,toString(),"OutPort:run:Trying to write a null pointer.");
            }
            catch(IOException ioe)
            {
                Audit.audit(1001,toString(),"OutPort:run:AN IO error occurred.");
            }

        }
       
		Audit.audit(1012,toString(),"Exit OutPort:run.");
	}	// END RUN
	
	/**
	 * Builds the keep-alive by zeroing the header fields of the shared ref_Datagram; fields not
	 * set here keep their values from construction. The result is always 0, since send failures
	 * are only audited.
	 */
	public int sendKeepAlive()
	{
	    int result = 0;

	    Audit.audit(1011,toString(),"Enter sendKeepAlive");
        
        ref_Datagram.setProtocolFlags((short)0);
        ref_Datagram.setProtocolSequenceNumber((byte)0);
        ref_Datagram.setSessionID((byte)0);
        ref_Datagram.setSessionFlags((short)0);
        ref_Datagram.setOpcode((byte)0);
        ref_Datagram.setSubOpcode((byte)0);
        byte [] data = ref_Datagram.pack();
        
        try
        {
            ref_DatagramPacket = new DatagramPacket(data,data.length,
                                                    m_ipAddress,m_port);
            ref_DatagramSocket.send(ref_DatagramPacket);
        }  
        catch(Exception e)
        {
            Audit.audit(1002,toString(),"OutPort:sendKeepAlive:An IO error occurred.");
	    }
        Audit.audit(1012,toString(),"Exit sendKeepAlive.");
		return result;
	}
	
	//-----------------------------------------------------------------
	// Terminate
	//-----------------------------------------------------------------
	public void terminate()
	{
	    Audit.audit(1011,toString(),"Enter OutPort:terminate");
	    // Clearing both flags stops keep-alives and lets run exit at its next check; any later
	    // send on the closed socket fails and is only audited.
	    m_remainActive = false; 
	    m_keepAlives = false;
	    ref_DatagramSocket.close();
		
	    Audit.audit(1012,toString(),"Exit OutPort:terminate");
	}
	
	//-----------------------------------------------------------------
    // Adds a Datagram to the transmit queue
    //-----------------------------------------------------------------
    public synchronized int sendDatagram(Datagram datagram)
    {
        // Returns 0 once the bytes are queued; the real send happens later on the run thread, so
        // its errors never reach the caller.
        int result = 0;
        Audit.audit(1011,toString(),"Enter sendDatagram");

        try
        {
            m_OutportQueue.add(datagram.pack());
            this.notify();
        }  
        catch(IllegalMonitorStateException e)
        {
            Audit.audit(1001,toString(),"sendDatagram:Current thread is not the owner of the object's monitor.");
            result = -5;
        }
        
        Audit.audit(1012,toString(),"Exit sendDatagram.");
        return result;
    }
    
    //-----------------------------------------------------------------
    // setKeepAlives
    //-----------------------------------------------------------------
	public void setKeepAlives(boolean flag)
	{
	    Audit.audit(1011,toString(),"Enter OutPort:setKeepAlives");
	    
	    // Takes effect from run's next pass.
	    m_keepAlives = flag;
		
	    Audit.audit(1012,toString(),"Exit OutPort:setKeepAlives.");
	}
	
}
