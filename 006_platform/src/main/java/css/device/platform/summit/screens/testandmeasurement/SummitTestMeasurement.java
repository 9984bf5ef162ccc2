/*
 * Exposes the base test and measurement screen's two panels through flat, screen-level names.
 * buildScreen copies four panel buttons into public fields. Every other method hands its arguments
 * straight to the ASTRO test panel, the BER and RSSI report panel, or an inherited screen method,
 * and returns that result unchanged. No state is kept beyond the four button references, so
 * buildScreen must run before those fields are read; until then they are null.
 */
package css.device.platform.summit.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;
import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreen;

/**
 * Summit test and measurement screen. It is the base radio test and measurement screen (ASTRO test
 * patterns, BER and RSSI report, receiver test, mode change) with the flat names the Summit
 * screen maker's rules use: the buttons of the two panels under their own names, and each panel
 * method reached from the screen itself.
 */
public class SummitTestMeasurement extends BrTestMeasurementScreen
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(SummitTestMeasurement.class);

    /** Starts and stops the test pattern transmission. */
    public javax.swing.JButton m_patternTransmissionBtn;

    /** Starts and stops the RSSI measurement. */
    public javax.swing.JButton m_rssiMeasurementBtn;

    /** Starts and stops the BER measurement. */
    public javax.swing.JButton m_berMeasurementBtn;

    /** Starts the receiver test. */
    public javax.swing.JButton m_startRxTestBtn;

    /**
     * Copies the buttons only after the inherited build has run, so they are read from the panels
     * as they stand after it. The public fields keep those references and do not follow any later
     * reassignment of the panels' own button fields.
     */
    @Override
    public void buildScreen(Object s, StatusBarListener l, GenericScreenMaker screenMaker)
    {
        LOG.enter("buildScreen", new Object[] { s, l, screenMaker });
        super.buildScreen(s, l, screenMaker);
        m_patternTransmissionBtn = m_astroTestPanel.m_startPatternTransmissionBtn;
        m_rssiMeasurementBtn = m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn;
        m_berMeasurementBtn = m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn;
        m_startRxTestBtn = m_astroBerAndRssiReportPanel.m_startRxTestBtn;
        LOG.exit("buildScreen");
    }

    /**
     * Session start and stop results go to inherited screen methods, not to either panel; a stop
     * closes the screen with the given error code.
     */
    public void handleStartSession(int error)
    {
        startSessionUpdate(error);
    }

    public void handleStopSession(int error)
    {
        closeScreen(error);
    }

    public boolean isPatternsRunning()
    {
        return m_astroTestPanel.isPatternsRunning();
    }

    public Object[] getTransmitPatternSelection()
    {
        return m_astroTestPanel.getTransmitPatternSelection();
    }

    public void updatePatternSelection(int error, int pattern)
    {
        m_astroTestPanel.updatePatternSelection(error, pattern);
    }

    /**
     * Passes the error and pattern to the test panel's updatePatternSelection, the same call that
     * updatePatternSelection above makes.
     */
    public void startPattern(int error, int pattern)
    {
        m_astroTestPanel.updatePatternSelection(error, pattern);
    }

    public void stopRunningPattern(int error)
    {
        m_astroTestPanel.stopRunningPattern(error);
    }

    public void updateTxFreq(int error, Integer[] txFreq)
    {
        m_astroTestPanel.updateTxFreq(error, txFreq);
    }

    /**
     * Receive frequencies go to the report panel, while transmit frequencies above go to the test
     * panel.
     */
    public void updateRxFreq(int error, Integer[] rxFreq)
    {
        m_astroBerAndRssiReportPanel.updateRxFreq(error, rxFreq);
    }

    public boolean isBerTestRunning()
    {
        return m_astroBerAndRssiReportPanel.isBerTestRunning();
    }

    public boolean isRssiTestRunning()
    {
        return m_astroBerAndRssiReportPanel.isRssiTestRunning();
    }

    /**
     * Log file state and closing belong to the report panel, which these two calls reach directly.
     */
    public boolean isLogFileClosed()
    {
        return m_astroBerAndRssiReportPanel.isLogFileClosed();
    }

    public void closeLogFile()
    {
        m_astroBerAndRssiReportPanel.closeLogFile();
    }

    public Object[] getNeededRssiMeasurementInfo()
    {
        return m_astroBerAndRssiReportPanel.getNeededRssiMeasurementInfo();
    }

    public Object[] getNeededBerMeasurementInfo()
    {
        return m_astroBerAndRssiReportPanel.getNeededBerMeasurementInfo();
    }

    /**
     * Each of the four start and stop update calls forwards its status code unchanged to the
     * report panel method of the same name.
     */
    public void startRssiUpdate(int status)
    {
        m_astroBerAndRssiReportPanel.startRssiUpdate(status);
    }

    public void stopRssiUpdate(int status)
    {
        m_astroBerAndRssiReportPanel.stopRssiUpdate(status);
    }

    public void startBerUpdate(int status)
    {
        m_astroBerAndRssiReportPanel.startBerUpdate(status);
    }

    public void stopBerUpdate(int status)
    {
        m_astroBerAndRssiReportPanel.stopBerUpdate(status);
    }

    public boolean isRxTestNotRunning()
    {
        return m_astroBerAndRssiReportPanel.isRxTestNotRunning();
    }

    public void setRxTestRunning()
    {
        m_astroBerAndRssiReportPanel.setRxTestRunning();
    }

    public void receiverTestResponse(int response)
    {
        m_astroBerAndRssiReportPanel.receiverTestResponse(response);
    }

    /**
     * Mode changes, like session results, are handled by inherited screen methods rather than by a
     * panel.
     */
    public void updateServiceMode(int error)
    {
        updateGuiToServiceMode(error);
    }

    public void updateNormalMode(int error)
    {
        updateGuiToNormalMode(error);
    }
}
