/*
 * Records that a dependent field is tied to field_name, with an int dependent_field_state. Each
 * registered instance is stored in a static Hashtable under "eqldep_" plus the two field names.
 * Registration happens in the three-argument constructor, or in setAttributes for objects made
 * with the no-argument constructor. getByName and getByKeys look entries up, and delete removes
 * them while clearing _isAlive. A field pair can have one table entry, since a later instance with
 * the same names takes over the key.
 */
package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class EqualityDependency implements Constants, PnmTagAttributes
{
	protected static int class_level = 101;
	
	public static final String KEYLETTER = "eqldep";
	public static final String FILE = "EqualityDependency.java";
	/**
	 * Static and shared by all instances; a put on an existing key drops the older instance from
	 * the table without clearing its _isAlive.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;
	/**
	 * Within this class, touched only by the synchronized ID methods below.
	 */
	protected static int classInternalID = 0;

	protected String field_name;
	protected String dependent_field_name;
	protected int dependent_field_state;

	/**
	 * No key and no table entry until setAttributes is called.
	 */
	public EqualityDependency()
	{
	}

	/**
	 * Example: ("a", "b", 2) registers under "eqldep_a_b".
	 */
	public EqualityDependency(String field_name, String dependent_field_name, int dependent_field_state)
	{
		//set class fields
		this.field_name = field_name;
		this.dependent_field_name = dependent_field_name;
		this.dependent_field_state = dependent_field_state;
		//create key
		_key = KEYLETTER + "_" + this.field_name + "_" + this.dependent_field_name;
		//update table
		classInstancesTable.put(_key, this);
		Audit.audit(class_level,FILE,"constructor" + " - field_name = " + this.field_name + " dependent_field_name = " + this.dependent_field_name );
	}

	public static EqualityDependency getByName(String key)
	{
		return (EqualityDependency) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	//get the object reference from the table and call the delete method
	public static void delete(Object key)
	{
		// toString is used, so an instance may be passed in place of its key.
		String name = key.toString();
		EqualityDependency object = (EqualityDependency) classInstancesTable.get(name);
		if (object!=null) object.delete();
	}

	//delete this object from the global table
	public void delete()
	{
		String name  = this.toString();
		_isAlive = false;
		classInstancesTable.remove(name);
	}

	// Synchronized method to get an ID that is unique to this class
	public synchronized static Integer getInternalID()
	{
		// From the initial 0 the first call returns 1; setInternalID(n) makes the next call return
		// n + 1.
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

	public static EqualityDependency getByKeys(String field_name, String dependent_field_name)
	{
		// Same format as the constructor key, so ("a", "b") finds "eqldep_a_b".
		String key = KEYLETTER + "_" + field_name + "_" + dependent_field_name;
		return (EqualityDependency) classInstancesTable.get(key);
	}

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
	
	public int get_dependent_field_state()
	{
		return dependent_field_state;
	}

	public void set_dependent_field_state(int in_dependent_field_state)
	{
		dependent_field_state = in_dependent_field_state;
	}
	

	/**
	 * Fills the three fields from a SAX element; does nothing for null or empty attributes.
	 */
	public void setAttributes(Attributes attributes)
	{
		final String METHOD = "setAttributes" ;
      Audit.audit(class_level,FILE,METHOD + " called for EqualityDependency");

		// if no attributes passed in, get out
		if (attributes == null)
			return;
			
		// if no attributes are available, get out
		if (attributes.getLength() == 0)
			return;

		try
		{
			field_name = attributes.getValue("field_name");
			dependent_field_name = attributes.getValue("dependent_field_name");
			// A missing or non-numeric dependent_field_state makes parseInt throw; both names are
			// already set by then, but no key is made.
			dependent_field_state = Integer.parseInt( attributes.getValue("dependent_field_state") );
			// Only the first successful call builds and registers the key; later calls change
			// fields without moving the entry.
			if (_key == null)
			{
				_key = KEYLETTER + "_" + field_name + "_" + dependent_field_name;
				classInstancesTable.put(_key, this);
			}
		}
		catch (Exception ex)
		{
			// The exception is logged and swallowed, so the caller gets no sign of failure.
			Audit.error(FILE, METHOD + " error: " + ex.getMessage());
		}
	}
}
