package css.device.common.util;

import java.util.Vector;

/**
 * One column of a device error log: its name, the value and type of its "type" attribute, and
 * the column's entries row by row.
 */
public class ErrorLogsColInfo
{
    private String m_name = "";
    private String m_value = "";
    private String m_type = "";
    private Vector<String> m_colValues = new Vector<String>();

    public void setColInfo(String name, String value, String type)
    {
        m_name = name;
        m_value = value;
        m_type = type;
    }

    public void addColValue(String value)
    {
        m_colValues.addElement(value);
    }

    public String getName()
    {
        return m_name;
    }

    public String getValue()
    {
        return m_value;
    }

    public String getType()
    {
        return m_type;
    }

    public Vector<String> getColValues()
    {
        return m_colValues;
    }
}
