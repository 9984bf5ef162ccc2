/*
 * Holds one toolbar entry's attributes and keeps every registered instance in a class-wide
 * Hashtable, keyed by a string built from the view name and the action item name. An object is
 * registered either by the six-argument constructor or, after the no-argument constructor, by
 * setAttributes reading SAX attributes. Lookups then go through getByKeys or getByName, and delete
 * marks the object dead and drops its entry. The static ID counter is separate from the table and
 * is never tied to an instance.
 */
package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class ToolbarItem implements Constants, PnmTagAttributes
{
   protected static int class_level = 101;
   public static final String KEYLETTER = "toolbaritem";
   public static final String FILE = "ToolbarItem.java";

   //
   //    -- class static (shared) data followed by accessor methods --
   //

   protected static Hashtable classInstancesTable = new Hashtable ();

   //
   //    -- instance data followed by standard member methods --
   //

   protected String _key;
   /**
    * Only delete() sets this to false, and no lookup reads it, so it just reports whether delete
    * ran on this object.
    */
   protected boolean _isAlive = true;
   /**
    * Shared by all instances, it is advanced only by getInternalID and overwritten by
    * setInternalID; nothing here uses it to number an object.
    */
   protected static int classInternalID = 0;

   //
   //    -- non-relational data attributes --

   protected String view_name;
   protected String action_item_name;
   protected String icon;
   protected String help_code;
   protected int add_separator_after_item;
   protected String next_item_name;

   //
   //    -- constructors --
   //

   public ToolbarItem ()
   {
   }

   public ToolbarItem (String view_name, String action_item_name,
         String icon, String help_code, int add_separator_after_item, String next_item_name)
   {

      this.view_name = view_name;
      this.action_item_name = action_item_name;
      this.icon = icon;
      this.help_code = help_code;
      this.add_separator_after_item = add_separator_after_item;
      this.next_item_name = next_item_name;
      // The key joins the prefix with both names, so view "main" and action "open" give
      // "toolbaritem_main_open", and a null name becomes the text "null". A second item with the
      // same two names replaces the first in the table.
      _key = KEYLETTER + "_" + this.view_name + "_" + this.action_item_name;
      classInstancesTable.put (_key, this);
      Audit.audit (ToolbarItem.class_level, FILE, "constructor - view_name = " + 
            this.view_name + " action_item_name = " + this.action_item_name);
   }

   //
   //    -- accessor and instance tracking methods --
   //

   public static ToolbarItem getByName (String key)
   {
      return (ToolbarItem) classInstancesTable.get (key);
   }

   public boolean getIsAlive ()
   {
      return _isAlive;
   }

   public static void delete (Object key)
   {
      // A null key throws NullPointerException here; other objects are matched by their string
      // form, so passing a ToolbarItem works because toString returns its key.
      String tmpKey = key.toString ();
      ToolbarItem tmpObject = (ToolbarItem) classInstancesTable.get (tmpKey);
      if (tmpObject != null)
      {
         tmpObject.delete ();
      }
   }

   public void delete ()
   {
      // An object from the no-argument constructor that never got attributes has a null key, and
      // Hashtable.remove throws NullPointerException for it.
      String tmpKey = toString ();
      _isAlive = false;
      // Removes whatever is stored under this key, which may be a later item with the same names
      // that replaced this one.
      classInstancesTable.remove (tmpKey);
   }

   public static synchronized Integer getInternalID ()
   {
      // Increments before returning, so after setInternalID(5) the next call returns 6; the class
      // lock keeps two callers from getting the same value.
      classInternalID = classInternalID + 1;
      return new Integer (classInternalID);
   }

   public static synchronized void setInternalID (int id)
   {
      classInternalID = id;
   }

   public static synchronized int getObjectCount ()
   {
      // Counts only table entries, so deleted items, items displaced by a duplicate key and items
      // never given a key are left out.
      return classInstancesTable.size ();
   }

   public static Enumeration getInstances ()
   {
      return (Enumeration) classInstancesTable.elements ();
   }

   public static ToolbarItem getByKeys (String view_name, String action_item_name)
   {
      // Uses the same key format as the constructor and setAttributes; the three must stay in step
      // or lookups miss.
      String tmpKey = KEYLETTER + "_" + view_name + "_" + action_item_name;
      return (ToolbarItem) classInstancesTable.get (tmpKey);
   }

   @Override
   public String toString ()
   {
      return _key;
   }

   //
   //    -- attribute access methods --
   //

   public String get_view_name ()
   {
      return view_name;
   }
   public String get_action_item_name ()
   {
      return action_item_name;
   }
   public String get_icon ()
   {
      return icon;
   }
   public void set_icon (String icon)
   {
      this.icon = icon;
   }
   public String get_help_code ()
   {
      return help_code;
   }
   public void set_help_code (String help_code)
   {
      this.help_code = help_code;
   }
   public int get_add_separator_after_item ()
   {
      return add_separator_after_item;
   }
   public void set_add_separator_after_item (int add_separator_after_item)
   {
      this.add_separator_after_item = add_separator_after_item;
   }
   public String get_next_item_name ()
   {
      return next_item_name;
   }
   public void set_next_item_name (String next_item_name)
   {
      this.next_item_name = next_item_name;
   }

   @Override
   public void setAttributes (Attributes attrs)
   {
      Audit.audit (ToolbarItem.class_level, FILE, "setAttributes called for ToolbarItem");
      // A null or empty attribute list leaves the object unchanged and unregistered.
      if (attrs != null && attrs.getLength () != 0)
      {
         try
         {
            view_name = attrs.getValue ("view_name");
            action_item_name = attrs.getValue ("action_item_name");
            icon = attrs.getValue ("icon");
            help_code = attrs.getValue ("help_code");
            // getValue returns null for an absent attribute, and parseInt then throws
            // NumberFormatException, which is caught below. Fields set above keep their new
            // values, while next_item_name and the registration are skipped.
            add_separator_after_item = Integer.parseInt (attrs.getValue ("add_separator_after_item"));
            next_item_name = attrs.getValue ("next_item_name");

            // The key is fixed on first population only, so a later call with new view or action
            // names updates the fields but keeps the old key and entry, and getByKeys with the new
            // names returns null.
            if (_key == null)
            {
               _key = KEYLETTER + "_" + view_name + "_" + action_item_name;
               classInstancesTable.put (_key, this);
            }
         }
         catch (Exception e)
         {
            // The error is logged, not rethrown, so the caller cannot tell a partial load from a
            // full one.
            Audit.error (FILE, "setAttributes error: " + e.getMessage ());
         }
      }
   }
}
