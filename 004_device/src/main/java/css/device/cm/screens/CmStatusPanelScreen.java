/*
 * Shows CM device status in three tabs, Comparator, SubSite and History, where the first two tabs
 * are constructed with the history tab. buildScreen must run before initialize, realTimeUpdate,
 * handleError or startWriteToFile, because those use the tab fields it creates. Real-time packets
 * are searched for state, cause and date-time entries and routed to a tab by the state entry's
 * name. Error callbacks are routed by the failed method's name, taken from
 * CmStatusPanelScreenMaker, to the matching update call with null data. A LoggerClosingHandler
 * registered with ScreenManager answers isLogClosed using the history tab.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssLogger;
import pnm.util.GridBagLayoutAdder;
import css.device.cm.tables.CmOidTable;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;

public class CmStatusPanelScreen extends GenericScreen implements CmOidTable
{
	private static final long serialVersionUID = -3613858886873920498L;
	
	/**
	 * One handler serves the life of the screen; initialize resets and re-registers it rather than
	 * replacing it.
	 */
	private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");
	
	private static final CssLogger LOG = CssLogger.getCssLogger( CmStatusPanelScreen.class );
	// Public Tab Panels
	public ComparatorTab m_comparator;
	public SubsiteTab m_subsite;
	public HistoryTab m_history;
	
	private JTabbedPane m_tabbedPane;
	
	//Literals used in the Class
	private static final String sComparatorTabName = "Comparator";
	private static final String sSubSiteTabName = "SubSite";
	private static final String sHistoryTabName = "History";

    //Strings searching in the RealTimeUpdate
    private static final String sState = "State";
    private static final String sCause = "Cause";
    /**
     * sState and sCause are matched as case-sensitive substrings of a parameter name, while this
     * value must equal the whole name, ignoring case.
     */
    private static final String sNmaDateTime = "nmaDateTime";
	
	public CmStatusPanelScreen()
	{
		LOG.enter("CmStatusPanelScreen");
		setLayout(new GridBagLayout());
		LOG.exit("CmStatusPanelScreen");
	}

	@Override
	public void buildScreen(Object window, StatusBarListener parentScreen, GenericScreenMaker maker)
	{
	   	LOG.enter("buildScreen", new Object[] { window, parentScreen, maker });
	   	
		m_window = (UIInternalFrame)window;
		
		//Register the PreClosing Handler
   		ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);

		m_tabbedPane = new JTabbedPane();

		// Create the Variables
		m_history = new HistoryTab(this);		
		// The history tab is built first because the SubSite and Comparator constructors both take
		// it.
		m_subsite = new SubsiteTab(m_history);		
		m_comparator = new ComparatorTab(m_history);
		// Create the GUIs
		m_comparator.buildScreen(m_window, parentScreen);
		m_subsite.buildScreen(m_window, parentScreen);
		m_history.buildScreen(m_window, parentScreen);
		// Add the tabs in the tabbedPane (in order that they will appear)
		m_tabbedPane.addTab(sComparatorTabName, m_comparator);
		m_tabbedPane.addTab(sSubSiteTabName, m_subsite);
		m_tabbedPane.addTab(sHistoryTabName, m_history);

		GridBagLayoutAdder.add(this, m_tabbedPane, 0,0, 1.0, 1.0, 1, 1, 10, 1, 0,0,0,0,0,0);
		
		LOG.exit("buildScreen");
	}
	
	@Override
	public void initialize()
	{
		LOG.enter("initialize");
		//Reset the PreClosing Handler
   		m_oLoggerClosingHandler.reset();
		//Register the PreClosing Handler
   		ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
   		
		// Initialize the Tab Panels
		m_comparator.initialize();
		m_subsite.initialize();
		m_history.initialize();
		// Index 0 is the Comparator tab, the first one added in buildScreen.
		m_tabbedPane.setSelectedIndex(0);
		LOG.exit("initialize");
	}


	/**
	 * Only a nonzero code does anything: it shows an error popup and hides the frame. Unlike
	 * closeScreen, it does not unlock the window or remove the screen from ScreenManager.
	 */
	public void updateRegistration(int respCode)
	{
		LOG.enter("updateRegistration", new Object[] { Integer.toString(respCode) });
        if (respCode != 0)
        {
            // At the moment, this message falls under Errors category 
            LOG.info("Error in Registering with the Device. Closing the Screen");
        	popupError(-393366);
            m_window.setVisible(false);
        }
            
		LOG.exit("updateRegistration");
	}
	
	/**
	 * A failed deregistration shows a popup but leaves the window as it is.
	 */
	public void updateDeRegistration(int respCode)
	{
		LOG.enter("updateDeRegistration", new Object[] { Integer.toString(respCode) });
        if (respCode != 0)
        {
            // At the moment, this message falls under Errors category
            LOG.info("Error in Deregistering with the Device. Closing the Screen anyways");
        	popupError(-393367);
        }
            
		LOG.exit("updateDeRegistration");
	}


	/**
	 * obj must be a RealTimeDataObject, or the cast throws ClassCastException.
	 */
	public void realTimeUpdate(Object obj)
	{   	
       	LOG.enter("realTimeUpdate", new Object[] { obj });
		RealTimeDataObject realTimeData = (RealTimeDataObject)obj;
		
    	// An index of -1 means the entry was not found; the packet is routed only if all three
    	// indices are found.
    	int stateIndex = -1, causeIndex=-1, dateTimeIndex=-1;
    	
    	String [] paramName = null;
    	
    	paramName = new String[realTimeData.getSize()];
    	
    	String state 	= "";
    	String 	cause = "";
    	String 	dateTime = "";
    	
    	//retrieve the indices
		for(int i=0; i< paramName.length; i++)
		{
			// The empty default leaves a name that matches none of the searches if getName throws.
			// The null check below covers getName returning null.
			paramName[i] = "";
			try
			{
			  paramName[i] = realTimeData.getName(i);
			}
			catch (NotFoundException e)
			{
				LOG.info("Got NotFoundException while retrieving Data ", e);
			}
			if( null != paramName[i] )
			{
				// A name containing both State and Cause counts as state. Later matches overwrite
				// earlier ones, so the last matching entry of each kind wins.
				if( paramName[i].indexOf( sState ) != -1 )
					stateIndex = i;
				else if ( paramName[i].indexOf( sCause ) != -1 )
					causeIndex = i;
                else if ( paramName[i].equalsIgnoreCase( sNmaDateTime ) )
                    dateTimeIndex = i;
			}
		}
		
		// Example: with names cmFanState, cmFanCause and nmaDateTime at indices 0, 1 and 2, all
		// three indices are set. The state name contains cmFanState, so the packet goes to
		// m_comparator.realTimeUpdateFanParams. Names are tested for cmState first, so the subsite
		// branch is reached only when no earlier pattern matched.
		if( stateIndex != -1 && causeIndex != -1 && dateTimeIndex != -1)
        {       
           // All indices found . Now retrieve the values
            try
            {
                // Each value must be a String, or the cast throws. If one lookup throws
                // NotFoundException, the values after it stay empty and the packet is still
                // routed.
                state = (String)realTimeData.getValue(stateIndex);
                cause = (String)realTimeData.getValue(causeIndex);
                dateTime = (String)realTimeData.getValue(dateTimeIndex);
            }
            catch (NotFoundException e)
            {
                LOG.info("Got NotFoundException while retrieving Data ", e);
            }
			//check for the type of parameter
			if( paramName[stateIndex].indexOf( "cmState" ) != -1 )
				m_comparator.realTimeUpdateCMParams(dateTime,
                                                    paramName[stateIndex],
                                                    state,
                                                    paramName[causeIndex],
                                                    cause);
			else if ( paramName[stateIndex].indexOf( "cmPwrSupplyState" ) != -1 )
				m_comparator.realTimeUpdatePSParams(dateTime,
                                                    paramName[stateIndex],
                                                    state,
                                                    paramName[causeIndex],
                                                    cause);
			else if ( paramName[stateIndex].indexOf( "cmFanState" ) != -1 )
				m_comparator.realTimeUpdateFanParams(dateTime,
                                                     paramName[stateIndex],
                                                     state,
                                                     paramName[causeIndex],
                                                     cause);
			else if ( paramName[stateIndex].indexOf( "cmSubSiteState" ) != -1 )
				m_subsite.realTimeUpdateSSParams(dateTime,
                                                 paramName[stateIndex],
                                                 state,
                                                 paramName[causeIndex],
                                                 cause);
			else
				LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
		}
		else
			LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
		
		LOG.exit("realTimeUpdate");
	} 	

	/**
	 * method must not be null. Names that match none of the branches are ignored, and every branch
	 * passes the error code with null data.
	 */
	public void handleError(int errorCode, String method)
	{
		LOG.enter("handleError", new Object[] { Integer.toString(errorCode), method });
		
		if(method.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateRegistrationMethod))
		{
			updateRegistration(errorCode);
		}
		else if(method.equalsIgnoreCase(CmStatusPanelScreenMaker.sGetInitialCmDataMethod))
		{
			m_comparator.getInitialCmData(errorCode, null);
		}
		else if(method.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateCmParamsMethod))
		{
			m_comparator.updateCmParams(errorCode, null, null, null, null);
		}
		else if(method.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdatePSParamsMethod))
		{
			m_comparator.updatePSParams(errorCode, null, null, null);
		}
		else if(method.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateFanParamsMethod))
		{
			m_comparator.updateFanParams(errorCode, null, null, null);
		}
		else if(method.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateSSParamsMethod))
		{
			m_subsite.updateSSParams(errorCode, null, null, null);
		}
		else if(method.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateCmReqStateMethod))
		{
			m_comparator.updateCmReqState(errorCode);
		}
		else if(method.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateDeRegistrationMethod))
		{
			updateDeRegistration(errorCode);
		}
		LOG.exit("handleError");
	}
	
	/**
	 * The comparator, subsite and history tabs write their initial data in that order.
	 */
	public void startWriteToFile()
	{
		LOG.enter("startWriteToFile");
		    		
		m_comparator.writeInitDataToFile();
		m_subsite.writeInitDataToFile();
		m_history.writeInitDataToFile();
		       		
		LOG.exit("startWriteToFile");
	}

    public boolean isLogClosed()
	{
		LOG.enter("isLogClosed");
		// The handler decides whether the log is closed by using the history tab.
		boolean ret = m_oLoggerClosingHandler.isLogClosed(m_history);
		LOG.exit("isLogClosed", Boolean.toString(ret));
		return ret;
	}

	public void closeScreen()
	{
        LOG.enter("closeScreen");
		
        // m_window is null only if buildScreen never ran; in that case closing does nothing.
        // Otherwise the window is unlocked, the screen is removed from ScreenManager, and then the
        // frame is hidden.
        if (m_window != null)
        {
            // Remove the lock on Main Window
            m_window.unlockWindow();
			
            // Remove the screen from the central pool
        	ScreenManager.removeScreen(this);
			
			// Close the Internal Frame
            m_window.setVisible(false);
	      	
        }
		
        LOG.exit("closeScreen");
	}
	
}
