package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Context menu definition for one view, keyed by "popupmenu_" plus the view name, so each view has
 * at most one entry.
 */
public class PopupMenu implements Constants, PnmTagAttributes
{
	protected static int class_level = 101;
	public static final String KEYLETTER = "popupmenu"; 
	public static final String FILE = "PopupMenu.java";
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

	public PopupMenu()
	{
	}

	/**
	 * Registers at once; a second popup for the same view replaces the first in the table.
	 */
	public PopupMenu(String view_name,String starting_menu_item)
	{
		super();
		this.view_name = view_name;
		this.starting_menu_item = starting_menu_item;

		// Example: view "Topology" is keyed as "popupmenu_Topology".
		_key = "popupmenu_"+this.view_name;
		classInstancesTable.put(_key,this);
		Audit.audit(class_level, FILE, "constructor - view_name = "+this.view_name);
	}

	public static PopupMenu getByName(String key) 
	{
		return (PopupMenu)classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	/**
	 * Takes the prefixed key; a key that is not found is ignored.
	 */
	public static void delete(Object key) 
	{
		String inst_to_delete = key.toString(); 
		PopupMenu inst = (PopupMenu)classInstancesTable.get(inst_to_delete);
		if (inst != null)
		{
			inst.delete();       
		}   
	}

	/**
	 * Clears the alive flag before removal so stale references can detect the deletion.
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

	public static Enumeration getInstances() 
	{
		return classInstancesTable.elements();
	}

	public static PopupMenu getByKeys(String view_name)
	{
		String key = "popupmenu_"+view_name;
		return (PopupMenu)classInstancesTable.get(key);
	}

	/**
	This method returns the key of the object.  The key is a unique name of the
	specific instance object.
	*/
	public String toString()
	{
		return _key;
	}

	protected String view_name;
	protected String starting_menu_item;

	public String get_view_name()
	{
		return view_name;
	}

	public String get_starting_menu_item()
	{
		return starting_menu_item;
	}

	public void set_starting_menu_item(String newStarting_menu_item)
	{
		starting_menu_item = newStarting_menu_item;
	}

	/**
	 * Null or empty attributes are ignored; absent values become null.
	 */
	public void setAttributes(Attributes attr)
	{
		Audit.audit(class_level, FILE, "setAttributes called for PopupMenu");
		if ((attr!=null)&&(attr.getLength()!=0))
		{
			try
			{	
				view_name = attr.getValue("view_name");
				starting_menu_item = attr.getValue("starting_menu_item");

				// Registration happens once; changing view_name later does not re-key the entry.
				if (_key == null)			
				{
					_key = "popupmenu_"+view_name;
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
|view_name       | PK  | The name of a view.\tThe view\tfrom which a    |
|                |     | user will\tperform\ta\tselection\tof\ta\tspecific|
|                |     | object.\t\t                                |
|starting_menu_item      |     | starting_menu_item is the\tidentifier\tof\ta|
|                |     | menu-item and\trepresents\tthe\ttop-level\tof\ta |
|                |     | menu to\tbe\tpresented\tfor\tthis\tview.      |
+-------------+-----+----------------------------------------------------+
*/
