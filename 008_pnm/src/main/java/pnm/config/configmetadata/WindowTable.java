/*
 * Holds the tables bound to each window, registered in a class-wide Hashtable under "wtab_" plus
 * window name and table name. Alongside the key parts each record carries a next table name,
 * integer update and delete flags, and a criteria string, all changeable through setters without
 * re-keying. Records enter the table via the six-argument constructor, or via setAttributes after
 * the empty constructor, which parses the two flags from text. Lookups, counting and deletes all
 * use the same shared table.
 */
package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class WindowTable implements Constants, PnmTagAttributes {

    protected static int class_level = 101;

    public static final String KEYLETTER = "wtab";
    public static final String FILE = "WindowTable.java";


	/**
	 * Shared across instances; a second record with the same window and table name replaces the
	 * first.
	 */
	protected static Hashtable classInstancesTable;
    protected String _key;
    protected boolean _isAlive;
    /**
     * Counter used only by the internal-id methods.
     */
    protected static int classInternalID = 0;
    protected String window_name;
    protected String table_name;
    protected String next_table_name;
    /**
     * Stored as an int, not a boolean; the code here does not limit it to 0 or 1.
     */
    protected int update_flag;
    protected int delete_flag;
    protected String special_SQL_criteria;


    static {
        classInstancesTable = new Hashtable();
    }
    

    /**
     * Does not register; the record is unreachable by lookup until setAttributes builds its key.
     */
    public WindowTable() {
        _isAlive = true;
    }
    
    public WindowTable(String _window_name, String _table_name, String _next_table_name, int _update_flag, int _delete_flag, String _special_SQL_criteria) {

        _isAlive = true;

        window_name = _window_name;
        table_name = _table_name;
        next_table_name = _next_table_name;
        update_flag = _update_flag;
        delete_flag = _delete_flag;
        special_SQL_criteria = _special_SQL_criteria;

        // Example: window "w" and table "t" give "wtab_w_t"; flags and criteria are not in the
        // key.
        _key = new String("wtab_" + window_name + "_" + table_name);

        classInstancesTable.put(_key, this);

		Audit.audit(class_level, FILE, "constructor - window_name = " + window_name + " table_name = " + table_name);
    }

    public static WindowTable getByName(String _key) {
        return (WindowTable) classInstancesTable.get(_key);
    }

    public boolean getIsAlive() {
        return this._isAlive;
    }

    /**
     * Accepts the key or the record itself, since only toString is used; unknown keys are ignored.
     */
    public static void delete(Object theKey) {
        String key = theKey.toString();
        WindowTable currentObject = (WindowTable) classInstancesTable.get(key);

        if (currentObject != null)
            currentObject.delete();
    }

    public void delete() {
        String currentKey = this.toString();

        // Cleared before removal so holders of the instance can detect it.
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

    /**
     * Counts only registered records, so empty-constructed ones without attributes are not
     * included.
     */
    public synchronized static int getObjectCount() {
        return classInstancesTable.size();
    }

    public static Enumeration getInstances() {
        return classInstancesTable.elements();
    }

    public static WindowTable getByKeys(String _window_name, String _table_name) {
        // Uses the same two-part format as the constructor.
        String key = "wtab_" + _window_name + "_" + _table_name;
        return (WindowTable) classInstancesTable.get(key);
    }

    /**
     * Returns the key that delete uses to remove this record.
     */
    public String toString() {
        return this._key;
    }

    public String get_window_name() {
        return window_name;
    }

    public String get_table_name() {
        return table_name;
    }

    public String get_next_table_name() {
        return next_table_name;
    }

    /**
     * Outside the key, so changing it does not affect lookups.
     */
    public void set_next_table_name(String _next_table_name) {
        next_table_name = _next_table_name;
    }

    public int get_update_flag() {
        return update_flag;
    }

    public void set_update_flag(int _update_flag) {
        update_flag = _update_flag;
    }

    public int get_delete_flag() {
        return delete_flag;
    }

    public void set_delete_flag(int _delete_flag) {
        delete_flag = _delete_flag;
    }

    public String get_special_SQL_criteria() {
        return special_SQL_criteria;
    }

    /**
     * Stored and returned unchanged.
     */
    public void set_special_SQL_criteria(String _special_SQL_criteria) {
        special_SQL_criteria = _special_SQL_criteria;
    }

    public void setAttributes(Attributes attributes) {

		Audit.audit(class_level, FILE, "setAttributes called for WindowTable");

        if (attributes != null && attributes.getLength() != 0) {

			try {
				
                window_name = attributes.getValue("window_name");
                table_name = attributes.getValue("table_name");
                next_table_name = attributes.getValue("next_table_name");
                // A missing or non-numeric flag throws NumberFormatException; window, table and
                // next table name are already set by then, but the later fields are not, and no
                // key is built.
                update_flag = Integer.parseInt(attributes.getValue("update_flag"));
                delete_flag = Integer.parseInt(attributes.getValue("delete_flag"));
                special_SQL_criteria = attributes.getValue("special_SQL_criteria");
				
				// The key is created once; later calls update the fields only.
				if (_key == null) {
				
					_key = new String("wtab_" + window_name + "_" + table_name);
				
	                classInstancesTable.put(_key, this);
	            }

            } catch (Exception e) {
				// Logged only, so an unparsed flag leaves the record unregistered without the
				// caller knowing.
				Audit.error(FILE, "setAttributes error: " + e.getMessage());
            }
        }
    }
}
