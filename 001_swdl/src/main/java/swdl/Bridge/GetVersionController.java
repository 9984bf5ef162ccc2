package swdl.Bridge;

import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import pnm.ui.UIConstants;
import pnm.ui.UIDialog;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEventDistributor;

import swdl.Bridge.events.GetVersionRspEvent;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLSelectionEvent;
import swdl.Gui.ShowVersionGuiPacket;
import swdl.Gui.VersionWindowProperties;
import swdl.SystemComponents.DeviceException;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.IPDevice;
import swdl.SystemComponents.NmaVerEntry;
import swdl.SystemComponents.SubSystemType;
import swdl.Util.IPPlan;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.VersionPropertyManager;

/**
 * The GetVersionController will be called when the Bridge receives a getVersion
 * request. This controller will synchronously perform the loop over the numerous
 * devices and asynchronously return the results as they are received.
 *
 */
public class GetVersionController extends Thread implements SwdlConstants
{
	/**
	 * The thread name is captured once, when the class is initialised, so every log line carries
	 * the name of whichever thread loaded the class, not the thread that logs.
	 */
	protected static String 							FILE = Thread.currentThread().getName() + ":GetVersionController.java";

	/** What row of the IP/verNum pair in version properties file does a device
	 * send back a valid revision */
	protected static int c_rowIndex = 0;

	/** What columns from the table does the GetVersionController return to
	 * the discriminator in the request for a VersionInfo usability test. */
	protected static int[] c_columnsToSelect = new int[]{0,2,22,5};

	/** The default test column if one is not specified */
	protected static int c_defaultTestColumn = 0;

	/** A request ID generated from the time of the request. */
	protected long m_requestId						;

	/** The subsystem type of each requested device */
	protected int[] m_ssType								;

	/** The device type of each requested device */
	protected int[] m_devType							;

	/** The zone id of each requested device */
	protected int[] m_zoneId							;

	/** The subsystem id of each requested device */
	protected int[] m_ssId								;

	/** The lan id of each requested device */
	protected int[] m_lanId								;

	/** The device id of each requested device */
	protected int[] m_deviceId							;

	/** A list of the devices visited by this IMMNG Server. Helps to prevent
	 * double visits from multi-homed devices. Allows the Table owner to prevent
	 * corruption. */
	protected Vector<String> m_devicesVisited 			;

	/** the parent of this class used to put GetVersionRspEvents on the PnmEventDistributor. */
	protected static PnmActiveObject c_pnmActiveObject					= SwdlBridge.instance();

	/** The GUI Packet used to encapsulate drawing instructions and the erroneous
	 * entries and data values. */
	protected ShowVersionGuiPacket m_showVersionGuiPacket			;
	
	/**
	 * Set from the factory argument; when true the window buttons are enabled, and devices reached
	 * through a proxy are not queried directly.
	 */
	boolean m_returnSelection						;

	/** 
	 * Default frame that will be used for displaying any dialogs related
	 * to a get version operation.
	 */
	protected static JFrame defaultFrame 				= new JFrame();

	/**
	 * Logs an error if the default constructor is called.
	 */
	protected GetVersionController()
	{
		// Leaves every field null, so run() would fail on this instance; only the factory
		// constructor gives a usable controller.
		SwdlLogger.error(FILE, "In default constructor GetVersionController. Default constructor shouldn't be called.");
	}

	/**
	 * Factory method to request a set of versions to be called. The next unique ID is filled
	 * in, the parameters are saved and then the Controller thread is started.
	 *
	 * @param ssTypeArray The subsystem types of the devices to be checked for versions
	 * @param devTypeArray an array of device types, one per requested device.
	 * @param zoneIdArray The zone id of the device for which to obtain version information.
	 * @param ssIdArray The subsystem id of the device for which to obtain version information.
	 * @param lanIdArray The lan id of the device for which to obtain version information.
	 * @param deviceIdArray The device id of the device for which to obtain version information.
	 * @param returnSelection true for an install-only browse, which enables the window buttons.
	 * @return the request id
	 */
	public static long getVersion(final int[] ssTypeArray,
								  final int[] devTypeArray,
								  final int[] zoneIdArray,
								  final int[] ssIdArray,
								  final int[] lanIdArray,
								  final int[] deviceIdArray,
								  boolean returnSelection)
	{
		SwdlLogger.warn(FILE, "In method getVersion. ");

		// The request id is the current time in milliseconds, so two requests made in the same
		// millisecond get the same id.
		long requestId = new Date().getTime() ;

		GetVersionController getVersionController =
			new GetVersionController(requestId, ssTypeArray, devTypeArray,
				zoneIdArray, ssIdArray,lanIdArray, deviceIdArray, returnSelection);

		// Returns at once; the results come back later as GetVersionRspEvents carrying this id,
		// one per requested device.
		getVersionController.start() ;

		SwdlLogger.warn(FILE, "Started GetVersionController on new thread with request id of " + requestId);
		return requestId;
	}

	/**
	 * Saves a unique request Id and the parameters for the request. Sets up the default frame
	 * that will be used when displaying any error dialogs in the method of this class.
	 * @param p_requestId The request ID of this request.
	 * @param p_ssType The subsystem types of the devices to be checked for versions
	 * @param p_devType an array of device types, one per requested device.
	 * @param p_zoneId The zone id of the device for which to obtain version information.
	 * @param p_ssId The subsystem id of the device for which to obtain version information.
	 * @param p_lanId The lan id of the device for which to obtain version information.
	 * @param p_deviceId The device id of the device for which to obtain version information.
	 * @param getReturnSelection true for an install-only browse, which enables the window buttons.
	 */
	protected GetVersionController(
			final long p_requestId,
			final int[] p_ssType,
			final int[] p_devType,
			final int[] p_zoneId,
			final int[] p_ssId,
			final int[] p_lanId,
			final int[] p_deviceId,
			boolean getReturnSelection)
	{
		SwdlLogger.warn(FILE, "In constructor with requestId " + p_requestId);

		this.m_requestId	= p_requestId	;

		this.m_ssType			= p_ssType 			;
		this.m_devType			= p_devType 		;
		this.m_zoneId		= p_zoneId 			;
		this.m_ssId			= p_ssId 			;
		this.m_lanId			= p_lanId 			;
		this.m_deviceId		= p_deviceId 		;

		this.m_devicesVisited = new Vector<String>() 			;
		
		this.m_returnSelection						= getReturnSelection;
		
		// The icon is set on the shared static frame, so every new controller sets it again on the
		// same frame.
		ImageIcon defaultIcon = new ImageIcon(UIConstants.IMAGES_DIR + "sw_download_32.gif");
		defaultFrame.setIconImage(defaultIcon.getImage());
	}

	/**
	 * Builds the overview window settings from the OVERVIEW_MASK columns of the property file,
	 * marking the test column and two fixed negative keys in the optimal-columns table.
	 */
	protected VersionWindowProperties getOverviewWindowProperties(final VersionPropertyManager propManager)
	{
		final int indexMask = VersionPropertyManager.OVERVIEW_MASK;
		// Set the size of our column indices
		final int[] columnIndices = new int[propManager.getColumnCount(indexMask)];
		final Enumeration colNamesEnum = propManager.getColumnIndices(indexMask);
		int i=0;
		while (colNamesEnum.hasMoreElements())
		{
			Integer currentInt = (Integer)colNamesEnum.nextElement();
			// The array was sized from getColumnCount, so the enumeration must yield no more
			// indices than that count or this throws ArrayIndexOutOfBoundsException.
			columnIndices[i++] = currentInt;
		}

		int testColumnIndex = propManager.getTestColumnIndex();
		// -1 from the property manager means no test column is configured; column 0 is used
		// instead.
		if (testColumnIndex == -1)
		{
			SwdlLogger.warn(FILE, "An invalid value for the testColumn was returned");
			testColumnIndex = c_defaultTestColumn;
		}
		final Hashtable optimalColsHash = new Hashtable();
		// The values are stored as strings, e.g. the test column maps to "6" and key -5 maps to
		// "1".
		optimalColsHash.put(new Integer(testColumnIndex), String.valueOf(6));
		optimalColsHash.put(new Integer(-5), String.valueOf(1));
		optimalColsHash.put(new Integer(-12), String.valueOf("Invalid (1)"));
		final VersionWindowProperties overviewProperties = new VersionWindowProperties(
			c_rowIndex, c_columnsToSelect, columnIndices, optimalColsHash);
		return overviewProperties;
	}

	/**
	 * Same as the overview settings but with DETAILS_MASK, and the optimal-columns table is left
	 * empty.
	 */
	protected VersionWindowProperties getDetailsWindowProperties(final VersionPropertyManager propManager)
	{
		final int indexMask = VersionPropertyManager.DETAILS_MASK;
		// Set the size of our column indices
		final int[] columnIndices = new int[propManager.getColumnCount(indexMask)];
		final Enumeration colNamesEnum = propManager.getColumnIndices(indexMask);
		int i=0;
		while (colNamesEnum.hasMoreElements())
		{
			Integer currentInt = (Integer)colNamesEnum.nextElement();
			columnIndices[i++] = currentInt;
		}

		// The test column is checked here, but the result is not passed into the details
		// properties.
		int testColumnIndex = propManager.getTestColumnIndex();
		if (testColumnIndex == -1)
		{
			SwdlLogger.warn(FILE, "An invalid value for the testColumn was returned");
			testColumnIndex = c_defaultTestColumn;
		}
		final Hashtable optimalColsHash = new Hashtable();
		final VersionWindowProperties detailsProperties = new VersionWindowProperties(
			c_rowIndex, c_columnsToSelect, columnIndices, optimalColsHash);
		return detailsProperties;
	}

	/**
	 * The run method associated with the thread the GetVersionController runs on.
	 * This will loop through the requested devices and perform a
	 * getVersion on each of them. As the results of
	 * this operation come in, they will be given to the Gui for display.
	 */
	public void run()
	{
		SwdlLogger.warn(FILE, "In run method of GetVersionController thread with requestId of " + this.m_requestId);
		boolean buttonsEnabled = true;
		// All six id arrays are indexed with the same i, so each must be at least as long as the
		// device id array.
		int sizeOfRequest = this.m_deviceId.length;
		DiscriminatorCtrl entityToControl = null;
		VersionPropertyManager propManager = new VersionPropertyManager(
					"NmaVerTableProperties");
		// Set up the optimal and details windows properties.
		final VersionWindowProperties overviewProperties = getOverviewWindowProperties(propManager);
		final VersionWindowProperties detailsProperties = getDetailsWindowProperties(propManager);
		
		for(int i=0; i<sizeOfRequest; i++)
		{
			boolean versionsFound = false;
			String proxyGUIHeader = null;
			// Each device gets its own window id and its own GUI packet, so every response event
			// describes exactly one device.
			int guiId = SwdlBridge.getNextWindowId();
			StatusInfo statusInfo = null;
			// Initialize the GUI Packet that should be filled in by the
			// requestVersionInformation method.
			SubSystemType currentSystemType = SubSystemType.instance(this.m_ssType[i]);
			DeviceType currentDeviceType = DeviceType.instance(this.m_devType[i]);
			this.m_showVersionGuiPacket =
				new ShowVersionGuiPacket(
					guiId,
					overviewProperties,
					detailsProperties,
					currentDeviceType.getDisplayName(),
					this.m_zoneId[i],
					this.m_ssId[i],
					this.m_lanId[i],
					this.m_deviceId[i]
					);
			
			// Look up the DNS name of the requested device.
			String currentDnsName =
				IPPlan.getDnsName(
					currentSystemType,
					currentDeviceType.getDeviceType(),
					this.m_zoneId[i],
					this.m_ssId[i],
					this.m_lanId[i],
					this.m_deviceId[i]
					);

			// The button state is the same for every device in the request, because it depends
			// only on m_returnSelection.
			if (!m_returnSelection)
			{
				buttonsEnabled = false;
				SwdlLogger.warn(FILE, "Standard Get Version - Buttons will not be enabled");
			}
			else
			{
				buttonsEnabled = true;
				SwdlLogger.warn(FILE, "Install-only browse - Buttons will be enabled");
			}

			// On an install-only browse of a device that has a proxy, statusInfo stays null and
			// the device is skipped; only the proxy block below supplies its versions.
			if (m_returnSelection && (currentDeviceType.getDeviceType() != currentDeviceType.getProxyDeviceType()))
			{
				// If this request was a browse from the install window, the device itself
				// is not queried; its versions are obtained from the proxy below.
				SwdlLogger.warn(FILE, "GetVersionController: " + currentDeviceType.getDisplayName() + 
					" info is not included in get version table");
			}
			else
			{			
				// A non-zero status ends the whole run: later devices in the request get no
				// response event, and the Discriminator is sent a null Browse selection.
				statusInfo = verifyDeviceType(currentDnsName, currentDeviceType);

			// Verify that there are no connectivity issues.
			if (statusInfo.getStatus() == 0)
			{
				// viewOnly is the inverse of buttonsEnabled; an install-only browse filters
				// the request by the device type.
				versionsFound = requestVersionInformation(currentDnsName, currentDeviceType, !buttonsEnabled, null, null);
			}
			else
			{
				SwdlLogger.warn(FILE, "GetVersionController: Contacting the device at: " + currentDnsName
					+ " has resulted in an error. " + "\n\nReason: " + statusInfo.getStatusString());
				UIDialog.showErrorDialog(defaultFrame, "Contacting the device at: " + currentDnsName
					+ " has resulted in an error. " + "\n\nReason: " + statusInfo.getStatusString() + "\n\nVerify the IP of the device and check the DNS file if applicable.", false);
				entityToControl = DiscriminatorCtrl.instance();
				entityToControl.addEvent(new SWDLSelectionEvent(null, "Browse"));
				return;
			}
			}

			// A proxy is looked up whenever the proxy type differs, even after the device itself
			// answered, so the proxy table is added to the same packet.
			if (currentDeviceType.getDeviceType() != currentDeviceType.getProxyDeviceType())
			{
				SwdlLogger.warn(FILE, "Requested get version device has a proxy which will be displayed in it's own tab");
				DeviceType proxyDeviceType = DeviceType.instance(currentDeviceType.getProxyDeviceType());
				// Look up the DNS names of the proxy devices; the versions are still
				// requested for the originally requested device type.
				Enumeration allDNSNames = IPPlan.getAllDnsNames(
					currentSystemType,
					proxyDeviceType,
					this.m_zoneId[i],
					this.m_ssId[i],
					this.m_lanId[i]);
				SwdlLogger.warn(FILE, "Searching for first  valid proxy device");
				boolean proxyIsSet = false;
				// Stops at the first proxy that returns versions. Each unreachable proxy shows its
				// own error dialog, and the loop moves on to the next name.
				while (allDNSNames.hasMoreElements() && !proxyIsSet)
				{
					String currentProxyDnsName = (String)allDNSNames.nextElement();
					StatusInfo proxyStatus = verifyDeviceType(currentProxyDnsName, proxyDeviceType);
					// The proxy device was reached and is of the expected type.
					if (proxyStatus.getStatus() == 0)
					{
						if (buttonsEnabled)
						{
							proxyGUIHeader = new String(currentDeviceType.getDisplayName()
								+ " versions obtained from the "
								+ proxyDeviceType.getDisplayName());
						}
						// The header is set only when the buttons are enabled, so on a standard
						// Get Version it is null.
						proxyIsSet = requestVersionInformation(currentProxyDnsName, currentDeviceType, !buttonsEnabled, proxyGUIHeader, proxyDeviceType.getDisplayName());
					}
					else
					{
						SwdlLogger.warn(FILE, "GetVersionController: Contacting the proxy device at: " + currentProxyDnsName
						+ " has resulted in an error. " + "\n\nReason: " + proxyStatus.getStatusString());
						UIDialog.showErrorDialog(defaultFrame, "Contacting the proxy device at: " + currentProxyDnsName
						+ " has resulted in an error. " + "\n\nReason: " + proxyStatus.getStatusString() 
						+"\n\nVerify the IP of the device and check the DNS file if applicable.", false);
					}
				}
				// When no proxy answers, the result from the device itself is kept; when one does,
				// versionsFound becomes true whatever the device returned.
				if (proxyIsSet)
					versionsFound = true;// overwrites previous finding
			}

			// If we do not find any get version information back and we had expected to
			// obtain get version information return and install only browse command to the discrim
			// with a null as the first string. The idea of the protocol is to tell
			// the Discriminator that an error occurred.
			if (!versionsFound && buttonsEnabled)
			{
				entityToControl = DiscriminatorCtrl.instance();
				entityToControl.addEvent(new SWDLSelectionEvent(null, "Browse"));
			}

			SwdlLogger.warn(FILE, "Creating GetVersionRspEvent");
			final GetVersionRspEvent currentEvent =
				new GetVersionRspEvent(
					new Long(this.m_requestId),
					new Boolean(versionsFound)	,
					this.m_showVersionGuiPacket 		);
			SwdlLogger.warn(FILE, "Sending GetVersionRspEvent");
			// One event is sent per device, and they go out in request order as the loop reaches
			// each one.
			PnmEventDistributor.generateEvent(currentEvent, c_pnmActiveObject);
		} // end for every requested device
	} // end run method

	/**
	 * Given a device type, this method will verify whether or not the device located
	 * at the hostId that is passed in is of the type given. The first part of this method
	 * is converting the string name into an IP address. If the DNS lookup request fails a
	 * valid message will be returned back in the StatusInfo object.
	 *
	 * @param hostId The DNS name of the device to contact (e.g. device01.host.example).
	 * It is resolved with IPPlan.resolveDNS.
	 * @param typeToLookFor This is the device type that the method will try to verify.
	 * @return A StatusInfo class containing return information
	 */
	protected StatusInfo verifyDeviceType(
		final String hostId,
		final DeviceType typeToLookFor
		)
	{
		// Any failure to resolve, not just UnknownHostException, gives status -4 and skips the
		// type check.
		String hostIP = new String();
		try
		{
			final String hostDns    = hostId 			;
			hostIP = new String(IPPlan.resolveDNS(hostDns));
		}
		catch (Exception e)
		{
			SwdlLogger.error(FILE, "Can not translate IP address of DNS hostname: " + hostId
				+ ", reason: " + e);
			final StatusInfo statusInfo = new StatusInfo();
			statusInfo.setStatus(-4);
			return statusInfo;
		}
		SwdlLogger.warn(FILE, "Device type passed into the verifyDeviceType method is " + typeToLookFor.getDisplayName());
		final StatusInfo statusInfo = IPDevice.verifySWType(hostIP, typeToLookFor)	;
		return statusInfo;
	}

	/**
	 * This method will perform a getVersion on a device that is identified by
	 * the DNS name passed in as the first parameter. The information returned by the
	 * device is added to the ShowVersionGuiPacket of this controller.
	 *
	 * @param dnsName The DNS name of the device whose versions are to be obtained.
	 * @param deviceType The type of the device whose versions are to be obtained.
	 * @param viewOnly If true, then the ShowVersionGuiPacket will be initialized
	 *						in a way that will lock down the Get Version window buttons.
	 * @param versionDeviceDisplayName If the desired device type's version table entries are
	 *                                 displayed by a different entity a non-null string will
	 *                                 be passed into the parameter.
	 * @param proxyDeviceName If the proxy device ip is given from a different entity a non-null string will
	 *                                 be passed into the parameter.
	 * @return true if version information was obtained
	 */
	protected boolean requestVersionInformation(
		final String dnsName,
		final DeviceType deviceType,
		final boolean viewOnly,
		final String versionDeviceDisplayName,
		final String proxyDeviceName
		)
	{
		SwdlLogger.warn(FILE, "In requestVersionInformation method with dnsName of " + dnsName + " and type " + deviceType.getDisplayName());
		// Begins as true and is cleared by a resolve failure, an empty reply or a DeviceException.
		boolean versionsFound = true;
		Enumeration versionEntries = null;
		String hostIP = null;
		try
		{
			hostIP = IPPlan.resolveDNS(dnsName)	;
		} catch (UnknownHostException e)
		{
			SwdlLogger.error(FILE, dnsName + " could not be resolved either by DNS for DNS Lookup or IP plan.");
			versionsFound = false;
		}

		try
		{
			final String currentDnsName = dnsName ;
			// A name already in m_devicesVisited is skipped but still reports true, so a
			// multi-homed device or a repeated proxy adds only one table.
			if (versionsFound && !this.m_devicesVisited.contains(currentDnsName))
			{
				SwdlLogger.warn(FILE, "Requesting version information for " + currentDnsName);

				if (!viewOnly)
				{
					if (deviceType != null)
					{
						versionEntries = IPDevice.requestVersionInfo(hostIP, deviceType);
					} else
					{
						SwdlLogger.warn(FILE, "Device type passed into requestVersionInformation is NULL, not filtering.");
						versionEntries = IPDevice.requestVersionInfo(hostIP, null);
					}
					
				} else
				{
					// On a standard Get Version the reply is not filtered by the device type.
					versionEntries = IPDevice.requestVersionInfo(hostIP, null);
				}
				// If IPDevice.requestVersionInfo returns null, this line throws
				// NullPointerException, which the DeviceException handler does not catch.
				if (!versionEntries.hasMoreElements())
				{
					versionsFound = false;
					UIDialog.showErrorDialog(
						defaultFrame,
						"The device at IP: " + hostIP + " returned no version information of the type requested.\n\n Aborting Get Version! \n\nCheck the device and try again."
										,false
					)	;
				}
				// An empty reply still adds a table with no rows and no columns, and the name is
				// still marked as visited.
				addToShowVersionGuiPacket(
						dnsName,
						deviceType,
						versionEntries,
						!viewOnly,
						versionDeviceDisplayName,
						proxyDeviceName);

				// The name is recorded only after a successful request, so a host that threw an
				// exception can be tried again later in the same run.
				this.m_devicesVisited.addElement(currentDnsName)	;
			}
		}catch (final DeviceException e)
		{
			SwdlLogger.warn(FILE, "Exception thrown in requestVersionInformation");
			versionsFound = false;
		}

	return 	versionsFound								;
	}	//end requestVersionInformation

	/**
	 * This method will add the versionEntries Enumeration to the ShowVersionGuiPacket
	 * contained in the class. A table is built using the received labels and values
	 * from the versionEntries enumeration.
	 *
	 * @param dnsName The DNS name of the host whose versions are being requested.
	 * @param deviceType The type of the device, or null if unknown.
	 * @param versionEntries An enumeration of NMAVerEntry objects. This collection contains all the
	 * 						 information obtained from the remote device to which this class is communicating.
	 * @param allowHideFreeze true if the Get Version window buttons are enabled.
	 * @param versionDeviceDisplayName Header of the table if the versions were obtained from a proxy.
	 * @param proxyDeviceName Display name of the proxy device, if any.
	 */
	protected void addToShowVersionGuiPacket(
			final String dnsName,
			final DeviceType deviceType,
			final Enumeration versionEntries,
			final boolean allowHideFreeze,
			final String versionDeviceDisplayName,
			final String proxyDeviceName)
	{
		String typeString = new String();
		if(deviceType == null)
		{
			typeString = new String("Unknown device type");
		} else
		{
			typeString = new String(deviceType.getDisplayName());
		}
		SwdlLogger.warn(FILE, "In addToShowVersionGuiPacket method with DNS name of " + dnsName + " and device type of " + typeString);

		// Verify that we are not trying to operate on a null enumeration
		if (versionEntries != null)
		{
			SwdlLogger.warn(FILE, "versionEntries is not null");
			final Vector verTableColumns = new Vector();
			final Vector tableData = new Vector();
			NmaVerEntry currentVerEntry;
			int verEntryColumnSize = 0;

			// The column labels come only from the first entry, and every entry is assumed to have
			// the same number of values.
			if(versionEntries.hasMoreElements())
			{
				currentVerEntry = (NmaVerEntry)(versionEntries.nextElement());
				final Enumeration labelsEnum = currentVerEntry.getVerEntryLabels();
				while (labelsEnum.hasMoreElements())
					verTableColumns.addElement((String)(labelsEnum.nextElement()));

				tableData.addElement(currentVerEntry);
				while (versionEntries.hasMoreElements())
				{
					currentVerEntry =
					(NmaVerEntry)(versionEntries.nextElement());
					tableData.addElement(currentVerEntry);
				}
			}
			verEntryColumnSize = verTableColumns.size();

			final Object[][] displayData = new Object[tableData.size()][verEntryColumnSize];

			for (int i=0; i<tableData.size(); i++)
			{
				final NmaVerEntry curEntry =
					(NmaVerEntry)tableData.elementAt(i);
				int curElement = 0;
				final Enumeration curValues = curEntry.getVerEntryStringValues();
				while (curValues.hasMoreElements())
				{
					final String curString = (String)(curValues.nextElement())		;
					// An entry with more values than the first entry has labels throws
					// ArrayIndexOutOfBoundsException.
					displayData[i][curElement] = curString	;
					curElement++;
				}
			}
			//Set up the table to be added to the packet. From here we have the final
			//displayData for the table, and the header information. All that is needed
			//now is to add the properties for the table.
			this.m_showVersionGuiPacket.addNewTable(
				dnsName,
				deviceType,
				verTableColumns,
				displayData,
				allowHideFreeze,
				1,
				versionDeviceDisplayName,
				proxyDeviceName);
		}
	}

	/**
	* Sets the static PnmActiveObject used to put GetVersionRspEvents on the
	* PnmEventDistributor.
	*/
   public static void setPnmEventListener(PnmActiveObject p_pnmActiveObject)
   {
	SwdlLogger.warn(FILE, "In setPnmEventListener ");
	   // This is static, so it changes the event target for every controller, including any that
	   // are already running.
	   GetVersionController.c_pnmActiveObject = p_pnmActiveObject;
   }

} //end of class GetVersionController
