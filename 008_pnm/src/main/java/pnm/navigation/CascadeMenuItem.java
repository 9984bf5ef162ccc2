/*
 * Keeps each registered cascading menu item in a static Hashtable under "cascade_" plus its menu
 * item name, holding the name of the menu item it starts with. Registration happens in the
 * two-argument constructor or, for an instance made empty, when setAttributes first copies SAX
 * attribute values. Callers find items with getByKeys from the name or getByName from a full key,
 * and delete removes the table entry while marking the object dead. The internal ID counter is
 * independent of the table.
 */
package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

//******************************************************************************
//CascadeMenuItem class
//
// Description
//    Describes a cascading menu item and the menu item it starts with.
//
//******************************************************************************


public class CascadeMenuItem implements  Constants,  PnmTagAttributes
{

	//******************************************************************************
	// Class Members
	//******************************************************************************

	protected static int class_level = 101;
	/**
	 * Same text as the key prefix, which the constructor, getByKeys and setAttributes repeat
	 * literally; keep them in step.
	 */
	public static final String KEYLETTER = "cascade";
	public static final String FILE = "CascadeMenuItem.java" ;

	/**
	 * One table for the whole class; putting a duplicate name overwrites the earlier entry.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();
	/**
	 * Null until registration; toString returns this value unchanged.
	 */
	protected  String _key;
	protected boolean _isAlive = true;
	protected static int classInternalID = 0;

	//******************************************************************************
	// Public/Protected Class Members
	//******************************************************************************

	protected String menu_item_name;
	/**
	 * Has a setter, unlike menu_item_name, which is part of the key and so is fixed after
	 * registration.
	 */
	protected String starting_menu_item;


	//******************************************************************************
	//  Constructors
	//******************************************************************************

	// empty constructor, filled in later through setAttributes
	public CascadeMenuItem() {}

	// constructor - registers the instance under its key
	public CascadeMenuItem(String menu_item_name, String starting_menu_item)
	{
		this.menu_item_name = menu_item_name;
		this.starting_menu_item = starting_menu_item;
		// Menu item name "file" gives key "cascade_file"; a null name gives "cascade_null".
		_key = "cascade" + "_" + this.menu_item_name ;
		classInstancesTable.put(_key, (CascadeMenuItem) this);
		Audit.audit(class_level, FILE, "constructor - menu_item_name = " + this.menu_item_name );
	}


	//******************************************************************************
	// Public Methods
	//******************************************************************************

	public static CascadeMenuItem getByName(String key)
	{
		return (CascadeMenuItem) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	public static void  delete(Object pnmobject)
	{
		// A key of null from toString makes Hashtable.get throw NullPointerException; a missing
		// key is ignored.
		String pnmkey = pnmobject.toString();
		CascadeMenuItem pnmobj = (CascadeMenuItem) classInstancesTable.get(pnmkey);
		if (pnmobj != null)
			pnmobj.delete();
	}

	public void delete()
	{
		// Calling this on an instance that was never registered passes a null key to remove, which
		// throws NullPointerException.
		String pnmkey = toString();
		_isAlive = false;
		classInstancesTable.remove(pnmkey);
	}

	// getInternalID - returns the next internal id

	public static synchronized Integer getInternalID()
	{
		// Returns 1 on the first call; the counter is not reset by delete.
		return new Integer(++classInternalID);
	}

	// setInternalID - sets the internal id

	public static synchronized void setInternalID( int new_classInternalID)
	{
		classInternalID = new_classInternalID;
	}

	public static synchronized int getObjectCount()
	{
		return classInstancesTable.size();
	}

	// getInstances - returns an enumeration of instances in this class

	public static Enumeration getInstances()
	{ 
		// Enumerates live table entries in no defined order.
		return classInstancesTable.elements(); 
	}

	public static CascadeMenuItem getByKeys(String menu_item_name)
	{
		String pnmkey = "cascade" + "_" + menu_item_name;
		return (CascadeMenuItem) classInstancesTable.get(pnmkey);
	}

	public String toString()
	{
		return _key;
	}


	// get_menu_item_name - return menu_item_name

	public String get_menu_item_name()
	{
		return menu_item_name;
	}

	// get_starting_menu_item - return starting_menu_item

	public String get_starting_menu_item()
	{
		return starting_menu_item;
	}

	// set_starting_menu_item - sets field value starting_menu_item to value x

	public void set_starting_menu_item(String x)
	{
		starting_menu_item = x;
	}



	//******************************************************************************
	// Implements TagAttributes interface
	//******************************************************************************

   	/*************************************************************************
     SAX2 setAttributes Attribute Decode
    **************************************************************************/
	public void setAttributes (Attributes atts)
	{
	
		Audit.audit(class_level,FILE,"setAttributes called for CascadeMenuItem");
		// Nothing is read or registered when the attribute list is null or has length zero.
		if (atts != null && atts.getLength() != 0)
		{	
			try
			{
				// A missing attribute reads as null and is stored as such.
				menu_item_name = atts.getValue("menu_item_name");
				starting_menu_item = atts.getValue("starting_menu_item");
				// An instance already keyed by its constructor is not re-registered, so its key
				// still reflects the original name.
				if (_key == null)
				{
					_key = "cascade" + "_" + menu_item_name ;
					classInstancesTable.put(_key,  this);
				}
			}
			catch (Exception excp)
			{
				// Only the message is logged; fields assigned before the failure keep their new
				// values.
				Audit.error(FILE,"setAttributes error: " + excp.getMessage());
			}	
		}
	}

}
