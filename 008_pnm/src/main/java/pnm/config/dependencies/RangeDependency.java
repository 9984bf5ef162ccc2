package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
*	RangeDependency composites information elements and operations
*/
public class RangeDependency implements Constants, PnmTagAttributes
{
	/** default level of debug messages */
	protected static int class_level=101;
	/** simple keyletter used as prefix of the instance keys */
	public static final String KEYLETTER="rdep";
	/** file name of this java class */
	public static final String FILE="RangeDependency.java";

	/** static object containing the list of RangeDependency instances */
 	protected static Hashtable classInstancesTable = new Hashtable();
	/** key attribute identifying uniquely ONE instance of this class */
	protected String _key;
	/** flag that determines whether an instance of this class has been deleted */
	protected boolean _isAlive=true;
	/** next available key index value */
	protected static int classInternalID=0;
	protected int source_start_value;
	protected int source_end_value;
	protected String field_name;
	protected String dependent_field_name;
	protected int dependent_field_state;
	protected int range_id;
	protected int keep_old_value;

	/**
	*	class constructor
	*/
	public RangeDependency() 
	{
		// nothing
	}

	/**
	*	class constructor with parameters
	*/
	public  RangeDependency(int source_start_value, int source_end_value,
			  String field_name, String dependent_field_name,
			 int dependent_field_state, int range_id,
			 int keep_old_value)
	{
		this.source_start_value = source_start_value;
		this.source_end_value = source_end_value;
		this.field_name = field_name;
		this.dependent_field_name = dependent_field_name;
		this.dependent_field_state = dependent_field_state;
		this.range_id = range_id;
		this.keep_old_value = keep_old_value;


		// The key joins start, end, field name and dependent field name with "_", so two instances
		// with the same four values share a key and the later one replaces the earlier in the
		// table. Example: 1, 5, "a", "b" gives "rdep_1_5_a_b". Names that themselves contain "_"
		// can make different tuples produce the same key.
		this._key="rdep"+ "_" + this.source_start_value + "_" +
 this.source_end_value + "_" +
 this.field_name + "_" +
 this.dependent_field_name;

		// add reference to this instance in the static table
		classInstancesTable.put(this._key, this);

		// Audit receives class_level 101 for every message from this class; whether it is printed
		// is decided inside Audit.
		Audit.audit(class_level, FILE, "constructor - source_start_value = " + this.source_start_value + " source_end_value = " + this.source_end_value + " field_name = " + this.field_name + " dependent_field_name = " + this.dependent_field_name);

	}

	/**
	*	static method that searches the instances table and returns elements, based on their key attribute
	*
	*	@param key the key of the object to be returned
	*/
	public static RangeDependency getByName(String key)
	{
		// Returns null when no instance is registered under the key, including after delete().
		return (RangeDependency) classInstancesTable.get(key);
	}

	/**
	*	support method to flag the state of an instance
	*/
	public boolean getIsAlive()
	{
		return(_isAlive);
	}

	/**
	*	static method that removes one element from the static instances table
	*/
	public static void delete(Object o)
	{
		RangeDependency anchor;

		// Lookup uses o.toString(), so o may be an instance or its key string; a null o throws
		// NullPointerException.
		anchor = (RangeDependency) classInstancesTable.get(o.toString());

		if ( anchor != null )
		{
			anchor.delete();
		}

	}

	/**
	*	method that removes an instance from the static instances table
	*/
	public void delete()
	{
		// The key is read through toString(); an instance built with the no-argument constructor
		// and never given attributes has a null _key, and Hashtable.remove then throws
		// NullPointerException.
		String key = this.toString();

		// The flag is cleared before removal, so any holder of this reference can still see
		// through getIsAlive() that the instance has been deleted.
		this._isAlive = false;

		classInstancesTable.remove(key);
	}

	/**
	*	method to increase global, static unique key
	*/
	public static synchronized Integer getInternalID()
	{
		// The counter is only incremented and returned here; it takes no part in building _key.
		classInternalID++;

		return new Integer(classInternalID);
	}

	/**
	*	method to set a starting value for the global, static unique key
	*/
	public static synchronized void setInternalID(int internalID)
	{
		classInternalID=internalID;
	}

	/**
	*	method that returns how many instances of this class are currently installed on memory
	*/
	public static synchronized int getObjectCount()
	{
		// Counts table entries, not constructed objects; instances that replaced another under the
		// same key are counted once.
		return classInstancesTable.size();
	}

	/**
	*	returns an enumeration of all the instances of this class type
	*
	*	@return enumeration of elements
	*/
	public static Enumeration getInstances()
	{
		// The enumeration reads the live table, so adding or deleting instances while iterating
		// shows up in what it returns.
		return classInstancesTable.elements();
	}

	/**
	*	static method that searches the instances table and returns elements, based on some of their attributes (primary key)
	*/
	public static RangeDependency getByKeys(int source_start_value, int source_end_value,
						String field_name, String dependent_field_name)
	{
		RangeDependency anchor;

		// This must build the key exactly as the constructor and setAttributes do, or lookups will
		// miss.
		String compose_primary_key="rdep" + "_" + source_start_value + "_" +
 source_end_value + "_" +
 field_name + "_" +
 dependent_field_name;

		anchor = (RangeDependency) classInstancesTable.get(compose_primary_key);

		return(anchor);
	}

	/**
	*	method that returns the internal key that uniquely identifies one element in the static list
	*/
	public String toString()
	{
		return this._key;
	}


	public int get_source_start_value()
	{ return source_start_value; }


; // end of property source_start_value

	public int get_source_end_value()
	{ return source_end_value; }


; // end of property source_end_value

	public String get_field_name()
	{ return field_name; }


; // end of property field_name

	public String get_dependent_field_name()
	{ return dependent_field_name; }


; // end of property dependent_field_name

	public int get_dependent_field_state()
	{ return dependent_field_state; }


	/**
	*	@param parameter new value to be set
	*/
	public void set_dependent_field_state(int parameter)
	{ this.dependent_field_state = parameter; }

; // end of property dependent_field_state

	public int get_range_id()
	{ return range_id; }


	/**
	*	@param parameter new value to be set
	*/
	public void set_range_id(int parameter)
	{ this.range_id = parameter; }

; // end of property range_id

	public int get_keep_old_value()
	{ return keep_old_value; }


	/**
	*	@param parameter new value to be set
	*/
	public void set_keep_old_value(int parameter)
	{ this.keep_old_value = parameter; }

; // end of property keep_old_value

	/**
	*	class method that is used by the XMLReader (devoted to instantiate the elements found in the XML document)
	*
	*	@param attributes set of attributes currently encountered in the XML document
	*/
	public void setAttributes(Attributes attributes)
	{

		Audit.audit(class_level, FILE, "setAttributes called for RangeDependency");

		if ( attributes != null )
		{
			if ( attributes.getLength() != 0 )
			{

				try
				{
					// Integer.parseInt throws on a missing or non-numeric attribute; the fields
					// assigned before that point keep their new values and the rest keep their old
					// ones, and no key is registered.
					source_start_value = Integer.parseInt(attributes.getValue("source_start_value"));
					source_end_value = Integer.parseInt(attributes.getValue("source_end_value"));
					field_name = attributes.getValue("field_name");
					dependent_field_name = attributes.getValue("dependent_field_name");
					dependent_field_state = Integer.parseInt(attributes.getValue("dependent_field_state"));
					range_id = Integer.parseInt(attributes.getValue("range_id"));
					keep_old_value = Integer.parseInt(attributes.getValue("keep_old_value"));


					// A key is only generated on the first successful call; later calls update the
					// fields but leave the old key and table entry in place, so getByKeys with the
					// new values will not find this instance.
					if ( _key == null )
					{

						// the key has not been provided:
						// generate a compositional one in order to
						// uniquely identify the element instance

						_key="rdep"+ "_" + source_start_value + "_" + source_end_value + "_" + field_name + "_" + dependent_field_name;
						classInstancesTable.put(_key, this);
					}

				}
				catch (Exception e)
				{
					// Errors are logged and swallowed, so the caller cannot tell whether the
					// element was registered.
					Audit.error(FILE, "setAttributes error: " + e.getMessage());
				}
			}

		}

	}

}
