/*
 * Holds one configured enum dependency: a source value range from source_start_value to
 * source_end_value on field_name, the dependent field it affects, and the int settings enum_id,
 * keep_old_value and dependent_field_state. Every registered instance is stored in a static
 * Hashtable under "edep_" plus start, end, field name and dependent field name. Because of this,
 * one field pair can have several entries with different ranges. Instances are registered by the
 * seven-argument constructor, or by the no-argument constructor followed by setAttributes.
 * getByName or getByKeys finds them again, and delete removes them.
 */
package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class EnumDependency implements Constants, PnmTagAttributes
{
	protected static int class_level = 101;
	
	public static final String KEYLETTER = "edep";
	public static final String FILE = "EnumDependency.java";
	/**
	 * Shared by all instances; a put on an existing key replaces the earlier instance in the
	 * table, and that earlier instance keeps _isAlive true.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;
	/**
	 * Within this class, changed only by getInternalID and setInternalID; nothing here stores its
	 * values on an instance.
	 */
	protected static int classInternalID = 0;

	/**
	 * The two range ends and both names form the key, which is why set_ methods exist only for
	 * enum_id, keep_old_value and dependent_field_state.
	 */
	protected int source_start_value;
	protected int source_end_value;
	protected String field_name;
	protected String dependent_field_name;
	protected int enum_id;
	protected int keep_old_value;
	protected int dependent_field_state;

	/**
	 * Leaves _key null; the object has no table entry until setAttributes runs.
	 */
	public EnumDependency()
	{
	}

	/**
	 * Example: (1, 5, "a", "b", ...) registers under "edep_1_5_a_b"; a later call with (6, 9, "a",
	 * "b", ...) adds "edep_6_9_a_b" beside it.
	 */
	public EnumDependency(int source_start_value, int source_end_value, String field_name, String dependent_field_name, int enum_id, int keep_old_value, int dependent_field_state)
	{
		//set class fields
		this.source_start_value = source_start_value;
		this.source_end_value = source_end_value;
		this.field_name = field_name;
		this.dependent_field_name = dependent_field_name;
		this.enum_id = enum_id;
		this.keep_old_value = keep_old_value;
		this.dependent_field_state = dependent_field_state;
		//create key
		_key = KEYLETTER + "_" + this.source_start_value + "_" + this.source_end_value + "_" + this.field_name + "_" + this.dependent_field_name;
		//update table
		classInstancesTable.put(_key, this);
		Audit.audit(class_level,FILE,"constructor" + " - source_start_value = " + this.source_start_value + " source_end_value = " + this.source_end_value + " field_name = " + this.field_name + " dependent_field_name = " + this.dependent_field_name );
	}

	public static EnumDependency getByName(String key)
	{
		return (EnumDependency) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	//get the object reference from the table and call the delete method
	public static void delete(Object key)
	{
		// Only toString is used, so either an instance or its key string works; unknown keys are
		// ignored.
		String name = key.toString();
		EnumDependency object = (EnumDependency) classInstancesTable.get(name);
		if (object!=null) object.delete();
	}

	//delete this object from the global table
	public void delete()
	{
		String name  = this.toString();
		// Cleared before removal so holders of the reference can check getIsAlive.
		_isAlive = false;
		classInstancesTable.remove(name);
	}

	// Synchronized method to get an ID that is unique to this class
	public synchronized static Integer getInternalID()
	{
		// Pre-increment: starting at 0 the first call returns 1, and after setInternalID(10) the
		// next returns 11.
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
	 * Matches the exact range the entry was registered with, with no range matching: (1, 5, "a",
	 * "b") finds "edep_1_5_a_b", but (1, 4, "a", "b") returns null.
	 */
	public static EnumDependency getByKeys(int source_start_value, int source_end_value, String field_name, String dependent_field_name)
	{
		String key = KEYLETTER + "_" + source_start_value + "_" + source_end_value + "_" + field_name + "_" + dependent_field_name;
		return (EnumDependency) classInstancesTable.get(key);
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
	

	public String get_dependent_field_name()
	{
		return dependent_field_name;
	}
	
	public int get_enum_id()
	{
		return enum_id;
	}

	public void set_enum_id(int in_enum_id)
	{
		enum_id = in_enum_id;
	}
	
	public int get_keep_old_value()
	{
		return keep_old_value;
	}

	public void set_keep_old_value(int in_keep_old_value)
	{
		keep_old_value = in_keep_old_value;
	}
	
	public int get_dependent_field_state()
	{
		return dependent_field_state;
	}

	public void set_dependent_field_state(int in_dependent_field_state)
	{
		dependent_field_state = in_dependent_field_state;
	}
	

	/**
	 * Loads all seven values from a SAX element; null or empty attributes leave the object as it
	 * was.
	 */
	public void setAttributes(Attributes attributes)
	{
		final String METHOD = "setAttributes" ;
      Audit.audit(class_level,FILE,METHOD + " called for EnumDependency");

		// if no attributes passed in, get out
		if (attributes == null)
			return;
			
		// if no attributes are available, get out
		if (attributes.getLength() == 0)
			return;

		try
		{
			// Integer.parseInt throws on a missing attribute (getValue gives null) or non-numeric
			// text, which jumps to the catch with only the earlier fields updated.
			source_start_value = Integer.parseInt( attributes.getValue("source_start_value") );
			source_end_value = Integer.parseInt( attributes.getValue("source_end_value") );
			field_name = attributes.getValue("field_name");
			dependent_field_name = attributes.getValue("dependent_field_name");
			enum_id = Integer.parseInt( attributes.getValue("enum_id") );
			keep_old_value = Integer.parseInt( attributes.getValue("keep_old_value") );
			dependent_field_state = Integer.parseInt( attributes.getValue("dependent_field_state") );
			// The key is created once; on a repeat call the fields change, but the key and table
			// entry stay as first built.
			if (_key == null)
			{
				_key = KEYLETTER + "_" + source_start_value + "_" + source_end_value + "_" + field_name + "_" + dependent_field_name;
				classInstancesTable.put(_key, this);
			}
		}
		catch (Exception ex)
		{
			// Failures are only logged; when parsing fails before the key block, the instance
			// stays unregistered.
			Audit.error(FILE, METHOD + " error: " + ex.getMessage());
		}
	}
}
