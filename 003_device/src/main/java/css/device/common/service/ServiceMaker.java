package css.device.common.service;

import css.core.service.ServiceMakerIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.common.tables.CommonOidTable;

import pnm.util.EngineUtilities;

/**
 * Entry of the service screens, loaded by name by the core (CSSUtilities.initializeService).
 * It starts the service maker of the connected device type, read from the device and hardware
 * type the core records ("css.core.deviceandhwtype"); the device makers extend this class and
 * override initiateService. The maker that was started is kept for the screens
 * (getServiceMaker), e.g. for menu item dependencies. The SNMP names of the screens that every
 * device type has (COMMON_OID_TABLE) are added first.
 */
public class ServiceMaker implements ServiceMakerIfc, CommonOidTable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ServiceMaker.class);

    /** Device type of the maker, set by the device makers. */
    protected String m_deviceType = null;

    private static ServiceMaker c_activeMaker = null;

    public ServiceMaker()
    {
    }

    /**
     * @return the device maker class for a device and hardware type, or null if there is none.
     *         Checked in this order, first match wins, as the device makers test the type.
     */
    static String getMakerClassName(String deviceAndHwType)
    {
        if (deviceAndHwType == null)
        {
            return null;
        }
        if (deviceAndHwType.indexOf("GCP 8000") >= 0 || deviceAndHwType.indexOf("HPDSC") >= 0)
        {
            return "css.device.sc_platform.scsummit.SCSummitServiceMaker";
        }
        if (deviceAndHwType.indexOf("PSC 9600") >= 0)
        {
            return "css.device.sc_platform.isc.IscServiceMaker";
        }
        if (deviceAndHwType.indexOf("STR 3000 Simulcast Radio") >= 0
            || deviceAndHwType.indexOf("ISR") >= 0 || deviceAndHwType.indexOf("HPDBR") >= 0)
        {
            return "css.device.platform.summit.SummitServiceMaker";
        }
        if (deviceAndHwType.indexOf("ASTRO-TAC 9600") >= 0 || deviceAndHwType.indexOf("GCM 8000") >= 0)
        {
            return "css.device.cm.screens.CmServiceMaker";
        }
        return null;
    }

    /**
     * Starts the maker of the connected device type.
     *
     * @return the maker's result (0 = success), -1 if the type has no maker or it cannot be loaded
     */
    public int initiateService()
    {
        LOG.enter("initiateService");
        int status = -1;
        String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        String makerName = getMakerClassName(deviceAndHwType);
        // A new device: the command manager of the previous one is not used any more.
        ServiceProtocolMultiplexer.dropCmdManager();
        if (makerName == null)
        {
            LOG.error("initiateService - no service screens for device type " + deviceAndHwType);
        }
        else
        {
            if (CSSUtilities.addOID(COMMON_OID_TABLE, "Common Service Initialization").getError() != 0)
            {
                LOG.error("initiateService - cannot add the common service OIDs");
            }
            try
            {
                ClassLoader loader = EngineUtilities.getCssClassLoader();
                if (loader == null)
                {
                    loader = ServiceMaker.class.getClassLoader();
                }
                ServiceMaker maker = (ServiceMaker)loader.loadClass(makerName).newInstance();
                c_activeMaker = maker;
                status = maker.initiateService();
            }
            catch (Exception e)
            {
                LOG.error("initiateService - cannot start " + makerName, e);
            }
        }
        LOG.exit("initiateService", Integer.valueOf(status));
        return status;
    }

    /**
     * @return the device maker started last, or null
     */
    public static ServiceMaker getServiceMaker()
    {
        return c_activeMaker;
    }

    /**
     * Called when a service screen that names a menu item closes; device makers whose menu items
     * depend on each other override it.
     */
    public void handleMenuItemDependencies(String menuItem)
    {
    }
}
