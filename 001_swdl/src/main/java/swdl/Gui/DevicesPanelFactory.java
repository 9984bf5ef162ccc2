package swdl.Gui;

import swdl.Util.SwdlConstants;

/**
 * The factory is used to instantiate different versions of the DevicesPanel:
 * IR, Simulcast, Offline, HPD and Conventional Site.
 */
public class DevicesPanelFactory implements SwdlConstants
{
	/**
	 * Returns Intelligent Repeater (IR) Devices with multi-site zone/site.  
	 * @return IR devicesPanel with zone/site
	 */
	public static DevicesPanel getIRDevicesPanel(int zone, int site)
	{
		// The numbers are the device type ids; the strings are passed to DevicePanel unchanged.
		DevicePanel[] deviceList = new DevicePanel[2];
		deviceList[0] = new DevicePanel("Repeater Site Controller", 3, "IR_ISC_BROWSE", "Repeater Site Controller Version");
		deviceList[1] = new DevicePanel("Site Repeater", 4, "IR_ISR_BROWSE", "SiteRptr Version");
		
		return new DevicesPanel(deviceList, zone, site );
	}
	
	/**
	 * Returns Simulcast Devices with multi-site zone/site.   
	 * @return Simulcast devicesPanel with zone/site
	 */
	public static DevicesPanel getSimulcastDevicesPanel(int zone, int site)
	{
		DevicePanel[] deviceList = new DevicePanel[3];
		
		deviceList[0] = new DevicePanel("Multisite Controller", 1, "SC_BR", "SC Version");
		deviceList[1] = new DevicePanel("Comparator", 2, "CM_BR", "CM Version");
		// The base radio is listed last but has device type 0.
		deviceList[2] = new DevicePanel("Multisite Base Radio", 0, "LSS_BR", "Base Radio Version");
		
		return new DevicesPanel(deviceList, zone, site);
	}
	
	/**
	 * Returns Offline Install Devices with offline ip addr. 
	 * @return Offline install devicesPanel with IP Address
	 */
	public static DevicesPanel getOfflineDevicesPanel(String ipAddr, boolean isc, boolean isr, boolean conv, boolean hpdsc, boolean br, boolean hpdbr, boolean rdio, boolean cm, boolean cmlw)
	{
		DevicePanel[] deviceList = new DevicePanel[1];
		
		// The offline panel takes the device flags, and the panel is addressed by IP instead of by
		// zone/site.
		deviceList[0] = new OfflineDevicePanel(isc, isr, conv, hpdsc, br, hpdbr, rdio, cm, cmlw);
		
		return new DevicesPanel(deviceList, ipAddr);
	}
	
	/**
	 * Returns HPD Devices with multi-site zone/site.  
	 * @param zone the Zone ID
	 * @param site the Site ID
	 * @param subSite the Sub-Site ID
	 * @return HPD devicesPanel with zone/site
	 */
	public static DevicesPanel getHPDDevicesPanel(int zone, int site, int subSite)
	{
		DevicePanel[] deviceList = new DevicePanel[2];
		deviceList[0] = new DevicePanel("HPD Site Controller", 5, "HPDSC_BROWSE", "HPD Site Controller Version");
		deviceList[1] = new DevicePanel("HPD Base Radio", 6, "HPDBR_BROWSE", "HPD Base Radio Version");
		return new DevicesPanel(deviceList, zone, site, subSite);
	}
	
	/**
	 * Returns a Conventional Site Controller Devices panel.
	 * @param zone the Zone ID
	 * @param site the Site ID
	 * @return Conventional Site Controller devicesPanel with zone id and site id
	 */
	public static DevicesPanel getConvSiteDevicesPanel(int zone, int site)
	{
		DevicePanel[] deviceList = new DevicePanel[1];
		deviceList[0] = new DevicePanel("Conventional Site Controller", 7,"CONVSC_BROWSE", "Conventional Site Controller Version");
		// With no sub-site given, the zone/site constructor passes sub-site 0.
		return new DevicesPanel(deviceList, zone, site);
	}
}
