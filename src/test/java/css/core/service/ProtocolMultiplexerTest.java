package css.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Command routing of the service engine: CmdHandler builds the data object from its rules and
 * the multiplexer hands it to the back end of the protocol key's range, shifting its errors.
 */
public class ProtocolMultiplexerTest
{
	private static final String[] NAME = {"value"};
	private static final String[] TYPE = {"String"};

	private DataObject send(int protocolKey)
	{
		// One rule maps command 7, with a single String parameter, to protocolKey. No value is
		// passed, so each back end can only answer with its own error code.
		Object[][] rules = {{new Integer(7), NAME, TYPE, new Integer(protocolKey)}};
		return new CmdHandler(new CmdHandlerRules(rules), "test", new ProtocolMultiplexer()).processSyncRequest(7);
	}

	@Test
	public void keysReachTheirBackEndWithItsErrorRange()
	{
		// FTP (below 999): operation 0 is unknown to FtpOperation (6), shifted by 65536
		assertEquals(-6 - 65536, send(0).getError());
		// SNMP (999-1998): 1500 is no SNMP operation, FAIL stays as it is
		assertEquals(-99, send(1500).getError());
		// serial (20000-29998): the prompt without an open port (1), shifted by 131072
		assertEquals(-1 - 131072, send(21010).getError());
	}

	@Test
	public void keysOutsideTheRangesAreNotHandled()
	{
		DataObject dataObject = new DataObject();
		dataObject.setProtocolKey(5000);
		// 5000 lies above the SNMP range and below the serial range, so no back end takes it and
		// process returns null.
		assertNull(new ProtocolMultiplexer().process(dataObject));
		// 1999 is one past the top of the SNMP range.
		dataObject.setProtocolKey(1999);
		assertNull(new ProtocolMultiplexer().process(dataObject));
	}

	@Test
	public void deviceOidTablesAreAddedAndRemovedThroughTheSnmpKeys() throws Exception
	{
		Object[][] table = {{"testDeviceState", ".1.3.6.1.4.1.161.3.9.1.2", new Byte("2")}};
		Object[][] rules = {{new Integer(1009), new String[] {"deviceOidParName"}, new String[] {"Object[][]"}, new Integer(1009)},
				{new Integer(1016), new String[] {"deviceOidParName"}, new String[] {"Object[][]"}, new Integer(1016)}};
		CmdHandler handler = new CmdHandler(new CmdHandlerRules(rules), "test", new ProtocolMultiplexer());
		// Key 1009 adds the device table. After that, an OID below the table's column, here with
		// instance 7, maps back to its name.
		assertEquals(0, handler.processSyncRequest(1009, new Object[] {table}).getError());
		assertEquals("testDeviceState", ProtocolMultiplexer.m_snmp.convertOidToParam(".1.3.6.1.4.1.161.3.9.1.2.7"));
		// Key 1016 removes the same table, so the name must no longer convert to an OID.
		assertEquals(0, handler.processSyncRequest(1016, new Object[] {table}).getError());
		try
		{
			ProtocolMultiplexer.m_snmp.convertParamToOid(new String[] {"testDeviceState"});
			org.junit.Assert.fail("removed name still known");
		}
		catch (NotFoundException expected)
		{
		}
	}
}
