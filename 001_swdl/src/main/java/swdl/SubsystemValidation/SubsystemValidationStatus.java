package swdl.SubsystemValidation;

import java.util.Enumeration;
import java.util.Hashtable;

/**
  * SubsystemValidationStatus is a class for retrieving/storing values between the Subsystem Worker and Subsystem Manager. 
  * SubsystemValidationStatus is a class that holds the status information of the devices in a subsystem being checked. 
  */
public class SubsystemValidationStatus
    {
    private String str_deviceID;
    /**
     * Column name to value. Values may be Strings or Integers, such as the VLAN value.
     */
    private Hashtable<String, Object> ht_values;

    
    /** This constructor creates a SubsystemValidationStatus type.
      */
    public SubsystemValidationStatus()
	{
	ht_values = new Hashtable<String, Object>(); 
 	}
    
    /** This constructor creates a SubsystemValidationStatus type.
      */
    public SubsystemValidationStatus(String deviceID)
	{
	storeDeviceID(deviceID);
	ht_values = new Hashtable<String, Object>(); 
 	}

    /** This function returns the unique ID associated with this class.
      */
    public String retrieveDeviceID()
    	{
	return str_deviceID;
	}

    /** This function sets the unique ID associated with this class.
      * @param str_deviceID - the deviceID associated with this class.
      */
    public void storeDeviceID(String str_deviceID)
    	{
	this.str_deviceID = str_deviceID;
	}

    /** This function provides the status information for the specific 
      * value requested for by the string.
      * @param str_value - the value to get status 
      * @return Object - the object found for the given key.
      */
    public Object getvalue(String str_value)
    	{
	return ht_values.get(str_value);
	}

    /** This function provides the Hashtable of labels and values: all the info
	that has been stored in this status object
      **/

    public Hashtable getvalues()
    	{
    	// Returns the live table, not a copy.
    	return ht_values;	
    	}
    	
    	
    /** This function provides the all the keys whose values have been stored
      **/
    public Enumeration getkeys()
    	{
		return ht_values.keys();
		}		
		
    /** This function sets the status information of the type or value.
      * @param str_name - the type or value to set
      * @param obj - the status (data) that is associated with the type or value.
      */
    public void setvalue(String str_name, Object obj)
    	{
	// A later value for the same name replaces the earlier one; Hashtable rejects a null name or
	// value.
	ht_values.put(str_name, obj);
	}

    /** This function provides the information associated with this class and its members.
      */
    public String toString()
    	{
	String returnString = new String("Contents of the SubsystemValidationStatus class with device ID " + str_deviceID +
					 "\n");
	// Hashtable keys come back in no fixed order.
	Enumeration keys = ht_values.keys();
	while (keys.hasMoreElements())
	    {
	    String temp = (String)keys.nextElement();
	    returnString = returnString.concat(" - key: " + temp + ", value " + ht_values.get( temp ) + "\n");
	    }
	return returnString;
	}
    }
