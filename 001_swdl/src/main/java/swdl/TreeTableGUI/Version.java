package swdl.TreeTableGUI;

/**
 * Cell value of the running and alternate version columns of the validation table. It holds the
 * text of the device's own version ("proxy" part, always present: a version as
 * "R07.07.00 (3)" with its nmaVerTable index, or a status such as "None", "Not Available",
 * "Pending...") and, for a device that also holds software of its proxy device type, the text of
 * that version ("non-proxy" part, may be absent). The nmaVerTable attributes (fileset type, type,
 * operation status, location) stay with each part.
 * The class name is tested by the progress logs; keep it.
 */
public class Version
{
    protected String  m_proxy;
    protected String  m_nonProxy = null;
    protected boolean m_proxyStatus = false;

    protected int m_proxyVerFilesetType = 0;
    protected int m_proxyVerType = 0;
    protected int m_proxyVerOpStatus = 0;
    protected int m_proxyVerLocationID = 0;

    protected int m_nonProxyVerFilesetType = 0;
    protected int m_nonProxyVerType = 0;
    protected int m_nonProxyVerOpStatus = 0;
    protected int m_nonProxyVerLocationID = 0;

    public Version(String text)
    {
        m_proxy = text;
    }

    /**
     * @param device the device's own version
     * @param proxy  the version of its proxy device type held by the device, or null
     */
    public Version(Version device, Version proxy)
    {
        // Only the proxy part of device is taken. Any non-proxy part it has is dropped.
        m_proxy = device.m_proxy;
        m_proxyVerFilesetType = device.m_proxyVerFilesetType;
        m_proxyVerType = device.m_proxyVerType;
        m_proxyVerOpStatus = device.m_proxyVerOpStatus;
        m_proxyVerLocationID = device.m_proxyVerLocationID;
        if (proxy != null)
        {
            // The proxy part of the second Version, with its attributes, becomes this non-proxy
            // part.
            m_nonProxy = proxy.m_proxy;
            m_nonProxyVerFilesetType = proxy.m_proxyVerFilesetType;
            m_nonProxyVerType = proxy.m_proxyVerType;
            m_nonProxyVerOpStatus = proxy.m_proxyVerOpStatus;
            m_nonProxyVerLocationID = proxy.m_proxyVerLocationID;
        }
    }

    public void setProxy(String text) { m_proxy = text; }

    public String getProxy() { return m_proxy; }

    /**
     * @throws Exception when the version has no non-proxy part
     */
    public String getNonProxy() throws Exception
    {
        if (m_nonProxy == null)
        {
            throw new Exception("No non-proxy version in " + m_proxy);
        }
        return m_nonProxy;
    }

    /**
     * @return a version made of the non-proxy part, marked as a proxy version
     * @throws Exception when there is no non-proxy part
     */
    public Version setNonProxyToProxy() throws Exception
    {
        // getNonProxy throws before anything is built. The proxy status flag set below makes
        // getCause return its warning.
        Version v = new Version(getNonProxy());
        v.m_proxyVerFilesetType = m_nonProxyVerFilesetType;
        v.m_proxyVerType = m_nonProxyVerType;
        v.m_proxyVerOpStatus = m_nonProxyVerOpStatus;
        v.m_proxyVerLocationID = m_nonProxyVerLocationID;
        v.m_proxyStatus = true;
        return v;
    }

    /** True when both have the same proxy part. */
    public boolean equalsProxy(Version v)
    {
        // False if either side is null. Non-proxy parts are not compared.
        return v != null && m_proxy != null && m_proxy.equals(v.m_proxy);
    }

    /** True when either part contains the text. */
    public boolean contains(String text)
    {
        return (m_proxy != null && m_proxy.indexOf(text) != -1)
            || (m_nonProxy != null && m_nonProxy.indexOf(text) != -1);
    }

    public void setProxyStatus(boolean proxyStatus) { m_proxyStatus = proxyStatus; }

    public int getProxyVerFilesetType() { return m_proxyVerFilesetType; }

    public void setProxyVerFilesetType(Integer v) { m_proxyVerFilesetType = v.intValue(); }

    public void setProxyVerType(Integer v) { m_proxyVerType = v.intValue(); }

    public void setProxyVerOpStatus(Integer v) { m_proxyVerOpStatus = v.intValue(); }

    public void setProxyVerLocationID(Integer v) { m_proxyVerLocationID = v.intValue(); }

    /** The version string of the proxy part, without its " (index)". */
    public String getVersion()
    {
        int i = m_proxy.lastIndexOf(" (");
        // "R07.07.00 (3)" gives "R07.07.00". A text that does not end in ")", such as "None", is
        // returned whole.
        return (i == -1 || !m_proxy.endsWith(")")) ? m_proxy : m_proxy.substring(0, i);
    }

    /** The nmaVerTable index of the proxy part, -1 if it has none. */
    public int getVerIndex()
    {
        int i = m_proxy.lastIndexOf(" (");
        if (i == -1 || !m_proxy.endsWith(")"))
        {
            return -1;
        }
        try
        {
            // "R07.07.00 (3)" gives 3. A non-numeric index such as "(x)" gives -1.
            return Integer.parseInt(m_proxy.substring(i + 2, m_proxy.length() - 1));
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    public int getVerFilesetType() { return m_proxyVerFilesetType; }

    public int getVerLocationID() { return m_proxyVerLocationID; }

    /** A warning for the install choice: the version was taken from the proxy part. */
    public String getCause()
    {
        return m_proxyStatus ? "version held for the proxy device type" : "";
    }

    /** Equal to a Version or a String of the same text. */
    public boolean equals(Object o)
    {
        // Compares the printed text, so "a:b" equals a Version with both parts. String.equals
        // never accepts a Version, so this holds only from this side. The nmaVerTable attributes
        // take no part.
        if (o instanceof Version || o instanceof String)
        {
            return toString().equals(o.toString());
        }
        return false;
    }

    public int hashCode()
    {
        // Matches equals: the hash is the same as that of the String with the same text.
        return toString().hashCode();
    }

    /** "proxy", or "proxy:nonproxy" as the progress logs write it. */
    public String toString()
    {
        // A null proxy part prints as "null".
        return m_nonProxy == null ? m_proxy : m_proxy + ":" + m_nonProxy;
    }
}
