/*
 * Sets up the SNMP OID tables and error messages for this platform, records the device type, and
 * links the menu items of the alignment, metering and test screens. initiateService first adds the
 * shared OID table, then reads a system property to choose m_deviceType. Only a recognized type
 * lets it add the platform OID table and the error message file, and it returns the status of the
 * last step it ran. handleMenuItemDependencies takes one screen's item name and enables the menu
 * items of the other two.
 */
package css.device.platform.summit;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.platform.common.tables.BrCommonOidTable;
import css.device.platform.summit.tables.SummitOidTable;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
* <br><b>Class</b>: SummitServiceMaker.java
* <br><b>Description</b>: Provides the methods necessary to initiate and run the SUMMIT platform specific configurations. 
**/

public class SummitServiceMaker extends ServiceMaker implements CssErrorCodes, CssConstants, SummitOidTable,
                                                                 DeviceConstants, BrCommonOidTable
{

    /** This identifies the file outputting the audit messages **/
    private static final String FILE = "SummitServiceMaker";

    /**
    * Constructs this object
    */
    public SummitServiceMaker()
    {
        super();
    }
    
    /**
    * Initialize the Service.
    * @return 0 on success, otherwise an error code
    */
    public int initiateService()
    {
        Audit.audit( 1009, FILE, "Enter initiateService method for SummitBRServiceMaker" );

		// A failure here is only audited, so status stays 0 and initialization goes on to the
		// device-type check.
		if ( CSSUtilities.addOID( BRCOMMON_OID_TABLE, "Common Service Initialization" ).getError() != 0 )
		{
			Audit.audit( 1002, FILE, "Trouble adding the common BR OIDs to SNMP Interface" );
		}

        int status = 0;     // Used for status of operation.
		
			// An unset property falls back to "UNKNOWN", which gets -1 just like an unrecognized
			// value.
			String devAndHwType = System.getProperty("css.core.deviceandhwtype","UNKNOWN");
			if (!devAndHwType.equals("UNKNOWN"))
			{
				// Matching is by substring in this order, so "Summit ISR 2" yields "ISR", and a
				// value holding both "ISR" and "HPDBR" also stops at "ISR".
				if (devAndHwType.indexOf("STR 3000 Simulcast Radio") >= 0)
				{
					m_deviceType = "STR 3000 Simulcast Radio";
				} else if (devAndHwType.indexOf("ISR") >= 0)
				{
					m_deviceType = "ISR";
				} else if (devAndHwType.indexOf("HPDBR") >= 0)
				{
					m_deviceType = "HPDBR";
				} else
				{
					status = -1;
				}
			} else 
			{
				status = -1;
			}		

       if (status == 0)
       {
			status = CSSUtilities.addOID( SUMMIT_OID_TABLE,"Summit Service Initialization" ).getError();
			// The message file is loaded only after the OID table was added, and its result
			// becomes the returned status.
			if ( status == 0 )
			{
				status = PopupProperties.addMessages( BR_SERVICE_ERROR_MESSAGES_FILE );
			}
			else {
				Audit.audit( 1002,"Unable to add error messages.", FILE );
				}
       }

       Audit.audit( 1010, FILE, "Exit initiateService method for QuantarServiceMaker" );

       return status;

    }
    
    /**
     * Names are compared ignoring case, and any other name leaves the menu unchanged.
     */
    public void handleMenuItemDependencies(String itemName) 
    {
    	if ( itemName.equalsIgnoreCase( "Alignment Screens" ) )
    	{
    		EngineUtilities.getMainApplicationWindow().enableMenuItem( "Test_And_Measurement_Screen" );
    		EngineUtilities.getMainApplicationWindow().enableMenuItem( "Metering_Screen" );
    	}
    	else if ( itemName.equalsIgnoreCase( "Metering Screen" ) )
    	{
    		EngineUtilities.getMainApplicationWindow().enableMenuItem( "Alignment_Screen" );
    		EngineUtilities.getMainApplicationWindow().enableMenuItem( "Test_And_Measurement_Screen" );
    	}
    	else if ( itemName.equalsIgnoreCase( "Test And Measurement Screen" ) )
    	{
    		EngineUtilities.getMainApplicationWindow().enableMenuItem( "Alignment_Screen" );
    		EngineUtilities.getMainApplicationWindow().enableMenuItem( "Metering_Screen" );
    	}
    }
}
