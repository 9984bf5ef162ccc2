package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
ParentNode consists of a root node of the tree, the node_name's icon will show up on the left-top.<br>
*/
public class ParentNode implements Constants, PnmTagAttributes
{
	/**
	 * Every instance logs at this shared audit level.
	 */
	protected static int class_level = 101;
	public static final String KEYLETTER = "parentnode"; 
	public static final String FILE = "ParentNode.java";
	/**
	 * Shared registry keyed by "parentnode_" plus node_name; a repeated node name replaces the
	 * previous node.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();

	/**
	 * This is the key for the object.
	 */
	protected String _key;
	
	/**
	 * This indicates if the object is still in use
	 */
	protected boolean _isAlive = true;
 
	/**
	 * Used for creating unique instance IDs
	 */
	protected static int classInternalID = 0;

	public ParentNode()
	{
	}

	/**
	 * Registers immediately, so getByKeys(node_name) finds it right after construction.
	 */
	public ParentNode(String node_name,String expanded_icon_name,String collapsed_icon_name,String starting_node_name)
	{
		super();
		this.node_name = node_name;
		this.expanded_icon_name = expanded_icon_name;
		this.collapsed_icon_name = collapsed_icon_name;
		this.starting_node_name = starting_node_name;

		// Example: node "Network" is keyed as "parentnode_Network".
		_key = "parentnode_"+this.node_name;
		classInstancesTable.put(_key,this);
		Audit.audit(class_level, FILE, "constructor - node_name = "+this.node_name);
	}

	public static ParentNode getByName(String key) 
	{
		return (ParentNode)classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	/**
	 * Needs the prefixed key, not the bare node name; a missing entry is ignored.
	 */
	public static void delete(Object key) 
	{
		String inst_to_delete = key.toString(); 
		ParentNode inst = (ParentNode)classInstancesTable.get(inst_to_delete);
		if (inst != null)
		{
			inst.delete();       
		}   
	}

	/**
	 * The dead flag is set before the entry is removed, so holders of the object can detect the
	 * deletion.
	 */
	public void delete() 
	{
		String inst_to_delete = this.toString();
		this._isAlive = false;
		classInstancesTable.remove(inst_to_delete);
	}

	/**
	 * Returns an instance ID which is unique in this PNM instance.
	 */
	public synchronized static Integer getInternalID()
	{
		// Pre-increment makes the first ID 1.
		return new Integer(++classInternalID);
	}

	/**
	 * Used to set an instance ID to something other than the default.
	 */
	public synchronized static void setInternalID(int nextClassInternalID)
	{
		classInternalID = nextClassInternalID;
	}

	public static synchronized int getObjectCount() 
	{
		return classInstancesTable.size();
	}

	/**
	 * Live enumeration of the shared table, not a snapshot.
	 */
	public static Enumeration getInstances() 
	{
		return classInstancesTable.elements();
	}

	public static ParentNode getByKeys(String node_name)
	{
		String key = "parentnode_"+node_name;
		return (ParentNode)classInstancesTable.get(key);
	}

	/**
	This method returns the key of the object.  The key is a unique name of the
	specific instance object.
	*/
	public String toString()
	{
		return _key;
	}

	protected String node_name;
	protected String expanded_icon_name;
	protected String collapsed_icon_name;
	protected String starting_node_name;

	public String get_node_name()
	{
		return node_name;
	}

	/**
	The name of the expanded icon bitmap file. will be shown in the expanded status.~<br>
	The expanded_icon_name is usually a bitmap.~<br>
	*/
	public String get_expanded_icon_name()
	{
		return expanded_icon_name;
	}

	public void set_expanded_icon_name(String newExpanded_icon_name)
	{
		expanded_icon_name = newExpanded_icon_name;
	}

	/**
	The name of the collapsed icon bitmap file. will be shown in the collapsed status.~<br>
	The collapsed_icon_name is usually a bitmap.~<br>
	*/
	public String get_collapsed_icon_name()
	{
		return collapsed_icon_name;
	}

	public void set_collapsed_icon_name(String newCollapsed_icon_name)
	{
		collapsed_icon_name = newCollapsed_icon_name;
	}

	/**
	The name of the root node.
	*/
	public String get_starting_node_name()
	{
		return starting_node_name;
	}

	public void set_starting_node_name(String newStarting_node_name)
	{
		starting_node_name = newStarting_node_name;
	}

	/**
	 * All attributes are plain strings, so nothing here can fail on parsing; absent attributes
	 * become null.
	 */
	public void setAttributes(Attributes attr)
	{
		Audit.audit(class_level, FILE, "setAttributes called for ParentNode");
		if ((attr!=null)&&(attr.getLength()!=0))
		{
			try
			{	
				node_name = attr.getValue("node_name");
				expanded_icon_name = attr.getValue("expanded_icon_name");
				collapsed_icon_name = attr.getValue("collapsed_icon_name");
				starting_node_name = attr.getValue("starting_node_name");

				// Registers only the first time; a null node_name would give the key
				// "parentnode_null".
				if (_key == null)			
				{
					_key = "parentnode_"+node_name;
					classInstancesTable.put(_key,this);
				}
			}
			catch (Exception e)
			{
				Audit.error(FILE, "setAttributes error: "+e.getMessage());
			}
		}
	}
}

/*
+-------------+-----+----------------------------------------------------+
| Column      | PMM |            Description                             |
+-------------+-----+----------------------------------------------------+
|node_name       | PK  | The name of the parent_node                |
|expanded_icon_name      |     | The name of the bitmap shown in the        |
|                |     | expanded status.                           |
|collapsed_icon_name     |     | The name of the bitmap file which will be  |
|                |     | show in the collapsed status               |
|starting_node_name      |     | The name of the root node.                 |
+-------------+-----+----------------------------------------------------+
*/
