package swdl.SystemComponents;

import java.util.Hashtable;

import swdl.Util.SwdlLogger;

/**
 * Root of the system model built by the RSBuilders: RadioSystem - Zone - SubSystem - Lan/Channel -
 * Device. There is one RadioSystem for the application.
 * Zones are kept by their instance id (the zone id as text, e.g. "3").
 */
public class RadioSystem
{
    private static final String FILE = " RadioSystem.java";

    /**
     * This is created lazily by instance(); the constructor is protected so that the one
     * RadioSystem comes from there.
     */
    protected static RadioSystem c_instance = null;

    protected int m_rsId;
    protected String m_rsAlias;
    protected Hashtable<String, Zone> m_zones;

    protected RadioSystem()
    {
        m_zones = new Hashtable<String, Zone>();
    }

    public static synchronized RadioSystem instance()
    {
        // Because instance() is synchronized, the null check and the creation act as one step, so
        // threads calling at the same time get the same object.
        if (c_instance == null) {
            c_instance = new RadioSystem();
        }
        return c_instance;
    }

    public void setRsId(int rsId)
    {
        m_rsId = rsId;
    }

    public void setRsAlias(String rsAlias)
    {
        m_rsAlias = rsAlias;
    }

    /**
     * Adds a Zone to the RadioSystem
     */
    public void addZone(Zone z)
    {
        // Duplicate instance ids are logged and ignored; the existing zone is kept.
        if (!m_zones.containsKey(z.getInstanceId())) {
            m_zones.put(z.getInstanceId(), z);
        } else {
            SwdlLogger.warn(FILE, "Attempting to add Zone twice " + z.toString());
        }
    }

    /**
     * Removes a Zone (with its SubSystems) from the RadioSystem
     */
    public void removeZone(Zone z)
    {
        // Removal is by instance id, so a different Zone object with the same id removes the
        // stored one.
        if (m_zones.remove(z.getInstanceId()) == null) {
            SwdlLogger.warn(FILE, "Attempting to remove non existent Zone " + z.toString());
        }
    }

    /**
     * @param instanceId zone id as text
     * @return the zone, or null if there is none
     */
    public Zone getZone(String instanceId)
    {
        return m_zones.get(instanceId);
    }

    /**
     * @return the SubSystem of the site in the zone, or null if there is none
     */
    public SubSystem getSubSystem(int zoneId, int subSystemId)
    {
        Zone zone = getZone(String.valueOf(zoneId));
        if (zone == null) {
            return null;
        }
        // Subsystems are keyed "zone.site", so zone 3, site 12 looks up "3.12".
        return zone.getSubSystem(zoneId + "." + subSystemId);
    }
}
