/*
 * Holds one record of field settings per instance, filled either through the long constructor or
 * from the attributes of a SAX element. Every registered record is kept in a class-wide
 * synchronized map under the key "tfldspec_" followed by its spec id. Registration happens at the
 * end of the full constructor, or on the first setAttributes call that gets past its empty check
 * on an instance with no key yet; the no-argument constructor alone registers nothing. Lookups go
 * through getByName with a full key or getByKeys with a bare id, and delete removes an instance's
 * key from the map and marks it not alive. A separate synchronized counter hands out increasing
 * internal ids without touching the map.
 */
package pnm.config.configwindow;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.PnmLogger;
import pnm.util.PnmTagAttributes;

public class TableFieldSpec implements Constants, PnmTagAttributes {
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(TableFieldSpec.class);
    /**
     * Prefix of every registry key; a spec id of 42 gives the key "tfldspec_42".
     */
    public static final String KEYLETTER = "tfldspec";
	public static final String FILE = "TableFieldSpec.java";

	/**
	 * Registry of registered instances, keyed by _key. The TreeMap orders keys as strings, so
	 * "tfldspec_10" sorts before "tfldspec_2". The synchronized wrapper guards single calls such
	 * as get, put and remove, not iteration over its views. A second instance with the same key
	 * replaces the first in the map.
	 */
	protected static Map<String, TableFieldSpec> c_mapInstances = Collections.synchronizedMap(new TreeMap<String, TableFieldSpec>());
	/**
	 * Registry key of this instance. It stays null until the full constructor or setAttributes
	 * sets it and is not recomputed afterwards, so later changes to spec_id do not move the map
	 * entry.
	 */
	protected String _key;
	/**
	 * True from construction; only the instance delete method sets it false, and in this class
	 * only getIsAlive reads it.
	 */
	protected boolean _isAlive;
	/**
	 * Last value handed out by getInternalID, shared by all instances; within this class it is
	 * read and written only inside the synchronized static methods.
	 */
	protected static int classInternalID = 0;

	/**
	 * The only field that feeds the registry key. There is no setter for it, and setAttributes
	 * overwrites it with the attribute string without rebuilding the key.
	 */
	protected Object spec_id;
	protected java.lang.Object field_id;
	protected java.lang.Object group_id;
	protected java.lang.Object window_id;	
	protected java.lang.Object table_id;	
	protected java.lang.String window_name;
	protected java.lang.String group_name;
	protected java.lang.String field_name;	
	protected java.lang.String field_type_name;	
	protected int data_type;	
	/**
	 * The dependency fields are typed Object, but when setAttributes fills them they hold the
	 * attribute's String, or null when the attribute is absent.
	 */
	protected java.lang.Object enum_dependencies;
	protected java.lang.Object value_dependencies;
	protected java.lang.Object group_dependencies;	
	protected java.lang.Object range_dependencies;	
	protected java.lang.Object dbvalue_dependencies;		
	protected java.lang.Object table_dependencies;	
	protected java.lang.Object equality_dependencies;
	protected java.lang.Object computation_dependencies;
	protected java.lang.Object multivalue_dependencies;	
	protected java.lang.Object tab_dependencies;
	protected java.lang.String default_value;
	protected int default_state;
	protected int display;
	protected int access_level;
	protected java.lang.String db_validation_spec_name;
	protected java.lang.String db_table_name;	
	protected java.lang.String db_field_name;	
	protected int db_access_level;		
	/**
	 * is_key, clear_on_new and is_mandatory are kept as ints exactly as passed in or parsed from
	 * the attributes; this class applies no range check to them or to the other int fields.
	 */
	protected int is_key;
	protected int clear_on_new;
	protected java.lang.String special_class_name;	
	protected int is_mandatory;
	protected java.lang.String values_group_name;	

	/**
	 * Leaves every field at its Java default and _key null. Until setAttributes registers it, the
	 * instance is not in the map, toString returns null and getObjectCount does not count it.
	 */
	public TableFieldSpec() {
		LOG.enter("TableFieldSpec");
		_isAlive = true;
		LOG.exit("TableFieldSpec");
	}

	/**
	 * Copies each argument into the field of the same position without checks, then registers the
	 * instance under "tfldspec_" plus the spec id. The map entry is added only after every field
	 * is assigned, so a thread that later fetches it through the map sees the values set here.
	 */
	public TableFieldSpec(
		Object aspec_id,
		java.lang.Object afield_id,		
		java.lang.Object agroup_id,		
		java.lang.Object awindow_id,	
		java.lang.Object atable_id,	
		java.lang.String awindow_name,	
		java.lang.String agroup_name,		
		java.lang.String afield_name,		
		java.lang.String afield_type_name,		
		int adata_type,			
		java.lang.Object aenum_dependencies,
		java.lang.Object avalue_dependencies,
		java.lang.Object agroup_dependencies,	
		java.lang.Object arange_dependencies,				
		java.lang.Object adbvalue_dependencies,				
		java.lang.Object atable_dependencies,				
		java.lang.Object aequality_dependencies,	
		java.lang.Object acomputation_dependencies,	
		java.lang.Object amultivalue_dependencies,		
		java.lang.Object atab_dependencies,	
		java.lang.String adefault_value,
		int adefault_state,
		int adisplay,	
		int aaccess_level,							
		java.lang.String adb_validation_spec_name,
		java.lang.String adb_table_name,			
		java.lang.String adb_field_name,
		int adb_access_level,			
		int ais_key,
		int aclear_on_new,
		java.lang.String aspecial_class_name,		
		int ais_mandatory,
		java.lang.String avalues_group_name						
	) {
			LOG.enter("TableFieldSpec",
				aspec_id, afield_id, agroup_id, awindow_id, atable_id,
				awindow_name,agroup_name, afield_name, afield_type_name, adata_type,   
				aenum_dependencies, avalue_dependencies, agroup_dependencies, arange_dependencies, adbvalue_dependencies, atable_dependencies,
				aequality_dependencies, acomputation_dependencies,
				amultivalue_dependencies, atab_dependencies,
				adefault_value, adefault_state,
				adisplay, aaccess_level,
				adb_validation_spec_name, adb_table_name, adb_field_name, adb_access_level,
				ais_key, aclear_on_new,
				aspecial_class_name, ais_mandatory, avalues_group_name);
		_isAlive = true;
		spec_id = aspec_id;
		field_id = afield_id;		
		group_id = agroup_id;		
		window_id = awindow_id;	
		table_id = atable_id;	
		window_name = awindow_name;
		group_name = agroup_name;
		field_name = afield_name;
		field_type_name = afield_type_name;
		data_type = adata_type;
		enum_dependencies = aenum_dependencies;
		value_dependencies = avalue_dependencies;
		group_dependencies = agroup_dependencies;
		range_dependencies = arange_dependencies;
		dbvalue_dependencies = adbvalue_dependencies;
		table_dependencies = atable_dependencies;
		equality_dependencies = aequality_dependencies;
		computation_dependencies = acomputation_dependencies;
		multivalue_dependencies = amultivalue_dependencies;		
		tab_dependencies = atab_dependencies;
		default_value = adefault_value;
		default_state = adefault_state;	
		display = adisplay;
		access_level = aaccess_level;
		db_validation_spec_name = adb_validation_spec_name;
		db_table_name = adb_table_name;
		db_field_name = adb_field_name;
		db_access_level = adb_access_level;
		is_key = ais_key;
		clear_on_new = aclear_on_new;
		special_class_name = aspecial_class_name;
		is_mandatory = ais_mandatory;
		values_group_name = avalues_group_name;

		// 	register instance when creating		
		_key = KEYLETTER + "_" + spec_id ;
		// String concatenation turns the id into text: an Integer 7 and the String "7" both give
		// "tfldspec_7", and a null id gives "tfldspec_null". An entry already under that key is
		// replaced, and the replaced instance stays alive but can no longer be found.
		c_mapInstances.put(_key, this);
		LOG.exit("TableFieldSpec", spec_id);			
	}

	//************* Get By key, etc. ************//
	
	public static TableFieldSpec getByName(String s) {
		// Expects the full key as built by the constructor, for example "tfldspec_7"; a bare id
		// such as "7" finds nothing and returns null. getByKeys takes the bare id instead.
		LOG.enter("getByName", s);
		LOG.exit("getByName");
		return c_mapInstances.get(s);
	}

	/**
	 * Reports whether delete() has been called on this instance; a deleted instance can still be
	 * read and changed through existing references.
	 */
	public boolean getIsAlive() {
		LOG.enter("getIsAlive");
			LOG.exit("getIsAlive", _isAlive);
		return _isAlive;
	}

	/**
	 * Uses the argument's toString() result as the key unchanged. It finds an entry when given the
	 * instance itself or its full key string, while a bare id 7 is looked up as "7" and nothing is
	 * removed. A null argument throws NullPointerException before any lookup.
	 */
	public static void delete(Object oID) {
		LOG.enter("delete", oID);
		String s = oID.toString();
		TableFieldSpec i = c_mapInstances.get(s);
		if (i != null) 	i.delete();
		LOG.exit("delete");
	}


	/**
	 * Marks this instance not alive and removes the map entry under its key. For an instance that
	 * was never registered, toString() returns null, so only the flag changes. If another instance
	 * has since been registered under the same key, that other entry is the one removed.
	 */
	public void delete() {
		LOG.enter("delete");
		String s = this.toString();
		_isAlive = false;
		if (s != null) c_mapInstances.remove(s);
		LOG.exit("delete");		
	}

//  For data
	public static synchronized Integer getInternalID() {
		// Increments and returns the shared counter under the class lock, so concurrent callers
		// each get a distinct value: from the initial 0 the first call returns 1, the second 2.
		// The counter is independent of the registry and of spec ids.
		LOG.enter("getInternalID");
		classInternalID++;
		LOG.exit("getInternalID",classInternalID);			
		return new Integer(classInternalID);
	}

	/**
	 * Resets the counter so that the next getInternalID returns id + 1; after setInternalID(100)
	 * the next call returns 101. Setting a lower value lets numbers already handed out be issued
	 * again.
	 */
	public static synchronized void setInternalID(int id) {
		LOG.enter("setInternalID", id);		
		classInternalID = id;
		LOG.exit("setInternalID");
	}

	/**
	 * Counts map entries, not constructed objects. Unregistered instances, instances replaced
	 * under a duplicate key, and deleted ones are not included.
	 */
	public static synchronized int getObjectCount() {
		LOG.enter("getObjectCount");		
		LOG.exit("getObjectCount", c_mapInstances.size());			
		return c_mapInstances.size();
	}

	/**
	 * Returns the map's live values view, not a copy, ordered by key string; it reflects later
	 * puts and removes. Iterating it is not covered by the per-call locking of the synchronized
	 * wrapper.
	 */
	public static Collection<TableFieldSpec> getInstances() {
		LOG.enter("getInstances");			
		LOG.exit("getInstances");			
		return c_mapInstances.values();
	}

	public static TableFieldSpec getByKeys(Object oID) {
		LOG.enter("getByKeys", oID);
		// Builds the key the same way the constructor does, so getByKeys(7) and getByKeys("7")
		// both look up "tfldspec_7"; returns null when nothing is registered under it.
		String sKey = KEYLETTER + "_" + oID;
		LOG.exit("getByKeys");
		return c_mapInstances.get(sKey);
	}



	//************* get and set ************//	

	public String toString() {
		// Returns the registry key, which delete() uses to find this instance's entry; it is null
		// for an instance that has not been registered.
		LOG.enter("toString");
		LOG.exit("toString",_key);			
		return _key;
	}

	/**
	 * No setter exists for this value; only setAttributes replaces it after construction, and that
	 * leaves _key as it was.
	 */
	public Object get_spec_id() {
		LOG.enter("get_spec_id");
		LOG.exit("get_spec_id",spec_id);			
		return spec_id;
	}

//-------------------------------------
	public java.lang.Object get_field_id() {
		LOG.enter("get_field_id");
		LOG.exit("get_field_id",field_id);			
		return field_id;
	}

	/**
	 * This and the other setters change only their own field; none of them touches _key or the
	 * registry.
	 */
	public void set_field_id(Object aField_id) {
		LOG.enter("set_field_id",aField_id);			
		field_id = aField_id;
		LOG.exit("set_field_id");		
	}
//-------------------------------------
	public java.lang.Object get_group_id () {
		LOG.enter("get_group_id");
		LOG.exit("get_group_id",group_id);			
		return group_id ;
	}

	public void set_group_id (Object aGroup_id) {
		LOG.enter("set_group_id",aGroup_id);		
		group_id  = aGroup_id;
		LOG.exit("set_group_id");				
	}


//-------------------------------------
	public java.lang.Object get_window_id () {
		LOG.enter("get_window_id");
		LOG.exit("get_window_id",window_id);				
		return window_id ;
	}

	public void set_window_id (Object aWindow_id) {
		LOG.enter("set_window_id",aWindow_id);		
		window_id  = aWindow_id;
		LOG.exit("set_window_id");
	}

//-------------------------------------
	public java.lang.Object get_table_id () {
		LOG.enter("get_table_id");
		LOG.exit("get_table_id",table_id);			
		return table_id ;
	}

	public void set_table_id (Object aTable_id) {
		LOG.enter("set_table_id",aTable_id);		
		table_id  = aTable_id;
		LOG.exit("set_table_id");
	}



//-------------------------------------
	public java.lang.String get_window_name () {
		// Unlike most getters here, this one, get_field_name and get_data_type return without
		// logging.
		return window_name ;
	}

	public void set_window_name (String awindow_name) {
		LOG.enter("set_window_name", awindow_name);		
		window_name = awindow_name;
		LOG.exit("set_window_name");		
	}

//-------------------------------------
	public java.lang.String get_group_name () {
		LOG.enter("get_group_name");
		LOG.exit("get_group_name",group_name);			
		return group_name ;
	}

	public void set_group_name (String agroup_name) {
		LOG.enter("set_group_name", agroup_name);		
		group_name = agroup_name;
		LOG.exit("set_group_name");
	}


//-------------------------------------
	public java.lang.String get_field_name () {
		return field_name ;
	}

	public void set_field_name (String afield_name) {
		LOG.enter("set_field_name", afield_name);		
		field_name = afield_name;
		LOG.exit("set_field_name");		
	}


//-------------------------------------
	

	public java.lang.String get_field_type_name () {
		LOG.enter("get_field_type_name");
		LOG.exit("get_field_type_name",field_type_name);			
		return field_type_name ;
	}

	public void set_field_type_name (String afield_type_name) {
		LOG.enter("set_field_type_name", afield_type_name);		
		field_type_name = afield_type_name;
		LOG.exit("set_field_type_name");
	}
	
//-------------------------------------

	public int get_data_type () {
		return data_type ;
	}

	public void set_data_type (int adata_type) {
		LOG.enter("set_data_type", adata_type);		
		data_type = adata_type;
		LOG.exit("set_data_type");		
	}


//-------------------------------------
	public java.lang.Object get_enum_dependencies () {
		LOG.enter("get_enum_dependencies");
		LOG.exit("get_enum_dependencies",enum_dependencies );			
		return enum_dependencies ;
	}

	public void set_enum_dependencies (Object  aenum_dependencies) {
		LOG.enter("set_enum_dependencies", aenum_dependencies );		
		enum_dependencies  = aenum_dependencies;
		LOG.exit("set_enum_dependencies");
	}

//-------------------------------------
	public java.lang.Object get_value_dependencies () {
		LOG.enter("get_value_dependencies");
		LOG.exit("get_value_dependencies",value_dependencies ); 			
		return value_dependencies ;
	}

	public void set_value_dependencies (Object  avalue_dependencies) {
		LOG.enter("set_value_dependencies", avalue_dependencies );		
		value_dependencies  = avalue_dependencies;
		LOG.exit("set_value_dependencies");
	}

//-------------------------------------
	public java.lang.Object get_group_dependencies () {
		LOG.enter("get_group_dependencies");
		LOG.exit("get_group_dependencies",group_dependencies );			
		return group_dependencies ;
	}

	public void set_group_dependencies (Object agroup_dependencies) {
		LOG.enter("set_group_dependencies", agroup_dependencies );		
		group_dependencies  = agroup_dependencies;
		LOG.exit("set_group_dependencies");
	}

//-------------------------------------
	public java.lang.Object get_range_dependencies () {
		LOG.enter("get_range_dependencies");
		LOG.exit("get_range_dependencies",range_dependencies );			
		return range_dependencies ;
	}

	public void set_range_dependencies (Object arange_dependencies) {
		LOG.enter("set_range_dependencies", arange_dependencies );		
		range_dependencies  = arange_dependencies;
		LOG.exit("set_range_dependencies");
	}


//-------------------------------------
	public java.lang.Object get_dbvalue_dependencies () {
		LOG.enter("get_dbvalue_dependencies");
		LOG.exit("get_dbvalue_dependencies",dbvalue_dependencies);			
		return dbvalue_dependencies ;
	}

	public void set_dbvalue_dependencies (Object  adbvalue_dependencies) {
		LOG.enter("set_dbvalue_dependencies", adbvalue_dependencies);		
		dbvalue_dependencies  = adbvalue_dependencies;
		LOG.exit("set_dbvalue_dependencies");
	}


//-------------------------------------
	public java.lang.Object get_table_dependencies () {
		LOG.enter("get_table_dependencies");
		LOG.exit("get_table_dependencies",table_dependencies);			
		return table_dependencies ;
	}

	public void set_table_dependencies (Object  atable_dependencies) {
		LOG.enter("set_table_dependencies", atable_dependencies);		
		table_dependencies  = atable_dependencies;
		LOG.exit("set_table_dependencies");
	}


//-------------------------------------
	public java.lang.Object get_equality_dependencies () {
		LOG.enter("get_equality_dependencies");
		LOG.exit("get_equality_dependencies",equality_dependencies);		
		return equality_dependencies ;
	}

	public void set_equality_dependencies (Object  aequality_dependencies) {
		LOG.enter("set_equality_dependencies", aequality_dependencies);		
		equality_dependencies  = aequality_dependencies;
		LOG.exit("set_equality_dependencies");
	}


//-------------------------------------
	public java.lang.Object get_computation_dependencies () {
		LOG.enter("get_computation_dependencies");
		LOG.exit("get_computation_dependencies",computation_dependencies);		
		return computation_dependencies ;
	}

	public void set_computation_dependencies (Object  acomputation_dependencies) {
		LOG.enter("set_computation_dependencies", acomputation_dependencies);		
		computation_dependencies  = acomputation_dependencies;
		LOG.exit("set_computation_dependencies");
	}


//-------------------------------------
	public java.lang.Object get_multivalue_dependencies () {
		LOG.enter("get_multivalue_dependencies");
		LOG.exit("get_multivalue_dependencies",multivalue_dependencies);			
		return multivalue_dependencies ;
	}

	public void set_multivalue_dependencies (Object  amultivalue_dependencies) {
		LOG.enter("set_multivalue_dependencies", amultivalue_dependencies);		
		multivalue_dependencies  = amultivalue_dependencies;
		LOG.exit("set_multivalue_dependencies");
	}



//-------------------------------------
	public java.lang.Object get_tab_dependencies() {
		LOG.enter("get_tab_dependencies");
		LOG.exit("get_tab_dependencies",tab_dependencies);			
		return tab_dependencies ;
	}

	public void set_tab_dependencies (Object  atab_dependencies) {
		LOG.enter("set_tab_dependencies", atab_dependencies);		
		tab_dependencies  = atab_dependencies;
		LOG.exit("set_tab_dependencies");
	}



//-------------------------------------
	public java.lang.String get_default_value() {
		LOG.enter("get_default_value");
		LOG.exit("get_default_value",default_value);			
		return default_value ;
	}

	public void set_default_value(String adefault_value) {
		LOG.enter("set_default_value", adefault_value);		
		default_value = adefault_value;
		LOG.exit("set_default_value");
	}

//-------------------------------------
	public int get_default_state () {
		LOG.enter("get_default_state");
		LOG.exit("get_default_state",default_state);			
		return default_state ;
	}

	public void set_default_state (int adefault_state) {
		LOG.enter("set_default_state", adefault_state);		
		default_state = adefault_state;
		LOG.exit("set_default_state");
	}

//-------------------------------------
	public int get_display () {
		LOG.enter("get_display");
		LOG.exit("get_display",display);			
		return display ;
	}

	public void set_display (int adisplay) {
		LOG.enter("set_display", adisplay);		
		display = adisplay;
		LOG.exit("set_display");
	}


//-------------------------------------
	public int get_access_level () {
		LOG.enter("get_access_level");
		LOG.exit("get_access_level",access_level);			
		return access_level ;
	}

	public void set_access_level (int aaccess_level) {
		LOG.enter("set_access_level", aaccess_level);		
		access_level = aaccess_level;
		LOG.exit("set_access_level");
	}

//-------------------------------------
	public java.lang.String get_db_validation_spec_name() {
		LOG.enter("get_db_validation_spec_name");
		LOG.exit("get_db_validation_spec_name",db_validation_spec_name);			
		return db_validation_spec_name ;
	}

	public void set_db_validation_spec_name(String  adb_validation_spec_name) {
		LOG.enter("set_db_validation_spec_name", adb_validation_spec_name);		
		db_validation_spec_name  = adb_validation_spec_name;
		LOG.exit("set_db_validation_spec_name");
	}


//-------------------------------------

	public java.lang.String get_db_table_name() {
		LOG.enter("get_db_table_name");
		LOG.exit("get_db_table_name",db_table_name);			
		return db_table_name ;
	}

	public void set_db_table_name(String adb_table_name) {
		LOG.enter("set_db_table_name", adb_table_name);		
		db_table_name  = adb_table_name;
		LOG.exit("set_db_table_name");
	}

//-------------------------------------
	public java.lang.String get_db_field_name () {
		LOG.enter("get_db_field_name");
		LOG.exit("get_db_field_name",db_field_name);			
		return db_field_name ;
	}

	public void set_db_field_name (String adb_field_name) {
		LOG.enter("set_db_field_name", adb_field_name);		
		db_field_name  = adb_field_name;
		LOG.exit("set_db_field_name");
	}

//-------------------------------------
	public int get_db_access_level () {
		LOG.enter("get_db_access_level");
		LOG.exit("get_db_access_level",db_access_level);			
		return db_access_level ;
	}

	public void set_db_access_level (int adb_access_level) {
		LOG.enter("set_db_access_level", adb_access_level);		
		db_access_level = adb_access_level;
		LOG.exit("set_db_access_level");
	}

//-------------------------------------

	public int get_is_key () {
		LOG.enter("get_is_key");
		LOG.exit("get_is_key",is_key);			
		return is_key ;
	}

	public void set_is_key (int ais_key) {
		LOG.enter("set_is_key", ais_key);		
		is_key = ais_key;
		LOG.exit("set_is_key");
	}

//-------------------------------------
	public int get_clear_on_new () {
		LOG.enter("get_clear_on_new");
		LOG.exit("get_clear_on_new",clear_on_new);			
		return clear_on_new ;
	}

	public void set_clear_on_new (int aclear_on_new) {
		LOG.enter("set_clear_on_new", aclear_on_new);		
		clear_on_new = aclear_on_new;
		LOG.exit("set_clear_on_new");
	}


//-------------------------------------
	public java.lang.String get_special_class_name() {
		LOG.enter("get_special_class_name");
		LOG.exit("get_special_class_name",special_class_name);			
		return special_class_name ;
	}

	public void set_special_class_name(String aspecial_class_name) {
		LOG.enter("set_special_class_name", aspecial_class_name);		
		special_class_name = aspecial_class_name;
		LOG.exit("set_special_class_name");
	}
	

//-------------------------------------
	public int get_is_mandatory () {
		LOG.enter("get_is_mandatory");
		LOG.exit("get_is_mandatory",is_mandatory);			
		return is_mandatory ;
	}

	public void set_is_mandatory (int ais_mandatory) {
		LOG.enter("set_is_mandatory", ais_mandatory);		
		is_mandatory = ais_mandatory;
		LOG.exit("set_is_mandatory");
	}

//-------------------------------------
	public java.lang.String get_values_group_name () {
		LOG.enter("get_values_group_name");
		LOG.exit("get_values_group_name",values_group_name);			
		return values_group_name ;
	}

	public void set_values_group_name (String avalues_group_name) {
		LOG.enter("set_values_group_name", avalues_group_name);		
		values_group_name  = avalues_group_name;
		LOG.exit("set_values_group_name");
	}


//-------------------------------------

	public void setAttributes(Attributes attributes)	{
	// Fills the fields from the attributes of a SAX element, looking each one up by the field's
	// own name. Text values are stored as given, and absent attributes become null in the String
	// and Object fields. On a pass that reaches its end for an instance with no key yet, it also
	// registers the instance.
	LOG.enter("setAttributes",attributes);
		// A null or empty attribute list returns at once, leaving the instance unchanged and
		// unregistered.
		if ((attributes == null) || (attributes.getLength() == 0)) {
			LOG.exit("setAttributes");				
			return; 
		}
		try {				
			// Fields are assigned one after another with no rollback. A failure partway leaves the
			// earlier fields with their new values and the later ones with their old values.
			spec_id = attributes.getValue("spec_id");
			field_id = attributes.getValue("field_id");		
			group_id = attributes.getValue("group_id");		
			window_id = attributes.getValue("window_id");
			table_id = attributes.getValue("table_id");
			window_name= attributes.getValue("window_name");
			group_name = attributes.getValue("group_name");
			field_name = attributes.getValue("field_name");
			field_type_name = attributes.getValue("field_type_name");							
			// Integer.parseInt throws NumberFormatException for a missing attribute, because
			// getValue then returns null, and for text such as "2a"; control jumps to the catch
			// below. For example, with no display attribute, data_type through default_state are
			// updated, display and every later field keep their old values, and the instance is
			// not registered.
			data_type = Integer.parseInt(attributes.getValue("data_type"));					
			enum_dependencies = attributes.getValue("enum_dependencies");
			value_dependencies = attributes.getValue("value_dependencies");
			group_dependencies = attributes.getValue("group_dependencies");		
			range_dependencies = attributes.getValue("range_dependencies");							
			dbvalue_dependencies = attributes.getValue("dbvalue_dependencies");									
			table_dependencies = attributes.getValue("table_dependencies");									
			equality_dependencies = attributes.getValue("equality_dependencies");
			computation_dependencies = attributes.getValue("computation_dependencies");			
			multivalue_dependencies = attributes.getValue("multivalue_dependencies");
			tab_dependencies	= attributes.getValue("tab_dependencies");										
			default_value = attributes.getValue("default_value");				
			default_state = Integer.parseInt(attributes.getValue("default_state"));
			display = Integer.parseInt(attributes.getValue("display"));
			access_level = Integer.parseInt(attributes.getValue("access_level"));	
			db_validation_spec_name	= attributes.getValue("db_validation_spec_name");
			db_table_name = attributes.getValue("db_table_name");
			db_field_name = attributes.getValue("db_field_name");
			db_access_level =  Integer.parseInt(attributes.getValue("db_access_level"));
			is_key =  Integer.parseInt(attributes.getValue("is_key"));				
			clear_on_new =  Integer.parseInt(attributes.getValue("clear_on_new"));
			special_class_name = attributes.getValue("special_class_name");
			is_mandatory  = Integer.parseInt(attributes.getValue("is_mandatory"));
			values_group_name = attributes.getValue("values_group_name");			

			// add to container			
			if (_key == null) {
				// Registers only when no key exists yet. An instance built by the full constructor
				// with spec id 3 and then given spec_id "9" here keeps the key "tfldspec_3":
				// getByKeys(3) still finds it, getByKeys(9) does not, and get_spec_id returns "9".
				_key = KEYLETTER + "_" + spec_id ;
				c_mapInstances.put(_key, this);
			}				
		} catch (Exception e) { LOG.error("setAttributes - exception was thrown!!!", e); }
		// Reached both after success and after a caught exception, since any exception inside the
		// try, including a parse failure, is logged and not rethrown. Callers cannot tell from the
		// return alone whether the record was fully filled.
		LOG.exit("setAttributes");	
	}
	
};
