/*
 * Stores field mappings made of a value field name, a values group name and a field name, each
 * instance registered in a class-wide Hashtable under "vfldmap_" plus the three names joined by
 * underscores. Instances enter the table through the three-argument constructor, or through
 * setAttributes after the empty constructor when a SAX element supplies the attributes. Lookups by
 * full key or by the three parts read the same table. delete removes an entry and clears the alive
 * flag.
 */
package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class ValuesFieldMap implements Constants, PnmTagAttributes {

    protected static int class_level = 101;

    public static final String KEYLETTER = "vfldmap";
    public static final String FILE = "ValuesFieldMap.java";


	/**
	 * Shared across all instances; a mapping with the same three names replaces the earlier one.
	 */
	protected static Hashtable classInstancesTable;
    protected String _key;
    protected boolean _isAlive;
    /**
     * Used only by the internal-id methods, independent of how many mappings are stored.
     */
    protected static int classInternalID = 0;
    protected String value_field_name;
    protected String values_group_name;
    protected String field_name;


    static {
        classInstancesTable = new Hashtable();
    }
    

    /**
     * Unregistered until setAttributes runs with a non-empty attribute list.
     */
    public ValuesFieldMap() {
        _isAlive = true;
    }
    
    public ValuesFieldMap(String _value_field_name, String _values_group_name, String _field_name) {

        _isAlive = true;

        value_field_name = _value_field_name;
        values_group_name = _values_group_name;
        field_name = _field_name;

        // All three names form the key, e.g. "a", "g", "f" give "vfldmap_a_g_f".
        _key = new String("vfldmap_" + value_field_name + "_" + values_group_name + "_" + field_name);

        classInstancesTable.put(_key, this);

		Audit.audit(class_level, FILE, "constructor - value_field_name = " + value_field_name + " values_group_name = " + values_group_name + " field_name = " + field_name);
    }

    public static ValuesFieldMap getByName(String _key) {
        return (ValuesFieldMap) classInstancesTable.get(_key);
    }

    public boolean getIsAlive() {
        return this._isAlive;
    }

    /**
     * Converts the argument with toString, then deletes only if a record is found under that key.
     */
    public static void delete(Object theKey) {
        String key = theKey.toString();
        ValuesFieldMap currentObject = (ValuesFieldMap) classInstancesTable.get(key);

        if (currentObject != null)
            currentObject.delete();
    }

    public void delete() {
        String currentKey = this.toString();

        // Marked dead before removal so existing references can detect it.
        _isAlive = false;

        classInstancesTable.remove(currentKey);
    }

    public synchronized static Integer getInternalID() {
        // Starts from the current counter plus one, so the first call returns 1.
        return new Integer(++classInternalID);
    }

    public synchronized static void setInternalID(int internalID) {
        classInternalID = internalID;
    }

    public synchronized static int getObjectCount() {
        return classInstancesTable.size();
    }

    /**
     * Enumerates current table contents in no fixed order.
     */
    public static Enumeration getInstances() {
        return classInstancesTable.elements();
    }

    public static ValuesFieldMap getByKeys(String _value_field_name, String _values_group_name, String _field_name) {
        // Must follow the constructor's key format exactly, including part order.
        String key = "vfldmap_" + _value_field_name + "_" + _values_group_name + "_" + _field_name;
        return (ValuesFieldMap) classInstancesTable.get(key);
    }

    /**
     * Returns the table key, or null if no key has been built yet.
     */
    public String toString() {
        return this._key;
    }

    public String get_value_field_name() {
        return value_field_name;
    }

    public String get_values_group_name() {
        return values_group_name;
    }

    public String get_field_name() {
        return field_name;
    }

    public void setAttributes(Attributes attributes) {

		Audit.audit(class_level, FILE, "setAttributes called for ValuesFieldMap");

        if (attributes != null && attributes.getLength() != 0) {

			try {
				
                // SAX returns null for any attribute that is absent; the null then appears as
                // "null" in the key.
                value_field_name = attributes.getValue("value_field_name");
                values_group_name = attributes.getValue("values_group_name");
                field_name = attributes.getValue("field_name");
				
				// The key and table entry are created once; later calls update fields only.
				if (_key == null) {
				
					_key = new String("vfldmap_" + value_field_name + "_" + values_group_name + "_" + field_name);
				
	                classInstancesTable.put(_key, this);
	            }

            } catch (Exception e) {
				// Any failure is logged and the record may stay unregistered.
				Audit.error(FILE, "setAttributes error: " + e.getMessage());
            }
        }
    }
}
