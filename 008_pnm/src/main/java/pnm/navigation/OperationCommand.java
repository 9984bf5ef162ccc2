package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * Configuration record for one external operation, registered under "operationcmds_" plus its
 * operation name.
 */
public class OperationCommand implements Constants, PnmTagAttributes
{
	protected static int class_level = 101;
	public static final String KEYLETTER = "operationcmds"; 
	public static final String FILE = "OperationCommand.java";
	/**
	 * Shared by every instance; a repeated operation name replaces the earlier entry.
	 */
	protected static Hashtable classInstancesTable = new Hashtable();

	/**
	 * This is the key for the object.
	 */
	protected String _key;
	
	/**
	 * This indicates if the object is still in use
	 */
	protected boolean _isAlive = true;
 
	/**
	 * Used for creating unique instance IDs
	 */
	protected static int classInternalID = 0;

	public OperationCommand()
	{
	}

	public OperationCommand(String operation_name,String operation_class_name,String external_command,int operation_class)
	{
		super();
		this.operation_name = operation_name;
		this.operation_class_name = operation_class_name;
		this.external_command = external_command;
		this.operation_class = operation_class;

		// Example: operation "ping" is stored as "operationcmds_ping".
		_key = "operationcmds_"+this.operation_name;
		classInstancesTable.put(_key,this);

		Audit.audit(class_level, FILE, "constructor - operation_name = "+this.operation_name);
	}

	public static OperationCommand getByName(String key) 
	{
		return (OperationCommand)classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	/**
	 * Expects the full table key such as "operationcmds_ping"; an unknown key does nothing.
	 */
	public static void delete(Object key) 
	{
		String inst_to_delete = key.toString(); 
		OperationCommand inst = (OperationCommand)classInstancesTable.get(inst_to_delete);
		if (inst != null)
		{
			inst.delete();       
		}   
	}

	/**
	 * Clears the alive flag first, then drops the table entry; references held elsewhere remain
	 * usable.
	 */
	public void delete() 
	{
		String inst_to_delete = this.toString();
		this._isAlive = false;
		classInstancesTable.remove(inst_to_delete);
	}

	/**
	 * Returns an instance ID which is unique in this PNM instance.
	 */
	public synchronized static Integer getInternalID()
	{
		// The first ID returned is 1 because the counter is incremented before use.
		return new Integer(++classInternalID);
	}

	/**
	 * Used to set an instance ID to something other than the default.
	 */
	public synchronized static void setInternalID(int nextClassInternalID)
	{
		classInternalID = nextClassInternalID;
	}

	public static synchronized int getObjectCount() 
	{
		return classInstancesTable.size();
	}

	public static Enumeration getInstances() 
	{
		return classInstancesTable.elements();
	}

	public static OperationCommand getByKeys(String operation_name)
	{
		String key = "operationcmds_"+operation_name;
		return (OperationCommand)classInstancesTable.get(key);
	}

	/**
	This method returns the key of the object.  The key is a unique name of the
	specific instance object.
	*/
	public String toString()
	{
		return _key;
	}

	protected String operation_name;
	protected String operation_class_name;
	protected String external_command;
	protected int operation_class;

	public String get_operation_name()
	{
		return operation_name;
	}

	public String get_operation_class_name()
	{
		return operation_class_name;
	}

	public void set_operation_class_name(String newOperation_class_name)
	{
		operation_class_name = newOperation_class_name;
	}

	public String get_external_command()
	{
		return external_command;
	}

	public void set_external_command(String newExternal_command)
	{
		external_command = newExternal_command;
	}

	public int get_operation_class()
	{
		return operation_class;
	}

	public void set_operation_class(int newOperation_class)
	{
		operation_class = newOperation_class;
	}

	/**
	 * Loads fields from XML attributes; null or empty attributes leave everything as it was.
	 */
	public void setAttributes(Attributes attr)
	{
		Audit.audit(class_level, FILE, "setAttributes called for OperationCommand");
		if ((attr!=null)&&(attr.getLength()!=0))
		{
			try
			{	
				operation_name = attr.getValue("operation_name");
				operation_class_name = attr.getValue("operation_class_name");
				external_command = attr.getValue("external_command");
				// A missing or non-numeric operation_class throws, which is logged; the string
				// fields are already set, and a first-time object stays unregistered.
				operation_class = Integer.parseInt(attr.getValue("operation_class"));

				// Only the first successful call registers; renaming afterwards does not move the
				// table entry.
				if (_key == null)			
				{
					_key = "operationcmds_"+operation_name;
					classInstancesTable.put(_key,this);
				}
			}
			catch (Exception e)
			{
				Audit.error(FILE, "setAttributes error: "+e.getMessage());
			}
		}
	}
}

/*
+-------------+-----+----------------------------------------------------+
| Column      | PMM |            Description                             |
+-------------+-----+----------------------------------------------------+
|operation_name        | PK  | This is the identifier  of a specific      |
|                |     | external operation to be performed.        |
|                |     | This name is specific and relevant to a    |
|                |     | specific view.                             |
|operation_class_name |     | The operation name shown to the operator   |
|external_command     |     | This data is optional and depends on the   |
|                |     | operation_class                            |
|operation_class |     | The class of the operation                 |
+-------------+-----+----------------------------------------------------+
*/
