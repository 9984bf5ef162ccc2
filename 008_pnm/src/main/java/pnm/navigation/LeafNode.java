/*
 * Stores a navigation tree leaf's node name and icon name, registering each instance in a static
 * Hashtable under "leafnode_" plus the node name. A leaf gets into the table through its
 * two-argument constructor or through setAttributes on an instance built with no arguments.
 * getByKeys looks a leaf up by node name and getByName by full key, while delete takes it out and
 * marks it not alive. A separate synchronized counter hands out internal IDs.
 */
package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

//******************************************************************************
//LeafNode class
//
// Description
//    Describes a leaf node of a navigation tree and its icon.
//    
//******************************************************************************


public class LeafNode implements  Constants,  PnmTagAttributes
{

	//******************************************************************************
	// Class Members
	//******************************************************************************

	protected static int class_level = 101;
	/**
	 * Equals the prefix that the constructor, getByKeys and setAttributes each write literally.
	 */
	public static final String KEYLETTER = "leafnode";
	public static final String FILE = "LeafNode.java" ;

	/**
	 * One table per class; a later leaf with the same node name overwrites the earlier one.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();
	/**
	 * Remains null on a no-arg instance until setAttributes runs with attributes.
	 */
	protected  String _key;
	/**
	 * Cleared only by delete.
	 */
	protected boolean _isAlive = true;
	protected static int classInternalID = 0;

	//******************************************************************************
	// Public/Protected Class Members
	//******************************************************************************

	protected String node_name;
	/**
	 * Only the icon can be changed afterwards; the node name is fixed because the key depends on
	 * it.
	 */
	protected String icon_name;


	//******************************************************************************
	//  Constructors
	//******************************************************************************

	// empty constructor, filled in later through setAttributes
	public LeafNode() {}

	// constructor - registers the instance under its key
	public LeafNode(String node_name, String icon_name)
	{
		this.node_name = node_name;
		this.icon_name = icon_name;
		// Node name "root" gives key "leafnode_root"; a null name gives "leafnode_null".
		_key = "leafnode" + "_" + this.node_name ;
		classInstancesTable.put(_key, (LeafNode) this);
		Audit.audit(class_level, FILE, "constructor - node_name = " + this.node_name );
	}


	//******************************************************************************
	// Public Methods
	//******************************************************************************

	public static LeafNode getByName(String key)
	{
		return (LeafNode) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	public static void  delete(Object pnmobject)
	{
		// toString must return a non-null key; an absent key is a no-op.
		String pnmkey = pnmobject.toString();
		LeafNode pnmobj = (LeafNode) classInstancesTable.get(pnmkey);
		if (pnmobj != null)
			pnmobj.delete();
	}

	public void delete()
	{
		// Needs a registered instance, because remove throws NullPointerException on a null key.
		String pnmkey = toString();
		_isAlive = false;
		classInstancesTable.remove(pnmkey);
	}

	// getInternalID - returns the next internal id

	public static synchronized Integer getInternalID()
	{
		// Pre-increments, so a fresh counter returns 1 first.
		return new Integer(++classInternalID);
	}

	// setInternalID - sets the internal id

	public static synchronized void setInternalID( int new_classInternalID)
	{
		classInternalID = new_classInternalID;
	}

	public static synchronized int getObjectCount()
	{
		// Counts entries still in the table, not objects ever created.
		return classInstancesTable.size();
	}

	// getInstances - returns an enumeration of instances in this class

	public static Enumeration getInstances()
	{ 
		return classInstancesTable.elements(); 
	}

	public static LeafNode getByKeys(String node_name)
	{
		String pnmkey = "leafnode" + "_" + node_name;
		return (LeafNode) classInstancesTable.get(pnmkey);
	}

	public String toString()
	{
		return _key;
	}


	// get_node_name - return node_name

	public String get_node_name()
	{
		return node_name;
	}

	// get_icon_name - return icon_name

	public String get_icon_name()
	{
		return icon_name;
	}

	// set_icon_name - sets field value icon_name to value x

	public void set_icon_name(String x)
	{
		icon_name = x;
	}



	//******************************************************************************
	// Implements TagAttributes interface
	//******************************************************************************

   	/*************************************************************************
     SAX2 setAttributes Attribute Decode
    **************************************************************************/
	public void setAttributes (Attributes atts)
	{
	
		Audit.audit(class_level,FILE,"setAttributes called for LeafNode");
		// Null or empty attributes leave fields and registration untouched.
		if (atts != null && atts.getLength() != 0)
		{	
			try
			{
				// A missing attribute yields null from getValue.
				node_name = atts.getValue("node_name");
				icon_name = atts.getValue("icon_name");
				// Registers only once; an instance that already has a key keeps it even if
				// node_name changes here.
				if (_key == null)
				{
					_key = "leafnode" + "_" + node_name ;
					classInstancesTable.put(_key,  this);
				}
			}
			catch (Exception excp)
			{
				// Failures are logged by message only.
				Audit.error(FILE,"setAttributes error: " + excp.getMessage());
			}	
		}
	}

}
