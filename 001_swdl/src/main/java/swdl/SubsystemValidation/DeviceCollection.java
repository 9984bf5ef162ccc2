package swdl.SubsystemValidation;

import java.util.Enumeration;
import java.util.Vector;

/** DeviceCollection is a class for retrieving and storing a collection of DeviceToContact elements. 
  */
public class DeviceCollection
    {
    /**
     * Devices are kept in insertion order; duplicates are not checked.
     */
    private Vector<DeviceToContact> v_devices;
    private String str_displayName;
    private String str_ID;

    /** This constructor creates a DeviceCollection types.
      */
    public DeviceCollection()
	{
	// The name and ID stay null with this constructor.
	v_devices = new Vector<DeviceToContact>();
 	}

    /** This constructor creates a DeviceCollection types with the parameters being
      * displayName - the display name associated with this DeviceCollection device
      * ID - the unique identifier associated with this collection.
      */
    public DeviceCollection(String displayName, String ID)
	{
	setdisplayName(displayName);
	storeID(ID);
	v_devices = new Vector<DeviceToContact>();
 	}

    /** This function determines how many elements are in the Collection
      */
    public int getSize()
	{
	return v_devices.size();
 	}

    /** This function returns a collection of the DeviceToContact elements associated with this class.
      */
    public Enumeration retrieveDevices()
	{
	// The Enumeration runs over the live Vector.
	return v_devices.elements();
 	}

    /** This function stores a DeviceToContact in the Vector of DeviceToContact v_devices which is
      * a member of this class.
      * @param c_device - the DeviceToContact element to store.
      */
    public void storeDevice(DeviceToContact c_device)
	{
	v_devices.add(c_device);
    	}

    /** This function returns the display name associated with this DeviceCollection class.
      */
    public String getdisplayName()
    	{
	return str_displayName;
	}

    /** This function updates the display name associated with this class object.
      * @param str_displayName - the display name associated with this class.
      */
    public void setdisplayName(String str_displayName)
    	{
	this.str_displayName = str_displayName;
	}

    /** This function returns the identifier associated with this class object.
      */
    public String retrieveID()
    	{
	return str_ID;
	}

    /** This function stores the identifer associated with this class object.
      */
    public void storeID(String str_ID)
    	{
	this.str_ID = str_ID;
	}

    /** This function returns the contents of the DeviceCollection class.
      */
    public String toString()
    	{
	// Lists the name and ID, then one line for each device in insertion order.
	String returnString = new String(" - Contents of the DeviceCollection class " +
					 str_displayName + "\n" +
					 " - Unique ID: " + str_ID + "\n");

	Enumeration currentDevices = retrieveDevices();
	while (currentDevices.hasMoreElements())
	    {
	    DeviceToContact tempDTC = (DeviceToContact) currentDevices.nextElement();
	    returnString = returnString.concat(tempDTC.toString() + "\n");
	    }
	return returnString;
	}
    }
