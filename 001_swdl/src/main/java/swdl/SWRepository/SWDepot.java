/*
 * Holds one software depot in memory as a list of SWComponentGroup objects sorted by OID, each
 * holding SWComponent filesets, and keeps it in step with a depot configuration file on disk. The
 * constructors call initialize to resolve the depot name to an address and decide whether the
 * depot is local. They then fill storage, either from a depot config file through SWDepotParser or
 * from a single fileset config through SWComponent. The lookup methods search the groups by OID,
 * label, version or device type. The replace and transfer methods change storage first, then
 * rewrite the config file, and restore storage if the write fails. getSWDLFilesetVersions and
 * getSLKFilesetVersions must run before replaceInSWDepotConfigurationFile and
 * addInfoToSWDLComponent, because those read the FTP directories that the two methods remember.
 */
package swdl.SWRepository;

import Ftp.FTPUserListSecuritySource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Parser.ParserException;
import swdl.Parser.SWDepotParser;
import swdl.SystemComponents.DeviceType;
import swdl.Util.ApplParams;
import swdl.Util.OIDStorage;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlLogger;
import swdl.Util.Util;

public class SWDepot {
	/**
	 * Built from the current thread's name when the class loads; used only as the source tag in
	 * SwdlLogger.error in isAstroSWDepot.
	 */
	protected static String FILE = Thread.currentThread().getName()+": SWDepot.java";
	
	/**
	 * Bit flags for printFmt, one per output section; they are OR-ed together, so several sections
	 * can be asked for at once.
	 */
	public static final int MASK_NAME = 1;
	public static final int MASK_DETAIL = 2;
	public static final int MASK_COMP_ONELINE = 4;
	public static final int MASK_COMP_MANDATORY = 8;
	public static final int MASK_COMP_ALL = 16;
	
	/**
	 * MASK_SHORT is 1|2|4 = 7 (name, detail, one line per component); MASK_ALL is 1|2|16 = 19
	 * (name, detail, full component dump).
	 */
	public static final int MASK_SHORT = MASK_NAME | MASK_DETAIL | MASK_COMP_ONELINE;
	public static final int MASK_ALL = MASK_NAME | MASK_DETAIL | MASK_COMP_ALL;
	
	/**
	 * Read once when the class loads; debug bit 1024 turns on the verbose SWDLLog tracing used
	 * throughout this class.
	 */
	protected static boolean _debugOn = ApplParams.instance().checkDebugFlag(1024);

	protected String _name;
	protected InetAddress _ip;
	protected boolean _localDepot = false;
    protected boolean _valid = false;
	/**
	 * Holds one group per OID, kept in ascending OID order by addToStorage; components with no OID
	 * live in the group keyed "Invalid Oid".
	 */
	protected Vector<SWComponentGroup> _swcomponentgroups = new Vector<>();
	/**
	 * Depot root directory; set by readDepot, getROMDepotPath, the file constructor or
	 * setSWDepotPath, and returned by getSWDepotPath.
	 */
	protected String m_strPath = null;
	/**
	 * Remembered by getSWDLFilesetVersions; replaceInSWDepotConfigurationFile refuses to add a
	 * component while this is still null.
	 */
	protected FTPServerLoginDir lastAccessedDeviceFTPServerDir = null;
	/**
	 * Remembered by getSLKFilesetVersions; addInfoToSWDLComponent needs it to attach an SLK
	 * version to a component.
	 */
	protected FTPServerLoginDir lastAccessedSLKFTPServerDir = null;
	protected FTPUserListSecuritySource _FTPsource;
	
	/**
	 * Target of writeSWDepotConfigurationFile; the single-name constructor throws when readDepot
	 * leaves this null.
	 */
	protected String m_strDepotConfigFileAbsPath = null;		//path to the depot configuration file associated with this software depot
	/**
	 * Taken from ApplParams when the object is built and returned unchanged by
	 * getDepotInfoFilePath.
	 */
	protected String _depotInfoFilePath = ApplParams.instance().getSWDepotPath();	
	/**
	 * True only for depots built with the REMOTE name; those skip initialize, so _name, _ip and
	 * _FTPsource stay null.
	 */
	protected boolean m_strRemoteDepotFlag = false;
	public static final String REMOTE = "Remote.SWDL";
	/**
	 * Newline-joined messages filled through setInvalid; cleared by initialize, readDepot and the
	 * REMOTE constructor path.
	 */
	public String m_strParserError = null;
	/**
	 * Newline-joined group and fileset messages; reset at the start of each getSWComponents call,
	 * so a read shows only the latest call.
	 */
	public String m_strFilesetErrors = null;
	
	/**
	 *	Constructors
	 */
	public SWDepot(){
		try{
			initialize(ApplParams.instance().getSwdlManagerIpAddress().getHostName());
		}
		catch (Exception e){
			SWDLLog.logError("Error in SWDepot(). \n" + e.getMessage());
		}
		
	}
	/**
	 * Steps run in order: set the name, clear parser errors, load the FTP user list, resolve the
	 * address. A failure at any step is logged and rethrown as a plain Exception carrying the
	 * message, so later fields stay unset.
	 */
	private void initialize(String name) throws Exception{
	    _name = name;
	    clearParserError();
	    try {
	        // Opens the FTP user list named in the application parameters;
	        // getFTPServerLoginInfoSource returns it to the rest of the program.
	        _FTPsource = new FTPUserListSecuritySource(ApplParams.instance().getFtpDirInfoFile());
	    }
	    catch(Exception exception) {
	    	String m = Util.addNewLine("Fatal Error: \nDetails: " + exception.getMessage());
	    	SWDLLog.logError(m);
	    	throw new Exception(m);
	    }
	    try {
	        _ip = InetAddress.getByName(_name);
	    }
	    catch (UnknownHostException e)
	    {    
		    String m = Util.addNewLine("UnknownHostException caught when creating SWDepot \n" +
		    		"No ip address could be found for the depot name : " + _name + "\n" +
		    		" from the SWDepots parameter in the applparams.cfg file" + "\n" + e.getMessage());
	        SWDLLog.logError(m);
        	throw new Exception(m);
	    }

	    // bit 2 of the workaround bitmask forces the depot to be treated as local
	    if ((_ip.equals(ApplParams.instance().getSwdlManagerIpAddress())) || 
	    	((ApplParams.instance().getWorkAroundBitmask() & 2) != 0)){
	    	_localDepot = true;
	    }
	    
	}
	//	create a depot given the path to a depot directory
	public SWDepot(String name) throws Exception
	{
		if (_debugOn){
			SWDLLog.log("SWDepot, creating with name : " + name);
		}
		initialize(name);
		readDepot();
		if (this.m_strDepotConfigFileAbsPath == null){
			String m = "Cannot find the Software Depot Configuration File.";
			SWDLLog.logError(m);
			throw new Exception (m);
		}
	}
	
	
	//	create a depot given just a .config file
	public SWDepot(String name, File file) throws Exception
	{
		if (file == null){
			String m = "Error: Please enter a valid filename to create a Software Depot.";
			SWDLLog.logError(m);
			throw new Exception(m);
		}
		
		if (_debugOn) {
			SWDLLog.log("SWDepot, creating with name : " + name + " and " + "file: "+file.getAbsolutePath());
		}
		m_strDepotConfigFileAbsPath = file.getAbsolutePath();
		
		String m;
		
		// A REMOTE depot skips initialize entirely, so no name resolution or FTP user list loading
		// happens for it.
		if (name != null && name.equals(REMOTE)){
			if (_debugOn) {
				SWDLLog.log("SWDepot, creating a REMOTE depot");
			}
			m_strRemoteDepotFlag = true;
			clearParserError();
		}
		else{
			initialize(name);
		}

		// The absolute path has already been stored above, so a later write would target this
		// missing file's location.
		if (!(file.exists())) {
			m = Util.addNewLine("The " + file.getName() + " file needed for the " +
					"Software Depot information " + "\ncould not be found on the local machine.",
					"Expected to be found at the following path : " + file);
			SWDLLog.logError(m);
			setInvalid(m);
			throw new Exception(m);
		}
		
		String strFileName = file.getName();
		
		// Whole-depot config: the root is the file's own directory, and the parser is handed this
		// depot to fill.
		if (strFileName.equalsIgnoreCase(ApplParams.instance().getSWConfigFileName())){
			m_strPath = file.getParent();
			SWDepotParser c = new SWDepotParser(this, m_strDepotConfigFileAbsPath);
			try {
				c.parse();
			}
			catch (Exception useless) {
				throw useless;
			}
			// Entries in a remote config start with only a label and a path, so updateSWComponents
			// reads each fileset to fill in OID and version.
			if (this.m_strRemoteDepotFlag){
				updateSWComponents();
			} 
		}
		else if (strFileName.equalsIgnoreCase(ApplParams.instance().getSLKConfigFileName()) ||
				strFileName.equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileName()) ||
				strFileName.equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileNameV1()) ||
				strFileName.equalsIgnoreCase(ApplParams.instance().getSWDLConfigFileNameV3())){
			try{
				FTPServerLoginDir.validateFileStructure(m_strDepotConfigFileAbsPath);
			}
			catch (Exception e){
				throw e;
			}
			m_strPath = file.getParentFile().getParent();
			SWComponent comp = null;
			try {
				comp = new SWComponent (this, m_strDepotConfigFileAbsPath);
			}
			catch (Exception e){
				m = Util.addNewLine("Error during parsing " + m_strDepotConfigFileAbsPath, "Details: "+e.getMessage());
				SWDLLog.logError(m);
				throw new Exception(m);
			}
			// The label is set to the version string, so label lookups with a version (as in
			// transferSWComponent's SLK path) find this component.
			comp.setNmaVerComponentName(comp.getNmaVersionString());
			comp.setSWDLDepotPath("");
			addToStorage(comp);
		}
		else{
			m = Util.addNewLine("Invalid file name: " + strFileName);
			SWDLLog.logError(m);
			throw new Exception(m);
		}
		
	}

	/**
	 * Rebuilds storage from scratch: contents and parser errors are cleared first, so a failed
	 * read leaves an empty, invalid depot. No exception escapes. A ParserException goes to
	 * DiscriminatorCtrl with code 64; anything else is logged. Returns _valid, which is true only
	 * when a local depot's file exists and parses without throwing.
	 */
	public boolean readDepot(){
		String m;
        
		File file;
        
        String swConfigFileName = ApplParams.instance().getSWConfigFileName();
		this.clearContents();
		clearParserError();
        try{
          
            if (_localDepot == true){
            	String strSWDepotPath = Util.cleanPath(ApplParams.instance().getSWDepotPath());
            	// An empty configured depot path means reading from a read-only ROM location found
            	// by getROMDepotPath. If that returns null, the File constructor below throws, and
            	// the generic catch handles it.
            	if (strSWDepotPath.compareTo("") == 0){
            		m_strDepotConfigFileAbsPath = getROMDepotPath(swConfigFileName);		//We are reading ROM Depot
            	}
            	else{
            		// Otherwise the config file is expected directly inside the configured
            		// directory.
            		file = new File(strSWDepotPath);
            		m_strPath = file.getPath();
            		m_strDepotConfigFileAbsPath = strSWDepotPath + File.separatorChar + swConfigFileName;
            	}
            	file = new File(m_strDepotConfigFileAbsPath);
            	if (!(file.exists())) {
					m = Util.addNewLine("The " + swConfigFileName + " file needed for the " +
							"Software Depot information " + "\ncould not be found on the local machine.",
							"Expected to be found at the following path : " + m_strDepotConfigFileAbsPath);
					setInvalid(m);
					SWDLLog.logError(m);
					throw new Exception(m);
				}
            	String absPath = m_strDepotConfigFileAbsPath; 
            	if (_debugOn){
            		SWDLLog.log("SWDepot, creating depot with file " + absPath);
            	}
            	SWDepotParser c = new SWDepotParser(this, absPath);
            	// Set before parsing; both catch blocks reset it to false if parse throws.
            	_valid = true;
            	c.parse();
            	
            } 
            else {
               // Every non-local depot ends up here. The path field is filled in before the
               // throw, so m_strDepotConfigFileAbsPath is non-null even on failure.
               m = "Remote depots are not yet supported" + SWDLLog.LINESEP +
                        " please exclude this depot : " + _name + 
                        SWDLLog.LINESEP +" from the SWDepots parameter in the applparams.cfg file.";
				m_strDepotConfigFileAbsPath = ApplParams.instance().getLogPath() + swConfigFileName;
            	
					throw new Exception (m);
			}
		}
		catch(ParserException pe){
			_valid=false;
			DiscriminatorCtrl.instance().addEventErr(pe, 64);
		}
		catch(Exception e){
			_valid=false;
			SWDLLog.logError("Got exception in readDepot: "+SWDLLog.LINESEP+e.getMessage());
		}
		return _valid;
	}
	
	/**
	 * For a configured absolute, read-only directory, the config file path inside it is returned.
	 * Otherwise roots are scanned in order, and only those whose first character sorts
	 * between the scan bounds are tried. The first read-only config file found wins, and m_strPath
	 * is set as a side effect. Returns null if none is found.
	 */
	public String getROMDepotPath(String swConfigFileName) {
		String swDepotROMPath = ApplParams.instance().getSWDepotROMPath();
		String l_driveScanStart = ApplParams.instance().getDriveScanStart();
		String l_driveScanEnd = ApplParams.instance().getDriveScanEnd();
		File roms;
		File f;
		File[] drives;
		
		roms = new File(swDepotROMPath);
		// Fast path: the configured ROM path is itself an absolute directory that cannot be
		// written, which is taken to mean read-only media.
		if (roms.isAbsolute() && roms.isDirectory() && !roms.canWrite()){
			m_strPath = roms.getPath();
			return new File(roms, swConfigFileName).getPath();
		}
		else{
			// Each root is matched by its first character against the bounds as strings. For
			// example, with roots C:\ and D:\ and bounds D and F, C is skipped and D is tried.
			drives = File.listRoots();
			for (int i = 0; i < drives.length; i++){
				if (drives[i].getPath().substring(0,1).compareTo(l_driveScanStart) >= 0 &&
					drives[i].getPath().substring(0,1).compareTo(l_driveScanEnd) <= 0){
						// The ROM path is joined to the file name by plain concatenation, so it
						// must end with a separator for the file to land inside that directory.
						f = new File(drives[i], swDepotROMPath + swConfigFileName);
						if (f.exists() && !f.canWrite()){
							m_strPath = new File(drives[i], swDepotROMPath).getPath();
							return f.getPath();
						}	
				}
			}
		}
		return null;
	}
	
	/**
	 * Scans every component outside the "Invalid Oid" group and needs an exact match on this one
	 * fixed OID string and on the version string.
	 */
	public boolean hasBrcComponent(String version){
		Vector vSWComponents = getSWComponents(0, true);
		SWComponent swComponent;
		for (Iterator iter = vSWComponents.iterator(); iter.hasNext();) {
			swComponent = (SWComponent)iter.next();
			if (swComponent.getNmaVerTableOID().equals(".1.3.6.1.4.1.161.3.6.7.2.5") && swComponent.getNmaVersionString().equals(version))
				return true;
	    }
		return false;
	}

    /**
     * get SWDepot path
     *
     * @return String
     */
    public String getSWDepotPath()
    {
        return m_strPath;
    }

	/*
	 *	Clears the components of the depot
	 */
	public void clearContents()
	{
		// Also clears _valid, so isValid() stays false until the next readDepot succeeds.
		_swcomponentgroups.removeAllElements();
        _valid = false;
	}
	
	/*
	 * 	Returns all SWComponents matching the oid (group key)
	 *	If there are no SWComponents that match, returns null
	 */
	public Vector getSWComponents(String oid)
	{
		return getSWComponents(oid, 3);
	}
	
	/*
	 * 	Returns all SWComponents matching the oid (group key)
	 *	If there are no SWComponents that match, returns null
	 */
	public Vector getSWComponents(String oid, int componentFilter)
	{
		//this method does not validate the oid, if the oid is invalid there won't be any matches....
		if (oid == null){
			SWDLLog.logError("getSWComponents(oid) contains a null argument.");
			return new Vector();
		}
		clearFilesetErrors();
		Enumeration groups = _swcomponentgroups.elements();
		while (groups.hasMoreElements())
		{
			SWComponentGroup group = (SWComponentGroup)groups.nextElement();
			if(group.matches(oid))
			{
				Vector vComps = group.getSWComponents(componentFilter);
				if (group.getErrorMessage() != null){
					setFilesetErrors(group.getErrorMessage());
				}
				return vComps;
			}
		}
		return null;
	}
	
	/*
	 *	Returns the entire vector of SWComponents in the depot
	 *	If there are no SWComponents, returns an empty vector
	 */ 
	public Vector getSWComponents()
	{
		return getSWComponents(3, true);
	}
	
	/*
	 *	Returns the entire vector of SWComponents in the depot
	 *	If there are no SWComponents, returns an empty vector
	 */ 
	public Vector getSWComponents(int componentFilter, boolean skipInvalid)
	{
		if (_debugOn)
		{
			SWDLLog.log("In method  - getSWComponents() with validatio Level " + componentFilter);
		}
		clearFilesetErrors();
		Vector vector = new Vector();
		StringBuffer errBuf = new StringBuffer();
		Iterator groupiter = _swcomponentgroups.iterator();
		SWComponentGroup group;
		while (groupiter.hasNext())
		{
			group = (SWComponentGroup)groupiter.next();
			if (_debugOn)
			{
				SWDLLog.log("SWDepot getSWComponents: Calling getSWComponents on the group");
			}
			if (skipInvalid){
				if (group.matches("Invalid Oid")){
					continue;
				}
			}
			Vector swc = group.getSWComponents(componentFilter);
			Enumeration e = swc.elements();
			SWComponent cm;
			while (e.hasMoreElements()){
				cm = (SWComponent)e.nextElement();
				String str = cm.getNmaVersionString();
				if (skipInvalid){
					if (str == "Invalid Version"){
						continue;
					}
				}
			
				vector.addElement(cm);
			}
			if (group.getErrorMessage() != null){
				errBuf.append(group.getErrorMessage());	//we don't add a newline char
			}
		}
		if (errBuf.length() != 0){
			setFilesetErrors(errBuf.toString());
		}
		if (_debugOn)
		{
			SWDLLog.log("SWDepot getSWComponents: Ending method getSWComponents");
		}
		return vector;
	}
	
	/*	Returns a SWComponent that matches the oid and version.
	 *	If there's no match, returns NULL
	 */
	public SWComponent getSWComponent(String oid, String version)
	{
		if (oid == null || version == null){
			SWDLLog.logError("Error: getSWComponent(oid, version) contains a null argument.");
			return null;
		}
		SWComponent comp;
		Iterator groups = _swcomponentgroups.iterator();
		SWComponentGroup group;
		while (groups.hasNext())
		{
			group = (SWComponentGroup)groups.next();
			Iterator swcompsiter = group.getSWComponents().iterator();
			while (swcompsiter.hasNext())
			{
				comp = (SWComponent)swcompsiter.next();
				if (OIDStorage.compareOIDs(oid, comp.getNmaVerTableOID()) && comp.versionMatches(version)){
					return comp;
				}
			}
		}
		return null;
	}

	/**
	 * Finds the group by the device type's OID and needs exact string equality on the version,
	 * unlike the versionMatches check used elsewhere. Returns null for null arguments, no group or
	 * no match.
	 */
	public SWComponent getSWComponent(String v, DeviceType dt)
	{						
			SWComponent comp = null;
			if (dt == null || v == null){
				return comp;
			}
			Vector swcomps = getSWComponents(dt.getOid());
			if (swcomps != null){
				Enumeration e = swcomps.elements();
				while (e.hasMoreElements())
				{
					comp = (SWComponent)e.nextElement();
					if (comp.getNmaVersionString().equals(v)){
						return comp;
					}
				}
				comp = null;	//we don't have a match
			}
			return comp;
		
	}
	
	/**
	 * Sets the back-reference and checks both paths before storing. addToStorage sets the depot
	 * again, so direct callers of addToStorage skip only the path checks.
	 */
	public void addElement(SWComponent swc)
	{
		if (_debugOn)
		{
			SWDLLog.log("SWDepot addElement: Add element called. Adding element");
		}
		if (swc == null){
			SWDLLog.logError("Error: SWDepot: Adding null component");
			return;
		}	
		swc.setSWDepot(this);
		swc.validatePath();
		swc.validateToolPath();
		addToStorage(swc);
		if (_debugOn)
		{
			SWDLLog.log("SWDepot addElement: Element added");
		}
	}
	public boolean isLocalDepot()
	{
		return _localDepot;
	}	
	
	public boolean isValid(){
	    return _valid;
	}
    
    public void setInValid(){
        _valid = false;
    }
    
    /**
     * Duplicates are found by substring search. If "abc" is already stored, adding "ab" is
     * skipped, because indexOf finds it inside.
     */
    public void setInvalid(final String m){
    	setInValid();
    	if (m == null){
    		return;
    	}
    	if (m_strParserError == null){
    		m_strParserError = m;
    	}
    	else if (m_strParserError.indexOf(m) == -1){	
    		//we are not appending the same error twice
    		m_strParserError += "\n" + m;
    	}
    }
    private void clearParserError(){
    	m_strParserError = null;
    }
    
    public String getParserError(){
    	return m_strParserError;
    }
    public String getFilesetErrors(){
		return m_strFilesetErrors;
	}
	/**
	 * Same rule as setInvalid: null is ignored, and a message already contained in the text is not
	 * added again.
	 */
	public void setFilesetErrors(String errmsg)
	{
		if (errmsg == null){
			return;
		}
		if(m_strFilesetErrors == null)
		{
			m_strFilesetErrors = errmsg;
		}
		else if (m_strFilesetErrors.indexOf(errmsg) == -1)
		{	
			//we are not appending the same error twice
			m_strFilesetErrors += "\n" + errmsg;
		}
	}
	public void clearFilesetErrors(){
		m_strFilesetErrors = null;
	}
	/**
	 *	This function prints the contents of the sw depot
	 *	@param	firstLineStr is a string that is prefixed to the printed lines
	 *	@param	mask determines what is to be printed
	 */
	public String printFmt(String firstLineStr, int mask)
	{
		StringBuffer strBuff = new StringBuffer();
		if (_debugOn)
		{
			SWDLLog.log("SWDepot PrintFmt: Starting to print");	
		}
		if ((mask & MASK_NAME) != 0)
		{
			strBuff.append(firstLineStr);
			strBuff.append("Depot name: \t");
			strBuff.append(_name);
			strBuff.append("\tIP:\t");
			try {
				// _ip is null for REMOTE depots or after a failed default constructor; the
				// resulting exception is caught and a placeholder is printed instead.
				strBuff.append(_ip.getHostAddress());
			}
			catch (Exception e) {
				strBuff.append("Host invalid IP");
			}
			strBuff.append(SWDLLog.LINESEP);
		}
		if ((mask & MASK_DETAIL) != 0)
		{
			strBuff.append(firstLineStr + "  ");
            strBuff.append("Valid:\t" + _valid);
            strBuff.append("\tIsLocal:\t" + _localDepot);
			strBuff.append(SWDLLog.LINESEP);
		}
		// Any one of the three component bits turns on the component section. For example,
		// MASK_SHORT (7) reaches here only through the one-line bit.
		if ((mask & ((MASK_COMP_MANDATORY | MASK_COMP_ALL) | MASK_COMP_ONELINE )) != 0)
		{
			if (_debugOn)
			{
				SWDLLog.log("SWDepot PrintFmt: Getting swcomponents");
			}
			Vector vSWComps =  getSWComponents(0, false);
			if(vSWComps.size() == 0)
			{
				strBuff.append(firstLineStr);
				strBuff.append("    ");
				strBuff.append("No Components in this depot");
			}
			else
			{
				SWDLLog.log("SWDepot PrintFmt: This depot contains elements");
				Enumeration swcList = vSWComps.elements();
				while (swcList.hasMoreElements())
				{
					if ((mask & MASK_COMP_ALL) != 0)
					{
						strBuff.append(firstLineStr);
						strBuff.append("   ");
						strBuff.append("------------------------------------------------------------" + SWDLLog.LINESEP);
						strBuff.append(((SWComponent)swcList.nextElement()).printFmt(firstLineStr + "   ", 0xFFF));
						continue;	
					}
					if ((mask & MASK_COMP_MANDATORY) != 0)
					{
						strBuff.append(firstLineStr);
						strBuff.append("   ");
						strBuff.append("------------------------------------------------------------" + SWDLLog.LINESEP);
						strBuff.append(((SWComponent)swcList.nextElement()).printFmt(firstLineStr + "   ", 0x1F));
						continue;
					}
					strBuff.append(((SWComponent)swcList.nextElement()).printFmt(firstLineStr + "   ", 0x1000));
				}
			}
		}
		return strBuff.toString();
	}
	
	public String getDepotInfoFilePath(){
		return _depotInfoFilePath;
	}
	
	/**
	 * An unknown display name gives an empty vector and leaves lastAccessedDeviceFTPServerDir
	 * unchanged. On success, that directory is remembered so a later replace can fetch the chosen
	 * version from it.
	 */
	public Vector getSWDLFilesetVersions(String SWDLConfigName) throws Exception{
		Vector vFilesetVersions = new Vector();
		if (SWDLConfigName == null){
			return vFilesetVersions;
		}
		DeviceType dt = DeviceType.getInstanceByDisplayName (SWDLConfigName);
		if (_debugOn){
			SWDLLog.log("SWDepot: getSWDLFilesetsVersions: Searching for versions for display name " + SWDLConfigName);
		}
		
		try{
			if (dt != null){
				FTPServerLoginDir ftpServerDir = new FTPServerLoginDir(this, dt.getFtpLogin());
				vFilesetVersions = ftpServerDir.getUniqueFilesetVersions();
				lastAccessedDeviceFTPServerDir = ftpServerDir;
			}
			return vFilesetVersions;
		}
		catch (Exception e){
			throw e;
		}
	}

	/**
	 * Remembers the SLK directory so addInfoToSWDLComponent can look up SLK versions in it later.
	 */
	public Vector<String> getSLKFilesetVersions() throws Exception{
		FTPServerLoginDir ftpServerDir;
		Vector<String> vSLKFilesetVersions = new Vector<String>();
		try{
			ftpServerDir = new FTPServerLoginDir(this, FTPServerLoginDir.SLK);
			if (ftpServerDir == null){
				return vSLKFilesetVersions;
			}
			vSLKFilesetVersions = ftpServerDir.getUniqueFilesetVersions();
			lastAccessedSLKFTPServerDir = ftpServerDir;
			return vSLKFilesetVersions;
		}
		catch (Exception e){
			throw e;
		}
	}
	
	/**
	 * Searches with filter 0 and skips the "Invalid Oid" group and components whose version is
	 * "Invalid Version".
	 */
	public boolean doesLabelExist(String l){
		boolean ret = true;		//label exists
		if (getSWComponent(l, 0, true) == null){
			ret = false;
		}
		return ret;
	}
	
	public void replaceInSWDepotConfigurationFile(SWComponent scOld, SWComponent scNew) throws Exception{
		replaceInSWDepotConfigurationFile(scOld, scNew, true);
	}
	
	/*
	 * @param scOld: the SWComponent to replace. If null, only a new component will be added.
	 * @param scNew: the SWComponent to replace the old SWComponent with. If null, only an old component will be removed.
	 * 
	 * 1.	We remove the old swcomponent from the storage of this SWDepot object. 
	 * 2.	We get the swcomponent that has to be added.
	 * 3.	We add the new component to the storage, if it's not null.
	 * 4.	We try to write to the depot configuration file.
	 * 5.	If that fails, we restore the previous settings.
	 */
	public void replaceInSWDepotConfigurationFile(SWComponent scOld, SWComponent scNew, boolean overwrite) throws Exception{
		// True once scOld has really been removed from storage. Every later failure path checks
		// this flag before putting scOld back.
		boolean stage1Err = false;
		SWComponent scUserSelected = null;
		SWComponent prevComp = null;	//holds previous component if overwriting
		String errm = null;
		
		if (scOld == null && scNew == null){
			throw new Exception("Operation failed. Corrupted fileset.");
		}
		if (scOld != null){
			try{
				removeElement(scOld);
				stage1Err = true;
			}
			catch (Exception e){
				SWDLLog.logError(
					Util.addNewLine("SWDepot: replace in swdepot config file.\n" +
						"Cannot find component that has to be removed. Label: " + scOld.getNmaVerComponentName(), 
						"Details: " + e.getMessage())
				);
			}
		}
		if(scNew != null){
			// The component actually stored is built from the remembered FTP directory's listing
			// for this version; scNew provides only the label and SLK association.
			String version = scNew.getNmaVersionString();
			if (lastAccessedDeviceFTPServerDir == null){
				errm = "Cannot proceed with operation.\n" +
				"Please check " + ApplParams.instance().getFtpDirInfoFile() + " file.";
				SWDLLog.logError("SWDepot: transferSWComponent: lastAccessedDeviceFTPServerDir "+
					" is null.");
				throw new Exception(errm);
			}
			scUserSelected = lastAccessedDeviceFTPServerDir.getSWComponent(version);
			// A missing version is only logged. scUserSelected stays null, so only the removal of
			// scOld is written to the file.
			if (scUserSelected == null){
				SWDLLog.logError(
					"SWDepot: error in replaceInSWDepotConfig. \nuserSelectedComp == null. Trying to add " +
					"non-existing component " + version);
			}
			else{
				try {
					scUserSelected = addInfoToSWDLComponent(scUserSelected, scNew);
					scUserSelected.validate();	
				}
				catch (Exception e){
					errm = Util.addNewLine(
						"Cannot edit component.", "Details: " + e.getMessage());
					SWDLLog.logError(errm);
					if (stage1Err){
						addToStorage(scOld);
					}
					throw new Exception(errm);
				}
			}
		}
		String label = null;
		if (scUserSelected != null){
			label = scUserSelected.getNmaVerComponentName();
			// scOld has already been removed, so a component keeping its own label does not count
			// as a clash. With overwrite, the other holder of the label is saved in prevComp for
			// rollback.
			if (doesLabelExist(label)){
				if (!overwrite){
					errm = Util.addNewLine(
						"The label " + label + " has already been used for" + "\n" +
						"another fileset component in the Software Depot configuration file.");
					SWDLLog.logError(errm);
					if (stage1Err){
						addToStorage(scOld);
					}
					// Code 5 marks a duplicate label in SWRepositoryException.
					throw new SWRepositoryException(errm, 5);
				}
				else{
					prevComp = getSWComponent(label, 0, true);
					removeFromStorage(prevComp);
				}
			}
			addToStorage(scUserSelected);
		}
		// If the write fails, storage is restored in reverse: the new component comes out, the
		// overwritten one and scOld go back in. The file keeps whatever
		// writeSWDepotConfigurationFile left behind.
		try{
			writeSWDepotConfigurationFile();
		}
		catch (Exception e){
			if (scUserSelected != null){
				removeElement(scUserSelected);
				if (prevComp != null){
					addToStorage(prevComp);
				}
			}
			if (scOld != null){
				addToStorage(scOld);
			}
			if (e == null){
				errm = "Error in writing to Software Depot Configuration File.";
			}
			else{
				errm = Util.addNewLine(e.getMessage());
			}
			SWDLLog.logError(errm);
			throw new Exception(errm);
		}
	}
	
	/*
	 * 	This method transfers a SWComponent to this SWDepot
	 * 	!!!  the SWComponent has to be a valid portable fileset
	 */
	public void transferSWComponent(SWDepot fromDepot, SWComponent swcToTransfer, boolean overwrite) throws Exception
	{
		

		String errm = null;
		// Either argument being null stops the transfer before any FTP directory is touched.
		if (fromDepot == null || swcToTransfer == null)
		{
			SWDLLog.logError("SWDepot: transferswcomponent: Both parameters are null");
			throw new Exception("Transfer failed.");
		}
		
		if (fromDepot.isEmpty()){
			SWDLLog.logError("SWDepot: transferswcomponent: Remote depot is empty");
			throw new Exception("Transfer failed. \nPlease import a valid fileset configuration file.");
		}
		SWComponent userSelectedComp = null;
		FTPServerLoginDir current;
		DeviceType dt = null;
		// The target FTP directory comes from the SLK login for SLK filesets and from the device
		// type's login otherwise. An unsupported OID ends the transfer here.
		try{
			if (swcToTransfer.isSlkType()){
				current = new FTPServerLoginDir(this,  FTPServerLoginDir.SLK);
			}
			else{
				dt = swcToTransfer.getDeviceType();
				if (dt == null){
					SWDLLog.logError("Error: SWDepot - transferSWComponent: The oid " +
						swcToTransfer.getNmaVerTableOID() + "is not supported.");
					throw new Exception("This Application type is not supported.");
				}
				current = new FTPServerLoginDir(this, dt.getFtpLogin());
			}
			if (current == null){
				errm = "Cannot proceed with operation.\n" +
				"Please check " + ApplParams.instance().getFtpDirInfoFile() + " file.";
				SWDLLog.logError("SWDepot: transferSWComponent: " +
					"lastAccessedDeviceFTPServerDir "+
					" is null.");
				throw new Exception(errm);
			}
		}	
		catch (Exception e){
			errm = Util.addNewLine("Transfer failed", "Details: " + e.getMessage());
			SWDLLog.logError(errm);
			throw new Exception(errm);
		}
		
		String version = swcToTransfer.getNmaVersionString();
		SWComponent selectedComp = null;
		
		SWComponent compTemp = null;
		// SLK filesets are found by passing the version to the label lookup. For single-fileset
		// depots from the file constructor, the label equals the version.
		if (swcToTransfer.isSlkType()){
			selectedComp =	fromDepot.getSWComponent(version);
		}
		else{
			// Non-SLK filesets are found by version within the device type's group, then given the
			// caller's label and SLK association.
			compTemp = fromDepot.getSWComponent(version, dt);	
			if (compTemp == null){	
				errm =  Util.addNewLine(
						"Selected Application type and Version do not exist in the import source",
						"Transfer failed.");   
				SWDLLog.logError(errm);
				throw new Exception(errm); 
			}
			selectedComp = addInfoToSWDLComponent(compTemp, swcToTransfer);
			
			if (_debugOn){
				SWDLLog.log("SWDepot: transferSWComponent: Info updated. Proceeding to transfer");
			}
		}
		
		try{
			selectedComp.validate();
		}
		catch (Exception e){
			errm =  Util.addNewLine("Fileset is invalid", "Details: " + e.getMessage());
			SWDLLog.logError(errm); 
			throw new Exception(errm);
		}

		String versionToAdd = version;
		
		boolean versionExistsFlag = false;
		SWComponent conflictComp;
    
	// A clash is decided by the version already being present in the target FTP directory, not by
	// anything in this depot's storage.
	conflictComp = current.getSWComponent(versionToAdd);
	if (conflictComp != null){
		versionExistsFlag = true;
	}
	
	// Code 3 marks an existing version that may not be overwritten.
	if (versionExistsFlag && !overwrite){
		errm = Util.addNewLine("Fileset Version " + versionToAdd + " already exists " + "\nin the local Software Depot at " + 
			conflictComp.getLocalAbsolutePath());
		if (_debugOn){
			SWDLLog.log("SWDepot, Import - Software version " + errm + " Overwrite is not permitted");
		}
		throw new SWRepositoryException(errm, 3);
	}
	try{
		if (overwrite && versionExistsFlag){
			if (_debugOn){
				SWDLLog.log("SWDepot, Import - Software version " + versionToAdd + 
					" already exists in the local depot. " + "Overwriting existing version.");
			}
			userSelectedComp = current.overwrite(conflictComp, selectedComp);
		}
		else if (!versionExistsFlag){
			if (_debugOn){
				SWDLLog.log("SWDepot, Import - Software version " + versionToAdd + 
						" is not present in the depot. Transferring files.");
			}
			userSelectedComp = current.transfer(selectedComp);
		}
	}
	catch (Exception e){
		errm = Util.addNewLine("Error: \nDetails: " + e.getMessage());
		if (!selectedComp.isSlkType()){
			errm = Util.addNewLine(errm, " The fileset component will not be added to the Software Depot configuration file.");
		}
		SWDLLog.logError(errm);
		throw new Exception(errm);
	}
	// Only non-SLK components go into storage and the config file. If the write fails, the storage
	// entry is removed, but the files already transferred stay in place.
	if (!userSelectedComp.isSlkType()){
		addToStorage(userSelectedComp);		//we add to the storage only if it's a device type used
		try{
			writeSWDepotConfigurationFile();
		}
		catch(Exception e){
			removeElement(userSelectedComp);
			errm = Util.addNewLine("The filesets were successfully tranferred, \nbut there was an error in autogenerating " +
				"the configuration file " + m_strDepotConfigFileAbsPath,	"Details: " + e.getMessage());
			SWDLLog.logError(errm);
			throw new Exception(errm);
		}
	}
}

	/**
	 * Changes swdl itself and returns it: the label is copied from userSelectedComp, and an SLK
	 * fileset is attached. An empty SLK fileset is attached when the user component has no SLK
	 * association or version, or when no SLK directory was loaded. Only an SLK version missing
	 * from the loaded directory throws.
	 */
	private SWComponent addInfoToSWDLComponent(SWComponent swdl, SWComponent userSelectedComp) throws Exception{
		swdl.setNmaVerComponentName(userSelectedComp.getNmaVerComponentName());
		if (userSelectedComp.isSLKAssociated() == false){
			swdl.associateEmptySLKFileset();
		}
		else{
			String slkVersion = userSelectedComp.getSLKVersionString();
			if (slkVersion == null){
				swdl.associateEmptySLKFileset();
			}
			else if (lastAccessedSLKFTPServerDir == null){
				SWDLLog.logError(
					"SWDepot: addInfoToSWComponent: Error: " +
					"No search for SLK Versions was performed.\n" +
					"Or there could be a problem in the users.dat file");
				swdl.associateEmptySLKFileset();
			}
			else{
				SWComponent scTemp = lastAccessedSLKFTPServerDir.getSWComponent(slkVersion);
				if (scTemp == null){
					SWDLLog.logError(
					"Error: SWDepot - transferSWComponents: No matching slk filesets found in local depot.");
					throw new Exception(
						Util.addNewLine("Cannot associate invalid SLK fileset", 
							"Selected Version does not exist"));
				}
				else{
					swdl.setSLKVersionString(slkVersion);
					swdl.setSLKDepotPath(scTemp.getSWDLDepotPath());
				}
			}
		}	
		return swdl;
	}
	
	/**
	 * Moves the existing file to a backup before writing, deleting an older backup first. If that
	 * delete fails, findTempFile picks a numbered name instead. Then every group except "Invalid
	 * Oid" is written with all its components (filter 0). On success the backup file is left on
	 * disk.
	 */
	public void writeSWDepotConfigurationFile() throws Exception{
		File newFile;
		File oldFile;
		String errm = null;
		
	
		if (m_strDepotConfigFileAbsPath == null){
			errm = Util.addNewLine("Error in writing the Software Depot configuration file.", 
				"Please contact the System Administrator");
			SWDLLog.logError("Error: WriteSWDepotConfigurationFile: " + 
				"the absolute path to the configuration file was not initialized.");
			throw new Exception(errm);
		}
		newFile = new File(m_strDepotConfigFileAbsPath);
		oldFile = new File(m_strDepotConfigFileAbsPath + ".backup");
		
		/**
		 * 1.	If we do not have an existing depot config file, we create a new one.
		 * 2.	In case that fails, we have to exit with an exception.
		 */
		
		//	Move the existing depot config file to a backup.
		if (newFile.exists()){
			if (oldFile.exists()){
				if (!(oldFile.delete())){
					errm = "Delete file at " + oldFile.getAbsolutePath() + " before proceeding.";
					oldFile = findTempFile(m_strDepotConfigFileAbsPath);		//we have to find another name for the oldfile.
					SWDLLog.logError(errm);
				}
			}
			// If the rename fails, the method throws before anything is written, so the current
			// file stays as it was.
			if(!(newFile.renameTo(oldFile))){
				errm = Util.addNewLine("Cannot change current Software Depot configuration file at " + 
					newFile.getAbsolutePath());
				SWDLLog.logError(errm);
				throw new Exception(errm);
			}
			if (_debugOn){
				SWDLLog.log("SWDepot, Backup file stored at " + oldFile.getAbsolutePath());
			}
		}
		else{
			// With no current file, only the parent directories are created, and no backup exists
			// for rollback.
			newFile.getParentFile().mkdirs();
		}
		
		BufferedWriter bw = null;
		FileWriter fw = null;
		try{
			if (_debugOn){
				SWDLLog.log("SWDepot, Writing to File: " + m_strDepotConfigFileAbsPath);
			}
			fw = new FileWriter(m_strDepotConfigFileAbsPath);
			bw = new BufferedWriter(fw);
			
		}
		catch (Exception e){
			// The message is thrown even when the backup is restored, because the new contents
			// were never written.
			if (oldFile.renameTo(newFile)){
				errm = Util.addNewLine("Cannot change current Software Depot configuration file at " + 
					m_strDepotConfigFileAbsPath);
				SWDLLog.logError(errm);
				throw new Exception(errm);
			}	
			else{
				errm = "Cannot change current Software Depot configuration file.";
				if (oldFile.exists()){
					errm = Util.addNewLine(errm, "Replace with backup at " + oldFile.getAbsolutePath());
				}
				SWDLLog.logError(errm);
				throw new Exception(errm);
			}
		}
		try{
			Enumeration groups = _swcomponentgroups.elements();
			SWComponentGroup group;
			SWComponent component;
			while (groups.hasMoreElements()){
				group = (SWComponentGroup)groups.nextElement();
				
				if (group.matches("Invalid Oid")){
					continue;
				}
				Enumeration e = group.getSWComponents(0).elements();
				while (e.hasMoreElements()){
					component = (SWComponent)e.nextElement();
					writeSWComponentContents(component, bw);
				}
			}
		}
		catch (Exception e){
			// On a write error, the backup is renamed back over the partly written file, and the
			// method always ends by throwing.
			if (oldFile.renameTo(newFile)){
				if(oldFile.delete()){
					errm = Util.addNewLine("Cannot change current Software Depot configuration file " + 
						"\nat " + newFile.getAbsolutePath());
					SWDLLog.logError(errm + "\n" + e.getMessage());
					throw new Exception(errm);
				}
				else{
					errm = "Software Depot configuration file could not be changed successfully. ";
					if (oldFile.exists()){
						errm = Util.addNewLine(errm, "Please delete backup file at " + oldFile.getAbsolutePath());
					}
					SWDLLog.logError(errm + "\n" + e.getMessage());
					throw new Exception(errm);
				}
			}	
			else{
				errm = "Cannot change current Software Depot configuration file " + newFile.getAbsolutePath();
				if (oldFile.exists()){
					errm = Util.addNewLine(errm, "Replace with backup at " + oldFile.getAbsolutePath());
				}
				SWDLLog.logError(errm + "\n" + e.getMessage());
				throw new Exception(errm);
			}
		}
		finally{
			if (bw != null){
				bw.close();
			}
			if (fw != null){
				fw.close();
			}
		}

	}
	
	/**
	 * Each component is written as a newline, "{", the component's own contents, then "}"; the
	 * parser reads this layout back.
	 */
	private void writeSWComponentContents(SWComponent sc, BufferedWriter bw) throws Exception{
		String OPENBRACE = "{";
		String CLOSEBRACE = "}";
		try{
			bw.newLine();
			bw.write(OPENBRACE);
			sc.writeContents(bw);
			bw.write(CLOSEBRACE);
		}
		catch(Exception e){
			throw e;
		}
	}
	/**
	 * Collects every component with the same label in all groups, including "Invalid Oid". It then
	 * narrows by OID, version and SLK version, each step only while more than one candidate is
	 * left. For example, two matches with OIDs A and B and an original with OID A leave one. If a
	 * step leaves none, null is returned although the label matched.
	 */
	public SWComponent getSWComponent(SWComponent swcompOriginal, int swcFilter){
		if (swcompOriginal == null){
			return null;
		}
		String label = swcompOriginal.getNmaVerComponentName();
		String oid = swcompOriginal.getNmaVerTableOID();
		String version = swcompOriginal.getNmaVersionString();
		String slkVersion = swcompOriginal.getSLKVersionString();
		Vector vSWComps = null;
		if (label == null){
			return null;
		}
		else{
			Vector vTempSWComps = new Vector();
			Enumeration groups = _swcomponentgroups.elements();
			SWComponentGroup group;
			SWComponent swcomp;
			while (groups.hasMoreElements()){
				group = (SWComponentGroup)groups.nextElement();
				Enumeration swcomps = group.getSWComponents(swcFilter).elements();
				while (swcomps.hasMoreElements()){
					swcomp = (SWComponent)swcomps.nextElement();
					if (swcomp.labelMatches(label)){
						vTempSWComps.addElement(swcomp);
					}
				}
			}
			vSWComps = vTempSWComps;
			if (vSWComps.size() > 1 ){
				vSWComps = filterMatchingSWComponents(vSWComps, "oid", oid);
			}
			if (_debugOn){
				SWDLLog.log("SWDepot: After oid filtering: " + vSWComps.size());
			}
			if (vSWComps.size() > 1){
				vSWComps = filterMatchingSWComponents(vSWComps, "version", version);
			}
			if (_debugOn){
				SWDLLog.log("SWDepot: After version filtering: " + vSWComps.size());
			}
			if (vSWComps.size() > 1){
				vSWComps = filterMatchingSWComponents(vSWComps, "slkVersion", slkVersion);
			}
			if (_debugOn){
				SWDLLog.log("SWDepot: After slk filtering: " + vSWComps.size());
			}
			if (vSWComps.size() > 1 ){
				return (SWComponent)vSWComps.elementAt(0);
			}
			else if (vSWComps.size() == 1){
				return (SWComponent)vSWComps.elementAt(0);
			}
			else if (vSWComps.size() == 0){
				return null;
			}
		}
		return null;				
	}
	
	public SWComponent getSWComponent(SWComponent swcompOriginal){
		return getSWComponent(swcompOriginal, 3);
	}
	
	/*
	 * 	This method returns a vector containing the filesets from "swcs" that have a matching field,
	 * 	"fieldVal". The exact field to look for is indicated in the "field" parameter.
	 */
	private Vector<SWComponent> filterMatchingSWComponents(Vector swcs, String field, String fieldVal){
		Enumeration e;
		Vector v = new Vector();
		SWComponent swc;
		e = swcs.elements();
		while (e.hasMoreElements()){
			swc = (SWComponent)e.nextElement();
			if ((field.equals("oid") && swc.oidMatches(fieldVal)) ||
				(field.equals("version") && swc.versionMatches(fieldVal)) ||
				(field.equals("slkVersion") && swc.slkVersionMatches(fieldVal))){
				v.addElement(swc);
			}
		}		
		return v;
	}
	
	/**
	 * Returns the first label match in group order. With skipInvalid set, the "Invalid Oid" group
	 * and components whose version is "Invalid Version" are passed over.
	 */
	public  SWComponent getSWComponent(String label, int swcFilter, boolean skipInvalid){
		if (label == null){
			return null;
		}
		else{
			Enumeration groups = _swcomponentgroups.elements();
			Enumeration swcomps;
			SWComponentGroup group;
			SWComponent scomp;
			while (groups.hasMoreElements()){
				group = (SWComponentGroup)groups.nextElement();
				if (skipInvalid){
					if (group.matches("Invalid Oid")){
						continue;
					}
				}
				swcomps = group.getSWComponents(swcFilter).elements();
				while (swcomps.hasMoreElements()){
					scomp = (SWComponent)swcomps.nextElement();
					if (skipInvalid){
						if (scomp.versionMatches("Invalid Version")){
							continue;
						}
					}
					if (scomp.labelMatches(label)){
						return scomp;
					}
				}
			}
		}
		return null;
	}
	public SWComponent getSWComponent(String label){
		return getSWComponent(label, 3, true);
	}
	/**
	 * Looks up with filter 0 and skips invalid entries, so a component in the "Invalid Oid" group
	 * cannot be removed by label.
	 */
	public void removeElement(String label) throws Exception{
		SWComponent swcomp;
		try{
			swcomp = getSWComponent(label, 0, true);
			if (swcomp == null){
				String m = "Error, cannot find fileset component with Label " + label + 
					"\nin the Software Depot configuration file.";
				SWDLLog.logError(m);
				throw new Exception(m);
			}
			else{
				removeFromStorage(swcomp);
			}
		}
		catch (Exception e){
			throw e;
		}
	}
	/**
	 * A null OID is mapped to "Invalid Oid" so the component is looked up in the group where
	 * addToStorage put it. If no group matches, getSWComponents returns null, and the resulting
	 * exception becomes the "does not exist" message. A group emptied by this stays in the list.
	 */
	private void removeFromStorage(SWComponent sc) throws Exception{
	Vector vSWComps;
	String oid = sc.getNmaVerTableOID();
	if (oid == null){
		oid = "Invalid Oid";
	}
		try{
			vSWComps = getSWComponents(oid, 0);
			vSWComps.remove(sc);
		}
		catch(Exception e){
			String errm = "Could not remove. The requested fileset component " + 
				"\ndoes not exist in the Software Depot configuration file.";
			SWDLLog.logError(errm);
			throw new Exception(errm);
		}
	}
	
	/**
	 * First resolves the stored instance through the label, OID, version and SLK match, so callers
	 * may pass a separate object that describes the same fileset.
	 */
	public void removeElement(SWComponent swc) throws Exception
	{
		try {
			SWComponent st = getSWComponent(swc, 0);
			if (st == null){
				String errm = Util.addNewLine(
					"Error, cannot find fileset with Label: " + 
					swc.getNmaVerComponentName());
				SWDLLog.logError(errm);
				throw new Exception(errm);
			}
			else{
				removeFromStorage(st);
			}
		}
		catch(Exception e){
			throw e;
		}

	}
	/*
	 * 	This method assumes that the path exists and is a directory
	 */
	public void setSWDepotPath(String absolutePath){
		m_strPath = Util.cleanPath(absolutePath);
	}
	/**
	 * A null OID is replaced on the component itself with "Invalid Oid" before grouping. A
	 * component with a known OID is added to that group. Otherwise a new group is inserted before
	 * the first group that compares above it, so equal keys go after existing ones. For example,
	 * with groups A and C, a new B is inserted at position 1.
	 */
	protected void addToStorage(SWComponent swc)
	{
		if (swc == null){
			return;
		}
		if (_debugOn)
		{
			SWDLLog.log("SWDepot addToStorage: Adding element to storage");
		}
		swc.setSWDepot(this);		// sets the internal reference back to this depot
		if (swc.getNmaVerTableOID() == null)
		{
			swc.setNmaVerTableOID("Invalid Oid");
		}
		if (_debugOn)
		{
			SWDLLog.log("SWDepot: addToStorage: Depot size: " + _swcomponentgroups.size());
		}
		Enumeration groups = _swcomponentgroups.elements();
		while (groups.hasMoreElements())
		{
			// compare each group with the oid of the new component

			SWComponentGroup group = (SWComponentGroup)groups.nextElement();
			if (_debugOn)
			{
				SWDLLog.log("SWDepot.addElement(), comparing with swgroup number: " + 
					group.getNmaVerTableOID());
			}
			if(group.matches(swc.getNmaVerTableOID())==true)
			{
				if (_debugOn)
				{
					SWDLLog.log("SWDepot.addElement(), got a match adding comp to group");
				}
				// found a match
				group.addElement(swc);
				if (_debugOn)				
				{
					try {
						SWDLLog.log(printFmt("----", MASK_ALL));
					}
					catch (Exception e) {}	//catch dummy
				}
				return;
			}
		}	
		if (_debugOn)
		{
			SWDLLog.log(" SWDepot.addElement(), creating new SWComponentGroup");
		}
		// the element was nowhere to be found
		// create a new swcomponent group and add it
		SWComponentGroup group = new SWComponentGroup(swc);
		
		// the component insertion has keep the swcomponentgroups sorted in increasing order
		int insertPos;
		for (insertPos = 0; insertPos < _swcomponentgroups.size(); insertPos++)
		{
			if(group.compareTo(_swcomponentgroups.elementAt(insertPos).getNmaVerTableOID())>=0)
			{
				continue;
			}
			break;
		}
		if (_debugOn)		
		{
			SWDLLog.log(" SWDepot.addElement(), inserting SWComponentGroup at position : " + insertPos);
		}
		_swcomponentgroups.insertElementAt(group, insertPos);
		if (_debugOn)
		{
			SWDLLog.log(" contents of SWDepot after adding new SWComponentGroup :");
			try {
				SWDLLog.log(printFmt("----", MASK_ALL));
			}
			catch (Exception e) {} //catch dummy
		}
		if (_debugOn)
		{
			SWDLLog.log("SWDepot addToStorage: Printed contents of the depot from addtostorage()");
		}
	}
	
	public boolean isRemoteDepot(){
		return this.m_strRemoteDepotFlag;
	}
	
	/**
	 * Remote depot entries first hold only a label and a path. Each entry with a path is filled
	 * from its fileset, then has its path and label restored, because the update may overwrite
	 * them. Entries flagged "Invalid Oid" or "Invalid Version" are taken out of their group and
	 * re-added after the scan. addToStorage can insert a group, so it must not run while the group
	 * list is being enumerated. A failure on one entry is logged and the loop goes on.
	 */
	private void updateSWComponents() throws Exception{
		Vector vInvalidSWDLComponents = new Vector();
		clearFilesetErrors();
		Enumeration groups = _swcomponentgroups.elements();

		while (groups.hasMoreElements()){
			SWComponentGroup group = (SWComponentGroup)groups.nextElement();
			Iterator swcomps = group.getSWComponents(0).iterator();
			while (swcomps.hasNext()){
				SWComponent swdlLabelOnly = (SWComponent)swcomps.next();		//a fileset with just a label and path information
				new SWComponent();
				
				String path = swdlLabelOnly.getSWDLDepotPath();
				String traceName = swdlLabelOnly.getNmaVerComponentName();
				String traceOID = swdlLabelOnly.getNmaVerTableOID();
				String traceVersion = swdlLabelOnly.getNmaVersionString();
				
				if (path == null){
					continue;
				}
				try{
					swdlLabelOnly.updateFilesetInfo();
					setFilesetErrors(swdlLabelOnly.getParserError());
					swdlLabelOnly.setSWDLDepotPath(path);
					swdlLabelOnly.setNmaVerComponentName(traceName);
					if (traceOID == "Invalid Oid" || 
						traceVersion == "Invalid Version"){
						vInvalidSWDLComponents.addElement(swdlLabelOnly);
						swcomps.remove();				//so our groups only contains valid components
					}
				}
				catch (Exception e){
					SWDLLog.logError("SWDepot: UpdateSWComponents: " + e.getMessage());
				}
				
			}
		}
		//	so we do not get an error "concurrent modification exception"
		Iterator swcInvalid = vInvalidSWDLComponents.iterator();
		while (swcInvalid.hasNext()){
			SWComponent inv = (SWComponent)swcInvalid.next();
			addToStorage(inv);
		}
	}
	
	/**
	 * Returns null both when no group matches the OID and when none of the group's components is
	 * valid, never an empty vector.
	 */
	public Vector<SWComponent> getValidSWComponents(String oid){
		SWComponent swdl;
		Vector<SWComponent> v = new Vector<SWComponent>();
		Vector vSWDL = getSWComponents(oid);
		if (vSWDL == null){
			return null;
		}
		else{
			Enumeration e = vSWDL.elements();
			while (e.hasMoreElements()){
				swdl = (SWComponent)e.nextElement();
				if (swdl.isValid()){
					v.addElement(swdl);
				}
			}
		}
		if (v.size() == 0){
			v = null;
		}
		return v;
	}

	/** This method validate if the SWDepot is an astro SWDepot.
	 * 
	 * Method will return true if any SwVersion Information has an Astro Discriminator.
	 * If Only Dimetra records are present, then it will return FALSE (its not a Astro depot).
	 * Otherwise it returns true.
	 */

	public boolean isAstroSWDepot() throws Exception {
		SWComponentGroup swcomponentgroup;
		boolean dimetra = false;
		boolean other = false;
		for (Enumeration e = this._swcomponentgroups.elements(); e.hasMoreElements();) {
			swcomponentgroup = (SWComponentGroup)e.nextElement();
			if (swcomponentgroup.isAstro()) {
				return true;
			}
			else if (swcomponentgroup.isDimetra()) {
				dimetra = true;
			}
			else {
				other = true;
			}
		}
		if (dimetra && !other) {
			String msg = "Depot Configuration File contains \n" +
			             "Dimetra devices.";
			SWDLLog.logError(msg);
			SwdlLogger.error(FILE, msg);
			return false;
		}
		return true;
	}
	
	public FTPUserListSecuritySource getFTPServerLoginInfoSource(){
		return _FTPsource;
	}
	
	/**
	 * The "Invalid Oid" group and "Invalid Version" entries are left out, so a depot holding only
	 * those counts as empty.
	 */
	public boolean isEmpty(){
		if (getSWComponents(0, true).size() == 0){
			return true;
		}
		return false;
	}
	public void setConfigFileAbsolutePath(String absPath){
		m_strDepotConfigFileAbsPath = absPath; 
	}
	public String getConfigFileAbsolutePath(){
		return m_strDepotConfigFileAbsPath;
	}
	
	/**
	 * Returns the first unused name, starting at 1. For example, if cfg.backup1 exists,
	 * cfg.backup2 is returned.
	 */
	private File findTempFile(String absPath){
		File f;
		int i = 0;
		do{
			i++;
			f = new File(absPath + ".backup" + i);
		}while(f.exists());
		return f;
	}
}
