package css.core.service;

import css.core.util.CssConstants;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PipedInputStream;

import pnm.util.Audit;

/**
 * This class listens to the pipedInput Stream for incoming RealTimeObject from CORE server
 * it uses a call back instance to send the incoming data back to the user interface via
 * the updateRealTime method
 *
 */

public class RealTimeListener
extends
Thread
implements
CssConstants {

	/**
	 * If this is null, the constructor only logs it. The first object that arrives then fails in
	 * run(), and that failure is caught and logged by the general handler.
	 */
	GuiUpdater m_guiUpdater;
	private PipedInputStream m_pipeReader;
	private boolean m_pipeListener;

	public RealTimeListener(GuiUpdater guiUpdater) {
		m_pipeListener=true;
		Audit.audit(1011,this.toString()," Enter Contructor method");
		//make sure GUI interface is avail
		if (guiUpdater==null)
			Audit.error(this.toString()," RealTimeListener: passing null in constructor g_guiUpdater = null");

		m_guiUpdater = guiUpdater;
		// The writer side must connect to this stream before run() starts. Otherwise, building the
		// ObjectInputStream fails and the thread exits.
		m_pipeReader = new PipedInputStream();
		Audit.audit(1012,this.toString()," Exit Contructor method");
	}

	/**
	 * return a PipedInputStream. This will later allow the CORE to pass data to the user interface object   
	 * @return PipedInpuStream to be read.
	 */
	public PipedInputStream getPipeReader() {
		Audit.audit(1012,this.toString()," Exit getPipeReader method");
		return m_pipeReader;
	}

	/**
	 * Thread run method. This main task it continuously listen to the pipedInputStream, any object that is available on the pipe must be a RealTimeDataObject.
	 * It will invoke back method updateRealTime
	 */
	@Override
	public void run() {

		ObjectInputStream objReader=null;

		Audit.audit(1011,this.toString()," Enter run method");
		try {
			// This blocks until the writer has sent its ObjectOutputStream header, so the writer
			// has to be created on the other end first.
			objReader = new ObjectInputStream(m_pipeReader);
			RealTimeDataObject myObj = null;
			// looping forever or until StopListeningToPipe has been called
			while (m_pipeListener)
			{
				//give chance to other thread to run
				try {
					// This 1 ms pause keeps the available() polling from spinning the CPU.
					this.sleep(1);
				} catch (InterruptedException ex) {
					Audit.audit(1002,this.toString(),"Thread goes out of sleep and interrupted");
				}

				try
				{
					// available() counts only raw pipe bytes. An object whose bytes have not all
					// arrived still blocks inside readObject until the rest comes in.
					if (m_pipeReader.available()!=0) {
						myObj = (RealTimeDataObject)  objReader.readObject ();
						m_guiUpdater.updateRealTime ( myObj);
					}
				}
				catch (EOFException io) { Audit.audit(1002,this.toString(),"\n run: I/O Error Exception  "+io+"\n Data= "+myObj); }
				catch (ClassNotFoundException cl) { Audit.audit(1002,this.toString(),"\n run: RealTimeDataObject type  must be passed to ObjectInputStream\n Data= "+myObj);  }
				catch (Exception ex) { Audit.audit(1002,this.toString(),"\n run: Gen Error Exception  "+ex);  }
			} //end forever loop
		}
		catch (IOException ex) 
		{
			Audit.audit(1002,this.toString(),"\n run: error Initialize Pipet. Exception:"+ex);
		}

		try
		{ 
			// objReader is null when the constructor above threw, so only the pipe gets closed in
			// that case.
			if (objReader != null)
				objReader.close();
			m_pipeReader.close();  
		}
		catch (IOException ex)
		{
			Audit.audit(1002,this.toString(),"\n run: Unable to closed pipeInputStream and Object Input Stream:"+ex);	
		}
		Audit.audit(1012,this.toString()," Exit run method");
	}

	/**
	 * Set the flag to false, the next iteration must now out of listening.
	 */
	public void stopListeningToPipe() {
		Audit.audit(1012,this.toString()," Exit StopListeningToPipe method ");
		// This flag is not volatile, so the loop may keep seeing true. The change takes effect
		// only on the next check, after any readObject in progress returns.
		m_pipeListener = false;
	}
}
