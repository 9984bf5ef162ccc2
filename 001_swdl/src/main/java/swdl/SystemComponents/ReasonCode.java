package swdl.SystemComponents;

import swdl.Util.SwdlLogger;

/**
 * Reason why an API failed, carried in the ApiReport to the IP device.
 * The code value -1 makes a failed start download skip finish (see DefaultAPI.getNextAPIMethod).
 */
public class ReasonCode
{
    private static final String FILE = " ReasonCode.java";

    protected int m_reasonCodeValue;
    protected String m_reasonErrorText;

    public ReasonCode(int reasonCodeValue, String reasonErrorText)
    {
        // The text may be null; GeneralApiFailure starts with null and sets the text later.
        m_reasonCodeValue = reasonCodeValue;
        m_reasonErrorText = reasonErrorText;
    }

    public int getReasonCodeValue()
    {
        return m_reasonCodeValue;
    }

    public String getReasonErrorText()
    {
        return m_reasonErrorText;
    }

    /**
     * Called by the IP device when the task failed with this reason.
     */
    public void processReasonCode()
    {
        // This only logs the code and the text; it changes neither of them.
        SwdlLogger.warn(FILE, "processReasonCode, reason code = " + m_reasonCodeValue +
                " reason = " + m_reasonErrorText);
    }
}
