package swdl.SystemComponents;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import swdl.SWRepository.SWComponent;
import swdl.Util.Sorts;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * This class represents a LAN. On install, vlan and verIndex information is obtained
 * from one contacted device and applied to all devices on that LAN.
 */

public class Lan implements TaskListnerIF, SwdlConstants {

   protected int                    m_lanId;
   protected String                 m_lanAlias;
   protected String                 m_instanceId;
   protected InetAddress            m_subnetAddr;
   protected Vector<Device>         m_proxyList;
   protected SubSystem              m_subSystem;
   protected Hashtable<String, Device>   m_devices;
   protected Vector<DeviceType>     m_deviceTypes;

   private static String FILE = Thread.currentThread().getName() + " Lan.java";

   private int                     m_taskGroupId;
   private Enumeration             m_SWComponents;
   private Enumeration             m_lanDevList;
   private SWComponent             m_selectedSWComponent;
   private Task                    m_swComponentTask;
   private int                     m_swComponentsTotal;
   private int                     m_swComponentsCompleted;
   private int                     m_swComponentsFailed;
   private Task                    m_lanTask;
   private int                     m_lanTransferSubType;
   private Task                    m_contactDevTask;
   private Enumeration             m_contactDevList;
   private Vector<Device>          m_proxiesContacted;
   private boolean                 m_proxyNotFound;
   private Device                  m_selectedProxy;
   private Device                  m_deviceContacted;
   private Task                    m_computeIndexTask;
   private int                     m_lanInstallSubType;


   /**
    * Constructor for Lan.
    * @param lanId Lan id.
    * @param alias Lan alias.
    */
   public Lan(int lanId, String alias) {
      String strMessage = "Creating Lan with Id=" + lanId +
      " and Alias=" + alias;
      SwdlLogger.warn(FILE, strMessage);
      m_lanId = lanId;
      m_lanAlias = alias;
      m_devices = new Hashtable<String, Device>();
      m_deviceTypes = new Vector<DeviceType>();
   }

   /**
    * Default constructor for Lan.
    */
   protected Lan() {
      SwdlLogger.warn(FILE, "Default constructor for Lan");
   }

   /**
    * Adds device to the lan devices hashtable.
    * @param device The device to be added.
    */
   public void addDevice(Device device) {
      String strMessage = "Adding device [" + device.toString() +
      "] to Lan with Id=" + m_lanId + " and Alias=" + m_lanAlias;
      SwdlLogger.warn(FILE, strMessage);
      m_devices.put(device.getInstanceId(), device);
      addDeviceType(DeviceType.instance(device.getDevType()));
   }

   /**
    * Removes device from the lan devices hashtable.
    * @param device The device to be removed.
    */
   public void removeDevice(Device device) {
      String strMessage = "Removing device [" + device.toString() +
      "] from Lan with Id=" + m_lanId + " and Alias=" + m_lanAlias;
      SwdlLogger.warn(FILE, strMessage);
      m_devices.remove(device.getInstanceId());
   }

   /**
    * Adds device type to the lan device type vector.
    * @param type The device type to be added.
    */
   public void addDeviceType(DeviceType type) {
      String strMessage = "Adding device type [" + type.toString() +
      "] to Lan with Id=" + m_lanId + " and Alias=" + m_lanAlias;
      SwdlLogger.warn(FILE, strMessage);
      if(!m_deviceTypes.contains(type))
         m_deviceTypes.addElement(type);
   }

   /**
    * Removes device type from the lan device types vector.
    * @param type The device type to be removed.
    */
   public void removeDeviceType(DeviceType type) {
      String strMessage = "Removing device type [" + type.toString() +
      "] from Lan with Id=" + m_lanId + " and Alias=" + m_lanAlias;
      SwdlLogger.warn(FILE, strMessage);
      m_deviceTypes.removeElement(type);
   }

   /**
    * Searches the lan device type vector for the given device type.
    * @return Whether or not the given device type was found on this lan.
    */
   public boolean containsDeviceType(DeviceType type) {
      boolean retVal = false;
      Enumeration deviceTypes = getAllDeviceTypes();
      while(deviceTypes.hasMoreElements() && !retVal) {
         retVal = ((DeviceType)deviceTypes.nextElement()).equals(type)?true:false;
      }
      return retVal;
   }

   /**
    * Adds proxy to the lan proxies vector.
    * @param proxy The proxy device to be added.
    */
   public void addProxy(Device proxy) {
      String strMessage = "Adding proxy [" + proxy.toString() +
      "] to Lan with Id=" + m_lanId + " and Alias=" + m_lanAlias;
      SwdlLogger.warn(FILE, strMessage);
      // The proxy list is created only in doTransfer, so calling this before a transfer starts
      // fails on a null list.
      if(!m_proxyList.contains(proxy))
         m_proxyList.addElement(proxy);
   }

   /**
    * Removes proxy from the Lan proxies vector.
    * @param proxy The proxy device to be removed.
    */
   public void removeProxy(Device proxy) {
      String strMessage = "Removing proxy [" + proxy.toString() +
      "] from Lan with Id=" + m_lanId + " and Alias=" + m_lanAlias;
      SwdlLogger.warn(FILE, strMessage);
      m_proxyList.removeElement(proxy);
   }

   /**
    * Gets the lan id for the Lan.
    * @return The lan id.
    */
   public int getLanId() {
      return m_lanId;
   }

   /**
    * Sets the Lan Id for the Lan.
    * @param lanId The lan id.
    */
   public void setLanId(int lanId) {
      m_lanId = lanId;
   }

   /**
    * Gets the instance id for the Lan.
    * @return The instance id.
    */
   public String getInstanceId() {
      return m_instanceId;
   }

   /**
    * Sets the Instance ID for the Lan.
    * @param instanceId The instance id.
    */
   public void setInstanceId(String instanceId) {
      m_instanceId = instanceId;
   }

   /**
    * Gets the alias of the Lan.
    * @return The alias of this lan.
    */
   public String getLanAlias() {
      return m_lanAlias;
   }

   /**
    * Sets the Lan Alias for the Lan.
    * @param alias The lan alias.
    */
   public void setLanAlias(String alias) {
      m_lanAlias = alias;
   }

   /**
    * Gets the subsystem on which the Lan is running.
    * @return The subsystem for the Lan.
    */
   public SubSystem getSubSystem() {
      return m_subSystem;
   }

   /**
    * Sets the Subsystem for the Lan.
    * @param subSystem The subsystem for the Lan.
    */
   public void setSubSystem(SubSystem subSystem) {
      m_subSystem = subSystem;
   }

   /**
    * Gets the subnet address of the lan.
    * @return InetAddress The subnet address.
    */
   public InetAddress getSubnetAddr() {
      return m_subnetAddr;
   }

   /**
    * Sets the subnet address for the lan.
    * @param subnetAddr The subnet address.
    */
   public void setSubnetAddr(InetAddress subnetAddr) {
      m_subnetAddr = subnetAddr;
   }

   /**
    * Gets the description of the lan.
    * @return The lan information
    */
   public String toString() {
      return "LAN Id: " + m_lanId + ", LAN alias: " + m_lanAlias;
   }

   /**
    * Gets the hash code for the lan.
    * @return The hash code of the lan.
    */
   public int hashCode() {
      // The hash depends only on the lan id, so changing it with setLanId while the Lan is stored
      // in a hashed collection makes it unreachable there.
      return m_lanId;
   }

   /**
    * Gets a device given it's instance id.
    * @return The device instance.
    */
   public Device getDevice(String instanceId) {
      return m_devices.get(instanceId);
   }

   /**
    * Gets all the devices of this lan as an enumeration.
    * @return The devices on this lan.
    */
   public Enumeration getAllDevices() {
      return m_devices.elements();
   }

   /**
    * Returns the lan devices sorted by Sorts.mergeSort, with devices on the control channel moved
    * to the end. Proxy selection walks this order, so those devices are tried last.
    */
   protected Enumeration getAllDevicesSorted() {
      int lanDevArrIndex = 0;
      Enumeration devices = null;
      Device[] lanDevArray = new Device[m_devices.size()];
      devices = getAllDevices();
      while(devices.hasMoreElements()) {
         lanDevArray[lanDevArrIndex++] = (Device)devices.nextElement();
         String strMessage = "Building lanDevArray, index is " +
         (lanDevArrIndex-1) + " Adding Device " +
         lanDevArray[lanDevArrIndex-1].getInstanceId();
         SwdlLogger.warn(FILE, strMessage);
      }

      SwdlLogger.warn(FILE, "Sorting lan devices in ascending order.");
      Sorts.mergeSort(lanDevArray);

      Vector<Device> lanDevVec = new Vector<Device>();
      for(int i=0; i<lanDevArray.length; i++) {
         lanDevVec.addElement(lanDevArray[i]);
         String strMessage = "Building lanDevVec, index is " +
         i + " Adding Device " + lanDevArray[i].getInstanceId();
         SwdlLogger.warn(FILE, strMessage);
      }

      //Devices associated with the control channel are moved to the end of the vector.
      int controlChannelExists = m_subSystem.findControlChannel();
      // The device reordering below runs only when findControlChannel returns 1. Otherwise the
      // sorted order is kept unchanged.
      if(controlChannelExists == 1) {
         Channel controlChannel = m_subSystem.getControlChannel();
         if(controlChannel != null) {
            Device deviceObj = null;
            boolean deviceFound = true;
            Enumeration channelDevices = lanDevVec.elements();
            // Removing and re-appending while enumerating a live Vector can shift later elements
            // past the cursor, so a moved device is not revisited but the element after it may be
            // skipped. Which devices end up last therefore depends on where the matches sit in the
            // sorted order.
            while(channelDevices.hasMoreElements()) {
               deviceObj = (Device)channelDevices.nextElement();
               String deviceInstanceId = deviceObj.getInstanceId();
               if(controlChannel.getDevice(deviceInstanceId) != null) {
                  lanDevVec.removeElement(deviceObj);
                  lanDevVec.addElement(deviceObj);
                  String strMessage = "Control Channel associated with device " +
                  deviceInstanceId;
                  SwdlLogger.warn(FILE, strMessage);
               }
            }
         }
         else {
            SwdlLogger.warn(FILE, "Control Channel is null, " +
            "Site Controller must have sent value that does not match a channel id.");
         }
      }
      else {
         SwdlLogger.warn(FILE, "Could not find control channel devices within this lan.");
      }

      return lanDevVec.elements();
   }

   /**
    * Gets all the device types of this lan.
    * @return The device types for this lan.
    */
   public Enumeration getAllDeviceTypes() {
      return m_deviceTypes.elements();
   }

   /**
    * Gets all the proxies for this lan.
    * @return The proxy devices for this lan.
    */
   public Enumeration getAllProxies() {
      return m_proxyList.elements();
   }

   /**
    * Does the transfer work of the task.
    * @param swComponents The SW components to be transferred.
    * @param task The task object which represents the instructions.
    * @param taskGroupId The task group ID.
    * @return The success or failure of transfer work.
    */
   public int doTransfer(SWComponent[] swComponents, Task task, int taskGroupId) {
      String strMessage = "Starting transfer on Lan with Id=" + m_lanId +
      " and Alias=" + m_lanAlias + " with task group id = " + taskGroupId;
      SwdlLogger.warn(FILE, strMessage);

      //convert swComs array to vector
      Vector<SWComponent> swComponentsVector = new Vector<SWComponent>();
      for(int i=0; i<swComponents.length; i++) {
         strMessage = "Adding SWComponent [" +
         swComponents[i].toString()+ "] to list of swComs.";
         SwdlLogger.warn(FILE, strMessage);
         swComponentsVector.addElement(swComponents[i]);
      }

      m_SWComponents = swComponentsVector.elements();

      m_lanTask = task;
      m_taskGroupId = taskGroupId;

      //set the appropriate task type on lan to enter the right case when this lan object
      //is called back after estb connection with it's devices.
      m_lanTransferSubType = 1;

      // All per-transfer state is reset here because the same Lan object may run several transfers
      // through the same callbacks.
      m_proxyList = new Vector<Device>();
      m_selectedSWComponent = null;

      //create task object for contained component that will track progress for this task
      //NOTE: all transfer specific variables need to set to initial values, else there
      //are no guarantees for multiple executions of this callback
      m_swComponentTask = new Task(1, getInstanceId(), getLanAlias(), m_taskGroupId);
      m_swComponentsTotal = swComponents.length;
      m_swComponentsCompleted = 0;
      m_swComponentsFailed = 0;
      m_contactDevTask = null;
      m_proxiesContacted = new Vector<Device>();
      m_proxyNotFound = false;

      int retVal = 1;

      //call progressUpdate on itself(lan task) to cause the control to drop to the swcomponents on this lan
      //for further progress.
      progressUpdate(m_lanTask);

      return retVal;
   }

   /**
    * Does the install work of the task.
    * @param parentTask The task object which represents the instructions.
    * @param taskGroupId The task group ID.
    * @param swComponent The SW component to be installed.
    * @return The success or failure of install work.
    */
   public int doInstall(final Task parentTask, final int taskGroupId, SWComponent swComponent) {
      String strMessage = "Starting install work on Lan with Id=" +
      m_lanId + " and Alias=" + m_lanAlias + " with task group id = " + taskGroupId;
      SwdlLogger.warn(FILE, strMessage);
      m_lanTask = parentTask;

      //lan devices are going to be used for computing vlan values
      m_lanDevList = getAllDevices();
      m_deviceContacted = null;
      m_contactDevTask = null;
      m_selectedSWComponent = swComponent;

      // Sub type 8 starts the install at the vlan step.
      m_lanInstallSubType = 8;

      int retVal = 1;
      progressUpdate(m_lanTask);

      return retVal;
   }

   /**
    * Callback to handle progress on tasks. invoked from local control task itself
    * and from devices of this lan whose work has completed
    * @param task The task who's progress needs updation.
    */
   public void progressUpdate(Task task) {
      String strMessage = "Callback by Task with Id=" + task.getTaskId() + " substate=" +
      task.getSubState() + " with corresponding state=" + task.getState();
      SwdlLogger.warn(FILE, strMessage);

      //Only if lan task is in state 0 or 1, do further processing,
      //else return.
      if ((m_lanTask.getState() != 0) &&
         (m_lanTask.getState() != 1))
      {
         SwdlLogger.warn(FILE, "Lan task completed!");
      }
      else if (m_lanTask.getTaskType() == 1) {
         SwdlLogger.warn(FILE, "Task type is transfer.");
         switch(m_lanTransferSubType) {
            case 1:
               continueTransferTask(task);
               break;

            case 6:
               continueContactDevTask(task);
               break;

            default:
               break;
         }
      }
      else if (m_lanTask.getTaskType() == 2) {
         SwdlLogger.warn(FILE, "Task type is install.");
         switch(m_lanInstallSubType) {
            case 8:
               SwdlLogger.warn(FILE, "Ready to compute new vlan.");
               computeVlanForInstall(task);
               break;

            case 12:
               // Lan id 0 skips the verIndex step and its lan task is marked finished at 100%.
               if(getLanId() == 0) {//removing the Lan0 from install
                  SwdlLogger.warn(FILE, "VerIndex work for prime lan being skipped.");
                  m_lanTask.updateStatePercent(2, "", new Float(100));
               }
               else {
                  SwdlLogger.warn(FILE, "Ready to calculate verIndex.");
                  computeVerIndexForInstall(task);
               }
               break;



            default:
               break;
         }
      }
      else {
         SwdlLogger.warn(FILE, "No such task type - " + m_lanTask.getTaskType());
      }
   }

   /**
    * Callback to handle progress on tasks. invoked from local control task itself
    * when there is a change
    * in percentage of completion of a certain task
    * @param task The task who's percentage of completion has been updated.
    */
   public void percentUpdate(Task task) {

      //calculate the percentage of swcomponents, not for a specific device
      m_swComponentTask.updateStatePercent(0, "", task.getPercentComplete());
   }

   private void continueTransferTask(Task task) {
      String strMessage = "In continueTransferTask after callback from Task with Id=" +
      task.getTaskId() + " substate=" +
      task.getSubState() + " with corresponding state=" + task.getState();
      SwdlLogger.warn(FILE, strMessage);
      String swComponentTaskMessage = null;
      int swComponentTaskState = 0;
      float swComponentPercent = (float)0.0;
      float lanTaskPercent = (float)0.0;
      int lanTaskState = 0;
      String lanTaskMessage = null;
      int deviceType = 0;
      DeviceType devTypeObj = null;
      int proxyType = 0;
      DeviceType proxyTypeObj = null;
      boolean isProxySupported = true;
      Vector<Device> proxiesVector = null;

      // All components are accounted for once completed plus failed reaches the total. With
      // total=0 this is false at once, so the method goes straight to the final summary branch.
      if ((m_swComponentsCompleted + m_swComponentsFailed) < m_swComponentsTotal) {
         // An empty proxy list means no proxy is waiting for a transfer. Either the contact search
         // just failed, or the previous component is finished and the next one must be selected.
         if (m_proxyList.size() == 0) {
            // The contact search ran out of candidates. The last device tried (m_selectedProxy) is
            // then used as the proxy anyway, so the component is still dispatched; with no device
            // tried, the component counts as completed.
            if(m_proxyNotFound) {
               strMessage = "No proxy device was found for SWComponent [" +
               m_selectedSWComponent.toString() + "] !" + " Proceeding with the last device in list" +
               " of devices that were contacted for proxy" + " preferred proxy information.";
               SwdlLogger.warn(FILE, strMessage);
               m_proxyNotFound = false;
               if (m_selectedProxy != null) {
                  addProxy(m_selectedProxy);
                  m_proxiesContacted.addElement(m_selectedProxy);
               }
               else {
                  m_swComponentsCompleted++;
               }
            }
            else {
               lanTaskState = m_lanTask.getState();
               swComponentTaskState = 2;
               if (task.getState() == 4) {
                  // The completed count was already raised when the last proxy was dispatched (see
                  // the proxy branch below), so a failure first takes that increment back before
                  // counting it as failed. Completed plus failed then stays equal to the number of
                  // components handled.
                  m_swComponentsCompleted--;
                  m_swComponentsFailed++;
                  devTypeObj = m_selectedSWComponent.getDeviceType();

                  swComponentTaskMessage = "Failed to transfer new software for " +
                  "device type " + devTypeObj.getDisplayName() + ".";

                  //mark the lan task with state 1 after a failure
                  if (m_lanTask.getState() != 1) {
                     lanTaskState = 1;
                  }
                  swComponentTaskState = 4;
               }
               else if (task.getState() == 2) {
                  devTypeObj = m_selectedSWComponent.getDeviceType();

                  swComponentTaskMessage = "Completed transfer of new software for " +
                  "device type " + devTypeObj.getDisplayName() + ".";
               }

               //call percent update on swComponentTask
               m_swComponentTask.updateStatePercent(swComponentTaskState, swComponentTaskMessage,
               new Float(100));

               //call percent update on lan task
               lanTaskMessage = null;
               // The cast to float happens before the division, so the result is not truncated by
               // integer division. For example, with 1 completed, 1 failed and a total of 4, this
               // gives 2/4*100 = 50.
               lanTaskPercent = (float)((m_swComponentsCompleted +
               m_swComponentsFailed))/m_swComponentsTotal * 100;

               m_lanTask.updateStatePercent(lanTaskState, lanTaskMessage,
               new Float(lanTaskPercent));

               strMessage = "Transfer progress: " + "SWComponents total="+ m_swComponentsTotal +
               " | SWComponents completed="+ m_swComponentsCompleted +
               " | SWComponents failed="+ m_swComponentsFailed;
               SwdlLogger.warn(FILE, strMessage);

               //pick up the next SWComponent and start processing it

               m_selectedSWComponent = (SWComponent)m_SWComponents.nextElement();
               if (m_selectedSWComponent == null) {
                  strMessage = "Next SWComponent was found null! This should not happen!" +
                  " Check SWComponent counts.";
               }
               else {
                  strMessage = "Processing next SWComponent = " +
                  m_selectedSWComponent.toString();
               }
               SwdlLogger.warn(FILE, strMessage);

               //Setting the appropriate task object for this task to track the progress of this particular
               //SWComponent
               devTypeObj = m_selectedSWComponent.getDeviceType();
               deviceType = devTypeObj.getDeviceType();
               m_swComponentTask.setDeviceType(deviceType);

               proxyType = devTypeObj.getProxyDeviceType();
               proxyTypeObj = DeviceType.instance(proxyType);

               isProxySupported = proxyTypeObj.getCrossLoadFlag();

               strMessage = "Proxy device type identified = " + proxyTypeObj.toString();
               SwdlLogger.warn(FILE, strMessage);

               //collect the lan devices of the proxy type, in sorted order
               proxiesVector = new Vector<Device>();
               Device proxyDevice = null;
               Enumeration lanDevices = getAllDevicesSorted();
               while(lanDevices.hasMoreElements()) {
                  proxyDevice = (Device)lanDevices.nextElement();
                  if(proxyDevice.getDevType() == proxyType) {
                     proxiesVector.addElement(proxyDevice);
                  }
               }
               m_contactDevList = proxiesVector.elements();

               // With crossload, one contacted proxy per type serves every component of that type.
               // A proxy already in m_proxiesContacted is reused, so the device is not contacted
               // again.
               if(isProxySupported) {//reuse a contacted proxy of this type, else contact one
                  SwdlLogger.warn(FILE, "Proxy device type supports crossload!");

                  proxyDevice = null;
                  boolean containsProxy = true;
                  Enumeration proxies = m_proxiesContacted.elements();
                  while(proxies.hasMoreElements()) {
                     proxyDevice = (Device)proxies.nextElement();
                     if(proxyDevice.getDevType() == proxyType) {
                        addProxy(proxyDevice);
                        containsProxy = false;
                        SwdlLogger.warn(FILE, "Instance of proxy device is " +
                        "already there in the proxy list. No need to contact device. ");
                        break;
                     }
                  }
                  // No proxy of this type has been contacted yet. Switching to sub type 6 sends
                  // the next callback to continueContactDevTask, which works through
                  // m_contactDevList.
                  if(containsProxy) {
                     m_selectedProxy = null;
                     m_lanTransferSubType = 6;
                  }
               }
               else {//use all lan devices of this proxy type as proxies
                  SwdlLogger.warn(FILE, "Proxy device type does not support crossload!");
                  // Without crossload, every lan device of the proxy type becomes a proxy and each
                  // receives its own transfer. The component counts as completed only after the
                  // last one is dispatched, or at once when the lan has no device of that type.
                  while(m_contactDevList.hasMoreElements()) {
                     proxyDevice = (Device)m_contactDevList.nextElement();
                     m_proxyList.addElement(proxyDevice);
                  }
                  if (m_proxyList.size() == 0) {
                     m_swComponentsCompleted++;
                  }
               }
            }
            //call progressUpdate on itself(lan task) to call routine in devices of this lan
            //with the subsequent SWComponent.
            progressUpdate(m_lanTask);
         }
         else {//one or more proxies have already been contacted
            // Proxies are consumed front to back, one per callback, so each device transfer
            // finishes before the next one starts.
            Device proxyDevice = m_proxyList.firstElement();
            m_proxyList.removeElement(proxyDevice);

            //increment completed count, if it's the last proxy
            if (m_proxyList.size() == 0) {
               // A component counts as completed when its last proxy is dispatched, not when the
               // transfer returns. With total=3 and one component done, dispatching the last proxy
               // of the second gives 2 of 3. The failure path then adjusts the count when the
               // callback reports state 4.
               m_swComponentsCompleted++;
            }
            Task transferSWComponentTask = new Task(1, proxyDevice.getInstanceId(),
            proxyDevice.getDevAlias(), m_taskGroupId);
            transferSWComponentTask.addListner(this);

            strMessage = "Invoking doTransfer routine on Device " + proxyDevice.toString();
            SwdlLogger.warn(FILE, strMessage);
            proxyDevice.doTransfer(m_selectedSWComponent, transferSWComponentTask, m_taskGroupId);
         }
      }
      else {//all SWComponents have been processed

         swComponentTaskState = 2;
         deviceType = m_swComponentTask.getDeviceType();

         swComponentTaskMessage = "Completed transfer of new software for " +
         "device type " + DeviceType.instance(deviceType).getDisplayName() + "." ;

         //if the current task has failed, update failed count, else leave out
         if (task.getState() == 4) {
            // Same correction as the in-progress branch: the last dispatch already counted this
            // component as completed, so a failed final callback moves it from completed to
            // failed.
            m_swComponentsCompleted--;
            m_swComponentsFailed++;
            swComponentTaskMessage = "Failed to transfer new software for " +
            "device type " + DeviceType.instance(deviceType).getDisplayName() + "." ;
            swComponentTaskState = 4;
         }

         m_swComponentTask.updateStatePercent(swComponentTaskState, swComponentTaskMessage,
         new Float(100));

         //call percent update on lan task
         lanTaskMessage = null;
         lanTaskState = 2;

         //overall result of lan task will be evaluated here
         if (m_lanTask.getState() == 1 || task.getState() == 4) {
            if(m_swComponentsFailed == m_swComponentsTotal) {
               lanTaskState = 4;

               lanTaskMessage = "Transfer of new software for selected device types failed on " +
               "Lan " + getLanAlias() + "." ;
            }
            else {
               lanTaskState = 3;
               lanTaskMessage = "Transfer of new software for selected device types was completed " +
               "with partial success for Lan " + getLanAlias() + "." ;
            }
         }
         else {
            lanTaskMessage = "Transfer of new software for selected device types was completed " +
            "successfully for Lan " + getLanAlias() + "." ;
         }

         m_lanTask.updateStatePercent(lanTaskState, lanTaskMessage, new Float(100.0));

         strMessage = "Transfer of all SWComponents Completed! Progress: " +
         "SWComponents total="+ m_swComponentsTotal +
         " | SWComponents completed="+ m_swComponentsCompleted +
         " | SWComponents failed="+ m_swComponentsFailed;
         SwdlLogger.warn(FILE, strMessage);
      }
   }

   private void continueContactDevTask(Task task) {
      String strMessage = "In continueContactDevTask after callback from Task with Id=" +
      task.getTaskId() + " substate=" + task.getSubState() + " with corresponding state=" +
      task.getState();
      SwdlLogger.warn(FILE, strMessage);
      // State 2 means the contacted device answered. It becomes this component's proxy and is
      // remembered so that later components of the same type can reuse it.
      if (task.getState() == 2) {
         addProxy(m_selectedProxy);
         m_proxiesContacted.addElement(m_selectedProxy);

         //reset to the transfer sub type, so that this successful
         //proxy can be used for transfer
         m_lanTransferSubType = 1;

         strMessage = "Devices in proxy list = [ " + m_proxyList.toString() + " ]";
         SwdlLogger.warn(FILE, strMessage);

         //call progressUpdate on itself(lan task) to call routine in devices of this lan
         //with the subsequent SWComponent.
         progressUpdate(m_lanTask);
      }
      else {
         //try the next device of this proxy type
         if (m_contactDevList.hasMoreElements()) {
            m_selectedProxy = (Device)m_contactDevList.nextElement();
            m_contactDevTask = new Task(6, m_selectedProxy.getInstanceId(),
            m_selectedProxy.getDevAlias(), m_taskGroupId);
            m_contactDevTask.addListner(this);

            strMessage = "Invoking contactDevice routine on Device "+m_selectedProxy.toString();
            SwdlLogger.warn(FILE, strMessage);
            m_selectedProxy.contactDevice(m_contactDevTask);
         }
         else {
            // The list is exhausted. Returning to sub type 1 with m_proxyNotFound set makes
            // continueTransferTask fall back to the last device tried.
            m_proxyNotFound = true;
            m_lanTransferSubType=1;
            //call progressUpdate on itself(lan task) to call routine in devices of this lan
            //with the subsequent SWComponent.
            progressUpdate(m_lanTask);
         }
      }

   }

   private void computeVlanForInstall(Task task) {
      // The first call comes from doInstall with the lan task, so this branch runs only for a
      // successful device callback. Until then, devices are tried one by one.
      if (task.getState() == 2) {
         // The vlan values come from the one device that answered and are applied to every device
         // on the lan.
         int deviceVlan = m_deviceContacted.getVlan();
         int deviceNewVlan = m_deviceContacted.getNewVlan();
         m_lanDevList = getAllDevices();
         while(m_lanDevList.hasMoreElements()) {
            Device device = (Device)m_lanDevList.nextElement();
            device.setVlan(deviceVlan);
            device.setNewVlan(deviceNewVlan);
         }

         String lanTaskMessage = "Completed computation of new vlan values for devices on " +
         "Lan " + getLanAlias() + ".";

         // The vlan step ends at 50% with state 0, which keeps the lan task open for the verIndex
         // step.
         m_lanTask.updateStatePercent(0, lanTaskMessage, new Float(50));

         String strMessage = "Vlan work for install on all devices completed!" +
         " Vlan = "+ deviceVlan +
         " and NewVlan = "+ deviceNewVlan +
         " Lan task completed!";
         SwdlLogger.warn(FILE, strMessage);

         m_lanInstallSubType = 12;

         //call progressUpdate on itself(lan task) to get verIndex from any device of this lan
         m_lanDevList = getAllDevices();
         progressUpdate(m_lanTask);
      }
      else {
         if (m_lanDevList.hasMoreElements()) {
            m_deviceContacted = (Device)m_lanDevList.nextElement();
            m_contactDevTask = new Task(8, m_deviceContacted.getInstanceId(), m_deviceContacted.getDevAlias(), m_taskGroupId);
            m_contactDevTask.addListner(this);

            String strMessage = "Invoking computeNewVlan routine on Device "+m_deviceContacted.toString();
            SwdlLogger.warn(FILE, strMessage);
            m_deviceContacted.computeNewVlan(m_contactDevTask);
         }
         else {
            SwdlLogger.warn(FILE, "New vlan values could not be obtained from " +
            "any device on this Lan.");

            String lanTaskMessage = "Failed to compute new vlan values for devices on " +
            "Lan " + getLanAlias() + ".";

            m_lanTask.updateStatePercent(4, lanTaskMessage, new Float(100));
         }
      }
   }

   private void computeVerIndexForInstall(Task task) {
      // On the first entry here, the incoming task is still the vlan task in state 2. In that case
      // m_deviceContacted is the device that supplied the vlan, and its verIndex is read without a
      // separate computeVerIndex call.
      if (task.getState() == 2) {
         // One device's verIndex and verString are copied to every device on this lan.
         int deviceVerIndex = m_deviceContacted.getVerIndex();
         //update all devices of this lan with the obtained value
         m_lanDevList = getAllDevices();
         while(m_lanDevList.hasMoreElements()) {
            Device device = (Device)m_lanDevList.nextElement();
            device.setVerIndex(deviceVerIndex);
            device.setVerString(m_deviceContacted.getVerString());
            SwdlLogger.warn(FILE, "computeVerIndexForInstall, verIndex=" + deviceVerIndex +
            " verString=" + m_deviceContacted.getVerString());
         }
         String lanTaskMessage = "Completed computation of new verIndex value for devices on " +
         "Lan " + getLanAlias() + ".";

         m_lanTask.updateStatePercent(2, lanTaskMessage, new Float(100));

         String strMessage = "VerIndex work for install on all devices completed! verIndex = "+ deviceVerIndex +
         " Lan task completed!";
         SwdlLogger.warn(FILE, strMessage);
      }
      else {
         if (m_lanDevList.hasMoreElements()) {
            m_deviceContacted = (Device)m_lanDevList.nextElement();
            m_computeIndexTask = new Task(12, m_deviceContacted.getInstanceId(), m_deviceContacted.getDevAlias(),
            m_taskGroupId);
            m_computeIndexTask.addListner(this);

            String strMessage = "Invoking computeVerIndex routine on Device "+m_deviceContacted.toString();
            SwdlLogger.warn(FILE, strMessage);
            m_deviceContacted.computeVerIndex(m_computeIndexTask, m_selectedSWComponent);
         }
         else {
            SwdlLogger.warn(FILE, "New verIndex value could not be obtained from " +
            "any device on this Lan.");

            String lanTaskMessage = "Failed to compute new verIndex value for devices on " +
            "Lan " + getLanAlias() + ".";

            m_lanTask.updateStatePercent(4, lanTaskMessage, new Float(100));
         }
      }
   }

   /**
    * Gets the failure causes of all devices on this lan as an enumerator of strings.
    * @return The string enumerators.
    */
   public Enumeration getFailureCauses() {
      IPDevice ipDevice = null;
      Vector<String> failures = new Vector<String>();
      Enumeration allDevices = getAllDevices();
      while(allDevices.hasMoreElements()) {
         // The cast assumes every device on this lan is an IPDevice; any other Device here causes
         // a ClassCastException.
         ipDevice = (IPDevice)allDevices.nextElement();
         failures.addElement(new String(m_lanAlias+":"+ipDevice.getFailureCause()));
      }
      return failures.elements();
   }
}
