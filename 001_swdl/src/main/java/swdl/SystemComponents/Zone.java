package swdl.SystemComponents;

import java.util.Hashtable;

import swdl.Util.SwdlLogger;

/**
 * A Zone groups the SubSystems (sites) of the RadioSystem that share a zone id.
 * SubSystems are kept by their instance id "zone.site".
 */
public class Zone
{
    private static final String FILE = " Zone.java";

    protected int m_zoneId;
    protected String m_zoneAlias;
    protected String m_instanceId;
    protected RadioSystem m_radioSystem;
    protected Hashtable<String, SubSystem> m_subSystems;

    public Zone(int zoneId, String zoneAlias)
    {
        m_zoneId = zoneId;
        m_zoneAlias = zoneAlias;
        // The instance id defaults to the zone id as text, so 3 gives "3"; RadioSystem keys zones
        // by it.
        m_instanceId = String.valueOf(zoneId);
        m_subSystems = new Hashtable<String, SubSystem>();
    }

    public int getZoneId()
    {
        return m_zoneId;
    }

    public String getZoneAlias()
    {
        return m_zoneAlias;
    }

    public String getInstanceId()
    {
        return m_instanceId;
    }

    public void setInstanceId(String instanceId)
    {
        // Changing this after the zone has been added leaves it under its old key in RadioSystem,
        // and getSubSystem then uses the new id as its prefix.
        m_instanceId = instanceId;
    }

    public void setRadioSystem(RadioSystem radioSystem)
    {
        m_radioSystem = radioSystem;
    }

    /**
     * Adds a SubSystem to the Zone
     */
    public void addSubSystem(SubSystem s)
    {
        // Duplicate instance ids are logged and ignored; the existing subsystem is kept.
        if (!m_subSystems.containsKey(s.getInstanceId())) {
            m_subSystems.put(s.getInstanceId(), s);
        } else {
            SwdlLogger.warn(FILE, "Attempting to add SubSystem twice " + s.getInstanceId());
        }
    }

    /**
     * Removes a SubSystem from the Zone
     */
    public void removeSubSystem(SubSystem s)
    {
        // Removal is by instance id, so any SubSystem carrying the same id removes the stored one.
        if (m_subSystems.remove(s.getInstanceId()) == null) {
            SwdlLogger.warn(FILE, "Attempting to remove non existent SubSystem " + s.getInstanceId());
        }
    }

    /**
     * Returns the SubSystem with the given instance id ("zone.site"), or with the given site id
     * within this zone; null if there is none.
     */
    public SubSystem getSubSystem(String instanceId)
    {
        SubSystem s = m_subSystems.get(instanceId);
        if (s == null) {
            // This is the fallback for a bare site id: with instance id "3", getSubSystem("12")
            // finds "3.12".
            s = m_subSystems.get(m_instanceId + "." + instanceId);
        }
        return s;
    }

    public String toString()
    {
        return "Zone " + m_instanceId + " (" + m_zoneAlias + ")";
    }
}
