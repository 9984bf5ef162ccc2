package swdl.Util;

/**
 * Status of an operation, compared by its int value (see Operation.updateStatus).
 * Values:
 * 0 UNKNOWN<br>
 * 1 COMPLETED<br>
 * 2 FAILED<br>
 * 3 CANCELLED<br>
 * 4 NOT_STARTED<br>
 * 5 RUNNING<br>
 * 6 CANCELLED_AND_FAILED<br>
 * 7 FAILED_MORE_TO_QUEUE<br>
 * 8 RETRY_PREPARATION<br>
 */
public class OpStatusType extends NamedStatusType
{
    /**
     * The position of each name is its int status value, so the order must match the list above.
     */
    private static final String[] NAMES = {
        "UNKNOWN", "COMPLETED", "FAILED", "CANCELLED", "NOT_STARTED", "RUNNING", "CANCELLED_AND_FAILED", "FAILED_MORE_TO_QUEUE", "RETRY_PREPARATION"
    };

    protected String[] names()
    {
        return NAMES;
    }
}
