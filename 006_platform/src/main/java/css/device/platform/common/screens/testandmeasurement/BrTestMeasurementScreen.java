package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.core.util.component.CssJTabbedPane;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.TestClosable;
import css.device.common.util.TestClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

/**
 * Test and Measurement screen that is displayed on the screen.
 */
public class BrTestMeasurementScreen extends GenericScreen
        implements BrCommonTranslationInfoRules, TestClosable {

    private static final CssLogger LOG = CssLogger.getCssLogger(BrTestMeasurementScreen.class);
    private static final long serialVersionUID = 1L;
    private final int ZERO_INDEX = 0;
    private final int ONE_INDEX = 1;
    String m_serviceModeMessage = "Note: When service and measurements are completed, return the station to Normal Mode.";
    String m_normalModeMessage = "Note: The station must be set to Service Mode to transmit Tx test patterns or perform Rx tests.";
    String m_astroTestTabName = "ASTRO Test Patterns";
    String m_astroBerRssiTabName = "ASTRO BER & RSSI Report";
    String m_serviceModeBtnLblStr = "Change to Service Mode";
    String m_normalModeBtnLblStr = "Change to Normal Mode";
    public BrAstroTestPanel m_astroTestPanel;
    public BrAstroBerAndRssiReportPanel m_astroBerAndRssiReportPanel;
    /**
     * The tabbed pane.
     */
    public CssJTabbedPane m_testMeasurementTab;
    /**
     * The service mode button.
     */
    public JButton m_modeBtn;
    private JLabel m_modeMessageLbl;
    /**
     * The popups are static and shared by every instance. The status of a confirmation is read
     * right after its display call, so reading it any later could see another display's answer.
     */
    private static final InfoPopup infoPopup = new InfoPopup();
    private static final ErrorPopup errorPopup = new ErrorPopup();
    private static final ConfirmationPopup cPop = new ConfirmationPopup();
    boolean m_normalMode = true;
    boolean m_modeChange = false;
    private boolean m_bIsPatternAllowed = false;
    boolean m_isSimulcastApp = true;
    boolean m_isRxOnly = true;
    private TestClosingHandler m_oTestClosingHandler = new TestClosingHandler("Test Pattern is Running. Do You wish To Continue?");
    private static final String FDMA_CANNOT_START_MSG = "Cannot start FDMA type pattern measurement while X2-TDMA type pattern is transmitted.";
    private static final String TDMA_CANNOT_START_MSG = "Cannot start X2-TDMA type pattern measurement while FDMA type pattern is transmitted.";

    /**
     * Creates a new test and measurement screen.
     */
    public BrTestMeasurementScreen() {
        LOG.enter("BrTestMeasurementScreen");


        // The screen is treated as the simulcast variant only when the device-type system property
        // contains this name. When the property is absent it defaults to "UNKNOWN", which never
        // matches.
        if (System.getProperty("css.core.deviceandhwtype", "UNKNOWN").indexOf("STR 3000 Simulcast Radio") < 0) {
            m_isSimulcastApp = false;
        }

        // m_isRxOnly decides the tab layout: an Rx-only application gets just the BER & RSSI
        // report tab.
        if (!CSSUtilities.isApplicationRxOnly()) {
            m_isRxOnly = false;
        }

        LOG.exit("BrTestMeasurementScreen");
    }

    /**
     * Builds the top level screen .
     *
     * @param s           The frame holding the ui.
     * @param l           The status bar handler for the session.
     * @param screenMaker The class which controls which screen are on display.
     */
    @Override
    public void buildScreen(Object s, StatusBarListener l,
                            GenericScreenMaker screenMaker) {
        LOG.enter("buildScreen", new Object[]{s, l, screenMaker});
        MENU_ITEM_NAME = "Test And Measurement Screen";
        setLayout(new GridBagLayout());
        m_window = (UIInternalFrame) s;
        m_screenMaker = screenMaker;
        // Both panels are built before the tabbed pane so that addSelectiveTabs can add them as
        // they stand.
        m_astroTestPanel = new BrAstroTestPanel(this);
        m_astroBerAndRssiReportPanel = new BrAstroBerAndRssiReportPanel(this);
        m_astroTestPanel.buildScreen(m_window, l);
        m_astroBerAndRssiReportPanel.buildScreen(m_window, l);

        m_testMeasurementTab = new CssJTabbedPane();
        addSelectiveTabs();

        GridBagLayoutAdder.add(this, m_testMeasurementTab, 0, 0, 1,
                1, 1, 1,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 0, 0);
        JPanel southPanel = new JPanel();
        southPanel.setLayout(new GridBagLayout());
        // The label and button start in their normal-mode text. updateMode then corrects them once
        // the device reports its actual mode.
        m_modeMessageLbl = new JLabel(m_normalModeMessage);
        GridBagLayoutAdder.add(southPanel, m_modeMessageLbl, 0, 0, 0, 0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                3, 0, 0, 0, 0);

        m_modeBtn = new JButton(m_normalModeBtnLblStr);
        // The insets of 150 on each side narrow the horizontally filled button within the south
        // panel.
        GridBagLayoutAdder.add(southPanel, m_modeBtn, 0, 1, 0, 0, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, 3, 150, 0, 150, 0);
        GridBagLayoutAdder.add(this, southPanel, 0, 1, 0, 0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                3, 5, 3, 0, 0);
        l.registerComponent(m_modeBtn, "Click this button to change the station's mode.");
        m_modeBtn.setToolTipText("Switches the Station between Normal and Service Modes.");

        // Registering the closing handler lets the screen manager ask about a running test pattern
        // before the screen is closed.
        ScreenManager.registerPrecloseOperation(this.m_oTestClosingHandler);
        LOG.exit("buildScreen");
    }

    /**
     * Starts the process of building the ui and sets all variable back to default.
     */
    @Override
    public void initialize() {
        LOG.enter("initialize");
        initializeSelectiveTabs();
        m_testMeasurementTab.setSelectedIndex(0);

        // The handler is reset and registered again each time the screen is reopened, because
        // buildScreen registers it only once, at construction.
        this.m_oTestClosingHandler.reset();
        ScreenManager.registerPrecloseOperation(this.m_oTestClosingHandler);
        LOG.exit("initialize");
    }

    /**
     * Populates the tab panel.
     */
    public void addSelectiveTabs() {
        LOG.enter("addSelectiveTabs");
        m_isSimulcastApp = true;
        if(m_isSimulcastApp) {

            if (m_isRxOnly) {
                m_testMeasurementTab.addTab(m_astroBerRssiTabName, m_astroBerAndRssiReportPanel);
            } else {
                m_testMeasurementTab.addTab(m_astroTestTabName, m_astroTestPanel);
                m_testMeasurementTab.addTab(m_astroBerRssiTabName, m_astroBerAndRssiReportPanel);
            }
        } else {
            m_testMeasurementTab.addTab(m_astroTestTabName, m_astroTestPanel);
            m_testMeasurementTab.addTab(m_astroBerRssiTabName, m_astroBerAndRssiReportPanel);
        }
        LOG.exit("addSelectiveTabs");
    }

    /**
     * Initializes the tab panel. This may be different for some radios
     * depending if only some tabs are present.
     */
    public void initializeSelectiveTabs() {
        LOG.enter("initializeSelectiveTabs");
        if(m_isSimulcastApp) {
            if (m_isRxOnly) {
                m_astroBerAndRssiReportPanel.initialize();
            } else {
                m_astroTestPanel.initialize();
                m_astroBerAndRssiReportPanel.initialize();
            }
        } else {
            m_astroTestPanel.initialize();
            m_astroBerAndRssiReportPanel.initialize();
        }
        LOG.exit("initializeSelectiveTabs");
    }

    /**
     * Parses commands that are received form the endpoint to update the display.
     *
     * @param dataCmd Real Time Data Object recieved.
     */
    public void realTimeUpdate(Object dataCmd) {
        LOG.enter("realTimeUpdate", new Object[]{dataCmd});

        Object rData = null;
        RealTimeDataObject rto = (RealTimeDataObject) dataCmd;
        // This array is replaced by each value read, so its initial length of 4 is never passed
        // on.
        byte[] rByteData = new byte[4];

        // A null or non-RealTimeDataObject argument reaches here as null (cast of null) or throws
        // at the cast. Only the null case is logged.
        if (rto != null) {
            try {
                if (rto.getError() != 0) {
                    int errorCode = rto.getError();
                    LOG.error("realTimeUpdate - error = " + errorCode);
                    switch (errorCode) {
                        case -262160:
                            // A -262160 error closes the screen with a popup only when no
                            // user-requested mode change is pending; during a requested change it
                            // is absorbed silently. The pending flag is cleared in both cases, so
                            // only the first such error after a request is absorbed.
                            if (!m_modeChange) {
                                popupError(errorCode);
                                close();
                            }
                            m_modeChange = false;
                            break;
                        // Every other nonzero error code is only logged, and none of the returned
                        // values are processed.
                        default:
                            break;
                    }
                } else {
                    // Each entry is dispatched by its name, compared case-insensitively. Names
                    // that match no branch are skipped without logging, so a new field sent by the
                    // device has no effect until a branch is added for it.
                    for (int i = 0; i < rto.getSize(); i++) {
                        String label = rto.getName(i);

                        // "rssiBerValue" and "rssiValue" (the name the measurement rules give the
                        // RSSI of the BER and RSSI records) share slot 1 with the FDMA/TDMA slot-1
                        // RSSI value, so whichever arrives later in the same update is the one
                        // left on display.
                        if (label.equalsIgnoreCase("rssiValueFdmaTdmaSlot1")
                                || label.equalsIgnoreCase("rssiBerValue")
                                || label.equalsIgnoreCase("rssiValue")) {
                            // A value that is not a byte[] throws ClassCastException. That
                            // exception is not caught below, so the rest of the update is lost.
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.updateRssiValue(rByteData, 1);
                        } else if (label.equalsIgnoreCase("rssiValueTdmaSlot2")) {
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.updateRssiValue(rByteData, 2);
                        } else if (label.equalsIgnoreCase("frequencyErrorFdmaTdmaSlot1")) {
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.updateFrequecyOffset(rByteData, 1);
                        } else if (label.equalsIgnoreCase("frequencyErrorTdmaSlot2")) {
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.updateFrequecyOffset(rByteData, 2);
                        } else if (label.equalsIgnoreCase("slotTimeOffsetTdmaSlot1")) {
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.updateSlotTimeOffset(rByteData, 1);
                        } else if (label.equalsIgnoreCase("slotTimeOffsetTdmaSlot2")) {
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.updateSlotTimeOffset(rByteData, 2);
                        } else if (label.equalsIgnoreCase("berValue")) {
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.updateBerValue(rByteData);
                        } else if (label.equalsIgnoreCase("frequencyError")) {
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.updateFrequecyOffset(rByteData, 1);
                        } else if (label.equalsIgnoreCase("rssiBerValue2_slotTimeOffset")) {
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.updateSlotTimeOffset(rByteData, 1);
                        } else if (label.equalsIgnoreCase("rssiValue2")
                                || label.equalsIgnoreCase("rssiValue3")
                                || label.equalsIgnoreCase("rssiBerValue3")
                                || label.equalsIgnoreCase("berPatternType")) {
                            /*
                             * These values are ignored.
                             */
                        } else if (label.equalsIgnoreCase("ErrorMessage")) {
                            // test pattern status
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroTestPanel.updateTestPattern(rByteData);
                        } else if (label.equalsIgnoreCase("ReceiverTestRealTimeResponse")) {
                            // The response from the update rssi and ber test command
                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.receiverTestRealTimeResponse(rByteData);
                        } else if (label.equalsIgnoreCase("ReceiverTestErrorRealTimeMessage")) {
                            // Errors

                            rByteData = (byte[]) rto.getValue(label);
                            m_astroBerAndRssiReportPanel.receiverTestErrorRealTimeResponse(rByteData);
                        }
                    }
                }
            } catch (NotFoundException e) {
                LOG.error("realTimeUpdate - exception was thrown", e);
            }
        } else {
            LOG.error("realTimeUpdate - The Real Time Data Object Was null");
        }
        LOG.exit("realTimeUpdate");
    }

    /**
     * Closes UI for the specified device.
     *
     * @param i The close result, 0 if the session was closed.
     */
    @Override
    public void closeScreen(int i) {
        LOG.enter("closeScreen", new Object[]{Integer.toString(i)});
        // A nonzero result is only logged. The screen does not retry.
        if (i != 0) {
            LOG.error("closeScreen - Failed to close session");
        }
        LOG.exit("closeScreen");
    }

    /**
     * Required parameters to start a session.
     *
     * @return <code>Object[] array of objects</code> which encapsulates an byte value that
     * specifies the Inbound Audio Stack, an byte value that specifies
     * the Inbound Data Stack, and the measurement type - is common measurement.
     */
    public Object[] startSession() {
        LOG.enter("startSession");
        // Session parameters: inbound audio stack 0, inbound data stack 0, and the common
        // measurement rule set.
        Object[] sParams = new Object[3];
        sParams[0] = new Byte((byte) 0);
        sParams[1] = new Byte((byte) 0);
        sParams[2] = BrCommonMeasurementRules;
        LOG.exit("startSession", sParams);
        return sParams;
    }

    /**
     * If the test and measurement screen fails to start a session just
     * exit the screen.
     *
     * @param error The error code, 0 if the session was started.
     */
    public void startSessionUpdate(int error) {
        LOG.enter("startSessionUpdate", new Object[]{Integer.toString(error)});
        // Any nonzero start result shows an error and closes the screen, because nothing on it can
        // work without a session.
        if (error != 0) {
            popupError("unable_to_start_session");
            close();
        }
        LOG.exit("startSessionUpdate");
    }

    /**
     * Forwards the setting of the mode to the method which updates the panel.
     *
     * @param error <code>int</code> 0 if no errors.
     * @param mode  <code>int</code> specifies the mode of the radio.
     */
    public void updateMode(int error, int mode) {
        LOG.enter("updateMode", new Object[]{Integer.toString(error), Integer.toString(mode)});
        if (error == 0) {
            // Mode 5 maps to service mode and mode 2 to normal mode. Any other mode is treated as
            // unusable and the screen is closed.
            if (mode == 5) {
                updateGuiToServiceMode(error);
            } else if (mode == 2) {
                updateGuiToNormalMode(error);
            } else {
                LOG.error("updateMode - Device is in unknown mode");
                popupError("device_is_in_unknown_mode");
                // closeScreen(boolean) is the inherited overload. It is not closeScreen(int)
                // above, which only logs the result.
                closeScreen(true);
            }

        } else if (error != 0) {
            LOG.error("updateMode - Unable to get mode");
            popupError("unable_to_get_mode");
            closeScreen(true);
        }
        LOG.exit("updateMode");
    }

    /**
     * User request for service mode.
     *
     * @return <code>true</code> if the mode change was successful, otherwise, if the request was cancelled
     * <code>false</code> will be returned.
     */
    public boolean userRequest() {
        LOG.enter("userRequest");
        boolean statVal = false;
        // The confirmation result is read from the shared static popup right after display.
        // m_modeChange is set only when the user confirms, and the GUI update methods rely on it.
        cPop.display(-327683);
        if (cPop.getStatus()) {
            m_modeChange = true;
            statVal = true;
        }
        LOG.exit("userRequest", Boolean.toString(statVal));
        return statVal;
    }

    /**
     * Checks weather the m_modeBtn is in normal mode.
     *
     * @return <code>true</code> if the m_modeBtn is in normal mode, otherwize <code>false</code> will be
     * returned.
     */
    public boolean isScreenInNormalMode() {
        LOG.enter("isScreenInNormalMode");
        boolean normalModeEnable = false;
        // Both mode checks return false unless a user-requested change is pending. With a change
        // pending, the result comes from the button text and not from m_normalMode.
        if (m_modeChange) {
            normalModeEnable = m_modeBtn.getText().equalsIgnoreCase(m_serviceModeBtnLblStr);
        }
        LOG.exit("isScreenInNormalMode", Boolean.valueOf(normalModeEnable));
        return normalModeEnable;
    }

    /**
     * Checks weather the m_modeBtn is in service mode.
     *
     * @return <code>true</code> if the m_modeBtn is in service mode, otherwize <code>false</code> will be
     * returned.
     */
    public boolean isScreenInServiceMode() {
        LOG.enter("isScreenInServiceMode");
        boolean serviceModeEnable = false;
        if (m_modeChange) {
            serviceModeEnable = m_modeBtn.getText().equalsIgnoreCase(m_normalModeBtnLblStr);
        }
        LOG.exit("isScreenInServiceMode", Boolean.valueOf(serviceModeEnable));
        return serviceModeEnable;
    }

    /**
     * Changes the ui to service mode.
     *
     * @param error <code>int</code> The error code. Will bring up a popup with the error code as param.
     */
    public void updateGuiToServiceMode(int error) {
        LOG.enter("updateGuiToServiceMode", new Object[]{Integer.toString(error)});
        // The window is unlocked before the error check, so it is released whether or not the mode
        // change succeeded.
        m_window.unlockWindow();
        if (error == 0) {
            m_normalMode = false;
            // The button shows the mode it will switch to, so in service mode it reads "Change to
            // Normal Mode". isScreenInServiceMode relies on this label.
            m_modeBtn.setText(this.m_normalModeBtnLblStr);
            m_modeMessageLbl.setText(m_serviceModeMessage);
            m_astroTestPanel.updateGuiToServiceMode();
            m_astroBerAndRssiReportPanel.updateGuiToServiceMode();
            // ScreenManager.suspend() runs only when the change was user-requested (set in
            // userRequest). A mode reported by a plain query only refreshes the display.
            if (m_modeChange) {
                m_modeChange = false;
                ScreenManager.suspend();
            }
        } else {
            m_modeChange = false;
            // A communication failure and any other failure map to two different popups. The
            // pending mode-change flag is cleared either way, so a later -262160 error is no
            // longer absorbed.
            if (error == -393271) {
                LOG.error("updateGuiToServiceMode - Unable to communicate with the device");
                popupError(-327840);
            } else {
                LOG.error("updateGuiToServiceMode - Unable to change to operational mode");
                popupError(-327857);
            }
        }
        LOG.exit("updateGuiToServiceMode");
    }

    /**
     * This method changes the GUI.
     *
     * @param error <code>int</code> The error code. Will bring up a popup with the error code as param.
     */
    public void updateGuiToNormalMode(int error) {
        LOG.enter("updateGuiToNormalMode", new Object[]{Integer.toString(error)});
        m_window.unlockWindow();
        if (error == 0) {
            m_normalMode = true;
            // Mirror of the service-mode case: in normal mode the button reads "Change to Service
            // Mode".
            m_modeBtn.setText(this.m_serviceModeBtnLblStr);
            m_modeMessageLbl.setText(this.m_normalModeMessage);
            m_astroTestPanel.updateGuiToNormalMode();
            m_astroBerAndRssiReportPanel.updateGuiToNormalMode();
            // As with service mode, suspend is only called for a user-requested change.
            if (m_modeChange) {
                m_modeChange = false;
                ScreenManager.suspend();
            }
        } else {
            m_modeChange = false;
            if (error == -393271) {
                LOG.error("updateGuiToNormalMode - Unable to connect with the device");
                popupError(-327840);
            } else {
                LOG.error("updateGuiToNormalMode - Unable to change operational mode");
                popupError(-327857);
            }
        }
        LOG.exit("updateGuiToNormalMode");
    }

    /**
     * This method does nothing.
     *
     * @param i Is not used in this method.
     */
    public void doNothing(int i) {
        LOG.enter("doNothing", new Object[]{Integer.toString(i)});
        LOG.exit("doNothing");
    }

    /**
     * This method handles errors that occur in certain areas of the ui.
     *
     * @param errorCode The error code.
     * @param panelId   The panel where the error occured.
     */
    public void genError(int errorCode, String panelId) {
        LOG.enter("genError", new Object[]{Integer.toString(errorCode), panelId});
        // test pattern panel.
        if (panelId.equals("m_astroTestPanel.updatePatternSelection")) {
            m_astroTestPanel.updatePatternSelection(errorCode,
                    -1);
        }
        LOG.exit("genError");
    }

    /**
     * Method checks if the Rssi test needs to be stopped.
     *
     * @return <code>true</code> if an Rssi test is running while the first tab is selected; if the
     * user declines to stop it, whether no Rssi test is running.
     */
    public boolean isRssiTestNeedToStop() {
        LOG.enter("isRssiTestNeedToStop");
        // Index 0 is the first tab added. Normally that is the test pattern tab, but for an
        // Rx-only build it is the BER & RSSI tab.
        final boolean isTestMeasurementSelected = (0
                == m_testMeasurementTab.getSelectedIndex()) ? true : false;
        boolean bStopReceiverTest = m_astroBerAndRssiReportPanel.isRssiTestRunning()
                && isTestMeasurementSelected;
        final boolean isNoReceiverTest = m_astroBerAndRssiReportPanel.isRssiTestNotRunning();
        // The prompt appears only when an RSSI test is running while tab 0 is selected. If the
        // user declines, selection is forced back to tab 1 and the "no test running" state is
        // returned, which is false because a test is running. If the user accepts, true is
        // returned.
        if (bStopReceiverTest) {
            cPop.display(-327858);
            if (!cPop.getStatus()) {
                // Tab index 1 exists only when two tabs were added, that is, when the build is not
                // Rx-only.
                m_testMeasurementTab.setSelectedIndex(1);
                LOG.exit("isRssiTestNeedToStop", Boolean.toString(isNoReceiverTest));
                return isNoReceiverTest;
            }
        }
        LOG.exit("isRssiTestNeedToStop", Boolean.toString(isNoReceiverTest));
        return bStopReceiverTest;
    }

    /**
     * Method checks if the test measrurement panel is selected then updates m_startRxTestBtn and
     * selects the ber and rssi report panel.
     *
     * @return <code>true</code> if no Rx Test is running otherwise, <code>false</code>.
     */
    public boolean tabChangeUpdates() {
        LOG.enter("tabChangeUpdates");
        boolean isNoReceiverTest = m_astroBerAndRssiReportPanel.isRxTestNotRunning();
        // Leaving the report tab while an Rx test runs is refused: an info popup is shown and
        // selection is moved back to tab 1.
        if ((0 == m_testMeasurementTab.getSelectedIndex())
                && (true == m_astroBerAndRssiReportPanel.isRxTestRunning())) {
            LOG.trace("tabChangeUpdates - Receiver Test is Running");
            infoPopup.display(-630405);
            m_testMeasurementTab.setSelectedIndex(1);
        } else if (1 == m_testMeasurementTab.getSelectedIndex()) {
            if (true == m_astroTestPanel.isPatternsRunning()) {
                m_astroBerAndRssiReportPanel.m_startRxTestBtn.setEnabled(false);
            } else {
                if ((false == m_normalMode)
                        && (false == m_astroBerAndRssiReportPanel.isBerTestRunning())) {
                    m_astroBerAndRssiReportPanel.m_startRxTestBtn.setEnabled(true);
                }
            }
        }
        // The return value is sampled before any popup or tab change, so it reflects the state on
        // entry.
        LOG.exit("tabChangeUpdates", Boolean.toString(isNoReceiverTest));
        return isNoReceiverTest;
    }

    /**
     * Method checks which of the tab is selected. If the first tab is selected
     * while a Ber test is running, the Ber test needs to be stopped.
     *
     * @return <code>true</code> if a Ber test is running while the first tab is selected; if the
     * user declines to stop it, whether no Ber test is running.
     */
    public boolean isBerTestNeedToStop() {
        LOG.enter("isBerTestNeedToStop");
        final boolean isTestMeasurementSelected = (0
                == m_testMeasurementTab.getSelectedIndex()) ? true : false;
        boolean bStopReceiverTest = m_astroBerAndRssiReportPanel.isBerTestRunning()
                && isTestMeasurementSelected;
        final boolean isNoReceiverTest = m_astroBerAndRssiReportPanel.isBerTestNotRunning();
        // This follows the same confirm-or-revert rule as isRssiTestNeedToStop, applied to the BER
        // test.
        if (bStopReceiverTest) {
            LOG.trace("isBerTestNeedToStop - Test is runnning");
            cPop.display(-327858);
            if (!cPop.getStatus()) {
                m_testMeasurementTab.setSelectedIndex(1);
                LOG.exit("isBerTestNeedToStop", Boolean.toString(isNoReceiverTest));
                return isNoReceiverTest;
            }
        }
        LOG.exit("isBerTestNeedToStop", Boolean.toString(isNoReceiverTest));
        return bStopReceiverTest;
    }

    /**
     * This method returns if the screen can be closed or not.
     *
     * @return <code> true </code> if the screen can be closed otherwise, <code> false </code>.
     */
    public boolean canCloseScreen() {
        LOG.enter("canCloseScreen");
        // The result comes from the closing handler, which receives this screen as its
        // TestClosable. Its meaning as "can close" rests on that handler.
        boolean isTestRunning = this.m_oTestClosingHandler.isTestRunning(this);
        LOG.exit("canCloseScreen", Boolean.toString(isTestRunning));
        return isTestRunning;
    }

    /**
     * This method returns <code>true</code> if a test pattern is running.
     *
     * @return <code> true </code> if the ASTRO test pattern is running.
     */
    @Override
    public boolean isTestRunning() {
        LOG.enter("isTestRunning");
        final boolean result = m_astroTestPanel.isPatternsRunning();
        LOG.exit("isTestRunning", Boolean.toString(result));
        return result;
    }

    public void setIsPatternAllowed(boolean bIsPatternAllowed) {
        this.m_bIsPatternAllowed = bIsPatternAllowed;
    }

    /**
     * @return <code>true</code> if no Rssi test is running and patterns are allowed.
     */
    public boolean isRssiPatternAllowed() {
        LOG.enter("isRssiPatternAllowed");
        // A pattern is allowed for the RSSI measurement only when no RSSI test is running and the
        // last checkPatternType call approved the pattern type.
        boolean result = !m_astroBerAndRssiReportPanel.isRssiTestRunning()
                && this.m_bIsPatternAllowed;
        LOG.exit("isRssiPatternAllowed", Boolean.toString(result));
        return result;
    }

    public boolean isBerPatternAllowed() {
        LOG.enter("isBerPatternAllowed");
        // This is the same rule as the RSSI check, applied to the BER test.
        boolean result = !m_astroBerAndRssiReportPanel.isBerTestRunning()
                && this.m_bIsPatternAllowed;
        LOG.exit("isBerPatternAllowed", Boolean.toString(result));
        return result;
    }

    public void checkPatternType() {
        LOG.enter("checkPatternType");
        // If no pattern is transmitting, any measurement type is allowed. Otherwise the
        // transmitted type and the measurement type must both be FDMA or both be X2-TDMA.
        if(m_astroTestPanel.isPatternsRunning()) {
            // the transmitted pattern type must match the measurement type
            if(m_astroTestPanel.isFdmaTypeTransmitted()) {
                if (!m_astroBerAndRssiReportPanel.isFdmaTypeTransmitted()) {
                    setIsPatternAllowed(false);
                    // The panel is set up for X2-TDMA while an FDMA pattern transmits, so the
                    // X2-TDMA refusal message is shown.
                    errorPopup.display(TDMA_CANNOT_START_MSG);
                } else
                    setIsPatternAllowed(true);
            } else {
                if (m_astroBerAndRssiReportPanel.isFdmaTypeTransmitted()) {
                    setIsPatternAllowed(false);
                    // The panel is set up for FDMA while an X2-TDMA pattern transmits, so the FDMA
                    // refusal message is shown.
                    errorPopup.display(FDMA_CANNOT_START_MSG);
                } else
                    setIsPatternAllowed(true);
            }
        } else
            setIsPatternAllowed(true);

        LOG.exit("checkPatternType");
    }
}
