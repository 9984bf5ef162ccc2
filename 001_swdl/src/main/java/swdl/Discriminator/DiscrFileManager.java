package swdl.Discriminator;

/**
 * Passes the File Manager change events (SWDLFileManagerEvent).
 */
public class DiscrFileManager implements DiscriminatorIF
{
	public boolean matches(SWDLEvent e)
	{
		// The constant comes first, so an event with a null id simply does not match.
		return SWDLFileManagerEvent.FILEMANAGER_EVENT.equals(e.getId());
	}

	public String name()
	{
		return "DiscrFileManager";
	}
}
