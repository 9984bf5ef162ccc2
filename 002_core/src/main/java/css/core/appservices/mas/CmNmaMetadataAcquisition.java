package css.core.appservices.mas;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Metadata acquisition for CM devices.
 * 
 *  Files from older devices are of the format:
 *            [<header> <jar_data> <footer>]
 *            
 *      where <header> is HEADER bytes and <footer> is FOOTER bytes;
 *      both are removed when the file is downloaded.
 *                          
 *  Files from GCM 8000 devices (major version >= 12) are downloaded as is.
 */
public class CmNmaMetadataAcquisition extends NmaMetadataAcquisition
{
	private static final CssLogger LOG = CssLogger.getCssLogger(CmNmaMetadataAcquisition.class);

	/**
	 * Buffer size for reading data.
	 */
	private final int BUFFER_SIZE = 2048;

	/**
	 * SMM_HEADER length (bytes).
	 */
	private static final int HEADER = 84;

	/**
	 *  Amount of device specific bytes at the end of the file.
	 */
	private static final int FOOTER = 4;

	protected void downloadDeviceFile(String deviceFileName, String localFileName)
			throws CSSException
	{
		LOG.enter("downloadDeviceFile");

		// Major version 12 or higher takes the unmodified download path.
		if( true == isNewComponentMajorVersion(m_newServiceVersion) )
		{
			// For GCM 8000 devices the file is downloaded as is.
			super.downloadDeviceFile(deviceFileName, localFileName);

			// Set the wait time based on what is currently defined as
			// "css.gcm8000resetwaittime".  If undefined, wait 10 minutes.
			ConnectionInfoObject.setResetTimeout(
				System.getProperty("css.gcm8000resetwaittime", "600000"));
		}
		else
		{
			File origFile = new File(localFileName);

			// Temporary location to download the file obtained from the device
			String cm65TempFileName = origFile.getParent() +
				File.separator + "cm_temp";
			// First get file from device.
			super.downloadDeviceFile(deviceFileName, cm65TempFileName);

			File cm65File = null;
			try
			{
				cm65File = new File(cm65TempFileName);
				FileInputStream cm65FileInputStream = new FileInputStream(cm65File);
				BufferedInputStream cm65InputStream = new BufferedInputStream(cm65FileInputStream);
	
				FileOutputStream origOutputStream = new FileOutputStream(origFile);
				BufferedOutputStream origFileOutputStream = new BufferedOutputStream(
					origOutputStream);
	
				int nBytesRead = 0;
				int nFiledBytes = 0;
				// File.length returns 0, never -1, for a missing file, so the -1 fallback below
				// does not fire.
				int nFileSize = (int)cm65File.length();
				// Cannot use -1 as a buffer length; fall back to BUFFER_SIZE.
				// The header is removed from this buffer size.
				if( nFileSize == -1 )
					nFileSize = BUFFER_SIZE;

				// Skip the header, even for the Service file.
				byte[] header = new byte[HEADER];
				cm65InputStream.read(header);
				byte[] buffer;
				// The buffer holds everything after the header, so a single read normally gets the
				// rest; a 1000-byte file gives a 916-byte buffer.
				nFileSize -= HEADER;
				buffer = new byte[nFileSize];
				// Get the packet from the file
				while( (nBytesRead = cm65InputStream.read(buffer)) >= 0 )
				{
					// For a Service File count the 0 bytes before the footer
					// (up to 32) and drop all of them but three
					if( localFileName.indexOf("service") != -1 )
					{
						// Scans back up to 32 bytes from just before the footer, counting trailing
						// zero padding.
						for( int i = (nBytesRead - FOOTER), y = 1; y <= 32; y++ )
						{
							if( buffer[i - y] == 0 )
							{
								nFiledBytes++;
							}
							else
							{
								// More than three zeros: all but three are dropped, so five zeros
								// before the footer trims two bytes.
								if( nFiledBytes > 3 )
								{
									nFiledBytes -= 3;
									break;
								}
								LOG.error("downloadDeviceFile - No null at end of the service jar");
								// Three or fewer zeros means nothing extra is trimmed.
								nFiledBytes = 0;
								break;
							}
							if( y == 32 )
							{
								LOG.warn("downloadDeviceFile - Potential Error for Service Jar");
								// All 32 bytes were zero; 29 are dropped and a warning is logged.
								nFiledBytes -= 3;
							}
						}
					}
					// Writes the chunk minus the footer and any trimmed padding; this assumes each
					// read chunk ends at the file's end.
					origFileOutputStream.write(buffer, 0, (nBytesRead - FOOTER - nFiledBytes));
				}
	
				cm65InputStream.close();
				cm65FileInputStream.close();
				origFileOutputStream.flush();
				origFileOutputStream.close();
				origOutputStream.close();
			}
			catch( IOException e )
			{
				LOG.error("downloadDeviceFile - Unable to remove header from file", e);
				LOG.exit("downloadDeviceFile");
				throw new CSSException("unable_to_remove_header_from_file");
			}
			catch( Exception e )
			{
				LOG.error("downloadDeviceFile - Unable to remove header from file", e);
				LOG.exit("downloadDeviceFile");
				throw new CSSException("unable_to_remove_header_from_file");
			}
			finally
			{
				// Deletes the temp file whether the copy succeeded or failed.
				if( true == cm65File.exists() )
					cm65File.delete();
			}
		}
		LOG.exit("downloadDeviceFile");
	}

	/**
	 * Sets the member variables with the metadata and service versions from
	 * the device.  If the metadata major version is >= 12 then
	 * the device is a GCM 8000.
	 * 
	 * @throws CSSException
	 */
	protected void initializeVersionInfo() throws CSSException
	{
		LOG.enter("initializeVersionInfo");

		super.initializeVersionInfo();

		// Major version 12 or higher switches the device name, current factory device and
		// connection type to "GCM 8000".
		if( true == isNewComponentMajorVersion(m_newMetadataVersion) )
		{
			// Update the information to reflect a GCM 8000 device.
			m_newDeviceName = "GCM 8000";
			DeviceInterfaceFactory.setCurrentDeviceName("GCM 8000");
			ConnectionInfoObject.setDeviceType("GCM 8000");
		}

		LOG.exit("initializeVersionInfo");
	}

	/**
	 * Returns true when the major version is 12 or higher; a version with no readable major part
	 * throws instead of returning false.
	 */
	private boolean isNewComponentMajorVersion(String sVersion) throws CSSException
	{
		LOG.enter("isNewComponentMajorVersion", new Object[] { sVersion });

		Integer nMajorVersion = CSSUtilities.getComponentMajorVersion(sVersion);

		if( null != nMajorVersion)
		{
			boolean result;

			if( 12 <= nMajorVersion.intValue() )
				result = true;
			else
				result = false;

			LOG.exit("isNewComponentMajorVersion", Boolean.toString(result));
			return result;
		}
		else
		{
			LOG.error("isNewComponentMajorVersion - nMajorVersion == null");
			throw new CSSException("nMajorVersion == null");
	    }
	}
}
