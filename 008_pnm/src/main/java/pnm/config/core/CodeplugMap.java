package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Each instance registers itself in a class-wide table under a key built from its four attributes,
 * so lookups by name or by key values find the same object.
 */
public class CodeplugMap implements Constants, PnmTagAttributes {
	
	protected static int class_level=101;
	
	// Key prefix and file name used for keys and audit output
	public static final String KEYLETTER = "cplugmap";
	public static final String FILE = "CodeplugMap.java";

	// The classInstancesTable is used to hold all instances of the class
	
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;

	// This is the internal ID counter for the class
	
	protected static int classInternalID = 0;

	// In this section the attributes of this 
	// class are declared

	protected String  object_type_name;
	protected String  version;
	protected String  attribute_name;
	protected String  codeplug_field_name;

	public CodeplugMap() {
	}

	/**
	 * Constructor that does not pass in a key;
	 * the key is built from the attribute values.
	 */

	public CodeplugMap(String vobject_type_name, String vversion, String vattribute_name, String vcodeplug_field_name) {
		// The fields are assigned before the key is built, because the key is made from them.
		object_type_name = vobject_type_name;
		version = vversion;
		attribute_name = vattribute_name;
		codeplug_field_name = vcodeplug_field_name;
		// Example: ("radio", "2", "power", "pwr") gives "cplugmap_radio_2_power_pwr". A null
		// argument appears as the text "null" in the key.
		_key = KEYLETTER 
			+ "_" 
			+ object_type_name 
			+ "_" 
			+ version 
			+ "_" 
			+ attribute_name 
			+ "_" 
			+ codeplug_field_name;
		// A second instance with the same four values replaces the first in the table. The first
		// object stays alive but can no longer be found by key.
		classInstancesTable.put(_key, this);
		Audit.audit(class_level, FILE, "constructor - " +
			"object_type_name = " + object_type_name +
			" version = " + version +
			" attribute_name = " + attribute_name +
			" codeplug_field_name = " + codeplug_field_name);
	}


	/**
	 * This method takes a name and returns the
	 * CodeplugMap object that uses the name as key
	 * in the classInstancesTable Hashtable.
	 */

	public static CodeplugMap getByName(String i) {
		// Returns null when no instance is registered under the name.
		return (CodeplugMap) (classInstancesTable.get(i));
	}

	/**
	 * This method returns whether the object has already
	 * been destroyed or not.
	 */

	public boolean getIsAlive() {
		return _isAlive;
	}

	/**
	 * This method takes an instance name and
	 * deletes the corresponding object.
	 */

	public static void delete(Object instanceName) {
		// A null instanceName throws NullPointerException here.
		String i = instanceName.toString();
		CodeplugMap o = (CodeplugMap) (classInstancesTable.get(i));
		if (o != null) {
			o.delete();
		}
	}

	/**
	 * This method removes the object
	 * instance from the class instances table.
	 */

	public void delete() {
		// The key is read through toString(), which returns _key. An object whose key was never
		// set makes remove(null) throw NullPointerException.
		String i = this.toString();
		this._isAlive = false;
		classInstancesTable.remove(i);
	}

	/**
	 * This method increments and returns the 
	 * internal ID that will be used as the
	 * next object ID counter.
	 */

	synchronized public static Integer getInternalID() {
		// The counter is pre-incremented, so the first call returns 1. Past Integer.MAX_VALUE it
		// wraps to negative values.
		return new Integer(++classInternalID);
	}

	/**
	 * This method sets the class internal id.
	 */

	synchronized public static void setInternalID(int internalID) {
		classInternalID = internalID;
	}

	/**
	 * This method returns the number of entries
	 * in the class instances table.
	 */

	synchronized public static int getObjectCount() {
		return classInstancesTable.size();
	}

	/**
	 * This method returns an Enumeration that
	 * enumerates the elements in the hashtable.
	 */

	public static Enumeration getInstances() {
		return classInstancesTable.elements();
	}

	/**
	 * This method takes the values of the 
	 * specified key attributes and returns the
	 * corresponding object as stored in the 
	 * classInstancesTable Hashtable.
	 */

	public static CodeplugMap getByKeys(
		String vobject_type_name,
		String vversion,
		String vattribute_name,
		String vcodeplug_field_name) {
		// This must join the parts in the same order and with the same separator as the
		// constructor, or stored objects will not be found.
		String i = KEYLETTER
			+ "_"
			+ vobject_type_name
			+ "_"
			+ vversion
			+ "_"
			+ vattribute_name
			+ "_"
			+ vcodeplug_field_name;
		return (CodeplugMap) (classInstancesTable.get(i));
	}

	/**
	 * This method returns the string representation
	 * of a CodeplugMap object.
	 */

	@Override
	public String toString() {
		return _key;
	}

	/**
	 * This method returns the value for the attribute
	 * object_type_name.
	 */

	public String get_object_type_name() {
		return object_type_name;
	}

	/**
	 * This method returns the value for the attribute
	 * version.
	 */

	public String get_version() {
		return version;
	}

	/**
	 * This method returns the value for the attribute
	 * attribute_name.
	 */

	public String get_attribute_name() {
		return attribute_name;
	}

	/**
	 * This method returns the value for the attribute
	 * codeplug_field_name.
	 */

	public String get_codeplug_field_name() {
		return codeplug_field_name;
	}

	/**
	 * This method receives a list of attributes from the
	 * XML file and uses them to fill in the object's
	 * attribute data.
	 */

	@Override
	public void setAttributes(Attributes attrs) {

		Audit.audit(
			class_level,
			FILE,
			"setAttributes called for CodeplugMap");

		// A missing or empty attribute list leaves the object unchanged and unregistered.
		if (attrs == null || attrs.getLength() == 0)
			return;

		try {

			// An absent attribute yields null, which later shows up as "null" inside the key.
			object_type_name = attrs.getValue("object_type_name");
			version = attrs.getValue("version");
			attribute_name = attrs.getValue("attribute_name");
			codeplug_field_name = attrs.getValue("codeplug_field_name");

			// The key is set and registered only once. Later calls update the fields but keep the
			// old key, so getByKeys with the new values will not find this object.
			if (_key == null) {
				_key=KEYLETTER+"_"+object_type_name+"_"+version+"_"+attribute_name+"_"+codeplug_field_name;
				classInstancesTable.put(_key,this);
			}

		} catch (Exception e) {
			// The error is logged and not rethrown. Any fields already assigned keep their new
			// values.
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
		}
	}
}
