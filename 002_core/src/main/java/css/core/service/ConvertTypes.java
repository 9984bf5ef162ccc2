package css.core.service;

import java.util.Collection;

/**
 * Converts the raw values that the protocols return (String, byte[], Number, Boolean, arrays and
 * collections) to the type a command rule declares for a parameter. A null value stays null.
 * Raw byte buffers are read as Convert reads them (big-endian).
 */
public final class ConvertTypes
{
	private ConvertTypes()
	{
	}

	public static String toString(Object value)
	{
		if (value == null)
		{
			return null;
		}
		if (value instanceof byte[])
		{
			return Convert.toString((byte[]) value);
		}
		// Arrays other than byte[] fall through here and give the JVM's default object text.
		return value.toString();
	}

	public static Integer toInteger(Object value) throws ConversionFailureException
	{
		if (value == null || value instanceof Integer)
		{
			return (Integer) value;
		}
		if (value instanceof byte[])
		{
			checkBuffer((byte[]) value);
			return Convert.toInteger((byte[]) value);
		}
		if (value instanceof Boolean)
		{
			// Only toInteger and toBoolean accept a Boolean; toLong(Boolean.TRUE) fails, because
			// the text "true" does not parse as a number.
			return Integer.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
		}
		// The int cast keeps only the low 32 bits with no range check: "0x100000000" is
		// 4294967296, which gives 0.
		return Integer.valueOf((int) toLongValue(value));
	}

	public static Long toLong(Object value) throws ConversionFailureException
	{
		if (value == null || value instanceof Long)
		{
			return (Long) value;
		}
		if (value instanceof byte[])
		{
			checkBuffer((byte[]) value);
			return Convert.toLong((byte[]) value);
		}
		return Long.valueOf(toLongValue(value));
	}

	public static Short toShort(Object value) throws ConversionFailureException
	{
		if (value == null || value instanceof Short)
		{
			return (Short) value;
		}
		if (value instanceof byte[])
		{
			checkBuffer((byte[]) value);
			// The buffer is read as an int and then cut to its low 16 bits, with none of the range
			// check the number path below makes.
			return Short.valueOf(Convert.toInteger((byte[]) value).shortValue());
		}
		long l = toLongValue(value);
		if (l < Short.MIN_VALUE || l > Short.MAX_VALUE)
		{
			throw new ConversionFailureException("out of short range: " + value);
		}
		return Short.valueOf((short) l);
	}

	public static Byte toByte(Object value) throws ConversionFailureException
	{
		if (value == null || value instanceof Byte)
		{
			return (Byte) value;
		}
		if (value instanceof byte[])
		{
			checkBuffer((byte[]) value);
			return Convert.toByte((byte[]) value);
		}
		long l = toLongValue(value);
		// Both signed and unsigned byte values are accepted, so 200 passes and is stored as (byte)
		// -56.
		if (l < Byte.MIN_VALUE || l > 255)
		{
			throw new ConversionFailureException("out of byte range: " + value);
		}
		return Byte.valueOf((byte) l);
	}

	public static Float toFloat(Object value) throws ConversionFailureException
	{
		if (value == null || value instanceof Float)
		{
			return (Float) value;
		}
		if (value instanceof byte[])
		{
			checkBuffer((byte[]) value);
			return Convert.toFloat((byte[]) value);
		}
		// The value is parsed as a double and then narrowed, so digits beyond float precision are
		// lost.
		return Float.valueOf((float) toDoubleValue(value));
	}

	public static Double toDouble(Object value) throws ConversionFailureException
	{
		if (value == null || value instanceof Double)
		{
			return (Double) value;
		}
		if (value instanceof byte[])
		{
			checkBuffer((byte[]) value);
			// The buffer is read as a Long integer and widened to double, not read as
			// floating-point bits.
			return Double.valueOf(Convert.toLong((byte[]) value).doubleValue());
		}
		return Double.valueOf(toDoubleValue(value));
	}

	/**
	 * "true"/"false" (any case), "1"/"0", numbers (non-zero is true), byte buffers holding 1 or 0.
	 */
	public static Boolean toBoolean(Object value) throws ConversionFailureException
	{
		if (value == null || value instanceof Boolean)
		{
			return (Boolean) value;
		}
		if (value instanceof byte[])
		{
			byte[] buff = (byte[]) value;
			checkBuffer(buff);
			// Only the first byte is checked, so bytes after it do not affect the result.
			if (buff[0] != 0 && buff[0] != 1)
			{
				throw new ConversionFailureException("not a boolean byte: " + buff[0]);
			}
			return Convert.toBoolean(buff);
		}
		if (value instanceof Number)
		{
			// longValue truncates first, so 0.5 becomes 0 and gives false.
			return Boolean.valueOf(((Number) value).longValue() != 0);
		}
		// The text is trimmed and compared: " TRUE " gives true, while "yes" or "2" throws.
		String s = value.toString().trim();
		if (s.equalsIgnoreCase("true") || s.equals("1"))
		{
			return Boolean.TRUE;
		}
		if (s.equalsIgnoreCase("false") || s.equals("0"))
		{
			return Boolean.FALSE;
		}
		throw new ConversionFailureException("not a boolean: " + value);
	}

	public static String[] toStringArray(Object value) throws ConversionFailureException
	{
		if (value == null || value instanceof String[])
		{
			return (String[]) value;
		}
		// A single non-array value becomes a one-element array, so "abc" gives {"abc"}.
		Object[] values = toObjectArray(value);
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++)
		{
			result[i] = toString(values[i]);
		}
		return result;
	}

	public static Integer[] toIntegerArray(Object value) throws ConversionFailureException
	{
		if (value == null || value instanceof Integer[])
		{
			return (Integer[]) value;
		}
		// A primitive int[] is not an Object[], so it needs its own branch. Other primitive arrays
		// reach toInteger as one element and fail to parse.
		if (value instanceof int[])
		{
			int[] ints = (int[]) value;
			Integer[] result = new Integer[ints.length];
			for (int i = 0; i < ints.length; i++)
			{
				result[i] = Integer.valueOf(ints[i]);
			}
			return result;
		}
		Object[] values = toObjectArray(value);
		Integer[] result = new Integer[values.length];
		for (int i = 0; i < values.length; i++)
		{
			// One element that cannot be converted fails the whole array.
			result[i] = toInteger(values[i]);
		}
		return result;
	}

	private static Object[] toObjectArray(Object value)
	{
		if (value instanceof Object[])
		{
			return (Object[]) value;
		}
		if (value instanceof Collection)
		{
			return ((Collection<?>) value).toArray();
		}
		return new Object[] {value};
	}

	private static void checkBuffer(byte[] buff) throws ConversionFailureException
	{
		// Rejected here, before Convert reads a first byte that is not there.
		if (buff.length == 0)
		{
			throw new ConversionFailureException("empty buffer");
		}
	}

	/**
	 * Numbers as they are; text in decimal, or in hex with a 0x prefix.
	 */
	private static long toLongValue(Object value) throws ConversionFailureException
	{
		if (value instanceof Number)
		{
			return ((Number) value).longValue();
		}
		try
		{
			String s = value.toString().trim();
			// "0x1F" gives 31; a sign written before the prefix, as in "-0x1", is not recognised
			// and fails in the decimal parse.
			if (s.startsWith("0x") || s.startsWith("0X"))
			{
				return Long.parseLong(s.substring(2), 16);
			}
			// Decimal integers only: toInteger("1.5") throws, while toInteger(Double 1.5) gives 1
			// through longValue.
			return Long.parseLong(s);
		}
		catch (NumberFormatException e)
		{
			throw new ConversionFailureException("not a number: " + value);
		}
	}

	private static double toDoubleValue(Object value) throws ConversionFailureException
	{
		if (value instanceof Number)
		{
			return ((Number) value).doubleValue();
		}
		try
		{
			return Double.parseDouble(value.toString().trim());
		}
		catch (NumberFormatException e)
		{
			throw new ConversionFailureException("not a number: " + value);
		}
	}
}
