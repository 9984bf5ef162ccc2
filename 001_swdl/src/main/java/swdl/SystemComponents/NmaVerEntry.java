/*
 * Holds one row of an agent's version table as nullable column values that are set one at a time,
 * and turns the row into two parallel enumerations for display: fixed column titles and the
 * matching string values. The position of a column in c_labels must match its position in the
 * columns array built by getVerEntryStringValues, so a column is added or moved in both places at
 * once. Columns that were never set become empty strings. The operational status is shown as a
 * name plus its number through getOpStatusString.
 */
package swdl.SystemComponents;

import java.util.Enumeration;
import java.util.Vector;

import swdl.Util.nmaVerConstants;

/**
 * One entry (row) of the nmaVerTable of an agent: the 23 columns in MIB order
 * (see nmaVerConstants VER_TABLE_*_INDEX). The version windows show the labels and the
 * string values of the entries.
 */
public class NmaVerEntry implements nmaVerConstants
{
    /**
     * Column titles, in the order of the columns.
     */
    protected static final String[] c_labels = {
        "Index",
        "Component Name",
        "Version",
        "Object ID",
        "Instance ID",
        "Location ID",
        "Type",
        "File Path",
        "Fileset ID",
        "Archive Flag",
        "Size",
        "Max Size",
        "Operational Status",
        "Admin Status",
        "State",
        "Cause",
        "Current Index",
        "Next Index",
        "Fallback Index",
        "System Upgrade Date",
        "Box Upgrade Date",
        "Activation Date",
        "Fileset Type"
    };

    /**
     * Names of the operational status values (VER_OP_STATUS_*); shown as "Name (value)".
     */
    protected static final String[] c_opStatusNames = {
        null, "Invalid", "Present", "In Use", "Transfered"
    };

    /**
     * Each column is null until its setter runs, and getVerEntryStringValues shows null as an
     * empty String, so a row read only in part still yields all 23 cells.
     */
    protected Integer m_nmaVerIndex;
    protected String m_nmaVerComponentName;
    protected String m_nmaVerVersionString;
    protected String m_nmaVerObjectID;
    protected String m_nmaVerInstanceID;
    protected Integer m_nmaVerLocationID;
    protected Integer m_nmaVerType;
    protected String m_nmaVerFilepath;
    protected Integer m_nmaVerFilesetID;
    protected Integer m_nmaVerArchiveFlag;
    protected Integer m_nmaVerSize;
    protected Integer m_nmaVerMaxSize;
    protected Integer m_nmaVerOpStatus;
    protected Integer m_nmaVerAdminStatus;
    protected Integer m_nmaVerState;
    protected String m_nmaVerCause;
    protected Integer m_nmaVerCurrentIndex;
    protected Integer m_nmaVerNextIndex;
    protected Integer m_nmaVerFallbackIndex;
    /**
     * The three date columns are kept as Integers and shown through toString, so they appear as
     * plain numbers with no date formatting.
     */
    protected Integer m_nmaVerSysUpgradeDate;
    protected Integer m_nmaVerBoxUpgradeDate;
    protected Integer m_nmaVerActivationDate;
    protected Integer m_nmaVerFileSetType;

    public NmaVerEntry()
    {
    }

    public Integer getNmaVerIndex()
    {
        return m_nmaVerIndex;
    }

    public void setNmaVerIndex(Integer value)
    {
        m_nmaVerIndex = value;
    }

    public void setNmaVerComponentName(String value)
    {
        m_nmaVerComponentName = value;
    }

    public String getNmaVerVersionString()
    {
        return m_nmaVerVersionString;
    }

    public void setNmaVerVersionString(String value)
    {
        m_nmaVerVersionString = value;
    }

    public String getNmaVerObjectID()
    {
        return m_nmaVerObjectID;
    }

    public void setNmaVerObjectID(String value)
    {
        m_nmaVerObjectID = value;
    }

    public void setNmaVerInstanceID(String value)
    {
        m_nmaVerInstanceID = value;
    }

    public Integer getNmaVerLocationID()
    {
        return m_nmaVerLocationID;
    }

    public void setNmaVerLocationID(Integer value)
    {
        m_nmaVerLocationID = value;
    }

    public Integer getNmaVerType()
    {
        return m_nmaVerType;
    }

    public void setNmaVerType(Integer value)
    {
        m_nmaVerType = value;
    }

    public void setNmaVerFilepath(String value)
    {
        m_nmaVerFilepath = value;
    }

    public void setNmaVerFilesetID(Integer value)
    {
        m_nmaVerFilesetID = value;
    }

    public void setNmaVerArchiveFlag(Integer value)
    {
        m_nmaVerArchiveFlag = value;
    }

    public void setNmaVerSize(Integer value)
    {
        m_nmaVerSize = value;
    }

    public void setNmaVerMaxSize(Integer value)
    {
        m_nmaVerMaxSize = value;
    }

    public Integer getNmaVerOpStatus()
    {
        return m_nmaVerOpStatus;
    }

    public void setNmaVerOpStatus(Integer value)
    {
        m_nmaVerOpStatus = value;
    }

    public void setNmaVerAdminStatus(Integer value)
    {
        m_nmaVerAdminStatus = value;
    }

    public void setNmaVerState(Integer value)
    {
        m_nmaVerState = value;
    }

    public void setNmaVerCause(String value)
    {
        m_nmaVerCause = value;
    }

    public void setNmaVerCurrentIndex(Integer value)
    {
        m_nmaVerCurrentIndex = value;
    }

    public void setNmaVerNextIndex(Integer value)
    {
        m_nmaVerNextIndex = value;
    }

    public void setNmaVerFallbackIndex(Integer value)
    {
        m_nmaVerFallbackIndex = value;
    }

    public void setNmaVerSysUpgradeDate(Integer value)
    {
        m_nmaVerSysUpgradeDate = value;
    }

    public void setNmaVerBoxUpgradeDate(Integer value)
    {
        m_nmaVerBoxUpgradeDate = value;
    }

    public void setNmaVerActivationDate(Integer value)
    {
        m_nmaVerActivationDate = value;
    }

    public Integer getNmaVerFileSetType()
    {
        return m_nmaVerFileSetType;
    }

    public void setNmaVerFileSetType(Integer value)
    {
        m_nmaVerFileSetType = value;
    }

    /**
     * @return the column titles (String), in the order of the columns
     */
    public Enumeration getVerEntryLabels()
    {
        // A new Vector is built on each call, so callers get their own enumeration and cannot
        // change the shared c_labels array through it.
        Vector<String> labels = new Vector<String>();
        for (int i = 0; i < c_labels.length; i++)
        {
            labels.addElement(c_labels[i]);
        }
        return labels.elements();
    }

    /**
     * @return the values of the columns as Strings, in the order of the labels; a column not
     *         read from the agent is an empty String
     */
    public Enumeration getVerEntryStringValues()
    {
        Vector<String> values = new Vector<String>();
        // The order here is the display order and must match c_labels one to one. Both hold 23
        // entries, so the value at position i sits under the title at position i.
        Object[] columns = {
            m_nmaVerIndex,
            m_nmaVerComponentName,
            m_nmaVerVersionString,
            m_nmaVerObjectID,
            m_nmaVerInstanceID,
            m_nmaVerLocationID,
            m_nmaVerType,
            m_nmaVerFilepath,
            m_nmaVerFilesetID,
            m_nmaVerArchiveFlag,
            m_nmaVerSize,
            m_nmaVerMaxSize,
            m_nmaVerOpStatus,
            m_nmaVerAdminStatus,
            m_nmaVerState,
            m_nmaVerCause,
            m_nmaVerCurrentIndex,
            m_nmaVerNextIndex,
            m_nmaVerFallbackIndex,
            m_nmaVerSysUpgradeDate,
            m_nmaVerBoxUpgradeDate,
            m_nmaVerActivationDate,
            m_nmaVerFileSetType
        };
        for (int i = 0; i < columns.length; i++)
        {
            // The null check comes before the status branch, so an unset status shows as an empty
            // String and is never unboxed.
            if (columns[i] == null)
            {
                values.addElement("");
            }
            else if (i == VER_TABLE_OP_STATUS_INDEX)
            {
                // The cell at the position VER_TABLE_OP_STATUS_INDEX is formatted from
                // m_nmaVerOpStatus rather than from its raw toString, which gives "Name (value)".
                values.addElement(getOpStatusString(m_nmaVerOpStatus.intValue()));
            }
            else
            {
                values.addElement(columns[i].toString());
            }
        }
        return values.elements();
    }

    /**
     * @return the operational status as "Name (value)", e.g. "Invalid (1)"
     */
    protected static String getOpStatusString(int opStatus)
    {
        // Index 0 of c_opStatusNames is null and is excluded by the lower bound. For example, 2
        // gives "Present (2)", while 0 or 7 give just "0" or "7".
        if (opStatus > 0 && opStatus < c_opStatusNames.length)
        {
            return c_opStatusNames[opStatus] + " (" + opStatus + ")";
        }
        return String.valueOf(opStatus);
    }
}
