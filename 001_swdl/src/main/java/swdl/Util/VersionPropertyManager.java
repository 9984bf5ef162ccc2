package swdl.Util;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Reads the description of the columns of the nmaVerTable shown in the version windows:
 * a properties file "&lt;name&gt;.properties" beside this class with one entry
 * "column.&lt;index&gt; = &lt;mask&gt;" per column (index as in NmaVerEntry, mask a sum of
 * OVERVIEW_MASK and DETAILS_MASK) and "testColumn = &lt;index&gt;", the column the version
 * windows check each row on.
 */
public class VersionPropertyManager
{
    /**
     * This log tag is built once, at class initialisation, from the name of the thread that
     * initialises the class.
     */
    protected static String FILE = Thread.currentThread().getName() + " VersionPropertyManager.java";

    /** the column is shown in the overview window */
    public static final int OVERVIEW_MASK = 1;
    /** the column is shown in the details window */
    public static final int DETAILS_MASK = 2;

    protected static final String COLUMN_KEY = "column.";
    protected static final String TEST_COLUMN_KEY = "testColumn";

    protected Properties m_properties = new Properties();

    public VersionPropertyManager(String name)
    {
        try
        {
            // The name has no leading slash, so it is resolved relative to this class's package.
            InputStream in = VersionPropertyManager.class.getResourceAsStream(name + ".properties");
            // A missing or unreadable file is only logged. No properties are loaded, so every
            // column count is 0 and the test column is -1.
            if (in == null)
            {
                SwdlLogger.error(FILE, "The version table description " + name + ".properties was not found");
            }
            else
            {
                m_properties.load(in);
                in.close();
            }
        }
        catch (Exception e)
        {
            SwdlLogger.error(FILE, "Unable to read the version table description " + name + ": " + e);
        }
    }

    /**
     * @return the number of columns shown under the mask
     */
    public int getColumnCount(int mask)
    {
        int count = 0;
        // This walks the same enumeration, so the count always agrees with getColumnIndices.
        for (Enumeration<Integer> e = getColumnIndices(mask); e.hasMoreElements(); e.nextElement())
        {
            count++;
        }
        return count;
    }

    /**
     * @return the indices (Integer) of the columns shown under the mask, in ascending order
     */
    public Enumeration<Integer> getColumnIndices(int mask)
    {
        Vector<Integer> indices = new Vector<Integer>();
        // Only indices below VER_TABLE_COLUMN_SIZE are looked at; column entries with higher
        // indices are ignored.
        for (int i = 0; i < nmaVerConstants.VER_TABLE_COLUMN_SIZE; i++)
        {
            String value = m_properties.getProperty(COLUMN_KEY + i);
            // Integer.decode accepts decimal, 0x hex or leading-zero octal masks, and mask 3 shows
            // a column in both windows. A non-numeric mask throws NumberFormatException to the
            // caller.
            if (value != null && (Integer.decode(value.trim()).intValue() & mask) != 0)
            {
                indices.addElement(new Integer(i));
            }
        }
        return indices.elements();
    }

    /**
     * @return the index of the test column, -1 if none is given
     */
    public int getTestColumnIndex()
    {
        String value = m_properties.getProperty(TEST_COLUMN_KEY);
        if (value == null)
        {
            return -1;
        }
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            SwdlLogger.error(FILE, "Invalid test column " + value);
            return -1;
        }
    }
}
