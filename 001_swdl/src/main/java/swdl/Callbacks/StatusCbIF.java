package swdl.Callbacks;

import swdl.Util.StatusType;

/**
 *
 * Interface for a callback that is invoked when a transaction started on a device
 * has finished (successfully or not).
 *
 */
public interface StatusCbIF
{
	/**
	 * Called by the transaction with its final status.
	 * @param result status of the transaction
	 * @param source the object handed to the transaction's execute()
	 */
	public void statusCb(StatusType result, Object source);
}
