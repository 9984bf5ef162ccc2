package swdl.TreeTableGUI;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import swdl.Bridge.DownloadInfo;
import swdl.Discriminator.DiscrSelectionUpdate;
import swdl.Discriminator.DiscrStatusCbIF;
import swdl.Discriminator.DiscrValidate;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLButtonDisplayEvent;
import swdl.Discriminator.SWDLEvent;
import swdl.Discriminator.SWDLValidateEvent;
import swdl.SubsystemValidation.DeviceCollection;
import swdl.SubsystemValidation.DeviceToContact;
import swdl.SubsystemValidation.SubsystemValidationInfo;
import swdl.SubsystemValidation.SubsystemValidationStatus;
import swdl.SystemComponents.DeviceType;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;
import swdl.Util.SwdlLogger;

/**
 * Class ValidateDataController is used to Initialize the Validation Window
 **/
public class ValidateDataController implements DiscrStatusCbIF, ValidateDataIF
{
    /**
     * Bit 512 of the debug flags turns on the getVersions trace.
     */
    protected static boolean  s_bDebug = ApplParams.instance().checkDebugFlag (512);
    /**
     * State moves from INITIAL to PROCESSING once setSubsystem has run, and to COMPLETE after
     * finishUpdating; statusCb accepts updates only while PROCESSING.
     */
    public static final int INITIAL    = 0;
    public static final int PROCESSING = 1;
    public static final int COMPLETE   = 2;


    public static final String FILE = "ValidateDataController";

    protected ValidationModel            m_model;
    protected JTreeTable                 m_treeTable;
    protected ObjectNode                 m_systemRoot;
    protected int                        m_state = INITIAL;
    protected ValidateRulesIF            m_rules;
    protected String[]                   m_columns;
    /**
     * Keeps the operation selection that arrives before the first Initialize, so setSubsystem can
     * pass it to the new rules object.
     */
    protected DownloadInfo               tempInfo;

    // This contains all of the data from SubsystemValidation
    protected SubsystemValidationInfo    m_SubsystemValidationInfo;

    /**
     * Registering for validate and selection events means callbacks may arrive before
     * setSubsystem; statusCb must then stay in the INITIAL branch, because m_rules and the tree
     * are still null.
     */
    public ValidateDataController ()
    {
        tempInfo = new DownloadInfo ();
        DiscriminatorCtrl.instance().registerStatusCb(new DiscrValidate(), this, null);
        DiscriminatorCtrl.instance().registerStatusCb(new DiscrSelectionUpdate(), this, null);
    }

    /**********************************************************************************
    *  ValidateDataController Method
    *
    *  Input  - SubsystemValidationData
    *             All the data from every site included in the SystemValidation
    *
    *  Output - none
    *
    *  Function - Instantiate the entire object
    **********************************************************************************/
    public ValidateDataController (SubsystemValidationInfo SubsystemValidationData)
    {
        // Registered before setSubsystem runs, so events that arrive while the tree is being built
        // can reach statusCb.
        DiscriminatorCtrl.instance().registerStatusCb(new DiscrValidate(), this, null);
        DiscriminatorCtrl.instance().registerStatusCb(new DiscrSelectionUpdate(), this, null);

        tempInfo = new DownloadInfo ();
        setSubsystem (SubsystemValidationData);
    }

    /**********************************************************************************
    *  setSubsystem Method
    *
    *  Input  - SubsystemValidationData
    *             All the data from every site included in the SystemValidation
    *
    *  Output - none
    *
    *  Function - Pass the information to other classes where it will be used
    **********************************************************************************/
    public void setSubsystem ( SubsystemValidationInfo SubsystemValidationData )
    {
        // Save this pointer for later use
        this.m_SubsystemValidationInfo = SubsystemValidationData;

        // The array is sized from getNumColumnNames while the loop runs on the enumeration; if the
        // enumeration yielded more names the store would go out of range.
        m_columns = new String[SubsystemValidationData.getNumColumnNames()];
        Enumeration e =  SubsystemValidationData.retrieveColNames();

        for (int i =0; e.hasMoreElements(); i++)
        {
            m_columns[i] = (String) e.nextElement();
        }

        // RULES are used for validating the cells, etc.  The m_columns is a list of all the columns
        // of information
        m_rules = new ValidateRules ( m_columns );
        // The rules must be created before this and before createNodes, since later summaries and
        // updates call into m_rules.
        m_rules.updateOpSelection ( tempInfo );

        // The order matters: createModel needs m_systemRoot and m_columns, and createTreeTable
        // needs m_model.
        createNodes ( SubsystemValidationData );
        m_model    = createModel ();
        m_treeTable = createTreeTable();
        // Only after this can statusCb apply Update events.
        m_state = PROCESSING;
        DiscriminatorCtrl.instance().addEvent(new SWDLButtonDisplayEvent(null,null));  // Reset button display
    }


    /**********************************************************************************
    *  createNodes Method
    *
    *  Input  - SubsystemValidationData
    *             All the data from every site included in the SystemValidation
    *
    *  Output - none
    *
    *  Function - Creates the nodes for the tree
    **********************************************************************************/
    protected void createNodes( SubsystemValidationInfo SubsystemValidationData )
    {
        // Builds a three-level tree: the root for the system, one child per device collection
        // (site/LAN), and one leaf per device.
        m_systemRoot = new ObjectNode (SubsystemValidationData.retrieveDisplayName() , SubsystemValidationData.retrieveID() );  // Set the node display name and its id (site)
        // If the enumeration yields fewer collections than getSize, the tail of this array stays
        // null and is still set as children.
        ObjectNode siteNodes[] = new ObjectNode[SubsystemValidationData.getSize()];

        //  Get reference to the sites versions and cycle through each site id item
        Enumeration e =  SubsystemValidationData.retrieveElements();

        //  Cycle through the devices within each site  -- processes a site (all the devices in the site) per pass
        for ( int i=0 ; i< siteNodes.length && e.hasMoreElements() ; i++ )
        {
            //  Get a object for the site device collection
            DeviceCollection deviceCollection = (DeviceCollection) e.nextElement();

            //  Create a site object
            ObjectNode siteNode = new ObjectNode(m_systemRoot, deviceCollection.getdisplayName() ,  deviceCollection.retrieveID() );

            //  Get all devices for the site
            Enumeration devicesIndexer =  deviceCollection.retrieveDevices();

            // Store the site node into the local site array (list)
            siteNodes[i] = siteNode;

            // The device count comes from getSize, and nextElement is called that many times, so
            // an enumeration with fewer devices throws NoSuchElementException.
            ObjectNode[] deviceNodes = new ObjectNode[deviceCollection.getSize() ];

            //  Cycle through the devices for the site -- processes a single device per pass
            for ( int j=0 ; j<deviceNodes.length ; j++ )
            {

                 // Retrieve the next device associated with the site from the list of all devices
                 DeviceToContact device =   (DeviceToContact) devicesIndexer.nextElement();

                 //  Create a device object and associate it with the current site
                 deviceNodes[j] =  new ObjectNode(siteNode , device  );

            } // end of devices

            // Store the device for the site
            siteNode.setChildren(deviceNodes);

        }// end of site

        // Store the sites for the system
        m_systemRoot.setChildren(siteNodes);

        // Store the column names
        m_systemRoot.setAllColumns(m_columns);

    }



    /**********************************************************************************
    *  createTreeTable Method
    *
    *  Input  - none
    *
    *  Output - JTreeTable
    *
    *  Function - Sets up the render, editors, etc. and then creates the JTreeTable View
    **********************************************************************************/
    protected JTreeTable  createTreeTable ()
    {
        // Create the JTreeTable view
        JTreeTable treeTable = new JTreeTable(m_model);

        // Set the renderers used for the table cells of the JTreeTable object
        treeTable.setDefaultRenderer(Object.class, new ValidateTableCellRenderer());
        // Version cells are drawn and edited by their own classes; all other cell values go
        // through ValidateTableCellRenderer's keyword colouring.
        treeTable.setDefaultRenderer(Version.class, new VersionCellRenderer());

        // Setup the editor that will be used to alter the column values within the cells of a JTreeTable object
        treeTable.setDefaultEditor(Version.class, new VersionCellEditor());

        // Setup the renderer used for the tree portion of the tree table.
        // An example of the different objects tree can include:
        // Site
        //   LSS
        //     Array
        //        Device
        ((JTreeTable.TreeTableCellRenderer) treeTable.getDefaultRenderer(TreeTableModel.class)).setCellRenderer(new TreeNodeCellRenderer());

        // The tree column needs its cell renderer replaced after construction, since JTreeTable
        // creates its own TreeTableCellRenderer.
        return treeTable;
    }

    /**********************************************************************************
    *  createModel Method
    *
    *  Input  - none
    *
    *  Output - ValidationModel
    *             A model that implements the TreeTableModel interface that uses JTreeTable
    *
    *  Function - Constructs a model with the specified column names and root node
    **********************************************************************************/
    protected ValidationModel  createModel ()
    {
      // Constructs a model with the specified column names and a root node
      return new ValidationModel (m_columns, m_systemRoot);
    }



    /**********************************************************************************
    *  getTreeTable Method
    *
    *  Input  - none
    *
    *  Output - m_treeTable
    *             The TreeTable view
    *
    *  Function - Gets the object that is the entire TreeTable View
    **********************************************************************************/
    public JTreeTable getTreeTable ()
    {
        return m_treeTable;
    }


    /**********************************************************************************
    *  updateEvent Method
    *
    *  Input - statusID
    *             The statusId is an object id that looks something like this "0.0.21"
    *               0 - site
    *               0 - LSS
    *               21 - the device number unique to that LSS
    *
    *          results
    *            This contains the results of contacting the selected device. This is a combination of columns
    *            and the results that have occurred.
    *
    *          Example of a results structure:
    *               Communication Status            -->           OK
    *               Running Version (Index)               -->           1.2.3
    *               Alternate Version (Index)         -->           1.2.3 etc.
    *
    *  Output - none
    *
    *  Function - Updates the data on the m_tree
    **********************************************************************************/
    protected void updateEvent(String statusID, Hashtable results)
    {
        // Walks the dotted id one token per level: the first token must equal the root id, and
        // each later token picks a child by id, e.g. "0.0.21" goes from the root to child "0",
        // then to its child "21".
        ObjectNode cursor = m_systemRoot;
        StringTokenizer st = new StringTokenizer(statusID,".");
        String siteId;
        String deviceID;
        SwdlLogger.warn (FILE, "ValidateDataController: updateEvent, Updating values for : " + statusID);

        // Get the first part of the statusID (i.e. site)
        siteId = (String) st.nextElement();

        // Verify that the site name matches the one that is expected
        if( siteId.equals(m_systemRoot.getId()) )
        {
            // Set the cursor to the root node
            cursor = m_systemRoot;

            // With only the root token, the cursor stays on the root and the results are applied
            // to it.
            while(st.hasMoreElements())
            {
                deviceID = (String) st.nextElement();
                cursor = cursor.getChild(deviceID);

                if(cursor == null)
                {
                  SwdlLogger.warn (FILE, "Error: Couldn't find device for updating with id: " + deviceID);

                  // statusID is not valid
                  return;
                }
            }

            // Every successful update recomputes all summaries and refreshes the whole table.
            m_rules.translateCell(cursor, results);
            updateSummary();
        }
        else
        {
            SwdlLogger.warn (FILE, "Error: Couldn't find device for updating with id: " + siteId + " Site is " + m_systemRoot.getId() );
        }
    }

    /**********************************************************************************
    *  updateSummary Method
    *
    *  Input - none
    *
    *  Output - none
    *
    *  Function - Updates the m_tree object
    **********************************************************************************/
    protected void updateSummary()
    {
        // Summaries are built bottom-up: first child 0, then the other LANs, then the root from
        // its updated children, so each level reads values already summarised below it.
        SwdlLogger.warn (FILE, "ValidateDataController: updateSummary started");

        ObjectNode cursor;

        // For each column
        for (int i=0; i < m_columns.length; i++)
        {
            // Get Primelan from root
            cursor = (ObjectNode) m_systemRoot.getChildAt(0);
            // Child 0 must have at least one child, or nextElement throws.
            Enumeration e = cursor.children();
            Vector valueChildren = new Vector();
            ObjectNode tempValue;

            // Collect the values of the first one or two children, then the rest
            tempValue = (ObjectNode)e.nextElement();
            valueChildren.addElement(tempValue.getValue(m_columns[i]));
            // Up to the first two children go to valueChildren and the rest to pdmChildren;
            // primelanSummary receives both groups.
            if(e.hasMoreElements())  // It could have 2 LSS's
            {
                tempValue = (ObjectNode)e.nextElement();
                valueChildren.addElement(tempValue.getValue(m_columns[i]));
            }
            Vector pdmChildren = new Vector();
            while(e.hasMoreElements())
            {
                tempValue = (ObjectNode)e.nextElement();
                pdmChildren.addElement(tempValue.getValue(m_columns[i]));
            }

            // compute overall status
            m_systemRoot.setChildAt(0, (m_rules.primelanSummary(cursor, m_columns[i], valueChildren, pdmChildren)));


        } // finished with primelan

        // For each Lan
        for(int i=1; i<m_systemRoot.getChildCount(); i++)
        {
            // The index starts at 1 because child 0 is summarised separately above.
            cursor = (ObjectNode) m_systemRoot.getChildAt(i);
            SwdlLogger.warn (FILE, "ValidateDataController: summary started for lan " + cursor.getId());

            for(int j=0; j<m_columns.length; j++)
            {
                Vector valueChildren = new Vector();

                Enumeration childEnum = cursor.children();
                while(childEnum.hasMoreElements())
                {
                    valueChildren.addElement(((ObjectNode) childEnum.nextElement()).getValue(m_columns[j]));
                }
                // lanSummary runs once per column, and its result replaces child i each time.
                m_systemRoot.setChildAt(i, m_rules.lanSummary(cursor, m_columns[j], valueChildren) );
            }
        }

        // Root initiate summary on each column
        for(int i=0; i<m_columns.length; i++)
        {
            Vector valueChildren = new Vector();

            Enumeration childEnum = m_systemRoot.children();
            while( childEnum.hasMoreElements() )
            {
                valueChildren.addElement(((ObjectNode) childEnum.nextElement()).getValue(m_columns[i]));
            }
            // siteSummary may return a different root, so later columns and the model refresh use
            // the returned node.
            m_systemRoot = m_rules.siteSummary(m_systemRoot, m_columns[i], valueChildren);
        }

        // Refresh the model
        ((AbstractTableModel) m_treeTable.getModel()).fireTableDataChanged();
    }


    /**********************************************************************************
    *  finishUpdating Method
    *
    *  Input - none
    *
    *  Output - none
    *
    *  Function - Updates the m_tree object
    **********************************************************************************/
    public void finishUpdating()
    {

      // Runs only if setSubsystem has run (state other than INITIAL); otherwise m_systemRoot and
      // m_rules may be null.
      if(m_state != 0)
      {
          m_systemRoot.finishUpdating();
          updateSummary();
          m_rules.updateWindowDisplay(m_systemRoot);
      }
      // Set to COMPLETE and the event sent even when nothing was built, so listeners always learn
      // that validation ended.
      m_state = 2;

      // Notify listeners that validation is complete
      SWDLValidateEvent evt = new SWDLValidateEvent(this, "VPL");
      DiscriminatorCtrl.instance().addEvent(evt);

    }

    @Override
    public String name ()
    {
                return FILE;
    }


    /**********************************************************************************
    *  statusCb Method
    *
    *  Input  - event
    *             The validate or selection update event received
    *           context
    *
    *  Output - none
    *
    *  Function - Handles validate and selection update events
    *
    **********************************************************************************/
    @Override
    public void statusCb ( SWDLEvent event, Object context )
    {
        SwdlLogger.warn (FILE, "ValidateDataController: Event recieved");
        if(event.getId().equals("ValidateEvent"))
        {
            if(event.getAdditionalMsg().equals("Initialize"))
            {
                SwdlLogger.warn (FILE, "ValidateDataController: Recieved an INITIALIZE event");
                setSubsystem ((SubsystemValidationInfo) event.getStatus());
            }
            else if(event.getAdditionalMsg().equals("Update"))
            {
                // An update outside PROCESSING (before Initialize or after completion) is only
                // logged and never applied.
                SwdlLogger.warn (FILE, "ValidateDataController: Recieved an UPDATE event");if(m_state == PROCESSING)
                {
                    SubsystemValidationStatus status = (SubsystemValidationStatus) event.getStatus();
                    updateEvent(status.retrieveDeviceID(), status.getvalues());
                }
                else
                {
                  SwdlLogger.warn (FILE, "ValidateDataController: Got an update event during a non-processing state.");
                }
            }
            else if(event.getAdditionalMsg().equals("Update Complete"))
            {
                SwdlLogger.warn (FILE, "ValidateDataController: Recieved an UPDATE_COMPLETE event");
                finishUpdating();
            }
        }
        else if (event.getId().equals("SelectionUpdate"))
        {
            if (m_state == INITIAL)
            {
                SwdlLogger.warn (FILE, "ValidateDataController: Recieved an SELECTION_EVENT event in INITIAL state");
                // Before Initialize there are no rules yet, so the selection is kept and applied
                // in setSubsystem.
                tempInfo =(DownloadInfo) event.getStatus();
            }
            else
            {
                SwdlLogger.warn (FILE, "ValidateDataController: Recieved an SELECTION_EVENT event while not in INITIAL state");
                // Once complete, the display is refreshed at once so the new selection's
                // restrictions show.
                m_rules.updateOpSelection ((DownloadInfo) event.getStatus() );
                if(m_state==COMPLETE)
                {
                    m_systemRoot = m_rules.updateWindowDisplay(m_systemRoot);
                }
            }
        }

    } // end of statusCb


    /**********************************************************************************
    *  getModel Method
    *
    *  Input  - none
    *
    *  Output - m_model
    *
    *  Function - Returns a reference to the m_model object
    **********************************************************************************/
    public ValidationModel getModel()
    {
        return m_model;
    }


    /**********************************************************************************
    *  toString Method
    *
    *  Input  - none
    *
    *  Output - m_model.toLog()  -- Returns a String that represents the object contained by the model
    *
    *  Function - Returns a string representative of the object
    **********************************************************************************/
    @Override
    public String toString ()
    {
        return m_model.toLog();
    }

    /**********************************************************************************
    *  deregister Method
    *
    *  Input  - none
    *
    *  Output - none
    *
    *  Function - Unregister object from DiscriminatorCtrl statusCb processing
    **********************************************************************************/
    public void deregister ()
    {
        DiscriminatorCtrl.instance().deregisterStatusCb(this);

    }   // end of deregister

    /**********************************************************************************
    *  getVersions Implement ValidateDataIF to get list of versions differencing by Proxy/NonProxy
    *
    *  Input  - deviceType
    *
    *  Output - Vector[] array of two Vectors - [0] Running and [1] Alternate versions.
    *
    *  Function - Return list of versions differencing by Proxy/NonProxy
    **********************************************************************************/
    @Override
    public Vector[] getVersions( int deviceType )
    {
        // Collects the distinct running and alternate versions seen under one LAN child of the
        // root; the result has index 0 for running and 1 for alternate.
        if (s_bDebug)
        {
            SWDLLog.log( this, "getVersions()" );
        }

        // The return value is not used.
        DeviceType DEV = DeviceType.instance( deviceType );
        DEV.isThisDeviceASiteController();
        boolean isCM = DEV.isChannelMember();
        boolean isLSS = DEV.getDeviceTypeString().equalsIgnoreCase( "LSS" );

        String szColumns[] = { ValidateRulesIF.VERSION_COLUMN, ValidateRulesIF.ALTVERSION_COLUMN };    // Column names to be processed
        Vector[] vObjectRes = { new Vector(), new Vector() };          // Results in a Vector of objects
        String firstChildStatus = "";
        String firstEnteredCompareResult = "";

        // Process each column
        for( int nColumn = 0; nColumn < vObjectRes.length; nColumn++)
        {
            // Top node
            firstEnteredCompareResult = m_systemRoot.getValue(szColumns[nColumn]).toString();

            // Go by Locations; for LSS skip the first one and any that are not available
            Enumeration e = m_systemRoot.children();
            // Assumes the root has at least one child; for non-LSS types the first child is always
            // used.
            ObjectNode ONChild = (ObjectNode) e.nextElement();
            // LSS skips the first child and takes the next one whose status does not start with
            // "Not Available" or "---". If none is left, the last child reached is used.
            if (isLSS)
            {
                String childStatus;
                do
                {
                    if (!e.hasMoreElements())
                    {
                        break;
                    }
                    ONChild = (ObjectNode) e.nextElement();
                    childStatus = ONChild.getValue(szColumns[nColumn]).toString();
                } while (childStatus.startsWith( ValidateRulesIF.N_A ) || childStatus.startsWith( "---" ));
            }
            firstChildStatus = ONChild.getValue(szColumns[nColumn]).toString();

            int nVersion = 0;
            // Non-LSS types read at most two devices; LSS reads every device of the chosen child.
            int nVersions = 2;      // Current and Alternate versions for each Location. If it is not for LSS, use 2
            if ( isLSS )
            {
                nVersions = ONChild.getChildCount();         // Each child has a device
            }
            Version[] Versions = new Version[nVersions];

            // Process each column for each child
            e = ONChild.children();
            while (e.hasMoreElements() && nVersion < nVersions)
            {
                Object objChild = ((ObjectNode) e.nextElement()).getValue( szColumns[nColumn] );

                if ( objChild instanceof Version )
                {
                    Versions[nVersion] = (Version) objChild;
                    if ( isCM && !isLSS )
                    {
                        // Convert Version object from NonProxy to Proxy
                        try
                        {
                            // If the conversion throws, the unconverted Version is kept and still
                            // counted.
                            Versions[nVersion] = Versions[nVersion].setNonProxyToProxy();     // ChannelMember but not LSS
                        }
                        catch (Exception e2)
                        {
                            SWDLLog.log( this, "getVersions(): Try to convert NonProxy to Proxy but Version object does not contain NonProxy. Value: " +
                                                Versions[nVersion].toString());
                        }
                    }

                    // If Version is *not* Not Available and *not* None, then add to vector if it's unique - Proxy vs nonProxy
                    if ( !Versions[nVersion].toString().startsWith( ValidateRulesIF.N_A ) && !Versions[nVersion].toString().startsWith( ValidateRulesIF.VERSION_NONE ) )
                    {
                        // Deduplication uses equalsProxy, so two versions counted as equal by it
                        // appear only once; the first one seen is kept.
                        boolean isUnique = true;
                        Enumeration e1 = vObjectRes[nColumn].elements();
                        while (e1.hasMoreElements())
                        {
                            Version vi = (Version) e1.nextElement();
                            if (Versions[nVersion].equalsProxy( vi ))
                            {
                                isUnique = false;
                            }
                        }

                        if (isUnique)
                        {
                            vObjectRes[nColumn].addElement( Versions[nVersion] );
                        }
                    }
                }
                else
                {
                    SWDLLog.log( this, "getVersions(): " + szColumns[nColumn] + " column cell does not contain a Version object. Value: " +
                                        objChild.toString()
                                );
                }
                // Counts every child read, including non-Version cells, so the limit is on
                // children read, not versions found.
                nVersion++;
            }

            // If there is more than one version, remove the proxy statuses
            if ( vObjectRes[nColumn].size() > 1 )
            {
                // With two or more distinct versions, every kept Version loses its proxy status;
                // this changes the shared objects from the tree cells, not copies.
                Enumeration e1 = vObjectRes[nColumn].elements();
                while (e1.hasMoreElements())
                {
                    Version vi = (Version) e1.nextElement();
                    vi.setProxyStatus( false );
                }

            }
        }

        return vObjectRes;

    }   // end of getVersions
}
