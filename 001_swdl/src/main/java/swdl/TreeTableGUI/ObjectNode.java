package swdl.TreeTableGUI;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import swdl.SubsystemValidation.DeviceToContact;

/**
 * A node of the validation tree: the site (root), a LAN or subsite, or a device (leaf). Each
 * node has a value per column (by column name): a String, or a Version in the two version
 * columns. Cells start as "Pending..." and become "Not Available" if no result came in.
 */
public class ObjectNode implements TreeNode
{
    public static final Color DEFAULT_COLOR             = Color.black;
    public static final Color DISABLED_COLOR            = Color.gray;
    public static final Color FAIL_COLOR                = Color.red;
    public static final Color WARNING_COLOR             = new Color(204, 102, 0);
    public static final Color SUCCESS_COLOR             = new Color(0, 128, 0);
    public static final Color VERSION_TABLE_ERROR_COLOR = Color.magenta;

    protected static final String PENDING = "Pending...";

    protected String          m_name;
    protected String          m_id;
    protected ObjectNode      m_parent = null;
    protected ObjectNode[]    m_children = new ObjectNode[0];
    protected Hashtable<String, Object> m_values = new Hashtable<String, Object>();
    protected boolean         m_enabled = true;
    protected DeviceToContact m_device = null;

    /** The root node. */
    public ObjectNode(String name, String id)
    {
        m_name = name;
        m_id = id;
    }

    /** A LAN or subsite node. */
    public ObjectNode(ObjectNode parent, String name, String id)
    {
        this(name, id);
        m_parent = parent;
    }

    /** A device node; its id is the last part of the device's dotted id (site.lan.device). */
    public ObjectNode(ObjectNode parent, DeviceToContact device)
    {
        // The id is what follows the last dot, e.g. "5.2.17" gives "17". An id with no dot is kept
        // whole, since lastIndexOf gives -1 and the substring starts at 0.
        this(parent, device.getdisplayName(), device.retrieveID().substring(device.retrieveID().lastIndexOf('.') + 1));
        m_device = device;
    }

    public void setChildren(ObjectNode[] children)
    {
        m_children = children;
    }

    /**
     * The index must lie within the array given to setChildren, which never grows. Slots left
     * unset stay null, and getChild, setAllColumns, finishUpdating and toLog skip them.
     */
    public void setChildAt(int index, ObjectNode child)
    {
        m_children[index] = child;
    }

    /** The child with this id, or null. */
    public ObjectNode getChild(String id)
    {
        for (int i = 0; i < m_children.length; i++)
        {
            if (m_children[i] != null && m_children[i].getId().equals(id))
            {
                return m_children[i];
            }
        }
        return null;
    }

    public TreeNode getChildAt(int index)
    {
        return m_children[index];
    }

    public int getChildCount()
    {
        return m_children.length;
    }

    public TreeNode getParent()
    {
        return m_parent;
    }

    public int getIndex(TreeNode node)
    {
        for (int i = 0; i < m_children.length; i++)
        {
            if (m_children[i] == node)
            {
                return i;
            }
        }
        return -1;
    }

    public boolean getAllowsChildren()
    {
        // Decided by whether a device is attached. isLeaf instead goes by the child count, so a
        // LAN with no children is still a leaf.
        return m_device == null;
    }

    public boolean isLeaf()
    {
        return m_children.length == 0;
    }

    public Enumeration<ObjectNode> children()
    {
        Vector<ObjectNode> v = new Vector<ObjectNode>();
        for (int i = 0; i < m_children.length; i++)
        {
            v.addElement(m_children[i]);
        }
        return v.elements();
    }

    /** The value of a column: a String, or a Version in the version columns. */
    public Object getValue(String column)
    {
        return m_values.get(column);
    }

    /** Texts put in a version column are kept as Versions. */
    public void setValue(String column, String value)
    {
        // Version columns always hold a Version, even for status texts such as "Pending...", so
        // the renderer and editor can read both parts.
        if (column.equals(ValidateRulesIF.VERSION_COLUMN) || column.equals(ValidateRulesIF.ALTVERSION_COLUMN))
        {
            m_values.put(column, new Version(value));
        }
        else
        {
            m_values.put(column, value);
        }
    }

    public void setValue(String column, Object value)
    {
        // Strings go through the String overload so that version columns wrap them in a Version.
        if (value instanceof String)
        {
            setValue(column, (String) value);
        }
        else
        {
            m_values.put(column, value);
        }
    }

    /** Starts every column of this node and the nodes below it as "Pending...". */
    public void setAllColumns(String[] columns)
    {
        for (int i = 0; i < columns.length; i++)
        {
            setValue(columns[i], PENDING);
        }
        for (int i = 0; i < m_children.length; i++)
        {
            if (m_children[i] != null)
            {
                m_children[i].setAllColumns(columns);
            }
        }
    }

    /** Cells of this node and below that got no result become "Not Available". */
    public void finishUpdating()
    {
        Enumeration<String> keys = m_values.keys();
        while (keys.hasMoreElements())
        {
            String column = keys.nextElement();
            // This works for version columns too, because a Version with no non-proxy part prints
            // as its own text. setValue only replaces values of keys already present, so the
            // enumeration meets no new keys.
            if (m_values.get(column).toString().equals(PENDING))
            {
                setValue(column, ValidateRulesIF.N_A);
            }
        }
        for (int i = 0; i < m_children.length; i++)
        {
            if (m_children[i] != null)
            {
                m_children[i].finishUpdating();
            }
        }
    }

    /** True when every column of this node holds the text. */
    public boolean allValuesEqual(String text)
    {
        Enumeration<Object> values = m_values.elements();
        while (values.hasMoreElements())
        {
            // Versions are compared by their text. A node with no values returns true.
            if (!values.nextElement().toString().equals(text))
            {
                return false;
            }
        }
        return true;
    }

    /** The text colour of a column, from the status word its value starts with. */
    public Color getColor(String column)
    {
        // A disabled node is grey whatever its status.
        if (!m_enabled)
        {
            return DISABLED_COLOR;
        }
        Object value = m_values.get(column);
        // A column with no value is coloured as plain text.
        return colorOf(value == null ? "" : value.toString());
    }

    /** The colour of a cell text, from the status word it starts with. */
    static Color colorOf(String text)
    {
        // Checked in this order, so a text that starts with a failure word is red before any other
        // word is tried. Only the start of the text counts.
        if (text.startsWith("Fail") || text.startsWith(ValidateRulesIF.SPLIT))
        {
            return FAIL_COLOR;
        }
        if (text.startsWith("Warning") || text.startsWith(ValidateRulesIF.N_A))
        {
            return WARNING_COLOR;
        }
        if (text.startsWith("Success"))
        {
            return SUCCESS_COLOR;
        }
        if (text.startsWith("Connection Problem"))
        {
            return VERSION_TABLE_ERROR_COLOR;
        }
        return DEFAULT_COLOR;
    }

    /**
     * This node's row and those below it, one line each: the name and each column's value, padded
     * to width and separated by tabs; the indent grows one tab per level.
     */
    public String toLog(String[] columns, String indent, int width)
    {
        StringBuffer sb = new StringBuffer(indent);
        for (int i = 0; i < columns.length; i++)
        {
            // Column 0 is the tree column, so the node name is written in it. A missing value
            // prints as "null".
            Object value = (i == 0) ? toString() : m_values.get(columns[i]);
            StringBuffer cell = new StringBuffer(String.valueOf(value));
            // Cells are padded to width but never cut. With width 10, "Success" gets three blanks.
            while (cell.length() < width)
            {
                cell.append(' ');
            }
            sb.append(cell).append('\t');
        }
        sb.append('\n');
        for (int i = 0; i < m_children.length; i++)
        {
            if (m_children[i] != null)
            {
                // Each level down adds one leading tab.
                sb.append(m_children[i].toLog(columns, "\t" + indent, width));
            }
        }
        return sb.toString();
    }

    public String getId()
    {
        return m_id;
    }

    public String toString()
    {
        return m_name;
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public void setEnabled(boolean enabled)
    {
        m_enabled = enabled;
    }

    /** The device's IP address, "" for a site or LAN node. */
    public String getIPAddress()
    {
        return m_device == null ? "" : m_device.retrieveIP();
    }

    /** The device type number, -1 for a site or LAN node. */
    public int getdeviceType()
    {
        // This is also -1 for a device with no type set.
        if (m_device == null || m_device.retrieveDeviceType() == null)
        {
            return -1;
        }
        return m_device.retrieveDeviceType().getDeviceType();
    }

    public boolean isProxy()
    {
        return m_device != null && m_device.retrieveIsProxy();
    }
}
