package css.device.sc_platform.scsummit.screens;

import css.core.util.component.CssUIInternalFrame;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Builds the GPS Information screen by filling the rule tables that the generic screen maker
 * reads; the screen itself only displays what the updater rules deliver.
 */
public class SCSummitGPSInfoScreenMaker extends GenericScreenMaker {

	/**
	 * accessor for internal frame
	 */
	private CssUIInternalFrame m_window;

	/**
	 * file name definition
	 */
	private static final String FILE = "SCSummitGPSInfoScreenMaker";

	/**
	 * Definitions of the rule table. These are the modes indicated in the
	 * <ruleName> tag of the rule table.
	 */
	final int GPSINFORMATION = 1;
	/**
	 * Rule ids tie the three tables together: each command, listener and updater row names one of
	 * these values, so a new rule needs a row in every table.
	 */
	final int GPSCHANNELTABLE = 2;
	/**
	 * Constructor.
	 */
	public SCSummitGPSInfoScreenMaker() {
		Audit.audit(1009, FILE, "Enter constructor method");

		// Set screen name, session type, and handle for generic maker
		m_screenName = "GPS Information";
        m_sessionType = "GPS Information Session";
	
		m_gui = (ScreenInterface) new SCSummitGPSInfoScreen();
		m_handle = this;

		m_screenSize_X = 455;
		m_screenSize_Y = 390;

		// Each row pairs a rule id with its accessor names and a class type per accessor; both
		// arrays must stay the same length, eight for GPSINFORMATION and four for GPSCHANNELTABLE.
		m_cmdHandlerRulesTable = new Object[][] {
				{
						new Integer(GPSINFORMATION),
						new String[] { "scCommonGPSConfigIndexID",
								"scGPSInitialLatPos", "scGPSInitialLonPos",
								"scGPSAltitude", "scGPSCurrentTimeMessage",
								"scGPSCurrDOP", "scGPSNumOfTrackedSat",
								"scGPSChannelReceiverStatus" }, // accessors
						new String[] { "Integer[]", "Integer[]", "Integer[]",
								"Integer[]", "Integer[]", "Integer[]",
								"Integer[]", "Integer[]" }, // class types
						new Integer(1006) },

				{
						new Integer(GPSCHANNELTABLE),
						new String[] { "scChannelInstance", // accessors
								"scGPSChannelSVID", "scGPSChannelMode",
								"scGPSChannelSignalStrength" },
						new String[] { "Integer[]", // class types
								"Integer[]", "Integer[]", "Integer[]" },
						new Integer(1006) } };

		// Both rules are registered at init and again on the refresh button, so a refresh reloads
		// the position data and the channel table together.
		m_guiListenerRulesTable = new Object[][] {

				// Init rule.
				{ "INI", new Integer(GPSINFORMATION), null, null, null, Boolean.TRUE },
				{ "INI", new Integer(GPSCHANNELTABLE), null, null, null, null },

				{
						"m_refreshButton", // Event name
						new Integer(GPSINFORMATION), // Guiupdater rule name
						null, // Screen to display
						null, // Event to trigger after display
						"resetFlag", // Primlet method (this is the actual
						// method which does the work).
						Boolean.TRUE }, // Argument(s)

				{
						"m_refreshButton",
						new Integer(GPSCHANNELTABLE),
						null,
						null,
						null,
						null }
				};

		// The method names here are looked up by name at run time, so renaming
		// updateGPSInformation or updateGPSChannelTable on the screen breaks the update silently.
		m_guiUpdaterRulesTable = new Object[][] {
			
			
				// Rule for filling Position data
				{
						new Integer(GPSINFORMATION), // Ruleset
						"updateGPSInformation", // Method to execute
						new String[] { "-1" } }, // Callbacks to execute

				// Rule for filling Configurations GPS Channel Table
				{
						new Integer(GPSCHANNELTABLE), // Ruleset
						"updateGPSChannelTable", // Method to execute
						new String[] { "-1" } } // Callbacks to execute
		};

		Audit.audit(1010, FILE, "Exit constructor()");

	}
}
