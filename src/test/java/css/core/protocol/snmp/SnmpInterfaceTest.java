package css.core.protocol.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.DataObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Assume;
import org.junit.Test;

import standin.DeviceStandIn;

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

	/**
	 * The status report's agent poll (1011: GET of name + instance) and its walk of a plain
	 * Integer (first value), against a device stand-in on 127.0.0.41:161.
	 */
	@Test
	public void instanceGetAndPlainTypedWalkAgainstAnAgent() throws Exception
	{
		File table = File.createTempFile("standin", ".txt");
		table.deleteOnExit();
		try (FileWriter out = new FileWriter(table))
		{
			out.write(".1.3.6.1.4.1.161.3.5.12.2.1.9.2 INTEGER 3\n.1.3.6.1.4.1.161.3.5.12.3.0 INTEGER 42\n");
		}
		DeviceStandIn device;
		try
		{
			device = new DeviceStandIn("127.0.0.41", 161, table.getPath());
		}
		catch (IOException e)
		{
			Assume.assumeNoException("SNMP port 161 cannot be bound here", e);
			return;
		}
		try
		{
			ConnectionInfoObject.setIpAddress("127.0.0.41");
			SnmpInterface snmp = new SnmpInterface();
			snmp.doOperation(command(SnmpInterface.ADD_DEVICE_OID, new String[] {"table"}, new String[] {"Object[][]"},
					new Object[] {new Object[][] {{"nmaLogAgentState", ".1.3.6.1.4.1.161.3.5.12.2.1.9", Byte.valueOf((byte) 2)},
							{"nmaLogNumOfEntries", ".1.3.6.1.4.1.161.3.5.12.3", Byte.valueOf((byte) 2)}}}));

			DataObject poll = snmp.doOperation(command(SnmpInterface.DYNAMIC_GET,
					new String[] {"nmaLogAgentState.instanceId", "nmaLogAgentState"}, new String[] {"String", "String"},
					new Object[] {".2", null}));
			assertEquals(0, poll.getError());
			assertEquals(Integer.valueOf(3), poll.getParameterValue(1));

			DataObject walk = snmp.doOperation(command(SnmpInterface.SNMP_WALK, new String[] {"nmaLogNumOfEntries"},
					new String[] {"Integer"}, new Object[1]));
			assertEquals(0, walk.getError());
			assertEquals("42", walk.getParameterValue(0));
		}
		finally
		{
			device.close();
		}
	}

	private static DataObject command(int key, String[] names, String[] types, Object[] values)
	{
		DataObject dataObject = new DataObject();
		dataObject.setProtocolKey(key);
		dataObject.addParameterNameArray(names);
		dataObject.addParameterTypeArray(types);
		dataObject.addParameterValueArray(values);
		return dataObject;
	}
}
