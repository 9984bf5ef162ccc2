package css.core.service;

/**
 * Thrown when a command key, parameter name or OID name is not found in a rules or OID table.
 */
public class NotFoundException extends Exception
{
	public NotFoundException()
	{
		super();
	}

	/**
	 * The message is the only detail the catcher gets; no cause is kept.
	 */
	public NotFoundException(String message)
	{
		super(message);
	}
}
