package swdl.TreeTableGUI;

import java.util.Hashtable;
import java.util.Vector;

import swdl.Bridge.DownloadInfo;

/**
 * Interface ValidateRulesIF declares the functionality needed
 * to maintain updates of status of individual devices
 * along with system consistency
 *
 **/
public interface ValidateRulesIF
{

    /**
     * These column names must match those supplied by SubsystemValidationInfo, because cells are
     * looked up by name.
     */
    public static final String 	VLAN_COLUMN              = "VLan";
    public static final String 	COMMUNICATE_COLUMN      = "Communication Status";
    public static final String 	VERSION_COLUMN          = "Running Version (Index)";
    public static final String ALTVERSION_COLUMN    = "Alternate Version (Index)";

    public static final 	String  REMOVE_SUBSITES 	= "Remove all Astro-TAC Receive Only subsites";
    public static final     String  OVERRIDE = "Override restriction - WARNING: Operation may FAIL";
    public static final     String  FAIL_PROXY 	= "Fail - Highest Channel";
    /**
     * The renderer colours by text prefix, so status strings starting with "Fail", "Split" or "Not
     * Available" get those colours.
     */
    public static final     String  N_A = "Not Available";
    public static final     String  SPLIT       = "Split";

    // Text values used by CommunicationStatus
    public static final    String COMMUNICATE_CONTACTED = "Contacted";
    public static final    String  COMMUNICATE_FAIL         = "Fail";
    // Text values used by VersionStatus
    public static final    String VERSION_CONTACTED  =  "Contacted";
    public static final    String   VERSION_FAIL          = "Fail";
    public static final    String   VERSION_NONE        = "None";
    public static final    String VERSION_WRONG_FILESET    = "Wrong type of fileset";
    public static final    String   VERSION_WRONG_OP_STATUS     = "Wrong operation status";
    public static final    String   VERSION_WRONG_LOCATION_ID ="Wrong location ID" ;
    /**
     * Starts with " - ", so it is meant to be appended to another status text.
     */
    public static final    String   COMMUNICATE_NOIP     = " - No IP found";
    public static final    String   COMMUNICATE_WRONGDEVICE = " - Wrong Application Type";


    /**
     * -1 is the VLAN column's failure value.
     */
    public static final    Integer VLAN_FAIL  = new Integer(-1);
    public static final    String  MESSAGE_PREFIX = "* ";

    // Methods used to determine VLAN and version status

    public ObjectNode primelanSummary (ObjectNode objectToCompare, String columnName, Vector v, Vector w);
    /**
     * Callers store the returned node in place of the one passed in.
     */
    public ObjectNode lanSummary (ObjectNode objectToCompare, String columnName, Vector v);
    public ObjectNode siteSummary (ObjectNode objectToCompare, String columnName, Vector v);

    /**
     * method translateCell passes a node of the m_systemRoot
     * objectnodes hierarchy along with a hashtable of the feedback
     * values from the life-check operation.
     * 
     * @param  objectToCompare ObjectNode 
     *               The node to be updated
     *
     * @param  columnResults Hashtable 
     *                           The results by column name
     *
     **/
    public ObjectNode translateCell(ObjectNode objectToCompare, Hashtable columnResults);

    /**
     * method updateOpSelection passes the current operation selection.
     * 
     * @param  results DownloadInfo 
     *               The selected download information
     *
     **/
    public void updateOpSelection (DownloadInfo results);

    /**
     * method updateWindowDisplay updates the display for the given root node.
     * 
     * @param  root ObjectNode 
     *               The root node of the hierarchy
     *
     **/
    public ObjectNode updateWindowDisplay (ObjectNode root);
}
