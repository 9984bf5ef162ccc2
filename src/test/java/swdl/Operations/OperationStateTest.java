/*
 * Each test builds jobs on a fresh Operation id, run either one at a time on a JobActive thread or
 * together through Operation.run, and checks the status values that come back. The job helpers
 * attach transactions in argument order, either EndingTransaction instances or a DoTransfer or
 * DoInstall on an AtOnceSite. runJob and runSiteJob wait up to ten seconds for the job thread,
 * then read its status.
 */
package swdl.Operations;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import swdl.Callbacks.StatusCbIF;
import swdl.SWRepository.SWComponent;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.Task;
import swdl.SystemComponents.Zone;
import swdl.Transactions.DoInstall;
import swdl.Transactions.DoTransfer;
import swdl.Transactions.Transaction;
import swdl.Util.StatusType;

/**
 * Status changes of jobs (by the results of their transactions) and of an operation (by the
 * results of its jobs).
 */
public class OperationStateTest
{
    /** A transaction that ends at once with the given status (1 done, 2 failed, 3 aborted). */
    static class EndingTransaction extends Transaction
    {
        /**
         * Status value written into the inherited m_transactionStatus when execute runs.
         */
        private final int m_result;
        /**
         * Read by failedTransactionStopsTheJob to see whether the job ever called this
         * transaction.
         */
        boolean m_executed = false;

        EndingTransaction(int result)
        {
            m_result = result;
        }

        public StatusType execute(StatusCbIF cb, Object arg)
        {
            m_executed = true;
            // The status is set before the callback, so the callback and the caller see the same
            // final value in the same object.
            m_transactionStatus.setValue(m_result);
            cb.statusCb(m_transactionStatus, arg);
            return m_transactionStatus;
        }

        public String getFailureCause()
        {
            return "ended with " + m_result;
        }

        /**
         * Progress percentages are ignored, because these transactions end at once.
         */
        public void percentUpdate(Task t)
        {
        }
    }

    /**
     * Operation ids start at 90000 plus the current millisecond remainder, e.g. 90437, and each
     * new Operation here takes the next one.
     */
    private static int nextOpId = 90000 + (int) (System.currentTimeMillis() % 1000);

    /**
     * Each result becomes one transaction in the order given, e.g. job(op, 1, 2, 1) adds a failing
     * one, then a done one, on site 1.
     */
    private static Job job(Operation op, int site, int... results)
    {
        Job job = new Job(op, new SubSystem(site, "Site " + site, 0), new Zone(1, "Zone 1"));
        for (int r : results)
        {
            job.addTransaction(new EndingTransaction(r));
        }
        return job;
    }

    private static int runJob(int... results) throws InterruptedException
    {
        JobActive active = new JobActive(job(new Operation(nextOpId++), 1, results));
        active.start();
        // A ten-second timeout; the status is read whether or not the thread has ended.
        active.join(10000);
        return active.getJobStatus().getValue();
    }

    @Test
    public void jobEndsWithTheStatusOfItsTransactions() throws Exception
    {
        assertEquals(1, runJob(1, 1));
        assertEquals(2, runJob(2));
        assertEquals(3, runJob(3));
    }

    @Test
    public void failedTransactionStopsTheJob() throws Exception
    {
        Operation op = new Operation(nextOpId++);
        Job job = job(op, 1, 2, 1);
        // Index 1 is the transaction after the failing one.
        EndingTransaction second = (EndingTransaction) job.getAllTransactions().elementAt(1);
        JobActive active = new JobActive(job);
        active.start();
        active.join(10000);
        assertEquals(2, active.getJobStatus().getValue());
        assertEquals(false, second.m_executed);
    }

    @Test
    public void operationFailsWhenOneOfItsJobsFails() throws Exception
    {
        Operation op = new Operation(nextOpId++);
        Vector<Job> jobs = new Vector<Job>();
        jobs.addElement(job(op, 1, 1));
        jobs.addElement(job(op, 2, 2));
        op.addTargets(jobs);
        // run is called directly on the test thread, not through a new Thread.
        op.run();
        assertEquals(1, op.getJobsSuccess());
        assertEquals(1, op.getJobsFailed());
        // One done job and one failed job give operation status 2.
        assertEquals(2, op.getOpStatus().getValue());
    }

    /** A site whose transfer and install end at once, within the call, with the given task state. */
    static class AtOnceSite extends SubSystem
    {
        private final int m_endState;

        AtOnceSite(int endState)
        {
            super(1, "Site 1", 0);
            m_endState = endState;
        }

        public int doTransfer(SWComponent[] swComponent, Task ssTask, int taskGroupId)
        {
            // The task reaches its end state inside the call, before doTransfer returns 1.
            ssTask.updateStatePercent(m_endState, null, new Float(100.0f));
            return 1;
        }

        public int doInstall(SWComponent[] swComponent, Task ssTask, int taskGroupId)
        {
            ssTask.updateStatePercent(m_endState, null, new Float(100.0f));
            return 1;
        }
    }

    private static int runSiteJob(int endState, boolean install) throws InterruptedException
    {
        Job job = new Job(new Operation(nextOpId++), new AtOnceSite(endState), new Zone(1, "Zone 1"));
        SWComponent[] none = new SWComponent[0];
        job.addTransaction(install ? new DoInstall(1, job, none) : new DoTransfer(1, job, none));
        JobActive active = new JobActive(job);
        active.start();
        active.join(10000);
        return active.getJobStatus().getValue();
    }

    @Test
    public void transferEndedWithinTheCallEndsTheJob() throws Exception
    {
        // Task end state 2 gives job status 1, and task end state 4 gives job status 2.
        assertEquals(1, runSiteJob(2, false));
        assertEquals(2, runSiteJob(4, false));
    }

    @Test
    public void installEndedWithinTheCallEndsTheJob() throws Exception
    {
        assertEquals(1, runSiteJob(2, true));
        assertEquals(2, runSiteJob(4, true));
    }
}
