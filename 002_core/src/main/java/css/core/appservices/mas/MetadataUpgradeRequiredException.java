package css.core.appservices.mas;

/**
 * Thrown by MetadataAcquisitionService.verifyMetadata when the device has a newer major metadata version than the loaded one; getMessage() is the key of the upgrade confirmation.
 */
public class MetadataUpgradeRequiredException extends MetadataMismatchException
{
	/**
	 * As a MetadataMismatchException subclass, a catch of the parent type also takes this one
	 * unless it is caught first.
	 */
	public MetadataUpgradeRequiredException(String message)
	{
		super(message);
	}
}
