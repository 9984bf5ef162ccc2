package swdl.Discriminator;

/**
 * Passes the selection events that carry no selection: requests to send the selection again.
 * The window answers them with a selection event that carries its selection, which this
 * discriminator does not pass again.
 */
public class DiscrSendSelectionUpdate implements DiscriminatorIF
{
	public boolean matches(SWDLEvent e)
	{
		// A null status marks a request. The answer carries a DownloadInfo, so it never comes back
		// through here.
		return SWDLSelectionEvent.SELECTION_EVENT.equals(e.getId()) && e.getStatus() == null;
	}

	public String name()
	{
		return "DiscrSendSelectionUpdate";
	}
}
