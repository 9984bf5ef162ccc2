package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Instances are registered in a class-wide table keyed by attribute_type alone.
 * default_range_list, integer_operator and integer_operand are mutable and not part of the key.
 */
public class RangeFieldType implements Constants, PnmTagAttributes {
	
	protected static int class_level=101;
	
	// Key prefix and file name used for keys and audit output
	public static final String KEYLETTER = "rftype";
	public static final String FILE = "RangeFieldType.java";

	// The classInstancesTable is used to hold all instances of the class
	
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;

	// This is the internal ID counter for the class
	
	protected static int classInternalID = 0;

	// In this section the attributes of this 
	// class are declared

	protected String  attribute_type;
	protected int  default_range_list;
	protected int  integer_operator;
	protected int  integer_operand;

	public RangeFieldType() {
	}

	/**
	 * Constructor that does not pass in a key;
	 * the key is built from the attribute values.
	 */

	public RangeFieldType(String vattribute_type, int vdefault_range_list, int vinteger_operator, int vinteger_operand) {
		attribute_type = vattribute_type;
		default_range_list = vdefault_range_list;
		integer_operator = vinteger_operator;
		integer_operand = vinteger_operand;
		// Example: "chan" gives "rftype_chan".
		_key = KEYLETTER 
			+ "_" 
			+ attribute_type;
		// A second instance for the same type replaces this one in the table without marking this
		// one dead.
		classInstancesTable.put(_key, this);
		Audit.audit(class_level, FILE, "constructor - " +
			"attribute_type = " + attribute_type);
	}


	/**
	 * This method takes a name and returns the
	 * RangeFieldType object that uses the name as key
	 * in the classInstancesTable Hashtable.
	 */

	public static RangeFieldType getByName(String i) {
		return (RangeFieldType) (classInstancesTable.get(i));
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
		RangeFieldType o = (RangeFieldType) (classInstancesTable.get(i));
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

	public static RangeFieldType getByKeys(
		String vattribute_type) {
		// This must match the constructor's key format exactly.
		String i = KEYLETTER
			+ "_"
			+ vattribute_type;
		return (RangeFieldType) (classInstancesTable.get(i));
	}

	/**
	 * This method returns the string representation
	 * of a RangeFieldType object.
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
	 * default_range_list.
	 */

	public int get_default_range_list() {
		return default_range_list;
	}

	/**
	 * This method sets the value for the attribute
	 * default_range_list.
	 */

	public void set_default_range_list(int attr) {
		default_range_list = attr;
	}

	/**
	 * This method returns the value for the attribute
	 * integer_operator.
	 */

	public int get_integer_operator() {
		return integer_operator;
	}

	/**
	 * This method sets the value for the attribute
	 * integer_operator.
	 */

	public void set_integer_operator(int attr) {
		integer_operator = attr;
	}

	/**
	 * This method returns the value for the attribute
	 * integer_operand.
	 */

	public int get_integer_operand() {
		return integer_operand;
	}

	/**
	 * This method sets the value for the attribute
	 * integer_operand.
	 */

	public void set_integer_operand(int attr) {
		integer_operand = attr;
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
			"setAttributes called for RangeFieldType");

		// A null or empty list leaves the object unchanged and unregistered.
		if (attrs == null || attrs.getLength() == 0)
			return;

		try {

			attribute_type = attrs.getValue("attribute_type");
			// Each parse throws NumberFormatException on a missing or non-numeric value.
			// attribute_type is already assigned by then, but the key is not.
			default_range_list = Integer.parseInt(attrs.getValue("default_range_list"));
			integer_operator = Integer.parseInt(attrs.getValue("integer_operator"));
			integer_operand = Integer.parseInt(attrs.getValue("integer_operand"));

			// Registration happens once. Later calls change the fields but keep the first key.
			if (_key == null) {
				_key=KEYLETTER+"_"+attribute_type;
				classInstancesTable.put(_key,this);
			}

		} catch (Exception e) {
			// Errors are logged only; the object may be left partly updated.
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
		}
	}
}
