package css.core.deviceifcfactory;

import css.core.util.CSSException;
import css.core.util.CssLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Reads the recipe of the supported devices (css/core/deviceifcfactory/recipe.properties on the
 * class path): the devices of each connection type and the identification prefixes of each
 * device per connection type.
 */
public class RecipeFileManager
{
	private static final CssLogger LOG = CssLogger.getCssLogger(RecipeFileManager.class);

	public static final String RECIPE_FILE = "css/core/deviceifcfactory/recipe.properties";

	private static final String CONNECTION_PREFIX = "connection.";
	private static final String[] CONNECTION_TYPES = {"ethernet", "serial"};

	private final Properties m_recipe = new Properties();

	/**
	 * @throws CSSException when the recipe cannot be read
	 */
	public RecipeFileManager() throws CSSException
	{
		// Looked up through the class loader, so the path is relative to the class path root and
		// has no leading slash.
		InputStream in = RecipeFileManager.class.getClassLoader().getResourceAsStream(RECIPE_FILE);
		if (in == null)
		{
			throw new CSSException(true, "unable_to_read_device_recipe");
		}
		// A failed load still closes the stream in the finally block; a failed close is only
		// logged.
		try
		{
			m_recipe.load(in);
		}
		catch (IOException e)
		{
			LOG.error("RecipeFileManager - cannot read " + RECIPE_FILE, e);
			throw new CSSException(true, "unable_to_read_device_recipe");
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (IOException e)
			{
				LOG.warn("RecipeFileManager - close failed", e);
			}
		}
	}

	/**
	 * @return connection type ("ethernet", "serial") -> Vector of device names
	 */
	public Hashtable getDevicesByConnectionType()
	{
		Hashtable<String, Vector<String>> result = new Hashtable<String, Vector<String>>();
		for (int i = 0; i < CONNECTION_TYPES.length; i++)
		{
			// Every connection type gets an entry, keyed as connection.ethernet or
			// connection.serial. A missing key gives an empty Vector, so get() never returns null
			// for these types.
			result.put(CONNECTION_TYPES[i], split(m_recipe.getProperty(CONNECTION_PREFIX + CONNECTION_TYPES[i])));
		}
		return result;
	}

	/**
	 * @return the identification prefixes of the device on the connection type (empty if none)
	 */
	public Vector getExtraParams(String device, String connectionType)
	{
		// The key is the device name, a dot, then the connection type, e.g. <device>.serial.
		return split(m_recipe.getProperty(device + "." + connectionType));
	}

	private static Vector<String> split(String list)
	{
		Vector<String> result = new Vector<String>();
		if (list != null)
		{
			// Items are trimmed and empty ones dropped, keeping their order; "a, ,b" gives [a, b].
			String[] items = list.split(",");
			for (int i = 0; i < items.length; i++)
			{
				if (items[i].trim().length() > 0)
				{
					result.add(items[i].trim());
				}
			}
		}
		return result;
	}
}
