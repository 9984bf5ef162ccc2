package css.device.sc_platform.isc;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.sc_platform.common.screens.refoscillator.ScRefOscScreenMaker;
import css.device.sc_platform.isc.screens.IscStatusPanelMaker;

import pnm.util.OperationHandlerIfc;

/**
 * Maps operation names, matched ignoring case, to screen makers; each maker is created and built
 * on first use and reinitialized on later selections.
 */
public class IscServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
   //#######################
   //CLASS VARIABLES
   //#######################
   public static final CssLogger LOG = CssLogger.getCssLogger(IscServiceOperationalHandler.class);



   //#######################
   //INSTANCE VARIABLES
   //#######################
   
   /** Status Panel Screen Maker. */
   private IscStatusPanelMaker iscStatusPanelMaker;
   
   /** Version Screen maker object */
   private CommonVersionMaker iscVersionMaker;
   
   /** The Status Report screen maker object */
   private CommonStatusReportPanelMaker iscStatusReportPanelMaker;

   /** The Vlan screen maker object */
   private CommonNewVlanScreenMaker iscVlanScreenMaker;

   private ScRefOscScreenMaker refOscScreenMaker;


   //##################################################
   //METHOD: IscServiceOperationalHandler()
   //##################################################
   public IscServiceOperationalHandler()
   {
      LOG.enter("IscServiceOperationalHandler");

      LOG.exit("IscServiceOperationalHandler");
   }

   //##################################################
   //METHOD: operationSelected(String operationName, Object selectedObject)
   //##################################################
   @Override
   public void operationSelected(String operationName, Object selectedObject)
   {
      LOG.enter("operationSelected", new Object[]{operationName, selectedObject});
   
      if(operationName.equalsIgnoreCase("Status Panel Screens"))
      {
         // The first selection builds the screen; a repeat selection only calls initialize() on
         // the existing maker, so one instance is kept per handler.
         if(iscStatusPanelMaker == null)
         {
            //Create and build service
        	iscStatusPanelMaker = new IscStatusPanelMaker();
        	iscStatusPanelMaker.buildService();
         }
         else
         {
            //Bring the service to the front
        	 iscStatusPanelMaker.initialize();
         }
      }
      else if(operationName.equalsIgnoreCase("Status Report Screen"))
      {
         if(iscStatusReportPanelMaker == null)
         {
            //Create and build service
        	iscStatusReportPanelMaker = new CommonStatusReportPanelMaker();
        	iscStatusReportPanelMaker.buildService();
         }
         else
         {
            //Bring the service to the front
        	iscStatusReportPanelMaker.initialize();
         }
      }
      else if(operationName.equalsIgnoreCase("Versions Screen"))
      {
         if(iscVersionMaker == null)
         {
            //Create and build service
        	iscVersionMaker = new CommonVersionMaker();
        	iscVersionMaker.buildService();
         }
         else
         {
            //Bring the service to the front
        	iscVersionMaker.initialize();
         }
      }
      else if(operationName.equalsIgnoreCase("Vlan Screen"))
      {
         if(iscVlanScreenMaker == null)
         {
            //Create and build service
        	iscVlanScreenMaker = new CommonNewVlanScreenMaker();
        	iscVlanScreenMaker.buildService();
         }
         else
         {
            //Bring the service to the front
        	iscVlanScreenMaker.initialize();
         }
      }
      else if(operationName.equalsIgnoreCase("Ref Osc Screen"))
      {
          // The reference oscillator screen opens only when a serial connection is granted;
          // otherwise nothing is shown and no warning is logged.
          if(true == ConnectionService.requestConnectionType("serial"))
          {
             if(refOscScreenMaker == null)
             {
                //Create and build service
            	 refOscScreenMaker = new ScRefOscScreenMaker();
            	 refOscScreenMaker.buildService();
             }
             else
             {
                //Bring the service to the front
            	 refOscScreenMaker.initialize();
             }
          }    	  
       }
      else
      {
         // Unknown names are logged and ignored, so a caller's typo fails quietly.
         LOG.warn("No such operation name exist: "+operationName);
      }

      LOG.exit("operationSelected");
   }


}
