/*
 * Lets through only the events whose id is the button display event id; the status and message are
 * not checked.
 */
package swdl.Discriminator;

/**
 * Passes the button display events (SWDLButtonDisplayEvent).
 */
public class DiscrButtonDisplayUpdate implements DiscriminatorIF
{
	public boolean matches(SWDLEvent e)
	{
		return SWDLButtonDisplayEvent.BUTTON_DISPLAY_EVENT.equals(e.getId());
	}

	public String name()
	{
		return "DiscrButtonDisplayUpdate";
	}
}
