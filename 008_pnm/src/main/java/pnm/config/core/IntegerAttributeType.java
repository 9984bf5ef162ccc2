package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Instances are registered in a class-wide table keyed by attribute_type alone. The limits,
 * operator, operand and increment are not part of the key and can change through setters.
 */
public class IntegerAttributeType implements Constants, PnmTagAttributes {
	
	protected static int class_level=101;
	
	// Key prefix and file name used for keys and audit output
	public static final String KEYLETTER = "iattrtype";
	public static final String FILE = "IntegerAttributeType.java";

	// The classInstancesTable is used to hold all instances of the class
	
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;

	// This is the internal ID counter for the class
	
	protected static int classInternalID = 0;

	// In this section the attributes of this 
	// class are declared

	protected String  attribute_type;
	protected int  min_value;
	protected int  max_value;
	protected int  integer_operator;
	protected int  integer_operand;
	protected double  increment;

	public IntegerAttributeType() {
	}

	/**
	 * Constructor that does not pass in a key;
	 * the key is built from the attribute values.
	 */

	public IntegerAttributeType(String vattribute_type, int vmin_value, int vmax_value, int vinteger_operator, int vinteger_operand, double vincrement) {
		attribute_type = vattribute_type;
		min_value = vmin_value;
		max_value = vmax_value;
		integer_operator = vinteger_operator;
		integer_operand = vinteger_operand;
		increment = vincrement;
		// Example: "level" gives "iattrtype_level". Another instance for the same type replaces
		// this one in the table.
		_key = KEYLETTER 
			+ "_" 
			+ attribute_type;
		// Registration happens after all fields are set, so lookups never see a half-built object
		// from this constructor.
		classInstancesTable.put(_key, this);
		Audit.audit(class_level, FILE, "constructor - " +
			"attribute_type = " + attribute_type);
	}


	/**
	 * This method takes a name and returns the
	 * IntegerAttributeType object that uses the name as key
	 * in the classInstancesTable Hashtable.
	 */

	public static IntegerAttributeType getByName(String i) {
		return (IntegerAttributeType) (classInstancesTable.get(i));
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
		IntegerAttributeType o = (IntegerAttributeType) (classInstancesTable.get(i));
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

	public static IntegerAttributeType getByKeys(
		String vattribute_type) {
		// This must match the constructor's key format, "iattrtype_" followed by the type.
		String i = KEYLETTER
			+ "_"
			+ vattribute_type;
		return (IntegerAttributeType) (classInstancesTable.get(i));
	}

	/**
	 * This method returns the string representation
	 * of a IntegerAttributeType object.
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
	 * min_value.
	 */

	public int get_min_value() {
		return min_value;
	}

	/**
	 * This method sets the value for the attribute
	 * min_value.
	 */

	public void set_min_value(int attr) {
		min_value = attr;
	}

	/**
	 * This method returns the value for the attribute
	 * max_value.
	 */

	public int get_max_value() {
		return max_value;
	}

	/**
	 * This method sets the value for the attribute
	 * max_value.
	 */

	public void set_max_value(int attr) {
		max_value = attr;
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
	 * This method returns the value for the attribute
	 * increment.
	 */

	public double get_increment() {
		return increment;
	}

	/**
	 * This method sets the value for the attribute
	 * increment.
	 */

	public void set_increment(double attr) {
		increment = attr;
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
			"setAttributes called for IntegerAttributeType");

		// A null or empty list leaves the object unchanged and unregistered.
		if (attrs == null || attrs.getLength() == 0)
			return;

		try {

			attribute_type = attrs.getValue("attribute_type");
			// An integer attribute that is missing or non-numeric throws NumberFormatException. No
			// range check is made between min_value and max_value.
			min_value = Integer.parseInt(attrs.getValue("min_value"));
			max_value = Integer.parseInt(attrs.getValue("max_value"));
			integer_operator = Integer.parseInt(attrs.getValue("integer_operator"));
			integer_operand = Integer.parseInt(attrs.getValue("integer_operand"));
			// A missing increment makes Double.valueOf throw NullPointerException, and non-numeric
			// text throws NumberFormatException. Either way the key is not set.
			increment = (Double.valueOf (attrs.getValue("increment"))).doubleValue();

			// Only the first successful call registers the object. Later calls update the fields
			// but keep the original key.
			if (_key == null) {
				_key=KEYLETTER+"_"+attribute_type;
				classInstancesTable.put(_key,this);
			}

		} catch (Exception e) {
			// Failures are logged, not rethrown. Fields parsed before the failure keep their new
			// values.
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
		}
	}
}
