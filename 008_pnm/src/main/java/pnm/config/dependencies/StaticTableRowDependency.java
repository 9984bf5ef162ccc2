package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
*	StaticTableRowDependency composites information elements and operations
*/
public class StaticTableRowDependency implements Constants, PnmTagAttributes
{
	/** default level of debug messages */
	protected static int class_level=101;
	/** simple keyletter used as prefix of the instance keys */
	public static final String KEYLETTER="stabdep";
	/** file name of this java class */
	public static final String FILE="StaticTableRowDependency.java";

	/** static object containing the list of StaticTableRowDependency instances */
 	protected static Hashtable classInstancesTable = new Hashtable();
	/** key attribute identifying uniquely ONE instance of this class */
	protected String _key;
	/** flag that determines whether an instance of this class has been deleted */
	protected boolean _isAlive=true;
	/** next available key index value */
	protected static int classInternalID=0;
	protected int source_value;
	protected String field_name;
	protected String dependent_group_name;
	protected int dependent_row_start_id;
	protected int dependent_row_end_id;

	/**
	*	class constructor
	*/
	public StaticTableRowDependency() 
	{
		// nothing
	}

	/**
	*	class constructor with parameters
	*/
	public  StaticTableRowDependency(int source_value, String field_name,
			  String dependent_group_name, int dependent_row_start_id,
			 int dependent_row_end_id)
	{
		this.source_value = source_value;
		this.field_name = field_name;
		this.dependent_group_name = dependent_group_name;
		this.dependent_row_start_id = dependent_row_start_id;
		this.dependent_row_end_id = dependent_row_end_id;


		// The key is made of source value, field name and group name only; two rows that differ
		// only in their row ids collide and the later replaces the earlier. Example: 3, "f", "g"
		// gives "stabdep_3_f_g".
		this._key="stabdep"+ "_" + this.source_value + "_" +
 this.field_name + "_" +
 this.dependent_group_name;

		// add reference to this instance in the static table
		classInstancesTable.put(this._key, this);

		Audit.audit(class_level, FILE, "constructor - source_value = " + this.source_value + " field_name = " + this.field_name + " dependent_group_name = " + this.dependent_group_name);

	}

	/**
	*	static method that searches the instances table and returns elements, based on their key attribute
	*
	*	@param key the key of the object to be returned
	*/
	public static StaticTableRowDependency getByName(String key)
	{
		// Returns null for an unknown or deleted key.
		return (StaticTableRowDependency) classInstancesTable.get(key);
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
		StaticTableRowDependency anchor;

		// Accepts either an instance or its key string; a null argument throws
		// NullPointerException.
		anchor = (StaticTableRowDependency) classInstancesTable.get(o.toString());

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
		// An instance that never got a key has a null _key here, which makes Hashtable.remove
		// throw NullPointerException.
		String key = this.toString();

		// The flag is cleared first so anyone still holding this reference can see the deletion
		// through getIsAlive().
		this._isAlive = false;

		classInstancesTable.remove(key);
	}

	/**
	*	method to increase global, static unique key
	*/
	public static synchronized Integer getInternalID()
	{
		// The counter is independent of the keys, which are built from field values.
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
	public static StaticTableRowDependency getByKeys(int source_value, String field_name,
						String dependent_group_name)
	{
		StaticTableRowDependency anchor;

		// This must match the key format used by the constructor and setAttributes.
		String compose_primary_key="stabdep" + "_" + source_value + "_" +
 field_name + "_" +
 dependent_group_name;

		anchor = (StaticTableRowDependency) classInstancesTable.get(compose_primary_key);

		return(anchor);
	}

	/**
	*	method that returns the internal key that uniquely identifies one element in the static list
	*/
	public String toString()
	{
		return this._key;
	}


	public int get_source_value()
	{ return source_value; }


; // end of property source_value

	public String get_field_name()
	{ return field_name; }


; // end of property field_name

	public String get_dependent_group_name()
	{ return dependent_group_name; }


; // end of property dependent_group_name

	public int get_dependent_row_start_id()
	{ return dependent_row_start_id; }


	/**
	*	@param parameter new value to be set
	*/
	public void set_dependent_row_start_id(int parameter)
	{ this.dependent_row_start_id = parameter; }

; // end of property dependent_row_start_id

	public int get_dependent_row_end_id()
	{ return dependent_row_end_id; }


	/**
	*	@param parameter new value to be set
	*/
	public void set_dependent_row_end_id(int parameter)
	{ this.dependent_row_end_id = parameter; }

; // end of property dependent_row_end_id

	/**
	*	class method that is used by the XMLReader (devoted to instantiate the elements found in the XML document)
	*
	*	@param attributes set of attributes currently encountered in the XML document
	*/
	public void setAttributes(Attributes attributes)
	{

		Audit.audit(class_level, FILE, "setAttributes called for StaticTableRowDependency");

		if ( attributes != null )
		{
			if ( attributes.getLength() != 0 )
			{

				try
				{
					// A missing or non-numeric integer attribute throws here, leaving the fields
					// only partly updated and no key registered.
					source_value = Integer.parseInt(attributes.getValue("source_value"));
					field_name = attributes.getValue("field_name");
					dependent_group_name = attributes.getValue("dependent_group_name");
					dependent_row_start_id = Integer.parseInt(attributes.getValue("dependent_row_start_id"));
					dependent_row_end_id = Integer.parseInt(attributes.getValue("dependent_row_end_id"));


					// The key is fixed on the first successful call; later calls change the fields
					// without re-keying, so the table entry then no longer matches the field
					// values.
					if ( _key == null )
					{

						// the key has not been provided:
						// generate a compositional one in order to
						// uniquely identify the element instance

						_key="stabdep"+ "_" + source_value + "_" + field_name + "_" + dependent_group_name;
						classInstancesTable.put(_key, this);
					}

				}
				catch (Exception e)
				{
					// Failures are logged and not rethrown.
					Audit.error(FILE, "setAttributes error: " + e.getMessage());
				}
			}

		}

	}

}
