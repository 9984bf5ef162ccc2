package css.core.appservices.mas;

/**
 * Metadata mismatch that carries a fatal flag, so callers can tell a blocking incompatibility from
 * a non-blocking one.
 */
public class CPCompatibleException extends MetadataMismatchException
{
	private boolean m_isFatal;

	/** 
	 * Constructs a CPCompatibleException with a specified error message,
	 * indicating that the metadata is incompatible,
	 * and the specified error message is fatal.
	 * 
	 * @param message the error message
	 */
	public CPCompatibleException(String message)
	{
		// The single-argument form is always fatal.
		this(true, message);
	}

	/** 
	 * Constructs a CPCompatibleException with a specified severity and specified error message,
	 * indicating that the metadata is incompatible.
	 * 
	 * @param isFatal whether or not the error message is fatal
	 * @param message the error message
	 */
	public CPCompatibleException(boolean isFatal, String message)
	{
		super(message);
		
		m_isFatal = isFatal;
	}
	
	public boolean isFatal()
	{
		return m_isFatal;
	}
}
