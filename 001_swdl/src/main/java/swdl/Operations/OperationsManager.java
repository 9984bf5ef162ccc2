package swdl.Operations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import swdl.Util.ApplParams;
import swdl.Util.OpStatusType;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlLogger;

/**
 * Lazy singleton without synchronization. active and notActive are public, and Operation.run
 * changes them directly.
 */
public class OperationsManager {
	protected static final String FILE = "OperationsManager.java";
	private static OperationsManager _instance = null;
	private boolean _cancelAllDone = false; // true = all operations have been canceled

	public Vector<Operation> active = new Vector<Operation>();
	public Vector<Operation> notActive = new Vector<Operation>();

	public Vector inRetryPrep = new Vector();

	protected OperationsManager() {

	}

	/**
	 *  Writes the header of the operation's log.
	 */
	protected void storeOperation( Operation op ) {

		// Log header for the new Operation
		op.log.logHeader();
	}

	/** Add new Operation to active queue */
	protected void addOpToActive( Operation op ) {

		/* Add operation to active vector */
		active.addElement( op );
	}

	/** Add finished Operation to notActive queue */
	protected void addOpToNotActive( Operation op ) {

		notActive.addElement( op );
	}

	/**
	 * Two threads calling this for the first time at the same moment can each create their own
	 * instance.
	 */
	public static OperationsManager instance() {
		if ( _instance == null ) {
			_instance = new OperationsManager();
		}
		return _instance;
	}

	/**
	 * Gives the highest id found among the files in the log path, plus one. Files 3 and 7 give 8,
	 * and an empty or missing directory gives 1. Ids held only in memory are not counted.
	 */
	public int getNextOpId() throws Exception {
		int opId = 0;
		int currentOpId = 0;

		Vector stringVector = getOperationIds();
		for ( Enumeration enumvalues = stringVector.elements(); enumvalues.hasMoreElements(); ) {
			Integer idIarg = (Integer) enumvalues.nextElement();

			try {
				currentOpId = idIarg.intValue();

				if ( currentOpId > opId ) {
					opId = currentOpId;
				}
			} catch ( NumberFormatException e ) {
				throw new Exception( "The format of the operation Id: "
										+ idIarg
										+ " is an invalid number" );
			}
		}

		// Increase  id
		opId++;
		return opId;
	}

	/**
	 * Returns the ids of all operations stored in the log path.
	 */
	private Vector getOperationIds() throws Exception {
		String opName;
		Vector opVector = new Vector();

		// Get all operations
		File file = new File( ApplParams.instance().getLogPath() );
		// Check if the file or path exists
		if ( file.exists() ) {
			// Chack if the path to operation is a directory
			if ( !file.isDirectory() ) {
				Exception e = new Exception( "Path to operation: "
												+ file.toString()
												+ " is not a directory" );
				SWDLLog.logError( e.getMessage() );
				throw e;
			} else {
				// Get all operations
				String[] opList = file.list();
				// Names that do not parse as an int are skipped. These include files without the
				// operation prefix and suffix, which come back from getOpId as "".
				for ( int i = 0; i < opList.length; i++ ) {
					opName = getOpId( opList[ i ] );
					try {
						opVector.addElement( new Integer( Integer.parseInt( opName ) ) );
					} catch ( NumberFormatException e ) {
						// Filter the not only number sequence from vector
						continue;
					}
				}
			}
		}

		return opVector;
	}

	/**
	 * Removes the configured prefix and suffix by length only, without checking that they match.
	 * With prefix "op", suffix ".ser" and name "op12.ser", the result is "12". A name shorter than
	 * prefix plus suffix gives "".
	 */
	private String getOpId( String filename ) {
		String retval = new String();
		String fileprefix = ApplParams.instance().getOperationFilePrefix();
		String filesuffix = ApplParams.instance().getOperationFileSuffix();

		try {
			retval = filename.substring( fileprefix.length(),
											filename.length() - filesuffix.length() );
		} catch ( IndexOutOfBoundsException ex ) {
			SwdlLogger.warn( FILE, "getOpId() given filename : "
									+ filename
									+ "Got excpetion from substring(), returning :"
									+ retval );
			return retval;
		}

		SwdlLogger.warn( FILE, "getOpId() given filename : " + filename
								+ " returning :" + retval );
		return retval;
	}

	/**
	 * This operation will construct the operation filename
	 * for the given operation ID and return the filename  
	 */
	private String constructOpFilename( int id ) {
		// The log path is joined as is, so it must end with a separator.
		return ApplParams.instance().getLogPath()
				+ ApplParams.instance().getOperationFilePrefix()
				+ id
				+ ApplParams.instance().getOperationFileSuffix();
	}

	/**
	 * Reads the serialized operation from the file
	 * given by arg.
	 * <br> Returns != null if the operationfile could be
	 * found and the contents of it is a Operation object.
	 * <br> Returns null if operation could not be restored
	 */
	private Operation reStoreOperation( String filename ) {
		boolean success = false;
		Operation op = null;

		try {
			FileInputStream fileInputStream = new FileInputStream( filename );

			ObjectInputStream objectInputStream = new ObjectInputStream( fileInputStream );

			op = (Operation) objectInputStream.readObject();

			String msg = "Restored operation successfully from: " + filename;
			SwdlLogger.warn( FILE, msg );
			success = true;
		} catch ( Exception ex ) {
			// Operation could not be restored
			// Send (non fatal) error report

			SWDLLog.logError( "Warning: stored operation couldn't be restored from file: "
								+ filename + ". Reason: " + ex );
			SwdlLogger.error( FILE, "Warning: stored operation couldn't be restored from file: "
								+ filename + ". Reason: " + ex );
			success = false;
		}


		// Was the operation restored?
		if ( success ) {
			// Yes !
			// Return restored operation
			return op;
		} else {
			// If no, return with null as result
			return null;
		}
	}

	/**
	 * Stores the operation.
	 * Update the contents of the operation-
	 * file with the arg operation.
	 */
	void saveOperation( Operation op ) {
		//TODO: Remove trans when stored to disc ?

		// Construct and store serialized operation to disk
		String filename = constructOpFilename( op.getOpId() );
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream( filename );

			ObjectOutputStream objectOutputStream = new ObjectOutputStream( fileOutputStream );

			objectOutputStream.writeObject( op );
			objectOutputStream.flush();

			String msg = "Finished operation stored successfully in: " + filename;
			SwdlLogger.warn( FILE, msg );
		} catch ( Exception e ) {
			// Finished operation could not be stored
			SWDLLog.logError( " - Finished operation couldn't be stored in file: "
								+ filename + ". Reason: " + e );
		} finally {
			if ( fileOutputStream != null ) {
				try {
					fileOutputStream.close();
				} catch ( Exception e ) {}
			}
		}

	}

	public boolean addOperation( Operation op ) {
		boolean operationisRunning = true;

		// Store Opeation
		storeOperation( op );

		// Add operation to active vector
		addOpToActive( op );

		// Start the operation
		op.start();

		OpStatusType opStatus = op.getOpStatus();
		// Check operation status
		if ( opStatus.getValue() != 5 ) {
			operationisRunning = false;
		}

		// Return to user the status of the add (start)
		return operationisRunning;
	}

	public synchronized boolean cancelAllOperations() {
		Operation op;
		int currentOperation;
		// A copy of the active queue is walked, so run() may remove operations during the loop.
		Vector<Operation> activeCopy = new Vector<Operation>( active );
		int activeVectorSize = activeCopy.size();
		boolean cancelOK = true;
		int successCount = 0, failCount = 0;

		SwdlLogger.warn( FILE, "Cancel of all active operations starting..." );

		// Set before the loop, so finalize() does not cancel again even if this call fails.
		_cancelAllDone = true;

		for ( currentOperation = 0, op = null;
				currentOperation < activeVectorSize;
				currentOperation++ ) {
			op = activeCopy.elementAt( currentOperation );

			if ( op != null ) {
				int opid = op.getOpId();

				SwdlLogger.warn( FILE, "Cancel Operation ID: " + opid );

				if ( ( op.cancel() ) == false ) {
					failCount++;
					cancelOK = false;

					SWDLLog.logError( "Cancel Operation failed, operation ID = "
										+ opid );
				} else {
					successCount++;
				}
			}
		}

		if ( ( successCount > 0 ) || ( failCount > 0 ) ) {
			String msg = "Cancelled operations: Success=" + successCount
							+ ", Failed=" + failCount;

			SwdlLogger.warn( FILE, msg );
		} else {
			SwdlLogger.warn( FILE, "Cancel: No active operations found" );
		}

		return cancelOK;
	}

	public boolean cancelOp( int opId ) {
		Operation op = null;
		boolean opFound = false;
		boolean cancelOK = true;

		synchronized ( active ) {
		// get index (size) of Active vector
		int activeVectorSize = active.size();

		// Loop in Active vector until operation is found
		int index = 0;
		// Returns false if the id is not active. Finished operations cannot be cancelled through
		// this method.
		while ( index < activeVectorSize ) {

			// Get operation in Active vector with current index in loop
			op = active.elementAt( index );

			// Is this operation with given opid ?
			if ( op.getOpId() == opId ) {
				opFound = true;
				break;
			}
			index++;
		}
		}


		// Operation not found
		if ( opFound == false ) {
			return false;
		} else if ( op != null ) { // just to verify that op not null before cancel
			cancelOK = op.cancel();
		} else {
			return false;
		}

		return cancelOK;
	}

	public boolean deleteOp( int opId ) {
		int index;
		Operation op = null;
		int opIndex = 0;

		int notActiveVectorSize = notActive.size();

		// flag to indicate that operation was found and therefore possible to delete
		boolean opFound = false;

		// Loop in notActive vector until operation is found
		SwdlLogger.warn( FILE, "Attempt delete of operation with ID: " + opId
								+ " notActiveSize: " + notActiveVectorSize );
		// Stops at the first match. After the loop, opIndex points at that match.
		for ( index = 0; ( index < notActiveVectorSize ) && ( opFound == false ); index++ ) {
			// Get operation in notActive vector with current index in loop
			op = notActive.elementAt( index );

			if ( op != null ) {
				// Is this operation with given opId ?
				if ( op.getOpId() == opId ) {
					// Store index when operation is found
					opIndex = index;
					opFound = true;

					SwdlLogger.warn( FILE,
										"Operation delete: operation with ID:"
												+ opId + " found, index: "
												+ opIndex );
				}
			}
		}

		// Operation not found
		if ( ( opFound == false ) || ( opIndex >= notActiveVectorSize ) ) {
			SWDLLog.logError( "Failed Delete (not found in 'notActive' queue) - operation ID:"
								+ opId + ", index: " + opIndex );
			return false;
		} else {
			// Operation found and removed out ot queue

			SwdlLogger.warn( FILE,
								"Operation delete: remove element with index: "
										+ opIndex );

			notActive.removeElementAt( opIndex );

			// delete store and log files from disk
			deleteFile( constructOpFilename( opId ) );
			deleteFile( OpLog.getlogFileAndPathname( opId ) );
		}

		return true;
	}

	public boolean deleteFile( String fileNameAndPath ) {
		File del = new File( fileNameAndPath );

		// Determine write access for file, if possible delete
		if ( del.canWrite() ) {
			// Then delete file
			if ( del.delete() ) {
				SwdlLogger.warn( FILE,
									"Delete Operation: file delete OK! "
											+ "- fileame: "
											+ fileNameAndPath );
				return true;
			} else {
				SWDLLog.logError( "Delete Operation: file delete failed! "
									+ "- fileame: "
									+ fileNameAndPath );
				return false;
			}
		} else {
			SWDLLog.logError( "Delete Operation: file delete failed! "
								+ "(no write access) " + "- fileame: "
								+ fileNameAndPath );
			return false;
		}
	}

	public boolean retryOp( String opId ) {
		return true;
	}

	public OpIF getActiveOpIF( int opId ) {
		Vector v = new Vector( active );
		Operation op;

		// get index (size) of Active vector
		int activeVectorSize = v.size();

		// Loop in Active vector until operation is found
		int index = 0;
		while ( index < activeVectorSize ) {

			// Get operation in Active vector with current index in loop
			op = (Operation) v.elementAt( index );

			// Is this operation with given opid ?
			if ( op.getOpId() == opId ) {
				// Then return Active opreation
				return op;
			}

			index++;
		}

		return null;
	}

	public Vector getAllActiveOpIF() {
		// Returns the live active vector, not a copy.
		Vector vec = active;

		return vec;
	}

	/**
	 * Returns a new vector with the active operations first, then the finished ones. The
	 * operations themselves are shared with the queues.
	 */
	public Vector getAllOpIF() {
		Vector vector = new Vector();

		synchronized ( active ) {
		// Add active (to vector)
		int vSize = active.size();
		for ( int i = 0; i < vSize; i++ ) {
			Operation opObj = active.elementAt( i );
			vector.addElement( opObj );
		}


		// Add NOT active (to vector)
		vSize = notActive.size();
		for ( int i = 0; i < vSize; i++ ) {
			Operation opObj = notActive.elementAt( i );
			vector.addElement( opObj );
		}
		}
		return vector;
	}

	/**
	 * If cancelAllOperations() was never called, it is run when the collector finalizes this
	 * object, followed by a 2-second wait.
	 */
	protected void finalize() {
		if ( _cancelAllDone == false ) {
			// Cancel all operations is not done
			// Do it now
			SWDLLog.log( "Cancel all operations..." );
			cancelAllOperations();
			try {
				// Give termination of operation some time
				Thread.sleep( 2000 );
			} catch ( InterruptedException e ) {}
		}
	}

	/**
	 * Searches active operations first, then finished ones, and returns the first id match or
	 * null.
	 */
	public Operation findOperation( int opID ) {
		Operation workOperation = null;
		boolean operationFound = false;
		Enumeration enumvalues = getAllOpIF().elements();

		while ( enumvalues.hasMoreElements()
				&& operationFound == false ) {
			Operation workOp = (Operation) enumvalues.nextElement();

			if ( workOp.getOpId() == opID ) {
				workOperation = workOp;
				operationFound = true;
			}
		}
		return workOperation;
	}

}
