package swdl.Util;

import java.io.Serializable;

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
public class JobStatusType implements Serializable
{
    private static final String[] NAMES = {
        "UNKNOWN", "COMPLETED", "FAILED", "ABORTED", "PROCESSING", "ACTIVE", "WARNING"
    };

    protected int _value = 0;

    public JobStatusType()
    {
    }

    public int getValue()
    {
        return _value;
    }

    public void setValue(int value)
    {
        _value = value;
    }

    public String toString()
    {
        String name = (_value >= 0 && _value < NAMES.length) ? NAMES[_value] : "UNDEFINED";
        return name + " (" + _value + ")";
    }
}
