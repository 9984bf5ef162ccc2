package swdl.TreeTableGUI;

import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import swdl.Bridge.DownloadInfo;
import swdl.Discriminator.DiscriminatorCtrl;
import swdl.Discriminator.SWDLButtonDisplayEvent;
import swdl.Util.ApplParams;
import swdl.Util.PortManager;
import swdl.Util.SwdlLogger;
import swdl.Util.SwdlPendingTimer;

/**
 * Derives summary cell text for the console, LAN and subsite rows of the download tree, and
 * decides whether the start button, override checkbox and override button are offered. Each
 * decision is published through sendState.
 */
public class ValidateRules implements ValidateRulesIF  
{
	public static final String FILE = Thread.currentThread().getName() +" ValidateRules.java";
	protected String[] m_colNames;
	protected boolean m_startOperation = false;
	protected String m_optionCheckbox = null;
	protected String m_optionButton = null;
	protected ValidateMessage m_vmsgStatus;
	protected DownloadInfo m_downloadInfo;
	protected boolean m_overrideConfigured = false;
	protected Vector<Integer> m_invalidSubsites = null;
	
	public ValidateRules (String[] colNames)
    {
        m_colNames = colNames;
        
    	if(ApplParams.instance().getEnableSplitVLanOverride().equalsIgnoreCase("true"))
    	{
    		m_overrideConfigured = true;
    	}
        
        m_vmsgStatus = new ValidateMessage();
    }
	
	/**
	 * Summarizes the prime LAN row from its subsite modem values and its own LAN device values.
	 * Columns other than the three handled ones leave the node unchanged.
	 */
	public ObjectNode primelanSummary(ObjectNode node, String colName, Vector subsiteValues, Vector lanValues)
    { 
		SwdlLogger.warn(FILE,"ValidateRules: starting primelanSummary for node " +node.getId());
        
    	if (colName.equals("VLan"))
        {   
        	// The VLan check pools both lists because any device disagreeing with the majority
        	// splits the prime LAN.
        	Vector primeSummaryValues = new Vector();
        	primeSummaryValues.addAll(subsiteValues);
        	primeSummaryValues.addAll(lanValues);
           	node = vLanLanSummary(node, primeSummaryValues);
        }
        else if (colName.equals("Communication Status"))
            node = contactPrimeLanSummary (node, subsiteValues, lanValues);
       
        else if (colName.equals("Running Version (Index)") || colName.equals("Alternate Version (Index)"))
        {            
            node = versionPrimeLanSummary (node, subsiteValues, lanValues, colName);
        }
        return node;
    }
	
	/**
	 * Summarizes one subsite LAN row from its device values, dispatching on the column name.
	 * Unknown columns leave the node unchanged.
	 */
	public ObjectNode lanSummary(ObjectNode node, String colName, Vector subsiteValues)
    {   
		SwdlLogger.warn(FILE,"ValidateRules: starting lanSummary for node " +node.getId());
        
    	if (colName.equals("VLan"))
        {
            node = vLanLanSummary(node, subsiteValues);
        }
        else if (colName.equals("Communication Status"))
        {
            node = contactLanSummary (node, subsiteValues);
        }
        else if (colName.equals("Running Version (Index)") || colName.equals("Alternate Version (Index)"))
        {
            node = versionLanSummary (node, subsiteValues, colName);
        }
        return node;
    }
	
	/**
	 * Summarizes the console row from the per-LAN summary values.
	 */
	public ObjectNode siteSummary(ObjectNode node, String colName, Vector consoleValues)
    {
		SwdlLogger.warn(FILE,"ValidateRules: starting siteSummary for node " +node.getId());
       
    	if (colName.equals("VLan"))
        {
        	node = vLanSiteSummary(node, consoleValues);
        }
        else if (colName.equals("Communication Status"))
        {
        	node = contactSiteSummary(node, consoleValues);
        }
        else if (colName.equals("Running Version (Index)") || colName.equals("Alternate Version (Index)"))
        {
        	node = versionSiteSummary(node, consoleValues, colName);
        }

        return node;
    }

	@SuppressWarnings("rawtypes")
	public ObjectNode translateCell (ObjectNode node, Hashtable subCurrentVal)
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting translateCell for node " +node.getId());
		 
		if (subCurrentVal.containsKey("VLan"))
        {
        	Integer vlan   = (Integer) subCurrentVal.get("VLan"); 
        	node = translateVLan (node, vlan);
        }
        if (subCurrentVal.containsKey("Running Version (Index)"))
        {
        	Object runVer = subCurrentVal.get("Running Version (Index)");
            node = translateVersion (node, runVer, "Running Version (Index)");
        }
        if (subCurrentVal.containsKey("Alternate Version (Index)"))
        {
        	Object alterVer  = subCurrentVal.get("Alternate Version (Index)");
            node = translateVersion (node, alterVer, "Alternate Version (Index)");
        }
        if (subCurrentVal.containsKey("Communication Status"))
        {
        	String contact = (String) subCurrentVal.get("Communication Status");
            node = translateContact (node, contact);
        }
        return node;
	}
	
	public boolean getstartOperation()
    {
		return m_startOperation;
    }
	
	public String getdisplaymessage()
    {
		return m_vmsgStatus.toString();
    }
	
	public String getoptionCheckbox()
	{
		return m_optionCheckbox;
	}
	
	public String getoptionButton()
	{
		return m_optionButton;
	}

	/**
	 * Validate the node and message box to set start operation and display message.
	 * 
	 * @param node root node to validate
	 * @return updated node if site is removed due toVDT constraint
	 */
	public ObjectNode updateWindowDisplay (ObjectNode node) 
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting updateWindowDisplay for node " +node.getId());
		// initialization
		m_startOperation = true;
		m_optionButton = null;
		m_optionCheckbox = null;

		// See if we have any versions
		int fileCountWithVersion = 0;

		if(m_downloadInfo != null)
		{
			// Counts filesets that have a non-empty version. With no download info or no versioned
			// fileset, nothing can start.
			for(int x=0; x<m_downloadInfo.getCount(); x++)
			{
				if(m_downloadInfo.getVersionOfFileset(x) != null && 
						!m_downloadInfo.getVersionOfFileset(x).equals(""))
				{
					fileCountWithVersion++;
				}
			}
		}

		if (m_downloadInfo == null ||
				fileCountWithVersion == 0)
		{
			m_startOperation = false;
			m_optionCheckbox = null;
			m_optionButton = null;
			// Message 1 is raised and message 2 cleared when there is nothing to download; message
			// 1 is cleared otherwise.
			m_vmsgStatus.add(1);
			m_vmsgStatus.remove(2);
			sendState();
			return node;
		}	
		else
		{
			m_vmsgStatus.remove(1);
		}

		//
		// check console for failures 	
		//

		// If there is a console failure
		// disable start
		String status;
		// Any column of the root whose value starts with "Fail" blocks start outright. getValue
		// must return non-null for every configured column.
		for (int x = 0; x < m_colNames.length; x++)
		{
			status = node.getValue(m_colNames[x]).toString();
			if (status.startsWith("Fail"))
			{
				m_startOperation = false;
				m_optionCheckbox = null;
				m_optionButton = null;
				sendState();
				return node;
			}  
		}

		// If the prime LAN network is unhealthy
		// disable start
		ObjectNode primelan = (ObjectNode) node.getChildAt(0);
		String primelanStatus;
		if (primelan.getValue("Communication Status").equals("Fail"))
		{
			m_startOperation = false;
			m_optionCheckbox = null;
			m_optionButton = null;
			sendState();
			return node;
		}

		// If we have subites and there are no healthy subsites (Remote Failure)
		// disable start
		ObjectNode next;
		boolean hasSubsites = true;
		boolean allSubsitesFail = true;
		boolean subsiteFail = false;
		int healthySubsiteCount = 0;
		
		Enumeration lanEnum = node.children();
		// This throws NoSuchElementException if the root has no children.
		lanEnum.nextElement(); // Prime LAN, already verified
		if (lanEnum.hasMoreElements() == false)
		{
			hasSubsites = false;
		}
		while (lanEnum.hasMoreElements())
		{
			next = (ObjectNode) lanEnum.nextElement();
			// Disabled subsites are left out of both the fail flag and the healthy count.
			if (next.isEnabled()) // Only include enabled subsites.
			{
				if (next.getValue("Communication Status").equals("Fail"))
				{
					subsiteFail = true;
				}
				else
				{
					//at least one subsite is healthy
					allSubsitesFail = false;
					healthySubsiteCount++;
				}
			}
		}
		
		//disable start button only if we have some subsites, 
		//all of them failed and a device type being upgraded is in a subsite
		if (hasSubsites && allSubsitesFail)
		{   
			m_vmsgStatus.add(3);
			// m_downloadInfo is non-null here because of the early return above.
			for(int i=0; i<m_downloadInfo.getCount(); i++)
			{
			    if (!isLanDevice(node, m_downloadInfo.getDeviceType(i)))  
			        continue;
			    else if(m_downloadInfo.getVersionOfFileset(i) != null && 
			            !m_downloadInfo.getVersionOfFileset(i).equals(""))
			    {
    			    //The radio list for the selected download type 
    			    //contains one or more inoperable radios.
    				m_startOperation = false;
    				m_optionCheckbox = null;
    				m_optionButton = null;
    				sendState();
    				return node;
			    }
			}
		}

		// Remove failed subsite, if removed due to VDT constraint 
		if(hasSubsites)
		{
			// The root is re-enabled before subsites are disabled, so the summary rebuild below
			// starts from an enabled tree.
			node.setEnabled(true);
			
			Vector removedSubsites = m_downloadInfo.getRemovedSubsites();
			
			if(removedSubsites != null)
			{
				if(removedSubsites.size() != 0)
				{
					// Disable subsites
					for(int x=0; x<removedSubsites.size(); x++)
					{
						// The enumeration restarts for every removed id, and the search stops at
						// the first subsite whose numeric suffix matches. Ids whose suffix does
						// not parse are logged and skipped.
						boolean keepLooking = true;
						lanEnum = node.children();
						lanEnum.nextElement(); // Prime LAN, Keep places in sync
						// Search for matching site
						while(lanEnum.hasMoreElements() && keepLooking)
						{
							ObjectNode group = (ObjectNode) lanEnum.nextElement();
	
							try{
								String lanID = group.getId();
								String lanNum = lanID.substring(lanID.indexOf("-") + 1);
			
								int intLanNum = new Integer(lanNum).intValue();

								// If a matching site is found
								if( intLanNum == ((Integer)removedSubsites.get(x)).intValue() )
								{
									// Get copy of subsite node in tree
									ObjectNode subsite = node.getChild(lanID);
									subsite.setEnabled(false);
	
									keepLooking = false; // Found a match
								}
							}
							catch (Exception e)
							{
								SwdlLogger.warn(FILE, "Unexpected subsite lan ID.  Cannot " +
								"remove subsite with ID " + group.getId());
							}
						}
					}
					
					//Update the data:
					for (int x = 0; x < m_colNames.length; x++)
					{
						// The values for each column are rebuilt from the enabled children only,
						// so disabled subsites drop out of the console summary.
						Vector values = new Vector();

						lanEnum = node.children();
						while (lanEnum.hasMoreElements())
						{
							next = (ObjectNode) lanEnum.nextElement();
							if(next.isEnabled())
							{
								values.addElement(next.getValue(m_colNames[x]));
							}
							// The summary is recomputed after every child rather than once per
							// column, and the last pass sees the full list.
							node = siteSummary(node, m_colNames[x], values);
						}
					}
					// Message 2 is cleared once removed subsites have been applied.
					m_vmsgStatus.remove(2);
				}
			}
		}

		//
		// check upgrades
		//
		if ( node.allValuesEqual("Success") == true )
		{
			m_startOperation = true;
			sendState();
			return node; // if all nodes are in a 'success' state
		}
		else
		{
			//
			// Adjustments based on Split-VLAN:
			//
			// The warning 'op may fail' should only
			// be issued if we are selecting a radio type
			// that has an unhealthy radio in the network.
			// We check for this situation below.

			// Prime LAN split vlan
			primelan = (ObjectNode) node.getChildAt(0);
			primelanStatus = (String) primelan.getValue("VLan");
			// A split VLan on the prime LAN blocks start for any versioned prime LAN device type.
			// With override configured, the checkbox is offered and checking continues; otherwise
			// the method returns at once.
			if (primelanStatus.startsWith("Split"))
			{
				// Search through the devices being
				// upgraded to see if we are working
				// on an inoperable radio in the primelan.
				// If we are then set the 'op may fail' warning.
				// Whether this is displayed or not is decided below
				// based on the accept override boolean value.
				for(int i=0; i<m_downloadInfo.getCount(); i++)
				{
				    if (!isPrimeLanDevice(node, m_downloadInfo.getDeviceType(i)))  
				        continue;
				    else if(m_downloadInfo.getVersionOfFileset(i) != null && 
				            !m_downloadInfo.getVersionOfFileset(i).equals(""))
				    {
				        m_startOperation = false;
					    if (m_overrideConfigured)
					    {
					        m_optionCheckbox = "Override restriction - WARNING: Operation may FAIL";
					        // The break leaves only the device loop, so the subsite and acceptance
					        // checks below can still decide the result.
					        break; //check again below
					    }
					    else
					    {
					        m_optionCheckbox = null;
					        m_optionButton = null;
					        sendState();
					        return node;
					    }
				    }
				}
			}

			// Sub unit LAN split vlan
			Enumeration subsiteNodes = node.children();
			subsiteNodes.nextElement(); // Prime LAN, already verified
			while (subsiteNodes.hasMoreElements())
			{
				ObjectNode subsite = (ObjectNode)subsiteNodes.nextElement();
				if (subsite.isEnabled())
				{
					// Only enabled subsites are checked. The device test looks at all subsites,
					// not just this split one.
					if (((String) subsite.getValue("VLan")).startsWith("Split"))
					{
						// Search through the devices being
						// upgraded to see if we are working
						// on an inoperable radio in the subsite.
						// If we are then set the 'op may fail' warning.
						// Whether this is displayed or not is decided below
						// based on the accept override boolean value.
						for(int i=0; i<m_downloadInfo.getCount(); i++)
						{
						    if (!isLanDevice(node, m_downloadInfo.getDeviceType(i)))  
						        continue;
						    else if(m_downloadInfo.getVersionOfFileset(i) != null && 
						            !m_downloadInfo.getVersionOfFileset(i).equals(""))
						    {
						        m_startOperation = false;
							    if (m_overrideConfigured)
							    {
							        m_optionCheckbox = "Override restriction - WARNING: Operation may FAIL";
							        break; //check again below
							    }
							    else
							    {
							        m_optionCheckbox = null;
							        m_optionButton = null;
							        sendState();
							        return node;
							    }
						    }
						}
					}
				}
			}

			
			//
			// Adjustment based on RO Site
			//
			// If there are RO sites then allow an upgrade to start
			// only if we aren't downgrading unhealthy radios.  If
			// this is the case we need to present an operator
			// override button in order to proceed.
			
			boolean okToClearWarning = true; //assume we can clear the RO site warning message
			
			// Failed subsites with a versioned subsite device type require removal of the
			// receive-only subsites first. Once removal has been recorded, start is left to the
			// later checks and message 2 stays set.
			if(hasSubsites && subsiteFail == true)
			{
				// Search through the devices being
				// upgraded to see if we are downgrading
				// an unhealthy radio.  If we are then set the operator
				// override button unless already selected.
				for(int i=0; i<m_downloadInfo.getCount(); i++)
				{
				    if (!isLanDevice(node, m_downloadInfo.getDeviceType(i)))  
				        continue;
				    else if(m_downloadInfo.getVersionOfFileset(i) != null && 
				            !m_downloadInfo.getVersionOfFileset(i).equals(""))
				    {
				        if(m_downloadInfo.getRemovedSubsites() == null ||
				        	m_downloadInfo.getRemovedSubsites().size() == 0)
				        {
				        	m_startOperation = false;
				        	m_optionButton = "Remove all Astro-TAC Receive Only subsites";
				        	m_vmsgStatus.add(2);
				        	sendState();

				        	return node;
				        }
				        
			        	okToClearWarning = false; //we have subsites that are both RO and not yet removed
			        	break; //check again below
				    }
				}
			
				if(okToClearWarning)
				{
					m_vmsgStatus.remove(2);
				}
			}
			
			//
			// Adjustment based on Accept Override
			//
			
			if (m_downloadInfo.getAcceptOverride()) {
				m_startOperation = true;
				m_optionCheckbox = "";
				sendState();
				return node;
			}
			 
			//
			// Adjustment based on Channel Failure
			//
			// Prime LAN Failure
			// No way to downgrade, the message is
			// generic thus it is only set in cases where
			// it applies.
			primelanStatus =
				(String) ((ObjectNode) node.getChildAt(0)).getValue("Communication Status");
			// A highest-channel failure offers only the override checkbox, and start stays
			// disabled.
			if (primelanStatus.startsWith("Fail - Highest Channel"))
			{
				// Search through the devices being
				// upgraded to see if we are working
				// on an inoperable radio in the primelan.
				// If we are then set the 'op may fail' warning.
				for(int i=0; i<m_downloadInfo.getCount(); i++)
				{
				    if (!isPrimeLanDevice(node, m_downloadInfo.getDeviceType(i)))  
				        continue;
				    else if(m_downloadInfo.getVersionOfFileset(i) != null &&
				            !m_downloadInfo.getVersionOfFileset(i).equals(""))
				    {     	
				        m_startOperation = false;
				        m_optionCheckbox = "Override restriction - WARNING: Operation may FAIL";
				        sendState();
				        return node;
				    }
				}

			}

			// Sub LAN failure
			// No way to downgrade, the message is
			// generic thus it is only set in cases where
			// it applies.
			lanEnum = node.children();
			lanEnum.nextElement(); // Primelan information, already verified

			while (lanEnum.hasMoreElements())
			{
				next = (ObjectNode) lanEnum.nextElement();
				// Disabled subsites are included here, unlike the split VLan check above.
				if( ((String) next.getValue("Communication Status")).startsWith("Fail - Highest Channel") )
				{
					// Search through the devices being
					// upgraded to see if we are working
					// on an inoperable radio in the subsite.
					// If we are then set the 'op may fail' warning.
					for(int i=0; i<m_downloadInfo.getCount(); i++)
					{
					    if (!isLanDevice(node, m_downloadInfo.getDeviceType(i)))  
					        continue;
					    else if(m_downloadInfo.getVersionOfFileset(i) != null && 
					            !m_downloadInfo.getVersionOfFileset(i).equals(""))
					    {
					        m_startOperation = false;
					        m_optionCheckbox = "Override restriction - WARNING: Operation may FAIL";
					        sendState();
					        return node;
					    }
					}
				}
			}
		}

		sendState();
		return node;
	}
	
	/**
	 * Holds the selected download. updateWindowDisplay reads it and treats null as nothing to
	 * start.
	 */
	public void updateOpSelection(DownloadInfo info)
	{
		m_downloadInfo = info;   
	}
	
	/**
	 * Summarizes the prime LAN nodes based on the given values.
	 * Also sends proper message to message box.
	 * Used to pass lan summary information along to console node.
	 * 
	 * @param node addidional bit of data used for the given summary
	 * @param values list of values to summarize
	 * @return updated node
	 */
	protected ObjectNode vLanLanSummary (ObjectNode node, Vector values)
    {
		SwdlLogger.warn(FILE,"ValidateRules: starting vLanLanSummary method for node " +node.getId());
        
    	Enumeration enValues;
        boolean pending=false, split=false;
        int maxVLan=-1, maxVLanCount=0, curVLan=0;
        
        // Slot 0 counts failures, and slots 1 and 2 count nodes reporting that VLan, so only VLans
        // 1 and 2 can be tallied.
        int[] counts = new int[3];
        
        // gather counts
        enValues = values.elements();
        while (enValues.hasMoreElements())
        {
        	String element = (String)enValues.nextElement();
        	try
        	{
        		// Each value must parse to 0, 1 or 2; any other number throws
        		// ArrayIndexOutOfBoundsException, which this catch does not handle.
        		counts[Integer.valueOf(element).intValue()] +=1;
        	}
        	catch (NumberFormatException nfe)
        	{
                if(element.equals("Pending..."))
                {
                	pending = true;
                }
                else
                {
                	// Assume remote failure
                	counts[0] +=1;
                }
        	}
        }
        
        // All failures, set to fail
        if (counts[0] == values.size())
        {
            node.setValue("VLan","Not Available");
        }
        else
        {
            // Find majority
            maxVLan = 1;
            maxVLanCount = counts[1];
            for (curVLan = 2; curVLan < counts.length; curVLan++)
            {
                if (counts[curVLan] != 0)
                {
                    if (maxVLanCount != 0)
                    {
                        // At least two different vlanes exist in the subsite
                        // so it is split.
                        split = true;
                    }
                    
                    if (counts[curVLan] > maxVLanCount)
                    {
                        maxVLan = curVLan;
                        maxVLanCount = counts[curVLan];
                    }
                }
            }
            
            // Pending is checked only after the majority search, and only when not every value
            // failed. An all-failed list with a pending entry is still set to "Not Available".
            if (pending == true)
            {
                return node;
            }
            
            if (split == true)
            {
                node.setValue("VLan","Split (" + Integer.toString(maxVLan) + ")");
                m_vmsgStatus.add(4);
            }
            else
            {
                node.setValue("VLan","Success (" + Integer.toString(maxVLan) + ")");
            }
        }
        
        return node;
    }
	
	/**
	 * Summarizes subsite nodes information.
	 * Also sends proper message to message box.
	 * 
	 * Used by console to summarize lan node information
	 * 
	 * @param values list to summarize
	 * @return updated node based on given values
	 */
	protected ObjectNode vLanSiteSummary (ObjectNode node, Vector values)
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting vLanSiteSummary method for node " +node.getId());
        
		Enumeration enValues = values.elements();
		while (enValues.hasMoreElements())
		{
			String value = (String) enValues.nextElement();
			if (value.startsWith("Split") || value.equals("Not Available"))
			{
				node.setValue("VLan", "Warning");
				return node; // short ckt out
			}
			else if ( value.equals("Pending..."))
			{
				return node;
			}
		}

		node.setValue("VLan", "Success");
		
		return node;
	}

	/**
	 * Summarizes the prime LAN nodes based on the given values.
	 * Also sends proper message to message box.
	 * 
	 * Used to pass lan summary information along to console node.
	 * 
	 * @param values list to summarize
	 * @return updated node
	 */
	protected ObjectNode contactPrimeLanSummary (ObjectNode node, Vector subsiteValues, 
	        Vector lanValues)
    {    
		SwdlLogger.warn(FILE,"ValidateRules: starting contactPrimeLanSummary method for node " +node.getId());
        
    	Enumeration enValues;
        boolean pending=false, fail=false, highChlFail=false, warning=false;
        String value = null;
        
        // subsite modems
        enValues = subsiteValues.elements();
        while (enValues.hasMoreElements())
        {
            value = (String) enValues.nextElement();
            
            if (value.startsWith("Fail"))
            {
                warning=true;
                fail=true;
            }
            else if (value.startsWith("Pending..."))
            {
                pending = true;
            }
        }
        
        // lan - only the subsite modems can fail the prime LAN
        enValues = lanValues.elements();
        while (enValues.hasMoreElements())
        {
        	value = (String) enValues.nextElement();
            if (value.startsWith("Fail - Highest Channel"))
            {
                highChlFail = true;
            }
            else if (value.startsWith("Fail"))
            {
                warning=true;
            }
            else if (value.startsWith("Pending..."))
            {
                pending = true;
            }
        }
        
        String msg = null;
        if (pending == true)
        {
            // While any value is pending, the cell and messages are left unchanged.
            return node;
        }
        else
        {
            if (fail == true)
            {
                node.setValue("Communication Status", "Fail");
                m_vmsgStatus.add(5);
            }            
            else if (highChlFail == true)
            {
                node.setValue("Communication Status", "Fail - Highest Channel");
                m_vmsgStatus.add(6);
            }            
            else if (warning == true)
            {
                node.setValue("Communication Status", "Warning");
                m_vmsgStatus.add(7);
            }
            else
            {
                node.setValue("Communication Status", "Success");
            }
        }
        
        if (msg != null)
        {
        	m_vmsgStatus.add("Msg_AddPLan", msg);
        }
        
        return node;
    }
	
	/**
	 * Summarizes the prime LAN nodes based on the given values.
	 * Also sends proper message to message box.
	 * 
	 * Used to pass lan summary information along to console node.
	 * 
	 * @param values list to summarize
	 * @return updated node
	 */
	protected ObjectNode versionPrimeLanSummary (ObjectNode node, Vector subsiteValues, 
	        Vector lanValues, String colName)
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting versionPrimeLanSummary method for node " +node.getId());
        
    	VersionSummary summary = new VersionSummary();
        
        summary.addValues(subsiteValues);
        summary.addValues(lanValues);
        
        // A null result means the cell is left as it is, and warnings are still collected.
        String newValues = summary.calculatePrimeLanNodeValue();
        
        if (newValues != null)
        {
            node.setValue(colName, newValues);
        }
        
        Enumeration events = summary.getPrimeLanWarnings();
        while (events.hasMoreElements())
        {
            Integer msg = (Integer) events.nextElement();
            m_vmsgStatus.add(msg.intValue());
        }
        
        return node;
	}

	/**
	 * Summarizes the lan node based on the given values.
	 * Also sends proper message to message box.
	 * 
	 * Used to pass lan summary information along to console node.
	 * 
	 * @param node addidional bit of data used for the given summary
	 * @param values list of values to summarize
	 * @return updated node
	 */
	protected ObjectNode contactLanSummary (ObjectNode node, Vector values)
    {    
		SwdlLogger.warn(FILE,"ValidateRules: starting contactLanSummary method for node " +node.getId());
        
    	Enumeration enValues;
        boolean pending=false, highChlFail=false, allHighFail=true, fail=false;
        
        enValues = values.elements();
        while (enValues.hasMoreElements())
        {
        	String element = (String) enValues.nextElement();
            
            if (element.startsWith("Pending..."))
            {
                pending = true;
                continue;
            }
                        
            if (element.startsWith("Fail - Highest Channel"))
            {
                highChlFail = true;
                // This inner test can never be true right after the matching startsWith check.
                // allHighFail is cleared only by the fall-through at the loop end, so a mix of
                // plain "Fail" and "Fail - Highest Channel" leaves it true.
                if (element.startsWith("Fail - Highest Channel") == false)
                {
                    allHighFail = false;
                }
                
                continue;
            }
            
            if (element.startsWith("Fail"))
            {
                fail = true;
                if (element.startsWith("Fail") == false)
                {
                    allHighFail = false;
                }
                
                continue;
            }
            
            allHighFail = false;
        }
        
        String msg = null;
        if (pending == true)
        {       
        	node.setValue("Communication Status", "Pending...");
        	return node; // short ckt out
        }
        else if (allHighFail == true)
        {
            node.setValue("Communication Status", "Fail");
        }
        else if (highChlFail == true)
        {
            node.setValue("Communication Status", "Fail - Highest Channel");
            m_vmsgStatus.add(6);
        }
        else if (fail == true)
        {
            node.setValue("Communication Status", "Warning");
            m_vmsgStatus.add(7);
        }
        else
        {
            node.setValue("Communication Status", "Success");
        }
        
        if (msg != null)
        {
        	m_vmsgStatus.add("Msg_AddSSLan", msg);
        }
        
        return node;
    }
	
	/**
	 * Summarizes the lan node based on the given values.
	 * Also sends proper message to message box.
	 * 
	 * Used to pass lan summary information along to console node.
	 * 
	 * @param node addidional bit of data used for the given summary
	 * @param values list of values to summarize
	 * @param colName column name that is being summarized
	 * @return updated node
	 */
	protected ObjectNode versionLanSummary (ObjectNode node, Vector values, String colName)
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting versionLanSummary method for node " +node.getId());
        
    	VersionSummary summary = new VersionSummary();
        
        summary.addValues(values);
        
        String newValues = summary.calculateLanNodeValue();
        
        if (newValues != null)
        {
            node.setValue(colName, newValues);
        }
        
        Enumeration events = summary.getLanWarnings();
        while (events.hasMoreElements())
        {
            Integer msg = (Integer) events.nextElement();
            m_vmsgStatus.add(msg.intValue());
        }
        
        return node;
	}

	/**
	 * Summarizes subsite nodes information.
	 * Also sends proper message to message box.
	 * 
	 * Used by console to summarize lan node information
	 * 
	 * @param node addidional bit of data used for the given summary
	 * @param values list of values to summarize
	 * @return updated node
	 */
	protected ObjectNode contactSiteSummary (ObjectNode node, Vector values)
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting contactSiteSummary method for node " +node.getId());
        
		Enumeration enValues;
        boolean pending=false, warning=false;
        String value = null;
        int count = 0;
        // The invalid subsite list is rebuilt on every site summary. It stays null when no subsite
        // failed, and sendState passes that null on.
        m_invalidSubsites = null;
        
        enValues = values.elements();
        while (enValues.hasMoreElements())
        {
        	value = (String) enValues.nextElement();
            
            if (value.startsWith("Fail") || value.startsWith("Warning"))
            {
                warning=true;
            }
            
            // Only an exact "Fail" marks a subsite as invalid. "Fail - Highest Channel" and values
            // with an address suffix only raise the warning.
            if (value.equals("Fail"))
            {
            	// Subsite index 0 is the prime LAN
            	if (count > 0)
            	{
            		if (m_invalidSubsites == null)
            		{
            			m_invalidSubsites = new Vector<Integer>();
            		}
                    
            		// The subsite number is the text after the first '-' in the child id. For
            		// example, "LAN-3" gives 3. If there is no '-', indexOf returns -1 and the
            		// whole id is parsed.
            		String lanID = enabledChildAt(node, count).getId();
            		String numberString = lanID.substring(lanID.indexOf("-") + 1);
            		
            		try
            		{      			
						m_invalidSubsites.add(new Integer(numberString));
            		}
					catch (Exception e)
					{
						SwdlLogger.warn(FILE, new String("Unexpected subsite lan ID caused an error.  Cannot " + 
						        "set invalid subsite with ID " + numberString));
					}
            	}
            }
            
            if(value.equals("Pending..."))
            {
                pending = true;
            }
            
            count++;
        }
        
        if (pending == true)
        {
            return node;
        }
        else if (warning == true)
        {
            node.setValue("Communication Status", "Warning");
        }            
        else
        {
            node.setValue("Communication Status", "Success");
        }
                
        return node;
	}

	/**
	 * Summarizes the versions.  Value of the node is determined by
	 * summarizing values.
	 * 
	 * @param node node to update
	 * @param values list of Version objects
	 * @param colName column name of the site, used in determination of
	 * 			next value when all children are the same
	 * @return updated node
	 */
	protected ObjectNode versionSiteSummary (ObjectNode node, Vector values, String colName)
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting versionSiteSummary method for node " +node.getId());
        
		Enumeration enValues;
        boolean pending=false, warning=false, notAvail=false;
         
        enValues = values.elements();
        while (enValues.hasMoreElements())
        {
        	Version ver = (Version) enValues.nextElement();   
            if (ver.contains("Warning"))
            {
                warning=true;
            }            
            else if (ver.contains("Pending..."))
            {
                pending = true;
            }
            else if (ver.contains("Not Available"))
            {
                notAvail = true;
            }
        }
        
        if (pending == true) 
        {
            return node;
        }
        else if (warning == true)
        {
            node.setValue(colName, "Warning: Mismatch");
        }            
        else if (notAvail == true)
        {
            node.setValue(colName, "Warning");
        }
        else
        {
            node.setValue(colName, "Success");
        }
        
        return node;
	}
	
	/**
	 * Converts vlan values to string equivalants
	 * @param node
	 * @param vlan related to the given node
	 * @return updated node
	 */
	protected ObjectNode translateVLan (ObjectNode node, Integer vlan)
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting translateVLan method for node " +node.getId());
        
		if (!node.getValue("VLan").equals("Not Available"))
		{
			// Once a cell reads "Not Available" it is never overwritten by a later result.
			// VLAN_FAIL comes from ValidateRulesIF.
			if (vlan.intValue() == VLAN_FAIL.intValue())
			{
				node.setValue("VLan", "Not Available");
			}
			else
			{
				node.setValue("VLan", vlan.toString());
			}
		}
		return node;
	}
	
	/**
	 * Translates connect status into a string value and sets value in the 
	 * Communication Status table cell of the console node
	 * @param node
	 * @param status
	 * @return updated node
	 */
	protected ObjectNode translateContact (ObjectNode node, String status)
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting translateContact method for node " +node.getId());
        
		String nodeName = ": " + node.getIPAddress();
		
		// remove this ip from the pending status
		SwdlPendingTimer.instance().updateTimers(node.getIPAddress(), null);
                
        if (status.startsWith("Contacted"))
        {
            node.setValue("Communication Status", "Contacted" + nodeName);
        }            
        else
        {
            // An uncontacted proxy is reported as a highest-channel failure instead of a hard
            // failure. Either way, the other cells are set to "Not Available" so that later
            // translations keep them that way.
            if (node.isProxy())
            {
                node.setValue("Communication Status", "Fail - Highest Channel" + nodeName);
            }
            else
            {
                node.setValue("Communication Status", "Fail" + nodeName);
            }
            
            node.setValue("VLan", "Not Available");
            node.setValue("Running Version (Index)", "Not Available");
            node.setValue("Alternate Version (Index)", "Not Available");
        }

        // Add Feature Error
        if (status.startsWith(" - Wrong Application Type"))
        {
            String value = (String)node.getValue("Communication Status");
            
            String substring = value.substring(0,value.indexOf(':'));
            node.setValue("Communication Status", substring + " - Wrong Application Type" + nodeName);
        }

        
        return node;
	}

	/**
	 * Translates version numbers into the proper string display
	 * @param node node to set value at
	 * @param value numeric or string value
	 * @param colName column name to set value for
	 * @return updated node
	 */
	protected ObjectNode translateVersion (ObjectNode node, Object value, String colName)
	{
		SwdlLogger.warn(FILE,"ValidateRules: starting translateVersion method for node " +node.getId());
        
		// As with VLan, "Not Available" takes precedence over later version results.
		if (!node.getValue(colName).equals("Not Available"))
		{
			if (value.toString().equals("Fail"))
			{
				node.setValue(colName, "Fail");
			}
			else
			{
				node.setValue(colName, value);
			}
		}
		return node;
	}
	
	/**
     * Stores button and check box state to sends to swdl console.
     */
    protected void sendState()
    {
		
    	// if we are going to start an operation, at least
    	// start trap receiver if it is not already running
    	if (m_startOperation == true)
    	{
    		retTrapPort();
    	}

    	ButtonsState state = new ButtonsState();
    	state.setStartOperation(new Boolean(m_startOperation));  
    	state.setOptionButton(m_optionButton);
    	state.setOptionCheckbox(m_optionCheckbox);  
    	state.setDisplayMessage(getdisplaymessage());
    	state.setInvalidSubsites(m_invalidSubsites);
    	
    	SwdlLogger.warn(FILE, new String("Sending rules state with: startOperation " + 
    			state.getStartOperation().toString() + " option button " + state.getOptionButton() +
    			" option checkbox " + state.getOptionCheckbox() +
    			" display Message " + state.getDisplayMessage() ));
    	DiscriminatorCtrl.instance().addEvent(new SWDLButtonDisplayEvent(state, ""));
    }
    
    /**
     * Returns the child at the given position among enabled children, matching summary lists
     * built from enabled children only.
     */
    private ObjectNode enabledChildAt(ObjectNode node, int index)
    {
        Enumeration children = node.children();
        int pos = 0;
        while (children.hasMoreElements())
        {
            ObjectNode child = (ObjectNode) children.nextElement();
            if (child.isEnabled())
            {
                if (pos == index)
                    return child;
                pos++;
            }
        }
        return (ObjectNode) node.getChildAt(index);
    }

    /**
     * True when any direct child of the prime LAN has this device type.
     */
    protected boolean isPrimeLanDevice(ObjectNode node, int deviceType)
    {
        Enumeration pl = null;
        ObjectNode next = null;
        ObjectNode primelan = (ObjectNode) node.getChildAt(0);
        pl = primelan.children();
        next = null;
        while (pl.hasMoreElements())
        {
            next = (ObjectNode) pl.nextElement();
            if (deviceType == next.getdeviceType())
                return true;
        }
        return false;
    }
    
    /**
     * True when any direct child of any subsite, enabled or not, has this device type. The root
     * must have at least one child.
     */
    protected boolean isLanDevice(ObjectNode node, int deviceType)
    {
        Enumeration pl = null;
        Enumeration subEnum = node.children();
        ObjectNode next = null;
        ObjectNode subsite = null;
        subEnum.nextElement(); //--- Prime LAN, do not touch
        while (subEnum.hasMoreElements())
        {
            // for every subsite
            subsite = (ObjectNode) subEnum.nextElement();
            pl = subsite.children();
            next = null;
            while (pl.hasMoreElements())
            {
                next = (ObjectNode) pl.nextElement();
                if (deviceType == next.getdeviceType())
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Returns -100 when the port could not be obtained. The trap message is replaced, not
     * appended, on each call.
     */
    protected int retTrapPort()
	{
		int port = -100;
		String retMessage = "";
		
		PortManager pm = new PortManager();
		
		try
		{
			port = pm.retTrapPort();
			retMessage = "The Software Download Manager is able to receive SNMP Traps.\n"+
			"It will register for traps on UDP port: " + port;
		}
		catch (SocketException e)
		{
			retMessage = "WARNING: The Software Download Manager is not able to receive SNMP Traps.\n"+
			"It will poll for status.\n\nMore Information:\n   " + e.getMessage() + "\n";
		}
		
		m_vmsgStatus.remove("Msg_Trap");
		m_vmsgStatus.add("Msg_Trap", retMessage);
		SwdlLogger.warn(FILE, retMessage);
		
		return port;
	}
}
