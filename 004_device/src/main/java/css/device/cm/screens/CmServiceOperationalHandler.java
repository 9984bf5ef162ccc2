/*
 * Opens CM screens by operation name, matched without regard to case, across seven screen makers.
 * Each maker is created and built with buildService the first time its name arrives, then kept in
 * a field. Later selections of the same name call initialize on the stored instance instead of
 * building again. The Battery Equalization Screen also needs ConnectionService to grant a serial
 * connection before anything opens, and unknown names are only logged as warnings.
 */
package css.device.cm.screens;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;

import pnm.util.OperationHandlerIfc;

public class CmServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger( CmServiceOperationalHandler.class );
	private CmLocalStatusScreenMaker cmLocalStatusScreenMaker;
	private CommonVersionMaker cmVersionMaker;
	private CommonStatusReportPanelMaker cmStatusReportPanelMaker;
	private CmChannelNumberScreenMaker cmChannelNumberScreenMaker;
	private CommonNewVlanScreenMaker cmVlanScreenMaker;
	private CmStatusPanelScreenMaker cmStatusPanelScreenMaker;
	private CmBatteryEqualizationScreenMaker cmBatteryEqualizationScreenMaker;
	

	/**
	 * The maker fields start null here, which is what makes each screen build on its first
	 * selection.
	 */
	public CmServiceOperationalHandler()
	{
		LOG.enter("CmServiceOperationalHandler");
		LOG.exit("CmServiceOperationalHandler");
	}

	
	/**
	 * operationName must not be null, since equalsIgnoreCase is called on it directly. paramObj is
	 * only logged.
	 */
	public void operationSelected(String operationName, Object paramObj)
	{
		LOG.enter("operationSelected", new Object[] { operationName, paramObj });
		if ( operationName.equalsIgnoreCase("Versions Screen") )
		{
			// The null check serves as the first-use flag. This class never clears these fields,
			// so each screen type keeps one maker for the life of this handler.
			if (cmVersionMaker == null)
			{
				cmVersionMaker = new CommonVersionMaker();
				cmVersionMaker.buildService();
			}
			else
				cmVersionMaker.initialize();
		}
		else if ( operationName.equalsIgnoreCase("Local Status Screen") )
		{
			// This string equals the m_screenName that CmLocalStatusScreenMaker sets for itself.
			if (cmLocalStatusScreenMaker == null)
			{
				cmLocalStatusScreenMaker = new CmLocalStatusScreenMaker();
				cmLocalStatusScreenMaker.buildService();
			}
			else
				cmLocalStatusScreenMaker.initialize();
		}
		else if ( operationName.equalsIgnoreCase("Status Panel Screen") )
		{
			if (cmStatusPanelScreenMaker == null)
			{
				cmStatusPanelScreenMaker = new CmStatusPanelScreenMaker();
				cmStatusPanelScreenMaker.buildService();
			}
			else
				cmStatusPanelScreenMaker.initialize();
		}
		else if (operationName.equalsIgnoreCase("Status Report Screen"))
		{
			if (cmStatusReportPanelMaker == null)
			{
				cmStatusReportPanelMaker = new CommonStatusReportPanelMaker();
				cmStatusReportPanelMaker.buildService();
			}
			else
				cmStatusReportPanelMaker.initialize();
		}
		else if ( operationName.equalsIgnoreCase("Vlan Screen") )
		{
			if (cmVlanScreenMaker == null)
			{
				cmVlanScreenMaker = new CommonNewVlanScreenMaker();
				cmVlanScreenMaker.buildService();
			}
			else
				cmVlanScreenMaker.initialize();
		}
		else if ( operationName.equalsIgnoreCase("Channel Number Screen") )
		{
			if (cmChannelNumberScreenMaker == null)
			{
				cmChannelNumberScreenMaker = new CmChannelNumberScreenMaker();
				cmChannelNumberScreenMaker.buildService();
			}
			else
				cmChannelNumberScreenMaker.initialize();
		}
		else if ( operationName.equalsIgnoreCase("Battery Equalization Screen") )
		{
            // If the serial connection is refused, neither buildService nor initialize runs, and
            // this method shows nothing to the user.
            boolean requestedConnectionSuccessful = ConnectionService.requestConnectionType("serial");
            if (requestedConnectionSuccessful == true)
            {
                if (cmBatteryEqualizationScreenMaker == null)
                {
                    cmBatteryEqualizationScreenMaker = new CmBatteryEqualizationScreenMaker();
                    cmBatteryEqualizationScreenMaker.buildService();
                }
                else
                    cmBatteryEqualizationScreenMaker.initialize();
            }
		}
		else
			LOG.warn("No such operation name exist: " + operationName);

		LOG.exit("operationSelected");
	}
}
