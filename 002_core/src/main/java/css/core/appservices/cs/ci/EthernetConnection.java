package css.core.appservices.cs.ci;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.util.CssLogger;
import css.core.util.Ping;

import pnm.util.PnmSnmp;

/**
 * The Ethernet link: reachability by the echo check of Ping, the device type from the agent's
 * system description (MIB-II sysDescr) matched against the device's identification prefixes.
 */
public class EthernetConnection implements ConnectionInterface
{
	private static final CssLogger LOG = CssLogger.getCssLogger(EthernetConnection.class);

	/** MIB-II sysDescr.0 */
	private static final String SYS_DESCR_OID = ".1.3.6.1.2.1.1.1.0";

	/** number of echo attempts */
	private static final int PING_ATTEMPTS = 2;

	/** error of checkDeviceType when the device does not answer or is of another type */
	private static final int DEVICE_TYPE_MISMATCH = -1;

	private String m_deviceType = null;

	public int checkPhysicalConnection()
	{
		LOG.enter("checkPhysicalConnection");
		// The round trip time from Ping is returned unchanged.
		int rtt = new Ping().ping(ConnectionInfoObject.getIpAddress(), (long) PING_ATTEMPTS);
		LOG.exit("checkPhysicalConnection", Integer.valueOf(rtt));
		return rtt;
	}

	public int checkDeviceType()
	{
		LOG.enter("checkDeviceType");
		Object[] value = new Object[1];
		// The community comes from the system property css.snmp.communitystring when set, else the
		// PnmSnmp default; the connection's SNMPv3 entries are passed as well.
		int error = PnmSnmp.snmpGet(ConnectionInfoObject.getIpAddress(), new Object[] {SYS_DESCR_OID}, value,
				System.getProperty("css.snmp.communitystring", PnmSnmp.DEFAULT_SNMP_COMMUNITY),
				ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry());
		// An SNMP error code is returned as is, and m_deviceType keeps the value from any earlier
		// check.
		if (error != 0)
		{
			LOG.exit("checkDeviceType", Integer.valueOf(error));
			return error;
		}
		// The agent may report sysDescr as hex bytes, so they are turned back into text before
		// matching.
		m_deviceType = hexBytesToText(String.valueOf(value[0]));
		int result = ConnectionService.verifyDeviceType(m_deviceType, "ethernet") ? 0 : DEVICE_TYPE_MISMATCH;
		LOG.exit("checkDeviceType", Integer.valueOf(result));
		return result;
	}

	public String getDeviceType()
	{
		return m_deviceType;
	}

	public void cancel()
	{
	}

	/**
	 * The agent's octet string as text ("41 42" -> "AB"); other text as it is.
	 */
	private static String hexBytesToText(String hex)
	{
		String[] tokens = hex.trim().split(" ");
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < tokens.length; i++)
		{
			// A single token that is not exactly two hex digits means plain text, and the input is
			// then returned untrimmed.
			if (!tokens[i].matches("[0-9A-Fa-f]{2}"))
			{
				return hex;
			}
			text.append((char) Integer.parseInt(tokens[i], 16));
		}
		return text.toString();
	}
}
