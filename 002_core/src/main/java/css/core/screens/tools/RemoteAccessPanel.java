package css.core.screens.tools;

import static css.core.util.component.CSSExtendedUIFields.ICON_DEFAULT;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.tables.CoreOidTable;
import css.core.util.Alarm;
import css.core.util.Alarmable;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.component.CSSExtendedUIFields;
import css.core.util.component.CSSExtendedUIFields.ExtendedButtonPanel;
import css.core.util.component.CSSExtendedUIFields.ExtendedCheckBoxesPanel;
import css.core.util.component.CSSExtendedUIFields.ExtendedComboBox;
import css.core.util.component.CSSExtendedUIFields.ExtendedIntegerTextField;
import css.core.util.component.CSSExtendedUIFields.ExtendedLabel;
import css.core.util.component.CSSExtendedUIFields.UIExtendable;
import css.core.util.component.CSSExtendedUIFields.UIExtendableButtonPanelType;
import css.core.util.component.CSSExtendedUIFields.UIExtendableCheckBoxesPanelType;
import css.core.util.component.CSSExtendedUIFields.UIExtendableComboBoxType;
import css.core.util.component.CSSExtendedUIFields.UIExtendableIntegerTextFieldType;
import css.core.util.component.CSSExtendedUIFields.UIExtendableLabelType;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 * Each write or key regeneration runs a blocking sequence. The calling thread takes the monitor of
 * m_panParent.m_oLocker, starts an Alarm and calls wait. The alarm's endOfAlarm takes the same
 * monitor and calls notify. This works because Object.wait releases the monitor while it waits.
 * Throughout, a service state of 1 means enabled or running and 2 means disabled or stopped.
 */
public class RemoteAccessPanel extends JPanel implements CssConstants,
		CssErrorCodes, CoreOidTable 
{
	/************************************************************************
	 * $DOCS$ Public constants.
	 ************************************************************************/
	/***** constants *****/
	public static final String TAB_NAME = "Remote Access Configuration";

	/************************************************************************
	 * $DOCS$ Private constants.
	 ************************************************************************/
	private static final long serialVersionUID = 1L;

	/** Logger. */
	private static final CssLogger LOG = CssLogger
			.getCssLogger(RemoteAccessPanel.class);
	/**
	 * Name passed to the logger for the constructor, and used as the source text in every
	 * Audit.audit call.
	 */
	private static final String FILE = "RemoteAccessPanel";
	/**
	 * Button labels for every requested-state panel, through c_mapNmaEnableDisableButtons. They
	 * also begin the enable and disable failure messages.
	 */
	private static final String ENABLE = "Enable";
	private static final String DISABLE = "Disable";
	/**
	 * Texts shown by the actual-state labels. c_mapLabelProperties gives each one its colour, and
	 * the dependency handlers compare the SSH label against "On" ignoring case.
	 */
	private static final String ON = "On";
	private static final String OFF = "Off";
	private static final String N_A = "N/A";
	/**
	 * Device codes for a requested state: 1 is enabled and 2 is disabled. Every requested-state
	 * panel stores one of these, and setRequestedServiceStateCurrentAndSaved replaces any other
	 * value with the panel default.
	 */
	private static final int NMA_ENABLED = 1;
	private static final int NMA_DISABLED = 2;
	/**
	 * Same codes as NMA_ENABLED and NMA_DISABLED. Here they are read as running and stopped for
	 * actual states.
	 */
	private static final int NMA_ON = 1;
	private static final int NMA_OFF = 2;
	/**
	 * String form of NMA_ENABLED, that is "1". It is the value sent with every restart command in
	 * doServicesRestart.
	 */
	private static final String NMA_RESTART_FLAG = NMA_ENABLED + "";

	/**
	 * Key of the single rule row in the restart and SSH requested-state commands. The same key is
	 * passed to processSyncRequest, so the handler looks up that row.
	 */
	private static final int SERVICES_RESTART_KEY = 1;
	/**
	 * Service names that setActualServiceStateByName matches to choose a label. The alarms and
	 * getAllServicesActualStates pass these exact constants back, so any other string is silently
	 * ignored.
	 */
	private static final String SECURE_SHELL = "Secure Shell";
	private static final String SECURE_TERMINAL = "Secure Terminal";
	private static final String SECURE_FTP = "Secure FTP";
	private static final String TELNET = "TELNET";
	private static final String CLEAR_FTP = "Clear FTP";
	/**
	 * Starts with a space so an operation word can be put in front of it directly. For example,
	 * "Restart" plus this gives "Restart operation failed for the following services: ".
	 */
	private static final String OPERATION_FAILED = " operation failed for the following services: ";
	private static final String RESTART_OPERATION_FAIL = "Restart"
			+ OPERATION_FAILED;
	private static final String ENABLE_OPERATION_FAIL = ENABLE
			+ OPERATION_FAILED;
	private static final String DISABLE_OPERATION_FAIL = DISABLE
			+ OPERATION_FAILED;

	/**
	 * Polling step and give-up time for enable/disable alarms. The timeout is compared against
	 * differences of System.currentTimeMillis, so it is in milliseconds.
	 */
	private static final int ENABLE_OPERATION_POLLING_INTERVAL = 1000;
	private static final int ENABLE_OPERATION_POLLING_TIMEOUT = 5000;

	/**
	 * Same pair for restart alarms. With 1000 and 5000, a service that never comes up is polled
	 * until a step finds 5000 ms have passed since the alarm object was built.
	 */
	private static final int RESTART_OPERATION_POLLING_INTERVAL = 1000;
	private static final int RESTART_OPERATION_POLLING_TIMEOUT = 5000;

	/**
	 * Central Authentication Constants.
	 * 
	 */
	private static final String CENTRAL_AUTHENTICATION = "Central Authentication";

	/**
	 * Label for the RADIUS mode combo box, whose choices come from c_mapRadiusTypes. The default 0
	 * selects the "None" entry.
	 */
	private static final String RADIUS_TYPE = "Authentication Service";
	private static final int RADIUS_TYPE_DEFAULT = 0;
	private static final String RADIUS_TYPE_TOOLTIP = "Central"
			+ " Authentication Service Support configuration.";
	private static final String RADIUS_TYPE_STATUS = "Configure Central"
			+ " Authentication Service Support.";
	/**
	 * The cache size field accepts 0 to 6 and starts at 2.
	 */
	private static final String CACHE_SIZE = "Local Cache Size";
	private static final int CACHE_SIZE_DEFAULT = 2;
	private static final int CACHE_SIZE_MIN = 0;
	private static final int CACHE_SIZE_MAX = 6;
	private static final String CACHE_SIZE_TOOLTIP = "Central"
			+ " Authentication Service device's local credential cache size.";
	private static final String CACHE_SIZE_STATUS = "Number of entries in"
			+ " the device's local credential cache.";

	/**
	 * Clear Services Constants
	 * 
	 */
	private static final String CLEAR_SERVICES = "Clear Services";
	/**
	 * Telnet requested state starts as Enabled, the same NMA_ENABLED value the constructor gives
	 * m_panTelnetAccess.
	 */
	private static final String TELNET_ACCESS_ACT = TELNET + " (Actual)";
	private static final String TELNET_ACCESS_REQ = TELNET + " (Requested)";
	private static final int TELNET_ACCESS_DEFAULT = NMA_ENABLED;
	private static final String TELNET_ACCESS_ACT_TOOLTIP = TELNET
			+ " Service Operational status.";
	private static final String TELNET_ACCESS_REQ_TOOLTIP = TELNET
			+ " Service Requested state.";
	private static final String TELNET_ACCESS_REQ_STATUS = "Configure "
			+ TELNET_ACCESS_REQ_TOOLTIP;

	/**
	 * Clear FTP requested state also starts as Enabled. handleSftpStateDependencies forces it back
	 * to 1 whenever its control is locked.
	 */
	private static final String CLEAR_FTP_ACCESS_ACT = "FTP (Actual)";
	private static final String CLEAR_FTP_ACCESS_REQ = "FTP (Requested)";
	private static final int CLEAR_FTP_ACCESS_DEFAULT = NMA_ENABLED;
	private static final String CLEAR_FTP_ACCESS_ACT_TOOLTIP = "FTP"
			+ " Service Operational status.";
	private static final String CLEAR_FTP_ACCESS_REQ_TOOLTIP = "FTP"
			+ " Service Requested state.";
	private static final String CLEAR_FTP_ACCESS_REQ_STATUS = "Configure "
			+ CLEAR_FTP_ACCESS_REQ_TOOLTIP;

	/**
	 * Ssh Services Constants
	 * 
	 */
	private static final String SSH = "Secure Shell Services";
	/**
	 * The SSH requested state starts as Disabled. handleSecureShellStateDependencies then keeps
	 * Secure Terminal, Secure FTP and Regenerate Keys disabled.
	 */
	private static final String SSH_ACCESS_ACT = "Secure Shell Service (Actual)";
	private static final String SSH_ACCESS_REQ = "Secure Shell Service (Requested)";
	private static final int SSH_ACCESS_DEFAULT = NMA_DISABLED;
	private static final String SSH_ACCESS_ACT_TOOLTIP = "Secure Shell "
			+ "Service Operational status.";
	private static final String SSH_ACCESS_REQ_TOOLTIP = "Secure Shell "
			+ "Service Requested state.";
	private static final String SSH_ACCESS_REQ_STATUS = "Configure "
			+ SSH_ACCESS_REQ_TOOLTIP;
	/**
	 * Regenerate Keys texts. The button is enabled only while SSH is requested Enabled and its
	 * actual label reads On.
	 */
	private static final String REGENERATE_KEYS_BUTTON = "Regenerate Keys";
	private static final String REGENERATE_KEYS_TOOLTIP = "Regenerate keys for Secure Shell Service.";
	private static final String REGENERATE_KEYS_STATUS = "Click this button"
			+ " to regenerate Secure Shell Service keys.";
	/**
	 * Popup texts for handleRegenerateKeys. The disable message is shown when stopping SSH fails.
	 * The enable message is shown when starting it again fails.
	 */
	private static final String SSH_KEYS_REGENERATION_SUCCESS = "Secure Shell Keys were regenerated successfully.";
	private static final String SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_ENABLE_SSH_SERVICE = "CSS is unable to Enable the "
			+ "Secure Shell Service. Secure Shell Keys regeneration failed.";
	private static final String SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_DISABLE_SSH_SERVICE = "CSS is unable to Disable "
			+ "Secure Shell Service. Secure Shell Keys regeneration failed.";
	private static final int SSH_KEYS_REGENERATION_OPERATION_POLLING_INTERVAL = 1000;
	private static final int SSH_KEYS_REGENERATION_OPERATION_POLLING_TIMEOUT = 5000;

	/**
	 * Secure Terminal starts Disabled. Its requested value only reaches the device through
	 * isServiceEnableOrDisableRequired's SSH-dependent rule.
	 */
	private static final String SECURE_TERM_ACCESS_ACT = "Secure Terminal (Actual)";
	private static final String SECURE_TERM_ACCESS_REQ = "Secure Terminal (Requested)";
	private static final int SECURE_TERM_ACCESS_DEFAULT = NMA_DISABLED;
	private static final String SECURE_TERM_ACCESS_ACT_TOOLTIP = "Secure Terminal "
			+ "Operational status.";
	private static final String SECURE_TERM_ACCESS_REQ_TOOLTIP = "Secure Terminal "
			+ "Service Requested state.";
	private static final String SECURE_TERM_ACCESS_REQ_STATUS = "Configure "
			+ SECURE_TERM_ACCESS_REQ_TOOLTIP;

	/**
	 * Secure FTP starts Disabled. Its requested state, together with SSH, decides whether Clear
	 * FTP can be edited.
	 */
	private static final String SECURE_FTP_ACCESS_ACT = "Secure FTP (Actual)";
	private static final String SECURE_FTP_ACCESS_REQ = "Secure FTP (Requested)";
	private static final int SECURE_FTP_ACCESS_DEFAULT = NMA_DISABLED;
	private static final String SECURE_FTP_ACCESS_ACT_TOOLTIP = "Secure FTP "
			+ "Operational status.";
	private static final String SECURE_FTP_ACCESS_REQ_TOOLTIP = "Secure FTP "
			+ "Requested state.";
	private static final String SECURE_FTP_ACCESS_REQ_STATUS = "Configure"
			+ " Secure FTP Service Requested state.";

	private static final String SSH_PORT = "Service Port";
	/**
	 * Port 22, with an allowed range of 1 to 65535. The field is disabled and read-only, and
	 * handleRead resets its current value to 22.
	 */
	private static final int SSH_PORT_DEFAULT = 22;
	private static final int SSH_PORT_MIN = 1;
	private static final int SSH_PORT_MAX = 65535;
	private static final String SSH_PORT_TOOLTIP = "Secure Shell Service Port.";
	private static final String SSH_PORT_STATUS = "Configure "
			+ SSH_PORT_TOOLTIP;

	private static final String SSH_ENCODING_TYPE = "Service Encryption";
	/**
	 * Checkbox labels for the encryption choices. validateSshCheckBoxGroups treats a panel value
	 * of 0 as no choice made.
	 */
	private static final String[] SSH_ENCODING_TYPES = { "None (Clear Text)",
			"3DES-CBC", "DES-CBC", "AES-CBC-128", "BLOWFISH-CBC",
			"CAST-CBC-128", "ARCFOUR", };

	/**
	 * Current value given to the encryption panel at construction.
	 * setSshPortMacAndEncodingDefaults restores it on every read.
	 */
	private static final int SSH_ENCODING_TYPE_DEFAULT = 8;
	private static final String SSH_ENCODING_TYPE_TOOLTIP = "Secure Shell "
			+ "Service Encryption Type.";
	private static final String SSH_ENCODING_TYPE_STATUS = "Configure "
			+ SSH_ENCODING_TYPE_TOOLTIP;

	private static final String SSH_MAC_TYPE = "Message Authentication Code";
	/**
	 * Checkbox labels for the MAC choices. A panel value of 0 fails validation while SSH is
	 * requested Enabled.
	 */
	private static final String[] SSH_MAC_TYPES = { "None", "SHA1", "SHA1-96",
			"MD5", "MD5-96", };

	/**
	 * Current value given to the MAC panel at construction and restored by
	 * setSshPortMacAndEncodingDefaults.
	 */
	private static final int SSH_MAC_TYPE_DEFAULT = 4;
	private static final String SSH_MAC_TYPE_TOOLTIP = "Secure Shell Service "
			+ "Message Authentication Code Type.";
	private static final String SSH_MAC_TYPE_STATUS = "Configure "
			+ SSH_MAC_TYPE_TOOLTIP;

	/**
	 * LOGIN SETTINGS Constants
	 */
	private static final String LOGIN_SESSION = "Login Session";
	/**
	 * Idle timeout in seconds, from 0 to 65535, with a default of 0.
	 */
	private static final String LOGIN_TIMEOUT = "Session Timeout [sec]";
	private static final int LOGIN_TIMEOUT_DEFAULT = 0;
	private static final int LOGIN_TIMEOUT_MIN = 0;
	private static final int LOGIN_TIMEOUT_MAX = 65535;
	private static final String LOGIN_TIMEOUT_TOOLTIP = "Idle Session Timeout "
			+ "time.";
	private static final String LOGIN_TIMEOUT_STATUS = "Number of seconds"
			+ " before an idle client is disconnected.";

	private static final String LOGIN_ATTEMPTS = "Authentication Attempts";
	/**
	 * Allowed authentication attempts, from 1 to 10, with a default of 3.
	 */
	private static final int LOGIN_ATTEMPTS_DEFAULT = 3;
	private static final int LOGIN_ATTEMPTS_MIN = 1;
	private static final int LOGIN_ATTEMPTS_MAX = 10;
	private static final String LOGIN_ATTEMPTS_TOOLTIP = "Login Session Maximum "
			+ "Authentication Attempts.";
	private static final String LOGIN_ATTEMPTS_STATUS = "Maximum Authentication "
			+ "Attempts before device initiates protection against "
			+ "intrusion.";

	private static final String LOGIN_LOCKOUT = "Session Lockout Time [sec]";
	/**
	 * Lockout time in seconds, from 0 to 65535, with a default of 900.
	 */
	private static final int LOGIN_LOCKOUT_DEFAULT = 900;
	private static final int LOGIN_LOCKOUT_MIN = 0;
	private static final int LOGIN_LOCKOUT_MAX = 65535;
	private static final String LOGIN_LOCKOUT_TOOLTIP = "Login Session "
			+ "Lockout Time.";
	private static final String LOGIN_LOCKOUT_STATUS = "Lockout time for an "
			+ "account that has previously exceeded the maximum Authentication "
			+ "Attempts.";

	private static final String LOGIN_DELAY = "Failed Login Delay [sec]";
	/**
	 * Delay between failed logins in seconds, from 1 to 10, with a default of 5.
	 */
	private static final int LOGIN_DELAY_DEFAULT = 5;
	private static final int LOGIN_DELAY_MIN = 1;
	private static final int LOGIN_DELAY_MAX = 10;
	private static final String LOGIN_DELAY_TOOLTIP = "Failed Login Delay.";
	private static final String LOGIN_DELAY_STATUS = "Delay between failed "
			+ "login attempts.";

	/**
	 * Maps the text shown by an actual-state label to its colour: On is green, Off is red and N/A
	 * is black.
	 */
	private static final HashMap<String, Color> c_mapLabelProperties;
	/**
	 * RADIUS codes mapped to display names. The combo box uses it, and translateRadiusType uses it
	 * when exporting names.
	 */
	private static final LinkedHashMap<Integer, String> c_mapRadiusTypes;
	static {
		c_mapLabelProperties = new HashMap<String, Color>();
		c_mapLabelProperties.put(ON, UIExtendableLabelType.COLOR_GREEN);
		c_mapLabelProperties.put(OFF, UIExtendableLabelType.COLOR_RED);
		c_mapLabelProperties.put(N_A, UIExtendableLabelType.COLOR_BLACK);

		c_mapRadiusTypes = new LinkedHashMap<Integer, String>();
		// Keys are compared with equals, so a lookup with any Integer of the same value finds the
		// entry.
		c_mapRadiusTypes.put(new Integer(0), "None");
		c_mapRadiusTypes.put(new Integer(1), "RADIUS-PAP");
		c_mapRadiusTypes.put(new Integer(2), "RADIUS-CHAP");
	}

	/**
	 * Choices for every requested-state button panel. A LinkedHashMap iterates in insertion order,
	 * so Enable comes before Disable.
	 */
	private static final LinkedHashMap<Integer, String> c_mapNmaEnableDisableButtons;
	static {
		c_mapNmaEnableDisableButtons = new LinkedHashMap<Integer, String>();
		c_mapNmaEnableDisableButtons.put(new Integer(NMA_ENABLED), ENABLE);
		c_mapNmaEnableDisableButtons.put(new Integer(NMA_DISABLED), DISABLE);
	}

	/************************************************************************
	 * $DOCS$ Private properties.
	 ************************************************************************/

	/** Sub-panels. */
	private JPanel m_panCentralAuthentication;
	private JPanel m_panClearServices;
	private JPanel m_panSsh;
	private JPanel m_panLoginSetting;

	/** Central Configuration component. */
	private JLabel m_labRadiusType;
	/**
	 * Central authentication editors. The m_vo fields keep both a saved and a current value, set
	 * by the update and load methods.
	 */
	private UIExtendableComboBoxType m_voRadiusType;
	private JLabel m_labCacheSize;
	private UIExtendableIntegerTextFieldType m_voCacheSize;

	/** Clear Services Components. */
	private JLabel m_labTelnetAccessReq;
	private JLabel m_labTelnetAccessActDesc;
	/**
	 * Actual Telnet state reported by the device. It starts as N/A and only changes through
	 * setActualServiceState.
	 */
	private UIExtendableLabelType m_labTelnetAccessActValue;
	/**
	 * Requested Telnet state, 1 or 2. It starts at 1 and has no listener attached.
	 */
	private UIExtendableButtonPanelType m_panTelnetAccess;

	private JLabel m_labClearFtpAccessReq;
	private JLabel m_labClearFtpAccessActDesc;
	/**
	 * Actual Clear FTP state label and the requested panel. The requested panel is enabled or
	 * locked by handleSftpStateDependencies.
	 */
	private UIExtendableLabelType m_labClearFtpAccessActValue;
	private UIExtendableButtonPanelType m_panClearFtpAccess;

	/** SSH Services Components. */
	private JLabel m_labSshServReq;
	private JLabel m_labSshServActDesc;
	/**
	 * Actual SSH state label. Its text "On" is what the SSH and SFTP dependency handlers test.
	 */
	private UIExtendableLabelType m_labSshServActValue;
	/**
	 * Requested SSH state. Its value decides which dependent controls are enabled, the restart
	 * decision and the MAC/encoding validation.
	 */
	private UIExtendableButtonPanelType m_panSshAccess;

	private JLabel m_labSecureTermReq;
	private JLabel m_labSecureTermActDesc;
	/**
	 * Actual Secure Terminal state label and the requested panel. The panel is enabled only while
	 * SSH is requested Enabled.
	 */
	private UIExtendableLabelType m_labSecureTermActValue;
	private UIExtendableButtonPanelType m_panSecureTermAccess;

	private JLabel m_labSecureFtpReq;
	private JLabel m_labSecureFtpActDesc;
	/**
	 * Actual Secure FTP state label and the requested panel. Its listener re-runs the Clear FTP
	 * dependency.
	 */
	private UIExtendableLabelType m_labSecureFtpActValue;
	private UIExtendableButtonPanelType m_panSecureFtpAccess;

	private JLabel m_labSshPort;
	/**
	 * SSH port field. It is shown but never editable from this panel.
	 */
	private UIExtendableIntegerTextFieldType m_voSshPort;

	private JLabel m_labSshEncodingType;
	/**
	 * Encryption checkbox panel. Its current value is 0 when nothing is selected, according to
	 * validateSshCheckBoxGroups.
	 */
	private UIExtendableCheckBoxesPanelType m_panSshEncodingType;

	private JLabel m_labSshMacType;
	/**
	 * MAC checkbox panel. It is validated together with the encryption panel.
	 */
	private UIExtendableCheckBoxesPanelType m_panSshMacType;

	/** Login settings Components. */
	private JLabel m_labLoginTimeout;
	private UIExtendableIntegerTextFieldType m_voLoginTimeout;
	private JLabel m_labLoginAttempts;
	private UIExtendableIntegerTextFieldType m_voLoginAttempts;
	private JLabel m_labLoginLockout;
	private UIExtendableIntegerTextFieldType m_voLoginLockout;
	private JLabel m_labLoginDelay;
	private UIExtendableIntegerTextFieldType m_voLoginDelay;

	/** Regenerate Keys button. */
	private JButton m_butRegenerateKeys;

	/** Write button. */
	public JButton m_butWrite;

	/** Left column. */
	private JPanel m_panLeft;

	/** Right column. */
	private JPanel m_panRight;

	/** Local listener to notify status bar text component. */
	private StatusBarListener m_oStatusBarListener;

	/** Reference to remote access panel owner */
	private RemoteAccessLoginBannerScreenProxy m_panParent;

	/** Reference to handle radio buttons dependencies */
	private SshReqStateRadioButtonListener m_oSshReqStateRadioButtonListener;
	/**
	 * Listeners created once in the constructor. The two radio-button listeners keep a dummy
	 * source button so that refireAllScreenDependencies can replay them.
	 */
	private SftpReqStateRadioButtonListener m_oSftpReqStateRadioButtonListener;
	private SshEncodingAndMacTypeListener m_oSshEncodingAndMacTypeListener;
	private RegenerateKeysButtonListener m_oRegenerateKeysButtonListener;

	/** Fields groups */
	private Vector<UIExtendable> m_listCentralAuthFields;
	/**
	 * Field groups collected from each titled sub-panel in buildScreen. The change checks combine
	 * different groups for each kind of service.
	 */
	private Vector<UIExtendable> m_listSecureShellServFields;
	private Vector<UIExtendable> m_listClearServFields;
	private Vector<UIExtendable> m_listLoginSessionFields;
	/**
	 * Union of all four groups. It is used for validation, restore, store-as-saved, the
	 * whole-screen change check and initialize.
	 */
	private Vector<UIExtendable> m_listAllUIFields;

	/**
	 * Created in buildScreen and shared by every operation started from this panel. It collects
	 * failure text across the enable/disable pass and the restart pass of one write.
	 */
	private TimeOperations m_oTimeOperations;

	/************************************************************************
	 * $DOCS$ Constructors
	 ************************************************************************/

	/**
	 * Constructs Screen Panel to be used by parent screen.
	 */
	public RemoteAccessPanel()
	{
		super();
		// Only creates the components with their defaults. Layout, status-bar hooks and field
		// groups wait for buildScreen, which needs the parent and the status bar.
		LOG.enter(FILE);

		m_panCentralAuthentication = new JPanel();
		m_labRadiusType = new JLabel(RADIUS_TYPE, ICON_DEFAULT,
				SwingConstants.LEADING);
		// Starts on key 0, the "None" entry.
		m_voRadiusType = new ExtendedComboBox(c_mapRadiusTypes,
				RADIUS_TYPE_DEFAULT);
		m_labCacheSize = new JLabel(CACHE_SIZE, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_voCacheSize = new ExtendedIntegerTextField(CACHE_SIZE_DEFAULT,
				CACHE_SIZE_MIN, CACHE_SIZE_MAX);

		m_panClearServices = new JPanel();
		m_labTelnetAccessReq = new JLabel(TELNET_ACCESS_REQ, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_labTelnetAccessActDesc = new JLabel(TELNET_ACCESS_ACT, ICON_DEFAULT,
				SwingConstants.LEADING);
		// Actual-state labels start as N/A until a device read reports a state.
		m_labTelnetAccessActValue = new ExtendedLabel(c_mapLabelProperties,
				N_A);
		// Telnet and Clear FTP requested panels start at Enabled (1). The three secure shell
		// panels below start at Disabled (2).
		m_panTelnetAccess = new ExtendedButtonPanel(c_mapNmaEnableDisableButtons,
				NMA_ENABLED);

		m_labClearFtpAccessReq = new JLabel(CLEAR_FTP_ACCESS_REQ, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_labClearFtpAccessActDesc = new JLabel(CLEAR_FTP_ACCESS_ACT,
				ICON_DEFAULT, SwingConstants.LEADING);
		m_labClearFtpAccessActValue = new ExtendedLabel(c_mapLabelProperties,
				N_A);
		m_panClearFtpAccess = new ExtendedButtonPanel(c_mapNmaEnableDisableButtons,
				NMA_ENABLED);

		m_panSsh = new JPanel();
		m_labSshServReq = new JLabel(SSH_ACCESS_REQ, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_labSshServActDesc = new JLabel(SSH_ACCESS_ACT, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_labSshServActValue = new ExtendedLabel(c_mapLabelProperties, N_A);
		m_panSshAccess = new ExtendedButtonPanel(c_mapNmaEnableDisableButtons,
				NMA_DISABLED);

		m_labSecureTermReq = new JLabel(SECURE_TERM_ACCESS_REQ, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_labSecureTermActDesc = new JLabel(SECURE_TERM_ACCESS_ACT,
				ICON_DEFAULT, SwingConstants.LEADING);
		m_labSecureTermActValue = new ExtendedLabel(c_mapLabelProperties, N_A);
		m_panSecureTermAccess = new ExtendedButtonPanel(
				c_mapNmaEnableDisableButtons, NMA_DISABLED);

		m_labSecureFtpReq = new JLabel(SECURE_FTP_ACCESS_REQ, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_labSecureFtpActDesc = new JLabel(SECURE_FTP_ACCESS_ACT,
				ICON_DEFAULT, SwingConstants.LEADING);
		m_labSecureFtpActValue = new ExtendedLabel(c_mapLabelProperties, N_A);
		m_panSecureFtpAccess = new ExtendedButtonPanel(c_mapNmaEnableDisableButtons,
				NMA_DISABLED);

		m_labSshPort = new JLabel(SSH_PORT, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_voSshPort = new ExtendedIntegerTextField(SSH_PORT_DEFAULT,
				SSH_PORT_MIN, SSH_PORT_MAX);

		// Created with only the default icon and no text. The MAC title comes from the titled
		// border that buildSshPanel puts on the checkbox panel.
		m_labSshMacType = new JLabel(ICON_DEFAULT,
				SwingConstants.LEADING);
		m_panSshMacType = new ExtendedCheckBoxesPanel(SSH_MAC_TYPES,
				SSH_MAC_TYPE_DEFAULT);

		m_labSshEncodingType = new JLabel(ICON_DEFAULT,
				SwingConstants.LEADING);
		m_panSshEncodingType = new ExtendedCheckBoxesPanel(SSH_ENCODING_TYPES,
				3, SSH_ENCODING_TYPE_DEFAULT);

		m_panLoginSetting = new JPanel();
		m_labLoginTimeout = new JLabel(LOGIN_TIMEOUT, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_voLoginTimeout = new ExtendedIntegerTextField(LOGIN_TIMEOUT_DEFAULT,
				LOGIN_TIMEOUT_MIN, LOGIN_TIMEOUT_MAX);
		m_labLoginAttempts = new JLabel(LOGIN_ATTEMPTS, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_voLoginAttempts = new ExtendedIntegerTextField(LOGIN_ATTEMPTS_DEFAULT,
				LOGIN_ATTEMPTS_MIN, LOGIN_ATTEMPTS_MAX);
		m_labLoginLockout = new JLabel(LOGIN_LOCKOUT, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_voLoginLockout = new ExtendedIntegerTextField(LOGIN_LOCKOUT_DEFAULT,
				LOGIN_LOCKOUT_MIN, LOGIN_LOCKOUT_MAX);
		m_labLoginDelay = new JLabel(LOGIN_DELAY, ICON_DEFAULT,
				SwingConstants.LEADING);
		m_voLoginDelay = new ExtendedIntegerTextField(LOGIN_DELAY_DEFAULT,
				LOGIN_DELAY_MIN, LOGIN_DELAY_MAX);

		m_butRegenerateKeys = new JButton(REGENERATE_KEYS_BUTTON);
		// The write button is created with no text and no listener, and nothing in this class
		// configures it further.
		m_butWrite = new JButton();

		m_panLeft = new JPanel();
		m_panRight = new JPanel();

		// Listeners are created here so buildSshPanel can attach them to the radio panels,
		// checkboxes and button.
		m_oSshReqStateRadioButtonListener = new SshReqStateRadioButtonListener();
		m_oSftpReqStateRadioButtonListener = new SftpReqStateRadioButtonListener();
		m_oSshEncodingAndMacTypeListener = new SshEncodingAndMacTypeListener();
		m_oRegenerateKeysButtonListener = new RegenerateKeysButtonListener();

		LOG.exit(FILE);
	}

	/************************************************************************
	 * $DOCS$ Public Methods.
	 ************************************************************************/

	public void buildScreen(RemoteAccessLoginBannerScreenProxy panParent,
			UIStatusBar barStatus) 
	{
		LOG.enter("buildScreen", new Object[] { panParent, barStatus });
		// The parent must be stored first. TimeOperations, the dependency handlers, the error
		// popups and the lock used by handleWrite all go through it.
		m_panParent = panParent;
		m_oTimeOperations = new TimeOperations(m_panParent);
		// The status-bar listener must exist before the build panel calls below, because each of
		// them registers components with it.
		m_oStatusBarListener = new StatusBarListener(barStatus);

		// Set overall panel.
		setLayout(new GridBagLayout());
		// One GridBagConstraints object is reused for every placement, so each placement resets
		// anchor, grid position and insets.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		Insets insets = null;

		// Build Left panel with Secure Shell Services.
		m_panLeft.setLayout(new GridBagLayout());
		// The left column holds only the secure shell sub-panel, anchored to the top so the taller
		// right column does not stretch it.
		buildSshPanel();
		insets = new Insets(4, 0, 0, 0);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panLeft.add(m_panSsh, gbc);

		// Add Left panel to parent panel.
		insets = new Insets(5, 5, 5, 5);
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = insets;
		this.add(m_panLeft, gbc);

		// Build right panel with Central Authentication, Clear Services
		// and Login Session panels.
		m_panRight.setLayout(new GridBagLayout());
		// The right column stacks Central Authentication, Clear Services and Login Session, each
		// anchored north-west.
		buildCentralAuthenticationPanel();
		insets = new Insets(4, 0, 5, 0);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panRight.add(m_panCentralAuthentication, gbc);
		
		buildClearServicesPanel();
		insets = new Insets(5, 0, 5, 0);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		// Row 1 of the right column stays empty. GridBagLayout gives an empty row no height, so
		// Clear Services sits directly under Central Authentication.
		gbc.gridy = 2;
		gbc.insets = insets;
		m_panRight.add(m_panClearServices, gbc);
		
		buildLoginSettingPanel();
		insets = new Insets(5, 0, 5, 0);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = insets;
		m_panRight.add(m_panLoginSetting, gbc);
		
		// Add right panel to parent panel.
		insets = new Insets(5, 5, 5, 5);
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = insets;
		this.add(m_panRight, gbc);

		// Groups are collected only after every sub-panel is filled, so each group gets the
		// extended fields placed in its container.
		m_listCentralAuthFields = new Vector<UIExtendable>();
		m_listSecureShellServFields = new Vector<UIExtendable>();
		m_listClearServFields = new Vector<UIExtendable>();
		m_listLoginSessionFields = new Vector<UIExtendable>();
		
		CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panCentralAuthentication, 
				m_listCentralAuthFields);
		CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panSsh, 
				m_listSecureShellServFields);
		CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panClearServices, 
				m_listClearServFields);
		CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panLoginSetting, 
				m_listLoginSessionFields);
		
		// The union holds central authentication, secure shell, clear services and login session
		// fields, in that order.
		m_listAllUIFields = new Vector<UIExtendable>();
		m_listAllUIFields.addAll(m_listCentralAuthFields);
		m_listAllUIFields.addAll(m_listSecureShellServFields);
		m_listAllUIFields.addAll(m_listClearServFields);
		m_listAllUIFields.addAll(m_listLoginSessionFields);

		LOG.exit("buildScreen");
	}

	/**
	 * This method populates Central Authentication panel.
	 */
	private void buildCentralAuthenticationPanel() 
	{
		// Two rows, each a label in column 0 and an editor in column 1. Each editor registers its
		// status text and gets its label through setLabelForComponent.
		LOG.enter("buildCentralAuthenticationPanel");

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// weightx 1.0 on every cell lets both columns share any extra width.
		gbc.weightx = 1.0d;
		Insets insets = null;

		// Build Central Authentication panel.
		m_panCentralAuthentication.setLayout(new GridBagLayout());
		m_panCentralAuthentication.setBorder(BorderFactory
				.createTitledBorder(CENTRAL_AUTHENTICATION));

		// Radius Type panel.
		insets = new Insets(3, 5, 7, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panCentralAuthentication.add(m_labRadiusType, gbc);
		m_labRadiusType.setToolTipText(RADIUS_TYPE_TOOLTIP);

		insets = new Insets(3, 10, 7, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panCentralAuthentication.add(m_voRadiusType.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(
				m_voRadiusType.getJComponent(),
				RADIUS_TYPE_STATUS);
		m_voRadiusType.setLabelForComponent(m_labRadiusType);

		// Cache Size panel.
		insets = new Insets(2, 5, 7, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = insets;
		m_panCentralAuthentication.add(m_labCacheSize, gbc);
		m_labCacheSize.setToolTipText(CACHE_SIZE_TOOLTIP);

		insets = new Insets(2, 10, 5, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = insets;
		m_panCentralAuthentication.add(m_voCacheSize.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(
				m_voCacheSize.getJComponent(),
				CACHE_SIZE_STATUS);
		// Numbers are right-aligned, as in the other integer fields of the screen.
		m_voCacheSize.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
		m_voCacheSize.setLabelForComponent(m_labCacheSize);
	
		LOG.exit("buildCentralAuthenticationPanel");
	}

	/**
	 * This method populates Ssh Configuration panel.
	 */
	private void buildSshPanel()
	{
		// Rows: 0 SSH actual, 1 SSH requested, 2 Regenerate Keys spanning both columns, 3 and 4
		// Secure Terminal actual and requested, 5 and 6 Secure FTP actual and requested, 7 port, 8
		// MAC, 9 encryption.
		LOG.enter("buildSshPanel");

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0d;
		Insets insets = null;

		// Build Secure Shell Services panel.
		m_panSsh.setLayout(new GridBagLayout());
		m_panSsh.setBorder(BorderFactory
				.createTitledBorder(SSH));

		// SSH Server ACT Status.
		insets = new Insets(2, 5, 2, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panSsh.add(m_labSshServActDesc, gbc);
		m_labSshServActDesc.setToolTipText(SSH_ACCESS_ACT_TOOLTIP);

		insets = new Insets(2, 5, 2, 5);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panSsh.add(m_labSshServActValue.getJComponent(), gbc);
		m_labSshServActValue.getJComponent().setToolTipText(SSH_ACCESS_ACT_TOOLTIP);
		
		// SSH Requested and Button Panel
		insets = new Insets(2, 5, 2, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = insets;
		m_panSsh.add(m_labSshServReq, gbc);
		m_labSshServReq.setToolTipText(SSH_ACCESS_REQ_TOOLTIP);

		// Two equal cells with 5-pixel gaps, one for each choice in c_mapNmaEnableDisableButtons.
		m_panSshAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
		m_panSshAccess.setLabelForComponent(m_labSshServReq);
		// Only the SSH and Secure FTP requested panels get action listeners. A Secure Terminal
		// change triggers no dependency update.
		m_panSshAccess.addActionListenerToComponents(m_oSshReqStateRadioButtonListener);
		m_panSshAccess.registerComponentsInStatusBarListener(
				m_oStatusBarListener, SSH_ACCESS_REQ_STATUS);

		insets = new Insets(2, 0, 2, 5);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = insets;
		m_panSsh.add(m_panSshAccess.getJComponent(), gbc);

		// Regenerate Keys Button
		insets = new Insets(5, 10, 5, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = insets;
		// The extra height and the two-column span apply only to the button. They are reset right
		// after it so later rows keep the defaults.
		gbc.ipady = 8;
		gbc.gridwidth = 2;
		m_panSsh.add(m_butRegenerateKeys, gbc);
		m_butRegenerateKeys.setToolTipText(REGENERATE_KEYS_TOOLTIP);
		m_oStatusBarListener.registerComponent(m_butRegenerateKeys,
				REGENERATE_KEYS_STATUS);
		// The listener also checks that the event source is this button before starting
		// regeneration.
		m_butRegenerateKeys.addActionListener(m_oRegenerateKeysButtonListener);
		gbc.ipady = 0;
		gbc.gridwidth = 1;
		
		// SECURE TERMINAL ACT Status.
		insets = new Insets(2, 5, 2, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = insets;
		m_panSsh.add(m_labSecureTermActDesc, gbc);
		m_labSecureTermActDesc
				.setToolTipText(SECURE_TERM_ACCESS_ACT_TOOLTIP);

		insets = new Insets(2, 5, 2, 5);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.insets = insets;
		m_panSsh.add(m_labSecureTermActValue.getJComponent(), gbc);
		m_labSecureTermActValue.getJComponent()
				.setToolTipText(SECURE_TERM_ACCESS_ACT_TOOLTIP);

		// SECURE TERMINAL REQ Status.
		insets = new Insets(2, 5, 2, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.insets = insets;
		m_panSsh.add(m_labSecureTermReq, gbc);
		m_labSecureTermReq.setToolTipText(SECURE_TERM_ACCESS_REQ_TOOLTIP);

		m_panSecureTermAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
		// Secure Terminal gets status text and a label but no listener.
		m_panSecureTermAccess.setLabelForComponent(m_labSecureTermReq);	
		m_panSecureTermAccess.registerComponentsInStatusBarListener(
				m_oStatusBarListener, SECURE_TERM_ACCESS_REQ_STATUS);

		insets = new Insets(2, 0, 2, 5);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.insets = insets;
		m_panSsh.add(m_panSecureTermAccess.getJComponent(), gbc);

		// SECURE FTP ACT Status.
		insets = new Insets(2, 5, 2, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.insets = insets;
		m_panSsh.add(m_labSecureFtpActDesc, gbc);
		m_labSecureFtpActDesc.setToolTipText(SECURE_FTP_ACCESS_ACT_TOOLTIP);

		insets = new Insets(2, 5, 2, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.insets = insets;
		m_panSsh.add(m_labSecureFtpActValue.getJComponent(), gbc);
		m_labSecureFtpActValue.setToolTipText(SECURE_FTP_ACCESS_ACT_TOOLTIP);

		// SECURE FTP REQ Status.
		insets = new Insets(2, 5, 2, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.insets = insets;
		m_panSsh.add(m_labSecureFtpReq, gbc);
		m_labSecureFtpReq.setToolTipText(SECURE_FTP_ACCESS_REQ_TOOLTIP);

		m_panSecureFtpAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
		m_panSecureFtpAccess.setLabelForComponent(m_labSecureFtpReq);
		m_panSecureFtpAccess.registerComponentsInStatusBarListener(
				m_oStatusBarListener, SECURE_FTP_ACCESS_REQ_STATUS);
		// Each change of the Secure FTP requested state re-runs the Clear FTP rule in
		// handleSftpStateDependencies.
		m_panSecureFtpAccess.addActionListenerToComponents(m_oSftpReqStateRadioButtonListener);

		insets = new Insets(2, 0, 2, 5);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 6;
		gbc.insets = insets;
		m_panSsh.add(m_panSecureFtpAccess.getJComponent(), gbc);

		// SSH Service Port panel
		insets = new Insets(5, 5, 5, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 7;
		gbc.insets = insets;
		m_panSsh.add(m_labSshPort, gbc);
		m_labSshPort.setToolTipText(SSH_PORT_TOOLTIP);
		m_voSshPort.getJComponent().setHorizontalAlignment(
				SwingConstants.RIGHT);

		insets = new Insets(2, 10, 2, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 7;
		gbc.insets = insets;
		m_panSsh.add(m_voSshPort.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voSshPort.getJComponent(),
				SSH_PORT_STATUS);
		
		m_voSshPort.setLabelForComponent(m_labSshPort);
		// The port is shown but cannot be enabled or edited here, and setPanelControlsEnabled
		// never touches it.
		m_voSshPort.setEnabled(false);
		m_voSshPort.setEditable(false);

		// SSH MAC panel
		insets = new Insets(1, 2, 2, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 8;
		gbc.insets = insets;
		// The icon-only label and the MAC panel share cell (0,8). The panel's 20-pixel left inset
		// leaves room for the icon.
		m_panSsh.add(m_labSshMacType, gbc);
		
		m_panSshMacType.getJComponent().setLayout(new FlowLayout());
		m_panSshMacType.getJComponent().setBorder(BorderFactory
				.createTitledBorder(SSH_MAC_TYPE));
		m_panSshMacType.registerComponentsInStatusBarListener(
				m_oStatusBarListener, SSH_MAC_TYPE_STATUS);
		// Every checkbox toggle re-runs the MAC and encryption validation through
		// m_oSshEncodingAndMacTypeListener.
		m_panSshMacType.addComponentsItemListeners(m_oSshEncodingAndMacTypeListener);

		insets = new Insets(1, 20, 2, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 8;
		// gridwidth stays 2 from here on, so the encryption label placed next also spans both
		// columns.
		gbc.gridwidth = 2;
		gbc.insets = insets;
		m_panSsh.add(m_panSshMacType.getJComponent(), gbc);
		m_panSshMacType.setToolTipText(SSH_MAC_TYPE_TOOLTIP);
		
		m_panSshMacType.setLabelForComponent(m_labSshMacType);
		// The MAC and encryption selections start disabled, and setPanelControlsEnabled never
		// enables them. They change only through device updates, handleRead defaults or loaded
		// properties.
		m_panSshMacType.setEnabled(false);

		// SSH Encoding panel
		insets = new Insets(0, 2, 2, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.insets = insets;
		m_panSsh.add(m_labSshEncodingType, gbc);

		m_panSshEncodingType.getJComponent().setBorder(BorderFactory
				.createTitledBorder(SSH_ENCODING_TYPE));
		m_panSshEncodingType.registerComponentsInStatusBarListener(
				m_oStatusBarListener, SSH_ENCODING_TYPE_STATUS);
		m_panSshEncodingType.addComponentsItemListeners(m_oSshEncodingAndMacTypeListener);

		insets = new Insets(0, 20, 2, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.gridwidth = 2;
		gbc.insets = insets;
		m_panSsh.add(m_panSshEncodingType.getJComponent(), gbc);
		m_panSshEncodingType.setToolTipText(SSH_ENCODING_TYPE_TOOLTIP);
		
		m_panSshEncodingType.setLabelForComponent(m_labSshEncodingType);
		m_panSshEncodingType.setEnabled(false);
		
		LOG.exit("buildSshPanel");
	}

	private void buildClearServicesPanel()
	{
		// Rows: Telnet actual, Telnet requested, FTP actual, FTP requested. Labels are anchored
		// east and values west, the reverse of the secure shell panel. No listeners are attached
		// here; Clear FTP's enabled state is driven from handleSftpStateDependencies.
		LOG.enter("buildClearServicesPanel");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0d;
		Insets insets = null;

		// Build Clear Services panel.
		m_panClearServices.setLayout(new GridBagLayout());
		m_panClearServices.setBorder(BorderFactory
				.createTitledBorder(CLEAR_SERVICES));
		
		// TELNET ACT Status.
		insets = new Insets(3, 5, 7, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panClearServices.add(m_labTelnetAccessActDesc, gbc);
		m_labTelnetAccessActDesc.setToolTipText(TELNET_ACCESS_ACT_TOOLTIP);

		insets = new Insets(3, 15, 7, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panClearServices.add(m_labTelnetAccessActValue.getJComponent(), gbc);
		m_labTelnetAccessActValue.setToolTipText(TELNET_ACCESS_ACT_TOOLTIP);

		// TELNET REQ Status.
		insets = new Insets(3, 5, 7, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = insets;
		m_panClearServices.add(m_labTelnetAccessReq, gbc);
		m_labTelnetAccessReq.setToolTipText(TELNET_ACCESS_REQ_TOOLTIP);
		
		m_panTelnetAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
		m_panTelnetAccess.setLabelForComponent(m_labTelnetAccessReq);
		m_panTelnetAccess.registerComponentsInStatusBarListener(m_oStatusBarListener, 
				TELNET_ACCESS_REQ_STATUS);

		insets = new Insets(3, 10, 7, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = insets;
		m_panClearServices.add(m_panTelnetAccess.getJComponent(), gbc);

		// Clear FTP ACT Status.
		insets = new Insets(3, 5, 7, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = insets;
		m_panClearServices.add(m_labClearFtpAccessActDesc, gbc);
		m_labClearFtpAccessActDesc.setToolTipText(CLEAR_FTP_ACCESS_ACT_TOOLTIP);

		insets = new Insets(3, 15, 7, 10);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = insets;
		m_panClearServices.add(m_labClearFtpAccessActValue.getJComponent(), gbc);
		m_labClearFtpAccessActValue.setToolTipText(CLEAR_FTP_ACCESS_ACT_TOOLTIP);

		// Clear FTP REQ Status.
		insets = new Insets(3, 5, 7, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = insets;
		m_panClearServices.add(m_labClearFtpAccessReq, gbc);
		m_labClearFtpAccessReq.setToolTipText(CLEAR_FTP_ACCESS_REQ_TOOLTIP);

		m_panClearFtpAccess.getJComponent().setLayout(new GridLayout(1, 2, 5, 5));
		m_panClearFtpAccess.setLabelForComponent(m_labClearFtpAccessReq);
		m_panClearFtpAccess.registerComponentsInStatusBarListener(m_oStatusBarListener, 
				CLEAR_FTP_ACCESS_REQ_STATUS);

		insets = new Insets(3, 10, 5, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.insets = insets;
		m_panClearServices.add(m_panClearFtpAccess.getJComponent(), gbc);

		LOG.exit("buildClearServicesPanel");
	}

	private void buildLoginSettingPanel() 
	{
		// Four numeric fields. Each is right-aligned and 10 columns wide so the column lines up.
		// All four are editable unless setPanelControlsEnabled(false) turns that off.
		LOG.enter("buildLoginSettingPanel");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0d;
		Insets insets = null;

		// Build Login Session panel.
		m_panLoginSetting.setLayout(new GridBagLayout());
		m_panLoginSetting.setBorder(BorderFactory
				.createTitledBorder(LOGIN_SESSION));

		// Session Timeout
		insets = new Insets(3, 5, 7, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panLoginSetting.add(m_labLoginTimeout, gbc);
		m_labLoginTimeout.setToolTipText(LOGIN_TIMEOUT_TOOLTIP);

		m_voLoginTimeout.getJComponent().setHorizontalAlignment(
				SwingConstants.RIGHT);
		m_voLoginTimeout.getJComponent().setColumns(10);
		insets = new Insets(3, 10, 7, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = insets;
		m_panLoginSetting.add(m_voLoginTimeout.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voLoginTimeout.getJComponent(),
				LOGIN_TIMEOUT_STATUS);
		m_voLoginTimeout.setLabelForComponent(m_labLoginTimeout);

		// Login Attempts
		insets = new Insets(2, 5, 7, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = insets;
		m_panLoginSetting.add(m_labLoginAttempts, gbc);
		m_labLoginAttempts.setToolTipText(LOGIN_ATTEMPTS_TOOLTIP);
		
		m_voLoginAttempts.getJComponent().setHorizontalAlignment(
				SwingConstants.RIGHT);
		m_voLoginAttempts.getJComponent().setColumns(10);
		insets = new Insets(2, 10, 7, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = insets;
		m_panLoginSetting.add(m_voLoginAttempts.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voLoginAttempts.getJComponent(),
				LOGIN_ATTEMPTS_STATUS);
		m_voLoginAttempts.setLabelForComponent(m_labLoginAttempts);
		
		// Session Lockout Time
		insets = new Insets(2, 5, 7, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = insets;
		m_panLoginSetting.add(m_labLoginLockout, gbc);
		m_labLoginLockout.setToolTipText(LOGIN_LOCKOUT_TOOLTIP);
		
		m_voLoginLockout.getJComponent().setHorizontalAlignment(
				SwingConstants.RIGHT);
		m_voLoginLockout.getJComponent().setColumns(10);
		insets = new Insets(2, 10, 7, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = insets;
		m_panLoginSetting.add(m_voLoginLockout.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voLoginLockout.getJComponent(),
				LOGIN_LOCKOUT_STATUS);
		m_voLoginLockout.setLabelForComponent(m_labLoginLockout);
		
		// Failed Login Delay
		insets = new Insets(2, 5, 7, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = insets;
		m_panLoginSetting.add(m_labLoginDelay, gbc);
		m_labLoginDelay.setToolTipText(LOGIN_DELAY_TOOLTIP);
		
		m_voLoginDelay.getJComponent().setHorizontalAlignment(
				SwingConstants.RIGHT);
		m_voLoginDelay.getJComponent().setColumns(10);
		insets = new Insets(2, 10, 7, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.insets = insets;
		m_panLoginSetting.add(m_voLoginDelay.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voLoginDelay.getJComponent(),
				LOGIN_DELAY_STATUS);
		m_voLoginDelay.setLabelForComponent(m_labLoginDelay);

		LOG.exit("buildLoginSettingPanel");
	}

	public void initialize()
	{
		LOG.enter("initialize");
		
		// Works on m_listAllUIFields, which exists only after buildScreen, so it must be called
		// after buildScreen.
		CSSExtendedUIFields.markAllFields(m_listAllUIFields, 2);
		
		LOG.exit("initialize");		
	}

	/**
	 * Returns true if any of Ssh configuration changed.
	 */
	private boolean isSecureShellServiceConfigurationChanged()
	{
		// A change in any secure shell, central authentication or login session field counts,
		// because all three groups feed the SSH restart decision.
		LOG.enter("isSecureShellServiceConfigurationChanged");
		
		boolean result = false;
		Vector<UIExtendable> listSecureShellFields = new 
			Vector<UIExtendable>();
		listSecureShellFields.addAll(m_listSecureShellServFields);
		listSecureShellFields.addAll(m_listCentralAuthFields);
		listSecureShellFields.addAll(m_listLoginSessionFields);
		result = CSSExtendedUIFields.isAnyFieldChanged(listSecureShellFields);
		
		LOG.exit("isSecureShellServiceConfigurationChanged", Boolean.valueOf(result));
		
		return result;
		
	}
	
	/**
	 * Returns true if any Clear Services configuration changed.
	 */
	private boolean isClearServicesConfigurationChanged()
	{
		// Only the shared central authentication and login session fields count. A Telnet or FTP
		// state change is handled by the enable/disable pass instead.
		LOG.enter("isClearServicesConfigurationChanged");
		
		boolean result = false;
		Vector<UIExtendable> listClearServicesFields = new 
			Vector<UIExtendable>();
		listClearServicesFields.addAll(m_listCentralAuthFields);
		listClearServicesFields.addAll(m_listLoginSessionFields);
		result = CSSExtendedUIFields.isAnyFieldChanged(listClearServicesFields);
		
		LOG.exit("isClearServicesConfigurationChanged");
		
		return result;
		
	}
	
	private boolean isTelnetRestartRequired()
	{
		// Restart only when Telnet's requested state is unchanged and Enabled; a requested state
		// that was just changed is left to the enable/disable pass. Example: Telnet stays Enabled
		// and Session Timeout changes from 0 to 300, giving true. Telnet switched to Disabled
		// gives false whatever else changed.
		LOG.enter("isTelnetRestartRequired");

		boolean result = false;
		if (null != m_panTelnetAccess)
		{
			Integer integerTelnetAccess = m_panTelnetAccess.getCurrentValue();
			if (!m_panTelnetAccess.isChanged() && (null != integerTelnetAccess) && 
					(NMA_ENABLED == integerTelnetAccess.intValue())) 
			{
				// If centralization or login session settings are changed while 
				// service is enabled then the restart is required
				result = isClearServicesConfigurationChanged();
			}
		}
		else
		{
			LOG.warn ("Error. m_panTelnetAccess is null.");
		}
				
		LOG.exit("isTelnetRestartRequired", Boolean.valueOf(result));

		return result;
	}

	private boolean isClearFtpRestartRequired()
	{
		// Same rule as isTelnetRestartRequired, applied to the Clear FTP requested panel.
		LOG.enter("isClearFtpRestartRequired");

		boolean result = false;
		if (null != m_panClearFtpAccess)
		{
			Integer integerClearFtpAccess = m_panClearFtpAccess.getCurrentValue();
			if (!m_panClearFtpAccess.isChanged() && (null != integerClearFtpAccess) && 
					(NMA_ENABLED == integerClearFtpAccess.intValue())) 
			{
				// If centralization or login session settings are changed while 
				// service is enabled then the restart is required
				result = isClearServicesConfigurationChanged();
			}
		}
		else
		{
			LOG.warn ("Error. m_panClearFtpAccess is null.");
		}
				
		LOG.exit("isClearFtpRestartRequired", Boolean.valueOf(result));
		
		return result;
	}
	
	private boolean isSecureShellRestartRequired()
	{
		// Unlike the clear services, SSH restarts both when it was just switched to Enabled and
		// when it stays Enabled while any SSH, central or login field changed. A requested
		// Disabled never restarts.
		LOG.enter("isSecureShellRestartRequired");

		boolean result = false;
		
		if (null != m_panSshAccess)
		{
			Integer integerSsh = m_panSshAccess.getCurrentValue();

			if ((null != integerSsh) && (NMA_ENABLED == integerSsh.intValue())) 
			{
				// If Enable was just requested then Restart is required.
				// Restart is also required if any service configuration changed.
				if (true == m_panSshAccess.isChanged())
				{
					result = true;
				}
				else
				{
					result = isSecureShellServiceConfigurationChanged();
				}
			}
		}
		else
		{
			LOG.warn ("Error. m_panSshAccess is null.");
		}

		LOG.exit("isSecureShellRestartRequired", Boolean.valueOf(result));

		return result;
	}

	/**
	 * 
	 * @param uibep Requested state button panel of the service.
	 * @return True to enable, false to disable, null no change is required. 
	 */
	private Boolean isServiceEnableOrDisableRequired(UIExtendableButtonPanelType uibep)
	{
		// Tri-state result for one service. Example: SSH switched from Disabled to Enabled gives
		// TRUE. Telnet switched to Disabled gives FALSE. A panel that did not change gives null.
		LOG.enter("isServiceEnableOrDisableRequired", new Object[] { uibep });

		Boolean result = null;
		
		if ((null != uibep) && (true == uibep.isChanged()))
		{
			// Secure Terminal and Secure FTP depend on the SSH requested state rather than on
			// their own new value.
			if ((uibep != m_panSecureTermAccess) && (uibep != m_panSecureFtpAccess))
			{
				// True when enable is requested, false when disable is requested.
				result = (new Integer(NMA_ENABLED).equals(uibep.getCurrentValue()));
			}
			else
			{
				// The SSH state change must be at 'enabled' state. 
				Integer sshState = m_panSshAccess.getCurrentValue();

				// When SSH's requested value is null the result stays null, so the dependent
				// service is left out.
				if (null != sshState)
				{
					// When SSH is not requested Enabled, the dependent service gets FALSE whatever
					// its own new value, so the alarm expects it to stop. When SSH is Enabled the
					// result stays null and the SSH restart applies the change.
					if (NMA_ENABLED != sshState.intValue())
					{
						// The ssh is disabled. 
						// Disable always allowed.
						result = Boolean.FALSE;
					}
					else
					{
						// The ssh is enabled. 
						// The change is applied by the ssh restart.
					}
				}
			}
		}

		LOG.exit("isServiceEnableOrDisableRequired", result);
		return result;
	}

	/**
	 * This method starts the TimeOperations.ServicesEnableDisableOperations
	 * alarm that waits for the Secure Shell Service to reach the new state.
	 */
	private void doSecureShellServiceRestart(boolean enable)
	{
		// Sends nothing to the device. It only starts an alarm that polls the SSH actual state
		// until it equals 1 for true or 2 for false, or until 5000 ms pass, and then notifies
		// m_oLocker. The caller must hold that monitor and wait after this returns.
		LOG.enter("doSecureShellServiceRestart", new Object[] { Boolean.valueOf(enable) });

		// Start timer for operation 
		TimeOperations.ServicesEnableDisableOperations oServicesEnableDisableOperations = 
			(m_oTimeOperations).new ServicesEnableDisableOperations(	
					ENABLE_OPERATION_POLLING_INTERVAL, ENABLE_OPERATION_POLLING_TIMEOUT,
					enable, null, null, null, null);
		// The operation does the polling in its alarmCall and creates a new Alarm for each further
		// step until it ends.
		Alarm enableDisableAlarm = new Alarm(0, oServicesEnableDisableOperations);
		enableDisableAlarm.start();

		LOG.exit("doSecureShellServiceRestart");
	}
	 
	private boolean doServicesEnableDisable()
	{
		// Computes one tri-state flag per service, then starts a single alarm that polls every
		// service with a non-null flag. No command is sent here. Returns true only when the alarm
		// was started, which tells handleWrite it must wait for the notify.
		LOG.enter("doServicesEnableDisable");
		
		boolean result = false;
		
		Boolean ssh = isServiceEnableOrDisableRequired(m_panSshAccess);
		Boolean secureTerm = isServiceEnableOrDisableRequired(m_panSecureTermAccess);
		Boolean secureFtp = isServiceEnableOrDisableRequired(m_panSecureFtpAccess);
		Boolean telnet = isServiceEnableOrDisableRequired(m_panTelnetAccess);
		Boolean clearFtp = isServiceEnableOrDisableRequired(m_panClearFtpAccess);
		
		// If every flag is null nothing is started, and the caller must not wait, because no alarm
		// would notify it.
		if ((null != ssh) || (null != secureTerm) || (null != secureFtp) 
				|| (null != telnet) || (null != clearFtp))
		{
			// At least one of the services changed 
			// and at least one service can be enabled\disabled.

			// Start timer for operation 
			TimeOperations.ServicesEnableDisableOperations oServicesEnableDisableOperations = 
				(m_oTimeOperations).new ServicesEnableDisableOperations(	
						ENABLE_OPERATION_POLLING_INTERVAL, ENABLE_OPERATION_POLLING_TIMEOUT,
						ssh, secureTerm, secureFtp, telnet, clearFtp);
			
			result = true;
			Alarm enableDisableAlarm = new Alarm(0, oServicesEnableDisableOperations);
			enableDisableAlarm.start();
		}

		LOG.exit("doServicesEnableDisable", Boolean.valueOf(result));

		return result;
	}
	
	private boolean doServicesRestart()
	{
		// Asks which services need a restart, sends one synchronous command naming each of them,
		// and on success starts an alarm that waits until every restarted service reports 1.
		// Returns true only when that alarm was started.
		LOG.enter("doServicesRestart");
		
		boolean result = false;

		// The three checks run in the same order as the commands added below and the service
		// tables in ServicesRestartOperations.
		boolean isSecureShellRestartRequired = isSecureShellRestartRequired();
		boolean isTelnetRestartRequired = isTelnetRestartRequired();
		boolean isClearFtpRestartRequired = isClearFtpRestartRequired();
		
		if (isSecureShellRestartRequired || isTelnetRestartRequired || isClearFtpRestartRequired)
		{
			// At least one of the services needs to get restart

			// Creating the command rule table and adding the
			// service restart command for each service that needs 
			// to get restart
			ArrayList<String> al_nmaCommandNames = new ArrayList<String>();
			if (isSecureShellRestartRequired)
			{
				al_nmaCommandNames.add("nmaSecureShellServiceRestartCommand");
			}
			if (isTelnetRestartRequired)
			{
				al_nmaCommandNames.add("nmaTelnetServiceRestartCommand");
			}
			if (isClearFtpRestartRequired)
			{
				al_nmaCommandNames.add("nmaClearFTPServiceRestartCommand");
			}
			
			// At least one entry is always present here, because one of the three flags was true.
			int arraySize = al_nmaCommandNames.size();
			if (arraySize > 0)
			{
				// Parallel arrays: entry i holds the restart command name, its type and the value
				// "1" sent for it. Example: SSH and Clear FTP required gives names
				// nmaSecureShellServiceRestartCommand and nmaClearFTPServiceRestartCommand, with
				// values "1" and "1".
				String[] type = new String[arraySize];
				String[] name = new String[arraySize];
				String[] value = new String[arraySize];
				for (int i=0; i < arraySize; i++)
				{
					type[i] = "Integer";
					name[i] = al_nmaCommandNames.get(i).toString();
					value[i] = NMA_RESTART_FLAG;
				}

				// A single rule row keyed by SERVICES_RESTART_KEY, the same key passed to
				// processSyncRequest below.
				Object[][] CmdHandlerRules =
				{
						{ new Integer(SERVICES_RESTART_KEY), name, type, 
							new Integer(1005) }
				};
				ProtocolMultiplexer pm = ProtocolMultiplexer
						.getCoreProtocolMultiplexer();
				CmdHandlerRules setParameters = new CmdHandlerRules(CmdHandlerRules);
				CmdHandler cmdHandler = new CmdHandler(setParameters,
						"ServicesRestart", pm);
				cmdHandler.setGuiUpdater(null);
				

				// Send command to CSS
				DataObject data = cmdHandler.processSyncRequest(
						SERVICES_RESTART_KEY, value);

				// Built before the reply is checked so that, if the command fails, its failure
				// message names every requested service, because all its success flags start
				// false.
				TimeOperations.ServicesRestartOperations 
					oServicesRestartOperations = m_oTimeOperations.new ServicesRestartOperations(
							RESTART_OPERATION_POLLING_INTERVAL, 
							RESTART_OPERATION_POLLING_TIMEOUT, 
							isSecureShellRestartRequired,
							isTelnetRestartRequired, 
							isClearFtpRestartRequired);
				
				// A null reply or a non-zero error counts as failure. No alarm is started, so
				// handleWrite does not wait.
				if ((null != data) && (0 == data.getError()))
				{
					// Start timer for operation 
					result = true;
					Alarm startRestartAlarm = new Alarm(0, oServicesRestartOperations);
					startRestartAlarm.start();
				}
				else 
				{
					// The command failed: do not wait for the periodic 
					// check, popup the error
					String strError = oServicesRestartOperations.getServicesRestartFailureMessage();

					if (null != strError)
					{
						m_panParent.popupError(strError, true);
					}
				}

			}
		}

		LOG.exit("doServicesRestart", Boolean.valueOf(result));

		return result;

	}
	
	/**
	 * This method update the Actual Service State field according 
	 * to the Integer state value.
	 */
	private void setActualServiceState(UIExtendableLabelType uielLabel, 
			Integer value)
	{
		// 1 shows On, 2 shows Off, any other number shows N/A with a warning, and a null value
		// shows N/A. A null label is ignored.
		LOG.enter("setActualServiceState", new Object[] { uielLabel, value });

		// Updates the label according to the new state.
		if ((null != value) && (null != uielLabel))
        {
        	int state = value.intValue();
        	if (NMA_ENABLED == state)
        	{
        		uielLabel.setCurrentValue(ON);
        	}
        	else 
        	{
            	if (NMA_DISABLED == state)
            	{
            		uielLabel.setCurrentValue(OFF);
            	}
            	else
                {
    				LOG.warn("Value: " + state + "is not valid" + " for " + uielLabel);
                	uielLabel.setCurrentValue(N_A);
                }
        	}
		}
		else
        {
			if (null != uielLabel)
			{
				LOG.warn("Error parsing integer Value: " + value);
				uielLabel.setCurrentValue(N_A);
			}
        }
		
		LOG.exit("setActualServiceState");
	}
	
	/**
	 * This method updates Actual Service States components. 
	 */
	public void setActualServiceStateByName(String strServName, Integer value)
	{
		// Unknown names are ignored without logging. Callers must use the SECURE_SHELL to
		// CLEAR_FTP constants, which are also what the alarms pass.
		LOG.enter("setActualServiceStateByName", new Object[] { strServName, value });

		if (SECURE_SHELL.equals(strServName))
		{
			setActualServiceState(m_labSshServActValue, value);
		}
		else if (SECURE_FTP.equals(strServName))
		{
			setActualServiceState(m_labSecureFtpActValue, value);
		}
		else if (SECURE_TERMINAL.equals(strServName))
		{
			setActualServiceState(m_labSecureTermActValue, value);
		}
		else if (TELNET.equals(strServName))
		{
			setActualServiceState(m_labTelnetAccessActValue, value);
		}
		else if (CLEAR_FTP.equals(strServName))
		{
			setActualServiceState(m_labClearFtpAccessActValue, value);
		}

		LOG.exit("setActualServiceStateByName");
		
	}

	/**
	 * This method is used to update info for the requested services state field.
	 * @param button UIExtendableButtonPanelType which state is updated.
	 * @param value New value for state.
	 */
	private void setRequestedServiceStateCurrentAndSaved(UIExtendableButtonPanelType button, 
			Integer value)
	{
		// Sets saved and current together, so afterwards the two match. A value other than 1 or 2,
		// or a null value, is audited and replaced by the panel's default. A null button is
		// ignored.
		LOG.enter("setRequestedServiceStateCurrentAndSaved", new Object[] { button, value });

		if ((null != value) && (null != button))
        {
        	int state = value.intValue();
        	if (NMA_ENABLED == state)
        	{
        		button.setSavedValue(NMA_ENABLED);
        		button.setCurrentValue(new Integer(NMA_ENABLED));
        	}
        	else 
        	{
            	if (NMA_DISABLED == state)
            	{
            		button.setSavedValue(NMA_DISABLED);
            		button.setCurrentValue(new Integer(NMA_DISABLED));
            	}
            	else
                {
    				Audit.audit(1002, FILE, "Value: " + state + "is not valid" + " for " + button);
                	button.setSavedValue(button.getDefaultValue());
            		button.setCurrentValue(new Integer(button.getDefaultValue()));
                }
        	}
        }
		else
        {
			if (null != button)
			{
				Audit.audit(1002, FILE, "Integer Value is null");
				button.setSavedValue(button.getDefaultValue());
				button.setCurrentValue(new Integer(button.getDefaultValue()));
			}
        }

		LOG.exit("setRequestedServiceStateCurrentAndSaved");

	}


	private void updateSecureShellServ(Integer ssh, Integer secureTerm, Integer secureFtp,
			Integer servicePort, Integer servSsgnature, Integer servEncoding)
	{
		// All six values and the three editors must be non-null, or nothing is updated. Port,
		// encryption and MAC get only saved values, so their current values stay as handleRead
		// left them. The requested states get both saved and current.
		LOG.enter("updateSecureShellServ", new Object[] { ssh, 
				secureTerm, secureFtp, servicePort, servSsgnature, servEncoding });

		if ((null != ssh) && (null != secureTerm) && (null != secureFtp)
			&& (null != servicePort) && (null != servSsgnature) && (null != servEncoding)
			&& (null != m_voSshPort) && (null != m_panSshEncodingType) && (null != m_panSshMacType))
		{

			// Update the Ssh requested state.
			setRequestedServiceStateCurrentAndSaved(m_panSshAccess, ssh);

			// Update the secure Term and Ftp requested states.
			setRequestedServiceStateCurrentAndSaved(m_panSecureTermAccess, secureTerm);
			setRequestedServiceStateCurrentAndSaved(m_panSecureFtpAccess, secureFtp);

			m_voSshPort.setSavedValue(servicePort);

			int encoding = servEncoding.intValue();
			m_panSshEncodingType.setSavedValue(encoding);

			int signature = servSsgnature.intValue();
			m_panSshMacType.setSavedValue(signature);
			
		}
		
		LOG.exit("updateSecureShellServ");
	}

	/**
	 * This method handle status and Integer values received from
	 * GET Secure Shell Service Group.
	 */
	public void handleGetSecureShellServ(int status, Integer ssh, Integer secureTerm,
			Integer secureFtp, Integer servicePort, Integer servSsgnature, Integer servEncoding)
	{
		LOG.enter("handleGetSecureShellServ", new Object[] { Integer.toString(status), 
				ssh, secureTerm, secureFtp, servicePort, servSsgnature, servEncoding });
		
		// A non-zero status goes to the parent's read-error handling and leaves every field as it
		// was.
		if (0 != status)
		{
			m_panParent.handleReadError();
		}		
		else
		{
			updateSecureShellServ(ssh, secureTerm, secureFtp, servicePort,
					servSsgnature, servEncoding);
		}

		LOG.exit("handleGetSecureShellServ");
	}


	private void updateCentralAuth(Integer radiusType, Integer cacheSize)
	{
		// Both values are needed. If either is null, both editors are left unchanged.
		LOG.enter("updateCentralAuth", new Object[] { radiusType, cacheSize });

		// Update Central Authentication components.
		if ((null != radiusType) && (null != cacheSize) && 
				(null != m_voRadiusType) && (null != m_voCacheSize))
		{
			// Update UI
			m_voRadiusType.setSavedValue(radiusType);
			m_voRadiusType.setCurrentValue(radiusType);
			m_voCacheSize.setSavedValue(cacheSize);
			m_voCacheSize.setCurrentValue(cacheSize);
		}

		LOG.exit("updateCentralAuth");
	}

	/**
	 * This method handle status and Integer values received 
	 * from GET Central Authentication group.
	 */
	public void handleGetCentralAuth(int status, 
			Integer radiusType, Integer cacheSize)
	{
		LOG.enter("handleGetCentralAuth", new Object[] { Integer.toString(status), cacheSize });

		if (0 != status)
		{
			m_panParent.handleReadError();
		}
		else
		{
			updateCentralAuth(radiusType, cacheSize);
	    }

		LOG.exit("handleGetCentralAuth");
	}

	private void updateLoginSession(Integer loginTimeout, Integer loginAttempts,
			Integer loginLockout, Integer loginDelay)
	{
		// All four values are needed. One null skips the whole group.
		LOG.enter("updateLoginSession", new Object[] { loginTimeout, loginAttempts,
				loginLockout, loginDelay });

		// Update Login Session components.
		if ((null != loginTimeout) && (null != loginAttempts)  &&
				(null != loginLockout) && (null != loginDelay) &&
				(null != m_voLoginTimeout) && (null != m_voLoginAttempts) &&
				(null != m_voLoginLockout) && (null != m_voLoginDelay) )
		{
			// Update UI
			m_voLoginTimeout.setSavedValue(loginTimeout);
			m_voLoginTimeout.setCurrentValue(loginTimeout);

			m_voLoginAttempts.setSavedValue(loginAttempts);
			m_voLoginAttempts.setCurrentValue(loginAttempts);
			
			m_voLoginLockout.setSavedValue(loginLockout);
			m_voLoginLockout.setCurrentValue(loginLockout);
			
			m_voLoginDelay.setSavedValue(loginDelay);
			m_voLoginDelay.setCurrentValue(loginDelay);
		}

		LOG.exit("updateLoginSession");
	}

	/**
	 * This method handle status and Integer values received 
	 * from GET Login Session Configuration group.
	 */
	public void handleGetLoginSession(int status, Integer loginTimeout,
			Integer loginAttempts, Integer loginLockout, Integer loginDelay)
	{
		LOG.enter("handleGetLoginSession", new Object[] { Integer.toString(status), 
				loginTimeout, loginAttempts, loginLockout, loginDelay });

		if (0 != status)
		{
			m_panParent.handleReadError();
		}
		else
		{
			updateLoginSession(loginTimeout, loginAttempts, loginLockout, loginDelay);
		}

		LOG.exit("handleGetLoginSession");
	}


	private void updateClearServices(Integer telnet, Integer clearFtp)
	{
		// Both values are needed. null panels are tolerated inside
		// setRequestedServiceStateCurrentAndSaved.
		LOG.enter("updateClearServices", new Object[] { telnet, clearFtp });

		// Set Clear Services State UI
		if ((null != telnet) && (null != clearFtp))
		{
			// Update the UI for Telnet and Clear Ftp.
			setRequestedServiceStateCurrentAndSaved(m_panTelnetAccess, telnet);
			setRequestedServiceStateCurrentAndSaved(m_panClearFtpAccess, clearFtp);
		}

		LOG.exit("updateClearServices");
	}

	/**
	 * This method handle status and Integer values received 
	 * from GET Clear Services Group.
	 */
	public void handleGetClearServices(int status, Integer telnet, Integer clearFtp)
	{
		LOG.enter("handleGetClearServices", new Object[] { Integer.toString(status), telnet, clearFtp });

		if (0 != status)
		{
			m_panParent.handleReadError();
		}
		else
		{
			updateClearServices(telnet, clearFtp);
		}

		LOG.exit("handleGetClearServices");
	}


	/**
	 * This method returns all the Remote Access values.
	 * @return Returns current values of all Remote Access Parameters.
	 */
	public String[] getRemoteAccess() 
	{
		// Returns fourteen strings in a fixed order the writer must match: radius type, cache
		// size, SSH, Secure Terminal, Secure FTP, port, MAC, encryption, Telnet, Clear FTP,
		// timeout, attempts, lockout, delay. A null current value becomes an empty string.
		LOG.enter("getRemoteAccess");

		// Must equal the number of assignments below, or the array index runs past the end or
		// leaves null entries.
		int fieldNum = 14;
		int s = 0;
		String[] result = new String[fieldNum];

		// Central Authentication

		result[s++] = translateIntegerToString(m_voRadiusType.getCurrentValue());
		result[s++] = translateIntegerToString(m_voCacheSize.getCurrentValue());

		// Secure Shell Service
		result[s++] = translateIntegerToString(m_panSshAccess.getCurrentValue());
		result[s++] = translateIntegerToString(m_panSecureTermAccess.getCurrentValue());
		result[s++] = translateIntegerToString(m_panSecureFtpAccess.getCurrentValue());
		result[s++] = translateIntegerToString(m_voSshPort.getCurrentValue());
		result[s++] = translateIntegerToString(m_panSshMacType.getCurrentValue());
		result[s++] = translateIntegerToString(m_panSshEncodingType.getCurrentValue());

		// Clear Services
		result[s++] = translateIntegerToString(m_panTelnetAccess.getCurrentValue());
		result[s++] = translateIntegerToString(m_panClearFtpAccess.getCurrentValue());

		// Login Session Settings
		result[s++] = translateIntegerToString(m_voLoginTimeout.getCurrentValue());
		result[s++] = translateIntegerToString(m_voLoginAttempts.getCurrentValue());
		result[s++] = translateIntegerToString(m_voLoginLockout.getCurrentValue());
		result[s++] = translateIntegerToString(m_voLoginDelay.getCurrentValue());

		LOG.exit("getRemoteAccess", result);
		
		return result;
	}

	private void updateRemoteAccess(Integer radiusType, Integer cacheSize, 
			Integer ssh, Integer secureTerm, Integer secureFtp, Integer servicePort, 
			Integer servSsgnature, Integer servEncoding, Integer telnet, Integer clearFtp,
			Integer loginTimeout, Integer loginAttempts, Integer loginLockout, Integer loginDelay)
	{
		// Applies a write reply in one step. Any null among the fourteen values or the editors
		// skips everything. As in updateSecureShellServ, port, encryption and MAC receive saved
		// values only.
		LOG.enter("updateRemoteAccess", new Object[] { radiusType, cacheSize, 
				ssh, secureTerm, secureFtp, servicePort, servSsgnature, servEncoding, 
				telnet, clearFtp, loginTimeout, loginAttempts, loginLockout, loginDelay });

		if ((null != radiusType) && (null != cacheSize) &&
				(null != ssh) && (null != secureTerm) && (null != secureFtp)
				&& (null != servicePort) && (null != servSsgnature) && (null != servEncoding)
				&& (null != telnet) && (null != clearFtp)
				&& (null != m_voRadiusType) && (null != m_voCacheSize)
				&& (null != m_voSshPort) && (null != m_panSshEncodingType) && (null != m_panSshMacType)
				&& (null != m_voLoginTimeout) && (null != m_voLoginAttempts) 
				&& (null != m_voLoginLockout) && (null != m_voLoginDelay))
		{

			// Update the UI Central Authentication
			m_voRadiusType.setSavedValue(radiusType);
			m_voRadiusType.setCurrentValue(radiusType);
			m_voCacheSize.setSavedValue(cacheSize);
			m_voCacheSize.setCurrentValue(cacheSize);

			// Update the Ssh requested state.
			setRequestedServiceStateCurrentAndSaved(m_panSshAccess, ssh);

			// Update the secure Term and Ftp requested states.
			setRequestedServiceStateCurrentAndSaved(m_panSecureTermAccess, secureTerm);
			setRequestedServiceStateCurrentAndSaved(m_panSecureFtpAccess, secureFtp);

			m_voSshPort.setSavedValue(servicePort);

			m_panSshEncodingType.setSavedValue(servEncoding);
			m_panSshMacType.setSavedValue(servSsgnature);

			// Update the UI for Telnet and Clear Ftp.
			setRequestedServiceStateCurrentAndSaved(m_panTelnetAccess, telnet);
			setRequestedServiceStateCurrentAndSaved(m_panClearFtpAccess, clearFtp);

			m_voLoginTimeout.setSavedValue(loginTimeout);
			m_voLoginTimeout.setCurrentValue(loginTimeout);

			m_voLoginAttempts.setSavedValue(loginAttempts);
			m_voLoginAttempts.setCurrentValue(loginAttempts);
			
			m_voLoginLockout.setSavedValue(loginLockout);
			m_voLoginLockout.setCurrentValue(loginLockout);
			
			m_voLoginDelay.setSavedValue(loginDelay);
			m_voLoginDelay.setCurrentValue(loginDelay);
			
		}

		LOG.exit("updateRemoteAccess");
	}

	
	/**
	 * This method handle status and Integer values received 
	 * from SET Remote Access group.
	 */
	public void handleSetRemoteAccess(int status, Integer radiusType, Integer cacheSize, 
			Integer ssh, Integer secureTerm, Integer secureFtp, Integer servicePort, 
			Integer servSsgnature, Integer servEncoding, Integer telnet, Integer clearFtp,
			Integer loginTimeout, Integer loginAttempts, Integer loginLockout, Integer loginDelay)
	{
		LOG.enter("handleSetRemoteAccess", new Object[] { radiusType, cacheSize, 
				ssh, secureTerm, secureFtp, servicePort, servSsgnature, servEncoding, 
				telnet, clearFtp, loginTimeout, loginAttempts, loginLockout, loginDelay });

		if (0 != status)
		{
			// On a write error the parent handles it, and no service operation or field update
			// runs.
			m_panParent.handleWriteError();
		}
		else
		{
			// handleWrite runs before updateRemoteAccess rewrites the saved values, so its
			// isChanged checks still see the values saved before this write. It blocks until the
			// enable/disable and restart alarms have ended.
			handleWrite();
			updateRemoteAccess(radiusType, cacheSize, ssh, 
					secureTerm, secureFtp, servicePort, servSsgnature, servEncoding, 
					telnet, clearFtp, loginTimeout, loginAttempts, loginLockout, loginDelay);
		}

		LOG.exit("handleSetRemoteAccess");
	}
	
	/**
	 * This method handle status and Integer values received 
	 * from GET Actual Services light object.
	 */
	public void handleActServicesState(int status, Integer ssh, 
			Integer secureTerm, Integer secureFtp, Integer telnet, Integer clearFtp)
	{
		LOG.enter("handleActServicesState", new Object[] { Integer.toString(status), ssh, 
				secureTerm, secureFtp, telnet, clearFtp });
		
		// Each of the five labels is set separately. A null entry shows N/A, and a failed read
		// leaves them all as they were.
		if (0 != status)
		{
			m_panParent.handleReadError();
		}		
		else
		{
			setActualServiceState(m_labSshServActValue, ssh);
			setActualServiceState(m_labSecureTermActValue, secureTerm);
			setActualServiceState(m_labSecureFtpActValue, secureFtp);
			setActualServiceState(m_labTelnetAccessActValue, telnet);
			setActualServiceState(m_labClearFtpAccessActValue, clearFtp);
		}

		LOG.exit("handleActServicesState");
	}


	public boolean initWrite()
	{
		// When validation fails this returns false and re-enables the screen controls, which ends
		// the write sequence. validatePanel has already shown the error popup.
		LOG.enter("initWrite");

		// Validate all data, if any format is incorrect - 
		// stop Write sequence
		boolean result = validatePanel();
		
		if (false == result)
		{
			m_panParent.setScreenControlsEnabled(true);
		}
		
		LOG.exit("initWrite", Boolean.valueOf(result));
		
		return result;
	}
	
	/**
	 * This method perform Write command.
	 */
	private void handleWrite()
	{
		// Clears leftover text first, so only this write's failures are reported at the end.
		LOG.enter("handleWrite");

		// Clear the last time operation error message
		m_oTimeOperations.clearErrorMessage();

		// The monitor is held before any alarm starts. An alarm's endOfAlarm then cannot notify
		// until this thread is inside wait, which releases the monitor. Without this, a fast alarm
		// could notify before the wait and leave this thread blocked.
		synchronized(m_panParent.m_oLocker)
		{

			// Perform the enable\disable operation
			if (true == doServicesEnableDisable())
			{
				try
				{
					// An interrupt ends the wait early and is only logged. The sequence goes on to
					// the next pass.
					m_panParent.m_oLocker.wait();
				}
				catch (InterruptedException e)
				{
					LOG.error(e);
				}
			}

			// Perform the restarts operation and wait for
			// its end.
			if (true == doServicesRestart())
			{
				try
				{
					m_panParent.m_oLocker.wait();
				}
				catch (InterruptedException e)
				{
					LOG.error(e);
				}
			}
		}

		// Update all services status.
		getAllServicesActualStates();

		// At this point the services changes are done, and all
		// status window updated.
		// Next to preform: to show\not show error message.
		String strError = m_oTimeOperations.getErrorMessage();
		// Non-null only when an alarm timed out or a restart command failed. The messages from
		// both passes are joined together.
		if (null != strError)
		{
			// Some error occurred, popup 
			m_panParent.popupError(strError, true);
		}

		LOG.exit("handleWrite");
	}

	public void handleRead()
	{
		LOG.enter("handleRead");

		// Forces the current port, encryption and MAC values back to their defaults. Saved values
		// are not touched.
		setSshPortMacAndEncodingDefaults();

		LOG.exit("handleRead");
	}

	/**
	 * This method perform regeneration of Secure Shell Keys.
	 */
	public void handleRegenerateKeys()
	{
		LOG.enter("handleRegenerateKeys");

		// Controls are disabled before the worker thread starts. The worker re-enables them once
		// it has left the lock.
		m_panParent.setScreenControlsEnabled(false);
		// A separate thread, so the waits on m_oLocker do not block the Swing event thread that
		// runs the button listener.
		Thread operationThread = new Thread()
		{
			public void run()
			{
				// Sequence: request Disabled, poll until SSH stops, request Enabled, poll until it
				// runs. Each poll's outcome is read from the shared error message, which is
				// cleared before and after.
				synchronized(m_panParent.m_oLocker)
				{
					// Start regeneration.
					// Clear the last time operation error message
					m_oTimeOperations.clearErrorMessage();

					
					// 1. Disable Secure Shell Service
					boolean result = setSecureShellServiceRequestedState(false);
					
					// 2. If it is done wait for the Secure Shell Service to stop
					if (true == result)
					{
						doSecureShellServiceRestart(false);

						try
						{
							// Wait Disable to finish
							m_panParent.m_oLocker.wait();								
						}
						catch (InterruptedException e)
						{
							LOG.error(e);
						}
					}
					
					// Either the disable command was refused or the stop poll timed out. Enabling
					// is then skipped and SSH is left as the device has it.
					if ((false == result) || 
							(null != m_oTimeOperations.getErrorMessage()))
					{
						// If Disable failed -> stop the operation.
						// Popup a warning
						m_panParent.popupError(
								SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_DISABLE_SSH_SERVICE, true);
					}
					else
					{
						// 3. Enable Secure Shell Service
						result = setSecureShellServiceRequestedState(true);

						// 4. If it is done wait for the Secure Shell Service to start
						if (true == result)
						{
							doSecureShellServiceRestart(true);

							try
							{
								// Wait Enable to finish
								m_panParent.m_oLocker.wait();								
							}
							catch (InterruptedException e)
							{
								LOG.error(e);
							}
						}
						
						// On failure the shown SSH requested state is set to Disabled, saved and
						// current, to match the disable that already succeeded.
						if ((false == result) || 
								(null != m_oTimeOperations.getErrorMessage()))
						{
							// If Enable failed -> set the Requested State
							// for Secure Shell Service to Disable
							setRequestedServiceStateCurrentAndSaved(m_panSshAccess, 
									new Integer(NMA_DISABLED));

							// Popup a warning
							m_panParent.popupError(
									SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_ENABLE_SSH_SERVICE, true);
						}
						else
						{
							// Everything is OK. Popup info about Secure Shell
							// Keys regeneration success
							m_panParent.popupInfo(
									SSH_KEYS_REGENERATION_SUCCESS, true);
						}
					}

					// The operation is done. Clear last operation error message
					m_oTimeOperations.clearErrorMessage();
				}

				// Reached on every path through the sequence, so the controls come back whether or
				// not regeneration worked.
				m_panParent.setScreenControlsEnabled(true);
			}
		};
		operationThread.start();

		LOG.exit("handleRegenerateKeys");
	}

	/**
	 * This method Set the new state of the Secure Shell Service.
	 * @param  enable Enable or disable service
	 * @return Returns true if command successfully send.
	 */
	private boolean setSecureShellServiceRequestedState(boolean enable)
	{
		// Writes only the SSH requested state, as "1" or "2", in one synchronous command. true
		// means the device accepted it, with a non-null reply and error 0; it does not mean SSH
		// has changed state yet.
		LOG.enter("setSecureShellServiceRequestedState", new Object[] { Boolean.valueOf(enable) });

		boolean bRequestSent = false;

		ProtocolMultiplexer pm = ProtocolMultiplexer
				.getCoreProtocolMultiplexer();
		Object[][] CmdHandlerRulesArray =
		{
				{ new Integer(SERVICES_RESTART_KEY),
					new String[] { "nmaSecureShellServiceRequestedState" },
					new String[] { "Integer" },
					new Integer(1005) }
		};
		
		int stateToSet = NMA_DISABLED;
		
		if (true == enable)
		{
			stateToSet = NMA_ENABLED;
		}
		
		Object[] value = new Object[] { new String(Integer.toString(stateToSet)) };
		
		CmdHandlerRules ssh_action_rules = new CmdHandlerRules(CmdHandlerRulesArray);
		
		CmdHandler get_cmd_hdlr_ssh_action = new CmdHandler(ssh_action_rules,
				"ActualServicesStates", pm);

		// Send the requested state "ID - 1" to the device
		DataObject data = get_cmd_hdlr_ssh_action.processSyncRequest(
				SERVICES_RESTART_KEY, value);

		if ((null != data) && (data.getError() == 0))
		{
			bRequestSent = true;
		}
		
		LOG.exit("setSecureShellServiceRequestedState", Boolean.valueOf(bRequestSent));

		return bRequestSent;
	}

	 /**
	  * This method translate Integer value to 
	  * String value.
	  */
	private String translateIntegerToString(Integer value)
	{
		// A null value becomes an empty string, not the text "null".
		LOG.enter("translateIntegerToString", new Object[] { value });

		String result = "";
		if (null != value)
		{
			result = value.toString();
		}

		LOG.exit("translateIntegerToString", result);
		
		return result;
	}
	
	/**
	 * This method enables or disables all RemoteAccessPanel controls.
	 * @param enable If 'true' -enables all controls. 
	 * If 'false' - disables all controls.
	 */
	public void setPanelControlsEnabled(boolean enable)
	{
		// The combo box and radio panels are enabled or disabled, while the text fields only
		// switch editability. Port, MAC and encryption are not touched. When enabling, the
		// dependencies are applied again afterwards. For example, with SSH requested Disabled, the
		// keys button, Secure Terminal and Secure FTP end up disabled again.
		LOG.enter("setPanelControlsEnabled", new Object[] { Boolean.valueOf(enable) });

		m_voRadiusType.setEnabled(enable);
		m_voCacheSize.setEditable(enable);

		m_panSshAccess.setEnabled(enable);
		m_butRegenerateKeys.setEnabled(enable);
		m_panSecureTermAccess.setEnabled(enable);
		m_panSecureFtpAccess.setEnabled(enable);
		m_panTelnetAccess.setEnabled(enable);
		m_panClearFtpAccess.setEnabled(enable);
		
		m_voLoginTimeout.setEditable(enable);
		m_voLoginAttempts.setEditable(enable);
		m_voLoginLockout.setEditable(enable);
		m_voLoginDelay.setEditable(enable);
		
		if (true == enable)
		{
			refireAllScreenDependencies();
		}
		
		LOG.exit("setPanelControlsEnabled");
	}
	

	public boolean validatePanel() 
	{
		// Field validation and the MAC/encryption rule both run, so both can mark their errors.
		// Any failure shows the parent's error popup.
		LOG.enter("validatePanel");

		// Validate each field and get result.
		boolean result = CSSExtendedUIFields.ValidateFields(m_listAllUIFields);
		
		// Validate SSH MAC and Encoding types selection
		if (false == validateSshMacAndEncodingTypes())
		{
			result = false;
		}
		
		if (false == result)
		{
			m_panParent.popupError(-221, false);
		}

		LOG.exit("validatePanel", Boolean.valueOf(result));

		return result;
	}

	private boolean validateSshCheckBoxGroups(
			UIExtendableCheckBoxesPanelType uicbp)
	{
		// Invalid only when the panel's value is 0 and SSH is requested Enabled. The panel is told
		// the outcome so it can show the error. Example: MAC value 0 with SSH Enabled gives false.
		// The same value with SSH Disabled gives true and clears the mark.
		LOG.enter("validateSshCheckBoxGroups", new Object[] { uicbp });

		boolean result = true;
		if ((null != uicbp) && (null != m_panSshAccess))
		{
			Integer requestedType = uicbp
					.getCurrentValue();
			Integer requestedService = m_panSshAccess.getCurrentValue();

			// With the service enabled, at least one item must be
			// selected.
			if ((null != requestedType) && (null != requestedService)
					&& (0 == requestedType.intValue()) 
					&& ((NMA_ENABLED == requestedService.intValue())))
			{
				result = false;
			}
			
			uicbp
					.validateExtendedCheckBoxesPanel(!result);
		}
		else
		{
			// A null panel or null SSH panel counts as valid.
			LOG.warn ("Error. Component is null.");
		}

		LOG.exit("validateSshCheckBoxGroups", Boolean.valueOf(result));

		return result;
	}
	
	private boolean validateSshMacAndEncodingTypes()
	{
		LOG.enter("validateSshMacAndEncodingTypes");
		
		boolean result = false;

		// && short-circuits. When encryption fails, the MAC group is not checked and its error
		// display is not refreshed.
		result = ((validateSshCheckBoxGroups(m_panSshEncodingType)) 
				&& 
				(validateSshCheckBoxGroups(m_panSshMacType)));
		
		LOG.exit("validateSshMacAndEncodingTypes", Boolean.valueOf(result));
		
		return result;
	}

	public void restoreSavedValues()
	{
		LOG.enter("restoreSavedValues");

		// Acts on every field from all four groups, including the requested-state panels.
		CSSExtendedUIFields.restoreSavedValues(m_listAllUIFields);
		
		LOG.exit("restoreSavedValues");
	}


	/**
	 * This method sets the default SSH Encoding and MAC types
	 * checkboxes, and the default Port Number.
	 */
	private void setSshPortMacAndEncodingDefaults()
	{
		LOG.enter("setSshPortMacAndEncodingDefaults");

		m_panSshEncodingType.setCurrentValue(new Integer(SSH_ENCODING_TYPE_DEFAULT));
		m_panSshMacType.setCurrentValue(new Integer (SSH_MAC_TYPE_DEFAULT));
		m_voSshPort.setCurrentValue(new Integer (SSH_PORT_DEFAULT));
		
		LOG.exit("setSshPortMacAndEncodingDefaults");
	}
	
	/**
	 * This method refire dependencies between different fields on the panel
	 */
	private void refireAllScreenDependencies()
	{
		// Replays both radio listeners as if clicked. The SSH one also validates MAC and
		// encryption and then runs the SFTP rule, so the SFTP rule runs twice.
		LOG.enter("refireAllScreenDependencies");

		if (null != m_oSshReqStateRadioButtonListener)
		{
			m_oSshReqStateRadioButtonListener.fireSshRequestedStateDependencies();
		}
		if (null != m_oSftpReqStateRadioButtonListener)
		{
			m_oSftpReqStateRadioButtonListener.fireSftpRequestedStateDependencies();
		}

		LOG.exit("refireAllScreenDependencies");		
	}

	/**
	 * This method handle dependencies 
	 * on Ssh Requested State.
	 */
	public void handleSecureShellStateDependencies()
	{
		// Example: SSH requested Enabled with actual Off enables Secure Terminal and Secure FTP,
		// but keeps Regenerate Keys disabled until the actual label reads On.
		LOG.enter("handleSecureShellStateDependencies");

		if ((null != m_panSshAccess) && (null != m_labSshServActValue))
		{
			String actualSsh = m_labSshServActValue.getCurrentValue();
			Integer requestedSsh = m_panSshAccess.getCurrentValue();

			// When Ssh is requested as enabled, Secure FTP and
			// Secure Terminal are enabled; Regenerate Keys is
			// enabled only when the Ssh actual status is On
			if ((null != requestedSsh) && (NMA_ENABLED == requestedSsh.intValue()))
			{
				m_panSecureFtpAccess.setEnabled(true);
				m_panSecureTermAccess.setEnabled(true);
				
				if ((null != actualSsh) && (actualSsh.equalsIgnoreCase(ON)))
				{
					m_butRegenerateKeys.setEnabled(true);
				}
				else
				{
					m_butRegenerateKeys.setEnabled(false);
				}
			}
			else
			{
				// Requested Ssh is Off then all other 
				// items should be disabled and regenerate keys also.
				m_butRegenerateKeys.setEnabled(false);
				m_panSecureFtpAccess.setEnabled(false);
				m_panSecureTermAccess.setEnabled(false);
			}
		}
		else
		{
			LOG.warn ("Error. Component is null.");
		}
		
		// Always followed by the Clear FTP rule, which also depends on the SSH requested state.
		handleSftpStateDependencies();
		
		LOG.exit("handleSecureShellStateDependencies");
	}

	/**
	 * This method handle dependencies on 
	 * Ssh Actual State, Ssh Requested state and Sftp Requested State.
	 */
	public void handleSftpStateDependencies()
	{
		// sshActual starts true, so the actual SSH state matters only when the parent reports that
		// the parameters came from the device.
		LOG.enter("handleSftpStateDependencies");

		boolean sshActual = true;
		
		if ((null != m_labSshServActValue) && (null != m_panSshAccess) 
				&& (null != m_panSecureFtpAccess))
		{
			String actualSshStateStr = m_labSshServActValue.getCurrentValue();
			Integer requestedSshInt = m_panSshAccess.getCurrentValue();
			Integer requestedSftpInt = m_panSecureFtpAccess.getCurrentValue();
	
			// For values from another source, such as loaded properties, the actual state is
			// skipped, but actualSshStateStr must still be non-null for the check below.
			if (m_panParent.getParametersFromDevice())
			{
				if (!(ON.equalsIgnoreCase(actualSshStateStr)))
				{
					sshActual = false;
				}
			}
			
			// Services Clear FTP is enabled when the 
			// SSH act state is ON and REQ ssh and Sftp 
			// are enabled.
			// In all other cases the ClearFtp control is disabled and 
			// its requested state is set to enabled.
			if ((null != m_panClearFtpAccess) && (null != actualSshStateStr) && (null != requestedSshInt)
					&& (null != requestedSftpInt) 
					&& (true == sshActual)
					&& (NMA_ENABLED == requestedSshInt.intValue())
					&& (NMA_ENABLED == requestedSftpInt.intValue()))
			{
				m_panClearFtpAccess.setEnabled(true);
			}
			else
			{
				// 1 is the NMA_ENABLED code. Only the current value changes; the saved value stays
				// as it was.
				m_panClearFtpAccess.setCurrentValue(new Integer(1));
				m_panClearFtpAccess.setEnabled(false);
			}
		}	
		else
		{	
			LOG.warn ("Error. Component is null.");
		}

		LOG.exit("handleSftpStateDependencies");
	}
	
	/**
	 * This method updates all service Actual Light object
	 */
	private void getAllServicesActualStates() 
	{
		// Reads all five actual states in one synchronous request. Reply entry i belongs to
		// servicesNames[i], so the rule names and this array must keep the same order. A reply
		// with a different count updates nothing. A failed request sets all five to N/A. A
		// non-Integer entry sets that service to N/A.
		LOG.enter("getAllServicesActualStates");

        final int GET_ACT_SERVICES_STATE_KEY = 1;
        
	    // Cmd Handler Rules for Get Actual Services State command
	    Object[][] CmdHandlerRules = { { new Integer(GET_ACT_SERVICES_STATE_KEY),
	            new String[] { 
	                "nmaSecureShellServiceActualState", "nmaSecureShellTerminalServiceActualState",
	                "nmaSecureShellSFTPServiceActualState", "nmaTelnetServiceActualState", "nmaClearFTPServiceActualState" },
	            new String[] { "Integer", "Integer", "Integer", "Integer", "Integer" },
	            new Integer(1004)
	        }
	    };

	    
    	String[] servicesNames = { SECURE_SHELL, SECURE_TERMINAL, SECURE_FTP, TELNET, CLEAR_FTP };
	    
	    // Getting protocol multiplexer for Device Session
	    ProtocolMultiplexer pm = ProtocolMultiplexer.getCoreProtocolMultiplexer();
	    CmdHandlerRules get_ActualServicesState_rules = new CmdHandlerRules(CmdHandlerRules);
	    CmdHandler get_cmdhdlr_ActualServicesState = new CmdHandler( get_ActualServicesState_rules,
	            "AllServicesActualStates", pm);

	        // Send Get request "ID - 1" to download data from device
        DataObject data = get_cmdhdlr_ActualServicesState.processSyncRequest(GET_ACT_SERVICES_STATE_KEY);
	   
        if ((null != data) && (data.getError() == 0))
	    {
        	int totalNumOfParams = data.getTotalNumOfParameters();
        	if (totalNumOfParams > 0) 
        	{
        		if (totalNumOfParams == servicesNames.length)
        		{
            		Object obj;
            		Integer intServicesState;
                	for (int i=0; i < totalNumOfParams; i++)
                	{
                		obj = data.getParameterValue(i);
                		if (obj instanceof Integer)
            			{
                			intServicesState = (Integer) obj;
                			// Updates go through the parent's m_panRemoteAccess reference rather
                			// than this object.
                			m_panParent.m_panRemoteAccess.setActualServiceStateByName(servicesNames[i], intServicesState);
            			}
                		else
            			{    
            				m_panParent.m_panRemoteAccess.setActualServiceStateByName(servicesNames[i], null);
            			}
                	}
                }
        	}
	    }
	    else
	    {
	    	for (int i=0; i < servicesNames.length; i++)
			{
	    		m_panParent.m_panRemoteAccess.setActualServiceStateByName(servicesNames[i], null);
			}
	    }

	    LOG.exit("getAllServicesActualStates");

	}	

	public void setActualsToNA() 
	{
		LOG.enter("setActualsToNA");

        // Used by loadSecurityParams, whose properties carry no actual states.
        m_labSshServActValue.setCurrentValue(N_A);
        m_labSecureFtpActValue.setCurrentValue(N_A);
        m_labSecureTermActValue.setCurrentValue(N_A);
        m_labTelnetAccessActValue.setCurrentValue(N_A);
        m_labClearFtpAccessActValue.setCurrentValue(N_A);
		
        LOG.exit("setActualsToNA");
		
	}

	public void loadSecurityParams(Properties p) 
	{
		// All five actual labels are cleared first, because the properties hold only requested and
		// configured values.
		LOG.enter("loadSecurityParams", new Object[] { p });

		setActualsToNA();
		try
		{
			// Each property is parsed in turn. A missing key makes Integer.parseInt throw
			// NumberFormatException, the same as bad text does. The catch then skips the remaining
			// assignments but keeps the ones already made.
			m_voRadiusType.setSavedValue(Integer.parseInt(
					p.getProperty("m_voRadiusType")));
			m_voCacheSize.setSavedValue(Integer.parseInt(
					p.getProperty("m_voCacheSize")));
			m_panTelnetAccess.setSavedValue(Integer.parseInt(
					p.getProperty("m_panTelnetAccess")));
			m_panSshAccess.setSavedValue(Integer.parseInt(
					p.getProperty("m_panSshAccess")));
			m_panSecureFtpAccess.setSavedValue(Integer.parseInt(
					p.getProperty("m_panSecureFtpAccess")));
			m_panSecureTermAccess.setSavedValue(Integer.parseInt(
					p.getProperty("m_panSecureTermAccess")));
			m_voSshPort.setSavedValue(Integer.parseInt(
					p.getProperty("m_voSshPort")));
			m_panSshEncodingType.setSavedValue(Integer.parseInt(
					p.getProperty("m_panSshEncodingType")));
			m_panSshMacType.setSavedValue(Integer.parseInt(
					p.getProperty("m_panSshMacType")));
			m_panClearFtpAccess.setSavedValue(Integer.parseInt(
					p.getProperty("m_panClearFtpAccess")));
			m_voLoginTimeout.setSavedValue(Integer.parseInt(
					p.getProperty("m_voLoginTimeout")));
			m_voLoginAttempts.setSavedValue(Integer.parseInt(
					p.getProperty("m_voLoginAttempts")));
			m_voLoginLockout.setSavedValue(Integer.parseInt(
					p.getProperty("m_voLoginLockout")));
			m_voLoginDelay.setSavedValue(Integer.parseInt(
					p.getProperty("m_voLoginDelay")));
		}
		catch (NumberFormatException e)
		{
			LOG.error(e);
		}
		
		// Runs even after a parse failure, over every field.
		restoreSavedValues();
		LOG.exit("loadSecurityParams");		
	}
	
	public Properties storeSecurityParams(boolean bLoadData, boolean setRequested) 
	{
		// Keys are the field names that loadSecurityParams reads. Values are current values joined
		// to an empty string, so a null value is stored as the text "null".
		LOG.enter("storeSecurityParams", new Object[] { Boolean.valueOf(bLoadData) });

		Properties p = new Properties();

		//store data that should be present in case if data was loaded from file
    	p.setProperty("m_voRadiusType", m_voRadiusType.getCurrentValue()
    			+ "");
    	p.setProperty("m_voCacheSize", m_voCacheSize.getCurrentValue()
    			+ "");
    	p.setProperty("m_panTelnetAccess", m_panTelnetAccess.getCurrentValue()
    			+ "");
    	p.setProperty("m_panSshAccess", m_panSshAccess.getCurrentValue()
    			+ "");
    	p.setProperty("m_panSecureFtpAccess", m_panSecureFtpAccess.getCurrentValue()
    			+ "");
    	p.setProperty("m_panSecureTermAccess", m_panSecureTermAccess.getCurrentValue()
    			+ "");
    	p.setProperty("m_voSshPort", m_voSshPort.getCurrentValue()
    			+ "");
    	p.setProperty("m_panSshEncodingType", m_panSshEncodingType.getCurrentValue()
    			+ "");
    	p.setProperty("m_panSshMacType", m_panSshMacType.getCurrentValue()
    			+ "");
    	p.setProperty("m_panClearFtpAccess", m_panClearFtpAccess.getCurrentValue()
    			+ "");
    	p.setProperty("m_voLoginTimeout", m_voLoginTimeout.getCurrentValue()
    			+ "");
    	p.setProperty("m_voLoginAttempts", m_voLoginAttempts.getCurrentValue()
    			+ "");
    	p.setProperty("m_voLoginLockout", m_voLoginLockout.getCurrentValue()
    			+ "");
    	p.setProperty("m_voLoginDelay", m_voLoginDelay.getCurrentValue()
    			+ "");
    	
    	// when requested, store service states as "Disabled" or "Enabled"
    	// instead of 2 and 1, and selections as descriptions
    	if (!bLoadData) CSSExtendedUIFields.storeCurrentValuesAsSaved(m_listAllUIFields);
    	// setRequested replaces numeric values with text: requested states become Enabled or
    	// Disabled, encryption and MAC become comma lists of the selected labels, and radius type
    	// becomes its name. Integer.parseInt in loadSecurityParams would reject these. Cache, port
    	// and login values stay numeric.
    	if (setRequested) {
    	
    		p.setProperty("m_panClearFtpAccess", getValueForRequestedField(m_panClearFtpAccess.getCurrentValue()));
    		
    		//formatting string for Encoding Type 
    		p.setProperty("m_panSshEncodingType", getDescOfSelParam(getSelectedSshEncodingTypes()));
    		
    		//formatting string for Mac Type
    		p.setProperty("m_panSshMacType", getDescOfSelParam(getSelectedSshMacTypes()));
    				
    		p.setProperty("m_panTelnetAccess", getValueForRequestedField(m_panTelnetAccess.getCurrentValue()));
    		p.setProperty("m_panSshAccess", getValueForRequestedField(m_panSshAccess.getCurrentValue()));
    		p.setProperty("m_panSecureFtpAccess", getValueForRequestedField(m_panSecureFtpAccess.getCurrentValue()));
    		p.setProperty("m_panSecureTermAccess", getValueForRequestedField(m_panSecureTermAccess.getCurrentValue()));
    		p.setProperty("m_voRadiusType", translateRadiusType(m_voRadiusType.getCurrentValue()));
    	}
    	
    	LOG.exit("storeSecurityParams", p);
    	
    	return p;
	}
	
	private String getDescOfSelParam(ArrayList<?> tmpArray) 
	{
		// Joins non-empty String items with ", ". Example: SHA1 and MD5 give "SHA1, MD5". An empty
		// list, or one with no usable items, gives "" and a warning. A null list gives "" with no
		// warning.
		LOG.enter("getDescOfSelParam", new Object[] { tmpArray });

		String result = "";
		
		if (tmpArray != null) {
			for (Object item : tmpArray) {
				if (item instanceof String && String.valueOf(item).length() > 0) 
					result += (String) item + ", ";
			}
			// Removes the trailing ", " left by the loop. A result of 2 characters or fewer can
			// only be empty here.
			if (result.length() > 2) result = result.substring(0, result.length() - 2);
	    	else LOG.warn("Data at RemoteAccess Screen are incorrect");
		}
		
		LOG.exit("getDescOfSelParam", result);

		return result;
	}
	
	private ArrayList<?> getSelectedSshMacTypes() 
	{
		LOG.enter("getSelectedSshMacTypes");

		// Casts to ExtendedCheckBoxesPanel, the class the constructor creates, to reach
		// getSelectedValues. A null panel gives null, which getDescOfSelParam turns into "".
		ArrayList<?> tmpArray = null;
		if (m_panSshMacType != null) 
			tmpArray = ((ExtendedCheckBoxesPanel) m_panSshMacType).getSelectedValues();
		
		LOG.exit("getSelectedSshMacTypes", tmpArray);

		return tmpArray;
	}

	private ArrayList<?> getSelectedSshEncodingTypes() 
	{
		LOG.enter("getSelectedSshEncodingTypes");

		ArrayList<?> tmpArray = null;
		if (m_panSshEncodingType != null) 
			tmpArray = ((ExtendedCheckBoxesPanel) m_panSshEncodingType).getSelectedValues();

		LOG.exit("getSelectedSshEncodingTypes", tmpArray);

		return tmpArray;
	}

	private String getValueForRequestedField(Integer in) 
	{
		LOG.enter("getValueForRequestedField", new Object[] { in });

    	// 1 gives Enabled, 2 gives Disabled, and any other value gives an empty string.
    	String returnValue = "";
    	
    	if (in.equals(new Integer(1))) returnValue = "Enabled";
    	if (in.equals(new Integer(2))) returnValue = "Disabled";
    	
    	LOG.exit("getValueForRequestedField", returnValue);

    	return returnValue;
	}

	private String translateRadiusType(Integer in) 
	{
		LOG.enter("translateRadiusType", new Object[] { in });

		// Example: 2 gives RADIUS-CHAP. An unknown key gives an empty string.
		String returnValue = "";
    	
    	try {
    		if (c_mapRadiusTypes.containsKey(in)) 
    			returnValue = c_mapRadiusTypes.get(in);
    	} catch (Exception e) {
    		LOG.error(e);
    	}
    	
    	LOG.exit("translateRadiusType", returnValue);

    	return returnValue;
	}

	public boolean isRemoteAccessConfigurationChanged() 
	{
		LOG.enter("isRemoteAccessConfigurationChanged");

		// True when any field in any of the four groups reports a change.
		boolean result = CSSExtendedUIFields.isAnyFieldChanged(m_listAllUIFields);
		
		LOG.exit("isRemoteAccessConfigurationChanged", Boolean.valueOf(result));
		
		return result;
	}


	public void StoreCurrentAsSave() 
	{
		LOG.enter("StoreCurrentAsSave");

		CSSExtendedUIFields.storeCurrentValuesAsSaved(m_listAllUIFields);

		LOG.exit("StoreCurrentAsSave");
	}

	/************************************************************************
	 * $DOCS$ Private Classes
	 ************************************************************************/

	/**
	 * This class listen to Ssh Encoding and MAC changes and
	 * initiates the Ssh Encoding and MAC validation.
	 */
	class SshEncodingAndMacTypeListener implements ItemListener
	{
		/** Local Logger */
		private final CssLogger LOG = 
			CssLogger.getCssLogger(SshEncodingAndMacTypeListener.class);
		
		/**
		 * This method catches Ssh Encoding and MAC type changes and
		 * validates the selections.
		 * @param itemEvent Ssh Encoding or MAC type event
		 */
		public void itemStateChanged(ItemEvent itemEvent)
		{
			LOG.enter("itemStateChanged", new Object[] { itemEvent });
			
			// Re-validates both groups on every toggle, so an empty selection is flagged as soon
			// as it happens while SSH is requested Enabled.
			validateSshMacAndEncodingTypes();

			LOG.exit("itemStateChanged");
		}
	}
	
	/**
	 * This class listen to Sftp State Radio button changes and
	 * updates the Sftp dependencies according to the state.
	 */
	class SftpReqStateRadioButtonListener implements ActionListener
	{
		/** Local Logger */
		private final CssLogger LOG = 
			CssLogger.getCssLogger(SftpReqStateRadioButtonListener.class);

		/** For manual Fire. */
		private JRadioButton m_butDummy;

		SftpReqStateRadioButtonListener()
		{
			LOG.enter("SftpReqStateRadioButtonListener");

			// The dummy button only provides a source for manual events. actionPerformed ignores
			// the event contents.
			m_butDummy = new JRadioButton();
			m_butDummy.addActionListener(this);

			LOG.exit("SftpReqStateRadioButtonListener");
		}
		
		public void fireSftpRequestedStateDependencies()
		{
			LOG.enter("fireSftpRequestedStateDependencies");

			// Calls actionPerformed directly on the current thread. No event is queued.
			actionPerformed(new ActionEvent(m_butDummy, 0, "Fired manually"));
			
			LOG.exit("fireSftpRequestedStateDependencies");
		}
		
		/**
		 * This method catches Sftp Requested State changes and activate the handleSftpStateDependencies().
		 * @param event Any event from Sftp Requested State Radio buttons.
		 */
		public void actionPerformed(ActionEvent event)
		{
			LOG.enter("actionPerformed", new Object[] { event });
			
			// Secure FTP changes only affect Clear FTP, so no validation is needed here.
			handleSftpStateDependencies();

			LOG.exit("actionPerformed");
		}

	}
	

	/************************************************************************
	 * $DOCS$ Private Classes
	 ************************************************************************/

	/**
	 * This class listen to Ssh State Radio button changes and
	 * updates the Ssh dependencies according to the state.
	 */
	class SshReqStateRadioButtonListener implements ActionListener
	{
		/** Local Logger */
		private final CssLogger LOG = 
			CssLogger.getCssLogger(SshReqStateRadioButtonListener.class);
		
		/** For manual Fire. */
		private JRadioButton m_butDummy;
		
		SshReqStateRadioButtonListener()
		{
			LOG.enter("SshReqStateRadioButtonListener");

			m_butDummy = new JRadioButton();
			m_butDummy.addActionListener(this);

			LOG.exit("SshReqStateRadioButtonListener");
		}
		
		public void fireSshRequestedStateDependencies()
		{
			LOG.enter("fireSshRequestedStateDependencies");

			// Same manual replay as the SFTP listener, also run directly on the calling thread.
			actionPerformed(new ActionEvent(m_butDummy, 0, "Fired manually"));

			LOG.exit("fireSshRequestedStateDependencies");
		}

		/**
		 * This method catches Ssh Requested State changes and activate the handleSecureShellStateDependencies().
		 * @param event Any event from Ssh Requested State Radio buttons.
		 */
		public void actionPerformed(ActionEvent event)
		{
			LOG.enter("actionPerformed", new Object[] { event });
			
			// Validation runs first so the MAC and encryption errors follow the new SSH state. For
			// example, switching SSH to Disabled clears a zero-selection error. The dependency
			// rules run after it.
			validateSshMacAndEncodingTypes();
			handleSecureShellStateDependencies();

			LOG.exit("actionPerformed");
		}
	}

	/************************************************************************
	 * $DOCS$ Private Classes
	 ************************************************************************/

	/**
	 * This class listens to the Regenerate Keys button.
	 */
	class RegenerateKeysButtonListener implements ActionListener 
	{
		/** Logger. */
		private final CssLogger LOG = 
			CssLogger.getCssLogger(RegenerateKeysButtonListener.class);

		/**
		 * Handle all pressed buttons.
		 * @param e Event occurred.
		 */
		public void actionPerformed(ActionEvent e) 
		{
			LOG.enter("actionPerformed", new Object[] { e });

			// What button was pressed.
			if (e.getSource() == m_butRegenerateKeys) 
			{
				handleRegenerateKeys();
			}
			
			LOG.exit("actionPerformed");
		}
	}

	/**************************************************************************
	 * $DOCS$ Nested Classes
	 *************************************************************************/
	
	/** 
	 * This class contains methods to be used by Timer Threads
	 * in order to perform enable\disable and restart services
	 * operations.
	 */
	public static class TimeOperations
	{
		/** Logger. */
		private static final CssLogger LOG = CssLogger
				.getCssLogger(TimeOperations.class);

		/** Provides the error message to show. */
		private String m_sErrorMessage = "";

		/** Reference to Screen for periodic status check.*/
		private RemoteAccessLoginBannerScreenProxy m_panScreenProxy;
		
		/**
		 * Translate the boolean type of state to 
		 * NMA constant.
		 *
		 * @param integerState Boolean state, true for enabled.
		 */
		private static int translateStateToNmaValue(Object integerState)
		{
			// TRUE gives 1 and FALSE gives 2. Anything else, including null, gives -1.
			LOG.enter("translateStateToNmaValue", new Object[] { integerState });
			
			int result = -1;
			if (integerState instanceof Boolean)
			{
				result = (((Boolean) integerState).booleanValue())? NMA_ENABLED : NMA_DISABLED;
			}
			
			LOG.exit("translateStateToNmaValue", Integer.toString(result));

			return result;
		}

		/** 
		 * Contains constructor and methods to be used by Timer Threads
		 * in order to perform enable\disable and restart services
		 * operations.
		 */
		public TimeOperations(RemoteAccessLoginBannerScreenProxy panParent)
		{
			LOG.enter("TimeOperations", new Object[] { panParent });
			
			// The proxy provides the lock that endOfAlarm notifies and the m_panRemoteAccess
			// reference that the alarms use to update labels.
			m_panScreenProxy = panParent;

			LOG.exit("TimeOperations");
		}

		/**
		 * This method composes the whole services failure messages for enable\disable and restart operations.
		 */
		private synchronized void composeErrorMessage(String sLastError)
		{
			// Appends rather than replaces, so one write collects both its enable/disable and its
			// restart failures. A null text adds nothing. Synchronized with the getter and clear,
			// so the alarm callbacks and the waiting thread see consistent text.
			LOG.enter("composeErrorMessage", new Object[] { sLastError });
			
			if (null != sLastError)
			{
				m_sErrorMessage += sLastError;
			}
			
			LOG.exit("composeErrorMessage");

		}

		/**
		 * This method clears the composed messages of the last enable\disable 
		 * and\or restart operation.
		 */
		public synchronized void clearErrorMessage()
		{
			LOG.enter("clearErrorMessage");

			// Called at the start of handleWrite and around key regeneration, so earlier failures
			// do not leak into a new report.
			m_sErrorMessage = "";

			LOG.exit("clearErrorMessage");
		}
		
		/**
		 * This method returns the composed messages of the operations.
		 */
		public synchronized String getErrorMessage()
		{
			LOG.enter("getErrorMessage");
			// An empty buffer is reported as null, which every caller reads as success.
			String result = null;
			
			if ((null != m_sErrorMessage) && (m_sErrorMessage.length() > 0))
			{
				result = m_sErrorMessage;
			}
			
			LOG.exit("getErrorMessage");

			return result;
			
		}

		/**
		 * This class extends Alarmable and handles state of
		 * enabling\disabling of Ssh, Telnet and Clear Ftp services.
		 */
		public class ServicesEnableDisableOperations implements Alarmable
		{
			/** Logger. */
			private final CssLogger LOG = CssLogger
					.getCssLogger(ServicesEnableDisableOperations.class);
	
			/** Ssh requested state: Enable or Disable, null means no change is required. */
			private final Boolean m_bIsSshEnableOrDisableRequired;
		
			/** Secure Term requested state: Enable or Disable, null means no change is required. */
			private final Boolean m_bIsSecureTermEnableOrDisableRequired;
			
			/** Secure Ftp requested state: Enable or Disable, null means no change is required. */
			private final Boolean m_bIsSecureFtpEnableOrDisableRequired;
			
			/** Telnet requested state: Enable or Disable, null means no change is required. */
			private final Boolean m_bIsTelnetEnableOrDisableRequired;
			
			/** Clear Ftp requested state: Enable or Disable, null means no change is required. */
			private final Boolean m_bIsClearFtpEnableOrDisableRequired;

			/** Provides as a key that Get Actual Services State Parameter group are here.*/
			private static final int GET_ACT_SERVICES_STATE_KEY = 1;

			/** Contains the same structure as the command rules table */
			private Object[][] m_tabCmdHandlerRules;

			/** contains the services names for which the following arrays provide data. */
			private String[] m_tabServiceNames;

			/** contains the expected states. */
			private int[] m_tabServiceExpectedState;
			
			/** For operation error handling purposes. */
			private boolean[] m_tabStateChangedSuccessfully;

			/** Remember the init time of this alarm */
			private long m_nStartAlarmTime;
			
			/** Hold the timeout. */
			private final int m_nTimeout;

			/** Hold the polling interval. */
			private final int m_nInterval;
	
			/** Prepares the command rules for the periodic check
			 * of the services actual states.
			 */
			ServicesEnableDisableOperations(int nInterval, int nTimeout,
					Boolean bIsSshEnableOrDisableRequired,
					Boolean bIsSecureTermEnableOrDisableRequired,
					Boolean bIsSecureFtpEnableOrDisableRequired,
					Boolean bIsTelnetEnableOrDisableRequired,
					Boolean bIsClearFtpEnableOrDisableRequired)
			{
				// Builds one entry in parallel tables for each non-null flag, in the fixed order
				// SSH, Secure Terminal, Secure FTP, Telnet, Clear FTP. Each entry holds the read
				// command name, the display name, the expected state and a success flag.
				LOG.enter("ServicesEnableDisableOperations", new Object[] { 
						Integer.toString(nInterval), Integer.toString(nTimeout),
						bIsSshEnableOrDisableRequired, bIsSecureTermEnableOrDisableRequired, 
						bIsSecureFtpEnableOrDisableRequired, bIsTelnetEnableOrDisableRequired, 
						bIsClearFtpEnableOrDisableRequired });

				m_bIsSshEnableOrDisableRequired = bIsSshEnableOrDisableRequired;
				m_bIsSecureTermEnableOrDisableRequired = bIsSecureTermEnableOrDisableRequired;
				m_bIsSecureFtpEnableOrDisableRequired = bIsSecureFtpEnableOrDisableRequired;
				m_bIsTelnetEnableOrDisableRequired = bIsTelnetEnableOrDisableRequired;
				m_bIsClearFtpEnableOrDisableRequired = bIsClearFtpEnableOrDisableRequired;
				m_nTimeout = nTimeout;
				m_nInterval = nInterval;
				
				// Init the alarm starting time.
				m_nStartAlarmTime = System.currentTimeMillis();
				
				// When every flag is null the tables stay null. Each caller in this class passes
				// at least one non-null flag, which alarmCall relies on.
				if ((null != m_bIsSshEnableOrDisableRequired) || 
						(null != m_bIsSecureTermEnableOrDisableRequired) || 
						(null != m_bIsSecureFtpEnableOrDisableRequired) ||
						(null != m_bIsTelnetEnableOrDisableRequired) ||
						(null != m_bIsClearFtpEnableOrDisableRequired))
				{
					ArrayList<String> al_nmaCommandNames = new ArrayList<String>();
					ArrayList<String> al_nmaDisplayNames = new ArrayList<String>();
					ArrayList<Boolean> al_nmaExpectedStates = new ArrayList<Boolean>();
					
					if (null != m_bIsSshEnableOrDisableRequired)
					{
						al_nmaCommandNames.add("nmaSecureShellServiceActualState");
						al_nmaDisplayNames.add(SECURE_SHELL);
						al_nmaExpectedStates.add(m_bIsSshEnableOrDisableRequired);
					}
					if (null != m_bIsSecureTermEnableOrDisableRequired)
					{
						al_nmaCommandNames.add("nmaSecureShellTerminalServiceActualState");
						al_nmaDisplayNames.add(SECURE_TERMINAL);
						al_nmaExpectedStates.add(m_bIsSecureTermEnableOrDisableRequired);
					}
					if (null != m_bIsSecureFtpEnableOrDisableRequired)
					{
						al_nmaCommandNames.add("nmaSecureShellSFTPServiceActualState");
						al_nmaDisplayNames.add(SECURE_FTP);
						al_nmaExpectedStates.add(m_bIsSecureFtpEnableOrDisableRequired);
					}
					if (null != m_bIsTelnetEnableOrDisableRequired)
					{
						al_nmaCommandNames.add("nmaTelnetServiceActualState");
						al_nmaDisplayNames.add(TELNET);
						al_nmaExpectedStates.add(m_bIsTelnetEnableOrDisableRequired);
					}

					if (null != m_bIsClearFtpEnableOrDisableRequired)
					{
						al_nmaCommandNames.add("nmaClearFTPServiceActualState");
						al_nmaDisplayNames.add(CLEAR_FTP);
						al_nmaExpectedStates.add(m_bIsClearFtpEnableOrDisableRequired);
					}

					
					int arraySize = al_nmaCommandNames.size();
					if (arraySize > 0)
					{
						String[] type = new String[arraySize];
						String[] name = new String[arraySize];
						m_tabStateChangedSuccessfully = new boolean[arraySize];
						m_tabServiceExpectedState = new int[arraySize];
						m_tabServiceNames = new String[arraySize];
						for (int i=0; i < arraySize; i++)
						{
							type[i] = "Integer";
							name[i] = al_nmaCommandNames.get(i).toString();
							m_tabServiceNames[i] = al_nmaDisplayNames.get(i).toString();
							m_tabStateChangedSuccessfully[i] = false;
							// Example: SSH TRUE and Telnet FALSE give the names of the SSH and
							// Telnet actual-state parameters, with expected states 1 and 2.
							m_tabServiceExpectedState[i] = translateStateToNmaValue(
									al_nmaExpectedStates.get(i));
						}

						// Cmd Handler Rules for Get Actual Services State command
						m_tabCmdHandlerRules =  new Object[][]
						    { 
						        { new Integer(GET_ACT_SERVICES_STATE_KEY),
						        	name,
						        	type, 
						        	new Integer(1004) }
						    };
					}
				}
				
				LOG.exit("ServicesEnableDisableOperations");
			}
	
			/**
			 * This method updates the services states, checks whether all
			 * of them reached the expected state and, when done or timed out,
			 * releases the thread waiting for the operation end.
			 */
			public void alarmCall(Object timerParam)
			{
				// One polling step. It reads the tracked actual states, updates their labels,
				// marks each service whose state equals its expected one, and then either ends or
				// schedules another step.
				LOG.enter("alarmCall", new Object[] { timerParam });

				int nNmaParameterState = -1;
				// Getting protocol multiplexer for Device Session
				ProtocolMultiplexer pm = ProtocolMultiplexer.getCoreProtocolMultiplexer();
				CmdHandlerRules get_ActualServicesState_rules = new CmdHandlerRules(m_tabCmdHandlerRules);
				CmdHandler get_cmdhdlr_ActualServicesState = new CmdHandler( get_ActualServicesState_rules,
						"ActualServicesStates", pm);

				// Send Get request "ID - 1" to download data from device
				DataObject data = get_cmdhdlr_ActualServicesState.processSyncRequest(GET_ACT_SERVICES_STATE_KEY);

				Object obj;
		        if ((null != data) && (data.getError() == 0))
			    {
		        	int totalNumOfParams = data.getTotalNumOfParameters();
		        	if (totalNumOfParams > 0) 
		        	{
		        		// The reply must hold exactly one value per tracked service. Otherwise
		        		// this step changes no flag and only the timeout check runs.
		        		if ((totalNumOfParams == m_tabServiceNames.length) && 
		        				(totalNumOfParams == m_tabStateChangedSuccessfully.length)
		        				&& (totalNumOfParams == m_tabServiceExpectedState.length))
		        		{
		        			// Batch is OK start handling
		        			for (int i = 0; i < totalNumOfParams; i ++)
		        			{
		                		obj = data.getParameterValue(i);
		                		// A non-Integer entry keeps that service's previous success flag
		                		// and its label.
		                		if (obj instanceof Integer)
		            			{
		                			m_panScreenProxy.m_panRemoteAccess.setActualServiceStateByName(
		                					m_tabServiceNames[i], 
		                					(Integer) obj);
		                			nNmaParameterState = ((Integer) obj).intValue();
		                			
		                			if (m_tabServiceExpectedState[i] == nNmaParameterState)
		                			{
		                				m_tabStateChangedSuccessfully[i] = true;
		                			}
		                			else
		                			{
		                				// A flag can go back to false if a later poll reports a
		                				// different state.
		                				m_tabStateChangedSuccessfully[i] = false;
		                			}
		                		}
		                		// Else
		                			// For this service nothing is changed
		        			}
        				}
                    }
			    }
		        else
		        {
		        	// Some error occurred, so update Actual status fields
		        	// with N\A.
		    		for (int i=0; i < m_tabServiceNames.length; i++)
		    		{
		    			// Failed request: the labels show N/A, but the success flags keep their
		    			// previous values.
		    			m_panScreenProxy.m_panRemoteAccess.setActualServiceStateByName(
		    					m_tabServiceNames[i], null);
		    		}
		        }

				// Example with interval 1000 and timeout 5000: a service that never reaches its
				// state keeps being polled until a step finds at least 5000 ms have passed since
				// construction. The failure text is then added and the waiter woken.
				if (false == isAllServicesStatesChangedSuccessfully())
				{
					// Check if timedout
					if ((System.currentTimeMillis() - m_nStartAlarmTime) >= m_nTimeout)
					{
						composeErrorMessage(getServicesStatesChangesFailureMessage());
						endOfAlarm();
					}
					else
					{
						// Keep alarm on
						Alarm alarm = new Alarm(m_nInterval, this);
						// Each further step is a new Alarm created with the polling interval and
						// this same operation, so the tables and flags carry over.
						alarm.start();
					}
				}
				else
				{
					endOfAlarm();
				}

				LOG.exit("alarmCall");
			}
			
			/**
			 * This method provide logic to close the last
			 * alarm object.
			 */
			private void endOfAlarm()
			{
				// The notify wakes the thread in handleWrite or handleRegenerateKeys that holds
				// m_oLocker and waits on it. Those waits have no timeout, so ending without notify
				// would leave that thread waiting until it is interrupted.
				LOG.enter("endOfAlarm");

				// Wake up the thread waiting for the operation end
				synchronized(m_panScreenProxy.m_oLocker)
				{
					m_panScreenProxy.m_oLocker.notify();
				}
				
				LOG.exit("endOfAlarm");

			}
			
			/**
			 * This method return a proper status message, describing the Enable or Disable operation failure 
			 * for services that failed to change their state, to the caller.
			 */
			private String getServicesStatesChangesFailureMessage()
			{
				// Splits the failed services by expected state into up to two lines, each ending
				// with a newline. Example: SSH expected 1 and Telnet expected 2 both failing gives
				// an Enable line naming Secure Shell and a Disable line naming TELNET.
				LOG.enter("getServicesStatesChangesFailureMessage");

				String result = "";
				String strEnableOperationFailureList = "";
				String strDisableOperationFailureList = "";

				int servicesArraySize = m_tabServiceNames.length;
				if ((servicesArraySize > 0) && 
						(m_tabStateChangedSuccessfully.length == servicesArraySize))
				{
					for (int i=0; i < servicesArraySize; i++)
					{
						if (!m_tabStateChangedSuccessfully[i])
						{
							if (NMA_ENABLED == m_tabServiceExpectedState[i])
							{
								// Each name is added with ", " in front, and substring(1) below
								// removes only the first comma.
								strEnableOperationFailureList += ", " + m_tabServiceNames[i];
							}
							else if (NMA_DISABLED == m_tabServiceExpectedState[i])
							{
								strDisableOperationFailureList += ", " + m_tabServiceNames[i];
							}
						}
					}
				}

				if ((strEnableOperationFailureList.length() == 0) && 
						(strDisableOperationFailureList.length() == 0))
				{
					// null when nothing failed, so composeErrorMessage adds nothing.
					result = null;
				}
				else
				{
					if (strEnableOperationFailureList.length() > 0)
					{
						result += ENABLE_OPERATION_FAIL + strEnableOperationFailureList.substring(1) + "\n";
					}
					if (strDisableOperationFailureList.length() > 0)
					{
						result += DISABLE_OPERATION_FAIL + strDisableOperationFailureList.substring(1) + "\n";
					}
				}
				
				LOG.exit("getServicesStatesChangesFailureMessage", result);
				
				return result;
			}

			/** 
			 * Provides the status of all services enable or disable operation. 
			 */
			private boolean isAllServicesStatesChangedSuccessfully()
			{
				// false for an empty table. Otherwise true only when every flag is set, stopping
				// at the first false one.
				LOG.enter("isAllServicesStatesChangedSuccessfully");

				boolean result = false;
				int servicesArraySize = m_tabStateChangedSuccessfully.length;
				if (servicesArraySize > 0)
				{
					// So far everything is ok
					result = true;
					for (int i=0; i < servicesArraySize; i++)
					{
						if (!m_tabStateChangedSuccessfully[i])
						{
							result = false;
							break;
						}
					}
				}

				LOG.exit("isAllServicesStatesChangedSuccessfully", Boolean.valueOf(result));
				
				return result;
			}
		}

		/**
		 * This class extends Alarmable and handles the restart of
		 * Ssh, Telnet and Clear Ftp services.
		 */
		public class ServicesRestartOperations implements Alarmable
		{
			/** Logger. */
			private final CssLogger LOG = CssLogger
					.getCssLogger(ServicesRestartOperations.class);
			
			/** Provides as a key that Get Actual Services State Parameter group are here.*/
			private static final int GET_ACT_SERVICES_STATE_KEY = 1;

			/** Ssh requested state: restart. */
			private final boolean m_bIsSecureShellRestartRequired;
		
			/** Telnet requested state: restart. */
			private final boolean m_bIsTelnetRestartRequired;
		
			/** Clear Ftp requested state: restart. */
			private final boolean m_bIsClearFtpRestartRequired;

			/** Contains the same structure as the command rules table */
			private Object[][] m_tabCmdHandlerRules;

			/** contains the services names for which the following arrays provide data. */
			private String[] m_tabServiceNames;

			/** For operation error handling purposes. */
			private boolean[] m_tabServiceRestartedSuccessfully;
			
			/** Remember the init time of this alarm */
			private long m_nStartAlarmTime;
			
			/** Hold the timeout. */
			private final int m_nTimeout;

			/** Hold the polling interval. */
			private final int m_nInterval;
	
			/** Prepares the command rules for the periodic check
			 * of the services actual states.
			 */
			ServicesRestartOperations(int nInterval, int nTimeout, 
					boolean bIsSecureShellRestartRequired,
					boolean bIsTelnetRestartRequired, 
					boolean bIsClearFtpRestartRequired)
			{
				// Same table scheme as ServicesEnableDisableOperations, for SSH, Telnet and Clear
				// FTP in that order, but without expected states, because success is always a
				// reported 1.
				LOG.enter("ServicesRestartOperations", new Object[] { 
						Integer.toString(nInterval), Integer.toString(nTimeout),
						Boolean.valueOf(bIsSecureShellRestartRequired), Boolean.valueOf(bIsTelnetRestartRequired),
						Boolean.valueOf(bIsClearFtpRestartRequired) });
				
				m_bIsSecureShellRestartRequired = bIsSecureShellRestartRequired;
				m_bIsTelnetRestartRequired = bIsTelnetRestartRequired;
				m_bIsClearFtpRestartRequired = bIsClearFtpRestartRequired;
				m_nTimeout = nTimeout;
				m_nInterval = nInterval;

				// Init the alarm starting time.
				m_nStartAlarmTime = System.currentTimeMillis();
				
				// Only SSH, Telnet and Clear FTP are tracked. Secure Terminal and Secure FTP are
				// not polled after a restart.
				if (m_bIsSecureShellRestartRequired || m_bIsTelnetRestartRequired || 
						m_bIsClearFtpRestartRequired)
				{
					ArrayList<String> al_nmaCommandNames = new ArrayList<String>();
					ArrayList<String> al_nmaDisplayNames = new ArrayList<String>();
					
					if (m_bIsSecureShellRestartRequired)
					{
						al_nmaCommandNames.add("nmaSecureShellServiceActualState");
						al_nmaDisplayNames.add(SECURE_SHELL);
					}
					if (m_bIsTelnetRestartRequired)
					{
						al_nmaCommandNames.add("nmaTelnetServiceActualState");
						al_nmaDisplayNames.add(TELNET);
					}
					if (m_bIsClearFtpRestartRequired)
					{
						al_nmaCommandNames.add("nmaClearFTPServiceActualState");
						al_nmaDisplayNames.add(CLEAR_FTP);
					}

					int arraySize = al_nmaCommandNames.size();
					if (arraySize > 0)
					{
						String[] type = new String[arraySize];
						String[] name = new String[arraySize];
						m_tabServiceRestartedSuccessfully = new boolean[arraySize];
						m_tabServiceNames = new String[arraySize];
						for (int i=0; i < arraySize; i++)
						{
							type[i] = "Integer";
							name[i] = al_nmaCommandNames.get(i).toString();
							m_tabServiceNames[i] = al_nmaDisplayNames.get(i).toString();
							m_tabServiceRestartedSuccessfully[i] = false;
						}

						// Cmd Handler Rules for Get Actual Services State command
						m_tabCmdHandlerRules =  new Object[][]
						    { 
						        { new Integer(GET_ACT_SERVICES_STATE_KEY),
						        	name,
						        	type, 
						        	new Integer(1004) }
						    };
					}
				}
				
				LOG.exit("ServicesRestartOperations");
			}
	
			/**
			 * This method updates the services states, checks whether all
			 * of them are running again and, when done or timed out,
			 * releases the thread waiting for the operation end.
			 */
			public void alarmCall(Object timerParam)
			{
				// Same polling step as the enable/disable alarm, except that a service counts as
				// done only while it reports 1.
				LOG.enter("alarmCall", new Object[] { timerParam });

				int nNmaParameterState = -1;
				// Getting protocol multiplexer for Device Session
				ProtocolMultiplexer pm = ProtocolMultiplexer.getCoreProtocolMultiplexer();
				CmdHandlerRules get_ActualServicesState_rules = new CmdHandlerRules(m_tabCmdHandlerRules);
				CmdHandler get_cmdhdlr_ActualServicesState = new CmdHandler( get_ActualServicesState_rules,
						"ActualServicesStates", pm);

				// Send Get request "ID - 1" to download data from device
				DataObject data = get_cmdhdlr_ActualServicesState.processSyncRequest(GET_ACT_SERVICES_STATE_KEY);

				Object obj;
		        if ((null != data) && (data.getError() == 0))
			    {
		        	int totalNumOfParams = data.getTotalNumOfParameters();
		        	if (totalNumOfParams > 0) 
		        	{
		        		// There is no expected-state table here, so only the name and flag lengths
		        		// are checked against the reply.
		        		if ((totalNumOfParams == m_tabServiceNames.length) && 
		        				(totalNumOfParams == m_tabServiceRestartedSuccessfully.length))
		        		{
		        			// Batch is OK start handling
		        			for (int i = 0; i < totalNumOfParams; i ++)
		        			{
		                		obj = data.getParameterValue(i);
		                		if (obj instanceof Integer)
		            			{
		                			m_panScreenProxy.m_panRemoteAccess.setActualServiceStateByName(
		                					m_tabServiceNames[i], 
		                					(Integer) obj);
		                			nNmaParameterState = ((Integer) obj).intValue();
		                			
		                			if (NMA_ENABLED == nNmaParameterState)
		                			{
		                				m_tabServiceRestartedSuccessfully[i] = true;
		                			}
		                			else
		                			{
		                				m_tabServiceRestartedSuccessfully[i] = false;
		                			}
		                		}
		                		// Else
		                			// For this service nothing is changed
		        			}
        				}
                    }
			    }
		        else
		        {
		        	// Some error occurred, so update Actual status fields
		        	// with N\A.
		    		for (int i=0; i < m_tabServiceNames.length; i++)
		    		{
		    			m_panScreenProxy.m_panRemoteAccess.setActualServiceStateByName(
		    					m_tabServiceNames[i], null);
		    		}
		        }

				// Same timeout rule as the enable/disable alarm. With 1000 and 5000, a service
				// still not reporting 1 is given up once 5000 ms have passed since construction.
				if (false == isAllServicesRestartedSuccessfully())
				{
					// Check if timedout
					if ((System.currentTimeMillis() - m_nStartAlarmTime) >= m_nTimeout)
					{
						composeErrorMessage(getServicesRestartFailureMessage());
						endOfAlarm();
					}
					else
					{
						// Keep alarm on
						Alarm alarm = new Alarm(m_nInterval, this);
						alarm.start();
					}
				}
				else
				{
					endOfAlarm();
				}

				LOG.exit("alarmCall");
			}
			
			/**
			 * This method provide logic to close the last
			 * alarm object.
			 */
			private void endOfAlarm()
			{
				LOG.enter("endOfAlarm");

				// Wake up the thread waiting for the operation end
				synchronized(m_panScreenProxy.m_oLocker)
				{
					// Wakes the single waiter in handleWrite. The restart pass always runs after
					// the enable/disable pass, so only one alarm is active per wait.
					m_panScreenProxy.m_oLocker.notify();
				}
				
				LOG.exit("endOfAlarm");

			}
			
			/**
			 * This method return a proper status message, describing the Restart operation failure 
			 * for services that failed to restart, to the caller.
			 */
			private String getServicesRestartFailureMessage()
			{
				// Lists every service whose flag is false, on one line with no trailing newline.
				// doServicesRestart also calls it right after construction, when all flags are
				// still false, so every requested service is named.
				LOG.enter("getServicesRestartFailureMessage");

				String strRestartOperationFailureList = "";
				String result;

				int servicesArraySize = m_tabServiceNames.length;
				if ((servicesArraySize > 0) && 
						(m_tabServiceRestartedSuccessfully.length == servicesArraySize))
				{
					for (int i=0; i < servicesArraySize; i++)
					{
						if (!m_tabServiceRestartedSuccessfully[i])
						{
							strRestartOperationFailureList += ", " + m_tabServiceNames[i];
						}
					}
				}

				if (strRestartOperationFailureList.length() > 0)
				{
					// substring(1) removes the first comma of the ", name" list.
					// RESTART_OPERATION_FAIL already ends with ": ".
					result = RESTART_OPERATION_FAIL + strRestartOperationFailureList.substring(1);
				}
				else
				{
					result = null;
				}
				
				LOG.exit("getServicesRestartFailureMessage", result);
				
				return result;
			}

			/** 
			 * Provides the status of all services restart operation. 
			 */
			private boolean isAllServicesRestartedSuccessfully()
			{
				LOG.enter("isAllServicesRestartedSuccessfully");

				// false for an empty table. Otherwise true only when every tracked service
				// reported 1 on its latest successful poll.
				boolean result = false;
				int servicesArraySize = m_tabServiceRestartedSuccessfully.length;
				if (servicesArraySize > 0)
				{
					// So far everything is ok
					result = true;
					for (int i=0; i < servicesArraySize; i++)
					{
						if (!m_tabServiceRestartedSuccessfully[i])
						{
							result = false;
							break;
						}
					}
				}

				LOG.exit("isAllServicesRestartedSuccessfully", Boolean.valueOf(result));
				
				return result;
			}
		}
	}
}
