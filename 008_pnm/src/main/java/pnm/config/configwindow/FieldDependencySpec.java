/*
 * Holds, per field name, a requested UI state, data type, value, range id and enum id. Instances
 * are registered in a static table under "depspec_" plus the field name, either by the full
 * constructor or by setAttributes after the no-arg constructor, and are fetched with getByKeys.
 * EnumXField reads requested_enum_id only when data_type is 2.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class FieldDependencySpec implements Constants, PnmTagAttributes
{
   protected static int class_level = 101;
   public static final String KEYLETTER = "depspec";
   public static final String FILE = "FieldDependencySpec.java" ;
   /**
    * Shared by all instances; registering a second spec for the same field name replaces the table
    * entry for the first.
    */
   protected static Hashtable classInstancesTable = new Hashtable();
   protected String _key;
   protected boolean _isAlive = true;

   //Internal ID assignment
   protected static int classInternalID = 0;

    protected String field_name;
    protected int requested_ui_state;
    /**
     * EnumXField treats 2 as choosing requested_enum_id over the field type's default list.
     */
    protected int data_type;
    protected String requested_field_value;
    protected int requested_range_id;
    protected int requested_enum_id;

   public FieldDependencySpec(){
   }

   public FieldDependencySpec(String p_field_name,
      int p_requested_ui_state, int p_data_type,
      String p_requested_field_value, int p_requested_range_id,
      int p_requested_enum_id)
   {
       field_name=p_field_name;
       requested_ui_state=p_requested_ui_state;
       data_type=p_data_type;
       requested_field_value=p_requested_field_value;
       requested_range_id=p_requested_range_id;
       requested_enum_id=p_requested_enum_id;

      // The key uses string concatenation, so a null field name yields "depspec_null".
      this._key = "depspec" + "_" + field_name;
      classInstancesTable.put(this._key, this);
      Audit.audit(class_level, FILE, "constructor - field_name = " + field_name);
   }//end of constructor

   public static FieldDependencySpec getByName(String _key)
   {
      return (FieldDependencySpec) classInstancesTable.get(_key) ;
   }

   public boolean getIsAlive()
   {
      return _isAlive ;
   }

   /**
    * Any object whose toString equals a full key works; an unregistered key does nothing.
    */
   public static void delete(Object p_key)
   {
     String keystring = p_key.toString() ;
     FieldDependencySpec instanceToDelete = (FieldDependencySpec) classInstancesTable.get(keystring);
     if (instanceToDelete != null)
        instanceToDelete.delete();
   }

   /**
    * Sets _isAlive false and drops the table entry; references already held keep working.
    */
   public void delete()
   {
      String keystring = this.toString();
      _isAlive = false ;
      classInstancesTable.remove(keystring);
   }

   /**
    * Shared counter, pre-incremented: the first call after setInternalID(0) returns 1.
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
    * Prefixes the field name, e.g. "speed" looks up "depspec_speed".
    */
   public static FieldDependencySpec getByKeys(String field_name)
   {
      String _key = KEYLETTER + "_";
      _key += field_name;
      return (FieldDependencySpec) classInstancesTable.get(_key);
   }

   public String toString()
   {
      return _key;
   }

   public String get_field_name(){
       return field_name;
   }

   public int get_requested_ui_state(){
      return requested_ui_state;
   }

   public void set_requested_ui_state(int p_requested_ui_state){
      requested_ui_state = p_requested_ui_state;
   }

   public int get_data_type(){
      return data_type;
   }

   public void set_data_type(int p_data_type){
      data_type = p_data_type;
   }

   public String get_requested_field_value(){
       return requested_field_value;
   }

   public void set_requested_field_value(String p_requested_field_value){
      requested_field_value = p_requested_field_value;
   }

   public int get_requested_range_id(){
      return requested_range_id;
   }

   public void set_requested_range_id(int p_requested_range_id){
      requested_range_id = p_requested_range_id;
   }

   public int get_requested_enum_id(){
      return requested_enum_id;
   }

   public void set_requested_enum_id(int p_requested_enum_id){
      requested_enum_id = p_requested_enum_id;
   }

   /**
    * Reads in declared order; a missing or non-numeric integer attribute stops the load at that
    * field, leaving earlier fields set and a new instance unregistered. Null or empty attribute
    * lists change nothing.
    */
   public void setAttributes(Attributes attrs)
   {
      Audit.audit(class_level, FILE, "setAttributes called for FieldDependencySpec");
      if (attrs != null && attrs.getLength() != 0)
      {
         try
         {
            field_name = attrs.getValue("field_name");
            requested_ui_state = Integer.parseInt(attrs.getValue("requested_ui_state"));
            data_type = Integer.parseInt(attrs.getValue("data_type"));
            requested_field_value = attrs.getValue("requested_field_value");
            requested_range_id = Integer.parseInt(attrs.getValue("requested_range_id"));
            requested_enum_id = Integer.parseInt(attrs.getValue("requested_enum_id"));
            // Only the first successful load registers; a later load with a different field_name
            // keeps the old key.
            if (_key == null)
            {
               this._key = "depspec" + "_" + field_name;
               classInstancesTable.put(this._key, this);
            }
         }
         catch (Exception ex)
         {
            // Logged only; no exception reaches the caller.
            Audit.error(FILE, "setAttributes error: " + ex.getMessage());
         }
      }
   }

}//end of Class FieldDependencySpec
