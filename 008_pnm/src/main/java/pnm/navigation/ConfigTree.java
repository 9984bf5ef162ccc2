package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

//******************************************************************************
//ConfigTree class
//
// Description
//    Describes a navigation tree of a view: its starting node and the
//    next tree.
//
//******************************************************************************


public class ConfigTree implements  Constants,  PnmTagAttributes
{

	//******************************************************************************
	// Class Members
	//******************************************************************************

	protected static int class_level = 101;
	public static final String KEYLETTER = "configtree";
	public static final String FILE = "ConfigTree.java" ;

	protected static Hashtable classInstancesTable = new Hashtable();
	protected  String _key;
	protected boolean _isAlive = true;
	protected static int classInternalID = 0;

	//******************************************************************************
	// Public/Protected Class Members
	//******************************************************************************

	protected String view_name;
	protected String tree_name;
	protected String starting_node_name;
	protected String next_tree_name;


	//******************************************************************************
	//  Constructors
	//******************************************************************************

	// empty constructor, filled in later through setAttributes
	public ConfigTree() {}

	// constructor - registers the instance under its key
	public ConfigTree(String view_name, String tree_name, String starting_node_name, String next_tree_name)
	{
		this.view_name = view_name;
		this.tree_name = tree_name;
		this.starting_node_name = starting_node_name;
		this.next_tree_name = next_tree_name;
		// Only tree_name forms the key, so two trees with the same name in different views collide
		// and the later one wins.
		_key = "configtree" + "_" + this.tree_name ;
		// The constructor registers the tree, and the table keeps it alive until delete is called.
		classInstancesTable.put(_key, (ConfigTree) this);
		Audit.audit(class_level, FILE, "constructor - tree_name = " + this.tree_name );
	}


	//******************************************************************************
	// Public Methods
	//******************************************************************************

	public static ConfigTree getByName(String key)
	{
		// Takes the full key, for example "configtree_main". getByKeys adds the prefix itself.
		return (ConfigTree) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	public static void  delete(Object pnmobject)
	{
		// The argument's toString must equal a table key. A mismatch quietly does nothing.
		String pnmkey = pnmobject.toString();
		ConfigTree pnmobj = (ConfigTree) classInstancesTable.get(pnmkey);
		if (pnmobj != null)
			pnmobj.delete();
	}

	public void delete()
	{
		String pnmkey = toString();
		// The flag lets code holding a reference see that the tree was removed from the table.
		_isAlive = false;
		// Removes by key, so this can drop a different, newer tree that was registered under the
		// same name.
		classInstancesTable.remove(pnmkey);
	}

	// getInternalID - returns the next internal id

	public static synchronized Integer getInternalID()
	{
		// Counter is per class, and the first value is 1. It is not linked to the table.
		return new Integer(++classInternalID);
	}

	// setInternalID - sets the internal id

	public static synchronized void setInternalID( int new_classInternalID)
	{
		// The next id returned will be this value plus one.
		classInternalID = new_classInternalID;
	}

	public static synchronized int getObjectCount()
	{
		return classInstancesTable.size();
	}

	// getInstances - returns an enumeration of instances in this class

	public static Enumeration getInstances()
	{ 
		// Walks the live table, so its order is not defined and it is not a copy.
		return classInstancesTable.elements(); 
	}

	public static ConfigTree getByKeys(String tree_name)
	{
		// Must match the key format used by the constructor and setAttributes.
		String pnmkey = "configtree" + "_" + tree_name;
		return (ConfigTree) classInstancesTable.get(pnmkey);
	}

	public String toString()
	{
		// Null until a key is assigned by the full constructor or by setAttributes.
		return _key;
	}


	// get_view_name - return view_name

	public String get_view_name()
	{
		return view_name;
	}

	// set_view_name - sets field value view_name to value x

	public void set_view_name(String x)
	{
		// Changing view_name does not re-key the tree, because the key uses tree_name only.
		view_name = x;
	}

	// get_tree_name - return tree_name

	public String get_tree_name()
	{
		return tree_name;
	}

	// get_starting_node_name - return starting_node_name

	public String get_starting_node_name()
	{
		return starting_node_name;
	}

	// set_starting_node_name - sets field value starting_node_name to value x

	public void set_starting_node_name(String x)
	{
		starting_node_name = x;
	}

	// get_next_tree_name - return next_tree_name

	public String get_next_tree_name()
	{
		return next_tree_name;
	}

	// set_next_tree_name - sets field value next_tree_name to value x

	public void set_next_tree_name(String x)
	{
		next_tree_name = x;
	}



	//******************************************************************************
	// Implements TagAttributes interface
	//******************************************************************************

   	/*************************************************************************
     SAX2 setAttributes Attribute Decode
    **************************************************************************/
	public void setAttributes (Attributes atts)
	{
	
		Audit.audit(class_level,FILE,"setAttributes called for ConfigTree");
		// Skips null or empty attributes, which leaves an empty-constructed tree unregistered.
		if (atts != null && atts.getLength() != 0)
		{	
			try
			{
				view_name = atts.getValue("view_name");
				// A missing tree_name becomes null and produces the key "configtree_null".
				tree_name = atts.getValue("tree_name");
				starting_node_name = atts.getValue("starting_node_name");
				next_tree_name = atts.getValue("next_tree_name");
				// The key is fixed on the first call. Later calls overwrite fields but leave the
				// old table entry.
				if (_key == null)
				{
					_key = "configtree" + "_" + tree_name ;
					classInstancesTable.put(_key,  this);
				}
			}
			catch (Exception excp)
			{
				// The exception is logged and not rethrown, so the fields may be half set.
				Audit.error(FILE,"setAttributes error: " + excp.getMessage());
			}	
		}
	}

}
