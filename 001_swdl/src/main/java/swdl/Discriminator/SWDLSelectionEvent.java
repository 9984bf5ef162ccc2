package swdl.Discriminator;

/**
 * Event about the operation selection of a download window. With a DownloadInfo as status it
 * carries the current selection (sent by the window); with a null status it asks the window to
 * send its selection again ("Browse" marks the end of a browse for a version).
 */
public class SWDLSelectionEvent extends SWDLEvent
{

	/**
	 * Shared by both directions. The discriminators tell them apart only by whether the status is
	 * null.
	 */
	public static final String SELECTION_EVENT = "SelectionUpdate";

	public SWDLSelectionEvent(Object o, String s)
	{
		super();

		_statusObj = o;
		_additionalMsg = s;
		_id = SELECTION_EVENT;
		_sourceType = SOURCETYPE_ANY;
		_origin = null;
	}//end constructor


}//end class
