package css.core.appservices.mas;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.io.DiskCache;
import css.core.protocol.ProtocolListener;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSException;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.VersionInfo;

import java.io.File;

/**
 * Metadata acquisition of the devices with an NMA agent: the versions and device file paths of
 * the metadata and service files are read from the device's version table (nmaVer*, SNMP), the
 * files are taken from the cache when a compatible one is there, else fetched from the device
 * over FTP into the cache.
 */
public class NmaMetadataAcquisition implements MetadataAcquisitionInterface, CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(NmaMetadataAcquisition.class);

	/** nmaVerType values of the metadata and service rows (plain and with headers) */
	private static final int VER_TYPE_HARDWARE = 3;
	private static final int VER_TYPE_METADATA = 9;
	private static final int VER_TYPE_FIELD_SERVICE = 10;
	private static final int VER_TYPE_METADATA_WITH_HEADERS = 13;
	private static final int VER_TYPE_FIELD_SERVICE_WITH_HEADERS = 14;

	/**
	 * The column order fixes the parameter indexes 0 to 3 that initializeVersionInfo reads the
	 * results back from.
	 */
	private static final String[] VERSION_TABLE_COLUMNS = {"nmaVerComponentName", "nmaVerVersionString", "nmaVerType", "nmaVerFilepath"};

	/**
	 * Filled by initializeVersionInfo. The two device file paths and the hardware type are not
	 * cleared on a read, so they keep the last value seen when a later table has no such row.
	 */
	protected String m_newServiceVersion = null;
	protected String m_newMetadataVersion = null;
	protected String m_newDeviceName = null;
	protected String m_hardwareType = null;
	protected String m_metadataDeviceFile = null;
	protected String m_serviceDeviceFile = null;

	public NmaMetadataAcquisition()
	{
	}

	public MasInfo getMetadata() throws CSSException
	{
		LOG.enter("getMetadata");
		// The table is read again on every call, so the versions always belong to the device
		// connected now.
		initializeVersionInfo();
		// The first argument is the cached file of this version, if any. The second is where a
		// download is stored when the cache has none.
		String metadataFile = getFile(DiskCache.getMetadataFile(m_newDeviceName, m_newMetadataVersion),
				DiskCache.createMetadataName(m_newDeviceName, m_newMetadataVersion), m_metadataDeviceFile);
		String serviceFile = getFile(DiskCache.getServiceFile(m_newDeviceName, m_newServiceVersion),
				DiskCache.createServiceJarName(m_newDeviceName, m_newServiceVersion), m_serviceDeviceFile);
		MasInfo info = new MasInfo(m_newDeviceName, metadataFile, m_newMetadataVersion, serviceFile, m_newServiceVersion);
		LOG.exit("getMetadata", info);
		return info;
	}

	public MasInfo getService() throws CSSException
	{
		LOG.enter("getService");
		initializeVersionInfo();
		String serviceFile = getFile(DiskCache.getServiceFile(m_newDeviceName, m_newServiceVersion),
				DiskCache.createServiceJarName(m_newDeviceName, m_newServiceVersion), m_serviceDeviceFile);
		// Only the service file is fetched here; the metadata version is still reported.
		MasInfo info = new MasInfo(m_newDeviceName, null, m_newMetadataVersion, serviceFile, m_newServiceVersion);
		LOG.exit("getService", info);
		return info;
	}

	/**
	 * No DTD is kept for these devices.
	 */
	public String getDTDFile() throws CSSException
	{
		return null;
	}

	/**
	 * Compares the device's metadata version with the loaded one.
	 */
	public void verifyMetadata() throws CSSException
	{
		LOG.enter("verifyMetadata");
		// The device versions are read fresh before comparing.
		initializeVersionInfo();
		String loaded = MetadataAcquisitionService.getMetadataVersion();
		// With no metadata loaded, any device counts as a mismatch.
		if (loaded == null)
		{
			throw new MetadataMismatchException("metadata_loaded_does_not_match_device_metadata");
		}
		// VersionObj throws CSSException on malformed text, so a bad version from either side
		// fails before any comparison.
		VersionObj device = new VersionObj(m_newMetadataVersion);
		VersionObj current = new VersionObj(loaded);
		// A different prefix letter is never compatible, whatever the numbers; D003.01.001 against
		// E003.01.001 is a mismatch. Case is ignored.
		if (!device.getPrefixChar().equalsIgnoreCase(current.getPrefixChar()))
		{
			throw new MetadataMismatchException("metadata_loaded_does_not_match_device_metadata");
		}
		// The major number alone decides upgrade or mismatch. Device D004 against loaded D003
		// gives 1 and asks for an upgrade; device D002 gives -1 and is a mismatch.
		int majorDiff = Integer.parseInt(device.getMajorVersion()) - Integer.parseInt(current.getMajorVersion());
		if (majorDiff > 0)
		{
			throw new MetadataUpgradeRequiredException("metadata_upgrade_required_ok_to_upgrade?");
		}
		if (majorDiff < 0)
		{
			throw new MetadataMismatchException("metadata_loaded_does_not_match_device_metadata");
		}
		// The majors are equal here, so only minor and micro decide. Device D003.02.000 against
		// loaded D003.01.005 gives 1.
		int diff = device.compareTo(current);
		if (diff > 0)
		{
			throw new CPDowngradeRequiredException("device_codeplug_is_newer_than_loaded_codeplug");
		}
		if (diff < 0)
		{
			throw new CPCompatibleException(false, "device_codeplug_is_older_than_loaded_codeplug");
		}
		// Reached only when prefix, major, minor and micro all match.
		LOG.exit("verifyMetadata");
	}

	/**
	 * Fetches a file of the device over FTP.
	 *
	 * @param deviceFileName path of the file on the device
	 * @param localFileName where to store it
	 * @throws CSSException when the transfer fails
	 */
	protected void downloadDeviceFile(String deviceFileName, String localFileName) throws CSSException
	{
		LOG.enter("downloadDeviceFile", deviceFileName, localFileName);
		File local = new File(localFileName);
		// The parents are created so the transfer can write into a cache folder that does not
		// exist yet; a bare file name has no parent.
		if (local.getParentFile() != null)
		{
			local.getParentFile().mkdirs();
		}
		DataObject dataObject = new DataObject();
		dataObject.setProtocolKey(FTP_GET_OPERATION);
		dataObject.setKey(FTP_GET_OPERATION);
		// The name, type and value arrays are parallel, one entry per argument.
		dataObject.addParameterNameArray(new String[] {FTP_SOURCE_ARG, FTP_DESTINATION_ARG});
		dataObject.addParameterTypeArray(new String[] {"String", "String"});
		dataObject.addParameterValueArray(new Object[] {deviceFileName, localFileName});
		ProtocolMultiplexer.m_ftp.doOperation(dataObject);
		if (dataObject.getError() != 0)
		{
			// The partial or empty file is removed so that no broken file is left at the cache
			// path.
			local.delete();
			LOG.exit("downloadDeviceFile");
			throw new CSSException(true, "unable_to_download_file_from_device");
		}
		LOG.exit("downloadDeviceFile");
	}

	/**
	 * Reads the device's version table: the versions and device paths of the metadata and service
	 * files, and the hardware type. The device name is the one the connection identified.
	 */
	protected void initializeVersionInfo() throws CSSException
	{
		LOG.enter("initializeVersionInfo");
		DataObject dataObject = new DataObject();
		dataObject.setProtocolKey(1006);
		dataObject.setKey(1006);
		dataObject.addParameterNameArray(VERSION_TABLE_COLUMNS);
		dataObject.addParameterTypeArray(new String[] {"String[]", "String[]", "String[]", "String[]"});
		// One null slot per column; the SNMP operation fills each slot with a String[] of that
		// column's rows, as the casts below expect.
		dataObject.addParameterValueArray(new Object[VERSION_TABLE_COLUMNS.length]);
		ProtocolMultiplexer.m_snmp.doOperation(dataObject);
		if (dataObject.getError() != 0)
		{
			throw new CSSException(true, "unable_to_read_device_versions");
		}
		String[] names = (String[]) dataObject.getParameterValue(0);
		String[] versions = (String[]) dataObject.getParameterValue(1);
		String[] types = (String[]) dataObject.getParameterValue(2);
		String[] paths = (String[]) dataObject.getParameterValue(3);
		// The device name comes from the connection, not from the version table.
		m_newDeviceName = ConnectionInfoObject.getDeviceType();
		// Both versions are cleared so that a table lacking a row fails the check below instead of
		// reusing the previous read.
		m_newMetadataVersion = null;
		m_newServiceVersion = null;
		// Rows are matched by index across the columns. A missing path or name column, or a
		// shorter one, gives a null path or no hardware type for that row.
		for (int i = 0; i < types.length && i < versions.length; i++)
		{
			int type;
			try
			{
				// Rows whose type is not a number are skipped.
				type = Integer.parseInt(types[i].trim());
			}
			catch (NumberFormatException e)
			{
				continue;
			}
			String path = (paths != null && i < paths.length) ? paths[i] : null;
			// When several rows have a metadata type, plain or with headers, the last one wins.
			// The same holds for the service rows.
			if (type == VER_TYPE_METADATA || type == VER_TYPE_METADATA_WITH_HEADERS)
			{
				m_newMetadataVersion = versions[i];
				m_metadataDeviceFile = path;
			}
			else if (type == VER_TYPE_FIELD_SERVICE || type == VER_TYPE_FIELD_SERVICE_WITH_HEADERS)
			{
				m_newServiceVersion = versions[i];
				m_serviceDeviceFile = path;
			}
			else if (type == VER_TYPE_HARDWARE && names != null && i < names.length)
			{
				m_hardwareType = names[i];
			}
		}
		// Both versions are required. The paths and hardware type may stay null and only fail
		// later, if a download is needed.
		if (m_newMetadataVersion == null || m_newServiceVersion == null)
		{
			throw new CSSException(true, "unable_to_read_device_versions");
		}
		// The listener is told only after a complete read. Without a listener the values still
		// stay in the fields.
		ProtocolListener listener = ConnectionService.getProtocolListener();
		if (listener != null)
		{
			listener.setDeviceName(m_newDeviceName);
			listener.setHwVersion(m_hardwareType);
			listener.setVersionInfoObject(new VersionInfo(m_newMetadataVersion, m_metadataDeviceFile));
		}
		LOG.exit("initializeVersionInfo");
	}

	/**
	 * @return the hardware type that the device reported, or null
	 */
	public String getHardwareType()
	{
		return m_hardwareType;
	}

	/**
	 * @return the cached file, else the device file fetched into the cache
	 */
	private String getFile(String cachedFile, String newCacheFile, String deviceFile) throws CSSException
	{
		// Any existing cached file is taken as it is; the device is not asked again.
		if (cachedFile != null && new File(cachedFile).exists())
		{
			return cachedFile;
		}
		// Without a device path there is nothing to fetch.
		if (deviceFile == null)
		{
			throw new CSSException(true, "unable_to_download_file_from_device");
		}
		// Throws on a failed transfer, so the new cache name is returned only after a successful
		// download.
		downloadDeviceFile(deviceFile, newCacheFile);
		return newCacheFile;
	}
}
