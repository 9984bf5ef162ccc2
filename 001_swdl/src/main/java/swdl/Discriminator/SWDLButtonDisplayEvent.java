/*
 * Builds a button display update event holding a status object and message.
 */
package swdl.Discriminator;

public class SWDLButtonDisplayEvent extends SWDLEvent
{

	public static final String BUTTON_DISPLAY_EVENT     = "buttonDisplayUpdate";
	public SWDLButtonDisplayEvent(Object o, String s)
	{
		super();

		_statusObj = o;
		_additionalMsg = s;
		// Fixed id, not the numbered form setid builds.
		_id = BUTTON_DISPLAY_EVENT;
		_sourceType = SOURCETYPE_ANY;
		_origin = null;
}//end constructor


}//end class
