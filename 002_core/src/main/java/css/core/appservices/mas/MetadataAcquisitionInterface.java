package css.core.appservices.mas;

import css.core.util.CSSException;

/**
 * Device specific way of finding the metadata and service files of the connected device.
 */
public interface MetadataAcquisitionInterface
{
	/** @return the metadata and service files of the device, from the cache or the device */
	public MasInfo getMetadata() throws CSSException;

	/** @return the service file of the device */
	public MasInfo getService() throws CSSException;

	/** @return the DTD file of the device's error logs, or null */
	public String getDTDFile() throws CSSException;

	/**
	 * Checks the device's metadata against the loaded one.
	 * @throws MetadataMismatchException or one of its subclasses when they differ
	 */
	public void verifyMetadata() throws CSSException;
}
