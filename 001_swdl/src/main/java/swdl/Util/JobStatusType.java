package swdl.Util;

/**
 * Status of a job, compared by its int value.
 * Values:
 * 0 UNKNOWN<br>
 * 1 COMPLETED<br>
 * 2 FAILED<br>
 * 3 ABORTED<br>
 * 4 PROCESSING<br>
 * 5 ACTIVE<br>
 * 6 WARNING<br>
 */
public class JobStatusType extends NamedStatusType
{
    /**
     * The index is the int value. Reordering would change the name shown for stored values.
     */
    private static final String[] NAMES = {
        "UNKNOWN", "COMPLETED", "FAILED", "ABORTED", "PROCESSING", "ACTIVE", "WARNING"
    };

    protected String[] names()
    {
        return NAMES;
    }
}
