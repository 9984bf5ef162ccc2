package pnm.config.license;

import pnm.util.Audit;

/**
 * Static wrapper over the native options library; while the library is not loaded, each call
 * returns its stated default instead of calling native code.
 */
public class Options
{
    public static final String FILE = "Options";
    
    // Indicator if the JNI library has been loaded or not
    private static boolean c_optionlibLoaded = false;
    
    /**
     * Created during class initialization, so the library load is tried once, the first time
     * Options is used.
     */
    private static Options classOptionsInstance = new Options();
    
    
    private Options()
    {
        try
        {
            System.loadLibrary("cfgopt");
            c_optionlibLoaded = true;
        }
        catch(UnsatisfiedLinkError unsatisfiedLinkError)
        {
            // A load failure is reported only here; every later call quietly falls back to its
            // default.
            System.err.println("Error!!! Unable to load Options library");
        }
    }
    
    
    /**
    * Initialize the options library.
    * @return     the result of the native initialization, or -2 if the library is not loaded
    */
    public static int initOptions()
    {
        if (c_optionlibLoaded)
            return classOptionsInstance.initOptionsC();
        else
            return -2;
    }
    
    public native int initOptionsC();
    
    
    
    /**
    * Returns true if a valid configuration license exists.
    * @return   TRUE if the configuration has been licensed
    */
    public static boolean isConfigLicenseAvailable()
    {
        boolean hasLicense = false;
        if (c_optionlibLoaded)
            hasLicense = classOptionsInstance.isConfigLicenseAvailableC();
        
        return hasLicense;
    }
    
    public native boolean isConfigLicenseAvailableC();
    
    
    /**
    * Returns true if the function is turned on for the option key,
    * but otherwise false.
    * For "saturn" the option bits are checked against the SYSTEM_KEY property,
    * other systems are checked by the options library.
    *
    * @param optionId    Option bits required to turn on the function
    * @param system      System that is being checked.
    * @return   TRUE if the system to check is set in the indicator
    */
    public static boolean isPurchased(long optionId, String system)
    {
        boolean isPurchased = false;
        
        // "saturn" needs no native library; a null system throws NullPointerException.
        if (system.equals("saturn"))
        {
        	Audit.audit(103, FILE, getSystemKey()+" and "+optionId+": "+(getSystemKey() & optionId));
        	// Every bit of optionId has to be present: key 6 with option 2 passes, with option 3
        	// fails. An option of 0 always passes.
        	if ((getSystemKey() & optionId) == optionId)
        		isPurchased = true;
        }
        else
        {
            // Other systems are never purchased while the library is unloaded.
            if (c_optionlibLoaded)
                isPurchased = classOptionsInstance.isPurchasedC(optionId, system);
        }
        
        return isPurchased;
    } 
    
    
    
    public native boolean isPurchasedC(long optionId, String system);
    
    
    /**
    * If statistics are enabled
    * @return  true if any statistics are enabled
    */
    public static boolean isEnabledStats()
    {
        boolean result = false;
        
        if (c_optionlibLoaded)
            result = classOptionsInstance.isEnabledStatsC();
        
        return result;
    }
    
    public native boolean isEnabledStatsC();
    
    
    /**
    * Returns true if statistic logging is turned on for the specified
    * statistic name, but otherwise false.
    * @param name   Statistic name
    */
    public static boolean isLogonStats(String name)
    {
        boolean result = false;
        
        if (c_optionlibLoaded)
            result = classOptionsInstance.isLogonStatsC(name);
        
        return result;
    }
    
    public native boolean isLogonStatsC(String name);
    
    
    /**
    * Returns the system id value, or 0 if the library is not loaded.
    */
    public static int getSysId()
    {
        int result = 0;
        
        if (c_optionlibLoaded)
            result = classOptionsInstance.getSysIdC();
        
        return result;
    }
    public native int getSysIdC();
    
    
    
    
    /**
    * Returns true if a valid license exists for reports.
    * @return   TRUE if the reports have been licensed
    */
    public static boolean isReportsLicenseAvailable()
    {
        boolean hasLicense = false;
        if (c_optionlibLoaded)
            hasLicense = classOptionsInstance.isReportsLicenseAvailableC();
        
        return hasLicense;
    }
    
    public native boolean isReportsLicenseAvailableC();
    
    /**
    * Returns true if the function is turned on for the CM option key,
    * but otherwise false.
    * 
    * @param name    Config manager operation name
    * @return   TRUE if the system to check is set in the indicator
    */
    public static boolean isLogonConfigManager(String name)
    {
        boolean result = false;
        
        if (c_optionlibLoaded)
            result = classOptionsInstance.isLogonConfigManagerC(name);
        
        return result;
    }
    
    public native boolean isLogonConfigManagerC(String name);
    
    private static long getSystemKey()
    {
    	// Read on every call, so the property can change while the program runs; a missing
    	// property means 0, under which only an option of 0 passes.
    	String val = System.getProperty("SYSTEM_KEY", "0");
    	Audit.audit(101, FILE, "value of system key: "+val);
    	// A non-numeric property throws NumberFormatException out through isPurchased.
    	return Long.parseLong(val);
    }
}
