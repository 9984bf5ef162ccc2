package css.core.util;

import css.core.appservices.mas.MetadataAcquisitionService;

import pnm.navigation.ConfigView;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

public class CSSAboutHandler implements OperationHandlerIfc, CssConstants
{
    /**
     * Source tag passed to every audit call made by this class.
     */
    private static final String FILE = "CSSAboutHandler";
	
    @Override
    public void operationSelected(String operation, Object parentWindow)
    {	
		ConfigView ncv = null;
		String appName = null;
		String versionInfo = null;
		String copyrightInfo = null;
		String otherInfo = null;
		Audit.audit(102,FILE,"CSSAboutHandler.operationSelected() > operationName:"+ operation+ 
												" sourceApplication:"+ parentWindow);
		// The operation must not be null. If pnm.viewname is unset, nothing is shown and no error
		// is reported.
		if (operation.equals("About"))
		{
    		String keysViewConnection = System.getProperty("pnm.viewname");    		
    		if(keysViewConnection != null)
    		{	
				ncv = ConfigView.getByKeys(keysViewConnection);
				if (ncv != null)
				{
					// Title
					appName = Translator.defaultTranslate(2, System.getProperty("APPNAME",ncv.get_presentation_name()));					
					// Key information
					String mdVerString;
					String msVerString;
					String metadataVer = MetadataAcquisitionService.getMetadataVersion();
					if(metadataVer == null)
					{
						mdVerString = " Metadata Version: unknown";
					}
					else
					{
						mdVerString = " Metadata Version: " + metadataVer;
					}
					// When the flag is off, msVerString stays null so the version text leaves out
					// the service line. A null from the service also leaves it out.
					if(CSSUtilities.getReadFromDeviceFlag()==true)
				    {	
						msVerString = MetadataAcquisitionService.getServiceVersion();
						if(msVerString != null)
						{
							msVerString = " Service Version: " + msVerString;
						}	
				    }
					else
					{
						msVerString = null;
					}
					String verData = PathConstants.CSS_VERSION_VARIABLE.toString();
        			// The check ignores case. When the path constant reads unknown, the version
        			// comes from the view instead.
        			if(true == verData.equalsIgnoreCase("unknown"))
					{
						versionInfo = "  CSS Version: " + ncv.get_version_info() + "\n";
					}	
					else
					{
						versionInfo = "  CSS Version: " + verData + "\n";
					}
					// For any other title the text is rebuilt. For example, verData X, metadata M
					// and service S give three lines: "  CSS Version: X", "  Metadata Version: M"
					// and "  Service Version: S".
					if(!appName.equalsIgnoreCase("Configuration/Service Software"))
					{
						if(msVerString!=null)
						{
							versionInfo = "  CSS Version: " + verData + "\n "+mdVerString + "\n " + msVerString +"\n";
						}
						else
						{
							versionInfo = "  CSS Version: " + verData + "\n "+mdVerString +"\n";
						}	
					}
					copyrightInfo = Translator.defaultTranslate(2, ncv.get_copyright_info());
					otherInfo = null; 	
					PnmDialog.about(parentWindow, appName, versionInfo, copyrightInfo, otherInfo, ncv.get_application_image_name(),true);
				}
				else
				{
					// View not available
					PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "view_not_available"); 
				}
    		}    		
		} 	
    }    
	
}
