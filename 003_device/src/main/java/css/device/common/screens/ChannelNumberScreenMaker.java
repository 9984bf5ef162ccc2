/*
 * Sets the title, a 300 by 175 size and a self handle for the concrete Channel Number screen
 * makers built on this class.
 */
package css.device.common.screens;

/**
 *  ChannelNumberScreenMaker Screen Builder Class.
 */

public abstract class ChannelNumberScreenMaker extends GenericScreenMaker
{
    private static final String FILE = "ChannelNumberScreenMaker";
    // File name for Audit

    public ChannelNumberScreenMaker()
    {
        m_screenName = "Channel Number";

        m_screenSize_X = 300;
        m_screenSize_Y = 175;
        m_handle = this;
    }
};
