package swdl.SystemComponents;

/**
 * Failure of the start download API because the agent is already in a software download session.
 */
public class PreviousSwdlSession extends ReasonCode
{
    public PreviousSwdlSession(int reasonCodeValue, String reasonErrorText)
    {
        // The value and text come from the caller; this class only marks the kind of failure.
        super(reasonCodeValue, reasonErrorText);
    }
}
