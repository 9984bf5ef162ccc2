/*
 * Registers the SNMP OID tables and popup error messages the ISC service needs, then sets the
 * device type. initiateService is the single entry point, and it returns zero only when both the
 * ISC table and the messages load.
 */
package css.device.sc_platform.isc;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.sc_platform.common.tables.ScCommonOidTable;
import css.device.sc_platform.isc.tables.IscOidTable;

import pnm.util.Audit;

public class IscServiceMaker extends ServiceMaker 
                    implements CssErrorCodes, CssConstants, IscOidTable, DeviceConstants, 
                               ScCommonOidTable
{
   static final public String FILE = "IscServiceMaker";

   //#############################
   // METHOD: IscServiceMaker()
   //#############################
   public IscServiceMaker()
   {
      Audit.audit(1009, FILE, "Enter constructor method");

      Audit.audit(1010, FILE, "Exit constructor method");
   }


   //####################################################################
   // METHOD: initiateService()
   //####################################################################
   @Override
   public int initiateService()
   {
      Audit.audit(1009, FILE, "Enter initiateService() method");

      // The common table's result is only audited and never reaches error, so a failure there
      // still lets initialization report success.
      int error = 0;

      //Add the Common Oid table
      if(CSSUtilities.addOID(SCCOMMON_OID_TABLE,"Common Service Initialization").getError() != 0)
    	  Audit.audit(1002, "IscServiceMaker", "Trouble adding the common SC OIDs to SNMP Interface");
      
      //Add the OID Table to the SNMP Interface
      error = CSSUtilities.addOID(ISC_OID_TABLE,"ISC Service Initialization").getError();

      // Messages are loaded only after the ISC table is accepted, and their result replaces error,
      // so the return value comes from whichever of the two steps ran last.
      if(error == 0)
      {
         //Add the messages for the popup errors
         error = PopupProperties.addMessages(SC_SERVICE_ERROR_MESSAGES_FILE);
      }
      else
      {
         Audit.audit(1002, "Unable to add error messages.", "IscServiceMaker");
      }

      //Set to the generic PSC 9600
      m_deviceType = "PSC 9600";


      Audit.audit(1010, FILE, "Exit initiateService() method");

      // A nonzero return does not undo m_deviceType, which is assigned above on every path.
      return error;
   }
}
