package swdl.RSBuilder;

import swdl.SystemComponents.SubSystemType;

/**
 * This class stores the zone, site, subsite and subsystem type of a
 * subsystem.
 */
public class SubsystemIdentifier
{
  /** 
   * Indicates that a lan does not reside in a subsite.
   */
  public static final int NO_SUBSITE = -1;

  /**
   *  The zone instance.
   */
  private int m_zone;
  /**
   *  The site instance.
   */
  private int m_site;
  /**
   *  The subsite instance.
   */
  private int m_subsite;
  /**
   *  The SubSystemType.
   */
  private SubSystemType m_subsystemType;
 
   /**
    *  Creates an Identifier with the zone, site, subsite, and 
    *  subsystem type.
    * @param zone the subsystem zone
    * @param site the subsystem site
    * @param subsite the subsystem subsite
    * @param subsystemType the subsystem type
    */
    public SubsystemIdentifier (int zone, int site, int subsite, SubSystemType
        subsystemType)
    {
      // This delegates first, which sets the subsystem type to the instance for -1, and then
      // replaces it with the given type, which may be null.
      this(zone, site, subsite);
      m_subsystemType = subsystemType;
    }

  /**
   * Creates an identifier with the Zone site and subsite.
   * The subsystem type will be the SubSystemType instance for -1.
   * @param zone the device zone
   * @param site the device site
   * @param subsite the device subsite
   */
  public SubsystemIdentifier(int zone, int site, int subsite)
  {
    // Values are stored as given with no range checks. NO_SUBSITE (-1) is the value for a lan
    // outside any subsite.
    m_zone = zone;
    m_site = site;
    m_subsite = subsite;
    // The type defaults to the SubSystemType instance for -1 when none is given.
    m_subsystemType = SubSystemType.instance(-1);
  } 

  /**
   * Set the zone instance of the device.
   *
   * @param i Zone instance.
   */
  public void storeZone(int i)
  {
    m_zone = i;
  }

  /**
   * Return the zone instance.
   *
   * @return Zone instance.
   */
  public int retrieveZone()
  {
    return(m_zone);
  }

  /**
   * Set the site instance of the device.
   *
   * @param i Site instance.
   */
  public void storeSite(int i)
  {
    m_site = i;
  }

  /**
   * Return the site instance.
   *
   * @return Site instance.
   */
  public int retrieveSite()
  {
    return(m_site);
  }

  /**
   * Set the subsite instance of the device.
   *
   * @param i Subsite instance.
   */
  public void storeSubsite(int i)
  {
    m_subsite = i;
  }

  /**
   * Return the subsite instance.
   *
   * @return Subsite instance.
   */
  public int retrieveSubsite()
  {
    return(m_subsite);
  }

  /**
   * Set the subsystem type of the device.
   *
   * @param st Subsystem type.
   */
  public void storeSubsystemType(SubSystemType st)
  {
    // No check is made, so null is stored as given and returned by retrieveSubsystemType.
    m_subsystemType = st;
  }

  /** 
    * Return the subsystem type of the device.
    * @return Subsystem type
    */
  public SubSystemType retrieveSubsystemType()
  {
    return(m_subsystemType);
  }

}
