/*
 * Builds the BER and RSSI report panel before each test and feeds it raw two-byte values for one
 * slot, then checks the text of that slot's label.
 */
package css.device.platform.common.screens.testandmeasurement;

import static org.junit.Assert.assertEquals;

import css.core.screens.tools.StatusBarListener;

import org.junit.Before;
import org.junit.Test;

import pnm.ui.UIInternalFrame;
import pnm.ui.UIStatusBar;

/**
 * Decoding of the live measurement values that the BER and RSSI report shows.
 */
public class BrAstroBerAndRssiReportPanelTest
{
    private BrAstroBerAndRssiReportPanel panel;

    @Before
    public void build()
    {
        panel = new BrAstroBerAndRssiReportPanel(null);
        panel.buildScreen(new UIInternalFrame("T&M"), new StatusBarListener(new UIStatusBar()));
    }

    @Test
    public void frequencyErrorRemovesItsOffsetAndShowsTheNotAvailableValue()
    {
        // The bytes read high first give 0x17ED, 6125, and removing the 6000 offset leaves 125;
        // 0xFFFF shows N/A instead.
        panel.updateFrequecyOffset(new byte[] { 0x17, (byte) 0xED }, BrAstroBerAndRssiReportPanel.SLOT1);
        assertEquals("125", panel.m_receivedFreqErrorValueLblSlot1.getText());
        panel.updateFrequecyOffset(new byte[] { (byte) 0xFF, (byte) 0xFF }, BrAstroBerAndRssiReportPanel.SLOT1);
        assertEquals("N/A", panel.m_receivedFreqErrorValueLblSlot1.getText());
    }

    @Test
    public void rssiIsShownInDbmPerSlot()
    {
        // 0x2166 is 8550, taken as hundredths and negated: -85.5 dBm.
        panel.updateRssiValue(new byte[] { 0x21, 0x66 }, BrAstroBerAndRssiReportPanel.SLOT2);
        assertEquals("-85.5", panel.m_receivedSignalValueLblSlot2.getText());
    }
}
