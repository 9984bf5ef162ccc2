package swdl.Bridge;

import java.util.Enumeration;
import java.util.Vector;

import pnm.ui.UIDialog;

import swdl.Gui.ShowVersionGuiPacket;
import swdl.SystemComponents.DeviceException;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.IPDevice;
import swdl.SystemComponents.NmaVerEntry;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * The PurgeVersionController will be called when the user requests that a particular
 * row be purged from the table. The host chosen by the user for this table will be
 * the device that gets purged, and the index of the table that was selected will
 * be the version that is cleared from the table. This controller will synchronously
 * get the results of the operation and proceed to update the window associated
 * with the ShowVersionGuiPacket that was sent in as a parameter.
 *
 */
public class PurgeVersionController extends Thread implements SwdlConstants
{
	/**
	 * Evaluated when the class loads, so the logged thread name is the loading thread's, not the
	 * purge thread's.
	 */
	protected static String FILE = Thread.currentThread().getName() + ": PurgeVersionController.java";

	/** The Gui Packet containing the host information, the table header and the
	 * window to be updated */
	protected ShowVersionGuiPacket m_guiPacket;

	/** A String containing the hostId (usually a DNS name of a device to be
	 * communicated with) */
	protected String m_hostId				;

	/** The Integer index of the entry that will be purged from the table. */
	protected Integer m_versionIndex		;

	/** The table header for the table to be updated once the purge completes
	 * successfully */
	protected String m_tableHeader	;

	/**
	 * Logs an error if the default constructor is called.
	 */
	protected PurgeVersionController()
	{
		SwdlLogger.error(FILE, "In default constructor for PurgeVersionController. Default constructor shouldn't be called.");
	}

	/**
	 * Factory method to request a versions entry to be purged.
	 *
	 * @param guiPacket The Gui Packet that contains information to obtain get version status of
	 * 					a device.
	 * @param hostId A String containing the hostId (usually a DNS name of a device to be
	 * 				communicated with)
	 * @param versionIndex An Integer representing the index of the entry to be deleted.
	 * @param tableHeader A String containing the table header subject of the purge call.
	 */
	public static void purgeVersion(final ShowVersionGuiPacket guiPacket, final String hostId ,
									final Integer versionIndex, final String tableHeader)
	{
		SwdlLogger.warn(FILE, "In method purgeVersion with hostId of " + hostId +
			", versionIndex of " + versionIndex + ", and table header of " +
			 tableHeader);

		PurgeVersionController purgeVersionController =
			new PurgeVersionController(guiPacket, hostId, versionIndex, tableHeader);

		purgeVersionController.start() ;
	}

	/**
	 * Saves the parameters for the purge request.
	 * @param guiPacket The Gui Packet that contains information to obtain get version status of
	 * 					a device.
	 * @param p_hostId A String containing the hostId (usually a DNS name of a device to be
	 * 				communicated with)
	 * @param p_versionIndex An Integer representing the index of the entry to be deleted.
	 * @param p_tableHeader A String containing the table header subject of the purge call.
	 */
	protected PurgeVersionController(
			final ShowVersionGuiPacket guiPacket,
			final String p_hostId,
			final Integer p_versionIndex,
			final String p_tableHeader)
	{
		SwdlLogger.warn(FILE, "In constructor with requestId ");

		this.m_guiPacket = guiPacket;
		this.m_hostId = p_hostId;
		this.m_versionIndex = p_versionIndex;
		this.m_tableHeader = p_tableHeader;
	} // end contstuctor


	/**
	 * The run method associated with the thread the PurgeVersionController runs on.
	 *
	 * This will obtain the outcome of a synchronous purge request and display that
	 * outcome to the user. If there are no problems with the device being contacted
	 * then a getVersion call will be made to the device to fill in the table with
	 * the most up-to-date entries.
	 */
	public void run()
	{
		SwdlLogger.warn(FILE, "In run method of PurgeVersionController thread");
		// This same flag also carries the purge result: it is false if the user declined or the
		// purge threw.
		boolean warningDialogDisplayed = true;

		warningDialogDisplayed = displayWarningDialog();
		if (warningDialogDisplayed)
		{
			try
			{
				SwdlLogger.warn(FILE, "Performing purge on host with id " + this.m_hostId +
					", and version index of " + this.m_versionIndex);

				// The host id is passed to the device as given, without resolving it through the
				// IP plan first.
				IPDevice.purgeVersionInfo(this.m_hostId, this.m_versionIndex);
			}
			catch (DeviceException e)
			{
				SwdlLogger.error(FILE, "DeviceException received after calling " +
					"IPDevice.purgeVersionInfo with hostId of " + this.m_hostId +
					", and versionIndex of " + this.m_versionIndex);
				UIDialog.showErrorDialog(this.m_guiPacket, e.getMessage(), true);
				warningDialogDisplayed = false;
			}
		}

		if (warningDialogDisplayed)
			updateTable();
		// Whatever happens we have to unlock the window to allow the user
		// to continue performing tasks.
		this.m_guiPacket.unlockWindow();
		this.m_guiPacket.showWindow();
	} // end run method.

	/**
	 * This method updates the table displayed to the user using the information
	 * retrieved from the remote device after the purge.
	 */
	protected void updateTable()
	{
		boolean operationSuccessful = true;
		Enumeration versionEntries = null;
		try
		{
			SwdlLogger.warn(FILE, "Performing version request on host with id " + this.m_hostId);
			DeviceType optionalDeviceType = m_guiPacket.getCurrentDeviceType();
			// The reply is filtered by the packet's current device type only when getReturnType is
			// true; otherwise every entry is returned.
			if( m_guiPacket.getReturnType())
			{
				versionEntries = IPDevice.requestVersionInfo( this.m_hostId, optionalDeviceType);
			}
			else
			{				
				versionEntries = IPDevice.requestVersionInfo( this.m_hostId, null);
			}
		} catch (DeviceException e)
		{
			SwdlLogger.error(FILE, "DeviceException caught in updateTable: " + e.getMessage());
			UIDialog.showErrorDialog(this.m_guiPacket, "Purge successful but device could not\n" +
				"be contacted to refresh window.", true);
			operationSuccessful = false;
		}
		// A null reply is treated the same as a failed request, and the table is left unchanged.
		if (versionEntries == null || operationSuccessful != true)
		{
			// Don't want to do anything with the table. Return.
			return;
		}
		int rowIndex = 0, columnIndex = 0;
		final Vector tableData = new Vector();
		NmaVerEntry currentVerEntry;
		final Enumeration labelsEnum;
		if(versionEntries.hasMoreElements())
		{
			currentVerEntry = (NmaVerEntry)(versionEntries.nextElement());
			labelsEnum = currentVerEntry.getVerEntryLabels();
			// Only the first entry's labels are counted to get the column width; an entry with
			// more values than that throws ArrayIndexOutOfBoundsException below.
			while (labelsEnum.hasMoreElements())
			{
				labelsEnum.nextElement();
				columnIndex++;
			}

			rowIndex++;
			tableData.addElement(currentVerEntry);
			while (versionEntries.hasMoreElements())
			{
				currentVerEntry =
					(NmaVerEntry)(versionEntries.nextElement());
				tableData.addElement(currentVerEntry);
				rowIndex++;
			}
		}
		// An empty reply gives a 0 by 0 array, and the table is still updated, which clears it.
		final Object[][] updateTableData = new Object[rowIndex][columnIndex];
		for (int i=0; i<rowIndex; i++)
		{
			final NmaVerEntry curEntry =
				(NmaVerEntry)tableData.elementAt(i);
			int curElement = 0;
			final Enumeration curValues = curEntry.getVerEntryStringValues();
			while (curValues.hasMoreElements())
			{
				final String curString = (String)(curValues.nextElement())		;
				updateTableData[i][curElement] = curString	;
				curElement++;
			}
		}
		m_guiPacket.updateTable(this.m_tableHeader, updateTableData);
	} // end updateTable

	/**
	 * Display warning dialog for purging a version from the version table.
	 */
	protected boolean displayWarningDialog()
	{

		final String  message = "Purging an entry in the Version table can\n"			+
								"have serious adverse effects on the system\n"			+
								"if the version is in use or is scheduled\n"			+
								"to be installed. Do you want to continue\n"			+
								"with the Purge?"				;

		// The return value is the user's choice, not whether a dialog was shown; false skips both
		// the purge and the refresh.
		return UIDialog.showConfirmDialog(this.m_guiPacket, message);

	}	// end of displayWarningDialog method

} // end class PurgeVersionController
