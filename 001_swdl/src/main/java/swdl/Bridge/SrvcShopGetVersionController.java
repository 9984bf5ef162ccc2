package swdl.Bridge;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import pnm.ui.UIDialog;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEventDistributor;

import swdl.Bridge.events.GetVersionRspEvent;
import swdl.Gui.ShowVersionGuiPacket;
import swdl.Gui.VersionWindowProperties;
import swdl.SystemComponents.DeviceException;
import swdl.SystemComponents.DeviceType;
import swdl.SystemComponents.IPDevice;
import swdl.SystemComponents.NmaVerEntry;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;
import swdl.Util.VersionPropertyManager;

/**
 * Runs one get-version request on its own thread. Callers use getVersion, which starts the thread
 * and returns the request id that each GetVersionRspEvent carries back.
 */
public class SrvcShopGetVersionController extends Thread implements SwdlConstants
{
   /**
    * Evaluated once at class load, so the thread name is that of whichever thread first loads the
    * class, not the thread running a request.
    */
   protected static String FILE = Thread.currentThread().getName()
            + ":SrvcShopGetVersionController.java";

   protected long m_requestId;
   /**
    * The site server, site, LAN and zone arrays hold a single element, which run uses for every
    * device.
    */
   protected int[] m_ssType = { 1 }; // Site server types
   protected int[] m_siteId = { 1 }; // Site IDs
   protected int[] m_lanId = { 1 }; // LAN IDs
   protected int[] m_zoneId = { 1 }; // Zone IDs
   protected int[] m_devType; // Device types
   protected String m_ipAddr; // IP address of the device
   protected int[] m_deviceId; // Device IDs

   /**
    * IPs already queried by this request; a repeated IP is skipped and adds no second table.
    */
   protected Vector<String> m_devicesVisited;
   
   /**
    * Shared by every request; setPnmEventListener replaces it for all later responses.
    */
   protected static PnmActiveObject c_pnmActiveObject = SwdlBridge.instance();

   protected ShowVersionGuiPacket m_showVersionGuiPacket;
   
   boolean m_returnSelection;
   
   protected static JFrame defaultFrame = new JFrame();

   protected static int c_rowIndex = 0; // The default row to select on the Version table

//The test column needs to be configured to the default column to test
   protected static int c_defaultTestColumn = 0;
/**
* The default list of columns to be collected through the column
* selection mechanism.
*/
   protected static int[] c_columnsToSelect = { 0, 2, 22, 5 };

   /**
    * The default constructor. Generates an error because it 
    * should not be called.
    */
   protected SrvcShopGetVersionController()
   {
      SwdlLogger.error(FILE,
               "In default constructor SrvcShopGetVersionController. Default constructor shouldn't be called.");
   }

   /**
    * The request id is the current time in milliseconds, so two calls in the same millisecond get
    * the same id. devType must have at least as many entries as the device id array. Returns
    * before any device is contacted.
    */
   public static long getVersion(String ipAddr, int[] devType, int[] m_deviceId, boolean returnSelection)
   {
      SwdlLogger.warn(FILE, "In method getVersion. ");
      long returnLong;

      Date tempDate = new Date();
      returnLong = tempDate.getTime();

      new SrvcShopGetVersionController(returnLong, ipAddr, devType, m_deviceId, returnSelection)
               .start();

      SwdlLogger.warn(FILE,
               "Started SrvcShopGetVersionController on new thread with request id of "
                        + returnLong);
      return returnLong;
   }

   /**
    * The normal constructor.
    */
   protected SrvcShopGetVersionController(long requestId, String ipAddr, int[] devType, 
         int[] deviceId, boolean returnSelection)
   {
      SwdlLogger.warn(FILE, "In constructor with requestId " + requestId);
      m_requestId = requestId;
      m_ipAddr = ipAddr;
      m_devType = devType;
      m_deviceId = deviceId;
      m_devicesVisited = new Vector<String>();
      m_returnSelection = returnSelection;
   }

   /**
    * Builds the overview table settings from the columns flagged with OVERVIEW_MASK, in the order
    * the property manager lists them.
    */
   protected VersionWindowProperties getOverviewWindowProperties(
            VersionPropertyManager vpm)
   {
      int mask = VersionPropertyManager.OVERVIEW_MASK;
      // The array is sized from getColumnCount, so that count must match the number of indices
      // enumerated below or the fill loop overruns or leaves trailing zeros.
      int[] allColumns = new int[vpm.getColumnCount(mask)];

      Enumeration<Integer> columnIndices = vpm.getColumnIndices(mask);

      int counter = 0;
      while(columnIndices.hasMoreElements())
      {
         Integer tempColumn = columnIndices.nextElement();
         allColumns[counter++] = tempColumn.intValue();
      }
      
      // A result of -1 means no test column is configured; column 0 is used instead.
      int testColumn = vpm.getTestColumnIndex();
      if(testColumn == -1)
      {
         SwdlLogger.warn(FILE, "An invalid value for the testColumn was returned");
         testColumn = c_defaultTestColumn;
      }

      // Keys are column indices plus the negative marker keys -5 and -12, so real column indices
      // must never be negative or they would collide with the markers.
      Hashtable<Integer, String> statusIndicatorValues = new Hashtable<Integer, String>();
      //testColumn is the column to do the checks on, as well as where to display the status indicator. 
      statusIndicatorValues.put(new Integer(testColumn), String.valueOf(6));
      //Put -5 in the status indicator, if the test string has a -5 in it make sure to change it or else it
      //will cause the table to make the icon mean something else. 
      statusIndicatorValues.put(new Integer(-5), String.valueOf(1));
      //Message displayed for a row whose test column does not match.
      statusIndicatorValues.put(new Integer(-12), String.valueOf("Invalid (1)"));

      return new VersionWindowProperties(c_rowIndex, c_columnsToSelect,
               allColumns, statusIndicatorValues);
   }

   /**
    * Same column gathering as the overview, under DETAILS_MASK, but with no status indicator
    * values. The test column is looked up and defaulted here, but its value is not used.
    */
   protected VersionWindowProperties getDetailsWindowProperties(
            VersionPropertyManager vpm)
   {
      int mask = VersionPropertyManager.DETAILS_MASK;
      int[] allColumns = new int[vpm.getColumnCount(mask)];

      Enumeration<Integer> columnIndices = vpm.getColumnIndices(mask);

      int counter = 0;
      while(columnIndices.hasMoreElements())
      {
         Integer tempColumn = columnIndices.nextElement();
         allColumns[counter++] = tempColumn.intValue();
      }
      int testColumn = vpm.getTestColumnIndex();
      if(testColumn == -1)
      {
         SwdlLogger.warn(FILE, "An invalid value for the testColumn was returned");
         testColumn = c_defaultTestColumn;
      }

      Hashtable<Integer, String> statusIndicatorValues = new Hashtable<Integer, String>();

      return new VersionWindowProperties(c_rowIndex, c_columnsToSelect,
               allColumns, statusIndicatorValues);
      

   }

   /**
    * Sends one GetVersionRspEvent per device id, each with a fresh packet and window id. A device
    * whose IP was already visited still gets an event, but its packet gets no table.
    */
   public void run()
   {
      SwdlLogger.warn(FILE,
               "In run method of SrvcShopGetVersionController thread with requestId of "
                        + m_requestId);

      boolean requestSuccess = false;
      
      int numDevs = m_deviceId.length;
      
      // The property file is read once per request and its window settings are shared by every
      // device's packet.
      VersionPropertyManager vpm = new VersionPropertyManager("NmaVerTableProperties");
      VersionWindowProperties owp = getOverviewWindowProperties(vpm);
      VersionWindowProperties dwp = getDetailsWindowProperties(vpm);
      
      for(int i = 0; i < numDevs; i++)
      {
         int deviceId = 0;
         DeviceType devType = DeviceType.instance(m_devType[i]);
         // The packet must exist before requestVersionInformation, which adds the table to this
         // field.
         m_showVersionGuiPacket = new ShowVersionGuiPacket(SwdlBridge
               .getNextWindowId(),
            owp, dwp, 
               "SrvcShopGetVersion",
               m_zoneId[0],
               m_siteId[0],
               m_lanId[0],
               m_deviceId[i]);
   
            boolean filterType = true;
            if(m_returnSelection)
            {
               filterType = true;
            }
            else
            {
               filterType = false;
            }
   
            // This label string is passed only as the logged "type" and is not used for the query.
            String ipAddr = "Device at IP: " + m_ipAddr;
            
            // if value is true then a device of the
            // specified type was found.
            // This will also set the
            // m_showVersionGuiPacket gui variable as a side
            // effect.
            requestSuccess = requestVersionInformation(
               m_ipAddr, ipAddr, filterType);
         
         SwdlLogger.warn(FILE, "Creating GetVersionRspEvent");
   
         GetVersionRspEvent tempEvent = new GetVersionRspEvent(
            new Long(m_requestId), new Boolean(requestSuccess),
               m_showVersionGuiPacket);
   
         SwdlLogger.warn(FILE, "Sending GetVersionRspEvent");
   
         PnmEventDistributor.generateEvent(tempEvent, c_pnmActiveObject);
      }
   }

   /**
    * Returns false only when the device returns no entries or throws DeviceException. An IP
    * already visited returns true without any query. The query filters by the first device type,
    * whatever the index of the current device.
    */
   protected boolean requestVersionInformation(String ip, String type,
            boolean filterType)
   {
      SwdlLogger.warn(FILE,
               "In requestVersionInformation method with IP of " + ip
                        + " and type " + type);

      boolean returnValue = true;
      Enumeration versionEntries = null;
      try
      {
         if(!m_devicesVisited.contains(ip))
         {
            SwdlLogger.warn(FILE, "Requesting version information for " + ip);
            if(filterType)
            {
               if(DeviceType.instance(m_devType[0]) != null)
               {
                  versionEntries = IPDevice.requestVersionInfo(ip, DeviceType
                           .instance(m_devType[0]));
               }
               else
               {
                  SwdlLogger
                           .warn(FILE,
                                    "Device type passed into requestVersionInformation is NULL, not filtering.");
                  versionEntries = IPDevice.requestVersionInfo(ip, null);
               }
            }
            else
            {
               versionEntries = IPDevice.requestVersionInfo(ip, null);
            }

            // If requestVersionInfo returns null, this check throws a NullPointerException before
            // the null check in addToShowVersionGuiPacket is ever reached.
            if(!versionEntries.hasMoreElements())
            {
               returnValue = false;
               UIDialog
                        .showErrorDialog(
                                 defaultFrame,
                                 "The device at IP: "
                                          + ip
                                          + " returned no version information of the type requested.\n\n Aborting Get Version! "
                                          + "\n\nCheck the device and try again.",
                                 false);
            }

            // Runs even after the empty-result dialog, so an empty table is still added to the
            // packet.
            addToShowVersionGuiPacket(ip, DeviceType.instance(m_devType[0]),
                     versionEntries, filterType);
            // The IP is marked visited only after a successful query, so an IP whose query threw
            // is queried again on the next call.
            m_devicesVisited.addElement(ip);
         }
      }
      catch(DeviceException e)
      {
         SwdlLogger.warn(FILE,
                  "Exception thrown in requestVersionInformation");
         returnValue = false;
      }
      return returnValue;

   }

   /**
    * The NmaVerEntry Enumeration that is passed to this method is consumed by
    * this method.
    * Creates a new table object and adds it to m_showVersionGuiPacket;
    * @param ip
    *       the ip address that the table belongs to.
    * @param devType
    *       the device type that the table belongs to.
    * @param versionEntries
    *       A set of NmaVerEntries in an enumeration that belong to the specified 
    * device. The type of the NmaVerEntries should always be the same within an enumeration
    * @param filterByType
    *       A boolean flag which if set to true means the table should only show
    * entries of a certain version entry type.
    */
   protected void addToShowVersionGuiPacket(String ip, DeviceType devType,
            Enumeration versionEntries, boolean filterByType)
   {
      SwdlLogger.warn(FILE,
               "In addToShowVersionGuiPacket method with IP address of "
                        + ip + " and device type of "
                        + (devType != null ? devType.getDisplayName() : "null"));
      if(versionEntries != null)
      {
         SwdlLogger.warn(FILE, "versionEntries is not null");
         //Make vectors of labels and NmaVerEntries
         //The table labels will be the same for all entries
         Vector<String> vectorTableLabels = new Vector<String>();
         //Put all the data into an object array in the same order as the 
         //labels table.
         Vector<NmaVerEntry> vectorVersionEntries = new Vector<NmaVerEntry>();

         if(versionEntries.hasMoreElements())
         {
            //The NmaVerEntries are always the same type so any of the elements
            //from the enumeration can be used to get the labels.
            NmaVerEntry tempEntry = (NmaVerEntry)versionEntries.nextElement();
            Enumeration labels = tempEntry.getVerEntryLabels();
            while(labels.hasMoreElements())
            {
               vectorTableLabels.addElement((String)labels.nextElement());
            }
            vectorVersionEntries.addElement(tempEntry);
            while(versionEntries.hasMoreElements())
            {
               vectorVersionEntries.addElement((NmaVerEntry)versionEntries.nextElement());
            }
         }
         
         
         
         // With no entries there are no labels either, so the table is 0 by 0.
         int numColumns = vectorTableLabels.size();
         int numRows = vectorVersionEntries.size();
         Object[][] data = new Object[numRows][numColumns];
         
         for(int j = 0; j < numRows; j++)
         {
            NmaVerEntry tempEntry = vectorVersionEntries.elementAt(j);
            int i = 0;
            // Each entry must give no more values than there are labels, or the row overruns;
            // fewer leaves nulls at the end.
            for(Enumeration values = tempEntry.getVerEntryStringValues(); values.hasMoreElements();)
            {
               String tempStr = (String)values.nextElement();
               data[j][i] = tempStr;
               i++;
            }
         }
         m_showVersionGuiPacket.addNewTable(ip, devType, vectorTableLabels, data, 
            filterByType , 2, null , null);
      }

   }
   
   /**
    * Changes the static target for response events, so all controllers, including those already
    * running, use it.
    */
   public static void setPnmEventListener(PnmActiveObject pnmao)
   {
      SwdlLogger.warn(FILE, "In setPnmEventListener ");

    c_pnmActiveObject = pnmao;
   }

}
