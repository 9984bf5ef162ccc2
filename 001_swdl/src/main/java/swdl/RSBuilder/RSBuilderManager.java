package swdl.RSBuilder;

import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.JFrame;

import pnm.util.PnmSnmp;

import swdl.Callbacks.ProgressCbIF;
import swdl.Gui.CentralizedDownloadWindow;
import swdl.Gui.ProgressMonitorConnect;
import swdl.SubsystemValidation.DeviceCollection;
import swdl.SubsystemValidation.DeviceToContact;
import swdl.SubsystemValidation.SubsystemManagerCallbackIF;
import swdl.SubsystemValidation.SubsystemValidationStatus;
import swdl.SubsystemValidation.SubsystemValidationWorker;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.RadioSystem;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.SystemComponents.Zone;
import swdl.Util.ConvSiteIPPlan;
import swdl.Util.HPDIPPlan;
import swdl.Util.IPPlan;
import swdl.Util.IRIPPlan;
import swdl.Util.SimulcastIPPlan;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

//
// Creates a new subsystem object for the zone and site given by a
// SubsystemIdentifier (Site Zone, Site Number, Subsite Number, and Subsystem Type).
//
// The site controllers of the requested site are contacted first to determine
// the actual subsystem type; the subsystem is then built with the matching
// RSBuilder.
//

public class RSBuilderManager
		implements SwdlConstants, SubsystemManagerCallbackIF,
		ProgressCbIF {
	private RSBuilderCallbackIF m_caller;// caller handle for callback
	private SubsystemIdentifier currentSubsystemInfo;

	private int m_reqID;// request ID
	private Integer m_opid;
	private CentralizedDownloadWindow m_ssReturn;
	private SubsystemValidationWorker siteControllerWorker;

	private int Simulcast_SuccessCount = 0;
	private int IR_SuccessCount = 0;
	private int HPD_SuccessCount = 0;
	private int ConvSC_SuccessCount = 0;
	String siteTypeProgressText = "";
	boolean m_bIsDone = false;

	protected static String FILE = "RSBuilderManager.java";

	//
	// Class constructor
	//
	public RSBuilderManager(SubsystemIdentifier subsystemInfo,
			Integer opid, CentralizedDownloadWindow subsystemReturn,
			RSBuilderCallbackIF caller) {
		m_ssReturn = subsystemReturn;
		m_caller = caller;
		currentSubsystemInfo = subsystemInfo;
		setOpID(opid);
	}


	//
	// Creates the subsystem specified by zone & site numbers
	//
	public int CreateSubsystem() {

		RemoveSubsystem();// Delete the subsystem if it already exists

		int status = -1; //0 = success

		HPDIPPlan.setColocatedFlag(false);
		// Host names are resolved before any ping; a name that fails to resolve leaves a null
		// entry in the array, which is still passed on to ping and SNMP.
		String[] siteControllers = findIPs(findHostNames());
		// HPD subsystem with a subsite
		if (currentSubsystemInfo.retrieveSubsystemType().getSsType() == SubSystemType.HPDSITE && currentSubsystemInfo.retrieveSubsite() > 0) {
			for(int i=0; i < siteControllers.length; i++){
				// ping the site controllers
				SwdlLogger.warn(FILE, "CreateSubsystem - check device accessibility(ping).");
				// Any controller that does not answer within 6000 ms marks the HPD site as
				// colocated, and the names are built again under that plan. The loop stops at the
				// first timeout, so a single unreachable controller is enough to switch plans.
				status = PnmSnmp.ping(siteControllers[i], 6000);
				if(status == -1){
					SwdlLogger.debug(FILE, "CreateSubsystem - timeout for: " + siteControllers[i]);
					HPDIPPlan.setColocatedFlag(true);
					siteControllers = findIPs(findHostNames());
					break;
				}
			}
		}

		// determine snmp version
		SwdlLogger.warn(FILE, "checkSnmpVersion for Site Controllers.");
		// The status from the SNMP version check is what the caller gets back unless type
		// detection fails to start; a non-zero value here skips detection entirely.
		status = PnmSnmp.checkSnmpVersion(siteControllers, m_ssReturn);

		// Detection runs asynchronously, so a return of 0 only means it was started; the build
		// itself is triggered later from updateWorkerInfo.
		if (0 == status)
		{
			try {
				// from the specified devices, determine what is the current subsystem type
				DetermineSubsystemType(siteControllers);
			} catch (Exception e) {
				SwdlLogger.warn(FILE, "RSBuilderManager: DetermineSubsystemType returned exception: " + e);
				// A status of 3 means the detection worker could not be started; the ping result
				// stored in status earlier is always overwritten before this point.
				status = 3;
			}
		}
		return status;
	}


	private synchronized void DetermineSubsystemType(String[] siteControllers) throws Exception{
		// determine what is the current subsystem type

		endSybsystemTypeWindow();

		// build required list of attributes
		Vector requiredAttributes = new Vector();
		requiredAttributes.add("Communication Status");

		DeviceCollection deviceSet = new DeviceCollection(
				"DetermineSubsystemType", "DetermineSubsystemType");


		DeviceType sc = null;
		switch (currentSubsystemInfo.retrieveSubsystemType().getSsType()){
		case 0: // SIMULCAST
			initializeSubsystemTypeWindow("Checking SIMULCAST subsystem:\n");
			// populate the device set for known devices to have attempted for the specified subsystem
			sc = DeviceType.instance(DeviceType.SITECONTROLLER);
			// Both the primary and secondary controllers are queried; the display name prefix of
			// each device ID is what updateWorkerInfo matches on to count successes.
			deviceSet.storeDevice(new DeviceToContact(sc.getDisplayName(),
					sc, sc.getDisplayName() + " at " + siteControllers[0],
					siteControllers[0]));
			deviceSet.storeDevice(new DeviceToContact(sc.getDisplayName(),
					sc, sc.getDisplayName() + " at " + siteControllers[1],
					siteControllers[1]));
			break;
		case 1: // IRSITE
			initializeSubsystemTypeWindow("Checking IRSITE subsystem:\n");
			// populate the device set for known devices to have attempted for the specified subsystem
			sc = DeviceType.instance(DeviceType.ISC);
			deviceSet.storeDevice(new DeviceToContact(sc.getDisplayName(),
					sc, sc.getDisplayName() + " at " + siteControllers[0],
					siteControllers[0]));
			deviceSet.storeDevice(new DeviceToContact(sc.getDisplayName(),
					sc, sc.getDisplayName() + " at " + siteControllers[1],
					siteControllers[1]));
			break;
		case 2: // HPD
			initializeSubsystemTypeWindow("Checking HPD subsystem:\n");
			// populate the device set for known devices to have attempted for the specified subsystem
			sc = DeviceType.instance(DeviceType.HPDSC);
			deviceSet.storeDevice(new DeviceToContact(sc.getDisplayName(),
					sc, sc.getDisplayName() + " at " + siteControllers[0],
					siteControllers[0]));
			deviceSet.storeDevice(new DeviceToContact(sc.getDisplayName(),
					sc, sc.getDisplayName() + " at " + siteControllers[1],
					siteControllers[1]));
			break;
		case 3: // CONV
			initializeSubsystemTypeWindow("Checking CONV subsystem:\n");
			// populate the device set for known devices to have attempted for the specified subsystem
			sc = DeviceType.instance(DeviceType.CONVSC);
			deviceSet.storeDevice(new DeviceToContact(sc.getDisplayName(),
					sc, sc.getDisplayName() + " at " + siteControllers[0],
					siteControllers[0]));
			break;
		}

		SwdlLogger.warn(FILE, "RSBuilderManager: Starting subsystem detection process for " + deviceSet.getSize() + " devices.");
		siteControllerWorker = SubsystemValidationWorker.startWorker(
				deviceSet.getdisplayName(), deviceSet,
				requiredAttributes.elements(), this);
		if (null != siteControllerWorker) {
		}
		else
		{
			endSybsystemTypeWindow();
			throw new Exception("Could not initiate subsystem determination process.");
		}
	}

	private void updateSubSystemWorkerInfo(SubSystemType type)
	{
		// Called once the required number of controllers have answered. The window and worker are
		// stopped first so that no further reports cause a second build.
		m_ssReturn.switchSubSystem(currentSubsystemInfo, type);
		endSybsystemTypeWindow();
		siteControllerWorker.abortWorker();

		// continue with the creation of the subsystem with the actual subsystem type
		try {
			StartSubsystemInstance(type);
		} catch (Exception e) {
			endSybsystemTypeWindow();
			m_ssReturn.reportSSBuildFailure("ERROR: Problem starting the subsystem build " +
					"instance! Report - " + e.getMessage());
		}
	}


	@Override
	public synchronized void updateWorkerInfo(String workerID,
			SubsystemValidationStatus v) {
		SwdlLogger.warn(FILE, "RSBuilderManager: RSBuilder worker " + workerID + " reported in status for device " + v.retrieveDeviceID() + "\n");

		String statusDeviceID = v.retrieveDeviceID();
		// getvalue is expected to always hold the required "Communication Status" attribute,
		// because it is the only attribute requested for each device.
		String statusValue = v.getvalue("Communication Status").toString();
		updateSybsystemTypeWindow(statusDeviceID + " has returned status: " + statusValue + "\n");

		SwdlLogger.warn(FILE, "statusDeviceID: " + statusDeviceID + ", statusValue: " + statusValue +
				", hpdSuccessCount: " + HPD_SuccessCount + ", SimulcastSuccessCount: " + Simulcast_SuccessCount +
				", IRSuccessCount: " + IR_SuccessCount + ", ConvSuccessCount: " + ConvSC_SuccessCount);
		// Success counters are never reset in this object, so each manager is meant for a single
		// detection run. Reaching the threshold exactly, 2 for the paired controllers or 1 for
		// conventional, starts the build only once even if more reports arrive.
		if(statusValue.equals("Contacted")){
			// The prefix decides which type is counted, so a controller that answers may select a
			// different type than the one requested; switchSubSystem records that change.
			if(statusDeviceID.startsWith("HPD Site Controller")){
				HPD_SuccessCount ++;
				if (2 == HPD_SuccessCount) {
					updateSubSystemWorkerInfo(SubSystemType.instance(SubSystemType.HPDSITE));
				}
			}else if(statusDeviceID.startsWith("Multisite Controller")){
				Simulcast_SuccessCount ++;
				if (2 == Simulcast_SuccessCount) {
					updateSubSystemWorkerInfo(SubSystemType.instance(SubSystemType.SIMULCAST));
				}
			}else if(statusDeviceID.startsWith("Repeater Site Controller")){
				IR_SuccessCount ++;
				if (2 == IR_SuccessCount) {
					updateSubSystemWorkerInfo(SubSystemType.instance(SubSystemType.IRSITE));
				}
			}else if(statusDeviceID.startsWith("Conventional Site Controller")){
				ConvSC_SuccessCount ++;
				if (1 == ConvSC_SuccessCount) {
					updateSubSystemWorkerInfo(SubSystemType.instance(SubSystemType.CONVSITE));
				}
			}
		}
	}

	@Override
	public synchronized void WorkerComplete(String workerID) {
		SwdlLogger.warn(FILE, "RSBuilderManager: In WorkerComplete method for worker id: " + workerID);
		// ensure the complete method is only called once
		if (m_bIsDone){
			return;
		}
		// check to make sure that the subsystem type has not been determined
		if (Simulcast_SuccessCount != 2 && IR_SuccessCount != 2 && HPD_SuccessCount != 2 && ConvSC_SuccessCount != 1) {
			m_bIsDone = true;

			// if only one device reported in then specify that for error report
			if(Simulcast_SuccessCount == 1 || IR_SuccessCount == 1 || HPD_SuccessCount == 1){
				m_ssReturn
				.reportSSBuildFailure("Only one site controller was found when determining the subsystem type!\n\n" + siteTypeProgressText);
			}else{
				// the progress text collected so far is appended to the error report
				try {
					m_ssReturn
					.reportSSBuildFailure("No site controllers were found when determining the subsystem type!\n\n" + siteTypeProgressText);
				} catch (Exception e) {
					SwdlLogger.warn(FILE, "RSBuilderManager: In WorkerComplete method, caught exception - " + e);
				}
			}
		}
		endSybsystemTypeWindow();
	}



	//
	// Delete the subsystem specified by the zone and site attributes
	//
	private void RemoveSubsystem() {
		Zone zone = RadioSystem.instance().getZone(
				String.valueOf(currentSubsystemInfo.retrieveZone()));
		// A zone that is missing means there can be no subsystem to remove; the zone itself is
		// never removed.
		if (null == zone) {
			return; // no zone object exists, so therefore there is no
			// subsystem
		}

		SubSystem subsystem = zone.getSubSystem(String
				.valueOf(currentSubsystemInfo.retrieveSite()));
		if (null != subsystem) {
			zone.removeSubSystem(subsystem);
		}
		return;
	}


	private void StartSubsystemInstance(SubSystemType type) throws Exception {
		SwdlLogger.warn(FILE, "RSBuilderManager: StartSubsystemInstance");
		RadioSystem radiosys = RadioSystem.instance();
		try {
			// create the requested IRSite subsystem
			if (type.getSsType() == SubSystemType.IRSITE) {
				// The operation ID is unboxed here, so a null opid passed to the constructor would
				// fail at this point and not earlier.
				RSBuilder Builder = new IRSiteSnmpRSBuilder(currentSubsystemInfo,RadioSystem.instance(),m_caller, getOpID().intValue());
				// Create the zone if it does not already exist
				Zone zone = radiosys.getZone(String
						.valueOf(currentSubsystemInfo.retrieveZone()));
				// The zone is created only when it is absent, so a zone that already exists keeps
				// its other subsystems.
				if (null == zone)
					Builder.buildZone(currentSubsystemInfo.retrieveZone(),
							"Zone " + currentSubsystemInfo.retrieveZone());

				int reqID = Builder.buildSubSystem(currentSubsystemInfo.retrieveSite(),
						"Site " + currentSubsystemInfo.retrieveSite(), 1, currentSubsystemInfo);
				setReqID(reqID);
			}

			// create the requested Simulcast subsystem
			else if (type.getSsType() == SubSystemType.SIMULCAST) {
				RSBuilder Builder = new SCSiteSnmpRSBuilder(currentSubsystemInfo, RadioSystem
						.instance(), m_caller, getOpID().intValue());
				// Create the zone if it does not already exist
				Zone zone = radiosys.getZone(String
						.valueOf(currentSubsystemInfo.retrieveZone()));
				if (null == zone)
					Builder.buildZone(currentSubsystemInfo.retrieveZone(), "Zone "
							+ currentSubsystemInfo.retrieveZone());

				int reqID = Builder.buildSubSystem(currentSubsystemInfo.retrieveSite(),
						"Site " + currentSubsystemInfo.retrieveSite(),
						0, currentSubsystemInfo);
				setReqID(reqID);
			}

			// create the requested HPD subsystem
			else if (type.getSsType() == SubSystemType.HPDSITE) {
				RSBuilder Builder = new HPDSiteSnmpRSBuilder(currentSubsystemInfo, RadioSystem
						.instance(), m_caller, getOpID().intValue());
				// Create the zone if it does not already exist
				Zone zone = radiosys.getZone(String
						.valueOf(currentSubsystemInfo.retrieveZone()));
				if (null == zone)
					Builder.buildZone(currentSubsystemInfo.retrieveZone(), "Zone "
							+ currentSubsystemInfo.retrieveZone());

				int reqID = Builder.buildSubSystem(currentSubsystemInfo.retrieveSite(),
						"Site " + currentSubsystemInfo.retrieveSite(),
						2, currentSubsystemInfo);
				setReqID(reqID);
			}
			// create the requested Conventional subsystem
			else if (type.getSsType() == SubSystemType.CONVSITE) {
				RSBuilder Builder = new ConvSiteSnmpRSBuilder(currentSubsystemInfo, RadioSystem.instance(), m_caller, getOpID());
				// Create the zone if it does not already exist
				Zone zone = radiosys.getZone(String
						.valueOf(currentSubsystemInfo.retrieveZone()));
				if (null == zone)
					Builder.buildZone(currentSubsystemInfo.retrieveZone(),"Zone " + currentSubsystemInfo.retrieveZone());
				int reqID = Builder.buildSubSystem(currentSubsystemInfo.retrieveSite(),"Site " + currentSubsystemInfo.retrieveSite(),
						3, currentSubsystemInfo);
				setReqID(reqID);
			}
		}

		catch (RSBuilderException e) {
			// The builder error is wrapped so that updateSubSystemWorkerInfo reports only its
			// message to the window.
			throw new Exception(e.getMessage());
		}
	}

	private String[] findHostNames(){
		String[] hostNames = null;
		int zoneId = currentSubsystemInfo.retrieveZone();
		int siteId = currentSubsystemInfo.retrieveSite();
		int subsiteId = currentSubsystemInfo.retrieveSubsite();

		// host names of the primary (1) and secondary (2) site controllers
		switch (currentSubsystemInfo.retrieveSubsystemType().getSsType()) {

		case 0: // SIMULCAST
			hostNames = new String[2];
			hostNames[0] = SimulcastIPPlan.getDnsName(1,zoneId,siteId,subsiteId,1);
			hostNames[1] = SimulcastIPPlan.getDnsName(1,zoneId,siteId,subsiteId,2);
			break;

		case 1: // IRSITE
			hostNames = new String[2];
			hostNames[0] = IRIPPlan.getDnsName(3,zoneId,siteId,1);
			hostNames[1] = IRIPPlan.getDnsName(3,zoneId,siteId,2);
			break;

		case 2: // HPD

			hostNames = new String[2];
			hostNames[0] = HPDIPPlan.getDnsName(5,zoneId,siteId,subsiteId,1);
			hostNames[1] = HPDIPPlan.getDnsName(5,zoneId,siteId,subsiteId,2);
			break;

		case 3: // CONV
			hostNames = new String[1];
			hostNames[0] = ConvSiteIPPlan.getDnsName(7,zoneId,siteId,1);
			break;
		}

		// An unknown subsystem type returns null, and findIPs would then throw when it reads the
		// array length.
		return hostNames;
	}

	// find IPs for the specified device pair
	private static String[] findIPs(String[] siteControllers){

		// The output array keeps the same positions as the input, so a name that is null or does
		// not resolve leaves a null in that position.
		String[] ipAddresses = new String[siteControllers.length];
		for(int i = 0; i < siteControllers.length; i ++){
			if(siteControllers[i] != null){
				// lookup IP
				try {
					ipAddresses[i] = IPPlan.resolveDNS(siteControllers[i]);
				} catch (UnknownHostException e) {
					SwdlLogger.warn(FILE, "RSBuilderManager: findIPs returned exception for hostname" + siteControllers[i] + " - " + e);
					ipAddresses[i] = null;
				}
			}

		}
		return ipAddresses;
	}

	// no implementation ...needed
	@Override
	public void go(){}


	public int getZoneID() {
		return currentSubsystemInfo.retrieveZone();
	}

	public int getSiteID() {
		return currentSubsystemInfo.retrieveSite();
	}

	public int getReqID() {
		return m_reqID;
	}

	//
	// Set/Get the request and operation IDs
	//
	private void setReqID(int reqID) {
		m_reqID = reqID;
	}

	public Integer getOpID() {
		return m_opid;
	}

	private void setOpID(Integer opid) {
		m_opid = opid;
	}

	private void endSybsystemTypeWindow(){
		// Sets the progress monitor to done and stops the worker; this may be called several times
		// without harm.
		m_bIsDone = true;
		if ( siteControllerWorker != null ){
			siteControllerWorker.abortWorker();
		}
	}


	private void updateSybsystemTypeWindow(String descriptionOfAction){
		// append the input string to the current window text
		siteTypeProgressText = siteTypeProgressText.concat(descriptionOfAction);
	}

	private void initializeSubsystemTypeWindow(String introductoryText){
		if(null != introductoryText){
			siteTypeProgressText = introductoryText;
		}else{
			siteTypeProgressText = "";
		}

		// Clears the done flag before the monitor opens, so it shows progress until detection
		// ends.
		m_bIsDone = false;
		// open the progress monitor connection
		ProgressMonitorConnect.invoke(this);
	}

	private String getSubsystemTypeWindowText(){
		if(null != siteTypeProgressText){
			return siteTypeProgressText;
		}
		return "";
	}

	//-------------------------------------
	// Interface methods for ProgressCbIF
	//-------------------------------------

	@Override
	public JFrame getFrame() {
		return m_ssReturn;
	}

	@Override
	public int getCurrent() {
		// constant progress value
		return 1;
	}

	@Override
	public int getLengthOfTask() {
		// SNMP timeout in seconds
		int progressLength = PnmSnmp.getTimeOut()/1000;

		// sum the timeout over the initial attempt and all retries
		int retries = PnmSnmp.getRetries();

		int total = 0;
		int multiplier = 1;
		// The timeout doubles on each attempt. For example, with a 5 s timeout and 2 retries the
		// total is 5 + 10 + 20 = 35 seconds.
		for(int i=0; i <= retries; i+=1){
			total+=multiplier*progressLength;
			multiplier = multiplier*2; // increase timeout by factor of 2
		}
		return total;
	}

	@Override
	public String getMessage() {
		return getSubsystemTypeWindowText();
	}

	@Override
	public boolean isDone() {
		return m_bIsDone;
	}

	@Override
	public void stop() {
		// A cancel that arrives after detection has finished reports nothing.
		if(!isDone()){
			endSybsystemTypeWindow();
			m_ssReturn
			.reportSSBuildFailure("The connect attempt to the selected Site was canceled.");
		}
	}
}
