/*
 * Holds the settings of one download request: subsystem type, download type, zone, site and
 * subsite ids, an IP address, an override flag, a list of removed subsites, and per-device values.
 * The per-device values sit in parallel arrays indexed by device slot. Each per-device setter
 * ignores a slot outside 0 to MAX_NUM_OF_DEVICES - 1, and each getter then returns a fixed
 * fallback instead of throwing.
 */
package swdl.Bridge;

import java.util.Vector;

import swdl.SWRepository.SWComponent;
import swdl.Util.SwdlConstants;

public class DownloadInfo implements SwdlConstants {
    public static final String FILE = "DownloadInfo";
    private static String app_name = "Software Download";
    /**
     * Size of every per-device array, so slots run from 0 to 2.
     */
    public static final int MAX_NUM_OF_DEVICES = 3;

    private int m_maxNumOfDevices = MAX_NUM_OF_DEVICES;
    /**
     * Set and read as given; nothing ties it to the array size.
     */
    private int m_count;
    private int[] m_deviceType = new int[MAX_NUM_OF_DEVICES];
    private String[] m_versionOfFileset = new String[MAX_NUM_OF_DEVICES];
    private String m_ssType;

    /**
     * These arrays share one slot index per device with the device type and version arrays above.
     */
    private int[] m_versionIndex = new int[MAX_NUM_OF_DEVICES];
    private int[] m_filesetType = new int[MAX_NUM_OF_DEVICES];
    private int[] m_locationId = new int[MAX_NUM_OF_DEVICES];

    private int m_downloadType;
    private int m_zoneId;
    private int m_siteId;
    private int m_SubSiteId; 
    private String m_ipAddr;
    private Vector m_removedSubsites;
    private boolean m_acceptOverride;
    private SWComponent[] m_swcomps = new SWComponent[MAX_NUM_OF_DEVICES];

    /**
     * The IP address and removed subsites start as null and the override flag as false until set.
     */
    public DownloadInfo() {
        m_ipAddr = null;
        m_acceptOverride = false;
        m_removedSubsites = null;
    }

    public int getMaxNumOfDevices() {
        return m_maxNumOfDevices;
    }

    public void setCount(int count) {
        this.m_count = count;
    }

    public int getCount() {
        return m_count;
    }

    /**
     * The value is copied on set, so a null argument makes this throw a NullPointerException.
     */
    public void setSSType(String ssType) {
        m_ssType = new String(ssType);
    }

    public String getSSType() {
        return m_ssType;
    }

    public void setDownloadType(int downloadType) {
        m_downloadType = downloadType;
    }

    public int getDownloadType() {
        return m_downloadType;
    }

    public void setZoneId(int zoneId) {
        m_zoneId = zoneId;
    }

    public int getZoneId() {
        return m_zoneId;
    }

    public void setSiteId(int siteId) {
        m_siteId = siteId;
    }

    public int getSiteId() {
        return m_siteId;
    }

    public void setSubSiteId(int subsiteId) {
        m_SubSiteId = subsiteId;
    }

    public int getSubSiteId() {
        return m_SubSiteId;
    }

    public void setIPAddr(String ipAddr) {
        m_ipAddr = ipAddr;
    }

    public String getIPAddr() {
        return m_ipAddr;
    }

    public void setAcceptOverride(boolean flag) {
        m_acceptOverride = flag;

    }

    public boolean getAcceptOverride() {
        return m_acceptOverride;
    }

    /**
     * The vector is stored by reference, so later changes by the caller show up here.
     */
    public void setRemovedSubsites(Vector Subsites) {
        m_removedSubsites = Subsites;
    }

    public Vector getRemovedSubsites() {
        return m_removedSubsites;
    }

    public void setDeviceType(int deviceId, int deviceType) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            m_deviceType[deviceId] = deviceType;
    }

    /**
     * Returns -1 for an out-of-range slot, which cannot be told apart from a stored -1.
     */
    public int getDeviceType(int deviceId) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            return m_deviceType[deviceId];
        else
            return -1;
    }

    public void setVersionOfFileset(int deviceId, String version) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            m_versionOfFileset[deviceId] = version;
    }

    /**
     * Returns null for an out-of-range slot, as it does for a slot never set.
     */
    public String getVersionOfFileset(int deviceId) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            return m_versionOfFileset[deviceId];
        else
            return null;
    }

    public void setVersionIndex(int deviceId, int versionIndex) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            m_versionIndex[deviceId] = versionIndex;
    }

    /**
     * Out-of-range slots read as 0, the same as an unset slot; fileset type and location behave
     * alike.
     */
    public int getVersionIndex(int deviceId) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            return m_versionIndex[deviceId];
        else
            return 0;
    }

    public void setFilesetType(int deviceId, int filesetType) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            m_filesetType[deviceId] = filesetType;
    }

    public int getFilesetType(int deviceId) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            return m_filesetType[deviceId];
        else
            return 0;
    }

    public void setLocationId(int deviceId, int locationId) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            m_locationId[deviceId] = locationId;
    }

    public int getLocationId(int deviceId) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            return m_locationId[deviceId];
        else
            return 0;

    }

    /**
     * Returns null for an out-of-range slot or one never filled.
     */
    public SWComponent getSWComponent(int deviceId) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            return m_swcomps[deviceId];
        else
            return null;
    }

    public void setSWComponent(int deviceId, SWComponent swcomp) {
        if (deviceId >= 0 && deviceId < MAX_NUM_OF_DEVICES)
            m_swcomps[deviceId] = swcomp;
    }
}
