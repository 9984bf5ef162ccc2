package css.core.deviceifcfactory;

import css.core.appservices.cs.ci.ConnectionInterface;

/**
 * The device of the current connection: its name, the connection type and the link to it.
 */
public class DeviceInterfaceObject
{
	private final String m_deviceName;
	private final String m_connectionType;
	private final ConnectionInterface m_connection;

	/**
	 * The values are stored as given and none is checked for null. The fields are final, so
	 * another device needs a new object.
	 */
	public DeviceInterfaceObject(String deviceName, String connectionType, ConnectionInterface connection)
	{
		m_deviceName = deviceName;
		m_connectionType = connectionType;
		m_connection = connection;
	}

	public String getDeviceName()
	{
		return m_deviceName;
	}

	public String getConnectionType()
	{
		return m_connectionType;
	}

	public ConnectionInterface getConnection()
	{
		return m_connection;
	}
}
