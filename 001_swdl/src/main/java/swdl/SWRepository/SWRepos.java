package swdl.SWRepository;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;

/**
 * This class contains SWDepots managed by this server.
 */
public class SWRepos {

    /**
     * Flag bits for printFmt; each is a distinct power of two so they can be summed and tested
     * independently.
     */
    public static final int MASK_DEPOTNAMES         = 1;
    public static final int MASK_DEPOTDETAILS       = 2;
    public static final int MASK_COMP_ONELINE       = 4;
    public static final int MASK_COMP_MANDATORY     = 8;
    public static final int MASK_COMP_ALL           = 16;
    /**
     * Sum of names, details and one-line components: 1 + 2 + 4 = 7.
     */
    public static final int MASK_SHORT              = MASK_DEPOTNAMES +
                                                      MASK_DEPOTDETAILS +
                                                      MASK_COMP_ONELINE;
    /**
     * Sum of names, details and all components: 1 + 2 + 16 = 19.
     */
    public static final int MASK_ALL                = MASK_DEPOTNAMES +
                                                      MASK_DEPOTDETAILS +
                                                      MASK_COMP_ALL;

    // Turn verbose messaging on.
    protected static boolean _debugOn = ApplParams.instance().
                                            checkDebugFlag(1024);
    /**
     * Created lazily by instance(); the constructor is protected so callers go through instance().
     */
    protected static SWRepos _instance = null;
    protected Vector<SWDepot> _swdepots = new Vector<SWDepot>();

    
    
    /**
     * Depots are loaded once, when the single instance is first built.
     */
    protected SWRepos() {
        _getDepots();
    }




    /**
     * Return the only SWRepos instance being used in this process.
     */
    public static SWRepos instance() {
        // The first call builds the instance and reads the depot list; later calls return the same
        // object.
        if (_instance == null)
            _instance = new SWRepos();

        return _instance;
    }




    /**
     * Go through the list of devices being managed and creates a SWDepot 
     * Object for each one of them. 
     */
    protected void _getDepots() {
        // Splits the comma-separated depot list from ApplParams into names, trimming each, and
        // builds one SWDepot per name. For example, "a, b" yields "a" and "b". A trailing comma
        // adds no extra entry, because the loop stops once the start index reaches the end. An
        // empty list still runs the body once, with an empty name.
        String devices;
        String devStr;
        int idx1;
        int idx2;
        SWDepot depot = null;

        devices = ApplParams.instance().getSWDepots();

        idx1 = 0;
        idx2 = 0;

        do {
            // Get next device, on the splitted string
            idx2 = devices.indexOf(",", idx1);

            // The last name has no comma after it, so it runs to the end of the string.
            if (idx2 == -1)
                idx2 = devices.length();

            devStr = devices.substring(idx1, idx2).trim();
            // A depot that fails to build is reported and skipped, so the remaining names are
            // still loaded.
            try {
                depot = new SWDepot(devStr);
                _swdepots.addElement(depot);
            } catch(Exception e) {
                System.err.println(
                    "Error: " + 
                    e.getMessage()
                );
                SWDLLog.logError(e.getMessage());
            }
    
            // start location for the next device, on the splitted string
            idx1 = idx2 + 1;

        } while (idx1 < devices.length());
    }

    /**
     * Get all SWDepots being managed by this server.
     * 
     * @return A Vector containing all depots being managed by this server. 
     * 		  Depots may or may have contents, this is the object used to 
     * 		  manage software. 
     */
    public Vector getDepots() {
        // Returns the live internal Vector, not a copy.
        return _swdepots;
    }

    /**
     * Returns the local software depot.
     * 
     * @return A Object containing a SWDepot , null if there is a problem. 
     * 
     */
    public SWDepot getLocalDepot() {
        SWDepot depot = null;

        // Stops at the first local depot; the depot found is then read before it is returned.
        Enumeration e = _swdepots.elements();
        while (e.hasMoreElements()) {
            depot = (SWDepot) e.nextElement();
            if (depot != null && depot.isLocalDepot())
                break;
            depot = null;
        }

        if (depot != null)
            depot.readDepot();
        
        return (depot);
    }

    /**
     * Returns the state of the SWRepository as a string.  
     * @param padding Additional format string to be 
     * 			 		sent to SWDepots/sites
     * @param flags Indicates what and how to show in 
     * 				the output for SWDepots/sites 
     * @return String Representing the state of the SWRepository.   
     */
    public String printFmt(String padding, int flags) {
        StringBuffer sb = new StringBuffer();
        SWDepot depot;

        if (_swdepots.size() == 0) {
            sb.append(padding).append("No Depots in the repository");
            sb.append(SWDLLog.LINESEP);
        } else {
            sb.append(padding).append("Number of Software depots in the repository: " 
            		+ _swdepots.size());
            sb.append(SWDLLog.LINESEP);

            for (Enumeration e = _swdepots.elements(); e.hasMoreElements(); ) {
                depot = (SWDepot) e.nextElement();
                // Entries that are null fail this test and are left out of the output.
                if (depot instanceof SWDepot)
                    sb.append(depot.printFmt(padding, flags));
            }
        }

        return (sb.toString());
    }
    
    /**
    * Removes all <code>SWDepot</code>s setup on this instance.
    */
    public void removeAll() {
        
        // Only the depots' contents are cleared; the depots themselves stay in the list.
        for (Enumeration e = _swdepots.elements(); e.hasMoreElements(); ) {
            SWDepot depot = (SWDepot) e.nextElement();
            
            // remove all site contents
            if (depot != null) {                   
                depot.clearContents();
            }                
        }
    }
    
    /**
     * Returns the state of the SWRepository.
     * 
     * @return String Representing the state of the SWRepository.   
     */
    public String toString() {
        return (printFmt("", (MASK_SHORT)));
    }

    /**********************************************************************
    * Determines if the file represents a valid swdl configuration file	  *
    **********************************************************************/
    private boolean isConfigFileValid(File file) {
    	// A file passes only if it exists, is a readable regular file, and its name matches one of
    	// the configured config file names, ignoring case.
    	String swdl_1_1_ConfigFileName = null;
    	String swdlConfigFileName = null;
    	String swdl_1_0_ConfigFileName = null;
    	String swdl_3_0_ConfigFileName = null;
    	String slkConfigFileName = null;
    	boolean fileOK = false;
    	
    	swdl_1_1_ConfigFileName = ApplParams.instance().
    										getSWConfigFileName();
    	swdlConfigFileName = ApplParams.instance().
    										getSWDLConfigFileName();
    	swdl_1_0_ConfigFileName = ApplParams.instance().
										getSWDLConfigFileNameV1();
    	swdl_3_0_ConfigFileName = ApplParams.instance().
										getSWDLConfigFileNameV3();
    	slkConfigFileName = ApplParams.instance().
    										getSLKConfigFileName();
		if (file.exists() && file.canRead() && file.isFile() &&
			(file.getName().equalsIgnoreCase(swdl_1_1_ConfigFileName) 	||
			file.getName().equalsIgnoreCase(swdlConfigFileName) 		||
			file.getName().equalsIgnoreCase(swdl_1_0_ConfigFileName)	||
			file.getName().equalsIgnoreCase(swdl_3_0_ConfigFileName)	||
			file.getName().equalsIgnoreCase(slkConfigFileName)) )
				 {
				 fileOK = true;
			}

		return fileOK;
    }
    
	public void validateFileStructure(String swl)
	{
		//TODO: Pending Implementation and Unit testing
	}
	
    /**
     * Builds a depot named "Remote.SWDL" from the given file. The file's name must match a known
     * config file name. Otherwise an Exception is thrown, as it is when the depot cannot be built;
     * both cases are logged.
     */
    public SWDepot getRemoteSWDepot(String fileName) throws Exception
    {
        File file = new File(fileName);
        String depotName = file.getName();
        
        if (isConfigFileValid(file) )
		{
    		try
    		{
    			return (new SWDepot("Remote.SWDL", file));
    		}
    		catch(Exception e)
    		{
    		SWDLLog.log("Repose - Unable to create a depot : "+ depotName);
    		throw e;
    		}
		}
		else
		{
				SWDLLog.log("Repose - Invalid Configuration file : "+ depotName);
				throw new Exception("Repose - Invalid Configuration file : " + 
					depotName);
		} 
    }
}
