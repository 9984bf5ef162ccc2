/*
 * Abstract base holding the state that every transaction shares: a StatusType created in the
 * constructor, the status callback and its object, parameters, times, flags and the parent job.
 * Subclasses set type, poller flag and wait interval in their own constructors. The status queries
 * below all read the one shared status value: 0 and 4 count as not started, 5 as running and 2 as
 * failed. progressUpdate and statusCb are empty hooks for subclasses to override.
 */
package swdl.Transactions;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import swdl.Callbacks.StatusCbIF;
import swdl.Operations.Job;
import swdl.Operations.OpLog;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.Task;
import swdl.SystemComponents.TaskListnerIF;
import swdl.Util.StatusType;
import swdl.Util.SwdlConstants;

public abstract class Transaction implements TransactionIF, TaskListnerIF, SwdlConstants, Serializable
{

    public Transaction()
    {
	// The field initializer to null runs before this body, so this assignment is what leaves the
	// status non-null for every query.
	m_transactionStatus = new StatusType();
    };

    public boolean hasPoller()
    {
	return m_hasPoller;
    };

    public int waitIntervalWithoutPoller()
    {
	return m_waitIntervalWithoutPoller;
    };

    public boolean needsResources()
    {
	return m_needsResources;
    };

    public boolean createTransactionWParams(Job j, String params, Vector extraParams)
    {
	m_transactionParams = params;
	m_motherJob = j;
	return true;
    }

    public String getParams()
    {
	return m_transactionParams;
    }

    public String getName()
    {
	return m_transactionName;
    }

    public StatusType getStatus()
    {
	return m_transactionStatus;
    }

    public String getDeviceName()
    {
	// A transaction without a target device reports "UNDEFINED" instead of calling toString on
	// null.
	if (m_transactionTargetDevice != null)
	{
	    return m_transactionTargetDevice.toString();
	}
	return "UNDEFINED";
    }

    public DeviceType getDeviceType()
    {
	return m_transactionTargetDevice;
    }

    public boolean supportsCancel()
    {
	return m_supportsCancel;
    };

    public boolean doCancel()
    {
	// Cancel succeeds only while the status is 0; any other value, such as 5 while running,
	// returns false and leaves the status unchanged.
	if (m_transactionStatus.getValue() == 0)
	    return true;
	return false;
    };

    public boolean notStartedOrRun()
    {
	// Both 0 and 4 give true; for example, status 1 or 5 gives false.
	switch (m_transactionStatus.getValue())
	{
	case 0:
	case 4:
	{
	    return true;
	}
	default:
	    return false;
	}
    }

    public boolean currentlyRunning()
    {
	if (m_transactionStatus.getValue() == 5)
	    return true;
	return false;
    }

    public boolean failed()
    {
	if (m_transactionStatus.getValue() == 2)
	    return true;
	else
	    return false;
    }

    public StatusType doPoll()
    {
	// No polling work happens here; the caller just gets the current shared status object.
	return m_transactionStatus;
    }

    public int pollInterval()
    {
	return m_transactionPollInterval;
    }

    public void statusCb(StatusType st, Object obj)
    {
    };

    public Date getCreationTime()
    {
	return m_transactionCreationTime;
    };

    public Date getStartTime()
    {
	return m_transactionStartTime;
    };

    public Date getEndTime()
    {
	return m_transactionEndTime;
    };

    public Job getParentJob()
    {
	return m_motherJob;
    };

    public int getTransactionType()
    {
	return m_transactionType;
    };

    public void setTransactionType(int transactionType)
    {
	m_transactionType = transactionType;
    }

    /**
     * Empty hook; subclasses override it to turn task states into status values.
     */
    public void progressUpdate(Task subSystemTask)
    {
    }

    // protected attributes
    protected StatusType m_transactionStatus = null;
    protected StatusCbIF m_transactionStatusCallback = null;
    protected Object m_callbackObject = null;
    protected String m_transactionParams = null;
    protected Date m_transactionCreationTime = null;
    protected Date m_transactionStartTime = null;
    protected Date m_transactionEndTime = null;
    protected int m_transactionPollInterval = 1;
    /**
     * Default of 3600, which subclass constructors may replace.
     */
    protected int m_waitIntervalWithoutPoller = 3600;
    protected DeviceType m_transactionTargetDevice = null;
    protected String m_transactionName = "Transaction Name";
    protected boolean m_supportsCancel = true;
    protected boolean m_transactionDebugFlag = false;
    protected boolean m_hasPoller = false;
    protected boolean m_needsResources = false;
    protected Job m_motherJob = null;
    /**
     * Transient, so it is not serialized and is null after deserialization.
     */
    protected transient OpLog m_operationLog = null;

    public final static int UNDEFINED_TRANSACTION_TYPE = 0;
    protected int m_transactionType = UNDEFINED_TRANSACTION_TYPE;
};
