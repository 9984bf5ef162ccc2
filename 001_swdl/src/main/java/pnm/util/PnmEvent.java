/*
 * Named event that carries an attribute array and an optional callback; PnmActiveObject queues or
 * handles it and then runs the callback.
 */
package pnm.util;

import swdl.Util.SwdlLogger;

public class PnmEvent 
{
    protected String _eventName ;
    //The Call-back interface.
    protected PnmEventCallback _callback ;
    protected Object[] _attributeValues ;

    public PnmEvent(String eventName,Object[] attributeValues)
    {
        _eventName = eventName ;
        _attributeValues = attributeValues ;
        _callback = null ;
    }
    
    public PnmEvent(String eventName,Object[] attributeValues,
                                    PnmEventCallback cb)
    {
    	_eventName = eventName ;
    	_attributeValues = attributeValues ;
    	_callback = cb ;
    }

    public String getEventName()
    {
       return _eventName ;
    }

    public Object[] getAttributeValues()
    {
       return _attributeValues ;
    }

    public String toString()
    {
       return _eventName ;
    }
    
    //This will be called from inside the PnmActiveObject.receiveEvent() 
    //after the consumption of the event.
    
	public void invokeCallback() 
	{
		// Without a callback nothing runs; an exception from the callback is logged under its
		// class name and not rethrown, so it never reaches the event loop.
		if (_callback != null)
		{
			try
			{
				_callback.eventCallback() ;
			}
			catch (Exception ex)
			{
				SwdlLogger.error(_callback.getClass().toString(), ex.getMessage()) ;
			}
		}
	}

}
