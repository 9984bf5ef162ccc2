package swdl.Util;

/**
 * Status of a transaction, compared by its int value.
 * Values:
 * 0 UNKNOWN<br>
 * 1 COMPLETED<br>
 * 2 FAILED<br>
 * 3 ABORTED<br>
 * 4 PROCESSING<br>
 * 5 ACTIVE<br>
 */
public class StatusType extends NamedStatusType
{
    /**
     * The position of each name is its status value, so keep the order in line with the list
     * above.
     */
    private static final String[] NAMES = {
        "UNKNOWN", "COMPLETED", "FAILED", "ABORTED", "PROCESSING", "ACTIVE"
    };

    protected String[] names()
    {
        return NAMES;
    }
}
