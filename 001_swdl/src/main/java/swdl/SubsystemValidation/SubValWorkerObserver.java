package swdl.SubsystemValidation;

import swdl.SystemComponents.DeviceException;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.IPDevice;
import swdl.TreeTableGUI.ValidateRules;
import swdl.Util.OIDStorage;
import swdl.Util.SwdlLogger;

/** SubValWorkerObserver is the class which performs actions on
  * messages sent by the workers to the worker messaging class.
  * It is responsible for take actions on them and removing
  * them from the list of requests.
  */
public class SubValWorkerObserver extends Thread
{
	/**
	 * The observer polls its worker for requests. When none is pending, it waits up to 90 seconds
	 * or until notified, then polls again.
	 */
	private static final String FILE = "SubValWorkerObserver.java";
	/**
	 * 90 * 1000 ms = 90 seconds.
	 */
	private static final int TIMEOUT = 90*1000;
	
	private boolean endThread = false;
   	private SubsystemValidationWorker worker;

	private String observerID = "";
	/**
	 * A single counter shared by all observers, so each ID carries a number unique within the JVM.
	 */
	private static int idS = 0; // Static to be unique for each observer within a jvms

    	/** This constructor starts the thread to watch for messages from the 
	 * workers.
	*/
    	public SubValWorkerObserver(SubsystemValidationWorker worker)
	{
		this.worker = worker;
	}

    	/** This constructor starts the thread to watch for messages from the 
	 *  workers. There is one observer for each worker.
	 *  @see swdl.SubsystemValidation.SubsystemValidationWorker
	 *  
	 * @param worker The worker to watch
	 * @param index The index in the worker pool for the worker.
	 *              Used for debugging.
	*/
	public SubValWorkerObserver(SubsystemValidationWorker worker, int index)
	{
		this.idS++;
		// The ID has the form "<index-count>", for example "<2-5>" for pool index 2 and the fifth
		// observer made.
		observerID = "<"+index+"-"+idS+">";
		this.worker = worker;
		SwdlLogger.debug(FILE, "Observer with ID: " + observerID + " has been created.");
	}
    
    	/**************************************************************************
    	* This method waits in a safe mode (TIMEOUT) the SubsystemValidationRequest* 
	* from the worker to process. 											 *
    	**************************************************************************/
    	public void run()
	{
		SubsystemValidationRequest request = null;

		SwdlLogger.debug(FILE, "Start Observer: " + observerID);

    		// The flag is only checked between requests or after a wait, so stopping can take up
    		// to one TIMEOUT.
    		while (!endThread)
        	{
			request = worker.getRequest( observerID);

			if (request == null)
			{

				/*
				* Wait for either TIMEOUT ms are a request is added 
				*/
	    				synchronized(this)
	            			{
	            			try
	            			{
	            				wait(TIMEOUT);;
					}
					catch(InterruptedException ie)
					{
						SwdlLogger.error(FILE, 
							"run - Exception: " + ie);
					}
	      	    			}
			}
			else
			{
			
				getVersion(
					request.attrName,  request.attrValue, 
						request.requestId);
				request = null;
			}
		}

		SwdlLogger.debug(FILE, "Stop Observer: " + observerID);
	}

    
    	/**************************************************************************
    	* Makes the run loop end.
	**************************************************************************/
    	public void stopObserver()
     	{
		endThread=true;
     	}
    	
    	/**************************************************************************
    	* getVersion - This command retrieves the version information of the device*
	* that is currently being watched and then sends that message to the    	 *
        * worker							                 *
    	**************************************************************************/
    	public void getVersion(String [] str_attrName,  String [] str_value, 
    							int index )
    	{
		SwdlLogger.warn(FILE, 
			"Observer " + observerID + " - getVersion: " + 
				index);

        	String str_commStatus;
		DeviceToContact dtc;
        	
		dtc = worker.getDeviceToContact( index);

	
		SubsystemValidationStatus subStatus =
				new SubsystemValidationStatus(dtc.retrieveID());
		subStatus.setvalue("IP Address",dtc.retrieveIP());
		Integer vlanNum;
        	
		/*
		 *  To get the communication status - retrieve SysOID from the device and see if it is the correct kind of device.
		*/
		// If there is a communication status flag raised, add the correct message.
		if (worker.getColNames().contains("Communication Status"))
        	{	
           		 str_commStatus = " - Wrong Application Type"; 
            		DeviceType dt = dtc.retrieveDeviceType();
            		String rulebaseDeviceOID = dt.getOid();
            		String deviceOID = str_value[0];
			
			// Matches against the rule base OID, using OIDStorage.MINIMUM_SYSOID_LENGTH for the
			// comparison.
			if (OIDStorage.compareOIDs( rulebaseDeviceOID, deviceOID, 
				OIDStorage.MINIMUM_SYSOID_LENGTH ))
			{
            				str_commStatus = "Contacted";
			}
			else
			{
				// Device type 3 also accepts this fixed system OID
				if (dt.getDeviceType() == 3)
				{
					if (OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.4.20", deviceOID, OIDStorage.MINIMUM_SYSOID_LENGTH))
						str_commStatus = "Contacted";
				}
				else
				{
				str_commStatus = " - Wrong Application Type";
				}
			}
            	
			subStatus.setvalue("Communication Status", str_commStatus);
    		}	
            	
		/*
		 *  To get the VLAN - retrieve the vlan from the device
		 *  and see if it is the correct kind of device.
		*/
		// If there is a VLAN status flag raised, add the correct message.
		if (worker.getColNames().contains("VLan"))
        	{
			// str_value[1] must be a decimal integer; new Integer throws NumberFormatException
			// otherwise.
			vlanNum = new Integer(str_value[1]);
            		
			// Only VLAN 1 or 2 is accepted; any other value is replaced with
			// ValidateRules.VLAN_FAIL.
			if (vlanNum.intValue() < 1 || vlanNum.intValue() > 2)
			{
                        		
	                    	vlanNum = ValidateRules.VLAN_FAIL;
            		}
            	
			subStatus.setvalue( "VLan",vlanNum);
		}
            	
		/*
		 *  To get the running version - perform a version request
		 *  to the device and see if it get back correctly.
		*/
		// If a version column is requested, query the device.
		if (worker.getColNames().contains("Running Version (Index)") || 
            		worker.getColNames().contains("Alternate Version (Index)"))
		{
			// A DeviceException marks both version columns as "Connection Problem" instead of
			// failing the whole request.
			try
			{
	        		IPDevice.requestSiteVersionInfo ( 
					dtc.retrieveIP(), dtc.retrieveDeviceType(),
					subStatus );
			}
            		catch(DeviceException de)
            		{
	    			subStatus.setvalue("Running Version (Index)",
					"Connection Problem");
			    	subStatus.setvalue("Alternate Version (Index)",
					"Connection Problem");

                		SwdlLogger.warn(FILE, de.getMessage() );
 	    		}
		}
	        	
			// Upon completion of the methods - raise a done flag for 
			// this device.
	        	worker.updateWorker( subStatus, index);
    	}
}
