/*
 * Builds progress log events whose status object is a state of the activity and whose message is
 * an update on it; the string constants name the kinds of update, such as table refreshes or log
 * file writes.
 */
package swdl.Discriminator;

public class SWDLProgressLogEvent extends SWDLEvent
{

	public static final String PROGRESSLOG_EVENT = "ProgressLogEvent";
	public static final String INITIALIZE 			= "Initialize";
	public static final String UPDATETREETABLE = "Update TreeTable";
	public static final String UPDATEOPSETUP = "Update Operation Setup table";
	public static final String UPDATEDEVSETUP = "Update Device Setup table";
	public static final String UPDATETIME    		= "Current Time";
	public static final String UPDATESINGLELINE = "Update Single Line";
	public static final String UPDATEWARNING    = "Update Warning";
	public static final String WRITEPROGRESSTOLOGFILE = "Write Progress to Log File";
	public static final String WRITELOGFILE  	= "Write Log File";
		
		
	/**
     *
     * @param o State related to SWDL Activity
     * @param s Update/notes associated with the existing state
     */
	public SWDLProgressLogEvent(Object o, String s)
	{
		super();
	
		_statusObj = o;
		_additionalMsg = s;
		_id = PROGRESSLOG_EVENT;
		// SOURCETYPE_ANY sets every poll, trap, internal and error bit, but not the progress bit
		// 0x0200.
		_sourceType = SOURCETYPE_ANY;
		_origin = null;		
	}//end constructor


}//end class
