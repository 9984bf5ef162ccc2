/*
 * Registers read-validation pairs, an object type name with a validator class name, in a
 * class-wide Hashtable under "valonread_<type>_<validator>". Records come from the two-argument
 * constructor, or from the no-argument constructor plus setAttributes fed a SAX attribute list.
 * Either path puts the record in the table. Lookups rebuild the same key, and delete takes a
 * record out and marks it dead.
 */
package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class ValidateOnRead implements Constants, PnmTagAttributes {

    protected static int class_level = 101;

    public static final String KEYLETTER = "valonread";
    public static final String FILE = "ValidateOnRead.java";


	/**
	 * One table for the whole class, so a pair registered twice keeps only the newer instance.
	 */
	protected static Hashtable classInstancesTable;
    protected String _key;
    protected boolean _isAlive;
    /**
     * Separate counter used only by getInternalID and setInternalID.
     */
    protected static int classInternalID = 0;
    protected String object_type_name;
    protected String validator_class;


    static {
        classInstancesTable = new Hashtable();
    }
    

    /**
     * Leaves the record unregistered until setAttributes supplies a non-empty attribute list.
     */
    public ValidateOnRead() {
        _isAlive = true;
    }
    
    public ValidateOnRead(String _object_type_name, String _validator_class) {

        _isAlive = true;

        object_type_name = _object_type_name;
        validator_class = _validator_class;

        // Example: type "T" and validator "V" give "valonread_T_V".
        _key = new String("valonread_" + object_type_name + "_" + validator_class);

        classInstancesTable.put(_key, this);

		Audit.audit(class_level, FILE, "constructor - object_type_name = " + object_type_name + " validator_class = " + validator_class);
    }

    public static ValidateOnRead getByName(String _key) {
        return (ValidateOnRead) classInstancesTable.get(_key);
    }

    public boolean getIsAlive() {
        return this._isAlive;
    }

    /**
     * A key nobody registered is ignored without error.
     */
    public static void delete(Object theKey) {
        String key = theKey.toString();
        ValidateOnRead currentObject = (ValidateOnRead) classInstancesTable.get(key);

        if (currentObject != null)
            currentObject.delete();
    }

    public void delete() {
        String currentKey = this.toString();

        // Set before removal so references kept elsewhere can check getIsAlive.
        _isAlive = false;

        classInstancesTable.remove(currentKey);
    }

    public synchronized static Integer getInternalID() {
        // Increments first, so the first call after loading returns 1.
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

    public static ValidateOnRead getByKeys(String _object_type_name, String _validator_class) {
        // Same format as the constructor's key; both must change together.
        String key = "valonread_" + _object_type_name + "_" + _validator_class;
        return (ValidateOnRead) classInstancesTable.get(key);
    }

    /**
     * The key doubles as the string form, and delete uses it to find the table entry.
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

		Audit.audit(class_level, FILE, "setAttributes called for ValidateOnRead");

        if (attributes != null && attributes.getLength() != 0) {

			try {
				
                // SAX getValue returns null for an absent attribute, which then shows as "null"
                // inside the key.
                object_type_name = attributes.getValue("object_type_name");
                validator_class = attributes.getValue("validator_class");
				
				// Only the first call builds and registers a key; later calls change the fields
				// under the old key.
				if (_key == null) {
				
					_key = new String("valonread_" + object_type_name + "_" + validator_class);
				
	                classInstancesTable.put(_key, this);
	            }

            } catch (Exception e) {
				// Failures are logged, not thrown.
				Audit.error(FILE, "setAttributes error: " + e.getMessage());
            }
        }
    }
}
