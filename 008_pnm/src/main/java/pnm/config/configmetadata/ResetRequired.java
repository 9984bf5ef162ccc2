package pnm.config.configmetadata;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * A ResetRequired object defines fields for which automatic device reset is required
 * based on the value distributed to the device.
 *
  * --- <tag name="reset">re</tag>
 * <re field_name="pos.protocol" oid="SNMPv2-SMI::enterprises.1.1.1" value="1" syntax="2" />
 *
 * NOTE: The syntax attribute is an java.sql Type value
  */
public class ResetRequired implements Constants, PnmTagAttributes {

    /**
     * Passed to every Audit.audit call in this class as the level for its trace messages.
     */
    protected static int class_level = 101;

    public static final String KEYLETTER = "resetfld";
    public static final String FILE = "ResetRequired.java";

    /**
     * Registry keyed by "resetfld_" plus field_name. Only one reset rule is held per field, and a
     * later one replaces an earlier one.
     */
    protected static java.util.Hashtable classInstancesTable = new java.util.Hashtable();
    protected  String _key;
    protected boolean _isAlive = true;
    protected static int classInternalID = 0;


    protected String field_name;
    protected String oid;
    protected int value;
    protected int syntax;

    // ************** Constructors *******************
    public ResetRequired(){}

    /**
     * Registers immediately under the field name. The oid, value and syntax do not take part in
     * the key.
     */
    public ResetRequired
        (
        String field_name,
        String oid,
        int value,
        int syntax
        )
    {
        this.field_name = field_name;
        this.oid = oid;
        this.value = value;
        this.syntax = syntax;
        // create the key for the hashtable
        this._key = KEYLETTER + "_" + this.field_name ;
        // store a reference to the object in the hashtable
        classInstancesTable.put(this._key,this);
        // log that an object of this type has been created
        Audit.audit(class_level, FILE,  "constructor - field_name = " + this.field_name );
    }

    /**
     * Expects the full "resetfld_" key. Returns null when nothing is registered under it.
     */
    public static ResetRequired getByName(String keys)
    {
        return (ResetRequired)classInstancesTable.get(keys);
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
        // Throws NullPointerException on a null key. An unknown key is ignored.
        String searchKey = keyLetter.toString( );
        ResetRequired tempObj = (ResetRequired)classInstancesTable.get(searchKey);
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
     * The next getInternalID returns offset + 1.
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

    public static java.util.Enumeration getInstances () { return classInstancesTable.elements();}

    public static ResetRequired getByKeys
        (
        String pFieldName
        )
    {
        String compKey = KEYLETTER + "_" + pFieldName;
        return((ResetRequired)classInstancesTable.get(compKey ));
    }


    /**
    * This overrides the object method used to represent an object.
    */
    @Override
    public String toString(){ return _key;}

    // *****Access Methods For Instance Variables*****
    public String get_field_name(){return field_name;}
    /**
     * field_name has no setter because it forms the registry key.
     */
    public String get_oid(){return oid;}
    public void set_oid( String value ){oid = value;}
    public int get_value(){return value;}
    public void set_value( int value ){this.value = value;}
    public int get_syntax(){return syntax;}
    public void set_syntax( int value ){syntax = value;}

    @Override
    public void setAttributes( Attributes attrs )
    {
        Audit.audit( class_level, FILE, "setAttributes called for " + "ResetRequired" );

        // attrs can be null if there is no attributes for the document.
        if (attrs == null)
            return;
        // An element with no attributes changes nothing and does not register the object.
        if (attrs.getLength() == 0)
            return;

        // Both value and syntax must be integer text. A missing one throws from parseInt, leaves
        // the object half updated, and skips registration.
        try
        {
            this.field_name =  attrs.getValue("field_name");
            this.oid =  attrs.getValue("oid");
            this.value =  Integer.parseInt(attrs.getValue("value"));
            this.syntax =  Integer.parseInt(attrs.getValue("syntax"));

            // Only an object from the no-arg constructor gets its key and registration here.
            if (this._key == null)
            {
               this._key = KEYLETTER + "_" + this.field_name;
               classInstancesTable.put(this._key,this);
            }

        }catch (Exception e){
          Audit.error( FILE, "setAttributes error: " + e.getMessage());
       }
   }


}
