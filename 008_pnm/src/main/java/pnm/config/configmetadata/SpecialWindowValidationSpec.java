package pnm.config.configmetadata;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * A SpecialWindowValidationSpec object defines the validation classes required
 * for windows configured with the "VALIDATOR" table type
 */
public class SpecialWindowValidationSpec implements Constants, PnmTagAttributes {

    /**
     * Passed to every Audit.audit call in this class as the level for its trace messages.
     */
    protected static int class_level = 101;

    public static final String KEYLETTER = "swinval";
    public static final String FILE = "SpecialWindowValidationSpec.java";

    /**
     * Registry keyed by "swinval_" plus window_name, so each window has one validator. A later
     * spec replaces an earlier one.
     */
    protected static java.util.Hashtable classInstancesTable = new java.util.Hashtable();
    protected  String _key;
    protected boolean _isAlive = true;
    protected static int classInternalID = 0;


    protected String window_name;
    protected String validator_name;

    // ************** Constructors *******************
    public SpecialWindowValidationSpec(){}

    /**
     * Registers immediately. A null window_name gives the key "swinval_null".
     */
    public SpecialWindowValidationSpec
        (
        String window_name,
        String validator_name
        )
    {
        this.window_name = window_name;
        this.validator_name = validator_name;
        // create the key for the hashtable
        this._key = KEYLETTER + "_" + this.window_name ;
        // store a reference to the object in the hashtable
        classInstancesTable.put(this._key,this);
        // log that an object of this type has been created
        Audit.audit(class_level, FILE,  "constructor - window_name = " + this.window_name );
    }

    /**
     * Expects the full "swinval_" key. Returns null when nothing is registered under it.
     */
    public static SpecialWindowValidationSpec getByName(String keys)
    {
        return (SpecialWindowValidationSpec)classInstancesTable.get(keys);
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
        SpecialWindowValidationSpec tempObj = (SpecialWindowValidationSpec)classInstancesTable.get(searchKey);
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

    public static SpecialWindowValidationSpec getByKeys
        (
        String pWindowName
        )
    {
        String compKey = KEYLETTER + "_" + pWindowName;
        return((SpecialWindowValidationSpec)classInstancesTable.get(compKey ));
    }


    /**
    * This overrides the object method used to represent an object.
    */
    @Override
    public String toString(){ return _key;}

    // *****Access Methods For Instance Variables*****
    public String get_window_name(){return window_name;}
    /**
     * window_name has no setter because it forms the registry key.
     */
    public String get_validator_name(){return validator_name;}
    public void set_validator_name( String value ){validator_name = value;}

    @Override
    public void setAttributes( Attributes attrs )
    {
        Audit.audit( class_level, FILE, "setAttributes called for " + "SpecialWindowValidationSpec" );

        // attrs can be null if there is no attributes for the document.
        if (attrs == null)
            return;
        // An element with no attributes changes nothing and does not register the spec.
        if (attrs.getLength() == 0)
            return;

        // No numbers are parsed here. A missing attribute just yields null, and the object is
        // still registered.
        try
        {
            this.window_name =  attrs.getValue("window_name");
            this.validator_name =  attrs.getValue("validator_name");

            // Registers only when no key exists yet. Objects from the full constructor keep their
            // original key.
            if (this._key == null)
            {
               this._key = KEYLETTER + "_" + this.window_name;
               classInstancesTable.put(this._key,this);
            }

        }catch (Exception e){
          Audit.error( FILE, "setAttributes error: " + e.getMessage());
       }
   }


}
