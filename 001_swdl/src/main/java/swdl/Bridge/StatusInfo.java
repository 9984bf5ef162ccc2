package swdl.Bridge;

/**
 * Result of a request made to a device (SWDL support, session flags, device type check), as a
 * status code with an optional text.
 * <p>
 * Codes: 0 success; 1 session information cleared; 2 software download not supported;
 * 3 session flag not supported; 4 device in another download session (text describes it);
 * 5 software download supported; 11 wrong device type; -1 failure (text gives the reason);
 * -2 session information not cleared; -3 device not contacted; -4 host or type not known.
 */
public class StatusInfo
{
    /**
     * Starts as 0 (success) with no text.
     */
    protected int m_status = 0;
    protected String m_statusText = null;

    public StatusInfo()
    {
    }

    public void setStatus(int status)
    {
        m_status = status;
        // Clears the text too, so a text given with an earlier code is never shown for the new
        // one.
        m_statusText = null;
    }

    public void setStatus(int status, String text)
    {
        m_status = status;
        m_statusText = text;
    }

    public int getStatus()
    {
        return m_status;
    }

    /**
     * @return the text of the current status
     */
    public String getStatusString()
    {
        return getStatusString(m_status);
    }

    /**
     * @return the text given with the code if it is the current status, else the description of
     *         the code
     */
    public String getStatusString(int status)
    {
        // The text applies only to the current code. Asking for any other code gives its fixed
        // description.
        if (status == m_status && m_statusText != null)
        {
            return m_statusText;
        }
        switch (status)
        {
            case 0:
                return "Successful";
            case 1:
                return "Session information cleared";
            case 2:
                return "Software download not supported by the device";
            case 3:
                return "Session flag not supported by the device";
            case 4:
                return "Device is in another software download session";
            case 5:
                return "Software download supported by the device";
            case 11:
                return "Device is not the correct type";
            case -1:
                return "Failed";
            case -2:
                return "Failed to clear the session information";
            case -3:
                return "Failed to contact the device";
            case -4:
                return "Device host name or type could not be resolved";
            // Codes outside the list give e.g. "Unknown status 6".
            default:
                return "Unknown status " + status;
        }
    }
}
