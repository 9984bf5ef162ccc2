package swdl.Gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import pnm.ui.UIButton;
import pnm.ui.UIConfigGroup;
import pnm.ui.UIConfigTable;
import pnm.ui.UIConstants;
import pnm.ui.UIMenuItem;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

import swdl.Bridge.SwdlBridge;
import swdl.Bridge.events.VersionWindowApplyRqstEvent;
import swdl.Bridge.events.VersionWindowCancelRqstEvent;
import swdl.Bridge.events.VersionWindowDetailRqstEvent;
import swdl.Bridge.events.VersionWindowOkRqstEvent;
import swdl.Bridge.events.VersionWindowPurgeEvent;
import swdl.SystemComponents.DeviceType;
import swdl.Util.SwdlConstants;
import swdl.Util.SwdlLogger;

public class ShowVersionGuiPacket extends ShowGuiPacket implements ActionListener, SwdlConstants
{

	protected VersionWindowProperties			m_overviewWindowProperties;
	protected VersionWindowProperties	m_detailsWindowProperties;
	protected boolean									m_detailsSelected;
	
	// this table struct contains the associated host id of the table.
	// This is used to support the purge operation.
	protected class VersionTableStruct extends ShowGuiPacket.TableStruct
	{
		/**
		 * An empty host id passes the null check in the purge handler, so purge is not blocked by
		 * it.
		 */
		String m_assocHostId;	// may be a hostid or "" depending on the table
		public VersionTableStruct( String associatedHostId, String tableHeader, Vector columnHeaders, Object[][] tableData,
				boolean online)
		{
			super( tableHeader, columnHeaders, tableData, online);
			m_assocHostId = associatedHostId;
		}
	};
	
	protected static String FILE = Thread.currentThread().getName() + " ShowVersionGuiPacket.java";
	
	protected static String c_DetailsButtonActionCmd = "DETAILS_BUTTON_PRESSED";
	
	// build the popup menu displayed for the purge selection
	protected UIMenuItem purgeMenuItem = new UIMenuItem( "Purge" );	
	// static string for the purge action
	protected static String c_purgeMenuItemActionCmd = "PURGE_MENU_ITEM";
	protected JFrame defaultFrame = new JFrame(); 
	
	// this is needed in the U_TYPE case when building
	// the message when the user hits the OK button.
	protected DeviceType _currentDeviceType;
	protected boolean	_returnFlag;
	protected int		_swdlMode;
	
	public ShowVersionGuiPacket( int windowId, VersionWindowProperties overviewWindowProperties, 
			VersionWindowProperties detailsWindowProperties, String serviceName,
			int zone, int site, int lan, int deviceId )
	{
		super( windowId, new String( serviceName + ": ZONE " + zone + " SITE " + site + " LAN " + lan + " DEVICE ID " + deviceId),
				overviewWindowProperties, true);
		
		ImageIcon icon = new ImageIcon( UIConstants.IMAGES_DIR + "sw_download_32.gif" );
		defaultFrame.setIconImage( icon.getImage() );
		
		// if serviceName is SrvcShopGetVersion use the version information title
		if ( serviceName.compareTo( "SrvcShopGetVersion" ) == 0 )
			setTitle( "Version Information" );
		SwdlLogger.warn( FILE, "Constructing ShowVersionGuiPacket with id of " + windowId );
		    

		// setting the close event handler
		String closeEventName = "GetVersionWindowCloseEvent";
		Object[] closeEventArgs = new Object [1];
		// The window id is passed with the close event so the bridge can tell which version window
		// closed.
		closeEventArgs[0] = new Integer( m_windowId );
		setCloseEvent( closeEventName, closeEventArgs, SwdlBridge.instance() );
		m_overviewWindowProperties = overviewWindowProperties;
		m_detailsWindowProperties = detailsWindowProperties;
		m_detailsSelected = false;		// initially false
		 addPopupMenu();
	}
	
	/** add the popup menu for purge */
	protected void addPopupMenu( )
	{
		popupMenu = new JPopupMenu();
		purgeMenuItem.addActionListener( this );
		purgeMenuItem.setActionCommand( c_purgeMenuItemActionCmd );
		purgeMenuItem.setEnabled(true);
		popupMenu.add(purgeMenuItem);
		popupMenuDisplayer = new pnm.ui.UIPopupMenuHandler(popupMenu);
		
	}
	/** show the window */
	public void showWindow()
	{
		// The window is placed at the top right of the screen. It uses the current width, so it
		// must run before super.showWindow.
		setLocation( UIConstants.SCREEN_WIDTH - getWidth(), 0  ); // needs to be called before super.showWindow
        super.showWindow();
		Enumeration tableEnum = m_tableStructVector.elements();
		while ( tableEnum.hasMoreElements() )
		{
			UIConfigTable uiTable = ((TableStruct) tableEnum.nextElement()).m_uiTable;
		}
	}

	
	
	/** add a new binary data table
	     * @param associatedHostId the associated host id for this table. This may be a host id or "" depending on the table type
	     * @param deviceType device type of the table
	     * @param columnHeaders names of columns
	     * @param tableData table data
	     * @param onLine real table or fake one 
	    */ 
	public void addNewTable( String associatedHostId, DeviceType deviceType, Vector columnHeaders, Object[][] tableData, 
			boolean onLine, int swdlMode, String title, String altHeader )
	{
	    String tableHeader;
		SwdlLogger.warn( FILE, "In method addNewTable with table header of " + deviceType.getDisplayName() + " and host id of " + associatedHostId );
		// Mode, device type and online flag are overwritten by each added table, so the last table
		// added decides them for purge and getCurrentDeviceType.
		_swdlMode = swdlMode;
	    _currentDeviceType = deviceType;
	    _returnFlag = onLine;
	    
	    // If the window title is yet to be set, set it.
	    if( (null != title) )
	    	setTitle( title ); 
	    
	    // Set the header text of the table. For off-line software download, the
	    // table header needs to display the host ID of the device being detailed.
	    tableHeader = new String();
	    // In mode 2 the header shows the device's host id instead of the device type name.
	    // Otherwise altHeader, when not null, replaces the display name.
	    if (swdlMode == 2) {
            	tableHeader = "Device at IP: " + associatedHostId;
	    }
	    else {
            	tableHeader =(null == altHeader) ? deviceType.getDisplayName() :altHeader;
	    }
	    m_tableStructVector.addElement( new VersionTableStruct( associatedHostId, tableHeader, columnHeaders, tableData, onLine));
	}

	// over ride the parent method
	// in order to support the details button

	protected void addButtonsToGroup( UIConfigGroup group, boolean onLine)
	{
	     UIButton okButton = new UIButton("Ok");
	     okButton.setActionCommand(c_OkButtonActionCmd);
	     okButton.addActionListener(this);

	     UIButton applyButton = new UIButton("Apply");
	     applyButton.setActionCommand(c_ApplyButtonActionCmd);
	     applyButton.addActionListener(this);
	     
	     
	     UIButton detailsButton;
	     // The label names the view a press switches to: Details while the overview is shown,
	     // Overview while the details are shown.
	     if ( m_detailsSelected == false)
	    	 detailsButton= new UIButton("Details");
	     else 
	    	 detailsButton= new UIButton("Overview");
	     detailsButton.setActionCommand( c_DetailsButtonActionCmd );
	     detailsButton.addActionListener(this);
	     
	     UIButton closeButton = new UIButton("Close");
             closeButton.setActionCommand(c_CloseButtonActionCmd);
             closeButton.addActionListener(this);

	     group.addButton(okButton);
	     group.addButton(applyButton);
	     // Offline tables show Ok and Apply disabled and add the Details/Overview toggle. Online
	     // tables never get the toggle.
	     if ( onLine == false)
	     {
	    	 // parasoft-begin-suppress  METHOD.RET.INCONSISTANCY.DEV "parasoft false positive"
	    	 okButton.setEnabled(false);
	    	 applyButton.setEnabled(false);
	    	 // parasoft-end-suppress METHOD.RET.INCONSISTANCY.DEV
	    	 group.addButton(detailsButton);
	     }
	     
	     group.addButton(closeButton);
	     // Close is the default button, so Enter closes the window instead of triggering Ok.
	     getRootPane().setDefaultButton(closeButton);
	}

	/** 
	 * return the associated Host Id for the currently selected table or null if
	 * no table is currently selected.
	 * @return
	 */
	protected String getAssociatedHostId()
	{
		SwdlLogger.warn( FILE, "In getAssociatedHostId" );
		String assocHostId = null;
		VersionTableStruct tableStruct = (VersionTableStruct) getSelectedTableStruct();
		if ( tableStruct != null )
		{
			assocHostId = tableStruct.m_assocHostId;
			
		}
		
		return assocHostId;
	}


	/** 
	 * return the version array index for the currently selected row or null if
	 * no row is currently selected.
	 * @return
	 */
	protected Integer getVersionIndex( )
	{
		SwdlLogger.warn( FILE, "In getVersionIndex" );
		Integer versionIndex = null;
		TableStruct tableStruct = getSelectedTableStruct();
		if ( tableStruct!= null )
		{
			Integer selectedRowIndexObj = (Integer) tableStruct.m_uiTable.getRowSelected();
			SwdlLogger.warn( FILE, "selectedRowIndexObj is " + selectedRowIndexObj );
			if ( selectedRowIndexObj != null )
			{
				// use the selected row to get the filtered data 
				Integer filteredDataIndexObj = tableStruct.m_displayedOriginalAssoc.get( selectedRowIndexObj );
				// Each selected view row is mapped back through m_displayedOriginalAssoc to its
				// row in m_tableData, because filtering can make the two differ. A null mapping
				// here would throw on intValue.
				int filteredDataIndex = filteredDataIndexObj.intValue();
				
				int columnToSelect = m_windowProperties.getRowIndex();
				SwdlLogger.warn( FILE, "columnToSelect is " + columnToSelect );
				// the column given by the window properties contains the version index
				String versionIndexString = (String) tableStruct.m_tableData[filteredDataIndex][columnToSelect];
				versionIndex = new Integer( versionIndexString );
			}
		}
		
		return versionIndex;
	}


	
	    public void actionPerformed(ActionEvent e)
	    {
	       if(e.getActionCommand().equals(c_OkButtonActionCmd))
	       {
	          SwdlLogger.warn( FILE, "Received OK button action" );
	          String[] downloadMessage = getSelectedValues();
	          if (downloadMessage != null)
	          {
	             SwdlLogger.warn( FILE, "Selected values are " + downloadMessage[0] + " and " + 
	                   downloadMessage[1] + " and " + downloadMessage[2] + " and " + downloadMessage[3] );
	             // getSelectedValues must return at least four entries. Entries 0, 2 and 3 must
	             // parse as integers, or Integer.valueOf throws.
	             PnmEvent up = new VersionWindowOkRqstEvent( new Integer( m_windowId), Integer.valueOf( downloadMessage[0]),
	                         downloadMessage[1], Integer.valueOf( downloadMessage[2]), Integer.valueOf( downloadMessage[3]));
	             PnmEventDistributor.generateEvent( up, c_pnmActiveObject);
	          }
	       }
	       
	       else if(e.getActionCommand().equals(c_ApplyButtonActionCmd))
	       {
	          SwdlLogger.warn( FILE, "Received Apply button action" );
	          String[] downloadMessage = getSelectedValues();
	          if (downloadMessage != null)
	          {
	             SwdlLogger.warn( FILE,"Selected values are " + downloadMessage[0] + " and " + 
	                   downloadMessage[1] + " and " + downloadMessage[2] + " and " + downloadMessage[3] );
	             PnmEvent up = new VersionWindowApplyRqstEvent( new Integer( m_windowId), Integer.valueOf( downloadMessage[0]),
	                          downloadMessage[1], Integer.valueOf( downloadMessage[2]), Integer.valueOf( downloadMessage[3]));
	             PnmEventDistributor.generateEvent( up, c_pnmActiveObject);
	          }
	       }

	       else if (e.getActionCommand().equals( c_DetailsButtonActionCmd))
	       {
	         SwdlLogger.warn( FILE, "Received Details button action");
	         Integer wi = new Integer( m_windowId);
	          PnmEvent up = new VersionWindowDetailRqstEvent( wi);
	              PnmEventDistributor.generateEvent( up, c_pnmActiveObject);
	       }
	       else if(e.getActionCommand().equals( c_CloseButtonActionCmd))
	       {
	          SwdlLogger.warn( FILE, "Received Cancel button action"); 
	          Integer wi = new Integer( m_windowId); 
	          PnmEvent up = new VersionWindowCancelRqstEvent(wi);
	          PnmEventDistributor.generateEvent( up, c_pnmActiveObject);
	       }
	       
	       else if(e.getActionCommand().equals( c_purgeMenuItemActionCmd))
	       {
	          SwdlLogger.warn( FILE, "Received PurgeMenuItem action");
	          // This is the select hardware type for the purging.
	          String hardwareType = getTableHeader();
	          
	          // Need to convert the override the hardware type as it is coming in custom format.
	          String proxyDeviceType = ""; // Defaulting to empty string.
	          // These checks are not else-if branches. For a header that ends in more than one of
	          // these suffixes, the last matching check decides the hardware type. "HPD Site
	          // Controller" also ends with "Site Controller" only through the HPD check, so it
	          // maps to HPDSC.
	          if (getTableHeader().endsWith("Multisite Base Radio"))
		  {
			  hardwareType = "LSS";
		  }
		  if (getTableHeader().endsWith("Multisite Controller"))
		  {
			  hardwareType = "SC";
		  }
		  if (getTableHeader().endsWith("Comparator"))
		  {
			  hardwareType= "CM";
			  proxyDeviceType = "Multisite Controller";
		  }
		  if (getTableHeader().endsWith("Repeater Site Controller"))
		  {
			  hardwareType= "PSC";
		  }
		  if (getTableHeader().endsWith("Site Repeater"))
		  {
			  hardwareType = "ISR";
			  proxyDeviceType = "Repeater Site Controller";
		  }
		  if (getTableHeader().endsWith("HPD Site Controller"))
		  {
			  hardwareType = "HPDSC";
		  }
		  if (getTableHeader().endsWith("HPD Base Radio"))
		  {
			  hardwareType = "HPDBR";
			  proxyDeviceType = "HPD Site Controller";
		  }
		   
		  // 'purgeAllowed' is TRUE, when 'Purge' option is enabled. 
		  // It is disabled for unrecognized device names
		  boolean purgeAllowed = true;
	          // Mode 2 allows the purge without looking up a DeviceType, so any table header
	          // passes in that mode.
	          if(_swdlMode == 2)
		  {
                  	SwdlLogger.warn( FILE, "Handling purge request: purge allowed for an Off-line device");
                  	purgeAllowed = true;
                  }
		  else
		  {
			  // An unmatched header is passed through as-is. It only succeeds if it is already a
			  // device type name that getInstanceByName knows.
			  DeviceType deviceType = DeviceType.getInstanceByName(hardwareType);
			  if (deviceType == null)
		  	  {
		  		//if we end up here the TableHeader has an unknown value
		  		SwdlLogger.warn( FILE, "Handling purge request: Invalid TableHeader of value - " +getTableHeader());
		  	  	purgeAllowed = false;
		  	  }

			  else
			  {
				  int table_proxyDeviceType = deviceType.getProxyDeviceType();
				  int table_deviceType = deviceType.getDeviceType();
				  
				  SwdlLogger.warn( FILE, "Handling purge request: ProxyDeviceType = " + table_proxyDeviceType +
						  	" and DeviceTpye = " + table_deviceType);
				  purgeAllowed = true;
			  }
		  }
		  //this is the tableheader that highlights, not just what was selected to traverse
		  String tableHeader = getTableHeader();
		  //we get the host id directly because we need the version index linked to the host id
          String assocHostId = getAssociatedHostId();
          Integer versionIndex = getVersionIndex();
          
          // A purge event is sent only when a table is selected, it has a host id, a row with a
          // version index is selected, and the device type was accepted. Otherwise it is only
          // logged.
          if ( tableHeader != null && assocHostId != null && versionIndex != null && purgeAllowed == true)
          {
        	  SwdlLogger.warn( FILE, "Creating VersionWindowPurgeEvent, TableHeader is " + tableHeader + ", Associated Host Id is " + assocHostId + 
        			  ", row index is " + versionIndex);
        	  // lock down the window until we get the purge completed message
        	  // so users do not mess up the remote device by sending the updates.
        	  lockWindow();
        	  PnmEventDistributor.generateEvent(
        	  new VersionWindowPurgeEvent( this, versionIndex, assocHostId, tableHeader), c_pnmActiveObject);
          }
          else
          {
        	  // error should never occur unless the window properties file
        	  // is changed
        	  SwdlLogger.warn( FILE, "Not creating VersionWindowPurgeEvent, tableHeader is " + tableHeader + ", assocHostId is " + assocHostId + ", and versionIndex is "
        			  + versionIndex);
          }
	       }
	    }
	    
	    public DeviceType getCurrentDeviceType()
	    {
	         // The device type is exposed only for online tables. Offline tables yield null.
	         if (_returnFlag == true)
	         {
	             return _currentDeviceType;
	         }
	         return null;
	     }
	    
	    public boolean getReturnType()
	    {
	        return _returnFlag;
	    }
	    
	    // toggle between overview and details
	    public void toggleDetails( )
	    {
	    	// Swapping m_windowProperties also changes the column that getVersionIndex reads.
	    	// showWindow then rebuilds the window with the new properties.
	    	if ( m_detailsSelected == true)
	    	{
	    		SwdlLogger.warn( FILE, "In toggleDetail. Setting details selected to false" );
	    		m_detailsSelected = false;
	    		m_windowProperties = m_overviewWindowProperties;
	    	}
	    	else 
	    	{
	    		SwdlLogger.warn( FILE, "In toggleDetail. Setting details selected to true" );
	    		SwdlLogger.warn( FILE, "No table entry selected" ); 
	    		m_detailsSelected = true;
	    		m_windowProperties = m_detailsWindowProperties;
	    	}
	    	
	    	showWindow(); // show the reconfigured window
	    }

}
