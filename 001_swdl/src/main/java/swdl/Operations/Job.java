package swdl.Operations;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.SystemComponents.Zone;
import swdl.Transactions.Transaction;
import swdl.Transactions.TransactionIF;
import swdl.Util.ApplParams;
import swdl.Util.JobStatusType;
import swdl.Util.SwdlLogger;

/**
 * A Job represents a collection of atomic Transactions which updates the
 * software configuration of a SubSystem. Each atomic Transaction has a defined
 * order in which it must be executed. Each Job is identified by the
 * subSystemID of the resource to be updated.
 * 
 * When all transactions are performed the Job is considered complete.
 * 
 * A Job is implemented as a Thread which performs each transaction of the job
 * in order.
 */

public class Job extends Thread implements JobIF, Serializable {

	/** debug flag * */
	protected static boolean _debugOn = ApplParams.instance().checkDebugFlag(4);

	/** Name of the subsystem destination for the Job */
	protected String _targetAlias;

	/** Unique Id of the SubSystem destination for the Job */
	protected int _targetId;

	/** Name of the Zone in which the target subsystem resides */
	protected String _zoneAlias;

	/** Unique Id of the Zone in which the target subsystem resides */
	protected int _zoneId;

	/**
	 * Status of the Job = non-active, active, success, fail, retry, and abort
	 */
	protected JobStatusType _status = new JobStatusType();

	/** All Transactions assigned to the Job */
	protected Vector<Object> _allTransactions;

	/** Current Transaction assigned to the Job */
	protected TransactionIF _currentTransaction;

	/** Subsystem for this Job */
	protected SubSystem _jobSubSystem;

	/** Time job was created */
	protected Date _jobCreationTime;

	/** Time job started */
	protected Date _jobStartTime;

	/** Time job finished */
	protected Date _jobEndTime;

	/** The local host IP address for this job */
	protected InetAddress _jobIpAddress;

	/** The Subsystem type of this Job(Conventional, Multisite, etc.) */
	protected SubSystemType _subSystemType;

	/** The Operation to which this Job belongs */
	protected Operation _fatherOp;

	/**
	 * The thread name is taken once, when the class is initialised, so every log line from this
	 * class carries the name of whichever thread loaded it rather than the thread that is logging.
	 */
	private static String FILE = Thread.currentThread().getName() + " Job.java";

	/**
	 * Default constructor
	 */
	protected Job() {
		// Status 0 is UNKNOWN; a new job is neither active nor finished until a subclass or
		// start() sets its status.
		_status.setValue(0);
		_allTransactions = new Vector<Object>();
		_currentTransaction = null;
		_jobCreationTime = new Date();
		_jobStartTime = null;
		_jobEndTime = null;
	}

	/**
	 * Secondary constructor that creates a job from the SubSystem information
	 * passed in
	 */
	protected Job(SubSystem subSystem) {
		_status.setValue(0);
		_allTransactions = new Vector<Object>();
		_currentTransaction = null;
		_jobCreationTime = new Date();
		_jobStartTime = null;
		_jobEndTime = null;
		// Only the subsystem type is derived here; the target, zone and operation fields stay
		// unset until the public constructors fill them in.
		_subSystemType = SubSystemType.instance(subSystem.getSsType());
	}

	/**
	 * Job Constructor - Sets up parameters needed by the job.
	 * 
	 * @param op
	 *            the Operation to which this Job belongs
	 * @param targetId
	 *            target SubSystem id
	 * @param targetAlias
	 *            target SubSystem alias
	 * @param subSystem
	 *            the Subsystem object by which this Job was created
	 * @param zoneId
	 *            zone id of the Zone in which the target subsystem resides
	 * @param zoneAlias
	 *            alias name of the target zone
	 */
	public Job(Operation op, int targetId, String targetAlias,
			SubSystem subSystem, int zoneId, String zoneAlias) {
		// Delegating sets the status, the empty transaction list and the creation time before the
		// target and zone fields are assigned.
		this(subSystem);
		_fatherOp = op;
		_targetId = targetId;
		_targetAlias = targetAlias;
		// get the local host IP address for the Job
		InetAddress tmp = null;
		// If the local host cannot be resolved, the job keeps a null address; getIp() callers must
		// handle null.
		try {
			tmp = InetAddress.getLocalHost();
		} catch (UnknownHostException uex) {
		}
		_jobIpAddress = tmp;
		_zoneId = zoneId;
		_zoneAlias = zoneAlias;
		_jobSubSystem = subSystem;
        // _fatherOp must be non-null here, or construction fails with a NullPointerException
        // before the job exists.
        _fatherOp.log.log(this,
                          "Job created - Target Id: " + targetId +
                          " - Target alias: " + targetAlias +
                          " - SubSystem : " + subSystem.getSsAlias() +
                          " - Zone Id: " + zoneId +
                          " - Zone alias: " + zoneAlias );
	}

    public Job( Operation op, SubSystem subSys, Zone zone ) {
        this( op, subSys.getSsId(), subSys.getSsAlias(), subSys,
              zone.getZoneId(), zone.getZoneAlias() );
    }

	/**
	 * Copy constructor from an instance of Job
	 * 
	 * 
	 * @param source
	 *            Source Job for the copy
	 */
	public Job(Job source) {
		// Passing the source subsystem also recomputes the subsystem type, which is then
		// overwritten from the source a few lines below.
		this(source.getSubSystem());
		_targetAlias = source.getJobAlias();
		_targetId = source.getJobId();
		_zoneAlias = source.getZoneAlias();
		_zoneId = source.getZoneId();
		// The status object, transaction vector and dates are shared with the source, not
		// duplicated. A status change made through either job is seen by both, which is how a
		// promoted JobActive or JobSuccess keeps reporting through the same status object.
		_status = source.getJobStatus();
		_allTransactions = source.getAllTransactions();
		_currentTransaction = source.getCurrentTransaction();
		_jobCreationTime = source.getCreationTime();
		_jobStartTime = source.getStartTime();
		_jobEndTime = source.getEndTime();
		_jobSubSystem = source.getSubSystem();
		_subSystemType = source.getSubSystemType();
		_fatherOp = source.getOperation();
		_jobIpAddress = source.getIp();
	}

	/**
	 * Call the Thread.start( ) method.
	 * start() is overridden, so subclasses use this wrapper
	 * to actually start the thread.
	 */
	protected void superStart( ) {
		// start() is overridden to do nothing, so this is the only path in this class that
		// actually launches the thread.
		super.start();
	}

	/**
	 * Performs the system processing cycle assigned for the job.
	 */
	public void run() {
	}

	/**
	 * This is deliberately a no-op so a plain Job can never be run as a thread; subclasses such as
	 * JobActive override it and call superStart().
	 */
	public void start() {

	}

	/**
	 * Hook for loading the Transactions of this Job; the base
	 * implementation does nothing.
	 * 
	 * @return boolean true for success false for failure
	 */
	public boolean loadTransactions() {
		return true;
	}

	public boolean prepRetry() {
		return true;
	}

	/**
	 * Set Job's status to passed in status
	 * 
	 * @param status
	 *            the desired Job status value, one of these values:
	 *            <p>
	 *            UNKNOWN: = 0<br>
	 *            COMPLETED: = 1<br>
	 *            FAILED: = 2<br>
	 *            ABORTED: = 3<br>
	 *            PROCESSING: = 4<br>
	 *            ACTIVE: = 5<br>
	 *            WARNING: = 6<br>
	 */
	public void setStatus(int status) {
		_status.setValue(status);
	}

	/**
	 * Returns true if the job status is active
	 * 
	 * @return boolean
	 */
	public boolean isActive() {
		// Status 5 is ACTIVE, matching the table documented on setStatus().
		return (_status.getValue() == 5);
	}

	/**
	 * Return true if the job status is cancel
	 * 
	 * @return boolean
	 */
	public boolean isCancel() {
		// Status 3 is ABORTED; cancel() sets this value on success.
		return 
		    (_status.getValue() == 3);
	}

	/**
	 * Return true if job status is failed
	 * 
	 * @return boolean
	 */
	public boolean isFailed() {
		return (_status.getValue() == 2);
	}

	/**
	 * Return runtime job Id of the Job
	 * 
	 * @return the job's id (instance id)
	 */
	public int getJobId() {
		// The job id is the target subsystem id, so two jobs for the same subsystem share an id.
		return _targetId;
	}

	/**
	 * Returns the name assigned to the Job for logging and other purposes
	 * 
	 * @return name of the Job
	 */
	public String getJobAlias() {
		return _targetAlias;
	}

	/**
	 * @return the String containing the name of the Zone in which the target
	 *         subsystem for this job resides
	 */
	public String getZoneAlias() {
		return _zoneAlias;
	}

	/**
	 * @return the int containing the id of the Zone in which the target
	 *         subsystem for this job resides
	 */
	public int getZoneId() {
		return _zoneId;
	}

	/**
	 * returns the instance of OpLog to be used for logging for this job
	 * 
	 * @return the OpLog instance for this job
	 */
	public OpLog getOpLog() {
		// This fails with a NullPointerException for jobs built with the protected constructors,
		// since they never set _fatherOp.
		return _fatherOp.log;
	}

	/**
	 * returns the instance of Operation for the job
	 * 
	 * @return the Operation instance for this job
	 */
	public Operation getOperation() {
		return _fatherOp;
	}

	/**
	 * Returns the target SubSystem type (0=MultiSite,1=Repeater Site,
	 * 2=HPD(Repeater), 3=Conventional, 4=Off-line, etc.).
	 * 
	 * @return Target Site type.
	 */
	public SubSystemType getSubSystemType() {
		return _subSystemType;
	}

	/**
	 * @return the job's subSystem
	 */
	public SubSystem getSubSystem() {
		return _jobSubSystem;
	}

	/**
	 * Return the current active transaction for the job
	 * 
	 * @return transaction currently under processing
	 */
	public TransactionIF getCurrentTransaction() {
		return _currentTransaction;
	}

	/**
	 * returns the jobstatus
	 */
	public JobStatusType getJobStatus() {
		return _status;
	}

	/**
	 * Adds single transaction to the transaction list
	 * 
	 * @param transaction
	 *            transaction to be added to job list
	 */
	public void addTransaction(TransactionIF transaction) {
		// A single transaction is wrapped in a Vector so both add paths share one append-and-log
		// routine. This logs twice: once in addTransactions and once here.
		Vector trans = new Vector();
		trans.addElement(transaction);
		addTransactions(trans);
		_fatherOp.log.log(this, "Transaction added to to Job (" + getJobId()
				+ ") - Total: " + _allTransactions.size());
	}

	/**
	 * Add a Vector list of transactions to the Job transaction list
	 * 
	 * @param transactions
	 *            vector of transactions to be added to the Job transaction list
	 */
	public void addTransactions(Vector transactions) {
		Enumeration e = transactions.elements();
		while (e.hasMoreElements()) {
			// Order of insertion is execution order; JobActive walks this vector by index.
			_allTransactions.addElement(e.nextElement());
		}
		_fatherOp.log.log(this, transactions.size()
				+ " transaction(s) added to Job (" + getJobId() + ")  - Total: "
				+ _allTransactions.size());
	}

	/**
	 * Removes given transaction from the list of Transactions
	 * @param trans - transaction to remove from the list
	 */
	public void removeTransaction(Transaction trans) {
		String strLog = "Removing Transaction " + trans.getName();
		SwdlLogger.warn(FILE, strLog);
		// Removal uses equals(); only the first matching element is removed, and a missing element
		// is ignored.
		_allTransactions.removeElement(trans);
	}
	/**
	 * returns a vector containing all the transactions associated with the job
	 * 
	 * @return all transactions associated with this job
	 */
	public Vector<Object> getAllTransactions() {
		return _allTransactions;
	}

	/**
	 * returns the creationtime of the job
	 * 
	 * @return job creation time
	 */
	public Date getCreationTime() {
		return _jobCreationTime;
	}

	/**
	 * returns the job start time
	 * 
	 * @return job start time
	 */
	public Date getStartTime() {
		return _jobStartTime;
	}

	/**
	 * Returns the job end time
	 * 
	 * @return job end time
	 */
	public Date getEndTime() {
		return _jobEndTime;
	}

	/**
	 * Used to cancel a job and its remaining transactions
	 * 
	 * @return boolean, true if cancelled
	 */
	public boolean cancel() {
		boolean cancelStatus = true;
		// Only an ACTIVE job is cancelled. For any other status, cancel() returns true without
		// changing anything.
		if (_status.getValue() == 5) {
			String strLog = "Cancel of transactions in job (ID:" + _targetId
					+ ") starts - Target Subsystem: "
					+ _jobSubSystem.getSsAlias();
			SwdlLogger.warn(FILE, strLog);
			if (_allTransactions != null) {
				Enumeration e = _allTransactions.elements();
				while (e.hasMoreElements()) {
					TransactionIF trans = (TransactionIF) e.nextElement();
					// Only transactions currently ACTIVE are cancelled; pending or finished ones
					// are left as they are.
					if (trans.getStatus().getValue() == 5) {
						if (trans.supportsCancel()) {
							// Interrupting the job thread breaks it out of a wait in
							// JobActive.run() so it can notice the cancellation.
							this.interrupt();
							if (!trans.doCancel()) { // Cancel of the
														// transaction
														// failed
								_fatherOp.log
										.logError("Cancel of Transaction failed! - (ID:"
												+ _targetId
												+ ") - "
												+ trans.getName());
								// A single failed transaction cancel keeps the job in its current
								// status, but the loop still tries to cancel the remaining
								// transactions.
								cancelStatus = false;
							} else {
								String strLog1 = "Cancel of Transaction OK! - (Job ID:"
										+ _targetId
										+ ") -"
										+ trans.getName();
								SwdlLogger.warn(FILE, strLog1);
							}
						} else {
							String strLog2 = "Cancel: Transaction does not support cancel - (ID:"
									+ _targetId
									+ ") - "
									+ trans.getName();
							SwdlLogger.warn(FILE, strLog2);
						}
					} // status=ACTIVE
					else {
						String strLog2 = "Cancel of transaction (Job ID:"
								+ _targetId + ") not necessary, status = "
								+ trans.getStatus();
						SwdlLogger.warn(FILE, strLog2);
					}
				} // while hasMoreElements
			} else {
				_fatherOp.log
						.logError("Warning: Job (ID:" + _targetId
								+ ") cancel: _allTransactions = null");
			}
			if (cancelStatus) {
				// The job becomes ABORTED and gets an end time only when every attempted cancel
				// succeeded.
				_status.setValue(3);
				_jobEndTime = new Date();
			}
		}
		else {
			String strLog = "Cancel of job (ID:" + _targetId
					+ ") not necessary, status = "
					+ _status;
			SwdlLogger.warn(FILE, strLog);
		}
		return cancelStatus;
	}

	/**
	 * Get a transaction for a job based on the trans type
	 * 
	 * @param transType
	 *            in of the transaction type
	 * @return trans
	 */
	public Transaction findTransType(int transType) {
		boolean match = false;
		Transaction trans = null;
		Enumeration transEnum = getAllTransactions().elements();
		// The loop stops at the first match, so with duplicate types the earliest one in execution
		// order is returned.
		while (transEnum.hasMoreElements() && !(match)) {
			// The cast assumes every element is a Transaction; any other TransactionIF
			// implementation in the list throws ClassCastException.
			Transaction candidate = (Transaction) transEnum.nextElement();
			if (transType == candidate.getTransactionType()) {
				SwdlLogger.warn(FILE, "Found Transaction Type match, TransType is " + transType);
				trans = candidate;
				match = true;
			}
		}
		return trans; // will return null if no match
	}

	/**
	 * Return the local host IP address of the job
	 * 
	 * @return the job's IP address
	 */
	public InetAddress getIp() {
		return _jobIpAddress;
	}
}
