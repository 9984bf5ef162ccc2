package pnm.config.configmetadata;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * A ConfigurationGroups object corresponds to a criteria that can
 * be used to find the persistent data that will be displayed in
 * the UI.
 * The definition may differ a bit from what you will find in
 * the database since the "fld" tag is not used to produce
 * a "fld" type of object. Instead "fld" tags may be created
 * later on if needed.
  */
public class ConfigurationGroups implements Constants, PnmTagAttributes {

    /**
     * Passed to every Audit.audit call in this class as the level for its trace messages.
     */
    protected static int class_level = 101;

    public static final String KEYLETTER = "configroup";
    public static final String FILE = "ConfigurationGroups.java";

    /**
     * Registry shared by all instances, keyed by _key. Adding an object with an existing key
     * replaces the earlier entry.
     */
    protected static java.util.Hashtable classInstancesTable = new java.util.Hashtable();
    protected  String _key;
    protected boolean _isAlive = true;
    /**
     * Counter for getInternalID. It changes only through the two synchronized methods below.
     */
    protected static int classInternalID = 0;


    protected String group_name;
    protected String window_name;
    protected String first_UI_field;
    protected int group_default_state;
    protected String next_group_name;
    protected int table_type;
    protected String tab_name;
    protected int group_access_level;
    protected String group_label_code;

    // ************** Constructors *******************
    public ConfigurationGroups(){}

    /**
     * Registers the new object right away under "configroup_" plus group_name, so a second group
     * with the same name replaces the first in the registry. A null group_name gives the key
     * "configroup_null".
     */
    public ConfigurationGroups
        (
        String group_name,
        String window_name,
        String first_UI_field,
        int group_default_state,
        String next_group_name,
        int table_type,
        String tab_name,
        int group_access_level,
        String group_label_code
        )
    {
        this.group_name = group_name;
        this.window_name = window_name;
        this.first_UI_field = first_UI_field;
        this.group_default_state = group_default_state;
        this.next_group_name = next_group_name;
        this.table_type = table_type;
        this.tab_name = tab_name;
        this.group_access_level = group_access_level;
        this.group_label_code = group_label_code;
        // create the key for the hashtable
        this._key = KEYLETTER + "_" + this.group_name ;
        // store a reference to the object in the hashtable
        classInstancesTable.put(this._key,this);
        // log that an object of this type has been created
        Audit.audit(class_level, FILE,  "constructor - group_name = " + this.group_name );
    }

    /**
     * Expects the full key including the "configroup_" prefix. Use getByKeys to pass only the
     * group name. Returns null when nothing is registered under the key.
     */
    public static ConfigurationGroups getByName(String keys)
    {
        return (ConfigurationGroups)classInstancesTable.get(keys);
    }
    /**
    * This is used to determine whether an object has been loaded
    * and/or whether it has been destroyed.
    */
    public boolean getIsAlive(){return _isAlive;}

   /**
    * use this method to delete an object by name
    */
    public static void delete( Object keyLetter )
    {
        // Throws NullPointerException when keyLetter is null. An unknown key does nothing.
        String searchKey = keyLetter.toString( );
        ConfigurationGroups tempObj = (ConfigurationGroups)classInstancesTable.get(searchKey);
        if (tempObj != null)
        {
            tempObj.delete();
        }
    }

    /**
    * use this method to delete an object by object pointer
    */
    public void delete()
    {
        // The key is read before the object is marked dead. Once removed from the table, the
        // object can no longer be found, though callers holding a reference still see it with
        // getIsAlive() false.
        String searchKey = toString( );
        // mark the object as not alive ( it has been deleted )
        this._isAlive = false;
        // remove the object from the hashtable
        classInstancesTable.remove(searchKey);
    }

    /**
    * This is used to return a unique id to use for a new instance.
    */
    public synchronized static Integer getInternalID(){return new Integer(++classInternalID);}


    /**
     * The next getInternalID returns offset + 1. For example, setInternalID(40) makes the next id
     * 41.
     */
    public synchronized static void setInternalID(int offset)
    {
        classInternalID = offset;
    }

    /**
    * This is used to find out how many instances are currently loaded.
    */
    public synchronized static int getObjectCount(){
       return classInstancesTable.size();
    }

    /**
     * Only live objects are listed, because delete removes entries. Hashtable enumeration order is
     * unspecified.
     */
    public static java.util.Enumeration getInstances () { return classInstancesTable.elements();}

    public static ConfigurationGroups getByKeys
        (
        String pGroupName
        )
    {
        String compKey = KEYLETTER + "_" + pGroupName;
        return((ConfigurationGroups)classInstancesTable.get(compKey ));
    }


    /**
    * This overrides the object method used to represent an object.
    */
    @Override
    public String toString(){ return _key;}

    // *****Access Methods For Instance Variables*****
    public String get_group_name(){return group_name;}
    /**
     * group_name has no setter because the registry key is built from it. Changing it would leave
     * the key stale.
     */
    public String get_window_name(){return window_name;}
    public void set_window_name( String value ){window_name = value;}
    public String get_first_UI_field(){return first_UI_field;}
    public void set_first_UI_field( String value ){first_UI_field = value;}
    public int get_group_default_state(){return group_default_state;}
    public void set_group_default_state( int value ){group_default_state = value;}
    public String get_next_group_name(){return next_group_name;}
    public void set_next_group_name( String value ){next_group_name = value;}
    public int get_table_type(){return table_type;}
    public void set_table_type( int value ){table_type = value;}
    public String get_tab_name(){return tab_name;}
    public void set_tab_name( String value ){tab_name = value;}
    public int get_group_access_level(){return group_access_level;}
    public void set_group_access_level( int value ){group_access_level = value;}
    public String get_group_label_code(){return group_label_code;}
    public void set_group_label_code( String value ){group_label_code = value;}

    @Override
    public void setAttributes( Attributes attrs )
    {
        Audit.audit( class_level, FILE, "setAttributes called for " + "ConfigurationGroups" );

        // attrs can be null if there is no attributes for the document.
        if (attrs == null)
            return;
        // An element with no attributes leaves every field unchanged and does not register the
        // object.
        if (attrs.getLength() == 0)
            return;

        // Fields are assigned in order. If a parseInt throws on a missing or non-numeric value,
        // earlier fields keep their new values, later ones keep their old values, and the object
        // is not registered.
        try
        {
            this.group_name =  attrs.getValue("group_name");
            this.window_name =  attrs.getValue("window_name");
            this.first_UI_field =  attrs.getValue("first_UI_field");
            this.group_default_state =  Integer.parseInt(attrs.getValue("group_default_state"));
            this.next_group_name =  attrs.getValue("next_group_name");
            this.table_type =  Integer.parseInt(attrs.getValue("table_type"));
            this.tab_name =  attrs.getValue("tab_name");
            this.group_access_level =  Integer.parseInt(attrs.getValue("group_access_level"));
            this.group_label_code =  attrs.getValue("group_label_code");

            // Only objects built with the no-arg constructor are registered here. A constructed
            // object keeps its original key even if the group_name attribute differs.
            if (this._key == null)
            {
               this._key = KEYLETTER + "_" + this.group_name;
               classInstancesTable.put(this._key,this);
            }

        }catch (Exception e){
          Audit.error( FILE, "setAttributes error: " + e.getMessage());
       }
   }


}
