package pnm.config.misc;

import java.util.Enumeration;
import java.util.Hashtable;

/** <b>AbstractConfigButtonAppln</b> is a class intended to be extended by any Class that
  * implements the Runnable interface, the extended Class can then do some custom processing
  * when the onscreen button of the same name is pressed.
  * <p>The Derived class <b>MUST</b> implement all the abstract methods of this class.</p> 
  */
 
public abstract class AbstractConfigButtonAppln implements Runnable
{
  private static final String FILE     = "AbstractConfigButtonAppln";
  private static final String KEYLETTER = "btnappln";
  
  /**
   * Every instance is held here from construction until delete removes it, so an instance that is
   * never stopped stays reachable.
   */
  protected static Hashtable c_classInstancesTable = new Hashtable();
  protected static int       c_classInternalID     = 0;

  protected boolean   m_isAlive = true;
  protected Integer   m_id;
  protected String    m_key;
  
   /**
    * abstract constructor method, registers the instance under its key
    */

  public AbstractConfigButtonAppln () 
  {
    // IDs start at 1 and come from a synchronized counter, so keys such as "btnappln_1" are unique
    // within the class loader.
    m_id  = getInternalID();
    m_key = KEYLETTER + "_" + m_id;
    // The entry becomes visible in the table before subclass constructor bodies run.
    c_classInstancesTable.put(m_key, this);
  }
  
   /**
    * Launch the Correct Config Button Appln depending on the button ID
    */
  
  public abstract void configButtonPressed (Object btn_id);

  public boolean stopProcessing ()
  {
    delete(this);
    return true;
  }
  
  /**
   * Passing the instance itself works because toString returns its key. An unknown key is ignored.
   */
  public static void delete (Object key) 
  {
    // key must be same as button name string
    String keyString = key.toString();
    AbstractConfigButtonAppln check = (AbstractConfigButtonAppln)(c_classInstancesTable.get (keyString));
    if (check != null) {
      check.m_isAlive = false;
      c_classInstancesTable.remove(keyString);
    }
  }
  public static synchronized Integer getInternalID () 
  {
    return (new Integer(++c_classInternalID));
  }
  public static synchronized int getObjectCount () 
  {
    return (c_classInstancesTable.size());
  }
  public static Enumeration getInstances () 
  {
    return (c_classInstancesTable.elements());
  }
  /**
   * Takes the numeric ID, not the full key; the "btnappln_" prefix is added here.
   */
  public static AbstractConfigButtonAppln getByKeys (Object ky) 
  {
    return((AbstractConfigButtonAppln)c_classInstancesTable.get(KEYLETTER + "_" + ky));
  }
  public String toString () 
  {
    return(m_key);
  }
  public Integer getID () 
  {
    return(m_id);
  }
  public boolean getIsAlive () 
  {
    return(m_isAlive);
  }
}
