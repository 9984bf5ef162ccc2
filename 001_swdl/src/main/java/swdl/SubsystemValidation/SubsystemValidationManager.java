package swdl.SubsystemValidation;

import java.util.Enumeration;
import java.util.Hashtable;

import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLValidateEvent;
import swdl.Util.ApplParams;
import swdl.Util.SwdlLogger;

/**
  * SubsystemValidationManager is a class that manages the sub system validation data elements. 
  */
public class SubsystemValidationManager implements SubsystemManagerCallbackIF
    {
    // Declare the variables needed to manage the class's status
    protected SubsystemValidationInfo m_subsystemInfo;
    protected String FILE = "SubsystemValidationManager.java";

    // Workers currently running, keyed by worker ID
    Hashtable<String, SubsystemValidationWorker> workers;
    /**
     * Shared cursor over the subsystem's collections: each InitWorker call takes the next one, so
     * every collection is handed to a worker only once.
     */
    private Enumeration subsystemElements;

    public SubsystemValidationManager()
		{
		workers = new Hashtable<String, SubsystemValidationWorker>();
		}

    /**
	  * <strong>SubsystemCheck</strong> notifies the Discriminator that this 
	  * subsystem is being checked, initializes new SubsystemWorkers,
	  * and starts them.
      * @param m_subsystemInfo - the subsystem object that is to be checked.
      */

    public void SubsystemCheck (SubsystemValidationInfo m_subsystemInfo)
	{
	// Note that this is the start of a site check.
	SwdlLogger.warn(FILE,"SubsystemValidationManager: In SubsystemCheck method preparing to start workers");

	// Store the information associated with the sub system that is to be validated for later use.
    this.m_subsystemInfo = m_subsystemInfo;
        
    // add these column names that we will use for all subsystem check displays.
    this.m_subsystemInfo.addColName("Communication Status");
    // Calling SubsystemCheck again on the same info object adds these names a second time.
    this.m_subsystemInfo.addColName("VLan");
    this.m_subsystemInfo.addColName("Running Version (Index)");
    this.m_subsystemInfo.addColName("Alternate Version (Index)");
    // Send an initialize message to the discriminator
	SWDLValidateEvent sendEvent1 =  new SWDLValidateEvent(m_subsystemInfo, "Initialize");
	DiscriminatorCtrl.instance().addEvent(sendEvent1);
	SwdlLogger.warn(FILE,"SubsystemValidationManager: INNITIALIZE event sent out");
	
	int i;
	// Start workers
	subsystemElements = m_subsystemInfo.retrieveElements();
	// The limit is also capped by the element count, so no worker starts without a collection.
	for (i=0; i<m_subsystemInfo.getSize() && i<(ApplParams.instance()).getNumOfWorkers(); i++)
	    {
	    InitWorker();
	    }
	SwdlLogger.warn(FILE,"SubsystemValidationManager: The number of running workers is " + i);
	if (m_subsystemInfo.getSize() == 0)
	    {
	    SWDLValidateEvent sendEvent = new SWDLValidateEvent(null, "Update Complete");
	    DiscriminatorCtrl.instance().addEvent(sendEvent);
	    SwdlLogger.warn(FILE,"SubsystemValidationManager: UPDATE_COMPLETE message sent out.");
	    }
    }

	/**InitWorker starts a SubsystemValidationWorker from the information in m_subsystemInfo 
	  * and m_subsystemInfo's subsystemElements. When the worker is started and stored in 
	  * the workers Hashtable.
	  */
    private synchronized void InitWorker()
    	{
		// Get the next SubsystemElement to start a worker
	if (subsystemElements.hasMoreElements())
	    {
	    DeviceCollection elem = (DeviceCollection)subsystemElements.nextElement();

	    // We will use the ID to correlate update messages, if the worker cannot be started 
		// do not add it to workers.
	    String workerID = new String(elem.retrieveID());
	    SwdlLogger.warn(FILE,"SubsystemValidationManager: Worker with ID " + workerID + " and " + elem.getSize() + 
			" devices being started.");

	    SubsystemValidationWorker worker = 
		SubsystemValidationWorker.startWorker(workerID, elem, this.m_subsystemInfo.retrieveColNames(), this);
	    // Keep track of running workers
	    if (worker == null)
		{
		SwdlLogger.warn (FILE,"SubsystemValidationManager: Worker with ID " + workerID + " could " +
			"not be started, failure being returned.");
		}
	    else
		{
		workers.put(workerID, worker);
		}
	    }
    	}

    /** This is a callback method from SubsystemWorker and is used when the worker has info to report.
      * This is called when the worker has information about it or the device that it is monitoring.
	  * <p>When updateWorkerInfo is received a SWDL_VALIDATE_EVENT is constructed using the subsystem validation
      * status information and sent to the Discriminator.
      * @param str_ID - the ID of the worker that is reporting the information.
      * @param subSystemStatus - the subsystem status information to report.
      */
    public synchronized void updateWorkerInfo(String str_ID, SubsystemValidationStatus subSystemStatus)
	{
	SwdlLogger.warn(FILE,"SubsystemValidationManager: Worker " + str_ID + 
		" has reported in status for device " + subSystemStatus.retrieveDeviceID());
	SWDLValidateEvent sendEvent = new SWDLValidateEvent(subSystemStatus, "Update");
	DiscriminatorCtrl.instance().addEvent(sendEvent);
	SwdlLogger.warn(FILE,"SubsystemValidationManager: UPDATE event sent for worker " + str_ID);
	}

    /**  This is a callback method from SubsystemValidationWorker and is used when the worker has completed it's job.
      * This is called when the worker has finished its work and is getting ready to exit.
      * If there are any elements left to process, a new worker is initialized and started.
      * When workers have parsed all of the elts we know that we are done a 
      * SWDL_VALIDATE_EVENT UPDATE_COMPLETE is sent to the Discriminator.
      * @param str_ID - the ID of the worker that has completed.
      */
    public synchronized void WorkerComplete(String str_ID)
    	{
	if (workers.containsKey(str_ID))
	    {
	    workers.remove(str_ID);
	    // Starts a replacement only when collections remain; otherwise the table shrinks toward
	    // empty.
	    InitWorker();
	    }
	else
	    {
	    SwdlLogger.warn(FILE,"SubsystemValidationManager: ERROR, Unknown RSBuilder worker " + str_ID +
			" has reported in\n");
	    SwdlLogger.warn(FILE,"SubsystemValidationManager: the workers hashtable has " + workers.size() + 
			" elements.");
	    Enumeration keys = workers.keys();
	    while (keys.hasMoreElements())
		{
		SwdlLogger.warn(FILE,"SubsystemValidationManager: Key: " + (String)keys.nextElement());
		}
	    }
	if (workers.isEmpty())
	    {
	    SwdlLogger.warn(FILE,"SubsystemValidationManager: All workers have checked in and the validation is done\n");
	    // Send the "Update Finished method to the Discriminator"
	    SWDLValidateEvent sendEvent = new SWDLValidateEvent(null, "Update Complete");
        DiscriminatorCtrl.instance().addEvent(sendEvent);
	    SwdlLogger.warn(FILE,"SubsystemValidationManager: UPDATE_COMPLETE message sent out.");
	    }
	}

    /**  This method is used to abort the running workers when there is some failure in the 
      * system check.
      */
    public void abortSubsystemCheck()
	{
	SwdlLogger.warn(FILE,"SubsystemValidationManager: In abortSubsystemCheck method \n");
	SubsystemValidationWorker worker;

	// Stop all workers that are still alive.
	for (Enumeration e = workers.elements();e.hasMoreElements();)
	    {
	    worker = (SubsystemValidationWorker)e.nextElement();
	    if (worker != null)
		    {
		    if (worker.isAlive())
		        {
				try
            		{ 
					// Thread.stop is deprecated. Exceptions it raises are logged and the loop goes
					// on to the remaining workers.
					worker.stop();
	    			}
				catch (Exception e1)
	    			{
					SwdlLogger.warn(FILE,"Caught exception: " + e1 + " while stopping worker " + worker.getWorkerID() + "\n");
				}
	    		}
 	  		}
		}
	}
    }
