/*
 * Records which operation name is allowed in a given integer context, keeping every registered
 * pair in a static Hashtable. The key joins both fields, "conperm_" + context + "_" +
 * operation_name, so the same operation under two contexts makes two entries. Entries come from
 * the two-argument constructor or from setAttributes on a no-arg instance, which parses the
 * context from text. getByKeys rebuilds the key from both values for lookup, and delete removes
 * the entry and clears the alive flag.
 */
package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

//******************************************************************************
//ContextPermission class
//
// Description
//    Associates a context with a permitted operation name.
//
//******************************************************************************


public class ContextPermission implements  Constants,  PnmTagAttributes
{

	//******************************************************************************
	// Class Members
	//******************************************************************************

	protected static int class_level = 101;
	/**
	 * Matches the key prefix, which is written out literally wherever a key is built.
	 */
	public static final String KEYLETTER = "conperm";
	public static final String FILE = "ContextPermission.java" ;

	/**
	 * Shared across instances; a repeated context and operation pair replaces the earlier object.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();
	/**
	 * Null until the instance is registered.
	 */
	protected  String _key;
	protected boolean _isAlive = true;
	protected static int classInternalID = 0;

	//******************************************************************************
	// Public/Protected Class Members
	//******************************************************************************

	protected int context;
	/**
	 * No setter exists for either field, since both are part of the key.
	 */
	protected String operation_name;


	//******************************************************************************
	//  Constructors
	//******************************************************************************

	// empty constructor, filled in later through setAttributes
	public ContextPermission() {}

	// constructor - registers the instance under its key
	public ContextPermission(int context, String operation_name)
	{
		this.context = context;
		this.operation_name = operation_name;
		// Context 3 with operation "open" gives "conperm_3_open".
		_key = "conperm" + "_" + this.context + "_" + this.operation_name ;
		classInstancesTable.put(_key, (ContextPermission) this);
		Audit.audit(class_level, FILE, "constructor - context = " + this.context + " operation_name = " + this.operation_name );
	}


	//******************************************************************************
	// Public Methods
	//******************************************************************************

	public static ContextPermission getByName(String key)
	{
		return (ContextPermission) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	public static void  delete(Object pnmobject)
	{
		// Requires a non-null toString result, as Hashtable.get rejects a null key.
		String pnmkey = pnmobject.toString();
		ContextPermission pnmobj = (ContextPermission) classInstancesTable.get(pnmkey);
		if (pnmobj != null)
			pnmobj.delete();
	}

	public void delete()
	{
		// Removes by key, which may be a newer instance registered with the same pair.
		String pnmkey = toString();
		_isAlive = false;
		classInstancesTable.remove(pnmkey);
	}

	// getInternalID - returns the next internal id

	public static synchronized Integer getInternalID()
	{
		// First call gives 1; setInternalID(n) makes the next call return n + 1.
		return new Integer(++classInternalID);
	}

	// setInternalID - sets the internal id

	public static synchronized void setInternalID( int new_classInternalID)
	{
		classInternalID = new_classInternalID;
	}

	public static synchronized int getObjectCount()
	{
		return classInstancesTable.size();
	}

	// getInstances - returns an enumeration of instances in this class

	public static Enumeration getInstances()
	{ 
		return classInstancesTable.elements(); 
	}

	public static ContextPermission getByKeys(int context, String operation_name)
	{
		// Must build the key exactly as the constructor does, or registered permissions are not
		// found.
		String pnmkey = "conperm" + "_" + context + "_" + operation_name;
		return (ContextPermission) classInstancesTable.get(pnmkey);
	}

	public String toString()
	{
		return _key;
	}


	// get_context - return context

	public int get_context()
	{
		return context;
	}

	// get_operation_name - return operation_name

	public String get_operation_name()
	{
		return operation_name;
	}



	//******************************************************************************
	// Implements TagAttributes interface
	//******************************************************************************

   	/*************************************************************************
     SAX2 setAttributes Attribute Decode
    **************************************************************************/
	public void setAttributes (Attributes atts)
	{
	
		Audit.audit(class_level,FILE,"setAttributes called for ContextPermission");
		// A null or empty attribute list changes nothing.
		if (atts != null && atts.getLength() != 0)
		{	
			try
			{
				// "12" parses to 12; a missing or non-numeric value throws NumberFormatException,
				// caught below, so operation_name is not read and the object stays unregistered.
				context = Integer.parseInt(atts.getValue("context"));
				operation_name = atts.getValue("operation_name");
				// Skipped when a key already exists, leaving the original key in place.
				if (_key == null)
				{
					_key = "conperm" + "_" + context + "_" + operation_name ;
					classInstancesTable.put(_key,  this);
				}
			}
			catch (Exception excp)
			{
				// Logs only the exception message; context keeps its earlier value, 0 on a fresh
				// instance.
				Audit.error(FILE,"setAttributes error: " + excp.getMessage());
			}	
		}
	}

}
