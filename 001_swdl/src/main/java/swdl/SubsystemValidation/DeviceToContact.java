package swdl.SubsystemValidation;

import swdl.SystemComponents.DeviceType;

/** DeviceToContact is a class for retrieving and storing the information about one device
  * that is contacted during the subsystem validation.
  */
public class DeviceToContact
    {
    private String str_displayName;
    private DeviceType c_deviceType;
    private String str_ID;
    /**
     * The address is kept as the text given; it is neither parsed nor resolved here.
     */
    private String str_IP;
    /**
     * Both flags start false and the constructor never sets them; callers mark them with
     * storeIsProxy and storeIsControlCh.
     */
    private boolean b_isProxy = false;
    private boolean b_isControlCh = false;

    /** This constructor creates a DeviceToContact type with the parameters being
      * displayName - the display name associated with this device
      * deviceType - the type of the device
      * ID - the unique identifier associated with this device
      * IP - the IP address of the device.
      */
    public DeviceToContact(String displayName, DeviceType deviceType, String ID, String IP)
	{
	// The constructor goes through the setters, and none of them checks for null, so any field may
	// be null.
	setdisplayName(displayName);
	storeDeviceType(deviceType);
	storeID(ID);
	storeIP(IP);
	}

    /** This function returns the display name associated with this device.
      */
    public String getdisplayName()
    	{
	return str_displayName;
	}

    /** This function updates the display name associated with this device.
      */
    public void setdisplayName(String str_displayName)
    	{
	this.str_displayName = str_displayName;
	}

    /** This function returns the type of this device.
      */
    public DeviceType retrieveDeviceType()
    	{
	return c_deviceType;
	}

    /** This function stores the type of this device.
      */
    public void storeDeviceType(DeviceType c_deviceType)
    	{
	this.c_deviceType = c_deviceType;
	}

    /** This function returns the identifier associated with this device.
      */
    public String retrieveID()
    	{
	return str_ID;
	}

    /** This function stores the identifier associated with this device.
      */
    public void storeID(String str_ID)
    	{
	this.str_ID = str_ID;
	}

    /** This function returns the IP address of this device.
      */
    public String retrieveIP()
    	{
	return str_IP;
	}

    /** This function stores the IP address of this device.
      */
    public void storeIP(String str_IP)
    	{
	this.str_IP = str_IP;
	}

    /** This function returns true if this device is the proxy of its site.
      */
    public boolean retrieveIsProxy()
    	{
	return b_isProxy;
	}

    /** This function marks this device as the proxy of its site.
      */
    public void storeIsProxy(boolean b_isProxy)
    	{
	this.b_isProxy = b_isProxy;
	}

    /** This function returns true if this device is the control channel of its site.
      */
    public boolean retrieveIsControlCh()
    	{
	return b_isControlCh;
	}

    /** This function marks this device as the control channel of its site.
      */
    public void storeIsControlCh(boolean b_isControlCh)
    	{
	this.b_isControlCh = b_isControlCh;
	}

    /** This function returns the contents of the DeviceToContact class.
      */
    public String toString()
    	{
	// Null fields print as "null", and the flags print as true or false.
	return new String(" - Device " + str_displayName + " ID: " + str_ID + " IP: " + str_IP +
			  " proxy: " + b_isProxy + " control channel: " + b_isControlCh);
	}
    }
