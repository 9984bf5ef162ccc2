/*
 * Shows one radio site's status in a Swing panel and lets the user pick a requested site state.
 * buildScreen creates every label and the combo box, so it must run before any other method. Query
 * results arrive through the update methods, and trap text arrives through realTimeUpdate; both
 * set labels from numeric codes, and trap changes are also logged to the history tab. A
 * user-initiated flag separates programmatic combo changes from the user's own. getSiteReqState
 * and updateSiteReqState run a set request and restore the old selection if it fails.
 */
package css.device.sc_platform.isc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import pnm.util.GridBagLayoutAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class SiteTab
	extends JPanel
	implements CssConstants,
			   DeviceErrorCodes
{
	/**
	 * Source name passed to every Audit call in this class.
	 */
	public static final String FILE = "SiteTab";
	private final String STATUS_PANEL = "Status Panel: Site";
	private final String SITE_ID = "Site ID: ";
	private final String OBJECT_NAME = "Site Name: ";
	private final String STATE = "State: ";
	private final String CAUSE = "Cause: ";
	private final String ACTIVE_SITE_LINK = "Active Site Link: ";
	private final String ACTIVE_SITE_CONTROLLER = "Active Site Controller: ";
	private final String CURRENT_CONTROL_CHANNEL = "Current Control Channel: ";
	private final String USER_REQUESTED_SITE_STATE = "User Requested Site State: ";

	private final String SITE = "Site";
	private final String N_A = "N/A";

	private final String SITE_OFF = "Site OFF";
	private final String SITE_FAILSOFT= "Site Failsoft";
	private final String SITE_TRUNKING = "Site Trunking";
	private final String WIDE_TRUNKING = "Wide Trunking";
	private final String UNKNOWN = "Unknown";
	private final String SITE_TO_WIDE_TRUNKING = "Site To Wide Trunking";

	/**
	 * Empty text, so cause code 1 shows a blank cause label rather than N/A.
	 */
	private final String NO_REASON = "";
	private final String NO_VOICE_CHANNEL_PRESENT = "No Voice Channel Present";
	private final String NO_CONTROL_CHANNEL_PRESENT = "No Control Channel Present";
	private final String SITE_CONTROL_PATH_DOWN = "Site Control Path Down";
	private final String USER_REQUESTED = "User Requested";
	private final String RECOVERY = "Recovery";

	/**
	 * Sentinel that convAslValue and convCccValue display as the word UNDEFINED instead of the
	 * number.
	 */
	private final static int UNDEFINED = 127;
	/**
	 * Alarm codes matched in the three-argument realTimeUpdate to choose which label a trap
	 * updates.
	 */
	private final static int ASC = 5;
	private final static int ASL = 3;
	private final static int CCC = 4;

	private JLabel m_siteIdLbl;
	private JLabel m_siteStateLbl;
	private JLabel m_siteCauseLbl;
	private JLabel m_siteNameLbl;
	private JLabel m_activeSiteLinkLbl;
	private JLabel m_activeScLbl;
	private JLabel m_cccLbl;
	/**
	 * Item order is fixed by buildScreen, and index 0 to 3 map to state codes 21, 31, 51 and 71 in
	 * both updateSiteAslCccReqState and getSiteReqState, so both switches must change together
	 * with the items.
	 */
	public JComboBox m_userReqSiteStateCbBox;
	private UIInternalFrame m_window;
	/**
	 * Set only by a successful updateSiteInstanceIdStateCause; getSiteReqState dereferences it, so
	 * a set cannot be built before that call succeeds.
	 */
	private Integer m_siteInstance;
	private ErrorPopup m_errPopup = new ErrorPopup();
	private HistoryTab m_history;

	//Cleared while the combo box is changed by the program rather than by the user.
	//isSetRequired() reports it and sets it back.
	private boolean m_userInitiated = true;
	//Used to restore the combobox on an error in the set operation.
	private int m_originalIndex = -1;

	/**
	 * The history tab receives trap rows and writeToFile text; the GridBag layout lets buildScreen
	 * stack its panels by grid row.
	 */
	public SiteTab(
		HistoryTab history)
	{
		Audit.audit(1009, FILE, "Enter constructor method");

		m_history = history;
		setLayout(new GridBagLayout());

		Audit.audit(1010, FILE, "Exit constructor method");
	}

	/**
	 * Builds three stacked panels at grid rows 0, 1 and 2. Every label starts as N/A, and the
	 * combo box stays disabled until updateSiteAslCccReqState delivers a requested state.
	 */
	public void buildScreen(UIInternalFrame g_window,
							StatusBarListener g_statusBarListener)
	{
		Audit.audit(1009, FILE, "Enter buildScreen()" +
					" arguments:g_window = " + g_window +
					" g_statusBarListener = " + g_statusBarListener);

		//Create Status JPanel
		JPanel panel;
		m_window = g_window;
		JLabel label;

		//Create label for Status
		panel = new JPanel();
		panel.setLayout(new GridLayout(4,2));

		label = new JLabel(SITE_ID);
		label.setToolTipText("Identification Number of Site");
		m_siteIdLbl = new JLabel(N_A);
		panel.add(label);
		panel.add(m_siteIdLbl);

		label = new JLabel(OBJECT_NAME);
		label.setToolTipText("Name of the Site");
		m_siteNameLbl = new JLabel(N_A);
		panel.add(label);
		panel.add(m_siteNameLbl);

		label = new JLabel(STATE);
		label.setToolTipText("Defines the current state of Site");
		m_siteStateLbl = new JLabel(N_A);
		panel.add(label);
		panel.add(m_siteStateLbl);

		label = new JLabel(CAUSE);
		label.setToolTipText("Additional Information on the current status of the Site");
		m_siteCauseLbl = new JLabel(N_A);
		panel.add(label);
		panel.add(m_siteCauseLbl);

		GridBagLayoutAdder.add(this, panel, 0, 0,
						 0, 0, 1, 1,
						 GridBagConstraints.WEST,
						 GridBagConstraints.BOTH,
						 15,
						 0, 0, 0, 0);

		//Create label for Status
		panel = new JPanel();
		panel.setLayout(new GridLayout(4,2));

		// An empty title still draws the border line around the controller panel.
		panel.setBorder(BorderFactory.createTitledBorder(""));

		label = new JLabel(ACTIVE_SITE_CONTROLLER);
		label.setToolTipText("Number of Site Controller that is responsible for maintaining the Site Resources");
		panel.add(label);
		m_activeScLbl = new JLabel(N_A);
		panel.add(m_activeScLbl);

		label = new JLabel(ACTIVE_SITE_LINK);
		label.setToolTipText("Number of the Site Controller that receives information from Zone Controller");
		panel.add(label);
		m_activeSiteLinkLbl = new JLabel(N_A);
		panel.add(m_activeSiteLinkLbl);

		label = new JLabel(CURRENT_CONTROL_CHANNEL);
		label.setToolTipText("Number of Comparator that is currently assigned as Control Channel at the Site");
		panel.add(label);
		m_cccLbl = new JLabel(N_A);
		panel.add(m_cccLbl);

		// A blank pair fills the fourth row of the 4x2 grid so this panel's rows line up with the
		// first panel's.
		label = new JLabel("      ");
		JLabel label2 = new JLabel("      ");
		panel.add(label);
		panel.add(label2);

		GridBagLayoutAdder.add(this, panel, 0, 1,
						 0, 0, 1, 1,
						 GridBagConstraints.WEST,
						 GridBagConstraints.BOTH,
						 0,
						 0, 0, 0, 0);

		//Create label for Status
		panel = new JPanel();
		panel.setLayout(new GridLayout(2,2));

		// Blank first row acts as a spacer above the requested-state row.
		label = new JLabel("      ");
		label2 = new JLabel("      ");
		panel.add(label);
		panel.add(label2);

		label = new JLabel(USER_REQUESTED_SITE_STATE);
		label.setToolTipText("Set the state of Site Controller per user's request");
		panel.add(label);
		m_userReqSiteStateCbBox = new JComboBox();
		m_userReqSiteStateCbBox.setEnabled(false);

		String strSiteOff = SITE_OFF;
		m_userReqSiteStateCbBox.addItem(strSiteOff);
		String strSiteFailsoft = SITE_FAILSOFT;
		m_userReqSiteStateCbBox.addItem(strSiteFailsoft);
		String strSiteTrunking = SITE_TRUNKING;
		m_userReqSiteStateCbBox.addItem(strSiteTrunking);
		String strWideTrunking = WIDE_TRUNKING;
		m_userReqSiteStateCbBox.addItem(strWideTrunking);
		panel.add(m_userReqSiteStateCbBox);

		GridBagLayoutAdder.add(this, panel, 0, 2,
						 0, 0, 1, 1,
						 GridBagConstraints.WEST,
						 GridBagConstraints.BOTH,
						 0,
						 0, 0, 0, 0);

		//Register with global listener
		g_statusBarListener.registerComponent(m_userReqSiteStateCbBox,
			"Select State of Site from the Drop down Combo Box");

		Audit.audit(1010, FILE, "Exit buildScreen()");
	}

	/**
	 * Returns every field to N/A and disables the combo box. The flag is cleared around
	 * setSelectedIndex because Swing fires selection events synchronously, so isSetRequired sees
	 * the reset as programmatic and no set request is sent.
	 */
	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");

		m_siteNameLbl.setText(N_A);
		m_siteIdLbl.setText(N_A);
		m_siteStateLbl.setText(N_A);
		m_siteCauseLbl.setText(N_A);
		m_activeSiteLinkLbl.setText(N_A);
		m_activeScLbl.setText(N_A);
		m_cccLbl.setText(N_A);
		m_userInitiated = false;
		m_userReqSiteStateCbBox.setEnabled(false);
		m_userReqSiteStateCbBox.setSelectedIndex(0);
		m_userInitiated = true;

		Audit.audit(1010, FILE, "Exit initialize()");
	}

	/**
	 * Codes without a mapping show N/A. For example, state 51 with cause 7 shows Site Trunking and
	 * User Requested.
	 */
	public void updateSiteStateCause(
		int g_state,
		int g_cause)
	{
		Audit.audit(1009, FILE, "Enter updateSiteStateCause()" +
					" arguments:g_state = " + g_state +
					"g_cause = " + g_cause);

		//Translate from int value to string value.
		String strState = convStateNumToName(g_state);

		//Set value.
		m_siteStateLbl.setText(strState);

		//Translate from int value to string value.
		String strCause = convCauseNumToName(g_cause);

		//Set value.
		m_siteCauseLbl.setText(strCause);

		Audit.audit(1010, FILE, "Exit updateSiteStateCause()");
	}

	/**
	 * Each array is a one-element holder. Index 0 of every array is read by the audit line even
	 * when g_error is nonzero, so each array must be non-null and non-empty. On error the labels
	 * keep their old text and only the popup is shown.
	 */
	public void updateSiteInstanceIdStateCause(
		int g_error,
		Integer g_instance[],
		Integer g_siteId[],
		Integer g_siteState[],
		Integer g_siteCause[])
	{
		Audit.audit(1009, FILE, "Enter updateSiteInstanceIdStateCause()" +
					"arguments: g_error = " + g_error +
					"g_instance = " + g_instance[0] +
					"g_siteId = " + g_siteId[0] +
					"g_siteState = " + g_siteState[0] +
					"g_siteCause = " + g_siteCause[0]);
		if (g_error == 0)
		{
			m_siteInstance = g_instance[0];
			m_siteIdLbl.setText(g_siteId[0].toString());
			updateSiteStateCause(g_siteState[0], g_siteCause[0]);
		}
		else
		{
			Audit.audit(1002, FILE, "Error in getting Site Instance, " +
						"Site ID, State and Cause fields");
			popupError(-458754);
		}

		Audit.audit(1010, FILE, "Exit updateSiteInstanceIdStateCause()");
	}

	/**
	 * Same holder rules as updateSiteInstanceIdStateCause: all four arrays are read at index 0
	 * before the error check.
	 */
	public void updateSiteAslCccReqState(
		int g_error,
		Integer g_asl[],
		Integer g_ccc[],
		Integer g_reqState[],
		String g_name[])
	{
		Audit.audit(1009, FILE, "Enter updateSiteAslCccReqState()" +
					"arguments: g_error = " + g_error +
					"g_asl = " + g_asl[0] +
					"g_ccc = " + g_ccc[0] +
					"g_reqState = " + g_reqState[0] +
					"g_name = " + g_name[0]);
		if (g_error == 0)
		{
			m_siteNameLbl.setText(g_name[0]);
			int nTemp = g_asl[0];
			m_activeSiteLinkLbl.setText(convAslValue(nTemp));
			int nTempCcc = g_ccc[0];
			m_cccLbl.setText(convCccValue(nTempCcc));

			// The flag is left cleared on purpose. The next isSetRequired call returns false and
			// sets it back, so the selection made here is not sent out as a user request.
			m_userInitiated = false;
			m_userReqSiteStateCbBox.setEnabled(true);
			// For example, 31 selects index 1, Site Failsoft. Any other code, such as 61, leaves
			// the current selection, and that selection is still recorded as the original below.
			switch (g_reqState[0].intValue())
			{
				case 21:
					m_userReqSiteStateCbBox.setSelectedIndex(0);
					break;
				case 31:
					m_userReqSiteStateCbBox.setSelectedIndex(1);
					break;
				case 51:
					m_userReqSiteStateCbBox.setSelectedIndex(2);
					break;
				case 71:
					m_userReqSiteStateCbBox.setSelectedIndex(3);
					break;
				//Do not do anything for other requested states.
			}
			//Remember the state to restore it if a set fails.
			m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
		}
		else
		{
			Audit.audit(1002, FILE, "Error in getting Site Asl,CCC " +
						"and Req State fields");
			popupError(-458754);
		}

		Audit.audit(1010, FILE, "Exit updateSiteAslCccReqState()");
	}

	public void updateSiteAsc(
		int g_error,
		String g_asc)
	{
		Audit.audit(1009, FILE, "Enter updateSiteAsc()" +
					"arguments: g_error = " + g_error +
					"g_asc = " + g_asc);
		if (g_error == 0)
		{
			m_activeScLbl.setText(g_asc);
		}
		else
		{
			Audit.audit(1002, FILE, "Error in getting Active Site Controller Field");
			popupError(-458754);
		}

		Audit.audit(1010, FILE, "Exit updateSiteAsc()");
	}

	/**
	 * One-shot check: returns the flag's value and always leaves it true. A single programmatic
	 * change therefore suppresses exactly one set request.
	 */
	public boolean isSetRequired()
	{
		boolean ret = false;
		Audit.audit(1009, FILE, "Enter isSetRequired()");

		ret = m_userInitiated;
		if(m_userInitiated == false)
		{
			m_userInitiated = true;
		}
		Audit.audit(1010, FILE, "Exit isSetRequired() return: " + ret);
		return (ret);
	}

	/**
	 * Reverse of the mapping in updateSiteAslCccReqState. It returns the instance with a leading
	 * dot and the state code, both as strings; for instance 3 with index 2 selected, the result is
	 * {".3", "51"}.
	 */
	public Object[] getSiteReqState()
	{
		Object ret[] = null;
		Integer selectedState = null;

		Audit.audit(1009, FILE, "Enter getSiteReqState()");

		switch (m_userReqSiteStateCbBox.getSelectedIndex())
		{
			case 0:
				selectedState = new Integer(21);
				break;
			case 1:
				selectedState = new Integer(31);
				break;
			case 2:
				selectedState = new Integer(51);
				break;
			case 3:
				selectedState = new Integer(71);
				break;
		}

		ret = new Object[]{"." + m_siteInstance.toString(), selectedState.toString()};

		Audit.audit(1010, FILE, "Exit getSiteReqState() return: " + ret);
		return (ret);
	}

	/**
	 * On success, the current selection becomes the one to restore later. On failure, the flag is
	 * cleared before restoring m_originalIndex, so the restore's selection event is not treated as
	 * another user request; the next isSetRequired sets the flag back.
	 */
	public void updateSiteReqState(
		int g_error)
	{
		Audit.audit(1009, FILE, "Enter updateSiteReqState()" +
					"arguments: g_error = " + g_error);

		if (g_error == 0)
		{
			//Keep the selected state as the new original.
			m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
		}
		else
		{
			Audit.audit(1002, FILE, "Error in setting User Requested State for Site");
			popupError(-458755);

			m_userInitiated = false;
			//Restore the original values if there is error for Set of command.
			m_userReqSiteStateCbBox.setSelectedIndex(m_originalIndex);
		}

		Audit.audit(1010, FILE, "Exit updateSiteReqState()");
	}

	/**
	 * Handles a trap carrying one value. The alarm code picks the label, the trimmed text becomes
	 * its value, and a history row records the time, SITE, the label caption and the new text. For
	 * example, code "5" with text " 2 " sets the active site controller label to "2". Other codes,
	 * or a code that is not a number, are only audited.
	 */
	public void realTimeUpdate(
		String g_alarmCode,
		String g_boxText,
		String g_timeValue)
	{
		int intNum = -1;
		String strTxtValue = "";

		Audit.audit(1009, FILE, "Enter realTimeUpdate()" +
					"arguments: g_alarmCode = " + g_alarmCode +
					"g_boxText = " + g_boxText +
					"g_timeValue = " + g_timeValue);
		try
		{
			intNum = new Integer(g_alarmCode).intValue();
			strTxtValue = g_boxText.trim();

			if(intNum == ASC)
			{
				m_activeScLbl.setText(strTxtValue);
				m_history.updateHistoryTable(g_timeValue, SITE,
											 ACTIVE_SITE_CONTROLLER,
											 m_activeScLbl.getText());
			}
			else if(intNum == ASL)
			{
				m_activeSiteLinkLbl.setText(strTxtValue);
				m_history.updateHistoryTable(g_timeValue, SITE,
											 ACTIVE_SITE_LINK,
											 m_activeSiteLinkLbl.getText());
			}
			else if(intNum == CCC)
			{
				m_cccLbl.setText(strTxtValue);
				m_history.updateHistoryTable(g_timeValue, SITE,
											 CURRENT_CONTROL_CHANNEL,
											 m_cccLbl.getText());
			}
			else
			{
				Audit.audit(1002, FILE,
							"Alarm code Does not match. Discard the trap.");
			}
		}
		catch(NumberFormatException nfe)
		{
			Audit.audit(1002, FILE, " Number Format Exception while" +
						" processing the Trap " + nfe);
		}

		Audit.audit(1010, FILE, "Exit realTimeUpdate()");
	}

	/**
	 * Handles a state and cause trap; g_stateNum and g_causeNum appear only in the audit line. If
	 * parsing fails, the value that failed and any not yet parsed stay -1 and map to N/A. If only
	 * the cause fails, the parsed state is still shown. A history row is written in every case.
	 */
	public void realTimeUpdate(
		String g_time,
		String g_stateNum,
		String g_stateVal,
		String g_causeNum,
		String g_causeVal)
	{
		int intState = -1, intCause = -1;

		Audit.audit(1009, FILE, "Enter realTimeUpdate()" +
					"arguments: g_time = " + g_time +
					"g_stateNum = " + g_stateNum +
					"g_stateVal = " + g_stateVal +
					"g_causeNum = " + g_causeNum +
					"g_causeVal = " + g_causeVal);
		try
		{
			intState = new Integer(g_stateVal).intValue();
			intCause = new Integer(g_causeVal).intValue();
		}
		catch(NumberFormatException nfe)
		{
			Audit.audit(1002, FILE,
						"Number Format Exception while processing the Trap");
		}

		String strState = convStateNumToName(intState);
		m_siteStateLbl.setText(strState);
		String strCause = convCauseNumToName(intCause);
		m_siteCauseLbl.setText(strCause);
		m_history.updateHistoryTable(g_time, SITE,
									strState,
									strCause);

		Audit.audit(1010, FILE, "Exit realTimeUpdate()");
	}

	/**
	 * Unlisted codes fall through to N/A. Code 61, Site To Wide Trunking, can be displayed but has
	 * no combo box entry, so it cannot be requested.
	 */
	private String convStateNumToName(int g_state)
	{
		String ret = N_A;

		Audit.audit(1009, FILE, "Enter convStateNumToName()" +
					"arguments: g_state = " + g_state);

		switch (g_state)
		{
			case 1:
				ret = UNKNOWN;
				break;
			case 21:
				ret = SITE_OFF;
				break;
			case 31:
				ret = SITE_FAILSOFT;
				break;
			case 51:
				ret = SITE_TRUNKING;
				break;
			case 71:
				ret = WIDE_TRUNKING;
				break;
			case 61:
				ret = SITE_TO_WIDE_TRUNKING;
				break;
		}

		Audit.audit(1010, FILE, "Exit convStateNumToName() return: " + ret);
		return (ret);
	}

	/**
	 * Cause 1 gives the empty NO_REASON text. Codes 2 and 3, and any others not listed, give N/A.
	 */
	private String convCauseNumToName(int g_cause)
	{
		String ret = N_A;

		Audit.audit(1009, FILE, "Enter convCauseNumToName()" +
					"arguments: g_cause = " + g_cause);

		switch (g_cause)
		{
			case 1:
				ret = NO_REASON;
				break;
			case 4:
				ret = NO_VOICE_CHANNEL_PRESENT;
				break;
			case 5:
				ret = NO_CONTROL_CHANNEL_PRESENT;
				break;
			case 6:
				ret = SITE_CONTROL_PATH_DOWN;
				break;
			case 7:
				ret = USER_REQUESTED;
				break;
			case 8:
				ret = RECOVERY;
				break;
		}

		Audit.audit(1010, FILE, "Exit convCauseNumToName() return: " + ret);
		return (ret);
	}

	/**
	 * 127 becomes "UNDEFINED"; any other value becomes its decimal text, for example 3 becomes
	 * "3".
	 */
	private String convAslValue(int g_value)
	{
		String ret = N_A;
		Audit.audit(1009, FILE, "Enter convAslValue()" +
					"arguments: g_value = " + g_value);

		if (g_value == UNDEFINED)
		{
			ret = "UNDEFINED";
		}
		else
		{
			ret = new Integer(g_value).toString();
		}

		Audit.audit(1010, FILE, "Exit convAslValue() " + ret);
		return (ret);
	}

	/**
	 * Same rule as convAslValue, applied to the current control channel value.
	 */
	private String convCccValue(int g_value)
	{
		String ret = N_A;
		Audit.audit(1009, FILE, "Enter convCccValue()" +
					"arguments: g_value = " + g_value);

		if (g_value == UNDEFINED)
		{
			ret = "UNDEFINED";
		}
		else
		{
			ret = new Integer(g_value).toString();
		}

		Audit.audit(1010, FILE, "Exit convCccValue() " + ret);
		return (ret);
	}

	/**
	 * Same rule as convAslValue and convCccValue.
	 */
	private String convAscValue(int g_value)
	{
		String ret = N_A;
		Audit.audit(1009, FILE, "Enter convAscValue()" +
					"arguments: g_value = " + g_value);

		if (g_value == UNDEFINED)
		{
			ret = "UNDEFINED";
		}
		else
		{
			ret = new Integer(g_value).toString();
		}

		Audit.audit(1010, FILE, "Exit convAscValue() ");
		return (ret);
	}

	/**
	 * Builds a text snapshot of the displayed fields and the selected requested state, then
	 * appends it to the history tab. The two extra newlines at the end separate one snapshot from
	 * the next.
	 */
	public void writeToFile()
	{
		Audit.audit(1009, FILE, "Enter writeToFile()");

		String temp = "Site Controller Name: " + SITE + "\n" + SITE_ID
					  + m_siteIdLbl.getText() + "\n";
		temp += OBJECT_NAME + SITE + "\n";
		temp += "Site State: " + m_siteStateLbl.getText() + "\n";
		temp += "Site Cause: " + m_siteCauseLbl.getText() + "\n";
		temp += ACTIVE_SITE_LINK + m_activeSiteLinkLbl.getText() + "\n";
		temp += ACTIVE_SITE_CONTROLLER + m_activeScLbl.getText() + "\n";
		temp += CURRENT_CONTROL_CHANNEL + m_cccLbl.getText() + "\n";
		temp += USER_REQUESTED_SITE_STATE + m_userReqSiteStateCbBox.getSelectedItem() + "\n";
		temp += "\n\n";
		m_history.appendString(temp);

		Audit.audit(1010, FILE, "Exit writeToFile()");
	}

	/**
	 *	Displays error message in a popup screen based on the error code
	 *you pass to it, if the window is visible.
	 *	@param		g_errorNum			Error Number.
	 */
	private void popupError(int g_errorNum)
	{
		// Needs m_window from buildScreen. When the window is hidden, no popup appears and the
		// caller's audit entry is the only trace of the error.
		if (m_window.isVisible())
		{
			m_errPopup.display(g_errorNum);
		}
	}
}
