package css.core.service;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;

import java.io.PipedInputStream;

/**
 * This class is the main class which initiates all the commands in CSS.
 * It prepares the DataObject and sends that to the communication module.
 * This class handles all the asynchronous and synchronous commands executed from CSS.
 * In case of asynchronous commands, a thread is used and the update method is called from
 * this thread for updating the gui..
 * In diagram, GUI keeps calling the processRequest of this class.
 * From this class, these requests are queued up into threads.
 * Threads are then executed backgroud after creating necessary dataobject.
 * After the execution is complete, update method is called.
 * GuiUpdater notifies back the GUI.
 */

public class CmdHandler implements CssConstants, CssErrorCodes
{
	/**
	 * Shared logger. Every public method brackets its body with enter and exit calls under the
	 * method's own name.
	 */
	private static final CssLogger LOG = CssLogger.getCssLogger(CmdHandler.class);
	
	private String m_sessionName = null;
	private GuiUpdater m_guiUpdater = null;
	private RealTimeListener m_realTimeListener = null;

	private ProtocolMultiplexer m_protocolMultiplexer = null;
	private CmdHandlerRules m_cmdHandlerRules = null;
	
	public CmdHandler(CmdHandlerRules cmdHandlerRules, String sessionName,
			                                            ProtocolMultiplexer protocolMultiplexer)
	{
		m_cmdHandlerRules = cmdHandlerRules;
		m_protocolMultiplexer = protocolMultiplexer;
		m_sessionName = sessionName;
	}

	public void setGuiUpdater(GuiUpdater guiUpdater)
	{
		LOG.enter("setGuiUpdater");
		m_guiUpdater = guiUpdater;
		LOG.exit("setGuiUpdater");
	}
	
	/**
	 * Convenience overload with no values and wait index -1.
	 */
	public void processRequest(int cmdKey)
	{
		LOG.enter("processRequest");
		processRequest(cmdKey, null, -1);
		LOG.exit("processRequest");
	} 
	
	/**
	 * The cast picks the Object[] overload so that the null is not ambiguous.
	 */
	public void processRequest(int cmdKey, int windowNum)
	{
		LOG.enter("processRequest");
		processRequest(cmdKey, (Object[])null, windowNum);
		LOG.exit("processRequest");
	}
	
	public void processRequest(int cmdKey, Object[] value)
	{
		LOG.enter("processRequest");
		processRequest(cmdKey, value, -1);
		LOG.exit("processRequest");
	}
		
	/**
	 * Builds a value array sized to the rule's parameter names, then runs create, send and update
	 * on a new CmdHandlerThread, so this method returns before the command completes.
	 */
	public void processRequest(int cmdKey, Object[] value, int windowNum)
	{
		LOG.enter("processRequest");
		int i;
		int cnt;
		int index;
		Object[] newValue = null;
		String[] paramNamesArray;
		
		try
		{
			index = m_cmdHandlerRules.getIndex(cmdKey);
			paramNamesArray = m_cmdHandlerRules.getParamNames(index);
			if (paramNamesArray != null)
			{
				newValue = new Object[paramNamesArray.length];
				// With a null value array, newValue stays all nulls. With more values than
				// parameter names, the copy loop throws ArrayIndexOutOfBoundsException, which is
				// not caught here.
				if(value != null)
				{
					for (i=0; i< value.length; i++)
					{
						newValue[i] = value[i]; 
					}
					// Trailing slots the caller did not supply stay null.
					for (cnt = value.length; cnt < newValue.length; cnt++)
					{
						newValue[cnt] = null;
					}
				}
			}
			// Streaming commands get a pipe reader as their last parameter
			if (cmdKey == 10001)
	    	{
	    		// Each 10001 request replaces the shared listener. sendCmd later starts or stops
	    		// whichever listener is current, so overlapping requests act on the newest one.
	    		m_realTimeListener = new RealTimeListener(m_guiUpdater);
	    		final PipedInputStream pipeInputStream = m_realTimeListener.getPipeReader();
	    		newValue[paramNamesArray.length - 1] = pipeInputStream;
	    	}
			new CmdHandlerThread(this, cmdKey, newValue, windowNum).start();
		}catch(NotFoundException e){
			LOG.warn("Got NotFoundException while retrieving Data " + e);
		}
		LOG.exit("processRequest");
	}
	
	public DataObject processSyncRequest(int cmdKey)
	{
		LOG.enter("processSyncRequest");
		DataObject dataObject = processSyncRequest(cmdKey, null);
		LOG.exit("processSyncRequest");
		return dataObject;
	}
	
	/**
	 * Runs the same build and send as processRequest on the caller's thread, with wait index -1,
	 * and does not call update.
	 */
	public DataObject processSyncRequest(int cmdKey, Object[] value)
	{
        LOG.enter("processSyncRequest");
        int i;
		int cnt;
        int index = 0;
        String[] paramNamesArray;
        DataObject dataObject = null;
        Object[] newValue = null;
        
        try
        {
            index = m_cmdHandlerRules.getIndex(cmdKey);
            paramNamesArray = m_cmdHandlerRules.getParamNames(index);
  			if (paramNamesArray != null)
  			{
	  			newValue = new Object[paramNamesArray.length];
				if (value != null)
				{
					for (i=0; i< value.length; i++)
					{
						newValue[i] = value[i];
					}
					for (cnt = value.length; cnt < newValue.length; cnt++)
					{
						newValue[cnt] = null;
					}
				}
 			}
            dataObject = createDataObject(cmdKey, newValue, -1);
			sendCmd(dataObject);
				
		}catch(NotFoundException e){
			LOG.warn("Got NotFoundException while retrieving Data " + e);
		}
        LOG.exit("processSyncRequest");
		// Null when cmdKey is not in the rules. Otherwise the object as left by the protocol
		// layer.
		return dataObject;
	}

	/**
	 * Fills a DataObject from the rule row for cmdKey. A failed length check sets the key to -21,
	 * and an unknown key sets error -23.
	 */
	public DataObject createDataObject(int cmdKey, Object[] value, int windowNum)
	{
		LOG.enter("createDataObject");
		int index;
		DataObject dataObject = new DataObject();
		try
		{
			index = m_cmdHandlerRules.getIndex(cmdKey);
			dataObject.setKey(cmdKey);
			dataObject.setSessionName(m_sessionName);
			dataObject.addParameterNameArray(m_cmdHandlerRules.getParamNames(index));
			dataObject.addParameterTypeArray(m_cmdHandlerRules.getParamTypes(index));
			dataObject.addParameterValueArray(value);
			dataObject.setProtocolKey(m_cmdHandlerRules.getProtocolKey(index));
			dataObject.setError(0);
			dataObject.setWaitIndex(windowNum);
			// This first call discards its result. The check below calls validate again.
			dataObject.validate();
			if(dataObject.validate() == false)
			{
				dataObject.setKey(-21);
			}
		}catch(NotFoundException e){
			dataObject.setError(-23);
		}
		LOG.exit("createDataObject");
		return dataObject;
	}
	
	/**
	 * The listener is started or stopped only after the multiplexer has processed the object and
	 * left error 0. It relies on a prior 10001 processRequest having created m_realTimeListener.
	 */
	public void sendCmd(DataObject dataObject)
	{
		LOG.enter("sendCmd");
		m_protocolMultiplexer.process(dataObject);
		if ((dataObject.getKey() == 10001) && (0 ==dataObject.getError()))
		{
			m_realTimeListener.start();
		}
		if ((dataObject.getKey() == 10002) && (0 ==dataObject.getError()))
		{
			m_realTimeListener.stopListeningToPipe();
		}
		LOG.exit("sendCmd");
	}	
	
	/**
	 * Called from the worker thread, so the GuiUpdater receives results off the caller's thread.
	 */
	public void update(DataObject dataObject)
	{
		LOG.enter("update");
		m_guiUpdater.update(dataObject);
		LOG.exit("update");
	}

}
