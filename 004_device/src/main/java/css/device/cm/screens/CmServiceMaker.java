/*
 * Sends the CM OID table to the device through a one-rule CmdHandler as synchronous request 1009.
 * Only when that returns error 0 does it load the comparator error messages into PopupProperties.
 * The device type becomes CM in every case, and the last error code is returned.
 */
package css.device.cm.screens;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.cm.tables.CmOidTable;
import css.device.common.service.ServiceMaker;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;

public class CmServiceMaker extends ServiceMaker implements 
	CssErrorCodes, CssConstants, CmOidTable, DeviceConstants
{
	@Override
	public int initiateService()
	{
		int retVal=0;
		Object[][] cmdHandlerRulesTable = new Object [][]
		{{new Integer (1009),
						  new String[]  { "deviceOidParName" },
						  new String[]  { "Object[][]" },
						  new Integer (1009)
						  }
         };
        
		ServiceProtocolMultiplexer serviceProtocolMultiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
		CmdHandler cmdHandler = new CmdHandler((new CmdHandlerRules(cmdHandlerRulesTable)),"CM Service Initialization",serviceProtocolMultiplexer);
		
		// The id 1009 must match the trigger in the single rule row above, whose one parameter,
		// deviceOidParName, receives CM_OID_TABLE as an Object[][].
		retVal = cmdHandler.processSyncRequest(1009,new Object[]{CM_OID_TABLE}).getError();
		if ( retVal == 0)
		{
			retVal = PopupProperties.addMessages(COMPARATOR_SERVICE_ERROR_MESSAGES_FILE);
		}
		this.m_deviceType="CM";
		return retVal;
	}//endOf : initiateService()
}//endOf : CmServiceMaker
