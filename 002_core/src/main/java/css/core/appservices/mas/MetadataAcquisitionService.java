package css.core.appservices.mas;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.fas.ArchivingServices;
import css.core.io.DiskCache;
import css.core.protocol.ProtocolListener;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.VersionInfo;

import java.io.File;

/**
 * Finds the metadata and service files of the loaded configuration: for the connected device
 * (identification, cache or download, through the device type's MetadataAcquisitionInterface)
 * or from an opened archive. Keeps the current files, versions and hardware type, and sets the
 * css.core.deviceandhwtype (internal device name and hardware type) and css.io.devicestatus
 * properties that the service code reads.
 */
public final class MetadataAcquisitionService
{
	private static final CssLogger LOG = CssLogger.getCssLogger(MetadataAcquisitionService.class);

	/** First metadata major version whose devices hold security parameters */
	private static final int SECURITY_PARAMS_MAJOR_VERSION = 12;

	private static String c_metadataFile = null;
	private static String c_metadataVersion = null;
	private static String c_serviceFile = null;
	private static String c_serviceVersion = null;
	private static String c_hardwareType = null;

	private MetadataAcquisitionService()
	{
	}

	/**
	 * Identifies the connected device and makes its metadata and service files current.
	 * @throws CSSException when the device or its files cannot be had
	 */
	public static void getMetadata() throws CSSException
	{
		LOG.enter("getMetadata");
		// The acquisition is chosen anew from the connection's device type on every call.
		MetadataAcquisitionInterface acquisition = getAcquisition();
		MasInfo info = acquisition.getMetadata();
		setCurrent(info);
		// An NmaMetadataAcquisition, or any subclass of it, reports the hardware type itself.
		// Other acquisitions fall back to the device name.
		if (acquisition instanceof NmaMetadataAcquisition)
		{
			c_hardwareType = ((NmaMetadataAcquisition) acquisition).getHardwareType();
		}
		else
		{
			c_hardwareType = info.getDeviceName();
			// the device's FTP login (the ISC's status report) goes by its name and metadata
			// version, which NmaMetadataAcquisition hands on from the device's version table
			ProtocolListener listener = ConnectionService.getProtocolListener();
			if (listener != null)
			{
				listener.setDeviceName(info.getDeviceName());
				listener.setHwVersion(info.getDeviceName());
				listener.setVersionInfoObject(new VersionInfo(info.getMetadataVersion(), null));
			}
		}
		String device = ConnectionInfoObject.getDeviceType();
		// the device's internal name (MaiConfigFile.xml, e.g. HPDBR for a GTR 8000), else the connection's
		String internal = new MaiConfigurationFile(device, c_hardwareType == null ? "" : c_hardwareType).getInternalDeviceName();
		if (internal != null && internal.length() > 0)
		{
			device = internal;
		}
		// For example, device "DEV" with hardware type "HW" gives "DEV HW". With no hardware type,
		// the value is just "DEV".
		System.setProperty("css.core.deviceandhwtype", device + (c_hardwareType == null ? "" : " " + c_hardwareType));
		// The device status is read from the device on every acquisition.
		System.setProperty("css.io.devicestatus", readDeviceStatus());
		LOG.exit("getMetadata");
	}

	/**
	 * Makes the metadata of the opened archive current.
	 */
	public static void getMetadataFromArchive() throws CSSException
	{
		LOG.enter("getMetadataFromArchive");
		String file = ArchivingServices.getMetadataFile();
		// open must have unpacked the archive's metadata first. A bundle deleted since then is
		// refused too.
		if (file == null || !new File(file).exists())
		{
			throw new CSSException(true, "unable_to_find_metadata_in_archive");
		}
		c_metadataFile = file;
		c_metadataVersion = ArchivingServices.getArchivedMetadataVersion();
		c_serviceVersion = ArchivingServices.getServiceVersion();
		// An archive holds no service file, so the service file is always null after this.
		c_serviceFile = null;
		c_hardwareType = ArchivingServices.getHardwareType();
		LOG.exit("getMetadataFromArchive");
	}

	/**
	 * Checks the connected device's metadata against the loaded one.
	 * @throws MetadataMismatchException (or a subclass) on a difference
	 */
	public static void verifyMetadata() throws CSSException
	{
		LOG.enter("verifyMetadata");
		// css.state tells the acquisition whether a write verifies (the ISC's lets a write pass)
		if (CssConstants.WRITE_OPERATION.equals(CSSUtilities.getCurrentlySelectedOperation()))
		{
			System.setProperty("css.state", "WRITE");
		}
		else
		{
			// The property is cleared so a WRITE left by an earlier write operation is not seen by
			// a read.
			System.clearProperty("css.state");
		}
		getAcquisition().verifyMetadata();
		LOG.exit("verifyMetadata");
	}

	public static MasInfo getMetadataAndServiceFilesFromCache(String device, String version) throws CSSException
	{
		String metadata = DiskCache.getMetadataFile(device, version);
		String service = DiskCache.getServiceFile(device, version);
		// Both files must be cached. The one version is recorded as both the metadata version and
		// the service version.
		if (metadata == null || service == null)
		{
			throw new CSSException("unable_to_find_files_in_cache");
		}
		return new MasInfo(device, metadata, version, service, version);
	}

	public static MasInfo getServiceFromCache(String device, String version) throws CSSException
	{
		String service = DiskCache.getServiceFile(device, version);
		if (service == null)
		{
			throw new CSSException("unable_to_find_files_in_cache");
		}
		return new MasInfo(device, null, version, service, version);
	}

	public static String getMetadataFilename()
	{
		return c_metadataFile;
	}

	public static String getMetadataVersion()
	{
		return c_metadataVersion;
	}

	public static String getServiceFilename()
	{
		return c_serviceFile;
	}

	public static String getServiceVersion()
	{
		return c_serviceVersion;
	}

	/**
	 * @return the hardware type of the device (e.g. "GCP 8000"), or null
	 */
	public static String getHardwareType()
	{
		return c_hardwareType;
	}

	/**
	 * @return true when the loaded metadata is of a version whose devices hold the remote access
	 * and login banner parameters
	 */
	public static boolean isDeviceSecurityParamsCapable()
	{
		// A major version of 12 or more gives true, and 11 gives false. A null version, or a null
		// major version, gives false.
		Integer major = (c_metadataVersion == null) ? null : CSSUtilities.getComponentMajorVersion(c_metadataVersion);
		return major != null && major.intValue() >= SECURITY_PARAMS_MAJOR_VERSION;
	}

	public static void clearMetadata()
	{
		LOG.enter("clearMetadata");
		c_metadataFile = null;
		c_metadataVersion = null;
		c_serviceFile = null;
		c_serviceVersion = null;
		c_hardwareType = null;
		// Clearing the metadata also forgets the archive, so the next save asks for a file.
		ArchivingServices.clearArchive();
		LOG.exit("clearMetadata");
	}

	private static void setCurrent(MasInfo info)
	{
		// A service-only result leaves the current metadata file and version untouched.
		if (info.getMetadataFile() != null)
		{
			c_metadataFile = info.getMetadataFile();
			c_metadataVersion = info.getMetadataVersion();
		}
		c_serviceFile = info.getServiceFile();
		c_serviceVersion = info.getServiceVersion();
	}

	/**
	 * The acquisition of the connected device type: ISC ("PSC 9600") from the cache, CM
	 * ("MTC 9600", "GCM 8000") with its file headers, the other NMA devices the plain way.
	 */
	private static MetadataAcquisitionInterface getAcquisition()
	{
		String device = ConnectionInfoObject.getDeviceType();
		// These are substring tests, checked in order; the first match wins.
		if (device != null && device.indexOf("PSC 9600") >= 0)
		{
			return new IscNmaMetadataAcquisition();
		}
		if (device != null && (device.indexOf("MTC 9600") >= 0 || device.indexOf("GCM 8000") >= 0))
		{
			return new CmNmaMetadataAcquisition();
		}
		return new NmaMetadataAcquisition();
	}

	/**
	 * @return "Active" or "Standby" from the device's nmaDeviceState (1 active, 2 standby);
	 * "Active" when the device does not tell
	 */
	private static String readDeviceStatus()
	{
		DataObject dataObject = new DataObject();
		dataObject.setProtocolKey(1004);
		dataObject.setKey(1004);
		dataObject.addParameterNameArray(new String[] {"nmaDeviceState"});
		dataObject.addParameterTypeArray(new String[] {"Integer"});
		// This is one empty slot for the value read.
		dataObject.addParameterValueArray(new Object[1]);
		ProtocolMultiplexer.m_snmp.doOperation(dataObject);
		// Any error, a null value or a value other than 2 gives "Active". String.valueOf turns
		// null into "null".
		if (dataObject.getError() == 0 && "2".equals(String.valueOf(dataObject.getParameterValue(0))))
		{
			return "Standby";
		}
		return "Active";
	}
}
