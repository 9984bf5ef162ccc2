/*
 * Keeps row-value records in a class-wide Hashtable keyed by "trowval_" plus the row id and group
 * name, so any code can fetch a record by its key string or by those two parts. A record enters
 * the table through the four-argument constructor, or through the no-argument constructor followed
 * by setAttributes with a SAX element's attributes. delete takes the record out of the table and
 * marks it dead, and getIsAlive lets code still holding the instance see that.
 */
package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class TableRowValue implements Constants, PnmTagAttributes {

    protected static int class_level = 101;

    public static final String KEYLETTER = "trowval";
    public static final String FILE = "TableRowValue.java";


	/**
	 * Shared by all instances; a second record with the same id and group replaces the first one's
	 * entry.
	 */
	protected static Hashtable classInstancesTable;
    protected String _key;
    protected boolean _isAlive;
    /**
     * Feeds getInternalID only; adding or removing records does not change it.
     */
    protected static int classInternalID = 0;
    protected int row_value_id;
    protected String group_name;
    protected String row_value_list;
    protected int next_row_value_id;


    static {
        classInstancesTable = new Hashtable();
    }
    

    /**
     * Builds no key and registers nothing; the record stays out of the table until setAttributes
     * gets a non-empty attribute list.
     */
    public TableRowValue() {
        _isAlive = true;
    }
    
    public TableRowValue(int _row_value_id, String _group_name, String _row_value_list, int _next_row_value_id) {

        _isAlive = true;

        row_value_id = _row_value_id;
        group_name = _group_name;
        row_value_list = _row_value_list;
        next_row_value_id = _next_row_value_id;

        // Example: id 3 and group "A" give "trowval_3_A"; a null group gives "trowval_3_null".
        _key = new String("trowval_" + row_value_id + "_" + group_name);

        classInstancesTable.put(_key, this);

		Audit.audit(class_level, FILE, "constructor - row_value_id = " + row_value_id + " group_name = " + group_name);
    }

    public static TableRowValue getByName(String _key) {
        return (TableRowValue) classInstancesTable.get(_key);
    }

    public boolean getIsAlive() {
        return this._isAlive;
    }

    /**
     * Any object whose toString yields the key works, such as a String or another record; an
     * unknown key does nothing.
     */
    public static void delete(Object theKey) {
        String key = theKey.toString();
        TableRowValue currentObject = (TableRowValue) classInstancesTable.get(key);

        if (currentObject != null)
            currentObject.delete();
    }

    public void delete() {
        String currentKey = this.toString();

        // Cleared before removal so code still holding this instance sees it as gone.
        _isAlive = false;

        classInstancesTable.remove(currentKey);
    }

    public synchronized static Integer getInternalID() {
        // Pre-increment: from 0 the first call returns 1, and after setInternalID(10) the next
        // call returns 11.
        return new Integer(++classInternalID);
    }

    public synchronized static void setInternalID(int internalID) {
        classInternalID = internalID;
    }

    public synchronized static int getObjectCount() {
        return classInstancesTable.size();
    }

    public static Enumeration getInstances() {
        // Walks the live table in no fixed order.
        return classInstancesTable.elements();
    }

    public static TableRowValue getByKeys(int _row_value_id, String _group_name) {
        // Must match the key format in the constructor and setAttributes, or lookups return null.
        String key = "trowval_" + _row_value_id + "_" + _group_name;
        return (TableRowValue) classInstancesTable.get(key);
    }

    /**
     * Returns the table key, which is null until a constructor with values or setAttributes sets
     * it.
     */
    public String toString() {
        return this._key;
    }

    public int get_row_value_id() {
        return row_value_id;
    }

    public String get_group_name() {
        return group_name;
    }

    public String get_row_value_list() {
        return row_value_list;
    }

    public void set_row_value_list(String _row_value_list) {
        row_value_list = _row_value_list;
    }

    public int get_next_row_value_id() {
        return next_row_value_id;
    }

    public void set_next_row_value_id(int _next_row_value_id) {
        next_row_value_id = _next_row_value_id;
    }

    public void setAttributes(Attributes attributes) {

		Audit.audit(class_level, FILE, "setAttributes called for TableRowValue");

        if (attributes != null && attributes.getLength() != 0) {

			try {
				
                row_value_id = Integer.parseInt(attributes.getValue("row_value_id"));
                group_name = attributes.getValue("group_name");
                row_value_list = attributes.getValue("row_value_list");
                // A missing or non-numeric value throws NumberFormatException; if that happens
                // here, the first three fields already hold their new values and no key is built.
                next_row_value_id = Integer.parseInt(attributes.getValue("next_row_value_id"));
				
				// The key is set only once; a later call updates the fields but keeps the earlier
				// key and table entry.
				if (_key == null) {
				
					_key = new String("trowval_" + row_value_id + "_" + group_name);
				
	                classInstancesTable.put(_key, this);
	            }

            } catch (Exception e) {
				// Errors are only logged, so the caller cannot tell the record went unregistered.
				Audit.error(FILE, "setAttributes error: " + e.getMessage());
            }
        }
    }
}
