package css.core.appservices.cs.ci;

/**
 * The link to the device of one connection type (Ethernet, serial), as the connection service
 * checks it.
 */
public interface ConnectionInterface
{
	/**
	 * Checks that the device answers on the link.
	 * @return -99 when it does not, else the round trip time in ms
	 */
	public int checkPhysicalConnection();

	/**
	 * Checks that the device on the link is of the selected device type.
	 * @return 0 when it is, else an error code
	 */
	public int checkDeviceType();

	/**
	 * @return the device type that the device reported, or null
	 */
	public String getDeviceType();

	/**
	 * Abandons a connection attempt under way and frees the link.
	 */
	public void cancel();
}
