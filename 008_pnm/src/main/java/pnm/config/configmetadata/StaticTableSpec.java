package pnm.config.configmetadata;

import org.xml.sax.Attributes;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmTagAttributes;

/**
 * A StaticTableSpec object defines a configuration group that is not
 * flagged as dynamic based on the criteria assigned for "table_type"
 * ( group_definition table ). Associations between data and the
 * group is done by using a sql stmt stored in "sql" field. A field
 * list is available to identify what fields are needed for
 * the select. The first_row_value_id indicates the key value for
 * the first order in this view.
 *
  * --- <tag name="sptsbl">stspec</tag>
 * <stspec
        group_name="SNMP, V2 TRAP DESTINATIONS"
        first_row_value_id="7960"
        sql="ra_snmp_trap_dest_t.trap_dest_id = "
        field_list="trap_dest_id,trap_dest,trap_dest_port"
   />
   *
   *
  */
public class StaticTableSpec implements Constants, PnmTagAttributes {

    /**
     * Passed to every Audit.audit call in this class as the level for its trace messages.
     */
    protected static int class_level = 101;

    public static final String KEYLETTER = "stspec";
    public static final String FILE = "StaticTableSpec.java";

    /**
     * Registry keyed by "stspec_" plus group_name. A duplicate group replaces the earlier spec.
     */
    protected static java.util.Hashtable classInstancesTable = new java.util.Hashtable();
    protected  String _key;
    protected boolean _isAlive = true;
    protected static int classInternalID = 0;


    protected String group_name;
    protected int first_row_value_id;
    protected String sql;
    protected String field_list;

    // ************** Constructors *******************
    public StaticTableSpec(){}

    /**
     * Registers immediately under the group name.
     */
    public StaticTableSpec
        (
        String pGroupName,
        int pFirstRowValueId,
        String pSql,
        String pFieldList
        )
    {
        this.group_name = pGroupName;
        this.first_row_value_id = pFirstRowValueId;
        this.sql = pSql;
        this.field_list = pFieldList;
        // create the key for the hashtable
        this._key = KEYLETTER + "_" + this.group_name ;
        // store a reference to the object in the hashtable
        classInstancesTable.put(this._key,this);
        // log that an object of this type has been created
        Audit.audit(class_level, FILE,  "constructor - group_name = " + this.group_name );
    }

    /**
     * Expects the full "stspec_" key. Returns null when nothing is registered under it.
     */
    public static StaticTableSpec getByName(String keys)
    {
        return (StaticTableSpec)classInstancesTable.get(keys);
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
        StaticTableSpec tempObj = (StaticTableSpec)classInstancesTable.get(searchKey);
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

    public static StaticTableSpec getByKeys
        (
        String pGroupName
        )
    {
        String compKey = KEYLETTER + "_" + pGroupName;
        return((StaticTableSpec)classInstancesTable.get(compKey ));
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
    public int get_first_row_value_id(){return first_row_value_id;}
    public void set_first_row_value_id( int value ){first_row_value_id = value;}
    public String get_sql(){return sql;}
    public void set_sql( String value ){sql = value;}
    public String get_field_list(){return field_list;}
    public void set_field_list( String value ){field_list = value;}

    @Override
    public void setAttributes( Attributes attrs )
    {
        Audit.audit( class_level, FILE, "setAttributes called for " + "StaticTableSpec" );

        // attrs can be null if there is no attributes for the document.
        if (attrs == null)
            return;
        // An element with no attributes changes nothing and does not register the spec.
        if (attrs.getLength() == 0)
            return;

        // first_row_value_id must be integer text. If it is missing, parseInt throws after
        // group_name is set, sql and field_list keep their old values, and registration is
        // skipped.
        try
        {
            this.group_name =  attrs.getValue("group_name");
            this.first_row_value_id =  Integer.parseInt(attrs.getValue("first_row_value_id"));
            this.sql =  attrs.getValue("sql");
            this.field_list =  attrs.getValue("field_list");

            // Registers only when no key has been built yet.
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
