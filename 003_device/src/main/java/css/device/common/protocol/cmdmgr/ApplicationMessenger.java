package css.device.common.protocol.cmdmgr;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import pnm.util.Audit;

/**
 * Writes a session's real-time data (RealTimeDataObject) into the pipe that the screen's
 * RealTimeListener reads. The object stream header is written at once, because the reader
 * blocks in its ObjectInputStream constructor until it arrives.
 */
public class ApplicationMessenger
{
    private static final String FILE = "ApplicationMessenger";

    private PipedOutputStream m_pipe;
    private ObjectOutputStream m_objectStream;

    public ApplicationMessenger(PipedInputStream callersPipe)
    {
        try
        {
            m_pipe = new PipedOutputStream(callersPipe);
            m_objectStream = new ObjectOutputStream(m_pipe);
            // Without this flush, the reader's ObjectInputStream constructor would wait until the
            // first setData.
            m_objectStream.flush();
        }
        catch (IOException e)
        {
            // After a failure m_objectStream stays null, and setData then only audits.
            Audit.audit(1002, FILE, "ApplicationMessenger: cannot open the pipe: " + e);
        }
    }

    /**
     * Sends one object down the pipe.
     */
    public synchronized void setData(Object data)
    {
        // setData and closeOutputStreams share the lock, so writes never interleave with each
        // other or with a close. A write waits while the pipe's buffer is full, holding the lock.
        if (m_objectStream == null)
        {
            Audit.audit(1002, FILE, "setData: no pipe");
            return;
        }
        try
        {
            m_objectStream.writeObject(data);
            m_objectStream.flush();
            // reset makes the next write send an object's current state again rather than a
            // back-reference to the copy already sent. It also stops the stream from keeping every
            // object sent.
            m_objectStream.reset();
        }
        catch (IOException e)
        {
            Audit.audit(1002, FILE, "setData: cannot write to the pipe: " + e);
        }
    }

    public synchronized void closeOutputStreams()
    {
        try
        {
            if (m_objectStream != null)
            {
                // Closing the object stream closes the pipe beneath it, so the pipe is closed
                // directly only when the object stream was never made.
                m_objectStream.close();
            }
            else if (m_pipe != null)
            {
                m_pipe.close();
            }
        }
        catch (IOException e)
        {
            Audit.audit(1002, FILE, "closeOutputStreams: " + e);
        }
        // These are cleared even when closing fails, so later setData calls only audit.
        m_objectStream = null;
        m_pipe = null;
    }
}
