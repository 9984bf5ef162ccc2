package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Instances are registered in a class-wide table keyed by enum_id, attribute_type and value.
 * value_label and position are not part of the key and may be changed through setters.
 */
public class EnumValue implements Constants, PnmTagAttributes {
	
	protected static int class_level=101;
	
	// Key prefix and file name used for keys and audit output
	public static final String KEYLETTER = "enum";
	public static final String FILE = "EnumValue.java";

	// The classInstancesTable is used to hold all instances of the class
	
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;

	// This is the internal ID counter for the class
	
	protected static int classInternalID = 0;

	// In this section the attributes of this 
	// class are declared

	protected int  enum_id;
	protected String  attribute_type;
	protected int  value;
	protected String  value_label;
	protected int  position;

	public EnumValue() {
	}

	/**
	 * Constructor that does not pass in a key;
	 * the key is built from the attribute values.
	 */

	public EnumValue(int venum_id, String vattribute_type, int vvalue, String vvalue_label, int vposition) {
		enum_id = venum_id;
		attribute_type = vattribute_type;
		value = vvalue;
		value_label = vvalue_label;
		position = vposition;
		// Example: enum_id 3, type "mode" and value 7 give "enum_3_mode_7".
		_key = KEYLETTER 
			+ "_" 
			+ enum_id 
			+ "_" 
			+ attribute_type 
			+ "_" 
			+ value;
		// The same triple replaces the earlier instance in the table without marking it dead.
		classInstancesTable.put(_key, this);
		Audit.audit(class_level, FILE, "constructor - " +
			"enum_id = " + enum_id +
			" attribute_type = " + attribute_type +
			" value = " + value);
	}


	/**
	 * This method takes a name and returns the
	 * EnumValue object that uses the name as key
	 * in the classInstancesTable Hashtable.
	 */

	public static EnumValue getByName(String i) {
		return (EnumValue) (classInstancesTable.get(i));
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
		// A null instanceName throws NullPointerException.
		String i = instanceName.toString();
		EnumValue o = (EnumValue) (classInstancesTable.get(i));
		if (o != null) {
			o.delete();
		}
	}

	/**
	 * This method removes the object
	 * instance from the class instances table.
	 */

	public void delete() {
		// If _key is null, remove(null) throws NullPointerException.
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
		// Pre-incremented, so the first call returns 1. It wraps to negative after
		// Integer.MAX_VALUE.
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

	public static EnumValue getByKeys(
		int venum_id,
		String vattribute_type,
		int vvalue) {
		// The order and separators must match the constructor's, or getByKeys returns null for
		// stored objects.
		String i = KEYLETTER
			+ "_"
			+ venum_id
			+ "_"
			+ vattribute_type
			+ "_"
			+ vvalue;
		return (EnumValue) (classInstancesTable.get(i));
	}

	/**
	 * This method returns the string representation
	 * of a EnumValue object.
	 */

	@Override
	public String toString() {
		return _key;
	}

	/**
	 * This method returns the value for the attribute
	 * enum_id.
	 */

	public int get_enum_id() {
		return enum_id;
	}

	/**
	 * This method returns the value for the attribute
	 * attribute_type.
	 */

	public String get_attribute_type() {
		return attribute_type;
	}

	/**
	 * This method returns the value for the attribute
	 * value.
	 */

	public int get_value() {
		return value;
	}

	/**
	 * This method returns the value for the attribute
	 * value_label.
	 */

	public String get_value_label() {
		return value_label;
	}

	/**
	 * This method sets the value for the attribute
	 * value_label.
	 */

	public void set_value_label(String attr) {
		value_label = attr;
	}

	/**
	 * This method returns the value for the attribute
	 * position.
	 */

	public int get_position() {
		return position;
	}

	/**
	 * This method sets the value for the attribute
	 * position.
	 */

	public void set_position(int attr) {
		position = attr;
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
			"setAttributes called for EnumValue");

		// A null or empty list leaves the object unchanged and unregistered.
		if (attrs == null || attrs.getLength() == 0)
			return;

		try {

			// The parses run in order. A failure on value or position leaves the earlier fields
			// updated and no key set.
			enum_id = Integer.parseInt(attrs.getValue("enum_id"));
			attribute_type = attrs.getValue("attribute_type");
			value = Integer.parseInt(attrs.getValue("value"));
			value_label = attrs.getValue("value_label");
			position = Integer.parseInt(attrs.getValue("position"));

			// The key is assigned once. Later calls do not move the object to a new key even if
			// enum_id, attribute_type or value change.
			if (_key == null) {
				_key=KEYLETTER+"_"+enum_id+"_"+attribute_type+"_"+value;
				classInstancesTable.put(_key,this);
			}

		} catch (Exception e) {
			// The exception is logged, not propagated.
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
		}
	}
}
