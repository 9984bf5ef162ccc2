package pnm.config.dependencies;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
*	TabDependency composites information elements and operations
*/
public class TabDependency implements Constants, PnmTagAttributes
{
	/** default level of debug messages */
	protected static int class_level=101;
	/** simple keyletter used as prefix of the instance keys */
	public static final String KEYLETTER="tdep";
	/** file name of this java class */
	public static final String FILE="TabDependency.java";

	/** static object containing the list of TabDependency instances */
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
	protected String dependent_tab_name;
	protected int dependent_tab_state;

	/**
	*	class constructor
	*/
	public TabDependency() 
	{
		// nothing
	}

	/**
	*	class constructor with parameters
	*/
	public  TabDependency(int source_start_value, int source_end_value,
			  String field_name, String dependent_tab_name,
			 int dependent_tab_state)
	{
		this.source_start_value = source_start_value;
		this.source_end_value = source_end_value;
		this.field_name = field_name;
		this.dependent_tab_name = dependent_tab_name;
		this.dependent_tab_state = dependent_tab_state;


		// Instances with the same start, end, field name and tab name share a key, and the last
		// one constructed wins. Example: 0, 9, "x", "t" gives "tdep_0_9_x_t". dependent_tab_state
		// is not part of the key.
		this._key="tdep"+ "_" + this.source_start_value + "_" +
 this.source_end_value + "_" +
 this.field_name + "_" +
 this.dependent_tab_name;

		// add reference to this instance in the static table
		classInstancesTable.put(this._key, this);

		Audit.audit(class_level, FILE, "constructor - source_start_value = " + this.source_start_value + " source_end_value = " + this.source_end_value + " field_name = " + this.field_name + " dependent_tab_name = " + this.dependent_tab_name);

	}

	/**
	*	static method that searches the instances table and returns elements, based on their key attribute
	*
	*	@param key the key of the object to be returned
	*/
	public static TabDependency getByName(String key)
	{
		// Returns null for an unknown or deleted key.
		return (TabDependency) classInstancesTable.get(key);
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
		TabDependency anchor;

		// Takes an instance or a key string; a null argument throws NullPointerException.
		anchor = (TabDependency) classInstancesTable.get(o.toString());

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
		// If no key was ever set, _key is null and Hashtable.remove throws NullPointerException.
		String key = this.toString();

		// Clearing the flag lets existing references detect the deletion through getIsAlive().
		this._isAlive = false;

		classInstancesTable.remove(key);
	}

	/**
	*	method to increase global, static unique key
	*/
	public static synchronized Integer getInternalID()
	{
		// The counter is not used in the instance keys.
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
	public static TabDependency getByKeys(int source_start_value, int source_end_value,
						String field_name, String dependent_tab_name)
	{
		TabDependency anchor;

		// This must stay identical to the key built in the constructor and setAttributes.
		String compose_primary_key="tdep" + "_" + source_start_value + "_" +
 source_end_value + "_" +
 field_name + "_" +
 dependent_tab_name;

		anchor = (TabDependency) classInstancesTable.get(compose_primary_key);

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

	public String get_dependent_tab_name()
	{ return dependent_tab_name; }


; // end of property dependent_tab_name

	public int get_dependent_tab_state()
	{ return dependent_tab_state; }


	/**
	*	@param parameter new value to be set
	*/
	public void set_dependent_tab_state(int parameter)
	{ this.dependent_tab_state = parameter; }

; // end of property dependent_tab_state

	/**
	*	class method that is used by the XMLReader (devoted to instantiate the elements found in the XML document)
	*
	*	@param attributes set of attributes currently encountered in the XML document
	*/
	public void setAttributes(Attributes attributes)
	{

		Audit.audit(class_level, FILE, "setAttributes called for TabDependency");

		if ( attributes != null )
		{
			if ( attributes.getLength() != 0 )
			{

				try
				{
					// parseInt throws on a missing or non-numeric value; the fields set before the
					// failure keep their new values and no key is registered.
					source_start_value = Integer.parseInt(attributes.getValue("source_start_value"));
					source_end_value = Integer.parseInt(attributes.getValue("source_end_value"));
					field_name = attributes.getValue("field_name");
					dependent_tab_name = attributes.getValue("dependent_tab_name");
					dependent_tab_state = Integer.parseInt(attributes.getValue("dependent_tab_state"));


					// Only the first successful call registers a key; later calls update the
					// fields but not the key.
					if ( _key == null )
					{

						// the key has not been provided:
						// generate a compositional one in order to
						// uniquely identify the element instance

						_key="tdep"+ "_" + source_start_value + "_" + source_end_value + "_" + field_name + "_" + dependent_tab_name;
						classInstancesTable.put(_key, this);
					}

				}
				catch (Exception e)
				{
					// Errors are only logged, so callers cannot detect the failure.
					Audit.error(FILE, "setAttributes error: " + e.getMessage());
				}
			}

		}

	}

}
