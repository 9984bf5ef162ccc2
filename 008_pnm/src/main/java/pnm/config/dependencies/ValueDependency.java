package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
*	ValueDependency composites information elements and operations
*/
public class ValueDependency implements Constants, PnmTagAttributes
{
	/** default level of debug messages */
	protected static int class_level=101;
	/** simple keyletter used as prefix of the instance keys */
	public static final String KEYLETTER="vdep";
	/** file name of this java class */
	public static final String FILE="ValueDependency.java";

	/** static object containing the list of ValueDependency instances */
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
	protected String dependent_value;
	protected int keep_old_value;
	protected String dependent_field_name;
	protected int dependent_field_state;

	/**
	*	class constructor
	*/
	public ValueDependency() 
	{
		// nothing
	}

	/**
	*	class constructor with parameters
	*/
	public  ValueDependency(int source_start_value, int source_end_value,
			  String field_name, String dependent_value,
			 int keep_old_value, String dependent_field_name,
			 int dependent_field_state)
	{
		this.source_start_value = source_start_value;
		this.source_end_value = source_end_value;
		this.field_name = field_name;
		this.dependent_value = dependent_value;
		this.keep_old_value = keep_old_value;
		this.dependent_field_name = dependent_field_name;
		this.dependent_field_state = dependent_field_state;


		// The key leaves out dependent_value, keep_old_value and dependent_field_state, so two
		// dependencies that differ only in those overwrite each other in the table. Example: 2, 4,
		// "a", "b" gives "vdep_2_4_a_b".
		this._key="vdep"+ "_" + this.source_start_value + "_" +
 this.source_end_value + "_" +
 this.field_name + "_" +
 this.dependent_field_name;

		// add reference to this instance in the static table
		classInstancesTable.put(this._key, this);

		// This logs only the key fields.
		Audit.audit(class_level, FILE, "constructor - source_start_value = " + this.source_start_value + " source_end_value = " + this.source_end_value + " field_name = " + this.field_name + " dependent_field_name = " + this.dependent_field_name);

	}

	/**
	*	static method that searches the instances table and returns elements, based on their key attribute
	*
	*	@param key the key of the object to be returned
	*/
	public static ValueDependency getByName(String key)
	{
		// Returns null for an unknown or deleted key.
		return (ValueDependency) classInstancesTable.get(key);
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
		ValueDependency anchor;

		// Takes an instance or a key string; a null argument throws NullPointerException.
		anchor = (ValueDependency) classInstancesTable.get(o.toString());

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
		// An instance that was never keyed has a null _key, and Hashtable.remove throws
		// NullPointerException on it.
		String key = this.toString();

		// The flag is cleared first so stale references can see the deletion through getIsAlive().
		this._isAlive = false;

		classInstancesTable.remove(key);
	}

	/**
	*	method to increase global, static unique key
	*/
	public static synchronized Integer getInternalID()
	{
		// The counter is separate from the key scheme.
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
		return classInstancesTable.size();
	}

	/**
	*	returns an enumeration of all the instances of this class type
	*
	*	@return enumeration of elements
	*/
	public static Enumeration getInstances()
	{
		return classInstancesTable.elements();
	}

	/**
	*	static method that searches the instances table and returns elements, based on some of their attributes (primary key)
	*/
	public static ValueDependency getByKeys(int source_start_value, int source_end_value,
						String field_name, String dependent_field_name)
	{
		ValueDependency anchor;

		// This must match the constructor and setAttributes key format exactly.
		String compose_primary_key="vdep" + "_" + source_start_value + "_" +
 source_end_value + "_" +
 field_name + "_" +
 dependent_field_name;

		anchor = (ValueDependency) classInstancesTable.get(compose_primary_key);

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

	public String get_dependent_value()
	{ return dependent_value; }


	/**
	*	@param parameter new value to be set
	*/
	public void set_dependent_value(String parameter)
	{ this.dependent_value = parameter; }

; // end of property dependent_value

	public int get_keep_old_value()
	{ return keep_old_value; }


	/**
	*	@param parameter new value to be set
	*/
	public void set_keep_old_value(int parameter)
	{ this.keep_old_value = parameter; }

; // end of property keep_old_value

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

	/**
	*	class method that is used by the XMLReader (devoted to instantiate the elements found in the XML document)
	*
	*	@param attributes set of attributes currently encountered in the XML document
	*/
	public void setAttributes(Attributes attributes)
	{

		Audit.audit(class_level, FILE, "setAttributes called for ValueDependency");

		if ( attributes != null )
		{
			if ( attributes.getLength() != 0 )
			{

				try
				{
					// The numeric attributes are parsed one by one in between the string ones; a
					// failure at any point leaves earlier fields updated and no key registered.
					source_start_value = Integer.parseInt(attributes.getValue("source_start_value"));
					source_end_value = Integer.parseInt(attributes.getValue("source_end_value"));
					field_name = attributes.getValue("field_name");
					dependent_value = attributes.getValue("dependent_value");
					keep_old_value = Integer.parseInt(attributes.getValue("keep_old_value"));
					dependent_field_name = attributes.getValue("dependent_field_name");
					dependent_field_state = Integer.parseInt(attributes.getValue("dependent_field_state"));


					// Registration happens only on the first successful call; later attribute
					// changes do not re-key the instance.
					if ( _key == null )
					{

						// the key has not been provided:
						// generate a compositional one in order to
						// uniquely identify the element instance

						_key="vdep"+ "_" + source_start_value + "_" + source_end_value + "_" + field_name + "_" + dependent_field_name;
						classInstancesTable.put(_key, this);
					}

				}
				catch (Exception e)
				{
					// The exception is logged and swallowed.
					Audit.error(FILE, "setAttributes error: " + e.getMessage());
				}
			}

		}

	}

}
