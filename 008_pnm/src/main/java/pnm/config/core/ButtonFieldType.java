/*
 * Pairs an attribute type name with a function name and registers each instance in a class-wide
 * Hashtable under "bftype_" plus the attribute type. The all-values constructor registers at once,
 * while a no-arg instance is registered by its first setAttributes call that reads non-empty SAX
 * attributes. Lookup is by full key through getByName or by attribute type through getByKeys, and
 * delete removes the entry and marks the object dead.
 */
package pnm.config.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class ButtonFieldType implements Constants, PnmTagAttributes
{
   protected static int    class_level                  = 101;         // all statements have our debugging level 
   public static final String     KEYLETTER               = "bftype";                
   public static final String     FILE                    = "ButtonFieldType.java";        
   
   protected static Hashtable classInstancesTable = new Hashtable();
   protected String _key;
   protected boolean _isAlive = true;
   protected static int classInternalID = 0;
   
   protected String         attribute_type;
   protected String         function_name;
      
   /**
    * Constructor for XML
    */
   public ButtonFieldType ()
   {
   }

   /**
    * Constructor with all values
    */
   public ButtonFieldType (String _attribute_type, String _function_name)
   {
      attribute_type = _attribute_type;
      function_name = _function_name;
      
      // For "Reset" the key is "bftype_Reset"; a later instance with the same attribute type
      // replaces this one in the table.
      _key = KEYLETTER + "_" + attribute_type;
      classInstancesTable.put(_key, this);
      Audit.audit (class_level, FILE, "constructor - attribute_type = " + attribute_type);
   }

   public static ButtonFieldType getByName(String _name)
   {
      return (ButtonFieldType)classInstancesTable.get(_name);
   }
   
   public boolean getIsAlive()
   {
      return _isAlive;
   }
   
   public static void delete(Object o)
   {
      String key = o.toString();
      ButtonFieldType ref = (ButtonFieldType)classInstancesTable.get(key);
      if (ref != null)
      {
         ref.delete();
      }
   }
   
   /**
    * Clears _isAlive first; if this instance never got a key, Hashtable.remove(null) throws
    * NullPointerException.
    */
   public void delete()
   {
      String key = this.toString();
      _isAlive = false;
      classInstancesTable.remove(key);
   }
   
   public static synchronized Integer getInternalID()
   {
      // Shares the class lock with setInternalID; the first call returns 1.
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
   public static ButtonFieldType getByKeys( String attribute_type )
   {
      String key = KEYLETTER + "_" + attribute_type;
      return (ButtonFieldType)classInstancesTable.get(key);
   }
   
   public String toString()
   {
      return _key;
   }          

   /**
    * No setter, because the key is built from this value; setAttributes can still overwrite it
    * without re-keying.
    */
   public String get_attribute_type(){ return attribute_type; }

   public String get_function_name() {  return function_name; }
   public void set_function_name( String _function_name ) { function_name = _function_name; }

   /**
    *  read ButtonFieldType from xml file
    */
   public void setAttributes(Attributes atts)
   {
      Audit.audit (class_level, FILE, "setAttributes called for ButtonFieldType");
      if (atts == null || atts.getLength() == 0) {
         return;
      }
      try
      {
         // SAX getValue returns null for an absent attribute and nothing here parses, so a missing
         // attribute_type still registers the instance, under "bftype_null".
         attribute_type = atts.getValue("attribute_type");
         function_name = atts.getValue("function_name");

         // Only an instance without a key is registered, so repeated reads keep the first key even
         // if attribute_type changes.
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
