/*
 * Maps a legacy device name to its current display name using a fixed table of pairs. The match
 * ignores case, the first matching pair wins, and null is returned when no pair matches.
 */
package css.core.util;

/**
 * This class contains the utility method to get the new device name from the old device name
 */

public class ConvertDeviceNameUtilities implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ConvertDeviceNameUtilities.class);
		
    public static String convertExternalDeviceName(String devName)
    { 	
    	LOG.enter("convertExternalDeviceName", new Object[]{devName});
    	String res=null;       
    	
    	// Each row is old name then new name, and the table is rebuilt on every call. The CR row
    	// maps to identical text, so a match returns the same spelling from the table.
    	String devNames[][] = { 
                { ISR_DEVICE_NAME,             NEW_ISR_DEVICE_NAME },
                { LSS_DEVICE_NAME,             NEW_LSS_DEVICE_NAME },
                { SSC_DEVICE_NAME,             NEW_SSC_DEVICE_NAME },
                { ISC_DEVICE_NAME,             NEW_ISC_DEVICE_NAME },
                { CM_DEVICE_NAME,              NEW_CM_DEVICE_NAME },
                { CR_DEVICE_NAME,              NEW_CR_DEVICE_NAME },
                { HPDSC_DEVICE_NAME,           NEW_HPDSC_DEVICE_NAME },
                { HPDBR_DEVICE_NAME,           NEW_HPDBR_DEVICE_NAME },
                { GCPCSC_DEVICE_NAME,          NEW_GCPCSC_DEVICE_NAME },
                { GCM8000_DEVICE_NAME,         NEW_GCM8000_DEVICE_NAME },
                { SMARTX_DEVICE_NAME,          NEW_SMARTX_DEVICE_NAME },
                { VPM_DEVICE_NAME,             NEW_VPM_DEVICE_NAME }                
                };
        
        for (int i = 0; i < devNames.length; i++) 
        {
            // equalsIgnoreCase returns false for a null argument, so a null devName falls through
            // to a null result rather than throwing.
            if (devNames[i][0].equalsIgnoreCase(devName))
            {
                res = devNames[i][1];
                break;
            }            
        }
                   
        LOG.exit("convertExternalDeviceName",res);
        return res;
    }
}
