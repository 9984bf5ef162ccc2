package swdl.Operations;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import pnm.util.PnmEventDistributor;

import swdl.Bridge.SwdlBridge;
import swdl.Bridge.events.OperationStatusEvent;
import swdl.SystemComponents.SubSystem;
import swdl.Util.ApplParams;
import swdl.Util.OpStatusType;
import swdl.Util.SwdlLogger;

/**
 * Runs its jobs one after another on its own thread. Each slot in the target vector moves from Job
 * to JobActive to JobSuccess or JobFailedorCancel as the job finishes, and the counters follow
 * those moves.
 */
public class Operation extends Thread implements OpIF, SetupOperationIF, Serializable {
	private static final long serialVersionUID = -1403037770214128073L;

	protected static boolean _debugOn = ApplParams.instance().checkDebugFlag( 4 );

	/**
	 * Evaluated once, when the class is loaded, so it carries the name of the thread that loaded
	 * the class, not the thread that is logging.
	 */
	private static String FILE = Thread.currentThread().getName() + " "
									+ "Operation.java";

	private int _opId;
	private String _description;
	private Vector<Job> _operationTargetVector = new Vector<Job>(); // Vector of Active or Finished
	// Trans, Jobs or Operations
	private String _systemProps;
	private int _jobsTotal;
	private int _jobsRunning;
	private int _jobsFailed;
	private int _jobsCancelled;
	private int _jobsSuccess;
	private OpStatusType _status = new OpStatusType();

	private Date _operationCreationTime;
	private Date _operationStartTime;
	private Date _operationEndTime;

	// Operation type
	public final static int UNDEFINED_OPERATION_TYPE = -1;
	private int _opType = UNDEFINED_OPERATION_TYPE;

	// Operation log file
	public transient OpLog log;


	/** Create new Operation with the next free operation Id */
	public Operation() {
		// Set startup status of operation
		_status.setValue( 4 );

		_jobsTotal = 0;
		_jobsRunning = 0;
		_jobsFailed = 0;
		_jobsCancelled = 0;
		_jobsSuccess = 0;
		_operationCreationTime = new Date();
		_operationStartTime = null;
		_operationEndTime = null;

		// Get Next operation Id
		try {
			// If getting the id fails, the error is reported and _opId is left at 0.
			_opId = OperationsManager.instance().getNextOpId();
		} catch ( Exception e ) {
			SwdlLogger.panic( 1,
								FILE,
								"Error getting new OpId :" + e.getMessage() );
		}

		// OK, create Log
		// There is one Log per Operation = one file per Operation
		try {
			// If OpLog construction throws, log stays null and the log call at the end of this
			// constructor throws NullPointerException.
			log = new OpLog( this );
		} catch ( Exception e ) {
			SwdlLogger.panic( 1,
								FILE,
								"Error creating new OpLog :" + e.getMessage() );
		}

		// Log new Operation created
		log.log( "Operation created!" );
	}

	/** Create new Operation */
	public Operation( int opId ) {
		// Set startup status of operation
		_status.setValue( 4 );

		_jobsTotal = 0;
		_jobsRunning = 0;
		_jobsFailed = 0;
		_jobsCancelled = 0;
		_jobsSuccess = 0;
		_operationCreationTime = new Date();
		_operationStartTime = null;
		_operationEndTime = null;

		// Construct the operation
		// The Id is allready given
		_opId = opId;

		// OK, create Log
		// There is one Log per Operation = one file per Operation
		try {
			log = new OpLog( this );
		} catch ( Exception e ) {
			SwdlLogger.panic( 1,
								FILE,
								"Error creating new OpLog :" + e.getMessage() );
		}

		// Log new Operation created
		log.log( "Operation created!" );
	}

	/** Create new Operation of the given type */
	public Operation( int opId, int opType ) {
		// The type is set after this(opId) has already written "Operation created!" to the log.
		this( opId );
		_opType = opType;
	}

	public void run() {
		// Loop through all target Jobs active objects for this operation
		// and wait until they all have finished
		// But first : Log all job's ID's involved
		log.log( "Total number of jobs for operation (" + _opId + "): "
					+ _jobsTotal );

		// Execute the targets
		for ( int targetIndex = 0; targetIndex < (_jobsTotal); targetIndex++ ) {
			int previousState = 0;
			// Get target target and create new "Job.java" as active object
			Job jobObject;
			JobActive jobActive;
			// The swap of slot targetIndex for a JobActive happens under the vector lock, so
			// cancel() and findJob() see either the old object or the new one, never an empty
			// slot.
			synchronized ( _operationTargetVector ) {
				jobObject = _operationTargetVector.elementAt( targetIndex );

				// Execute target
				jobActive = new JobActive( jobObject );
				// Change jobObject to JobActive in vector
				_operationTargetVector.removeElementAt( targetIndex );
				_operationTargetVector.insertElementAt( jobActive,
														targetIndex );

				_jobsRunning++;
			}
			jobActive.start();



			// Polls once a second for as long as the job reports 5 (running). An interrupt only
			// shortens a sleep and does not stop the wait.
			while ( jobActive.getJobStatus().getValue() == 5 ) {
				try {
					sleep( 1000 );
				} catch ( InterruptedException e ) {}


				// Only log if job status has changed
				// do not log if startup status
				if ( previousState != jobActive.getJobStatus().getValue() ) {
					log.log( "  Job (" + jobActive.getJobId() + "): "
								+ jobActive.getJobStatus() );
					previousState = jobActive.getJobStatus().getValue();
				}
			}

			synchronized ( _operationTargetVector ) {
				// The JobActive is removed here, and one case of the switch below puts the
				// finished job back in the same slot. The vector size and the index loop stay
				// aligned because every branch inserts exactly once.
				_operationTargetVector.removeElementAt( targetIndex );
				//TODO: Here an account of operation retries could be kept (in the JobObject-class)
				//TODO: Update operation retries status here?


				switch ( jobActive.getJobStatus().getValue() ) {
					case 1: {
						JobSuccess jobSuccess = new JobSuccess( jobActive );
						// Change jobObject to JobSuccess in Vector
						_operationTargetVector.insertElementAt( jobSuccess,
																targetIndex );
						_jobsRunning--;
						_jobsSuccess++;
						break;
					}
					case 2: {
						JobFailedorCancel jobFailedorCancel = new JobFailedorCancel( jobActive );
						// Change jobObject to JobFailed in Vector
						_operationTargetVector.insertElementAt( jobFailedorCancel,
																targetIndex );
						_jobsRunning--;
						_jobsFailed++;
						break;
					}
					case 3: {
						JobFailedorCancel jobFailedorCancel = new JobFailedorCancel( jobActive );
						// Change jobObject to JobCanceled in Vector
						_operationTargetVector.insertElementAt( jobFailedorCancel,
																targetIndex );
						_jobsRunning--;
						_jobsCancelled++;
						break;
					}
					// Any status other than 1, 2 or 3 is counted as a failure, so every job adds
					// to exactly one of success, failed or cancelled.
					default: {
						//Should not occur!

						JobFailedorCancel jobFailedorCancel = new JobFailedorCancel( jobActive );
						// Change jobObject to Failed in Vector
						_operationTargetVector.insertElementAt( jobFailedorCancel,
																targetIndex );
						_jobsRunning--;
						_jobsFailed++;

						SwdlLogger.error( FILE,
											"Error - job status: "
												+ jobActive.getJobStatus()
												+ " (This job is now of type: JobFailed)" );

						log.log( "Error - job status: " + jobActive.getJobStatus()
									+ " (This job is now of type: JobFailed)" );

					}

				} // end switch

			// Called once per finished job, so the status goes through intermediate values such as
			// 5 or 7 before the last job ends.
			updateStatus();
			}// end synchronized( _operationTargetVector )

			// Log the number og current jobs
			log.log( "Operation (" + _opId + ") has:" );
			log.log( "  " + getJobsTotal() + " job(s) total" );
			log.log( "  " + getJobsRunning() + " job(s) running" );
			log.log( "  " + getJobsSuccess() + " job(s) success" );
			log.log( "  " + getJobsCancelled() + " job(s) cancelled" );
			log.log( "  " + getJobsFailed() + " job(s) failed\r\n" );
		}

		_operationEndTime = new Date();
		log.log( "Operation (" + _opId + ") end time: " + _operationEndTime );

		//Move this object from Active to notActive vector in OperationsManager

		// find index of this operation in active vector

		synchronized ( OperationsManager.instance().active ) {
		int operationActiveIndex = -1;
		// Matches by id and not by reference, then moves this object to notActive. The active
		// vector is searched and changed while holding its lock.
		for ( int index = 0; index < OperationsManager.instance().active.size(); index++ ) {
			Operation activeOperation = OperationsManager.instance().active.elementAt( index );
			if ( activeOperation.getOpId() == _opId ) {
				// We have found this operation in active vector

				operationActiveIndex = index;
				break;
			}
		}


		if ( operationActiveIndex > -1 ) {
			// Remove operation from ACTIVE vector
			OperationsManager.instance().active.removeElementAt( operationActiveIndex );

			// Add operation to NOT_ACTIVE vector
			OperationsManager.instance().notActive.addElement( this );

		} else {
			// This is error : Operation is not found in active vector
			SwdlLogger.error( FILE, "Error: Operation (" + _opId + ") has not been made notActive" );
			log.log( "Error: Operation (" + _opId + ") has not been made notActive" );
		}
		}

		//   Store operation (in its present state with transactions)
		OperationsManager.instance().saveOperation( this );

		// Send StatusEvent to listeners
		PnmEventDistributor.generateEvent( (new OperationStatusEvent( this._opId,
																		4 )),
											SwdlBridge.instance() );
	}

	/**
	 * Works out the operation status from the job counters. The order of the checks matters: for
	 * example, total 3, success 1, failed 1, cancelled 0 gives 7 (more to queue), not 2. Status 2
	 * is reached only once success + failed + cancelled equals the total.
	 */
	private void updateStatus() {

		OpStatusType previousStatus = new OpStatusType();
		previousStatus.setValue( _status.getValue() );

		// With no targets (total 0 = success 0), the status is 1 straight away.
		if ( getJobsTotal() == getJobsSuccess() ) {
			// All jobs are finished and have been successful
			_status.setValue( 1 );

		} else if ( ( getJobsCancelled() == 0 )
					&& ( getJobsFailed() == 0 )
					&& ( getJobsSuccess() < getJobsTotal() ) ) {
			//           // There are no jobs finished yet
			_status.setValue( 5 );

		} else if ( ( getJobsCancelled() > 0 )
					&& ( getJobsFailed() == 0 ) ) {
			//           // No jobs are running and one or more have been canceled

			_status.setValue( 3 );

		} else if ( ( getJobsCancelled() > 0 )
					&& ( getJobsFailed() > 0 ) ) {
			//           // No jobs are running and one or more have been canceled and one or more
			//           // have failed

			_status.setValue( 6 );

		} else if ( ( getJobsFailed() > 0 )
					&& ( ( getJobsSuccess() + getJobsCancelled() + getJobsFailed() ) < getJobsTotal() ) ) {
			//           // There are more jobs (that are finished) to queue

			_status.setValue( 7 );

		} else if ( ( getJobsCancelled() == 0 )
					&& ( getJobsFailed() > 0 ) ) {
			//           // No jobs are running, there is no jobs canceled and one or more
			//           // have failed

			_status.setValue( 2 );

		} else {
			// Should not occur

			_status.setValue( 0 );
		}

		// Log the status change
		log.log( "The status of the Operation (" + _opId + ") has changed from " + previousStatus + " to " + _status );

	}

	/**
	 * The start time and status 5 are set before the thread starts. That way addOperation, which
	 * reads the status right after start(), sees 5.
	 */
	public void start() {
		_operationStartTime = new Date();
		_status.setValue( 5 );
		log.log( "Starting operation (" + _opId + ")" );
		super.start();
	}

	public synchronized boolean cancel() {
		boolean cancelOK = true;
		log.log( "Cancelling operation - ID: " + _opId );

		// isAlive() on this thread. Before start() or after run() returns there is nothing to
		// cancel, and the method returns true.
		if ( super.isAlive() ) {
			String dbgMsg = ( "The operation (" + _opId + ") is alive" );

			SwdlLogger.warn( FILE, dbgMsg );

			if ( _operationTargetVector != null ) {
				// Goes through the vector without taking its lock, while run() may be swapping
				// elements in the same vector.
				Enumeration enumvalues = _operationTargetVector.elements();

				while ( enumvalues.hasMoreElements() ) {
					Job job = (Job) enumvalues.nextElement();

					if ( !job.cancel() ) {
						log.logError( "Cancel of Job failed! - JobId: "
										+ job.getJobId() );
						cancelOK = false;
					} else {
						dbgMsg = "Cancel of Job OK! - JobId: " + job.getJobId();

						SwdlLogger.warn( FILE, dbgMsg );
					}
				}
			} else {
				log.logError( "Warning: Operation cancel: _operationTargetVector = null" );
			}

			if ( cancelOK ) {
				// The 6 set here is overwritten straight away by updateStatus(), which works from
				// the counters. Whether the cancel worked shows only in the return value.
				_status.setValue( 6 );
			}

			updateStatus();

			return cancelOK;
		} else {
			// Operation not alive
			String dbgMsg = ( "The operation (" + _opId + ") is not alive, no need to cancel jobs" );

			SwdlLogger.warn( FILE, dbgMsg );

			return true;
		}
	}

	public int getJobsTotal() {
		return _jobsTotal;
	}

	public OpStatusType getOpStatus() {
		return _status;
	}

	public int getJobsRunning() {
		return _jobsRunning;
	}

	public int getJobsFailed() {
		return _jobsFailed;
	}

	public int getJobsCancelled() {
		return _jobsCancelled;
	}

	public int getJobsSuccess() {
		return _jobsSuccess;
	}

	public String getDescription() {
		return _description;
	}

	public int getOpId() {
		return _opId;
	}

	public String getOpName() {
		return Integer.toString( _opId );
	}

	/**
	 * Returns the first job whose subsystem equals processor, or null if there is none. Each job
	 * must have a non-null subsystem.
	 */
	public synchronized Job findJob( SubSystem processor ) {
		if ( _operationTargetVector != null ) {

			Enumeration enumvalues = _operationTargetVector.elements();
			while ( enumvalues.hasMoreElements() ) {
				Job workJob = (Job) enumvalues.nextElement();

				if ( workJob.getSubSystem().equals( processor ) ) {
					return workJob;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the live vector, not a copy. Callers that iterate it should hold its lock, because
	 * run() changes it.
	 */
	public Vector getJobIFs() {
		return _operationTargetVector;
	}

	/**
	 * Determines whether operation is active,
	 * stored in Active queue = operation NOT finished
	 * 
	 */
	public boolean operationActive() {
		// Is operation running
		switch ( _status.getValue() ) {

			case 5:
				// Operation is running
				return true;
			case 7:
				// Still operations running
				return true;

			case 4:
				// Operation not started yet
				return false;

			case 1:

			case 2:

			case 3:

			case 6:
				// Operation finished
				return false;

			default:

		}
		// operation is not running (Finished)
		return false;

	}

	/**
	 * Determines whether operation is stored in Active or notActive queue
	 * the selection is made according to if operation is finished
	 */
	public boolean operationNotActive() {
		// Is operation running
		if ( _status.getValue() == 5 ) {
			// Operation is running
			return false;
		}

		// operation is not running
		return true;

	}

	public boolean operationInRetryPrep() {
		// Is operation waiting for retry preparation
		if ( _status.getValue() == 8 ) {
			// Operation is waiting for retry preparation
			return true;
		}

		// operation is not waiting for retry preparation
		return false;

	}


	public Vector getSubSystemTraps() {
		return new Vector();
	}

	public Vector getTraps() {
		return new Vector();
	}


	public Date getCreationTime() {
		return _operationCreationTime;
	}

	public Date getStartTime() {
		return _operationStartTime;

	}

	public Date getEndTime() {
		return _operationEndTime;
	}

	/**
	 * Checks for a duplicate only against operations held in memory, not against ids already
	 * stored on disk.
	 */
	public void setOpId( int id ) throws Exception {
		Vector opIFVector = OperationsManager.instance().getAllOpIF();

		for ( int index = 0; index < opIFVector.size(); index++ ) {
			Operation op = (Operation) opIFVector.elementAt( index );

			if ( op.getOpId() == id ) {
				throw new Exception( "Error - Operation with id: " + id
										+ " already exists" );
			}
		}

		// Set the unique Id for this operation
		_opId = id;
	}

	public void setDescription( String desc ) {
		// Set description of this operation
		_description = desc;
	}

	public void setSystemProps( String prop ) {
		// Set system properties of this operation
		_systemProps = prop;

	}

	public String getSystemProps() {
		return _systemProps;
	}

	/**
	 * _jobsTotal becomes the full vector size, so calling this more than once adds up the targets.
	 * A null element in targetVec is added as is.
	 */
	public void addTargets( Vector targetVec ) {
		// Add Target to this operation

		Enumeration enumvalues = targetVec.elements();
		while ( enumvalues.hasMoreElements() ) {
			Job job = (Job) enumvalues.nextElement();

			_operationTargetVector.addElement( job );
		}

		// Store total number of jobs for operation
		_jobsTotal = _operationTargetVector.size();
		log.log( _jobsTotal + " job(s) added to operation (" + _opId + ")" );
	}

	public void addTransactions( Job targetOperation, Vector trans ) {
		// Add trans to the job
		targetOperation.addTransactions( trans );
	}

	public Vector getTargets() {
		// Return vector with jobs
		return _operationTargetVector;
	}

	public Vector getTransactions( Job job ) {
		return job.getAllTransactions();
	}

	public int getOpType() {
		return _opType;
	}

	public void setOpType( int optype ) {
		_opType = optype;
	}

}
