package pnm.config.configmetadata;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * The TableCriteriaFields object defines the subset of fields that will be
 * used to create and delete dynamic tables of data.
 *
 *  --- <tag name="TABLE CRITERIA FIELDS">tcfields</tag>
 * <tcfields
        field_name="pty_id"
        group_name="EO, MONITOR FEATURES"
        is_in_the_table="0"
   />
   *
  */
public class TableCriteriaFields implements Constants, PnmTagAttributes {

    /**
     * Passed to every Audit.audit call in this class as the level for its trace messages.
     */
    protected static int class_level = 101;

    public static final String KEYLETTER = "tcfields";
    public static final String FILE = "TableCriteriaFields.java";

    /**
     * Registry keyed by field and group together, so the same field may appear once in each group.
     */
    protected static java.util.Hashtable classInstancesTable = new java.util.Hashtable();
    protected  String _key;
    protected boolean _isAlive = true;
    protected static int classInternalID = 0;


    protected String field_name;
    protected String group_name;
    protected int is_in_the_table;

    // ************** Constructors *******************
    public TableCriteriaFields(){}

    /**
     * Key example: field "pty_id" in group "EO, MONITOR FEATURES" gives "tcfields_pty_id_EO,
     * MONITOR FEATURES". Because "_" also joins the parts, a field and group whose names contain
     * "_" could produce the same key as a different pair.
     */
    public TableCriteriaFields
        (
        String pFieldName,
        String pGroupName,
        int pIsInTheTable
        )
    {
        this.field_name = pFieldName;
        this.group_name = pGroupName;
        this.is_in_the_table = pIsInTheTable;
        // create the key for the hashtable
        this._key = KEYLETTER + "_" + this.field_name + "_" + this.group_name;
        // store a reference to the object in the hashtable
        classInstancesTable.put(this._key,this);
        // log that an object of this type has been created
        Audit.audit(class_level, FILE,  "constructor - field_name = " + this.field_name + " group_name = " + this.group_name  );
    }

    /**
     * Expects the full composite key. getByKeys builds it from the two names. Returns null when
     * nothing is registered under it.
     */
    public static TableCriteriaFields getByName(String keys)
    {
        return (TableCriteriaFields)classInstancesTable.get(keys);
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
        TableCriteriaFields tempObj = (TableCriteriaFields)classInstancesTable.get(searchKey);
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

    public static TableCriteriaFields getByKeys
        (
        String pFieldName,
        String pGroupName
        )
    {
        // The parts must be joined in the same order and with the same separator as in the
        // constructor, or the lookup misses.
        String compKey = KEYLETTER + "_" + pFieldName + "_" + pGroupName;
        return((TableCriteriaFields)classInstancesTable.get(compKey ));
    }


    /**
    * This overrides the object method used to represent an object.
    */
    @Override
    public String toString(){ return _key;}

    // *****Access Methods For Instance Variables*****
    public String get_field_name(){return field_name;}
    /**
     * Neither name has a setter because both form the registry key.
     */
    public String get_group_name(){return group_name;}
    public int get_is_in_the_table(){return is_in_the_table;}
    public void set_is_in_the_table( int value ){is_in_the_table = value;}

    @Override
    public void setAttributes( Attributes attrs )
    {
        Audit.audit( class_level, FILE, "setAttributes called for " + "TableCriteriaFields" );

        // attrs can be null if there is no attributes for the document.
        if (attrs == null)
            return;
        // An element with no attributes changes nothing and does not register the object.
        if (attrs.getLength() == 0)
            return;

        // is_in_the_table must be integer text. If it is missing, parseInt throws after both names
        // are set, and registration is skipped.
        try
        {
            this.field_name =  attrs.getValue("field_name");
            this.group_name =  attrs.getValue("group_name");
            this.is_in_the_table =  Integer.parseInt(attrs.getValue("is_in_the_table"));

            // Registers only when no key has been built yet.
            if (this._key == null)
            {
               this._key = KEYLETTER + "_" + this.field_name + "_" + this.group_name;
               classInstancesTable.put(this._key,this);
            }

        }catch (Exception e){
          Audit.error( FILE, "setAttributes error: " + e.getMessage());
       }
   }


}
