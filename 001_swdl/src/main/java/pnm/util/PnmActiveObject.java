/*
 * Base class for a state machine driven by named events, run on its own thread or on the caller's.
 * The table holds rows of current state, event and next state; getNextState finds the first match,
 * and receiveEvent either logs an illegal or ignored transition or passes the next state to the
 * subclass's setState. getEvent sends an event up to a parent as a PnmChildEvent, handles it at
 * once when no thread is set, or queues it for run. The run loop drains the queue and waits on
 * this object until getEvent or stopFSM calls notify.
 */
package pnm.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import swdl.Util.SwdlLogger;

public abstract class PnmActiveObject implements Runnable
{
   private String _currentState ;
   /**
    * Each row is {state, event, next state}; setFSM takes the first row's state as the starting
    * one, so the table must not be empty.
    */
   private String[][] _fsm ;

   protected Vector<PnmEvent> _eventList = new Vector<PnmEvent>() ;

   /**
    * Volatile so the worker thread sees a stop request made from another thread between passes
    * over the queue.
    */
   protected volatile boolean _toStop = false ;
   /**
    * False only while the worker is about to wait or is waiting; getEvent sends notify only in
    * that case.
    */
   protected boolean _lock = true ;

   protected String _createState = null ;

   /**
    * While this is null, getEvent handles events on the caller's thread instead of queuing them.
    */
   protected Thread _thread  = null;

   protected String _className ;
   protected PnmActiveObject m_parentObject = null ;

   protected void setFSM(String[][] fsm)
   {
      _fsm = fsm ;
      _currentState = _fsm[0][0] ;
   }

   public Thread getThread()
   {
      return _thread ;
   }

   public String getCurrentState()
   {
      return _currentState ;
   }

   public void stopFSM()
   {
       SwdlLogger.warn(getClass().getName(),"Called stopFSM") ;
       synchronized (this)
       {
          _toStop = true ;
          notify() ;
       }
   }

   public void run()
   {
      _className = getClass().getName() ;
      // An optional entry state is set, with no attributes, before any queued event is handled.
      if (_createState != null)
      {
         setState(_createState,null) ;
      }

      for (;;)
      {
          _lock = true ;

         while (_eventList.size() > 0)
         {
            try
            {
                // Events are handled in arrival order, oldest first.
                PnmEvent event = (PnmEvent)_eventList.firstElement() ;
                _eventList.removeElementAt(0) ;

                receiveEvent(event) ;
            }
            catch(Exception ex)
            {
            	// An exception from one event is logged with its stack trace and the loop moves on
            	// to the next event, so a failing handler does not end the thread.
            	StringWriter sw = new StringWriter() ;
            	PrintWriter os = new PrintWriter(sw) ;
            	ex.printStackTrace(os) ;
            	SwdlLogger.error(_className,
            			"Object Exception Thrown : "+sw.toString()) ;
            	os.close() ;
            }
         }

         // The stop flag is checked only after the queue is drained, so events already queued are
         // still handled before run returns.
         if (_toStop)
         {
            break ;
         }

         synchronized (this)
         {
            // The size and stop checks are repeated under the monitor because stopFSM sets the
            // flag and notifies under the same monitor; clearing _lock just before wait tells
            // getEvent that a notify is needed.
            if (_eventList.size() == 0 && !_toStop)
            {
               try
               {
                  _lock = false ;
                  wait() ;
               }
               catch(Exception e)
               {
               }
            }
         }
      }
   }

   protected abstract void setState(String state,Object[] attrValues) ;

   protected void setCurrentState(String state)
   {
      _currentState = state ;
   }

   public String getNextState(String eventName)
   {
      String nextState = null ;

      // Only the first row matching both the current state and the event counts, and no match
      // returns null; e.g. with row {"Idle","start","Run"} and current state Idle, event start
      // gives Run.
      for (int i=0;i<_fsm.length;i++)
      {
         if (_fsm[i][0].equals(_currentState))
         {
            if (_fsm[i][1].equals(eventName))
            {
               nextState = _fsm[i][2] ;
               break ;
            }
         }
      }

      return nextState ;
   }

    public void getEvent(PnmEvent ev) 
    {
        if (m_parentObject != null) {
            // An event that is already a child event keeps its child target, so nested objects
            // pass it up unchanged and the top parent delivers it back to the object that first
            // wrapped it.
            PnmEvent em = (ev instanceof PnmChildEvent) ? ev :
                        new PnmChildEvent(ev,this); 
            m_parentObject.getEvent(em);
        } else {
            if (_thread == null)
            {
                SwdlLogger.info(getClass().getName(),"getEvent called on non-"+
                        "thread") ;
                receiveEvent(ev) ;
            }
            else
            {
                // The event is queued outside the monitor; notify is then sent only when _lock
                // shows the worker waiting.
                _eventList.addElement(ev) ;

                synchronized (this)
                {
                    if (!_lock)
                    {
                        notify() ;
                    }
                }
            }
        }
    }

    public void receiveEvent(PnmEvent ev) 
    {
        String eventName = ev.getEventName() ;
        Object[] attrValues = ev.getAttributeValues() ;
        // A child event is unwrapped and handed to its child destination, which applies its own
        // table; this object's state is not touched.
        if (ev instanceof PnmChildEvent) {
            ((PnmChildEvent)ev).getChildDestination().
            receiveEvent(new PnmEvent(eventName,attrValues)) ;
        } else {
            String nextState = getNextState(eventName) ;
            
            // A missing row and the next state "C" are both logged as illegal transitions and
            // leave the state unchanged.
            if ((nextState == null) || (nextState.equals("C")))
            {
                SwdlLogger.error(getClass().getName(),"Illegal transition - State : "+_currentState+
                " Event : "+eventName) ;
            }
            else
            {
                // The next state "I" is logged as an ignored event and leaves the state unchanged.
                if (nextState == "I")
                {
                    SwdlLogger.warn(getClass().getName(),"Ignore Event : "+
                    eventName+" State : "+_currentState) ;
                }
                else
                {
                    SwdlLogger.warn(getClass().getName(),"Receive Event : "+
                    eventName+" State : "+_currentState+" Next State : "+
                    nextState) ;

                    // The subclass's setState receives the new state and the event's attributes;
                    // _currentState itself only changes through setCurrentState.
                    setState(nextState,attrValues) ;
                }
            }
        }
        //Call the callback.
        ev.invokeCallback();
    }
}
