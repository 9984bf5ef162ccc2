package css.core.screens.tools;

import static org.junit.Assert.assertEquals;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.ProtocolMultiplexer;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import pnm.ui.PnmDialog;
import pnm.util.PnmSnmp;
import standin.DeviceStandIn;

/**
 * The remote access / login banner step of Write Configuration To Device, as WriteOperationHandler
 * runs it: the screen reads the device's parameters and writes them back, and the write gets its
 * result (it waited for good when the screen's buttons were clicked while disabled). The device is
 * a stand-in on 127.0.0.1 with the GCP 8000 table's remote access rows.
 */
public class RemoteAccessLoginBannerWriteTest
{
	/**
	 * The trailing space makes startsWith match this OID alone, not longer OIDs that begin with
	 * it.
	 */
	private static final String CACHE_SIZE = ".1.3.6.1.4.1.161.3.5.11.1.2.0 ";

	@Test(timeout = 20000)
	public void writeOfTheReadParametersEndsWithItsResult() throws Exception
	{
		// 4 lies within the screen's range of 0 to 6.
		assertEquals(Boolean.TRUE, readAndWrite("4"));
		// an entry the screen finds invalid (cache size 0..6) ends the write too, with its message
		assertEquals(Boolean.FALSE, readAndWrite("9"));
	}

	private static Boolean readAndWrite(String cacheSize) throws Exception
	{
		// Only the remote access rows of the table are kept, with the cache size row replaced by
		// the given value.
		List<String> rows = Files.lines(Paths.get("stubs/devices/css-scsummit.txt"))
				.filter(line -> line.startsWith(".1.3.6.1.4.1.161.3.5.11."))
				.map(line -> line.startsWith(CACHE_SIZE) ? CACHE_SIZE + "INTEGER " + cacheSize : line)
				.collect(Collectors.toList());
		File table = File.createTempFile("standin", ".txt");
		table.deleteOnExit();
		Files.write(table.toPath(), rows);
		int port;
		try (DatagramSocket free = new DatagramSocket(0, InetAddress.getByName("127.0.0.1")))
		{
			port = free.getLocalPort();
		}
		DeviceStandIn device = new DeviceStandIn("127.0.0.1", port, table.getPath());
		try
		{
			PnmDialog.setBatchMode();
			// Each call of readAndWrite gets a new multiplexer.
			ProtocolMultiplexer.setCoreProtocolMultiplexer(new ProtocolMultiplexer());
			PnmSnmp.setRemotePort(port);
			ConnectionInfoObject.setIpAddress("127.0.0.1");
			RemoteAccessLoginBannerScreenMaker maker = RemoteAccessLoginBannerScreenMaker.getService();
			maker.buildService(false);
			// The read succeeds in both cases, because an out-of-range value is rejected only on
			// write.
			assertEquals(Boolean.TRUE, maker.isRemoteAccessReadSuccess());
			maker.writeParametersToDevice();
			return maker.isRemoteAccessWriteSuccess();
		}
		finally
		{
			device.close();
		}
	}
}
