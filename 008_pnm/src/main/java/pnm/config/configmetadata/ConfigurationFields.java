package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Instances register themselves in a static table keyed "configflds_" plus field_name. A second
 * instance with the same field_name replaces the first in that table, so field names must be
 * unique to stay reachable.
 */
public class ConfigurationFields implements Constants, PnmTagAttributes
{
	static protected int class_level = 101;
	final static public String KEYLETTER = "configflds";
	final static public String FILE = "ConfigurationFields.java";
	/**
	 * Hashtable is synchronized, so single puts and gets are safe across threads; the
	 * look-up-then-delete in delete(Object) is not atomic.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();
	protected String _key = null;
	protected boolean _isAlive = true;
	protected static int classInternalID = 0;

	protected String field_name;
	protected String attribute_name;
	protected String group_name;
	protected String object_type_name;
	protected String version;
	protected String attribute_type;
	protected String field_label_code;
	protected int display;
	protected String default_value;
	protected int default_state;
	protected String next_field_name;
	protected int is_a_search_field;
	protected int is_a_report_field;
	protected int is_mandatory;
	protected int access_level;
	protected String db_table_name;
	protected String db_field_name;
	protected int db_access_level;
	protected int is_key;
	protected int clear_on_new;
	protected String db_validation_spec_name;
	protected String special_validator_class_name;

	/**
	 * Default Constructor
	 **/
	public ConfigurationFields()
	{
	}
	/**
	 * Full Constructor
	 **/
	public ConfigurationFields(String p_field_name, String p_attribute_name, String p_group_name, String p_object_type_name, String p_version, String p_attribute_type, String p_field_label_code, int p_display, String p_default_value, int p_default_state, String p_next_field_name, int p_is_a_search_field, int p_is_a_report_field, int p_is_mandatory, int p_access_level, String p_db_table_name, String p_db_field_name, int p_db_access_level, int p_is_key, int p_clear_on_new, String p_db_validation_spec_name, String p_special_validator_class_name)
	{
		this.field_name = p_field_name;
		this.attribute_name = p_attribute_name;
		this.group_name = p_group_name;
		this.object_type_name = p_object_type_name;
		this.version = p_version;
		this.attribute_type = p_attribute_type;
		this.field_label_code = p_field_label_code;
		this.display = p_display;
		this.default_value = p_default_value;
		this.default_state = p_default_state;
		this.next_field_name = p_next_field_name;
		this.is_a_search_field = p_is_a_search_field;
		this.is_a_report_field = p_is_a_report_field;
		this.is_mandatory = p_is_mandatory;
		this.access_level = p_access_level;
		this.db_table_name = p_db_table_name;
		this.db_field_name = p_db_field_name;
		this.db_access_level = p_db_access_level;
		this.is_key = p_is_key;
		this.clear_on_new = p_clear_on_new;
		this.db_validation_spec_name = p_db_validation_spec_name;
		this.special_validator_class_name = p_special_validator_class_name;
		// For example, field_name "ipAddr" gives the key "configflds_ipAddr".
		this._key = "configflds_"+
			this.field_name;
		classInstancesTable.put(_key, this);
		Audit.audit(this.class_level, this.FILE, "constructor - field_name = " + this.field_name);
	}
	/**
	 * Get an instance of this class based on the class key field
	 * @param nm The field to search for in hashtable
	 * @return The object associated with the class key field
	 */
	public static ConfigurationFields getByName(String nm)
	{
		// This expects the full key, including the "configflds_" prefix; getByKeys adds the prefix
		// itself.
		return (ConfigurationFields)classInstancesTable.get(nm);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	/**
	 * This static method is used to delete the instance of the class entry from the
	 * hash table that is associated with this key.
	 *
	 * @param key
	 *			the instances key that is to be deleted from the class's
	 *			hashTable.
	 */
	public static void delete(Object key)
	{
		String k = key.toString();
		// Deleting by a key that is not in the table does nothing.
		ConfigurationFields el = (ConfigurationFields)classInstancesTable.get(k);
		if (el != null)
			el.delete();
	}

	/**
	 * This method is used to delete the instance from the class's hash table
	 * of instances.
	 */
	public void delete()
	{

		// toString returns _key, which is null for an instance made by the default constructor
		// that never received attributes, and Hashtable.remove then throws.
		String k = this.toString();
		// The instance is marked dead even if it was never in the table, so getIsAlive reports
		// false afterwards.
		this._isAlive = false;
		this.classInstancesTable.remove(k);
	}

	/**
	 * This method returns the next internal id that can be used
	 * to initialize classes
	 * @return next Integer in sequence
	 */
	public synchronized static Integer getInternalID()
	{
		// The counter is shared by all instances and incremented before it is returned, so the
		// first call after setInternalID(0) returns 1.
		return new Integer(++classInternalID);
	}

	/**
	 * This set method sets the class internal id counter
	 * @param v Value class internal id needs set to
	 */
	public synchronized static void setInternalID(int v)
	{
		classInternalID = v;
	}

	/**
	 * Return a count of how many instances are in the hash table
	 *
	 */
	public synchronized static int getObjectCount()
	{
		return classInstancesTable.size();
	}

	/**
	 * Return the instance table of active objects in the class
	 */
	public static Enumeration getInstances()
	{
		// The enumeration is backed by the live table, so entries added or removed while iterating
		// can affect what is returned.
		return classInstancesTable.elements();
	}

	/**
	 * Get an instance of this class based on the class key fields
	 * @param key The field to search for in hashtable
	 * @return The object associated with the class key fields
	 */
	public static ConfigurationFields getByKeys(String key)
	{
		String keyname = "configflds_"
			 + key;
		return (ConfigurationFields)classInstancesTable.get(keyname);
	}

	/**
	 * Override the default toString() for the object. Meant to assist
	 * in following through code and tracking actions.
	 * @return the field 'key' of the object
	 */
	public String toString()
	{
		return this._key;
	}
	public String  get_field_name()
	{
		return field_name;
	}
	public String  get_attribute_name()
	{
		return attribute_name;
	}
	public void set_attribute_name( String newVal )
	{
		attribute_name = newVal;
	}
	public String  get_group_name()
	{
		return group_name;
	}
	public void set_group_name( String newVal )
	{
		group_name = newVal;
	}
	public String  get_object_type_name()
	{
		return object_type_name;
	}
	public void set_object_type_name( String newVal )
	{
		object_type_name = newVal;
	}
	public String  get_version()
	{
		return version;
	}
	public void set_version( String newVal )
	{
		version = newVal;
	}
	public String  get_attribute_type()
	{
		return attribute_type;
	}
	public void set_attribute_type( String newVal )
	{
		attribute_type = newVal;
	}
	public String  get_field_label_code()
	{
		return field_label_code;
	}
	public void set_field_label_code( String newVal )
	{
		field_label_code = newVal;
	}
	public int  get_display()
	{
		return display;
	}
	public void set_display( int newVal )
	{
		display = newVal;
	}
	public String  get_default_value()
	{
		return default_value;
	}
	public void set_default_value( String newVal )
	{
		default_value = newVal;
	}
	public int  get_default_state()
	{
		return default_state;
	}
	public void set_default_state( int newVal )
	{
		default_state = newVal;
	}
	public String  get_next_field_name()
	{
		return next_field_name;
	}
	public void set_next_field_name( String newVal )
	{
		next_field_name = newVal;
	}
	public int  get_is_a_search_field()
	{
		return is_a_search_field;
	}
	public void set_is_a_search_field( int newVal )
	{
		is_a_search_field = newVal;
	}
	public int  get_is_a_report_field()
	{
		return is_a_report_field;
	}
	public void set_is_a_report_field( int newVal )
	{
		is_a_report_field = newVal;
	}
	public int  get_is_mandatory()
	{
		return is_mandatory;
	}
	public void set_is_mandatory( int newVal )
	{
		is_mandatory = newVal;
	}
	public int  get_access_level()
	{
		return access_level;
	}
	public void set_access_level( int newVal )
	{
		access_level = newVal;
	}
	public String  get_db_table_name()
	{
		return db_table_name;
	}
	public void set_db_table_name( String newVal )
	{
		db_table_name = newVal;
	}
	public String  get_db_field_name()
	{
		return db_field_name;
	}
	public void set_db_field_name( String newVal )
	{
		db_field_name = newVal;
	}
	public int  get_db_access_level()
	{
		return db_access_level;
	}
	public void set_db_access_level( int newVal )
	{
		db_access_level = newVal;
	}
	public int  get_is_key()
	{
		return is_key;
	}
	public void set_is_key( int newVal )
	{
		is_key = newVal;
	}
	public int  get_clear_on_new()
	{
		return clear_on_new;
	}
	public void set_clear_on_new( int newVal )
	{
		clear_on_new = newVal;
	}
	public String  get_db_validation_spec_name()
	{
		return db_validation_spec_name;
	}
	public void set_db_validation_spec_name( String newVal )
	{
		db_validation_spec_name = newVal;
	}
	public String  get_special_validator_class_name()
	{
		return special_validator_class_name;
	}
	public void set_special_validator_class_name( String newVal )
	{
		special_validator_class_name = newVal;
	}


	/**
	 * Receive attributes from a DTD tag.  Populates object.
	 *
	 * @param attributes The attributes
	 */
	public void setAttributes(Attributes attributes)
	{
		Audit.audit(class_level, FILE, "setAttributes called for ConfigurationFields");
		// A tag with no attributes leaves the object unchanged and unregistered.
		if (attributes == null || attributes.getLength() == 0)
			return;

		try
		{
			// String attributes that are absent become null without raising an error; only the int
			// fields can make this method fail.
			this.field_name = attributes.getValue("field_name");
			this.attribute_name = attributes.getValue("attribute_name");
			this.group_name = attributes.getValue("group_name");
			this.object_type_name = attributes.getValue("object_type_name");
			this.version = attributes.getValue("version");
			this.attribute_type = attributes.getValue("attribute_type");
			this.field_label_code = attributes.getValue("field_label_code");
			// parseInt throws on a missing or non-numeric value, for example an absent "display"
			// attribute. Fields assigned before the failure keep their new values, the rest keep
			// their old ones, and the key is not registered. The error is only reported through
			// Audit.
			this.display = Integer.parseInt(attributes.getValue("display"));
			this.default_value = attributes.getValue("default_value");
			this.default_state = Integer.parseInt(attributes.getValue("default_state"));
			this.next_field_name = attributes.getValue("next_field_name");
			this.is_a_search_field = Integer.parseInt(attributes.getValue("is_a_search_field"));
			this.is_a_report_field = Integer.parseInt(attributes.getValue("is_a_report_field"));
			this.is_mandatory = Integer.parseInt(attributes.getValue("is_mandatory"));
			this.access_level = Integer.parseInt(attributes.getValue("access_level"));
			this.db_table_name = attributes.getValue("db_table_name");
			this.db_field_name = attributes.getValue("db_field_name");
			this.db_access_level = Integer.parseInt(attributes.getValue("db_access_level"));
			this.is_key = Integer.parseInt(attributes.getValue("is_key"));
			this.clear_on_new = Integer.parseInt(attributes.getValue("clear_on_new"));
			this.db_validation_spec_name = attributes.getValue("db_validation_spec_name");
			this.special_validator_class_name = attributes.getValue("special_validator_class_name");
			// The key is set only once; a later call with a different field_name updates the
			// fields but leaves the table entry under the old key.
			if (this._key == null)
			{
				this._key = "configflds_"+
				this.field_name;
				// Registration happens only after every attribute has parsed, so a partly
				// populated object is never added to the table through this path.
				classInstancesTable.put(_key, this);
			}
		}
		catch (Exception e)
		{
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
		}
	}
}
