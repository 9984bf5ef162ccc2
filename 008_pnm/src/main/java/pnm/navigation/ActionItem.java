/*
 * Keeps each registered action item in one static Hashtable keyed "actionitem_" plus the item
 * name. An instance is registered either by the two-argument constructor or, for a no-arg
 * instance, by setAttributes reading SAX attributes. getByName expects the full key, while
 * getByKeys builds the key from the name. delete drops the entry and clears the alive flag; the
 * internal ID counter is separate state that never touches the table.
 */
package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

//******************************************************************************
//ActionItem class
//
// Description
//    Associates a named action item with an operation name.
//
//******************************************************************************


public class ActionItem implements  Constants,  PnmTagAttributes
{

	//******************************************************************************
	// Class Members
	//******************************************************************************

	protected static int class_level = 101;
	/**
	 * Equals the key prefix, but the constructor, getByKeys and setAttributes spell it out
	 * literally, so all four must change together or lookups miss.
	 */
	public static final String KEYLETTER = "actionitem";
	public static final String FILE = "ActionItem.java" ;

	/**
	 * Shared by all instances; a second item with the same name replaces the first under the same
	 * key.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();
	/**
	 * Stays null on a no-arg instance until setAttributes registers it; toString returns it.
	 */
	protected  String _key;
	/**
	 * Only delete sets this false; an instance displaced from the table by a duplicate still
	 * reports true.
	 */
	protected boolean _isAlive = true;
	protected static int classInternalID = 0;

	//******************************************************************************
	// Public/Protected Class Members
	//******************************************************************************

	protected String action_item_name;
	protected String operation_name;


	//******************************************************************************
	//  Constructors
	//******************************************************************************

	// empty constructor, filled in later through setAttributes
	public ActionItem() {}

	// constructor - registers the instance under its key
	public ActionItem(String action_item_name, String operation_name)
	{
		this.action_item_name = action_item_name;
		this.operation_name = operation_name;
		// For name "save" the key is "actionitem_save"; a null name gives "actionitem_null", so
		// put never receives a null key.
		_key = "actionitem" + "_" + this.action_item_name ;
		classInstancesTable.put(_key, (ActionItem) this);
		Audit.audit(class_level, FILE, "constructor - action_item_name = " + this.action_item_name );
	}


	//******************************************************************************
	// Public Methods
	//******************************************************************************

	public static ActionItem getByName(String key)
	{
		return (ActionItem) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	public static void  delete(Object pnmobject)
	{
		// The argument's toString must yield a key, since Hashtable.get throws
		// NullPointerException on null; an unknown key does nothing.
		String pnmkey = pnmobject.toString();
		ActionItem pnmobj = (ActionItem) classInstancesTable.get(pnmkey);
		if (pnmobj != null)
			pnmobj.delete();
	}

	public void delete()
	{
		// Removal is by key, so with duplicate names this removes whichever instance currently
		// holds the key.
		String pnmkey = toString();
		_isAlive = false;
		classInstancesTable.remove(pnmkey);
	}

	// getInternalID - returns the next internal id

	public static synchronized Integer getInternalID()
	{
		// Pre-increment: the first call returns 1, and after setInternalID(5) the next call
		// returns 6.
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
		return classInstancesTable.elements(); 
	}

	public static ActionItem getByKeys(String action_item_name)
	{
		String pnmkey = "actionitem" + "_" + action_item_name;
		return (ActionItem) classInstancesTable.get(pnmkey);
	}

	public String toString()
	{
		return _key;
	}


	// get_action_item_name - return action_item_name

	public String get_action_item_name()
	{
		return action_item_name;
	}

	// get_operation_name - return operation_name

	public String get_operation_name()
	{
		return operation_name;
	}

	// set_operation_name - sets field value operation_name to value x

	public void set_operation_name(String x)
	{
		operation_name = x;
	}



	//******************************************************************************
	// Implements TagAttributes interface
	//******************************************************************************

   	/*************************************************************************
     SAX2 setAttributes Attribute Decode
    **************************************************************************/
	public void setAttributes (Attributes atts)
	{
	
		Audit.audit(class_level,FILE,"setAttributes called for ActionItem");
		// Null or empty attributes leave the object unchanged and unregistered.
		if (atts != null && atts.getLength() != 0)
		{	
			try
			{
				action_item_name = atts.getValue("action_item_name");
				operation_name = atts.getValue("operation_name");
				// Only an unregistered instance is added; if already keyed, the new values are
				// stored but the key keeps the old name.
				if (_key == null)
				{
					_key = "actionitem" + "_" + action_item_name ;
					classInstancesTable.put(_key,  this);
				}
			}
			catch (Exception excp)
			{
				Audit.error(FILE,"setAttributes error: " + excp.getMessage());
			}	
		}
	}

}
