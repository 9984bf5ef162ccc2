/*
 * Links a field_name and a value range start_value to end_value to a dependency spec name. Each
 * registered instance is stored in a static Hashtable under "multidep_" plus the spec name and
 * field name. Start and end are not part of the key, so a spec name and field pair holds one
 * range, and set_start_value and set_end_value change it without touching the table. Instances
 * come from the four-argument constructor, or from the no-argument constructor followed by
 * setAttributes. They are found with getByName or getByKeys and removed with delete.
 */
package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class MultiValueDependency implements Constants, PnmTagAttributes
{
	protected static int class_level = 101;
	
	public static final String KEYLETTER = "multidep";
	public static final String FILE = "MultiValueDependency.java";
	/**
	 * Shared by all instances; a second instance with the same key replaces the first in the
	 * table, which keeps _isAlive true.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;
	/**
	 * Within this class, changed only by the synchronized ID methods.
	 */
	protected static int classInternalID = 0;

	protected String dependency_spec_name;
	protected String field_name;
	/**
	 * Not part of the key, so changing it leaves lookups unaffected.
	 */
	protected int start_value;
	protected int end_value;

	/**
	 * No key and no table entry until setAttributes is called.
	 */
	public MultiValueDependency()
	{
	}

	/**
	 * Example: ("s", "f", 1, 4) registers under "multidep_s_f"; a later ("s", "f", 5, 8) replaces
	 * it in the table.
	 */
	public MultiValueDependency(String dependency_spec_name, String field_name, int start_value, int end_value)
	{
		//set class fields
		this.dependency_spec_name = dependency_spec_name;
		this.field_name = field_name;
		this.start_value = start_value;
		this.end_value = end_value;
		//create key
		_key = KEYLETTER + "_" + this.dependency_spec_name + "_" + this.field_name;
		//update table
		classInstancesTable.put(_key, this);
		Audit.audit(class_level,FILE,"constructor" + " - dependency_spec_name = " + this.dependency_spec_name + " field_name = " + this.field_name );
	}

	public static MultiValueDependency getByName(String key)
	{
		return (MultiValueDependency) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	//get the object reference from the table and call the delete method
	public static void delete(Object key)
	{
		// Only toString is used, so an instance can stand in for its key; unknown keys do nothing.
		String name = key.toString();
		MultiValueDependency object = (MultiValueDependency) classInstancesTable.get(name);
		if (object!=null) object.delete();
	}

	//delete this object from the global table
	public void delete()
	{
		String name  = this.toString();
		// Cleared before removal so a held reference shows the instance as deleted.
		_isAlive = false;
		classInstancesTable.remove(name);
	}

	// Synchronized method to get an ID that is unique to this class
	public synchronized static Integer getInternalID()
	{
		// Pre-increment: from 0 the first call returns 1, and after setInternalID(3) the next
		// returns 4.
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

	public static MultiValueDependency getByKeys(String dependency_spec_name, String field_name)
	{
		// Builds the constructor's key format, so ("s", "f") finds "multidep_s_f".
		String key = KEYLETTER + "_" + dependency_spec_name + "_" + field_name;
		return (MultiValueDependency) classInstancesTable.get(key);
	}

	public String toString()
	{
		return _key;
	}

	public String get_dependency_spec_name()
	{
		return dependency_spec_name;
	}
	

	public String get_field_name()
	{
		return field_name;
	}
	
	public int get_start_value()
	{
		return start_value;
	}

	public void set_start_value(int in_start_value)
	{
		start_value = in_start_value;
	}
	
	public int get_end_value()
	{
		return end_value;
	}

	public void set_end_value(int in_end_value)
	{
		end_value = in_end_value;
	}
	

	/**
	 * Fills the four fields from a SAX element; a null or empty attribute list leaves the object
	 * unchanged.
	 */
	public void setAttributes(Attributes attributes)
	{
		final String METHOD = "setAttributes" ;
      Audit.audit(class_level,FILE,METHOD + " called for MultiValueDependency");

		// if no attributes passed in, get out
		if (attributes == null)
			return;
			
		// if no attributes are available, get out
		if (attributes.getLength() == 0)
			return;

		try
		{
			dependency_spec_name = attributes.getValue("dependency_spec_name");
			field_name = attributes.getValue("field_name");
			// A missing or non-numeric start_value or end_value makes parseInt throw, leaving the
			// names already updated and no key built.
			start_value = Integer.parseInt( attributes.getValue("start_value") );
			end_value = Integer.parseInt( attributes.getValue("end_value") );
			// The key is made only on the first successful call; later calls change fields but
			// keep the original key and entry.
			if (_key == null)
			{
				_key = KEYLETTER + "_" + dependency_spec_name + "_" + field_name;
				classInstancesTable.put(_key, this);
			}
		}
		catch (Exception ex)
		{
			// Logged and swallowed, so the caller sees no failure.
			Audit.error(FILE, METHOD + " error: " + ex.getMessage());
		}
	}
}
