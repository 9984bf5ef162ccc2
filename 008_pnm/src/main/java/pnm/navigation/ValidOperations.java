/*
 * Records that an operation is valid for a given view and node, registering each keyed instance in
 * a class-wide Hashtable whose key joins the view, node and operation names. Instances come from
 * the three-argument constructor or from setAttributes after the no-argument constructor.
 * getByKeys answers whether that combination is registered, and delete removes it. There are no
 * setters, so after construction only setAttributes changes the names.
 */
package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class ValidOperations implements Constants, PnmTagAttributes
{
   protected static int class_level = 101;
   public static final String KEYLETTER = "validops";
   public static final String FILE = "ValidOperations.java";

   //
   //    -- class static (shared) data followed by accessor methods --
   //

   protected static Hashtable classInstancesTable = new Hashtable ();

   //
   //    -- instance data followed by standard member methods --
   //

   protected String _key;
   /**
    * Cleared only by delete(); nothing in the lookups reads it.
    */
   protected boolean _isAlive = true;
   /**
    * Shared counter moved only by getInternalID and setInternalID, unrelated to the table.
    */
   protected static int classInternalID = 0;

   //
   //    -- non-relational data attributes --

   protected String view_name;
   protected String node_name;
   protected String operation_name;

   //
   //    -- constructors --
   //

   public ValidOperations ()
   {
   }

   public ValidOperations (String view_name, String node_name, String operation_name)
   {

      this.view_name = view_name;
      this.node_name = node_name;
      this.operation_name = operation_name;
      // View "main", node "root" and operation "add" give "validops_main_root_add"; null parts
      // become "null". The same triple again replaces the earlier object.
      _key = KEYLETTER + "_" + this.view_name + "_" + this.node_name + "_" + this.operation_name;
      classInstancesTable.put (_key, this);
      Audit.audit (ValidOperations.class_level, FILE, "constructor - view_name = " + 
            this.view_name + " node_name = " + this.node_name +
            " operation_name = " + this.operation_name);
   }

   //
   //    -- accessor and instance tracking methods --
   //

   public static ValidOperations getByName (String key)
   {
      return (ValidOperations) classInstancesTable.get (key);
   }

   public boolean getIsAlive ()
   {
      return _isAlive;
   }

   public static void delete (Object key)
   {
      // A null key throws NullPointerException; passing a ValidOperations object works through its
      // toString key.
      String tmpKey = key.toString ();
      ValidOperations tmpObject = (ValidOperations) classInstancesTable.get (tmpKey);
      if (tmpObject != null)
      {
         tmpObject.delete ();
      }
   }

   public void delete ()
   {
      // An object with no key yet makes the Hashtable.remove below throw NullPointerException.
      String tmpKey = toString ();
      _isAlive = false;
      // Removes the entry now under this key, even if a later object with the same triple replaced
      // this one.
      classInstancesTable.remove (tmpKey);
   }

   public static synchronized Integer getInternalID ()
   {
      classInternalID = classInternalID + 1;
      // After setInternalID(5) this returns 6.
      return new Integer (classInternalID);
   }

   public static synchronized void setInternalID (int id)
   {
      classInternalID = id;
   }

   public static synchronized int getObjectCount ()
   {
      // Only registered entries are counted.
      return classInstancesTable.size ();
   }

   public static Enumeration getInstances ()
   {
      return (Enumeration) classInstancesTable.elements ();
   }

   public static ValidOperations getByKeys (String view_name, String node_name, String operation_name)
   {
      // A null result means the triple was never registered or has been deleted; the format must
      // match the constructor and setAttributes.
      String tmpKey = KEYLETTER + "_" + view_name + "_" + node_name + "_" + operation_name;
      return (ValidOperations) classInstancesTable.get (tmpKey);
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
   public String get_node_name ()
   {
      return node_name;
   }
   public String get_operation_name ()
   {
      return operation_name;
   }

   @Override
   public void setAttributes (Attributes attrs)
   {
      Audit.audit (ValidOperations.class_level, FILE, "setAttributes called for ValidOperations");
      // Null or empty attributes leave the object unchanged and unregistered.
      if (attrs != null && attrs.getLength () != 0)
      {
         try
         {
            // Absent attributes come back as null and are stored as is, so the key may contain
            // "null" parts.
            view_name = attrs.getValue ("view_name");
            node_name = attrs.getValue ("node_name");
            operation_name = attrs.getValue ("operation_name");

            // The key is fixed at first population; later calls change the names but not the table
            // entry.
            if (_key == null)
            {
               _key = KEYLETTER + "_" + view_name + "_" + node_name + "_" + operation_name;
               classInstancesTable.put (_key, this);
            }
         }
         catch (Exception e)
         {
            // Errors are logged and swallowed.
            Audit.error (FILE, "setAttributes error: " + e.getMessage ());
         }
      }
   }
}
