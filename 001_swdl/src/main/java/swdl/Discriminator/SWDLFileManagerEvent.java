package swdl.Discriminator;

/**
 * Event sent by the File Manager when the software depot changed; the status is the changed
 * SWComponent.
 */
public class SWDLFileManagerEvent extends SWDLEvent
{

	public static final String FILEMANAGER_EVENT = "FileManagerEvent";
	/**
	 * The message the File Manager dialogs give after adding or editing a component.
	 */
	public static final String CHANGED = "Changed";

	public SWDLFileManagerEvent(Object o, String s)
	{
		super();

		_statusObj = o;
		_additionalMsg = s;
		_id = FILEMANAGER_EVENT;
		// No origin. DiscrFileManager matches on the id alone.
		_sourceType = SOURCETYPE_ANY;
		_origin = null;
	}//end constructor


}//end class
