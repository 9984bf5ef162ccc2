/*
 * Models a configuration window as an active object driven by a finite state machine whose states
 * and events are strings. Every registered instance sits in one class-wide Hashtable keyed by a
 * string key, and getByName, getByKeys, delete, getObjectCount and getInstances all read or change
 * that table. start installs the fsm transition table, sets "Creation" as the creation state and
 * starts a new thread on this object, while syncStart runs Creation on the caller's thread. State
 * names arrive through setState, which sends each one to the behavior method of the same name, but
 * only while the window is alive. The remaining members hold per-window settings behind logging
 * getters and setters.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.misc.Constants;
import pnm.util.PnmActiveObject;
import pnm.util.PnmLogger;

/**
 * start passes this object to new Thread(this), so the class is a Runnable through its base class.
 * The _createState and _thread fields and the setFSM and setCurrentState calls used below come
 * from PnmActiveObject.
 */
public class Window extends PnmActiveObject implements Constants{
   private static final PnmLogger LOG = PnmLogger.getPnmLogger(Window.class);
    /**
     * Prefix of the instance key. getByKeys looks up KEYLETTER + "_" + window_id, so window_id 7
     * gives "win_7".
     */
    public static final String KEYLETTER = "win";
    public static final String FILE = "Window.java";

    /**
     * Shared by all instances and threads, this table maps each registered window's key string to
     * the window. Hashtable synchronizes each call and rejects null keys, so a lookup or removal
     * with a null key throws NullPointerException.
     */
    protected static Hashtable<String, Window> classInstancesTable = new Hashtable<>();
    /**
     * The table key for this instance, and the value toString returns. That is how delete() and
     * delete(Object) find the entry to remove.
     */
    protected String _key;
    /**
     * Starts true. delete() clears it and nothing in this class sets it back, so from then on
     * setState refuses every behavior.
     */
    protected boolean _isAlive = true;
    /**
     * Last value handed out by getInternalID. At 0, the next call returns 1.
     */
    protected static int classInternalID = 0;


    /**
     * getByKeys appends this kind of identifier to the key prefix. This class reads window_id but
     * has no setter for it.
     */
    protected Object window_id;
    protected int window_category;
    protected Object requestor_id;
    protected String window_name;
    protected String agent_ip_address;
    protected String instance_id;
    protected String region;
    protected int window_state;
    protected int modified;
    protected String key_DB_table;
    protected Object interval_timer;
    protected int mode;
    protected int request_pending;
    protected int table_rows_to_save;
    protected int DB_transaction_open;
    protected int window_has_error;
    protected Object parent_panel_id;
    protected int building_window;
    protected int populating_window;
    protected String select_SQL_for_update_all;
    protected int do_SNMP;
    protected int do_XML;






    /**
     * Default constructor for the class.
     */
    public Window() {
        // Construction only logs. It neither sets _key nor puts the instance into
        // classInstancesTable, so a new Window is not found by getByName or getByKeys and is not
        // counted by getObjectCount.
        LOG.enter("Window");
        LOG.exit("Window");
    }

    /**
     * Returns the instance of this type with the given name, if such an instance exists.
     * @return Window - the instance of this type with the given name
     */
    public static Window getByName(String name) {
        // Uses name as the exact key, without the KEYLETTER prefix that getByKeys adds. An absent
        // name yields null, and a null name throws from Hashtable.get.
        LOG.enter("getByName", name);
        LOG.exit("getByName");
        return (Window)classInstancesTable.get(name);
    }

    /**
     * Returns if the instance object is alive
     * @return boolean
     */
    public boolean getIsAlive() {
        LOG.enter("getIsAlive");
        LOG.exit("getIsAlive", Boolean.valueOf(_isAlive));
        return _isAlive;
    }

    /**
     * Removes the instance of this type that has the given keys from the table
     * of existing instances of this type
     */
    public static void delete(Object obj) {
        LOG.enter("delete", obj);
        // The lookup key is obj.toString(). A Window argument therefore resolves through its own
        // _key, and a String argument is used as it is. A null obj throws NullPointerException
        // here.
        String key = obj.toString();
        Window window = (Window)classInstancesTable.get(key);
        // An unknown key is silently ignored, so deleting the same window twice does nothing the
        // second time.
        if (window != null) {
            window.delete();
        }
        LOG.exit("delete");
    }

    /**
     * Marks this instance as no longer alive and removes it from the table
     * of existing instances of this type
     */
    public void delete() {
        LOG.enter("delete");
        // Once the flag is false, setState on this object only logs an error, even for threads
        // that still hold a reference. A null _key makes the remove call throw after the flag has
        // already been cleared.
        String key = this.toString();
        _isAlive = false;
        classInstancesTable.remove(key);
        LOG.exit("delete");
    }

    /**
     * Returns a unique ID used to assign internal identifiers to unique identify AO when needed
     * @return Integer
     */
    public static synchronized Integer getInternalID() {
        // Being synchronized on the class makes the increment and the read atomic against other
        // callers and setInternalID, so concurrent callers get distinct values. Past
        // Integer.MAX_VALUE the int wraps to a negative number.
        LOG.enter("getInternalID");
        // The increment happens inside the logging argument, so this line cannot be dropped
        // without every call returning the same number. With classInternalID at 4, this line
        // stores 5, logs 5, and the next line returns 5.
        LOG.exit("getInternalID", Integer.valueOf(++ classInternalID));
        return new Integer(classInternalID);
    }

    /**
     * Sets a unique ID used to assign internal identifiers to unique identify AO when needed
     */
    public static synchronized void setInternalID(int anInternalID) {
        LOG.enter("setInternalID", Integer.valueOf(anInternalID));
        // Resets the counter. After setInternalID(100), the next getInternalID returns 101.
        // Setting a lower value lets numbers that were already issued be handed out again.
        classInternalID = anInternalID;
        LOG.exit("setInternalID");
    }

    /**
     * returns the number of classObjects in memory
     * @return int
     */
    public static synchronized int getObjectCount() {
        LOG.enter("getObjectCount");
        LOG.exit("getObjectCount");
        // Counts the entries in the table, that is, registered windows not yet deleted. Instances
        // that were never put in the table are not counted.
        return classInstancesTable.size();
    }
    public static Enumeration<Window> getInstances() {
        LOG.enter("getInstances");
        LOG.exit("getInstances");
        // elements() enumerates the shared table itself rather than a copy. Windows added or
        // deleted while the caller walks it may or may not appear.
        Enumeration<Window> instances = classInstancesTable.elements();
        return instances;
    }
    public static Window getByKeys(Object window_id){
        LOG.enter("getByKeys", window_id);
        // Builds the key as prefix, underscore and window_id: window_id 12 gives "win_12".
        // StringBuilder.append turns a null window_id into "win_null", so a null id does not
        // throw.
        String key = new StringBuilder(KEYLETTER).append("_").append(window_id).toString();
        LOG.exit("getByKeys");
        return (Window)classInstancesTable.get(key);
    }
    /**
     * Returns the key that uniquely identifies the instance of this class in memory
     * @return String - the key string
     */
    @Override
    public String toString() {
        LOG.enter("toString");
        LOG.exit("toString", _key);
        // May return null, since nothing in this class assigns _key. Both delete methods depend on
        // this value matching the table key.
        return _key;
    }
    /**
     * Each accessor from here down to set_do_XML only logs and reads or writes one field. None of
     * them checks the value, touches the instance table or causes a state transition.
     */
    public Object get_window_id() {
        LOG.enter("get_window_id");
        LOG.exit("get_window_id", window_id);
        return window_id;
    }



    public int get_window_category() {
        LOG.enter("get_window_category");
        LOG.exit("get_window_category", Integer.valueOf(window_category));
        return window_category;
    }

    public void set_window_category(int a_window_category) {
        LOG.enter("set_window_category", Integer.valueOf(a_window_category));
        window_category = a_window_category;
        LOG.exit("set_window_category");
    }

    public Object get_requestor_id() {
        LOG.enter("get_requestor_id");
       LOG.exit("set_requestor_id", requestor_id);
       return requestor_id;
    }

    public void set_requestor_id(Object a_requestor_id) {
        LOG.enter("set_requestor_id", a_requestor_id);
        requestor_id = a_requestor_id;
        LOG.exit("set_requestor_id");
    }

    public String get_window_name() {
        LOG.enter("get_window_name");
        LOG.exit("get_window_name", window_name);
        return window_name;
    }

    public void set_window_name(String a_window_name) {
        LOG.enter("set_window_name", a_window_name);
        window_name = a_window_name;
        LOG.exit("set_window_name");
    }

    public String get_agent_ip_address() {
        LOG.enter("get_agent_ip_address");
        LOG.exit("get_agent_ip_address", agent_ip_address);
        return agent_ip_address;
    }

    public void set_agent_ip_address(String a_agent_ip_address) {
        LOG.enter("set_agent_ip_address", a_agent_ip_address);
        agent_ip_address = a_agent_ip_address;
        LOG.exit("set_agent_ip_address");
    }

    public String get_instance_id() {
        LOG.enter("get_instance_id");
        LOG.exit("get_instance_id", instance_id);
        return instance_id;
    }

    public void set_instance_id(String a_instance_id) {
        LOG.enter("set_instance_id", a_instance_id);
        instance_id = a_instance_id;
        LOG.exit("set_instance_id");
    }

    public String get_region() {
        LOG.enter("get_region");
        LOG.exit("get_region", region);
        return region;
    }

    public void set_region(String a_region) {
        LOG.enter("set_region", a_region);
        region = a_region;
        LOG.exit("set_region");
    }

    public int get_window_state() {
        LOG.enter("get_window_state");
        LOG.exit("get_window_state", Integer.valueOf(window_state));
        return window_state;
    }

    public void set_window_state(int a_window_state) {
        LOG.enter("set_window_state", Integer.valueOf(a_window_state));
        window_state = a_window_state;
        LOG.exit("set_window_state");
    }

    public int get_modified() {
        LOG.enter("get_modified");
        LOG.exit("get_modified", Integer.valueOf(modified));
        return modified;
    }

    public void set_modified(int a_modified) {
        LOG.enter("set_modified", Integer.valueOf(a_modified));
        modified = a_modified;
        LOG.exit("set_modified");
    }

    public String get_key_DB_table() {
        LOG.enter("get_key_DB_table");
        LOG.exit("get_key_DB_table", key_DB_table);
        return key_DB_table;
    }

    public void set_key_DB_table(String a_key_DB_table) {
        LOG.enter("set_key_DB_table", a_key_DB_table);
        key_DB_table = a_key_DB_table;
        LOG.exit("set_key_DB_table");
    }

    public Object get_interval_timer() {
        LOG.enter("get_interval_timer");
        LOG.exit("get_interval_timer", interval_timer);
        return interval_timer;
    }

    public void set_interval_timer(Object a_interval_timer) {
        LOG.enter("set_interval_timer", a_interval_timer);
        interval_timer = a_interval_timer;
        LOG.exit("set_interval_timer");
    }

    public int get_mode() {
        LOG.enter("get_mode");
        LOG.exit("get_mode", Integer.valueOf(mode));
        return mode;
    }

    public void set_mode(int a_mode) {
        LOG.enter("set_mode", Integer.valueOf(a_mode));
        mode = a_mode;
        LOG.exit("set_mode");
    }

    public int get_request_pending() {
        LOG.enter("get_request_pending");
        LOG.exit("get_request_pending", Integer.valueOf(request_pending));
        return request_pending;
    }

    public void set_request_pending(int a_request_pending) {
        LOG.enter("set_request_pending", Integer.valueOf(a_request_pending));
        request_pending = a_request_pending;
        LOG.exit("set_request_pending");
    }

    public int get_table_rows_to_save() {
        LOG.enter("get_table_rows_to_save");
        LOG.exit("set_table_rows_to_save", Integer.valueOf(table_rows_to_save));
        return table_rows_to_save;
    }

    public void set_table_rows_to_save(int a_table_rows_to_save) {
        LOG.enter("set_table_rows_to_save", Integer.valueOf(a_table_rows_to_save));
        table_rows_to_save = a_table_rows_to_save;
        LOG.exit("set_table_rows_to_save");
    }

    public int get_DB_transaction_open() {
        LOG.enter("get_DB_transaction_open");
        LOG.exit("get_DB_transaction_open", Integer.valueOf(DB_transaction_open));
        return DB_transaction_open;
    }

    public void set_DB_transaction_open(int a_DB_transaction_open) {
        LOG.enter("set_DB_transaction_open", Integer.valueOf(a_DB_transaction_open));
        DB_transaction_open = a_DB_transaction_open;
        LOG.exit("set_DB_transaction_open");
    }

    public int get_window_has_error() {
        LOG.enter("get_window_has_error");
        LOG.exit("get_window_has_error", Integer.valueOf(window_has_error));
        return window_has_error;
    }

    public void set_window_has_error(int a_window_has_error) {
        LOG.enter("set_window_has_error", Integer.valueOf(a_window_has_error));
        window_has_error = a_window_has_error;
        LOG.exit("set_window_has_error");
    }

    public Object get_parent_panel_id() {
        LOG.enter("get_parent_panel_id");
        LOG.exit("get_parent_panel_id", parent_panel_id);
        return parent_panel_id;
    }

    public void set_parent_panel_id(Object a_parent_panel_id) {
        LOG.enter("set_parent_panel_id", a_parent_panel_id);
        parent_panel_id = a_parent_panel_id;
        LOG.exit("set_parent_panel_id");
    }

    public int get_building_window() {
        LOG.enter("get_building_window");
        LOG.exit("set_building_window", Integer.valueOf(building_window));
        return building_window;
    }

    public void set_building_window(int a_building_window) {
        LOG.enter("set_building_window", Integer.valueOf(a_building_window));
        building_window = a_building_window;
        LOG.exit("set_building_window");
    }

    public int get_populating_window() {
        LOG.enter("get_populating_window");
        LOG.exit("get_populating_window", Integer.valueOf(populating_window));
        return populating_window;
    }

    public void set_populating_window(int a_populating_window) {
        LOG.enter("set_populating_window", Integer.valueOf(a_populating_window));
        populating_window = a_populating_window;
        LOG.exit("set_populating_window");
    }

    public String get_select_SQL_for_update_all() {
        LOG.enter("get_select_SQL_for_update_all");
        LOG.exit("get_select_SQL_for_update_all", select_SQL_for_update_all);
        return select_SQL_for_update_all;
    }

    public void set_select_SQL_for_update_all(String a_select_SQL_for_update_all) {
        LOG.enter("set_select_SQL_for_update_all", a_select_SQL_for_update_all);
        select_SQL_for_update_all = a_select_SQL_for_update_all;
        LOG.exit("set_select_SQL_for_update_all");
    }

    public int get_do_SNMP() {
        LOG.enter("get_do_SNMP");
        LOG.exit("get_do_SNMP", Integer.valueOf(do_SNMP));
        return do_SNMP;
    }

    public void set_do_SNMP(int a_do_SNMP) {
        LOG.enter("set_do_SNMP", Integer.valueOf(a_do_SNMP));
        do_SNMP = a_do_SNMP;
        LOG.exit("set_do_SNMP");
    }

    public int get_do_XML() {
        LOG.enter("get_do_XML");
        LOG.exit("get_do_XML", Integer.valueOf(do_XML));
        return do_XML;
}

    public void set_do_XML(int a_do_XML) {
        LOG.enter("set_do_XML", Integer.valueOf(a_do_XML));
        do_XML = a_do_XML;
        LOG.exit("set_do_XML");
    }


    @Override
    public void setState(String aBehavior, Object[] parameters){
        LOG.enter("setState", aBehavior, parameters);
        // Only a live window runs behaviors. After delete() clears _isAlive, every call takes the
        // error branch below.
        if (_isAlive) {
            // The state is recorded before dispatch. A name that matches no branch below still
            // becomes the current state, while no behavior runs.
            setCurrentState(aBehavior);
            // Names are compared exactly and case-sensitively, so a null aBehavior throws
            // NullPointerException here. Each branch passes the caller's parameters unchanged,
            // including the null that syncStart passes.
            if (aBehavior.equals("Creation")) {
                Creation(parameters);
            } else if (aBehavior.equals("Populate_Key_Fields")) {
                Populate_Key_Fields(parameters);
            } else if (aBehavior.equals("Get_Database_Fields")) {
                Get_Database_Fields(parameters);
            } else if (aBehavior.equals("Get_SNMP_Fields")) {
                Get_SNMP_Fields(parameters);
            } else if (aBehavior.equals("Get_Next_Database_Fields")) {
                Get_Next_Database_Fields(parameters);
            } else if (aBehavior.equals("Allow_User_Input")) {
                Allow_User_Input(parameters);
            } else if (aBehavior.equals("Apply_Changes")) {
                Apply_Changes(parameters);
            } else if (aBehavior.equals("Update_Database_Table")) {
                Update_Database_Table(parameters);
            } else if (aBehavior.equals("Update_Next_Database_Table")) {
                Update_Next_Database_Table(parameters);
            } else if (aBehavior.equals("Set_SNMP_Fields")) {
                Set_SNMP_Fields(parameters);
            } else if (aBehavior.equals("Confirm_Exit_Window")) {
                Confirm_Exit_Window(parameters);
            } else if (aBehavior.equals("Revert_Changes")) {
                Revert_Changes(parameters);
            } else if (aBehavior.equals("Error_Handling")) {
                Error_Handling(parameters);
            } else if (aBehavior.equals("Abort")) {
                Abort(parameters);
            } else if (aBehavior.equals("Populate_Fields_With_Result")) {
                Populate_Fields_With_Result(parameters);
            } else if (aBehavior.equals("Get_Field_Value")) {
                Get_Field_Value(parameters);
            } else if (aBehavior.equals("Clear_All_Fields")) {
                Clear_All_Fields(parameters);
            } else if (aBehavior.equals("Table_Row_Saved")) {
                Table_Row_Saved(parameters);
            } else if (aBehavior.equals("Table_Row_Save_Failed")) {
                Table_Row_Save_Failed(parameters);
            } else if (aBehavior.equals("Close_Window")) {
                Close_Window(parameters);
            } else if (aBehavior.equals("Clear_Key_Fields")) {
                Clear_Key_Fields(parameters);
            } else if (aBehavior.equals("Insert_Database_Table")) {
                Insert_Database_Table(parameters);
            } else if (aBehavior.equals("Delete_Database_Table")) {
                Delete_Database_Table(parameters);
            } else if (aBehavior.equals("Set_UI_States")) {
                Set_UI_States(parameters);
            } else if (aBehavior.equals("DB_Rollback")) {
                DB_Rollback(parameters);
            } else if (aBehavior.equals("Read_XML_Data")) {
                Read_XML_Data(parameters);
            } else if (aBehavior.equals("Write_XML_Data")) {
                Write_XML_Data(parameters);
            } else if (aBehavior.equals("Add_Dynamic_Table_Row")) {
                Add_Dynamic_Table_Row(parameters);
            } else if (aBehavior.equals("Change_Table_Row_State")) {
                Change_Table_Row_State(parameters);
            }
        } else {
            // The call is logged and dropped without throwing. The caller's return therefore does
            // not show that nothing ran.
            LOG.error("setState - Object ", this," is not alive!");
        }
        LOG.exit("setState");
    }
    /**
      * Starts the Thread that runs this class
      * in a new Thread
      */
    public void start() {
        LOG.enter("start");
        // Each fsm row reads {current state, event, next state}: in Allow_User_Input the event
        // win8__user_apply leads to Apply_Changes. One event can lead to different states
        // depending on the current one: win6__database_table_done moves Get_Database_Fields to
        // Get_Next_Database_Fields but Apply_Changes to Update_Next_Database_Table. Every
        // next-state name in the table has a branch in setState, and Creation appears only as a
        // current state.
        setFSM(fsm);
        _createState = "Creation";
        // fsm and _createState are assigned before Thread.start, so the new thread sees both.
        // Calling start again makes a second thread on the same object and overwrites _thread.
        _thread = new Thread(this);
        _thread.start();
        LOG.exit("start");
    }

    /**
     * Runs the creation state of this class
     * in the same Thread of the Caller
     */
    public void syncStart(){
        LOG.enter("syncStart");
        setFSM(fsm);
        _createState = "Creation";
        // Runs Creation through setState with null parameters and returns only after it finishes.
        // No thread is created and _thread is left as it was.
        setState(_createState, null);
        LOG.exit("syncStart");
    }

  /**
    * Finite State Machine of the class for each state.
    */

    protected static String[][] fsm = {
                {"Populate_Key_Fields","win3__get_database_fields","Get_Database_Fields"},
     {"Get_Next_Database_Fields","win3__get_database_fields","Get_Database_Fields"},
     {"Populate_Key_Fields","win4__get_snmp_fields","Get_SNMP_Fields"},
     {"Get_Next_Database_Fields","win4__get_snmp_fields","Get_SNMP_Fields"},
     {"Creation","win5__populate_key_fields","Populate_Key_Fields"},
     {"Clear_All_Fields","win5__populate_key_fields","Populate_Key_Fields"},
     {"Get_Database_Fields","win6__database_table_done","Get_Next_Database_Fields"},
     {"Apply_Changes","win6__database_table_done","Update_Next_Database_Table"},
     {"Update_Database_Table","win6__database_table_done","Update_Next_Database_Table"},
     {"Update_Next_Database_Table","win6__database_table_done","Update_Next_Database_Table"},
     {"Populate_Fields_With_Result","win6__database_table_done","Get_Next_Database_Fields"},
     {"Table_Row_Saved","win6__database_table_done","Update_Next_Database_Table"},
     {"Insert_Database_Table","win6__database_table_done","Update_Next_Database_Table"},
     {"Delete_Database_Table","win6__database_table_done","Update_Next_Database_Table"},
     {"Get_SNMP_Fields","win7__SNMP_done","Read_XML_Data"},
     {"Set_SNMP_Fields","win7__SNMP_done","Write_XML_Data"},
     {"Populate_Fields_With_Result","win7__SNMP_done","Read_XML_Data"},
     {"Allow_User_Input","win8__user_apply","Apply_Changes"},
     {"Apply_Changes","win9__update_database_table","Update_Database_Table"},
     {"Update_Next_Database_Table","win9__update_database_table","Update_Database_Table"},
     {"Apply_Changes","win42__insert_database_table","Insert_Database_Table"},
     {"Update_Next_Database_Table","win42__insert_database_table","Insert_Database_Table"},
     {"Apply_Changes","win43__delete_database_table","Delete_Database_Table"},
     {"Update_Next_Database_Table","win43__delete_database_table","Delete_Database_Table"},
     {"Apply_Changes","win10__apply_done","Allow_User_Input"},
     {"Revert_Changes","win10__apply_done","Allow_User_Input"},
     {"Clear_All_Fields","win10__apply_done","Set_UI_States"},
     {"Close_Window","win10__apply_done","Allow_User_Input"},
     {"Clear_Key_Fields","win10__apply_done","Set_UI_States"},
     {"Set_UI_States","win10__apply_done","Allow_User_Input"},
     {"DB_Rollback","win10__apply_done","Error_Handling"},
     {"Change_Table_Row_State","win10__apply_done","Allow_User_Input"},
     {"Apply_Changes","win11__set_SNMP_fields","Set_SNMP_Fields"},
     {"Update_Next_Database_Table","win11__set_SNMP_fields","Set_SNMP_Fields"},
     {"Allow_User_Input","win12__user_revert","Revert_Changes"},
     {"Allow_User_Input","win13__user_exit","Confirm_Exit_Window"},
     {"Confirm_Exit_Window","win13__user_exit","Close_Window"},
     {"Error_Handling","win13__user_exit","Close_Window"},
     {"Confirm_Exit_Window","win14__cancel_exit","Allow_User_Input"},
     {"Get_Database_Fields","win15__database_request_error","Error_Handling"},
     {"Apply_Changes","win15__database_request_error","DB_Rollback"},
     {"Update_Database_Table","win15__database_request_error","DB_Rollback"},
     {"Update_Next_Database_Table","win15__database_request_error","DB_Rollback"},
     {"Table_Row_Saved","win15__database_request_error","DB_Rollback"},
     {"Table_Row_Save_Failed","win15__database_request_error","DB_Rollback"},
     {"Insert_Database_Table","win15__database_request_error","DB_Rollback"},
     {"Delete_Database_Table","win15__database_request_error","DB_Rollback"},
     {"Get_SNMP_Fields","win17__user_cancel","Abort"},
     {"Allow_User_Input","win17__user_cancel","Abort"},
     {"Set_SNMP_Fields","win17__user_cancel","Abort"},
     {"Get_SNMP_Fields","win20__SNMP_request_error","Error_Handling"},
     {"Set_SNMP_Fields","win20__SNMP_request_error","Error_Handling"},
     {"Error_Handling","win23__user_continue","Allow_User_Input"},
     {"Abort","win27__Abort_Done","Allow_User_Input"},
     {"Get_Database_Fields","win34__query_result","Populate_Fields_With_Result"},
     {"Get_SNMP_Fields","win34__query_result","Populate_Fields_With_Result"},
     {"Populate_Fields_With_Result","win34__query_result","Populate_Fields_With_Result"},
     {"Get_Field_Value","win34__query_result","Populate_Fields_With_Result"},
     {"Read_XML_Data","win34__query_result","Populate_Fields_With_Result"},
     {"Add_Dynamic_Table_Row","win34__query_result","Populate_Fields_With_Result"},
     {"Allow_User_Input","win35__user_values","Get_Field_Value"},
     {"Populate_Fields_With_Result","win37__values_done","Allow_User_Input"},
     {"Get_Field_Value","win37__values_done","Allow_User_Input"},
     {"Add_Dynamic_Table_Row","win37__values_done","Allow_User_Input"},
     {"Allow_User_Input","win38__reset","Clear_All_Fields"},
     {"Update_Database_Table","win39__table_row_saved","Table_Row_Saved"},
     {"Table_Row_Saved","win39__table_row_saved","Table_Row_Saved"},
     {"Table_Row_Save_Failed","win39__table_row_saved","Table_Row_Saved"},
     {"Insert_Database_Table","win39__table_row_saved","Table_Row_Saved"},
     {"Update_Database_Table","win40__table_row_save_failed","Table_Row_Save_Failed"},
     {"Table_Row_Saved","win40__table_row_save_failed","Table_Row_Save_Failed"},
     {"Table_Row_Save_Failed","win40__table_row_save_failed","Table_Row_Save_Failed"},
     {"Insert_Database_Table","win40__table_row_save_failed","Table_Row_Save_Failed"},
     {"Read_XML_Data","win45__file_operation_error","Error_Handling"},
     {"Write_XML_Data","win45__file_operation_error","Error_Handling"},
     {"Populate_Fields_With_Result","win46__file_operation_done","Clear_Key_Fields"},
     {"Read_XML_Data","win46__file_operation_done","Clear_Key_Fields"},
     {"Write_XML_Data","win46__file_operation_done","Clear_Key_Fields"},
     {"Allow_User_Input","win47__add_table_row","Add_Dynamic_Table_Row"},
     {"Allow_User_Input","win48__table_row_state_changed","Change_Table_Row_State"}

    };

  /**
    * Behaviors for each state
    */

    public void Creation(Object[] parameters){
        // Creation is the state that start and syncStart name first. Like every behavior below,
        // its body here only logs entry and exit. Wrapping parameters in a one-element array hands
        // the whole argument array to the logger as a single value.
        LOG.enter("Creation", new Object[]{parameters});
      LOG.exit("Creation");
    }

    /**
     * In fsm this state is reached from Creation or Clear_All_Fields on win5__populate_key_fields.
     * It leaves on win3 to Get_Database_Fields or on win4 to Get_SNMP_Fields.
     */
    public void Populate_Key_Fields(Object[] parameters){
        LOG.enter("Populate_Key_Fields", new Object[]{parameters});
      LOG.exit("Populate_Key_Fields");
    }

    /**
     * From here, win34 leads to Populate_Fields_With_Result, win6 to Get_Next_Database_Fields and
     * win15 to Error_Handling rather than DB_Rollback. No other read or write state sends win15 to
     * Error_Handling.
     */
    public void Get_Database_Fields(Object[] parameters){
        LOG.enter("Get_Database_Fields", new Object[]{parameters});
      LOG.exit("Get_Database_Fields");
    }

    public void Get_SNMP_Fields(Object[] parameters){
        LOG.enter("Get_SNMP_Fields", new Object[]{parameters});
      LOG.exit("Get_SNMP_Fields");
    }

    public void Get_Next_Database_Fields(Object[] parameters){
        LOG.enter("Get_Next_Database_Fields", new Object[]{parameters});
      LOG.exit("Get_Next_Database_Fields");
    }

    /**
     * In fsm this is the hub state. Events win8, win12, win13, win17, win35, win38, win47 and
     * win48 lead from here to Apply_Changes, Revert_Changes, Confirm_Exit_Window, Abort,
     * Get_Field_Value, Clear_All_Fields, Add_Dynamic_Table_Row and Change_Table_Row_State.
     * Completion events win10, win14, win23, win27 and win37 return here from other states.
     */
    public void Allow_User_Input(Object[] parameters){
        LOG.enter("Allow_User_Input", new Object[]{parameters});
      LOG.exit("Allow_User_Input");
    }

    /**
     * In fsm this state has seven exits: win6 to Update_Next_Database_Table, win9 to
     * Update_Database_Table, win42 to Insert_Database_Table, win43 to Delete_Database_Table, win11
     * to Set_SNMP_Fields, win10 back to Allow_User_Input and win15 to DB_Rollback.
     */
    public void Apply_Changes(Object[] parameters){
        LOG.enter("Apply_Changes", new Object[]{parameters});
      LOG.exit("Apply_Changes");
    }

    public void Update_Database_Table(Object[] parameters){
        LOG.enter("Update_Database_Table", new Object[]{parameters});
      LOG.exit("Update_Database_Table");
    }

    /**
     * win6__database_table_done leads from this state back to itself. It leaves only on win9,
     * win42, win43, win11 or win15, the same exits as Apply_Changes except win10.
     */
    public void Update_Next_Database_Table(Object[] parameters){
        LOG.enter("Update_Next_Database_Table", new Object[]{parameters});
      LOG.exit("Update_Next_Database_Table");
    }

    public void Set_SNMP_Fields(Object[] parameters){
        LOG.enter("Set_SNMP_Fields", new Object[]{parameters});
      LOG.exit("Set_SNMP_Fields");
    }

    public void Confirm_Exit_Window(Object[] parameters){
        LOG.enter("Confirm_Exit_Window", new Object[]{parameters});
      LOG.exit("Confirm_Exit_Window");
    }

    public void Revert_Changes(Object[] parameters){
        LOG.enter("Revert_Changes", new Object[]{parameters});
      LOG.exit("Revert_Changes");
    }

    /**
     * Reached on win15 from Get_Database_Fields, win20 from either SNMP state, win45 from either
     * XML state, and win10 from DB_Rollback. It leaves on win23 to Allow_User_Input or win13 to
     * Close_Window.
     */
    public void Error_Handling(Object[] parameters){
        LOG.enter("Error_Handling", new Object[]{parameters});
      LOG.exit("Error_Handling");
    }

    public void Abort(Object[] parameters){
        LOG.enter("Abort", new Object[]{parameters});
      LOG.exit("Abort");
    }

    /**
     * win34__query_result loops back to this state. It leaves on win37 to Allow_User_Input, win6
     * to Get_Next_Database_Fields, win7 to Read_XML_Data or win46 to Clear_Key_Fields.
     */
    public void Populate_Fields_With_Result(Object[] parameters){
        LOG.enter("Populate_Fields_With_Result", new Object[]{parameters});
      LOG.exit("Populate_Fields_With_Result");
    }

    public void Get_Field_Value(Object[] parameters){
        LOG.enter("Get_Field_Value", new Object[]{parameters});
      LOG.exit("Get_Field_Value");
    }

    public void Clear_All_Fields(Object[] parameters){
        LOG.enter("Clear_All_Fields", new Object[]{parameters});
      LOG.exit("Clear_All_Fields");
    }

    /**
     * win39 and win40 move between Table_Row_Saved and Table_Row_Save_Failed in either direction.
     * Only Table_Row_Saved has a win6 row leading on to Update_Next_Database_Table.
     */
    public void Table_Row_Saved(Object[] parameters){
        LOG.enter("Table_Row_Saved", new Object[]{parameters});
      LOG.exit("Table_Row_Saved");
    }

    /**
     * Table_Row_Save_Failed leaves only on win39 to Table_Row_Saved, win40 to itself or win15 to
     * DB_Rollback.
     */
    public void Table_Row_Save_Failed(Object[] parameters){
        LOG.enter("Table_Row_Save_Failed", new Object[]{parameters});
      LOG.exit("Table_Row_Save_Failed");
    }

    /**
     * In fsm the only exit is win10__apply_done back to Allow_User_Input. Nothing here calls
     * delete or ends the thread.
     */
    public void Close_Window(Object[] parameters){
        LOG.enter("Close_Window", new Object[]{parameters});
      LOG.exit("Close_Window");
    }

    public void Clear_Key_Fields(Object[] parameters){
        LOG.enter("Clear_Key_Fields", new Object[]{parameters});
      LOG.exit("Clear_Key_Fields");
    }

    public void Insert_Database_Table(Object[] parameters){
        LOG.enter("Insert_Database_Table", new Object[]{parameters});
      LOG.exit("Insert_Database_Table");
    }

    public void Delete_Database_Table(Object[] parameters){
        LOG.enter("Delete_Database_Table", new Object[]{parameters});
      LOG.exit("Delete_Database_Table");
    }

    public void Set_UI_States(Object[] parameters){
        LOG.enter("Set_UI_States", new Object[]{parameters});
      LOG.exit("Set_UI_States");
    }

    /**
     * Every write or save state that receives win15 comes here. The only exit is win10__apply_done
     * to Error_Handling, so a rollback always passes through error handling before user input
     * resumes.
     */
    public void DB_Rollback(Object[] parameters){
        LOG.enter("DB_Rollback", new Object[]{parameters});
      LOG.exit("DB_Rollback");
    }

    /**
     * Reached on win7 from Get_SNMP_Fields or Populate_Fields_With_Result. It leaves on win34 to
     * Populate_Fields_With_Result, win45 to Error_Handling or win46 to Clear_Key_Fields.
     */
    public void Read_XML_Data(Object[] parameters){
        LOG.enter("Read_XML_Data", new Object[]{parameters});
      LOG.exit("Read_XML_Data");
    }

    /**
     * Reached only on win7 from Set_SNMP_Fields. Unlike Read_XML_Data it has no win34 row, so it
     * leaves only on win45 or win46.
     */
    public void Write_XML_Data(Object[] parameters){
        LOG.enter("Write_XML_Data", new Object[]{parameters});
      LOG.exit("Write_XML_Data");
    }

    public void Add_Dynamic_Table_Row(Object[] parameters){
        LOG.enter("Add_Dynamic_Table_Row", new Object[]{parameters});
      LOG.exit("Add_Dynamic_Table_Row");
    }

    /**
     * Reached only on win48 from Allow_User_Input, and returns there on win10__apply_done.
     */
    public void Change_Table_Row_State(Object[] parameters){
        LOG.enter("Change_Table_Row_State", new Object[]{parameters});
      LOG.exit("Change_Table_Row_State");
    }


}
