package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Instances are registered in a class-wide table keyed by enum_id and attribute_type.
 * default_enum_value is not part of the key.
 */
public class EnumList implements Constants, PnmTagAttributes {
	
	protected static int class_level=101;
	
	// Key prefix and file name used for keys and audit output
	public static final String KEYLETTER = "elist";
	public static final String FILE = "EnumList.java";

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
	protected int  default_enum_value;

	public EnumList() {
	}

	/**
	 * Constructor that does not pass in a key;
	 * the key is built from the attribute values.
	 */

	public EnumList(int venum_id, String vattribute_type, int vdefault_enum_value) {
		enum_id = venum_id;
		attribute_type = vattribute_type;
		default_enum_value = vdefault_enum_value;
		// Example: enum_id 3 and type "mode" give "elist_3_mode".
		_key = KEYLETTER 
			+ "_" 
			+ enum_id 
			+ "_" 
			+ attribute_type;
		// An equal key replaces the earlier instance, which is left alive but unreachable by key.
		classInstancesTable.put(_key, this);
		Audit.audit(class_level, FILE, "constructor - " +
			"enum_id = " + enum_id +
			" attribute_type = " + attribute_type);
	}


	/**
	 * This method takes a name and returns the
	 * EnumList object that uses the name as key
	 * in the classInstancesTable Hashtable.
	 */

	public static EnumList getByName(String i) {
		return (EnumList) (classInstancesTable.get(i));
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
		EnumList o = (EnumList) (classInstancesTable.get(i));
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
		// The first call returns 1. The counter wraps after Integer.MAX_VALUE.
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

	public static EnumList getByKeys(
		int venum_id,
		String vattribute_type) {
		// This must build the key exactly as the constructor does: enum_id, then attribute_type.
		String i = KEYLETTER
			+ "_"
			+ venum_id
			+ "_"
			+ vattribute_type;
		return (EnumList) (classInstancesTable.get(i));
	}

	/**
	 * This method returns the string representation
	 * of a EnumList object.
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
	 * default_enum_value.
	 */

	public int get_default_enum_value() {
		return default_enum_value;
	}

	/**
	 * This method sets the value for the attribute
	 * default_enum_value.
	 */

	public void set_default_enum_value(int attr) {
		default_enum_value = attr;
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
			"setAttributes called for EnumList");

		// A null or empty list leaves the object untouched and unregistered.
		if (attrs == null || attrs.getLength() == 0)
			return;

		try {

			// Each parse throws NumberFormatException on a missing or non-numeric value. Any field
			// assigned before the failure keeps its new value and no key is created.
			enum_id = Integer.parseInt(attrs.getValue("enum_id"));
			attribute_type = attrs.getValue("attribute_type");
			default_enum_value = Integer.parseInt(attrs.getValue("default_enum_value"));

			// The key is fixed on the first successful call. Repeated calls change the fields but
			// not the table entry.
			if (_key == null) {
				_key=KEYLETTER+"_"+enum_id+"_"+attribute_type;
				classInstancesTable.put(_key,this);
			}

		} catch (Exception e) {
			// The error is logged only; callers see no exception.
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
		}
	}
}
