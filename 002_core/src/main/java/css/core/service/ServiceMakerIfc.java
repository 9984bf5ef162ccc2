package css.core.service;

/**
 * Entry of the device service plug-in, loaded by name by CSSUtilities.initializeService.
 */
public interface ServiceMakerIfc
{
	/**
	 * Initialises the service screens of the connected device.
	 * @return 0 on success, otherwise an error code (the Service menu is then disabled)
	 */
	public int initiateService();
}
