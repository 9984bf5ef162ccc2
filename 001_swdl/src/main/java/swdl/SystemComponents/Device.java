package swdl.SystemComponents;

import java.util.Enumeration;
import java.util.Hashtable;

import swdl.Bridge.StatusInfo;
import swdl.SWRepository.SWComponent;
import swdl.Util.SwdlLogger;

/**
 * Base for every downloadable device: holds identity, vlan and channel state, and declares the
 * install, transfer and vlan steps each device kind must supply.
 */
public abstract class Device {

	// Unique Device ID for use in database
	protected int m_devId;

	// Name to use in GUI
	protected String m_devAlias;

	protected int m_state;
	protected int m_cause;

	// The vlan from which the device is currently communicating
	protected int m_vlan;

	// The new vlan to which device is being moved
	protected int m_newVlan;

	// File transfer protocol desired for the device
	protected int m_transferProtocol;

	// ID of the instance of this object in the database
	// used for reporting status
	protected String m_instanceId;

	// Channels for this device
	protected Hashtable<String, Channel> m_channels;

	// The current SWComponent for the device
	protected SWComponent m_swComponent;

	// The Lan for this Device
	protected Lan m_lan;

	// The deviceType for this device
	protected DeviceType m_devType;

	// File transfer server for this device
	protected FileTransferServer m_transferServer;

	// Maintain a reference to the task that created
	// this device
	protected Task m_devTask;

	// Maintain a reference to the task group that created
	// this device
	protected int m_taskGroupId;

	// index of boot or isolated SW
	protected int m_verIndex = -1;
	
	// version string corresponding to m_verIndex
	protected String m_verString = null;	

	/**
	 * Evaluated once at class load, so the thread name is whichever thread first loaded Device,
	 * not the thread that logs.
	 */
	private static String FILE = Thread.currentThread().getName()
			+ " Device.java ";

	public static final String SUMMIT_CM_HARDWARE_PLAT = "gcm8000";

	/**
	 * An unknown devType is only logged; m_devType stays null and getDevType will then throw
	 * NullPointerException.
	 */
	public Device(int devId, String devAlias, int devType) {
		// Assign unique Id and alias
		m_devId = devId;
		m_devAlias = devAlias;

		// Assign Device Type
		m_devType = DeviceType.instance(devType);
		if (m_devType == null) {
			SwdlLogger
					.error(FILE, "Device type not found. devType = " + devType);
		}

		// Initialize channels hashtable
		m_channels = new Hashtable<String, Channel>();

		SwdlLogger.warn(FILE, "Creting Device with Id = " + m_devId
				+ " and Alias = " + m_devAlias);

	}

	/**
	 * Leaves the id, alias and device type unset; the caller must set them before getDevType is
	 * used.
	 */
	protected Device() {
		// Initialize channels hashtable
		m_channels = new Hashtable<String, Channel>();

		SwdlLogger.warn(FILE, "Default constructor for Device.");
	}

	/**
	 * Requires m_devType to be non-null, which the default constructor and an unknown type do not
	 * ensure.
	 */
	public int getDevType() {
		return m_devType.getDeviceType();
	}

	public void setInstanceId(String instanceId) {
		m_instanceId = instanceId;
	}

	public String getInstanceId() {
		return m_instanceId;
	}

	/**
	 * An unknown type silently sets m_devType to null here, without the log the constructor
	 * writes.
	 */
	public void setDevType(int devType) {
		m_devType = DeviceType.instance(devType);
	}

	public Lan getLan() {
		return m_lan;
	}

	public void setLan(Lan lan) {
		m_lan = lan;
	}

	/**
	 * Returns null when no channel has that instance id.
	 */
	public Channel getChannel(String id) {
		return m_channels.get(id);
	}

	public int getDevId() {
		return m_devId;
	}

	public void setDevId(int devId) {
		m_devId = devId;
	}

	public String getDevAlias() {
		return m_devAlias;
	}

	public void setDevAlias(String devAlias) {
		m_devAlias = devAlias;
	}

	@Override
	public String toString() {
		return ("Device Id: " + m_devId + " Device Alias: " + m_devAlias
				+ " Device verIndex: " + m_verIndex 
				+ " Device verString: " + m_verString);		
	}

	public int getVlan() {
		return m_vlan;
	}

	public void setVlan(int newVlan) {
		m_vlan = newVlan;
	}

	public int getNewVlan() {
		return m_newVlan;
	}

	public void setNewVlan(int newVlan) {
		m_newVlan = newVlan;
	}

	public void setTransferServer(FileTransferServer transferServer) {
		m_transferServer = transferServer;
	}

	public FileTransferServer getTransferServer() {
		return m_transferServer;
	}

	public int getVerIndex() {
		return m_verIndex;
	}

	public void setVerIndex(int verIndex) {
		this.m_verIndex = verIndex;
	}

	public String getVerString() {
		return m_verString;
	}

	public void setVerString(String verString) {
		this.m_verString = verString;
	}

	/******************************************************************************************************************************************
	 * 
	 * Device Methods
	 */

	public void addChannel(Channel channel) {
		// Channels are keyed by instance id, so a second channel with the same id is refused and
		// the first one kept.
		if (!m_channels.containsKey(channel.getInstanceId())) {
			m_channels.put(channel.getInstanceId(), channel);
		} else {
			SwdlLogger.warn(FILE, "Attempting to add Channel twice "
					+ channel.toString());
		}
	}

	public void removeChannel(Channel channel) {
		// Removal goes by instance id, so any channel object with a matching id removes the stored
		// one.
		if (m_channels.containsKey(channel.getInstanceId())) {
			m_channels.remove(channel.getInstanceId());
		} else {
			SwdlLogger.warn(FILE, "Attempting to remove Channel "
					+ "that does not exist " + channel.toString());
		}
	}

	/**
	 * The Hashtable enumeration is not fail-fast, so channels added or removed while it is walked
	 * may or may not show up.
	 */
	public Enumeration getAllChannels() {
		return m_channels.elements();
	}

	// install on device
	public abstract int doInstall(SWComponent swComp, Task devTask, int transBy, boolean verifyVersion);

	// Utility method to move device to bounce vlan
	public abstract int moveDeviceToVlan(Task parentTask, int vlan, int cause, String enterchecklevel);

	// find control channel for this device
	public abstract int findControlChannel();

	// find vlan to move device to
	// Sets/Updates m_newVlan with vlan found
	public abstract void computeNewVlan(Task parent);

	/**
	 * Expected to set m_verIndex and m_verString for the given component; -1 and null mean not yet
	 * computed.
	 */
	public abstract void computeVerIndex(Task parent,SWComponent swComp);
	
	// Transfer image to device
	public abstract int doTransfer(SWComponent swComp, Task parent,
			int transferProtocol);

	// Contact device and return response
	// Gets vlan from device if needed
	public abstract void contactDevice(Task parent);

	// notification of state change in Api object
	public abstract void apiStateChange(ApiReport report);

	// do rest of processing for finish task
	public abstract int doFinishOnly(Task parent, int resultCode, SWComponent swComponent);

	// do in session check for controlChannel
	// returns : a status info object
	public abstract StatusInfo inSessionCheck();

	// do in session set for controlChannel
	// returns : a status info object
	public abstract StatusInfo inSessionSet();

	// do in session clear for controlChannel
	// returns : a status info object
	public abstract StatusInfo inSessionClear();
}
