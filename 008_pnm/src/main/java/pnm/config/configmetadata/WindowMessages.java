/*
 * Keeps window message records in a class-wide Hashtable under "wmsg_" plus scenario, window name
 * and message type. The message code is stored but left out of the key, so it is the one value
 * that can change, through set_message_code, without affecting lookups. Records are registered by
 * the four-argument constructor, or by setAttributes with SAX attributes after the empty
 * constructor. Lookups and deletes all go through the same table.
 */
package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class WindowMessages implements Constants, PnmTagAttributes {

    protected static int class_level = 101;

    public static final String KEYLETTER = "wmsg";
    public static final String FILE = "WindowMessages.java";


	/**
	 * Shared by all instances; two records differing only in message code share a key, so the
	 * later one replaces the earlier.
	 */
	protected static Hashtable classInstancesTable;
    protected String _key;
    protected boolean _isAlive;
    /**
     * Counter for the internal-id methods only.
     */
    protected static int classInternalID = 0;
    protected String scenario;
    protected String window_name;
    protected String message_type;
    protected String message_code;


    static {
        classInstancesTable = new Hashtable();
    }
    

    /**
     * Registers nothing; setAttributes with a non-empty attribute list is what adds this record.
     */
    public WindowMessages() {
        _isAlive = true;
    }
    
    public WindowMessages(String _scenario, String _window_name, String _message_type, String _message_code) {

        _isAlive = true;

        scenario = _scenario;
        window_name = _window_name;
        message_type = _message_type;
        message_code = _message_code;

        // Example: scenario "s", window "w", type "t" give "wmsg_s_w_t"; message_code has no part
        // in it.
        _key = new String("wmsg_" + scenario + "_" + window_name + "_" + message_type);

        classInstancesTable.put(_key, this);

		Audit.audit(class_level, FILE, "constructor - scenario = " + scenario + " window_name = " + window_name + " message_type = " + message_type);
    }

    public static WindowMessages getByName(String _key) {
        return (WindowMessages) classInstancesTable.get(_key);
    }

    public boolean getIsAlive() {
        return this._isAlive;
    }

    /**
     * Any object whose toString is the key works; unknown keys are ignored.
     */
    public static void delete(Object theKey) {
        String key = theKey.toString();
        WindowMessages currentObject = (WindowMessages) classInstancesTable.get(key);

        if (currentObject != null)
            currentObject.delete();
    }

    public void delete() {
        String currentKey = this.toString();

        // Cleared before removal so code still holding the record sees it as gone.
        _isAlive = false;

        classInstancesTable.remove(currentKey);
    }

    public synchronized static Integer getInternalID() {
        // Pre-increments: from 0 the first call returns 1.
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

    public static WindowMessages getByKeys(String _scenario, String _window_name, String _message_type) {
        // Takes only the three key parts, matching the constructor, so it can return a record with
        // any message code.
        String key = "wmsg_" + _scenario + "_" + _window_name + "_" + _message_type;
        return (WindowMessages) classInstancesTable.get(key);
    }

    /**
     * Returns the key that delete uses to find this record in the table.
     */
    public String toString() {
        return this._key;
    }

    public String get_scenario() {
        return scenario;
    }

    public String get_window_name() {
        return window_name;
    }

    public String get_message_type() {
        return message_type;
    }

    public String get_message_code() {
        return message_code;
    }

    /**
     * Safe to change without re-keying, since message_code is not part of the key.
     */
    public void set_message_code(String _message_code) {
        message_code = _message_code;
    }

    public void setAttributes(Attributes attributes) {

		Audit.audit(class_level, FILE, "setAttributes called for WindowMessages");

        if (attributes != null && attributes.getLength() != 0) {

			try {
				
                scenario = attributes.getValue("scenario");
                window_name = attributes.getValue("window_name");
                message_type = attributes.getValue("message_type");
                // An absent attribute gives null here; message_code may be null without affecting
                // the key.
                message_code = attributes.getValue("message_code");
				
				// Key built only once; later calls change the fields under the first key.
				if (_key == null) {
				
					_key = new String("wmsg_" + scenario + "_" + window_name + "_" + message_type);
				
	                classInstancesTable.put(_key, this);
	            }

            } catch (Exception e) {
				// Logged only; the caller is not told of failure.
				Audit.error(FILE, "setAttributes error: " + e.getMessage());
            }
        }
    }
}
