/*
 * Keeps a static registry of parameter values, each a field name, a value and an instance id.
 * Constructing an object registers it under the field name joined to the instance id. The
 * constructor also adds the id to a per-field list and records the object as the last instance.
 * Lookups, removal and the per-field id lists all work on those shared static tables, and
 * removeAllInstances resets all three together.
 */
package pnm.config.misc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pnm.util.Audit;

public class ParamData 
{
  public static final String FILE = "ParamData";

  
  /**
   * The key is fieldName and instanceId concatenated with no separator. Both getByKeys overloads
   * and removeByKeys rebuild the key the same way.
   */
  private static Hashtable c_instances         = new Hashtable ();
  /**
   * Maps a field name to a Vector of its instance ids, with each id listed at most once.
   */
  private static Hashtable c_instanceIdsPerField = new Hashtable ();
  private String m_instanceId;
  private String m_fieldName;
  private String m_fieldValue;

  /**
   * Holds the most recently constructed object; removeByKeys clears it when that object is
   * removed.
   */
  private static ParamData c_lastInstance = null;
  
    
  /**
   * A second object with the same field name and id replaces the first in c_instances, while its
   * id stays listed once, so the newer value wins.
   */
  public ParamData (String fieldName, String fieldValue, String instanceId) 
  {
    Vector containerForInstanceIds = null;
    m_instanceId  = instanceId;
    m_fieldName   = fieldName;
    m_fieldValue  = fieldValue;
    // place this instance in the global hash table
    c_instances.put(fieldName + instanceId, this);
    // now look for the instance list for this param field name
    if (c_instanceIdsPerField.containsKey(fieldName))
    {
      containerForInstanceIds = (Vector) c_instanceIdsPerField.get(fieldName);
    } 
    else
    {
      // none found, let's start a new list
      containerForInstanceIds = new Vector ();
    }
    // let's test if the instance is already in the list
    if (!containerForInstanceIds.contains(instanceId))
    {
        Audit.audit (101, FILE, "Adding instance " + instanceId
                   + " to instance list for field " + fieldName);    
      containerForInstanceIds.addElement(instanceId);
    }
    // The list is put back even when it already existed; a newly created list becomes visible only
    // through this put.
    c_instanceIdsPerField.put(fieldName,containerForInstanceIds);
    // set the last instance
    c_lastInstance = this;
      Audit.audit (101, FILE, "Created ParamData Object: " + this);   

  }
  public String getInstanceId () 
  {
    return(m_instanceId);
  }
  public String getFieldName () 
  {
    return(m_fieldName);
  }
  public String getFieldValue () 
  {
    return(m_fieldValue);
  }
  public static Enumeration getInstances () 
  {
    return (c_instances.elements());
  }
  /**
  * retrieve the vector of instance ids for a given parameter name
  * 
  * @param fieldName
  * @return a vector of instance Ids for the given field name, if no instances
  *         are found, the method will return null
  */
  public static Vector getInstanceIdsForField (String fieldName) 
  {
      Audit.audit (101, FILE, "Looking for instance ids for field " + fieldName);  
    Vector instancesPerField = null;
    // now look for the instance list for this param name
    if (c_instanceIdsPerField.containsKey(fieldName))
    {
      // Returns the stored Vector itself, so any change the caller makes alters the registry's
      // list.
      instancesPerField = (Vector) c_instanceIdsPerField.get(fieldName);
      Audit.audit (101, FILE, "Found instance list for " 
                                      + fieldName 
                                      + ": " 
                                      + instancesPerField);  
    }
    else
    {
        Audit.audit (101, FILE, "No instance ids found for field " + fieldName);  
      
    }
    return(instancesPerField);
  }


  public static ParamData getByKeys (String fieldName, String instanceId) 
  {
    return( 
      (ParamData)c_instances.get(fieldName + instanceId));
  }
  /**
   * Builds the key by string concatenation, so "port" with 5 looks up "port5", the same key the
   * String overload forms for "5".
   */
  public static ParamData getByKeys (String fieldName, int instanceId) 
  {
    return(
      (ParamData)c_instances.get(fieldName + instanceId));
  }

  /**
   * Drops the object, removes its id from the field's list, deletes that list once it is empty,
   * and clears the last instance when it was the removed object.
   */
  public static void removeByKeys (String fieldName, String instanceId) 
  {
    ParamData removed = (ParamData) c_instances.remove(fieldName + instanceId);
    Vector instancesPerField = (Vector) c_instanceIdsPerField.get(fieldName);
    if (instancesPerField != null)
    {
      instancesPerField.removeElement(instanceId);
      if (instancesPerField.isEmpty())
      {
        c_instanceIdsPerField.remove(fieldName);
      }
    }
    if (removed != null && removed == c_lastInstance)
    {
      c_lastInstance = null;
    }
  }

  public static void removeAllInstances () 
  {
    c_instances.clear();
    c_instanceIdsPerField.clear();
    c_lastInstance = null;
  }

  public static ParamData getLastInstance () 
  {
    return(c_lastInstance);
  }  
  
  public String toString ()  
 {
    StringBuffer paramDataString = new StringBuffer("");
    paramDataString = paramDataString.append("field name: ").append(m_fieldName);
    paramDataString = paramDataString.append(", ");    
    paramDataString = paramDataString.append("value: ").append(m_fieldValue);
    paramDataString = paramDataString.append(", ");    
    paramDataString = paramDataString.append("instance id: ").append(m_instanceId);
    return (paramDataString.toString());
 }
 
 public static void dump ()
 {
        // Prints each registered object through toString to standard output, in Hashtable
        // enumeration order.
        Enumeration eEnum = ParamData.getInstances();
        
     while (eEnum.hasMoreElements()) 
     {
       ParamData pd = (ParamData)eEnum.nextElement();
       System.out.println(pd.toString());
     }
 }
  
}
