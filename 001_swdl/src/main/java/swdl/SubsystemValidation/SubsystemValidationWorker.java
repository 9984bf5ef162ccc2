package swdl.SubsystemValidation;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pnm.util.PnmSnmp;
import pnm.util.PnmSnmpIF;

import swdl.TreeTableGUI.ValidateRules;
import swdl.Util.SwdlLogger;

/*
 * This class is a worker class for the TreeTable Pane when swdl subsystem validation is performed.
 * One worker will be created per Node when a subsystem is run. Certain ManagerCallBackInterface
 * functions are called from within this class.
 *
 * Completed requests are queued in requestList and processed by NUM_OF_OBSERVERS observer
 * threads, which pick them up through getRequest.
 */

public class SubsystemValidationWorker extends Thread implements PnmSnmpIF
{
    static final Integer NMAVERTYPE_FILESET      = new Integer(6);
    static final Integer NMAVERLOCATIONID_RAM    = new Integer(1);
    static final Integer NMAVEROPSTATUS_INUSE    = new Integer(3);
    static final Integer NMAVEROPSTATUS_PRESENT  = new Integer(2);
    static final Integer NMAVEROPSTATUS_TRANSFERED = new Integer(4);

    protected SubsystemManagerCallbackIF m_caller;
    private static final String FILE =  "SubsystemValidationWorker.java" ;
    private String m_workerID;
    private DeviceCollection dc_devices;
    private Hashtable m_devicesForLookup;
    private Vector m_colNames;
    private boolean endThread = false;
    protected static final Object _devicesForLookupLock = new Object();
    private ArrayList requestList = new ArrayList();
    private Vector observers = new Vector();
    private final static int NUM_OF_OBSERVERS = 2;
    private boolean allCallsSend = false;
    private static int numCounter = 0;
    public int num = 0;

    
    public static SubsystemValidationWorker startWorker(String newWorkerID, DeviceCollection newDevices, Enumeration colNames, SubsystemManagerCallbackIF caller_in)
    {
    	SubsystemValidationWorker myWorker;
    	try
    	{
    		// The counter is pre-incremented without synchronization, so the first worker gets
    		// number 1; concurrent calls to startWorker can hand out the same number.
    		myWorker = new SubsystemValidationWorker(newWorkerID, ++numCounter, newDevices, colNames, caller_in);
	    	// A constructor never returns null, so this check always passes.
	    	if(myWorker != null)
	    		myWorker.start();
	    		    	
	    	return myWorker;
    	}
        // to catch all types of exceptions
		catch(Exception e)
		{
	         // Any exception from construction or from start() is logged and turns into a null
	         // return, so callers must handle a null worker.
	         SwdlLogger.warn("SubsystemValidationWorker.java", "ERROR starting thread for Subsystem Validation Worker with worker ID " + newWorkerID + ". Exception returned - " + e + "\n");
		     return null;
		}

    }
    
    
    /**
     * Leaves every field at its default, including an empty observer list; a worker built this way
     * cannot process requests.
     */
    protected SubsystemValidationWorker()
    {
    	SwdlLogger.warn("SubsystemValidationWorker.java", "In default constructor SubsiteCheckWorker. Default constructor shouldn't be called.\n");
    }
    
    protected SubsystemValidationWorker(String newWorkerID, int x, DeviceCollection newDevices, Enumeration colEnum, SubsystemManagerCallbackIF caller_in)
    {
    	SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: Constructor called with workerId of " + newWorkerID+ " and number: (" + x + ")");
    	m_colNames = new Vector();
        setWorkerID(newWorkerID);
        // num is assigned before createObservers runs, because each observer is constructed with
        // this number.
        num = x;
        m_caller = caller_in;
    	dc_devices = newDevices;
        while(colEnum.hasMoreElements())
        	m_colNames.add(colEnum.nextElement());

        m_devicesForLookup = new Hashtable();
        
        // Observer threads are started here, before run() begins and before any request can
        // arrive, so they are already waiting when the first requestComplete notifies them.
        createObservers();
    }
    
	public void run()
	{
		try
		{
			Vector snmpIDs = new Vector();
   
			Enumeration tmpEnum = m_colNames.elements();
			// create an array of SNMP IDs to pass to the PnmSnmp class.
			while(tmpEnum.hasMoreElements())
			{
				String s = (String)tmpEnum.nextElement();

				// Column names are matched exactly and case-sensitively; any other column adds no
				// OID, and an empty column list produces a request with no OIDs.
				if(s.equals("Communication Status"))
					snmpIDs.add(".1.3.6.1.2.1.1.2.0");
				
				if(s.equals("VLan"))
					snmpIDs.add(".1.3.6.1.4.1.161.3.5.6.4.0");
			} // while
		       
			String[] snmpIDArray = new String[snmpIDs.size()];
			for(int j = 0; j < snmpIDs.size(); j++)
				snmpIDArray[j] = (String)snmpIDs.get(j);
		               
			Enumeration devices = dc_devices.retrieveDevices();
		             
			// Each request ID is mapped to its device here; the reply callbacks use this map to
			// find the device, and updateWorker treats an empty map as meaning every reply has
			// arrived.
			m_devicesForLookup.clear();
		    int maxDevices = 0;
		            
		    while(devices.hasMoreElements())
	    	{
	        	DeviceToContact nextDevice = (DeviceToContact)devices.nextElement();
                       
	            if(nextDevice.retrieveIP()== null)
	            {
	            	SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: IP for device "+ 
					                  nextDevice.getdisplayName() + " is null. Failure reported");
	            	// no IP means we can't do anything so we report failure for communication status 
	            	SendDeviceFailStatus(nextDevice, " - No IP found");
	            }
	            else
	            { 	
	            	// 0xA0 is the SNMP GetRequest PDU type
	            	synchronized (this)
	            	{
	            	int requestId = PnmSnmp.snmpAsyncGet(nextDevice.retrieveIP(), snmpIDArray, (byte) -96, this);
                
	            	SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: PnmSnmp async request returned "+ requestId);
                
	            	// A result of -1 means no request was issued, so the device is reported as
	            	// failed immediately and never enters the lookup map.
	            	if(requestId == -1)
	            	{
                	  // The PnmSnmp async hasn't been issued. Again, we can't do anything so we report failure for communication status 
	            	  SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: PnmSnmp async request failed");
	            	  SendDeviceFailStatus(nextDevice, "Fail");
	            	}
	            	else
	            	{
		               // We must pair the returned request ID to the device that was sent in order
		               // to get it returned to us in the requestComplete or requestFail calls.
		               m_devicesForLookup.put(new Integer(requestId), nextDevice);
		               // maxDevices counts only requests that were actually issued; devices
		               // without an IP or with a failed send are not counted.
		               maxDevices++;
	            	}
	            	}
	            	
	            }
	            	
			 } // while
			
			synchronized (this)
			{
			// Mark that all calls have been sent.
			allCallsSend = true;
			
			// If no IPs were found it's possible that no requests were sent. In this case we
			// want to notify the Subsystem manager that the subsystem is complete for this node.
			if (maxDevices == 0)
			{
               // Every device has already failed at this point, and no callback will arrive to
               // complete the worker, so it is completed here instead.
               SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: No valid IP requests issued for Subsystem Validation worker - "+ m_workerID); 
               m_caller.WorkerComplete(m_workerID);
               stopObservers();
               //kill thread
	           endThread = true;
			}
			else if (m_devicesForLookup.isEmpty())
			{
               // Every reply was already processed before all calls were marked as sent.
               m_caller.WorkerComplete(m_workerID);
               stopObservers();
	           endThread = true;
			}
			}
		} // try
	        
		catch (Exception e)
		{
	       	// Any exception is caught here, not only InterruptedException. Requests already issued
	       	// stay in the lookup map.
	       	SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: run - Caught an InterruptedException - " + e);
	       	//kill thread
	       	endThread = true;
		}
	             
      } // run
	
	/**
	 * This method is called when there's no IP available for a device or
	 * when PnmSnmp.snmpAsyncGet could not issue the request.
	 * 
	 * @param nextDevice - One of the devices that could not be contacted by PnmSnmp.snmpAsyncGet(...).
	 * @param communicationStatus - the information to go into the "Communication Status" column in the table
	 */  
	private void  SendDeviceFailStatus(DeviceToContact nextDevice, String communicationStatus){
		
		// Fills the same five columns as requestFail, but takes the status text from the caller.
		SubsystemValidationStatus workerStatus = new SubsystemValidationStatus(nextDevice.retrieveID());
        workerStatus.setvalue("IP Address", nextDevice.retrieveIP());
        workerStatus.setvalue("Communication Status", communicationStatus);
        workerStatus.setvalue("VLan", ValidateRules.VLAN_FAIL);
        workerStatus.setvalue("Running Version (Index)", "Not Available");
        workerStatus.setvalue("Alternate Version (Index)", "Not Available");
        
        // This does not touch the lookup map or the completion check, which is correct because
        // these devices were never added to the map.
        m_caller.updateWorkerInfo(m_workerID, workerStatus);
	}
	
    public synchronized void requestComplete(String[] oids, String[] values, int requestId)
    {
    	SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: Recieved a requestComplete with requestId " + requestId);
    	
        String communicationStatus = null;
        // Replies arrive on PnmSnmp threads; run() holds this worker's lock from each send until
        // its ID is in the map, so a reply waits for it. A reply for an unknown ID is logged and
        // dropped.
        DeviceToContact nextDevice = (DeviceToContact)m_devicesForLookup.get( new Integer(requestId));
        if(nextDevice == null)
        {
           SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: RequestID " + requestId + " not found in Hashtable!\n");
           return;
        }
        else
        {
        	SwdlLogger.debug("SubsystemValidationWorker.java", "requestCOMPLETE - reqId: "+requestId+", ip: "+nextDevice.retrieveIP()+ " worker number: (" +num+ ")");
           SubsystemValidationRequest request = new SubsystemValidationRequest(oids, values, requestId);
           // The request is queued and the device stays in the map; the device is removed only
           // later, when an observer reports through updateWorker.
           requestList.add(request);
	       for (int i = 0; i < NUM_OF_OBSERVERS; ++i)
	       {
	      		// for each observer, notify them that there is a 
	   	   		// request to be processed.
	       		SubValWorkerObserver observer = (SubValWorkerObserver)observers.elementAt(i);
	       		// notify() requires holding the observer's monitor; without it the call throws
	       		// IllegalMonitorStateException.
	       		synchronized (observer)
	       		{
	            	try 
	            	{
	            		// Every observer is woken, and whichever one reaches getRequest first
	            		// takes the request; the others receive null.
	            		observer.notify();
	            	}
	            	catch (Exception e)
	            	{
		                SwdlLogger.error("SubsystemValidationWorker.java", "Exception: " + e);
	            	}
	            }
	       }
			

        }
    }
    
    /*
     * Called by PnmSnmp when an async request fails; reports the failure
     * for the device and updates the table.
     */
    public synchronized void requestFail(int failId, int requestId){
		
    	SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: Recieved a requestFail with requestId " 
    			                      + requestId + 
    			                      " with a failId of " + failId);
        
    	String communicationStatus = null;
        DeviceToContact nextDevice = (DeviceToContact)m_devicesForLookup.get( new Integer(requestId));
		
        if(nextDevice == null){
        	SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: requestId "+ requestId + " not found in the device table");
            return;
        }
        
        // The row is filled with the same failure values as SendDeviceFailStatus uses, so a
        // timed-out device looks the same as an unreachable one.
        SubsystemValidationStatus workerStatus = new SubsystemValidationStatus(nextDevice.retrieveID());
        workerStatus.setvalue("IP Address", nextDevice.retrieveIP());
        workerStatus.setvalue("Communication Status", "Fail");
        workerStatus.setvalue("VLan", ValidateRules.VLAN_FAIL);
        workerStatus.setvalue("Running Version (Index)", "Not Available");
        workerStatus.setvalue("Alternate Version (Index)", "Not Available");
        
        // Update the table and check for completion.
        updateWorker(workerStatus, requestId);
	}
     
    
    /*
     * Create the specified number of observer threads.
     */
    private void createObservers()
    {
    	SwdlLogger.debug("SubsystemValidationWorker.java", "Create " + NUM_OF_OBSERVERS + " Observers.");
    	for (int i = 0; i < NUM_OF_OBSERVERS; ++i)
    	{
    		SubValWorkerObserver tempObserver = new SubValWorkerObserver(this, num);
    		observers.add(tempObserver);
    		tempObserver.start();
    	}
    	
    }
    
    /*
     * Stop all observers and wake them so they can finish.
     */
    private void stopObservers()
    {
    	for (int i = 0; i < NUM_OF_OBSERVERS; ++i)
    	{
    		SubValWorkerObserver observer = (SubValWorkerObserver)observers.elementAt(i);
    		synchronized (observer)
    		{
    			try
    			{
    				// stopObserver is called before notify, so an observer that wakes up
    				// already sees that it has been stopped.
    				observer.stopObserver();
    				observer.notify();
    			}
    			catch (Exception e)
    			{
    				SwdlLogger.error(FILE, "Exception: " + e);
    			}
    		}
    	}
    }
    
    /*
     * Remove the next request from the request list and return it.
     */
    public synchronized SubsystemValidationRequest getRequest(String workerID){
    	// Synchronized on the worker so that two observers cannot remove the same request.
    	SwdlLogger.debug("SubsystemValidationWorker.java", "getRequest from worker: (" + num + ") invoked by observer: " + workerID);
    	SubsystemValidationRequest request = null;
    	if (!requestList.isEmpty())
    	{
    		try
    		{
    			// Requests are taken oldest first. Returns null when the list is empty, so callers
    			// must handle null.
    			request = (SubsystemValidationRequest)requestList.remove(0);
    		}
    		catch(IndexOutOfBoundsException e)
    		{
    			SwdlLogger.error("SubsystemValidationWorker.java", "getRequest - Exception: " + e);
    		}
    	}
    	return request;

    }
    
    /*
     * Returns info about the current device.
     */
    public DeviceToContact getDeviceToContact(int requestId){
    	// Returns null once updateWorker has removed the ID, or for an unknown ID.
    	return (DeviceToContact)m_devicesForLookup.get(new Integer(requestId));
    }

    /*
     * Returns the col name list.
     */
    public Vector getColNames(){
    	// Returns the worker's own list, not a copy, so changes made by a caller affect this
    	// worker.
    	return m_colNames;
    }
    
    /*
     * Updates the table for the node with the worker that calls it, and determines if this
     * Worker's Tree is fully updated, and if so propagates this back to the system component manager.
     */
    public synchronized void updateWorker(SubsystemValidationStatus workerStatus, int requestId){
    	m_caller.updateWorkerInfo(m_workerID, workerStatus);
     	
    	// The ID must be removed after the table update so that the completion check below sees
    	// this reply as answered.
    	m_devicesForLookup.remove(new Integer(requestId));

    	// this is the criteria to check for completion of polling: all requests have been
    	// sent and every outstanding one has been answered.
  	    if((allCallsSend)&&(m_devicesForLookup.isEmpty()))
	    {
  		     // callback - "worker tree complete
  		     m_caller.WorkerComplete(m_workerID);

  		     // The endThread flag is only set in this file and never read here.
  		     endThread = true;
  		     
  		     // stop the observers and wake them so they can finish.
  		     stopObservers();
 	      }

    }

    public void receiveTrap(SnmpPDU pdu)  
	{
       SwdlLogger.warn("SubsystemValidationWorker.java", "SubsystemValidationWorker: In method receiveTrap. Instances of SubsystemValidationWorker should not receive traps.");
	}
    
    public void abortWorker()
    {
    	// Only sets the flag; requests already issued and the observer threads are left running.
    	endThread = true;
    }
    
    public String getWorkerID()
    {
    	return m_workerID;
    }
    
    /**
     * Sets the m_workerID of this object to workerID.
     * @param workerID - used in the constructor and ensures workerID can only be set in the constuctor
     */
    private void setWorkerID(String workerID)
    {
    	m_workerID = workerID;
    }
       
}
