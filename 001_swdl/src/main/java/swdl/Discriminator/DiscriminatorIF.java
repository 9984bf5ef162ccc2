package swdl.Discriminator;

/**
 *
 * A discriminator decides which SWDLEvent objects are of interest for the
 * callback it is registered with (see DiscrEntry and DiscriminatorCtrl).
 *
 */
public interface DiscriminatorIF
{
	/**
	 * @param e event queued in the DiscriminatorCtrl
	 * @return true if the event is to be passed to the callback
	 */
	public boolean matches(SWDLEvent e);

	/**
	 * Each discriminator of this package returns its simple class name as a fixed string.
	 */
	public String name();
}
