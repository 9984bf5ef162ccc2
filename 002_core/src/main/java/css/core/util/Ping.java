package css.core.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;

import pnm.util.Audit;

/**
 * Checks whether a host is reachable by connecting to its TCP echo port.
 */
public class Ping implements CssConstants {
    private static final String FILE = "Ping";

    private static final int ECHO_PORT = 7;

    private static final int TIMEDOUT = 0;
    private static final int CONNECTED = 1;
    private static final int CANCELLED = 2;

    private boolean m_error = false;
    private SocketThread m_socketThread = null;
    private Socket socket = null;
    
    private long rtt = 0;
    
    private static final int TIMEOUT_PERIOD = 5000;//5 seconds

    /**
     * Constructor
     */
    public Ping () {
    }

    /**
     * Function checks whether the specified host is reachable.
     * Sets up socket to specific port.  If socket connection to port 7 is accepted, echo is considered
     * successful and the host is considered to be up.
     *
     * @param host     - The host to send the ping request.  Either in IP format or DNS format
     * @param timeout  - the number of ping attempts

     * @return Returns the estimated round trip time if ping successful.
     *                 Return -99 if ping was
     *	               either unsuccessful or IO error
     */
    public int ping(String host, long timeout)
    {
	  	 Audit.audit (1009, FILE, "Enter ping()");
		int iRetVal = 0;
		// The long is cast to int and used as the attempt count, not a time. The result is the rtt
		// of the last attempt, or -99.
		boolean status= ping(host, (int)timeout);

		 Audit.audit (1010, FILE, "Exit ping()");

	    
	    return status?(int)this.rtt:-99;
    
    }
    
    /**
     * Function checks whether the specified host is reachable.
     * Sets up socket to specific port.  If socket connection to port 7 is accepted, echo is considered
     * successful and the host is considered to be up.
     * If it fails, it is retried until the number of attempts equals the times parameter,
     * unless the ping was cancelled or failed with an error.
     * If at the end of the ping requests the host was not found, it will return false.
     *
     * @param stationID - The stationID to send the ping request.  Either in IP format or DNS format
     * @param times     - The number of times to retry ping

     * @return Returns true if ping successful, false if ping was
     *	               either unsuccessful or IO error
     */
    public boolean ping (String stationID, int times) {

	 	 Audit.audit (1009, FILE, "Enter ping()");
        boolean bRetVal = false;

        // loop until ping is successful, cancelled or limit of pings is met
        boolean bCancelled = false;
        // The loop stops early on a connect or a cancel; a refused connection counts as a connect,
        // as the host answered. A timeout moves on to the next attempt.
        for ( int i=0; i < times && false == bRetVal && false == bCancelled; i++ )
        {
            int iRC = doPing (stationID);
            switch (iRC) {
                case CONNECTED:
                    bRetVal = true;
                    break;
                case CANCELLED:
                    bCancelled = true;
                    break;
                default:
            }//end switch
        } // end for

        Audit.audit (1010, FILE, "Exit ping()");

        return bRetVal;
    }

    /**
     * Closes the socket and releases the connecting thread.
     */
    private void stop ()
    {
	 	 Audit.audit (1009, FILE, "Enter stop()");

        if ( null != socket )
        {
            try {
                // The socket is closed but the connecting thread is not interrupted. A connect
                // still in progress can still assign socket after this.
                socket.close();
            } catch ( IOException ioe ) {
                // Write audits
                Audit.audit (1003, FILE, "close() - " + ioe );
            }  // end catch
        } // end if socket != null

        m_socketThread = null;

        Audit.audit (1010, FILE, "Exit stop()");

    } // End stop method

    /**
     *
     * @return CONNECTED if ping was successful, TIMEDOUT on timeout, CANCELLED on interruption or error
     */
    private int doPing (String host) {
    	int status;
	 	 Audit.audit (1009, FILE, "Enter doPing()");
        status=CONNECTED;
        m_error = false;
        this.rtt=0;
        long startTime=0;
        long endTime=0;
 
        m_socketThread = new SocketThread (host);
        // start the ping
        m_socketThread.start();

        // Check every 100 ms whether the thread is dead; if it is, socket 7
        // connected. If thread is still alive after the timeout period, ping timed out.
        startTime = System.currentTimeMillis();
        // The thread ends when its connect returns for any reason. Refused and unknown-host
        // results also end it, so a finished thread alone does not show success.
        while(null != m_socketThread && m_socketThread.isAlive()) {
            try
            {
                Thread.sleep (100);

                // a timeout has occurred
                if ( System.currentTimeMillis () > startTime+TIMEOUT_PERIOD)
                {
                    stop();
                    status = TIMEDOUT;
                    break; // start over with ping
                }
            }
            // the thread was marked for halting: stopped by user
            catch ( java.lang.InterruptedException ie )
            {
                stop();
                status = CANCELLED;
                break;
            } // end catch InterruptedException
        } // end while
        // error
        if ( m_error ) {
        	status = CANCELLED;
        } // end if error
        // release the connected socket
        if ( status == CONNECTED ) {
        	stop();
        } // end if connected
        
        // estimate the round trip time
        endTime =System.currentTimeMillis();
        // rtt is a third of the whole wait, measured with 100 ms polling granularity and including
        // thread startup. A timed-out attempt gives about 5000/3 ms.
        this.rtt = (endTime-startTime)/3;//regardless this is in millis


        Audit.audit (1010, FILE, "Exit doPing()");

        return status;
    } // end doPing

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // SocketThread
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Thread that tries to connect to the echo port of the host.
     */
    class SocketThread extends Thread
    {
        String m_hostname;


        /** Constructor
         *
         */
        SocketThread (String host)
        {
            m_hostname = host;

        }

        /** Set the hostname
         *
         */
        void setHostName (String host)
        {
            m_hostname = host;

        }

        //-------------------------------------------------------------------------------------------
        /** Called by the JVM to run the thread
         *
         */
        public void run ()
        {
        	 Audit.audit (1009, FILE, "Enter run()");
            try
            {
                // The Socket constructor blocks until it connects or fails. The opened socket is
                // stored in the outer field and closed only if stop() runs.
                socket = new Socket (m_hostname, ECHO_PORT);

            }

            catch (ConnectException ce) {
            } // end catch ConnectException
            catch (UnknownHostException uhe){
                m_error = true;
            }
            catch (IOException ioe)
            {
                // I/O error: nowhere to send to
                m_error = true;
            } // end catch IO

            Audit.audit (1010, FILE, "Exit run()");
        } // end run

    } // end SocketThread
    ///////////////////////////////////////////////////////////////////////////////////////////////////

} // end Ping class
