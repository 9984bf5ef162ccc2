package swdl.Discriminator;

/**
 * Passes the progress log events (SWDLProgressLogEvent).
 */
public class DiscrLog implements DiscriminatorIF
{
	public boolean matches(SWDLEvent e)
	{
		// The constant comes first, so an event with a null id simply does not match.
		return SWDLProgressLogEvent.PROGRESSLOG_EVENT.equals(e.getId());
	}

	public String name()
	{
		return "DiscrLog";
	}
}
