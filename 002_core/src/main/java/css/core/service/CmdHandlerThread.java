/*
 * Runs one command off the caller's thread: builds its DataObject through the CmdHandler, sends
 * it, then hands the result back to the handler's update.
 */
package css.core.service;

public class CmdHandlerThread extends Thread
{
	private CmdHandler m_cmdHandler;
	private int m_key;
	private Object[] m_value;
	private int m_waitIndex;
	
    public CmdHandlerThread(CmdHandler cmdHandler, int key, Object[] value, int waitIndex)
    {
    	m_cmdHandler = cmdHandler;
    	m_key = key;
    	m_value = value;
    	m_waitIndex = waitIndex;
    }
    
    /**
     * Steps must stay in this order, since update should receive the object after sendCmd has
     * processed it.
     */
    public void run()
    {
    	DataObject dataObject = m_cmdHandler.createDataObject(m_key, m_value, m_waitIndex);
    	m_cmdHandler.sendCmd(dataObject);
    	m_cmdHandler.update(dataObject);
    }
    
    public int getKey()
    {
    	return m_key;
    }
    
    public Object[] getValues()
    {
    	return m_value;
    }
    
    public int getWaitIndex()
    {
    	return m_waitIndex;
    }
}
