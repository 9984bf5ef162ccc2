/*
 * Maps one attribute of an object type and version to an SNMP field OID, with a data owner, and
 * files each keyed instance in a class-wide Hashtable. The key joins object type name, version,
 * attribute name and OID, so one attribute can map to several OIDs as separate entries. The
 * five-argument constructor registers the object at once; an object from the no-argument
 * constructor is registered by the first setAttributes call that sees attributes. Lookup is by
 * getByName or getByKeys, delete unregisters the object and marks it dead, and a synchronized
 * class counter gives out internal IDs separate from the key.
 */
package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class SnmpMap implements Constants, PnmTagAttributes {

  protected static int class_level = 101;
  public static final String KEYLETTER = "attrsnmpmap";
  public static final String FILE = "SnmpMap.java";
  protected static Hashtable classInstancesTable = new Hashtable();

  protected String _key; // assigned in constructor or setAttributes() method below.
  protected boolean _isAlive = true;
  protected static int classInternalID = 0;

  // Attributes
  protected String object_type_name;
  protected String version;
  protected String attribute_name;
  protected String snmp_field_oid;
  protected String data_owner;

  // Constructor
  public SnmpMap( ){ }

  public SnmpMap( String object_type_name,
                  String version,
                  String attribute_name,
                  String snmp_field_oid,
                  String data_owner ) {
    this.object_type_name = object_type_name;
    this.version = version;
    this.attribute_name = attribute_name;
    this.snmp_field_oid = snmp_field_oid;
    this.data_owner = data_owner;
    _key = "attrsnmpmap_"+this.object_type_name+"_"+this.version+"_"+
              this.attribute_name+"_"+this.snmp_field_oid;
    classInstancesTable.put(_key, this);
    Audit.audit(class_level, FILE,
        "constructor - object_type_name = "+this.object_type_name+
        " version = "+this.version+
        " attribute_name = "+this.attribute_name+
        " snmp_field_oid = "+this.snmp_field_oid);
  }

  // Look up object by key name
  public static SnmpMap getByName(String name) {
    SnmpMap obj =
      (SnmpMap)classInstancesTable.get(name);
    return obj;
  }

  // Determine if object has been deleted
  public boolean getIsAlive( ) { return _isAlive; }

  /**
   * The argument's toString is the key, so a SnmpMap or its key string both work; an unknown name
   * is ignored.
   */
  public static void delete(Object object) {
    String name = object.toString();
    SnmpMap theSnmpMap =
      (SnmpMap)classInstancesTable.get(name);
    if (theSnmpMap != null) theSnmpMap.delete();
  }

  // Mark object deleted and remove it from the instance table
  public void delete( ) {
    String name = toString();
    _isAlive = false;
    classInstancesTable.remove(name);
  }

  // Class level method for generating internal IDs
  public static synchronized Integer getInternalID( ) {
    // Pre-increments: after setInternalID(10) the next call returns 11.
    return ( new Integer( ++ classInternalID) );
  }

  public static synchronized void setInternalID(int number) {
    classInternalID = number;
  }

  // Class level method for gathering object count
  public static synchronized int getObjectCount( ) {
    // Counts only objects still in the table, not deleted or unkeyed ones.
    int count = classInstancesTable.size( );
    return( count );
  }

  // Enumeration class level method
  public static Enumeration getInstances( ) {
    return classInstancesTable.elements( );
  }

  // Get by keys method
  public static SnmpMap getByKeys(
                                 String p_object_type_name,
                                 String p_version,
                                 String p_attribute_name,
                                 String p_snmp_field_oid) {
    // Must join the parts in the same order and with the same prefix as the constructor and
    // setAttributes, or lookups miss.
    SnmpMap obj =
      (SnmpMap)classInstancesTable.get( "attrsnmpmap" + "_" + p_object_type_name + "_" + p_version + "_" + p_attribute_name + "_" + p_snmp_field_oid);
    return obj;
  }

  // toString method for class object
  public String toString( ) {
    return _key;
  }

  // Attribute accessor methods
  public String get_object_type_name( ) { return object_type_name; }
  public String get_version( ) { return version; }
  public String get_attribute_name( ) { return attribute_name; }
  public String get_snmp_field_oid( ) { return snmp_field_oid; }
  /**
   * data_owner is the only field outside the key and the only one with a setter.
   */
  public String get_data_owner( ) { return data_owner; }
  public void set_data_owner(String data_owner) {
    this.data_owner = data_owner;
  }


  // Read config object attributes from XML attributes
  public void setAttributes(Attributes attributes) {
    Audit.audit(class_level, FILE, "setAttributes called for SnmpMap");
    if ((attributes == null) || (attributes.getLength() == 0)) return;
    try {
      // All five values are plain strings with no parsing; an absent attribute becomes null and
      // shows up as null inside the key.
      object_type_name = attributes.getValue("object_type_name");
      version = attributes.getValue("version");
      attribute_name = attributes.getValue("attribute_name");
      snmp_field_oid = attributes.getValue("snmp_field_oid");
      data_owner = attributes.getValue("data_owner");
      // The key is fixed at first registration; later calls overwrite the fields, key parts
      // included, without re-filing the object.
      if (_key == null) {
        _key = KEYLETTER+"_"+object_type_name+"_"+version+"_"+attribute_name+"_"+snmp_field_oid;
        classInstancesTable.put(_key, this);
      }
    }
    catch (Exception e) {
      Audit.error(FILE, "setAttributes error: "+e.getMessage());
    }
  }
}
