package swdl.SystemComponents;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import swdl.SWRepository.SWComponent;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/**
 * This managed component is a channel of devices within a SubSystem. Devices within a
 * channel are installed in parallel, and the channel task reports the combined result.
 */
public class Channel implements TaskListnerIF, SwdlConstants 
{
    protected int m_channelId;
    protected String m_channelAlias;
    protected String m_instanceId;
    protected Hashtable<String, Device> m_devices;//Devices belonging to this channel are stored here in hash table where Key = device instance id and value = device object
    protected SubSystem m_subsystem; //Each channel belongs to one subsystem
    protected Task m_channelTask;

    // log filter variable
    protected static String FILE = Thread.currentThread().getName() + " Channel.java";
    
    // Install related work
    private Enumeration m_installDevList;
    private int m_installsTotal;
    private int m_installsCompleted;
    private int m_installsFailed;

    /**
     * Creates a new instance of Channel without id and alias.
     */
    protected Channel() 
    {
        m_devices = new Hashtable<String, Device>();
    }

    /**
     * Creates a new instance of Channel with the given id and alias.
     */
    public Channel(int channelId, String channelAlias) 
    {
        m_channelId = channelId;
        m_channelAlias = channelAlias;
        m_devices = new Hashtable<String, Device>();
    }
    
    /**Add a reference to an instance of device, to this channel's device hash
     * @param deviceInstance Instance of device object that belongs to this channel
     */
    public void addDevice( Device deviceInstance ) 
    {
        m_devices.put( deviceInstance.getInstanceId( ), deviceInstance );
    }
        
    /**Remove a reference to an instance of device, from this Channels's device hash
     * @param deviceInstance Instance of device object that belongs to this channel
     */
    public void removeDevice( Device deviceInstance ) 
    {
        m_devices.remove( deviceInstance.getInstanceId( ) );
    }
    
    /**Get a reference to a device
     * @param instanceId Instance id of device to be returned
     * @return Reference to a device instance
     */
    public Device getDevice( String instanceId ) 
    {
        return m_devices.get(instanceId);
    }

    /**Get all devices belong to this channel
     * @return Enumeration that contains devices that belong to this channel
     */
    public Enumeration getAllDevices() 
    {
        return m_devices.elements();
    }
    
    /**
     * Check if this channel contains device with a particular type.
     *
     * @param deviceType device type to check for.
     *
     * @return <b>true</b> if device type is an element in this channel else <b>false</b>
     */
    public boolean containsDeviceType( DeviceType deviceType ) 
    {
        boolean foundDeviceType = false;
        Enumeration l_enumDevices = getAllDevices();
        
        while ((l_enumDevices.hasMoreElements()) && (foundDeviceType == false)) 
        {
            Device device = (Device)l_enumDevices.nextElement();
            DeviceType type = DeviceType.instance(device.getDevType());
            foundDeviceType = type.equals(deviceType);
        }
        
        return foundDeviceType;
    }
    
    /**Gt the channel id
     * @return Channel ID
     */
    public int getChannelId() 
    {
        return m_channelId;
    }
 
    /**Set channel id
     * @param channelId channel id to be set
     */
    public void setChannelId(int channelId) 
    {
        m_channelId = channelId;
    }

    /**
     * Return the channel alias.
     *
     * @return the channelAlias
     */
    public String getChannelAlias() 
    {
        return m_channelAlias;
    }

    /**
     * Set the channel alias.
     *
     * @param channelAlias the channelAlias to set
     */
    public void setChannelAlias(String channelAlias) 
    {
        this.m_channelAlias = channelAlias;
    }

    /**
     * @return the instanceId
     */
    public String getInstanceId() 
    {
        return m_instanceId;
    }

    /**
     * @param instanceId the instanceId to set
     */
    public void setInstanceId(String instanceId) 
    {
        m_instanceId = instanceId;
    }

    /**
     * @return the subsystem
     */
    public SubSystem getSubSystem() 
    {
        return m_subsystem;
    }

    /**
     * @param subsystem the subsystem to set
     */
    public void setSubSystem(SubSystem subsystem) 
    {
        m_subsystem = subsystem;
    }

    /**
     * @return the channelTask
     */
    public Task getChannelTask() 
    {
        return m_channelTask;
    }

    /**
     * @param channelTask the channelTask to set
     */
    public void setChannelTask(Task channelTask) 
    {
        m_channelTask = channelTask;
    }

    /** Get a string representation of the channel
     * @return Channel Id
     */
    public String toString( ) 
    {
        return "Channel: Id=" + m_channelId + ", Alias=" + m_channelAlias + ", Instance Id=" + m_instanceId;
    }
    
    /** Get the channel id
     * @return Channel id
     */
    public int hashCode()
    { 
        return m_channelId;
    }
    
    // Install related methods
    public void installHighestChannel(SWComponent[] highChanComponents, Task highChanTask, int taskType) 
    {
        SwdlLogger.warn(FILE, "Starting install of highest Channel = " + toString());
        
        if (doPreInstallWork(highChanComponents, highChanTask) == 1) 
        {
            while (m_installDevList.hasMoreElements()) 
            {
                Device device = (Device)m_installDevList.nextElement();
                SWComponent component = null;

                // Find the SWComponent of device. There should be a match if these list functions
                // behave correctly.
                for (int j = 0; j < highChanComponents.length; j++) 
                {
                    if (highChanComponents[j].getDeviceType().getDeviceType() ==
                        device.getDevType()) 
                    {
                        component = highChanComponents[j];
                        break;
                    }
                }

                SwdlLogger.warn(FILE, "Starting install on device = " + device.toString() + 
                                      " with SWComponent = " + component.toString());
                
                if (getSubSystem().getPrimeLan().containsDeviceType(DeviceType.instance(device.getDevType()))) 
                {
                    Task deviceTask = new Task(7, device.getInstanceId(), 
                                               device.getDevAlias(), taskType);
                    deviceTask.addListner(this);
                    device.moveDeviceToVlan(deviceTask, taskType, component.getNmaVerIndex(),
                                            component.getNmaVersionString());
                } 
                else 
                {
                    // Start install for returned list above.
                    Task deviceTask = new Task(2, device.getInstanceId(),
                                               device.getDevAlias(), taskType);
                    deviceTask.addListner(this);
                    device.doInstall(component, deviceTask, taskType, true);
                }
            }
        }
    }
    
    /**
     * Every device in the next channel goes through the VLAN move. Only prime-LAN device types
     * take their version from the selected components; the others keep their current version.
     */
    public void installNextChannel(SWComponent[] highChanComponents, Task lowChanTask, int taskType) 
    {
        SwdlLogger.warn(FILE, "Starting install of next Channel = " + toString());

        if (doPreInstallWork(highChanComponents, lowChanTask) == 1) 
        {
            while (m_installDevList.hasMoreElements()) 
            {
                Device device = (Device)m_installDevList.nextElement();
                int verIndex;
                String versionString;

                if (getSubSystem().getPrimeLan().containsDeviceType(DeviceType.instance(device.getDevType()))) 
                {
                    SWComponent component = null;

                    // Find the SWComponent of device. There should be a match if these list
                    // functions behave correctly.
                    for (int j = 0; j < highChanComponents.length; j++) 
                    {
                        if (highChanComponents[j].getDeviceType().getDeviceType() ==
                            device.getDevType()) 
                        {
                            component = highChanComponents[j];
                            break;
                        }
                    }

                    verIndex = component.getNmaVerIndex();
                    versionString = component.getNmaVersionString();
                } 
                else 
                {
                    // Use the device's existing version information.
                    verIndex = device.getVerIndex();
                    versionString = device.getVerString();
                }

                SwdlLogger.warn(FILE, "Next Channel install verIndex = " + verIndex);
                Task deviceTask = new Task(7, device.getInstanceId(), device.getDevAlias(),
                                           taskType);
                deviceTask.addListner(this);
                device.moveDeviceToVlan(deviceTask, taskType, verIndex, versionString);
            }
        }
    }

    /**
     * Synchronized because device tasks call back from separate threads and update the shared
     * counters. State 2 counts as done, state 4 as failed, and any other state counts toward
     * neither.
     */
    public synchronized void progressUpdate(Task track) 
    {
        String message = null;
        
        if (track.getState() == 2) 
        {
            message = "Completed install of a device in Channel " + getChannelAlias() + ".";
            m_installsCompleted++;
        } 
        else if (track.getState() == 4) 
        {
            message = "Failed to install a device in Channel " + getChannelAlias() + ".";
            m_installsFailed++;
        } 
        else 
        {
            SwdlLogger.warn(FILE, "Incorrect callback from device Task = " + track.toString());
        }

        // For example, 1 completed and 1 failed out of 4 gives 50.0. If m_installsTotal is 0, the
        // float division gives NaN or Infinity instead of throwing.
        float fraction = ((float)(m_installsCompleted + m_installsFailed)) / m_installsTotal;
        float percentage = fraction * 100.0f;

        SwdlLogger.warn(FILE, "Progress: installsTotal=" + m_installsTotal +
                              " installsCompleted=" + m_installsCompleted + " installsFailed=" +
                              m_installsFailed);

        // Callbacks arriving after all devices in this channel have finished are only logged.
        if (m_installsCompleted + m_installsFailed < m_installsTotal) 
        {
            m_channelTask.updateStatePercent(m_channelTask.getState(), message, new Float(percentage));
        } 
        else if (m_installsCompleted + m_installsFailed == m_installsTotal) 
        {
            // Report success, fail, or partial success to the callback listner of this channel object.
            int state;
            String message2;
            
            // For a channel task of type 4, any failed device fails the whole channel. Other task
            // types report partial success (3) unless every device failed.
            if ((m_channelTask.getTaskType() == 4) && 
                (m_installsFailed > 0)) 
            {
                state = 4;
                message2 = "Install of some highest channel devices in " +
                           getChannelAlias() + " failed.";
            }
            else if (m_installsFailed == m_installsTotal) 
            {
                state = 4;
                message2 = "Install of required devices in " + getChannelAlias() + " failed.";
            } 
            else if (m_installsFailed > 0) 
            {
                state = 3;
                message2 = "Install of required devices in " + getChannelAlias() +
                           " was completed with partial success.";
            } 
            else 
            {
                state = 2;
                message2 = "Install of required devices in " + getChannelAlias() + " completed.";
            }

            m_channelTask.updateStatePercent(state, message2, new Float(100.0));
        } 
        else if (m_installsCompleted + m_installsFailed > m_installsTotal) 
        {
            SwdlLogger.warn(FILE, "Callback from device Task = " + track.toString() +
                                  " even after Channel install is completed!");
        }
    }
    
    public void percentUpdate(Task task) 
    {
    }

    /**
     * Perform pre-install work for any channel install scenario. Returns <b>1</b> on
     * success else returns <b>0</b>.
     */
    private int doPreInstallWork(SWComponent[] allSWComponents, Task task) 
    {
        Vector relevantDevices = new Vector();
        Enumeration e;
        int successful = 1;
        m_channelTask = task;

        // Refresh all numbers for every install.
        m_installsTotal = 0;
        m_installsCompleted = 0;
        m_installsFailed = 0;

        SwdlLogger.warn(FILE, "Performing pre-install work for channel install.");

        for (e = this.getAllDevices(); e.hasMoreElements();) 
        {
            Device device = (Device)e.nextElement();

            // A device that matches several components is added once for each match, which raises
            // m_installsTotal and the number of tasks started for it.
            for (int j = 0; j < allSWComponents.length; j++) 
            {
                // Is the device in this channel of any type selected for install? If yes, pick it.
                int type = allSWComponents[j].getDeviceType().getDeviceType();

                if (device.getDevType() == type) 
                {
                    relevantDevices.addElement(device);
                    SwdlLogger.warn(FILE, "Picked device = [" + device.toString() +
                                          "] for SWComponent = [" + allSWComponents[j].toString() + "]");
                }
            }
        }

        if (relevantDevices.size() == 0) 
        {
            m_channelTask.updateStatePercent(4, "None of the selected device types belong to Channel " +
                                                          getChannelAlias() + ".", new Float(100.0));
            successful = 0;
            SwdlLogger.warn(FILE, "No devices in this channel were selected for install. This should not happen! Check SubSystem install logic.");
        } 
        else 
        {
            // Store the list for the install loop.
            m_installDevList = relevantDevices.elements();
            m_installsTotal = relevantDevices.size();
        }
        
        return successful;
    }
}
