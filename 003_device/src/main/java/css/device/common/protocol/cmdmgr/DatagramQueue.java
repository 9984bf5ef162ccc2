package css.device.common.protocol.cmdmgr;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.util.Vector;

/**
 *  DatagramQueue : This class is used for handling replies.
 *                  This is used when an asynchronous operation is performed.
 *                  Its main function is to handle and manage the waiting of the calls
 *                  for the replies (Datagrams) placed in a list.
 *
 */
public class DatagramQueue implements Runnable, CssConstants, CmdMgrConstants, DeviceConstants, DeviceErrorCodes {

    private static final CssLogger LOG = CssLogger.getCssLogger(DatagramQueue.class);

  /**
   * Bit 0 of the session flags marks a real-time datagram; those are forwarded by the queue thread
   * instead of being collected as replies.
   */
  private static final int REAL_TIME_PACKET_FLAG = 0x01;

  private static final int WAIT_TIMEOUT = 250;

    //List of Datagram Objects
    private Vector m_listDatagramsQueue;

    // Abort flag
    private boolean m_bIsActive = true;

    // Reference to CmdManager object
    private CmdManager m_oCmdManager;

    /**
 	 * This constructor instantiates the DatagramQueue object.
     *
     * @param  manager  a reference to the Command Manager.
 	 */
    public DatagramQueue(CmdManager manager)
    {
        LOG.enter("DatagramQueue");

        m_listDatagramsQueue = new Vector();
        m_oCmdManager = manager;

        LOG.exit("DatagramQueue");
    }

    /**
 	 * This method is the thread main process which handles and manages the queue of replies.
 	 * Real-time datagrams at the head of the queue are removed and passed to their protocol handles.
 	 */
    public synchronized void run()
    {
        LOG.enter("run");

        Datagram oDatagram;

        // run holds the monitor except inside wait, so addDatagram and getReplyIfAvailable only
        // get in while the thread is waiting.
        while (m_bIsActive)
        {
            try
            {
                //Process all real-time messages at the head of the datagram queue.
                while (!m_listDatagramsQueue.isEmpty())
                {
                    // Only a run of real-time datagrams at the head is forwarded; the first
                    // non-real-time entry stops the loop and waits for getReplyIfAvailable to take
                    // it.
                    oDatagram = (Datagram) m_listDatagramsQueue.elementAt(0);

                    if ((oDatagram.getSessionFlags() & REAL_TIME_PACKET_FLAG) != 0)
                    {
                        m_listDatagramsQueue.removeElementAt(0);

                        // The entry is removed before the handle is looked up, so a real-time
                        // datagram for an unknown session is dropped after the NotFoundException
                        // is logged.
                        m_oCmdManager.getDeviceSessions().getProtocolHandle(oDatagram.getSessionID()).reply(oDatagram);
                    }
                    else
                        break;
                }

                // The 250 ms wait bounds how long a real-time datagram waits when nothing calls
                // notifyAll.
                this.wait(WAIT_TIMEOUT);
            }
            catch (InterruptedException e)
            {
                LOG.error("sendDatagram: Wait timer expired", e);
            }
            catch (IllegalMonitorStateException t)
            {
                LOG.error("sendDatagram: Current thread is not the owner of the object's monitor", t);
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                LOG.error("Array Index out of bounds in m_listDatagramsQueue.", e);
            }
            catch (css.core.service.NotFoundException e)
            {
                LOG.error("CmdManager:doOperation: Can't find protocol handle from session id.", e);
            }
        }

        LOG.exit("run");
    }

    /**
 	 * This method adds a reply (Datagram object) to the queue.
 	 *
 	 * @param oDatagram  the datagram object to send to the queue.
 	 */
    public synchronized void addDatagram(Datagram oDatagram)
    {
        LOG.enter("addDatagram");

        m_listDatagramsQueue.addElement(oDatagram);

        LOG.exit("addDatagram");
    }

    /**
 	 * This method stops the queue thread.
 	 */
    public synchronized void terminateQueueThread()
    {
        LOG.enter("terminateQueueThread");

        m_bIsActive = false;
        // The running thread sees the flag once its current wait ends, at most 250 ms later.
        m_listDatagramsQueue.clear();

        LOG.exit("terminateQueueThread");
    }

    /**
	 * This method checks the list of replies for a matching session ID.
	 * If a reply is found, it is removed from the datagram reply queue and sent back to the caller.
     *
     * @param iSessionID  the session ID to use for searching the queue.
     * @param iSessionType  the session type, used for logging.
     * @return  a pointer to the reply or null if no reply is found.
     */
    public synchronized Datagram getReplyIfAvailable(byte iSessionID, byte iSessionType)
    {
        LOG.enter("getReplyIfAvailable");

        Datagram oDatagram;

        while (!m_listDatagramsQueue.isEmpty())
        {
            oDatagram = (Datagram) m_listDatagramsQueue.elementAt(0);

            // if it is a real-time datagram, wake the queue thread to forward it
            if ((oDatagram.getSessionFlags() & REAL_TIME_PACKET_FLAG) != 0)
            {
                // A real-time datagram at the head blocks reply matching; the queue thread is
                // woken to forward it, and this call returns null for now.
                notifyAll();
                break;
            }
            else
            {
                // if a valid datagram, return it
                if (iSessionID == oDatagram.getSessionID())
                {
                    m_listDatagramsQueue.removeElementAt(0);

                    LOG.exit("getReplyIfAvailable");

                    return oDatagram;
                }
                else
                {
                    // log invalid state
                    LOG.error("getReplyIfAvailable: invalid datagram was received session ID:" + iSessionID + " session type:" + iSessionType + " datagram session ID:"
                            + oDatagram.getSessionID() + " datagram session type:" + oDatagram.getSessionType());

                    // A non-real-time reply for another session at the head is discarded, so each
                    // caller only ever sees its own reply or null.
                    m_listDatagramsQueue.removeElementAt(0);
                }
            }
        }

        LOG.exit("getReplyIfAvailable");

        return null;
    }

    /**
 	 * This method clears the reply queue.  Only non-real-time packets get removed.
 	 */
    public synchronized void clearReplyQueue()
    {
        LOG.enter("clearReplyQueue");

        for (int iDatagramCnt = 0; iDatagramCnt < m_listDatagramsQueue.size(); iDatagramCnt++)
        {
            Datagram oDatagram = (Datagram) m_listDatagramsQueue.elementAt(iDatagramCnt);
            if (((oDatagram.getSessionFlags()) & REAL_TIME_PACKET_FLAG) == 0)
            {
                // Removing an element shifts the later ones down, so the index is stepped back to
                // look at the element that moved into this slot.
                m_listDatagramsQueue.removeElementAt(iDatagramCnt);
                // the next element moved into this index
                iDatagramCnt--;
            }
        }

        LOG.exit("clearReplyQueue");
    }
}
