package swdl.Transactions;

import java.util.Enumeration;

import pnm.util.PnmEventDistributor;

import swdl.Bridge.SwdlBridge;
import swdl.Bridge.events.OperationStatusEvent;
import swdl.Callbacks.StatusCbIF;
import swdl.Operations.Job;
import swdl.Operations.OpLog;
import swdl.SWRepository.SWComponent;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.Task;
import swdl.Util.StatusType;
import swdl.Util.SwdlLogger;

/**
 * Transaction that hands software components to the job's subsystem for transfer and maps the
 * subsystem task's state changes onto this transaction's status.
 */
public class DoTransfer extends Transaction
{

    /**
     * filename in the format: "<thread_name> filename"
     */
    private static String FILE = Thread.currentThread().getName() + " DoTransfer.java";

    public DoTransfer(int tgroupId, Job j, SWComponent[] swc)
    {
	super();
	m_motherJob = j;
	m_hasPoller = false; // we don't support a timer based poller
	// Without a poller, this interval is what waitIntervalWithoutPoller reports; it is ten times
	// the base class default of 3600.
	m_waitIntervalWithoutPoller = 36000;
	m_transactionType = 1;
	m_taskGroupId = tgroupId;
	m_swComponents = swc;
    }

    public StatusType execute(StatusCbIF cb, Object obj)
    {
	m_transactionStatusCallback = cb;
	m_callbackObject = obj;
	if (m_motherJob == null)
	{
	    SwdlLogger.warn(FILE, "Parent job for this transaction was found null!");
	    // Status 2 is what failed() reports, so a missing parent job ends the transaction before
	    // any subsystem work starts.
	    m_transactionStatus.setValue(2);
	} else
	{
	    OpLog oplog = m_motherJob.getOpLog();
	    for (int i = 0; i < m_swComponents.length; i++)
	    {
		// One log line per component; an empty array logs nothing but the transfer is still
		// requested.
		oplog.log(m_motherJob, this, "Transfering software " + m_swComponents[i].getNmaVersionString());
	    }
	    m_subSystem = m_motherJob.getSubSystem();
	    m_subSystemTask = new Task(1, m_subSystem.getInstanceId(), m_subSystem.getSsAlias(),
		    m_taskGroupId);
	    // this object listens for state updates from the subsystem
	    m_subSystemTask.addListner(this);
	    // The listener is registered and status 5 set before doTransfer, so an end state reported
	    // at once reaches progressUpdate and is not overwritten here.
	    // Status 5 is what currentlyRunning() checks; the final result arrives through
	    // progressUpdate.
	    m_transactionStatus.setValue(5);
	    m_subSystem.doTransfer(m_swComponents, m_subSystemTask, m_taskGroupId);
	}
	return m_transactionStatus;
    }

    public void progressUpdate(Task subSystemTask)
    {
	switch (subSystemTask.getState())
	{
	case 0:
	case 1:
	{
	    m_transactionStatus.setValue(5);
	    break;
	}
	case 2:
	{
	    m_transactionStatus.setValue(1);
	    m_transactionStatusCallback.statusCb(m_transactionStatus, m_callbackObject);
	    break;
	}
	case 3:
	{
	    // Only task state 3 raises an operation status event, and then deliberately falls through
	    // so state 3 also ends the transaction as failed.
	    PnmEventDistributor.generateEvent(new OperationStatusEvent(m_taskGroupId, 3),
		    SwdlBridge.instance());
	    // fall to the next case...
	}
	case 4:
	{
	    m_transactionStatus.setValue(2);
	    m_transactionStatusCallback.statusCb(m_transactionStatus, m_callbackObject);
	    break;
	}
	}
    }

    public void percentUpdate(Task subSystemTask)
    {
    }

/**
 * Gets the list of reasons why the transfer has failed.
 * @returns <code>String</code>
 */
    public String getFailureCause()
    {
	// Returns an empty string when execute never reached the subsystem; each cause ends with the
	// platform line separator.
	String requestfailureCause = "";
	String lineSeparator = System.getProperty("line.separator");
	if (m_subSystem != null)
	{
	    // now we ask the subsystem
	    Enumeration e = m_subSystem.getFailureCauses();
	    String reason;
	    while (e.hasMoreElements())
	    {
		reason = (String) e.nextElement();
		requestfailureCause = requestfailureCause.concat(reason + lineSeparator);
	    }
	}
	return requestfailureCause;
    }

    // attributes
    protected SWComponent[] m_swComponents;
    protected SubSystem m_subSystem;
    protected int m_taskGroupId;
    protected Task m_subSystemTask;
};
