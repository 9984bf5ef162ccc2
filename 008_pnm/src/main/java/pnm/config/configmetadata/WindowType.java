/*
 * Holds one window type's settings and registers instances in a static table keyed by "wtype_"
 * plus the window name, so other code can fetch them by that name. An instance enters the table
 * through the full constructor or, after the no-arg constructor, through setAttributes, which
 * parses a SAX element's attribute values. getByKeys rebuilds the key from a bare window name,
 * while getByName expects the whole key. delete marks the instance dead and drops it from the
 * table; the table and the internal ID counter are static, so every instance shares them.
 */
package pnm.config.configmetadata;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class WindowType  implements Constants, PnmTagAttributes
{
   protected static int class_level = 101;
   public static final String KEYLETTER = "wtype";
   public static final String FILE = "WindowType.java" ;
   /**
    * Shared registry from key string to instance; a second instance with the same window name
    * replaces the first entry, which stays alive but can no longer be looked up here.
    */
   protected static Hashtable classInstancesTable = new Hashtable();
   protected String _key;
   protected boolean _isAlive = true;

   //Internal ID assignment
   protected static int classInternalID = 0;

    protected String window_name;
    protected int window_category;
    protected String icon;
    protected String first_UI_tab;
    protected String first_UI_group;
    protected String key_DB_table;
    protected int do_SNMP;
    protected int do_XML;
    protected int maximum_allowed;

   public WindowType(){
   }

   public WindowType(String p_window_name,
      int p_window_category, String p_icon, String p_first_UI_tab,
      String p_first_UI_group, String p_key_DB_table, int p_do_SNMP,
      int p_do_XML, int p_maximum_allowed)
   {
       window_name=p_window_name;
       window_category=p_window_category;
       icon=p_icon;
       first_UI_tab=p_first_UI_tab;
       first_UI_group=p_first_UI_group;
       key_DB_table=p_key_DB_table;
       do_SNMP=p_do_SNMP;
       do_XML=p_do_XML;
       maximum_allowed=p_maximum_allowed;

      // The key is built by string concatenation, so a null window name gives "wtype_null"; it
      // must match what getByKeys builds.
      this._key = "wtype" + "_" + window_name;
      classInstancesTable.put(this._key, this);
      Audit.audit(class_level, FILE, "constructor - window_name = " + window_name);
   }//end of constructor

   /**
    * Expects the full key, e.g. "wtype_Alarms" rather than "Alarms"; returns null when nothing is
    * registered under it.
    */
   public static WindowType getByName(String _key)
   {
      return (WindowType) classInstancesTable.get(_key) ;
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
     WindowType instanceToDelete = (WindowType) classInstancesTable.get(keystring);
     if (instanceToDelete != null)
        instanceToDelete.delete();
   }

   public void delete()
   {
      String keystring = this.toString();
      _isAlive = false ;
      classInstancesTable.remove(keystring);
   }

   /**
    * Pre-increments the shared counter, so after a reset to 0 the first call returns 1; the
    * counter is unrelated to the key.
    */
   public static synchronized Integer getInternalID()
   {
      return new Integer(++classInternalID);
   }

   /**
    * Sets the counter so the next getInternalID returns id + 1, e.g. 40 then 41.
    */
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
    * Builds the same key as the constructor, e.g. "Alarms" looks up "wtype_Alarms".
    */
   public static WindowType getByKeys(String window_name)
   {
      String _key = KEYLETTER + "_";
      _key += window_name;
      return (WindowType) classInstancesTable.get(_key);
   }


   /**
    * Returns the registry key, which delete() uses to remove the entry; it is null for an instance
    * never registered.
    */
   public String toString()
   {
      return _key;
   }

   public String get_window_name(){
       return window_name;
   }

   public int get_window_category(){
      return window_category;
   }

   public void set_window_category(int p_window_category){
      window_category = p_window_category;
   }

   public String get_icon(){
       return icon;
   }

   public void set_icon(String p_icon){
      icon = p_icon;
   }

   public String get_first_UI_tab(){
       return first_UI_tab;
   }

   public void set_first_UI_tab(String p_first_UI_tab){
      first_UI_tab = p_first_UI_tab;
   }

   public String get_first_UI_group(){
       return first_UI_group;
   }

   public void set_first_UI_group(String p_first_UI_group){
      first_UI_group = p_first_UI_group;
   }

   public String get_key_DB_table(){
       return key_DB_table;
   }

   public void set_key_DB_table(String p_key_DB_table){
      key_DB_table = p_key_DB_table;
   }

   public int get_do_SNMP(){
      return do_SNMP;
   }

   public void set_do_SNMP(int p_do_SNMP){
      do_SNMP = p_do_SNMP;
   }

   public int get_do_XML(){
      return do_XML;
   }

   public void set_do_XML(int p_do_XML){
      do_XML = p_do_XML;
   }

   public int get_maximum_allowed(){
      return maximum_allowed;
   }

   public void set_maximum_allowed(int p_maximum_allowed){
      maximum_allowed = p_maximum_allowed;
   }

   /**
    * Reads attributes in declared order; a missing or non-numeric integer attribute stops the load
    * at that field, leaving earlier fields updated and, for a new instance, no table entry.
    */
   public void setAttributes(Attributes attrs)
   {
      Audit.audit(class_level, FILE, "setAttributes called for WindowType");
      if (attrs != null && attrs.getLength() != 0)
      {
         try
         {
            window_name = attrs.getValue("window_name");
            window_category = Integer.parseInt(attrs.getValue("window_category"));
            icon = attrs.getValue("icon");
            first_UI_tab = attrs.getValue("first_UI_tab");
            first_UI_group = attrs.getValue("first_UI_group");
            key_DB_table = attrs.getValue("key_DB_table");
            do_SNMP = Integer.parseInt(attrs.getValue("do_SNMP"));
            do_XML = Integer.parseInt(attrs.getValue("do_XML"));
            maximum_allowed = Integer.parseInt(attrs.getValue("maximum_allowed"));
            // Registers only once; if a key already exists, a newly read window_name changes
            // neither the key nor the table entry.
            if (_key == null)
            {
               this._key = "wtype" + "_" + window_name;
               classInstancesTable.put(this._key, this);
            }
         }
         catch (Exception ex)
         {
            // The error is logged and not rethrown, so the caller gets no signal of a partial
            // load.
            Audit.error(FILE, "setAttributes error: " + ex.getMessage());
         }
      }
   }

}//end of Class WindowType
