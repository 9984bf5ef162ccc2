package swdl.TreeTableGUI;

/**
 * One entry of the version editor's list: which part of a Version it shows (the device's own
 * version or the version held for its proxy device type) and its text. The tree icons
 * (images/<name>.gif) are looked up beside this class.
 */
public class VersionItem
{
    protected String m_label;
    protected String m_text;

    public VersionItem(String label, String text)
    {
        m_label = label;
        m_text = text;
    }

    public String toString()
    {
        // Shown as label and text, e.g. "Device: R07.07.00 (3)".
        return m_label + ": " + m_text;
    }
}
