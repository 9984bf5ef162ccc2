/*
 * Builds validation events with a status object, a message and a fixed id; the constants name
 * validation stages.
 */
package swdl.Discriminator;

public class SWDLValidateEvent extends SWDLEvent
{

	public static final String VALIDATE_EVENT = "ValidateEvent";
	public static final String INITIALIZE = "Initialize";
	public static final String UPDATE = "Update";
	public static final String UPDATE_COMPLETE = "Update Complete";


	public SWDLValidateEvent(Object o, String s)
	{
		// Assigns the sequence number and timestamp.
		super();

		_statusObj = o;
		_additionalMsg = s;
		_id = VALIDATE_EVENT;
		_sourceType = SOURCETYPE_ANY;
		_origin = null;
	}//end constructor


}//end class
