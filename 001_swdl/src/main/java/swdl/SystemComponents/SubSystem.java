/*
 * Models one subsystem as a set of Lans and Channels keyed by instance id, and runs software
 * transfer and install over them as a chain of asynchronous tasks. doTransfer and doInstall first
 * map each SWComponent to the Lans whose device types match it, then start one task per Lan. Each
 * task registers this object as listener, so its completion comes back in through progressUpdate.
 * Transfer results are only tallied per Lan, while install runs as a state machine keyed on the
 * type of each finished task: Lan vlan work, proxy discovery and proxy install on the prime Lan
 * (id 0), the highest Channel and then further Channels with the control Channel last, moving the
 * remaining prime Lan devices to vlan, and finish-only steps on the proxy. Progress goes to the
 * subsystem task as (completed + failed) / m_ssTaskCount, and the m_selected* and m_install*
 * fields hold the chain's position between callbacks.
 */
package swdl.SystemComponents;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import swdl.Bridge.StatusInfo;
import swdl.SWRepository.SWComponent;
import swdl.Util.AgentOIDs;
import swdl.Util.ApplParams;
import swdl.Util.Sorts;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * SubSystem groups the Lans and Channels of an SWDL subsystem and drives the
 * transfer and install work on them. <p>
 */

public class SubSystem implements TaskListnerIF, SwdlConstants {

    /**
    * Lan and indices of the SWComponents to be transferred to or installed on it
    */
    protected class LanTransferInstallInfo {
        /**
         * Key into m_lans, used by startTransferInstall and computePrimeLanSwCInfo to find the Lan
         * again with getLan.
         */
        protected String lanInstanceId;
        /**
         * Always equal to SWCIndices.size() when built by computeLanTransferInstall;
         * startTransferInstall sizes the per-Lan component array from it and refuses install on a
         * non-prime Lan unless it is exactly 1.
         */
        protected      int numberOfSWComponents;
        /**
         * Integer positions into the SWComponent array given to computeLanTransferInstall, in
         * ascending order; for example components [A(type 5), B(type 7)] and a Lan holding type 7
         * give [1].
         */
        protected      Vector SWCIndices;
    }


    /**
    * Identifier for this SubSystem instance
    */
    protected      int      m_ssId;
    /**
    * Identifier for this SubSystem type
    */
    protected      SubSystemType      m_ssType;
    /**
    * List of Channels in this SubSystem
    */
    protected      Hashtable<String, Channel>      m_channels;
    /**
    * Task for this SubSystem instance
    */
    protected      Task            m_ssTask;
    /**
    * Zone in which this SubSystem is located
    */
    protected      Zone            m_zone;
    /**
    * List of Lans in this SubSystem
    */
    protected      Hashtable<String, Lan>      m_lans;
    /**
    * Alias of this SubSystem
    */
    protected      String          m_ssAlias;
    /**
    * Instance id of this SubSystem
    */
    protected      String          m_instanceId;
    /**
    * Main Site Controller for this SubSystem
    */
    protected      Device          m_mainController;
    /**
    * Second Site Controller for this SubSystem
    */
    protected      Device          m_secondController  =   null;
    /**
    * Control Channel for this SubSystem
    */
    protected      Channel         m_controlChannel    =   null;
    /**
    * Task group id for the devices in the this SubSystem
    */
    protected      int             m_taskGroupId;
    /**
    * Array of SWComponents to be transferred/Istalled for this Subsystem
    */
    protected      SWComponent[]   m_swComponent;
    /**
    * Vector of indeces and Lan destination for this Subsystem
    */
    protected      Vector<LanTransferInstallInfo>  m_lanInfoVector;
    /**
    * Prime Lan for this Subsystem
    */
    private        Lan             m_primeLan;
    /**
    * Lan devices to be installed for this Subsystem
    */
    private        Vector<Device>  m_primeLanDevices;
    /**
    * Lan devices to be vlaned for this Subsystem
    */
    private        Vector<Device>  m_primeLanVlanDevices;
    /**
    * Enumeration to iterate through the LanVlanDevices
    */
    private        Enumeration     m_vlanDevices;
    /**
    * Enumeration used to get SWComponents from the prime Lan
    */
    private        Enumeration     m_primeLanSwCInds;
    /**
    * Flag indicating when the proxy installation for the prime Lan has failed
    */
    private        boolean         m_proxyInstallFailed;
    /**
    * The following variables keep track of all the tasks that are being done on this Subsystem
    */
    private        int             m_ssTaskCount;            //Need to keep track of tasks
    /**
     * Number of subsystem-level install steps that finished successfully; compared with
     * m_ssTaskCount to compute percent and to decide when the whole install is over.
     */
    private        int             m_ssTaskCompleted;        //Need to keep track of tasks
    /**
     * Number of subsystem-level install steps that failed; a failed prime Lan proxy install adds 2
     * at once, mirroring the 2 that computeInstallTaskCount counts for that work.
     */
    private        int             m_ssTaskFailed;           //Need to keep track of tasks
    /**
     * Progress task for the prime Lan, created in doInstall with no listener; its device type is
     * set to a component's type just before each update and put back to -1 afterwards.
     */
    private        Task            m_proxyLanTask;
    /**
     * Per-proxy progress task, recreated every time a proxy install task (type 3) ends, whether it
     * passed or failed.
     */
    private        Task            m_proxyDeviceTask;
    /**
     * Per-device progress task made for each SWComponent when the last vlaned device is a Site
     * Controller.
     */
    private        Task            m_vlanDeviceTask;
    /**
     * Per-channel checkbox task made when a vlaned device belongs to that channel.
     */
    private        Task            m_vlanChannelTask;
    /**
     * All three Lan counters are reset by computeLanTransferInstall; the subsystem result is
     * decided once completed plus failed equals this count.
     */
    private        int             m_lanTaskCount;           //Number of Lans that have something to be transfrered or installed
    private        int             m_lanTaskCompleted;       //Number of Lans that have had the work completed
    private        int             m_lanTaskFailed;          //Determine if any tasks did not complete because of failure
    /**
    * Enumeration of devices to be contacted to find the proxy
    */
    private        Enumeration     m_contactDevList;
    /**
    * The following variables are all specific to the device being worked on at the time
    */
    private        Device          m_selectedProxy;
    /**
     * Proxies already found on the prime Lan; continuePrimeLanInstall reuses one of matching
     * device type instead of contacting devices again.
     */
    private        Vector<Device>  m_proxyList;
    /**
     * Device whose vlan move is in progress or about to start; doVlan acts on it and the type 7
     * and type 11 handlers read it.
     */
    private        Device          m_selectedVlanDevice;
    /**
     * Component whose proxy install is in progress on m_selectedProxy; set by
     * continuePrimeLanInstall.
     */
    private        SWComponent     m_selectedSWComponent;
    /**
     * Components handed to every channel install; rebuilt by buildChannelInstallSWComponents each
     * time channel installs start.
     */
    private        SWComponent[]   m_channelSWComponents;
    /**
     * Queue of channels still to install, front first; installHighestChannel and
     * installNextChannel each take and remove the front one.
     */
    private        Vector<Channel> m_channelVector;
    /**
     * Channel whose install task is running, so its completion handler knows which channel's
     * devices to drop from the vlan list.
     */
    private        Channel         m_installChannel;
    // set to true once a proxy finish only task has come back
    private        boolean			m_sc_finished = false;
    /**
     * Held only for callers; nothing in this class reads it apart from retrieveAgentOIDs.
     */
    private 	   AgentOIDs       agentOIDs;
    //~ Static fields/initializers ---------------------------------------------
    private static final String		FILE = " SubSystem.java";

    //~ Constructor ------------------------------------------------------------
    public SubSystem(int id, String alias, int type) {
        // The alias and id appear in every result string and in toString.
        m_ssId = id;
        m_ssAlias = alias;
        // A type that SubSystemType.instance does not know leaves m_ssType null after only a
        // warning, and getSsType, progressUpdate and the install code all dereference it.
        m_ssType = SubSystemType.instance(type);
        if (m_ssType == null) {
            SwdlLogger.warn(FILE, "Invalid SubSystemType " + type);
        }
        // Both maps are keyed by the instance id of the element, so each id can be held only once.
        m_lans = new Hashtable<String, Lan>();
        m_channels = new Hashtable<String, Channel>();
        SwdlLogger.warn(FILE, "Creating SubSystem with Id = " + m_ssId +" and Alias = " + m_ssAlias);
    }
    /**
     * Leaves m_lans and m_channels null, so a subclass using this constructor must create them
     * before any add, get or install call.
     */
    protected SubSystem() {
        SwdlLogger.warn(FILE, "Default Constructor for SubSystem");
    }
    /**
    * Add another Channel under SubSystem layers
    */
    public void addChannel(Channel c) {
        // Duplicates are decided by instance id alone; the Channel already stored is kept and the
        // new one is only logged.
        if (!m_channels.containsKey(c.getInstanceId())) {
            m_channels.put(c.getInstanceId(), c);
        } else {
            SwdlLogger.warn(FILE, "Attempting to add Channel twice " + c.toString());
        }
    }
    /**
    * Removes Channel from SubSystem layers
    */
    public void removeChannel(Channel c) {
        // Removal goes by instance id, so any Channel object carrying the same id removes the
        // stored one.
        if (m_channels.containsKey(c.getInstanceId())) {
            m_channels.remove(c.getInstanceId());
        } else {
            SwdlLogger.warn(FILE, "Attempting to remove Channel that does not exist " +
                c.toString());
        }
    }
    /**
    * Get a specific Chanel from SubSystem layers
    */
    public Channel getChannel(String instanceId) {
        // Returns null when no Channel has this instance id.
        return m_channels.get(instanceId);
    }
    /**
    * Get all channels within SubSystem layers
    */
    public Enumeration getAllChannels() {
        // Values come in Hashtable order, not sorted; sortChannelsForInstall imposes the install
        // order separately.
        return m_channels.elements();
    }
    /**
    * Adds an additional Lan to a SubSystem layer
    */
    public void addLan(Lan l) {
        // As with channels, a second Lan with the same instance id is ignored with a warning.
        if (!m_lans.containsKey(l.getInstanceId())) {
            m_lans.put(l.getInstanceId(), l);
        } else {
            SwdlLogger.warn(FILE, "Attempting to add Lan twice" + l.toString());
        }
    }
    /**
    * Removes a Lan from a SubSytem layer
    */
    public void removeLan(Lan l) {
        // Only the Lan entry is removed; channel devices sitting on it stay in their channels,
        // unlike removeLanWithChannelDevices.
        if (m_lans.containsKey(l.getInstanceId())) {
            m_lans.remove(l.getInstanceId());
        } else {
            SwdlLogger.warn(FILE, "Attempting to remove non existent lan" + l.toString());
        }
    } 
    
    /**
     * Detaches first every channel device whose Lan has this Lan's instance id, then drops the Lan
     * itself, so no channel keeps pointing at devices of a removed Lan.
     */
    public void removeLanWithChannelDevices(Lan l) {
        if (m_lans.containsKey(l.getInstanceId())) {
            // remove the channel devices that sit on this lan
            for (Enumeration e = getAllChannels(); e.hasMoreElements(); ) {
                Channel c = (Channel) e.nextElement();
                for (Enumeration eDev = c.getAllDevices(); eDev.hasMoreElements(); ) {
                    Device dev = (Device) eDev.nextElement();
                    // Each device's getLan() is dereferenced, so every channel device must have
                    // its Lan set; matching is by instance id, not by object identity.
                    if (dev.getLan().getInstanceId().equals(l.getInstanceId()))
                        c.removeDevice(dev);
                }
            } 
            
            // remove the lan.
            m_lans.remove(l.getInstanceId());
        } else {
            SwdlLogger.warn(FILE, "Subsystem: In removeLanWithChannelDevices and attempting to remove non existent lan" + l.toString());
        }
    } 
    
    /**
     * Returns null when no Lan has this instance id.
     */
    public Lan getLan(String instanceId) {
        return m_lans.get(instanceId);
    }
    /**
    * Returns all lans in a SubSystem layer
    */
    public Enumeration getAllLans() {
        // Enumeration over the live Hashtable values, in Hashtable order.
        return m_lans.elements();
    }
    /**
    * Push SubSystem to transfer defined by type at lower layer within the SWDLSITE
    * hierarchy by delegation
    */
    public int doTransfer(SWComponent[] swComponent, Task ssTask, int taskGroupId) {
        // Starts as 1 and drops to 0 only when startTransferInstall reports that no Lan matched or
        // a Lan was rejected; the result says only whether work was started, as the outcome
        // arrives later in continueTransfer.
        int                     trueInstall    =   1;

        // Stored so continueTransfer can report the combined Lan result on it once every Lan task
        // has ended.
        m_ssTask = ssTask;
        //Work out which components go to which Lan
        computeLanTransferInstall(swComponent);

        // Type 1 selects transfer in startTransferInstall, which builds a component array per Lan
        // and registers this object on each Lan task.
        if (startTransferInstall(1, swComponent, taskGroupId) != 1) {
            trueInstall =   0;
        }
        return trueInstall;
    }
    /**
    * Push SubSystem to install defined by type at lower layer within the SWDLSITE
    * hierarchy by delegation
    */
    public int doInstall(SWComponent[] swComponent, Task ssTask, int taskGroupId) {
        // All subsystem counters and the proxy list are reset here, so a SubSystem can be reused
        // for another install run.
        m_ssTask = ssTask;
        m_taskGroupId = taskGroupId;
        m_ssTaskCount = 0;
        m_ssTaskCompleted = 0;
        m_ssTaskFailed = 0;
        m_proxyList = new Vector<Device>();

        // A Lan with id 0 must exist, since its instance id is read at once with no null check.
        Lan pLan = getPrimeLan();
        String pLanInstanceId = pLan.getInstanceId();
        SwdlLogger.warn(FILE, "In SubSystem doInstall(). primeLan instanceId= "+pLanInstanceId);
        // This prime Lan task only carries progress messages; no listener is added, so its updates
        // never return through progressUpdate.
        m_proxyLanTask = new Task(2,
                                  pLanInstanceId,
                                  pLan.getLanAlias(),
                                  m_taskGroupId);

        // Must be set before computeInstallTaskCount, which reads m_swComponent to decide whether
        // the prime Lan adds 2 to the task count.
        m_swComponent = swComponent;
        int trueInstall = 1;
        //Work out which components go to which Lan, then count the install tasks
        computeLanTransferInstall(swComponent);
        // Example: a prime Lan that matches a component plus 3 channels gives m_ssTaskCount = 1 +
        // 2 + 3 = 6.
        computeInstallTaskCount();
        // Type 2 selects install; the Lan tasks started here come back as task type 2 and start
        // the prime Lan and channel chain in evalInstallSuccess.
        if (startTransferInstall(2, swComponent, taskGroupId) != 1) {
            trueInstall = 0;
        }
        return trueInstall;
    }
    /**
    * Work done when lower layers complete
    */
    public void progressUpdate(Task transferInstallTask) {
        // Task type 1 is created only by startTransferInstall for transfer; every other type
        // belongs to the install chain.
        if (transferInstallTask.getTaskType() == 1) {
            SwdlLogger.warn(FILE, "In progressUpdate calling continueTransfer");
            continueTransfer(transferInstallTask);
        } else {
            // Only subsystem types 0 to 4 take part in install; any other type drops the callback
            // with a log line, so its install never advances.
            int subSystemType = m_ssType.getSsType();
            if ((subSystemType == 0) ||
                (subSystemType == 1) ||
                (subSystemType == 4) ||
                (subSystemType == 2) ||
                (subSystemType == 3)) {
                SwdlLogger.warn(FILE, "In progressUpdate calling continueInstall");
                continueInstall(transferInstallTask);
            } else {
                SwdlLogger.warn(FILE, "In progressUpdate but not a correct SubSystem");
            }
        }
    }

    /**
     * Percent changes on lower tasks are ignored; this class reports percent only from its own
     * counters.
     */
    public void percentUpdate(Task t) {
    }

    /**
     * Starts as a fresh StatusInfo and is replaced by each controller call, so the result is the
     * status of the last call made.
     */
    public StatusInfo setSession() {
        StatusInfo info = new StatusInfo();

        SwdlLogger.warn(FILE, "setSession, Setting Main Site Controller inSession flag");

        if (m_mainController != null) {
            // The main controller is only checked here, while the second controller is set; a
            // status of 0 from the check is what allows the second controller to be set.
            info = m_mainController.inSessionCheck();

            if (info.getStatus() == 0) {

                SwdlLogger.warn(FILE, "setSession, Setting Second Site Controller inSession flag");

                if (m_secondController != null) {
                    // A status of 4 from set is answered by clearing and setting once more; clear
                    // counts as done only when it returns 1.
                    info = m_secondController.inSessionSet();
                    // check to see if the second SC session has been set
                    if (info.getStatus() == 4) {
                        // if session can't be set, clear the session and set it again
                        info = m_secondController.inSessionClear();
                        if (info.getStatus() == 1) {
                            // The retry result replaces info, so the caller sees the outcome of
                            // the second set attempt.
                            info = m_secondController.inSessionSet();
                        } else {
                            SwdlLogger.warn(FILE, "Fail to clear second SC inSession flag Reason Code: " + info.getStatus());
                        }
                    } else if (info.getStatus() == -1) {
                        // A status of -1 is only logged; info still carries it back to the caller.
                        SwdlLogger.warn(FILE, "setSession, fail to set second SC inSession flag Reason Code: " + info.getStatus());
                    }
                } else {
                    SwdlLogger.warn(FILE, "setSession, No Second Site Controller to be set, skipped!!");
                }
            } else {
                SwdlLogger.warn(FILE, "setSession, fail to set inSession flag. Reason Code: " + info.getStatus());
            }
        } else {
            String msg = "No Main Site Controller to be set";
            SwdlLogger.warn(FILE, "setSession, " + msg);
            // -1 is the status used in this class for a missing controller.
            info.setStatus(-1, msg);
        }
        return info;
    }

    public StatusInfo resetSession() {
        // The session is cleared first and set again only if the clear returned 1; any other
        // status is returned unchanged.
        StatusInfo inSessionStatus = clearSession();
        // info is the same object as inSessionStatus, so setStatus below changes the cleared
        // status in place.
        StatusInfo info = inSessionStatus;
        if (inSessionStatus.getStatus() == 1) {
            SwdlLogger.warn(FILE, "resetSession, Setting agent Main Site Controller inSession flag");

            if (m_mainController == null) {
                SwdlLogger.warn(FILE, "resetSession, No main controller to be reset");
                String msg = "No Main Site Controller to be reset";
                info.setStatus(-1, msg);
            } else {
                // set the agent level session again
                info = m_mainController.inSessionSet();
                if (info.getStatus() == 0) {

                    SwdlLogger.warn(FILE, "resetSession, Setting agent Second Site Controller inSession flag");
                    if (m_secondController == null) {
                        SwdlLogger.error(FILE, "resetSession, No second controller to be reset, skipped!!");
                    } else {
                        // A missing second controller is only logged and leaves info as the main
                        // controller's result.
                        info = m_secondController.inSessionSet();
                        if (info.getStatus() != 0) {
                            SwdlLogger.warn(FILE, "resetSession, fail to set second SC inSession flag");
                        }
                    }
                } else {
                    SwdlLogger.error(FILE, "resetSession, Problem in re-setting Main Site Controller inSession flag. Status: " + info.getStatusString());
                }
            }
        } else {
            // A failed clear ends the reset without touching the controllers again.
            SwdlLogger.error(FILE, "resetSession, did not successful clear the Main Site controller inSession information");
        }
        return info;
    }

    public StatusInfo clearSession() {
        // Returned as is only when there is no main controller; otherwise replaced by the
        // controllers' own results.
        StatusInfo info = new StatusInfo();
        SwdlLogger.warn(FILE, "Clearing Main Site Controller inSession flag");

        if (m_mainController == null) {
            SwdlLogger.warn(FILE, "clearSession, No main controller to be cleared");
            String msg = "No Main Site Controller to be cleared";
            info.setStatus(-1, msg);
        } else {
            // The second controller is cleared only after the main controller reports 1, so a
            // failed main clear leaves the second controller's flag alone.
            info = m_mainController.inSessionClear();
            if (info.getStatus() == 1) {

                SwdlLogger.warn(FILE, "Clearing Second Site Controller inSession flag");
                if (m_secondController == null) {
                    SwdlLogger.error(FILE, "clearSession, No second controller to be cleared. Skipped!!");
                } else {

                    // The second controller's status replaces the main one, so a failed second
                    // clear makes the whole call report non-1 even though the main flag was
                    // cleared.
                    info = m_secondController.inSessionClear();
                    if (info.getStatus() != 1) {
                        SwdlLogger.warn(FILE, "Fail to clear second SC inSession flag");
                    }
                }
            } else {
                SwdlLogger.warn(FILE, "Fail to clear Main Site Controller inSession flag");
            }
        }
        return info;
    }

    //Computes the Lans and the SWComponent indices
    private void computeLanTransferInstall(SWComponent[] swComponent) {
        // These counters are shared with continueTransfer and evalVlanTask, so both transfer and
        // install start from zero.
        m_lanTaskCount = 0;                       //Number of Lans that have something to be transfrered or installed
        m_lanTaskCompleted = 0;                   //Number of Lans that have had the work completed
        m_lanTaskFailed = 0;                      //Determine if any tasks did not complete because of failure

        m_lanInfoVector = new Vector<LanTransferInstallInfo>();
        // The Lans are copied out of the Hashtable and merge-sorted so that Lan info, and
        // therefore Lan task start order, does not depend on hash order.
        Object[] lansArray = new Object[m_lans.size()];
        Enumeration lansEnum = getAllLans();
        int loop = 0;
        while (lansEnum.hasMoreElements()) {
            lansArray[loop++] = lansEnum.nextElement();
        }
        Sorts.mergeSort(lansArray);
        String sortedLansString = "Sorted lan sequence is: ";
        Vector lansVector = new Vector();
        for (int count = 0; count < lansArray.length; count++) {
            lansVector.addElement(lansArray[count]);
            sortedLansString += ((Lan)lansArray[count]).getLanAlias() + " | ";
        }
        Enumeration lansEnumSorted = lansVector.elements();
        SwdlLogger.warn(FILE, sortedLansString);

        while (lansEnumSorted.hasMoreElements()) {                     //LanLoop
            //Find all the indices that belong to each Lan instance
            Vector swcIndices = new Vector();
            // Becomes true as soon as any component matches this Lan; only such Lans get an info
            // entry and count toward m_lanTaskCount.
            boolean combatible = false;
            Lan lan = (Lan)lansEnumSorted.nextElement();
            SwdlLogger.warn(FILE, "Processing Lan "+lan.getInstanceId());
            // Components are matched by the numeric device type; the same component index can land
            // on several Lans when more than one holds that type.
            for (int count = 0; count < swComponent.length; count++) {
                int swComponentDeviceType = swComponent[count].getDeviceType().getDeviceType();
                SwdlLogger.warn(FILE, "In createLanInfo loop swComponent is " +
                                swComponent[count].getNmaVersionString() +
                                " SWComponent Device Type is " + swComponentDeviceType);
                Enumeration lanDevTypes = lan.getAllDeviceTypes();
                while (lanDevTypes.hasMoreElements()) {
                    int lanDeviceType = ((DeviceType)lanDevTypes.nextElement()).getDeviceType();
                    SwdlLogger.warn(FILE, "lanDeviceType = " + lanDeviceType + " swComponentDeviceType = " + swComponentDeviceType);
                    // One match per component is enough, so the inner loop stops and each index is
                    // added at most once per Lan.
                    if (swComponentDeviceType == lanDeviceType) {
                        combatible = true;
                        swcIndices.addElement(new Integer(count));
                        SwdlLogger.warn(FILE, "Found match with swcIndex = " + count);
                        break;     //break out of Enumeration lanDevTypes
                    }
                }
            }
            //If we found some software types, fill out a Lan Information object
            //Else, display warning message
            if (combatible) {
                // Example: Lans P and L2 with components matching only P give one entry and
                // m_lanTaskCount 1; an empty component array gives no entries and 0, which makes
                // startTransferInstall return 0.
                m_lanTaskCount++;
                SwdlLogger.warn(FILE, "Transfering or installing SWComponent with indexes ["+swcIndices.toString()+"] to Lan "+lan.getInstanceId());
                LanTransferInstallInfo pLTII = new LanTransferInstallInfo();
                pLTII.lanInstanceId = lan.getInstanceId();
                pLTII.numberOfSWComponents = swcIndices.size();
                pLTII.SWCIndices = swcIndices;
                m_lanInfoVector.addElement(pLTII);
            } else {
                SwdlLogger.warn(FILE, "No SWComponents to be Transfered to Lan "+lan.getLanAlias());
            }
        }                         //end of LanLoop Enumeration lansEnum
    }

    //Function to determine number of subsystem tasks for this subsystem
    private void computeInstallTaskCount() {
        // m_ssTaskCount was reset to 0 in doInstall; this count is the denominator of every
        // percent value computed later.
        m_ssTaskCount++;    // for the sub-system itself
        Lan    pLan = getPrimeLan();
        if (pLan != null) {
            // if any component is meant for the prime lan, two more
            // tasks are counted for the prime lan proxy work
            for (int l = 0; l < m_swComponent.length; l ++) {
                // Matching here uses containsDeviceType on the whole DeviceType, while
                // computeLanTransferInstall compares type numbers; the 2 extra steps are later
                // closed by one completion after the proxy installs and the vlan end, or by
                // m_ssTaskFailed += 2 on proxy failure.
                if (pLan.containsDeviceType(m_swComponent[l].getDeviceType())) {
                    m_ssTaskCount += 2;
                    break;
                }
            }
        }
        // one task per channel
        for (Enumeration e = getAllChannels(); e.hasMoreElements(); ) {
            // The variable is only a cursor; each channel adds one step, matching one highest or
            // next channel task.
            Channel Channel =    (Channel)e.nextElement();
            m_ssTaskCount++;
        }
    }

    //Starts either the Transfer or Installation of components per Lan
    private int startTransferInstall(int taskType, SWComponent[] swComponent, int taskGroupId) {
        Task lanTransferInstallTask;
        Lan  lan;
        // Filled only on the transfer path; the install path passes a single component instead.
        SWComponent[]   eachSWComponent = null;
        SWComponent     proxySWComponent = null;
        LanTransferInstallInfo lanInfo;
        // Ends as 0 if no Lan matched or if a non-prime Lan had more than one component; in the
        // latter case the remaining Lans are still started.
        int result = 1;
        // m_lanTaskCount comes from computeLanTransferInstall, which must run first so
        // m_lanInfoVector holds this run's entries.
        if (m_lanTaskCount > 0) {
            Enumeration lanInfoEnum = m_lanInfoVector.elements();
            while (lanInfoEnum.hasMoreElements()) {
                lanInfo = (LanTransferInstallInfo)lanInfoEnum.nextElement();
                lan = getLan(lanInfo.lanInstanceId);

                if (taskType == 1) {
                    SwdlLogger.warn(FILE, "Transfering to Lan " + lanInfo.lanInstanceId + " Number of SWComponents " +
                                    lanInfo.numberOfSWComponents + " Vector of SWComponents " +
                                    lanInfo.SWCIndices);
                    //Create array of SWComponents for each Lan and add them all to the list
                    eachSWComponent = new SWComponent[lanInfo.numberOfSWComponents];
                    for (int i = 0; i < lanInfo.numberOfSWComponents; i++) {
                        int swcIndex  = ((Integer)lanInfo.SWCIndices.elementAt(i)).intValue();
                        //Add SWComponent to list for install or transfer
                        eachSWComponent[i] = swComponent[swcIndex];
                        SwdlLogger.warn(FILE, "Adding swComponent " + swComponent[swcIndex].toString() + " to list");
                    }
                } else {
                    SwdlLogger.warn(FILE, "Starting Install on Lan " + lanInfo.lanInstanceId + " Number of SWComponents " +
                                    lanInfo.numberOfSWComponents + " Vector of SWComponents " +
                                    lanInfo.SWCIndices);

                    // the prime lan gets no component here
                    if (lan.getLanId() != 0) {
                        // A non-prime Lan is given a new empty SWComponent, which stays in place
                        // when the Lan has more than one component and is still passed to
                        // lan.doInstall.
                        proxySWComponent = new SWComponent();
                        // a non prime lan may only have one component to install
                        if (lanInfo.numberOfSWComponents == 1) {
                            proxySWComponent = swComponent[((Integer)lanInfo.SWCIndices.firstElement()).intValue()];
                            SwdlLogger.warn(FILE, "Software Component is " + proxySWComponent.toString());
                        } else {
                            String error = "Non prime lan has more than one SWComponent to Install!" +
                                    " Lan information is " + lan.toString();
                            SwdlLogger.error(FILE, error);
                            result = 0;
                        }
                    }
                }
                // Each Lan task shares the caller's task group id and carries the Lan's instance
                // id and alias for reporting.
                lanTransferInstallTask = new Task(taskType,
                                                  lan.getInstanceId(),
                                                  lan.getLanAlias(),
                                                  taskGroupId);

                if (taskType == 1) {
                    SwdlLogger.warn(FILE, "Ready to call Transfer to Lan " + lan.getLanAlias());
                    // Registering before lan.doTransfer means a completion is delivered to
                    // progressUpdate even if the Lan finishes inside that call.
                    lanTransferInstallTask.addListner(this);                        // Listner calls "progressUpdate" when task complets
                    lan.doTransfer(eachSWComponent, lanTransferInstallTask, taskGroupId);
                } else if (taskType == 2) {
                    SwdlLogger.warn(FILE, "Ready to call Install for Lan " + lan.getLanAlias());
                    lanTransferInstallTask.addListner(this);                        // Listner calls "progressUpdate" when task complets
                    // On install the Lan gets only the proxy component; the prime Lan's own
                    // components are installed later through proxies by evalInstallSuccess.
                    lan.doInstall(lanTransferInstallTask, taskGroupId, proxySWComponent);
                } else {
                    SwdlLogger.warn(FILE, "Unknown Task Type " + taskType);
                }
            }
        } else {                     // no SWComponents matching any Lan type
            SwdlLogger.warn(FILE, "Software Components do not match any of Lan device types");
            result = 0;
        }
        return result;
    }

    //Work done when lower transfer tasks finish
    private synchronized void continueTransfer(Task lanTransferInstallTask) {
        String taskResultString;                //Task result

        // States 0 and 1 are only logged as still in progress; 2 counts as completed, and 3 and 4
        // both count as failed at Lan level.
        int lanTaskResult = lanTransferInstallTask.getState();                  //Get the state of the Task

        if (lanTaskResult == 0) {
            SwdlLogger.warn(FILE, "Transfer to Lan " + lanTransferInstallTask.getInstanceId() + " In Progress Successful");
        } else if (lanTaskResult == 1) {
            SwdlLogger.warn(FILE, "Transfer to Lan " + lanTransferInstallTask.getInstanceId() + " In Progress with some failures");
        } else if (lanTaskResult == 2) {
            m_lanTaskCompleted++;
            SwdlLogger.warn(FILE, "Transfer to Lan " + lanTransferInstallTask.getInstanceId() + " Successfully Completed");
        } else if (lanTaskResult == 4 || lanTaskResult == 3) {
            m_lanTaskFailed++;
            SwdlLogger.warn(FILE, "Transfer to Lan " + lanTransferInstallTask.getInstanceId() + " Failed");
        }

        // Nothing is reported until every Lan has ended; each Lan must report exactly one ending
        // state for this sum to meet m_lanTaskCount.
        if (m_lanTaskCount == m_lanTaskFailed + m_lanTaskCompleted) {
            // Example: 3 Lans with 2 completed and 1 failed give state 3 (partial success); 3
            // completed give 2; 3 failed give 4.
            if (m_lanTaskCompleted == m_lanTaskCount) {
                taskResultString = "Transfer of new software for selected device types was completed successfully for Subsystem "+getSsAlias()+".";
                // The subsystem percent is passed back unchanged; only the state and message
                // change here.
                m_ssTask.updateStatePercent(2, taskResultString, m_ssTask.getPercentComplete());
                SwdlLogger.warn(FILE, "Updating SubSystem Task to Successful");
            } //else if all failed
            else if (m_lanTaskFailed == m_lanTaskCount) {
                taskResultString =
                               "Transfer of new software for selected device types failed on Subsystem " +
                               getSsAlias() + ".";
                m_ssTask.updateStatePercent(4, taskResultString, m_ssTask.getPercentComplete());
                SwdlLogger.warn(FILE, "Updating SubSystem Task to Completed Failure");
            } else {
                //else Some Successful
                taskResultString =
                    "Transfer of new software for selected device types was completed with partial success for Subsystem  " +
                    getSsAlias() + ".";
                m_ssTask.updateStatePercent(3, taskResultString, m_ssTask.getPercentComplete());
                SwdlLogger.warn(FILE, "Updating SubSystem Task to Partial Success");
            }
        }
    }

    //Work done when installation tasks finish, either success or failed
    private void continueInstall(Task lanTransferInstallTask) {
        // States 2 and 3 both go to the success path, so a partially successful lower task moves
        // the chain forward; 0 and 1 are ignored, and only 4 counts as failure.
        int taskResult = lanTransferInstallTask.getState();             // Get the state of the Task

        if (taskResult == 2 ||
            taskResult == 3) {
            evalInstallSuccess(lanTransferInstallTask);       // task count updated in the eval routine
        } else if (taskResult == 4) {
            evalInstallFailure(lanTransferInstallTask);       // task count updated in the eval routine
        }
    }

    //Work done when installation completes with no failures
    private void evalInstallSuccess(Task completedTask) {
        int  subSystemType;
        int completedTaskType;

        int count;

        // Snapshot of the channels in Hashtable order, used only by the type 7 branch to find
        // channels holding the vlaned device.
        Channel [] channels = new Channel[m_channels.size()];
        Enumeration ChannelEnum = getAllChannels();        //Get all the Channels
        count = 0;
        while (ChannelEnum.hasMoreElements()) {
            channels[count++] = (Channel)ChannelEnum.nextElement();
        }

        subSystemType = m_ssType.getSsType();           //Get the subsystem type
        completedTaskType = completedTask.getTaskType();      //Get the Type of the completed Task

        // Type 2 results come from the Lan install tasks started in doInstall; only the call that
        // completes the last Lan with no failures gets true back.
        if (completedTaskType == 2) {        // Lan vlan task
            if (evalVlanTask(completedTask)) {        // if LAN task done
                // The prime Lan device lists are rebuilt here, just before they are filled, so
                // stale devices from a previous run cannot be vlaned.
                m_primeLanDevices = new Vector<Device>();
                m_primeLanVlanDevices = new Vector<Device>();

                installPrimeLanDevices();
                // installPrimeLanDevices sets m_primeLan to null when the prime Lan has nothing to
                // install; otherwise the channel installs start later, after the proxy work.
                if (m_primeLan == null) {
                    // If the prime lan did not get any devices to install,
                    // m_primeLan was set to null, so go on with the channel installs.
                    startChannelInstalls();
                }
            } // wait for channels
        } else if (completedTaskType == 6) {
            // the contacted proxy answered: take it off the vlan list and install on it
            SwdlLogger.warn(FILE, "Preferred proxy was found!");
            // The answering device is kept as proxy for later components needing the same proxy
            // type, and leaves the vlan list because it is installed directly.
            m_proxyList.addElement(m_selectedProxy);
            m_primeLanVlanDevices.removeElement(m_selectedProxy);
            installProxyDevice();
        }
        //Determine which component has just completed succesfully
        else if (completedTaskType == 3) {
            // Type 3 results come from installProxyDevice on m_selectedProxy with
            // m_selectedSWComponent.
            SwdlLogger.warn(FILE, "Following SWComponent and proxy were installed: swc = " + m_selectedSWComponent.toString() + " proxy = " + m_selectedProxy.toString());

            DeviceType pDevType = m_selectedSWComponent.getDeviceType();
            // The prime Lan task's device type is switched to this component's type only for this
            // update and put back to -1 afterwards.
            m_proxyLanTask.setDeviceType(pDevType.getDeviceType());
            String deviceResultString = "Completed proxy install for device type " + pDevType.getDisplayName() + ".";
            m_proxyLanTask.updateStatePercent(2, deviceResultString, new Float(100.0f));
            SwdlLogger.warn(FILE, "In SubSystem evalInstallSuccess() TASK_INSTALL_PROXY. " +
                            "Creating Task to update progress meter for proxy = " + m_selectedProxy.toString() +
                            " w/ instance id " + m_selectedProxy.getInstanceId() + " device type " + pDevType.getDeviceType() + " with task group id "+m_proxyLanTask.getTaskGroupId());
            m_proxyDeviceTask = new Task(2,
                                         m_selectedProxy.getInstanceId(),
                                         "Task to update progress bar on individual proxy instance",
                                         m_proxyLanTask.getTaskGroupId());

            m_proxyDeviceTask.setDeviceType(pDevType.getDeviceType());
            m_proxyDeviceTask.updateStatePercent(2, null, new Float(100.0f));
            m_proxyLanTask.setDeviceType(-1);

            // Subsystem types 4 and 3 end the whole install at the first successful proxy install,
            // with no channel or vlan steps.
            if (subSystemType == 4 || subSystemType == 3) {
                // all done for these subsystem types
                m_ssTask.updateStatePercent(2, null, new Float(100.0f));
                return;
            }

            // more prime lan components left: install the next one
            if (m_primeLanSwCInds.hasMoreElements()) {
                SwdlLogger.warn(FILE, "Continue prime lan install");
                continuePrimeLanInstall();
            } else {
                SwdlLogger.warn(FILE, "Continue to channel install");
                // One completed step for all prime Lan proxy work together, however many
                // components it had.
                m_ssTaskCompleted++;

                String subSystemString = null;
                float  fcompleted;

                // Example: m_ssTaskCount 6 after the Lan vlan step and this one gives (2 + 0) / 6
                // * 100 = 33.3 percent.
                fcompleted = (float)(m_ssTaskCompleted + m_ssTaskFailed) / (float)m_ssTaskCount * 100;
                m_ssTask.updateStatePercent(m_ssTask.getState(), subSystemString, new Float(fcompleted));
                SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                                      " | Tasks completed=" + m_ssTaskCompleted +
                                      " | Task failed=" + m_ssTaskFailed);

                startChannelInstalls();
            }
        } else if (completedTaskType == 4) {
            // Type 4 results come from installHighestChannel for m_installChannel.
            SwdlLogger.warn(FILE, "Highest channel was installed: Channel = " + m_installChannel.toString());
            DeviceType devType = null;
            // The channel's devices were handled by the channel install, so they are dropped from
            // the prime Lan vlan list; devType is left as the type of the last device enumerated.
            for (Enumeration deviceEnum = m_installChannel.getAllDevices(); deviceEnum.hasMoreElements();) {        //Iterator through Devices
                Device thisdevice = (Device)deviceEnum.nextElement();
                devType = DeviceType.instance(thisdevice.getDevType());
                m_primeLanVlanDevices.removeElement(thisdevice);
            }

            m_ssTaskCompleted++;

            String subSystemString = null;
            float  fcompleted;

            fcompleted = (float)(m_ssTaskCompleted +
                                 m_ssTaskFailed) /
                         (float)m_ssTaskCount * 100;
            m_ssTask.updateStatePercent(m_ssTask.getState(), subSystemString, new Float(fcompleted));
            SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                            " | Tasks completed=" + m_ssTaskCompleted +
                            " | Task failed=" + m_ssTaskFailed);

            // m_channelVector was ordered by sortChannelsForInstall, so the control channel, when
            // known, comes last.
            if (m_channelVector.size() != 0) {                //If there is another Channel install, install it, or Vlan remaining devices
                installNextChannel();
            } else {
                // For subsystem type 4 the run ends here with a fixed instance id "1.1.1" update
                // task reporting the last device type seen.
                if (subSystemType == 4) {
                    Task t = new Task(2,
                                      "1.1.1",
                                      "Update task",
                                      m_taskGroupId);
                    t.setDeviceType(devType.getDeviceType());
                    t.updateStatePercent(2,
                                         "Completed install for device type "+devType.getDisplayName()+".",
                                         new Float(100.0f));
                    m_ssTask.updateStatePercent(2, null, new Float(100.0f));
                } else {
                    SwdlLogger.warn(FILE,
                                    "This site only have one channel and successfully installed. " +
                                    "Move on to vlan the rest of prime lan.");
                    // With no channels left, the remaining prime Lan devices are moved to vlan.
                    vlanNonProxy();
                }
            }
        } else if (completedTaskType == 5) {
            // Type 5 results come from installNextChannel for m_installChannel.
            SwdlLogger.warn(FILE, "Another channel was installed: Channel = " + m_installChannel.toString());
            for (Enumeration deviceEnum = m_installChannel.getAllDevices(); deviceEnum.hasMoreElements();) {        //Iterator through Devices
                Device thisdevice = (Device)deviceEnum.nextElement();
                m_primeLanVlanDevices.removeElement(thisdevice);
            }

            int          state;
            m_ssTaskCompleted++;
            state = m_ssTask.getState();
            // The state is settled only when every counted step has ended: 3 if any failed, else
            // 2; until then the current state is kept.
            if (m_ssTaskCompleted + m_ssTaskFailed == m_ssTaskCount) {
                if (m_ssTaskFailed > 0) {
                    state = 3;
                } else {
                    state = 2;
                }
            }
            String  subSystemString = null;
            float   fcompleted      = 0;
            // Example: 6 steps with 5 completed and 1 failed give 100 percent and state 3.
            fcompleted = (float)(m_ssTaskCompleted + m_ssTaskFailed) /
                         (float)m_ssTaskCount * 100;
            m_ssTask.updateStatePercent(state, subSystemString, new Float(fcompleted));
            SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                            " | Tasks completed=" + m_ssTaskCompleted +
                            " | Task failed=" + m_ssTaskFailed);

            if (m_channelVector.size() != 0) {                //If there is another Channel install, install it
                installNextChannel();
            } else if (!m_proxyInstallFailed) {
                vlanNonProxy();                           //If none left, Vlan all remaining devices
            } else {
                String error = "evalInstallSuccess, Either no prime lan SWComponents were selected or install of prime Lan proxy" +
                                       " had failed (see previous audits). In such a case, remaining devices on prime lan will not be vlaned."+
                                       " SubSystem doInstall task completed!";
                SwdlLogger.warn(FILE,  error);
                // The failure is reported on a fresh progress task for the last selected proxy,
                // with device type set to -1 after the update.
                Task proxyTask = new Task(2,
                                          m_selectedProxy.getInstanceId(),
                                          "Task to update progress bar on individual proxy instance",
                                          m_proxyLanTask.getTaskGroupId());
                proxyTask.updateStatePercent(4, error, new Float(100.0f));
                proxyTask.setDeviceType(-1);
            }
        }
        //Determine which component has just completed succesfully
        else if (completedTaskType == 7) {
            SwdlLogger.warn(FILE, "A non-proxy install task on prime lan finished.");

            // Type 7 results come from doVlan for m_selectedVlanDevice; the state and percent of
            // the prime Lan task are kept and only the message changes.
            String deviceResultString = "Completed vlan work for device " + m_selectedVlanDevice.getDevAlias()+".";
            m_proxyLanTask.updateStatePercent(m_proxyLanTask.getState(), deviceResultString, m_proxyLanTask.getPercentComplete());
            // A vlaned channel-member device ticks the checkbox of each channel that holds it and
            // adds one completed step per such channel.
            if ((DeviceType.instance(m_selectedVlanDevice.getDevType())).isChannelMember()) {
                for (int i = 0; i < channels.length; i++) {
                    Device chDevice = channels[i].getDevice(m_selectedVlanDevice.getInstanceId());
                    if (chDevice != null) {
                        SwdlLogger.warn(FILE, "In SubSystem evalInstallSuccess(). Creating Task to update checkbox for " +
                                        channels[i].getChannelAlias() + " with instance id: " +
                                        channels[i].getInstanceId());
                        m_vlanChannelTask = new Task(2,
                                                     channels[i].getInstanceId(),
                                                     "Task to update check_box for individual channel",
                                                     m_proxyLanTask.getTaskGroupId());

                        // setting deviceType with "-1" to be ignored
                        m_vlanChannelTask.setDeviceType(-1);
                        m_vlanChannelTask.updateStatePercent(2, null, new Float(100.0f));
                        m_ssTaskCompleted++;
                    }
                }
            }

            SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                            " | Tasks completed=" + m_ssTaskCompleted +
                            " | Task failed=" + m_ssTaskFailed);

            // m_vlanDevices is the enumeration set up by vlanNonProxy, so devices are vlaned one
            // at a time in the order it arranged.
            if (m_vlanDevices.hasMoreElements()) {
                m_selectedVlanDevice = (Device)m_vlanDevices.nextElement();
                // A Site Controller is not vlaned directly: m_primeLanSwCInds is restarted and the
                // proxy is finished first; the type 11 handler later calls doVlan for it.
                if ((DeviceType.instance(m_selectedVlanDevice.getDevType())).isThisDeviceASiteController()) {
                    SwdlLogger.warn(FILE, "Ready to call doFinishOnly from evalInstallSuccess on proxy SC " +
                                    m_selectedProxy.toString() + " before non proxy SC can be done " +
                                    m_selectedVlanDevice.toString());
                    computePrimeLanSwCInfo();
                    doFinishOnly();
                } else {
                    doVlan();                         //If there are more devices, vlan the next device
                }
            } else {
                //Done with vlan operation
                m_ssTaskCompleted++;
                int state = m_ssTask.getState();
                if ((m_ssTaskFailed > 0) || (state == 1)) {
                    state = 3;
                } else {
                    state = 2;
                }
                String subSystemString = null;
                m_ssTask.updateStatePercent(state, subSystemString, new Float(100.0f));

                // m_selectedSWComponent is the last component given to a proxy, so it must be set
                // here, which holds only after prime Lan proxy work ran.
                DeviceType swComDevType = m_selectedSWComponent.getDeviceType();

                SwdlLogger.warn(FILE, "In SubSystem evalInstallSuccess() TASK_MOVE_TO_VLAN for" +
                                m_selectedVlanDevice.toString() + " w/ instance id " + m_selectedVlanDevice.getInstanceId() + " device type " + swComDevType.getDeviceType());

                // a Site Controller gets its progress meter updated for every component
                if (DeviceType.instance(m_selectedVlanDevice.getDevType()).isThisDeviceASiteController())
                {
                    for (int i = 0; i < m_swComponent.length; i++) {
                        DeviceType dtype = m_swComponent[i].getDeviceType();
                        SwdlLogger.warn(FILE, "In SubSystem evalInstallSuccess() TASK_MOVE_TO_VLAN. Creating Task to update progress meter for non-proxy = " +
                                        m_selectedVlanDevice.toString() + " w/ instance id " + m_selectedVlanDevice.getInstanceId() + " device type " + dtype.getDeviceType() + " with task group id "+m_proxyLanTask.getTaskGroupId());
                        m_vlanDeviceTask = new Task(2,
                                                    m_selectedVlanDevice.getInstanceId(),
                                                    "Task to update progress meter for individual non-proxy device",
                                                    m_proxyLanTask.getTaskGroupId());

                        m_vlanDeviceTask.setDeviceType(dtype.getDeviceType());
                        m_vlanDeviceTask.updateStatePercent(2, null, new Float(100.0f));
                    }
                }
                SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                                " | Tasks completed=" + m_ssTaskCompleted +
                                " | Task failed=" + m_ssTaskFailed + " SubSystem doInstall task completed!");
            }
        }
        // a proxy finish only task is done: finish the next prime lan component,
        // or move the selected device (the active SC) to vlan
        else if (completedTaskType == 11) {
            SwdlLogger.warn(FILE, "A proxy finish only task on prime lan finished.");
            if (m_primeLanSwCInds.hasMoreElements()) {
                // we have still prime Lan SC's to Do
                doFinishOnly();
            } else {
                if (m_selectedVlanDevice != null) {
                    SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                                    " | Tasks completed=" + m_ssTaskCompleted +
                                    " | Task failed=" + m_ssTaskFailed);
                    // The threshold of 3 is what the log below names (vlan index, standby Site
                    // Controller, one channel); with fewer completed steps the selected device is
                    // not vlaned.
                    if (m_ssTaskCompleted >= 3) {
                         // wait the configured delay before moving the active SC to vlan
                        try {
                            // The configured delay is in milliseconds, as the log divides it by
                            // 1000 for seconds; an interrupt only cuts the wait short and doVlan
                            // still runs.
                            int	intime = ApplParams.instance().getTimeDelaytoVlanASC();
                            SwdlLogger.warn(FILE,
                                            "Wait for " + intime/1000 + " sec. before vlan active SC!!");
                            Thread.sleep(intime);
                        }
                        catch (InterruptedException ie) {}

                        doVlan();
                    } else {
                        SwdlLogger.warn(FILE, "Task completed = " + m_ssTaskCompleted + ". Is less than 3 (" +
                                           "Vlan index, StbySC, 1 channel) so Active SC install will not be performed.");
                        // The state is raised to 3 on any failure or an earlier state 1; otherwise
                        // the current state is kept with the manual-action message.
                        int state = m_ssTask.getState();
                        if ((m_ssTaskFailed > 0) || (state == 1)) {
                            state = 3;
                        }
                        m_ssTask.updateStatePercent(state, "Not enough channels were vlaned"+
                                                     " successfully. Active SC install will not be " +
                                            "performed. Please manually vlan the rest of the devices back and"+
                                            " perform the upgrade again.",
                                           new Float(100.0f));
                    }
                }
            }
            // Set after every type 11 result, even when more finish-only steps follow, which lets
            // the wait loop for a failed highest channel end.
            m_sc_finished = true;
        }
    }

    private void evalInstallFailure(Task completedTask) {
        int completedTaskType;
        int swComponentIndex;
        int subSystemType;
        float fcompleted;
        SWComponent swComponent;
        Task         installTask;
        String componentResultString;
        int state;
        String subSystemString;

        subSystemType = m_ssType.getSsType();             //Get subsystem type
        completedTaskType = completedTask.getTaskType();        //Get the Type of the Task

        // The return value is not used on failure; evalVlanTask only counts the failed Lan and
        // fails the subsystem once all Lans have reported.
        if (completedTaskType == 2) {
            evalVlanTask(completedTask);        //Evaluate success of Lan task
        } else if (completedTaskType == 6) {
            // m_contactDevList holds the remaining prime Lan devices of the proxy type; each
            // failed contact tries the next one.
            if (m_contactDevList.hasMoreElements()) {
                m_selectedProxy = (Device)m_contactDevList.nextElement();
                contactDevice(m_selectedProxy);
            } else {
                SwdlLogger.warn(FILE, "contactDevice task on prime lan failed! " +
                                "Proceeding with the last contacted as the proxy.");
                // With no candidate left, the last contacted device is used as proxy anyway, so
                // the install is still attempted.
                m_proxyList.addElement(m_selectedProxy);
                m_primeLanVlanDevices.removeElement(m_selectedProxy);
                installProxyDevice();
            }
        }
        //Determine which component has just failed
        else if (completedTaskType == 3) {
            SwdlLogger.warn(FILE, "Proxy install task on prime lan failed!");
            // This flag stops channel placeholders in buildChannelInstallSWComponents and stops
            // vlanNonProxy at the end of channel installs.
            m_proxyInstallFailed = true;

            DeviceType pDevType = m_selectedSWComponent.getDeviceType();
            m_proxyLanTask.setDeviceType(pDevType.getDeviceType());
            String deviceResultString = "Failed to do proxy install for device type "+pDevType.getDisplayName()+" on prime lan.";
            m_proxyLanTask.updateStatePercent(4, deviceResultString, new Float(100.0f));
            SwdlLogger.warn(FILE, "In SubSystem evalInstallFailure() TASK_INSTALL_PROXY." + "Creating Task to update progress meter for proxy = " + m_selectedProxy.toString());

            m_proxyDeviceTask = new Task(2,
                                         m_selectedProxy.getInstanceId(),
                                         "Task to update state percent on progress meter ",
                                         m_proxyLanTask.getTaskGroupId());

            m_proxyDeviceTask.setDeviceType(pDevType.getDeviceType());
            m_proxyDeviceTask.updateStatePercent(4, null, new Float(100.0f));

            // Types 4 and 3 end the run here as failed, as the success path ends them at the first
            // proxy result.
            if (subSystemType == 4 || subSystemType == 3) {
                // all done for these subsystem types
                m_ssTask.updateStatePercent(4, null, new Float(100.0f));
                return;
            }

            // need to invalidate each one of the DeviceTypes in the remaining swComponents
            Enumeration swcInds = m_primeLanSwCInds;
            while (swcInds.hasMoreElements())
            {
                int index = ((Integer) swcInds.nextElement()).intValue();
                pDevType = m_swComponent[index].getDeviceType();
                m_proxyLanTask.setDeviceType(pDevType.getDeviceType());
                deviceResultString = "Failed to do proxy install for device type "+pDevType.getDisplayName()+" on prime lan.";
                state = 3;
                m_proxyLanTask.updateStatePercent(state,
                                                  deviceResultString,
                                                  new Float(100.0f));
            }
            m_proxyLanTask.setDeviceType(-1);

            // Both prime Lan steps counted by computeInstallTaskCount are written off together.
            m_ssTaskFailed+=2;
            subSystemString = null;
            fcompleted = (float)(m_ssTaskCompleted + m_ssTaskFailed) /
                         (float)m_ssTaskCount * 100;
            SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                            " | Tasks completed=" + m_ssTaskCompleted +
                            " | Task failed=" + m_ssTaskFailed);
            // Example: 6 steps, 1 completed (Lan vlan), 2 failed give 50 percent and the channel
            // installs continue; with no channels the count is 3 and the run ends as state 4.
            if ((m_ssTaskCompleted + m_ssTaskFailed) == m_ssTaskCount) {
                m_ssTask.updateStatePercent(4, subSystemString, new Float(100.0f));
                SwdlLogger.warn(FILE, " SubSystem doInstall task completed!");
            } else {
                m_ssTask.updateStatePercent(1,
                                            subSystemString,
                                            new Float(fcompleted));
                // Components for prime Lan device types are removed from m_swComponent first, so
                // the channel installs receive only the remaining ones.
                reconstructSWComponentInfo();
                startChannelInstalls();
            }
        } else if (completedTaskType == 4) {
            if (subSystemType == 4) {
                // Subsystem type 4 reports the failure against the first component of the first
                // Lan info and ends the run.
                LanTransferInstallInfo lanInfo = m_lanInfoVector.elements().nextElement();
                swComponent = new SWComponent();
                swComponentIndex = ((Integer) lanInfo.SWCIndices.firstElement()).intValue();
                swComponent = m_swComponent[swComponentIndex];

                installTask = new Task(2,
                                       "1.1.1",
                                       "Update task",
                                       m_taskGroupId);
                installTask.setDeviceType(swComponent.getDeviceType().getDeviceType());
                installTask.updateStatePercent(4,
                                               "Failed to install for S/W type " + swComponent.getDeviceType().getDisplayName()+".",
                                               new Float(100.0f));
                m_ssTask.updateStatePercent(4, null, new Float(100.0f));
                return;
            }

            SwdlLogger.warn(FILE, "Highest channel install task failed. Remaining channel installs will be skipped.");
            m_ssTaskFailed++;
            subSystemString = null;
            state = 1;
            fcompleted = (float)(m_ssTaskCompleted +
                                 m_ssTaskFailed) /
                         (float)m_ssTaskCount * 100;

            m_ssTask.updateStatePercent(state, subSystemString, new Float(fcompleted));
            // No channels remain, so the proxy is finished on its own; m_primeLanSwCInds is
            // restarted for that walk.
            if (m_channelVector.size() == 0) {
                subSystemString = "The system have only ONE channel and installed failed!";
                SwdlLogger.warn(FILE, subSystemString);
                m_ssTask.updateStatePercent(1,
                                           subSystemString,
                                           new Float(100.0f));

                computePrimeLanSwCInfo();
                doFinishOnly();
            } else {
                state = 3;
                // there may be still one proxy device task onworking, let it finish
                int tryvlan = 0;
                // Every remaining channel is dropped and reported as skipped with state 3, each
                // adding one failed step.
                while (m_channelVector.size() != 0) {
                    m_installChannel = m_channelVector.firstElement();
                    m_channelVector.removeElement(m_installChannel);
                    // The vlan list is cleared on the first skipped channel only, since it is
                    // empty afterwards; that counts one more failed step and starts a finish-only
                    // task, and tryvlan records that one is running.
                    if (m_primeLanVlanDevices.size() != 0) {
                        tryvlan = 1;
                        SwdlLogger.warn(FILE,
                                        "Highest channel install failed removing all primeLanVlanDevices");
                        m_primeLanVlanDevices.removeAllElements();
                        m_ssTaskFailed++;
                        computePrimeLanSwCInfo();
                        doFinishOnly();
                    }
                    subSystemString = "Highest channel install failed. Skipping install of " + m_installChannel.getChannelAlias() + ".";
                    installTask = new Task(5,
                                           m_installChannel.getInstanceId(),
                                           m_installChannel.getChannelAlias(),
                                           m_taskGroupId);
                    installTask.updateStatePercent(state,
                                                   subSystemString, new Float(100.0f));
                    m_ssTaskFailed++;
                    SwdlLogger.warn(FILE, " Progress: Install task total=" +
                                     m_ssTaskCount + " | Tasks completed=" +
                                     m_ssTaskCompleted + " | Task failed=" +
                                     m_ssTaskFailed);
                }
                // Example: 5 steps (1 + 2 + 2 channels), 2 completed, the highest channel fails,
                // one channel is skipped and the vlan list is cleared: 2 + 3 = 5, so the loop
                // below waits for the finish-only task.
                if ((m_ssTaskCompleted + m_ssTaskFailed) == m_ssTaskCount) {
                     // a proxy finish only task may have been started above,
                     // so wait for it to come back
                    while (!m_sc_finished && tryvlan == 1) {
                        try {
                             // take a quick nap
                            SwdlLogger.warn(FILE, "Sleep for 10 seconds! Wait for proxy site controller finished");
                            Thread.sleep(10000);
                        }
                        catch (InterruptedException ie) {}
                    }
                    SwdlLogger.warn(FILE, "Highest channel failed, " +
                               "all tasks have been completed.");
                    // State 4 only when every counted step failed, else 3.
                    if (m_ssTaskFailed == m_ssTaskCount) {
                        state = 4;
                    } else {
                        state = 3;
                    }
                    m_ssTask.updateStatePercent(state,
                                                "Highest channel failed, all tasks have been completed. " +
                                                "SubSystem doInstall task completed.",
                                                new Float(100.0f));
                } else if (!m_proxyInstallFailed) {
                    SwdlLogger.warn(FILE, "Highest channel failed, don't want to vlanNonProxy, but we are");
                    vlanNonProxy();                   //If none left, Vlan all remaining devices
                } else {
                    SwdlLogger.warn(FILE, "evalInstallFailure, Either no prime lan SWComponents were selected or install of prime Lan proxy" + " had failed (see previous audits). In such a case, remaining devices on prime lan will not be vlaned." + " SubSystem doInstall task completed!");
                }
            }
        } else if (completedTaskType == 5) {
            SwdlLogger.warn(FILE,  "Following channel install task failed: Channel = " + m_installChannel.toString());
            // The failed channel's devices leave the vlan list just as on success, so they are not
            // moved to vlan either way.
            for (Enumeration deviceEnum = m_installChannel.getAllDevices(); deviceEnum.hasMoreElements();)         //Iterator through Devices
            {
                Device thisdevice = (Device)deviceEnum.nextElement();
                m_primeLanVlanDevices.removeElement(thisdevice);
            }
            m_ssTaskFailed++;
            state = m_ssTask.getState();

            // State 4 when every step failed, 3 when all ended with some success, otherwise 1
            // while work remains.
            if ((m_ssTaskCompleted + m_ssTaskFailed) == m_ssTaskCount)
            {
                if (m_ssTaskFailed == m_ssTaskCount)
                    state = 4;
                else
                    state = 3;
            } else if (state != 1)
                state = 1;
            subSystemString = null;
            fcompleted = (float)(m_ssTaskCompleted + m_ssTaskFailed) / (float)m_ssTaskCount * 100;
            m_ssTask.updateStatePercent(state, subSystemString, new Float(fcompleted));
            SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                            " | Tasks completed=" + m_ssTaskCompleted +
                            " | Task failed=" + m_ssTaskFailed);

            if (m_channelVector.size() != 0)       //If there is another Channel install, install it
                installNextChannel();
            else if (!m_proxyInstallFailed)           
                vlanNonProxy();                   //If none left, Vlan all remaining devices
            else
                SwdlLogger.warn(FILE, "evalInstallFailure, Either no prime lan SWComponents were selected or install of prime Lan proxy" +
                                    " had failed (see previous audits). In such a case, remaining devices on prime lan will not be vlaned." +
                                    "SubSystem doInstall task completed!");
        } else if (completedTaskType == 7) {
            SwdlLogger.warn(FILE,  "A non-proxy install task on prime lan failed!");

            // A failed vlan move marks the prime Lan task state 4 but the chain goes on with the
            // next device.
            componentResultString = "Failed to complete vlan work for device "+ m_selectedVlanDevice.getDevAlias() +".";
            m_proxyLanTask.updateStatePercent(4, componentResultString, new Float(100.0f));
            state = m_ssTask.getState();
            if (m_vlanDevices.hasMoreElements()) {
                m_ssTaskFailed++;
                state = 1;
                subSystemString = null;
                fcompleted = (float)(m_ssTaskCompleted + m_ssTaskFailed) /
                             (float)m_ssTaskCount * 100;
                m_ssTask.updateStatePercent(state,
                                           subSystemString,
                                           new Float(fcompleted));
                SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                                " | Tasks completed=" + m_ssTaskCompleted +
                                " | Task failed=" + m_ssTaskFailed);
                m_selectedVlanDevice = (Device)m_vlanDevices.nextElement();

                // As on success, a Site Controller waits for the proxy finish-only steps before
                // its own vlan move.
                if ((DeviceType.instance(m_selectedVlanDevice.getDevType())).isThisDeviceASiteController()) {
                    SwdlLogger.warn(FILE, "Ready to call doFinishOnly from evalInstallFailure on proxy SC " +
                                    m_selectedProxy.toString() + " before non proxy SC can be done " +
                                    m_selectedVlanDevice.toString());
                    computePrimeLanSwCInfo();
                    doFinishOnly();
                }
                else
                    doVlan();                         //If there are more devices, vlan the next device
            } else {
                // Last vlan device failed: state 4 only if every counted step failed, otherwise 3,
                // with percent at 100.
                m_ssTaskFailed++;
                if ((m_ssTaskFailed) == m_ssTaskCount)
                    state = 4;
                else
                    state = 3;
                subSystemString = null;
                m_ssTask.updateStatePercent(state, subSystemString, new Float(100.0f));

                // A failed Site Controller gets a state 4 progress mark for each selected
                // component.
                if ((DeviceType.instance(m_selectedVlanDevice.getDevType())).isThisDeviceASiteController()) {
                    for ( int sWComponentInd = 0 ; sWComponentInd < m_swComponent.length ; sWComponentInd++)
                    {
                        DeviceType swComDevType = m_swComponent[sWComponentInd].getDeviceType();

                        SwdlLogger.warn(FILE, "In SubSystem evalInstallFailure() TASK_MOVE_TO_VLAN. " + "Creating Task to update progress meter for non-proxy = " +
                                m_selectedVlanDevice.toString() + " w/ instance id " +
                                m_selectedVlanDevice.getInstanceId() + " device type " +
                                swComDevType.getDeviceType()+" with task group id "+m_proxyLanTask.getTaskGroupId());

                        m_vlanDeviceTask = new Task(2,
                                                  m_selectedVlanDevice.getInstanceId(),
                                                  "Task to update progress meter for individual non-proxy device",
                                                  m_proxyLanTask.getTaskGroupId());

                        m_vlanDeviceTask.setDeviceType(swComDevType.getDeviceType());
                        m_vlanDeviceTask.updateStatePercent(4, subSystemString, new Float(100.0f));
                    }
                }
                SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                            " | Tasks completed=" + m_ssTaskCompleted +
                            " | Task failed=" + m_ssTaskFailed + " SubSystem doInstall task completed!");
                }
        } else if (completedTaskType == 11) {
            SwdlLogger.warn(FILE, "A proxy finish only task on prime lan failed.");
            // Failure of a finish-only step does not stop the chain: the next component is
            // finished, or the selected device is vlaned.
            if (m_primeLanSwCInds.hasMoreElements()) {
                // we have still prime Lan SC's to Do.
                 doFinishOnly();        
            }
            else {
                doVlan();        
            }
            m_sc_finished = true;
        }
    }

    /**
    * Returns TRUE if vlan task should proceed; returns FALSE otherwise
    */
    private synchronized boolean evalVlanTask(Task completedLanTask) {
        // Synchronized so the shared Lan counters are read and changed under this object's lock;
        // returns true only for the call that closes the last Lan with no failure.
        boolean success = false;

        //Get the state of Task and acquire the task information
        int lanTaskResult = completedLanTask.getState();
        String  subSystemString = null;

        // State 3 is counted as completed here; a state 4 Lan makes the whole subsystem fail once
        // every Lan has reported.
        if (lanTaskResult == 2 || lanTaskResult == 3) {
            m_lanTaskCompleted++;
            // Until every Lan has reported, nothing is written to the subsystem task and false is
            // returned.
            if (m_lanTaskCompleted + m_lanTaskFailed == m_lanTaskCount) {
                if (m_lanTaskFailed > 0) {
                    SwdlLogger.warn(FILE, "Vlan work on some of the Lans failed. Terminating install work!");
                    subSystemString = "Vlan work on some of the Lans failed. Terminating install of Subsystem "+ getSsAlias() + ".";
                    m_ssTask.updateStatePercent(4, subSystemString, new Float(100.0f));
                } else {
                    success = true;
                    float  fcompleted = 0;
                    SwdlLogger.warn(FILE, "Vlan work on all lans was completed.");
                    // One completed step for the Lan vlan phase, counted in the 1 added by
                    // computeInstallTaskCount for the subsystem itself.
                    m_ssTaskCompleted++;
                    subSystemString = "Vlan work on all the Lans completed  successfully for Subsystem "+ getSsAlias() + ".";
                    fcompleted = (float)(m_ssTaskCompleted + m_ssTaskFailed) /
                                 (float)m_ssTaskCount * 100;
                    m_ssTask.updateStatePercent(m_ssTask.getState(),
                                                subSystemString, new Float(fcompleted));
                    SwdlLogger.warn(FILE, " Progress: Install task total=" + m_ssTaskCount +
                                    " | Tasks completed=" + m_ssTaskCompleted +
                                    " | Task failed=" + m_ssTaskFailed);
                }
            } // wait for the rest of the tasks
        } else if (lanTaskResult == 4) {
            m_lanTaskFailed++;
            if (m_lanTaskCompleted + m_lanTaskFailed == m_lanTaskCount) {
                subSystemString = "Vlan work on some of the Lans failed. " +
                                      "Terminating install work on " +
                                      getSsAlias() + ".";
                SwdlLogger.warn(FILE, subSystemString);
                m_ssTask.updateStatePercent(4, subSystemString, new Float(100.0f));
            }
        } else {
            // Only states 2, 3 (counted as completed, as continueInstall routes it) and 4 are
            // counted; any other state leaves the counters unchanged.
            SwdlLogger.warn(FILE, "Invalid state passed back by vlan task.");
        }
        return success;
    }

    // Information from m_lanInfoVector and m_swComponent is used to
    // collect the devices of m_primeLan, after which the first
    // prime lan install is started.
    private void installPrimeLanDevices() {
        // lookup the devices in prime lan vector and see what we need to install
        SwdlLogger.warn(FILE, "Trying to install prime lan devices");
        // Clearing the selection first means later handlers see no proxy or component from an
        // earlier run.
        m_selectedSWComponent = null;
        m_selectedProxy = null;

        // set up the prime lan component indices before going on
        computePrimeLanSwCInfo();

        // A null enumeration makes m_primeLan null, which evalInstallSuccess reads as "go straight
        // to channel installs".
        if (m_primeLanSwCInds != null) {
            if (m_primeLanSwCInds.hasMoreElements()) {
                Device tDevice;
                // Every prime Lan device is both a candidate proxy and a vlan candidate; proxies
                // found later are removed from the vlan list.
                Enumeration pLanDevices = m_primeLan.getAllDevices();        //Lists all devices on each Lan
                while (pLanDevices.hasMoreElements()) {
                    tDevice = (Device)pLanDevices.nextElement();
                    m_primeLanDevices.addElement(tDevice);
                    m_primeLanVlanDevices.addElement(tDevice);
                }

                continuePrimeLanInstall();
            } else {
                m_primeLan = null;
                SwdlLogger.warn(FILE, "LanInfoVector has prime lan in it " +
                                " but contains no SWComponents for for it. This should not " +
                                "happen. Check code logic!");
            }
        } else {
            m_primeLan = null;
            SwdlLogger.warn(FILE, "No device on Prime Lan to be installed. " +
                            "Find Control Channel.");
        }
    }

    // compute the SWComponent indices information from the m_lanInfoVector
    private void computePrimeLanSwCInfo() {
        // Sets m_primeLan on each Lan info it looks at and stops at the Lan with id 0; each call
        // restarts m_primeLanSwCInds at the first prime Lan index.
        Enumeration swCEnum = m_lanInfoVector.elements();
        LanTransferInstallInfo pLTII;

        while (swCEnum.hasMoreElements()) {                    //Creates a Lan vector to compare against
            pLTII = (LanTransferInstallInfo)swCEnum.nextElement();
            m_primeLan = getLan(pLTII.lanInstanceId);
            SwdlLogger.warn(FILE, "Comparing Lan with Alias " +m_primeLan.getLanAlias() + " and Lan Id of " + m_primeLan.getLanId() + " to the Prime Lan");
            if (m_primeLan.getLanId() == 0) {
                // A new enumeration over the same indices, so doFinishOnly can walk the prime Lan
                // components again after the proxy installs used them up.
                m_primeLanSwCInds = pLTII.SWCIndices.elements();
                break;
            }
        }
    }

    private void continuePrimeLanInstall() {
        //Setup the value of the next DeviceType to be installed which is the value at index
        int swComponentIndex = ((Integer)m_primeLanSwCInds.nextElement()).intValue();
        m_selectedSWComponent = m_swComponent[swComponentIndex];
        // The device that will host the install is chosen by the proxy device type of the
        // component, not by its own type.
        int pDevType = m_selectedSWComponent.getDeviceType().getProxyDeviceType();

        boolean found = false;
        // Only the first known proxy of that type is used.
        for (int i = 0; i < m_proxyList.size(); i++, found=false) {
            if (m_proxyList.elementAt(i).getDevType() == pDevType) {
                found=true;
                m_selectedProxy = m_proxyList.elementAt(i);
                break;
            }
        }
        // Reset per component, so only the latest proxy install decides whether the vlan and
        // placeholder steps run.
        m_proxyInstallFailed = false;

        if (!found) {
            // no known proxy yet: contact the prime lan devices of the proxy type
            Vector contacts = new Vector();
            // At least one prime Lan device must have the proxy type, as the first one is taken
            // without a check; the rest are tried in turn by evalInstallFailure.
            Enumeration enN = m_primeLan.getAllDevices();
            Device tempDevice;
            while (enN.hasMoreElements()) {
                tempDevice = (Device)enN.nextElement();
                if (tempDevice.getDevType() == pDevType) {
                    contacts.addElement(tempDevice);
                }
            }
            m_contactDevList = contacts.elements();
            m_selectedProxy = (Device)m_contactDevList.nextElement();
            SwdlLogger.warn(FILE, "Contacting proxy device = " +
                            m_selectedProxy.toString() + " for installing SWComponent = " +
                            m_selectedSWComponent.toString());
            contactDevice(m_selectedProxy);
        }
        else {
            installProxyDevice();
        }
    }

    /**
    * This method will reconstruct the swComponent list previously sent to Lan and change it to include
    * the SWComponents which have not yet been installed so that it can be used for Channel installation
    */
    private void reconstructSWComponentInfo() {
        // Collects each component whose device type number is among the prime Lan device types.
        Vector sameSWComponentsAsLan = new Vector();

        for (int indexSwC = 0; indexSwC < m_swComponent.length; indexSwC++) {
            DeviceType sWComponentDevType = m_swComponent[indexSwC].getDeviceType();

            Enumeration lanDevices = m_primeLan.getAllDeviceTypes();
            while (lanDevices.hasMoreElements()) {
                DeviceType lanDevType = (DeviceType)lanDevices.nextElement();
                if (lanDevType.getDeviceType() == sWComponentDevType.getDeviceType()) {
                    sameSWComponentsAsLan.addElement(m_swComponent[indexSwC]);
                }
            }
        }

        Vector reconSwC = new Vector();
        for (int indexSwC = 0; indexSwC < m_swComponent.length; indexSwC++) {
            reconSwC.addElement(m_swComponent[indexSwC]);
        }

        // removeElement drops one matching entry per collected component; example: [X on the prime
        // Lan, Y on a channel] becomes [Y].
        for (int indexSameSwCLan = 0; indexSameSwCLan < sameSWComponentsAsLan.size(); indexSameSwCLan++) {
             //remove prime lan swComponents from original m_swComponent vector
             reconSwC.removeElement((SWComponent) sameSWComponentsAsLan.elementAt(indexSameSwCLan));
        }

        //replace m_swComponent with the remaining components
        m_swComponent = new SWComponent[reconSwC.size()];
        for (int indexSwC = 0; indexSwC < reconSwC.size(); indexSwC++)
        {
            SWComponent sw = (SWComponent)reconSwC.elementAt(indexSwC);
            m_swComponent[indexSwC] = sw;
        }
        SwdlLogger.warn(FILE,  "Reconstructed swComponent array. New array is = [" + m_swComponent.toString() + "]");
    }

    private void contactDevice(Device nextProxyDevice) {
        Task contactDeviceTask;

        // Type 6 marks a proxy contact; its result comes back to evalInstallSuccess or
        // evalInstallFailure through progressUpdate.
        contactDeviceTask = new Task(6,
                                     nextProxyDevice.getInstanceId(),
                                     nextProxyDevice.getDevAlias(),
                                     m_taskGroupId);
        contactDeviceTask.addListner(this); // Listner calls "progressUpdate" when task completes
        SwdlLogger.warn(FILE, "Invoking contactDevice routine on Device "+ nextProxyDevice.toString());
        nextProxyDevice.contactDevice(contactDeviceTask);
    }

    /*
    * Starts the install of the selected SWComponent on the selected proxy device.
    */
    private void installProxyDevice() {
        Task deviceInstallTask;
        // Type 3 marks a proxy install, answered by the TASK_INSTALL_PROXY branches.
        deviceInstallTask = new Task(3,
                                     m_selectedProxy.getInstanceId(),
                                     m_selectedProxy.getDevAlias(),
                                     m_taskGroupId);
        deviceInstallTask.addListner(this);

        String msg = "Invoking doInstall routine on Proxy Device ";
        SwdlLogger.warn(FILE, msg + m_selectedProxy.toString());
        int ss_type = m_ssType.getSsType();

        // The last doInstall argument is true only for subsystem type 4.
        if (ss_type == 4) {
          SwdlLogger.warn(FILE, "Install on SS_SWDLSITE");
          m_selectedProxy.doInstall(m_selectedSWComponent, deviceInstallTask,   m_taskGroupId, true);
        } else {
          m_selectedProxy.doInstall(m_selectedSWComponent, deviceInstallTask,   m_taskGroupId, false);
        }
    }

    private void startChannelInstalls() {
        SwdlLogger.warn(FILE, "Starting channel install preparation work.");
        // Channel installs start only after m_channelSWComponents is rebuilt from the current
        // m_swComponent.
        buildChannelInstallSWComponents();
        if (m_channelSWComponents.length != 0) {
            // A failed control channel lookup is only logged; the channels are still sorted and
            // installed, just without moving a control channel to the end.
            if (findControlChannel() != 1) {
                SwdlLogger.warn(FILE, "Control channel could not be determined. Continuing with install work.");
            }
            sortChannelsForInstall();
            installHighestChannel();
        } else if (m_primeLan == null) {
            // nothing for the channels and nothing for the prime lan
            String error = "SWComponents specified correspond neither to device types on prime " + "lan nor to to those included in a channel. Check code logic.";
            SwdlLogger.warn(FILE, error);
            m_ssTask.updateStatePercent(4, error, new Float(100.0f));
        }
        else {
            SwdlLogger.warn(FILE, "None of the SWComponents correspond to device types making up a channel.");
            // Channels need nothing, so the run goes straight to vlan moves for the prime Lan,
            // unless the proxy install failed.
            if (!m_proxyInstallFailed) {
                vlanNonProxy();        
            } else {
                String error = "startChannelInstalls, Either no prime lan SWComponents were selected or install of prime Lan proxy" + " had failed (see previous audits). In such a case, remaining devices on prime lan will not be vlaned." + " SubSystem doInstall task completed as failure!";
                SwdlLogger.warn(FILE, error);
                m_ssTask.updateStatePercent(4, error, new Float(100.0f));
            }
        }
    }

    // Asks the main controller which channel is the control channel and
    // remembers it. Returns 1 on success, 0 otherwise.
    //
    public int findControlChannel() {
        SwdlLogger.warn(FILE, "Asking Main Controller for Control Channel Information");

        // Returns 0 only when there is no main controller or the query fails; a result that
        // matches no channel still returns 1 and leaves m_controlChannel as it was.
        int controlChannelOn = 1;
        if (m_mainController == null) {
            controlChannelOn = 0;
            SwdlLogger.warn(FILE, "Main controller device is null!! Check RSBuilder.");
        }
        int findCntrlChannelResult;
        if (controlChannelOn == 1) {
            int subSystemType = m_ssType.getSsType();           //Get subsystem type
            // Subsystem type 4 skips the query and takes channel id 1 as the control channel.
            if (subSystemType == 4) {
                findCntrlChannelResult = 1;
            } else {
                findCntrlChannelResult = m_mainController.findControlChannel();         //Get control channel information
            }
            // 0 and 127 are the values treated as failure, and they clear any earlier control
            // channel.
            if (findCntrlChannelResult == 0 || findCntrlChannelResult == 127) {
                SwdlLogger.warn(FILE, "Find control channel task failed!");
                setControlChannel(null);
                return 0;
            } else {
                for (Enumeration e = getAllChannels(); e.hasMoreElements();)         //Find Control Channel
                {
                    Channel tChannel = (Channel)e.nextElement();
                    // Any other result is a channel id, matched against each channel's
                    // getChannelId.
                    if (tChannel.getChannelId() == findCntrlChannelResult)
                    {
                        setControlChannel(tChannel);
                        break;
                    }
                }
            }
        }
        return controlChannelOn;
    }

    private void sortChannelsForInstall() {
        Channel[] channelArray = new Channel[m_channels.size()];
        Enumeration ChannelEnum = getAllChannels();        //Get all the Channels
        int count = 0;
        while (ChannelEnum.hasMoreElements()) {
            channelArray[count++] = (Channel)ChannelEnum.nextElement();
        }

        SwdlLogger.warn(FILE, "Sorting channels in descending order.");
        // The merged order is reversed into m_channelVector, so installs go from the last sorted
        // channel to the first.
        Sorts.mergeSort(channelArray);

        m_channelVector = new Vector();
        for (int j = channelArray.length - 1; j >= 0; j--) {
            m_channelVector.addElement(channelArray[j]);
        }

        // The control channel is moved to the end; example: sorted [A, B, C] with B as control
        // becomes [C, A, B].
        if (m_controlChannel != null) {
            m_channelVector.removeElement(m_controlChannel);
            m_channelVector.addElement(m_controlChannel);
        } else {
            SwdlLogger.warn(FILE, "Control channel was not found.");
        }
        String channelSequenceString = "Sorted channel array is as follows: ";
        for (int j = 0; j < m_channelVector.size(); j++) {
            channelSequenceString += " " + m_channelVector.elementAt(j).toString();
        }
        SwdlLogger.warn(FILE, channelSequenceString);
    }

    //This method builds the SWComponent array to be used by each channel when it is installing
    private void buildChannelInstallSWComponents() {
        SwdlLogger.warn(FILE, "buildChannelInstallSWComponents starts");

        Vector channelInstallComponents = new Vector();
        Enumeration ChannelEnum = getAllChannels();        //Get all the Channels
        // Only the first channel from the Hashtable is examined, and the resulting array is given
        // to every channel install.
        if (ChannelEnum.hasMoreElements()) {                    //Only for the first channel is this done
            Channel tChannel = (Channel)ChannelEnum.nextElement();
            for (int count = 0; count < m_swComponent.length; count++) {
                if (tChannel.containsDeviceType(m_swComponent[count].getDeviceType())) {
                    channelInstallComponents.addElement(m_swComponent[count]);
                    SwdlLogger.warn(FILE, m_swComponent[count].getDeviceType().getDisplayName() +
                                    " added to channel for install");
                }
            }

            // For prime lan device types that are also part of the channel
            // and have no selected component of their own, add a placeholder
            // component when some channel component was selected.
            if (m_primeLan != null  && !m_proxyInstallFailed) {
                Enumeration primeLanDeviceTypes = m_primeLan.getAllDeviceTypes();
                while (primeLanDeviceTypes.hasMoreElements()) {
                    DeviceType pType = (DeviceType) primeLanDeviceTypes.nextElement();
                    if (tChannel.containsDeviceType(pType)) {
                        boolean installSelectedFlag = false;
                        boolean installSWComponentNeeded = false;

                        for (int count = 0; count < m_swComponent.length; count++) {
                            if (pType.getDeviceType() == m_swComponent[count].getDeviceType().getDeviceType()) {
                                installSelectedFlag = true;
                            }
                            if (tChannel.containsDeviceType(m_swComponent[count].getDeviceType())) {
                                installSWComponentNeeded = true;
                            }
                        }
                        // Example: channel types {A, B}, prime Lan types {B}, selected components
                        // [A] give [A component, placeholder for B].
                        if (!installSelectedFlag && installSWComponentNeeded) {
                            SwdlLogger.warn(FILE, "needed to add " +
                                           pType.getDisplayName() + " in channel install list since prime lan device has been selected");
                            SWComponent sw = new SWComponent();
                            // placeholder: no version, only the device type table OID
                            sw.setNmaVerIndex(-1);
                            sw.setNmaVerTableOID(pType.getOid());
                            sw.setNmaVersionString("");
                            channelInstallComponents.addElement(sw);
                        }
                    }
                }
            }
        }
        // copy the collected components into the channel component array
        m_channelSWComponents = new SWComponent[channelInstallComponents.size()];
        for (int count = 0; count < channelInstallComponents.size(); count++) {
            SWComponent cSWComp = (SWComponent)channelInstallComponents.elementAt(count);
            m_channelSWComponents[count] = cSWComp;
        }
        if (m_channelSWComponents.length != 0) {
            SwdlLogger.warn(FILE, "SWComponents needed for channel installs are: [" + m_channelSWComponents.toString() + "]");
        }
    }

    private void installHighestChannel() {
        // The front of m_channelVector is the first channel in install order; removing it leaves
        // installNextChannel the rest.
        m_installChannel = m_channelVector.firstElement();
        m_channelVector.removeElement(m_installChannel);

        // Type 4 marks the highest channel install, whose failure causes the remaining channels to
        // be skipped.
        Task highestChannelTask = new Task(4,
                                           m_installChannel.getInstanceId(),
                                           m_installChannel.getChannelAlias(),
                                           m_taskGroupId);

        highestChannelTask.addListner(this);            // Listner calls "progressUpdate" when task completes
        SwdlLogger.warn(FILE, "Starting install of highest channel. Channel = " +
                        m_installChannel.toString());
        m_installChannel.installHighestChannel(m_channelSWComponents,
                                               highestChannelTask,
                                               m_taskGroupId);
    }

    //Installs the next Channel in the list
    private void installNextChannel() {
        // Caller must ensure m_channelVector is not empty; every caller checks its size first.
        m_installChannel = m_channelVector.firstElement();
        m_channelVector.removeElement(m_installChannel);

        // Type 5 marks a later channel install; its failure only affects that channel.
        Task nextChannelTask = new Task(5,
                                        m_installChannel.getInstanceId(),
                                        m_installChannel.getChannelAlias(),
                                        m_taskGroupId);

        nextChannelTask.addListner(this);       // Listner calls "progressUpdate" when task completes
        SwdlLogger.warn(FILE, "Starting install of next channel. Channel = " + m_installChannel.toString());
        m_installChannel.installNextChannel(m_channelSWComponents, nextChannelTask, m_taskGroupId);
    }

    // Orders the prime lan devices still to be vlaned (control channel
    // devices and then a Site Controller last) and starts the vlan work
    // on the first one.
    //
    private void vlanNonProxy() {
        SwdlLogger.warn(FILE, "In vlanNonProxy()");

        // An empty vlan list means every prime Lan device was a proxy or sat on an installed
        // channel, and nothing is left to move.
        if (m_primeLanVlanDevices.size() != 0) {
            Channel     cntrlChan = null;
            boolean     contChanPresent = false;
            // A control channel already found is reused; otherwise it is looked up only when a
            // main controller exists.
            cntrlChan = getControlChannel();
            if (cntrlChan == null) {
                if (m_mainController == null) {
                    SwdlLogger.warn(FILE,  "Main controller device is null!!" + " Cannot find control channel.  Check RSBuilder.");
                } else if (findControlChannel() == 1) {
                    contChanPresent = true;
                    cntrlChan = getControlChannel();
                }
            } else {
                contChanPresent = true;
            }
            if (contChanPresent) {      //If we know which is the control channel

                // Iterates over a copy, since the loop reorders m_primeLanVlanDevices itself.
                m_vlanDevices = new Vector<Device>(m_primeLanVlanDevices).elements();
                while (m_vlanDevices.hasMoreElements()) {
                    Device aLanDev = (Device)m_vlanDevices.nextElement();
                    //See if device resides on control channel
                    if (cntrlChan.getDevice(aLanDev.getInstanceId()) != null) {
                        m_primeLanVlanDevices.removeElement(aLanDev);
                        m_primeLanVlanDevices.addElement(aLanDev);
                        SwdlLogger.warn(FILE, "Moving Control channel device to end of VlanDevice list "+ aLanDev.toString());
                    }
                } // while
                SwdlLogger.warn(FILE, "cntrlChan = "+cntrlChan);
            } // contChanPresent
            else {
                SwdlLogger.warn(FILE, "Control channel was not found. Proceeding " + "with prime lan vlan work.");
            }

            // Move the first Site Controller found to the end of the vlan device list
            m_vlanDevices = m_primeLanVlanDevices.elements();
            while (m_vlanDevices.hasMoreElements()) {
                Device aLanDev = (Device)m_vlanDevices.nextElement();
                if ((DeviceType.instance(aLanDev.getDevType())).isThisDeviceASiteController()) {
                    m_primeLanVlanDevices.removeElement(aLanDev);
                    m_primeLanVlanDevices.addElement(aLanDev);
                    SwdlLogger.warn(FILE, "Moving Second Site Controller to end of VlanDevice list");
                    break;
                }
            } // while
            // The enumeration runs over the live list, and the type 7 handlers keep pulling from
            // it one device at a time.
            m_vlanDevices = m_primeLanVlanDevices.elements();

            if (m_vlanDevices.hasMoreElements()) {
                // The next device to vlan is the first in the list
                m_selectedVlanDevice = (Device)m_vlanDevices.nextElement();
                // The first device is a Site Controller only when no other device is left before
                // it, and then the proxy is finished first.
                if ((DeviceType.instance(m_selectedVlanDevice.getDevType())).isThisDeviceASiteController()) {
                        // finish the proxy SC before the non proxy SC is vlaned
                        SwdlLogger.warn(FILE, "Ready to call doFinishOnly from vlanNonProxy on proxy SC " +
                                m_selectedProxy.toString() + " before non proxy SC can be done " +
                                m_selectedVlanDevice.toString());
                        computePrimeLanSwCInfo();
                        doFinishOnly();
                } else {
                    doVlan();
                }
            } else {
                SwdlLogger.warn(FILE, "SubSystem doInstall task completed!!");
            }
        } else {
            SwdlLogger.warn(FILE, "No prime lan devices need to be vlaned. SubSystem doInstall task completed!!");
        }
    }

    // Move selected device to vlan.
    private void doVlan() {
        // A null selection leaves the chain without a new task, so no further callback follows.
        if (m_selectedVlanDevice == null) {
            SwdlLogger.warn(FILE, "No selected device to vlan, skip it.");
            return;
        }
        SWComponent  tSWComponent = null;
        // The version passed is that of the first selected component with the device's type; with
        // none, -1 and null are sent.
        for (int count = 0; count < m_swComponent.length; count++) {
            if (m_swComponent[count].getDeviceType().getDeviceType() ==
                m_selectedVlanDevice.getDevType()) {
                tSWComponent = m_swComponent[count];
                break;
            }
        }
        // Type 7 marks a vlan move, answered by the TASK_MOVE_TO_VLAN branches.
        Task vlanTask = new Task(7,
                                 m_selectedVlanDevice.getInstanceId(),
                                 m_selectedVlanDevice.getDevAlias(),
                                 m_taskGroupId);

        vlanTask.addListner(this); // Will call "progressUpdate" when task completes
        SwdlLogger.warn(FILE, "Moving device to vlan. Device = " + m_selectedVlanDevice.toString());
        if (tSWComponent != null)
            m_selectedVlanDevice.moveDeviceToVlan(vlanTask,  m_taskGroupId, tSWComponent.getNmaVerIndex(),
                                          tSWComponent.getNmaVersionString());
        else
            m_selectedVlanDevice.moveDeviceToVlan(vlanTask,  m_taskGroupId, -1,
                                          null);
    }

    // Finish the install of the next prime lan component on the proxy Site Controller.
    private void doFinishOnly() {
        SWComponent  tSWComponent = null;
        Task vlanTask;

        // With no component left, only a log line is written and no task starts, so no type 11
        // callback follows.
        if (m_primeLanSwCInds.hasMoreElements())
        {
            int swComponentIndex = ((Integer)m_primeLanSwCInds.nextElement()).intValue();
            tSWComponent = m_swComponent[swComponentIndex];

            // Type 11 marks a finish-only step on the proxy for one prime Lan component at a time.
            vlanTask = new Task(11,
                            m_selectedProxy.getInstanceId(),
                            m_selectedProxy.getDevAlias(),
                            m_taskGroupId);
            vlanTask.addListner(this);                            

            SwdlLogger.warn(FILE, "Finishing proxy Site Controller. Device = " +
                        m_selectedProxy.toString() + " and device type of " +
                        tSWComponent.getDeviceType().getDeviceTypeString());

            m_selectedProxy.doFinishOnly(vlanTask, m_taskGroupId, tSWComponent);
        } else {
            SwdlLogger.warn(FILE, "doFinishOnly, m_primeLanSwCInds does not have any more elements");
        }
    }
    //Accessors and mutators for SubSystem member data
    public Device getMainController() {
        return m_mainController;
    }
    public void setMainController(Device mainController) {
        m_mainController = mainController;
    }
    public Device getSecondController() {
        return m_secondController;
    }
    public void setSecondController(Device secondController) {
        m_secondController = secondController;
    }
    public Channel getControlChannel() {
        return m_controlChannel;
    }
    public void setControlChannel(Channel controlChannel) {
        m_controlChannel = controlChannel;
    }

    /**
     * First Lan with id 0 in Hashtable order, or null when none exists; doInstall and
     * computeInstallTaskCount rely on it.
     */
    public Lan getPrimeLan() {
        Lan pLan = null;
        for (Enumeration lEnum = getAllLans(); lEnum.hasMoreElements() && pLan == null;) {           //Find prime Lan
            Lan tempLan = (Lan)lEnum.nextElement();
            if (tempLan.getLanId() == 0)
                pLan = tempLan;
        }
        return pLan;
    }

    public Zone getZone() {
        return m_zone;
    }

    public void setZone(Zone zone) {
        m_zone = zone;
    }

    public int getSsId() {
        return m_ssId;
    }

    public void setSsId(int ssId) {
        m_ssId = ssId;
    }

    /**
     * m_ssType is null when the constructor got an unknown type, and both accessors dereference
     * it.
     */
    public int getSsType() {
        return m_ssType.getSsType();
    }

    public void setSsType(int ssType) {
        m_ssType.setSsType(ssType);
    }

    public String getSsAlias() {
        return m_ssAlias;
    }

    public void setSsAlias(String ssAlias) {
        m_ssAlias = ssAlias;
    }

    public String getInstanceId() {
        return m_instanceId;
    }

    public void setInstanceId(String instanceId) {
        m_instanceId = instanceId;
    }

    public String toString() {
        return "SubSystem Id " + m_ssId + " SubSystem Alias " + m_ssAlias;
    }

    /**
     * Each cause is prefixed with the subsystem alias and a colon, as in alias ":" cause, across
     * all Lans in Hashtable order.
     */
    public Enumeration getFailureCauses() {
        Vector instanceList = new Vector();
        for (Enumeration lans = getAllLans(); lans.hasMoreElements();) {
            for (Enumeration failures = ((Lan)lans.nextElement()).getFailureCauses(); failures.hasMoreElements();) {
                instanceList.addElement(new String(m_ssAlias + ":" + (String)failures.nextElement()));
            }
        }
        return instanceList.elements();
    }
    /**
     * Clears the init-performed flag on every device type of every Lan; the sort only fixes the
     * order of the log lines.
     */
    public void resetinitflag() {     
        Object[] lansArray = new Object[m_lans.size()];
        Enumeration lansEnum = getAllLans();
        int loop = 0;
        while (lansEnum.hasMoreElements()) {
            lansArray[loop++] = lansEnum.nextElement();
        }
        Sorts.mergeSort(lansArray);
        String sortedLansString = "Sorted lan sequence is: ";
        Vector lansVector = new Vector();
        for (int count = 0; count < lansArray.length; count++) {
            lansVector.addElement(lansArray[count]);
            sortedLansString += ((Lan)lansArray[count]).getLanAlias() + " | ";
        }
        Enumeration lansEnumSorted = lansVector.elements();
        SwdlLogger.warn(FILE, sortedLansString);

        while (lansEnumSorted.hasMoreElements()) {                     //LanLoop
            Lan lan = (Lan)lansEnumSorted.nextElement();
            SwdlLogger.warn(FILE, "Processing Lan "+lan.getInstanceId());

            Enumeration lanDevTypes = lan.getAllDeviceTypes();
            while (lanDevTypes.hasMoreElements()) {
                DeviceType Dtype = (DeviceType)lanDevTypes.nextElement();
                int lanDeviceType = Dtype.getDeviceType();
                SwdlLogger.warn(FILE, "lanDeviceType = " + lanDeviceType +", Device Type: "+Dtype.getDeviceTypeString()+ ", initflag = "+Dtype.getInitPerformedFlag());
                if (Dtype.getInitPerformedFlag()) {
                    Dtype.setInitPerformedFlag(false);
                    SwdlLogger.warn(FILE, "Resetting init flag = "+Dtype.getInitPerformedFlag());
                }
            }                     //end of Enumeration lanDevTypes
        }                     //end of LanLoop Enumeration lansEnum
    }


    /**
     * Returns null until storeAgentOIDs has been called.
     */
    public AgentOIDs retrieveAgentOIDs(){
         return agentOIDs;
    }


    /**
     * Replaces any earlier AgentOIDs object; only retrieveAgentOIDs reads it back.
     */
    public void storeAgentOIDs(AgentOIDs agentOIDObj){
         SwdlLogger.warn(FILE, "Storing the AgentOID instance in Subsystem");
         agentOIDs = agentOIDObj;
    }

}
