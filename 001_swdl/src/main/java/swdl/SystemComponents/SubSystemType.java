package swdl.SystemComponents;

import java.util.Hashtable;

/**
 * A Subsystem is a grouping of one or more similar SystemComponent entities.  
 * The purpose of the Subsystem is to handle the differences in the way that 
 * different SystemComponents are logically configured and how they physically create
 * a system that used together
 */

public class SubSystemType 
{
    /** List of site types */
    public static final int UNKNOWN_SUBSYSTEMTYPE = -1;
    /**
     * These values are the keys of c_subsystemTypeRefs; UNKNOWN_SUBSYSTEMTYPE has no entry.
     */
    public static final int SIMULCAST = 0;
    public static final int IRSITE = 1;
    public static final int HPDSITE = 2;
    public static final int CONVSITE = 3;
    public static final int SS_SWDLSITE = 4; /* Trunked SWDL */
    
    /** string description used in bridge messaging */
    public static final String simulSiteType = "Simulcast Site";
    public static final String rptrSiteType = "Repeater Site";
    public static final String hpdSiteType = "HPD Site";
    public static final String convSiteType = "Conventional Site";
    
    private static final String FILE = " SubSystemType.java";
    
    protected int m_ssType;
    /**
     * Shared registry of the single instance kept per subsystem type, filled once when the class
     * loads.
     */
    protected static Hashtable<Integer, SubSystemType> c_subsystemTypeRefs;
    
    static {
	c_subsystemTypeRefs = new Hashtable<Integer, SubSystemType>(6);
	c_subsystemTypeRefs.put(new Integer(SIMULCAST),
				new SubSystemType(SIMULCAST));
	c_subsystemTypeRefs.put(new Integer(IRSITE),
				new SubSystemType(IRSITE));
	c_subsystemTypeRefs.put(new Integer(HPDSITE),
				new SubSystemType(HPDSITE));
	c_subsystemTypeRefs.put(new Integer(CONVSITE),
				new SubSystemType(CONVSITE));
	/* Trunked Sw upgrade */
	c_subsystemTypeRefs.put(new Integer(SS_SWDLSITE),
				new SubSystemType(SS_SWDLSITE));
    }
    
    /* 
     * A protected constructor to prevent classes from creating their 
     * own instance of this class
     */
    
    protected SubSystemType(int ssType){  
	m_ssType = ssType;  
    }
    
    public static SubSystemType instance(int ssType) {
	
	// Returns null for any type not registered above, including UNKNOWN_SUBSYSTEMTYPE.
	return c_subsystemTypeRefs.get(new Integer(ssType));
	
    }
    
    /* *
     * Get and set methods for this subsystem type
     */
    
    public int getSsType() {
	return m_ssType;
    }
    
    /**
     * Changing the type of a shared registry instance changes it for every holder of that
     * instance.
     */
    public void setSsType(int m_ssType) {
	this.m_ssType = m_ssType;
    }
    
    
};
