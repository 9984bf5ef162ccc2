/*
 * Describes one SNMP view of an object type: the names of its instance-id, related-id, agent-id
 * and region attributes, an order_by string, and several integer flags. Each instance is
 * registered in a class-wide Hashtable under a key joined from object type name, version and view
 * name. The all-values constructor registers immediately. The no-arg constructor leaves the object
 * unregistered until setAttributes has read and parsed every SAX attribute. Lookups go through
 * getByName with a full key or getByKeys with the three parts. delete drops the entry and clears
 * the alive flag, and a synchronized counter supplies internal ids independent of the table.
 */
package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class BasicSnmpView implements Constants, PnmTagAttributes
{
   protected static int    class_level                  = 101;         // all statements have our debugging level 
   public static final String     KEYLETTER               = "basicsnmpview";                
   public static final String     FILE                    = "BasicSnmpView.java";        
   
   /**
    * Shared by all BasicSnmpView objects; an entry stays until delete removes it or a later
    * instance with the same key replaces it.
    */
   protected static Hashtable classInstancesTable = new Hashtable();
   protected String _key;
   protected boolean _isAlive = true;
   protected static int classInternalID = 0;
   
   /**
    * The first three fields form the key and have getters only; every field after them has a
    * setter, and changing those does not affect lookup.
    */
   protected String         object_type_name;
   protected String         version;
   protected String         snmp_view_name;
   protected String         instance_id_attribute;
   protected String         related_instance_id_attribute;
   protected String         agt_instance_id_attribute;
   protected String         region_attribute;
   /**
    * The int flags are stored exactly as given or parsed; this class enforces no range, so any int
    * is kept.
    */
   protected int            relation_object_flag;
   protected int            subscriber_flag;
   protected int            table_flag;
   protected String         order_by;
   protected int            support_diagnostics_flag;
   protected int            support_capability_flag;
   protected int            support_hearbeat_flag;
   protected int            support_data_pacer_flag;
      
   /**
    * Constructor for XML
    */
   public BasicSnmpView ()
   {
   }

   /**
    * Constructor with all values
    */
   public BasicSnmpView (String _object_type_name, String _version, String _snmp_view_name, String _instance_id_attribute, String _related_instance_id_attribute, String _agt_instance_id_attribute, String _region_attribute, int _relation_object_flag, int _subscriber_flag, int _table_flag, String _order_by, int _support_diagnostics_flag, int _support_capability_flag, int _support_hearbeat_flag, int _support_data_pacer_flag)
   {
      object_type_name = _object_type_name;
      version = _version;
      snmp_view_name = _snmp_view_name;
      instance_id_attribute = _instance_id_attribute;
      related_instance_id_attribute = _related_instance_id_attribute;
      agt_instance_id_attribute = _agt_instance_id_attribute;
      region_attribute = _region_attribute;
      relation_object_flag = _relation_object_flag;
      subscriber_flag = _subscriber_flag;
      table_flag = _table_flag;
      order_by = _order_by;
      support_diagnostics_flag = _support_diagnostics_flag;
      support_capability_flag = _support_capability_flag;
      support_hearbeat_flag = _support_hearbeat_flag;
      support_data_pacer_flag = _support_data_pacer_flag;
      
      // For ("Port", "2", "v") the key is "basicsnmpview_Port_2_v". The parts are joined without
      // escaping, so ("a_b", "c", "v") and ("a", "b_c", "v") give the same key, and the later
      // instance replaces the earlier one.
      _key = KEYLETTER + "_" + object_type_name + "_" + version + "_" + snmp_view_name;
      classInstancesTable.put(_key, this);
      Audit.audit (
              class_level, 
              FILE, 
              "constructor - object_type_name = " + object_type_name + " version = " + version + " snmp_view_name = " + snmp_view_name);
   }

   /**
    * Needs the complete key as built above; passing just a view name finds nothing.
    */
   public static BasicSnmpView getByName(String _name)
   {
      return (BasicSnmpView)classInstancesTable.get(_name);
   }
   
   public boolean getIsAlive()
   {
      return _isAlive;
   }
   
   /**
    * Accepts an instance or its key string, because the key is taken from o.toString(); an unknown
    * key is ignored.
    */
   public static void delete(Object o)
   {
      String key = o.toString();
      BasicSnmpView ref = (BasicSnmpView)classInstancesTable.get(key);
      if (ref != null)
      {
         ref.delete();
      }
   }
   
   /**
    * The flag is cleared before the removal; an instance that never received a key has a null key,
    * and Hashtable.remove then throws NullPointerException.
    */
   public void delete()
   {
      String key = this.toString();
      _isAlive = false;
      classInstancesTable.remove(key);
   }
   
   public static synchronized Integer getInternalID()
   {
      // Pre-increments under the class lock, so the first value is 1 and concurrent callers never
      // receive the same number.
      return new Integer(++classInternalID);
   }
   
   public static synchronized void setInternalID(int internalID)
   {
      classInternalID = internalID;
   }
   
   public static synchronized int getObjectCount()
   {
      return classInstancesTable.size();
   }

   public static Enumeration getInstances()
   {
      return classInstancesTable.elements();
   }
   /**
    * The parts must be passed in constructor order; a null part is rendered as "null", so only an
    * instance built with that same null part matches.
    */
   public static BasicSnmpView getByKeys( String object_type_name, String version, String snmp_view_name )
   {
      String key = KEYLETTER + "_" + object_type_name + "_" + version + "_" + snmp_view_name;
      return (BasicSnmpView)classInstancesTable.get(key);
   }
   
   public String toString()
   {
      return _key;
   }          

   public String get_object_type_name(){ return object_type_name; }

   public String get_version() {  return version; }

   public String get_snmp_view_name() {  return snmp_view_name; }

   public String get_instance_id_attribute() {  return instance_id_attribute; }
   public void set_instance_id_attribute( String _instance_id_attribute ) { instance_id_attribute = _instance_id_attribute; }

   public String get_related_instance_id_attribute() {  return related_instance_id_attribute; }
   public void set_related_instance_id_attribute( String _related_instance_id_attribute ) { related_instance_id_attribute = _related_instance_id_attribute; }

   public String get_agt_instance_id_attribute() {  return agt_instance_id_attribute; }
   public void set_agt_instance_id_attribute( String _agt_instance_id_attribute ) { agt_instance_id_attribute = _agt_instance_id_attribute; }

   public String get_region_attribute() {  return region_attribute; }
   public void set_region_attribute( String _region_attribute ) { region_attribute = _region_attribute; }

   public int get_relation_object_flag() {  return relation_object_flag; }
   public void set_relation_object_flag( int _relation_object_flag ) { relation_object_flag = _relation_object_flag; }

   public int get_subscriber_flag() {  return subscriber_flag; }
   public void set_subscriber_flag( int _subscriber_flag ) { subscriber_flag = _subscriber_flag; }

   public int get_table_flag() {  return table_flag; }
   public void set_table_flag( int _table_flag ) { table_flag = _table_flag; }

   public String get_order_by() {  return order_by; }
   public void set_order_by( String _order_by ) { order_by = _order_by; }

   public int get_support_diagnostics_flag() {  return support_diagnostics_flag; }
   public void set_support_diagnostics_flag( int _support_diagnostics_flag ) { support_diagnostics_flag = _support_diagnostics_flag; }

   public int get_support_capability_flag() {  return support_capability_flag; }
   public void set_support_capability_flag( int _support_capability_flag ) { support_capability_flag = _support_capability_flag; }

   public int get_support_hearbeat_flag() {  return support_hearbeat_flag; }
   public void set_support_hearbeat_flag( int _support_hearbeat_flag ) { support_hearbeat_flag = _support_hearbeat_flag; }

   public int get_support_data_pacer_flag() {  return support_data_pacer_flag; }
   public void set_support_data_pacer_flag( int _support_data_pacer_flag ) { support_data_pacer_flag = _support_data_pacer_flag; }

   /**
    *  read BasicSnmpView from xml file
    */
   public void setAttributes(Attributes atts)
   {
      Audit.audit (class_level, FILE, "setAttributes called for BasicSnmpView");
      // Null or empty attributes return early and leave every field and the registration
      // untouched.
      if (atts == null || atts.getLength() == 0) {
         return;
      }
      try
      {
         object_type_name = atts.getValue("object_type_name");
         version = atts.getValue("version");
         snmp_view_name = atts.getValue("snmp_view_name");
         instance_id_attribute = atts.getValue("instance_id_attribute");
         related_instance_id_attribute = atts.getValue("related_instance_id_attribute");
         agt_instance_id_attribute = atts.getValue("agt_instance_id_attribute");
         region_attribute = atts.getValue("region_attribute");
         // parseInt throws for a missing or non-numeric flag. The catch logs the message, and the
         // string fields read above keep their new values.
         relation_object_flag = Integer.parseInt(atts.getValue("relation_object_flag"));
         subscriber_flag = Integer.parseInt(atts.getValue("subscriber_flag"));
         table_flag = Integer.parseInt(atts.getValue("table_flag"));
         // order_by and the flags after it are assigned only if the three parses before them
         // succeed; a failure earlier leaves these holding their previous values.
         order_by = atts.getValue("order_by");
         support_diagnostics_flag = Integer.parseInt(atts.getValue("support_diagnostics_flag"));
         support_capability_flag = Integer.parseInt(atts.getValue("support_capability_flag"));
         support_hearbeat_flag = Integer.parseInt(atts.getValue("support_hearbeat_flag"));
         support_data_pacer_flag = Integer.parseInt(atts.getValue("support_data_pacer_flag"));

         // Registration happens once, after all parses succeed. A re-read with different key parts
         // updates the fields but keeps the original key and table entry.
         if (_key == null)
         {
            _key = KEYLETTER + "_" + object_type_name + "_" + version + "_" + snmp_view_name;
            classInstancesTable.put(_key, this);
         }
      }
      catch (Exception m)
      {
         Audit.error (FILE, "setAttributes error: " + m.getMessage());
      }
   }
}
