/*
 * Declares the Local Status Screen maker for the CM device: it sets the window title, session
 * type, size and GUI instance on inherited fields, and fills three rule tables that the
 * GenericScreenMaker base class consumes. The tables hold member names of CmLocalStatusScreen
 * rather than references. A static block looks those names up by reflection before any constructor
 * runs. Trigger ids join the tables: a GUI listener row fires an id, the command row with that id
 * names the device command and its parameters, and the updater row with that id names the screen
 * method that receives the reply.
 */
package css.device.cm.screens;

import css.core.util.CssLogger;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

public class CmLocalStatusScreenMaker extends GenericScreenMaker implements CmTranslationInfoRules
{
	private static final CssLogger LOG = CssLogger.getCssLogger( CmLocalStatusScreenMaker.class );
	// Local Constants
	private static final int UPDATE_DELAYS	 	= 1;
	/**
	 * Trigger ids used as row keys in the constructor's tables, starting with UPDATE_DELAYS at 1;
	 * they differ from each other and from the literal ids 0, 10001 and 10002 that the tables also
	 * use.
	 */
	private static final int START_V52			= 2;
	private static final int STOP_V52			= 3;
	private static final int SET_FORCE_VOTE			= 4;
	private static final int CLEAR_FORCE_VOTE		= 5;
	private static final int SET_DISABLE_VOTE		= 6;
	private static final int CLEAR_DISABLE_VOTE		= 7;
	
	//Member names of the screen, resolved by reflection for the rule tables
    static String sHandleStartSession;
    /**
     * These names are package-private and non-final so the static block can assign them. Each one
     * is set only after its reflective lookup succeeds.
     */
    static String sHandleStopSession;
    static String sCloseScreen;
    static String sHandleLinkDelays;
    static String sHandleDisableVotePort;
    static String sHandleForceVotePort;
    static String sHandleError;
    static String sIsStartTestPattern;
    static String sIsStopTestPattern;
    static String sUpdateStartTestPattern;
    static String sUpdateStopTestPattern;
    static String sDisableUpdateDelayBtn;
    static String sForceVoteCommand;
    static String sDisableVoteCommand;
    static String sUpdateLinkDelayBtn;
    static String sV52TestPatternBtn;
    static String sGetSubsiteNumber;
    static String sIsEnableCommandIssued;
    static String sIsClearCommandIssued;
    static String sStartSession;

	/**
	 * Each getMethod or getField call throws if no public member with that exact name and
	 * parameter list exists on CmLocalStatusScreen or its VotingCommand. Renaming a handler or
	 * changing a parameter type therefore jumps to the catch, and every name assigned after the
	 * failing lookup stays null.
	 */
	static
    {
		LOG.enter("static initializer");
		try
		{
			// An empty parameter array selects the no-argument overload, so startSession, the
			// test-pattern checks, disableUpdateDelayBtn and close must take no arguments.
			Class[]noParams ={};
			sStartSession			= CmLocalStatusScreen.class.getMethod("startSession",				noParams).getName();
			sHandleStartSession		= CmLocalStatusScreen.class.getMethod("handleStartSession",			new Class[] { Integer.TYPE } ).getName();
			sHandleStopSession		= CmLocalStatusScreen.class.getMethod("handleStopSession",			new Class[] { Integer.TYPE } ).getName();
			sHandleLinkDelays		= CmLocalStatusScreen.class.getMethod("handleLinkDelays",			new Class[] { Integer.TYPE , byte[].class } ).getName();
			sHandleDisableVotePort  = CmLocalStatusScreen.class.getMethod("handleDisableVotePort", 		new Class[] { Integer.TYPE , Byte.class } ).getName();
			sHandleForceVotePort  	= CmLocalStatusScreen.class.getMethod("handleForceVotePort", 		new Class[] { Integer.TYPE , Byte.class } ).getName();
			sHandleError 			= CmLocalStatusScreen.class.getMethod("handleError",				new Class[] { Integer.TYPE , String.class } ).getName();
			sIsStartTestPattern		= CmLocalStatusScreen.class.getMethod("isStartTestPattern",			noParams).getName();
			sIsStopTestPattern		= CmLocalStatusScreen.class.getMethod("isStopTestPattern",			noParams).getName();
			sUpdateStartTestPattern = CmLocalStatusScreen.class.getMethod("updateStartTestPattern",  	new Class[] { Integer.TYPE } ).getName();
			sUpdateStopTestPattern  = CmLocalStatusScreen.class.getMethod("updateStopTestPattern", 		new Class[] { Integer.TYPE } ).getName();
			sDisableUpdateDelayBtn  = CmLocalStatusScreen.class.getMethod("disableUpdateDelayBtn", 		noParams).getName();
			sCloseScreen 			= CmLocalStatusScreen.class.getMethod("close",						noParams).getName();
			// These three names come from the nested VotingCommand, not from the screen itself.
			// The constructor joins them to a field name with a dot, as in
			// m_forceVoteCommand.getSubsiteNumber.
			sGetSubsiteNumber		= CmLocalStatusScreen.VotingCommand.class.getMethod("getSubsiteNumber",			noParams).getName();
			sIsEnableCommandIssued	= CmLocalStatusScreen.VotingCommand.class.getMethod("isEnableCommandIssued",		noParams).getName();
			sIsClearCommandIssued	= CmLocalStatusScreen.VotingCommand.class.getMethod("isClearCommandIssued",			noParams).getName();
			
			// getField finds only public fields, so these four components must stay public on
			// CmLocalStatusScreen for the lookup to succeed.
			sUpdateLinkDelayBtn			= CmLocalStatusScreen.class.getField("m_updateLinkDelayBtn").getName();
			sV52TestPatternBtn			= CmLocalStatusScreen.class.getField("m_v52TestPatternBtn").getName();
			sForceVoteCommand			= CmLocalStatusScreen.class.getField("m_forceVoteCommand").getName();
			sDisableVoteCommand			= CmLocalStatusScreen.class.getField("m_disableVoteCommand").getName();
		}
		catch(Exception e)
		{
			// The exception is logged and printed but not rethrown, so class initialization still
			// completes and the constructor can run with null names in its tables.
			LOG.error("Error while getting the field or method name ");
			e.printStackTrace();
		}
        LOG.exit("static initializer");
    }
	
	/**
	 * The JVM runs the static block before this constructor, so every s-prefixed name read below
	 * is already resolved, or null if its lookup failed.
	 */
	public CmLocalStatusScreenMaker()
	{
		 LOG.enter("CmLocalStatusScreenMaker");
		 
		// This title matches the operation name that CmServiceOperationalHandler compares against
		// when it creates and builds this maker.
		m_screenName 		= "Local Status Screen";
		m_sessionType 		= "real_time_status";
		m_gui 		  		= (ScreenInterface) new CmLocalStatusScreen();
		m_screenSize_X		= 635;
		m_screenSize_Y		= 492;
		// In the command table that follows, each row gives a trigger id, parameter names,
		// matching type names and a device command number. Rows without parameters carry null for
		// both arrays: UPDATE_DELAYS maps to 3009 and 10002 maps to 3008. Trigger 10001 is the
		// only row with four parameters (Byte, Byte, Object[][], Object) and maps to 2001. Each
		// vote row takes one Byte, requestedSubSiteNumber, and the V52 rows take one Integer.
		m_handle			= this;
		
		//Command rules: trigger id, parameter names, parameter types, command sent to the device
        m_cmdHandlerRulesTable = new Object [][]  
		{
                // Start Initial Upload to Device
				{new Integer(10001),            new String[]{ "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },  
                                          new String[] {"Byte", "Byte", "Object[][]", "Object"}, 
                                          new Integer(2001)},
                 {new Integer(UPDATE_DELAYS),			null,
                                          null,
                                          new Integer(3009)},
                 {new Integer(SET_FORCE_VOTE),			new String[] { "requestedSubSiteNumber" } ,  
                                          new String[]{ "Byte" },
                                          new Integer(3006)},
                 {new Integer(CLEAR_FORCE_VOTE),		new String[] { "requestedSubSiteNumber" } ,  
                                          new String[]{"Byte"},
                                          new Integer(3007)},
                 {new Integer(SET_DISABLE_VOTE),		new String[] { "requestedSubSiteNumber" } ,  
                                          new String[]{"Byte"},
                                          new Integer(3004)},
                 {new Integer(CLEAR_DISABLE_VOTE),		new String[] { "requestedSubSiteNumber" } ,  
                                          new String[]{"Byte"},
                                          new Integer(3005)},
                 {new Integer(START_V52),	            new String[] { "V52StartPattern" } ,  
                                          new String[]{"Integer"},
                                          new Integer(3103)},
                 {new Integer(STOP_V52),	            new String[] { "V52StopPattern" } ,  
                                          new String[]{"Integer"},
                                          new Integer(3104)},
                 {new Integer(10002),		null,
                 						  null,
                 						  new Integer(3008)}
        };
        
       //buttons of the GUI, and the triggerid, NonNMI Value, OpString   
       m_guiListenerRulesTable = new Object [][]	
		{	//NonNMI Init Screen - should trigger an NMI upload
 				{"INI",
                 new Integer(10001),
                 null,
                 null,
                 sStartSession,
                 null},
                  //NonNMI - Close - 
                 {"X",		//when close btn is pushed close the window
                 new Integer(10002),
                 null,
                 null,
                 sCloseScreen,
                 null},
                //Update Delays Btn
                 {sUpdateLinkDelayBtn,	
                 new Integer(UPDATE_DELAYS),
                 null,
                 null,
                 sDisableUpdateDelayBtn,
                 null},
                 {sForceVoteCommand,	
                 new Integer(SET_FORCE_VOTE),
                 Boolean.TRUE,
                 sForceVoteCommand+ "." +
                 sIsEnableCommandIssued,
                 sForceVoteCommand+ "." +
                 sGetSubsiteNumber,
                 null},
                 {sForceVoteCommand,	
                 new Integer(CLEAR_FORCE_VOTE),
                 Boolean.TRUE,
                 sForceVoteCommand+ "." +
                 sIsClearCommandIssued,
                 sForceVoteCommand+ "." +
                 sGetSubsiteNumber,
                 null},
                 {sDisableVoteCommand,	
                 new Integer(SET_DISABLE_VOTE),
                 Boolean.TRUE,
                 sDisableVoteCommand+ "." +
                 sIsEnableCommandIssued,
                 sDisableVoteCommand+ "." +
                 sGetSubsiteNumber,
                 null},
                 {sDisableVoteCommand,	
                 new Integer(CLEAR_DISABLE_VOTE),
                 Boolean.TRUE,
                 sDisableVoteCommand+ "." +
                 sIsClearCommandIssued,
                 sDisableVoteCommand+ "." +
                 sGetSubsiteNumber,
                 null},
                 {sV52TestPatternBtn,	
                 new Integer(START_V52),
                 Boolean.TRUE,
                 sIsStartTestPattern,
                 "m_window.lockWindow",
                 null},
                 {sV52TestPatternBtn,	
                 new Integer(STOP_V52),
                 Boolean.TRUE,
                 sIsStopTestPattern,
                 "m_window.lockWindow",
                 null}
        };
       
       //sets the NMI success value, and the corresponding column position or values to be updated
       m_guiUpdaterRulesTable = new Object [][]	
		{	{new Integer(10001),
                 sHandleStartSession,
                 new String[] {"-2"}},
                 {new Integer(10002),
                 sHandleStopSession,
                 new String[] {"-2"}},
            {new Integer(SET_FORCE_VOTE),
                 sHandleForceVotePort,
                 new String[] { "-1"}},
            {new Integer(CLEAR_FORCE_VOTE),
                 sHandleForceVotePort,
                 new String[] { "-1"}},
            {new Integer(SET_DISABLE_VOTE),
                 sHandleDisableVotePort,
                 new String[] { "-1"}},
            {new Integer(CLEAR_DISABLE_VOTE),
                 sHandleDisableVotePort,
                 new String[] { "-1"}},
            {new Integer(START_V52),
                 sUpdateStartTestPattern,
                 new String[] { "-2"}},
            {new Integer(STOP_V52),
                 sUpdateStopTestPattern,
                 new String[] { "-2"}},
			{new Integer(0),
             	sHandleError,
             	null}
		};
		 // Listener rows start with a component name, or the literals INI and X, followed by the
		 // trigger id they fire. Two rows can share a component and differ only in their fourth
		 // column. For example, m_forceVoteCommand fires SET_FORCE_VOTE (4) on the
		 // isEnableCommandIssued path and CLEAR_FORCE_VOTE (5) on the isClearCommandIssued path.
		 // Both read getSubsiteNumber, which lines up with the single Byte command parameter. In
		 // the updater table, {"-2"} pairs with handlers that take only an int, and {"-1"} pairs
		 // with the vote handlers that also take a Byte. UPDATE_DELAYS has no updater row, and id
		 // 0 routes to handleError.
		 LOG.exit("CmLocalStatusScreenMaker");
    }

}
