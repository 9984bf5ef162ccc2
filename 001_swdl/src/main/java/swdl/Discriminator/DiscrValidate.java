package swdl.Discriminator;

/**
 * Passes the subsystem validation events (SWDLValidateEvent).
 */
public class DiscrValidate implements DiscriminatorIF
{
	public boolean matches(SWDLEvent e)
	{
		// The constant comes first, so an event with a null id simply does not match.
		return SWDLValidateEvent.VALIDATE_EVENT.equals(e.getId());
	}

	public String name()
	{
		return "DiscrValidate";
	}
}
