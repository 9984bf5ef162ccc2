package swdl.SystemComponents;

/**
 * Failure of an API with the cause read from the agent; the IP device keeps it and reports its
 * text as the failure cause.
 */
public class GeneralApiFailure extends ReasonCode
{
    public static final int GENERAL_API_FAILURE = 1;

    public GeneralApiFailure()
    {
        // The text starts null; setReasonErrorText fills it in once the cause has been read from
        // the agent.
        super(GENERAL_API_FAILURE, null);
    }

    public void setReasonErrorText(String reasonErrorText)
    {
        m_reasonErrorText = reasonErrorText;
    }
}
