package css.core.appservices.cs.ci;

/**
 * What the device on the serial line told about itself: its application type (one of
 * CssConstants.ALLOWED_APP_TYPE_LIST) and hardware type (one of ALLOWED_HW_TYPE_LIST).
 */
public final class SerialDeviceObject
{
	private static String c_deviceAppType = "";
	private static String c_deviceHwType = "";

	private SerialDeviceObject()
	{
	}

	public static String getDeviceAppType()
	{
		return c_deviceAppType;
	}

	public static void setDeviceAppType(String appType)
	{
		// null is stored as "", so the getters never return null.
		c_deviceAppType = (appType == null) ? "" : appType;
	}

	public static String getDeviceHwType()
	{
		return c_deviceHwType;
	}

	public static void setDeviceHwType(String hwType)
	{
		c_deviceHwType = (hwType == null) ? "" : hwType;
	}
}
