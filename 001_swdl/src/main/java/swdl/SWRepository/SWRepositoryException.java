package swdl.SWRepository;

/**
 * SWRepositoryException is thrown on software repository errors.
 */
public class SWRepositoryException extends java.lang.Exception  {
	
	/**
	 * Cause codes returned by getErrorCause.
	 */
	public static final int UNKNOWN							 = 0;
	public static final int INVALID_SWDL_COMPONENT 			 = 1;
	public static final int INVALID_SLK_COMPONENT 			 = 2;
	public static final int DUPLICATE_VERSION				 = 3;
	public static final int SWDEPOT_FILE_NOT_FOUND			 = 4;
	public static final int DUPLICATE					 	 = 5;
	
	/**
	 * Stays UNKNOWN when the single-argument constructor is used.
	 */
	protected int _cause = UNKNOWN;

    public SWRepositoryException(String msg) {
        super(msg);
    }
    /**
     * Constructor for SWRepositoryException.
     * 
     * @param msg 		The message to be associated with the exception.
     * @param cause 	The cause of the exception.
     */
    public SWRepositoryException(String msg, int cause) {
        super(msg);
		_cause = cause;
    }
	    /**
     * Retrieves the type of error that caused the exception.
     * 
     * @return int Type of exception condition.
     * The known values are -
     * UNKNOWN
     * INVALID_SWDL_COMPONENT
     * INVALID_SLK_COMPONENT
     * DUPLICATE_VERSION
     * SWDEPOT_FILE_NOT_FOUND
     * DUPLICATE
     */
    public int getErrorCause() {
    	return(_cause);
    }

}
