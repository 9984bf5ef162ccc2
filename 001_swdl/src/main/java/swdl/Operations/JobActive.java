package swdl.Operations;

import java.net.InetAddress;
import java.util.Date;

import swdl.Callbacks.StatusCbIF;
import swdl.Transactions.TransactionIF;
import swdl.Util.StatusType;

/**
 * An active job is for SubSystems that will actually get updated.
 * The list of transactions is iterated through until the list is
 * empty at which point the job is updated to indicate success.
 * 
 * Transactions are executed in a listener type fashion.
 */
public class JobActive extends Job implements StatusCbIF {
    
    /**
     * This is the index into _allTransactions of the next transaction to run; getNext() advances
     * it.
     */
    private int _nextTransaction;
    
    /**
     * The lock guards _transactionFinish and is the monitor used for wait and notify between run()
     * and statusCb().
     */
    private Boolean _transactionFinishLock;
    private boolean _transactionFinish;

    /**
     * Default constructor
     */
    public JobActive() {
        _nextTransaction = 0;
        // new Boolean creates a distinct object, so this monitor is not shared with the cached
        // Boolean.FALSE used elsewhere.
        _transactionFinishLock = new Boolean(false);
        _transactionFinish = false;
    }
    
    /**
     * Copy constructor from more abstract Job
     */
    public JobActive( Job job )
    {
        super( job );
        /* change the job status to processing */
        _fatherOp.log.log(this, "Job ("+getJobId()+") has been made active");
        // Status 4 is PROCESSING; start() later changes it to ACTIVE.
        _status.setValue(4);
        _nextTransaction = 0;
        _transactionFinishLock = new Boolean(false);
        _transactionFinish = false;
    }
    
    public void run( ) {
        // The loop runs until getNext() runs out of transactions or a failure clears
        // _currentTransaction.
        while ( _currentTransaction != null ) {
            if ( _currentTransaction.needsResources() ) {
                // no resource locking is performed
            }
            
            if ( _currentTransaction.hasPoller() ) {
                // If there's a poller we expect transactions to report their
                // status either via callback or StatusHandler poll 
                // (which calls the same callback automatically)
                _fatherOp.log.log(this, "Transaction has poller");
                synchronized(_transactionFinishLock)
                {
                    // The flag is reset before execute(), so a callback fired during execute() is
                    // still seen, because the callback takes the same lock.
                    _transactionFinish = false;
                    // The transaction finished status is handled by statusCb
                    if(_currentTransaction.execute(this, "").getValue() ==
                            5)
                    {
                        // This only waits when execute() reports ACTIVE (5); any other immediate
                        // result falls through to the status check below.
                        while(!_transactionFinish)
                        {
                            if (_currentTransaction.doPoll().getValue() ==
                                    5)
                            {
                                // if polling continues to show active sleep until it changes
                                for(int count = 0; count <
                                    _currentTransaction.pollInterval() && !_transactionFinish; count++)
                                {
                                    // wait() releases the lock, letting statusCb() set the flag.
                                    // The inner loop makes about pollInterval() one-second waits
                                    // between polls; for example, an interval of 10 means a poll
                                    // about every 10 seconds.
                                    try {
                                        // set a timeout of a second before looping
                                        _transactionFinishLock.wait(1000);
                                    } catch(java.lang.InterruptedException e) {}
                                }
                            } else {
                                // The poll returned a non-active status, so the
                                // poll return is treated as the callback and the
                                // transaction is considered finished.
                                _transactionFinish = true;
                            }
                        }
                    }
                }
            } else {
                // If there's no poller we expect transactions to
                // set their status via callback.  Those which
                // need a confirmation msg will send it to the client
                // socket listener which calls the callback automatically
                // to return the status.
                _fatherOp.log.log(this, "Transaction has no poller");
                // Holding the lock across execute() and wait() prevents a callback from slipping
                // in between them and being lost.
                synchronized(_transactionFinishLock)
                {
                    _transactionFinish = false;
                    if(_currentTransaction.execute(this, "").getValue() ==
                            5 &&
                            !_transactionFinish)
                    {
                        // wait for the callback, up to the transaction's wait interval
                        try {
                            // The wait is in seconds scaled to milliseconds: 30 gives 30000 ms. A
                            // wakeup without the flag set is treated as a timeout, and the job
                            // fails with status 2.
                            _transactionFinishLock.wait(_currentTransaction.waitIntervalWithoutPoller()*1000);
                        
                            if(!_transactionFinish)
                            {
                                // Wait timed out on transaction..
                                // mark the job failed because of timeout
                                _fatherOp.log.log(this, "Transaction without poller failed - Wait timed out");
                                _status.setValue(2);
                                _currentTransaction = null;
                                break;
                            }
                        } catch(java.lang.InterruptedException e) {}
                    }
                }
            }
            if ( _currentTransaction != null ) {
                _fatherOp.log.log(this, "Transaction status: "+_currentTransaction.getStatus( ).toString( ));
            }
            // When the timeout path leaves the loop via break, this point is not reached with a
            // null _currentTransaction.
            if (  _currentTransaction.getStatus( ).getValue() == 1 ) {
                // Status 1 (COMPLETED) advances to the next transaction; when none remain,
                // getNext() marks the job COMPLETED and ends the loop.
                getNext( );
            } else {
                _fatherOp.log.log(this, _currentTransaction.getFailureCause( ));
                
                // if the transaction's status is failed then update
                // the job's status to failed, if it was cancelled mark
                // the job aborted, otherwise it is in an unknown state
                // so it shall be reset to UNKNOWN
                if(_currentTransaction.getStatus( ).getValue() == 2)
                {
                    _status.setValue(2);
                    _currentTransaction = null;
                }		
                else if(_currentTransaction.getStatus( ).getValue() == 3)
                {
                    _status.setValue(3);
                    _currentTransaction = null;
                }
                else
                {
                    _status.setValue(0);
                    _currentTransaction = null;
                }
                break;
            }
        }
        _jobEndTime = new Date( );
        _fatherOp.log.log(this, "Job end time: "+_jobEndTime);
    }
    
    public void start() {
        _jobStartTime = new Date( );
        // The status is ACTIVE before the thread starts, so cancel() can act from this point on.
        _status.setValue(5);
        // The first transaction is selected before the thread starts; an empty list marks the job
        // COMPLETED at once, and run() then exits immediately.
        getNext( );
        _fatherOp.log.log(this, "Starting job");
        super.superStart();
    }
    
    protected void getNext( ) {
        if ( _nextTransaction < _allTransactions.size( ) ) {
            _currentTransaction =
                    (TransactionIF) _allTransactions.elementAt( _nextTransaction );
            _fatherOp.log.log(this, "Starting transaction ("+_nextTransaction+"): "+_currentTransaction.getParams( ));
            ++_nextTransaction;
        }
        else {
            _fatherOp.log.log(this, "No more transactions");
            _currentTransaction = null;
            // Running out of transactions is what makes a job succeed.
            _status.setValue(1);
        }
    }
    
    public void statusCb(StatusType result, Object source) {
        synchronized(_transactionFinishLock)
        {
            _fatherOp.log.log(this, "Status Callback - "+source+", Status: "+result);
            _transactionFinish = true;
            // notify() wakes run() if it is blocked in wait; if run() is not waiting, the flag
            // alone signals completion.
            _transactionFinishLock.notify();
        }
    }
    
    protected static void getResources(
            int t,
            InetAddress clientIp,
            InetAddress subSysIp
    ) {
    }

    protected static void freeResource(
            int t,
            InetAddress clientIp,
            InetAddress subSysIp
    ) {
    }
};
