/*
 * Builds and drives a four-tab status screen made of site, site controller, channel and history
 * tabs, with the history tab shared by the other three. The companion maker constructs the panel
 * with its log-closing handler, calls buildScreen, and wires command, listener and updater rule
 * tables whose method paths point at this panel and its public tab fields. Registration results
 * arrive through updateRegistration and updateDeRegistration. realTimeUpdate sorts each real-time
 * packet by its parameter names and forwards the values to the matching tab. buildScreen must run
 * before initialize, realTimeUpdate or closeScreen(boolean), since those use the tabs and window
 * it sets.
 */
package css.device.sc_platform.scsummit.screens;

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

public class SCSummitStatusPanel extends JPanel implements CssConstants,
        DeviceErrorCodes,  Serviceable {
    private static final long serialVersionUID = 1L;
    /**
     * Set only by the one-argument constructor; isLogClosed dereferences it, so that constructor
     * must be used whenever log-closing checks run.
     */
    private LoggerClosingHandler m_oLoggerClosingHandler = null;
    private static final CssLogger LOG = CssLogger
            .getCssLogger(SCSummitStatusPanel.class);
    private JTabbedPane m_tabbedPane;
    /**
     * The maker's rule tables refer to these tab fields by dotted paths such as
     * m_site.getSiteReqState and m_siteController.isDeviceActive.
     */
    public SCSummitSiteTab m_site;
    public SCSummitSiteControllerTab m_siteController;
    public SCSummitChannelTab m_channel;
    public SCSummitHistoryTab m_history;
    private UIInternalFrame m_window;
    private ErrorPopup m_errPopup = new ErrorPopup();
    
    public SCSummitStatusPanel() {
        LOG.enter("SCSummitStatusPanel");
        // Setting Layout
        setLayout(new GridBagLayout());
        LOG.exit("SCSummitStatusPanel");
    }

    public SCSummitStatusPanel(ServicePrecloseable pService) {
        // this() runs first so the grid-bag layout is in place before the handler is stored.
        this();
        LOG.enter("SCSummitStatusPanel", new Object[] { pService });
        // pService must actually be a LoggerClosingHandler; any other implementation makes this
        // cast throw ClassCastException.
        m_oLoggerClosingHandler = (LoggerClosingHandler) pService;
        LOG.exit("SCSummitStatusPanel");
    }

    public void buildScreen(UIInternalFrame pWindow,
            StatusBarListener pstatusBar) {
        LOG.enter("buildScreen", new Object[] { pWindow, pstatusBar });
        m_window = pWindow;
        m_tabbedPane = new JTabbedPane();
        // History is created first because the other three tabs take it in their constructors, and
        // the site controller tab also receives the site and channel tabs, so this creation order
        // is fixed.
        m_history = new SCSummitHistoryTab(this);
        m_site = new SCSummitSiteTab(m_history);
        m_channel = new SCSummitChannelTab(m_history);
        m_siteController = new SCSummitSiteControllerTab(m_history, m_site,
                m_channel);

        // Each tab builds its own widgets against the shared frame and status bar before it is
        // added to the tabbed pane.
        m_site.buildScreen(m_window, pstatusBar);
        m_siteController.buildScreen(m_window, pstatusBar);
        m_channel.buildScreen(m_window, pstatusBar);
        m_history.buildScreen(m_window, pstatusBar);

        // Push tabs into tabbedPane
        m_tabbedPane.addTab("Site Info", m_site);
        // The addTab order fixes the tab indices, so Site Info is index 0, the tab that initialize
        // selects.
        m_tabbedPane.addTab("Site Controller", m_siteController);
        m_tabbedPane.addTab("Channel", m_channel);
        m_tabbedPane.addTab("History", m_history);

        // Adding the SC layout
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.WEST;
        c.weightx = 0;
        c.weighty = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        add(m_tabbedPane);
        LOG.exit("buildScreen");
    }

    /**
     * Needs buildScreen to have run, since every tab field is null until then; the maker calls it
     * again each time a hidden window is reopened.
     */
    public void initialize() {
        LOG.enter("initialize");
        m_site.initialize();
        m_siteController.initialize();
        m_channel.initialize();
        m_history.initialize();

        // /Initialize SC tab always
        m_tabbedPane.setSelectedIndex(0);
        LOG.exit("initialize");
    }

    /**
     * A non-zero result is treated as failure, and zero only logs. The popup is raised before the
     * window is hidden because popupError shows nothing once the window is invisible.
     */
    public void updateRegistration(int result) {
        LOG.enter("updateRegistration", new Object[] { Integer
                .toString(result) });
        if (result != 0) {
            LOG.info("Error in Registering with the Device. Closing the Screen");
            popupError(-458752);
            m_window.setVisible(false);
        }
        LOG.exit("updateRegistration");
    }

    /**
     * Unlike registration, a failed deregistration only reports the error and leaves the window as
     * it is.
     */
    public void updateDeRegistration(int result) {
        LOG.enter("updateDeRegistration", new Object[] { Integer
                .toString(result) });
        if (result != 0) {
            LOG.info("Error in Deregistering with the Device."
                    + " Closing the Screen anyways");
            popupError(-458753);
        }
        LOG.exit("updateDeRegistration");
    }

    public void realTimeUpdate(Object pData) {
        LOG.enter("realTimeUpdate", new Object[] { pData });
        // pData must be a RealTimeDataObject; any other type fails this cast.
        RealTimeDataObject dataObject = (RealTimeDataObject) pData;
        int size = dataObject.getSize();

        String[] paramNames = new String[size];
        int stateIdx = -1;
        int causeIdx = -1;
        int dateTimeIdx = -1;
        int alarmCodeIdx = -1;
        int boxTextIdx = -1;
        int deviceStateIdx = -1;
        // Names are tested in order, and nmaDeviceState is checked before the generic State match
        // because it also contains State. If several names match one pattern, the highest index
        // wins. A name that cannot be read stays empty and matches nothing.
        for (int i = 0; i < size; i++) {
            paramNames[i] = "";
            try {
                paramNames[i] = dataObject.getName(i);
            } catch(NotFoundException exc) {    
                LOG.info("Got NotFoundException while retrieving Data", exc);
            }
            if (paramNames[i].indexOf("nmaDeviceState") != -1) {
                deviceStateIdx = i;
            } else if (paramNames[i].indexOf("State") != -1) {
                stateIdx = i;
            } else if (paramNames[i].indexOf("Cause") != -1) {
                causeIdx = i;
            } else if (paramNames[i].equalsIgnoreCase("nmaDateTime")) {
                dateTimeIdx = i;
            } else if (paramNames[i].indexOf("BoxAlarmCode") != -1) {
                alarmCodeIdx = i;
            } else if (paramNames[i].indexOf("BoxText") != -1) {
                boxTextIdx = i;
            }
        }
        // The device state is forwarded on its own, apart from the branches below, so the same
        // packet can also reach one of them.
        if (deviceStateIdx != -1) {
            String value = null ;
            try {
                value = (String) dataObject.getValue(deviceStateIdx);
                m_siteController.realTimeUpdate(value);
            } catch(NotFoundException exc) {    
                LOG.info("Got NotFoundException while retrieving Data", exc);
            }
        }
        // Alarm-box packets take precedence when both triples are present. For example,
        // BoxAlarmCode, BoxText and nmaDateTime at indices 0 to 2 pass the alarm code, box text
        // and time values to the site tab.
        if ((boxTextIdx != -1) && (alarmCodeIdx != -1) && (dateTimeIdx != -1)) {
            try {
			String value = (String) dataObject.getValue(alarmCodeIdx);
            String valueBoxText = (String) dataObject.getValue(boxTextIdx);
            String valueDateTime = (String) dataObject.getValue(dateTimeIdx);
            m_site.realTimeUpdate(value, valueBoxText, valueDateTime);
            } catch(NotFoundException exc) {    
                LOG.info("Got NotFoundException while retrieving Data", exc);
            }
        } else if ((stateIdx != -1) && (causeIdx != -1) && (dateTimeIdx != -1)) {
            String value = "";
            String causeValue = "";
            String dateValue = "";

            // If a lookup fails, that value and any later ones stay empty strings, and the update
            // below is still dispatched.
            try {
                value = (String) dataObject.getValue(stateIdx);
                causeValue = (String) dataObject.getValue(causeIdx);
                dateValue = (String) dataObject.getValue(dateTimeIdx);
            } catch(NotFoundException exc) {    
                LOG.info("Got NotFoundException while retrieving Data", exc);
            }

            // The state parameter's name picks the tab. For example, SiteState at 0, SiteCause at
            // 1 and nmaDateTime at 2 give stateIdx 0, causeIdx 1 and dateTimeIdx 2, and the site
            // tab receives both names and values.
            if (paramNames[stateIdx].indexOf("SiteState") != -1
                    || paramNames[stateIdx].indexOf("dscBcstRngLinkState") != -1) {
                m_site.realTimeUpdate(dateValue, paramNames[stateIdx], value, paramNames[causeIdx], causeValue);
            } else if (paramNames[stateIdx].indexOf("scCommonBoxState") != -1) {
                m_siteController.realTimeUpdate(dateValue, paramNames[stateIdx], value,
                        paramNames[causeIdx], causeValue);
            } else if (paramNames[stateIdx].indexOf("scCommonFanState") != -1) {
                m_siteController.realTimeUpdate(dateValue, paramNames[stateIdx], value,
                        paramNames[causeIdx], causeValue);
            } else if (paramNames[stateIdx].indexOf("scCommonGPSState") != -1) {
                m_siteController.realTimeUpdate(dateValue, paramNames[stateIdx], value,
                        paramNames[causeIdx], causeValue);
            } else if (paramNames[stateIdx].indexOf("scCommonSwitchState") != -1) {
                m_siteController.realTimeUpdate(dateValue, paramNames[stateIdx], value,
                        paramNames[causeIdx], causeValue);
            } else if (paramNames[stateIdx].indexOf("scCommonPwrSupplyState") != -1) {
                m_siteController.realTimeUpdate(dateValue, paramNames[stateIdx], value,
                        paramNames[causeIdx], causeValue);
            } else if (paramNames[stateIdx].indexOf("ChlState") != -1) {
                m_channel.realTimeUpdate(dateValue, paramNames[stateIdx], value, paramNames[causeIdx], causeValue);
            } else {
                LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
            }
        } else {
            // Also reached when a packet held only nmaDeviceState, after that value was forwarded
            // above.
            LOG.warn("Couldn't Interpret the RealTimeData Packet correctly");
        }

        LOG.exit("realTimeUpdate");
    }

    /**
     * Each tab writes its own contents, in tab order with history last.
     */
    public void startWriteToFile() {
        LOG.enter("startWriteToFile", new Object[] {});
        m_site.writeToFile();
        m_siteController.writeToFile();
        m_channel.writeToFile();
        m_history.writeToFile();
        LOG.exit("startWriteToFile");
    }

    public boolean isLogClosed() {
        LOG.enter("isLogClosed");
        // The history tab is passed to the handler; the maker's listener rules name isLogClosed as
        // the disable check for command 10002.
        boolean isClosed = m_oLoggerClosingHandler.isLogClosed(m_history);
        LOG.exit("isLogClosed", Boolean.toString(isClosed));
        return isClosed;
    }
    
    public void closeScreen() {
        LOG.enter("closeScreen");
        // Does nothing if buildScreen never set the window; otherwise it unlocks the frame,
        // removes the panel from ScreenManager, then hides it.
        if (m_window != null) {
            m_window.unlockWindow();
            ScreenManager.removeScreen(this);
            m_window.setVisible(false);
        }
        LOG.exit("closeScreen");
    }

    /**
     * Reinitialises the tabs, then restarts the listener kept statically by the maker, which is
     * null until the maker's buildService has run.
     */
    @Override
    public void startScreen() {
        LOG.enter("startScreen");
        this.initialize();
        SCSummitStatusPanelMaker.getGuiListener().startProcess();
        LOG.exit("startScreen");
    }
    
    /**
     * Shows the popup only while the window is visible, so callers must raise errors before hiding
     * it.
     */
    private void popupError(int pErrorCode) {
        if (m_window.isVisible())
            m_errPopup.display(pErrorCode);
    }
    

    /**
     * true closes the frame through setClosed, which a vetoing listener may refuse, and the veto
     * is only logged; false just hides the frame.
     */
    @Override
    public void closeScreen(boolean bVisible) {
        LOG.enter("closeScreen", new Object[] { Boolean.toString(bVisible) });
        if (bVisible) {
            try {
                m_window.setClosed(true);
            } catch (PropertyVetoException exc) {
                LOG.warn("setClosed(true)", exc);
            }
        } else {
            m_window.setVisible(bVisible);
        }

        LOG.exit("closeScreen");
    }
    
    /**
     * Reads the css.core.deviceandhwtype system property, which defaults to UNKNOWN, and returns
     * true when it contains HPDSC anywhere, so the default gives false. The maker's rules name
     * this method as the disable check for command 17.
     */
    public static boolean isHpdsc() {
        LOG.enter("isHpdsc");
        boolean isHPDSC = false;
        String devHwType = System.getProperty("css.core.deviceandhwtype","UNKNOWN");
        if(devHwType.indexOf("HPDSC") >= 0) {
            isHPDSC = true;
        }
        LOG.exit("isHpdsc", Boolean.toString(isHPDSC));
        return isHPDSC;
    }    
}
