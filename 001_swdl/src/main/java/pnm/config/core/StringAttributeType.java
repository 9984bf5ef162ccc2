/*
 * Keeps a process-wide registry of string attribute types, each holding a length range and a set
 * of disallowed characters, in a static table keyed by "sattrtype_" followed by the attribute
 * type. An instance enters the registry either through the four-argument constructor or, after the
 * no-argument constructor, through its first call to setAttributes. getByName and getByKeys look
 * instances up, and delete removes one and marks it no longer alive. A separate synchronized
 * counter hands out internal IDs.
 */
package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pnm.config.misc.Constants;

import swdl.Util.SwdlLogger;

public class StringAttributeType implements Constants {

  public  final static String KEYLETTER = "sattrtype";
  public  final static String FILE = "StringAttributeType.java";

  /**
   * Shared by every instance and every thread; a second registration with the same key replaces
   * the first, which stays alive but can no longer be found by lookup.
   */
  protected static Hashtable<String, StringAttributeType> classInstancesTable = new Hashtable<String, StringAttributeType>();
  protected String _key;
  protected boolean _isAlive = true;

  protected static int classInternalID = 0;

  protected String attribute_type;
  protected int min_length;
  protected int max_length;
  protected String disallow_char_set;

  public StringAttributeType() { }

  public StringAttributeType(String attribute_type, int min_length, int max_length, String disallow_char_set) {

  this.attribute_type = attribute_type;
  this.min_length = min_length;
  this.max_length = max_length;
  this.disallow_char_set = disallow_char_set;
  // A null attribute_type still yields a key, "sattrtype_null", because string concatenation
  // renders null as "null".
  _key = KEYLETTER + "_" + this.attribute_type;
  classInstancesTable.put(_key, this);
  SwdlLogger.warn(FILE, "constructor - attribute_type = " + this.attribute_type);
  }

  public static StringAttributeType getByName(String _key) {

    return (StringAttributeType) classInstancesTable.get(_key);
  }


  public boolean getIsAlive() {

    return _isAlive;

  }

  public static void delete(Object _key) {
    StringAttributeType gen = null;
    String tmpKey = _key.toString();
    gen = (StringAttributeType) classInstancesTable.get(tmpKey);
    if (gen == null)
    return;
    gen._isAlive = false;
    classInstancesTable.remove(tmpKey);
  }

  public synchronized static Integer getInternalID() {

    // Pre-increments, so with the counter at 0 the first call returns 1; after setInternalID(5)
    // the next call returns 6.
    return new Integer(++classInternalID);
  }

  public static synchronized void setInternalID(int i) {

    classInternalID = i;
  }

  public static synchronized int getObjectCount() {

    return classInstancesTable.size();
  }

  public static Enumeration getInstances() {

    return classInstancesTable.elements();
  }

  public static StringAttributeType getByKeys(String attribute_type) {
    // Rebuilds the same key format as the constructor, so getByKeys("x") is equivalent to
    // getByName("sattrtype_x").
    String tmpKey = KEYLETTER + "_" + attribute_type;
    return (StringAttributeType) classInstancesTable.get(tmpKey);
  }

  public String toString(){

    return _key;
  }

  public String get_attribute_type() {
    return this.attribute_type;
  }

  public int get_min_length() {
    return this.min_length;
  }

  public void set_min_length(int min_length) {
    this.min_length = min_length;
  }
  public int get_max_length() {
    return this.max_length;
  }

  public void set_max_length(int max_length) {
    this.max_length = max_length;
  }
  public String get_disallow_char_set() {
    return this.disallow_char_set;
  }

  public void set_disallow_char_set(String disallow_char_set) {
    this.disallow_char_set = disallow_char_set;
  }

  public void setAttributes(Vector _attr) {
    SwdlLogger.warn(FILE,"setAttributes called for StringAttributeType");

    if (_attr ==null || _attr.isEmpty())
    return;
    String attrName = null;
    Object attrValue = null;
    // Elements are consumed as name/value pairs, so an odd-length vector makes the second
    // nextElement throw NoSuchElementException; names not matched below are skipped.
    for (Enumeration e = _attr.elements(); e.hasMoreElements();) {
      attrName = (String)e.nextElement();
      attrValue = e.nextElement();

      //-----------------------------------------------
      // Set the attributes for this object.
      //-----------------------------------------------
      if (attrName.equals("attribute_type"))
      attribute_type = (String)attrValue;
      else if (attrName.equals("min_length"))
      min_length = Integer.parseInt((String)attrValue);
      else if (attrName.equals("max_length"))
      max_length = Integer.parseInt((String)attrValue);
      else if (attrName.equals("disallow_char_set"))
      disallow_char_set = (String)attrValue;
    }

    // Check for key values.
    if (_key == null) {
      // Registration happens only while _key is still null, so changing attribute_type on a later
      // call does not re-key the instance.
      _key = KEYLETTER + "_" + attribute_type;
      classInstancesTable.put(_key, this);
    }
  }

}
