/*
 * Holds a group's window id, tab and window names, group name, current and original state, table
 * type and access level. Each group is registered in a static table under "fgroup_" plus its group
 * id and fetched by getByKeys with that id; instances get there through the full constructor or
 * through setAttributes after the no-arg constructor. delete marks the group dead and unregisters
 * it, while the table and ID counter are shared by all groups.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class FieldGroup implements Constants, PnmTagAttributes
{
   protected static int class_level = 101;
   public static final String KEYLETTER = "fgroup";
   public static final String FILE = "FieldGroup.java" ;
   /**
    * Shared registry; a second group whose id prints the same replaces the first entry.
    */
   protected static Hashtable classInstancesTable = new Hashtable();
   protected String _key;
   protected boolean _isAlive = true;

   //Internal ID assignment
   protected static int classInternalID = 0;

    /**
     * Typed Object, but setAttributes stores a String here; only its toString matters for the key.
     */
    protected Object group_id;
    /**
     * Also a String after setAttributes, whatever type the constructor was given.
     */
    protected Object window_id;
    protected String tab_name;
    protected String window_name;
    protected String group_name;
    protected int group_state;
    /**
     * Kept separately from group_state; both start from the constructor or setAttributes and have
     * their own setters.
     */
    protected int original_state;
    protected int table_type;
    protected int access_level;

   public FieldGroup(){
   }

   public FieldGroup(Object p_group_id,
      Object p_window_id, String p_tab_name, String p_window_name,
      String p_group_name, int p_group_state, int p_original_state,
      int p_table_type, int p_access_level)
   {
       group_id=p_group_id;

       window_id=p_window_id;
       tab_name=p_tab_name;
       window_name=p_window_name;
       group_name=p_group_name;
       group_state=p_group_state;
       original_state=p_original_state;
       table_type=p_table_type;
       access_level=p_access_level;

      // The key uses group_id's toString, so Integer 5 and String "5" both give "fgroup_5" and
      // collide.
      this._key = "fgroup" + "_" + group_id;
      classInstancesTable.put(this._key, this);
      Audit.audit(class_level, FILE, "constructor - group_id = " + group_id);
   }//end of constructor

   public static FieldGroup getByName(String _key)
   {
      return (FieldGroup) classInstancesTable.get(_key) ;
   }

   public boolean getIsAlive()
   {
      return _isAlive ;
   }

   /**
    * Takes the full key, e.g. "fgroup_5", not the bare id; unknown keys are ignored.
    */
   public static void delete(Object p_key)
   {
     String keystring = p_key.toString() ;
     FieldGroup instanceToDelete = (FieldGroup) classInstancesTable.get(keystring);
     if (instanceToDelete != null)
        instanceToDelete.delete();
   }

   public void delete()
   {
      String keystring = this.toString();
      _isAlive = false ;
      classInstancesTable.remove(keystring);
   }

   /**
    * Shared counter, pre-incremented, so after setInternalID(9) the next call returns 10.
    */
   public static synchronized Integer getInternalID()
   {
      return new Integer(++classInternalID);
   }

   public static synchronized void setInternalID(int id)
   {
      classInternalID = id;
   }

    public static synchronized int getObjectCount() {
        return (classInstancesTable.size());
    }

    public static Enumeration getInstances() {
        return (classInstancesTable.elements());
    }

   /**
    * Takes the bare id, e.g. 5, and builds "fgroup_5", matching any group whose id prints as 5.
    */
   public static FieldGroup getByKeys(Object group_id)
   {
      String _key = KEYLETTER + "_";
      _key += group_id;
      return (FieldGroup) classInstancesTable.get(_key);
   }

   public String toString()
   {
      return _key;
   }

   /**
    * Has no setter; the registry key is built from this value.
    */
   public Object get_group_id(){
       return group_id;
   }

   public Object get_window_id(){
      return window_id;
   }

   public void set_window_id(Object p_window_id){
      window_id = p_window_id;
   }

   public String get_tab_name(){
       return tab_name;
   }

   public void set_tab_name(String p_tab_name){
      tab_name = p_tab_name;
   }

   public String get_window_name(){
       return window_name;
   }

   public void set_window_name(String p_window_name){
      window_name = p_window_name;
   }

   public String get_group_name(){
       return group_name;
   }

   public void set_group_name(String p_group_name){
      group_name = p_group_name;
   }

   public int get_group_state(){
      return group_state;
   }

   public void set_group_state(int p_group_state){
      group_state = p_group_state;
   }

   public int get_original_state(){
      return original_state;
   }

   public void set_original_state(int p_original_state){
      original_state = p_original_state;
   }

   public int get_table_type(){
      return table_type;
   }

   public void set_table_type(int p_table_type){
      table_type = p_table_type;
   }

   public int get_access_level(){
      return access_level;
   }

   public void set_access_level(int p_access_level){
      access_level = p_access_level;
   }

   /**
    * Reads in declared order; the first missing or non-numeric integer attribute aborts the rest,
    * leaving earlier values set and a new instance unregistered.
    */
   public void setAttributes(Attributes attrs)
   {
      Audit.audit(class_level, FILE, "setAttributes called for FieldGroup");
      // Null or empty attribute lists leave the group untouched.
      if (attrs != null && attrs.getLength() != 0)
      {
         try
         {
            group_id = attrs.getValue("group_id");
            window_id = attrs.getValue("window_id");
            tab_name = attrs.getValue("tab_name");
            window_name = attrs.getValue("window_name");
            group_name = attrs.getValue("group_name");
            group_state = Integer.parseInt(attrs.getValue("group_state"));
            original_state = Integer.parseInt(attrs.getValue("original_state"));
            table_type = Integer.parseInt(attrs.getValue("table_type"));
            access_level = Integer.parseInt(attrs.getValue("access_level"));
            // Registration happens once; a later load with a new group_id changes the field but
            // not the key.
            if (_key == null)
            {
               this._key = "fgroup" + "_" + group_id;
               classInstancesTable.put(this._key, this);
            }
         }
         catch (Exception ex)
         {
            // Logged and swallowed.
            Audit.error(FILE, "setAttributes error: " + ex.getMessage());
         }
      }
   }

}//end of Class FieldGroup
