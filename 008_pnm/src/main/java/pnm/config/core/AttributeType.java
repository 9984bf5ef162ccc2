/*
 * Holds the data type, UI style and UI presentation codes for one attribute type name, and
 * registers each instance in a class-wide Hashtable under "attrtype_" plus that name. Instances
 * come from the all-values constructor, which registers at once, or from the no-arg constructor
 * followed by setAttributes reading SAX attributes. getByName takes the full key and getByKeys
 * builds it from the name. delete removes the entry and marks the object dead, and getInternalID
 * hands out increasing ids from a counter unrelated to the table.
 */
package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class AttributeType implements Constants, PnmTagAttributes
{
   protected static int    class_level                  = 101;         // all statements have our debugging level 
   public static final String     KEYLETTER               = "attrtype";                
   public static final String     FILE                    = "AttributeType.java";        
   
   protected static Hashtable classInstancesTable = new Hashtable();
   protected String _key;
   protected boolean _isAlive = true;
   protected static int classInternalID = 0;
   
   protected String         attribute_type;
   protected int            data_type;
   protected int            ui_style;
   protected int            ui_presentation;
      
   /**
    * Constructor for XML
    */
   public AttributeType ()
   {
   }

   /**
    * Constructor with all values
    */
   public AttributeType (String _attribute_type, int _data_type, int _ui_style, int _ui_presentation)
   {
      attribute_type = _attribute_type;
      data_type = _data_type;
      ui_style = _ui_style;
      ui_presentation = _ui_presentation;
      
      // Keyed on attribute_type only, so "Port" becomes "attrtype_Port"; a second instance with
      // the same name replaces the first in the table.
      _key = KEYLETTER + "_" + attribute_type;
      classInstancesTable.put(_key, this);
      Audit.audit (class_level, FILE, "constructor - attribute_type = " + attribute_type);
   }

   public static AttributeType getByName(String _name)
   {
      return (AttributeType)classInstancesTable.get(_name);
   }
   
   public boolean getIsAlive()
   {
      return _isAlive;
   }
   
   public static void delete(Object o)
   {
      String key = o.toString();
      AttributeType ref = (AttributeType)classInstancesTable.get(key);
      if (ref != null)
      {
         ref.delete();
      }
   }
   
   /**
    * _isAlive is cleared before the removal. For an instance never given a key, the key is null
    * and Hashtable.remove throws NullPointerException.
    */
   public void delete()
   {
      String key = this.toString();
      _isAlive = false;
      classInstancesTable.remove(key);
   }
   
   public static synchronized Integer getInternalID()
   {
      // Runs under the class lock; the first call returns 1, and setInternalID(n) makes the next
      // call return n+1.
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
   public static AttributeType getByKeys( String attribute_type )
   {
      // A null name gives "attrtype_null", which matches only an instance whose own name was null.
      String key = KEYLETTER + "_" + attribute_type;
      return (AttributeType)classInstancesTable.get(key);
   }
   
   public String toString()
   {
      return _key;
   }          

   /**
    * There is no setter because the key is derived from this value; setAttributes can still change
    * it without changing the key.
    */
   public String get_attribute_type(){ return attribute_type; }

   public int get_data_type() {  return data_type; }
   public void set_data_type( int _data_type ) { data_type = _data_type; }

   public int get_ui_style() { return ui_style; }
   public void set_ui_style( int _ui_style ) { ui_style = _ui_style; }

   public int get_ui_presentation() { return ui_presentation; }
   public void set_ui_presentation( int _ui_presentation ) { ui_presentation = _ui_presentation; }

   /**
    *  read AttributeType from xml file
    */
   public void setAttributes(Attributes atts)
   {
      Audit.audit (class_level, FILE, "setAttributes called for AttributeType");
      if (atts == null || atts.getLength() == 0) {
         return;
      }
      try
      {
         attribute_type = atts.getValue("attribute_type");
         // A missing or non-numeric value throws here. The catch logs it, attribute_type keeps its
         // new value, and an instance with no key yet stays unregistered.
         data_type = Integer.parseInt(atts.getValue("data_type"));
         ui_style = Integer.parseInt(atts.getValue("ui_style"));
         ui_presentation = Integer.parseInt(atts.getValue("ui_presentation"));

         // Only an instance without a key is registered; a later read with another name leaves the
         // old key in place.
         if (_key == null)
         {
            _key = KEYLETTER + "_" + attribute_type;
            classInstancesTable.put(_key, this);
         }
      }
      catch (Exception m)
      {
         Audit.error (FILE, "setAttributes error: " + m.getMessage());
      }
   }
}
