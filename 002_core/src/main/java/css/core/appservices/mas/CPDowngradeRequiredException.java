package css.core.appservices.mas;

/**
 * Thrown by MetadataAcquisitionService.verifyMetadata when the device holds a newer codeplug of the same major version than the loaded one.
 */
public class CPDowngradeRequiredException extends MetadataMismatchException
{
	/**
	 * This extends MetadataMismatchException, so a catch of that type also takes this one. Catch
	 * this one first to handle it apart.
	 */
	public CPDowngradeRequiredException(String message)
	{
		super(message);
	}
}
