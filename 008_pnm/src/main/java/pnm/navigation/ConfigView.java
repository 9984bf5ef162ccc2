package pnm.navigation;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

//******************************************************************************
//ConfigView class
//
// Description
//    Describes a view: presentation name, version and copyright info,
//    images, and the starting pulldown menu, toolbar item and tree.
//
//******************************************************************************


public class ConfigView implements  Constants,  PnmTagAttributes
{

	//******************************************************************************
	// Class Members
	//******************************************************************************

	protected static int class_level = 101;
	public static final String KEYLETTER = "cview";
	public static final String FILE = "ConfigView.java" ;

	protected static Hashtable classInstancesTable = new Hashtable();
	protected  String _key;
	protected boolean _isAlive = true;
	protected static int classInternalID = 0;

	//******************************************************************************
	// Public/Protected Class Members
	//******************************************************************************

	protected String view_name;
	protected String presentation_name;
	protected String version_info;
	protected String copyright_info;
	protected String application_image_name;
	protected String application_icon_name;
	protected String starting_pulldown_menu;
	protected String starting_toolbar_item;
	protected String starting_tree_name;


	//******************************************************************************
	//  Constructors
	//******************************************************************************

	// empty constructor, filled in later through setAttributes
	public ConfigView() {}

	// constructor - registers the instance under its key
	public ConfigView(String view_name, String presentation_name, String version_info, String copyright_info, String application_image_name, String application_icon_name, String starting_pulldown_menu, String starting_toolbar_item, String starting_tree_name)
	{
		this.view_name = view_name;
		this.presentation_name = presentation_name;
		this.version_info = version_info;
		this.copyright_info = copyright_info;
		this.application_image_name = application_image_name;
		this.application_icon_name = application_icon_name;
		this.starting_pulldown_menu = starting_pulldown_menu;
		this.starting_toolbar_item = starting_toolbar_item;
		this.starting_tree_name = starting_tree_name;
		// The key uses view_name only. For example, "main" gives "cview_main", and a duplicate
		// view replaces the earlier one.
		_key = "cview" + "_" + this.view_name ;
		// Registered during construction, so the table holds every view until delete is called.
		classInstancesTable.put(_key, (ConfigView) this);
		Audit.audit(class_level, FILE, "constructor - view_name = " + this.view_name );
	}


	//******************************************************************************
	// Public Methods
	//******************************************************************************

	public static ConfigView getByName(String key)
	{
		// Takes the prefixed key. Use getByKeys with a bare view name.
		return (ConfigView) classInstancesTable.get(key);
	}

	public boolean getIsAlive()
	{
		return _isAlive;
	}

	public static void  delete(Object pnmobject)
	{
		// Resolves through toString, so any object whose string equals a key removes that view.
		String pnmkey = pnmobject.toString();
		ConfigView pnmobj = (ConfigView) classInstancesTable.get(pnmkey);
		if (pnmobj != null)
			pnmobj.delete();
	}

	public void delete()
	{
		String pnmkey = toString();
		// Flag is cleared first so holders of the reference can see the view is gone.
		_isAlive = false;
		// This may remove a newer view that reused the same key.
		classInstancesTable.remove(pnmkey);
	}

	// getInternalID - returns the next internal id

	public static synchronized Integer getInternalID()
	{
		// Ids start at 1 and count separately from the other navigation classes.
		return new Integer(++classInternalID);
	}

	// setInternalID - sets the internal id

	public static synchronized void setInternalID( int new_classInternalID)
	{
		// The following getInternalID returns this value plus one.
		classInternalID = new_classInternalID;
	}

	public static synchronized int getObjectCount()
	{
		return classInstancesTable.size();
	}

	// getInstances - returns an enumeration of instances in this class

	public static Enumeration getInstances()
	{ 
		// Live, unordered view of the registered views.
		return classInstancesTable.elements(); 
	}

	public static ConfigView getByKeys(String view_name)
	{
		// Same format as the constructor key. A null name looks up "cview_null".
		String pnmkey = "cview" + "_" + view_name;
		return (ConfigView) classInstancesTable.get(pnmkey);
	}

	public String toString()
	{
		// Null for a view made empty and never given attributes.
		return _key;
	}


	// get_view_name - return view_name

	public String get_view_name()
	{
		// There is no setter for view_name because it forms the key.
		return view_name;
	}

	// get_presentation_name - return presentation_name

	public String get_presentation_name()
	{
		return presentation_name;
	}

	// set_presentation_name - sets field value presentation_name to value x

	public void set_presentation_name(String x)
	{
		presentation_name = x;
	}

	// get_version_info - return version_info

	public String get_version_info()
	{
		return version_info;
	}

	// set_version_info - sets field value version_info to value x

	public void set_version_info(String x)
	{
		version_info = x;
	}

	// get_copyright_info - return copyright_info

	public String get_copyright_info()
	{
		return copyright_info;
	}

	// set_copyright_info - sets field value copyright_info to value x

	public void set_copyright_info(String x)
	{
		copyright_info = x;
	}

	// get_application_image_name - return application_image_name

	public String get_application_image_name()
	{
		return application_image_name;
	}

	// set_application_image_name - sets field value application_image_name to value x

	public void set_application_image_name(String x)
	{
		application_image_name = x;
	}

	// get_application_icon_name - return application_icon_name

	public String get_application_icon_name()
	{
		return application_icon_name;
	}

	// set_application_icon_name - sets field value application_icon_name to value x

	public void set_application_icon_name(String x)
	{
		application_icon_name = x;
	}

	// get_starting_pulldown_menu - return starting_pulldown_menu

	public String get_starting_pulldown_menu()
	{
		return starting_pulldown_menu;
	}

	// set_starting_pulldown_menu - sets field value starting_pulldown_menu to value x

	public void set_starting_pulldown_menu(String x)
	{
		starting_pulldown_menu = x;
	}

	// get_starting_toolbar_item - return starting_toolbar_item

	public String get_starting_toolbar_item()
	{
		return starting_toolbar_item;
	}

	// set_starting_toolbar_item - sets field value starting_toolbar_item to value x

	public void set_starting_toolbar_item(String x)
	{
		starting_toolbar_item = x;
	}

	// get_starting_tree_name - return starting_tree_name

	public String get_starting_tree_name()
	{
		return starting_tree_name;
	}

	// set_starting_tree_name - sets field value starting_tree_name to value x

	public void set_starting_tree_name(String x)
	{
		starting_tree_name = x;
	}



	//******************************************************************************
	// Implements TagAttributes interface
	//******************************************************************************

   	/*************************************************************************
     SAX2 setAttributes Attribute Decode
    **************************************************************************/
	public void setAttributes (Attributes atts)
	{
	
		Audit.audit(class_level,FILE,"setAttributes called for ConfigView");
		// A null or zero-length attribute list leaves the view unchanged and unregistered.
		if (atts != null && atts.getLength() != 0)
		{	
			try
			{
				// Every field is overwritten, and missing attributes become null instead of
				// keeping old values.
				view_name = atts.getValue("view_name");
				presentation_name = atts.getValue("presentation_name");
				version_info = atts.getValue("version_info");
				copyright_info = atts.getValue("copyright_info");
				application_image_name = atts.getValue("application_image_name");
				application_icon_name = atts.getValue("application_icon_name");
				starting_pulldown_menu = atts.getValue("starting_pulldown_menu");
				starting_toolbar_item = atts.getValue("starting_toolbar_item");
				starting_tree_name = atts.getValue("starting_tree_name");
				// Registers only on the first call. A later view_name change keeps the old key.
				if (_key == null)
				{
					_key = "cview" + "_" + view_name ;
					classInstancesTable.put(_key,  this);
				}
			}
			catch (Exception excp)
			{
				// Errors are only logged, so the view may hold a mix of new and old values.
				Audit.error(FILE,"setAttributes error: " + excp.getMessage());
			}	
		}
	}

}
