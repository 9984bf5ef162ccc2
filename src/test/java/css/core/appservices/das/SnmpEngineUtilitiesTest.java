package css.core.appservices.das;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The octet string values of the SNMP data.
 */
public class SnmpEngineUtilitiesTest
{
	@Test
	public void hexByteStringsBecomeText()
	{
		// Spaces around and between the hex pairs are ignored: 41 42 43 gives ABC.
		assertEquals("ABC", SnmpEngineUtilities.convertByteStringToString(" 41 42 43 "));
		// bytes from 80 to FF are values too
		assertEquals(new String(new byte[] {(byte) 0xC3, (byte) 0xA9}), SnmpEngineUtilities.convertByteStringToString("C3 A9"));
	}
}
