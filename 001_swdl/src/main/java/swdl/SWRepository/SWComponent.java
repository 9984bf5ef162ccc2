package swdl.SWRepository;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import swdl.Parser.SWComponentParser;
import swdl.SystemComponents.DeviceType;
import swdl.Util.ApplParams;
import swdl.Util.OIDStorage;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlLogger;
import swdl.Util.Util;

/**
 * Base class for the Software component objects.
 */
public class SWComponent 
	{	
	/**
	 * Holds the message from the last validatePathLength call; it is null when that path passed.
	 */
	private String m_strOutOfBoundsPathError = null;
	
	// ********************** Print filter masks *********************
	public static final int MASK_COMPNAME = 0x01;
	/**
	 * Each mask is one bit, so a printFmt filter can combine them with |.
	 */
	public static final int MASK_OID = 0x02;
	public static final int MASK_VERSION = 0x04;
	public static final int MASK_INFO = 0x08;
	public static final int MASK_DEPOTPATH = 0x10;
	public static final int MASK_ABSDEPOTPATH = 0x20;
	public static final int MASK_TFTPDEPOTPATH = 0x40;
	public static final int MASK_FILESETID= 0x80;
	public static final int MASK_XFERTOTALUNITS= 0x100;
	public static final int MASK_REQDBCONV = 0x200;	
	public static final int MASK_DBCONVPATH = 0x400;
	public static final int MASK_DBVERSION = 0x800;
	/**
	 * MASK_ONELINE takes priority in printFmt. When it is set, every other bit is ignored and one
	 * tab-separated summary line is printed.
	 */
	public static final int MASK_ONELINE = 0x1000;
	public static final int MASK_SLKDEPOTPATH = 0x2000;
	
	/**
	 * This is the minimal printout: name, OID, version, info and relative depot path.
	 */
	public static final int MASK_MANDATORY = ( 	MASK_COMPNAME | MASK_OID | 
														MASK_VERSION | MASK_INFO | MASK_DEPOTPATH);
	
	/**
	 * MASK_ALL leaves out MASK_ONELINE, so the multi-line layout is kept, and it also leaves out
	 * MASK_SLKDEPOTPATH.
	 */
	public static final int MASK_ALL = ( 	MASK_COMPNAME | MASK_OID | 
															MASK_VERSION | MASK_INFO | MASK_DEPOTPATH |
															MASK_ABSDEPOTPATH | MASK_TFTPDEPOTPATH | MASK_FILESETID | MASK_XFERTOTALUNITS |
															MASK_REQDBCONV | MASK_DBCONVPATH | MASK_DBVERSION);
	
	// Summit hardware id
	public static final int SUMMIT_HARDWARE_ID = 8;
	
	// For SLK version. If SWComponent(.swdl) has no associated SLK Component(s) 
	public static final String EMPTY_SLK_DEPOTPATH = ApplParams.instance().getEmptySLKDepotPath(); 
	
	public static final String NO_SLK_ASSOCIATION_STRING = "None associated";
	public static final String ERROR = "Error. See details";
	public static final String VALIDATED = "Validated - No Errors.";
	public static final String NO_INFO = "No information available.";
	public static final String NO_LABEL = "None";

	/**
	 * Integer.MIN_VALUE marks an integer field that the parser never filled in.
	 * validateFilesetParameters tests for this value to report missing parameters.
	 */
	public static final int DEFAULT_INT_VALUE = Integer.MIN_VALUE;
	
	/** Vector of column names for a basic SWDL Component. */
	private static String [] _basicColumnNames = new String[] {"Label", "Version", "DeviceType"};
	
	/** Vector of column names for a detail SWDL Component (includes SLK info). */
	private static String [] _detailedColumnNames = new String[] { "Label", "Version", "DeviceType",
																 "SLK version"};	
	// store the device type
	private DeviceType _deviceType = null;
	
	// The hardware ID is a field in the fileset configuration file for the Summit Global Equipment project
	protected String _hardwareID = null;
	
	// The application ID is a field in the fileset configuration file for the Summit Global Equipment project
	protected String _applicationID = null;
	
	/** Validation levels. */
	public static final int NO_VALIDATION = 0;
	/**
	 * The value 2 is unused. validate(int) treats any level other than 0 or 1 like the high level,
	 * and runs the parameter checks only for exactly 3.
	 */
	public static final int LOW_VALIDATION = 1;
	public static final int HIGH_VALIDATION = 3;
	
	// Transfer operation values
	public static final int s_iTransferSingle = 1;
	/**
	 * setOpType accepts only the range from s_iTransferSingle to s_iTransfer, inclusive.
	 */
	public static final int s_iTransfer = 2;	
	
	/** Debug flag */
	protected static boolean _debugOn = ApplParams.instance().checkDebugFlag(1024);

	/**
		Set that the relative path is valid.
	*/
	protected boolean _localPathValid = false;
	
	/**
		Set that the DB converter tool path is valid.
	*/
	protected boolean _localToolPathValid = false;
	
	protected String _OID = null;	
	protected String _Version = null;
	protected String _ComponentName = NO_LABEL;
	protected String _depotPath = null;
	protected Integer _checksum = null;
	protected SWDepot m_depot = null;	
	
	protected String _info = NO_INFO;
	protected String _validationInfo = VALIDATED;
	protected String _parserError = null;
	
	// Display name of the device this component belongs to
	protected String _deviceDisplayName = null;
		
	/*
	    Defines type of object that represents
	    this instance of SWComponent {swdlcfg | slkcfg}
	 */
	protected String _componentType = SWDLCFG; // default type is SWDL
	
	/*
	 * SLK information, only meaningful if _componentType is SWDL.
	 */
	protected String _slkDepotPath = EMPTY_SLK_DEPOTPATH;
	/**
	 * While this still equals NO_SLK_ASSOCIATION_STRING and an SLK path is set,
	 * getSLKVersionString reads the version from the SLK file.
	 */
	protected String _slkVersion = NO_SLK_ASSOCIATION_STRING;
	
	// Is the component valid?
	protected boolean _componentIsValid = true;
	
	protected String _localAbsolutePath = null;
	
	// Transfer state: single firmware transfer or transfer
	protected int m_iOperationType = s_iTransfer; 
	
	// suffix of an slk configuration file
	protected String slkSuffix = ApplParams.instance().getSLKDirectory() + File.separatorChar +
		ApplParams.instance().getSLKConfigFileName(); 
	// suffix of an swdl configuration file
	protected String swdlSuffix = ApplParams.instance().getSWDLDirectory() + File.separatorChar +		
		ApplParams.instance().getSWDLConfigFileName();
	protected String _filesetId = null;
	protected long _xferTotalUnits = Integer.MIN_VALUE;
	protected boolean _requiresDbConversion = false;
	protected String _dbConvToolPath = null;

	protected String _DBVersion = null;

	protected Vector _prerequisites = new Vector();
	protected Vector _corequisites = new Vector();
	protected Vector _exrequisites = new Vector();

	/**
	 * These three fields use the Integer.MIN_VALUE "not set" sentinel, which
	 * validateFilesetParameters checks.
	 */
	protected int _fileSetType = Integer.MIN_VALUE;
	protected String _proxyAgentOID = null;
	protected int _verIndex = Integer.MIN_VALUE;
	protected int _locationID = Integer.MIN_VALUE;
	
	// values for the download direction
	public static int PULL_FROM_DEPOT = Integer.valueOf("1"); 
	/**
	 * These two values are static but not final, so any code can reassign them.
	 */
	public static int PUSH_TO_DEPOT = Integer.valueOf("2");
	/**
	 * The default is PULL_FROM_DEPOT rather than the MIN_VALUE sentinel, so the XferDirection
	 * check in validateFilesetParameters only fires if the value is set to MIN_VALUE explicitly.
	 */
	protected int _xferDirection = PULL_FROM_DEPOT;

	protected int _filesetIndex = Integer.MIN_VALUE;
		
	// constants for component type
	public static final String SWDLCFG = "swdlcfg";
	public static final String SLKCFG = "slkcfg";
	/**
	     Creates a new instance of SWComponent. 
	*/
	public SWComponent(SWDepot depot) 
		{
		// A null depot is allowed and only logged. Later path methods handle null, but validate()
		// and getDbConvToolLocalAbsolutePath dereference it.
		m_depot = depot;	
		// should only be null when creating an SLK Component which is, itself, associated with this SWDL component
		if (m_depot == null)
			{
			SWDLLog.logError(this,"SWComponent(): " + _ComponentName + " " + _Version + " SWDepot passed to constructor is null.");
			}
		
		if (_debugOn)  SWDLLog.log(this, "Created an empty SWComponent instance() ");
		}
	
	
	/**
	     Creates a new instance of SWComponent with a
	     new empty depot.
	*/
	public SWComponent() 
		{
		// This constructor always gives the component a non-null depot.
		m_depot = new SWDepot();
		
		if (_debugOn)  SWDLLog.log(" created an empty SWComponent instance() ");
		}
	
	/**
	 * Get absolute path to software component's configuration file, 
	 * depending on protocol (Ftp or FTPLog)
	 * @return The absolute path where to find the software component's configuration file
	 */
	public String getAbsoluteConfigFilePath() 
		{
		String fullPath = null;
		
		String localPath = _depotPath;
		
		if (_debugOn) SWDLLog.log("SWComponent: getAbsoluteConfigFilePath: Getting absolute config filepath");
		
		// always use the getLocalAbsolutePath method first to ensure we have
		// an FTP login directory
		String absPath = getLocalAbsolutePath();
		// When neither a parent directory nor a relative depot path is known, there is no config
		// file path.
		if (absPath == null)
			return null;
		
		if (isSlkType()) {
			// add slk configuration file name
			fullPath = absPath + File.separatorChar +  slkSuffix;
		} else {
			if (_debugOn) SWDLLog.log("SWComponent: getAbsoluteConfigFilePath: component is of swdl type");
			// Only a component with a device type, or one in a remote depot, points at a directory
			// that contains the config file. Otherwise the absolute path is already the config
			// file itself.
			if (isAstro() || (m_depot != null && m_depot.isRemoteDepot())) {
				// add configuration file name
				fullPath = absPath + File.separatorChar +  swdlSuffix;
			} else 
				fullPath = absPath;
		}
		
		return fullPath;
	}

	
	/**
	 * Get absolute path to software component's slk configuration file (if any).
	 * @return The absolute path where to find the software component's slk configuration file
	 */
	public String getAbsoluteSLKConfigFilePath()
		{
		String depotPath = getSLKAbsolutePath(); // may be remote or local
		if (depotPath == null)
			return null;
		
		return depotPath + File.separatorChar + slkSuffix;
		}

	
	/**
	 * Checks the length of the depot path and that the configuration
	 * file exists and can be read.  This method sets the
	 * _localPathValid flag to true on success so
	 * isPathValid() can get validity info.
	 */
	public void validatePath() 
		{		
		_localAbsolutePath = getAbsoluteConfigFilePath();
		
		// The length check runs on the relative depot path before the absolute path is checked. A
		// null relative path fails here with the "Length is 0" message.
		if (isPathLengthOutOfBounds(getSWDLDepotPath()))
			{
			String sInfo =  Util.addNewLine("Depotpath invalid: " + getPathLengthError());
			
			SWDLLog.logError(sInfo);
	
			setSWComponentInvalid(sInfo);
			return;
			}
		
		//check that the path is not null
		if (_localAbsolutePath == null)
			{	// error if null
			String sInfo =  Util.addNewLine("Error: Please specify a path for this software fileset configuration file.");
			
			SWDLLog.logError("SWDepot: validatePath: " + sInfo);
		
			setSWComponentInvalid(sInfo);
			return;
			}
		
		File file = new File(_localAbsolutePath);
		if (file.exists())
			{
			if (file.canRead())
				{
				// This is the only place that sets _localPathValid to true. validate(int) resets
				// it to false before calling this method.
				_localPathValid = true;
				
				if (_debugOn)  SWDLLog.log("SWComponent: validatePath(): The absolute path of this software fileset configuration file is " + _localAbsolutePath + ".");
				}
			else
				{
				String sInfo = Util.addNewLine("Cannot software fileset configuration file at " + _localAbsolutePath);
				setSWComponentInvalid(sInfo);
				SWDLLog.logError(this,"validatePath(): " + _ComponentName + " " + _Version + " Cannot read file: " + _localAbsolutePath);			
				}  
			}
		else
			{
			String sInfo = Util.addNewLine("Software fileset configuration file does not exist at " +_localAbsolutePath);
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(this,"validatePath(): " + _ComponentName + " " + _Version + " File does not exist: " + _localAbsolutePath);
			}
		
		if (_debugOn)  SWDLLog.log(this, "validatePath(): " + _ComponentName + " " + _Version + " absPath: " + _localAbsolutePath + SWDLLog.LINESEP + "_localPathValid: " + _localPathValid);
		}


	/**
	 * Checks that the DB converter tool exists, is a normal file
	 * and can be read.  This method sets the _localToolPathValid
	 * flag to true on success so isToolPathValid() can get validity info.
	 */
	public void validateToolPath() 
		{		
		// This method needs a non-null depot and tool path. The path is built as the depot root
		// plus the tool path.
		File file = new File(getDbConvToolLocalAbsolutePath());
		if (file.exists())
			{
			if (file.isFile())
				{
				if (file.canRead())
					{
					_localToolPathValid = true;
					}
				else
					{
					SWDLLog.logError(this,"validateToolPath(): " + _ComponentName + " " + _Version + " Cannot read convTool file: " + getDbConvToolLocalAbsolutePath());			
					}  
				}
			else
				{
				SWDLLog.logError(this,"validateToolPath(): " + _ComponentName + " " + _Version + " ConvTool isn't a 'normal' file: " + getDbConvToolLocalAbsolutePath());			
				}  
			}
		else
			{
			SWDLLog.logError(this,"validateToolPath(): " + _ComponentName + " " + _Version + " ConvTool file does not exist: " + getDbConvToolLocalAbsolutePath());			
			}
				
		if (_debugOn)  SWDLLog.log(this, "validateToolPath(): " + _ComponentName + " " + _Version + " absToolPath: " + getDbConvToolLocalAbsolutePath() + SWDLLog.LINESEP + "_localToolPathValid: " + _localToolPathValid);
		}


	/**
		Checks to see if the path is valid, a valid path
		points to an existing file that is part of the
		depot at the moment.  validate must be called before
		calling this method.

		@return true if the absolute path of the component is valid, false otherwise.
	*/
	public boolean isPathValid()
		{
		return(_localPathValid);
		}

	
	/**
		Checks to see if the tool path is valid, a valid path
		points to an existing file that is part of the
		depot at the moment.  validateToolPath must be called before
		calling this method.

		@return true if the tool path of the component is valid, false otherwise.
	*/
	public boolean isToolPathValid()
		{
		return(_localToolPathValid);
		}

	
	/**
		Prints this SWComponent into a string, line by line.

		@param sSpacesAlignment The leading spaces used to format each line.
		@param filter Export only those properties which bits are set in the filter.
					\n bit: 0x1 -- compname
					\n bit: 0x2 -- oid
					\n bit: 0x4 -- version
					\n bit: 0x8 -- info
					\n bit: 0x10 -- depotpath
		@return The printout of this SWComponent.
	*/
	public String printFmt(String sSpacesAlignment, int filter)
		{
		StringBuffer sb = new StringBuffer();
				
		// In one-line mode the DB-converter validity is printed only when a tool path is set.
		if ((filter & MASK_ONELINE) != 0)
			{
			sb.append(sSpacesAlignment);
			sb.append(_ComponentName);
			sb.append("\t");
			sb.append(_OID);
			sb.append("\t");
			sb.append(_Version);
			sb.append("\t");
			sb.append("DB ver:\t");
			sb.append(_DBVersion);
			sb.append("\t");
			if (_localPathValid)
				{
				sb.append("localPath valid\t");
				}
			else
				{
				sb.append("localPath NOT valid\t");
				}
			if (_dbConvToolPath != null)
				{
				if (_localToolPathValid)
					{
					sb.append("ConvToolPath valid");
					}
				else
					{
					sb.append("ConvToolPath NOT valid");
					}
				}
			sb.append(SWDLLog.LINESEP);
			}
		else
			{
			if ((filter & MASK_COMPNAME) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("ComponentName:\t");
				sb.append(_ComponentName);
				sb.append(SWDLLog.LINESEP);
				}

			if ((filter & MASK_OID) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("OID:\t");
				sb.append(_OID);
				sb.append(SWDLLog.LINESEP);
				}
	
			if ((filter & MASK_VERSION) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("Version:\t");
				sb.append(_Version);
				sb.append(SWDLLog.LINESEP);
				}

			if ((filter & MASK_INFO) != 0)
				{				
				// This loop splits _info into lines and keeps each line separator inside its
				// chunk. The first chunk gets the "Info:" label and later chunks get an aligned
				// blank label. For example, "a" + LINESEP + "b" prints "Info:\ta", a line break,
				// and then "     \tb".
				int i, j;
				int k = 0;
				while(k < _info.length())
					{
					i = _info.indexOf(SWDLLog.LINESEP, k);
					if (i == -1)
						{
						j = _info.length();
						}
					else
						{
						j = i + SWDLLog.LINESEP.length();					
						}
					if (k == 0)
						{
						sb.append(sSpacesAlignment + "Info:\t");
						}
					else
						{
						sb.append(sSpacesAlignment + "     \t");						
						}
					sb.append(_info.substring(k, j));
					// Advancing k to just past the separator guarantees the loop ends. If no
					// separator is found, j becomes the string length.
					k = j;
					}
				sb.append(SWDLLog.LINESEP);
				}

			if ((filter & MASK_DEPOTPATH) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("DepotPath:\t");
				sb.append(_depotPath);
				sb.append(SWDLLog.LINESEP);
				}

			if ((filter & MASK_SLKDEPOTPATH) != 0)
				{
				sb.append(sSpacesAlignment);
				// This uses the same "DepotPath:" label as the SWDL path, so only the position of
				// the line tells the two apart.
				sb.append("DepotPath:\t");
				sb.append(_slkDepotPath);
				sb.append(SWDLLog.LINESEP);
				}
			
			if ((filter & MASK_ABSDEPOTPATH) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("Absolute DepotPath:\t");
				
				sb.append(getLocalAbsolutePath());
				sb.append("\t");
				if (_localPathValid)
					{
					sb.append("localPath valid");
					}
				else
					{
					sb.append("localPath NOT valid");
					}
				sb.append(SWDLLog.LINESEP);
				}

			if ((filter & MASK_TFTPDEPOTPATH) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("TFTPDepotPath:\t");

				sb.append(getTFTPPath());
				sb.append(SWDLLog.LINESEP);
				}

			if ((filter & MASK_FILESETID) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("FilesetID:\t");

				sb.append(_filesetId);
				sb.append(SWDLLog.LINESEP);
				}

			if ((filter & MASK_XFERTOTALUNITS) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("XferTotalUnits:\t");

				sb.append(_xferTotalUnits);
				sb.append(SWDLLog.LINESEP);
				}
			
			if ((filter & MASK_REQDBCONV) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("Requires DB Converter:\t");

				sb.append(_requiresDbConversion);
				sb.append(SWDLLog.LINESEP);
				}

			if ((filter & MASK_DBVERSION) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("DB Version:\t");

				sb.append(_DBVersion);
				sb.append(SWDLLog.LINESEP);
				}

			if ((filter & MASK_DBCONVPATH) != 0)
				{
				sb.append(sSpacesAlignment);
				sb.append("DB Converter path:\t");

				sb.append(_dbConvToolPath);
				sb.append("\tConvToolValid:\t");
				sb.append(_localToolPathValid);
				
				sb.append(SWDLLog.LINESEP);
				}

			}
		
		return sb.toString();
		}
	
	/**
		Set the path to this component on the relative depot
		tree.

		@param relativeDepotPath The new relative depot path to the component

	*/
	public void setSWDLDepotPath(String relativeDepotPath)
		{		
		int maximumDepotPathLength = ApplParams.instance().getMaximumDepotPathLength();
		
		// An over-long path is only logged and is still stored. The length is rejected later by
		// validatePath.
		if (relativeDepotPath.length() > maximumDepotPathLength) 
			{
			SWDLLog.logError("Error: depotpath length: " + relativeDepotPath.length() + " is greater than maximum required length: " + maximumDepotPathLength + "."); 
			}
		
		// store relative path with 'File.separator' as path separator
		_depotPath = relativeDepotPath.replace('\\',File.separatorChar).replace('/', File.separatorChar);
		}
	
	/**
		Get the relative path to the component.

		@return The path to the relative component
	*/
	public String getSWDLDepotPath()
		{
		return(_depotPath);
		}

	/**
		Set the checksum to this file.

		@param checksum The new checksum 
	*/
	public void setChecksum(Integer checksum)
		{		
		_checksum = checksum;		
		}
	
	/**
		Get the checksum .

		@return The checksum of file
	*/
	public Integer getChecksum()
		{		
		return(_checksum);
		}

	/**
		@return The absolute path to the component, or null if it cannot be built
	*/
	public String getLocalAbsolutePath()
		{
		// There are three outcomes. With a parent and a relative path, they are joined. With only
		// a relative path, it is used on its own. Without a relative path, the result is null.
		boolean bParentDir = true;
		boolean bRelativeDepotPath = true;

		String parentDirectory = getParentDirectory();
		
		if (_debugOn) SWDLLog.log("SWComponent: getLocalAbsolutePath: Parent directory is " + parentDirectory);

		if (parentDirectory == null)
			{
			bParentDir = false;
			bRelativeDepotPath = true;
			}

		// A null depot path overrides the parent check, so the result is null even when the parent
		// is also null.
		if (_depotPath == null)
			{			
			bParentDir = true;
			bRelativeDepotPath = false;
			}
		
		if (bParentDir && bRelativeDepotPath)
			{
			// An empty relative path resolves to the parent directory itself.
			if (_depotPath.equals("")) // no component so we're fine.
				return (Util.cleanPath(parentDirectory));
			
			return(Util.cleanPath(parentDirectory) + File.separatorChar + Util.cleanPath(_depotPath));
			}
		
		else if (!bParentDir && bRelativeDepotPath)
			{
			return(Util.cleanPath(_depotPath));
			}
		else	// no relative depot path
			return(null);
		}	
		

	/**
		Get the absolute path to the SLK component associated to this one. Depends on FTP login directory.

		@return The path to the SLK component associated to this SWDL component, may be null.
	*/
	public String getSLKAbsolutePath()
		{		
		// A null SLK path is replaced by the empty-SLK default before the path is built.
		if (_slkDepotPath == null)
			_slkDepotPath = EMPTY_SLK_DEPOTPATH;
		
		// Check if SD database is local, if it is, the slk absolute path depends on the ftp login directory.
		if (m_depot != null && m_depot.isRemoteDepot() == false)
			{
			// Get the FTP server login directory
			FTPServerLoginDir d = new FTPServerLoginDir(m_depot.getFTPServerLoginInfoSource());		
			String ftpLoginDir = d.getFTPServerLoginDirectory(FTPServerLoginDir.SLK);
			
			if (ftpLoginDir == null)
				return null;

			return Util.cleanPath(ftpLoginDir)+File.separatorChar+Util.cleanPath(_slkDepotPath);
			}	

		//FtpLog branch: need relative slk path of this component's depot 
		else if (m_depot != null && m_depot.isRemoteDepot()) {
			String rootPath = m_depot.getSWDepotPath();
			if (rootPath != null)			
				return Util.cleanPath(rootPath) + File.separatorChar + Util.cleanPath(_slkDepotPath);
			else 
				return null;
		} 
		
		// With no depot, no SLK path can be built.
		return null;
		}
	
	/**
	 * @return Path to the DB converter tool, relative to the software depot root.
	 */
	public String getDbConvToolLocalAbsolutePath(){
		String myPath = m_depot.getSWDepotPath();
		String returnString;
		
		returnString = myPath + File.separator + _dbConvToolPath;

		return(returnString);
	}

	/**
	 * return absolute path
	 * 
	 * @return the local absolute path of this component
	 */
	public String getTFTPPath()
		{
		return getLocalAbsolutePath();
		}

	/**
		Set the OID for this nmaVerTable
		
		@param oid the oid of the app for the NMA verTable
	*/
	public void setNmaVerTableOID(String oid)
		{
		_OID = oid;
		}

	
	/**
		Get the oid of the component; if not set, take it from the device type.
	 	
		@return the oid of this nmaVerTable
	*/
	public String getNmaVerTableOID()
		{
		// This fills _OID lazily from the device type that matches the display name. After that,
		// getDeviceType looks the type up by OID instead of by name.
		if ((_OID == null) && (_deviceDisplayName != null))
			{
			DeviceType devType = getDeviceType();
			if (devType != null)
				{
				_OID = devType.getOid();
				}
			}		
		return(_OID);
		}
	
	/**
	 	Set the name of the device which this SWComponent belongs to.
	 	
		@param deviceDisplayName the display name of the device
	*/
	public void setDeviceDisplayName(String deviceDisplayName)
		{
		_deviceDisplayName = deviceDisplayName;
		}
	
	/**
	* Get device name.
	*/	
	public String getDeviceDisplayName() {
		return _deviceDisplayName;
	}

	/**
		Set the version string for the NMA verTable Software

		@param newVersion the version of the app for the NMA verTable
	*/
	public void setNmaVersionString(String newVersion)
		{
		_Version = newVersion;
		}

	/**
		Get the version string for the Software

		@return the version of the app for the NMA verTable
	*/
	public String getNmaVersionString()
		{
		return(_Version);
		}

	
	/**
		Set the name of this component.
		Null is ignored.

		@param newName The given component name
	*/
	public void setNmaVerComponentName(String newName)
		{
		// The default NO_LABEL is kept when the name is null.
		if (newName != null)
			_ComponentName = newName;
		}


	/**
		Get the name of this component.

		@return The name of this component
	*/
	public String getNmaVerComponentName()
		{
		return(_ComponentName);
		}

	/**
		Set the info string for the Software
	
		@param newName the new info for the software fileset configuration file
	*/
	public void setInfo(String newName)
		{
		if (newName == null)
			return;
		
		// The first real info replaces the NO_INFO placeholder.
		if (_info.equals(NO_INFO))
			{
			_info = newName;
			}
		else
			{
			// Newer info is put in front of older info. Text already contained in _info is
			// skipped, which also skips any new text that is a substring of existing info.
			if (_info.indexOf(newName) == -1)
				{
				_info = newName + "\n" + _info;
				}
			}		
		}

	
	/**
		Get the info string for the Software

		@return the info string
	*/
	public String getInfo()
		{
		return(_info);
		}
	

	/**
		Set the FilesetID string for the Software

		@param newName the fileset id
	*/
	public void setFilesetId(String newName)
		{
		_filesetId = newName;		
		}

	
	/**
		Get the Fileset ID string for the Software

		@return the fileset id
	*/
	public String getFilesetId()
		{
		return(_filesetId);
		}
	

	public void setXferTotalUnits(long newName)
		{
		_xferTotalUnits = newName;
		}
	
	public long getXferTotalUnits()
		{
		return(_xferTotalUnits);
		}


		
	public void setRequiresDbConversion(boolean newName)
		{
		_requiresDbConversion = newName;
		}
	
	public boolean getRequiresDbConversion()
		{
		return(_requiresDbConversion);
		}	

	/**
	 * This uses the same separator normalisation as setSWDLDepotPath. A null argument throws
	 * NullPointerException.
	 */
	public void setDbConvToolPath(String newName)
		{
		// store path with 'File.separator' as path separator
		_dbConvToolPath = newName.replace('\\',File.separatorChar).replace('/', File.separatorChar);
		}
	
	public String getDbConvToolPath()
		{
		return(_dbConvToolPath);
		}	


	/**
		Set the DB version string for the Software
	
		@param newName the new DB version
	*/
	public void setNmaDBVersionString(String newName)
		{
		_DBVersion = newName;
		}
	
	
	/**
		Get the DB version string for the Software nma verTable

		@return the version of the app DB for the NMA verTable
	*/
	public String getNmaDBVersionString()
		{
		return(_DBVersion);
		}


	/**
		Set the prerequisite vector for this SWREP (no-op)
	
		@param newPrqs a new prerequisite vector
	*/
	public void setPrerequisites(Vector newPrqs)
		{
		}

	
	/**
		Set the corequisite vector for this SWREP (no-op)
	
		@param newCors a new corequisite vector
	*/
	public void SetCorequisites(Vector newCors)
		{
		}

	
	/**
		Set the exrequisite vector for this SWREP (no-op)
	
		@param newExrs a new exrequisite vector
	*/
	public void SetExrequisites(Vector newExrs)
		{
		}

	/**
		Get the file size of the current component.

 		@return The size of this file in bytes.  If the file is
 		    invalid, an invalid value of -1 is returned.*/	
	public Long getFileSize()
		{
		// The size comes from the local absolute path. -1 means the file is not there.
		File file = new File(getTFTPPath());
		if (file.exists())
			{
			return (new Long(file.length()));
			}
		else
			{
			SWDLLog.logError(this,"getFileSize(): " + _ComponentName + " " + _Version + " File does not exist: " + getLocalAbsolutePath());

			return (new Long(-1));
			}
		}


	
	public String getProxyAgentOID()
		{
		return _proxyAgentOID;
		}

	public void setProxyAgentOID(String textVal)
		{
		_proxyAgentOID = textVal;
		}


	/**
		Get the direction of this SWRep.
	*/
	public int getXferDirection()
		{
		return(_xferDirection);
		}				
	
	/**
		Set the direction of this SWRep.
	*/
	public void setXferDirection(int direction)
		{
		_xferDirection = direction;
		}				
	
	/**
		Get the fileset index of this SWRep.
	*/
	public int getFilesetIndex()
		{
		return(_filesetIndex);
		}				
	
	/**
		Set the fileset index of this SWRep.
	*/
	public void setFilesetIndex(int newValue)
		{
		_filesetIndex = newValue;
		}				
	
	/**
		Get the Fileset type.
	*/
	public int getFileSetType()
		{
		return(_fileSetType);
		}
	
	public void setFileSetType(int newValue)
		{
		_fileSetType = newValue;
		}
	
	public int getNmaVerIndex()
		{
		return(_verIndex);
		}
	
	public void setNmaVerIndex(int newValue)
		{
		_verIndex = newValue;
		}
	
	public int getLocationID()
		{
		return(_locationID);
		}
	
	public void setLocationID(int newValue)
		{
		_locationID = newValue;
		}
	
	/**
	 * Get device type instance associated with this SWComponent;  result is null if neither OID nor device name is set
	 */
	public DeviceType getDeviceType() {
		// Return the corresponding instance if the OID field is filled
		if (_OID != null){
			// The OID takes priority over the display name. If both are set and disagree, the OID
			// decides.
			return DeviceType.getInstanceByOid(_OID);
		}
		// if only the device name is present, retrieve the device type that
		// matches the 'DisplayName' field
		else if (_deviceDisplayName != null) {
			return DeviceType.getInstanceByDisplayName(_deviceDisplayName);
		}
		
		return null;
		
	}

	/**
	 * Set device type instance
	 */
	private void setDeviceType(DeviceType dt) {
		_deviceType = dt;
	}

	public String getHardwareID() {
		return _hardwareID;
	}
	
	/**
	 * @param hardwareID the hardwareID to set
	 */
	public void setHardwareID(String hardwareID) {
		_hardwareID = hardwareID;
	}

	public String getApplicationID() {
		return _applicationID;
	}
	

	/**
	 * @param applicationID the applicationID to set
	 */
	public void setApplicationID(String applicationID) {
		_applicationID = applicationID;
	}

	public void setTypeSLK() {
		_componentType = SLKCFG;
	}

	public void setTypeSWDL() {
		_componentType = SWDLCFG;
	}

	
	public boolean isSwdlType() {
		// Both type checks return false when _componentType is null, so a null type counts as
		// neither SWDL nor SLK.
		if (_componentType != null && _componentType.equals(SWDLCFG))
			return true;
		return false;
	}

	public boolean isSlkType() {
		if (_componentType != null && _componentType.equals(SLKCFG))
			return true;
		return false;
	}

	public String getSLKDepotPath() {
		return _slkDepotPath;
	}

	public void setSLKDepotPath(String relativeDepotPath) {

		int maximumDepotPathLength = ApplParams.instance()
				.getMaximumDepotPathLength();

		if (relativeDepotPath.length() > maximumDepotPathLength) {
			SWDLLog.logError("Error: SLK depotpath length: "
					+ relativeDepotPath.length()
					+ " is greater than maximum required length: "
					+ maximumDepotPathLength + ".");
		}
		// store relative path with 'File.separator' as path separator
		_slkDepotPath = relativeDepotPath.replace('\\', File.separatorChar)
				.replace('/', File.separatorChar);

	}
	
	public SWDepot getSWDepot() {
		return m_depot;
	}

	public void setSWDepot(SWDepot depot) {
		m_depot = depot;
	}

	/**
	* Reads the SLK version from the associated SLK fileset configuration file
	* the first time it is needed; returns the stored value otherwise.
	*/

	public String getSLKVersionString() {

		// The lookup runs at most once. Failures store ERROR, which also stops the lookup from
		// being tried again on later calls.
		if (_slkVersion.equals(NO_SLK_ASSOCIATION_STRING) && !_slkDepotPath.equalsIgnoreCase(EMPTY_SLK_DEPOTPATH)) {
			String absSlkPath = getAbsoluteSLKConfigFilePath(); // take local slk branch into account
			if (absSlkPath == null) {
				SWDLLog.logError("SLK fileset configuration file cannot be located." +
						"\nPlease check " + ApplParams.instance().getFtpDirInfoFile() + " file.");
				_slkVersion = ERROR;
			}
			else {
				if (new File(absSlkPath).exists()) {
					try {
						// This parses the SLK file into a separate component only to read its
						// version. This component's fields are not changed except _slkVersion.
						SWComponent slkComponent = new SWComponent(absSlkPath);					
						_slkVersion = slkComponent.getNmaVersionString();			
					} catch (Exception e) {
						String sInfo = Util.addNewLine("Parser error for associated SLK fileset configuration file at " + absSlkPath
						,"Details: " + e.getMessage());
						SWDLLog.logError(sInfo);
						_slkVersion = ERROR;
						// Only a parse failure makes the component invalid. A missing or
						// unlocatable SLK file just yields the ERROR version.
						setSWComponentInvalid(sInfo);
					}	
				} else {
					SWDLLog.logError(Util.addNewLine("SLK fileset configuration file does not exist at: " + absSlkPath));
					_slkVersion = ERROR;
				}
			}
		}
		return _slkVersion;
	}
	
	public void setSLKVersionString(String newVersion) {
		_slkVersion = newVersion;
	}

	/**
	 * Get parent directory.
	 * If related depot is remote, parent directory is the FtpLog root directory.
	 * If related depot is local, parent directory is the FTP login directory.
	 * These directories will be used ( along with relative paths depots for the 
	 * corresponding components ) when retrieving absolute paths to depots.
	 */
	private String getParentDirectory() {
		// An empty string, rather than null, makes getLocalAbsolutePath treat the relative depot
		// path as already absolute, through cleanPath("") plus a separator.
		if (m_depot == null) {
			// this is the case when a dummy component is created for slk transfer. 
			// The slk SWComponent has a null reference to the SWDepot because the dummy swdl component's depot
			// is not set yet
			if (_debugOn) SWDLLog.log("SWComponent: Getting parent directory for absolute path, depot reference is null.");						
			return "";
		}
		String parentDirectory = null;		
		String ftpDirectory = null;
		String rootPath = m_depot.getSWDepotPath();
		
		try {
			// 1. depot is remote, parent directory is the FtpLog root directory.
			if (m_depot.isRemoteDepot())
				return rootPath;
	
			// 2. depot is local, parent directory is the FTP login directory.
			// we need the FTPServerLoginDir object to retrieve the FTP login directory.
			FTPServerLoginDir myFtpDirectory = new FTPServerLoginDir(m_depot.getFTPServerLoginInfoSource());
			
			// 3. depending on component type, product group (i.e. device type) needs to be retrieved.
			String deviceGroup = null;
			if (isSlkType()) {
				deviceGroup = FTPServerLoginDir.SLK;					
				
			} else {
				// swdl fileset without device type, return the default swdepot path
				if (getDeviceType() == null) {
					// An SWDL fileset with no device type falls back to the depot root instead of
					// an FTP login directory.
					return rootPath;
				} else {
					deviceGroup = getDeviceType().getFtpLogin(); 
				}
			}
			ftpDirectory = myFtpDirectory.getFTPServerLoginDirectory(deviceGroup);
			
			if (ftpDirectory != null) {
				parentDirectory = ftpDirectory;
			} else {
				String sInfo = "FTPDir Login " + deviceGroup + "is not recognized. " +
								"Returning swdepot root path " + m_depot.getSWDepotPath();
				
				SWDLLog.logError(sInfo);
				parentDirectory = m_depot.getSWDepotPath();
			}		 		
		} catch (Exception e) {
			// Any failure in the lookup gives null. With a depot path set, getLocalAbsolutePath
			// then returns the relative path on its own.
			parentDirectory = null;
		}
		return parentDirectory;
	}
	
	/**
	 * Read swdl fileset component or slk fileset associated to a swdl fileset,
	 * according to component type, and update fileset info from parsed file data
	 * 
	 * @throws Exception component not valid.
	 */
	public void updateFilesetInfo() throws Exception{
		// Parser errors from earlier runs are cleared so that only this parse's errors remain.
		clearParserError();
		
		String absoluteConfigFilePath = getAbsoluteConfigFilePath();

		// check that configuration file exists and throw an exception if not
		File configFile = new File(absoluteConfigFilePath);
		if(!configFile.exists()){
			setInvalid();
			String sInfo = Util.addNewLine("Filepath " + absoluteConfigFilePath + " is not valid.");						
			throw new Exception(sInfo);
		}
		
		SWComponentParser parser = new SWComponentParser(this, absoluteConfigFilePath);
		parser.parse();
	}

	/**
	 * Validate configuration in this SWComponent instance (within an SWDepot).
	 * Throws an Exception in case of failure, sets component to invalid.
	 */
	public void validate() throws Exception {
		if (_debugOn)  SWDLLog.log("SWComponent: Validate");
		
		try {
			// validate() always uses the high level, which includes the parameter checks.
			validate(SWComponent.HIGH_VALIDATION);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Validates that the values entered for OID and
	 * Version in the repository file match
	 * the values in the app specific file (ie. fileset .cfg file).
	 * If the values don't match, set invalid, and explain why.
	 * 
	 * Deprecated: See validateParameters.
	 */
	private void validateVersionAndOid() throws Exception {
			
		boolean bVersionMismatch = false;
		boolean bOidMismatch = false;
		
		clearParserError();

		try
			{
			_localAbsolutePath = getAbsoluteConfigFilePath(); // use either local absolute or ftp url

	        if(_localAbsolutePath == null){
	            String sInfo = Util.addNewLine("Please specify a path for this fileset.");                       
	            SWDLLog.logError("SWDepot: validateVersionAndOid: " + sInfo);
	            setParserError(sInfo);
	            setSWComponentInvalid(sInfo);            
	            throw new Exception(sInfo);
	        	}
			
			// Parsing the referenced fileset file can throw. The catch below records the message
			// as both a parser error and a validation error.
			SWComponent appSpecifSWComp = new SWComponent(_localAbsolutePath);
			
			if (appSpecifSWComp.oidMatches(_OID) == false)
				bOidMismatch = true;
			
			if (appSpecifSWComp.versionMatches(_Version) == false)
				bVersionMismatch = true;
			}
		catch (Exception exc)
			{
			setParserError(exc.getMessage());
			setSWComponentInvalid(exc.getMessage());
			throw exc;
			}

		// The checks run from the most specific to the least specific. A double mismatch gives one
		// combined message instead of two.
		if ((bVersionMismatch) && (bOidMismatch))
			{
			String sInfo = Util.addNewLine("Mismatch: Version " + _Version + 
			" and Application type " + _OID + "\ndeclared in the Software Depot configuration file do not match the corresponding" +
			"\nparameters in the fileset configuration file:" + "\n" + _localAbsolutePath);			
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
			}
		else if (bOidMismatch)
			{
			String sInfo = Util.addNewLine("Mismatch: Application type " + _OID +
			" declared in " + "\nthe Software Depot Configuration file does not match the corresponding parameter " + 
			"\nin the fileset configuration file:" + "\n" + _localAbsolutePath);			
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
			}
		else if (bVersionMismatch)
			{
			String sInfo = Util.addNewLine("Mismatch: Version " + _Version + " declared" + "\n" + 
			"in the Software Depot configuration file does not match the corresponding " + "\n" + 
			"parameter in the fileset configuration file:" + "\n" + _localAbsolutePath);				
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
			}
		}

	/**
	 * This parses the fileset config file named by this component into a new component. A null
	 * path or a parse failure makes this component invalid and throws.
	 */
	private SWComponent getFilesetSWComponent() throws Exception {
		SWComponent filesetSWComp = null;
		clearParserError();

		try
			{
			_localAbsolutePath = getAbsoluteConfigFilePath(); // use either local absolute or ftp url

            if(_localAbsolutePath == null){
                String sInfo = Util.addNewLine("Please specify a path for this fileset.");                       
                SWDLLog.logError("SWDepot: validateVersionAndOid: " + sInfo);
                setParserError(sInfo);
                setSWComponentInvalid(sInfo);            
                throw new Exception(sInfo);
               }
			
			filesetSWComp = new SWComponent(_localAbsolutePath);
						
			}
		catch (Exception exc)
			{
			setParserError(exc.getMessage());
			setSWComponentInvalid(exc.getMessage());
			throw exc;
			}

		return filesetSWComp;
		}
	/**
	 * Validates single software fileset parameters.
	 */
	private void validateParameters() throws Exception {			
		SWComponent filesetSWComp = null;
		
		try {
			// Read fileset  configuration file
			filesetSWComp = getFilesetSWComponent ();
			
			// validate version and application type
			validateVersionAndDevice (filesetSWComp);
		} catch (Exception exc) {
			throw exc;
		}
		
		try {
			// add other parameters from fileset configuration file
			addFilesetParameters (filesetSWComp);
			
			// validate other parameters
			validateFilesetParameters (); 
			} 
		catch (Exception exc) {
			throw exc;
		}
	}

	/**
	 * Adds standalone fileset parameters to SWComponent instance.
	 * @param filesetSWComp fileset SWComponent
	 */
	private void addFilesetParameters(SWComponent filesetSWComp) {
		setFileSetType(filesetSWComp.getFileSetType());
		setProxyAgentOID((filesetSWComp.getProxyAgentOID()));
		setXferDirection(filesetSWComp.getXferDirection());
		setXferTotalUnits(filesetSWComp.getXferTotalUnits());
		setFilesetIndex(filesetSWComp.getFilesetIndex());
		setHardwareID(filesetSWComp.getHardwareID());
	}

	/**
	 * Validate all parameters except version and device name.
	 * @throws Exception if a parameter is missing
	 */
	private void validateFilesetParameters() throws Exception {
		boolean fail = false;

		StringBuffer returnMessage = new StringBuffer();		
		returnMessage.append("The following parameters are missing from the software fileset" +
		 "\n configuration file at "+ _localAbsolutePath + ":");
			
		// Every missing parameter is gathered before one exception is thrown, so the user sees the
		// full list at once.
		if (getFileSetType() == Integer.MIN_VALUE) {			
			returnMessage.append("\n" + "FileSetType");
			fail = true;
		}
		
		if (getProxyAgentOID() == null){			
			returnMessage.append("\n" + "ProxyAgent");
			fail = true;
		}
			
		if (getXferDirection() == Integer.MIN_VALUE) {			
			returnMessage.append("\n" + "XferDirection");
			fail = true;
		}

		// Integer.MIN_VALUE compared as a long: the same "not set" sentinel as the other fields.
		if (getXferTotalUnits() == Integer.MIN_VALUE) {
			returnMessage.append("\n" + "TotalUnits");
			fail = true;
		}

		if (getFilesetIndex() == Integer.MIN_VALUE) {			
			returnMessage.append("\n" + "FileSetIndex");
			fail = true;
		}
		
		if (getHardwareID() == null) {			
			returnMessage.append("\n" + "HardwareID");
			fail = true;
		}

		returnMessage.append("\n\n" + "Please add these values to the fileset configuration file" +
							"\n" + "in order to proceed.");
		
		if (fail) {
			setSWComponentInvalid(returnMessage.toString());
			SWDLLog.logError(returnMessage.toString());
			throw new Exception(returnMessage.toString());
		}
	}

	/**
	* Validates that the values entered for version and device name
	* in the swdepot.cfg match those in the fileset(.cfg) file. 
	* If the values don't match, set invalid, and explain why.
	 * @param filesetSWComp
	 * @throws Exception 
	*/
	private void validateVersionAndDevice(SWComponent filesetSWComp) throws Exception {
		
		boolean bVersionMismatch = false;
		boolean bDeviceTypeMismatch = false;		
		
		// Is DeviceType instance for fileset  matching this component's ?
		DeviceType myDeviceType = null;
		myDeviceType = getDeviceType ();
		// A component without a device type always counts as a device mismatch.
		if (myDeviceType == null || (filesetSWComp.deviceTypeMatches (myDeviceType) == false))
			bDeviceTypeMismatch = true;

		// Does fileset version matches this component's version ?
		if (filesetSWComp.versionMatches (_Version) == false)
			bVersionMismatch = true;
		
		// The messages print _OID as the application type, even though the comparison here is by
		// device type.
		if ((bVersionMismatch) && (bDeviceTypeMismatch))
			{
			String sInfo = Util.addNewLine("Mismatch: Version " + _Version + 
			" and Application type " + _OID + "\ndeclared in the Software Depot configuration file do not match the corresponding" +
			"\nparameters in the fileset configuration file:" + "\n" + _localAbsolutePath);			
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
			}
		else if (bDeviceTypeMismatch)
			{
			String sInfo = Util.addNewLine("Mismatch: Application type " + _OID +
			" declared in " + "\nthe Software Depot Configuration file does not match the corresponding parameter " + 
			"\nin the fileset configuration file:" + "\n" + _localAbsolutePath);			
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
			}
		else if (bVersionMismatch)
			{
			String sInfo = Util.addNewLine("Mismatch: Version " + _Version + " declared" + "\n" + 
			"in the Software Depot configuration file does not match the corresponding " + "\n" + 
			"parameter in the fileset configuration file:" + "\n" + _localAbsolutePath);				
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
			}
		}

	/**
		Validates that the device type and version
		in the repository file match
		the values in the app specific file (ie. .swdl file).
		If the values don't match, set invalid, and explain why.
	*/
	private void validateVersionAndDevice () throws Exception
		{
		boolean bVersionMismatch = false;
		boolean bDeviceTypeMismatch = false;		
		
		clearParserError();
		
		try
			{
			_localAbsolutePath = getAbsoluteConfigFilePath(); // use either local absolute or ftp url

            if(_localAbsolutePath == null){
                String sInfo = Util.addNewLine("Please specify a path for this fileset.");                       
                SWDLLog.logError("SWDepot: validateVersionAndOid: " + sInfo);
                setParserError(sInfo);
                setSWComponentInvalid(sInfo);            
                throw new Exception(sInfo);
               }
			
			SWComponent appSpecifSWComp = new SWComponent(_localAbsolutePath);
			
			// The fileset component is compared against its own device type here, not against this
			// component's.
			if (appSpecifSWComp.deviceTypeMatches(appSpecifSWComp.getDeviceType()) == false) 
					bDeviceTypeMismatch = true;
			
			if (appSpecifSWComp.versionMatches(_Version) == false)
				bVersionMismatch = true;
			}
		catch (Exception exc)
			{
			setParserError(exc.getMessage());
			setSWComponentInvalid(exc.getMessage());
			throw exc;
			}

		if ((bVersionMismatch) && (bDeviceTypeMismatch))
			{
			String sInfo = Util.addNewLine("Mismatch: Version " + _Version + 
			" and Application type " + _OID + "\ndeclared in the Software Depot configuration file do not match the corresponding" +
			"\nparameters in the fileset configuration file:" + "\n" + _localAbsolutePath);			
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
			}
		else if (bDeviceTypeMismatch)
			{
			String sInfo = Util.addNewLine("Mismatch: Application type " + _OID +
			" declared in " + "\nthe Software Depot Configuration file does not match the corresponding parameter " + 
			"\nin the fileset configuration file:" + "\n" + _localAbsolutePath);			
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
			}
		else if (bVersionMismatch)
			{
			String sInfo = Util.addNewLine("Mismatch: Version " + _Version + " declared" + "\n" + 
			"in the Software Depot configuration file does not match the corresponding " + "\n" + 
			"parameter in the fileset configuration file:" + "\n" + _localAbsolutePath);				
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
			}
		}

	
	/**
		Validates that the SLK configuration file associated with this
		component is usable: the empty SLK fileset exists, the SLK depot
		path length is valid, and the SLK configuration file exists and
		can be read.  Sets this component invalid otherwise.
	*/
	private void validateSLKConfigFilePath() throws Exception {
		// make empty slk depot and attempt its creation if none paired to this component
		try {
			// The empty SLK fileset has to exist first, because components without their own SLK
			// association point at it.
			createEmptySLKFileset();
		} catch (Exception e) {
			setSWComponentInvalid(e.getMessage());
			throw e;
		}
		
		// fail if SLK depotpath invalid
		if (isPathLengthOutOfBounds(getSLKDepotPath()))
			{
			String sInfo = Util.addNewLine("SLK Depot path invalid.", getPathLengthError());		
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);			
			throw new Exception(sInfo);
			}
		
		// SLK absolute path may be null
		String absoluteFilePath = getAbsoluteSLKConfigFilePath();
		if (absoluteFilePath == null) {
			String sInfo = Util.addNewLine("SLK fileset configuration file cannot be located.", 
					"Please check " + ApplParams.instance().getFtpDirInfoFile() + " file");
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);
		}
		
		if (_debugOn)  SWDLLog.log("Validating slk fileset at " + absoluteFilePath + ".");
			
		File slkFile = new File(absoluteFilePath);		
		if (slkFile.exists()) {
			if (slkFile.canRead() == false) {
				String sInfo = Util.addNewLine("SLK fileset cannot be read at " + absoluteFilePath);			
				SWDLLog.logError(sInfo);
				setSWComponentInvalid(sInfo);
				throw new Exception(sInfo);					
			}
		} else {
			String sInfo = Util.addNewLine("SLK fileset configuration file does not exist at:\n" + absoluteFilePath);			
			setSWComponentInvalid(sInfo);
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);				
		}		
	}
	
	/**
	 *  Set this SWComponent invalid, set validation info.
	 */
	public void setSWComponentInvalid (String validationInfo) {
		if (_debugOn)  SWDLLog.log("SWComponent: Set invalid");

		// The order does not matter. The info is kept, de-duplicated, and the flag is cleared
		// either way.
		setValidationInfo (validationInfo); // from parameter
		setInvalid (); // from local
	}

	public void setParserError (String parserInfo) {
		if (_parserError == null)
			_parserError = parserInfo;
		else { // keep one copy of the parser error for the current session.
			// Repeated messages within one session are kept once. The check is by substring, like
			// setInfo.
			if (_parserError.indexOf(parserInfo) == -1) {				
				_parserError = _parserError + "\n" + parserInfo;				
			}			
		}
	}

	public String getParserError () {
		return _parserError;
	}

	public void clearParserError () {
		_parserError = null;
	}

	/**
		Set that this component is invalid.
	*/
	public void setInvalid()
		{
		_componentIsValid = false;
		}

	/**
		Set that this component is valid.
	*/
	public void setvalid()
		{
		_componentIsValid = true;
		}

	/**
		Indicate if the component is valid

		@return The validity of this component
	*/
	public boolean isValid()
		{
		return(_componentIsValid);
		}
	
	
	/**
		Set the validation info for this component

		@param newInfo The new validation info.  If null or empty, this does
		nothing.
	*/
	public void setValidationInfo(String newInfo)
		{
		// Null or empty info leaves both the text and the validity flag unchanged. Callers clear
		// the flag separately.
		if ((newInfo == null) || (newInfo.equals("")))
			return;
		
		// The first error replaces the VALIDATED placeholder, and later errors are appended in
		// order.
		if (_validationInfo.equals(VALIDATED))
			{
			_validationInfo = newInfo;
			}
		else
			{
			// append only errors that are not already recorded
			if (_validationInfo.indexOf(newInfo) == -1) {
				_validationInfo += "\n" + newInfo;	
			}
				
			
			}
		
		return;
		}

	
	/**
		Get the validation info for this component

		@return The validation info for this component
	*/
	public String getValidationInfo()
		{
		return(_validationInfo);
		}

		/**
		Get the transfer operation for this component.
		\n s_iTransferSingle -- single firmware transfer
		\n s_iTransfer -- transfer a non-firmware (default)

		@return int -- transfer type
	*/
	public int getOpType()
		{
		return m_iOperationType;
		}
	
		/**
		Set the transfer operation for this component:
		\n s_iTransferSingle -- single firmware transfer
		\n s_iTransfer -- transfer a non-firmware (default)
		Values out of range are logged and ignored.

		@param iInOpType operation type
	*/
	public void setOpType(int iInOpType)
		{
		// Values outside 1 to 2 are rejected and the previous operation type is kept.
		if (iInOpType > s_iTransfer || iInOpType < s_iTransferSingle ) 
			{
			SWDLLog.logError("Error: Value of operation type integer  is out of range {1, 2}"); 
			return;
			}
			
	   m_iOperationType = iInOpType;
		}
	

	/**
		Does this component have the same name as the given one?
	*/
	public boolean labelMatches(String label)
		{
		if (_ComponentName == null || label == null)		
			{
				if (_debugOn) SWDLLog.log("Component name is null");
				return false;
			}
		
		if (_debugOn) SWDLLog.log("SWComponent: Calling labelMatches(): Component name " + _ComponentName);
		
		if (_ComponentName.equals(label))
			return(true);
		else
			return(false);
		}
	
	/**
	 * Does this component have the same device type as the given one?
	 */
	public boolean deviceTypeMatches(DeviceType deviceType) {
		
		// Get the device type instance for this SWComponent instance
		_deviceType = getDeviceType();
		
		if (_deviceType == null ) return false;
		if (deviceType == null || (_deviceType.equals(deviceType) == false)) 
			return false;
		else {
			return true;
		}
	}	
		
	/**
		Does this component have the same version as the given one?
	*/
	public boolean versionMatches(String ver)
		{
		if ((_Version == null) || (ver == null))				
			return(false);

		if (_Version.equals(ver))
			return(true);
		else
			return(false);
		}
	
	/**
		Does this component have the same SLK version as the given one?
	*/
	public boolean slkVersionMatches(String ver)
		{
		if ((_slkVersion == null) || (ver == null))				
			return(false);

		if (_slkVersion.equals(ver))
			return(true);
		else
			return(false);
		}

	/**
	    Creates a new instance of SWComponent with
	    an association to an SWDepot.
	*/
	public SWComponent(SWDepot depot, String filepath) throws Exception
		{
		// The depot is attached only after parsing. While the parser runs, m_depot is still null,
		// so path methods take their null-depot branches.
		this(filepath);
		m_depot = depot;
		}

	
	/**
	    Creates a new instance of SWComponent by parsing the
	    fileset configuration file at the given path.
	*/
	public SWComponent(String filepath) throws Exception
		{
		if (_debugOn)  SWDLLog.log(" created a SWComponent instance() using fileset at path" + filepath);
		
		File file = new File(filepath);
		clearParserError();
		if (file.exists() == false) {
			throw new Exception(Util.addNewLine("Cannot read fileset configuration file.", 
					"File not found at " + filepath));	
		}
		
		// Check to see if filepath belongs to a pre-Samba fileset
		if (filepath.indexOf(ApplParams.instance().getSWDLConfigFileNameV1()) != -1){
			swdlSuffix = ApplParams.instance().getSWDLDirectory() + File.separatorChar +		
				ApplParams.instance().getSWDLConfigFileNameV1();
		}
		else {
			// Check to see if this fileset belongs to a pre-Summit firmware fileset
			if (filepath.indexOf(ApplParams.instance().getSWDLConfigFileNameV3()) != -1){
				swdlSuffix = ApplParams.instance().getSWDLDirectory() + File.separatorChar +		
				ApplParams.instance().getSWDLConfigFileNameV3();
			}
		}

		// Check to see if this fileset belongs to a slk fileset
		if (file.getName().equalsIgnoreCase(ApplParams.instance().getSLKConfigFileName()))
			_componentType = SLKCFG;
				
		// construct the fileset
		SWComponentParser parser = new SWComponentParser(this, filepath);		
		parser.parse();	
		}
	
	/**
		Does this component have the same OID as the given one?
		
		@return True if the oid of this SWcompenent matches the given one.
	*/
	public boolean oidMatches(String oid)
		{
		boolean bOidMatch = false;
		
		if ((_OID != null) && (oid != null))
			{
			if (_OID.equals(oid))
				bOidMatch = true;
			}
		
		return (bOidMatch);
		}
	
	/**
	 * Returns a list of basic attributes for this SWComponent
	 * @return <code>Vector containing each attribute
	 */
	public static Vector getBasicSWComponentNames ()
		{
		// Arrays.asList is backed by the static array. Copying it into a new Vector keeps callers
		// from changing the shared column names.
		List list = Arrays.asList(_basicColumnNames);
		Vector vect = new Vector(list);

		return (vect);
		}

	
	public static Vector getDetailSWComponentNames ()
		{
		List list = Arrays.asList(_detailedColumnNames);
		Vector vect = new Vector(list);

		return (vect);
		}

	/**
	 * The first element is a validity marker, "V" or "X", which is not in _basicColumnNames. The
	 * vector has four entries for three names.
	 */
	public Vector<String> getBasicSWComponentInfo ()
		{		
		Vector<String> data = new Vector<String>();
		String sName = new String();
		// Validation Error, Label, Device Type, Firmware Version
		
		
		// Validation Icon

			if (isValid() == true)
				sName = "V";
			else
				sName = "X";

		data.addElement(sName);
		
		// Label
		if (_ComponentName == null) 
			sName = NO_LABEL;
		else
			sName = _ComponentName;
		
		data.addElement(sName);

		// Device Type
		if (getDeviceType() == null)
			{
			sName = NO_LABEL;
			}
		else if ((getDeviceType() != null) && ((sName = getDeviceType().getDisplayName()) == null))
			{
			sName = NO_LABEL;
			}
		
		data.addElement(sName);
		
		// Software Version
		if ((sName = _Version) == null) 
			sName = NO_LABEL;

		data.addElement(sName);

		return(data);
		}

	
	public Vector<String> getDetailSWComponentInfo ()
		{
		Vector<String> data = getBasicSWComponentInfo ();
		String sName = new String();
		
		// Slk Version
		if ((sName = getSLKVersionString()) == null) 
			sName = NO_SLK_ASSOCIATION_STRING;

		data.addElement(sName);

		return(data);
		}

	public void associateEmptySLKFileset() {
		_slkDepotPath = EMPTY_SLK_DEPOTPATH;
		_slkVersion = NO_SLK_ASSOCIATION_STRING;
	}
	
	public boolean isSLKAssociated() {
		// The component counts as associated if either the path or the version differs from the
		// empty defaults.
		if (_slkDepotPath.equalsIgnoreCase(EMPTY_SLK_DEPOTPATH) && _slkVersion.equals(NO_SLK_ASSOCIATION_STRING) )
			return false;
		else return true;
		}

/**
		Run the validation method for this component,
		appropriate for the given level.  Checks format of
		depot and other then moves into version and device
		checking.

		@param level The appropriate level as indicated above
		@exception Exception Found if the component is invalid
		past the given level.  Information is in the Exc.
	*/
	public void validate(int level) throws Exception
		{						
		// Level 0 skips all checks, including the current validity flag.
		if (level == SWComponent.NO_VALIDATION)
			{
			// Exception has no meaning here so no throwing
			return;
			}
		else if ((level == SWComponent.LOW_VALIDATION) && (isValid() == false)) 
			{
			throw(new Exception("(Validation Level: Low) Software Component Invalid"));			
			}
		else
			{
			// Earlier results are reset first, so a new run reports only its own errors.
			_validationInfo = VALIDATED ;
			_componentIsValid = true;
			_localPathValid = false;
			
			// if this is not a swdl component, try to validate it anyway,
			// return an error if we can't
			validatePath(); // use absolute path local or ftp url
			if (_debugOn)  SWDLLog.log("The absolute path of the component is " + _localAbsolutePath);
			// Path failure stops validation before any SLK or parameter checks.
			if (!_localPathValid)
				{
				if (_debugOn)  SWDLLog.log("The path " + _localAbsolutePath + " is not valid");
				throw(new Exception(Util.addNewLine("Invalid fileset configuration file path: " + _localAbsolutePath, getValidationInfo())));			
				}
							
			// For SWDL fileset : validate SLK reference - parameters
			if (isSwdlType()) {
				// SLK path is only validated for local depots
				if (m_depot.isRemoteDepot() == false){
					validateSLKConfigFilePath();
					if (_debugOn) SWDLLog.log("SWComponent: Validate: SLK Path is valid");
				}

				// validate the fileset parameters
				if (level == SWComponent.HIGH_VALIDATION) {
					validateParameters();
					if (_debugOn) SWDLLog.log("SWComponent: Validate: Version is valid");
				}
			}
			}

		return;
		}


	/**
		Used to write this SWComponent to the given .swdl
		format to the given BufferedWriter
		
		@param wri the BufferedWriter to write this SWComponent to.
	*/
	public void writeContents(BufferedWriter wri) throws Exception
		{
		String equals = " = ";
		String quote = "\"";
		
		try 
			{
			wri.newLine();
			
			// Only non-null fields are written. Info is written unless it is empty, so the NO_INFO
			// placeholder is written too.
			if (_OID != null) 
				{
				wri.write("oid" + equals + quote + _OID + quote);
				wri.newLine();
				}
			
			if (_Version != null) 
				{
				wri.write("version" + equals + quote + _Version + quote);
				wri.newLine();
				}
			
			if (_ComponentName != null) 
				{
				wri.write("componentname" + equals + quote + _ComponentName + quote);
				wri.newLine();
				}
			
			if (_depotPath != null) 
				{			
				wri.write("depotpath" + equals + quote + _depotPath + quote);
				wri.newLine();
				}
			
			if (!_info.equals("")) 
				{			
				wri.write("info" + equals + quote + _info + quote);
				wri.newLine();
				}
			
			if (_slkDepotPath != null) 
				{
				wri.write("slkdepotpath" + equals + quote + _slkDepotPath + quote);
				wri.newLine();
				}
			
			if (_checksum != null) 
				{
				wri.write("checksum" + equals + quote + _checksum.toString() + quote);
				wri.newLine();
				}
			
			if (_dbConvToolPath != null) 
				{
				wri.write("dbconverterpath" + equals + quote + _dbConvToolPath + quote);
				wri.newLine();
				}

			if (_DBVersion != null) 
				{
				wri.write("dbversion" + equals + quote + _DBVersion + quote);
				wri.newLine();
				}
			}
		
		catch (Exception exc) 
			{
			String sInfo = Util.addNewLine("Error while writing Software Depot configuration file.", exc.getMessage());
			// Any write failure is turned into one Exception that carries the original message.
			throw new Exception(sInfo);
			}
		}

	/**
	 * This is true whenever a device type can be found, by OID or by display name.
	 */
	public boolean isAstro() {
		if (getDeviceType() == null) {
			return false;
		} else {
			return true;
		}
	}

	/* Determines if this SWComponent's OID matches one of the Dimetra fileset OIDs
	 * 
	 */
	public boolean isDimetra() {
		// Calling getNmaVerTableOID first may fill _OID from the device type before the
		// comparisons use it.
		if (getNmaVerTableOID() == null) {
			return false;
		} else {
			return OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.6.7.2.1", _OID, OIDStorage.MINIMUM_SYSOID_LENGTH) ||
				OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.6.7.2.2", _OID, OIDStorage.MINIMUM_SYSOID_LENGTH) ||
				OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.6.7.2.4", _OID, OIDStorage.MINIMUM_SYSOID_LENGTH) ||
				OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.6.7.2.5", _OID, OIDStorage.MINIMUM_SYSOID_LENGTH) ||
				OIDStorage.compareOIDs(".1.3.6.1.4.1.161.3.6.7.2.13", _OID, OIDStorage.MINIMUM_SYSOID_LENGTH);
		}
	}

	/**
	 * Tells whether or not the hardware ID describes this component as a Summit component.
	 * Hardware IDs in a bad format are logged and skipped.
	 */
	public boolean isSummitComponent()
		{
		boolean isSummit = false;		// return value
		
		if (null != _hardwareID)
			{
			// Integer.decode accepts "8", "0x8" and "010" (octal). For example, "3,8" is true. In
			// "3, 8" the entry " 8" has a leading space, so it is logged and skipped and the
			// result is false.
			String [] hwIDs = _hardwareID.split(",");
			
			// The loop stops at the first matching ID.
			for (int i = 0; !isSummit && i < hwIDs.length; i++)
				{
				try
					{
					isSummit = (SUMMIT_HARDWARE_ID == Integer.decode(hwIDs[i]).intValue());
					}
				catch (NumberFormatException e)
					{
					SwdlLogger.info("SWComponent", "Bad format (HardwareID) - omit this ID:" + e.getMessage());
					}
				}
			}
		
		return isSummit;
		}
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
		Check to see if the path is null or its length is out of bounds,
		ie. greater than the maximum depot path length.  This method
		sets the path length error so getPathLengthError()
		can get validity info.

		@param s The path string to check length for
	*/
	private void validatePathLength(String s)
		{
		// get the maximum depot path length from ApplParams
		int maximumDepotPathLength = ApplParams.instance().getMaximumDepotPathLength();
		
		// if there's no error 
		String err = null;
		// The previous error is cleared first, so getPathLengthError reflects only this call.
		clearPathError();
		
		if (s == null)
			{
			err = Util.addNewLine("Invalid path: Length is 0.");	
			}
		else if (s.length() > maximumDepotPathLength)
			{
			err = Util.addNewLine("Length " + s.length() + 
				" is greater than " + "maximum allowed length " + maximumDepotPathLength);
			}
		
		if (err != null)
			{
			setPathLengthError(err);
			SWDLLog.logError(err);
			}
		}


	/**
		Reset the length error.
	*/
	private void clearPathError()
		{
		m_strOutOfBoundsPathError = null;
		}


	/**
		Set the length error.
	*/
	private void setPathLengthError(String newerr)
		{
		m_strOutOfBoundsPathError = newerr;
		}


	/**
		Get the information on the path length
		error encountered here.

		@return null if there were no errors, string desc.
		                    otherwise
	*/
	private String getPathLengthError()
		{
		return(m_strOutOfBoundsPathError);
		}


	/**
		Validates the given path length.

		@return false if the validation was fine,
		        true if the path is null or out of bounds
	*/
	private boolean  isPathLengthOutOfBounds(String s)
		{
		// The null or too-long decision is taken from the error this call just stored.
		validatePathLength(s);
		
		if (getPathLengthError() == null)
			return(false);
		else
			return(true);
		}

	/**
	 *  Copies the empty SLK fileset configuration file into the empty SLK depot
	 *  under the SLK FTP login directory, unless it already exists there.
	 */
	protected void createEmptySLKFileset() throws Exception {
		// A null depot is fatal here because the SLK login directory comes from the depot.
		if (m_depot == null) {
			// attaching a SWComponent to an invalid depot is not an option			
			String sInfo = "Fatal Error: Invalid Software Depot.";
			SWDLLog.logError("SWComponent: createEmptySLKFileset: " + sInfo);
			throw(new Exception(sInfo));
		}
		String targetPath = null;
		File emptySLK = null;
		File targetDir = null;
		
		try {
			// 1. See if the target path exists
			FTPServerLoginDir d = new FTPServerLoginDir(m_depot.getFTPServerLoginInfoSource());
			String ftpLoginDir = d.getFTPServerLoginDirectory(FTPServerLoginDir.SLK);
			targetPath = ftpLoginDir + File.separatorChar + EMPTY_SLK_DEPOTPATH +
								File.separatorChar + slkSuffix;
  
			targetDir = new File (targetPath);
			
			} catch (Exception e) {
				String sInfo = "SLK Directory Error.";
				SWDLLog.logError("SWComponent: createEmptySLKFileset: error in instantiating FTPServerLoginDirectory.\n" +
					"Details: " + e.getMessage());
				throw(new Exception(sInfo));
		}
		
		try {			
			// An existing empty SLK config file is never overwritten.
			if (targetDir.exists()) return;
		
			// 2. Looks like Empty SLK Depot needs to be created, get the empty SLK fileset file
			emptySLK = new File (ApplParams.instance().getEmptySLKFilesetName());
		
			if (emptySLK.exists() == false) {
				String sInfo = Util.addNewLine("The following file is missing: " + emptySLK.getAbsolutePath());			
				SWDLLog.logError(sInfo);
				throw new Exception(sInfo);
			}
		
			// 3. Copy the Empty SLK Fileset to the targetpath
			Util.copyFile(ApplParams.instance().getEmptySLKFilesetName(), targetPath);
			
		} catch (Exception e2){
			String sInfo = Util.addNewLine("Error in creating empty SLK Fileset configuration file.", 
					"Details: " + e2.getMessage());			
			SWDLLog.logError(sInfo);
			throw new Exception(sInfo);			
		}
	}
}
