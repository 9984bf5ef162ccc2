package css.device.sc_platform.scsummit.screens;

import css.device.sc_platform.isc.screens.ChannelTab;

/**
 * The "Channel" tab of the SC Summit status panel: the channel table of the ISC status panel,
 * whose state changes and log text go to the SC Summit history tab.
 */
public class SCSummitChannelTab extends ChannelTab
{
    private static final long serialVersionUID = 1L;

    private SCSummitHistoryTab m_history;

    public SCSummitChannelTab(SCSummitHistoryTab p_history)
    {
        // No history object is given to the ISC channel tab. Both history writes are overridden to
        // go to m_history, which must not be null.
        super(null);
        m_history = p_history;
    }

    protected void writeHistory(String p_sTime, String objectName, String stateText, String causeText)
    {
        m_history.updateSCSummitHistoryTable(p_sTime, objectName, stateText, causeText);
    }

    protected void appendHistory(String text)
    {
        m_history.appendString(text);
    }
}
