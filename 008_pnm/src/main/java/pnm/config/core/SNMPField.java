/*
 * Represents one SNMP field definition (OID, field, table and view names, plus integer syntax and
 * access codes) and files each keyed instance in a class-wide Hashtable under a key built from the
 * OID alone. The full constructor registers the object at once; an object from the no-argument
 * constructor is registered by its first successful setAttributes call. Other code finds objects
 * with getByName or getByKeys, and delete drops the entry and clears the alive flag. A
 * synchronized class counter issues internal IDs unrelated to the key.
 */
package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class SNMPField implements Constants, PnmTagAttributes {

  protected static int class_level = 101;
  public static final String KEYLETTER = "snmpfield";
  public static final String FILE = "SNMPField.java";
  /**
   * Because the key uses only the OID, two fields with the same OID cannot both be listed: the
   * later put replaces the earlier object, which stays alive but becomes unreachable.
   */
  protected static Hashtable classInstancesTable = new Hashtable();

  protected String _key; // assigned in constructor or setAttributes() method below.
  protected boolean _isAlive = true;
  protected static int classInternalID = 0;

  // Attributes
  protected String snmp_field_oid;
  protected String snmp_field_name;
  protected String snmp_table_name;
  protected String snmp_view_name;
  protected int syntax;
  protected int access;

  // Constructor
  public SNMPField( ){ }

  public SNMPField( String snmp_field_oid,
                    String snmp_field_name,
                    String snmp_table_name,
                    String snmp_view_name,
                    int syntax,
                    int access ) {
    this.snmp_field_oid = snmp_field_oid;
    this.snmp_field_name = snmp_field_name;
    this.snmp_table_name = snmp_table_name;
    this.snmp_view_name = snmp_view_name;
    this.syntax = syntax;
    this.access = access;
    // A null OID yields the key snmpfield_null through string concatenation.
    _key = "snmpfield_"+this.snmp_field_oid;
    classInstancesTable.put(_key, this);
    Audit.audit(class_level, FILE,
        "constructor - snmp_field_oid = "+this.snmp_field_oid);
  }

  // Look up object by key name
  public static SNMPField getByName(String name) {
    SNMPField obj =
      (SNMPField)classInstancesTable.get(name);
    return obj;
  }

  // Determine if object has been deleted
  public boolean getIsAlive( ) { return _isAlive; }

  /**
   * Looks up by the argument's toString, so a SNMPField or its key string both work; a name not in
   * the table is ignored.
   */
  public static void delete(Object object) {
    String name = object.toString();
    SNMPField theSNMPField =
      (SNMPField)classInstancesTable.get(name);
    if (theSNMPField != null) theSNMPField.delete();
  }

  // Mark object deleted and remove it from the instance table
  public void delete( ) {
    String name = toString();
    _isAlive = false;
    classInstancesTable.remove(name);
  }

  // Class level method for generating internal IDs
  public static synchronized Integer getInternalID( ) {
    // Pre-increments: after setInternalID(0) the first call returns 1.
    return ( new Integer( ++ classInternalID) );
  }

  public static synchronized void setInternalID(int number) {
    classInternalID = number;
  }

  // Class level method for gathering object count
  public static synchronized int getObjectCount( ) {
    int count = classInstancesTable.size( );
    return( count );
  }

  // Enumeration class level method
  public static Enumeration getInstances( ) {
    // Enumerates table values only, so deleted and unregistered objects are skipped.
    return classInstancesTable.elements( );
  }

  // Get by keys method
  public static SNMPField getByKeys( String p_snmp_field_oid) {
    SNMPField obj =
      (SNMPField)classInstancesTable.get( "snmpfield" + "_" + p_snmp_field_oid);
    return obj;
  }

  // toString method for class object
  public String toString( ) {
    return _key;
  }

  // Attribute accessor methods
  public String get_snmp_field_oid( ) { return snmp_field_oid; }
  public String get_snmp_field_name( ) { return snmp_field_name; }
  /**
   * Every field except the OID has a setter; the OID forms the key and has only a getter.
   */
  public void set_snmp_field_name(String snmp_field_name) {
    this.snmp_field_name = snmp_field_name;
  }
  public String get_snmp_table_name( ) { return snmp_table_name; }
  public void set_snmp_table_name(String snmp_table_name) {
    this.snmp_table_name = snmp_table_name;
  }
  public String get_snmp_view_name( ) { return snmp_view_name; }
  public void set_snmp_view_name(String snmp_view_name) {
    this.snmp_view_name = snmp_view_name;
  }
  public int get_syntax( ) { return syntax; }
  public void set_syntax(int syntax) {
    this.syntax = syntax;
  }
  public int get_access( ) { return access; }
  public void set_access(int access) {
    this.access = access;
  }


  // Read config object attributes from XML attributes
  public void setAttributes(Attributes attributes) {
    Audit.audit(class_level, FILE, "setAttributes called for SNMPField");
    // Null or empty attributes leave the object untouched and unregistered.
    if ((attributes == null) || (attributes.getLength() == 0)) return;
    try {
      // Absent string attributes become null; the four strings are assigned before the two parses,
      // so a bad syntax or access value leaves them updated, skips registration and is only
      // logged.
      snmp_field_oid = attributes.getValue("snmp_field_oid");
      snmp_field_name = attributes.getValue("snmp_field_name");
      snmp_table_name = attributes.getValue("snmp_table_name");
      snmp_view_name = attributes.getValue("snmp_view_name");
      syntax = Integer.parseInt(attributes.getValue("syntax"));
      access = Integer.parseInt(attributes.getValue("access"));
      // Registers only on first success; a later call can change snmp_field_oid while the object
      // stays under its old key.
      if (_key == null) {
        _key = KEYLETTER+"_"+snmp_field_oid;
        classInstancesTable.put(_key, this);
      }
    }
    catch (Exception e) {
      Audit.error(FILE, "setAttributes error: "+e.getMessage());
    }
  }
}
