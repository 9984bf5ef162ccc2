/*
 * Holds what a metadata lookup found for a device: its name, the metadata file and version, and
 * the service file and version. With the no-argument constructor every field starts null and is
 * set only through its setter; the five-argument constructor sets all of them at once.
 */
package css.core.appservices.mas;

/**
 * The metadata and service files found for a device, with their versions.
 */
public class MasInfo
{
	private String m_deviceName;
	private String m_metadataFile;
	private String m_metadataVersion;
	private String m_serviceFile;
	private String m_serviceVersion;

	public MasInfo()
	{
	}

	/**
	 * Arguments go to the fields in the order given; none is checked, so any of them may be null.
	 */
	public MasInfo(String deviceName, String metadataFile, String metadataVersion, String serviceFile, String serviceVersion)
	{
		m_deviceName = deviceName;
		m_metadataFile = metadataFile;
		m_metadataVersion = metadataVersion;
		m_serviceFile = serviceFile;
		m_serviceVersion = serviceVersion;
	}

	public String getDeviceName()
	{
		return m_deviceName;
	}

	public void setDeviceName(String deviceName)
	{
		m_deviceName = deviceName;
	}

	public String getMetadataFile()
	{
		return m_metadataFile;
	}

	public void setMetadataFile(String metadataFile)
	{
		m_metadataFile = metadataFile;
	}

	public String getMetadataVersion()
	{
		return m_metadataVersion;
	}

	public void setMetadataVersion(String metadataVersion)
	{
		m_metadataVersion = metadataVersion;
	}

	public String getServiceFile()
	{
		return m_serviceFile;
	}

	public void setServiceFile(String serviceFile)
	{
		m_serviceFile = serviceFile;
	}

	public String getServiceVersion()
	{
		return m_serviceVersion;
	}

	public void setServiceVersion(String serviceVersion)
	{
		m_serviceVersion = serviceVersion;
	}
}
