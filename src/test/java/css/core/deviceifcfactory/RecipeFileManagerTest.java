package css.core.deviceifcfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The recipe of supported devices that the connection screen lists and the device type check
 * matches against.
 */
public class RecipeFileManagerTest
{
	@Test
	public void devicesPerConnectionTypeAndTheirIdentification() throws Exception
	{
		RecipeFileManager recipe = new RecipeFileManager();
		// The map's values are raw Vectors of device names.
		Vector ethernet = (Vector) recipe.getDevicesByConnectionType().get("ethernet");
		assertTrue(ethernet.contains("MTC 9600"));
		assertTrue(((Vector) recipe.getDevicesByConnectionType().get("serial")).contains("QUANTAR"));
		assertEquals("GCP 8000", recipe.getExtraParams("GCP 8000", "ethernet").get(0));
		// A device with no entry for a connection type gets an empty list, not null.
		assertEquals(0, recipe.getExtraParams("MTC 9600", "serial").size());
	}
}
