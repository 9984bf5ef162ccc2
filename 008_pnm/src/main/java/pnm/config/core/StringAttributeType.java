/*
 * Describes a string attribute type by its minimum and maximum length and a set of disallowed
 * characters, and files each keyed instance in a class-wide Hashtable under sattrtype_ plus the
 * type name. The four-argument constructor registers the object immediately; a no-argument object
 * is registered by its first successful setAttributes call. getByName and getByKeys fetch from the
 * table, delete removes the entry and clears the alive flag, and a synchronized counter supplies
 * internal IDs not used in the key.
 */
package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class StringAttributeType implements Constants, PnmTagAttributes {

  protected static int class_level = 101;
  public static final String KEYLETTER = "sattrtype";
  public static final String FILE = "StringAttributeType.java";
  /**
   * Shared by all instances; a second object with the same attribute_type replaces the first in
   * the table, and the first stays alive but unreachable.
   */
  protected static Hashtable classInstancesTable = new Hashtable();

  protected String _key; // assigned in constructor or setAttributes() method below.
  protected boolean _isAlive = true;
  protected static int classInternalID = 0;

  // Attributes
  protected String attribute_type;
  protected int min_length;
  protected int max_length;
  protected String disallow_char_set;

  // Constructor
  public StringAttributeType( ){ }

  public StringAttributeType( String attribute_type,
                              int min_length,
                              int max_length,
                              String disallow_char_set ) {
    this.attribute_type = attribute_type;
    this.min_length = min_length;
    this.max_length = max_length;
    this.disallow_char_set = disallow_char_set;
    // Example: type hostname gives sattrtype_hostname, the same key getByKeys builds.
    _key = "sattrtype_"+this.attribute_type;
    classInstancesTable.put(_key, this);
    Audit.audit(class_level, FILE,
        "constructor - attribute_type = "+this.attribute_type);
  }

  // Look up object by key name
  public static StringAttributeType getByName(String name) {
    StringAttributeType obj =
      (StringAttributeType)classInstancesTable.get(name);
    return obj;
  }

  // Determine if object has been deleted
  public boolean getIsAlive( ) { return _isAlive; }

  /**
   * The key comes from the argument's toString, so the object or its key string both work; a
   * missing name does nothing.
   */
  public static void delete(Object object) {
    String name = object.toString();
    StringAttributeType theStringAttributeType =
      (StringAttributeType)classInstancesTable.get(name);
    if (theStringAttributeType != null) theStringAttributeType.delete();
  }

  // Mark object deleted and remove it from the instance table
  public void delete( ) {
    String name = toString();
    _isAlive = false;
    classInstancesTable.remove(name);
  }

  // Class level method for generating internal IDs
  public static synchronized Integer getInternalID( ) {
    // Pre-increments, so a reset to 0 makes the next call return 1.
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
    return classInstancesTable.elements( );
  }

  // Get by keys method
  public static StringAttributeType getByKeys( String p_attribute_type) {
    // A null type gives the key sattrtype_null, matching an object registered with a null type.
    StringAttributeType obj =
      (StringAttributeType)classInstancesTable.get( "sattrtype" + "_" + p_attribute_type);
    return obj;
  }

  // toString method for class object
  public String toString( ) {
    return _key;
  }

  // Attribute accessor methods
  public String get_attribute_type( ) { return attribute_type; }
  public int get_min_length( ) { return min_length; }
  /**
   * Length limits and the character set are stored as given, with no range check here;
   * attribute_type has no setter because it forms the key.
   */
  public void set_min_length(int min_length) {
    this.min_length = min_length;
  }
  public int get_max_length( ) { return max_length; }
  public void set_max_length(int max_length) {
    this.max_length = max_length;
  }
  public String get_disallow_char_set( ) { return disallow_char_set; }
  public void set_disallow_char_set(String disallow_char_set) {
    this.disallow_char_set = disallow_char_set;
  }


  // Read config object attributes from XML attributes
  public void setAttributes(Attributes attributes) {
    Audit.audit(class_level, FILE, "setAttributes called for StringAttributeType");
    if ((attributes == null) || (attributes.getLength() == 0)) return;
    try {
      attribute_type = attributes.getValue("attribute_type");
      // If either length is absent or not numeric, parseInt throws: attribute_type is already
      // updated, later fields keep their old values, no key is registered and the error is only
      // logged.
      min_length = Integer.parseInt(attributes.getValue("min_length"));
      max_length = Integer.parseInt(attributes.getValue("max_length"));
      disallow_char_set = attributes.getValue("disallow_char_set");
      // Registration happens once; later calls change the fields but not the key the object is
      // filed under.
      if (_key == null) {
        _key = KEYLETTER+"_"+attribute_type;
        classInstancesTable.put(_key, this);
      }
    }
    catch (Exception e) {
      Audit.error(FILE, "setAttributes error: "+e.getMessage());
    }
  }
}
