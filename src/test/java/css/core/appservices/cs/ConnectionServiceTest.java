package css.core.appservices.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.util.CSSException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Test;

import pnm.util.path.PathConstants;

import standin.DeviceStandIn;

/**
 * CSS's Ethernet connect against device stand-ins on this machine: reachability, then the device
 * type from the agent's system description, matched against the recipe. The SNMP port is the
 * code's fixed 161: skipped where it cannot be bound.
 */
public class ConnectionServiceTest
{
	@Test
	public void connectRecognisesTheDeviceTypeFromTheAgent() throws Exception
	{
		// the service's connection settings, as the data folder of the run holds them
		File data = Files.createTempDirectory("cssdata").toFile();
		Files.copy(new File("002_core/run/data/connection.properties").toPath(),
				new File(data, "connection.properties").toPath());
		// These properties stay set for the whole JVM, so later tests see them.
		System.setProperty("css.datadir", data.getPath());
		System.setProperty("css.cacheparams", "/params");
		// The temp folder path is derived from the properties just set, so this call must come
		// after them.
		new File(PathConstants.CSS_TEMPDIR_CHAIN.toString()).mkdirs();
		DeviceStandIn comparator = standIn("127.0.0.9", "ASTRO-TAC 9600 stand-in");
		DeviceStandIn other = standIn("127.0.0.10", "some other agent");
		try
		{
			ConnectionService.connect("ethernet", "ASTRO-TAC 9600", "9600", "COM1", "127.0.0.9");
			assertEquals("ASTRO-TAC 9600", ConnectionInfoObject.getDeviceType());
			assertEquals("127.0.0.9", ConnectionInfoObject.getIpAddress());
			// The connection object reports the agent's description as served.
			// ConnectionInfoObject keeps the type that was asked for.
			assertEquals("ASTRO-TAC 9600 stand-in",
					DeviceInterfaceFactory.getCurrentConnectionObject("ethernet").getDeviceType());
			try
			{
				ConnectionService.connect("ethernet", "ASTRO-TAC 9600", "9600", "COM1", "127.0.0.10");
				fail("an agent of no known device type was accepted");
			}
			catch (CSSException e)
			{
				assertTrue(e.getMessage(), e.getMessage().indexOf("unable_to_verify_device_type") >= 0);
			}
		}
		finally
		{
			comparator.close();
			other.close();
		}
	}

	private static DeviceStandIn standIn(String address, String sysDescr) throws IOException
	{
		File table = File.createTempFile("standin", ".txt");
		table.deleteOnExit();
		try (FileWriter out = new FileWriter(table))
		{
			out.write(".1.3.6.1.2.1.1.1.0 STRING " + sysDescr + "\n");
		}
		try
		{
			return new DeviceStandIn(address, 161, table.getPath());
		}
		catch (IOException e)
		{
			// This marks the test as skipped rather than failed. It throws, so the return is never
			// reached.
			Assume.assumeNoException("SNMP port 161 cannot be bound here", e);
			return null;
		}
	}
}
