package css.core.appservices.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import css.core.appservices.cs.ConnectionInfoObject;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramSocket;
import java.nio.file.Files;

import org.junit.Test;

import pnm.config.misc.ParamData;
import pnm.config.misc.ParamFileHandler;
import pnm.util.PnmSnmp;
import pnm.util.PnmXMLHandler;
import pnm.util.path.PathConstants;

import standin.DeviceStandIn;

/**
 * Read and Write Configuration of the comparator's configuration window cm_channel (its metadata
 * bundle as the device serves it): the device's values become the window's parameter data, and
 * a changed value in the parameter file is set on the device.
 */
public class ConfigurationWindowDataTest
{
	private static final String CHANNEL_NUMBER = ".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1.1";

	@Test
	public void readFillsTheWindowsDataAndWriteSetsAChangedValue() throws Exception
	{
		File dir = Files.createTempDirectory("cmchannel").toFile();
		File table = new File(dir, "cm.txt");
		try (FileWriter out = new FileWriter(table))
		{
			out.write(CHANNEL_NUMBER + " INTEGER 4\n.1.3.6.1.4.1.161.3.6.8.2.1.4.1.3.1 INTEGER 1\n");
		}
		int port;
		try (DatagramSocket free = new DatagramSocket(0))
		{
			port = free.getLocalPort();
		}
		DeviceStandIn device = new DeviceStandIn("127.0.0.1", port, table.getPath());
		try
		{
			PnmSnmp.setRemotePort(port);
			ConnectionInfoObject.setIpAddress("127.0.0.1");
			String metadata = "stubs/devices/css-cm/metadata/";
			assertTrue(PnmXMLHandler.readMetaData(metadata + "cm_config_objs.properties", metadata + "cm_channel.xml"));

			// Cleared so the asserted values come only from this read.
			ParamData.removeAllInstances();
			DataAcquisitionService.readParamData();
			assertEquals("4", ParamData.getByKeys("cmChannelNumber", 1).getFieldValue());
			assertEquals("1", ParamData.getByKeys("cmDfbCapable", 1).getFieldValue());

			System.setProperty("css.datadir", dir.getPath());
			System.setProperty("css.cacheparams", "");
			System.setProperty("global.parameterfile", "css_params.xml");
			String paramFile = PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString();
			new File(paramFile).getParentFile().mkdirs();
			ParamData.removeAllInstances();
			// The file holds only this entry: value 9 for instance 1, in place of the device's 4.
			new ParamData("cmChannelNumber", "9", "1");
			ParamFileHandler.createParamFile(paramFile, true);
			DataAcquisitionService.sendParamData();

			ParamData.removeAllInstances();
			DataAcquisitionService.readParamData();
			assertEquals("9", ParamData.getByKeys("cmChannelNumber", 1).getFieldValue());
		}
		finally
		{
			device.close();
		}
	}
}
