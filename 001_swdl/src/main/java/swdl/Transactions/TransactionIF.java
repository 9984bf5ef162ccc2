package swdl.Transactions;

import swdl.Callbacks.StatusCbIF;
import swdl.Operations.Job;
import swdl.Util.StatusType;

/**
 * A transaction is one step of a job (e.g. transfer or install on a subsystem). The job runs its
 * transactions one after the other through this interface.
 */
public interface TransactionIF
{
    /**
     * This decides how the job waits for a result: it calls doPoll every pollInterval seconds, or,
     * without a poller, waits waitIntervalWithoutPoller seconds.
     */
    public boolean hasPoller();

    /**
     * Time in seconds to wait for the result when the transaction has no poller.
     */
    public int waitIntervalWithoutPoller();

    public boolean needsResources();

    public String getParams();

    public String getName();

    public StatusType getStatus();

    public boolean supportsCancel();

    public boolean doCancel();

    public StatusType doPoll();

    /**
     * Poll interval in seconds.
     */
    public int pollInterval();

    public Job getParentJob();

    /**
     * Starts the transaction; the final status is reported through cb.statusCb(status, arg).
     */
    public StatusType execute(StatusCbIF cb, Object arg);

    public String getFailureCause();
}
