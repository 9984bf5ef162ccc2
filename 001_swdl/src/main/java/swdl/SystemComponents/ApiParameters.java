/*
 * Holds the settings for one device operation as protected fields with plain getters and setters,
 * and does no checking or derivation of its own. The constructor fills in the device, its type,
 * address and port, the manager name and the registration duration. It also sets the SLK fields
 * and the operation type to their empty values. Every other field keeps the Java default of 0 or
 * null until its setter runs, except m_performFinish, which starts as true. Since nothing is
 * derived, a getter returns only what the constructor or a setter stored.
 */
package swdl.SystemComponents;

public class ApiParameters
{
    /**
     * Being protected, these fields can also be read and written directly by subclasses and by
     * classes in swdl.SystemComponents, bypassing the setters.
     */
    protected IPDevice m_ipDevice;
    protected String   m_depotIp;
    protected int      m_depotPort;
    protected String   m_depotPath;
    protected String   m_deviceIp;
    protected String   m_deviceType;
    protected String   m_deviceTypeOid;
    protected int      m_filesetIndex;
    protected int      m_verIndex;
    protected String   m_verVersionString;
    protected String   m_managerName;
    protected String   m_version;
    protected int      m_registrationDuration;
    protected int      m_devicePort;
    protected int      m_xferTotalUnit;
    protected int      m_newVlan;
    protected int      m_vlan;
    protected int      m_transferProtocol;
    protected int      m_fileSetType;
    /**
     * Starts as true at declaration and the constructor leaves it alone, so getPerformFinish
     * returns true unless setPerformFinish(false) is called.
     */
    protected boolean  m_performFinish          = true;
    protected int      m_locationID;
    protected boolean m_bSupportslk;
	protected String  m_strSlkdepotIP;
	protected int     m_ISlkdepotPort;
	protected String  m_strSlkdepotPath;
	protected int     m_IOpType;

    /***************************************************************************
     * The following methods set the ApiParameters variables.
     **************************************************************************/
    public void setIpDevice(IPDevice ip)        { this.m_ipDevice = ip; }
    /**
     * Each setter stores its argument unchanged, with no range or null check, and a later call
     * simply overwrites the earlier value.
     */
    public void setDeviceType(String type)      { this.m_deviceType = type; }
    public void setDeviceTypeOid(String oid)    { this.m_deviceTypeOid = oid; }
    public void setDepotIp(String ip)           { this.m_depotIp = ip; }
    public void setDeviceIp(String ip)          { this.m_deviceIp = ip; }
    public void setDepotPath(String path)       { this.m_depotPath = path; }
    public void setManagerName(String managerName) { this.m_managerName = managerName; }
    public void setVersion(String version)      { this.m_version = version; }
    public void setFilesetIndex(int i)          { this.m_filesetIndex = i; }
    public void setVerIndex(int i)              { this.m_verIndex = i; }
    public void setVerVersionString(String s)   { this.m_verVersionString = s; }
    public void setDepotPort(int p)             { this.m_depotPort = p; };
    public void setRegistrationDuration(int d)  { this.m_registrationDuration = d; }
    public void setDevicePort(int p)            { this.m_devicePort = p; }
    public void setXferTotalUnit(int u)         { this.m_xferTotalUnit = u; }
    /**
     * m_newVlan and m_vlan are separate fields; setting one does not change the other.
     */
    public void setNewVlan(int n)               { this.m_newVlan = n; }
    public void setVlan(int v)                  { this.m_vlan = v; }
    public void setTransferProtocol(int p)      { this.m_transferProtocol = p; }
    public void setFileSetType(int t)           { this.m_fileSetType = t; }
    public void setPerformFinish(boolean b)     { this.m_performFinish = b; }
    public void setLocationID(int i)            { this.m_locationID = i; }

    /***************************************************************************
     * The following methods get the ApiParameters variables.
     **************************************************************************/
    public IPDevice getIpDevice()               { return m_ipDevice; }
    /**
     * Getters return the stored value directly; for example getDepotPort returns 0 and getDepotIp
     * returns null on an object only built by the constructor.
     */
    public String   getDepotIp()                { return m_depotIp; }
    public String   getDeviceIp()               { return m_deviceIp; }
    public String   getDeviceType()             { return m_deviceType; }
    public String   getDeviceTypeOid()          { return m_deviceTypeOid; }
    public String   getDepotPath()              { return m_depotPath; }
    public String   getManagerName()            { return m_managerName; }
    public String   getVersion()                { return m_version; }
    public int      getFilesetIndex()           { return m_filesetIndex; }
    public int      getVerIndex()               { return m_verIndex; }
    public String   getVerVersionString()       { return m_verVersionString; }
    public int      getDepotPort()              { return m_depotPort; }
    public int      getRegistrationDuration()   { return m_registrationDuration; }
    public int      getDevicePort()             { return m_devicePort; }
    public int      getXferTotalUnit()          { return m_xferTotalUnit; }
    public int      getNewVlan()                { return m_newVlan; }
    public int      getVlan()                   { return m_vlan; }
    public int      getTransferProtocol()       { return m_transferProtocol; }
    public int      getFileSetType()            { return m_fileSetType; }
    public boolean  getPerformFinish()          { return m_performFinish; }
    public int      getLocationID()             { return m_locationID; }
    /**
     * Returns false after construction unless setSupportSLK(true) has been called.
     */
    public boolean getSupportSLK()
	{
		return m_bSupportslk;
	}

	public void  setSupportSLK(boolean bSupportslk)
	{
		this.m_bSupportslk=bSupportslk;
	}

	public String getSlkdepotIP()
	{
		return m_strSlkdepotIP;
	}

	public void  setSlkdepotIP(String strSlkdepotIP)
	{
		this.m_strSlkdepotIP=strSlkdepotIP;
	}

	public int getSlkdepotPort()
	{
		return m_ISlkdepotPort;
	}

	public void  setSlkdepotPort(int iSlkdepotPort)
	{
		this.m_ISlkdepotPort=iSlkdepotPort;
	}

	public String getSlkdepotPath()
	{
		return m_strSlkdepotPath;
	}

	public void  setSlkdepotPath(String strSlkdepotPath)
	{
		this.m_strSlkdepotPath=strSlkdepotPath;
	}
	/**
	 * Returns the operation type, which the constructor sets to 0.
	 */
	public int get_OpType()
	{
		return m_IOpType;
	}

	/**
	 * Stores any int as the operation type; no set of allowed values is enforced here.
	 */
	public void  set_OpType(int ival)
	{
		this.m_IOpType=ival;
	}

    // Constructor
    // ***********
    public ApiParameters( IPDevice ipDevice, String deviceType, String deviceIp, int devicePort, String managerName, 
    	                  int registrationDuration)
    {
        // Stores the six arguments as given; a null device or address is kept without complaint.
        this.m_ipDevice             = ipDevice;
        this.m_deviceType           = deviceType;
        this.m_deviceIp             = deviceIp;
        this.m_devicePort           = devicePort;
        this.m_managerName          = managerName;
        this.m_registrationDuration = registrationDuration; 	
		// These resets match the Java defaults, so an object reads the same SLK and operation type
		// values whether or not these lines run.
		this.m_bSupportslk = false;
		this.m_strSlkdepotIP=null;
		this.m_ISlkdepotPort=0;
		this.m_strSlkdepotPath=null;
		
		m_IOpType=0;
    }
    
};
