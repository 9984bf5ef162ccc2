package swdl.Discriminator;

/**
 * Passes the selection events that carry a selection (a DownloadInfo).
 */
public class DiscrSelectionUpdate implements DiscriminatorIF
{
	public boolean matches(SWDLEvent e)
	{
		// Exactly one of this and DiscrSendSelectionUpdate passes each selection event.
		return SWDLSelectionEvent.SELECTION_EVENT.equals(e.getId()) && e.getStatus() != null;
	}

	public String name()
	{
		return "DiscrSelectionUpdate";
	}
}
