/*
 * Starts the software download application from main and holds static string helpers for
 * SNMP-style values. main runs in a fixed order. It may redirect stderr to a timestamped file,
 * then enforces a single-session lock that the user can override or exit on. Next it configures
 * the static SNMP settings and login prompt, registers translators and initializes the logger. It
 * then shows a six-second splash, starts the FTP daemon and a file transfer server on the
 * configured port, and finally opens the operation creation window through SwdlBridge with a fresh
 * operation id. The remaining static methods convert between hex-octet text, separator-delimited
 * decimal text and strings holding one char per byte.
 */
package swdl;

import Ftp.FTPd;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.text.DateFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

import pnm.ui.UIConstants;
import pnm.ui.UIDialog;
import pnm.util.PnmSnmp;
import pnm.util.Translator;

import swdl.Bridge.SwdlBridge;
import swdl.Gui.AuthenticationWindow;
import swdl.Gui.SwdlSplash;
import swdl.Operations.OperationsManager;
import swdl.ProgressLogs.SWDLLogManager;
import swdl.SystemComponents.FileTransferServer;
import swdl.Util.AppLock;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

/** 
* This is the main class in the SWDl application. It is the first class to 
* be invoked.
* 
* The following functions are perfromed from this class.
*    - Create a Splash screen for the application.
*    - Create an Operation context and a corresponding Operation creation 
*      window.
*
*/

public class Swdl
      {
    /**
     * Source tag passed as the first argument of every SwdlLogger call in this class.
     */
    private static final String FILE = "Swdl.java";
    /**
     * Frame that carries the application icon and is the parent of the lock confirmation dialog;
     * it is created when the class loads, before main runs.
     */
    protected static JFrame defaultFrame = new JFrame();

    /** 
     * main method for starting SWDL UI
     */


    public static void main(String[] args)
         {

        // Only the presence of this system property is checked, never its value; the resulting
        // flag is passed to ShowCreateOpWindow at the end of main.
        String MGR_INVOKED_KEY = "MGR_INVOKED";       
        boolean mgrInvoked = false;
        
        // Route the StdErr output to a log file

        if (ApplParams.instance().getWriteOutStdErrLogFile().equalsIgnoreCase("true"))
         {
            // Redirection happens only when the parameter equals "true" ignoring case; any other
            // value leaves stderr on the console.
            routeErrorToFile();
         }
        else
          {
            SWDLLog.log("Text from StdErr not routed to log file.");
          }
          
          
        // Put the Swdl icon in the upper left hand corner of the GUI window

        ImageIcon logo = new ImageIcon( UIConstants.IMAGES_DIR + 
                                        "sw_download_32.gif" );
        defaultFrame.setIconImage( logo.getImage() );                                        
        
        // Check for the lock file to ensure that there are no multiple sessions
        // of the application being started.        
        if(AppLock.checkLock() != 2)
         {
            
            // Any checkLock result other than 2 is treated as an existing or stale session, and
            // the current lock holder is logged before the user is asked.
            SwdlLogger.error(FILE, "WARNING: Attempt to launch a second session " +
                                   "of SWDL. Existing Session Info: " +                                   
                                   AppLock.printLockFile());
        
              // Answering yes replaces the lock and startup continues; any other answer exits with
              // status 1 before SNMP, translators or windows are set up.
              if (UIDialog.showConfirmDialog(defaultFrame,
                  "Another Software Download Session\n"
                  + "is running OR has exited in a non\n"
                  + "graceful manner. If NO OTHER SESSION is\n"
                  + "running, please click YES to release\n"
                  + "the lock on Software Download session\n"
                  + "started by User on:\n"
                  + AppLock.printLockFile()
                  + "\n\nNote that if a Software Download\n"
                  + "session is running, selecting YES below\n"
                  + "will effect it profoundly.\n\n"
                  + "Continue with the new Software\n"
                  + "Download Session ?" ))
                    {
                        // The old lock is deleted before a new one is created, so the following
                        // printLockFile call reports this session rather than the previous one.
                        AppLock.deleteLock();
                        AppLock.createLock();
                        SwdlLogger.error(FILE,
                                      "WARNING: Existing "
                                      + "SWDL session was overridden. A session may "
                                      + "have been running OR a previous session "
                                      + "did not release the lock before exiting. "
                                      + "User selected to continue with a new "
                                      + "session. "
                                      + "New Session Info:\n" + AppLock.printLockFile());
                    }
                else
                    System.exit(1);
        }

        // Set Snmp Parameter values.
        PnmSnmp.setRemotePort(ApplParams.instance().getTargetSnmpPort());
        // These values are set on PnmSnmp before any window opens, so SNMP requests made from the
        // UI already see them.
        PnmSnmp.setCommunity(ApplParams.instance().getSnmpReadCommunity());
        PnmSnmp.setRetries(ApplParams.instance().getSnmpRetries());
        PnmSnmp.setTimeOut(ApplParams.instance().getSnmpTimeout());

        // Discovery keeps its own retry and timeout values, separate from the ordinary request
        // settings above.
        PnmSnmp.setDiscoveryRetries(ApplParams.instance().getDiscoverySnmpRetries());
        PnmSnmp.setDiscoveryTimeOut(ApplParams.instance().getDiscoverySnmpTimeout());
        // SNMPv3 credentials are asked for in swdl's own login window
        PnmSnmp.setLoginPrompt((parent, target, showCancel) -> new AuthenticationWindow(parent, target, showCancel));

        try
          {
            // Any failure to load the system look and feel is swallowed, leaving Swing's default.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
           }
            catch (Exception e) { }

        // The same bundle is registered under nine different indices, in no particular order.
        Translator.createTranslator(0,
                "swdl.Util.SwdlResourceBundle");
        Translator.createTranslator(1,
                "swdl.Util.SwdlResourceBundle");
        Translator.createTranslator(8,
                "swdl.Util.SwdlResourceBundle");
        Translator.createTranslator(3,
                "swdl.Util.SwdlResourceBundle");
        Translator.createTranslator(2,
                "swdl.Util.SwdlResourceBundle");

        Translator.createTranslator(7,
                "swdl.Util.SwdlResourceBundle");
        Translator.createTranslator(6,
                "swdl.Util.SwdlResourceBundle");
        Translator.createTranslator(4,
                "swdl.Util.SwdlResourceBundle");

        Translator.createTranslator(9,
                "swdl.Util.SwdlResourceBundle");



        // Initialize the logging & error interface.

        SwdlLogger.initLogger(ApplParams.instance().getAuditLevel(),
                                     "SwdlApplication");
			 
        // Any value, including an empty one, counts as defined.
        if( System.getProperty( MGR_INVOKED_KEY ) != null )
        {
        	SwdlLogger.warn(FILE, "MGR_INVOKED symbol defined");
        	mgrInvoked = true;
        }
        else
            SwdlLogger.warn(FILE, "MGR_INVOKED symbol not defined");
            
        String pnmVersion = new String();

        // The version is shown on the splash as read, or as "N/A" when PNMVERS is not set.
        if( System.getProperty( "PNMVERS" ) != null )
        {
        	pnmVersion = new String( System.getProperty( "PNMVERS" ) );  
        	SwdlLogger.warn(FILE, "System property PNMVERS= "+ pnmVersion);      
        }
        else
        {
        	pnmVersion = new String( "N/A" );
        	SwdlLogger.warn(FILE, "SWDL version could not be retrieved");
        }
        
        String copyRightYear = new String( SwdlConstants.SWDL_COPYRIGHT_YEAR );
        SwdlLogger.warn(FILE, "The copyright year is " + copyRightYear);
       
        String swdlVersion = new String(SwdlConstants.SWDL_INTERNAL_VERSION);
        SwdlLogger.warn(FILE, "SWDL Version is " + swdlVersion);
        
        String otherInfo = new String("");
        
        // The splash uses the same icon file as the main frame, plus the version lines built
        // above.
        SwdlSplash splash = new SwdlSplash( 
        										"Software Download",
                                             "PNM Version    : " + pnmVersion, 
                                             "SWDL Version : " + swdlVersion,
                                             copyRightYear, 
                                             otherInfo,
                                             "sw_download_32.gif", 
                                             false );
        // Blocks the main thread for 6000 ms; an interruption is ignored and only shortens the
        // wait.
        try
        {
        	//magic number. keep the splash screen for 6 secs
            Thread.sleep(6 * 1000);
        } 
        catch(Exception ex){}

        // The splash is disposed before the FTP daemon starts, so it does not stay up during
        // server startup.
        splash.dispose();
//Start the FTP daemon
        FTPd.main(new String[0]);        
		           
       // Default port, used when the ftp properties cannot be read
       int serverPort = 6021;     


   // We need to read the ftp properties and identify the port number
       Properties fileserverProp;    
       // The properties file is resolved against the working directory.
       fileserverProp=new Properties();

       try {         
		 fileserverProp.load( new FileInputStream("jftpd.properties"));		   
		 // A missing file, a missing "port" key (parseInt(null) throws) or a non-numeric value is
		 // logged and leaves serverPort at 6021.
		 serverPort=Integer.parseInt(fileserverProp.getProperty("port"));
		 } catch(Exception e){ 
          SwdlLogger.error(FILE, "Error reading ftp property file jftpd.properties" + e.toString());         
		 }


         try
            {
                // The server is bound to the local host's address and the port chosen above; any
                // failure is reported with panic level 1.
                new FileTransferServer(
                         InetAddress.getLocalHost().getHostAddress(), serverPort, "FTP");
            }
            catch(Exception e)
            {
                SwdlLogger.panic( 1, FILE,  "Cannot instantiate the File Transfer Server" );
            }
      //Show the window
        SWDLLogManager.getInstance();
        // SWDLLogManager.getInstance is called first so the log manager exists before the window
        // opens; its return value is not kept.
        SwdlBridge bridge = SwdlBridge.instance();
        try
        {
            // The next operation id is taken from OperationsManager; if obtaining it or opening
            // the window throws, panic level 1 is reported.
            bridge.ShowCreateOpWindow(OperationsManager.instance().getNextOpId(), mgrInvoked );
        }
        catch (Exception e)
         { 
          SwdlLogger.panic( 1, FILE, "Error: Unable to obtain operation-id from Operation Manager"+e);
         }
    }
    
  	/**
	 * This method converts from octet string (hex tokens) to displayable string
	 * @param octDisString whitespace separated hex octets
	 * @return String displayable string
	 */
	public static String oct2Dis
  					( String 	 octDisString 
  					 )
    {
    		
    		// Each whitespace-separated token is parsed as base 16 and cast to a char; for example
    		// "41 42" gives "AB". An empty input returns an empty string, and a non-hex token
    		// throws NumberFormatException to the caller.
    		String disString = new String();
			StringTokenizer octToken = new StringTokenizer(octDisString);
			while (octToken.hasMoreTokens())
			{
				disString = disString.concat(String.valueOf((char)Integer.parseInt(octToken.nextToken(), 16)));				
			}			
			
			return disString;
    
    }
    
  	/**
	 * This method converts from displayable string to octet string
	 * @param disString decimal values separated by disChar
	 * @param disChar separator characters
	 * @return String Octet String
	 */
	public static String dis2Oct
					( String  	 disString,
                      String     disChar
  					 )
    {
    		
    		String octDisString = new String();
			StringTokenizer disToken = new StringTokenizer(disString, disChar);
			while (disToken.hasMoreTokens())
			{
				String octString = Integer.toHexString(Integer.parseInt(disToken.nextToken()));				
				// Single-digit hex values are padded to two digits; longer results such as 256 ->
				// "100" are appended unpadded.
				if ( octString.length() <=1)
				{
					octDisString = octDisString.concat("0");
				}
				octDisString = octDisString.concat(octString);				
			}							
			return octDisString;
    
    }
    
  	/**
	 * This method converts from displayable ip address to octet string
	 * @param String disString
	 * @return String Octet String
	 */
	public static String dis2IP
  					( String  	 disString
  					 )
    {
    		
    		String IpString = new String();
			StringTokenizer disToken = new StringTokenizer(disString, ".");
			while (disToken.hasMoreTokens())
			{
				IpString = IpString.concat(String.valueOf((char)Integer.parseInt(disToken.nextToken())));				
			}
			return IpString;
    		    
    }
    
  	/**
	 * This method converts from Octet String to displayable IpString
	 * @param  String octString
	 * @return String disIpString
	 */
	public static String disOctIP
  					( String  	 octString
  					 )
    {
    		
    		String disString = new String();
			String disIpString = new String();
			try
				{
					for(int i=0; i<octString.length(); i++ )
					{
						disString = disString.concat(String.valueOf((int)octString.charAt(i)));
						disString = disString.concat(".");		
					}
					// Dropping the trailing dot fails on an empty input (end index -1); that
					// exception, like a null input, is caught and logged, and an empty string is
					// returned.
					disIpString = disString.substring(0, (disString.length()-1));		
				}
			catch(Exception e)
				{
					SwdlLogger.warn(FILE,  "Error in converting OCTET-String to decimal IP address. Exception: " + e);
				}					
			return disIpString;    		    
    }


  /**
   * Description: Method to route the errors to a file instead of the console
   */  
  protected static void routeErrorToFile()
   {
        // Get the date and time to insert into the filename.    
        PrintStream proxyStdErr;
        FileOutputStream outputStream = null;        
        String baseFileName = "Swdl_stdErr_output__";
        String logFilePath;
        String logFileName;
        String hour;
        String min;
        String correct = "";
        String hourCorrect = "";
        
        // The medium Canadian date format gives the date part of the file name; the hour and
        // minute are appended separately below.
        DateFormat myDate = DateFormat.getDateInstance(DateFormat.MEDIUM,
                                            java.util.Locale.CANADA);
                                            
        java.util.Calendar myCal = java.util.Calendar.getInstance();
        String nameSuffix = (myDate.format(myCal.getTime()));                                           
        
        // The hour and minute are zero-padded to two digits, so 9:05 becomes "09" and "05", giving
        // a name ending "_09_05.log".
        if ( Integer.toString( myCal.get(myCal.HOUR_OF_DAY)).length() <2) 
         {
            hourCorrect = "0" ;
         }
         
        if ( Integer.toString( myCal.get(myCal.MINUTE)).length() <2) 
         {
            correct = "0";
         }
         
        min = (correct + Integer.toString( myCal.get(myCal.MINUTE)));
        
        hour = (hourCorrect + Integer.toString( myCal.get(myCal.HOUR_OF_DAY)));
        
        logFileName = (baseFileName + nameSuffix+"_"+ hour+"_" + min +".log");
        
        // Prepend the log directory.
        logFilePath = new String(ApplParams.instance().getLogPath() + logFileName);
        
        // Create the file.
        try 
         {
            // If the file cannot be opened, a warning is logged and the method returns with stderr
            // unchanged.
            outputStream = new FileOutputStream(logFilePath);
        }
        
        catch(Exception f) 
         {
         // Display a warning message.
        SwdlLogger.warn(FILE, "Swdl.java: routeErrorToFile, File "
            + logFilePath +  " not found.");
            return;
         }
        
        try 
          {
            // setErr can throw SecurityException when a security manager forbids it; in that case
            // the message is written into the opened log file through a second stream instead.
            proxyStdErr = new PrintStream(outputStream);
            System.setErr(proxyStdErr);
            SwdlLogger.warn(FILE, "Text from StdErr has been routed " +
            "to log file - "+logFilePath);
        }
        
        catch (SecurityException g) 
          {
        String exceptMessage = "Swdl.java: routeErrorToFile, SecurityException " +
            "found, no permission to redirect StdErr - "+g.getMessage();
                PrintStream warningMessage;
                warningMessage = new PrintStream(outputStream);
        SwdlLogger.warn(FILE, exceptMessage);
                warningMessage.println(exceptMessage);
            }
     }

    /** Get the  ResourceBundle
     */
    public static ResourceBundle getResourceBundle() { 
        // Delegates to SWDLResourceBundle and returns its bundle unchanged.
        return SWDLResourceBundle.getResourceBundle();
    }
}
