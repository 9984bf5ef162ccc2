/*
 * Checks ConvertTypes on text, byte buffers, numbers and lists, and the failures it raises. It
 * also checks that DataObject converts each value to its declared type and flags the ones that
 * fail.
 */
package css.core.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * Conversion of the raw protocol values to the types the command rules declare.
 */
public class ConvertTypesTest
{
	@Test
	public void numbersFromTextBuffersAndNumbers() throws Exception
	{
		// Surrounding spaces are trimmed, and a 0x prefix reads as hex, so 1F is 31.
		assertEquals(Integer.valueOf(42), ConvertTypes.toInteger(" 42 "));
		assertEquals(Integer.valueOf(31), ConvertTypes.toInteger("0x1F"));
		// A leading zero still reads as decimal: 08 is 8.
		assertEquals(Integer.valueOf(8), ConvertTypes.toInteger("08"));
		// Bytes read big-endian: 1*256 + 2 = 258.
		assertEquals(Integer.valueOf(258), ConvertTypes.toInteger(new byte[] {1, 2}));
		assertEquals(Long.valueOf(7), ConvertTypes.toLong(Integer.valueOf(7)));
		assertEquals(Float.valueOf(258f), ConvertTypes.toFloat(new byte[] {1, 2}));
		assertEquals(Double.valueOf(2.5), ConvertTypes.toDouble("2.5"));
		assertEquals(Boolean.TRUE, ConvertTypes.toBoolean("1"));
		assertEquals(Boolean.FALSE, ConvertTypes.toBoolean(new byte[] {0}));
		assertArrayEquals(new Integer[] {1, 2}, ConvertTypes.toIntegerArray(new String[] {"1", "2"}));
		assertArrayEquals(new String[] {"a", "3"}, ConvertTypes.toStringArray(Arrays.asList("a", Integer.valueOf(3))));
	}

	@Test(expected = ConversionFailureException.class)
	public void textThatIsNoNumberFails() throws Exception
	{
		ConvertTypes.toInteger("abc");
	}

	@Test(expected = ConversionFailureException.class)
	public void byteThatIsNoBooleanFails() throws Exception
	{
		// Byte 2 is not accepted as a boolean and raises.
		ConvertTypes.toBoolean(new byte[] {2});
	}

	@Test
	public void dataObjectConvertsEachValueAndFlagsFailures()
	{
		DataObject dataObject = new DataObject();
		dataObject.addParameterNameArray(new String[] {"a", "b", "c"});
		dataObject.addParameterTypeArray(new String[] {"Integer[]", "int", "String"});
		dataObject.addParameterValueArray(new Object[] {new String[] {"5"}, "x", new byte[] {65}});
		// Integer[] from {"5"} gives {5} and the byte 65 gives "A", while "x" cannot become an
		// int, keeps its text and sets the error -22.
		dataObject.convertAllTypeToDefault();
		assertArrayEquals(new Integer[] {5}, (Integer[]) dataObject.getParameterValue(0));
		assertEquals("x", dataObject.getParameterValue(1));
		assertEquals("A", dataObject.getParameterValue(2));
		assertEquals(-22, dataObject.getError());
	}
}
