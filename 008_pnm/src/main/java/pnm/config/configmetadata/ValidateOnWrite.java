/*
 * Registers write-validation pairs, an object type name with a validator class name, in a
 * Hashtable shared by the class under "valonwrite_<type>_<validator>". A record is added by the
 * two-argument constructor, or by setAttributes after the empty constructor when a SAX attribute
 * list arrives. getByName and getByKeys read the same table. delete removes an entry and marks the
 * instance no longer alive.
 */
package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class ValidateOnWrite implements Constants, PnmTagAttributes {

    protected static int class_level = 101;

    public static final String KEYLETTER = "valonwrite";
    public static final String FILE = "ValidateOnWrite.java";


	/**
	 * Per-class map from key string to instance; registering the same pair again overwrites the
	 * old entry.
	 */
	protected static Hashtable classInstancesTable;
    protected String _key;
    protected boolean _isAlive;
    /**
     * Counter kept apart from the table, advanced only by getInternalID.
     */
    protected static int classInternalID = 0;
    protected String object_type_name;
    protected String validator_class;


    static {
        classInstancesTable = new Hashtable();
    }
    

    /**
     * Nothing is registered here; setAttributes must run with attributes before lookups can find
     * this record.
     */
    public ValidateOnWrite() {
        _isAlive = true;
    }
    
    public ValidateOnWrite(String _object_type_name, String _validator_class) {

        _isAlive = true;

        object_type_name = _object_type_name;
        validator_class = _validator_class;

        // Example: type "T" and validator "V" give "valonwrite_T_V"; a null part appears as
        // "null".
        _key = new String("valonwrite_" + object_type_name + "_" + validator_class);

        classInstancesTable.put(_key, this);

		Audit.audit(class_level, FILE, "constructor - object_type_name = " + object_type_name + " validator_class = " + validator_class);
    }

    public static ValidateOnWrite getByName(String _key) {
        return (ValidateOnWrite) classInstancesTable.get(_key);
    }

    public boolean getIsAlive() {
        return this._isAlive;
    }

    /**
     * Uses toString of the argument, so passing either the key or the record itself works; a
     * missing entry is a no-op.
     */
    public static void delete(Object theKey) {
        String key = theKey.toString();
        ValidateOnWrite currentObject = (ValidateOnWrite) classInstancesTable.get(key);

        if (currentObject != null)
            currentObject.delete();
    }

    public void delete() {
        String currentKey = this.toString();

        // Flipped first so other holders of this instance can detect removal.
        _isAlive = false;

        classInstancesTable.remove(currentKey);
    }

    public synchronized static Integer getInternalID() {
        // Returns 1 on the first call and one more each time after, unless setInternalID resets
        // the base.
        return new Integer(++classInternalID);
    }

    public synchronized static void setInternalID(int internalID) {
        classInternalID = internalID;
    }

    public synchronized static int getObjectCount() {
        return classInstancesTable.size();
    }

    public static Enumeration getInstances() {
        return classInstancesTable.elements();
    }

    public static ValidateOnWrite getByKeys(String _object_type_name, String _validator_class) {
        // Builds the key the same way the constructor does; changing one format without the other
        // breaks lookups.
        String key = "valonwrite_" + _object_type_name + "_" + _validator_class;
        return (ValidateOnWrite) classInstancesTable.get(key);
    }

    /**
     * Null for an empty-constructed record until setAttributes runs.
     */
    public String toString() {
        return this._key;
    }

    public String get_object_type_name() {
        return object_type_name;
    }

    public String get_validator_class() {
        return validator_class;
    }

    public void setAttributes(Attributes attributes) {

		Audit.audit(class_level, FILE, "setAttributes called for ValidateOnWrite");

        if (attributes != null && attributes.getLength() != 0) {

			try {
				
                // Absent attributes come back null from SAX, leaving null fields and a key
                // containing "null".
                object_type_name = attributes.getValue("object_type_name");
                validator_class = attributes.getValue("validator_class");
				
				// The key is fixed once set; later attribute sets leave the entry under its first
				// key.
				if (_key == null) {
				
					_key = new String("valonwrite_" + object_type_name + "_" + validator_class);
				
	                classInstancesTable.put(_key, this);
	            }

            } catch (Exception e) {
				// Logged and swallowed; callers get no exception.
				Audit.error(FILE, "setAttributes error: " + e.getMessage());
            }
        }
    }
}
