/*
 * Holds one tree node's attributes and registers each keyed instance in a class-wide Hashtable
 * under the prefix plus the node name. Instances are registered by the four-argument constructor
 * or by setAttributes after the no-argument constructor. They are found again with getByKeys or
 * getByName and removed with delete, which also marks them dead.
 */
package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

public class TreeNode implements Constants, PnmTagAttributes
{
   protected static int class_level = 101;
   public static final String KEYLETTER = "treenode";
   public static final String FILE = "TreeNode.java";

   //
   //    -- class static (shared) data followed by accessor methods --
   //

   protected static Hashtable classInstancesTable = new Hashtable ();

   //
   //    -- instance data followed by standard member methods --
   //

   protected String _key;
   /**
    * Set to false only by delete(); lookups never check it.
    */
   protected boolean _isAlive = true;
   /**
    * Counter shared across the class, changed only by getInternalID and setInternalID and not
    * assigned to any node.
    */
   protected static int classInternalID = 0;

   //
   //    -- non-relational data attributes --

   protected String node_name;
   protected int is_parent_node;
   protected String next_node_name;
   protected int object_category;

   //
   //    -- constructors --
   //

   public TreeNode ()
   {
   }

   public TreeNode (String node_name, int is_parent_node, String next_node_name, int object_category)
   {

      this.node_name = node_name;
      this.is_parent_node = is_parent_node;
      this.next_node_name = next_node_name;
      this.object_category = object_category;
      // Node name "root" gives key "treenode_root", and a null name gives "treenode_null". Reusing
      // a name replaces the earlier node in the table.
      _key = KEYLETTER + "_" + this.node_name;
      classInstancesTable.put (_key, this);
      Audit.audit (TreeNode.class_level, FILE, "constructor - node_name = " + 
            this.node_name);
   }

   //
   //    -- accessor and instance tracking methods --
   //

   public static TreeNode getByName (String key)
   {
      return (TreeNode) classInstancesTable.get (key);
   }

   public boolean getIsAlive ()
   {
      return _isAlive;
   }

   public static void delete (Object key)
   {
      // Throws NullPointerException for a null key; a TreeNode passed in works because toString
      // returns its key.
      String tmpKey = key.toString ();
      TreeNode tmpObject = (TreeNode) classInstancesTable.get (tmpKey);
      if (tmpObject != null)
      {
         tmpObject.delete ();
      }
   }

   public void delete ()
   {
      // A node never given a key makes Hashtable.remove throw NullPointerException.
      String tmpKey = toString ();
      _isAlive = false;
      // Removes whatever currently sits under this key, which may be a newer node with the same
      // name.
      classInstancesTable.remove (tmpKey);
   }

   public static synchronized Integer getInternalID ()
   {
      // After setInternalID(5) the next call returns 6.
      classInternalID = classInternalID + 1;
      return new Integer (classInternalID);
   }

   public static synchronized void setInternalID (int id)
   {
      classInternalID = id;
   }

   public static synchronized int getObjectCount ()
   {
      // Counts only registered entries, not every TreeNode ever created.
      return classInstancesTable.size ();
   }

   public static Enumeration getInstances ()
   {
      return (Enumeration) classInstancesTable.elements ();
   }

   public static TreeNode getByKeys (String node_name)
   {
      // Must build the key exactly as the constructor and setAttributes do.
      String tmpKey = KEYLETTER + "_" + node_name;
      return (TreeNode) classInstancesTable.get (tmpKey);
   }

   @Override
   public String toString ()
   {
      return _key;
   }

   //
   //    -- attribute access methods --
   //

   public String get_node_name ()
   {
      return node_name;
   }
   public int get_is_parent_node ()
   {
      return is_parent_node;
   }
   public void set_is_parent_node (int is_parent_node)
   {
      this.is_parent_node = is_parent_node;
   }
   public String get_next_node_name ()
   {
      return next_node_name;
   }
   public void set_next_node_name (String next_node_name)
   {
      this.next_node_name = next_node_name;
   }
   public int get_object_category ()
   {
      return object_category;
   }
   public void set_object_category (int object_category)
   {
      this.object_category = object_category;
   }

   @Override
   public void setAttributes (Attributes attrs)
   {
      Audit.audit (TreeNode.class_level, FILE, "setAttributes called for TreeNode");
      // Null or empty attributes leave the node unchanged and unregistered.
      if (attrs != null && attrs.getLength () != 0)
      {
         try
         {
            node_name = attrs.getValue ("node_name");
            // If is_parent_node is absent or not a number, parseInt throws and the rest of this
            // block, including registration, is skipped. node_name has already been overwritten.
            is_parent_node = Integer.parseInt (attrs.getValue ("is_parent_node"));
            next_node_name = attrs.getValue ("next_node_name");
            // A failure here leaves next_node_name updated but the node still unregistered.
            object_category = Integer.parseInt (attrs.getValue ("object_category"));

            // The key is set once, so renaming the node through a later call leaves it filed under
            // its first name.
            if (_key == null)
            {
               _key = KEYLETTER + "_" + node_name;
               classInstancesTable.put (_key, this);
            }
         }
         catch (Exception e)
         {
            // Logged only; the caller gets no sign that the load failed.
            Audit.error (FILE, "setAttributes error: " + e.getMessage ());
         }
      }
   }
}
