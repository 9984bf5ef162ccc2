/*
 * Holds one range-list record (id, attribute type, default value) and files each keyed instance in
 * a class-wide Hashtable for lookup by string key. The three-argument constructor registers the
 * object at once; an object made with the no-argument constructor is registered by its first
 * successful setAttributes call. getByName and getByKeys read the table, delete removes the entry
 * and marks the object dead, and a synchronized counter issues internal IDs that play no part in
 * the key.
 */
package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class RangeList implements Constants, PnmTagAttributes {

  protected static int class_level = 101;
  public static final String KEYLETTER = "rlist";
  public static final String FILE = "RangeList.java";
  /**
   * Static, so it is shared by every instance; a later put with the same key replaces the earlier
   * object, which stays alive but can no longer be found.
   */
  protected static Hashtable classInstancesTable = new Hashtable();

  protected String _key; // assigned in constructor or setAttributes() method below.
  protected boolean _isAlive = true;
  protected static int classInternalID = 0;

  // Attributes
  protected int range_id;
  protected String attribute_type;
  protected int default_range_value;

  // Constructor
  public RangeList( ){ }

  public RangeList( int range_id,
                    String attribute_type,
                    int default_range_value ) {
    this.range_id = range_id;
    this.attribute_type = attribute_type;
    this.default_range_value = default_range_value;
    // Must match the keys built in getByKeys and setAttributes: id 7 with type speed gives
    // rlist_7_speed.
    _key = "rlist_"+this.range_id+"_"+this.attribute_type;
    classInstancesTable.put(_key, this);
    Audit.audit(class_level, FILE,
        "constructor - range_id = "+this.range_id
       +" attribute_type = "+this.attribute_type);
  }

  // Look up object by key name
  public static RangeList getByName(String name) {
    RangeList obj =
      (RangeList)classInstancesTable.get(name);
    return obj;
  }

  // Determine if object has been deleted
  public boolean getIsAlive( ) { return _isAlive; }

  /**
   * Uses the argument's toString as the key, so either a RangeList or its key string works; an
   * unknown name does nothing.
   */
  public static void delete(Object object) {
    String name = object.toString();
    RangeList theRangeList =
      (RangeList)classInstancesTable.get(name);
    if (theRangeList != null) theRangeList.delete();
  }

  // Mark object deleted and remove it from the instance table
  public void delete( ) {
    String name = toString();
    _isAlive = false;
    classInstancesTable.remove(name);
  }

  // Class level method for generating internal IDs
  public static synchronized Integer getInternalID( ) {
    // Pre-increments, so after setInternalID(5) the next call returns 6.
    return ( new Integer( ++ classInternalID) );
  }

  public static synchronized void setInternalID(int number) {
    classInternalID = number;
  }

  // Class level method for gathering object count
  public static synchronized int getObjectCount( ) {
    // Counts registered objects only, so deleted ones and unkeyed no-argument ones are left out.
    int count = classInstancesTable.size( );
    return( count );
  }

  // Enumeration class level method
  public static Enumeration getInstances( ) {
    return classInstancesTable.elements( );
  }

  // Get by keys method
  public static RangeList getByKeys( int   p_range_id,
                                  String p_attribute_type ) {
    RangeList obj =
      (RangeList)classInstancesTable.get( "rlist" + "_" + p_range_id + "_" + p_attribute_type );
    return obj;
  }

  // toString method for class object
  public String toString( ) {
    return _key;
  }

  // Attribute accessor methods
  public int get_range_id( ) { return range_id; }
  public String get_attribute_type( ) { return attribute_type; }
  public int get_default_range_value( ) { return default_range_value; }
  /**
   * Only the default value is settable; id and type feed the key and have getters only.
   */
  public void set_default_range_value(int default_range_value) {
    this.default_range_value = default_range_value;
  }


  // Read config object attributes from XML attributes
  public void setAttributes(Attributes attributes) {
    Audit.audit(class_level, FILE, "setAttributes called for RangeList");
    if ((attributes == null) || (attributes.getLength() == 0)) return;
    try {
      // An absent or non-numeric value makes parseInt throw; the catch logs it, fields already
      // assigned keep their new values, and the object is not registered.
      range_id = Integer.parseInt(attributes.getValue("range_id"));
      attribute_type = attributes.getValue("attribute_type");
      default_range_value = Integer.parseInt(attributes.getValue("default_range_value"));
      // The key is set once: later calls update the fields but leave the object filed under its
      // first key.
      if (_key == null) {
        _key = KEYLETTER+"_"+range_id+"_"+attribute_type;
        classInstancesTable.put(_key, this);
      }
    }
    catch (Exception e) {
      Audit.error(FILE, "setAttributes error: "+e.getMessage());
    }
  }
}
