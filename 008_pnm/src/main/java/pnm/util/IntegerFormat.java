package pnm.util;

/**
 * Formatting helpers for integer values shown as text.
 */
public final class IntegerFormat
{
    private IntegerFormat()
    {
    }

    /**
     * Pads a number's text with leading zeros up to the given width; longer text is
     * returned unchanged, never cut. ("7", 3) gives "007".
     * @param value the text of the number
     * @param width the number of digits wanted
     * @return the padded text
     */
    public static String addLeadingZeros(String value, int width)
    {
        // A null value throws here. Zeros go in front of any sign: ("-7", 4) gives "00-7".
        if (value.length() >= width)
        {
            return value;
        }
        StringBuffer sBuffer = new StringBuffer();
        // Appends width minus length zeros: ("42", 5) adds three.
        for (int i = value.length(); i < width; i++)
        {
            sBuffer.append('0');
        }
        return sBuffer.append(value).toString();
    }
}
