package swdl.Util;

import java.util.HashMap;
import java.util.StringTokenizer;

//This class should be a singleton!!
public class OIDStorage {
    
    /**
     * Public and not final, so any caller can change this value at runtime.
     */
    public static int MINIMUM_SYSOID_LENGTH = 10;
    
    protected static OIDStorage c_instance = null;
    /**
     * Takes the name of whichever thread first loads this class.
     */
    protected static String FILE = Thread.currentThread().getName() + " OIDStorage.java";
    
    private final String    m_strscCommonMIBOID      = "23";
    private final String      m_strscPLMIBOID      = "9";
    
    final static private String m_strPrefixMIBOID = ".1.3.6.1.4.1.161.3.6.";
    
    
    final static private String m_strscSubsiteNameMIBOID = "";
    /**
     * These int ids are instance fields, not static constants, so reading them needs an instance.
     */
    public  final int scSubsiteNameMIBOID = 0;
    
    
    final static private String m_strscSiteFaultNumOfEntriesMIBOID = ".2.1.1.0";
    public  final int scSiteFaultNumOfEntriesMIBOID = 1;

    final static private String m_strscSiteAliasMIBOID = ".2.1.2.1.1";
    public  final int scSiteAliasMIBOID = 2;
    
    final static private String m_strscSiteStateMIBOID = ".2.1.2.1.2";
    public  final int scSiteStateMIBOID = 3;
    
    final static private String m_strscSiteRequestedStateMIBOID = ".2.1.2.1.3";
    public  final int scSiteRequestedStateMIBOID = 4;
    
    final static private String m_strscSiteCauseMIBOID = ".2.1.2.1.4";
    public  final int scSiteCauseMIBOID = 5;
    
    final static private String m_strscSiteTextMIBOID = ".2.1.2.1.6";
    public  final int scSiteTextMIBOID = 6;
    
    final static private String m_strscSiteAlarmCodeMIBOID = ".2.1.2.1.5";
    public  final int scSiteAlarmCodeMIBOID = 7;
    
    final static private String m_strscSiteInstanceIDMIBOID = ".2.1.2.1.7";
    public  final int scSiteInstanceIDMIBOID = 8; 
    
    final static private String m_strscSiteConfigNumOfEntriesMIBOID = ".2.1.3.0";
    public  final int scSiteConfigNumOfEntriesMIBOID = 9; 
    
    final static private String m_strscSiteConfigIndexIDMIBOID = ".2.1.4.1.1";
    public  final int scSiteConfigIndexIDMIBOID = 10;
    
    final static private String m_strscSiteCurrCtrlChlMIBOID = ".2.1.4.1.16";
    public  final int scSiteCurrCtrlChlMIBOID = 11;
    
    final static private String m_strscChlFaultNumOfEntriesMIBOID = ".2.2.1.0";
    public  final int scChlFaultNumOfEntriesMIBOID = 12;
    
    final static private String m_strscChlAliasMIBOID = ".2.2.2.1.1";
    public  final int scChlAliasMIBOID = 13;
    
    final static private String m_strscChlStateMIBOID = ".2.2.2.1.2";
    public  final int scChlStateMIBOID = 14;
    
    final static private String m_strscChlRequestedStateMIBOID = "";
    public  final int scChlRequestedStateMIBOID = 15;
    
    final static private String m_strscChlCauseMIBOID = "";
    public  final int scChlCauseMIBOID = 16;
    
    final static private String m_strscChlAlarmCodeMIBOID = "";
    public  final int scChlAlarmCodeMIBOID = 17;
    
    final static private String m_strscChlTextMIBOID = "";
    public  final int scChlTextMIBOID = 18;
    
    final static private String m_strscChlInstanceIdMIBOID = ".2.2.2.1.1000";
    public  final int scChlInstanceIdMIBOID = 19;
    
    final static private String m_strscChlConfigNumOfEntriesMIBOID = ".2.2.3.0";
    public  final int scChlConfigNumOfEntriesMIBOID = 20;
    
    final static private String m_strscChlConfigIndexMIBOID = "";
    public  final int scChlConfigIndexMIBOID = 21;
    
    final static private String m_strscChlControlMIBOID = "";
    public  final int scChlControlMIBOID = 22;
    
    final static private String m_strscSubsiteFaultNumOfEntriesMIBOID = ".2.3.1.0";
    public  final int scSubsiteFaultNumOfEntriesMIBOID = 23;
    
    final static private String m_strscSubsiteAliasMIBOID = ".2.3.2.1.1";
    public  final int scSubsiteAliasMIBOID = 24;
 
    final static private String m_strscSubsiteStateMIBOID = ".2.3.2.1.2";
    public  final int scSubsiteStateMIBOID = 25;
 
    final static private String m_strscSubsiteRequestStateMIBOID = "";
    public  final int scSubsiteRequestStateMIBOID = 26;
    
    final static private String m_strscSubsiteCauseMIBOID = "";
    public  final int scSubsiteCauseMIBOID = 27;
    
    final static private String m_strscSubsiteAlarmCodeMIBOID = "";
    public  final int scSubsiteAlarmCodeMIBOID = 28;
 
    final static private String m_strscSubsiteTextMIBOID = "";
    public  final int scSubsiteTextMIBOID = 29;
 
    final static private String m_strscSubsiteInstanceIDMIBOID = ".2.3.2.1.1000";
    public  final int scSUbsiteInstanceIDMIBOID = 30;
 
    final static private String m_strscSubsiteConfigNumOfEntriesMIBOID = "";
    public  final int scSubsiteConfigNumOfEntriesMIBOID = 31;
 
    final static private String m_strscSubsiteAvailabilityNumMIBOID = "";
    public  final int scSubsiteAvailabilityNumMIBOID = 32;
    
    private static final String cmConfigNumOfEntries = "8.2.1.3.0";
    private static final String cmChannelNumber = "8.2.1.4.1.1";
    private static final String cmHardwarePlatAct = "8.2.1.4.1.29";
    
    
    /**
     * Maps short attribute names to OID fragments. Lookups are case-sensitive, and several keys
     * differ from the matching field names in case or spelling, for example "scSitestate" and
     * "scSubsiteInstanceId". Callers must use the key exactly as written here.
     */
    private static final HashMap<String,String> oidDefinitions = new HashMap<String,String>(64);
    
    static {
        // The cm entries start with "8." while the sc entries start with "."; callers presumably
        // join them to the prefix and common or PL ids differently.
        oidDefinitions.put("cmConfigNumOfEntries",cmConfigNumOfEntries);
        oidDefinitions.put("cmChannelNumber",cmChannelNumber);
        oidDefinitions.put("cmHardwarePlatAct",cmHardwarePlatAct);
        
        
        // Some names map to an empty string rather than being left out, so retrieveOIDSuffix
        // returns "" for them and null only for names that are not in the map.
        oidDefinitions.put("scSubsiteName", m_strscSubsiteNameMIBOID);
        oidDefinitions.put("scSiteFaultNumOfEntries",m_strscSiteFaultNumOfEntriesMIBOID);
        oidDefinitions.put("scSiteAlias",m_strscSiteAliasMIBOID);
        oidDefinitions.put("scSitestate",m_strscSiteStateMIBOID);
        oidDefinitions.put("scSiteRequestedstate",m_strscSiteRequestedStateMIBOID);
        oidDefinitions.put("scSiteCause", m_strscSiteCauseMIBOID);
        oidDefinitions.put("scSiteText",m_strscSiteTextMIBOID);
        oidDefinitions.put("scSiteAlarmCode",m_strscSiteAlarmCodeMIBOID);
        oidDefinitions.put("scSiteInstanceID",m_strscSiteInstanceIDMIBOID);
        oidDefinitions.put("scSiteConfigNumOfEntries",m_strscSiteConfigNumOfEntriesMIBOID); 
        oidDefinitions.put("scSiteConfigIndex",m_strscSiteConfigIndexIDMIBOID);
        oidDefinitions.put("scSiteCurrCtrlChl",m_strscSiteCurrCtrlChlMIBOID);
        oidDefinitions.put("scChlFaultNumOfEntries",m_strscChlFaultNumOfEntriesMIBOID);
        oidDefinitions.put("scChlAlias",m_strscChlAliasMIBOID);
        oidDefinitions.put("scChlState",m_strscChlStateMIBOID);
        oidDefinitions.put("scChlRequestedstate",m_strscChlRequestedStateMIBOID);
        oidDefinitions.put("scChlCause",m_strscChlCauseMIBOID);
        oidDefinitions.put("scChlAlarmCode",m_strscChlAlarmCodeMIBOID);
        oidDefinitions.put("scChlText",m_strscChlTextMIBOID);
        oidDefinitions.put("scChlInstanceId",m_strscChlInstanceIdMIBOID);
        oidDefinitions.put("scChlConfigNumOfEntries",m_strscChlConfigNumOfEntriesMIBOID);
        oidDefinitions.put("scChlConfigIndex",m_strscChlConfigIndexMIBOID);
        oidDefinitions.put("scChlControl",m_strscChlControlMIBOID);
        oidDefinitions.put("scSubsiteFaultNumOfEntries",m_strscSubsiteFaultNumOfEntriesMIBOID);
        oidDefinitions.put("scSubsiteAlias",m_strscSubsiteAliasMIBOID); 
        oidDefinitions.put("scSubsiteState",m_strscSubsiteStateMIBOID); 
        oidDefinitions.put("scSubsiteRequeststate",m_strscSubsiteRequestStateMIBOID); 
        oidDefinitions.put("scSubsiteCause",m_strscSubsiteCauseMIBOID);
        oidDefinitions.put("scSubsiteAlarmCode",m_strscSubsiteAlarmCodeMIBOID);  
        oidDefinitions.put("scSubsiteText",m_strscSubsiteTextMIBOID);  
        oidDefinitions.put("scSubsiteInstanceId",m_strscSubsiteInstanceIDMIBOID); 
        oidDefinitions.put("scSubsiteConfigNumOfEntries",m_strscSubsiteConfigNumOfEntriesMIBOID);
        oidDefinitions.put("scSubsiteAvailabilityNum",m_strscSubsiteAvailabilityNumMIBOID);
    }
    
    protected OIDStorage() {
    }
    
    /**
    	Returns the shared instance, creating it on first use.
    	@return	The OIDStorage instance
    */
    public static OIDStorage instance() {
        // The check and the assignment are not synchronized, so two threads calling this together
        // on first use may each build their own instance.
        if (c_instance == null) {
            c_instance = new OIDStorage();
        }
        return c_instance;
    }
    
    /**
    	Returns an OID that is the internal ID used when retreiving certain attributes related to the a responding swdl agent.
    	@return	The ID of this Swdl Agent (or null, if not found) 
    */
    public String retrieveOIDSuffix(String oid){
        // Returns null for an unknown name, and "" for a name whose OID fragment is empty.
        return oidDefinitions.get(oid);
    }
    
    /**
    	Returns an OID prefix that is used for all attribute retrieval.
    	@return	OID prefix
    */
    public String retrieveOIDPrefix(){
    	return m_strPrefixMIBOID;
    }
    
    /**
    	Returns an common MIBID that is used for all attribute retrieval/update.
    	@return	common MIB ID
    */
    public String retrievescCommonMIBID(){
        return m_strscCommonMIBOID;
    }
    
    public String retrievescPLMIBID(){
        return m_strscPLMIBOID;
    }
    
    /**
    	Compares the contents of two trap system object identifiers.
    	@return	<em>true</em> if all levels of the first object ID are equal in the second.
    */
    public static boolean compareOIDs(String string1, String string2)
    {
	
		return compareOIDs(string1, string2, 0);
	
	}



    /**
     Compares the contents of two trap system object identifiers.
     They are compared down to the specified sub-OID level.  If just two levels
     are to be compared, the parameters would be 2 to go with '1.3.6.x.x.x.x'.
     @param string1 the first OID being compared.
     @param string2 the 2nd OID being compared.
     @param oidLevelsMax the <b><i> LENGTH </b></i> of the substrings (i.e. number of tokens)
     to be compared, or 0 if the entire strings should be compared.
     @return <em>true</em> if the specified OID levels of the given strings are equal.
     */
    public static boolean compareOIDs(String string1, String string2, int oidLevelsMax)
    {
    	// A negative level count, or either OID being null, is reported as "not equal" and never
    	// throws.
    	if (string1 == null || string2 == null || oidLevelsMax < 0 )
    		return(false);
    
    	StringTokenizer st1 = new StringTokenizer(string1,".");
    	StringTokenizer st2 = new StringTokenizer(string2,".");
    
    	// With 0 the level count comes from the first OID only. When the second is longer the
    	// result is a prefix match, and when it is shorter the loop runs out of tokens and returns
    	// false.
    	if (oidLevelsMax == 0)
    		oidLevelsMax = st1.countTokens();
    
    
    	// Levels are compared as text, so "01" and "1" count as different.
    	for (int i=1; i<=oidLevelsMax; i++) {
    		if (!st1.hasMoreTokens() || !st2.hasMoreTokens())
    			return(false);
    		else {
    			String tokenId1 = st1.nextToken();
    			String tokenId2 = st2.nextToken();
    			if (!tokenId1.equals(tokenId2)) 
    				return(false);
    		}		
    	}
    
    	return(true);
    
    }
    
    
  /**
   Return the <i> Front Portion </i> of the OID String (i.e. before the requested
   sub-id.) The first sub-id is numbered 1. <p>
     
   @param oidString The OID string being operated on.   
   @param length The number of sub-id's to save.<p>
     
   @return The substringed oidString. If length is not less than the number of sub-id's in the string,
   or if length <= 0, the original string will be returned.
   */
  public static String trimOID(String oidString, int length) {
 	StringTokenizer st = new StringTokenizer(oidString, ".");
	   
	// Returns the input unchanged when length is zero or negative, or when it covers every sub-id,
	// so the loop below always finds as many dots as it needs. A null oidString fails inside the
	// tokenizer before this check runs.
	if (length <= 0 || length >= st.countTokens()) return oidString;

    int pos = 0;
    // Each pass moves to the next dot after the previous one, so pos ends on the dot that closes
    // sub-id number length. For "1.3.6.1.4" with length 2, pos goes 1 then 3 and the result is
    // "1.3". The search starts at pos+1, which is 1 on the first pass, so a leading dot is
    // skipped: ".1.3.6" with length 1 gives ".1".
    for (int i = 0; i < length; i++) pos = oidString.indexOf(".", pos+1);
    return oidString.substring(0,pos);
}
}
