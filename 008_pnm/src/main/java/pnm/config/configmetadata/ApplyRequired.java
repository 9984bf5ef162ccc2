package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Instances register themselves in a static table keyed "applyfld_" plus field_name. A second
 * instance with the same field_name replaces the first in that table.
 */
public class ApplyRequired implements Constants, PnmTagAttributes
{
	static protected int class_level = 101;
	final static public String KEYLETTER = "applyfld";
	final static public String FILE = "ApplyRequired.java";
	/**
	 * Hashtable is synchronized, so single puts and gets are safe across threads; compound steps
	 * are not made atomic.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();
	protected String _key = null;
	protected boolean _isAlive = true;
	protected static int classInternalID = 0;

	protected String field_name;
	protected String oid;
	protected int value;
	protected int syntax;

	/**
	 * Default Constructor
	 **/
	public ApplyRequired()
	{
	}
	/**
	 * Full Constructor
	 **/
	public ApplyRequired(String p_field_name, String p_oid, int p_value, int p_syntax)
	{
		this.field_name = p_field_name;
		this.oid = p_oid;
		this.value = p_value;
		this.syntax = p_syntax;
		// For example, field_name "speed" gives the key "applyfld_speed".
		this._key = "applyfld_"+
			this.field_name;
		classInstancesTable.put(_key, this);
		Audit.audit(this.class_level, this.FILE, "constructor - field_name = " + this.field_name);
	}
	/**
	 * Get an instance of this class based on the class key field
	 * @param nm The field to search for in hashtable
	 * @return The object associated with the class key field
	 */
	public static ApplyRequired getByName(String nm)
	{
		// This expects the full key, including the "applyfld_" prefix; getByKeys adds the prefix
		// itself.
		return (ApplyRequired)classInstancesTable.get(nm);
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
		ApplyRequired el = (ApplyRequired)classInstancesTable.get(k);
		if (el != null)
			el.delete();
	}

	/**
	 * This method is used to delete the instance from the class's hash table
	 * of instances.
	 */
	public void delete()
	{

		// toString returns _key, which is still null for an instance made by the default
		// constructor that never received attributes.
		String k = this.toString();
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
		// This counter is separate from the instance table and never reflects its size.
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
		return classInstancesTable.elements();
	}

	/**
	 * Get an instance of this class based on the class key fields
	 * @param key The field to search for in hashtable
	 * @return The object associated with the class key fields
	 */
	public static ApplyRequired getByKeys(String key)
	{
		String keyname = "applyfld_"
			 + key;
		return (ApplyRequired)classInstancesTable.get(keyname);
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
	public String  get_oid()
	{
		return oid;
	}
	public void set_oid( String newVal )
	{
		oid = newVal;
	}
	public int  get_value()
	{
		return value;
	}
	public void set_value( int newVal )
	{
		value = newVal;
	}
	public int  get_syntax()
	{
		return syntax;
	}
	public void set_syntax( int newVal )
	{
		syntax = newVal;
	}


	/**
	 * Receive attributes from a DTD tag.  Populates object.
	 *
	 * @param attributes The attributes
	 */
	public void setAttributes(Attributes attributes)
	{
		Audit.audit(class_level, FILE, "setAttributes called for ApplyRequired");
		if (attributes == null || attributes.getLength() == 0)
			return;

		try
		{
			this.field_name = attributes.getValue("field_name");
			this.oid = attributes.getValue("oid");
			// parseInt throws on a missing or non-numeric value. Fields assigned before the
			// failure keep their new values and the key is not registered.
			this.value = Integer.parseInt(attributes.getValue("value"));
			this.syntax = Integer.parseInt(attributes.getValue("syntax"));
			// The key is set only once; a later call with a different field_name does not re-key
			// the table entry.
			if (this._key == null)
			{
				this._key = "applyfld_"+
				this.field_name;
				classInstancesTable.put(_key, this);
			}
		}
		catch (Exception e)
		{
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
		}
	}
}
