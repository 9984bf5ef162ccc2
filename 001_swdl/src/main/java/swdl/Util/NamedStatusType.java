package swdl.Util;

import java.io.Serializable;

/**
 * A status compared by its int value, shown as the name of the value and the value.
 * Each status type gives the names of its values.
 */
public abstract class NamedStatusType implements Serializable
{
    protected int _value = 0;

    /**
     * @return the names of the values, the name of value i at index i
     */
    protected abstract String[] names();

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
        String[] names = names();
        // Values out of range, negatives included, show as "UNDEFINED". For example, 9 in
        // JobStatusType gives "UNDEFINED (9)".
        String name = (_value >= 0 && _value < names.length) ? names[_value] : "UNDEFINED";
        return name + " (" + _value + ")";
    }
}
