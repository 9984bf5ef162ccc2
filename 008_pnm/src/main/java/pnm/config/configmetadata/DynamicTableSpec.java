package pnm.config.configmetadata;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * The DynamicTableSpec objects store criterias for handling changes to
 * tables with dynamic rows.
 * The definition may differ a bit from what you will find in
 * the database since the "group" tag is not used to produce
 * a "group" type of object. Instead "group" tags will be created
 * from certain dynamic table definitions.
 *
 *---  <tag name="SPECIAL TABLE FIELD">dttag</tag>
 * <DTSPEC
        group_name="EO, MONITOR FEATURES"
        insert_op_handler="ConfigHandlerDefault"
        delete_op_handler="ConfigHandlerDefault"
        undelete_op_handler="ConfigHandlerDefault"
        empty_between_new="0"
        max_num_of_rows="1"
        row_count_exception_code=""
        delete_and_insert="1"
        values_group_name="RESTORE TABLE FIELD VALUES"
   />
   *
   *
  */
public class DynamicTableSpec implements Constants, PnmTagAttributes {

    /**
     * Passed to every Audit.audit call in this class as the level for its trace messages.
     */
    protected static int class_level = 101;

    public static final String KEYLETTER = "dtspec";
    public static final String FILE = "DynamicTableSpec.java";

    /**
     * Registry shared by all instances, keyed by "dtspec_" plus group_name. A duplicate group name
     * replaces the earlier spec.
     */
    protected static java.util.Hashtable classInstancesTable = new java.util.Hashtable();
    protected  String _key;
    protected boolean _isAlive = true;
    protected static int classInternalID = 0;


    protected String group_name;
    protected String insert_op_handler;
    protected String delete_op_handler;
    protected String undelete_op_handler;
    protected int empty_between_new;
    protected int max_num_of_rows;
    protected String row_count_exception_code;
    protected int delete_and_insert;
    protected String values_group_name;

    // ************** Constructors *******************
    public DynamicTableSpec(){}

    /**
     * Registers immediately, so a second spec for the same group replaces the first. A null
     * pGroupName gives the key "dtspec_null".
     */
    public DynamicTableSpec
        (
        String pGroupName,
        String pInsertOpHandler,
        String pDeleteOpHandler,
        String pUnDeleteOpHandler,
        int pEmptyBetweenNew,
        int pMaxNumOfRows,
        String pRowCountExceptionCode,
        int pDeleteAndInsert,
        String pValuesGroupName
        )
    {
        this.group_name = pGroupName;
        this.insert_op_handler = pInsertOpHandler;
        this.delete_op_handler = pDeleteOpHandler;
        this.undelete_op_handler = pUnDeleteOpHandler;
        this.empty_between_new = pEmptyBetweenNew;
        this.max_num_of_rows = pMaxNumOfRows;
        this.row_count_exception_code = pRowCountExceptionCode;
        this.delete_and_insert = pDeleteAndInsert;
        this.values_group_name = pValuesGroupName;
        // create the key for the hashtable
        this._key = KEYLETTER + "_" + this.group_name ;
        // store a reference to the object in the hashtable
        classInstancesTable.put(this._key,this);
        // log that an object of this type has been created
        Audit.audit(class_level, FILE,  "constructor - group_name = " + this.group_name );
    }

    /**
     * Expects the full "dtspec_" key. getByKeys takes just the group name. Returns null when
     * nothing is registered under the key.
     */
    public static DynamicTableSpec getByName(String keys)
    {
        return (DynamicTableSpec)classInstancesTable.get(keys);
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
        DynamicTableSpec tempObj = (DynamicTableSpec)classInstancesTable.get(searchKey);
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
        // Removing the object from the table makes it unreachable by key. Callers holding a
        // reference can check getIsAlive() to detect the deletion.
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

    /**
     * Lists only specs still registered. The order is unspecified.
     */
    public static java.util.Enumeration getInstances () { return classInstancesTable.elements();}

    public static DynamicTableSpec getByKeys
        (
        String pGroupName
        )
    {
        String compKey = KEYLETTER + "_" + pGroupName;
        return((DynamicTableSpec)classInstancesTable.get(compKey ));
    }


    /**
    * This overrides the object method used to represent an object.
    */
    @Override
    public String toString(){ return _key;}

    // *****Access Methods For Instance Variables*****
    public String get_group_name(){return group_name;}
    /**
     * group_name has no setter because it forms the registry key.
     */
    public String get_insert_op_handler(){return insert_op_handler;}
    public void set_insert_op_handler( String value ){insert_op_handler = value;}
    public String get_delete_op_handler(){return delete_op_handler;}
    public void set_delete_op_handler( String value ){delete_op_handler = value;}
    public String get_undelete_op_handler(){return undelete_op_handler;}
    public void set_undelete_op_handler( String value ){undelete_op_handler = value;}
    public int get_empty_between_new(){return empty_between_new;}
    public void set_empty_between_new( int value ){empty_between_new = value;}
    public int get_max_num_of_rows(){return max_num_of_rows;}
    public void set_max_num_of_rows( int value ){max_num_of_rows = value;}
    public String get_row_count_exception_code(){return row_count_exception_code;}
    public void set_row_count_exception_code( String value ){row_count_exception_code = value;}
    public int get_delete_and_insert(){return delete_and_insert;}
    public void set_delete_and_insert( int value ){delete_and_insert = value;}
    public String get_values_group_name(){return values_group_name;}
    public void set_values_group_name( String value ){values_group_name = value;}

    @Override
    public void setAttributes( Attributes attrs )
    {
        Audit.audit( class_level, FILE, "setAttributes called for " + "DynamicTableSpec" );

        // attrs can be null if there is no attributes for the document.
        if (attrs == null)
            return;
        // An element with no attributes changes nothing and does not register the spec.
        if (attrs.getLength() == 0)
            return;

        // Every numeric attribute (empty_between_new, max_num_of_rows, delete_and_insert) must be
        // present and an integer. If one is missing, parseInt throws, fields read before it stay
        // updated, and registration is skipped. An empty row_count_exception_code stays the empty
        // string.
        try
        {
            this.group_name =  attrs.getValue("group_name");
            this.insert_op_handler =  attrs.getValue("insert_op_handler");
            this.delete_op_handler =  attrs.getValue("delete_op_handler");
            this.undelete_op_handler =  attrs.getValue("undelete_op_handler");
            this.empty_between_new =  Integer.parseInt(attrs.getValue("empty_between_new"));
            this.max_num_of_rows =  Integer.parseInt(attrs.getValue("max_num_of_rows"));
            this.row_count_exception_code =  attrs.getValue("row_count_exception_code");
            this.delete_and_insert =  Integer.parseInt(attrs.getValue("delete_and_insert"));
            this.values_group_name =  attrs.getValue("values_group_name");

            // Registers only the first time a key is built. A spec made by the full constructor
            // keeps its constructor key.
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
