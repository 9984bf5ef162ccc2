package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.misc.Constants;
import pnm.util.PnmActiveObject;
import pnm.util.PnmLogger;

/**
 * Field is the class of all fields in the application.
 */ 
public class Field
extends PnmActiveObject
implements Constants
{

    /**
     * There is one logger shared by every Field. Each method logs on entry and on exit.
     */
    private static final PnmLogger LOG = PnmLogger.getPnmLogger (Field.class) ;

// Constants
    public static final String KEYLETTER = "fld" ;

    /**
     * The name of the file implementing this class.
     */
    public static final String FILE = "Field.java";


// Members

    protected static Hashtable<String, Field> classInstancesTable =
        new Hashtable<String, Field>();

    /**
     * This is the registry key, and toString() returns it. It must stay equal to the key under
     * which this object sits in classInstancesTable, or delete() and the lookups fail.
     */
    protected String _key;
    /**
     * This is cleared only by delete(), and once false it never goes back to true. setState checks
     * it before running any action.
     */
    protected boolean _isAlive = true;



    /**
     * Class constructor.
     */ 
    public Field()
    {
        // The base class constructor sets up the state machine fields, such as _thread and
        // _createState, which start() and syncStart() assign later. The new object is not added to
        // the registry here, so whoever creates it must set _key and register it.
        super();
        LOG.enter ("Field") ;
        
        
        LOG.exit ("Field") ;
    }


    /** 
     * Get the Field instance from its key.
     * @param name the key of the Field instance.
     */ 
    public static Field getByName(String name)
    {
        LOG.enter ("getByName", name) ;
        
        LOG.exit ("getByName") ;   
        // This returns null when no field has that name. A null name throws NullPointerException,
        // because the registry is a Hashtable.
        return classInstancesTable.get(name);
    }



    /**
     * Return true if the object is alive.
     */
    public boolean getIsAlive()
    {
        LOG.enter ("getIsAlive") ;
        
        LOG.exit ("getIsAlive", Boolean.valueOf (_isAlive)) ;
        return _isAlive;
    }



    /**
     * Static delete for generic objects delete. This method calls if found the
     * method delete on the object.
     * @param key the object's key.
     */
    public static void delete(Object key)
    {
        LOG.enter ("delete", key) ;
        
        // The key is converted with toString() to match the String keys of the registry, so a null
        // key throws NullPointerException. An unknown key does nothing.
        String name = key.toString() ;

        Field field = classInstancesTable.get(name);
        if(field != null)
            field.delete();

        LOG.exit ("delete") ;
    };



    /**
     * Delete this object.
     */ 
    public void delete()
    {
        LOG.enter ("delete") ;

        // The registry entry is found by toString(), which returns _key. If _key changed after the
        // field was registered, or was never set, the entry is not removed.
        String name = this.toString();

        // The object is marked dead before it is unregistered, so setState rejects any events that
        // arrive during or after removal. The object itself is not destroyed here, and anyone
        // still holding a reference can read it.
        _isAlive = false;
        // Hashtable does not accept null keys, so removing a field whose _key is null throws
        // NullPointerException.
        classInstancesTable.remove(name);

        LOG.exit ("delete") ;
    }



// MOAL specific attributes

    protected static int classInternalID = 0;



// MOAL specific methods

    /**
     * Request the next available instance Id.
     * @return the next available instance id.
     */ 
    public static synchronized Integer getInternalID()
    {
        LOG.enter ("getInternalID") ;
        
        LOG.exit ("getInternalID") ;
        // Pre-increment means the first id handed out is 1, and after setInternalID(n) the next id
        // is n + 1. For example, setInternalID(41) makes the next call return 42. The method is
        // synchronized, so two callers never get the same id, although the counter wraps to
        // negative after Integer.MAX_VALUE.
        return new Integer(++classInternalID);
    }



    /**
     * Resync the class instance id.
     * @param id the max internal id used.
     */
    static public synchronized void setInternalID(int id)
    {
        LOG.enter ("setInternalID", id) ;
        
        // This is meant to be called with the highest id already in use, for example after
        // reloading objects, so that later ids do not collide with it. A smaller value lets
        // getInternalID return ids that are already taken.
        classInternalID = id;

        LOG.exit ("setInternalID") ;
    }



    /**
     * Return  the current instances count.
     * return the number of instances of this class that are present
     *     within the application.
     */
    static public synchronized int getObjectCount(){
        LOG.enter ("getObjectCount") ;
        
        LOG.exit ("getObjectCount") ;
        // This counts only registered fields, so deleted ones are not included. Hashtable has its
        // own lock, so the synchronized on the class does not coordinate with unsynchronized
        // writers of the registry.
        return classInstancesTable.size();
    }



    /** 
     * Return an enumeration of instances that implements the class.
     * @return an Enumeration of instances of the class.
     */
    static public Enumeration<Field> getInstances()
    {
        LOG.enter ("getInstances") ;
        
        LOG.exit ("getInstances") ;
        // The Hashtable enumeration is not fail-fast, so fields may be added or deleted while it
        // is being walked. The enumeration may or may not reflect those changes.
        return classInstancesTable.elements();
    }



    /** 
     * Get the Field instance from its reference attributes.
     * @return the matching Field, or null if there is none.
     */ 
    public static Field getByKeys (
        Object _WIN_ID)
    {
        LOG.enter ("getByKeys", _WIN_ID) ;
        
        // Keys take the form KEYLETTER + "_" + id. For example, an id of 7 gives "fld_7", and a
        // null id gives "fld_null". This lookup only finds a Field if its _key was built the same
        // way.
        String name = KEYLETTER + "_" +_WIN_ID ;
        
        LOG.exit ("getByKeys") ;
        return classInstancesTable.get(name);
    }



    /**
     * Return the object string representation, which is its key.
     */
    @Override
    public String toString()
    {
        return _key ;
    }




//Attributes

    /**
     * identifier of field
     */
    protected Object field_id;

    /**
     * The current value of the attribute.
     */
    public Object get_field_id(){
        return field_id;
    }



    /**
     * identifier of group
     */
    protected Object group_id;

    /**
     * The current value of the attribute.
     */
    public Object get_group_id(){
        return group_id;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_group_id(Object group_id){
        LOG.enter ("set_group_id", group_id) ;
        
        this.group_id = group_id;

        LOG.exit ("set_group_id") ;
    }



    /**
     * identifier of window
     */
    protected Object window_id;

    /**
     * The current value of the attribute.
     */
    public Object get_window_id(){
        return window_id;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_window_id(Object window_id){
        LOG.enter ("set_window_id", window_id) ;
        
        this.window_id = window_id;

        LOG.exit ("set_window_id") ;
    }



    /**
     * Name of the window to which this field belongs.
     */
    protected String window_name;

    /**
     * The current value of the attribute.
     */
    public String get_window_name(){
        LOG.enter ("get_window_name") ;
        
        LOG.exit ("get_window_name", window_name) ;
        return window_name;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_window_name(String window_name){
        LOG.enter ("set_window_name", window_name) ;
        
        this.window_name = window_name;

        LOG.exit ("set_window_name") ;
    }



    /**
     * Name of the group to which this field belongs.
     */
    protected String group_name;

    /**
     * The current value of the attribute.
     */
    public String get_group_name(){
        return group_name;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_group_name(String group_name){
        LOG.enter ("set_group_name", group_name) ;
        
        this.group_name = group_name;

        LOG.exit ("set_group_name") ;
    }



    /**
     * Name of this field.
     */
    protected String field_name;

    /**
     * The current value of the attribute.
     */
    public String get_field_name(){
        return field_name;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_field_name(String field_name){
        LOG.enter ("set_field_name", field_name) ;
        
        this.field_name = field_name;

        LOG.exit ("set_field_name") ;
    }



    /**
     * Indicates whether this field has dependencies on other values
     */
    protected int has_value_dependency;

    /**
     * The current value of the attribute.
     */
    public int get_has_value_dependency(){
        LOG.enter ("get_has_value_dependency") ;
        
        LOG.exit ("get_has_value_dependency", Integer.valueOf (has_value_dependency)) ;
        return has_value_dependency;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_has_value_dependency(int has_value_dependency){
        LOG.enter ("set_has_value_dependency", Integer.valueOf (has_value_dependency)) ;
        
        this.has_value_dependency = has_value_dependency;

        LOG.exit ("set_has_value_dependency") ;
    }



    /**
     * Indicates whether this field has dependencies on other groups
     */
    protected int has_group_dependency;

    /**
     * The current value of the attribute.
     */
    public int get_has_group_dependency(){
        LOG.enter ("get_has_group_dependency") ;
        
        LOG.exit ("get_has_group_dependency", Integer.valueOf (has_group_dependency)) ;
        return has_group_dependency;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_has_group_dependency(int has_group_dependency){
        LOG.enter ("set_has_group_dependency", Integer.valueOf (has_group_dependency)) ;
        
        this.has_group_dependency = has_group_dependency;

        LOG.exit ("set_has_group_dependency") ;
    }



    /**
     * Indicates whether this field has enum dependencies
     */
    protected int has_enum_dependency;

    /**
     * The current value of the attribute.
     */
    public int get_has_enum_dependency(){
        LOG.enter ("get_has_enum_dependency") ;
        
        LOG.exit ("get_has_enum_dependency", Integer.valueOf (has_enum_dependency)) ;
        return has_enum_dependency;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_has_enum_dependency(int has_enum_dependency){
        LOG.enter ("set_has_enum_dependency", Integer.valueOf (has_enum_dependency)) ;
        
        this.has_enum_dependency = has_enum_dependency;

        LOG.exit ("set_has_enum_dependency") ;
    }



    /**
     * Indicates whether this field has range dependencies
     */
    protected int has_range_dependency;

    /**
     * The current value of the attribute.
     */
    public int get_has_range_dependency(){
        LOG.enter ("get_has_range_dependency") ;
        
        LOG.exit ("get_has_range_dependency", Integer.valueOf (has_range_dependency)) ;
        return has_range_dependency;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_has_range_dependency(int has_range_dependency){
        LOG.enter ("set_has_range_dependency", Integer.valueOf (has_range_dependency)) ;
        
        this.has_range_dependency = has_range_dependency;

        LOG.exit ("set_has_range_dependency") ;
    }



    /**
     * Indicates whether this field has db value dependencies
     */
    protected int has_DB_value_dependency;

    /**
     * The current value of the attribute.
     */
    public int get_has_DB_value_dependency(){
        LOG.enter ("get_has_DB_value_dependency") ;
        
        LOG.exit ("get_has_DB_value_dependency", Integer.valueOf (has_DB_value_dependency)) ;
        return has_DB_value_dependency;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_has_DB_value_dependency(int has_DB_value_dependency){
        LOG.enter ("set_has_DB_value_dependency", Integer.valueOf (has_DB_value_dependency)) ;
        
        this.has_DB_value_dependency = has_DB_value_dependency;

        LOG.exit ("set_has_DB_value_dependency") ;
    }



    /**
     * Indicates whether this field is associated with a table
     */
    protected int has_table_dependency;

    /**
     * The current value of the attribute.
     */
    public int get_has_table_dependency(){
        LOG.enter ("get_has_table_dependency") ;
        
        LOG.exit ("get_has_table_dependency", Integer.valueOf (has_table_dependency)) ;
        return has_table_dependency;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_has_table_dependency(int has_table_dependency){
        LOG.enter ("set_has_table_dependency", Integer.valueOf (has_table_dependency)) ;
        
        this.has_table_dependency = has_table_dependency;

        LOG.exit ("set_has_table_dependency") ;
    }



    /**
     * Indicates that this field is related to other fields in an equality
     *  relationship
     */
    protected int has_equality_dependency;

    /**
     * The current value of the attribute.
     */
    public int get_has_equality_dependency(){
        LOG.enter ("get_has_equality_dependency") ;
        
        LOG.exit ("get_has_equality_dependency", Integer.valueOf (has_equality_dependency)) ;
        return has_equality_dependency;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_has_equality_dependency(int has_equality_dependency){
        LOG.enter ("set_has_equality_dependency", Integer.valueOf (has_equality_dependency)) ;
        
        this.has_equality_dependency = has_equality_dependency;

        LOG.exit ("set_has_equality_dependency") ;
    }



    /**
     * Indicates whether this field has a computation dependency
     */
    protected int has_computation_dependency;

    /**
     * The current value of the attribute.
     */
    public int get_has_computation_dependency(){
        LOG.enter ("get_has_computation_dependency") ;
        
        LOG.exit ("get_has_computation_dependency", Integer.valueOf (has_computation_dependency)) ;
        return has_computation_dependency;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_has_computation_dependency(int has_computation_dependency){
        LOG.enter ("set_has_computation_dependency", Integer.valueOf (has_computation_dependency)) ;
        
        this.has_computation_dependency = has_computation_dependency;

        LOG.exit ("set_has_computation_dependency") ;
    }



    /**
     * Indicates that this field is associated with a TAB
     */
    protected int has_tab_dependency;

    /**
     * The current value of the attribute.
     */
    public int get_has_tab_dependency(){
        LOG.enter ("get_has_tab_dependency") ;
        
        LOG.exit ("get_has_tab_dependency", Integer.valueOf (has_tab_dependency)) ;
        return has_tab_dependency;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_has_tab_dependency(int has_tab_dependency){
        LOG.enter ("set_has_tab_dependency", Integer.valueOf (has_tab_dependency)) ;
        
        this.has_tab_dependency = has_tab_dependency;

        LOG.exit ("set_has_tab_dependency") ;
    }



    /**
     * true if a value is required for this field
     */
    protected int is_a_mandatory_field;

    /**
     * The current value of the attribute.
     */
    public int get_is_a_mandatory_field(){
        LOG.enter ("get_is_a_mandatory_field") ;
        
        LOG.exit ("get_is_a_mandatory_field", Integer.valueOf (is_a_mandatory_field)) ;
        return is_a_mandatory_field;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_is_a_mandatory_field(int is_a_mandatory_field){
        LOG.enter ("set_is_a_mandatory_field", Integer.valueOf (is_a_mandatory_field)) ;
        
        this.is_a_mandatory_field = is_a_mandatory_field;

        LOG.exit ("set_is_a_mandatory_field") ;
    }



    /**
     * the state of the field
     */
    protected int field_state;

    /**
     * The current value of the attribute.
     */
    public int get_field_state(){
        LOG.enter ("get_field_state") ;
        
        LOG.exit ("get_field_state", Integer.valueOf (field_state)) ;
        return field_state;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_field_state(int field_state){
        LOG.enter ("set_field_state", Integer.valueOf (field_state)) ;
        
        this.field_state = field_state;

        LOG.exit ("set_field_state") ;
    }



    /**
     * the default value for this field
     */
    protected String default_value;

    /**
     * The current value of the attribute.
     */
    public String get_default_value(){
        LOG.enter ("get_default_value") ;
        
        LOG.exit ("get_default_value", default_value) ;
        return default_value;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_default_value(String default_value){
        LOG.enter ("set_default_value", default_value) ;
        
        this.default_value = default_value;

        LOG.exit ("set_default_value") ;
    }



    /**
     * the saved value of the field
     */
    protected String saved_value;

    /**
     * The current value of the attribute.
     */
    public String get_saved_value(){
        LOG.enter ("get_saved_value") ;
        
        LOG.exit ("get_saved_value", saved_value) ;
        return saved_value;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_saved_value(String saved_value){
        LOG.enter ("set_saved_value", saved_value) ;
        
        this.saved_value = saved_value;

        LOG.exit ("set_saved_value") ;
    }



    /**
     * the current value of the field
     */
    protected String current_value;

    /**
     * The current value of the attribute.
     */
    public String get_current_value(){
        return current_value;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_current_value(String current_value){
        LOG.enter ("set_current_value", current_value) ;
        
        this.current_value = current_value;

        LOG.exit ("set_current_value") ;
    }



    /**
     * minimum length for value stored in this field
     */
    protected int min_length;

    /**
     * The current value of the attribute.
     */
    public int get_min_length(){
        LOG.enter ("get_min_length") ;
        
        LOG.exit ("get_min_length", Integer.valueOf (min_length)) ;
        return min_length;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_min_length(int min_length){
        LOG.enter ("set_min_length", Integer.valueOf (min_length)) ;
        
        this.min_length = min_length;

        LOG.exit ("set_min_length") ;
    }



    /**
     * max length for values stored in this field
     */
    protected int max_length;

    /**
     * The current value of the attribute.
     */
    public int get_max_length(){
        LOG.enter ("get_max_length") ;
        
        LOG.exit ("get_max_length", Integer.valueOf (max_length)) ;
        return max_length;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_max_length(int max_length){
        LOG.enter ("set_max_length", Integer.valueOf (max_length)) ;
        
        this.max_length = max_length;

        LOG.exit ("set_max_length") ;
    }



    /**
     * minimum value if limits are applied
     */
    protected int min_value;

    /**
     * The current value of the attribute.
     */
    public int get_min_value(){
        LOG.enter ("get_min_value") ;
        
        LOG.exit ("get_min_value", Integer.valueOf (min_value)) ;
        return min_value;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_min_value(int min_value){
        LOG.enter ("set_min_value", Integer.valueOf (min_value)) ;
        
        this.min_value = min_value;

        LOG.exit ("set_min_value") ;
    }



    /**
     * max value if limits are applied
     */
    protected int max_value;

    /**
     * The current value of the attribute.
     */
    public int get_max_value(){
        LOG.enter ("get_max_value") ;
        
        LOG.exit ("get_max_value", Integer.valueOf (max_value)) ;
        return max_value;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_max_value(int max_value){
        LOG.enter ("set_max_value", Integer.valueOf (max_value)) ;
        
        this.max_value = max_value;

        LOG.exit ("set_max_value") ;
    }



    /**
     * second operand value for maths operation
     */
    protected int integer_operand;

    /**
     * The current value of the attribute.
     */
    public int get_integer_operand(){
        LOG.enter ("get_integer_operand") ;
        
        LOG.exit ("get_integer_operand", Integer.valueOf (integer_operand)) ;
        return integer_operand;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_integer_operand(int integer_operand){
        LOG.enter ("set_integer_operand", Integer.valueOf (integer_operand)) ;
        
        this.integer_operand = integer_operand;

        LOG.exit ("set_integer_operand") ;
    }



    /**
     * integer operator for maths operation
     */
    protected int integer_operator;

    /**
     * The current value of the attribute.
     */
    public int get_integer_operator(){
        LOG.enter ("get_integer_operator") ;
        
        LOG.exit ("get_integer_operator", Integer.valueOf (integer_operator)) ;
        return integer_operator;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_integer_operator(int integer_operator){
        LOG.enter ("set_integer_operator", Integer.valueOf (integer_operator)) ;
        
        this.integer_operator = integer_operator;

        LOG.exit ("set_integer_operator") ;
    }



    /**
     * indicates if the field is just to be displayed
     */
    protected int display;

    /**
     * The current value of the attribute.
     */
    public int get_display(){
        LOG.enter ("get_display") ;
        
        LOG.exit ("get_display", Integer.valueOf (display)) ;
        return display;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_display(int display){
        LOG.enter ("set_display", Integer.valueOf (display)) ;
        
        this.display = display;

        LOG.exit ("set_display") ;
    }



    /**
     * the type of data
     */
    protected int data_type;

    /**
     * The current value of the attribute.
     */
    public int get_data_type(){
        return data_type;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_data_type(int data_type){
        LOG.enter ("set_data_type", Integer.valueOf (data_type)) ;
        
        this.data_type = data_type;

        LOG.exit ("set_data_type") ;
    }



    /**
     * field label code
     */
    protected String field_label_code;

    /**
     * The current value of the attribute.
     */
    public String get_field_label_code(){
        LOG.enter ("get_field_label_code") ;
        
        LOG.exit ("get_field_label_code", field_label_code) ;
        return field_label_code;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_field_label_code(String field_label_code){
        LOG.enter ("set_field_label_code", field_label_code) ;
        
        this.field_label_code = field_label_code;

        LOG.exit ("set_field_label_code") ;
    }



    /**
     * field type specification name
     */
    protected String field_type;

    /**
     * The current value of the attribute.
     */
    public String get_field_type(){
        return field_type;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_field_type(String field_type){
        LOG.enter ("set_field_type", field_type) ;
        
        this.field_type = field_type;

        LOG.exit ("set_field_type") ;
    }



    /**
     * indicates whether this field has changed since last save
     */
    protected int change_indicator;

    /**
     * The current value of the attribute.
     */
    public int get_change_indicator(){
        LOG.enter ("get_change_indicator") ;
        
        LOG.exit ("get_change_indicator", Integer.valueOf (change_indicator)) ;
        return change_indicator;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_change_indicator(int change_indicator){
        LOG.enter ("set_change_indicator", Integer.valueOf (change_indicator)) ;
        
        this.change_indicator = change_indicator;

        LOG.exit ("set_change_indicator") ;
    }



    /**
     * TRUE if the field has ever been modified by the user
     */
    protected int modified;

    /**
     * The current value of the attribute.
     */
    public int get_modified(){
        LOG.enter ("get_modified") ;
        
        LOG.exit ("get_modified", Integer.valueOf (modified)) ;
        return modified;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_modified(int modified){
        LOG.enter ("set_modified", Integer.valueOf (modified)) ;
        
        this.modified = modified;

        LOG.exit ("set_modified") ;
    }



    /**
     * name of the values group referenced by this field
     */
    protected String values_group_name;

    /**
     * The current value of the attribute.
     */
    public String get_values_group_name(){
        LOG.enter ("get_values_group_name") ;
        
        LOG.exit ("get_values_group_name", values_group_name) ;
        return values_group_name;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_values_group_name(String values_group_name){
        LOG.enter ("set_values_group_name", values_group_name) ;
        
        this.values_group_name = values_group_name;

        LOG.exit ("set_values_group_name") ;
    }



    /**
     * indicates that this field appears in a table
     */
    protected int is_in_a_table;

    /**
     * The current value of the attribute.
     */
    public int get_is_in_a_table(){
        LOG.enter ("get_is_in_a_table") ;
        
        LOG.exit ("get_is_in_a_table", Integer.valueOf (is_in_a_table)) ;
        return is_in_a_table;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_is_in_a_table(int is_in_a_table){
        LOG.enter ("set_is_in_a_table", Integer.valueOf (is_in_a_table)) ;
        
        this.is_in_a_table = is_in_a_table;

        LOG.exit ("set_is_in_a_table") ;
    }



    /**
     * indicates if this field is used to update all instances of a table
     */
    protected int key_for_update_all;

    /**
     * The current value of the attribute.
     */
    public int get_key_for_update_all(){
        LOG.enter ("get_key_for_update_all") ;
        
        LOG.exit ("get_key_for_update_all", Integer.valueOf (key_for_update_all)) ;
        return key_for_update_all;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_key_for_update_all(int key_for_update_all){
        LOG.enter ("set_key_for_update_all", Integer.valueOf (key_for_update_all)) ;
        
        this.key_for_update_all = key_for_update_all;

        LOG.exit ("set_key_for_update_all") ;
    }



    /**
     * id of the range list (if any)
     */
    protected int range_list_id;

    /**
     * The current value of the attribute.
     */
    public int get_range_list_id(){
        LOG.enter ("get_range_list_id") ;
        
        LOG.exit ("get_range_list_id", Integer.valueOf (range_list_id)) ;
        return range_list_id;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_range_list_id(int range_list_id){
        LOG.enter ("set_range_list_id", Integer.valueOf (range_list_id)) ;
        
        this.range_list_id = range_list_id;

        LOG.exit ("set_range_list_id") ;
    }



    /**
     * id of the enum list (if any)
     */
    protected int enum_list_id;

    /**
     * The current value of the attribute.
     */
    public int get_enum_list_id(){
        LOG.enter ("get_enum_list_id") ;
        
        LOG.exit ("get_enum_list_id", Integer.valueOf (enum_list_id)) ;
        return enum_list_id;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_enum_list_id(int enum_list_id){
        LOG.enter ("set_enum_list_id", Integer.valueOf (enum_list_id)) ;
        
        this.enum_list_id = enum_list_id;

        LOG.exit ("set_enum_list_id") ;
    }



    /**
     * identifier of the row in which this field appears
     */
    protected Object row_id;

    /**
     * The current value of the attribute.
     */
    public Object get_row_id(){
        return row_id;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_row_id(Object row_id){
        LOG.enter ("set_row_id", row_id) ;
        
        this.row_id = row_id;

        LOG.exit ("set_row_id") ;
    }



    /**
     * the value of the comparison field (if defined)
     */
    protected Object criteria_value;

    /**
     * The current value of the attribute.
     */
    public Object get_criteria_value(){
        LOG.enter ("get_criteria_value") ;
        
        LOG.exit ("get_criteria_value", criteria_value) ;
        return criteria_value;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_criteria_value(Object criteria_value){
        LOG.enter ("set_criteria_value", criteria_value) ;
        
        this.criteria_value = criteria_value;

        LOG.exit ("set_criteria_value") ;
    }



    /**
     * user security access level to this field
     */
    protected int access_level;

    /**
     * The current value of the attribute.
     */
    public int get_access_level(){
        LOG.enter ("get_access_level") ;
        
        LOG.exit ("get_access_level", Integer.valueOf (access_level)) ;
        return access_level;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_access_level(int access_level){
        LOG.enter ("set_access_level", Integer.valueOf (access_level)) ;
        
        this.access_level = access_level;

        LOG.exit ("set_access_level") ;
    }



    /**
     * indicator set to TRUE if the content this field has been validated
     */
    protected int is_valid;

    /**
     * The current value of the attribute.
     */
    public int get_is_valid(){
        LOG.enter ("get_is_valid") ;
        
        LOG.exit ("get_is_valid", Integer.valueOf (is_valid)) ;
        return is_valid;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_is_valid(int is_valid){
        LOG.enter ("set_is_valid", Integer.valueOf (is_valid)) ;
        
        this.is_valid = is_valid;

        LOG.exit ("set_is_valid") ;
    }



    /**
     * set to TRUE is this field is defined as comparison criteria
     */
    protected int is_a_criteria_field;

    /**
     * The current value of the attribute.
     */
    public int get_is_a_criteria_field(){
        LOG.enter ("get_is_a_criteria_field") ;
        
        LOG.exit ("get_is_a_criteria_field", Integer.valueOf (is_a_criteria_field)) ;
        return is_a_criteria_field;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_is_a_criteria_field(int is_a_criteria_field){
        LOG.enter ("set_is_a_criteria_field", Integer.valueOf (is_a_criteria_field)) ;
        
        this.is_a_criteria_field = is_a_criteria_field;

        LOG.exit ("set_is_a_criteria_field") ;
    }



    /**
     * optional name of a db validation specification
     */
    protected String db_validation_spec_name;

    /**
     * The current value of the attribute.
     */
    public String get_db_validation_spec_name(){
        LOG.enter ("get_db_validation_spec_name") ;
        
        LOG.exit ("get_db_validation_spec_name", db_validation_spec_name) ;
        return db_validation_spec_name;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_db_validation_spec_name(String db_validation_spec_name){
        LOG.enter ("set_db_validation_spec_name", db_validation_spec_name) ;
        
        this.db_validation_spec_name = db_validation_spec_name;

        LOG.exit ("set_db_validation_spec_name") ;
    }



    /**
     * name of the database table containing this value
     */
    protected String db_table_name;

    /**
     * The current value of the attribute.
     */
    public String get_db_table_name(){
        LOG.enter ("get_db_table_name") ;
        
        LOG.exit ("get_db_table_name", db_table_name) ;
        return db_table_name;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_db_table_name(String db_table_name){
        LOG.enter ("set_db_table_name", db_table_name) ;
        
        this.db_table_name = db_table_name;

        LOG.exit ("set_db_table_name") ;
    }



    /**
     * name of the column in which this fields value is stored in the database
     */
    protected String db_field_name;

    /**
     * The current value of the attribute.
     */
    public String get_db_field_name(){
        LOG.enter ("get_db_field_name") ;
        
        LOG.exit ("get_db_field_name", db_field_name) ;
        return db_field_name;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_db_field_name(String db_field_name){
        LOG.enter ("set_db_field_name", db_field_name) ;
        
        this.db_field_name = db_field_name;

        LOG.exit ("set_db_field_name") ;
    }



    /**
     * the level at which this field can be modified by the user
     */
    protected int db_access_level;

    /**
     * The current value of the attribute.
     */
    public int get_db_access_level(){
        LOG.enter ("get_db_access_level") ;
        
        LOG.exit ("get_db_access_level", Integer.valueOf (db_access_level)) ;
        return db_access_level;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_db_access_level(int db_access_level){
        LOG.enter ("set_db_access_level", Integer.valueOf (db_access_level)) ;
        
        this.db_access_level = db_access_level;

        LOG.exit ("set_db_access_level") ;
    }



    /**
     * set to TRUE if this field is to be used as part of the row's primary
     * key
     */
    protected int is_key;

    /**
     * The current value of the attribute.
     */
    public int get_is_key(){
        LOG.enter ("get_is_key") ;
        
        LOG.exit ("get_is_key", Integer.valueOf (is_key)) ;
        return is_key;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_is_key(int is_key){
        LOG.enter ("set_is_key", Integer.valueOf (is_key)) ;
        
        this.is_key = is_key;

        LOG.exit ("set_is_key") ;
    }



    /**
     * set to TRUE if this field is to clear if a new row is fetched
     */
    protected int clear_on_new;

    /**
     * The current value of the attribute.
     */
    public int get_clear_on_new(){
        LOG.enter ("get_clear_on_new") ;
        
        LOG.exit ("get_clear_on_new", Integer.valueOf (clear_on_new)) ;
        return clear_on_new;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_clear_on_new(int clear_on_new){
        LOG.enter ("set_clear_on_new", Integer.valueOf (clear_on_new)) ;
        
        this.clear_on_new = clear_on_new;

        LOG.exit ("set_clear_on_new") ;
    }



    /**
     * name of a special validation class for this field
     */
    protected String special_validation_class;

    /**
     * The current value of the attribute.
     */
    public String get_special_validation_class(){
        LOG.enter ("get_special_validation_class") ;
        
        LOG.exit ("get_special_validation_class", special_validation_class) ;
        return special_validation_class;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_special_validation_class(String special_validation_class){
        LOG.enter ("set_special_validation_class", special_validation_class) ;
        
        this.special_validation_class = special_validation_class;

        LOG.exit ("set_special_validation_class") ;
    }



    /**
     * the column id within the row
     */
    protected int column_id;

    /**
     * The current value of the attribute.
     */
    public int get_column_id(){
        LOG.enter ("get_column_id") ;
        
        LOG.exit ("get_column_id", Integer.valueOf (column_id)) ;
        return column_id;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_column_id(int column_id){
        LOG.enter ("set_column_id", Integer.valueOf (column_id)) ;
        
        this.column_id = column_id;

        LOG.exit ("set_column_id") ;
    }



    /**
     * identifier of the table to which this field belongs (may be null)
     */
    protected Object table_id;

    /**
     * The current value of the attribute.
     */
    public Object get_table_id(){
        return table_id;
    }

    /**
     * Set the value of the attribute.
     */
    public void set_table_id(Object table_id){
        LOG.enter ("set_table_id", table_id) ;
        
        this.table_id = table_id;

        LOG.exit ("set_table_id") ;
    }







//Class Operations

//FSM - State Transition Operations
    /** Enter the given state of Field and run its action.
     * @param args the state parameters.
     */ 
    @Override
    public void setState(String state, Object[] args)
    {
        LOG.enter ("setState", state, args) ;
        
        // Events sent after delete() are dropped and logged here, because _isAlive is set false
        // before the object leaves the registry and a late event could still reach a dead field.
        if (_isAlive)
        {
            // The current state is recorded before the matching action runs, so the action sees
            // itself as the current state. A state name that matches no branch is still recorded,
            // but then no action runs.
            setCurrentState(state) ;
            // The state names compared here must match the third column of the fsm table character
            // for character. A renamed state that is left out of this chain will be entered
            // silently with no action.
            if (state.equals("Creation"))
            {
                Creation(args) ;
            }
            else if (state.equals("Value_Change"))
            {
                Value_Change(args) ;
            }
            else if (state.equals("Set_Value"))
            {
                Set_Value(args) ;
            }
            else if (state.equals("Build_Enum_Field"))
            {
                Build_Enum_Field(args) ;
            }

        }
        else
        {
            // Object is dead ...
            LOG.error ("setState - Object ", this, " is not alive!") ;
        }

        LOG.exit ("setState") ;
    }


    /** Start the state machine in its own thread.
     */ 
    public void start()
    {
        LOG.enter ("start") ;
        
        // The static transition table is handed to the base class before the thread starts, so
        // every event the thread handles is resolved against fsm. It is set again on each start.
        setFSM (fsm) ;
        _createState = "Creation" ;
        // The new thread runs this object through its Runnable entry point in the base class,
        // which uses _createState as the first state. Both must therefore be set before start() is
        // called.
        _thread = new Thread(this) ;
        _thread.start();

        LOG.exit ("start") ;
    }



    /** Start the state machine in the calling thread.
     */ 
    public void syncStart()
    {
        LOG.enter ("syncStart") ;
        
        setFSM (fsm) ;
        _createState = "Creation" ;
        // Unlike start(), this enters Creation in the calling thread and returns only when the
        // Creation action has finished. The args are null, so Creation must not index into them.
        setState(_createState, null);

        LOG.exit ("syncStart") ;
    }




    /**
     * This is the action for the "Creation" state. It is entered first by both start() and
     * syncStart(), and it currently only logs.
     */
    public void Creation(Object[] args)
    {
        // The args array is wrapped in a new array so that the logger receives it as a single
        // argument and does not spread it into separate values.
        LOG.enter ("Creation", new Object[] {args}) ;
        
        LOG.exit ("Creation") ;
    }


    /**
     * This is the action for "Value_Change", reached from any state on the event
     * fld2__value_change. It currently only logs.
     */
    public void Value_Change(Object[] args)
    {
        LOG.enter ("Value_Change", new Object[] {args}) ;
        
        LOG.exit ("Value_Change") ;
    }


    /**
     * This is the action for "Set_Value", reached from any state on the event fld3__set_value. It
     * currently only logs.
     */
    public void Set_Value(Object[] args)
    {
        LOG.enter ("Set_Value", new Object[] {args}) ;
        
        LOG.exit ("Set_Value") ;
    }

    
    /**
     * This is the action for "Build_Enum_Field", reached from any state on the event
     * fld4__build_enum_field. It currently only logs.
     */
    public void Build_Enum_Field(Object[] args)
    {
        LOG.enter ("Build_Enum_Field", new Object[] {args}) ;
        
        LOG.exit ("Build_Enum_Field") ;
    }



    /**
     * FSM state transition table. Each entry fsm[x] holds:
     * fsm[x][0] current_state
     * fsm[x][1] event_called
     * fsm[x][2] next_state
     */
    protected static String fsm[][] =
    {
        {"Creation", "fld2__value_change", "Value_Change"},       // rule 1
        {"Value_Change", "fld2__value_change", "Value_Change"},   // rule 2
        {"Set_Value", "fld2__value_change", "Value_Change"},      // rule 3
        {"Build_Enum_Field", "fld2__value_change", "Value_Change"},
                                                                  // rule 4
        {"Creation", "fld3__set_value", "Set_Value"},             // rule 5
        {"Value_Change", "fld3__set_value", "Set_Value"},         // rule 6
        {"Set_Value", "fld3__set_value", "Set_Value"},            // rule 7
        {"Build_Enum_Field", "fld3__set_value", "Set_Value"},     // rule 8
        {"Creation", "fld4__build_enum_field", "Build_Enum_Field"},
                                                                  // rule 9
        {"Value_Change", "fld4__build_enum_field", "Build_Enum_Field"},
                                                                  // rule 10
        {"Set_Value", "fld4__build_enum_field", "Build_Enum_Field"},
                                                                  // rule 11
        {"Build_Enum_Field", "fld4__build_enum_field", "Build_Enum_Field"}
                                                                   // rule 12
    };
}
