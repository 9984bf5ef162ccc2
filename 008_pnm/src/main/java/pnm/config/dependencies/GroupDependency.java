/*
 * Records that a value range source_start_value to source_end_value on field_name affects a named
 * dependent group, with an int dependent_group_state. Each registered instance lives in a static
 * Hashtable under "gdep_" plus start, end, field name and group name. This lets one field drive
 * the same group through several ranges. Instances are registered by the five-argument
 * constructor, or by the no-argument constructor followed by setAttributes. They are found with
 * getByName or getByKeys, and removed with delete, which also clears _isAlive.
 */
package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class GroupDependency implements Constants, PnmTagAttributes
{
	protected static int class_level = 101;
	
	public static final String KEYLETTER = "gdep";
	public static final String FILE = "GroupDependency.java";
	/**
	 * Shared by all instances; putting an existing key replaces the stored instance, and the
	 * replaced one keeps _isAlive true.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;
	/**
	 * Within this class, changed only through getInternalID and setInternalID.
	 */
	protected static int classInternalID = 0;

	/**
	 * The range ends and both names make up the key, so only dependent_group_state has a setter.
	 */
	protected int source_start_value;
	protected int source_end_value;
	protected String field_name;
	protected String dependent_group_name;
	protected int dependent_group_state;

	/**
	 * Unregistered with a null key until setAttributes runs.
	 */
	public GroupDependency()
	{
	}

	/**
	 * Example: (0, 3, "a", "g", 1) registers under "gdep_0_3_a_g".
	 */
	public GroupDependency(int source_start_value, int source_end_value, String field_name, String dependent_group_name, int dependent_group_state)
	{
		//set class fields
		this.source_start_value = source_start_value;
		this.source_end_value = source_end_value;
		this.field_name = field_name;
		this.dependent_group_name = dependent_group_name;
		this.dependent_group_state = dependent_group_state;
		//create key
		_key = KEYLETTER + "_" + this.source_start_value + "_" + this.source_end_value + "_" + this.field_name + "_" + this.dependent_group_name;
		//update table
		classInstancesTable.put(_key, this);
		Audit.audit(class_level,FILE,"constructor" + " - source_start_value = " + this.source_start_value + " source_end_value = " + this.source_end_value + " field_name = " + this.field_name + " dependent_group_name = " + this.dependent_group_name );
	}

	public static GroupDependency getByName(String key)
	{
		return (GroupDependency) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	//get the object reference from the table and call the delete method
	public static void delete(Object key)
	{
		// Uses toString, so an instance or its key string both work.
		String name = key.toString();
		GroupDependency object = (GroupDependency) classInstancesTable.get(name);
		// A key with no entry is ignored.
		if (object!=null) object.delete();
	}

	//delete this object from the global table
	public void delete()
	{
		String name  = this.toString();
		// Cleared before removal so a held reference reports the instance as gone.
		_isAlive = false;
		classInstancesTable.remove(name);
	}

	// Synchronized method to get an ID that is unique to this class
	public synchronized static Integer getInternalID()
	{
		// Pre-increment: the first call after start returns 1, and after setInternalID(7) the next
		// returns 8.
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
	 * Requires the exact registered range: (0, 3, "a", "g") finds "gdep_0_3_a_g", while (0, 2,
	 * "a", "g") returns null.
	 */
	public static GroupDependency getByKeys(int source_start_value, int source_end_value, String field_name, String dependent_group_name)
	{
		String key = KEYLETTER + "_" + source_start_value + "_" + source_end_value + "_" + field_name + "_" + dependent_group_name;
		return (GroupDependency) classInstancesTable.get(key);
	}

	public String toString()
	{
		return _key;
	}

	public int get_source_start_value()
	{
		return source_start_value;
	}
	
	public int get_source_end_value()
	{
		return source_end_value;
	}
	

	public String get_field_name()
	{
		return field_name;
	}
	

	public String get_dependent_group_name()
	{
		return dependent_group_name;
	}
	
	public int get_dependent_group_state()
	{
		return dependent_group_state;
	}

	public void set_dependent_group_state(int in_dependent_group_state)
	{
		dependent_group_state = in_dependent_group_state;
	}
	

	/**
	 * Loads the five values from a SAX element; returns at once for null or empty attributes.
	 */
	public void setAttributes(Attributes attributes)
	{
		final String METHOD = "setAttributes" ;
      Audit.audit(class_level,FILE,METHOD + " called for GroupDependency");

		// if no attributes passed in, get out
		if (attributes == null)
			return;
			
		// if no attributes are available, get out
		if (attributes.getLength() == 0)
			return;

		try
		{
			// parseInt throws on a missing or non-numeric value, so the remaining fields and the
			// key are skipped.
			source_start_value = Integer.parseInt( attributes.getValue("source_start_value") );
			source_end_value = Integer.parseInt( attributes.getValue("source_end_value") );
			field_name = attributes.getValue("field_name");
			dependent_group_name = attributes.getValue("dependent_group_name");
			dependent_group_state = Integer.parseInt( attributes.getValue("dependent_group_state") );
			// Only the first successful call creates and registers the key; later calls update
			// fields but keep that key.
			if (_key == null)
			{
				_key = KEYLETTER + "_" + source_start_value + "_" + source_end_value + "_" + field_name + "_" + dependent_group_name;
				classInstancesTable.put(_key, this);
			}
		}
		catch (Exception ex)
		{
			// Errors are logged only; the caller cannot tell a partial load from a full one.
			Audit.error(FILE, METHOD + " error: " + ex.getMessage());
		}
	}
}
