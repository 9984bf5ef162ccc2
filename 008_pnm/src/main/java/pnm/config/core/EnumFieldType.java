package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Instances are registered in a class-wide table keyed only by attribute_type, so there is at most
 * one findable instance per type.
 */
public class EnumFieldType implements Constants, PnmTagAttributes {
	
	protected static int class_level=101;
	
	// Key prefix and file name used for keys and audit output
	public static final String KEYLETTER = "eftype";
	public static final String FILE = "EnumFieldType.java";

	// The classInstancesTable is used to hold all instances of the class
	
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;

	// This is the internal ID counter for the class
	
	protected static int classInternalID = 0;

	// In this section the attributes of this 
	// class are declared

	protected String  attribute_type;
	protected int  default_enum_list;

	public EnumFieldType() {
	}

	/**
	 * Constructor that does not pass in a key;
	 * the key is built from the attribute values.
	 */

	public EnumFieldType(String vattribute_type, int vdefault_enum_list) {
		attribute_type = vattribute_type;
		default_enum_list = vdefault_enum_list;
		// Example: attribute_type "mode" gives "eftype_mode". default_enum_list is not part of the
		// key.
		_key = KEYLETTER 
			+ "_" 
			+ attribute_type;
		// An instance with the same attribute_type replaces the earlier one in the table.
		classInstancesTable.put(_key, this);
		Audit.audit(class_level, FILE, "constructor - " +
			"attribute_type = " + attribute_type);
	}


	/**
	 * This method takes a name and returns the
	 * EnumFieldType object that uses the name as key
	 * in the classInstancesTable Hashtable.
	 */

	public static EnumFieldType getByName(String i) {
		return (EnumFieldType) (classInstancesTable.get(i));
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
		EnumFieldType o = (EnumFieldType) (classInstancesTable.get(i));
		if (o != null) {
			o.delete();
		}
	}

	/**
	 * This method removes the object
	 * instance from the class instances table.
	 */

	public void delete() {
		// If _key was never set, remove(null) throws NullPointerException.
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
		// The first call returns 1. The counter wraps to negative values after Integer.MAX_VALUE.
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

	public static EnumFieldType getByKeys(
		String vattribute_type) {
		// The key format must match the one the constructor and setAttributes use.
		String i = KEYLETTER
			+ "_"
			+ vattribute_type;
		return (EnumFieldType) (classInstancesTable.get(i));
	}

	/**
	 * This method returns the string representation
	 * of a EnumFieldType object.
	 */

	@Override
	public String toString() {
		return _key;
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
	 * default_enum_list.
	 */

	public int get_default_enum_list() {
		return default_enum_list;
	}

	/**
	 * This method sets the value for the attribute
	 * default_enum_list.
	 */

	public void set_default_enum_list(int attr) {
		default_enum_list = attr;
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
			"setAttributes called for EnumFieldType");

		// A null or empty list leaves the object unchanged and unregistered.
		if (attrs == null || attrs.getLength() == 0)
			return;

		try {

			attribute_type = attrs.getValue("attribute_type");
			// A missing or non-numeric value throws NumberFormatException. attribute_type is
			// already assigned by then, but the key is not built, so the object stays
			// unregistered.
			default_enum_list = Integer.parseInt(attrs.getValue("default_enum_list"));

			// Only the first successful call assigns and registers a key. Later changes to
			// attribute_type do not re-key the object.
			if (_key == null) {
				_key=KEYLETTER+"_"+attribute_type;
				classInstancesTable.put(_key,this);
			}

		} catch (Exception e) {
			// Parse failures are logged, not rethrown.
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
		}
	}
}
