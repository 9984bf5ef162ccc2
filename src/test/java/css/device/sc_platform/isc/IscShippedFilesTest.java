package css.device.sc_platform.isc;

import static org.junit.Assert.assertNotNull;

import css.core.appservices.mas.IscNmaMetadataAcquisition;
import css.core.appservices.mas.MasInfo;
import css.core.util.CSSUtilities;
import css.device.common.util.DeviceConstants;

import java.util.zip.ZipFile;

import org.junit.Test;

import pnm.util.path.PathConstants;

/**
 * The ISC's metadata and service files ship with CSS (the build zips them into the cache of
 * 002_core/run): the read finds them there, the metadata holds the properties file the read
 * loads, the service file the messages IscServiceMaker adds.
 */
public class IscShippedFilesTest
{
	@Test
	public void readFindsTheShippedMetadataAndServiceFiles() throws Exception
	{
		// The read builds its paths from these properties, so all of them must be set before
		// getMetadata is called.
		System.setProperty("css.datadir", "002_core/run/data");
		System.setProperty("css.cachemetadata", "/cache/metadata");
		System.setProperty("css.cacheservice", "/cache/service");
		System.setProperty("css.cacheparams", "/params");
		System.setProperty("css.version", "R01.00.00");
		System.setProperty("pnm.viewname", "base");
		MasInfo info = new IscNmaMetadataAcquisition().getMetadata();
		// Try-with-resources closes both zip files even when an assertion fails.
		try (ZipFile metadata = new ZipFile(info.getMetadataFile());
				ZipFile service = new ZipFile(info.getServiceFile()))
		{
			assertNotNull(metadata.getEntry(CSSUtilities.getPropertiesFileForMetadata(info.getMetadataFile()) + ".properties"));
			// The messages file path starts with the temp directory chain. Cutting that prefix off
			// leaves the entry name inside the service zip.
			String messages = DeviceConstants.SC_SERVICE_ERROR_MESSAGES_FILE
					.substring(PathConstants.CSS_TEMPDIR_CHAIN.toString().length());
			assertNotNull(service.getEntry(messages));
		}
	}
}
