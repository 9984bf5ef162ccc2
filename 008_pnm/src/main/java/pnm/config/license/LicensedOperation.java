package pnm.config.license;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.util.Audit;

/**
 * One license entry tying an operation name to a feature key and option bits; keyed instances are
 * registered in a static table by composite key.
 */
public class LicensedOperation
    implements pnm.config.misc.Constants,
    pnm.util.PnmTagAttributes
{

//_________________________________________________________________________
//  CLASS  SECTION
//_________________________________________________________________________

/*------------------------------------------------+
|  STATIC CLASS MEMBERS                           |
+------------------------------------------------*/

// audit debug level
protected static int class_level = 101;

// class KEYLETTER
public static final String KEYLETTER = "licoperation"; //$NON-NLS-1$
// class FILE
public static final String FILE = "LicensedOperation.java"; //$NON-NLS-1$

// Class Instance Table
protected static Hashtable classInstancesTable = new Hashtable();

// This object's KEY
protected String _key;

// Describes whether the object is alive
protected boolean _isAlive = true;

// Counter for the internal IDs
protected static int classInternalID = 0;

// Key attributes
protected String operation_name;
protected String featureKeyName;
/**
 * A bit mask that Options.isPurchased requires to be fully set.
 */
protected long optionId;


 /*========================================================================*/
 /*    C O N S T R U C T O R S                                                 */
 /*========================================================================*/

/**
 *   <br><b>Description:</b>&nbsp;The default constructor. Creates an empty object.
 *
 */

public LicensedOperation(){} // default CLASS constructor

/**
 * <br><b>Description:</b>&nbsp;This constructor is used to create instances of LicensedOperation with a key.
 *
 * @param operation_name String
 * @param featureKeyName String
 * @param optionId long
 */

public LicensedOperation(String operation_name,String featureKeyName,long optionId){
//----------------------------------------------
// Initialize the new object's attributes
//----------------------------------------------
 this.operation_name = operation_name ;
 this.featureKeyName = featureKeyName ;
 // The key is "licoperation_" + operation name + "_" + feature key + "_" + option id, so equal
 // values replace an earlier table entry.
 this.optionId = optionId ;

//----------------------------------------------
// KeyField creation
//----------------------------------------------
_key = KEYLETTER + "_" + this.operation_name + "_" + this.featureKeyName + "_" + this.optionId ;

//----------------------------------------------
// Add new object to the class's table
//----------------------------------------------
classInstancesTable.put(_key,this);

Audit.audit(class_level, FILE, "constructor - " +//$NON-NLS-1$
	  "operation_name = " + this.operation_name + //$NON-NLS-1$
    " " + "featureKeyName = " + this.featureKeyName + //$NON-NLS-1$
    " " + "optionId = " + this.optionId  //$NON-NLS-1$
);
} // end of constructor

/*========================================================================*/
/*    A C C E S S O R S                                                    */
/*========================================================================*/

/**
 * <br><b>Description:</b>&nbsp;Looks up objects in the classInstancesTable by name.
 *   Returns <i>null</i> if the object does not exist.
 *
 * @param key String
 * @return LicensedOperation key
 */
public static LicensedOperation getByName(String key){return (LicensedOperation)classInstancesTable.get(key);}

/**
 * <br><b>Description:</b>&nbsp;Returns a <code>boolean</code> which indicates if the object is alive or not.
 *
 * @return boolean
 */

public boolean getIsAlive(){return _isAlive;}


/**
 * <br><b>Description:</b>&nbsp;Uses the class table to delete an object from the class table.
 *
 * @param key Object
 */
public static void delete(Object key){

//----------------------------------------------
// Convert key to string. Then check table before delete
//----------------------------------------------

  String keyString = key.toString();
  // A null key throws NullPointerException at toString above.
  LicensedOperation obj = (LicensedOperation) (classInstancesTable.get(keyString));

//----------------------------------------------
// If object exists, delete it
//----------------------------------------------

  if ( obj != null) obj.delete();
} //delete(Object *)

/**
 * <br><b>Description:</b>&nbsp;Removes itself from the class table. Sets the attribute <code>_isAlive= false</code>.
 *
 */

public void delete(){
  // An unkeyed object has a null key, so remove throws NullPointerException.
  String keyString = toString();

//----------------------------------------------
// Set isAlive to false then delete the object
//----------------------------------------------

	_isAlive = false;
	// The flag stays false for good; deleted objects are not put back into the table.
	classInstancesTable.remove(keyString);
} //delete()


/**
 * <br><b>Description:</b>&nbsp;Returns the next unique Id for the class.
 *
 * @return Integer
 */

public synchronized static Integer getInternalID(){ return( new Integer(++classInternalID )); }

/**
 * <br><b>Description:</b>&nbsp;Sets a new initial Id for the class.
 *
 * @param new_id int
 */

public synchronized static void setInternalID(int new_id){ classInternalID = new_id; }

/**
 * <br><b>Description:</b>&nbsp;Obtains the number of objects in the class table.
 *
 * @return int
 */

public synchronized static int getObjectCount(){ return classInstancesTable.size() ; }


/**
 * <br><b>Description:</b>&nbsp;Returns an enumeration of all the instances of the class that are alive.
 * <p> The class uses a table to store all valid instances
 * of itself. This method returns an enumeration of that
 * table.
 * @return Enumeration
 */

public static Enumeration getInstances() {
//----------------------------------------------
// Return an enumeration to all the instances in the class table
//----------------------------------------------

  return classInstancesTable.elements();

} // static getInstances


/**
 * <br><b>Description:</b>&nbsp;Finds the instance of the object if it exists.
 *
 *
 * @param operation_name String
 * @param featureKeyName String
 * @param optionId long
 * @return a reference to the object with these attribute values
 * or <i>null</i> if no instance of the object is found.
 */
public static LicensedOperation getByKeys(String operation_name,String featureKeyName,long optionId){

//----------------------------------------------
// Find out if key fields have an object associated with them
//----------------------------------------------

  String fakeKey = KEYLETTER + "_" + operation_name + "_" + featureKeyName + "_" + optionId;

//----------------------------------------------
// Look up object in class table and return result
//----------------------------------------------

return (LicensedOperation)(classInstancesTable.get(fakeKey) );

} //getByKeys


/*========================================================================*/
/*    M I S C   M E T H O D S                                                */
/*========================================================================*/


/**
 * <br><b>Description:</b>&nbsp;Returned a string representation of the object.
 * <p>The string returned is the object's key.
 *
 * @return String
 */

public String toString(){
       // Null until a keyed constructor or setAttributes has built the key.
       return _key ;
} // toString()


/**
 * <br><b>Description:</b>&nbsp;Returns the value of the attribute <code>operation_name</code> of this class for this object.
 *
 * @return String
 */

public String get_operation_name(){return operation_name ;}
    
  /*------------------------------------------------+
|  Attribute Name: featureKeyName
+------------------------------------------------*/

/**
 * <br><b>Description:</b>&nbsp;Returns the value of the attribute <code>featureKeyName</code> of this class for this object.
 *
 * @return String
 */

public String get_featureKeyName(){return featureKeyName ;}
    
  /*------------------------------------------------+
|  Attribute Name: optionId
+------------------------------------------------*/

/**
 * <br><b>Description:</b>&nbsp;Returns the value of the attribute <code>optionId</code> of this class for this object.
 *
 * @return long
 */

public long get_optionId(){return optionId ;}

/**
 * <br><b>Description:</b>&nbsp;Sets attribute values for an instance of the object given
 * the attributes of a marked up description.
 * @param attrs Attributes
 */

public void setAttributes(org.xml.sax.Attributes attrs){
  Audit.audit(class_level, FILE, "setAttributes called for LicensedOperation");//$NON-NLS-1$
  // The key is built and registered only once; later calls change the attributes but leave the
  // stored key as it was.
  boolean updateTable = false;
    if ((attrs != null) &&(attrs.getLength() != 0)){
	     try{

      this.operation_name = attrs.getValue("operation_name");//$NON-NLS-1$
        
      this.featureKeyName = attrs.getValue("featureKeyName");//$NON-NLS-1$
        
      // A missing or non-numeric optionId throws here, after the names are set, and no key is
      // built; the error is only logged.
      this.optionId = Long.valueOf(attrs.getValue("optionId")).longValue();//$NON-NLS-1$
        
          
            if (_key  == null) {
                _key   = KEYLETTER + "_"  + this.operation_name + "_"  + this.featureKeyName + "_"  + this.optionId; //$NON-NLS-1$
		        updateTable = true;
	        }

            if (updateTable){

        		classInstancesTable.put(_key ,this);
	        }



       }
       catch  (Exception ex){
            Audit.error(FILE, "setAttributes error: " + ex.getMessage());//$NON-NLS-1$
       }
    } // attribute is not NULL
  } //setAttributes(*)


} // end of LicensedOperation class
