package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Instances are registered in a class-wide table keyed by all four fields, so the bounds are part
 * of the identity and have no setters.
 */
public class Range implements Constants, PnmTagAttributes {
	
	protected static int class_level=101;
	
	// Key prefix and file name used for keys and audit output
	public static final String KEYLETTER = "range";
	public static final String FILE = "Range.java";

	// The classInstancesTable is used to hold all instances of the class
	
	protected static Hashtable classInstancesTable = new Hashtable();

	protected String _key;
	protected boolean _isAlive = true;

	// This is the internal ID counter for the class
	
	protected static int classInternalID = 0;

	// In this section the attributes of this 
	// class are declared

	protected int  range_id;
	protected String  attribute_type;
	protected int  start_value;
	protected int  end_value;

	public Range() {
	}

	/**
	 * Constructor that does not pass in a key;
	 * the key is built from the attribute values.
	 */

	public Range(int vrange_id, String vattribute_type, int vstart_value, int vend_value) {
		range_id = vrange_id;
		attribute_type = vattribute_type;
		start_value = vstart_value;
		end_value = vend_value;
		// Example: range_id 2, type "ch", start 1 and end 16 give "range_2_ch_1_16". No ordering
		// between start and end is checked.
		_key = KEYLETTER 
			+ "_" 
			+ range_id 
			+ "_" 
			+ attribute_type 
			+ "_" 
			+ start_value 
			+ "_" 
			+ end_value;
		// An identical key replaces the earlier instance, which stays alive but cannot be found by
		// key.
		classInstancesTable.put(_key, this);
		Audit.audit(class_level, FILE, "constructor - " +
			"range_id = " + range_id +
			" attribute_type = " + attribute_type +
			" start_value = " + start_value +
			" end_value = " + end_value);
	}


	/**
	 * This method takes a name and returns the
	 * Range object that uses the name as key
	 * in the classInstancesTable Hashtable.
	 */

	public static Range getByName(String i) {
		return (Range) (classInstancesTable.get(i));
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
		Range o = (Range) (classInstancesTable.get(i));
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

	public static Range getByKeys(
		int vrange_id,
		String vattribute_type,
		int vstart_value,
		int vend_value) {
		// The parts must be joined in the same order as the constructor, or lookups miss.
		String i = KEYLETTER
			+ "_"
			+ vrange_id
			+ "_"
			+ vattribute_type
			+ "_"
			+ vstart_value
			+ "_"
			+ vend_value;
		return (Range) (classInstancesTable.get(i));
	}

	/**
	 * This method returns the string representation
	 * of a Range object.
	 */

	@Override
	public String toString() {
		return _key;
	}

	/**
	 * This method returns the value for the attribute
	 * range_id.
	 */

	public int get_range_id() {
		return range_id;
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
	 * start_value.
	 */

	public int get_start_value() {
		return start_value;
	}

	/**
	 * This method returns the value for the attribute
	 * end_value.
	 */

	public int get_end_value() {
		return end_value;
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
			"setAttributes called for Range");

		// A null or empty list leaves the object unchanged and unregistered.
		if (attrs == null || attrs.getLength() == 0)
			return;

		try {

			// A missing or non-numeric number throws NumberFormatException. Earlier fields stay
			// updated and no key is made.
			range_id = Integer.parseInt(attrs.getValue("range_id"));
			attribute_type = attrs.getValue("attribute_type");
			start_value = Integer.parseInt(attrs.getValue("start_value"));
			end_value = Integer.parseInt(attrs.getValue("end_value"));

			// The key is fixed on the first successful call. Later calls that change the bounds
			// leave the table entry under the old key.
			if (_key == null) {
				_key=KEYLETTER+"_"+range_id+"_"+attribute_type+"_"+start_value+"_"+end_value;
				classInstancesTable.put(_key,this);
			}

		} catch (Exception e) {
			// The error is logged and swallowed.
			Audit.error(FILE, "setAttributes error: " + e.getMessage());
		}
	}
}
