package css.core.service;

/**
 * Thrown by ConvertTypes when a protocol value cannot be converted to the declared type.
 */
public class ConversionFailureException extends Exception
{
	/**
	 * The message names the value that could not be converted, e.g. "not a number: abc" or "empty
	 * buffer".
	 */
	public ConversionFailureException()
	{
		super();
	}

	public ConversionFailureException(String message)
	{
		super(message);
	}
}
