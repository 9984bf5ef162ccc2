package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
This class describes a view and the menu pull down menu that belongs to the view.~<br>
*/
public class PulldownMenu implements Constants, PnmTagAttributes
{
	/**
	 * Every instance logs at this shared audit level.
	 */
	protected static int class_level = 101;
	public static final String KEYLETTER = "pulldownmenu"; 
	public static final String FILE = "PulldownMenu.java";
	/**
	 * Shared registry; the key combines view and menu name, so one view may hold several pulldown
	 * menus.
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

	public PulldownMenu()
	{
	}

	/**
	 * Registers immediately under the two-part key.
	 */
	public PulldownMenu(String view_name,String menu_name,String mnemonic,String starting_menu_item,String next_menu_name)
	{
		super();
		this.view_name = view_name;
		this.menu_name = menu_name;
		this.mnemonic = mnemonic;
		this.starting_menu_item = starting_menu_item;
		this.next_menu_name = next_menu_name;

		// Example: view "Topology", menu "File" gives "pulldownmenu_Topology_File". The "_" joiner
		// is not escaped, so view "a_b" with menu "c" and view "a" with menu "b_c" map to the same
		// key.
		_key = "pulldownmenu_"+this.view_name+"_"+this.menu_name;
		classInstancesTable.put(_key,this);
		 
		Audit.audit(class_level, FILE, "constructor - view_name = "+this.view_name+" menu_name = "+this.menu_name);
	}

	public static PulldownMenu getByName(String key) 
	{
		return (PulldownMenu)classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	/**
	 * Takes the full two-part key; a missing entry is ignored.
	 */
	public static void delete(Object key) 
	{
		String inst_to_delete = key.toString(); 
		PulldownMenu inst = (PulldownMenu)classInstancesTable.get(inst_to_delete);
		if (inst != null)
		{
			inst.delete();       
		}   
	}

	/**
	 * The dead flag is set before removal so stale references can see the deletion.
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

	public static Enumeration getInstances() 
	{
		return classInstancesTable.elements();
	}

	/**
	 * Must build the key exactly as the constructor and setAttributes do, or lookups miss.
	 */
	public static PulldownMenu getByKeys(String view_name,String menu_name)
	{
		String key = "pulldownmenu_"+view_name+"_"+menu_name;
		return (PulldownMenu)classInstancesTable.get(key);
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
	protected String menu_name;
	protected String mnemonic;
	protected String starting_menu_item;
	protected String next_menu_name;

	public String get_view_name()
	{
		return view_name;
	}

	public String get_menu_name()
	{
		return menu_name;
	}

	public String get_mnemonic()
	{
		return mnemonic;
	}

	public void set_mnemonic(String newMnemonic)
	{
		mnemonic = newMnemonic;
	}

	public String get_starting_menu_item()
	{
		return starting_menu_item;
	}

	public void set_starting_menu_item(String newStarting_menu_item)
	{
		starting_menu_item = newStarting_menu_item;
	}

	public String get_next_menu_name()
	{
		return next_menu_name;
	}

	public void set_next_menu_name(String newNext_menu_name)
	{
		next_menu_name = newNext_menu_name;
	}

	/**
	 * Null or empty attributes are ignored; absent values become null, and null names give "null"
	 * parts in the key.
	 */
	public void setAttributes(Attributes attr)
	{
		Audit.audit(class_level, FILE, "setAttributes called for PulldownMenu");
		if ((attr!=null)&&(attr.getLength()!=0))
		{
			try
			{	
				view_name = attr.getValue("view_name");
				menu_name = attr.getValue("menu_name");
				mnemonic = attr.getValue("mnemonic");
				starting_menu_item = attr.getValue("starting_menu_item");
				next_menu_name = attr.getValue("next_menu_name");

				// Registers only on the first call; later renames keep the original key.
				if (_key == null)			
				{
					_key = "pulldownmenu_"+view_name+"_"+menu_name;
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
|view_name       | PK  | The name of a view. The view\tfrom which a  |
|                |     | user will\tperform\ta\tselection\tof\ta\tspecific|
|                |     | object.\t\t                                |
|menu_name       | PK  | menuname belongs to the view_name          |
|mnemonic        |     | A menu\tmnemonic is\ta\tletter\tassociated\tof\ta|
|                |     | menuname.                                  |
|starting_menu_item      |     | starting_menu_item is the\tidentifier\tof\ta|
|                |     | menu-item and\trepresents\tthe\ttop-level\tof\ta |
|                |     | menu to\tbe\tpresented\tfor\tthis\tview.      |
|next_menu_name  |     | This is the name of a menu which is cascaded|
|                |     | to from the current pull-down menu.        |
+-------------+-----+----------------------------------------------------+
*/
