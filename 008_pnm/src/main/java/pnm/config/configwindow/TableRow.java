/*
 * Holds one row's bookkeeping values: the row, window, group and table ids, a group name, several
 * integer state codes, a modified-fields object and an index. Every registered row is kept in a
 * class-wide Hashtable under "trow_" plus its row id. A row is registered either by the all-values
 * constructor or, after the no-arg constructor, by a setAttributes call that reads the values from
 * SAX Attributes. getByName looks a row up by its full key and getByKeys by its row id alone.
 * delete drops the table entry and marks the object dead, while a separate synchronized counter
 * hands out increasing internal ids unrelated to the table.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * toString returns the key, so it is null for a row built with the no-arg constructor until
 * setAttributes parses every value and registers it.
 */
public class TableRow implements Constants, PnmTagAttributes
{
   /**
    * Passed as the level to every Audit.audit call here; it is static and not final, so changing
    * it affects logging for all TableRow objects.
    */
   protected static int    class_level                  = 101;         // all statements have our debugging level 
   public static final String     KEYLETTER               = "trow";                
   public static final String     FILE                    = "TableRow.java";       
   
   /**
    * Maps key strings such as "trow_42" to rows and is shared by every TableRow; an entry stays
    * reachable until delete removes it.
    */
   protected static Hashtable classInstancesTable = new Hashtable();
   protected String _key;
   /**
    * Cleared only by delete; nothing else in this class reads or resets it.
    */
   protected boolean _isAlive = true;
   /**
    * Last value returned by getInternalID; it starts at 0, so the first id handed out is 1.
    */
   protected static int classInternalID = 0;
   
   protected Object         row_id;
   protected Object         window_id;
   protected Object         group_id;
   protected Object         table_id;
   protected String         group_name;
   protected int            is_a_new_row;
   protected int            modified;
   protected int            change_indicator;
   protected int            row_state;
   protected int            original_state;
   protected Object         fields_modified;
   protected int            row_index;
      
   /**
    * Constructor for XML
    */
   public TableRow ()
   {
   }

   /**
    * Constructor with all values
    */
   public TableRow (Object _row_id, Object _window_id, Object _group_id, Object _table_id, String _group_name, int _is_a_new_row, int _modified, int _change_indicator, int _row_state, int _original_state, Object _fields_modified, int _row_index)
   {
      row_id = _row_id;
      window_id = _window_id;
      group_id = _group_id;
      table_id = _table_id;
      group_name = _group_name;
      is_a_new_row = _is_a_new_row;
      modified = _modified;
      change_indicator = _change_indicator;
      row_state = _row_state;
      original_state = _original_state;
      fields_modified = _fields_modified;
      row_index = _row_index;
      
      // The key is built from row_id alone, so a second row with the same id replaces the first in
      // the table. The first row keeps its key and alive flag, but lookups no longer find it. A
      // null row_id gives "trow_null".
      _key = KEYLETTER + "_" + row_id;
      classInstancesTable.put(_key, this);
      Audit.audit (class_level, FILE, "constructor - row_id = " + row_id);
   }

   /**
    * Expects the full key as returned by toString, not a bare row id; getByKeys builds the key
    * from a row id.
    */
   public static TableRow getByName(String _name)
   {
      return (TableRow)classInstancesTable.get(_name);
   }
   
   public boolean getIsAlive()
   {
      return _isAlive;
   }
   
   /**
    * Uses o.toString() as the key, so either a TableRow or its key string works. A key with no
    * entry is ignored, and a null o throws NullPointerException.
    */
   public static void delete(Object o)
   {
      String key = o.toString();
      TableRow ref = (TableRow)classInstancesTable.get(key);
      if (ref != null)
      {
         ref.delete();
      }
   }
   
   /**
    * Removes whatever is stored under this key, which is another row if one later replaced this
    * entry. A row that never got a key is marked dead without touching the table.
    */
   public void delete()
   {
      String key = this.toString();
      _isAlive = false;
      if (key != null)
      {
         classInstancesTable.remove(key);
      }
   }
   
   /**
    * Pre-increments under the class lock, so concurrent callers get distinct values; after
    * setInternalID(10) the next call returns 11.
    */
   public static synchronized Integer getInternalID()
   {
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
    * Rebuilds the constructor's key, so row_id 42 and the string "42" both give "trow_42" and find
    * the same row.
    */
   public static TableRow getByKeys( Object row_id )
   {
      String key = KEYLETTER + "_" + row_id;
      return (TableRow)classInstancesTable.get(key);
   }
   
   public String toString()
   {
      return _key;
   }          

   public Object get_row_id(){ return row_id; }

   public Object get_window_id() {  return window_id; }
   public void set_window_id( Object _window_id ) { window_id = _window_id; }

   public Object get_group_id() { return group_id; }
   public void set_group_id( Object _group_id ) { group_id = _group_id; }

   public Object get_table_id() { return table_id; }
   public void set_table_id( Object _table_id ) { table_id = _table_id; }

   public String get_group_name() { return group_name; }
   public void set_group_name( String _group_name ) { group_name = _group_name; }

   public int get_is_a_new_row() { return is_a_new_row; }
   public void set_is_a_new_row( int _is_a_new_row ) { is_a_new_row = _is_a_new_row; }

   public int get_modified() { return modified; }
   public void set_modified( int _modified ) { modified = _modified; }

   public int get_change_indicator() { return change_indicator; }
   public void set_change_indicator( int _change_indicator ) { change_indicator = _change_indicator; }

   public int get_row_state() { return row_state; }
   public void set_row_state( int _row_state ) { row_state = _row_state; }

   public int get_original_state() { return original_state; }
   public void set_original_state( int _original_state ) { original_state = _original_state; }

   public Object get_fields_modified() { return fields_modified; }
   public void set_fields_modified( Object _fields_modified ) { fields_modified = _fields_modified; }

   public int get_row_index() { return row_index; }
   public void set_row_index( int _row_index ) { row_index = _row_index; }

   /**
    *  read TableRow from xml file
    */
   public void setAttributes(Attributes atts)
   {
      Audit.audit (class_level, FILE, "setAttributes called for TableRow");
      // Null or empty attributes leave every field unchanged and register nothing.
      if (atts == null || atts.getLength() == 0) {
         return;
      }
      try
      {
         row_id = atts.getValue("row_id");
         window_id = atts.getValue("window_id");
         group_id = atts.getValue("group_id");
         table_id = atts.getValue("table_id");
         group_name = atts.getValue("group_name");
         // Integer.parseInt throws on a missing attribute (null) or non-numeric text. The catch
         // then logs it, fields assigned above keep their new values, later ones stay as they
         // were, and a row without a key stays unregistered.
         is_a_new_row = Integer.parseInt(atts.getValue("is_a_new_row"));
         modified = Integer.parseInt(atts.getValue("modified"));
         change_indicator = Integer.parseInt(atts.getValue("change_indicator"));
         row_state = Integer.parseInt(atts.getValue("row_state"));
         original_state = Integer.parseInt(atts.getValue("original_state"));
         fields_modified = atts.getValue("fields_modified");
         row_index = Integer.parseInt(atts.getValue("row_index"));

         // Only the first successful read creates the key; a later read with a different row_id
         // updates the field but keeps the old key and table entry.
         if (_key == null)
         {
            _key = KEYLETTER + "_" + row_id;
            classInstancesTable.put(_key, this);
         }
      }
      catch (Exception m)
      {
         Audit.error (FILE, "setAttributes error: " + m.getMessage());
      }
   }
}
