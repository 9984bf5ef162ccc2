package css.core.appservices.das;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.util.AlphanumComparator;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.DynamicRow;
import css.core.util.ShellSort;
import css.core.util.SnmpRequestsWrapper;
import css.core.util.Snmpv3Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.core.BasicSnmpView;
import pnm.config.core.SNMPField;
import pnm.config.core.SnmpMap;
import pnm.config.misc.ParamData;
import pnm.util.PnmDocumentBuilder;
import pnm.util.PnmSnmp;
import pnm.util.path.PathConstants;

/**
 * A set of static methods for interacting with the Engine using SNMP.
 * Note that Engine is stateless, and thus has no concept of application interaction.
 * Given that, this interface is stateless as well.
 */
public class SnmpEngineUtilities implements CssConstants
{

  /**
   * The Logger for this object.
   */
  
    private static final CssLogger LOG = CssLogger.getCssLogger(SnmpEngineUtilities.class);

    /**
     * Integer value flag to indicate a successful SNMP operation.
     */
    public static final int SNMP_OPERATION_SUCCESS = 0;

    /**
     * Integer value flag to indicate a time out of an SNMP operation.
     */
    public static final int SNMP_OPERATION_TIMEOUT = 1;

    /**
     * Integer value flag to indicate a generic error with an SNMP operation.
     */
    public static final int SNMP_OPERATION_ERROR = 2;

    /**
     * Integer value flag to indicate a data initialization error.
     */
    public static final int DATA_INITIALIZATION_ERROR = 3;

    /**
     * Parameter owner constants
     */
    public static final String AGENT_OWNED_PARAM = "A";
    public static final String MANAGER_OWNED_PARAM = "M";
    public static final String AGENT_AND_MANAGER = "Agent and Manager";

    /**
     * Default number of threads for setting data
     */
    private static final int DEFAULT_NUMBER_OF_THREADS_FOR_WRITING = 1;

    /**
     * SNMP get next timeout constant.  Used to communicate timeout condition.
     */
    private static final int SNMP_TIMEOUT_ERROR = 100;


  /**
   * The default snmp community entry for a manager to talk to the agent.
   * Used when the system property css.snmp.communitystring is not set.
   */

    private static final String DEFAULT_SNMP_COMMUNITY = "D";

    /**
     * Error code indicating that the device was not in a state to be written to...
     */
    private static final int NOT_ACTIVE_DEVICE = 50;

    private static final int MAX_RECORDS = 50;

    /**
     * Octet string is the syntax used by triveni for ip addresses.
     */
    private static final int OCTET_STRING_SYNTAX = 50;

    /**
     * Value of the snmp community header used for communicating with the device.
     */
    private static String snmpCommunity = System.getProperty("css.snmp.communitystring") != null ?
                                          System.getProperty("css.snmp.communitystring") :
	                                  DEFAULT_SNMP_COMMUNITY;

    /**
     * Names of the dynamic tables whose last row carries the upper restricted id, and the
     * fields and values that identify that last row.
     */
    private static final String RADIO_TABLE_BASIC_SNMP_VIEW_NAME      = "scCommonSubbandRestrictedRadioTable";
    private static final String TALKGROUP_TABLE_BASIC_SNMP_VIEW_NAME  = "scCommonSubbandRestrictedTgTable";
    private static final String RADIO_UPPER_RESTRICTED_ID_NAME        = "subbandUpRestRadioId";
    private static final String TALKGROUP_UPPER_RESTRICTED_ID_NAME    = "subbandUpRestTgId";
    private static final int RADIO_UPPPER_RESTRICTED_ID_MAXIMUM_VALUE     = 16777215;  // 2^24 - 1
    private static final int TALKGROUP_UPPPER_RESTRICTED_ID_MAXIMUM_VALUE = 65535;

    /**
     * Enforce a write limit (in bytes) when writing tables.
     */
    public static final int MAX_SNMP_PDU_SIZE = 1780;
    private static int c_nMaxSnmpPduSize = MAX_SNMP_PDU_SIZE;
    
    /**
     * For the dynamic tables the limit is set to 75
     */
    
    public static final int MAX_SNMP_PDU_DYNAMIC_TABLE_SIZE = 75;
    private static int c_nMaxDynamicSnmpPduSize = MAX_SNMP_PDU_DYNAMIC_TABLE_SIZE;
    
    /**
     * The flag used for distinguishing between a normal table and a dynamic
     * table. Dynamic tables have "dynamic_table" as related instance id attribute.
     */
    
    private static boolean c_bIsDynamicTable = false;

    /**
     * Reusable vector for generating varbind sizes.
     */
    
    private static Vector<SnmpVarBind> c_listVector = new Vector<SnmpVarBind>();

    /**
     * Delegate object used to sort the table rows.
     */
    private static TableRowComparator<Object> c_delegate = new TableRowComparator<Object>();

    /**
     * Number of threads for doing sets
     */
    private static int c_numberOfThreadsForWriting = DEFAULT_NUMBER_OF_THREADS_FOR_WRITING;

    /**
     * Object for synchronization during sending of ordered (table) parameters to agent
     */
    private static Object c_orderedObj = new Object();

    /**
     * Number of running ordered setter threads
     */
    private static int c_orderedCounter = 0;

    /**
     * First error reported by an ordered setter thread
     */
    private static int c_orderedError = 0;

    /**
     * Object for synching threads when sending parameters to Agent
     */
    private static Object c_counterObj = new Object();

    /**
     * Number of running data setter threads
     */
    private static int c_threadCounter = 0;

    /**
     * First error reported by a data setter thread
     */
    private static int c_opError = 0;

  /**
   * Sets the maxDynamicSnmpPduSize attribute of the SnmpEngineUtilities class
   *
   * @param newValue 
   */
  public synchronized static void setMaxDynamicSnmpPduSize(int newValue)
  {
      LOG.enter("setMaxDynamicSnmpPduSize", new Object[]{new Integer(newValue)});
      c_nMaxDynamicSnmpPduSize = newValue;
      LOG.exit("setMaxDynamicSnmpPduSize");
  }
  
  /**
   * Gets the maxDynamicSnmpPduSize attribute of the SnmpEngineUtilities class
   *
   * @return The maxDynamicSnmpPduSize value
   */
  public synchronized static int getMaxDynamicSnmpPduSize()
  {
      LOG.enter("getMaxDynamicSnmpPduSize");
      LOG.exit("getMaxDynamicSnmpPduSize", new Integer(c_nMaxDynamicSnmpPduSize));
      return c_nMaxDynamicSnmpPduSize;
  }
  
  
  /**
   * Sets the maxSnmpPduSize attribute of the SnmpEngineUtilities class
   *
   * @param newValue 
   */
  public synchronized static void setMaxSnmpPduSize(int newValue)
  {
      LOG.enter("setMaxSnmpPduSize", new Object[]{new Integer(newValue)});
      c_nMaxSnmpPduSize = newValue;
      LOG.exit("setMaxSnmpPduSize");
  }

  /**
   * Gets the maxSnmpPduSize attribute of the SnmpEngineUtilities class
   *
   * @return The maxSnmpPduSize value
   */
  public synchronized static int getMaxSnmpPduSize()
  {
      LOG.enter("getMaxSnmpPduSize");
      LOG.exit("getMaxSnmpPduSize", new Integer(c_nMaxSnmpPduSize));
      return c_nMaxSnmpPduSize;
  }

  /**
   * Sets the numberOfThreadsForWriting attribute of the SnmpEngineUtilities class
   *
   * @param numberOfThreadsForWriting The number of threads to use for sending parameters to agent
   *                                  from manager.
   */
  public synchronized static void setNumberOfThreadsForWriting(int numberOfThreadsForWriting)
  {
      LOG.enter("setNumberOfThreadsForWriting", new Object[]{new Integer(numberOfThreadsForWriting)});
      c_numberOfThreadsForWriting = numberOfThreadsForWriting;
      LOG.exit("setNumberOfThreadsForWriting");
  }

  /**
   * Gets the numberOfThreadsForWriting attribute of the SnmpEngineUtilities class
   *
   * @return The numberOfThreadsForWriting value
   */
  public synchronized static int getNumberOfThreadsForWriting()
  {
      LOG.enter("getNumberOfThreadsForWriting");
      LOG.exit("getNumberOfThreadsForWriting", new Integer(c_numberOfThreadsForWriting));
      return c_numberOfThreadsForWriting;
  }

  /**
   * Method to construct a list of SNMP oids from metadata for parsing and retrieval.
   * @param oOidList A valid Vector to be populated with oid information derived
   *                 from the metadata.
   * @param oAttributeList A valid Vector to be populated with attribute names.
   * @param oSyntaxList A valid Vector to be populated with the attribute types.
   * @param oView A BasicSnmpView object.  Oids will be inserted into the oidList for each
   *              snmp map matching this view.
   * @param owner A string specifying the owner of this parameter.
   * @return boolean flag to indicate that the list was successfully constructed.
   */
  static boolean constructOidList(Vector<String> oOidList, Vector<String> oAttributeList,
                                  Vector<Integer> oSyntaxList, BasicSnmpView oView, String owner)
  {
      LOG.enter("constructOidList", new Object[]{oOidList, oAttributeList, oSyntaxList, oView, owner});
      boolean bV1MatchFound = true;

      Enumeration oSnmpEnum = SnmpMap.getInstances();

      if (oSnmpEnum == null) {
	  LOG.trace("constructOidList - No SnmpMap elements found in metadata!");
	  bV1MatchFound = false;
      } else {

	  // iterate through the enumeration, insert oids where match is found.

	  while ((oSnmpEnum.hasMoreElements()) && bV1MatchFound) {
	      SnmpMap oMap = (SnmpMap)oSnmpEnum.nextElement();

	      // AGENT_AND_MANAGER matches every owner. Any other owner is compared case-insensitively
	      // to the map's owner.
	      if (oMap.get_object_type_name().equals(oView.get_object_type_name()) &&
		  (oMap.get_version().equals(oView.get_version())) &&
		  (owner.equalsIgnoreCase(AGENT_AND_MANAGER) || oMap.get_data_owner().equalsIgnoreCase(owner)))
	      {

		  LOG.trace("constructOidList - Found a match in snmpMap for " + oMap.get_object_type_name() + ", " + oMap.get_attribute_name());
		  SNMPField oOidName = SNMPField.getByKeys(oMap.get_snmp_field_oid());

		  if (oOidName == null) {
		      LOG.trace("constructOidList - No SNMPField object found for " + oMap.get_snmp_field_oid());
		      bV1MatchFound = false;
		  } else if (oOidName.get_access() == 3) {
                          // skip write-only objects
                          LOG.trace("constructOidList - " + oMap.get_snmp_field_oid() + " is write only, ignoring.");
		  } else {

		      oOidList.addElement(oMap.get_snmp_field_oid());
		      oAttributeList.addElement(oMap.get_attribute_name());
		      oSyntaxList.addElement(new Integer(oOidName.get_syntax()));

		      LOG.trace("constructOidList - Adding to oidList: " +
					 oMap.get_snmp_field_oid());
		  }
	      }
	  }

	  // If no oids are found, next operation is expected to fail
	  if (oAttributeList.size() != oOidList.size()) {
	      LOG.trace("constructOidList - oid and attribute lists have inconsistent sizes - aborting get.");
              bV1MatchFound = false;
	  } else if (oOidList.size() <= 0) {
	      LOG.trace("constructOidList - oid array length was less then zero????");
              bV1MatchFound = false;
	  }
      }

      LOG.exit("constructOidList", new Boolean(bV1MatchFound));
      return bV1MatchFound;
  }

  /**
   * Utility method to do a generic snmp get next with one oid list parameter.
   * Assumes that the fully qualified oid is provided, and that we are using a string
   * based instance id.
   *
   * @param szDeviceIP
   * @param szOid registers the associated oid whose value is derived in the method
   * @return The snmpValue value
   */
  public static String getSnmpValue( String szDeviceIP, String szOid )
  {
      LOG.enter("getSnmpValue", new Object[]{szDeviceIP, szOid});

      Object oidArray[] = { szOid };
      Object nextArray[] = new Object[1];
      Object valArray[] = new Object[1];

      String szReturnResult = null;

      LOG.trace("getSnmpValue - Generating Snmp get next request.");

      if (0 == PnmSnmp.snmpGetNext(szDeviceIP, oidArray, nextArray, valArray, snmpCommunity, ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry())) {
          szReturnResult = valArray[0].toString();
      } else {
          LOG.error("getSnmpValue - Can't get snmp value, returning null.");
      }

      LOG.exit("getSnmpValue", szReturnResult);
	
      return szReturnResult;
  }

  /**
   * Public method for external classes to use for retrieving simple (field based) metadata
   * values via SNMP.
   *
   * @param szDeviceIP  The ipv4 or ipv6 address of the device that we are sending an snmp message
   *                    to.
   * @param oFieldNames A String array of config fields that we are requesting the values of.
   * @return A string array of field value data.  The indexing is made to match that of the passed
   *         in array.  Null is returned if an exception occurred.
   */
  public static String[] getDeviceFieldValues(String szDeviceIP, String[] oFieldNames)
  {
      LOG.enter("getDeviceFieldValues", new Object[]{szDeviceIP, oFieldNames});

      String[] szReturnResult = new String[oFieldNames.length]; // The string return value


      Object[] oidArray = null;  // The array of oids to use for a getnext request
      Object[] nextArray = null; // The array of next oids from the return of entry
      Object[] valArray = null;  // The array of values returned for the requested oids

      try{

	  SnmpMap oMapData = null;

	  oidArray = new Object[oFieldNames.length];

	  nextArray = new Object[oFieldNames.length];

	  valArray = new Object[oFieldNames.length];

	  for (int nIterator = 0; nIterator < oFieldNames.length; nIterator++) {

	      oMapData = findSnmpMapObject(oFieldNames[nIterator]);

	      if (null != oMapData) {

		  oidArray[nIterator] = (String)oMapData.get_snmp_field_oid();

		  // Each next oid is the oid requested after it, which makes the next list the request
		  // list shifted by one. The last slot stays null.
		  if (nIterator > 0) {
		      nextArray[nIterator-1] = oidArray[nIterator];
		  }
	      } else {
		  LOG.trace("getDeviceFieldValues - snmpMap == null; i = " + nIterator);

	      }
	  }

	  if (0 == PnmSnmp.snmpGetNext(szDeviceIP, oidArray, nextArray, valArray, snmpCommunity, ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry())) {
	      for (int nIterator = 0; nIterator < oFieldNames.length; nIterator++) {
		  // This assumes PnmSnmp filled every value slot. A null slot throws, and the catch then
		  // returns null for the whole call.
		  szReturnResult[nIterator] = (String)valArray[nIterator].toString();
	      }
	  } 
      } catch(Exception ex) {
	  LOG.exit("getDeviceFieldValues");
	  return null;
      }

      LOG.exit("getDeviceFieldValues", szReturnResult);

      return szReturnResult;
  }

  /**
   * A public method for use by external classes to retrieve complex (tabular) metadata values via
   * SNMP.  In this case, an error is just as good as a success.  If we get a timeout, we'll return null
   * to the calling method as well.
   *
   * @param szDeviceIP The device ip address
   * @param oFieldNames The set of tabular field oids that are being requested.
   * @return A multidimensional string array that represents a valid tabular view if that's what the
   *         data is, else this will be null to indicate that no data was read for any reason.
   */
  public static String[][] getDeviceTableFields(String szDeviceIP, String[] oFieldNames)
  {
      LOG.enter("getDeviceTableFields", new Object[]{szDeviceIP, oFieldNames});

      String szReturnResult[][] = null;
      Vector oResults = new Vector();
      oResults.clear();

      SnmpMap oMapData = null;

      Object[] do1DOidArray     = new Object[oFieldNames.length];
      Object[] do1DSyntaxArray  = new Object[oFieldNames.length];
      Object[] do1DNextOidArray = new Object[oFieldNames.length];

      // easy data pointer...
      Object[] do1DColumnWalk = do1DOidArray;

      // construct the table of parameters for retrieval

      for (int nIterator = 0; nIterator < oFieldNames.length; nIterator++) {

	  oMapData = findSnmpMapObject(oFieldNames[nIterator]);

	  if (oMapData == null) {
	      LOG.error("getDeviceTableFields - Cannot find SnmpMap object for " + oFieldNames[nIterator]);
	      return null;
	  }

	  SNMPField oSNMPOidData = SNMPField.getByKeys(oMapData.get_snmp_field_oid());

	  if (oSNMPOidData == null) {
	      LOG.error("getDeviceTableFields - Cannot find SnmpMap object for " + oFieldNames[nIterator]);
	      return null;
	  }
	  do1DOidArray[nIterator]    = oMapData.get_snmp_field_oid();
	  do1DSyntaxArray[nIterator] = new Integer(oSNMPOidData.get_syntax());
      }

      // reusable data columns...
      Object[] do1DColumnRow  = null;
      int    nColumnsToRead   = 0;

      // do the walk.
      while ((do1DNextOidArray != null) && (nColumnsToRead == 0)) {
	  String szRequestDataLogString = "Doing getNext on following: \n";

	  for (int nIteratorA = 0; nIteratorA < do1DColumnWalk.length; nIteratorA++) {
	      szRequestDataLogString = szRequestDataLogString + do1DColumnWalk[nIteratorA] + "\n";
	  }

	  LOG.trace("getDeviceTableFields - " + szRequestDataLogString);

	  do1DColumnRow = new Object[oFieldNames.length];
	  String szTableRowData[] = new String[oFieldNames.length];

	  int nReturn = PnmSnmp.snmpGetNext(szDeviceIP, do1DColumnWalk, do1DNextOidArray, do1DColumnRow, snmpCommunity, ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry());

	  if (0 == nReturn) {  // we have data values to work with here...
	      if (verifyNextOidGroup(do1DNextOidArray, do1DOidArray)) {
		  for (int nIteratorA = 0; nIteratorA < do1DColumnWalk.length; nIteratorA++) {

		      // Syntax 4 values come back as spaced hex bytes and are decoded to text.
		      if (((Integer)do1DSyntaxArray[nIteratorA]).intValue() == 4) {
			  try {
			      szTableRowData[nIteratorA] = convertByteStringToString(do1DColumnRow[nIteratorA].toString());
			  } catch (Exception ex) {
			      LOG.error("getDeviceTableFields - Exception occured while converting octet string to normal string");
			      return null;
			  }
		      } else {	
			  szTableRowData[nIteratorA] = do1DColumnRow[nIteratorA].toString();
		      }
		  }
		  // The returned oids become the request for the next row. A fresh array receives the oids
		  // after that.
		  do1DColumnWalk = do1DNextOidArray;
		  do1DNextOidArray = new Object[do1DColumnWalk.length];
		  oResults.add(szTableRowData);				    				  
	      } else {

		  LOG.trace("getDeviceTableFields - Done with this table - next oid doesn't match: " + do1DOidArray[0] + ", " + do1DNextOidArray[0]);
		  nColumnsToRead = 1;
	      }
	  } else if (nReturn == SNMP_TIMEOUT_ERROR) { // we have to fail on timeout conditions...

	      LOG.error("getDeviceTableFields - SNMP Get Next Timed Out");
	      return null;
	  } else {  // at the end of the table; in the case of an empty table nothing is added
	      LOG.trace("getDeviceTableFields - Snmp get next failed - possibly hit the end of the table, which is ok.");
	      nColumnsToRead = 1;
	  }
      }

      if (oResults.size() > 0) {
	  szReturnResult = new String[oResults.size()][oFieldNames.length];

	  for (int nIterator = 0; nIterator < oResults.size(); nIterator++) {
	      szReturnResult[nIterator] = (String[])oResults.get(nIterator);
	  }
      }

      LOG.exit("getDeviceTableFields", szReturnResult);

      return szReturnResult;
  }


  /**
   * Walks the table columns of the agent and stores the retrieved values as parameter data.
   *
   * @param szDeviceIP   The IP Address of the target device
   * @param oOidList     List of oid data
   * @param oValueList   List of field names matching the oids
   * @param oSyntaxList  List of syntax data
   * @param oView        Basic Snmp View metadata object describing the scope of the information
   *                     being passed in
   * @return SNMP_OPERATION_TIMEOUT, SNMP_OPERATION_ERROR or 0 to indicate the status of the
   *         reported operation.
   */

  static int getDataFromAgent(String szDeviceIP, Vector<Object> oOidList, Vector<Object> oValueList, Vector<Object> oSyntaxList, BasicSnmpView oView)
  {
      LOG.enter("getDataFromAgent", new Object[]{szDeviceIP, oOidList, oValueList, oSyntaxList, oView});
      Object[] do1DRow1           = vectorToArray(oOidList);
      Object[] do1DRowTemp        = do1DRow1;
      Object[] do1DFieldNameOrder = vectorToArray(oValueList);
      Object[] do1DSyntax = vectorToArray(oSyntaxList);
      Object[] do1DRow = new Object[do1DRow1.length];
      Object[] resultRow = new Object[do1DRow1.length];

      int nRowNumber = 1;
      int nColumnsToRead = 0;
      int nReturnCode = 0;

      boolean bIsPsosApplication = SnmpRequestsWrapper.isPsosApplication(
                                    System.getProperty("css.core.deviceandhwtype", "UNKNOWN"));

      while ((do1DRow != null) && (nColumnsToRead == 0)) {
	  String szRow1LogString = "Doing getNext on following: \n";
	  for (int nIterator = 0; nIterator < do1DRow1.length; nIterator++) {
	      szRow1LogString = szRow1LogString + do1DRow1[nIterator] + "\n";
	  }
	  LOG.trace("getDataFromAgent - " + szRow1LogString);
          int nGetNextResult;
          // For this application type the walk uses SnmpRequestsWrapper with a fixed argument of 5
          // instead of PnmSnmp.
          if (true == bIsPsosApplication)
          {
	          nGetNextResult = SnmpRequestsWrapper.getNext(szDeviceIP, 
				  do1DRow1, do1DRow, resultRow, snmpCommunity, 5);
          }
          else
	  nGetNextResult = PnmSnmp.snmpGetNext(szDeviceIP, do1DRow1, do1DRow, resultRow, snmpCommunity, ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry());
	  if (0 == nGetNextResult) {
	      // We have to check to make sure each column matched the row and that we're walking on the
	      // same tree having walked off of it.  If you don't do this, the row will get saved twice,
	      // once for the walk off of it, and once for the row id to the right.
	      if (verifyNextOidGroup(do1DRow, do1DRowTemp)) {
		  // The base oids stay fixed in do1DRowTemp for the whole walk, while do1DRow1 moves
		  // forward one row at a time.
		  if (!processSnmpData(do1DRowTemp, do1DRow1, do1DRow, resultRow, do1DFieldNameOrder, do1DSyntax, nRowNumber, oView)) {
		      nColumnsToRead = 1;
		      nReturnCode = SNMP_OPERATION_ERROR;
		  } else {
		      // Preserve the data for the next iteration...
		      do1DRow1   = do1DRow;
                      do1DRow = new Object[do1DRow1.length];
                      nRowNumber++;
		  }
	      } else {
		  LOG.trace("getDataFromAgent - Done with this table - next oid doesn't match: " +
				     do1DRowTemp[0] + ", " + do1DRow[0]);
		  nColumnsToRead = 1;
	      }

	  } else if (nGetNextResult == SNMP_TIMEOUT_ERROR) { // we have to fail on timeout conditions...

	      LOG.error("getDataFromAgent - SNMP Get Next Timed Out");
	      nColumnsToRead = 1;
	      nReturnCode = SNMP_OPERATION_TIMEOUT;
	  } else {  // at the end of the table
                    // we keep trying to get records till we get an SNMP error
	      LOG.trace("getDataFromAgent - Snmp get next failed - possibly hit the end of the " +
					"table, which is ok.");
	      nColumnsToRead = 1;
	  }
      }

      LOG.exit("getDataFromAgent", new Integer(nReturnCode));
      return nReturnCode;
  }


  /**
   * This method creates all of the necessary snmp data objects...
   *
   * @param szDeviceIP
   * @param szOwner
   * @return success flag
   */

  static boolean createSnmpData(String szDeviceIP, String szOwner)
  {
      LOG.enter("createSnmpData", new Object[]{szDeviceIP, szOwner});

      LOG.exit("createSnmpData");
      return createSnmpData(szDeviceIP, szOwner, false);
  }

  /**
   * This method populates all of the necessary snmp data objects...
   *
   * @param szDeviceIP
   * @param szOwner
   * @param bSort      A boolean flag to indicate whether table rows should be sorted or not.
   * @return success flag
   */

  static boolean createSnmpData(String szDeviceIP, String szOwner, boolean bSort)
  {
      LOG.enter("createSnmpData", new Object[]{szDeviceIP, szOwner, new Boolean(bSort)});
      boolean bSuccess = true;

      // Previous SnmpData is cleared first, so a failed parse leaves nothing to send.
      SnmpData.clearInstances();

      String szParamFilePath = PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString();

      //Start the processing confiuration file.

      try {

	  if (null != szParamFilePath) {

	      File oConfigFileHandle = new File(szParamFilePath);

	      Document oConfigData = PnmDocumentBuilder.getDocumentBuilder().parse(oConfigFileHandle);

	      if (!createFieldSnmpData(oConfigData, szDeviceIP, szOwner) ||
                  !createTableSnmpData(oConfigData, szDeviceIP, szOwner, bSort)) {

		  LOG.trace("createSnmpData - Error processing configuration data.");
                  bSuccess = false;
	      }

	  } else {

	      LOG.trace("createSnmpData - Error processing configuration data.");
              bSuccess = false;
	  }
      } catch(FileNotFoundException fnfe) {

          LOG.error("createSnmpData - Parameter File was not found: " + szParamFilePath);
	  bSuccess = false;
      } catch(IOException ioe) {
          LOG.error("createSnmpData - IO Exception thrown while processing parameter file");
	  bSuccess = false;
      } catch(SAXException saxe) {
          LOG.error("createSnmpData - SAXException thrown while parsing parameter file");
	  bSuccess = false;
      }

      LOG.exit("createSnmpData", new Boolean(bSuccess));
      return bSuccess;
  }

  /**
   *  Retrieve and send the data associated with the specified owner.
   *
   * @param szDeviceIP
   * @param szOwner
   * @return
   */
  static int sendByOwnerToAgent(String szDeviceIP, String szOwner)
  {
      LOG.enter("sendByOwnerToAgent", new Object[]{szDeviceIP, szOwner});

      int nError = SNMP_OPERATION_SUCCESS;

      Vector oOidList      = new Vector();
      Vector oValueList    = new Vector();
      Vector oSyntaxList   = new Vector();

      Enumeration oViewEnum = BasicSnmpView.getInstances();
      String szViewGetName = null;
      Vector oListPtr = null;
      Vector oValuePtr = null;
      Vector oSyntaxPtr = null;

      while (oViewEnum.hasMoreElements()) {

	  BasicSnmpView oCurrentView = (BasicSnmpView)oViewEnum.nextElement();

	  szViewGetName = oCurrentView.get_snmp_view_name();
        	    
	  oListPtr = SnmpData.getOidInstanceList(szViewGetName, szOwner);
			
	  if (null != oListPtr) { 
			
	      oOidList.addAll(oListPtr);
			
	      oValuePtr = SnmpData.getValueList(szViewGetName, szOwner);
			
	      if (null != oValuePtr) {
		  oValueList.addAll(oValuePtr);
	      } else {
		  LOG.trace("sendByOwnerToAgent - oValueList: Null pointer occured");
	      }
			
	      oSyntaxPtr = SnmpData.getSyntaxList(szViewGetName, szOwner);
	      if ((null != oSyntaxPtr)) {
		  oSyntaxList.addAll(oSyntaxPtr);
	      } else {
		  LOG.trace("sendByOwnerToAgent - oSyntaxList: Null pointer occured");
	      }	    	
	  }
      }

      // Nothing is sent unless all three lists are non-empty. This is reported as success.
      if ((0 == oOidList.size()) || (0 == oValueList.size()) || (0 == oSyntaxList.size())) {
	  
	  LOG.trace("sendByOwnerToAgent - Nothing to send for owner: " + szOwner);
      } else {
	  LOG.trace("sendByOwnerToAgent - Sending data for owner: " + szOwner);
	  
	  nError = sendDataToAgent(szDeviceIP, oOidList, oValueList, oSyntaxList, szOwner, MAX_RECORDS);
 
      }
      LOG.exit("sendByOwnerToAgent", new Integer(nError));
      return nError;
  }

  /**
  * Returns the name of the status field of the view, or null if it has none.
  *
  * @param oView
  * @return
  */
  private static String getStatusFieldName(BasicSnmpView oView){

      String statusFieldName = null;
 
      statusFieldName = oView.get_region_attribute();   
      // A view without a status column reports it as an empty string, which is turned into null
      // here.
      if (statusFieldName.equals("")) {
          statusFieldName = null;
      }
       
      return statusFieldName;

  }

  /**
   *  sendDynamicTables() - Retrieve dynamic tables from config data file
   *                        and write to the gateway.
   *
   * @return
   */
  public synchronized static int sendDynamicTables()
  {
      LOG.enter("sendDynamicTables");
     
      int nError = SNMP_OPERATION_SUCCESS;
            
      // General use variables
      Object oData = null;

      // Table variables
      int maxRestrictedTableId = 0;
      String idFieldName = null;      
      String szStatusFieldName = null;
      
      boolean bStatusField = true;

      // Process parameter file information
      boolean bLastRowFound = false;
      boolean bLastRowChanged = false;
      Object oDynamicTables = null;
      Object oTableType = null;
      NodeList oTableRows = null;
      Object oTableColumns = null; 
      DynamicRow AgentDataLastRow = null;

      String szParamFilePath = PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString();      

      //find out if we have the filename
      if (szParamFilePath == null) { 
          LOG.exit("sendDynamicTables");
          return DATA_INITIALIZATION_ERROR;
      }
      
      File oParamFile;
      Document oConfigData = null;
      
      try {    
          // Use config file to find fields for table rows and columns
          oParamFile = new File(szParamFilePath);          
          oConfigData = PnmDocumentBuilder.getDocumentBuilder().parse(oParamFile);
      } catch(FileNotFoundException fnfe) {
          LOG.error("sendDynamicTables - Parameters file was not found: " + szParamFilePath);                
          return DATA_INITIALIZATION_ERROR;
      } catch(IOException ioe) {
          LOG.error("sendDynamicTables - IO exception was thrown while reading parameters file");
          return DATA_INITIALIZATION_ERROR;
      } catch(SAXException saxe) {
        
          LOG.error("sendDynamicTables - SAX exception was thrown while parsing parameters file");
          return DATA_INITIALIZATION_ERROR;
      }
                         
      oDynamicTables = oConfigData.getDocumentElement().getElementsByTagName("TableType");
      for (int nParamLoop = 0; nParamLoop < (((NodeList)oDynamicTables).getLength()); nParamLoop++) {
          
          oTableType = (Element)((NodeList)oDynamicTables).item(nParamLoop);
          if(oTableType == null){
              LOG.error("sendDynamicTables - Error element can not be null");
              return DATA_INITIALIZATION_ERROR;
          }

          // This is where the parsing of the table information happens.
          if( "DYNAMIC".equals(((Element)oTableType).getAttribute("type"))) {
              
              // Read the table info
              Hashtable<String,Object> oMetadataInfo = lookupMetadata(
                                                       ((Element)oTableType).getElementsByTagName("TableFields"));
              
              if((oMetadataInfo == null) || (oMetadataInfo.size()<1)) {
                  LOG.error("sendDynamicTables - Metadata info can not be null");  
                  return DATA_INITIALIZATION_ERROR;
              }
              
              BasicSnmpView oView = (BasicSnmpView)oMetadataInfo.get("BasicSnmpView_key");
              String szObjectTypeName = null;
              String szRelatedInstanceName = null;
              if(oView != null) {
                  // Object name will be used to determine the max restricted ID for 
                  // Radio or Talkgroup tables.
                  szObjectTypeName = oView.get_object_type_name();
                  if(szObjectTypeName == null || szObjectTypeName.equals("")){
                      LOG.error("sendDynamicTables - Object type name can not be null");
                      return DATA_INITIALIZATION_ERROR;
                  }

                  // If this is a dynamic table, then the correct operation is to send the
                  // largest id as the last row in sets.  As a result, we need to know that the
                  // table is dynamic, and its size.
                                                                         
                  szRelatedInstanceName = oView.get_related_instance_id_attribute();

                  if((null != szRelatedInstanceName) && (szRelatedInstanceName.equals("dynamic_table"))){
                      // This static flag is shared. writeDynamicTable reads it to choose the
                      // per-chunk byte limit, so the flag must be set before the writes for the
                      // same table.
                      c_bIsDynamicTable = true;
                      if(szObjectTypeName.equals(RADIO_TABLE_BASIC_SNMP_VIEW_NAME)){
                          idFieldName = RADIO_UPPER_RESTRICTED_ID_NAME;
                          maxRestrictedTableId = RADIO_UPPPER_RESTRICTED_ID_MAXIMUM_VALUE;
                      }
                      else if(szObjectTypeName.equals(TALKGROUP_TABLE_BASIC_SNMP_VIEW_NAME)){
                          idFieldName = TALKGROUP_UPPER_RESTRICTED_ID_NAME;
                          maxRestrictedTableId = TALKGROUP_UPPPER_RESTRICTED_ID_MAXIMUM_VALUE;
                      }
                  }
                  else {
                      // If it is not a dynamic table, set it to false...
                      c_bIsDynamicTable = false;
                  }  
              }
              else{
                  LOG.error("sendDynamicTables - Basic snmp view can not be null");  
                  return DATA_INITIALIZATION_ERROR;                              
              }
              
              // Find the index for the TableType
              String szTableIndex = oView.get_instance_id_attribute();
              // A dynamic table must have at least one index field. Several index fields are
              // separated by '|'.
              if((szTableIndex == null) || szTableIndex.equals("")) {            
                  LOG.error("sendDynamicTables - Can not find index fields");
                  return DATA_INITIALIZATION_ERROR;
              }
              
              // Need the status field to determine which rows were created
              szStatusFieldName = getStatusFieldName(oView);
                  
              if (szStatusFieldName == null){
                  bStatusField = false;
              }
              else {
                  bStatusField = true;
              }
                        
              if(bStatusField){                  
                  oData = oMetadataInfo.get(getSnmpMapKey(szStatusFieldName));
                  if(oData == null) {
                      LOG.error("sendDynamicTables - Can not find snmp map for status field");
                      return DATA_INITIALIZATION_ERROR;
                  }                                              
              }              
            
              // Retrieve the rows from the parameter file.
              oTableRows = ((Element)oTableType).getElementsByTagName("TableRow");   
              if(oTableRows == null) {
                  LOG.error("sendDynamicTables - Table rows list can not be null");
                  return  DATA_INITIALIZATION_ERROR;
              }
              
              // Process the rows
              ArrayList oAgentData = new ArrayList();      
              int nSize = oTableRows.getLength();
              for(int nLoop =0; nLoop<nSize; nLoop++){
                  DynamicRow oRow = new DynamicRow();              
                  int nRetVal = oRow.populateWithData(oMetadataInfo, 
                                                      (Element)oTableRows.item(nLoop),
                                                      szTableIndex,
                                                      szStatusFieldName);                                                      
                  if(nRetVal != -99){
                      oAgentData.add(oRow);                                                    
                  }
                  else{
                      LOG.error("sendDynamicTables - Populating row with data failed");
                      return DATA_INITIALIZATION_ERROR;
                  }
              }
              
              // Retrieve the columns from the parameter file.
              oTableColumns = ((Element)oTableType).getElementsByTagName("TableColumn");   
              if(oTableColumns == null) {
                  LOG.error("sendDynamicTables - Table columns list can not be null");
                  return  DATA_INITIALIZATION_ERROR;
              }
              
              // Process the columns and retrieve correct data from the device
              ArrayList oDeviceRows = readDynamicTable(oMetadataInfo,(NodeList)oTableColumns);
                        
              if(oDeviceRows == null){
                  LOG.error("sendDynamicTables - Reading dynamic table failed");
                  return DATA_INITIALIZATION_ERROR;                
              }
                   
              int nRowPos1 = -1;
              
              for(int nLoop =0; nLoop<oAgentData.size(); nLoop++){

                  DynamicRow oAgentRow = (DynamicRow) oAgentData.get(nLoop);
                  // Status 4 is set on every row first and becomes 1 only when the row is found on
                  // the device.
                  oAgentRow.setStatus(4);
                    
                  if(c_bIsDynamicTable) {
                      // For table rows check if this the last row is being created and
                      // if it is the largest id for the table
                      String s = oAgentRow.getFieldValue(idFieldName);
                      if(s == null){
                          LOG.error("sendDynamicTables - Field name can not be null");
                          return DATA_INITIALIZATION_ERROR;                            
                      }
                      int nId;
                      try {
                          nId = Integer.parseInt(s);
                      }
                      catch(NumberFormatException nfe){
                          LOG.error("sendDynamicTables - Unable to convert string to integer");
                          return DATA_INITIALIZATION_ERROR;     
                      }

                      // If this is the last row store the saved row values in case there is a write 
                      // failure and clear the agent data
                      if(maxRestrictedTableId == nId) {
                          bLastRowFound = true;
                          AgentDataLastRow = oAgentRow;
                          // The index steps back because the row was removed, so the element that
                          // shifts into this slot is not skipped.
                          oAgentData.remove(nLoop--);
                          // indexOf relies on DynamicRow.equals to match the same row as read from
                          // the device.
                          nRowPos1 = oDeviceRows.indexOf(oAgentRow);

                          if ( nRowPos1 != -1){
                              oAgentRow.setStatus(1);
                              if(!oAgentRow.compareValues((DynamicRow)oDeviceRows.get(nRowPos1))) {
                                  // The last row has changed
                                  bLastRowChanged = true;				
                              }
                          }
                          else{
                              LOG.error("sendDynamicTables - Unable to find last row in the device.");
                              return DATA_INITIALIZATION_ERROR;                                                                     
                          }

                          continue;
                      }
                  }

                  // If the row is found in the device the row has been added
                  nRowPos1 = oDeviceRows.indexOf(oAgentRow);
                  if ( nRowPos1 != -1){
                     
                      oAgentRow.setStatus(1);
                        
                      DynamicRow oDeviceRow = (DynamicRow) oDeviceRows.get(nRowPos1);
                        
                      // A device row matched here is dropped from oDeviceRows only when there is a
                      // status field. Whatever is left afterward is given status 6 and written.
                      if(bStatusField){  
                          // After checking the row it can be removed since it is processed 
                          oDeviceRows.remove(nRowPos1);
                      }
                      // Now compare the row values. If the values are the same 
                      // then the row doesn't need to be saved and removed from
                      // the list
                      if(oAgentRow.compareValues(oDeviceRow)){
                          // A row that already exists on the device with equal values needs no
                          // write.
                          oAgentData.remove(nLoop--);
                      }                   
                  }
              }
                           
              if(bStatusField){
                  // Set the status of the remaining device rows
                  int nDeviceSize = oDeviceRows.size();
                  for(int nIndex=0; nIndex<nDeviceSize; nIndex++){
                      DynamicRow oRow = (DynamicRow)oDeviceRows.get(nIndex);
                      // Device rows that match no row in the parameter file get status 6 and are
                      // written in the second pass.
                      oRow.setStatus(6);
                  }          
              }
              else{                  
                  // Clean oDeviceRows list because it is not needed
                  oDeviceRows.clear();

                  // Only insert a new row if the array list of rows is not empty or if the last row has
                  // changed.
                  
                  if((c_bIsDynamicTable) && ((oAgentData.size() != 0) || (true == bLastRowChanged))){
                      if(bLastRowFound){
                          oDeviceRows.add(AgentDataLastRow);
                          bLastRowChanged = false;
                      }
                      else{
                          LOG.error("sendDynamicTables - Last row for can not be found");
                          return DATA_INITIALIZATION_ERROR;           
                      }			 		             
                  }    			
              }
                                   
              // The changed or new rows are written before oDeviceRows. This order is what puts
              // the last-row write after them.
              if((nError = writeDynamicTable(oAgentData)) != SNMP_OPERATION_SUCCESS) {
                  return nError;
              }

              if((nError = writeDynamicTable(oDeviceRows)) != SNMP_OPERATION_SUCCESS) {
                  return nError;
              }
          }          
      }
           
      LOG.exit("sendDynamicTables");
      return nError;  
  }

  /**
   * Writes the given dynamic rows to the device, grouped into chunks that stay below
   * the maximum pdu size.
   *
   * @param oAgentData
   * @return
   */
  private static synchronized int writeDynamicTable(ArrayList<DynamicRow> oAgentData){
      
      LOG.enter("writeDynamicTable", new Object[]{oAgentData});
      
      // General use variables
      int nByteSize = 0;
      int nSize = 0;
      Vector oOidList =  new Vector();      
      Vector oSyntaxList = new Vector();
      Vector oValueList =  new Vector();
      ArrayList oGroupedList = new ArrayList();      

      DynamicRow oRow = null;
      ArrayList oOidsArray = null;
      ArrayList oSyntaxArray = null;
      ArrayList oValuesArray = null;
      
      int maxPduSize = 0;
      // Dynamic tables use the smaller byte limit, 75 bytes by default against 1780 for other
      // tables.
      if(c_bIsDynamicTable != true) {
          maxPduSize = c_nMaxSnmpPduSize;
      }
      else {
          maxPduSize = c_nMaxDynamicSnmpPduSize;
      }
      
      if(oAgentData != null) {
          nSize = oAgentData.size();              
      }
      else{
          LOG.error("writeDynamicTable - Missing dynamic rows information");
          return DATA_INITIALIZATION_ERROR;       
      }
      
      // Put together the table data in different chunks of data to try to 
      // not exceed the maximum number of bytes allowed for an snmp message
      for(int sLoop=0; sLoop<nSize; sLoop++){
          
          oRow = (DynamicRow)oAgentData.get(sLoop);              
          oOidsArray = oRow.getOids();          
          oSyntaxArray = oRow.getSyntax();
          oValuesArray = oRow.getValues();
          if((oOidsArray != null) && (oSyntaxArray != null) && (oValuesArray != null)){
              // If the returned number is -99 then there was a problem with the 
              // parameters
              int nBytes = computeVarBindsSize(oOidsArray, oValuesArray, oSyntaxArray);
              if(nBytes != -99) {
                  // Not counting header size
                  // Look current requests has gone over max size
                  nByteSize +=nBytes;                  
                  // The row that pushes the total to the limit or above starts a new chunk. A
                  // single row larger than the limit is still sent alone.
                  if(nByteSize < maxPduSize){
                      // If it is not the max size then add the row to the current chunk
                      oOidList.addAll(oOidsArray);
                      oSyntaxList.addAll(oSyntaxArray);
                      oValueList.addAll(oValuesArray);
                  }
                  else{                     
                      // Create a new vector to contain the new chunk
                      oGroupedList.add(oOidList);
                      oGroupedList.add(oSyntaxList);
                      oGroupedList.add(oValueList);

                      oOidList = new Vector();
                      oSyntaxList = new Vector();
                      oValueList = new Vector();
                      
                      oOidList.addAll(oOidsArray);
                      oSyntaxList.addAll(oSyntaxArray);
                      oValueList.addAll(oValuesArray);
                      
                      nByteSize = nBytes;                      
                  }
              } else{
                  LOG.error("writeDynamicTable - Unable to compute dynamic row size");
                  return DATA_INITIALIZATION_ERROR;                                 
              }              
          }
          else{
              LOG.error("writeDynamicTable - Unable to get row oids or values or syntax");
              return DATA_INITIALIZATION_ERROR;     
          }                            
      }      
      if(oOidList.size() > 0){
          // Add the last used list      
          oGroupedList.add(oOidList);
          oGroupedList.add(oSyntaxList);
          oGroupedList.add(oValueList);
      }
                         
      int nRetVal;
      
      // Now send the data to the agent
      for( int nLoop = 0; nLoop < oGroupedList.size() ; nLoop+=3) {
          
          // Dynamic tables are always written to the connected device's address, not to a
          // passed-in one.
          nRetVal = PnmSnmp.snmpSet(ConnectionInfoObject.getIpAddress(),
                               (Vector)oGroupedList.get(nLoop),
                               (Vector)oGroupedList.get(nLoop+1),
                               (Vector)oGroupedList.get(nLoop+2),
                               snmpCommunity,
                               ConnectionInfoObject.getSnmpv3UsmUserEntry(),
                               ConnectionInfoObject.getSnmpv3EngineEntry());
                              
          if(nRetVal != 0) {
              LOG.error("writeDynamicTable - Set request failed"); 
              
              // -100 from the set is reported as a timeout. Every other non-zero result is
              // reported as a generic error.
              if(nRetVal == -100) return SNMP_OPERATION_TIMEOUT;
              else return SNMP_OPERATION_ERROR;
          }                
      }           
      LOG.exit("writeDynamicTable");
      return SNMP_OPERATION_SUCCESS;      
  }

  /**
   * Method to compute the number of bytes for a snmp request to be 
   * sent to the device. This method takes the oids, values and type of segment
   * of snmp data, runs through the object and totals the number of bytes for
   * each object that is sent in the snmp request
   * 
   * @param oOids list of oids
   * @param oValues list of values
   * @param oSyntax list containing the type of data for the values
   * @return number of bytes, or -99 on error
   */
  public synchronized static int computeVarBindsSize(ArrayList<Object> oOids, ArrayList<Object> oValues, ArrayList<Object> oSyntax) {
      LOG.enter("computeVarBindsSize",  new Object[]{oOids,oValues,oSyntax});
      
      int nSize = 0;
      int nRetVal = 0;
      
      if((oOids != null) && (oValues != null) && (oSyntax != null)) {

          if((oOids.size() != oValues.size()) || (oValues.size() != oSyntax.size())) {               
              LOG.error("computeVarBindsSize - Invalid object ids or values or types list size");
              return -99;
          }

          for( int i=0; i<oOids.size(); i++) {
              Object oOid = oOids.get(i);
              
              if(oOid instanceof String == false) { 
                  LOG.error("computeVarBindsSize - Object id is not an instance of String");
                  return -99;
              }
              
              Object oValue = oValues.get(i);

              if(oValue instanceof String == false){
                  LOG.error("computeVarBindsSize - Value is not an instance of String");
                  return -99;
              }
              
              Object oObjectSyntax = oSyntax.get(i);
              if(oObjectSyntax instanceof Byte == false) {
                  LOG.error("computeVarBindsSize - Value type is not an instance of Byte");
                  return -99;
              }
              
              nRetVal = computeVarBindSize((String)oOid, (String)oValue, (Byte)oObjectSyntax);
              
              if(nRetVal != -99){
                  nSize += nRetVal;
              }else{
                  LOG.error("computeVarBindsSize - Unable to compute variable binding size");
                  return -99;
              }
          }
          LOG.exit("computeVarBindsSize", new Integer(nSize));
          return nSize;
      } else { 
   
          LOG.error("computeVarBindsSize - Missing object ids or values or types information");
          return -99;
      }
  }

  /** 
   * Method to compute the number of bytes for the related to the one 
   * snmp object. 
   * 
   * @param szOid the oid to process
   * @param szValue the value to process
   * @param byteSyntax number indicating the type to be process 
   * @return number of bytes, or -99 on error
   */
  public synchronized static int computeVarBindSize(String szOid, String szValue, byte byteSyntax) {
      LOG.enter("computeVarBindSize",  new Object[]{szOid,szValue,new Byte(byteSyntax)});
      int nRetVal = 0;
      SnmpVar oSnmpVar = null;
      SnmpVarBind oVarBind = null;
      ASN1Parser oParser = null;
      
      oParser = new ASN1Parser();
      
      if((szOid != null) && (szValue != null)) {
          try {
              SnmpOID oSnmpOID = new SnmpOID(szOid); 
              oSnmpVar = SnmpVar.createVariable(szValue,byteSyntax);
              oVarBind = new SnmpVarBind(oSnmpOID,oSnmpVar);
              
              // The shared vector is reused on each call. That is only valid because this method
              // is synchronized.
              c_listVector.removeAllElements();
              c_listVector.add(oVarBind);      
      
              oParser.encodeVarBindList(c_listVector);
          
              // The parser position after encoding is the encoded size of this one varbind,
              // without the PDU header.
              nRetVal = oParser.getPosition();
          } catch(SnmpException se) { 
              LOG.error("computeVarBindSize - Unable to compute var bind size");
              nRetVal = -99;
          }
          LOG.exit("computeVarBindSize", new Integer(nRetVal));
          return nRetVal;                        
      } else {
          LOG.error("computeVarBindSize - Object id or value is null");
          return -99; 
      }
  }

  /**
   * Method to read a dynamic table from the device
   *     
   * @param oMetadataInfo metadata of the table
   * @param oTableColumns the table columns from the parameter file
   * @return the rows read from the device, or null on error
   */
  private static ArrayList<DynamicRow> readDynamicTable(Hashtable<String,Object> oMetadataInfo, NodeList oTableColumns ){
                           
      LOG.enter("readDynamicTable", new Object[]{oMetadataInfo, oTableColumns});
            
      // General use variables
      Object oColumn = null;
            
      // Get Start of Row/Table
      Object[]  oStartValues = null;
      Object[]  oStartOids = null;
      int[]     oStartSyntax = null;
      Object[]  oNextOids = null;
      String    szBaseOid = null;
      ArrayList oDeviceRows = new ArrayList();

      // Process table values
      Object oData = null;
      String szFieldName = null;
      BasicSnmpView oView = null;
      String szStatusFieldName = null;
      
      SNMPField[] oTableFields = null;
      
      if((oMetadataInfo == null) || (oMetadataInfo.size()<1)){

          LOG.error("readDynamicTable - Invalid metadata info");
          return null;
      }
      
      if((oTableColumns != null) && (oTableColumns.getLength() >= 1)) {                  
          oData = oMetadataInfo.get("BasicSnmpView_key");
          if(oData == null) {
              LOG.error("readDynamicTable - Basic snmp view can not be null or empty");
              return null;
          }
          oView = (BasicSnmpView)oData;
                    
          // Need the status field to determine which rows were created
          szStatusFieldName = getStatusFieldName(oView);
          
          if (szStatusFieldName != null){
              oData = oMetadataInfo.get(getSnmpMapKey(szStatusFieldName));
              if(oData == null){
                  LOG.error("readDynamicTable - Can not find status field map");
                  return null;
              }              
          }
          
          // Find the index for the TableType
          String szTableIndex = oView.get_instance_id_attribute();
          StringTokenizer oTokenizer = new StringTokenizer(szTableIndex,"|");
          int nNumTokens = oTokenizer.countTokens();
          
          if(nNumTokens >= 1){
              
              String[] oTableIndexFields = new String[nNumTokens]; 
              
              for(int nIndex = 0; nIndex<nNumTokens; nIndex++){
                  oTableIndexFields[nIndex] = oTokenizer.nextToken();
                  oData = oMetadataInfo.get(getSnmpMapKey(oTableIndexFields[nIndex]));
                  if(!(oData != null)){
                      LOG.error("readDynamicTable - Can not find snmp map for index field");
                      return null;
                  }              
              }
              
              // Any columns that are not index columns will be stored separate;
              // the metadata holds one map per field plus the view entry
              oStartOids = new Object[oMetadataInfo.size() - nNumTokens - 1];
              oStartSyntax = new int[oStartOids.length];
              oNextOids = new Object[oStartOids.length];
              String[] oFieldNameOrder =new String[oStartOids.length];
              oStartValues = new Object[oStartOids.length];
              
              // Save index specific data 
              oTableFields = new SNMPField[nNumTokens];
              Hashtable<String,Object> oMetaData = new Hashtable<String,Object>();
              
              // Process the column fields
              int nNonIndexCount = 0;
              
              for (int nPos=0; nPos< oTableColumns.getLength(); nPos++){                    
                  oColumn = (Element)oTableColumns.item(nPos);
                  if(oColumn == null){
                      LOG.error("readDynamicTable - Error element can not be null");
                      return null;
                  }
                  szFieldName = ((Element)oColumn).getAttribute("columnInternalName");
                  if(szFieldName == null) {
                      LOG.error("readDynamicTable - Field name is null");
                      return null;
                  }
                  // Find the related snmp map object
                  ConfigurationFields oConfigField = (ConfigurationFields) 
                      ConfigurationFields.getByKeys(szFieldName);
                  if(oConfigField == null){
                      LOG.error("readDynamicTable - ConfigurationField can not be null");
                      return null;
                  }
                  SnmpMap oSnmpMap = (SnmpMap)oMetadataInfo.get(getSnmpMapKey(szFieldName));
                  if ((0 != oConfigField.get_display()) ||
                      (oSnmpMap != null))
                  {
                      if(oSnmpMap == null){
                          LOG.error("readDynamicTable - Snmp map can not be null");
                          return null;
                      }
                      SNMPField oSNMPField = SNMPField.getByKeys(oSnmpMap.get_snmp_field_oid());
                      if(oSNMPField == null){
                          LOG.error("readDynamicTable - Can not find snmp field instance");
                          return null;
                      }
                      
                      // Find the base OID for the table.
                      String szSnmpOidToSend =   oSNMPField.get_snmp_field_oid();
                      if(szSnmpOidToSend == null){
                          LOG.error("readDynamicTable - Oid is null");
                          return null;
                      } 
                      
                      int cont = 0;
                      for(int nInnLoop=0; nInnLoop<nNumTokens; nInnLoop++){
                          if( (oTableIndexFields[nInnLoop].equals(szFieldName)) 
                              && (cont == 0)){
                              cont = 1;
                              oTableFields[nInnLoop] = oSNMPField;
                          }
                      }
                      
                      if(cont == 0){
                          oFieldNameOrder[nNonIndexCount] = szFieldName;
                          oStartOids[nNonIndexCount] = szSnmpOidToSend;
                          oStartSyntax[nNonIndexCount] = oSNMPField.get_syntax();
                          nNonIndexCount++;
                      }
                      oMetaData.put(szFieldName, oSNMPField);
                  }
                          
              }

              // Using the oids retrieve the data for these oids if the 
              // oids loop through the tree
              // Begin to retrieve the row values:
              
              int nColumnsToRead = 0; 
              // The first non-index column is the one that decides when the walk has left the
              // table.
              szBaseOid = (String)oStartOids[0];
              while(nColumnsToRead== 0) {
                  int nOidLoop = 0;
          
                  int nReturnCode = PnmSnmp.snmpGetNext(ConnectionInfoObject.getIpAddress(), 
                                                        oStartOids, oNextOids, oStartValues, snmpCommunity,
                                                        ConnectionInfoObject.getSnmpv3UsmUserEntry(),
                                                        ConnectionInfoObject.getSnmpv3EngineEntry());
                  if( nReturnCode == 0) {

                      // If the oid that is returned does not have the basic Oid from which it was derived the walk has terminated
                      if(!((String)oNextOids[0]).startsWith(szBaseOid + ".")){ 

                          nColumnsToRead = 1;                          
                          continue;
                      }
                                            
                      for(nOidLoop = 0; nOidLoop < oStartOids.length; nOidLoop++) {
                          if(oStartSyntax[nOidLoop] == 4) {
                              try {
                                oStartValues[nOidLoop] = convertByteStringToString((String)(oStartValues[nOidLoop]));
                              }
                              catch(NumberFormatException nfe){
                                  LOG.error("readDynamicTable - Unable to convert byte string to sting");
                                  return null;
                              }
                          }
                      }
                        
                      Hashtable<String,String> oOid = new Hashtable<String,String>();
                      Hashtable<String,String> oValue = new Hashtable<String,String>();
                      
                      for(nOidLoop = 0; nOidLoop<oStartOids.length; nOidLoop++){
                          
                          oOid.put(oFieldNameOrder[nOidLoop],(String)oNextOids[nOidLoop]);
                          oValue.put(oFieldNameOrder[nOidLoop], oStartValues[nOidLoop].toString());
                          // The returned oids become the starting point of the next get next,
                          // which advances the walk by one row.
                          oStartOids[nOidLoop] = oNextOids[nOidLoop];
                      } 

                      // Now process the indexes to be added to the hash table.
                      // Remove the base oid, try to obtain the values from the index
                      // position.
                      
                      String szInst1 = ((String)oNextOids[0]).substring(szBaseOid.length());
                      ArrayList oIndexesArray = new ArrayList();
                        
                      if(processInstanceIdForDynamicTable(oTableFields,oIndexesArray,szInst1)){
                              
                          for(int nLoop=0; nLoop<oIndexesArray.size(); nLoop++){
                              
                              String szIndexfieldName;
                              String szIndexfieldValue;
                              
                              Object oDataObject =  oIndexesArray.get(nLoop);                        
                              szIndexfieldName = oTableFields[nLoop].get_snmp_field_name();
                              String szIndexfieldOid = oTableFields[nLoop].get_snmp_field_oid() + szInst1;                              
                              szIndexfieldValue = oDataObject.toString();
                              oOid.put(szIndexfieldName,szIndexfieldOid);
                              oValue.put(szIndexfieldName,szIndexfieldValue);
                          }

                          DynamicRow oRow = new DynamicRow();
                                                    
                          int nRetVal = oRow.populateWithData(oOid,oValue,oMetaData, 
                                                              oFieldNameOrder,
                                                              oTableIndexFields,
                                                              szStatusFieldName);
                                  
                          if(nRetVal != -99){                                
                              oDeviceRows.add(oRow);
                          }
                          else{
                              LOG.error("readDynamicTable - Populating dynamic row with data failed");
                              return null;
                          }                                
                      }
                      else{
                          LOG.error("readDynamicTable - instance id processing failed");
                          return null;
                      }
                  } else { 
                      LOG.error("readDynamicTable - Get next failed");  
                      return null;
                  }  
              }                                                     
          }
          else{
              LOG.error("readDynamicTable - Error can not find index information");
              return null;
          }
      }
      else{
          LOG.error("readDynamicTable - Invalid metadata info");
          return null;
      }
      
      LOG.exit("readDynamicTable", oDeviceRows);
      return oDeviceRows;
  }

  /**
   *  Differentiates from method sendByOwnerToAgent() by iterating the sending
   *  the oids with threads
   *
   * @param szDeviceIP
   * @param szOwner
   * @return
   */
  static int sendByOwnerToAgentThreads(String szDeviceIP, String szOwner)
  {
      LOG.enter("sendByOwnerToAgentThreads", new Object[]{szDeviceIP, szOwner});

      int nError = SNMP_OPERATION_SUCCESS;

      Vector oOidList      = new Vector();
      Vector oValueList    = new Vector();
      Vector oSyntaxList   = new Vector();

      Enumeration oViewEnum = BasicSnmpView.getInstances();
      String szViewGetName = null;
      Vector oListPtr = null;
      Vector oValuePtr = null;
      Vector oSyntaxPtr = null;

      // Get the data.
      while (oViewEnum.hasMoreElements()) {

	  BasicSnmpView oCurrentView = (BasicSnmpView)oViewEnum.nextElement();

	  szViewGetName = oCurrentView.get_snmp_view_name();

	  oListPtr = SnmpData.getOidInstanceList(szViewGetName, szOwner);
			
	  if (null != oListPtr) { 
			
	      oOidList.addAll(oListPtr);
			
	      oValuePtr = SnmpData.getValueList(szViewGetName, szOwner);
			
	      if (null != oValuePtr) {
		  oValueList.addAll(oValuePtr);
	      } else {
		  LOG.trace("sendByOwnerToAgentThreads - oValueList: Null pointer occured");
	      }
			
	      oSyntaxPtr = SnmpData.getSyntaxList(szViewGetName, szOwner);
	      if ((null != oSyntaxPtr)) {
		  oSyntaxList.addAll(oSyntaxPtr);
	      } else {
		  LOG.trace("sendByOwnerToAgentThreads - oSyntaxList: Null pointer occured");
	      }	    	
	  }
      }

      if ((0 == oOidList.size()) || (0 == oValueList.size()) || (0 == oSyntaxList.size())) {
	  
	  LOG.trace("sendByOwnerToAgentThreads - Nothing to send for owner: " + szOwner);

      } else {
	  LOG.trace("sendByOwnerToAgentThreads - Sending data for owner: " + szOwner);
          boolean bIsPsosApplication = SnmpRequestsWrapper.isPsosApplication(
                                     System.getProperty("css.core.deviceandhwtype", "UNKNOWN"));

          // This application type is limited to 5 items per chunk, while other types use
          // MAX_RECORDS.
          if (true == bIsPsosApplication)
          {
	          nError = sendDataToAgentThreads(szDeviceIP, oOidList, oValueList, oSyntaxList,
		                          szOwner, 5);
          }
          else
          {
	          nError = sendDataToAgentThreads(szDeviceIP, oOidList, oValueList, oSyntaxList,
		                          szOwner, MAX_RECORDS);
          }
      }
      LOG.exit("sendByOwnerToAgentThreads", new Integer(nError));
      return nError;
  }


  /**
   *  Sends the data of the specified owner view by view; tables are sent row by row.
   *  Stops at the first view whose write fails.
   *
   * @param szDeviceIP
   * @param szOwner
   * @return
   */
  static int sendOrderedDataToAgent(String szDeviceIP, String szOwner)
  {
      LOG.enter("sendOrderedDataToAgent", new Object[]{szDeviceIP, szOwner});

      int nError = SNMP_OPERATION_SUCCESS;

      Vector oOidList      = new Vector();
      Vector oValueList    = new Vector();
      Vector oSyntaxList   = new Vector();

      Enumeration oViewEnum = BasicSnmpView.getInstances();
      String szViewGetName = null;
      Vector oListPtr = null;
      Vector oValuePtr = null;
      Vector oSyntaxPtr = null;

      // Views are sent one at a time. The first failure stops the remaining views.
      while (oViewEnum.hasMoreElements() && (nError == SNMP_OPERATION_SUCCESS)) {

	  oOidList.clear();
	  oValueList.clear();
	  oSyntaxList.clear();

	  BasicSnmpView oCurrentView = (BasicSnmpView)oViewEnum.nextElement();

	  szViewGetName = oCurrentView.get_snmp_view_name();

	  oListPtr = SnmpData.getOidInstanceList(szViewGetName, szOwner);

	  if (null != oListPtr) {

	      oOidList.addAll(oListPtr);

	      oValuePtr = SnmpData.getValueList(szViewGetName, szOwner);

	      if (null != oValuePtr) {
		  oValueList.addAll(oValuePtr);
	      } else {
		  LOG.trace("sendOrderedDataToAgent - oValueList: Null pointer occured");
	      }

	      oSyntaxPtr = SnmpData.getSyntaxList(szViewGetName, szOwner);
	      if ((null != oSyntaxPtr)) {
		  oSyntaxList.addAll(oSyntaxPtr);
	      } else {
		  LOG.trace("sendOrderedDataToAgent - oSyntaxList: Null pointer occured");
	      }

	      boolean bIsTable = SnmpData.isTable(szViewGetName);

	      if ((0 == oOidList.size()) || (0 == oValueList.size()) || (0 == oSyntaxList.size())) {

		  LOG.trace("sendOrderedDataToAgent - Nothing to send for owner: " + szOwner);
	      } else if (!bIsTable) {

		  nError = sendDataToAgent(szDeviceIP, oOidList, oValueList, oSyntaxList, szOwner, MAX_RECORDS);
	      } else {

		  nError = sendOrderedDataToAgent(szDeviceIP, oOidList, oValueList, oSyntaxList, szOwner);
	      }
	  }
      }

      LOG.exit("sendOrderedDataToAgent", new Integer(nError));
      return nError;
  }


  /**
   *  Differentiates from sendOrderedDataToAgent by iterating through all the Basic SnmpViews
   *  and sending them with threads
   *
   * @param szDeviceIP
   * @param szOwner
   * @return
   */
  static int sendOrderedDataToAgentThreads(String szDeviceIP, String szOwner)
  {
      LOG.enter("sendOrderedDataToAgentThreads", new Object[]{szDeviceIP, szOwner});

      // The shared counters are reset before any setter thread starts. A setter still running from
      // an earlier call would disturb these counts.
      c_orderedError = 0;
      c_orderedCounter = 0;

      BasicSnmpView oCurrentView;
      Enumeration oViewEnum = BasicSnmpView.getInstances();
      OrderedSetter oSetterThread;
      int nError;

      nError = SNMP_OPERATION_SUCCESS;

      while (oViewEnum.hasMoreElements()) {

	  oCurrentView = (BasicSnmpView)oViewEnum.nextElement();

	  // The counter is raised before the thread starts, so the wait loop below cannot see zero
	  // while threads are still pending.
	  synchronized (c_orderedObj) {

	      c_orderedCounter++;
	      LOG.trace("sendOrderedDataToAgentThreads - Creating A New Thread ");
	  }

	  oSetterThread = new OrderedSetter(oCurrentView, szDeviceIP, szOwner);

	  new Thread(oSetterThread).start();
      }

      // Wait until all threads are done
      while (true) {

	  synchronized (c_orderedObj) {

	      // The wait ends on the first error even while other view threads are still running.
	      if ((c_orderedCounter <= 0) || (c_orderedError != 0)) {
		  break;
	      }
	  }

	  try {
	      Thread.sleep(300);

	  } catch (Exception ex) {

	      LOG.error("sendOrderedDataToAgentThreads - thrown while waiting for Ordered SNMP Sets to complete.");
	      // An interrupt is recorded as a timeout, but the loop keeps waiting.
	      nError = SNMP_OPERATION_TIMEOUT;
	  }
      }

      if (0 != c_orderedError) {
	  nError = c_orderedError;
      }

      LOG.exit("sendOrderedDataToAgentThreads", new Integer(nError));
      return nError;
  }


  /**
   * Convert a Vector to an Object Array
   *
   * @param oOidList
   * @return
   */
  private static Object[] vectorToArray(Vector<Object> oOidList)
  {
      LOG.enter("vectorToArray", new Object[]{oOidList});

      LOG.exit("vectorToArray");
      return oOidList.toArray();
  }

  /**
   * Method to convert xxx.xxx.xxx.xxx to a Triveni matching OctetString.
   *
   * @param szAddr IPv4Address.
   * @return convertIpAddressToOctetString.
   */
  static String convertIpAddressToOctetString(String szAddr)
  {
      LOG.enter("convertIpAddressToOctetString", new Object[]{szAddr});
      StringTokenizer oTokens = new StringTokenizer(szAddr, ".");
      // More than four dotted parts overflow the arrays, and the exception returns an empty
      // string. With fewer than four parts, the missing chars stay '\0'.
      String szStringToken[] = new String[4];
      String szRetVal;
      byte yaModeArray[] = new byte[4];
      char caOctet[] = new char[4];
      int nCount = 0;
      szRetVal = "";
      // Algorithm to convert from xx.xx.xx.xx form to 
      // OctetString format

      try {
          while (oTokens.hasMoreTokens()) {
              // Split the string into 4 tokens
              // 1) Get the next token
              // 2) Transform it to byte
              // 3) Transform byte to char
              szStringToken[nCount] = oTokens.nextToken();
              // Each dotted part is parsed as a short and narrowed to a byte, so 200 becomes -56.
              // The char cast sign-extends that to 0xFFC8.
              yaModeArray[nCount] = (byte)(new Short(
                                     szStringToken[nCount]).shortValue());
              caOctet[nCount] = (char)yaModeArray[nCount];
              nCount++;
          }  // End While Loop
          
          szRetVal = new String(caOctet);
      } catch (Exception ex) {

          LOG.error("convertIpAddressToOctetString - Problem converting ip to octet, returning empty string:", ex);

      }   // End Catch

      LOG.exit("convertIpAddressToOctetString",szRetVal);
      return szRetVal;
  }

  /**
   * Convenience method to convert a byte string to an ascii string.  This will make it visually clearer
   *  and easier to manipulate values that come back as octets
   *
   * @param szByteString A snmp byte array representation obtained in an snmp operation
   * @return A normal string representation of the passed in snmp byte array
   * @throws NumberFormatException if a token is not a valid hex byte
   */
  static String convertByteStringToString(String szByteString)
  {

      LOG.enter("convertByteStringToString", new Object[]{szByteString});

      byte[] yaByteArray = null;
      String szRetval = null;
      // The string comes in as a set of hex values, delimited by spaces.  In order to convert
      // to an ascii representation, we need to chunk the string up and do an appropriate btoi operation
      // on each hex pair...
      szByteString = szByteString.trim();
      StringTokenizer oStringTokens = new StringTokenizer(szByteString);
      yaByteArray = new byte[oStringTokens.countTokens()];


      for (int nCount = 0; nCount < yaByteArray.length; nCount++) {
          // Parsed as int and narrowed, so tokens 80 to FF give the bytes -128 to -1.
          yaByteArray[nCount] = (byte) Integer.parseInt(oStringTokens.nextToken(), 16);
      }
      // The bytes are decoded with the platform default charset.
      szRetval = new String(yaByteArray);
      LOG.exit("convertByteStringToString", szRetval);
      return szRetval;
  }

  
  /**
   * Method to process snmp data returned by snmp get next
   *
   * @param oRow1       base oids of the walk
   * @param oRow1Names  oids requested in this step
   * @param oRow2       next oids returned by the device
   * @param oRow2Names  values returned by the device
   * @param oDataList   field names
   * @param oSyntaxList syntax of the fields
   * @param nRowNumber
   * @param oView
   */
  private static boolean processSnmpData(Object[] oRow1, Object[] oRow1Names, Object[] oRow2, 
                                         Object[] oRow2Names, Object[] oDataList, 
                                         Object[] oSyntaxList, int nRowNumber, 
                                         BasicSnmpView oView)
  {
      LOG.enter("processSnmpData", 
             new Object[]{oRow1, oRow1Names, oRow2, oRow2Names, oDataList, oSyntaxList, 
                          new Integer(nRowNumber), oView});
      
      String szInst1 = null;
      boolean bSuccess = true;
      String szRow1LogString = "Received the following data from device :";
      
      for (int nIterator = 0; nIterator < oRow1Names.length; nIterator++) {

          if(((Integer)oSyntaxList[nIterator]).intValue() == 4){

              try {
                  oRow2Names[nIterator] = convertByteStringToString((oRow2Names[nIterator].toString()));
              } catch (Exception ex){ 
                  LOG.error("processSnmpData - Exception occured while converting octet string to normal string");
                  bSuccess = false;
                  break;
              }
          }

          szInst1 = oRow2[nIterator].toString().substring(oRow1[nIterator].toString().length()+1);

          new ParamData(oDataList[nIterator].toString(), oRow2Names[nIterator].toString(),
              String.valueOf(nRowNumber));

          szRow1LogString = szRow1LogString + "\n\t" + oRow2[nIterator] + " (" + szInst1 + ") = " +
                            oRow2Names[nIterator] +
                         ":" + oDataList[nIterator];

      }
      
      String szDynamic = (String) oView.get_related_instance_id_attribute();
      if( (szDynamic != null) && 
          (szDynamic.equals("dynamic_table"))){
          
          String szIndexAttribute = oView.get_instance_id_attribute();
          if((szIndexAttribute != null) && (!szIndexAttribute.equals(""))){

              // Process the instance id and include the values into the arraylist
              StringTokenizer oTokens = new StringTokenizer(
                  szIndexAttribute,"|");
              int nSize = oTokens.countTokens();
              SNMPField[] oFields = new SNMPField[nSize];

              for(int nLoop = 0; nLoop< nSize; nLoop++){                                    

                  String szSnmpMapName = oTokens.nextToken();

                  // Get the snmp field
                  Enumeration snmpMapElements = SNMPField.getInstances();                    
                  while(snmpMapElements.hasMoreElements()){
                      SNMPField oSNMPElement = (SNMPField)snmpMapElements.nextElement();
                      if (szSnmpMapName.equals(oSNMPElement.get_snmp_field_name()))
                      {
                          oFields[nLoop] = oSNMPElement;                          
                      }
                  }
                  
                  if(oFields[nLoop] == null){
                      LOG.error("processSnmpData - Unable to find snmp field instance");  
                      return false;
                  }
                  
              }

              ArrayList oIndexesArray = new ArrayList();

              bSuccess = processInstanceIdForDynamicTable(oFields,oIndexesArray,szInst1);

              if(bSuccess == true){
                  // Store the data into the parameter data
                  for(int nLoop=0; nLoop<oIndexesArray.size(); nLoop++){

                      Object oDataObject =  oIndexesArray.get(nLoop);

                      new ParamData(oFields[nLoop].get_snmp_field_name(), oDataObject.toString(),
                                    String.valueOf(nRowNumber));   

                  }
              }
          }
          else{
              bSuccess = false;
              LOG.error("processSnmpData - No keys for dynamic table");
          }
      }
      
      LOG.trace("processSnmpData - " + szRow1LogString);
      LOG.exit("processSnmpData", new Boolean(bSuccess));
      return bSuccess;
  }

  /**
   * Common routine to do processing for the dynamic table instance id. 
   * If the table is indexed on a string value with the dotted decimal form, the index
   * value can't be taken as is from what the device reports; it has to be built up
   * piecemeal from the dotted decimal parts.
   *
   * @param oFields - the set of fields out of the index that we are now processing
   * @param oIndexesArray - the set of index instances values parsed based on the field type.
   * @param szInst1 - the instance id value as reported from the device, parsed on periods
   * @return
   */
  private static boolean processInstanceIdForDynamicTable(
              SNMPField[] oFields, ArrayList<Object> oIndexesArray, String szInst1)
  {
      
      LOG.enter("processInstanceIdForDynamicTable", new Object[]{oFields, oIndexesArray, szInst1});
      
      boolean bSuccess = true;
      
      if((oFields != null) && (oIndexesArray != null) && (szInst1 != null)){
      
        StringTokenizer oTokens = new StringTokenizer(szInst1,".");
                  
        for(int nLoop = 0; nLoop < oFields.length; nLoop++){
            
            if(oFields[nLoop] != null){
                
                int nSyntax = oFields[nLoop].get_syntax();

                if(oTokens.hasMoreTokens()){
                  
                    switch(nSyntax){
                        case 2:
                            oIndexesArray.add(Integer.valueOf(oTokens.nextToken()));
                            break;
                        case 4:
                            
                            byte[] yaByteArray = null;
                            String szRetval = null;
                            int nByteLength = Integer.parseInt(oTokens.nextToken());
                            
                            if(nByteLength <= oTokens.countTokens()){
                                yaByteArray = new byte[nByteLength];                                                                   
                                for( int nPos=0; nPos<nByteLength; nPos++){          
                                    // Each dotted part is one byte, and values from 128 to 255
                                    // wrap to negative Java bytes.
                                    yaByteArray[nPos] = (byte)Integer.parseInt(oTokens.nextToken());
                                }                                               
                                szRetval = Snmpv3Utils.convertBytesToString(yaByteArray);         
                            }
                            else{
                                LOG.error("processInstanceIdForDynamicTable - No more tokens left");
                                return false;
                            }
                            
                            if(szRetval != null){
                                oIndexesArray.add(szRetval);
                            }
                            else{
                                LOG.error("processInstanceIdForDynamicTable - Can not construct string from byte table");
                                return false;
                            }
                            break;
                        default:
                            LOG.error("processInstanceIdForDynamicTable - Unknown syntax");
                            return false;
                    }
                } 
                else { // The instance id value has been all broken up into oid fields.
                  
                    LOG.error("processInstanceIdForDynamicTable - No more tokens left");
                    return false;
                }                
            }
            else{
                LOG.error("processInstanceIdForDynamicTable - Snmp field can not be null");
                return false;
            }                      
        }
      }
      else{
        LOG.exit("processInstanceIdForDynamicTable");
        return false;        
      }
      
      LOG.exit("processInstanceIdForDynamicTable", new Boolean(bSuccess));
      return bSuccess;        
  }

  /**
   * Method to prepare field information for configuration data sent down to the agent
   * @param oConfigData
   * @param szDeviceIP
   * @param szOwner
   * @return
   */
 
  private static boolean createFieldSnmpData(Document oConfigData, String szDeviceIP, String szOwner)
  {

      LOG.enter("createFieldSnmpData", new Object[]{oConfigData, szDeviceIP, szOwner});
      Hashtable<String,Object> oMetadataInfo = null;
      SnmpMap oMap = null;
      boolean bSuccess = true;

      NodeList oFieldsList = oConfigData.getDocumentElement().getElementsByTagName("Fields");

      // Process Parameters

      if (null != oFieldsList) {

	  // Process all values retrieved from file

	  for (int nParamLoop = 0; (nParamLoop < oFieldsList.getLength() && bSuccess); nParamLoop++) {

	      Element oField = (Element)oFieldsList.item(nParamLoop);

	      String szFieldName = oField.getAttribute("internalFieldName");
	      String szFieldValue = oField.getAttribute("internalFieldValue");
	      
              
              oMetadataInfo = lookupMetadata(szFieldName);

              if(oMetadataInfo == null){
                  LOG.trace("createFieldSnmpData - Unable to find metadata mapping for field " + szFieldName + "SnmpData not populated");
  
              } else{
                  oMap = (SnmpMap)oMetadataInfo.get(getSnmpMapKey(szFieldName));

                  //Now that we have the oid for this parameter check to see if it of type OCTET_STRING
                  //If yes it need to be converted from a.b.c.d form to octetstring form

                  if (null != oMap && (null != oMap.get_snmp_field_oid())) {
		      SNMPField oOidName = SNMPField.getByKeys(oMap.get_snmp_field_oid());
		      String szIPAddress = szFieldValue;

                      if ((null != oOidName) && ( oOidName.get_syntax() == OCTET_STRING_SYNTAX )) {

			  // Populate the OctetString form and replace FieldValue
                          
			  szFieldValue = convertIpAddressToOctetString(szFieldValue);
			  LOG.trace("createFieldSnmpData - Converting String = " + szIPAddress +
					" to octet String = " + szFieldValue);

		      }
		  } else {
		      LOG.trace("createFieldSnmpData - Error processing snmpMap and obtaining field.");
		  }


	      LOG.trace("createFieldSnmpData - Looking at field " + szFieldName + ", value = " + szFieldValue);


              if (!(createSnmpData(szDeviceIP, szOwner, szFieldName, szFieldValue, null, oMetadataInfo, false)))
              {
                  bSuccess = false;
              }
	    
	      }

          }                

      } else {

	  LOG.trace("createFieldSnmpData - No Fields data found in the parameter file.");
      }

      LOG.exit("createFieldSnmpData", new Boolean(bSuccess));
      return bSuccess;
  }

  

  /**
   * Method to prepare table information for configuration data sent down to the agent
   * @param oConfigData
   * @param szDeviceIP
   * @param szOwner
   * @param bSort boolean value indicating whether table rows should be sorted or not
   * @return boolean value indiciating sucess/failure
   */

  private static boolean createTableSnmpData(Document oConfigData, String szDeviceIP, String szOwner, boolean bSort)
  {
      LOG.enter("createTableSnmpData", new Object[]{oConfigData, szDeviceIP, szOwner, new Boolean(bSort)});

      boolean bSuccess = true;
      Hashtable<String,Object> oRowMetadata = null;
      NodeList oTableTypeList = oConfigData.getDocumentElement().getElementsByTagName("TableType");
      
      for (int nParamLoop = 0; (nParamLoop < oTableTypeList.getLength() && bSuccess); nParamLoop++)  {
          
          Element oTableType = (Element)oTableTypeList.item(nParamLoop);
          
          if( !("DYNAMIC".equals(oTableType.getAttribute("type")))) {  // do normal actions
              
              NodeList oRowList = oTableType.getElementsByTagName("TableRow");
	      int nRowCount = oRowList.getLength();
              
              // find basic view info that is common to all rows
              
              NodeList TableColumnsList = ((Element)oRowList.item(0)).getElementsByTagName("TableFields");
              
              oRowMetadata = lookupMetadata(TableColumnsList);

              if(oRowMetadata == null){
                  LOG.trace("createTableSnmpData - Unable to find metadata mapping for Table row - " + 
                                                     "SnmpData not populated");
              } 
              
              else {

                  String szRowOid = getOidForTableRow(TableColumnsList, szOwner, oRowMetadata);
                  
                  if(szRowOid == null){
                      LOG.trace("createTableSnmpData - No rowOid was found - SnmpData not populated.");
                  }
                  else{
                      String[] oRowInstanceIds = null;

                      String szDeviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
                      // For these device types the instance ids are read from the device by
                      // walking the index column. All other types take them from the parameter
                      // file, sorted in alphanumeric order.
                      if (szDeviceAndHwType.compareToIgnoreCase("ASTRO-TAC 9600") == 0 || szDeviceAndHwType.compareToIgnoreCase("GCM 8000") == 0)
                      {
                          oRowInstanceIds = getTableRowInstanceIds(szDeviceIP, szRowOid, nRowCount);
                      }
                      else {
                          oRowInstanceIds = getTableRowInstanceIdsFromTableData(oRowList, oRowMetadata);
                      }
                      
                      if(oRowInstanceIds == null){
                          LOG.trace("createTableSnmpData - Row instance ids could not be determined - " + 
                                    "SnmpData not populated.");
                      }
                      else{
                          // Convert node list into element array
                          Object[] oSortedTableRows = listToArray(oRowList);
                          if(bSort == true){
                              sortTableRows(oSortedTableRows, oRowMetadata);
                          }
                          
                          // Now walk table row by row
                          for(int nRowIndex = 0; ((nRowIndex < oSortedTableRows.length) && (bSuccess == true)); nRowIndex++){
                              
                              NodeList oColumns = ((Element)oSortedTableRows[nRowIndex]).getElementsByTagName("TableFields");
                              String szRowInstanceId = getInstanceIdForTableRow(oColumns,oRowInstanceIds,oRowMetadata);
                              
                              for (int nParamFieldLoop = 0; ((nParamFieldLoop < oColumns.getLength()) && (bSuccess == true)); nParamFieldLoop++) {
                                 Element oField = (Element)oColumns.item(nParamFieldLoop);
                                 String szFieldName = oField.getAttribute("columnInternalName");
                                 String szFieldValue = oField.getAttribute("tableCellInternalValue");

                                 SnmpMap oMap = (SnmpMap)oRowMetadata.get(getSnmpMapKey(szFieldName));

                                 //Now that we have the oid for this parameter check to see if it of type OCTET_STRING
                                 //If yes it need to be converted from a.b.c.d form to octetstring form

                                 if (null != oMap && (null != oMap.get_snmp_field_oid())) {
                                   SNMPField oOidName = SNMPField.getByKeys(oMap.get_snmp_field_oid());
                                   String szIPAddress = szFieldValue;

                                   if ((null != oOidName) && ( oOidName.get_syntax() == OCTET_STRING_SYNTAX )) {

                                     // Populate the OctetString form and replace FieldValue

                                     szFieldValue = convertIpAddressToOctetString(szFieldValue);
                                     LOG.trace("createTableSnmpData - Converting String = " + szIPAddress +
                                                            " to octet String = " + szFieldValue);

                                   }
                                } else {
                                  LOG.trace("createTableSnmpData - Error processing snmpMap and obtaining field.");
                                }

                                LOG.trace("createTableSnmpData - Looking at table field " + szFieldName + ", value = " + szFieldValue);
                                 
                                 if (!(createSnmpData(szDeviceIP, szOwner, szFieldName, szFieldValue, szRowInstanceId, oRowMetadata, true)))
                                 {
                                     bSuccess = false;
                                 }
                              }
                          }
                      }
                  }
              }
              
          }

      }

      LOG.exit("createTableSnmpData", new Boolean(bSuccess));
      return bSuccess;                  
  }
  
  /** 
   * Creates the Snmp data
   * @param szDeviceIP
   * @param szOwner
   * @param szFieldName  -- FieldName
   * @param szFieldValue -- Value from param file
   * @param szInstanceId -- Instance Id
   * @param oMetadataInfo
   */
  private static boolean createSnmpData(String szDeviceIP, String szOwner, String szFieldName, String szFieldValue, String szInstanceId, Hashtable<String,Object> oMetadataInfo, boolean bTableField)
  {
      LOG.enter("createSnmpData", new Object[]{szDeviceIP, szOwner, szFieldName, szFieldValue, szInstanceId, oMetadataInfo, new Boolean(bTableField)});

      boolean bSuccess = true;

      SnmpMap oMap = (SnmpMap)oMetadataInfo.get(getSnmpMapKey(szFieldName));

      if (null != oMap) {
	  BasicSnmpView oBasicSnmpView = (BasicSnmpView)oMetadataInfo.get("BasicSnmpView_key");
	  SNMPField oOidName = SNMPField.getByKeys(oMap.get_snmp_field_oid());

	  String szInstId = szInstanceId;

          if (null == oOidName) {

	      LOG.trace("createSnmpData - No SNMPField object found for " + oMap.get_snmp_field_oid());
	      bSuccess = false;

	  } else if (oOidName.get_access() == 1) {

              LOG.trace("createSnmpData - " + oMap.get_snmp_field_oid() + " is read only, ignoring.");

	  } else if (szOwner.equalsIgnoreCase(AGENT_AND_MANAGER) ||
		     szOwner.equalsIgnoreCase(oMap.get_data_owner())) {

	      if (null == szInstId) {
		  String szOid = oMap.get_snmp_field_oid();

		  if (null != szOid) {
		      // Field values that have no instance id take the first instance the device reports
		      // under the field's oid.
		      szInstId = getInstanceIdFromDevice(szDeviceIP, szOid);
		  }
	      }

	      if ((null != oBasicSnmpView) && (null != szInstId)) {
		  // Populate structures

		  new SnmpData(oBasicSnmpView.get_snmp_view_name(),
					   oMap.get_data_owner(),
					   oMap.get_snmp_field_oid(),
					   szInstId,
					   szFieldName,
					   szFieldValue,
					   oOidName.get_syntax(),
					   bTableField);

	      } else {

		  LOG.trace("createSnmpData - Instance Id for " + szFieldName + " is null. SnmpData is not created");
		  bSuccess = false;
	      }
	  }
      }
      else{
          LOG.trace("createSnmpData - " + szFieldName + " does not have an SnmpMap in metadata");
      }
      LOG.exit("createSnmpData", new Boolean(bSuccess));
      return bSuccess;
  }

  
  /**
   *  sendDataToAgent() - The stateless and chunked counterpart.  The data is split
   *                      into chunks of at most nInputMTU items, and each chunk is
   *                      sent on up.
   *
   * @param szDeviceIP     String representing the ip address of the device to send the data to.
   * @param oOidList       Vector list of oids that we are sending message to
   * @param oValueList     Vector list of values that are to be sent to the oids.
   * @param oSyntaxList    Vector listing the type of the data for determining range,
   *                       uniqueness, etc.
   * @param szOwner        - A string specifying if this data is to be retrieved from
   *                       Manager Owned Storage or Agent Owned Storage
   * @param nInputMTU      The maximum number of items per outgoing snmp write
   * @return               0 on success, else the error code of the failed chunk.
   */

  private static int sendDataToAgent(String szDeviceIP, Vector<Object> oOidList, Vector<Object> oValueList, Vector<Object> oSyntaxList, String szOwner, int nInputMTU)
  {
      LOG.enter("sendDataToAgent", new Object[]{szDeviceIP, oOidList, oValueList, oSyntaxList, szOwner, new Integer(nInputMTU)});

      int nError = SNMP_OPERATION_SUCCESS;

      if ((null == oOidList) || (null == oValueList) || (null == oSyntaxList)) {

	  LOG.trace("sendDataToAgent - Inconsistent list data received - one of the lists was null");

	  return DATA_INITIALIZATION_ERROR;
      } else {

	  oOidList.trimToSize();
	  oValueList.trimToSize();
	  oSyntaxList.trimToSize();

	  // Note that in order for this to work properly, they really have to be the same size.
	  if ((0 == oOidList.size()) || (oOidList.size() != oValueList.size()) ||
	      (oOidList.size() != oSyntaxList.size())) {

	      LOG.trace("sendDataToAgent - Inconsistent list data received - the size was 0, or the sizes weren't equal.");

	      nError = DATA_INITIALIZATION_ERROR;
	  } else {
	      int nMTU = oOidList.size();
	      int nMaxRowCount = nInputMTU;
	      int nTempRowCount = 0;
	      int nChunkCount = 1;

	      LOG.trace("sendDataToAgent - Chunking data - total number of items to send: " +
					 nMTU);

	      Vector oOidTempList, oValueTempList, oSyntaxTempList;

	      while ((nTempRowCount < nMTU) && (nError == SNMP_OPERATION_SUCCESS)) {

		  oOidTempList = new Vector();
		  oValueTempList = new Vector();
		  oSyntaxTempList = new Vector();

		  int nInternalCount = 0;

		  // Chunks hold at most nMaxRowCount items. The source lists are emptied as they are sent,
		  // so the caller's vectors end up empty.
		  while ((oOidList.size() > 0) && (nInternalCount < nMaxRowCount)) {
		      oOidTempList.addElement(oOidList.elementAt(0));
		      oValueTempList.addElement(oValueList.elementAt(0));
		      oSyntaxTempList.addElement(oSyntaxList.elementAt(0));

		      // Now free up the elements we are done with...
		      oOidList.removeElementAt(0);
		      oValueList.removeElementAt(0);
		      oSyntaxList.removeElementAt(0);

		      nInternalCount++;
		      nTempRowCount++;
		  }

		  // Release excess capacity
		  oOidList.trimToSize();
		  oValueList.trimToSize();
		  oSyntaxList.trimToSize();

		  oOidTempList.trimToSize();
		  oValueTempList.trimToSize();
		  oSyntaxTempList.trimToSize();

		  LOG.trace("sendDataToAgent - Sending chunk " + nChunkCount++ + ", sizes are as follows: oids=" +
					     oOidTempList.size() + " values=" + oValueTempList.size() + " syntax=" + oSyntaxTempList.size());

		  // The loop stops at the first chunk that fails, leaving its remaining items unsent.
		  nError = sendDataToAgent(szDeviceIP, oOidTempList, oValueTempList, oSyntaxTempList, szOwner);
	      }

	      LOG.trace("sendDataToAgent - Completed sending data.");
	  }
      }

      LOG.exit("sendDataToAgent", new Integer(nError));
      return nError;
  }

  /**
   * This sends the data to the agent from multiple threads
   *
   * @param szDeviceIP   IP Address of the target device
   * @param oOidList     List of oids
   * @param oValueList   List of values
   * @param oSyntaxList  List of syntax
   * @param szOwner      Agent or Manager data
   * @param nInputMTU    Record size
   * @return             results of snmp sets
   */

  private static synchronized int sendDataToAgentThreads(String szDeviceIP, Vector<Object> oOidList, Vector<Object> oValueList, Vector<Object> oSyntaxList, String szOwner, int nInputMTU)
  {
      LOG.enter("sendDataToAgentThreads", new Object[]{szDeviceIP, oOidList, oValueList, oSyntaxList, szOwner, new Integer(nInputMTU)});

      int nError = SNMP_OPERATION_SUCCESS;

      if ((null == oOidList) || (null == oValueList) || (null == oSyntaxList)) {

	  LOG.trace("sendDataToAgentThreads - Inconsistent list data received - one of the lists was null");

	  return DATA_INITIALIZATION_ERROR;
      } else {

	  // These counters are static and shared. Calls to this method are serialized, and setters
	  // left running by an earlier call finish before the counts are reset.
	  synchronized (c_counterObj) {
	      while (c_threadCounter > 0) {
	          try {
	              c_counterObj.wait();
	          } catch (InterruptedException ex) {
	              break;
	          }
	      }
	      c_opError = 0;
	      c_threadCounter = 0;
	  }

	  // Note that in order for this to work properly, they really have to be the same size.
	  if ((0 == oOidList.size()) || (oOidList.size() != oValueList.size()) ||
	      (oOidList.size() != oSyntaxList.size())) {

	      LOG.trace("sendDataToAgentThreads - Inconsistent list data received - the size was 0, or the sizes weren't equal.");

	      nError = DATA_INITIALIZATION_ERROR;
	  } else {

	      oOidList.trimToSize();
	      oValueList.trimToSize();
	      oSyntaxList.trimToSize();
	      int nMTU = oOidList.size();
	      int nTempRowCount = 0;
	      int nChunkCount = 1;
              DataSetter oSetterThread;
              ArrayList oOidDataList = null;
              ArrayList oSyntaxDataList = null;
              ArrayList oValueDataList = null;

	      LOG.trace("sendDataToAgentThreads - Chunking data - total number of items to send: " +
					 nMTU);

	      Vector oOidTempList, oValueTempList, oSyntaxTempList;
	      while (nTempRowCount < nMTU) {

	          oOidTempList = new Vector();
	          oValueTempList = new Vector();
	          oSyntaxTempList = new Vector();
	          oOidDataList = new ArrayList(oOidList.size());
	          oSyntaxDataList = new ArrayList(oOidList.size());
	          oValueDataList = new ArrayList(oOidList.size());

                  int nComputedSize = 0;;

		  while ((oOidList.size() > 0))  {

                      oOidDataList.add(oOidList.elementAt(0));
                      oValueDataList.add(oValueList.elementAt(0));
                      oSyntaxDataList.add(oSyntaxList.elementAt(0));
                      // The size is recomputed over the whole chunk each time an item is added. An
                      // item that would push past the limit is left in the list for the next
                      // chunk. A single item larger than the limit is never removed, so the loop
                      // never ends.
                      nComputedSize = computeVarBindsSize(oOidDataList,oValueDataList,oSyntaxDataList);
                      
                      // Stop the chunk once the accumulated varbinds exceed the pdu limit
		      if (nComputedSize > c_nMaxSnmpPduSize) {
		          break;
		      }
                      else{
		          oOidTempList.addElement(oOidList.elementAt(0));
		          oValueTempList.addElement(oValueList.elementAt(0));
		          oSyntaxTempList.addElement(oSyntaxList.elementAt(0));

		          // Now free up the elements we are done with...
		          oOidList.removeElementAt(0);
		          oValueList.removeElementAt(0);
		          oSyntaxList.removeElementAt(0);

		          nTempRowCount++;
                      }
		  }
                  
		  // Release excess capacity
		  oOidList.trimToSize();
		  oValueList.trimToSize();
		  oSyntaxList.trimToSize();

		  oOidTempList.trimToSize();
		  oValueTempList.trimToSize();
		  oSyntaxTempList.trimToSize();

		  LOG.trace("sendDataToAgentThreads - Sending chunk " + nChunkCount++ + ", sizes are as follows: oids=" +
					     oOidTempList.size() + " values=" + oValueTempList.size() + " syntax=" + oSyntaxTempList.size());


		  synchronized (c_counterObj) {

		      c_threadCounter++;

		      LOG.trace("sendDataToAgentThreads - Creating A New Thread ");
		  }

		  oSetterThread = new DataSetter(szDeviceIP, oOidTempList, oValueTempList, oSyntaxTempList, szOwner);

		  new Thread(oSetterThread).start();

		  synchronized (c_counterObj) {

		      // When the running thread count reaches the limit, this waits until every running
		      // thread has finished or one has reported an error.
		      if (c_threadCounter >= c_numberOfThreadsForWriting) {


		          while (true) {

			      if (c_threadCounter <= 0) {

			        break;  // breaks inner while loop
			      } 

			      if (c_opError != 0) {

			        break;  // breaks inner while loop
			      } 

		              try {
		                  c_counterObj.wait();

		              } catch (Exception ex) {

		                  LOG.error("sendDataToAgentThreads - " + ex.toString() + " thrown while waiting for SNMP Sets to complete.");
		                  nError = SNMP_OPERATION_TIMEOUT;
		              }
		          }

		          // An error occurred while sets are still running
		          if (c_threadCounter > 0) {

		      	    // Once an error is reported, no further chunks are started.
		      	    break; // breaks outer while loop
		          }
		      }

                  }
	      }

	      // Wait until all threads are done
	      synchronized (c_counterObj) {

	          while (c_threadCounter > 0) {

	            // On error this returns without waiting for setters still running. Those setters
	            // keep decrementing the counter later.
	            if (c_opError != 0) {

	              break;
	            } 

		    try {
		        c_counterObj.wait();

		    } catch (Exception ex) {

		        LOG.error("sendDataToAgentThreads - " + ex.toString() + " thrown while waiting for SNMP Sets to complete.");
		        nError = SNMP_OPERATION_TIMEOUT;
		    }
		}

	      }

	      synchronized (c_counterObj) {

	          if (0 != c_opError) {
	              nError = c_opError;
	          }
	      }

	      LOG.trace("sendDataToAgentThreads - Completed sending data.");
	  }
      }

      LOG.exit("sendDataToAgentThreads", new Integer(nError));
      return nError;
  }

  /**
   * This method sends snmp data of a table to the agent, row by row
   * @param szDeviceIP
   * @param oOidList
   * @param oValueList
   * @param oSyntaxList
   * @param szOwner
   */
  private static int sendOrderedDataToAgent(String szDeviceIP, Vector<Object> oOidList, Vector<Object> oValueList, Vector<Object> oSyntaxList, String szOwner)
  {
      LOG.enter("sendOrderedDataToAgent", new Object[]{szDeviceIP, oOidList, oValueList, oSyntaxList, szOwner});

      int nError = SNMP_OPERATION_SUCCESS;

      Vector oOidTempList, oValueTempList, oSyntaxTempList;
      oOidList.trimToSize();
      oValueList.trimToSize();
      oSyntaxList.trimToSize();

      // A single oid is sent as it is, because the prefix derivation below needs two oids. A null
      // list throws here before the null checks in the next branch are reached.
      if (oOidList.size() == 1) {
          nError = sendDataToAgent(szDeviceIP, oOidList, oValueList, oSyntaxList, szOwner);
      }
      else if ((null == oOidList) || (null == oValueList) || (null == oSyntaxList) ||
	       (0 == oOidList.size()) || (oOidList.size() != oValueList.size()) ||
	  (oOidList.size() != oSyntaxList.size())) {

	  LOG.trace("sendOrderedDataToAgent - Inconsistent list data received - one of the lists was null, the size was 0, or the sizes weren't equal.");

	  nError = DATA_INITIALIZATION_ERROR;

      } else {

	  int nMTU = oOidList.size();
	  int nTempRowCount = 0;
	  int nRow = 1;

          // The column prefix is derived only from the first two oids. Those two must be adjacent
          // columns of the same row, or the row split below comes out wrong.
          String szCurrentOid = (String) oOidList.get(0);
          String szNextOid = (String) oOidList.get(1);
          String szColumn = removeInstanceIdFromOid(szCurrentOid,szNextOid);

	  while ((nTempRowCount < nMTU) && (nError == SNMP_OPERATION_SUCCESS)){

	      oOidTempList = new Vector();
	      oValueTempList = new Vector();
	      oSyntaxTempList = new Vector();
              int nColumnCount = 0;

              while ((oOidList.size() > 0)) {

                  oOidTempList.addElement(oOidList.elementAt(0));
                  oValueTempList.addElement(oValueList.elementAt(0));
                  oSyntaxTempList.addElement(oSyntaxList.elementAt(0));
		  
                  // Now free up the elements we are done with...
                  oOidList.removeElementAt(0);
                  oValueList.removeElementAt(0);
                  oSyntaxList.removeElementAt(0);

                  nTempRowCount++;
                  // A row ends when the next oid starts with the first column's prefix again. This
                  // assumes the list holds all columns of row one, then all columns of row two,
                  // and so on.
                  if( (oOidList.size() > 0) && (((String)oOidList.get(0)).startsWith(szColumn))){
                      break;
                  }
                  nColumnCount++;
              }

	      // Release excess capacity
	      oOidList.trimToSize();
	      oValueList.trimToSize();
	      oSyntaxList.trimToSize();

	      oOidTempList.trimToSize();
	      oValueTempList.trimToSize();
	      oSyntaxTempList.trimToSize();

	      LOG.trace("sendOrderedDataToAgent - Sending row " + nRow++ + ", sizes are as follows: oids = " +
					 oOidTempList.size() + " values = " + oValueTempList.size() + " syntax = " + oSyntaxTempList.size());

	      nError = sendDataToAgent(szDeviceIP, oOidTempList, oValueTempList, oSyntaxTempList, szOwner);
	  }
      }

      LOG.exit("sendOrderedDataToAgent", new Integer(nError));
      return nError;
  }

  /**
   * Private utility method to do the actual chunk by chunk communication with the engine.
   *
   * @param szDeviceIP
   * @param oOidList
   * @param oValueList
   * @param oSyntaxList
   * @param szOwner
   * @return
   */
  private static int sendDataToAgent(String szDeviceIP, Vector<Object> oOidList, Vector<Object> oValueList, Vector<Object> oSyntaxList, String szOwner)
  {
      LOG.enter("sendDataToAgent", new Object[]{szDeviceIP, oOidList, oValueList, oSyntaxList, szOwner});

      int nError = SNMP_OPERATION_SUCCESS;

      if ((null == oOidList) || (null == oValueList) || (null == oSyntaxList) ||
	  (0 == oOidList.size()) || (oOidList.size() != oValueList.size()) ||
 	  (oOidList.size() != oSyntaxList.size())) {

	  LOG.trace("sendDataToAgent - Inconsistent list data received - one of the lists was null, the size was 0, or the sizes weren't equal.");

	  nError = DATA_INITIALIZATION_ERROR;

      } else {
	  String szByteArrayPrintout = "Sending the following data to device at " + 
	                                szDeviceIP + " - ";
	  for (int nParanLoop = 0; nParanLoop < oOidList.size(); nParanLoop++) {
	      szByteArrayPrintout = szByteArrayPrintout + "\n\t" +
		  oOidList.elementAt(nParanLoop) + ":" +
		  oValueList.elementAt(nParanLoop) +
		  "(" + oSyntaxList.elementAt(nParanLoop) + ")";
	  }
	  LOG.trace("sendDataToAgent - " + szByteArrayPrintout);

	  int nRetVal = PnmSnmp.snmpSet(szDeviceIP, oOidList, oSyntaxList, oValueList, snmpCommunity, ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry());
	  if (0 != nRetVal) {
              // A timeout is logged here and then still falls through to the generic error code.
              if(nRetVal == -100) {
                  LOG.error("sendDataToAgent - Write to device TIMEOUT: returnValue = " + nRetVal);
              }
              // NOT_ACTIVE_DEVICE is logged on its own but still maps to the same generic error
              // code.
              if(nRetVal == NOT_ACTIVE_DEVICE) {
                  LOG.error("sendDataToAgent - Got NOT ACTIVE DEVICE Error for Manager Owned Params");
                  nError = SNMP_OPERATION_ERROR;
              } else {
                  LOG.error("sendDataToAgent - Write to device FAIL: returnValue = " + nRetVal);
	          nError = SNMP_OPERATION_ERROR;
              }
	  } else {
              LOG.trace("sendDataToAgent - Write was successful");
          }
      }
      LOG.exit("sendDataToAgent", new Integer(nError));
      return nError;
  }

  /**
  * This method fetches the instance id of the given oid from the device
  * @param szDeviceIP
  * @param szOid
  * @return
  */
  private static String getInstanceIdFromDevice(String szDeviceIP, String szOid )
  {
      LOG.enter("getInstanceIdFromDevice", new Object[]{szDeviceIP, szOid});
      Object oidArray[] = { szOid };
      Object nextArray[] = new Object[1];
      Object valArray[] = new Object[1];
      String szInstanceId = null;

      LOG.trace("getInstanceIdFromDevice - Generating Snmp get next request.");

      if (0 == PnmSnmp.snmpGetNext(szDeviceIP, oidArray, nextArray, valArray, snmpCommunity, ConnectionInfoObject.getSnmpv3UsmUserEntry(), ConnectionInfoObject.getSnmpv3EngineEntry())) {

          szInstanceId = getInstanceId( szOid, nextArray[0].toString() );
          LOG.trace("getInstanceIdFromDevice - Recovered instance id = " + szInstanceId + " for oid " + szOid);
      } else {
          LOG.trace("getInstanceIdFromDevice - Can't determine instance id, returning null.");
      }
      LOG.exit("getInstanceIdFromDevice", szInstanceId);
      return szInstanceId;
  }

  /**
  * Method to get the oid of the index column of the table rows
  * @param oFieldList
  * @param szOwner
  * @param oMetadataInfo
  * @return
  */
  private static String getOidForTableRow(NodeList oFieldList, String szOwner, Hashtable<String,Object> oMetadataInfo)
  {
      LOG.enter("getOidForTableRow", new Object[]{oFieldList, szOwner, oMetadataInfo});
      String szOid = null;
      int nRow = 0;
      SnmpMap oMap = null;
      BasicSnmpView oBasicSnmpView = (BasicSnmpView)oMetadataInfo.get("BasicSnmpView_key");

      for( nRow = 0; nRow < oFieldList.getLength(); nRow++ ) {
          //Process all values retrieved from file
          Element oField = (Element)oFieldList.item(nRow);
          String szFieldName = oField.getAttribute("columnInternalName");

          if (null != oBasicSnmpView && szFieldName.equals(oBasicSnmpView.get_instance_id_attribute())) {
              LOG.trace("getOidForTableRow - Got base snmp view - instance attribute is: " +
                        oBasicSnmpView.get_instance_id_attribute());

              oMap = (SnmpMap)oMetadataInfo.get(getSnmpMapKey(szFieldName));

              if (null != oMap) {

                  String szDataOwner = oMap.get_data_owner();

                  if (szOwner.equals(AGENT_AND_MANAGER) || szOwner.equalsIgnoreCase(szDataOwner)) {    

	              szOid = oMap.get_snmp_field_oid();
	          }
              } else {
                  LOG.trace("getOidForTableRow - Error processing snmpMap.");
              }

              break;
	  } else {
              LOG.trace("getOidForTableRow - Error processing snmpView and obtaining id attribute.");
          }
      }

      LOG.exit("getOidForTableRow", szOid);
      return szOid;
  }

  /**
  * This method gets the instance ids of the table rows
  * @param szDeviceIP
  * @param szOid
  * @param nInstances
  * @return
  */
  private static String[] getTableRowInstanceIds(String szDeviceIP, String szOid, int nInstances )
  {
      LOG.enter("getTableRowInstanceIds", new Object[]{szDeviceIP, szOid, new Integer(nInstances)});

      String[] oIds = new String[nInstances];

      // Given the fact that you know the number of rows in the table, we
      // just keep doing gets for the requested oid and its subsequent ids.
      Object oidArray[] = { szOid };
      Object nextArray[] = new Object[1];
      Object valArray[] = new Object[1];


      // Each get next starts from the previous result, so the calls return nInstances consecutive
      // ids. A single failure discards them all.
      for (int nCount = 0; nCount < nInstances; nCount++ ) {

	  if ( 0 != PnmSnmp.snmpGetNext(szDeviceIP, oidArray, nextArray, 
                               valArray, snmpCommunity, ConnectionInfoObject.getSnmpv3UsmUserEntry(),
                               ConnectionInfoObject.getSnmpv3EngineEntry())) {

	      LOG.trace("getTableRowInstanceIds - Can't determine instance id, returning null.");

	      oIds = null;
	      break;
	  }

	  oIds[nCount] = getInstanceId(szOid, nextArray[0].toString());
	  LOG.trace("getTableRowInstanceIds - Adding instance id = " + oIds[nCount] + " to list for base oid " + szOid);
          //Using the next oid.
          oidArray = nextArray;
      }
      LOG.exit("getTableRowInstanceIds", oIds);
      return oIds;
  }

  /**
  * method to get all the instance ids for the table rows from the parameter file
  * @param oRowList
  * @param oMetadataInfo
  * @return
  */
  private static String[] getTableRowInstanceIdsFromTableData(NodeList oRowList, Hashtable<String,Object> oMetadataInfo)
  {
      LOG.enter("getTableRowInstanceIdsFromTableData", new Object[]{oRowList, oMetadataInfo});

      Vector oIds = new Vector();
      BasicSnmpView oBasicSnmpView = (BasicSnmpView)oMetadataInfo.get("BasicSnmpView_key");

      //for each entry in the table
      for (int nRow = 0; nRow < oRowList.getLength(); nRow++) {
          //for each column in the entry
          NodeList oColumnList = ((Element)oRowList.item(nRow)).getElementsByTagName("TableFields");
          Element oColumn;

          for(int nColumn = 0; nColumn < oColumnList.getLength(); nColumn++){
              oColumn = (Element)oColumnList.item(nColumn);
              String szFieldName = oColumn.getAttribute("columnInternalName");
              String szFieldValue = oColumn.getAttribute("tableCellInternalValue");

              if (null != oBasicSnmpView && szFieldName.equals(oBasicSnmpView.get_instance_id_attribute())) {
                  LOG.trace("getTableRowInstanceIdsFromTableData - Got base snmp view - instance attribute is: " + oBasicSnmpView.get_instance_id_attribute());
                  oIds.add(szFieldValue);
              } else {
                  LOG.trace("getTableRowInstanceIdsFromTableData - Error processing snmpView and obtaining id attribute.");
              }
          }
      }

      oIds.trimToSize();
      String[] oInstanceIDs = new String[oIds.size()];
      for( int nIndex=0; nIndex<oIds.size(); nIndex++) {              

          oInstanceIDs[nIndex] = (String) oIds.get(nIndex);
      }

      // Now sort the array ascending
      Arrays.sort( oInstanceIDs, new AlphanumComparator() );
      LOG.exit("getTableRowInstanceIdsFromTableData", oInstanceIDs);
      return oInstanceIDs;
  }

  /**
   * Private utility method to chop off the base oid from the instance id portion
   *
   * @param szOid
   * @param szNextOid
   * @return
   */
  private static String getInstanceId(String szOid, String szNextOid)
  {
      LOG.enter("getInstanceId", new Object[]{szOid, szNextOid});


      LOG.exit("getInstanceId");
      return szNextOid.substring(szOid.length() + 1);
  }

  /**
  * method to get the instance id of a table row
  * @param oFieldList
  * @param oInstanceIds
  * @param oMetadataInfo
  * @return
  */
  private static String getInstanceIdForTableRow( NodeList oFieldList, String[] oInstanceIds, Hashtable<String,Object> oMetadataInfo )
  {
      LOG.enter("getInstanceIdForTableRow", new Object[]{oFieldList, oInstanceIds, oMetadataInfo});

      String szInstanceId = null;
      BasicSnmpView oBasicSnmpView = (BasicSnmpView)oMetadataInfo.get("BasicSnmpView_key");

      for(int nRow = 0; nRow < oFieldList.getLength(); nRow++) {
	  Element oField = (Element)oFieldList.item(nRow);
	  String szFieldName = oField.getAttribute("columnInternalName");

	  if (null != oBasicSnmpView && szFieldName.equals(oBasicSnmpView.get_instance_id_attribute())) {
              LOG.trace("getInstanceIdForTableRow - Got base snmp view - instance attribute is: " +
                        oBasicSnmpView.get_instance_id_attribute());

	      String szDeviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
	  
              if (szDeviceAndHwType.compareToIgnoreCase("ASTRO-TAC 9600") == 0 || szDeviceAndHwType.compareToIgnoreCase("GCM 8000") == 0)
              {
                  try
                  {
		        // Here the index cell is a 1-based position into the instance ids read from the
		        // device. A value of 2 picks oInstanceIds[1].
		        int nTableIndex = Integer.parseInt(oField.getAttribute("tableCellInternalValue")) - 1;

		        if (nTableIndex >= 0 && nTableIndex < oInstanceIds.length)
		        {
		            szInstanceId = oInstanceIds[nTableIndex];
	  		}
		        else
		        {
		            LOG.trace("getInstanceIdForTableRow - index value " + nTableIndex + " is out of range!");
	  		}
	  
	      }
                  catch(NumberFormatException nfe)
                  {   
	          LOG.error("getInstanceIdForTableRow - Field " + szFieldName + "table index is not an integer");
	       }
		}
		else
		{
                  szInstanceId = oField.getAttribute("tableCellInternalValue");
	  }

	  break;
      } else {
	  LOG.trace("getInstanceIdForTableRow - Error processing snmpView and obtaining id attribute.");
      }
      }

      LOG.exit("getInstanceIdForTableRow", szInstanceId);
      return szInstanceId;
  }

  /**
   * Checks that every oid returned by a get next still belongs to the column
   * it was requested for, i.e. the walk has moved on to the next row of the same
   * table and not off the end of the columns.
   *
   * @param oSet the next oids
   * @param oSet2 the base oids
   * @return
   */
 
  private static boolean verifyNextOidGroup(Object oSet[], Object oSet2[])
  {
      LOG.enter("verifyNextOidGroup", new Object[]{oSet, oSet2});

      boolean bGoodYet = true;  // boolean variable to show that all current oids match
      int nNullIterator = 0;    // count of the mismatching oid values
      String szNullGroup = new String(); // row of mismatching values to use for logging

      for (int nIterator = 0; nIterator < oSet.length; nIterator++) {
          String oNewOid = oSet[nIterator].toString();
          String oOldOid = oSet2[nIterator].toString();

          // The next oid must extend the base oid and the very next character must be a '.', so a
          // sibling column such as "1.2.10" is not taken for a row of "1.2.1". If the next oid
          // equals the base oid exactly, charAt throws StringIndexOutOfBoundsException.
          if ((!oNewOid.startsWith(oOldOid)) || (oNewOid.charAt(oOldOid.length()) != 0x2E)) {

	      szNullGroup = szNullGroup + oSet[nIterator].toString() + ":" +
		  oSet2[nIterator].toString() + " ";

	      nNullIterator++;

	      bGoodYet = false;
          }
      }

      // The mismatch is logged only when all columns but one left the table. When every column
      // walked off together, that is the normal end of the walk and nothing is logged.
      if ((nNullIterator != 0) && (nNullIterator == oSet.length - 1)) {
	  LOG.error("verifyNextOidGroup - Improper oid mismatches detected: " + szNullGroup);
      }

      LOG.exit("verifyNextOidGroup", new Boolean(bGoodYet));
      return bGoodYet;
  }

  /**
   * Method to determine SnmpMap and BasicSnmpView objects for specified field.  Storage
   * in a hashtable for quick retreival
   *
   * @param szFieldName
   * @return
   */
  private static Hashtable<String,Object> lookupMetadata(String szFieldName)
  {
      LOG.enter("lookupMetadata", new Object[]{szFieldName});

      SnmpMap oMap = findSnmpMapObject(szFieldName); 
      BasicSnmpView oView = findBasicSnmpViewObject(oMap);
      Hashtable<String,Object> oRetVal = null;

      if (null != oMap && null != oView) {
	  oRetVal = new Hashtable<String,Object>();
          oRetVal.put(getSnmpMapKey(szFieldName), oMap);
	  oRetVal.put("BasicSnmpView_key", oView);
      }

      LOG.exit("lookupMetadata", oRetVal);
      return oRetVal;
  }

  /**
   * method to get all the metadata information about the columns in a row
   * @param oFieldList
   * @return
   */
  private static Hashtable<String,Object> lookupMetadata(NodeList oFieldList)
  {
      LOG.enter("lookupMetadata", new Object[]{oFieldList});

      Hashtable<String,Object> oRetVal = new Hashtable<String,Object>();
      SnmpMap oMap = null;
      BasicSnmpView oView = null;

      for( int nRow = 0; nRow < oFieldList.getLength(); nRow++ ) {
          String szFieldName = ((Element)oFieldList.item(nRow)).getAttribute("columnInternalName");

          oMap = findSnmpMapObject(szFieldName);

          if (oMap != null){

              // The view comes from the first field that has a map. Later fields are assumed to
              // belong to the same view.
              if(oView == null){
                  oView = findBasicSnmpViewObject(oMap);
                  if (null == oView ) {
                      //Error out, we can't process. 
                      oRetVal = null;
                      break;
                  }
                  oRetVal.put("BasicSnmpView_key", oView);
              }
              oRetVal.put(getSnmpMapKey(szFieldName), oMap);
          }
      }
      // An empty result becomes null, so callers test for null only.
      if ((null != oRetVal) && (0 == oRetVal.size())) {
          oRetVal = null;
      }
      LOG.exit("lookupMetadata", oRetVal);

      return oRetVal;
  }

  /**
   * Method to find the Map object correlating to this field
   * @param szColumnName
   * @return
   */
  private static SnmpMap findSnmpMapObject(String szColumnName)
  {
      LOG.enter("findSnmpMapObject", new Object[]{szColumnName});
      SnmpMap oMap = null;
      ConfigurationFields oConfigField = (ConfigurationFields)ConfigurationFields.getByKeys(
                                        szColumnName);

      if (null != oConfigField) {

	  String szDebugPrint = "Looking up data for ConfigurationField  " +
	                        "(field_name =" + oConfigField.get_field_name() +
                                " object_type_name=" + oConfigField.get_object_type_name() +
                                " version=" + oConfigField.get_version() +
                                " attribute_name=" + oConfigField.get_attribute_name() + ")";

	  LOG.trace("findSnmpMapObject - " + szDebugPrint);

	  // Use config field object to obtain match in SnmpMap for BasicSnmpView information.
	  Enumeration snmpMapElements = SnmpMap.getInstances();

	  if (snmpMapElements == null) {
	      LOG.trace("findSnmpMapObject - No snmp map elements found in metadata?!?");
	  } else {
              boolean bFound = false;
	      // Only the first SnmpMap with a matching object type, version and attribute is used.
	      while((snmpMapElements.hasMoreElements()) && (!bFound)){

		  SnmpMap oSNMPElement = (SnmpMap)snmpMapElements.nextElement();
	          if (((oSNMPElement.get_object_type_name().equals(oConfigField.get_object_type_name())) &&
                      (oSNMPElement.get_version().equals(oConfigField.get_version())) &&
		      (oSNMPElement.get_attribute_name().equals(oConfigField.get_attribute_name())))) {

		      LOG.trace("findSnmpMapObject - Found a match for " + szColumnName + " in SnmpMap.");

		      bFound = true;
		      oMap = (SnmpMap)oSNMPElement;
	          }
	      }
	  }
      } else {    
          
          LOG.trace("findSnmpMapObject - No ConfigurationFields object found for " + szColumnName);
      }

      LOG.exit("findSnmpMapObject", oMap);
      return oMap;
  }

  /**
   * Get snmp view metadata object from (snmpMap) mapping table...
   * @param oMap
   * @return
   */

  private static BasicSnmpView findBasicSnmpViewObject(SnmpMap oMap)
  {
      LOG.enter("findBasicSnmpViewObject", new Object[]{oMap});

      BasicSnmpView oView = null;
      SNMPField oSNMPField = null;

      if (null != oMap) {
	  oSNMPField = (SNMPField)SNMPField.getByKeys(oMap.get_snmp_field_oid());
      }

      if (null != oSNMPField) {
	  oView = (BasicSnmpView)BasicSnmpView.getByKeys(oMap.get_object_type_name(),
						oMap.get_version(), 
						oSNMPField.get_snmp_view_name());
      }

      LOG.exit("findBasicSnmpViewObject", oView);
      return oView;
  }

  /**
   * A string modifier that will always put a header on objects that are
   * snmp data in the hashtables.
   * @param szFieldName
   * @return
   */

  public static String getSnmpMapKey(String szFieldName)
  {
      return "SnmpMap_key." + szFieldName;
  }

  /**
   * method to convert a nodelist to an array
   * @param oList
   * @return
   */
  private static Object[] listToArray(NodeList oList)
  {
      LOG.enter("listToArray", new Object[]{oList});

      Object[] oArray = new Object[oList.getLength()];

      for( int nCount = 0; nCount < oList.getLength(); nCount++ ) {
          oArray[nCount] = (Element)oList.item(nCount);
      }

      LOG.exit("listToArray", oArray);
      return oArray;
  }

  /**
   * method to sort the table rows
   * @param oTable
   * @param oMetadataInfo
   */
  private static void sortTableRows( Object[] oTable, Hashtable<String,Object> oMetadataInfo )
  {
      LOG.enter("sortTableRows", new Object[]{oTable, oMetadataInfo});

      c_delegate.setMetadataInfo(oMetadataInfo);
      ShellSort.sort(oTable, c_delegate);
      LOG.exit("sortTableRows");
  }

  /**
   * Utility method to remove the instance Id from the smnp oid and return the common prefix
   *
   * @param szOid
   * @param szNewOid
   * @return the common prefix
   */
  private static String removeInstanceIdFromOid( String szOid, String szNewOid )
  {
      LOG.enter("removeInstanceIdFromOid", new Object[]{szOid, szNewOid});

      char[] oraChar = szOid.toCharArray();
      // The scan starts two characters from the end, which skips the last instance digit and its
      // dot. For "1.3.6.1.5" it starts at the '.' before the 5.
      int nOidPos = szOid.length() - 2; // minus two, drops off current and minus point

      // Walk back while both oids still share the character
      for (; nOidPos > 0; nOidPos -- ) {
	  // The first oid must be no longer than the second here, or charAt throws.
	  if (oraChar[nOidPos] != szNewOid.charAt(nOidPos)) {
	      break;
	  }
      }

      szOid = szOid.substring(0, (nOidPos + 1));

      LOG.exit("removeInstanceIdFromOid", szOid);
      return szOid;
  }


  /**
   * A public static class in order to implement the Comparator Interface, and
   * to sort table rows by their index value
   */
  public static class TableRowComparator<T> implements Comparator<T>
  {
      // The view is looked up once and used for every comparison
      BasicSnmpView m_snmpView = null; 

      /**
       * Set the metadata info needed to do the sorting
       *
       * @param oMetadataInfo
       */
      void setMetadataInfo(Hashtable<String,Object> oMetadataInfo)
      {
          LOG.enter("setMetadataInfo", new Object[]{oMetadataInfo});
          m_snmpView = (BasicSnmpView)oMetadataInfo.get("BasicSnmpView_key");
          LOG.exit("setMetadataInfo");
      }

      /**
       * Method compare(T objectA, T objectB) is our comparator necessary
       * for ShellSort to work.
       * @param objectA
       * @param objectB
       * @return
       */
      public int compare(T objectA, T objectB) 
      {
          LOG.enter("compare", new Object[]{objectA, objectB});

          Element oElementA = (Element)objectA;
          Element oElementB = (Element)objectB;
          int nValA = getInstanceIdFieldValue(oElementA);

          // A row whose index is missing or not numeric sorts as 0, so it goes ahead of every
          // other row.
          if (0 == nValA) {

              LOG.trace("compare - Unable to determine key value for object A for sorting");
          }

          int nValB = getInstanceIdFieldValue(oElementB);

          if (0 == nValB) {

              LOG.trace("compare - Unable to determine key value for object B for sorting");
          }

          int nRetVal = 0;

          if (nValA < nValB) {
              nRetVal = -1;
          } else if (nValA > nValB) {
	      nRetVal = 1;
          }

          LOG.exit("compare", new Integer(nRetVal));
          return nRetVal;
      }

      /**
       * method to extract the index value of a row
       * @param oEntry
       * @return
       */
      private int getInstanceIdFieldValue(Element oEntry)
      {
          LOG.enter("getInstanceIdFieldValue", new Object[]{oEntry});

          int nRetVal = 0;
          NodeList oFieldList = oEntry.getElementsByTagName("TableFields"); 

          for(int nRow = 0; nRow < oFieldList.getLength(); nRow++) {
              Element oField = (Element)oFieldList.item(nRow);
              String szFieldName = oField.getAttribute("columnInternalName");

              // m_snmpView must be set through setMetadataInfo before sorting.
              if (null != szFieldName && szFieldName.equals(m_snmpView.get_instance_id_attribute())) {
                  String szFieldValue = oField.getAttribute("tableCellInternalValue");

                  try {
                      nRetVal = Integer.parseInt(szFieldValue);
                  } catch (NumberFormatException e){
                      LOG.error("getInstanceIdFieldValue - Table index value is not an integer");
                  }
                  break;
              }
          } 

          LOG.exit("getInstanceIdFieldValue", new Integer(nRetVal));
          return nRetVal;
      }
  }


  /**
   * Sends one chunk of data to the agent in its own thread.
   */
  static class DataSetter implements Runnable
  {

      String ip    = null;

      Vector<Object> oids  = null;

      Vector<Object> values = null;

      Vector<Object> syntax = null;

      String owner = null;


      public DataSetter(String oIp, Vector<Object> oOids, Vector<Object> oValues, Vector<Object> oSyntax, String oOwner)
      {

          ip = oIp;
          oids = oOids;
          values = oValues;
          syntax = oSyntax;
          owner = oOwner;
      }


    public void run()
    {
        LOG.enter("run");
      
        int nError = sendDataToAgent(ip, oids, values, syntax, owner);

        synchronized (c_counterObj) {
	    // Only the first error is kept. Later failures just decrement the counter.
	    if ((0 != nError) && (c_opError == 0)) {
	        c_opError = nError;
	    }

            c_threadCounter--;

            // notifyAll wakes sendDataToAgentThreads, which waits on this object both for a free
            // slot and for completion.
            c_counterObj.notifyAll();
        }

      LOG.exit("run");
    }
  }

  /**
   * Sends the snmp data of one view to the agent in its own thread;
   * tables are sent row by row.
   */
  static class OrderedSetter implements Runnable
  {

	private BasicSnmpView m_snmpView = null;

	private String owner = null;

	private String ip = null;


    /**
     * Constructs ...
     *
     *
     * @param oView
     * @param szIp
     * @param szOwner
     */
    public OrderedSetter(BasicSnmpView oView, String szIp, String szOwner)
    {
        LOG.enter("OrderedSetter", new Object[]{oView, szIp, szOwner});

        m_snmpView = oView;
	owner = szOwner;
	ip = szIp;

        LOG.exit("OrderedSetter");
    }


    public void run()
    {
        LOG.enter("run");

        int nError = 0;

        String szCurrentView = m_snmpView.get_snmp_view_name();

	Vector oListVector = SnmpData.getOidInstanceList(szCurrentView, owner);
	Vector oOidList = null;
	Vector oValueList = null;
	Vector oSyntaxList = null;

	if (null != oListVector) {

	    oOidList      = new Vector();
	    oValueList    = new Vector();
	    oSyntaxList   = new Vector();

   	    oOidList.addAll(oListVector);

    	    Vector oValuePtr = SnmpData.getValueList(szCurrentView, owner);

    	    if (null != oValuePtr) {  
        	oValueList.addAll(oValuePtr);
                
    	    } else {
        	LOG.trace("run - oValueList: Null pointer occured");
    	    }

    	    Vector oSyntaxPtr = SnmpData.getSyntaxList(szCurrentView, owner);

    	    if ((null != oSyntaxPtr)) {
        	oSyntaxList.addAll(oSyntaxPtr);
    	    } else {
        	LOG.trace("run - oSyntaxList: Null pointer occured");
	    }

	    boolean bIsTable = SnmpData.isTable(szCurrentView);

      	    if ((0 == oOidList.size()) || (0 == oValueList.size()) || (0 == oSyntaxList.size())) {
 
      	        LOG.trace("run - Nothing to send for owner: " + owner);
  	    } else {
      	        // Check if table or not
              	if (!bIsTable) {

	            nError = sendDataToAgentThreads(ip, oOidList, oValueList, oSyntaxList, owner, MAX_RECORDS);
	        } else {

	            nError = sendOrderedDataToAgent(ip, oOidList, oValueList, oSyntaxList, owner);
       		}
	    }
        }

        synchronized (c_orderedObj) {

            if ((0 != nError) && (0 == c_orderedError)) {

                c_orderedError = nError;
            }

            c_orderedCounter--;

        }

      LOG.exit("run");
    }
  }
}
