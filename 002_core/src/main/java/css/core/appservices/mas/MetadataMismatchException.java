package css.core.appservices.mas;

import css.core.util.CSSException;

/**
 * Thrown by MetadataAcquisitionService.verifyMetadata when the metadata of the device does not match the loaded metadata.
 */
public class MetadataMismatchException extends CSSException
{
	/**
	 * Callers in this package pass a message key such as
	 * metadata_loaded_does_not_match_device_metadata.
	 */
	public MetadataMismatchException(String message)
	{
		super(message);
	}
}
