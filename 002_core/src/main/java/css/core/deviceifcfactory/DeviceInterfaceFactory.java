package css.core.deviceifcfactory;

import css.core.appservices.cs.ci.ConnectionInterface;
import css.core.appservices.cs.ci.EthernetConnection;
import css.core.appservices.cs.ci.SerialConnection;
import css.core.util.CSSException;
import css.core.util.CssLogger;

import java.util.Hashtable;

/**
 * Makes the link objects of the connection types and keeps the device of the current
 * connection.
 */
public final class DeviceInterfaceFactory
{
	private static final CssLogger LOG = CssLogger.getCssLogger(DeviceInterfaceFactory.class);

	/**
	 * Static state shared by every caller. Each successful getConnectionObject call replaces the
	 * current connection and its type.
	 */
	private static DeviceInterfaceObject c_deviceInterfaceObject = null;
	private static String c_currentDeviceName = null;
	private static ConnectionInterface c_currentConnection = null;
	private static String c_currentConnectionType = null;

	private DeviceInterfaceFactory()
	{
	}

	/**
	 * @return a new link object for the connection type ("ethernet" or "serial")
	 * @throws CSSException for another type
	 */
	public static ConnectionInterface getConnectionObject(String connectionType) throws CSSException
	{
		ConnectionInterface connection;
		// Matching ignores case. A null type falls through to the exception.
		if ("ethernet".equalsIgnoreCase(connectionType))
		{
			connection = new EthernetConnection();
		}
		else if ("serial".equalsIgnoreCase(connectionType))
		{
			connection = new SerialConnection();
		}
		else
		{
			throw new CSSException(true, "unknown_connection_type");
		}
		// Only reached for a known type, so an unknown type leaves the previous connection
		// current.
		c_currentConnection = connection;
		c_currentConnectionType = connectionType;
		return connection;
	}

	/**
	 * @return a new link object for the connection type; the device type is checked later by
	 * the link itself
	 */
	public static ConnectionInterface getConnectionObject(String connectionType, String deviceType) throws CSSException
	{
		// The device type is only logged here.
		LOG.trace("getConnectionObject - " + connectionType + ", " + deviceType);
		return getConnectionObject(connectionType);
	}

	/**
	 * @return the link object last made for the connection type, or a new one
	 */
	public static ConnectionInterface getCurrentConnectionObject(String connectionType) throws CSSException
	{
		// Reused only for the same type, ignoring case. A null type never reuses and ends in the
		// unknown-type exception.
		if (c_currentConnection != null && connectionType != null && connectionType.equalsIgnoreCase(c_currentConnectionType))
		{
			return c_currentConnection;
		}
		return getConnectionObject(connectionType);
	}

	/**
	 * @return connection type -> Vector of the device names the connection screen offers
	 */
	public static Hashtable getDevicesByConnectionType()
	{
		try
		{
			// The recipe is read anew on each call. A missing or unreadable recipe gives an empty
			// table, so the screen shows no devices instead of failing.
			return new RecipeFileManager().getDevicesByConnectionType();
		}
		catch (CSSException e)
		{
			LOG.error("getDevicesByConnectionType - no recipe", e);
			return new Hashtable();
		}
	}

	/**
	 * Records the device of a new connection.
	 */
	public static void initializeInterfaceObjects(String deviceType, String connectionType) throws CSSException
	{
		LOG.enter("initializeInterfaceObjects", deviceType, connectionType);
		// Reuses the link of the same type, so a connection already made stays paired with the new
		// device.
		ConnectionInterface connection = getCurrentConnectionObject(connectionType);
		c_deviceInterfaceObject = new DeviceInterfaceObject(deviceType, connectionType, connection);
		c_currentDeviceName = deviceType;
		LOG.exit("initializeInterfaceObjects");
	}

	public static DeviceInterfaceObject getDeviceInterfaceObject()
	{
		return c_deviceInterfaceObject;
	}

	/**
	 * Puts back a device saved before a connection attempt.
	 */
	public static void setDeviceInterfaceObject(DeviceInterfaceObject deviceInterfaceObject)
	{
		c_deviceInterfaceObject = deviceInterfaceObject;
		// Null clears only the device object; the name, connection and type keep their previous
		// values.
		if (deviceInterfaceObject != null)
		{
			c_currentDeviceName = deviceInterfaceObject.getDeviceName();
			c_currentConnection = deviceInterfaceObject.getConnection();
			c_currentConnectionType = deviceInterfaceObject.getConnectionType();
		}
	}

	public static String getCurrentDeviceName()
	{
		return c_currentDeviceName;
	}

	public static void setCurrentDeviceName(String deviceName)
	{
		c_currentDeviceName = deviceName;
	}
}
