/*
 * Shows a four-tab status view (site, site controller, channel, history) and routes incoming
 * device data and command results to those tabs. buildScreen creates the tabs and must run before
 * any other method, because every other method uses the tab fields or m_window that it sets.
 * realTimeUpdate scans the attribute names in a real-time packet, remembers where each known key
 * sits, and hands the values to one tab chosen by which group of keys is complete. Registration
 * results, SC status changes, file writing and closing are passed on to the tabs or the hosting
 * frame.
 */
package css.device.sc_platform.isc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServicePrecloseable;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;

public class IscStatusPanel extends JPanel implements CssConstants, DeviceErrorCodes, Serviceable {

	private static final long serialVersionUID = 5102386245643160247L;
	public SiteTab m_site;
	public SiteControllerTab m_siteController;
	public ChannelTab m_channel;
	public HistoryTab m_history;
	private String ISC_SiteState = "ISC_SiteState";
	private String ISC_SiteCause = "ISC_SiteCause";
	private String ISC_SCState = "ISC_SCState";
	private String ISC_SCCause = "ISC_SCCause";
	private String ISC_commFanState = "ISC_commFanState";
	private String ISC_commFanCause = "ISC_commFanCause";
	private String ISC_nmaDateTime = "nmaDateTime";
	private String ISC_ScBoxAlarmCode = "ISC_ScBoxAlarmCode";
	private String ISC_ScBoxText = "ISC_ScBoxText";
	private String ISC_nmaDeviceState = "nmaDeviceState";
	private String ISC_ChlState = "ISC_ChlState";
	private String ISC_ChlCause = "ISC_ChlCause";
	private JTabbedPane m_tabbedPane;
	private UIInternalFrame m_window;
	private ErrorPopup m_errPopup = new ErrorPopup();
	/**
	 * Stays null unless the one-argument constructor ran, and isLogClosed dereferences it, so that
	 * constructor is needed whenever isLogClosed can be called.
	 */
	private LoggerClosingHandler m_oLoggerClosingHandler = null;

	private static final CssLogger LOG = CssLogger.getCssLogger(IscStatusPanel.class);

	public IscStatusPanel() {
		setLayout(new GridBagLayout());
	}

	public IscStatusPanel(ServicePrecloseable p_oLogCloseEvent) {

		this();
		LOG.enter("IscStatusPanel", new Object[]{p_oLogCloseEvent});
		// The cast requires the caller to pass a LoggerClosingHandler; any other
		// ServicePrecloseable fails here with a ClassCastException.
		m_oLoggerClosingHandler = (LoggerClosingHandler) p_oLogCloseEvent;
		LOG.exit("IscStatusPanel");
	}

	public void buildScreen(UIInternalFrame m_window,
			StatusBarListener p_statusbar) {

		LOG.enter("buildScreen", new Object[]{m_window, p_statusbar});
		this.m_window = m_window;
		m_tabbedPane = new JTabbedPane();
		// The history tab is created first because the site, channel and site-controller tabs all
		// take it in their constructors.
		m_history = new HistoryTab(this);
		m_site = new SiteTab(m_history);
		m_channel = new ChannelTab(m_history);
		// Receives the site and channel tabs as well as history, so it is built only after those
		// three exist.
		m_siteController = new SiteControllerTab(m_history, m_site, m_channel);

		m_site.buildScreen(m_window, p_statusbar);
		m_siteController.buildScreen(m_window, p_statusbar);
		m_channel.buildScreen(m_window, p_statusbar);
		m_history.buildScreen(m_window, p_statusbar);
		m_tabbedPane.addTab("Site Info", m_site);
		m_tabbedPane.addTab("Site Controller", m_siteController);
		m_tabbedPane.addTab("Channel", m_channel);
		m_tabbedPane.addTab("History", m_history);
		/* Setup Layout of sc specific windows */
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.fill = GridBagConstraints.WEST;
		gbc.weightx = 0;
		gbc.weighty = 1;

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		add(m_tabbedPane);

		LOG.exit("buildScreen");
	}

	public void initialize() {
		LOG.enter("initialize");
		m_site.initialize();
		m_siteController.initialize();
		m_channel.initialize();
		m_history.initialize();
		// Index 0 is the first tab added in buildScreen, "Site Info".
		m_tabbedPane.setSelectedIndex(0); //Select Site Info by default
		LOG.exit("initialize");
	}

	public void updateRegistration(int result) {
		LOG.enter("updateRegistration", new Object[]{Integer.toString(result)});
		// Any nonzero result counts as failure. The popup is shown before the window is hidden,
		// because popupError displays nothing once the window is no longer visible.
		if (result != 0) {
			LOG.info("Error in Registering with the Device. Closing the Screen");
			popupError(-458765);
			m_window.setVisible(false);
		}
		LOG.exit("updateRegistration");
	}

	public void updateDeRegistration(int result) {
		LOG.enter("updateDeRegistration", new Object[]{Integer.toString(result)});
		// Unlike updateRegistration, a failure here does not hide the window; only the popup is
		// shown.
		if (result != 0) {
			LOG.info("Error in Deregistering with the Device. Closing the Screen anyways");
			popupError(-458766);
		}
		LOG.exit("updateDeRegistration");
	}

	public void realTimeUpdate(Object p_data) {
		LOG.enter("realTimeUpdate", new Object[]{p_data});
		// Requires p_data to be a RealTimeDataObject, or the cast throws.
		RealTimeDataObject iscData = (RealTimeDataObject) p_data;
		int nSize = iscData.getSize();
		String[] names = new String[nSize];
		// site and site controller state/cause share the same indexes
		int nSiteStateIndex = -1;
		int nSiteCauseIndex = -1;
		int nFanStateIndex = -1;
		int nFanCauseIndex = -1;
		int nDateTimeIndex = -1;
		int nScBoxAlarmCodeIndex = -1;
		int nScBoxTextIndex = -1;
		int nDeviceStateIndex = -1;
		int nChlStateIndex = -1;
		int nChlCauseIndex = -1;

		for (int nIndex = 0; nIndex < nSize; nIndex++) {
			// Each name starts as "", so a failed getName leaves a string that matches none of the
			// keys below and that index is ignored.
			names[nIndex] = "";
			try {
				names[nIndex] = iscData.getName(nIndex);
			} catch (NotFoundException e) {

				LOG.info("Got NotFoundException while retrieving Data", e);
			}


			// The chain stops at the first key a name contains, so the order of these tests
			// decides ties. If several names match the same key, the last index wins.
			if (names[nIndex].indexOf(ISC_SiteState) != -1) {
				nSiteStateIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_SiteCause) != -1) {
				nSiteCauseIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_SCState) != -1) {
				// Site-controller state and cause reuse the site slots. The dispatch after the
				// loop tells them apart by checking which key the stored name contains.
				nSiteStateIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_SCCause) != -1) {
				nSiteCauseIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_commFanState) != -1) {
				nFanStateIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_commFanCause) != -1) {
				nFanCauseIndex = nIndex;
			} else if (names[nIndex].equalsIgnoreCase(ISC_nmaDateTime)) {
				nDateTimeIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_ScBoxAlarmCode) != -1) {
				nScBoxAlarmCodeIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_ScBoxText) != -1) {
				nScBoxTextIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_nmaDeviceState) != -1) {
				nDeviceStateIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_ChlState) != -1) {
				nChlStateIndex = nIndex;
			} else if (names[nIndex].indexOf(ISC_ChlCause) != -1) {
				nChlCauseIndex = nIndex;
			}
		}

		// Device state is handled on its own, so one packet can update the site controller here
		// and also reach one of the branches below.
		if (nDeviceStateIndex != -1) {

			try {
				String strDeviceState = (String) iscData.getValue(nDeviceStateIndex);
				m_siteController.realTimeUpdate(strDeviceState);
			} catch (NotFoundException e) {

				LOG.info("Got NotFoundException while retrieving Data", e);
			}
		}
		// Only one of these branches runs, in this order. For example, a packet holding
		// ISC_SCState, ISC_SCCause and nmaDateTime fails this test and enters the second branch,
		// where the stored ISC_SCState name sends it to m_siteController. If any getValue here
		// throws, m_site is not updated at all.
		if (nScBoxTextIndex != -1 && nScBoxAlarmCodeIndex != -1 && nDateTimeIndex != -1) {
			try {
				String strBoxCode = (String) iscData.getValue(nScBoxAlarmCodeIndex);
				String strBoxName = (String) iscData.getValue(nScBoxTextIndex);
				String strDate = (String) iscData.getValue(nDateTimeIndex);
				m_site.realTimeUpdate(strBoxCode, strBoxName, strDate);
			} catch (NotFoundException e) {

				LOG.info("Got NotFoundException while retrieving Data", e);
			}
		} else if (nSiteStateIndex != -1 && nSiteCauseIndex != -1 && nDateTimeIndex != -1) {
			// These start as "". If a later getValue throws, the values not yet read stay "" and
			// the tab is still updated with them.
			String strSiteState = "";
			String strSiteCause = "";
			String strDate = "";
			try {
				strSiteState = (String) iscData.getValue(nSiteStateIndex);
				strSiteCause = (String) iscData.getValue(nSiteCauseIndex);
				strDate = (String) iscData.getValue(nDateTimeIndex);
			} catch (NotFoundException e) {

				LOG.info("Got NotFoundException while retrieving Data", e);
			}
			// The stored state name picks the target tab: ISC_SiteState goes to the site tab with
			// full names, and ISC_SCState goes to the site controller with values only.
			if (names[nSiteStateIndex].indexOf(ISC_SiteState) != -1) {
				m_site.realTimeUpdate(strDate, names[nSiteStateIndex],
						strSiteState, names[nSiteCauseIndex], strSiteCause);
			} else if (names[nSiteStateIndex].indexOf(ISC_SCState) != -1) {
				m_siteController.realTimeUpdate(strDate, strSiteState,
						strSiteCause);
			} else if (names[nSiteStateIndex].indexOf(ISC_ChlState) != -1) {
				m_channel.realTimeUpdate(strDate, names[nSiteStateIndex],
						strSiteState, names[nSiteCauseIndex], strSiteCause);
			} else {
				LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
			}
		} else if (nChlStateIndex != -1 && nChlCauseIndex != -1 && nDateTimeIndex != -1) {
			String strChlState = "";
			String strChlCause = "";
			String strDate = "";
			try {
				strChlState = (String) iscData.getValue(nChlStateIndex);
				strChlCause = (String) iscData.getValue(nChlCauseIndex);
				strDate = (String) iscData.getValue(nDateTimeIndex);
			} catch (NotFoundException e) {

				LOG.info("Got NotFoundException while retrieving Channel fault Data", e);
			}
			m_channel.realTimeUpdate(strDate, names[nChlStateIndex],
					strChlState, names[nChlCauseIndex], strChlCause);
		} else if (nFanStateIndex != -1 && nFanCauseIndex != -1 && nDateTimeIndex != -1) {
			String strFanState = "";
			String strFanCause = "";
			String strDate = "";

			try {
				strFanState = (String) iscData.getValue(nFanStateIndex);
				strFanCause = (String) iscData.getValue(nFanCauseIndex);
				strDate = (String) iscData.getValue(nDateTimeIndex);
			} catch (NotFoundException e) {

				LOG.info("Got NotFoundException while retrieving fan fault Data", e);
			}
			m_siteController.realTimeFanUpdate(strDate, strFanState, strFanCause);
		} else {

			LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
		}
		LOG.exit("realTimeUpdate");
	}

	public void startWriteToFile() {
		LOG.enter("startWriteToFile");
		// Each tab writes its own contents. The order follows the tab order.
		m_site.writeToFile();
		m_siteController.writeToFile();
		m_channel.writeToFile();
		m_history.writeToFile();
		LOG.exit("startWriteToFile");
	}

	public boolean isLogClosed() {
		LOG.enter("isLogClosed");
		// The decision is left to the closing handler, which is given the history tab.
		boolean blnResult = m_oLoggerClosingHandler.isLogClosed(m_history);
		LOG.exit("isLogClosed", Boolean.toString(blnResult));
		return blnResult;
	}

	public void closeScreen() {
		LOG.enter("closeScreen");

		// m_window is set only by buildScreen. Before that, this call does nothing.
		if (m_window != null) {
			m_window.unlockWindow();
			// The screen is removed from ScreenManager before it is hidden; the window is unlocked
			// first.
			ScreenManager.removeScreen(this);
			m_window.setVisible(false);
		}
		LOG.exit("closeScreen");
	}

	public void updateSCStatus(int nDeviceState, Integer nDeviceApiSC) {
		LOG.enter("updateSCStatus", new Object[]{Integer.toString(nDeviceState), nDeviceApiSC});
		// The same status goes to both the site-controller tab and the history tab.
		m_siteController.updateSCStatus(nDeviceState, nDeviceApiSC);
		m_history.updateSCStatus(nDeviceState, nDeviceApiSC);
		LOG.exit("updateSCStatus");
	}

	@Override
	public void startScreen() {
		LOG.enter("startScreen");
		this.initialize();
		// Uses the listener kept in a static field by IscStatusPanelMaker.buildService, so that
		// method must have run first.
		IscStatusPanelMaker.getGuiListener().startProcess();
		LOG.exit("startScreen");
	}

	private void popupError(int p_nErrorCode) {
		// Errors are shown only while the window is visible.
		if (m_window.isVisible()) {
			m_errPopup.display(p_nErrorCode);
		}
	}

	@Override
	public void closeScreen(boolean p_blnKillProcess) {
		LOG.enter("closeScreen", new Object[]{Boolean.toString(p_blnKillProcess)});

		// True closes the frame through setClosed. False only hides it and keeps it for reuse.
		if (p_blnKillProcess) {

			try {
				m_window.setClosed(true);
			} catch (PropertyVetoException e) {
			}
		} else {
			m_window.setVisible(false);
		}
		LOG.exit("closeScreen");
	}
}
