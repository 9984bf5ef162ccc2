package css.device.platform.summit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;

import pnm.ui.UIInternalFrame;

/**
 * Summit metering screen: the live transmitter values (forward and reflected power, VSWR, and the
 * transmitter test) and the power supply values, metered over the "miscellaneous" session.
 */
public class SummitMeteringScreen extends GenericScreen implements BrCommonTranslationInfoRules
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(SummitMeteringScreen.class);

    /** Transmitter metering and transmitter test panel. */
    public SummitTransmitterPanel m_transmitter;

    /** Power supply metering panel. */
    public SummitPowerSupplyPanel m_pwrSupply;

    public SummitMeteringScreen()
    {
        LOG.enter("SummitMeteringScreen");
        m_transmitter = new SummitTransmitterPanel();
        m_pwrSupply = new SummitPowerSupplyPanel();
        LOG.exit("SummitMeteringScreen");
    }

    /**
     * Builds the screen with the transmitter panel above the power supply panel.
     *
     * @param window the window holding the screen
     * @param listener the status bar listener
     * @param screenMaker the maker of this screen
     */
    public void buildScreen(Object window, StatusBarListener listener, GenericScreenMaker screenMaker)
    {
        // This must match the operation name the service handler routes here, "Metering Screen".
        MENU_ITEM_NAME = "Metering Screen";
        LOG.enter("buildScreen", new Object[] { window, listener, screenMaker });
        m_window = (UIInternalFrame) window;
        m_screenMaker = screenMaker;
        setLayout(new GridBagLayout());

        // Both panels are created in the constructor, so initialize can reach them even before
        // buildScreen. Each panel is built with the window before it is placed.
        m_transmitter.buildScreen(m_window, listener);
        m_transmitter.setBorder(BorderFactory.createTitledBorder("Transmitter"));
        m_pwrSupply.buildScreen(m_window, listener);
        m_pwrSupply.setBorder(BorderFactory.createTitledBorder("Power Supply"));

        // Rows 0 and 1 of column 0 put the transmitter above the power supply. Both anchor west
        // and fill horizontally.
        GridBagLayoutAdder.add(this, m_transmitter, 0, 0, 0, 0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 0, 5, 0);
        GridBagLayoutAdder.add(this, m_pwrSupply, 0, 1, 0, 0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 0, 5, 0);
        LOG.exit("buildScreen");
    }

    /**
     * Resets both panels when the screen is opened again.
     */
    public void initialize()
    {
        LOG.enter("initialize");
        m_transmitter.initialize();
        m_pwrSupply.initialize();
        LOG.exit("initialize");
    }

    /**
     * Gives the connection type, the transmission type and the rules table of the session.
     *
     * @return the parameters of the start session request
     */
    public Object[] startSession()
    {
        LOG.enter("startSession");
        // Connection and transmission types are both 0, boxed as Byte. The rules table is the
        // third element.
        Object[] args = { new Byte((byte) 0), new Byte((byte) 0), BrCommonMeasurementRules };
        LOG.exit("startSession");
        return args;
    }

    /**
     * A session that cannot be started leaves nothing to meter: the screen closes.
     *
     * @param error the result of starting the session
     */
    public void handleStartSession(int error)
    {
        LOG.enter("handleStartSession", new Object[] { new Integer(error) });
        // Any nonzero result shows the popup and then closes the screen, so nothing is metered
        // without a session.
        if (0 != error) {
            popupError("unable_to_start_session");
            close();
        }
        LOG.exit("handleStartSession");
    }

    /**
     * Handles the result of closing the session; an error is only logged.
     *
     * @param error the result of closing the session
     */
    public void handleStopSession(int error)
    {
        LOG.enter("handleStopSession", new Object[] { new Integer(error) });
        // A failed stop keeps the screen open and shows no popup.
        if (0 != error) {
            LOG.error("handleStopSession - Received error while trying to close session");
        }
        LOG.exit("handleStopSession");
    }

    /**
     * Hands the metered values to the panels; a lost connection (-262160) closes the screen.
     *
     * @param incomingData the real time data object
     */
    public void realTimeUpdate(Object incomingData)
    {
        LOG.enter("realTimeUpdate", new Object[] { incomingData });
        RealTimeDataObject realTimeData = (RealTimeDataObject) incomingData;
        // A null object is ignored without a log. On any error the panels get no new values. Only
        // -262160 also closes the screen; other errors are just logged.
        if (null != realTimeData) {
            if (0 != realTimeData.getError()) {
                LOG.error("realTimeUpdate - error = " + realTimeData.getError());
                if (-262160 == realTimeData.getError()) {
                    popupError(-262160);
                    close();
                }
            } else {
                // Both panels get the same object, the transmitter first.
                m_transmitter.realTimeUpdate(realTimeData);
                m_pwrSupply.realTimeUpdate(realTimeData);
            }
        }
        LOG.exit("realTimeUpdate");
    }
}
