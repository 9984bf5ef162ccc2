package swdl.Discriminator;

/**
 *
 * Callback interface for objects registered with the DiscriminatorCtrl.
 * statusCb is invoked from the controller thread for every event that matches
 * the discriminator the callback is registered with.
 *
 */
public interface DiscrStatusCbIF
{
	/**
	 * @param e event that matched the discriminator
	 * @param cookie user-defined object given at registration (may be null)
	 */
	public void statusCb(SWDLEvent e, Object cookie);

	/**
	 * Name of the callback object, kept apart from the name() of the discriminator it is
	 * registered with.
	 */
	public String name();
}
