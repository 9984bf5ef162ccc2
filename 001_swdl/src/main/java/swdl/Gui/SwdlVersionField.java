/*
 * Holds a version string for display together with three integers about it, each -1 while unset. A
 * null input becomes empty text or -1, so the getters never return null. reset returns all four to
 * that state.
 */
package swdl.Gui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Read-only field showing the version chosen for an install through a Browse button (a
 * version window), with the nmaVerTable index, fileset type and location of that version.
 */
@SuppressWarnings("serial")
public class SwdlVersionField extends JTextField
{
    protected int m_verIndex = -1;
    protected int m_fileSetType = -1;
    protected int m_locationID = -1;

    public SwdlVersionField(String label)
    {
        super();
        setName(label);
        setToolTipText(label);
        setEditable(false);
        // Minimum, preferred and maximum are all 160 by 21, so layouts keep the field at this
        // fixed size.
        setMinimumSize(new Dimension(160, 21));
        setPreferredSize(new Dimension(160, 21));
        setMaximumSize(new Dimension(160, 21));
    }

    public void setValue(String version)
    {
        setText(version == null ? "" : version);
    }

    public String getVersionString()
    {
        return getText();
    }

    public void setVerIndex(Integer verIndex)
    {
        // A null Integer means no index and is stored as -1 instead of being unboxed.
        m_verIndex = verIndex == null ? -1 : verIndex.intValue();
    }

    public int getVerIndex()
    {
        return m_verIndex;
    }

    public void setFileSetType(Integer fileSetType)
    {
        m_fileSetType = fileSetType == null ? -1 : fileSetType.intValue();
    }

    public int getFileSetType()
    {
        return m_fileSetType;
    }

    public void setLocationID(Integer locationID)
    {
        m_locationID = locationID == null ? -1 : locationID.intValue();
    }

    public int getLocationID()
    {
        return m_locationID;
    }

    /** Empties the field. */
    public void reset()
    {
        setText("");
        // The three numbers are cleared with the text, or later reads would return the values of
        // the previous version.
        m_verIndex = -1;
        m_fileSetType = -1;
        m_locationID = -1;
    }
}
