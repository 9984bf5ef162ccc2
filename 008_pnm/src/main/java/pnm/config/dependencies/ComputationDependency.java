/*
 * Holds one configured computation link from field_name to dependent_field_name, with the
 * computation class name and field list kept as text. Every registered instance is stored in a
 * static Hashtable under "cmpdep_" plus the two field names. An instance is registered either by
 * the four-argument constructor, or by the no-argument constructor followed by setAttributes on a
 * SAX element. getByName and getByKeys find an entry by rebuilding or passing that key. delete
 * clears _isAlive and drops the entry.
 */
package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class ComputationDependency implements Constants, PnmTagAttributes
{
	protected static int class_level = 101;
	
	public static final String KEYLETTER = "cmpdep";
	public static final String FILE = "ComputationDependency.java";
	/**
	 * Maps each key string to its instance and is shared by all instances; a second instance with
	 * the same key replaces the first in the table, while the first keeps _isAlive true.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;
	/**
	 * Within this class, read and changed only by the synchronized getInternalID and
	 * setInternalID; no code here stores its values on an instance.
	 */
	protected static int classInternalID = 0;

	protected String field_name;
	protected String dependent_field_name;
	protected String computation_class;
	protected String field_list;

	/**
	 * Leaves _key null and registers nothing; setAttributes must run before the object has a key
	 * or a table entry.
	 */
	public ComputationDependency()
	{
	}

	/**
	 * Example: ("a", "b", ...) registers under "cmpdep_a_b"; a null name becomes the text "null"
	 * inside the key.
	 */
	public ComputationDependency(String field_name, String dependent_field_name, String computation_class, String field_list)
	{
		//set class fields
		this.field_name = field_name;
		this.dependent_field_name = dependent_field_name;
		this.computation_class = computation_class;
		this.field_list = field_list;
		//create key
		_key = KEYLETTER + "_" + this.field_name + "_" + this.dependent_field_name;
		//update table
		classInstancesTable.put(_key, this);
		Audit.audit(class_level,FILE,"constructor" + " - field_name = " + this.field_name + " dependent_field_name = " + this.dependent_field_name );
	}

	public static ComputationDependency getByName(String key)
	{
		return (ComputationDependency) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	//get the object reference from the table and call the delete method
	public static void delete(Object key)
	{
		// Only toString of the argument is used, so an instance can be passed in place of its key
		// string.
		String name = key.toString();
		ComputationDependency object = (ComputationDependency) classInstancesTable.get(name);
		// An unknown key does nothing.
		if (object!=null) object.delete();
	}

	//delete this object from the global table
	public void delete()
	{
		String name  = this.toString();
		// Cleared before removal so code still holding the reference can tell through getIsAlive
		// that the instance is gone.
		_isAlive = false;
		classInstancesTable.remove(name);
	}

	// Synchronized method to get an ID that is unique to this class
	public synchronized static Integer getInternalID()
	{
		// Pre-increment: from the initial 0 the first call returns 1, and after setInternalID(5)
		// the next call returns 6.
		return new Integer(++classInternalID);
	}

	// Synchronized method to set the internal ID
	public synchronized static void setInternalID(int class_id)
	{
		classInternalID = class_id;
	}

	public synchronized static int getObjectCount()
	{
		return classInstancesTable.size();
	}

	public static Enumeration getInstances()
	{
		return classInstancesTable.elements();
	}

	/**
	 * Builds the key exactly as the constructor does, so getByKeys("a", "b") finds the instance
	 * stored as "cmpdep_a_b".
	 */
	public static ComputationDependency getByKeys(String field_name, String dependent_field_name)
	{
		String key = KEYLETTER + "_" + field_name + "_" + dependent_field_name;
		return (ComputationDependency) classInstancesTable.get(key);
	}

	/**
	 * Returns the table key, or null for an instance that was never registered.
	 */
	public String toString()
	{
		return _key;
	}

	public String get_field_name()
	{
		return field_name;
	}
	

	public String get_dependent_field_name()
	{
		return dependent_field_name;
	}
	
	public String get_computation_class()
	{
		return computation_class;
	}

	public void set_computation_class(String in_computation_class)
	{
		computation_class = in_computation_class;
	}
	
	public String get_field_list()
	{
		return field_list;
	}

	public void set_field_list(String in_field_list)
	{
		field_list = in_field_list;
	}

	/**
	 * Fills all four fields from a SAX element; a null or empty attribute list leaves the object
	 * unchanged.
	 */
	public void setAttributes(Attributes attributes)
	{
		final String METHOD = "setAttributes" ;
      Audit.audit(class_level,FILE,METHOD + " called for ComputationDependency");

		// if no attributes passed in, get out
		if (attributes == null)
			return;
			
		// if no attributes are available, get out
		if (attributes.getLength() == 0)
			return;

		try
		{
			// SAX getValue returns null for a missing attribute, and that null is stored as is.
			field_name = attributes.getValue("field_name");
			dependent_field_name = attributes.getValue("dependent_field_name");
			computation_class = attributes.getValue("computation_class");
			field_list = attributes.getValue("field_list");
			// The key is built only once, so a later call changes the fields but keeps the first
			// key and table entry.
			if (_key == null)
			{
				_key = KEYLETTER + "_" + field_name + "_" + dependent_field_name;
				classInstancesTable.put(_key, this);
			}
		}
		catch (Exception ex)
		{
			// The exception is logged and not rethrown; fields assigned before it keep their new
			// values.
			Audit.error(FILE, METHOD + " error: " + ex.getMessage());
		}
	}
}
