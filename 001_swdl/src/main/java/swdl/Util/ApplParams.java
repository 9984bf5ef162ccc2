/*
 * Keeps one shared set of application settings: timeouts, retry counts, SNMP ports and community
 * strings, file-system paths, date formats, feature flags and debug bits. instance() builds the
 * object on first use under __appl_lock. Field initializers and the constructor fill in defaults
 * and local host facts, then the object goes to ApplParamParser, which overwrites values through
 * the setters; a parse failure is reported but the object is still returned. Path setters
 * normalize separators, and several path getters create their directory before returning it.
 * Fields declared static are shared by every instance, and getParams builds a text listing of the
 * fields by reflection.
 */
package swdl.Util;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;

import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLEvent;
import swdl.Parser.ApplParamParser;
import swdl.SWDLResourceBundle;
import swdl.Util.ico.ICOFile;

/**
 * Holds the application settings as one shared instance. Fields start at the defaults below, and
 * ApplParamParser then overrides them through the setters. getParams() lists every field by
 * reflection, so any field added here appears in that dump unless its name starts with "__" or
 * ends with "Password".
 */
public class ApplParams {

    /**
     * The directory comes from the SWDLCFGPATH resource key, with the platform separator appended.
     * File names built from it (the params file, the log path, users.dat) assume that separator.
     */
    private final static String paramsDir = SWDLResourceBundle.getResourceBundle().getString("SWDLCFGPATH")+File.separator;
    /**
     * Full path of the settings file, made by appending the name directly because paramsDir
     * already ends with the separator. It is returned by getParamsFileName and embedded four times
     * in __PARSE_ERR_MESSAGE.
     */
    private final static String _ParamsFileName = paramsDir + "applparams.cfg";

    /**
     * Fixed text for the parse failure event; instance() appends the throwable's message after the
     * closing "Message from the parser" line. The leading double underscore keeps it, like
     * __instance and __appl_lock, out of the getParams listing.
     */
    private final static String __PARSE_ERR_MESSAGE =
        "ERROR PARSING " + _ParamsFileName + "\n" +
        "An error has occoured while parsing the " + _ParamsFileName + "\n" +
        "This may lead to unexpected behaviour of the\n"+
        "application.\n" +
        "You may be able to see which parameters that have been \n" +
        "read succesfully, by comparing the contents of the swdl.log\n" +
        "file, and the " + _ParamsFileName + ".\n\n"+
        "You should contact the system administrator to get the\n" +
        _ParamsFileName + " file corrected.\n\n"+
        "Message from the parser : \n";

    /**
     * Null until the first instance() call, then assigned once inside the lock. Nothing in this
     * class resets it, so a failed parse is not retried on later calls.
     */
    private static ApplParams __instance = null;
    /**
     * Monitor for the lazy build in instance(). It guards only the null check, the construction
     * and the parse; the getters and setters do not take it.
     */
    protected static Object __appl_lock = new Object();
    

// Bit definitions for _DebugMask ( mutually or-able )
    public static final int DEBUG_MASK_DISCRIMINATOR      = 0x0001;
    public static final int DEBUG_MASK_DISCRIMINATOR_DETAILS = 0x0002;
    public static final int DEBUG_MASK_OPERATIONS         = 0x0004;
    public static final int DEBUG_MASK_PARSER             = 0x0008;
    public static final int DEBUG_MASK_SNMPUTIL           = 0x0010;
    public static final int DEBUG_MASK_SYSTEMCOMPONENTS   = 0x0020;
    public static final int DEBUG_MASK_TRANSACTIONS       = 0x0040;
    public static final int DEBUG_MASK_UTIL               = 0x0080;
    public static final int DEBUG_MASK_CMDLINE            = 0x0100;
    public static final int DEBUG_MASK_GUI                = 0x0200;
    public static final int DEBUG_MASK_SWREPOSITORY       = 0x0400;
    public static final int DEBUG_MASK_UTIL_APPLOCK       = 0x0800;
    public static final int DEBUG_MASK_TFTPSERVER         = 0x1000;
    public static final int DEBUG_MASK_TFTPSERVER_DETAILS = 0x2000;
    public static final int DEBUG_MASK_WIZARDS            = 0x4000;

    /**
     * OR of all fifteen single-bit constants above: bits 0 through 14 set gives 2^15 - 1 = 0x7fff.
     * So setDebugMask(DEBUG_MASK_ALL) turns on every category, and checkDebugFlag(DEBUG_MASK_ALL)
     * is true only when all of them are on.
     */
    public static final int DEBUG_MASK_ALL                = 0x7fff;

    /**
     * Combination of the DEBUG_MASK_* bits. Starting at zero means checkDebugFlag returns false
     * for any non-zero flag until setDebugMask is called.
     */
    private int    _DebugMask                 = 0x00000000;

    /**
     * Field initializers run before the constructor body, so the constructor replaces this default
     * with the PNMVERS system property or an empty string. setProductVersion does not change it
     * afterwards.
     */
    private String    _ProductVersion         = SwdlConstants.SWDL_INTERNAL_VERSION;
    private int       _MaxBrNumber            = 8;
    private int       _PingDetectEnable       = 1;
    /**
     * Has a getter but no setter in this class, so it keeps the internal version constant.
     */
    private String    _SwdlVersion            = SwdlConstants.SWDL_INTERNAL_VERSION;
    /**
     * Filled by the constructor from the local host lookup and left null if that lookup fails. The
     * constructor also copies it into _TftpServerIpAddress and takes its host name as the
     * _SWDepots default.
     */
    private InetAddress _SwdlManagerIpAddress = null;
    private int       _SnmpTrapPort           = 1162;
    private int       _TargetSnmpPort         = 161;
    private int       _NumOfWorkers           = 2;
    private int       _SnmpRetries            = 3;
    private int       _DiscoverySnmpRetries   = 0;
    private int       _SnmpTimeout            = 6000;
    private int       _DiscoverySnmpTimeout   = 6000;
    /**
     * Lower bound in milliseconds shared by setSnmpTimeout and setDiscoverySnmpTimeout. The 6000
     * defaults above already satisfy it; a configured 3000 is raised to 5000 with a warning on
     * stderr.
     */
    private static final int MINIMUM_SNMP_TIMEOUT = 5000;
    private String    _SnmpTrapCommunity      = "M";
    private String    _SnmpReadCommunity      = "D";
    private String    _SnmpWriteCommunity     = "M";
    private int       _TransferRetries        = 270;
    private int       _TransferPollInterval   = 20;
    private int       _NonTransferRetries     = 120;
    private int       _NonTransferPollInterval= 10;
    private int       _MaxSnmpSessions        = 5;
    private int       _MaxOidsInRequest       = 5;
	                    protected int       _MaxVerNumOfEntries     = 100;

    private int       _MaxVerFetches          = 41;
    private int       _ReservedForegroundFetches = 1;
    private long      _RetryFailedVerFetch    = 120;
    private String    _LogDateFormat          = "yyMMdd-HH:mm:ss.SSS";
    private int       _MaxConcurrentJobs      = 1;
    private int       _VerFetchesWarning      = 10;
    private int       _ResetInterval          = 0;
    /**
     * Default log directory beside the settings file. It already ends with the separator, the same
     * shape setLogPath produces, so file names can be appended directly.
     */
    private String    _LogPath                = paramsDir + "log" + File.separator;
    private String    _LogPrefix              = "swdl";
    private String    _LogSuffix              = ".log";
    private int       _LogNumber              = 3;
    private long      _LogMaxSize             = 100000;
    private long      _MinFreeSpaceLogFiles   = 100000000;
    private int       _MinFreeSpacePctWarn    = 25;
    private String    _OpFilePrefix           = "OperationFile-";
    /**
     * Set by the constructor to the local host address, and replaceable through setServerIp.
     */
    private InetAddress _ServerIp             = null;
    /**
     * Starts null and is set in this class only through setTerminalIP.
     */
    protected InetAddress _TerminalIP              = null;
    private int       _TransferRate           = 4000;
    private boolean   _CrcEnabled             = true;
    private String    _SWDepots               = null;
    /**
     * Read from the SWDEPOTPATH resource key each time an instance is built. The platform
     * separator is appended so the value has the same shape setSWDepotPath stores.
     */
    private String    _SWDepotPath            = SWDLResourceBundle.getResourceBundle().getString("SWDEPOTPATH")+File.separator;
    public static final String oldSWDepotPath = "c:\\swdepot\\";
    private String    _SWDepotROMPath         = "\\swdepot\\";
    private String    _DriveScanStart         = "C";
    private String    _DriveScanEnd           = "C";
    private String    _TempPath               = "c:\\temp\\swdl";
    private String    _TempModifyPath         = "c:\\temp\\swdl\\modify";
    private InetAddress _TftpServerIpAddress   = null;
    private String    _SWDepotTFTPPath        = "e:\\swdl\\";
    /**
     * filePath resolves the bare name against the JVM working directory at construction time, so
     * the stored value is absolute and depends on the directory the JVM was started from.
     */
    private String    _AvailableSpaceScript   = filePath("avail_sp.bat");
    /**
     * Single-bit values for _WorkAroundBitmask that can be combined with OR; for example
     * RESTART_WORKAROUND | DISABLE_CHECK_BRC_PRESENT is 0x0011. setWorkAroundBitmask stores the
     * combined value as given.
     */
    public static final int RESTART_WORKAROUND = 0x0001;
    public static final int ALLOW_NAT_TFTPSERVERS_WORKAROUND = 0x0002;
    public static final int DISABLE_VERFETCH_IF_OPERATION_IN_PROGRESS = 0x0004;
    public static final int DISABLE_APPLOCK_CHECK_IN_LOG = 0x0008;
    public static final int DISABLE_CHECK_BRC_PRESENT = 0x0010;
    public static final int ALWAYS_CREATE_TFTP_TO_DEPOTFILE = 0x0020;
    /**
     * Holds an OR of the workaround bits above; the zero default enables none. Its name contains
     * "mask", so getParams prints it in hex, e.g. 0x0020 when only ALWAYS_CREATE_TFTP_TO_DEPOTFILE
     * is set.
     */
    protected int     _WorkAroundBitmask      = 0x0000;
    private String    _PresentationDateFormat = "yyyyMMdd-hh:mm:ss";
    private String    _StatusViewPresentationDateFormat
                                     		  = "MM/dd/yyyy HH:mm:ss";
    private int       _waitIntervalWithoutPoller = 3600;
    private String    _databaseUrl            = "jdbc:interbase://dbhost.example//sz/cust/db/smartzone.gdb";
    private String    _OperationFileSuffix    = ".op";
    private String    _OperationFilePrefix    = "Operation-";
    protected String    _FtpDirInfoFile         = paramsDir+"users.dat";
    /**
     * These tftpdir defaults are made absolute by filePath and end with a backslash, while the
     * matching setters end a configured value with File.separatorChar.
     */
    private String    _ConfigUploadPath       = filePath("tftpdir\\config\\upload")+"\\";
    private String    _ConfigConvertPath      = filePath("tftpdir\\config\\convert")+"\\";
    private boolean   _KeepTempFiles          = false;
    private boolean   _ConfigFileConvertEnabled
                                     		  = true;
    private String    _ConfigConvertToolOption
                                     		  = "";
    private String    _LogUploadPath          = filePath("tftpdir\\log") + "\\";
    private String    _ConfigDownloadPath     = filePath("tftpdir\\config\\download")+"\\";
    private boolean   _RestartBRCEnabled      = true;
    private boolean   _DisablePrint           = false;
    private boolean   _EnableBRCxInvalidateSW = false;
    private boolean   _EnableBRCxSetNext      = true;
    private String    _TestEbtsIpAddress1     = "none";
    private String    _TestEbtsIpAddress2     = "none";
    private String    _TestEbtsIpAddress3     = "none";
    private String    _TestEbtsIpAddress4     = "none";
    private String    _TestEbtsIpAddress5     = "none";
    private String    _TestEbtsIpAddress6     = "none";
    private String    _TestEbtsIpAddress7     = "none";
    private String    _TestEbtsIpAddress8     = "none";
    private String    _TestEbtsIpAddress9     = "none";
    private String    _TestEbtsIpAddress10    = "none";
    private String    _TestEbtsIpAddress11    = "none";
    private String    _TestEbtsIpAddress12    = "none";
    private String    _TestEbtsIpAddress13    = "none";
    private String    _TestEbtsIpAddress14    = "none";
    private String    _TestEbtsIpAddress15    = "none";
    private String    _TestEbtsIpAddress16    = "none";
    private int       _TftpRetries            = 100;
    private int       _TftpTimeout            = 10000;
    private String    _ExportVerInfoPath      = filePath("export");
    private String    _SWDLIcon               = filePath("sw_download.ico");
    private int       _ElapsedTimeInterval    = 1000;
    private String    _SuperUserAlias         = "supermgr";
    /**
     * These start empty and stay empty if the constructor's local host lookup fails, so callers
     * get an empty string rather than null.
     */
    private String    _HostName               = "";
    private String    _HostAddress            = "";
    private String    _UserName               = "";
    private boolean   _RestartWaitForLastReqState = false;
    private String    _TestSitesFilePath      = filePath("Sites.txt");
    /**
     * Computed once, at field initialization, from the default trap port: 50000 + 1162 = 51162.
     * setSnmpTrapPort does not update it; only setSnmpTrapPortBackup does.
     */
    private int       _SnmpTrapPortBackup     = (50000 + _SnmpTrapPort);
    private int       _SnmpTrapPortRetries    = 10;
    private String    _SWConfigFileName       = "swdepot.cfg";
    /**
     * Values for managerType. The default is SATURN_MGR (0), and setManagerType stores any int
     * without checking it against these two.
     */
    public  static final int SATURN_MGR        = 0;
    public  static final int DIMETRA_MGR       = 1;
    protected int       managerType             = SATURN_MGR;
    /**
     * From here down to _EnableInstallBrowseFetchBypass the fields are static. One value is shared
     * by every ApplParams object, their instance setters change it for all of them, and building
     * another object does not reset a value already set.
     */
    protected static int       _SwdlMaximumTimeout            = 600; // 10 minutes, in seconds
    protected static int       _SwdlHeartBeatInterval         =  120000; //  2 minutes, in milliseconds
    protected static int       _SecondaryHBOffset             =   30000; // 30 seconds, optional offset applied on top of Main HB, in milliseconds
    protected static int       _StartDownloadApiDelay         =   20000; // 20 seconds, in milliseconds
    protected static int       _FinishApiDelay                =   20000; // 20 seconds, in milliseconds
    protected static int       _InstallApiDelay               =   60000; // 60 seconds, in milliseconds
    protected static int       _TransferApiDelay              = 10800000; // 180 minutes, in milliseconds
    protected static int       _GoApiDelay                    = 1800000; // 30 minutes, in milliseconds
    protected static int       _PrepToInstallApiDelay         =  600000; // 10 minutes, in milliseconds
    protected static int       _VlanItApiDelay                = 1800000; // 30 minutes, in milliseconds
    protected static int       _DeregisterApiDelay            =   20000; // 20 seconds, in milliseconds
    protected static int       _PollingCountMax               =       3; // Retry up to x more times
    protected static int       _PollingInterval               =   10000; // Wait x msecs before initial and re-try polls
    protected static String _DnsFileName                   = "dns51Properties.sites1to32";
    protected static String _AuditPermission                = "true";
    protected static int    _AuditLevel                     = 5;
    protected static String _EnableSplitVLanOverride        = "false";
    protected static String _WriteOutHTMLLogFile            = "true";
    protected static String _WriteOutCSVLogFile             = "true";
    protected static String _WriteOutStdErrLogFile          = "false";
    /**
     * Kept within 0..150000 by setTimeDelaytoVlanASC. The getter re-applies that clamp because
     * this protected static field can also be assigned directly.
     */
    protected static int    _TimeDelaytoVlanASC             =   0;
    protected static boolean _EnableInstallBrowseFetchBypass = false;
    private int _ValidateFreshTime = 10;

    protected String    _SLKLogin               = "slk_hpdsitecontroller";
    private String    _SLKDepotPath           = "\\swdepot\\slkdepot\\xfer\\";
    private String    _SWDLConfigFileName     = "swdl.cfg";
    private String    _SWDLConfigFileNameV1   = "swdlv1.cfg";
    private String    _SWDLConfigFileNameV3   = "swdlv3.cfg";
    private String    _SLKConfigFileName      = "slk.cfg";
    private int       _MaximumDepotPathLength = 30;
    /**
     * Both names end in "Password", so getParams leaves these two fields out of its listing; only
     * their getters expose the values.
     */
    private String    _SWDLPassword           = "<SWDL_PASSWORD>";
    private String    _SLKPassword            = "<SLK_PASSWORD>";
    private String    _EmptySLKFilesetName    = "emptySLK.cfg";
    private String    _SWDLDirectory          = "swdl";
    private String    _SLKDirectory           = "slk";
    private String    _EmptySLKDepotPath      = "empty";

    //  Default values for SLK support per product line
    private boolean _SLKSupport_MultisiteBaseRadio = true;
    private boolean _SLKSupport_MultisiteController = true;
    private boolean _SLKSupport_Comparator = true;
    private boolean _SLKSupport_RepeaterSiteController = true;
    private boolean _SLKSupport_SiteRepeater = true;
    private boolean _SLKSupport_ConvRptr = true;
    private boolean _SLKSupport_HPDSiteController = true;
    private boolean _SLKSupport_HPDBaseRadio = true;
    private boolean _SLKSupport_ConventionalSiteController = true;

    /**
     * Held as long. getParams gives only String and int special formatting, so these print with a
     * "( long )" suffix.
     */
    private long _SwdlPendingDelay = 1000;
    private long _SwdlPendingPeriod = 1000;
    private long _SwdlPendingTimeout = 100000;

    /**
     * Runs after the field initializers. It replaces the product version, user name and host
     * details with values from system properties and the local host lookup. It does not read the
     * settings file; only instance() runs the parser, so an object built directly with new has
     * just these values.
     */
    public ApplParams(){
        // PNMVERS is read as a JVM system property. When it is not set the version becomes an
        // empty string rather than null.
        _ProductVersion = System.getProperty("PNMVERS");
        if(_ProductVersion == null) {
            _ProductVersion = "";
        }
        // Tries a USER system property first and falls back to the standard user.name property.
        _UserName = System.getProperty("USER");
        if(_UserName==null) {
            _UserName= System.getProperty("user.name");
        }
        // The host address and name are in their own try block, separate from the addresses below.
        // A failure here leaves both as empty strings and is logged through SWDLLog, while the
        // next block still tries its own lookup.
        try {
            _HostAddress = InetAddress.getLocalHost().getHostAddress();
            _HostName = InetAddress.getLocalHost().getHostName();
        }
        catch(UnknownHostException e) {
            SWDLLog.logError(this,"ApplParams(): "+"Error getting Host Address or Name: "+ e);
        }
        try {
            // Sets the manager and server addresses to the local host and uses its host name as
            // the default _SWDepots value. The TFTP server address refers to the same object as
            // the manager address until setTftpServerIpAddress replaces it.
            _SwdlManagerIpAddress = InetAddress.getLocalHost();
            _ServerIp = InetAddress.getLocalHost();
            _SWDepots =  _SwdlManagerIpAddress.getHostName();
            _TftpServerIpAddress = _SwdlManagerIpAddress;
        } catch(UnknownHostException e) {
            System.err.println("InetAddress.getLocalHost failed");
        }

    }

    /**
     * @return instance of ApplParams
     */
    public static ApplParams instance(){

    // The check, the build and the parse all run under the lock, so a second thread calling
    // instance() during start-up waits until parsing ends instead of seeing bare defaults. Later
    // calls still take the lock just to find the field non-null.
    synchronized (__appl_lock) {

            if( __instance == null ) {
                __instance = new ApplParams();
                // The object is already stored in __instance at this point. If code run by parse()
                // calls instance() on this same thread, the reentrant monitor lets it in, and it
                // receives this partly filled object instead of starting a second build.
                ApplParamParser applpars = new ApplParamParser( __instance );
                try {
                    applpars.parse();
                }
                catch(Throwable e) {
                    System.err.println("Got error/exception while parsing ApplParams file :");
                    System.err.println( e.getMessage() );
                    // A throwable without a message is reported as "null".
                    String errmess = __PARSE_ERR_MESSAGE.concat( String.valueOf( e.getMessage() ) );
                    SWDLEvent event = new SWDLEvent(errmess, 128);
                    // Besides the stderr lines, the failure goes to DiscriminatorCtrl as an
                    // SWDLEvent carrying the full message built above.
                    DiscriminatorCtrl.instance().addEventErr(event);
                }
            }

    }
        return __instance;
    }

    /**
     * Static, so the file name can be read without calling instance() and so without triggering
     * the parse.
     */
    public static String getParamsFileName() {
        return _ParamsFileName;
    }


// FIELD ACCESS METHODS
    public int getMaxBrNumber() {
        return _MaxBrNumber;
    }

    public void setMaxBrNumber( int val ) {
	_MaxBrNumber = val;
    }

    public int getPingDetectEnable() {
        return _PingDetectEnable;
    }

    public void setPingDetectEnable( int val ) {
	_PingDetectEnable = val;
    }

    public String getProductVersion() {
        return _ProductVersion;
    }

    public String getSwdlVersion() {
        return _SwdlVersion;
    }

    /**
     * Does not store the value. It prints the requested and the current versions to stderr and
     * leaves _ProductVersion as the constructor set it.
     */
    public void setProductVersion( String val ) {
    	System.err.println(" ERROR : attempt to set ProductVersion to the value : " + val );
    	System.err.println(" \t current version : "+_ProductVersion);
    }

    public int getVerFetchesWarning() {
        return _VerFetchesWarning;
    }

    public void setVerFetchesWarning( int val ) {
	_VerFetchesWarning = val;
    }

    public int getMaxConcurrentJobs() {
        return _MaxConcurrentJobs;
    }

    public void setMaxConcurrentJobs( int val ) {
        _MaxConcurrentJobs = val;
    }

    public int getResetInterval() {
        return _ResetInterval;
    }

    public void setResetInterval( int val ) {
        _ResetInterval = val;
    }

    public long getMinFreeSpaceLogFiles(String str) {
        return _MinFreeSpaceLogFiles;
    }

    public void setMinFreeSpaceLogFiles( long val ) {
        _MinFreeSpaceLogFiles = val;
    }

    public int getMinFreeSpacePctWarn() {
        return _MinFreeSpacePctWarn;
    }

    public void setMinFreeSpacePctWarn( int pct ) {
        _MinFreeSpacePctWarn = pct;
    }

    public int getTransferRate() {
        return _TransferRate;
    }

    public void setTransferRate( int val ) {
        _TransferRate = val;
    }

    /**
     * Makes the directory first through createPath, so callers can write into the returned path
     * right away. A SecurityException there is logged and the path is returned anyway.
     */
    public String getLogPath() {
        createPath(_LogPath);
        return _LogPath;
    }

    /**
     * Turns both slash kinds into the platform separator and appends a separator when one is
     * missing: on Windows "d:/logs" becomes "d:\logs\", while "d:\logs\" is kept as is. A null
     * argument throws NullPointerException from replace. setSWDepotPath, setTempPath and the other
     * directory setters below repeat this pattern.
     */
    public void setLogPath( String path ) {
	String temp = path.replace('\\',File.separatorChar);
	temp = temp.replace('/',File.separatorChar);
	if( temp.endsWith(File.separator) )
	    _LogPath = temp;
	else
	    _LogPath = temp + File.separatorChar;
    }

    /**
     * Returns the static directory, which already ends with the platform separator.
     */
    public String getParamsDir() {
	return paramsDir;
    }

    public String getLogPrefix() {
	return _LogPrefix;
    }

    public void setLogPrefix( String prefix ) {
	_LogPrefix = prefix;
    }

    public String getLogSuffix() {
	return _LogSuffix;
    }

    public void setLogSuffix( String suffix ) {
	_LogSuffix = suffix;
    }

    public int getLogNumber() {
	return _LogNumber;
    }

    public void setLogNumber( int number ) {
	_LogNumber = number;
    }

    public long getLogMaxSize() {
	return _LogMaxSize;
    }

    public void setLogMaxSize( long size ) {
	_LogMaxSize = size;
    }

    public String getOpFilePrefix() {
	return _OpFilePrefix;
    }

    public void setOpFilePrefix( String prefix ) {
	_OpFilePrefix = prefix;
    }

    public String getLogDateFormat() {
	return _LogDateFormat;
    }

    public void setLogDateFormat( String format ) {
        _LogDateFormat = format;
    }

    public InetAddress getServerIp(InetAddress lastBrcIp, InetAddress bluScanInetAddress, String userTerm)
		throws UnknownHostException
    {
	return _ServerIp;
    }

    public void setServerIp( InetAddress serverIp)
    {
    _ServerIp = serverIp;
    }

    public InetAddress getTerminalIP()
    {
        return _TerminalIP;
    }

    public void setTerminalIP( InetAddress terminalIP)
    {
        _TerminalIP = terminalIP;
    }


    public int getTargetSnmpPort() {
	return _TargetSnmpPort;
    }

    public void setTargetSnmpPort( int targetport ) {
	_TargetSnmpPort = targetport;
    }

    public int getNumOfWorkers() {
	return _NumOfWorkers;
    }

    public void setNumOfWorkers( int numofworkers ) {
	_NumOfWorkers = numofworkers;
    }

    public int getSnmpTrapPort() {
	return _SnmpTrapPort;
    }

    public void setSnmpTrapPort( int port ) {
	_SnmpTrapPort = port;
    }

    public int getSnmpRetries() {
	return _SnmpRetries;
    }

    public void setSnmpRetries( int snmpRetries ) {
	_SnmpRetries = snmpRetries;
    }


    public int getSnmpTimeout() {
	return _SnmpTimeout;
    }

    /**
     * Values below MINIMUM_SNMP_TIMEOUT are raised to it with a warning. So 3000 stores 5000,
     * while 5000 and above are kept unchanged.
     */
    public void setSnmpTimeout( int snmpTimeout ) {
        if(snmpTimeout < MINIMUM_SNMP_TIMEOUT) {
            System.err.println("Warning: Minimum value for snmpTimeout is " + MINIMUM_SNMP_TIMEOUT + " (msec)" + " - the given value (" + snmpTimeout + ") is smaller - therefore " + MINIMUM_SNMP_TIMEOUT + " is used");
            _SnmpTimeout = MINIMUM_SNMP_TIMEOUT;
        } else {
            _SnmpTimeout = snmpTimeout;
        }
    }

    public void setDiscoverySnmpRetries( int discoverySnmpRetries ) {
	_DiscoverySnmpRetries = discoverySnmpRetries;
    }

    public int getDiscoverySnmpRetries() {
        return _DiscoverySnmpRetries;
    }

    public int getDiscoverySnmpTimeout(){
    	return _DiscoverySnmpTimeout;
    }

    /**
     * Applies the same floor as setSnmpTimeout but to its own field, so the two timeouts can
     * differ as long as each is at least 5000.
     */
    public void setDiscoverySnmpTimeout(int discoverySnmpTimeout) {
        if(discoverySnmpTimeout < MINIMUM_SNMP_TIMEOUT) {
            System.err.println("Warning: Minimum value for snmpTimeout is " + MINIMUM_SNMP_TIMEOUT + " (msec)" + " - the given value (" + discoverySnmpTimeout + ") is smaller - therefore " + MINIMUM_SNMP_TIMEOUT + " is used");
            _DiscoverySnmpTimeout = MINIMUM_SNMP_TIMEOUT;
        } else {
            _DiscoverySnmpTimeout = discoverySnmpTimeout;
        }
    }

    public String getSnmpReadCommunity() {
	return _SnmpReadCommunity;
    }

    public void setSnmpReadCommunity( String snmpReadComm ) {
	_SnmpReadCommunity = snmpReadComm;
    }

    public String getSnmpWriteCommunity() {
	return _SnmpWriteCommunity;
    }

    public void setSnmpWriteCommunity( String snmpWriteComm ) {
	_SnmpWriteCommunity = snmpWriteComm;
    }

    public String getSnmpTrapCommunity() {
        return _SnmpTrapCommunity;
    }

    public void setSnmpTrapCommunity( String snmpTrapComm ) {
        _SnmpTrapCommunity = snmpTrapComm;
    }

    public int getTransferRetries() {
    	return _TransferRetries;
    }

	public void setTransferRetries( int transferRetries ) {
		_TransferRetries = transferRetries;
	}

    public int getTransferPollInterval() {
    	return _TransferPollInterval;
    }

	public void setTransferPollInterval( int transferPollInterval ) {
		_TransferPollInterval = transferPollInterval;
	}

	public int getNonTransferRetries() {
    	return _NonTransferRetries;
    }

	public void setNonTransferRetries( int nonTransferRetries ) {
		_NonTransferRetries = nonTransferRetries;
	}

	public int getNonTransferPollInterval() {
    	return _NonTransferPollInterval;
    }

	public void setNonTransferPollInterval( int nonTransferPollInterval ) {
		_NonTransferPollInterval = nonTransferPollInterval;
	}

    /**
     * Replaces the whole mask rather than adding bits. To enable one more category, pass the
     * current bits ORed with the new one.
     */
    public void setDebugMask( int mask ) {
        _DebugMask = mask;
    }

    /**
     * True only when every bit of flag is set. With mask 0x0005, flag 0x0004 gives true but 0x0006
     * gives false because 0x0002 is missing; a flag of 0 is always true.
     */
    public boolean checkDebugFlag( int flag ) {
        return ( (_DebugMask & flag) == flag );
    }

    public InetAddress getSwdlManagerIpAddress() {
    	return _SwdlManagerIpAddress;
    }

    public InetAddress getTftpServerIpAddress() {
    	return _TftpServerIpAddress;
    }

    /**
     * The manager address has no setter, so after this call the TFTP server address can differ
     * from it. Until then both refer to the object the constructor looked up.
     */
    public void setTftpServerIpAddress( InetAddress tftpServer ) {
	_TftpServerIpAddress = tftpServer;
    }

    public int getMaxSnmpSessions() {
    	return _MaxSnmpSessions;
    }

    public void setMaxSnmpSessions( int maxSnmpSessions ) {
	_MaxSnmpSessions = maxSnmpSessions;
    }

    public int getMaxOidsInRequest() {
    	return _MaxOidsInRequest;
    }

    public void setMaxOidsInRequest( int maxOidsInRequest ) {
	_MaxOidsInRequest = maxOidsInRequest;
    }

    public int getMaxVerNumOfEntries() {
    	return _MaxVerNumOfEntries;
    }

    public void setMaxVerNumOfEntries( int maxVerNumOfEntries ) {
	_MaxVerNumOfEntries = maxVerNumOfEntries;
    }

    public int getMaxVerFetches() {
    	return _MaxVerFetches;
    }

    public void setMaxVerFetches( int maxVerFetches ) {
	_MaxVerFetches = maxVerFetches;
    }

    public int getReservedForegroundFetches() {
    	return _ReservedForegroundFetches;
    }

    public void setReservedForegroundFetches( int reservedForegroundFetches ){
    	_ReservedForegroundFetches = reservedForegroundFetches;
    }

    public long getRetryFailedVerFetch() {
    	return _RetryFailedVerFetch;
    }

    public void setRetryFailedVerFetch( long retryFailedVerFetch ) {
	_RetryFailedVerFetch = retryFailedVerFetch;
    }

    public int getWorkAroundBitmask() {
        return _WorkAroundBitmask;
    }

    public void setWorkAroundBitmask(int bitmask) {
        _WorkAroundBitmask = bitmask;
    }

    public String getPresentationDateFormat() {
        return _PresentationDateFormat;
    }

    public void setPresentationDateFormat( String format ) {
        _PresentationDateFormat = format;
    }

    public String getStatusViewPresentationDateFormat() {
        return _StatusViewPresentationDateFormat;
    }

    public void setStatusViewPresentationDateFormat( String format ) {
        _StatusViewPresentationDateFormat = format;
    }

    public int getwaitIntervalWithoutPoller() {
        return _waitIntervalWithoutPoller;
    }

    public void setwaitIntervalWithoutPoller( int val ) {
        _waitIntervalWithoutPoller = val;
    }

    public boolean getCrcEnabled() {
        return _CrcEnabled;
    }

    public void setCrcEnabled(boolean isEnabled ) {
        _CrcEnabled = isEnabled;
    }

    public String getSWDepots() {
        return _SWDepots;
    }

    public void setSWDepots( String sites ) {
        _SWDepots = sites;
    }

    public String getSWDepotPath() {
	return _SWDepotPath;
    }

    public String getSWDepotROMPath() {
	return _SWDepotROMPath;
    }

    public String getSLKDepotPath() {
	return _SLKDepotPath;
    }

    public String getDriveScanStart() {
        return _DriveScanStart;
    }

    public String getDriveScanEnd() {
        return _DriveScanEnd;
    }

    /**
     * Creates the directory before returning it. The default has no trailing separator, while a
     * value stored through setTempPath always ends with one.
     */
    public String getTempPath() {
        createPath(_TempPath);
	return _TempPath;
    }

    public String getTempModifyPath() {
        createPath(_TempModifyPath);
	return _TempModifyPath;
    }

    public void setSWDepotPath( String path ) {
	String temp = path.replace('\\',File.separatorChar);
	temp = temp.replace('/',File.separatorChar);
	if( temp.endsWith(File.separator) )
	    _SWDepotPath = temp;
	else
	    _SWDepotPath = temp + File.separatorChar;
    }

    public void setSWDepotROMPath( String path ) {
	String temp = path.replace('\\',File.separatorChar);
	temp = temp.replace('/',File.separatorChar);
	if( temp.endsWith(File.separator) )
	    _SWDepotROMPath = temp;
	else
	    _SWDepotROMPath = temp + File.separatorChar;
    }

    /**
     * Reduces a drive spec to its letter: backslash, slash and colon become spaces, then the ends
     * are trimmed and the result upper-cased. So "d:\" gives "D" and " e: " gives "E"; spaces left
     * inside are kept.
     */
    public void setDriveScanStart( String path ) {
        String temp = path.replace('\\', ' ');
        temp = temp.replace('/', ' ');
        temp = temp.replace(':', ' ');
        _DriveScanStart = temp.trim().toUpperCase();
    }

    public void setDriveScanEnd( String path ) {
        String temp = path.replace('\\', ' ');
        temp = temp.replace('/', ' ');
        temp = temp.replace(':', ' ');
        _DriveScanEnd = temp.trim().toUpperCase();
    }

    public void setTempPath( String path ) {
	String temp = path.replace('\\',File.separatorChar);
	temp = temp.replace('/',File.separatorChar);
	if( temp.endsWith(File.separator) )
	    _TempPath = temp;
	else
	    _TempPath = temp + File.separatorChar;
    }

    public void setTempModifyPath( String path ) {
	String temp = path.replace('\\',File.separatorChar);
	temp = temp.replace('/',File.separatorChar);
	if( temp.endsWith(File.separator) )
	    _TempModifyPath = temp;
	else
	    _TempModifyPath = temp + File.separatorChar;
    }

    public String getSWDepotTFTPPath() {
    	return _SWDepotTFTPPath;
    }

    public void setSWDepotTFTPPath( String path ) {
	String temp = path.replace('\\',File.separatorChar);
	temp = temp.replace('/',File.separatorChar);
	if( temp.endsWith(File.separator) )
	    _SWDepotTFTPPath = temp;
	else
	    _SWDepotTFTPPath = temp + File.separatorChar;
    }

    /**
     * get the availableSpaceFile varible
     *
     * @return string representing the path to avail_sp.bat
     */
    public String getAvailableSpaceScript() {
	return _AvailableSpaceScript;
    }

    public void setAvailableSpaceScript( String path ) {
	_AvailableSpaceScript = path;
    }

    public String getdatabaseUrl() {
    	return _databaseUrl;
    }

    public void setdatabaseUrl(String url) {
	_databaseUrl = url;
    }

    public String getOperationFileSuffix() {
    	return _OperationFileSuffix;
    }

    public void setOperationFileSuffix(String val) {
	_OperationFileSuffix = val;
    }

	public String getOperationFilePrefix() {
    	return _OperationFilePrefix;
    }

    public void setOperationFilePrefix(String val) {
	_OperationFilePrefix = val;
    }

    public String getTestEbtsIpAddress1() {
    	return _TestEbtsIpAddress1;
    }

    public void setTestEbtsIpAddress1(String val) {
	_TestEbtsIpAddress1 = val;
    }

    public String getTestEbtsIpAddress2() {
    	return _TestEbtsIpAddress2;
    }

    public void setTestEbtsIpAddress2(String val) {
	_TestEbtsIpAddress2 = val;
    }

    public String getTestEbtsIpAddress3() {
    	return _TestEbtsIpAddress3;
    }

    public void setTestEbtsIpAddress3(String val) {
	_TestEbtsIpAddress3 = val;
    }

    public String getTestEbtsIpAddress4() {
    	return _TestEbtsIpAddress4;
    }

    public void setTestEbtsIpAddress4(String val) {
	_TestEbtsIpAddress4 = val;
    }

    public String getTestEbtsIpAddress5() {
    	return _TestEbtsIpAddress5;
    }

    public void setTestEbtsIpAddress5(String val) {
	_TestEbtsIpAddress5 = val;
    }

    public String getTestEbtsIpAddress6() {
    	return _TestEbtsIpAddress6;
    }

    public void setTestEbtsIpAddress6(String val) {
	_TestEbtsIpAddress6 = val;
    }

    public String getTestEbtsIpAddress7() {
    	return _TestEbtsIpAddress7;
    }

    public void setTestEbtsIpAddress7(String val) {
	_TestEbtsIpAddress7 = val;
    }

    public String getTestEbtsIpAddress8() {
    	return _TestEbtsIpAddress8;
    }

    public void setTestEbtsIpAddress8(String val) {
	_TestEbtsIpAddress8 = val;
    }

	public String getTestEbtsIpAddress9() {
		return _TestEbtsIpAddress9;
	}

	public void setTestEbtsIpAddress9(String val) {
		_TestEbtsIpAddress9 = val;
	}

	public String getTestEbtsIpAddress10() {
		return _TestEbtsIpAddress10;
	}

	public void setTestEbtsIpAddress10(String val) {
		_TestEbtsIpAddress10 = val;
	}

	public String getTestEbtsIpAddress11() {
		return _TestEbtsIpAddress11;
	}

	public void setTestEbtsIpAddress11(String val) {
		_TestEbtsIpAddress11 = val;
	}

	public String getTestEbtsIpAddress12() {
		return _TestEbtsIpAddress12;
	}

	public void setTestEbtsIpAddress12(String val) {
		_TestEbtsIpAddress12 = val;
	}

	public String getTestEbtsIpAddress13() {
		return _TestEbtsIpAddress13;
	}

	public void setTestEbtsIpAddress13(String val) {
		_TestEbtsIpAddress13 = val;
	}

	public String getTestEbtsIpAddress14() {
		return _TestEbtsIpAddress14;
	}

	public void setTestEbtsIpAddress14(String val) {
		_TestEbtsIpAddress14 = val;
	}

	public String getTestEbtsIpAddress15() {
		return _TestEbtsIpAddress15;
	}

	public void setTestEbtsIpAddress15(String val) {
		_TestEbtsIpAddress15 = val;
	}

	public String getTestEbtsIpAddress16() {
		return _TestEbtsIpAddress16;
	}

	public void setTestEbtsIpAddress16(String val) {
		_TestEbtsIpAddress16 = val;
	}

    /**
     * Like getLogPath, this creates the directory before returning it. The download, convert, log
     * upload and export getters below do the same.
     */
    public String getConfigUploadPath() {
        createPath(_ConfigUploadPath);
        return _ConfigUploadPath;
    }

    public void setConfigUploadPath(String path) {
        String temp = path.replace('\\',File.separatorChar);
        temp = temp.replace('/',File.separatorChar);
        if( temp.endsWith(File.separator) )
            _ConfigUploadPath = temp;
        else
            _ConfigUploadPath = temp + File.separatorChar;
    }

    public String getConfigDownloadPath() {
        createPath(_ConfigDownloadPath);
	return _ConfigDownloadPath;
    }

    public void setConfigDownloadPath(String path) {
        String temp = path.replace('\\',File.separatorChar);
            temp = temp.replace('/',File.separatorChar);
            if( temp.endsWith(File.separator) )
            _ConfigDownloadPath = temp;
            else
            _ConfigDownloadPath = temp + File.separatorChar;
        }

    public String getConfigConvertPath() {
        createPath(_ConfigConvertPath);
        return _ConfigConvertPath;
    }

    public void setConfigConvertPath(String path) {
        String temp = path.replace('\\',File.separatorChar);
            temp = temp.replace('/',File.separatorChar);
            if( temp.endsWith(File.separator) )
            _ConfigConvertPath = temp;
            else
            _ConfigConvertPath = temp + File.separatorChar;
        }

    public boolean getKeepTempFiles(){
        return _KeepTempFiles;
    }

    public void setKeepTempFiles(boolean enable){
        _KeepTempFiles = enable;
    }

    public boolean getConfigFileConvertEnabled(){
        return _ConfigFileConvertEnabled;
    }

    public void setConfigFileConvertEnabled(boolean enable){
        _ConfigFileConvertEnabled = enable;
    }

    public String getConfigConvertToolOption(){
        return _ConfigConvertToolOption;
    }

    public void setConfigConvertToolOption(String op){
        _ConfigConvertToolOption = op;
    }

    public String getLogUploadPath() {
        createPath(_LogUploadPath);
        return _LogUploadPath;
    }


    public void setLogUploadPath(String path) {
            String temp = path.replace('\\',File.separatorChar);
            temp = temp.replace('/',File.separatorChar);
            if( temp.endsWith(File.separator) )
            _LogUploadPath = temp;
            else
            _LogUploadPath = temp + File.separatorChar;
    }

	public boolean getEnableBRCxInvalidateSW() {
		return _EnableBRCxInvalidateSW;
	}

	public void setEnableBRCxInvalidateSW(boolean disable) {
		_EnableBRCxInvalidateSW = disable;

	}
	public boolean getEnableBRCxSetNext() {
		return _EnableBRCxSetNext;
	}

	public void setEnableBRCxSetNext(boolean enable) {
		_EnableBRCxSetNext = enable;

	}

   public boolean getRestartBRCEnabled() {
        return _RestartBRCEnabled;
   }

    public void setRestartBRCEnabled( boolean isEnabled ) {
        _RestartBRCEnabled = isEnabled;
    }

    public boolean getDisablePrint() {
        return _DisablePrint;
   }

    public void setDisablePrint( boolean disablePrint ) {
        _DisablePrint = disablePrint;
    }

    public int getTftpRetries() {
        return _TftpRetries;
    }

    public void setTftpRetries( int tftpRetries ) {
        _TftpRetries = tftpRetries;
    }

    public int getTftpTimeout() {
        return _TftpTimeout;
    }

    /**
     * Uses the literal 5000 rather than MINIMUM_SNMP_TIMEOUT, with the same effect: 2000 becomes
     * 5000 with a warning, and 5000 or more is kept.
     */
    public void setTftpTimeout( int tftpTimeout ) {
        if(tftpTimeout < 5000) {
            System.err.println("Warning: Minimum value for TftpTimeout is 5 000 (msec) - the given value (" + tftpTimeout + ") is smaller - therefore 5 000 is used");
            _TftpTimeout = 5000;
        } else {
            _TftpTimeout = tftpTimeout;
        }
    }

    public String getExportVerInfoPath() {
        createPath(_ExportVerInfoPath);
        return _ExportVerInfoPath;
    }

    public void setExportVerInfoPath( String exportVerInfoPath ) {
        String temp = exportVerInfoPath.replace('\\',File.separatorChar);
        temp = temp.replace('/',File.separatorChar);
        if( temp.endsWith(File.separator) )
            _ExportVerInfoPath = temp;
        else
            _ExportVerInfoPath = temp + File.separatorChar;
    }

    /**
     * Reads the icon file on every call, with no caching. It returns null when the file does not
     * exist, or when reading it raises an IOException or a SecurityException, both of which are
     * logged.
     */
    public Image getSWDLIcon() {
        Image retIcon = null;
        Image[] swdlIcon = null;
        File iconFile = new File(_SWDLIcon);
        try {
            if (iconFile.exists()) {
                swdlIcon = new ICOFile(iconFile.getAbsolutePath()).getICOImages();
            }
        }
        catch(SecurityException secEx) {
            SWDLLog.logError(this,"getSWDLIcon(): "+ secEx.getMessage());
        }
        catch(IOException ioEx){
            SWDLLog.logError(this,"getSWDLIcon(): "+ ioEx.getMessage());
        }
        if(swdlIcon != null) {
            // Of the images ICOFile returns, the one at the highest index is used.
            retIcon = swdlIcon[swdlIcon.length-1];
        }
        return retIcon;
    }

    public void setSWDLIcon( String swdlIcon ) {
        String temp = swdlIcon.replace('\\',File.separatorChar);
        temp = temp.replace('/',File.separatorChar);
        if( temp.endsWith(File.separator) )
            _SWDLIcon = temp;
        else
            _SWDLIcon = temp + File.separatorChar;
    }

    public int getElapsedTimeInterval() {
        return _ElapsedTimeInterval;
    }

    public void setElapsedTimeInterval( int elapsedTimeInterval ) {
        _ElapsedTimeInterval = elapsedTimeInterval;
    }

    public String getSuperUserAlias() {
        return _SuperUserAlias;
    }

    public void setSuperUserAlias( String superUserAlias ) {
        _SuperUserAlias = superUserAlias;
    }

    public String getHostName(){
    	return _HostName;
    }
    public String getHostAddress(){
    	return _HostAddress;
    }
    public String getUserName(){
    	return _UserName;
    }

    public boolean getRestartWaitForLastReqState() {
        return _RestartWaitForLastReqState;
    }

    public void setRestartWaitForLastReqState( boolean restartState ) {
        _RestartWaitForLastReqState = restartState;
        return;
    }

    public String getTestSitesFilePath() {
        return _TestSitesFilePath;
    }

    /**
     * Turns both slash kinds into the platform separator but, unlike the directory setters, adds
     * no trailing separator, as the value is a file path like the Sites.txt default.
     */
    public void setTestSitesFilePath( String testSitesFilePath ) {
        _TestSitesFilePath = testSitesFilePath.replace('\\',File.separatorChar);
        _TestSitesFilePath = _TestSitesFilePath.replace('/',File.separatorChar);
    }

    public String getSWConfigFileName(){
        return _SWConfigFileName;
    }

    public void setSWConfigFileName(String name){
        _SWConfigFileName = name;
    }
    public int getManagerType(){
        return managerType;
    }

    public void setManagerType(int type) {
        managerType = type;
    }
    public int getSwdlMaximumTimeout() {
        return _SwdlMaximumTimeout;
    }

    public void setSwdlMaximumTimeout(int milliseconds) {
        _SwdlMaximumTimeout = milliseconds;
    }

    public int getSwdlHeartBeatInterval() {
        return _SwdlHeartBeatInterval;
    }

    public void setSwdlHeartBeatInterval(int milliseconds) {
        _SwdlHeartBeatInterval = milliseconds;
    }

    public int getSecondaryHBOffset() {
        return _SecondaryHBOffset;
    }

    public void setSecondaryHBOffset(int milliseconds) {
        _SecondaryHBOffset = milliseconds;
    }

    public int getStartDownloadApiDelay() {
        return _StartDownloadApiDelay;
    }

    public void setStartDownloadApiDelay(int milliseconds) {
        _StartDownloadApiDelay = milliseconds;
    }

    public int getFinishApiDelay() {
        return _FinishApiDelay;
    }

    public void setFinishApiDelay(int millisecond) {
        _FinishApiDelay = millisecond;
    }

    public int getInstallApiDelay() {
        return _InstallApiDelay;
    }

    public void setInstallApiDelay(int millisecond) {
        _InstallApiDelay = millisecond;
    }

    public int getTransferApiDelay() {
        return _TransferApiDelay;
    }

    public void setTransferApiDelay(int millisecond) {
        _TransferApiDelay = millisecond;
    }

    public int getGoApiDelay() {
        return _GoApiDelay;
    }

    public void setGoApiDelay(int millisecond) {
        _GoApiDelay = millisecond;
    }

    public int getPrepToInstallApiDelay() {
        return _PrepToInstallApiDelay;
    }
    public void setPrepToInstallApiDelay(int millisecond) {
        _PrepToInstallApiDelay = millisecond;
    }

    public int getVlanItApiDelay() {
        return _VlanItApiDelay;
    }
    public void setVlanItApiDelay(int millisecond) {
        _VlanItApiDelay = millisecond;
    }

    public int getDeregisterApiDelay() {
        return _DeregisterApiDelay;
    }

    public void setDeregisterApiDelay(int millisecond) {
        _DeregisterApiDelay = millisecond;
    }

    public int getPollingCountMax() {
        return _PollingCountMax;
    }

    public void setPollingCountMax(int counter) {
        _PollingCountMax = counter;
    }

   public int getPollingInterval() {
        return _PollingInterval;
    }

    public void setPollingInterval(int interval) {
        _PollingInterval = interval;
    }

	public String getDnsFileName() {
		return _DnsFileName;
	}

	public void setDnsFileName(String RDN){
		_DnsFileName=RDN;
	}
	
	/**
	 * Stored as a String rather than a boolean, like the WriteOut*LogFile settings below, so
	 * callers compare text; the default is "true".
	 */
	public String getAuditPermission() {
		return _AuditPermission;
	}
	public void setAuditPermission(String audit) {
		_AuditPermission = audit;
	}
	public int getAuditLevel() {
		return _AuditLevel;
	}
	public void setAuditLevel(int audit) {
		_AuditLevel = audit;
	}
	public String getEnableSplitVLanOverride(){
		return _EnableSplitVLanOverride;
	}
	public void setEnableSplitVLanOverride(String override) {
		_EnableSplitVLanOverride = override;
	}
    public int getSnmpTrapPortBackup() {
        return _SnmpTrapPortBackup;
    }
    public int getSnmpTrapPortRetries() {
        return _SnmpTrapPortRetries;
    }
    public void setSnmpTrapPortBackup(int brcBackupSnmpPort) {
        _SnmpTrapPortBackup = brcBackupSnmpPort;
    }
    public void setSnmpTrapPortRetries(int retries) {
        _SnmpTrapPortRetries = retries;
    }
	public String getWriteOutHTMLLogFile(){
		return _WriteOutHTMLLogFile;
	}
	public void setWriteOutHTMLLogFile(String html) {
		_WriteOutHTMLLogFile = html;
	}
	public String getWriteOutCSVLogFile(){
		return _WriteOutCSVLogFile;
	}
	public void setWriteOutCSVLogFile(String csv) {
		_WriteOutCSVLogFile = csv;
	}
	public String getWriteOutStdErrLogFile(){
		return _WriteOutStdErrLogFile;
	}
	public void setWriteOutStdErrLogFile(String stdErr) {
		_WriteOutStdErrLogFile = stdErr;
	}
	/**
	 * Passes the current value back through setTimeDelaytoVlanASC before returning it. A value
	 * written straight into the protected static field is thus clamped to 0..150000 on read, and
	 * the clamped value is stored.
	 */
	public int getTimeDelaytoVlanASC(){
	    setTimeDelaytoVlanASC(_TimeDelaytoVlanASC);
		return _TimeDelaytoVlanASC;
	}
	/**
	 * Clamps into 0..150000: -5 stores 0, 200000 stores 150000, and 90000 is kept.
	 */
	public void setTimeDelaytoVlanASC(int time){
	    if (time < 0 ){
	        _TimeDelaytoVlanASC = 0;
	    } else if (time > 150000){
	        _TimeDelaytoVlanASC = 150000;
	    } else {
	        _TimeDelaytoVlanASC = time;
	    }
		
	}

	public boolean getEnableInstallBrowseFetchBypass(){
		return _EnableInstallBrowseFetchBypass;
	}
	public void setEnableInstallBrowseFetchBypass(boolean bypass) {
		_EnableInstallBrowseFetchBypass = bypass;
	}

	public int getValidateFreshTime(){
		return _ValidateFreshTime;
	}

	public void setValidateFreshTime(int value){
		_ValidateFreshTime = value;
	}

    /**
     * Builds a run of count copies of c. A count of zero or less gives an empty string, which
     * getParams relies on when a name is 30 characters or longer.
     */
    private String generateChars(int count, char c) {
        StringBuffer sb = new StringBuffer();
        while(sb.length() < count)
            sb.append(c);
        return sb.toString();
    }

    /**
     * Shows a newline-separated list of the parameter values.
     */
    public String getParams() {
        // The same listing with no prefix on each line.
        return getParams("");
    }
    /**
     * leader is put before every line, so a caller can indent the listing inside a larger report.
     * Lines end with the line.separator property, so the output follows the platform's line
     * ending.
     */
    public String getParams(String leader) {

        StringBuffer res = new StringBuffer();
        String lsep = System.getProperty("line.separator");
        // Because this uses this.getClass(), a subclass instance lists the subclass's own declared
        // fields instead. For ApplParams itself the array includes static and final fields such as
        // the DEBUG_MASK_* constants, paramsDir and the timing statics, but no inherited ones.
        // getDeclaredFields promises no order, so the listing need not follow the declarations.
        Field[] fl = this.getClass().getDeclaredFields();

        for (int i=0; i<fl.length; i++){
            // Skips names starting with "__" (the error text, the singleton and the lock) and
            // names ending in "Password", so the two password fields do not appear.
            if (! fl[i].getName().startsWith("__") && ! fl[i].getName().endsWith("Password") ) {
                try {
                    String fieldname = fl[i].getName();
                    // Drops one leading underscore for display: "_MaxBrNumber" prints as
                    // "MaxBrNumber", while names without one, such as managerType or
                    // DEBUG_MASK_ALL, print unchanged.
                    if(fieldname.startsWith("_")) fieldname = fieldname.substring(1);
                    // get(this) also works for static fields, where the object argument is
                    // ignored. Private fields of this class can be read because the caller is the
                    // declaring class itself.
                    Object obj = fl[i].get(this);
                    // A null value is shown as (null); for a String field it is still wrapped in
                    // quotes, giving "(null)".
                    if(obj == null) obj = "(null)";
                    // Pads the name to 30 columns before the tab and "=": "MaxBrNumber" has 11
                    // characters and gets 19 spaces.
                    res.append(leader+fieldname+generateChars(30-fieldname.length(),' ')+"\t = \t");
                    // Compares the type's toString, which is "class java.lang.String" for strings
                    // and "int" for the primitive. long, boolean and InetAddress fields therefore
                    // reach the last branch.
                    if( fl[i].getType().toString().compareTo("class java.lang.String") == 0)
                        res.append("\"" + obj.toString() + "\""+lsep);
                    else if(fl[i].getName().toLowerCase().indexOf("mask") != -1 && fl[i].getType().toString().compareTo("int")==0) {
                         // The int value arrives boxed as Integer and is printed in hex padded to
                         // four digits: 0x20 becomes "0x0020" and 0x7fff stays "0x7fff". Wider
                         // values get no padding, since generateChars then receives zero or less.
                         String temp = Integer.toHexString( ((Integer) obj).intValue() );
                         res.append("0x"+generateChars(4 - temp.length(),'0') + temp + lsep);

                    }
                    else if( fl[i].getType().toString().compareTo("int") == 0)
                        res.append(obj.toString()+lsep);
                    else {
                        // Any other type is printed with its type name, e.g. a boolean as "true"
                        // followed by a tab and "( boolean )", and an address followed by "( class
                        // java.net.InetAddress )".
                        res.append(obj.toString()+"\t( "+fl[i].getType().toString()+" )"+lsep);
                    }

                } catch (IllegalAccessException ex) {
                    // get throws before the field name is appended, so the listing gets just this
                    // ERROR line for that field, and the loop goes on with the next one.
                    System.err.println(" Got an exception when looking at ApplParam fields");
                    System.err.println( ex );
                    res.append("ERROR: Got an exception when looking at ApplParam fields"+lsep);
                }
            }
        }

        return res.toString();
    }

    /**
     * Resolves a relative path against the JVM working directory; a path that is already absolute
     * comes back as File renders it.
     */
    private String filePath (String path){
        return new File(path).getAbsolutePath();
    }

    /**
     * Creates the directory together with any missing parent directories. Only a SecurityException
     * is logged, and the getters that call this return their path in every case.
     */
    private void createPath(String path) {
        File dirName = new File(path);
        try {
            if (!dirName.exists()) {
                dirName.mkdirs();
            }
        }
        catch(SecurityException e){
            SWDLLog.logError(this,"createPath("+path+"): " + e.getMessage());
        }
    }

    public String getSLKConfigFileName() {
        return _SLKConfigFileName;
    }

    public void setSLKConfigFileName(String newValue) {
        _SLKConfigFileName = newValue;
    }

    public String getSWDLConfigFileName() {
        return _SWDLConfigFileName;
    }

    public String getSWDLConfigFileNameV1() {
        return _SWDLConfigFileNameV1;
    }

    public String getSWDLConfigFileNameV3() {
        return _SWDLConfigFileNameV3;
    }

    /**
     * Points to users.dat under paramsDir. The protected field has a getter but no setter.
     */
    public String getFtpDirInfoFile() {
        return _FtpDirInfoFile;
    }

    public String getSLKLogin() {
        return _SLKLogin;
    }

    public int getMaximumDepotPathLength() {
        return _MaximumDepotPathLength;
    }

    public void setMaximumDepotPathLength(int newLength) {
        _MaximumDepotPathLength = newLength;
    }

    // For access to SWDL password
    public void setSWDLPassword(String newValue) {
        _SWDLPassword = newValue;
    }

    public String getSWDLPassword() {
        return _SWDLPassword;
    }

    // For access to SLK password
    public void setSLKPassword(String newValue) {
        _SLKPassword = newValue;
    }

    public String getSLKPassword() {
        return _SLKPassword;
    }

    // For access to the Empty SLK Fileset's name
    public void setEmptySLKFilesetName(String newValue) {
        _EmptySLKFilesetName = newValue;
    }

    public String getEmptySLKFilesetName() {
        return _EmptySLKFilesetName;
    }

    // For access to the SWDL directory
    public void setSWDLDirectory(String newValue) {
        _SWDLDirectory = newValue;
    }

    public String getSWDLDirectory() {
        return _SWDLDirectory;
    }

    // For access to the SLK directory
    public void setSLKDirectory(String newValue) {
        _SLKDirectory = newValue;
    }

    public String getSLKDirectory() {
        return _SLKDirectory;
    }

    // For access to the SLK's Empty Depot path
    public void setEmptySLKDepotPath(String newValue) {
        _EmptySLKDepotPath = newValue;
    }

    public String getEmptySLKDepotPath() {
        return _EmptySLKDepotPath;
    }

    //  Controls which Multisite Base Radio Product Lines will be allowed to perform SLK installation
    public void setSLKSupport_MultisiteBaseRadio(boolean newValue) {
        _SLKSupport_MultisiteBaseRadio = newValue;
    }

    public boolean getSLKSupport_MultisiteBaseRadio() {
        return _SLKSupport_MultisiteBaseRadio;
    }

    //  Controls which Multisite Controller Product Lines will be allowed to perform SLK installation
    public void setSLKSupport_MultisiteController(boolean newValue) {
        _SLKSupport_MultisiteController = newValue;
    }

    public boolean getSLKSupport_MultisiteController() {
        return _SLKSupport_MultisiteController;
    }

    //  Controls which Comparator Product Lines will be allowed to perform SLK installation
    public void setSLKSupport_Comparator(boolean newValue) {
        _SLKSupport_Comparator = newValue;
    }

    public boolean getSLKSupport_Comparator() {
        return _SLKSupport_Comparator;
    }

    //  Controls which Repeater Site Controller Product Lines will be allowed to perform SLK installation
    public void setSLKSupport_RepeaterSiteController(boolean newValue) {
        _SLKSupport_RepeaterSiteController = newValue;
    }

    public boolean getSLKSupport_RepeaterSiteController() {
        return _SLKSupport_RepeaterSiteController;
    }

    //  Controls which Site Repeater Product Lines will be allowed to perform SLK installation
    public void setSLKSupport_SiteRepeater(boolean newValue) {
        _SLKSupport_SiteRepeater = newValue;
    }

    public boolean getSLKSupport_SiteRepeater() {
        return _SLKSupport_SiteRepeater;
    }

    //  Controls which Conv Rptr Product Lines will be allowed to perform SLK installation
    public void setSLKSupport_ConvRptr(boolean newValue) {
        _SLKSupport_ConvRptr = newValue;
    }

    public boolean getSLKSupport_ConvRptr() {
        return _SLKSupport_ConvRptr;
    }

    //  Controls which HPD Site Controller Product Lines will be allowed to perform SLK installation
    public void setSLKSupport_HPDSiteController(boolean newValue) {
        _SLKSupport_HPDSiteController = newValue;
    }

    public boolean getSLKSupport_HPDSiteController() {
        return _SLKSupport_HPDSiteController;
    }

    //  Controls which HPD Base Radio Product Lines will be allowed to perform SLK installation
    public void setSLKSupport_HPDBaseRadio(boolean newValue) {
        _SLKSupport_HPDBaseRadio = newValue;
    }

    public boolean getSLKSupport_HPDBaseRadio() {
        return _SLKSupport_HPDBaseRadio;
    }

    //  Controls which Conventional Site Controller Product Lines will be allowed to perform SLK installation
    public void setSLKSupport_ConventionalSiteController(boolean newValue) {
        _SLKSupport_ConventionalSiteController = newValue;
    }

    public boolean getSLKSupport_ConventionalSiteController() {
        return _SLKSupport_ConventionalSiteController;
    }

    // For access to the pending operation timeout
    public void setSwdlPendingTimeout(long newValue) {
        _SwdlPendingTimeout = newValue;
    }

    public long getSwdlPendingTimeout() {
        return _SwdlPendingTimeout;
    }

    // For access to the pending operation delay
    public void setSwdlPendingDelay(long newValue) {
        _SwdlPendingDelay = newValue;
    }

    public long getSwdlPendingDelay() {
        return _SwdlPendingDelay;
    }

    // For access to the pending operation polling period
    public void setSwdlPendingPeriod(long newValue) {
        _SwdlPendingPeriod = newValue;
    }

    public long getSwdlPendingPeriod() {
        return _SwdlPendingPeriod;
    }
}
