/*
 * Holds a named dependency spec: a dependent field name, a dependent value kept as text, and the
 * int settings dependency_type, dependent_field_state and keep_old_value. The key is
 * "multidepspec_" plus the spec name alone, so each name has at most one entry in the static
 * Hashtable. Every other field has a setter that leaves the key alone. Specs are registered by the
 * six-argument constructor, or by the no-argument constructor followed by setAttributes. They are
 * looked up with getByName or getByKeys and removed with delete.
 */
package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class MultiValueDependencySpec implements Constants, PnmTagAttributes
{
	protected static int class_level = 101;
	
	public static final String KEYLETTER = "multidepspec";
	public static final String FILE = "MultiValueDependencySpec.java";
	/**
	 * Shared by all instances; registering a spec name twice replaces the earlier instance, which
	 * keeps _isAlive true.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;
	/**
	 * Within this class, changed only through getInternalID and setInternalID.
	 */
	protected static int classInternalID = 0;

	/**
	 * The only key part, and the only data field without a setter.
	 */
	protected String dependency_spec_name;
	protected String dependent_field_name;
	protected String dependent_value;
	protected int dependency_type;
	protected int dependent_field_state;
	protected int keep_old_value;

	/**
	 * No key and no table entry until setAttributes runs.
	 */
	public MultiValueDependencySpec()
	{
	}

	/**
	 * Example: ("s", ...) registers under "multidepspec_s"; a null name gives "multidepspec_null".
	 */
	public MultiValueDependencySpec(String dependency_spec_name, String dependent_field_name, String dependent_value, int dependency_type, int dependent_field_state, int keep_old_value)
	{
		//set class fields
		this.dependency_spec_name = dependency_spec_name;
		this.dependent_field_name = dependent_field_name;
		this.dependent_value = dependent_value;
		this.dependency_type = dependency_type;
		this.dependent_field_state = dependent_field_state;
		this.keep_old_value = keep_old_value;
		//create key
		_key = KEYLETTER + "_" + this.dependency_spec_name;
		//update table
		classInstancesTable.put(_key, this);
		Audit.audit(class_level,FILE,"constructor" + " - dependency_spec_name = " + this.dependency_spec_name );
	}

	public static MultiValueDependencySpec getByName(String key)
	{
		return (MultiValueDependencySpec) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	//get the object reference from the table and call the delete method
	public static void delete(Object key)
	{
		// Any object works since only toString is used; a missing entry is ignored.
		String name = key.toString();
		MultiValueDependencySpec object = (MultiValueDependencySpec) classInstancesTable.get(name);
		if (object!=null) object.delete();
	}

	//delete this object from the global table
	public void delete()
	{
		String name  = this.toString();
		// Cleared before removal so code holding the reference can see the spec was deleted.
		_isAlive = false;
		classInstancesTable.remove(name);
	}

	// Synchronized method to get an ID that is unique to this class
	public synchronized static Integer getInternalID()
	{
		// Pre-increment: from the initial 0 the first call returns 1.
		return new Integer(++classInternalID);
	}

	// Synchronized method to set the internal ID
	public synchronized static void setInternalID(int class_id)
	{
		// Sets the counter directly, so setInternalID(20) makes the next getInternalID return 21.
		classInternalID = class_id;
	}

	/**
	 * Counts entries currently in the table, not instances ever created; deleted and replaced
	 * specs are not counted.
	 */
	public synchronized static int getObjectCount()
	{
		return classInstancesTable.size();
	}

	public static Enumeration getInstances()
	{
		return classInstancesTable.elements();
	}

	/**
	 * Equivalent to getByName("multidepspec_" + name), so getByKeys("s") finds the spec made with
	 * name "s".
	 */
	public static MultiValueDependencySpec getByKeys(String dependency_spec_name)
	{
		String key = KEYLETTER + "_" + dependency_spec_name;
		return (MultiValueDependencySpec) classInstancesTable.get(key);
	}

	public String toString()
	{
		return _key;
	}

	public String get_dependency_spec_name()
	{
		return dependency_spec_name;
	}
	

	public String get_dependent_field_name()
	{
		return dependent_field_name;
	}
	
	public void set_dependent_field_name(String in_dependent_field_name)
	{
		dependent_field_name = in_dependent_field_name;
	}

	public String get_dependent_value()
	{
		return dependent_value;
	}
	
	public void set_dependent_value(String in_dependent_value)
	{
		dependent_value = in_dependent_value;
	}

	public int get_dependency_type()
	{
		return dependency_type;
	}

	public void set_dependency_type(int in_dependency_type)
	{
		dependency_type = in_dependency_type;
	}
	
	public int get_dependent_field_state()
	{
		return dependent_field_state;
	}

	public void set_dependent_field_state(int in_dependent_field_state)
	{
		dependent_field_state = in_dependent_field_state;
	}

	public int get_keep_old_value()
	{
		return keep_old_value;
	}

	public void set_keep_old_value(int in_keep_old_value)
	{
		keep_old_value = in_keep_old_value;
	}
	

	/**
	 * Loads all six values from a SAX element; returns without change for null or empty
	 * attributes.
	 */
	public void setAttributes(Attributes attributes)
	{
		final String METHOD = "setAttributes" ;
      Audit.audit(class_level,FILE,METHOD + " called for MultiValueDependencySpec");

		// if no attributes passed in, get out
		if (attributes == null)
			return;
			
		// if no attributes are available, get out
		if (attributes.getLength() == 0)
			return;

		try
		{
			dependency_spec_name = attributes.getValue("dependency_spec_name");
			dependent_field_name = attributes.getValue("dependent_field_name");
			// Stored as text without parsing, so any string is accepted, and a missing attribute
			// gives null.
			dependent_value = attributes.getValue("dependent_value");
			// parseInt throws on missing or non-numeric text, so the later ints and the key are
			// skipped while the three strings stay updated.
			dependency_type = Integer.parseInt( attributes.getValue("dependency_type") );
			dependent_field_state = Integer.parseInt( attributes.getValue("dependent_field_state") );
			keep_old_value = Integer.parseInt( attributes.getValue("keep_old_value") );
			// Only the first successful call creates and registers the key; later calls update
			// fields but keep it.
			if (_key == null)
			{
				_key = KEYLETTER + "_" + dependency_spec_name;
				classInstancesTable.put(_key, this);
			}
		}
		catch (Exception ex)
		{
			// The error is logged, not rethrown, so a spec that failed to parse simply never
			// appears in the table.
			Audit.error(FILE, METHOD + " error: " + ex.getMessage());
		}
	}
}
