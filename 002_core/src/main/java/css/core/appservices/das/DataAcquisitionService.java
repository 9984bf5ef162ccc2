package css.core.appservices.das;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.util.CSSException;
import css.core.util.CssLogger;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.core.BasicSnmpView;
import pnm.util.EngineUtilities;

/**
 * Moves the configuration between the parameter data and the connected device over SNMP: reads
 * every SNMP view of the loaded metadata from the agent, sends the parameter file's values
 * (manager owned first, then agent owned, then the dynamic tables), sets the apply flag and
 * resets the device.
 */
public final class DataAcquisitionService
{
	private static final CssLogger LOG = CssLogger.getCssLogger(DataAcquisitionService.class);

	private DataAcquisitionService()
	{
	}

	/**
	 * Reads the values of every SNMP view of the loaded metadata from the device into the
	 * parameter data.
	 * @throws CSSException when the device does not answer
	 */
	public static void readParamData() throws CSSException
	{
		LOG.enter("readParamData");
		String ip = ConnectionInfoObject.getIpAddress();
		// With no loaded metadata, the enumeration is null or empty, nothing is read and no error
		// is raised.
		Enumeration views = BasicSnmpView.getInstances();
		while (views != null && views.hasMoreElements())
		{
			BasicSnmpView view = (BasicSnmpView) views.nextElement();
			Vector<String> oids = new Vector<String>();
			Vector<String> attributes = new Vector<String>();
			Vector<Integer> syntaxes = new Vector<Integer>();
			// Views that cannot be mapped to OIDs, or that have none, are skipped without an
			// error.
			if (!SnmpEngineUtilities.constructOidList(oids, attributes, syntaxes, view, SnmpEngineUtilities.AGENT_AND_MANAGER)
					|| oids.isEmpty())
			{
				continue;
			}
			int error = SnmpEngineUtilities.getDataFromAgent(ip, new Vector<Object>(oids), new Vector<Object>(attributes),
					new Vector<Object>(syntaxes), view);
			// The first failing view stops the read, and later views are not read.
			if (error == SnmpEngineUtilities.SNMP_OPERATION_TIMEOUT)
			{
				LOG.exit("readParamData");
				throw new CSSException(true, "read_from_device_timed_out");
			}
			if (error != 0)
			{
				LOG.exit("readParamData");
				throw new CSSException(true, "read_from_device_failed");
			}
		}
		LOG.exit("readParamData");
	}

	/**
	 * Sends the values of the parameter file to the device.
	 * @throws CSSException when a set fails
	 */
	public static void sendParamData() throws CSSException
	{
		LOG.enter("sendParamData");
		String ip = ConnectionInfoObject.getIpAddress();
		if (!SnmpEngineUtilities.createSnmpData(ip, SnmpEngineUtilities.AGENT_AND_MANAGER))
		{
			LOG.exit("sendParamData");
			throw new CSSException(true, "unable_to_process_configuration_data");
		}
		// With more than one writer thread the threaded send is used; either way the owner groups
		// go one after another.
		boolean threads = SnmpEngineUtilities.getNumberOfThreadsForWriting() > 1;
		String[] owners = {SnmpEngineUtilities.MANAGER_OWNED_PARAM, SnmpEngineUtilities.AGENT_OWNED_PARAM};
		// Each owner group must succeed before the next is sent. A failure throws and leaves the
		// later groups and dynamic tables unsent.
		for (int i = 0; i < owners.length; i++)
		{
			int error = threads ? SnmpEngineUtilities.sendOrderedDataToAgentThreads(ip, owners[i])
					: SnmpEngineUtilities.sendOrderedDataToAgent(ip, owners[i]);
			checkSendError(error);
		}
		checkSendError(SnmpEngineUtilities.sendDynamicTables());
		// The prepared SNMP data is cleared only after every send succeeded; an exception leaves
		// it in place.
		SnmpData.clearInstances();
		LOG.exit("sendParamData");
	}

	/**
	 * Tells the device to apply the values written.
	 */
	public static void writeApplyFlagToDevice() throws CSSException
	{
		LOG.enter("writeApplyFlagToDevice");
		if (!EngineUtilities.sendApplyChangesToDevice(ConnectionInfoObject.getIpAddress(),
				ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry()))
		{
			LOG.exit("writeApplyFlagToDevice");
			throw new CSSException(true, "unable_to_apply_changes_on_device");
		}
		LOG.exit("writeApplyFlagToDevice");
	}

	/**
	 * Resets the device.
	 */
	public static void resetDevice() throws CSSException
	{
		LOG.enter("resetDevice");
		if (!EngineUtilities.resetDevice(ConnectionInfoObject.getIpAddress(),
				ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry()))
		{
			LOG.exit("resetDevice");
			throw new CSSException(true, "unable_to_reset_device");
		}
		LOG.exit("resetDevice");
	}

	/**
	 * A timeout gets its own message; any other code except success is reported as a general write
	 * failure.
	 */
	private static void checkSendError(int error) throws CSSException
	{
		if (error == SnmpEngineUtilities.SNMP_OPERATION_TIMEOUT)
		{
			throw new CSSException(true, "write_to_device_timed_out");
		}
		if (error != SnmpEngineUtilities.SNMP_OPERATION_SUCCESS)
		{
			throw new CSSException(true, "write_to_device_failed");
		}
	}
}
