package css.core.protocol.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Names, OIDs and values of the SNMP back end as the screens and the trap sessions use them.
 */
public class SnmpInterfaceTest
{
	@Test
	public void namesMapToOidsAndInstanceOidsBackToNames() throws Exception
	{
		SnmpInterface snmp = new SnmpInterface();
		assertArrayEquals(new String[] {".1.3.6.1.4.1.161.3.5.2.4.1.1", ".1.3.6.1.4.1.161.3.5.2.4.1.8"},
				snmp.convertParamToOid(new String[] {"mgrIp", "mgrRegVersion"}));
		assertArrayEquals(new byte[] {64, 2}, snmp.convertParamToType(new String[] {"mgrIp", "mgrRegVersion"}));
		// a trap varbind carries the instance: the longest table OID on a '.' boundary wins
		assertEquals("nmaLoginWarningBannerLine1", snmp.convertOidToParam(".1.3.6.1.4.1.161.3.5.11.6.1.2.1"));
		assertEquals("nmaLoginWarningBannerLine", snmp.convertOidToParam("1.3.6.1.4.1.161.3.5.11.6.1.2.25"));
		assertEquals("mgrIp", snmp.convertOidToParam(".1.3.6.1.4.1.161.3.5.2.4.1.1.4.10.0.0.1.162"));
	}

	@Test
	public void octetStringsAreTextAndAddressesStayHexBytes()
	{
		assertEquals("Hi!", SnmpInterface.fromSnmpValue("48 69 21", (byte) 4));
		assertEquals("C0 A8 01 01", SnmpInterface.fromSnmpValue("C0 A8 01 01", (byte) 64));
		assertEquals(Integer.valueOf(3), SnmpInterface.fromSnmpValue(Integer.valueOf(3), (byte) 2));
		assertEquals("not hex", SnmpInterface.hexBytesToText("not hex"));
		assertEquals("\u00C0\u00A8\u0001\u0001", SnmpInterface.hexBytesToText("C0 A8 01 01"));
		assertTrue(SnmpInterface.isDottedAddress("192.168.1.1"));
		assertFalse(SnmpInterface.isDottedAddress("192.168.1"));
		assertFalse(SnmpInterface.isDottedAddress("192.168.1.256"));
		assertFalse(SnmpInterface.isDottedAddress("C0 A8 01 01"));
	}
}
