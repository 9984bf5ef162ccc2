/*
 * Serves as the single event hub of the download application: receiveEvent matches each incoming
 * PnmEvent by name and either steps a window flow or hands the event to a handler method. Windows
 * are kept in tables keyed by the operation id they were built with, and most window events carry
 * that id as attribute 0 so the handler can find the window again. Centralized work runs through a
 * CentralizedDownloadWindow, and off-line work through IP validation, device option, an optional
 * upgrade option step and a SrvcShopWindow. Browse requests carry a version field from window id
 * to timer id to shown window id in m_browseFieldAssoc until OK or Apply fills it.
 */
package swdl.Bridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pnm.ui.GUIWindow;
import pnm.ui.UIConstants;
import pnm.ui.UIDialog;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.PnmSnmp;

import swdl.Bridge.events.ConfigFileWindowApplyRqstEvent;
import swdl.Bridge.events.ConfigFileWindowCancelRqstEvent;
import swdl.Bridge.events.ConfigFileWindowOkRqstEvent;
import swdl.Bridge.events.GetVersionRspEvent;
import swdl.Bridge.events.OperationStatusEvent;
import swdl.Bridge.events.ReadConfigFileRspEvent;
import swdl.Bridge.events.VersionWindowApplyRqstEvent;
import swdl.Bridge.events.VersionWindowCancelRqstEvent;
import swdl.Bridge.events.VersionWindowDetailRqstEvent;
import swdl.Bridge.events.VersionWindowOkRqstEvent;
import swdl.Bridge.events.VersionWindowPurgeEvent;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLSelectionEvent;
import swdl.Gui.CentralizedDownloadWindow;
import swdl.Gui.DeviceOptionSelectionWindow;
import swdl.Gui.GetVersionGuiPacket;
import swdl.Gui.IPValidationWindow;
import swdl.Gui.MainDownloadWindow;
import swdl.Gui.ProgressSplashWindow;
import swdl.Gui.ProgressUpdateGuiPacket;
import swdl.Gui.ShowConfigFileGuiPacket;
import swdl.Gui.ShowGuiPacket;
import swdl.Gui.ShowHTMLBrowser;
import swdl.Gui.ShowVersionGuiPacket;
import swdl.Gui.SiteTypeSelectionWindow;
import swdl.Gui.SrvcShopWindow;
import swdl.Gui.SubsystemTypeSelectionWindow;
import swdl.Gui.SwdlVersionField;
import swdl.Gui.UpgradeOptionSelectionWindow;
import swdl.Operations.OperationsManager;
import swdl.RSBuilder.RSBuilderCallbackIF;
import swdl.RSBuilder.RSBuilderManager;
import swdl.RSBuilder.SubsystemIdentifier;
import swdl.SWRepository.SWComponent;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.Lan;
import swdl.SystemComponents.RadioSystem;
import swdl.SystemComponents.SWApplicationInfo;
import swdl.SystemComponents.SubSystem;
import swdl.SystemComponents.SubSystemType;
import swdl.Util.AppLock;
import swdl.Util.ApplParams;
import swdl.Util.IPPlan;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.SwdlPendingTimer;

/**
 * Extends PnmActiveObject and implements RSBuilderCallbackIF, so RSBuilderManager reports through
 * buildRequestComplete. SwdlConstants supplies SWDL_INTERNAL_VERSION and SWDL_COPYRIGHT_YEAR for
 * the About box. The constructor is protected, so the object is reached through instance().
 */
public class SwdlBridge extends PnmActiveObject implements RSBuilderCallbackIF, SwdlConstants
{
    /**
     * FILENAME VARIABLES
     */
    private final static String FILE = "SwdlBridge";

    /**
     * APPLICATION NAME
     */
    private static String app_name = "Software Download";

    /**
     * FIRST ARRAY OFFSET
     */
    private static final int FIRST_ARRAY_POSITION = 0;

    /**
     * Holds the one object created by instance(). It stays null until the first call, and every
     * later call returns the same object.
     */
    protected static SwdlBridge c_instance = null;

    // The next id to use for get versions.
    protected static int c_nextWindowId = 0;

    /**
     * Zone, site and download type of the most recent download that passed validation in
     * handleDownloadButton. Cancel, operation status and CR_OP_STAT handling read them back, so
     * they describe the last started operation and not the operation named by a later event.
     */
    protected int m_zoneId;
    protected int m_siteId;
    protected int m_opType;

    /**
     * Site selection windows keyed by operation id. The table is raw, so SITEEXIT, SITE_CONTINUE
     * and SITE_R2MAIN cast each lookup to SiteTypeSelectionWindow.
     */
    protected Hashtable m_siteSelectionWindowPacketList;

    /**
     * One table per wizard step, each keyed by the operation id given to the window. An event
     * handler fetches the window with the id in attribute 0 and removes the entry when it kills
     * the window.
     */
    protected Hashtable<Object, SubsystemTypeSelectionWindow> m_subsystemSelectionWindowPacketList;
    protected Hashtable<Object, DeviceOptionSelectionWindow> m_deviceOptionSelectionWindowPacketList;
    protected Hashtable<Object, IPValidationWindow> m_ipvalidationWindowPacketList;
    protected Hashtable<Object, UpgradeOptionSelectionWindow> m_upgradeOptionSelectionWindowPacketList;
    /**
     * Centralized and service-shop download windows keyed by operation id. SrvcShopWindow entries
     * are cast back on lookup, and NEW_OP or SRVCSHOP_NEW_OP register an existing window under a
     * new id.
     */
    protected Hashtable<Integer, MainDownloadWindow> m_swdlMainDownloadWindowPacketList;
    /**
     * Get-version dialogs keyed by the Integer window id from getNextWindowId.
     * removeAllEntriesFromHashTables kills and clears them.
     */
    protected Hashtable<Object, GetVersionGuiPacket> m_getVersionGuiPacketList;
    /**
     * Progress windows received with a successful CR_OP_STAT, keyed by operation id. VIEWDET,
     * DETCL and PG_UPD use them.
     */
    protected Hashtable<Integer, ProgressUpdateGuiPacket> m_progressUpdateGuiPacketList;
    /**
     * Shown version windows and configuration-file windows, keyed by their own window id. Each
     * handler casts the entry to ShowVersionGuiPacket or ShowConfigFileGuiPacket according to the
     * event it handles.
     */
    protected Hashtable<Integer, ShowGuiPacket> m_showGuiPacket;
    // Keyed by window id (Integer) or timer id (Long)
    protected Hashtable<Number, SwdlVersionField> m_browseFieldAssoc;

    /**
     * RSBuilderManager objects keyed by operation id. CONNECTBUTTON adds an entry, and the entry
     * stays until CreateSubsystem fails or buildRequestComplete reports a final status.
     */
    protected Hashtable<Integer, RSBuilderManager> m_pendingSSBuildRequests;

    /**
     * Set by handleCancelButton. Cleared when a download starts, or when status 2 reports that the
     * install could not be cancelled. Status 2 and status 5 show a cancel dialog only while it is
     * set.
     */
    protected boolean cancelAttempted;

    /**
     * Parent frame for dialogs that have no operation window. It carries the application icon set
     * in the constructor.
     */
    protected JFrame defaultFrame = new JFrame();

    /**
     * Last help browser thread started by HELP. Each HELP event replaces it with a new thread.
     */
    protected ShowHTMLBrowser _showHTMLBrowser;

    /**
     * Device data for the off-line flow. IPVAL_CONTINUE sets the address, the option windows set
     * the operation type, and start_srvcshopWindow reads component availability from it.
     */
    protected SWApplicationInfo m_swapplicationInfo;

    /**
     * Audit level last handed to the audit program by startAuditCapture. It stays 0 when audits
     * are not launched.
     */
    protected int currentAuditLevel = 0;

    /**
     * Starts DiscriminatorCtrl before anything else, because the browse handlers later post
     * SWDLSelectionEvent objects to it. Then it allocates every table, so no lookup ever meets a
     * null table.
     */
    protected SwdlBridge()
    {
        DiscriminatorCtrl.instance().start();

        m_siteSelectionWindowPacketList = new Hashtable();
        m_subsystemSelectionWindowPacketList = new Hashtable();
        m_swdlMainDownloadWindowPacketList = new Hashtable();
        m_getVersionGuiPacketList = new Hashtable();
        m_progressUpdateGuiPacketList = new Hashtable();
        m_showGuiPacket = new Hashtable();
        m_browseFieldAssoc = new Hashtable();
        m_deviceOptionSelectionWindowPacketList = new Hashtable();
        m_upgradeOptionSelectionWindowPacketList = new Hashtable();
        m_ipvalidationWindowPacketList = new Hashtable();
        m_pendingSSBuildRequests = new Hashtable();
        m_swapplicationInfo = new SWApplicationInfo();
        // Gives defaultFrame, and through it the dialogs it parents, the download icon loaded from
        // UIConstants.IMAGES_DIR.
        ImageIcon sw_download_icon = new ImageIcon(UIConstants.IMAGES_DIR + "sw_download_32.gif");
        defaultFrame.setIconImage(sw_download_icon.getImage());

    } // constructor

    /**
     * Releases the application lock if the object is ever collected. The exit paths in
     * receiveEvent release the lock themselves before System.exit, because finalizers are not run
     * when the JVM exits.
     */
    protected void finalize()
    {
        AppLock.releaseLock();
        SwdlLogger.warn(FILE, "In Destructor for the SwdlBridge");
    }

    /**
     * Creates the shared object on the first call; that construction starts DiscriminatorCtrl and
     * builds the tables. Later calls return the same object.
     */
    public static SwdlBridge instance()
    {
        if (c_instance == null)
            c_instance = new SwdlBridge();
        return c_instance;
    }

    /**
     * Pre-increments a shared counter under the class lock, so the first id is 1 and no two
     * callers get the same id. The id keys get-version dialogs and the browse fields stored with
     * them. After Integer.MAX_VALUE the counter wraps to negative values.
     */
    public static synchronized int getNextWindowId()
    {
        return ++c_nextWindowId;
    }

    /**
     * Uses CALLINGMETHOD as the operation id. Audits are started first: because the flag is false,
     * startAuditCapture reads the level from ApplParams instead of using 5. Then a
     * CentralizedDownloadWindow is registered under that id.
     */
    public void ShowCreateOpWindow(int CALLINGMETHOD, boolean handle)
    {
        Integer opid = new Integer(CALLINGMETHOD);

        startAuditCapture(false, 5);
        start_SubSystemModeWindow(opid);

    }

    /**
     * Turns the window's choices into an operation in this order: check the count, confirm
     * multisite warnings, choose off-line (1) or centralized (2) from the window type, check DNS
     * for centralized work, prune removed subsites, build one SWComponent per entry, and call
     * CreateOpController.createOperation. Failures before the component loop return or reset the
     * window. Fileset failures are reported through a CR_OP_STAT event with status 0 and reason 2.
     */
    protected void handleDownloadButton(MainDownloadWindow dWin, int opid)
    {
        int iOpType;
        int count;
        String IPAddr;
        String VOF[];
        int DTYPE[];
        int VI[];
        int FT[];
        int LID[];
        boolean successflag = true;
        SWComponent SWCV[];

        SwdlLogger.warn(FILE, "In handleDownloadInfo with opid = " + opid);
        new DownloadInfo();

        // getting DownloadInfo from OPd
        DownloadInfo dInfo;
        // A count of zero means the window has already shown its own validation errors. The arrays
        // below are sized by this count.
        count = dWin.getDownloadCount();
        if (count == 0)
        {
            // errors have already been reported in the window so just return
            // here
            SwdlLogger.warn(FILE,
                    "Exiting handleDownloadButton because there are errors in the users choices.");
            return;
        }
        // These are parallel arrays: entry i holds the device type, version string, version index,
        // fileset type and location id. They feed both the SWComponent building and
        // createOperation.
        DTYPE = new int[count];
        VOF = new String[count];
        VI = new int[count];
        FT = new int[count];
        LID = new int[count];

        dInfo = dWin.getDownloadInfo();
        if (dInfo == null)
        {
            SwdlLogger.warn(FILE, "handleDownloadButton(): DownloadInfo is null.");
            return;
        }

        // Display a message to user if download is intended for MultiSite site
        // wide subsite. Once OK'd, then continue processing
        if (dInfo.getSSType().compareTo("MultisiteSiteWindow") == 0
                || dInfo.getSSType().compareTo("ASTRO 25 Repeater Site Window") == 0)
        {

            // The confirmation is shown only for the multisite and repeater site window names;
            // other window types go straight on.
            String strMessage = "For the ASTRO\u00AE 7.7 upgrade/downgrade paths to ASTRO\u00AE 7.5, you MUST upgrade all device types at the same time.\n"
                    + "The Site Controller Only Install and Channel Only Install are prohibited. The site might drop into Failsoft\n"
                    + "and be stuck in that state.\n"
                    + "For circuit-based Multisite site (ATAC9600), you must install the channels first. After all devices are at ASTRO\u00AE 7.7,\n"
                    + "then you install the GCP8000 Site Controllers.\n"
                    + "To downgrade an ASTRO\u00AE 7.7 circuit-based Multisite site, you must downgrade the GCP8000 Site Controllers first\n"
                    + "and then downgrade the channels to ASTRO\u00AE 7.5.\n\n"
                    + "Upgrade/Downgrade to ASTRO\u00AE 7.6 can be done without above-mentioned limitations.";
            Object[] options =
            { "Continue", "Cancel" };
            // showOptionDialog returns the index of the pressed option, so 0 means Continue.
            // Cancel returns 1 and closing the dialog returns JOptionPane.CLOSED_OPTION (-1); the
            // check below treats both as a cancel.
            int result = JOptionPane.showOptionDialog(dWin, strMessage, "Information",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options,
                    options[FIRST_ARRAY_POSITION]);

            if (result != 0)
            {
                SwdlLogger.warn(FILE,
                        "handleDownloadButton(): User pressed Cancel on message window.");
                return;
            }

        } // if (MultisiteWindow)

        // Puts the window into its busy state before the DNS check. The DNS abort path calls
        // resetOperation to undo this.
        dWin.startOperation("Processing...");

        // distinguish between offline and centralized swdl:
        // default to centralized download, and change only if the window is
        // for offline
        iOpType = 2;
        // Only the service-shop window runs off-line. Any other window type keeps value 2 and goes
        // through isDNSAvailable, which returns 0 to abort, 1 when an alternate IP method is in
        // use, and 2 when DNS was found.
        if (dInfo.getSSType().equals("ServiceShopWindow"))
        {
            iOpType = 1;
            SwdlLogger.warn(FILE, "Starting an Off-line Swdl Operation.");
        }
        else
        {
            // Obtain DNS servers for Subsystem
            SwdlLogger.warn(FILE, "Doing an IP check for a Subsystem Operation");

            int dnsStatus;
            dnsStatus = isDNSAvailable(dInfo);

            // A result of 0 means the user was shown an error or declined the DNS override, so the
            // busy state is undone and nothing is created. A result of 1 leaves the label showing
            // the chosen alternate method.
            if (dnsStatus == 0)
            {
                dWin.resetOperation();
                return;
            }
            if (dnsStatus == 2)
            {
                SwdlLogger.warn(FILE, "DNS is available!");
                dWin.setIPTypeLabel(" DNS Server                ");
            }
        }

        SwdlLogger.warn(FILE, "handleDownloadButton(): iOpType: " + iOpType);

        // if this is Astro-TAC, remove the Astro-TAC subsites before the
        // install.
        Vector removedSubsites = dInfo.getRemovedSubsites(); // removed Subsites
        // from a Astro-TAC
        // Multisite Site.
        if ((removedSubsites != null) && (removedSubsites.size() > 0))
        {
            SwdlLogger.warn(FILE, "SwdlBridge: handleDownloadButton removing "
                    + removedSubsites.size() + " Astro-TAC subsites.");
            SubSystem tmpSiteRef = null;
            // The subsystem is fetched by the window's zone and site. Without it the subsites
            // cannot be pruned, so the download stops before any component is built.
            tmpSiteRef = RadioSystem.instance().getSubSystem(dInfo.getZoneId(), dInfo.getSiteId());
            if (tmpSiteRef == null)
            {
                SwdlLogger
                        .warn(
                                FILE,
                                "Exiting handleDownloadButton because the Subsystem could not be retrieved to remove Astro-TAC subsites.");
                return;
            }

            // For each removed lan id, every lan of the subsystem is scanned. Each lan whose
            // getLanId matches is removed together with its channel devices; an id that matches no
            // lan is passed over without a message.
            for (Enumeration num = removedSubsites.elements(); num.hasMoreElements();)
            {
                Integer lanID = (Integer) num.nextElement();
                for (Enumeration numlan = tmpSiteRef.getAllLans(); numlan.hasMoreElements();)
                {
                    Lan thelan = (Lan) numlan.nextElement();
                    int subsite_id = thelan.getLanId();
                    if (subsite_id == lanID.intValue())
                    {
                        // found the lan to remove, remove the lan&devices from
                        // Subsys data structure!
                        SwdlLogger.warn(FILE, "SwdlBridge: handleDownloadButton removing lan "
                                + thelan.getInstanceId() + " with lanID " + subsite_id);
                        tmpSiteRef.removeLanWithChannelDevices(thelan);
                    } // if (subsite_id == lanID.intValue())
                }

            }
        }

        // Copies entry data out of dInfo. The loop runs to dInfo.getCount(), so it relies on that
        // value matching getDownloadCount, which sized the arrays.
        for (int i = 0; i < dInfo.getCount(); i++)
        {
            DTYPE[i] = dInfo.getDeviceType(i);
            VOF[i] = dInfo.getVersionOfFileset(i);
            VI[i] = dInfo.getVersionIndex(i);
            FT[i] = dInfo.getFilesetType(i);
            LID[i] = dInfo.getLocationId(i);
            SwdlLogger.warn(FILE, "Creating SWComponent: devicetype = " + DTYPE[i]);
        }// for

        // Builds one SWComponent per entry. A missing component is an error unless the download
        // type is 2; then a component is built from the entry's version string, the device type's
        // table OID, index, fileset type and location id. An existing component is validated
        // unless the type is 2. Example: type 1 with no component for entry 0 sends CR_OP_STAT
        // {opid, 0, 2}, which shows "Requested fileset(s) not found" and resets the window.
        SWCV = new SWComponent[VOF.length];
        for (int i = 0; i < VOF.length; i++)
        {
            SwdlLogger.warn(FILE, "Passed in-> VOF " + VOF[i] + " deviceType " + DTYPE[i]);
            SWComponent tSWComponent = dInfo.getSWComponent(i);
            int operationType = dInfo.getDownloadType();
            if (tSWComponent == null)
            {
                if (operationType != 2)
                {
                    SwdlLogger.error(FILE, "No Such Fileset: " + VOF[i]);
                    // if no fileset was found, exit.
                    Object[] eventArgs =
                    { new Integer(opid), new Integer(0), new Integer(2) };
                    // The event is addressed through PnmEventDistributor to this same object. The
                    // failure message and the window reset therefore happen in the CR_OP_STAT
                    // branch of receiveEvent.
                    PnmEventDistributor.generateEvent(new PnmEvent("CR_OP_STAT", eventArgs),
                            instance());
                    successflag = false;
                }
                else
                { // if forced download is selected, proceed with installation
                    tSWComponent = new SWComponent();
                    tSWComponent.setNmaVersionString(VOF[i]);
                    tSWComponent.setNmaVerTableOID(DeviceType.instance(DTYPE[i]).getOid());
                    tSWComponent.setNmaVerIndex(VI[i]);
                    tSWComponent.setFileSetType(FT[i]);
                    tSWComponent.setLocationID(LID[i]);
                }
            } // if (tSWComponent == null)
            else
            {
                // go validate, but only if it is not forced download
                if (operationType != 2)
                {
                    // validate signals a problem by throwing. The exception text is only logged,
                    // and the user sees the same reason 2 message as for a missing fileset.
                    try
                    {
                        tSWComponent.validate();
                    }
                    catch (Exception e)
                    {
                        successflag = false;
                        SwdlLogger.error(FILE, "handleDownloadButton(): " + e.getMessage());
                        Object[] eventArgs =
                        { new Integer(opid), new Integer(0), new Integer(2) };
                        PnmEventDistributor.generateEvent(new PnmEvent("CR_OP_STAT", eventArgs),
                                instance());
                    }
                }
            }
            // Stops at the first failing entry, so later entries are neither checked nor reported
            // and SWCV stays partly filled. successflag false then skips createOperation.
            if (successflag == false)
                break;
            // The off-line or centralized value chosen above is stamped on each component. It is
            // separate from the download type that is kept in m_opType.
            tSWComponent.setOpType(iOpType);
            SWCV[i] = tSWComponent;
        }

        if (successflag == true)
        {
            // Clears any earlier cancel attempt and stores zone, site and download type before
            // createOperation. Cancel, status and CR_OP_STAT handling read these fields while the
            // operation runs.
            cancelAttempted = false;
            m_zoneId = dInfo.getZoneId();
            m_siteId = dInfo.getSiteId();
            m_opType = dInfo.getDownloadType();
            // get the ipaddress from the dInfo structure
            IPAddr = dInfo.getIPAddr();
            SwdlLogger.warn(FILE, "Calling CreateOpController createOperation with opid = "
                    + opid);
            // The trailing null fills createOperation's last parameter. A return of 0 means
            // creation failed, and the window is reset so the user can try again.
            int flag = CreateOpController.instance().createOperation(dInfo.getSSType(), opid,
                    IPAddr, m_zoneId, m_siteId, DTYPE, SWCV, m_opType, null);
            if (flag == 0)
            {
                SwdlLogger.warn(FILE,
                        "CreateOpController returned a FAILURE status. Operation is terminated.");
                dWin.resetOperation();
            }
        }
    }

    /**
     * Disables Cancel so the request cannot be repeated, asks CreateOpController to cancel using
     * the stored zone and site, and sets cancelAttempted. A later status 2 or 5 then tells the
     * user whether the cancel took effect.
     */
    protected void handleCancelButton(MainDownloadWindow dWin, int opid)
    {

        dWin.enableButton("Cancel", false);

        CreateOpController.instance().cancelInstall(opid, m_zoneId, m_siteId);

        cancelAttempted = true;
        SwdlLogger.warn(FILE, "Install Cancel attempted by the user!");
    }

    // added for centralized swdl
    protected void handleBrowseButton(MainDownloadWindow dWin, SwdlVersionField field, int buttonNumber)
    {

        new DownloadInfo();
        // getting DownloadInfo from OPd
        DownloadInfo dInfo = dWin.getDownloadInfo();
        // Browsing is done only when the download type is 2. For any other type the operation-type
        // control is still disabled but nothing is requested. buttonNumber tells which field is
        // being filled: centralized events pass 0 to 7 and off-line events pass 8 to 16.
        int opType = dInfo.getDownloadType();

        // Disables the operation-type choice first, so it cannot change while a version is being
        // chosen.
        dWin.enableOperationType(false);

        if (2 == opType)
        {

            // off-line devices get their versions directly from the device
            if (DeviceType.isSrvcShopDevType(dInfo.getDeviceType(0)))
            {
                // A service-shop device type in entry 0 sends the request straight to the device
                // address through showSrvcShopGetVersion, with no DNS check.
                showSrvcShopGetVersion(dWin, dInfo.getIPAddr(), buttonNumber, field);
            }
            else
            {
                // Obtain DNS servers for Subsystem
                int dnsStatus;
                // Centralized browsing needs the same DNS decision as a download: 0 abandons the
                // browse, 2 updates the label, and 1 goes on with the alternate method.
                dnsStatus = isDNSAvailable(dInfo);

                if (dnsStatus == 0)
                    return;
                if (dnsStatus == 2)
                {
                    dWin.setIPTypeLabel(" DNS Server                ");
                }
                // The dialog opens with isDetailsVersion false, because this path returns a chosen
                // version into field.
                showGetVersionDialog(dInfo.getZoneId(), dInfo.getSiteId(), dInfo.getSubSiteId(),
                        buttonNumber, field, false);
            } // else

        } // if ( 2 == opType )
    }

    /**
     * Opens a get-version dialog under a fresh window id and keeps it in
     * m_getVersionGuiPacketList. When a field is given, it is stored under the same Integer id so
     * FETCH can move it on to the timer. m_returnSelectionFlag is true exactly when a field is
     * given. Example: a dialog given id 3 is later found, with its field, by a FETCH carrying 3.
     */
    protected void showGetVersionDialog(int zoneID, int siteID, int subsiteID, int windowType,
            SwdlVersionField field, boolean isDetailsVersion)
    {
        int windowId = getNextWindowId();

        SwdlLogger.warn(FILE, "Creating get version dialog with " + windowId);
        Object[] args =
        { new Integer(windowId) };
        // The window id goes to the packet inside args, and the same boxed Integer becomes the
        // table key, so events carrying that id find the packet.
        GetVersionGuiPacket gvgp = new GetVersionGuiPacket(this, args, zoneID, siteID, subsiteID,
                windowType, isDetailsVersion);

        if (field == null)
        {
            gvgp.m_returnSelectionFlag = false;
        }
        else
        {
            gvgp.m_returnSelectionFlag = true;
        }

        m_getVersionGuiPacketList.put(args[FIRST_ARRAY_POSITION], gvgp);
        if (field != null)
        {
            m_browseFieldAssoc.put(new Integer(windowId), field);
        }
    }// showGetVersionDialog()

    /**
     * Queries an off-line device directly. SrvcShopGetVersionController gets the address, a
     * one-element device-type array holding buttonNumber, and a one-element component-type array
     * holding 1, and returns a timer id. The field is stored under that id as a Long, which never
     * equals an Integer window-id key, even with the same number.
     */
    protected void showSrvcShopGetVersion(MainDownloadWindow dwin, String IPaddr, int buttonNumber,
            SwdlVersionField field)
    {
        long Timerid;

        SwdlLogger.warn(FILE, "Creating get version for Off-line Swdl");
        boolean returnSelectionFlag = true;

        if (field == null)
        {
            returnSelectionFlag = false;
        }

        Timerid = SrvcShopGetVersionController.getVersion(IPaddr, new int[] // DeviceType
                {buttonNumber}, new int[] // SW Component Type
                {1}, returnSelectionFlag);

        if (field != null)
        {
            m_browseFieldAssoc.put(new Long(Timerid), field);
        }

    }// showSrvcShopGetVersion()

    protected void setState(String newState, Object args[])
    {

    }

    /**
     * Dispatches on the event name. compareTo returns 0 only for equal strings, so each comparison
     * with FIRST_ARRAY_POSITION (0) is an exact match. Most window events carry their operation id
     * as attribute 0, which selects the window from the table for its kind; the branches then use
     * that window without a null check. A name that matches no branch produces only the log line.
     */
    public void receiveEvent(PnmEvent e)
    {

        String eventName = e.getEventName();
        SwdlLogger.warn(FILE, "Event recieved in Swdl Bridge -> " + eventName);

        // Handles the Download button of a main window: its opid selects the window, and
        // handleDownloadButton does the work.
        if (eventName.compareTo("DWLD") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            MainDownloadWindow dWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            SwdlLogger.warn(FILE, "Retrieving a Download Window for download with opId = " + opid);
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);
            handleDownloadButton(dWin, opid.intValue());
        }
        else if (eventName.compareTo("CNCL") == FIRST_ARRAY_POSITION)
        {
            Integer opid1;
            MainDownloadWindow dWin;
            opid1 = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_swdlMainDownloadWindowPacketList.get(opid1);

            // display warning message
            String message;
            message = "Warning!!! Transfer will complete before cancel is done.\n" +
                    "Are you sure you want to cancel?";

            // The cancel request is sent only after the user confirms. handleCancelButton disables
            // the button and records the attempt.
            if (UIDialog.showConfirmDialog(dWin, message))
            {
                // user selected yes
                handleCancelButton(dWin, opid1.intValue());
            }
        }
        else if (eventName.compareTo("EXIT") == FIRST_ARRAY_POSITION)
        {
            Integer opid2;
            MainDownloadWindow dWin;
            opid2 = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_swdlMainDownloadWindowPacketList.get(opid2);

            // display warning message
            String message;
            message = "Are you sure you want to Exit SWDL manager?";
            // On confirmation, the window is killed, its entry removed, and the application lock
            // released before System.exit(0) ends the process. Declining leaves everything open.
            // The other EXIT events follow the same sequence for their own window tables.
            if (UIDialog.showConfirmDialog(dWin, message))
            {
                // user selected yes
                dWin.killWindow();
                m_swdlMainDownloadWindowPacketList.remove(opid2);

                AppLock.releaseLock();

                System.exit(0);
            }
        }
        else if (eventName.compareTo("R2MAIN") == FIRST_ARRAY_POSITION)
        {
            // Returns to the start. IP resolution goes back to the default, the main-window table
            // is cleared, a new operation id is fetched, and open browse windows are killed before
            // the window is replaced. If getNextOpId throws, the panic is logged and opid3 keeps
            // the old id.
            Integer opid3;
            int opidnum;
            MainDownloadWindow dWin;
            Object args[] = e.getAttributeValues();
            opid3 = (Integer) args[FIRST_ARRAY_POSITION];
            dWin = m_swdlMainDownloadWindowPacketList.get(opid3);

            // Set the defaults for IP resolution as this window has been
            // cancelled
            IPPlan.modeOfIPCalculation = -1;

            SwdlLogger.warn(FILE, "Exiting the current MainDownloadWindow");
            m_swdlMainDownloadWindowPacketList.remove(opid3);
            m_swdlMainDownloadWindowPacketList.clear();

            // Start a new operation if a new window is created
            try
            {
                // The new id keys the replacement window. dWin was fetched before opid3 was
                // reassigned, so it still refers to the old window.
                opidnum = OperationsManager.instance().getNextOpId();
                opid3 = new Integer(opidnum);
                SwdlLogger.warn(FILE, "Retern to main: Starting a new operation with opId "
                        + opid3);
            }
            catch (Exception Ex)
            {
                SwdlLogger.panic(1, FILE, "Error: Unable to obtain operation-id"
                        + " from Operation Manager" + Ex);
            }
            // set properties of the the templates to their default value
            removeAllEntriesFromHashTables();

            // When isSingleDeviceMode is true, a centralized window is opened. When it is false,
            // the isolation warning is shown, the SNMPv1-only flag is cleared, and the flow
            // restarts at IP validation. In both branches the subsystem-table entry for the id is
            // dropped first.
            SwdlLogger.warn(FILE, "Exiting the current window");

            // Both branches restart under the new id just obtained.
            if (dWin.isSingleDeviceMode())
            {
                dWin.killWindow();
                m_subsystemSelectionWindowPacketList.remove(opid3);
                start_SubSystemModeWindow(opid3);
            }
            else
            {
                SwdlLogger.warn(FILE, "User has selected Single Device download.");

                // inform user and go back to subsystem selection window
                UIDialog.showInfoDialog(dWin, "Warning",
                        "For an Off-line Swdl operation, \nthe target device must be isolated from the \nradio network (by disconnecting the device  \nfrom the network), and then connecting it \ndirectly to the Swdl manager in a private lan!",
                        false);
                dWin.killWindow();
                m_subsystemSelectionWindowPacketList.remove(opid3);

                // The USE_SNMP_V1 event sets this value to true
                PnmSnmp.setSNMPv1OnlyFlag(false);
                start_ipvalidationWindow(opid3);
            }

        }
        else if (eventName.compareTo("CHOOSE DNS SERVER") == FIRST_ARRAY_POSITION)
        {
            // Resets the current IP resolution method back to default
            int opidnum;
            Integer opid;
            MainDownloadWindow dWin;
            // Puts IP resolution back to the default value -1, which isDNSAvailable reads as "no
            // alternate chosen". The label is updated to match, and the window is reset so a new
            // download can start.
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE,
                    "Resetting IP resolution to the default DNS at the users request");
            dWin.setIPTypeLabel("DNS (if available)             ");

            // Reset the IP resolution method
            IPPlan.modeOfIPCalculation = -1;

            dWin.resetOperation();
        }
        else if (eventName.compareTo("LOAD_DNS") == FIRST_ARRAY_POSITION)
        {
            boolean flag = false;
            int opidnum;
            Integer opid;
            MainDownloadWindow dWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);

            // handleLoadDNS returns true only when a file was chosen and passed validateDNSFile.
            // Mode 2 is then paired with the "DNS File Loaded" label; otherwise the mode and label
            // go back to the default -1.
            flag = handleLoadDNS();
            if (flag)
            {
                dWin.setIPTypeLabel("DNS File Loaded        ");
                IPPlan.modeOfIPCalculation = 2;
            }
            else
            {
                // Reset Calculation mode to default - DNS,if available
                SwdlLogger.warn(FILE,
                        "Reseting IP resolution since loading a DNS file failed");
                dWin.setIPTypeLabel("DNS (if available)             ");
                IPPlan.modeOfIPCalculation = -1;
            }
            dWin.resetOperation();
        }
        else if (eventName.compareTo("COMPUTE_STANDARD_IP") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            MainDownloadWindow dWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);

            // Mode 1 is paired with the standard IP plan label. Like the other IP choices, it
            // matters only when isDNSAvailable finds no DNS server.
            dWin.setIPTypeLabel("Using Standard ASTRO IP plan  ");
            IPPlan.modeOfIPCalculation = 1;
            dWin.resetOperation();
        }
        else if (eventName.compareTo("CLEAN_LOG_FILES") == FIRST_ARRAY_POSITION)
        {
            // Takes no attributes, and handleCleanLogFiles asks for confirmation itself.
            handleCleanLogFiles();
        }
        else if (eventName.compareTo("USE_SNMP_V1") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            MainDownloadWindow dWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);

            // USE_SNMP_V1 sets the SNMPv1-only flag in PnmSnmp and DISCOVER_SNMP clears it; both
            // reset the window afterwards. The off-line restart in R2MAIN also clears the flag.
            PnmSnmp.setSNMPv1OnlyFlag(true);
            dWin.resetOperation();

        }
        else if (eventName.compareTo("DISCOVER_SNMP") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            MainDownloadWindow dWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);

            PnmSnmp.setSNMPv1OnlyFlag(false);
            dWin.resetOperation();
        }
        else if (eventName.compareTo("SUBSYSTEMEXIT") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            SubsystemTypeSelectionWindow oWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            oWin = m_subsystemSelectionWindowPacketList.get(opid);
            if (UIDialog.showConfirmDialog(oWin, "Are you sure you want to Exit SWDL manager?"))
            {
                oWin.killWindow();
                m_subsystemSelectionWindowPacketList.remove(opid);
                AppLock.releaseLock();
                System.exit(0);
            }

        }
        else if (eventName.compareTo("SUB_CONTINUE") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            SubsystemTypeSelectionWindow oWin;
            Object args[] = e.getAttributeValues();
            opid = (Integer) args[FIRST_ARRAY_POSITION];
            oWin = m_subsystemSelectionWindowPacketList.get(opid);
            // The checked box selects the flow. 0 means nothing was ticked, so the window stays
            // open for another try. 1 opens a CentralizedDownloadWindow under the same opid. 2
            // warns about isolating the device and opens IP validation. Any other value is only
            // logged.
            int SUBSYSTEMcheckedBox = oWin.getCheckedBox();
            switch (SUBSYSTEMcheckedBox)
            {
                case 0:
                SwdlLogger.error(FILE, "Invalid choice recieved from Subsystem selection window");
                UIDialog.showInfoDialog(oWin, "Selection Error",
                        "No Subsystem type selected. Try again!", false);
                break;
                case 1:
                oWin.killWindow();
                m_subsystemSelectionWindowPacketList.remove(opid);
                Object CentralizedDownloadWindowArgs[] =
                { (Integer) args[FIRST_ARRAY_POSITION] };
                SwdlLogger.warn(FILE, "Starting a Centralized operation creation "
                        + "window with opId " + opid);
                CentralizedDownloadWindow COWin = new CentralizedDownloadWindow(this,
                        CentralizedDownloadWindowArgs);
                m_swdlMainDownloadWindowPacketList.put(opid, COWin);
                break;
                case 2:
                SwdlLogger.warn(FILE, "User has selected Single Device download.");

                // inform user and go back to subsystem selection window
                UIDialog.showInfoDialog(oWin, "Warning",
                        "For an Off-line Swdl operation, \nthe target device must be isolated from the \nradio network (by disconnecting the device  \nfrom the network), and then connecting it \ndirectly to the Swdl manager in a private lan!",
                        false);
                oWin.killWindow();
                m_subsystemSelectionWindowPacketList.remove(opid);

                start_ipvalidationWindow(opid);
                break;
                default:
                SwdlLogger.error(FILE,
                        "Internal error, no choice returned from Subsystem selection window");
                break;
            }

        }
        else if (eventName.compareTo("SITEEXIT") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            SiteTypeSelectionWindow oWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            oWin = (SiteTypeSelectionWindow) m_siteSelectionWindowPacketList.get(opid);
            if (UIDialog.showConfirmDialog(oWin, "Are you sure you want to Exit SWDL manager?"))
            {
                oWin.killWindow();
                m_siteSelectionWindowPacketList.remove(opid);
                AppLock.releaseLock();
                System.exit(0);
            }

        }
        else if (eventName.compareTo("SITE_CONTINUE") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            SiteTypeSelectionWindow oWin;
            int SITEcheckedBox;
            Object args[] = e.getAttributeValues();
            opid = (Integer) args[FIRST_ARRAY_POSITION];
            oWin = (SiteTypeSelectionWindow) m_siteSelectionWindowPacketList.get(opid);
            // Choice 0 and unknown values return before the window is killed, so the user can
            // choose again. Choices 1 and 2 both register a CentralizedDownloadWindow under the
            // same opid, and the site window is closed after the switch.
            SITEcheckedBox = oWin.getCheckedBox();
            Object CentralizedDownloadWindowArgs[] =
            { (Integer) args[FIRST_ARRAY_POSITION] };
            switch (SITEcheckedBox)
            {
                case 0:
                SwdlLogger.warn(FILE, "No Site selection has been made! ");
                UIDialog.showInfoDialog(oWin, "Selection Error", "No site type selected. Try again!",
                        false);
                return;

                case 1:
                SwdlLogger.warn(FILE, "Starting a Multicast operation creation "
                        + "window with opId " + opid);
                CentralizedDownloadWindow COWin = new CentralizedDownloadWindow(this,
                        CentralizedDownloadWindowArgs);
                m_swdlMainDownloadWindowPacketList.put(opid, COWin);
                break;
                case 2:
                SwdlLogger.warn(FILE, "Starting a IntelliSite repeater operaion creation "
                        + "window with opId " + opid);
                CentralizedDownloadWindow ROWin = new CentralizedDownloadWindow(this,
                        CentralizedDownloadWindowArgs);
                m_swdlMainDownloadWindowPacketList.put(opid, ROWin);
                break;
                default:
                SwdlLogger.error(FILE, "Invalid choice recieved from Site selection window");
                UIDialog.showInfoDialog(oWin, "Selection Error", "No site type selected. Try again!",
                        false);
                return;

            }
            oWin.killWindow();
            m_siteSelectionWindowPacketList.remove(opid);

        }
        else if (eventName.compareTo("SITE_R2MAIN") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            SiteTypeSelectionWindow oWin;

            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            oWin = (SiteTypeSelectionWindow) m_siteSelectionWindowPacketList.get(opid);

            oWin.killWindow();
            m_siteSelectionWindowPacketList.remove(opid);
            SwdlLogger.warn(FILE, "Exiting the current SiteTypeSelectionWindow");

            // Goes back one step to subsystem type selection under the same operation id, unlike
            // the other return paths, which fetch a new id.
            start_subsystemTypeSelectionWindow(opid);
        }
        else if (eventName.compareTo("BACK") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            SrvcShopWindow dWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);
            SwdlLogger.warn(FILE, "Exiting the current Off-line window");
            // The service-shop window is hidden, not killed, and stays in the main table.
            // start_srvcshopWindow can then reuse it when the user comes forward again.
            dWin.hideWindow();

            start_deviceoptionSelectionWindow(opid);
        }
        else if (eventName.compareTo("IPVALEXIT") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            IPValidationWindow oWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            oWin = m_ipvalidationWindowPacketList.get(opid);
            if (oWin == null)
                SwdlLogger.warn(FILE, "Can't find the IPValidation window when exiting!");
            if (UIDialog.showConfirmDialog(oWin, "Are you sure you want to Exit SWDL manager?"))
            {
                oWin.killWindow();
                m_ipvalidationWindowPacketList.remove(opid);
                AppLock.releaseLock();
                System.exit(0);
            }
        }

        else if (eventName.compareTo("IPVAL_CONTINUE") == FIRST_ARRAY_POSITION)
        {
            // Clears the SNMP version result before the new address is checked. A null address
            // from the window means the entry was not accepted.
            PnmSnmp.resetSnmpVersionFlag();
            Integer opid;
            IPValidationWindow oWin;
            Object args[] = e.getAttributeValues();
            opid = (Integer) args[FIRST_ARRAY_POSITION];
            oWin = m_ipvalidationWindowPacketList.get(opid);
            String ipaddr = oWin.getIPAddress();

            if (ipaddr == null)
            {
                SwdlLogger.warn(FILE, "The IP Address evtered by the user is invalid");
                UIDialog.showInfoDialog(oWin, "Selection Error",
                        "The IP Address is invalid. \n" + "Please try again.", false);
                return;
            }
            // check SNMP version and try to connect to the device
            oWin.disableWindowControls();

            // do snmp version check on the architecture
            if (0 != PnmSnmp.checkSnmpVersion(ipaddr, oWin))
            {
                // An error dialog is shown only when PnmSnmp's stop flag is false. In either case
                // the controls are re-enabled and the window stays open for another address.
                if (!PnmSnmp.getStopFlag())
                {
                    SwdlLogger
                            .warn(FILE,
                                    "swdlBridge - eventName: IPVAL_CONT_BUTTON - CheckSnmpVersion Failed!");
                    UIDialog.showErrorDialog(oWin, "Authorization Failed!", true);
                }
                oWin.reEnableWindowControls();
                return;
            }

            // setIP Address
            if (0 == m_swapplicationInfo.setIP(ipaddr))
            {
                // setIP returning 0 means no supported device answered at that address. The user
                // gets a message and can edit the address.
                SwdlLogger.warn(FILE,
                        "No valid device for Off-line SWDL can be contacted at the specified IP Address");
                UIDialog
                        .showInfoDialog(
                                oWin,
                                "Selection Error",
                                "No valid device for Off-line SWDL can be contacted at the specified IP Address. \n"
                                        + "Please confirm the IP Address and that the device is supported by Off-line SWDL and try again.",
                                false);
                oWin.reEnableWindowControls();

                return;
            }

            // The device option window is created before the IP window is killed and removed, so
            // the operation keeps a registered wizard window throughout the step.
            start_deviceoptionSelectionWindow(opid);
            oWin.killWindow();
            m_ipvalidationWindowPacketList.remove(opid);

        }
        else if (eventName.compareTo("IPVAL_R2MAIN") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            IPValidationWindow dWin;
            int opidnum;

            // Drops this operation's IP window and any main window under the same id, takes a new
            // operation id, kills open browse windows, and restarts at the centralized window.
            // DEVOP_R2MAIN and UPOP_R2MAIN repeat this sequence for their own windows.
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_ipvalidationWindowPacketList.get(opid);
            dWin.killWindow();
            m_ipvalidationWindowPacketList.remove(opid);

            SwdlLogger.warn(FILE, "Exiting the current IPValidationWindow");

            if (m_swdlMainDownloadWindowPacketList.containsKey(opid))
                m_swdlMainDownloadWindowPacketList.remove(opid);

            try
            {
                opidnum = OperationsManager.instance().getNextOpId();
                opid = new Integer(opidnum);
                SwdlLogger.warn(FILE, "Retern to main: Starting a new operation with opId "
                        + opid);
            }
            catch (Exception Ex)
            {
                SwdlLogger.panic(1, FILE, "Error: Unable to obtain operation-id"
                        + " from Operation Manager" + Ex);
            }
            removeAllEntriesFromHashTables();
            start_SubSystemModeWindow(opid);
        }
        else if (eventName.compareTo("DEVOPEXIT") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            DeviceOptionSelectionWindow oWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            oWin = m_deviceOptionSelectionWindowPacketList
                    .get(opid);
            if (UIDialog.showConfirmDialog(oWin, "Are you sure you want to Exit SWDL manager?"))
            {
                oWin.killWindow();
                m_deviceOptionSelectionWindowPacketList.remove(opid);
                AppLock.releaseLock();
                System.exit(0);
            }

        }
        else if (eventName.compareTo("DEVOP_CONTINUE") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            DeviceOptionSelectionWindow oWin;
            Object args[] = e.getAttributeValues();
            opid = (Integer) args[FIRST_ARRAY_POSITION];
            oWin = m_deviceOptionSelectionWindowPacketList
                    .get(opid);
            // The checked box is stored as the operation type. The upgrade option step appears
            // only when the device info reports a proxied upgrade and the stored type is 1;
            // otherwise the service-shop window opens directly.
            int DEVOPcheckedBox = oWin.getCheckedBox();
            m_swapplicationInfo.setOpType(DEVOPcheckedBox);

            // skip upgrade option selection page unless a proxied upgrade is
            // selected
            if (m_swapplicationInfo.proxied_sw_upgrade()
                    && m_swapplicationInfo.getOpType() == 1)
            {
                SwdlLogger.warn(FILE, "Opening Upgrade Options Selection Window");
                start_upgradeoptionSelectionWindow(opid);
            }
            else
            {
                SwdlLogger.warn(FILE, "Skipping Upgrade Options Selection Window");
                start_srvcshopWindow(opid);

            }
            oWin.killWindow();
            m_deviceOptionSelectionWindowPacketList.remove(opid);

        }
        else if (eventName.compareTo("DEVOP_BACK") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            DeviceOptionSelectionWindow dWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_deviceOptionSelectionWindowPacketList
                    .get(opid);
            dWin.killWindow();
            m_deviceOptionSelectionWindowPacketList.remove(opid);

            SwdlLogger.warn(FILE, "Exiting the current Device Option Window");
            // Going back reopens IP validation under the same id, prefilled with the address held
            // in m_swapplicationInfo.
            start_ipvalidationWindow(opid);
        }
        else if (eventName.compareTo("DEVOP_R2MAIN") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            DeviceOptionSelectionWindow dWin;
            int opidnum;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_deviceOptionSelectionWindowPacketList
                    .get(opid);

            dWin.killWindow();
            m_deviceOptionSelectionWindowPacketList.remove(opid);
            // A main window under this id, such as a hidden service-shop window, is dropped so the
            // restarted flow does not reuse it.
            if (m_swdlMainDownloadWindowPacketList.containsKey(opid))
                m_swdlMainDownloadWindowPacketList.remove(opid);

            try
            {
                opidnum = OperationsManager.instance().getNextOpId();
                opid = new Integer(opidnum);
                SwdlLogger.warn(FILE, "Retern to main: Starting a new operation with opId "
                        + opid);
            }
            catch (Exception Ex)
            {
                SwdlLogger.panic(1, FILE, "Error: Unable to obtain operation-id"
                        + " from Operation Manager" + Ex);
            }
            // set properties of the the templates to their default value
            removeAllEntriesFromHashTables();

            SwdlLogger.warn(FILE, "Exiting the current Device Option Window");
            start_SubSystemModeWindow(opid);
        }
        // Upgrade option window starts here
        else if (eventName.compareTo("UPOPEXIT") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            UpgradeOptionSelectionWindow oWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            oWin = m_upgradeOptionSelectionWindowPacketList
                    .get(opid);
            if (UIDialog.showConfirmDialog(oWin, "Are you sure you want to Exit SWDL manager?"))
            {
                oWin.killWindow();
                m_upgradeOptionSelectionWindowPacketList.remove(opid);
                AppLock.releaseLock();
                System.exit(0);
            }
        }
        else if (eventName.compareTo("UPOP_CONTINUE") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            UpgradeOptionSelectionWindow oWin;
            Object args[] = e.getAttributeValues();
            opid = (Integer) args[FIRST_ARRAY_POSITION];
            oWin = m_upgradeOptionSelectionWindowPacketList
                    .get(opid);
            // The upgrade choice replaces the operation type that DEVOP_CONTINUE stored, before
            // the service-shop window is opened or reused.
            int UPOPcheckedBox = oWin.getCheckedBox();
            m_swapplicationInfo.setOpType(UPOPcheckedBox);

            oWin.killWindow();
            m_upgradeOptionSelectionWindowPacketList.remove(opid);

            start_srvcshopWindow(opid);
        }
        else if (eventName.compareTo("UPOP_BACK") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            UpgradeOptionSelectionWindow dWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_upgradeOptionSelectionWindowPacketList
                    .get(opid);
            dWin.killWindow();
            m_upgradeOptionSelectionWindowPacketList.remove(opid);

            SwdlLogger.warn(FILE, "Exiting the current Upgrade Option Window");
            // Back from the upgrade step returns to device option selection, which is rebuilt from
            // m_swapplicationInfo.
            start_deviceoptionSelectionWindow(opid);
        }
        else if (eventName.compareTo("UPOP_R2MAIN") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            UpgradeOptionSelectionWindow dWin;
            int opidnum;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_upgradeOptionSelectionWindowPacketList
                    .get(opid);

            dWin.killWindow();
            m_upgradeOptionSelectionWindowPacketList.remove(opid);
            if (m_swdlMainDownloadWindowPacketList.containsKey(opid))
                m_swdlMainDownloadWindowPacketList.remove(opid);

            try
            {
                opidnum = OperationsManager.instance().getNextOpId();
                opid = new Integer(opidnum);
                SwdlLogger.warn(FILE, "Retern to main: Starting a new operation with opId "
                        + opid);
            }
            catch (Exception Ex)
            {
                SwdlLogger.panic(1, FILE, "Error: Unable to obtain operation-id"
                        + " from Operation Manager" + Ex);
            }
            // set properties of the the templates to their default value
            removeAllEntriesFromHashTables();

            SwdlLogger.warn(FILE, "Exiting the current Upgrade Option Window");
            start_SubSystemModeWindow(opid);
        }

        // for centralized
        else if (eventName.compareTo("SC_BR") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            CentralizedDownloadWindow oWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];

            oWin = (CentralizedDownloadWindow) m_swdlMainDownloadWindowPacketList.get(opid);
            SwdlLogger.warn(FILE, "Starting a Browse with opId = " + opid);
            // Centralized browse buttons pass the window's matching version field and a button
            // number. SC_BR, IR_ISC_BROWSE, HPDSC_BROWSE and CONVSC_BROWSE use the SC field with
            // 1, 3, 5 and 7. CM_BR, IR_ISR_BROWSE and HPDBR_BROWSE use the channel field with 2, 4
            // and 6. LSS_BR uses the LSS field with 0.
            handleBrowseButton(oWin, oWin.getSCVersion(), 1);
        }
        else if (eventName.compareTo("CM_BR") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            CentralizedDownloadWindow oWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];

            oWin = (CentralizedDownloadWindow) m_swdlMainDownloadWindowPacketList.get(opid);
            SwdlLogger.warn(FILE, "Starting a Browse with opId = " + opid);
            handleBrowseButton(oWin, oWin.getChnlVersion(), 2);
        }
        else if (eventName.compareTo("LSS_BR") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            CentralizedDownloadWindow oWin;

            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];

            oWin = (CentralizedDownloadWindow) m_swdlMainDownloadWindowPacketList.get(opid);
            SwdlLogger.warn(FILE, "Starting a Browse with opId = " + opid);
            handleBrowseButton(oWin, oWin.getLSSVersion(), 0);
        }

        else if (eventName.compareTo("IR_ISC_BROWSE") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            CentralizedDownloadWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (CentralizedDownloadWindow) m_swdlMainDownloadWindowPacketList.get(opid);
            SwdlLogger.warn(FILE, "Starting a Browse with opId = " + opid);

            handleBrowseButton(oWin, oWin.getSCVersion(), 3);
        }
        else if (eventName.compareTo("IR_ISR_BROWSE") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            CentralizedDownloadWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (CentralizedDownloadWindow) m_swdlMainDownloadWindowPacketList.get(opid);
            SwdlLogger.warn(FILE, "Starting a Browse with opId = " + opid);

            handleBrowseButton(oWin, oWin.getChnlVersion(), 4);
        }

        else if (eventName.compareTo("HPDSC_BROWSE") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            CentralizedDownloadWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (CentralizedDownloadWindow) m_swdlMainDownloadWindowPacketList.get(opid);
            SwdlLogger.warn(FILE, "Starting a Browse with opId = " + opid);

            handleBrowseButton(oWin, oWin.getSCVersion(), 5);
        }
        else if (eventName.compareTo("HPDBR_BROWSE") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            CentralizedDownloadWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (CentralizedDownloadWindow) m_swdlMainDownloadWindowPacketList.get(opid);
            SwdlLogger.warn(FILE, "Starting a Browse with opId = " + opid);

            handleBrowseButton(oWin, oWin.getChnlVersion(), 6);
        }

        else if (eventName.compareTo("CONVSC_BROWSE") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            CentralizedDownloadWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (CentralizedDownloadWindow) m_swdlMainDownloadWindowPacketList.get(opid);
            SwdlLogger.warn(FILE, "Starting a Browse with opId = " + opid);

            handleBrowseButton(oWin, oWin.getSCVersion(), 7);
        }

        // Off-line browse buttons
        else if (eventName.compareTo("SRVCSHP_SC_BR") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            SrvcShopWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE, "Starting a Browse for SC with opId = " + opid);

            // Off-line browse buttons all fill the window's single version field. Their numbers, 8
            // to 16, reach handleBrowseButton, which sends the request straight to the device when
            // entry 0 is a service-shop device type.
            handleBrowseButton(oWin, oWin.getVersion(), 8);
        }
        else if (eventName.compareTo("SRVCSHP_LSS_BR") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            SrvcShopWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE, "Starting a Browse for LSS with opId = " + opid);

            handleBrowseButton(oWin, oWin.getVersion(), 10);
        }
        else if (eventName.compareTo("SRVCSHP_CM_BR") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            SrvcShopWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE, "Starting a Browse for SRVCSHP_CM with opId = " + opid);

            handleBrowseButton(oWin, oWin.getVersion(), 9);
        }
        else if (eventName.compareTo("SRVCSHP_ISC_BR") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            SrvcShopWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE, "Starting a Browse for ISC with opId = " + opid);

            handleBrowseButton(oWin, oWin.getVersion(), 11);
        }
        else if (eventName.compareTo("SRVCSHP_ISR_BR") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            SrvcShopWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE, "Starting a Browse for SiteRptr with opId = " + opid);

            handleBrowseButton(oWin, oWin.getVersion(), 12);
        }
        else if (eventName.compareTo("SRVCSHP_CR_BR") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            SrvcShopWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE, "Starting a Browse for CR with opId = " + opid);

            handleBrowseButton(oWin, oWin.getVersion(), 13);
        }
        else if (eventName.compareTo("SRVCSHP_HPDSC_BR") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            SrvcShopWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE, "Starting a Browse for "
                    + DeviceType.instance(DeviceType.SS_SWDL_HPDSC).getDisplayName()
                    + " with opId = " + opid);

            handleBrowseButton(oWin, oWin.getVersion(), 14);
        }
        else if (eventName.compareTo("SRVCSHP_HPDBR_BR") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            SrvcShopWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE, "Starting a Browse for "
                    + DeviceType.instance(DeviceType.SS_SWDL_HPDBR).getDisplayName()
                    + " with opId = " + opid);

            handleBrowseButton(oWin, oWin.getVersion(), 15);
        }
        else if (eventName.compareTo("SRVCSHP_CONVSC_BR") == FIRST_ARRAY_POSITION)
        {
            int opidnum;
            Integer opid;
            SrvcShopWindow oWin;
            opidnum = ((Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION]).intValue();
            opid = new Integer(opidnum);

            oWin = (SrvcShopWindow) m_swdlMainDownloadWindowPacketList.get(opid);

            SwdlLogger.warn(FILE, "Starting a Browse for "
                    + DeviceType.instance(DeviceType.SS_SWDL_CONVSC).getDisplayName()
                    + " with opId = " + opid);

            handleBrowseButton(oWin, oWin.getVersion(), 16);
        }
        // For Centralized Get Version by default
        else if (eventName.compareTo("GTVR") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            MainDownloadWindow dWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            // Handles Get Version without a target field. DNS is checked as for a download, then a
            // details dialog opens whose window type follows the site window name. An unknown name
            // is logged as an internal error and no dialog opens.
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);

            // call new window for centralized get version
            SwdlLogger.warn(FILE, "In Regular Get Version");

            // clear srvcshop architecture bit set for offline
            DeviceType.ClearSrvcShopDevice();

            // getting DownloadInfo from OPd
            new DownloadInfo();
            DownloadInfo dInfo = dWin.getDownloadInfo();

            int dnsStatus;

            dnsStatus = isDNSAvailable(dInfo);

            if (dnsStatus == 0)
                return;
            if (dnsStatus == 2)
            {
                dWin.setIPTypeLabel(" DNS Server                ");

            }

            // The window types 3, 1, 5 and 7 chosen here match the site device types that
            // isDNSAvailable picks for the repeater, multisite, HPD and conventional windows.
            if (dInfo.getSSType().compareTo("ASTRO 25 Repeater Site Window") == 0)
            {
                showGetVersionDialog(dInfo.getZoneId(), dInfo.getSiteId(), dInfo.getSubSiteId(),
                        3, null, true);
            }
            else if (dInfo.getSSType().compareTo("MultisiteSiteWindow") == 0)
            {
                showGetVersionDialog(dInfo.getZoneId(), dInfo.getSiteId(), dInfo.getSubSiteId(),
                        1, null, true);
            }
            else if (dInfo.getSSType().compareTo("HPD Site Window") == 0)

            {
                showGetVersionDialog(dInfo.getZoneId(), dInfo.getSiteId(), dInfo.getSubSiteId(),
                        5, null, true);
            }

            else if (dInfo.getSSType().compareTo("Conventional Site Window") == 0)
            {

                showGetVersionDialog(dInfo.getZoneId(), dInfo.getSiteId(), dInfo.getSubSiteId(),
                        7, null, true);
            }
            else
            {

                SwdlLogger.error(FILE, "Internal error: Incorrect GUI window version - "
                        + dInfo.getSSType());
            }

        }
        else if (eventName.compareTo("FETCH") == FIRST_ARRAY_POSITION)
        {
            handleFetchButtonEvent(e);
        }
        else if (eventName.compareTo("GVCNCL") == FIRST_ARRAY_POSITION)
        {
            // Cancel in a get-version dialog drops the field stored under the window id, kills the
            // dialog if it is still known, and posts the same Browse selection event that every
            // finished browse path posts.
            Integer opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            GetVersionGuiPacket gvwin = m_getVersionGuiPacketList
                    .get(opid);
            m_browseFieldAssoc.remove(opid);
            if (gvwin != null)
            {
                gvwin.kill();
            }
            DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, "Browse"));
        }
        else if (eventName.compareTo(" SRVCSHP_GTVR") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            MainDownloadWindow dWin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);

            // call new window for GetVersion
            SwdlLogger.warn(FILE, "In Off-line Swdl Get Version");
            // Off-line Get Version needs an address in the service-shop window. It then marks the
            // service-shop device and queries with entry 0's device type and no field, so no
            // selection is returned.
            if (((SrvcShopWindow) dWin).getIPAddress() == null)
            {
                UIDialog.showErrorDialog(defaultFrame,
                        "The IP Address is either missing or invalid! Please try again.", true);
                SwdlLogger
                        .warn(FILE,
                                "Off-line Swdl getversion exiting because there are errors in the users choices.");
                return;
            }
            // set srvcshop architecture bit
            DeviceType.SetSrvcShopDevice();

            DownloadInfo dInfo = dWin.getDownloadInfo();
            showSrvcShopGetVersion(dWin, dInfo.getIPAddr(), dInfo.getDeviceType(0), null);

        }
        else if (eventName.compareTo("VIEWDET") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            ProgressUpdateGuiPacket opd;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            opd = m_progressUpdateGuiPacketList.get(opid);

            // The progress window exists only after CR_OP_STAT has reported a created operation.
            // Before that, the user gets an information dialog instead.
            if (opd != null)
            {
                opd.showWindow();
            }
            else
            {
                SwdlLogger.warn(FILE, "Veiw Details window not found for Operation " + opid);
                UIDialog
                        .showInfoDialog(
                                defaultFrame,
                                "View Details window not found",
                                "There is no View Details window associated with the current operation - "
                                        + opid, false);
            }
        }
        else if (eventName.compareTo("NEW_OP") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            MainDownloadWindow dWin;
            int opidnum;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);
            try
            {
                // The same window object is reset for the new operation id through newOperation
                // and registered under that id. Browse windows of the old operation are killed
                // afterwards.
                opidnum = OperationsManager.instance().getNextOpId();
                SwdlLogger.warn(FILE, "Setting new operation with opId " + opidnum);
                Object tmpArgs[] =
                { new Integer(opidnum) };
                dWin.newOperation(this, tmpArgs);
                m_swdlMainDownloadWindowPacketList.put(new Integer(opidnum), dWin);
            }
            catch (Exception Ex)
            {
                SwdlLogger.panic(1, FILE, "Error: Unable to obtain operation-id"
                        + " from Operation Manager" + Ex);
            }

            removeAllEntriesFromHashTables();

        }
        else if (eventName.compareTo("SRVCSHOP_NEW_OP") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            MainDownloadWindow dWin;
            SrvcShopWindow srvcshopMDW;
            int opidnum;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);

            try
            {
                // The service-shop window gets the new id, is hidden, is registered under the new
                // id, and the flow restarts at IP validation. start_srvcshopWindow later reuses
                // this hidden window, because the new id is already in the table.
                opidnum = OperationsManager.instance().getNextOpId();
                SwdlLogger.warn(FILE, "Setting new Offline operation with opId " + opidnum);
                Object tmpArgs[] =
                { new Integer(opidnum) };
                srvcshopMDW = (SrvcShopWindow) dWin;
                srvcshopMDW.newOperation(this, tmpArgs);
                srvcshopMDW.hideWindow();

                m_swdlMainDownloadWindowPacketList.put(new Integer(opidnum), dWin);
                start_ipvalidationWindow(new Integer(opidnum));

            }

            catch (Exception Ex)
            {
                SwdlLogger.panic(1, FILE, "Error: Unable to obtain operation-id"
                        + " from Operation Manager" + Ex);
            }

            removeAllEntriesFromHashTables();

        }
        else if (eventName.compareTo("CR_OP_STAT") == FIRST_ARRAY_POSITION)
        {
            MainDownloadWindow dWin;
            Integer opId;
            Object creationStatus;
            Object args[] = e.getAttributeValues();

            // Attributes are {opid, status, detail}. Status 0 carries an Integer reason code,
            // shown through getReasonText before the window resets. Status 1 carries the
            // ProgressUpdateGuiPacket, which is stored for later progress events and shown. Other
            // status values do nothing.
            opId = (Integer) args[FIRST_ARRAY_POSITION];
            creationStatus = args[1];
            switch (((Integer) creationStatus).intValue())
            {
                case 0:
                    // handle create op failed
                    dWin = m_swdlMainDownloadWindowPacketList.get(opId);
                    Integer ReasonCode = (Integer) args[2];
                    UIDialog.showInfoDialog(dWin, "Operation Creation Failed", "Operation " + opId
                            + ": " + getReasonText(ReasonCode.intValue()), false);
                    dWin.resetOperation();

                    break;
                case 1:
                    // handle created
                    dWin = m_swdlMainDownloadWindowPacketList.get(opId);
                    // Cancel is enabled only when the stored download type is 3, and m_opType
                    // comes from the last handleDownloadButton.
                    if (m_opType == 3)
                    {
                        dWin.enableButton("Cancel", true);
                    }
                    ProgressUpdateGuiPacket puhp = (ProgressUpdateGuiPacket) args[2];
                    m_progressUpdateGuiPacketList.put(opId, puhp);
                    puhp.showWindow();

                    dWin.enableViewMenu(opId, true);
                    break;

            }
        }
        else if (eventName.compareTo("DETCL") == FIRST_ARRAY_POSITION)
        {
            Integer opid;
            ProgressUpdateGuiPacket opwin;
            opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            opwin = m_progressUpdateGuiPacketList.get(opid);
            // Hides the progress window instead of killing it, so VIEWDET can show it again.
            opwin.hideWindow();
        }
        else if (eventName.compareTo("PG_UPD") == FIRST_ARRAY_POSITION)
        {

            Integer opid;
            ProgressUpdateGuiPacket opwin;
            // Prints the event and each attribute to standard output. The window is updated only
            // when one was stored for the opid, so updates that arrive before a creation success
            // are only printed.
            System.out.println(e);

            Object[] messageAttributes = e.getAttributeValues();
            opid = (Integer) messageAttributes[FIRST_ARRAY_POSITION];
            opwin = m_progressUpdateGuiPacketList.get(opid);

            if (opwin != null)
            {
                opwin.updateWindow(e);
            }

            for (int q = 0; q < messageAttributes.length; q++)
            {
                System.out.println("Index " + q + " : " + messageAttributes[q]);
            }

            System.out.println("-------------------------");
        }

        else if (eventName.compareTo("ABOUT") == FIRST_ARRAY_POSITION)
        {
            String pnmStr;
            if (System.getProperty("PNMVERS") != null)
            {
                pnmStr = new String(System.getProperty("PNMVERS"));
                SwdlLogger.warn(FILE, "System property PNMVERS= " + pnmStr);
            }
            else
            {
                // System propperty not set
                pnmStr = new String("N/A");
                SwdlLogger.warn(FILE, "PNM version could not be retrieved. Set to N/A");
            }
            String swdlStr = new String(SWDL_INTERNAL_VERSION);
            String copyrightStr = new String(SWDL_COPYRIGHT_YEAR);

            String msg = new String("Astro 25 Software Download Manager\n\n" + "PNM Version     : "
                    + pnmStr + "\n" + "SWDL Version   : " + swdlStr + "\n\n"
                    + "JLex code Copyright 1996-2003 by Jordan Q. Placeholder and R. Lee Sampleton"
                    + "\nCUP code Copyright 1996-1999 by Morgan Testwell, Casey Dummond, R. Lee Sampleton"
                    + "\n\nThe authors and their employers disclaim all warranties with regard to this software, "
                    + "\nincluding all implied warranties of merchantability and fitness. In no event shall the "
                    + "\nauthors or their employers be liable for any special, indirect or consequential damages "
                    + "\nor any damages whatsoever resulting from loss of use, data or profits, whether in an "
                    + "\naction of contract, negligence or other tortious action, arising out of or in connection "
                    + "\nwith the use or performance of this software." + "\n\nCopyright "
                    + copyrightStr + " Example Corp. All Rights Reserved.");
            JOptionPane.showMessageDialog(defaultFrame, msg, "SWDL Manager About Box",
                    JOptionPane.INFORMATION_MESSAGE);

        }
        else if (eventName.compareTo("HELP") == FIRST_ARRAY_POSITION)
        {
            SwdlLogger.warn(FILE, "Opening up the help file");
            // Both branches start a new ShowHTMLBrowser thread. setDaemon(false) keeps the JVM
            // running while the browser thread is alive, and the field keeps only the newest
            // thread.
            if (_showHTMLBrowser == null
                    || ((_showHTMLBrowser != null) && !_showHTMLBrowser.isAlive()))
            {
                _showHTMLBrowser = new ShowHTMLBrowser();
                _showHTMLBrowser.setDaemon(false);
                _showHTMLBrowser.start();
                SwdlLogger.warn(FILE, "Help file is now open");
            }
            else
            {
                SwdlLogger.warn(FILE, "Help file already opened, opening another window!");
                _showHTMLBrowser = new ShowHTMLBrowser();
                _showHTMLBrowser.setDaemon(false);
                _showHTMLBrowser.start();
                SwdlLogger.warn(FILE, "Help file is now open");
            }
        }

        // CONNECTBUTTON : When user has pressed the 'Connect' button on the
        // main operation window
        else if (eventName.compareTo("CONNECTBUTTON") == FIRST_ARRAY_POSITION)
        {
            // Builds the subsystem for the zone and site shown in the centralized window. Before
            // the build, the pending timer is cleared and pointed at this window, and the SNMP
            // version flag is reset.
            Integer opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];

            Object[] args =
            { null };

            SwdlLogger.warn(FILE, "Recieved a connect event from download window with opId = "
                    + opid);
            CentralizedDownloadWindow CONSSWindow = (CentralizedDownloadWindow) m_swdlMainDownloadWindowPacketList
                    .get(opid);

            CONSSWindow.handleConnect();

            SwdlPendingTimer ptimer = SwdlPendingTimer.instance();
            ptimer.clearTimers();
            ptimer.setPacketToPopUp(CONSSWindow);

            SubsystemIdentifier tSubsystemIdentifier = CONSSWindow.getZoneSite();

            // Hold a reference to each builder manager started.
            RSBuilderManager builderMngr = new RSBuilderManager(tSubsystemIdentifier, opid,
                    CONSSWindow, this);
            PnmSnmp.resetSnmpVersionFlag();

            SwdlLogger.warn(FILE, "CONNECT_BUTTON: returnedSSType returned as " + args[0]
                    + " and stored RSBuilderManager id as " + builderMngr.getReqID());

            // The manager is stored under the operation id before CreateSubsystem runs, so
            // buildRequestComplete can find it by that key.
            m_pendingSSBuildRequests.put(opid, builderMngr);

            int subsystemBuilt;
            // A non-zero result ends the request. Codes 1, 3 and 100 report a failure message in
            // the window, 2 resets the window, and other codes show nothing; in each case the
            // pending entry is removed. Zero starts the pending timers and leaves completion to
            // buildRequestComplete.
            if (0 != (subsystemBuilt = builderMngr.CreateSubsystem()))
            {
                switch (subsystemBuilt)
                {
                    case 1:
                    SwdlLogger.warn(FILE,
                            "SwdlBridge: CONNECT_BUTTON: Authorization Failed! ");
                    CONSSWindow.reportSSBuildFailure("Authorization Failed!");
                    break;
                    case 2:
                    SwdlLogger.warn(FILE, "SwdlBridge: CONNECT_BUTTON: Cancel connecting! ");
                    CONSSWindow.resetOperation();
                    break;
                    case 3:
                    SwdlLogger.warn(FILE,
                            "SwdlBridge: CONNECT_BUTTON: Error in determineSubsystemType! ");
                    CONSSWindow.reportSSBuildFailure("Error occured while determining Subsystem Type!");
                    break;
                    case 100:
                    SwdlLogger.warn(FILE, "SwdlBridge: CONNECT_BUTTON: Timeout! ");
                    CONSSWindow.reportSSBuildFailure("Timeout occured while connecting!");
                    break;
                    default:
                    break;
                }
                m_pendingSSBuildRequests.remove(opid);
            }
            // On successful subsystem creation, start polling timers
            else
            {
                SwdlLogger.warn(FILE, "SwdlBridge: CONNECT_BUTTON: CreateSubsystem Succeed ");
                ptimer.startTimers();

            }

        }
        else if (eventName.compareTo("GetVersionEvent") == FIRST_ARRAY_POSITION)
        {
            // The remaining names carry typed events. Each branch casts to the class whose name
            // was matched and calls that class's handler.
            handleGetVersionRspEvent((GetVersionRspEvent) e);
        }
        else if (eventName.compareTo("VersionWindowCancelRqstEvent") == FIRST_ARRAY_POSITION)
        {
            handleVersionWindowCancelRqstEvent((VersionWindowCancelRqstEvent) e);
        }
        else if (eventName.compareTo("VersionWindowDetailRqstEvent") == FIRST_ARRAY_POSITION)
        {
            handleVersionWindowDetailRqstEvent((VersionWindowDetailRqstEvent) e);
        }
        else if (eventName.compareTo(VersionWindowOkRqstEvent.c_eventName) == FIRST_ARRAY_POSITION)
        {
            handleVersionWindowOkRqstEvent((VersionWindowOkRqstEvent) e);
        }
        else if (eventName.compareTo(VersionWindowApplyRqstEvent.c_eventName) == FIRST_ARRAY_POSITION)
        {
            handleVersionWindowApplyRqstEvent((VersionWindowApplyRqstEvent) e);
        }
        else if (eventName.compareTo(VersionWindowPurgeEvent.c_eventName) == FIRST_ARRAY_POSITION)
        {
            handleVersionWindowPurgeEvent((VersionWindowPurgeEvent) e);
        }
        else if (eventName.compareTo("OperationStatusEvent") == FIRST_ARRAY_POSITION)
        {
            handleOperationStatus((OperationStatusEvent) e);
        }
        else if (eventName.compareTo("ReadConfigFileRspEvent") == FIRST_ARRAY_POSITION)
        {
            handleReadConfigFileRspEvent((ReadConfigFileRspEvent) e);
        }
        else if (eventName.compareTo(ConfigFileWindowOkRqstEvent.c_eventName) == FIRST_ARRAY_POSITION)
        {
            handleConfigFileWindowOkRqstEvent((ConfigFileWindowOkRqstEvent) e);
        }
        else if (eventName.compareTo(ConfigFileWindowApplyRqstEvent.c_eventName) == FIRST_ARRAY_POSITION)
        {
            handleConfigFileWindowApplyRqstEvent((ConfigFileWindowApplyRqstEvent) e);
        }
        else if (eventName.compareTo("ConfigFileWindowCancelRqstEvent") == FIRST_ARRAY_POSITION)
        {
            handleConfigFileWindowCancelRqstEvent((ConfigFileWindowCancelRqstEvent) e);
        }
        else if (eventName.compareTo("ConfigFileWindowCloseEvent") == FIRST_ARRAY_POSITION)
        {
            SwdlLogger.warn(FILE, "Received Close button X in Config File Window");
            // The window id in attribute 0 is wrapped in a cancel event, so the close box behaves
            // exactly like Cancel, including posting the Browse selection event.
            Integer windowId = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            // Handled as a cancel request
            handleConfigFileWindowCancelRqstEvent(new ConfigFileWindowCancelRqstEvent(windowId));
        }
        else if (eventName.compareTo("GetVersionWindowCloseEvent") == FIRST_ARRAY_POSITION)
        {
            SwdlLogger.warn(FILE, "Received Close button X in Get Version Window");
            Integer windowId = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
            // Handled as a cancel request
            handleVersionWindowCancelRqstEvent(new VersionWindowCancelRqstEvent(windowId));
        }

    } // receive event

    /**
     * Turns a get-version dialog's choice into a query. The dialog's device type is mapped to a
     * subsystem type, and GetVersionController starts a timed query with one-element zone, site,
     * lan and device lists. The dialog is then killed, and its field is re-keyed from the Integer
     * window id to the Long timer id, so a response keyed by that timer can find it. An unknown
     * dialog id does nothing.
     */
    protected void handleFetchButtonEvent(PnmEvent e)
    {

        boolean routeToCentralizedWrtLegacy = true;
        Integer opid;
        GetVersionGuiPacket gvwin;
        int subSystemTypes[];
        int deviceTypes[];
        opid = (Integer) e.getAttributeValues()[FIRST_ARRAY_POSITION];
        gvwin = m_getVersionGuiPacketList.get(opid);
        if (gvwin != null)
        {
            // convert DeviceType to SubsystemType
            subSystemTypes = new int[1];
            deviceTypes = new int[1];
            // Only manager type 0 is handled. Device types 0 to 2 map to subsystem 0, 3 and 4 to
            // 1, 5 and 6 to 2, and 7 to 3; for example, device type 4 gives subsystem 1. Anything
            // else posts the Browse selection event and returns without killing the dialog.
            int mgrType = ApplParams.instance().getManagerType();
            if (mgrType == 0)
            {
                deviceTypes[0] = gvwin.getDeviceType();
                switch (deviceTypes[0])
                {
                    case 0:
                    case 1:
                    case 2:
                        subSystemTypes[0] = 0;
                        break;
                    case 3:
                    case 4:
                        subSystemTypes[0] = 1;
                        break;
                    case 5:
                    case 6:
                        subSystemTypes[0] = 2;
                        break;
                    case 7:
                        subSystemTypes[0] = 3;
                        break;
                    default:
                        // Not allowed device type
                        routeToCentralizedWrtLegacy = false;
                }
            }
            else
            {
                // other manager types are not supported
                routeToCentralizedWrtLegacy = false;
            }

            if (routeToCentralizedWrtLegacy == false)
            {
                DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, "Browse"));
                SwdlLogger.error(FILE,
                        "Unable to obtain subsystem type based on manager type with value of "
                                + mgrType);
                return;
            }

            int[] zoneList = new int[1];
            zoneList[0] = gvwin.getZoneId();
            int[] radioList = new int[1];
            radioList[0] = gvwin.getSiteId();
            int[] subsiteList = new int[1];
            subsiteList[0] = gvwin.getLanId();
            int[] devTypeList = new int[1];
            devTypeList[0] = gvwin.getDeviceId();

            // Start a timer to query the devices
            SwdlLogger.warn(FILE, "Creating ShowVersionGui");
            // The returned timer id becomes the new key for the version field below.
            long timerId = GetVersionController.getVersion(subSystemTypes, deviceTypes, zoneList,
                    radioList, subsiteList, devTypeList, gvwin.m_returnSelectionFlag);
            gvwin.kill();
            SwdlLogger.warn(FILE, "killed packet");
            // remove returns the field stored by showGetVersionDialog, or null when the dialog was
            // opened without one.
            SwdlVersionField vf = m_browseFieldAssoc.remove(opid);
            if (vf != null)
            {
                // Associate version field with timer id
                m_browseFieldAssoc.put(new Long(timerId), vf);
            }
        }
    }

    /**
     * On success, the configuration window is kept under its own window id, and the field moves
     * from the request id to that id. OK, Apply and Cancel events, which carry the window id, can
     * then reach it. On failure, reason 10 is shown and the Browse selection event is posted.
     */
    protected void handleReadConfigFileRspEvent(ReadConfigFileRspEvent e)
    {
        if (e.getSuccessFlag() == true)
        {
            ShowConfigFileGuiPacket gui = e.getConfigFileGuiPacket();
            // Save the window
            Integer id = new Integer(gui.getWindowId());
            m_showGuiPacket.put(id, gui);
            // Associate to field
            SwdlVersionField vf = m_browseFieldAssoc.remove(e.getRequestId());
            if (vf != null)
            {
                m_browseFieldAssoc.put(id, vf);
            }
            // Places the window at the top right of the screen: x is the screen width minus the
            // window width. A 400-pixel window on a 1280-pixel screen sits at x 880, y 0.
            gui.setLocation(UIConstants.SCREEN_WIDTH - gui.getWidth(), 0);
            gui.showWindow();
        }
        else
        {
            // Read Configuration File failed
            UIDialog.showInfoDialog(defaultFrame, "Read Configuration File", getReasonText(10), false);
            // End of the line for the selection event
            DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, "Browse"));
        }

        return;
    }

    /**
     * Removes the window and its field, writes the chosen version into the field, kills the
     * window, and posts the Browse selection event. An unknown window id still posts the event.
     */
    protected void handleConfigFileWindowOkRqstEvent(ConfigFileWindowOkRqstEvent e)
    {
        ShowConfigFileGuiPacket gui = (ShowConfigFileGuiPacket) m_showGuiPacket.remove(e
                .getWindowId());
        if (gui != null)
        {
            String vstr = e.getVersionString();
            SwdlVersionField vf = m_browseFieldAssoc.remove(e.getWindowId());
            if (vf != null)
            {
                vf.setValue(vstr);
            }
            gui.kill();
        }
        // End of the line for the selection event
        DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, "Browse"));

        return;
    }

    /**
     * Writes the version into the field but keeps the window and the association, so Apply can be
     * pressed again and OK or Cancel still find the field.
     */
    protected void handleConfigFileWindowApplyRqstEvent(ConfigFileWindowApplyRqstEvent e)
    {
        String vstr = e.getVersionString();
        SwdlVersionField vf = m_browseFieldAssoc.get(e.getWindowId());
        if (vf != null)
        {
            vf.setValue(vstr);
        }
        return;
    }

    /**
     * The field is forgotten and the window killed only while the window id is still known. A
     * second cancel or close for the same window only posts the Browse event again.
     */
    protected void handleConfigFileWindowCancelRqstEvent(ConfigFileWindowCancelRqstEvent e)
    {
        ShowConfigFileGuiPacket gui = (ShowConfigFileGuiPacket) m_showGuiPacket.remove(e
                .getWindowId());
        SwdlLogger.warn(FILE, "ConfigFileWindowCancelRqstEvent event with windowid of "
                + e.getWindowId());
        if (gui != null)
        {
            m_browseFieldAssoc.remove(e.getWindowId());
            gui.kill();
        }
        // End of the line for the selection event
        DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, "Browse"));
        return;
    }

    /**
     * Uses the same hand-over as the configuration response: the shown window is stored under its
     * id, and the field follows it. Failure shows reason 9 and posts the Browse selection event.
     */
    protected void handleGetVersionRspEvent(GetVersionRspEvent e)
    {
        if (e.getSuccessFlag() == true)
        {
            ShowVersionGuiPacket gui = e.getShowVersionGuiPacket();
            // Save the window
            Integer id = new Integer(gui.getWindowId());
            m_showGuiPacket.put(id, gui);
            // Associate to field
            SwdlVersionField vf = m_browseFieldAssoc.remove(e.getRequestId());
            if (vf != null)
            {
                m_browseFieldAssoc.put(id, vf);
            }
            gui.showWindow();
        }
        else
        {
            // Show it died
            UIDialog.showInfoDialog(defaultFrame, "Get Version failed", getReasonText(9), false);
            // End of the line for the selection event
            DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, "Browse"));
        }
        return;
    }

    /**
     * Handles Cancel or the close box of a version window, in the same way as the
     * configuration-file cancel.
     */
    protected void handleVersionWindowCancelRqstEvent(VersionWindowCancelRqstEvent e)
    {
        ShowVersionGuiPacket gui = (ShowVersionGuiPacket) m_showGuiPacket.remove(e
                .getWindowId());
        if (gui != null)
        {
            m_browseFieldAssoc.remove(e.getWindowId());
            gui.kill();
        }
        // End of the line for the selection event
        DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, "Browse"));
        return;
    }

    /**
     * Toggling details leaves the window registered, which is why this handler uses get and not
     * remove.
     */
    protected void handleVersionWindowDetailRqstEvent(VersionWindowDetailRqstEvent e)
    {
        ShowVersionGuiPacket gui = (ShowVersionGuiPacket) m_showGuiPacket.get(e
                .getWindowId());
        if (gui != null)
        {
            gui.toggleDetails();
        }
        return;
    }

    /**
     * Besides the version string, the chosen version index, fileset type and location id are
     * written into the field, so all four values stay together for the download.
     */
    protected void handleVersionWindowOkRqstEvent(VersionWindowOkRqstEvent e)
    {
        ShowVersionGuiPacket gui = (ShowVersionGuiPacket) m_showGuiPacket.remove(e
                .getWindowId());
        if (gui != null)
        {
            String vstr = e.getVersionString();
            Integer vIndex = e.getVersionIndex();
            Integer fst = e.getFileSetType();
            // Necessary for component location id check on download
            Integer lid = e.getLocationID();
            SwdlVersionField vf = m_browseFieldAssoc.remove(e.getWindowId());
            if (vf != null)
            {
                vf.setValue(vstr);
                vf.setVerIndex(vIndex);
                vf.setFileSetType(fst);
                vf.setLocationID(lid);
            }
            gui.kill();
        }
        // End of the line for the selection event
        DiscriminatorCtrl.instance().addEvent(new SWDLSelectionEvent(null, "Browse"));
        return;
    }

    /**
     * Apply copies the same four values but keeps the window and the association, so a later OK or
     * Cancel still finds the field.
     */
    protected void handleVersionWindowApplyRqstEvent(VersionWindowApplyRqstEvent e)
    {
        String vstr = e.getVersionString();
        Integer vIndex = e.getVersionIndex();
        Integer fst = e.getFileSetType();
        Integer lid = e.getLocationID();
        SwdlVersionField vf = m_browseFieldAssoc.get(e.getWindowId());
        if (vf != null)
        {
            vf.setValue(vstr);
            vf.setVerIndex(vIndex);
            vf.setFileSetType(fst);
            vf.setLocationID(lid);
        }
        return;
    }

    /**
     * Resolves the event's host id to an address through IPPlan.resolveDNS. The address goes with
     * the version index and table header to PurgeVersionController. If the name cannot be
     * resolved, only an error is logged and nothing is purged.
     */
    protected void handleVersionWindowPurgeEvent(VersionWindowPurgeEvent e)
    {
        SwdlLogger.warn(FILE, "Handling VersionWindowPurgeEvent");
        String tmpstr;
        ShowVersionGuiPacket gui = e.getGuiPacket();
        Integer nmaindex = e.getVersionIndex();
        String tableHeader = e.getTableHeader();
        String hostid = e.getHostId();

        // Convert the host id to an IP address.
        try
        {
            SwdlLogger.warn(FILE, " Resolving address for hostid = " + hostid);
            tmpstr = IPPlan.resolveDNS(hostid);
            SwdlLogger.warn(FILE, " Found address " + tmpstr + " for hostid = " + hostid);
        }
        catch (UnknownHostException un)
        {
            SwdlLogger.error(FILE, hostid
                    + " could not be resolved either by DNS for DNS Lookup or IP plan.");
            return;
        }

        PurgeVersionController.purgeVersion(gui, tmpstr, nmaindex, tableHeader);
    }

    /**
     * Looks up the window by the event's operation id, but uses the zone and site stored by the
     * last handleDownloadButton. Status 2 disables Cancel and, after a cancel attempt, says the
     * install already started. Status 3 goes to processIncompleteTransfer. Status 4 resets init
     * flags, clears session flags except for the service-shop window, and finishes the window.
     * Status 5 confirms an attempted cancel. Other values are ignored.
     */
    protected void handleOperationStatus(OperationStatusEvent e)
    {
        int opid_status = e.getOperationId();
        MainDownloadWindow dWin = m_swdlMainDownloadWindowPacketList
                .get(new Integer(opid_status));
        int status = e.getOperationStatus();
        SwdlLogger.warn(FILE, "Handling Operation Status Change for Operation " + opid_status
                + " with status of " + status);

        new DownloadInfo();
        // getting DownloadInfo from OPd
        DownloadInfo dInfo = dWin.getDownloadInfo();

        switch (status)
        {
            case 2:
                dWin.enableButton("Cancel", false);
                if (cancelAttempted)
                {
                    UIDialog
                            .showInfoDialog(
                                    dWin,
                                    "Operation Cancel Failed",
                                    "The install portion of this operation can not be canceled because it has already started!",
                                    false);
                    SwdlLogger.warn(FILE, "Install has started and could not be cancelled!");
                    // Clearing the flag stops a later status 5 from showing "cancel completed" for
                    // a cancel that did not take effect.
                    cancelAttempted = false;
                }
                break;
            case 3:
                CreateOpController.instance().processIncompleteTransfer(opid_status, dWin,
                        m_zoneId, m_siteId);
                break;
            case 4:
                SubSystem tmpssRef = RadioSystem.instance().getSubSystem(m_zoneId, m_siteId);
                SwdlLogger.warn(FILE, "Resetting the init flags");
                tmpssRef.resetinitflag();

                // clear session is not done for Off-line Swdl.
                if (dInfo.getSSType().equals("ServiceShopWindow"))
                {
                    SwdlLogger.warn(FILE,
                            "Skipping the clear session flags code for an Off-line Swdl Operation.");
                }
                else
                {
                    SwdlLogger.warn(FILE, "Clearing the in session flags");
                    // clearSession returns a StatusInfo whose status is only logged. A bad status
                    // does not stop finishOperation.
                    StatusInfo stat = tmpssRef.clearSession();
                    SwdlLogger.warn(FILE, "In session clear completed: Status - "
                            + stat.getStatusString(stat.getStatus()));
                }

                dWin.finishOperation();
                break;
            case 5:
                if (cancelAttempted)
                {
                    UIDialog.showInfoDialog(dWin, "Operation Cancel Completed ",
                            "Operation Cancel Completed for Operation " + opid_status, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a file chooser in the working directory. Returns true only when the user approves, a
     * file is selected, and validateDNSFile accepts it; the path is then saved in ApplParams and
     * loaded by IPPlan. The splash window is closed on both validation outcomes.
     */
    protected boolean handleLoadDNS()
    {
        JFileChooser fd = new JFileChooser(".");
        fd.setDialogTitle("Select DNS File");
        fd.setApproveButtonToolTipText("Select");
        fd.setDialogType(JFileChooser.OPEN_DIALOG);
        fd.setMultiSelectionEnabled(false);

        int fileDialogResult = fd.showDialog(defaultFrame, "Select");
        if (fileDialogResult == JFileChooser.APPROVE_OPTION)
        {
            // user chose to load the file.
            File dNSFile = fd.getSelectedFile();
            if (dNSFile != null)
            {
                // check if the file chosen is valid
                SwdlLogger.warn(FILE, "File chosen is" + dNSFile.getParent() + File.separator
                        + dNSFile.getName());
                ProgressSplashWindow pwindow = new ProgressSplashWindow("Loading the DNS file");
                if (validateDNSFile(dNSFile))
                {
                    ApplParams.instance().setDnsFileName(dNSFile.getAbsolutePath());
                    IPPlan.loadDnsProperties(ApplParams.instance().getDnsFileName());
                    pwindow.killWindow();
                    return true;
                }
                else
                {
                    SwdlLogger.warn(FILE, "Invalid DNS file chosen");
                    pwindow.killWindow();
                    return false;
                }
            }
            else
            {
                SwdlLogger.warn(FILE, "No File chosen");
                return false;
            }
        }
        else
        {
            SwdlLogger.warn(FILE, "User pressed cancel on the file dialog box");
            return false;
        }
    }

    /**
     * Lists the log directory named in ApplParams. If list returns null or no names, the "No Log
     * Files present" message is shown.
     */
    protected void handleCleanLogFiles()
    {

        String lockname = new String("lock");
        String logpath = ApplParams.instance().getLogPath();
        File dir = new File(logpath);

        String nameList[];
        nameList = dir.list();

        if (nameList != null && nameList.length != 0)
        {
            String message = "All Operation and Operation Log Files will be deleted. Are you sure you want to proceed?";
            if (UIDialog.showConfirmDialog(defaultFrame, message))
            {
                String fname;
                File subFile;

                for (int i = FIRST_ARRAY_POSITION; i < nameList.length; i++)
                {

                    fname = new String(nameList[i]);

                    subFile = new File(dir, fname);
                    // After confirmation, every plain file except one named "lock" is deleted.
                    // Subdirectories are left alone.
                    if ((subFile.isFile()) && !fname.equals(lockname))
                    {
                        subFile.delete();
                    }
                }
                UIDialog.showInfoDialog(defaultFrame, "Deleting Log Files", "Log Files Deleted", false);
            }
        }
        else
        {
            UIDialog.showInfoDialog(defaultFrame, "Deleting Log Files", "No Log Files present", false);

        }
    }

    /**
     * Maps reason codes to user text. Codes come from CR_OP_STAT (for example 2 from
     * handleDownloadButton), 9 for a failed get version, and 10 for a failed configuration read.
     * Codes 1 to 12 and 15 have their own text; 13, 14 and any other value, including 0 and
     * negatives, get the unknown-error text, so the result is never null.
     */
    protected String getReasonText(int ReasonCode)
    {

        String ReasonText = null;
        switch (ReasonCode)
        {
            case 1:
                ReasonText = "Malformed packet : contact Example Corp";
                break;
            case 2:
                ReasonText = "Requested fileset(s) not found";
                break;
            case 3:
                ReasonText = "File not found";
                break;
            case 4:
                ReasonText = "SNMP Error";
                break;
            case 5:
                ReasonText = "Subsystem build error.\n For an Off-line Swdl operation check the IP entered is valid \nand the device type selected is correct.\n\nFor centralized SWDL, check Zone and Site information and that the correct \nIP resolution method has been selected if DNS is not available.";
                break;
            case 6:
                ReasonText = "Unsupported transaction - contact Example Corp";
                break;
            case 7:
                ReasonText = "General error - contact Example Corp";
                break;
            case 8:
                ReasonText = "SubSystem not found - contact Example Corp";
                break;
            case 9:
                ReasonText = "Get Version request failed to find device or any of its proxies";
                break;
            case 10:
                ReasonText = "No configuration information available for device type selected";
                break;
            case 11:
                ReasonText = "Subsystem Unconfigured. No Channels and/or Subsites\n"
                        + "have been configured through CSS or Network Manager.\n"
                        + "Please make sure that these Subsystem parameters\n"
                        + "are configured properly.";
                break;
            case 12:
                ReasonText = "Unable to set the In-session flags of the devices in \n"
                        + "the specified subsystem. ";
                break;
            case 15:
                ReasonText = "Operation has been aborted by the user.\n ";
                break;

            default:
                ReasonText = "Unknown error - contact Example Corp";

        }
        return ReasonText;
    }

    /**
     * Each start_ helper builds its window with args {opid} and stores it in that window kind's
     * table under the same boxed id. That id is the one the window sends back as attribute 0 of
     * its events.
     */
    private void start_subsystemTypeSelectionWindow(Integer opid)
    {
        Object tmpArgs[] =
        { opid };
        SwdlLogger.warn(FILE, "Starting a new SubsystemTypeSelectionWindow with opid " + opid);
        SubsystemTypeSelectionWindow cWin = new SubsystemTypeSelectionWindow(this, tmpArgs);
        m_subsystemSelectionWindowPacketList.put(tmpArgs[FIRST_ARRAY_POSITION], cWin);
    }

    /**
     * Pre-fills the address held in m_swapplicationInfo, so returning to this step shows the last
     * address that IPVAL_CONTINUE set.
     */
    private void start_ipvalidationWindow(Integer opid)
    {

        Object tmpArgs[] =
        { opid };
        SwdlLogger.warn(FILE, "Starting a new IPValidationWindow with opid " + opid);
        IPValidationWindow ipWin = new IPValidationWindow(this, tmpArgs);

        // set the IP Address
        ipWin.setIPAddress(m_swapplicationInfo.getIP());
        m_ipvalidationWindowPacketList.put(tmpArgs[FIRST_ARRAY_POSITION], ipWin);

    }

    /**
     * Opens a CentralizedDownloadWindow and registers it in the main download table, replacing any
     * window already under that id.
     */
    private void start_SubSystemModeWindow(Integer opid)
    {
        Object CentralizedDownloadWindowArgs[] =
        { opid };
        SwdlLogger.warn(FILE, "Starting a Centralized operation creation "
                + "window with opId " + opid);
        CentralizedDownloadWindow COWin = new CentralizedDownloadWindow(this,
                CentralizedDownloadWindowArgs);
        m_swdlMainDownloadWindowPacketList.put(opid, COWin);
    }

    /**
     * The device option window reads m_swapplicationInfo, which IPVAL_CONTINUE filled through
     * setIP.
     */
    private void start_deviceoptionSelectionWindow(Integer opid)
    {

        Object tmpArgs[] =
        { opid };
        SwdlLogger.warn(FILE, "Starting a new DeviceOptionSelectionWindow with opid " + opid);

        DeviceOptionSelectionWindow dWin2 = new DeviceOptionSelectionWindow(this, tmpArgs,
                m_swapplicationInfo);
        m_deviceOptionSelectionWindowPacketList.put(tmpArgs[FIRST_ARRAY_POSITION], dWin2);

    }

    /**
     * Gets the same m_swapplicationInfo, whose operation type DEVOP_CONTINUE has just stored.
     */
    private void start_upgradeoptionSelectionWindow(Integer opid)
    {

        Object tmpArgs[] =
        { opid };
        SwdlLogger.warn(FILE, "Starting a new UpgradeOptionSelectionWindow with opid " + opid);

        UpgradeOptionSelectionWindow dWin3 = new UpgradeOptionSelectionWindow(this, tmpArgs,
                m_swapplicationInfo);
        m_upgradeOptionSelectionWindowPacketList.put(tmpArgs[FIRST_ARRAY_POSITION], dWin3);
    }

    /**
     * Reuses a service-shop window already registered under opid, such as one hidden by BACK or
     * SRVCSHOP_NEW_OP, or creates a new one. Either way, the address, title and enabled device
     * sections come from m_swapplicationInfo. A reused window also has its old field values reset
     * and is shown again. The cast requires the registered window to be a SrvcShopWindow.
     */
    private void start_srvcshopWindow(Integer opid)
    {

        Object tmpArgs[] =
        { opid };
        MainDownloadWindow dWin;
        if (m_swdlMainDownloadWindowPacketList.containsKey(opid))
        {
            SwdlLogger.warn(FILE, "Re-using Service Shop Window with opid " + opid);
            dWin = m_swdlMainDownloadWindowPacketList.get(opid);
            SrvcShopWindow srvcshopMDW = (SrvcShopWindow) dWin;
            if (m_swapplicationInfo.getIP() == null)
            {
                srvcshopMDW.setIPAddress("IP Address not found");
            }
            else
            {
                srvcshopMDW.setIPAddress(m_swapplicationInfo.getIP());
            }

            // set title
            srvcshopMDW.setDeviceTitle(m_swapplicationInfo.getSWAppType().getDisplayName());

            // reset old values and fields
            srvcshopMDW.resetDevices();

            // Both branches pass the availability of components 11, 12, 8, 10, 13, 14, 15, 16 and
            // 9 in this order. A change to deviceEnable's parameters has to be made in both
            // places.
            srvcshopMDW.deviceEnable(
                    m_swapplicationInfo.isSWavailable(11),
                    m_swapplicationInfo.isSWavailable(12),
                    m_swapplicationInfo.isSWavailable(8),
                    m_swapplicationInfo.isSWavailable(10),
                    m_swapplicationInfo.isSWavailable(13),
                    m_swapplicationInfo.isSWavailable(14),
                    m_swapplicationInfo.isSWavailable(15),
                    m_swapplicationInfo.isSWavailable(16),
                    m_swapplicationInfo.isSWavailable(9));

            // reactivate the window

            dWin.showWindow();
        }
        else
        {
            // create the window
            SwdlLogger.warn(FILE, "Starting a new Service Shop Window with opid " + opid);
            SrvcShopWindow offlineMDW = new SrvcShopWindow(this, tmpArgs);
            if (m_swapplicationInfo.getIP() == null)
            {
                offlineMDW.setIPAddress("IP Address not found");
            }
            else
            {
                offlineMDW.setIPAddress(m_swapplicationInfo.getIP());
            }

            // set title
            offlineMDW.setDeviceTitle(m_swapplicationInfo.getSWAppType().getDisplayName());

            // set devices
            offlineMDW.deviceEnable(m_swapplicationInfo.isSWavailable(11),
                    m_swapplicationInfo.isSWavailable(12),
                    m_swapplicationInfo.isSWavailable(8),
                    m_swapplicationInfo.isSWavailable(10),
                    m_swapplicationInfo.isSWavailable(13),
                    m_swapplicationInfo.isSWavailable(14),
                    m_swapplicationInfo.isSWavailable(15),
                    m_swapplicationInfo.isSWavailable(16),
                    m_swapplicationInfo.isSWavailable(9));

            m_swdlMainDownloadWindowPacketList.put(opid, offlineMDW);

        }

    }

    /**
     * Returns 0 to stop, 1 to go on with the alternate IP method, or 2 to go on with DNS. The
     * window name selects a subsystem and device type pair: multisite 0/1, repeater 1/3, HPD 2/5,
     * conventional 3/7. Any other name, including the service-shop window, returns 0 with no
     * dialog. A DNS name for that site device is built and tested, and a thrown exception counts
     * as no DNS.
     */
    private int isDNSAvailable(DownloadInfo dInfo)
    {
        String DNSLookup = null;

        String SSType = dInfo.getSSType();
        int siteSubsystemType;
        int siteDeviceType;

        if (SSType.compareTo("MultisiteSiteWindow") == 0)
        {
            siteSubsystemType = 0;
            siteDeviceType = 1;
        }
        else if (SSType.compareTo("ASTRO 25 Repeater Site Window") == 0)
        {
            siteSubsystemType = 1;
            siteDeviceType = 3;
        }
        else if (SSType.compareTo("HPD Site Window") == 0)
        {
            siteSubsystemType = 2;
            siteDeviceType = 5;
        }
        else if (SSType.compareTo("Conventional Site Window") == 0)
        {
            siteSubsystemType = 3;
            siteDeviceType = 7;
        }
        else
        {
            return 0;
        }

        // Build a dns file name for this device
        String sitedns = IPPlan.getDnsName(SubSystemType.instance(siteSubsystemType),
                siteDeviceType, dInfo.getZoneId(), dInfo.getSiteId(), dInfo.getSubSiteId(), 1);

        try
        {
            DNSLookup = IPPlan.testDNSServer(sitedns);
        }
        catch (Exception dnsCheckError)
        {
            SwdlLogger.error(FILE, "DNS servers are not available! ");
        }

        // With no DNS and no alternate method chosen (mode -1), the user is told and 0 is
        // returned; with any other mode, 1 is returned. With DNS found and an alternate chosen,
        // the user must accept using DNS, which resets the mode to -1 and returns 2, or decline
        // and get 0. Otherwise the result is 2.
        if (DNSLookup == null)
        {
            // DNS look up for site device failed.
            if (IPPlan.modeOfIPCalculation == -1)
            {
                // User must select alternative.
                SwdlLogger.warn(FILE,
                        "IP method not selected. User must go back and select one. ");
                UIDialog
                        .showInfoDialog(
                                defaultFrame,
                                "Error Contacting device",
                                "The selected device could not be contacted! \n\n"
                                        + "This error may be due to one of the following conditions: \n"
                                        + "- The device Zone and Site IDs entered do not map to a valid subsystem on the network.\n"
                                        + "- DNS is not available and an alternate method for resolving IPs has not been selected.\n\n"
                                        + "Please check your settings and try again.", false);
                return 0;
            }
            else
            {
                SwdlLogger
                        .warn(FILE,
                                "An alternate IP method is being used as there is no DNS server present. ");
                return 1;
            }

        }
        else
        {
            if (IPPlan.modeOfIPCalculation != -1)
            {
                SwdlLogger
                        .warn(FILE,
                                "An alternate IP method has been selected but DNS is available. User must confirm selection. ");
                if (UIDialog
                        .showConfirmDialog(
                                defaultFrame,
                                "Warning!!! \n\nA DNS server has been detected and will be used in place \nof the IP resolution method that has been selected! You can continue \nand SWDL manager will use the found DNS or return and correct the problem. \n\nDo you want to continue?"))
                {
                    // set the IP resolution method to default DNS if available
                    IPPlan.modeOfIPCalculation = -1;
                    return 2;
                } // if
                else
                {
                    return 0;
                }
            }
            SwdlLogger.warn(FILE, "DNS server is being used to complete the operation. ");
            return 2;
        }
    }

    private boolean validateDNSFile(File file)
    {
        try
        {
            FileInputStream dnsStream = new FileInputStream(file);
            BufferedReader lineReader = new BufferedReader(new InputStreamReader(dnsStream));
            int lineNo = 1;
            String line;
            String trimmedLine;
            while ((line = lineReader.readLine()) != null)
            {
                trimmedLine = line.trim();
                if (null != line)
                {
                    if (trimmedLine.length() != 0 && trimmedLine.startsWith("#") != true
                            && trimmedLine.indexOf("=") == -1)
                    {
                        SwdlLogger.warn(FILE, "Error: DNS file stopped check at line " + lineNo);
                        // pop up an info dialog box
                        UIDialog
                                .showInfoDialog(
                                        defaultFrame,
                                        "DNS file check Error",
                                        "The selected DNS file failed validation at line "
                                                + lineNo
                                                + ".\n"
                                                + "This file is not a valid DNS file. Please correct the error or select another file.",
                                        false);
                        return false;
                    } // if
                    lineNo++;
                } // if
            } // while

            // lineNo starts at 1 and rises once per line read, so it is still 1 only when the file
            // has no lines. An empty file is therefore rejected.
            if (lineNo == 1)
            {
                // DNS file is empty
                SwdlLogger.warn(FILE, "Error: DNS file stopped check at line " + lineNo);
                // pop up an info dialog box
                UIDialog.showInfoDialog(defaultFrame, "DNS file check Error",
                        "The selected DNS file failed a parse check at line " + lineNo + "\n\n"
                                + "Check the file and try again.", false);
                return false;
            }
            SwdlLogger.warn(FILE, "DNS file passed check with " + lineNo + " lines.");
            return true;
        } // try
        catch (Exception e)
        {
            SwdlLogger.warn(FILE, "Exception: " + e);
            UIDialog.showInfoDialog(defaultFrame, "Exception when loading DNS file",
                    "Exception when loading DNS file\n\n" + e, false);
            return false;
        } // catch
    }

    // Kills all open get version and config file windows and clears the
    // tables holding them and their version field associations
    private void removeAllEntriesFromHashTables()
    {
        SwdlLogger.warn(FILE, "In function removeAllEntriesFromHashTables");

        // get version
        if (m_getVersionGuiPacketList.isEmpty() == true)
        {
            SwdlLogger.warn(FILE, "Hashtable m_getVersionGuiPacketList is empty");
        }
        else
        {
            GUIWindow gw;
            // The counter only numbers windows in the log messages.
            int guiCounter = 1;
            Enumeration enmr = m_getVersionGuiPacketList.elements();
            SwdlLogger.warn(FILE, "Removing " + m_getVersionGuiPacketList.size()
                    + " Get version Window instances ");
            while (enmr.hasMoreElements())
            {
                gw = (GUIWindow) enmr.nextElement();
                if (gw != null)
                {
                    SwdlLogger.warn(FILE, "Killing the Window instance numbner: " + guiCounter);
                    gw.kill();
                }
                else
                {
                    SwdlLogger.warn(FILE, "Window instance " + guiCounter
                            + " returned from the hashtable is not valid!");
                }
                guiCounter++;
            }
            m_getVersionGuiPacketList.clear();
        }

        // ShowGUIPacket (ConfigFile Window)
        if (m_showGuiPacket.isEmpty() == true)
        {
            SwdlLogger.warn(FILE, "Hashtable m_showGuiPacket is empty");
        }
        else
        {
            GUIWindow To;
            // Use a counter to try to figure out which window is in question.
            int guiCounter = 1;

            Enumeration enmr = m_showGuiPacket.elements();
            SwdlLogger.warn(FILE, "Removing " + m_showGuiPacket.size()
                    + " ConfigFile Window instances ");

            while (enmr.hasMoreElements())
            {
                To = (GUIWindow) enmr.nextElement();
                if (To != null)
                {
                    SwdlLogger.warn(FILE, "Killing the Window instance numbner: " + guiCounter);
                    To.kill();
                }
                else
                {
                    SwdlLogger.warn(FILE, "Window instance " + guiCounter
                            + " returned from the hashtable is not valid!");
                }
                guiCounter++;
            }
            m_showGuiPacket.clear();
        }

        // The browse field associations are cleared too, because their keys name windows and
        // timers of the abandoned operation. A late response for such a key then finds no field.
        m_browseFieldAssoc.clear();

    }

    /**
     * Receives status callbacks from RSBuilderManager. The entry is removed by requestId from the
     * table that CONNECTBUTTON fills by operation id. Statuses -1, -3 and -4 report a failure in
     * the main window found through the manager's operation id. Status 0 is only logged. Any other
     * status, including -2, puts the entry back so a later callback can finish it. An id with no
     * entry is logged and ignored.
     */
    public void buildRequestComplete(int requestId, int buildStatus)
    {

        RSBuilderManager rsmgr = m_pendingSSBuildRequests.remove(new Integer(
                requestId));

        if (rsmgr != null)
        {
            switch (buildStatus)
            {
                case -1:
                SwdlLogger.warn(FILE, "Failed to complete build of subsystem Zone: "
                        + rsmgr.getZoneID() + ", Site: " + rsmgr.getSiteID() + "\n");
                m_swdlMainDownloadWindowPacketList.get(rsmgr.getOpID()).reportSSBuildFailure(
                        "Failed to complete build of subsystem Zone: " + rsmgr.getZoneID()
                                + ", Site: " + rsmgr.getSiteID() + "\n");
                break;
                // Site controller has no subsites and/or zone channels
                case -3:
                SwdlLogger.warn(FILE,
                        "Unconfigured Channels and/or Subsites detected in "
                                + " subsystem Zone: " + rsmgr.getZoneID() + ", Site: "
                                + rsmgr.getSiteID() + "\n");
                m_swdlMainDownloadWindowPacketList
                        .get(rsmgr.getOpID())
                        .reportSSBuildFailure(
                                "Unconfigured Channels and/or Subsites detected in subsystem Zone: "
                                        + rsmgr.getZoneID() + ", Site: " + rsmgr.getSiteID());
                break;
                case -4:
                SwdlLogger.warn(FILE, "Abort by user of subsystem Zone: " + rsmgr.getZoneID()
                        + ", Site: " + rsmgr.getSiteID() + "\n");
                m_swdlMainDownloadWindowPacketList.get(rsmgr.getOpID()).reportSSBuildFailure(
                        "Abort by user of subsystem Zone: " + rsmgr.getZoneID() + ", Site: "
                                + rsmgr.getSiteID());
                break;
                case 0:
                SwdlLogger.warn(FILE, "Successful build completion of subsystem Zone: "
                        + rsmgr.getZoneID() + ", Site: " + rsmgr.getSiteID() + "\n");
                break;
                default:
                // Request still pending: keep tracking it
                SwdlLogger.warn(FILE, "Pending or unknown request message from RSBuilder\n");
                m_pendingSSBuildRequests.put(new Integer(requestId), rsmgr);
            } // switch(buildStatus)
        }
        else
        {
            SwdlLogger.warn(FILE, "Invalid request Id " + requestId + " received from RSBuilder\n");
        }
    }

    /**
     * Starts the external audit program when the configured permission is not "false" (ignoring
     * case), or when givenLevelFlag forces it; the flag also replaces the configured level with
     * newLevel. A permission other than true or false, and a level outside 1 to 15, are reported
     * together in one dialog, with the level falling back to 5. Example: permission "yes" and
     * level 20 give both warnings and run at level 5.
     */
    private void startAuditCapture(boolean givenLevelFlag, int newLevel)
    {

        String auditFlag = new String(ApplParams.instance().getAuditPermission());
        int auditLevel = ApplParams.instance().getAuditLevel();

        if (givenLevelFlag)
            auditLevel = newLevel;

        try
        {
            // With givenLevelFlag true, the permission check is skipped and no permission warning
            // is added.
            if (auditFlag.compareToIgnoreCase("false") != 0 || givenLevelFlag)
            {
                int log_set_to_default_flag = 0;
                String log_set_to_default_flag_message = new String("");

                if (auditFlag.compareToIgnoreCase("true") != 0
                        && auditFlag.compareToIgnoreCase("false") != 0 && !givenLevelFlag)
                {
                    log_set_to_default_flag_message = log_set_to_default_flag_message.concat("The configured audit permission \""
                            + auditFlag
                            + "\" is not valid and audits will be turned on by default.\n\n");
                    log_set_to_default_flag = 1;
                }

                if (auditLevel <= 0 || auditLevel > 15)
                {
                    log_set_to_default_flag_message = log_set_to_default_flag_message.concat("The configured audit level ("
                            + auditLevel
                            + ") is not valid and the default level of ("
                            + 5 + ") will be used.\n\n");
                    log_set_to_default_flag = 1;
                    auditLevel = 5;

                }

                if (log_set_to_default_flag == 1)
                {
                    String message = log_set_to_default_flag_message
                            .concat("\nPlease check the configured values in the applparams.cfg file.");
                    UIDialog.showInfoDialog(defaultFrame, "Warning", message, false);

                }

                // Turn audits on
                File auditFile = new File("./audit.exe");
                File auditFile2 = new File("./../common/EXE/audit.exe");

                // audit.exe is looked for in the working directory first, then in ../common/EXE.
                // The argument array holds the quoted path, "10", "-l" followed by the level, and
                // "-xoff". currentAuditLevel changes only after exec returns without throwing.
                if (auditFile.exists())
                {
                    String[] sensors =
                    { "\".\\audit.exe\"", "10", "-l" + auditLevel, "-xoff" };
                    Runtime.getRuntime().exec(sensors);
                    currentAuditLevel = auditLevel;

                }
                else if (auditFile2.exists())
                {
                    String[] sensors =
                    { "\".\\..\\common\\EXE\\audit.exe\"", "10", "-l" + auditLevel, "-xoff" };
                    Runtime.getRuntime().exec(sensors);
                    currentAuditLevel = auditLevel;
                }
                else
                {
                    SwdlLogger.error(FILE, "Audits could not be started. Audit.exe file "
                            + "could not be found");
                    UIDialog.showInfoDialog(defaultFrame, "Warning",
                            "Audits could not be started. Audit.exe file could not be found", false);
                }
            }
        }
        catch (Exception ec)
        {
            // Any exception, including a failed exec, is shown to the user, and currentAuditLevel
            // keeps its earlier value.
            SwdlLogger.error(FILE, "Audits could not be started. Reason - " + ec);
            UIDialog.showInfoDialog(defaultFrame, "Warning", "Audits could not be started. Reason - "
                    + ec, false);

        }
    }
}
