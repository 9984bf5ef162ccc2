package swdl.SystemComponents;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Bridge.SwdlBridge;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/** * A Task maintains information about a software upgrade or configuration
 * download operation. Tasks are associated with a single DownloadObject and 
 * are managed by a TaskGroup&mdash;if they are part of
 * a SubSystemTask&mdash;manages the Tasks to meet the semantics of a 
 * Subsystem upgrade or configuration download operation
 */

public class Task implements SwdlConstants
{

    /** unique task id */
    protected int m_taskId;
    /** StatusInfo code of the Task */
    protected int m_state;
    /** string describing the sub state within Swdl for this task */
    protected String m_subState;
    /** string description of the state */
    protected String m_progressDescription;
  /** listners that are notified as the status of the task changes */
    protected Vector<TaskListnerIF> m_taskListners;
    /** task percent complete */
    protected Float m_percentComplete;
    /** start time of the task */
    protected Date m_startTime;
    /** last update time of the task */
    protected Date m_updateTime;
    /** the instanceId associated with the task */
    protected String m_instanceId;
    /** type of task */
    protected int m_taskType;
    /** id of the taskgroup that own this task */
    protected int m_taskGroupId;
    /** type of the taskgroup that owns this task */
    protected int m_taskGroupType;
    /** Device type */
    protected DeviceType m_deviceType;

    /**
     * Captured once at class load from whichever thread first loaded this class.
     */
    protected static String FILE = Thread.currentThread().getName()+" Task.java";

    /**
     * Indexed by task type; entry 0 is the undefined label, valid types run 1 to 12.
     */
    protected static String[] c_taskTypeDescription = {"Undefined Task Type ",
						       "Starting Transfer ",
						       "Starting Install ",
						       "Installing prime lan proxy ",
						       "Installing highest channel ",
						       "Installing next channel ",
						       "Contacting Device ",
						       "Moving Device to New Vlan ",
						       "Compute Vlan ",
						       "Find Control Channel ",
						       "Get Version ",
						       "Finish the Prime Lan Proxy ",
						       "Compute VerIndex "};
						    

    /**
     * Shared across all tasks; ids start at 0 and increase by one per task.
     */
    protected static int c_nextId = 0;
    
  
  /**
   * Constructor for a Task
   * @param taskType - Identifies the Type of Task
   * @param instanceId - Identifies the instance of the Task
   * @param detail - Any additional infomation about the type of task being 
   * declared
   * @param taskGroupId - Identifies the instance of the taskGroup that owns this Task
   */
  public Task(int taskType, String instanceId, String detail, int taskGroupId)
    {
      
      
      m_taskId = getNextId();
      
      String message = "Creating Task with taskType = "+taskType+" Task instance = "+instanceId+" Task Group Id = "+taskGroupId;
      SwdlLogger.warn(FILE,message);
      
      m_taskType = taskType;
      m_instanceId = instanceId;
      m_taskGroupId = taskGroupId;
      m_state = 0;
      m_subState = " ";
      if (detail == null) {
	detail = " ";
      }
      // Types outside 1 to 12 get the undefined label, e.g. type 13 reads "Undefined Task Type "
      // plus the detail.
      if ((taskType>0 && taskType<13))  {
	m_progressDescription = c_taskTypeDescription[m_taskType] + detail; 
      } else {
	m_progressDescription = "Undefined Task Type " + detail; 	
      }
      // The group type starts equal to the task type; nothing shown changes it afterwards.
      m_taskGroupType = taskType;
      m_deviceType = null;
    
      m_percentComplete = new Float(0);
      m_startTime = new Date(System.currentTimeMillis());
      m_updateTime = new Date(System.currentTimeMillis());
      m_taskListners = new Vector<TaskListnerIF>();
    }

/**
   * Constructor for a Task
   * @param taskType - Identifies the Type of Task
   * @param instanceId - Identifies the instance of the Task
   * @param detail - Any additional infomation about the type of task being 
   * declared
   * @param taskGroupId - Identifies the instance of the taskGroup that owns this Task
   * @param deviceType - Device type as defined in the DeviceType class
   */
  public Task(int taskType, String instanceId, String detail, int taskGroupId, int deviceType)
    {
      this(taskType, instanceId, detail, taskGroupId);
      m_deviceType = DeviceType.instance(deviceType);
    }

  /**
   * Leaves all fields unset, including the listener vector, so subclasses must set them before
   * use.
   */
  protected Task() {

    SwdlLogger.warn(FILE,"Default Constructor for Task object");
  }
  
    /**
     * Synchronized on the class since the counter is static, so two tasks created at once on
     * different threads are serialized against each other.
     */
    private synchronized int getNextId() {
	synchronized (Task.class) {
	    return c_nextId++;
	}
    }

    /**
     * Method to update the substate description of the Task
     */
    public void updateSubState(String subState, String addtionalText)
    {
	
	String message = "Updating SubState " +
	    "new SubState = "+subState+
	    " Additional text = "+addtionalText;
	SwdlLogger.warn(FILE,message);
	m_subState = subState;
	if (addtionalText == null) {
	  m_progressDescription = m_subState;
	} else {
	  m_progressDescription = m_subState + addtionalText;
	}
	// Substate updates send no state or percent and do not notify listeners.
	createAndSendProgressReport(false);
    }
    

  
    /**
     * Method to create a progress report event relating to 
     * this Task
    */
  protected void createAndSendProgressReport(boolean includeState) {
    
      m_updateTime = new Date(System.currentTimeMillis());
      
      Object[] eventData = new Object[8];
      
      eventData[0] = new Integer(m_taskGroupId);
      
      /* taskgroup types from 2 upwards, except 6, are reported as 2 */
      if ((m_taskGroupType >= 2) && 
	  (m_taskGroupType != 6)) {
	  eventData[1] = new Integer(2);
      } else {
      
      	eventData[1] = new Integer(m_taskGroupType);
      }
      
      eventData[2] = m_instanceId;
      eventData[7] = m_updateTime;
      eventData[4] = m_progressDescription;
      
      if (includeState) {
	eventData[3] = new Integer(m_state);
	eventData[5] = m_percentComplete;
      } else {
	// Null slots tell the receiver that state and percent are not part of this report.
	eventData[3] = null;
      	eventData[5] = null;
      }
      
      int deviceTypetoSend = getDeviceType();
      
      // A task with no device type reports null in slot 6 instead of -1.
      if ( deviceTypetoSend != -1) {
	eventData[6] = new Integer(deviceTypetoSend);
      } else {
	eventData[6] = null;
      }
      
      SwdlLogger.warn(FILE,"Sending Progress Update to Bridge "+toString());
      
      //create and send PnmEvent
      PnmEventDistributor.generateEvent( 
      new PnmEvent("PG_UPD",
		   eventData),
		   SwdlBridge.instance());
    
    }


    /**
     * Method used to update the state and percent complete
     * of the task.  This method causes an intermediate
     * progress report to be sent but doesn't affect the actual
     * status of the Task
     * @param state StatusInfo code for the Task
     * @param additionalText Describes the current state of the task in slightly more detail
     */
    public void incrementalUpdate(int state, String additionalText, Float percentComplete)
    {
	
	String message = "Updating State Percentage," +
	    " State = "+state+
	    " Additional text = "+additionalText+
	    " Percentage = "+percentComplete;
	SwdlLogger.warn(FILE,message);
	
	// Unlike updateStatePercent, listeners are told only of a percent change via percentUpdate.
	m_state = state;
	m_percentComplete = percentComplete;
	if (additionalText == null) {
	  m_progressDescription = " ";
	} else {
	  m_progressDescription = additionalText;
	}
	createAndSendProgressReport(true);  
	
	//Notify progress listners of this change
    SwdlLogger.warn(FILE,"Notifying task listners of percentage update");
	// Listeners are called after the bridge event has been sent, so they see the report already
	// issued.
	Enumeration eticklers = m_taskListners.elements();
	TaskListnerIF ntemp;
	while (eticklers.hasMoreElements()) {
	    ntemp = (TaskListnerIF)eticklers.nextElement();
	    ntemp.percentUpdate(this);	    
	    
	    String listnermessage = "Notifying Task Listener "+ntemp;
	    SwdlLogger.warn(FILE,listnermessage);
	}
	
    }
    
    
    /**
     * Method used to post a new state and percent complete to the Task
     * @param state StatusInfo code for the Task
     * @param additionalText Describes the current state of the task in slightly more detail
     */
    public void updateStatePercent(int state, 
				   String additionalText, 
				   Float percentComplete)
    {
	
	String message = "Updating State " +
	    "new State = "+state+
	    " Additional text = "+additionalText+
	    " Percentage = "+percentComplete;
	SwdlLogger.warn(FILE,message);
	
	m_state = state;
	m_percentComplete = percentComplete;
	if (additionalText == null) {
	  m_progressDescription = " ";
	} else {
	  m_progressDescription = additionalText;
	}
	createAndSendProgressReport(true);  
	
	//Notify progress listners of this change
    SwdlLogger.warn(FILE,"Notifying task listners of state update");
	Enumeration eticklers = m_taskListners.elements();
	TaskListnerIF ntemp;
	while (eticklers.hasMoreElements()) {
	    ntemp = (TaskListnerIF)eticklers.nextElement();
	    ntemp.progressUpdate(this);	    
	    
	    String listnermessage = "Notifying Task Listener "+ntemp;
	    SwdlLogger.warn(FILE,listnermessage);
	}
	
    }

    /**
     * Method used add a listner to the Task
     * @param tlif TaskListnerIF to call on progress updates and other
     * changes to the Task
     */
    public void addListner(TaskListnerIF tlif) {
	// Duplicates are ignored, so each listener is called at most once per update.
	if (!m_taskListners.contains(tlif)) {
	    m_taskListners.addElement(tlif);
	} else {
	    SwdlLogger.warn(FILE,"Trying to add Listener multiple times to Task "+tlif);
      
	}
    }

    /**
     * Method used remove a listner from the Task
     * @param tlif TaskListnerIF to call on progress updates and other
     * changes to the Task
     */
    public void removeListner(TaskListnerIF tlif) {
	if (m_taskListners.contains(tlif)) {
	    m_taskListners.removeElement(tlif);
	} else {
	    SwdlLogger.warn(FILE,"Trying to remove not existent listener from Task "+tlif);
	}
    }

    public int getTaskId() {
	return m_taskId;
    }

    /**
     * Method used to get the current stat of the Task
     * @return state StatusInfo code for the Task
     */
    public int getState() {
	return m_state;
    }

    /**
     * Method used to get the current substate of the Task
     * @return subState Describes the current state of the task in slightly more detail
     */
    public String getSubState() {
	return m_subState;
    }

    public Float getPercentComplete()
    {
	return m_percentComplete;
    }

    public String getProgressDescription() {
	return m_progressDescription;
    }
    public Date getUpdateTime() {
	return m_updateTime;
    }


    public int getTaskGroupId() {
	return m_taskGroupId;
    }

    public int getTaskGroupType() {
	return m_taskGroupType;
    }
    

    public Date getStartTime() {
	return m_startTime;
    }


    public String getInstanceId() {
	return m_instanceId;
    }

    public int getTaskType() {
	return m_taskType;
    }

    public int getDeviceType() {
	// get the device type
	int deviceTypetoSend;
	if (m_deviceType != null) {
	    deviceTypetoSend = m_deviceType.getDeviceType();
	} else {
	    // -1 marks that no device type was set.
	    deviceTypetoSend = -1;
	}

	return deviceTypetoSend;
    }


    public void setDeviceType(int devType) {
	m_deviceType =  DeviceType.instance(devType);
	
	return ;
    }

    public static void main(String argv[]) {
	System.out.println("Creating new task");
	Task dt1 = new Task(1,"1.2.2","Starting Transfer ",1, 2);
	dt1.toString();
	dt1.updateSubState("contact_device() ",new String("145.1.1"));
	dt1.updateStatePercent(1,"Failed to contact",new Float(20.09));
	dt1.toString();

	dt1.updateStatePercent(1,"Failed to initialize",new Float(40.09));
	dt1.toString();

	Task dt2 = new Task(2,"1.2.3","Starting Install ",2);
	dt2.updateSubState("install_non_proxy() ",new String("145.1.1"));
	dt2.updateStatePercent(4,"Completed Failure",new Float(100.0));
	dt2.toString();


}

	   @Override
	   public String toString() {
	       return "Task Type "+m_taskType+" For Instance "+m_instanceId+" With subState "+m_subState+" and progressDescription "+ m_progressDescription;
	   }
}
