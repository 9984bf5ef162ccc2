package pnm.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Single background thread that delivers queued events in FIFO order; the one instance is created
 * and started when the class is loaded.
 */
public class PnmEventDistributor extends Thread

{
   //variable declarations
   private static PnmEventDistributor classEventDistributor;
   private static Vector classThreadsToStop;
   private static Vector classEvents;
   private boolean _lock;

   static
      {
      // The constructor calls start(), so the dispatch thread runs before the two vectors below
      // are assigned; dispatchEvent reads classEvents and depends on that assignment having
      // happened.
      classEventDistributor = new PnmEventDistributor();
      classThreadsToStop = new Vector();
      classEvents = new Vector();
      }



   /***************************************************************************
    * Class Constructor.
    ***************************************************************************/

   private PnmEventDistributor()

      {

      _lock = false;
      // Starting the thread inside the constructor makes the only instance live as soon as the
      // class initializes.
      start();
      }



   /***************************************************************************
    * Adding the new event to the queue of events.
    **************************************************************************/

   public synchronized static void generateEvent(PnmEvent pmEvent, PnmActiveObject pmObject)

      {
      // Static synchronization serializes producers against each other, not against the dispatch
      // thread.
      classEventDistributor.queueEvent(pmEvent, pmObject);
      }



   /***************************************************************************
    * Dispatch events.
    **************************************************************************/

   public void run()

      {
      dispatchEvent();
      }



   /***************************************************************************
    * Queue an event.
    **************************************************************************/

   private void queueEvent(PnmEvent pmEvent, PnmActiveObject pmObject)

      {
      classEvents.addElement(new EventObject(pmEvent, pmObject));
      // _lock is true while the dispatcher is draining the queue, so no notify is needed then; the
      // drain loop will pick up the new element. _lock is read under the monitor, so the dispatcher
      // cannot be between its check of the queue and its wait().
      synchronized (this)

         {
         if ( ! _lock )
            {
            notify();
            }

         }

      }



   /***************************************************************************
    * Dispatch queued events, waiting for new ones when the queue is empty.
    **************************************************************************/

   public void dispatchEvent()

      {
      EventObject nextEvent;
      PnmEvent event;
      PnmActiveObject destObj;

      while (true)

         {
         // Marks the dispatcher busy so producers skip the notify while the queue drains.
         _lock = true;

         //Handle queued events before proceeding to process a new event
         while ( classEvents.size() > 0 )

            {
            try

               {
               nextEvent = (EventObject) classEvents.firstElement();

               event = nextEvent._event;
               destObj = nextEvent._destination;
               // The element is removed before delivery, so a failing receiver does not cause the
               // same event to be delivered again.
               classEvents.removeElementAt(0);

               // Objects running their own thread get the event through getEvent; the others are
               // handled here on the dispatch thread through receiveEvent.
               if ( destObj.getThread() != null )
               	 {
                 destObj.getEvent(event);
               	 } 
               else
               	 {
                 destObj.receiveEvent(event);
               	 }
               
               }

            catch ( Exception e )

               {
               // Log the stack trace and go on with the next event
               StringWriter ws = new StringWriter();
               PrintWriter ps = new PrintWriter(ws);
               e.printStackTrace(ps);
               Audit.error("EVENT DISTRIBUTOR", " Exception - " + ws.toString());
               ps.close();

               }

            }

         // Now go into suspension until the thread is notified.
         synchronized (this)

            {
            // Checked again under the monitor, since an event may have been queued after the drain
            // loop ended and before _lock was cleared.
            if ( classEvents.size() == 0 )

               {
               try

                  {
                  _lock = false;
                  // Interrupts and other exceptions are ignored; the outer loop simply drains the
                  // queue again.
                  wait();
                  }

               catch ( Exception e )

                  {
                  }

               }

            }

         }

      }

}



// End of PnmEventDistributor.Java
