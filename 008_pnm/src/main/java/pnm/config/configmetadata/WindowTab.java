/*
 * Records the tabs of a window in a class-wide Hashtable under "wintabb_" plus window name and tab
 * name. Each record also holds a next tab name and a label code, which setters can change without
 * touching the key. A record is registered by the four-argument constructor, or by setAttributes
 * with SAX attributes after the empty constructor. getByName and getByKeys read the table, and
 * delete removes the entry and marks the record no longer alive.
 */
package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class WindowTab implements Constants, PnmTagAttributes {

    protected static int class_level = 101;

    public static final String KEYLETTER = "wintabb";
    public static final String FILE = "WindowTab.java";


	/**
	 * Shared across instances; a second tab with the same window and tab name replaces the first
	 * entry.
	 */
	protected static Hashtable classInstancesTable;
    protected String _key;
    protected boolean _isAlive;
    /**
     * Counter for getInternalID, separate from the table.
     */
    protected static int classInternalID = 0;
    protected String window_name;
    protected String tab_name;
    protected String next_tab_name;
    protected String tab_label_code;


    static {
        classInstancesTable = new Hashtable();
    }
    

    /**
     * Stays out of the table until setAttributes runs with a non-empty attribute list.
     */
    public WindowTab() {
        _isAlive = true;
    }
    
    public WindowTab(String _window_name, String _tab_name, String _next_tab_name, String _tab_label_code) {

        _isAlive = true;

        window_name = _window_name;
        tab_name = _tab_name;
        next_tab_name = _next_tab_name;
        tab_label_code = _tab_label_code;

        // Example: window "w" and tab "t" give "wintabb_w_t"; next tab and label code stay out of
        // the key.
        _key = new String("wintabb_" + window_name + "_" + tab_name);

        classInstancesTable.put(_key, this);

		Audit.audit(class_level, FILE, "constructor - window_name = " + window_name + " tab_name = " + tab_name);
    }

    public static WindowTab getByName(String _key) {
        return (WindowTab) classInstancesTable.get(_key);
    }

    public boolean getIsAlive() {
        return this._isAlive;
    }

    /**
     * Resolves the key through toString and deletes only if an entry is found.
     */
    public static void delete(Object theKey) {
        String key = theKey.toString();
        WindowTab currentObject = (WindowTab) classInstancesTable.get(key);

        if (currentObject != null)
            currentObject.delete();
    }

    public void delete() {
        String currentKey = this.toString();

        // Set before removal so references held elsewhere can test getIsAlive.
        _isAlive = false;

        classInstancesTable.remove(currentKey);
    }

    public synchronized static Integer getInternalID() {
        // Returns counter plus one each call; setInternalID(5) makes the next call return 6.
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

    public static WindowTab getByKeys(String _window_name, String _tab_name) {
        // Same two-part format as the constructor; both must change together.
        String key = "wintabb_" + _window_name + "_" + _tab_name;
        return (WindowTab) classInstancesTable.get(key);
    }

    /**
     * Null for an empty-constructed tab until setAttributes builds the key.
     */
    public String toString() {
        return this._key;
    }

    public String get_window_name() {
        return window_name;
    }

    public String get_tab_name() {
        return tab_name;
    }

    public String get_next_tab_name() {
        return next_tab_name;
    }

    /**
     * Not part of the key, so changing it leaves lookups unaffected.
     */
    public void set_next_tab_name(String _next_tab_name) {
        next_tab_name = _next_tab_name;
    }

    public String get_tab_label_code() {
        return tab_label_code;
    }

    /**
     * Also outside the key; no re-registration is needed.
     */
    public void set_tab_label_code(String _tab_label_code) {
        tab_label_code = _tab_label_code;
    }

    public void setAttributes(Attributes attributes) {

		Audit.audit(class_level, FILE, "setAttributes called for WindowTab");

        if (attributes != null && attributes.getLength() != 0) {

			try {
				
                window_name = attributes.getValue("window_name");
                tab_name = attributes.getValue("tab_name");
                // Absent attributes come back null; a null window or tab name turns into "null" in
                // the key.
                next_tab_name = attributes.getValue("next_tab_name");
                tab_label_code = attributes.getValue("tab_label_code");
				
				// The key is built only on the first successful call; later calls change the
				// fields only.
				if (_key == null) {
				
					_key = new String("wintabb_" + window_name + "_" + tab_name);
				
	                classInstancesTable.put(_key, this);
	            }

            } catch (Exception e) {
				// Errors are logged and not rethrown.
				Audit.error(FILE, "setAttributes error: " + e.getMessage());
            }
        }
    }
}
