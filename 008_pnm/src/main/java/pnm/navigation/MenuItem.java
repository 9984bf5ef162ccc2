package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Configuration record for one menu entry, registered in a class-wide table under "menuitem_" plus
 * its name so other items can refer to it by name.
 */
public class MenuItem implements Constants, PnmTagAttributes
{
	protected static int class_level = 101;
	public static final String KEYLETTER = "menuitem"; 
	public static final String FILE = "MenuItem.java";
	/**
	 * Shared by every instance of this class; a second item with the same name replaces the first
	 * in the table.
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

	public MenuItem()
	{
	}

	/**
	 * Registers the new item at once, so it can be found with getByKeys as soon as it is built.
	 */
	public MenuItem(String menu_item_name,int is_cascade,int is_checkbox,String mnemonic,String accelerator,String help_code,int add_separator_after_item,String next_menu_item)
	{
		super();
		this.menu_item_name = menu_item_name;
		this.is_cascade = is_cascade;
		this.is_checkbox = is_checkbox;
		this.mnemonic = mnemonic;
		this.accelerator = accelerator;
		this.help_code = help_code;
		this.add_separator_after_item = add_separator_after_item;
		this.next_menu_item = next_menu_item;

		// Example: an item named "Open" gets the key "menuitem_Open", which is what
		// getByKeys("Open") rebuilds.
		_key = "menuitem_"+this.menu_item_name;
		classInstancesTable.put(_key,this);
		Audit.audit(class_level, FILE, "constructor - menu_item_name = "+this.menu_item_name);
	}

	public static MenuItem getByName(String key) 
	{
		return (MenuItem)classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	/**
	 * Takes the full table key, for example "menuitem_Open", not the bare item name; an unknown
	 * key does nothing.
	 */
	public static void delete(Object key) 
	{
		String inst_to_delete = key.toString(); 
		MenuItem inst = (MenuItem)classInstancesTable.get(inst_to_delete);
		if (inst != null)
		{
			inst.delete();       
		}   
	}

	/**
	 * Marks this object dead before removing it, so any reference still held elsewhere can see
	 * through getIsAlive that it is gone.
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
		// Pre-increments, so the first ID handed out is 1, not 0.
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
	 * Live view of the shared table; items added or deleted meanwhile may or may not show up in
	 * the enumeration.
	 */
	public static Enumeration getInstances() 
	{
		return classInstancesTable.elements();
	}

	public static MenuItem getByKeys(String menu_item_name)
	{
		String key = "menuitem_"+menu_item_name;
		return (MenuItem)classInstancesTable.get(key);
	}

	/**
	This method returns the key of the object.  The key is a unique name of the
	specific instance object.
	*/
	public String toString()
	{
		return _key;
	}

	protected String menu_item_name;
	protected int is_cascade;
	protected int is_checkbox;
	protected String mnemonic;
	protected String accelerator;

	protected String help_code;
	protected int add_separator_after_item;
	protected String next_menu_item;

	public String get_menu_item_name()
	{
		return menu_item_name;
	}

	public int get_is_cascade()
	{
		return is_cascade;
	}

	public void set_is_cascade(int newIs_cascade)
	{
		is_cascade = newIs_cascade;
	}

	public int get_is_checkbox()
	{
		return is_checkbox;
	}

	public void set_is_checkbox(int newIs_checkbox)
	{
		is_checkbox = newIs_checkbox;
	}

	public String get_mnemonic()
	{
		return mnemonic;
	}

	public void set_mnemonic(String newMnemonic)
	{
		mnemonic = newMnemonic;
	}

	public String get_accelerator()
	{
		return accelerator;
	}

	public void set_accelerator(String newAccelerator)
	{
		accelerator = newAccelerator;
	}

	public String get_help_code()
	{
		return help_code;
	}

	public void set_help_code(String newHelp_code)
	{
		help_code = newHelp_code;
	}

	public int get_add_separator_after_item()
	{
		return add_separator_after_item;
	}

	public void set_add_separator_after_item(int newAdd_separator_after_item)
	{
		add_separator_after_item = newAdd_separator_after_item;
	}

	public String get_next_menu_item()
	{
		return next_menu_item;
	}

	public void set_next_menu_item(String newNext_menu_item)
	{
		next_menu_item = newNext_menu_item;
	}

	/**
	 * Fills the fields from an XML element; an empty or null attribute list leaves the object
	 * unchanged.
	 */
	public void setAttributes(Attributes attr)
	{
		Audit.audit(class_level, FILE, "setAttributes called for MenuItem");
		if ((attr!=null)&&(attr.getLength()!=0))
		{
			try
			{
				menu_item_name = attr.getValue("menu_item_name");
				// A missing or non-numeric value throws here, leaving the earlier fields set and
				// the later ones untouched, and the object stays unregistered if it had no key
				// yet.
				is_cascade = Integer.parseInt(attr.getValue("is_cascade"));
				is_checkbox = Integer.parseInt(attr.getValue("is_checkbox"));
		
				mnemonic = attr.getValue("mnemonic");
				accelerator = attr.getValue("accelerator");
				help_code = attr.getValue("help_code");
				add_separator_after_item = Integer.parseInt(attr.getValue("add_separator_after_item"));
				next_menu_item = attr.getValue("next_menu_item");

				// Registers only on the first call; a later call with a new name changes
				// menu_item_name but keeps the old key.
				if (_key == null)
				{
					// A missing menu_item_name attribute yields the key "menuitem_null".
					_key = "menuitem_"+menu_item_name;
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
|menu_item_name           | PK  | The name of the item in the menu          |
|is_cascade      |     | 1-Yes This item is a cascade pulldown menu   |
|                |     | 0-No  This item is not a cascade pulldown menu |
|is_checkbox     |     | 1-Yes This item a checkbox.Used with cascade=0|
|                |     | 0-No  This item is not a checkbox          |
|mnemonic        |     | Mnemonic being used for the item           |
|accelerator     |     | Accelerator letter being used.             |
|help_code       |     | This the code needed to retrieve help for the|
|                |     | menu_item                                  |
|add_separator_after_item |     | 1-yes 0-no                                 |
|next_menu_item  |     | This is the key to the next item in the same submenu|
+-------------+-----+----------------------------------------------------+
*/
