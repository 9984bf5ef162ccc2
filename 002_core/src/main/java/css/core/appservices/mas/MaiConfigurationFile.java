package css.core.appservices.mas;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pnm.util.PnmDocumentBuilder;

/**
 * Reads MaiConfigFile.xml and extracts the device name, OID, internal service name and hardware
 * details that match one device type and hardware value.
 */
public class MaiConfigurationFile implements CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger(MaiConfigurationFile.class);

	public static final String MAI_CONFIG_TAG = "MaiConfigFile";
	public static final String MAI_CONFIG_DATA = "ConfigurationData";
	public static final String MAI_DIFF_NAME = "DiffName";
	public static final String MAI_INTERNAL_NAME = "InternalName";
	public static final String MAI_DEVICE_OID = "OID";
	public static final String MAI_HW_MAP = "HardwareMap";
	public static final String MAI_HW_VALUE = "value";
	public static final String MAI_HW_TYPE = "hardware";
	public static final String MAI_INTERNAL_SERVICE_NAME =  "InternalServiceName";
    public static final String MAI_CONFIG_FILE_NAME = "MaiConfigFile.xml";

	//
	// Instance variables
	//
	private String m_diffDeviceType = null;
	/**
	 * Defaults to empty so the single-argument constructor matches only a HardwareMap whose value
	 * attribute is empty or missing.
	 */
	private String m_HWValue = "";
	private String m_HWType = null;
	private String m_internalName = null;
	private String m_deviceOid = null;
	private String m_internalServiceName = null;
	private String m_HWValueReturned = null;
	private Document m_xmlDoc = null;
	private Node m_root = null;

	/**
	* Creates a Configuration file with default version.
	* @param psDeviceType the Device name
	 */
	public MaiConfigurationFile(String psDeviceType)
	{
		this(psDeviceType, "");
	    LOG.enter("MaiConfigurationFile", new Object[] {psDeviceType});
	    LOG.exit("MaiConfigurationFile");
	}

	/**
	 * Creates a MaiConfigurationFile with specified data
	 * @param psDeviceType
	 * @param psHWValue Specified version.
	 */
	public MaiConfigurationFile(String psDeviceType, String psHWValue)
	{
		LOG.enter("MaiConfigurationFile", new Object[] {psDeviceType, psHWValue});

		m_HWValue = psHWValue;
		m_diffDeviceType = psDeviceType;

		try
		{
			// Parse errors are only logged, so a failed load leaves every getter returning null.
			initialize();
		}
		catch(Exception e)
		{
			LOG.error("MaiConfigurationFile - message", e);
		}

		LOG.exit("MaiConfigurationFile");
	}

	protected void initialize() throws Exception, IOException
	{
		LOG.enter("initialize");

		// Relative path, resolved against the working directory.
		File xmlFile = new File(MAI_CONFIG_FILE_NAME);
		//
		// Parse the input file
		//
        m_xmlDoc = PnmDocumentBuilder.getDocumentBuilder().parse(xmlFile);

		//
		// Extract the hardware spec
		//
		m_root = m_xmlDoc.getDocumentElement();
		if ( m_root.getNodeName().equalsIgnoreCase(MAI_CONFIG_TAG))
		{
			// Got a ConfigFile
			for (Node child = m_root.getFirstChild(); child != null; child = child.getNextSibling())
			{
				if (child.getNodeName().equalsIgnoreCase(MAI_CONFIG_DATA))
				{
					// Matching ignores case. When several ConfigurationData entries match, the
					// last one read supplies the names.
					if (((Element)child).getAttribute(MAI_DIFF_NAME).equalsIgnoreCase(m_diffDeviceType))
					{
						m_internalName = ((Element)child).getAttribute(MAI_INTERNAL_NAME);
						m_deviceOid = ((Element)child).getAttribute(MAI_DEVICE_OID);

						// Searches only inside the matching ConfigurationData element; the last
						// matching HardwareMap wins.
						for (Node subChild = child.getFirstChild(); subChild != null; subChild = subChild.getNextSibling())
						{
							if (subChild.getNodeName().equalsIgnoreCase(MAI_HW_MAP))
							{
								if (((Element)subChild).getAttribute(MAI_HW_VALUE).equalsIgnoreCase(m_HWValue))
								{
									m_internalServiceName = ((Element)subChild).getAttribute(MAI_INTERNAL_SERVICE_NAME);
									// Keeps the attribute exactly as stored in the file, which may
									// differ in case from the requested value.
									m_HWValueReturned = ((Element)subChild).getAttribute(MAI_HW_VALUE);
									m_HWType = ((Element)subChild).getAttribute(MAI_HW_TYPE);
								}
							}
						}
					}
				}
			}
		}
		else
		{
			// The root must be MaiConfigFile, case ignored.
			throw new Exception("Invalid specification file");
		}

		LOG.exit("initialize");
	}


	/**
	 * Gets the OID for the device
	 * @return String with the OID
	 */
	public String getDeviceOid()
	{
		LOG.enter("getDeviceOid");
		LOG.exit("getDeviceOid", m_deviceOid);

		return m_deviceOid;
	}

	/**
	 * Gets the "hard" name for the device
	 * @return String with the hard name.
	 */
	public String getInternalDeviceName()
	{
		LOG.enter("getInternalDeviceName");
		LOG.exit("getInternalDeviceName", m_internalName);

		return m_internalName;
	}

	/**
	 * Gets the internal service that the device implements.
	 * @return String with the internal service name.
	 */
	public String getInternalServiceName()
	{
		LOG.enter("getInternalServiceName");
		LOG.exit("getInternalServiceName", m_internalServiceName);

		return m_internalServiceName;
	}

	/**
	 * Gets the version of the device.
	 * @return String with the version of the device.
	 */
	public String getHWValue()
	{
		LOG.enter("getHWValue");
		LOG.exit("getHWValue", m_HWValueReturned);

		return m_HWValueReturned;
	}

	/**
	 * Gets the type of the device.
	 * @return String with the type of the device.
	 */
	public String getHWType()
	{
		LOG.enter("getHWType");
		LOG.exit("getHWType", m_HWType);

		return m_HWType;
	}

	public static void main(String[] args)
	{
		LOG.enter("main", new Object[] {args});

		// Test entry that loads the "cm" entry with an empty hardware value.
		new MaiConfigurationFile("cm");

		LOG.exit("main");
	}
}
