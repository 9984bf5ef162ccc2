/*
 * Turns a software download request into a registered operation. The request either targets a
 * subsystem the radio system already knows or, for the "ServiceShopWindow" type, waits for an
 * asynchronous subsystem build that reports back through buildRequestComplete. Both paths end in
 * buildOperation, which checks the subsystem, claims its session flags when needed, attaches
 * transfer and/or install transactions to one job and hands the operation to the operations
 * manager. Outcomes go out as "CR_OP_STAT" events through the event distributor, with the bridge
 * as source. The pending-build map is the state shared between createOperation and the builder's
 * completion callback, and both guard it by synchronizing on the map itself.
 */
package swdl.Bridge;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import pnm.ui.UIConstants;
import pnm.ui.UIDialog;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Bridge.events.OperationStatusEvent;
import swdl.Gui.MainDownloadWindow;
import swdl.Gui.ProgressUpdateGuiPacket;
import swdl.Operations.Job;
import swdl.Operations.Operation;
import swdl.Operations.OperationsManager;
import swdl.RSBuilder.RSBuilder;
import swdl.RSBuilder.RSBuilderCallbackIF;
import swdl.RSBuilder.RSBuilderException;
import swdl.RSBuilder.SrvcShopSnmpRSBuilder;
import swdl.RSBuilder.SubsystemIdentifier;
import swdl.SWRepository.SWComponent;
import swdl.SystemComponents.RadioSystem;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.Zone;
import swdl.Transactions.DoInstall;
import swdl.Transactions.DoTransfer;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * Lazily created singleton, and also the callback target given to each service-shop subsystem
 * builder.
 */
public class CreateOpController implements SwdlConstants, RSBuilderCallbackIF {
    /**
     * Source tag passed to every log call.
     */
    protected static String FILE = "CreateOpController.java";

    protected static CreateOpController c_instance = null;
    /**
     * Maps an RSBuilder request id to the operation data waiting on that build. Entries are added
     * when a build starts, removed when it completes, and put back when the result is pending or
     * the site count is not yet reached.
     */
    protected Hashtable<Integer, OperationData> m_pendingBuildRequests;
    /**
     * Parent frame for the session-check dialogs; its icon is set in the constructor.
     */
    protected JFrame defaultFrame = new JFrame();
    /**
     * Builder for the most recent service-shop request; each such request replaces it with a new
     * one.
     */
    private RSBuilder theRSBuilder;

    protected CreateOpController() {
        m_pendingBuildRequests = new Hashtable<>();

        // The icon file is read from the shared UI images directory.
        ImageIcon image = new ImageIcon(UIConstants.IMAGES_DIR + "sw_download_32.gif");
        defaultFrame.setIconImage(image.getImage());
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static CreateOpController instance() {
        if (c_instance == null)
            c_instance = new CreateOpController();

        return c_instance;
    }

    /**
     * Returns 1 when the operation was built or its subsystem build was started, and 0 on failure.
     * devTypes and versionOfFilesets must be parallel arrays of equal length. Not every 0 return
     * sends an error event: an unknown subsystem on the direct path returns 0 silently.
     */
    public int createOperation(String ssType, int operationId, String ipAddress, int zoneId, int siteId, int[] devTypes, SWComponent[] versionOfFilesets, int operationType,
            String description) {
        if (ssType.equals("ServiceShopWindow"))
            SwdlLogger.warn(FILE, "Inside createOperation for an Off-line Swdl operation with - IP = " + ipAddress + " devicetype "
                    + devTypes[0] + " and opId = " + operationId);
        else
            SwdlLogger.warn(FILE, "Inside createOperation with - Op Id " + operationId + "ZoneId " + zoneId + "SiteId " + siteId);
        OperationData opData = new OperationData();
        opData.operationId = operationId;
        opData.operationType = operationType;
        opData.ssType = ssType;
        int isValid = 1;

        // Mismatched arrays, e.g. two device types but one fileset, send error code 1 and stop
        // before anything is stored.
        if (devTypes.length != versionOfFilesets.length) {
            PnmEventDistributor.generateEvent(createErrorEvent(operationId, 1), SwdlBridge
                    .instance());
            return 0;
        }

        if (isValid != 0) {

            opData.versionOfFilesets = versionOfFilesets;
            opData.devTypes = devTypes;

            // One site per operation, so the zone and site lists each hold the single given id.
            opData.numberOfSitesInOperation = 1;
            opData.zoneIdList = new int[opData.numberOfSitesInOperation];
            opData.siteIdList = new int[opData.numberOfSitesInOperation];
            for (int i = 0; i < opData.numberOfSitesInOperation; i++) {
                opData.zoneIdList[i] = zoneId;
                opData.siteIdList[i] = siteId;
            }

            // Counts sites whose subsystem is ready; the operation is built once this equals
            // numberOfSitesInOperation.
            opData.numberOfReadySites = 0;
            RadioSystem rs = RadioSystem.instance();
            if (ssType.equals("ServiceShopWindow")) {
                // Only the first device type goes to the builder, so the subsystem is built for
                // devTypes[0].
                theRSBuilder = new SrvcShopSnmpRSBuilder(ipAddress, opData.devTypes[0], rs, this);
                try {
                    SwdlLogger.warn(FILE, "Building an Off-line Swdl Subsystem with IP Adddress " + ipAddress
                            + " and for device type " + devTypes[0] + " . \n");

                    SubsystemIdentifier s1;

                    // The subsystem to build is identified by zone and site, with 0 as the third
                    // value.
                    s1 = new SubsystemIdentifier(zoneId, siteId, 0);

                    int requestId;
                    // The lock is held across both the build call and the put. A completion
                    // arriving on another thread therefore blocks in buildRequestComplete until
                    // the entry is stored and can be found by its request id.
                    synchronized (m_pendingBuildRequests) {

                        requestId = theRSBuilder.buildSubSystem(siteId, "IP: " + ipAddress, 4, s1);
                        SwdlLogger.warn(FILE, "Building an Off-line Swdl Subsystem started with requestId " + requestId);
                        m_pendingBuildRequests.put(new Integer(requestId), opData);
                        m_pendingBuildRequests.notify();
                        System.out.print("Request ID " + Integer.toString(requestId) + " put into the hashtable\n");
                    }
                    // Returns 1 at once; the operation itself is built later, when the builder
                    // reports success.
                    return 1;

                } catch (RSBuilderException e) {
                    // A builder failure is reported with error code 5, the same code used when a
                    // finished build fails.
                    SwdlLogger.error(FILE, e.toString());
                    PnmEventDistributor.generateEvent(createErrorEvent(opData.operationId, 5),
                            SwdlBridge.instance());
                    return 0;
                }
            } else {
                // Direct path: the subsystem must already be present in the radio system.
                SubSystem ss = rs.getSubSystem(zoneId, siteId);

                if (ss == null) {
                    return 0;
                }

                // With one site in the operation, this raises the ready count from 0 to 1, so the
                // check below passes and the operation is built immediately.
                opData.numberOfReadySites++;
                if (!(opData.numberOfSitesInOperation == opData.numberOfReadySites)) {
                    return 0;
                }

                buildOperation(opData);
            }

        }

        return 1;
    }

    /**
     * Failure event data is the operation id, status 0 and the error code. The success event sent
     * from buildOperation carries status 1 and a progress packet instead.
     */
    protected PnmEvent createErrorEvent(int operationId, int errorCode) {
        SwdlLogger.error(FILE, "Error creating operation :" + operationId + " and Error Code :" + errorCode);
        Object[] eventData = new Object[3];
        eventData[0] = new Integer(operationId);
        eventData[1] = new Integer(0);
        eventData[2] = new Integer(errorCode);
        return new PnmEvent("CR_OP_STAT", eventData);
    }

    /**
     * Steps run in order. isValid drops to 0 at the first failure, which sends one error event and
     * skips every later step, so at most one status event goes out per call.
     */
    protected void buildOperation(OperationData opData) {
        SwdlLogger.warn(FILE, "Inside buildOperation with opId :" + opData.operationId);

        int isValid = 1;

        Operation op = new Operation(opData.operationId, opData.operationType);

        RadioSystem rs = RadioSystem.instance();

        // Only the first zone and site are used, matching the single-site lists set up in
        // createOperation.
        SubSystem ss = rs.getSubSystem(opData.zoneIdList[0], opData.siteIdList[0]);

        if (ss == null) {
            SwdlLogger.error(FILE, "COC_BO1: No such SubSystem :" + opData.zoneIdList[0] + " " + opData.siteIdList[0]);

            PnmEventDistributor.generateEvent(createErrorEvent(opData.operationId, 8),
                    SwdlBridge.instance());
            isValid = 0;
        }

        if (isValid == 1) {
            // Off-line operations skip the session-flag claim. All others must claim the flags
            // before any job is built, and a failed claim sends error code 12.
            if (opData.ssType.compareTo("ServiceShopWindow") != 0) { // We'll skip this check if its an
                                                                       // Off-line-swdl
                if (doInSessionChecks(ss) == 0) {
                    SwdlLogger.warn(FILE, "COC_BO2: Subsystem insession flags set has failed, operation will not continue");

                    PnmEventDistributor.generateEvent(createErrorEvent(opData.operationId, 12),
                            SwdlBridge.instance());
                    isValid = 0;
                }
            } else
                SwdlLogger.warn(FILE, "Skipping in session check for an Off-line Swdl operation");
        }

        if (isValid != 0) {
            SwdlLogger.warn(FILE, "Attempt to build Operation-Job-Tr");
            // One job ties the operation to the subsystem and its zone, and it is the operation's
            // only target.
            Job job = new Job(op, ss, rs.getZone(String.valueOf(opData.zoneIdList[0])));
            Vector jobList = new Vector();
            jobList.addElement(job);
            op.addTargets(jobList);

            // Type 1 is transfer only, 2 is install only, and 3 is transfer then install. The
            // transaction order in the job follows the order of the addTransaction calls.
            switch (opData.operationType) {
                case 1:
                    DoTransfer t = new DoTransfer(opData.operationId, job, opData.versionOfFilesets);
                    job.addTransaction(t);
                    break;
                case 2:
                    DoInstall i = new DoInstall(opData.operationId, job, opData.versionOfFilesets);
                    job.addTransaction(i);
                    break;
                case 3:
                    DoTransfer transfer = new DoTransfer(opData.operationId, job, opData.versionOfFilesets);
                    DoInstall install = new DoInstall(opData.operationId, job, opData.versionOfFilesets);
                    job.addTransaction(transfer);
                    job.addTransaction(install);
                    break;
                // Any other type sends error code 6 and leaves the operation unregistered.
                default:
                    PnmEventDistributor.generateEvent(createErrorEvent(opData.operationId, 6),
                            SwdlBridge.instance());
                    isValid = 0;
            }
        }

        // If the operations manager refuses the operation, error code 7 is sent and no success
        // event follows.
        if ((isValid == 1) && !OperationsManager.instance().addOperation(op)) {
            PnmEventDistributor.generateEvent(createErrorEvent(opData.operationId, 7),
                    SwdlBridge.instance());
            isValid = 0;
        }

        // On success, a progress packet holding the operation id, its type, the subsystem and the
        // device types travels as the third element of the status event.
        if (isValid == 1) {
            SwdlLogger.warn(FILE, " Subsystem has been confirmed and operation will now continue");
            Object eventData[] = new Object[1];
            eventData[0] = new Integer(opData.operationId);
            ProgressUpdateGuiPacket progressUpdateGuiPacket = new ProgressUpdateGuiPacket(SwdlBridge.instance(), eventData, opData.operationId,
                    opData.operationType, ss, opData.devTypes);
            SwdlLogger.warn(FILE, "Progress Update window built and contacting bridge class");
            Object[] data = new Object[3];
            data[0] = new Integer(opData.operationId);
            data[1] = new Integer(1);
            data[2] = progressUpdateGuiPacket;

            PnmEventDistributor.generateEvent(new PnmEvent("CR_OP_STAT", data), SwdlBridge.instance());
        }
    }

    /**
     * Removes the waiting operation data first, so a duplicate or unknown request id finds nothing
     * and is only logged.
     */
    @Override
    public void buildRequestComplete(int requestId, int resultCode) {
        SwdlLogger.warn(FILE, "Inside buildRequestComplete");
        OperationData opData;
       
        synchronized (m_pendingBuildRequests) {
        	 opData = m_pendingBuildRequests.remove(new Integer(requestId));
             m_pendingBuildRequests.notify();
        }
        
        if (opData != null) {
            switch (resultCode) {
                // Success raises the ready count. When it reaches the number of sites the
                // operation is built; otherwise the data is put back to wait for more builds.
                case 0:
                    SwdlLogger.warn(FILE, "Successful subsystem build for requestId = " + requestId + " and opId "
                            + opData.operationId);

                    opData.numberOfReadySites++;

                    if (opData.numberOfReadySites == opData.numberOfSitesInOperation) {
                        buildOperation(opData);
                    } else {

                        synchronized (m_pendingBuildRequests) {
                            m_pendingBuildRequests.put(new Integer(requestId), opData);
                            m_pendingBuildRequests.notify();
                        }
                    }
                    break;
                // Result -3 (unconfigured channels or subsites) sends error code 11 and removes
                // the partly built subsystem from its zone.
                case -3:
                    PnmEventDistributor
                            .generateEvent(createErrorEvent(opData.operationId, 11),
                                    SwdlBridge.instance());
                    SwdlLogger.warn(FILE, "Unconfigured Channels and/or Subsites detected in "
                            + " subsystem " + opData.siteIdList[0] + " build for opId " + opData.operationId);

                    SwdlLogger.warn(FILE, "Removing failed subsystem " + opData.siteIdList[0]);
                    Zone op_zone = RadioSystem.instance().getZone(String.valueOf(opData.zoneIdList[0]));
                    SubSystem ss = op_zone.getSubSystem(String.valueOf(opData.siteIdList[0]));
                    if (ss != null)
                        op_zone.removeSubSystem(ss);
                    else
                        SwdlLogger.warn(FILE, " Attempt to remove failed subsystem failed because the subsystem does not exist.");
                    break;
                // Result -1 sends error code 5 and removes the failed subsystem the same way.
                case -1:
                    PnmEventDistributor.generateEvent(createErrorEvent(opData.operationId, 5),
                            SwdlBridge.instance());
                    SwdlLogger.warn(FILE, "Removing failed subsystem " + opData.siteIdList[0]);
                    op_zone = RadioSystem.instance().getZone(String.valueOf(opData.zoneIdList[0]));
                    ss = op_zone.getSubSystem(String.valueOf(opData.siteIdList[0]));
                    if (ss != null)
                        op_zone.removeSubSystem(ss);
                    else
                        SwdlLogger.warn(FILE, " Attempt to remove failed subsystem failed because the subsystem does not exist.");
                    break;
                // Result -4, an aborted build, sends error code 15 and removes the subsystem.
                case -4:
                    PnmEventDistributor.generateEvent(createErrorEvent(opData.operationId, 15),
                            SwdlBridge.instance());
                    SwdlLogger.warn(FILE, "Removing aborted subsystem " + opData.siteIdList[0]);
                    Zone op_zone2 = RadioSystem.instance().getZone(String.valueOf(opData.zoneIdList[0]));
                    SubSystem ss2 = op_zone2.getSubSystem(String.valueOf(opData.siteIdList[0]));
                    if (ss2 != null)
                        op_zone2.removeSubSystem(ss2);
                    else
                        SwdlLogger.warn(FILE, " Attempt to remove aborted subsystem failed because the subsystem does not exist.");
                    break;
                // Any other result counts as still pending: the entry is put back so a later call
                // with the same request id can finish it.
                default:
                    SwdlLogger.warn(FILE, "Pending or unknown request message from RSBuilder");

                    synchronized (m_pendingBuildRequests) {
                        m_pendingBuildRequests.put(new Integer(requestId), opData);
                        m_pendingBuildRequests.notify();
                    }
            }
        } else
            SwdlLogger.error(FILE, "Invalid request Id " + requestId + " received from RSBuilder");
        return;
    }

    /**
     * Drops the install step from a transfer-and-install operation for the given subsystem,
     * leaving the transfer in place. A status event is always sent: reason 5 when the operation
     * exists, even if it is not type 3 and nothing was removed, and reason 6 when it cannot be
     * found.
     */
    public void cancelInstall(int opId, int zoneId, int siteId) {
        int reason = 5;

        SwdlLogger.warn(FILE, "Inside cancelInstall with - Op Id " + opId + " Zone Id " + zoneId + " Site Id " + siteId);

        Operation op = OperationsManager.instance().findOperation(opId);
        if (op != null) {
            if (op.getOpType() == 3) {
                SwdlLogger.warn(FILE, "Looking for DoInstall transaction to cancel");

                Job job = op.findJob(RadioSystem.instance().getSubSystem(zoneId, siteId));
                // Transaction type 2 matches the install transaction added in buildOperation.
                job.removeTransaction(job.findTransType(2));
            }
        } else {
            SwdlLogger.error(FILE, "Could not find Operation with Id " + opId);
            reason = 6;
        }

        PnmEventDistributor.generateEvent(new OperationStatusEvent(opId, reason), SwdlBridge.instance());
    }

    /**
     * Only a transfer-and-install operation shows a dialog, pointing the user to the install-only
     * type. Other types and unknown ids show no dialog.
     */
    protected void processIncompleteTransfer(int opId, MainDownloadWindow window, int zoneId, int siteId) {
        SwdlLogger.warn(FILE, "Processing Transfer Failure Change for Operation " + opId + " Zone Id " + zoneId + " Site Id "
                + siteId);

        Operation op = OperationsManager.instance().findOperation(opId);
        if (op != null) {
            if (op.getOpType() == 3) {
                UIDialog.showErrorDialog(window, "Not all Transfers completed successfully!\n"
                        + "Check logs to determine cause of failure.\n"
                        + "If you want to continue with installation, select INSTALL_ONLY operation type.", true);
            }
        } else {
            SwdlLogger.error(FILE, "Could not find Operation with Id " + opId);
        }
    }

    /**
     * Claims the subsystem's session flags and returns 1 to let the operation proceed or 0 to stop
     * it. Every failure path except an unknown status shows an error dialog on the default frame.
     */
    protected int doInSessionChecks(SubSystem ss) {
        StatusInfo statusInfo = null; // For in session flags check operation
        statusInfo = ss.setSession();
        if (statusInfo == null) {
            SwdlLogger.warn(FILE,
                    "COC_DI1: In session check FAILED: Reason - StatusInfo sent back is null");

            UIDialog.showErrorDialog(defaultFrame, "Operation setup failed: Reason - Insession flag setting error!", true);
            return 0;
        }
        switch (statusInfo.getStatus()) {
            // Statuses 0 and 3 both count as success.
            case 0:
            case 3:
                SwdlLogger.warn(FILE, "In session check Succeeded: Status - " + statusInfo.getStatusString(statusInfo.getStatus()));
                return 1;

            case -1:

                SwdlLogger.warn(FILE, "COC_DI2: In session check FAILED: Reason - " + statusInfo.getStatusString(statusInfo.getStatus()));

                UIDialog.showErrorDialog(defaultFrame, "Operation setup failed: Reason - " + statusInfo.getStatusString(statusInfo.getStatus()), true);
                return 0;

            // Status 4 means the flags could not be set. The user is asked whether to override,
            // and declining returns 0.
            case 4:
                SwdlLogger.warn(FILE, "COC_DI3: In session check Failed: Status - " + statusInfo.getStatusString(statusInfo.getStatus()));
                if (UIDialog.showConfirmDialog(defaultFrame,
                        "Warning! Unable to set the Session flags for a device in the selected SubSystem.\n\n"
                                + "Probable cause: This device is already in a download session or the Session flags\n"
                                + "were not successfully cleared during the last session.\n"
                                + "If the device is not currently in an active session, you can try to override the flags.\n"
                                + "Interrupting a current download session could have unpredictable results.\n\n"
                                + "Would you like to try to override the flags?")) {
                    // The reset result decides the outcome: 0 lets the operation proceed, anything
                    // else stops it.
                    StatusInfo statusOverride = ss.resetSession();

                    switch (statusOverride.getStatus()) {
                        case 0:
                            SwdlLogger.warn(FILE, "COC_DI5: In session reset Successful: Reason - "
                                    + statusOverride.getStatusString(statusOverride.getStatus()));
                            return 1;
                        case -1:
                        case -2:
                            SwdlLogger.warn(FILE, "COC_DI4: In session reset FAILED: Reason - "
                                    + statusOverride.getStatusString(statusOverride.getStatus()));
                            UIDialog.showErrorDialog(defaultFrame, "Session flag override failed: Reason - "
                                    + statusOverride.getStatusString(statusOverride.getStatus()), true);
                            // Reset failures break out of the inner switch and reach the return 0
                            // below.
                            break;
                        default:
                            SwdlLogger.error(FILE, "COC_DI6: StatusInfo has returned an Unknown status of " + statusOverride.getStatus()
                                    + " While trying to reset the Insession flags");
                            UIDialog.showErrorDialog(defaultFrame, "Session flag override failed for an unknown reason.", true);
                            return 0;
                    }

                }
                return 0;
        }

        // Reached only for a set-session status not handled above; it is logged without a dialog.
        SwdlLogger.error(FILE,
                "COC_DI7: StatusInfo has returned an Unknown status of " + statusInfo.getStatus());
        return 0;
    }
}
