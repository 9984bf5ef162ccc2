package swdl.SubsystemValidation;

import java.util.Enumeration;
import java.util.Vector;

/**
  * SubsystemValidationInfo is a class for retrieving/storing requested column names and elements 
  * which contain the actual site/lan elements and associated information. 
  * This class holds the information which is associated with a sub system that needs to be validated.
  */
public class SubsystemValidationInfo
    {
    /**
     * Column names are kept in insertion order and duplicates are allowed.
     */
    private String str_displayName;
    private Vector<String> v_colNames;
    private int int_site;
    private int int_zone;
    private int int_subsite;
    private int int_ssType;
    private Vector<DeviceCollection> v_elements;
    private String str_ID;

    /**
     * These are public and not final, so any code can reassign them.
     */
    public static String SITENAME="Subsystem";
    public static String PRIMELANNAME = "Prime Lan";
    public static String HPDLANNAME = "HPD Lan";
    public static String LANNAME = "Subsite";
    public static String DEVICENAME="Device";

    /** This constructor creates a SubsystemValidationInfo type.
      */
    public SubsystemValidationInfo()
	{
	// The ID and display name stay null with this constructor.
	v_colNames = new Vector<String>();
	v_elements = new Vector<DeviceCollection>();
 	}

    /** This constructor creates a SubsystemValidationInfo with a defined id.
      */
    public SubsystemValidationInfo(String ID)
	{
	storeID(ID);
	v_colNames = new Vector<String>();
	v_elements = new Vector<DeviceCollection>();
 	}

    /** This function retrieves the number of DeviceCollections in the 
      * v_elements Vector.
      */
    public int getSize()
	{
	return v_elements.size();
 	}

    /** This function retrieves the number of validation column names in the 
      * v_colNames Vector.  
      */
    public int getNumColumnNames()
	{
	return v_colNames.size();
 	}

    /** This function retrieves the display name associated with this class.
      */
    public String retrieveDisplayName()
	{
	return str_displayName;
 	}

    /** This function updates the display name associated with this class
      * @param str_displayName - the update display name associated with this class.
      */
    public void updateDisplayName(String str_displayName)
	{
	this.str_displayName = str_displayName;
 	}

    /** This function adds a class string to the Vector of validation column 
      * names.
      * @param colName - a column name to add to the Vector.
      */
    public void addColName(String colName)
	{
	v_colNames.add(colName);
 	}

    /**  This function retrieves an Enumeration of all the column names 
      * associated with this class.
      */
    public Enumeration retrieveColNames()
	{
	// The Enumeration runs over the live Vector.
	return v_colNames.elements();
 	}


    /** This function retrieves the site number associated with this class.
      */
    public int retrieveSite()
	{
		return int_site;
	}


    /** This function updates the site  associated with this class.
      * @param site - the updated site associated with this class.
      */
    public void updateSite(int site)
	{
	int_site = site;
	}

    /** This function retrieves the zone associated with this class.
      */
    public int retrieveZone()
	{
	return int_zone;
	}

    /** This function updates the zone associated with this class.
      * @param zone - the updated zone associated with this class.
      */
    public void updateZone(int zone)
	{
	int_zone = zone;
 	}

    /** This function retrieves the subsite associated with this class.
      */
    public int retrieveSubsite()
	{
	return int_subsite;
	}

    /** This function updates the subsite associated with this class.
      * @param subsite - the updated subsite associated with this class.
      */
    public void updateSubsite(int subsite)
	{
	int_subsite = subsite;
	}

	/** This function retrieves the subsystem type that is associated with 
	*this class.
    */
    public int retrieveSSType()
	{
	return int_ssType;
	}

    /** This function updates the subsystem type associated with this class.
      */
    public void updateSSType(int type)
	{
	int_ssType = type;
	}

    /** This function returns an Enumeration of DeviceCollection types
      * each of which is a collection of the objects associated with this     
	  * class.
      */
    public Enumeration retrieveElements()
	{
	return v_elements.elements();
 	}

    /** This function returns an element of the Vector of DeviceCollection 
      * types each of which is a collection of the 
      * objects associated with this class.
      * @return the DeviceCollection that matches the ID that is being searched for
	  *@param id The ID of the desired device.
      */
    public DeviceCollection getElement(String id)
	{
	// Returns the first collection whose ID matches exactly, case-sensitive, or null. Every stored
	// element must have a non-null ID.
	int size = v_elements.size();
	DeviceCollection elem;
	for (int i=0;i<size;i++)
	    {
	    elem = v_elements.get(i);
	    if (elem.retrieveID().equals(id))
		{
		return elem;
		}
	    }
	return null;
 	}


    /** This function stores the DeviceCollection associated with this class.
      * @param elem - the DeviceCollection associated with this class.
      */
    public void updateElement(DeviceCollection elem)
    	{
		// Replaces the first collection whose ID matches ignoring case; otherwise the new one is
		// appended. A replaced entry moves to the end of the list, so order changes. Unlike
		// getElement, this match ignores case.
		int size = v_elements.size();
		DeviceCollection elemOld;
		for (int i=0;i<size;i++)
	    	{
			elemOld = v_elements.get(i);
			if (elem.retrieveID().equalsIgnoreCase(elemOld.retrieveID()))
			{
				//replace
				v_elements.remove(i);
				v_elements.add(elem);
				return;
			}
	    }
		v_elements.add(elem);
	}

    /**  This function retrives the ID associated with this subsystem class.
      */
    public String retrieveID()
    	{
	return str_ID;
	}

    /** This function stores the ID associated with this subsystem class.
      * @param ID - a unique ID associated with this class.
      */
    public void storeID(String ID)
    	{
		str_ID = ID;
	}

    /** This function returns the contents of the SubsystemValidationInfo class.
      */

    public String toString()
    	{
	String returnString = new String("Contents of the SubsystemValidationInfo class " + 
					 str_displayName + "\n" +
					  " Zone: " + int_zone + " Site: " + int_site + 
					  " Subsite: " + int_subsite + "\n\n");
	
	// The column section appears only when names exist; collections are then listed in stored
	// order.
	if (v_colNames.isEmpty())
	    {
	    returnString = returnString.concat("No Column Names defined currently!\n\n");
	    }
	else
	    {
	    Enumeration cols = v_colNames.elements();
	    while (cols.hasMoreElements())
		{
		String col = (String) cols.nextElement();
		returnString = returnString.concat("Column name - " + col + "\n");
		}
	    returnString = returnString.concat("\n");
	    }

	Enumeration currentElements = retrieveElements();
	while (currentElements.hasMoreElements())
	    {
	    DeviceCollection tempDC = (DeviceCollection) currentElements.nextElement();
	    returnString = returnString.concat(tempDC.toString() + "\n");
	    }
	return returnString;
	}
    }
